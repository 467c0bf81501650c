package com.jaldedor.android.operate.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.callback.MessageSendConditionCheckModel;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.controller.view.IDeliveryContentView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.DirectSiteModel;
import com.jaldedor.android.operate.model.PhoneCustomerChangeModel;
import com.jaldedor.android.operate.model.ReplaceCodeModel;
import com.jaldedor.android.operate.model.UpdatePhoneModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.phone.PhoneModificationManager;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.ocr.model.RecognizeResult;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.Observable;

/**
 * desc   : 派件扫描控制器（派件、乡村派件）：站点与小件员、直送站点与他人三段码、运单提交、删单、改手机号、批次上传与短信。
 * 本地数据（站点、人员、批次、运单缓存）交给 DeliveryLocalDataUtil。
 */
public class DeliveryContentController extends BaseController<IDeliveryContentView> {
    private static final String TAG = "DeliveryContent";
    /** The status the delivery batch is created, uploaded and messaged under. */
    private static final String DELIVERY_STATUS = "2100";

    private DeliveryLocalDataUtil localDataUtil;
    private PhoneModificationManager phoneModificationManager;
    private final List<DirectSiteModel> directSites = new ArrayList<>();
    private String scanSource;
    /** False while a posted waybill awaits its answer: dialogs then may not turn scanning back on. */
    private boolean scanEnableAllowed = true;

    @Override
    public void attachView(IDeliveryContentView view) {
        super.attachView(view);
        localDataUtil = new DeliveryLocalDataUtil(this, XNLogin.getUserId());
        localDataUtil.setView(view);
        phoneModificationManager = new PhoneModificationManager(DELIVERY_STATUS, new PhoneModificationManager.IPhoneModifyCallBack() {
            @Override
            public void onPhoneModified(UpdatePhoneModel request, PhoneCustomerChangeModel response, String errCode, String errorMsg) {
                if (getView() != null) {
                    getView().phoneCustomer(request, response, errCode, errorMsg);
                }
            }

            @Override
            public void onNothingChanged(CollectionPhoneParams param, boolean isAutoSave) {
                if (getView() != null) {
                    getView().onHideLoadingDialog();
                }
            }
        });
    }

    // ---- scan source, start and readiness ----

    /** The scan source: "PDA" or "station_mobile". */
    public void setScanSource(String scanSource) {
        this.scanSource = scanSource;
    }

    /** Start of the page: stored waybills, then the station's sites. */
    public void loadInitData(Context context) {
        localDataUtil.initDbOperateData(scanSource, localDataUtil.getUnionCode());
        localDataUtil.requestStationCodes();
    }

    /** Site and person are set: a batch number is made if there is none yet. */
    public void prepareBatchNo(Activity activity) {
        if (TextUtils.isEmpty(localDataUtil.getBatchNo())) {
            localDataUtil.requestBatchNo();
        }
    }

    /** Whether scanning may be switched back on. */
    public boolean canEnableScan() {
        return scanEnableAllowed;
    }

    public void setScanEnableAllowed(boolean allowed) {
        this.scanEnableAllowed = allowed;
    }

    // ---- site, person, direct site, replace code ----

    public void setDeliverySite(String nodeCode, String nodeName, String departId) {
        localDataUtil.setDeliverySite(nodeCode, nodeName, departId);
    }

    /** Loads the chosen site's delivery persons (first page). */
    public void loadPersonList(int mode) {
        localDataUtil.requestDeliverPersons(1);
    }

    public void setPostman(String employeeId, String employeeName) {
        localDataUtil.setDeliveryPerson(employeeId, employeeName);
    }

    /** A scanned employee code or site code of the supplier. */
    public void verifyScanSiteEmployee(String barcode) {
        localDataUtil.verifyNodeEmployee(barcode);
    }

    public void setDirectSite(DirectSiteModel model) {
        localDataUtil.setDirectSite(model);
    }

    public void setReplaceCode(ReplaceCodeModel model) {
        localDataUtil.setReplaceCode(model);
    }

    /** The chosen site's code, name, and the person's id and name. */
    public String getDeliveryUnionCode() {
        return localDataUtil.getContext().getNodeCode();
    }

    public String getNodeName() {
        return localDataUtil.getContext().getNodeName();
    }

    public String getPostmanId() {
        return localDataUtil.getContext().getEmployeeId();
    }

