/*
 * Keeps the state of one delivery scanning session: scan mode, batch number, and the chosen site
 * and employee held in a DeliveryContext. It links that state to local storage through
 * DeliveryConvertManager and to server endpoints through OperateData. initDbOperateData loads
 * stored waybill results on an io thread and hands them to the view on the main thread. It then
 * settles the batch number from the first record, from the context, or through requestBatchNo,
 * whose generateBatchNo falls back to a locally built number. Database writes run on the app
 * background executor, and their disposables, like the two Single chains, go into one
 * CompositeDisposable that clearDisposables empties. Network calls are bound to the controller's
 * destroy event instead.
 */
package com.jaldedor.android.operate.controller;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.controller.view.IDeliveryContentView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.DirectSiteModel;
import com.jaldedor.android.operate.data.model.NodeEmployeeVerifyModel;
import com.jaldedor.android.operate.helper.ManualInputTypeRecorder;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.EmployeeItemModel;
import com.jaldedor.android.operate.model.ReplaceCodeModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.context.DeliveryContext;
import com.jaldedor.android.operate.operate.domain.manager.DeliveryConvertManager;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.pda.PdaBarcodeDecodeManager;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryLocalDataUtil {
    private static final String TAG = "DeliveryLocalDataUtil";
    /**
     * Set through setView and may be null. Most result callbacks check it and skip the view update
     * when it is missing.
     */
    private IDeliveryContentView view;
    
    private BaseController<IDeliveryContentView> controller;
    /**
     * Set only by applyScanMode ("station_mobile" gives true) and reported in the init upload and
     * in logDeliveryScan.
     */
    private Boolean stationFlag = false; /* 站点模式 */
    /**
     * Stays null until applyScanMode sees one of its three known types. getScanMode overrides it
     * with "input" while manual input is recorded.
     */
    private String scanMode; /* 扫描模式 */
    /**
     * Empty or null means no batch yet. generateBatchNo assigns a new number only in that state,
     * so the first batch number assigned wins until clearBatchNo resets it.
     */
    private String batchNo; /* 批次号 */
    /**
     * Refreshed only when the scan type is "PDA". When true, requestBatchNo adds the device serial
     * and logDeliveryScan adds the decode result.
     */
    private boolean supportStationPda;
    private final ManualInputTypeRecorder manualInputTypeRecorder = new ManualInputTypeRecorder();
    @NonNull
    private DeliveryContext deliveryContext;
    private int siteType;
    private String unionCode;
    /**
     * Read once from preferences at construction and then only returned, so later preference
     * changes are not seen here.
     */
    private String savedScanCode;

    private CompositeDisposable disposables;

    /**
     * An empty uid, or one equal to the logged-in user id, builds the context from the user's own
     * union code; any other uid is passed to DeliveryContext as is. The unionCode field is a
     * snapshot of the user's code, and getUnionCode falls back to the context when that snapshot
     * is empty.
     */
    public DeliveryLocalDataUtil(BaseController<IDeliveryContentView> controller, String uid) {
        if (TextUtils.isEmpty(uid) || uid.equals(XNLogin.getUserId())) {
            deliveryContext = new DeliveryContext(XNUser.getInstance().getUnionCode());
        } else {
            deliveryContext = new DeliveryContext(uid);
        }
        disposables = new CompositeDisposable();
        this.controller = controller;
        savedScanCode = SPUtils.instance().getString("scan_codew", "");
        unionCode = XNUser.getInstance().getUnionCode();
        siteType = XNUser.getInstance().getSiteType();
    }

    public void setView(IDeliveryContentView view) {
        this.view = view;
    }

    @NonNull
    public DeliveryContext getContext() {
        return deliveryContext;
    }

    public String getSavedScanCode() {
        return savedScanCode;
    }

    public void setManualInput(boolean isManualInput) {
        manualInputTypeRecorder.setManualInputType(isManualInput);
    }

    /**
     * Manual input takes priority over the mode chosen by applyScanMode. For example, a "PDA"
     * session with manual input recorded reports "input" instead of "pda".
     */
    public String getScanMode() {
        if (manualInputTypeRecorder.getManualInputType()) {
            return "input";
        }
        return scanMode;
    }

    public String getBatchNo() {
        return batchNo;
    }

    /**
     * Resetting to "" lets the next generateBatchNo call assign a fresh number instead of treating
     * it as a duplicate.
     */
    public void clearBatchNo() {
        batchNo = "";
    }

    public String getUnionCode() {
        // Lazily fills an empty snapshot from the context, so the later calls reuse the cached
        // value.
        if (StringUtils.isEmpty(unionCode)) {
            unionCode = deliveryContext.getUnionCode();
        }
        return unionCode;
    }

    /**
     * An unknown scan type leaves scanMode, stationFlag and supportStationPda as they were.
     * Switching from "PDA" to "mobile" also keeps the earlier supportStationPda value.
     */
    private void applyScanMode(final String scanCodeType) {
        if ("mobile".equals(scanCodeType)) {
            scanMode = "normal";
            stationFlag = false;
        } else if ("station_mobile".equals(scanCodeType)) {
            scanMode = "fast";
            stationFlag = true;
        } else if ("PDA".equals(scanCodeType)) {
            scanMode = "pda";
            stationFlag = false;
            supportStationPda = BizPrefUtils.isSupportStationPDA();
        }
    }

    public void initDbOperateData(final String scanCodeType, final String unionCode) {
        // Must run before the background work, because the map step reads stationFlag for the init
        // upload.
        applyScanMode(scanCodeType); /* 模式设置 */

        Disposable disposable = Single.just(true).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new Function<Boolean, List<WaybillResultModel>>() {
                @Override
                public List<WaybillResultModel> apply(Boolean aBoolean) throws Exception {
                    List<WaybillResultModel> list = DeliveryConvertManager.getInstance().findWaybillResults(unionCode);
                    // A null result becomes an empty list, so the count is 0 and the main-thread
                    // step goes straight to requesting a batch number.
                    list = list == null ? new ArrayList<WaybillResultModel>() : list;
                    deliveryContext.setCount(list.size());
                    OperateSlsUtils.uploadDeliveryInit(deliveryContext, stationFlag);
                    return list;

                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<List<WaybillResultModel>>() {

                @Override
                public void accept(List<WaybillResultModel> list) throws Exception {
                    // Runs after the database read, using whatever node code the context holds at
                    // that moment.
                    XNUser.getInstance().setDeliveryUnicode(deliveryContext.getNodeCode());
                    if (view != null) {
                        view.onOperateDBList(list, true);
                    }

                    // Batch order: first record's batch, then the context batch, then the network.
                    // For example, with records present but an empty batch on the first, and a
                    // context batch "B7", batchNo becomes "B7" and no request is made.
                    if ((list != null) && (list.size() != 0)) { /* 取第一条数据的批次号 */

                        String batchNo1 = list.get(0).getBatchNo();
                        if (!StringUtils.isEmpty(batchNo1)) {
                            batchNo = batchNo1;
                        } else {
                            String context_bno = deliveryContext.getBatchNum();
                            if (!StringUtils.isEmpty(context_bno)) { /* 使用 context 中的批次号 并写回本地数据 */
                                batchNo = context_bno;
                                // The context batch is consumed here so it is not picked up twice,
                                // and scheduleBatchSave writes it back to the stored rows for this
                                // union code.
                                deliveryContext.setBatchNum("");
                                scheduleBatchSave(context_bno, unionCode);
                            } else { /* 还没有 请求网络生成 */
                                requestBatchNo();
                            }
                        }
                    } else {
                        /* 本地无数据 请求网络生成批次号 */
                        requestBatchNo();
                    }
                }
            }, new Consumer<Throwable>() {

                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On failure only a log is written; batchNo stays unset and the view gets no
                    // list.
                    XNLog.e(TAG, "DeliveryContentController initDBOperateData failed");
                }
            });

        disposables.add(disposable);
    }

    public void requestBatchNo() {

        // Without a network this returns after the toast and assigns no batch, not even a local
        // one; the local fallback runs only on a request error.
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            XNToast.show(R.string.network_error_no_network);
            return;
        }

        TreeMap<String, Object> map = new TreeMap<>();
        map.put("unionCode", getUnionCode());
        map.put("status", "2100");

        // The device serial is sent only in station PDA mode and only when the device reports a
        // non-empty serial.
        if (supportStationPda) {
            String deviceSN = DeviceUtils.getDeviceSNCode();
            if (!TextUtils.isEmpty(deviceSN)) {
                map.put("deviceSn", deviceSN);
            }
        }

        OperateData.getWaybillCreateBatchNo(map)
            .compose(controller.bindUntilDestroy())
            .subscribe(new NetworkObserver<BaseResponse>() {

                @Override
                public void handleNext(BaseResponse baseResponse) {
                    if (baseResponse == null) {
                        return;
                    }

                    String errorMsg = baseResponse.getErrorMsg();
                    String errorCode = baseResponse.getErrorCode();
                    // For this error code the toast shows the server message, or a default text
                    // when the message is empty. No batch is assigned and no local fallback is
                    // tried.
                    if ("XNP-6044".equals(errorCode)) {
                        XNToast.show(TextUtils.isEmpty(errorMsg) ? "套餐余量不足" : errorMsg);
                        return;
                    }

                    // A response with null data also leaves batchNo unset without a local
                    // fallback.
                    if (baseResponse.getData() == null) {
                        return;
                    }

                    String batchNo1 = baseResponse.getData().toString();
                    XNLog.i(TAG, "net success batch:" + batchNo1);
                    generateBatchNo(batchNo1);
                }

                @Override
                public void handleError(Throwable e) {
                    // Passes the current batchNo. When it is empty, generateBatchNo builds a local
                    // number; when a batch already exists, the duplicate branch only logs it.
                    generateBatchNo(getBatchNo()); // 网络请求失败 用本地生成
                }
            });
    }

    /**
     * An empty argument is replaced by OperateCommonUtil.doBatchNno for the union code, and the
     * source label records which path produced the number.
     */
    private void generateBatchNo(String from_server_br) {

        String batchno = from_server_br;
        String batchNo_Source = "batchCreateByServer";
        if (TextUtils.isEmpty(batchno)) {
            /* 没请求到 本地生成 */
            batchno = OperateCommonUtil.doBatchNno(getUnionCode(), "2100");
            batchNo_Source = "batchCreateByLocal";
        }

        // The generation source is reported before the duplicate check, so it is logged even when
        // the new number is then discarded.
        OperateSlsUtils.batchGenerationMode("deliveryBatchCreate", batchno, batchNo_Source);

        // An existing batch is kept. The extra number is only reported along with the current one,
        // and scanning is not re-enabled here.
        if (!TextUtils.isEmpty(batchNo)) { /* 已有批次号 重复生成 */
            XNLog.e(TAG, "本地批次号不为空,重复生成批次号了");
            OperateSlsUtils.createMultipleBatch("deliver", batchno, batchNo);
            return;
        }

        batchNo = batchno;
        if (view != null) {
            // Scanning is re-enabled only once a batch number has actually been assigned.
            view.reSetScanEnabled(true);
        }
    }

    /**
     * Sends the user's site type. When exactly one site comes back it is applied to the context
     * before the view sees the full list; errors are ignored and the view is not told.
     */
    public void requestStationCodes() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("unionCode", getUnionCode());
        map.put("type", siteType);

        OperateData.getStationCodeList(map)
            .compose(controller.bindUntilDestroy())
            .subscribe(new NetworkObserver<BaseResponse<List<SiteModel>>>() {
                @Override
                public void handleNext(BaseResponse<List<SiteModel>> baseResponse) {
                    if (view == null || baseResponse == null) {
                        return;
                    }
                    List<SiteModel> siteList = baseResponse.getData();
                    if (siteList != null && siteList.size() == 1) {
                        SiteModel site = siteList.get(0);
                        if (site != null) {
                            setDeliverySite(site.getNodeCode(), site.getNodeName(), site.getDepartId());
                        }
                    }
                    view.onSiteListResult(siteList, baseResponse.getErrorMsg());
                }

                @Override
                public void handleError(Throwable e) {

                }
            });
    }

    /**
     * Fetches ten employees per page for the department in the context. Unlike the other requests,
     * it uses the user's union code directly rather than getUnionCode.
     */
    public void requestDeliverPersons(int pageNum) {

        TreeMap<String, Object> map = new TreeMap<>();
        map.put("departmentId", deliveryContext.getDepartId());
        map.put("pageSize", "10");
        map.put("pageNum", String.valueOf(pageNum));
        map.put("unionCode", XNUser.getInstance().getUnionCode());

        OperateData.getPersonList(map)
            .compose(controller.bindUntilDestroy())
            .subscribe(new NetworkObserver<BaseResponse<DeliveryPersonModel>>() {
                @Override
                public void handleNext(BaseResponse<DeliveryPersonModel> baseResponse) {
                    if (view == null || baseResponse == null) {
                        return;
                    }

                    String errorMsg = baseResponse.getErrorMsg();
                    DeliveryPersonModel personModel = baseResponse.getData();
                    if (personModel == null) {
                        view.onDeliverPersonResult(null, errorMsg);
                        return;
                    }
                    List<EmployeeItemModel> employeeItems = personModel.getEmployeeInfoList();
                    // With no employee chosen yet, a single returned employee is selected
                    // automatically. Otherwise the selection is cleared so the view must ask the
                    // user to pick.
                    if (TextUtils.isEmpty(deliveryContext.getEmployeeId())) { /* 第一次取 */
                        /* 只有一個時 自動選中 */
                        if (employeeItems.size() == 1) {
                            EmployeeItemModel item = employeeItems.get(0);
                            deliveryContext.setEmployeeId(item.getEmployeeId());
                            deliveryContext.setEmployeeName(item.getEmployeeName());
                        } else {
                            deliveryContext.setEmployeeId("");
                            deliveryContext.setEmployeeName("");
                        }
                    } else {
                        /* 已选过人员 同步当前人员信息 */
                        if (employeeItems.size() > 0) {
                            syncPersons(employeeItems);
                        }
                    }
                    view.onDeliverPersonResult(personModel, errorMsg);
                }

                @Override
                public void handleError(Throwable e) {

                }
            });
    }

    /**
     * Does nothing unless both name and id are set. Items are checked in list order, name first,
     * and the first item matching name or id ends the scan. For example, context ("Li", "7")
     * against the item ("Li", "9") changes the id to "9"; against ("Wu", "7") it changes the name
     * to "Wu".
     */
    private void syncPersons(List<EmployeeItemModel> employeeItems) {
        String name = deliveryContext.getEmployeeName();
        String id = deliveryContext.getEmployeeId();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(id)) {
            boolean personExist = false;
            for (EmployeeItemModel ms : employeeItems) {
                if (name.equals(ms.getEmployeeName())) {
                    personExist = true;
                    if (!id.equals(ms.getEmployeeId())) {
                        deliveryContext.setEmployeeId(ms.getEmployeeId());
                    }
                    break;
                } else if (id.equals(ms.getEmployeeId())) {
                    /* 工号相同 姓名不同时更新姓名 */
                    if (!name.equals(ms.getEmployeeName())) {
                        deliveryContext.setEmployeeName(ms.getEmployeeName());
                    }
                    personExist = true;
                    break;
                }
            }
            // No match: adopt the only employee when the page has exactly one, otherwise clear
            // both fields.
            if (!personExist) {
                if (employeeItems.size() == 1) {
                    EmployeeItemModel ms = employeeItems.get(0);
                    deliveryContext.setEmployeeId(ms.getEmployeeId());
                    deliveryContext.setEmployeeName(ms.getEmployeeName());
                } else {
                    deliveryContext.setEmployeeId("");
                    deliveryContext.setEmployeeName("");
                }
            }
        }
    }

    /**
     * Expects a scanned code of exactly two parts around one hyphen. "S01-1234" gives node "S01"
     * and employee "1234", while "S01-12-3" (three parts) or "S01-" (split drops the trailing
     * empty part) is reported as a site error.
     */
    public void verifyNodeEmployee(String scannedCode) {
        if (TextUtils.isEmpty(scannedCode) || view == null) {
            return;
        }
        String[] arrays = scannedCode.split("-");
        String nodeCode = "";
        String employeeId = "";
        if (arrays.length != 2) {
            view.onNodeEmployeeVerify(false, "站点错误");
        } else {
            nodeCode = arrays[0];
            employeeId = arrays[1];
            TreeMap<String, Object> map = new TreeMap<>();
            map.put("operateUnionCode", getUnionCode());
            map.put("toUnionCode", nodeCode);
            map.put("toPostmanId", employeeId);
            OperateData.checkNodeEmployeeVerify(map)
                .compose(controller.bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<NodeEmployeeVerifyModel>>() {
                    @Override
                    public void handleNext(BaseResponse<NodeEmployeeVerifyModel> baseResponse) {
                        if (baseResponse == null) {
                            view.onNodeEmployeeVerify(false, "");
                            return;
                        }
                        String errorCode = baseResponse.errorCode;
                        String errorMsg = baseResponse.errorMsg;
                        NodeEmployeeVerifyModel model = baseResponse.getData();
                        // Only error code "40" with data counts as success. The site is applied
                        // before the person, and the view is told true even when either part is
                        // missing.
                        if ("40".equals(errorCode) && model != null) {
                            SiteModel site = model.getToStation();
                            EmployeeItemModel employee = model.getToPostman();
                            if (site != null) {
                                setDeliverySite(site.getNodeCode(), site.getNodeName(), site.getDepartId());
                            }

                            if (employee != null) {
                                setDeliveryPerson(employee.getEmployeeId(), employee.getEmployeeName());
                            }

                            view.onNodeEmployeeVerify(true, "");
                        } else {
                            view.onNodeEmployeeVerify(false, errorMsg);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // Network failures map to a fixed failure message, so the view always
                        // receives exactly one verify result per request.
                        view.onNodeEmployeeVerify(false, "请求失败");
                    }
                });
        }
        // Logged for both branches; after a site error the node and employee values are still
        // empty.
        XNLog.i(TAG, "requestScanSiteEmployeeId " + scannedCode + " nodeCode = " + nodeCode + " employeeId = " + employeeId);
    }

    /**
     * Also updates the user's delivery code, matching what initDbOperateData does with the
     * context's node code.
     */
    public void setDeliverySite(String nodeCode, String nodeName, String departId) {
        getContext().setNodeCode(nodeCode);
        getContext().setNodeName(nodeName);
        getContext().setDepartId(departId);
        XNUser.getInstance().setDeliveryUnicode(nodeCode);
    }

    /**
     * A null model clears the id to "" rather than leaving the previous selection.
     */
    public void setDirectSite(DirectSiteModel model) {
        if (model == null) {
            getContext().setDirectSiteId("");
        } else {
            getContext().setDirectSiteId(model.getId());
        }
    }

    /**
     * The model is stored as a Gson JSON string in the context; null clears it to "".
     */
    public void setReplaceCode(ReplaceCodeModel model) {
        if (model == null) {
            getContext().setReplaceDeliveryCode("");
        } else {
            Gson gson = new Gson();
            getContext().setReplaceDeliveryCode(gson.toJson(model));
        }
    }

    public void setDeliveryPerson(String employeeId, String employeeName) {
        getContext().setEmployeeId(employeeId);
        getContext().setEmployeeName(employeeName);
    }

    /**
     * Writes the batch onto stored rows for the given site on the background executor. The
     * disposable lets clearDisposables cancel it if it has not started.
     */
    private void scheduleBatchSave(final String contextBatch, final String routedSite) {
        Executor executor = AppExecutors.get().backgroundExecutor();
        Disposable disposable = Schedulers.from(executor).scheduleDirect(new Runnable() {
            @Override
            public void run() {
                DeliveryConvertManager.getInstance().updateBatchNo(contextBatch, routedSite);
            }
        });
        disposables.add(disposable);
    }

    /**
     * The batch number is read when the task runs, not when it is scheduled, so a batch assigned
     * in between is used. This path passes true to saveWaybillResult, while deliverWaybill passes
     * false.
     */
    public void startDelivery(@NonNull final WaybillResultModel waybill, final String originCount) {
        Executor executor = AppExecutors.get().backgroundExecutor();
        Disposable disposable = Schedulers.from(executor).scheduleDirect(new Runnable() {
            @Override
            public void run() {
                DeliveryConvertManager.getInstance().saveWaybillResult(waybill, getBatchNo(), 0, true, originCount);
            }
        });

        disposables.add(disposable);
    }

    public void deliverWaybill(@NonNull final WaybillResultModel waybill, final String originCount) { /* 派件 */
        // A waybill without a number is dropped without saving.
        if (TextUtils.isEmpty(waybill.getWaybillNo())) { // 空數據
            return;
        }
        XNLog.i(TAG, "开始派件！key:" + originCount);

        Executor executor = AppExecutors.get().backgroundExecutor();
        Disposable disposable = Schedulers.from(executor).scheduleDirect(new Runnable() {
            @Override
            public void run() {
                DeliveryConvertManager.getInstance().saveWaybillResult(waybill, getBatchNo(), 0, false, originCount);
            }
        });
        disposables.add(disposable);
        // Logged right after scheduling, before the background save has run.
        XNLog.i(TAG, "派件成功！");
    }

    /**
     * Merges the given waybill into its stored result under the batch current when the task runs;
     * null waybills are ignored.
     */
    public void updateDeliveryItem(final WaybillResultModel waybill, final String originCount) {
        if (waybill == null) {
            return;
        }
        XNLog.i(TAG, "updateDeliveryItemFromDB！key:" + originCount);

        Executor executor = AppExecutors.get().backgroundExecutor();
        Disposable disposable = Schedulers.from(executor).scheduleDirect(new Runnable() {
            @Override
            public void run() {
                DeliveryConvertManager.getInstance().mergeExistingResult(waybill, getBatchNo(), originCount);
            }
        });
        disposables.add(disposable);
    }

    /**
     * Removes the stored result for this waybill on the background executor; null waybills are
     * ignored.
     */
    public void deleteDeliveryItem(final WaybillResultModel waybill, final String originCount) {
        if (waybill == null) {
            return;
        }
        XNLog.i(TAG, "deleteDeliveryItemFromDB！key:" + originCount);

        Executor executor = AppExecutors.get().backgroundExecutor();
        Disposable disposable = Schedulers.from(executor).scheduleDirect(new Runnable() {
            @Override
            public void run() {
                DeliveryConvertManager.getInstance().removeWaybillResult(waybill, originCount);
            }
        });
        disposables.add(disposable);
    }

    /**
     * Removes stored rows with this batch and union code. postBatchUpload calls it after the
     * server confirms an upload.
     */
    public void updateDeliveryBatch(final String batchNo, final String unionCode) {
        Executor executor = AppExecutors.get().backgroundExecutor();
        Disposable disposable = Schedulers.from(executor).scheduleDirect(new Runnable() {
            @Override
            public void run() {
                DeliveryConvertManager.getInstance().removeByBatchNo(batchNo, unionCode);
            }
        });
        disposables.add(disposable);
    }

    /**
     * Uploads every stored batch except the current one. For example, stored ["B1", "", "b2"] with
     * current "B2" uploads only "B1", since empty values are skipped and the match ignores case.
     * One summary with the full list is sent after the loop, and an empty list sends nothing.
     */
    public void loadLocalBatchNos(final String scanType, final String unionCode) {
        Single.just(true).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new Function<Boolean, List<String>>() {
                @Override
                public List<String> apply(Boolean flag) {
                    List<String> batchNos = DeliveryConvertManager.getInstance().listWaybillNos(unionCode);
                    batchNos = batchNos == null ? new ArrayList<String>() : batchNos;
                    return batchNos;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<List<String>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // The subscription is kept so clearDisposables can cancel the read or the
                    // delivery of its result.
                    disposables.add(d);
                }

                @Override
                public void onSuccess(List<String> batchNos) {
                    if (batchNos != null && batchNos.size() > 0) {
                        for (String bh : batchNos) {
                            if (TextUtils.isEmpty(bh) || bh.equalsIgnoreCase(batchNo)) {
                                continue;
                            }
                            postBatchUpload(scanType, bh, unionCode);
                            XNLog.d(TAG, "批次号: " + bh + " 当前批次号： " + batchNo);
                        }
                        OperateSlsUtils.sendLocalDBBatchNumSLS(false, false, scanType, batchNo, batchNos);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            });
    }

    /**
     * The parameter shadows the batchNo field. The request uses getUnionCode, while a confirmed
     * upload deletes local rows under the unionCode passed in.
     */
    private void postBatchUpload(final String scanType, final String batchNo, final String unionCode) {
        if (TextUtils.isEmpty(batchNo)) {
            return;
        }

        TreeMap<String, Object> map = new TreeMap<>();
        map.put("batchNo", batchNo);
        map.put("unionCode", getUnionCode());
        map.put("status", 2100);
        OperateSlsUtils.sendLocalDBBatchNumSLS(false, true, scanType, batchNo, null);
        OperateData.postUploadingWaybillBatch(map)
            .compose(controller.bindUntilDestroy())
            .subscribe(new NetworkObserver<BaseResponse>() {
                @Override
                public void handleNext(BaseResponse baseResponse) {
                    // With no view attached the response is ignored, so even a confirmed upload
                    // leaves its local rows in place.
                    if (view == null || baseResponse == null) {
                        return;
                    }
                    String code = baseResponse.getErrorCode();
                    // Only code "40" triggers the local delete; other codes and errors keep the
                    // rows for a later loadLocalBatchNos pass.
                    if ("40".equals(code)) {
                        /* 表示远程上传成功 需要在本地数据库 删除 */
                        updateDeliveryBatch(batchNo, unionCode);
                        XNLog.d(TAG, "上传成功：" + batchNo + " 当前批次号： " + getBatchNo());
                    }
                }

                @Override
                public void handleError(Throwable e) {

                }
            });
    }

    /**
     * isMultiMode equal to 1 is logged as "true", and the booleans are sent as strings. In station
     * PDA mode the stored decode result is reset after it is read, so each result is reported
     * once.
     */
    public void logDeliveryScan(String waybillNo, int isMultiMode, String scanType, int supportPush, int count) {
        JSONObject properties = new JSONObject();

        try {
            properties.put("waybillNo", waybillNo);
            properties.put("batchNum", getBatchNo());
            properties.put("switchPhone", String.valueOf(isMultiMode == 1));
            properties.put("stationFlag", String.valueOf(stationFlag));
            properties.put("stationPdaFlag", String.valueOf(supportStationPda));
            properties.put("scanningType", scanType);
            properties.put("deliveryType", supportPush);
            properties.put("count", count);

            if (supportStationPda) {
                properties.put("pdaCnDecoder", PdaBarcodeDecodeManager.getCnDecodeResult());
                PdaBarcodeDecodeManager.setCnDecodeResult("");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        XNLog.sls("deliveryBarCode", "派件扫描条码", properties);
    }

    /**
     * clear cancels pending background writes and database reads but keeps the composite usable
     * for later calls. Network calls are not in it, since they are bound to the controller's
     * lifecycle.
     */
    public void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }
}
