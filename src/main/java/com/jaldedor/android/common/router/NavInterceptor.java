/*
 * ARouter interceptor that logs each navigation as source page ==> destination page and starts a
 * step timer named by the destination's simple class name. It then passes the postcard on
 * unchanged. The source comes from the postcard's tag when that tag is a Context. Page names come
 * from the PageMeta desc, falling back to the simple class name.
 */
package com.jaldedor.android.common.router;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.jaldedor.android.common.monitor.StepTimeCalculator;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.router.internal.PageMeta;

@Interceptor(priority = 1)
public class NavInterceptor implements IInterceptor {

    private static final String LOG_TAG = "XN_Navigation";


    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        StringBuilder logContent=new StringBuilder("路由跳转");
        Context srcContext = null;
        if (postcard.getTag() != null && postcard.getTag() instanceof Context) {
             srcContext = (Context) postcard.getTag();
             // The tag is cleared once read, so the source Context is not carried on with the
             // postcard to later stages.
             postcard.setTag(null);
        }
        if (srcContext != null) {
            Class srcClass = srcContext.getClass();
            logContent.append("["+ srcClass.getSimpleName() +":"+getPageName(srcClass)+"]");
        } else {
            logContent.append("[ unknown ]");
        }

        Class destClass = postcard.getDestination();
        if (destClass != null) {
            logContent.append("==>" + "[" + destClass.getSimpleName() + ":" +  getPageName(destClass)+"]");
            // Timing starts only when a destination class was resolved; an unresolved route is
            // just logged as unknown.
            StepTimeCalculator.beginCalculate(destClass.getSimpleName());
        } else {
            logContent.append("--->[ unknown ]");
        }
        XNLog.i(LOG_TAG, logContent.toString());
        //不修改postcard相关信息，直接进行分发
        callback.onContinue(postcard);
    }

    private String getPageName(@NonNull Class<?> srcClass) {
        String errorDes = null;
        PageMeta annotation = srcClass.getAnnotation(PageMeta.class);
        if (annotation != null) {
            errorDes = annotation.desc();
            // An empty desc falls back to the class name, so a class Foo with desc "" logs as
            // Foo:Foo.
            if (!TextUtils.isEmpty(errorDes)) {
                return errorDes;
            }
        }
        return srcClass.getSimpleName();
    }

}
