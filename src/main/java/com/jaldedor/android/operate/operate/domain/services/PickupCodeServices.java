/*
 * Applies scanned rule codes to a PickupModel, while the PickupCodeManager singleton holds the
 * bound-move flag and a pending start code. onCodeScanned sorts each scan three ways: a matching
 * rule is routed by dispatchCodeByRule, and a rule of the current mode is either saved or refused.
 * Anything else plays the error sound and shows a dialog. Every save goes through
 * saveCodeAndNotify, which stores the code on the model and hands the model and its stop flag to
 * the listener. The listener also gets false before a floor-choice dialog opens and true once a
 * dialog is answered.
 */
package com.jaldedor.android.operate.operate.domain.services;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.domain.manager.PickupCodeManager;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.VoiceManager;

/**
 * 提货码相关服务层代码
 */
public class PickupCodeServices {

    private PickupModel pickupModel;
    private Context context;

    /**
     * The bound-move flag is set on the shared manager first. Then any start code the manager
     * holds is copied onto the new model; an empty one leaves the model's own start code in place.
     */
    public PickupCodeServices(Context context, @NonNull PickupModel pickupModel, boolean isBoundMove) {
        this.context = context;
        PickupCodeManager.getInstance().setBoundMove(isBoundMove);
        this.pickupModel = pickupModel;
        // 初始化pickupModel的时候设置起始码
        String startCode = PickupCodeManager.getInstance().getStartCode();
        if (!TextUtils.isEmpty(startCode)) {
            setStartCode(startCode);
        }
    }

    /** 设置数据模型 */
    public void setPickupModel(@NonNull PickupModel pickupModel) {
        this.pickupModel = pickupModel;
        // Unlike the constructor, a replacement model does not take the manager's start code: that
        // code is cleared and the new model is saved locally as it is.
        PickupCodeManager.getInstance().clearStartCode();
        this.pickupModel.updateAndSaveToLocal();
    }

    /** 获取数据模型 */
    public PickupModel getPickupModel() {
        return pickupModel;
    }

    private IKwScanSuccessListener scanSuccessListener;

    /** 设置回调监听 */
    public void setScanSuccessListener(IKwScanSuccessListener scanSuccessListener) {
        this.scanSuccessListener = scanSuccessListener;
    }

    /**
     * 判断规则
     */
    public boolean matchesOwnerCode(String ruleCode) {
        String ownerCode = getOwnerCode();
        // Returns false when the model's owner code is null; otherwise this is plain string
        // equality with the scanned code.
        return ownerCode != null && ownerCode.equals(ruleCode);
    }

    /**
     * 扫码成功
     */
    public void onCodeScanned(VoiceManager voiceUtils, String ruleCode,
                              boolean ruleMatches, boolean scanIsQueriable) {
        if (ruleMatches) {
            if (voiceUtils != null) voiceUtils.playSuccess();
            dispatchCodeByRule(ruleCode);
            return;
        }

        // A code that is not the owner's rule but belongs to the current mode is saved with the
        // current mode. If scanIsQueriable is set, a toast asks to finish the move first, nothing
        // is saved, and the listener gets true.
        if (pickupModel.isRuleOfCurrentMode(ruleCode)) {
            if (scanIsQueriable) {
                XNToast.show("请完成本次移库后再改变");
                if (scanSuccessListener != null) scanSuccessListener.onScanStateChanged(true);
            } else {
                if (voiceUtils != null) voiceUtils.playSuccess();
                saveCodeAndNotify(ruleCode, getMode());
            }
            return;
        }

        handleNotUploadedBills(voiceUtils);
    }

    private void dispatchCodeByRule(String ruleCode) {
        // Shelves-floor rules keep the current mode on a shelves-floor model, keep mode 5 if it is
        // already set, and otherwise ask through a dialog. Other codes get mode 5 when they match
        // the DIY start rule, keep the current mode on a DIY or shelves start model, and otherwise
        // also ask.
        if (PatternUtils.isShelvesFloorRule(ruleCode)) {
            if (pickupModel.isShelvesFloorCodePickModel()) {
                saveCodeAndNotify(ruleCode, getMode());
            } else if (getMode() == 5) {
                saveCodeAndNotify(ruleCode, 5);
            } else {
                showShelvesChoiceDialog(ruleCode, true);
            }

        } else if (pickupModel.isRuleOfDiyStartMode(ruleCode)) {
            saveCodeAndNotify(ruleCode, 5);

        } else if (pickupModel.isDiyOrShelvesStartModel()) {
            saveCodeAndNotify(ruleCode, getMode());

        } else {
            showShelvesChoiceDialog(ruleCode, false);
        }
    }

