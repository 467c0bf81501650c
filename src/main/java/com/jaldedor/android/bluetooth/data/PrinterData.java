/*
 * Static entry points that turn a request map or a station code into a PrinterAPI call. Each
 * public method first gets a PrinterAPI from getPrinterApiObservable, which either reuses the
 * cached proxy or builds one from the Retrofit instance DataClient emits. It then flatMaps into
 * the matching private request method. The resulting stream is composed with SchedulerTransformer
 * on the app's request executor.
 */
package com.jaldedor.android.bluetooth.data;

import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.bluetooth.data.model.CloudPrinterModel;
import com.jaldedor.android.bluetooth.data.model.LabelAdvertisement;
import com.jaldedor.android.bluetooth.data.model.LableInfoModel;
import com.jaldedor.android.common.data.DataClient;
import com.jaldedor.android.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.system.AppExecutors;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.Map;

import retrofit2.Retrofit;

public class PrinterData {
    /**
     * This is null until createPrinterApi first runs; after that every call reuses it and skips
     * DataClient.
     */
    private static PrinterAPI printerApi;
    public static Observable<BaseResponse<LableInfoModel>> checkLableInfo(Map<String,Object> req){
        // Unlike the other public methods, the scheduler transformer is applied inside
        // requestLableInfo, to the inner request only, not to the whole chain.
        return getPrinterApiObservable().flatMap(printerAPI -> requestLableInfo(req,printerAPI));
    }

    private static ObservableSource requestLableInfo(Map<String, Object> req, PrinterAPI printerAPI) {
        // The map is serialized by RequestBodyBuilder with the same first argument used by the
        // other JSON requests in this class.
        return printerAPI.getUserLableInfo(RequestBodyBuilder.createRequestBody(3,req)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    public static Observable<BaseResponse<LabelAdvertisement>> queryLabelAdvertisement(String stationCode) {
        // The station code passes straight through as the form field; there is no null or empty
        // check here.
        return getPrinterApiObservable().flatMap(printerAPI -> requestLabelAdvertisement(stationCode,printerAPI)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestLabelAdvertisement(String stationCode,PrinterAPI printerAPI) {
        return printerAPI.queryLabelAdvertisement(stationCode);
    }

    public static Observable<BaseListResponse<CloudPrinterModel>> getPrinterListWithStatus(Map<String,Object> req){
        return getPrinterApiObservable().flatMap((printerAPI -> {
            return requestPrinterListWithStatus(req,printerAPI);
        })).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * The list arrives wrapped in BaseListResponse rather than BaseResponse.
     */
    private static ObservableSource requestPrinterListWithStatus(Map<String, Object> req,PrinterAPI printerAPI) {
        return printerAPI.getPrinterListWithStatus(RequestBodyBuilder.createRequestBody(3, req));
    }

    public static Observable<BaseResponse> deleteBind(Map<String,Object> req){
        return getPrinterApiObservable().flatMap(printerAPI -> requestDeleteBind(req,printerAPI)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestDeleteBind(Map<String, Object> req,PrinterAPI printerAPI) {
        return printerAPI.deleteBind(RequestBodyBuilder.createRequestBody(3, req));
    }


    /**
     * When the proxy is cached, it is emitted at once. Otherwise, the Retrofit emission is mapped
     * into a new proxy, and that mapping also fills the cache.
     */
    private static Observable<PrinterAPI> getPrinterApiObservable() {

        if (printerApi != null) {
            return Observable.just(printerApi);
        } else {
            return DataClient.getRetrofit().map(retrofit -> createPrinterApi(retrofit));
        }
    }

    private static PrinterAPI createPrinterApi(Retrofit retrofit) throws Exception {

        // This assignment is a side effect of the map step: it is what lets later calls take the
        // Observable.just branch.
        printerApi = retrofit.create(PrinterAPI.class);

        return printerApi;
    }
}
