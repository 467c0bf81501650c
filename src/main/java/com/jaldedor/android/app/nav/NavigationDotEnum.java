/*
 * Holds a changeable dot state for each of five navigation entries: each constant starts as
 * DOT_NONE with empty text, and the setters change it in place. Because each enum constant is a
 * single shared instance, a change made through setType or setText is seen by every caller that
 * reads that constant afterwards. Each accessor first checks the static $ipChange; when it is set,
 * the call goes to its ipc$dispatch with the receiver and arguments, and the field is neither read
 * nor written.
 */
package com.jaldedor.android.app.nav;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum NavigationDotEnum {
    DOT_HOME(NavigationDotType.DOT_NONE, ""),
    DOT_DATA(NavigationDotType.DOT_NONE, ""),
    DOT_MESSAGE(NavigationDotType.DOT_NONE, ""),
    DOT_BUSINESS(NavigationDotType.DOT_NONE, ""),
    DOT_PROFILE(NavigationDotType.DOT_NONE, "");

    public static transient volatile IpChange $ipChange;
    /**
     * Not final, so setType can replace the initial DOT_NONE for the whole process.
     */
    private NavigationDotType type;
    private String text;

    NavigationDotEnum(NavigationDotType type, String text) {
        this.type = type;
        this.text = text;
    }

    public NavigationDotType getType() {
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so this branch runs only once $ipChange has been assigned.
        boolean flag = ipChange instanceof IpChange;
        if (flag) {
            Object[] objArray = new Object[] {this};
            return (NavigationDotType) ipChange.ipc$dispatch("6de90500", objArray);
        }
        return this.type;
    }

    public void setType(NavigationDotType type) {
        IpChange ipChange = $ipChange;
        boolean flag = ipChange instanceof IpChange;
        if (flag) {
            Object[] objArray = new Object[] {this, type};
            ipChange.ipc$dispatch("618509c4", objArray);
            return;
        }
        this.type = type;
    }

    public String getText() {
        IpChange ipChange = $ipChange;
        boolean flag = ipChange instanceof IpChange;
        if (flag) {
            Object[] objArray = new Object[] {this};
            return (String) ipChange.ipc$dispatch("97297536", objArray);
        }
        return this.text;
    }

    public void setText(String text) {
        IpChange ipChange = $ipChange;
        boolean flag = ipChange instanceof IpChange;
        if (flag) {
            Object[] objArray = new Object[] {this, text};
            ipChange.ipc$dispatch("e2847200", objArray);
            return;
        }
        this.text = text;
    }

    /**
     * The switch has no cases, so every call ends in InstantReloadException naming the requested
     * string and its hash code.
     */
    public static Object ipc$super(NavigationDotEnum navigationDotEnum, String string, Object ... objectArray) throws InstantReloadException {
        switch (string.hashCode()) {
        }
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", string, Integer.valueOf(string.hashCode()), "com/jaldedor/android/app/nav/NavigationDotEnum"));
    }
}
