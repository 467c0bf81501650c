/*
 * Gathers SMS route paths, extra keys, request codes and page-type constants under the /sms/
 * prefix, with launchers that call newPostcard, attach extras keyed by these constants and
 * navigate. The platform, buy-package, send-detail and YH_WORDS_LIST_URL launchers call
 * prepareRouter on the activity before building the postcard. The template, address and
 * send-message launchers skip that call. Launchers that pass a request code to navigation let the
 * calling activity match the result it gets back; both send-message launchers share
 * MESSAGE_SEND_REQUEST_CODE.
 */
package com.jaldedor.android.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jaldedor.android.router.internal.BaseRouter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description 短信模块路由信息
 */
public class SmsRouter extends BaseRouter {

    private static final String URL_PREFIX = "/sms/";
    /**
     * 短信模块代理application和页面控制
     */
    public static final String PROXY_APP_LIFECYCLE_URL = URL_PREFIX + "ApplicationLifecycle";

    /**
     * 短信平台入口
     */
    public static final String SMS_HOME_PLATFORM_URL = URL_PREFIX + "platform/center";

    /**
     * 内链跳转中间页面
     */
    public static final String SMS_BRIDGE_URL = URL_PREFIX + "bridge/center";

    public static final String SMS_BUY_PACKAGES_URL = URL_PREFIX + "buyPackages/center";

    public static final String YH_WORDS_LIST_URL = URL_PREFIX + "yhWords";

    /**
     * 短信模板中心
     */
    public static final String MESSAGE_TEMPLATE_URL = URL_PREFIX + "template/center";

    /**
     * 短信模板地址管理中心
     */
    public static final String MESSAGE_TEMPLATE_ADDRESS_URL = URL_PREFIX + "template/address";

    /**
     * 短信模板编辑界面
     */
    public static final String MODIFY_TEMPLATE_PAGE_URL = URL_PREFIX + "modifyTemplate/center";

    /**
     * 短信详情模块
     */
    public static final String SMS_WAYBILL_SEND_DETAIL_URL = URL_PREFIX + "sendDetail/center";

    /**
     * 发短信页面
     */
    public static final String MESSAGE_SEND_PAGE_URL = URL_PREFIX + "messageSend";

    /**
     * 打开短信平台类型key
     */
    public static final String SMS_FRAGMENT_PAGE_TYPE = "sms_fragment_type";

    /**
     * Keys for the send-message page. Both send launchers write the bill count as a long and the
     * biz type as an int, while the bill scene string is sent only to the template address page.
     */
    public static final String SEND_MESSAGE_BILL_COUNT = "sendMessageBillCount";
    public static final String SEND_MESSAGE_BILL_SCENE = "sendMessageBillScene";
    public static final String SEND_MESSAGE_BIZ_TYPE = "sendMessageBizType";

    public static final String NEED_REFRESH_SENDMESSAGE_PAGE = "needRefreshSendMessagePage";

    /**
     * This key holds a Bundle passed as a parcelable extra, so the receiving page reads it back as
     * one Bundle rather than as a set of separate keys.
     */
    public static final String SEND_MESSAGE_CHECK_PARAMS = "sendMessageCheckParams";

    public static final String MESSAGE_FINAL_PARAMS = "messageFinalParams";

    public static final String ADDRESS_LIST = "addressManageList";

    /**
     * 编辑模板传递实体的key
     */
    public static final String SMS_KEY_TEMPLATE_ITEM_MODEL = "sms_template_item_model";

    public static final String SMS_KEY_MSG_CONFIG_MODEL = "smsConfigModel";

    /**
     * 短信详情传递key
     */
    public static final String SMS_KEY_DETAIL_WAY_BILL_ID = "sms_detail_waybillId";
    public static final String SMS_KEY_DETAIL_UNION_CODE = "sms_detail_unionCode";
    public static final String SMS_KEY_DETAIL_CUSTOMER_CODE = "sms_detail_customerCode";
    public static final String SMS_KEY_DETAIL_WAY_BILL_NO = "sms_detail_waybillNo";
    public static final String SMS_KEY_DETAIL_WAY_BILL_STATUE = "sms_detail_waybillStatue";
    public static final String SMS_KEY_DETAIL_WAY_BILL_STATUE_DES = "sms_detail_statusDesc";
    public static final String SMS_KEY_DETAIL_CHECK_PARAM = "sms_detail_checkParam";

    public static final String SMS_KEY_DETAIL_SHOW_TOP_TIPS = "sms_detail_show_top_tips";


    /**
     * 模板模块传递url参数的常量，用于多页面传参
     */
    public static final String TEMPLATE_ID = "templateId";
    public static final String TEMPLATE_NAME = "templateName";
    public static final String TEMPLATE_CONTENT = "templateContent";
    public static final String TEMPLATE_VERSION = "templateVersion";
    public static final String CLOUD_TEMPLATE_ID = "cloudTemplateId";
    public static final String TEMPLATE_TYPE = "templateType";

