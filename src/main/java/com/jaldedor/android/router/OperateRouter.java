/*
 * Launches the screens of the operate module by route path. Each static method picks a path string
 * from the nested Path class and adds its arguments as typed extras under key constants declared
 * here. It then passes the request to navigation. Extra keys come from the top-level constants or
 * from the nested ProblemParams, PhotoSignParams and Inventory classes, so a target screen must
 * read each key with the same name and the same type. Some methods call prepare on the context
 * before build, and the isPda flags choose between a PDA-prefixed path and its plain counterpart.
 */
package com.jaldedor.android.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaldedor.android.router.intent.IpcVideoInfo;
import com.jaldedor.android.router.intent.LogisticsPicItem;
import com.jaldedor.android.router.intent.OrderDetailIntentParams;
import com.jaldedor.android.router.intent.PhotoSignIntentInfo;
import com.jaldedor.android.router.intent.PhotoViewPageParamInfo;
import com.jaldedor.android.router.internal.BaseRouter;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;

/**
 * Gets build and prepare from BaseRouter and holds no instance state. Each launcher is static and
 * builds its request from its own arguments, so calls don't affect each other.
 */
public class OperateRouter extends BaseRouter {
    /**
     * These three int codes are 9001 to 9003, so they don't collide with the small
     * ActivityRequestCode values. Passed as comeFrom to the scan launchers, SCAN_FROM_DETAIL would
     * travel as the string "9002".
     */
    public static final int SCAN_FROM_SORTER_MANAGE = 9001;
    public static final int SCAN_FROM_DETAIL = 9002;
    public static final int SCAN_FROM_DEPARTURE_SEND = 9003;

    /**
     * EXTRA_RFID_PACKAGE further down has the same string value. A screen that reads either
     * constant gets the extra written by launchRfidSignActivity.
     */
    public static final String EXTRA_PACKAGE_NO = "extraPackageNo";
    public static final String EXTRA_RFID_JV_CODE = "extraJvCode";
    /**
     * Public keys whose values are the strings shown. IPC_VIDEO_INFO is the key that
     * launchHardwareVideoPlayActivity writes its Parcelable under.
     */
    public static final String DEVICE_VIDEO_REQUESTID = "requestId";
    public static final String IPC_VIDEO_INFO = "IpcVideoInfo";

    /**
     * Every path in Path begins with this same prefix, including the two-segment HOME_SEARCH.
     */
    private static final String operatePathPrefix = "/operate/";
    /**
     * The batch-sign screen reads an int under the first key and a long under the second. A reader
     * that uses a different type for either key won't get the value back.
     */
    public static final String PARCEL_OPERATE_DETAIL_KEY = "parcel_operate_detail_key";
    public static final String PARCEL_OPERATE_CHOICE_KEY = "parcel_operate_choice_num";

    /**
     * The scan launchers write the int comeFrom as a String under this key. A receiver that reads
     * it as an int won't find the value.
     */
    public static final String MAIN_SCAN_COME_FROM = "mainScanComeFrom";

    public static final String MAIN_SEARCH_COME_FROM = "mainSearchComeFrom";

    public static final String ORDER_DETAIL_ROUTER_EXTRA = "orderDetailRouterExtra";

    /**
     * Written as a boolean. The special-scene scan always sets it to true, while the home and PDA
     * scans pass the caller's value.
     */
    public static final String EXTRA_SEND_SCAN_RESULT_BACK = "sendScanResultBack";

    public static final String EXTRA_PACKAGE_RFID = "extraPackageRfid";

    public static final String EXTRA_CUSTOMERCODE = "customerCode";

    public static final String TYPE_PAI_SIGN_RISK = "signRiskNotify";

    public static final String LAST_SCAN = "last_scan";

    /**
     * Same value as EXTRA_PACKAGE_NO, so the two names are interchangeable when read.
     */
    public static final String EXTRA_RFID_PACKAGE = "extraPackageNo";

    public static final String SCAN_BIZ_CODE_MESSAGE = "batchMessage";

    public static final String SCAN_BIZ_CODE_MOVE_BOUND = "moveBound";

