package com.jaldedor.android.common.data.docking;

import com.jaldedor.android.common.data.model.PanelErrorInfoModel;
import com.jaldedor.android.common.data.response.BaseResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 数据对接（设备/面板状态）接口。
 */
public interface DataDockingApi {

    String METHOD_GET_APP_PANEL_ERROR_INFO = "/app/docking/app/panel/getAppPanelErrorInfo";

    @POST(METHOD_GET_APP_PANEL_ERROR_INFO)
    Observable<BaseResponse<PanelErrorInfoModel>> getAppPanelErrorInfo(@Body RequestBody body);
}
