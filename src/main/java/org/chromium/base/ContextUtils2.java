package org.chromium.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import org.chromium.base.compat.CompatReceiverRegistrar;
import org.chromium.base.utils.ContextHolder;

/**
 * This class provides Android application context related utility methods.
 */
public abstract class ContextUtils2 {
    private static Context appContext;

    /**
     * @return the application context.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Initialize the application context.
     */
    public static void initApplicationContext(Context context) {
        // A second call with a different context, which is not the base of the stored one, logs
        // the stack but still replaces the stored context. The stored context must be a
        // ContextWrapper, or the cast throws.
        if (appContext != null
                && appContext != context && ((ContextWrapper) appContext).getBaseContext() != context) {
            Log.e("ContextUtils", "initApplicationContext set appContext twice",
                    new RuntimeException("initApplicationContext set appContext twice"));
        }
        // Checked only when assertions are enabled; otherwise a null is stored.
        assert context != null;
        appContext = context;
        ContextHolder.setContext(context);
    }

    /**
     * Reads appContext, so initApplicationContext must have run first.
     */
    static SharedPreferences getDefaultSharedPreferences() {
        try (CloseableScope scope = CloseableScope.allowDiskReads()) {
            return PreferenceManager.getDefaultSharedPreferences(appContext);
        }
    }

    public static SharedPreferences getAppSharedPreferences() {
        return SharedPrefsHolder.sharedPreferences;
    }

    /**
     * Unwraps ContextWrapper layers until it finds an Activity. Returns null when the chain ends
     * at a context that is neither.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Registers a broadcast receiver, through the compat helper on API 26 and above.
     * @param context A regular {@link Context}.
     * @param receiver The receiver to register.
     * @param filter The filter to use when registering the broadcast receiver.
     * @return The first sticky intent matching the filter, or null.
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver,
                                           IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return CompatReceiverRegistrar.registerReceiver(context, receiver, filter);
        }
        // No permission is required of senders, and the null handler means delivery on the main
        // thread.
        return context.registerReceiver(receiver, filter, null, null);
    }
}
