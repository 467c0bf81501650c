/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.customer.sdk;

import android.text.TextUtils;

import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnloginsdk.customer.x.domain.CnmAccountInfo;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;

public class CnmUserInfoService {

    /** The account of the current session; a failure while nobody is signed in. */
    public static void queryAccountInfo(RpcCallback<CnmAccountInfo> callback) {
        SessionInfo session = LoginManager.getInstance().getSessionInfo();
        if (session == null) {
            callback.onCompletion(ResponseResult.<CnmAccountInfo>failure("SESSION_EXPIRED", "not logged in"));
            return;
        }
        CnmAccountInfo info = new CnmAccountInfo();
        info.setCnAccountId(session.getCnAccountId());
        info.setNick(session.getAccount());
        String account = session.getAccount();
        info.setMobile(account != null && TextUtils.isDigitsOnly(account) ? account : null);
        java.io.File avatar = com.milavan.cnloginsdk.utils.UploadFileUtil.avatarFile(
                com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig.getContext(), session.getCnAccountId());
        if (avatar != null && avatar.exists()) {
            info.setAvatarUrl(android.net.Uri.fromFile(avatar).toString());
        }
        callback.onCompletion(ResponseResult.success(info));
    }
}
