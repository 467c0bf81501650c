package com.jaldedor.android.operate.collection.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.collection.internel.ICollectionDbListener;
import com.jaldedor.android.operate.collection.mark.ThirdAppMarkManager;
import com.jaldedor.android.operate.collection.mark.ThirdMarkDetailModel;
import com.jaldedor.android.operate.collection.model.CollectionBoundParams;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.collection.model.CooperatePostmanModel;
import com.jaldedor.android.operate.collection.postman.CollectionPostmanManager;
import com.jaldedor.android.operate.collection.util.CollectionBrandManager;
import com.jaldedor.android.operate.collection.util.CollectionLocalDataUtil;
import com.jaldedor.android.operate.collection.util.CollectionModeManager;
import com.jaldedor.android.operate.collection.util.CollectionRequestUtil;
import com.jaldedor.android.operate.collection.util.DeliveryHomeTypeSettingManager;
import com.jaldedor.android.operate.collection.util.PickupCodeRequestUtil;
import com.jaldedor.android.operate.controller.view.IOperateCollect;
import com.jaldedor.android.operate.data.model.PickupModelResp;
import com.jaldedor.android.operate.helper.RfidCheckHelper;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.model.UpdatePhoneModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.context.CollectionContext;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.ocr.model.RecognizeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 代收入库：批次与本地列表（CollectionLocalDataUtil）、入库与改号等请求（CollectionRequestUtil）、
 * 取件码配置、品牌提醒、三方标记与派件员选择，结果回到 IOperateCollect
 */
public class CollectionContentController extends BaseController<IOperateCollect> {
    private static final String TAG = "CollectionContentController";

    /** 承包区，改号与入库时带给服务端 */
    private static String contractedAreaStr;

    private Context context;
    private String scanDevice = "station_mobile";
    /** "0"：取件码自动递增，"1"：手动 */
    private String increaseState = "0";
    private boolean scanning;
    /** 先于 initContext 建好：面板初始化时就要读取件码配置 */
    private final CollectionLocalDataUtil localDataUtil = new CollectionLocalDataUtil(this);
    private CollectionRequestUtil requestUtil;
    private PickupCodeRequestUtil pickupCodeRequestUtil;
    private DeliveryHomeTypeSettingManager homeTypeManager;
    private CollectionBrandManager brandManager;
    private ThirdAppMarkManager markManager;
    private final List<CooperatePostmanModel> postmans = new ArrayList<>();
    private int collectCount;

    public static String getContractedAreaStr() {
        return contractedAreaStr;
    }

    public static void setContractedAreaStr(String areaStr) {
        contractedAreaStr = areaStr;
    }

    public void setScanDevice(String scanDevice) {
        this.scanDevice = scanDevice;
    }

    public void initContext(Context context) {
        this.context = context;
        localDataUtil.setOperateCollect(getView());
        requestUtil = new CollectionRequestUtil(this);
        requestUtil.setOperateView(getView());
        requestUtil.setScanMode(scanDevice);
        requestUtil.setDbListener(new ICollectionDbListener() {
            @Override
            public void onWaybillSaved(WaybillResultModel model) {
                model.setBatchNo(localDataUtil.getBatchNo());
            }

            @Override
            public void onWaybillDeleted(WaybillResultModel model) {
                localDataUtil.removeWaybill(model);
            }

            @Override
            public void onWaybillUpdated(WaybillResultModel model) {
                localDataUtil.updateWaybillBatch(model);
            }
        });
        markManager = new ThirdAppMarkManager(localDataUtil.getCollectionContext());
        pickupCodeRequestUtil = new PickupCodeRequestUtil();
        pickupCodeRequestUtil.setCallBack(new PickupCodeRequestUtil.IPickCodeSetCallBack() {
            @Override
            public void onPickupCodeChecked(String pickupCode, String tips, int maxCode, int type) {
                if (!TextUtils.isEmpty(tips)) {
                    XNToast.show(tips);
                }
            }

            @Override
            public void onPickupCodeSet(String pickupCode, String tips, int maxCode) {
                if (!TextUtils.isEmpty(tips)) {
                    XNToast.show(tips);
                }
            }

            @Override
            public void onPickupConfigLoaded(List<Integer> pickModelList, List<PickupModelResp> resps) {
                if (getView() != null) {
                    getView().onResetPickupCode(pickModelList, resps);
                }
            }
        });
        if (context != null) {
            homeTypeManager = new DeliveryHomeTypeSettingManager(context);
            brandManager = new CollectionBrandManager(new CollectionBrandManager.IBrandManagerCallBack() {
                @Override
                public void onCountChanged(int totalOpenSwitch) {
                    if (getView() != null) {
                        getView().updateBrandCount(totalOpenSwitch);
                    }
                }

                @Override
                public void onCompleted() {
                    if (getView() != null) {
                        getView().reSetScanEnabled(true);
                    }
                }
            }, context);
        }
    }