    /**
     * launchHomeOrderDetailActivity stores only a boolean under this key, not a model object.
     */
    public static final String IOT_ORDER_DETAIL_MODEL = "IOTLogisticDetailModel";


    /**
     * Adds the detail key as an int, the choice id as a long and FLAG_ACTIVITY_NEW_TASK, then
     * calls prepare before it builds the request.
     */
    public static void launchBatchOperateActivity(Activity activity, int detailKey, long choiceId) {
        prepare(activity);
        build(activity, Path.BATCH_SIGN)
                .withInt(PARCEL_OPERATE_DETAIL_KEY, detailKey)
                .withLong(PARCEL_OPERATE_CHOICE_KEY, choiceId)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(activity);
    }

    /**
     * Uses the PDA second-collection path when isPda is true and the plain one otherwise. prepare
     * runs before the path is built.
     */
    public static void launchSecondCollectionScanActivity(Context context, boolean isPda) {
        prepare(context);
        build(context, isPda ? Path.URL_PDA_SCAN_SECOND_COLLECTION : Path.URL_SCAN_SECOND_COLLECTION)
                .navigation(context);
    }

    /**
     * Adds no extras and doesn't call prepare.
     */
    public static void launchProblemAbnormalManageActivity(Activity activity) {
        build(activity, Path.URL_PROBLEM_ABNORMAL_MANAGER).navigation(activity);
    }

    public static void launchProblemScanActivity(Context context) {
        prepare(context);
        build(context, Path.URL_SCAN_PROBLEM_SCAN).navigation(context);
    }

    /**
     * Casts the context to Activity, so a context that isn't an Activity throws
     * ClassCastException. It delegates with an empty shelves number and request code 0.
     */
    public static void launchInventoryScanActivity(Context context, boolean isPda) {
        launchInventoryScanActivity(((Activity) context), isPda,
                "", 0);
    }

    /**
     * Chooses the PDA or plain inventory path and puts shelvesNum under the inventory shelves key.
     * It passes requestCode with the activity to navigation.
     */
    public static void launchInventoryScanActivity(Activity activity, boolean isPda,
                                                   String shelvesNum, int requestCode) {
        prepare((Context) activity);
        build(activity, isPda ? Path.URL_PDA_SCAN_INVENTORY : Path.URL_SCAN_INVENTORY)
                .withString(Inventory.KEY_INVENTORY_LIST_DETAIL_SHELVES_NUM, shelvesNum)
                .navigation(activity, requestCode);
    }

    public static void launchTransitScanActivity(Context context) {
        build(context, Path.URL_SCAN_TRANSIT_SCAN).navigation(context);
    }

    public static void launchPdaTransitScanActivity(Context context) {
        build(context, Path.URL_PDA_SCAN_TRANSIT_SCAN).navigation(context);
    }

    /**
     * Fills the same shelves-number key that launchInventoryScanActivity writes, and adds the tab
     * position and the fromTotalResult flag under the Inventory keys.
     */
    public static void launchInventoryListDetailActivity(Context context, String shelvesNum,
                                                         int tabPos, boolean fromTotalResult) {
        prepare(context);
        // The title starts empty and stays empty when fromTotalResult is false and shelvesNum is
        // null or empty, because TextUtils.isEmpty treats null as empty.
        String title = "";
        // fromTotalResult takes precedence: it sets the fixed results title even when a shelves
        // number is given. Otherwise shelvesNum "A12" gives "A12货架盘点详情" through String.format.
        if (fromTotalResult) {
            title = "盘库结果";
        } else {
            if (!TextUtils.isEmpty(shelvesNum)) {
                title = String.format("%s货架盘点详情", shelvesNum);
            }
        }
        build(context, Path.URL_SCAN_INVENTORY_LIST_DETAIL)
                .withInt(Inventory.KEY_INVENTORY_TAB_POSITION, tabPos)
                .withString(Inventory.KEY_INVENTORY_LIST_DETAIL_TITLE, title)
                .withString(Inventory.KEY_INVENTORY_LIST_DETAIL_SHELVES_NUM, shelvesNum)
                .withBoolean(Inventory.KEY_INVENTORY_LIST_FROM_COMPLETE, fromTotalResult)
                .navigation(context);
    }

