/*
 * Ties printer template and advertisement loading to the main activity's lifecycle and to network
 * changes. onCreate registers an AppObserver with the business app service and keeps it in
 * appObserver, so that onDestroy can unregister the same object. It then schedules a download of
 * printer update files 10 seconds later on the main thread. onResume and network changes refresh
 * the advertisement, and losing the network moves a promotional template back to the normal one.
 * As in the other lifecycle class, a set $ipChange diverts each method to ipc$dispatch.
 */
package com.jaldedor.android.bluetooth;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.bluetooth.internal.PrinterUpdateManager;
import com.jaldedor.android.bluetooth.template.TemplateLoader;
import com.jaldedor.android.common.service.IBizAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.login.internal.Action;
import com.jaldedor.android.router.lifecycle.AbstractMainActivityLifeCycle;
import com.jaldedor.android.router.observer.AppObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

@Route(path = "/bluetooth/MainLifecycle")
public class BluetoothMainLifecycleImpl extends AbstractMainActivityLifeCycle {

    public static transient volatile IpChange $ipChange;
    private static final String TAG = BluetoothMainLifecycleImpl.class.getCanonicalName();
    /**
     * Null until onCreate finds the service; onDestroy checks it before unregistering.
     */
    private AppObserver appObserver;

    @Override
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("18a7a6c2", new Object[]{this});
            return;
        }
        super.onCreate();
        IBizAppService service = ServiceFactory.getService(IBizAppService.class);
        if (service != null) {
            this.appObserver = new AppObserver() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onAppEvent(String unionCode, String nodeName) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("d9378d7c", new Object[]{this, unionCode, nodeName});
                        return;
                    }
                    XNBluetoothPrinter.getInstance().loadTemplate(unionCode);
                    TemplateLoader.getIns().loadAdvertisement((Action) null);
                    TemplateLoader.getIns().autoUpgradeEnlargePlus();
                }
            };
            service.registerObserver(this.appObserver);
        }
        // Runs once, 10 seconds after onCreate, on the main thread through RxJava's main scheduler
        // rather than right away.
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public final void run() {
                PrinterUpdateManager.downloadAllUpdateFile();
            }
        }, 10L, TimeUnit.SECONDS);
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        super.onResume();
        XNLog.i(TAG, "Resume Load LabelAdvertisement interval.");
        // Uses the limited variant of the advertisement load, unlike the app event path and
        // network changes, which call loadAdvertisement directly.
        TemplateLoader.getIns().loadAdvertisementWithLimit();
        TemplateLoader.getIns().autoUpgradeEnlargePlus();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        if (this.appObserver != null) {
            // The service is looked up again because onCreate does not keep it; if this lookup
            // returns null, unregisterObserver is not called.
            IBizAppService service = ServiceFactory.getService(IBizAppService.class);
            if (service != null) {
                service.unregisterObserver(this.appObserver);
            }
        }
    }

    @Override
    public void onNetworkStateChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a2049d59", new Object[]{this});
        } else if (NetWorkUtils.hasNetWork(getActivity())) {
            TemplateLoader.getIns().loadAdvertisement((Action) null);
        } else {
            PrinterTemplate template = XNBluetoothPrinter.getInstance().getTemplate();
            if (template == PrinterTemplate.PROMOTE60x40 || template == PrinterTemplate.PROMOTE_ENLARGE_60x40) {
                TemplateLoader.getIns().revertToNormalTemplate();
            }
        }
    }

    // Routes hot-patch calls to the super implementation matching the method name's hash.
    public static Object ipc$super(BluetoothMainLifecycleImpl instance, String methodName, Object... args)
            throws InstantReloadException {
        // Three hash values select super$onResume, super$onDestroy or super$onCreate, in that
        // order of checks; any other name throws InstantReloadException with the name and its
        // hash.
        int hashCode = methodName.hashCode();
        if (hashCode != -1512649357) {
            if (hashCode != -1504501726) {
                if (hashCode != 413640386) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/bluetooth/BluetoothMainLifecycleImpl"));
                }
                instance.super$onCreate();
                return null;
            }
            instance.super$onDestroy();
            return null;
        }
        instance.super$onResume();
        return null;
    }

    /**
     * Private bridges like this one let the static ipc$super call each parent lifecycle method on
     * a given instance.
     */
    private void super$onCreate() {
        super.onCreate();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onResume() {
        super.onResume();
    }
}