    /** 取件码配置与派件员开关 */
    public void loadInitConfig() {
        String unionCode = XNUser.getInstance().getUnionCode();
        if (pickupCodeRequestUtil != null) {
            pickupCodeRequestUtil.requestPickupConfig(unionCode);
        }
        CollectionPostmanManager.queryCollectionPostmanSwitch(unionCode);
    }

    /** 读本地未上传的入库单；没有批次号时向服务端申请 */
    public void loadLocalWaybills() {
        if (localDataUtil != null) {
            localDataUtil.initDbData(scanDevice);
        }
    }

    public void requestSettlementConfig() {
        XNLog.i(TAG, "settlement config for " + XNUser.getInstance().getUnionCode());
    }

    /** 没有批次号不能扫描 */
    public boolean canEnableScan() {
        return localDataUtil != null && !TextUtils.isEmpty(localDataUtil.getBatchNo());
    }

    public void setScanState(boolean scanning) {
        this.scanning = scanning;
    }

    public void resumeScan() {
        if (homeTypeManager != null) {
            homeTypeManager.onResumeRefresh();
        }
        if (brandManager != null) {
            brandManager.onSettingsReturned();
        }
    }

    public String getIncreaseState() {
        return increaseState;
    }

    public void setIncreaseState(String increaseState) {
        this.increaseState = increaseState;
    }

    public int getDeliveryHomeType() {
        return homeTypeManager == null ? 0 : homeTypeManager.getDeliveryHomeType();
    }

    public CollectionContext getPickupCodeConfig() {
        return localDataUtil.getCollectionContext();
    }

    public String getBackSelectInfo() {
        return localDataUtil == null ? "" : localDataUtil.getBatchNo();
    }

    /** 1：相机扫码，2：识别手机号，3：PDA */
    public int getScanSource(Activity activity, PickupModel pickupModel, boolean distinguishPhone) {
        if ("PDA".equals(scanDevice)) {
            return 3;
        }
        return distinguishPhone ? 2 : 1;
    }

    /**
     * 入库一单：批次号取本地批次，取件码规则取面板当前规则
     */
    public void postWaybill(String waybillNo, String rfid, String customerCode, String mode, PickupModel pickupModel,
                            boolean changeCode, String phone, String payPackNew, int scanSource, int count,
                            String isOnlyRfidMode, String isCheckRfid, boolean autoReScan) {
        if (TextUtils.isEmpty(waybillNo) || pickupModel == null) {
            if (getView() != null) {
                getView().onOtherScanErrorResult(null, "", "单号为空");
            }
            return;
        }
        if (!canEnableScan()) {
            localDataUtil.requestBatchNo();
            if (getView() != null) {
                getView().onOtherScanErrorResult(null, "", "批次号生成中，请稍后重扫");
            }
            return;
        }
        requestUtil.setBatchNo(localDataUtil.getBatchNo());
        CollectionBoundParams params = CollectionBoundParams.BoundParamsBuilder.builder()
                .withWaybillNo(waybillNo)
                .withParcelCode(phone)
                .withOperatorName(!TextUtils.isEmpty(payPackNew) ? payPackNew : customerCode)
                .withStationCode(mode)
                .withRemark(autoReScan ? "PASS" : "")
                .withBatchSize(changeCode ? 1 : 0)
                .withLabel(rfid)
                .withPickupModel(pickupModel)
                .withAutoConfirm("1".equals(isCheckRfid))
                .withScanCount(scanSource)
                .withTimeout(count)
                .build();
        localDataUtil.sendCollectBarCodeSls(pickupModel, waybillNo, scanSource == 2 ? 1 : 0,
                String.valueOf(changeCode ? 1 : 0), localDataUtil.getScanType(), count);
        requestUtil.inboundWaybill(params, XNUser.getInstance().getUnionCode());
    }

