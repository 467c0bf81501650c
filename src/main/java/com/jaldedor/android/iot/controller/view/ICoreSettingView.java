/*
 * Settings view contract that gives the controller its host activity and a title string, alongside
 * display callbacks for enabled, switch and refresh state.
 */
package com.jaldedor.android.iot.controller.view;

import android.support.v4.app.FragmentActivity;

import com.jaldedor.android.base.mvp.MvpView;

public interface ICoreSettingView extends MvpView {

    FragmentActivity getHostActivity();

    void setEnabledState(boolean enabled);

    void setSwitchState(boolean onOff, boolean enabled);

    void refreshSettings();

    String getSettingTitle();
}
