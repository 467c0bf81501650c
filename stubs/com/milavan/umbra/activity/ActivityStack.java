// Stand-in for the Umbra SDK's activity stack: the live UmbraActivity instances, newest last.
package com.milavan.umbra.activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private static final List<UmbraActivity> STACK = new ArrayList<>();

    static synchronized void push(UmbraActivity activity) {
        STACK.remove(activity);
        STACK.add(activity);
    }

    static synchronized void remove(UmbraActivity activity) {
        STACK.remove(activity);
    }

    public static synchronized UmbraActivity getTopActivity() {
        return STACK.isEmpty() ? null : STACK.get(STACK.size() - 1);
    }

    public static void finishAll() {
        List<UmbraActivity> copy;
        synchronized (ActivityStack.class) {
            copy = new ArrayList<>(STACK);
        }
        for (UmbraActivity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
