/*
 * Android Parcelable holding the inputs of an ad request: one name string, three long ids and
 * three further strings. writeToParcel and the Parcel constructor move all seven fields in one
 * fixed order.
 */
package com.velrinix.wrieless.advertisenment.api.request.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.service.AdRequestCreator;

@SuppressWarnings("PMD")
public class AdRequest implements Parcelable {
	
	/**
	 * 业务名称：使用方指定。
	 */
	public String appName;
	
	/**
	 * 坑位ID：配置指定。
	 */
	public long pit;
	
	/**
	 * 场景ID。
	 */
	public long scene;
	
	/**
	 * 使用方账号。
	 */
	public long account;
	
	/**
	 * 广告请求自定义条件，JSON串的方式
	 */
	public String condition;

	/**
	 * 广告页面名称。
	 */
	public String pageId;

	/**
	 * 是否使用平台账号
	 */
	public String isUseMilavanAccount;
	
	public AdRequest() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor must read in exactly this order; swapping two of the long fields
		// on one side would still parse but put each value in the wrong field.
		dest.writeString(appName);
		dest.writeLong(pit);
		dest.writeLong(scene);
		dest.writeLong(account);
		dest.writeString(condition);
		dest.writeString(pageId);
		dest.writeString(isUseMilavanAccount);
	}

	public static final Parcelable.Creator<AdRequest> CREATOR = new AdRequestCreator();

	public AdRequest(Parcel in) {
		appName = in.readString();
		pit = in.readLong();
		scene = in.readLong();
		account = in.readLong();
		condition = in.readString();
		pageId = in.readString();
		isUseMilavanAccount = in.readString();
	}
}
