/*
 * Parcelable request made of a device id string and a nested StationOption, written in that order
 * and read back in the same order.
 */
package com.velrinix.wrieless.advertisenment.api.request.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.service.StationRequestCreator;

@SuppressWarnings("PMD")
public class StationRequest implements Parcelable {
	public String deviceId;
	public StationOption option;

	public StationRequest() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(deviceId);
		// writeParcelable stores the option's class name before its data, which is why the reader
		// passes StationOption's class loader to readParcelable.
		dest.writeParcelable(option, flags);
	}

	public static final Parcelable.Creator<StationRequest> CREATOR = new StationRequestCreator();

	public StationRequest(Parcel in) {
		deviceId = in.readString();
		option = in.readParcelable(StationOption.class.getClassLoader());
	}
}
