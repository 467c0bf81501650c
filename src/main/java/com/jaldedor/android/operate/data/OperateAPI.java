/*
 * Declares the Retrofit service for station parcel operations. Each abstract method binds one
 * server path to an HTTP call; the paths are mostly string constants in this same interface. The
 * reply is converted into a BaseResponse or BaseListResponse and emitted through an RxJava
 * Observable. Callers build the RequestBody or query map themselves: Retrofit sends body bytes as
 * given and turns each map entry into a query parameter. These return types need the RxJava2 call
 * adapter, under which every subscription issues a fresh request, so subscribing twice sends the
 * request twice. The interface holds no state and imposes no call order; any sequencing is left to
 * the code that chains the Observables.
 */
package com.jaldedor.android.operate.data;

import com.jaldedor.android.common.callback.MessageSendConditionCheckModel;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.IoTDeviceModel;
import com.jaldedor.android.common.model.ParcelSearchConditionModel;
import com.jaldedor.android.common.net.model.ParcelOperateItemModel;
import com.jaldedor.android.common.widget.announcement.AnnouncementModel;
import com.jaldedor.android.operate.collection.model.AACLightOffModel;
import com.jaldedor.android.operate.collection.model.AACLightUpModel;
import com.jaldedor.android.operate.collection.model.CollectionBrandModel;
import com.jaldedor.android.operate.collection.model.CollectionConfigModel;
import com.jaldedor.android.operate.collection.model.CollectionStationModel;
import com.jaldedor.android.operate.collection.model.CooperateContentModel;
import com.jaldedor.android.operate.collection.model.CooperateContentNewModel;
import com.jaldedor.android.operate.collection.model.SettlementConfigModel;
import com.jaldedor.android.operate.data.model.AccountCheckPracticeModel;
import com.jaldedor.android.operate.data.model.AssetModel;
import com.jaldedor.android.operate.data.model.CheckPermissionModel;
import com.jaldedor.android.operate.data.model.CheckPickupModel;
import com.jaldedor.android.operate.data.model.CollectAllocationModel;
import com.jaldedor.android.operate.data.model.CustomerDetailModel;
import com.jaldedor.android.operate.data.model.DeliveryHomeModel;
import com.jaldedor.android.operate.data.model.DirectSiteModel;
import com.jaldedor.android.operate.data.model.GrayModel;
import com.jaldedor.android.operate.data.model.IdentityCheckResultModel;
import com.jaldedor.android.operate.data.model.IotLightInfoModel;
import com.jaldedor.android.operate.data.model.IotSwitchConfigModel;
import com.jaldedor.android.operate.data.model.LabelModel;
import com.jaldedor.android.operate.data.model.MoveBoundModel;
import com.jaldedor.android.operate.data.model.NodeEmployeeVerifyModel;
import com.jaldedor.android.operate.data.model.OrderDetailModel;
import com.jaldedor.android.operate.data.model.PersonalScanModel;
import com.jaldedor.android.operate.data.model.PhoneCallMoreWaybillModel;
import com.jaldedor.android.operate.data.model.PicRestoreModel;
import com.jaldedor.android.operate.data.model.PickupConfigModel;
import com.jaldedor.android.operate.data.model.PieManagerModel;
import com.jaldedor.android.operate.data.model.ReturnReceiptScanModel;
import com.jaldedor.android.operate.data.model.SearchConfigModel;
import com.jaldedor.android.operate.data.model.SearchModel;
import com.jaldedor.android.operate.data.model.ShelfTailModel;
import com.jaldedor.android.operate.data.model.TaoTeResultModel;
import com.jaldedor.android.operate.data.model.WaybillInfoModel;
import com.jaldedor.android.operate.data.model.WaybillPlatformModel;
import com.jaldedor.android.operate.data.model.WaybillSameCustomerCheckModel;
import com.jaldedor.android.operate.delivery.model.MixSiteChangeModel;
import com.jaldedor.android.operate.delivery.model.MixSiteDefaultModel;
import com.jaldedor.android.operate.inventory.model.InventoryListItemModel;
import com.jaldedor.android.operate.inventory.model.InventoryResultModel;
import com.jaldedor.android.operate.inventory.model.InventoryTaskModel;
import com.jaldedor.android.operate.model.AssetType;
import com.jaldedor.android.operate.model.BatchMessageModel;
import com.jaldedor.android.operate.model.BatchNoModel;
import com.jaldedor.android.operate.model.BatchUnbindLightBarModel;
import com.jaldedor.android.operate.model.BatchValidationResultModel;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.DeliveryBrandConfigModel;
import com.jaldedor.android.operate.model.DeliveryHomePackagesModel;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.DeviceLogExistConditionModel;
import com.jaldedor.android.operate.model.DeviceVideoUrlModel;
import com.jaldedor.android.operate.model.HomeBillMoreModel;
import com.jaldedor.android.operate.model.HomeOrderDetailModel;
import com.jaldedor.android.operate.model.HomeReceivePhoneModel;
import com.jaldedor.android.operate.model.HomeSearchModel;
import com.jaldedor.android.operate.model.LightModel;
import com.jaldedor.android.operate.model.LogisticDetailModel;
import com.jaldedor.android.operate.model.MoreBillRemindModel;
import com.jaldedor.android.operate.model.MorePackageNameModel;
import com.jaldedor.android.operate.model.MoreWayBillsModel;
import com.jaldedor.android.operate.model.OfflineSignBillModel;
import com.jaldedor.android.operate.model.OrderReceiveInfoModel;
import com.jaldedor.android.operate.model.PhoneCustomerChangeModel;
import com.jaldedor.android.operate.model.ProblemDetailModel;
import com.jaldedor.android.operate.model.ProblemScanWaybillModel;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.operate.model.ProblemUpdateModel;
import com.jaldedor.android.operate.model.ReceiverInfoModel;
import com.jaldedor.android.operate.model.RecordTimeModel;
import com.jaldedor.android.operate.model.RfidChangeBindModel;
import com.jaldedor.android.operate.model.SearchCustomModel;
import com.jaldedor.android.operate.model.SelfMentionReasonModel;
import com.jaldedor.android.operate.model.SignResultModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.StationHasOperateModel;
import com.jaldedor.android.operate.model.StationReasonModel;
import com.jaldedor.android.operate.model.WaitToPickUpModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.ocr.model.OcrPhoneMatchModel;
import com.jaldedor.android.operate.sorter.fragment.DepartureResponse;
import com.jaldedor.android.operate.sorter.model.DepartureSendModel;
import com.jaldedor.android.operate.sorter.model.DepartureTaskModel;
import com.jaldedor.android.operate.sorter.model.DeviceInfoModel;
import com.jaldedor.android.operate.sorter.model.MouthModel;
import com.jaldedor.android.operate.sorter.model.PackageWaybillModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit builds a runtime proxy for this interface, and each method must carry exactly one HTTP
 * verb annotation. The paths are interface fields, so they are implicitly public static final
 * compile-time constants, which lets the annotations below name them.
 */
