/*
 * Base screen for the scan pages: it inflates a fixed layout holding a tip text, a top tips view
 * and a bottom sheet panel, and fills the panel with a shared header (flash light, manual input,
 * OCR phone toggle, delivery hint, custom area) plus a content view that each subclass supplies.
 * initView builds everything and reads isPdaModeScanFlag, so setPdaScanMode must run before it.
 * Outside PDA mode, the sheet callback enables scanning when the sheet is collapsed, disables it
 * when expanded, slides the content with the sheet and records slide statistics, which are
 * uploaded on destroy when hosted by CollectionActivity. Most actions are passed to the host
 * activity according to its type.
 */
package com.jaldedor.android.operate.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.OperateTopTipsView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.base.BaseScanActivity;
import com.jaldedor.android.operate.collection.CollectionActivity;
import com.jaldedor.android.operate.collection.SecondCollectionActivity;
import com.jaldedor.android.operate.intf.ScanBizApi;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.operate.helper.BottomSheetStatusStatistics;
import com.jaldedor.android.operate.pda.ui.DeliveryPdaActivity;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.operate.widget.AutoCloseBottomSheetBehavior;

/**
 * 扫码相关操作面板 Fragment
 * <p>
 * 1. Bottom sheet panel
 * 2. Flash-Light Switch
 * 3. ManualInput flip/switch
 * 4. Common layout with scan-view with title, description
 */

public abstract class ScanRelatedFragment<V extends MvpView, C extends BaseController<V>> extends AbstractMvpFragment<V, C> implements View.OnClickListener, ScanBizApi {

    /**
     * 控制 FlashLight Light 状态
     */
    public ImageView mHeaderFlashLight;
    /**
     * 手动输入按钮
     */
    public ImageView mHeaderInputWaybillBtn;

    /**
     * Inflated by getHeaderView; in PDA mode it is created but never attached, yet its height
     * still drives parallaxTopLayout.
     */
    public View headerView;
    /**
     * 提供给 Client 设置的具体面板View
     */
    private View contentView;
    public FrameLayout panelLayout;
    public FrameLayout container;
    public OperateTopTipsView mTopTipsView;
    private BottomSheetStatusStatistics mStatistics = new BottomSheetStatusStatistics();
    /**
     * Chooses the PDA layout: the sheet stays expanded, there is no header and no sheet callback;
     * it only takes effect if set before initView.
     */
    public boolean isPdaModeScanFlag = false;
    /**
     * Built once in initView by the overridable initPanelConfig; it supplies the header height and
     * content offset used for every peek height calculation.
     */
    private PanelConfig panelConfig;//配置参数
    private AutoCloseBottomSheetBehavior mSheetBehavior;
    private TextView mTvScanTips;
    private TextView mOcrPhoneTv;

    private TextView mDeliveryHiht;
    private LinearLayout mLlCustomLayout;

    /**
     * Flag to control scan button click(stop/continue scan).
     * If true, can continue scan. Otherwise stop scan
     */
    public boolean isStateCollapsed = true;

    /**
     * 语音
     */
    private VoiceManager voiceManager;

    /**
     * Final, so every subclass shares the same root layout and the view ids looked up in initView.
     */
    @Override
    public final int getLayoutResource() {
        return R.layout.fragment_scan_related;
    }

