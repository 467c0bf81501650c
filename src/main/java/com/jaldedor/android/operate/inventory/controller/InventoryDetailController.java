/*
 * Drives the inventory detail screen: it pages through inventory lists, creates an inventory task,
 * loads collection-point (station) data into a dialog, batch-signs waybills and sends batch SMS,
 * reporting each outcome to the attached IInventoryDetailView. Each request runs through
 * OperateData with the BaseController transformer composed in, and success handlers check the
 * response and view before acting. Three fields carry state between calls: taskCreating blocks a
 * second create while one is pending, stationReasons caches station data for the dialog, and
 * settingClicked is set by the dialog's setting button and cleared when fresh station data arrive.
 * showStationDialog and fetchCollectionPoint call each other: an empty cache triggers a fetch, and
 * a fetch that returns a non-empty list opens the dialog if none exists yet.
 */
package com.jaldedor.android.operate.inventory.controller;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.inventory.model.InventoryListItemModel;
import com.jaldedor.android.operate.inventory.model.InventoryRequestParams;
import com.jaldedor.android.operate.inventory.model.InventoryResultModel;
import com.jaldedor.android.operate.inventory.model.InventorySignParams;
import com.jaldedor.android.operate.inventory.model.InventoryTaskModel;
import com.jaldedor.android.operate.model.StationReasonModel;
import com.jaldedor.android.operate.widget.dialog.StationDialog;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class InventoryDetailController extends BaseController<IInventoryDetailView> {

    /**
     * 设置按钮点击事件
     */
    private boolean settingClicked = false;
    /**
     * 网点信息
     */
    private List<StationReasonModel> stationReasons;
    /**
     * 网点信息弹窗
     */
    private StationDialog stationDialog;

    /**
     * 防止盘点时重复创建
     */
    private boolean taskCreating = false;

    /**
     * 查询盘点任务
     */
    public void queryInventory(@NonNull final InventoryRequestParams params) {

        // The @NonNull annotation is not checked at runtime, so a null argument is caught here; it
        // shows a toast and returns without calling the view.
        if (params == null) {
            XNToast.show("请求参数为空");
            return;
        }

        // When offline, the method returns after a toast and the view gets no callback, so its
        // loading state stays as the caller left it.
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            XNToast.show(R.string.network_error_no_network);
            return;
        }

        // The TreeMap holds the request keys in alphabetical order; the page number is sent as a
        // string (page 2 becomes "2") and the page size is fixed at 15.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("unionCode", XNUser.getInstance().getUnionCode());
        map.put("shelf", params.getJobNo());
        map.put("inventoryStatus", params.getShelf());
        map.put("pageNum", "" + params.getPageNum());
        map.put("pageSize", "15");

        OperateData.inventoryQueryTask(map).compose(this.bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<InventoryResultModel>>() {
                    @Override
                    public void handleNext(BaseResponse<InventoryResultModel> response) {

                        // A null response or a detached view drops the result without any
                        // callback.
                        if (response != null && getView() != null) {
                            // Only the first page clears the loading indicator; later pages leave
                            // it as it is.
                            if (params.getPageNum() == 1) {
                                getView().updateLoading(false, false);
                            }
                            InventoryResultModel model = response.getData();
                            if (model != null) {
                                // The autoRefresh flag takes the server's isLastPage value, so the
                                // view reads it back from the same params object it receives with
                                // the list.
                                params.setAutoRefresh(model.isLastPage());
                                List<InventoryListItemModel> list = model.getList();
                                getView().onUpdateInventoryList(list, params);
                                getView().onUpdateTabNum(model);
                            } else {
                                // A response with no data is passed to loadInventoryPage, which
                                // treats the first page differently from later pages.
                                loadInventoryPage(params);
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // A failed request reports code "-1" and an empty message, and passes the
                        // same params so the view can tell which page failed.
                        getView().loadFailed("-1", "", params);
                    }
                });
    }

    private void loadInventoryPage(InventoryRequestParams params) {

        // If the first page comes back empty, the loading state is set to (true, true). On a later
        // page, a null list is passed with autoRefresh set to true, the same flag value a last
        // page sets.
        if (params.getPageNum() == 1) {
            //第一页
            getView().updateLoading(true, true);
        } else {
            //更多
            params.setAutoRefresh(true);
            getView().onUpdateInventoryList(null, params);
        }
    }

    /**
     * 创建盘点任务
     */
    public void createInventoryTask() {

        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            XNToast.show(R.string.network_error_no_network);
            return;
        }
        // The guard is checked after the network test, so an offline tap never sets it and cannot
        // leave creation locked.
        if (taskCreating) {
            return;
        }
        taskCreating = true;

        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("unionCode", XNUser.getInstance().getUnionCode());

        OperateData.inventoryTaskCreate(map).compose(this.<BaseResponse<InventoryTaskModel>>bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<InventoryTaskModel>>() {
                    @Override
                    public void handleNext(final BaseResponse<InventoryTaskModel> response) {

                        // The guard is cleared before the response and view checks, so a dropped
                        // response still releases it; the error path clears it as well.
                        taskCreating = false;
                        if (response != null && getView() != null) {
                            String errorCode = response.getErrorCode();
                            String errorMsg = response.getErrorMsg();
                            // The server message is shown unless the error code is "40". The view
                            // then receives the data either way, even when it is null.
                            if (!"40".equals(errorCode) && !TextUtils.isEmpty(errorMsg)) {
                                XNToast.show(errorMsg);
                            }
                            getView().onUpdateTaskCreateResult(response.getData());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {

                        XNToast.show("接口请求失败");
                        taskCreating = false;
                        // A failed request reports null to the view, the same value a response
                        // without data gives.
                        getView().onUpdateTaskCreateResult(null);
                    }
                });
    }

    /**
     * 获取网点信息
     */
    public void fetchCollectionPoint(final FragmentManager manager, final StationDialog.OnBackListener listener) {

        OperateData.getCollectionPoint().compose(this.<BaseResponse<List<StationReasonModel>>>bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<List<StationReasonModel>>>() {
                    @Override
                    public void handleNext(final BaseResponse<List<StationReasonModel>> response) {

                        // An unsuccessful response leaves the cache, the flag and any dialog
                        // unchanged, and shows no message; errors are also ignored.
                        if (response == null || !response.isSuccess()) {
                            return;
                        }
                        // New station data replace the cache and reset settingClicked, so
                        // isSettingClicked reports false until the setting button is pressed
                        // again.
                        stationReasons = response.getData();
                        settingClicked = false;
                        // An open dialog is refreshed in place. Otherwise one is shown only for a
                        // non-empty list, which stops showStationDialog from fetching again in a
                        // loop.
                        if (stationDialog != null) {
                            stationDialog.changeAct(stationReasons);
                        } else if (stationReasons != null && stationReasons.size() > 0) {
                            showStationDialog(manager, listener);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {

                    }
                });
    }

    /**
     * 设置按钮是否已经点击
     */
    public boolean isSettingClicked() {
        return settingClicked;
    }

    /**
     * 显示网点信息
     */
    public void showStationDialog(FragmentManager manager, StationDialog.OnBackListener listener) {

        // An empty or missing cache starts a fetch instead; that fetch comes back here once it
        // holds at least one entry.
        if (stationReasons == null || stationReasons.size() == 0) {
            fetchCollectionPoint(manager, listener);
            return;
        }
        // Once the manager has saved its state, nothing is shown and no fetch is made.
        if (manager == null || manager.isStateSaved()) {
            return;
        }

        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // A dialog already registered under StationDialog.TAG is reused. Only a newly created one
        // gets the setting listener and is added, committed with state loss allowed.
        stationDialog = (StationDialog) manager.findFragmentByTag(StationDialog.TAG);
        if (stationDialog == null) {
            stationDialog = StationDialog.newInstance(1, stationReasons);
            stationDialog.setSettingButtonListener(() -> onSettingClicked());
            fragmentTransaction.add(stationDialog, StationDialog.TAG);
            fragmentTransaction.commitAllowingStateLoss();
        }
        // The listener is set on both reused and new dialogs; passing null keeps whichever
        // listener the dialog already had.
        if (listener != null) {
            stationDialog.setOnListener(listener);
        }
    }

    /**
     * 签收请求
     */
    public void batchSign(@NonNull InventorySignParams params) {

        // The request body comes from params.toMap(). Unlike the other requests, this one is sent
        // without a network check.
        Map<String, Object> map = params.toMap();
        OperateData.inventoryBatchSign(map).compose(this.<BaseResponse<Boolean>>bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<Boolean>>() {
                    @Override
                    public void handleNext(final BaseResponse<Boolean> response) {

                        if (response == null || getView() == null) {
                            return;
                        }
                        Boolean result = response.getData();
                        String errorMsg = response.getErrorMsg();
                        String errorCode = response.getErrorCode();
                        // Signing succeeded only when the data is Boolean.TRUE. Code "XNP-5506"
                        // (compared ignoring case) also opens the max-sign dialog, using a
                        // built-in message when the server sends none, and the success callback
                        // still runs afterwards.
                        if (result != null && result) {
                            if ("XNP-5506".equalsIgnoreCase(errorCode)) {

                                if (TextUtils.isEmpty(errorMsg)) {
                                    errorMsg = "已出库200单，剩下运单请再次操作";
                                }
                                getView().onShowMaxSignDialog(errorMsg);
                            }
                            getView().onBatchSignSuccess();
                        } else {
                            // For false or null data, the server message is shown if there is one,
                            // and the view gets no callback.
                            if (!TextUtils.isEmpty(errorMsg)) {
                                XNToast.show(errorMsg);
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {

                        XNToast.show("接口请求失败");
                    }
                });
    }

    /**
     * 设置按钮点击事件
     */
    private void onSettingClicked() {

        // The flag is read through isSettingClicked and reset by the next successful station
        // fetch.
        settingClicked = true;
    }

    /**
     * 发送短信请求
     */
    public void sendSms(MessageSendFinalParams params, InventorySignParams signParams,
                        String inventoryStatus) {

        // The template id is turned into a string by concatenation. The request is skipped when
        // that string is empty or when signParams is null.
        String templateId = params.getTemplateId() + "";
        String templateName = params.getTemplateName();
        String templateContent = params.getTemplateContent();
        if (TextUtils.isEmpty(templateId) || signParams == null) {
            return;
        }

        // The selection fields (total, jobNo, batchType, excludes, selected) come from signParams,
        // while inventoryStatus comes from the caller.
        Map<String, Object> map = new TreeMap<>();
        map.put("unionCode", XNUser.getInstance().getUnionCode());
        map.put("total", signParams.total);
        map.put("jobNo", signParams.jobNo);
        map.put("inventoryStatus", inventoryStatus);
        map.put("batchType", signParams.batchType);
        map.put("excludes", signParams.excludes);
        map.put("selected", signParams.selected);
        map.put("templateId", templateId);
        map.put("templateName", templateName);
        map.put("templateContent", templateContent);

        int smsSendType = params.getSmsSendType();
        // A send type of 0 is replaced by 1, so 0 becomes 1 and 2 stays 2.
        map.put("sendType", smsSendType == 0 ? 1 : smsSendType);
        map.put("priorityType", params.getPriorityType());
        map.put("address", params.getSelectAddress());
        OperateData.inventoryBatchSendSms(map).compose(this.<BaseResponse>bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(final BaseResponse response) {

                        if (getView() == null || response == null) {
                            return;
                        }
                        String errorMsg = response.getErrorMsg();
                        // Any server message is shown, and batchSendSmsSuccess is then called
                        // whatever the error code; a failed request does nothing.
                        if (!TextUtils.isEmpty(errorMsg)) {
                            XNToast.show(errorMsg);
                        }
                        getView().batchSendSmsSuccess();
                    }

                    @Override
                    public void handleError(Throwable e) {

                    }
                });

    }

}
