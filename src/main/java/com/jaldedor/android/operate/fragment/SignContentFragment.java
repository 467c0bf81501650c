/*
 * Runs the delivery-signing scan panel. It takes waybill codes from the camera, the PDA path or
 * the typed-entry header. It refuses a code until a signer type is chosen, then hands it to
 * SignContentController, and turns the controller's ISignContentView callbacks into list updates,
 * voice prompts, toasts and dialogs. The controller's identity-code manager and
 * scan-then-take-photo manager hold the shared scan state, and actionListener drives the camera
 * and panel host. After a sign succeeds with scan-then-take-photo on, the panel is swapped for a
 * bottom photo layout. A batch upload either finishes the activity or opens the batch SMS screen.
 */
package com.jaldedor.android.operate.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.sdk.uikit.util.Utils;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.audio.TtsPlayer;
import com.jaldedor.android.common.callback.MessageSendConditionCheckModel;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.oss.XNOperatePhoto;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.SystemKeyboardStatusListener;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.util.CollectionDialogUtil;
import com.jaldedor.android.operate.collection.widget.SignJustTakePhotoAndUploadLayout;
import com.jaldedor.android.operate.collection.widget.SignPanelContentLayout;
import com.jaldedor.android.operate.collection.widget.SignPanelHeadLayout;
import com.jaldedor.android.operate.controller.SignContentController;
import com.jaldedor.android.operate.controller.view.ISignContentView;
import com.jaldedor.android.operate.data.model.IdentityCheckResultModel;
import com.jaldedor.android.operate.data.waybill.WindowObjectModel;
import com.jaldedor.android.operate.helper.ManualInputTypeRecorder;
import com.jaldedor.android.operate.helper.SendMessageChecker;
import com.jaldedor.android.operate.intf.ISignActionListener;
import com.jaldedor.android.operate.model.SignResultModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.operate.helper.OperatePwHelper;
import com.jaldedor.android.operate.operate.manage.SignIdentityCodeManager;
import com.jaldedor.android.operate.operate.picture.OperatePhotoUploader;
import com.jaldedor.android.operate.operate.picture.bean.PhotoUploadConfig;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.operate.widget.dialog.SignerOrRejectReasonSelectFragment;
import com.jaldedor.android.operate.widget.dialog.view.IncrementCallback;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.intent.OneMoreWayBillParam;
import com.jaldedor.android.router.intent.PhotoSignIntentInfo;
import com.jaldedor.android.scanner.decode.DecodeMode;
import com.jaldedor.android.scanner.result.DecodeResult;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Fragment that wires the sign panel, the header and the photo layout to the controller.
 * setActionListener and setVoiceManager must be called before scan results or controller callbacks
 * arrive, because many methods use both without a null check.
 */
