/*
 * Routes scanned codes during a pickup onto a shared PickupModel and reports outcomes through
 * IKwScanSuccessListener. handleScanResult sends waybill-rule codes to handleRuleScan. It applies
 * codes that match the current mode directly, unless isScannedMode is set, which shows a toast and
 * ends the scan. Any other code plays an error and shows a not-uploaded dialog. Codes are stored
 * through applyCodeWithMode, which reports onKwCodeSet. advanceStartCode moves the stored start
 * code forward after each waybill.
 */
package com.jaldedor.android.operate.collection.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.VoiceManager;

/**
 * 揽件助手
 */
public class CollectPickupHelper {

    /**
     * Several getters return defaults when this is null, while the scan and start-code paths read
     * it directly and need it set.
     */
    private PickupModel pickupModel;
    private Context context;
    private IKwScanSuccessListener scanSuccessListener;

    public CollectPickupHelper(Context helperContext, PickupModel pickupModel) {
        this.pickupModel = pickupModel;
        this.context = helperContext;
    }



    public void setPickupModel(@NonNull PickupModel pickupModel) {
        this.pickupModel = pickupModel;
    }

    public PickupModel getPickupModel() {
        return pickupModel;
    }

    public void setScanSuccessListener(IKwScanSuccessListener scanSuccessListener) {
        this.scanSuccessListener = scanSuccessListener;
    }

    // ---------------- 扫描相关逻辑 ----------------

    public boolean matchesOwnerCode(String codeValue) {
        String ownerCode = getOwnerCode();
        // equals is called on the owner code, so a null owner code or a null scanned value never
        // matches.
        return ownerCode != null && ownerCode.equals(codeValue);
    }

    public void handleScanResult(VoiceManager voiceManager, String codeValue, boolean isWaybillRuleCode, boolean isScannedMode) {
        if (isWaybillRuleCode) {
            if (voiceManager != null) voiceManager.playSuccess();
            handleRuleScan(codeValue);
        } else if (pickupModel.isRuleOfCurrentMode(codeValue)) {
            if (isScannedMode) {
                XNToast.show("请完成本次移库后再改变");
                if (this.scanSuccessListener != null) {
                    this.scanSuccessListener.onScanFinished(true);
                }
            } else {
                if (voiceManager != null) voiceManager.playSuccess();
                applyCodeWithMode(codeValue, getMode());
            }
        } else {
            handleNotUploaded(voiceManager);
        }
    }

    private void handleRuleScan(String codeValue) {
        // Shelves-floor codes use the current mode when the model is in shelves-floor mode, or
        // mode 5 when that is already the mode. Otherwise the user picks from a dialog that lists
        // the area option first.
        if (PatternUtils.isShelvesFloorRule(codeValue)) {
            if (pickupModel.isShelvesFloorCodePickModel()) {
                applyCodeWithMode(codeValue, getMode());
            } else {
                if (getMode() == 5) {
                    applyCodeWithMode(codeValue, 5);
                } else {
                    showChoiceDialog(codeValue, true);
                }
            }
        } else if (pickupModel.isRuleOfDiyStartMode(codeValue)) {
            applyCodeWithMode(codeValue, 5);
        } else if (pickupModel.isDiyOrShelvesStartModel()) {
            applyCodeWithMode(codeValue, getMode());
        } else {
            // Rule codes that match no known start mode always go to the choice dialog, without
            // area-first ordering.
            showChoiceDialog(codeValue, false);
        }
    }

    public void applyCodeWithMode(String codeValue, int mode) {
        // Uses the application context from ContextUtil rather than the context held by this
        // helper.
        boolean isSuccess = pickupModel.setKwCodeSuccess(ContextUtil.getContext(), codeValue, pickupModel.getCurrentName(), mode);
        if (this.scanSuccessListener != null) {
            this.scanSuccessListener.onKwCodeSet(pickupModel, isSuccess);
        }
    }

    /**
     * With stored start code 30 and a waybill start code "41", the result is max(42, 30) = 42,
     * saved as "42", and false is returned. With auto-increase on, 10000 exceeds the 9999 limit
     * (999 for date-based shelves-floor codes), so it resets to 1 and true is returned.
     */
    public boolean advanceStartCode(WaybillResultModel model) {
        int wayBillCode = ParseUtils.parseInt(model.getStartCode());
        int startCode = getStartCodeValue();
        wayBillCode = Math.max(wayBillCode + 1, startCode);
        boolean needChangedCode = false;
        // 自增编号超过上限时重置为1
        if (isAutoIncreaseCode() && (pickupModel.isShelvesFloorDateStartCode() ?
                (wayBillCode > 999) : (wayBillCode > 9999))) {
            wayBillCode = 1;
            needChangedCode = true;
        }
        setStartCode(String.valueOf(wayBillCode));
        return needChangedCode;
    }

    // ---------------- getter / UI ----------------


    public String getCurrentName() {
        return pickupModel.getCurrentName();
    }

    public boolean isAutoIncreaseCode() {
        return pickupModel.isAutoIncreaseCode();
    }

    public boolean shouldResetCode() {
        return pickupModel.isShouldResetCode();
    }

    public int getMode() {
        return pickupModel == null ? 0 : pickupModel.getMode();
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

    public int getStartCodeValue() {
        if (pickupModel == null) return 1;
        // 1 is the fallback passed to ParseUtils.parseInt, the same value returned when there is
        // no model.
        return ParseUtils.parseInt(pickupModel.getStartCode(), 1);
    }

    private void setStartCode(String startCode) {
        if (pickupModel == null) return;
        pickupModel.setStartCode(startCode);
    }

    private void handleNotUploaded(VoiceManager voiceManager) {
        if (voiceManager != null) voiceManager.playError();
        // Both dialog buttons only end the scan; neither applies the code.
        OperateDialogHelper.showHasNotUploadBillsDialog(context, new XNSelectAlertDialog.SelectListener() {
            @Override
            public void onLeftSelect() {
                if (scanSuccessListener != null) {
                    scanSuccessListener.onScanFinished(true);
                }
            }

            @Override
            public void onRightSelect() {
                if (scanSuccessListener != null) {
                    scanSuccessListener.onScanFinished(true);
                }
            }
        });
    }

    private void showChoiceDialog(String codeValue, boolean isAreaFirst) {
        if (scanSuccessListener != null) {
            // Reports an unfinished scan while the dialog is open; choosing an item or dismissing
            // the dialog later reports true.
            scanSuccessListener.onScanFinished(false);
        }
        OperateDialogHelper.showShelvesCodeChoiceDialog(
                context,
                isAreaFirst,
                codeValue,
                item -> onShelvesCodeChosen(codeValue, item),
                dialog -> onChoiceDismissed(dialog)
        );
    }

    private void onShelvesCodeChosen(String codeValue, int item) {
            // The dialog's chosen item is used directly as the mode for the code.
            applyCodeWithMode(codeValue, item);
            if (scanSuccessListener != null) {
                scanSuccessListener.onScanFinished(true);
            }
    }


    private void onChoiceDismissed(DialogInterface dialog) {
        if (scanSuccessListener != null) {
            scanSuccessListener.onScanFinished(true);
        }
    }


    public interface IKwScanSuccessListener {
        void onKwCodeSet(PickupModel pickupModel, boolean isSuccess);

        void onScanFinished(boolean isFinish);
    }

}
