/*
 * Serves as the base class for every SMS mtop request. Its constructor fills in fixed business
 * fields and attaches the login session, so each subclass instance carries them before its own
 * setters run. The getters return those fields, and ipc$super always throws.
 */
package com.jaldedor.android.sms.mtop;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.mtop.XNMtopRequest;
import com.jaldedor.android.login.XNLogin;

public class SmsMtopRequest extends XNMtopRequest {
    public static transient volatile IpChange $ipChange;
    public String bizChannel;
    public int bizId;
    public int sendType;

    /**
     * addXNCommonParams runs from the constructor, so subclasses get these values without calling
     * anything themselves.
     */
    public SmsMtopRequest() {
        addXNCommonParams();
    }

    private void addXNCommonParams() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5944bccf", new Object[]{this});
            return;
        }
        // These fixed values are written into every instance. Changing them here changes every SMS
        // request this module sends.
        bizId = 15;
        bizChannel = "XN_APP";
        sendType = 1;
        // setSession is called only when the login session is non-empty. Otherwise the request
        // keeps whatever session value XNMtopRequest starts with.
        String userSession = XNLogin.getUserSession();
        if (!TextUtils.isEmpty(userSession)) {
            setSession(userSession);
        }
    }

    public int getBizId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("14dc0c52", new Object[]{this})).intValue();
        }
        return bizId;
    }

    public String getBizChannel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("245b0653", new Object[]{this});
        }
        return bizChannel;
    }

    public int getSendType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("51bca4d2", new Object[]{this})).intValue();
        }
        return sendType;
    }

    /**
     * Always throws InstantReloadException. Its message holds the method name, that name's hash
     * code and this class's path.
     */
    public static Object ipc$super(SmsMtopRequest request, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/sms/mtop/SmsMtopRequest"));
    }

}
