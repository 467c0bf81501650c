/*
 * Holds the SMS module's shared constants: extra keys, request codes, template type codes, limits
 * and page addresses. It also has two getters that build web page addresses by appending a fixed
 * relative path to the base address from XNHttpServer.
 */
package com.jaldedor.android.sms.utils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.net.XNHttpServer;

public class SmsConstants {

    /**
     * When this holds an IpChange, each method passes its work to ipc$dispatch with a fixed key
     * and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static String getAutoSendUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("2c55b157", new Object[0]);
        }
        // No separator is inserted between base and path, so any slash between them must come from
        // the base value.
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + autoSendPath;
    }

    public static String getAddressManagerUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d4b75a19", new Object[0]);
        }
        // In notificationPath the "?fullScreen=YES" sits after the "#", so by URL rules it belongs
        // to the fragment and is not a server query string.
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + notificationPath;
    }

    public static final String SMS_SHOW_TEMPLATE_TYPE = "show_template_type";
    /**
     * The three request codes differ so that a result handler can tell which screen has returned.
     */
    public static final int REQUEST_CODE_TEMPLATE_LIST = 1;
    public static final int REQUEST_CODE_MODIFY_TEMPLATE = 2;
    public static final int REQUEST_CODE_MANAGE_ADDRESS = 3;
    public static final int SMS_TEMPLATE_INPUT_MAX_LENGTH = 128;
    public static final String TEMPLATE_CAN_SELECT = "templateCanSelect";
    public static final String TMEPLATE_SELECT_ID = "templateSelectId";
    public static final int SMS_TOTAL_TEMPLATE_NUMBER = 30;

    /**
     * The values 1, 2 and 3 match the tab types that SmsModuleUtils.getSmsTemplateTypeByTabType
     * accepts, though that method takes its own literals and not these fields.
     */
    public static final int SMS_TEMPLATE_TYPE_CUSTOM = 3;
    public static final int SMS_TEMPLATE_TYPE_COLLECTION = 1;
    public static final int SMS_TEMPLATE_TYPE_DELIVERY = 2;
    public static final int SMS_TEMPLATE_TYPE_USER_DELETE = 6;

    public static final String SMS_UN_RECEIVED_TIPS_URL = "https://render.alipay.com/p/c/1813rej7aybg";


    public static final String SMS_OPERATE_ALIPAY_BUY_RESULT = "AliPayBuySuccess";
    public static final String SMS_OPERATE_ALIPAY_CONTENT_RESULT = "AliPayContentSuccess";
    /**
     * This field is not final, so code can reassign it at runtime, unlike the constants around it.
     */
    public static String landingPageUrl = "https://pages.sample-courier.example/wow/z/default/8RGARr2CDBxaMR6G7Esk";

    /**
     * These stay private and are reachable only through the two getters above.
     */
    private final static String autoSendPath = "portal-web/auto-send/index.html?fullScreen=yes#/";
    private final static String notificationPath = "portal-web/intelligent_notification/#/notificationBasicInformation?fullScreen=YES";
}
