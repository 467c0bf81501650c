/*
 * Binds an IDTakePhotoView to BaseController, adding no behaviour of its own.
 */
package com.jaldedor.android.operate.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.operate.controller.view.IDTakePhotoView;

public class IDTakePhotoController extends BaseController<IDTakePhotoView> {

}
