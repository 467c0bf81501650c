/*
 * Shared constants and web page address builders. The fields are fixed preference keys, debug
 * switch names, intent extra keys, status and role codes, device manufacturer strings and
 * timeouts. The static methods join XNHttpServer.XN_SERVER_WEB_HTTP_BASIC with a fixed page path,
 * plus any caller arguments, to make the address of a web page. getCollectAllcationUrl also reads
 * the XNUser singleton, and getBucLoginUrl picks one of two fixed strings by XNLogin.Config.debug.
 * The class keeps no mutable state, so its members can be used in any order.
 */
package com.jaldedor.android.common;

import android.text.TextUtils;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Environment;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;

import java.io.File;
import java.net.URLEncoder;

/**
 * Holds only static members, so callers use it through the class name and never need an instance.
 */
public class Constants {
    public static final String MESSAGER_MANAGER = "messager_manager";
    public static final String PIRCE_MANAGER = "piece_manager";            //件联管理配置项文件
    public static final String INCOME_BANK = "income_bank";
    public static final String ICOM_MANAGER = "income_manager";//收入管理
    public static final String WHITE = "white";
    public static final String BLUE = "blue";
    public static final String YELLOW = "yellow";
    public static final String RED = "red";
    public static final String CYAN = "cyan";
    public static final String GREEN = "green";
    public static final String PURPLE = "purple";
    /**
     * Check-in mode codes are 1 for printing and 2 for the light bar. They are a separate set from
     * the status codes below, which reuse the same numbers.
     */
    public static final int LIGHT_BAR_CHECK_IN_MODE_PRINT = 1;        // 二维码打印
    public static final int LIGHT_BAR_CHECK_IN_MODE_LIGHT_BAR = 2;    // 灯条
    public static final String SPLIT_WORD = "kjjfgksdffk";
    /**
     * COLLECT, PIE (1) and the codes from SIGNED to ABNORMAL_PIECE form one run of distinct values
     * from 1 to 12. A new code in this set needs 13 or above so that no two statuses collide.
     */
    public static final int COLLECT = 2;
    public static final String DEBUG_CLOSE_OPERATE_VOICE = "close_operate_voice";
    public static final String SCAN_VOICE_DIDI_SWITCH = "scanVoiceDiDiSwitch";
    public static final int SIGNED = 3;         // 已签收
    public static final int PROBLEM = 4;
    public static final int RETURN = 5;
    public static final int PIEING = 6;
    public static final int DISTRIBUTE_OUT = 7;
    public static final int DISTRIBUTE_IN = 8;
    public static final int STATION_CREATE = 9;    // 站点
    public static final int RDC_CREATE = 10;        // RDC
    public static final int COLLECT_OUT = 11;
    public static final int ABNORMAL_PIECE = 12;   // 异常件
    public static final String IF_CAN_JOIN_MONITOR = "ifCanJoinMonitor"; // 是否允许加入呼叫组，判断下发验证码呼叫组时是否显示
    public static final String LOGIN_TYPE_COOPERATION = "cooperation";      // 同行

    public static final String WAYBILL_NO = "waybillNo";
    public static final String PHOTO_LINK = "photoLink";
    public static final String ID_TAKE_RESULT = "takePhotoResult";
    public static final String RECOGNIZED_SUCCESS = "recognizedSuccess";

