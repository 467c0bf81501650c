/*
 * Parcelable wrapper around a list of StationBooth, carried as the option of a StationRequest.
 */
package com.velrinix.wrieless.advertisenment.api.request.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.service.StationOptionCreator;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("PMD")
public class StationOption implements Parcelable {

	public List<StationBooth> boothList;

	public StationOption() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeList tags each element with its type, and the Parcel constructor reads them back
		// into a new ArrayList through StationBooth's class loader so those tags can be resolved.
		dest.writeList(boothList);
	}

	public static final Parcelable.Creator<StationOption> CREATOR = new StationOptionCreator();

	public StationOption(Parcel in) {
		boothList = new ArrayList<StationBooth>();
		in.readList(boothList, StationBooth.class.getClassLoader());
	}

}
