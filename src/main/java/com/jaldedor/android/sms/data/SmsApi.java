/*
 * Declares the Retrofit endpoints the SMS module calls: send records and send details, sending and
 * pre-send checks, previews, notification config and addresses, templates and tags, SMS packages
 * and marketing orders, plus a free-form URL fetch. Each method returns an RxJava Observable, so
 * no request is made until a caller subscribes, and each subscription issues its own HTTP call.
 * Most endpoints post a JSON RequestBody the caller builds; the send-record and marketing insert
 * and update calls post form fields instead. Paths are String constants on the interface itself,
 * referenced from the annotations.
 */
package com.jaldedor.android.sms.data;

import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.sms.model.CheckSMSResultModel;
import com.jaldedor.android.sms.model.MessageAliCallRecordModel;
import com.jaldedor.android.sms.model.MessageConfigModel;
import com.jaldedor.android.sms.model.MessageConfigResultModel;
import com.jaldedor.android.sms.model.MessageReceiverPhoneDTO;
import com.jaldedor.android.sms.model.SMSPackageModel;
import com.jaldedor.android.sms.model.SMSWayBillDetailModel;
import com.jaldedor.android.sms.model.SaveAddrResultModel;
import com.jaldedor.android.sms.model.SmsCheckModel;
import com.jaldedor.android.sms.model.SmsSendRecordModel;
import com.jaldedor.android.sms.model.TemplatePreviewModel;
import com.jaldedor.android.sms.model.XnTemplateModel;
import com.jaldedor.android.sms.model.XnTemplateTagModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit generates the implementation at runtime; the Observable return types need an RxJava 2
 * call adapter registered on whichever Retrofit instance creates this interface.
 */
public interface SmsApi {
    /**
     * No leading slash, so Retrofit resolves this path beneath the base URL's own path rather than
     * from the host root.
     */
    String XN_SMS_SEND_RECORD="app/practice/app/messageLog/queryMessagePlatformLogList";

    /**
     * Path for insertMarketingRecord, also resolved relative to the base URL's path.
     */
    String INSERT_SMS_MARKETING="app/basic/smsMarketingApp/insertSmsMarketing";

    /**
     * The Content-type header here takes precedence over whatever media type the caller gave the
     * RequestBody. METHOD_POST_RECEIVER_PHONE starts with a slash, so any path segment in the base
     * URL is dropped for this request.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_RECEIVER_PHONE)
    Observable<BaseResponse<MessageReceiverPhoneDTO>> getReceiverPhone(@Body RequestBody json);

    @GET
    Observable<ResponseBody> fetchUrl(@Url String url);

    @FormUrlEncoded
    @POST(XN_SMS_SEND_RECORD)
    Observable<BaseResponse<SmsSendRecordModel>> getSendRecords(
            @Field("unionCode") String unionCode,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            @Field("pageNum") int pageNumber,
            @Field("pageSize") int pageSize,
            @Field("receiverPhone") String receiverPhone,
            @Field("smsType") String smsType);

    /**
     * Form-posts the package id and finance order id; the reply reuses CheckSMSResultModel, the
     * same payload type checkSmsMarketing returns.
     */
    @FormUrlEncoded
    @POST(INSERT_SMS_MARKETING)
    Observable<BaseResponse<CheckSMSResultModel>> insertMarketingRecord(@Field("packageId") String packId, @Field("financeOrderId") String orderId);

    /**
     * Interface fields are implicitly public static final, so this constant can sit between
     * methods and still serve any annotation in the interface.
     */
    String UPDATE_SMS_MARKETING = "app/basic/smsMarketingApp/updateSmsMarketing";

    /**
     * Posts a statusCode for a financeOrderId, the same order field insertMarketingRecord sends;
     * the reply carries a Boolean.
     */
    @FormUrlEncoded
    @POST(UPDATE_SMS_MARKETING)
    Observable<BaseResponse<Boolean>> updateMarketingStatus(@Field("financeOrderId") String orderId, @Field("statusCode") String statusCode);

    /**
     * qrelationId is just the parameter name: the whole JSON body is whatever RequestBody the
     * caller builds. The raw BaseResponse leaves the payload type unspecified to callers.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_JSON_DETAIL_SEND_SMS)
    Observable<BaseResponse> sendMessage(@Body RequestBody qrelationId);

    //获取运货单短信发送详情
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_JSON_SMS_WAYBILL_SEND_DETAIL)
    Observable<BaseResponse<SMSWayBillDetailModel>> getWayBillSendDetails(@Body RequestBody selectTempleBody);

    //短信预览
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_SMS_TEMPLATE_PREVIEW)
    Observable<BaseResponse<TemplatePreviewModel>> getMessagePreview(@Body RequestBody jsonParam);

    //外链地址跳转详情预览
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_SMS_LINK_PREVIEW)
    Observable<BaseListResponse<TemplatePreviewModel>> getLinkPreview(@Body RequestBody jsonParam);

    /**
     * 检查网点是否有果果测试网点
     */

