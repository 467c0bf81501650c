/*
 * Holds the local state of a mixed delivery scan session and drives its startup. That state is the
 * batch number, the delivery type, and the selected site and courier kept in a
 * DeliveryMixScanContext. loadOperateData reads stored waybill results on an io thread and hands
 * them to handleOperateDbList on the main thread. handleOperateDbList reuses or creates a batch
 * number, gives the list to the view, then starts a chain of network calls: station list, default
 * site list, and courier list. Disk writes run on the diskIO executor, and their disposables join
 * the CompositeDisposable that clearDisposables clears. setView must precede loadOperateData, and
 * the async write methods must follow it, since those steps read the view and the disposable
 * container.
 */
package com.jaldedor.android.operate.delivery.util;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.NodeEmployeeVerifyModel;
import com.jaldedor.android.operate.delivery.internel.IDeliveryMixScanView;
import com.jaldedor.android.operate.delivery.model.MixSiteDefaultModel;
import com.jaldedor.android.operate.delivery.model.MixSitePersonModel;
import com.jaldedor.android.operate.helper.ManualInputTypeRecorder;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.EmployeeItemModel;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.context.DeliveryMixScanContext;
import com.jaldedor.android.operate.operate.domain.manager.DeliveryMixScanConvertManager;
import com.jaldedor.android.operate.operate.helper.OperateBatchNumCreateHelper;
import com.jaldedor.android.operate.utils.pda.PdaBarcodeDecodeManager;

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
 * Shared per-screen helper: the controller ties each network call to the screen's lifetime through
 * bindUntilDestroy, and the view receives every result.
 */
public class MixScanLocalDataUtil {

    private static final String TAG = "MixScanLocalDataUtil";

    /**
     * One-shot flag: resolveDeliveryType consumes it, so a manual input marks only the next
     * operation.
     */
    private final ManualInputTypeRecorder manualInputTypeRecorder = new ManualInputTypeRecorder();
    private BaseController<IDeliveryMixScanView> controller;
    private IDeliveryMixScanView view;

    private String lastScanCode;
    /**
     * Set by updateDeliveryType from the entrance; an unrecognized entrance leaves it unchanged,
     * which on the first load means null.
     */
    private String deliveryType;

    /**
     * The save tasks read this from diskIO threads through getBatchNo, so volatile makes the
     * latest assignment visible there.
     */
    private volatile String batchNo;
    /**
     * Created on the first createBatchNumber and reused after that, so the activity and PDA flag
     * it was built with stay fixed for later calls.
     */
    private OperateBatchNumCreateHelper batchNumCreateHelper;

    // PDA主机标识
    private boolean stationPdaEnabled;

    // 组合条件
    private DeliveryMixScanContext scanContext;

    // 异步任务
    private CompositeDisposable compositeDisposable;

    public MixScanLocalDataUtil(BaseController<IDeliveryMixScanView> controller) {
        this.controller = controller;
        this.scanContext = new DeliveryMixScanContext();
    }

    public void setView(IDeliveryMixScanView view) {
        this.view = view;
    }

    /**
     * Recreates the context if it is null, so callers can use the result without a null check.
     */
    public DeliveryMixScanContext getScanContext() {
        if (null == scanContext) {
            scanContext = new DeliveryMixScanContext();
        }
        return scanContext;
    }

    public String getLastScanCode() {
        return lastScanCode;
    }

    public void setManualInputFlag(boolean flag) {
        manualInputTypeRecorder.setManualInputType(flag);
    }

    /**
     * Returns "input" once after setManualInputFlag(true) and resets the flag. For example, with a
     * "mobile" entrance the first call gives "input" and the next gives "normal".
     */
    public String resolveDeliveryType() {
        if (manualInputTypeRecorder.getManualInputType()) {
            manualInputTypeRecorder.setManualInputType(false);
            return "input";
        }
        return deliveryType;
    }

    public String getBatchNo() {
        return batchNo;
    }

    /**
     * Uses an empty string rather than null; the batch callback treats an empty value as unset, so
     * the next created batch is accepted.
     */
    public void clearBatchNo() {
        batchNo = "";
    }

    /**
     * stationPdaEnabled is refreshed only for the "PDA" entrance; the other entrances keep
     * whatever value it already had.
     */
    private void updateDeliveryType(String entrance) {
        if ("mobile".equals(entrance)) {
            deliveryType = "normal";
        } else if ("station_mobile".equals(entrance)) {
            deliveryType = "fast";
        } else if ("PDA".equals(entrance)) {
            deliveryType = "pda";
            stationPdaEnabled = BizPrefUtils.isSupportStationPDA();
        }
    }

