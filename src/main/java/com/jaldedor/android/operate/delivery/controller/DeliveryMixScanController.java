package com.jaldedor.android.operate.delivery.controller;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.delivery.internel.IDeliveryMixScanView;
import com.jaldedor.android.operate.delivery.model.MixSitePersonModel;
import com.jaldedor.android.operate.delivery.util.MixScanLocalDataUtil;
import com.jaldedor.android.operate.delivery.widget.MixScanPanelLayout;
import com.jaldedor.android.operate.helper.RfidCheckHelper;
import com.jaldedor.android.operate.helper.SendMessageChecker;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.operate.model.PhoneCustomerChangeModel;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.UpdatePhoneModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.context.DeliveryMixScanContext;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.ocr.model.RecognizeResult;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 派件扫描（混扫）：选站点与派件员、绑灯条、逐单入库，批次上传与短信
 */
public class DeliveryMixScanController extends BaseController<IDeliveryMixScanView> {
    private static final String TAG = "DeliveryMixScanController";

    private MixScanLocalDataUtil localDataUtil;
    private int repeatPickType;
    private boolean manualInput;
    private TreeMap<String, Object> lastParams;
    private final Map<String, TreeMap<String, Object>> paramsByWaybill = new HashMap<>();

    private MixScanLocalDataUtil data() {
        if (localDataUtil == null) {
            localDataUtil = new MixScanLocalDataUtil(this);
            localDataUtil.setView(getView());
        }
        return localDataUtil;
    }

    private DeliveryMixScanContext context() {
        return data().getScanContext();
    }

    /** 读本地未上传的单与批次，再拉站点列表 */
    public void loadDeliveryData(int mode) {
        data().loadOperateData(mode == 1 ? "PDA" : "station_mobile");
    }

    /** 按来源（"PDA" 或 "station_mobile"）读本地数据 */
    public void loadDeliveryData(String from) {
        data().loadOperateData(from);
    }

    public String getNodeCode() {
        return context().getNodeCode();
    }

    public String getNodeName() {
        return context().getNodeName();
    }

    public String getEmployeeId() {
        return context().getEmployeeId();
    }

    public String getEmployeeName() {
        return context().getEmployeeName();
    }

    public PickupModel getPickupModel() {
        return context().getPickupModel();
    }

    public void setPickupModel(PickupModel pickupModel) {
        context().setPickupModel(pickupModel);
    }

    public int getScanMode() {
        return manualInput ? 1 : 0;
    }

    public void setManualInput(boolean manualInput) {
        this.manualInput = manualInput;
        data().setManualInputFlag(manualInput);
    }

    public String getBackState() {
        return data().getBatchNo();
    }

    public boolean hasBalance() {
        return true;
    }

    public boolean isAutoMatchMode() {
        return MixSitePersonModel.isAutoSideCode(getNodeCode());
    }

    public boolean isSiteEmployeeEmpty() {
        return TextUtils.isEmpty(getNodeCode()) || (!isAutoMatchMode() && TextUtils.isEmpty(getEmployeeId()));
    }

    public MixSitePersonModel getDefaultSitePerson() {
        if (TextUtils.isEmpty(getNodeCode())) {
            return null;
        }
        MixSitePersonModel model = new MixSitePersonModel();
        model.setNodeCode(getNodeCode());
        model.setNodeName(getNodeName());
        model.setDepartId(context().getDepartId());
        model.setEmployeeId(getEmployeeId());
        model.setEmployeeName(getEmployeeName());
        return model;
    }

    public void updateSite(SiteModel siteModel) {
        data().setCurrentSite(siteModel);
        data().setEmployeeInfo("", "");
    }

    public void updateUnionCode(String nodeCode) {
        SiteModel site = new SiteModel();
        site.setNodeCode(nodeCode);
        data().setCurrentSite(site);
    }

    public void updateEmployee(String employeeId, String employeeName) {
        data().setEmployeeInfo(employeeId, employeeName);
    }

    public void onEmployeeConfirmed(Activity activity) {
        if (getView() != null) {
            getView().reSetScanEnabled(true);
        }
    }

    /** 扫站点员工码 "站点-员工" */
    public void verifyNodeEmployeeCode(String code) {
        data().requestScanSiteEmployeeVerify(code);
    }

