/*
 * Builds the addresses of the web pages the user module opens, mostly by appending a fixed
 * relative path to XNHttpServer.XN_SERVER_WEB_HTTP_BASIC or PANGU_WEB_HTTPS_BASIC, so those base
 * values decide the host for each environment. A few methods splice caller values into the path or
 * query exactly as given. Three methods (mall, help and shake) first read a remote value through
 * OrangeConfigHelper and use a built-in address only when that value is null or empty. Nothing is
 * cached: each call rebuilds its string, so a changed base or config value takes effect on the
 * next call.
 */
package com.jaldedor.android.user.util;

import android.text.TextUtils;

import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.login.XNLogin;

public class UserConstantUtils {

    /**
     * Absolute address used as is and never combined with a base.
     */
    public static final String STATION_VERIFY_PRIVACY_SERVICE_URL = "https://pages.parcel-station.example/wow/z/xn/default/i2J5mhiHbKGGrSdPCAfC";

    /**
     * The private *_PATH constants are relative and start without a slash. Concatenation adds no
     * separator, so the base value must supply the trailing one.
     */
    private static final String DATA_AUTH_PATH = "jaldedor-web/xn-data-auth/index.html";

    private static final String WALLET_PATH = "jaldedor-web/wallet/index.html?fullScreen=YES";

    private static final String PICKUP_SETTING_PATH = "jaldedor-web/xn-h5-setup/index.html";

    private static final String SMS_SUFFIX_SETUP_PATH = "jaldedor-web/xn-h5-smsSuffix-setup/index.html";

    private static final String DETENTION_SETTING_PATH = "jaldedor-web/xn-h5-deplay-package/index.html";

    private static final String COLLECTION_SETTING_PATH = "jaldedor-web/xn_h5_collection_setup/index.html";

    private static final String VIP_BUY_PATH = "jaldedor-web/xn-h5-vip-buy/index.html";

    /**
     * The "?" comes after "#", so under URL parsing fullScreen and immerse belong to the fragment.
     * The page's own router must read them, not the server query.
     */
    private static final String SCAN_UPLOAD_TIME_SET_PATH = "jaldedor-web/xn-h5-operate-upload-time-set/index.html/#/?fullScreen=YES&immerse=true";

    private static final String CUSTOMER_CENTER_PATH = "jaldedor-web/xn-h5-customer-center/index.html?fullScreen=YES#/";

    /**
     * Relative despite the _URL suffix. getTicketCreateH5Url prefixes it with the web base, unlike
     * the two switch addresses below, which are absolute.
     */
    public static final String TICKET_CREATE_H5_URL = "jaldedor-web/xn-h5-workOrder/index.html/#/?fullScreen=YES";

    /**
     * Complete address used without any base. Its mock parameter is present with an empty value.
     */
    public static final String TICKET_CREATE_SWITCH_H5_URL = "https://page.parcel-web.example/jaldedor-web/xn-h5-service-center/index.html?fullScreen=YES&immerse=true&mock=#/setting";

    /**
     * Pre-release counterpart of the address above, served over plain http.
     */
    public static final String TICKET_CREATE_SWITCH_H5_URL_PRE = "http://page-pre.parcel-web.example/jaldedor-web/xn-h5-service-center/index.html?fullScreen=YES&immerse=true&mock=#/setting";

    private static final String ZTO_SIGN_PATH = "jaldedor-web/xn-h5-zto-sign/index.html";

    /**
     * "_get_params_" is a placeholder that getAlarmSettingUrl swaps for the real query text. The
     * fragment route follows it.
     */
    private static final String IOT_ALARM_SETTING_PATH = "jaldedor-web/xn-h5-iot/index.html?_get_params_#/alarm-setting";

    private static final String IOT_HARDWARE_CENTER_PATH = "jaldedor-web/xn-h5-iot-new/index.html/#/hardware-center/home?fullScreen=YES";

    /**
     * Relative path that getRealNamePickupH5Url appends to the web base.
     */
    public static final String REAL_NAME_PICK_PICKUP = "jaldedor-web/xn-h5-pickup/#/real-name?fullScreen=yes&immerse=true";

    /**
     * Fallback for getJaldedorMallUrl, used when no remote value is configured.
     */
    public static final String JALDEDOR_MALL_URL = "https://page.parcel-web.example/jaldedor-web/xn-tools/index.html?type=5#/mall";

    public static final String MINE_FAQ_NEW_WEB_VIEW_URL = "https://page.parcel-web.example/jaldedor-web/xn-app/faq";

