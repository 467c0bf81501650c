// Stand-in for the Agoo push SDK's registration. There is no push server: registration gives a
// token made from the device id (an app key, which the security guard stand-in doesn't hold, is
// not needed), and deliverMessage hands a message to the receiving service the
// app named, the way a pushed message arrives.
package com.taobao.agoo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class TaobaoRegister {
    private static volatile int sEnv;
    private static volatile String sServiceClass;
    private static volatile String sAccsTag;
    private static volatile String sDeviceToken;
    private static volatile String sAlias;
    private static final Set<String> CLICKED = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static void setEnv(Context context, int env) {
        sEnv = env;
    }

    public static void setAgooMsgReceiveService(String serviceClass) {
        sServiceClass = serviceClass;
    }

    public static void setAccsConfigTag(Context context, String tag) {
        sAccsTag = tag;
    }

    public static void register(Context context, String tag, String appKey, String appSecret, String utdid, IRegister callback) {
        if (context == null || utdid == null || utdid.isEmpty()) {
            if (callback != null) {
                callback.onFailure("504.1", "context or utdid empty");
            }
            return;
        }
        sAccsTag = tag;
        sDeviceToken = Integer.toHexString((appKey + "|" + utdid).hashCode()) + utdid;
        if (callback != null) {
            callback.onSuccess(sDeviceToken);
        }
    }

    public static void setAlias(Context context, String alias, ICallback callback) {
        if (sDeviceToken == null) {
            if (callback != null) {
                callback.onFailure("504.2", "not registered");
            }
            return;
        }
        sAlias = alias;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void clickMessage(Context context, String messageId, String extData) {
        if (messageId != null) {
            CLICKED.add(messageId);
        }
    }

    public static String getDeviceToken() {
        return sDeviceToken;
    }

    public static String getAlias() {
        return sAlias;
    }

    public static boolean isClicked(String messageId) {
        return CLICKED.contains(messageId);
    }

    /** Starts the receiving service with a pushed message ("id" and JSON "body"). */
    public static boolean deliverMessage(Context context, String messageId, String body) {
        if (context == null || sServiceClass == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), sServiceClass));
        intent.putExtra(TaobaoBaseIntentService.EXTRA_COMMAND, TaobaoBaseIntentService.COMMAND_MESSAGE);
        intent.putExtra("id", messageId);
        intent.putExtra("body", body);
        return context.startService(intent) != null;
    }
}
