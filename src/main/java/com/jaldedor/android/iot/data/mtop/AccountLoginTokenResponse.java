/*
 * Holds the result of the login-token call: a BaseOutDo whose data is a LoginToken, which in turn
 * wraps one string. getData overrides the base accessor with the LoginToken type, so callers reach
 * the token without a cast. As in the request class, each accessor forwards to $ipChange when it
 * is set.
 */
package com.jaldedor.android.iot.data.mtop;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class AccountLoginTokenResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;

    @Override
    public LoginToken getData() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? data : (LoginToken) ipChange.ipc$dispatch("7b96bd8", new Object[]{this});
    }

    public void setData(LoginToken data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.data = data;
        } else {
            ipChange.ipc$dispatch("4b4ee0ae", new Object[]{this, data});
        }
    }

    /**
     * Like the request's version, always throws InstantReloadException with the method name and
     * its hash code.
     */
    public static Object ipc$super(AccountLoginTokenResponse response, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/iot/data/mtop/AccountLoginTokenResponse"));
    }

    @Keep
    public static class LoginToken {
        public static transient volatile IpChange $ipChange;

        public String getData() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? data : (String) ipChange.ipc$dispatch("3f6b2ad9", new Object[]{this});
        }

        public void setData(String data) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.data = data;
            } else {
                ipChange.ipc$dispatch("427970bd", new Object[]{this, data});
            }
        }

        /**
         * The token text itself; it is null until set, so getData().getData() can be null even
         * when the outer data is present.
         */
        private String data;

    }

    /**
     * Null when the response carried no data, so callers must check it before reading the token
     * string.
     */
    private LoginToken data;

}
