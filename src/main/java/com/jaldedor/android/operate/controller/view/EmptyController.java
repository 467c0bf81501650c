/*
 * Controller bound to EmptyView that adds nothing to BaseController.
 */
package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.BaseController;

public class EmptyController extends BaseController<EmptyView> {
}
