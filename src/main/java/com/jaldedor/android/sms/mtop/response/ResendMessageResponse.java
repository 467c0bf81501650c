/*
 * Carries the outcome of a resend request. The response holds Data, and Data holds a ResendResult
 * with a numeric code, a message and the mobile numbers that failed. ResendResult.isSendSuccess
 * turns the code into a yes-or-no answer that is true only for 1. Each accessor starts with the
 * same check on its class's static IpChange field. When one is installed, it passes the call and
 * its arguments to ipc$dispatch instead of touching the field; otherwise it works on the field
 * directly.
 */
package com.jaldedor.android.sms.mtop.response;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class ResendMessageResponse extends BaseOutDo {
    /**
     * Static, so one value serves every ResendMessageResponse; the nested Data and ResendResult
     * classes each keep their own.
     */
    public static transient volatile IpChange $ipChange;
    private Data data;

    /**
     * Null until setData is called, so a caller chaining getData().getData() gets a
     * NullPointerException if nothing was stored.
     */
    @Override
    public Data getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Data) ipChange.ipc$dispatch("getData.()Lcom/jaldedor/android/sms/mtop/response/ResendMessageResponse$Data;", new Object[]{this});
        }
        return data;
    }

    public void setData(Data data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/jaldedor/android/sms/mtop/response/ResendMessageResponse$Data;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    /**
     * Never returns normally. The key's hash is taken first, so a null key fails there, and any
     * other key produces an InstantReloadException that names the key and this class.
     */
    public static Object ipc$super(ResendMessageResponse response, String s, Object... os) {
        try {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/sms/mtop/response/ResendMessageResponse"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Relies on generic erasure: the cast to T is not checked at run time, so even a checked
     * Throwable is rethrown as is.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Wrapper between the response and ResendResult. Being non-static, it needs an enclosing
     * ResendMessageResponse to be created.
     */
    @Keep
    public class Data {
        public static transient volatile IpChange $ipChange;
        private ResendResult data;

        public Data() {
        }

        public ResendResult getData() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ResendResult) ipChange.ipc$dispatch("getData.()Lcom/jaldedor/android/sms/mtop/response/ResendMessageResponse$ResendResult;", new Object[]{this});
            }
            return data;
        }

        /**
         * Returns this, so setData can be chained with other calls on the same Data.
         */
        public Data setData(ResendResult resendResult) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Data) ipChange.ipc$dispatch("setData.(Lcom/jaldedor/android/sms/mtop/response/ResendMessageResponse$ResendResult;)Lcom/jaldedor/android/sms/mtop/response/ResendMessageResponse$Data;", new Object[]{this, resendResult});
            }
            this.data = resendResult;
            return this;
        }
    }

    /**
     * Result fields read by callers after a resend; isSendSuccess is the one derived value.
     */
    @Keep
    public class ResendResult {
        public static transient volatile IpChange $ipChange;
        /**
         * Defaults to 0, so isSendSuccess is false on a ResendResult whose code was never set.
         */
        private int code;
        /**
         * Null until set. The reference is stored and returned without copying.
         */
        private List<String> failMobiles;
        private String message;

        public ResendResult() {
        }

        public int getCode() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("getCode.()I", new Object[]{this})).intValue();
            }
            return code;
        }

        public ResendResult setCode(int code) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                // Boxes the int so it can travel in the Object[] argument array.
                return (ResendResult) ipChange.ipc$dispatch("setCode.(I)Lcom/jaldedor/android/sms/mtop/response/ResendMessageResponse$ResendResult;", new Object[]{this, Integer.valueOf(code)});
            }
            this.code = code;
            return this;
        }

        public String getMessage() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getMessage.()Ljava/lang/String;", new Object[]{this});
            }
            return message;
        }

        public ResendResult setMessage(String message) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ResendResult) ipChange.ipc$dispatch("setMessage.(Ljava/lang/String;)Lcom/jaldedor/android/sms/mtop/response/ResendMessageResponse$ResendResult;", new Object[]{this, message});
            }
            this.message = message;
            return this;
        }

        public List<String> getFailMobiles() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (List) ipChange.ipc$dispatch("getFailMobiles.()Ljava/util/List;", new Object[]{this});
            }
            return failMobiles;
        }

        public ResendResult setFailMobiles(List<String> failMobiles) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ResendResult) ipChange.ipc$dispatch("setFailMobiles.(Ljava/util/List;)Lcom/jaldedor/android/sms/mtop/response/ResendMessageResponse$ResendResult;", new Object[]{this, failMobiles});
            }
            this.failMobiles = failMobiles;
            return this;
        }

        /**
         * For example, code 1 gives true, while 0, 2 or -1 give false. When a hook is installed,
         * the dispatcher's Boolean is unwrapped instead and the comparison is skipped.
         */
        public boolean isSendSuccess() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("isSendSuccess.()Z", new Object[]{this})).booleanValue();
            }
            // Compares with the literal 1, the same value as SendMessageResponse.SEND_SUCCESS.
            return 1 == this.code;
        }
    }

}