    public void loadOperateData(String entrance) {
        updateDeliveryType(entrance);
        // Both the stored-result query and the map run on the io scheduler, and only the delivery
        // to handleOperateDbList switches to the main thread.
        Disposable disposable = Single.just(true).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Function<Boolean, List<WaybillResultModel>>() {
            @Override
            public List<WaybillResultModel> apply(Boolean aBoolean) throws Exception {
                List<WaybillResultModel> listResults = DeliveryMixScanConvertManager.getInstance().listResults();
                // A null query result is turned into an empty list, so handleOperateDbList takes
                // the create-new-batch path.
                if (null == listResults) {
                    listResults = new ArrayList<>();
                }
                return listResults;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<WaybillResultModel>>() {
            @Override
            public void accept(List<WaybillResultModel> waybillResultModels) throws Exception {
                applyList(waybillResultModels);
            }

            private void applyList(List<WaybillResultModel> waybillResultModels) throws Exception {
                handleOperateDbList(waybillResultModels);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleLoadFailure(throwable);
            }

            private void handleLoadFailure(Throwable throwable) throws Exception {
                XNLog.e(TAG, "DeliveryMixScan initDBOperateData failed");
                // A failed read is handled like an empty table: a new batch is created and the
                // view still receives a callback.
                handleOperateDbList(null);
            }
        });
        // The container is created only here, so asyncSaveWaybill and the other async methods
        // depend on loadOperateData having run first.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * Only the first stored result's batch number is checked, on the basis that every row in the
     * table shares one batch.
     */
    private void handleOperateDbList(List<WaybillResultModel> result) {
        if (null == result || result.size() == 0) {
            // 数据库没有数据时，直接创建批次号
            getScanContext().setResetCode(0);
            createBatchNumber();
        } else {
            // 有数据时复用其批次号，批次号为空则清表后重新创建
            WaybillResultModel firstItem = result.get(0);
            String batchNo = firstItem.getBatchNo();
            if (!StringUtils.isEmpty(batchNo)) {
                this.batchNo = batchNo;
            } else {
                XNLog.i(TAG, "Have Data but BatchNo Empty");
                // The list is emptied in place, so the view receives an empty list rather than
                // rows with no batch. rebuildOperateData clears batchNo before createBatchNumber
                // runs, so the callback will accept the new batch.
                result.clear();
                rebuildOperateData();
                createBatchNumber();
            }
        }

        // The node code restored in the scan context is pushed to the user's delivery unicode
        // before the view is told.
        if (!TextUtils.isEmpty(getScanContext().getNodeCode())) {
            XNUser.getInstance().setDeliveryUnicode(getScanContext().getNodeCode());
        }

        if (null != view) {
            view.onOperateDBList(result, getScanContext());
        }
        // Runs on every path, including after a failed database read, so the site list always
        // refreshes after loading.
        requestMixScanStationList();
    }

    /**
     * The view must already be set the first time this runs, because the helper is built from its
     * activity. The new batch arrives later through batchCreateCallback.
     */
    public void createBatchNumber() {
        if (batchNumCreateHelper == null) {
            Activity fragmentActivity = view.getFragmentActivity();
            batchNumCreateHelper = new OperateBatchNumCreateHelper(fragmentActivity, stationPdaEnabled, batchCreateCallback);
        }
        batchNumCreateHelper.createBatchNo(getScanContext().getUnionCode(), "2100");
    }

    public void requestMixScanStationList() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("scCode", XNUser.getInstance().getUnionCode());
        OperateData.getMixScanStationList(params).compose(controller.bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<List<SiteModel>>>() {
            @Override
            public void handleNext(BaseResponse<List<SiteModel>> response) {
                if (null != view && null != response) {
                    // The default site list is requested first on success and also in handleError,
                    // so it loads whether or not the station call works.
                    requestMixSiteDefaultList();

                    List<SiteModel> list = response.getData();
                    int siteSize = null == list ? 0 : list.size();
                    boolean isEmpty = TextUtils.isEmpty(getScanContext().getNodeCode());
                    // checkSiteValid returns true when the saved node code must be dropped, not
                    // when it is valid.
                    boolean isResult = checkSiteValid(list, getScanContext().getNodeCode());

                    // Trace: an empty list, or a saved code that checkSiteValid rejects, clears
                    // the site. Exactly one site with no saved code selects that site
                    // automatically. In every other case the saved site is kept.
                    if (siteSize == 0 || isResult) {
                        setCurrentSite(null);
                    } else if (siteSize == 1 && isEmpty) {
                        // 自动设置
                        SiteModel siteModel = list.get(0);
                        setCurrentSite(siteModel);
                    }
                    view.onSiteListResult(list, response.getErrorMsg());

                    // 最后单个加载小件员信息
                    if (siteSize == 1 || !isEmpty) {
                        // Runs when there is one site or a code was saved. If the site was just
                        // cleared, departId is empty and requestDeliveryPersonList returns at
                        // once.
                        requestDeliveryPersonList(1);
                    }
                }
            }

            @Override
            public void handleError(Throwable t) {
                requestMixSiteDefaultList();
            }
        });
    }

    /**
     * Shows a toast whenever it returns true. An empty code or an empty list gives false, meaning
     * keep, with no toast.
     */
    public boolean checkSiteValid(List<SiteModel> list, String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        if (null == list || list.size() == 0) {
            return false;
        }
        SiteModel siteModel = list.get(0);
        if (null == siteModel) {
            return false;
        }
        // For an auto-match code only the first list entry's isMatchStation is checked; a false
        // there means the auto-matched station is offline.
        if (MixSitePersonModel.isAutoSideCode(code)) {
            boolean isResult = !siteModel.isMatchStation();
            if (isResult) {
                XNToast.show("自动匹配站点已下线，请重新选择！");
            }
            return isResult;
        }
        boolean isMatch = false;
        // Other codes are matched case-insensitively against every non-null site; no match gives
        // true and a toast.
        for (SiteModel site : list) {
            if (null == site) continue;
            if (code.equalsIgnoreCase(site.getNodeCode())) {
                isMatch = true;
                break;
            }
        }
        if (!isMatch) {
            XNToast.show("当前站点已下线，请重新选择！");
        }
        return !isMatch;
    }

    /**
     * Always asks for the first page of 10 default sites; errors are ignored, so the view gets no
     * call on failure.
     */
    public void requestMixSiteDefaultList() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("scCode", XNUser.getInstance().getUnionCode());
        params.put("pageNum", 1);
        params.put("pageSize", 10);

        OperateData.getMixScanDefaultSiteList(params).compose(controller.bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<MixSiteDefaultModel>>() {
            @Override
            public void handleNext(BaseResponse<MixSiteDefaultModel> response) {
                if (null != view && null != response) {
                    view.onNewMixSiteResult(response.getData());
                }
            }

            @Override
            public void handleError(Throwable t) {

            }
        });
    }

