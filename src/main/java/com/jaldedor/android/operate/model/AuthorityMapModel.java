/*
 * Holds five integer authority flags as a Serializable bean, read and written only through getters
 * and setters. Each accessor checks the static $ipChange hook first and forwards to ipc$dispatch
 * when it is set; otherwise it reads or writes its field directly.
 */
package com.jaldedor.android.operate.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class AuthorityMapModel implements Serializable {

    /**
     * Static, so it is not part of an instance's serialized state.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The fields default to 0, and no setter checks the range, so any int the caller passes is
     * kept as given.
     */
    private int exceptionAuthority;//包裹异常
    private int signAuthority;//通用签收
    private int photoSignAuthority;//拍照签收
    private int smsAuthority;//短信配置
    private int signOutBoundAuthority;//建包出库

    public int getExceptionAuthority() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The hook's result is cast to Number and unboxed, so a null or non-numeric result
            // throws here instead of yielding a default.
            return ((Number) ipChange.ipc$dispatch("51f4124", new Object[]{this})).intValue();
        }
        return exceptionAuthority;
    }

    public void setExceptionAuthority(int exceptionAuthority) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The int is boxed because ipc$dispatch takes its arguments as an Object array, with
            // this as the first element.
            ipChange.ipc$dispatch("b4f93d66", new Object[]{this, new Integer(exceptionAuthority)});
        } else {
            this.exceptionAuthority = exceptionAuthority;
        }
    }

    public int getSignAuthority() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("1ce906ca", new Object[]{this})).intValue();
        }
        return signAuthority;
    }

    public void setSignAuthority(int signAuthority) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1763c918", new Object[]{this, new Integer(signAuthority)});
        } else {
            this.signAuthority = signAuthority;
        }
    }

    public int getPhotoSignAuthority() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("f28de264", new Object[]{this})).intValue();
        }
        return photoSignAuthority;
    }

    public void setPhotoSignAuthority(int photoSignAuthority) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("755ec426", new Object[]{this, new Integer(photoSignAuthority)});
        } else {
            this.photoSignAuthority = photoSignAuthority;
        }
    }

    public int getSmsAuthority() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("896a44da", new Object[]{this})).intValue();
        }
        return smsAuthority;
    }

    public void setSmsAuthority(int smsAuthority) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f74d770", new Object[]{this, new Integer(smsAuthority)});
        } else {
            this.smsAuthority = smsAuthority;
        }
    }

    public int getSignOutBoundAuthority() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("927b70da", new Object[]{this})).intValue();
        }
        return signOutBoundAuthority;
    }

    /**
     * Setters return nothing, so a forwarded call gives the caller no sign of whether the field
     * changed.
     */
    public void setSignOutBoundAuthority(int signOutBoundAuthority) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("acb1d508", new Object[]{this, new Integer(signOutBoundAuthority)});
        } else {
            this.signOutBoundAuthority = signOutBoundAuthority;
        }
    }
}
