/*
 * Loads, deletes and adds return reasons through UserData and passes each outcome to the attached
 * view. Every request is bound to the controller's lifetime and checks for an attached view and a
 * non-null response before touching the view. Network errors give no feedback because each
 * handleError is empty. Server failures that arrive as responses are passed on as their error
 * messages through showReasonError.
 */
package com.jaldedor.android.user.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.net.model.ReturnReasonModel;
import com.jaldedor.android.user.controller.view.IReturnReasonView;
import com.jaldedor.android.user.data.UserData;

import java.util.List;
import java.util.TreeMap;

public class ReturnReasonController extends BaseController<IReturnReasonView> {

    public void loadReasons() {
        UserData.getReturnScanReasonListData().compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseListResponse<ReturnReasonModel>>() {
                    @Override
                    public void handleNext(BaseListResponse<ReturnReasonModel> response) {
                        if (getView() != null && response != null) {
                            List<ReturnReasonModel> list = response.getData();
                            // A null or empty list leaves the view untouched, so showReasonList is
                            // never called with an empty list.
                            if (list != null && list.size() != 0) {
                                getView().showReasonList(list);
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {

                    }
                });
    }

    /**
     * Only the id is sent to the server; position is held in the callback and handed back to the
     * view unchanged, and only on success.
     */
    public void deleteReason(int position, long id) {
        TreeMap<String, Object> args = new TreeMap<>();
        args.put("id", id);
        UserData.deleteReason(args).compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<Object>>() {
                    @Override
                    public void handleNext(BaseResponse<Object> response) {
                        if (getView() != null && response != null) {
                            if (response.isSuccess()) {
                                getView().showReasonCount(position);
                            } else {
                                getView().showReasonError(response.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {

                    }
                });
    }

    public void saveReason(String reason) {
        TreeMap<String, Object> params = new TreeMap<>();
        // The reason text goes to the server under the key rejectReason, and the saved model the
        // server returns is what the view receives.
        params.put("rejectReason", reason);
        UserData.saveReason(params).compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<ReturnReasonModel>>() {
                    @Override
                    public void handleNext(BaseResponse<ReturnReasonModel> response) {
                        if (getView() != null && response != null) {
                            if (response.isSuccess()) {
                                getView().showReasonDetail(response.data);
                                // A success notice also goes through showReasonError, the method
                                // used for server error messages, right after the new reason is
                                // shown.
                                getView().showReasonError("新增成功");
                            } else {
                                getView().showReasonError(response.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                    }
                });
    }
}