    public void onListRestored() {
        XNLog.i(TAG, "list restored, batch " + data().getBatchNo());
    }

    public void setRepeatPickType(int type) {
        repeatPickType = type;
    }

    public void arrangePickupCode(PickupModel pickupModel, int type) {
        context().setPickupModel(pickupModel);
    }

    /** 入库成功后递增编码前进到本单之后的号，面板显示下一单的取件码（同入库面板） */
    public void updateStartCode(MixScanPanelLayout panelLayout, int startCode) {
        context().setResetCode(startCode);
        PickupModel pickupModel = getPickupModel();
        if (pickupModel != null && pickupModel.isAutoIncreaseCode()) {
            pickupModel.afterScanWaybill(startCode);
            setPickupModel(pickupModel);
            panelLayout.setTopPickupCode(pickupModel);
        }
    }

    /** 扫码记录；提交由页面校验站点、派件员与灯条后发起 */
    public void handleBarcode(Activity activity, String code) {
        XNLog.i(TAG, "barcode " + code);
    }

    /**
     * 逐单入库：站点、派件员、取件码规则取当前选择
     */
    public void submitWaybill(String waybillNo, String rfid, String partnerCode, String model, boolean repeatJump,
                              String phone, String customerCode, int phoneSource, int count, int customerLabel) {
        if (TextUtils.isEmpty(data().getBatchNo())) {
            data().createBatchNumber();
            if (getView() != null) {
                getView().onOtherScanErrorResult(null, waybillNo, "批次号生成中，请稍后重扫");
            }
            return;
        }
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("waybillNo", waybillNo);
        params.put("rfid", rfid);
        params.put("partnerCode", partnerCode);
        params.put("customerCodeModel", model);
        params.put("customerCode", customerCode);
        params.put("receiverPhone", phone);
        params.put("checkPhone", phoneSource);
        params.put("count", count);
        params.put("customerLabel", customerLabel);
        params.put("batchNo", data().getBatchNo());
        params.put("unionCode", getNodeCode());
        params.put("scUnionCode", XNUser.getInstance().getUnionCode());
        params.put("postmanId", getEmployeeId());
        params.put("postmanName", getEmployeeName());
        PickupModel pickupModel = getPickupModel();
        if (pickupModel != null) {
            params.put("pickupModel", pickupModel.getMode());
            params.put("startCode", pickupModel.getStartCode());
        }
        params.put("resetStartCode", repeatJump ? 1 : context().getResetCode());
        params.put("scanningType", data().resolveDeliveryType());
        data().logBarcodeScan(params, phoneSource, pickupModel);
        resubmitWithParams(params);
    }

