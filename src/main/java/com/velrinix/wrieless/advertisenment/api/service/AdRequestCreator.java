package com.velrinix.wrieless.advertisenment.api.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;

/**
 * Parcelable creator for AdRequest. The untyped interface methods call the typed create and
 * createArray, so both paths build the same objects.
 */
public final class AdRequestCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return create(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    /**
     * Create ad request.
     *
     * @param source the source
     * @return the ad request
     */
    public AdRequest create(Parcel source) {
        return new AdRequest(source);
    }

    /**
     * Create array ad request [ ].
     *
     * @param size the size
     * @return the ad request [ ]
     */
    public AdRequest[] createArray(int size) {
        return new AdRequest[size];
    }
}
