package com.jaldedor.android.operate.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.collection.model.CollectionStationModel;
import com.jaldedor.android.operate.collection.util.TransitScanLocalDataUtil;
import com.jaldedor.android.operate.controller.view.ITransitScanView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.PhoneCustomerChangeModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.UpdatePhoneModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.domain.manager.TransitScanConvertManager;
import com.jaldedor.android.operate.operate.phone.PhoneModificationManager;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.ocr.model.RecognizeResult;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * desc   : 中转出库扫描控制器：运单提交、目的站点、删单、改手机号、批次上传与批量短信；本地数据交给 TransitScanLocalDataUtil
 */
public class TransitScanContentController extends BaseController<ITransitScanView> {
    private static final String TAG = "TransitScanContent";
    /** The status the transit batch is created, uploaded and messaged under. */
    private static final String TRANSIT_STATUS = "2210";

    private final TransitScanLocalDataUtil localDataUtil = new TransitScanLocalDataUtil(this);
    private final List<SiteModel> targetStations = new ArrayList<>();
    private String scanSource;
    private PhoneModificationManager phoneModificationManager;

    @Override
    public void attachView(ITransitScanView view) {
        super.attachView(view);
        localDataUtil.setView(view);
        phoneModificationManager = new PhoneModificationManager(TRANSIT_STATUS, new PhoneModificationManager.IPhoneModifyCallBack() {
            @Override
            public void onPhoneModified(UpdatePhoneModel request, PhoneCustomerChangeModel response, String errCode, String errorMsg) {
                if (getView() != null) {
                    getView().onHideLoadingDialog();
                    getView().onPhoneOrExpressUpdate(request, response, request == null ? null : request.getReceiverPhone(),
                            request == null ? null : request.getWaybillNo());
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

    public void setScanSource(String scanSource) {
        this.scanSource = scanSource;
    }

    /** Reads the stored transit scans; the view gets them through loadLocalWaybillList. */
    public void queryLocalWaybillList() {
        localDataUtil.loadLocalData(scanSource);
    }

    /** The batch the back dialog reports as left without upload. */
    public String getBackDialogData() {
        return localDataUtil.getBatchNo4();
    }

    /** Loads the stations waybills can be sent to, selecting the one with stationCode if given. */
    public void queryTargetStation(final String stationCode) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        OperateData.requestQueryTransitSiteList(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<List<CollectionStationModel>>>() {
                    @Override
                    public void handleNext(BaseResponse<List<CollectionStationModel>> response) {
                        if (getView() == null || response == null) {
                            return;
                        }
                        if (!response.isSuccess()) {
                            getView().showWeakRemind(response.getErrorMsg());
                            return;
                        }
                        targetStations.clear();
                        if (response.getData() != null) {
                            for (CollectionStationModel station : response.getData()) {
                                targetStations.add(toSite(station));
                            }
                        }
                        if (TextUtils.isEmpty(stationCode)) {
                            getView().showTransitScanDestinationFromClick(targetStations);
                            return;
                        }
                        for (SiteModel site : targetStations) {
                            if (stationCode.equals(site.getNodeCode())) {
                                getView().localTargetNodeExist(site);
                                return;
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        XNLog.e(TAG, "queryTargetStation failed: " + e.getMessage());
                        XNToast.show("获取目的站点失败，请稍后重试");
                    }
                });
    }

    public void deleteSecondStation(final SiteModel site) {
        if (site == null) {
            return;
        }
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id", site.getId());
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        OperateData.requestDeleleStation(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<Object>>() {
                    @Override
                    public void handleNext(BaseResponse<Object> response) {
                        if (getView() == null || response == null) {
                            return;
                        }
                        if (response.isSuccess()) {
                            targetStations.remove(site);
                            getView().onDeleteSecoendStation(site);
                        } else {
                            XNToast.show(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        XNToast.show("删除失败，请稍后重试");
                    }
                });
    }

    /** Posts one scanned waybill for transit to targetStationCode. */
    public void postWaybill(String waybillNo, String customerCode, String customerSrcName, String targetStationCode,
                            String receiverPhone, String phoneModifierType, int interceptOperate) {
        if (TextUtils.isEmpty(localDataUtil.getBatchNo4())) {
            localDataUtil.requestBatchNo();
            if (getView() != null) {
                getView().onOtherScanErrorResult(null, "-1", "批次号创建中，请重新扫描");
            }
            return;
        }
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("waybillNo", waybillNo);
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("targetUnionCode", targetStationCode);
        params.put("batchNo", localDataUtil.getBatchNo4());
        params.put("receiverPhone", receiverPhone);
        params.put("interceptOperate", String.valueOf(interceptOperate));
        params.put("scanningType", localDataUtil.getScanType());
        if (!TextUtils.isEmpty(customerCode)) {
            params.put("customerCode", customerCode);
            params.put("customerCodeModel", customerSrcName);
        }
        if (!TextUtils.isEmpty(phoneModifierType)) {
            params.put("mobileSrc", phoneModifierType);
        }
        OperateData.transitScan(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<WaybillResultModel>>() {
                    @Override
                    public void handleNext(BaseResponse<WaybillResultModel> response) {
                        handleScanResponse(response);
                    }

                    @Override
                    public void handleError(Throwable e) {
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
            case "XNP-5131":
                getView().onWaybillResultSuccess(model);
                getView().showWeakRemind(errorMsg);
                break;
            case "XNP-5126":
                getView().showAllcationRemind(errorMsg);
                getView().onWaybillResultSuccess(model);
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
            case "XNP-5072":
                getView().showIncrementDialog(model, errorMsg);
                break;
            case "XNP-5010":
                getView().onShowKeyCustomerAct(model, errorMsg);
                break;
            case "XNP-5011":
                getView().showImportantCustomerTips(model, errorMsg);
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

    /** The user confirmed a doubtful waybill: it is shown as scanned. */
    public void checkWaybill(WaybillResultModel model) {
        if (getView() != null && model != null) {
            getView().onWaybillResultSuccess(model);
        }
    }

    /** Re-posts the waybill under the customer the user picked. */
    public void changeCustomer(String waybillNo, String phone, String customerCode, String customerName) {
        if (getView() == null) {
            return;
        }
        SiteModel target = targetStations.isEmpty() ? null : targetStations.get(0);
        String targetCode = target == null ? "" : target.getNodeCode();
        List<WaybillResultModel> stored = TransitScanConvertManager.getInstance().getTransitScanWaybills();
        if (stored != null && !stored.isEmpty() && !TextUtils.isEmpty(stored.get(0).getTargetStationCode())) {
            targetCode = stored.get(0).getTargetStationCode();
        }
        postWaybill(waybillNo, customerCode, customerName, targetCode, phone, null, 0);
    }

    public void saveLocalWaybill(WaybillResultModel model, int count) {
        if (model != null) {
            localDataUtil.saveWaybill(model, count);
        }
    }

    public void updateLocalWaybill(WaybillResultModel model) {
        if (model != null) {
            localDataUtil.updateWaybill(model);
        }
    }

    public void removeLocalWaybill(WaybillResultModel model) {
        if (model != null) {
            localDataUtil.removeWaybill(model);
        }
    }

    /** After a scan goes through: the waybill is logged with the batch it joined. */
    public void onWaybillScanned(Activity activity, WaybillResultModel model) {
        if (model != null) {
            model.setBatchNo(localDataUtil.getBatchNo4());
            XNLog.i(TAG, "transit scanned " + model.getWaybillNo() + " batch " + model.getBatchNo());
        }
    }

    public void playWaybillVoice(WaybillResultModel model, VoiceManager voiceManager) {
        if (model != null && voiceManager != null) {
            voiceManager.playSuccess();
        }
    }

    public void deleteWaybill(WaybillResultModel model, final int position, String deleteReason) {
        if (model == null) {
            return;
        }
        final String waybillNo = model.getWaybillNo();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id", model.getLogId());
        params.put("batchNo", model.getBatchNo());
        params.put("waybillNo", waybillNo);
        params.put("deleteReason", deleteReason);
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

    public void updateReceiverPhone(CollectionPhoneParams params, WaybillResultModel model, boolean isAutoSave) {
        if (phoneModificationManager != null) {
            phoneModificationManager.updatePhoneByList(model, params, isAutoSave);
        }
    }

    public void updateRecognizedPhone(CollectionPhoneParams params, WaybillResultModel model, RecognizeResult result, long startTime) {
        if (phoneModificationManager != null) {
            phoneModificationManager.updatePhoneByOcr(model, params, result, System.currentTimeMillis() - startTime);
        }
    }

    /** OCR results are kept on the device with the waybill record; nothing is sent here. */
    public void uploadOcrResult(Activity activity, String waybillNo) {
        XNLog.i(TAG, "ocr result kept for " + waybillNo);
    }

    /** Slide to upload: asks the view to confirm when the list holds waybills. */
    public void checkBatchUpload(Activity activity) {
        if (getView() == null) {
            return;
        }
        SiteModel target = targetStations.isEmpty() ? null : targetStations.get(0);
        getView().uploadingBatch(true, target == null ? "" : target.getNodeName());
    }

    public void uploadBatch(Activity activity, int count) {
        Context context = ContextUtil.getContext();
        if (!NetWorkUtils.hasNetWork(context)) {
            getView().uploadingBatch(false, "");
            XNToast.show(context.getResources().getString(R.string.network_error_no_network));
            return;
        }
        final String batchNo = localDataUtil.getBatchNo4();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("batchNo", batchNo);
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("status", TRANSIT_STATUS);
        params.put("total", count);
        OperateData.postUploadingWaybillBatch(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        if (response != null && "40".equals(response.getErrorCode())) {
                            localDataUtil.clearLocalData();
                            localDataUtil.clearBatchNo();
                            XNToast.show("上传成功");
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

    public void batchSendSms(MessageSendFinalParams finalParams, int count) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("status", TRANSIT_STATUS);
        params.put("total", count);
        params.put("batchNo", localDataUtil.getBatchNo4());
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
                        if (response != null && response.isSuccess()) {
                            getView().receiverSendSMSResult();
                        } else {
                            getView().onHideLoadingDialog();
                            XNToast.show(response == null ? "通知发送失败" : response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().onHideLoadingDialog();
                        }
                        XNToast.show("接口异常，通知发送失败！");
                    }
                });
    }

    /** After the batch SMS went out the batch is done: a new one is started. */
    public void onSendSmsFinished() {
        localDataUtil.clearLocalData();
        localDataUtil.clearBatchNo();
        localDataUtil.requestBatchNo();
        if (getView() != null) {
            getView().onChooseGotoReScanAction();
        }
    }

    @Override
    public void detachView() {
        localDataUtil.clearDisposables();
        super.detachView();
    }

    private static SiteModel toSite(CollectionStationModel station) {
        SiteModel site = new SiteModel();
        site.setId(station.getId());
        site.setNodeCode(station.getCode());
        site.setNodeName(station.getName());
        site.setName(station.getName());
        site.setDepartId(station.getDepartId());
        site.setType(station.getType());
        return site;
    }
}
