package org.chromium.base;

abstract class ServiceLibLoader {
    // Assigned in the static block so that reading it initializes the class and loads the library.
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
        // A load failure is logged and swallowed, so class initialization still completes.
        try {
            System.loadLibrary("servicelibloader");
        } catch (Throwable e) {
            Logger2.error("ServiceLibLoader", "System.loadLibrary(%s) failure", "servicelibloader", e);
        }
    }
}
