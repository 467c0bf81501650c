/*
 * Keeps the batch state for a collection (stock-in) scanning screen and runs its local waybill
 * storage and logging. initDbData must be called first: it sets the scan-mode flags, loads the
 * stored waybills on an IO thread and then, on the main thread, takes the batch number from the
 * first stored record or asks the server for a new one. requestBatchNo and createBatch settle the
 * batch number and enable scanning through the IOperateCollect callback. Save, remove and clear
 * calls run on the disk IO executor. Their disposables share one CompositeDisposable, which
 * clearDisposables empties.
 */
package com.jaldedor.android.operate.collection.util;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.controller.view.IOperateCollect;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.CommonDialogConfigInfo;
import com.jaldedor.android.operate.helper.ManualInputTypeRecorder;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.model.UpdatePhoneModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.ocr.util.OperatePhoneSlsUtil;
import com.jaldedor.android.operate.operate.context.CollectionContext;
import com.jaldedor.android.operate.operate.domain.manager.CollectionConvertManager;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.pda.PdaBarcodeDecodeManager;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not thread-confined: batchNo is written on the main thread in createBatch and read on the disk
 * IO thread inside the scheduled storage tasks.
 */
public class CollectionLocalDataUtil {
    private static final String TAG = "CollectionLocalDataUtil";

    @NonNull
    private CollectionContext collectionContext;

    /**
     * Stays null until initDbData or createBatch sets it; once non-empty, createBatch will not
     * replace it until clearBatchNo resets it to "".
     */
    private String batchNo;

    /**
     * Set only by applyScanType, to "normal", "fast" or "pda"; null if no known scan type has been
     * applied.
     */
    private String scanMode;

    /**
     * Changed only in the PDA branch of applyScanType, so other scan types keep whatever value it
     * held before.
     */
    private boolean stationPdaFlag;

    private Boolean stationFlag = false;

    private IOperateCollect operateCollect;

    private final ManualInputTypeRecorder manualInputTypeRecorder = new ManualInputTypeRecorder();

    private String incomeBank = "";

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private BaseController<IOperateCollect> controller;

    /**
     * incomeBank is read from preferences once, here, with "" as the default, and is not refreshed
     * later.
     */
    public CollectionLocalDataUtil(BaseController<IOperateCollect> controller) {
        this.controller = controller;
        collectionContext = new CollectionContext();
        incomeBank = SPUtils.instance().getString("income_bank", "");
    }

    public void setOperateCollect(IOperateCollect collect) {
        this.operateCollect = collect;
    }

