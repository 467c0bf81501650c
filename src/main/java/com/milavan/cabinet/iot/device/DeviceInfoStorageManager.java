/*
 * Keeps the device's DeviceInfo record and its secret both in memory and in files, so they survive
 * restarts and are read back lazily. Writes update memory and file together. Reads return the
 * in-memory copy and parse the file only when that copy is empty. A DeviceDTO of live device
 * values is fetched once through DeviceInfoFetcher and merged into newly generated records, and
 * getExtBizInfo turns a record into the JSON string that the registration requests send.
 */
package com.milavan.cabinet.iot.device;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.milavan.cabinet.iot.common.log.IOTLogUtils;
import com.milavan.cabinet.iot.common.storage.DataKeeper;
import com.milavan.cabinet.iot.common.utils.CommonUtils;
import com.milavan.cabinet.iot.common.utils.FileUtils;
import com.milavan.cabinet.iot.common.utils.TelephoneUtils;
import com.milavan.cabinet.iot.config.FileExternalStorage;
import com.milavan.cabinet.iot.device.http.FindDeviceResult;
import com.milavan.cabinet.iot.model.BusinessDeviceInfo;
import com.milavan.cabinet.iot.model.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * deviceinfo 存储管理
 */
public class DeviceInfoStorageManager implements DeviceInfoStorage {

    private static final String TAG = "DeviceInfoStorageManager";
    /**
     * 数据存储
     */
    private DataKeeper dataKeeper;

    private Context context;

    private DeviceDTO deviceDTO;

    private Map<String, Object> extBizMap;

    private DeviceInfo deviceInfo;

    private String deviceToken;

    private String deviceSecret;

    /**
     * This path is fixed when the object is created, from FileExternalStorage; the secret path
     * instead depends on the context and is set in the constructor.
     */
    private String deviceInfoFilePath = FileExternalStorage.getDeviceInfoFilePath();

    private String deviceSecretFilePath;

    public DeviceInfoStorageManager(Context context) {
        this.context = context;
        dataKeeper = new DataKeeper(context, "iot_common");
        extBizMap = new HashMap<>();
        deviceSecretFilePath = FileExternalStorage.getDeviceSecretFilePath(context);
    }

