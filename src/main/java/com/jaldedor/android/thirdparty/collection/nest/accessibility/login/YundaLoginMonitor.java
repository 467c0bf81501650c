package com.jaldedor.android.thirdparty.collection.nest.accessibility.login;

import com.jaldedor.android.thirdparty.collection.nest.IInitCallback;
import com.jaldedor.android.thirdparty.collection.nest.check.ThirdCheckType;

/**
 * 韵达超市登录检测
 */
public class YundaLoginMonitor extends AbstractLoginMonitor {

    public YundaLoginMonitor(ThirdCheckType type, IInitCallback callback) {
        super(type, callback);
    }
}
