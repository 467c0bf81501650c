package com.jaldedor.android.common.data.docking;

import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.common.data.DataClient;
import com.jaldedor.android.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.common.data.model.PanelErrorInfoModel;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.system.AppExecutors;

import java.util.Map;

import io.reactivex.Observable;

/**
 * 数据对接请求入口，结果在主线程回调。
 */
public class DataDockingClient {

    private static DataDockingApi api;

    private static Observable<DataDockingApi> getApi() {
        if (api != null) {
            return Observable.just(api);
        }
        return DataClient.getRetrofit().map(retrofit -> {
            api = retrofit.create(DataDockingApi.class);
            return api;
        });
    }

    /**
     * 首页面板的异常提示（开关与文案）。
     */
    public static Observable<BaseResponse<PanelErrorInfoModel>> getAppPanelErrorInfo(Map<String, Object> params) {
        return getApi()
                .flatMap(dockingApi -> dockingApi.getAppPanelErrorInfo(
                        RequestBodyBuilder.createRequestBody(RequestBodyBuilder.METHOD_POST_JSON, params)))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }
}
