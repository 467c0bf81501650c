/*
 * Retrofit service for the printer and label backend, with four POST endpoints: label
 * advertisement lookup, user label info, cloud printer list with status, and printer unbinding.
 * Each method returns an RxJava Observable of one of the shared response envelopes. PrinterData is
 * the only caller shown, and it builds the JSON bodies.
 */
package com.jaldedor.android.bluetooth.data;

import com.jaldedor.android.bluetooth.data.model.CloudPrinterModel;
import com.jaldedor.android.bluetooth.data.model.LabelAdvertisement;
import com.jaldedor.android.bluetooth.data.model.LableInfoModel;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PrinterAPI {
    /**
     * These paths are relative, so Retrofit resolves them against the base URL of whichever
     * Retrofit instance creates this interface.
     */
    String METHOD_POST_GETPRINTERLISTWITHSTATUS = "app/express/h5/printer/getPrinterListWithStatus";//查询打印机列表
    String METHOD_POST_DELETEBIND = "app/express/h5/printer/deleteBind";//删除打印机绑定
    String METHOD_POST_USER_LABLE_INFO = "app/practice/app/userlable/getUserLableInfo";//查询用户标签信息
    String METHOD_POST_LABEL_ADVERTISEMENT_QUERY = "app/commercial/label/advertisement/query";//查询标签广告信息
    /**
     * This is the only form-encoded call: stationCode is sent as a single form field instead of a
     * prebuilt JSON body.
     */
    @FormUrlEncoded
    @POST(METHOD_POST_LABEL_ADVERTISEMENT_QUERY)
    Observable<BaseResponse<LabelAdvertisement>> queryLabelAdvertisement(@Field("stationCode")String stationCode);

    /**
     * The header declares JSON, so the RequestBody passed in must already hold serialized JSON;
     * PrinterData builds it with RequestBodyBuilder.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_USER_LABLE_INFO)
    public Observable<BaseResponse<LableInfoModel>> getUserLableInfo(@Body RequestBody requestBody);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_GETPRINTERLISTWITHSTATUS)
    public Observable<BaseListResponse<CloudPrinterModel>> getPrinterListWithStatus(@Body RequestBody requestBody);

    /**
     * BaseResponse has no type argument here, so no typed payload is declared for the unbind
     * result.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_DELETEBIND)
    public Observable<BaseResponse> deleteBind(@Body RequestBody requestBody);
}
