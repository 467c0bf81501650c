/*
 * Builds the parameter map the network layer attaches for the user: the session, the employee id
 * under two keys and the login user id.
 */
package com.jaldedor.andriod.xnapp.app.init.mtop;

import com.milavan.bgx.mtop.ICNMtopUserInfoProvider;
import com.milavan.cnloginsdk.customer.sdk.CnmSessionInfo;
import com.jaldedor.android.login.XNLogin;

import java.util.HashMap;
import java.util.Map;

public class XNMtopUserInfoProvider implements ICNMtopUserInfoProvider {

    private final static String PERSONAL_SESSION_KEY = "personalSession";
    private final static String PERSONAL_USER_ID_KEY = "personalUserId";
    private final static String CP_EXECUTE_USER_ID_KEY = "cpExecuteUserId";
    private final static String DEFAULT_USER_ID_KEY = "defaultUserId";

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>(5);
        params.put(PERSONAL_SESSION_KEY, XNLogin.getUserSession());
        // A missing employee id is sent as 0, never as the text null.
        Long employeeId = CnmSessionInfo.getEmployeeId() == null ? Long.valueOf(0L) : CnmSessionInfo.getEmployeeId();
        params.put(CP_EXECUTE_USER_ID_KEY, String.valueOf(employeeId));

        params.put(DEFAULT_USER_ID_KEY, String.valueOf(employeeId));
        // defaultUserId holds the employee id; personalUserId holds
        // XNLogin.getUserId().
        params.put(PERSONAL_USER_ID_KEY, XNLogin.getUserId());
        return params;
    }
}
