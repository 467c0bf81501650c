/*
 * Sends param.content as plain text through the system chooser.
 */
package com.jaldedor.android.windvane.share;

import android.content.Context;
import android.content.Intent;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.windvane.model.StationShareParam;

/**
 * 文本分享
 */
public class ContentShare implements IShareExecutor {

    public static transient volatile IpChange $ipChange;

    @Override
    public void share(Context context, StationShareParam param) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("b7dca2e3", new Object[]{this, context, param});
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, param.content);
        intent.setType("text/plain");

        // The chooser lists every app that accepts text/plain, whatever its title text says.
        context.startActivity(Intent.createChooser(intent, "请选择微信分享"));
    }
}
