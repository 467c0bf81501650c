/*
 * Keeps one shared JSON snapshot of a CloudPrinterModel, serialized with Gson, behind a lazily
 * created singleton. cacheModel stores it and getCachedJson reads it. clearCache empties it, and
 * clearIfCached does so only when the given model serializes to exactly the stored JSON.
 */
package com.jaldedor.android.bluetooth;

import com.google.gson.Gson;
import com.jaldedor.android.bluetooth.data.model.CloudPrinterModel;

public class SendCloudPrinter {

    private static volatile SendCloudPrinter instance = null;

    /**
     * Null before the first cacheModel call. After a clear it becomes "", so callers must handle
     * both values.
     */
    private String cachedJson;

    public synchronized static SendCloudPrinter getInstance() {
        if (instance == null) {
            synchronized (SendCloudPrinter.class) {
                if (instance == null) {
                    instance = new SendCloudPrinter();
                }
            }
        }
        return instance;
    }

    public void cacheModel(CloudPrinterModel model) {
        // A null model is ignored and keeps the previous snapshot.
        if (model == null) {
            return;
        }
        cachedJson = new Gson().toJson(model);
    }

    public String getCachedJson() {
        return cachedJson;
    }

    public void clearCache() {
        cachedJson = "";
    }

    public void clearIfCached(CloudPrinterModel model) {
        String json = new Gson().toJson(model);
        // This is a plain string comparison, so a different object whose fields serialize
        // identically also clears the cache.
        if (json.equals(cachedJson)) {
            clearCache();
        }
    }
}