    public static void launchInventoryShelfListActivity(Context context) {
        prepare(context);
        build(context, Path.URL_SCAN_INVENTORY_SHELF_DETAIL).navigation(context);
    }

    /**
     * Opens the scan-and-photo sign screen with the info Parcelable under
     * KEY_PHOTO_SIGN_INTENT_INFO, and asks for no result.
     */
    public static void launchScanAndPhotoScanActivity(Context context, @NonNull PhotoSignIntentInfo photoSignIntentInfo) {
        prepare(context);
        build(context, Path.URL_SCAN_PHOTO_SIGN).withParcelable(PhotoSignParams.KEY_PHOTO_SIGN_INTENT_INFO, photoSignIntentInfo)
        .navigation(context);
    }

    /**
     * Uses the same path and key as launchScanAndPhotoScanActivity, but passes requestCode to
     * navigation. OPEN_SCAN_AND_PHOTO_SIGN_ACTIVITY_REQUEST_CODE (1) is the matching constant in
     * ActivityRequestCode.
     */
    public static void launchScanAndPhotoActivityWithResult(Activity activity, @NonNull PhotoSignIntentInfo photoSignIntentInfo, int requestCode) {
        prepare(activity);
        build(activity, Path.URL_SCAN_PHOTO_SIGN).withParcelable(PhotoSignParams.KEY_PHOTO_SIGN_INTENT_INFO, photoSignIntentInfo)
                .navigation(activity, requestCode);
    }

    /**
     * Converts comeFrom to its decimal string, for example 9001 to "9001", and also writes
     * sendResultBack. It doesn't call prepare.
     */
    public static void launchHomeScanActivity(Activity activity, int comeFrom, boolean sendResultBack, int requestCode) {
        build(activity, Path.URL_HOME_SCAN)
                .withString(MAIN_SCAN_COME_FROM, String.valueOf(comeFrom))
                .withBoolean(EXTRA_SEND_SCAN_RESULT_BACK, sendResultBack)
                .navigation(activity, requestCode);
    }

    /**
     * Same extras and conversion as launchHomeScanActivity, but routes to the PDA scan path.
     */
    public static void launchPdaScanActivity(Activity activity, int comeFrom, boolean sendResultBack, int requestCode) {

        build(activity, Path.URL_PDA_SCAN)
                .withString(MAIN_SCAN_COME_FROM, String.valueOf(comeFrom))
                .withBoolean(EXTRA_SEND_SCAN_RESULT_BACK, sendResultBack)
                .navigation(activity, requestCode);
    }

    /**
     * The from string goes under the literal key "params", which is also the key the photo viewer
     * screens use for a Parcelable. A reader must know which type it expects on each screen.
     */
    public static void launchIDTakePhotoActivityFroResult(Activity activity, String from, int requestCode) {
        prepare(activity);
        build(activity, Path.ID_TAKE_PHOTO_PAGE).withString("params", from).navigation(activity, requestCode);
    }

    /**
     * Always sets EXTRA_SEND_SCAN_RESULT_BACK to true, because the caller always supplies a
     * request code here.
     */
    public static void launchSpecialScanActivity(Activity activity, int requestCode) {
        build(activity, Path.URL_SPECIAL_SCENE_SCAN).withBoolean(EXTRA_SEND_SCAN_RESULT_BACK, true)
                .navigation(activity, requestCode);
    }

    /**
     * Routes by origin. Value 0, MainSearchFrom.MAIN_SEARCH_COME_FROM_HOME, goes to the home
     * search center. Any other value, such as 3, goes to the general search with "3" under
     * MAIN_SEARCH_COME_FROM.
     */
    public static void launchSearchActivity(Activity from, int origin, String lastScan) {
        // The home branch doesn't write MAIN_SEARCH_COME_FROM at all, so that screen must not rely
        // on it. Both branches pass lastScan under LAST_SCAN.
        if (origin == 0) {
            build(from, Path.HOME_SEARCH)
                    .withString(LAST_SCAN, lastScan)
                    .navigation(from);
        } else {
            build(from, Path.URL_SEARCH)
                    .withString(MAIN_SEARCH_COME_FROM, String.valueOf(origin))
                    .withString(LAST_SCAN, lastScan)
                    .navigation(from);
        }
    }