    public String getPostmanName() {
        return localDataUtil.getContext().getEmployeeName();
    }

    /** The chosen site's department, which the person dialog pages its list by. */
    public String getDepartmentId() {
        return localDataUtil.getContext().getDepartId();
    }

    /** The stored direct site id and replace code (JSON). */
    public String getDirectSiteId() {
        return localDataUtil.getContext().getDirectSiteId();
    }

    public String getReplaceDeliveryCode() {
        return localDataUtil.getContext().getReplaceDeliveryCode();
    }

    /** The current batch, for the back dialog. */
    public String getBackDialogData() {
        return localDataUtil.getBatchNo();
    }

    /** The direct sites last loaded. */
    public List<DirectSiteModel> getDirectSites() {
        return directSites;
    }

    /** Loads the direct-delivery stations; the view restores or offers one. */
    public void loadDirectSites(final boolean showDialog) {
        queryDirectSites().subscribe(new NetworkObserver<BaseResponse<List<DirectSiteModel>>>() {
            @Override
            public void handleNext(BaseResponse<List<DirectSiteModel>> response) {
                if (getView() == null || response == null) {
                    return;
                }
                if (response.isSuccess()) {
                    directSites.clear();
                    if (response.getData() != null) {
                        directSites.addAll(response.getData());
                    }
                    getView().showDirectSiteDialog(directSites);
                } else {
                    XNToast.show(response.getErrorMsg());
                }
            }

            @Override
            public void handleError(Throwable e) {
                XNLog.e(TAG, "direct sites failed: " + e.getMessage());
            }
        });
    }

