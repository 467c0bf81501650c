/*
 * Holds a Calendar, a title string and a focus flag for one day entry. Each field has a getter and
 * a setter that return or store it directly, unless $ipChange is installed, in which case the call
 * is forwarded there instead.
 */
package com.jaldedor.android.iot.ipc;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

import java.util.Calendar;

public class IpcDayModel extends BaseModel {
    /**
     * When set, every accessor forwards through ipc$dispatch, and the field itself is neither read
     * nor written.
     */
    public static transient volatile IpChange $ipChange;
    private Calendar zoneCalendar;//日期
    private String title;//日期
    /**
     * Only stored and returned here; what it affects is decided by the callers.
     */
    private boolean focus;


    public Calendar getZoneCalendar() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Calendar) $ipChange.ipc$dispatch("19960540", new Object[]{this});
        } else {
            return zoneCalendar;
        }
    }

    public void setZoneCalendar(Calendar zoneCalendar) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("676a5e64", new Object[]{this, zoneCalendar});
        } else {
            this.zoneCalendar = zoneCalendar;
        }
    }

    public String getTitle() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("b5267f97", new Object[]{this});
        } else {
            return title;
        }
    }

    public void setTitle(String title) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("9c820927", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    public boolean isFocus() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("a73def59", new Object[]{this});
        } else {
            return focus;
        }
    }

    public void setFocus(boolean focus) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("db7ab757", new Object[]{this, new Boolean(focus)});
        } else {
            this.focus = focus;
        }
    }

    /**
     * The switch has only a default branch, so any method name ends in an InstantReloadException
     * that names the method, its hash and this class.
     */
    public static Object ipc$super(IpcDayModel model, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                        Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/iot/ipc/IpcDayModel"));
        }
    }
}
