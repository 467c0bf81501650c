/*
 * Holds the string keys shared by logging callers: event category names for business actions,
 * scans, batches, photos, SMS and bridge calls, plus three column names. As interface fields,
 * every entry is implicitly public static final. Each one is a compile-time constant, so Java
 * copies the value into every class that uses it. Changing a value therefore needs every user
 * recompiled, and the string, not the constant name, is what appears in the logs.
 */
package com.jaldedor.android.common.sls;

public interface SlsConstants {

    /**
     * Several values differ from their constant names; OPERATE_PERFORMANCE_COUNT, for example,
     * holds "newScanPerformanceOne". To trace a logged key back to code, search for the string
     * value.
     */
    String OPERATE_PERFORMANCE_COUNT = "newScanPerformanceOne";
    String OPERATE_PERFORMANCE_MANUAL_SIGN = "manualSignPerformance";
    String OPERATE_UPLOAD_PHOTO = "xnUploadPhoto";
    String NEW_ENJOY_ALERT = "newEnjoyAlert";
    String PHOTO_CREATE_STATUS = "photoCreate";
    String PHOTO_SIGN_PIC_UPLOAD = "signPicUpload";
    /**
     * 摇一摇交互
     */
    String SHAKE_SHARE = "shakeShare";
    /**
     * These two values use underscores while most others are camelCase. Keep each value exactly as
     * written, since any change produces a different key.
     */
    String ZBAR_PERFORMANCE = "zBar_performance";
    String CLOUD_OCR_PERFORMANCE = "cloud_ocr_performance";
    /**
     * push推送侦测sdk是否启动
     */
    String PUSH_SESSION_INVALID = "pushSessionInvalid";

    //埋点
    /**
     * 条码录入
     */
    String INPUT_BILL = "manualInputBill";
    String SIGN_PHOTO_BLACK = "signPhotoBlack";
    String AAC_POTENTIAL_CUSTOMER_TIPS = "aacPotentialCustomer";
    String DELIVERY_OR_SENDER_BAR_CODE = "deliveryOrSenderBarCode";


    String COLLECT_KEY_CUSTOMER_TIPS = "collectKeyCustomer" ;
    /**
     * The value "doubtWaybillTips" has no scan prefix, though the constant name does.
     */
    String SCAN_DOUBT_WAYBILL_TIPS = "doubtWaybillTips";
    String XN_BUSINESS_SETTING = "xnBusinessSetting";
    /**
     * 签收链接访问失败
     */
    String SIGN_INTERFACE_REQUEST_FAILURE = "signInterfaceRequestFailure";
    /**
     * NUI 识别错误信息
     */
    String NUI_ERROR = "nuiError";
    String TTS_ERROR = "ttsError";
    /**
     * 增量上传
     */
    String INCREMENT_BILL = "incrementBill";

    /**
     * 点击物流详情图片
     */
    String CLICK_LOGISTICS_PICTURE = "clickLogisticsPicture";
    String DEVICE_INFO = "deviceInfo";
    String SAVE_SMS_TEMPLATE = "saveSmsTemplate";
    String SEND_SMS = "sendSms";
    /**
     * CRASH and ANR hold "javaCrash" and "AnrCatch". The letter case of each value is part of the
     * key.
     */
    String CRASH = "javaCrash";
    String ANR = "AnrCatch";
    String SIGN_SCAN_OR_PHOTO = "signPhotoScan";
    String SIGN_SCAN_INIT = "signScanInit";
    String SITE_SELECTED = "siteSelected";
    String BATCH_COLLECTION = "batchCollection";
    String BATCH_EXCEPTION = "batchException";
    String BATCH_SIGN = "batchSign";
    String BATCH_COLLECTION_INSTEAD_SIGN = "batchCollectionInsteadSign";
    String SIGN_FAIL = "signFail";
    String COLLECT_INIT = "collectInit";
    String COLLECT_BAR_CODE = "collectBarCode";
    /**
     * 揽件底部弹窗信息
     */
    String COLLECTION_BOTTOM_SHEET_INFO = "bsInfo";
    /**
     * The value "ossPhotoUploadFail" includes "Photo", which the constant name leaves out.
     */
    String OSS_UPLOAD_FAIL= "ossPhotoUploadFail";
    String SEND_SMS_IN_MOVE_BOUND = "sendSmsInMoveBound";
    String REALNAME_FINDER_CLICK = "realNameOrFinderClick";
    String HOME_SEARCH_REAL_NAME_PICKUP_SHOW = "homeSearchRealName";
    String REAL_NAME_PICKUP_CALL_CLICK = "realNamePickupCallClick";
    /**
     * 更新签收码
     */
    String YTO_CAR_SIGN_UPDATE = "ytoCarSignNumberUpdate";
    /**
     * COLUMN_KEY, COLUMN_DESC and COLUMN_DETAIL hold "category", "abstract" and "detail". These
     * are plain words and do not follow the event-key style of the entries around them.
     */
    String COLUMN_KEY = "category";
    String COLUMN_DESC = "abstract";
    String COLUMN_DETAIL = "detail";

    /**
     * Request and response share the "mtop_" prefix and the "_stat" suffix, so the pair can be
     * matched by value.
     */
    String MTOP_REQUEST_STAT = "mtop_request_stat";
    String MTOP_RESPONSE_STAT = "mtop_response_stat";