    /** 补选站点/派件员后用原参数重新提交 */
    public void resubmitWithParams(TreeMap<String, Object> params) {
        if (params == null) {
            return;
        }
        lastParams = params;
        paramsByWaybill.put((String) params.get("waybillNo"), params);
        OperateData.deliveryMixScanInBound(params).compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<WaybillResultModel>>() {
                    @Override
                    public void handleNext(BaseResponse<WaybillResultModel> response) {
                        dispatchResult(response, (String) params.get("waybillNo"));
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().onOtherScanErrorResult(null, (String) params.get("waybillNo"), "请求失败");
                        }
                    }
                });
    }

    private void dispatchResult(BaseResponse<WaybillResultModel> response, String waybillNo) {
        IDeliveryMixScanView view = getView();
        if (view == null) {
            return;
        }
        WaybillResultModel data = response == null ? null : response.getData();
        String code = response == null ? "" : response.getErrorCode();
        String msg = response == null ? "请求失败" : response.getErrorMsg();
        if (data == null) {
            view.onOtherScanErrorResult(null, waybillNo, msg);
            return;
        }
        view.onHandleApiSuccess(data);
        if (response.isSuccess() || "40".equals(code)) {
            data.setBatchNo(data().getBatchNo());
            view.onWaybillResultSuccess(data);
        } else if ("13".equals(code)) {
            view.onChoiceCustomer(data);
        } else if ("XNP-5019".equals(code)) {
            view.onInterceptSuccess(data, msg);
        } else if ("XNP-6038".equals(code)) {
            view.onRFIDRepeat(code, data.getRfid(), msg);
        } else if ("XNI-5063".equals(code)) {
            view.cannotUseRFID(msg);
        } else if ("XNP-5103".equals(code)) {
            view.onShowRiskBillDialog(data, msg);
        } else if ("XNP-8044".equals(code)) {
            view.onShowRepeatPickCodeTips(data.getWaybillNo(), msg, 2);
        } else if ("XNP-5131".equals(code)) {
            view.onWaybillResultSuccess(data);
            view.showWeakRemind(msg);
        } else {
            view.onOtherScanErrorResult(data, waybillNo, msg);
        }
    }

    public void changeWaybillSitePerson(WaybillResultModel item, MixSitePersonModel person) {
        if (item == null || person == null || lastParams == null) {
            return;
        }
        TreeMap<String, Object> original = paramsByWaybill.get(item.getWaybillNo());
        if (original == null) {
            return;
        }
        TreeMap<String, Object> params = new TreeMap<>(original);
        params.put("waybillNo", item.getWaybillNo());
        params.put("unionCode", person.getNodeCode());
        params.put("postmanId", person.getEmployeeId());
        params.put("postmanName", person.getEmployeeName());
        resubmitWithParams(params);
    }

    /** 灯条校验，结果回到 onRfidCheckResult（校验开关关闭时按可用处理） */
    public void checkRfid(String code) {
        if (TextUtils.isEmpty(code)) {
            if (getView() != null) {
                getView().cannotUseRFID("灯条编码为空");
            }
            return;
        }
        new RfidCheckHelper("deliverMixScan", (model, rfid, errorCode) -> {
            if (getView() != null) {
                getView().onRfidCheckResult(model, rfid);
            }
        }).checkRfidBeforeOperate(XNUser.getInstance().getUnionCode(), code);
    }

    public void unbindRfid(Object lightModel, String waybillNo, String rfid) {
        Map<String, Object> params = new TreeMap<>();
        params.put("rfid", rfid);
        params.put("waybillNo", waybillNo);
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        OperateData.rfidChangeBinding(params).compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<Boolean>>() {
                    @Override
                    public void handleNext(BaseResponse<Boolean> response) {
                        XNToast.show(response != null && response.isSuccess() ? "解绑成功" : "解绑失败");
                    }

                    @Override
                    public void handleError(Throwable e) {
                        XNToast.show("解绑失败");
                    }
                });
    }

    public void saveWaybill(WaybillResultModel model) {
        if (model != null) {
            model.setBatchNo(data().getBatchNo());
            data().asyncSaveWaybill(model);
        }
    }

    public void updateWaybill(WaybillResultModel model) {
        if (model != null) {
            data().asyncUpdateWaybill(model);
        }
    }

    public void removeWaybill(WaybillResultModel model) {
        if (model != null) {
            data().asyncConvertWaybill(model);
        }
    }

    public void releaseWaybill(WaybillResultModel model) {
        removeWaybill(model);
    }

    public void deleteWaybill(final WaybillResultModel model, final int position, String reason) {
        if (model == null) {
            return;
        }
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id", model.getLogId());
        params.put("batchNo", model.getBatchNo());
        OperateData.postDeleteWaybillOrder(params).compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        if (getView() != null) {
                            getView().onDeleteOrderResult(position, response == null ? "-1" : response.getErrorCode(),
                                    response == null ? "请求失败" : response.getErrorMsg());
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

    public void reportAbnormalWaybill(String waybillNo, String customerCode, String type, String reason) {
        XNLog.i(TAG, "abnormal " + waybillNo + " " + type + " " + reason);
    }

    public void updateWaybillPhone(CollectionPhoneParams params, final WaybillResultModel model, boolean showVoice) {
        if (params == null || model == null) {
            return;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("id", model.getLogId());
        map.put("batchNo", data().getBatchNo());
        map.put("waybillNo", model.getWaybillNo());
        map.put("unionCode", getNodeCode());
        map.put("receiverPhone", params.getReceiverPhone());
        map.put("customerCode", model.getCustomerCode());
        map.put("status", "2100");
        final UpdatePhoneModel phoneModel = new UpdatePhoneModel();
        phoneModel.setWaybillNo(model.getWaybillNo());
        phoneModel.setReceiverPhone(params.getReceiverPhone());
        OperateData.postWaybillUpdateCustomer(map).compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<PhoneCustomerChangeModel>>() {
                    @Override
                    public void handleNext(BaseResponse<PhoneCustomerChangeModel> response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().onHideLoadingDialog();
                        if (response != null && response.isSuccess()) {
                            getView().phoneCustomer(phoneModel, response.getData(), response.getErrorCode(), response.getErrorMsg());
                        } else {
                            XNToast.show(response == null ? "请求失败" : response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().onHideLoadingDialog();
                        }
                        XNToast.show("请求失败");
                    }
                });
    }

    public void updateRecognizedPhone(CollectionPhoneParams params, WaybillResultModel model, RecognizeResult result, long cost) {
        if (model == null || result == null) {
            return;
        }
        if (params == null) {
            params = CollectionPhoneParams.CollectionPhoneParamsBuilder.builder(model.getWaybillNo(), model.getCustomerCode())
                    .setReceiverPhone(result.getReceiverPhone()).build();
        }
        updateWaybillPhone(params, model, false);
    }

    /** 货架尾号分区：本地没有配置分区时为空 */
    public String matchShelfContent(WaybillResultModel model, String phone) {
        return "";
    }

    public void requestCustomerLabels(String code, String customerCode) {
        XNLog.i(TAG, "customer labels " + code + " " + customerCode);
    }

    public void playReceiverVoice(WaybillResultModel model, VoiceManager voiceManager, boolean virtual) {
        if (model == null || voiceManager == null) {
            return;
        }
        if (!TextUtils.isEmpty(model.getPickupCode())) {
            voiceManager.speak(model.getPickupCode());
        } else {
            voiceManager.playSuccess();
        }
    }

    public void handleWaybillImage(Activity activity, WaybillResultModel model) {
        XNLog.i(TAG, "waybill image " + (model == null ? "" : model.getWaybillNo()));
    }

    /** 右滑：先查能否发短信（同其他扫描页），结果交给页面的 uploadingBatch 上传本批次 */
    public void handlePrintFinished(Activity activity) {
        SendMessageChecker.requestMessageSendCheckInfo("2100", false, this, checkModel -> {
            if (getView() != null) {
                getView().uploadingBatch(checkModel == null || !Boolean.FALSE.equals(checkModel.getCanSendMessage()), "");
            }
        });
    }

    /** 右滑上传批次：成功后打开本批次的发短信页，结果经 request 9 回到 handleBatchSendSMS */
    public void uploadBatch(Activity activity, int size) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("batchNo", data().getBatchNo());
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("status", "2100");
        params.put("count", size);
        OperateData.postUploadingWaybillBatch(params).compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        boolean ok = response != null && response.isSuccess();
                        if (ok) {
                            Bundle bundle = new Bundle();
                            bundle.putString("batchNo", data().getBatchNo());
                            bundle.putString("status", "2100");
                            bundle.putInt("count", size);
                            SmsRouter.launchSingleSendMessageActivity(activity, bundle, size, 1);
                        } else if (getView() != null) {
                            getView().uploadingBatch(false, response == null ? "上传失败" : response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().uploadingBatch(false, "上传失败");
                        }
                    }
                });
    }

    /** 发批次通知（同入库 sendScanSms）；发出后本批次结束，清页面并换新批次 */
    public void sendBatchSms(MessageSendFinalParams params, int count) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("batchNo", data().getBatchNo());
        map.put("unionCode", XNUser.getInstance().getUnionCode());
        map.put("total", count);
        map.put("status", "2100");
        map.put("templateId", params.getTemplateId());
        map.put("templateName", params.getTemplateName());
        map.put("templateContent", params.getTemplateContent());
        map.put("sendType", params.getSmsSendType() == 0 ? 1 : params.getSmsSendType());
        OperateData.postSendScanBatchSms(map).compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        if (getView() != null) {
                            getView().receiverSendSMSResult(response == null ? "" : response.getErrorCode(), response == null ? "通知发送失败" : response.getErrorMsg());
                        }
                        if (response != null && response.isSuccess()) {
                            data().rebuildOperateData();
                            data().createBatchNumber();
                            if (getView() != null) {
                                getView().onChooseGotoReScanAction();
                                getView().reSetScanEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().receiverSendSMSResult("-1", "接口异常，通知发送失败！");
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        if (localDataUtil != null) {
            localDataUtil.clearDisposables();
        }
        super.detachView();
    }
}
