/*
 * Adds nothing to BaseController; it only fixes the view type to IDataPlatformView.
 */
package com.jaldedor.android.app.ui.controller;

import com.jaldedor.android.app.ui.controller.view.IDataPlatformView;
import com.jaldedor.android.base.mvp.BaseController;

public class DataPlatformController extends BaseController<IDataPlatformView> {

}