    /**
     * Writes the order params Parcelable under ORDER_DETAIL_ROUTER_EXTRA. For the model, only
     * whether it is non-null is written, as a boolean under IOT_ORDER_DETAIL_MODEL, so null gives
     * false.
     */
    public static void launchHomeOrderDetailActivity(Activity from, OrderDetailIntentParams orderDetailIntentParams,
                                                     Serializable iotLogisticDetailModel) {
        prepare(from);
        build(from, Path.URL_HOME_ORDER_DETAIL)
                .withParcelable(ORDER_DETAIL_ROUTER_EXTRA, orderDetailIntentParams)
                .withBoolean(IOT_ORDER_DETAIL_MODEL, iotLogisticDetailModel != null)
                .navigation(from);
    }

    /**
     * Same key as the home order detail launcher, but routes to a different path and writes no
     * model flag.
     */
    public static void launchOrderDetailActivity(Activity from, OrderDetailIntentParams orderDetailIntentParams) {
        prepare(from);
        build(from, Path.URL_ORDER_DETAIL)
                .withParcelable(ORDER_DETAIL_ROUTER_EXTRA, orderDetailIntentParams)
                .navigation(from);
    }

    /**
     * Passes the photo params as a Parcelable under the literal key "params" and asks for no
     * result.
     */
    public static void launchPhotoDetailActivity(Activity from, PhotoViewPageParamInfo photoParam) {
        build(from, Path.PHOTO_VIEWER)
                .withParcelable("params", photoParam)
                .navigation(from);
    }

    /**
     * Uses the same "params" key as the photo viewer, but goes to the re-upload path with a
     * request code.
     */
    public static void launchReUploadPhotoActivity(Activity from, PhotoViewPageParamInfo photoParam, int requestCode) {
        build(from, Path.REUPLOAD_PHOTO)
                .withParcelable("params", photoParam)
                .navigation(from, requestCode);
    }

    /**
     * Maps arguments to literal keys. relationWaybillNo is stored under "phone" and phoneSecertKey
     * under "phoneSecretKey", so the receiver must read those names rather than the parameter
     * names.
     */
    public static void launchRelationBillsActivity(Activity from, String relationWaybillNo, String phoneSecertKey, String batchNo,
                                                   String source) {
        build(from, Path.RELATION_BILLS)
                .withString("phone", relationWaybillNo)
                .withString("batchNo", batchNo)
                .withString("source", source)
                .withString("phoneSecretKey", phoneSecertKey)
                .navigation(from);
    }

    /**
     * needPhoto is written under PROBLEM_SETTING_BATCH, whose value is
     * "problem_setting_need_photo". The customer code goes under PROBLE_SETTING_CUSTOMER_CODE, and
     * requestCode is passed to navigation.
     */
    public static void launchProblemSettingActivity(Activity activity, boolean needPhoto, String customerCode, int requestCode) {
        build(activity, Path.URL_PROBLEM_SETTING)
                .withBoolean(ProblemParams.PROBLEM_SETTING_BATCH, needPhoto)
                .withString(ProblemParams.PROBLE_SETTING_CUSTOMER_CODE, customerCode)
                .navigation(activity, requestCode);
    }

    /**
     * Writes the three strings under the ProblemParams detail keys, in the order batch number,
     * waybill number, type.
     */
    public static void launchProblemDetailActivity(Activity activity, String batchNo, String waybillNo, String type) {
        build(activity, Path.URL_PROBLEM_DETAIL)
                .withString(ProblemParams.PROBLEM_DETAIL_BATCHNO, batchNo)
                .withString(ProblemParams.PROBLEM_DETAIL_WAYBILLNO, waybillNo)
                .withString(ProblemParams.PROBLEM_DETAIL_TYPE, type)
                .navigation(activity);
    }

    /**
     * Sends the picture list as a Parcelable ArrayList under "urls", with the start index under
     * "position" and the params under "photoParams".
     */
    public static void launchPicsViewPagerActivity(Activity context, ArrayList<LogisticsPicItem> urls,
                                                   PhotoViewPageParamInfo photoParam, int curPos) {
        build(context, Path.URL_PICS_PAGER)
                .withParcelableArrayList("urls", urls)
                .withInt("position", curPos)
                .withParcelable("photoParams", photoParam)
                .navigation(context);
    }

