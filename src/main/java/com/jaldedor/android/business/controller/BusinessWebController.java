/*
 * A presenter for the web business view, with no behaviour beyond BaseController's.
 */
package com.jaldedor.android.business.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.business.controller.view.IWebBusinessView;

public class BusinessWebController extends BaseController<IWebBusinessView> {
}