    @NonNull
    public CollectionContext getCollectionContext() {
        return collectionContext;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void clearBatchNo() {
        batchNo = "";
    }

    public String getIncomeBank() {
        return incomeBank;
    }

    /**
     * 手动输入运单类型
     *
     * @param isManualInputType
     */
    public void setManualInputType(boolean isManualInputType) {
        manualInputTypeRecorder.setManualInputType(isManualInputType);
    }

    /**
     * 获取使用的方式
     *
     * @return 扫码方式
     */
    public String getScanType() {
        // Manual input takes priority, so "input" is returned whatever scan mode was applied.
        if (manualInputTypeRecorder.getManualInputType()) {
            return "input";
        }
        return scanMode;
    }

    /**
     * 应用扫描方式
     *
     * @param scanType
     */
    private void applyScanType(String scanType) {
        // Mapping: "mobile" gives normal mode, "station_mobile" gives fast mode with stationFlag
        // true, "PDA" gives pda mode and reads PDA station support from preferences. Any other
        // string changes nothing.
        if ("mobile".equals(scanType)) {
            scanMode = "normal";
            stationFlag = false;
        } else if ("station_mobile".equals(scanType)) {
            scanMode = "fast";
            stationFlag = true;
        } else if ("PDA".equals(scanType)) {
            scanMode = "pda";
            stationFlag = false;
            stationPdaFlag = BizPrefUtils.isSupportStationPDA();
        }
    }

    /**
     * @param scanType mobile手机扫码  station_mobile快速扫码 PDA PDA扫描
     */
    public void initDbData(String scanType) {
        // Applied before the query so that stationFlag is current for the init log below and
        // stationPdaFlag for any requestBatchNo call that follows.
        applyScanType(scanType);
        Disposable disposable = Single.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Boolean, List<WaybillResultModel>>() {
                    @Override
                    public List<WaybillResultModel> apply(Boolean result) throws Exception {
                        List<WaybillResultModel> models = CollectionConvertManager.getInstance().getWaybillResults();
                        // A null result is turned into an empty list, so the count is 0 and the
                        // subscriber takes the request-a-batch path.
                        if (models == null) {
                            models = new ArrayList<>();
                        }
                        getCollectionContext().setCount(models.size());
                        OperateSlsUtils.uploadCollectInit(getCollectionContext(), stationFlag);
                        return models;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<WaybillResultModel>>() {
                               @Override
                               public void accept(List<WaybillResultModel> waybillResultModels) throws Exception {
                                   // Only the first record's batch number is checked; stored
                                   // records are assumed to share one batch.
                                   if ((waybillResultModels == null) || (waybillResultModels.size() == 0)) {
                                       XNLog.i(TAG, "批次号为空（DB里面没有）");
                                       requestBatchNo();
                                   } else {
                                       //获取数据库中批次号 判断是否为空 不为空则保存
                                       String dbBatchNo = waybillResultModels.get(0).getBatchNo();
                                       XNLog.i(TAG, "dbBatchNo: " + dbBatchNo);
                                       if (!StringUtils.isEmpty(dbBatchNo)) {
                                           batchNo = dbBatchNo;
                                       } else {
                                           XNLog.i(TAG, "Have Data but BatchNo Empty");
                                           // A stored list without a batch number is thrown away:
                                           // the list is emptied, the stored waybills are cleared
                                           // and a new batch is requested. The view below then
                                           // gets the empty list.
                                           waybillResultModels.clear();
                                           //清除数据库数据
                                           clearAll();
                                           //重新请求 获取批次号
                                           requestBatchNo();
                                       }
                                   }
                                   // The view gets the list in every success case, but not on
                                   // error, where only a log line is written.
                                   if (operateCollect != null) {
                                       operateCollect.onOperateDBList(waybillResultModels);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                XNLog.e(TAG, "CollectionContentController initDBOperateData failed");
                            }
                        });
        // clearDisposables uses clear(), which leaves the container usable, so this null check
        // only covers a field set to null elsewhere.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }


    /**
     * 获取批次号
     */
    public void requestBatchNo() {
        // With no network only a toast is shown; no batch is created and scanning is not enabled
        // by this call.
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            XNToast.show(R.string.network_error_no_network);
            return;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("unionCode", collectionContext.getUnionCode());
        // "2200" is the same status code passed to the local batch generator in createBatch.
        map.put("status", "2200");
        // The device serial is sent only in PDA station mode, and only when it can be read.
        if (stationPdaFlag) {
            String deviceSn = DeviceUtils.getDeviceSNCode();
            if (!TextUtils.isEmpty(deviceSn)) {
                map.put("deviceSn", deviceSn);
            }
        }
        OperateData.getWaybillCreateBatchNo(map)
                .compose(controller.bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {

                    @Override
                    public void handleNext(BaseResponse response) {
                        if (response == null) {
                            return;
                        }
                        String errorMsg = response.getErrorMsg();
                        String errorCode = response.getErrorCode();

                        // "XNP-6044" only shows a toast, using the server message or a default
                        // text, and creates no batch.
                        if ("XNP-6044".equals(errorCode)) {
                            XNToast.show(TextUtils.isEmpty(errorMsg) ? "套餐余量不足" : errorMsg);
                            return;
                        }
                        // "XNP-6048" shows a server-configured dialog instead of creating a batch;
                        // its left button retries this request.
                        if ("XNP-6048".equals(errorCode)) {
                            handleDialogConfig(response.getData());
                            return;
                        }
                        if (response.getData() == null) {
                            return;
                        }
                        // The data is taken as the batch number through toString(). An empty
                        // string makes createBatch fall back to a local number.
                        String newBatchNo = response.getData().toString();
                        createBatch(newBatchNo);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // On a network failure the current batchNo is passed on. If it is empty,
                        // createBatch builds a local one; if not, createBatch only logs a
                        // duplicate.
                        createBatch(getBatchNo());
                    }
                });
    }

    /**
     * 处理余额不足时返回的弹窗配置
     */
    private void handleDialogConfig(Object dataInfo) {
        if (dataInfo == null) {
            return;
        }
        // Gson reads untyped JSON objects into LinkedTreeMap. Data of any other shape is ignored.
        if (dataInfo instanceof LinkedTreeMap) {
            LinkedTreeMap<String, Object> dataMap = (LinkedTreeMap) dataInfo;
            // Gson stores JSON numbers as Double in untyped maps, hence the double cast. A missing
            // type gives 0, and then no dialog is shown.
            double type = dataMap.get("type") != null ? (double) dataMap.get("type") : 0;
            String title = dataMap.get("title") != null ? (String) dataMap.get("title") : null;
            String content = dataMap.get("content") != null ? (String) dataMap.get("content") : null;
            String buttonOne = dataMap.get("buttonOne") != null ? (String) dataMap.get("buttonOne") : null;
            String buttonTwo = dataMap.get("buttonTwo") != null ? (String) dataMap.get("buttonTwo") : null;
            String linkTwo = dataMap.get("linkTwo") != null ? (String) dataMap.get("linkTwo") : null;
            if (type != 0) {
                CommonDialogConfigInfo commonDialogConfigInfo = new CommonDialogConfigInfo();
                commonDialogConfigInfo.setTitle(title);
                commonDialogConfigInfo.setType(type);
                commonDialogConfigInfo.setContent(content);
                commonDialogConfigInfo.setButtonOne(buttonOne);
                commonDialogConfigInfo.setButtonTwo(buttonTwo);
                commonDialogConfigInfo.setLinkTwo(linkTwo);
                showDialog(commonDialogConfigInfo);
            }
        }

    }

    /**
     * Nothing is shown when the view is gone; the batch request is then left unresolved.
     */
    private void showDialog(CommonDialogConfigInfo configInfo) {
        if (operateCollect == null) {
            return;
        }
        Activity activity = operateCollect.getFragmentActivity();
        // Without an activity the dialog cannot be shown, and nothing is retried.
        if (activity == null) {
            return;
        }
        OperateDialogHelper.showNoMessageDialog(activity, configInfo, new XNSelectAlertDialog.SelectListener() {

            @Override
            public void onRightSelect() {
                // The right button opens the recharge package web page; the left button asks for a
                // batch number again.
                WindvaneRouter.launchWebActivity(activity, Constants.getXnRechargePackageUrl());
            }

            @Override
            public void onLeftSelect() {
                requestBatchNo();
            }
        });
    }


    /**
     * Takes the server batch number, or an empty value, and settles this object's batchNo from it.
     */
    private void createBatch(String batchNo) {
        String batchType = "batchCreateByServer";

        // Example: an empty server value makes batchNo a local number built from the union code
        // and status "2200", logged as "batchCreateByLocal".
        if (TextUtils.isEmpty(batchNo)) {
            //本地生成的批次号
            batchNo = OperateCommonUtil.doBatchNno(collectionContext.getUnionCode(), "2200");
            batchType = "batchCreateByLocal";
        }
        // The generation mode is logged before the duplicate check, so a batch that is rejected
        // below is logged as well.
        OperateSlsUtils.batchGenerationMode("collectionBatchCreate", batchNo, batchType);
        // A batch number already held wins. The new one is only reported in the duplicate-batch
        // log and is not stored, and scanning is not re-enabled.
        if (!TextUtils.isEmpty(this.batchNo)) {
            //如果本地批次号不为空,重复生成批次号了
            XNLog.e(TAG, "本地批次号不为空,重复生成批次号了");
            OperateSlsUtils.createMultipleBatch("collection", batchNo, this.batchNo);
            return;
        }
        this.batchNo = batchNo;
        if (operateCollect != null) {
            // Scanning is enabled only once a batch number is held.
            operateCollect.onUpdateScanEnableResult(true);
        } else {
            XNLog.e(TAG, "mIOperateCollect为空");
        }
    }

    /**
     * getBatchNo() is read when the task runs on the disk thread, not when this method is called,
     * so a batch set in between is used.
     */
    public void saveWaybill(@NonNull final WaybillResultModel model, final int count) {
        Disposable disposable = Schedulers.from(AppExecutors.get().diskIO())
                .scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        CollectionConvertManager.getInstance().saveWaybill(model, getBatchNo(), count, true);
                    }
                });
        compositeDisposable.add(disposable);
    }

    public void stockIn(@NonNull final WaybillResultModel model) {
        // Models without a waybill number are skipped silently.
        if (TextUtils.isEmpty(model.getWaybillNo())) {
            return;
        }
        XNLog.i(TAG, "开始入库！");
        Disposable disposable = Schedulers.from(AppExecutors.get().diskIO())
                .scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        // Same storage call as saveWaybill, but with count 0 and the last flag
                        // false.
                        CollectionConvertManager.getInstance().saveWaybill(model, getBatchNo(), 0, false);
                    }
                });
        compositeDisposable.add(disposable);
        // Logged once the task is scheduled; the write itself runs later on the disk thread.
        XNLog.i(TAG, "入库成功！");
    }

    public void removeWaybill(WaybillResultModel model) {
        if (model == null) {
            return;
        }
        Disposable disposable = Schedulers.from(AppExecutors.get().diskIO())
                .scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        CollectionConvertManager.getInstance().removeWaybill(model);
                    }
                });
        compositeDisposable.add(disposable);
    }

    public void updateWaybillBatch(WaybillResultModel model) {
        if (model == null) {
            return;
        }
        Disposable disposable = Schedulers.from(AppExecutors.get().diskIO())
                .scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        // Stores the model under the batch number current at run time.
                        CollectionConvertManager.getInstance().updateWaybillBatch(model, getBatchNo());
                    }
                });
        compositeDisposable.add(disposable);
    }

    public void clearAll() {
        // Only the context's batch number is reset here; this object's batchNo keeps its value.
        collectionContext.setBatchNum("");
        Disposable disposable = Schedulers.from(AppExecutors.get().diskIO())
                .scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        CollectionConvertManager.getInstance().clearWaybills();
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Builds the scan event as JSON and sends it to the SLS log channel; nothing is sent when
     * pickupModel is null.
     */
    public void sendCollectBarCodeSls(PickupModel pickupModel,
                                      String waybillNo,
                                      int isSwitchPhone,
                                      String resetStartCode,
                                      String scanningType,
                                      int count) {
        if (null == pickupModel) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("waybillNo", waybillNo);
            object.put("batchNum", getBatchNo());
            // Example: isSwitchPhone 1 gives true; 0 or any other value gives false.
            object.put("switchPhone", (isSwitchPhone == 1));
            // Both flags are logged as the strings "true" or "false", while switchPhone is logged
            // as a JSON boolean.
            object.put("stationFlag", String.valueOf(stationFlag)); //快速扫描方式
            object.put("stationPdaFlag", String.valueOf(stationPdaFlag));
            object.put("pickupModel", pickupModel.getMode());
            object.put("startCode", pickupModel.getStartCode());
            object.put("resetStartCode", resetStartCode);
            object.put("scanningType", scanningType);
            object.put("count", count);
            if (stationPdaFlag) {
                object.put("pdaCnDecoder", PdaBarcodeDecodeManager.getCnDecodeResult());
                // Resetting the stored PDA decoder result after reading it means each result is
                // reported with only one scan.
                PdaBarcodeDecodeManager.setCnDecodeResult("");
            }
        } catch (JSONException e) {
        }
        // If a put throws, the fields added before it are still logged.
        XNLog.sls("collectBarCode", "代收入库扫码", object);
    }

    public void sendModifyPhone(UpdatePhoneModel phoneModel) {
        if (null == phoneModel) {
            return;
        }
        // Sends nothing when no phone model is given; the source is reported as "collection".
        OperatePhoneSlsUtil.modifyPhone(phoneModel, stationFlag, "collection");
    }

    public void clearDisposables() {
        if (compositeDisposable != null) {
            // clear() disposes pending storage tasks and the initial load, but keeps the container
            // usable for later adds. The batch request is bound to the controller's lifecycle
            // instead.
            compositeDisposable.clear();
        }
    }

}
