/*
 * View callback that receives a network test result message and the host tested.
 */
package com.jaldedor.android.user.controller.view;

import com.jaldedor.android.base.mvp.MvpView;

public interface INetworkTestView extends MvpView {
    /**
     * 展示结果信息
     *
     * @param msg 结果信息
     */
    void showTestResult(String msg, String host);
}
