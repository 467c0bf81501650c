package com.jaldedor.android.operate.controller;

import android.content.Context;
import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.util.ProblemScanLocalDataUtil;
import com.jaldedor.android.operate.controller.view.IProblemScanView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.ProblemAddressParam;
import com.jaldedor.android.operate.model.ProblemScanLocalModel;
import com.jaldedor.android.operate.model.ProblemScanWaybillModel;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.TreeMap;

/**
 * desc   : 问题件扫描控制器：快递公司、问题类型与原因的选择，运单提交、拍照、删单与批次上传；本地数据交给 ProblemScanLocalDataUtil
 */
public class ProblemContentController extends BaseController<IProblemScanView> {
    private static final String TAG = "ProblemContent";
    /** The tags the type and reason dialogs are shown under (and report their choice with). */
    private static final String TYPE_DIALOG = "ProblemBottomTypeListDialog";
    private static final String REASON_DIALOG = "ProblemBottomReasonListDialog";
    private static final String PROBLEM_STATUS = "2500";

    private final ProblemScanLocalDataUtil localDataUtil = new ProblemScanLocalDataUtil(this);

    @Override
    public void attachView(IProblemScanView view) {
        super.attachView(view);
        localDataUtil.setView(view);
    }

    public ProblemScanLocalModel getLocalModel() {
        return localDataUtil.getLocalModel();
    }

    public void saveLocalModel() {
        localDataUtil.saveLocalData();
    }

    /** Forgets the chosen customer, type, reason, description and photo. */
    public void resetLocalModel() {
        ProblemScanLocalModel model = getLocalModel();
        model.setUpCpCode(null);
        model.setUpCpName(null);
        resetProblemType();
        saveLocalModel();
    }

    public void setCustomer(String upCpCode, String upCpName) {
        getLocalModel().setUpCpCode(upCpCode);
        getLocalModel().setUpCpName(upCpName);
        saveLocalModel();
    }

    public boolean isZtoCustomer() {
        return "ZTO".equalsIgnoreCase(getLocalModel().getUpCpCode());
    }

    public boolean isYundaCustomer() {
        return "YUNDA".equalsIgnoreCase(getLocalModel().getUpCpCode());
    }

    public void resetProblemType() {
        ProblemScanLocalModel model = getLocalModel();
        model.setXpCode(null);
        model.setAbnormalVersion(null);
        model.setExceptionCode(null);
        model.setExceptionReason(null);
        resetProblemReason();
    }

    public void resetProblemReason() {
        ProblemScanLocalModel model = getLocalModel();
        model.setIssueCode(null);
        model.setIssueReason(null);
        model.setSelectReasonModel(null);
        model.setDesc(null);
        model.setImgUrl(null);
        model.setInputLists(null);
        model.setProblemAddressParam(null);
        saveLocalModel();
    }

    /** Keeps what was picked in the type dialog or the reason dialog. */
    public void saveProblemSelection(String tag, ProblemTypeAndReasonModel model) {
        if (model == null) {
            return;
        }
        ProblemScanLocalModel local = getLocalModel();
        if (TYPE_DIALOG.equals(tag)) {
            local.setXpCode(model.getXpCode());
            local.setExceptionCode(model.getCode());
            local.setExceptionReason(model.getName());
            local.setAbnormalVersion(model.getAbnormalVersion());
        } else if (REASON_DIALOG.equals(tag)) {
            local.setIssueCode(model.getCode());
            local.setIssueReason(model.getName());
            local.setSelectReasonModel(model);
            local.setUploadImage(model.isUploadImage());
            local.setNeedIssueDesc(model.isNeedDesc(local.getUpCpCode()));
            if (!TextUtils.isEmpty(model.getXpCode())) {
                local.setXpCode(model.getXpCode());
            }
        }
        saveLocalModel();
    }

    public void saveDesc(boolean keepForType, String desc) {
        getLocalModel().setDesc(desc);
        getLocalModel().setDescUseInType(keepForType);
        saveLocalModel();
    }

    public void saveInputParams(boolean keepForType, ProblemAddressParam address, List<ProblemTypeAndReasonModel.ParamsDTO> inputs) {
        getLocalModel().setProblemAddressParam(address);
        getLocalModel().setInputLists(inputs);
        getLocalModel().setDescUseInType(keepForType);
        saveLocalModel();
    }

