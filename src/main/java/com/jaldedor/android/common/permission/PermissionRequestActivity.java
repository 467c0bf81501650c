package com.jaldedor.android.common.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * 透明的权限申请页：替 PermissionTask 发起系统权限申请（或打开悬浮窗、通知设置页），
 * 把结果交回 PermissionTask 后立即关闭。
 */
public class PermissionRequestActivity extends AppCompatActivity {

    private static final String EXTRA_PERMISSION = "necessary_permission";

    private static final int REQUEST_PERMISSION = 0x101;

    private static final int REQUEST_SETTING = 0x102;

    private NecessaryPermission permission;

    public static void startPermissionActivity(Context context, NecessaryPermission permission) {
        if (context == null || permission == null) {
            return;
        }
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra(EXTRA_PERMISSION, permission.name());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开本应用的通知设置页，打不开时退到应用详情页。
     */
    public static void tryJumpNotifyPage(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(notifySettingIntent(activity), REQUEST_SETTING);
    }

    private static Intent notifySettingIntent(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(EXTRA_PERMISSION);
        try {
            permission = name == null ? null : NecessaryPermission.valueOf(name);
        } catch (IllegalArgumentException e) {
            permission = null;
        }
        if (permission == null) {
            finish();
            return;
        }
        if (savedInstanceState != null) {
            // 重建时申请已在进行中，等结果回来
            return;
        }
        try {
            if (permission == NecessaryPermission.FLOAT_WINDOW) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())), REQUEST_SETTING);
            } else if (permission == NecessaryPermission.NOTIFICATION) {
                startActivityForResult(notifySettingIntent(this), REQUEST_SETTING);
            } else {
                ActivityCompat.requestPermissions(this, permission.permissionGroup, REQUEST_PERMISSION);
            }
        } catch (ActivityNotFoundException e) {
            deliverResult(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 记下被拒绝的权限（授予时清除），下次申请时 isNecessaryPermissionDenied 引导去设置
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            PermissionRequestManager.saveNecessaryPermissionDenied(permissions[i], grantResults[i] != PackageManager.PERMISSION_GRANTED);
        }
        PermissionTask.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (permission == NecessaryPermission.NOTIFICATION) {
            deliverResult(NotificationManagerCompat.from(this).areNotificationsEnabled());
            return;
        }
        PermissionTask.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    private void deliverResult(boolean granted) {
        int result = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        PermissionTask.onRequestPermissionsResult(REQUEST_SETTING, permission.permissionGroup, new int[]{result});
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