    public void saveCodeAndNotify(String ruleCode, int mode) {
        // The flag the model returns is passed on as needStopHere. The context comes from
        // ContextUtil, not from the context given to the constructor.
        boolean needStop = pickupModel.setKwCodeSuccess(ContextUtil.getContext(), ruleCode, pickupModel.getCurrentName(), mode);
        if (scanSuccessListener != null) scanSuccessListener.onCodeSaved(pickupModel, needStop);
    }

    /**
     * 前进码号
     */
    public boolean advanceStartCode(WaybillResultModel waybillModel) {
        // Example: a waybill start of 12 with a model start of 20 gives 20, and a waybill start of
        // 20 gives 21. With auto-increase on, 9999 becomes 10000, which passes the 9999 cap, so it
        // wraps to 1 with stopHere true; on a date start code the cap is 999. Without
        // auto-increase the number is saved with no cap.
        int code = ParseUtils.parseInt(waybillModel.getStartCode());
        int startCodeNumber = getStartCodeNumber();
        if (code < startCodeNumber) {
            code = startCodeNumber;
        } else {
            code++;
        }
        boolean stopHere = false;
        if (isAutoIncrease()) {
            if (pickupModel.isShelvesFloorDateStartCode()) {
                if (code > 999) stopHere = true;
            } else if (code > 9999) {
                stopHere = true;
            }
            if (stopHere) code = 1;
        }
        pickupModel.scanSuccessUpdateAndSave(String.valueOf(code));
        return stopHere;
    }

    /**
     * 获取当前名称
     */
    public String getCurrentName() {
        return pickupModel.getCurrentName();
    }

    /** 是否延续 */
    public boolean isAutoIncrease() {
        return pickupModel.isAutoIncreaseCode();
    }

    /** 是否需要重置 */
    public boolean shouldResetCode() {
        return pickupModel.isShouldResetCode();
    }

    public static PickupModel loadCachePickupModel(boolean isBoundMove) {
        return PickupCodeManager.getInstance().loadPickupModel(isBoundMove);
    }

    public int getMode() {
        if (pickupModel == null) return 0;
        return pickupModel.getMode();
    }

    public void setMode(int mode) {
        if (pickupModel == null) return;
        pickupModel.setMode(mode);
    }

    public String getPickupName() {
        if (pickupModel == null) return "";
        return pickupModel.getName();
    }

    public String getOwnerCode() {
        if (pickupModel == null) return "";
        return pickupModel.getOwnerCode();
    }

    public int getStartCodeNumber() {
        // A missing model counts as start number 1, and 1 is also passed as the parse fallback for
        // the model's start code.
        if (pickupModel == null) return 1;
        return ParseUtils.parseInt(pickupModel.getStartCode(), 1);
    }

    private void setStartCode(String startCode) {
        if (pickupModel == null) return;
        pickupModel.setStartCode(startCode);
    }

    private void handleNotUploadedBills(VoiceManager voiceUtils) {
        // Both buttons of the pending-bills dialog only report true to the listener; neither one
        // saves the code.
        if (voiceUtils != null) voiceUtils.playError();
        OperateDialogHelper.showHasNotUploadBillsDialog(context, new XNSelectAlertDialog.SelectListener() {
            @Override
            public void onLeftSelect() {
                if (scanSuccessListener != null) scanSuccessListener.onScanStateChanged(true);
            }

            @Override
            public void onRightSelect() {
                if (scanSuccessListener != null) scanSuccessListener.onScanStateChanged(true);
            }
        });
    }

    private void showShelvesChoiceDialog(String ruleCode, boolean isShelvesRule) {
        // The listener gets false before the dialog opens. Choosing a floor saves the code with
        // the floor number as its mode and then reports true, while confirming reports true
        // without saving anything.
        if (scanSuccessListener != null) scanSuccessListener.onScanStateChanged(false);
        OperateDialogHelper.showShelvesCodeChoiceDialog(context,
                isShelvesRule,
                ruleCode,
                floor -> onShelvesFloorChosen(ruleCode, floor),
                dialog -> onShelvesDialogConfirmed(dialog));
    }

    private void onShelvesFloorChosen(String ruleCode, int floor) {
        saveCodeAndNotify(ruleCode, floor);
        if (scanSuccessListener != null) scanSuccessListener.onScanStateChanged(true);
    }

    private void onShelvesDialogConfirmed(DialogInterface dialog) {
        if (scanSuccessListener != null) scanSuccessListener.onScanStateChanged(true);
    }

    /** 回调接口定义 */
    public interface IKwScanSuccessListener {
        void onCodeSaved(PickupModel pickupModel, boolean needStopHere);
        void onScanStateChanged(boolean enabled);
    }

}
