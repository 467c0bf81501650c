package com.velrinix.wrieless.advertisenment.api.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.request.model.StationBooth;

/**
 * Parcelable creator for StationBooth. createFromParcel and newArray call the typed create and
 * createArray, so both paths build the same objects.
 */
public final class StationBoothCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel parcel) {
        return create(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    /**
     * Create station booth.
     *
     * @param source the source
     * @return the station booth
     */
    public StationBooth create(Parcel source) {
        return new StationBooth(source);
    }

    /**
     * Create array station booth [ ].
     *
     * @param size the size
     * @return the station booth [ ]
     */
    public StationBooth[] createArray(int size) {
        return new StationBooth[size];
    }
}
