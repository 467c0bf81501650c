/*
 * Static facade over OperatePhoneAPI that turns a parameter map into a request body and calls the
 * match or by-waybill endpoints. The API proxy is created lazily on first use and cached in a
 * static field. Blocking variants call execute() on the caller's thread, log and swallow any
 * exception, and return the body's data or null. Observable variants are composed with
 * SchedulerTransformer over the app io executor and leave errors to the subscriber.
 * interceptCpCodeCondition is a separate config check on a carrier code.
 */
package com.jaldedor.ocr.data;

import android.text.TextUtils;

import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.common.data.DataClient;
import com.jaldedor.android.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.tlog.XNLog;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class OperatePhoneData {
    private static final String TAG = "OperatePhoneData";

    /**
     * Cached proxy, null until the first getOperatePhoneApi call creates it from the operate
     * Retrofit client.
     */
    private static OperatePhoneAPI operatePhoneApi;

    private static OperatePhoneAPI getOperatePhoneApi() {
        if (operatePhoneApi != null) {
            return operatePhoneApi;
        }

        operatePhoneApi = DataClient.getOperateXnRetrofit().create(OperatePhoneAPI.class);
        return operatePhoneApi;
    }

    /**
     * Blocks the calling thread. Returns null when the call throws or the body is null; Retrofit
     * gives a null body for a non-2xx response, so that case also yields null.
     */
    public static List<PhoneMatchResultModel> syncLoadPhoneMatchList(Map<String, Object> params) {
        Call<BaseListResponse<PhoneMatchResultModel>> call = getOperatePhoneApi().matchStationPhonesSync(RequestBodyBuilder.createRequestBody(3, params));
        List<PhoneMatchResultModel> result = null;
        try {
            Response<BaseListResponse<PhoneMatchResultModel>> response = call.execute();
            if (null != response && null != response.body()) {
                result = response.body().getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            XNLog.i(TAG,"实操匹配接口异常");
        }
        return result;
    }
    /**
     * 异步请求站点匹配信息
     */
    public static Observable<BaseListResponse<PhoneMatchResultModel>> asyncLoadPhoneMatchList(Map<String, Object> params) {
        Observable<BaseListResponse<PhoneMatchResultModel>> observable = getOperatePhoneApi().matchStationPhonesAsync(RequestBodyBuilder.createRequestBody(3, params))
                .compose(new SchedulerTransformer<BaseListResponse<PhoneMatchResultModel>>(AppExecutors.get().ioExecutor()));
        return observable;
    }

    /**
     * Same contract as syncLoadPhoneMatchList, but against the receiver-match path.
     */
    public static List<PhoneMatchResultModel> syncLoadDesensitizeMatchList(Map<String, Object> params) {
        Call<BaseListResponse<PhoneMatchResultModel>> call = getOperatePhoneApi().matchReceiverSync(RequestBodyBuilder.createRequestBody(3, params));
        List<PhoneMatchResultModel> result = null;
        try {
            Response<BaseListResponse<PhoneMatchResultModel>> response = call.execute();
            if (null != response && null != response.body()) {
                result = response.body().getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            XNLog.i(TAG,"站点脱敏匹配接口异常");
        }
        return result;
    }

    public static Observable<BaseListResponse<PhoneMatchResultModel>> asyncDesensitizeMatchList(Map<String, Object> params) {
        Observable<BaseListResponse<PhoneMatchResultModel>> observable = getOperatePhoneApi().matchReceiverAsync(RequestBodyBuilder.createRequestBody(3, params))
                .compose(new SchedulerTransformer<BaseListResponse<PhoneMatchResultModel>>(AppExecutors.get().ioExecutor()));
        return observable;
    }

    /**
     * Single-model variant: null on an exception, on a missing body, or when the body's data is
     * null.
     */
    public static PhoneMatchResultModel syncLoadPhoneByExpress(Map<String, Object> map) {
        Call<BaseResponse<PhoneMatchResultModel>> call = getOperatePhoneApi().getPhoneByWaybillSync(RequestBodyBuilder.createRequestBody(3, map));
        PhoneMatchResultModel result = null;
        try {
            Response<BaseResponse<PhoneMatchResultModel>> response = call.execute();
            if (null != response && null != response.body()) {
                result = response.body().getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            XNLog.i(TAG,"快递公司代发接口异常");
        }
        return result;
    }

    /**
     * Passes only for a non-empty code, and only when the config string is non-empty and contains
     * the code or "All" as a substring. For example, config "All" passes any non-empty code, and
     * config "X,Y" passes "X" but rejects "Z".
     */
    public static boolean interceptCpCodeCondition(String cpCode){
        if(TextUtils.isEmpty(cpCode)){
            return false;
        }

        String phoneByExpressConfig = OrangeConfigHelper.getPhoneByExpressConfig();
        if(TextUtils.isEmpty(phoneByExpressConfig) || (!phoneByExpressConfig.contains(cpCode) && !phoneByExpressConfig.contains("All"))){
            return false;
        }

        return true;
    }


    /**
     * Observable variant of the by-waybill lookup; nothing is sent until it is subscribed.
     */
    public static Observable<BaseResponse<PhoneMatchResultModel>> asyncLoadPhoneByExpress(Map<String, Object> map) {
        Observable<BaseResponse<PhoneMatchResultModel>> observable = getOperatePhoneApi().getPhoneByWaybillAsync(RequestBodyBuilder.createRequestBody(3, map))
                .compose(new SchedulerTransformer<BaseResponse<PhoneMatchResultModel>>(AppExecutors.get().ioExecutor()));
        return observable;
    }
}
