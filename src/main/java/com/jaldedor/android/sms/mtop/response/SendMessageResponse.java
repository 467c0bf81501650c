/*
 * Carries the outcome of a send request. The response holds Data, and Data holds a SendResult with
 * a numeric code, a message, the mobile numbers that failed and the package ids that failed.
 * SendResult.isSendSuccess reports true only when the code is 1. Each accessor first checks its
 * own class's static IpChange field and, when one is set, hands the call with its arguments to
 * ipc$dispatch, skipping the field; otherwise it uses the field directly. Setters on SendResult
 * and Data return this for chaining, while the response's own setData returns void.
 */
package com.jaldedor.android.sms.mtop.response;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class SendMessageResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    /**
     * Has the same value that isSendSuccess compares the code against. That method uses the
     * literal 1, so changing this constant would not change its result.
     */
    public static final int SEND_SUCCESS = 1;
    private Data data;

    /**
     * Covariant override of BaseOutDo's getData; it returns null until setData has stored a Data.
     */
    @Override
    public Data getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Data) ipChange.ipc$dispatch("getData.()Lcom/jaldedor/android/sms/mtop/response/SendMessageResponse$Data;", new Object[]{this});
        }
        return data;
    }

    /**
     * When the hook is installed this returns after dispatching, and the data field keeps its
     * previous value.
     */
    public void setData(Data data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/jaldedor/android/sms/mtop/response/SendMessageResponse$Data;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    /**
     * Always throws: a null s fails at hashCode, and any other key leads to an
     * InstantReloadException. Both pass unchanged through rethrow$.
     */
    public static Object ipc$super(SendMessageResponse response, String s, Object... os) {
        try {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/sms/mtop/response/SendMessageResponse"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows the argument unchanged. The declared T is erased, so checked exceptions pass
     * without being declared.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Middle wrapper of the reply. As a non-static inner class, it is tied to an enclosing
     * SendMessageResponse instance.
     */
    @Keep
    public class Data {
        public static transient volatile IpChange $ipChange;
        private SendResult data;

        public Data() {
        }

        public SendResult getData() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (SendResult) ipChange.ipc$dispatch("getData.()Lcom/jaldedor/android/sms/mtop/response/SendMessageResponse$SendResult;", new Object[]{this});
            }
            return data;
        }

        /**
         * Returns this; for example, data.setData(r).getData() yields r.
         */
        public Data setData(SendResult sendResult) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Data) ipChange.ipc$dispatch("setData.(Lcom/jaldedor/android/sms/mtop/response/SendMessageResponse$SendResult;)Lcom/jaldedor/android/sms/mtop/response/SendMessageResponse$Data;", new Object[]{this, sendResult});
            }
            this.data = sendResult;
            return this;
        }
    }

    /**
     * Holds the code, the message and the two failure lists for one send.
     */
    @Keep
    public class SendResult {
        public static transient volatile IpChange $ipChange;
        /**
         * Defaults to 0, so a SendResult whose code was never set reports isSendSuccess() as
         * false.
         */
        private int code;
        /**
         * Null until set. The reference is kept as passed, so later changes to the caller's list
         * show here.
         */
        private List<String> failMobiles;
        /**
         * Stored separately from failMobiles, and nothing here relates the two lists.
         */
        private List<String> failPackageIds;
        private String message;

        public SendResult() {
        }

        public int getCode() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("getCode.()I", new Object[]{this})).intValue();
            }
            return code;
        }

        public SendResult setCode(int code) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                // The int is boxed with Integer.valueOf so it fits in the dispatcher's Object[]
                // arguments.
                return (SendResult) ipChange.ipc$dispatch("setCode.(I)Lcom/jaldedor/android/sms/mtop/response/SendMessageResponse$SendResult;", new Object[]{this, Integer.valueOf(code)});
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

        public SendResult setMessage(String message) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (SendResult) ipChange.ipc$dispatch("setMessage.(Ljava/lang/String;)Lcom/jaldedor/android/sms/mtop/response/SendMessageResponse$SendResult;", new Object[]{this, message});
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

        public SendResult setFailMobiles(List<String> failMobiles) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (SendResult) ipChange.ipc$dispatch("setFailMobiles.(Ljava/util/List;)Lcom/jaldedor/android/sms/mtop/response/SendMessageResponse$SendResult;", new Object[]{this, failMobiles});
            }
            this.failMobiles = failMobiles;
            return this;
        }

        /**
         * Returns the stored reference, or null when setFailPackageIds was never called.
         */
        public List<String> getFailPackageIds() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (List) ipChange.ipc$dispatch("getFailPackageIds.()Ljava/util/List;", new Object[]{this});
            }
            return failPackageIds;
        }

        /**
         * Accepts null, which makes getFailPackageIds return null again.
         */
        public SendResult setFailPackageIds(List<String> failPackageIds) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (SendResult) ipChange.ipc$dispatch("setFailPackageIds.(Ljava/util/List;)Lcom/jaldedor/android/sms/mtop/response/SendMessageResponse$SendResult;", new Object[]{this, failPackageIds});
            }
            this.failPackageIds = failPackageIds;
            return this;
        }

        /**
         * Reads only code and never looks at the failure lists, so a code of 1 gives true even if
         * failMobiles is non-empty. With a hook installed, the dispatcher's Boolean decides
         * instead.
         */
        public boolean isSendSuccess() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("isSendSuccess.()Z", new Object[]{this})).booleanValue();
            }
            return 1 == this.code;
        }
    }

}
