/*
 * Posts high-importance notifications that play the bundled dingding sound resource. On Android O
 * and later, the constructor registers a channel group and a channel with that sound, so an
 * instance must be built before showNotification posts on that channel. On older releases the
 * sound is attached to each notification instead. showNotification builds the notification, passes
 * it through a reflective message-count reset, then posts it under the caller's id through a
 * lazily fetched NotificationManager.
 */
package com.jaldedor.android.message.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.jaldedor.android.resource.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BlockingNotificationHelper {
    /**
     * These ids differ from the "1" ids XNPushService registers, so the two kinds of notification
     * keep separate channel settings.
     */
    private static final String CHANNEL_ID = "2";
    private static final String CHANNEL_NAME = "jaldedor_task";
    private static final String GROUP_ID = "2";
    private static final String GROUP_NAME = "task_group";
    /**
     * Built once in the constructor, then reused by the channel on O+ and by each notification
     * below O.
     */
    private final Uri soundUri;

    /**
     * Fetched on the first showNotification call and reused afterwards; the constructor uses its
     * own local manager.
     */
    private NotificationManager notificationManager;
    /**
     * 应用进程需要创建通知渠道
     */
    public BlockingNotificationHelper(Context context) {
        soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.dingding);
        NotificationManager systemService = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            systemService.createNotificationChannelGroup(new NotificationChannelGroup(GROUP_ID, GROUP_NAME));
            // On O+ the channel's importance and sound decide how these notifications alert. The
            // system keeps a channel's settings once it exists, so changing these values may not
            // affect a channel already on a device.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLightColor(Color.GRAY);
            notificationChannel.enableLights(true);
            notificationChannel.setShowBadge(true);
            notificationChannel.setGroup(GROUP_ID);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().
                    setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).
                    setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            notificationChannel.setSound(soundUri,audioAttributes);
            systemService.createNotificationChannel(notificationChannel);
        }
    }

    public void showNotification(Context context, PendingIntent pendingIntent, int id, String title, String content) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(com.jaldedor.android.message.R.drawable.icon_logo_launcher)  //设置通知小ICON（通知栏）
                .setContentTitle(title)  //设置通知标题（上滑）
                .setContentText(content)  //设置通知内容（上滑）
                .setAutoCancel(true)  //点击通知后自动关闭
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent);

        // 低版本没有渠道，声音直接设置在通知上
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mBuilder.setSound(soundUri);
        }

        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Notification notification = mBuilder.build();
        // Applied to the built Notification, because the reflection reads a field of that object
        // rather than the builder.
        resetMessageCount(notification);
        notificationManager.notify(id, notification);
    }

    /**
     * Looks up a declared field named extraNotification on the Notification's class and calls its
     * setMessageCount(int) with 0. If the field or method is absent or access fails, the Throwable
     * is only printed, so posting still goes ahead.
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
}