    public static final String VIP_MEMBER_PRODUCT_CODE = "XN1586760349468Product";

    public static final String XN_DEFAULT_LOGIN_HEADER_URL = "https://gw.alicdn.com/tfs/TB1LnvzwAvoK1RjSZFDXXXY3pXa-360-327.png";

    /**
     * Arguments are concatenated in order as raw text; a null becomes the literal "null". For
     * example, type "1", stationCode "A1" and stationName "S" give
     * "...&type=1&stationCode=A1&stationName=S#/edit-station".
     */
    public static String getStationDetailUpdateUrl(String type , String stationCode , String stationName) {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-create-station/index.html?immerse=true&fullScreen=YES&type=" + type + "&stationCode=" + stationCode + "&stationName=" + stationName + "#/edit-station";
    }

    /**
     * userId becomes the last path segment, so a null produces a path ending in "/null".
     */
    public static String getStationInfoUpdateUrl(String userId) {
        return XNHttpServer.PANGU_WEB_HTTPS_BASIC + "pangu/next/cone/pangu-station-settle/"+userId;
    }

    /**
     * 新建网点 注册页面
     */
    public static String getXNPostBRecordUrl(String stationCode,String stationName){
        // The fixed part ends with "&", so stationCode follows directly as the next query
        // parameter, and the "#/xn-reference" route comes after stationName.
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC +
                "jaldedor-web/xn-create-new-station/index.html?immerse=true&fullScreen=YES&"
                + "stationCode=" + stationCode + "&stationName=" +stationName+"#/xn-reference";
    }

    public static String getXNStoreBrandUrl() {
        // Same path as getStationInfoUpdateUrl, with the constant segment "xnYuanTongControl" in
        // place of a user id.
        return XNHttpServer.PANGU_WEB_HTTPS_BASIC + "pangu/next/cone/pangu-station-settle/"+ "xnYuanTongControl";
    }

