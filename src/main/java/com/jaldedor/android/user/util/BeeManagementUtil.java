/*
 * Decides where to send the user after a management account-status lookup, and builds the
 * addresses of the registration pages. handleBeeManagerResult checks the status in a fixed order,
 * updates the stored management-switch flag through UserSharePerfUtil, and then opens a page or
 * shows a toast or dialog. For the initial status it passes the caller's action type to
 * launchBeeRegister, which picks the registration page. Each method first defers to ipc$dispatch
 * when the static $ipChange hook is set.
 */
package com.jaldedor.android.user.util;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.common.widget.helper.CommonDialogHelper;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.user.model.BeeAccountStatusModel;

public class BeeManagementUtil {

    public static transient volatile IpChange $ipChange;
    /**
     * Each URL builder appends a hash-route path to XNHttpServer.XN_SERVER_WEB_HTTP_BASIC, and
     * every one requests fullScreen=YES. The two step1 pages also pass a type value and
     * immerse=true.
     */
    public static String getBeeRegisterUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e15bd019", new Object[0]);
        } else
            return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-bee-register/index.html#/?fullScreen=YES";
    }

    public static String getBeeRegisterResultUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("4ead1616", new Object[0]);
        } else
            return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-bee-register/index.html#/result?fullScreen=YES";
    }

    public static String getBeeRegisterBartenderUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("3b4f7262", new Object[0]);
        } else
            return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-bee-register/index.html#/step1?type=waiter&fullScreen=YES&immerse=true";
    }

    public static String getBeeRegisterPartnerUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("7471fc3", new Object[0]);
        } else
            return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-bee-register/index.html#/step1?type=partner&fullScreen=YES&immerse=true";
    }

    /**
     * These are the action types for handleBeeManagerResult. launchBeeRegister tests only 1 and 2,
     * so 3, like any other value, takes its default branch.
     */
    public static final int BEE_MANAGEMENT_REGISTER_BARTENDER = 1;
    public static final int BEE_MANAGEMENT_REGISTER_PARTNER = 2;
    public static final int BEE_MANAGEMENT_REGISTER_WITH_ALL = 3;

    public static void handleBeeManagerResult(final Context context, BeeAccountStatusModel model, int actionType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("293615dc", new Object[]{context, model, new Integer(actionType)});
            return;
        }

        // A null model is treated as a failed request. Checking context here also keeps the later
        // launches from receiving null.
        if (model == null || context == null) {//请求失败
            XNToast.show("请求失败~");
            return;
        }

        // The checks run in this order, so if the model reports more than one status, the first
        // match wins. A status matching none of the four changes nothing and shows nothing.
        if (model.isAccountStatusEnabled()) {
            XNToast.show("切换成功");
            UserSharePerfUtil.setSwitchManagementEnabled(true);
            WindvaneRouter.launchBeeManagementActivity(context, Constants.getBeeManagementUrl());
        } else if (model.isAccountStatusInit()) {
            launchBeeRegister(context, actionType);
        } else if (model.isAccountStatusReject()) {
            WindvaneRouter.launchBeeManagementActivity(context, BeeManagementUtil.getBeeRegisterResultUrl());
        } else if (model.isAccountStatusDisEnabled()) {
            //账号被禁用时，关闭管理切换并提示
            UserSharePerfUtil.setSwitchManagementEnabled(false);
            // The dialog passes an empty title and no listener, with "我知道了" as its only button
            // text.
            CommonDialogHelper.showXNMiddleAlertDialog(context, "", "您的账号暂时无法登录青禾管理账户，如需使用，请联系您的青禾小二", "", "我知道了", 0, 0, true, true, null);
        }
    }

    private static void launchBeeRegister(Context context, int actionType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("258f9aa3", new Object[]{context, new Integer(actionType)});
            return;
        }
        // The switch flag is set to true before any page opens, whichever branch follows.
        UserSharePerfUtil.setSwitchManagementEnabled(true);
        if (actionType == BEE_MANAGEMENT_REGISTER_BARTENDER) {
            WindvaneRouter.launchWebActivity(context, BeeManagementUtil.getBeeRegisterBartenderUrl());
        } else if (actionType == BEE_MANAGEMENT_REGISTER_PARTNER) {
            WindvaneRouter.launchWebActivity(context, BeeManagementUtil.getBeeRegisterPartnerUrl());
        } else {
            // For example, actionType 3 fails both tests, so the general registration page opens
            // in the management activity rather than in a web activity.
            WindvaneRouter.launchBeeManagementActivity(context, BeeManagementUtil.getBeeRegisterUrl());
        }
    }
}
