/*
 * Base for PDA scan pages: it puts a subclass layout into a shared scan screen, takes codes from
 * hardware scan events and from typed input, filters and routes them to subclass hooks, and for
 * waybill numbers runs an OCR or manual phone-entry flow. A hardware scan goes through
 * onEventMainThread, an optional JPEG re-decode, handleBarcodeResult, dispatchBarcodeResult,
 * processScanInput, routeScanCode and handleWaybillNumber, and ends in the subclass onScanSubmit.
 * The subclass then calls startOcrRecognize, whose callbacks end in onPhoneRecognized, a choice
 * dialog or the manual input fragment. The flags scanEnabled, manualInputMode, multiBarcodePending
 * and skipNextScan, with lastScanCode and lastRequestSubmitTime, decide which scans get through.
 * initView must run first, because initData registers with EventBus and creates the managers;
 * onDestroy undoes the registration and stops the scanner.
 */
package com.jaldedor.android.operate.base;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.PermissionUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.audio.TtsPlayer;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.event.PdaScanResultEvent;
import com.jaldedor.android.common.location.SensorHelper;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.orange.WaybillRuleOrangeConfig;
import com.jaldedor.android.common.pda.PdaSettings;
import com.jaldedor.android.common.permission.NecessaryPermission;
import com.jaldedor.android.common.permission.OperatePermissionGroup;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.LocationHelper;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.common.widget.announcement.AnnouncementComponent;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.ocr.report.OperateOcrBadCaseReport;
import com.jaldedor.android.operate.ocr.result.MultipleReceiverChoice;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.operate.helper.OperatePwHelper;
import com.jaldedor.android.operate.pda.fragment.PdaManualInputFragment;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.PostBackManager;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.operate.utils.pda.PdaBarcodeDecodeManager;
import com.jaldedor.android.operate.utils.pda.PdaScanBroadcastManager;
import com.jaldedor.android.operate.utils.pda.PdaScanResultHelper;
import com.jaldedor.android.operate.utils.stat.OperateScanStatManager;
import com.jaldedor.android.operate.widget.ScanInputView;
import com.jaldedor.android.operate.widget.dialog.MultiBarcodePickDialog;
import com.jaldedor.android.operate.widget.dialog.OcrLowQualityDialog;
import com.jaldedor.android.scanner.result.DecodeResult;
import com.jaldedor.ocr.NewReceiverRecognizeManager;
import com.jaldedor.ocr.ReceiverRecognizeManager;
import com.jaldedor.ocr.data.PhoneMatchService;
import com.jaldedor.ocr.intf.RecognizeCallback;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.RecognizeResult;
import com.jaldedor.ocr.model.WaybillImage;
import com.jaldedor.ocr.utils.OcrImageProcessUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PDA扫描页面基类
 */
