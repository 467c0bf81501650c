/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.customer.sdk;

import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnloginsdk.customer.x.domain.CnmEmployeeInfo;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;

import java.util.ArrayList;
import java.util.List;

/** One employee record per account here: the session's own, in the session's tenant. */
public class CnmEmployeeService {

    public static void listEmployees(RpcCallback<List<CnmEmployeeInfo>> callback) {
        SessionInfo session = LoginManager.getInstance().getSessionInfo();
        if (session == null) {
            callback.onCompletion(ResponseResult.<List<CnmEmployeeInfo>>failure("SESSION_EXPIRED", "not logged in"));
            return;
        }
        List<CnmEmployeeInfo> list = new ArrayList<>();
        CnmEmployeeInfo info = new CnmEmployeeInfo();
        info.setEmployeeId(session.getEmployeeId());
        info.setEnterpriseId(session.getTenantId());
        list.add(info);
        callback.onCompletion(ResponseResult.success(list));
    }

    public static void switchEmployee(Long employeeId, RpcCallback<SessionInfo> callback) {
        SessionInfo session = LoginManager.getInstance().getSessionInfo();
        if (session == null || employeeId == null) {
            callback.onCompletion(ResponseResult.<SessionInfo>failure("SESSION_EXPIRED", "not logged in"));
            return;
        }
        session.setEmployeeId(employeeId);
        LoginManager.getInstance().updateLoginInfo(session);
        callback.onCompletion(ResponseResult.success(session));
    }
}
