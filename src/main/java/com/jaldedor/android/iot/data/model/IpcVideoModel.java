/*
 * Carries four strings on top of BaseModel: a request id, a url, an error code and an error
 * message. Each has a getter and a setter, and each accessor forwards to ipc$dispatch when the
 * static $ipChange hook is set.
 */
package com.jaldedor.android.iot.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class IpcVideoModel extends BaseModel {
    public static transient volatile IpChange $ipChange;
    /**
     * Nothing here ties errorCode to url; whether a filled url or an empty error code means
     * success is left to the caller.
     */
    private String errorCode;
    private String errorMsg;
    private String requestId;
    private String url;

    public String getRequestId() {
        IpChange ipChange = $ipChange;
        return (String) ((ipChange == null || !(ipChange instanceof IpChange)) ? this.requestId : ipChange.ipc$dispatch("91478625", new Object[]{this}));
    }

    public void setRequestId(String requestId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("19e6fa59", new Object[]{this, requestId});
        } else {
            this.requestId = requestId;
        }
    }

    public String getUrl() {
        IpChange ipChange = $ipChange;
        return (String) ((ipChange == null || !(ipChange instanceof IpChange)) ? this.url : ipChange.ipc$dispatch("de8f0660", new Object[]{this}));
    }

    public void setUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e1dea87e", new Object[]{this, url});
        } else {
            this.url = url;
        }
    }

    public void setErrorCode(String errorCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("710bac24", new Object[]{this, errorCode});
        } else {
            this.errorCode = errorCode;
        }
    }

    public String getErrorCode() {
        IpChange ipChange = $ipChange;
        return (String) ((ipChange == null || !(ipChange instanceof IpChange)) ? this.errorCode : ipChange.ipc$dispatch("f72feefa", new Object[]{this}));
    }

    public void setErrorMsg(String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e298332c", new Object[]{this, errorMsg});
        } else {
            this.errorMsg = errorMsg;
        }
    }

    public String getErrorMsg() {
        IpChange ipChange = $ipChange;
        return (String) ((ipChange == null || !(ipChange instanceof IpChange)) ? this.errorMsg : ipChange.ipc$dispatch("e1cc388a", new Object[]{this}));
    }

    /**
     * Always throws. The name, its hash code and this class's path go into the
     * InstantReloadException message, so no super method is ever reached through this call.
     */
    public static Object ipc$super(IpcVideoModel model, String name, Object... args) throws InstantReloadException {
        // This result is discarded; the same hash is computed again for the message below.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/iot/data/model/IpcVideoModel"));
    }
}
