/*
 * Application lifecycle hook registered with ARouter at /windvane/ApplicationLifecycle. On create
 * it runs the base lifecycle first. Then, if an IAppService is available, it queues a WvModuleTask
 * built from XNLogin.Config as an application init task.
 */
package com.jaldedor.android.windvane;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.lifecycle.AbstractApplicationLifecycle;
import com.jaldedor.android.windvane.task.WvModuleTask;

@Route(path = "/windvane/ApplicationLifecycle")
public class WvApplicationLifecycleImpl extends AbstractApplicationLifecycle {
   public static transient volatile IpChange $ipChange;

   @Override
   public void onCreate() {
     IpChange change = $ipChange;
     if (change != null && change instanceof IpChange) {
       change.ipc$dispatch("18a7a6c2", new Object[]{this});
     } else {
       super.onCreate();
       // If no IAppService is found, the task is not queued and no error is raised.
       IAppService service = ServiceFactory.getService(IAppService.class);
       if (service != null) {
         service.postApplicationInitTask(new WvModuleTask(XNLogin.Config, false));
       }

     }
   }

   /**
    * Maps a method name to a superclass call: only the one accepted hash routes to super$onCreate,
    * and any other name throws InstantReloadException.
    */
   public static Object ipc$super(WvApplicationLifecycleImpl impl, String s, Object... os)
           throws InstantReloadException {
     if (s.hashCode() != 413640386) {
       throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
               s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/windvane/WvApplicationLifecycleImpl"));
     }
     impl.super$onCreate();
     return null;
   }

   /**
    * Lets the static ipc$super reach the superclass onCreate, which it cannot call through super
    * itself.
    */
   private void super$onCreate() {
     super.onCreate();
   }
}
