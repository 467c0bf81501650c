package com.velrinix.wrieless.advertisenment.api.service;

public class MilavanAdPreferences extends PreferenceStore {


    /**
     * Created on the first getInstance call. Every caller shares this one store, backed by the
     * "milavan_ad_sdk" preferences file.
     */
    public static volatile MilavanAdPreferences instance;

    public MilavanAdPreferences() {
        super("milavan_ad_sdk");
    }

    /**
     * Return singleton instance of store.
     */
    public static synchronized MilavanAdPreferences getInstance() {
        if (instance == null) {
            synchronized (MilavanAdPreferences.class) {
                if (instance == null) {
                    instance = new MilavanAdPreferences();
                }
            }
        }
        return instance;
    }

}
