/*
 * Runs a scan-to-relocate screen: each scanned waybill is moved to a pickup code held by the scan
 * panel, and when the light-strip setting is on, it is first paired with a scanned RFID light
 * strip. Scans come in through handleRfid, onBarcodeScanResult, handleKwCode or the manual input
 * dialog. The fragment checks local panel state, then calls the controller, which answers through
 * the IBMFragmentView callbacks below. Those callbacks update the ScanPanelLayout, play voice
 * cues, refresh the scan tip and re-arm scanning through the host-supplied ICameraControl. In
 * light-strip mode the order is fixed: a strip must be pending before a waybill is accepted, then
 * the waybill is queried and moved, and only then is the strip bound. smsPendingList is shared
 * state: gotoSendSms or showCompleteDialog fills it, and handleBatchSendSMS reads it later.
 */
package com.jaldedor.android.operate.warehouse;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.base.BaseScanActivity;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.collection.util.CollectionRepeatPickUtil;
import com.jaldedor.android.operate.data.model.IotLightInfoModel;
import com.jaldedor.android.operate.data.model.MoveBoundModel;
import com.jaldedor.android.operate.data.model.WaybillInfoModel;
import com.jaldedor.android.operate.helper.RfidHelper;
import com.jaldedor.android.operate.model.BillModel;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.printer.PrinterHelper;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.operate.warehouse.controller.BMFragmentController;
import com.jaldedor.android.operate.warehouse.controller.view.IBMFragmentView;
import com.jaldedor.android.operate.warehouse.widget.ScanPanelLayout;
import com.jaldedor.android.operate.widget.dialog.BoundMoveSettingDialog;
import com.jaldedor.android.operate.widget.dialog.CheckRfidWarnDialog;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.jaldedor.android.operate.widget.dialog.input.OperateCommonInputDialogConfig;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.router.intent.OrderDetailIntentParams;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;
import com.jaldedor.android.smart.base.widget.IDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * View half of an MVP pair: the annotation names the controller type the base class creates, and
 * the fragment reaches it through getController(). Camera control, a voice manager and a hint
 * listener are injected by the host through setters; pausing and resuming scanning only works once
 * camera control is set.
 */
@CreateController(BMFragmentController.class)
public class BoundMoveFragment extends AbstractMvpFragment<IBMFragmentView, BMFragmentController> implements IBMFragmentView {

    /*************************** static start ****************************/
    private static final String TAG = BoundMoveFragment.class.getSimpleName();

    public static final String FRAGMENT_TAG = BoundMoveFragment.class.getSimpleName();
    /**
     * 提示语接口
     */
    public interface HintListener {
        void setText(String text);
    }