    public static final String SCAN_CODEW = "scan_codew";       // 物流单号模块二维码扫描
    public static final String IN_SCAN = "in_scan";
    public static final int PIE = 1;
    public static final String BOUNCE_SCAN = "bounce_scan";
    public static final String OUT_SCAN = "out_scan";
    public static final String TRANSIT_SCAN = "transit_scan";   // 物流转运码扫描
    public static final String PROBLEM_SCAN = "problem_scan";   //问题件扫描
    /**
     * A fixed full address that is not built from XN_SERVER_WEB_HTTP_BASIC, so it stays the same
     * when the server base changes.
     */
    public static final String PRIVACY_CONTENT_URL="https://portal.example/cn/docs/?spm=a2d5h.12421324.0.0#/content/jaldedor_privacy_updated";//文档分享链接
    public static final String SIGN_SCAN = "sign_scan";         // 已签收
    public static final String DATA_PANEL = "data_panel";
    public static final String CREATE_TICKET_MESSAGE_SOUND_SWITCH = "createTicketMessageSoundSWITCH"; // 创建水单消息提示声音的开关
    public static final String CREATE_PICKUP_TASK_MESSAGE_SOUND_SWITCH = "createPickupTaskMessageSoundSWITCH"; // 创建揽件任务消息提示声音的开关
    public static final String CREATE_SEND_PACKAGE_MESSAGE_SOUND_SWITCH = "createSendPackageMessageSoundSWITCH"; // 创建发件单消息提示声音的开关
    /**
     * These manufacturer strings differ in letter case ("SUNMI", "idata", "UBX", "Mobydata"). A
     * case-sensitive comparison has to match each one exactly as written here.
     */
    public static final String MANUFACTURER_KAI_COM = "norbeto"; // 凯立德厂家
    public static final String MANUFACTURER_SUN_MI = "SUNMI"; //商米手机厂家:SUNMI
    public static final String MANUFACTURER_I_DATA = "idata"; //i2000手机厂家:中城
    public static final String MANUFACTURER_UBX = "UBX";        // RT-47蓝牙厂家
    public static final String MANUFACTURER_MO_BY_DATA = "Mobydata";
    public static final String DEBUG_SWITCH_OSS = "debug_switch_oss"; // 切换OSS环境
    /**
     * Codes 1 to 3 pick the action after a home page jump. They share values with other int sets
     * in this class but have their own meaning.
     */
    public static final int HOME_BRIDGE_CHANGE_TAB = 1; // 跳转新消息接口，切到指定TAB
    public static final int HOME_BRIDGE_CHANGE_SITE = 2; // 跳转新消息接口，切到指定站点
    public static final int HOME_VERIFY_CHANGE_SITE = 3; // 跳转实名校验接口，切到指定站点
    public static final String HOME_SCAN_RESULT = "homeScanResult"; // 主页扫码后的信息
    public static final String HOME_TYPE_POP = "homeTypePop";
    public static final String EXTRA_PREVIOUS_PAGE = "extraPreviousPage";
    public static final String HOME_BLOCKING_ITEM_FLAG = "blockingManagerFrom";  //拦截管理各子事项，进入全部异常件页面时标记
    public static final String CLOSE_HTTPS_PROXY = "close_http_proxy";
    /**
     * The EXTRA_PARCEL_* keys are camel-case strings, while the PIE_PARCEL_* keys further down use
     * other spellings, such as "HOME_STATUS" against "homeStatus". Bundle keys are case-sensitive,
     * so the writer and the reader of an extra must use the same constant.
     */
    public static final String EXTRA_PARCEL_HOME_STATUS = "homeStatus";                    //赋值首页的状态
    public static final String EXTRA_PARCEL_BUNDLE_PARAMS = "parcelBundleParams";                    //传递bundleparams
    public static final String EXTRA_PARCEL_SMS_STATUS = "smsStatus";                      //赋值短信服务
    public static final String EXTRA_PARCEL_NODE_CODE = "nodeCode";                        //赋值站点code
    public static final String EXTRA_PARCEL_SOURCE_TYPE = "sourceType";                        //赋值首页跳转类型
    public static final String EXTRA_PARCEL_OTHER_SEARCH_TYPE = "otherSearch";                    //其他筛选key
    public static final String PIE_PARCEL_HOME_STATUS = "HOME_STATUS";                    //赋值首页的状态
    public static final String PIE_PARCEL_HOME_COME_FROM = "parcelManagerFrom";
    public static final String PIE_PARCEL_HOME_TODAY_SELECT = "isSelectToday";                   //是否今天选择,false为全部的选择
    public static final String PIE_PARCEL_HOME_QUERY_DAYS = "queryDay";                           //赋值-查询天数--键值
    public static final String PIE_PARCEL_HOME_DETAINED_DAYS = "detainedDay";                     //档口滞留天数
    public static final String PIE_PARCEL_HOME_TAB_POSITION = "tabPosition";                     //首页tab的位置
    public static final String PIE_PARCEL_SIGN_TYPE = "SIGN_NAME";                        //赋值判断是扫码还是手签（key
    /**
     * The value stored under this "tag" key is compared with strings such as
     * PIE_PARCEL_SPECIAL_TAG_AAC ("EQUITY").
     */
    public static final String PIE_PARCEL_SPECIAL_TAG = "tag";                     //赋值质押件，激励手签，普通签收（key
    public static final String PIE_PARCEL_SPECIAL_TAG_AAC = "EQUITY";                     //质押中
    public static final String PIE_PARCEL_SOURCE_TYPE = "SOURCE_TYPE";                    //赋值判断是不是包裹管理模块进来的
    /**
     * The PIE_PARCEL_SCREEN_* values below are the filter types that can be stored under this
     * "OTHER_SELECT" key.
     */
    public static final String PIE_PARCEL_OTHER_TYPE = "OTHER_SELECT";                    //赋值查询条件(key
    public static final String PIE_PARCEL_COLLECTION_APP_TYPE = "COLLECTION_APP";         // 收件员APP
    public static final String PIE_PARCEL_SCREEN_EXPRESS = "EXPRESS";                     //快递
    public static final String PIE_PARCEL_SCREEN_MESSAGE = "MESSAGE";                     //短信
    public static final String PIE_PARCEL_SCREEN_TIME = "TIME";                           //查询条件（+天数）
    public static final String PIE_PARCEL_SCREEN_OPERATOR = "OPERATOR";                   //特情
    public static final String PIE_PARCEL_SCREEN_SPECIAL = "SPECIAL";                     // 特殊包裹
    public static final String PIE_PARCEL_SCREEN_DETAINED = "DETAINED";                   //滞留
    public static final String PIE_PARCEL_HOME_DATA_CODE = "homeDataCode";                        //首页网络请求结果
    public static final int PERSON_DUTY_JOBS_DELIVERY_MAN = 1;                                        //快递员
    /**
     * The duty job codes 1, 15 and 39 and the site type values 6, 15 and 20 are separate sets. The
     * value 15 shows up in both, so a check has to compare against the constant of the right set.
     */
    public static final int PERSON_DUTY_JOBS_CENTER_OPERATOR = 15;
    public static final int PERSON_DUTY_JOBS_MASTER_MAN = 39;                                    //堆场处理主管
    public static final int PERSON_SITE_TYPE_VALUE_FIFTEEN = 15;
    public static final int PERSON_SITE_TYPE_VALUE_SIX = 6;
    public static final int PERSON_SITE_TYPE_FULL_FILL = 20;
    /**
     * The source page codes are 1 for delivery and 2 for collection, and are passed as the value
     * of PIE_PARCEL_HOME_COME_FROM.
     */
    public static final int PARCEL_HOME_COME_FROM_DELIVERY = 1;
    public static final int PARCEL_HOME_COME_FROM_COLLECTION = 2;