    public static final String TEMPLATE_SELECT_ID = "templateSelectId";
    public static final String TEMPLATE_CAN_SELECT = "templateCanSelect";

    /**
     * Request code that launchSmsSendDetailActivity passes to navigation, letting the calling
     * activity recognise results from that page.
     */
    public static final int GO_SMS_DETAIL_PAGE = 3;

    /**
     * Each request code here has a different value (3, 4 and 9), so a caller that launches several
     * of these pages can tell their results apart.
     */
    public static final int GO_SELECT_SMS_TYPE_REQUEST_CODE = 4;
    public static final int MESSAGE_SEND_REQUEST_CODE = 9;

    //从什么地方来到购买套餐页面
    public static final String COME_FROM = "come_from";

    //短信模块打开Fragment的页面类型
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    public @interface FragmentType {
    }

    //短信平台用户概览
    public static final int Fragment_Type_Start = 0;
    //购买套餐
    public static final int BuyPackages = 1;
    //购买记录
    public static final int BuyRecord = 2;
    //发送记录
    public static final int SendRecord = 3;
    //购买须知
    public static final int PurchaseNotes = 4;
    //短信模板中心
    public static final int TemplateHome = 5;
    /**
     * Fragment_Type_Start and Fragment_Type_End are exclusive bounds: a page type must lie
     * strictly between them, which leaves the values 6 to 9 open beyond TemplateHome.
     */
    public static final int Fragment_Type_End = 10;
    /**
     * 判断Fragment的pageType是否合法
     *
     * @param fragmentType fragmentType
     * @return boolean
     */
    public static boolean isFragmentTypeValid(@FragmentType int fragmentType) {
        // Both comparisons are strict, so 1 through 9 return true, while 0 (Fragment_Type_Start),
        // 10 and negative values return false. The @FragmentType annotation has source retention
        // and lists no allowed values, so this comparison is the only range test in the shown
        // code.
        return (fragmentType > Fragment_Type_Start && fragmentType < Fragment_Type_End);
    }

    /**
     * Does not call isFragmentTypeValid. The type is sent to the bridge page as its decimal string
     * under SMS_FRAGMENT_PAGE_TYPE, so BuyRecord arrives as "2".
     */
    public static void launchSmsActivity(Activity activity, @FragmentType int fragmentType) {
        prepareRouter(activity);
        // This is the only SMS launcher that sets an intent flag: the bridge page is started with
        // FLAG_ACTIVITY_NEW_TASK.
        newPostcard(activity, SMS_BRIDGE_URL)
                .withString(SMS_FRAGMENT_PAGE_TYPE, String.valueOf(fragmentType))
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(activity);

    }


    public static void launchYHWordsActivity(Activity activity, String recordUrl,
                                             String receiverPhone, String waybillId) {
        prepareRouter(activity);
        // Uses literal extra keys rather than constants, so the page at YH_WORDS_LIST_URL must
        // read exactly "receiverPhone", "waybillId" and "recordUrl".
        newPostcard(activity, YH_WORDS_LIST_URL)
                .withString("receiverPhone", receiverPhone)
                .withString("waybillId", waybillId)
                .withString("recordUrl", recordUrl)
                .navigation(activity);
    }

    /**
     * The waybillId travels as a long under SMS_KEY_DETAIL_WAY_BILL_ID, while the other waybill
     * fields are strings. The page opens with GO_SMS_DETAIL_PAGE as its request code.
     */
    public static void launchSmsSendDetailActivity(Activity activity, long waybillId,
                                                   String unionCode, String customerCode,
                                                   String waybillNo, String status,
                                                   String statusDes, boolean checkParams, boolean showTopTips) {
        prepareRouter(activity);
        newPostcard(activity, SMS_WAYBILL_SEND_DETAIL_URL)
                .withLong(SMS_KEY_DETAIL_WAY_BILL_ID, waybillId)
                .withString(SMS_KEY_DETAIL_UNION_CODE, unionCode)
                .withString(SMS_KEY_DETAIL_CUSTOMER_CODE, customerCode)
                .withString(SMS_KEY_DETAIL_WAY_BILL_NO, waybillNo)
                .withString(SMS_KEY_DETAIL_WAY_BILL_STATUE, status)
                .withString(SMS_KEY_DETAIL_WAY_BILL_STATUE_DES, statusDes)
                .withBoolean(SMS_KEY_DETAIL_CHECK_PARAM, checkParams)
                .withBoolean(SMS_KEY_DETAIL_SHOW_TOP_TIPS, showTopTips)
                .navigation(activity, GO_SMS_DETAIL_PAGE);

    }

