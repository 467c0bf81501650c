/*
 * Turns a scanned code into a waybill action on the IPdaScanView. When codeType is "0", the code
 * is passed straight through as a waybill number; otherwise it is looked up on the server as an
 * rfid. A found waybill id is routed as a scan code, a missing id falls back to treating the raw
 * code as a waybill number, and a network error only shows a toast.
 */
package com.jaldedor.android.operate.controller;

import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.controller.view.IPdaScanView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.WaybillResultModel;

import java.util.HashMap;
import java.util.Map;

public class PdaScanController extends BaseController<IPdaScanView> {
    public void queryWaybillByRfid(String rfid,String codeType) {
        // String.valueOf(0) is "0"; a null codeType fails equals and takes the lookup path.
        if(String.valueOf(0).equals(codeType)){
            getView().handleWaybillNumber(rfid);
        }else{
            //走灯条查询
            Map<String, Object> params = new HashMap<>();
            params.put("rfid", rfid);
            params.put("unionCode", XNUser.getInstance().getUnionCode());
            OperateData.rfidQuery(params).compose(bindUntilDestroy())
                    .subscribe(new NetworkObserver<BaseResponse<WaybillResultModel>>() {
                        @Override
                        public void handleNext(BaseResponse<WaybillResultModel> baseResponse) {
                            // Routing needs a non-null response, non-null data and a non-empty id;
                            // any other result treats the raw rfid as a waybill number.
                            if (baseResponse != null && baseResponse.getData() != null && !TextUtils.isEmpty(baseResponse.getData().getId())) {
                                WaybillResultModel waybillResultModel = baseResponse.getData();
                                getView().routeScanCode(waybillResultModel.getId());
                            }else {
                                getView().handleWaybillNumber(rfid);
                            }
                        }

                        @Override
                        public void handleError(Throwable e) {
                            // On error the view gets no callback, so neither routing nor waybill
                            // handling happens.
                            XNToast.show("灯条查询失败-网络错误");
                        }
                    });
        }
    }
}
