/*
 * Checks the server for a newer release and, when allowed, shows a floating prompt that lets the
 * user start an upgrade. checkVersion can throttle itself with a timestamp in shared preferences,
 * queries the latest version, compares it with the installed version name, and records the server
 * version string per device code in versionByDevice. showUpgradePrompt adds an UpgradePromptView
 * to the WindowManager. A positive click, from the user or from the view's timeout, reads the
 * recorded version back for the current device and sends createUpgradePlan; every click then
 * dismisses the prompt. The class is a lazily created singleton.
 */
package com.jaldedor.android.smart.base.xone.ota;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.smart.base.SmartUtil;
import com.jaldedor.android.smart.base.config.SmartEnvironment;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.smart.base.data.response.BaseResponse;
import com.jaldedor.android.smart.base.log.SmartLog;
import com.jaldedor.android.smart.base.sharedpref.SmartSharedPrefUtil;
import com.jaldedor.android.smart.base.widget.IDialogListener;
import com.jaldedor.android.smart.base.xone.XoneMonitor;
import com.jaldedor.android.smart.base.xone.XoneProductCenter;

import java.util.HashMap;
import java.util.Map;

public class SmartOtaMonitor {
    public static final String OTA_TAG = "SmartOtaMonitor";
    // 检测时间间隔
    private static final long CHECK_INTERVAL_MS = 60L * 60L * 1000L;
    // 测试检测时间间隔
    private static final long DEBUG_CHECK_INTERVAL_MS = 10L * 60L * 1000L;

    private WindowManager windowManager;
    /**
     * Set by showUpgradePrompt and cleared by dismissUpgradePrompt; while non-null it blocks a
     * second prompt.
     */
    private UpgradePromptView promptView;


    /**
     * Maps the app id current at check time to the full server version string, prefix included,
     * once a newer release is found. Entries are only ever added, so hasPendingUpgrade stays true
     * for that device while this instance lives.
     */
    private final Map<String,String> versionByDevice = new HashMap<>();

    private SmartOtaMonitor() {
    }

    private static SmartOtaMonitor instance;

