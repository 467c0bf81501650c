/*
 * Holds back navigation to the two inventory pages while a remote shelf-intercept switch is on and
 * the route carries extras without a shelf number. In that case it asks InventoryManager for an
 * inventory task and, from the callback, either opens the shelf list or lets the original route
 * through. Every other route continues at once. ARouter calls init first to store the context that
 * the callback later reads through getContext.
 */
package com.jaldedor.android.operate;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.operate.inventory.InventoryManager;
import com.jaldedor.android.operate.inventory.controller.IInventoryCallback;
import com.jaldedor.android.operate.inventory.model.InventoryResultModel;
import com.jaldedor.android.router.OperateRouter;

/**
 * 路由拦截器
 *
 */
@Interceptor(priority = 10)
public class OperateIntercept implements IInterceptor {
    /**
     * When this hook is set, each method here passes its arguments to ipc$dispatch and skips its
     * own body; the same guard repeats in every method and in the anonymous callback.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Set once in init and read only from the inventory callback, after process has returned.
     */
    private Context context;

    /**
     * Static accessor that takes the interceptor as an argument; the anonymous callback calls it
     * with OperateIntercept.this to reach the context saved by init.
     */
    public static Context getContext(OperateIntercept operateIntercept) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? operateIntercept.context : (Context) ipChange.ipc$dispatch("52339101", new Object[]{operateIntercept});
    }

    /**
     * ARouter waits for one onContinue or onInterrupt per postcard, and each branch below makes
     * exactly one such call, either directly or from the callback.
     */
    @Override // com.alibaba.android.arouter.facade.template.IInterceptor
    public void process(final Postcard postcard, final InterceptorCallback interceptorCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e0990566", new Object[]{this, postcard, interceptorCallback});
            return;
        }
        String path = postcard.getPath();
        // Only these two paths are examined; a route such as "/operate/Home" passes straight
        // through.
        if (!TextUtils.equals("/operate/Inventory", path) && !TextUtils.equals("/operate/PDAInventory", path)) {
            interceptorCallback.onContinue(postcard);
        } else if (!OrangeConfigHelper.isShelfInterceptSwitch()) {
            interceptorCallback.onContinue(postcard);
        } else {
            Bundle extras = postcard.getExtras();
            // Without extras there is no shelf number to check, so the route is let through rather
            // than queried.
            if (extras == null) {
                interceptorCallback.onContinue(postcard);
            } else if (!TextUtils.isEmpty(extras.getString("InventoryListDetailShelvesNum", ""))) {
                interceptorCallback.onContinue(postcard);
            } else {
                // On a true result the shelf list is opened instead and this postcard is
                // interrupted; on false the original route continues.
                InventoryManager.queryInventoryTask(new IInventoryCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.jaldedor.android.operate.inventory.controller.IInventoryCallback
                    public void onInventoryResult(boolean isSuccess, InventoryResultModel inventoryResultModel) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            if (isSuccess) {
                                // The shelf list is started with the context stored by init, not
                                // with anything taken from the postcard.
                                OperateRouter.launchInventoryShelfListActivity(OperateIntercept.getContext(OperateIntercept.this));
                                interceptorCallback.onInterrupt(new RuntimeException("redirected to inventory shelf list"));
                            } else {
                                interceptorCallback.onContinue(postcard);
                            }
                        } else {
                            ipChange2.ipc$dispatch("bd9942fa", new Object[]{this, new Boolean(isSuccess), inventoryResultModel});
                        }
                    }
                });
            }
        }
    }

    /**
     * Only saves the context; no other state is prepared here.
     */
    @Override // com.alibaba.android.arouter.facade.template.IInterceptor
    public void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.context = context;
        } else {
            ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
        }
    }
}
