/*
 * Reports the outcome of a bind attempt to the screen, as either the bound device model or an
 * error message.
 */
package com.jaldedor.android.iot.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.model.IoTDeviceModel;

public interface IDeviceBindView extends MvpView {

    void showBoundDevice(IoTDeviceModel deviceInfo);

    void showBindError(String msg);
}