    /**
     * 加载小件员数据
     *
     * @param page 当前页码
     */
    public void requestDeliveryPersonList(int page) {
        // departId comes from setCurrentSite, so courier lists load only once a site with a
        // department is selected.
        if (TextUtils.isEmpty(getScanContext().getDepartId())) {
            return;
        }
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("departmentId", getScanContext().getDepartId());
        // Page values are sent as strings here, while requestMixSiteDefaultList sends integers.
        params.put("pageSize", "10");
        params.put("pageNum", String.valueOf(page));
        params.put("unionCode", XNUser.getInstance().getUnionCode());

        OperateData.getPersonList(params).compose(controller.bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<DeliveryPersonModel>>() {
            @Override
            public void handleNext(BaseResponse<DeliveryPersonModel> response) {
                if (null != view && null != response) {
                    String errorMsg = response.getErrorMsg();
                    DeliveryPersonModel personModel = response.getData();
                    if (null == personModel) {
                        view.onDeliverPersonResult(null, errorMsg);
                        return;
                    }

                    int personSize = null == personModel.getEmployeeInfoList() ? 0 : personModel.getEmployeeInfoList().size();
                    // A courier is chosen automatically only when none is set and the returned
                    // page holds exactly one courier.
                    if (TextUtils.isEmpty(getScanContext().getEmployeeId()) && personSize == 1) {
                        EmployeeItemModel personData = personModel.getEmployeeInfoList().get(0);
                        setEmployeeInfo(personData.getEmployeeId(), personData.getEmployeeName());
                    }
                    view.onDeliverPersonResult(personModel, errorMsg);
                }
            }

            @Override
            public void handleError(Throwable t) {

            }
        });
    }

