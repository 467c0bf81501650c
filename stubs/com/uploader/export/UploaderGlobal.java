// Stand-in for the ARUP file-uploader SDK's global settings: context, app key per environment and the app's dependency.
package com.uploader.export;

import android.content.Context;
import android.util.SparseArray;

public class UploaderGlobal {
    private static volatile Context sContext;
    private static final SparseArray<String> ELEMENTS = new SparseArray<>();
    private static volatile IUploaderDependency sDependency;

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context retrieveContext() {
        return sContext;
    }

    public static void putElement(int env, String appKey) {
        synchronized (ELEMENTS) {
            ELEMENTS.put(env, appKey);
        }
    }

    public static String getElement(int env) {
        synchronized (ELEMENTS) {
            return ELEMENTS.get(env);
        }
    }

    public static void putDependency(IUploaderDependency dependency) {
        sDependency = dependency;
    }

    public static IUploaderDependency getDependency() {
        return sDependency;
    }
}