    /**
     * Declared as a long, unlike the int timeouts below. 10001 is one more than the 10 * 1000 used
     * by WEB_LOAD_FAILED_TIME and SLID_RIGHT_TIMEOUT.
     */
    public static final long COLD_BOOT = 10001L;             //冷启动判断 ，10s内启动即为冷启动
    public static final String EVENT_COLD_BOOT = "cold_boot";
    public static final int DELAY_TIME_HIDE_LOADING = 1000;
    /**
     * The refused-parcel reason types are 1 for delete and 2 for refresh.
     */
    public static final int BOUNCE_SCAN_DELETE_REASON_TYPE = 1; // 拒签件删除原因type
    public static final int BOUNCE_SCAN_REFRESH_REASON_TYPE = 2; // 拒签件刷新原因type
    public static final String DATE_PICKER_TYPE = "datePickerTitle";
    public static final String DATE_PICKER_DAYS = "datePickerDays";
    /**
     * Like PRIVACY_CONTENT_URL, this is a fixed full address that does not depend on the server
     * base.
     */
    public static final String PRIVACY_SERVICE_URL = "https://portal.example/cn/docs/?spm=tars.cms-article.0.0.75a03053BMegEs#/content/sitepolicy_zh";//文档分享链接


    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * 10 * 1000 is worked out at compile time to the int 10000.
     */
    public static final int WEB_LOAD_FAILED_TIME = 10 * 1000;
    public static final String DD_APP_ID = "YOUR_DINGTALK_APP_ID";
    public static final int SLID_RIGHT_TIMEOUT = 10 * 1000;

