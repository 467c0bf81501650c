/*
 * Holds the base URLs for the gateway, the web pages, the image service, its HTTPS variant and the
 * IoT gateway as mutable statics that default to the online hosts. init(isDebug) rewrites them at
 * startup. Debug builds pick daily, pre or online hosts from XNLogin.Config. Release builds pick
 * online hosts, with HTTPS controlled by a stored switch. A xn.server.url system property then
 * overrides all five. Code that reads the fields before init sees the online defaults.
 */
package com.jaldedor.android.common.net;

import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.login.XNLogin;

public class XNHttpServer {

    /**
     * 主域名
     */
    public static String XN_SERVER_HTTP_BASIC = XNHttpServer.SERVER_HOST_BASIC_ONLINE;
    /**
     * The public fields can reference these private constants declared after them because the
     * constants are compile-time constant strings and are inlined.
     */
    private static final String SERVER_HOST_BASIC_PRE = "http://pre-gateway.logistics.example/";
    private static final String SERVER_HOST_BASIC_DAILY = "http://daliy-gateway.logistics.example/";
    private static final String SERVER_HOST_BASIC_ONLINE = "http://gateway.logistics.example/";
    private static final String SERVER_HTTPS_HOST_BASIC_ONLINE = "https://gateway.logistics.example/";


    /**
     * Web页面地址
     */
    public static String XN_SERVER_WEB_HTTP_BASIC = XNHttpServer.XN_BASE_WEB_URL_ONLINE;
    private static final String XN_BASE_WEB_URL_PRE = "http://page-pre.parcel.example/";
    private static final String XN_BASE_WEB_URL_DAILY = "http://page-daily.parcel.example/";
    private static final String XN_BASE_WEB_URL_ONLINE = "https://page.parcel.example/";


    /**
     * 盘古image生成域名
     */
    public static String PANGU_SERVER_HTTP_BASIC = XNHttpServer.PANGU_SERVER_HOST_URL_ONLINE;
    private static final String PANGU_SERVER_HOST_URL_PRE = "http://pre-tp.parcel.example/";
    private static final String PANGU_SERVER_HOST_URL_DAILY = "http://tp-unify.parcel.example/";
    private static final String PANGU_SERVER_HOST_URL_ONLINE = "http://tp.parcel.example/";
    private static final String PANGU_SERVER_HTTPS_HOST_URL_ONLINE = "https://tp.parcel.example/";


    /**
     * 盘古https域名
     */
    public static String PANGU_WEB_HTTPS_BASIC = XNHttpServer.PANGU_WEB_HTTPS_URL_ONLINE;
    private static final String PANGU_WEB_HTTPS_URL_PRE = "https://pre-tp.parcel.example/";
    private static final String PANGU_WEB_HTTPS_URL_ONLINE = "https://tp.parcel.example/";


    /**
     * IOT域名
     */
    private static final String AUTOMATION_HOST_DAILY = "http://daily-iot-gateway.logistics.example/";
    private static final String AUTOMATION_HOST_PRE = "http://pre-iot-gateway.logistics.example/";
    private static final String AUTOMATION_HOST_ONLINE = "https://iot-gateway.logistics.example/";
    public static String AUTOMATION_HOST = AUTOMATION_HOST_ONLINE;//初始化给个默认值


    public static void init(boolean isDebug) {
        // Daily is checked before pre-online, so if both flags are set the daily hosts win; with
        // neither set, debug builds use the plain-HTTP online gateway and image hosts.
        if (isDebug) {//测试环境
                if (XNLogin.Config.isDaily()) {
                    XN_SERVER_HTTP_BASIC = SERVER_HOST_BASIC_DAILY;
                    XN_SERVER_WEB_HTTP_BASIC = XN_BASE_WEB_URL_DAILY;
                    PANGU_SERVER_HTTP_BASIC = PANGU_SERVER_HOST_URL_DAILY;
                    PANGU_WEB_HTTPS_BASIC = PANGU_WEB_HTTPS_URL_PRE;//没有单独的日常https
                } else {
                    if (XNLogin.Config.isPreOnline()) {
                        XN_SERVER_HTTP_BASIC = SERVER_HOST_BASIC_PRE;
                        XN_SERVER_WEB_HTTP_BASIC = XN_BASE_WEB_URL_PRE;
                        PANGU_SERVER_HTTP_BASIC = PANGU_SERVER_HOST_URL_PRE;
                        PANGU_WEB_HTTPS_BASIC = PANGU_WEB_HTTPS_URL_PRE;
                    } else {
                        XN_SERVER_HTTP_BASIC = SERVER_HOST_BASIC_ONLINE;
                        XN_SERVER_WEB_HTTP_BASIC = XN_BASE_WEB_URL_ONLINE;
                        PANGU_SERVER_HTTP_BASIC = PANGU_SERVER_HOST_URL_ONLINE;
                        PANGU_WEB_HTTPS_BASIC = PANGU_WEB_HTTPS_URL_ONLINE;
                    }
                }
        } else {//online正式环境
            // Release builds leave PANGU_WEB_HTTPS_BASIC unchanged, so it keeps the online HTTPS
            // default unless it was reassigned earlier.
            setHttpsHostBasicOnline();
        }

        // Called separately because the branches above never set AUTOMATION_HOST; it repeats the
        // same daily, pre and online choice.
        initAutomationHost(isDebug);
        String localServer = System.getProperty("xn.server.url");
        // The override runs last so it beats every environment choice; when the property is set,
        // all five bases point to the same host.
        if (localServer != null) {
            XN_SERVER_HTTP_BASIC = XN_SERVER_WEB_HTTP_BASIC = PANGU_SERVER_HTTP_BASIC = PANGU_WEB_HTTPS_BASIC = AUTOMATION_HOST = localServer;
        }
    }

    private static void setHttpsHostBasicOnline() {

        // The switch is read on each init call, so a changed preference takes effect the next time
        // init runs.
        boolean isHttpsOpen = SharedPrefUtil.instance().getBoolean("app_https_switch", true);//默认开启https

        if (isHttpsOpen) {
            XN_SERVER_HTTP_BASIC = SERVER_HTTPS_HOST_BASIC_ONLINE;
            PANGU_SERVER_HTTP_BASIC = PANGU_SERVER_HTTPS_HOST_URL_ONLINE;
        } else {
            XN_SERVER_HTTP_BASIC = SERVER_HOST_BASIC_ONLINE;
            PANGU_SERVER_HTTP_BASIC = PANGU_SERVER_HOST_URL_ONLINE;
        }

        // The web base is always the online HTTPS host here, whatever the switch says.
        XN_SERVER_WEB_HTTP_BASIC = XN_BASE_WEB_URL_ONLINE;
    }




    /**
     * Public so the IoT host can be recomputed on its own; its branch order matches init, so both
     * agree for the same isDebug and flags.
     */
    public static void initAutomationHost(boolean isDebug) {
        if (isDebug) {//测试环境
                if (XNLogin.Config.isDaily()) {
                    AUTOMATION_HOST = AUTOMATION_HOST_DAILY;
                } else {
                    if (XNLogin.Config.isPreOnline()) {
                        AUTOMATION_HOST = AUTOMATION_HOST_PRE;
                    } else {
                        AUTOMATION_HOST = AUTOMATION_HOST_ONLINE;
                    }
                }
        } else {//online正式环境
            AUTOMATION_HOST = AUTOMATION_HOST_ONLINE;
        }
    }
}
