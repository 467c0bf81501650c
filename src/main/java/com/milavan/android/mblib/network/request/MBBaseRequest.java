/*
 * Base class for Mtop request objects. Its constructor copies the API name, version and both flags
 * from the subclass's MtopApi annotation into public fields, so they travel with the request.
 */
package com.milavan.android.mblib.network.request;

import com.milavan.android.mblib.network.MtopApi;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MBBaseRequest implements IMTOPDataObject {
	public String API_NAME;
	public String VERSION;
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = false;

	public MBBaseRequest() {
		init();
	}

	protected void init() {
		// getClass() is the concrete subclass, so every subclass must carry its own MtopApi
		// annotation for these reads to succeed.
		MtopApi annotation = getClass().getAnnotation(MtopApi.class);//通过反射读取类上的MtopApi注解
		API_NAME = annotation.API_NAME();
		VERSION = annotation.VERSION();
		NEED_ECODE = annotation.NEED_ECODE();
		NEED_SESSION = annotation.NEED_SESSION();
	}
}
