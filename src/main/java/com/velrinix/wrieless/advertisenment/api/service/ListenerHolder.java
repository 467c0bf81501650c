/*
 * Wraps one ad listener registration: the listener of whichever kind was given, the pit or station
 * it targets, whether it is enabled, and, for typed listeners, the bean class results are
 * converted into. That class is read by reflection from the listener's first generic interface.
 * The JSON-style constructors leave it null, which steers updatePitListeners to the JSON branch.
 * One constructor only carries tracking rows for ExposeInsertTask.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.request.model.StationBooth;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetStationAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class ListenerHolder {
    public GetStationAdInfoListener stationListener;
    public GetAdInfoListener listener;
    public GetAdInfoJsonListener jsonListener;
    public NewGetAdInfoListener newListener;
    public NewGetAdInfoJsonListener newJsonListener;
    public List<StationBooth> stationBooths;
    /**
     * This is null when the listener is absent, has no usable type argument, or is a JSON
     * listener. updatePitListeners checks it before converting.
     */
    public Class<? extends BaseAdsBean> beanClass;
    public long pitId;
    public long stationId;
    /**
     * Defaults to true, so constructors that take no flag register an enabled listener.
     */
    public boolean enabled = true;
    public List<AdUTArgs> utArgsList;

    /**
     * Carries tracking rows for ExposeInsertTask, with no listener or bean class set.
     */
    public ListenerHolder(List<AdUTArgs> listeners) {
        this.utArgsList = listeners;
    }

    public ListenerHolder(GetStationAdInfoListener stationListener, long stationId, boolean enabled) {
        // Delegating first sets the station listener and its bean class, and stationId and enabled
        // are applied afterwards.
        this(stationListener);
        this.stationId = stationId;
        this.enabled = enabled;
    }

    public ListenerHolder(List<StationBooth> stationBooths, boolean enabled) {
        this.stationBooths = stationBooths;
        this.enabled = enabled;
    }

    public ListenerHolder(GetStationAdInfoListener listener) {
        this.stationListener = listener;
        if (this.stationListener != null) {
            this.beanClass = resolveBeanClass((Class) listener.getClass());
        }
    }

    public ListenerHolder(GetAdInfoListener listener, boolean enabled) {
        this(listener);
        this.enabled = enabled;
    }

    public ListenerHolder(NewGetAdInfoListener listener, boolean enabled){
        this.newListener = listener;
        this.enabled = enabled;
        if (this.newListener != null) {
            this.beanClass = resolveBeanClass((Class) listener.getClass());
        }
    }

    public ListenerHolder(GetAdInfoJsonListener listener, boolean enabled) {
        this.jsonListener = listener;
        this.enabled = enabled;
    }

    public ListenerHolder(GetAdInfoListener listener) {
        this.listener = listener;
        if (this.listener != null) {
            this.beanClass = resolveBeanClass((Class) listener.getClass());
        }
    }

    public ListenerHolder(NewGetAdInfoListener listener, AdRequest request) {
        this.newListener = listener;
        // request must not be null, since its pit is read unconditionally.
        this.pitId = request.pit;
        if (newListener != null) {
            this.beanClass = resolveBeanClass((Class) newListener.getClass());
        }
    }

    public ListenerHolder(GetAdInfoListener listener, AdRequest request) {
        this.listener = listener;
        this.pitId = request.pit;
        if (listener != null) {
            this.beanClass = resolveBeanClass((Class) listener.getClass());
        }
    }


    public ListenerHolder(NewGetAdInfoJsonListener listener, boolean enabled) {
        this.newJsonListener = listener;
        this.enabled = enabled;
    }

    @SuppressWarnings("unchecked")
    public final Class<? extends BaseAdsBean> resolveBeanClass(Class<? extends BaseAdsBean> clazz) {
        Class<? extends BaseAdsBean> beanClass = null;
        try {
            Type[] types = clazz.getGenericInterfaces();
            if (types != null && types.length > 0 && types[0] instanceof ParameterizedType) {
                Type[] genericTypes = ((ParameterizedType) types[0]).getActualTypeArguments();
                if (genericTypes != null && genericTypes.length > 0) {
                    // If the argument is not a plain class, such as a type variable, this cast
                    // throws. The catch logs it and null is returned.
                    beanClass = (Class<? extends BaseAdsBean>) genericTypes[0];
                }
            }
        } catch (Exception e) {
            AdLogger.error("", "ClazzAndListener getGenericTypeArgument error:" + e.getMessage());
        }
        return beanClass;
    }

}