    /**
     * Uses the same pager path and "urls" key as launchPicsViewPagerActivity, but sends refresh
     * identifiers instead of a position or photo params. A pager reading "position" here gets no
     * value from this call.
     */
    public static void launchPicsViewPagerActivityForGbt(Activity context, ArrayList<LogisticsPicItem> urls,
                                                   String billNo,String processId) {
        build(context, Path.URL_PICS_PAGER)
                .withParcelableArrayList("urls", urls)
                .withString("refreshWaybill", billNo)
                .withString("refreshProcessId", processId)
                .navigation(context);
    }


    /**
     * Puts the video info Parcelable under IPC_VIDEO_INFO with no other extras.
     */
    public static void launchHardwareVideoPlayActivity(Activity activity, IpcVideoInfo ipcVideoInfo) {
        build(activity, Path.URL_DEVICE_VIDEO_PAGE)
                .withParcelable(IPC_VIDEO_INFO, ipcVideoInfo)
                .navigation(activity);
    }

    /**
     * Takes an Activity, whereas launchDepartureManageActivity accepts any Context.
     */
    public static void launchDepartureSendActivity(Activity launchContext) {
        build(launchContext, Path.SORTER_DEPARTURE_SEND_PDA).navigation(launchContext);
    }

    public static void launchDepartureManageActivity(Context launchContext) {
        build(launchContext, Path.SORTER_DEPARTURE_MANAGE).navigation(launchContext);
    }

    /**
     * Delegates with an empty package number, so EXTRA_PACKAGE_NO is always present when this path
     * is opened through these two methods.
     */
    public static void launchRfidSignActivity(Activity launchContext) {
        launchRfidSignActivity(launchContext, "");
    }

    /**
     * Writes packageNo under EXTRA_PACKAGE_NO, which has the same value as EXTRA_RFID_PACKAGE.
     */
    public static void launchRfidSignActivity(Activity launchContext, String packageNo) {
        build(launchContext, Path.RFID_SIGN).withString(EXTRA_PACKAGE_NO, packageNo).navigation(launchContext);
    }

    /**
     * The type string goes under the literal key "type".
     */
    public static void launchScanRelatedActivity(Activity launchContext, String type) {
        build(launchContext, Path.URL_SCAN_RELATED).withString("type", type).navigation(launchContext);
    }

    public static void launchPdaSelfCheckActivity(Activity launchContext) {
        build(launchContext, Path.URL_PDA_SELF_CHECK).navigation(launchContext);
    }

    /**
     * Stores username as "receiverName" and customerPhone as "receiverPhone". It calls navigation
     * without passing launchContext.
     */
    public static void launchDeliveryHomePackagesActivity
            (Activity launchContext, String waybillNo, String waybillId, String username, String customerPhone) {
        build(launchContext, Path.URL_DELIVERY_HOME_PACKAGES_PAGE)
                .withString("waybillNo", waybillNo)
                .withString("waybillId", waybillId)
                .withString("receiverName", username)
                .withString("receiverPhone", customerPhone)
                .navigation();
    }

