/*
 * Static helpers for starting ARouter navigation: build creates a Postcard for a route path and
 * attaches the given Context as its tag. checkContext and checkActivity throw
 * IllegalStateException on null and are wrapped by prepare, prepareRouter and initRouter.
 * newPostcard runs the context check before build. Each method except the four wrappers first
 * hands its call to the static $ipChange through ipc$dispatch when that field is non-null.
 */
package com.jaldedor.android.router.internal;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Route component access base class
 */
public class BaseRouter {

    public static transient volatile IpChange $ipChange;
    public static final String SCHEMA = "xn://";
    public static final String TAG = "XN_ROUTER";


    public static Postcard build(Context context, @NonNull String path) {
        IpChange ipChange =$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            // The argument array has no this because the method is static; it holds only context
            // and path.
            return (Postcard)ipChange.ipc$dispatch("79a05e9c",new Object[]{context,path});
        }
        // Performs no null check on context, so a null context ends up as the postcard's tag;
        // callers wanting the check use newPostcard.
        Postcard postcard = ARouter.getInstance().build(path);
        postcard.setTag(context);
        return postcard;
    }

    public static void checkContext(Context context) {
        IpChange ipChange =$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("9e1d6460",new Object[]{context});
        }else if (context == null) {
            throw new IllegalStateException("Context object can not be null.");
        }
    }

    public static void checkActivity(Activity activity) {
        IpChange ipChange =$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("68a25ba",new Object[]{activity});
        }else if (activity == null) {
            throw new IllegalStateException("Activity object can not be null.");
        }
    }

    /**
     * 跳转前的检查：context 不能为空。
     */
    public static void prepare(Context context) {
        checkContext(context);
    }

    /**
     * 以 Activity 为起点跳转前的检查：activity 不能为空。
     */
    public static void prepareRouter(Activity activity) {
        checkActivity(activity);
    }

    /**
     * 主流程（启动、主页等）跳转前的检查：context 不能为空。
     */
    public static void initRouter(Context context) {
        checkContext(context);
    }

    /**
     * 检查 context 后构建 postcard，context 作为 tag 附在 postcard 上。
     */
    public static Postcard newPostcard(Context context, @NonNull String path) {
        // The check runs first so that a null context throws before any Postcard is built.
        checkContext(context);
        return build(context, path);
    }
}
