package com.jaldedor.android.thirdparty.collection.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;

import com.jaldedor.android.common.db.entity.ThirdPartyCollectionEntity;
import com.jaldedor.android.thirdparty.collection.enums.AppType;
import com.jaldedor.android.thirdparty.collection.window.LightWindowManager;

import java.util.ArrayDeque;
import java.util.List;

/**
 * 多系统入库无障碍服务：三方快递 App(韵达、兔喜、快递+、多多)在前台时显示入库悬浮窗，离开时收起；
 * 在三方 App 的入库页上把待重推的运单号填入其输入框(重推入库)。
 */
public class ThirdPartyAppService extends AccessibilityService {
    private static final String TAG = "ThirdPartyAppService";
    private static final String SELF_PACKAGE = "com.jaldedor.andriod.xnapp";

    private static volatile ThirdPartyAppService instance;
    private static final ArrayDeque<String> pendingBarcodes = new ArrayDeque<>();

    private AppType foregroundApp;

    public static ThirdPartyAppService getInstance() {
        return instance;
    }

    public static boolean isRunning() {
        return instance != null;
    }

    /**
     * 重推：运单号排队，三方 App 的入库页在前台时填入。
     */
    public static void retryInjectBarcode(ThirdPartyCollectionEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getWaybillNo())) {
            return;
        }
        synchronized (pendingBarcodes) {
            pendingBarcodes.add(entity.getWaybillNo());
        }
        ThirdPartyAppService service = instance;
        if (service != null && service.foregroundApp != null) {
            service.injectPending();
        }
    }

    public AppType getForegroundApp() {
        return foregroundApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event == null || event.getPackageName() == null) {
            return;
        }
        String pkg = event.getPackageName().toString();
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            if (foregroundApp != null && pkg.equals(foregroundApp.getPackageName())) {
                injectPending();
            }
            return;
        }
        String className = event.getClassName() == null ? "" : event.getClassName().toString();
        AppType app = courierApp(pkg, className);
        if (app != null) {
            foregroundApp = app;
            LightWindowManager.getInstance().showWindow();
            injectPending();
        } else if (!SELF_PACKAGE.equals(pkg) && !"com.android.systemui".equals(pkg)
                && !className.startsWith("android.widget.") && !className.startsWith("android.app.Dialog")) {
            // 回到桌面或其它 App：收起悬浮窗
            foregroundApp = null;
            LightWindowManager.getInstance().dismiss();
        }
    }

    private static AppType courierApp(String pkg, String className) {
        AppType byPage = className.isEmpty() ? null : AppType.parseByActivity(className);
        if (byPage != null && byPage.getPackageName().equals(pkg)) {
            return byPage;
        }
        for (AppType type : AppType.values()) {
            if (type != AppType.JALDEDOR && type.getPackageName().equals(pkg)) {
                return type;
            }
        }
        return null;
    }

    /**
     * 三方 App 窗口的根节点；不在前台时为 null。
     */
    public AccessibilityNodeInfo getAppRootNode(AppType appType) {
        if (appType == null) {
            return null;
        }
        List<AccessibilityWindowInfo> windows = getWindows();
        if (windows != null) {
            for (AccessibilityWindowInfo window : windows) {
                AccessibilityNodeInfo root = window.getRoot();
                if (root != null && root.getPackageName() != null
                        && appType.getPackageName().contentEquals(root.getPackageName())) {
                    return root;
                }
            }
        }
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root != null && root.getPackageName() != null
                && appType.getPackageName().contentEquals(root.getPackageName())) {
            return root;
        }
        return null;
    }

    private void injectPending() {
        String barcode;
        synchronized (pendingBarcodes) {
            barcode = pendingBarcodes.peek();
        }
        if (barcode == null) {
            return;
        }
        AccessibilityNodeInfo input = findInput(getAppRootNode(foregroundApp));
        if (input == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, barcode);
        if (input.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, args)) {
            synchronized (pendingBarcodes) {
                pendingBarcodes.remove(barcode);
            }
            Log.i(TAG, "re-entered " + barcode + " in " + foregroundApp);
        }
    }

    private static AccessibilityNodeInfo findInput(AccessibilityNodeInfo node) {
        if (node == null) {
            return null;
        }
        if (node.isEditable()) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = findInput(node.getChild(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        instance = null;
        foregroundApp = null;
        LightWindowManager.getInstance().dismiss();
        super.onDestroy();
    }
}
