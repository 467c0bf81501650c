/*
 * Writes log lines through android.util.Log.println, preferring a handle to that method looked up
 * by reflection when the class loads. The priority picks a tag marker: "I " for 4, "W " for 5, two
 * spaces otherwise.
 */
package com.uc.proc;

import android.util.Log;

import java.lang.reflect.Method;

abstract class LogUtil2 {
    private static Method s_printlnMethod;

    static {
        try {
            s_printlnMethod = Class.forName("android.util.Log").getDeclaredMethod("println", int.class, String.class, String.class);
        } catch (Throwable ignored) {
        }
    }

    static void println(int priority, String tag, String msg) {
        String fullTag = com.uc.aosp.android.webkit.h.a(new StringBuilder(), priority == 4 ? "I " : priority == 5 ? "W " : "  ", tag);
        // info and warning lines go out with error priority through the reflective call
        int reflectPriority = priority != 4 && priority != 5 ? priority : 6;
        Method method = s_printlnMethod;
        if (method != null) {
            try {
                method.invoke(null, reflectPriority, fullTag, msg);
                return;
            } catch (Throwable e) {
                // One failed reflective call clears the handle, so this line and every later one
                // go straight to Log.println.
                s_printlnMethod = null;
            }
        }
        Log.println(priority, fullTag, msg);
    }
}
