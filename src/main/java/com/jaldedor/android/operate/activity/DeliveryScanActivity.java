/*
 * Runs a delivery scan screen in which the activity hosts a DeliveryContentFragment and passes
 * scanner, OCR and exit events to it, while the fragment reports back through actionListener.
 * createFragment must run first, because every forwarding method goes through the deliveryFragment
 * field it sets. After each delivered waybill, deliverWaybill stores the masked phone in
 * sensitivePhone, and onRecognizeResult then checks local OCR phones against it. When OCR is
 * opened, removeDeliveryWaybill records scanStartTime, from which handleRecognizedPhone later
 * measures recognition time. inputStep makes a failed phone check alternate between a
 * voice-prompted rescan and a fall-back to non-editable phone input.
 */
package com.jaldedor.android.operate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.controller.view.IDeliveryActionListener;
import com.jaldedor.android.operate.fragment.DeliveryContentFragment;
import com.jaldedor.android.operate.fragment.ScanRelatedFragment;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.widget.DeliveryTitleVIew;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.ocr.model.RecognizeResult;
import com.jaldedor.ocr.utils.OcrResultUtils;

@Route(path = "/operate/Delivery")
@PageMeta(desc = "派件扫描页")
public class DeliveryScanActivity extends ScanRelatedActivity {

    private static final String TAG = "DeliveryScanActivity";

    private DeliveryContentFragment deliveryFragment;
    /**
     * Only ever 0 or 1; initScanner flips it on each rejected OCR phone, and deliverWaybill resets
     * it to 0.
     */
    private int inputStep = 0;

    /**
     * Masked receiver phone from the last delivered waybill; when it is empty or null, OCR phones
     * are accepted without comparison.
     */
    private String sensitivePhone;

    @NonNull
    @Override
    public String getOperateCode() {
        // The chosen code also serves as the delivery code returned to the fragment and as the
        // operate code in the rescan log.
        String code;
        if (OperateCommonUtil.isBoundSiteCode()) {
            code = "pieBound";
        } else {
            code = "pieScan";
        }
        return code;
    }

