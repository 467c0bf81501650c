/*
 * Runs an inbound scanning screen. Each scanned or typed waybill number goes through
 * handleWaybillScan to the controller, and the controller answers through the IOperateInBound
 * callbacks. Those callbacks add the waybill to the panel list, show alert or warning dialogs,
 * offer a customer choice dialog and play voice prompts. The activity keeps a running scan count,
 * the last submitted number and a scan mode, and passes all three with each submission. The bottom
 * panel reports sheet moves, customer picks, manual input and finish clicks through panelCallBack,
 * and updateSheetState decides whether camera scanning stays on.
 */
package com.jaldedor.android.operate.activity;

import android.content.Context;
import android.content.DialogInterface;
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
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BaseScanActivity;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.controller.InBoundController;
import com.jaldedor.android.operate.controller.view.IOperateInBound;
import com.jaldedor.android.operate.data.waybill.WindowObjectModel;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.widget.dialog.CustomerDialog;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.jaldedor.android.operate.widget.dialog.ScanErrorBottomDialog;
import com.jaldedor.android.operate.widget.dialog.input.OperateCommonInputDialogConfig;
import com.jaldedor.android.operate.widget.scanpanel.InBoundScanPanelLayout;
import com.jaldedor.android.router.internal.PageMeta;

import java.util.List;

/**
 * 分拨入库
 */
