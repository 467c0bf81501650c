/*
 * Parks photo result JSON strings in one shared map keyed by callback id until they are read;
 * takeData hands back a stored value once and removes it, so a second take returns null.
 */
package com.jaldedor.android.common.widget.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * 暂存H5拍照数据，按key存取，取出后即移除
 */
public class H5TakePhotoDataHolder {
    //单例
    private static final H5TakePhotoDataHolder instance = new H5TakePhotoDataHolder();

    public static H5TakePhotoDataHolder getInstance() {
        return instance;
    }

    public Map<String, String> dataMap = new HashMap<>();

    public void putData(String callbackId, String dataJson) {
        dataMap.put(callbackId, dataJson);
    }

    public String takeData(String callbackId) {
        // A key mapped to null counts as absent and is left in the map.
        if (dataMap.get(callbackId) != null) {
            String result = dataMap.get(callbackId);
            dataMap.remove(callbackId);
            return result;
        }
        return null;
    }

}
