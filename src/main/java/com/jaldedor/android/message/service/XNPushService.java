/*
 * Handles push SDK callbacks. onMessage reads the id and JSON body extras, drops expired messages,
 * fills a MessageBody and binds to XNPushMainProcessService to pass it across; the bind callback
 * unbinds right after that one call. deliverMessage is the local fallback: showNotification builds
 * a RedirectActivity PendingIntent carrying the message id, url and every ext field. It then posts
 * either through BlockingNotificationHelper for messageType 1 or on this class's own channel.
 * onCreate must run first, because it creates both channels and the helper that showNotification
 * uses.
 */
package com.jaldedor.android.message.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.agoo.TaobaoBaseIntentService;
import com.jaldedor.android.common.message.MessageBody;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.message.IMessageInterface;
import com.jaldedor.android.message.activity.RedirectActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives push messages in the push process. Each one is parsed into a MessageBody and handed to
 * the main process over a binder. This service posts the notification itself only when binding
 * fails, the binder call fails or the main process returns false.
 */
public class XNPushService extends TaobaoBaseIntentService {

    /**
     * Created in onCreate; showNotification relies on it for messageType 1.
     */
    private BlockingNotificationHelper notificationHelper;

    /**
     * Ids "1" differ from the helper's "2", so default-importance pushes and type-1 pushes use two
     * separate channels.
     */
    private static final String CHANNEL_ID = "1";
    private static final String CHANNEL_NAME = "jaldedor_channel";
    private static final String GROUP_ID = "1";
    private static final String GROUP_NAME = "jaldedor_group";

    /**
     * 注册回调
     */
    @Override
    public void onRegistered(Context context, String s) {
    }

    @Override
    public void onError(Context context, String s) {
    }