    /** 二次确认后的入库（淘宝特殊面单） */
    public void requestWaybillCollect(WaybillResultModel model) {
        if (model == null) {
            return;
        }
        postWaybill(model.getWaybillNo(), model.getRfid(), model.getCustomerCode(), "auto",
                localPickupModel(), false, model.getReceiverPhone(), null, 1, collectCount, "1", "", true);
    }

    private PickupModel localPickupModel() {
        PickupModel pickupModel = new PickupModel();
        CollectionContext context = localDataUtil.getCollectionContext();
        pickupModel.setMode(context.getPickModel());
        pickupModel.setStartCode(String.valueOf(context.getPickupStart()));
        pickupModel.setOwnerCode(context.getOwnerCode());
        return pickupModel;
    }

    public void onWaybillCollected(WaybillResultModel model) {
        scanning = false;
        if (model != null && !TextUtils.isEmpty(model.getPickupCode())) {
            localDataUtil.getCollectionContext().setResetCode(model.getPickupCode());
        }
    }

    public void updateCollectCount(WaybillResultModel model, int count) {
        collectCount = count;
        localDataUtil.getCollectionContext().setCount(count);
        saveWaybill(model);
    }

    public void saveWaybill(WaybillResultModel model) {
        if (model == null) {
            return;
        }
        model.setBatchNo(localDataUtil.getBatchNo());
        localDataUtil.saveWaybill(model, collectCount);
    }

    public void updateWaybill(WaybillResultModel model, boolean changeCustomer) {
        if (model == null) {
            return;
        }
        localDataUtil.updateWaybillBatch(model);
    }

    public void removeLocalWaybill(WaybillResultModel model) {
        localDataUtil.removeWaybill(model);
    }

    public void deleteWaybill(WaybillResultModel model, int position, String reason) {
        requestUtil.deleteWaybill(model, position, reason);
    }

    public void updateReceiverPhone(CollectionPhoneParams params, WaybillResultModel waybill, boolean autoVoice) {
        if (params == null || waybill == null) {
            return;
        }
        UpdatePhoneModel phoneModel = new UpdatePhoneModel();
        phoneModel.setId(waybill.getLogId());
        phoneModel.setWaybillNo(waybill.getWaybillNo());
        phoneModel.setUnionCode(XNUser.getInstance().getUnionCode());
        phoneModel.setReceiverPhone(params.getReceiverPhone());
        phoneModel.setCustomerCode(waybill.getCustomerCode());
        localDataUtil.sendModifyPhone(phoneModel);
        requestUtil.setBatchNo(localDataUtil.getBatchNo());
        requestUtil.updateCustomerPhone(phoneModel, 0, waybill.getReceiverPhone(), params.getReceiverPhone(), false);
    }

    public void changePhoneOrCustomer(CollectionPhoneParams params, WaybillResultModel model, RecognizeResult result, long time) {
        if (model == null || result == null) {
            return;
        }
        String phone = result.getReceiverPhone();
        if (params == null) {
            params = CollectionPhoneParams.CollectionPhoneParamsBuilder.builder(model.getWaybillNo(), model.getCustomerCode())
                    .setReceiverPhone(phone).build();
        }
        updateReceiverPhone(params, model, true);
    }

    public void updateCustomerCode(String barcode, String code, String model, String localOcrPhone) {
        WaybillResultModel waybill = new WaybillResultModel();
        waybill.setWaybillNo(barcode);
        waybill.setCustomerCode(code);
        CollectionPhoneParams params = CollectionPhoneParams.CollectionPhoneParamsBuilder.builder(barcode, code)
                .setReceiverPhone(localOcrPhone).build();
        updateReceiverPhone(params, waybill, true);
    }

    public void updatePackageType(int position, String waybillNo, String customerCode, int packageType) {
        if (getView() != null) {
            getView().onPackageTypeUpdateResult(position, packageType);
        }
    }

    public void syncPickupModel(PickupModel pickupModel, int type) {
        if (pickupModel == null) {
            return;
        }
        CollectionContext context = localDataUtil.getCollectionContext();
        context.setPickModel(pickupModel.getMode());
        context.setOwnerCode(pickupModel.getOwnerCode());
        pickupCodeRequestUtil.checkPickupCode(pickupModel, type);
    }

    /** pickupCode is the panel's reset flag ("0" on a manual choice, "1" after a check-in), not a start code: the rule's own start is kept */
    public void updatePickupCode(PickupModel pickupModel, String pickupCode, boolean showPickupCode, String source) {
        if (pickupModel == null) {
            return;
        }
        syncPickupModel(pickupModel, 1);
    }

