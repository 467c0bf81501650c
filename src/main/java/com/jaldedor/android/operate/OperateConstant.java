/*
 * Gathers the fixed keys, flags, page names, status codes and view-type numbers that the operate
 * module's scan, sign, inventory, pickup-code and printing flows pass around, plus static helpers
 * that build H5 page addresses. Each helper joins a path and, when present, a query string onto
 * XNHttpServer.XN_SERVER_WEB_HTTP_BASIC, reading that field on every call; none keeps state, so
 * the helpers can be called in any order. Several constants share a value across groups, so a
 * value matches each of its names and must be read in the context that produced it. The nested
 * annotations are source-only markers with no members.
 */
package com.jaldedor.android.operate;

import android.text.TextUtils;

import com.jaldedor.android.common.net.XNHttpServer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class OperateConstant {

    public static final String KEY_DELIVERY_HOME_PACKAGES_TIPS = "deliveryHomePackagesTips";

    // 派件扫描首页快捷图标显示
    public static final String KEY_COLLECT_CHOOSE_HOME_FIRST_SWITCH = "key_collect_choose_home_first_switch";
    /**
     * These keys sit beside the one above and are read and written as separate flags; renaming a
     * value would detach it from anything already stored under the old string.
     */
    public static final String KEY_COLLECT_CHOOSE_HOME_FIRST_INTO = "key_collect_choose_home_first_into";
    public static final String KEY_COLLECT_SET_SHOW_ONCE_SWITCH = "key_collect_set_show_once_switch";
    public static final String AUTO_PHOTO_SIGN = "isLastSelectAutoPhotoModel";

    /**
     * The two sign results are plain strings compared by value; the same two strings reappear as
     * OPERATE_WAYBILL_DO_PASS and OPERATE_WAYBILL_DO_INTERCEPT.
     */
    public static final String SIGN_OPERATE_PASS = "PASS";
    public static final String SIGN_OPERATE_INTERCEPT = "INTERCEPT";

    /**
     * 身份证签收标志位
     */
    public static final String SIGN_PAGE_OPEN_IDENTITY = "isOpenIdentity";
    public static final String SIGN_PHOTO_TIP_CLOSED = "signPhotoTipClosed";
    public static final String SIGN_PAGE_SCAN_THEN_TAKE_PHOTO = "scanThenTakePhoto";

    /**
     * Caller-source codes are digit strings, not ints, so they must be compared with equals; "1"
     * is also the value of OPERATE_RETURN_NORMAL and CHECK_PRACTICE_ERROR_NO_BALANCE.
     */
    public static final String CALL_BIZ_FROM_PICKUP = "2";
    public static final String CALL_BIZ_FROM_RECEIVER = "1";
    public static final String CALL_BIZ_FROM_FINDER = "3";

    /**
     * 入库模式
     */
    public static final String KEY_COLLECT_IN_BOUND_SYSTEM = "in_bound_system_type";

    public static final String OPERATE_PAGE_PERSON_SCAN = "personScan";
    /**
     * Unlike the ASCII page names around them, these two values are Chinese text, so any
     * comparison must match those exact characters.
     */
    public static final String OPERATE_PAGE_COLLECT_LIST = "代收列表";
    public static final String OPERATE_PAGE_DELIVERY_LIST = "派件列表";
    /**
     * Same strings as SIGN_OPERATE_PASS and SIGN_OPERATE_INTERCEPT, so a value set through either
     * pair compares equal under the other.
     */
    public static final String OPERATE_WAYBILL_DO_PASS = "PASS";
    public static final String OPERATE_WAYBILL_DO_INTERCEPT = "INTERCEPT";
    public static final String OPERATE_PAGE_HOME_SCAN = "homeScan";


    /**
     * 批量外呼跳转用
     * 代收批量外呼，派件批量外呼
     */
    public static final String BATCH_CREATE_BY_LOCAL = "batchCreateByLocal";
    /**
     * Two launch modes for batch outbound calls: local or server creation, kept as distinct
     * strings so a receiver can branch on them.
     */
    public static final String BATCH_CREATE_BY_SERVER = "batchCreateByServer";

    public static final String KEY_IS_LIGHT_STATION = "is_light_station";

    /**
     * 扫描时扣费按钮关闭
     */
    public static final int AMOUNT_DEDUCTION_DISABLE_STATUS = -1;
    /**
     * 扣费按钮余额不足
     */
    public static final int AMOUNT_BALANCE_LACK_STATUS = 0;
    /**
     * 扣费按钮正常
     */
    public static final int AMOUNT_BALANCE_NORMAL_STATUS = 1;

    /**
     * The tip keys below each gate one dismissible hint; the value, not the field name, is what
     * gets matched, e.g. KEY_PARCEL_MESSAGE_TOP_TIPS holds "message_hiht" exactly as spelled.
     */
    public static final String KEY_RETURN_SAVE_BATCHNO = "key_return_save_batchNo";

    public static final String KEY_RETURN_RECEIPT_TOP_TIPS = "returnReceiptTopTipsVisible";
    public static final String KEY_SIGN_SCAN_LIST_TOP_TIPS = "sign_list_top_hint";
    public static final String KEY_SIGN_COLLECTOR_LIST_TOP_TIPS = "sign_list_collector_top_hint";
    public static final String KEY_VILLAGE_DELIVERY_OPENED_TIPS = "villageDeliverOpenedTips";
    public static final String KEY_PARCEL_MESSAGE_TOP_TIPS = "message_hiht";
    public static final String KEY_PARCEL_DELIVERY_SIGN_TOP_TIPS = "parcelDeliverySignTips";
    /**
     * The two batch risk template names are uppercase identifiers and are matched
     * case-sensitively.
     */
    public static final String BATCH_SIGN_RISK_TEMPLATE = "BATCH_DELIVERY_SIGN_RISK_TEMPLATE";
    public static final String BATCH_COLLECTION_RISK_TEMPLATE = "BATCH_COLLECTION_RISK_TEMPLATE";

    /**
     * 从PDA进入对应扫描页
     */
    public static final String MODE_PDA = "PDA";
    /**
     * Together with MODE_PDA these are the three entry-mode strings for the scan page; the switch
     * key below is a separate flag and not a fourth mode.
     */
    public static final String MODE_STATION = "station_mobile";
    public static final String MODE_MOBILE = "mobile";
    public static final String KEY_IS_STATION_SCAN_SWITCH = "is_station_scan_switch_new_key";

    /**
     * 首次或者再次点击选择标签
     */
    public static final String KEY_FIRST_CLICK_PACKAGE_TYPE = "first_click_package_type";

    /**
     * 滞留件设置页面路径
     */
    private static final String detentionSettingPath = "jaldedor-web/xn-h5-deplay-package/index.html";

    /**
     * Builds the delayed-package settings address by appending the private relative path to the
     * base field; the result has no query string.
     */
    public static String getDetentionSettingUrl() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + detentionSettingPath;
    }

    /**
     * 派件首页设置
     */
    public static String getDeliveryHomeSettingUrl() {
        // Appends the delivery-home page path with fullScreen=YES and immerse=true already in the
        // query, so callers adding parameters must start with '&'.
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC
                + "jaldedor-web/xn-h5-delivery-home-type/index.html?fullScreen=YES&immerse=true";
    }



    /**
     * 标记第二次拒签
     */
    public static final String KEY_REJECT_SECOND = "reject_second";

    /**
     * Keys for whether a dialog has been shown; they only name the flag and carry no default.
     */
    public static final String KEY_SHOW_PDA_SCAN_PHONE_DIALOG = "show_pda_scan_phone_dialog";
    public static final String KEY_SHOW_STATION_EXP_DIALOG = "show_station_experience_dialog";

    /**
     * 寄件多包裹页面的跳转
     */
    public static String getMultiParcelUrl() {
        // Returns the base plus the multi-parcel path ending in a bare fragment marker; unlike its
        // neighbours it sets no fullScreen flag.
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC
                + "jaldedor-web/xn-h5-multi-parcel/index.html/#";
    }

    /**
     * An empty or null time (TextUtils.isEmpty covers both) yields the plain scan-record page and
     * tabIndex is then dropped as well; otherwise both go into the query, e.g. time "123" and
     * tabIndex 2 give "...index.html?fullScreen=YES&time=123&tabIndex=2#/". Values are
     * concatenated as given, without URL encoding.
     */
    public static String getCallBackUrl(String time, int tabIndex) {
        if (TextUtils.isEmpty(time)) {
            return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC
                + "jaldedor-web/h5-scan-record/index.html?fullScreen=YES#/";
        }
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC
            + "jaldedor-web/h5-scan-record/index.html?fullScreen=YES&time=" + time + "&tabIndex="
            + tabIndex + "#/";
    }

    /**
     * Same pattern as getCallBackUrl: an empty or null jvCode leaves the parameter out, otherwise
     * "&jvCode=" plus the raw value is added, and the LightSignHistory route is placed after the
     * query in both cases.
     */
    public static String getRfidSignHistoryUrl(String jvCode) {
        if (TextUtils.isEmpty(jvCode)) {
            return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC
                    + "jaldedor-web/xn-h5-iot/index.html?fullScreen=YES#/LightSignHistory";
        }
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC
                + "jaldedor-web/xn-h5-iot/index.html?fullScreen=YES&jvCode=" + jvCode
                + "#/LightSignHistory";
    }

    /**
     * Flag key read when the home screen resumes to decide whether to refresh its search.
     */
    public static final String KEY_REFRESH_HOME_SEARCH_ON_RESUME = "refreshHomeSearchOnResume";
    public static final String KEY_DETAIL_INVENTORY_SHELVES = "key_detail_inventory_shelves";

    /**
     * 盘点结果
     */
    public static final String KEY_DETAIL_INVENTORY_STATUS = "key_detail_inventory_status";

    /**
     * 盘点来源于上架
     */
    public static final String KEY_DETAIL_INVENTORY_FROM_SHELF = "key_detail_inventory_from_shelf";
    /**
     * 关闭盘点上架页面
     */
    public static final String KEY_CLOSE_INVENTORY_SHELVES_PAGE = "closeInventoryShelfPage";

    /**
     * Scan-status values for inventory detail; note that the "complete" status holds the string
     * "scan", and "init" and "all" are also used by the task-status and job-type groups below.
     */
    public static final String INVENTORY_STATUS_SCAN_INIT = "init";
    public static final String INVENTORY_STATUS_SCAN_MORE = "more";
    public static final String INVENTORY_STATUS_SCAN_COMPLETE = "scan";
    /**
     * 全部
     */
    public static final String INVENTORY_STATUS_SCAN_ALL = "all";
    /**
     * Two keys separating new collection customers with and without a contact entry.
     */
    public static final String KEY_COLLECT_NEW_CUSTOMER_WITHOUT_CONCAT = "collectNewCustomerWithoutConcat";
    public static final String KEY_COLLECT_NEW_CUSTOMER_WITH_CONCAT = "collectNewCustomerWithConcat";

    /**
     * 合约网点模式
     */
    public static final String KEY_CONTRACTED_AREA_MODEL = "contracted_area_model";

    /**
     * Task-status strings; "shelf" equals INVENTORY_CREATE_TASK_JOB_TYPE_SHELF and "init" equals
     * INVENTORY_STATUS_SCAN_INIT, so a raw value alone does not say which group it belongs to.
     */
    public static final String INVENTORY_TASK_STATUS_INIT = "init";
    public static final String INVENTORY_TASK_STATUS_CREATE = "create";
    public static final String INVENTORY_TASK_STATUS_READY = "ready";
    public static final String INVENTORY_TASK_STATUS_JOB_SHELF = "shelf";
    public static final String INVENTORY_TASK_STATUS_SHELF_DELAY = "shelf_delay";
    public static final String INVENTORY_TASK_STATUS_COMPLETE = "complete";
    public static final String INVENTORY_TASK_STATUS_DELAY = "delay";

    /**
     * Job types chosen when creating an inventory task; "all" is the same string as
     * INVENTORY_STATUS_SCAN_ALL.
     */
    public static final String INVENTORY_CREATE_TASK_JOB_TYPE_ALL = "all";
    public static final String INVENTORY_CREATE_TASK_JOB_TYPE_SHELF = "shelf";

    /**
     * Config names grouped under the IOTConfigType marker by their shared prefix.
     */
    public static final String IOT_CONFIG_SHELF_MODEL = "shelfModelSwitch";
    public static final String IOT_CONFIG_WAYBILL_TYPE = "aloneGoodsType";

    /**
     * List item view types; the twelve values cover 4 through 15 with no repeats, so a new type
     * must pick a number outside that range to stay distinct.
     */
    public static final int PARCEL_TABS_TITLE_ITEM_TYPE = 10;
    public static final int PARCEL_TABS_SIGN_TITLE_ITEM_TYPE = 11;
    public static final int PARCEL_TABS_SIGN_MORE_ITEM_TYPE = 12;
    public static final int PARCEL_TABS_SMS_OTHER_SEARCH_ITEM_TYPE = 13;
    public static final int PARCEL_TABS_SHELF_CODE_SEARCH_ITEM_TYPE = 14;
    public static final int PARCEL_TABS_COLLECTION_APP_ITEM_TYPE = 15;
    public static final int PARCEL_TABS_RECYCLE_SING_TYPE = 9;
    public static final int PARCEL_TABS_RECYCLE_HOME_STATUS_TYPE = 8;
    public static final int PARCEL_TABS_RECYCLE_SOURCE_TYPE = 7;
    public static final int PARCEL_TABS_RECYCLE_OPERATOR_TYPE = 6;
    public static final int PARCEL_TABS_RECYCLE_DETAINED_TYPE = 5;
    public static final int PARCEL_TABS_RECYCLE_SPECIAL_TYPE = 4;

    /**
     * ocr姓名
     */
    public static final int DETAIL_UPDATE_NAME_MANUAL_TYPE = 1;
    /**
     * With the manual type above these form 1, 2 and 3 for how a recognised name was updated; the
     * numbers are distinct within this group only.
     */
    public static final int DETAIL_UPDATE_NAME_ERROR_TYPE = 2;
    public static final int DETAIL_UPDATE_NAME_CONFIRM_TYPE = 3;

    /**
     *快捷下单
     */

    public static final String HOME_ORDER_CREATE = "create";
    /**
     * 寄件接单
     */
    public static final String HOME_ORDER_COLLECT = "collect";
    /**
     * 分拨入库
     */
    public static final String HOME_ORDER_DISTRIBUTE_IN = "distribute_in";
    /**
     * 分拨出库
     */
    public static final String HOME_ORDER_DISTRIBUTE_OUT = "distribute_out";
    /**
     * 签收列表
     */
    public static final String HOME_ORDER_SIGN = "sign";
    /**
     * 到件中转(代收点入库)
     */
    public static final String HOME_ORDER_RDC_CREATE = "rdc_create";
    /**
     * 代收点驳回出库
     */
    public static final String HOME_ORDER_STATION_REJECT_OUT = "station_reject_out";
    /**
     * 代收点委寄件出库
     */
    public static final String HOME_ORDER_STATION_CREATE = "station_create";
    /**
     * 代收点接单
     */
    public static final String HOME_ORDER_STATION_COLLECTION = "station_collection";
    /**
     * 代收点接单出库
     */
    public static final String HOME_ORDER_STATION_COLLECTION_OUT = "station_collection_out";

    /**
     * 逾期件
     */
    public static final String HOME_ORDER_DELAY_PIECE = "delay_piece";

    /**
     * 批量解绑灯条参数
     */
    public static final String BATCH_UNBIND_LIGHT_BAR_USER_NAME = "userName";
    /**
     * Keys for the batch light-bar unbind parameters; the values are the exact parameter names,
     * e.g. "phoneNum", and must not be changed independently of whatever reads them.
     */
    public static final String BATCH_UNBIND_LIGHT_BAR_PHONE_NUMBER = "phoneNum";
    public static final String BATCH_UNBIND_LIGHT_BAR_LAST_TOTAL_COUNT = "lastTotalCount";

    /**
     * Key for a stored timestamp; the constant spans two lines but is one string.
     */
    public static final String KEY_TIMESTAMP_NON_COMPLIANCE =
        "timestamp_for_non_compliance";

    /**
     * ocr识别结果
     */
    public static final String SCAN_OCR_PHONE = "ocrPhone";
    /**
     * Sentinel string meaning OCR found no phone number, compared by value rather than by null or
     * empty checks.
     */
    public static final String OCR_PHONE_RESULT_NONE = "NONE";

    /**
     * 小站扫描手机号识别
     */
    public static final String SCAN_BARCODE = "waybillNo";
    /**
     * Keys for the phone-number lists from each recognition source and for their merged result,
     * kept apart so each source's output can be told apart.
     */
    public static final String SCAN_STATION_ALGORITHM_OCR_RESULT = "stationAlgorithmOcrMobiles";
    public static final String SCAN_STATION_OCR_RESULT = "stationOcrMobiles";
    public static final String SCAN_STATION_DESENSITIZED_MOBILES = "stationDesensitizedMobiles";
    public static final String SCAN_XN_DATA_CENTER_RESULT = "xnDataCenterMatchMobiles";
    public static final String SCAN_STATION_MERGER_MOBILES_RESULT = "stationMergerOcrMobiles";

    /**
     * Key for the switch that allows the pickup code to be updated under real-name pickup.
     */
    public static final String KEY_REAL_NAME_PICKUP_UPDATE_SWITCH = "real_name_pickup_update_switch";

    /**
     * These ints share values across meanings: MANUAL_SET_PICKUP_CODE and PICKUP_CODE_FIRST_REPEAT
     * are both 1, SCAN_REPEAT and FORCE_MANUAL are both 2, so a raw int identifies its meaning
     * only within one group; ASYNC_PICKUP_CODE_MAX is 3.
     */
    public static final int MANUAL_SET_PICKUP_CODE = 1;
    public static final int PICKUP_CODE_FIRST_REPEAT = 1;
    public static final int PICKUP_CODE_SCAN_REPEAT = 2;
    public static final int FORCE_MANUAL_SET_PICKUP_CODE = 2;
    public static final int ASYNC_PICKUP_CODE_MAX = 3;
    /**
     * String "2", compared by equals; it also equals CALL_BIZ_FROM_PICKUP and
     * CHECK_PRACTICE_ERROR_NEED_PAY_BILL.
     */
    public static final String OPERATE_FORCE_COLLECT_NO_PASS = "2";

    /**
     * Description strings for where a pickup-code change came from; they are free text, not
     * identifiers, and the first one contains spaces and other symbols.
     */
    public static final String PIKE_CODE_MAX_AUTO_TO_ONE_SETTING = "9999->1 shouldRestCode";
    public static final String PIKE_CODE_MANUAL_SETTING = "manualSetting";
    public static final String PIKE_CODE_OPERATE_DB_SETTING = "onOperateDBList";
    public static final String PIKE_CODE_KW_SUCCESS_SETTING = "scanKwSuccessSetting";
    public static final String PIKE_CODE_IN_BOUND_RE_SETTING = "inBoundResetAct";
    public static final String PICK_CODE_COME_FROM_SCAN_KW = "comeFromScanKw";
    public static final String PICK_CODE_COME_FROM_PICK_DG = "comeFromPickDg";


    /**
     * Two independent switch keys; the first value names both collect and delivery even though the
     * field names collect only.
     */
    public static final String KEY_COLLECT_HOME_SWITCH = "collect_delivery_home_switch";
    public static final String KEY_DELIVERY_SENDER_PHONE_SWITCH = "delivery_sender_phone_switch";

    /**
     * Single-character mask string used when showing desensitized values.
     */
    public static final String DESENSITIZED_ASTERISK = "*";

    /**
     * 扫描界面类型
     */
    public static final int SCAN_UI_WITH_SCAN = 1;
    /**
     * With SCAN_UI_WITH_SCAN these give 1, 2 and 3 for barcode, OCR and RF ID scan screens.
     */
    public static final int SCAN_UI_WITH_OCR = 2;
    public static final int SCAN_UI_WITH_RF_ID = 3;

    /**
     * Builds the collection brand settings address with no query string or fragment.
     */
    public static String getCollectionBrandSettingUrl() {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC
                + "jaldedor-web/xn_h5_collection_setup/index.html";
    }

    /**
     * Bundle key and the value put under it to mark a village delivery scan.
     */
    public static final String VILLAGE_PIE_BUNDLE_TYPE = "peiScanType";
    public static final String VILLAGE_PIE_KEY = "village";

    /**
     * All three arguments go straight into the query in order packageNo, packageRfid, mouthNo; a
     * null argument becomes the text "null" through string concatenation, and the
     * sorterPackageDetail route is put after the flags.
     */
    public static String getDepartureDetailPage(String packageNo, String rfid, String port) {
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC
                + "jaldedor-web/xn-h5-iot/index.html?packageNo=" + packageNo + "&packageRfid="
                + rfid + "&mouthNo=" + port + "&fullScreen=YES&immerse=true#/"
                + "sorterPackageDetail";
    }

    /**
     * 跳转智能分拣子任务详情
     */
    public static String getSorterPackageDetailUrl(String packageNo) {
        // Puts only packageNo in the query, after the fullScreen and immerse flags, and routes to
        // the same sorterPackageDetail fragment as getDepartureDetailPage.
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC
                + "jaldedor-web/xn-h5-iot/index.html?fullScreen=YES&immerse=true&packageNo="
                + packageNo + "#/sorterPackageDetail";
    }


    /**
     * Source-only marker that may tag fields, parameters and methods; the compiler drops it, so it
     * limits no values at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    public @interface OperateStatusType {
    }


    /**
     * 首页扫码进入，自动流转到所在页面
     */
    public static final String OPERATE_PAGE_NAME_AUTO_DISPATCH = "autoDispatcher";

    /**
     * 入库扫描动作（正向 、 逆向）
     */
    public static final String OPERATE_PAGE_NAME_IN_BOUND = "inBound";
    /**
     * 出库扫描动作（正向-自提出库、逆向-退货出库））
     */
    public static final String OPERATE_PAGE_NAME_OUT_BOUND = "outBound";
    /**
     * 驿站入库
     */
    public static final String OPERATE_PAGE_NAME_PIE_BOUND = "pieBound";
    /**
     * 退回入库，针对无单号的包裹入库
     */
    public static final String OPERATE_PAGE_NAME_RETURN = "returnScan";
    /**
     * 包裹转运扫描动作
     */
    public static final String OPERATE_PAGE_NAME_TRANSIT_SCAN = "transitScan";
    /**
     * 代收扫描动作
     */
    public static final String OPERATE_PAGE_NAME_COLLECT_SCAN = "collectScan";
    /**
     * 第三方委寄件时效接单扫描动作
     */
    public static final String OPERATE_PAGE_NAME_SECOND_COLLECT_SCAN = "SecondCollectionScan";
    public static final String OPERATE_PAGE_NAME_VILLAGE_PIE_SCAN = "villagePieScan";
    /**
     * 驿站派件扫描动作
     */
    public static final String OPERATE_PAGE_NAME_PIE_SCAN = "pieScan";
    /**
     * 普通网点 派件、寄件
     */
    public static final String OPERATE_PAGE_NAME_DELIVERY_OR_SENDER = "deliveryOrSender";

    /**
     * 综合场景出库，批量建包和寄件多包裹
     */
    public static final String OPERATE_PAGE_NAME_PACKAGE_OUT = "packageOut";

    /**
     * 问题件扫描
     */
    public static final String OPERATE_PAGE_NAME_PROBLEM_SCAN = "problemScan";

    /**
     * Page names are matched case-sensitively; "Inventory" and "SecondCollectionScan" start with a
     * capital letter, unlike the others.
     */
    public static final String OPERATE_PAGE_NAME_RETURN_RECEIPT = "returnReceiptScan";
    public static final String OPERATE_PAGE_NAME_PHOTO_SIGN_SCAN = "photoSignScan";
    public static final String OPERATE_PAGE_NAME_AUTO_SIGN_SCAN = "autoPhotoSignScan";
    public static final String OPERATE_PAGE_NAME_BATCH_MESSAGE_SCAN = "batchMessageScan";
    public static final String OPERATE_PAGE_NAME_STATION_PDA_SIGN_SCAN = "stationPdaSignScan";
    public static final String OPERATE_PAGE_NAME_BOUNCE_SCAN = "bounceScan";
    public static final String OPERATE_PAGE_NAME_DELIVERY_MIX_SCAN = "deliverMixScan";
    public static final String OPERATE_PAGE_NAME_INVENTORY = "Inventory";

    /**
     * 批量解绑灯条
     */
    public static final String OPERATE_PAGE_NAME_BATCH_UNBIND_LIGHT_BAR = "batchUnbindLightBar";
    /**
     * 仓内移位
     */
    public static final String OPERATE_PAGE_NAME_WAREHOUSE_MOVE = "warehouseMove";


    /**
     * Source-only marker with no members, like OperateStatusType.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    public @interface ManualPickupCodeType {
    }

    /**
     * 揽收状态码
     */
    public static final String OPERATE_WAYBILL_CREATE_STATUS = "2000";
    /**
     * 转运入库状态码
     */
    public static final String OPERATE_IN_BOUND_STATUS = "1100";

    /**
     * 转运出库状态码
     */
    public static final String OPERATE_OUT_BOUND_STATUS = "1200";

    /**
     * 驿站入库状态码
     */
    public static final String OPERATE_PIE_BOUND_STATUS = "1300";
    /**
     * 派件扫描状态码
     */
    public static final String OPERATE_DELIVERY_STATUS = "2100";
    /**
     * 代收扫描状态码
     */
    public static final String OPERATE_COLLECTION_STATUS = "2200";
    /**
     * 签收入库扫描状态码
     */
    public static final String OPERATE_SIGNED_STATUS = "2300";
    /**
     * 代收签收扫描状态码
     */
    public static final String OPERATE_COLLECTION_SIGNED_STATUS = "2350";

    /**
     * "1" marks a normal return while "3500" is the return status code; the two are separate
     * fields and not interchangeable.
     */
    public static final String OPERATE_RETURN_NORMAL = "1";
    public static final String OPERATE_RETURN_STATUS = "3500";

    /**
     * Check-practice results are the digit strings "1" to "7", one per case; they overlap with
     * other single-digit codes in this class, so compare them only against this group.
     */
    public static final String CHECK_PRACTICE_ERROR_NO_BALANCE = "1";
    public static final String CHECK_PRACTICE_ERROR_NEED_PAY_BILL = "2";
    public static final String CHECK_PRACTICE_ERROR_DEPOSIT_PAY = "3";
    public static final String CHECK_PRACTICE_ERROR_SHARE_NO_BALANCE = "4";
    public static final String CHECK_PRACTICE_STATION_NO_SHARE_MASTER = "5";
    public static final String CHECK_PRACTICE_CREATE_STATION_APPROVAL = "6";
    public static final String CHECK_PRACTICE_WORK_ORDER_NEED_PAY = "7";

    /**
     * 三方上报状态码
     */
    public static final String OPERATE_THIRD_PARTY_STATUS = "2260";

    /**
     * 揽收转运中装件扫描项
     */
    public static final String OPERATE_TRANSIT_SCAN_STATUS = "2210";

    /**
     * 问题件呼出
     */
    public static final String OPERATE_PROBLEM_STATUS = "2400";

    /**
     * 批量外呼
     */
    public static final String OPERATE_BATCH_MESSAGE_STATUS = "2500";

    /**
     * 运单详情中外呼
     */
    public static final String OPERATE_ORDER_DETAIL_STATUS = "2600";

    /**
     * 首页扫描外呼
     */
    public static final String OPERATE_HOME_SCAN_STATUS = "2270";

    /**
     * 回单
     */
    public static final String OPERATE_RETURN_RECEIPT_STATUS = "1700";

    /**
     * 异常件
     */
    public static final String OPERATE_ABNORMAL_PIECE_STATUS = "2450";


    /**
     * The four markers below share the same retention and targets and carry no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    public @interface IOTConfigType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    public @interface InventoryStatus {
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    public @interface ScanType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    public @interface PickupCodeSettingDesc {
    }


    /**
     * Scan-page option strings, compared by value.
     */
    public static final String OPERATE_SCAN_CUSTOMER_MODE_AUTO = "auto";

    public static final String OPERATE_SCAN_OPEN_OCR = "openOcr";

    /**
     * A full absolute address fixed when the class loads; unlike the helper methods it does not
     * use XN_SERVER_WEB_HTTP_BASIC.
     */
    public static final String OPERATE_SCAN_STANDARD_URL = "https://page.parcel.example/jaldedor-web/xn-h5-task-video/index.html?liveId=1305&source=other&fullScreen=YES&immerse=true#/order";

    /**
     * Two origin values, 1 for home and 2 for collection or delivery.
     */
    public static final int LOGITSTICS_FROM_HOME = 1;
    public static final int LOGITSTICS_FROM_COLLECTION_OR_PIE = 2;
    /**
     * Scan kinds numbered 1 to 6 in order; each value is distinct within this group but repeats
     * numbers used by other int groups above.
     */
    public static final int IN_BOUND_SCAN = 1;
    public static final int OUT_BOUND_SCAN = 2;
    public static final int DELIVERY_SCAN = 3;
    public static final int COLLECTION_SCAN = 4;
    public static final int RETURN_SCAN = 5;
    public static final int SIGN_SCAN = 6;
    /**
     * Print outcomes: -2 when no Bluetooth printer is connected, then 1, 2 and 3 for the collect
     * print result, update and jump action.
     */
    public static final int BLUETOOTH_PRINT_NO_CONNECT_ERROR = -2;
    public static final int COLLECT_BL_PRINT_RESULT_SUCCESS = 1;
    public static final int COLLECT_BL_PRINT_UPDATE_SUCCESS = 2;
    public static final int COLLECT_BL_PRINT_JUMP_ACTION = 3;

}