    /**
     * 进行扫站点二维码处理
     *
     * @param content 站点信息
     */
    public void requestScanSiteEmployeeVerify(String content) {
        if (TextUtils.isEmpty(content) || null == view) {
            return;
        }

        String nodeCode = "";
        String employId = "";

        // The code must split on "-" into exactly two parts, node code then employee id. Input
        // with no dash, or with more than one dash, falls through to the "站点错误" result.
        String[] splitArray = content.split("-");
        if (splitArray.length == 2) {
            nodeCode = splitArray[0];
            employId = splitArray[1];

            TreeMap<String, Object> params = new TreeMap<>();
            params.put("operateUnionCode", XNUser.getInstance().getUnionCode());
            params.put("toUnionCode", nodeCode);
            params.put("toPostmanId", employId);

            OperateData.checkNodeEmployeeVerify(params).compose(controller.bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<NodeEmployeeVerifyModel>>() {
                @Override
                public void handleNext(BaseResponse<NodeEmployeeVerifyModel> response) {
                    if (null == response) {
                        view.onNodeEmployeeVerify(false, "");
                        return;
                    }
                    String code = response.errorCode;
                    String msg = response.errorMsg;
                    NodeEmployeeVerifyModel data = response.getData();
                    // Success needs error code "40" and non-null data. The returned station and
                    // courier then overwrite the current selection, and each is applied only if
                    // present.
                    if ("40".equals(code) && null != data) {
                        SiteModel toStation = data.getToStation();
                        EmployeeItemModel toPostman = data.getToPostman();
                        if (null != toStation) {
                            setCurrentSite(toStation);
                        }
                        if (null != toPostman) {
                            setEmployeeInfo(toPostman.getEmployeeId(), toPostman.getEmployeeName());
                        }
                        view.onNodeEmployeeVerify(true, "");
                    } else {
                        view.onNodeEmployeeVerify(false, msg);
                    }
                }

                @Override
                public void handleError(Throwable t) {
                    view.onNodeEmployeeVerify(false, "请求失败");
                }
            });
        } else {
            view.onNodeEmployeeVerify(false, "站点错误");
        }
        // Logged on every path that reaches here; on a malformed code both ids are still empty
        // strings.
        XNLog.i(TAG, "requestScanSiteEmployeeId " + content + " nodeCode = "
                + nodeCode + " employeeId = " + employId);
    }


    /**
     * 设置当前扫描上下文上的站点信息
     *
     * @param siteModel 站点实体
     */
    public void setCurrentSite(SiteModel siteModel) {
        // A null site clears the code, name and department id. The delivery unicode and
        // scUnionCode change only for a non-empty code, so clearing leaves their earlier values.
        String code = null == siteModel ? "" : siteModel.getNodeCode();
        getScanContext().setNodeCode(code);
        getScanContext().setNodeName(null == siteModel ? "" : siteModel.getNodeName());
        getScanContext().setDepartId(null == siteModel ? "" : siteModel.getDepartId());

        if (!TextUtils.isEmpty(code)) {
            XNUser.getInstance().setDeliveryUnicode(code);
            getScanContext().setScUnionCode(XNUser.getInstance().getUnionCode());
        }

    }

    /**
     * 设置扫描上下文上的小件员信息
     *
     * @param employeeId   小件员编码
     * @param employeeName 小件员名称
     */
    public void setEmployeeInfo(String employeeId, String employeeName) {
        getScanContext().setEmployeeId(employeeId);
        getScanContext().setEmployeeName(employeeName);
    }

    /**
     * 异步存储运单信息
     *
     * @param waybill 运单实体
     */
    public void asyncSaveWaybill(@NonNull final WaybillResultModel waybill) {
        // getBatchNo is read when the task runs, not when it is queued, so a batch set in between
        // is the one saved. The true flag separates a new save from asyncUpdateWaybill's false.
        Disposable disposable = Schedulers.from(AppExecutors.get().diskIO()).scheduleDirect(new Runnable() {
            @Override
            public void run() {
                DeliveryMixScanConvertManager.getInstance().saveResult(waybill, getBatchNo(), true);
            }
        });
        compositeDisposable.add(disposable);
    }


