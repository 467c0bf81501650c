// Stand-in for the Taobao update SDK's local store: the updates known but not yet installed.
package com.taobao.update.datasource.local;

import android.content.Context;

public class UpdateLocalDataStore {
    private static UpdateLocalDataStore sInstance;
    private final UpdateInfo data = new UpdateInfo();

    public static synchronized UpdateLocalDataStore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UpdateLocalDataStore();
        }
        return sInstance;
    }

    public synchronized UpdateInfo getData() {
        UpdateInfo copy = new UpdateInfo();
        copy.updateList.addAll(data.updateList);
        return copy;
    }

    public synchronized void add(UpdateInfo.UpdateData item) {
        data.updateList.add(item);
    }

    public synchronized void clear() {
        data.updateList.clear();
    }
}
