/*
 * Parcelable group holding three ad lists together with a long limit and an advertiser id;
 * writeToParcel and the Parcel constructor handle the five fields in the same order.
 */
package com.velrinix.wrieless.advertisenment.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.service.StationAdsBeanCreator;

import java.util.List;

/**
 * 
 *  * @package com.velrinix.wrieless.advertisenment.api.response.model 
 * @description 车站广告
 */
@SuppressWarnings("PMD")
public class StationAdsBean<T extends BaseStationAdsBean> implements Parcelable {

	/**
	 * 广告展示信息
	 */
	public List adsShowDTOList;
	
	/**
	 * 备用广告展示信息
	 */
	public List backupAdsShowDTOList;
	
	/**
	 * 白底广告展示信息
	 */
	public List whiteAdsShowDTOList;

	/**
	 * 广告展示总限制时间
	 */
	public long adsTotalMillisecondLimit;

	/**
	 * 广告主ID
	 */
	public String advertiserId;

	public StationAdsBean() {
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeTypedList writes no class names and the reader rebuilds each element with
		// BaseStationAdsBean.CREATOR, so every element comes back as BaseStationAdsBean whatever T
		// is; a null list is written as a -1 count and read back as null.
		dest.writeTypedList(adsShowDTOList);
		dest.writeTypedList(backupAdsShowDTOList);
		dest.writeTypedList(whiteAdsShowDTOList);
		dest.writeLong(adsTotalMillisecondLimit);
		dest.writeString(advertiserId);
	}
	
	public static final Parcelable.Creator<StationAdsBean> CREATOR = new StationAdsBeanCreator();

	public StationAdsBean(Parcel in) {
		adsShowDTOList = in.createTypedArrayList(BaseStationAdsBean.CREATOR);
		backupAdsShowDTOList = in.createTypedArrayList(BaseStationAdsBean.CREATOR);
		whiteAdsShowDTOList = in.createTypedArrayList(BaseStationAdsBean.CREATOR);
		adsTotalMillisecondLimit = in.readLong();
		advertiserId = in.readString();
	}
}
