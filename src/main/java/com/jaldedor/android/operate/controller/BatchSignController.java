/*
 * Fetches the parcel sign list through OperateData and hands it to the BatchSignView. Binding to
 * the controller's destroy lifecycle keeps results from reaching the view after teardown.
 */
package com.jaldedor.android.operate.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.net.model.ParcelOperateItemModel;
import com.jaldedor.android.operate.controller.view.BatchSignView;
import com.jaldedor.android.operate.data.OperateData;

import java.util.List;
import java.util.TreeMap;

public class BatchSignController extends BaseController<BatchSignView> {

    /**
     * The param map is passed to OperateData as is. The view is only touched when a non-empty list
     * arrives or the request fails.
     */
    public void loadParcelSignList(TreeMap<String, Object> param) {
        OperateData.getParcelSignList(param).compose(this.<BaseListResponse<ParcelOperateItemModel>>bindUntilDestroy()).
                subscribe(new NetworkObserver<BaseListResponse<ParcelOperateItemModel>>() {
                    @Override
                    public void handleNext(BaseListResponse<ParcelOperateItemModel> response) {
                        try {
                            if (response != null) {
                                List<ParcelOperateItemModel> mOrderScanModels = response.getData();
                                // A null response, a null list or an empty list leaves the view
                                // unchanged.
                                if (mOrderScanModels != null && mOrderScanModels.size() > 0) {
                                    // Both flags are false here, while the error path passes both
                                    // true.
                                    BatchSignController.this.getView().updateSignButtons(false, false);
                                    BatchSignController.this.getView().showParcelItems(mOrderScanModels);
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions thrown by the view calls are only printed, so they never
                            // reach handleError.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void handleError(Throwable e) {
                        // Any network failure calls updateSignButtons with both flags true and
                        // shows no items.
                        BatchSignController.this.getView().updateSignButtons(true, true);
                    }
                });
    }
}
