/*
 * Carries one ad query's callback together with the bean class the callback expects and the
 * request context it belongs to. Each constructor fills in one kind of listener or payload and
 * leaves the other fields null or zero. The typed-listener constructors also read the bean class
 * from the listener's generic declaration. The response and request helpers read genericType to
 * convert ads and test the listener fields in a fixed order to pick which one to call. allowNotify
 * decides whether a pit's updates go through change detection.
 */
package com.velrinix.wrieless.advertisenment.api.service.biz;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.request.model.StationBooth;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetStationAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.util.LogHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class ClazzAndListener {

    /**
     * Stays null for JSON listeners and whenever the type argument cannot be read; the request
     * checks reject a typed listener without it.
     */
    public Class<? extends BaseAdsBean> genericType;
    public GetAdInfoListener listener;
    public NewGetAdInfoListener newListener;
    public long pit;  // 请求的广告位pit
    public List<StationBooth> booths; // 和 pit 互斥
    public GetAdInfoJsonListener jsonListener;
    public NewGetAdInfoJsonListener newJsonListener;
    public boolean allowNotify = true; // 标志是否广告更新通知UI
    public long stationId;
    public List<AdUTArgs> utArgs; // 广告投放失败的ut数据
    public GetStationAdInfoListener stationListener;

    /**
     * request must be non-null, since its pit is read without a check.
     */
    public ClazzAndListener(GetAdInfoListener listener, AdRequest request) {
        this.listener = listener;
        pit = request.pit;
        if (null != listener) {
            genericType = extractGenericType((Class<? extends GetAdInfoListener>)listener.getClass());
        }
    }
	
    public ClazzAndListener(NewGetAdInfoListener listener, AdRequest request) {
        this.newListener = listener;
        pit = request.pit;
        if (null != listener) {
            genericType = extractGenericType((Class<? extends NewGetAdInfoListener>)listener.getClass());
        }
    }

    public ClazzAndListener(GetAdInfoListener listener) {
        this.listener = listener;
        if (null != listener) {
            genericType = extractGenericType((Class<? extends GetAdInfoListener>)listener.getClass());
        }
    }
	
    public ClazzAndListener(GetStationAdInfoListener listener) {
    	this.stationListener = listener;
    	if (null != listener) {
    		genericType = extractGenericType((Class<? extends GetStationAdInfoListener>)listener.getClass());
    	}
    }

    /**
     * No genericType is derived, so update notifications for this holder take the JSON branch.
     */
    public ClazzAndListener(GetAdInfoJsonListener listener,boolean allowNotify) {
        jsonListener = listener;
        this.allowNotify = allowNotify;
    }
	
    public ClazzAndListener(NewGetAdInfoJsonListener listener,boolean allowNotify) {
        newJsonListener = listener;
        this.allowNotify = allowNotify;
    }
	
    public ClazzAndListener(List<StationBooth> booths, boolean allowNotify) {
        this.booths = booths;
        this.allowNotify = allowNotify;
    }
	
    public ClazzAndListener(List<AdUTArgs> utArgs) {
        this.utArgs = utArgs;
    }

    /**
     * Delegates first so that genericType is derived, then overrides allowNotify, which otherwise
     * defaults to true.
     */
    public ClazzAndListener(GetAdInfoListener listener, boolean allowNotify) {
        this(listener);
        this.allowNotify = allowNotify;
    }

    public ClazzAndListener(GetStationAdInfoListener listener, long stationId,
            boolean allowNotify) {
        this(listener);
        this.stationId = stationId;
        this.allowNotify = allowNotify;
    }

    public ClazzAndListener(NewGetAdInfoListener listener, boolean allowNotify) {
        this.newListener = listener;
        this.allowNotify = allowNotify;
        if (null != newListener) {
            genericType = extractGenericType((Class<? extends NewGetAdInfoListener>)newListener.getClass());
        }
    }

    /**
     * Looks only at the first interface declared directly by the listener's own class and takes
     * that interface's first type argument. Example: an anonymous new
     * GetAdInfoListener<FooBean>(){...} yields FooBean. A class that inherits the interface from a
     * superclass declares none itself and yields null. A type argument that is not a plain class
     * fails the cast; the catch logs this and null is returned.
     */
    private Class<? extends BaseAdsBean> extractGenericType(Class<? extends Object> listenerType) {
        Class<? extends BaseAdsBean> returnType = null;
        try {
            Type[] genericInterface = listenerType.getGenericInterfaces();
            if (genericInterface != null && genericInterface.length > 0
                    && genericInterface[0] instanceof ParameterizedType) {
                ParameterizedType type = (ParameterizedType) genericInterface[0];
                Type[] actualTypeArguments = type.getActualTypeArguments();
                if (actualTypeArguments != null && actualTypeArguments.length > 0) {
                    returnType = (Class<? extends BaseAdsBean>) actualTypeArguments[0];
                }
            }
        } catch (Exception e) {
            LogHelper.error("", "ClazzAndListener getGenericTypeArgument error:" + e.getMessage());
        }
        return returnType;
    }
}
