/*
 * Holds an int type together with url and starValue strings, each behind a getter and a setter, on
 * top of BaseModel. When the static $ipChange is non-null, each accessor forwards to its
 * ipc$dispatch with a fixed key and skips the field. Otherwise it reads or writes only its own
 * field.
 */
package com.jaldedor.android.app.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class StationNumberModel extends BaseModel {

    public static transient volatile IpChange $ipChange;

    /**
     * Defaults to 0 when never set, and no method restricts its range.
     */
    private int type;
    private String url;
    /**
     * Kept as a String; nothing in this class parses or validates it.
     */
    private String starValue;

    public int getType() {
        IpChange change = $ipChange;
        if (change != null) {
            // Any Number from the dispatcher is narrowed with intValue. A null result throws
            // NullPointerException on the call.
            return ((Number) change.ipc$dispatch("5378242a", new Object[]{this})).intValue();
        }

        return type;
    }

    public void setType(int type) {
        IpChange change = $ipChange;
        if (change != null) {
            // The int argument is boxed to an Integer in the array, and the early return leaves
            // type unchanged.
            change.ipc$dispatch("77e09620", new Object[]{this, type});
            return;
        }

        this.type = type;
    }

    public String getUrl() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("de8f0660", new Object[]{this});
        }

        return url;
    }

    public void setUrl(String url) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("e1dea87e", new Object[]{this, url});
            return;
        }

        this.url = url;
    }

    public String getStarValue() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("447d3f10", new Object[]{this});
        }

        return starValue;
    }

    public void setStarValue(String starValue) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("cd685ece", new Object[]{this, starValue});
            return;
        }

        this.starValue = starValue;
    }

    /**
     * Always throws InstantReloadException, with s, its hash code and this class's path in the
     * message, so callers never get a value back.
     */
    public static Object ipc$super(StationNumberModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/app/data/model/StationNumberModel"));
    }
}
