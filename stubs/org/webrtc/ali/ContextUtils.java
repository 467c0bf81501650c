// Stands in for the AliRTC WebRTC build's ContextUtils: the application context, set by
// initialize() or, when never set, the running application.
package org.webrtc.ali;

import android.content.Context;

public class ContextUtils {
    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            try {
                applicationContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException ignored) {
                // no running application
            }
        }
        return applicationContext;
    }
}