public interface OperateAPI {
    /**
     * Retrofit resolves a path with no leading slash, like this one, relative to the base URL. It
     * is appended after whatever path the base URL already ends with, which requires the base URL
     * to end in a slash.
     */
    String CHECK_SMS_FROM_INVENTORY_SEND = "app/practice/app/message/inventorySend";
    String DO_MOVE_BOUND = "app/practice/app/station/moveBound";
    /**
     * A leading slash makes Retrofit resolve the path from the host root and drop the base URL's
     * own path. With a base path of /api/, this constant becomes /app/customer/app/user/labels,
     * whereas an unslashed path would land under /api/. Every slash-prefixed constant below
     * follows the same rule.
     */
    String GET_CUSTOMER_LABELS = "/app/customer/app/user/labels";
    String INVOKE_LIGHT_BY_PHONE_NUM = "app/practice/app/onePersonPackageLightOn";
    String INVOKE_LIGHT_OFF_BY_PHONE_NUM = "app/iot/app/light/phoneNoOff";
    String IOT_SWITCH_QUERY = "/h5/iotBasic/h5/config/stationSwitch/query";
    String MARK_PACKAGE_TYPE = "/app/practice/app/waybill/updateShelfType";
    String METHOD_BATCH_MESSAGE_ADD = "app/practice/app/message/addToBatchMessages";
    String METHOD_BATCH_MESSAGE_REMOVE = "app/practice/app/message/removeFromBatchMessages";
    String METHOD_BATCH_MESSAGE_SEND = "app/practice/app/message/batchMessagesSend";
    String METHOD_CREATE_BATCH_MESSAGE_NO = "app/practice/app/message/getBatchNo";
    String METHOD_DESENSITIZATION_PHONE = "app/waybill/app/queryReceiverDesensitization";
    String METHOD_GETCOLLECTIONCONFIG = "app/practiceBasic/app/allocationError/getCollectionConfig";
    String METHOD_GET_ABNORMALREASONS = "app/practiceBasic/app/exception/getAbnormalReasons";
    String METHOD_GET_COLLECT_NEW_CUSTOMER = "app/practiceBasic/app/phoneConcat/getConfig";
    String METHOD_GET_COLLECT_NEW_CUSTOMER_GRAY = "/app/practice/app/pretask/concat/gray";
    String METHOD_GET_DELIVERYHOME_CONFIG = "app/practiceBasic/app/deliveryHome/getDeliveryHomeConfig";
    String METHOD_GET_DELIVERY_GRAY = "app/practice/app/delivery/gray";
    String METHOD_GET_DEVICE_RECORD_LIST = "app/iot/app/deviceLog/query";
    String METHOD_GET_EXPRESS_LOGISTICS_LIST = "app/waybill/app/queryExpressTraceList";
    /**
     * Holds the same string as METHOD_POST_FIND_COLLECTION_POINT. queryCollectionPoints posts to
     * it with an empty body, while queryCollectionPointItems sends a GET with query parameters, so
     * one path is reached with two verbs and two result shapes.
     */
    String METHOD_GET_GET_POINT = "app/practiceBasic/app/collectionPoint/findList";
    String METHOD_GET_HAS_DELIVERY_HOME_TAG = "app/practice/app/search/isOpenHomeService";
    String METHOD_GET_HOME_SEARCH_WAYBILLS = "app/waybill/app/getWaybillList";
    String METHOD_GET_IS_NEW_STATION = "app/station/app/Station/DescribeFeature";
    String METHOD_GET_QUERY_DEVICE_RECORD_EXIST = "app/iot/app/deviceLog/checkExists";
    /**
     * Differs from METHOD_POST_QUERY_PICK_UP_MOBILE. This path is slash-prefixed, sits under the
     * IoT device-log prefix and is read with GET by queryDeviceAllPhones. That one is a relative
     * waybill path posted by queryPickUpMobile. Both bind their data as a String.
     */
    String METHOD_GET_QUERY_PICK_UP_MOBILE = "/app/iot/app/deviceLog/getAllPhone";
    String METHOD_GET_RETURN_LIST_DATA = "app/practice/app/waybill/rejectList";
    String METHOD_GET_RETURN_LIST_SEARCH_CONDITION = "app/practice/app/search/getRejectListCondition";
    String METHOD_GET_SEARCH_CHECK_MORE = "app/practice/app/waybill/getWaybillsByReceiverPhone";
    String METHOD_GET_SEARCH_COLLECTION_WAYBILLS = "app/practice/app/search/collectionWaybills";
    String METHOD_GET_SEARCH_CONDITION_API = "app/practice/app/search/condition";
    String METHOD_GET_SEARCH_WAYBILLS = "app/practice/app/search/waybills";
    String METHOD_GET_TIME_RANGE_DEVICE_LOG = "app/iot/app/deviceLog/queryTimeRange";
    String METHOD_GET_TRANSIT_SCAN_SEARCH = "app/practice/app/search/outboundDeliveryWaybills";
    String METHOD_GET_WAITO_PICKUP = "app/practice/app/blocking/fetchBlockingTaskWaybills";
    String METHOD_GET_WAYBILL_COLLECTION_LIST = "app/practice/app/waybill/collectionList";
    String METHOD_GET_WAYBILL_COUNT = "app/practice/app/waybill/count";
    /**
     * This path, METHOD_GET_WAYBILL_COLLECTION_LIST and METHOD_GET_RETURN_LIST_DATA are all read
     * with GET by methods that bind the same PieManagerModel. A change to that model's fields
     * therefore affects all three calls.
     */
    String METHOD_GET_WAYBILL_LIST = "app/practice/app/waybill/list";
    String METHOD_HOME_ISLIGHTSTATION = "app/iot/app/getIsLightStation";
    String METHOD_HOME_QUERY_MORE_BY_BIZID = "app/practice/app/commonSearch/queryStatSiteWayBillPageListGroupByBizIdNew";
    String METHOD_HOME_QUERY_SUSPECT_PACKAGE = "app/practice/app/commonSearch/querySiteNotOutboundSuspectWaybillCountByPhone";
    String METHOD_HOME_SEARCH_CUSTOM = "app/customer/app/user/search";
    /**
     * The only path here that begins with a gateway segment. queryMoreBillsByPhone sends it with
     * an extra targetHost header; queryMuchWaybillList sends the same header for an ordinary app
     * path.
     */
    String METHOD_HOME_SEARCH_MORE = "gateway/app/search/queryStatSiteWayBillPageListGroupByPhone";
    String METHOD_HOME_SEARCH_QUERY = "app/waybill/home/page/data/query";
    String METHOD_JSON_WAIT_TO_PICK_UP_OPERATE = "app/practice/app/blocking/batchBlockingStationOperate";
    String METHOD_LABEL_KEYUSER_LIST = "app/customer/app/label/keyUser/list";
    String METHOD_MUCH_WAYBILL_LIST = "app/commonSearch/muchWaybillList";
    /**
     * changeRfidBindingApp reads this path and binds RfidChangeBindModel.
     * METHOD_RFID_CHANGE_BINDING, read by changeRfidBinding, binds only a Boolean, so choosing one
     * method over the other changes what the caller gets back, not just the URL.
     */
    String METHOD_NEW_RFID_CHANGE_BINDING = "app/practice/rfid/changeRfidApp";
    String METHOD_POST_AAC_LIGHT_DOWN = "app/batch/stationLightOff";
    String METHOD_POST_AAC_LIGHT_UP = "app/batch/stationLightUp";
    String METHOD_POST_ABNORMAL_EDIT = "app/practice/app/issue/abnormalEdit";
    String METHOD_POST_ADD_COLLECTION_STATION = "app/practiceBasic/app/deliveryOutbound/addStation";
    String METHOD_POST_ANNOUNCEMENT = "app/practice/app/announcement/queryByStation";
    String METHOD_POST_BATCH_DELIVERY_TO_COLLECTION = "app/practice/app/batch/batchDeliveryToCollection";
    String METHOD_POST_BATCH_REJECT = "app/practice/app/batch/collectionReject";
    String METHOD_POST_BATCH_SIGN = "app/practice/app/sign/batchSignByWaybill";
    String METHOD_POST_BATCH_SIGN_CHECK = "app/practice/app/delivery/muchWaybillNoSignCheck";
    String METHOD_POST_BOUND_CUSTOMER_JV = "app/basic/customerInfoApp/findCustomerInfosByJvCode";
    String METHOD_POST_CANCEL_MOVE_BOUND = "app/practice/app/station/cancelMoveBound";
    String METHOD_POST_CANCEL_PRACTICE = "app/practice/app/waybill/cancelPractice";
    String METHOD_POST_CHECK_ACCOUNT_PRACTICE_INFO = "app/income/app/appUserAccountService/checkPractice";
    String METHOD_POST_CHECK_MEDIA_RECORD = "/app/iot/app/cloudMonitor/device/detectMediaRecordInfo";
    String METHOD_POST_CHECK_OPERATE_PERMISSION = "app/basic/app/user/checkStationPermission";
    String METHOD_POST_CHECK_THIRD_PICKUP_CODE = "app/practice/pickupCode/checkThirdPickupCode";
    String METHOD_POST_CHECK_WAYBILL_PLATFORM = "app/practice/app/waybillCheck/checkWaybillPlatform";
    String METHOD_POST_CHECK_WAYBILL_SAME_CUSTOMER = "app/practice/app/abnormal/batchCheck";
    String METHOD_POST_COLLECTION_BATCH_ISSUE = "app/practice/app/batch/collectionAbnormal";
    String METHOD_POST_COLLECTION_CONFIG = "app/practice/app/station/collectionConfig";
    String METHOD_POST_COLLECTION_INFO = "app/practice/app/station/getCollectionInboundInfo";
    String METHOD_POST_COLLECT_IN_BOUND = "app/practice/app/station/collectionInbound";
    String METHOD_POST_COLLECT_PICKUP_CODE_CHECK = "app/practice/pickupCode/check";
    String METHOD_POST_COLLECT_SWITCH = "/h5/waybillbasic/h5/collectSwitch/queryCollectSwitch";
    /**
     * Same string as METHOD_POST_SIGN_UPLOADING_BATCH, so confirmOfflineBills and
     * confirmAllOfflineBills post to one endpoint.
     */
    String METHOD_POST_CONFIRM_SIGN_ALL_OFFLINE_BILLS = "app/practice/app/delayOperate/confirm";
    String METHOD_POST_CREATE_BATCH = "app/practice/app/waybill/waybillCrateBatchNo";
    String METHOD_POST_CREATE_REJECT_BATCH = "app/practice/app/distribution/getRejectBatchNo";
    String METHOD_POST_DELETEPRACTICEEXCEPTIONCONFIG = "app/practiceBasic/app/exception/deletePracticeExceptionConfig";
    String METHOD_POST_DELETE_COLLECTION_STATION = "app/practiceBasic/app/deliveryOutbound/deleteStation";
    String METHOD_POST_DELETE_INVENTORY_BOUND = "app/practice/app/inventory/delete";
    /**
     * Same segments as METHOD_POST_RETURNANDSIGN_DELETE_QUERY_CONFIG but without its leading
     * slash. deleteOfflineBill and deleteDelayOperate therefore reach one URL only when the base
     * URL has no path of its own; under a base path such as /api/ they diverge.
     */
    String METHOD_POST_DELETE_ONE_OFFLINE_BILL = "app/practice/app/delayOperate/delete";
    String METHOD_POST_DELETE_WAYBILL_ORDER = "app/practice/app/waybill/waybillDelete";
    String METHOD_POST_DELIVERY_BATCH_ISSUE = "app/practice/app/batch/abnormal";
    String METHOD_POST_DELIVERY_BATCH_SEND_SMS = "app/practice/app/message/batchSend";
    String METHOD_POST_DELIVERY_BATCH_SIGN = "app/practice/app/delivery/batchDeliverySign";
    String METHOD_POST_DELIVERY_HOME_DELETE = "app/practice/app/homeService/deleteScan";
    String METHOD_POST_DELIVERY_HOME_PACKAGES = "app/practice/app/homeService/relationList";
    String METHOD_POST_DELIVERY_HOME_SCAN = "app/practice/app/homeService/scan";
    String METHOD_POST_DELIVERY_HOME_SCAN_BATCH_UPLOAD = "app/practice/app/homeService/upload";
    String METHOD_POST_DELIVER_IN_BOUND = "app/practice/app/delivery/deliveryScan";
    String METHOD_POST_DELIVER_MIX_SCAN = "app/practice/app/pretask/multisys/mixscan";
    String METHOD_POST_DELIVER_OR_SENDER = "app/practice/app/sendToOrDelivery";
    String METHOD_POST_DO_SELF_MENTION = "app/practice/app/homeService/transferToSelfhelp";
    String METHOD_POST_FIND_COLLECTION_POINT = "app/practiceBasic/app/collectionPoint/findList";
    String METHOD_POST_FIND_CUSTOMER = "app/basic/customerInfoApp/findCustomerInfosNotAuto";
    String METHOD_POST_GET_MIX_SCAN_STATION_LIST = "app/practice/app/pretask/multisys/stationlist";
    String METHOD_POST_GET_PERSON = "app/basic/app/user/getDepartmentEmployeeInfo";
    String METHOD_POST_GET_STATION_CODE = "app/basic/stationApp/findStationsRefByUnionCode";
    String METHOD_POST_HOME_ORDER_DETAILS = "app/waybill/app/getWaybill";
    String METHOD_POST_IMG_RESTORE = "/app/waybill/app/pic/restore";
    String METHOD_POST_INVENTORY_BATCH_SIGN = "app/practice/app/inventory/signOut";
    String METHOD_POST_INVENTORY_SCAN_BOUND = "app/practice/app/inventory/scan";
    String METHOD_POST_INVENTORY_TASK_CREATE = "app/practice/app/inventory/create";
    String METHOD_POST_INVENTORY_TASK_QUERY = "app/practice/app/inventory/query";
    String METHOD_POST_INVENTORY_UPDATE_STATUS = "app/practice/app/inventory/updateStatus";
    String METHOD_POST_IN_BOUND = "app/practice/app/distribution/inbound";
    String METHOD_POST_JSON_BATCH_COLLECTION_COUNT = "app/practice/app/batch/getBatchDeliveryToCollectionCount";
    String METHOD_POST_JSON_BATCH_COLLECTION_SIGN_COUNT = "app/practice/app/batch/getBatchCollectionSingCount";
    String METHOD_POST_JSON_GET_PHONES_TAIL = "/app/customer/app/station/user/getPhonesTail";
    String METHOD_POST_JSON_MESSAGE_SEND_CHECK = "/app/express/app/message/canManualSend";
    /**
     * Same path string as METHOD_POST_REPAIR_BILL_PHOTO. repairSignPicture and
     * repairSignPictureUpload both force JSON and return an untyped BaseResponse, so for identical
     * bodies the two methods send identical requests.
     */
    String METHOD_POST_JSON_XN_REPAIR_PHOTO = "app/waybill/supplementSignPictureService/app/supplementSignPicture";
    String METHOD_POST_LOGISTICS_LIST = "app/waybill/app/queryAppWaybillTraceList";
    /**
     * Same path as METHOD_POST_SIGN. manualSign declares an untyped BaseResponse, while
     * signStationResult binds a SignResultModel, so one endpoint's reply is read two ways
     * depending on which method is called.
     */
    String METHOD_POST_MANAUL_SIGN = "app/practice/app/delivery/stationSign";
    String METHOD_POST_MIX_DEFAULT_SITE_LIST = "app/practiceBasic/app/pretask/multisys/defpostman/list";
    String METHOD_POST_MIX_DELETE_DEFAULT_SITE = "app/practiceBasic/app/pretask/multisys/defpostman/del";
    String METHOD_POST_MIX_SCAN_SWITCH_STATION = "app/practice/app/pretask/multisys/mixscan/switchStation";
    String METHOD_POST_MORE_REMIND = "app/practice/app/sign/oneMoreRemind";
    String METHOD_POST_NEW_BATCH_UPLOAD = "app/practice/app/waybill/upload/expressPlus";
    String METHOD_POST_NEW_PAY_DELIVERY_MAN_LIST = "app/settlecharge/app/proxyCollect/getInEffectCpRuleList";
    String METHOD_POST_NODE_DATA_VERIFICATION = "app/practice/app/delivery/distributionDataVerification";
    String METHOD_POST_OCR_BAD_CASE_UPLOAD = "app/practiceData/app/ocr/badcase/save";
    String METHOD_POST_OFFLINE_BILLS = "app/practice/app/delaySign/list";
    String METHOD_POST_ONE_MORE_WAYBILL = "app/practice/app/delivery/muchWaybillNoSignList";
    String METHOD_POST_ONLINE_SETTLEMENT_CONFIG = "/app/practice/app/online/settlement/config";
    String METHOD_POST_OPERATE_FILE_UPLOAD = "app/practice/picture/uploadPictureFile";
    String METHOD_POST_OPERATE_PICTURE_UPLOAD = "app/practice/picture/upload";
    String METHOD_POST_ORDER_DETAILS = "app/practice/app/waybill/newDetail";
    String METHOD_POST_OUT_BOUND = "app/practice/app/distribution/outbound";
    String METHOD_POST_PAY_DELIVERY_MAN_LIST = "app/settlecharge/app/proxyCollect/getInEffectRuleListWithStatus";
    String METHOD_POST_PHONE_CALL_MORE_WAYBILL = "app/practice/app/waybill/moreWaybill";
    String METHOD_POST_PICKUP_CODE_QUERY_CONFIG = "/app/practiceBasic/app/pickupCode/queryConfig";
    String METHOD_POST_PROBLEM = "app/practice/app/delivery/stationAbnormalNew";
    String METHOD_POST_PROBLEM_REASON = "app/practice/app/issue/secondReason";
    String METHOD_POST_PROBLEM_SCAN = "app/practice/app/issue/abnormalScan";
    String METHOD_POST_PROBLEM_TYPE = "app/practice/app/issue/firstReason";
    String METHOD_POST_QEURY_ISSUE_INFO = "app/waybill/discuss/queryIssueInfo";
    String METHOD_POST_QUERYONEMORERECEIVERINFO = "app/practice//app/commonSearch/queryOneMoreReceiverInfo";
    String METHOD_POST_QUERYR_CUSTOMER = "app/practiceBasic/app/praBasic/queryCustomers";
    String METHOD_POST_QUERY_BATCH_VALIDATION_RESULT = "app/practice/app/batch/queryBatchValidationResult";
    String METHOD_POST_QUERY_COLLECTION_STATION = "app/practiceBasic/app/deliveryOutbound/queryStationByUnion";
    String METHOD_POST_QUERY_DIRECT_STATION_LIST = "app/waybillbasic/app/directDelivery/queryStationList";
    String METHOD_POST_QUERY_PICK_UP_MOBILE = "app/waybill/app/queryPickUpMobile";
    String METHOD_POST_RECEIVER_INFO = "/app/practice/app/waybill/receiveInfo";
    String METHOD_POST_RECEIVER_INFO_DETAIL = "/app/practice/app/waybill/newReceiverPhone";
    String METHOD_POST_RECEIVER_PHONE = "app/practice/app/waybill/receiverPhone";
    String METHOD_POST_REJECT_REASON = "app/practiceBasic/app/rejectReason/queryList";
    String METHOD_POST_REJECT_SIGN = "app/practice/app/delivery/reject";
    String METHOD_POST_REPAIR_BILL_PHOTO = "app/waybill/supplementSignPictureService/app/supplementSignPicture";
    String METHOD_POST_REQEUST_DEVICE_VIDEO_URL = "app/iot/app/cloudMonit/startRecordPlay";
    String METHOD_POST_RETURNANDSIGN_DELETE_QUERY_CONFIG = "/app/practice/app/delayOperate/delete";
    String METHOD_POST_RETURN_RECEIPT_DELETE = "app/practice/app/distribution/rejectDelete";
    String METHOD_POST_RETURN_RECEIPT_SCAN = "app/practice/app/distribution/reject";
    String METHOD_POST_RETURN_RECEIPT_UPLOAD = "app/practice/app/distribution/rejectUpload";
    String METHOD_POST_REVOKE_SIGNOUT = "app/practice/app/cancel/signOut";
    String METHOD_POST_SAVEPRACTICEEXCEPTIONCONFIG = "app/practiceBasic/app/exception/savePracticeExceptionConfig";
    String METHOD_POST_SCAN_SEND_MESSAGE = "app/practice/app/message/scanAfterBatchSend";
    String METHOD_POST_SECOND_COLLECTION_LIST = "app/practiceBasic/app/deliveryOutbound/listStation";
    String METHOD_POST_SELF_MENTION_REASON = "app/practice/app/homeService/selfhelpReason";
    String METHOD_POST_SEND_MESSAGE = "app/practice/app/message/send";
    String METHOD_POST_SIGN = "app/practice/app/delivery/stationSign";
    String METHOD_POST_SIGN_BATCH_SEND_SMS = "/";
    String METHOD_POST_SIGN_UPLOADING_BATCH = "app/practice/app/delayOperate/confirm";
    String METHOD_POST_STATION_CUSTOMER_USER_DEL = "app/customer/app/station/user/del";
    String METHOD_POST_STATION_MOBILE_SILENT = "app/practice/mobile/silent";
    String METHOD_POST_STOP_DEVICE_VIDEO_PLAY = "app/iot/app/cloudMonit/stopRecordPlay";
    String METHOD_POST_SUBMIT_BATCH_VALIDATION = "app/practice/app/batch/submitBatchValidation";
    String METHOD_POST_TRANSIT_SCAN = "app/practice/app/outbound/delivery";
    String METHOD_POST_UNBIND_LIGHT_BAR = "app/practice/rfid/oneMoreLightUnbind";
    String METHOD_POST_UPDATE_ORDER_DETAILS = "/app/practice/app/update/waybillDetail";
    String METHOD_POST_UPDATE_PHONE = "app/practice/app/waybill/update/receiverPhone";
    String METHOD_POST_UPDATE_WAYBILL_FEATURE = "app/practice/app/update/feature";
    String METHOD_POST_WAYBILL_UPDATE_CUSTOMER = "app/practice/app/waybill/waybillUpdateTowParams";
    String METHOD_POST_WAYBILL_UPLOADING_BATCH = "app/practice/app/waybill/upload/express";
    String METHOD_QUERY_RFID = "app/practice/rfid/queryWaybillInfo";
    String METHOD_REPORT_LOCATION = "app/basic/partner/uploadLatAndLng";
    String METHOD_RESIGN = "app/practice/app/delivery/stationSignOut";
    String METHOD_RETRY_UPLOAD_IMAGE = "app/iot/app/deviceLog/imgForceUpload";
    String METHOD_RFID_CHANGE_BINDING = "app/practice/rfid/changeRfid";
    String METHOD_RFID_LIGHT_ON = "app/practice/rfid/lightOn";
    String METHOD_SEARCH_CONFIG = "app/waybill/home/page/data/searchConfig";
    String METHOD_TAO_TE_TAG_QUERY = "app/commercial/userlabel/queryUserLabel";
    String METHOD_USER_QUERYDETAILBYPHONE = "app/customer/app/user/queryDetailByPhone";
    /**
     * The three METOD_ constants feed validateDeliveryBrand, countScanCustomers and checkIdentity.
     * The first two share the waybillbasic scan prefix and differ only in the last segment.
     */
    String METOD_POST_GET_BRAND_STATUS = "app/waybillbasic/app/scan/validate";
    String METOD_POST_GET_CUSTOMER_COUNT = "app/waybillbasic/app/scan/customerCount";
    String METOD_POST_IDENTITY_CHECK = "app/practice/app/identity/check";
    String MODIFY_PICKUP_CODE = "app/practice/pickupCode/updateThirdPickupCode";
    String QUERY_ASSETS_TYPES = "/app/iot/app/assets/online/queryAssetsTypes";
    String QUERY_CHECK_LIGHT_INFO = "app/iotStation/app/light/checkLightInfo";
    String QUERY_DEVICE_INFO = "app/iot/app/queryDeviceInfoByType";
    String QUERY_SHELF_DATA = "app/iot/app/light/getShelfWaybillInfo";
    String QUERY_SORTER_MOUTH_NO = "app/iot/app/departure/getPackageListByMouthNo";
    String RFID_COUNT_BY_PHONE = "app/practice/app/onePersonLightPackageNum";
    /**
     * SORTER_DEPARTURE_BUNCHING, SORTER_DEPARTURE_QUERY and SORTER_DEPARTURE_TASK_LIST are
     * slash-prefixed app paths posted with bodies. SORTER_DEPARTURE_QUERY_DEVICE sits under a
     * hardware prefix and is read with GET. All four resolve from the host root rather than from
     * the base URL's path.
     */
    String SORTER_DEPARTURE_BUNCHING = "/app/iot/app/departureBunching/scanDepartureBunching";
    String SORTER_DEPARTURE_QUERY = "/app/iot/app/departureBunching/query";
    String SORTER_DEPARTURE_QUERY_DEVICE = "/hardware/iot/hardware/queryDeviceInfoByType";
    String SORTER_DEPARTURE_TASK_LIST = "/app/iot/app/automateTask/getDepartureTaskList";
    /**
     * All four SORTER_PACKAGE paths are posted. The bind, unbind and remove calls bind
     * BaseResponse of Object; changeSorterPackage is the only one that binds a model,
     * PackageWaybillModel.
     */
    String SORTER_PACKAGE_ADD_WAYBILL = "app/iot/app/departure/changePackage";
    String SORTER_PACKAGE_BIND = "app/iot/app/departure/bindPackageAndMouthNo";
    String SORTER_PACKAGE_REMOVE_WAYBILL = "app/iot/app/departure/removeWaybillFromPackage";
    String SORTER_PACKAGE_UNBIND = "app/iot/app/departure/unbindPackageAndMouthNo";
    String SYNC_ASSETS_SIGN_STATUS = "app/iot/app/assets/online/syncAssetsSignStatus";

