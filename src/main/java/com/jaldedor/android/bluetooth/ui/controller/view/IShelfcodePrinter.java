/*
 * Marker view contract for an MVP presenter; it declares nothing beyond MvpView.
 */
package com.jaldedor.android.bluetooth.ui.controller.view;

import com.jaldedor.android.base.mvp.MvpView;

public interface IShelfcodePrinter extends MvpView {

}
