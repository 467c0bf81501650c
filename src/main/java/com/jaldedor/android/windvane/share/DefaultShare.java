/*
 * Fallback executor for unsupported share requests. It ignores context and param and only shows a
 * toast saying the type is not supported.
 */
package com.jaldedor.android.windvane.share;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.windvane.model.StationShareParam;

/**
 * 默认的执行器
 */
public class DefaultShare implements IShareExecutor {

    public static transient volatile IpChange $ipChange;

    @Override
    public void share(Context context, StationShareParam param) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("b7dca2e3", new Object[]{this, context, param});
            return;
        }

        CustomToast.show("不支持的类型");
    }
}
