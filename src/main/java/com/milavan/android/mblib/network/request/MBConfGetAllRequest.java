/*
 * Request for the configuration-get-all API. It carries only the app key, which is taken from the
 * client when the object is created and can be replaced through the fluent setter.
 */
package com.milavan.android.mblib.network.request;

import com.milavan.android.mblib.biz.MBClient;
import com.milavan.android.mblib.network.MtopApi;
import com.milavan.android.mblib.network.response.MBConfGetAllResponse;

@MtopApi(API_NAME = "mtop.milavan.tms.device.conf.getall", responseClazz = MBConfGetAllResponse.class)
public class MBConfGetAllRequest extends MBBaseRequest {
	// 应用key
	private String appKey = MBClient.instance().getAppkey();

	public String getAppKey() {
		return appKey;
	}

	public MBConfGetAllRequest setAppKey(String appKey) {
		this.appKey = appKey;
		return this;
	}
}
