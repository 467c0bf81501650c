/*
 * Sets up the Wenger SDK for this device, then runs its over-the-air upgrade check once. init
 * routes SDK logging to XNLog, saves the device registration info, configures WengerBase and
 * WengerCore with the device id and secret, and schedules a 15-second fallback. startCheckUpgrade,
 * or that fallback, resets the retry counter and calls doCheckUpgrade. doCheckUpgrade polls every
 * 2 s until the device id contains the product code, then initializes WengerUpgrade, sets up the
 * upgrade dialog on the main thread and starts the check. The static retryCount, mainHandler and
 * upgradeCheckTriggered are shared by all these paths, and the triggered flag keeps the check from
 * starting twice.
 */
package com.jaldedor.android.iot.xone;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.cabinet.iot.IOTDeviceManager;
import com.milavan.umbra.activity.ActivityStack;
import com.milavan.umbra.activity.UmbraActivity;
import com.milavan.wenger_apm.XoneBLM;
import com.milavan.wenger_base.WengerBase;
import com.milavan.wenger_base.basic.BasicProvider;
import com.milavan.wenger_base.log.LogProvider;
import com.milavan.wenger_base.utils.StorageUtil;
import com.milavan.wenger_core.WengerCore;
import com.milavan.wenger_init.manager.DevicesManager;
import com.milavan.wenger_upgrade.WengerUpgrade;
import com.jaldedor.android.common.tlog.XNLog;

public class WengerStationUtils {
    /**
     * When set, each method of this class forwards to ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static final String LOG_TAG             = "WengerStationUtils";
    public static final String WENGER_TAG          = "WengerSDK";

    private static final String TTID_PRIMARY   = "10005371";
    private static final String TTID_SECONDARY = "10005372";

    public static final String APPID             = "jaldedor_phone";
    public static final String PRODUCTCODE       = "xn_app";

    /** 设备注册后最大重试次数 */
    private static final int MAX_RETRY_COUNT = 10;
    /** 每次重试间隔 */
    private static final long RETRY_DELAY_MS = 2000;
    /** 设备注册回调兜底超时：15 秒后若未触发升级检查，则强制尝试一次 */
    private static final long UPGRADE_FALLBACK_DELAY_MS = 15_000;
    /**
     * Counts the delayed retries of the current chain. startCheckUpgrade resets it to 0, but
     * retryCheckUpgrade does not, so the MAX_RETRY_COUNT limit spans a whole chain.
     */
    private static int retryCount = 0;
    /**
     * Created lazily on the main looper by whichever path needs it first. The retries, the
     * fallback and the dialog setup are all posted through it.
     */
    private static Handler mainHandler;
    /** 防止 Xone OTA 升级检查被重复触发 */
    private static volatile boolean upgradeCheckTriggered = false;
    /**
     * Filled on the first successful getTTID call and returned afterwards, so the channel choice
     * is made once per process.
     */
    private static String cachedTtid;