    /**
     * 获取丢件类型及其对应原因列表
     */
    @POST(METHOD_POST_PROBLEM_TYPE)
    Observable<BaseListResponse<ProblemTypeAndReasonModel>> queryProblemTypes(@Body RequestBody requestBody);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_QEURY_ISSUE_INFO)
    Observable<BaseResponse<ProblemDetailModel>> queryProblemDetail(@Body RequestBody requestBody);


    /**
     * 获取丢件类型及其对应原因列表
     */
    @POST(METHOD_POST_PROBLEM_REASON)
    Observable<BaseListResponse<ProblemTypeAndReasonModel>> queryProblemReasons(@Body RequestBody requestBody);

    /**
     * 扫描丢件
     */
    @POST(METHOD_POST_PROBLEM_SCAN)
    Observable<BaseResponse<ProblemScanWaybillModel>> scanProblemWaybill(@Body RequestBody requestBody);

    /**
     * 丢件上报
     */
    @POST(METHOD_POST_PROBLEM)
    Observable<BaseResponse> reportStationProblem(@Body RequestBody requestBody);

    /**
     * 更新丢件上报单
     */
    @POST(METHOD_POST_ABNORMAL_EDIT)
    Observable<BaseResponse<ProblemUpdateModel>> editProblem(@Body RequestBody requestBody);

    /**
     * 转自提
     */
    @POST(METHOD_POST_DO_SELF_MENTION)
    Observable<BaseResponse> transferToSelfMention(@Body RequestBody requestBody);

    /**
     * 查询转自身原因列表
     */
    @POST(METHOD_POST_SELF_MENTION_REASON)
    Observable<BaseListResponse<SelfMentionReasonModel>> querySelfMentionReasons(@Body RequestBody requestBody);

    /**
     * 补拍面单
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_REPAIR_BILL_PHOTO)
    Observable<BaseResponse> repairSignPictureUpload(@Body RequestBody requestBody);

    /**
     * 修改第三收件人手机号
     */
    @POST(METHOD_POST_UPDATE_PHONE)
    Observable<BaseResponse<OrderReceiveInfoModel>> updateReceiverPhone(@Body RequestBody requestBody);

    /**
     * Shares WaybillResultModel with inboundDistribution, submitCollectionInbound,
     * getCollectionInboundInfo, scanDeliveryIn, mixScan, scanTransitOutbound, rejectDeliverySign,
     * sendToOrDelivery and queryRfidWaybill. A field added to that model is parsed for every one
     * of these calls.
     */
    @POST(METHOD_POST_OUT_BOUND)
    Observable<BaseResponse<WaybillResultModel>> outboundDistribution(@Body RequestBody requestBody);

    /**
     * Save and delete of the exception configuration have the same shape: both force JSON and
     * neither declares a payload type for the reply.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_SAVEPRACTICEEXCEPTIONCONFIG)
    Observable<BaseResponse> savePracticeExceptionConfig(@Body RequestBody requestBody);

    /**
     * Posts under the practiceBasic exception prefix, the same prefix queryAbnormalReasons reads
     * its reasons from with GET.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_DELETEPRACTICEEXCEPTIONCONFIG)
    Observable<BaseResponse> deletePracticeExceptionConfig(@Body RequestBody requestBody);

    /**
     * 发送短信
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_SEND_MESSAGE)
    Observable<BaseResponse> sendMessage(@Body RequestBody requestBody);

    /**
     * One of three sign-out calls. This one posts to stationSignOut; signOutInventory posts to
     * cancel/signOut; batchSignOutInventory posts to inventory/signOut with a forced JSON type and
     * a Boolean result.
     */
    @POST(METHOD_RESIGN)
    Observable<BaseResponse> signOutStation(@Body RequestBody requestBody);

    /**
     * The reply is parsed into the same WaybillResultModel as the scan and distribution calls, so
     * a reject result carries the same fields as an inbound result.
     */
    @POST(METHOD_POST_REJECT_SIGN)
    Observable<BaseResponse<WaybillResultModel>> rejectDeliverySign(@Body RequestBody requestBody);

    /**
     * Among the permission-style checks, this one and checkAccountPractice force JSON, while
     * checkOperatePermission sends the body with its own media type.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METOD_POST_IDENTITY_CHECK)
    Observable<BaseResponse<IdentityCheckResultModel>> checkIdentity(@Body RequestBody requestBody);


    /**
     * Takes no parameters, so Retrofit posts an empty body. The result wraps a List inside
     * BaseResponse, unlike queryRejectReasons, which binds the same StationReasonModel through
     * BaseListResponse.
     */
    @POST(METHOD_GET_GET_POINT)
    Observable<BaseResponse<List<StationReasonModel>>> queryCollectionPoints();

    /**
     * The single String is sent as the unionCode query parameter. Passing "A1" yields
     * ?unionCode=A1 after URL encoding; passing null makes Retrofit omit the parameter rather than
     * send an empty value.
     */
    @GET(METHOD_GET_ABNORMALREASONS)
    Observable<BaseListResponse<ProblemTypeAndReasonModel>> queryAbnormalReasons(@Query("unionCode") String stationNo);

    /**
     * The result is a List of SiteModel inside BaseResponse, the same shape listMixScanStations
     * returns for the mix-scan station path.
     */
    @POST(METHOD_POST_GET_STATION_CODE)
    Observable<BaseResponse<List<SiteModel>>> queryStationsByUnionCode(@Body RequestBody requestBody);

    /**
     * 获取揽件码配置
     */
    @GET(METHOD_POST_PICKUP_CODE_QUERY_CONFIG)
    Observable<BaseResponse<PickupConfigModel>> queryPickupConfig(@QueryMap Map<String, Object> params);

    /**
     * 人员核销
     */
    @POST(METHOD_POST_NODE_DATA_VERIFICATION)
    Observable<BaseResponse<NodeEmployeeVerifyModel>> verifyNodeEmployee(@Body RequestBody requestBody);


    /**
     * 获取配送合作服务费内容
     */
    @POST(METHOD_POST_PAY_DELIVERY_MAN_LIST)
    Observable<BaseResponse<CooperateContentModel>> queryCooperateContent(@Body RequestBody requestBody);

    /**
     * Shares the proxyCollect prefix with queryCooperateContent but posts to getInEffectCpRuleList
     * and binds CooperateContentNewModel. The two calls are not interchangeable even though both
     * take a raw body.
     */
    @POST(METHOD_POST_NEW_PAY_DELIVERY_MAN_LIST)
    Observable<BaseResponse<CooperateContentNewModel>> queryCooperateContentNew(@Body RequestBody requestBody);
    /**
     * 删除批量发送短信
     */
    @POST(METHOD_BATCH_MESSAGE_REMOVE)
    Observable<BaseResponse> removeFromBatchMessages(@Body RequestBody requestBody);

    /**
     * 获取淘特标签信息
     */
    @POST(METHOD_TAO_TE_TAG_QUERY)
    Observable<BaseResponse<TaoTeResultModel>> queryTaoTeTag(@Body RequestBody requestBody);

    /**
     * 入库取消操作
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_CANCEL_PRACTICE)
    Observable<BaseResponse> cancelPractice(@Body RequestBody requestBody);

    /**
     * 上传图片到服务器
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_OPERATE_PICTURE_UPLOAD)
    Observable<BaseResponse> uploadPicture(@Body RequestBody requestBody);

    /**
     * Each MultipartBody.Part in the list is added to the multipart body in list order, and
     * Retrofit supplies the multipart media type with its boundary. An empty or null list leaves
     * no parts; OkHttp refuses to build such a body, and the failure reaches the subscriber as
     * onError with no request sent.
     */
    @Multipart
    @POST(METHOD_POST_OPERATE_FILE_UPLOAD)
    Observable<BaseResponse> uploadOperateFiles(@Part List<MultipartBody.Part> fileList);

    /**
     * 上传OCR运单坏例到服务器
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_OCR_BAD_CASE_UPLOAD)
    Observable<BaseResponse> uploadOcrBadCase(@Body RequestBody requestBody);

    /**
     * 站点是否有操作过的标识
     */
    @POST(METHOD_GET_IS_NEW_STATION)
    Observable<BaseResponse<StationHasOperateModel>> queryStationOperateFeature(@Body RequestBody requestBody);

    /**
     * 获取扫描的客户数量
     */
    @POST(METOD_POST_GET_CUSTOMER_COUNT)
    Observable<BaseResponse<Integer>> countScanCustomers(@Body RequestBody requestBody);

    /**
     * 获取扫描的客户品牌信息
     */
    @POST(METOD_POST_GET_BRAND_STATUS)
    Observable<BaseResponse<DeliveryBrandConfigModel>> validateDeliveryBrand(@Body RequestBody requestBody);

    /**
     * 处理批量发送短信
     */
    @POST(METHOD_BATCH_MESSAGE_SEND)
    Observable<BaseResponse> sendBatchMessages(@Body RequestBody requestBody);

    /**
     * Posts to the delivery batch sign path with a forced JSON type, and declares no payload type
     * for the reply.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_DELIVERY_BATCH_SIGN)
    Observable<BaseResponse> batchSignDelivery(@Body RequestBody requestBody);

    /**
     * batchIssueDelivery and batchIssueCollection post to the sibling paths batch/abnormal and
     * batch/collectionAbnormal with the same forced JSON type, so only the path differs between
     * them.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_DELIVERY_BATCH_ISSUE)
    Observable<BaseResponse> batchIssueDelivery(@Body RequestBody requestBody);

    /**
     * Posts to the sign service, while batchSignDelivery posts to the delivery service. Both send
     * the caller's bytes unchanged under a forced JSON type.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_BATCH_SIGN)
    Observable<BaseResponse> batchSignWaybills(@Body RequestBody requestBody);

    /**
     * This pre-sign check binds HomeSearchModel, the same model queryHomePageData and
     * queryMuchWaybillList bind, so all three replies share one parsed shape.
     */
    @POST(METHOD_POST_BATCH_SIGN_CHECK)
    Observable<BaseResponse<HomeSearchModel>> checkBatchNoSign(@Body RequestBody requestBody);

    /**
     * 批量丢件
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_COLLECTION_BATCH_ISSUE)
    Observable<BaseResponse> batchIssueCollection(@Body RequestBody requestBody);

    /**
     * 批量驳回
     */
    @POST(METHOD_POST_BATCH_REJECT)
    Observable<BaseResponse<Object>> rejectCollection(@Body RequestBody requestBody);


    /**
     * 批量到件
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_BATCH_DELIVERY_TO_COLLECTION)
    Observable<BaseResponse> batchDeliveryToCollection(@Body RequestBody requestBody);


    /**
     * 批量补录提交
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_SUBMIT_BATCH_VALIDATION)
    Observable<BaseResponse> submitBatchValidation(@Body RequestBody requestBody);

    /**
     * 批量补录结果查询
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_QUERY_BATCH_VALIDATION_RESULT)
    Observable<BaseResponse<BatchValidationResultModel>> queryBatchValidationResult(@Body RequestBody requestBody);


    /**
     * Binds a DeliveryPersonModel from the department employee path. No content type is forced, so
     * the request goes out with whatever media type the caller's RequestBody carries.
     */
    @POST(METHOD_POST_GET_PERSON)
    Observable<BaseResponse<DeliveryPersonModel>> queryDeliveryPerson(@Body RequestBody requestBody);

    /**
     * 生成外层批号
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_CREATE_REJECT_BATCH)
    Observable<BaseResponse> createRejectBatchNo(@Body RequestBody requestBody);

    /**
     * 集包分拨配置
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_COLLECTION_CONFIG)
    Observable<BaseResponse<CollectionConfigModel>> getCollectionConfig(@Body RequestBody requestBody);

    /**
     * Binds WaybillResultModel. getCollectionInboundInfo reads a sibling path with the same result
     * model but forces JSON; this call keeps the body's own media type.
     */
    @POST(METHOD_POST_COLLECT_IN_BOUND)
    Observable<BaseResponse<WaybillResultModel>> submitCollectionInbound(@Body RequestBody requestBody);

    /**
     * 获取直达站点列表
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_QUERY_DIRECT_STATION_LIST)
    Observable<BaseResponse<List<DirectSiteModel>>> queryDirectStations(@Body RequestBody requestBody);

    /**
     * Posts to the cancel/signOut path rather than the inventory prefix; batchSignOutInventory is
     * the call that reaches inventory/signOut.
     */
    @POST(METHOD_POST_REVOKE_SIGNOUT)
    Observable<BaseResponse> signOutInventory(@Body RequestBody requestBody);

    /**
     * Slash-prefixed, so it resolves from the host root. The SettlementConfigModel it binds lives
     * in the collection model package with the other collection configs.
     */
    @POST(METHOD_POST_ONLINE_SETTLEMENT_CONFIG)
    Observable<BaseResponse<SettlementConfigModel>> querySettlementConfig(@Body RequestBody requestBody);

    /**
     * Sends the caller's body with its own media type. Because the result is untyped, no model is
     * declared for any payload in the reply.
     */
    @POST(METHOD_POST_MANAUL_SIGN)
    Observable<BaseResponse> manualSign(@Body RequestBody requestBody);

    /**
     * Posts to upload/express with the body's own media type and no declared payload type.
     */
    @POST(METHOD_POST_WAYBILL_UPLOADING_BATCH)
    Observable<BaseResponse> uploadWaybillBatch(@Body RequestBody requestBody);

    /**
     * If the caller built its RequestBody with another media type, this method still labels it
     * JSON, whereas confirmOfflineBills sends the original label to the same path.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_SIGN_UPLOADING_BATCH)
    Observable<BaseResponse> confirmAllOfflineBills(@Body RequestBody requestBody);

    /**
     * Binds MoreWayBillsModel from muchWaybillNoSignList. checkBatchNoSign posts to the sibling
     * muchWaybillNoSignCheck path and binds HomeSearchModel instead.
     */
    @POST(METHOD_POST_ONE_MORE_WAYBILL)
    Observable<BaseResponse<MoreWayBillsModel>> queryMoreWaybillsToSign(@Body RequestBody requestBody);

    /**
     * 批量发送短信
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_DELIVERY_BATCH_SEND_SMS)
    Observable<BaseResponse> sendBatchSms(@Body RequestBody requestBody);

    /**
     * 配置调整查询
     */
    @POST(IOT_SWITCH_QUERY)
    Observable<BaseResponse<IotSwitchConfigModel>> queryIotSwitchConfig(@Body RequestBody requestBody);

    /**
     * The slash-prefixed h5 path is answered as a BaseListResponse, so the brands come through the
     * list wrapper rather than as a List inside BaseResponse, which is how listCollectionStations
     * returns its stations.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_COLLECT_SWITCH)
    Observable<BaseListResponse<CollectionBrandModel>> queryCollectionBrands(@Body RequestBody requestBody);


    /**
     * 二段集包列表查询
     */
    @POST(METHOD_POST_SECOND_COLLECTION_LIST)
    Observable<BaseResponse<List<CollectionStationModel>>> listCollectionStations(@Body RequestBody requestBody);

    /**
     * 二段集包列表新增二段集包站点
     */
    @POST(METHOD_POST_ADD_COLLECTION_STATION)
    Observable<BaseResponse<CollectionStationModel>> addCollectionStation(@Body RequestBody requestBody);


    /**
     * 查询二段集包站点
     */
    @POST(METHOD_POST_QUERY_COLLECTION_STATION)
    Observable<BaseResponse<List<CollectionStationModel>>> queryCollectionStationByUnion(@Body RequestBody requestBody);

    /**
     * 删除二段集包站点
     */
    @POST(METHOD_POST_DELETE_COLLECTION_STATION)
    Observable<BaseResponse<Object>> deleteCollectionStation(@Body RequestBody requestBody);

    /**
     * Forces JSON and binds WaybillResultModel from getCollectionInboundInfo, a sibling of the
     * collectionInbound path that submitCollectionInbound posts to.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_COLLECTION_INFO)
    Observable<BaseResponse<WaybillResultModel>> getCollectionInboundInfo(@Body RequestBody requestBody);

    /**
     * 正向配送入库
     */
    @POST(METHOD_POST_DELIVER_IN_BOUND)
    Observable<BaseResponse<WaybillResultModel>> scanDeliveryIn(@Body RequestBody requestBody);

    /**
     * 拼接支持站点查询
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_GET_MIX_SCAN_STATION_LIST)
    Observable<BaseResponse<List<SiteModel>>> listMixScanStations(@Body RequestBody requestBody);

    /**
     * 默认派件员查询接口
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_MIX_DEFAULT_SITE_LIST)
    Observable<BaseResponse<MixSiteDefaultModel>> listDefaultPostmen(@Body RequestBody requestBody);

    /**
     * 默认派件员删除接口
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_MIX_DELETE_DEFAULT_SITE)
    Observable<BaseResponse<Boolean>> deleteDefaultPostman(@Body RequestBody requestBody);

    /**
     * 默认保存切换站点接口
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_MIX_SCAN_SWITCH_STATION)
    Observable<BaseResponse<MixSiteChangeModel>> switchMixScanStation(@Body RequestBody requestBody);

    /**
     * 正向配送拼接扫描配送状态入库
     */
    @POST(METHOD_POST_DELIVER_MIX_SCAN)
    Observable<BaseResponse<WaybillResultModel>> mixScan(@Body RequestBody requestBody);


    /**
     * 中转扫描
     */
    @POST(METHOD_POST_TRANSIT_SCAN)
    Observable<BaseResponse<WaybillResultModel>> scanTransitOutbound(@Body RequestBody requestBody);

    /**
     * Forces JSON and binds the data as a plain String rather than a model. queryReceiverPhone
     * posts to a different receiverPhone path with the same String binding.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_QUERY_PICK_UP_MOBILE)
    Observable<BaseResponse<String>> queryPickUpMobile(@Body RequestBody requestBody);

    /**
     * 签收选单
     */
    @POST(METHOD_POST_SIGN)
    Observable<BaseResponse<SignResultModel>> signStationResult(@Body RequestBody requestBody);

    /**
     * Binds AnnouncementModel from the common widget package, so this operate-module interface
     * also returns a common-module type.
     */
    @POST(METHOD_POST_ANNOUNCEMENT)
    Observable<BaseResponse<AnnouncementModel>> queryAnnouncement(@Body RequestBody requestBody);

    /**
     * The sendToOrDelivery path sits directly under app/practice/app with no feature segment; the
     * reply is parsed into WaybillResultModel like the scan calls.
     */
    @POST(METHOD_POST_DELIVER_OR_SENDER)
    Observable<BaseResponse<WaybillResultModel>> sendToOrDelivery(@Body RequestBody requestBody);

    /**
     * 获得物流信息
     */
    @GET(METHOD_POST_LOGISTICS_LIST)
    Observable<BaseListResponse<LogisticDetailModel>> queryAppLogistics(@QueryMap Map<String, Object> params);

    /**
     * queryAppLogistics and queryExpressLogistics both read traces with GET and bind
     * LogisticDetailModel through BaseListResponse; they differ only in path.
     */
    @GET(METHOD_GET_EXPRESS_LOGISTICS_LIST)
    Observable<BaseListResponse<LogisticDetailModel>> queryExpressLogistics(@QueryMap Map<String, Object> params);


    /**
     * 获得到件信息
     */
    @POST(METHOD_POST_ORDER_DETAILS)
    Observable<BaseResponse<OrderDetailModel>> queryOrderDetail(@Body RequestBody requestBody);


    /**
     * 获取设备记录
     */
    @GET(METHOD_GET_DEVICE_RECORD_LIST)
    Observable<BaseListResponse<LogisticDetailModel>> queryDeviceLogs(@QueryMap Map<String, Object> params);

    /**
     * 删除库内信息
     */
    @POST(METHOD_POST_DELETE_INVENTORY_BOUND)
    Observable<BaseResponse<Boolean>> deleteInventory(@Body RequestBody requestBody);

    /**
     * The source argument becomes the only query parameter. Retrofit omits a null source, so the
     * GET then goes out with no query string at all.
     */
    @GET(METHOD_POST_QUERYR_CUSTOMER)
    Observable<BaseListResponse<CustomerItemModel>> queryPraCustomers(@Query("source") String source);

    /**
     * 根据JV编码查询客户信息
     */
    @POST(METHOD_POST_BOUND_CUSTOMER_JV)
    Observable<BaseResponse<List<CustomerItemModel>>> queryCustomersByJvCode(@Body RequestBody requestBody);

    /**
     * Binds an InventoryListItemModel for one scan. queryInventory binds the whole
     * InventoryResultModel and createInventoryTask an InventoryTaskModel; all three post under the
     * inventory prefix.
     */
    @POST(METHOD_POST_INVENTORY_SCAN_BOUND)
    Observable<BaseResponse<InventoryListItemModel>> scanInventory(@Body RequestBody requestBody);

    /**
     * Forces JSON on the iotStation light path. The IotLightInfoModel it binds is distinct from
     * the LightModel that lightUpByPhone returns.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(QUERY_CHECK_LIGHT_INFO)
    Observable<BaseResponse<IotLightInfoModel>> checkIotLightInfo(@Body RequestBody requestBody);

    /**
     * Each map entry becomes a query parameter whose value is converted with toString: an entry
     * mapping k to 3 is sent as ?k=3. A null key or value makes Retrofit throw while building the
     * request, and the error reaches the subscriber as onError.
     */
    @GET(QUERY_DEVICE_INFO)
    Observable<BaseListResponse<DeviceInfoModel>> queryIotDeviceInfo(@QueryMap Map<String, Object> params);

    /**
     * 获取库存详情
     */
    @POST(METHOD_POST_INVENTORY_TASK_QUERY)
    Observable<BaseResponse<InventoryResultModel>> queryInventory(@Body RequestBody requestBody);

    /**
     * 创建库存
     */
    @POST(METHOD_POST_INVENTORY_TASK_CREATE)
    Observable<BaseResponse<InventoryTaskModel>> createInventoryTask(@Body RequestBody requestBody);

    /**
     * Binds a Boolean, like deleteInventory; both post under the inventory prefix without forcing
     * JSON.
     */
    @POST(METHOD_POST_INVENTORY_UPDATE_STATUS)
    Observable<BaseResponse<Boolean>> updateInventoryStatus(@Body RequestBody requestBody);

    /**
     * 根据入库类型和时间戳查询设备日志是否存在
     */
    @GET(METHOD_GET_QUERY_DEVICE_RECORD_EXIST)
    Observable<BaseResponse<DeviceLogExistConditionModel>> checkDeviceLogExists(
            @QueryMap Map<String, Object> params);

    /**
     * A GET carries no body, so every input must fit in the map; the reply's data is bound as a
     * Boolean.
     */
    @GET(METHOD_GET_HAS_DELIVERY_HOME_TAG)
    Observable<BaseResponse<Boolean>> queryHasHomeService(@QueryMap Map<String, Object> params);

    /**
     * queryDeviceLogs and this time-range variant both bind LogisticDetailModel, the same model
     * the logistics trace queries use, so device records and traces are parsed into one type.
     */
    @GET(METHOD_GET_TIME_RANGE_DEVICE_LOG)
    Observable<BaseListResponse<LogisticDetailModel>> queryDeviceLogsByTime(@QueryMap Map<String, Object> params);

    /**
     * 中转运单搜索
     */
    @GET(METHOD_GET_TRANSIT_SCAN_SEARCH)
    Observable<BaseResponse<SearchModel>> queryTransitScanWaybills(@QueryMap Map<String, Object> params);

    /**
     * Posted with the caller's own media type. It binds CheckPermissionModel from the basic user
     * service rather than the practice service that many calls here target.
     */
    @POST(METHOD_POST_CHECK_OPERATE_PERMISSION)
    Observable<BaseResponse<CheckPermissionModel>> checkOperatePermission(@Body RequestBody requestBody);

    /**
     * Query parameters follow the map's iteration order. A HashMap yields an unspecified order,
     * while a LinkedHashMap with entries a then b yields ?a=...&b=... in that order.
     */
    @GET(METHOD_GET_WAYBILL_LIST)
    Observable<BaseResponse<PieManagerModel>> queryPieWaybills(@QueryMap Map<String, Object> params);

    /**
     * Same GET pattern and model as queryPieWaybills; only the collectionList path differs.
     */
    @GET(METHOD_GET_WAYBILL_COLLECTION_LIST)
    Observable<BaseResponse<PieManagerModel>> queryPieCollectionWaybills(@QueryMap Map<String, Object> params);

    /**
     * 运单搜索
     */
    @GET(METHOD_GET_SEARCH_WAYBILLS)
    Observable<BaseResponse<SearchModel>> querySearchWaybills(@QueryMap Map<String, Object> params);

    /**
     * 运单搜索
     */
    @GET(METHOD_GET_SEARCH_COLLECTION_WAYBILLS)
    Observable<BaseResponse<SearchModel>> queryCollectionSearchWaybills(@QueryMap Map<String, Object> params);

    /**
     * Binds DeviceVideoUrlModel from startRecordPlay, and stopDeviceVideoPlay posts to the
     * matching stopRecordPlay. The interface does not link the two, so pairing a start with its
     * stop is up to the caller.
     */
    @POST(METHOD_POST_REQEUST_DEVICE_VIDEO_URL)
    Observable<BaseResponse<DeviceVideoUrlModel>> startDeviceVideoPlay(@Body RequestBody requestBody);

    @POST(METHOD_POST_STOP_DEVICE_VIDEO_PLAY)
    Observable<BaseResponse> stopDeviceVideoPlay(@Body RequestBody requestBody);

    /**
     * 根据时间戳查询运单是否具备视频
     */
    @POST(METHOD_POST_CHECK_MEDIA_RECORD)
    Observable<BaseResponse<RecordTimeModel>> detectMediaRecord(@Body RequestBody requestBody);

    /**
     * Binds SearchModel, like querySearchWaybills, queryCollectionSearchWaybills,
     * queryTransitScanWaybills and queryHomeSearchWaybills. All five are GETs driven by query
     * maps.
     */
    @GET(METHOD_GET_SEARCH_CHECK_MORE)
    Observable<BaseResponse<SearchModel>> queryWaybillsByPhone(@QueryMap Map<String, Object> params);

    /**
     * Binds the count as a Long, while countScanCustomers and countRfidByPhone bind Integer; only
     * this call declares room for a value beyond the Integer range.
     */
    @GET(METHOD_GET_WAYBILL_COUNT)
    Observable<BaseResponse<Long>> countWaybills(@QueryMap Map<String, Object> params);


    /**
     * Posts the shelf waybill path under the IoT light prefix and binds ShelfTailModel.
     * updateShelfPackageType posts to the practice waybill prefix instead.
     */
    @POST(QUERY_SHELF_DATA)
    Observable<BaseResponse<ShelfTailModel>> queryShelfData(@Body RequestBody requestBody);

    /**
     * Slash-prefixed, so it resolves from the host root, and no payload type is declared for the
     * reply.
     */
    @POST(MARK_PACKAGE_TYPE)
    Observable<BaseResponse> updateShelfPackageType(@Body RequestBody requestBody);


    /**
     * Binds DepartureResponse, which the imports take from the sorter fragment package rather than
     * a model package. scanDepartureBunching binds DepartureSendModel from the sibling scan path.
     */
    @POST(SORTER_DEPARTURE_QUERY)
    Observable<BaseResponse<DepartureResponse>> queryDepartureBunching(@Body RequestBody requestBody);

    /**
     * 扫描离港集包号
     */
    @POST(SORTER_DEPARTURE_BUNCHING)
    Observable<BaseResponse<DepartureSendModel>> scanDepartureBunching(@Body RequestBody requestBody);


    /**
     * Returns a List of DepartureTaskModel inside BaseResponse, posted to a slash-prefixed path
     * like the other sorter departure calls.
     */
    @POST(SORTER_DEPARTURE_TASK_LIST)
    Observable<BaseResponse<List<DepartureTaskModel>>> queryDepartureTasks(@Body RequestBody requestBody);

    /**
     * Reads the hardware device path with GET and binds a List of IoTDeviceModel.
     * queryIotDeviceInfo reads an app path with the same final segment and binds DeviceInfoModel
     * through BaseListResponse.
     */
    @GET(SORTER_DEPARTURE_QUERY_DEVICE)
    Observable<BaseResponse<List<IoTDeviceModel>>> queryHardwareDeviceInfo(@QueryMap Map<String, Object> params);

    /**
     * 运单详情
     */
    @POST(METHOD_POST_HOME_ORDER_DETAILS)
    Observable<BaseResponse<HomeOrderDetailModel>> queryHomeOrderDetail(@Body RequestBody requestBody);


    /**
     * 运单修改订单详情
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_UPDATE_ORDER_DETAILS)
    Observable<BaseResponse<OrderReceiveInfoModel>> updateOrderDetail(@Body RequestBody requestBody);


    /**
     * Binds BaseResponse of Object, so whatever data the reply carries is left in the converter's
     * generic form rather than mapped to a model; unbindSorterPackage and removeSorterWaybill do
     * the same.
     */
    @POST(SORTER_PACKAGE_BIND)
    Observable<BaseResponse<Object>> bindSorterPackage(@Body RequestBody requestBody);


    /**
     * 解绑订单
     */
    @POST(SORTER_PACKAGE_UNBIND)
    Observable<BaseResponse<Object>> unbindSorterPackage(@Body RequestBody requestBody);


    /**
     * 替换订单
     */
    @POST(SORTER_PACKAGE_ADD_WAYBILL)
    Observable<BaseResponse<PackageWaybillModel>> changeSorterPackage(@Body RequestBody requestBody);


    /**
     * 移除订单
     */
    @POST(SORTER_PACKAGE_REMOVE_WAYBILL)
    Observable<BaseResponse<Object>> removeSorterWaybill(@Body RequestBody requestBody);


    /**
     * 运单接收人详情
     */
    @POST(METHOD_POST_RECEIVER_INFO)
    Observable<BaseResponse<ReceiverInfoModel>> queryReceiverInfo(@Body RequestBody requestBody);

    /**
     * 运单接收人脱敏电话详情
     */
    @POST(METHOD_POST_RECEIVER_INFO_DETAIL)
    Observable<BaseResponse<ReceiverInfoModel>> queryReceiverInfoDetail(@Body RequestBody requestBody);

    /**
     * Binds WaybillInfoModel, while cancelMoveBound binds MoveBoundModel, although both post under
     * the practice station prefix.
     */
    @POST(DO_MOVE_BOUND)
    Observable<BaseResponse<WaybillInfoModel>> moveBound(@Body RequestBody requestBody);


    /**
     * 移库解除中转关系
     */
    @POST(METHOD_POST_CANCEL_MOVE_BOUND)
    Observable<BaseResponse<MoveBoundModel>> cancelMoveBound(@Body RequestBody requestBody);

    @POST
    Observable<BaseResponse<PersonalScanModel>> queryHomeSearch(@Url String path, @QueryMap Map<String, Object> params);


    /**
     * The parameter is named asset_code but is a map, so every entry, not only an asset code,
     * becomes a query parameter on the slash-prefixed assets path.
     */
    @GET(QUERY_ASSETS_TYPES)
    Observable<BaseResponse<List<AssetType>>> queryAssetsTypes(@QueryMap Map<String, Object> asset_code);

    /**
     * A GET on the departure mouth-number path; the caller's map supplies the query string and the
     * reply binds MouthModel.
     */
    @GET(QUERY_SORTER_MOUTH_NO)
    Observable<BaseResponse<MouthModel>> queryPackagesByMouth(@QueryMap Map<String, Object> params);


    /**
     * Posts to the assets online sync path, a sibling of the assets types query above, and binds
     * an AssetModel.
     */
    @POST(SYNC_ASSETS_SIGN_STATUS)
    Observable<BaseResponse<AssetModel>> syncAssetsSignStatus(@Body RequestBody requestBody);


    /**
     * Forces JSON on the message inventorySend path and declares no payload type for the reply.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(CHECK_SMS_FROM_INVENTORY_SEND)
    Observable<BaseResponse> sendInventoryMessage(@Body RequestBody requestBody);


    /**
     * Posts to updateThirdPickupCode and binds Object. checkThirdPickupCode posts to the matching
     * check path and binds Boolean; checkPickupCode reaches the plain pickupCode/check path.
     */
    @POST(MODIFY_PICKUP_CODE)
    Observable<BaseResponse<Object>> modifyPickupCode(@Body RequestBody requestBody);


    /**
     * 第三方
     */
    @POST(METHOD_POST_CHECK_THIRD_PICKUP_CODE)
    Observable<BaseResponse<Boolean>> checkThirdPickupCode(@Body RequestBody requestBody);


    /**
     * Posts without forcing JSON and binds only a Boolean.
     */
    @POST(METHOD_RFID_CHANGE_BINDING)
    Observable<BaseResponse<Boolean>> changeRfidBinding(@Body RequestBody requestBody);

    /**
     * Binds an Integer count from onePersonLightPackageNum. lightUpByPhone posts to
     * onePersonPackageLightOn and binds LightModel, while lightOffByPhone posts to an IoT light
     * path with a forced JSON type.
     */
    @POST(RFID_COUNT_BY_PHONE)
    Observable<BaseResponse<Integer>> countRfidByPhone(@Body RequestBody requestBody);

    /**
     * 根据手机号获取可点亮的灯带及运单列表
     */
    @POST(INVOKE_LIGHT_BY_PHONE_NUM)
    Observable<BaseResponse<LightModel>> lightUpByPhone(@Body RequestBody requestBody);

    /**
     * 灯带数据更换绑定接口
     */
    @POST(METHOD_NEW_RFID_CHANGE_BINDING)
    Observable<BaseResponse<RfidChangeBindModel>> changeRfidBindingApp(@Body RequestBody requestBody);

    /**
     * 查询扫描运单信息(扫描灯带)
     */
    @POST(METHOD_QUERY_RFID)
    Observable<BaseResponse<WaybillResultModel>> queryRfidWaybill(@Body RequestBody requestBody);

    /**
     * 点亮rfid列表
     */
    @POST(METHOD_RFID_LIGHT_ON)
    Observable<BaseResponse<String>> lightOnRfid(@Body RequestBody body);

    /**
     * 查询站点接收过的手机号
     */
    @GET(METHOD_GET_QUERY_PICK_UP_MOBILE)
    Observable<BaseResponse<String>> queryDeviceAllPhones(@QueryMap Map<String, Object> params);

    /**
     * 根据条件查询站点收寄件客户信息
     */
    @POST(METHOD_POST_FIND_CUSTOMER)
    Observable<BaseListResponse<CustomerItemModel>> findCustomersNotAuto(@Body RequestBody requestBody);

    /**
     * Forces JSON on the income account service path and binds AccountCheckPracticeModel.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_CHECK_ACCOUNT_PRACTICE_INFO)
    Observable<BaseResponse<AccountCheckPracticeModel>> checkAccountPractice(@Body RequestBody requestBody);

    /**
     * The four homeService calls, scanDeliveryHome, deleteDeliveryHomeScan,
     * queryDeliveryHomePackages and uploadDeliveryHomeScans, all post without forcing JSON. Only
     * the scan and the package list bind models.
     */
    @POST(METHOD_POST_DELIVERY_HOME_SCAN)
    Observable<BaseResponse<DeliveryHomeModel>> scanDeliveryHome(@Body RequestBody requestBody);

    /**
     * scanReturnReceipt, deleteReturnReceipt and uploadReturnReceipt all post under the
     * distribution prefix with a forced JSON type. Only the scan binds a model,
     * ReturnReceiptScanModel.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_RETURN_RECEIPT_SCAN)
    Observable<BaseResponse<ReturnReceiptScanModel>> scanReturnReceipt(@Body RequestBody requestBody);

    /**
     * Declares no payload type; only the wrapper of the reply is typed.
     */
    @POST(METHOD_POST_DELIVERY_HOME_DELETE)
    Observable<BaseResponse> deleteDeliveryHomeScan(@Body RequestBody requestBody);

    /**
     * The packages come through BaseListResponse rather than as a List inside BaseResponse.
     */
    @POST(METHOD_POST_DELIVERY_HOME_PACKAGES)
    Observable<BaseListResponse<DeliveryHomePackagesModel>> queryDeliveryHomePackages(@Body RequestBody requestBody);

    /**
     * The homeService upload path is sent with the body's own media type and an untyped result.
     */
    @POST(METHOD_POST_DELIVERY_HOME_SCAN_BATCH_UPLOAD)
    Observable<BaseResponse> uploadDeliveryHomeScans(@Body RequestBody requestBody);

    /**
     * 退回删除
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_RETURN_RECEIPT_DELETE)
    Observable<BaseResponse> deleteReturnReceipt(@Body RequestBody requestBody);

    /**
     * 批量上传退回信息
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_RETURN_RECEIPT_UPLOAD)
    Observable<BaseResponse> uploadReturnReceipt(@Body RequestBody requestBody);

    /**
     * Declares no parameters, so the GET carries no query string. The conditions come as a List in
     * BaseResponse, while querySearchCondition binds the same ParcelSearchConditionModel through
     * BaseListResponse.
     */
    @GET(METHOD_GET_RETURN_LIST_SEARCH_CONDITION)
    Observable<BaseResponse<List<ParcelSearchConditionModel>>> getReturnListSearchCondition();

    /**
     * Shares PieManagerModel with queryPieWaybills and queryPieCollectionWaybills; only the
     * rejectList path differs.
     */
    @GET(METHOD_GET_RETURN_LIST_DATA)
    Observable<BaseResponse<PieManagerModel>> queryReturnList(@QueryMap Map<String, Object> params);

    /**
     * 恢复图片
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_IMG_RESTORE)
    Observable<BaseResponse<PicRestoreModel>> restorePicture(@Body RequestBody requestBody);

    /**
     * 扫描预览异常信息
     */
    @POST(METHOD_POST_CHECK_WAYBILL_SAME_CUSTOMER)
    Observable<BaseResponse<WaybillSameCustomerCheckModel>> checkSameCustomerWaybills(@Body RequestBody requestBody);

    /**
     * Forces JSON on the update/feature path. updateWaybillCustomer posts to
     * waybillUpdateTowParams without it and binds PhoneCustomerChangeModel.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_UPDATE_WAYBILL_FEATURE)
    Observable<BaseResponse> updateWaybillFeature(@Body RequestBody requestBody);

    /**
     * No content type is forced, so the caller's RequestBody media type is what reaches the
     * server.
     */
    @POST(METHOD_POST_WAYBILL_UPDATE_CUSTOMER)
    Observable<BaseResponse<PhoneCustomerChangeModel>> updateWaybillCustomer(@Body RequestBody requestBody);

    /**
     * 三方订单检测
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_CHECK_WAYBILL_PLATFORM)
    Observable<BaseResponse<WaybillPlatformModel>> checkWaybillPlatform(@Body RequestBody requestBody);

    /**
     * Adds a literal targetHost header alongside any headers the client adds. Nothing in this
     * interface reads that header, so its effect depends on how the client is configured.
     */
    @Headers("targetHost: gateway.example")
    @POST(METHOD_HOME_SEARCH_MORE)
    Observable<BaseResponse<HomeBillMoreModel>> queryMoreBillsByPhone(@Body RequestBody requestBody);

    /**
     * Binds the same HomeBillMoreModel as queryMoreBillsByPhone, but forces JSON instead of
     * sending the targetHost header, and its path lives under practice commonSearch.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_HOME_QUERY_MORE_BY_BIZID)
    Observable<BaseResponse<HomeBillMoreModel>> queryMoreBillsByBizId(@Body RequestBody requestBody);

    /**
     * Forces JSON and returns an untyped BaseResponse, so the count has no declared numeric type,
     * unlike countWaybills.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_HOME_QUERY_SUSPECT_PACKAGE)
    Observable<BaseResponse> querySuspectWaybillCount(@Body RequestBody requestBody);

    /**
     * 控件搜索客户
     */
    @POST(METHOD_HOME_SEARCH_CUSTOM)
    Observable<BaseResponse<SearchCustomModel>> searchCustomers(@Body RequestBody requestBody);

    /**
     * Reads the search conditions with GET from the caller's map and receives them through
     * BaseListResponse.
     */
    @GET(METHOD_GET_SEARCH_CONDITION_API)
    Observable<BaseListResponse<ParcelSearchConditionModel>> querySearchCondition(@QueryMap Map<String, Object> params);

    /**
     * 查询客户标签信息
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_LABEL_KEYUSER_LIST)
    Observable<BaseListResponse<LabelModel>> queryKeyUserLabels(@Body RequestBody requestBody);

    /**
     * Posts to the path held in GET_CUSTOMER_LABELS with a forced JSON type. That constant is
     * slash-prefixed, so it resolves from the host root.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(GET_CUSTOMER_LABELS)
    Observable<BaseResponse> saveCustomerLabels(@Body RequestBody requestBody);

    /**
     * 查询事件客户详情
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_USER_QUERYDETAILBYPHONE)
    Observable<BaseResponse<CustomerDetailModel>> queryCustomerDetail(@Body RequestBody requestBody);

    /**
     * 脱敏手机号查询手机号
     */
    @POST(METHOD_DESENSITIZATION_PHONE)
    Observable<BaseResponse<HomeReceivePhoneModel>> queryReceiverPhoneDesensitized(@Body RequestBody requestBody);

    /**
     * 获取短信流水号
     */
    @POST(METHOD_CREATE_BATCH_MESSAGE_NO)
    Observable<BaseResponse<BatchNoModel>> createBatchNo(@Body RequestBody requestBody);

    /**
     * 加入短信缓存
     */
    @POST(METHOD_BATCH_MESSAGE_ADD)
    Observable<BaseResponse<BatchMessageModel>> addToBatchMessages(@Body RequestBody requestBody);

    /**
     * Binds GrayModel from the delivery gray path, while queryConcatGray reads a different gray
     * path and declares no payload type.
     */
    @GET(METHOD_GET_DELIVERY_GRAY)
    Observable<BaseResponse<GrayModel>> queryDeliveryGray(@QueryMap Map<String, Object> params);

    /**
     * Binds SearchConfigModel from the home page searchConfig path; queryHomePageData posts to the
     * sibling page/data/query path.
     */
    @GET(METHOD_SEARCH_CONFIG)
    Observable<BaseResponse<SearchConfigModel>> queryHomeSearchConfig(@QueryMap Map<String, Object> params);

    /**
     * Forces JSON on the blocking batch operate path. queryWaitToPickUp reads the sibling
     * fetchBlockingTaskWaybills path with GET.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_JSON_WAIT_TO_PICK_UP_OPERATE)
    Observable<BaseResponse> batchOperateWaitToPickUp(@Body RequestBody requestBody);

    @POST(METHOD_POST_CONFIRM_SIGN_ALL_OFFLINE_BILLS)
    Observable<BaseResponse> confirmOfflineBills(@Body RequestBody requestBody);

    /**
     * 批量发送短信
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_SCAN_SEND_MESSAGE)
    Observable<BaseResponse> sendMessageAfterScan(@Body RequestBody requestBody);

    /**
     * Forces JSON and posts the caller's bytes unchanged to the path in
     * METHOD_POST_SIGN_BATCH_SEND_SMS; sendMessageAfterScan above uses the scanAfterBatchSend path
     * with the same forced type.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_SIGN_BATCH_SEND_SMS)
    Observable<BaseResponse> sendSmsAfterScan(@Body RequestBody requestBody);

    /**
     * Items are bound as ParcelOperateItemModel from the common net model package, sent through
     * BaseListResponse.
     */
    @GET(METHOD_POST_FIND_COLLECTION_POINT)
    Observable<BaseListResponse<ParcelOperateItemModel>> queryCollectionPointItems(@QueryMap Map<String, Object> params);

    /**
     * Binds a list of OcrPhoneMatchModel through BaseListResponse from the slash-prefixed
     * phone-tail path, while queryReceiverPhoneByExpress below binds a single OcrPhoneMatchModel.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_JSON_GET_PHONES_TAIL)
    Observable<BaseListResponse<OcrPhoneMatchModel>> queryOcrPhoneMatches(@Body RequestBody requestBody);

    /**
     * The receiver that the express company sends for a waybill (the OCR page's proxy-send path).
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(com.jaldedor.ocr.data.OperatePhoneAPI.METHOD_GET_PHONE_BY_WAYBILL)
    Observable<BaseResponse<OcrPhoneMatchModel>> queryReceiverPhoneByExpress(@Body RequestBody requestBody);

    /**
     * Whether the station settles collection fees with couriers (the postman pay switch).
     */
    @POST("app/settlecharge/app/proxyCollect/queryPaySwitch")
    Observable<BaseResponse<Boolean>> queryCollectionPaySwitch(@Body RequestBody requestBody);

    /**
     * queryPhoneConcatConfig and queryConcatGray are both GETs driven by query maps, and neither
     * declares a payload type.
     */
    @GET(METHOD_GET_COLLECT_NEW_CUSTOMER)
    Observable<BaseResponse> queryPhoneConcatConfig(@QueryMap Map<String, Object> params);

    /**
     * Forces JSON on the station user delete path under the customer service prefix.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_STATION_CUSTOMER_USER_DEL)
    Observable<BaseResponse> deleteStationUser(@Body RequestBody requestBody);

    @GET(METHOD_GET_COLLECT_NEW_CUSTOMER_GRAY)
    Observable<BaseResponse> queryConcatGray(@QueryMap Map<String, Object> params);

    /**
     * A GET on the blocking task waybills path whose reply binds WaitToPickUpModel.
     */
    @GET(METHOD_GET_WAITO_PICKUP)
    Observable<BaseResponse<WaitToPickUpModel>> queryWaitToPickUp(@QueryMap Map<String, Object> params);


    /**
     * Forces JSON on the supplementSignPicture path and returns an untyped BaseResponse.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_JSON_XN_REPAIR_PHOTO)
    Observable<BaseResponse> repairSignPicture(@Body RequestBody requestBody);

    /**
     * 点亮AAC设备
     */
    @POST(METHOD_POST_AAC_LIGHT_UP)
    Observable<BaseResponse<AACLightUpModel>> lightUpAac(@Body RequestBody requestBody);

    /**
     * Pairs with lightUpAac. The two bind separate models, AACLightUpModel and AACLightOffModel,
     * and both paths sit under app/batch without the practice segment.
     */
    @POST(METHOD_POST_AAC_LIGHT_DOWN)
    Observable<BaseResponse<AACLightOffModel>> lightOffAac(@Body RequestBody requestBody);

    /**
     * Binds PhoneCallMoreWaybillModel from the practice waybill moreWaybill path, with the
     * caller's own media type.
     */
    @POST(METHOD_POST_PHONE_CALL_MORE_WAYBILL)
    Observable<BaseResponse<PhoneCallMoreWaybillModel>> queryPhoneMoreWaybills(@Body RequestBody body);

    /**
     * Binds the data as a plain String from the practice receiverPhone path.
     */
    @POST(METHOD_POST_RECEIVER_PHONE)
    Observable<BaseResponse<String>> queryReceiverPhone(@Body RequestBody body);

    /**
     * Forces JSON on the pickupCode/check path and binds CheckPickupModel.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_COLLECT_PICKUP_CODE_CHECK)
    Observable<BaseResponse<CheckPickupModel>> checkPickupCode(@Body RequestBody requestBody);

    /**
     * Posts to waybillDelete with no forced content type and no declared payload type.
     */
    @POST(METHOD_POST_DELETE_WAYBILL_ORDER)
    Observable<BaseResponse> deleteWaybill(@Body RequestBody requestBody);

    @POST(METHOD_POST_RETURNANDSIGN_DELETE_QUERY_CONFIG)
    Observable<BaseResponse> deleteDelayOperate(@Body RequestBody requestBody);

    /**
     * Forces JSON on the IoT light phoneNoOff path and declares no payload type.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(INVOKE_LIGHT_OFF_BY_PHONE_NUM)
    Observable<BaseResponse> lightOffByPhone(@Body RequestBody requestBody);

    /**
     * Binds MoreBillRemindModel from sign/oneMoreRemind, the sign service that batchSignWaybills
     * also posts to.
     */
    @POST(METHOD_POST_MORE_REMIND)
    Observable<BaseResponse<MoreBillRemindModel>> remindOneMore(@Body RequestBody requestBody);

    /**
     * Forces JSON and binds MorePackageNameModel.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_QUERYONEMORERECEIVERINFO)
    Observable<BaseResponse<MorePackageNameModel>> queryOneMoreReceiverInfo(@Body RequestBody requestBody);

    /**
     * Binds OfflineSignBillModel from the delaySign list path; deleting and confirming those bills
     * go through the delayOperate paths instead.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_OFFLINE_BILLS)
    Observable<BaseResponse<OfflineSignBillModel>> queryOfflineBills(@Body RequestBody requestBody);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_DELETE_ONE_OFFLINE_BILL)
    Observable<BaseResponse> deleteOfflineBill(@Body RequestBody requestBody);

    /**
     * queryBatchDeliveryToCollectionCount and queryBatchCollectionSignCount both force JSON and
     * leave the count untyped.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_JSON_BATCH_COLLECTION_COUNT)
    Observable<BaseResponse> queryBatchDeliveryToCollectionCount(@Body RequestBody requestBody);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_JSON_BATCH_COLLECTION_SIGN_COUNT)
    Observable<BaseResponse> queryBatchCollectionSignCount(@Body RequestBody requestBody);

    /**
     * Reasons come through BaseListResponse of StationReasonModel; queryCollectionPoints binds the
     * same model as a List inside BaseResponse.
     */
    @POST(METHOD_POST_REJECT_REASON)
    Observable<BaseListResponse<StationReasonModel>> queryRejectReasons(@Body RequestBody requestBody);

    /**
     * Binds MessageSendConditionCheckModel from the common callback package; the express message
     * path is slash-prefixed, so it resolves from the host root.
     */
    @POST(METHOD_POST_JSON_MESSAGE_SEND_CHECK)
    Observable<BaseResponse<MessageSendConditionCheckModel>> checkMessageSendCondition(@Body RequestBody requestBody);

    /**
     * Forces JSON on the practice mobile silent path, with an untyped result.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_STATION_MOBILE_SILENT)
    Observable<BaseResponse> setMobileSilent(@Body RequestBody requestBody);

    /**
     * Posts to the IoT device-log imgForceUpload path with the body's own media type.
     */
    @POST(METHOD_RETRY_UPLOAD_IMAGE)
    Observable<BaseResponse> retryUploadImage(@Body RequestBody requestBody);

    /**
     * Binds CollectAllocationModel, distinct from the CollectionConfigModel that
     * getCollectionConfig binds from the practice station path.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_GETCOLLECTIONCONFIG)
    Observable<BaseResponse<CollectAllocationModel>> queryCollectAllocationConfig(@Body RequestBody requestBody);

    /**
     * Forces JSON on the basic partner location path and declares no payload type.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_REPORT_LOCATION)
    Observable<BaseResponse> reportLocation(@Body RequestBody requestBody);

    /**
     * queryIsLightStation and queryDeliveryHomeConfig both force JSON and leave the reply untyped.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_HOME_ISLIGHTSTATION)
    Observable<BaseResponse> queryIsLightStation(@Body RequestBody requestBody);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_GET_DELIVERYHOME_CONFIG)
    Observable<BaseResponse> queryDeliveryHomeConfig(@Body RequestBody requestBody);

    /**
     * Binds HomeSearchModel from the home page data query path without forcing JSON.
     */
    @POST(METHOD_HOME_SEARCH_QUERY)
    Observable<BaseResponse<HomeSearchModel>> queryHomePageData(@Body RequestBody requestBody);

    /**
     * Sends the same literal targetHost header as queryMoreBillsByPhone, but for a path without
     * the gateway segment.
     */
    @Headers("targetHost: gateway.example")
    @POST(METHOD_MUCH_WAYBILL_LIST)
    Observable<BaseResponse<HomeSearchModel>> queryMuchWaybillList(@Body RequestBody requestBody);

    /**
     * Binds BatchUnbindLightBarModel from the rfid oneMoreLightUnbind path.
     */
    @POST(METHOD_POST_UNBIND_LIGHT_BAR)
    Observable<BaseResponse<BatchUnbindLightBarModel>> unbindLightBars(@Body RequestBody requestBody);

    /**
     * A GET whose query map drives the waybill list; the reply binds SearchModel.
     */
    @GET(METHOD_GET_HOME_SEARCH_WAYBILLS)
    Observable<BaseResponse<SearchModel>> queryHomeSearchWaybills(@QueryMap Map<String, Object> params);

    /**
     * Forces JSON on inventory/signOut and binds a Boolean.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_INVENTORY_BATCH_SIGN)
    Observable<BaseResponse<Boolean>> batchSignOutInventory(@Body RequestBody requestBody);

    /**
     * Pairs with outboundDistribution; both post under the distribution prefix and bind
     * WaybillResultModel.
     */
    @POST(METHOD_POST_IN_BOUND)
    Observable<BaseResponse<WaybillResultModel>> inboundDistribution(@Body RequestBody requestBody);

    /**
     * Declares no payload type. createRejectBatchNo and createBatchNo reach separate batch number
     * paths, and only createBatchNo binds a model, BatchNoModel.
     */
    @POST(METHOD_POST_CREATE_BATCH)
    Observable<BaseResponse> createWaybillBatchNo(@Body RequestBody requestBody);
}
