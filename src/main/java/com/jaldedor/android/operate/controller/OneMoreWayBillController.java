/*
 * Loads the waybills linked to one receiver as pages, and looks up the light and RFID data for a
 * phone number. Each query sends a request through OperateData, is bound to the controller's
 * lifecycle with bindUntilDestroy, and reports back to the IRelationBillsView. Paging state is
 * kept in pageNum and pageSize. queryOneMoreWayBills reads them but never changes them, so the
 * caller must call nextPage or setPageNum before it asks for the next page.
 */
package com.jaldedor.android.operate.controller;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.operate.controller.view.IRelationBillsView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.LightModel;
import com.jaldedor.android.operate.model.MoreWayBillsModel;

import java.util.HashMap;
import java.util.Map;

public class OneMoreWayBillController extends BaseController<IRelationBillsView> {
    /**
     * When this holds an IpChange instance, each method forwards its receiver and arguments to
     * ipc$dispatch and skips its own body. When it is null, the local code runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Page size sent with every bill query. It starts at 15 and has no setter, so callers can only
     * read it through getPageSize.
     */
    private int pageSize = 15;
    /**
     * One-based page index. The first query asks for page 1, and it only moves when nextPage or
     * setPageNum is called.
     */
    private int pageNum = 1;

    public OneMoreWayBillController() {
    }

    public void queryOneMoreWayBills(String waybillNo, String relatedNo, String batchNo, String phoneDesensitizeInfo, String business) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d9b9da5a", new Object[]{this, waybillNo, relatedNo, batchNo, phoneDesensitizeInfo, business});
            return;
        }
        // The request keys are what the server receives, and each argument goes under the key
        // shown. For example, waybillNo is sent as receiverPhone and relatedNo as phoneSecretKey,
        // so renaming a key changes the request.
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", phoneDesensitizeInfo);
        params.put("receiverPhone", waybillNo);
        params.put("batchNo", batchNo);
        params.put("phoneSecretKey", relatedNo);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // The source key is left out entirely for a null or empty business value, rather than sent
        // blank.
        if (!TextUtils.isEmpty(business)) {
            params.put("source", business);
        }
        // bindUntilDestroy ties the request to the controller's lifecycle, so the callbacks below
        // are not expected after the view is destroyed.
        OperateData.getOneMoreWayBill(params).compose(this.bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<MoreWayBillsModel>>() {

                    @Override
                    public void handleNext(BaseResponse<MoreWayBillsModel> moreWayBillsModelBaseResponse) {
                        IpChange ipChange = $ipChange;
                        if ((ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, moreWayBillsModelBaseResponse});
                            return;
                        }
                        // The view gets real data only when the response exists, reports success
                        // and carries a body. Every other case, including a success with no data,
                        // passes null so the view can show an empty result.
                        if (moreWayBillsModelBaseResponse != null && moreWayBillsModelBaseResponse.isSuccess() && moreWayBillsModelBaseResponse.getData() != null) {
                            getView().showRelatedBills(moreWayBillsModelBaseResponse.getData());
                        } else {
                            getView().showRelatedBills((MoreWayBillsModel) null);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        IpChange ipChange = $ipChange;
                        if ((ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                        } else {
                            // A network or parsing failure ends the same way as an unsuccessful
                            // response: the view receives null and gets no error detail.
                            getView().showRelatedBills((MoreWayBillsModel) null);
                        }
                    }
                });
    }

    public void queryLightByPhone(String phoneNumber) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, phoneNumber});
            return;
        }
        // Unlike the bill query, this path does not inspect the response. Any response that
        // arrives goes to the view with the flag true, and the view must check isSuccess itself.
        OperateData.invokeLightByPhoneNumber(phoneNumber).compose(this.bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<LightModel>>() {

                    @Override
                    public void handleNext(BaseResponse<LightModel> baseResponse) {
                        IpChange ipChange = $ipChange;
                        if ((ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, baseResponse});
                            return;
                        }
                        getView().handleRelatedResult(true, baseResponse);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        IpChange ipChange = $ipChange;
                        if ((ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                        } else {
                            // On failure the user sees a fixed network-error toast, and the view
                            // is told false with a null response so it can leave its waiting
                            // state.
                            XNToast.show("网络错误，请稍后再试");
                            getView().handleRelatedResult(false, null);
                        }
                    }
                });
    }

    public void queryRfidCount(String phoneNumber) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, phoneNumber});
            return;
        }
        OperateData.queryRfidCountByPhoneNumber(phoneNumber)
                .compose(this.<BaseResponse<Integer>>bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<Integer>>() {
                    @Override
                    public void handleNext(BaseResponse<Integer> response) {
                        IpChange ipChange = $ipChange;
                        if ((ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }
                        // On a failed response only the server's error message is toasted, and
                        // showRelatedCount is not called, so the view keeps whatever count it
                        // already showed.
                        if (response.isSuccess()) {
                            getView().showRelatedCount(response.getData());
                        } else {
                            XNToast.show(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        IpChange ipChange = $ipChange;
                        if ((ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                        } else {
                            // A transport failure shows a fixed toast and does not notify the view
                            // at all.
                            XNToast.show("无法获取灯条数量");
                        }
                    }

                });

    }

    public void nextPage() {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        // No upper bound is checked here. Stopping at the last page is left to the caller, for
        // example by comparing the returned list size with getPageSize.
        pageNum++;
    }

    public void setPageNum(int pageNum) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, pageNum});
        } else {
            // Use this to restart paging, for example setPageNum(1) before a fresh search, so the
            // next query asks again for the first page.
            this.pageNum = pageNum;
        }
    }

    public int getPageNum() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("57a83dc", new Object[]{this})).intValue() : this.pageNum;
    }

    public int getPageSize() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("596b2de", new Object[]{this})).intValue() : this.pageSize;
    }

}