    public static SmartOtaMonitor getInstance() {
        if (instance == null) {
            synchronized (SmartOtaMonitor.class) {
                if (instance == null) {
                    instance = new SmartOtaMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * True only when the current app id is non-empty and an earlier checkVersion recorded a newer
     * version for it.
     */
    public boolean hasPendingUpgrade(){
        String curXoneKey = XoneMonitor.getInstance().getAppId();
        if(!TextUtils.isEmpty(curXoneKey)){
            return versionByDevice.containsKey(curXoneKey);
        }else{
            return false;
        }
    }

    /**
     * autoCheck marks a background check: it is throttled and stays silent. A manual check (false)
     * always queries and shows a toast when already up to date or on failure. autoUpgrade decides
     * whether a found update opens the prompt.
     */
    public void checkVersion(boolean autoCheck, boolean autoUpgrade) {
        if (autoCheck) {
            long lastCheckTime = SmartSharedPrefUtil.getInstance()
                    .getLong("pref_key_last_check_time", 0L);
            long curTimeStamp = System.currentTimeMillis();
            long interval = SmartEnvironment.xnConfig.debug ?
                    DEBUG_CHECK_INTERVAL_MS : CHECK_INTERVAL_MS;

            // The new timestamp is saved before the request, so a failed automatic check still
            // waits a full interval. Example: last check at 0 ms, now 3,000,000 ms, non-debug
            // interval 3,600,000 ms, so the call returns.
            if ((curTimeStamp - lastCheckTime) < interval) {
                return;
            } else {
                SmartSharedPrefUtil.getInstance().putLong(
                        "pref_key_last_check_time", curTimeStamp);
            }
        }

        // Both values are captured before the asynchronous request, so the result is stored under
        // the device code that was current when the check started.
        final String curVersionName = SmartUtil.getVersionName(ContextUtil.getContext());
        final String curDeviceCode = XoneMonitor.getInstance().getAppId();
        // The query sends the cached phone value as deviceCode, not curDeviceCode.
        OtaData.queryLatestVersion(XoneMonitor.getInstance().getProductType(),SmartEnvironment.cachedPhone).subscribe(new NetworkObserver<BaseResponse<XoneVersionModel>>() {
            @Override
            public void handleNext(BaseResponse<XoneVersionModel> response) {
                if (response != null && response.isSuccess()) {
                    XoneVersionModel model = response.getData();
                    if (model != null) {
                        String newVersionName = model.getVersion();
                        // 非Release版本按空版本号比较
                        String releaseVersionName = "";
                        // Only versions with the Release- prefix take part in the comparison; any
                        // other value becomes an empty string. Example: Release-1.2.3 gives 1.2.3.
                        if (!TextUtils.isEmpty(newVersionName) && newVersionName.startsWith("Release-")) {
                            releaseVersionName = newVersionName.replace("Release-", "");
                        }
                        // compareVersions is positive when its second argument is newer, so
                        // greater than zero means the server release is newer. Example: installed
                        // 1.2.0 against 1.2.3 gives 1.
                        if (compareVersions(curVersionName, releaseVersionName) > 0) {
                            SmartLog.e("SmartOtaMonitor", "New version exist:" + releaseVersionName);
                            // Keeps the prefixed string; createUpgradePlan later sends this value
                            // as upgradeVersion.
                            versionByDevice.put(curDeviceCode,newVersionName);
                            if (autoUpgrade) {
                                String desc = model.getDesc();
                                showUpgradePrompt(ContextUtil.getContext(), desc);
                            }
                        } else {
                            SmartLog.e("SmartOtaMonitor", "Current version is already latest.");
                            if (!autoCheck) {
                                XNToast.show("当前版本已经是最新版本");
                            }
                        }
                    } else {
                        SmartLog.e("SmartOtaMonitor", "New version is not exist.");
                        if (!autoCheck) {
                            XNToast.show("当前版本已经是最新版本");
                        }
                    }
                } else {
                    SmartLog.e("SmartOtaMonitor", "Check Version fail.");
                    if (!autoCheck) {
                        XNToast.show("版本检测失败，请稍后重试");
                    }
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                SmartLog.e("SmartOtaMonitor", "Check Version error.");
                if (!autoCheck) {
                    XNToast.show("版本检测失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Returns 1 when versionName2 is newer, -1 when versionName1 is newer, and 0 when they are
     * equal, which is the reverse of Comparator order. versionName2 is dereferenced at once, and
     * versionName1 when it is split, so both must be non-null.
     */
    public static int compareVersions(String versionName1, String versionName2) {
        return doCompareVersions(versionName1, versionName2);
    }

    private static int doCompareVersions(String lhs, String rhs) {
        if (rhs.equals(lhs)) {
            return 0;
        }
        // verLeft holds the rhs parts and verRight the lhs parts, so a positive difference means
        // rhs is larger.
        String[] verLeft = rhs.split("\\.");
        String[] verRight = lhs.split("\\.");

        int size = Math.min(verLeft.length,verRight.length);
        int result = 0;
        int i = 0;
        // Compares numerically, segment by segment, up to the shorter length and stops at the
        // first difference.
        while (i < size) {
            result = ParseUtils.parseInt(verLeft[i]) - ParseUtils.parseInt(verRight[i]);
            if (result == 0) {
                i++;
            } else {
                break;
            }
        }
        // When the shared segments match, any nonzero trailing segment decides. Example: rhs 1.2.1
        // against lhs 1.2 reaches j = 2, finds 1 > 0 and returns 1, while 1.2.0 against 1.2
        // returns 0.
        if (result == 0) {
            for (int j = i; j < verLeft.length; j++) {
                if (ParseUtils.parseInt(verLeft[j]) > 0) {
                    return 1;
                }
            }

            for (int k = i; k < verRight.length; k++) {
                if (ParseUtils.parseInt(verRight[k]) > 0) {
                    return -1;
                }
            }
            return 0;
        }
        return result > 0 ? 1 : -1;
    }

    /**
     * Sends the product type, device serial number, cached phone value and chosen version. The
     * result is only logged, and nothing is shown to the user.
     */
    private void createUpgradePlan(String version) {
        OtaData.createUpgradePlan(XoneMonitor.getInstance().getProductType(),SmartUtil.getSerialNumber(),SmartEnvironment.cachedPhone,version).subscribe(new NetworkObserver<BaseResponse<Boolean>>() {
            @Override
            public void handleNext(BaseResponse<Boolean> response) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    SmartLog.e(OTA_TAG,"Create OTA Plan success:"+String.valueOf(response.getData()));
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                SmartLog.e(OTA_TAG,"Create OTA Plan error.");
            }
        });
    }

    private void showUpgradePrompt(Context context, String desc) {
        // At most one prompt is shown at a time.
        if (promptView != null) {
            return;
        }
        promptView = new UpgradePromptView(context);
        // The listener runs for user clicks and for the view's timed auto-confirm. It looks up the
        // version by the app id current at click time.
        promptView.setListener(new IDialogListener() {
            @Override
            public void onButtonClick(int index) {
                if (index == DialogInterface.BUTTON_POSITIVE) {
                    XNToast.show("正在下载安装包，稍后自动升级");
                    createUpgradePlan(versionByDevice.get(XoneMonitor.getInstance().getAppId()));
                } else if (index == DialogInterface.BUTTON_NEGATIVE) {
                    SmartLog.e(OTA_TAG,"下次再升级");
                }
                dismissUpgradePrompt();
            }
        });

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // From Android O on, app overlay windows must use TYPE_APPLICATION_OVERLAY, and
            // TYPE_PHONE is only used on older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            // Not focusable and not touch-modal, so touches outside the prompt reach the windows
            // behind it; the prompt also shows over the lock screen.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

            params.gravity = Gravity.CENTER;
            params.format = PixelFormat.TRANSPARENT;
            try {
                // If addView throws, promptView is reset so a later call can try again, and the
                // exception still reaches the caller.
                windowManager.addView(promptView, params);
            } catch (RuntimeException e) {
                promptView = null;
                throw e;
            }
            // The five-minute auto-confirm starts only once the view is in the window.
            promptView.start();

            // 针对Core调整布局
            XoneProductCenter.XoneDevice device = XoneMonitor.getInstance().getDevice();
            // Core devices get the smaller width and text size.
            promptView.setShowMode(device == XoneProductCenter.XoneDevice.XN_CORE);
        }
    }

    public void dismissUpgradePrompt() {
        // A second call finds promptView null and does nothing.
        if (windowManager != null && promptView != null) {
            promptView.stop();
            windowManager.removeView(promptView);
            promptView = null;
        }
    }
}
