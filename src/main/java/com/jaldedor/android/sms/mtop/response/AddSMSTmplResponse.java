/*
 * Holds the reply to a template-add request in three nested layers: the response holds Data, Data
 * holds Result, and Result holds a code, a message, a template id and a list of sensitive words.
 * Every accessor first reads its own class's static $ipChange field. When that field holds an
 * IpChange, the call goes to its ipc$dispatch with a method key and the receiver plus arguments,
 * and the local field is left untouched. Otherwise the plain field is read or written. Callers
 * reach the template id through getData().getData().getTemplateId(), and either outer layer can be
 * null.
 */
package com.jaldedor.android.sms.mtop.response;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class AddSMSTmplResponse extends BaseOutDo {
    /**
     * One static hook is shared by every instance of this class. When it is null the instanceof
     * test fails, so the field logic runs. Data and Result declare their own hooks, so setting
     * this one does not redirect them.
     */
    public static transient volatile IpChange $ipChange;
    private Data data;

    /**
     * Narrows BaseOutDo's getData to return this class's Data, and returns null until setData has
     * stored one.
     */
    @Override
    public Data getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The key is the method name followed by its JVM descriptor. Together with this, it is
            // the only thing passed that identifies which accessor is being called, so renaming
            // the method or changing its types leaves this string out of step.
            return (Data) ipChange.ipc$dispatch("getData.()Lcom/jaldedor/android/sms/mtop/response/AddSMSTmplResponse$Data;", new Object[]{this});
        }
        return data;
    }

    public void setData(Data data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Returns straight after dispatching, so a setter redirected this way never stores
            // data in the local field.
            ipChange.ipc$dispatch("setData.(Lcom/jaldedor/android/sms/mtop/response/AddSMSTmplResponse$Data;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    /**
     * Takes a method key and always ends by throwing. A null key fails at s.hashCode() with
     * NullPointerException, and any other key gets an InstantReloadException naming the key, its
     * hash and this class; for example, the key "x" is reported with hashcode 120. Both exceptions
     * leave through rethrow$ unchanged, and os is never read.
     */
    public static Object ipc$super(AddSMSTmplResponse response, String s, Object... os) {
        try {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/sms/mtop/response/AddSMSTmplResponse"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws the given Throwable cast to the type variable T, so a checked exception can escape
     * without a throws clause. It never returns; the RuntimeException return type only lets
     * callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Keep
    public class Data {
        public static transient volatile IpChange $ipChange;
        private Result data;

        public Result getData() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Result) ipChange.ipc$dispatch("getData.()Lcom/jaldedor/android/sms/mtop/response/AddSMSTmplResponse$Result;", new Object[]{this});
            }
            return data;
        }

        /**
         * Returns this, so calls can chain; for example, data.setData(result).getData() gives back
         * result.
         */
        public Data setData(Result result) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Data) ipChange.ipc$dispatch("setData.(Lcom/jaldedor/android/sms/mtop/response/AddSMSTmplResponse$Result;)Lcom/jaldedor/android/sms/mtop/response/AddSMSTmplResponse$Data;", new Object[]{this, result});
            }
            this.data = result;
            return this;
        }
    }

    /**
     * Outcome of the add call, read by callers through getCode, getMessage, getTemplateId and
     * getSensitiveWords.
     */
    @Keep
    public class Result {
        public static transient volatile IpChange $ipChange;
        /**
         * Named values for code. Nothing in this class compares code with them, so callers do that
         * themselves, for example getCode() == SENSITIVE_WORDS before reading getSensitiveWords().
         */
        public static final int FAIL = 0;
        public static final int SENSITIVE_WORDS = 2;
        public static final int SUCCESS = 1;
        /**
         * Defaults to 0, which equals FAIL, so a Result whose code was never set reads as a
         * failure.
         */
        private int code;
        private String message;
        /**
         * Null until set. The list reference is stored and returned as is, so changes made through
         * either side show in both.
         */
        private List<String> sensitiveWords;
        private String templateId;

        public String getTemplateId() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getTemplateId.()Ljava/lang/String;", new Object[]{this});
            }
            return templateId;
        }

        public void setTemplateId(String templateId) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setTemplateId.(Ljava/lang/String;)V", new Object[]{this, templateId});
                return;
            }
            this.templateId = templateId;
        }

        public int getCode() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                // The dispatcher returns Object, so an int result comes back boxed and is
                // unwrapped through Number.
                return ((Number) ipChange.ipc$dispatch("getCode.()I", new Object[]{this})).intValue();
            }
            return code;
        }

        public Result setCode(int code) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                // The int argument is boxed with Integer.valueOf so it fits in the Object[] handed
                // to the dispatcher.
                return (Result) ipChange.ipc$dispatch("setCode.(I)Lcom/jaldedor/android/sms/mtop/response/AddSMSTmplResponse$Result;", new Object[]{this, Integer.valueOf(code)});
            }
            this.code = code;
            return this;
        }

        public List<String> getSensitiveWords() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (List) ipChange.ipc$dispatch("getSensitiveWords.()Ljava/util/List;", new Object[]{this});
            }
            return sensitiveWords;
        }

        public Result setSensitiveWords(List<String> sensitiveWords) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Result) ipChange.ipc$dispatch("setSensitiveWords.(Ljava/util/List;)Lcom/jaldedor/android/sms/mtop/response/AddSMSTmplResponse$Result;", new Object[]{this, sensitiveWords});
            }
            this.sensitiveWords = sensitiveWords;
            return this;
        }

        public String getMessage() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getMessage.()Ljava/lang/String;", new Object[]{this});
            }
            return message;
        }

        public Result setMessage(String message) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Result) ipChange.ipc$dispatch("setMessage.(Ljava/lang/String;)Lcom/jaldedor/android/sms/mtop/response/AddSMSTmplResponse$Result;", new Object[]{this, message});
            }
            this.message = message;
            return this;
        }
    }

}