    /**
     * Final so subclasses cannot skip the wiring; the config must exist before initSheetHeight,
     * and both views must be added before the peek height and translation are applied.
     */
    @Override
    public final void initView(Bundle savedInstance) {
        mTvScanTips = (TextView) mRootView.findViewById(R.id.tv_please_scan_tips);
        panelLayout = (FrameLayout) mRootView.findViewById(R.id.scan_related_panel);
        container = (FrameLayout) mRootView.findViewById(R.id.scan_related_root);
        mTopTipsView = (OperateTopTipsView) mRootView.findViewById(R.id.scan_top_tips_layout);
        panelConfig = initPanelConfig();
        // The cast assumes the panel's layout behavior is an AutoCloseBottomSheetBehavior; any
        // other behavior throws ClassCastException here.
        mSheetBehavior = (AutoCloseBottomSheetBehavior) BottomSheetBehavior.from(panelLayout);

        //inner panel init
        if(isPdaModeScanFlag) {
            ViewUtils.showHideView(mTvScanTips, false);
        }else {
            mSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    onPanelStateChanged(newState);
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    // Only the exact end offsets are recorded: 0 is the fully collapsed position
                    // and 1 the fully expanded one, and in-between offsets are not counted.
                    if (slideOffset == 0) {
                        mStatistics.countExpanded();
                        mStatistics.setExpanded(false);
                    } else if (slideOffset == 1) {
                        mStatistics.countCollapsed();
                        mStatistics.setExpanded(true);
                    }
                    parallaxTopLayout(slideOffset);
                }
            });
        }
        // A sheet that cannot be hidden never drops below its peek height, so the header stays
        // reachable.
        mSheetBehavior.setHideable(false);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        //header
        headerView = getHeaderView(inflater);
        // A clickable header consumes touches on its empty area instead of letting them fall
        // through to the views beneath.
        headerView.setClickable(true);
        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if(!isPdaModeScanFlag) {
            panelLayout.addView(headerView, headerParams);
        }
        //content
        contentView = getContentView(inflater);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Added after the header, so the content is drawn on top; it is shifted down by
        // contentTranslationY so the header stays visible above it.
        panelLayout.addView(contentView, contentParams);

        initSheetHeight();
    }

    public ImageView getmHeaderInputWaybillBtn() {
        return mHeaderInputWaybillBtn;
    }

    //动态设置 PeekHeight. 效果：折叠后的高度
    private void initSheetHeight() {
        // PDA mode opens the sheet fully and reserves 90dp at the top via the peek height, e.g. a
        // 1920px screen with 90dp = 270px gives a peek of 1650px.
        if(isPdaModeScanFlag) {
            mSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            panelLayout.setPadding(0,0,0,0);
            final int peekHeihgt = XNSizeUtil.getScreenHeight() - XNSizeUtil.getFitPxFromDp(90.0F);
            mSheetBehavior.setPeekHeight(peekHeihgt);
        }else {
            contentView.setTranslationY(panelConfig.contentTranslationY);
            // A positive peek height from the layout is kept. Otherwise peek = top padding +
            // header + offset, e.g. 0 + 57dp + 70dp = 127dp worth of pixels.
            if (mSheetBehavior.getPeekHeight() <= 0) {
                final int peekHeight = panelLayout.getPaddingTop() + panelConfig.headerHeight + panelConfig.contentTranslationY;
                mSheetBehavior.setPeekHeight(peekHeight);
            }
        }
    }

    public void setScanTipsText(CharSequence text) {
        // An empty or null text is ignored, so the previous tip stays on screen.
        if (mTvScanTips != null && !TextUtils.isEmpty(text)) {
            mTvScanTips.setText(text);
        }
    }

    public void resetScanTipsLayout() {
        if (mTvScanTips!=null && !isPdaModeScanFlag) {
            final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mTvScanTips.getLayoutParams();
            if (lp == null) {
                return;
            }

            // The margin is written into the existing params object, so it shows up on the next
            // layout pass.
            lp.bottomMargin = (int) XNSizeUtil.dp2Pixel(100);
        }
    }

    public LinearLayout getCustomLayout() {
        return mLlCustomLayout;
    }

    /**
     * 返回内容 View; 业务实现此方法以实现具体的按钮以及交互
     */
    public abstract View getContentView(@NonNull LayoutInflater li);

    /**
     * Starts true; flipped by onOcrBtnChangeClick and combined with the caller's flag before the
     * host OCR hint is shown.
     */
    private boolean distinguishPhone = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Statistics are uploaded only when the host is a CollectionActivity; other hosts discard
        // them.
        if (getActivity() instanceof CollectionActivity) {
            mStatistics.uploadStatistics();
        }
    }
    public void setPdaScanMode( boolean flag) {
        this.isPdaModeScanFlag = flag;
    }
    /**
     * Unlike initSheetHeight, this always recomputes from the config and adds the extra height,
     * e.g. 127dp of pixels + 40px; the behavior is only updated when the value actually changes.
     */
    public void setExtraPeekHeight(int height) {
        if(isPdaModeScanFlag) {
            return;
        }
        final int peekHeight = panelLayout.getPaddingTop() + panelConfig.headerHeight + panelConfig.contentTranslationY + height;
        if (peekHeight != mSheetBehavior.getPeekHeight()) {
            mSheetBehavior.setPeekHeight(peekHeight);
        }
    }


    /**
     * Collect-scan pages never show the OCR phone view; the page is identified by page name on
     * BaseScanActivity and page code on BasePdaActivity.
     */
    public void showOcrPhoneView(boolean needShow) {
        boolean isCollectScan;
        FragmentActivity activity = getActivity();
        if(activity instanceof BaseScanActivity){
            isCollectScan = "collectScan".equals(((BaseScanActivity) activity).getPageName());
        }else{
            isCollectScan = (activity instanceof BasePdaActivity) && "collectScan".equals(((BasePdaActivity) activity).getPageCode());
        }
        if (isCollectScan) {
            return;
        }
        // The view exists only after getHeaderView has run.
        if (mOcrPhoneTv == null) {
            return;
        }
        if (needShow) {
            mOcrPhoneTv.setVisibility(View.VISIBLE);
        } else {
            mOcrPhoneTv.setVisibility(View.GONE);
        }
        // The host hint appears only when showing is requested and phone recognition is on at the
        // same time.
        if (activity instanceof BaseScanActivity) {
            ((BaseScanActivity) activity).setOcrHintVisible(needShow && distinguishPhone);
        }

    }

    public boolean isDistinguishPhone() {
        return distinguishPhone;
    }

    /**
     * Hook for subclasses, called after each toggle with the new distinguishPhone value.
     */
    public void distinguishPhoneChanged(boolean isPhone) {

    }

    /**
     * Same collect-scan guard as showOcrPhoneView; it flips the flag, restyles the button, then
     * notifies the subclass hook and then the host.
     */
    public final void onOcrBtnChangeClick() {
        FragmentActivity activity = getActivity();
        boolean isCollectScan;
        if(activity instanceof BaseScanActivity){
            isCollectScan = "collectScan".equals(((BaseScanActivity) activity).getPageName());
        }else{
            isCollectScan = (activity instanceof BasePdaActivity) && "collectScan".equals(((BasePdaActivity) activity).getPageCode());
        }
        if (isCollectScan) {
            return;
        }
        if (distinguishPhone) {
            distinguishPhone = false;
            // The off state uses translucent white text and the unchecked background.
            mOcrPhoneTv.setTextColor(Color.parseColor("#99ffffff"));
            mOcrPhoneTv.setBackgroundResource(R.drawable.bg_ocr_phone_uncheck);
        } else {
            distinguishPhone = true;
            mOcrPhoneTv.setTextColor(Color.WHITE);
            mOcrPhoneTv.setBackgroundResource(R.drawable.bg_ocr_phone);
        }
        distinguishPhoneChanged(distinguishPhone);
        // SecondCollectionActivity is tested first, so its own setOcrHintVisible is used ahead of
        // the BaseScanActivity branch.
        if (activity instanceof SecondCollectionActivity) {
            ((SecondCollectionActivity) activity).setOcrHintVisible(distinguishPhone);
        } else if (activity instanceof BaseScanActivity) {
            ((BaseScanActivity) activity).setOcrHintVisible(distinguishPhone);
        }
    }

    //滑动监听
    private void parallaxTopLayout(float slideOffset) {//滑动系数
        // Offset 0 moves the content down by the full header height and offset 1 leaves it at 0,
        // e.g. a 150px header at offset 0.4 gives 90px. This replaces the initial
        // contentTranslationY once sliding starts.
        int translation = (int) (headerView.getHeight() * (1.0f - slideOffset));
        contentView.setTranslationY(translation);
    }


    /**
     * Overridable, but it assigns the header fields that other methods dereference, and it sends
     * all four button clicks to onClick.
     */
    public View getHeaderView(LayoutInflater inflater) {
        View header = inflater.inflate(R.layout.scan_related_header, null);
        mHeaderFlashLight = (ImageView) header.findViewById(R.id.scan_related_flash_light);
        mHeaderInputWaybillBtn = (ImageView) header.findViewById(R.id.scan_related_input_btn);
        mOcrPhoneTv = header.findViewById(R.id.tv_ocr_phone);
        mDeliveryHiht = header.findViewById(R.id.tv_delivery_hiht);
        mLlCustomLayout = header.findViewById(R.id.ll_custom_layout);

        mHeaderFlashLight.setOnClickListener(this);
        mDeliveryHiht.setOnClickListener(this);
        mHeaderInputWaybillBtn.setOnClickListener(this);
        mOcrPhoneTv.setOnClickListener(this);
        return header;
    }


    /**
     * Only toggles between the two settled states; it does nothing while the sheet is dragging or
     * settling.
     */
    public void switchPanelState() {
        if (mSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (mSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED){
            mSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public void onPanelStateChanged(int newState) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            isStateCollapsed = true;
            // isStateCollapsed is updated first because setScanEnabled reads it.
            setScanEnabled(true);
        } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            isStateCollapsed = false;
            setScanEnabled(false);
        }
        // Auto-close is enabled only while the user is dragging and turned off on every other
        // state change.
        mSheetBehavior.setAutoCloseEnabled(newState == BottomSheetBehavior.STATE_DRAGGING);
    }

    public final void collapsePanel() {
        mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public final void expandPanel() {
        mSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * 打开/关闭 FlashLight
     */
    public final void toggleFlashLight() {
        // Only BaseScanActivity hosts have a flash light; on other hosts the click does nothing.
        if (getActivity() instanceof BaseScanActivity) {
            ((BaseScanActivity) getActivity()).toggleFlashLight();
            OperateCommonUtil.changeFlashLightBg(mHeaderFlashLight);
        }
    }

    /**
     * 打开/关闭 手动输入界面
     */
    public void onInputBtnClick() {
    }


    @Override
    public void onClick(View v) {

        // Routes the header clicks registered in getHeaderView by view id.
        if (v.getId() == R.id.scan_related_flash_light) {// FlashLight 开关
            toggleFlashLight();
        } else if (v.getId() == R.id.scan_related_input_btn) {// 手动输入
            onInputBtnClick();
        }else if(v.getId() == R.id.tv_ocr_phone){
            onOcrBtnChangeClick();
        }else if(v.getId() == R.id.tv_delivery_hiht){
            showDirectOrReplaceDialog();
        }
    }

    /**
     * Empty hook run by the delivery hint click; subclasses supply the dialog.
     */
    public void showDirectOrReplaceDialog(){

    }

    /**
     * Fetched lazily from the host and cached. It stays null, and is retried on the next call, if
     * the host is neither scan nor PDA activity or is detached.
     */
    public VoiceManager getVoiceManager(){
        FragmentActivity activity = getActivity();
        if(voiceManager == null){
            if(activity instanceof BaseScanActivity){
                voiceManager  = ((BaseScanActivity) activity).getVoiceManager();
            }else if(activity instanceof BasePdaActivity){
                voiceManager  = ((BasePdaActivity) activity).getVoiceManager();
            }
        }
        return  voiceManager;
    }

    /**
     * Defaults are a 57dp header and a 70dp content offset converted to pixels; subclasses
     * override this to change the peek geometry.
     */
    public PanelConfig initPanelConfig() {
        PanelConfig pc = new PanelConfig();
        pc.contentTranslationY = (int) XNSizeUtil.dp2Pixel(70);//默认偏移像素
        pc.headerHeight = (int) XNSizeUtil.dp2Pixel(57);//默认 HeaderHeihgt 像素
        return pc;
    }

    /**
     * Inner class holding pixel values; both fields start at 0 unless set.
     */
    public class PanelConfig {
        public int headerHeight;
        //主Layout初始坐标值
        public int contentTranslationY;
    }

    public void setScanEnabled(boolean enabled) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A request to enable while the sheet is expanded is dropped: enabled true and
        // isStateCollapsed false gives scanEnabled true and an early return. Disabling, or
        // enabling while collapsed, is always forwarded to the host.
        final boolean scanEnabled = enabled && !isStateCollapsed;
        if (scanEnabled) {
            return;
        }
        if (activity instanceof BaseScanActivity) {
            ((BaseScanActivity) activity).setScanEnabled(enabled);
        } else if (activity instanceof BasePdaActivity) {
            ((BasePdaActivity) activity).setScanEnabled(enabled);
        }
    }

    /**
     * 模拟 BACK 按键;
     */
    public boolean onBackPressed() {
        // Returning false leaves the back press to the caller; otherwise the sheet collapses and
        // the press is consumed.
        if (mSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {//如果折叠状态直接退出
            return false;
        }
        mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        return true;
    }

    /**
     * Only BaseScanActivity hosts receive the OCR hint toggle; other hosts are ignored.
     */
    public void setOcrEnabled(boolean enabled) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof BaseScanActivity) {
            ((BaseScanActivity) activity).setOcrHintVisible(enabled);
        }

    }

    /**
     * Empty content is ignored. DeliveryPdaActivity shows the hint in its own view, and other
     * hosts use the header text view.
     */
    public void showDirectOrReplaceDelivery(String content){
        if (TextUtils.isEmpty(content)){
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if(activity instanceof DeliveryPdaActivity){
            ((DeliveryPdaActivity) activity).showDeliveryHint(content);
        }else{
            mDeliveryHiht.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(content)){
                mDeliveryHiht.setText(content);
            }
        }
    }
    /*
     *隐藏返单提示
     */
    public void hihtDirectOrReplaceDelivery(){
        // Mirrors showDirectOrReplaceDelivery: the hint is hidden in the host when it is a
        // DeliveryPdaActivity, and in the header otherwise.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if(activity instanceof DeliveryPdaActivity){
            ((DeliveryPdaActivity) activity).hideDeliveryHint();
        } else{
            mDeliveryHiht.setVisibility(View.GONE);
        }
    }

    /*
    *获取是不是手机号提交
     */
    public int getSwitchPhone(PickupModel mModel, boolean isOCRPhone) {
        // Returns 1 for phone submission and 0 otherwise. A BasePdaActivity phone switch overrides
        // the passed flag, and with no model the result comes from that flag alone.
        int result;
        Switch mSwitch = null;

        FragmentActivity activity = getActivity();
        if (activity instanceof BasePdaActivity) {
            mSwitch = ((BasePdaActivity) activity).getPhoneSwitch();
        }
        if (mSwitch != null) {
            isOCRPhone = mSwitch.isChecked();
        }
        if(mModel == null){
            return isOCRPhone?1:0;
        }
        // Phone-end mode forces a result of 1. If the flag was off it calls onOcrBtnChangeClick,
        // which flips distinguishPhone rather than setting it, and it checks the switch, e.g.
        // unchecked switch + phone-end mode → toggle, switch checked, returns 1.
        boolean isPhoneEndMode = PickupModel.isPhoneEndMode(mModel.getMode());
        if (isPhoneEndMode) {
            if (!isOCRPhone) {
                onOcrBtnChangeClick();
            }
            if (mSwitch != null && !mSwitch.isChecked()) {
                mSwitch.setChecked(true);
            }
        }
        result = (isOCRPhone || isPhoneEndMode) ? 1 : 0;
        return result;
    }

    /**
     * Empty hook for subclasses that send batch SMS with the given parameters.
     */
    public void handleBatchSendSMS(MessageSendFinalParams params) {

    }
}
