/*
 * Shows system-window dialogs and voice cues for the third-party inbound flow, along with the
 * actions behind their buttons. Public show methods post to the UI thread through
 * ThirdPartyHandler. The private builders then play an error sound, fill a WindowDialog created
 * from the application context and show it. Button handlers that reach outside the app, restarting
 * the access service or opening an order detail page, run on ThirdPartyHandler's shell thread via
 * RootShell, while the exit handler tears the process down directly.
 */
package com.jaldedor.android.thirdparty.collection.utils;

import android.content.Context;
import android.os.Process;
import android.text.Html;
import android.view.View;

import com.milavan.umbra.activity.ActivityStack;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.thirdparty.collection.dialog.ShelfcodePromptDialog;
import com.jaldedor.android.thirdparty.collection.dialog.WindowDialog;
import com.jaldedor.android.thirdparty.collection.enums.AppType;
import com.jaldedor.android.thirdparty.collection.handler.ThirdPartyHandler;
import com.jaldedor.android.thirdparty.collection.shell.RootShell;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyDialogUtil {

    public static void showShelfcodePromptDialog(final String shelfcode) {
        // The 500 ms delay postpones both the spoken shelf code and the prompt. With no context
        // parameter, the dialog is built from the application context.
        ThirdPartyHandler.runOnUiThreadWithDelay(new Runnable() {
            @Override
            public void run() {
                new VoiceManager().broadcastDistrict(shelfcode);
                ShelfcodePromptDialog windowDialog = new ShelfcodePromptDialog(ContextUtil.getContext());
                windowDialog.setShelfcode(shelfcode);
                windowDialog.showWindow();
            }
        }, 500);
    }

    public static void showEnvErrorDialog() {
        ThirdPartyHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showEnvErrorWindow();
            }
        });
    }

    private static void showEnvErrorWindow() {
        new VoiceManager().playError();
        WindowDialog windowDialog = new WindowDialog(ContextUtil.getContext());
        windowDialog.setTitle("环境检查异常");
        windowDialog.setMessage(Html.fromHtml("无法继续扫描，请保持页面为<font color='red'>正常入库状态</font>，" +
                "手动处理弹窗等。必要时请关闭入库页面，重新进入再试！"));
        windowDialog.setNegativeButton("取消", null);
        windowDialog.setPositiveButton("去处理", v -> onGoHandleClick(v));
        windowDialog.showWindow();
    }

    public static void showDuoduoIoExceptionDialog() {
        ThirdPartyHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInboundErrorWindow();
            }
        });
    }

    private static void showInboundErrorWindow() {
        new VoiceManager().playError();
        WindowDialog windowDialog = new WindowDialog(ContextUtil.getContext());
        windowDialog.setTitle("入库异常");
        windowDialog.setMessage(Html.fromHtml("当前单入库失败，请到系统设置中，检查" +
                "「多多买菜门店端」和「晨星App」是否有存储权限！"));
        windowDialog.setNegativeButton("取消", null);
        windowDialog.setPositiveButton("我知道了", null);
        windowDialog.showWindow();
    }

    public static void showServiceDiedDialog() {
        ThirdPartyHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSystemErrorWindow();
            }
        });
    }

    private static void showSystemErrorWindow() {
        new VoiceManager().playError();
        WindowDialog windowDialog = new WindowDialog(ContextUtil.getContext());
        windowDialog.setTitle("系统异常");
        windowDialog.setMessage(Html.fromHtml("系统异常无法操作，请<font color='red'>重启应用</font>后再试！如重启后问题依然存在，" +
                "请长按电源键<font color='red'>重启设备</font>即可恢复~"));
        windowDialog.setNegativeButton("忽略", null);
        windowDialog.setPositiveButton("重启应用", v -> onRestartAppClick(v));
        windowDialog.showWindow();
    }

    private static void onRestartAppClick(View v) {
        // The click handler only hands the work to runOnShellThread, where RootShell.exec issues
        // the restartAccessService command.
        ThirdPartyHandler.runOnShellThread(() -> restartAccessServiceInShell());
    }

    private static void restartAccessServiceInShell() {
        RootShell.exec("restartAccessService");
    }

    /**
     * Unlike the other show methods, this one does not post to the UI thread and has no buttons or
     * sound, so it must be called on the UI thread with a usable context.
     */
    public static void showErrorDialog(Context context, String errorMsg) {
        WindowDialog windowDialog = new WindowDialog(context);
        windowDialog.setTitle("提示");
        windowDialog.setMessage(errorMsg);
        windowDialog.showWindow();
    }

    public static void showExceptionDialog(AppType appType) {
        ThirdPartyHandler.runOnUiThread(() -> showAppExceptionWindow(appType));
    }

    private static void showAppExceptionWindow(AppType appType) {
        new VoiceManager().playError();
        WindowDialog windowDialog = new WindowDialog(ContextUtil.getContext());
        // appType must be non-null, because its app name is read only when the window is built on
        // the UI thread.
        windowDialog.setTitle("「" + appType.getAppName() + "」入库异常");
        windowDialog.setMessage(Html.fromHtml("如异常持续发生，请<font color='red'>退出晨星</font>后重试！如问题仍然存在，" +
                "请长按电源键<font color='red'>重启设备</font>~"));
        windowDialog.setNegativeButton("忽略", null);
        windowDialog.setPositiveButton("退出晨星", v -> onExitAppClick(v));
        windowDialog.showWindow();
    }

    private static void onExitAppClick(View v) {
        // Activities are finished before the process is killed; killing first would leave
        // finishAll unexecuted.
        ActivityStack.finishAll();
        Process.killProcess(Process.myPid());
    }

    public static void showWaybillErrorDialog(Context context, String scanWaybillNo, String boundWaybillNo, String boundOtnderNo) {
        // Only the last four characters of each number are shown, e.g. scan number SF1234567890
        // gives 7890. Both strings must have at least four characters, or substring throws.
        String otnderNo1 = boundOtnderNo.substring(boundOtnderNo.length() - 4);
        String waybillNo1 = scanWaybillNo.substring(scanWaybillNo.length() - 4);
        WindowDialog windowDialog = new WindowDialog(context);
        windowDialog.setTitle("包裹已绑灯条");
        windowDialog.setMessage(Html.fromHtml("您扫描的包裹<font color='red'>**" + waybillNo1 + "</font>已绑其它灯条**" + otnderNo1 + "，需先解绑才能继续绑定哦！"));
        // boundWaybillNo, not the scanned number, is passed on, so the detail page opens the
        // parcel that is already bound to the other light strip.
        windowDialog.setPositiveButton("去解绑", v -> onUnbindWaybillClick(boundWaybillNo, v));
        windowDialog.showWindow();
    }

    private static void onUnbindWaybillClick(String boundWaybillNo, View v) {
        ThirdPartyHandler.runOnShellThread(() -> launchOrderDetail(boundWaybillNo));
    }

    private static void launchOrderDetail(String boundWaybillNo) {
        Map<String, String> params = new HashMap<>();
        params.put("detail_bill_id", boundWaybillNo);
        params.put("pageComeFrom", "三方App入库");
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        // The current top app is read before launching, so the detail page receives the page to
        // return to. The component string names the target activity, which is started through
        // RootShell.
        params.put("extraPreviousPage", RootShell.getTopAppInfo());
        RootShell.launchActivity("com.jaldedor.andriod.xnapp/com.jaldedor.android.operate.activity.OrderDetailActivity", params);
    }

    private static void onGoHandleClick(View v) {
        // 点击后无额外操作
    }
}