    public static String getTaobaoSmsSuffixUrl() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + SMS_SUFFIX_SETUP_PATH;
    }

    /**
     * 告警设置页面Url
     */
    public static String getAlarmSettingUrl(String unionId, String deptId) {
        // For unionId "u1" and deptId "d2", this yields "unionCode=u1&departId=d2". That text
        // replaces the placeholder, giving
        // "...index.html?unionCode=u1&departId=d2#/alarm-setting".
        String url = "unionCode=" + unionId + "&departId=" + deptId;
        String h5Url = XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + IOT_ALARM_SETTING_PATH.replace("_get_params_", url);
        return h5Url;
    }

    /**
     * 取件设置url
     */
    public static String getPickupSettingUrl() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + PICKUP_SETTING_PATH;
    }

    public static String getZtoSignOpenUrl() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + ZTO_SIGN_PATH;
    }

    /**
     * 收入详情
     */
    public static String getWalletDetailUrl() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + WALLET_PATH;
    }

    /**
     * 数据采集授权页面Url
     */
    public static String getDataAuthUrl() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + DATA_AUTH_PATH;
    }

    /**
     * 滞留件设置页面url
     */
    public static String getDetentionSettingUrl() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + DETENTION_SETTING_PATH;
    }

    /**
     * 扫描上传限制时间设置
     */
    public static String getScanUploadTimeSetUrl() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + SCAN_UPLOAD_TIME_SET_PATH;
    }

    /**
     * 收集端设置页面Url
     */
    public static String getCollectionSettingUrl(){
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + COLLECTION_SETTING_PATH;
    }

    /**
     * 集包异常设置页面Url
     */
    public static String getAllocationErrorSettingUrl(){
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC +
                "jaldedor-web/xn-h5-app-setting/index.html/?fullScreen=YES&immerse=true#/allocationErrorSetting";
    }

    public static String getVipBuyUrl() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + VIP_BUY_PATH;
    }

    public static String getKeyCustomerUrl() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + CUSTOMER_CENTER_PATH;
    }

    public static String getJaldedorMallUrl() {
        String jaldedorMallUrl = OrangeConfigHelper.getJaldedorMallUrl();
        // A non-empty remote config value overrides the built-in mall address. Null or "" falls
        // back to JALDEDOR_MALL_URL.
        return TextUtils.isEmpty(jaldedorMallUrl) ? JALDEDOR_MALL_URL : jaldedorMallUrl;
    }

    public static String getXNSchoolCenterH5Url() {
        // As with the scan-upload path, the parameters sit after "#" and so travel in the
        // fragment.
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-task-video/index.html#/?fullScreen=YES&immerse=true";
    }

    public static String getTicketCreateH5Url() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + TICKET_CREATE_H5_URL;
    }

    public static String getRealNamePickupH5Url() {
        return  XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + REAL_NAME_PICK_PICKUP;
    }

    public static String getSuperSiteChargeH5Url() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-charge-relation/index.html/?fullScreen=YES&immerse=true";
    }

    /**
     * 广告合作网点h5地址
     */
    public static String getCooperateStationUrl() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-collection/index.html/?fullScreen=YES&immerse=true#/sites";
    }

    /**
     * 广告-找网点开工的h5地址
     */
    public static String getCooperatePostmanUrl() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-collection/index.html/?fullScreen=YES&immerse=true#/enable";
    }

    /**
     * 广告-找网点开工的h5地址 点击钱包进入
     */
    public static String getCooperatePostmanWalletUrl() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-new-wallet/index.html/?fullScreen=YES&immerse=true&walletType=delivery_man#/top-up";
    }

    /**
     *  广告-找网点消息h5地址
     */
    public static String getCooperateMessageUrl(String domain) {

        // A null or empty domain falls back to "cooperation", so the domain parameter is never
        // blank.
        domain = TextUtils.isEmpty(domain) ? "cooperation" : domain;

        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-new-bee/index.html?fullScreen=YES&immerse=true&domain="+domain+"#/message-list";
    }

    /**
     * 广告推广待办任务列表
     */
    public static String getCooperateToDoTaskListUrl(){
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-task/index.html/?model=thirdparty#/list";
    }

    public static String getIotHardwareCenterEntrance() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + IOT_HARDWARE_CENTER_PATH;
    }
    /**
     * @return 工单到系统的地址
     */
    public static String jumpWorkOrderSystemUrlString() {
        // Delegates to getShakeUrl, so it follows the same remote override and fallback.
        return UserConstantUtils.getShakeUrl();
    }

    /**
     * 获取帮助中心的URL，配置为空时按环境（日常、预发、线上）返回默认地址
     */
    public static String getHelpUrl() {
        // A non-empty config value always wins. Otherwise the daily check runs before the
        // pre-online check, and anything else gets the production address.
        String orangeUrl = OrangeConfigHelper.getHelpUrl();
        if (TextUtils.isEmpty(orangeUrl)) {
            if (XNLogin.Config.isDaily()) {
                return "https://page-daily.parcel-web.example/cn-ei-cto/m-help/index.html?code=5ad04981cb8b4b46a6c2fe2e0dbb21e8&isPreview=1";
            } else if (XNLogin.Config.isPreOnline()) {
                return "https://page-pre.parcel-web.example/cn-ei-cto/m-help/index.html?code=e596480903c94acca60f844148ab270a";
            }
            return "https://page.parcel-web.example/cn-ei-cto/m-help/index.html?code=e596480903c94acca60f844148ab270a";
        } else {
            return orangeUrl;
        }
    }

    public static String getShakeUrl() {
        // Same order as getHelpUrl: remote value first, then daily, then pre-online, then the
        // default address.
        String orangeUrl = OrangeConfigHelper.getShakeUrl();
        if (TextUtils.isEmpty(orangeUrl)) {
            if (XNLogin.Config.isDaily()) {
                return "https://xl-web.parcel-web.example/xlPage.html?channel=1000001325&h5=true&upload=true";
            } else if (XNLogin.Config.isPreOnline()) {
                return "https://xl-web.parcel-web.example/xlPage.html?channel=1000001325&h5=true&upload=true";
            }
            return "https://xl-web.parcel-web.example/xlPage.html?channel=1000001325&h5=true&upload=true";
        } else {
            return orangeUrl;
        }
    }

    public static String getPointDataUrl(){
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-new-bee/index.html/?channel=station&fullScreen=YES&immerse=true#/material-center";
    }
    /**
     * 发票页面
     */

    public static String getInvoiceUrl(){
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-create-new-station/index.html?immerse=true&fullScreen=YES#/invoice";
    }

    public static String getServicesCustomerUrl() {
        // Fixed absolute address that reads neither the base nor remote config, so it does not
        // vary by environment.
        return "https://xl-web.parcel-web.example/xlPage.html?channel=1000000724&h5=true&upload=true";
    }
}
