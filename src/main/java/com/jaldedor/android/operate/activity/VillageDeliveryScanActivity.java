/*
 * Runs the village delivery scan screen. It builds the delivery fragment from the launching
 * intent's extras, tagged as a village scan, and links the fragment back to this activity through
 * an action listener. When OCR returns a receiver phone read locally, the phone is checked against
 * the masked phone stored from the last delivered waybill. A match is spoken and passed to the
 * fragment with the time elapsed since scanStartTime; a mismatch moves a two-step retry forward.
 * The listener's deliverWaybill stores the masked phone and removeDeliveryWaybill starts the
 * timer, so both must run before recognition for the check and timing to apply.
 */
package com.jaldedor.android.operate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.operate.controller.view.IDeliveryActionListener;
import com.jaldedor.android.operate.fragment.DeliveryContentFragment;
import com.jaldedor.android.operate.fragment.ScanRelatedFragment;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.ocr.model.RecognizeResult;
import com.jaldedor.ocr.utils.OcrResultUtils;

@PageMeta(desc = "乡镇派件扫描页")
@Route(path = "/operate/VillageDelivery")
public class VillageDeliveryScanActivity extends ScanRelatedActivity {

    private static final String TAG = "DeliveryScanActivity";
    private String sensitivePhone;
    /**
     * Retry step for phone mismatches: 0 means no mismatch yet and 1 means one mismatch so far;
     * toggleInputStep moves between the two and deliverWaybill sets it back to 0.
     */
    private int inputStep;
    /**
     * Set only when a waybill opens OCR in removeDeliveryWaybill; handleRecognizedPhone subtracts
     * it from the current time.
     */
    private long scanStartTime;
    private DeliveryContentFragment deliveryFragment;

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
        setOcrHintVisible(true);
    }

    @Override
    public ScanRelatedFragment createFragment(String source) {
        Intent intent = getIntent();
        Bundle bundle = null;
        if(intent != null){
            bundle = intent.getExtras();
        }
        // Extras can be missing, so a fresh bundle makes sure the village marker is always added.
        if (bundle == null) {
            bundle = new Bundle();
        }
        //标记乡镇派件
        bundle.putString("peiScanType", "village");
        deliveryFragment = new DeliveryContentFragment();
        if (bundle != null) {
            deliveryFragment.setArguments(bundle);
        }
        deliveryFragment.setActionListener(actionListener);
        XNLog.i(TAG, "init DeliveryContent Fragment success");
        return deliveryFragment;
    }

    @Override
    public void handleSiteEmployeeCode(String employeeCode) {
        super.handleSiteEmployeeCode(employeeCode);
        if (null != deliveryFragment) {
            deliveryFragment.handleScanSiteEmployeeCode(employeeCode);
        }
    }

    @Override
    public void onRecognizeResult(String bitmapPath, @NonNull RecognizeResult result) {
        super.onRecognizeResult(bitmapPath, result);
        if (deliveryFragment != null) {
            deliveryFragment.dismissInputDialog();
        }
        String maskPhone = result.getReceiverPhone();
        // The check runs only when the delivered waybill carried a masked phone and the OCR ran
        // locally; otherwise the result is accepted as it is.
        boolean needCheckPhone = !TextUtils.isEmpty(sensitivePhone) && result.isLocalOcrSource();
        if (needCheckPhone) {
            if (OcrResultUtils.isMatchDesensitizePhone(maskPhone, sensitivePhone)) {
                //手机号和派件中的脱敏手机号一致
                XNLog.i(TAG, "手机号和下发脱敏一致");
                handleRecognizedPhone(bitmapPath, result);
            } else {
                //过滤手机号和下发运单脱敏手机号不一致的结果
                XNLog.i(TAG, "过滤手机号和下发脱敏不一致");
                // A mismatched result is not forwarded: the retry step moves forward and both
                // phones are logged with the image path under this screen's operate code.
                toggleInputStep();
                OperateSlsUtils.rescanSls(getOperateCode(), bitmapPath, maskPhone, sensitivePhone);
            }
        } else {
            handleRecognizedPhone(bitmapPath, result);
        }
    }

    /**
     * Two mismatches in a row take different paths. After the second, the step goes back to 0, so
     * a third mismatch prompts a rescan again.
     */
    private void toggleInputStep() {
        if (inputStep == 0) {
            //第一次不一致：提示重新扫描手机号
            inputStep = 1;
            getVoiceManager().playAgainScan();
            OperateDialogHelper.showOperateTopToast("重新扫描手机号", null, Toast.LENGTH_SHORT);
            resetScanState(true);
            // Opens the fragment's phone input in manual mode through the override below.
            recordPhoneInput(true);
        } else if (inputStep == 1) {
            //再次不一致：切换到手机号编辑
            DeviceUtils.hideKeyboard(this);
            resetScanState(false);
            deliveryFragment.editPhoneFragment(0, false, false);
            inputStep = 0;
        }
    }

    private void handleRecognizedPhone(String bitmapPath, @NonNull RecognizeResult result) {
        getVoiceManager().speak(result.getReceiverPhone());
        //时效累积时间
        long useTime = System.currentTimeMillis() - scanStartTime;
        deliveryFragment.changePhoneOrCustomerCode(bitmapPath, result, useTime);
        hideInputPanel();
    }

    @Override
    public void onExitScan() {
        if (deliveryFragment != null) {
            deliveryFragment.showBackSelectDialog();
        }
    }

    @Override
    public void recordPhoneInput(boolean manual) {
        super.recordPhoneInput(manual);
        // The base class still records the input when the fragment has not been created yet.
        if (deliveryFragment == null) {
            return;
        }
        deliveryFragment.editPhoneFragment(0, false, manual);
    }

    private void hideInputPanel() {
        DeviceUtils.hideKeyboard(this);
        resetScanState(false);
    }

    /**
     * Callbacks the fragment uses to read the operate code and scan state, and to report waybill
     * progress back to this screen.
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
        public void deliverWaybill(@NonNull WaybillResultModel waybill) {
            commitScanStat();
            //重置输入状态
            inputStep = 0;
            // The stored masked phone is used by the next OCR check; an empty value turns the
            // check off.
            sensitivePhone = waybill.getSentitivePhone();
        }

        @Override
        public void removeDeliveryWaybill(@NonNull WaybillResultModel waybill) {
            resetScanStat();
            // The match ignores case. Only this value starts the timer and OCR; any other waybill
            // resets scanning and records its number and phone directly.
            if ("openOcr".equalsIgnoreCase(waybill.getOpenOcr())) {
                scanStartTime = System.currentTimeMillis();
                recognizeWaybill(waybill);
            } else {
                onDeliveryStart();
                recordScanResult(waybill.getWaybillNo(), waybill.getReceiverPhone());
            }
        }

        @Override
        public void delayDeliveryMessage(String waybillNo, String message, long duration) {
            recordScanStat(waybillNo, message, duration);
        }

        @Override
        public void showDeliveryMessage(String title, String message) {
            resetScanStat();
            recordScanResult(title, message);
        }

        @Override
        public void finishDelivery() {
            hideInputPanel();
        }

        @Override
        public void setDeliveryEnabled(boolean enabled) {
            // The qualified super call reaches the base class's setStatEnabled from inside the
            // anonymous listener.
            VillageDeliveryScanActivity.super.setStatEnabled(enabled);
        }

        @Override
        public void resetDelivery() {
            showCenterTitle("乡镇件扫描");
        }

        // This screen does nothing with the delivery state value.
        @Override
        public void setDeliveryState(int state) {
        }
    };


    @Override
    public void startManualInput() {
        if (deliveryFragment != null) {
            deliveryFragment.onInputBtnClick();
        }
    }

    @Override
    public void onRescan() {
        if (deliveryFragment != null) {
            deliveryFragment.deleteLowQualityWaybill();
        }
    }

    @NonNull
    @Override
    public String getOperateCode() {
        // Returned as the delivery code to the fragment and used when logging phone mismatches.
        return "villagePieScan";
    }

    @Override
    public boolean isLocationEnabled() {
        return true;
    }
}