@PageMeta(desc = "分拨入库扫描页")
@CreateController(InBoundController.class)
@Route(path = "/operate/InBound")
public class InBoundActivity extends BaseScanActivity<IOperateInBound, InBoundController>
    implements IOperateInBound {

    /**
     * Created on the first manual input, then reused for later inputs, and dismissed in onDestroy.
     */
    private NewInputScanDialog inputDialog;
    private InBoundScanPanelLayout scanPanelLayout;
    private ScanErrorBottomDialog scanErrorDialog;
    /**
     * Counted waybills for this session: set from the size of a non-empty initial list, raised
     * when a waybill reports isCountAddUp, and sent with every submission and background save.
     */
    private int scanCount;
    /**
     * Last number passed to handleWaybillScan; showWaybillNotice and customer action "3" use it
     * instead of their waybill argument.
     */
    private String currentWaybillNo;
    /**
     * Mode sent with each submission; it starts at 3, and customer dialog actions switch it to 1
     * or 2 for a resubmission.
     */
    private int scanMode = 3;

    @Override
    public int getContentLayoutRes() {
        return R.layout.scan_content_fragment_layout;
    }

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
        showCenterTitle("入库扫描");
        // The panel is built before controller work starts so that view callbacks which touch
        // scanPanelLayout find it set.
        initScanPanel();
        initScanErrorDialog();

        getController().loadInitialData();

        postBackWaybill(XNUser.getInstance().getUnionCode(), "", "", XNUser.getInstance().getNodeName());
    }

    private void initScanErrorDialog() {
        if (scanErrorDialog == null) {
            scanErrorDialog = new ScanErrorBottomDialog(this);
        }
        scanErrorDialog.setClickListener((ScanErrorBottomDialog.IScanErrorClickListener) null);
    }

    private void initScanPanel() {
        final FrameLayout panelContainer = (FrameLayout) findViewById(R.id.scan_panel);
        scanPanelLayout = new InBoundScanPanelLayout(this);
        panelContainer.addView(scanPanelLayout);
        scanPanelLayout.setBoundPanelCallBack(panelCallBack);
    }

    @Override
    public void showWaybillList(List<WaybillResultModel> list) {
        // A null or empty list leaves scanCount unchanged, but the panel still receives the list.
        if (list != null && list.size() > 0) {
            scanCount = list.size();
        }
        scanPanelLayout.insertWaybillListToAdapter(list);
    }

    @Override
    public void showErrorTip(String message) {
        if (null != getVoiceManager()) {
            // The error sound is posted 600 ms later on the panel's handler while the toast shows
            // at once; neither happens when there is no voice manager.
            scanPanelLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getVoiceManager().playError();
                }
            }, 600);
            CustomToast.showUnifiedToast(message);
        }
    }

    @Override
    public void handleWaybillNumber(String waybillNo) {
        if (!TextUtils.isEmpty(waybillNo)) {
            TtsPlayer.getInstance().playPrimary(waybillNo);
            XNToast.show(waybillNo);
        }
    }

    @Override
    public void shouldSubmitScan(String originTopText, String customerCode) {
        scanPanelLayout.updateCustomerCode(customerCode);
        scanPanelLayout.updateTopOptionText(originTopText, false);
    }

    @Override
    public void showCustomerList(List<CustomerItemModel> result, String originTopText) {
        // With no customers found, the top option text is restored with the flag set to true
        // instead of opening a list.
        if (result == null || result.size() == 0) {
            scanPanelLayout.updateTopOptionText(originTopText, true);
            return;
        }
        scanPanelLayout.updateCustomersList(result);
    }

    @Override
    public void handleWaybillScan(String waybillNo) {
        super.handleWaybillScan(waybillNo);
        // Any open error dialog is closed first so the result of the new submission can show its
        // own.
        dismissErrorDialog();

        //保存当前入库/呼出单号
        currentWaybillNo = waybillNo;

        getController().submitWaybill(waybillNo, scanCount, scanMode);
    }

    @Override
    public void showWaybillDialog(WaybillResultModel waybill, final String sourceOperateTime, final String dataType) {
        // The waybill, time and type arguments are not used; only the scan statistics are
        // committed.
        commitScanStat();
    }

    @Override
    public void tryPhoneMatchShortcut(WaybillResultModel waybill) {
        // A null waybill returns without ending the scan or touching the list.
        if (waybill == null) return;
        //播报小件员
        getVoiceManager().playByCourierCode(waybill.getCustomerCode());
        handleWaybillAdded(waybill);
    }

    /**
     * Common success path: the count is raised before the save, so the saved count includes this
     * waybill; with scanCount 4 and isCountAddUp true, 5 is saved. The scan then ends and scanning
     * resumes if the sheet is collapsed.
     */
    private void handleWaybillAdded(WaybillResultModel waybill) {
        if (waybill.isCountAddUp()) {
            scanCount++;
        }
        scanPanelLayout.insertWaybillToAdapter(waybill);
        getController().saveWaybillInBackground(waybill, scanCount);

        String waybillNo = waybill.getWaybillNo();

        getController().uploadDecodeFrame(getFrame(waybillNo), waybillNo, waybill.getOperateTime());

        //结束此次扫描
        resetScanStat();
        recordScanResult(waybillNo, "");
        updateSheetState(true);
    }

    @Override
    public void showWaybillAlert(WaybillResultModel waybill, String errorCode, String failReason) {
        if (waybill == null) {
            return;
        }
        String waybillNo = waybill.getWaybillNo();
        // Codes are compared ignoring case: "10" shows type 1 with the intercept sound, "11" type
        // 3 with the collecting sound, "12" type 2 with the freight sound. Any other code shows
        // nothing, and the waybill is still added.
        if ("10".equalsIgnoreCase(errorCode)) {
            showScanError(1, failReason, waybillNo);
            getVoiceManager().playIntercept();
        } else if ("11".equalsIgnoreCase(errorCode)) {
            showScanError(3, failReason, waybillNo);
            getVoiceManager().playCollecting();
        } else if ("12".equalsIgnoreCase(errorCode)) {
            showScanError(2, failReason, waybillNo);
            getVoiceManager().playFreight();
        }
        handleWaybillAdded(waybill);
    }

    @Override
    public void showWaybillMessage(WaybillResultModel waybill, String message) {
        showCustomerDialog(waybill, message);
    }

    @Override
    public void showWaybillWarning(WaybillResultModel waybill, String failReason) {
        // A null waybill only resumes scanning; nothing is logged or added.
        if (waybill == null) {
            updateSheetState(true);
            return;
        }

        String waybillNo = waybill.getWaybillNo();
        OperateSlsUtils.countIncrementBill("分拨入库", waybillNo, failReason);
        WindowObjectModel windowObjectVO = waybill.getWindowObjectVO();
        // Without a window object no voice plays and the waybill is not added, so the scan is left
        // open.
        if (windowObjectVO != null) {
            String voiceContent = windowObjectVO.getVoiceContent();
            if (TextUtils.isEmpty(voiceContent)) {
                voiceContent = "特殊件，请注意";
            }
            //播放语音
            TtsPlayer.getInstance().playPrimary(voiceContent);
            //展示warning view，暂时复用scan error view
            if (windowObjectVO.boundScanIsIntercept()) {
                showScanError(1, failReason, waybillNo);
            } else if (windowObjectVO.isCod()) {
                showScanError(3, failReason, waybillNo);
            } else if (windowObjectVO.isFreight()) {
                showScanError(2, failReason, waybillNo);
            }
            //可以继续入库
            handleWaybillAdded(waybill);
        }
    }

    @Override
    public void showWaybillNotice(WaybillResultModel waybill, String errorCode, String failReason) {
        // "XNP-5001" plays the special attention sound and uploads the frame; any other code plays
        // the error sound. In both cases the waybill is not added to the list.
        if ("XNP-5001".equalsIgnoreCase(errorCode)) {
            getVoiceManager().playSpecialAttention();
            if (waybill != null) {
                String waybillNo = waybill.getWaybillNo();
                String operateTime = waybill.getOperateTime();
                if (!TextUtils.isEmpty(operateTime) && !TextUtils.isEmpty(operateTime)) {
                    getController().uploadDecodeFrame(getFrame(waybillNo), waybillNo, operateTime);
                }
            }
        } else {
            getVoiceManager().playError();
        }
        //进入异常处理弹框
        showScanError(1, failReason, waybill == null ? "" : waybill.getWaybillNo());
        //结束此次扫描
        resetScanStat();
        // currentWaybillNo is recorded rather than the argument, so the record still has a number
        // when waybill is null.
        recordScanResult(currentWaybillNo, "");
    }

    private void showCustomerDialog(final WaybillResultModel waybill, final String dealType) {
        if (waybill == null) return;
        // Camera scanning stays off while the dialog is open; onDialogDismissed turns it back on
        // through updateSheetState(true).
        updateSheetState(false);

        CustomerDialog dialog = CustomerDialog.newInstance(dealType);
        dialog.show(getSupportFragmentManager(), CustomerDialog.TAG);
        final String waybillNo = waybill.getWaybillNo();
        dialog.setCustomerChangeListener(new CustomerDialog.ICustomerChangeListener() {
            @Override
            public void onActionSelected(String action) {
                // Action "1" resubmits with mode 1 and leaves scanMode at 1 for later scans.
                // Action "2" resubmits with mode 2 and restores 3 once the call returns.
                if ("1".equals(action)) {
                    scanMode = 1;
                    handleWaybillScan(waybillNo);
                } else if ("2".equals(action)) {
                    scanMode = 2;
                    handleWaybillScan(waybillNo);
                    scanMode = 3;
                } else if ("3".equals(action)) {
                    //更新customerText
                    scanMode = 2;
                    String customerName = waybill.getCustomerName();
                    CustomerItemModel model = new CustomerItemModel();
                    model.setCode(waybill.getRecommendCustomerCode());
                    model.setName(customerName);
                    if (scanPanelLayout != null) {
                        scanPanelLayout.updateTopOptionText(customerName, false);
                    }
                    getController().setCustomer(model);
                    handleWaybillScan(currentWaybillNo);
                    scanMode = 3;
                }
            }

            @Override
            public void onDialogDismissed(DialogInterface dialog) {
                updateSheetState(true);
            }
        });
    }

    private void showInputDialog() {
        // Camera scanning is turned off while typing; null params or a dismiss turn it back on.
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
                // The typed number is cleared before the submission so the field is empty for the
                // next entry.
                inputDialog.clearBillNo();

                String waybillNo = params.getWaybillNo();
                // The manual entry is logged before the number takes the normal scan path.
                OperateSlsUtils.manualInputBill(waybillNo, "", "到件手动输入", true);
                handleWaybillScan(waybillNo);
            }

            //输入框取消后继续操作
            @Override
            public void onDismiss() {
                setScanEnabled(true);
            }
        });
    }

    private InBoundScanPanelLayout.IBoundPanelCallBack panelCallBack = new InBoundScanPanelLayout.IBoundPanelCallBack() {
        @Override
        public FragmentManager getFragmentManager() {
            return getSupportFragmentManager();
        }

        @Override
        public void onInputClick() {
            showInputDialog();
        }

        @Override
        public void setChoosingCustomer(boolean isChoosing) {
            updateSheetState(isChoosing);
        }

        @Override
        public void onCompleteClick() {
            finishInBound();
        }

        @Override
        public void onCustomerSelected(CustomerItemModel model) {
            if (model == null) {
                updateSheetState(true);
                return;
            }
            getController().setCustomer(model);
            updateSheetState(true);
        }

        @Override
        public void onSheetStateChanged(int newState) {
            // Collapsed enables camera scanning and expanded disables it; any other sheet state
            // leaves it as it is.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                setScanEnabled(true);
            } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                setScanEnabled(false);
            }
        }

        @Override
        public void toggleFlashLight() {
            InBoundActivity.this.toggleFlashLight();
        }
    };

    /**
     * false always disables scanning. true enables it only when the panel exists and its sheet is
     * collapsed, so an expanded sheet keeps scanning off.
     */
    private void updateSheetState(boolean useVoiceScan) {
        if (!useVoiceScan) {
            setScanEnabled(false);
            return;
        }
        //异常处理完成后继续扫描
        if (scanPanelLayout != null && scanPanelLayout.getSheetIsCollapsed()) {
            setScanEnabled(true);
        }
    }

    private void finishInBound() {
        // Scanning is stopped and controller state reset before the finish popup shows;
        // closeOnDismiss is given this activity.
        updateSheetState(false);
        getController().reset();
        getPwHelper().showInFinishPopup((Context) this);
        getPwHelper().closeOnDismiss(this);
    }

    @Override
    public void onExitScan() {
        super.onExitScan();
        finish();
    }

    /**
     * The issue type picks how the dialog presents the error. Scanning may resume even while the
     * dialog is visible, because updateSheetState(true) runs after show.
     */
    public void showScanError(int issueType, String errorMessage, String waybillNo) {
        if (scanErrorDialog == null) {
            initScanErrorDialog();
        }
        scanErrorDialog.showErrorByType(issueType, errorMessage, waybillNo);
        scanErrorDialog.show();

        updateSheetState(true);
    }

    private void dismissErrorDialog() {
        if (scanErrorDialog != null && scanErrorDialog.isShowing()) {
            scanErrorDialog.dismiss();
        }
    }

    private void dismissInputDialog() {
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The input dialog is dismissed after base teardown so it is not left showing.
        super.onDestroy();
        dismissInputDialog();
    }

    //点击底部手动输入按钮
    @Override
    public void startManualInput() {
        // Routes through the panel callback so the bottom button and the panel's input button
        // share showInputDialog.
        if (panelCallBack != null) {
            panelCallBack.onInputClick();
        }
    }

    @NonNull
    @Override
    public String getOperateCode() {
        // Fixed operate code that identifies this screen to the scan base class.
        return "inBound";
    }
}
