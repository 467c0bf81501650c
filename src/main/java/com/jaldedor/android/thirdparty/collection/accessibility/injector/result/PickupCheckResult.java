package com.jaldedor.android.thirdparty.collection.accessibility.injector.result;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Pass or fail of a pickup check, with an optional message.
 */
public class PickupCheckResult {

    public static transient volatile IpChange $ipChange;

    private boolean success;

    private String message;

    /**
     * No message is set here, so getMessage returns null until setMessage is called.
     */
    public PickupCheckResult(boolean success) {
        this.success = success;
    }

    public PickupCheckResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    /**
     * Gives the patched value when $ipChange is set. Otherwise it gives the flag from the
     * constructor or the last setSuccess.
     */
    public boolean isSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("56c6c6c", new Object[]{this}));
        }
        return success;
    }

    public void setSuccess(boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821d36c", new Object[]{this, Boolean.valueOf(success)});
        } else {
            this.success = success;
        }
    }

    public String getMessage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((String) ipChange.ipc$dispatch("367c9fd7", new Object[]{this}));
        }
        return message;
    }

    public void setMessage(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, message});
        } else {
            this.message = message;
        }
    }
}