    /**
     * Set only when a waybill opens OCR; stays 0 until that happens.
     */
    private long scanStartTime;

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
        setOcrHintVisible(true);
        showAnnouncement("delivery");

    }

    /**
     * Returns without changes if the title layout or base_title_bar is absent; otherwise adds a
     * new title view each time it is called.
     */
    public void addDeliveryTitle(int type) {
        ViewGroup titleContainer = getTitleLayout();
        if (titleContainer == null) {
            return;
        }
        FrameLayout centerTitle = (FrameLayout) titleContainer.findViewById(R.id.base_title_bar);
        if (centerTitle == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The 13 dp top margin is converted to pixels for the current screen.
        layoutParams.setMargins(0, XNSizeUtil.getFitPxFromDp(13F), 0, 0);
        DeliveryTitleVIew view = new DeliveryTitleVIew(this);
        view.setDeliveryTypeChangeListener(new DeliveryTitleVIew.DeliveryTypeChangeListener() {
            @Override
            public void onTypeChanged(int type) {
                if (deliveryFragment != null) {
                    deliveryFragment.onDeliveryTypeChange(type);
                }
            }

            @Override
            public boolean canChangeType() {
                // Switching delivery type is allowed only while the fragment's list is empty;
                // otherwise a dialog is shown and false is returned.
                boolean canChange = deliveryFragment.getListSize() == 0;
                if (!canChange) {
                    adjustStatusBarHeight();
                }
                return canChange;
            }
        });
        view.setType(type);
        centerTitle.addView(view, layoutParams);
    }

    private void adjustStatusBarHeight() {
        // Both selections of this dialog do nothing beyond what the helper itself does on a tap.
        OperateDialogHelper.showBackSelectDialogWithLeftTxt(this, new XNSelectAlertDialog.SelectListener() {
            @Override
            public void onLeftSelect() {
            }

            @Override
            public void onRightSelect() {
            }
        }, "取消");
    }

    @Override
    public ScanRelatedFragment createFragment(final String processId) {
        Intent intent = getIntent();
        Bundle extras = null;
        if (intent != null) {
            extras = intent.getExtras();
        }
        deliveryFragment = new DeliveryContentFragment();
        if (extras != null) {
            deliveryFragment.setArguments(extras);
        }
        deliveryFragment.setActionListener(actionListener);
        XNLog.i(TAG, "init DeliveryContent Fragment success");
        return deliveryFragment;
    }

    @Override
    public void handleSiteEmployeeCode(final String scanResult) {
        super.handleSiteEmployeeCode(scanResult);
        if (deliveryFragment != null) {
            deliveryFragment.handleScanSiteEmployeeCode(scanResult);
        }
    }

    @Override
    public void onRecognizeResult(final String code, @NonNull final RecognizeResult result) {
        // The fragment's input dialog is closed before the result is handled, whatever path the
        // result then takes.
        super.onRecognizeResult(code, result);
        if (deliveryFragment != null) {
            deliveryFragment.dismissInputDialog();
        }
        String recognizePhone = result.getReceiverPhone();
        // Local OCR results are checked against the masked phone delivered with the waybill
        boolean phoneMismatch = !TextUtils.isEmpty(sensitivePhone) && result.isLocalOcrSource();
        if (phoneMismatch) {
            if (OcrResultUtils.isMatchDesensitizePhone(recognizePhone, sensitivePhone)) {
                XNLog.i(TAG, "手机号和下发脱敏一致");
                handleRecognizedPhone(code, result);
            } else {
                XNLog.i(TAG, "过滤手机号和下发脱敏不一致");
                // A rejected phone is not passed to the fragment; instead the scanner state
                // advances and the mismatch is logged with both phones.
                initScanner();
                OperateSlsUtils.rescanSls(getOperateCode(), code,
                        recognizePhone, sensitivePhone);
            }
            return;
        }
        handleRecognizedPhone(code, result);
    }

    @Override
    public void onRescan() {
        if (deliveryFragment != null) {
            deliveryFragment.deleteLowQualityWaybill();
        }
    }

    private void initScanner() {
        // Trace: the first rejection (step 0) plays a voice prompt, shows a toast, resets the scan
        // state with true and enables phone input; the second (step 1) hides the keyboard, resets
        // with false, disables phone editing and returns to step 0.
        if (this.inputStep == 0) {
            this.inputStep = 1;
            getVoiceManager().playAgainScan();
            OperateDialogHelper.showOperateTopToast("重新扫描手机号", null,
                    0);
            resetScanState(true);
            recordPhoneInput(true);
        } else if (this.inputStep == 1) {
            DeviceUtils.hideKeyboard(this);
            resetScanState(false);
            deliveryFragment.editPhoneFragment(0, false, false);
            this.inputStep = 0;
        }
    }

    private void handleRecognizedPhone(String code, @NonNull RecognizeResult result) {
        // A virtual-number selection is only logged, while a recognized phone is read aloud.
        if (result.isVirtualNumSelect()) {
            XNLog.i(TAG, "虚拟号选择:" + code);
        } else {
            getVoiceManager().speak(result.getReceiverPhone());
        }
        // If no OCR start was recorded, scanStartTime is still 0 and the cost equals the current
        // epoch milliseconds.
        long timeCost = System.currentTimeMillis() - scanStartTime;
        deliveryFragment.changePhoneOrCustomerCode(code, result, timeCost);
        initRecognizeCallbacks();
    }

    @Override
    public void onExitScan() {
        if (deliveryFragment != null) {
            deliveryFragment.showBackSelectDialog();
        }
    }

    @Override
    public void recordPhoneInput(boolean inputEnabled) {
        super.recordPhoneInput(inputEnabled);
        // The parent handles the input state even before the fragment exists; only the fragment
        // update is skipped.
        if (deliveryFragment == null) {
            return;
        }
        deliveryFragment.editPhoneFragment(0, false, inputEnabled);
    }

    /**
     * Shared by handleRecognizedPhone and finishDelivery to leave the screen with the keyboard
     * hidden and the scan state reset with false.
     */
    private void initRecognizeCallbacks() {
        DeviceUtils.hideKeyboard(this);
        resetScanState(false);
    }

    public void startManualInput() {
        if (deliveryFragment != null) {
            deliveryFragment.onInputBtnClick();
        }
    }

    /**
     * The fragment drives the activity's scan state and title through these callbacks.
     */
    private IDeliveryActionListener actionListener = new IDeliveryActionListener() {
        @Override
        public void onDeliveryStart() {
            resetScanning();
        }

        @Override
        public String getDeliveryCode() {
            return getOperateCode();
        }

        @Override
        public String getDeliveryRemark() {
            return getScanSource();
        }

        @Override
        public boolean isDelivering() {
            return isScanEnabled();
        }

        @Override
        public void deliverWaybill(@NonNull WaybillResultModel resultModel) {
            commitScanStat();
            // Resetting the step means a mismatch on the next waybill starts again with the
            // voice-prompted rescan.
            inputStep = 0;
            sensitivePhone = resultModel.getSentitivePhone();
        }

        @Override
        public void removeDeliveryWaybill(@NonNull WaybillResultModel resultModel) {
            resetScanStat();
            // The match ignores case, and a null value counts as not open, because
            // equalsIgnoreCase(null) returns false.
            boolean openOcr = "openOcr".equalsIgnoreCase(resultModel.getOpenOcr());
            if (openOcr) {
                scanStartTime = System.currentTimeMillis();
                recognizeWaybill(resultModel);
            } else {
                // Without OCR, scanning is reset through the same path as onDeliveryStart before
                // the waybill number and phone are recorded.
                onDeliveryStart();
                recordScanResult(resultModel.getWaybillNo(), resultModel.getReceiverPhone());
            }
        }

        @Override
        public void delayDeliveryMessage(String resultState, String title, long delayMs) {
            recordScanStat(resultState, title, delayMs);
        }

        @Override
        public void showDeliveryMessage(String resultState, String title) {
            resetScanStat();
            recordScanResult(resultState, title);
        }

        @Override
        public void finishDelivery() {
            initRecognizeCallbacks();
        }

        @Override
        public void setDeliveryEnabled(boolean statEnabled) {
            // The qualified super call reaches the parent activity's method from inside this
            // anonymous class.
            DeliveryScanActivity.super.setStatEnabled(statEnabled);
        }

        @Override
        public void setDeliveryState(int type) {
            addDeliveryTitle(type);
        }

        @Override
        public void resetDelivery() {
            showCenterTitle("派件扫描");
        }
    };

    @Override
    public boolean isLocationEnabled() {
        // Location is always enabled for this screen.
        return true;
    }
}