    /** 灯条校验，结果回到 onRfidCheckResult（校验开关关闭时按可用处理） */
    public void checkRfid(String rfid) {
        if (TextUtils.isEmpty(rfid)) {
            if (getView() != null) {
                getView().cannotUseRFID("灯条编码为空");
            }
            return;
        }
        new RfidCheckHelper("collectScan", (model, code, errorCode) -> {
            if (getView() != null) {
                getView().onRfidCheckResult(model, code, null);
            }
        }).checkRfidBeforeOperate(XNUser.getInstance().getUnionCode(), rfid);
    }

    public void checkBrandTips(String brandName) {
        if (brandManager != null && brandManager.shouldShowTips(brandName)) {
            brandManager.showTipsDialog(getView() == null ? context : getView().getFragmentActivity(), brandName);
        }
    }

    public void playWaybillVoice(WaybillResultModel model, VoiceManager voiceManager, boolean playVirtual) {
        if (model == null || voiceManager == null) {
            return;
        }
        if (!TextUtils.isEmpty(model.getPickupCode())) {
            voiceManager.speak(model.getPickupCode());
        } else {
            voiceManager.playSuccess();
        }
    }

    public void playPhoneChangeVoice(WaybillResultModel model, VoiceManager voiceManager) {
        if (voiceManager != null) {
            voiceManager.playCheckPhone();
        }
    }

    public void handleWaybillImage(Activity activity, WaybillResultModel model) {
        XNLog.i(TAG, "waybill image kept with " + (model == null ? "" : model.getWaybillNo()));
    }

    public void uploadOcrImage(Activity activity, String waybillNo) {
        XNLog.i(TAG, "ocr image for " + waybillNo);
    }

    public void handleSelectedFile(String filePath) {
        XNLog.i(TAG, "selected file " + filePath);
    }

    /** 右滑上传批次 */
    public void handlePanelAction(Activity activity) {
        requestUtil.setBatchNo(localDataUtil.getBatchNo());
        requestUtil.uploadBatch(activity, XNUser.getInstance().getUnionCode());
    }

    public void sendBatchSms(com.jaldedor.android.common.model.MessageSendFinalParams params, int count) {
        requestUtil.setBatchNo(localDataUtil.getBatchNo());
        requestUtil.sendScanSms(params, XNUser.getInstance().getUnionCode(), count);
    }

    public void sendBatchMessage(Activity activity, int count, Object checkModel) {
        launchBatchSms(activity, localDataUtil.getBatchNo(), count);
    }

    /** 上传成功后打开本批次的发短信页，结果经 request 9 回到 handleBatchSendSMS */
    static void launchBatchSms(Activity activity, String batchNo, int count) {
        if (activity == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("batchNo", batchNo);
        params.putString("status", "2200");
        params.putInt("count", count);
        SmsRouter.launchSingleSendMessageActivity(activity, params, count, 1);
    }

    /** 短信发完，本批次结束，清本地单并换新批次 */
    public void onBatchSmsSent() {
        localDataUtil.clearAll();
        localDataUtil.clearBatchNo();
        localDataUtil.requestBatchNo();
        requestUtil.resetSliderIntercepted();
        if (getView() != null) {
            getView().onChooseGotoReScanAction();
        }
    }

    public void handleLeftTitleClick() {
        if (getView() != null) {
            getView().showCollectionModeDialog(localDataUtil.getCollectionContext().getPickModel());
        }
    }

    public void handleRightTitleClick(TextView anchor) {
        if (homeTypeManager != null && anchor != null) {
            homeTypeManager.showSettingPopup(anchor);
        }
    }

    public void onCheckinModeChanged() {
        if (getView() != null) {
            getView().onCollectionStationModeChange();
        }
    }

    public void selectPostmans(List<CooperatePostmanModel> list, boolean notify) {
        postmans.clear();
        if (list != null) {
            postmans.addAll(list);
        }
        if (notify && getView() != null) {
            getView().updatePostmanView(postmans, postmans.size());
        }
    }

    public ThirdMarkDetailModel getThirdMarkCounts() {
        return markManager.getMarkDetail();
    }

    public void onThirdMarkSelected(int markType) {
        markManager.setMarkType(markType);
    }

    public void updateThirdMarkCount(boolean add, int markType) {
        markManager.updateMarkCount(add, markType);
    }

    @Override
    public void detachView() {
        if (localDataUtil != null) {
            localDataUtil.clearDisposables();
        }
        super.detachView();
    }
}