    /**
     * 异步存储运单信息
     *
     * @param waybill 运单实体
     */
    public void asyncUpdateWaybill(@NonNull final WaybillResultModel waybill) {
        // Updates without a waybill number are dropped before any disk work is queued.
        if (TextUtils.isEmpty(waybill.getWaybillNo())) {
            return;
        }
        Disposable disposable = Schedulers.from(AppExecutors.get().diskIO()).scheduleDirect(new Runnable() {
            @Override
            public void run() {
                DeliveryMixScanConvertManager.getInstance().saveResult(waybill, getBatchNo(), false);
            }
        });
        compositeDisposable.add(disposable);
    }

    /**
     * 异步清除运单信息
     *
     * @param waybill 运单实体
     */
    public void asyncConvertWaybill(final WaybillResultModel waybill) {
        if (waybill == null) {
            return;
        }

        // Removes the stored result on the diskIO executor; a null waybill queues nothing.
        Disposable disposable = Schedulers.from(AppExecutors.get().diskIO()).scheduleDirect(new Runnable() {
            @Override
            public void run() {
                DeliveryMixScanConvertManager.getInstance().removeResult(waybill);
            }
        });
        compositeDisposable.add(disposable);
    }


    /**
     * 异步更新运单信息
     *
     * @param waybill 运单实体
     */
    public void asyncConvertWaybillWithBatch(final WaybillResultModel waybill) {
        if (waybill == null) {
            return;
        }

        Disposable disposable = Schedulers.from(AppExecutors.get().diskIO()).scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // Merges the waybill with the batch number current when the task runs.
                DeliveryMixScanConvertManager.getInstance().mergeResult(waybill, getBatchNo());
            }
        });
        compositeDisposable.add(disposable);
    }

    /**
     * 清除表
     */
    public void rebuildOperateData() {
        // The batch number is cleared at once on the calling thread, while the table clear only
        // runs later on diskIO.
        clearBatchNo();
        Disposable disposable = Schedulers.from(AppExecutors.get().diskIO()).scheduleDirect(new Runnable() {
            @Override
            public void run() {
                DeliveryMixScanConvertManager.getInstance().clearResults();
            }
        });
        compositeDisposable.add(disposable);
    }

    /**
     * 灯条接入进行日志收集
     *
     * @param data    扫码数据
     * @param type    扫描类型
     * @param context 当前的取件模式
     **/
    public void logBarcodeScan(TreeMap<String, Object> data, int type, PickupModel context) {
        // Nothing is logged unless both the scan data and the pickup model are present.
        if (null != context && null != data) {
            JSONObject info = new JSONObject();
            try {
                info.put("waybillNo", data.get("waybillNo"));
                // The batch number is read from the "batchNo" key but written under "batchNum".
                info.put("batchNum", data.get("batchNo"));
                info.put("stationPdaFlag", String.valueOf(stationPdaEnabled));
                info.put("scanningType", data.get("scanningType"));
                info.put("count", data.get("count"));
                // switchPhone is true only when type equals 1.
                info.put("switchPhone", type == 1);
                info.put("rfid", data.get("rfid"));
                // Records whether the "matchStation" key exists, not its value.
                info.put("autoMatchStation", data.containsKey("matchStation"));
                info.put("pickupModel", context.getMode());

                info.put("startCode", context.getStartCode());
                info.put("resetStartCode", data.get("resetStartCode"));

                if (stationPdaEnabled) {
                    info.put("pdaCnDecoder", PdaBarcodeDecodeManager.getCnDecodeResult());
                    // The stored decode result is reset after it is read, so each log entry
                    // carries only the result since the previous one.
                    PdaBarcodeDecodeManager.setCnDecodeResult("");
                }
            } catch (JSONException ignored) {
            }
            // Sent even if a put failed, because the JSONException is swallowed and the partly
            // filled object is still logged.
            XNLog.sls("deliveryMixBarCode", "灯条绑定扫码", info);
        }
    }

    /**
     * 结束当前逻辑
     */
    public void clearDisposables() {
        // clear disposes the pending tasks but keeps the container usable, so later async calls
        // can still add to it.
        if (null != compositeDisposable) {
            compositeDisposable.clear();
        }
    }

    private OperateBatchNumCreateHelper.IBatchCreateCallback batchCreateCallback = new
            OperateBatchNumCreateHelper.IBatchCreateCallback() {
                @Override
                public void onBatchCreated(String newBatch) {
                    // Takes the new batch only when none is held and the new one is not empty. A
                    // batch already reused from the database therefore wins over a late callback.
                    if (TextUtils.isEmpty(batchNo) && !TextUtils.isEmpty(newBatch)) {
                        batchNo = newBatch;
                    }
                }
            };
}
