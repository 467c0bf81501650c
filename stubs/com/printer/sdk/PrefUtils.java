// Stands in for the printer SDK's preference helper (com.printer.sdk.PrefUtils): one preferences file.
package com.printer.sdk;

import android.content.Context;

class PrefUtils {
    private static final String FILE = "printer_sdk";

    static boolean getBoolean(Context context, String key, boolean fallback) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(key, fallback);
    }

    static void setBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
