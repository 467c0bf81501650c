/*
 * Wraps one preferences file in a lazily created process-wide singleton and forwards string and
 * boolean reads, writes and removals to it by key.
 */
package com.jaldedor.android.thirdparty.collection.evolution;

import com.jaldedor.android.common.util.XNSharePref;

public class ThirdEvolutionSharePref {
    private static final String SP_FILE_NAME = "sp_third_evolution_file_name";
    private XNSharePref sharePref;

    private static final byte[] LOCK = new byte[0];
    /**
     * Volatile so the double-checked null test outside the lock sees a fully constructed instance,
     * while the lock makes concurrent first calls create only one.
     */
    private volatile static ThirdEvolutionSharePref instance = null;
    public static ThirdEvolutionSharePref instance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ThirdEvolutionSharePref();
                }
            }
        }
        return instance;
    }

    private  ThirdEvolutionSharePref() {
        sharePref = new XNSharePref(SP_FILE_NAME);
    }

    public void putString(String key, String value) {
        sharePref.putString(key, value);
    }

    /**
     * Passes an empty-string default, so an absent key reads as that default rather than null.
     */
    public String getString(String key) {
        return sharePref.getString(key, "");
    }

    public void remove(String key) {
        sharePref.remove(key);
    }

    public void putBoolean(String key, boolean value) {
        sharePref.putBoolean(key, value);
    }

    /**
     * Passes false as the default, so an absent key reads as false.
     */
    public boolean getBoolean(String key) {
        return sharePref.getBoolean(key, false);
    }
}
