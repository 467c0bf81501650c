/*
 * Runs the mixed delivery scan screen as an MVP view. It builds the scan panel, passes scans and
 * dialog choices to DeliveryMixScanController, and shows the controller's results in the panel,
 * dialogs, toasts and voice prompts. A scan usually goes from an RFID check (handleRFID or
 * onRfidCheckResult) to a barcode (onGetBarCode) to realPostWaybillToServer, which first runs
 * beforeCheckSubmitCondition. A successful waybill is handled in onWaybillResultSuccess, which
 * inserts and saves the row and announces the shelf or the receiver. mWayBillNo, mReceiverPhone
 * and the RFID helper hold the scan in progress, and clearGlobalValue resets the phone and RFID
 * parts. Scanning is turned off with reSetScanEnabled(false) while dialogs or requests are pending
 * and turned back on when they end.
 */
package com.jaldedor.android.operate.delivery;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.base.BaseScanActivity;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.collection.util.CollectionRepeatPickUtil;
import com.jaldedor.android.operate.collection.widget.CollectionScanPanelLayout;
import com.jaldedor.android.operate.data.model.IotLightInfoModel;
import com.jaldedor.android.operate.delivery.controller.DeliveryMixScanController;
import com.jaldedor.android.operate.delivery.internel.IDeliveryMixActionListener;
import com.jaldedor.android.operate.delivery.internel.IDeliveryMixScanView;
import com.jaldedor.android.operate.delivery.internel.IMixSiteCallback;
import com.jaldedor.android.operate.delivery.internel.IMixTopOptionCallback;
import com.jaldedor.android.operate.delivery.model.MixSiteDefaultModel;
import com.jaldedor.android.operate.delivery.model.MixSitePersonModel;
import com.jaldedor.android.operate.delivery.util.MixScanSiteDialogHelper;
import com.jaldedor.android.operate.delivery.widget.MixScanPanelLayout;
import com.jaldedor.android.operate.fragment.ScanRelatedFragment;
import com.jaldedor.android.operate.helper.RfidHelper;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.EmployeeItemModel;
import com.jaldedor.android.operate.model.PhoneCustomerChangeModel;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.UpdatePhoneModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;
import com.jaldedor.android.operate.ocr.VirtualNumMarkManager;
import com.jaldedor.android.operate.operate.context.DeliveryMixScanContext;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.DeliveryDialogUtil;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.operate.widget.dialog.CheckRfidWarnDialog;
import com.jaldedor.android.operate.widget.dialog.DeliveryPersonSelectDialog;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.RecognizeResult;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

