package com.velrinix.wrieless.advertisenment.api.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.MtopRouterBean;

/**
 * Parcelable creator for MtopRouterBean. createFromParcel and newArray call the typed create and
 * createArray, so both paths build the same objects.
 */
public final class MtopRouterBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return create(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    /**
     * Create mtop router bean.
     *
     * @param source the source
     * @return the mtop router bean
     */
    public MtopRouterBean create(Parcel source) {
        return new MtopRouterBean(source);
    }

    /**
     * Create array mtop router bean [ ].
     *
     * @param size the size
     * @return the mtop router bean [ ]
     */
    public MtopRouterBean[] createArray(int size) {
        return new MtopRouterBean[size];
    }
}
