/*
 * Drives the auto-dispatch scanning screen as an MVP controller. It stores the chosen site and
 * courier in the shared AutoDispatcherConstants context and obtains a batch number. It then sends
 * each scanned waybill to IIoTService together with that context and reports every outcome back to
 * the IAutoDispatcherContent view. Accepted waybills are copied into a per-user local table on the
 * disk IO executor, so loadLocalRecords can later restore both the list and its batch number. The
 * batch number field is the state everything shares: the batch callback or restored records set
 * it, requests and uploads send it, and a successful upload or a rescan clears it.
 * loadLocalRecords is the entry point: it settles the batch number first and then loads the site
 * list.
 */
package com.jaldedor.android.operate.autodispatch.controller;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.db.autodispatch.AutoDispatcherDataService;
import com.jaldedor.android.common.db.autodispatch.AutoDispatcherModel;
import com.jaldedor.android.common.service.IIoTService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.autodispatch.AutoDispatcherConstants;
import com.jaldedor.android.operate.autodispatch.util.AutoDispatcherUtils;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.EmployeeItemModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.operate.helper.OperateBatchNumCreateHelper;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.widget.dialog.ScanCompleteDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * 自动分拣相关内容
 */
public class AutoDispatcherContentController extends BaseController<IAutoDispatcherContent> {

    private static final String TAG = "AutoDispatcherContentController";

    // 用于生成订单的批次号
    private OperateBatchNumCreateHelper batchNumHelper;

    /**
     * Written from the main thread (handleLocalRecords) and the disk IO thread (clearLocalRecords),
     * and read on the main thread, so it is volatile.
     */
    private volatile String batchNo;

    /**
     * Kept in a field so the listener installed in showScanCompleteDialog can check and dismiss
     * the same dialog instance; each call to showScanCompleteDialog replaces it.
     */
    private ScanCompleteDialog scanDialog;

    /**
     * Receives batch numbers from batchNumHelper and keeps only the first non-empty one. Once
     * batchNo holds a value, later callbacks are ignored until clearBatchNo or clearLocalRecords
     * empties it again. For example, with batchNo empty, a callback carrying a number stores it; a
     * second callback with a different number leaves the first in place.
     */
    private OperateBatchNumCreateHelper.IBatchCreateCallback batchCallback = new OperateBatchNumCreateHelper
            .IBatchCreateCallback() {

        @Override
        public void onBatchCreated(String batchNo) {
            // 无论何时，永远使用第一次创建的批次号
            if (TextUtils.isEmpty(AutoDispatcherContentController.this.batchNo) && !TextUtils.isEmpty(batchNo)) {
                AutoDispatcherContentController.this.batchNo = batchNo;
            }
        }
    };

    // 站点类型
    private final int siteType;


    /**
     * The site type is read only once, here, and fetchStationCodeList sends it as the type filter,
     * so later changes to the user's site type do not reach this controller.
     */
    public AutoDispatcherContentController() {
        super();
        siteType = XNUser.getInstance().getSiteType();
    }

    /**
     * 用户选择当前站点
     * <p>
     * 1、保存站点信息到内存；
     * 2、清空配送员！
     *
     * @param site 选择的站点
     */
    public void applySite(SiteModel site) {
        // 1、保存站点信息
        saveSiteConfig(site);

        // 2、清空配送员
        saveDispatchInfo("", "");

        // 3、重置状态
        resetState();
    }

    /**
     * 用户选择配送员
     *
     * @param empId   配送员Id
     * @param empName 配送员姓名
     */
    public void applyDispatchInfo(String empId, String empName) {
        // 1、保存配送员信息到内存
        saveDispatchInfo(empId, empName);
    }

    public void resetState() {
    }

    /**
     * 自动分拣过程中，返回缓存的批次号
     *
     * @return a batch no
     */
    public String getBatchNo() {
        return batchNo;
    }

    /**
     * 先清空批次号
     */
    public void clearBatchNo() {
        // An empty string still passes the TextUtils.isEmpty check in batchCallback, so the next
        // number the helper delivers is accepted.
        this.batchNo = "";
    }