@CreateController(DeliveryMixScanController.class)
public class DeliveryMixScanFragment
    extends ScanRelatedFragment<IDeliveryMixScanView, DeliveryMixScanController>
    implements IDeliveryMixScanView {

    /**
     * The log tag comes from the base class's simple name, so this fragment's log lines carry that
     * name.
     */
    public static final String TAG = ScanRelatedFragment.class.getSimpleName();

    /**
     * Created in getContentView and used for the list, the top option bar and the tip label.
     * Methods that skip the null check assume the view is already built.
     */
    private MixScanPanelLayout mScanPanelLayout;

    /**
     * 当前上传的运单号
     */
    private String mWayBillNo;

    /**
     * Holds the RFID scanned for the current waybill until submit, where getBoundRfid(waybillNo)
     * supplies it. Check-in mode is switched on in getContentView, and clearGlobalValue drops the
     * current RFID.
     */
    private final RfidHelper rfIdHelper = new RfidHelper();

    /**
     * Created on the first popup result in onRfidCheckResult and reused for later popups.
     */
    private CheckRfidWarnDialog mCheckRfidWarnDialog;

    /**
     * 透传手机号
     */
    private String mReceiverPhone;

    /**
     * 投递处理回调
     */
    private IDeliveryMixActionListener mActionListener;

    /**
     * Owns the scan-flow dialogs: input, person select, delete, doubt, increment and customer
     * choice. Its listener, set in initDeliveryDialog, sends each choice back into the submit path
     * or a controller call.
     */
    private DeliveryDialogUtil mDeliveryDialogUtil;

    /**
     * Shows the site and person pickers, and caches the site list and default model that
     * onSiteListResult and onNewMixSiteResult deliver.
     */
    private MixScanSiteDialogHelper mSiteDialogHelper;

    /**
     * Handles duplicate pickup code prompts. Its isJumping() flag is read at submit time and sent
     * with the waybill.
     */
    private CollectionRepeatPickUtil mRepeatPickCodeUtil;

    /**
     * 已选站点、待选派件员时暂存的站点信息
     */
    private MixSitePersonModel mSelectSitePersonModel;

    /**
     * Connects list-row and panel events to the fragment. Row edits open the input dialog, deletes
     * go through the delete confirmation, and site edits reuse the site-plus-person flow in switch
     * mode.
     */
    private CollectionScanPanelLayout.ICollectionPanelCallBack mPanelCallBack = new CollectionScanPanelLayout.ICollectionPanelCallBack() {
        @Override
        public void setLoading(boolean loading) {
            reSetScanEnabled(loading);
        }

        @Override
        public void onPullIndicatorClick() {
            switchPanelState();
        }

        @Override
        public void onRfIdDeleted() {
            // After an RFID is removed, the tip goes back to the RFID prompt (type 1).
            updateScanTipsText(1);
        }

        @Override
        public FragmentManager getFragmentManager() {
            return getChildFragmentManager();
        }

        @Override
        public void onCustomerLabelClick(String code, String customerCode) {
            // 客户标签点击
            getController().requestCustomerLabels(code, customerCode);
        }

        @Override
        public void onEditWaybill2(View view, int position) {
            // Scanning is blocked before the dialog opens. phoneChange true and phoneEdit false
            // edit the existing row at position.
            reSetScanEnabled(false);
            editPhoneFragment(position, true, false);
        }

        @Override
        public void deleteWaybill(View itemView, int position) {
            // Without the dialog helper the delete request goes nowhere. A confirmed delete comes
            // back through onDeleteWaybill in initDeliveryDialog.
            if (mDeliveryDialogUtil != null) {
                WaybillResultModel itemModel = mScanPanelLayout.getCollectListItem(position);
                mDeliveryDialogUtil.showDeleteWaybillDialog(itemModel, position);
            }
        }

        @Override
        public void updateWaybillCustomer(CollectionPhoneParams inputParams, WaybillResultModel itemModel) {
            if (inputParams != null && itemModel != null) {
                showXNLoadingDialog();
                // Edits made from the list pass canBatch as true to the controller.
                getController().updateWaybillPhone(inputParams, itemModel, true);
            }
        }

        @Override
        public void modifySiteInfo(WaybillResultModel itemModel) {
            if (itemModel == null) {
                return;
            }
            // Reopens site and person selection with switchMode true, so the choice changes this
            // row through changeWaybillSitePerson instead of resubmitting. An empty params map and
            // an empty message are passed.
            onNeedChoiceSiteAndPostman(itemModel, new TreeMap<>(), "", true);
        }

        @Override
        public void onPrintFinished() {
            // Scanning stays blocked while the controller handles the finished print.
            reSetScanEnabled(false);
            getController().handlePrintFinished(getActivity());
        }

        @Override
        public void queryWaybillList(String waybill, boolean suspend, String localTakePickCode) {
        }

        @Override
        public void refreshList() {
        }

        @Override
        public void onPickCodeCancel() {

        }
    };

    @Override
    public View getContentView(@NonNull LayoutInflater inflater) {
        // Order matters here. The panel must exist and have its callback before the bottom view,
        // top view and tips are set up. The dialog and repeat-pick helpers are created next,
        // before any scan callback can use them.
        mScanPanelLayout = new MixScanPanelLayout(getContext());
        mScanPanelLayout.setCollectionPanelCallBack(mPanelCallBack);
        FrameLayout panelContainer = mRootView.findViewById(R.id.scan_related_root);
        mScanPanelLayout.initBottomCompleteView(inflater, panelContainer);
        initPanelTopView();
        resetScanTipsLayout();
        // Starts at the RFID prompt, because the flow takes the RFID before the waybill.
        updateScanTipsText(1);
        initDeliveryDialog();
        initRepeatPickUtil();
        // The voice prompt is skipped when no voice manager is available.
        if (null != getVoiceManager()) {
            getVoiceManager().speakMessage("扫绑灯条");
        }
        rfIdHelper.setCheckinMode(true);
        return mScanPanelLayout;
    }

    /**
     * 1: 扫RFID，2: 扫手机号，3: 扫运单
     */
    private void updateScanTipsText(int scanTipsType) {
        // getResources() needs an attached activity, so the call does nothing while the fragment
        // is detached.
        if (getActivity() == null) {
            return;
        }
        // Type 1 hides the OCR phone view and shows the header. Type 2 shows OCR and hides the
        // header. Type 3 shows both. Any other value changes no views and pushes this empty text.
        String tipText = "";
        if (scanTipsType == 1) {
            tipText = getResources().getString(R.string.please_rfid_scan_tips);
            showOcrPhoneView(false);
            ViewUtils.showHideView(headerView, true);
        } else if (scanTipsType == 2) {
            tipText = getResources().getString(R.string.practical_please_scan_phone_tips);
            showOcrPhoneView(true);
            ViewUtils.showHideView(headerView, false);
        } else if (scanTipsType == 3) {
            tipText = getResources().getString(R.string.practical_please_scan_tips);
            showOcrPhoneView(true);
            ViewUtils.showHideView(headerView, true);
        }
        // The same text goes to the base fragment's tip area and to the panel's own tip label.
        setScanTipsText(tipText);
        if (null != mScanPanelLayout) {
            mScanPanelLayout.updateScanTipsText(tipText);
        }
    }


    /**
     * Both helpers are created here and must exist before the listener below fires. Each dialog
     * outcome comes back as either a submit or a controller call.
     */
    private void initDeliveryDialog() {

        mSiteDialogHelper = new MixScanSiteDialogHelper();
        mDeliveryDialogUtil = new DeliveryDialogUtil(getActivity());
        mDeliveryDialogUtil.setListener(new DeliveryDialogUtil.IDeliveryDialogListener() {

            @Override
            public void onScanStateChanged(boolean handling) {
                reSetScanEnabled(handling);
            }

            @Override
            public void onSiteSelected(SiteModel siteModel) {
                // 处理站点选择回调
                if (siteModel.getNodeCode().equals(getController().getNodeCode())) {
                    // Choosing the site that is already set does nothing, so persons are not
                    // reloaded.
                    return;
                }
                // A new site resets the employee label to the default text, since the old employee
                // belonged to the old site. Persons for the new site are then reloaded in the
                // dialog's current mode.
                getController().updateSite(siteModel);
                mScanPanelLayout.setTopNodeName(siteModel.getNodeName());
                mScanPanelLayout.setTopEmployeeName(getString(R.string.practical_mix_scan_top_default_person));

                DeliveryPersonSelectDialog personSelectDialog = mDeliveryDialogUtil.getPersonSelectDialog();
                // When the remote business flag isClearSenderBeforeRequest is on, the person
                // dialog is emptied first, so it does not list the old site's people while the
                // reload runs.
                if (personSelectDialog != null && OrangeConfigHelper.getXnBizConfig().isClearSenderBeforeRequest()) {
                    personSelectDialog.onPersonsLoaded(null, 1,
                        false, "");
                }
                //强制加载一次
                getController().loadDeliveryData(mDeliveryDialogUtil.getMode());
            }

            @Override
            public void onPersonSelected(EmployeeItemModel employeeItemModel) {
                if (employeeItemModel == null) {
                    return;
                }
                // Once an employee is set, a missing pickup code type is asked for right away,
                // because beforeCheckSubmitCondition rejects any submit without one.
                getController().updateEmployee(employeeItemModel.getEmployeeId(), employeeItemModel.getEmployeeName());
                mScanPanelLayout.setTopEmployeeName(employeeItemModel.getEmployeeName());
                if (getController().getPickupModel() == null) {
                    showPickupCodeDialog(false);
                }
                getController().onEmployeeConfirmed(getActivity());
            }

            @Override
            public void onDoubtWaybillHandled(WaybillResultModel itemModel, boolean agree) {
                // Agreeing releases the doubtful waybill through the controller. Refusing treats
                // it as a normal success, which inserts and saves the row.
                if (agree) {
                    getController().releaseWaybill(itemModel);
                } else {
                    // 不放行-进入后续流程
                    onWaybillResultSuccess(itemModel);
                }
            }

            @Override
            public void onContinueInboundAllocation(WaybillResultModel itemModel) {
                // Resubmits the held waybill with its customer code as partnerCode and
                // customerLabel 1. It keeps the phone stored earlier in mReceiverPhone.
                realPostWaybillToServer(itemModel.getWaybillNo(), mReceiverPhone,
                    itemModel.getCustomerCode(), "auto", null, 1);
            }

            @Override
            public void onCustomerSelected(String waybill, CustomerItemModel customerItemModel) {
                // The chosen customer's code and model replace the default partnerCode null and
                // model "auto" for this resubmit.
                String customerCode = customerItemModel.getCode();
                String customerModel = customerItemModel.getModel();
                realPostWaybillToServer(waybill, mReceiverPhone, customerCode, customerModel, null, 0);
            }

            @Override
            public void onDeliveryDecision(String waybill, String phone, String code) {
                // Empty arguments fall back to the waybill and phone in progress. code is passed
                // on as the customerCode argument.
                postWaybillToServer(TextUtils.isEmpty(waybill) ? mWayBillNo : waybill,
                    TextUtils.isEmpty(phone) ? mReceiverPhone : phone, code);
            }

            @Override
            public void onDeliveryCanceled(String waybillNum, String code) {
                if (mActionListener != null) {
                    // Cancelling reports the code to the host as scanned without submitting it.
                    mActionListener.onCodeScanned(TextUtils.isEmpty(waybillNum) ? mWayBillNo : waybillNum, code);
                }
            }

            @Override
            public void onDeleteWaybill(WaybillResultModel model, int type, String message) {
                showXNLoadingDialog();
                getController().deleteWaybill(model, type, message);
            }

            @Override
            public void onManualInput(String waybillNum, String phone) {
                // A typed phone is kept for the next submit, and its source is recorded as manual.
                // A submit happens only when a waybill number was typed. Scanning is turned back
                // on in every case.
                if (!TextUtils.isEmpty(phone)) {
                    mReceiverPhone = phone;
                    setAutoManualMobileSrc();
                }
                if (!TextUtils.isEmpty(waybillNum)) {
                    getController().setManualInput(true);
                    postWaybillToServer(waybillNum, phone, null);
                }
                reSetScanEnabled(true);
            }

            @Override
            public void onInputComplete(CollectionPhoneParams params, WaybillResultModel itemModel, int inputType,
                long cost, boolean canBatch) {
                // The tip is reset before the null check, so a cancelled input still returns to
                // the RFID prompt.
                updateScanTipsText(1);
                if (params == null) {
                    return;
                }
                showXNLoadingDialog();
                getController().updateWaybillPhone(params, itemModel, canBatch);
                mActionListener.onScanFinished();
                // With canBatch false, the host also gets this waybill's phone and the input time
                // in cost.
                if (!canBatch) {
                    mActionListener.onCodeScannedWithTime(itemModel.getWaybillNo(),
                        params.getReceiverPhone(), cost);
                }
            }

            @Override
            public void onClearWaybill() {
                toggleFlashLight();
            }

            @Override
            public void onInputSkipped(WaybillResultModel model, long costTime) {
                updateScanTipsText(1);
                if (mActionListener != null) {
                    mActionListener.onScanFinished();
                    mActionListener.onCodeScannedWithTime(model.getWaybillNo(), "", costTime);
                }
            }

            @Override
            public void onUploadIncrementCancel(String tips, String recommendTips, String waybillNo, String customerCode) {
                if (getController() != null) {
                    // The abnormal waybill is reported, then the per-scan phone and RFID are
                    // cleared so the next scan starts from the RFID prompt.
                    getController().reportAbnormalWaybill(tips, recommendTips, waybillNo, customerCode);
                }
                updateScanTipsText(1);
                clearGlobalValue();
            }

            @Override
            public void onWaybillIntercept(WaybillResultModel itemModel, int model, boolean confirm) {

            }
        });
    }

    /**
     * The top options can be changed only while the list is empty (isValid). Confirm opens the
     * site dialog with the controller's default site and person. Reset reopens the person dialog,
     * and dismiss asks for a pickup code type.
     */
    private void initPanelTopView() {
        mScanPanelLayout.initScanPanelTopView(new IMixTopOptionCallback() {
            @Override
            public boolean isValid() {
                return getListSize() == 0;
            }

            @Override
            public void onLoadingChanged(boolean loading) {
                reSetScanEnabled(loading);
            }

            @Override
            public void onConfirm() {
                // 弹出选站点dialog
                MixSitePersonModel defaultModel = getController().getDefaultSitePerson();
                showMixScanSiteDialog(defaultModel);
            }

            @Override
            public void onReset() {
                // 选派件员（点击或多名派件员待选时）
                if (mDeliveryDialogUtil != null) {
                    mDeliveryDialogUtil.reshowPersonSelectDialog();
                }
            }

            @Override
            public void onDismiss() {
                showPickupCodeDialog(false);
            }

            @Override
            public void onVisibilityChanged(boolean newState) {
                // Scanning is turned back on for every visibility change. When newState is true, a
                // waiting repeat-pick dialog is shown.
                reSetScanEnabled(true);
                if (mRepeatPickCodeUtil != null && newState) {
                    mRepeatPickCodeUtil.showPendingDialog(getFragmentManager());
                }
            }

            @Override
            public void onPickupChosen(PickupModel selectModel, boolean selectStatus) {
                if (selectModel == null) {
                    return;
                }
                getController().setPickupModel(selectModel);
                // For auto-increment pickup types, the controller arranges a code with type 1.
                // Otherwise a confirmed selection tells the repeat-pick helper to confirm the
                // change for mWayBillNo.
                if (selectModel.isAutoIncreaseCode()) {
                    getController().arrangePickupCode(selectModel, 1);
                } else if (selectStatus && mRepeatPickCodeUtil != null) {
                    mRepeatPickCodeUtil.confirmChange(mWayBillNo);
                }
            }
        });
    }

    /**
     * Repeat-pick outcomes reset the controller's repeat type to 0 before scanning resumes or the
     * waybill is resubmitted.
     */
    private void initRepeatPickUtil() {
        mRepeatPickCodeUtil = new CollectionRepeatPickUtil();
        mRepeatPickCodeUtil.setListener(new CollectionRepeatPickUtil.IRepeatPickCodeListener() {
            @Override
            public void setInputEnabled(boolean enabled) {
                reSetScanEnabled(enabled);
            }

            @Override
            public void onChangeRequested() {
                showPickupCodeDialog(true);
            }

            @Override
            public void onCodeChanged(String code) {
                getController().setRepeatPickType(0);
                // Resubmits the new code, or the waybill in progress when code is empty. It uses
                // an empty phone and "PASS" as the customerCode argument.
                postWaybillToServer(TextUtils.isEmpty(code) ? mWayBillNo : code, "", "PASS");
            }

            @Override
            public void onModeChosen(int mode) {
                getController().setRepeatPickType(0);
                reSetScanEnabled(true);
            }

            @Override
            public void prepareChange() {
                // Arranges a new pickup code with type 2 for the current pickup model, then
                // scanning continues.
                getController().arrangePickupCode(getController().getPickupModel(), 2);
                reSetScanEnabled(true);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Loads site and person data in "PDA" mode when isPdaModeScanFlag is set, and in
        // "station_mobile" mode otherwise.
        getController().loadDeliveryData(isPdaModeScanFlag ? "PDA" : "station_mobile");
    }

    /**
     * The host listener receives scan, status and waybill events. Several callbacks use it without
     * a null check, so it needs to be set before scans arrive.
     */
    public void setActionListener(IDeliveryMixActionListener mActionListener) {
        this.mActionListener = mActionListener;
    }

    private void setAutoManualMobileSrc() {
        FragmentActivity fragmentActivity = getActivity();
        // Only a DeliveryMixScanActivity host records the phone source; other hosts are ignored.
        if (fragmentActivity instanceof DeliveryMixScanActivity) {
            DeliveryMixScanActivity activity = (DeliveryMixScanActivity) fragmentActivity;
            activity.recordPhoneSource(InputPhoneType.PHONE_FROM_MANUAL);
        }
    }

    /**
     * Called after list inserts, deletes, restores and clears. It recomputes the peek height
     * without forcing, turns the top chooser back on and reports the new count to the host.
     */
    private void onDataListChange() {
        updatePeekHeight(false);
        if (mScanPanelLayout != null) {
            mScanPanelLayout.enableTopChooser();
            if (mActionListener != null) {
                mActionListener.onStatusChanged(mScanPanelLayout.getCount());
            }
        }
    }

    /**
     * 更新面板额外高度
     */
    private void updatePeekHeight(boolean forceShow) {
        // Extra peek height is in dp: 18 with an empty list and 210 otherwise. forceShow, used
        // after an RFID is shown, raises the empty case to 78. For example, an empty list with
        // forceShow gives 78 dp, and a list with two rows gives 210 dp either way, before
        // conversion to pixels.
        int height = getListSize() == 0 ? 18 : 210;
        height = forceShow ? (getListSize() == 0 ? 78 : 210) : height;
        setExtraPeekHeight(XNSizeUtil.getFitPxFromDp(height));
    }

    public int getListSize() {
        // Returns 0 before the panel exists. The top option check, site switching by scan, pickup
        // reset and the back dialog all depend on this count.
        return mScanPanelLayout == null ? 0 : mScanPanelLayout.getListSize();
    }

    /**
     * 展示取件码dialog
     */
    public void showPickupCodeDialog(boolean change) {
        // Passes the controller's pickup model and node code. change is true only when the
        // repeat-pick helper asks to change the code.
        if (mScanPanelLayout == null) {
            return;
        }
        mScanPanelLayout.showMixScanPickDialog(getController().getPickupModel(),
            getController().getNodeCode(), change, getFragmentManager());
    }

    /**
     * 弹框-选择返回键之后操作
     */
    public void showBackSelectDialog() {
        if (mDeliveryDialogUtil != null) {
            // clean tells the back handler whether the list is empty; the back state comes from
            // the controller.
            boolean clean = getListSize() == 0;
            mDeliveryDialogUtil.handleBack(getController().getBackState(),
                clean, "collectScan");
        }
    }

    private void showMixScanSiteDialog(MixSitePersonModel defaultModel) {
        // The picker opens only for a live activity. Scanning stays blocked until a choice or a
        // cancel.
        if (mSiteDialogHelper != null && getActivity() != null && !getActivity().isFinishing()) {
            reSetScanEnabled(false);
            mSiteDialogHelper.showSiteSelectDialog(getChildFragmentManager(), defaultModel, true, new IMixSiteCallback() {
                @Override
                public void onPersonSelected(MixSitePersonModel selectModel) {
                    // Picking the site that is already set changes nothing.
                    if (selectModel.getNodeCode().equals(getController().getNodeCode())) {
                        return;
                    }
                    SiteModel siteModel = mSiteDialogHelper.toSiteModel(selectModel);
                    getController().updateSite(siteModel);
                    // With no employee chosen, an auto-site code only sets the auto node name and
                    // asks for a pickup type if none is set, while a normal site clears the
                    // employee label and reloads persons. With an employee chosen, both labels are
                    // set and the employee is stored in the controller.
                    if (TextUtils.isEmpty(selectModel.getEmployeeId())) {
                        if (MixSitePersonModel.isAutoSideCode(selectModel.getNodeCode())) {
                            mScanPanelLayout.setAutoNodeName(selectModel.getNodeName());
                            if (getController().getPickupModel() == null) {
                                showPickupCodeDialog(false);
                            }
                        } else {
                            mScanPanelLayout.setTopNodeName(selectModel.getNodeName());
                            updateEmployeeName("");
                        }
                    } else {
                        mScanPanelLayout.setTopNodeName(selectModel.getNodeName());
                        updateEmployeeName(selectModel.getEmployeeName());

                        getController().updateEmployee(selectModel.getEmployeeId(), selectModel.getEmployeeName());
                        if (getController().getPickupModel() == null) {
                            showPickupCodeDialog(false);
                        }
                    }
                }

                @Override
                public void onCancel() {
                    reSetScanEnabled(true);
                }
            });
        }
    }

    private void updateEmployeeName(String name) {
        // A non-empty name sets the label and confirms the employee with the controller. An empty
        // name shows the default label, may clear the person dialog under the same config flag as
        // onSiteSelected, and reloads persons in the dialog's current mode.
        if (!TextUtils.isEmpty(name)) {
            mScanPanelLayout.setTopEmployeeName(name);
            getController().onEmployeeConfirmed(getActivity());
        } else {
            mScanPanelLayout.setTopEmployeeName(getString(R.string.practical_mix_scan_top_default_person));
            DeliveryPersonSelectDialog personSelectDialog = mDeliveryDialogUtil.getPersonSelectDialog();
            if (personSelectDialog != null && OrangeConfigHelper.getXnBizConfig().isClearSenderBeforeRequest()) {
                personSelectDialog.onPersonsLoaded(null, 1,
                    false, "");
            }
            getController().loadDeliveryData(mDeliveryDialogUtil.getMode());
        }
    }


    public void dismissInputDialog() {
        if (null != mDeliveryDialogUtil) {
            mDeliveryDialogUtil.dismissInputScanDialog();
        }
    }

    public void handleScanSiteEmployeeCode(String code) {
        // Site and employee can be switched by scan only while the list is empty. Otherwise
        // scanning resumes and the code is ignored.
        if (getListSize() != 0) {
            XNToast.show("右滑上传后才可切换站点和派件员");
            reSetScanEnabled(true);
            return;
        }
        getController().verifyNodeEmployeeCode(code);
    }

    public void handleRFID(String code, String content) {
        // Outside auto-match mode the controller checks the RFID. In auto-match mode the RFID is
        // bound locally at once: stored, announced, shown with the given content, the tip switched
        // to the waybill prompt (type 3), and the peek height forced.
        if (!getController().isAutoMatchMode()) {
            getController().checkRfid(code);
        } else {
            rfIdHelper.setCurrentRfid(code);
            getVoiceManager().playRfid();
            mScanPanelLayout.setScanRfIdContent(content);
            updateScanTipsText(3);
            updatePeekHeight(true);
        }
    }

    @Override
    public void onRFIDRepeat(String rfid, String waybillNo, String code) {
        // An empty rfid is ignored. Otherwise the shown RFID is cleared and the repeat dialog
        // offers to unbind it, using the reported waybillNo and code.
        if (TextUtils.isEmpty(rfid)) {
            return;
        }
        mScanPanelLayout.setScanRfIdContent("");
        rfIdHelper.showRfidRepeatDialog(getActivity(), getVoiceManager(), new CommonBottomDialog.CommonBottomDialogListener() {
            @Override
            public void onRightClick() {
                // 选择解绑
                getController().unbindRfid(null,
                    waybillNo, code);
            }

            @Override
            public void onDialogDismiss() {
                // Dismissing, whether or not unbind was chosen, resumes scanning at the RFID
                // prompt.
                reSetScanEnabled(true);
                updateScanTipsText(1);
            }
        });
    }

    /**
     * 服务端校验不通过
     *
     * @param message 异常信息
     */
    @Override
    public void cannotUseRFID(String message) {
        // The rejected RFID is removed from the panel before the helper shows the server message.
        mScanPanelLayout.setScanRfIdContent("");
        rfIdHelper.showRfidUnusableDialog(getActivity(), getVoiceManager(), message);
    }

    @Override
    public void onRfidCheckResult(IotLightInfoModel infoModel, String rfidNo) {
        // Popup results ask the user first and bind only on confirm. Non-popup results bind
        // directly unless intercepted. The label uses the last four characters of rfidNo; for
        // example, an rfidNo ending in 1234 passes "1234" into R.string.scan_rfid_text.
        if (infoModel != null && infoModel.isPopup()) {
            if (mCheckRfidWarnDialog == null) {
                mCheckRfidWarnDialog = new CheckRfidWarnDialog();
            }
            mCheckRfidWarnDialog.init(infoModel.rfidCheckIntercept(), infoModel.getPopUpTitle(), infoModel.getRichTxt(), new CheckRfidWarnDialog.Listener() {
                @Override
                public void onCancel() {
                    reSetScanEnabled(true);
                    // Cancelling clears the per-scan RFID and phone, so another RFID has to be
                    // scanned.
                    clearGlobalValue();
                }

                @Override
                public void onConfirm() {
                    // 点击继续操作，继续流程
                    reSetScanEnabled(true);
                    String rfidContent = getString(R.string.scan_rfid_text, rfidNo.substring(rfidNo.length() - 4));
                    rfIdHelper.setCurrentRfid(rfidNo);
                    getVoiceManager().playRfid();
                    mScanPanelLayout.setScanRfIdContent(rfidContent);
                    updateScanTipsText(3);
                    updatePeekHeight(true);
                }
            });
            mCheckRfidWarnDialog.show(getChildFragmentManager(), null);

            // The result's voice prompt, if it has one, plays while the dialog is open.
            if (!TextUtils.isEmpty(infoModel.getVoice())) {
                getVoiceManager().speakMessage(infoModel.getVoice());
            }
        } else {
            reSetScanEnabled(true);
            // An intercepting result without a popup plays its voice and toast, then drops the
            // RFID. Scanning was already turned back on just above, for both branches.
            if (infoModel != null && infoModel.rfidCheckIntercept()) {
                // 拦截
                this.checkRfidVoiceTip(infoModel, rfidNo);
                clearGlobalValue();
                return;
            }
            // 正常流程
            String rfidContent = getString(R.string.scan_rfid_text, rfidNo.substring(rfidNo.length() - 4));
            rfIdHelper.setCurrentRfid(rfidNo);
            getVoiceManager().playRfid();
            mScanPanelLayout.setScanRfIdContent(rfidContent);
            updateScanTipsText(3);
            updatePeekHeight(true);
            // Strong check 1 still binds the RFID but also plays the result's voice and toast.
            if (infoModel != null && infoModel.getStrongCheck() == 1) {
                checkRfidVoiceTip(infoModel, rfidNo);
            }
        }
    }

    /**
     * Voice and toast are both optional, and each plays only when non-empty. The toast is titled
     * with rfidNo.
     */
    private void checkRfidVoiceTip(IotLightInfoModel infoModel, String rfidNo) {
        if (infoModel == null) {
            return;
        }
        if (!TextUtils.isEmpty(infoModel.getVoice())) {
            getVoiceManager().speakMessage(infoModel.getVoice());
        }
        if (!TextUtils.isEmpty(infoModel.getToast())) {
            CustomToast.showNewTopToast(rfidNo, infoModel.getToast(), 0);
        }
    }

    @Override
    public void onGetBarCode(@NonNull String code) {
        // The controller sees the raw barcode first. The code then goes through the normal submit
        // gate with an empty phone and no customer code.
        getController().handleBarcode(getActivity(), code);
        postWaybillToServer(code);
    }

    public void postWaybillToServer(String waybill) {
        postWaybillToServer(waybill, "", null);
    }

    private void postWaybillToServer(String waybillNo, String phone, String customerCode) {
        // Default submit: partnerCode null, model "auto", customerLabel 0.
        realPostWaybillToServer(waybillNo, phone, null, "auto", customerCode, 0);
    }

    private void realPostWaybillToServer(String waybillNo, String phone, String partnerCode,
                                         String model, String customerCode, int customerLabel) {
        //请求服务端接口
        if (beforeCheckSubmitCondition(waybillNo)) {
            // The waybill is recorded as in progress only after every gate passes. The dialog
            // helper is marked finish-pending before the request goes out.
            mDeliveryDialogUtil.setFinishPending(true);
            mWayBillNo = waybillNo;
            // Scanning is blocked until a result arrives only in scan mode 0; other modes keep
            // taking scans.
            if (getController().getScanMode() == 0) {
                reSetScanEnabled(false);
            }
            // The phone source comes from the pickup model and whether phone recognition is on.
            // The repeat-jump flag and the current list count are sent with the request.
            int phoneSource = getSwitchPhone(getController().getPickupModel(),
                isDistinguishPhone());
            boolean repeatJumpPickup = mRepeatPickCodeUtil != null && mRepeatPickCodeUtil.isJumping();
            // The RFID bound to this waybill is looked up from the helper at submit time.
            getController().submitWaybill(waybillNo, rfIdHelper.getBoundRfid(waybillNo),
                partnerCode, model, repeatJumpPickup, phone, customerCode,
                phoneSource, mScanPanelLayout.getCount(), customerLabel);
        }
    }

    private boolean beforeCheckSubmitCondition(String code) {
        // Gates run in order, and the first failure stops the submit. The gates are: balance
        // (skipped in auto-match mode), a chosen site and employee, an RFID available for this
        // code, and a set pickup code type. The first three turn scanning back on; the last opens
        // the pickup dialog instead.
        if (!getController().hasBalance() && !getController().isAutoMatchMode()) {
            getVoiceManager().playError();
            CustomToast.showNewTopToast(code, "余额不足无法扫描，请充值或切换站点重试",
                0);
            reSetScanEnabled(true);
            return false;
        }
        if (getController().isSiteEmployeeEmpty()) {
            XNToast.show("没有选择站点和派件员");
            getVoiceManager().playError();
            reSetScanEnabled(true);
            return false;
        }
        // Fails when the helper has no usable RFID for this code, and a voice prompt asks for the
        // RFID first.
        if (!rfIdHelper.checkRfidAvailable(code)) {
            getVoiceManager().playRfidFirst();
            reSetScanEnabled(true);
            XNLog.e(TAG, "亮灯rfId校验不通过");
            return false;
        }
        if (getController().getPickupModel() == null) {
            getVoiceManager().playError();
            CustomToast.showNewTopToast(code, "设置取件码类型", 0);
            showPickupCodeDialog(false);
            return false;
        }
        return true;
    }


    /**
     * 点击，底部键盘的输入按钮
     */
    @Override
    public void onInputBtnClick() {
        // Manual input is offered only when the host allows scanning. The host activity's scan
        // flag is raised according to its base type, then the blank input dialog opens.
        if (mActionListener != null && mActionListener.canScan()) {
            Activity activity = getActivity();
            if (activity instanceof BaseScanActivity) {
                ((BaseScanActivity) activity).setStatEnabled(true);
            } else if (activity instanceof BasePdaActivity) {
                ((BasePdaActivity) activity).setScanFlag(true);
            }
            reSetScanEnabled(false);
            editPhoneFragment(-1, false, false);
        }
    }

    /**
     * 弹出手机号码输入框
     *
     * @param index 列表中的位置，小于0时新增一条
     */
    public void editPhoneFragment(int index, boolean phoneChange, boolean phoneEdit) {
        WaybillResultModel scanItemModel;
        // A negative index opens an empty model for a new manual entry and leaves the tip
        // unchanged. An index past the list end resumes scanning and opens nothing; for example,
        // index 3 with 3 rows returns early.
        if (index < 0) {
            //手动新增一条类型
            scanItemModel = new WaybillResultModel();
        } else {
            if (index >= getListSize()) {
                //未找到运单要挂载的item
                reSetScanEnabled(true);
                return;
            }
            scanItemModel = mScanPanelLayout.getCollectListItem(index);
            // For an existing row, the tip shows the phone prompt (type 2) only when phoneEdit is
            // set.
            updateScanTipsText(phoneEdit ? 2 : 1);
        }
        if (mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.showInputScanDialog(scanItemModel, index, phoneChange,
                phoneEdit, "deliverMixScan", 1);
        }
    }

    /**
     * 修改客户手机号或客户编码
     *
     * @param code            单号code
     */
    public void changePhoneOrCustomerCode(String code, @NonNull RecognizeResult ocrParams, long cost) {
        // OCR results are ignored when the code matches no row in the panel.
        WaybillResultModel itemModel = mScanPanelLayout.getItemModelByBarcode(code);
        if (itemModel == null) {
            return;
        }
        String waybillNo = itemModel.getWaybillNo();
        String receiverPhone = ocrParams.getReceiverPhone();
        String phoneTailNum = ocrParams.getPhoneTailNum();
        // The source enum's name is stored as the row's mobile source, and a phone match also sets
        // the source tag.
        String mobileSrc = ocrParams.getSource().name();
        itemModel.setMobileSrc(mobileSrc);
        if (ocrParams.isPhoneMatchSuccess()) {
            itemModel.setMobileSrcTag("客户中心");
        }
        // Virtual numbers and manual phones skip shelf matching. Otherwise the shelf is matched
        // with the tail number if present, else the full phone, and the phone is spoken when no
        // shelf is found.
        if (ocrParams.isVirtualNumSelect()
            || TextUtils.equals(mobileSrc, InputPhoneType.PHONE_FROM_MANUAL.name())) {
            XNLog.i(TAG, "虚拟号或手动输入:" + code);
        } else {
            String districtContent = getController().matchShelfContent(itemModel,
                TextUtils.isEmpty(phoneTailNum) ? ocrParams.getReceiverPhone() : phoneTailNum);
            if (TextUtils.isEmpty(districtContent)) {
                getVoiceManager().speakMessage(ocrParams.getReceiverPhone());
            }
        }

        CollectionPhoneParams inputParams = null;
        // Only local OCR sources reuse the parameters the input dialog collected for this waybill;
        // other sources pass null.
        if (ocrParams.isLocalOcrSource()) {
            inputParams = mDeliveryDialogUtil.getCollectionParams(waybillNo);
        }
        getController().updateRecognizedPhone(inputParams, itemModel, ocrParams, cost);
        mActionListener.onCodeScanned(waybillNo, receiverPhone);
    }

    /**
     * 删除列表第一条低质量运单
     */
    public void deleteLowQualityWaybill() {
        // Removes row 0 with delete type 0 and the reason "low quality".
        WaybillResultModel itemModel = mScanPanelLayout.getCollectListItem(0);
        getController().deleteWaybill(itemModel, 0, "low quality");
    }

    @Override
    public Activity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public VoiceManager getXNVoiceManager() {
        return getVoiceManager();
    }

    @Override
    public void reSetScanEnabled(boolean enabled) {
        // Every scan enable or disable in this class passes through here to the base
        // setScanEnabled.
        setScanEnabled(enabled);
    }

    @Override
    public void onOperateDBList(List<WaybillResultModel> modelList, DeliveryMixScanContext mixScanContext) {
        // If the context reports a changed union code and restored rows exist, the user is told to
        // upload first and the controller's site is cleared.
        boolean hint = mixScanContext != null && mixScanContext.isScUnionCodeChanged();
        if (hint && modelList != null && modelList.size() > 0) {
            XNToast.show("共配中心切换了，请右滑后再操作!");
            getController().updateSite((SiteModel) null);
        }

        mScanPanelLayout.updateTopOptionInfo(mixScanContext);
        // A restored site and employee without a pickup type prompts for one before the rows are
        // shown.
        boolean isShowTempPickCodeDialog = !TextUtils.isEmpty(getController().getNodeName())
            && !TextUtils.isEmpty(getController().getEmployeeName()) && getController().getPickupModel() == null;
        if (isShowTempPickCodeDialog) {
            showPickupCodeDialog(false);
        }
        mScanPanelLayout.insertWaybillListToAdapter(modelList);
        onDataListChange();
        // The controller is told only after the rows are in the adapter and the count is
        // refreshed.
        getController().onListRestored();
    }

    @Override
    public void onNodeEmployeeVerify(boolean success, String message) {
        // Scanning resumes whatever the outcome. The panel shows the result with the controller's
        // current node and employee names.
        reSetScanEnabled(true);
        if (success) {
            getController().onEmployeeConfirmed(getActivity());
        }
        if (mScanPanelLayout != null) {
            mScanPanelLayout.updateScanNodeEmployeeResult(success, message,
                getController().getNodeName(), getController().getEmployeeName(), getVoiceManager());
        }
    }

    @Override
    public void onSiteListResult(List<SiteModel> siteList, String errorMsg) {
        // The site list is cached for the picker even in auto-match mode, where the panel summary
        // is not updated.
        if (null != mSiteDialogHelper) {
            mSiteDialogHelper.setSiteList(siteList);
        }
        if (mScanPanelLayout != null) {
            if (getController().isAutoMatchMode()) {
                return;
            }
            // A null list counts as 0 sites.
            int count = siteList == null ? 0 : siteList.size();
            mScanPanelLayout.updateDeliverySiteList(getController().getNodeName(), count, errorMsg);
        }
    }

    @Override
    public void onNewMixSiteResult(MixSiteDefaultModel defaultModel) {
        if (null != mSiteDialogHelper) {
            mSiteDialogHelper.setDefaultModel(defaultModel);
        }
    }

    @Override
    public void onNeedChoicePostman(WaybillResultModel itemModel, TreeMap<String, Object> params,
                                    String message, boolean switchMode) {
        // The person list needs the row's match depart ID. If the ID, the helper or the row is
        // missing, the scan is reported as error "-1".
        if (mSiteDialogHelper == null || itemModel == null
            || TextUtils.isEmpty(itemModel.getMatchDepartId())) {
            onOtherScanErrorResult(itemModel, "-1", "无有效站点departId");
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            XNToast.show(message);
            getVoiceManager().playError();
        }
        XNLog.i(TAG, switchMode ? "自动切换：列表修改派件人" : "自动切换：扫描选择派件人");
        reSetScanEnabled(false);
        mSiteDialogHelper.showPersonSelectDialog(getActivity(),
            itemModel.getMatchDepartId(), "", new DeliveryPersonSelectDialog.ISelectListener() {
                @Override
                public void onPersonSelected(EmployeeItemModel employeeItemModel) {
                    // switchMode edits an existing row. The site stashed by
                    // onNeedChoiceSiteAndPostman, if any, is combined with the chosen person, and
                    // the stash is then cleared.
                    if (switchMode) {
                        MixSitePersonModel model = new MixSitePersonModel();
                        if (mSelectSitePersonModel != null) {
                            model.setNodeCode(mSelectSitePersonModel.getNodeCode());
                            model.setNodeName(mSelectSitePersonModel.getNodeName());
                            model.setDepartId(mSelectSitePersonModel.getDepartId());
                            // 清空之前数据
                            mSelectSitePersonModel = null;
                        }
                        model.setEmployeeId(employeeItemModel.getEmployeeId());
                        model.setEmployeeName(employeeItemModel.getEmployeeName());
                        showXNLoadingDialog();
                        getController().changeWaybillSitePerson(itemModel, model);
                    } else {
                        if (params != null) {
                            // For a resubmit, the union code prefers the row's match union code,
                            // then the stashed site's node code, then empty. For example, an empty
                            // row union code and a stashed node N1 give N1.
                            String unionCode = mSelectSitePersonModel == null ? "" : mSelectSitePersonModel.getNodeCode();
                            unionCode = TextUtils.isEmpty(itemModel.getMatchUnionCode())
                                ? unionCode : itemModel.getMatchUnionCode();
                            params.put("unionCode", unionCode);
                            params.put("postmanId", employeeItemModel.getEmployeeId());
                        }
                        getController().resubmitWithParams(params);
                    }
                }

                @Override
                public void onDismissed() {
                    // Closing the person dialog, after a choice or without one, turns scanning
                    // back on.
                    reSetScanEnabled(true);
                }
            });
    }

    @Override
    public void onNeedChoiceSiteAndPostman(WaybillResultModel itemModel, TreeMap<String, Object> params,
                                           String message, boolean switchMode) {
        if (mSiteDialogHelper == null || itemModel == null) {
            onOtherScanErrorResult(itemModel, "-1", "无有效数据");
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            XNToast.show(message);
            getVoiceManager().playError();
        }
        XNLog.i(TAG, switchMode ? "自动切换：列表修改站点+派件人" : "自动切换：扫描选择站点+派件人");
        reSetScanEnabled(false);
        MixSitePersonModel personDefaultModel = null;
        // Only switchMode preselects the row's current site and person in the picker.
        if (switchMode) {
            personDefaultModel = mSiteDialogHelper.toPersonModel(itemModel);
        }
        mSiteDialogHelper.showSiteSelectDialog(getChildFragmentManager(), personDefaultModel,
            false, new IMixSiteCallback() {
                @Override
                public void onPersonSelected(MixSitePersonModel selectModel) {
                    // In a scan flow, a chosen site also updates the controller's union code.
                    if (!TextUtils.isEmpty(selectModel.getNodeCode()) && !switchMode) {
                        getController().updateUnionCode(selectModel.getNodeCode());
                    }

                    // With an employee, the choice is applied at once. Without one, the site is
                    // stashed, its depart ID is copied to the row, and the person-only picker
                    // takes over with no message.
                    if (!TextUtils.isEmpty(selectModel.getEmployeeId())) {
                        // 站点+派件人选择完成
                        if (switchMode) {
                            showXNLoadingDialog();
                            getController().changeWaybillSitePerson(itemModel, selectModel);
                        } else {
                            if (params != null) {
                                params.put("unionCode", selectModel.getNodeCode());
                                params.put("postmanId", selectModel.getEmployeeId());
                            }
                            getController().resubmitWithParams(params);
                        }
                    } else {
                        // 未选派件员，跳转到单独选择派件员
                        mSelectSitePersonModel = selectModel;
                        itemModel.setMatchDepartId(selectModel.getDepartId());
                        onNeedChoicePostman(itemModel, params, "", switchMode);
                    }
                }

                @Override
                public void onCancel() {
                    reSetScanEnabled(true);
                }
            });
    }

    @Override
    public void onDeliverPersonResult(DeliveryPersonModel model, String errorMsg) {
        if (mDeliveryDialogUtil != null) {
            // The dialog helper gets the person list together with the controller's current
            // employee ID and name.
            mDeliveryDialogUtil.showPersonSelectDialog(model, getController().getEmployeeId(),
                getController().getEmployeeName());
        }
        int count = model == null || model.getEmployeeInfoList() == null
            ? 0 : model.getEmployeeInfoList().size();
        // A null model or list counts as 0. Exactly one employee is confirmed with the controller
        // without user choice.
        if (count == 1) {
            getController().onEmployeeConfirmed(getActivity());
        }
        if (mScanPanelLayout != null && !getController().isAutoMatchMode()) {
            mScanPanelLayout.updateDeliveryEmployeeList(getController().getEmployeeName(), count, errorMsg);
        }
    }

    @Override
    public void onHandleApiSuccess(WaybillResultModel itemModel) {
        if (mActionListener != null) {
            mActionListener.onWaybillSelected(itemModel);
        }
        if (mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.resetState();
        }
    }

    @Override
    public void onChoiceCustomer(WaybillResultModel itemModel) {
        if (mDeliveryDialogUtil != null) {
            // A result without a waybill number is filled with the waybill in progress before the
            // customer dialog opens.
            if (TextUtils.isEmpty(itemModel.getWaybillNo())) {
                itemModel.setWaybillNo(mWayBillNo);
            }
            mDeliveryDialogUtil.showChoiceCustomerDialog(itemModel, getVoiceManager());
        }
    }

    @Override
    public void onWaybillResultSuccess(@NonNull WaybillResultModel itemModel) {
        // In auto-match mode with a matched union name, the node name is spoken and the shelf
        // announcement is delayed 500 ms. Otherwise the courier voice plays only when no shelf
        // matched, and no delay is used.
        String shelfContent = getController().matchShelfContent(itemModel, itemModel.getReceiverPhone());
        boolean isDelay = true;
        if (getController().isAutoMatchMode() && !TextUtils.isEmpty(itemModel.getMatchUnionName())) {
            String nodeName = OperateCommonUtil.handleNodeName(itemModel.getMatchUnionName());
            getVoiceManager().speakMessage(nodeName);
        } else {
            if (TextUtils.isEmpty(shelfContent)) {
                getVoiceManager().playByCourierCode(itemModel.getCustomerCode());
            }
            isDelay = false;
        }

        // The row is inserted and saved before the host and image handling run.
        updateScanPanelUI(itemModel);
        if (mActionListener != null) {
            mActionListener.onWaybillRemoved(itemModel);
            XNLog.i(TAG, "SUCCESS-处理图片");

            getController().handleWaybillImage(getActivity(), itemModel);
            VirtualNumMarkManager.checkWaybillPlatformAndMarkVirtual(getActivity(), itemModel);
        }
        // The receiver voice is used when no shelf matched or OCR is still needed; otherwise the
        // shelf is announced.
        if (TextUtils.isEmpty(shelfContent) || itemModel.isNeedOpenOcr()) {
            getController().playReceiverVoice(itemModel, getVoiceManager(),
                itemModel.filterPlayVirtualVoice());
        } else {
            playShelfVolume(shelfContent, isDelay);
        }
        // Per-scan phone and RFID are cleared, and the tip was already reset to the RFID prompt in
        // updateScanPanelUI.
        clearGlobalValue();
    }

    //延迟播放货架区号
    private void playShelfVolume(String shelfContent, boolean isDelay) {
        // Announces and toasts the shelf after the delay. The toast shows the text before the
        // first 区; for example, "A3区12" shows "A3".
        if (mRootView != null && !TextUtils.isEmpty(shelfContent)) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getVoiceManager().broadcastDistrict(shelfContent);
                    CustomToast.showVeryBigClassicToast(
                        shelfContent.substring(0, shelfContent.indexOf("区")), "区");
                }
            }, isDelay ? 500 : 0);
        }
    }

    private void updateScanPanelUI(WaybillResultModel itemModel) {
        // The row's start code is parsed to an int and passed to the controller along with the
        // panel.
        int startCode = ParseUtils.parseInt(itemModel.getStartCode());
        getController().updateStartCode(mScanPanelLayout, startCode);
        // Rows that have a phone get the host's site code as their mobile source.
        if (!TextUtils.isEmpty(itemModel.getReceiverPhone())) {
            itemModel.setMobileSrc(mActionListener.getSiteCode());
        }
        updateScanTipsText(1);
        mScanPanelLayout.insertWaybillToAdapter(itemModel);
        onDataListChange();
        getController().saveWaybill(itemModel);
    }

    /**
     * 每次扫码结束后或者取消扫码后，清除本次运单的临时参数
     */
    private void clearGlobalValue() {
        // mWayBillNo is kept, because later error and dialog callbacks fall back to it.
        mReceiverPhone = "";
        if (mScanPanelLayout != null) {
            rfIdHelper.clearCurrentRfid();
            mScanPanelLayout.setScanRfIdContent("");
        }
    }

    @Override
    public void onShowInteraction(WaybillResultModel itemModel, String content, String cancel) {
        if (mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.showDeliveryErrorDialog(getVoiceManager(),
                itemModel, content, cancel);
        }
    }

    @Override
    public void onShowRiskBillDialog(WaybillResultModel itemModel, String message) {
        if (mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.showRiskBillDialog(getVoiceManager(), message);
        }
    }

    @Override
    public void onShowScanAllocationErrorTips(boolean waybillLimit, String scanLimitMessage) {
        if (waybillLimit) {
            // The voice plays 600 ms later on the main thread; the toast shows at once in both
            // cases.
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    getVoiceManager().playDeliveryAllocationError();
                }
            }, 600, TimeUnit.MILLISECONDS);

        }

        CustomToast.showUnifiedToast(scanLimitMessage);
    }

    @Override
    public void onShowScanAllocationErrorDialog(boolean popDialog, WaybillResultModel itemModel) {
        if (itemModel == null) {
            return;
        }
        if (popDialog) {
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    getVoiceManager().playDeliveryAllocationError();
                }
            }, 600, TimeUnit.MILLISECONDS);
        }
        // The inbound allocation dialog needs the row's window object. An empty title gets a
        // default question.
        if (mDeliveryDialogUtil != null && itemModel.getWindowObjectVO() != null) {
            String title = itemModel.getWindowObjectVO().getWindowTitle();
            boolean showIntercept = itemModel.getWindowObjectVO().isIntercept();
            if (TextUtils.isEmpty(title)) {
                title = "疑似错分，是否确定入库？";
            }
            mDeliveryDialogUtil.showInboundAllocationDialog(showIntercept, title, "", itemModel);
        }
    }

    @Override
    public void onInterceptSuccess(WaybillResultModel itemModel, String message) {
        //拦截成功提示弹窗
        if (itemModel == null) {
            return;
        }
        // Intercept success plays its voice and shows the message in an error dialog with the
        // fixed code XNP-5019. It then reports the scan to the host and clears per-scan state.
        getVoiceManager().playInterceptSuccess();
        if (mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.showScanErrorDialog("XNP-5019", message, itemModel.getWaybillNo());
        }
        mActionListener.onCodeScanned(itemModel.getWaybillNo(), itemModel.getReceiverPhone());
        clearGlobalValue();
    }

    @Override
    public void onCollectRepeatDelivery(WaybillResultModel itemModel, String customerCode) {
        if (mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.showCollectRepeatDialog(getVoiceManager(), itemModel, customerCode);
        }
    }

    @Override
    public void showDoubtWaybillDialog(WaybillResultModel itemModel) {
        if (mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.showDoubtWaybillDialog(itemModel, getVoiceManager(), "deliverMixScan");
        }
    }

    @Override
    public void onOtherScanErrorResult(WaybillResultModel itemModel, String errorCode, String message) {
        //展示详细的错误信息
        if ("XNP-5001".equalsIgnoreCase(errorCode)) {
            // XNP-5001 plays the again-error voice; any other code plays the generic error.
            getVoiceManager().playAgainError();
        } else {
            getVoiceManager().playError();
        }
        updateScanTipsText(1);
        // The toast names the row's waybill, or the one in progress when the row is null or has
        // none. The host is told only when a row exists.
        String showWaybillNo = itemModel != null && !TextUtils.isEmpty(itemModel.getWaybillNo()) ? itemModel.getWaybillNo() : mWayBillNo;
        OperateDialogHelper.showOperateTopToast(showWaybillNo, message, 0);
        if (itemModel != null) {
            mActionListener.onCodeScanned(showWaybillNo, itemModel.getReceiverPhone());
        }
        reSetScanEnabled(true);

        //清除全局变量
        clearGlobalValue();
    }

    @Override
    public void onDeleteOrderResult(int position, String code, String message) {
        // Scanning resumes and loading hides before the bounds check, so every outcome unblocks
        // the screen.
        reSetScanEnabled(true);
        hideXNLoadingDialog();
        int listSize = getListSize();
        // A position past the list end is logged and ignored.
        if (position >= listSize) {
            XNLog.e(TAG, "代收入库 没有可以删除的运单:" + position + " 列表size:" + listSize);
            return;
        }
        // Only codes 40 and XNP-8033 remove the row locally, first from the controller and then
        // from the adapter. XNP-8033 shows the server message, 40 a fixed success toast, and other
        // codes only the message.
        if ("40".equals(code) || "XNP-8033".equals(code)) {
            WaybillResultModel itemModel = mScanPanelLayout.getCollectListItem(position);
            getController().removeWaybill(itemModel);
            mScanPanelLayout.deleteWaybillFromAdapter(position);
            // The list-change refresh runs after every delete so that the listener gets the new
            // count.
            onDataListChange();
            if ("XNP-8033".equals(code)) {
                XNToast.show(message);
            } else {
                XNToast.show("删除成功");
            }
        } else {
            XNToast.show(message);
        }
    }

    @Override
    public void showSimpleIncrementDialog(WaybillResultModel model) {
        if (mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.showIncrementReminder(model);
        }
    }

    @Override
    public void showCustomerLabels(String labelMsg) {
        if (mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.showKnowDialog("全部客户标签", labelMsg, "好的");
        }
    }

    @Override
    public void notifyItemChanged(WaybillResultModel itemModel) {
        if (itemModel != null && mScanPanelLayout != null) {
            // The row is found by waybill number in the adapter list. Its receiver voice replays
            // when it is flagged as new.
            int index = OperateCommonUtil.getListPosition(mScanPanelLayout.getAdapterList(),
                itemModel.getWaybillNo());
            if (itemModel.isNewReceiverVoice()) {
                //播报
                getController().playReceiverVoice(itemModel, getVoiceManager(), false);
            }
            mScanPanelLayout.notifyItemChanged(index);
        }
    }

    @Override
    public void phoneCustomer(UpdatePhoneModel phoneModel, PhoneCustomerChangeModel changeModel,
                              String code, String message) {
        // Loading, tips and scanning are reset before the null check, so a failed update still
        // unblocks the screen.
        hideXNLoadingDialog();
        updateScanTipsText(1);

        if (mActionListener != null) {
            mActionListener.onScanFinished();
        }
        reSetScanEnabled(true);
        if (changeModel == null) {
            XNLog.e(TAG, "changeModel为空");
            XNToast.show(message);
            return;
        }
        // A null phoneModel yields empty strings here.
        String waybillNum = phoneModel == null ? "" : phoneModel.getWaybillNo();
        String accuratePhone = phoneModel == null ? "" : phoneModel.getReceiverPhone();
        String customerCode = phoneModel == null ? "" : phoneModel.getChangeCustomerCode();
        String latestPhone = phoneModel == null ? "" : phoneModel.getPhoneTailNum();
        // Both the row and its adapter position must be found; -1 means no row has that number.
        WaybillResultModel itemModel = mScanPanelLayout.getItemModelByBarcode(waybillNum);
        int position = OperateCommonUtil.getListPosition(mScanPanelLayout.getAdapterList(),
            waybillNum);
        if (itemModel == null || position == -1) {
            XNLog.i(TAG, "单号获取model为空:" + waybillNum);
            return;
        }

        // 手机号匹配成功，播报货架区号
        String districtContent = getController().matchShelfContent(itemModel,
            TextUtils.isEmpty(latestPhone) ? accuratePhone : latestPhone);
        // When the district matched, it is announced and toasted at once, with the toast text cut
        // at the first 区.
        if (!TextUtils.isEmpty(districtContent)) {
            getVoiceManager().broadcastDistrict(districtContent);
            CustomToast.showVeryBigClassicToast(
                districtContent.substring(0, districtContent.indexOf("区")), "区");
        }

        String pickupCode;
        // Name, cornet number, privacy and the new-voice flag are copied from the change result
        // before the code-specific updates.
        if (phoneModel != null && phoneModel.isModifyReceiverName()) {
            itemModel.setReceiverName(phoneModel.getReceiverName());
        }
        //handle modify mCornetNum
        itemModel.setCornetNum(changeModel.getCornetNum());
        itemModel.setPrivacy(changeModel.getPrivacy());
        boolean needPlayVoice = changeModel.isNewReceiverVoice();
        itemModel.setNewReceiverVoice(needPlayVoice);

        // Types 1 and 3 replace the tags outright. Otherwise tags change only when isChangeTag is
        // set: an empty list, or one not led by a customerCenter tag, is replaced.
        if (phoneModel.getType() == 1 || phoneModel.getType() == 3) {
            itemModel.setTagVOList(changeModel.getTagVOList());
        } else if (phoneModel.isChangeTag()) {
            //需要更新客户标签，则要合并原有标签+接口返回的标签
            List<WaybillTagsModel> tagsModels = itemModel.getTagVOList();
            if (tagsModels == null || tagsModels.size() < 1) {
                itemModel.setTagVOList(changeModel.getTagVOList());
            } else if (!TextUtils.isEmpty(tagsModels.get(0).getType())
                && tagsModels.get(0).getType().contains("customerCenter")) {
                // A leading customerCenter tag is kept at the head and the returned tags follow
                // it. If the returned list is null, the tags stay unchanged.
                List<WaybillTagsModel> resultTags = new ArrayList<>();
                // 头部固定客户中心标签
                resultTags.add(tagsModels.get(0));
                if (changeModel.getTagVOList() != null) {
                    resultTags.addAll(changeModel.getTagVOList());
                    itemModel.setTagVOList(resultTags);
                }
            } else {
                itemModel.setTagVOList(changeModel.getTagVOList());
            }
        }
        // A pickup code from the result replaces the row's only when it is non-empty.
        if (!TextUtils.isEmpty(changeModel.getPickupCode())) {
            pickupCode = changeModel.getPickupCode();
            itemModel.setPickupCode(pickupCode);
        }
        // Code 11 sets phone and customer code, 10 only the phone, 01 only the customer code with
        // no voice, and XNP-5081 the phone plus a key customer dialog. The receiver voice plays
        // for 11, 10 and XNP-5081 only if no district was announced. Any other code only toasts
        // the message.
        if ("11".equalsIgnoreCase(code)) {
            if (!TextUtils.isEmpty(accuratePhone)) {
                itemModel.setReceiverPhone(accuratePhone);
            }
            if (!TextUtils.isEmpty(customerCode)) {
                itemModel.setCustomerCode(customerCode);
            }
            if (TextUtils.isEmpty(districtContent)) {
                getController().playReceiverVoice(itemModel, getVoiceManager(), true);
            }
        } else if ("10".equalsIgnoreCase(code)) {
            if (!TextUtils.isEmpty(accuratePhone)) {
                itemModel.setReceiverPhone(accuratePhone);
            }
            if (TextUtils.isEmpty(districtContent)) {
                getController().playReceiverVoice(itemModel, getVoiceManager(), true);
            }
        } else if ("01".equalsIgnoreCase(code)) {
            if (!TextUtils.isEmpty(customerCode)) {
                itemModel.setCustomerCode(customerCode);
            }
        } else if ("XNP-5081".equalsIgnoreCase(code)) {
            if (!TextUtils.isEmpty(accuratePhone)) {
                itemModel.setReceiverPhone(accuratePhone);
            }

            itemModel.setNewReceiverVoice(needPlayVoice);
            if (TextUtils.isEmpty(districtContent)) {
                getController().playReceiverVoice(itemModel, getVoiceManager(), true);
            }
            showKeyCustomerDialog(itemModel.getWaybillNo(), customerCode,
                message, true);
        } else {
            //可能是其它接口返回的code
            XNToast.show(message);
        }

        // The row is saved and redrawn whatever the code.
        getController().updateWaybill(itemModel);
        mScanPanelLayout.notifyItemChanged(position);
    }

    @Override
    public void onShowRepeatPickCodeTips(String code, String msg, int repeatType) {
        // The pickup model here comes from the panel, not from the controller.
        if (mRepeatPickCodeUtil != null) {
            mRepeatPickCodeUtil.showRepeatDialog(getActivity(),
                mScanPanelLayout.getPickupModel(), code, msg, repeatType, getVoiceManager());
        }
    }

    @Override
    public void onNewShowRepeatPickCodeTips(String code, String msg, int srcMode, int repeatType) {
        if (mRepeatPickCodeUtil != null) {
            mRepeatPickCodeUtil.showNewRepeatDialog(getActivity(),
                code, msg, srcMode, repeatType, getVoiceManager());
        }
    }

    @Override
    public void onResetPickupCode(boolean needReset) {
        // The local pickup type is cleared only while the list is empty, in both the controller
        // and the panel.
        if (needReset && getListSize() == 0) {
            XNToast.show("线上未配置,清空本地取件码~");
            getController().setPickupModel((PickupModel) null);
            mScanPanelLayout.setTopPickupCode(null);
        }
    }

    @Override
    public void uploadingBatch(boolean canSms, String message) {
        int size = mScanPanelLayout.getCount();
        // A batch upload needs canSms and at least one row. Otherwise the panel springs back and
        // any message is shown.
        if (canSms && size > 0) {
            getController().uploadBatch(getActivity(), size);
        } else {
            mScanPanelLayout.releaseToOriginPosition();
            if (!TextUtils.isEmpty(message)) {
                XNToast.show(message);
            }
        }
    }

    @Override
    public void handleBatchSendSMS(MessageSendFinalParams agreement) {
        // receiverSendSMSResult hides the loading dialog shown here and closes all delivery
        // dialogs.
        showXNLoadingDialog();
        getController().sendBatchSms(agreement, getListSize());
    }

    /**
     * 更新批量发送短信结果
     */
    @Override
    public void receiverSendSMSResult(String code, String message) {
        hideXNLoadingDialog();
        if (!TextUtils.isEmpty(message)) {
            XNToast.show(message);
        }
        if (mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.dismissAll();
        }
    }

    /**
     * 展示错分增量弹窗
     *
     * @param model   运单model实体
     */
    @Override
    public void showIncrementDialog(WaybillResultModel model, String trackId) {
        //错分增量是否弹窗
        if (model != null && mDeliveryDialogUtil != null) {
            // Without a model or dialog helper, scanning resumes instead of a dialog being shown.
            mDeliveryDialogUtil.showIncrementDialog(model, trackId, "deliverMixScan", getVoiceManager());
        } else {
            reSetScanEnabled(true);
        }
    }

    @Override
    public void onHideLoadingDialog() {
        hideXNLoadingDialog();
    }

    @Override
    public void showKeyCustomerDialog(String waybill, String carrierCode, String content, boolean showCallBtn) {
        if (mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.showKeyCustomerDialog(getVoiceManager(), waybill, showCallBtn, content);
        }
    }

    @Override
    public void onChooseGotoReScanAction() {
        // Going back to rescan empties the local list, collapses the panel, and recomputes the
        // peek height and count through onDataListChange.
        if (mScanPanelLayout != null) {
            mScanPanelLayout.releaseToOriginPosition();
            mScanPanelLayout.clearLocalAdapterList();
        }
        // 选择返回后，状态需重置
        collapsePanel();
        onDataListChange();
    }

    @Override
    public void onShowDisableCustomer(String errorMsg) {
        //展示禁用客户提示
        CustomToast.showSignTopToast(errorMsg);
        getVoiceManager().playError();
        // The disabled-customer notice ends the scan, so scanning resumes right after the toast
        // and error voice.
        reSetScanEnabled(true);
    }

    @Override
    public void showWeakRemind(String msg) {
        // Does nothing without a voice manager. The special-attention voice plays after 600 ms and
        // the toast shows at once.
        if (getVoiceManager() != null) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getVoiceManager().playSpecialAttention();
                }
            }, 600);
            CustomToast.showUnifiedToast(msg);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dialogs are dismissed only when the activity is finishing, so they stay open through an
        // ordinary pause.
        if (getActivity().isFinishing()) {
            if (mDeliveryDialogUtil != null) {
                mDeliveryDialogUtil.dismissAll();
            }
            if (mSiteDialogHelper != null) {
                mSiteDialogHelper.dismissPersonSelectDialog();
            }
        }
    }
}
