/*
 * Parcelable pair of long ids, pitId and boothId, with no logic beyond writing and reading them.
 */
package com.velrinix.wrieless.advertisenment.api.request.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.service.StationBoothCreator;

@SuppressWarnings("PMD")
public class StationBooth implements Parcelable {

	/**
	 * 与广告内容配置时指定的广告位ID对应
	 */
	public long pitId;
	/**
	 * 广告位上不同商品的编号
	 */
	public long boothId;

	public StationBooth() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// boothId goes first, against the declaration order; the Parcel constructor also reads it
		// first, so both sides must change together.
		dest.writeLong(boothId);
		dest.writeLong(pitId);
	}

	public static final Parcelable.Creator<StationBooth> CREATOR = new StationBoothCreator();

	public StationBooth(Parcel in) {
		boothId = in.readLong();
		pitId = in.readLong();
	}

}
