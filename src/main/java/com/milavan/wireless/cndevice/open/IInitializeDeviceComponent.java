package com.milavan.wireless.cndevice.open;

import android.content.Context;

import com.milavan.wireless.cndevice.content.dto.DeviceDTO;

/**
 * In DeviceGuardManager, initialize must be called first, because getDeviceInformation relies on
 * the context it stores.
 */
public interface IInitializeDeviceComponent {
	
	/**
	 * 获取设备依赖的基础信息，主要用于依赖初始化
	 * @param context
	 * @return
	 */
	public DeviceDTO getDeviceInformation(Context context);
	/**
	 * 初始化
	 * @param context
	 * @return
	 */
	public boolean initialize(final Context context);
}
