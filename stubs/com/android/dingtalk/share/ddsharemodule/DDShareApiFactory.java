// Stand-in for the DingTalk share SDK's factory: the API sends a request as an Intent to the
// DingTalk app (package com.alibaba.android.rimet) when it is installed.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public class DDShareApiFactory {
    public static final String DD_PACKAGE = "com.alibaba.android.rimet";
    public static final String ACTION_SHARE = "com.alibaba.android.rimet.action.SHARE";

    public static IDDShareApi createDDShareApi(final Context context, final String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(DD_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(SendMessageToDD.Req req) {
                if (req == null || req.mMediaMessage == null || req.mMediaMessage.mMediaObject == null
                        || !req.mMediaMessage.mMediaObject.checkArgs() || !isDDAppInstalled()) {
                    return false;
                }
                Intent intent = new Intent(ACTION_SHARE).setPackage(DD_PACKAGE);
                intent.putExtra("appId", appId);
                intent.putExtra("callerPackage", context.getPackageName());
                req.toBundle(intent);
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(intent);
                    return true;
                } catch (RuntimeException e) {
                    return false;
                }
            }
        };
    }
}