    /**
     * 1 marks an outbound transfer and 2 an inbound one, which are the two possible sign transfer
     * states.
     */
    public static final int SIGN_HAS_OUT_BOUND = 1;            // 外转件
    public static final int SIGN_NOT_OUT_BOUND = 2;            // 内转件

    // 本地媒体文件目录：外部存储/jaldedor/media/
    public static String getJaldedorMediaPath() {
        // Ends with File.separator, so a caller can append a file name directly. For a storage
        // root of /storage/emulated/0, the result is "/storage/emulated/0/jaldedor/media/". The
        // method only builds the string and does not create the directory.
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "jaldedor" + File.separator + "media" + File.separator;
    }

    public static String getXnRechargePackageUrl() {
        // The query after "index.html/" is percent-encoded (%3F, %3D, %26 for ?, = and &), so it
        // stays part of the path instead of being a real query string. It becomes
        // type=package&fullScreen=YES only once decoded. getXnPaymentBillUrl uses the same form
        // with type=bill.
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-cost/index.html/%3Ftype%3Dpackage%26fullScreen%3DYES#/";
    }

    public static String getIncrementInfoUrl() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-increment-info/index.html?fullScreen=YES#/";
    }

    public static String getXnPaymentBillUrl() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-cost/index.html/%3Ftype%3Dbill%26fullScreen%3DYES#/";
    }

    public static String getDirectSiteManagerUrl() {
        // "?fullScreen=YES" comes after "#", so it belongs to the fragment. It is not sent to the
        // server and can only be read by the page's own routing.
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-site-send-straight/index.html#/?fullScreen=YES";
    }

    public static String getDirectSiteDetailUrl(String detailItem) {
        // detailItem is appended after the fragment without any encoding, so it must already be
        // valid there. A null argument is written as the text "null".
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-site-send-straight/index.html#/detail?fullScreen=YES&detailItem=" + detailItem;
    }

    public static String getStationApproveUrl() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-create-station/index.html?fullScreen=YES&immerse=true#/approve";
    }

    public static String getJointVenturetUrl() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-JointVenture/index.html?fullScreen=YES&immerse=true";
    }

    public static String getGridManagerUrl() {
        // Same page and query as getJointVenturetUrl, with the "#/grid_index" fragment added to
        // open the grid view.
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-JointVenture/index.html?fullScreen=YES&immerse=true#/grid_index";
    }

    public static String getCollectAllcationUrl() {
        // Reads the current user's node name and union code on each call. The name goes through
        // the one-argument URLEncoder.encode, which uses the platform default charset and turns
        // spaces into "+". The code is appended as is.
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-misclassification/index.html?fullScreen=YES&immerse=true&stationName=" + URLEncoder.encode(XNUser.getInstance().getNodeName()) + "&stationCode=" + XNUser.getInstance().getUnionCode();
    }

    public static String getBeeManagementUrl() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-bee/index.html?fullScreen=YES#/";
    }

    public static String getSuspectPackageUrl(String repoPhone, String bizId) {
        // A non-empty bizId wins and repoPhone is then ignored. Only a null or empty bizId falls
        // back to receiverPhone. For example, bizId "" with phone "138" gives
        // "...&receiverPhone=138#/suspect-package".
        if (!TextUtils.isEmpty(bizId)) {
            return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-multi-parcel/index.html?immerse=true&fullScreen=YES&bizId=" + bizId + "#/suspect-package";
        } else {
            return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-multi-parcel/index.html?immerse=true&fullScreen=YES&receiverPhone=" + repoPhone + "#/suspect-package";
        }
    }

    public static String getMoreBillUrl(String repoPhone) {
        // Same page as getSuspectPackageUrl, but always keyed by receiverPhone and routed to
        // "#/more-package". A null repoPhone is written as "null".
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-multi-parcel/index.html?immerse=true&fullScreen=YES&receiverPhone=" + repoPhone + "#/more-package";
    }

    public static String getMoreBillUrlAlreadyTake(String repoPhone) {
        // Differs from getMoreBillUrl only by "&packageStatus=signed", which sits before the
        // fragment so it stays part of the real query.
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-multi-parcel/index.html?immerse=true&fullScreen=YES&receiverPhone=" + repoPhone + "&packageStatus=signed#/more-package";
    }

    public static String getMessageCenterUrl() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-new-bee/index.html?domain=jaldedor&immerse=true&fullScreen=YES#/message-list";
    }

    public static String getCustomDetailUrl(long customerId) {
        // customerId is written as a decimal number in the fragment path. For example, 42 gives
        // "#/customerDetail/42".
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-customer-center/index.html?fullScreen=YES&from=native#/customerDetail/" + customerId;
    }

    public static String getAddCustomDetailUrl(String phone) {
        // phone is placed in the real query, before "#/addCustomer", and is not encoded.
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-customer-center/index.html?fullScreen=YES&from=native&phone=" + phone + "#/addCustomer";
    }

    public static String getToDoTaskListUrl() {
        // The route "#/list" follows a slash after index.html, and this address has no query at
        // all.
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-task/index.html/#/list";
    }

    public static String getCloudPrinterUrl() {
        // fullScreen sits inside the fragment here, after "#/cloudPrinter", not in the real query.
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-mail/#/cloudPrinter?fullScreen=YES";
    }

    public static String getSmsScheduledTimeHomeUrl() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/intelligent_notification/index.html#/scheduledTimeHome?fullScreen=YES";
    }

    public static String getLightDetailH5Url(String deviceCode, boolean fromDetail) {
        // The boolean is written as the text "true" or "false". Together with deviceCode, it sits
        // in the real query before "#/lightDetail".
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-light-shelf/index.html?rfid=" + deviceCode + "&immerse=true&fullScreen=YES&fromDetail=" + fromDetail + "#/lightDetail";
    }

    public static String getBucLoginUrl() {
        // Picks one of two fixed strings by the debug flag, and does not use
        // XN_SERVER_WEB_HTTP_BASIC. The strings differ only in the redirect target, which is
        // nested in BACK_URL. BACK_URL is encoded once and the redirect inside it twice (%253A),
        // so each layer decodes in turn.
        if (XNLogin.Config.debug) {
            return "https://sso.example/ssoLogout.htm?APP_NAME=tp-portal&BACK_URL=https%3A%2F%2Fsso.example%2Foauth2%2Fauth.htm%3Fresponse_type%3Did_token%26client_id%3Dtp-portal%26redirect_uri%3Dhttps%253A%252F%252Fportal-pre.example%252Fcn-yz%252Fxn-pangu-app%252Flogin.html%26scope%3Dopenid%26response_mode%3Dquery";
        } else {
            return "https://sso.example/ssoLogout.htm?APP_NAME=tp-portal&BACK_URL=https%3A%2F%2Fsso.example%2Foauth2%2Fauth.htm%3Fresponse_type%3Did_token%26client_id%3Dtp-portal%26redirect_uri%3Dhttps%253A%252F%252Fportal.example%252Fcn-yz%252Fxn-pangu-app%252Flogin.html%26scope%3Dopenid%26response_mode%3Dquery";
        }
    }

    public static final String MANUFACTURER_ZL_TD = "zltd";

    public static final String LOGIN_CHOOSE_STATUS = "login_choose_status";
    /**
     * These login type values are a set together with LOGIN_TYPE_COOPERATION, which is declared
     * further up.
     */
    public static final String LOGIN_TYPE_JALDEDOR = "jaldedor";
    public static final String LOGIN_TYPE_CHANNEL = "channel_operate";
    public static final String LOGIN_TYPE_PANGU = "pangu_app_operate";
    public static final String LOGIN_TYPE_JV="jv";  // JV确认点

    /**
     * Preference keys that record whether an entry has been clicked. The stored values are keyed
     * by these exact strings, so renaming a string loses the saved state.
     */
    public static final String PREF_HAS_CLICK_MOVE_BOUND = "prefHasClickMoveBound";
    public static final String PREF_HAS_CLICK_CUSOTOMER_SERVICE = "prefHasClickCustomerService";
}
