/*
 * A serializable holder for a service result, carrying a success flag, a status string, an error
 * code and message, and a payload of type T. It only stores what its setters receive, with no rule
 * tying success to the error fields. Each accessor first checks the static $ipChange field. When
 * that field is set, the call goes to ipc$dispatch with a key and the arguments, and the method's
 * own field is neither read nor written.
 */
package com.jaldedor.android.common.net.response;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class BaseOutResponse<T> extends Object
    implements Serializable {

    /**
     * Static and transient, so it is shared by every instance and never written out when an
     * instance is serialized.
     */
    public static transient volatile IpChange $ipChange;
    private boolean success;
    private String status;
    private String errorCode;
    private String errorMsg;
    /**
     * Under Java serialization, the response serializes only if the runtime payload object is
     * itself Serializable.
     */
    private T data;

    public BaseOutResponse() {
    }

    public void setData(T data) {
        IpChange ipc = BaseOutResponse.$ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            ipc.ipc$dispatch("f4f836cf", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    public T getData() {
        IpChange ipc = BaseOutResponse.$ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            // This is an unchecked cast to T, so a wrong type shows up as ClassCastException where
            // the caller uses the value, not here.
            return (T) ipc.ipc$dispatch("4ca84d6b", new Object[]{this});
        } else {
            return this.data;
        }
    }

    public void setErrorCode(String errorCode) {
        IpChange ipc = BaseOutResponse.$ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            ipc.ipc$dispatch("710bac24", new Object[]{this, errorCode});
        } else {
            this.errorCode = errorCode;
        }
    }

    public String getErrorCode() {
        IpChange ipc = BaseOutResponse.$ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            return (String) ipc.ipc$dispatch("f72feefa", new Object[]{this});
        } else {
            return this.errorCode;
        }
    }

    public void setErrorMsg(String errorMsg) {
        IpChange ipc = BaseOutResponse.$ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            ipc.ipc$dispatch("e298332c", new Object[]{this, errorMsg});
        } else {
            this.errorMsg = errorMsg;
        }
    }

    public String getErrorMsg() {
        IpChange ipc = BaseOutResponse.$ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            return (String) ipc.ipc$dispatch("e1cc388a", new Object[]{this});
        } else {
            return this.errorMsg;
        }
    }

    public void setSuccess(boolean success) {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            // The flag is boxed to fit the Object[] argument array.
            ipc.ipc$dispatch("6d88968c", new Object[]{this, new Boolean(success)});
        } else {
            this.success = success;
        }
    }

    public boolean isSuccess() {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            // If the dispatcher returns null, unboxing it here throws NullPointerException.
            return (Boolean)ipc.ipc$dispatch("6049a784", new Object[]{this});
        } else {
            return this.success;
        }
    }

    public String getStatus() {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            return (String)ipc.ipc$dispatch("71829d11", new Object[]{this});
        } else {
            return status;
        }
    }

    public void setStatus(String status) {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            ipc.ipc$dispatch("5e7af285", new Object[]{this, status});
        } else {
            this.status = status;
        }
    }
}
