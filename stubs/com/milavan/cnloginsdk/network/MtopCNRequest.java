/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.CnAccountVerifyDTO;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;

public class MtopCNRequest {
    public static final int ERROR_SESSION_INVALID = 14;
    public static final int ERROR_UNAVAILABLE = -1;

    /** Full info of the account whose session id is given; fails for any other session. */
    public static void getFullInfo(Context context, String sessionId, String appKey, CNCommonCallBack callback) {
        SessionInfo session = LoginManager.getInstance().getSessionInfo();
        if (session == null || TextUtils.isEmpty(sessionId) || !sessionId.equals(session.getSessionId())) {
            callback.onFailure(ERROR_SESSION_INVALID, "session invalid");
            return;
        }
        CnFullInfo info = new CnFullInfo();
        info.setCnAccountId(session.getCnAccountId());
        info.setEmployeeId(session.getEmployeeId());
        info.setNick(session.getAccount());
        String account = session.getAccount();
        info.setMobile(account != null && TextUtils.isDigitsOnly(account) ? account : null);
        info.setCnAccountVerifyDTO(new CnAccountVerifyDTO());
        callback.onSuccess(info);
    }

    /** The avatar last uploaded on this device for the session's account (UploadFileUtil keeps it). */
    public static void getAvatarUrl(Context context, String sessionId, String appKey, CNCommonCallBack callback) {
        SessionInfo session = LoginManager.getInstance().getSessionInfo();
        if (session == null || TextUtils.isEmpty(sessionId) || !sessionId.equals(session.getSessionId())) {
            callback.onFailure(ERROR_SESSION_INVALID, "session invalid");
            return;
        }
        java.io.File avatar = com.milavan.cnloginsdk.utils.UploadFileUtil.avatarFile(context, session.getCnAccountId());
        if (avatar == null || !avatar.exists()) {
            callback.onFailure(ERROR_UNAVAILABLE, "no avatar");
            return;
        }
        com.milavan.cnloginsdk.network.responseData.CnAvatarUrl url = new com.milavan.cnloginsdk.network.responseData.CnAvatarUrl();
        url.setAvatarUrl(android.net.Uri.fromFile(avatar).toString());
        url.setAvatarFileName(avatar.getName() + "_" + avatar.lastModified());
        callback.onSuccess(url);
    }

    /** Device-code login needs the sign-in service, which is absent: it always fails. */
    public static void doSsoLogin(Context context, String token, String appKey, CNCommonCallBack callback) {
        callback.onFailure(ERROR_UNAVAILABLE, "sso login unavailable");
    }
}