    @Override
    public void saveDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        // The cache is set before the write, so later reads return this object even when the file
        // write fails without throwing.
        this.deviceInfo = deviceInfo;
        IOTLogUtils.i(TAG, "保存deviceInfo到sdcard文件,deviceInfo=" + deviceInfo);
        FileUtils.writeToFile(deviceInfoFilePath, JSON.toJSONString(deviceInfo));
    }

    public void saveDeviceSecret(String deviceSecret) {
        this.deviceSecret = deviceSecret;
        FileUtils.writeToFile(deviceSecretFilePath, deviceSecret);
    }

    public String getDeviceSecret() {
        // While the cached secret is empty, every call reads the file again; the log line names
        // the file but not the secret.
        if (TextUtils.isEmpty(deviceSecret)) {
            deviceSecret = FileUtils.readFromFile(deviceSecretFilePath);
            IOTLogUtils.i(TAG, "从文件" + deviceSecretFilePath + "中获取deviceSecret:");
        }
        return deviceSecret;
    }


    public void setBusinessDeviceInfo(BusinessDeviceInfo businessDeviceInfo) {

    }

    /**
     * 由当前deviceinfo构建业务设备信息，取不到deviceinfo时返回null
     */
    public BusinessDeviceInfo getBusinessDeviceInfo() {
        // Goes through getDeviceInfo, so it may load the record from the file; only the identity
        // fields are copied, not the coordinates.
        DeviceInfo deviceInfo = getDeviceInfo();
        if (deviceInfo != null) {
            BusinessDeviceInfo businessDeviceInfo = new BusinessDeviceInfo();
            businessDeviceInfo.setEntityId(deviceInfo.getEntityId());
            businessDeviceInfo.setDeviceType(deviceInfo.getDeviceType());
            businessDeviceInfo.setCategory(deviceInfo.getCategory());
            businessDeviceInfo.setEntityType(deviceInfo.getEntityType());
            businessDeviceInfo.setAlias(deviceInfo.getAlias());
            businessDeviceInfo.setName(deviceInfo.getName());
            return businessDeviceInfo;
        }

        return null;
    }

    public String getDeviceToken() {
        DeviceInfo deviceInfo = getDeviceInfo();
        if (deviceInfo != null) {
            return deviceInfo.getDeviceToken();
        }
        return null;
    }

    /**
     * 恢复deviceinfo中的一些信息
     */
    public void restoreDeviceInfo(FindDeviceResult findDeviceResult, boolean isActivated) {
        if (findDeviceResult == null) {
            return;
        }

        try {
            DeviceInfo deviceInfo = findDeviceResult.getExtBizInfo();
            // Server-held device info replaces the local record only when the device is not yet
            // activated, while any returned activation info overwrites the stored secret; an
            // exception is logged and the remaining steps are skipped.
            if (deviceInfo != null && !isActivated) {
                saveDeviceInfo(deviceInfo);
            }
            if (findDeviceResult.getIotActivationInfo() != null) {
                saveDeviceSecret(findDeviceResult.getIotActivationInfo().getDeviceSecret());
            }
        } catch (Exception e) {
            IOTLogUtils.e(TAG, "restoreDeviceInfo error=" + e.getMessage());
        }

    }

    /**
     * 获取deviceInfo
     * 先从内存中取，如果取不到就尝试从文件中取
     */
    @Override
    public DeviceInfo getDeviceInfoFromStorage() {

        if (deviceInfo != null) {
            return deviceInfo;
        }

        // The string starts empty, so the file is read every time the in-memory copy is missing.
        String deviceInfoString = "";
        if (TextUtils.isEmpty(deviceInfoString)) {
            deviceInfoString = FileUtils.readFromFile(deviceInfoFilePath);
            IOTLogUtils.i(TAG, "从sdcard文件" + deviceInfoFilePath + "中获取DeviceInfo:" + deviceInfoString);
        }

        DeviceInfo deviceInfo= null;
        if (TextUtils.isEmpty(deviceInfoString)) {
            IOTLogUtils.e(TAG, "无法从sp或sdcard文件中获取到deviceInfo");
            return deviceInfo;
        }
        //设备信息解析
        try {
            // On a parse failure the cache stays null and null is returned, so the next call reads
            // and parses the file again.
            deviceInfo = JSON.parseObject(deviceInfoString, DeviceInfo.class);
            this.deviceInfo =deviceInfo;
        } catch (Exception e) {
            IOTLogUtils.e(TAG, "deviceInfo json解析失败! e=" + e.getMessage());
        }
        return deviceInfo;
    }

    public DeviceInfo getDeviceInfo() {
        // Besides loading the record, this refreshes the deviceToken field from it whenever a
        // record is available.
        if (this.deviceInfo == null) {
            getDeviceInfoFromStorage();
        }
        if (deviceInfo != null) {
            this.deviceToken = deviceInfo.getDeviceToken();
        }
        return this.deviceInfo;
    }

    /**
     * getter method
     *
     * @return the deviceInfoDTO
     * @see DeviceInfoFetcher#getDeviceInformation(Context)
     */
    public DeviceDTO getDeviceDTO() {
        // The DTO is fetched from the device only once; later calls, including those from
        // setContext, return the cached DTO unless setDeviceDTO replaces it.
        if (this.deviceDTO == null) {
            this.deviceDTO = DeviceInfoFetcher.getDeviceInformation(context);
            IOTLogUtils.d(TAG, "从sdk中读取 DeviceDTO基本设备信息: deviceDTO=" + JSON.toJSONString(deviceDTO));
        }
        return this.deviceDTO;
    }

    /**
     * setter method
     *
     * @param deviceInfoDTO the deviceInfoDTO to set
     */
    public void setDeviceDTO(DeviceDTO deviceInfoDTO) {
        if (deviceInfoDTO != null) {
            this.deviceDTO = deviceInfoDTO;
            IOTLogUtils.d(TAG, "外部设置 DeviceDTO基本设备信息: deviceDTO=" + JSON.toJSONString(deviceDTO));
        }
    }

    public void setContext(Context context) {
        this.context = context;
        // Touches the DTO so that it is loaded now; if it was already cached, the new context does
        // not refresh it.
        getDeviceDTO();
    }

    public void setDeviceID(String deviceID) {
        // With no stored record, a base record is generated from the DTO; in either case the token
        // is set and the whole record is written to the file.
        if (getDeviceInfo() == null) {
            this.deviceInfo = generateDeviceInfo(deviceID, null);
        }
        this.deviceInfo.setDeviceToken(deviceID);
        saveDeviceInfo(deviceInfo);
    }

    /**
     * 生成基本设备信息
     */

    public DeviceInfo generateDeviceInfo(String deviceToken, BusinessDeviceInfo mDeviceInfo) {
        // Business values are copied first, so setBaseDeviceInfo keeps a supplied name and alias;
        // all other base fields are overwritten from the DTO.
        DeviceInfo deviceInfo1 = new DeviceInfo();
        deviceInfo1.setDeviceToken(deviceToken);
        if (mDeviceInfo != null) {
            deviceInfo1.setCategory(mDeviceInfo.getCategory());
            deviceInfo1.setDeviceType(mDeviceInfo.getDeviceType());
            deviceInfo1.setEntityId(mDeviceInfo.getEntityId());
            deviceInfo1.setEntityType(mDeviceInfo.getEntityType());
            deviceInfo1.setName(mDeviceInfo.getName());
            deviceInfo1.setAlias(mDeviceInfo.getAlias());
            deviceInfo1.setLatitude(mDeviceInfo.getLatitude());
            deviceInfo1.setLongitude(mDeviceInfo.getLongitude());
        }

        setBaseDeviceInfo(deviceInfo1);

        return deviceInfo1;
    }

    /**
     * 构建基础设备信息基础方法
     */
    private void setBaseDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }

        DeviceDTO deviceDTO = getDeviceDTO();
        if (deviceDTO == null) {
            return;
        }

        // Name and alias are filled from the DTO only when they are empty; the remaining fields
        // are replaced unconditionally, and the network operator is read live from the context
        // rather than from the DTO.
        if (TextUtils.isEmpty(deviceInfo.getName())) {
            deviceInfo.setName(deviceDTO.getName());
        }
        if (TextUtils.isEmpty(deviceInfo.getAlias())) {
            deviceInfo.setAlias((deviceDTO.getAlias()));
        }
        deviceInfo.setDeviceModel(deviceDTO.getDeviceModel());
        deviceInfo.setWifiMacAddress(deviceDTO.getWifiMacAddress());
        deviceInfo.setSimMacAddress(deviceDTO.getSimMacAddress());
        deviceInfo.setBrand(deviceDTO.getBrand());
        deviceInfo.setUtdid(deviceDTO.getUtdid());
        deviceInfo.setCpuInfo(deviceDTO.getCpuInfo());
        deviceInfo.setDisplayInfo(deviceDTO.getDisplayInfo());
        deviceInfo.setSystemVersion(deviceDTO.getSystemVersion());
        deviceInfo.setSn(deviceDTO.getSn());
        deviceInfo.setSystemType(deviceDTO.getSystemType());
        deviceInfo.setRomBaseband(deviceDTO.getRomBaseband());
        deviceInfo.setRomVersion(deviceDTO.getRomVersion());
        deviceInfo.setRomType(deviceDTO.getRomType());
        deviceInfo.setNetworkOperator(TelephoneUtils.getNetworkOperator(context));
        deviceInfo.setFeature(deviceDTO.getFeature());
        deviceInfo.setRoProductDevice(deviceDTO.getRoProductDevice());
        deviceInfo.setRoProductName(deviceDTO.getRoProductName());

    }

    /**
     * 从DeviceInfo对象中获取map参数字符串
     */
    public String getExtBizInfo(DeviceInfo deviceInfo) {
        return getExtBizInfo(deviceInfo, true);
    }

    public String getExtBizInfo(DeviceInfo deviceInfo, boolean isNeedZero) {
        if (deviceInfo == null) {
            return "";
        }
        String bizInfo = "";
        try {
            // The converted map is kept in the extBizMap field, so each call replaces the previous
            // one.
            extBizMap = CommonUtils.objectToMap(deviceInfo);
            if (CommonUtils.isEmpty(extBizMap)) {
                return "";
            }

            // The CREATOR and stability keys are dropped before serializing, so they never reach
            // the request payload.
            if (extBizMap.containsKey("CREATOR")) {
                extBizMap.remove("CREATOR");
            }
            extBizMap.remove("stability"); //移除多余字段
            // With isNeedZero true, null-valued entries are written as JSON null, otherwise they
            // are left out; any exception leaves bizInfo as the empty string.
            if (isNeedZero) {
                bizInfo = JSON.toJSONString(extBizMap, SerializerFeature.WriteMapNullValue);
            } else {
                bizInfo = JSON.toJSONString(extBizMap);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bizInfo;
    }
}
