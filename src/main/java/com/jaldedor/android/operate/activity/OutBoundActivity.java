/*
 * Drives the outbound scan screen: camera scans, manual input and dialog resubmissions all go
 * through handleWaybillScan to the controller's submitOutBound. The controller answers through the
 * IOperateOutBound methods below, which play voice prompts, show the error dialog and add
 * successful waybills to the scan panel. Scanning is switched on and off through updateLocation
 * and panelCallback as dialogs and the bottom sheet open and close. waybillNo holds the last
 * submitted number so the dialog buttons can resubmit it. siteCode, choiceMode and extraCode are
 * set just before one resubmission and restored right after it, so they ride on that single
 * submitOutBound call.
 */
package com.jaldedor.android.operate.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.audio.TtsPlayer;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BaseScanActivity;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.controller.OutBoundController;
import com.jaldedor.android.operate.controller.view.IOperateOutBound;
import com.jaldedor.android.operate.data.waybill.WindowObjectModel;
import com.jaldedor.android.operate.fragment.ChoiceCustomerFragment;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.jaldedor.android.operate.widget.dialog.ScanErrorBottomDialog;
import com.jaldedor.android.operate.widget.dialog.input.OperateCommonInputDialogConfig;
import com.jaldedor.android.operate.widget.dialog.view.IncrementCallback;
import com.jaldedor.android.operate.widget.scanpanel.OutBoundScanPanelLayout;
import com.jaldedor.android.router.internal.PageMeta;

import java.util.List;

/**
 * 分拨出库扫描页
 */
@PageMeta(desc = "分拨出库扫描页")
@CreateController(OutBoundController.class)
@Route(path = "/operate/OutBound")
public class OutBoundActivity extends BaseScanActivity<IOperateOutBound, OutBoundController> implements IOperateOutBound {
    // view
    private OutBoundScanPanelLayout scanPanel;
    /**
     * Created lazily by adjustStatusBarHeight, which also wires its pass and intercept buttons;
     * every showErrorDialog call reuses this one instance.
     */
    private ScanErrorBottomDialog errorDialog;
    /**
     * Created on the first manual input and reused afterwards; onDestroy dismisses it if it is
     * still showing.
     */
    private NewInputScanDialog inputDialog;

    // data
    private String waybillNo;
    // 列表中的运单数量
    private int waybillCount;
    /**
     * Null except during a customer-choice resubmission, where it carries the selected customer's
     * code into submitOutBound.
     */
    private String siteCode;
    // 当前所选的快递公司
    private String choiceMode = "auto";
    // 是否正在请求
    private boolean requesting = false;

    // 出库附加指令 (PASS/INTERCEPT)
    private String extraCode;

    @Override
    public int getContentLayoutRes() {
        return R.layout.scan_content_fragment_layout;
    }

    @NonNull
    @Override
    public String getOperateCode() {
        return "outBound";
    }

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        // initScanner runs before the controller restores state, because showOutBoundWaybillList
        // and shouldSubmitScan use scanPanel without a null check.
        super.onCreateProcess(savedInstanceState);
        showCenterTitle("出库扫描");
        initScanner();
        adjustStatusBarHeight();
        getController().restoreState();