    /**
     * Retained only in source and applicable to fields, parameters and methods. It declares no
     * members and lists no allowed values, so it has no effect on compiled code.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    public @interface OperateType {
    }

    /**
     * Same shape and retention as OperateType. It carries no list of the MainSearchFrom values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    public @interface SearchFrom {
    }

    /**
     * Same shape and retention as the other two annotations. The string constants
     * SCAN_BIZ_CODE_MESSAGE and SCAN_BIZ_CODE_MOVE_BOUND are declared separately on the outer
     * class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    public @interface ScanBizCode {
    }

    /**
     * Fourteen distinct int operation types numbered 1 to 14, so any two can be told apart by
     * value in a switch.
     */
    public static final class ParcelType {
        public static final int PARCEL_OPERATE_TYPE_SIGN = 1;
        public static final int PARCEL_OPERATE_TYPE_ISSUE = 2;
        public static final int PARCEL_OPERATE_TYPE_SMS = 3;
        public static final int DETAIL_OPERATE_TYPE_SMS = 4;
        public static final int PRACTICE_OPERATE_TYPE_SMS = 5;
        public static final int SMS_WAYBILL_DETAIL_TYPE_SMS = 6;
        public static final int PARCEL_OPERATE_TYPE_COLLECTION_SIGN = 7;
        public static final int PARCEL_OPERATE_TYPE_BATCH_COLLECTING = 8;
        public static final int PARCEL_OPERATE_TYPE_BATCH_SMS = 9;
        public static final int PARCEL_OPERATE_TYPE_SIGN_BATCH_SMS = 10; //签收短信
        public static final int PARCEL_OPERATE_TYPE_INVENTORY_BATCH_SMS = 11; //批量盘点查询
        public static final int PARCEL_OPERATE_TYPE_RISK_SMS = 12; //风控短信
        public static final int PARCEL_OPERATE_TYPE_SIGN_RISK = 13;//签收风控
        public static final int PARCEL_OPERATE_TYPE_RISK_SIGN_SMS = 14;//风招通知
    }

    /**
     * Origin codes 0 to 4. launchSearchActivity sends only 0, HOME, to the home search center, and
     * every other value to the general search with the code as a string.
     */
    public static final class MainSearchFrom {
        public static final int MAIN_SEARCH_COME_FROM_HOME = 0;
        public static final int MAIN_SEARCH_COME_FROM_PARCEL = 1;
        public static final int MAIN_SEARCH_COME_FROM_COLLECTION = 2;
        public static final int MAIN_SEARCH_COME_FROM_TRANSIT_SCAN = 3;
        public static final int MAIN_SEARCH_COME_FROM_RFID_PRINTER = 4;
    }

    /**
     * Route paths used by build, all under the "/operate/" segment. The PDA variants sit next to
     * their plain counterparts, so an isPda choice picks between each pair.
     */
    public static final class Path {
        //Scan Sign
        public static final String BATCH_SIGN = "/operate/batchSign";
        public static final String URL_SCAN_INVENTORY = "/operate/Inventory";
        public static final String URL_PDA_SCAN_INVENTORY = "/operate/PDAInventory";

        //Inventory Home
        public static final String URL_SCAN_INVENTORY_LIST_DETAIL = "/operate/InventoryListDetail";
        public static final String URL_SCAN_INVENTORY_SHELF_DETAIL = "/operate/InventoryShelfDetail";

        public static final String URL_SCAN_PROBLEM_SCAN = "/operate/problemScan";

        //Scan Photo
        public static final String URL_SCAN_PHOTO_SIGN = "/operate/ScanAndPhotoSign";

        //Special scene
        public static final String URL_SPECIAL_SCENE_SCAN = "/operate/SpecialScan";

        //Scan Home
        public static final String URL_HOME_SCAN = "/operate/HomeScan";

        public static final String URL_PDA_SCAN = "/operate/PdaScan";

        //Search
        public static final String URL_SEARCH = "/operate/Search";
        /**
         * The only path here with two segments after the module prefix. launchSearchActivity uses
         * it when origin is 0.
         */
        public static final String HOME_SEARCH = "/operate/homeSearch/center";

        //Order Detail Page
        public static final String URL_ORDER_DETAIL = "/operate/OrderDetail";
        public static final String URL_HOME_ORDER_DETAIL = "/operate/HomeOrderDetail";

        // service
        public static final String URL_SERVICE = "/operate/user_service";

        public static final String PHOTO_VIEWER = "/operate/photo/viewer";

        public static final String ID_TAKE_PHOTO_PAGE = "/operate/idTakePhoto";

        //Re upload photo
        public static final String REUPLOAD_PHOTO = "/operate/reupload";

        public static final String RELATION_BILLS = "/operate/relationBills";

        public static final String URL_PROBLEM_SETTING = "/operate/problem_setting";

        public static final String URL_PROBLEM_DETAIL = "/operate/problemDetail";

        public static final String URL_PICS_PAGER = "/operate/pics_view_pager";
        public static final String URL_DEVICE_VIDEO_PAGE = "/operate/deviceVideo";