    /**
     * The new batch number arrives asynchronously through batchCallback, so batchNo may still be
     * empty right after this returns. The helper is built on first use from the view's activity,
     * so the first call needs an attached view.
     */
    public void createBatchNo() {

        if (batchNumHelper == null) {
            Activity activity = getView().getFragmentActivity();

            batchNumHelper = new OperateBatchNumCreateHelper(activity, false, batchCallback);
        }

        // The union code comes from the shared dispatch context, and the literal is the same one
        // uploadBatch later sends alongside the batch number.
        batchNumHelper.createBatchNo(AutoDispatcherConstants.getContext().getUnionCode(), "1160");

    }


    /**
     * Looks up one scanned waybill on the server, tagged with the current batch number and the
     * site and courier held in the shared context. With no network a toast is shown, and with no
     * service the call simply returns. Neither case shows the loading dialog or reaches the view's
     * result callbacks.
     */
    public void requestWaybillInfo(final String waybillNo) {
        final Context context = ContextUtil.getContext();

        // 无网络
        if (!NetWorkUtils.hasNetWork(context)) {
            XNToast.show(context.getResources().getString(R.string.network_error_no_network));

            return;
        }

        IIoTService service = ServiceFactory.getService(IIoTService.class);

        if (service == null) {
            return;
        }

        // These are whatever saveSiteConfig and saveDispatchInfo last stored. applySite clears the
        // courier, so after a site change without a new courier the courier fields are sent as
        // empty strings.
        String planId = AutoDispatcherConstants.getContext().getAutoDispatchPlanId();
        boolean isAuto = AutoDispatcherConstants.getContext().isAutoDispatch();
        String stationCode = AutoDispatcherConstants.getContext().getNodeCode();
        String stationName = AutoDispatcherConstants.getNodeName();
        String postmanDepartId = AutoDispatcherConstants.getContext().getDepartId();
        String postmanId = AutoDispatcherConstants.getContext().getEmployeeId();
        String postmanName = AutoDispatcherConstants.getEmployeeName();

        Map<String, Object> params = new HashMap<>();
        // 上游参数
        params.put("jvCode", XNUser.getInstance().getJvCode());
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("unionName", XNUser.getInstance().getNodeName());
        params.put("batchNo", this.batchNo);
        params.put("waybillNo", waybillNo);
        params.put("planId", planId);
        params.put("auto", isAuto);
        params.put("matchUnionCode", stationCode);
        params.put("matchUnionName", stationName);
        params.put("matchDepartId", postmanDepartId);
        params.put("matchPostmanId", postmanId);
        params.put("matchPostmanName", postmanName);

        if (getView() != null) {
            getView().showLoadingDialog();
        }

        // If no response arrives within 5 seconds, the request is dropped and the fallback
        // observable is subscribed on the main thread instead. The fallback emits nothing to the
        // observer below. It logs the waybill and reports a -1 failure to the view directly.
        Observable<BaseResponse<AutoDispatcherModel>> observable = service.requestDispatchWaybillInfo(params)
                .timeout(5000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(),
                        new Observable<BaseResponse<AutoDispatcherModel>>() {
                            @Override
                            public void subscribeActual(Observer<? super BaseResponse<AutoDispatcherModel>> observer) {
                                XNLog.i(TAG, "获取运单信息接口5s超时：" + waybillNo);

                                if (getView() != null) {
                                    getView().onWaybillResultFail(waybillNo, "-1", "网络异常，请重新操作");
                                }
                            }
                        });

        observable.compose(bindUntilDestroy()).subscribe(
                new NetworkObserver<BaseResponse<AutoDispatcherModel>>() {

                    @Override
                    public void handleNext(BaseResponse<AutoDispatcherModel> response) {

                        if (getView() == null) {
                            return;
                        }

                        // 数据异常
                        if (response == null) {
                            getView().onWaybillResultFail(waybillNo, "-1", "数据异常");
                            return;
                        }

                        String code = response.getErrorCode();
                        String msg = response.getErrorMsg();

                        boolean exist = getView().waybillExist(waybillNo);

                        // A response counts as accepted when the code is 40, or when it is
                        // XNP-5001 and the view does not already list this waybill. For example,
                        // XNP-5001 for a waybill not yet in the list takes the success path.
                        // XNP-5001 for one already listed is reported as a failure with the
                        // server's code and message.
                        boolean success = TextUtils.equals("40", code) || (TextUtils.equals("XNP-5001", code) && !exist);
                        if (!success) {
                            getView().onWaybillResultFail(waybillNo, code, msg);
                            return;
                        }

                        // An accepted code still needs a data body; without one the view gets a -1
                        // failure and nothing is stored.
                        AutoDispatcherModel result = response.getData();

                        // The view is told first. The local write only starts afterwards on the
                        // disk IO thread, so the record may not be stored yet when the view
                        // callback returns.
                        if (result != null) {
                            getView().onWaybillResultSuccess(result);
                            // 保存到本地记录
                            saveLocalRecord(result);
                        } else {
                            // 数据错误
                            getView().onWaybillResultFail(waybillNo, "-1", "数据异常");
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        if (getView() != null) {
                            getView().onWaybillResultFail(waybillNo, "-1", "网络错误");
                        }
                    }
                });

    }

    /**
     * 更新运单信息
     */
    public void updateWaybillInfo(final String customer, AutoDispatcherModel waybillModel) {
        // Same network and service checks as requestWaybillInfo; neither failure reaches the
        // view's result callback.
        final Context context = ContextUtil.getContext();

        // 无网络
        if (!NetWorkUtils.hasNetWork(context)) {
            XNToast.show(context.getResources().getString(R.string.network_error_no_network));

            return;
        }

        IIoTService service = ServiceFactory.getService(IIoTService.class);

        if (service == null) {
            return;
        }

        if (getView() != null) {
            getView().showLoadingDialog();
        }

        // Waybill and batch numbers come from the model rather than from batchNo, so a record
        // restored from the database is updated under the batch it was saved with.
        final String waybillNo = waybillModel.getWaybillNo();
        String batchNo = waybillModel.getBatchNo();

        // Same 5-second timeout pattern as the lookup: on expiry the fallback reports -1 to
        // onCustomerModifyResult instead of emitting to the observer.
        Observable<BaseResponse<AutoDispatcherModel>> observable = service.updateDispatchWaybillInfo(waybillNo,
                batchNo, customer)
                .timeout(5000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(),
                        new Observable<BaseResponse<AutoDispatcherModel>>() {
                            @Override
                            public void subscribeActual(Observer<? super BaseResponse<AutoDispatcherModel>> observer) {
                                XNLog.i(TAG, "更新运单信息接口5s超时：" + waybillNo);

                                if (getView() != null) {
                                    getView().onCustomerModifyResult(waybillNo, customer, "-1", "网络异常，请重新操作");
                                }
                            }
                        });

        observable.compose(bindUntilDestroy()).subscribe(
                new NetworkObserver<BaseResponse<AutoDispatcherModel>>() {

                    @Override
                    public void handleNext(BaseResponse<AutoDispatcherModel> response) {

                        if (getView() == null) {
                            return;
                        }

                        // 数据异常
                        if (response == null) {
                            getView().onCustomerModifyResult(waybillNo, customer, "-1", "数据异常");
                            return;
                        }

                        String code = response.getErrorCode();
                        String msg = response.getErrorMsg();

                        AutoDispatcherModel result = response.getData();
                        // The local record is updated only when the code is "40" and data is
                        // present. The view still gets the server's code and message on every response.
                        if (TextUtils.equals("40", code) && result != null) {
                            // 更新数据库
                            updateLocalRecord(result);
                        }

                        getView().onCustomerModifyResult(waybillNo, customer, code, msg);
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        if (getView() != null) {
                            getView().onCustomerModifyResult(waybillNo, customer, "-1", "网络错误");
                        }
                    }
                });

    }

    /**
     * 删除运单信息
     */
    public void deleteWaybillInfo(AutoDispatcherModel WaybillModel, final int position, final String reason) {
        // The network check comes before the null model check, so a null model with no network
        // still shows the toast. The position is only handed back in every onDeleteOrderResult
        // call, including timeouts and errors. This method leaves the local table alone;
        // deleteLocalRecord removes rows separately.
        Context context = ContextUtil.getContext();

        // 无网络
        if (!NetWorkUtils.hasNetWork(context)) {
            XNToast.show(context.getResources().getString(R.string.network_error_no_network));

            return;
        }

        if (WaybillModel == null) {
            return;
        }

        final String waybillNo = WaybillModel.getWaybillNo();
        String batchNo = WaybillModel.getBatchNo();

        IIoTService service = ServiceFactory.getService(IIoTService.class);

        if (service == null) {
            return;
        }

        if (getView() != null) {
            getView().showLoadingDialog();
        }

        // As in updateWaybillInfo, the numbers come from the model, not from the controller's
        // current batchNo.
        Observable<BaseResponse<Boolean>> observable = service.deleteDispatchWaybillInfo(waybillNo, batchNo)
                .timeout(5000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(),
                        new Observable<BaseResponse<Boolean>>() {
                            @Override
                            public void subscribeActual(Observer<? super BaseResponse<Boolean>> observer) {
                                XNLog.i(TAG, "删除运单信息接口5s超时：" + waybillNo);

                                if (getView() != null) {
                                    getView().onDeleteOrderResult(waybillNo, position, "-1", "网络异常，请重新操作");
                                }
                            }
                        });

        observable.compose(bindUntilDestroy()).subscribe(
                new NetworkObserver<BaseResponse<Boolean>>() {

                    @Override
                    public void handleNext(BaseResponse<Boolean> response) {
                        if (getView() == null) {
                            return;
                        }

                        // 数据异常
                        if (response == null) {
                            getView().onDeleteOrderResult(waybillNo, position, "-1", "数据异常");
                            return;
                        }

                        String code = response.getErrorCode();
                        String msg = response.getErrorMsg();

                        // Every response, whatever its code, goes to the view with the server's
                        // code and message; the controller does not interpret it.
                        getView().onDeleteOrderResult(waybillNo, position, code, msg);
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        if (getView() != null) {
                            getView().onDeleteOrderResult(waybillNo, position, "-1", "网络错误");
                        }
                    }
                });

    }


    /**
     * Submits the whole current batch identified by batchNo, using the same literal createBatchNo
     * passed. The timeout here is 10 seconds rather than the 5 used for single waybills.
     */
    public void uploadBatch() {
        Context context = ContextUtil.getContext();

        // 无网络
        if (!NetWorkUtils.hasNetWork(context)) {
            XNToast.show(context.getResources().getString(R.string.network_error_no_network));

            return;
        }

        IIoTService service = ServiceFactory.getService(IIoTService.class);
        if (service == null) {
            return;
        }

        if (getView() != null) {
            getView().showLoadingDialog();
        }

        Observable<BaseResponse<Boolean>> observable = service.uploadBatchWaybillInfo("1160", batchNo)
                .timeout(10000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(),
                        new Observable<BaseResponse<Boolean>>() {
                            @Override
                            public void subscribeActual(Observer<? super BaseResponse<Boolean>> observer) {
                                if (getView() != null) {
                                    getView().uploadBatchResult(batchNo, "-1", "网络异常，请重新操作");
                                }
                            }
                        });

        observable.compose(bindUntilDestroy()).subscribe(
                new NetworkObserver<BaseResponse<Boolean>>() {

                    @Override
                    public void handleNext(BaseResponse<Boolean> response) {
                        if (getView() == null) {
                            return;
                        }

                        // 数据异常
                        if (response == null) {
                            getView().uploadBatchResult(batchNo, "-1", "数据异常");
                            return;
                        }

                        // Captured before clearLocalRecords because that call empties batchNo on
                        // the disk IO thread. Reading the field after it could hand the view an
                        // empty string instead of the uploaded number.
                        String uploadedBatchNo = batchNo;

                        // Only code 40 deletes the user's local records and the batch number. Any
                        // other code keeps both, so the same batch can be submitted again.
                        if ("40".equals(response.getErrorCode())) {
                            clearLocalRecords();
                        }

                        getView().uploadBatchResult(uploadedBatchNo, response.getErrorCode(), response.getErrorMsg());
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        if (getView() != null) {
                            getView().uploadBatchResult(batchNo, "-1", "网络错误");
                        }
                    }
                });
    }

    public void showScanCompleteDialog(final Context context, final int count, final String scanDescription) {
        // With a count of zero or less no dialog is created, so neither finishing nor rescanning
        // is offered.
        if (count <= 0) {
            return;
        }

        scanDialog = new ScanCompleteDialog(context);
        scanDialog.setScanDescription(scanDescription);
        scanDialog.setCancelable(false);
        scanDialog.getContentHeight();
        scanDialog.applyPeekHeight();

        if (OperateCommonUtil.isBoundSiteCode()) {
            scanDialog.hideSmsLayout();
        }

        scanDialog.setSmsSelectListener(new ScanCompleteDialog.ISendSmsSelectListener() {
            // Dismissing closes the dialog and, when the context is an activity, finishes that
            // activity, ending the screen.
            @Override
            public void onDismissed() {
                if (scanDialog.isShowing()) {
                    scanDialog.dismiss();
                }

                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            // A rescan empties batchNo before requesting a new number, because batchCallback only
            // accepts a number while the field is empty. Without the clear, the previous batch
            // number would stay in use.
            @Override
            public void onContinue() {
                // 执行初始化操作
                clearBatchNo();
                createBatchNo();

                if (getView() != null) {
                    getView().onChooseGotoReScanAction();
                }
            }
        });

        scanDialog.show();
    }


    /**
     * Loads the sites for the current union code, filtered by the site type read in the
     * constructor. A null response or detached view is ignored, and a failed request produces no
     * callback to the view.
     */
    public void fetchStationCodeList() {
        TreeMap<String, Object> querys = new TreeMap<>();

        querys.put("unionCode", AutoDispatcherConstants.getContext().getUnionCode());
        querys.put("type", siteType);

        OperateData.getStationCodeList(querys).compose(bindUntilDestroy()).subscribe
                (new NetworkObserver<BaseResponse<List<SiteModel>>>() {
                    @Override
                    public void handleNext(BaseResponse<List<SiteModel>> response) {

                        if (getView() == null || response == null) {
                            return;
                        }

                        List<SiteModel> result = response.getData();

                        getView().onSiteListResult(result, response.getErrorMsg());
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                    }
                });
    }

    /**
     * Loads one page of couriers for the department stored by saveSiteConfig. Each page holds 10
     * entries, and all paging values are sent as strings.
     */
    public void loadDeliveryPersons(int pager) {
        TreeMap<String, Object> query = new TreeMap<>();

        query.put("departmentId", AutoDispatcherConstants.getDepartId());

        // 条数为 10
        query.put("pageSize", String.valueOf(10));

        query.put("pageNum", String.valueOf(pager));
        query.put("unionCode", XNUser.getInstance().getUnionCode());

        OperateData.getPersonList(query).compose(bindUntilDestroy()).subscribe(
                new NetworkObserver<BaseResponse<DeliveryPersonModel>>() {
                    @Override
                    public void handleNext(BaseResponse<DeliveryPersonModel> response) {
                        if (getView() == null) {
                            return;
                        }

                        if (response == null) {
                            return;
                        }

                        String msg = response.getErrorMsg();
                        DeliveryPersonModel personModel = response.getData();

                        if (personModel == null) {
                            // 数据为空，直接返回，以回调通知
                            getView().onDeliverPersonResult(null, msg);

                            return;
                        }

                        // checkOperateInfo is called with the shared context only when this page
                        // has entries and a courier id is already set. The view receives the model
                        // either way.
                        List<EmployeeItemModel> models = personModel.getEmployeeInfoList();

                        // 1. 检查配送员等信息是否有效
                        if (models != null && !models.isEmpty() && !TextUtils.isEmpty(AutoDispatcherConstants
                                .getEmployeeId())) {
                            AutoDispatcherUtils.checkOperateInfo(AutoDispatcherConstants.getContext(), models);
                        }

                        getView().onDeliverPersonResult(personModel, msg);
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        if (getView() != null) {
                            getView().onDeliverPersonResult(null, "网络错误");
                        }
                    }
                });

    }

    /**
     * A null site clears the code, name and department to empty strings. setScUnionCode is only
     * written when a site code is present, so clearing the site leaves its previous value in
     * place.
     */
    public void saveSiteConfig(SiteModel site) {
        String siteCode = site != null ? site.getNodeCode() : "";

        AutoDispatcherConstants.getContext().setNodeCode(siteCode);
        AutoDispatcherConstants.getContext().setNodeName(site != null ? site.getNodeName() : "");
        AutoDispatcherConstants.getContext().setDepartId(site != null ? site.getDepartId() : "");

        if (!TextUtils.isEmpty(siteCode)) {
            AutoDispatcherConstants.getContext().setScUnionCode(XNUser.getInstance().getUnionCode());
        }
    }

    /**
     * Empty strings clear the courier, which is how applySite resets it.
     */
    public void saveDispatchInfo(String dispatchPersonId, String personName) {
        AutoDispatcherConstants.getContext().setEmployeeId(dispatchPersonId);
        AutoDispatcherConstants.getContext().setEmployeeName(personName);
    }

    /**
     * Reads the logged-in user's records on the disk IO executor, with the query keyed by
     * XNLogin.getUserId. It then passes them to handleLocalRecords on the main thread, which
     * settles the batch number and updates the view.
     */
    public void loadLocalRecords(final String userId) {
        final Scheduler scheduler = Schedulers.from(AppExecutors.get().diskIO());

        scheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                final List<AutoDispatcherModel> localModels = AutoDispatcherDataService
                        .getInstance().queryByUserId(XNLogin.getUserId());

                // 处理本地数据（恢复批次号、更新界面等）
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        handleLocalRecords(localModels);
                    }
                });
            }
        });
    }

    /**
     * Decides which batch number the screen continues with. With no records, a fresh number is
     * requested. Otherwise only the first record's batch number is read and adopted. For example,
     * restored records whose first entry carries batch B set batchNo to B, and no new number is
     * created.
     */
    private void handleLocalRecords(List<AutoDispatcherModel> models) {
        if (models == null || models.size() == 0) {
            // 本地无数据时，重新创建一个批次号
            createBatchNo();
        } else {
            String batchNo = models.get(0).getBatchNo();

            // 没有批次号时，清空本地记录并请求一个新的批次号
            if (!StringUtils.isEmpty(batchNo)) {
                this.batchNo = batchNo;
            } else {
                XNLog.i(TAG, "Have Data but BatchNo Empty");

                // A restored list without a batch number is discarded: it is emptied so the view
                // receives an empty list, the user's stored rows are deleted, and a new number is
                // requested.
                models.clear();
                clearLocalRecords();

                createBatchNo();
            }
        }

        // This runs on the main thread, because loadLocalRecords posts handleLocalRecords
        // there.
        if (getView() != null) {
            getView().onOperateDBList(models, AutoDispatcherConstants.getContext());
        }

        // 获取站点编码列表
        fetchStationCodeList();
    }

    /**
     * Stamps the logged-in user id on the model before writing, so queryByUserId finds the record
     * later and deleteByUserId removes it. The write runs on the disk IO executor, and this method
     * returns immediately.
     */
    public void saveLocalRecord(@NonNull final AutoDispatcherModel model) {
        final Scheduler scheduler = Schedulers.from(AppExecutors.get().diskIO());

        scheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                model.setUserId(XNLogin.getUserId());

                AutoDispatcherDataService.getInstance().insertOrReplace(model);
            }
        });
    }

    /**
     * Like saveLocalRecord but writes through save instead of insertOrReplace. updateWaybillInfo
     * calls it only after a customer change comes back with code 40 and data.
     */
    public void updateLocalRecord(final AutoDispatcherModel model) {
        final Scheduler scheduler = Schedulers.from(AppExecutors.get().diskIO());

        scheduler.scheduleDirect(new Runnable() {

            @Override
            public void run() {
                model.setUserId(XNLogin.getUserId());

                AutoDispatcherDataService.getInstance().save(model);
            }
        });
    }

    /**
     * 删除运单
     *
     * @param waybillNo 运单号
     */
    public void deleteLocalRecord(final String waybillNo) {
        // Deletes by waybill number alone, on the disk IO executor, without filtering by user id.
        final Scheduler scheduler = Schedulers.from(AppExecutors.get().diskIO());

        scheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                AutoDispatcherDataService.getInstance().deleteByWaybillNo(waybillNo);
            }
        });
    }

    /**
     * 清除该用户相关的所有运单
     */
    public void clearLocalRecords() {
        // Deletes all of the logged-in user's records and then empties batchNo, both on the disk
        // IO executor; this is why batchNo is volatile. Main-thread readers see the cleared field
        // only after this task has run.
        final Scheduler scheduler = Schedulers.from(AppExecutors.get().diskIO());

        scheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                AutoDispatcherDataService.getInstance().deleteByUserId(XNLogin.getUserId());

                clearBatchNo();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
