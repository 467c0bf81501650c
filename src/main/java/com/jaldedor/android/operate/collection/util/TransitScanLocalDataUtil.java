/*
 * Keeps the transit-scan batch number and the locally stored scanned waybills in step for one scan
 * screen. loadLocalData reads the stored waybills on an IO thread. It either adopts the batch
 * number of the first one or asks the server for a new one through requestBatchNo, whose result,
 * or a locally built fallback, reaches the batch field through initBatchNo. The save, add, remove,
 * update and clear methods each queue one database task on the shared database executor, stamping
 * waybills with the batch number held when they are called. The load subscription and these tasks
 * go into one CompositeDisposable that clearDisposables cancels, and results reach the view only
 * once setView has been called.
 */
package com.jaldedor.android.operate.collection.util;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.controller.view.ITransitScanView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.CommonDialogConfigInfo;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.domain.manager.TransitScanConvertManager;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.router.WindvaneRouter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class TransitScanLocalDataUtil {

    private static final String TAG = "TransitScanLocalDataUti";

    /**
     * 回调
     */
    private ITransitScanView view;
    /**
     * 批次号
     */
    private String batchNo;

    /**
     * Read from preferences under the key "transit_scan" when the object is built; this class
     * never writes it, so it keeps the value read then.
     */
    private String savedBatchNo;
    /**
     * 扫描的类型
     */
    private String scanType;

    /**
     * Set by applyScanType, and true only for the "station_mobile" scan type.
     */
    private Boolean fastScan = false;

    /**
     * Refreshed from BizPrefUtils only when the scan type is "PDA"; other scan types keep the last
     * value.
     */
    private boolean supportStationPDA;

    /**
     * Reused for the whole life of this object, because clearDisposables clears it rather than
     * disposing it, so tasks can still be added afterwards.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Supplies the lifecycle binding for the batch number request, so that request ends when the
     * controller is destroyed.
     */
    private BaseController controller;

    public TransitScanLocalDataUtil(BaseController controller) {
        this.controller = controller;
        savedBatchNo = SPUtils.instance().getString("transit_scan", "");
    }

    public void setView(ITransitScanView view) {
        this.view = view;
    }

    /**
     * Returns null until a batch number is first set, and "" after clearBatchNo.
     */
    public String getBatchNo4() {
        return batchNo;
    }

    /**
     * An empty value lets the next initBatchNo accept a new batch number, since it only fills an
     * empty field.
     */
    public void clearBatchNo() {
        batchNo = "";
    }

    public String getSavedBatchNo() {
        return savedBatchNo;
    }

    public String getScanType() {
        return scanType;
    }

    /**
     * Maps the caller's scan type to the internal one: "mobile" to "normal", "station_mobile" to
     * "fast" with fastScan on, and "PDA" to "pda". Any other value leaves scanType, fastScan and
     * supportStationPDA as they were, so scanType stays null if no known value was ever passed.
     */
    private void applyScanType(String scanType) {
        if ("mobile".equals(scanType)) {
            this.scanType = "normal";
            fastScan = false;
        } else if ("station_mobile".equals(scanType)) {
            this.scanType = "fast";
            fastScan = true;
        } else if ("PDA".equals(scanType)) {
            this.scanType = "pda";
            fastScan = false;
            supportStationPDA = BizPrefUtils.isSupportStationPDA();
        }
    }

    /**
     * 异步获取数据库数据
     */
    public void loadLocalData(String scanType) {
        applyScanType(scanType);
        // Single.just only starts the chain. The database read runs on an IO thread and the result
        // is delivered on the main thread, where the view may be touched. A null result from the
        // manager becomes an empty list, so the subscriber always gets a list.
        Disposable disposable = Single.just(true).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Boolean, List<WaybillResultModel>>() {
                    @Override
                    public List<WaybillResultModel> apply(Boolean aBoolean) throws Exception {
                        List<WaybillResultModel> waybillList =
                                TransitScanConvertManager.getInstance().getTransitScanWaybills();
                        return waybillList == null ? new ArrayList<WaybillResultModel>()
                                : waybillList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<WaybillResultModel>>() {
                    @Override
                    public void accept(List<WaybillResultModel> waybillList) throws Exception {

                        // No stored waybills means there is no batch to resume, so a new batch
                        // number is requested.
                        if (waybillList == null || waybillList.size() == 0) {
                            requestBatchNo();
                        } else {
                            // Only the first waybill is checked, and its batch number is taken for
                            // the whole stored list.
                            String batchNo = waybillList.get(0).getBatchNo();
                            if (!StringUtils.isEmpty(batchNo)) {
                                TransitScanLocalDataUtil.this.batchNo = batchNo;
                            } else {
                                XNLog.i(TAG, "Have Data but BatchNo Empty");
                                // The list is emptied before it reaches the view, so stored
                                // waybills without a batch number are neither shown nor kept, and
                                // a fresh batch is requested.
                                waybillList.clear();
                                clearLocalData();//删除保存的无BatchNo的运单
                                requestBatchNo();
                            }
                        }
                        // The view gets the list in every branch, including the emptied one, after
                        // the batch number has been decided.
                        if (view != null) {
                            view.loadLocalWaybillList(waybillList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        XNLog.e(TAG, "CollectionContentController " + "initDBOperateData failed");
                    }
                });
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * 获取批次号
     */
    public void requestBatchNo() {
        // Without a network the request is dropped after a toast; batchNo keeps its value and
        // scanning is not enabled from here.
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            XNToast.show(R.string.network_error_no_network);
            return;
        }
        // The request body carries the user's union code and a fixed status value, and the TreeMap
        // keeps the keys in sorted order.
        TreeMap<String, Object> body = new TreeMap<>();
        body.put("unionCode", XNUser.getInstance().getUnionCode());
        body.put("status", "2210");
        OperateData.getWaybillCreateBatchNo(body).compose(controller.bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {

                    @Override
                    public void handleNext(BaseResponse baseResponse) {
                        // With no view attached the response is ignored, so no batch number is
                        // stored.
                        if (view == null) {
                            return;
                        }
                        if (baseResponse != null) {
                            String errorMessage = baseResponse.getErrorMsg();
                            String errorCode = baseResponse.getErrorCode();
                            if ("XNP-6044".equals(errorCode)) {
                                //套餐余量不足
                                XNToast.show(TextUtils.isEmpty(errorMessage) ? "套餐余量不足" : errorMessage);
                                return;
                            } else if ("XNP-6048".equals(errorCode)) {
                                showDialogConfig(baseResponse.getData());
                                return;
                            }
                            String batchNo = null;
                            // A response without data leaves batchNo untouched and sends no
                            // callback to the view.
                            if (baseResponse.getData() == null) {
                                return;
                            }
                            batchNo = baseResponse.getData().toString();
                            initBatchNo(batchNo);
                        }
                    }

                    @Override
                    public void handleError(Throwable error) {
                        // On a failed request the current batch number is passed back. If it is
                        // empty, initBatchNo builds a local one so scanning can still start; if it
                        // is set, nothing changes.
                        initBatchNo(getBatchNo4());
                    }
                });
    }

    private void showDialogConfig(Object object) {
        // Gson parses untyped JSON objects into LinkedTreeMap, and any other shape shows no
        // dialog.
        if (object == null || !(object instanceof LinkedTreeMap)) {
            return;
        }
        LinkedTreeMap dataMap = (LinkedTreeMap) object;
        // Gson reads JSON numbers as Double when no type is given, hence the cast. A missing type
        // counts as 0 and suppresses the dialog.
        double type = dataMap.get("type") != null ? (Double) dataMap.get("type") : 0;
        String title = dataMap.get("title") != null ? (String) dataMap.get("title") : null;
        String content = dataMap.get("content") != null ? (String) dataMap.get("content") : null;
        String buttonOne =
                dataMap.get("buttonOne") != null ? (String) dataMap.get("buttonOne") : null;
        String buttonTwo =
                dataMap.get("buttonTwo") != null ? (String) dataMap.get("buttonTwo") : null;
        String linkTwo = dataMap.get("linkTwo") != null ? (String) dataMap.get("linkTwo") : null;
        if (type != 0) //0 的话不弹框
        {
            CommonDialogConfigInfo info = new CommonDialogConfigInfo();
            info.setTitle(title);
            info.setType(type);
            info.setContent(content);
            info.setButtonOne(buttonOne);
            info.setButtonTwo(buttonTwo);
            info.setLinkTwo(linkTwo);
            showDialog(info);
        }
    }

    private void showDialog(CommonDialogConfigInfo info) {
        if (view == null) {
            return;
        }
        final Activity activity = view.getFragmentActivity();
        // With no activity to show the dialog on, the dialog is skipped and nothing is retried.
        if (activity == null) {
            XNLog.i(TAG, "No activity for batch number dialog");
            return;
        }
        OperateDialogHelper.showNoMessageDialog(activity, info,
                new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onLeftSelect() {
                        // The left button repeats the batch request, which can show this dialog
                        // again if the server returns the same code.
                        requestBatchNo();//再次请求
                    }

                    @Override
                    public void onRightSelect() {
                        // The right button opens the recharge page address from Constants in a web
                        // activity.
                        WindvaneRouter.launchWebActivity(activity,
                                Constants.getXnRechargePackageUrl());
                    }
                });
    }

    /**
     * Fills batchNo only while it is empty, so the first value wins. Example: with batchNo "" and
     * a server value "B1", batchNo becomes "B1" and scanning is enabled; with batchNo already "A"
     * from stored waybills, "B1" is dropped and the view gets no callback. An empty argument is
     * replaced by a value from OperateCommonUtil.doBatchNno, built from the union code and the
     * same status value as the request.
     */
    private void initBatchNo(String batchNo) {
        if (TextUtils.isEmpty(batchNo)) {
            batchNo = OperateCommonUtil.doBatchNno(XNUser.getInstance().getUnionCode(),
                    "2210");
        }
        if (TextUtils.isEmpty(this.batchNo)) {
            this.batchNo = batchNo;
            if (view != null) {
                view.onUpdateScanEnableResult(true);
            }
        }
    }

    /**
     * 保存运单信息
     */
    public void saveWaybill(@NonNull final WaybillResultModel waybillModel, final int convert) {
        // getBatchNo4 is read at call time, so a later clearBatchNo does not change what gets
        // saved.
        final String currentBatchNo = getBatchNo4();
        // The task runs on the database executor. convert is passed on as given and the last
        // argument is true, where addWaybill passes 0 and false.
        Disposable disposable = Schedulers.from(AppExecutors.get().dbExecutor())
                .scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        TransitScanConvertManager.getInstance()
                                .saveTransitScan(waybillModel, currentBatchNo, convert, true);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 运单插入
     */
    public void addWaybill(@NonNull final WaybillResultModel waybillModel) {
        final String waybillNo = waybillModel.getWaybillNo();
        // Waybills without a number are not stored.
        if (TextUtils.isEmpty(waybillNo)) {
            return;
        }
        XNLog.i(TAG, "开始入库！");
        // The batch number is captured now, so the stored row gets the batch held when the scan
        // was added.
        final String currentBatchNo = getBatchNo4();
        Disposable disposable = Schedulers.from(AppExecutors.get().dbExecutor())
                .scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        TransitScanConvertManager.getInstance()
                                .saveTransitScan(waybillModel, currentBatchNo, 0, false);
                    }
                });
        disposables.add(disposable);
        // This log is written once the task is queued, before the save has run.
        XNLog.i(TAG, "入库成功！");
    }

    /**
     * 删除运单
     */
    public void removeWaybill(final WaybillResultModel model) {
        if (model == null) {
            return;
        }
        Disposable disposable = Schedulers.from(AppExecutors.get().dbExecutor())
                .scheduleDirect(new Runnable() {
                    @Override
                    public void run() {

                        TransitScanConvertManager.getInstance().removeTransitScan(model);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 修改批次号
     */
    public void updateWaybill(final WaybillResultModel model) {
        if (model == null) {
            return;
        }
        // The model is moved to the batch number held at call time, not at the time the task runs.
        final String currentBatchNo = getBatchNo4();
        Disposable disposable = Schedulers.from(AppExecutors.get().dbExecutor())
                .scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        TransitScanConvertManager.getInstance()
                                .updateTransitScanBatch(model, currentBatchNo);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 清除本地数据
     */
    public void clearLocalData() {
        // Also called by loadLocalData when stored waybills have no batch number.
        Disposable disposable = Schedulers.from(AppExecutors.get().dbExecutor())
                .scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        TransitScanConvertManager.getInstance().clearTransitScans();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 取消异步请求
     */
    public void clearDisposables() {
        if (disposables != null) {
            // clear disposes the load subscription and queued database tasks, so work that has not
            // yet started is dropped. The batch request is not in this set and stays bound to the
            // controller.
            disposables.clear();
        }
    }
}
