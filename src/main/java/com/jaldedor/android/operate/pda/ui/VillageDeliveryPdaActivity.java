/*
 * Runs the PDA scan screen for village deliveries by hosting a DeliveryContentFragment in the
 * container layout and forwarding the scanner's results to it: barcodes, employee codes,
 * OCR-recognised phones, hint taps and rescan requests. The fragment calls back through
 * actionListener to toggle scanning, start OCR and record scan statistics and results. When a
 * phone must be typed or spoken, a VoiceFragment dialog collects it. Its submit path disables
 * scanning until the dialog is dismissed. The ocrStartTime field is set when OCR starts and read
 * when a phone comes back, so the two callbacks share timing state.
 */
package com.jaldedor.android.operate.pda.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.controller.view.IDeliveryActionListener;
import com.jaldedor.android.operate.fragment.DeliveryContentFragment;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.pda.fragment.VoiceFragment;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.RecognizeResult;

@PageMeta(desc = "PDA乡镇派件扫描页")
@Route(path = "/operate/PDAVillageDelivery")
public class VillageDeliveryPdaActivity extends BasePdaActivity implements MvpView {

    private static final String LOG_TAG = "VillageDeliveryPdaActivity";
    private DeliveryContentFragment deliveryFragment;
    private boolean rescanPending = false;
    private long ocrStartTime;
    /**
     * Bridge the fragment uses to drive this activity; each method delegates to the activity's
     * scan, OCR and statistics helpers.
     */
    private IDeliveryActionListener actionListener = new IDeliveryActionListener() {
        @Override
        public String getDeliveryCode() {
            return VillageDeliveryPdaActivity.this.getPageCode();
        }

        @Override
        public void deliverWaybill(@NonNull WaybillResultModel model) {
            // The model is not read; only the statistics timer starts.
            startScanStat();
        }

        @Override
        public void removeDeliveryWaybill(@NonNull WaybillResultModel model) {
            stopScanStat();
            // A case-insensitive match on the model's OCR flag chooses OCR. Otherwise scanning is
            // re-enabled at once and the result is recorded with the model's own phone.
            if ("openOcr".equalsIgnoreCase(model.getOpenOcr())) {
                // Stored so that onPhoneRecognized can report how long recognition took.
                ocrStartTime = System.currentTimeMillis();
                VillageDeliveryPdaActivity.this.startOcrRecognize(model);
            } else {
                VillageDeliveryPdaActivity.this.setScanEnabled(true);
                VillageDeliveryPdaActivity.this.recordScanResult(model.getWaybillNo(), model.getReceiverPhone());
            }
        }

        @Override
        public void delayDeliveryMessage(String code, String barCodeString, long length) {
            VillageDeliveryPdaActivity.this.recordScanStat(code, barCodeString, length);
        }

        @Override
        public boolean isDelivering() {
            return isScanEnabled();
        }

        @Override
        public void showDeliveryMessage(String model, String userPhone) {
            stopScanStat();
            VillageDeliveryPdaActivity.this.recordScanResult(model, userPhone);
        }

        @Override
        public void resetDelivery() {
            showCenterTitle("\u4e61\u9547\u4ef6\u626b\u63cf");
        }

        @Override
        public String getDeliveryRemark() {
            return getScanStatInfo();
        }

        // The remaining callbacks need no action on this page.
        @Override
        public void onDeliveryStart() {

        }

        @Override
        public void finishDelivery() {

        }

        @Override
        public void setDeliveryEnabled(boolean isFind) {
        }

        @Override
        public void setDeliveryState(int status) {

        }
    };

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_container;
    }

    /**
     * Builds or reattaches the fragment, then hides the scan counter and shows the phone switch.
     */
    @Override
    public void refreshScanPage() {
        initData();
        hideScanNumber();
        ViewUtils.showHideView(getPhoneSwitch(), true);
    }

    private void initData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Looking the fragment up by tag first means a fragment the manager restored is reused, so
        // a second copy is not added to the container.
        Fragment fragment = fragmentManager.findFragmentByTag("DeliveryContentFragment");
        if (fragment instanceof DeliveryContentFragment) {
            deliveryFragment = (DeliveryContentFragment) fragment;
        }
        Bundle arg = new Bundle();
        // This argument is attached only when a new fragment is created; a restored fragment keeps
        // the arguments it already has.
        arg.putString("peiScanType", "village");
        if (null == deliveryFragment) {
            deliveryFragment = new DeliveryContentFragment();
            deliveryFragment.setArguments(arg);
            transaction.add(R.id.container, deliveryFragment, "DeliveryContentFragment");
            transaction.commitAllowingStateLoss();
        }
        // Applied to both new and reused fragments, because a restored fragment has no listener
        // set.
        deliveryFragment.setActionListener(actionListener);
        deliveryFragment.setPdaScanMode(true);
    }

    @Override
    public void closeActivity() {
        // With no fragment there is nothing to confirm, so the page closes directly. Otherwise the
        // fragment's dialog decides.
        if (null == deliveryFragment) {
            finish();
            return;
        }
        deliveryFragment.showBackSelectDialog();
    }

    @Override
    public void onScanSubmit(String barCodeStr) {
        if (null != deliveryFragment) {
            deliveryFragment.onGetBarCode(barCodeStr);
        }
    }

    @Override
    public void onSiteEmployeeScanned(String empCode) {
        super.onSiteEmployeeScanned(empCode);
        if (null != deliveryFragment) {
            deliveryFragment.handleScanSiteEmployeeCode(empCode);
        }
    }

    @Override
    public void onPhoneRecognized(String model, @NonNull RecognizeResult recognizeResult) {
        super.onPhoneRecognized(model, recognizeResult);
        String phone = recognizeResult.getReceiverPhone();
        // Phones that fail the mobile-number rule are dropped silently; no speech or update
        // happens.
        if (PatternUtils.isNewMatchMobileRule(phone)) {
            getVoiceManager().speak(phone);
            // Measured from the moment removeDeliveryWaybill started OCR.
            long timeSpent = System.currentTimeMillis() - ocrStartTime;
            deliveryFragment.changePhoneOrCustomerCode(model, recognizeResult, timeSpent);
            XNLog.i(LOG_TAG, "OCR end update phone");
        }
    }

    @Override
    public void enterManualPhoneInput(WaybillResultModel model) {
        super.enterManualPhoneInput(model);
        if (null != model) {
            showVoiceFragment(model);
        }
    }

    private void showVoiceFragment(WaybillResultModel model) {
        // Captured before the dialog is added, so the time later recorded spans from opening the
        // dialog to submitting the phone.
        final long timeStart = System.currentTimeMillis();
        FragmentManager fragmentManager = getSupportFragmentManager();
        VoiceFragment fragment = (VoiceFragment) fragmentManager.findFragmentByTag(VoiceFragment.TAG);
        // If a VoiceFragment with this tag already exists, it is left as is and no listeners are
        // replaced.
        if (null == fragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            fragment = new VoiceFragment();
            transaction.add(fragment, VoiceFragment.TAG);
            transaction.commitAllowingStateLoss();
            // The listeners capture this call's model and timeStart, so each submit, close or
            // dismiss refers to the waybill that opened the dialog.
            fragment.setOnListener(manualPhone -> onManualPhoneSubmit(timeStart, model, manualPhone));
            fragment.setCloseDialogListener(() -> onVoiceDialogClosed(model));
            fragment.setOnDismissListener(dialogInterface -> onVoiceDialogDismiss(dialogInterface));
        }
    }

    private void onManualPhoneSubmit(long timeStart, WaybillResultModel model, String manualPhone) {
        // 1-获取电话号码耗时
        long timeSpent = System.currentTimeMillis() - timeStart;
        recordScanDuration(timeSpent);

        if (rescanPending) {
            rescanPending = false;
            deliveryFragment.rescanPhoneResult(manualPhone);
        } else {
            // Scanning is turned off while the manual phone is applied. onVoiceDialogDismiss turns
            // it back on.
            deliveryFragment.showXNLoadingDialog();
            setScanEnabled(false);
            RecognizeResult recognizeResult = new RecognizeResult();
            recognizeResult.setReceiverPhone(manualPhone);
            // Marks the phone as manual input so the fragment can tell it apart from an OCR
            // result.
            recognizeResult.setSource(InputPhoneType.PHONE_FROM_MANUAL);
            deliveryFragment.changePhoneOrCustomerCode(model.getWaybillNo(), recognizeResult, timeSpent);
        }
    }

    private void onVoiceDialogClosed(WaybillResultModel model) {
        // A null model is recorded with an empty barcode; the phone is always recorded as empty
        // because none was entered.
        String barcode = model == null ? "" : model.getWaybillNo();
        recordScanResult(barcode, "");
    }

    private void onVoiceDialogDismiss(DialogInterface dialogInterface) {
        setScanEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 9 carries the serialised message parameters
        // passed on for batch SMS.
        if (resultCode == Activity.RESULT_OK && requestCode == 9) {
            MessageSendFinalParams messageFinalMsgs = (MessageSendFinalParams) data.getSerializableExtra("messageFinalParams");
            deliveryFragment.handleBatchSendSMS(messageFinalMsgs);
        }
    }

    @Override
    public void onDeliveryHintAction() {
        if (null != deliveryFragment) {
            deliveryFragment.showDirectOrReplaceDialog();
        }
    }

    @Override
    public void onRescanRequested() {
        if (null != deliveryFragment) {
            deliveryFragment.deleteLowQualityWaybill();
        }
    }

    @Override
    public String getPageCode() {
        // The same code is returned to the fragment through getDeliveryCode.
        return "villagePieScan";
    }

    @Override
    public boolean needLocationInfo() {
        // Returns true, so this page asks for location information.
        return true;
    }
}
