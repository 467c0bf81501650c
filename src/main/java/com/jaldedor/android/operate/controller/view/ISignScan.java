/*
 * Declares a single optional callback for changes in scan visibility; its default body is empty,
 * so implementers may ignore it.
 */
package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.MvpView;

public interface ISignScan extends MvpView {

    default void onSignScanChanged(boolean needShowScan){

    }
}
