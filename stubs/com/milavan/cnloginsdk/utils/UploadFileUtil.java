/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.utils;

import android.content.Context;

import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnloginsdk.customer.x.domain.AvatarParam;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.milavan.cnloginsdk.network.callback.CNUploadProgessCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Avatar upload: the picture is kept on the device, one file per signed-in account. */
public class UploadFileUtil {
    public static final int ERROR_SESSION_INVALID = 14;
    public static final int ERROR_FILE = 2;

    public static File avatarFile(Context context, Long accountId) {
        if (context == null || accountId == null) {
            return null;
        }
        return new File(new File(context.getFilesDir(), "cnlogin_avatar"), accountId + ".jpg");
    }

    public static void upload(AvatarParam param, String sessionId, String appKey, String filePath, CNUploadProgessCallBack callBack) {
        SessionInfo session = LoginManager.getInstance().getSessionInfo();
        if (session == null || sessionId == null || !sessionId.equals(session.getSessionId())) {
            callBack.onFailure(ERROR_SESSION_INVALID, "session invalid");
            return;
        }
        File source = new File(filePath);
        Context context = param != null && param.getActivity() != null ? param.getActivity().getApplicationContext() : null;
        File target = avatarFile(context, session.getCnAccountId());
        if (!source.isFile() || target == null) {
            callBack.onFailure(ERROR_FILE, "file not found");
            return;
        }
        target.getParentFile().mkdirs();
        long total = source.length();
        long written = 0;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                written += n;
                callBack.onProgress(written, total);
            }
        } catch (Exception e) {
            callBack.onFailure(ERROR_FILE, String.valueOf(e.getMessage()));
            return;
        }
        callBack.onSuccess(target.getName());
    }
}
