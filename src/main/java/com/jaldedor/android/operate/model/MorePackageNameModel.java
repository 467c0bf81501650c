/*
 * Carries a phone string and a name string on a BaseModel subclass. Each getter and setter reads
 * the static $ipChange hook once into a local. When the hook is set, the call is handed to
 * ipc$dispatch and the backing field is bypassed; otherwise the field is read or written directly.
 */
package com.jaldedor.android.operate.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class MorePackageNameModel extends BaseModel {

    public static transient  volatile IpChange $ipChange;

    private String phone;
    private String name;

    public String getPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("d1ec4e41", new Object[]{this});
        }
        return phone;
    }

    /**
     * Stores the reference as given; null and empty strings are accepted without checks.
     */
    public void setPhone(String phone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("18760fbd", new Object[]{this, phone});
            return;
        }
        this.phone = phone;
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("7c09e698", new Object[]{this});
        }
        return name;
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("99b22cde", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    /**
     * Never returns normally: every call ends in InstantReloadException whose message carries s,
     * s.hashCode() and this class path. A null s throws NullPointerException first.
     */
    public static Object ipc$super(MorePackageNameModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/model/MorePackageNameModel"));
    }
}
