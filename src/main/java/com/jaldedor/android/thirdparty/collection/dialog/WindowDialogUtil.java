/*
 * Shows an overlay WindowDialog telling the user that pickup codes from third-party apps can be
 * synced automatically and where that setting is turned on.
 */
package com.jaldedor.android.thirdparty.collection.dialog;

import android.text.Html;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.thirdparty.collection.window.LightWindowManager;

public class WindowDialogUtil {

    public static transient volatile IpChange $ipChange;

    public static void autoSyncPickupAlert() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("714d2a7d", new Object[0]);
            return;
        }
        // The dialog takes its context from the LightWindowManager singleton.
        WindowDialog windowDialog = new WindowDialog(
            LightWindowManager.getInstance().getContext());
        windowDialog.setTitle("取件码自动同步");
        windowDialog.setAlignLeft();
        windowDialog.setMessage(Html.fromHtml("青禾多系统入库已支持<font color='red'>自动同步三方App取件码</font>，开启方式为：点击多系统浮窗 > 停用 > 取 > 自动同步三方App取件码！"));
        // With a null listener the confirm button only dismisses; no negative button is set, so
        // the cancel button keeps its layout text.
        windowDialog.setPositiveButton("我知道了", null);
        windowDialog.showWindow();
    }
}
