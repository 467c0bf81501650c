/*
 * Runs the PDA delivery scanning screen by hosting a DeliveryContentFragment that does the
 * per-waybill work, while this activity relays base-class scan events into that fragment. The
 * fragment calls back through actionListener to start and stop scan statistics, launch OCR for a
 * bill and switch the title view. When OCR runs, its start time is kept in ocrStartTime so
 * onPhoneRecognized can pass the elapsed time along with the recognized phone. Manual phone entry
 * opens a VoiceFragment whose submitted phone either goes back as a rescan result or is wrapped
 * like an OCR result, with scanning disabled until the dialog is dismissed.
 */
package com.jaldedor.android.operate.pda.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.controller.view.IDeliveryActionListener;
import com.jaldedor.android.operate.fragment.DeliveryContentFragment;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.pda.fragment.VoiceFragment;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.widget.DeliveryTitleVIew;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.RecognizeResult;

@PageMeta(desc = "PDA派件扫描页")
@Route(path = "/operate/PDADelivery")
public class DeliveryPdaActivity extends BasePdaActivity implements MvpView {

    private static final String TAG = "DeliveryPdaActivity";

    /**
     * Wall-clock millis set when OCR starts for a bill; onPhoneRecognized subtracts it, so a start
     * at 1000 and recognition at 3500 reports 2500 ms.
     */
    private long ocrStartTime;

    /**
     * Read and cleared by the voice dialog's submit: while true, the next submitted phone goes to
     * rescanPhoneResult instead of a new phone change.
     */
    private boolean rescanMode = false;

    /**
     * Null until initOcrCallbacks finds or creates the fragment, which is why the forwarding
     * methods check it before use.
     */
    private DeliveryContentFragment contentFragment;