    /**
     * Used by the main-thread Runnable in doCheckUpgrade; it only delegates to
     * configureUpgradeDialog.
     */
    public static void setupUpgradeDialog(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9e1d6460", new Object[]{context});
            return;
        }
        configureUpgradeDialog(context);
    }

    public static boolean isUpgradeCheckTriggered() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("56c6c6c", new Object[0]);
        }
        return upgradeCheckTriggered;
    }

    /**
     * Called by the delayed retry Runnable. Unlike startCheckUpgrade it keeps retryCount, so each
     * retry advances the same counter.
     */
    public static void retryCheckUpgrade(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9eca0fff", new Object[]{context});
            return;
        }
        doCheckUpgrade(context);
    }

    public static String getTTID(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("90a487d0", new Object[]{context});
        }
        try {
            if (TextUtils.isEmpty(cachedTtid)) {
                // isPrimaryTtidChannel picks between the two channel ids. If anything throws,
                // TTID_PRIMARY is returned without being cached, so the next call tries again.
                cachedTtid = isPrimaryTtidChannel(context) ? TTID_PRIMARY : TTID_SECONDARY;
            }
            return cachedTtid;
        } catch (Exception exception) {
            exception.printStackTrace();
            return TTID_PRIMARY;
        }
    }

    public static void init(Context applicationContext, Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3589ee", new Object[]{applicationContext, application});
            return;
        }
        // Each SDK log level is written under WENGER_TAG, with the SDK's tag and message joined by
        // a space. Verbose goes to XNLog.d, the same as debug.
        WengerBase.setLogProvider(new LogProvider() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void v(String s, String s1) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("625b1491", new Object[]{this, s, s1});
                    return;
                }
                XNLog.d(WENGER_TAG, s + ' ' + s1);
            }

            @Override
            public void d(String s, String s1) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("7f180e7f", new Object[]{this, s, s1});
                    return;
                }
                XNLog.d(WENGER_TAG, s + ' ' + s1);
            }

            @Override
            public void i(String s, String s1) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3e38e584", new Object[]{this, s, s1});
                    return;
                }
                XNLog.i(WENGER_TAG, s + ' ' + s1);
            }

            @Override
            public void w(String s, String s1) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("eefb3f92", new Object[]{this, s, s1});
                    return;
                }
                XNLog.w(WENGER_TAG, s + ' ' + s1);
            }

            @Override
            public void e(String s, String s1) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("bb83980", new Object[]{this, s, s1});
                    return;
                }
                XNLog.e(WENGER_TAG, s + ' ' + s1);
            }
        });

        try{
            StorageUtil.getInstance().init(application);
            // The registration info gets the device id with its first two characters dropped, plus
            // the full id and the secret. Any exception here, such as one from a device id shorter
            // than two characters, is only printed, so the rest of init still runs.
            DevicesManager.saveDeviceRegisterInfo(PRODUCTCODE,IOTDeviceManager.getInstance().getDeviceID().substring(2),
                    IOTDeviceManager.getInstance().getDeviceID(),IOTDeviceManager.getInstance().getDeviceSecret());
        }catch(Exception e){
            e.printStackTrace();
        }

        WengerBase.setTtid(XoneAppUtils.getTTID(application.getApplicationContext()));

        WengerBase.init(application);

        WengerBase.changeMTOPEnv(0);

        WengerCore.init(application, false);
        WengerCore.setBasicProvider(new BasicProvider() {
            public static transient volatile IpChange $ipChange;

            @Override
            public String getUniqueId() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (String) ipChange.ipc$dispatch("206169f7", new Object[]{this});
                }

                try {
                    // On failure both providers return a string built from the exception message
                    // instead of throwing.
                    String deviceId = IOTDeviceManager.getInstance().getDeviceID();
                    XNLog.i(LOG_TAG,"Wenger设备ID:" + deviceId);
                    return deviceId;
                } catch (Exception ex) {
                    return "getUniqueId:e:" + ex.getMessage();
                }
            }

            @Override
            public String getUniqueSecret() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (String) ipChange.ipc$dispatch("b53d2302", new Object[]{this});
                }

                try {
                    String secret = IOTDeviceManager.getInstance().getDeviceSecret();
                    // Logs only whether the secret is empty, writing "empty" or "***", never the
                    // value itself.
                    XNLog.i(LOG_TAG,"UniqueSecret:" + (TextUtils.isEmpty(secret) ? "empty" : "***"));
                    return secret;
                } catch (Exception ex) {
                    return "getUniqueSecret:e=" + ex.getMessage();
                }
            }

            @Override
            public String getProductCode() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (String) ipChange.ipc$dispatch("8469d073", new Object[]{this});
                }
                return PRODUCTCODE;
            }
        });

        // Hands the application context, not the caller's context, to the 15 s Runnable.
        scheduleUpgradeFallback(applicationContext.getApplicationContext());
    }

    /**
     * 15 秒后若 Xone OTA 升级检查尚未被触发，强制执行一次兜底升级检查。
     */
    private static void scheduleUpgradeFallback(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a023673d", new Object[]{context});
            return;
        }

        // Built on the main looper, so the fallback Runnable runs on the main thread whichever
        // thread called init.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                // Does nothing if registration has already started the check. Otherwise
                // startCheckUpgrade resets retryCount and begins a fresh chain. Example: init runs
                // at t=0 and nothing has triggered the check by t=15 s, so polling starts then and
                // can go on for up to 10 × 2 s more.
                if (!isUpgradeCheckTriggered()) {
                    XNLog.w(LOG_TAG, "设备注册回调未在 " + UPGRADE_FALLBACK_DELAY_MS + "ms 内触发升级检查，执行兜底尝试");
                    startCheckUpgrade(context);
                }
            }
        }, UPGRADE_FALLBACK_DELAY_MS);
    }

    /** 开始检查升级，deviceID 未就绪时最多重试 {@value MAX_RETRY_COUNT} 次，每次间隔 {@value RETRY_DELAY_MS}ms */
    public static void startCheckUpgrade(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a7606f6b", new Object[]{context});
            return;
        }

        // Resetting here gives each external start a full budget of MAX_RETRY_COUNT retries.
        retryCount = 0;
        doCheckUpgrade(context);
    }

    private static void configureUpgradeDialog(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a0d012dc", new Object[]{context});
            return;
        }

        try {
            UmbraActivity currentActivity = ActivityStack.getTopActivity();
            // Uses the top activity while it is neither finishing nor destroyed, because a dialog
            // needs a live window. Otherwise it falls back to the context that was passed in.
            Context dialogContext = currentActivity != null && !currentActivity.isFinishing()
                    && !currentActivity.isDestroyed() ? currentActivity : context;
            WengerUpgrade.setShowUpgradeDialog(dialogContext, true);
        } catch (Exception e) {
            XNLog.e(LOG_TAG, "设置升级弹窗 Context 异常: " + e.getMessage());
        }
    }

    private static void doCheckUpgrade(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a17cbe7b", new Object[]{context});
            return;
        }

        String deviceId = IOTDeviceManager.getInstance().getDeviceID();
        XNLog.d(LOG_TAG, "startCheckUpgrade " + deviceId + " (retry=" + retryCount + ")");

        // The id counts as ready only if it is non-empty and contains PRODUCTCODE. Example: a call
        // with retryCount 0 schedules retry 1 after 2 s, and so on. On the eleventh call
        // retryCount is 10, so it logs and gives up. That makes at most 11 attempts over about 20
        // s.
        if (TextUtils.isEmpty(deviceId) || !deviceId.contains(PRODUCTCODE)) {
            // 设备未就绪，继续重试（最多 MAX_RETRY_COUNT 次）
            if (retryCount < MAX_RETRY_COUNT) {
                retryCount++;
                XNLog.w(LOG_TAG, "deviceID 未就绪，" + RETRY_DELAY_MS + "ms 后第 " + retryCount + " 次重试");
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                mainHandler.postDelayed(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange $ipChange1 = $ipChange;
                        if (($ipChange1 instanceof IpChange)) {
                            $ipChange1.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }

                        // Goes through retryCheckUpgrade, not startCheckUpgrade, so retryCount is
                        // kept.
                        retryCheckUpgrade(context.getApplicationContext());
                    }
                }, RETRY_DELAY_MS);
            } else {
                XNLog.e(LOG_TAG, "deviceID 始终未就绪，已达最大重试次数 " + MAX_RETRY_COUNT + "，放弃 Xone OTA 升级检查");
            }
        } else if (upgradeCheckTriggered) {
            XNLog.i(LOG_TAG, "Xone OTA 升级检查已触发过，跳过重复调用");
        } else {
            // Set before any SDK call, so any later call, including the 15 s fallback, takes the
            // skip branch even if the calls below throw.
            upgradeCheckTriggered = true;
            // 设备就绪，开始检查升级
            WengerUpgrade.init(context.getApplicationContext(), APPID);
            WengerUpgrade.useFileProviderInstall(true);
            // Off the main thread, the dialog setup is posted to the main handler.
            // startCheckUpgrade below then runs at once, possibly before the posted setup has run.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                mainHandler.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange $ipChange1 = $ipChange;
                        if (($ipChange1 instanceof IpChange)) {
                            $ipChange1.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }

                        setupUpgradeDialog(context);
                    }
                });
            } else {
                configureUpgradeDialog(context);
            }
            WengerUpgrade.startCheck(false);
        }

        // Runs after every branch, including each not-ready retry and the skip case. It acts only
        // in the process whose name equals the package name, which is the app's default process.
        if (context.getApplicationContext().getPackageName()
                .equals(XoneAppUtils.getProcessName(context, android.os.Process.myPid()))) {
            XoneBLM.init((Application) context.getApplicationContext());
        }
    }

    /**
     * Returns false unless patched, so getTTID resolves to TTID_SECONDARY.
     */
    private static boolean isPrimaryTtidChannel(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("9f76bba2", new Object[]{context});
        }
        return false;
    }
}
