/*
 * A single callback that delivers a QR code bitmap to the screen once it is ready.
 */
package com.jaldedor.android.iot.controller.view;

import android.graphics.Bitmap;

import com.jaldedor.android.base.mvp.MvpView;

public interface ILemoLoginView extends MvpView {

    void onQRBitmapReady(Bitmap qrBitmap);
}
