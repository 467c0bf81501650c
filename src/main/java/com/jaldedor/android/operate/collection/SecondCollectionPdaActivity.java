/*
 * Runs the PDA scan page for second-level collection intake by hosting a SecondCollectionFragment
 * and forwarding scanned barcodes and kw codes to it. The fragment calls back through
 * actionListener to switch scanning on or off, time each scan, and start OCR or voice entry of the
 * receiver phone. Recognized or entered phones go back to the fragment through
 * changePhoneOrCustomerCode, and the shared rescanPhone flag picks which fragment method receives
 * a manual entry. refreshScanPage must run first, because it attaches the fragment that the later
 * calls depend on.
 */
package com.jaldedor.android.operate.collection;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.controller.view.ICollectActionListener;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.pda.fragment.VoiceFragment;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.RecognizeResult;

/**
 * @desc: 二级代收入库Activity(PDA端)
 */
@PageMeta(desc = "PDA二级代收入库扫描页")
@Route(path = "/operate/SecondPDACollection")
public class SecondCollectionPdaActivity extends BasePdaActivity implements MvpView {

    /**
     * Log tag, used here only when an OCR result updates the phone.
     */
    private static final String TAG6 = "SecondCollectionPdaActivity";

    /**
     * Stays null until initData runs; the scan, kw-code, close and result handlers check for null
     * before use.
     */
    private SecondCollectionFragment fragment;
    /**
     * Set when OCR starts in removeCollectWaybill and read in onPhoneRecognized: a start at 1000
     * ms and a result at 3500 ms give 2500 ms.
     */
    private long ocrStartTime;
    /**
     * Callback the fragment uses to drive scanning state, scan statistics and phone capture in
     * this activity.
     */
    public ICollectActionListener actionListener = new ICollectActionListener() {
        @Override
        public boolean isCollecting() {
            // Collection counts as active exactly when scanning is enabled.
            return checkCanScan(SecondCollectionPdaActivity.this);
        }

        @Override
        public void setCollectEnabled(boolean isEnabled) {
        }

        @Override
        public void finishCollect() {
        }

        @Override
        public String getCollectCode() {
            return getPageCode();
        }

        @Override
        public String getCollectRemark() {
            return getScanStatInfo();
        }

        @Override
        public void setScanEnabled(boolean isEnabled) {
            setScanFlag(isEnabled);
        }

        @Override
        public void collectWaybill(@NonNull WaybillResultModel waybillResultModel) {
            startScanStat();
        }

        @Override
        public void removeCollectWaybill(@NonNull WaybillResultModel waybillResultModel) {
            // Stops the scan timer, then branches on the openOcr flag, compared
            // case-insensitively; the OCR branch leaves scanning as it is, while the other branch
            // re-enables scanning and records the waybill number with its receiver phone.
            stopScanStat();
            // 是否需要ocr识别
            if ("openOcr".equalsIgnoreCase(waybillResultModel.getOpenOcr())) {
                ocrStartTime = System.currentTimeMillis();
                showVoiceDialogFor(SecondCollectionPdaActivity.this, waybillResultModel);
            } else {
                SecondCollectionPdaActivity.this.setScanEnabled(true);
                recordScanResult(waybillResultModel.getWaybillNo(), waybillResultModel.getReceiverPhone());
            }
        }

        @Override
        public boolean shouldShowCollect() {
            // Returns false when the phone switch is missing or unchecked.
            return getPhoneSwitch() != null && getPhoneSwitch().isChecked();
        }

        @Override
        public void onCollectSuccess(WaybillResultModel waybillResultModel) {
            // Sets the one-shot flag so the next voice entry goes to rescanPhoneResult, then plays
            // the phone prompt, records manual entry as the source and opens the voice dialog.
            rescanPhone = true;
            getVoiceManager().playInputPhone();
            recordPhoneSource(InputPhoneType.PHONE_FROM_MANUAL);
            triggerVoiceDialog(SecondCollectionPdaActivity.this, waybillResultModel);
        }

        @Override
        public void delayCollectMessage(String orderNo, String message, long durationSeconds) {
            recordScanStat(orderNo, message, durationSeconds);
        }

        @Override
        public void showCollectMessage(String orderNo, String message) {
            // The scan timer is stopped before the result is recorded.
            stopScanStat();
            recordScanResult(orderNo, message);
        }
    };

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_container;
    }

    @Override
    public void refreshScanPage() {
        // Sets the title, attaches the fragment and shows the phone switch.
        showCenterTitle("二级代收入库");
        initData();
        ViewUtils.showHideView(getPhoneSwitch(), true);
    }

    private void initData() {
        final FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Reuses a fragment already registered under this tag so that no duplicate is added; only
        // a newly created one is added and committed, with state loss allowed so the commit does
        // not throw after state is saved.
        Fragment secondCollection = fm.findFragmentByTag("SecondCollectionFragment");
        if (secondCollection instanceof SecondCollectionFragment) {
            fragment = (SecondCollectionFragment) secondCollection;
        }
        if (fragment == null) {
            fragment = new SecondCollectionFragment();
            transaction.add(R.id.container, fragment, "SecondCollectionFragment");
            transaction.commitAllowingStateLoss();
        }
        // Runs for both the reused and the new fragment, so either one gets this activity's
        // listener and PDA scan mode.
        fragment.setActionListener(actionListener);
        fragment.setPdaScanMode(true);
    }

    @Override
    public void closeActivity() {
        if (fragment == null) {
            finish();
            return;
        }
        // With an empty list and the upload flag set, a back press only clears the flag and the
        // page stays open; a second press then finishes it.
        if (fragment.getListSize() == 0) {
            if (fragment.isUploadingDataToServer()) {
                fragment.setUploadingDataToServer(false);
            } else {
                finish();
            }
            return;
        }
        // With entries in the list, the left choice ends the batch without upload under this page
        // code and closes the page; the right choice keeps the page open.
        OperateDialogHelper.showBackSelectDialog(this,
                new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onLeftSelect() {
                        fragment.finishNoUploadBatch(getPageCode());
                        finish();
                    }

                    @Override
                    public void onRightSelect() {
                    }
                });
    }

    @Override
    public String getPageCode() {
        // Page code, also returned as the collect code and passed to finishNoUploadBatch.
        return "SecondCollectionScan";
    }

    @Override
    public void onScanSubmit(String content) {
        // Scans that arrive before the fragment exists are dropped.
        if (fragment != null) {
            fragment.onGetBarCode(content);
        }
    }

    @Override
    public void onKwCodeScanned(String kwCode) {
        super.onKwCodeScanned(kwCode);
        if (fragment != null) {
            fragment.handleKwCode(kwCode);
        }
    }

    @Override
    public void onPhoneRecognized(String orderNo, @NonNull RecognizeResult result) {
        super.onPhoneRecognized(orderNo, result);
        String phone = result.getReceiverPhone();
        // Only phones that pass isNewMatchMobileRule are spoken and sent to the fragment; other
        // results are ignored here.
        if (PatternUtils.isNewMatchMobileRule(phone)) {
            getVoiceManager().speak(phone);
            long currentTime = System.currentTimeMillis();
            long time = currentTime - ocrStartTime;
            int count = getScanCount();
            fragment.changePhoneOrCustomerCode(
                    orderNo, phone, count, time, time
            );
            XNLog.i(TAG6, "OCR end update phone");
        }
    }

    @Override
    public boolean needLocationInfo() {
        return true;
    }

    @Override
    public void enterManualPhoneInput(WaybillResultModel item) {
        super.enterManualPhoneInput(item);
        if (item != null) {
            // A null item opens no voice dialog.
            tryPhoneMatchShortcut(item);
        }
    }

    /**
     * 未显示时添加语音输入手机号的对话框
     */
    private void tryPhoneMatchShortcut(final WaybillResultModel item) {
        // Taken before the dialog opens, so the measured time includes how long the user spends in
        // it.
        long startTime = System.currentTimeMillis();

        FragmentManager manager = getSupportFragmentManager();
        Fragment dialog = manager.findFragmentByTag(VoiceFragment.TAG);
        // A dialog is added only when none exists under this tag, so repeated calls do not stack
        // dialogs; only the new dialog gets the listeners below.
        if (dialog == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            VoiceFragment voiceFragment = new VoiceFragment();
            transaction.add(voiceFragment, VoiceFragment.TAG);
            transaction.commitAllowingStateLoss();

            // An entered phone goes to handlePhoneInput; closing the dialog records the waybill
            // with an empty message; dismissing it re-enables scanning.
            voiceFragment.setOnListener(newPhone -> handlePhoneInput(startTime, item, newPhone));

            voiceFragment.setCloseDialogListener(() -> handleWaybillResult(item));

            voiceFragment.setOnDismissListener(this::onVoiceDialogDismissed);
        }
    }

    private void handlePhoneInput(long startTime, WaybillResultModel item, String newPhone) {
        long endTime = System.currentTimeMillis();
        // For example, a start at 4000 ms and an entry at 12000 ms give a recorded duration of
        // 8000 ms.
        long usedTime = endTime - startTime;
        // 记录使用时长
        recordScanDuration(usedTime);

        // The flag is cleared before use, so only one entry after onCollectSuccess is treated as a
        // rescan.
        if (rescanPhone) {
            rescanPhone = false;
            fragment.rescanPhoneResult(newPhone);
        } else {
            // 弹出进度框, 禁止扫码
            fragment.showXNLoadingDialog();
            setScanEnabled(false);

            fragment.changePhoneOrCustomerCode(item.getWaybillNo(), newPhone, InputPhoneType.PHONE_FROM_MANUAL.getPhoneType(), usedTime, 0);
        }
    }

    /**
     * Shared between onCollectSuccess, which sets it, and handlePhoneInput, which reads and clears
     * it.
     */
    private boolean rescanPhone = false;

    private void triggerVoiceDialog(SecondCollectionPdaActivity secondCollectionActivity, WaybillResultModel
            waybillInfoEntity) {
        secondCollectionActivity.tryPhoneMatchShortcut(waybillInfoEntity);
    }

    private void handleWaybillResult(WaybillResultModel item) {
        // A null item is recorded with an empty waybill number.
        recordScanResult(item == null ? "" : item.getWaybillNo(), "");
    }

    private void onVoiceDialogDismissed(DialogInterface dialog) {
        // Scanning resumes however the dialog was closed.
        setScanEnabled(true);
    }

    private boolean checkCanScan(SecondCollectionPdaActivity secondCollectionPdaActivity) {
        return secondCollectionPdaActivity.isScanEnabled();
    }

    private void showVoiceDialogFor(SecondCollectionPdaActivity secondCollectionPdaActivity, WaybillResultModel
            waybillInfoEntity) {
        // Starts OCR on the waybill; the result comes back in onPhoneRecognized.
        secondCollectionPdaActivity.startOcrRecognize(waybillInfoEntity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 9 is handled, and its serialized message
        // parameters are passed to the fragment for batch SMS sending.
        if (resultCode == RESULT_OK && requestCode == 9) {
            MessageSendFinalParams messageFinalParams = (MessageSendFinalParams) data.getSerializableExtra("messageFinalParams");
            if (fragment != null) {
                fragment.handleBatchSendSMS(messageFinalParams);
            }
        }
    }

}