    /**
     * Creates the fragment with an empty argument bundle; no shown code reads arguments back.
     */
    public static BoundMoveFragment newInstance() {
        Bundle args = new Bundle();
        BoundMoveFragment fragment = new BoundMoveFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /*************************** static end ****************************/

    /*************************** attribute start ****************************/
    private HintListener hintListener;
    /**
     * Set through setPdaScanMode and read only in initTitle, so it takes effect only if set before
     * the view is built.
     */
    private boolean isPdaModeScanFlag;
    /**
     * Host-supplied camera hooks. Every pause or resume of scanning in this fragment goes through
     * setPreviewEnabled, and every use is null-checked, so with no control set, scanning state is
     * left entirely to the host.
     */
    public interface ICameraControl {
        void setPreviewEnabled(boolean enabled);
        void toggleFlash();
        void resumePreview();
    }
    private ICameraControl cameraControl;
    private ScanPanelLayout mPanelLayout;
    private TextView titleTv;
    private TextView settingTv;
    private BoundMoveSettingDialog settingDialog;
    /**
     * Rows waiting for a batch SMS. gotoSendSms or showCompleteDialog sets it, and
     * handleBatchSendSMS passes it to the controller, so one of the first two must run before the
     * send.
     */
    private List<WaybillInfoModel> smsPendingList;
    /**
     * Either injected by setVoiceManager or resolved lazily from the host activity in
     * getVoiceManager; some callers read this field directly and can see null before that happens.
     */
    private VoiceManager voiceManager;
    private RfidHelper rfIdHelper = new RfidHelper();
    private TextView scanTipTv;
    /**
     * Created on first use and reused on later input-button presses.
     */
    private NewInputScanDialog mNewInputScanDialog;
    private CollectionRepeatPickUtil mRepeatPickCodeUtil;
    private CheckRfidWarnDialog mCheckRfidWarnDialog;
    /**
     * Last waybill passed to doMoveBound; the repeat-pickup-code flow reuses it to retry the scan
     * or to confirm a code change.
     */
    private String mWayBillNo;
    /*************************** attribute end ****************************/

    public BoundMoveFragment() {

    }

    public void setHintListener(HintListener hintListener) {
        this.hintListener = hintListener;
    }
    /*************************** life start ****************************/
    @Override
    public int getLayoutResource() {
        return R.layout.operate_fragment_bound_move_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initPanel();
        initTitle();
        initRepeatPickCodeDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the controller to connect the printer on every resume, not only the first one.
        getController().connectPrinter();
    }
    /*************************** life end ****************************/

    /*************************** handle Bq start ****************************/

    public void handleRfid(String rfid) {
        // With light strips on, a strip already in the panel list is rejected locally without a
        // network call. Otherwise a remote config flag chooses between the check call and the
        // plain query. With the setting off, the scanned code is treated as a waybill barcode.
        if(BizPrefUtils.isBoundMoveRfidEnabled()) {
            // 首先判断重复绑定(不去接口查询)
            if (mPanelLayout.isAlreadyBind(rfid)) {
                OperateDialogHelper.showDialogFailed(getActivity(), "失败", "该灯条已在绑定列表中!");
                getVoiceManager().playAgainError();
                // No controller call follows on this branch, so scanning must be re-armed here or
                // the camera would stay paused.
                setScanEnabled(true);
            }else {
                if(OrangeConfigHelper.getXnBizConfig().isNeedCheckRfidBefore()){
                    getController().checkRfid(rfid); // 先用 check的接口查询来做提示广播，弹框拦截的
                } else {
                    getController().queryRfid(rfid); // 查询 rfid 是否绑定别的订单
                }
            }
        }else{
            onBarcodeScanResult(rfid);
        }
    }

    @Override
    public void onQueryRfidFail(String rfid) {
        // The toast shows the rfid string passed in, then scanning is re-armed.
        XNToast.show(rfid);
        getVoiceManager().playError();
        setScanEnabled(true);
    }

    @Override
    public void onQueryRfidSuccess(String rfid, WaybillResultModel result) {
        // A null result means no other order holds this strip, so it becomes the panel's pending
        // rfid, which onBarcodeScanResult requires before it accepts a waybill. A non-null result
        // marks the repeat in the panel and offers to open that order's detail page by its id.
        if(result == null){
            getVoiceManager().playRfid();
            mPanelLayout.onScanRfid(rfid);
        }else {
            mPanelLayout.onRfidRepeat();
            getVoiceManager().playAgainError();
            // 灯条重复绑定，跳转详情页
            OperateDialogHelper.showRFIDRepeatDialog(getChildFragmentManager(), new CommonBottomDialog.CommonBottomDialogListener() {
                @Override
                public void onRightClick() {
                    OrderDetailIntentParams intentParams = OrderDetailIntentParams.DetailRouterParamsBuilder
                            .createBuilder()
                            .withBillId(result.getId())
                            .withPageComeFrom("移库")
                            .build();
                    OperateRouter.launchOrderDetailActivity(BoundMoveFragment.this.getActivity(), intentParams);
                }
            });
        }

        // Runs on both branches, so scanning resumes and the tip updates; for example, once a
        // strip is pending the prompt switches from scanning a strip to scanning a waybill.
        setScanEnabled(true);
        invalidateScanTips();
    }

    @Override
    public void showCheckRfidWarnDialog(IotLightInfoModel iotLightInfoModel, String rfid) {
        // One dialog instance is kept and reconfigured by init on every call.
        if(mCheckRfidWarnDialog == null){
            mCheckRfidWarnDialog = new CheckRfidWarnDialog();
        }
        // Confirm treats the strip as unbound by calling onQueryRfidSuccess with a null result,
        // which makes it the pending strip. Cancel only re-arms scanning.
        mCheckRfidWarnDialog.init(iotLightInfoModel.rfidCheckIntercept(), iotLightInfoModel.getPopUpTitle(), iotLightInfoModel.getRichTxt(), new CheckRfidWarnDialog.Listener() {
            @Override
            public void onCancel() {
                reSetScanEnabled(true);
            }

            @Override
            public void onConfirm() {
                reSetScanEnabled(true);
                onQueryRfidSuccess(rfid, null);
            }
        });
        mCheckRfidWarnDialog.show(this.getChildFragmentManager(), null);

        // 语音解析和播报
        // 播报内容: voice
        VoiceManager voiceManager = getPlayVoiceManager();
        // Speaks the voice text from the model only when it is non-empty and a voice manager could
        // be found.
        if(!TextUtils.isEmpty(iotLightInfoModel.getVoice()) && voiceManager != null){
            voiceManager.speakMessage(iotLightInfoModel.getVoice());
        }
    }

    @Override
    public void onQueryWaybillFail(String waybillNo, String errorMsg) {
        XNToast.show(errorMsg);
        getVoiceManager().playError();
        setScanEnabled(true);
    }

    @Override
    public void onQueryWaybillSuccess(String waybillNo, BillModel billModel) {
        // A null billModel leaves both billId and rfid empty, so it takes the same path as a
        // waybill with no light strip.
        String billId = "";
        if (null != billModel) {
            billId = billModel.getId();
        }
        String rfid = "";
        if (null != billModel) {
            rfid = billModel.getRfid();
        }

        if (TextUtils.isEmpty(rfid)) {
            // In this mode no move request is sent. A WaybillInfoModel is built locally from the
            // bill fields (empty strings when billModel is null) plus the panel's pending rfid,
            // and onMoveBoundSuccess runs as if the server had answered. That success handler then
            // binds the rfid. Otherwise doMoveBound sends the move, and the server answers through
            // onMoveBoundSuccess or onMoveBoundFail.
            if (mPanelLayout.isMoveRfidCodeNoChange()) {
                // 相对绑定,模拟成功回调
                WaybillInfoModel infoModel = new WaybillInfoModel();
                infoModel.setCustomerCode(null != billModel ? billModel.getCustomerCode() : "");
                infoModel.setWaybillNo(null != billModel ? billModel.getWaybillNo() : "");
                infoModel.setReceiverPhone(null != billModel ? billModel.getReceiverPhone() : "");
                infoModel.setPickupCode(null != billModel ? billModel.getPickupCode() : "");
                infoModel.setRfid(mPanelLayout.getRfid());
                onMoveBoundSuccess(infoModel);
            } else {
                // 如果 运单没有绑定rfid, 执行绑定操作
                doMoveBound(waybillNo);
            }
        } else {
            // The waybill already has a strip, so nothing is moved. Scanning resumes at once, and
            // the dialog can open the bill's detail page.
            setScanEnabled(true);
            // 订单已经绑定rfid，弹窗
            getVoiceManager().playError();
            // billId is reassigned above, so it is not effectively final and the anonymous
            // listener cannot capture it directly.
            final String capturedBillId = billId;
            OperateDialogHelper.showWaybillAlreadyBindRfidDialog(getChildFragmentManager(), new CommonBottomDialog.CommonBottomDialogListener() {
                @Override
                public void onRightClick() {
                    OrderDetailIntentParams intentParams = OrderDetailIntentParams.DetailRouterParamsBuilder
                            .createBuilder()
                            .withBillId(capturedBillId)
                            .withPageComeFrom("移库")
                            .build();
                    OperateRouter.launchOrderDetailActivity(BoundMoveFragment.this.getActivity(), intentParams);
                }
            });
        }
    }

    @Override
    public void onChangeRfidBindingResult(String rfid, String waybillNo, boolean ifSuccess,
        boolean ifNewBind, String extraMsg, String errorMsg) {
        // ifNewBind picks the bind or unbind wording used in both the success and the failure
        // message.
        String bindDesc = ifNewBind ? "绑定" : "解绑";
        if (ifSuccess) {
            XNToast.show("灯条「" + bindDesc + "」" + "成功");
        } else {
            getVoiceManager().playError();
            // On failure the strip is marked unusable in the panel, and the move of the same
            // waybill is cancelled through the controller, so the moved row does not stay without
            // its strip. onCancelSuccess or onCancelFail then removes the row and re-arms
            // scanning.
            mPanelLayout.cannotUseRfid(rfid);
            getController().cancelMoveBound(waybillNo);
            CustomToast.showNewTopToast("灯条「" + bindDesc + "」" + "失败", errorMsg, 0);
        }
        invalidateScanTips();
    }

    @Override
    public void onNewChangeRfidBindingResult(String rfid, String billId, String waybillNo,
        boolean ifSuccess,
        boolean ifNewBind, String extraMsg, String errorMsg) {
        String bindDesc = ifNewBind ? "绑定" : "解绑";
        if (ifSuccess) {
            XNToast.show("灯条「" + bindDesc + "」" + "成功");
            invalidateScanTips();
        } else {
            // This failure path does not re-arm scanning itself; that happens only when the repeat
            // dialog is dismissed, together with a tip refresh.
            rfIdHelper
                .showRfidRepeatDialogWithDetail(getActivity(), getVoiceManager(), waybillNo,
                    new IDialogListener.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            reSetScanEnabled(true);
                            invalidateScanTips();
                        }
                    });
        }
    }

    @Override
    public void onShowRepeatPickCodeTips(String waybillNo, String code, int start) {
        // Needs a non-empty code plus an initialised panel and helper. It passes the voiceManager
        // field as is, which stays null until setVoiceManager or getVoiceManager has filled it.
        if (!TextUtils.isEmpty(code) && mPanelLayout != null && mRepeatPickCodeUtil != null) {
            mRepeatPickCodeUtil.showRepeatDialog(getActivity(), mPanelLayout.getPickupCode(),
                    waybillNo, code, start, voiceManager);
        }
    }

    @Override
    public void onNewShowRepeatPickCodeTips(String waybillNo, String code, int start, int mIType) {
        if (mRepeatPickCodeUtil != null) {
            mRepeatPickCodeUtil.showNewRepeatDialog(getActivity(), waybillNo, code, start, mIType,
                    voiceManager);
        }
    }

    @Override
    public void onMoveBoundSuccess(WaybillInfoModel infoModel) {
        // Order matters: the row is inserted and scanning re-armed first, then the voice cue is
        // picked by customer code, an optional print runs, and the tip refreshes. Only then is the
        // strip bound, with the result arriving in onChangeRfidBindingResult, which can still
        // cancel this move.
        mPanelLayout.insertWaybillInfo(infoModel);
        setScanEnabled(true);
        getVoiceManager().playByCourierCode(infoModel.getCustomerCode());
        //打印
        getController().printIfCollectionPrinter(infoModel);
        invalidateScanTips();
        // 运单带有 rfid 时绑定灯条
        if(!TextUtils.isEmpty(infoModel.getRfid())){
            getController().changeRfidBinding(infoModel.getWaybillNo(), infoModel.getRfid());
        }
    }

    @Override
    public void onMoveBoundFail(String billNo, String errorMsg, String errorTitle) {
        // No message means no toast. A message without a bill number shows as a plain toast; with
        // a bill number it shows as a titled top toast.
        if (!TextUtils.isEmpty(errorMsg)) {
            if(TextUtils.isEmpty(billNo)){
                XNToast.show(errorMsg);
            }else {
                CustomToast.showNewTopToast(errorTitle, errorMsg, 0);
            }
        }
        // Resumes the camera preview directly instead of calling setScanEnabled; no row is added
        // to the panel.
        if (null != cameraControl) {
            cameraControl.resumePreview();
        }
    }

    @Override
    public void onCancelSuccess(MoveBoundModel moveBoundModel) {
        // Removes the panel row matching this model; on the local undo path the model carries only
        // the waybill number.
        mPanelLayout.removeWaybillInfo(moveBoundModel);
        setScanEnabled(true);
    }

    @Override
    public void onCancelFail(String errorMsg) {
        XNToast.show(errorMsg);
        setScanEnabled(true);
    }


    @Override
    public void onSendSmsSuccess(BaseResponse response) {
        // Shows the response's errorMsg field even on success, then closes the host activity.
        XNToast.show(response.errorMsg);
        getActivity().finish();
    }

    @Override
    public void onSendSmsFail(String errorMsg) {
        XNToast.show(errorMsg);
    }
    /*************************** handle BQ end ****************************/

    /*************************** public function start ****************************/
    public boolean isListEmpty(){
        return mPanelLayout.isListEmpty();
    }

    /**
     * Must be called before initView builds the title views; a later call changes nothing on
     * screen.
     */
    public void setPdaScanMode(boolean senceMode){
        isPdaModeScanFlag = senceMode;
    }

    public void refreshCodeChooserLayout(){
        mPanelLayout.refreshCodeChooserLayout();
    }

    public void invalidateScanTips(){
        // 在这里显示 hint值
        if(BizPrefUtils.isBoundMoveRfidEnabled()){
            // With strips on, the tip depends on whether a strip is pending: with none, the user
            // is asked for a strip; with one pending, for a waybill.
            scanTipTv.setText(mPanelLayout.hasPendingRfid() ? "请扫描运单" : "请扫描灯条码");
        }else{
            scanTipTv.setText("请扫描运单");
        }
        if(hintListener != null){
            // The hint listener gets the text just written, so it always matches scanTipTv.
            hintListener.setText(scanTipTv.getText().toString());
        }
    }

    public void gotoSendSms(){
        // Keeps the panel's rows in smsPendingList so a later handleBatchSendSMS sends to the same
        // rows; the batch-send screen is also given the current list size.
        smsPendingList = mPanelLayout.getDataList();
        Bundle bundle = getController().buildBatchSendBundle(smsPendingList);
        SmsRouter.launchBatchSendMessageActivity(getActivity(), bundle, mPanelLayout.getListSize(), 3);
    }

    public void requestConnectPrinter(){
        // If Bluetooth is off, it only asks to turn it on and returns, so the device list appears
        // only on a later request made once Bluetooth is on.
        if (!PrinterHelper.isBluetoothOpen()) {
            PrinterHelper.openBluetoothWrapper(getActivity());
            return;
        }

        if (null != mPanelLayout) {
            mPanelLayout.showBluetoothDevicesFragment();
        }
    }

    public void setCameraControl(ICameraControl cameraControl) {
        this.cameraControl = cameraControl;
    }

    public void setVoiceManager(VoiceManager voiceManager) {
        this.voiceManager = voiceManager;
    }

    public void handleBatchSendSMS(MessageSendFinalParams params) {
        // Sends with whatever smsPendingList was last set to; it is null if neither gotoSendSms
        // nor showCompleteDialog has run.
        getController().sendSms(params, smsPendingList);
    }
    /*************************** public function end ****************************/

    /*************************** private function start ****************************/
    private void initRepeatPickCodeDialog() {

        // The helper drives the repeat-pickup-code dialogs and calls back here to pause or resume
        // scanning, open the panel's code dialog, or retry the scan.
        mRepeatPickCodeUtil = new CollectionRepeatPickUtil();
        mRepeatPickCodeUtil.setListener(new CollectionRepeatPickUtil.IRepeatPickCodeListener() {
            @Override
            public void setInputEnabled(boolean enabled) {
                setScanEnabled(enabled);
            }

            @Override
            public void onChangeRequested() {
                if (null != mPanelLayout) {
                    mPanelLayout.showPickCodeDialog(true);
                }
            }

            @Override
            public void onCodeChanged(String newPickupCode) {
                if (null != mPanelLayout) {
                    // The start-code offset is reset to 0 before the retry. An empty new code
                    // falls back to the last waybill, so that waybill goes through all of
                    // onBarcodeScanResult's checks again.
                    mPanelLayout.setResetStartCode(0);
                }
                onBarcodeScanResult(TextUtils.isEmpty(newPickupCode) ? mWayBillNo : newPickupCode);
            }

            @Override
            public void onModeChosen(int step) {
                // Applies the chosen step to the panel, then clears the stored start-code offset
                // and re-arms scanning.
                mPanelLayout.resetStartCode(step);
                if (null != mPanelLayout) {
                    mPanelLayout.setResetStartCode(0);
                }
                setScanEnabled(true);
            }

            @Override
            public void prepareChange() {
                // Requests a new pickup code from the panel's current code with step value 2, and
                // re-arms scanning without waiting for the answer.
                getController().requestPickupCode(mPanelLayout.getPickupCode(), 2);
                setScanEnabled(true);
            }
        });
    }

    private void initTitle() {
        // The title is clickable only while the bottom sheet is expanded (see the state listener
        // in initPanel). Clicking it collapses the sheet, which re-enables scanning through
        // onSheetStateChanged.
        titleTv = mRootView.findViewById(R.id.bound_move_title);
        titleTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (null != mPanelLayout) {
                    mPanelLayout.setSheetState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
        titleTv.setClickable(false);

        scanTipTv=mRootView.findViewById(R.id.tv_scan_tip);
        // The initial tip matches what invalidateScanTips shows when no strip is pending.
        scanTipTv.setText( BizPrefUtils.isBoundMoveRfidEnabled()?"请扫描灯条码":"请扫描运单");
        // The PDA flag is read only here, so setPdaScanMode must be called before the view is
        // initialised to hide the title, tip and settings (the PDA page's title bar has its own 设置).
        ViewUtils.showHideView(titleTv, !isPdaModeScanFlag);
        ViewUtils.showHideView(scanTipTv, !isPdaModeScanFlag);
        settingTv = mRootView.findViewById(R.id.bound_scan_settings);
        ViewUtils.showHideView(settingTv, !isPdaModeScanFlag);
        settingTv.setOnClickListener(view -> {
            // The settings dialog is created on first tap and reused. A setting change refreshes
            // the tip and the code chooser, so both follow the new light-strip setting.
            if (null == settingDialog) {
                settingDialog = new BoundMoveSettingDialog(settingTv);
                settingDialog.setSettingChangeListener(enabled -> {
                    invalidateScanTips();
                    refreshCodeChooserLayout();
                });
            }
            settingDialog.show();
        });
    }

    private void initPanel() {
        mPanelLayout = mRootView.findViewById(R.id.scan_panel);
        mPanelLayout.setPanelCallback(new ScanPanelLayout.ScanPanelCallback() {

            @Override
            public void onSheetStateChanged(@NonNull View bottomSheet, int newState) {

                // Scanning pauses while the sheet is expanded and resumes when it collapses; other
                // states such as dragging or settling leave it unchanged.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    setScanEnabled(true);
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    setScanEnabled(false);
                }
            }

            @Override
            public void onLoadingChanged(boolean loading) {
                if (null != cameraControl) {
                    // The loading flag is passed straight through as the preview-enabled value.
                    cameraControl.setPreviewEnabled(loading);
                }
            }

            @Override
            public void onListSizeChanged(int size) {
                FragmentActivity activity = getActivity();
                // Only the PDA host receives the running list size.
                if (activity instanceof BoundMovePdaActivity) {
                    ((BoundMovePdaActivity) activity).setScanNumber(size);
                }
            }

            @Override
            public void onWaybillRfidClick(String waybill, String rfidCode) {
                confirmUndoBoundMove(waybill, rfidCode);
            }

            @Override
            public FragmentManager getFragmentManager() {
                // Returns null while detached, because asking a detached support fragment for its
                // child manager throws.
                if (isAdded()) {
                    return getChildFragmentManager();
                }
                return null;
            }

            @Override
            public void onPickCodeStep(int step) {
                if (null != getController()) {
                    getController().requestPickupCode(mPanelLayout.getPickupCode(), step);
                }

            }

            @Override
            public void onPickCodeRequested() {

                // With auto-increment on, the next code is requested with step 1. Otherwise the
                // repeat helper confirms a code change for the last waybill.
                if (mPanelLayout.isAutoIncreaseCode()) {
                    getController().requestPickupCode(mPanelLayout.getPickupCode(), 1);
                } else {
                    if (null != mRepeatPickCodeUtil) {
                        mRepeatPickCodeUtil.confirmChange(mWayBillNo);
                    }

                }
            }

            @Override
            public void onPickCodeDismissed() {
                if (null != mRepeatPickCodeUtil) {
                    // Uses this fragment's own FragmentManager, not the child manager the panel
                    // gets from getFragmentManager above.
                    mRepeatPickCodeUtil.showPendingDialog(BoundMoveFragment.this.getFragmentManager());
                }
            }

            @Override
            public void printWaybills(List<WaybillInfoModel> infoModels) {
                // The panel's print request opens the completion dialog, while onWaybillsReady
                // below sends the rows straight to the controller's printing.
                showCompleteDialog(infoModels);
            }

            @Override
            public void onWaybillsReady(List<WaybillInfoModel> data) {
                getController().printWaybills(data);
            }
        });
        mPanelLayout.setStateListener(newState -> {
            // Keeps the title clickable only while the sheet is fully expanded.
            titleTv.setClickable(BottomSheetBehavior.STATE_EXPANDED == newState);
        });
        mPanelLayout.getInputButton().setOnClickListener(view -> {
            onInputButtonClick();
        });
        final ImageView flashButton = mPanelLayout.getFlashButton();
        flashButton.setOnClickListener(view -> {
            toggleFlashLight();
            // Toggles the torch through the host, then updates the button background to match.
            OperateCommonUtil.changeFlashLightBg(flashButton);
        });
    }

    private void confirmUndoBoundMove(String billNo, String rfid) {
        // Runs only on confirm. In relative-binding mode the row is removed locally without a
        // server call; otherwise the controller cancels the move and answers through
        // onCancelSuccess or onCancelFail. In both cases a row that has a strip gets a binding
        // change for that strip with no waybill.
        XNSelectAlertDialog.SelectListener selectListener = () -> {
            if (mPanelLayout.isMoveRfidCodeNoChange()) {
                MoveBoundModel moveBoundModel = new MoveBoundModel();
                moveBoundModel.setWaybillNo(billNo);
                onCancelSuccess(moveBoundModel);
            } else {
                getController().cancelMoveBound(billNo);
            }

            if (!TextUtils.isEmpty(rfid)) {
                getController().changeRfidBinding(null, rfid);
            }
        };
        String msg = getResources().getString(R.string.confirm_undo_move_bound);
        OperateDialogHelper.showSelectAlertDialog(getActivity(), msg, "", "取消", "确认",
                0, 0, true, true, selectListener);
    }

    public void onInputButtonClick() {

        // 要求设置揽件码
        if (mPanelLayout.requireSetPickupRule()) {
            // 显示揽件码设置对话框
            mPanelLayout.showPickCodeDialog(false);

            XNToast.show(R.string.please_set_pickup_code);
            return;
        }else{
            FragmentActivity act = getActivity();
            if (act instanceof BaseScanActivity) {
                ((BaseScanActivity) act).setStatEnabled(true);
            } else if (act instanceof BasePdaActivity) {
                ((BasePdaActivity) act).setScanFlag(true);
            }
            // 显示输入对话框
            showInputDialog();
        }
    }

    private void showInputDialog() {
        if (mNewInputScanDialog == null) {
            mNewInputScanDialog = new NewInputScanDialog(getActivity());
        }
        // The config is bound again on every show, and scanning is paused until the dialog
        // confirms or cancels. The callback is replaced on each call.
        mNewInputScanDialog.bindConfig(OperateCommonInputDialogConfig.createOnlyInputWaybillConfig());
        mNewInputScanDialog.show();
        setScanEnabled(false);
        mNewInputScanDialog.setCallBack(new NewInputScanDialog.InputCallBack() {
            @Override
            public void onConfirm(CollectionPhoneParams phoneParams) {
                // Null params leave the dialog open and only re-arm scanning.
                if (phoneParams == null) {
                    setScanEnabled(true);
                    return;
                }
                mNewInputScanDialog.dismiss();
                String mWaybillNo = phoneParams.getWaybillNo();
                // Logs the manual entry, then sends the number through the same path a camera scan
                // takes.
                OperateSlsUtils.manualInputBill(mWaybillNo, "", "移库手动输入", true);
                // 判断运单号
                onBarcodeScanResult(mWaybillNo);
            }

            @Override
            public void onCancel() {
                setScanEnabled(true);
            }
        });
    }


    public void onBarcodeScanResult(String barcodeString) {
        // Checks run in this order: a pending strip (strip mode only), a set pickup rule, then the
        // waybill not already in the panel. Each failed check exits early. For example, in strip
        // mode with a strip pending, a new waybill goes to queryWaybill, then
        // onQueryWaybillSuccess, doMoveBound, onMoveBoundSuccess and finally the strip bind.
        if(BizPrefUtils.isBoundMoveRfidEnabled()){
            if(!mPanelLayout.hasPendingRfid()){
                getVoiceManager().playRfidFirst();
                setScanEnabled(true);
                return;
            }
        }
        if (mPanelLayout.requireSetPickupRule()) {
            XNToast.show(R.string.please_set_pickup_code);
            mPanelLayout.showPickCodeDialog(false);
            setScanEnabled(true);
            return;
        }
        if (mPanelLayout.hasSameWaybill(barcodeString)) {
            getVoiceManager().playAgainError();
            CustomToast.showNewTopToast(barcodeString, "重复", 0);
            // A duplicate resumes the preview rather than calling setScanEnabled.
            if (null != cameraControl) {
                cameraControl.resumePreview();
            }
        } else {
            if(BizPrefUtils.isBoundMoveRfidEnabled()){
                getController().queryWaybill(barcodeString);
            }else{
                doMoveBound(barcodeString);
            }
        }

    }

    /**
     * 执行绑定移库操作
     * @param waybillNumber 运单号
     */
    private void doMoveBound(String waybillNumber) {
        // Reads the panel's start-code offset and pickup code and remembers the waybill for the
        // repeat-code flow. needSplitPrefix is true only while the repeat helper is jumping. The
        // move is also logged through OperateSlsUtils.
        int startCode = mPanelLayout.getResetStartCode();
        PickupModel pickupModel = mPanelLayout.getPickupCode();
        mWayBillNo = waybillNumber;
        boolean needSplitPrefix=mRepeatPickCodeUtil != null && mRepeatPickCodeUtil.isJumping();
        getController().moveBound(waybillNumber, pickupModel, startCode,needSplitPrefix);
        OperateSlsUtils.moveBound(waybillNumber, pickupModel);
    }

    public void handleKwCode(String barcodeString) {
        // An empty result or a missing panel is only logged and scanning re-armed; otherwise the
        // panel handles the code using the voiceManager field as it stands.
        if(TextUtils.isEmpty(barcodeString) || mPanelLayout == null){
            XNLog.i(TAG, "过滤result null or PanelLayout is null");
            setScanEnabled(true);
        }else {
            mPanelLayout.handleKwScanSetting(voiceManager, barcodeString);
        }
    }

    private void setScanEnabled(boolean enabled) {
        // Without camera control this does nothing.
        if (null != cameraControl) {
            cameraControl.setPreviewEnabled(enabled);
        }
    }

    private void toggleFlashLight() {
        if (null != cameraControl) {
            cameraControl.toggleFlash();
        }
    }

    private void showCompleteDialog(List<WaybillInfoModel> em) {
        // An independent copy, so the rows stay available for a batch SMS after the dialog's
        // action clears the panel list.
        smsPendingList = new ArrayList<>(em);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mPanelLayout.clearList();
                mPanelLayout.collapse();
            }
        };
        Bundle bundle = getController().buildBatchSendBundle(em);

        getController().showScanCompleteDialog(getActivity(), em.size(), "", true,
                listener, bundle);
    }

    public VoiceManager getVoiceManager() {
        FragmentActivity activity = getActivity();
        // An injected manager takes precedence. Otherwise the manager is taken from a
        // BaseScanActivity or BasePdaActivity host and cached; with any other host it stays null.
        if (null == voiceManager) {
            if (activity instanceof BaseScanActivity) {
                voiceManager = ((BaseScanActivity) activity).getVoiceManager();
            } else if (activity instanceof BasePdaActivity) {
                voiceManager = ((BasePdaActivity) activity).getVoiceManager();
            }
        }
        return voiceManager;
    }

    @Override
    public VoiceManager getPlayVoiceManager() {
        // Gives the view interface the same manager that getVoiceManager resolves.
        return getVoiceManager();
    }

    @Override
    public void reSetScanEnabled(boolean enabled) {
       // Gives the view interface access to setScanEnabled, including its no-op when no camera
       // control is set.
       setScanEnabled(enabled);
    }
    /*************************** private function end ****************************/

}