        public static final String URL_PROBLEM_ABNORMAL_MANAGER = "/operate/ProblemAbnormalManage";

        public static final String RFID_SIGN = "/operate/rfidSign";

        //rfid转倒
        public static final String SORTER_DEPARTURE_SEND_PDA = "/operate/sorterDepartureSend";
        public static final String SORTER_DEPARTURE_MANAGE = "/operate/sorterDepartureManage";

        public static final String URL_AUTO_DISPATCH_PAGE = "/operate/AutoDispatch";
        public static final String URL_PDA_AUTO_DISPATCH_PAGE = "/operate/PDAAutoDispatch";

        public static final String URL_INVENTORY_CHECK_STARTER = "/operate/InventoryStarter";

//to home
        public static final String DELIVERY_TO_HOME = "/operate/deliveryHome";
        public static final String URL_DELIVERY_HOME_PACKAGES_PAGE = "/operate/deliveryHomePackages";

        //首段交接
        public static final String RETURN_RECEIPT_SCAN = "/operate/returnReceipt";
        public static final String RETURN_RECEIPT_SCAN_PDA = "/operate/PDAReturnReceipt";
        public static final String URL_RETURN_LIST = "/operate/returnList";

        public static final String SORTER_PACKAGE_PRUNE = "/operate/sorterPackagePrune";
        public static final String SORTER_PACKAGE_PRUNE_PDA = "/operate/sorterPackagePrunePda";
        public static final String SORTER_PACKAGE_OUT = "/operate/sorterPackageOut";
        public static final String SORTER_PACKAGE_OUT_PDA = "/operate/sorterPackageOutPda";

        public static final String URL_BATCH_UNBIND_LIGHT_BAR = "/operate/BatchUnbindLightBar";
        public static final String URL_PDA_BATCH_UNBIND_LIGHT_BAR = "/operate/PDABatchUnbindLightBar";

        public static final String URL_SCAN_RELATED = "/operate/scanRelated";


        public static final String URL_SCAN_COLLECTION = "/operate/Collection";
        public static final String URL_PDA_SCAN_COLLECTION = "/operate/PDACollection";
        public static final String URL_SCAN_SECOND_COLLECTION = "/operate/SecondCollection";
        public static final String URL_PDA_SCAN_SECOND_COLLECTION = "/operate/SecondPDACollection";

        public static final String URL_SCAN_TRANSIT_SCAN = "/operate/transitScan";
        public static final String URL_PDA_SCAN_TRANSIT_SCAN = "/operate/PDATransitScan";

        public static final String URL_SCAN_DELIVER = "/operate/Delivery";
        public static final String URL_PDA_SCAN_DELIVER = "/operate/PDADelivery";

        public static final String URL_SCAN_DELIVER_MIX_SCAN = "/operate/DeliveryMixScan";
        public static final String URL_PDA_SCAN_DELIVER_MIX_SCAN = "/operate/PDADeliveryMixScan";
        public static final String URL_SCAN_DELIVER_SENDER = "/operate/DeliverySender";
        public static final String URL_PDA_SCAN_DELIVER_SENDER = "/operate/PDADeliverySender";

        public static final String URL_SCAN_IN_BOUND = "/operate/InBound";
        public static final String URL_PDA_SCAN_IN_BOUND = "/operate/PDAInBound";

        public static final String URL_SCAN_OUT_BOUND = "/operate/OutBound";
        public static final String URL_PDA_SCAN_OUT_BOUND = "/operate/PDAOutBound";

        public static final String URL_SCAN_RETURN = "/operate/Return";
        public static final String URL_PDA_SCAN_RETURN = "/operate/PDAReturn";

        public static final String URL_SCAN_VILLAGEDELIVER = "/operate/VillageDelivery";
        public static final String URL_PDA_SCAN_VILLAGEDELIVER = "/operate/PDAVillageDelivery";


        public static final String URL_PDA_SCAN_SIGN_SCAN = "/operate/PDASignScan";

        public static final String URL_PDA_SCAN_BATCH_MESSAGE = "/operate/PDABatchMessage";

        public static final String URL_SCAN_WAREHOUSE_MOVE = "/operate/WarehouseMove";
        public static final String URL_PDA_SCAN_WAREHOUSE_MOVE = "/operate/PDAWarehouseMove";

