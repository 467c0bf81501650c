/*
 * Builds the H5 page URLs used by the business screens, choosing the host for the current
 * environment as reported by XNLogin.Config. Each URL getter except getTaobaoAuthUrl appends a
 * fixed path and fragment to getBaseUrl(), so they all switch hosts together. getTaobaoAuthUrl
 * instead returns whole literal URLs, chosen by the same environment test. Each method defers to
 * $ipChange.ipc$dispatch when that static field holds an IpChange.
 */
package com.jaldedor.android.business.provider;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.login.XNLogin;

public class LinkUrlProvider {
    public static transient volatile IpChange $ipChange;

    public LinkUrlProvider() {
    }

    public static String getBusinessShareUrl() {
        IpChange $change = LinkUrlProvider.$ipChange;
        // fullScreen=YES sits in the query string before '#/', so it is part of the request URL,
        // while the route after '#' is handled by the page itself.
        return $change instanceof IpChange ? (String)$change.ipc$dispatch("84f9c253", new Object[0]) : getBaseUrl() + "jaldedor-web/xn-h5-jaldedor-market/?fullScreen=YES#/";
    }

    public static String getFansInviteLinkUrl() {
        IpChange $change = LinkUrlProvider.$ipChange;
        return $change instanceof IpChange ? (String)$change.ipc$dispatch("ecd47583", new Object[0]) : getBaseUrl() + "jaldedor-web/xn-h5-station-header/index.html#/invite";
    }

    public static String getFansOrderDetailLinkUrl() {
        IpChange $change = LinkUrlProvider.$ipChange;
        return $change instanceof IpChange ? (String)$change.ipc$dispatch("289a4acd", new Object[0]) : getBaseUrl() + "jaldedor-web/xn-h5-station-header/index.html#/order";
    }

    public static String getFansDetailLinkUrl() {
        IpChange $change = LinkUrlProvider.$ipChange;
        return $change instanceof IpChange ? (String)$change.ipc$dispatch("b0bd22cb", new Object[0]) : getBaseUrl() + "jaldedor-web/xn-h5-station-header/index.html#/fans";
    }

    public static String getSupercalculateIncomeLink() {
        IpChange $change = LinkUrlProvider.$ipChange;
        // xnbiz=1 comes after the '#', so it belongs to the fragment route rather than to the
        // query sent with the request.
        return $change instanceof IpChange ? (String)$change.ipc$dispatch("d8a41215", new Object[0]) : getBaseUrl() + "jaldedor-web/xn-h5-station-header/index.html#/income-report?xnbiz=1";
    }

    public static String getGuoguoIncomeLink() {
        IpChange $change = LinkUrlProvider.$ipChange;
        // This link and getTaobaoIncomeLink use the same page and path and differ only in the last
        // route segment after '#/list/'.
        return $change instanceof IpChange ? (String)$change.ipc$dispatch("fd6b5b60", new Object[0]) : getBaseUrl() + "jaldedor-web/xn-h5-jaldedor-income/index.html?fullScreen=YES#/list/milavan";
    }

    public static String getTaobaoIncomeLink() {
        IpChange $change = LinkUrlProvider.$ipChange;
        return $change instanceof IpChange ? (String)$change.ipc$dispatch("e1872cd2", new Object[0]) : getBaseUrl() + "jaldedor-web/xn-h5-jaldedor-income/index.html?fullScreen=YES#/list/taote";
    }

    public static String getTaobaoAuthUrl() {
        IpChange $change = LinkUrlProvider.$ipChange;
        if ($change instanceof IpChange) {
            return (String)$change.ipc$dispatch("657b58f6", new Object[0]);
        } else {
            // Uses the same environment order as getBaseUrl: daily is tested before pre-online, so
            // daily wins if both report true, and any other case gets the production URL. The
            // redirect_uri value is percent-encoded (%3A%2F%2F for ://, %2F for /), so it stays a
            // single query parameter.
            return XNLogin.Config.isDaily() ? "https://oauth.m.taobao.com/authorize?&response_type=code&client_id=YOUR_CLIENT_ID&redirect_uri=http%3A%2F%2Fpage-daily.h5host.example%2Fxiniao-web%2Fxn-h5-jaldedor-market%2F&state=1212&view=wap&fullScreen=YES" : (XNLogin.Config.isPreOnline() ? "https://oauth.m.taobao.com/authorize?response_type=code&client_id=YOUR_CLIENT_ID&redirect_uri=https%3A%2F%2Fpage-pre.h5host.example%2Fxiniao-web%2Fxn-h5-jaldedor-market%2F&state=1212&view=wap&fullScreen=YES" : "https://oauth.m.taobao.com/authorize?response_type=code&client_id=YOUR_CLIENT_ID&redirect_uri=https%3A%2F%2Fpage.h5host.example%2Fxiniao-web%2Fxn-h5-jaldedor-market%2F&state=1212&view=wap&fullScreen=YES");
        }
    }

    private static String getBaseUrl() {
        IpChange $change = LinkUrlProvider.$ipChange;
        if ($change instanceof IpChange) {
            return (String)$change.ipc$dispatch("aff6e538", new Object[0]);
        } else {
            // Each host ends with '/', which is why every path appended by the getters starts
            // without one.
            return XNLogin.Config.isDaily() ? "https://page-daily.h5host.example/" : (XNLogin.Config.isPreOnline() ? "https://page-pre.h5host.example/" : "https://page.h5host.example/");
        }
    }
}
