package com.jaldedor.android.thirdparty.collection.nest.accessibility.login;

import com.jaldedor.android.thirdparty.collection.nest.IInitCallback;
import com.jaldedor.android.thirdparty.collection.nest.check.ThirdCheckType;

/**
 * 多多买菜门店端登录检测
 */
public class DuoduoLoginMonitor extends AbstractLoginMonitor {

    public DuoduoLoginMonitor(ThirdCheckType type, IInitCallback callback) {
        super(type, callback);
    }
}
