/*
 * Builds a device identifier that always begins with the product key, and throws
 * NullPointerException on a null context or an empty key. Product key "03" takes the
 * hardware-based scheme: it derives a name-based UUID from the MAC address and CPU serial, the
 * serial number, or a random UUID, and keeps 24 characters. Every other key takes the scheme that
 * appends the UTDID and a three-character model hash. The result is logged at debug level before
 * it is returned.
 */
package com.milavan.cabinet.iot.device.token;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.cabinet.iot.common.log.IOTLogUtils;
import com.milavan.cabinet.iot.common.utils.StringUtils;
import com.milavan.cabinet.iot.device.IotCommonDeviceUtils;
import com.milavan.wireless.cndevice.content.DeviceUtil;
import com.ta.utdid2.device.UTDevice;
import com.taobao.orange.util.MD5Util;

import java.util.UUID;

/**
 *  通用的设备Token工厂
 */
public class CommonDeviceIDFactory implements DeviceIDFactory {
    private static final String TAG = "CommonDeviceIDFactory";

    @Override
    public String generateDeviceID(Context context, String productKey) {
        if (context == null) {
            throw new NullPointerException("context can not be null");
        }
        if (TextUtils.isEmpty(productKey)) {
            throw new NullPointerException("produceKey can not be null");
        }
        String deviceID;
        if("03".equals(productKey)){
            deviceID = getDeviceTokenOld(context,productKey);
        }else{
            deviceID = getDeviceTokenNew(context,productKey);
        }
        IOTLogUtils.d(TAG, "deviceID=" + deviceID);
        return deviceID;
    }

    /**
     * 使用UTDID加上设备型号MD5的前3位作为设备唯一标识
     */
    private String getDeviceTokenNew(Context context, String productKey) {
        // modelCode stays empty if reading the model or hashing it throws, for example on a null
        // model or a hash shorter than 3 characters, so the token is then just productKey followed
        // by the UTDID.
        String modelCode="";
        try{
            String model = IotCommonDeviceUtils.getModel();
            modelCode = MD5Util.md5(model).substring(0,3);
        }catch (Exception ignore){
        }
        // No separator is added, so the token length is the key length plus the UTDID length plus
        // 0 or 3 model characters.
        String deviceToken= productKey+UTDevice.getUtdid(context)+modelCode;
        return deviceToken;
    }

    private String getDeviceTokenOld(Context context, String productKey) {
        // The Wi-Fi MAC is preferred, and the SIM-based address is read only when the Wi-Fi value
        // is empty.
        String macAddress = DeviceUtil.getInstance().getWifiMacAddress(context);
        IOTLogUtils.i(TAG, "wifiMacAddress=" + macAddress);
        if (TextUtils.isEmpty(macAddress)) {
            String simMacAddress = DeviceUtil.getInstance().getSimMacAddress(context);
            IOTLogUtils.i(TAG, "simMacAddress=" + simMacAddress);
            macAddress = simMacAddress;
        }

        String cpuSerial = DeviceUtil.getCPUSerial();
        String serialNumber = DeviceUtil.getSerialNumber();
        // The IMEI is only logged and takes no part in the identifier.
        String IMEI = DeviceUtil.getInstance().getDeviceIMEI(context);

        IOTLogUtils.i(TAG, "macAddress=" + macAddress);
        IOTLogUtils.i(TAG, "cpuSerial=" + cpuSerial);
        IOTLogUtils.i(TAG, "serialNumber=" + serialNumber);
        IOTLogUtils.i(TAG, "IMEI=" + IMEI);
        IOTLogUtils.d(TAG, "productKey=" + productKey);

        String deviceID = "";
        // The order of fallback is MAC plus CPU serial, then the serial number only when that
        // concatenation is empty, then a random 32-hex UUID, which gives a different ID on each
        // call.
        deviceID = macAddress + cpuSerial;

        //如果macAddress与cpuSerial都取不到，则使用系统SerialNumber
        if (TextUtils.isEmpty(deviceID)) {
            deviceID = serialNumber;
        }
        String tk = "";
        //都取不到时使用随机字符串
        if (TextUtils.isEmpty(deviceID)) {
            IOTLogUtils.e(TAG, "generateDeviceID failed! generate random UUID");
            deviceID = UUID.randomUUID().toString().replaceAll("-", "");
        }
        // Lowercasing before hashing makes the result independent of letter case in the inputs.
        deviceID = deviceID.toLowerCase();
        // nameUUIDFromBytes gives a deterministic MD5-based UUID, so the same input always yields
        // the same 32 hex digits once the dashes are removed; getBytes uses the platform default
        // charset.
        String devID = UUID.nameUUIDFromBytes(deviceID.getBytes()).toString().replace("-", "");
        devID = devID.replaceAll("[^(a-zA-Z0-9)]", "");
        // Only the part that StringUtils.lastSubString returns for length 24 is appended to
        // productKey.
        String lowPart = StringUtils.lastSubString(devID.toLowerCase(), 24);
        tk = productKey + lowPart;
        return tk;
    }
}
