/*
 * Looks up a waybill through the collection waybill search and opens the order detail page of the
 * bill whose waybill number matches exactly. openOrderDetail builds the query map, sends the
 * request through OperateData with bindToLifecycle applied, and handles the reply in a
 * NetworkObserver. A successful reply with a match launches the detail activity through
 * OperateRouter. A failed reply shows the server's error message, and an error shows a fixed
 * toast.
 */
package com.jaldedor.android.thirdparty.collection.activity.view;

import android.app.Activity;
import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.SearchModel;
import com.jaldedor.android.operate.model.BillModel;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.intent.OrderDetailIntentParams;
import com.jaldedor.android.thirdparty.collection.activity.controller.ICollectionRedoView;

import java.util.HashMap;
import java.util.Map;

public class CollectionRedoController extends BaseController<ICollectionRedoView> {
    public void openOrderDetail(final Activity activity, final String waybillNo) {
        // Only the first page of up to five results is requested, so a matching bill outside those
        // five rows is not searched and nothing opens.
        Map<String, Object> params = new HashMap<>();
        params.put("condition", waybillNo);
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put(
            "searchType",
            "3");
        params.put("associated", "false");
        params.put("pageSize", "5");
        params.put("pageNum", "1");
        OperateData.getSearchCollectionWaybills(params)
            .compose(bindToLifecycle())
            .subscribe(new NetworkObserver<BaseResponse<SearchModel>>() {
                @Override
                public void handleNext(BaseResponse<SearchModel> response) {
                    // A successful reply with no data, no list or no matching bill ends quietly,
                    // with no toast and no navigation.
                    if (response.isSuccess()) {
                        if (response.getData() != null
                            && response.getData().list != null) {
                            // open the detail page of the first bill whose waybill number matches
                            for (BillModel model : response.getData().list) {
                                // TextUtils.equals treats two nulls as equal, so a null waybillNo
                                // would match a bill whose number is also null.
                                if (TextUtils.equals(waybillNo,
                                    model.getWaybillNo())) {
                                    OrderDetailIntentParams orderDetailIntentParams =
                                        OrderDetailIntentParams.DetailRouterParamsBuilder
                                            .createBuilder()
                                            .withBillId(model.getId())
                                            .withPageComeFrom("三方App补入库")
                                            .build();
                                    OperateRouter.launchOrderDetailActivity(
                                        activity, orderDetailIntentParams);
                                    // Stops at the first match so only one detail page is
                                    // launched, even when several bills share the number.
                                    break;
                                }
                            }
                        }
                    } else {
                        XNToast.show(response.getErrorMsg());
                    }
                }

                @Override
                public void handleError(Throwable e) {
                    XNToast.show("网络错误");
                }
            });
    }
}
