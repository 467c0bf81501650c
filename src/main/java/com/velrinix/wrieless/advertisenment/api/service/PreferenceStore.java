package com.velrinix.wrieless.advertisenment.api.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

public class PreferenceStore {


    public SharedPreferences preferences;
    public String name;

    public PreferenceStore(String name) {
        this.name = name;
        ensurePreferences();
    }

    /**
     * Opens the named private preferences once the engine has a context. Until then preferences
     * stays null, and getString, putString and remove try the lookup again.
     */
    public final void ensurePreferences() {
        if (preferences != null) {
            return;
        }
        if (AdEngine.getInstance() != null && AdEngine.getInstance().getContext() != null) {
            preferences = AdEngine.getInstance().getContext().getSharedPreferences(this.name, Context.MODE_PRIVATE);
        }
    }

    public void remove(String key) {
        ensurePreferences();
        if (preferences == null) {
            return;
        }
        preferences.edit().remove(key).apply();
    }

    public String getString(String key) {

        if (preferences == null) {
            ensurePreferences();
        }
        // A missing key reads as an empty string.
        return preferences == null ? "" : preferences.getString(key,"");
    }

    /**
     * Sets key and a string value
     *
     * @param key
     * @param value the new value for the given key, or null to remove the value
     */
    public void putString(String key, String value) {

        // A null value removes the key instead of storing null, so a later getString returns the
        // empty default.
        if (value == null) {
            remove(key);
        } else {
            ensurePreferences();
            if (preferences != null) {
                preferences.edit().putString(key, value).apply();
            }
        }
    }

}