    private Observable<BaseResponse<List<DirectSiteModel>>> queryDirectSites() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        return OperateData.queryDirectStationList(params).compose(bindUntilDestroy());
    }

    /** After the stored list is shown: the title (派件 / 他人三段码 / 直送) shows when the station has direct sites. */
    public void requestDeliveryTitle() {
        queryDirectSites().subscribe(new NetworkObserver<BaseResponse<List<DirectSiteModel>>>() {
            @Override
            public void handleNext(BaseResponse<List<DirectSiteModel>> response) {
                if (getView() != null && response != null && response.isSuccess()) {
                    getView().showDeliveryTitle(response.getData() != null && !response.getData().isEmpty());
                }
            }

            @Override
            public void handleError(Throwable e) {
                XNLog.e(TAG, "direct sites failed: " + e.getMessage());
            }
        });
    }

    /** After the stored list is shown: without a site, the sites are offered again. */
    public void requestSitesIfUnset() {
        if (TextUtils.isEmpty(getDeliveryUnionCode())) {
            localDataUtil.requestStationCodes();
        }
    }

    // ---- waybills ----

    /** The barcode read by the camera or PDA, kept for the scan log. */
    public void processBarCode(Activity activity, String code) {
        localDataUtil.setManualInput(false);
        XNLog.i(TAG, "scanned " + code);
    }

    /** Reports a delivery the user cancelled at a remind window: its first remind and the waybill. */
    public void reportDeliveryCancel(String tips, String recommendTips, String waybillNo, String customerCode) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("waybillNo", waybillNo);
        params.put("customerCode", customerCode);
        params.put("tips", tips);
        params.put("recommendTips", recommendTips);
        params.put("operateType", "delivery");
        OperateData.reportCancelPratice(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        XNLog.i(TAG, "cancel reported " + waybillNo);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        XNLog.e(TAG, "cancel report failed " + waybillNo);
                    }
                });
    }

    /** Posts one scanned waybill for delivery by the chosen site and person. */
    public void postWaybill(String waybillNo, String customerModel, String source, String customerCode, String toastContent,
                            int isSwitchPhone, int count, int currentType, DirectSiteModel directSite, ReplaceCodeModel replaceCode) {
        if (TextUtils.isEmpty(getDeliveryUnionCode()) || TextUtils.isEmpty(getPostmanId())) {
            scanEnableAllowed = true;
            if (getView() != null) {
                getView().onOtherScanErrorResult(null, "-1", TextUtils.isEmpty(getDeliveryUnionCode()) ? "请选择派件站点" : "请选择小件员");
            }
            return;
        }
        if (TextUtils.isEmpty(localDataUtil.getBatchNo())) {
            localDataUtil.requestBatchNo();
            scanEnableAllowed = true;
            if (getView() != null) {
                getView().onOtherScanErrorResult(null, "-1", "批次号创建中，请重新扫描");
            }
            return;
        }
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("waybillNo", waybillNo);
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("nodeCode", getDeliveryUnionCode());
        params.put("departId", localDataUtil.getContext().getDepartId());
        params.put("employeeId", getPostmanId());
        params.put("employeeName", getPostmanName());
        params.put("batchNo", localDataUtil.getBatchNo());
        params.put("scanningType", localDataUtil.getScanMode());
        params.put("switchPhone", String.valueOf(isSwitchPhone));
        params.put("deliveryType", String.valueOf(currentType));
        if (!TextUtils.isEmpty(customerCode)) {
            params.put("customerCode", customerCode);
            params.put("customerCodeModel", customerModel);
        }
        if (directSite != null) {
            params.put("directSiteId", directSite.getId());
        }
        if (replaceCode != null) {
            params.put("replaceCode", JSON.toJSONString(replaceCode));
        }
        localDataUtil.logDeliveryScan(waybillNo, 0, scanSource, 0, count);
        OperateData.postDeliveryWaybillInBound(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<WaybillResultModel>>() {
                    @Override
                    public void handleNext(BaseResponse<WaybillResultModel> response) {
                        scanEnableAllowed = true;
                        handleScanResponse(response);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        scanEnableAllowed = true;
                        if (getView() != null) {
                            getView().onOtherScanErrorResult(null, "500", "接口请求失败");
                        }
                    }
                });
    }

    private void handleScanResponse(BaseResponse<WaybillResultModel> response) {
        if (getView() == null || response == null) {
            return;
        }
        String errorCode = response.getErrorCode() == null ? "" : response.getErrorCode();
        String errorMsg = response.getErrorMsg();
        WaybillResultModel model = response.getData();
        if (model == null) {
            getView().onOtherScanErrorResult(null, errorCode, errorMsg);
            return;
        }
        getView().onHandleApiSuccess(model);
        switch (errorCode) {
            case "40":
                getView().onWaybillResultSuccess(model);
                break;
            case "XNP-5126":
                getView().onShowScanAllocationErrorTips(true, errorMsg);
                getView().onWaybillResultSuccess(model);
                break;
            case "XNP-5131":
                getView().onWaybillResultSuccess(model);
                getView().showWeakRemind(errorMsg);
                break;
            case "XNP-5004":
            case "XNP-5055":
            case "XNP-5056":
            case "11":
            case "12":
                getView().onShowInteraction(model, errorCode, errorMsg);
                break;
            case "XNP-5019":
                getView().onInterceptSuccess(model, errorMsg);
                break;
            case "XNP-5074":
                getView().onCollectRepeatDelivery(model, errorMsg);
                break;
            case "XNP-5072":
                getView().showIncrementDialog(model, errorMsg);
                break;
            case "XNP-5030":
                getView().onShowRiskBillDialog(model, errorMsg);
                break;
            case "13":
                getView().onChoiceCustomer(model);
                break;
            default:
                getView().onOtherScanErrorResult(model, errorCode, errorMsg);
                break;
        }
    }

    /** An intercepted waybill released by the user goes through as delivered. */
    public void notifyWaybillSuccess(WaybillResultModel model) {
        if (getView() != null && model != null) {
            getView().onWaybillResultSuccess(model);
        }
    }

    /** Keeps a delivered waybill in the local list of the batch. */
    public void saveLocalWaybill(WaybillResultModel model) {
        if (model != null) {
            model.setBatchNo(localDataUtil.getBatchNo());
            localDataUtil.deliverWaybill(model, localDataUtil.getUnionCode());
        }
    }

    public void updateLocalWaybill(WaybillResultModel model) {
        if (model != null) {
            localDataUtil.updateDeliveryItem(model, localDataUtil.getUnionCode());
        }
    }

    public void removeLocalWaybill(WaybillResultModel model) {
        if (model != null) {
            localDataUtil.deleteDeliveryItem(model, localDataUtil.getUnionCode());
        }
    }

    public void playWaybillVoice(WaybillResultModel model, VoiceManager voiceManager) {
        if (model != null && voiceManager != null) {
            voiceManager.playSuccess();
        }
    }

    /** The success voice, unless the waybill's virtual-number voice is to be left out. */
    public void playWaybillVoice(WaybillResultModel model, VoiceManager voiceManager, boolean filterVoice) {
        if (model != null && voiceManager != null && !(filterVoice && model.isNewReceiverVoice())) {
            voiceManager.playSuccess();
        }
    }

    public void onWaybillDelivered(Activity activity, WaybillResultModel model, String operateName) {
        if (model != null) {
            XNLog.i(TAG, operateName + " delivered " + model.getWaybillNo());
        }
    }

    public void deleteWaybill(WaybillResultModel model, final int position, String reason) {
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

    public void updateReceiverPhone(CollectionPhoneParams params, WaybillResultModel model, int currentType, DirectSiteModel directSite,
                                    ReplaceCodeModel replaceCode) {
        phoneModificationManager.setFromDirectSite(currentType == 3 && directSite != null);
        phoneModificationManager.updatePhoneByList(model, params, true);
    }

    public void updateRecognizedPhone(CollectionPhoneParams params, WaybillResultModel model, RecognizeResult result, long startTime) {
        phoneModificationManager.updatePhoneByOcr(model, params, result, System.currentTimeMillis() - startTime);
    }

    /** The customer label of a receiver: the view opens its label page. */
    public void showCustomerLabels(String customerCode, String phone) {
        if (getView() != null) {
            getView().showCustomerLabels(phone);
        }
    }

    // ---- batch upload and messages ----

    /** Slide to upload: the view confirms when the list holds waybills. */
    public void uploadBatch(Activity activity) {
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            XNToast.show(ContextUtil.getContext().getResources().getString(R.string.network_error_no_network));
            getView().uploadingBatch(false, "");
            return;
        }
        final String batchNo = localDataUtil.getBatchNo();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("batchNo", batchNo);
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("status", DELIVERY_STATUS);
        OperateData.postUploadingWaybillBatch(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        boolean uploaded = response != null && "40".equals(response.getErrorCode());
                        getView().uploadingBatch(uploaded, response == null ? "" : response.getErrorMsg());
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().uploadingBatch(false, "网络异常，请重新操作");
                        }
                    }
                });
    }

    /** The send-message page's check parameters for this batch. */
    public Bundle buildBatchBundle(int count) {
        Bundle bundle = new Bundle();
        bundle.putString("batchNo", localDataUtil.getBatchNo());
        bundle.putString("status", DELIVERY_STATUS);
        bundle.putInt("count", count);
        return bundle;
    }

    /** Opens the send-message page for the uploaded batch. */
    public void sendBatchMessage(Activity activity, int count, String bizName, Bundle params, MessageSendConditionCheckModel checkModel) {
        if (activity == null) {
            return;
        }
        SmsRouter.launchSingleSendMessageActivity(activity, params, count, 1);
    }

    public void sendBatchSms(MessageSendFinalParams finalParams, int count) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("status", DELIVERY_STATUS);
        params.put("total", count);
        params.put("batchNo", localDataUtil.getBatchNo());
        params.put("templateId", finalParams.getTemplateId());
        params.put("templateName", finalParams.getTemplateName());
        params.put("templateContent", finalParams.getTemplateContent());
        params.put("sendType", finalParams.getSmsSendType());
        params.put("priorityType", finalParams.getPriorityType());
        params.put("address", finalParams.getSelectAddress());
        OperateData.postSendScanBatchSms(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        boolean sent = response != null && response.isSuccess();
                        getView().receiverSendSMSResult(response == null ? "" : response.getErrorCode(),
                                sent ? "通知已发送" : (response == null ? "通知发送失败" : response.getErrorMsg()));
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().receiverSendSMSResult("-1", "接口异常，通知发送失败！");
                        }
                    }
                });
    }

    /** The batch is finished: local rows go, and a new batch starts. */
    public void onBatchSmsSent() {
        localDataUtil.updateDeliveryBatch(localDataUtil.getBatchNo(), localDataUtil.getUnionCode());
        localDataUtil.clearBatchNo();
        localDataUtil.requestBatchNo();
        if (getView() != null) {
            getView().onChooseGotoReScanAction();
        }
    }

    @Override
    public void detachView() {
        if (localDataUtil != null) {
            localDataUtil.clearDisposables();
        }
        super.detachView();
    }
}
