package com.jaldedor.android.operate.operate.context;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.user.XNUser;

public class BaseOperateContext {

    // Hot-patch hook: when set, calls are dispatched to the patch instead of running the local body.
    public static transient volatile IpChange $ipChange;

    private String unionCode;

    public String getUnionCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("f1302f6e", new Object[]{this});
        }
        // Caches the signed-in user's union code on the first non-empty read. Later reads keep
        // that value even if the user changes.
        if (TextUtils.isEmpty(unionCode)) {
            unionCode = XNUser.getInstance().getUnionCode();
        }
        return unionCode;
    }
}
