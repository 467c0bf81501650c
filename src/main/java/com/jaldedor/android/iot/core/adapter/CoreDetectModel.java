/*
 * Mutable holder for one detected entry with a name, a detail string and a connection flag;
 * CoreDetectAdapter reads only the name and the flag.
 */
package com.jaldedor.android.iot.core.adapter;

public class CoreDetectModel {
	
	private String name;
	private String detail;
	private boolean connected;
	
	public CoreDetectModel(String name, String detail, boolean connected) {
		this.name = name;
		this.detail = detail;
		this.connected = connected;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getDetail() {
		return detail;
	}
	
	public void setDetail(String detail) {
		this.detail = detail;
	}
	
	public boolean isConnected() {
		return connected;
	}
	
	public void setConnected(boolean connected) {
		this.connected = connected;
	}
}
