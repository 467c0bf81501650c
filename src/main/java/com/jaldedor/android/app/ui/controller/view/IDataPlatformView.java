/*
 * Marker view for a data-platform screen; it adds no methods to MvpView.
 */
package com.jaldedor.android.app.ui.controller.view;

import com.jaldedor.android.base.mvp.MvpView;

public interface IDataPlatformView extends MvpView {
}
