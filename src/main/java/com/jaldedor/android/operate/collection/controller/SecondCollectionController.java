package com.jaldedor.android.operate.collection.controller;

import android.app.Activity;
import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.collection.internel.ICollectionDbListener;
import com.jaldedor.android.operate.collection.model.CollectionBoundParams;
import com.jaldedor.android.operate.collection.model.CollectionLocalModel;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.collection.util.CollectionRequestUtil;
import com.jaldedor.android.operate.collection.util.SecondCollectionLocalDataUtil;
import com.jaldedor.android.operate.controller.view.IOperateCollect;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.operate.model.PhoneCustomerChangeModel;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.UpdatePhoneModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.domain.manager.CollectionSecConvertManager;
import com.jaldedor.android.operate.utils.VoiceManager;

/**
 * 二级代收：先选代收点（本站下属的代收点列表），按代收点建批次、入库、改号、发短信与上传
 */
public class SecondCollectionController extends BaseController<IOperateCollect> {
    private static final String TAG = "SecondCollectionController";

    private CollectionRequestUtil requestUtil;
    private SecondCollectionLocalDataUtil localDataUtil;
    private int repeatPickState;
    private boolean switchPhone;

    private void ensureUtils() {
        if (requestUtil != null) {
            return;
        }
        requestUtil = new CollectionRequestUtil(this);
        requestUtil.setOperateView(getView());
        requestUtil.setDbListener(new ICollectionDbListener() {
            @Override
            public void onWaybillSaved(WaybillResultModel model) {
                model.setBatchNo(requestUtil.getBatchNo());
            }

            @Override
            public void onWaybillDeleted(WaybillResultModel model) {
                removeWaybill(model);
            }

            @Override
            public void onWaybillUpdated(WaybillResultModel model) {
                updateWaybillRecord(model);
            }
        });
        localDataUtil = new SecondCollectionLocalDataUtil();
        localDataUtil.setOperateCollect(getView());
        localDataUtil.setLocalDataListener(new SecondCollectionLocalDataUtil.ILocalDataListener() {
            @Override
            public void onDataLoaded(String siteCode, boolean noCache) {
                // 这个代收点本地没有未上传的单：重新申请批次
                if (noCache || TextUtils.isEmpty(requestUtil.getBatchNo())) {
                    requestUtil.setBatchNo("");
                    requestUtil.createBatchNo(siteCode);
                }
            }

            @Override
            public void onBatchNoReady(String batchNo) {
                requestUtil.setBatchNo(batchNo);
            }
        });
    }

    /** 查询代收点列表，再读本地选过的代收点与其未上传的单 */
    public void loadCollectionData(Activity activity, String operateMode) {
        ensureUtils();
        requestUtil.setScanMode(operateMode);
        requestUtil.querySecondCollectionList(siteList -> localDataUtil.initLocalStationInfo(siteList, getView()));
    }

    public void selectSite(SiteModel site) {
        ensureUtils();
        if (site == null) {
            return;
        }
        String oldCode = getSiteCode();
        localDataUtil.setSelectSite(site);
        if (!TextUtils.equals(oldCode, site.getNodeCode())) {
            requestUtil.setBatchNo("");
            localDataUtil.initDbOperateData(site.getNodeCode(), false);
        }
    }

    public String getSiteCode() {
        if (localDataUtil == null) {
            return "";
        }
        CollectionLocalModel model = localDataUtil.getLocalModel();
        return model == null ? "" : model.getSelectNodeCode();
    }

    public String getBatchId() {
        return requestUtil == null ? "" : requestUtil.getBatchNo();
    }

    /** 选了代收点并已有批次号才可扫描 */
    public boolean isScanAllowed() {
        return !TextUtils.isEmpty(getSiteCode()) && !TextUtils.isEmpty(getBatchId());
    }

    public int getRecentReceiveSmsTime() {
        return localDataUtil == null ? 0 : localDataUtil.getResetStartCode();
    }

    public void postWaybill(CollectionBoundParams params) {
        ensureUtils();
        if (TextUtils.isEmpty(getBatchId())) {
            requestUtil.createBatchNo(getSiteCode());
        }
        requestUtil.inboundWaybill(params, getSiteCode());
    }

    public void saveWaybill(WaybillResultModel model) {
        if (model == null) {
            return;
        }
        localDataUtil.stockIn(model, getBatchId(), getSiteCode());
        localDataUtil.updateStartCode(model);
    }

    public void updateWaybill(WaybillResultModel model) {
        updateWaybillRecord(model);
    }

    public void updateWaybillRecord(WaybillResultModel model) {
        if (model == null) {
            return;
        }
        localDataUtil.updateWaybillInfo(model, getBatchId(), getSiteCode());
    }

    public void removeWaybill(WaybillResultModel model) {
        if (model != null) {
            CollectionSecConvertManager.getInstance().removeSecWaybill(model);
        }
    }

