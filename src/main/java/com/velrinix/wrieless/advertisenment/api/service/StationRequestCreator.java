package com.velrinix.wrieless.advertisenment.api.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.request.model.StationRequest;

/**
 * Parcelable creator for StationRequest. createFromParcel and newArray call the typed create and
 * createArray, so both paths build the same objects.
 */
public final class StationRequestCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel parcel) {
        return create(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    /**
     * Create station request.
     *
     * @param source the source
     * @return the station request
     */
    public StationRequest create(Parcel source) {
        return new StationRequest(source);
    }

    /**
     * Create array station request [ ].
     *
     * @param size the size
     * @return the station request [ ]
     */
    public StationRequest[] createArray(int size) {
        return new StationRequest[size];
    }
}
