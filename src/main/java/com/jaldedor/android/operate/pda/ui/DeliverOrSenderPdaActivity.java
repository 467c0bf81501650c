/*
 * Hosts a content fragment for combined delivery and sending scans on a PDA and wires it to the
 * scanning, statistics and voice features of the base activity. Scanned codes and recognised
 * employee codes are passed down to the fragment. The fragment reports back through an action
 * listener that turns scanning on and off and records scan timing and results. A receiver phone
 * comes from OCR when the waybill asks for it, or from a voice or manual input dialog, and is
 * handed back to the fragment. A saved phone switch setting and a tips dialog are set up on each
 * page refresh.
 */
package com.jaldedor.android.operate.pda.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.controller.view.IDeliverySenderActionListener;
import com.jaldedor.android.operate.fragment.DeliverySenderContentFragment;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.pda.fragment.VoiceFragment;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.RecognizeResult;

/**
 * 快递员收件/派件 PDA扫描界面
 */
@PageMeta(desc = "发派合一PDA扫描页面")
@Route(path = "/operate/PDADeliverySender")
public class DeliverOrSenderPdaActivity extends BasePdaActivity implements MvpView {

    /**
     * "1" when the phone switch is on and "0" when it is off. It stays null until initSwitch runs,
     * and it is never set if there is no phone switch.
     */
    private String switchState;

    /**
     * Set when OCR starts for a waybill. onPhoneRecognized subtracts it from the current time, so
     * a start at 1000 ms and a result at 3500 ms gives a duration of 2500 ms.
     */
    private long startTime;

