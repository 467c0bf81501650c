/*
 * Builds a DeviceDTO snapshot of the running device by querying IotCommonDeviceUtils for hardware,
 * display, ROM, network and identity values and setting them one by one, and also records several
 * product properties as feature entries.
 */
package com.milavan.cabinet.iot.device;

import android.content.Context;

import com.alibaba.wireless.security.aopsdk.replace.android.provider.Settings;
import com.milavan.wireless.cndevice.content.DeviceFeatureConstantsEnum;

import lombok.SneakyThrows;

public class DeviceInfoFetcher {

    /**
     * Lombok's SneakyThrows lets checked exceptions from the helper calls leave this method
     * without being declared, so callers receive them unchecked.
     */
    @SneakyThrows
    public static DeviceDTO getDeviceInformation(Context context) {
        DeviceDTO deviceInformationDTO = new DeviceDTO();
        IotCommonDeviceUtils deviceUtils = new IotCommonDeviceUtils(context);

        // Name and deviceModel are both filled from getModel, while alias comes from the device
        // name looked up through the context.
        deviceInformationDTO.setName(IotCommonDeviceUtils.getModel());
        deviceInformationDTO.setAlias(deviceUtils.getDeviceName(context));
        deviceInformationDTO.setBrand(deviceUtils.getManufacturer());
        deviceInformationDTO.setCpuInfo(deviceUtils.getCpuInfo());
        deviceInformationDTO.setDeviceModel(IotCommonDeviceUtils.getModel());
        deviceInformationDTO.setDeviceType(1);
        deviceInformationDTO.setDisplayInfo(deviceUtils.getDisplayInfo());
        deviceInformationDTO.setEntityType(1);
        // The imei field holds the android_id setting read through the imported Settings class; if
        // that read throws, the utdid is used instead, and a null returned by the read is stored
        // as is.
        String imei = null;
        try {
            imei = Settings.System.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            imei = deviceUtils.getUtdid();
        }
        deviceInformationDTO.setImei(imei);
        deviceInformationDTO.setRomBaseband(deviceUtils.getRomBaseBand(context));
        deviceInformationDTO.setRomType(deviceUtils.getRomType(context));
        deviceInformationDTO.setRomVersion(deviceUtils.getRomVersionCode(context));
        deviceInformationDTO.setSimMacAddress(deviceUtils.getSimMacAddress(context));
        deviceInformationDTO.setWifiMacAddress(deviceUtils.getWifiMacAddress(context));
        deviceInformationDTO.setSystemType("Android");
        deviceInformationDTO.setSystemVersion(deviceUtils.getSDKVersionName());
        deviceInformationDTO.setUtdid(deviceUtils.getUtdid());
        deviceInformationDTO.setRoProductDevice(deviceUtils.getRoProductDevice(context));
        deviceInformationDTO.setRoProductName(deviceUtils.getRoProductName(context));
        // Product device and product name are stored twice, as plain fields and as feature entries
        // under the enum keys, along with the app version name.
        deviceInformationDTO.addFeature(DeviceFeatureConstantsEnum.RO_PRODUCT_DEVICE.getKey(), deviceUtils.getRoProductDevice(context));
        deviceInformationDTO.addFeature(DeviceFeatureConstantsEnum.RO_PRODUCT_NAME.getKey(), deviceUtils.getRoProductName(context));
        deviceInformationDTO.addFeature(DeviceFeatureConstantsEnum.RO_APP_VERSION.getKey(), deviceUtils.getVerName());

        return deviceInformationDTO;
    }
}
