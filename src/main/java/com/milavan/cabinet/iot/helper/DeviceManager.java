/*
 * Singleton front for device activation: init stores the context and loads the saved activation
 * through DeviceManageHelper, and isDeviceActivated reports the helper's current state.
 */
package com.milavan.cabinet.iot.helper;

import android.content.Context;

public class DeviceManager {

    private static final String TAG = "IOT_DeviceManager";

    private static DeviceManager INSTANCE;

    private Context mContext;

    private DeviceManager() {

    }

    public static DeviceManager getInstance(){
        if(INSTANCE == null){
            INSTANCE = new DeviceManager();
        }

        return INSTANCE;
    }

    public void init(Context context){
        mContext = context;
        DeviceManageHelper.getInstance().readDeviceInfo();
    }


    /**
     * Returns false until init or an activation has set the helper's deviceId.
     */
    public boolean isDeviceActivated() {
        return DeviceManageHelper.getInstance().isActivated();
    }

    public void activeDevice() {

    }
}
