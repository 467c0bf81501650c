/*
 * Holds three values: a pre-check flag, a transfer URL and a message, each with a getter and
 * setter. Each accessor forwards to ipc$dispatch while the static $ipChange is set, and otherwise
 * uses its field. ipc$super only throws InstantReloadException.
 */
package com.jaldedor.android.user.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class TransferModel extends BaseModel {

    public transient static volatile IpChange $ipChange;
    /**
     * preCheckResult defaults to false, and transferUrl and message default to null. No method
     * here links the URL or the message to the flag.
     */
    private boolean preCheckResult;
    private String transferUrl;
    private String message;

    public void setTransferUrl(String transferUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d76ce0d3", new Object[]{this, transferUrl});
            return;
        }

        this.transferUrl = transferUrl;
    }

    public String getTransferUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("5081bb6b", new Object[]{this});
        }

        return transferUrl;
    }

    public void setPreCheckResult(boolean preCheckResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Boxed into a new Boolean so the flag fits the Object argument array.
            ipChange.ipc$dispatch("58483c09", new Object[]{this, new Boolean(preCheckResult)});
            return;
        }

        this.preCheckResult = preCheckResult;
    }

    public boolean isPreCheckResult() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The Boolean cast is auto-unboxed, so a null dispatch result throws
            // NullPointerException.
            return (Boolean) ipChange.ipc$dispatch("a6deaaf7", new Object[]{this});
        }

        return preCheckResult;
    }

    public String getMessage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c8c32fc8", new Object[]{this});
        }

        return message;
    }

    public void setMessage(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56a65216", new Object[]{this, message});
            return;
        }

        this.message = message;
    }

    /**
     * Never returns: it always throws InstantReloadException naming s, its hash code and this
     * class's path. A null s fails at the first hashCode call with NullPointerException.
     */
    public static Object ipc$super(TransferModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/user/model/TransferModel"));
    }
}
