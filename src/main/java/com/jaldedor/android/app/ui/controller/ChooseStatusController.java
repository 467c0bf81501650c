/*
 * Declares no members and relies on BaseController bound to ChooseStatusView.
 */
package com.jaldedor.android.app.ui.controller;

import com.jaldedor.android.app.ui.controller.view.ChooseStatusView;
import com.jaldedor.android.base.mvp.BaseController;

public class ChooseStatusController extends BaseController<ChooseStatusView>{
}
