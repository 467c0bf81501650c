/*
 * Registers, under the router path /ads/ApplicationLifecycle, an application lifecycle hook for
 * the ads module. On application create it runs the parent's onCreate, then asks ServiceFactory
 * for IAppService and posts an AdsModuleInitTask to it. If no IAppService is found, the task is
 * skipped without any error.
 */
package com.jaldedor.android.ads;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.ads.task.AdsModuleInitTask;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.router.lifecycle.AbstractApplicationLifecycle;

@Route(path = "/ads/ApplicationLifecycle")
public class AdsApplicationLifecycleImpl extends AbstractApplicationLifecycle {
    /**
     * When set, onCreate hands its call to this object instead, and ipc$super gives it a way back
     * to the parent onCreate.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("18a7a6c2", new Object[]{this});
            return;
        }
        super.onCreate();
        IAppService service = ServiceFactory.getService(IAppService.class);
        if (service != null) {
            service.postApplicationInitTask(new AdsModuleInitTask(null, false));
        }
    }

    public static Object ipc$super(AdsApplicationLifecycleImpl impl, String s, Object... os)
            throws InstantReloadException {
        // Only one hash is recognised; any other name throws InstantReloadException.
        if (s.hashCode() != 413640386) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/ads/AdsApplicationLifecycleImpl"));
        }
        impl.super$onCreate();
        return null;
    }

    private void super$onCreate() {
        super.onCreate();
    }
}
