/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.customer.sdk;

import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;

public class CnmSessionInfo {

    public static String getSessionId() {
        SessionInfo info = LoginManager.getInstance().getSessionInfo();
        return info == null ? null : info.getSessionId();
    }

    public static Long getCnAccountId() {
        SessionInfo info = LoginManager.getInstance().getSessionInfo();
        return info == null ? null : info.getCnAccountId();
    }

    public static Long getEmployeeId() {
        SessionInfo info = LoginManager.getInstance().getSessionInfo();
        return info == null ? null : info.getEmployeeId();
    }
}
