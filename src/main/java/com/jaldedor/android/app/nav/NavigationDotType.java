/*
 * Lists the three dot styles a navigation entry can show, each paired with a fixed integer code
 * (0, 1 or 2) that getType returns unless $ipChange is set.
 */
package com.jaldedor.android.app.nav;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum NavigationDotType {
    DOT_NONE(0),
    DOT_RED_DOT(1),
    DOT_TEXT(2);

    public static transient volatile IpChange $ipChange;
    private int type;

    NavigationDotType(int type) {
        this.type = type;
    }

    public int getType() {
        IpChange ipChange = $ipChange;
        boolean flag = ipChange instanceof IpChange;
        if (flag) {
            Object[] objArray = new Object[] {this};
            // The dispatched result comes back as Object and is unboxed through Number, so any
            // numeric box the handler returns is accepted.
            return ((Number) ipChange.ipc$dispatch("5378242a", objArray)).intValue();
        }
        return this.type;
    }

    public static Object ipc$super(NavigationDotType navigationDotType, String string, Object ... objectArray) throws InstantReloadException {
        // With no cases, every call reaches the throw below.
        switch (string.hashCode()) {
        }
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", string, Integer.valueOf(string.hashCode()), "com/jaldedor/android/app/nav/NavigationDotType"));
    }
}
