/*
 * Holds route paths and extra keys for the message list and detail pages under /message/. Its
 * launchers build a postcard through newPostcard, add extras and navigate from the given activity.
 */
package com.jaldedor.android.router;

import android.app.Activity;

import com.jaldedor.android.router.internal.BaseRouter;

public class MessageRouter extends BaseRouter {
    private static final String URL_PREFIX = "/message/";

    public static final String MESSAGE_LIST = URL_PREFIX + "list";
    public static final String MESSAGE_DETAIL = URL_PREFIX + "detail";
    //消息模块的跳转及服务
    public static final String MESSAGE_MODULE_SERVIE = URL_PREFIX + "message_service";

    //消息类型key
    public static final String EXTRA_MESSAGE_TYPE = "messageType";

    public static final String EXTRA_LOG_ID = "logId";

    //消息内容类型
    public static final String EXTRA_CONTENT_TYPE = "contentType";

    public static void launchMessageListActivity(Activity activity) {
        newPostcard(activity, MESSAGE_LIST)
                .navigation(activity);
    }

    /**
     * Converts actionType to its decimal string, so 2 becomes "2". The list page therefore
     * receives EXTRA_MESSAGE_TYPE as a string, the same type the detail launcher writes under that
     * key.
     */
    public static void launchMessageListActivity(Activity activity,int actionType) {
        newPostcard(activity, MESSAGE_LIST)
                .withString(EXTRA_MESSAGE_TYPE, String.valueOf(actionType))
                .navigation(activity);
    }

    public static void launchMessageDetailActivity(Activity activity,String messageKey, String logId) {
        newPostcard(activity, MESSAGE_DETAIL)
                .withString(EXTRA_MESSAGE_TYPE, messageKey)
                .withString(EXTRA_LOG_ID, logId)
                .navigation(activity);
    }
}