    /** The station's bound express companies, to pick the problem's customer from. */
    public void requestCustomerList() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("jvCode", XNUser.getInstance().getJvCode());
        OperateData.getBoundCustomerJvCode(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<List<CustomerItemModel>>>() {
                    @Override
                    public void handleNext(BaseResponse<List<CustomerItemModel>> response) {
                        if (getView() == null || response == null) {
                            return;
                        }
                        if (response.isSuccess() && response.getData() != null) {
                            getView().showCustomerDialog(response.getData());
                        } else {
                            getView().toastError(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().toastError("网络异常，请稍后重试");
                        }
                    }
                });
    }

    public void requestProblemTypes(String customerCode) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("customerCode", customerCode);
        OperateData.getProblemTypes(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseListResponse<ProblemTypeAndReasonModel>>() {
                    @Override
                    public void handleNext(BaseListResponse<ProblemTypeAndReasonModel> response) {
                        showTypesOrReasons(response, TYPE_DIALOG);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().toastError("网络异常，请稍后重试");
                        }
                    }
                });
    }

    public void requestProblemReasons(String code, String xpCode, String name, String abnormalVersion) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("customerCode", getLocalModel().getUpCpCode());
        params.put("code", code);
        params.put("xpCode", xpCode);
        params.put("name", name);
        params.put("abnormalVersion", abnormalVersion);
        OperateData.getProblemReason(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseListResponse<ProblemTypeAndReasonModel>>() {
                    @Override
                    public void handleNext(BaseListResponse<ProblemTypeAndReasonModel> response) {
                        showTypesOrReasons(response, REASON_DIALOG);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().toastError("网络异常，请稍后重试");
                        }
                    }
                });
    }

    private void showTypesOrReasons(BaseListResponse<ProblemTypeAndReasonModel> response, String tag) {
        if (getView() == null || response == null) {
            return;
        }
        if (!response.isSuccess()) {
            getView().toastError(response.getErrorMsg());
            return;
        }
        List<ProblemTypeAndReasonModel> list = response.getData();
        if (list == null || list.isEmpty()) {
            getView().showNoProblemType();
            return;
        }
        getView().showProblemTypeDialog(tag, list);
    }

    public void queryLocalWaybillList() {
        localDataUtil.loadLocalWaybills();
    }

    /** The batch the back dialog reports as left without upload. */
    public String getBackDialogData() {
        return localDataUtil.getBatchNo();
    }

    /** Posts one scanned waybill with the chosen customer, type, reason, description and photo. */
    public void postWaybill(String waybillNo, String scanType) {
        if (TextUtils.isEmpty(localDataUtil.getBatchNo())) {
            localDataUtil.requestBatchNo();
            if (getView() != null) {
                getView().onOtherScanErrorResult(null, "-1", "批次号创建中，请重新扫描");
            }
            return;
        }
        localDataUtil.reportScan(waybillNo, scanType);
        ProblemScanLocalModel local = getLocalModel();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("waybillNo", waybillNo);
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("batchNo", localDataUtil.getBatchNo());
        params.put("customerCode", local.getUpCpCode());
        params.put("xpCode", local.getXpCode());
        params.put("exceptionCode", local.getExceptionCode());
        params.put("exceptionReason", local.getExceptionReason());
        params.put("issueCode", local.getIssueCode());
        params.put("issueReason", local.getIssueReason());
        params.put("abnormalVersion", local.getAbnormalVersion());
        params.put("issueDescription", local.getDesc());
        params.put("issueWaybillUrl", local.getImgUrl());
        params.put("scanningType", scanType);
        OperateData.problemScan(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<ProblemScanWaybillModel>>() {
                    @Override
                    public void handleNext(BaseResponse<ProblemScanWaybillModel> response) {
                        if (getView() == null || response == null) {
                            return;
                        }
                        ProblemScanWaybillModel model = response.getData();
                        String errorCode = response.getErrorCode() == null ? "" : response.getErrorCode();
                        if (model == null) {
                            if ("XNP-5088".equals(errorCode)) {
                                getView().showAlreadyPostBack(waybillNo);
                            } else {
                                getView().onOtherScanErrorResult(null, errorCode, response.getErrorMsg());
                            }
                            return;
                        }
                        getView().onHandleApiSuccess(model);
                        if ("40".equals(errorCode)) {
                            fillFromLocal(model);
                            getView().onWaybillResultSuccess(model);
                            clearPerWaybillChoices();
                        } else {
                            getView().onOtherScanErrorResult(model, errorCode, response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().onOtherScanErrorResult(null, "500", "接口请求失败");
                        }
                    }
                });
    }

    /** The scanned waybill carries the problem it was reported with. */
    private void fillFromLocal(ProblemScanWaybillModel model) {
        ProblemScanLocalModel local = getLocalModel();
        model.setBatchNo(localDataUtil.getBatchNo());
        model.setExceptionReason(local.getExceptionReason());
        model.setIssueReason(local.getIssueReason());
        model.setIssueDescription(local.getDesc());
        model.setIssueWaybillUrl(local.getImgUrl());
        model.setReasonModel(local.getSelectReasonModel());
        model.setAttributes(local.getInputLists());
        model.setAddressInfo(local.getProblemAddressParam());
        model.setDescRemind(local.getDescRemind());
        model.setNeedDes(local.isNeedIssueDesc());
    }

    /** A description or photo not kept for the whole type applies to one waybill only. */
    private void clearPerWaybillChoices() {
        ProblemScanLocalModel local = getLocalModel();
        if (!local.isDescUseInType()) {
            local.setDesc(null);
            local.setInputLists(null);
            local.setProblemAddressParam(null);
        }
        if (!local.isImgUseInType()) {
            local.setImgUrl(null);
        }
        saveLocalModel();
    }

    public void addWaybill(ProblemScanWaybillModel model, int count) {
        if (model != null) {
            localDataUtil.saveWaybill(model, count);
        }
    }

    public void updateWaybill(ProblemScanWaybillModel model, int position) {
        if (model == null) {
            return;
        }
        localDataUtil.updateWaybill(model);
        if (getView() != null) {
            getView().handleUpdateSuccess(model, position);
        }
    }

    public void removeLocalWaybill(ProblemScanWaybillModel model) {
        if (model != null) {
            localDataUtil.deleteWaybill(model);
        }
    }

    public void deleteWaybill(final ProblemScanWaybillModel model, final int position, String reason) {
        if (model == null) {
            return;
        }
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id", model.getLogId());
        params.put("batchNo", model.getBatchNo());
        params.put("waybillNo", model.getWaybillNo());
        params.put("deleteReason", reason);
        OperateData.postDeleteWaybillOrder(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        if (getView() != null && response != null) {
                            getView().onDeleteOrderResult(position, response.getErrorCode(), response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().onDeleteOrderResult(position, "-1", "请求失败");
                        }
                    }
                });
    }

    /**
     * Keeps the photo on the device and uses its file uri as the waybill's problem picture: for a
     * list row when model is given, else for the next scans.
     */
    public void uploadImage(byte[] bytes, ProblemScanWaybillModel model) {
        boolean saved = false;
        try {
            File dir = new File(ContextUtil.getContext().getFilesDir(), "problem");
            if (dir.exists() || dir.mkdirs()) {
                File file = new File(dir, "problem_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
                String uri = "file://" + file.getAbsolutePath();
                if (model != null) {
                    model.setIssueWaybillUrl(uri);
                } else {
                    getLocalModel().setLocalImgPath(file.getAbsolutePath());
                    getLocalModel().setImgUrl(uri);
                    saveLocalModel();
                }
                saved = true;
            }
        } catch (Exception e) {
            XNLog.e(TAG, "problem photo not saved: " + e.getMessage());
        }
        if (getView() != null) {
            getView().showUploadResult(saved, model);
        }
    }

    public void uploadBatch(Context context) {
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            XNToast.show(ContextUtil.getContext().getResources().getString(R.string.network_error_no_network));
            if (getView() != null) {
                getView().uploadingBatch(false, "");
            }
            return;
        }
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("batchNo", localDataUtil.getBatchNo());
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("status", PROBLEM_STATUS);
        OperateData.postUploadingWaybillBatch(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        if (response != null && "40".equals(response.getErrorCode())) {
                            localDataUtil.clearAllWaybills();
                            localDataUtil.clearBatchNo();
                            getView().uploadingBatch(true, "");
                            getView().onChooseGotoReScanAction();
                            localDataUtil.requestBatchNo();
                        } else {
                            getView().uploadingBatch(false, response == null ? "" : response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().uploadingBatch(false, "网络异常，请重新操作");
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        localDataUtil.disposeAll();
        super.detachView();
    }
}