public abstract class BasePdaActivity<V extends MvpView, C extends BaseController<V>>
        extends AbstractMvpActivity<V, C> {

    private static final String TAG = "BasePdaActivity";

    /** 同一条码重复提交的最小间隔（毫秒） */
    private static final long MIN_SUBMIT_INTERVAL_MS = 1000L;

    // ==================== 扫描控制 ====================
    private boolean scanEnabled = true;
    /**
     * Loaded from OperateSharePerf in initData and set by confirmScanPhoneDialog. Once true,
     * handleWaybillResult skips the scan-phone dialog and opens the manual input fragment
     * directly, and this holds across launches.
     */
    private boolean hasShownScanPhoneDialog;
    /**
     * Set when typed input is submitted. The next PdaScanResultEvent then skips the JPEG
     * re-decode. The flag is cleared only on the branch of onEventMainThread that dispatches
     * without decoding.
     */
    private boolean skipNextScan;
    /**
     * Read from BizPrefUtils.isSupportStationPDA in initData. When false, updatePhoneSwitch shows
     * the red warning text and tryPhoneMatchShortcut may answer without image OCR.
     */
    public boolean rfidOrStationPda;
    /**
     * Loaded in initData and changeable through setRfidEnabled. On pages that check RFID codes it
     * decides whether an RFID code goes to onRfidScanned or is treated as a waybill number.
     */
    public boolean rfidEnabled;
    /**
     * True while the manual phone input fragment is open. During that time dispatchBarcodeResult
     * treats scans as waybill verification instead of new submissions, and showManualInputFragment
     * only plays a prompt.
     */
    private boolean manualInputMode;
    /**
     * True while the multi-barcode pick dialog is open. onEventMainThread drops every scan event
     * until one of the dialog's three callbacks clears it.
     */
    private boolean multiBarcodePending;
    /**
     * The first onResume asks SensorHelper for a location and every later one only checks the
     * permission. It is cleared at the end of every onResume.
     */
    private boolean firstResume = true;
    /**
     * The code last accepted by shouldSubmitScan or routeScanCode. It is compared with the next
     * code by the duplicate filter and is used as the waybill number when the phone input is
     * skipped with no result.
     */
    private String lastScanCode;

    // ==================== 数据 ====================
    private WaybillResultModel waybillResult;
    /**
     * Time of the last accepted scan. The first scan always passes the filter whatever this value
     * is, because lastScanCode is still null and equals(null) is false.
     */
    private long lastRequestSubmitTime = System.currentTimeMillis();

    // ==================== UI ====================
    private LinearLayout titleLeftLayout;
    private ImageView leftTitleTips;
    private TextView leftTitleText;
    private View leftTitleBack;
    private LinearLayout titleCenterLayout;
    /**
     * Exposed through getTitleRootLayout so subclasses can change the title bar.
     */
    private ViewGroup titleRootLayout;
    private TextView titleText;
    private TextView closeText;
    private ImageView titleTips;
    private AnnouncementComponent announcementComponent;
    /**
     * Receives typed input and scanner keystrokes. dispatchKeyEvent and onResume keep it focused.
     */
    private ScanInputView scanInputView;
    private TextView numberText;
    private TextView scanNumberText;
    private TextView deliveryHintText;
    private LinearLayout customLayout;
    /**
     * Status banner filled by showStatus and showSuccessStatus. Tapping it hides it through
     * viewClickListener.
     */
    private FrameLayout statusFrame;
    private TextView statusText;
    private Switch phoneSwitch;
    /**
     * Passed to PostBackManager on the first postBack call.
     */
    private TextView rightText;
    public ImageView rightIcon;

    // ==================== OCR ====================
    private boolean ocrForceRemind;
    /**
     * Shown by onRecognizeResults when OCR returns candidate phones. Its callbacks deliver a
     * chosen phone, reopen scanning, or fall back to the manual flow with the stored
     * waybillResult.
     */
    private MultipleReceiverChoice receiverChoice;
    /**
     * One callback object serves both the image OCR in startOcrRecognize and the desensitized
     * phone match in tryPhoneMatchShortcut. Every one of its methods hides the loading dialog
     * first.
     */
    private RecognizeCallback recognizeCallback;
    /**
     * The fragment found by tag or created in showManualInputFragment. dismissManualInput closes
     * it only while it is visible.
     */
    private PdaManualInputFragment manualInputFragment;

    // ==================== 管理器 ====================
    private VoiceManager voiceManager;
    /**
     * Created lazily by getOperatePwHelper and closed in onPause when the activity is finishing.
     */
    private OperatePwHelper pwHelper;
    /**
     * Created in initData. The public stat helpers check it for null, but the scan path calls it
     * directly, so it assumes initView has already run.
     */
    private OperateScanStatManager scanStatManager;
    /**
     * Created on the first postBack call and bound to rightText and the page code.
     */
    private PostBackManager postBackManager;
    /**
     * Incremented once for each code that reaches routeScanCode and uploaded once in onDestroy.
     */
    private int scanCount;
    /**
     * Stores each scan's barcode and extras keyed by code, so OCR can fetch image bytes later. It
     * is created in initWindow, or in onEventMainThread if an event arrives first.
     */
    private PdaScanResultHelper scanResultHelper;
    /**
     * Created on the first scan that needs a JPEG re-decode.
     */
    private PdaBarcodeDecodeManager barcodeDecodeManager;

    // ==================== 布局提供 ====================

    @LayoutRes
    public abstract int getContentLayoutRes();

    /**
     * The shared scan screen. The subclass layout from getContentLayoutRes is inflated into its
     * base_content_root.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.activity_base_pda_scan;
    }

    // ==================== 抽象方法 ====================

    /**
     * 页面code，用于区分不同页面
     */
    public abstract String getPageCode();

    /**
     * 处理扫描提交 - 子类必须实现
     */
    public abstract void onScanSubmit(String waybillNo);

    /**
     * 手机号识别完成回调 - 子类可选实现
     */
    public void onPhoneRecognized(String waybillNo, @NonNull RecognizeResult result) {
    }

    /**
     * 两手机号识别完成回调
     */
    public void onTwoPhoneRecognized(String waybillNo, @NonNull RecognizeResult mainResult, @NonNull RecognizeResult subResult) {
    }

    /**
     * 在 initView 中调用，由子类实现
     */
    public abstract void refreshScanPage();

    // ==================== 可选回调 ====================

    /**
     * 权限变更 - 子类可选实现
     */
    public void onPermissionChanged(boolean granted) {
    }

    /**
     * 是否需要位置信息 - 子类可选实现
     */
    public boolean needLocationInfo() {
        // The default false means updateLocationState never calls LocationHelper.getLocationInfo.
        return false;
    }

    /**
     * 派件提示点击 - 子类可选实现
     */
    public void onDeliveryHintAction() {
    }

    /**
     * 跳过手机号输入 - 子类可选实现
     */
    public void onSkipPhoneInput(String customerCode) {
    }

    /**
     * 手动填充运单号 - 子类可选实现
     */
    public void onManualCodeFilled(String waybillNo) {
    }

    /**
     * Kw码扫描 - 子类可选实现
     */
    public void onKwCodeScanned(String kwCode) {
    }

    /**
     * RFID扫描 - 子类可选实现
     */
    public void onRfidScanned(String rfidCode) {
    }

    /**
     * 网点员工码扫描 - 子类可选实现
     */
    public void onSiteEmployeeScanned(String employeeCode) {
    }

    /**
     * 运单OCR识别完成回调（子类可覆写）
     */
    public void onWaybillRecognized(String waybillNo) {
    }

    /**
     * 权限已授予回调（子类可覆写）
     */
    public void onPermissionRequested(String permission) {
    }

    /**
     * 低质量面单选择重扫回调（子类可覆写）
     */
    public void onRescanRequested() {
    }

    /**
     * 黑名单规则校验开关 - 子类可覆写
     */
    public boolean isBlackRuleCheckEnabled() {
        // The default true means every waybill number goes through the blacklist rule check in
        // handleWaybillNumber.
        return true;
    }

    // ==================== 初始化 ====================

    @Override
    public void initView() {
        // A value of 0 means the subclass adds no content. Otherwise the layout is inflated before
        // any views are looked up, so subclass views exist by the time refreshScanPage runs.
        if (getContentLayoutRes() != 0) {
            View.inflate(this, getContentLayoutRes(), findViewById(R.id.base_content_root));
        }

        titleLeftLayout = findViewById(R.id.base_title_left_layout);
        leftTitleText = findViewById(R.id.base_left_title);
        leftTitleTips = findViewById(R.id.iv_left_title_tips);
        leftTitleBack = findViewById(R.id.base_left_title_back);
        titleCenterLayout = findViewById(R.id.base_title_center_layout);
        titleText = findViewById(R.id.tv_title);
        titleTips = findViewById(R.id.iv_title_tips);
        rightText = findViewById(R.id.base_tv_right);
        titleRootLayout = findViewById(R.id.rl_title_layout);
        closeText = findViewById(R.id.tv_close);
        rightIcon = findViewById(R.id.base_iv_right);
        announcementComponent = findViewById(R.id.v_announcement);

        phoneSwitch = findViewById(R.id.phone_switch);

        scanInputView = findViewById(R.id.inputView);
        numberText = findViewById(R.id.tv_number);
        scanNumberText = findViewById(R.id.tv_scan_number);
        deliveryHintText = findViewById(R.id.tv_delivery_hiht);
        // Clicks go through onDeliveryHintClicked to the subclass hook onDeliveryHintAction. The
        // hint stays hidden until showDeliveryHint is called.
        deliveryHintText.setOnClickListener(v -> onDeliveryHintClicked());
        customLayout = findViewById(R.id.ll_custom_layout);
        statusFrame = findViewById(R.id.frame_status);
        statusText = findViewById(R.id.tv_status);

        // Input is capped at 30 characters and the field takes focus at once, so scanner
        // keystrokes land in it.
        scanInputView.setInputTextLength(30);
        scanInputView.requestEditTextFocus();
        // A typed submit enters processScanInput through this listener, the same path that
        // hardware scans reach from dispatchBarcodeResult.
        scanInputView.setOnSubmitContentListener(submitContentListener);
        closeText.setOnClickListener(viewClickListener);
        statusFrame.setOnClickListener(viewClickListener);
        leftTitleBack.setOnClickListener(viewClickListener);

        // refreshScanPage runs before initData, so subclass code in it cannot yet use
        // voiceManager, scanStatManager or the RFID and station flags.
        refreshScanPage();
        initData();
        // Must follow initData, because it reads rfidOrStationPda, which is set there.
        updatePhoneSwitch();
    }

    private void onDeliveryHintClicked() {
        onDeliveryHintAction();
    }

    private void updatePhoneSwitch() {
        // On a station PDA the switch keeps whatever text its layout gives it.
        if (!rfidOrStationPda) {
            phoneSwitch.setText("非溪鸟把枪无法识别手机号");
            phoneSwitch.setTextColor(Color.RED);
        }
    }

    public void setScanHint(String hint) {
        scanInputView.setHint(hint);
    }

    public void setRfidEnabled(boolean enabled) {
        rfidEnabled = enabled;
    }

    public void setScanFlag(boolean flag) {
        // Delegates to scanStatManager, so it works only after initView has run initData.
        scanStatManager.setScanFlag(flag);
    }

    private void initData() {
        // Subscribes onEventMainThread to PdaScanResultEvent. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        rfidEnabled = BizPrefUtils.isRfidEnabled();
        rfidOrStationPda = BizPrefUtils.isSupportStationPDA();
        // Device-specific PdaSettings are applied only when BizPrefUtils.isMoByDataPDA is true.
        if (BizPrefUtils.isMoByDataPDA()) {
            PdaSettings.getInstance().applySettings();
        }
        hasShownScanPhoneDialog = OperateSharePerf.getHasShowScanPhoneDialog();
        OperateCommonUtil.setAppAudioVolume(this, 30);
        voiceManager = new VoiceManager();
        // One stat manager per page code collects the timings and phone sources that the scan and
        // OCR steps record.
        scanStatManager = new OperateScanStatManager(getPageCode(), true);
        // initWindow must run before any scan event is handled, because it creates
        // scanResultHelper and starts the broadcast scanner.
        initWindow();
        initOcrCallbacks();
    }

    public void postBack(String scene, String shipCode, String customName, String phoneTail) {
        if (postBackManager == null) {
            postBackManager = new PostBackManager(this, rightText, getPageCode(), true);
        }
        // Each call reloads the customer count for the given scene, ship code, name and phone tail
        // into rightText.
        postBackManager.loadCustomerCount(getPageCode(), scene, shipCode, customName, phoneTail);
    }

    private void initOcrCallbacks() {
        // Read once per activity. When true, onRecognizeStart never takes the early "no phone"
        // exit and always falls back to manual entry.
        ocrForceRemind = BizPrefUtils.isOcrFailedForceRemind();

        recognizeCallback = new RecognizeCallback() {
            @Override
            public void onRecognizeStart(RecognizeContext ctx) {
                hideXNLoadingDialog();
                // A re-scan for a special phone that matched no virtual number ends here. Scanning
                // reopens, the subclass gets onWaybillRecognized, the scan is recorded, and the
                // bad-case report below is not sent.
                if (ctx.isSpecialPhoneOcrAgain()) {
                    XNLog.i(TAG, "重扫手机号未匹配虚拟号，直接结束");
                    setScanEnabled(true);
                    onWaybillRecognized(ctx.getWaybill());
                    recordScanResult(ctx.getWaybill(), ctx.getReceiverPhone());
                    return;
                }
                // Example: a phone match was requested, forced remind is off and the config switch
                // is on. The prompt "no phone yet" is spoken, scanning reopens and the scan is
                // recorded. In any other case manual entry starts with the waybillResult stored by
                // startOcrRecognize.
                boolean isRemind = ctx.isRequestPhoneMatch() && !ocrForceRemind
                        && OrangeConfigHelper.getXnOcrConfig().isOcrFailedSettingSwitch();
                if (isRemind) {
                    XNLog.i(TAG, "设置开启派代直接结束！");
                    voiceManager.speakMessage("暂无手机号");
                    setScanEnabled(true);
                    scanStatManager.setOcrFlag(true);
                    recordScanResult(ctx.getWaybill(), ctx.getReceiverPhone());
                } else {
                    handleWaybillResult(waybillResult);
                }
                OperateOcrBadCaseReport.handlerOcrDecodeFailed(BasePdaActivity.this, ctx, getPageCode(), true);
            }

            @Override
            public void onRecognized(RecognizeContext ctx, RecognizeResult result) {
                // A single confident result. The manual input fragment is closed, scanning
                // reopens, the phone source is recorded and the subclass receives the result.
                XNLog.i(TAG, "station ocr result one:");

                hideXNLoadingDialog();
                dismissManualInput();
                setScanEnabled(true);
                scanStatManager.recordPhoneType(result.getSource());
                BasePdaActivity.this.onPhoneRecognized(ctx.getWaybill(), result);
            }

            @Override
            public void onRecognizeResults(RecognizeContext ctx, List<RecognizeResult> results) {
                hideXNLoadingDialog();
                // A null or empty list falls back to manual phone entry, just as a failed start
                // does.
                if (results == null || results.size() == 0) {
                    handleWaybillResult(waybillResult);
                    return;
                }
                RecognizeResult data = results.get(0);
                dismissManualInput();
                // Scanning is switched off while a choice is pending. Of the receiverChoice
                // callbacks, only onManualInput turns it back on directly.
                setScanEnabled(false);
                // Used only for the log below. It stays 3 when two results arrive on a collection
                // page with no foldable real phone. It becomes 2 when a foldable real phone exists
                // but no virtual one, and 4 for any other result count or for a non-collection
                // page.
                int resultCode = 3;

                if (results.size() == 2 && OperateCommonUtil.isCollectionPage(getPageCode())) {
                    RecognizeResult realPhone = null;
                    RecognizeResult virtual = null;
                    for (RecognizeResult res : results) {
                        // A virtual-number source is taken as the virtual entry. Any other source
                        // counts as the real phone only if it supports fold display. If both
                        // entries qualify as real, the later one wins.
                        if (res.getSource() != InputPhoneType.PHONE_FROM_CENTER_VIRTUAL_NUM) {
                            if (res.isSupportFoldShow()) {
                                realPhone = res;
                            }
                        } else {
                            virtual = res;
                        }
                    }
                    if (realPhone != null) {
                        if (virtual != null) {
                            // A real plus virtual pair skips the choice dialog completely. The
                            // virtual result's fold flag is reset, both go to
                            // onTwoPhoneRecognized, and scanning stays off as set above.
                            virtual.setFoldAlreadyShow(false);
                            onTwoPhoneRecognized(ctx.getWaybill(), realPhone, virtual);
                            JSONObject object = new JSONObject();
                            try {
                                object.put("mailNo", ctx.getWaybill());
                                object.put("uniCode", XNUser.getInstance().getUnionCode());
                                object.put("isSupportFoldShow", true);
                                XNLog.sls("PhoneAutoFillSwitch", "一真一假自动填充", object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        resultCode = 2;
                    }
                } else {
                    resultCode = 4;
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("mailNo", ctx.getWaybill());
                    object.put("uniCode", XNUser.getInstance().getUnionCode());
                    object.put("resultCode", resultCode);
                    XNLog.sls("onUncertainResult", "统计OCR识别手机号填充case", object);
                } catch (JSONException ignored) {
                }
                // The voice prompt depends on the first result: the check-phone prompt when it
                // needs phone verification, otherwise the choose-phone prompt.
                if (data != null && data.isNeedCheckPhone()) {
                    // 需要校验手机号
                    voiceManager.playCheckPhone();
                } else {
                    voiceManager.playChoiceReceiverPhone();
                }
                SystemUtil.startVibrator(ContextUtil.getContext(), 200);
                // Scan timing ends before the dialog opens. onPhoneSelected later marks OCR done
                // for the phone the user picks.
                scanStatManager.markScanEnd();
                receiverChoice.showChoiceDialog(ctx, results, getSupportFragmentManager());
            }

            @Override
            public void onRecognizeError(RecognizeContext ctx, String error) {
                hideXNLoadingDialog();
                // Recognition errors open the low-quality dialog with re-input allowed. Any voice
                // text the context carries is spoken with the primary TTS channel.
                showLowQualityDialog(ctx.getWaybillImage(), error, true);
                if (!TextUtils.isEmpty(ctx.getVoiceBroadCast())) {
                    TtsPlayer.getInstance().playPrimary(ctx.getVoiceBroadCast());
                }
            }
        };

        receiverChoice = new MultipleReceiverChoice(getPageCode(), new MultipleReceiverChoice.IMultipleResultCallBack() {
            @Override
            public void onPhoneSelected(String mailNo, RecognizeResult result) {
                // The picked result is flagged as a manual multi-phone choice before it goes to
                // onPhoneRecognized.
                scanStatManager.markOcrDone();
                scanStatManager.recordPhoneType(result.getSource());
                result.setUserMoreSelect(true); // 多电话人工选择的结果 打标一下
                onPhoneRecognized(mailNo, result);
            }

            @Override
            public void onManualInput() {
                setScanEnabled(true);
            }

            @Override
            public void onRescan() {
                XNLog.i(TAG, "station ocr result none: showManualInput");
                // Restarts scan timing and goes into the manual flow with the stored
                // waybillResult, so a station PDA may show the scan-phone dialog or fragment.
                scanStatManager.markScanStart();
                handleWaybillResult(waybillResult);
            }
        });
    }

    private void showLowQualityDialog(WaybillImage image, String error, boolean canReinput) {
        // Rescan calls the subclass hook and then reopens scanning. Re-input goes into the manual
        // flow with the stored waybillResult. canReinput is passed through to the dialog.
        OperateDialogHelper.showLowQualityDialog(this, error, image,
                canReinput, true, new OcrLowQualityDialog.OcrLowQualitySelectListener() {
                    @Override
                    public void onRescanClick() {
                        XNLog.i(TAG, "低质量面单选择重扫");
                        onRescanRequested();
                        setScanEnabled(true);
                    }

                    @Override
                    public void onReinputClick() {
                        XNLog.i(TAG, "低质量面单选择手动输入");
                        handleWaybillResult(waybillResult);
                    }
                });
    }

    private void initWindow() {
        scanResultHelper = new PdaScanResultHelper(getPageCode());
        PdaScanBroadcastManager.getInstance().startScanner();
        // A25 devices run full screen and others get a black status bar.
        if (BizPrefUtils.isA25()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            XNStatusBarUtils.getInstance().setStatusBarBlack(this);
        }
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens.
        // KEEP_SCREEN_ON stops the screen sleeping during a scan session.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // ==================== 扫描处理 ====================

    private void handleBarcodeResult(String barcode, Bundle extras) {
        XNLog.i(TAG, "处理红外识别结果:" + barcode);
        // runOnUiThread runs the dispatch at once when already on the main thread and posts it
        // otherwise, so decode callbacks from any thread end up on the UI thread.
        runOnUiThread(() -> dispatchBarcodeResult(barcode, extras));
    }

    private void dispatchBarcodeResult(String barcode, Bundle extras) {
        // Scans that arrive while the page is not visible are dropped.
        if (!isVisible() || TextUtils.isEmpty(barcode)) {
            return;
        }

        // In manual mode a scan must carry extras, pass the duplicate filter and match
        // waybillResult according to verifyWaybillNo. A mismatch plays the check-bill prompt. A
        // match fills the code, closes the fragment and restarts OCR for the same waybill.
        if (manualInputMode) {
            if (extras == null) {
                return;
            }
            if (!shouldSubmitScan(barcode, lastScanCode)) {
                XNLog.i(TAG, "过滤下扫太快,barcode：" + barcode);
                return;
            }
            if (TextUtils.isEmpty(barcode)) {
                barcode = extras.getString("barcode");
            }
            if (!scanResultHelper.verifyWaybillNo(waybillResult, barcode)) {
                voiceManager.playCheckBill();
                return;
            }
            onManualCodeFilled(barcode);
            dismissManualInput();
            startOcrRecognize(waybillResult);
            return;
        }

        // Blanks are removed before routing. The station sign page routes directly, skipping the
        // duplicate filter and the scanEnabled gate in processScanInput.
        barcode = StringUtils.replaceAllBlank(barcode);
        if ("stationPdaSignScan".equals(getPageCode())) {
            routeScanCode(barcode);
            return;
        }
        processScanInput(barcode);
    }

    private ViewClickListener viewClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int viewId = v.getId();
            // The close text and the left back arrow both call closeActivity, so a subclass
            // override covers both.
            if (viewId == R.id.tv_close || viewId == R.id.base_left_title_back) {
                closeActivity();
            } else if (viewId == R.id.frame_status) {
                statusFrame.setVisibility(View.GONE);
            }
        }
    };

    public ViewGroup getTitleRootLayout() {
        return titleRootLayout;
    }

    public TextView getRightText() {
        return rightText;
    }

    public ImageView getTitleTips() {
        return titleTips;
    }

    public ImageView getLeftTitleTips() {
        return leftTitleTips;
    }

    public void showAnnouncement(String text) {
        // Does nothing if the layout has no announcement view.
        if (announcementComponent != null) {
            announcementComponent.requestAnnouncement(text);
        }
    }

    /**
     * Public so subclasses can override what closing does. Both title close controls call it.
     */
    public void closeActivity() {
        finish();
    }

    public void showDeliveryHint(String text) {
        deliveryHintText.setVisibility(View.VISIBLE);
        deliveryHintText.setText(text);
    }

    public void hideDeliveryHint() {
        deliveryHintText.setVisibility(View.GONE);
    }

    @NonNull
    public VoiceManager getVoiceManager() {
        return voiceManager;
    }

    @NonNull
    public OperatePwHelper getOperatePwHelper() {
        // Created on first use. onPause closes its popup only if it was ever created.
        if (pwHelper == null) {
            pwHelper = new OperatePwHelper();
        }
        return pwHelper;
    }

    public Switch getPhoneSwitch() {
        return phoneSwitch;
    }

    public LinearLayout getCustomLayout() {
        return customLayout;
    }

    public void requestInputFocus() {
        if (scanInputView != null) {
            scanInputView.requestEditTextFocus();
        }
    }

    public void showCenterTitle(String title) {
        // Center mode shows the close text; left mode hides it.
        titleLeftLayout.setVisibility(View.GONE);
        titleCenterLayout.setVisibility(View.VISIBLE);
        closeText.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    public void showLeftTitle(String title) {
        titleLeftLayout.setVisibility(View.VISIBLE);
        titleCenterLayout.setVisibility(View.GONE);
        closeText.setVisibility(View.GONE);
        // An empty title keeps whatever left title text is already shown.
        if (!TextUtils.isEmpty(title)) {
            leftTitleText.setText(title);
        }
    }

    public TextView getLeftTitleText() {
        return leftTitleText;
    }

    public TextView getTitleText() {
        return titleText;
    }

    /**
     * 设置是否显示状态
     */
    public void setStatusVisible(boolean visible) {
        // Only toggles visibility; the banner text and colors stay as last set.
        ViewUtils.showHideView(statusFrame, visible);
    }

    public void setScanNumber(int number) {
        // Formats with a fixed locale so digits are plain decimal whatever the device locale.
        scanNumberText.setText(String.format(Locale.CHINA, "%d", number));
    }

    public void hideScanNumber() {
        // INVISIBLE keeps the layout space, unlike setScanNumberVisibility with GONE.
        numberText.setVisibility(View.INVISIBLE);
        scanNumberText.setVisibility(View.INVISIBLE);
    }

    public void setScanNumberVisibility(int visible) {
        numberText.setVisibility(visible);
        scanNumberText.setVisibility(visible);
    }

    public void showStatus(String message, boolean isRemind) {
        // An empty message leaves the banner unchanged.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        statusFrame.setVisibility(View.VISIBLE);
        statusText.setText(message);
        Drawable drawable;
        // isRemind picks the remind icon and background; otherwise the intercept icon and
        // background are used. The text color is the same in both cases.
        if (isRemind) {
            drawable = XNUtils.getDrawable(this, R.drawable.pda_remind);
            statusFrame.setBackgroundColor(Color.parseColor("#FFC000"));
        } else {
            drawable = XNUtils.getDrawable(this, R.drawable.pda_intercept);
            statusFrame.setBackgroundColor(Color.parseColor("#FF5A5F"));
        }
        // setCompoundDrawables uses the bounds already set on the drawable, so without them the
        // icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        statusText.setCompoundDrawables(drawable, null, null, null);
        statusText.setTextColor(Color.parseColor("#0E254D"));
    }

    public void showSuccessStatus(String message) {
        // Same banner as showStatus, with the success background and the intercept icon.
        if (TextUtils.isEmpty(message)) return;
        statusFrame.setVisibility(View.VISIBLE);
        statusFrame.setBackgroundColor(Color.parseColor("#1BBD7A"));
        statusText.setText(message);
        Drawable drawable = getResources().getDrawable(R.drawable.pda_intercept);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        statusText.setCompoundDrawables(drawable, null, null, null);
        statusText.setTextColor(Color.parseColor("#0E254D"));
    }

    // ==================== Scan ====================

    public ScanInputView.OnSubmitContentListener submitContentListener = new ScanInputView.OnSubmitContentListener() {
        @Override
        public void onContentSubmitted(String content) {
            // Marks the next hardware scan event to skip the JPEG re-decode, then goes down the
            // same path as a hardware scan.
            skipNextScan = true;
            content = StringUtils.replaceAllBlank(content);
            processScanInput(content);
        }

        @Override
        public void onInputCleared() {
        }
    };

    private void processScanInput(String content) {
        // Empty input is ignored and the field is not cleared.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // shouldSubmitScan runs before scanEnabled is checked, so a code scanned while scanning is
        // off still updates the last time and code. Example: "A" accepted at t=0, "A" at 600 ms
        // rejected, "B" at 600 ms accepted, "A" at 900 ms accepted because it differs from "B".
        boolean isAllowSubmit = shouldSubmitScan(content, lastScanCode) && scanEnabled;
        XNLog.i(TAG, "扫码结果:" + content + " isAllowSubmit:" + isAllowSubmit + " mIsScanEnabled:" + scanEnabled);
        // The field is cleared whether or not the code is accepted.
        scanInputView.clearEditText();
        if (isAllowSubmit) {
            routeScanCode(content);
        }
    }

    private void routeScanCode(String content) {
        // Checks run in order: KW code, RFID, site employee code, then anything else. A special
        // code goes to its hook only on pages that support it and is otherwise treated as a
        // waybill number.
        scanStatManager.setScanFlag(false);
        scanCount++;
        setLastScanCode(content);

        if (PatternUtils.compileKwCode(content)) {
            if (OperateCommonUtil.isCheckKwCodePage(getPageCode())) {
                onKwCodeScanned(content);
            } else {
                handleWaybillNumber(content);
            }
        } else if (PatternUtils.isRFID(content)) {
            // On the delivery mix scan page RFID codes always go to onRfidScanned, whatever
            // rfidEnabled is.
            boolean force = OperateCommonUtil.isDeliveryMixScanPage(getPageCode());
            boolean showDialog = rfidEnabled && OperateCommonUtil.isCheckRfidCodePage(getPageCode());
            if (force || showDialog) {
                onRfidScanned(content);
            } else {
                handleWaybillNumber(content);
            }
        } else if (PatternUtils.isSiteEmployeeCode(content)) {
            if (OperateCommonUtil.isSupportSiteDeliveryPage(getPageCode())) {
                onSiteEmployeeScanned(content);
            } else {
                handleWaybillNumber(content);
            }
        } else {
            handleWaybillNumber(content);
        }
    }

    private void handleWaybillNumber(String content) {
        // A blocked number plays the error sound, shows the number in a top toast and uploads a
        // doubtful-waybill log. It never reaches onScanSubmit.
        boolean isBlocked = isBlackRuleCheckEnabled()
                && WaybillRuleOrangeConfig.checkWaybillIsBlackRule(content);
        if (isBlocked) {
            voiceManager.playError();
            CustomToast.showNewTopToast("请输入有效的运单号", content, Toast.LENGTH_SHORT);
            OperateSlsUtils.uploadScanDoubtWaybillSls(true, content, "", "", getPageCode());
        } else {
            // Stats are paused before the subclass handles the submit.
            scanStatManager.pauseStat();
            onScanSubmit(content);
        }
    }

    // ==================== OCR ====================

    public void startOcrRecognize(WaybillResultModel result) {
        // A null result or empty waybill number goes straight to the manual flow, and
        // waybillResult is not updated.
        if (result == null || TextUtils.isEmpty(result.getWaybillNo())) {
            handleWaybillResult(result);
            return;
        }
        // Stored for the callbacks that later fall back to handleWaybillResult.
        waybillResult = result;

        // On a non-station PDA with a desensitized or express phone, no image OCR is needed.
        if (tryPhoneMatchShortcut(result)) {
            return;
        }

        // The image is looked up by waybill number from the scans that onEventMainThread saved. If
        // none is found, manual entry starts.
        byte[] imageBytes = scanResultHelper.getImageBytes(result.getWaybillNo());
        if (imageBytes == null) {
            handleWaybillResult(result);
            return;
        }

        // The bytes are decoded only to confirm they form a bitmap and to get its size. The
        // original bytes, not a re-compressed copy, go into the context.
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        if (bitmap == null) {
            handleWaybillResult(result);
            return;
        }

        // Every recognizeCallback method hides this dialog again.
        showXNLoadingDialog();
        scanStatManager.markDesensitize();

        RecognizeContext recognizeContext = buildContextFromBytes(result, imageBytes, bitmap.getWidth(), bitmap.getHeight());
        recognizeContext.setRealUnionCode(OperateCommonUtil.getOperateRealUnionCode(getPageCode()));

        NewReceiverRecognizeManager.performRecognize(recognizeContext, recognizeCallback);
    }

    private boolean tryPhoneMatchShortcut(WaybillResultModel result) {
        // Returns true only when it has handled the result. Station PDAs always return false here
        // and go on to image OCR.
        if (rfidOrStationPda) {
            return false;
        }
        if (!TextUtils.isEmpty(result.getSentitivePhone())) {
            // 使用脱敏手机号进行匹配
            XNLog.i(TAG, "非溪鸟巴枪脱敏匹配");
            // A bundled placeholder picture stands in for the waybill image, because the
            // desensitized match results arrive through recognizeCallback like OCR results.
            RecognizeContext context = buildContextFromBitmap(result, BitmapFactory.decodeResource(getResources(), R.drawable.icon_ocr_picture_none));
            PhoneMatchService.asyncDesensitizeMatchList(context, recognizeCallback);
        } else if (!TextUtils.isEmpty(result.getExpressPhone())) {
            XNLog.i(TAG, "非溪鸟巴枪使用代发手机号");
            // An express phone is delivered as a result with the BY_EXPRESS source, and scanning
            // reopens without any OCR.
            setScanEnabled(true);
            RecognizeResult recognizeResult = new RecognizeResult();
            recognizeResult.setSource(InputPhoneType.PHONE_FROM_BY_EXPRESS);
            recognizeResult.setReceiverPhone(result.getExpressPhone());
            scanStatManager.recordPhoneType(recognizeResult.getSource());
            onPhoneRecognized(result.getWaybillNo(), recognizeResult);
        } else {
            return false;
        }
        return true;
    }

    public RecognizeContext buildRecognizeContext(WaybillResultModel result) {
        // Returns null when there is no result, no scan helper, or no stored OCR bitmap for the
        // waybill.
        if (result == null || scanResultHelper == null) {
            return null;
        }
        Bitmap bitmap = scanResultHelper.getOcrBitmap(result.getWaybillNo());
        if (bitmap == null) {
            return null;
        }
        return buildContextFromBitmap(result, bitmap);
    }

    private RecognizeContext buildContextFromBitmap(WaybillResultModel result, Bitmap bitmap) {
        // The bitmap is compressed to JPEG bytes. The receiver, express, phone-tail,
        // quality-check, tag and stat fields are then copied from the result.
        byte[] compressed = OcrImageProcessUtil.compressBitmap(bitmap);
        WaybillImage waybillImage = new WaybillImage(
                compressed, bitmap.getWidth(), bitmap.getHeight(), WaybillImage.Format.JPEG);
        RecognizeContext recognizeContext = new RecognizeContext(
                result.getWaybillNo(),
                result.getCustomerCode(),
                OperateCommonUtil.getOperateRealUnionCode(getPageCode()),
                waybillImage);
        recognizeContext.setDesensitizeReceiver(result.getReceiverName(),
                result.getSentitivePhone(), result.getReceiverPhone());
        recognizeContext.setExpressInfo(result.getExpressMsg(), result.getExpressPhone());
        recognizeContext.setPhoneTailNum(result.getCornetNum());
        recognizeContext.setCheckInferiorQuality(result.isCheckInferiorQuality());
        recognizeContext.setEcmTag(result.getEcmTag());
        if (scanStatManager != null) {
            recognizeContext.setStat(scanStatManager.getOcrResultStat());
        }
        recognizeContext.setOperateCode(getPageCode());
        return recognizeContext;
    }

    /**
     * 由JPEG图片字节构建识别上下文
     */
    private RecognizeContext buildContextFromBytes(WaybillResultModel result, byte[] imageBytes, int width, int height) {
        // Uses the given JPEG bytes and size directly, without compressing.
        WaybillImage waybillImage = new WaybillImage(imageBytes, width, height, WaybillImage.Format.JPEG);
        RecognizeContext recognizeContext = new RecognizeContext(
                result.getWaybillNo(),
                result.getCustomerCode(),
                OperateCommonUtil.getOperateRealUnionCode(getPageCode()),
                waybillImage);
        recognizeContext.setDesensitizeReceiver(result.getReceiverName(),
                result.getSentitivePhone(), result.getReceiverPhone());
        recognizeContext.setExpressInfo(result.getExpressMsg(), result.getExpressPhone());
        recognizeContext.setPhoneTailNum(result.getCornetNum());
        recognizeContext.setCheckInferiorQuality(result.isCheckInferiorQuality());
        recognizeContext.setEcmTag(result.getEcmTag());
        if (scanStatManager != null) {
            recognizeContext.setStat(scanStatManager.getOcrResultStat());
        }
        recognizeContext.setOperateCode(getPageCode());
        return recognizeContext;
    }

    public int getScanCount() {
        return scanStatManager.getPhoneType();
    }

    private void handleWaybillResult(WaybillResultModel result) {
        // Reads the station PDA preference directly, not the rfidOrStationPda field. The first
        // time, a dialog is shown; once it is confirmed, the fragment opens on every later call.
        if (BizPrefUtils.isSupportStationPDA()) {
            if (hasShownScanPhoneDialog) {
                showManualInputFragment(result);
            } else {
                // Scanning stays off while the dialog is open. Confirming opens the fragment,
                // which keeps it off.
                setScanEnabled(false);
                OperateDialogHelper.showPdaScanPhoneDialog(getSupportFragmentManager(),
                        () -> confirmScanPhoneDialog(result));
            }
        } else {
            enterManualPhoneInput(result);
        }
    }

    private void confirmScanPhoneDialog(WaybillResultModel result) {
        hasShownScanPhoneDialog = true;
        // Persisted so the dialog appears only once across launches.
        OperateSharePerf.setHasShowScanPhoneDialog(true);
        showManualInputFragment(result);
    }

    public void enterManualPhoneInput(WaybillResultModel result) {
        // Non-station devices get no fragment, only a recorded manual source and a voice prompt.
        scanStatManager.recordPhoneType(InputPhoneType.PHONE_FROM_MANUAL);
        voiceManager.playInputPhone();
    }

    private void showManualInputFragment(WaybillResultModel result) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // No fragment transaction is started once state is saved.
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        // A second request while the fragment is open only plays the scan-again prompt.
        if (manualInputMode) {
            voiceManager.playAgainScan();
            return;
        }
        waybillResult = result;
        manualInputMode = true;
        setScanEnabled(false);
        voiceManager.playScanPhone();

        // Captured for the listener. It is empty when result is null.
        String waybillNo = result == null ? "" : result.getWaybillNo();
        long startTime = System.currentTimeMillis();
        scanStatManager.recordPhoneType(InputPhoneType.PHONE_FROM_MANUAL);

        // An existing fragment with this tag is kept as it is. The builder, add and listener below
        // run only for a new fragment.
        manualInputFragment = (PdaManualInputFragment) fragmentManager.findFragmentByTag(PdaManualInputFragment.TAG);
        if (manualInputFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            PdaManualInputFragment.PdaInputFragmentBuilder builder = PdaManualInputFragment.PdaInputFragmentBuilder.createFragmentBuild();
            builder.setModel(result);
            builder.setUnionCode(OperateCommonUtil.getOperateRealUnionCode(getPageCode()));
            manualInputFragment = builder.build();
            transaction.add(manualInputFragment, PdaManualInputFragment.TAG);
            // commitAllowingStateLoss lets the add go through even if state is saved between the
            // check above and this commit.
            transaction.commitAllowingStateLoss();
            manualInputFragment.setOnListener(new PdaManualInputFragment.IDialogListener() {
                @Override
                public void onPhoneInput(String phone, InputPhoneType source) {
                    XNLog.i(TAG, "手动输入手机号点击保存");
                    // The time from opening the fragment to saving is recorded as the OCR time.
                    long costTime = System.currentTimeMillis() - startTime;
                    recordScanDuration(costTime);
                    manualInputMode = false;
                    setScanEnabled(true);
                    scanStatManager.recordPhoneType(source);
                    RecognizeResult recognizeResult = new RecognizeResult();
                    recognizeResult.setReceiverPhone(phone);
                    recognizeResult.setSource(source);
                    onPhoneRecognized(waybillNo, recognizeResult);
                }

                @Override
                public void onPhoneDismiss(String phone) {
                    // Only leaves manual mode; scanEnabled keeps its current value.
                    manualInputMode = false;
                }

                @Override
                public void onJumpAction() {
                    XNLog.i(TAG, "点击跳过");
                    setScanEnabled(true);
                    // Without a result, the last scanned code is recorded, with an empty phone.
                    String code = result == null ? lastScanCode : result.getWaybillNo();
                    recordScanResult(code, "");
                    onSkipPhoneInput(result == null ? "" : result.getCustomerCode());
                }
            });
        }
    }

    private void dismissManualInput() {
        // manualInputMode is cleared even when no visible fragment exists.
        if (manualInputFragment != null && manualInputFragment.isVisible()) {
            manualInputFragment.dismissAllowingStateLoss();
        }
        manualInputMode = false;
    }

    public void setScanEnabled(boolean isScan) {
        scanEnabled = isScan;
    }

    public void setScanEnabledFrom(boolean isScan, int from) {
        // Same as setScanEnabled, but also logs the caller-supplied source number.
        XNLog.i(TAG, "scan:" + isScan + " from:" + from);
        scanEnabled = isScan;
    }

    public boolean isScanEnabled() {
        return scanEnabled;
    }

    private void setLastScanCode(String code) {
        lastScanCode = code;
    }

    private boolean shouldSubmitScan(String newCode, String lastCode) {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastRequestSubmitTime;
        XNLog.i(TAG, "间隔时间:" + interval + " mLastRequestSubmitTime:" + lastRequestSubmitTime
                + " newBarCode:" + newCode + " oldBarCode:" + lastCode);
        // A scan is rejected only when it repeats the last code within 1000 ms. Example: the same
        // code 1500 ms after the last accept passes.
        if (interval < MIN_SUBMIT_INTERVAL_MS && newCode.equals(lastCode)) {
            return false;
        }
        // On accept, the time, the stat duration from the helper's barcode time, the timestamps
        // and lastScanCode are all updated.
        lastRequestSubmitTime = currentTime;
        scanStatManager.setDuration(scanResultHelper.getBarcodeTime(newCode));
        scanStatManager.recordTimestamps(0, currentTime, 0, currentTime, 10);
        setLastScanCode(newCode);
        return true;
    }

    // ==================== 统计工具 ====================

    public void recordPhoneSource(InputPhoneType type) {
        // Null-safe, so subclasses may call it before initView.
        if (scanStatManager != null) {
            scanStatManager.recordPhoneType(type);
        }
    }

    public String getScanStatInfo() {
        return scanStatManager.getMobileSrc();
    }

    public void startScanStat() {
        if (scanStatManager != null) {
            scanStatManager.resumeStat();
        }
    }

    public void stopScanStat() {
        if (scanStatManager != null) {
            scanStatManager.stopStat();
        }
    }

    public void recordScanDuration(long duration) {
        if (scanStatManager != null) {
            scanStatManager.recordOcrTime(duration);
        }
    }

    public void recordScanStat(String waybillNo, String mobile, long startTime) {
        if (scanStatManager == null) {
            return;
        }
        // The end time is the moment of the call.
        scanStatManager.completeOrder(waybillNo, mobile, startTime, System.currentTimeMillis());
    }

    public void recordScanResult(String waybillNo, String mobile) {
        if (scanStatManager != null) {
            // Submits the order with the current time. onRecognizeStart and onJumpAction use it
            // with an empty or OCR phone.
            scanStatManager.submitOrder(waybillNo, mobile, System.currentTimeMillis());
        }
    }

    public Bitmap getScanBitmap(String waybillNo) {
        // Returns null, and logs, when the helper does not exist yet.
        if (scanResultHelper != null) {
            return scanResultHelper.getLocalBitmap(waybillNo);
        } else {
            XNLog.i(TAG, "getStationPdaScanBitmap为空");
        }
        return null;
    }

    // ==================== 生命周期 ====================

    @Override
    public void onResume() {
        super.onResume();
        // Focus is taken back on every resume so scanner keystrokes land in the input.
        if (scanInputView != null && !scanInputView.hasFocus()) {
            scanInputView.requestEditTextFocus();
        }
        List<OperatePermissionGroup> ungranted = new ArrayList<>();
        // Storage is always checked. Location is checked only on pages that need more permissions;
        // when it is already granted, location state is updated at once.
        if (!PermissionRequestManager.hasPermissions(this, PermissionUtils.STORAGE)) {
            ungranted.add(OperatePermissionGroup.OPERATE_STORAGE);
        }
        if (OperateCommonUtil.isNeedMorePermissions(getPageCode())) {
            if (!PermissionRequestManager.hasPermissions(this, PermissionUtils.LOCATION)) {
                ungranted.add(OperatePermissionGroup.OPERATE_LOCATION);
            } else {
                updateLocationState(true);
            }
        }
        // The request is made even when the list is empty. Its result updates location state and
        // its completion calls the subclass hook with the storage permission name.
        PermissionRequestManager.requestOperateScanPermission(this, ungranted, new PermissionRequestManager.PermissionRequestBack() {
            @Override
            public void onResult(boolean hasGranted) {
                updateLocationState(hasGranted);
            }

            @Override
            public void onComplete() {
                onPermissionRequested("WRITE_EXTERNAL_STORAGE");
            }
        });
        // Only the collect and station sign pages enforce location. The first resume fetches a
        // location and closes the page on permissionDenied only for a new station. Later resumes
        // only check the permission and close the page on permissionDenied in every case.
        if (getPageCode().equals("collectScan")
                || getPageCode().equals("stationPdaSignScan")) {
            if (firstResume) {
                SensorHelper.getLocation(this, new com.jaldedor.android.common.location.Callback<com.alibaba.fastjson.JSONObject, com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onFailure(com.alibaba.fastjson.JSONObject o) {
                        if (o != null) {
                            XNLog.e("getLocation", JSON.toJSONString(o));
                        }
                        if (o != null && o.getString("errMsg") != null && o.getString("errMsg").equals("permissionDenied")
                                && XNUser.getInstance().getIsNewStation()) {
                            XNToast.show("地理位置授权未通过，禁止操作入库，请授权地理位置定位权限后再行操作。");
                            BasePdaActivity.this.finish();
                        }
                    }

                    @Override
                    public void onSuccess(com.alibaba.fastjson.JSONObject o) {

                    }
                });
            } else {
                SensorHelper.checkLocationPermission(this, new com.jaldedor.android.common.location.Callback<com.alibaba.fastjson.JSONObject, com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onFailure(com.alibaba.fastjson.JSONObject o) {
                        if (o != null) {
                            XNLog.e("checkLocationPermission", JSON.toJSONString(o));
                        }
                        if (o != null && o.getString("errMsg") != null && o.getString("errMsg").equals("permissionDenied")) {
                            XNToast.show("地理位置授权未通过，禁止操作入库，请授权地理位置定位权限后再行操作。");
                            BasePdaActivity.this.finish();
                        }
                    }

                    @Override
                    public void onSuccess(com.alibaba.fastjson.JSONObject o) {

                    }
                });
            }
        }
        firstResume = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0 is handled, and results are read in order. A denied necessary
        // location permission reports false and goes on. Any other denied necessary permission
        // shows its toast and finishes. A granted location permission updates location state and
        // stops the loop.
        if (requestCode == 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (NecessaryPermission.isNecessaryPermission(permissions[i])) {
                        if (NecessaryPermission.isLocationPermission(permissions[i])) {
                            onPermissionChanged(false);
                        } else {
                            String toast = NecessaryPermission.getNecessaryPermissionToast(permissions[i]);
                            if (!TextUtils.isEmpty(toast)) {
                                XNToast.show(toast);
                            }
                            finish();
                            return;
                        }
                    }
                } else {
                    onPermissionRequested(permissions[i]);
                    if (NecessaryPermission.isLocationPermission(permissions[i])) {
                        updateLocationState(true);
                        return;
                    }
                }
            }
        }
    }

    private void updateLocationState(boolean granted) {
        // Location info is fetched only when granted and the subclass asks for it. The subclass is
        // told the result either way.
        if (granted && needLocationInfo()) {
            LocationHelper.getLocationInfo();
        }
        onPermissionChanged(granted);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleanup runs only when the activity is finishing, so a plain pause keeps the scan data
        // and voice.
        if (isFinishing()) {
            if (pwHelper != null) {
                pwHelper.closePopup();
            }
            if (scanResultHelper != null) {
                scanResultHelper.clearScanData();
            }
            ReceiverRecognizeManager.clearOcrTempData();
            if (voiceManager != null) {
                voiceManager.release();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PdaScanResultEvent event) {
        // Events are dropped while a multi-barcode choice is pending or the activity is finishing.
        if (event == null || isFinishing() || multiBarcodePending) {
            return;
        }
        String barcode = event.barcode;
        Bundle extras = event.extras;
        if (scanResultHelper == null) {
            scanResultHelper = new PdaScanResultHelper(getPageCode());
        }
        // Saved before any routing, so OCR can later fetch the image bytes by barcode.
        scanResultHelper.saveScanResult(barcode, extras);

        // Special barcodes and scans in manual mode skip the re-decode. skipNextScan is cleared
        // only on the else branch, so a flag set before such a scan carries over to the next
        // event.
        if (PatternUtils.isScanSpecialBarcode(barcode) || manualInputMode) {
            handleBarcodeResult(barcode, extras);
            return;
        }

        boolean needCn = scanResultHelper.isCnDecoderAllowed(barcode) && !skipNextScan;
        if (needCn) {
            decodeBarcodeWithJpeg(barcode, extras);
        } else {
            skipNextScan = false;
            handleBarcodeResult(barcode, extras);
        }
    }

    private void decodeBarcodeWithJpeg(String barcode, Bundle extras) {
        // Without extras or a JPEG frame, the original barcode is dispatched unchanged.
        if (extras == null) {
            handleBarcodeResult(barcode, null);
            return;
        }
        final byte[] jpegData = extras.getByteArray("jpegData");
        if (jpegData == null) {
            handleBarcodeResult(barcode, extras);
            return;
        }
        if (barcodeDecodeManager == null) {
            barcodeDecodeManager = new PdaBarcodeDecodeManager();
        }
        barcodeDecodeManager.submitDecode(barcode, jpegData, new PdaBarcodeDecodeManager.DecodeCallback() {
            @Override
            public void onSingleSuccess(String barcode, DecodeResult.CodeInfo codeInfo) {
                // The CodeInfo's codeType value is used as the re-decoded barcode. When it differs
                // from the scanned one, ignoring case, the helper's stored entry is re-keyed to
                // it.
                String cnBarcode = codeInfo == null ? "" : codeInfo.codeType;
                if (!TextUtils.isEmpty(cnBarcode) && !cnBarcode.equalsIgnoreCase(barcode)) {
                    scanResultHelper.updateBarcode(cnBarcode, barcode);
                }
                handleBarcodeResult(codeInfo == null ? barcode : codeInfo.codeType, extras);
            }

            @Override
            public void onMultiSuccess(String defaultBarcode, HashSet<DecodeResult.CodeInfo> codes) {
                // Set before the dialog opens, so later scan events are dropped until the user
                // chooses. The frame wraps the same JPEG bytes.
                multiBarcodePending = true;
                voiceManager.playCheckBill();
                DecodeResult.Frame frame = new DecodeResult.Frame();
                frame.data = jpegData;
                showMultiBarcodeDialog(defaultBarcode, frame, codes, extras);
            }

            @Override
            public void onFailure(String barcode) {
                handleBarcodeResult(barcode, extras);
            }
        });
    }

    private void showMultiBarcodeDialog(String defaultBarcode, DecodeResult.Frame frame,
                                        HashSet<DecodeResult.CodeInfo> codes, Bundle extras) {
        OperateDialogHelper.showMultiBarcodeDialog(this, getPageCode(), frame, codes,
                false, true, new MultiBarcodePickDialog.MultiBarcodeSelect() {
                    @Override
                    public void onBarcodeSelected(String barcode) {
                        // Every dialog choice clears the pending flag. A picked code that differs
                        // from the default re-keys the helper's stored entry before it is
                        // dispatched.
                        multiBarcodePending = false;
                        XNLog.i(TAG, "多条码框选择单号:" + barcode);
                        if (scanResultHelper != null && !TextUtils.equals(barcode, defaultBarcode)) {
                            scanResultHelper.updateBarcode(barcode, defaultBarcode);
                        }
                        handleBarcodeResult(barcode, extras);
                    }

                    @Override
                    public void onRescan() {
                        multiBarcodePending = false;
                        XNLog.i(TAG, "多条码框选择重扫");
                        // Rescan and manual input only reopen scanning; no code is dispatched.
                        setScanEnabled(true);
                    }

                    @Override
                    public void onManualInput() {
                        multiBarcodePending = false;
                        XNLog.i(TAG, "多条码框选择手动输入");
                        setScanEnabled(true);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uploads how many codes this page routed, then stops the scanner, unregisters from
        // EventBus and releases the quality engine.
        OperateSlsUtils.uploadPdaScanCountPerTime(getPageCode(), scanCount);
        PdaScanBroadcastManager.getInstance().stopScanner();
        EventBus.getDefault().unregister(this);
        NewReceiverRecognizeManager.releaseCNQualityEngine();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event takes focus back to the input before normal dispatch.
        scanInputView.requestEditTextFocus();
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scan broadcast manager sees keys first. A key it consumes never reaches the default
        // handling.
        if (PdaScanBroadcastManager.getInstance().onKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