        // Runs on each creation with the current user's union code and node name; the two middle
        // arguments are passed empty.
        postBackWaybill(XNUser.getInstance().getUnionCode(), "", "", XNUser.getInstance().getNodeName());
    }

    /**
     * Creates the error dialog if it is missing and sets its listener. The pass button resubmits
     * the current waybill with extra code PASS, and the intercept button resubmits it with
     * INTERCEPT. A second call keeps the existing dialog and only replaces its listener.
     */
    private void adjustStatusBarHeight() {
        if (errorDialog == null) {
            errorDialog = new ScanErrorBottomDialog(this);
        }
        errorDialog.setClickListener(new ScanErrorBottomDialog.IScanErrorClickListener() {
            @Override
            public void onPass() {
                XNLog.i("ScanErrorDialog", "拦截件：强制出库");
                OutBoundActivity.this.scanWithCode("PASS");
            }

            @Override
            public void onIntercept() {
                XNLog.i("ScanErrorDialog", "拦截件：强制拦截");
                OutBoundActivity.this.scanWithCode("INTERCEPT");
            }
        });
    }

    /**
     * panelCallback is a field initializer, so it is already set when this runs from
     * onCreateProcess.
     */
    private void initScanner() {
        FrameLayout scanPanelContainer = findViewById(R.id.scan_panel);
        scanPanel = new OutBoundScanPanelLayout(this);
        scanPanelContainer.addView(scanPanel);
        scanPanel.setBoundPanelCallBack(panelCallback);
    }

    /**
     * true re-enables scanning only when the panel's bottom sheet is collapsed, and false turns it
     * off unconditionally. Example: after a success with the sheet expanded, scanning stays off
     * until onSheetStateChanged reports STATE_COLLAPSED.
     */
    private void updateLocation(boolean shouldCollapse) {
        if (shouldCollapse) {
            if (scanPanel != null && scanPanel.getSheetIsCollapsed()) {
                setScanEnabled(true);
            }
        } else {
            setScanEnabled(false);
        }
    }

    @Override
    public void showOutBoundWaybillList(List<WaybillResultModel> waybillResultModels) {
        // 记录列表中的运单数量
        if (waybillResultModels != null && waybillResultModels.size() > 0) {
            // Only a non-empty list overwrites the count. A null or empty list keeps the previous
            // value but is still handed to the panel below.
            this.waybillCount = waybillResultModels.size();
        }

        scanPanel.insertWaybillListToAdapter(waybillResultModels);
    }

    @Override
    public void showSiteList(List<SiteModel> siteList, String currentSiteCode) {
        if (scanPanel != null) {
            scanPanel.updateSiteList(siteList, currentSiteCode);
        }
    }

    @Override
    public void shouldSubmitScan(String currentSiteMsg, String currentNodeCode) {
        // The false flag is passed through to the panel together with the option text.
        scanPanel.updateTopNodeCode(currentNodeCode);
        scanPanel.updateTopOptionText(currentSiteMsg, false);
    }

    @Override
    public void showOutBoundToast(String toast) {
        // The toast appears only when a voice manager exists. In that case the manager is released
        // 600 ms later through a runnable posted on the panel view.
        if (getVoiceManager() != null) {
            scanPanel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getVoiceManager().release();
                }
            }, 600);

            CustomToast.showUnifiedToast(toast);
        }
    }

    @Override
    public void handleWaybillScan(String waybillNo) {
        super.handleWaybillScan(waybillNo);
        initOcrHint();
        this.waybillNo = waybillNo;
        getController().submitOutBound(this.waybillNo, waybillCount, siteCode, choiceMode, extraCode);
    }

    @Override
    public void handleSiteEmployeeCode(String employeeCode) {
        super.handleSiteEmployeeCode(employeeCode);
        // A false result means the panel did not accept the scanned code, so an error sound plays.
        // Scanning is then resumed if the sheet is collapsed.
        if (scanPanel != null && !scanPanel.handleScanSiteCode(employeeCode)) {
            getVoiceManager().playError();
        }

        // 面板收起时恢复扫描
        updateLocation(true);
    }

    @Override
    public void showOutBoundDialog(WaybillResultModel waybillResultModel, String type, String toastMsg) {
        // The waybill, type and message are ignored here; only the scan statistic is committed.
        commitScanStat();
    }

    @Override
    public void tryPhoneMatchShortcut(WaybillResultModel waybillResultModel) {
        showCustomerChoice(waybillResultModel);
    }

    @Override
    public void handleWaybillResult(WaybillResultModel waybillResultModel) {
        // A null result returns before any voice plays and leaves the scanner state unchanged.
        if (waybillResultModel == null) {
            return;
        }

        //出库成功播放对应的语音
        getVoiceManager().playByCourierCode(waybillResultModel.getCustomerCode());

        handleWaybillSuccess(waybillResultModel);
    }

    /**
     * Shared success path for normal results and for the cash-on-delivery and freight-collect
     * branches. The count grows only when isCountAddUp is true, so a count of 7 becomes 8 and 8 is
     * saved; with the flag false, 7 is saved again. The row is inserted into the panel whatever
     * the flag.
     */
    private void handleWaybillSuccess(WaybillResultModel waybillResultModel) {
        if (waybillResultModel.isCountAddUp()) {
            waybillCount++;
        }
        scanPanel.insertWaybillToAdapter(waybillResultModel);
        getController().saveCount(waybillResultModel, waybillCount);
        resetScanStat();

        // 出库成功后记录扫描结果
        recordScanResult(waybillResultModel.getWaybillNo(), "");

        // 面板收起时恢复扫描
        updateLocation(true);
    }

    @Override
    public void showOutBoundNotice(WaybillResultModel waybillResultModel, String type, String toastMsg) {
        if (waybillResultModel == null) {
            return;
        }

        // toastMsg弹窗展示，语音播报
        String billNo = waybillResultModel.getWaybillNo();
        // XNP-5004 turns scanning off and opens the type 5 dialog, which showErrorDialog does not
        // re-enable. Scanning resumes only after the user picks pass or intercept, since both go
        // through scanWithCode.
        if ("XNP-5004".equalsIgnoreCase(type)) {
            updateLocation(false);
            getVoiceManager().playIntercept();
            showErrorDialog(5, toastMsg, billNo);
            return;
        }

        // Types 11 and 12 still count as successful outbound scans after their dialog. Any other
        // type only reads the bill number and returns, leaving the scanner state unchanged.
        if ("11".equalsIgnoreCase(type)) {
            // 货到付款 弹窗
            showErrorDialog(3, toastMsg, billNo);
            getVoiceManager().playCollecting();
            handleWaybillSuccess(waybillResultModel);
        } else if ("12".equalsIgnoreCase(type)) {
            // 运费到付 弹窗
            showErrorDialog(2, toastMsg, billNo);
            getVoiceManager().playFreight();
            handleWaybillSuccess(waybillResultModel);
        }
    }

    @Override
    public void showOutBoundMessage(WaybillResultModel waybillResultModel, String type) {
        // 播放语音
        getVoiceManager().playSpecialAttention();
        // In this method the type string itself is shown as the dialog text.
        showErrorDialog(4, type, waybillResultModel.getWaybillNo());

        resetScanStat();

        // 记录扫描结果
        recordScanResult(waybillResultModel.getWaybillNo(), waybillResultModel.getReceiverPhone());
    }

    @Override
    public void showOutBoundAlert(WaybillResultModel waybillResultModel, String type) {
        // A null result only resumes scanning.
        if (waybillResultModel == null) {
            updateLocation(true);
            return;
        }
        String billNo = waybillResultModel.getWaybillNo();

        // The bill is counted before the window object is checked. An alert without a window
        // object therefore returns without adding the waybill or resuming scanning.
        OperateSlsUtils.countIncrementBill("分拨出库", waybillResultModel.getWaybillNo(), type);
        WindowObjectModel windowObjectModel = waybillResultModel.getWindowObjectVO();

        if (windowObjectModel == null) {
            return;
        }

        String voiceContent = windowObjectModel.getVoiceContent();
        // A spoken default is used when the window object has no voice text.
        if (TextUtils.isEmpty(voiceContent)) {
            voiceContent = "特殊件，请注意";
        }
        TtsPlayer.getInstance().playPrimary(voiceContent);

        // The checks run in a fixed order: intercept, then cash on delivery, then freight collect,
        // then a plain success. For an intercept window the buttons resubmit with PASS or
        // INTERCEPT, and reset only turns scanning back on.
        if (windowObjectModel.boundScanIsIntercept()) {
            OperateDialogHelper.showBoundIncrementDialog(this, windowObjectModel.getWindowTitle(), "强制出库",
                    "确认拦截", windowObjectModel.getWindowContexts(), new IncrementCallback() {
                        @Override
                        public void onIncrease() {
                            scanWithCode("PASS");
                        }

                        @Override
                        public void onDecrease() {
                            scanWithCode("INTERCEPT");
                        }

                        @Override
                        public void onReset() {
                            setScanEnabled(true);
                        }
                    });
            return;
        }

        if (windowObjectModel.isCod()) {
            // 货到付款 弹窗
            showErrorDialog(3, type, billNo);
            handleWaybillSuccess(waybillResultModel);
            return;
        }

        if (windowObjectModel.isFreight()) {
            // 运费到付 弹窗
            showErrorDialog(2, type, billNo);
            handleWaybillSuccess(waybillResultModel);
            return;
        }

        handleWaybillSuccess(waybillResultModel);
    }

    @Override
    public void showOutBoundTip(WaybillResultModel waybillResultModel, String type, String toastMsg) {
        // XNP-5001 plays the success sound and every other type plays the error sound. Both show
        // dialog type 1, using an empty bill number when the result is null.
        if ("XNP-5001".equalsIgnoreCase(type)) {
            getVoiceManager().playSuccess();
        } else {
            getVoiceManager().playError();
        }
        showErrorDialog(1, toastMsg, waybillResultModel == null ? "" : waybillResultModel.getWaybillNo());

        resetScanStat();

        // 记录扫描结果
        recordScanResult(waybillNo, "");
    }

    /**
     * extraCode is set only for the synchronous handleWaybillScan call and then cleared. Later
     * ordinary scans therefore submit a null extra code. The resubmitted number is the stored
     * waybillNo.
     */
    private void scanWithCode(String code) {
        initOcrHint();
        this.extraCode = code;
        handleWaybillScan(waybillNo);
        this.extraCode = null;
        updateLocation(true);
    }

    /**
     * Opens the input dialog configured for waybill numbers only, with scanning off while it is
     * open. A confirm with null params, or a dismiss, turns scanning back on. A real confirm
     * clears the field, logs the manual entry and submits the number like a scan.
     */
    private void initRecognizeCallbacks() {
        setStatEnabled(true);
        if (inputDialog == null) {
            inputDialog = new NewInputScanDialog(this);
        }
        inputDialog.bindConfig(OperateCommonInputDialogConfig.createOnlyInputWaybillConfig());
        inputDialog.show();
        setScanEnabled(false);
        inputDialog.setCallBack(new NewInputScanDialog.InputCallBack() {
            @Override
            public void onConfirm(CollectionPhoneParams params) {
                if (params == null) {
                    setScanEnabled(true);
                    return;
                }
                inputDialog.clearBillNo();
                String billNo = params.getWaybillNo();
                OperateSlsUtils.manualInputBill(billNo, "", "发往手动输入", true);

                handleWaybillScan(billNo);
            }

            @Override
            public void onDismiss() {
                setScanEnabled(true);
            }
        });
    }

    /**
     * 展示选择客户弹窗
     */
    private void showCustomerChoice(final WaybillResultModel waybillResultModel) {
        // A null result, or one with no customer list, only resumes scanning; the empty-list case
        // also shows a toast.
        if (waybillResultModel == null) {
            updateLocation(true);
            return;
        }
        List<CustomerItemModel> customerListFromApi = waybillResultModel.getCustomerInfoVOList();
        if (customerListFromApi == null || customerListFromApi.size() == 0) {
            XNToast.show("缺少快递公司");
            updateLocation(true);
            return;
        }

        getVoiceManager().playChoiceCustomer();

        updateLocation(false);
        // Reset each time the dialog opens, so the first selection in this dialog is accepted.
        requesting = false;
        OperateDialogHelper.showChoiceCustomerDialog(this, customerListFromApi, waybillResultModel.getWaybillNo(),
                new ChoiceCustomerFragment.ICustomerSelectListener() {
                    @Override
                    public void onCustomerSelected(CustomerItemModel selectedCustomer) {
                        // Ignores further selections after the first, so one dialog produces at
                        // most one resubmission.
                        if (OutBoundActivity.this.requesting) {
                            return;
                        }
                        OutBoundActivity.this.requesting = true;
                        // The selected code and mode apply only during the synchronous
                        // handleWaybillScan. They are then restored to null and auto.
                        OutBoundActivity.this.siteCode = selectedCustomer.getCode();
                        OutBoundActivity.this.choiceMode = selectedCustomer.getModel();
                        handleWaybillScan(waybillResultModel.getWaybillNo());
                        OutBoundActivity.this.siteCode = null;
                        OutBoundActivity.this.choiceMode = "auto";
                    }

                    @Override
                    public void onClose() {
                        updateLocation(true);
                    }
                });

    }

    /**
     * Runs when the panel's complete button is pressed. It stops scanning, resets the controller
     * and shows the finish popup, which is set to close this screen when dismissed.
     */
    private void bindViews() {
        setScanEnabled(false);
        getController().reset();
        getPwHelper().showInFinishPopup(this);
        getPwHelper().closeOnDismiss(this);
    }

    @Override
    public void onExitScan() {
        super.onExitScan();
        finish();
    }

    /**
     * Type 5 uses the forced-action layout, with 2 and an empty title, and is the only type that
     * leaves scanning off. Other types use showErrorByType and resume scanning if the sheet is
     * collapsed. The dialog is created first if needed.
     */
    public void showErrorDialog(int argValue, String argToast, String billNo) {
        if (errorDialog == null) {
            adjustStatusBarHeight();
        }
        if (argValue == 5) {
            errorDialog.showForcedAction(2, "", argToast, billNo);
        } else {
            errorDialog.showErrorByType(argValue, argToast, billNo);
        }
        errorDialog.show();
        if (argValue != 5) {
            updateLocation(true);
        }
    }

    private void initOcrHint() {
        // Runs before each submission so a previous result dialog is not left on screen over the
        // new scan.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
    }

    @Override
    public void startManualInput() {
        // Follows the same path as the panel's input button, opening the manual input dialog.
        if (panelCallback != null) {
            panelCallback.onInputClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Open dialogs and the site chooser are dismissed, so none stays attached to the destroyed
        // activity's window.
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        if (scanPanel != null) {
            scanPanel.dismissChooseSiteDialog();
        }
    }

    /**
     * Created at construction, before onCreateProcess hands it to the panel.
     */
    private OutBoundScanPanelLayout.IOutBoundPanelCallBack panelCallback = new OutBoundScanPanelLayout.IOutBoundPanelCallBack() {
        @Override
        public FragmentManager getPanelFragmentManager() {
            return getSupportFragmentManager();
        }

        @Override
        public void onSiteDialogStateChanged(boolean isShow) {
            // An open site dialog turns scanning off. When it closes, updateLocation(true) still
            // requires a collapsed sheet before scanning resumes.
            updateLocation(!isShow);
        }

        @Override
        public void onSheetStateChanged(int newState) {
            // Only the collapsed and expanded states change scanning; dragging and settling leave
            // it as it is.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                setScanEnabled(true);
            } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                setScanEnabled(false);
            }
        }

        @Override
        public void onFlashLightClick() {
            toggleFlashLight();
        }

        @Override
        public void onInputClick() {
            initRecognizeCallbacks();
        }

        @Override
        public void onSiteSelected(SiteModel siteModel) {
            getController().setSite(siteModel);
        }

        @Override
        public void onCompleteClick() {
            bindViews();
        }
    };

}