@CreateController(SignContentController.class)
public class SignContentFragment extends ScanRelatedFragment<ISignContentView, SignContentController> implements
        ISignContentView {
    /**
     * Log tag, used when a gateway timeout is logged.
     */
    public static final String TAG = "SignContentFragment";



    /**
     * Shows the short "finished" popup after a batch upload that sends no message; onPause closes
     * it when the activity is finishing.
     */
    private final OperatePwHelper mDialogHelper = new OperatePwHelper();
    /**
     * Set to true when the header submits a typed waybill and to false on the camera paths; its
     * current value goes to the controller with every submit.
     */
    private final ManualInputTypeRecorder mManualInputTypeRecorder = new ManualInputTypeRecorder();
    /**
     * Created in getContentView; holds the signed-bill list, the signer choice, the totals and the
     * bottom complete button.
     */
    private SignPanelContentLayout mSignPanelContentLayout;
    /**
     * Created in getHeaderView; owns the input, identity and take-photo buttons that
     * checkIfIdentityMode and the identity callbacks show or hide.
     */
    private SignPanelHeadLayout mSignPanelHeadLayout;
    /**
     * Bottom layout for the scan-then-take-photo step; it is added hidden and shown only while a
     * photo is expected for the bill just signed.
     */
    private SignJustTakePhotoAndUploadLayout mSignJustTakePhotoAndUploadLayout;
    /**
     * Looked up from the root view, not from the content layout; it shows either the identity hint
     * or the take-photo hint.
     */
    private TextView scanTipsTv;

    /**
     * Injected through setVoiceManager; getContentView calls prepare only if it was injected
     * before the content view is built.
     */
    private VoiceManager mVoiceManager;

    /**
     * Camera and panel host that receives start, cancel, retry, preview and flash requests, and
     * supplies the sign code and cached frames.
     */
    private ISignActionListener actionListener;

    /**
     * Created lazily the first time the potential-customer dialog is needed, then reused.
     */
    private CollectionDialogUtil mCollectionDialogUtil;

    // 签收拍照 已解析的签收拍照入参
    private PhotoSignIntentInfo signInfo;

    // 签收拍照 关闭按钮 等几个控制器
    private View mSignScanThenTakePhotoTipsLayout;
    private ImageView mSignScanThenTakePhotoCloseBtn;
    // 签收拍照 提示信息
    private TextView mSignScanThenTakePhotoTips;

    // 是否有公告（如果有，不显示拍照规范入口）
    private boolean mHasAnnouncementNotice = false;

    /**
     * 解析界面构造, 只构造 Content 里面的内容, 外框由 baseFragment 进行构造
     *
     * @return Content View
     */
    @Override
    public View getContentView(@NonNull LayoutInflater inflater) {
        // 解析签收拍照入参
        Bundle bundle = getArguments();
        // Without arguments signInfo keeps its previous value, which is null on first build.
        if (bundle != null) {
            signInfo = (PhotoSignIntentInfo) bundle.getParcelable("key_photo_sign_intent_info");
        }
        mSignPanelContentLayout = new SignPanelContentLayout(getContext());
        // The callback is attached before any other call on the layout, so events it raises during
        // setup already reach this fragment.
        mSignPanelContentLayout.setSignPanelCallback(mSignPanelCallback);
        scanTipsTv = mRootView.findViewById(R.id.tv_please_scan_tips);

        // 签收拍照提示相关控件
        mSignScanThenTakePhotoTipsLayout = mRootView.findViewById(R.id.scanThenTakePhoto_tips_layout);
        // Fetched here only as a local; the unopened style is applied later through a fresh lookup
        // of the same id.
        TextView mSignScanThenTakePhotoTipsText = mRootView.findViewById(R.id.scanThenTakePhoto_tips_text);
        mSignScanThenTakePhotoTips = mRootView.findViewById(R.id.scanThenTakePhoto_tips);
        mSignScanThenTakePhotoCloseBtn = mRootView.findViewById(R.id.scanThenTakePhoto_close_btn);

        FrameLayout rootLayout = mRootView.findViewById(R.id.scan_related_root);
        // The complete button is placed in the shared root frame rather than inside the content
        // layout, so it can be hidden while the photo layout covers the bottom.
        mSignPanelContentLayout.initBottomCompleteView(rootLayout);

        // Placeholder empty-list text; updatePanelTips later replaces it with the identity-aware
        // hint.
        mSignPanelContentLayout.updateNoDataTips(new SpannableString(getResources().getString(R.string.practical_please_scan_tips)));
        // Must run before any sign result arrives, because switchSignAndScanThenTakePhotoScene and
        // showBottomTakeOrUploadPhotoLayout use the layout it creates.
        addScanThenTakePhotoLayout(rootLayout);

        //初始化软键盘监听事件
        initKeyboardObserve();

        // In PDA scan mode the photo tips are left untouched, matching the PDA exclusions in
        // onSignSuccess and switchSignAndScanThenTakePhotoScene.
        if (!isPdaModeScanFlag) {
            // 先扫后拍已开启时显示拍照规范，否则按需显示未开启提示
            initSignPhotoTips();
        }
        if (mVoiceManager != null){
            mVoiceManager.prepare();
        }

        mSignPanelContentLayout.showSignerSettingIfNeeded();
        // Pushes the panel contents 100dp down inside the panel layout.
        panelLayout.setPadding(0, Utils.dp2px(getActivity(), 100), 0, 0);
        if (signInfo != null && mSignPanelContentLayout != null) {
            mSignPanelContentLayout.checkShowSignMsgBtn(signInfo.isHideSignSendMsg());
        }
        // Only the content is returned; the surrounding frame is built by the base fragment.
        return mSignPanelContentLayout;
    }

    /**
     * 添加照片签收布局
     *
     * @param rootLayout
     */
    private void addScanThenTakePhotoLayout(FrameLayout rootLayout) {
        // Full width, content height and pinned to the bottom of the root frame; it starts GONE so
        // the sign panel is what shows at first.
        mSignJustTakePhotoAndUploadLayout = new SignJustTakePhotoAndUploadLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        mSignJustTakePhotoAndUploadLayout.setJustTakePhotoLayoutCallback(mJustTakePhotoLayoutCallback);
        layoutParams.gravity = Gravity.BOTTOM;

        rootLayout.addView(mSignJustTakePhotoAndUploadLayout, layoutParams);
        mSignJustTakePhotoAndUploadLayout.setVisibility(View.GONE);
    }


    /**
     * The signer/reject dialog is fetched on every keyboard change because it may not exist or may
     * have been replaced; when it exists its height follows the keyboard state.
     */
    private void initKeyboardObserve() {
        SystemKeyboardStatusListener.register(getActivity(), mRootView.findViewById(R.id.scan_related_root), new SystemKeyboardStatusListener.KeyboardStatus() {
            @Override
            public void onKeyboardVisibilityChanged(boolean visibility) {
                SignerOrRejectReasonSelectFragment signerOrRejectReasonSelectFragment = mSignPanelContentLayout.getSignScanFragment();
                if (visibility) {
                    if (signerOrRejectReasonSelectFragment != null) {
                        signerOrRejectReasonSelectFragment.changeDialogHeight(true);
                    }
                } else {
                    if (signerOrRejectReasonSelectFragment != null) {
                        signerOrRejectReasonSelectFragment.changeDialogHeight(false);
                    }
                }
            }
        });
    }

    /**
     * The persisted "scanThenTakePhoto" flag defaults to false, so with no stored value the
     * unopened tips path is taken.
     */
    private void initSignPhotoTips() {
        // 先扫后拍开关，默认关闭
        if (SharedPrefUtil.instance().getBoolean("scanThenTakePhoto", false)) {
            showOpenedSignPhotoTips();
        } else {
            showUnopenedSignPhotoTipsIfNeeded();
        }
    }

    /**
     * 获取带下划线的拍照规范提示文本
     */
    private SpannableString getUnderlinedPhotoSpecText() {
        // The underline starts where the phrase 查看拍照规范 begins. Counting characters, that phrase
        // starts at index 21 of this 27-character text, so the span covers 21 to 27, the last six
        // characters. The index check keeps a changed text without the phrase from causing a bad
        // span.
        String text = "*已开启：签收位置环境拍照，支持回传快递，查看拍照规范";
        SpannableString spannableString = new SpannableString(text);
        int index = text.indexOf("查看拍照规范");
        if (index >= 0) {
            // 添加下划线
            spannableString.setSpan(new android.text.style.UnderlineSpan(), index, index + 6, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 显示已开启状态的拍照规范提示
     */
    private void showOpenedSignPhotoTips() {
        // Enabled state: the closable row is hidden and the single underlined line is shown;
        // tapping it opens the photo-standard web page titled 拍照规范.
        if (mSignScanThenTakePhotoTipsLayout != null) {
            mSignScanThenTakePhotoTipsLayout.setVisibility(View.GONE);
        }
        mSignScanThenTakePhotoTips.setVisibility(View.VISIBLE);
        mSignScanThenTakePhotoTips.setText(getUnderlinedPhotoSpecText());
        setSignPhotoTipsOpenedStyle();
        mSignScanThenTakePhotoTips.setOnClickListener(v -> {
            WindvaneRouter.launchWebActivity(getActivity(), "https://pages.example/web/intelligent_notification/index.html#/deliveryPhotoStandard", "拍照规范");
        });
    }

    /**
     * 显示未开启状态的拍照规范提示（未被手动关闭时）
     */
    private void showUnopenedSignPhotoTipsIfNeeded() {
        // The remote config switch is checked first; when it is off, the tips stay hidden whatever
        // the stored close flag says.
        if (!OrangeConfigHelper.getXnBizConfig().isSignPhotoTipUnopenedShowSwitch()) {
            hideAllSignPhotoTips();
            return;
        }
        // 检查 SP 里是否标记手动关闭
        if (SharedPrefUtil.instance().getBoolean("signPhotoTipClosed", false)) {
            hideAllSignPhotoTips();
            return;
        }

        // 显示 tips 入口
        if (mSignScanThenTakePhotoTipsLayout != null) {
            mSignScanThenTakePhotoTipsLayout.setVisibility(View.VISIBLE);
        }
        if (mSignScanThenTakePhotoTips != null) {
            mSignScanThenTakePhotoTips.setVisibility(View.GONE);
        }
        // The text view is looked up again here and passed to the style helper.
        TextView tipsText = mRootView.findViewById(R.id.scanThenTakePhoto_tips_text);
        setSignPhotoTipsUnopenedStyle(tipsText);

        // 叉号点击，隐藏入口并写入 SP
        mSignScanThenTakePhotoCloseBtn.setOnClickListener(v -> {
            if (mSignScanThenTakePhotoTipsLayout != null) {
                mSignScanThenTakePhotoTipsLayout.setVisibility(View.GONE);
            }
            SharedPrefUtil.instance().putBoolean("signPhotoTipClosed", true);
        });
    }

    /**
     * 隐藏所有拍照规范提示
     */
    private void hideAllSignPhotoTips() {
        if (mSignScanThenTakePhotoTipsLayout != null) {
            mSignScanThenTakePhotoTipsLayout.setVisibility(View.GONE);
        }
        if (mSignScanThenTakePhotoTips != null) {
            mSignScanThenTakePhotoTips.setVisibility(View.GONE);
        }
    }

    /**
     * 解析头部布局
     *
     * @param inflater layout inflater
     * @return rootView of header
     */
    @Override
    public View getHeaderView(LayoutInflater inflater) {
        // The header callbacks route typed waybills, the identity reset and the photo and flash
        // taps back into this fragment.
        mSignPanelHeadLayout = new SignPanelHeadLayout(getActivity());
        mSignPanelHeadLayout.setSignPanelHeaderCallback(mSignPanelHeaderCallback);
        return mSignPanelHeadLayout;
    }

    /**
     * 初始化 data
     */
    @Override
    public void initData() {
        super.initData();
        // The controller answers through onBatchNoReady, which restores any sign results saved for
        // that batch.
        getController().prepareBatchNo();
    }

    @Override
    public void handleBatchSendSMS(MessageSendFinalParams params) {
        // Scanning stays off while the batch SMS request runs; the list count is sent along with
        // the params.
        showXNLoadingDialog();
        setScanEnabled(false);
        getController().sendBatchSms(params,mSignPanelContentLayout.getListItemCount());
    }

    @Override
    public void batchUploadSuccess(int action) {
        hideXNLoadingDialog();
        // Action 0 means no message is sent. The list is cleared, the finish popup is shown, and
        // after 1000 ms the popup is dismissed and the activity finishes with RESULT_OK. The
        // getActivity check covers the fragment being detached during that delay.
        if (action == 0) {
            // 不发消息
            setScanEnabled(false);
            clearSignList();
            if (mDialogHelper != null) {
                mDialogHelper.showInFinishPopup(getActivity());
            }
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        if (mDialogHelper != null) {
                            mDialogHelper.dismissPopupWindow();
                        }
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }
            }, 1000L, TimeUnit.MILLISECONDS);
        } else if (action == 1) {
            // 发短信
            SendMessageChecker.requestMessageSendCheckInfo("2300", false, getController(), (MessageSendConditionCheckModel conditionCheckModel) -> {
                // Count and bundle are taken before clearSignList empties the controller data and
                // the adapter, so the SMS screen receives the batch that was just uploaded; 10 is
                // the request code passed to the router.
                int selectCount = mSignPanelContentLayout.getListItemCount();
                Bundle bundle = getController().buildBatchBundle(selectCount);
                clearSignList();
                SmsRouter.launchBatchSendMessageActivity(getActivity(), bundle,selectCount, 10);
            });
        }
    }

    /**
     * Order matters: controller data, then adapter, then the empty UI, then the peek height, which
     * drops to the empty value of 0dp.
     */
    private void clearSignList() {
        getController().clearSignData();
        mSignPanelContentLayout.clearAdapter();
        mSignPanelContentLayout.resetUiToNoData();
        updatePeekHeight();
    }

    @Override
    public void batchUploadFail(String errorMsg) {
        hideXNLoadingDialog();
        CustomToast.showUnifiedToast(errorMsg);
        setScanEnabled(true);
    }

    @Override
    public void batchSendResult(String message) {
        hideXNLoadingDialog();
        // TextUtils.isEmpty treats both null and "" as success and shows 发送成功, but only a null
        // message finishes the activity; an empty string leaves the screen open.
        XNToast.show(TextUtils.isEmpty(message) ? "发送成功" : message);
        if (message == null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * 仅拍照绑定图片结果回调
     *
     * @param success 是否成功
     */
    @Override
    public void onJustTakePhotoBindResult(boolean success) {
        // On success the camera restarts and preview is turned off, which ends the photo step; on
        // failure the state is left as it is, so the user can pick upload or retake again.
        hideXNLoadingDialog();
        if (success) {
            XNToast.show("上传成功");
            if (actionListener != null) {
                actionListener.onRetry();
                actionListener.setPreviewEnabled(false);
            }
        } else {
            XNToast.show("图片上传失败");
        }
    }

    /**
     * Stores the captured bytes for a later upload choice and switches the bottom layout with
     * showTargetLayout(false) while hiding the scan tip; null bytes are ignored.
     */
    public void scanThenTakePhotoScene_PhotoToken(byte[] photoBytes) {
        if (photoBytes != null) {
            getController().getScanThenTakePhotoManager().setPhotoData(photoBytes);
            showBottomTakeOrUploadPhotoLayout(false);
        }
    }

    /**
     * The same hint span, built from the identity state and whether signing is enabled, goes to
     * both the floating tip and the empty-list tip.
     */
    public void updatePanelTips() {
        SpannableString hint = getController().getIdentityCodeManager().buildHintSpan(actionListener.isSignEnabled(), getContext());
        scanTipsTv.setText(hint);
        scanTipsTv.setVisibility(View.VISIBLE);

        if (mSignPanelContentLayout != null) {
            mSignPanelContentLayout.updateNoDataTips(hint);
        }
    }

    /**
     * With scanning and identity both enabled, the decoder reads bar and QR codes and the manual
     * input button is hidden. Otherwise it reads barcodes only, and the input button shows only
     * when signing is enabled.
     */
    private void checkIfIdentityMode() {
        SignIdentityCodeManager identityManager = getController().getIdentityCodeManager();
        if (identityManager.scanEnabled && identityManager.identityEnabled) {
            if (actionListener != null) {
                actionListener.onDecodeModeChanged(DecodeMode.Bar_and_QR);
            }

            if (mSignPanelHeadLayout != null) {
                mSignPanelHeadLayout.controlInputButtonVisibility(View.GONE);
            }
        } else {
            if (actionListener != null) {
                actionListener.onDecodeModeChanged(DecodeMode.Bar);
            }
            if (mSignPanelHeadLayout != null) {
                mSignPanelHeadLayout
                        .controlInputButtonVisibility(actionListener.isSignEnabled() ? View.VISIBLE : View.GONE);
            }
        }
    }

    // =======================================
    //           签收面板内容 部分 的接口代理
    // =======================================

    private void goDeleteBill(String waybillCode, String deliveryCode, String message) {
        // Loading stays up until the controller answers with deleteOfflineBillSuccess or
        // toastSomeStr, both of which hide it.
        showXNLoadingDialog();
        OperateSlsUtils.manaulsignOrderDelete(waybillCode, deliveryCode);
        getController().deleteOfflineBill(deliveryCode, message);
    }

    @Override
    public void hasMoreWayBill(String oneMoreWayBillText, String waybillNo) {
        // onSignSuccess calls this with two nulls when the signed bill has no receiver phone.
        mSignPanelContentLayout.hasMoreWayBill(oneMoreWayBillText, waybillNo);
    }

    @Override
    public void toastSomeStr(String message) {
        hideXNLoadingDialog();
        CustomToast.showUnifiedToast(message);
    }

    @Override
    public void deleteOfflineBillSuccess(String waybillCode) {
        // The bill is removed from the controller first, then from the list, and only then are the
        // totals and the peek height recomputed.
        hideXNLoadingDialog();
        getController().removeSigns(waybillCode);
        mSignPanelContentLayout.onBillDelete(waybillCode);
        mSignPanelContentLayout.bindCountAndAmount();
        updatePeekHeight();
    }

    /**
     * 签收面板内容回调
     */
    public SignPanelContentLayout.SignPanelCallback mSignPanelCallback = new SignPanelContentLayout.SignPanelCallback() {

        @Override
        public void setInteractionEnabled(boolean enabled) {
            // Panel interaction and scanning are one switch here.
            setScanEnabled(enabled);
        }

        @Override
        public void onDeleteBill(String waybillCode, String deliveryCode, String message) {
            goDeleteBill(waybillCode, deliveryCode, message);
        }

        @Override
        public void onDismiss() {
            if (actionListener != null) {
                actionListener.onDismiss();
            }
        }

        @Override
        public void onShowMoreWayBill() {
            // Dereferences the voice manager without a check, so it must already be injected.
            mVoiceManager.playHasMore();
        }

        @Override
        public void onEmptyStateChanged(int listEmpty) {
            // Forwards the empty flag and the current item count so the host can react to the list
            // size.
            scanTipsTv.setVisibility(View.VISIBLE);
            actionListener.onListCountChanged(listEmpty, mSignPanelContentLayout.getListItemCount());
        }


        @Override
        public void onMoreWayBillClick() {
            // Does nothing when the controller has no extra-waybill param; otherwise the phone
            // number and its key are passed on to open the related bills.
            OneMoreWayBillParam param = getController().getMoreWayBillParam();
            if (param != null) {
                String phoneNumber = param.getPhoneNumber();
                String phoneSecretKey = param.getPhoneSecretKey();
                getController().launchRelationBills(getActivity(), phoneNumber, phoneSecretKey);
            }
        }

        @Override
        public void uploadSign(int bizType) {
            // Scanning is disabled and loading shown before the controller confirms all bills; the
            // result comes back through batchUploadSuccess or batchUploadFail.
            setInteractionEnabled(false);
            showXNLoadingDialog();
            getController().confirmAllBills(bizType);
        }

        @Override
        public void onSignerSettingChanged() {
        }
    };

    /**
     * 签收面板头部回调
     */
    public SignPanelHeadLayout.SignPanelHeaderCallback mSignPanelHeaderCallback = new SignPanelHeadLayout.SignPanelHeaderCallback() {
        @Override
        public void setInputDialogShowing(boolean show) {
            // 弹出面板后，不再响应扫描
            setScanEnabled(false);
        }

        @Override
        public void onWaybillSubmitted(String waybill, String delivery,  boolean userInput) {
            // The manual flag is set before signBill so that this submit reports a typed entry.
            mManualInputTypeRecorder.setManualInputType(true);
            signBill(waybill, delivery,userInput);
        }

        @Override
        public void onFlashLightClick() {
            if (actionListener != null) {
                actionListener.onReset();
            }
        }

        @Override
        public void onIdentityClick() {
            // The identity is cleared and identity scanning re-armed before the decode mode and
            // hints are recomputed, so both reflect the reset state.
            getController().getIdentityCodeManager().clearIdentity();
            getController().getIdentityCodeManager().setScanEnabled(true);
            checkIfIdentityMode();
            updatePanelTips();
        }

        @Override
        public void onTakePhotoClick() {
            // Asks the host to turn the flash state off.
            actionListener.onFlashStateChanged(false);
        }
    };

    public SignJustTakePhotoAndUploadLayout.JustTakePhotoLayoutCallback mJustTakePhotoLayoutCallback = new SignJustTakePhotoAndUploadLayout.JustTakePhotoLayoutCallback() {

        @Override
        public void onUploadChoice(boolean uploadPhoto) {
            // Upload sends the stored photo bytes with the stored scanned code, and the result
            // arrives in onJustTakePhotoBindResult. Retake restores the bottom layout and restarts
            // the camera.
            if (uploadPhoto) {
                showXNLoadingDialog();
                getController().uploadJustTakePhoto(getController().getScanThenTakePhotoManager().getPhotoData(), getController().getScanThenTakePhotoManager().getScannedCode());
            } else {
                showBottomTakeOrUploadPhotoLayout(true);
                actionListener.onRetry();
            }
        }

        @Override
        public void onSkip() {
            //跳过，设置预览状态为false
            if (actionListener != null) {
                // Skipping only turns preview off; the stored photo data is left in place.
                actionListener.setPreviewEnabled(false);
            }
        }

        @Override
        public void onFlashToggle() {
            if (actionListener != null) {
                actionListener.onReset();
            }
        }

        @Override
        public void onTakePicture() {
            // Old bytes are cleared first so only the coming capture can be uploaded; the flash
            // state is then turned on.
            getController().getScanThenTakePhotoManager().setPhotoData((byte[]) null);
            actionListener.onFlashStateChanged(true);
        }
    };


    // =======================================
    //            回调 部分 的接口代理
    // =======================================

    @Override
    public void onIdentityCheckResult(IdentityCheckResultModel checkResult, boolean barCode) {
        // A null result means no identity was recognised: the user hears the prompt to scan an
        // identity code, and nothing is stored.
        if (checkResult != null) {
            getController().getIdentityCodeManager().setIdentityResult(checkResult);
            checkIfIdentityMode();
            updatePanelTips();
            if (mSignPanelHeadLayout != null) {
                mSignPanelHeadLayout.controlIdentityButtonVisibility(View.VISIBLE);
            }
            // 虚拟码时上传对应图片
            if (checkResult.isVirtual()) {
                // 上传图片至OSS
                PhotoUploadConfig config = PhotoUploadConfig.createJustUploadPhotoConfig(checkResult.getIdentityCode(), XNOperatePhoto.IDENTITY.getOssFolderName());
                // A raw YUV frame cached for this code is preferred; if none is cached, JPEG bytes
                // are loaded from the host instead. The pickup code is set to the config's remote
                // path right after the upload call.
                DecodeResult.Frame frame = actionListener.lookupFrame(checkResult.getIdentityCode());
                if (frame != null) {
                    OperatePhotoUploader.getInstance().uploadYuvPhoto(frame.data, frame.width, frame.height, config);
                } else {
                    byte[] faceData = actionListener.loadImageBytes(checkResult.getIdentityCode());
                    OperatePhotoUploader.getInstance().uploadJpegPhoto(faceData, config);
                }
                getController().getIdentityCodeManager().setPickupCode(config.getRemoteOssPath());
            }
            getVoiceManager().playIdentityCode();
        } else {
            getVoiceManager().playScanIdentityCode();
        }
        // A barcode source resumes scanning in place; any other source cancels the current camera
        // session.
        if (barCode) {
            setScanEnabled(true);
        } else {
            actionListener.onCancel();
        }
    }

    /**
     * Variant of signBill that takes an explicit sign code and always reports a non-manual entry;
     * the increment dialog uses it to resubmit with PASS or INTERCEPT.
     */
    public void handleBarCode(String deliveryId, String deliveryCode, String signCode) {

        // Without a chosen signer type the code is rejected with an error sound and a toast, and
        // scanning restarts.
        if (!mSignPanelContentLayout.isSignerAlreadySet()) {
            mVoiceManager.playError();
            CustomToast.showSignTopToast(getResources().getString(R.string.text_choose_sign_type));
            if (actionListener != null) {
                actionListener.onScanStart();
            }
            return;
        }
        actionListener.onPanelShown();
        getController().submitSignWithContext(deliveryId, deliveryCode, signCode, mSignPanelContentLayout.getListItemCount(), false, getController().getIdentityCodeManager(), mManualInputTypeRecorder.getManualInputType(), mSignPanelContentLayout.getTotalMoney(),mSignPanelContentLayout.getSignScanContext());
    }

    @Override
    public void showIncrementDialog(final SignResultModel signResultModel,
                                    String errorMsg,
                                    final String errorCode) {
        // With no model there is nothing to show, so scanning simply resumes.
        if (signResultModel == null) {
            setScanEnabled(true);
            return;
        }
        OperateSlsUtils.countIncrementBill("签收扫描", signResultModel.getWaybillNo(), errorMsg);
        final WindowObjectModel windowVO = signResultModel.getWindowObjectVO();
        if (windowVO != null) {
            String text = windowVO.getVoiceContent();
            // Falls back to a generic special-parcel prompt when the window has no voice text.
            if (TextUtils.isEmpty(text)) {
                text = "特殊件，请注意";
            }
            TtsPlayer.getInstance().playPrimary(text);
            // 传递弹窗信息到增值弹窗dialog
            if ((windowVO.isIfIntercept() && windowVO.isIntercept()) || "XNP-5080".equals(errorCode)) {
                OperateDialogHelper.showIncrementDialog(this,
                        windowVO.getWindowTitle(),
                        "XNP-5080".equals(errorCode) ? "取消签收" : "强制出库",
                        "XNP-5080".equals(errorCode) ? "确认签收" : "确认拦截",
                        windowVO.getRemindContexts(),
                        new IncrementCallback() {
                            @Override
                            public void onIncrease() {

                                if ("XNP-5080".equals(errorCode)) {
                                    setScanEnabled(true);
                                } else {

                                    getController().passSign(signResultModel.getWaybillNo());
                                }
                            }

                            @Override
                            public void onDecrease() {

                                if ("XNP-5080".equals(errorCode)) {
                                    handleBarCode(signResultModel.getWaybillNo(), "PASS", actionListener.getSignCode());
                                } else {
                                    handleBarCode(signResultModel.getWaybillNo(), "INTERCEPT", actionListener.getSignCode());
                                }
                            }

                            @Override
                            public void onReset() {
                                setScanEnabled(true);
                            }
                        });
            } else {
                // With no intercept needed, the bill is treated as signed; passing true shows the
                // window title toast instead of the success sound.
                onSignSuccess(signResultModel, true);
            }
        } else {
            // With no window object, scanning simply resumes.
            setScanEnabled(true);
        }
    }

    /**
     * Order: insert and save the item, record the check time, give feedback, check for more bills,
     * upload the sign photo, and then either enter the photo step (scan-then-take-photo on and not
     * PDA) or cancel the camera session.
     */
    private void onSignSuccess(SignResultModel signResultModel, boolean vibrator) {
        notifyAdapterInsertWaybillItem(signResultModel);

        submitCheckTime(signResultModel.getWaybillNo());
        // vibrator is passed on as the increment flag; it is true only from showIncrementDialog,
        // which has already checked that the window object is non-null.
        handleToastAndVoice(signResultModel, vibrator);

        if (TextUtils.isEmpty(signResultModel.getReceiverPhone())) {
            hasMoreWayBill(null, null);
        } else {
            getController().checkMoreBillRemind(signResultModel);
        }
        getController().uploadSignPhoto(getActivity(), signResultModel);
        if (getController().getScanThenTakePhotoManager().isScanThenTakePhoto() && !isPdaModeScanFlag) {
            actionListener.onRetry();
            setSignPageTakePhotoScene(signResultModel);
        } else {
            actionListener.onCancel();
        }
    }

    private void setSignPageTakePhotoScene(SignResultModel signResultModel) {
        if (actionListener != null) {
            actionListener.setPreviewEnabled(true);
        }
        // The manager's scanned code is taken from the result's status; uploadJustTakePhoto later
        // sends this value with the photo.
        getController().getScanThenTakePhotoManager().setScannedCode(signResultModel.getStatus());
        switchSignAndScanThenTakePhotoScene(true);
        scanTipsTv.setText(getController().getScanThenTakePhotoManager().buildTakePhotoHint(signResultModel.getWaybillNo()));
    }

    /**
     * true hides the sign panel and the enabled tip, shows the photo layout and hides the complete
     * button. false restores the panel, shows the enabled tip again only when the stored flag is
     * set and not in PDA mode, and shows the complete button only if the list has items.
     */
    private void switchSignAndScanThenTakePhotoScene(boolean isSignPhotoTipScene) {
        panelLayout.setVisibility(isSignPhotoTipScene ? View.GONE : View.VISIBLE);
        mSignJustTakePhotoAndUploadLayout.setVisibility(isSignPhotoTipScene ? View.VISIBLE : View.GONE);
        if (isSignPhotoTipScene) {
            mSignScanThenTakePhotoTips.setVisibility(View.GONE);
            showBottomTakeOrUploadPhotoLayout(true);
            mSignPanelContentLayout.controlCompleteViewVisibility(View.GONE);
        } else {
            // 显示OR隐藏左上角拍照提示tips
            // 先扫后拍开关：True，打开；False，不打开【默认关闭】
            if (SharedPrefUtil.instance().getBoolean("scanThenTakePhoto", false) && !isPdaModeScanFlag) {
                mSignScanThenTakePhotoTips.setVisibility(View.VISIBLE);
                mSignScanThenTakePhotoTips.setText(getUnderlinedPhotoSpecText());
                setSignPhotoTipsOpenedStyle();
                mSignScanThenTakePhotoTips.setOnClickListener(v -> {
                    WindvaneRouter.launchWebActivity(getActivity(), "https://pages.example/web/intelligent_notification/index.html#/deliveryPhotoStandard", "拍照规范");
                });
            }
            if (mSignPanelContentLayout.getListItemCount() > 0) {
                mSignPanelContentLayout.controlCompleteViewVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The scan tip and the bottom layout's target are switched together by the same flag.
     */
    private void showBottomTakeOrUploadPhotoLayout(boolean visibility) {
        scanTipsTv.setVisibility(visibility ? View.VISIBLE : View.GONE);
        mSignJustTakePhotoAndUploadLayout.showTargetLayout(visibility);
    }

    /**
     * When an identity result exists, the pickup name (or, without a name, the masked phone) is
     * appended in brackets; for example, desc 本人签收 with name 张三 becomes 本人签收【张三】. The item is then
     * saved, inserted and counted, and the peek height is updated.
     */
    public void notifyAdapterInsertWaybillItem(SignResultModel signResultModel) {
        // 签收过程中如果识别了客户代收码，将客户名称更新到签收描述中
        SignIdentityCodeManager identityManager = getController().getIdentityCodeManager();
        if (identityManager != null) {
            IdentityCheckResultModel identityResult = identityManager.identityResult;
            if (identityResult != null) {
                String realName = identityResult.getPickupUserName();
                String phone = identityResult.getPickupMobileHide();
                if (!TextUtils.isEmpty(realName)) {
                    phone = realName;
                }
                if (!TextUtils.isEmpty(phone)) {
                    String signDesc = StringUtils.getEmptyParams(signResultModel.getSignDesc());
                    signDesc += "【" + phone + "】";
                    signResultModel.setSignDesc(signDesc);
                }
            }
        }

        getController().saveSignResult(signResultModel);
        mSignPanelContentLayout.insertOneBillToAdapter(signResultModel);
        mSignPanelContentLayout.bindCountAndAmount();
        updatePeekHeight();
    }

    private void handleToastAndVoice(SignResultModel signResultModel, boolean isIncrementDialog) {
        // 展示增值提示
        if (isIncrementDialog) {
            // Only reached with a non-null window object.
            CustomToast.showSignTopToast(signResultModel.getWindowObjectVO().getWindowTitle());
        }

        // Without new-enjoy text, a plain sign gets the success sound and toast, while an
        // increment sign stays silent; with the text, the new-enjoy UI replaces both.
        if (TextUtils.isEmpty(signResultModel.getNewEnjoyText())) {
            if (!isIncrementDialog) {
                mVoiceManager.playSuccess();
                CustomToast.showPhotoSignSuccess();
            }
        } else {
            showNewEnjoyUI(signResultModel);
        }
    }

    public void handleCameraPhotoModel(String result) {
        // A code taken as an identity code goes no further; otherwise loading is shown and the
        // code is signed as a non-manual camera entry.
        if (getController().tryIdentityCheck(result, actionListener.isSignEnabled())) {
            return;
        }
        showOrHideXnLoading(true);
        mManualInputTypeRecorder.setManualInputType(false);
        signBill(result, null, false);
    }

    public void handlePDAPhotoModel(String result, Bitmap bitmap) {
        // PDA codes are signed directly, with no identity check, no loading dialog and no change
        // to the manual flag.
        signBill(result, null, false);
    }

    public void setActionListener(ISignActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void signSpecialPackageRemind(final String remindContext) {
        // An empty or null remind is ignored; otherwise it is both spoken and shown.
        if (!TextUtils.isEmpty(remindContext)) {
            TtsPlayer.getInstance().playPrimary(remindContext);
            XNToast.show(remindContext);
        }
    }

    @Override
    public void showAACPotentialCustomerTipsDialog(int type, final String preferDesc, String mobileNum,  String uniqueId, boolean
            isPDModule) {
        // The dialog helper is built once and reused for later dialogs.
        if (null == mCollectionDialogUtil) {
            mCollectionDialogUtil = new CollectionDialogUtil(getActivity());
        }
        mCollectionDialogUtil.showContinueCollect(type, preferDesc, mobileNum, uniqueId, isPDModule, 0, null);
        // For TYPE_OTHER the configured prompt is spoken 500 ms later through the panel, or at
        // once when there is no panel.
        if(type==CollectionDialogUtil.TYPE_OTHER){
            if(panelLayout!=null){
                panelLayout.postDelayed(()->getVoiceManager() .speakMessage(OrangeConfigHelper.getAacPotentialVoiceTextCheckOut()),500);
            }else {
                getVoiceManager().speakMessage(OrangeConfigHelper.getAacPotentialVoiceTextCheckOut());
            }
        }
    }

    @Override
    public void showWeakRemind(final String weakRemind) {
        // The toast shows immediately and the sound follows 600 ms later; both are skipped when no
        // voice manager was set.
        if (getVoiceManager() != null) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getVoiceManager().playSpecialAttention();
                }
            }, 600);
            CustomToast.showUnifiedToast(weakRemind);
        }
    }

    @Override
    public void handleSignSuccess(SignResultModel signResult) {
        onSignSuccess(signResult, false);
    }
    //网关超时时的错误
    @Override
    public void handleGateWayTimeOutError(String billCode) {
        XNLog.e(TAG, "网关超时,单号" + billCode);
        // The waybill number is logged, then the panel is hidden and the scan cancelled.
        actionListener.onPanelHidden();
        actionListener.onCancel();
    }
    //PDD手机号加密
    @Override
    public void mobileNumFromPddSecret() {
        // Prompts the user by voice and toast to check the customer name.
        mVoiceManager.playCheckCustomerName();
        CustomToast.showSignTopToast("请核对客户姓名");
    }

    // 展示新乐呵推送的语音&UI
    private void showNewEnjoyUI(SignResultModel signResultModel) {
        // Shows the new-enjoy toast and plays its voice only when the result enables it; empty
        // text does nothing.
        if (null == signResultModel) {
            return;
        }

        boolean isOpenNewEnjoyVoice = signResultModel.isOpenNewEnjoyVoice();
        String newEnjoyText = signResultModel.getNewEnjoyText();
        if (!TextUtils.isEmpty(newEnjoyText)) {
            CustomToast.show(newEnjoyText);

            if (isOpenNewEnjoyVoice) {
                mVoiceManager.playNewEnjoyVoiceInSign();
            }
        }
    }

    @Override
    public void signBill(String deliveryId, String deliveryCode, boolean isManual) {

        // Without a chosen signer type, loading is hidden and the error path hides the panel and
        // cancels the scan.
        if (!mSignPanelContentLayout.isSignerAlreadySet()) {
            hideXNLoadingDialog();
            mVoiceManager.playError();
            handleErrorWithToast(getResources().getString(R.string.text_choose_sign_type), true);


            return;
        }
        actionListener.onPanelShown();
        // Submits with the host's current sign code, the list count, both manual flags, the
        // running total and the panel's scan context.
        getController().submitSignWithContext(deliveryId, deliveryCode, actionListener.getSignCode(), mSignPanelContentLayout.getListItemCount(), isManual, getController().getIdentityCodeManager(), mManualInputTypeRecorder.getManualInputType(), mSignPanelContentLayout.getTotalMoney(),mSignPanelContentLayout.getSignScanContext());
    }

    @Override
    public void handleErrorWithToast(String message, boolean isHiddenCancel) {
        // Always shows the top toast, hides the panel and cancels the camera session.
        CustomToast.showSignTopToast(message);
        actionListener.onPanelHidden();
        actionListener.onCancel();
    }

    @Override
    public void onGetBarCode(@NonNull String barCode) {

    }

    @Override
    public void handleRescan(String billCode) {
        mVoiceManager.playAgainError();
    }

    @Override
    public void playError(String errCode) {
        // Error code XNP-5092, in any letter case, plays the named sign_failed sound; every other
        // code plays the generic error.
        if ("XNP-5092".equalsIgnoreCase(errCode)){
            mVoiceManager.playByName("sign_failed");
        }else {
            mVoiceManager.playError();
        }
    }

    @Override
    public void handleInterceptSuccess(String billCode) {
        mVoiceManager.playInterceptSuccess();
    }

    @Override
    public void showOrHideXnLoading(boolean show) {
        if (show) {
            showXNLoadingDialog();
        } else {
            hideXNLoadingDialog();
        }
    }

    @Override
    public void setCheckBarCodeTime() {
        // Tells the host that a code was submitted for checking.
        actionListener.onSubmit();
    }

    @Override
    public void submitCheckTime(String deliverId) {
        // Clears the host state first, then reports the bill as completed with an empty string and
        // zero for both numeric arguments.
        actionListener.onClear();
        actionListener.onSignCompleted(deliverId, "", 0L, 0L);
    }

    public void processTakePhotoSuccessResult(String result) {
        // Like handleCameraPhotoModel, except it shows no loading of its own and hides any open
        // loading when the identity check takes the code.
        if (getController().tryIdentityCheck(result, actionListener.isSignEnabled())) {
            showOrHideXnLoading(false);
            return;
        }
        mManualInputTypeRecorder.setManualInputType(false);
        signBill(result, null, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The popup is closed only when the activity is finishing, so it does not outlive the
        // activity window.
        if (getActivity() != null && getActivity().isFinishing()) {
            mDialogHelper.closePopup();
        }
    }

    public void setVoiceManager(VoiceManager mVoiceManager) {
        this.mVoiceManager = mVoiceManager;
    }

    public void updatePeekHeight() {
        // An empty list adds 0dp to the panel peek height, and a non-empty list adds 160dp,
        // converted to pixels.
        int dpAddition = mSignPanelContentLayout.isListEmpty() ? 0 : 160;
        // 调整 panel 高度
        setExtraPeekHeight(XNSizeUtil.getFitPxFromDp(dpAddition));
    }

    // 调整初始高度
    @Override
    public PanelConfig initPanelConfig() {
        // The content sits 80dp below the header, and the header is 57dp tall.
        PanelConfig config = new PanelConfig();
        // 调整内容区域的高度
        config.contentTranslationY = (int) XNSizeUtil.dp2Pixel(80);
        config.headerHeight = (int) XNSizeUtil.dp2Pixel(57);
        return config;
    }


    //扫码签收场景下，改变自动识别客户代码的开关行为
    public void onIdentityPopSwitchClick(boolean checked) {
        // Turning identity off hides the identity button; turning it on does not show it, since
        // onIdentityCheckResult does that.
        getController().getIdentityCodeManager().setIdentityEnabled(checked);
        if (!checked && mSignPanelHeadLayout != null) {
            mSignPanelHeadLayout.controlIdentityButtonVisibility(View.GONE);
        }
        checkIfIdentityMode();
        updatePanelTips();
    }

    /**
     * 设置签收拍照 已解析Tips已开启的样式
     */
    private void setSignPhotoTipsOpenedStyle() {
        // Enabled style: transparent background, secondary text color, no icons or padding, left
        // and vertically centered, and wrap-content width.
        mSignScanThenTakePhotoTips.setBackgroundColor(mSignScanThenTakePhotoTips.getContext().getResources().getColor(android.R.color.transparent));
        mSignScanThenTakePhotoTips.setTextColor(mSignScanThenTakePhotoTips.getContext().getResources().getColor(R.color.text_second_color));
        // 清除图标
        mSignScanThenTakePhotoTips.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // 清除padding
        mSignScanThenTakePhotoTips.setPadding(0, 0, 0, 0);
        // 设置垂直居中 居左对齐
        mSignScanThenTakePhotoTips.setGravity(android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.START);
        android.view.ViewGroup.LayoutParams layoutParams = mSignScanThenTakePhotoTips.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            mSignScanThenTakePhotoTips.setLayoutParams(layoutParams);
        }
    }

    /**
     * 根据先扫后拍开关切换拍照提示语
     *
     * @param isSignPhotoTipOpenStatus 先扫后拍是否开启
     */
    public void onScanThenTakePhotoSwitchClick(boolean isSignPhotoTipOpenStatus) {
        // The manager's flag decides in onSignSuccess whether a signed bill moves on to the photo
        // step.
        getController().getScanThenTakePhotoManager().setScanThenTakePhoto(isSignPhotoTipOpenStatus);
        if (isSignPhotoTipOpenStatus) {
            // 已开启状态的拍照提示语，扫码栏签收拍照开启
            if (mSignScanThenTakePhotoTipsLayout != null) {
                mSignScanThenTakePhotoTipsLayout.setVisibility(View.GONE);
            }
            mSignScanThenTakePhotoTips.setVisibility(View.VISIBLE);
            mSignScanThenTakePhotoTips.setText(getUnderlinedPhotoSpecText());
            setSignPhotoTipsOpenedStyle();
            mSignScanThenTakePhotoTips.setOnClickListener(v -> {
                WindvaneRouter.launchWebActivity(getActivity(), "https://pages.example/web/intelligent_notification/index.html#/deliveryPhotoStandard", "拍照规范");
            });
        } else {
            // 关闭时，根据公告与手动关闭状态展示未开启提示语
            if (mHasAnnouncementNotice) {
                // 如果有公告，隐藏拍照规范提示
                hideAllSignPhotoTips();
            } else {
                // 检查 SP 里是否标记手动关闭
                if (!SharedPrefUtil.instance().getBoolean("signPhotoTipClosed", false)) {

                    if (mSignScanThenTakePhotoTipsLayout != null) {
                        mSignScanThenTakePhotoTipsLayout.setVisibility(View.VISIBLE);
                    }
                    if (mSignScanThenTakePhotoTips != null) {
                        mSignScanThenTakePhotoTips.setVisibility(View.GONE);
                    }
                    TextView tipsText = mRootView.findViewById(R.id.scanThenTakePhoto_tips_text);
                    setSignPhotoTipsUnopenedStyle(tipsText);
                    // The close button is found again here and gets the same hide-and-persist
                    // listener as in showUnopenedSignPhotoTipsIfNeeded.
                    ImageView closeBtn = mRootView.findViewById(R.id.scanThenTakePhoto_close_btn);
                    if (closeBtn != null) {
                        closeBtn.setOnClickListener(v -> {
                            if (mSignScanThenTakePhotoTipsLayout != null) {
                                mSignScanThenTakePhotoTipsLayout.setVisibility(View.GONE);
                            }
                            SharedPrefUtil.instance().putBoolean("signPhotoTipClosed", true);
                        });
                    }
                } else {
                    // 已手动关闭，隐藏拍照规范提示
                    if (mSignScanThenTakePhotoTipsLayout != null) {
                        mSignScanThenTakePhotoTipsLayout.setVisibility(View.GONE);
                    }
                    if (mSignScanThenTakePhotoTips != null) {
                        mSignScanThenTakePhotoTips.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void setSignMode(boolean isManualInput) {
        // 判断是否打开扫码识别代收码
        boolean mIdentitySwitch = getController().getIdentityCodeManager().isIdentityVerified(isManualInput);
        if (mSignPanelHeadLayout != null) {
            mSignPanelHeadLayout.setSignMode(isManualInput, mIdentitySwitch);
        }
        // Changing mode always leaves the photo step and restores the sign panel before the hint
        // is rebuilt.
        switchSignAndScanThenTakePhotoScene(false);
        updatePanelTips();
    }

    public void takePhotoReset(int visibility) {
        if (mSignPanelHeadLayout != null) {
            // Passes the visibility straight to the header's take-photo view.
            mSignPanelHeadLayout.controlTakePhotoViewVisibility(visibility);
        }
    }

    @Override
    public void onBatchNoReady() {
        // Saved results are restored only when the list is non-null and non-empty; otherwise the
        // panel stays as it is.
        List<SignResultModel> localBillList = getController().getSignResults();
        if(localBillList!=null&&localBillList.size()>0){
            mSignPanelContentLayout.clearAdapter();
            mSignPanelContentLayout.bindLocalData(localBillList);
            mSignPanelContentLayout.bindCountAndAmount();
            updatePeekHeight();
        }
    }

    public void setAnnouncementHasNotice(boolean hasNotice) {
        this.mHasAnnouncementNotice = hasNotice;


        // 如果有公告，隐藏拍照规范提示入口
        if (hasNotice) {
            // Only hides the row; passing false does not show it again.
            if (mSignScanThenTakePhotoTipsLayout != null) {
                mSignScanThenTakePhotoTipsLayout.setVisibility(View.GONE);
            }
        }


    }

    private void setSignPhotoTipsUnopenedStyle(TextView tipsText) {
    }

}
