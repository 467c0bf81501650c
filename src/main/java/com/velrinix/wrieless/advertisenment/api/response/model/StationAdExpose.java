/*
 * Parcelable record of six longs for one station ad: booth, material, pit and plan ids plus a
 * serve start and end time, with no logic beyond moving them through a Parcel.
 */
package com.velrinix.wrieless.advertisenment.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.service.StationAdExposeCreator;

/**
 * 
 *  * @package com.velrinix.wrieless.advertisenment.api.response.model 
 * @description 车站广告曝光信息
 */
@SuppressWarnings("PMD")
public class StationAdExpose implements Parcelable {
	
	/**
	 * 广告位上不同商品的编号
	 */
	public long boothId;
	
	/**
	 * 具体的素材Id。
	 */
	public long materialId;
	
	/**
	 * 与广告内容配置时指定的广告位ID对应
	 */
	public long pitId;
	
	/**
	 * 广告投放计划ID
	 */
	public long planId;
	
	/**
	 * 服务开始时间
	 */
	public long serveStartTime;
	
	/**
	 * 服务结束时间
	 */
	public long serveEndTime;
	
	public StationAdExpose() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here is booth, material, pit, plan, start, end, and the Parcel constructor
		// follows it; since all six fields are longs, a mismatch would misplace values silently
		// rather than fail.
		dest.writeLong(boothId);
		dest.writeLong(materialId);
		dest.writeLong(pitId);
		dest.writeLong(planId);
		dest.writeLong(serveStartTime);
		dest.writeLong(serveEndTime);
	}
	
	public static final Parcelable.Creator<StationAdExpose> CREATOR = new StationAdExposeCreator();

	public StationAdExpose(Parcel in) {
		boothId = in.readLong();
		materialId = in.readLong();
		pitId = in.readLong();
		planId = in.readLong();
		serveStartTime = in.readLong();
		serveEndTime = in.readLong();
	}
}
