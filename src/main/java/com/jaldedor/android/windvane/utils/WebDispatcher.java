/*
 * Opens external apps from deep-link schemes that web pages request. tryOpenScheme checks the
 * scheme against a comma-separated prefix list from remote config. When that list is empty it
 * falls back to openByScheme, which handles a fixed set of prefixes and checks most of them for an
 * installed app first. A disallowed scheme, a missing app or a launch exception ends in showError,
 * which shows an install prompt and logs unknown schemes. openTaobaoWebGoods separately sends two
 * product-page URL prefixes to one detail activity.
 */
package com.jaldedor.android.windvane.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WebDispatcher {

    public static void tryOpenScheme(Context context, String scheme) {
        String cofigScheme = OrangeConfigHelper.getWebScheme();
        if (!TextUtils.isEmpty(cofigScheme)) {
            String[] list = cofigScheme.split(",");
            boolean hasListContain = false;
            for (int i = 0; i < list.length; i++) {
                if (scheme.startsWith(list[i])) {
                    hasListContain = true;
                    break;
                }
            }
            if (hasListContain) {
                startSchemeIntent(context, scheme);
            } else {
                showError(scheme, 1, cofigScheme);
            }
        } else {
            openByScheme(context, scheme);
        }
    }


    /**
     * Without a configured list, only four prefixes are handled. Three of them check for an
     * installed app and report their own showError type (2, 3, 4). One launches with no check. Any
     * other scheme is ignored without feedback.
     */
    private static void openByScheme(Context context, String scheme) {
        if (scheme.startsWith("alipays")) {
            if (WvUtil.isAppInstalledWithScheme(context, "alipays://platformapi/startApp")) {
                //已安装
                startSchemeIntent(context, scheme);
            } else {
                showError(scheme, 2, "");
                //app未安装
            }
        } else if (scheme.startsWith("taobao")) {
            if (WvUtil.isAppInstalledWithScheme(context, "taobao://h5.m.taobao.com")) {
                //已安装
                startSchemeIntent(context, scheme);
            } else {
                showError(scheme, 3, "");
            }
        } else if (scheme.startsWith("alilang")) {
            // This branch checks by package name, not by resolving a probe scheme as the two
            // branches above do.
            if (WvUtil.isAppInstall(context, "com.alibaba.android.security.activity")) {
                startSchemeIntent(context, scheme);
            } else {
                showError(scheme, 4, "");
            }
        } else if (scheme.startsWith("dingtalk")) {
            startSchemeIntent(context, scheme);
        }

    }

    private static void startSchemeIntent(Context context, String scheme) {
        if (context == null || StringUtils.isEmpty(scheme)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            // NEW_TASK allows the start from a non-Activity context. Any launch exception, e.g.
            // when no app handles the URI, is reported as showError type 5 with the exception
            // message.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            showError(scheme, 5, e.getMessage());
        }
    }

    /**
     * The toast depends only on the scheme prefix. type and msg are used only for an unknown
     * prefix, where they are logged with the scheme under the keys url, from and extraMsg.
     */
    public static void showError(String scheme, int type, String msg) {
        if (scheme.startsWith("alipays")) {
            XNToast.show("请安装支付宝APP后再进行此操作");
        } else if (scheme.startsWith("taobao")) {
            XNToast.show("请安装淘宝APP后再进行此操作");
        } else if (scheme.startsWith("alilang")) {
            XNToast.show("请安装阿里郎APP再进行此操作");
        } else if (scheme.startsWith("dingtalk")) {
            XNToast.show("请安装钉钉APP再进行此操作");
        } else if (scheme.startsWith("guoguo")) {
            XNToast.show("请安装菜鸟APP再进行此操作");
        } else {
            XNToast.show("请安装应用再进行此操作");
            JSONObject data = new JSONObject();
            try {
                data.put("url", scheme);
                data.put("from", type);
                data.put("extraMsg", msg);
            } catch (JSONException jsonException) {

            }
            XNLog.sls("WebDispatcher", "showError", data);
        }
    }

    /**
     * Returns false without launching unless the URL starts with one of the two product-page
     * prefixes and WvUtil.checkPackage confirms the target package. In that case it starts the
     * detail activity by explicit class name, with the URL as data.
     */
    public static boolean openTaobaoWebGoods(Context context, String url) {
        if (!(url.startsWith("https://shop.m.taobao.com") || url.startsWith("https://item.taobao.com"))) {
            return false;
        }

        if (!WvUtil.checkPackage("com.taobao.taobao")) {
            return false;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url)); // 需要跳转到详情页的商品链接
        intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
