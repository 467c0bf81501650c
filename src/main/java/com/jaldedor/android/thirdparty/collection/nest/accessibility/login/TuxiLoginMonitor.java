package com.jaldedor.android.thirdparty.collection.nest.accessibility.login;

import com.jaldedor.android.thirdparty.collection.nest.IInitCallback;
import com.jaldedor.android.thirdparty.collection.nest.check.ThirdCheckType;

/**
 * 兔喜生活登录检测
 */
public class TuxiLoginMonitor extends AbstractLoginMonitor {

    public TuxiLoginMonitor(ThirdCheckType type, IInitCallback callback) {
        super(type, callback);
    }
}
