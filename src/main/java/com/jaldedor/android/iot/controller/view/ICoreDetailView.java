/*
 * View contract for a device detail screen: a controller hands it the main device model, three
 * further device models for status, and the unbind outcome.
 */
package com.jaldedor.android.iot.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.model.IoTDeviceModel;

public interface ICoreDetailView extends MvpView {

    void showDeviceInfo(IoTDeviceModel coreModel);

    void showDeviceStatus(IoTDeviceModel gpyModel, IoTDeviceModel lightModel, IoTDeviceModel nvrModel);

    void showUnbindResult(boolean success);
}
