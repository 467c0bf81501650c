package com.jaldedor.android.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.base.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统能力：拨号、设置页、相册、亮度、振动等。
 */
public class SystemUtil {

    private static final String TAG = "SystemUtil";

    private static boolean start(Context context, Intent intent) {
        if (context == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            LogUtils.e(TAG, "start activity failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * 打开拨号盘并填入号码（不直接拨出）。
     */
    public static void callPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim())));
    }

    public static boolean isAppInstall(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isCNRomDevices() {
        return DeviceUtils.isCNRomDevices();
    }

    /**
     * 是否有悬浮窗权限；6.0 以下无法查询，返回 defaultBelowM。
     */
    public static boolean canOverDraw(Context context, boolean defaultBelowM) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return defaultBelowM;
        }
        return context != null && Settings.canDrawOverlays(context);
    }

    /**
     * 当前存活的 Activity 简单类名，栈底在前。
     */
    public static List<String> dumpActivityStack() {
        List<String> names = new ArrayList<>();
        for (Activity activity : AppManager.getInstance().getActivities()) {
            names.add(activity.getClass().getSimpleName());
        }
        return names;
    }

    public static void gotoAppSettingPage(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        if (!start(activity, intent)) {
            start(activity, new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * 系统定位服务开关页。
     */
    public static void jumpLocationServerPage(Activity activity) {
        if (!start(activity, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))) {
            gotoAppSettingPage(activity);
        }
    }

    /**
     * 打开相册选图，结果回到 onActivityResult(requestCode)。
     */
    public static void openPhotoPick(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "no gallery: " + e.getMessage());
        }
    }

    /**
     * 打开安装界面安装 apk。
     */
    public static void installApkIntent(String path) {
        Context context = ContextUtil.getContext();
        if (context == null || TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, intent);
    }

    /**
     * 当前窗口亮度 0~1；跟随系统时读系统亮度。
     */
    public static float getAppBrightness(Window window) {
        if (window == null) {
            return WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        }
        float brightness = window.getAttributes().screenBrightness;
        if (brightness >= 0) {
            return brightness;
        }
        try {
            int system = Settings.System.getInt(window.getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            return system / 255f;
        } catch (Settings.SettingNotFoundException e) {
            return 0.5f;
        }
    }

    public static void setAppBrightness(Window window, float brightness) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness > 1f ? 1f : brightness;
        window.setAttributes(lp);
    }

    /**
     * 特殊纪念日的置灰效果。
     */
    public static void setAppViewSpecialGrey(View view) {
        if (view == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    public static void startVibrator(Context context, long milliseconds) {
        if (context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }
}
