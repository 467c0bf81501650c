/*
 * Empty controller that only binds BaseController to IPanguTabView; all behaviour is inherited.
 */
package com.jaldedor.android.windvane.pangu;

import com.jaldedor.android.base.mvp.BaseController;

public class PangutabController extends BaseController<IPanguTabView> {
}