        public static final String PROXY_APP_LIFECYCLE_URL = "/operate/ApplicationLifecycle";
        public static final String PROXY_MAIN_LIFECYCLE_URL = "/operate/MainLifecycle";
        public static final String URL_PDA_SELF_CHECK = "/operate/PdaSelfCheck";

    }

    /**
     * Extra keys shared by the problem setting and problem detail launchers and the screens they
     * open. The exact string values matter more than the constant names, for example
     * PROBLEM_SETTING_BATCH holds the need-photo flag.
     */
    public static final class ProblemParams {
        public static final String PROBLEM_SETTING_BATCH = "problem_setting_need_photo";
        public static final String PROBLE_SETTING_CUSTOMER_CODE = "proble_setting_customer_code";
        public static final String PROBLE_SETTING_FROM = "proble_setting_from";
        public static final String PROBLEM_DETAIL_WAYBILLNO = "problemDetailWaybillno";
        public static final String PROBLEM_DETAIL_BATCHNO = "problemDetailBatchno";
        public static final String PROBLEM_DETAIL_TYPE = "problemDetailType";
    }

    /**
     * Request codes for results, all distinct, so a single result handler can tell the replies
     * apart by value.
     */
    public static final class ActivityRequestCode {
        /**
         * It is negative, and Android's startActivityForResult returns no result for a negative
         * request code.
         */
        public static final int REQUEST_CODE_UNUSEFUL = -1;

        public static final int OPEN_SCAN_AND_PHOTO_SIGN_ACTIVITY_REQUEST_CODE = 1;

        public static final int OPEN_SINGLE_TAKE_PHOTO_ACTIVITY_REQUEST_CODE = 4;
        public static final int OPEN_SINGLE_TAKE_PHOTO_ACTIVITY_WITH_SIGN_REQUEST_CODE = 13;

        public static final int REQUEST_CODE_OPEN_SYSTEM_ALBUM = 2;

        public static final int REQUEST_CODE_SCAN_PICK_RFID = 5;
        public static final int REQUEST_CODE_OPEN_CUSTOM_GALLERY = 6;
        public static final int REQUEST_CODE_OPEN_SYSTEM_CAMERA = 7;
        public static final int REQUEST_CODE_OPEN_PROBLEM_SETTING = 8;
        public static final int REQUEST_CODE_OPEN_HOME_SCAN = 9;
        public static final int REQUEST_CODE_OPEN_SCAN_PICK_SHELF = 10;
        public static final int REQUEST_CODE_CLOSE_SELF_PAGE = 11;
        public static final int REQUEST_CODE_CLOSE_WITH_RESULT = 12;
    }

    /**
     * KEY_PHOTO_SIGN_INTENT_INFO is the key both scan-and-photo launchers write under. The other
     * values are source-label strings for the sign flow.
     */
    public static final class PhotoSignParams {
        public static final String KEY_PHOTO_SIGN_INTENT_INFO = "key_photo_sign_intent_info";

        public static final String PHOTO_SIGN_SOURCE_FROM_HOME = "signFromHome";
        public static final String PHOTO_SIGN_SOURCE_FROM_DETAIL = "signFromDetail";
        public static final String PHOTO_SIGN_SOURCE_FROM_SEARCH = "signFromSearch";

        public static final String PHOTO_SIGNOUT_SOURCE_FROM_SEARCH = "signOutFromSearch";
    }

    /**
     * Keys shared by the inventory scan and list-detail launchers.
     * KEY_INVENTORY_LIST_DETAIL_SHELVES_NUM is written by both, so either screen can read the
     * shelves number under it.
     */
    public static final class Inventory{
        public static final String KEY_INVENTORY_TAB_POSITION = "InventoryTabPos";
        public static final String KEY_INVENTORY_LIST_DETAIL_TITLE = "InventoryListDetailTitle";
        public static final String KEY_INVENTORY_LIST_DETAIL_SHELVES_NUM = "InventoryListDetailShelvesNum";
        public static final String KEY_INVENTORY_LIST_FROM_COMPLETE = "InventoryListFromComplete";
    }
}
