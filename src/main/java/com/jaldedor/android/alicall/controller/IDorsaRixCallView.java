/*
 * Callbacks the controller forwards to its attached view: status text, connection changes and the
 * end of the call.
 */
package com.jaldedor.android.alicall.controller;

import com.jaldedor.android.base.mvp.MvpView;

public interface IDorsaRixCallView extends MvpView {
    void onCallStatus(String msg);

    void onCallConnected(boolean connected);

    void onCallEnded();
}
