/*
 * Drives the transit outbound scanning screen. It builds the scanning fragment from the launching
 * intent's extras and hands it a listener, through which the fragment turns scanning on and off,
 * records statistics and finishes input. When the fragment removes a waybill whose OCR flag is
 * set, the activity times a recognition run. Results return through onRecognizeResult, which shows
 * a requested rescan directly, checks the phone against the masked phone stored from the last
 * collected waybill, or passes it to the fragment. On repeated mismatches, manualInputState
 * alternates between a voice-prompted retry and a manual input dialog.
 */
package com.jaldedor.android.operate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.controller.view.ICollectActionListener;
import com.jaldedor.android.operate.fragment.ScanRelatedFragment;
import com.jaldedor.android.operate.fragment.TransitScanFragment;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.RecognizeResult;

@PageMeta(desc = "中转扫描")
@Route(path = "/operate/transitScan")
public class TransitScanActivity extends ScanRelatedActivity {

    private static final String TAG3 = "TransitScanActivity";

    /**
     * Set in createFragment; callers that may run before then check it for null.
     */
    private TransitScanFragment transitScanFragment;

    // 下发的脱敏手机号
    private String encryptedPhone;

    /**
     * 0 means the next mismatch gives a voice-prompted rescan, and 1 means it opens the manual
     * input dialog. A matching phone sets it back to 0.
     */
    private int manualInputState;

    // 扫描开始时间，用来记录识别时长
    private long scanStartTime;