    private DeliverySenderContentFragment contentFragment;
    /**
     * Bridges fragment callbacks to the activity. The sender name is the page code, the sender
     * code is the scan statistics info, and "sending" means scanning is enabled.
     */
    private IDeliverySenderActionListener actionListener = new IDeliverySenderActionListener() {
        @Override
        public void setSenderEnabled(boolean visible) {
            DeliverOrSenderPdaActivity.this.setScanEnabled(visible);
        }

        @Override
        public String getSenderName() {
            return DeliverOrSenderPdaActivity.this.getPageCode();
        }

        @Override
        public String getSenderCode() {
            return DeliverOrSenderPdaActivity.this.getScanStatInfo();
        }

        @Override
        public boolean isSending() {
            return DeliverOrSenderPdaActivity.this.isScanEnabled();
        }

        @Override
        public void sendWaybill(@NonNull WaybillResultModel model) {
            startScanStat();
        }

        // Stops the scan timing first. If the waybill needs OCR, scanning is left as it is and the
        // phone is read by OCR. Otherwise scanning is turned back on and the result is recorded
        // with the phone the model already has.
        @Override
        public void removeSenderWaybill(@NonNull WaybillResultModel model) {
            stopScanStat();
            // Compared ignoring case with the literal as the receiver, so a null getOpenOcr()
            // falls to the else branch without throwing.
            if ("openOcr".equalsIgnoreCase(model.getOpenOcr())) {
                startTime = System.currentTimeMillis();
                startOcrRecognize(model);
            } else {
                setScanEnabled(true);
                recordScanResult(model.getWaybillNo(), model.getReceiverPhone());
            }
        }

        @Override
        public void delaySenderMessage(String waybillNo, String phone, long duration) {
            DeliverOrSenderPdaActivity.this.recordScanStat(waybillNo, phone, duration);
        }

        // Stops timing and records the result directly, without changing whether scanning is
        // enabled.
        @Override
        public void showSenderMessage(String waybillNo, String phone) {
            stopScanStat();
            recordScanResult(waybillNo, phone);
        }

        @Override
        public void finishSender() {

        }

        @Override
        public void resetSender() {

        }
    };

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
        initContentFragment();
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_container;
    }

    @Override
    public void refreshScanPage() {
        initTitle();
        initSwitch();
    }

    private void initTitle() {
        showCenterTitle(getResources().getString(R.string.practical_title_deliver_sender_str));
        rightIcon.setImageResource(R.drawable.icon_title_tips_gray);
        ViewUtils.showHideView(rightIcon, true);
        RxViewUtil.setOnClickListener(view -> onTipsClick(view), rightIcon);
    }

    private void onTipsClick(View view) {
        showTipsDialog();
    }

    private void initSwitch() {
        Switch phoneSwitch = getPhoneSwitch();
        if (phoneSwitch == null) {
            return;
        }
        ViewUtils.showHideView(phoneSwitch, true);
        boolean isOpen = OperateSharePerf.getDeliverySenderSwitchOpen();
        phoneSwitch.setChecked(isOpen);
        // Derived from the stored setting so that getSwitchState matches the switch before the
        // user touches it.
        if (isOpen) {
            switchState = "1";
        } else {
            switchState = "0";
        }
        // Registered after setChecked, so restoring the saved value does not trigger a save of
        // that same value.
        phoneSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(buttonView, isChecked));
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switchState = "1";
            OperateSharePerf.saveDeliverySenderSwitchOpen(true);
        } else {
            switchState = "0";
            OperateSharePerf.saveDeliverySenderSwitchOpen(false);
        }
    }

    public String getSwitchState() {
        return switchState;
    }

    /**
     * Reuses a fragment already added under the tag, for example after the activity is recreated,
     * instead of adding a second one. The listener, voice manager and PDA mode are set on both
     * paths.
     */
    private void initContentFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag(DeliverySenderContentFragment.TAG);
        if (fragment instanceof DeliverySenderContentFragment) {
            contentFragment = (DeliverySenderContentFragment)fragment;
        }
        if (contentFragment == null) {
            contentFragment = new DeliverySenderContentFragment();
            transaction.add(R.id.container, contentFragment, DeliverySenderContentFragment.TAG);
            // The commit runs later, so the setters below act on the fragment instance before it
            // is attached.
            transaction.commitAllowingStateLoss();
        }
        contentFragment.setActionListener(actionListener);
        contentFragment.setVoiceManager(getVoiceManager());
        contentFragment.setPdaScanMode(true);
    }

    @Override
    public void onSiteEmployeeScanned(String employeeCode) {
        super.onSiteEmployeeScanned(employeeCode);
        if (null != contentFragment) {
            contentFragment.handleScanSiteEmployeeCode(employeeCode);
        }
    }

    @Override
    public void onScanSubmit(String scanCode) {
        if (null != contentFragment) {
            contentFragment.postWaybillToServer(scanCode);
        }
    }

    /**
     * Only a phone that passes isNewMatchMobileRule is spoken and applied. The duration is
     * measured from startTime, which removeSenderWaybill sets.
     */
    @Override
    public void onPhoneRecognized(String waybill, @NonNull RecognizeResult resultModel) {
        super.onPhoneRecognized(waybill, resultModel);
        String phone = resultModel.getReceiverPhone();
        if (PatternUtils.isNewMatchMobileRule(phone)) {
            getVoiceManager().speak(phone);
            long duration = System.currentTimeMillis() - startTime;
            contentFragment.changePhoneOrCustomerCode(waybill, resultModel, duration);
        }
    }

    @Override
    public void enterManualPhoneInput(WaybillResultModel model) {
        super.enterManualPhoneInput(model);
        if (null != model) {
            showVoiceInput(model);
        }
    }

    private void showVoiceInput(WaybillResultModel model) {
        // Falls back to "" for a null model, although enterManualPhoneInput only calls this with a
        // non-null model.
        final String waybillNo = (null != model) ? model.getWaybillNo() : "";
        final long openedAt = System.currentTimeMillis();
        FragmentManager manager = getSupportFragmentManager();
        VoiceFragment voiceFragment = (VoiceFragment) manager.findFragmentByTag(VoiceFragment.TAG);
        // If a voice dialog already exists under the tag, nothing happens: no second dialog is
        // added and the scanning state is left unchanged.
        if (voiceFragment == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            voiceFragment = new VoiceFragment();
            transaction.add(voiceFragment, VoiceFragment.TAG);
            transaction.commitAllowingStateLoss();
            // Scanning stays off while the voice dialog is open. onVoiceDismiss turns it back on.
            setScanEnabled(false);
            voiceFragment.initPhonesMatch(this, waybillNo, OperateCommonUtil.getOperateRealUnionCode(getPageCode()));
            voiceFragment.setCloseDialogListener(new VoiceFragment.OnCloseDialogListener() {
                @Override
                public void closeDialog() {
                    // Closing without entering a phone still records the scan, with an empty
                    // phone.
                    recordScanResult(waybillNo, "");
                }

                @Override
                public void onPhoneSubmit(String phone, InputPhoneType type) {
                    // Measured from when the dialog opened: opened at 10000 ms and submitted at
                    // 14200 ms gives 4200 ms. That value goes both to recordScanDuration and to
                    // the fragment.
                    long timeCost = System.currentTimeMillis() - openedAt;
                    recordScanDuration(timeCost);
                    // Wraps the entered phone and its input type in the same result type that OCR
                    // produces, so the fragment handles both sources the same way.
                    RecognizeResult result = new RecognizeResult();
                    result.setReceiverPhone(phone);
                    result.setSource(type);
                    contentFragment.changePhoneOrCustomerCode(waybillNo, result, timeCost);
                }
            });
            voiceFragment.setOnDismissListener(dialog -> onVoiceDismiss(dialog));
        }
    }

    private void onVoiceDismiss(DialogInterface dialog) {
        setScanEnabled(true);
    }

    // 弹出提示框
    private void showTipsDialog() {
        FragmentManager manager = getSupportFragmentManager();
        // DialogFragment.show commits a transaction, which throws once state is saved, so the
        // dialog is skipped at that point.
        if (manager != null && !manager.isStateSaved()) {
            // Scanning is turned off before the dialog shows. onTipsDismiss turns it back on.
            setScanEnabled(false);
            XNSelectAlertDialog tipDialog = null;
            Fragment fragment = manager.findFragmentByTag("DeliverySenderTipsDialog");
            if (fragment instanceof XNSelectAlertDialog) {
                tipDialog = (XNSelectAlertDialog) fragment;
            }
            if (null == tipDialog) {
                tipDialog = XNSelectAlertDialog.Builder.createDialog()
                        .setTitle2(getResources().getString(R.string.practical_delivery_sender_tips_title))
                        .setContent(getResources().getString(R.string.practical_delivery_sender_tips_content))
                        .setLeftText("")
                        .setRightText(getResources().getString(R.string.i_know))
                        .setClickOutSideCanDismiss(true)
                        .build();
            }
            // Set again on every call, including for a dialog found by tag, so dismissing it
            // always re-enables scanning.
            tipDialog.setDismissListener(dialog -> onTipsDismiss(dialog));
            try {
                // Prevents the same dialog fragment from being added twice. Any exception from
                // show is caught and ignored.
                if (!tipDialog.isAdded()) {
                    tipDialog.show(manager, "DeliverySenderTipsDialog");
                }
            } catch (Exception e) {

            }
        }
    }

    private void onTipsDismiss(DialogInterface dialog) {
        setScanEnabled(true);
    }

    @Override
    public void onRescanRequested() {
        if (contentFragment != null) {
            contentFragment.deleteLowQualityWaybill();
        }
    }

    @Override
    public String getPageCode() {
        return "deliveryOrSender";
    }

}
