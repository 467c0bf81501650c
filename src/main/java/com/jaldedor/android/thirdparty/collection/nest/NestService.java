/*
 * Runs the process side of INestService as a bound Service, and each client that binds gets the
 * same Stub. Station info and the enabled flag are answered directly from login, user and
 * preference state. The other calls hand their work to ThirdPartyHandler's UI or shell threads and
 * return at once. Login checks pick a monitor by check type; when no monitor applies, success is
 * reported straight back through the caller's IInitCallback.
 */
package com.jaldedor.android.thirdparty.collection.nest;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.FloatWindowType;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.thirdparty.collection.handler.ThirdPartyHandler;
import com.jaldedor.android.thirdparty.collection.nest.accessibility.login.AbstractLoginMonitor;
import com.jaldedor.android.thirdparty.collection.nest.accessibility.login.DuoduoLoginMonitor;
import com.jaldedor.android.thirdparty.collection.nest.accessibility.login.MamaLoginMonitor;
import com.jaldedor.android.thirdparty.collection.nest.accessibility.login.TuxiLoginMonitor;
import com.jaldedor.android.thirdparty.collection.nest.accessibility.login.YundaLoginMonitor;
import com.jaldedor.android.thirdparty.collection.nest.check.ThirdCheckType;
import com.jaldedor.android.thirdparty.collection.nest.check.ThirdCheckUtil;
import com.jaldedor.android.thirdparty.collection.process.PickupCodeProcessor;
import com.jaldedor.android.thirdparty.collection.shell.RootShell;
import com.jaldedor.android.thirdparty.collection.window.LightWindowManager;

public class NestService extends Service {

    /**
     * One Stub per service instance is shared by all bound clients, so its methods may run on
     * several binder threads at once.
     */
    private INestService.Stub binder = new INestService.Stub() {

        @Override
        public StationInfo getStation() throws RemoteException {
            // When no user is logged in, null is returned, and on the wire this becomes the 0
            // marker.
            if (XNLogin.isLogin()) {
                String stationName = XNUser.getInstance().getNodeName();
                String stationCode = XNUser.getInstance().getUnionCode();
                return new StationInfo(stationCode, stationName);
            }
            return null;
        }

        @Override
        public boolean isThirdCollectEnabled() throws RemoteException {
            return BizPrefUtils.isThirdCollectAllowed();
        }

        @Override
        public void initThirdCollect(String checkType, IInitCallback callback) throws RemoteException {
            ThirdCheckType type = ThirdCheckType.parse(checkType);
            ThirdCheckUtil.check(type, callback);
        }

        @Override
        public void quickJump(int type) throws RemoteException {
            // The work is posted to the UI thread, so the binder call returns before anything is
            // shown. A type other than 1, 2 or 3 does nothing.
            ThirdPartyHandler.runOnUiThread(() -> {
                if (type == 1) {
                    LightWindowManager.getInstance().launchParcelManager();
                } else if (type == 2) {
                    // 通过root shell结束扫描服务并打开补录页面
                    ThirdPartyHandler.runOnShellThread(() -> {
                        RootShell.exec("am force-stop com.sunmi.scanner");
                        RootShell.launchActivity("com.jaldedor.andriod.xnapp/com.jaldedor.android.thirdparty.collection.activity.CollectionRedoActivity", null);
                    });
                } else if (type == 3) {
                    PickupCodeProcessor.getInstance().showPickupCodeDialog(LightWindowManager.getInstance().getContext(), null);
                }
            });
        }

        @Override
        public void checkLogin(String checkType, IInitCallback callback) throws RemoteException {
            // The check runs on the shell thread and the binder call returns at once. The result
            // reaches the caller only through the callback.
            ThirdPartyHandler.runOnShellThread(() -> {
                try {
                    ThirdCheckType type = ThirdCheckType.parse(checkType);
                    if (type != null) {
                        AbstractLoginMonitor monitor = getLoginMonitor(type, callback);
                        // When a monitor exists, reporting the result is left to it, and the early
                        // return stops the fallback below.
                        if (monitor != null) {
                            monitor.checkLogin();
                            return;
                        }
                    }
                    // An unknown type, or one with no monitor, is reported to the callback as a
                    // login success with no error message.
                    callback.onResult(checkType, true, null);
                } catch (Throwable t) {
                    // Any Throwable in the task is printed and goes no further, so it never
                    // reaches the binder caller.
                    t.printStackTrace();
                }
            });
        }

        @Override
        public void activateThirdCollect() throws RemoteException {
            ThirdPartyHandler.runOnUiThread(() -> LightWindowManager.getInstance().showWindow2(FloatWindowType.LIGHT_SCAN_PANEL, true));
        }

        private AbstractLoginMonitor getLoginMonitor(ThirdCheckType type, IInitCallback callback) {
            // The four listed types each map to their own monitor, and every other type, including
            // null, gives null.
            if (type == ThirdCheckType.DD) {
                return new DuoduoLoginMonitor(type, callback);
            } else if (type == ThirdCheckType.TX) {
                return new TuxiLoginMonitor(type, callback);
            } else if (type == ThirdCheckType.YD) {
                return new YundaLoginMonitor(type, callback);
            } else if (type == ThirdCheckType.YT) {
                return new MamaLoginMonitor(type, callback);
            } else {
                return null;
            }
        }

    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

}
