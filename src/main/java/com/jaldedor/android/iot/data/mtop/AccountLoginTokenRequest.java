/*
 * Carries the login type and session id for the login-token MTOP call that the @MtopApi annotation
 * declares, pairing it with AccountLoginTokenResponse and setting NEED_ECODE and NEED_SESSION.
 * Each accessor reads or writes its field directly unless the static $ipChange is set; in that
 * case the call is forwarded to it with a string key and an object array holding the receiver and
 * any argument.
 */
package com.jaldedor.android.iot.data.mtop;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.mtop.XNMtopRequest;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;

@MtopApi(api = "mtop.milavan.cboss.cnaccount.apply.logintoken", clazz = AccountLoginTokenResponse.class, NEED_ECODE = true, NEED_SESSION = true)
public class AccountLoginTokenRequest extends XNMtopRequest {
    /**
     * Static and volatile, so a value installed at runtime is seen at once by every instance;
     * while it is null, every accessor uses its own field.
     */
    public static transient volatile IpChange $ipChange;

    public String getSessionId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? sessionId : (String) ipChange.ipc$dispatch("f8ede3e", new Object[]{this});
    }

    public void setSessionId(String sessionId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.sessionId = sessionId;
        } else {
            ipChange.ipc$dispatch("648aa560", new Object[]{this, sessionId});
        }
    }

    public String getLoginType() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? loginType : (String) ipChange.ipc$dispatch("e149d18c", new Object[]{this});
    }

    public void setLoginType(String loginType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.loginType = loginType;
        } else {
            ipChange.ipc$dispatch("ca2e1bd2", new Object[]{this, loginType});
        }
    }

    /**
     * Always throws InstantReloadException naming the requested method and its hash code, because
     * it has no method names to route to.
     */
    public static Object ipc$super(AccountLoginTokenRequest request, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/iot/data/mtop/AccountLoginTokenRequest"));
    }

    /**
     * Both fields start null and stay null until their setters run; the getters return them
     * unchanged.
     */
    private String loginType;
    private String sessionId;
}
