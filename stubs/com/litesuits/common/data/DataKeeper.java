// Stand-in for LiteSuits' DataKeeper (not served): one SharedPreferences file per name.
package com.litesuits.common.data;

import android.content.Context;
import android.content.SharedPreferences;

public class DataKeeper {
    private final SharedPreferences prefs;

    public DataKeeper(Context context, String fileName) {
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }
}