    private IDeliveryActionListener actionListener = new IDeliveryActionListener() {
        @Override
        public String getDeliveryCode() {
            return DeliveryPdaActivity.this.getPageCode();
        }

        @Override
        public String getDeliveryRemark() {
            return getScanStatInfo();
        }

        @Override
        public boolean isDelivering() {
            // Delivery counts as in progress exactly while the base activity has scanning enabled.
            return isScanEnabled();
        }

        @Override
        public void deliverWaybill(@NonNull WaybillResultModel currentScannedBill) {
            startScanStat();
        }

        @Override
        public void removeDeliveryWaybill(@NonNull WaybillResultModel currentScannedBill) {
            // Statistics timing stops first; a bill whose openOcr matches "openOcr" ignoring case
            // starts OCR and waits for onPhoneRecognized, any other bill re-enables scanning and
            // records its waybill number with the receiver phone at once.
            stopScanStat();
            if ("openOcr".equalsIgnoreCase(currentScannedBill.getOpenOcr())) {
                ocrStartTime = System.currentTimeMillis();
                startOcrRecognize(currentScannedBill);
            } else {
                setScanEnabled(true);
                recordScanResult(currentScannedBill.getWaybillNo(), currentScannedBill.getReceiverPhone());
            }
        }

        @Override
        public void delayDeliveryMessage(String waybillNo, String remark, long startTime) {
            recordScanStat(waybillNo, remark, startTime);
        }

        @Override
        public void showDeliveryMessage(String waybillNo, String msg) {
            // Unlike delayDeliveryMessage, which records with the caller's start time, this ends
            // the running stat timing before recording the message.
            stopScanStat();
            recordScanResult(waybillNo, msg);
        }

        @Override
        public void setDeliveryState(int state) {
            showDeliveryTitle(state);
        }

        @Override
        public void resetDelivery() {
            // Puts the default centered title text back, replacing any title set by
            // setDeliveryState.
            showCenterTitle("派件扫描");
        }

        @Override
        public void onDeliveryStart() {

        }

        @Override
        public void setDeliveryEnabled(boolean isEnabled) {

        }

        @Override
        public void finishDelivery() {

        }
    };


    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_container;
    }

    @Override
    public String getPageCode() {
        // The same code feeds getDeliveryCode and the union code passed to the voice fragment, so
        // both follow whether a site code is bound.
        if (OperateCommonUtil.isBoundSiteCode()) {
            return "pieBound";
        } else {
            return "pieScan";
        }
    }

    @Override
    public void refreshScanPage() {
        // initOcrCallbacks runs first so contentFragment is set before the rest of the page is
        // shown.
        initOcrCallbacks();
        hideScanNumber();
        ViewUtils.showHideView(getPhoneSwitch(), true);
        showAnnouncement("delivery");
    }

    private void initOcrCallbacks() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // A fragment already registered under this tag, for example after recreation, is reused so
        // a second copy is not added to the container.
        Fragment fragment = supportFragmentManager.findFragmentByTag("DeliveryContentFragment");
        if (fragment instanceof DeliveryContentFragment) {
            contentFragment = (DeliveryContentFragment) fragment;
        }
        if (contentFragment == null) {
            contentFragment = new DeliveryContentFragment();
            transaction.add(R.id.container, contentFragment, "DeliveryContentFragment");
            // commitAllowingStateLoss lets the add go through even after state was saved; the
            // listener and PDA mode below are set on the object directly, so they do not wait for
            // the commit.
            transaction.commitAllowingStateLoss();
        }
        contentFragment.setActionListener(actionListener);
        contentFragment.setPdaScanMode(true);
    }

    /**
     * Hides the plain title text and adds a DeliveryTitleVIew for the given type, centered
     * horizontally with an 8 dp top margin, to the title root; nothing is shown if that root is
     * missing.
     */
    public void showDeliveryTitle(int type) {
        if (getTitleText() != null) {
            getTitleText().setVisibility(View.GONE);
        }
        ViewGroup group = getTitleRootLayout();
        if (group == null) {
            return;
        }
        group.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.setMargins(0, XNSizeUtil.getFitPxFromDp(8.0F), 0, 0);
        DeliveryTitleVIew titleVIew = new DeliveryTitleVIew(this);
        titleVIew.setType(type);
        titleVIew.setDeliveryTypeChangeListener(new DeliveryTitleVIew.DeliveryTypeChangeListener() {
            @Override
            public void onTypeChanged(int type) {
                if (contentFragment != null) {
                    contentFragment.onDeliveryTypeChange(type);
                }
            }

            @Override
            public boolean canChangeType() {
                // The delivery type may change only while the fragment's list is empty; otherwise
                // a dialog is shown and false blocks the change.
                boolean canChange = contentFragment.getListSize() == 0;
                if (!canChange) {
                    initWindow();
                }
                return canChange;
            }
        });
        group.addView(titleVIew, layoutParams);
    }

    private void initWindow() {
        OperateDialogHelper.showBackSelectDialogWithLeftTxt(DeliveryPdaActivity.this,
                new XNSelectAlertDialog.SelectListener() {
            @Override
            public void onLeftSelect() {

            }

            @Override
            public void onRightSelect() {
            }
        }, "取消");

    }

    @Override
    public void closeActivity() {
        // With no fragment there is nothing to confirm, so the screen closes directly; otherwise
        // the fragment's back dialog decides.
        if (contentFragment == null) {
            finish();
            return;
        }
        contentFragment.showBackSelectDialog();
    }


    @Override
    public void onScanSubmit(String code) {
        // A local copy is null-checked and then used, so the field is read only once.
        DeliveryContentFragment fragment = this.contentFragment;
        if (fragment != null) {
            fragment.onGetBarCode(code);
        }
    }

    @Override
    public void onSiteEmployeeScanned(String siteEmployee) {
        // The base class handles the employee code first, then the fragment gets the same value.
        super.onSiteEmployeeScanned(siteEmployee);
        DeliveryContentFragment fragment = this.contentFragment;
        if (fragment != null) {
            fragment.handleScanSiteEmployeeCode(siteEmployee);
        }
    }

    @Override
    public void onPhoneRecognized(String waybillNo, @NonNull RecognizeResult result) {
        super.onPhoneRecognized(waybillNo, result);
        String phone = result.getReceiverPhone();
        // Only a phone passing isNewMatchMobileRule is applied; any other result leaves the
        // waybill unchanged.
        if (PatternUtils.isNewMatchMobileRule(phone)) {
            //虚拟号选择时进行日志记录
            if (result.isVirtualNumSelect()) {
                // A chosen virtual number is logged instead of being read aloud by the voice
                // manager.
                XNLog.i(TAG,"虚拟号选择:"+waybillNo);
            }else{
                getVoiceManager().speak(phone);
            }
            // Duration spans from the OCR start set in removeDeliveryWaybill up to now.
            long duration = System.currentTimeMillis() - ocrStartTime;
            contentFragment.changePhoneOrCustomerCode(waybillNo, result, duration);
            XNLog.i(TAG, "OCR end update phone");
        }
    }

    @Override
    public void enterManualPhoneInput(WaybillResultModel operateModel) {
        super.enterManualPhoneInput(operateModel);
        if (operateModel != null) {
            // The match shortcut runs only for a non-null model, after the base class has entered
            // manual input.
            tryPhoneMatchShortcut(operateModel);
        }
    }

    private void tryPhoneMatchShortcut(WaybillResultModel operateModel) {
        // Start of manual entry; the submit callback measures the time to the entered phone from
        // here.
        long startTime = System.currentTimeMillis();
        String curWaybillNo = operateModel != null ? operateModel.getWaybillNo() : "";
        FragmentManager supportFragmentManager = getSupportFragmentManager();

        VoiceFragment existFragment = (VoiceFragment) supportFragmentManager.findFragmentByTag(VoiceFragment.TAG);
        // At most one voice fragment is set up: if one is already registered under its tag, no new
        // dialog or listeners are created.
        if (existFragment == null) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            VoiceFragment voiceFragment = new VoiceFragment();
            transaction.add(voiceFragment, VoiceFragment.TAG);
            transaction.commitAllowingStateLoss();
            String currentPath = OperateCommonUtil.getOperateRealUnionCode(getPageCode());
            // The match is keyed on the current waybill and the union code built from getPageCode.
            voiceFragment.initPhonesMatch(this, curWaybillNo, currentPath);
            voiceFragment.setCloseDialogListener(new VoiceFragment.OnCloseDialogListener() {
                @Override
                public void closeDialog() {
                    // Closing the dialog without a phone records the waybill with an empty
                    // message.
                    recordScanResult(curWaybillNo, "");
                }

                @Override
                public void onPhoneSubmit(String phone, InputPhoneType source) {
                    long duration = System.currentTimeMillis() - startTime;
                    recordScanDuration(duration);
                    if (rescanMode) {
                        rescanMode = false;
                        contentFragment.rescanPhoneResult(phone);
                    } else {
                        // Scanning stays off from here until the dialog is dismissed; the phone
                        // and its input source are wrapped in a RecognizeResult so manual entry
                        // reaches changePhoneOrCustomerCode the same way OCR does.
                        contentFragment.showXNLoadingDialog();
                        setScanEnabled(false);
                        RecognizeResult recognizeResult = new RecognizeResult();
                        recognizeResult.setReceiverPhone(phone);
                        recognizeResult.setSource(source);
                        contentFragment.changePhoneOrCustomerCode(curWaybillNo, recognizeResult, duration);
                    }
                }
            });
            // Dismissal always re-enables scanning, ending the disable set on submit.
            voiceFragment.setOnDismissListener(dialog -> onVoiceDialogDismiss(dialog));
        }
    }

    private void onVoiceDialogDismiss(DialogInterface dialog) {
        setScanEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 9 is read for the extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 9) {
            MessageSendFinalParams sendSMSParam = (MessageSendFinalParams) data.getSerializableExtra("messageFinalParams");
            // 处理批量发短信
            contentFragment.handleBatchSendSMS(sendSMSParam);
        }
    }

    public void processScanInput(String input) {
        // Raw scan input is shown as the delivery hint text.
        showDeliveryHint(input);
    }

    public void initData() {
        hideDeliveryHint();
    }

    @Override
    public void onDeliveryHintAction() {
        DeliveryContentFragment fragment = this.contentFragment;
        if (fragment != null) {
            // Tapping the hint asks the fragment to show its direct-or-replace choice.
            fragment.showDirectOrReplaceDialog();
        }
    }

    @Override
    public void onRescanRequested() {
        DeliveryContentFragment fragment = this.contentFragment;
        if (fragment != null) {
            // A rescan request removes the fragment's low-quality waybill.
            fragment.deleteLowQualityWaybill();
        }
    }

    @Override
    public boolean needLocationInfo() {
        // Always true, so the base activity always collects location for this page.
        return true;
    }
}