    String RFID_CHECK_INFO_RESULT = "rfidCheckResult";
    String PROBLEM_BAR_CODE = "problemBarCode";
    String INBOUND_SCAN_INIT = "inboundScanInit";
    String IN_BOUND = "inBoundBarCode";
    String INVENTORY_SCAN_BAR_CODE = "inventoryBarCode";
    String RELATION_BILLS = "relationBills";
    String DECODE_RESULTS_CHECK_COUNT = "decodeCheckCount";
    String REJECT_SCAN_INIT = "rejectScanInit";
    String RETURN_REASON = "returnReason";
    String RETURN_SCAN_BAR_CODE = "returnBarCode";
    /**
     * The constant name and its value are spelled differently here, so look it up by
     * "clickRefreshButton".
     */
    String CLICK_REFERSH_BUTTON = "clickRefreshButton";
    String OUTBOUND_SCAN_INIT = "outboundScanInit";
    String OUTBOUND_SCAN_ENABLE = "outboundScanEnable";
    String DELIVERY_MIX_BAR_CODE = "deliveryMixBarCode";
    String OUT_BOUND = "outBoundBarCode";
    String DELIVERY_BAR_CODE = "deliveryBarCode";
    String MOVE_BOUND = "moveBound";
    /**
     * Holds "employeeSeleted" while the constant is named DELIVERY_PERSON_SELECTED.
     */
    String DELIVERY_PERSON_SELECTED = "employeeSeleted";
    String AUTO_DISPATCH_BARCODE = "autoDispatchBarcode";

    /**
     * 删除账号
     */
    String DELETE_ACCOUNT = "deleteAccount";
    String BLOCKING_PICK_UP = "blockingPickUp";
    String BLOCKING_PICK_UP_BATCH_OPERATE = "blockingPickUpBatchOperate";
    String BLOCKING_PICK_UP_INTO_DETAIL = "blockingPickUpClickIntoDetailPage";
    String MODIFY_PHONE = "modifyPhone";
    String MODIFY_DETAIL_PHONE = "modifyDetailPhone";
    String MODIFY_DETAIL_RECEIVER = "modifyDetailReceiver";
    String MODIFY_PICKUP_RULES = "modifyPickupRules";
    String MODIFY_INVENTORY_PICKUP_RULES = "modifyInventoryPickupRules";
    String MODIFY_TEMPLATE = "modifyTemplate";
    String MORE_DECODE = "moreDecode";
    String DB_DELETE = "dbDelete";
    String UPLOAD_LOCAL_DB_BATCH = "uploadLocalDBBatch";
    String RISK_BILL_NOTIFY = "riskBillNotify";
    String REVERT_MOVE_BOUND = "revertMoveBound";
    String MULTI_BARCODE_OPERATE = "multiBarcodeDialogOperate";
    //多运单
    String MULTI_BARCODE_SELECT = "selectMultiBarcode";
    String BUSINESS_RISK_TOGGLE = "businessRiskToggle";
    String MANAUL_SIGN_DELETE_ORDER = "manaulSignDeleteOrder";
    String MANAUL_SIGN_INSERT_BILL = "manaulSignInsertBill";
    String DELETE_ORDER = "deleteOrder";
    String SLIDER_TO_RIGHT = "sliderToRightRaw";
    String COLLECTION_BATCH_CREATE = "collectionBatchCreate";
    String DELIVERY_BATCH_CREATE = "deliveryBatchCreate";
    String COLLECTION_UPLOAD_BATCH = "collectionUploadBatch";
    String DELIVERY_UPLOAD_BATCH = "deliveryUploadBatch";
    String FINISH_NO_UPLOAD_BATCH = "finishNoUploadBatch";


    String CLICK_TO_DELETE_BILL = "clickButtonToDeleteBill";
    String SETTING_POP_ITEM_OPERATE = "settingPopItemOperate";
    String BLUR_PHOTO = "blurPhoto";
    String DECODE_PHOTO_SUCCESS_OR_FAIL = "decodePhotoSuccessOrFail";
    /**
     * Both bridge keys hold values starting with "windvane", although the constant names say
     * BRIDGE.
     */
    String BRIDGE_AUTH = "windvaneAuth";
    String BRIDGE_PAY = "windvanePay";

    String PHONE_TAIL_MATCH_RESULT = "phoneTailMatchResult";
    String PHONE_DESENSITIZED_MATCH_RESULT = "phoneDesensitizedMatchResult";
    String DECODE_CHECK = "decodeCheck";

    String SITE_INFO = "siteInfo";
    String SEARCH_WAYBILL_WITH_IOT_DEVICE = "searchIOTDevicesInfo";

    String COLLECTION_SIGN_OUT_BOUND = "collectionSignOutBound";

    String DELIVERY_INIT = "deliveryInit";
    String DELIVERY_LOCAL_DB_BATCH_NUM = "deliveryLocalDBBatchNum";
    String COLLECTION_LOCAL_DB_BATCH_NUM = "collectionLocalDBBatchNum";
    String COLLECT_PICKUP_CODE_REPEAT = "pickupCodeRepeat";
    /**
     * MULTI_RESULTS_USER_PICK and its _PDA variant differ in value only by the "pda" prefix and
     * the capital M that follows it.
     */
    String MULTI_RESULTS_USER_PICK = "multiBarcodePick";
    String MULTI_RESULTS_USER_PICK_PDA = "pdaMultiBarcodePick";

    String SMS_REPEAT= "smsRepeat";

    /**
     * 业务场景——OCR识别图片
     */
    String UPLOAD_PHOTO_RESULT = "upload_photo_result";
    /**
     * UPLOAD_OCR_PHOTO_RESULT ends in "_stat" while UPLOAD_PHOTO_RESULT ends in "_result", so the
     * two keys differ beyond the OCR part.
     */
    String UPLOAD_OCR_PHOTO_RESULT = "upload_ocr_photo_stat";


    /**
     * 重新OCR 埋点
     */
    String OCRAGAIN = "ocrAgain";
}
