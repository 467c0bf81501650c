// Stand-in for the UT device-id SDK (utdid): one random id per install, kept in the app's preferences.
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.security.SecureRandom;

public class UTDevice {
    private static final String PREFS = "ut_device";
    private static final String KEY = "utdid";
    private static volatile String sUtdid;

    public static String getUtdid(Context context) {
        if (sUtdid != null) {
            return sUtdid;
        }
        synchronized (UTDevice.class) {
            if (sUtdid == null && context != null) {
                SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                String id = prefs.getString(KEY, null);
                if (id == null) {
                    // 18 bytes: time, random, give a 24-character id
                    byte[] random = new byte[10];
                    new SecureRandom().nextBytes(random);
                    byte[] raw = ByteBuffer.allocate(18).putLong(System.currentTimeMillis()).put(random).array();
                    id = Base64.encodeToString(raw, Base64.NO_WRAP | Base64.URL_SAFE);
                    prefs.edit().putString(KEY, id).apply();
                }
                sUtdid = id;
            }
            return sUtdid;
        }
    }
}
