/*
 * Holds an alert flag, two display strings and a url on top of BaseModel, with plain getters and
 * setters and no logic between them. When the static $ipChange is non-null, each accessor hands
 * the call to its ipc$dispatch and skips the field. getUrl and setUrl pass the same key strings as
 * the url accessors in StationNumberModel, but the lookup goes through this class's own $ipChange
 * field.
 */
package com.jaldedor.android.app.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class StationStarModel extends BaseModel {

    public static transient volatile IpChange $ipChange;

    /**
     * Defaults to false; only setShouldAlert changes it.
     */
    private boolean shouldAlert;
    private String starValueText;
    private String rightText;
    private String url;

    public boolean isShouldAlert() {
        IpChange change = $ipChange;
        if (change != null) {
            // The Boolean result is unboxed on return, so a null dispatch result throws
            // NullPointerException instead of yielding false.
            return (Boolean) change.ipc$dispatch("9ad134ea", new Object[]{this});
        }

        return shouldAlert;
    }

    public void setShouldAlert(boolean shouldAlert) {
        IpChange change = $ipChange;
        if (change != null) {
            // The boolean is boxed to a Boolean for the argument array. Returning right after the
            // dispatch leaves shouldAlert as it was.
            change.ipc$dispatch("614259e6", new Object[]{this, shouldAlert});
            return;
        }

        this.shouldAlert = shouldAlert;
    }

    public String getStarValueText() {
        IpChange change = $ipChange;
        if (change != null) {
            // Cast to String, so a null dispatch result passes through as null.
            return (String) change.ipc$dispatch("c6886463", new Object[]{this});
        }

        return starValueText;
    }

    public void setStarValueText(String starValueText) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("3f2409db", new Object[]{this, starValueText});
            return;
        }

        this.starValueText = starValueText;
    }

    public String getRightText() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("4280ee26", new Object[]{this});
        }

        return rightText;
    }

    public void setRightText(String rightText) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("8fda9278", new Object[]{this, rightText});
            return;
        }

        this.rightText = rightText;
    }

    public String getUrl() {
        IpChange change = $ipChange;
        if (change != null) {
            // The key matches StationNumberModel.getUrl, but it is dispatched through this class's
            // $ipChange field.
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

    /**
     * Always throws InstantReloadException naming s, its hash code and this class's path. A null s
     * throws NullPointerException at the first hashCode call instead.
     */
    public static Object ipc$super(StationStarModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/app/data/model/StationStarModel"));
    }
}
