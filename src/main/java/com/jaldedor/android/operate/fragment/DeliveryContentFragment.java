/*
 * Drives a delivery-scanning screen, turning scanned or typed waybill numbers into delivery
 * requests and showing how each one turns out. A scan enters through onGetBarCode, passes the mode
 * checks in postWaybillToServer, and reaches the controller through realPostWaybillToServer. The
 * controller answers through the IDeliveryContentView callbacks, which update the panel list, play
 * voices, or open dialogs held by DeliveryDialogUtil; the choices made in those dialogs come back
 * through its listener and go to the controller again. The mode in currentType, the chosen direct
 * site or replacement code, and the last waybill and phone are shared by all these paths.
 * getContentView must run before most other methods, because it creates the panel and the dialog
 * helper.
 */
package com.jaldedor.android.operate.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milavan.wireless.sdk.uikit.util.ScreenUtils;
import com.google.gson.Gson;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.audio.TtsPlayer;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.ViewClickCounter;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.SystemKeyboardStatusListener;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.DeliveryScanActivity;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.controller.DeliveryContentController;
import com.jaldedor.android.operate.controller.view.IDeliveryActionListener;
import com.jaldedor.android.operate.controller.view.IDeliveryContentView;
import com.jaldedor.android.operate.data.model.DirectSiteModel;
import com.jaldedor.android.operate.helper.SendMessageChecker;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.EmployeeItemModel;
import com.jaldedor.android.operate.model.PhoneCustomerChangeModel;
import com.jaldedor.android.operate.model.ReplaceCodeModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.UpdatePhoneModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;
import com.jaldedor.android.operate.ocr.VirtualNumMarkManager;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.DeliveryDialogUtil;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.operate.widget.dialog.DeliveryPersonSelectDialog;
import com.jaldedor.android.operate.widget.dialog.DeliverySiteSelectDialog;
import com.jaldedor.android.operate.widget.scanpanel.DeliveryScanPanelLayout;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.RecognizeResult;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({"PMD.AvoidDuplicateLiterals", "PMD.TooManyMethods"})
@CreateController(DeliveryContentController.class)
public class DeliveryContentFragment extends ScanRelatedFragment<IDeliveryContentView, DeliveryContentController> implements IDeliveryContentView {

    public static final String TAG = DeliveryContentFragment.class.getSimpleName();

   // Panel that getContentView returns and that holds the list of scanned waybills; it is null
   // until getContentView runs, so getListSize reports 0 before then.
   private DeliveryScanPanelLayout mScanPanelLayout;
   // Owns every dialog on this screen and is created in initDeliveryDialog during getContentView;
   // most methods check it for null before use.
   private DeliveryDialogUtil mDeliveryDialogUtil;

   // Waybill number last sent by realPostWaybillToServer; dialog callbacks fall back to it when
   // they pass an empty number, and rescanPhoneResult posts it again.
   private String mWayBillNo;
   // Phone or customer code entered by hand or given by a rescan; resetAct clears it after each
   // result, and onDeliveryDecision falls back to it when no code is passed.
   private String mReceiverPhone;

   // Host callbacks set through setActionListener; several paths (onInputComplete,
   // updateDeliveryListUi, changePhoneOrCustomerCode, showDeliveryTitle) call it directly, so it
   // must be set before scanning starts.
   private IDeliveryActionListener mActionListener;
   // The scan_related_root container from the base view; the keyboard listener is registered on it
   // and the township banner is added to it.
   private FrameLayout rootLayout;

   // 类型 1:普通  2: 他人三段码  3: 直送  4: 乡镇件
   private int currentType = 1;
   // Direct site chosen for type 3; postWaybillToServer refuses to post in type 3 while it is
   // null, and it is passed along with every post and phone update.
   private DirectSiteModel directSiteModel;
   // Replacement code for type 2, either confirmed in its dialog or parsed in showDeliveryTitle;
   // type 2 posting is blocked while it is null.
   private ReplaceCodeModel replaceCodeModel;
   // True while the replacement-code input dialog is open; on a BasePdaActivity, onGetBarCode
   // drops scans while it is set, and onReplaceCodeDialogDismissed clears it.
   private boolean isReplaceInputCodeDialogShow = false;
   // Set when the user leaves the direct-site picker through onDirectSiteCancel; onResume then
   // reloads the direct sites once and clears the flag.
   private boolean isGotoDirectManager = false;

   // Per-user key that onCreate saves with savePieTypeKey; initView compares it with the user id
   // alone to choose normal or township mode.
   private String key;
   // The key is built and saved before super.onCreate runs. With user id U, union code C and a
   // peiScanType argument T the key is U+C+T; with no arguments or an empty T it is just U, and
   // TextUtils.isEmpty also covers a null from getString.
   @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
       key = "";
       if (getArguments() != null) {
           key = getArguments().getString("peiScanType");
       }

       if (TextUtils.isEmpty(key)) {
           key = XNLogin.getUserId();
       }else {
           key = XNLogin.getUserId() + XNUser.getInstance().getUnionCode() + key;
       }

