package com.jaldedor.android.operate.utils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 按路由判断页面：页面是否为某个 ARouter 路径所指的 Activity（该页面未注册路由时为 false）。
 */
public class OperateRoutePage {

    public static boolean isPage(Object page, String... paths) {
        if (page == null) {
            return false;
        }
        for (String path : paths) {
            try {
                Postcard postcard = ARouter.getInstance().build(path);
                LogisticsCenter.completion(postcard);
                if (postcard.getDestination() == page.getClass()) {
                    return true;
                }
            } catch (RuntimeException e) {
                // 路由未注册
            }
        }
        return false;
    }
}