    @POST(METHOD_POST_SMS_HAS_GUO_GUO_STATION)
    Observable<BaseResponse<Boolean>> checkGuoguoStation(@Body RequestBody jsonText);

    //获取app短信设置
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_SMS_MESSAGE_CONFIG)
    Observable<BaseResponse<MessageConfigResultModel>> getMessageConfig(@Body RequestBody json);

    /**
     * Also returns a raw BaseResponse. The five pre-send checks, the package query and the
     * purchase check declared after it carry no Content-type header, so each of those requests
     * goes out with the media type of its RequestBody.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_SMS_MESSAGE_SAVE_CONFIG)
    Observable<BaseResponse> saveSendConfig(@Body RequestBody jsonParam);

    /**
     * 打开运单详情，发短信提示时检测
     */
    @POST(CHECK_SMS_FROM_ORDER_DETAIL)
    Observable<BaseResponse<SmsCheckModel>> checkBeforeSend(@Body RequestBody jsonText);

    /**
     * 批量发短信时检测
     */
    @POST(CHECK_SMS_FROM_PARCEL_MANAGER_LIST)
    Observable<BaseResponse<SmsCheckModel>> checkBeforeBatchSend(@Body RequestBody jsonText);

    /**
     * 扫描操作页发短信前检测
     */
    @POST(CHECK_SMS_FROM_SCAN_OPERATE)
    Observable<BaseResponse<SmsCheckModel>> checkBeforeScanSend(@Body RequestBody jsonText);

    /**
     * 批量通知时发短信前检测
     */
    @POST(CHECK_SMS_FROM_BATCH_SCAN)
    Observable<BaseResponse<SmsCheckModel>> checkBeforeBatchMessagesSend(@Body RequestBody jsonText);

    /**
     * 库存发短信前检测
     */
    @POST(CHECK_SMS_FROM_INVENTORY_BEFORE_CHECK)
    Observable<BaseResponse<SmsCheckModel>> checkBeforeInventorySend(@Body RequestBody jsonText);

    /**
     * 获取短信套餐
     */
    @POST(METHOD_POST_SMS_PACKAGE)
    Observable<BaseListResponse<SMSPackageModel>> getSmsPackages(@Body RequestBody jsonParams);

    /**
     * 短信购买检查
     */
    @POST(METHOD_POST_SMS_BUY_CHECK)
    Observable<BaseResponse<CheckSMSResultModel>> checkSmsMarketing(@Body RequestBody jsonParams);

    /**
     * 保存网点短信地址
     */
    String METHOD_SAVE_STATION_ADDR = "app/practice/app/notification/saveAddress";

    /**
     * No Content-type header either, so the RequestBody's own media type is sent; the path is
     * relative to the base URL's path.
     */
    @POST(METHOD_SAVE_STATION_ADDR)
    Observable<BaseResponse<SaveAddrResultModel>> saveStationAddress(@Body RequestBody jsonParams);

    /**
     * From here through METHOD_POST_SMS_PACKAGE the paths lack a leading slash and are appended
     * beneath the base URL's path.
     */
    String CHECK_SMS_FROM_PARCEL_MANAGER_LIST = "app/practice/app/messageCheck/beforeBatchSendCheck";
    String CHECK_SMS_FROM_SCAN_OPERATE = "app/practice/app/messageCheck/beforeScanSendCheck";
    String CHECK_SMS_FROM_BATCH_SCAN = "app/practice/app/messageCheck/beforeBatchMessagesSend";
    String CHECK_SMS_FROM_INVENTORY_BEFORE_CHECK = "app/practice/app/messageCheck/beforeInventorySendCheck";
    /**
     * Backs getWayBillSendDetails.
     */
    String METHOD_POST_JSON_SMS_WAYBILL_SEND_DETAIL = "app/practice/app/messageLog/queryList";
    String METHOD_POST_JSON_DETAIL_SEND_SMS = "app/practice/app/message/send";
    String METHOD_POST_SMS_TEMPLATE_PREVIEW = "app/practice/app/message/messagePreview";
    String METHOD_POST_SMS_LINK_PREVIEW = "app/practice/app/message/linkUrlMessagePreview";
    String METHOD_POST_SMS_HAS_GUO_GUO_STATION = "app/practice/app/message/guoguoTestStation";
    String METHOD_GET_GET_EXPRESS = "app/basic/app/dic/issueExpressDic";
    String METHOD_POST_SMS_MESSAGE_CONFIG = "app/practice/app/notification/getByUnicodeAndUser";
    String METHOD_POST_SMS_MESSAGE_SAVE_CONFIG = "app/practice/app/notification/saveSendConfig";
    /**
     * Backs checkBeforeSend; this and the four other messageCheck paths above each feed a
     * checkBefore method returning SmsCheckModel.
     */
    String CHECK_SMS_FROM_ORDER_DETAIL = "app/practice/app/messageCheck/beforeSendCheck";
    String METHOD_POST_SMS_BUY_CHECK = "app/basic/smsMarketingApp/checkBySms";
    String METHOD_POST_SMS_PACKAGE = "app/basic/tmsSmsPackageApp/getTmsSmsPackage";
    /**
     * From here on the paths begin with a slash, so Retrofit resolves them from the host root and
     * drops any path the base URL carries; if the base URL has a path prefix, these and the
     * unslashed paths above reach different locations.
     */
    String METHOD_POST_MESSAGE_CONFIG = "/app/practice/app/notification/getCloudConfigByUnionCode";
    String METHOD_POST_UPDATE_ADDRESS="/app/practice/app/notification/saveSelectAddress";
    String METHOD_POST_DELETE_ADDRESS="/app/practice/app/notification/deleteAddress";
    String METHOD_POST_ADD_ADDRESS="/app/practice/app/notification/addAddress";
    /**
     * Used by getReceiverPhone near the top of the interface; the forward reference compiles
     * because an annotation value only needs a compile-time constant.
     */
    String METHOD_POST_RECEIVER_PHONE ="/app/practice/app/messageLog/receiverPhone";
    String METHOD_POST_JSON_UPDATE_TEMPLATE="/app/practice/app/notification/saveTemplateConfig";
    String METHOD_POST_ALI_CALL_RECORD_URL="/app/message/app/message/getRecordUrl";
    String METHOD_SMS_XN_TEMPLATE="/app/express/app/messageTemplate/getTemplateList";
    String METHOD_SMS_TAGS="/app/express/app/messageTemplate/getTemplateTags";
    String METHOD_SMS_DELETE_TEMPLATE="/app/express/app/messageTemplate/deleteTemplate";
    String METHOD_SMS_ADD_TEMPLATE="/app/express/app/messageTemplate/addTemplate";
    String METHOD_SMS_MODIFY_TEMPLATE="/app/express/app/messageTemplate/modifyTemplate";
    /**
     * This call and the save-address, delete-address, add-address and save-template calls below
     * all reply with MessageConfigModel, so each reply has the same shape as the fetched cloud
     * config.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_MESSAGE_CONFIG)
    Observable<BaseResponse<MessageConfigModel>> getCloudConfig(@Body RequestBody json);

    /**
     * Posts the selected address and gets a MessageConfigModel back.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_UPDATE_ADDRESS)
    Observable<BaseResponse<MessageConfigModel>> saveSelectAddress(@Body RequestBody json);

    /**
     * Deletes an address described in the JSON body; the reply is a MessageConfigModel.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_DELETE_ADDRESS)
    Observable<BaseResponse<MessageConfigModel>> deleteAddress(@Body RequestBody json);

    /**
     * Adds an address described in the JSON body; the reply is a MessageConfigModel.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_ADD_ADDRESS)
    Observable<BaseResponse<MessageConfigModel>> addAddress(@Body RequestBody json);

    /**
     * Saves the template settings and returns a MessageConfigModel.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_JSON_UPDATE_TEMPLATE)
    Observable<BaseResponse<MessageConfigModel>> saveTemplateConfig(@Body RequestBody json);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_ALI_CALL_RECORD_URL)
    Observable<BaseResponse<MessageAliCallRecordModel>> getAliCallRecordUrl(@Body RequestBody json);

    /**
     * Returns the whole template set wrapped in XnTemplateModel; the single-template calls below
     * reply with its nested TemplateListDTO.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_SMS_XN_TEMPLATE)
    Observable<BaseResponse<XnTemplateModel>> getTemplateList(@Body RequestBody json);

    /**
     * Tags arrive in a BaseListResponse, unlike the single-object BaseResponse wrappers on the
     * neighbouring template calls.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_SMS_TAGS)
    Observable<BaseListResponse<XnTemplateTagModel>> getTemplateTags(@Body RequestBody json);

    /**
     * Delete, add and modify each reply with one TemplateListDTO, the same element type found
     * inside getTemplateList's result.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_SMS_DELETE_TEMPLATE)
    Observable<BaseResponse<XnTemplateModel.TemplateListDTO>> deleteTemplate(@Body RequestBody json);

    /**
     * The template to add goes entirely in the JSON body; the reply is the resulting
     * TemplateListDTO.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_SMS_ADD_TEMPLATE)
    Observable<BaseResponse<XnTemplateModel.TemplateListDTO>> addTemplate(@Body RequestBody json);

    /**
     * Sends the modified template as JSON and gets the resulting TemplateListDTO back.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_SMS_MODIFY_TEMPLATE)
    Observable<BaseResponse<XnTemplateModel.TemplateListDTO>> modifyTemplate(@Body RequestBody json);
}
