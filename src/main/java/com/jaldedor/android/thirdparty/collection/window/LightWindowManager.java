package com.jaldedor.android.thirdparty.collection.window;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.util.FloatWindowType;
import com.jaldedor.android.thirdparty.collection.accessibility.ThirdPartyAppService;
import com.jaldedor.android.thirdparty.collection.window.intf.IWindow;

/**
 * 灯条采集(多系统入库)悬浮窗管理：同一时间只显示一种悬浮窗(快捷条、扫描面板、已停止)，
 * 在三方快递 App 之上显示；切换时关闭当前的，再显示目标的。
 */
public class LightWindowManager {
    private static final String TAG = "LightWindowManager";
    private static final String PARCEL_MANAGER_PATH = "/parcel/manager/center";
    /** 商米扫描服务的扫码广播(扫描面板收起时由停止键结束该服务) */
    private static final String ACTION_SUNMI_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";

    private static volatile LightWindowManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FloatWindowType currentType = FloatWindowType.NONE;
    private FloatWindowType lastShownType = FloatWindowType.QUICK_BAR;
    private IWindow currentWindow;
    private TaskStatFinishedListener taskStatFinishedListener;
    private BroadcastReceiver scanReceiver;

    /** Told on the main thread when a batch of collection tasks has ended. */
    public interface TaskStatFinishedListener {
        void onFinished();
    }

    public static LightWindowManager getInstance() {
        if (instance == null) {
            synchronized (LightWindowManager.class) {
                if (instance == null) {
                    instance = new LightWindowManager();
                }
            }
        }
        return instance;
    }

    public void setTaskStatFinishedListener(TaskStatFinishedListener listener) {
        taskStatFinishedListener = listener;
    }

    public void onTaskStatFinished() {
        mainHandler.post(() -> {
            TaskStatFinishedListener listener = taskStatFinishedListener;
            if (listener != null) {
                listener.onFinished();
            }
        });
    }

    public Context getContext() {
        return ContextUtil.getContext();
    }

    public FloatWindowType getCurrentType() {
        return currentType;
    }

    public boolean isShowing(FloatWindowType type) {
        return currentWindow != null && currentType == type;
    }

    /**
     * 切换悬浮窗；NONE 关闭悬浮窗。没有悬浮窗权限时不显示。
     */
    public void switchWindow(final FloatWindowType type) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> switchWindow(type));
            return;
        }
        if (type == null) {
            return;
        }
        if (type == currentType && currentWindow != null) {
            return;
        }
        dismiss();
        if (type == FloatWindowType.NONE) {
            return;
        }
        if (!Settings.canDrawOverlays(getContext())) {
            Log.w(TAG, "no overlay permission, window " + type + " not shown");
            return;
        }
        IWindow window = createWindow(type);
        if (window == null) {
            Log.w(TAG, "window " + type + " is not in this build");
            return;
        }
        window.showWindow();
        currentWindow = window;
        currentType = type;
        lastShownType = type;
        if (window instanceof ScanPanelWindow) {
            listenScans((ScanPanelWindow) window);
        }
    }

    /**
     * 扫描面板显示期间，扫描枪的结果交给面板的扫描处理器。
     */
    private void listenScans(final ScanPanelWindow panel) {
        ThirdPartyAppService service = ThirdPartyAppService.getInstance();
        panel.refreshHintColor(service == null ? null : service.getForegroundApp());
        scanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (currentWindow == panel) {
                    panel.getScanProcessor().onScanResult(intent.getStringExtra("data"));
                }
            }
        };
        getContext().registerReceiver(scanReceiver, new IntentFilter(ACTION_SUNMI_DATA_CODE_RECEIVED));
    }

    public void showWindowOfType(FloatWindowType type) {
        switchWindow(type);
    }

    /**
     * 显示指定悬浮窗；force 时先关掉当前的再重新显示(即使已是该种类)
     */
    public void showWindow2(final FloatWindowType type, final boolean force) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> showWindow2(type, force));
            return;
        }
        if (force) {
            dismiss();
        }
        switchWindow(type);
    }

    /**
     * 回到三方 App 时恢复上次显示的悬浮窗
     */
    public void showWindow() {
        switchWindow(lastShownType);
    }

    /**
     * 离开三方 App 时收起悬浮窗(记住种类)
     */
    public void dismiss() {
        if (scanReceiver != null) {
            getContext().unregisterReceiver(scanReceiver);
            scanReceiver = null;
        }
        if (currentWindow != null) {
            try {
                currentWindow.dismissWindow();
            } catch (RuntimeException e) {
                Log.w(TAG, "dismiss " + currentType + ": " + e);
            }
        }
        currentWindow = null;
        currentType = FloatWindowType.NONE;
    }

    /**
     * 取件码移库成功：扫描面板正显示该运单时更新其取件码
     */
    public void dispatchBoundMove(String waybillNo, String pickupName) {
        if (currentWindow instanceof ScanPanelWindow) {
            ((ScanPanelWindow) currentWindow).onBoundMove(waybillNo, pickupName);
        }
    }

    public void launchParcelManager() {
        ARouter.getInstance().build(PARCEL_MANAGER_PATH)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(getContext());
    }

    private IWindow createWindow(FloatWindowType type) {
        Context context = getContext();
        switch (type) {
            case STOP_STATE:
                return new StopStateWindow(context);
            case QUICK_BAR:
                return new QuickBarWindow(context);
            case LIGHT_SCAN_PANEL:
                return new ScanPanelWindow(context);
            default:
                return null;
        }
    }
}
