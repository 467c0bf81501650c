/*
 * Carries one mtop request as plain fields: an API name and version set by field initializers, two
 * flags that both start false, and a single string argument that stays null until set. Every field
 * is public and per instance, so a setter or a direct assignment changes only that object.
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 
 *  * @package com.velrinix.wrieless.advertisenment.api.request 
 * @description 上行数据结构
 */
public class MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest implements
		IMTOPDataObject {

	// 公共部分
	public String API_NAME = "mtop.milavan.nbnetflow.swan.device.serve.record.mreply";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = false;
	// 入参对象
	public String serveRecordArgs = null;

	public String getAPI_NAME() {
		return this.API_NAME;
	}

	public String getServeRecordArgs() {
		return serveRecordArgs;
	}

	public String getVERSION() {
		return this.VERSION;
	}

	public boolean isNEED_ECODE() {
		return this.NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return this.NEED_SESSION;
	}

	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	/**
	 * Stores the argument as one string with no check on its content, so null or an empty string
	 * passes through unchanged.
	 */
	public void setServeRecordArgs(String serveRecordArgs) {
		this.serveRecordArgs = serveRecordArgs;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
}
