package com.velrinix.wrieless.advertisenment.api.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;

/**
 * Parcelable creator for BaseStationAdsBean. createFromParcel and newArray call the typed create
 * and createArray, so both paths build the same objects.
 */
public final class BaseStationAdsBeanCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel parcel) {
        return create(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    /**
     * Create base station ads bean.
     *
     * @param source the source
     * @return the base station ads bean
     */
    public BaseStationAdsBean create(Parcel source) {
        return new BaseStationAdsBean(source);
    }

    /**
     * Create array base station ads bean [ ].
     *
     * @param size the size
     * @return the base station ads bean [ ]
     */
    public BaseStationAdsBean[] createArray(int size) {
        return new BaseStationAdsBean[size];
    }
}
