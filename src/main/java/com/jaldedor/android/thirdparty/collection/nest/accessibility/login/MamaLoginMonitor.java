package com.jaldedor.android.thirdparty.collection.nest.accessibility.login;

import com.jaldedor.android.thirdparty.collection.nest.IInitCallback;
import com.jaldedor.android.thirdparty.collection.nest.check.ThirdCheckType;

/**
 * 快递+(妈妈驿站)登录检测
 */
public class MamaLoginMonitor extends AbstractLoginMonitor {

    public MamaLoginMonitor(ThirdCheckType type, IInitCallback callback) {
        super(type, callback);
    }
}
