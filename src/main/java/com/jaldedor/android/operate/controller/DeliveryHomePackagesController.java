/*
 * Fetches the packages of one waybill, identified by waybill number and id under the user's union
 * code, and hands the list to the view. The call is bound to the controller's destroy. The view is
 * updated only on a successful, non-empty response.
 */
package com.jaldedor.android.operate.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.controller.view.DeliveryHomePackagesView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.DeliveryHomePackagesModel;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DeliveryHomePackagesController extends BaseController<DeliveryHomePackagesView> {
    public void loadPackages(String waybillNo, String waybillId) {
        Map<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("waybillNo", waybillNo);
        params.put("waybillId", waybillId);
        OperateData.getDeliveryHomePackages(params).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseListResponse<DeliveryHomePackagesModel>>() {
            @Override // com.jaldedor.android.common.data.NetworkObserver
            public void handleNext(BaseListResponse<DeliveryHomePackagesModel> model) {
                // An unsuccessful response, a null or empty list, and a network error (the empty
                // handleError) all leave the view unchanged, so it gets no signal that loading
                // ended.
                if (model != null && model.isSuccess()) {
                    List<DeliveryHomePackagesModel> list = model.data;
                    if (list != null && list.size() > 0) {
                        DeliveryHomePackagesController.this.getView().showPackages(list);
                    }
                }
            }

            @Override // com.jaldedor.android.common.data.NetworkObserver
            public void handleError(Throwable e) {
            }
        });
    }
}
