/*
 * Gives callers basic device data. It first makes sure the Mtop SDK is set up, then fills a
 * DeviceDTO from the DeviceUtil singleton. initialize must run first, because checkOutMTOP reads
 * the context field that initialize stores. getDeviceToken and getMqttInformationMsg do not touch
 * that setup.
 */
package com.milavan.wireless.cndevice.open;

import android.content.Context;

import com.milavan.wireless.cndevice.R;
import com.milavan.wireless.cndevice.content.DeviceFeatureConstantsEnum;
import com.milavan.wireless.cndevice.content.DeviceUtil;
import com.milavan.wireless.cndevice.content.dto.DeviceDTO;
import com.milavan.wireless.cndevice.content.dto.MqttDTO;
import com.milavan.wireless.cndevice.etc.LibraryContants;

import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class DeviceGuardManager implements IInitializeDeviceComponent {

    /** The context info. */
    private Context context = null;
    
    /** The is initialize. */
    private boolean isInit = false;
    
    /** The device information DTO. */
    private DeviceDTO deviceDTO;
    
    /** The device utility. */
    private DeviceUtil deviceUtil;

	@Override
	public boolean initialize(Context context) {
		// Store the context before checking the SDK. checkOutMTOP and every later
		// getDeviceInformation call read this field, not the context passed in.
		this.context = context;
		return checkOutMTOP();
	}
	
	/**
	 * If the SDK reports it is not set up, this sets app key index 2 for slot 0 and the app
	 * version, reads the ttid string resource, and creates the instance with it. It returns true
	 * in both branches.
	 */
	private boolean checkOutMTOP(){
		Mtop mtopInstance = Mtop.instance(context);
		boolean isInit = mtopInstance.checkMtopSDKInit();
		if(!isInit){
			int appKeyIndex = 2;  //业务线appkey索引
			String appVersion = "1.0.0"; //应用自己的版本
			MtopSetting.setAppKeyIndex(0, appKeyIndex); 
			MtopSetting.setAppVersion(appVersion);
			// Needs the field context set by initialize. A fresh manager that skips initialize
			// reaches this point with null.
			String ttid = this.context.getString(R.string.ttid);  //编译key
			mtopInstance = Mtop.instance(this.context, ttid);     
			isInit = true;
		}
		
		return isInit;
	}
	
	/**
	 * 获取设备依赖的基础信息，主要用于依赖初始化
	 * @param context
	 * @return
	 */
	@Override
	public DeviceDTO getDeviceInformation(Context context) {
		// Each call builds a new DeviceDTO and replaces the deviceUtil and deviceDTO fields, so an
		// earlier result is not updated in place.
		if(checkOutMTOP()){
		    deviceUtil=DeviceUtil.getInstance();
		    deviceDTO = new DeviceDTO();
		    deviceDTO.setName(deviceUtil.getDeviceName(context));
		    // The alias gets the same device name as the name field.
		    deviceDTO.setAlias(deviceUtil.getDeviceName(context));
		    deviceDTO.setBrand(deviceUtil.getDevicesBrand(context));
		    deviceDTO.setCategory(deviceUtil.getDeviceCategory());
		    deviceDTO.setCpuInfo(deviceUtil.getCpuInfo());
		    deviceDTO.setDeviceModel(deviceUtil.getDeviceMode(context));
		    deviceDTO.setDeviceType(deviceUtil.getDeviceType());
		    deviceDTO.setDisplayInfo(deviceUtil.getDisplayInfo(context));
		    deviceDTO.setEntityType(1);
		    deviceDTO.setImei(deviceUtil.getDeviceIMEI(context));
		    deviceDTO.setRomBaseband(deviceUtil.getRomBaseBand(context));
		    deviceDTO.setRomType(deviceUtil.get(context, LibraryContants.ROM_CODE_KEY));
		    deviceDTO.setRomVersion(deviceUtil.getRomVersionCode(context));
		    deviceDTO.setSimMacAddress(deviceUtil.getSimMacAddress(context));
		    deviceDTO.setWifiMacAddress(deviceUtil.getWifiMacAddress(context));
		    deviceDTO.setSn(deviceUtil.getDeviceSN(context));
		    deviceDTO.setSystemType("Android");
		    deviceDTO.setSystemVersion(deviceUtil.getReleaseVersion());
		    deviceDTO.setUtdid(deviceUtil.getUtdid(context));
		    deviceDTO.setRoProductDevice(deviceUtil.getRoProductDevice(context));
		    deviceDTO.setRoProductName(deviceUtil.getRoProductName(context));
		    
		    //额外信息的丰富
		    deviceDTO.addFeature(DeviceFeatureConstantsEnum.RO_PRODUCT_DEVICE.getKey(), deviceUtil.getRoProductDevice(context));
		    deviceDTO.addFeature(DeviceFeatureConstantsEnum.RO_PRODUCT_NAME.getKey(), deviceUtil.getRoProductName(context));
		    deviceDTO.addFeature(DeviceFeatureConstantsEnum.RO_APP_VERSION.getKey(), DeviceUtil.getAppVersonName(context));
		}else {
			return null;
		}
		
		return deviceDTO;
	}

	/**
	 * 获取设备唯一标识
	 * @param context
	 * @return
	 */
	public String getDeviceToken(Context context){
		// Goes straight to the DeviceUtil singleton and does not need initialize first.
		return DeviceUtil.getInstance().getDeviceToken(context);
	}

	/**
	 * 获取Mqtt心跳信息
	 * @return
	 */
	public MqttDTO getMqttInformationMsg() {
		// Returns a new, empty MqttDTO each time.
		MqttDTO dto=new MqttDTO();
		return dto;
	}
}
