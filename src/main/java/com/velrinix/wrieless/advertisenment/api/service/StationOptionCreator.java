package com.velrinix.wrieless.advertisenment.api.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.request.model.StationOption;

/**
 * Parcelable creator for StationOption. createFromParcel and newArray call the typed create and
 * createArray, so both paths build the same objects.
 */
public final class StationOptionCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel parcel) {
        return create(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    /**
     * Create station option.
     *
     * @param source the source
     * @return the station option
     */
    public StationOption create(Parcel source) {
        return new StationOption(source);
    }

    /**
     * Create array station option [ ].
     *
     * @param size the size
     * @return the station option [ ]
     */
    public StationOption[] createArray(int size) {
        return new StationOption[size];
    }
}