    // 是否重新扫描
    private boolean pendingRescan = false;

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
        showCenterTitle("中转出库");
        setOcrHintVisible(true);
    }

    @Override
    public void handleSiteEmployeeCode(String result) {
        super.handleSiteEmployeeCode(result);
        if (transitScanFragment != null) {
            transitScanFragment.handleScanSiteEmployeeCode(result);
        }
    }

    @Override
    public ScanRelatedFragment createFragment(String tag){
        // Intent extras become the fragment's arguments only when present, so a launch without
        // extras leaves the arguments unset.
        Intent intent = getIntent();
        Bundle arguments = intent == null ? null : intent.getExtras();
        transitScanFragment = new TransitScanFragment();
        if (arguments != null) {
            transitScanFragment.setArguments(arguments);
        }
        // Wires the fragment's collect callbacks back into this activity's scan state.
        transitScanFragment.setActionListener(actionListener);
        return transitScanFragment;
    }

    public ICollectActionListener actionListener = new ICollectActionListener() {
        @Override
        public void setCollectEnabled(boolean isEnabled) {
            // Enabling hides the keyboard and restarts scanning; disabling only turns scanning
            // off.
            if (isEnabled) {
                // 隐藏软键盘
                DeviceUtils.hideKeyboard(TransitScanActivity.this);
                resetScanning();
            } else TransitScanActivity.this.setScanEnabled(false);
        }

        @Override
        public boolean isCollecting() {
            return isScanEnabled();
        }

        @Override
        public String getCollectCode() {
            return getOperateCode();
        }

        @Override
        public String getCollectRemark() {
            return getScanSource();
        }

        @Override
        public void collectWaybill(@NonNull WaybillResultModel result) {
            commitScanStat();
            // Keeps the masked phone sent with the waybill; onRecognizeResult later compares
            // recognized numbers against it.
            encryptedPhone = result.getSentitivePhone();
        }

        @Override
        public void removeCollectWaybill(@NonNull WaybillResultModel result) {
            resetScanStat();
            // 判断是否开启OCR
            if ("openOcr".equalsIgnoreCase(result.getOpenOcr())) {
                // 记录手机号图片的开始时间
                scanStartTime = System.currentTimeMillis();
                // The start time set just before this call feeds the duration computed in
                // handleRecognizedPhone.
                recognizeWaybill(result);
            } else {
                resetScanning();
                // Without OCR, scanning restarts and the waybill number and receiver phone are
                // recorded straight away.
                recordScanResult(result.getWaybillNo(), result.getReceiverPhone());
            }
        }

        @Override
        public void onCollectSuccess(WaybillResultModel waybillResultModel) {
            // A successful collect arms a rescan, so the next recognition result is shown
            // directly.
            requestRescan(waybillResultModel);
        }

        @Override
        public void setScanEnabled(boolean isEnabled) {
            setStatEnabled(isEnabled);
        }

        @Override
        public void delayCollectMessage(String message, String title, long duration) {
            recordScanStat(message, title, duration);
        }

        @Override
        public void showCollectMessage(String msg, String title) {

        }

        @Override
        public void finishCollect() {
            finishScanInput();
        }
    };

    @Override
    @NonNull
    public String getOperateCode() {
        // Returned to the fragment by getCollectCode and sent in the mismatch report.
        return "transitScan";
    }

    /**
     * 是否需要定位
     */
    @Override
    public boolean isLocationEnabled() {
        return true;
    }

    /**
     * Fragment 未初始化时返回 true
     */
    private boolean adjustStatusBarHeight() {
        // Returns true and re-enables scanning when the fragment has not been created, so callers
        // can stop early.
        if (transitScanFragment == null) {
            XNLog.i(TAG3, "Fragment is not init");
            setScanEnabled(true);
            return true;
        }
        return false;
    }

    @Override
    public void onRecognizeResult(String phoneNum, @NonNull RecognizeResult result) {
        super.onRecognizeResult(phoneNum, result);
        // Without a fragment there is nowhere to show the result, so the recognize button state is
        // reset and the result is dropped.
        if (adjustStatusBarHeight()) {
            resetScanState(false);
            return;
        }
        transitScanFragment.dismissInputDialog();
        String realPhone = result.getReceiverPhone();

        // 重新扫描，直接显示
        if (pendingRescan) {
            // A pending rescan skips the masked-phone check. The flag is cleared so that only one
            // result is handled this way.
            transitScanFragment.rescanPhoneResult(realPhone);
            // 播报手机号
            getVoiceManager().speak(realPhone);
            pendingRescan = false;
            DeviceUtils.hideKeyboard(TransitScanActivity.this);
            // 更新识别按钮状态
            resetScanState(false);
            return;
        }

        // The check applies only when a masked phone was received and the scan count equals the
        // local-OCR phone type code.
        boolean isPassive =
                !TextUtils.isEmpty(encryptedPhone)
                        && InputPhoneType.PHONE_FROM_LOCAL_OCR.getPhoneType() == getScanCount();
        if (isPassive) {
            // The recognized phone is masked and compared with the delivered value, ignoring case.
            // On a match the retry state resets and the phone is used.
            if (StringUtils.mobileEncrypt(realPhone).equalsIgnoreCase(encryptedPhone)) {
                XNLog.i(TAG3, "手机号和下发脱敏一致");
                manualInputState = 0;
                handleRecognizedPhone(phoneNum, result);
                return;
            }
            XNLog.i(TAG3, "过滤手机号和下发脱敏不一致");
            // On a mismatch the phone is discarded, retry handling runs, and the mismatch is
            // reported with both numbers.
            initScanner();
            OperateSlsUtils.rescanSls(getOperateCode(), phoneNum, realPhone, encryptedPhone);
            return;
        }
        handleRecognizedPhone(phoneNum, result);
    }

    public void requestRescan(WaybillResultModel result) {
        // onRecognizeResult checks this flag to show the next phone directly. A null result still
        // sets the flag but skips onRecognizeFailed.
        pendingRescan = true;
        if (result != null) {
            onRecognizeFailed();
        }
        resetScanStat();
    }

    private void initScanner() {
        if (manualInputState == 0) {
            // On the first mismatch the user is prompted by voice and toast, then recordPhoneInput
            // opens the input dialog in voice mode.
            manualInputState = 1;
            getVoiceManager().playAgainScan();
            CustomToast.showNewTopToast("重新扫描手机号", null, 0);
            resetScanState(true);
            recordPhoneInput(true);
        } else if (manualInputState == 1) {
            // 隐藏软键盘
            DeviceUtils.hideKeyboard(TransitScanActivity.this);
            // 更新识别按钮状态
            resetScanState(false);
            // 展示键盘
            if (transitScanFragment != null) {
                // On the second mismatch the dialog opens without voice and the state returns to
                // 0, so a third mismatch starts over with the voice prompt.
                transitScanFragment.showManualInputDialog(0, false, false);
            }
            manualInputState = 0;
        }
    }

    /**
     * 处理正常识别图片
     */
    private void handleRecognizedPhone(String phoneNum, @NonNull RecognizeResult result) {
        // Virtual-number selections are logged instead of spoken.
        if (!result.isVirtualNumSelect()) {
            // 播报手机号
            getVoiceManager().speak(result.getReceiverPhone());
        } else {
            XNLog.i(TAG3, "虚拟号选择:" + phoneNum);
        }
        // end 识别消耗时间计算
        long duration = System.currentTimeMillis() - scanStartTime;
        // Duration runs from the start time set when OCR began. For example, a start at 10000 ms
        // and a finish at 12500 ms give 2500 ms.
        transitScanFragment.changePhoneOrCustomerCode(phoneNum, result, duration);
        finishScanInput();
    }

    /**
     * 完成录入
     */
    private void finishScanInput() {
        // 隐藏软键盘
        DeviceUtils.hideKeyboard(TransitScanActivity.this);
        // 更新识别按钮状态
        resetScanState(false);
    }

    @Override
    public void startManualInput() {
        if (transitScanFragment != null) {
            transitScanFragment.onInputBtnClick();
        }
    }

    @Override
    public void recordPhoneInput(boolean isVoice) {
        super.recordPhoneInput(isVoice);
        // Opens the manual dialog and passes the voice flag through.
        transitScanFragment.showManualInputDialog(0, false, isVoice);
    }

    @Override
    public void onExitScan() {
        // With no fragment there is no back dialog to show, so the activity just closes.
        if (transitScanFragment == null) {
            finish();
            return;
        }
        transitScanFragment.showBackSelectDialog();
    }

    @Override
    public void onRescan() {
        if (transitScanFragment != null) {
            // Rescan is handed to the fragment's deleteLowQualityWaybill.
            transitScanFragment.deleteLowQualityWaybill();
        }
    }
}