    /**
     * Passes comeFrom through unchanged under COME_FROM, so the package page receives the caller's
     * origin value as given.
     */
    public static void launchSmsBuyPackageActivity(Activity activity,String comeFrom) {
        prepareRouter(activity);
        newPostcard(activity, SMS_BUY_PACKAGES_URL)
                .withString(COME_FROM, comeFrom)
                .navigation(activity);
    }


    /**
     * 跳转到模板中心
     *
     * @param activity
     * @param selectId   （如果来源是开单界面，则将该数值回传回去）
     * @param canSelect  是否是选择模板，（直接从首页进入，则不能选择模板）
     * @param requestCode requestCode
     */
    public static void launchMessageTemplateActivity(Activity activity, String selectId, boolean canSelect, int requestCode) {
        // Uses the caller's requestCode rather than a fixed constant, so each calling screen
        // chooses the code it will match the returned result against.
        newPostcard(activity, SmsRouter.MESSAGE_TEMPLATE_URL)
                .withBoolean(TEMPLATE_CAN_SELECT, canSelect)
                .withString(TEMPLATE_SELECT_ID, selectId)
                .navigation(activity, requestCode);
    }


    /**
     * 跳转到发短信界面
     *
     * @param activity
     * @param sendMessageCheckParams 检查参数
     * @param billCount              快递单数
     * @param sendMessageBizType     业务来源枚举
     */
    public static void launchSingleSendMessageActivity(Activity activity, Bundle sendMessageCheckParams, long billCount, int sendMessageBizType) {
        // Sends the same extras and request code as launchBatchSendMessageActivity to the same
        // route. The receiving page can only tell the two apart through the sendMessageBizType
        // value.
        newPostcard(activity, MESSAGE_SEND_PAGE_URL)
                .withLong(SmsRouter.SEND_MESSAGE_BILL_COUNT, billCount)
                .withParcelable(SmsRouter.SEND_MESSAGE_CHECK_PARAMS, sendMessageCheckParams)
                .withInt(SmsRouter.SEND_MESSAGE_BIZ_TYPE, sendMessageBizType)
                .navigation(activity, MESSAGE_SEND_REQUEST_CODE);

    }

    /**
     * 跳转到发短信界面(开单或者修改物流信息等批量发短信)
     *
     * @param activity
     * @param sendMessageCheckParams 检查参数
     * @param billCount              快递单数
     * @param sendMessageBizType     业务来源枚举
     */
    public static void launchBatchSendMessageActivity(Activity activity, Bundle sendMessageCheckParams, long billCount, int sendMessageBizType) {
        newPostcard(activity, MESSAGE_SEND_PAGE_URL)
                .withLong(SmsRouter.SEND_MESSAGE_BILL_COUNT, billCount)
                .withParcelable(SmsRouter.SEND_MESSAGE_CHECK_PARAMS, sendMessageCheckParams)
                .withInt(SmsRouter.SEND_MESSAGE_BIZ_TYPE, sendMessageBizType)
                .navigation(activity, MESSAGE_SEND_REQUEST_CODE);
    }

    /**
     * 跳转到短信模板地址管理页面
     *
     * @param activity
     * @param sendMessageBillScene
     */
    public static void launchMessageTemplateAddressActivity(Activity activity, String sendMessageBillScene, int requestCode) {
        // Only SEND_MESSAGE_BILL_SCENE is set here. The count and check-params keys that the send
        // launchers use are not sent to the address page.
        newPostcard(activity, SmsRouter.MESSAGE_TEMPLATE_ADDRESS_URL)
                .withString(SmsRouter.SEND_MESSAGE_BILL_SCENE, sendMessageBillScene)
                .navigation(activity, requestCode);
    }

    /**
     * 跳转到短信模板编辑界面
     */
    public static void launchModifyTemplateActivity(Activity activity, String type, String templateId,
                                                    String name, String content, String cloudId,
                                                    int version, int requestCode) {
        // The type, id, name, cloud id and content go as strings, and the version goes as an int.
        // The edit page must therefore read TEMPLATE_VERSION with the int getter.
        newPostcard(activity, SmsRouter.MODIFY_TEMPLATE_PAGE_URL)
                .withString(SmsRouter.TEMPLATE_ID, templateId)
                .withString(SmsRouter.TEMPLATE_NAME, name)
                .withString(SmsRouter.CLOUD_TEMPLATE_ID, cloudId)
                .withString(SmsRouter.TEMPLATE_CONTENT, content)
                .withInt(SmsRouter.TEMPLATE_VERSION, version)
                .withString(SmsRouter.TEMPLATE_TYPE, type)
                .navigation(activity, requestCode);
    }


}
