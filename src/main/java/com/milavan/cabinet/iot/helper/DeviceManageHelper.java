/*
 * Keeps the device's activation in a JSON file named app_activation in the cabinet config
 * directory, holding a single "deviceId" entry. readActivation loads that value into the deviceId
 * field only when it equals DeviceUtils.getDeviceId() exactly, and clears the field otherwise.
 * isActivated reports whether the field is non-empty. activateDevice reads the file, deletes it
 * when the held id differs from the current one ignoring case, and then always rewrites it with
 * the current id.
 */
package com.milavan.cabinet.iot.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cabinet.iot.common.utils.DeviceUtils;
import com.milavan.cabinet.iot.common.utils.FileUtils;
import com.milavan.cabinet.iot.config.FileExternalStorage;

import java.util.HashMap;
import java.util.Map;

public class DeviceManageHelper {
    private static DeviceManageHelper INSTANCE;
    private static final String APP_ACTIVATION_FILENAME = "app_activation";

    private String deviceId;
     private Context mContext;

    private DeviceManageHelper() {

    }

    public static DeviceManageHelper getInstance(){
        if(INSTANCE == null){
            INSTANCE = new DeviceManageHelper();
        }

        return INSTANCE;
    }


    public void activateDevice(){
        readActivation();
        if(!TextUtils.isEmpty(deviceId) && !deviceId.equalsIgnoreCase(DeviceUtils.getDeviceId())){
            deactivation();
        }
        writeActivation();
    }

    public void readDeviceInfo(){
        readActivation();
    }

    /**
     * The field is updated only after the file write succeeds; any exception is printed and leaves
     * the field as it was.
     */
    private void writeActivation() {
        try {
            Map<String, String> map = new HashMap<String, String>();
            String  deviceId = DeviceUtils.getDeviceId();
            map.put("deviceId", deviceId);
            String content = JSON.toJSONString(map);

            FileUtils.writeToFile(FileExternalStorage.getCabinetConfigDirectory().getAbsolutePath()+"/"+APP_ACTIVATION_FILENAME, content);

            this.deviceId = deviceId;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void deactivation() {
        FileUtils.deleteFile(FileExternalStorage.getCabinetConfigDirectory().getAbsolutePath()+"/"+APP_ACTIVATION_FILENAME);
    }

    /**
     * 是否激活
     */
    public boolean isActivated(){
        return !TextUtils.isEmpty(deviceId);
    }

    private void readActivation() {
        try{
            String content = FileUtils.readFromFile(FileExternalStorage.getCabinetConfigDirectory().getAbsolutePath()+"/"+APP_ACTIVATION_FILENAME);
            // An empty file, JSON that cannot be parsed, or an exception (a null content throws on
            // isEmpty) returns early and leaves deviceId unchanged.
            if(content.isEmpty()){
                return;
            }
            JSONObject json = null;
            try{
                json = JSON.parseObject(content);
            }catch(Exception e){
                e.printStackTrace();
            }
            if(json == null){
                return;
            }
            String devId = (String) json.get("deviceId");
            String sn = DeviceUtils.getDeviceId();
            // This comparison is case-sensitive, unlike the equalsIgnoreCase check in
            // activateDevice.
            if (sn.equals(devId)) {
                deviceId = devId;
            } else {
                deviceId = null;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