    @Override
    public void onUnregistered(Context context, String s) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both channels are registered here, before any message arrives, because on O+ a
        // notification posted to an unregistered channel id is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels();
        }
        notificationHelper = new BlockingNotificationHelper(getApplicationContext());
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannels() {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannelGroup(new NotificationChannelGroup(GROUP_ID, GROUP_NAME));
        // IMPORTANCE_DEFAULT with no custom sound, unlike the helper's high-importance channel
        // with its own sound.
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.GREEN);
        notificationChannel.setShowBadge(true);
        notificationChannel.setGroup(GROUP_ID);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * 推送消息
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onMessage(Context context, Intent intent) {
        // "body" must be a JSON object string; otherwise the JSONException below is caught and the
        // message is dropped without a notification.
        String messageId = intent.getStringExtra("id");
        String messageContent = intent.getStringExtra("body");
        XNLog.i("XNPushService", "收到消息：messageId=" + messageId + " messageContent=" + messageContent);
        try {
            JSONObject jsonObject = new JSONObject(messageContent);
            // optString gives an empty string for missing keys, so a body without title, text or
            // url is still forwarded with empty fields.
            String title = jsonObject.optString("title");
            String content = jsonObject.optString("text");
            String url = jsonObject.optString("url");
            JSONObject extObj = jsonObject.optJSONObject("exts");
            MessageBody messageBody = new MessageBody();
            messageBody.setMessageId(messageId);
            messageBody.setTitle(title);
            messageBody.setContent(content);
            messageBody.setUrl(url);
            if (extObj != null) {
                // The whole exts object is kept as text; showNotification later turns each of its
                // keys into an Intent extra.
                messageBody.setExtInfo(extObj.toString());
                // Expiry is checked before forwarding, so an expired message neither reaches the
                // main process nor shows a notification.
                if (isMessageExpired(extObj)) {
                    XNLog.e("XNPushService", "消息过期 messageId=" + messageId + " messageContent=" + messageContent + " extObj=" + extObj.toString());
                    return;
                }
                // Defaults to 0 when absent, which takes the own-channel branch in
                // showNotification.
                int messageType = extObj.optInt("messageType", 0);
                messageBody.setMessageType(messageType);
                String bizCode = extObj.optString("bizCode", "");
                String voiceContent = extObj.optString("voiceContent", "");
                String useVoice = extObj.optString("useVoice", "");
                messageBody.setBizCode(bizCode);
                messageBody.setUseVoice(useVoice);
                messageBody.setVoiceContent(voiceContent);
            }
            // Returns as soon as the bind is requested; the hand-off happens later in
            // onServiceConnected, so the log after this line does not mean the message was
            // handled.
            forwardToMainProcess(context, messageBody);

            XNLog.i("XNPushService", "收到消息：content=" + content + "  title=" + title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A message is expired only when expireTime is a positive millisecond timestamp already in the
     * past. For example, expireTime 1000 against the current time returns true. 0, a negative
     * value or a non-numeric string (optLong falls back to 0) keeps the message.
     */
    private boolean isMessageExpired(@NonNull JSONObject extObj) {
        if (extObj.has("expireTime")) {
            long expireTime = extObj.optLong("expireTime", 0);
            if (expireTime > 0 && System.currentTimeMillis() > expireTime) {
                return true;
            }
        }
        return false;
    }


    /**
     * A new ServiceConnection is made for each message and captures that message, so separate
     * messages each get their own bind and callback.
     */
    private void forwardToMainProcess(Context context, MessageBody messageBody) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                forwardMessage(service);
                // Unbinds right after the single call, so each connection is used once and not
                // held open.
                getApplicationContext().unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.e("XNPushService", "onServiceDisconnected");
            }

            // 主进程未处理时，由本进程弹出通知
            private void forwardMessage(IBinder service) {
                try {
                    IMessageInterface messageInterface = IMessageInterface.Stub.asInterface(service);
                    // Synchronous binder call into the main process; its result decides whether
                    // this process must show the notification.
                    boolean result = messageInterface.onMessageArrived(messageBody);
                    if (!result) {
                        deliverMessage(XNPushService.this,context, messageBody);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // A failed binder call is treated like an unhandled message, so the user still
                    // sees the notification.
                    deliverMessage(XNPushService.this, context, messageBody);
                }
            }
        };
        Intent intent = new Intent();
        // Explicit component pointing at XNPushMainProcessService in the named package.
        intent.setComponent(new ComponentName("com.jaldedor.andriod.xnapp", "com.jaldedor.android.message.service.XNPushMainProcessService"));
        boolean bindResult = getApplicationContext().bindService(intent, connection, BIND_AUTO_CREATE);
        // When bindService returns false no connection callback follows, so the notification is
        // posted here straight away.
        if (!bindResult) {
            deliverMessage(XNPushService.this, context, messageBody);
        }
        Log.i("DevTest", "bindService = " + bindResult);

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(Context context, MessageBody messageBody) {
        String messageId = messageBody.getMessageId();
        // The hash serves as both the notification id and the PendingIntent request code. A
        // repeated message id therefore replaces its earlier notification, and FLAG_UPDATE_CURRENT
        // refreshes that intent's extras.
        int notifyId = Math.abs(messageId.hashCode());
        Intent intent = new Intent(context, RedirectActivity.class);
        intent.putExtra("extraMessageId", messageId);
        intent.putExtra("extraUrl", messageBody.getUrl());
        putExtrasFromJson(intent, messageBody.getExtInfo());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Type 1 goes through the helper's high-importance channel with its sound; every other
        // type falls through to this class's channel "1".
        if (messageBody.getMessageType() == 1) {
            notificationHelper.showNotification(getApplicationContext(), pendingIntent, notifyId, messageBody.getTitle(), messageBody.getContent());
            return;
        }
        Notification.Builder builder = new Notification.Builder(this);
        // Below O there are no channels, so the builder's defaults apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }
        builder.setContentIntent(pendingIntent);
        builder.setContentText(messageBody.getContent()).setContentTitle(messageBody.getTitle())
                .setAutoCancel(true).setSmallIcon(com.jaldedor.android.message.R.drawable.icon_logo_launcher);
        NotificationManager m = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        resetMessageCount(notification);
        m.notify(notifyId, notification);
    }

    /**
     * Puts each top-level key of the exts JSON into the Intent as a String extra, with nested
     * objects and arrays as their JSON text. An ext key named extraMessageId or extraUrl
     * overwrites the value set before. Empty or null extInfo adds nothing, and a parse failure is
     * printed, keeping any extras already added.
     */
    private void putExtrasFromJson(@NonNull Intent intent, String extInfo) {
        if (!TextUtils.isEmpty(extInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(extInfo);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object valueObj = jsonObject.get(key);
                    if (valueObj != null) {
                        String value = valueObj.toString();
                        intent.putExtra(key, value);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Same reflective reset as the helper's: sets the count to 0 through an extraNotification
     * field if the class has one, and otherwise only prints the failure.
     */
    private void resetMessageCount(Notification notification) {
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the connection callback and the bind-failure path; it needs the live service
     * instance because showNotification uses that instance's helper and channel.
     */
    public static void deliverMessage(XNPushService service, Context context, MessageBody messageBody) {
        service.showNotification(context, messageBody);
    }

}
