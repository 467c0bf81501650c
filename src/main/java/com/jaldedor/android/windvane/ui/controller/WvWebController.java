/*
 * An empty controller typed to the generic MvpView; it adds nothing beyond BaseController.
 */
package com.jaldedor.android.windvane.ui.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.mvp.MvpView;

public class WvWebController extends BaseController<MvpView> {

}