    public void deleteWaybill(WaybillResultModel model, int position, String reason) {
        requestUtil.deleteWaybill(model, position, reason);
    }

    public void submitPhone(CollectionPhoneParams params, WaybillResultModel model, int position) {
        if (params == null || model == null) {
            return;
        }
        submitWaybillInfo(model.getWaybillNo(), params.getReceiverPhone(), model.getPickupCode(), "");
    }

    public void submitWaybillInfo(String waybillNo, String phone, String pickupCode, String subPhone) {
        UpdatePhoneModel phoneModel = new UpdatePhoneModel();
        phoneModel.setWaybillNo(waybillNo);
        phoneModel.setUnionCode(getSiteCode());
        phoneModel.setReceiverPhone(phone);
        requestUtil.updateCustomerPhone(phoneModel, 0, "", phone, false);
    }

    public void changePhone(WaybillResultModel origin, String newPhone, int position, long second, long voiceSrc, String mobileSrc) {
        if (origin == null) {
            return;
        }
        UpdatePhoneModel phoneModel = new UpdatePhoneModel();
        phoneModel.setId(origin.getLogId());
        phoneModel.setWaybillNo(origin.getWaybillNo());
        phoneModel.setUnionCode(getSiteCode());
        phoneModel.setReceiverPhone(newPhone);
        phoneModel.setCustomerCode(origin.getCustomerCode());
        requestUtil.updateCustomerPhone(phoneModel, position, origin.getReceiverPhone(), newPhone, false);
    }

    /** 改号成功：号码、快递公司、取件码以服务端结果为准 */
    public WaybillResultModel applyPhoneCustomerChange(WaybillResultModel item, PhoneCustomerChangeModel change, String newPhone,
                                                       String customerCode, String errorCode, String errorMsg, VoiceManager voiceManager) {
        if (item == null) {
            return null;
        }
        if (!TextUtils.isEmpty(newPhone)) {
            item.setReceiverPhone(newPhone);
        }
        if (!TextUtils.isEmpty(customerCode)) {
            item.setCustomerCode(customerCode);
        }
        if (change != null && !TextUtils.isEmpty(change.getPickupCode())) {
            item.setPickupCode(change.getPickupCode());
            if (voiceManager != null) {
                voiceManager.speak(change.getPickupCode());
            }
        }
        return item;
    }

    public void setRepeatPickState(int state) {
        repeatPickState = state;
    }

    public void resetPickupCode(PickupModel pickupModel, int type) {
        if (localDataUtil != null) {
            localDataUtil.setResetStartCode(0);
            localDataUtil.setPickupModel(pickupModel);
        }
    }

    public void updatePickupCode(PickupModel pickupModel, int startCode, boolean show, String source) {
        if (localDataUtil != null) {
            localDataUtil.setResetStartCode(startCode);
            localDataUtil.setPickupModel(pickupModel);
        }
    }

    public void changePickupModel(PickupModel pickupModel, boolean jumping) {
        if (localDataUtil != null) {
            localDataUtil.setPickupModel(pickupModel);
            if (!jumping) {
                localDataUtil.setResetStartCode(0);
            }
        }
    }

    public void updateSwitchPhoneState(Activity activity, boolean phoneEndMode, boolean pda) {
        switchPhone = phoneEndMode;
    }

    public void playWaybillVoice(WaybillResultModel model, VoiceManager voiceManager) {
        playResultVoice(model, false, voiceManager);
    }

    public void playResultVoice(WaybillResultModel model, boolean newReceiver, VoiceManager voiceManager) {
        if (model == null || voiceManager == null) {
            return;
        }
        if (newReceiver) {
            voiceManager.playNewUserVoice();
        }
        if (!TextUtils.isEmpty(model.getPickupCode())) {
            voiceManager.speak(model.getPickupCode());
        } else {
            voiceManager.playSuccess();
        }
    }

    public void uploadWaybillInfo(Activity activity, WaybillResultModel model) {
        XNLog.i(TAG, "waybill info kept: " + (model == null ? "" : model.getWaybillNo()));
    }

    public void batchSendSms(MessageSendFinalParams params, int count) {
        requestUtil.sendScanSms(params, getSiteCode(), count);
    }

    public void showBatchSendDialog(Activity activity, int count, Object sendModel) {
        CollectionContentController.launchBatchSms(activity, getBatchId(), count);
    }

    /** 右滑上传本批次 */
    public void handlePanelClose(Activity activity) {
        requestUtil.uploadBatch(activity, getSiteCode());
    }

    /** 批次已提交：下一单用新批次 */
    public void markBatchSubmitted() {
        requestUtil.setBatchNo("");
        requestUtil.createBatchNo(getSiteCode());
        requestUtil.resetSliderIntercepted();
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