       XNUser.getInstance().savePieTypeKey(key);
       super.onCreate(savedInstanceState);
    }

    // Order matters: the panel is created and given its callback, mRootView must already exist for
    // the root lookup, and initView creates the dialog helper that the keyboard listener reads
    // later.
    @Override
    public View getContentView(LayoutInflater inflater) {
       mScanPanelLayout = new DeliveryScanPanelLayout(getContext());
       mScanPanelLayout.setDeliveryPanelCallBack(mDeliveryPanelCallBack);
       rootLayout = mRootView.findViewById(R.id.scan_related_root);

        mScanPanelLayout.initBottomCompleteView(inflater, rootLayout);
       initView();

        SystemKeyboardStatusListener
                .register(getActivity(), rootLayout, new SystemKeyboardStatusListener.KeyboardStatus() {
                    @Override
                    public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
                        // While the keyboard shows, any open person or site dialog grows so its
                        // input is not covered; when it hides, both are reset whether they are
                        // showing or not.
                        DeliverySiteSelectDialog siteDialog = mDeliveryDialogUtil.getSiteSelectDialog();
                        DeliveryPersonSelectDialog personDialog = mDeliveryDialogUtil.getPersonSelectDialog();
                        if (keyboardVisible) {
                            if (personDialog != null && personDialog.isShowing()) {
                                personDialog.setFullHeight(true);
                            }
                            if (siteDialog != null && siteDialog.isShowing()) {
                                siteDialog.setExpanded(true);
                            }
                        } else {
                            if (personDialog != null) {
                                personDialog.setFullHeight(false);
                            }
                            if (siteDialog != null) {
                                siteDialog.setExpanded(false);
                            }
                        }
                    }
                });

        return mScanPanelLayout;
    }

    // Sets up tips and the OCR switch, creates the dialog helper, then picks the mode. The key
    // equals the bare user id only when no peiScanType argument was given, which plays the normal
    // start voice; any other key switches to township mode.
    private void initView() {

        // 1.展示拍照识别
        showOcrPhoneView(true);
        // 2.展示扫描提示
        resetScanTipsLayout();
        // 3.更新启动识别和label的状态
        mScanPanelLayout.initOcrSwitch(getActivity());
        // 设置扫描提示文案
        updateScanTipsText(1);
        // 初始化对话框组件
        initDeliveryDialog();

        if(key.equals(XNLogin.getUserId())){
            if (getVoiceManager() != null) {
                getVoiceManager().playInitDeliveryScan();
            }
        }else {
            initVillagePie();
        }

    }

    /**
     * 切换到乡镇件派件模式
     */
    private void initVillagePie() {
        // Switches to township delivery (type 4). Unless PDA mode is on, a full-width banner 40dp
        // tall with a 42dp top margin is added to rootLayout. The confirmation dialog is driven by
        // the villageDeliverOpenedTips preference, which defaults to true: "not yet" closes the
        // activity and leaves the preference alone, so the dialog comes back next time, while
        // "already opened" stores false so it is not shown again.
        currentType = 4;

        if(getVoiceManager() != null){
            getVoiceManager().playVillagePieScan();
        }
        if(mScanPanelLayout != null){
            mScanPanelLayout.setDeliveryType(4);
        }
        if(!BizPrefUtils.isPdaModeOpened()){
            TextView tv = new TextView(getContext());
            tv.setText(OrangeConfigHelper.getVillagePieTopHint());
            tv.setBackgroundColor(Color.parseColor("#FFF6E8"));
            tv.setTextColor(Color.parseColor("#FF9100"));
            tv.setGravity(Gravity.CENTER);
            tv.setLines(1);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,ScreenUtils.dpToPxInt(getContext(),40));
            params.topMargin = ScreenUtils.dpToPxInt(getContext(),42);
            rootLayout.addView(tv,params);
        }

        boolean isVillageDeliverOpenedTips = OperateSharePerf.getInstance().getBoolean("villageDeliverOpenedTips", true);
        if (isVillageDeliverOpenedTips) {
            OperateDialogHelper.showSelectAlertDialog(getActivity(),
                    "已开通乡镇件扫描？",
                    "圆通、极兔若未开通乡镇件扫描权限，轨迹将无法回传成功。派件请使用【派件扫描】",
                    "尚未开通",
                    "我已开通",
                    0,
                    R.color.app_action_color, false, false, new XNSelectAlertDialog.SelectListener() {
                        @Override
                        public void onLeftSelect() {
                            ViewClickCounter
                                    .click("乡镇件扫描", "尚未开通");
                            if(getActivity() != null){
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onRightSelect() {
                            OperateSharePerf.getInstance()
                                    .putBoolean("villageDeliverOpenedTips", false);
                            ViewClickCounter
                                    .click("乡镇件扫描", "我已开通");
                        }
                    },"VillageDeliveryTipsDialog");
        }
    }

    // Keeps the panel's OCR switch in step with the base class whenever phone recognition is
    // toggled.
    @Override
    public void distinguishPhoneChanged(boolean distinguishPhone) {
        super.distinguishPhoneChanged(distinguishPhone);
        mScanPanelLayout.changeOcrSwitch(distinguishPhone);
    }


    /**
     * 更新扫描提示
     * @param type 1:扫描运单  2:扫描手机号
     */
    private void updateScanTipsText(int type) {
        if (getActivity() == null) {
            return;
        }
        String text = "";

        if (type == 1) {
            text = getResources().getString(R.string.practical_please_scan_tips);
            ViewUtils.showHideView(headerView, true);
        } else if (type == 2) {
            text = getResources().getString(R.string.practical_please_scan_phone_tips);
            ViewUtils.showHideView(headerView, false);
        }

        setScanTipsText(text);
        if (mScanPanelLayout != null) {
            mScanPanelLayout.updateScanTipsText(text);
        }
    }

    /**
     * 更新面板折叠高度
     */
    private void updatePeekHeight() {

        // The collapsed panel height is 5dp while the list is empty and 190dp once it holds any
        // waybill, converted to pixels by XNSizeUtil.
        setExtraPeekHeight(XNSizeUtil.getFitPxFromDp(getListSize() == 0 ? 5 : 190));
    }

    // Routes each dialog outcome back into the controller or into this fragment's own posting
    // methods.
    private void initDeliveryDialog() {
        mDeliveryDialogUtil = new DeliveryDialogUtil(getActivity());
        mDeliveryDialogUtil.setListener(new DeliveryDialogUtil.IDeliveryDialogListener() {
            @Override
            public void onScanStateChanged(boolean visible) {
                reSetScanEnabled(visible);
            }

            @Override
            public void onSiteSelected(SiteModel siteModel) {
                // A new site makes the chosen postman invalid, so the top bar falls back to the
                // default person text. When remote config asks for it, the person dialog is
                // emptied before the new list loads, so people from the previous site are not
                // shown in the meantime.
                getController().setDeliverySite(siteModel.getNodeCode(), siteModel.getNodeName(), siteModel.getDepartId());
                mScanPanelLayout.setTopNodeName(siteModel.getNodeName());
                mScanPanelLayout.setTopEmployeeName(getString(R.string.practical_delivery_top_default_person));
                // 切换站点后清空人员选择框中的数据
                DeliveryPersonSelectDialog personDialog = mDeliveryDialogUtil.getPersonSelectDialog();
                if (personDialog != null && OrangeConfigHelper.getXnBizConfig().isClearSenderBeforeRequest()) {
                    personDialog.onPersonsLoaded(null, 1, false, "");
                }

                getController().loadPersonList(mDeliveryDialogUtil.getMode());
            }

            @Override
            public void onDirectSiteSelected(DirectSiteModel siteModel) {
                directSiteModel = siteModel;
                getController().setDirectSite(siteModel);
                showDirectOrReplaceDelivery(siteModel.getName());
            }

            @Override
            public void onPersonSelected(EmployeeItemModel personModel) {
                if (personModel == null) {
                    return;
                }
                getController().setPostman(personModel.getEmployeeId(), personModel.getEmployeeName());
                mScanPanelLayout.setTopEmployeeName(personModel.getEmployeeName());
                // A batch number is prepared once a postman is known; the same call follows a
                // single-person result, a successful code check and a cache restore.
                getController().prepareBatchNo(getActivity());

            }

            @Override
            public void onDoubtWaybillHandled(WaybillResultModel itemModel, boolean success) {
                // A doubtful waybill that was handled successfully is reported to the controller;
                // otherwise it goes through onWaybillResultSuccess like a normal result.
                if(success) {
                    getController().notifyWaybillSuccess(itemModel);
                }else {
                    onWaybillResultSuccess(itemModel);
                }
            }

            @Override
            public void onCustomerSelected(String waybillNo, CustomerItemModel itemModel) {

                String customerCode = itemModel.getCode();
                String customerModel = itemModel.getModel();
                // Posts at once with the chosen customer's code and model and a null source,
                // skipping the type 2 and type 3 checks in postWaybillToServer.
                realPostWaybillToServer(waybillNo, mReceiverPhone, customerCode, customerModel, null);
            }

            @Override
            public void onDeliveryDecision(String waybillNo, String customerCode, String toastContent) {
                // An empty waybill number or customer code falls back to mWayBillNo or
                // mReceiverPhone, and the post still goes through the mode checks.
                postWaybillToServer(TextUtils.isEmpty(waybillNo) ? mWayBillNo : waybillNo, TextUtils.isEmpty(customerCode) ? mReceiverPhone : customerCode, toastContent);

            }

            @Override
            public void onDeliveryCanceled(String waybillNo, String toastContent) {

                if(mActionListener != null) {
                    mActionListener.showDeliveryMessage(TextUtils.isEmpty(waybillNo) ? mWayBillNo : waybillNo, toastContent);
                }
            }

            @Override
            public void onWaybillIntercept(WaybillResultModel itemModel, int interceptPosition, boolean nextInput) {
                if(itemModel == null) {
                    return;
                }

                if(nextInput) {
                    // With nextInput the waybill is deleted with a fixed reason; otherwise the
                    // local copy is updated and only its row is redrawn. The voice plays in both
                    // cases.
                    getController().deleteWaybill(itemModel, interceptPosition, "重点客户修改手机号删单操作");
                }else {
                    getController().updateLocalWaybill(itemModel);
                    mScanPanelLayout.notifyItemChanged(interceptPosition);
                }
                getController().playWaybillVoice(itemModel, getVoiceManager());
            }

            @Override
            public void onDeleteWaybill(WaybillResultModel itemModel, int pendingPosition, String reason) {
                // The loading dialog shown here is hidden by onDeleteOrderResult.
                showXNLoadingDialog();
                getController().deleteWaybill(itemModel, pendingPosition, reason);
            }

            @Override
            public void onManualInput(String waybillNo, String customerCode) {

                // A typed customer code becomes mReceiverPhone and the phone source is recorded as
                // manual. A typed waybill first allows scanning again in the controller, which
                // onGetBarCode had turned off, and then posts. Scanning is re-enabled at the end
                // in every case.
                if(!TextUtils.isEmpty(customerCode)) {
                    mReceiverPhone = customerCode;
                    setAutoManualMobileSrc();
                }
                if(!TextUtils.isEmpty(waybillNo)) {
                    getController().setScanEnableAllowed(true);
                    postWaybillToServer(waybillNo, customerCode, null);
                }
                reSetScanEnabled(true);
            }

            @Override
            public void onInputComplete(CollectionPhoneParams collectionPhoneParams, WaybillResultModel itemModel, int inputType, long pendingDuration, boolean isRemarkDelivery) {

                // The tips go back to waybill scanning even when no phone params arrive; only with
                // params is the phone update sent, the delivery finished, and the delayed message
                // queued unless this is a remark delivery.
                updateScanTipsText(1);

                if(collectionPhoneParams == null) {
                    return;
                }

                showXNLoadingDialog();
                getController().updateReceiverPhone(collectionPhoneParams, itemModel, currentType, directSiteModel, replaceCodeModel);
                mActionListener.finishDelivery();

                if(!isRemarkDelivery) {
                    mActionListener.delayDeliveryMessage(itemModel.getWaybillNo(), collectionPhoneParams.getReceiverPhone(), pendingDuration);
                }

            }

            @Override
            public void onClearWaybill() {
                toggleFlashLight();
            }


            @Override
            public void onInputSkipped(WaybillResultModel itemModel, long pendingDuration) {
                // A skipped input finishes the delivery and queues its message with an empty
                // phone.
                updateScanTipsText(1);
                if(mActionListener != null) {
                    mActionListener.finishDelivery();
                    mActionListener.delayDeliveryMessage(itemModel.getWaybillNo(), "", pendingDuration);
                }
            }

            @Override
            public void onReplaceCodeConfirmed(ReplaceCodeModel replaceCodeModel) {
                // The parameter hides the field, so the outer instance is named. The controller
                // always receives the value, but the bar text changes only for a non-null code.
                DeliveryContentFragment.this.replaceCodeModel = replaceCodeModel;
                getController().setReplaceCode(replaceCodeModel);
                if(replaceCodeModel != null) {
                    showDirectOrReplaceDelivery(replaceCodeModel.getReplaceCodeName());
                }
            }

            @Override
            public void onReplaceCodeDialogDismissed() {
                XNLog.i(TAG, "onReplaceCodeInputDialogDismiss");
                isReplaceInputCodeDialogShow = false;
            }

            @Override
            public void onForceIntercept() {
                // Serializes the current direct site to JSON with Gson, builds the detail URL from
                // that JSON, and opens it in a web page.
                Gson gson = new Gson();
                String configString = gson.toJson(directSiteModel);
                String url = Constants.getDirectSiteDetailUrl(configString);
                WindvaneRouter.launchWebActivity(getApplicationContext(), url);
            }

            @Override
            public void onDirectSiteCancel() {
                isGotoDirectManager = true;
            }

            @Override
            public void onUploadIncrementCancel(String tips, String recommendTips, String waybillNo, String customerCode) {
                if(getController() != null) {
                    getController().reportDeliveryCancel(tips, recommendTips, waybillNo, customerCode);
                }
            }

            @Override
            public void onContinueInboundAllocation(WaybillResultModel item) {
            }
        });
    }

    // isGotoDirectManager makes the reload happen once, on the first resume after the picker was
    // cancelled.
    @Override
    public void onResume() {
        super.onResume();
        if(isGotoDirectManager) {
            isGotoDirectManager = false;
            getController().loadDirectSites(true);
        }
    }

    public void setActionListener(IDeliveryActionListener listener) {
        mActionListener = listener;
    }


    // Falls back to pieScan when no host listener is set.
    private String getOperateName() {
        return mActionListener == null ? "pieScan" : mActionListener.getDeliveryCode();
    }


    /**
     * 返回按钮点击事件
     */
    public void showBackSelectDialog() {
        if(mDeliveryDialogUtil != null) {
            boolean nextEmpty = getListSize() == 0;
            if(currentType == 3) {
                if(nextEmpty) {
                    getController().setDirectSite(null);
                }
            }else if(currentType == 2) {
                if(nextEmpty) {
                    getController().setReplaceCode(null);
                }
            }
            mDeliveryDialogUtil.handleBack(getController().getBackDialogData(), nextEmpty, getOperateName());
        }
    }


    public void dismissInputDialog() {
        if(mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.dismissInputScanDialog();
        }
    }

    private void dismissScanErrorDialog() {
        if(mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.dismissScanErrorDialog();
        }
    }



    // Returns 0 until getContentView has created the panel.
    public int getListSize() {
        return mScanPanelLayout == null ? 0 : mScanPanelLayout.getListSize();
    }


    // Records the manual phone source only when the host is DeliveryScanActivity; any other host
    // records nothing.
    private void setAutoManualMobileSrc() {
        Activity activity = getActivity();
        if (activity instanceof DeliveryScanActivity) {
            ((DeliveryScanActivity)activity).recordPhoneSource(InputPhoneType.PHONE_FROM_MANUAL);
        }
    }

    @Override
    public Activity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void reSetScanEnabled(boolean visible) {
        // Disabling always applies. Enabling applies only when getController().canEnableScan()
        // returns true, so a caller asking to enable may leave scanning off.
        boolean needSetEnable = !visible || getController().canEnableScan();
        if (!needSetEnable) {
            return;
        }
        setScanEnabled(visible);

    }

    // Forwards the waybill and phone to the listener's showDeliveryMessage, and does nothing when
    // no listener is set.
    private void commitScanTotalStatTime(String waybillNo, String receiverPhone) {
        if (mActionListener != null) {
            mActionListener.showDeliveryMessage(waybillNo, receiverPhone);
        }
    }

    /**
     * 处理扫描的工号和三段码
     *
     * @param barcode 扫描内容
     */
    public void handleScanSiteEmployeeCode(String barcode) {
        if (OperateCommonUtil.isBoundSiteCode()) {
            // 判断是否绑定了站点，绑定了才处理供应商三级码
            getController().verifyScanSiteEmployee(barcode);
        }
    }

    @Override
    public void onGetBarCode(String code) {
        if (TextUtils.isEmpty(code)) {
            reSetScanEnabled(true);
            return;
        }
        XNLog.i(TAG, "onGetBarCode " + isReplaceInputCodeDialogShow);
        if(isReplaceInputCodeDialogShow && getActivity() != null && getActivity() instanceof BasePdaActivity) {
            // PDA 上他人三段码输入框显示时不处理扫码结果
        }else {
            getController().processBarCode(getActivity(), code);
            getController().setScanEnableAllowed(false);
            postWaybillToServer(code);
        }
    }

    public void postWaybillToServer(String waybillNo) {
        postWaybillToServer(waybillNo, "", null);
    }
    // Type 2 needs a replacement code and type 3 needs a direct site; if it is missing, a toast
    // and an error voice are shown, scanning is re-enabled and nothing is sent. Posts that pass
    // use the source auto and a null model.
    private void postWaybillToServer(String waybillNo, String customerCode, String toastContent) {

        if(currentType == 2 && replaceCodeModel == null) {
            CustomToast.showSignTopToast("请设置他人三段码/工号");
            getVoiceManager().playError();
            reSetScanEnabled(true);
            return;
        }

        if(currentType == 3 && directSiteModel == null) {
            CustomToast.showSignTopToast("请选择直送站点");
            getVoiceManager().playError();
            reSetScanEnabled(true);
            return;
        }

        realPostWaybillToServer(waybillNo, customerCode, null, "auto", toastContent);
    }

    // Closes any leftover scan-error dialog, marks the finish as pending, and records the waybill
    // for later fallbacks. It then sends the panel's phone switch and count, the current mode, and
    // both selections with the request.
    private void realPostWaybillToServer(String waybillNo, String customerCode, String model, String source, String toastContent) {
        dismissScanErrorDialog();
        mDeliveryDialogUtil.setFinishPending(true);
        mWayBillNo = waybillNo;
        int isSwitchPhone = mScanPanelLayout.getSwitchPhone();
        getController().postWaybill(waybillNo, model, source, customerCode, toastContent, isSwitchPhone, mScanPanelLayout.getCount(), currentType, directSiteModel, replaceCodeModel);
    }


    /**
     * 删除上一条低质量扫描失败的运单
     */
    public void deleteLowQualityWaybill() {
        // 取第0个即可
        getController().deleteWaybill(mScanPanelLayout.getCollectListItem(0), 0, "low quality");
    }

    /**
     * 通知重扫页面内容
     *
     * @param phone 电话
     */
    public void rescanPhoneResult(String phone) {
        // Stores the rescanned phone and posts the last waybill again, so the type 2 and type 3
        // checks still apply.
        mReceiverPhone = phone;
        postWaybillToServer(mWayBillNo, phone, null);
    }

    // Returns quietly when no list item matches the barcode. Only a local OCR source takes
    // collection params from the dialog helper; every other source passes null to the controller.
    public void changePhoneOrCustomerCode(String waybillNo, @NonNull RecognizeResult phone, long cameraExposureTime) {
        WaybillResultModel deliveryListItem = mScanPanelLayout.getItemModelByBarcode(waybillNo);
        if (deliveryListItem == null) {
            return;
        }
         // From here on the list item's own waybill number is used in place of the scanned
         // barcode.
         waybillNo = deliveryListItem.getWaybillNo();
        String receiverPhone = phone.getReceiverPhone();

        // 识别成功后设置手机来源
        deliveryListItem.setMobileSrc(phone.getSource().name());
        if (phone.isPhoneMatchSuccess()) {
            deliveryListItem.setMobileSrcTag("客户中心");
        }

        CollectionPhoneParams params = null;
        if (phone.isLocalOcrSource()) {
            params = mDeliveryDialogUtil.getCollectionParams(waybillNo);
        }
        getController().updateRecognizedPhone(params, deliveryListItem, phone, cameraExposureTime);

        mActionListener.showDeliveryMessage(waybillNo, receiverPhone);
    }


    @Override
    public void initData() {
        super.initData();
        // The scan source is set from the base class's PDA flag before the initial load, so
        // requests made during that load already carry it.
        getController().setScanSource(isPdaModeScanFlag ? "PDA" : "station_mobile");
        getController().loadInitData(getActivity());
    }

    @Override
    public void onOperateDBList(List<WaybillResultModel> commitSuccessList, boolean isCacheHandled) {

        if(isCacheHandled) {
            mScanPanelLayout.setTopNodeName(getController().getNodeName());
            mScanPanelLayout.setTopEmployeeName(getController().getPostmanName());
            getController().prepareBatchNo(getActivity());
        }
        getController().requestDeliveryTitle();
        mScanPanelLayout.insertWaybillListToAdapter(commitSuccessList);
        updatePeekHeight();
        getController().requestSitesIfUnset();
    }

    @Override
    public void onSiteListResult(List<SiteModel> list, String toastContent) {
        if(mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.showSiteSelectDialog(list, getController().getDeliveryUnionCode(), toastContent);
        }

        if(mScanPanelLayout != null) {
            // A null list counts as 0. With one site the person list loads at once; with, say,
            // three sites and an empty union code nothing loads until a site is picked in
            // onSiteSelected.
            int size = list == null ? 0 : list.size();

            // The controller call runs when exactly one site comes back or
            // getController().getDeliveryUnionCode() is non-empty.
            if (size == 1 || !TextUtils.isEmpty(getController().getDeliveryUnionCode())) {
                getController().loadPersonList(mDeliveryDialogUtil.getMode());
            }
            mScanPanelLayout.updateDeliverySiteList(size, getController().getNodeName(), toastContent);
        }
    }

    @Override
    public void onDeliverPersonResult(DeliveryPersonModel personModel, String toastContent) {
        if(mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.showPersonSelectDialog(personModel, getController().getDepartmentId(), getController().getPostmanName());
        }
        // Counts 0 when the model or its employee list is null; with exactly one employee the
        // batch number is prepared straight away.
        int size = personModel == null || personModel.getEmployeeInfoList() == null ? 0 : personModel.getEmployeeInfoList().size();
        if (size == 1) {
            getController().prepareBatchNo(getActivity());
        }
        if(mScanPanelLayout != null) {
            mScanPanelLayout.updateDeliveryEmployeeList(size, getController().getPostmanName(), toastContent);

        }
    }

    @Override
    public void onNodeEmployeeVerify(boolean result, String toastContent) {
        // Scanning is re-enabled first, and the batch number is prepared only on success.
        reSetScanEnabled(true);
        if(result) {
            getController().prepareBatchNo(getActivity());
        }

        if(mScanPanelLayout != null) {
            mScanPanelLayout.updateScanNodeEmployeeResult(result, toastContent, getController().getNodeName(), getController().getPostmanName(), getVoiceManager());
        }

    }


    @Override
    public void onHandleApiSuccess(@NonNull WaybillResultModel model) {
        if(mActionListener != null) {
            mActionListener.deliverWaybill(model);
        }
        if(mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.resetState();
        }
    }

    /**
     * 展示选择客户的弹窗
     */
    @Override
    public void onChoiceCustomer(WaybillResultModel resultModel) {
        if(mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.showChoiceCustomerDialog(resultModel, getVoiceManager());
        }
    }

    @Override
    public void onWaybillResultSuccess(@NonNull WaybillResultModel resultModel) {

        getVoiceManager().playByCourierCode(resultModel.getCustomerCode());
        updateDeliveryListUi(resultModel);
        resetAct();
        boolean filterVoice = resultModel.filterPlayVirtualVoice();
        getController().playWaybillVoice(resultModel, getVoiceManager(), filterVoice);
        String operateName = getOperateName();
        getController().onWaybillDelivered(getActivity(), resultModel, operateName);

        VirtualNumMarkManager.checkWaybillPlatformAndMarkVirtual(getActivity(), resultModel);
    }

    private void resetAct() {
        // Clearing the phone here stops the next onDeliveryDecision or dialog fallback from
        // reusing it.
        mReceiverPhone = "";

    }

    @Override
    public void onOtherScanErrorResult(WaybillResultModel support, String code, String message) {

        if("XNP-5001".equalsIgnoreCase(code)) {
            getVoiceManager().playAgainScan();
        }else {
            getVoiceManager().playError();
        }

        // 外层Tips
        OperateDialogHelper.showOperateTopToast(support == null ? mWayBillNo : support.getWaybillNo(), message, 0);
        if(support != null) {
            commitScanTotalStatTime(support.getWaybillNo(), support.getReceiverPhone());
        }
        reSetScanEnabled(true);
        resetAct();
    }

    /**
     * 更新派件列表及面板
     * @param resultModel  运单实体类
     */
    private void updateDeliveryListUi(WaybillResultModel resultModel) {
        // A waybill with a phone gets its mobile source overwritten by the host's delivery remark
        // before it is inserted and saved.
        if(!TextUtils.isEmpty(resultModel.getReceiverPhone())) {
            resultModel.setMobileSrc(mActionListener.getDeliveryRemark());
        }

        mScanPanelLayout.insertWaybillToAdapter(resultModel);

        getController().saveLocalWaybill(resultModel);

        if(mActionListener != null) {
            mActionListener.removeDeliveryWaybill(resultModel);
        }

        updatePeekHeight();

    }

    @Override
    public void onShowInteraction(WaybillResultModel resultModel, String code, String message) {

        // In type 2, code XNP-8050 is shown only as a toast with the error voice and scanning is
        // re-enabled; every other code opens the delivery error dialog.
        hideXNLoadingDialog();
        if(currentType == 2
                && "XNP-8050".equals(code)){
            CustomToast.showSignTopToast(message);
            getVoiceManager().playError();
            reSetScanEnabled(true);
            return;
        }

        if(mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.showDeliveryErrorDialog(getVoiceManager(), resultModel, code, message);
        }
    }

    @Override
    public void showCustomerLabels(String labels) {
        if(mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.showKnowDialog("全部客户标签", labels, "好的");
        }
    }

    @Override
    public void showWeakRemind(String message) {
        if(getVoiceManager() != null) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getVoiceManager().playSpecialAttention();
                }
            }, 600);
            CustomToast.showUnifiedToast(message);
        }
    }

    @Override
    public void onShowDisableCustomer(String message) {
        CustomToast.showSignTopToast(message);
        getVoiceManager().playError();
        reSetScanEnabled(true);
    }

    @Override
    public void onShowRiskBillDialog(WaybillResultModel resultModel, String message) {
        if(mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.showRiskBillDialog(getVoiceManager(), message);
        }

    }

    @Override
    public void onShowScanAllocationErrorTips(boolean playVoice, String toastContent) {
        if (playVoice) {
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                                              @Override
                                                              public void run() {
                                                                  getVoiceManager().playDeliveryAllocationError();
                                                              }
                                                          }
                    , 600, TimeUnit.MILLISECONDS);
        }
        CustomToast.showUnifiedToast(toastContent);

    }


    @Override
    public void onInterceptSuccess(WaybillResultModel resultModel, String toastContent) {
        getVoiceManager().playInterceptSuccess();

        if(mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.showScanErrorDialog("XNP-5019", toastContent, resultModel.getWaybillNo());
        }

        commitScanTotalStatTime(resultModel.getWaybillNo(), resultModel.getReceiverPhone());

    }

    @Override
    public void onCollectRepeatDelivery(WaybillResultModel resultModel, String message) {
        if(mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.showCollectRepeatDialog(getVoiceManager(), resultModel, message);
        }
    }

    @Override
    public void showDoubtWaybillDialog(WaybillResultModel resultModel) {
        if(mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.showDoubtWaybillDialog(resultModel, getVoiceManager(), getOperateName());
        }
    }

    @Override
    public void onDeleteOrderResult(int deletePosition, String code, String message) {
        reSetScanEnabled(true);
        hideXNLoadingDialog();
        int size = getListSize();
        if(deletePosition >= size) {
            // 下标超出列表范围
            XNLog.e(TAG, "派件扫描 没有可以删除的运单:" + deletePosition + " 列表size:" + size);
            return;
        }

        boolean interListSolveSuccess = "40".equals(code) || "XNP-8033".equals(code);

        if (interListSolveSuccess) {
            // 删除列表对应的运单
            WaybillResultModel itemModel = mScanPanelLayout.getDeliveryListItem(deletePosition);
            getController().removeLocalWaybill(itemModel);

            // 从列表中移除
            mScanPanelLayout.deleteWaybillFromAdapter(deletePosition);

            if(getListSize() == 0) {
                updatePeekHeight();
            }

            if("XNP-8033".equals(code)) {
                XNToast.show(message);
            }else {
                XNToast.show("删除成功");
            }

        } else {
            XNToast.show(message);
        }
    }

    @Override
    public void onInputBtnClick() {
        if(mActionListener != null && mActionListener.isDelivering()) {
            reSetScanEnabled(false);
            editPhoneFragment(-1, false, false);
        }
    }

    /**
     * 手动修改获取焦点
     */
    public void editPhoneFragment(int position, boolean needPending, boolean isFromCollect) {
        WaybillResultModel itemModel;
        if(position < 0) {
            itemModel = new WaybillResultModel();
        }else if(position < getListSize()) {
            itemModel = mScanPanelLayout.getDeliveryListItem(position);
            updateScanTipsText(isFromCollect ? 2 : 1);
        }else {
            // 防止下标越界
            reSetScanEnabled(true);
            return;
        }

        if(mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.showInputScanDialog(itemModel, position, needPending, isFromCollect, getOperateName(), currentType);
        }
    }


    @Override
    public void onHideLoadingDialog() {
        hideXNLoadingDialog();
    }


    @Override
    public void showKeyCustomerDialog(String waybillNo, String customerCode, String toastContent, boolean nextInput) {
        if(mDeliveryDialogUtil != null) {
            mDeliveryDialogUtil.showKeyCustomerDialog(getVoiceManager(), waybillNo, nextInput, toastContent);
        }
    }

    @Override
    public void showIncrementDialog(WaybillResultModel waybillResultModel, String toastContent) {
        if(waybillResultModel == null || mDeliveryDialogUtil == null) {
            reSetScanEnabled(true);
        }else {
            mDeliveryDialogUtil.showIncrementDialog(waybillResultModel,toastContent, getOperateName(), getVoiceManager());
        }
    }

    @Override
    public void phoneCustomer(UpdatePhoneModel updatePhoneModel, PhoneCustomerChangeModel model, String result, String toastContent) {

        modifyPhoneSuccess();

        if(model == null) {
            XNToast.show(toastContent);
            return;
        }

        String waybillNo = updatePhoneModel == null ? "" : updatePhoneModel.getWaybillNo();
        String newCustomerPhone = updatePhoneModel == null ? "" : updatePhoneModel.getReceiverPhone();
        String newCustomerCode = updatePhoneModel == null ? "" : updatePhoneModel.getChangeCustomerCode();
        WaybillResultModel queryItem = mScanPanelLayout.queryItemWithWaybill(waybillNo);
        int position = OperateCommonUtil.getListPosition(mScanPanelLayout.getAdapterList(), waybillNo);
        if(queryItem == null || position == -1) {
            XNLog.i(TAG, "单号获取model为空:" + waybillNo);
            return;
        }
        // 修改姓名
        if(updatePhoneModel != null && updatePhoneModel.isModifyReceiverName()) {
            queryItem.setReceiverName(updatePhoneModel.getReceiverName());
        }

        // 公共信息同步
        queryItem.setCornetNum(model.getCornetNum());
        queryItem.setPrivacy(model.getPrivacy());
        boolean audio = model.isNewReceiverVoice();

        // 更新手机号码 和 客户信息
        if ("11".equalsIgnoreCase(result)) {
            // 更新电话和客户三段码
            if (!TextUtils.isEmpty(newCustomerPhone)) {
                queryItem.setReceiverPhone(newCustomerPhone);
            }
            if (!TextUtils.isEmpty(newCustomerCode)) {
                queryItem.setCustomerCode(newCustomerCode);
            }
            queryItem.setNewReceiverVoice(audio);
            getController().playWaybillVoice(queryItem, getVoiceManager(), true);
            if (!TextUtils.isEmpty(model.getSecThreeCode())) {
                queryItem.setSecThreeCode(model.getSecThreeCode());
            }else{
                queryItem.setSecThreeCode("");
            }

        } else if ("10".equalsIgnoreCase(result)) {
            // 只更新手机号码
            if (!TextUtils.isEmpty(newCustomerPhone)) {
                queryItem.setReceiverPhone(newCustomerPhone);
            }
            queryItem.setNewReceiverVoice(audio);
            getController().playWaybillVoice(queryItem, getVoiceManager(), true);
        } else if ("01".equalsIgnoreCase(result)) {
            // 只更新客户三段码
            if(!TextUtils.isEmpty(newCustomerCode)) {
                queryItem.setCustomerCode(newCustomerCode);
            }
            if (!TextUtils.isEmpty(model.getSecThreeCode())) {
                queryItem.setSecThreeCode(model.getSecThreeCode());
            }else{
                queryItem.setSecThreeCode("");
            }

        } else if("XNP-5081".equalsIgnoreCase(result)) {
            // 更新手机号码并弹出重点客户提示
            if(!TextUtils.isEmpty(newCustomerPhone)) {
                queryItem.setReceiverPhone(newCustomerPhone);
            }
            queryItem.setNewReceiverVoice(audio);
            getController().playWaybillVoice(queryItem, getVoiceManager(), true);

            showKeyCustomerDialog(queryItem.getWaybillNo(), newCustomerCode, toastContent, true);

        } else {
            XNLog.i(TAG, "扫描列表更新数据：更新失败");
            XNToast.show(toastContent);
        }

        // Types 1 and 3 replace the tags wholesale. Otherwise tags change only when isChangeTag is
        // set. If the first old tag is a customerCenter tag, it is kept at index 0 ahead of the
        // new ones. If the first old tag is not one, or there were no old tags, the new list is
        // used as is.
        if (updatePhoneModel.getType() == 1 || updatePhoneModel.getType() == 3) {
            queryItem.setTagVOList(model.getTagVOList());
        } else {
            if (updatePhoneModel.isChangeTag()) {
                // 下标0保留上一次客户中心的标签
                List<WaybillTagsModel> originTag = queryItem.getTagVOList();
                if (originTag != null && originTag.size() >= 1) {
                    if (!TextUtils.isEmpty(originTag.get(0).getType()) && originTag.get(0).getType().contains("customerCenter")) {
                        List<WaybillTagsModel> labels = new ArrayList<>();
                        labels.add(originTag.get(0));
                        // When the first old tag is kept but the new tag list is null, the item's
                        // tags are left unchanged. For example, old tags [customerCenter X, A] and
                        // new tags [B, C] give [X, B, C].
                        if (model.getTagVOList() != null) {
                            labels.addAll(model.getTagVOList());
                            queryItem.setTagVOList(labels);
                        }
                    } else {
                        queryItem.setTagVOList(model.getTagVOList());
                    }
                } else {
                    queryItem.setTagVOList(model.getTagVOList());
                }
            }
        }
        // Saves the edited item and redraws only its row, at the position found above.
        getController().updateLocalWaybill(queryItem);
        mScanPanelLayout.notifyItemChanged(position);

    }

    // Shared clean-up after a phone change: hides loading, resets the tips, finishes the delivery
    // and re-enables scanning.
    private void modifyPhoneSuccess() {
        hideXNLoadingDialog();
        updateScanTipsText(1);
        if(mActionListener != null) {
            mActionListener.finishDelivery();
        }

        reSetScanEnabled(true);
    }

    @Override
    public void uploadingBatch(boolean canUpload, String message) {
        if(canUpload) {
            int listSize = getListSize();
            if(listSize > 0) {
                SendMessageChecker.requestMessageSendCheckInfo("2100", false, getController(), (originMessageSendCheckModel) -> {
                    Bundle bundle = getController().buildBatchBundle(listSize);
                    getController().sendBatchMessage(getActivity(), listSize,"派件管理",bundle,originMessageSendCheckModel);
                });
            }
        }else {
            if(mScanPanelLayout != null) {
                mScanPanelLayout.releaseToOriginPosition();
            }

            if(!TextUtils.isEmpty(message)) {
                XNToast.show(message);
            }
        }
    }


    // Set up when the field is initialized, so it already exists when getContentView hands it to
    // the panel.
    private DeliveryScanPanelLayout.IDeliveryPanelCallBack mDeliveryPanelCallBack = new DeliveryScanPanelLayout.IDeliveryPanelCallBack() {

        @Override
        public void setBusy(boolean busy) {
            reSetScanEnabled(true);
        }

        @Override
        public void onPhoneNumSwitchChanged(boolean isPhoneNumSwitchChanged) {
            // OCR is toggled only when the panel reports false.
            if (!isPhoneNumSwitchChanged) {
                onOcrBtnChangeClick();
            }
        }

        @Override
        public void onPullIndicatorClick() {
            switchPanelState();
        }

        @Override
        public void onSiteLayoutClick() {
            if(mDeliveryDialogUtil != null) {
                mDeliveryDialogUtil.reshowSiteSelectDialog();
            }
        }

        @Override
        public void onClickCustomerLabel(String code,String phone) {
            getController().showCustomerLabels(code,phone);
        }

        @Override
        public void onEmployeeLayoutClick() {
            if(mDeliveryDialogUtil != null) {
                mDeliveryDialogUtil.reshowPersonSelectDialog();
            }
        }

        @Override
        public void onEditWaybill(View view, int position) {
            reSetScanEnabled(false);
            editPhoneFragment(position, true, false);
        }

        @Override
        public void onDeleteWaybill(View view, int position) {

            if (mDeliveryDialogUtil != null) {
                WaybillResultModel deliveryListItem = mScanPanelLayout.getDeliveryListItem(position);
                mDeliveryDialogUtil.showDeleteWaybillDialog(deliveryListItem, position);
            }
        }

        @Override
        public void onCustomerChosen(CollectionPhoneParams collectionPhoneParams, WaybillResultModel itemModel) {
            if(collectionPhoneParams == null || itemModel == null) {
                return;
            }

            showXNLoadingDialog();
            getController().updateReceiverPhone(collectionPhoneParams, itemModel, currentType, directSiteModel, replaceCodeModel);
        }

        @Override
        public void onSliderToRight() {
            reSetScanEnabled(false);
            getController().uploadBatch(getActivity());
        }

    };

    @Override
    public void handleBatchSendSMS(MessageSendFinalParams messageParams) {
        showXNLoadingDialog();
        getController().sendBatchSms(messageParams, getListSize());
    }

    @Override
    public void receiverSendSMSResult(String code, String toastMessage) {
        hideXNLoadingDialog();
        if (!TextUtils.isEmpty(toastMessage)) {
            XNToast.show(toastMessage);
        }
        getController().onBatchSmsSent();
        mDeliveryDialogUtil.startPwVerify();
    }

    @Override
    public void onChooseGotoReScanAction() {
        if(mScanPanelLayout != null){
            mScanPanelLayout.clearLocalAdapterList();
        }
        collapsePanel();
        updatePeekHeight();
    }

    @Override
    public void specialPackageRemind(String remind) {
        TtsPlayer.getInstance().playPrimary(remind);
        XNToast.show(remind);
    }


    @Override
    public void showDeliveryTitle(boolean visible) {
        if(mActionListener != null) {
            if(currentType == 4){
                mActionListener.resetDelivery();
            }else if(visible) {
                // 设置展示虚拟的直送和他人三段码
                if(!TextUtils.isEmpty(getController().getDirectSiteId())) {
                    currentType = 3;
                    getController().loadDirectSites(false);
                }else if(!TextUtils.isEmpty(getController().getReplaceDeliveryCode())) {
                    currentType = 2;
                    // 直送没有值，再去取三段码的值
                    String replaceCode = getController().getReplaceDeliveryCode();
                    Gson gson = new Gson();
                    replaceCodeModel = gson.fromJson(replaceCode, ReplaceCodeModel.class);
                    if (replaceCodeModel != null) {
                        showDirectOrReplaceDelivery(replaceCodeModel.getReplaceCodeName());
                    }
                }
                mActionListener.setDeliveryState(currentType);
            }else {
                mActionListener.resetDelivery();
            }
        }
    }

    /**
     * 展示直送&他人三段码弹窗
     */
    @Override
    public void showDirectOrReplaceDialog() {
        if(mDeliveryDialogUtil != null) {
            if(currentType == 3) {
                List<DirectSiteModel> configList = getController().getDirectSites();
                realShowDirectSiteSelectDialog(configList);
            }else if(currentType == 2){
                isReplaceInputCodeDialogShow = true;
                mDeliveryDialogUtil.showReplaceCodeDialog(replaceCodeModel);
            }
        }
    }

    @Override
    public void showDirectSiteDialog(List<DirectSiteModel> list) {
        if(getListSize() > 0) {
            String directSiteId = getController().getDirectSiteId();
            if(!TextUtils.isEmpty(directSiteId)) {
                for (DirectSiteModel model : list) {
                    if (directSiteId.equals(model.getId())) {
                        directSiteModel = model;
                        break;
                    }
                }
            }

            if(directSiteModel != null) {
                showDirectOrReplaceDelivery(directSiteModel.getName());
            }
        }else {
            realShowDirectSiteSelectDialog(list);
        }
    }

    // Marks the current site's name as selected, or passes an empty name when no site is chosen.
    private void realShowDirectSiteSelectDialog(List<DirectSiteModel> list) {
        if(directSiteModel == null) {
            mDeliveryDialogUtil.showDirectSiteSelectDialog(list, "", "");
        }else {
            mDeliveryDialogUtil.showDirectSiteSelectDialog(list, directSiteModel.getName(), "");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(getActivity().isFinishing()) {
            if(mDeliveryDialogUtil != null) {
                mDeliveryDialogUtil.dismissAll();
            }
        }
    }

    // currentType changes even when the dialog helper is null. Case 3 clears the replacement code
    // and loads the direct sites, and case 1 hides the bar and clears both selections. Every other
    // value, 2 and also 4, goes to the default branch, which clears the direct site and opens the
    // replacement-code dialog.
    public void onDeliveryTypeChange(int type) {
        currentType = type;
        if(mDeliveryDialogUtil != null) {
            switch (type) {

                default:
                    directSiteModel = null;
                    getController().setDirectSite(null);
                    showDirectOrReplaceDelivery("他人三段码");
                    isReplaceInputCodeDialogShow = true;
                    mDeliveryDialogUtil.showReplaceCodeDialog(replaceCodeModel);
                    break;

                case 3:
                    showDirectOrReplaceDelivery("直送站点");
                    getController().loadDirectSites(false);
                    replaceCodeModel = null;
                    getController().setReplaceCode(null);

                    break;
                case 1:
                    hihtDirectOrReplaceDelivery();
                    directSiteModel = null;
                    replaceCodeModel = null;
                    getController().setReplaceCode(null);
                    getController().setDirectSite(null);

                    break;
            }
        }

    }

}
