/*
 * Drives the shelf inventory screen: it queries the inventory list with queryPage "first",
 * remembers the job number of the last loaded result, and uses that number to mark a shelf's task
 * complete. Loaded results go through onInventoryLoaded, which is public, so a result obtained
 * elsewhere can be applied the same way. updateShelfStatus depends on a prior load: before any
 * result arrives jobNo is null, and after an empty result it is an empty string. Outcomes are
 * reported to the attached IInventoryShelfView.
 */
package com.jaldedor.android.operate.inventory.controller;

import android.support.annotation.NonNull;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.inventory.model.InventoryListItemModel;
import com.jaldedor.android.operate.inventory.model.InventoryRequestParams;
import com.jaldedor.android.operate.inventory.model.InventoryResultModel;

import java.util.List;
import java.util.TreeMap;

public class InventoryShelfController extends BaseController<IInventoryShelfView> {

    /**
     * 记录jobNo
     */
    private String jobNo;

    /**
     * 查询盘点任务
     */
    public void queryShelfInventory(@NonNull final InventoryRequestParams params) {

        // When offline, the method returns after a toast and the view gets no callback.
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            XNToast.show(R.string.network_error_no_network);
            return;
        }

        TreeMap<String, Object> map = new TreeMap<>();
        map.put("unionCode", XNUser.getInstance().getUnionCode());
        map.put("shelf", params.getJobNo());
        map.put("inventoryStatus", params.getShelf());
        map.put("pageNum", "" + params.getPageNum());
        map.put("pageSize", "15");
        // The parameters match the detail screen's query, plus queryPage set to "first".
        map.put("queryPage", "first");

        OperateData.inventoryQueryTask(map).compose(this.bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<InventoryResultModel>>() {
                    @Override
                    public void handleNext(BaseResponse<InventoryResultModel> response) {

                        if (response != null && getView() != null) {
                            // Only a non-null response with an attached view is applied; the data
                            // may still be null, which onInventoryLoaded handles.
                            onInventoryLoaded(response.getData(), params);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {

                        // A failed request reports code "-1" and an empty message, along with the
                        // same params.
                        getView().loadFailed("-1", "", params);
                    }
                });
    }

    /**
     * 请求成功时，更新数据
     */
    public void onInventoryLoaded(InventoryResultModel model,
                                  @NonNull InventoryRequestParams params) {

        // Only the first page clears the loading indicator.
        if (params.getPageNum() == 1) {
            getView().updateLoading(false, false);
        }
        if (model != null) {
            // The job number is kept for updateShelfStatus, and the next loaded result overwrites
            // it.
            jobNo = model.getJobNo();
            params.setAutoRefresh(model.isLastPage());
            List<InventoryListItemModel> list = model.getList();
            getView().onUpdateInventoryList(list, params);
            getView().onUpdateTabNum(model);
        } else {
            // A null result clears jobNo to an empty string, so a status update sent before the
            // next load carries an empty job number.
            jobNo = "";
            showLoadingState(params);
        }
    }

    /**
     * 更新盘点任务状态
     */
    public void updateShelfStatus(String shlef, boolean isFinish) {

        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            XNToast.show(R.string.network_error_no_network);
            return;
        }
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("unionCode", XNUser.getInstance().getUnionCode());
        //任务ID
        map.put("jobNo", jobNo);
        // The status sent is "complete" regardless of isFinish; isFinish is not part of the
        // request and is only passed back to the view.
        map.put("jobStatus", "complete");
        //货架上的任务单
        map.put("shelf", shlef);

        OperateData.inventoryUpdateStatus(map).compose(this.<BaseResponse<Boolean>>bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<Boolean>>() {
                    @Override
                    public void handleNext(final BaseResponse<Boolean> response) {

                        if (response == null || getView() == null) {
                            return;
                        }
                        Boolean reslt = response.getData();
                        // Only Boolean.TRUE counts as success. False or null data shows the server
                        // message and reports false with the same isFinish.
                        if (reslt != null && reslt) {
                            getView().onInventoryUpdateSuccess(true, isFinish);
                        } else {
                            XNToast.show(response.getErrorMsg());
                            getView().onInventoryUpdateSuccess(false, isFinish);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {

                        // A failed request reports false and passes isFinish back unchanged.
                        XNToast.show("接口请求失败，稍后再试");
                        getView().onInventoryUpdateSuccess(false, isFinish);
                    }
                });
    }

    private void showLoadingState(InventoryRequestParams params) {

        // If the first page comes back empty, the loading state is set to (true, true). On a later
        // page, a null list is passed with autoRefresh set to true.
        if (params.getPageNum() == 1) {
            //第一页
            getView().updateLoading(true, true);
        } else {
            //更多
            params.setAutoRefresh(true);
            getView().onUpdateInventoryList(null, params);
        }
    }
}
