package com.velrinix.wrieless.advertisenment.api.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;

/**
 * Parcelable creator for StationAdsBean. createFromParcel and newArray call the typed create and
 * createArray, so both paths build the same objects.
 */
public final class StationAdsBeanCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel parcel) {
        return create(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    /**
     * Create station ads bean.
     *
     * @param source the source
     * @return the station ads bean
     */
    public StationAdsBean create(Parcel source) {
        return new StationAdsBean(source);
    }

    /**
     * Create array station ads bean [ ].
     *
     * @param size the size
     * @return the station ads bean [ ]
     */
    public StationAdsBean[] createArray(int size) {
        return new StationAdsBean[size];
    }
}
