package com.velrinix.wrieless.advertisenment.api.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.StationAdExpose;

/**
 * Parcelable creator for StationAdExpose. createFromParcel and newArray call the typed create and
 * createArray, so both paths build the same objects.
 */
public final class StationAdExposeCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel parcel) {
        return create(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    /**
     * Create station ad expose.
     *
     * @param source the source
     * @return the station ad expose
     */
    public StationAdExpose create(Parcel source) {
        return new StationAdExpose(source);
    }

    /**
     * Create array station ad expose [ ].
     *
     * @param size the size
     * @return the station ad expose [ ]
     */
    public StationAdExpose[] createArray(int size) {
        return new StationAdExpose[size];
    }
}
