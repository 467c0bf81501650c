/*
 * Registers a main-activity lifecycle hook under a router path. After super.onCreate, onCreate
 * loads two Orange configurations, checks the current user's union code against a real-name pickup
 * blacklist, queries gray configuration and initialises NRM, in that order.
 * showNotificationPermissionDialog explains and requests notification access, and a stored flag
 * stops it from showing again once confirmed.
 */
package com.jaldedor.android.app;

import android.support.v4.app.NotificationManagerCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.manager.XNGlobalBizConfigManager;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.orange.OrangeHostAndPathConfig;
import com.jaldedor.android.common.permission.NecessaryPermission;
import com.jaldedor.android.common.permission.PermissionRequestActivity;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.CommonSharePerfUtil;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.common.widget.helper.CommonDialogHelper;
import com.jaldedor.android.common.xone.nrm.NrmUtils;
import com.jaldedor.android.router.lifecycle.AbstractMainActivityLifeCycle;

@Route(path = "/bizapp/MainLifecycle")
public class BizAppMainLifecycleImpl extends AbstractMainActivityLifeCycle {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "com.jaldedor.android.app.BizAppMainLifecycleImpl";

    @Override
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("18a7a6c2", new Object[]{this});
            return;
        }
        super.onCreate();
        // Both Orange configurations are fetched before the global config manager calls that
        // follow.
        OrangeConfigHelper.getAppGlobalOrangeConfig();
        OrangeHostAndPathConfig.getHostAndPathOrangeConfig();
        XNGlobalBizConfigManager.getInstance().checkRealNamePickupBlack(XNUser.getInstance().getUnionCode());
        XNGlobalBizConfigManager.getInstance().queryGrayConfig();
        NrmUtils.initNrm();
    }

    private void showNotificationPermissionDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
        } else if (!CommonSharePerfUtil.getInstance().getBoolean("notificationPermissionExplainDialogShowed", false) && !NotificationManagerCompat.from(this.activity).areNotificationsEnabled()) {
            // The flag is set only in onRightSelect, so if the dialog closes any other way it
            // stays false and a later call shows the dialog again.
            CommonDialogHelper.showPermissionExplainDialog(this.activity, NecessaryPermission.NOTIFICATION.bizExplain, new XNSelectAlertDialog.SelectListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onRightSelect() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("f523d6e0", new Object[]{this});
                        return;
                    }
                    // The flag is saved before jumping to the notification page, so the
                    // explanation is not repeated even if the user leaves notifications off.
                    CommonSharePerfUtil.getInstance().setBoolean("notificationPermissionExplainDialogShowed", true);
                    PermissionRequestActivity.tryJumpNotifyPage(BizAppMainLifecycleImpl.this.activity);
                }
            });
        }
    }

    /**
     * Like the application hook, accepts only the hash that maps to super.onCreate and throws for
     * any other name.
     */
    public static Object ipc$super(BizAppMainLifecycleImpl impl, String name, Object... args) throws InstantReloadException {
        if (name.hashCode() != 413640386) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/app/BizAppMainLifecycleImpl"));
        }
        impl.super$onCreate();
        return null;
    }

    private void super$onCreate() {
        super.onCreate();
    }
}
