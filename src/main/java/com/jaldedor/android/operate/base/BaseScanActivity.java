/*
 * Builds the shared scanning screen that page subclasses extend. It sets up the camera scanner and
 * decoder, reduces each decode result to one code, sends that code by its pattern to overridable
 * handlers, and runs receiver phone recognition on the camera frame saved for each scanned code.
 * Results from the scanner callback move to the UI thread, are filtered for duplicates and waybill
 * rules, and are either routed directly or shown in a pick dialog when several codes remain.
 * setScanEnabled keeps the local scanEnabled flag and the controller's decode switch in step, and
 * the result paths call it to resume or pause decoding. frameCache links the scan step to
 * recognizeWaybill, so a waybill must be scanned before recognition can find its image.
 */
package com.jaldedor.android.operate.base;

import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.PermissionUtils;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.audio.TtsPlayer;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.orange.WaybillRuleOrangeConfig;
import com.jaldedor.android.common.permission.NecessaryPermission;
import com.jaldedor.android.common.permission.OperatePermissionGroup;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.smart.base.LruLinkedHashMap;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.LocationHelper;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.announcement.AnnouncementComponent;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.ocr.report.OperateOcrBadCaseReport;
import com.jaldedor.android.operate.ocr.result.MultipleReceiverChoice;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.operate.helper.OperatePwHelper;
import com.jaldedor.android.operate.scan.DecodeResultFilter;
import com.jaldedor.android.operate.scan.PictureSelectedCallback;
import com.jaldedor.android.operate.scan.ScanRayView;
import com.jaldedor.android.operate.scan.ScanResultBizInterceptor;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.PostBackManager;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.operate.utils.stat.OperateScanStatManager;
import com.jaldedor.android.operate.widget.dialog.MultiBarcodePickDialog;
import com.jaldedor.android.operate.widget.dialog.OcrLowQualityDialog;
import com.jaldedor.android.scanner.ScanController;
import com.jaldedor.android.scanner.decode.CnFirstDecoder;
import com.jaldedor.android.scanner.decode.DecodeMode;
import com.jaldedor.android.scanner.decode.DecoderConfig;
import com.jaldedor.android.scanner.decode.XnnDecoder;
import com.jaldedor.android.scanner.result.DecodeResult;
import com.jaldedor.android.scanner.result.callback.CameraFrameCallback;
import com.jaldedor.android.scanner.result.callback.DecodeResultCallback;
import com.jaldedor.android.scanner.result.callback.PhotoTakeCallback;
import com.jaldedor.android.scanner.result.callback.PicDecodeCallback;
import com.jaldedor.ocr.NewReceiverRecognizeManager;
import com.jaldedor.ocr.ReceiverRecognizeManager;
import com.jaldedor.ocr.intf.RecognizeCallback;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.RecognizeResult;
import com.jaldedor.ocr.model.WaybillImage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码模块基础页面。
 * title展示主要有两种：
 *     左侧title：包含title、后退按钮、左侧提示语
 *     居中title：包含title、title提示语、关闭按钮、右侧动态文字
 */
public abstract class BaseScanActivity<V extends MvpView, C extends BaseController<V>> extends AbstractMvpActivity<V, C> {

    /**
     * Log tag used by each XNLog.i call in this class.
     */
    private static final String TAG = "BaseScanActivity";
    
    /**
     * Container given to ScanController as its camera host; the OCR hint overlay is also added to
     * it, so it must be bound before initScanner and initOcrHint use it.
     */
    private FrameLayout scanViewLayout;

    private ViewGroup titleLayout;
    private LinearLayout titleLeftLayout;
    private LinearLayout titleCenterLayout;
    private TextView leftTitleView;
    private ImageView leftTitleTipsView;

    private TextView titleView;
    /**
     * Public and also handed to PostBackManager, which is constructed with this view when
     * postBackWaybill first runs.
     */
    public TextView rightTextView;
    private AnnouncementComponent announcementComponent;
    private View closeButton;
    private View leftBackButton;

    private ImageView titleTipsView;
    private ImageView tipsImageView;

    /**
     * OCR提示框
     */
    private View ocrHintView;
    /**
     * Inner rectangle of the OCR hint; setOcrHintVisible makes it blink by animating its alpha.
     */
    private View ocrRectView;
    /**
     * Last visibility requested through setOcrHintVisible; resetScanState reads it to restore the
     * hint after switching back to Bar mode.
     */
    private boolean ocrHintShowing;
    private ObjectAnimator ocrRectAnimator;

    /**
     * 扫码器依赖的基本元素
     */
    private ScanController scanController;
    /**
     * Built once in initScanner and changed later by setDecodeMode, resetScanState and
     * setDecoderOption. Only setDecodeMode checks for null, so the other two need initScanner to
     * have run.
     */
    private DecoderConfig decoderConfig;

    /**
     * 播放声音管理对象
     */
    private VoiceManager voiceManager;
    /**
     * Created lazily by getPwHelper; onPause closes its popup only if it was ever created.
     */
    private OperatePwHelper pwHelper;
    /**
     * ocr单号获取多个手机号时的选择
     */
    private MultipleReceiverChoice multipleReceiverChoice;
    /**
     * Checked on the UI thread before a decode result is handled; starts true so the first scan is
     * accepted.
     */
    private boolean scanEnabled = true;

    /**
     * RFID或灯条入库模式
     */
    public boolean rfidMode;

    private String customerCode;

    /**
     * 回传管理对象
     */
    private PostBackManager postBackManager;

    /**
     * Keys are scanned codes in upper case, written by handleScanResult and read by getFrame;
     * cleared when the page finishes. Built with a size argument of 2.
     */
    private LruLinkedHashMap<String, DecodeResult.Frame> frameCache = new LruLinkedHashMap<>(2);
    /**
     * Remembers the last handled code for the duplicate check; calling setCode(null) on a rescan
     * lets the same code be accepted again.
     */
    private final DecodeResultFilter decodeResultFilter = new DecodeResultFilter();

    /**
     * Created in onCreateProcess. Some wrappers below check it for null and others use it
     * directly.
     */
    private OperateScanStatManager scanStatManager;

    /**
     * 解码结果业务拦截器
     */
    private ScanResultBizInterceptor bizInterceptor;

    private Vibrator vibrator;
    /**
     * Read from shared preferences with a default of true; when false, the decode sound is
     * skipped.
     */
    private boolean scanVoiceDiDiSwitch;
    /**
     * Read once in initRecognizeCallbacks; when true, an unmatched phone request always goes to
     * onRecognizeFailed.
     */
    private boolean ocrFailedForceRemind;

    /**
     * Local toggle state. toggleFlashLight flips it and pushes the new value to both the
     * controller and OperateCommonUtil.
     */
    private boolean flashLightOn = false;
    /**
     * Built once and passed to every performRecognize call made by recognizeWaybill.
     */
    private RecognizeCallback recognizeCallback;

    /**
     * Overrides the value chosen in onCreateProcess; on pages where isCheckRfidCodePage holds, it
     * decides whether RFID codes reach handleRfidCode.
     */
    public void setRfidMode(boolean rfidMode) {
        this.rfidMode = rfidMode;
    }

    /**
     * 绑定基础控件，并填充子页面内容布局
     */
    @Override
    public final void initView() {
        // bindViews runs first so the title and scan fields exist. A subclass returning 0 gets no
        // inflated content in base_content_root.
        bindViews();
        if (getContentLayoutRes() != 0) {
            View.inflate(this, getContentLayoutRes(), (ViewGroup) findViewById(R.id.base_content_root));
        }
    }

    /**
     * 根据传入目标布局id，创建最后的页面内容。
     * @return 布局 layoutId
     */
    @LayoutRes
    public abstract int getContentLayoutRes();

    /**
     * Compared against literals such as collectScan, packageOut and photoSignScan and passed to
     * most helpers, so it must stay the same for the life of the page.
     */
    @NonNull
    public abstract String getOperateCode();

    @Override
    public final int getLayoutResource() {
        // Final so that every page shares the base layout; subclasses add content only through
        // getContentLayoutRes.
        return R.layout.activity_base_scan;
    }

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
        // The collectScan page takes its mode from the light bar check-in preference, and every
        // other page takes it from the RFID preference.
        if("collectScan".equals(getOperateCode())) {
            rfidMode = BizPrefUtils.isLightbarCheckinMode();
        } else {
            rfidMode = BizPrefUtils.isRfidEnabled();
        }
        // Keeps the screen on while the page is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        OperateCommonUtil.setAppAudioVolume(this, 30);
        // Created before initScanner and the recognize callbacks, which call getVoiceManager and
        // would fail if it were still null.
        voiceManager = new VoiceManager();
        // The operate code tags the statistics that onDestroy uploads as a scan count.
        scanStatManager = new OperateScanStatManager(getOperateCode(), false);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        scanVoiceDiDiSwitch = SharedPrefUtil.instance().getBoolean("scanVoiceDiDiSwitch", true);
        // initScanner needs scanViewLayout from initView. initRecognizeCallbacks runs afterwards,
        // and initOcrHint adds the hint on top of the scanner's layout.
        initScanner();
        initOcrHint();
        initRecognizeCallbacks();
        adjustStatusBarHeight();
    }

    private void adjustStatusBarHeight() {
        // The placeholder is resized only when immerseStatusBar reports that the status bar was
        // made immersive; otherwise its layout height is left unchanged.
        if (XNStatusBarUtils.immerseStatusBar(this)) {
            View statusBar = findViewById(R.id.base_scan_status);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) statusBar.getLayoutParams();
            params.height = XNStatusBarUtils.getStatusBarHeight(this);
            statusBar.setLayoutParams(params);
        }
    }

    private void initScanner() {
        // Created for every page but attached in the last step only when the page is neither a
        // delivery nor a collection page.
        ScanRayView scanRayView = new ScanRayView(this);
        boolean isPackageOutPage = "packageOut".equals(getOperateCode());
        // true ^ isPackageOutPage equals !isPackageOutPage, so the interceptor gets false only on
        // the packageOut page.
        bizInterceptor = new ScanResultBizInterceptor(true ^ isPackageOutPage);
        // Values are read from preferences and remote config once, at creation. The check level is
        // 1 on the packageOut page and 3 everywhere else.
        decoderConfig = new DecoderConfig.Builder()
                .setInterceptor(bizInterceptor)
                .setDebug(false)
                //精度模式设置
                .setAccurateMode(BizPrefUtils.isScanAccurateMode())
                .setOnlyWaybill(OrangeConfigHelper.getXnScannerConfig().isOnlyWaybill())
                .setPictureDecode(OrangeConfigHelper.getXnScannerConfig().isPictureDecode())
                //相机帧回调
                .setCameraFrameCallback(cameraFrameCallback)
                .setDecodeOption(OrangeConfigHelper.getXnScannerConfig().getDecodeOption())
                .setCheckLevel(isPackageOutPage ? 1 : 3)
                .build();
        scanController = new ScanController(scanViewLayout);
        scanController.setDecodeResultCallback(decodeResultCallback);
        scanController.setDecoderConfig(decoderConfig);
        // A subclass returning true from isCnFirstDecode takes priority over the packageOut rule;
        // other pages keep the controller's default decoder.
        if (this.isCnFirstDecode()) {
            CnFirstDecoder cnFirstDecoder = new CnFirstDecoder(this);
            scanController.setDecoder(cnFirstDecoder);
        } else if (isPackageOutPage) {
            XnnDecoder xnnDecoder = new XnnDecoder(this);
            scanController.setDecoder(xnnDecoder);
        }
        if (!OperateCommonUtil.isDeliveryPage(getOperateCode()) && !OperateCommonUtil.isCollectionPage(getOperateCode())) {
            scanController.setRayView(scanRayView);
        }
    }

    /**
     * Hook for subclasses; the default keeps the decoder chosen by the other rules.
     */
    public boolean isCnFirstDecode() {
        return false;
    }

    /**
     * barOnly is false only for Bar_and_QR and true for every other mode. The call does nothing
     * before initScanner has built the config.
     */
    public void setDecodeMode(DecodeMode recognize) {
        if (decoderConfig != null) {
            decoderConfig.setBarOnly(recognize == DecodeMode.Bar_and_QR ? false : true);
            decoderConfig.setDecodeMode(recognize);
        }
    }

    private void initRecognizeCallbacks() {
        ocrFailedForceRemind = BizPrefUtils.isOcrFailedForceRemind();

        // Each callback hides the loading dialog first, because recognizeWaybill shows it just
        // before performRecognize.
        recognizeCallback = new RecognizeCallback() {
            @Override
            public void onRecognizeStart(RecognizeContext recognizeContext) {
                hideXNLoadingDialog();
                // A repeated special-phone pass ends the flow here: scanning resumes, the waybill
                // goes to handleSiteCode and the result is recorded. The return skips the bad-case
                // report below.
                if (recognizeContext.isSpecialPhoneOcrAgain()) {
                    XNLog.i(TAG, "重扫手机号未匹配虚拟号，直接结束");
                    setScanEnabled(true);
                    handleSiteCode(recognizeContext.getWaybill());
                    recordScanResult(recognizeContext.getWaybill(), recognizeContext.getReceiverPhone());
                    return;
                }
                // When a phone match was requested, force remind is off and the remote switch is
                // on, the phone step is skipped with a spoken prompt and scanning resumes.
                // Otherwise onRecognizeFailed pauses scanning for manual phone entry.
                if (recognizeContext.isRequestPhoneMatch() && !ocrFailedForceRemind && OrangeConfigHelper.getXnOcrConfig().isOcrFailedSettingSwitch()) {
                    XNLog.i(TAG, "设置开启派代直接结束！");
                    getVoiceManager().speakMessage("暂无手机号");
                    setScanEnabled(true);
                    scanStatManager.setOcrFlag(true);
                    recordScanResult(recognizeContext.getWaybill(), recognizeContext.getReceiverPhone());
                } else {
                    onRecognizeFailed();
                }
                // Reached by both branches above, so every start event that is not a repeated
                // special-phone pass is reported as a failed OCR case.
                OperateOcrBadCaseReport.handlerOcrDecodeFailed(BaseScanActivity.this, recognizeContext, getOperateCode(), false);
            }

            @Override
            public void onRecognized(RecognizeContext recognizeContext, RecognizeResult result) {
                hideXNLoadingDialog();
                // The phone source is recorded before the subclass hook runs, so statistics
                // reflect it even if the hook changes scanning state.
                scanStatManager.recordPhoneType(result.getSource());
                onRecognizeResult(recognizeContext.getWaybill(), result);
            }

            @Override
            public void onRecognizeResults(RecognizeContext recognizeContext, List<RecognizeResult> results) {
                hideXNLoadingDialog();
                // A null or empty list is treated like a failed recognition.
                if (results == null || results.size() == 0) {
                    onRecognizeFailed();
                    return;
                }
                RecognizeResult oneResult = results.get(0);
                // Only on a collection page with exactly two results: if one comes from the
                // virtual number source and the other supports fold display, the pair goes to
                // onFoldRecognizeResults. For example, results [virtual, foldable] take that path,
                // but [virtual, plain] fall through to the choice dialog below.
                if (results.size() == 2 && OperateCommonUtil.isCollectionPage(getOperateCode())) {
                    RecognizeResult realDoubleFaceResult = null;
                    RecognizeResult virtualResult = null;
                    // A virtual-source result is never considered as the fold result because of
                    // the continue.
                    for (RecognizeResult recognizeResult : results) {
                        if (recognizeResult.getSource() == InputPhoneType.PHONE_FROM_CENTER_VIRTUAL_NUM) {
                            virtualResult = recognizeResult;
                            continue;
                        }
                        if (recognizeResult.isSupportFoldShow()) {
                            realDoubleFaceResult = recognizeResult;
                        }
                    }
                    if (virtualResult != null && realDoubleFaceResult != null) {
                        // The virtual result is marked as not yet shown before it is handed to the
                        // hook.
                        virtualResult.setFoldAlreadyShow(false);
                        // The foldable result is passed as the second argument and the virtual
                        // result as the third.
                        onFoldRecognizeResults(recognizeContext.getWaybill(), realDoubleFaceResult, virtualResult);
                        // Logs the auto-fill event with the waybill and the user's union code. A
                        // JSONException is swallowed, and the method returns either way.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("mailNo", recognizeContext.getWaybill());
                            jsonObject.put("uniCode", XNUser.getInstance().getUnionCode());
                            jsonObject.put("isSupportFoldShow", true);
                            XNLog.sls("PhoneAutoFillSwitch", "一真一假自动填充", jsonObject);
                        } catch (JSONException e) {
                        }
                        return;
                    }
                }
                // The voice prompt depends only on the first result: a check-phone prompt if it
                // needs checking, otherwise a choose-phone prompt.
                if (oneResult != null && oneResult.isNeedCheckPhone()) {
                    getVoiceManager().playCheckPhone();
                } else {
                    getVoiceManager().playChoiceReceiverPhone();
                }
                vibrate(true);
                scanStatManager.markScanEnd();
                // The dialog receives the full list; its choice returns through the
                // MultipleReceiverChoice callbacks below.
                multipleReceiverChoice.showChoiceDialog(recognizeContext, results, getSupportFragmentManager());
            }

            @Override
            public void onRecognizeError(RecognizeContext recognizeContext, String errMsg) {
                hideXNLoadingDialog();
                // canNext is true, so the low-quality dialog offers both rescan and re-input.
                showLowQualityDialog(recognizeContext.getWaybillImage(), errMsg, true);
                // Speaks the broadcast text from the context only when it is not empty.
                if (!TextUtils.isEmpty(recognizeContext.getVoiceBroadCast())) {
                    TtsPlayer.getInstance().playPrimary(recognizeContext.getVoiceBroadCast());
                }
            }
        };

        // Handles the outcome of the receiver choice dialog shown by onRecognizeResults.
        multipleReceiverChoice = new MultipleReceiverChoice(getOperateCode(), new MultipleReceiverChoice.IMultipleResultCallBack() {
            @Override
            public void onRescan() {
                hideXNLoadingDialog();
                // resetScanState(false) ends by enabling scanning, so setScanEnabled(false) must
                // follow it to leave decoding off while the phone is entered by hand.
                resetScanState(false);
                setScanEnabled(false);
                scanStatManager.markScanStart();
                // false records the phone source as manual input, not an OCR start.
                recordPhoneInput(false);
            }

            @Override
            public void onManualInput() {
                hideXNLoadingDialog();
                setScanEnabled(true);
            }

            @Override
            public void onPhoneSelected(String waybill, RecognizeResult recognizeResult) {
                // A selected phone counts as completed OCR and is flagged as a user choice before
                // going to the same hook as a single result.
                scanStatManager.markOcrDone();
                scanStatManager.recordPhoneType(recognizeResult.getSource());
                recognizeResult.setUserMoreSelect(true);
                onRecognizeResult(waybill, recognizeResult);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        List<OperatePermissionGroup> permissionGroups = new ArrayList<>();
        // The camera is opened only when permission is already held; otherwise the camera group is
        // added to the request.
        if (PermissionRequestManager.hasPermissions(this, PermissionUtils.CAMERA_PERMISSIONS)) {
            this.scanController.openCamera();
        } else {
            permissionGroups.add(OperatePermissionGroup.OPERATE_CAMERA);
        }
        if (!PermissionRequestManager.hasPermissions(this, PermissionUtils.STORAGE_PERMISSIONS)) {
            permissionGroups.add(OperatePermissionGroup.OPERATE_STORAGE);
        }
        // Location is handled only on pages that need more permissions. If it is already granted,
        // the location update runs now instead of after the request.
        if (OperateCommonUtil.isNeedMorePermissions(getOperateCode())) {
            if (!PermissionRequestManager.hasPermissions(this, PermissionUtils.LOCATION_PERMISSIONS)) {
                permissionGroups.add(OperatePermissionGroup.OPERATE_LOCATION);
            } else {
                updateLocation(true);
            }
        }
        // Called even when the list is empty. onResult forwards the grant state to updateLocation,
        // and onComplete reports storage to onPermissionGranted.
        PermissionRequestManager.requestOperateScanPermission(this, permissionGroups, new PermissionRequestManager.PermissionRequestBack() {
            @Override
            public void onResult(boolean granted) {
                updateLocation(granted);
            }

            @Override
            public void onComplete() {
                onPermissionGranted("WRITE_EXTERNAL_STORAGE");
            }
        });
    }

    /**
     * Location is fetched only when permission is held and the subclass returns true from
     * isLocationEnabled. updateLocationState is called in every case.
     */
    private void updateLocation(boolean hasPermission) {
        if (hasPermission) {
            if (isLocationEnabled()) {
                LocationHelper.getLocationInfo();
            }
        }
        updateLocationState(hasPermission);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing is gated on the same permission check that gated openCamera in onResume.
        if (PermissionRequestManager.hasPermissions(this, PermissionUtils.CAMERA_PERMISSIONS)) {
            this.scanController.closeCamera();
        }
        // Page-lifetime data is dropped only when the activity is finishing: the popup, cached
        // frames and OCR temp data.
        if (isFinishing()) {
            if (this.pwHelper != null) {
                this.pwHelper.closePopup();
            }
            this.frameCache.clear();
            ReceiverRecognizeManager.clearOcrTempData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isFinishing()) {
            // Clears the global flash flag only when the page is finishing, not on every stop.
            OperateCommonUtil.setFlashLightOn(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uploads the scan count for this operate code, then releases the quality engine used by
        // recognition.
        OperateSlsUtils.uploadScanCountPerTime(getOperateCode(), scanStatManager.getCount());
        NewReceiverRecognizeManager.releaseCNQualityEngine();
    }

    @Override
    public void finish() {
        // Released before super.finish(); this also covers the finish() triggered by a denied
        // necessary permission.
        if (this.voiceManager != null) {
            this.voiceManager.release();
        }
        super.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result other than PERMISSION_GRANTED means denied. The first denied necessary
        // permission stops the loop. A denied location permission only updates state, while any
        // other denied necessary permission shows its toast, if it has one, and finishes the page.
        // Denied non-necessary permissions are ignored. A granted location permission also ends
        // the loop, so later entries are not processed.
        if (requestCode == 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (NecessaryPermission.isNecessaryPermission(permissions[i])) {
                        if (NecessaryPermission.isLocationPermission(permissions[i])) {
                            updateLocationState(false);
                        } else {
                            String permissionToast = NecessaryPermission.getNecessaryPermissionToast(permissions[i]);
                            if (!TextUtils.isEmpty(permissionToast)) {
                                XNToast.show(permissionToast);
                            }
                            finish();
                        }
                        return;
                    }
                } else {
                    // Each granted entry reaches onPermissionGranted, including location, before
                    // the early return below.
                    onPermissionGranted(permissions[i]);
                    if (NecessaryPermission.isLocationPermission(permissions[i])) {
                        updateLocation(true);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Hook; the default false means updateLocation never fetches a location unless a subclass
     * enables it.
     */
    public boolean isLocationEnabled() {
        return false;
    }

    /**
     * Hook called with the final location permission state from updateLocation and the permission
     * result handler.
     */
    public void updateLocationState(boolean hasPermission) {
    }

    /**
     * Hook called for each granted permission from the result loop and once with
     * WRITE_EXTERNAL_STORAGE when the operate permission request completes.
     */
    public void onPermissionGranted(String permission) {
    }

    public void setStatEnabled(boolean enabled) {
        // Passes the flag to the stat manager; there is no null check, so this must run after
        // onCreateProcess.
        this.scanStatManager.setScanFlag(enabled);
    }

    /**
     * 扫码结果处理
     */
    private DecodeResultCallback decodeResultCallback = new DecodeResultCallback() {
        @Override
        public void onDecodeResult(final DecodeResult result) {
            // Handling moves to the UI thread. scanEnabled is checked there, so a result that
            // arrives after scanning was disabled is dropped without being recorded.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (scanEnabled) {
                        scanStatManager.recordPerformance(result.performanceInfo);
                        handleDecodeResult(result);
                    }
                }
            });
        }
    };

    private void handleDecodeResult(DecodeResult result) {
        // Works on the HashSet of codes; each filter below returns a set that replaces it.
        HashSet<DecodeResult.CodeInfo> codes = result.codeInfos;
        // 条码重复判定
        if (this.decodeResultFilter.isDuplicateCode(codes)) {
            setScanEnabled(true);
            return;
        }
        // 过滤不符合电子面单规则的单号
        codes = DecodeResultFilter.filterNoWaybillRuleList(codes);
        // 播放扫描声音
        if (this.scanVoiceDiDiSwitch) {
            getVoiceManager().playDidi();
        }
        // Uploads the filtered codes with the performance data, whatever the count.
        OperateSlsUtils.uploadDecodeResult(result.subDecodeSuccess, OrangeConfigHelper.getXnScannerConfig().getConfigVersion(),
                codes, result.performanceInfo.totalCost, result.performanceInfo.engine,
                result.performanceInfo.decodeCount, result.performanceInfo.frameCount);
        XNLog.i(TAG, "解码 size= " + codes.size());
        // One remaining code is routed directly, with no JD child/parent filtering.
        if (codes.size() == 1) {
            // 单个码
            routeCodeResult(codes.iterator().next().codeType, result);
        } else {
            // 过滤京东子母单
            codes = DecodeResultFilter.filterJDWaybill(codes);
            XNLog.i(TAG, "子母单过滤后size= " + codes.size());
            // For example, three codes that are still two after the JD filter are cut to the
            // longest ones and shown in the pick dialog. Scanning is not re-enabled here; the
            // dialog callbacks decide what happens next.
            if (codes.size() >= 2) {
                //过滤完京东子母单依然存在多个码
                codes = DecodeResultFilter.getLongestCodesFromMoreResults(codes);
                //播报选择运单提示
                voiceManager.playCheckBill();
                XNLog.i(TAG, "存在多个条码，显示弹框");
                showMultiBarcodeDialog(result, codes, isNotPhotoSignScan());
            } else if (codes.size() == 1) {
                String code = codes.iterator().next().codeType;
                XNLog.i(TAG, "size > 2后为1" + code);
                routeCodeResult(code, result);
            } else {
                //剩余0个码
                XNLog.i(TAG, "size > 2后过滤没了");
                XNToast.show("识别有误，请重新扫描");
                setScanEnabled(true);
            }
        }
    }

    /**
     * Single entry point for a chosen code.
     */
    private void routeCodeResult(String code, DecodeResult result) {
        handleScanResult(code, result);
    }

    private void showMultiBarcodeDialog(DecodeResult result, HashSet<DecodeResult.CodeInfo> codes,
                                                   boolean enableBarcodePick) {
        // The dialog receives the frame of the original decode result so the barcodes can be
        // picked on the image.
        OperateDialogHelper.showMultiBarcodeDialog(this, getOperateCode(), result.frame, codes, enableBarcodePick, false,
                new MultiBarcodePickDialog.MultiBarcodeSelect() {
                    @Override
                    public void onBarcodeSelected(String barcode) {
                        XNLog.i(TAG, "多条码框选择单号 " + barcode);
                        // The chosen barcode goes through handleScanResult with the original
                        // result, so its frame is cached under that code.
                        handleScanResult(barcode, result);
                    }

                    @Override
                    public void onRescan() {
                        XNLog.i(TAG, "多条码框选择重扫");
                        // Clearing the remembered code lets the same barcode be accepted on the
                        // next scan.
                        decodeResultFilter.setCode(null);
                        setScanEnabled(true);
                    }

                    @Override
                    public void onManualInput() {
                        XNLog.i(TAG, "多条码框选择手动输入");
                        // Only the startManualInput hook runs here; scanning is not re-enabled.
                        BaseScanActivity.this.startManualInput();
                    }
                });
    }

    public boolean isNotPhotoSignScan() {
        // True unless the operate code is autoPhotoSignScan or photoSignScan; it is used as the
        // barcode-pick flag for the multi-code dialog.
        return !"autoPhotoSignScan".equals(getOperateCode()) && !"photoSignScan".equals(getOperateCode());
    }

    private void showLowQualityDialog(WaybillImage image, String waybillNo, boolean canNext) {
        // The second argument is shown by the dialog.
        OperateDialogHelper.showLowQualityDialog(this, waybillNo, image, canNext, false, new OcrLowQualityDialog.OcrLowQualitySelectListener() {
            @Override
            public void onRescanClick() {
                XNLog.i(TAG, "低质量面单选择重扫");
                // The subclass hook runs first, then the duplicate memory is cleared and scanning
                // resumes.
                BaseScanActivity.this.onRescan();
                decodeResultFilter.setCode(null);
                setScanEnabled(true);
            }

            @Override
            public void onReinputClick() {
                XNLog.i(TAG, "低质量面单选择手动输入");
                hideXNLoadingDialog();
                // Same order as the receiver choice rescan: reset to Bar mode, then leave scanning
                // off and record manual phone input.
                resetScanState(false);
                setScanEnabled(false);
                scanStatManager.markScanStart();
                recordPhoneInput(false);
            }
        });
    }

    /**
     * Hook run when the user chooses rescan in the low-quality dialog.
     */
    public void onRescan() {
    }

    /**
     * Hook run when the user chooses manual input in the multi-barcode dialog.
     */
    public void startManualInput() {
    }

    public void vibrate(boolean isSuccess) {
        // Only a success vibrates, for 200 ms; false does nothing.
        if (isSuccess) {
            if (this.vibrator != null) {
                this.vibrator.vibrate(200L);
            }
        }
    }

    @Override
    public String getPageName() {
        return getOperateCode();
    }

    /**
     * 处理扫描结果
     * @param code 条码字符
     */
    private void handleScanResult(String code, DecodeResult result) {
        // The frame is stored under the upper-case code so getFrame, which trims and upper-cases,
        // finds it whatever case is used later.
        this.frameCache.put(code.toUpperCase(), result.frame);
        // Recorded before routing so that the same code decoded again is caught by the duplicate
        // check.
        this.decodeResultFilter.setCode(code);
        this.scanStatManager.finishScan(result.performanceInfo);
       
        // Patterns are tested in a fixed order: KwCode, RFID, site employee code, RFID package,
        // then waybill. Each special type falls back to handleWaybillNumber when the page does not
        // support it.
        if (PatternUtils.compileKwCode(code)) {
            if (OperateCommonUtil.isCheckKwCodePage(getOperateCode())) {
                handleKwCode(code);
            } else {
                handleWaybillNumber(code);
            }
        } else if (PatternUtils.isRFID(code)) {
            // For example, an RFID code on a page that is neither a delivery mix scan page nor an
            // RFID check page with rfidMode on is treated as a waybill number.
            boolean deliveryPage = OperateCommonUtil.isDeliveryMixScanPage(getOperateCode())
                    || (rfidMode && OperateCommonUtil.isCheckRfidCodePage(getOperateCode()));
            if (deliveryPage) {
                handleRfidCode(code);
            } else {
                handleWaybillNumber(code);
            }
        } else if (PatternUtils.isSiteEmployeeCode(code)) {
            if (OperateCommonUtil.isSupportSiteDeliveryPage(getOperateCode())) {
                handleSiteEmployeeCode(code);
            } else {
                handleWaybillNumber(code);
            }
        } else if (PatternUtils.isRfidPackage(code)) {
            // RFID packages go to their handler on every page; there is no page check.
            handleRfidPackage(code);
        } else {
            handleWaybillNumber(code);
        }
    }

    /**
     * Hooks for each routed code type; by default they ignore the code.
     */
    public void handleKwCode(String kwCode) {
    }

    public void handleRfidCode(String rfidCode) {
    }


    public void handleSiteCode(String siteCode) {
    }

    public void handleSiteEmployeeCode(String siteEmployeeCode) {
    }

    public void handleRfidPackage(String rfidPackage) {
    }

    /**
     * Receives only waybill numbers that passed the black-rule check in handleWaybillNumber.
     */
    public void handleWaybillScan(String waybill) {
    }

    /**
     * Hook; returning false skips the black-rule check so every waybill reaches handleWaybillScan.
     */
    public boolean isDoubtCheckEnabled() {
        return true;
    }

    /**
     * Hook shared by the close button, the back button and the hardware back key.
     */
    public void onExitScan() {
    }

    private void handleWaybillNumber(final String code) {
        // A blacklisted waybill resumes scanning and uploads a doubt record; it never reaches the
        // subclass.
        if (isDoubtCheckEnabled() && WaybillRuleOrangeConfig.checkWaybillIsBlackRule(code)) {
            resetScanning();
            OperateSlsUtils.uploadScanDoubtWaybillSls(true, code, "", "", getOperateCode());
        } else {
            // Statistics are paused before the subclass handles the waybill; commitScanStat
            // resumes them.
            scanStatManager.pauseStat();
            handleWaybillScan(code);
        }
    }

    @NonNull
    public VoiceManager getVoiceManager() {
        // Set in onCreateProcess, so it is non-null only after that point.
        return this.voiceManager;
    }

    @NonNull
    public OperatePwHelper getPwHelper() {
        // Created on first use.
        if (this.pwHelper == null) {
            this.pwHelper = new OperatePwHelper();
        }
        return this.pwHelper;
    }


    /**
     * 根据单号返回扫码图片帧
     * @param waybill 单号
     * @return 图片数据
     */
    public DecodeResult.Frame getFrame(String waybill) {
        // Trims and upper-cases to match the keys written by handleScanResult; waybill must not be
        // null.
        return this.frameCache.get(waybill.trim().toUpperCase());
    }

    public int getScanCount() {
        return this.scanStatManager.getPhoneType();
    }

    public void setScanEnabled(boolean enabled) {
        // Both are set: the controller switch stops decoding, and the flag drops results already
        // posted to the UI thread.
        this.scanEnabled = enabled;
        this.scanController.setDecodeEnable(enabled);
    }

    public boolean isScanEnabled(){
        return scanEnabled;
    }

    public void stopDecoding() {
        this.scanController.startPreview();
    }

    public void resetScanning() {
        // Resumes decoding without touching the decode mode or the OCR hint.
        setScanEnabled(true);
    }

    public void postBackWaybill(String orderNo, String source, String packageNo, String expressNo) {
        // Created on first use and bound to rightTextView, where PostBackManager shows its result.
        if (this.postBackManager == null) {
            this.postBackManager = new PostBackManager(this, this.rightTextView, getOperateCode(), false);
        }
        this.postBackManager.loadCustomerCount(getOperateCode(), orderNo, source, packageNo, expressNo);
    }

    /**
     * 走新OCR逻辑
     */
    public void recognizeWaybill(WaybillResultModel waybillResultModel) {
        final RecognizeContext recognizeContext = buildRecognizeContext(waybillResultModel);
        // A null context means there is no model or no cached frame, so the flow goes straight to
        // manual phone entry.
        if (recognizeContext == null) {
            onRecognizeFailed();
            return;
        }
        // Every recognizeCallback method hides this dialog again.
        showXNLoadingDialog();
        recognizeContext.setRealUnionCode(OperateCommonUtil.getOperateRealUnionCode(getOperateCode()));
        scanStatManager.markDesensitize();
        // The stat object is attached after markDesensitize so the recognition carries the marked
        // state.
        recognizeContext.setStat(scanStatManager.getOcrResultStat());
        NewReceiverRecognizeManager.performRecognize(recognizeContext, recognizeCallback);
    }

    public RecognizeContext buildRecognizeContext(WaybillResultModel waybillResultModel) {
        // Public so subclasses can build a context; a null model returns null.
        if (waybillResultModel == null || frameCache == null) {
            return null;
        }
        String waybill = waybillResultModel.getWaybillNo();
        // Stored on the page as a side effect of building the context.
        customerCode = waybillResultModel.getCustomerCode();
        // Frames are stored under the upper-cased scanned code, so the waybill number is trimmed
        // and upper-cased before the lookup. A miss returns null, and recognizeWaybill then falls
        // back to onRecognizeFailed.
        DecodeResult.Frame frame = waybill == null ? null : getFrame(waybill);
        if (frame == null || frame.data == null) {
            XNLog.i(TAG, "没有yuv图片，走本地ocr兜底");
            return null;
        }

        // Wraps the cached camera frame as a YUV image with its recorded width and height.
        WaybillImage waybillImage = new WaybillImage(frame.data, frame.width, frame.height, WaybillImage.Format.YUV);
        RecognizeContext recognizeContext;
        // The waybill number and customer code come from the model, not from the cached key.
        recognizeContext = new RecognizeContext(waybillResultModel.getWaybillNo(), waybillResultModel.getCustomerCode(),
                        OperateCommonUtil.getOperateRealUnionCode(getOperateCode()), waybillImage);
        recognizeContext.setDesensitizeReceiver(waybillResultModel.getReceiverName(), waybillResultModel.getSentitivePhone(), waybillResultModel.getReceiverPhone());
        recognizeContext.setExpressInfo(waybillResultModel.getExpressMsg(), waybillResultModel.getExpressPhone());
        recognizeContext.setPhoneTailNum(waybillResultModel.getCornetNum());
        recognizeContext.setCheckInferiorQuality(waybillResultModel.isCheckInferiorQuality());
        recognizeContext.setEcmTag(waybillResultModel.getEcmTag());
        recognizeContext.setOperateCode(getOperateCode());
        return recognizeContext;
    }

    /**
     * Hook for a single recognized phone, used both directly and after a choice in the dialog.
     */
    public void onRecognizeResult(String waybill, @NonNull final RecognizeResult recognizeResult) {
    }

    /**
     * Hook for the real/virtual pair found on collection pages.
     */
    public void onFoldRecognizeResults(String waybill, @NonNull RecognizeResult foldRecognizeResult, @NonNull RecognizeResult realRecognizeResult) {
    }

    /**
     * Prompts for phone input, resets to Bar mode, and leaves scanning off so the user can type
     * the phone number.
     */
    public void onRecognizeFailed() {
        getVoiceManager().playInputPhone();
        resetScanState(false);
        setScanEnabled(false);
        hideXNLoadingDialog();
        recordPhoneInput(true);
    }

    public void recordPhoneInput(boolean fromOCR) {
        if (fromOCR) {
            // true marks the start of OCR and false records a manual phone source.
            this.scanStatManager.markOcrStart();
        } else {
            this.scanStatManager.recordPhoneType(InputPhoneType.PHONE_FROM_MANUAL);
        }
    }

    public void resetScanState(boolean keepDecodeMode) {
        // false resets the decode mode to Bar and restores the hint visibility last requested
        // through setOcrHintVisible; the blink animator is not restarted.
        if (!keepDecodeMode) {
            this.decoderConfig.setDecodeMode(DecodeMode.Bar);
            ViewUtils.showHideView(this.ocrHintView, this.ocrHintShowing);
        }
        // Scanning is enabled on every call, so callers that want it off must disable it
        // afterwards.
        setScanEnabled(true);
    }

    public void toggleFlashLight() {
        flashLightOn = !flashLightOn;
        // Applies the new state to the camera and to the global flash flag that onStop clears.
        scanController.setLighting(flashLightOn);
        OperateCommonUtil.setFlashLightOn(flashLightOn);
    }

    public void setDecoderOption(boolean photoMode) {
        // No null check; needs initScanner to have run.
        this.decoderConfig.setPhotoMode(photoMode);
    }

    public void setPhotoTakeCallback(PhotoTakeCallback callback) {
        // Asks the controller to take a picture, with the result delivered to the given callback.
        scanController.takePicture(callback);
    }

    public void decodePicture(byte[] data, int width, int height, DecodeMode decodeMode, final PictureSelectedCallback callback) {
        // Both callbacks run on the UI thread. onDecodeStart calls onCancel when a callback is
        // given, and a result passes the first code's codeType, or null when nothing was decoded.
        scanController.decodeYuv(data, width, height, decodeMode, new PicDecodeCallback() {
            @Override
            public void onDecodeStart() {
                runOnUiThread(() -> dispatchCancel(callback));
            }

            private void dispatchCancel(PictureSelectedCallback callback) {
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onDecodeResult(final List<DecodeResult.CodeInfo> codeInfos) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (codeInfos != null && codeInfos.size() > 0) {
                            callback.onPictureSelected(codeInfos.get(0).codeType);
                        } else {
                            callback.onPictureSelected(null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Field initializers run at construction, so this no-op callback already exists when
     * initScanner passes it to the config.
     */
    private CameraFrameCallback cameraFrameCallback = new CameraFrameCallback() {
        @Override
        public void onFrame(byte[] data, int width, int height) {
        }
    };


    private void bindViews() {
        scanViewLayout = findViewById(R.id.base_scan_view_layout);

        titleLayout = findViewById(R.id.base_title_layout);
        titleLeftLayout = findViewById(R.id.base_title_left_layout);
        leftTitleView = findViewById(R.id.base_left_title);
        leftTitleTipsView = findViewById(R.id.iv_left_title_tips);
        leftBackButton = findViewById(R.id.base_left_title_back);
        // leftTitleTipsView and tipsImageView both come from iv_left_title_tips;
        // getLeftTitleTipsView returns tipsImageView.
        tipsImageView = findViewById(R.id.iv_left_title_tips);

        titleCenterLayout = findViewById(R.id.base_title_center_layout);
        announcementComponent = findViewById(R.id.v_announcement);
        closeButton = findViewById(R.id.base_btn_close);
        titleView = findViewById(R.id.base_title);
        titleTipsView = findViewById(R.id.iv_title_tips);

        rightTextView = findViewById(R.id.base_tv_right);

        // Both the close and the back buttons lead to onExitScan.
        closeButton.setOnClickListener(this::onCloseClick);
        leftBackButton.setOnClickListener(this::onBackClick);
    }

    private void onCloseClick(View view) {
        onExitScan();
    }

    private void onBackClick(View view) {
        onExitScan();
    }

    private void initOcrHint() {
        // Inflated without a parent, then added over the camera at full size; setOcrHintVisible
        // controls its visibility.
        ocrHintView = LayoutInflater.from(this).inflate(R.layout.layout_scan_ocr_hint, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scanViewLayout.addView(ocrHintView, lp);

        ocrRectView = ocrHintView.findViewById(R.id.base_ocr_rect);
    }

    public void setOcrHintVisible(boolean visible) {
        ocrHintShowing = visible;
        // The rectangle fades 1 to 0 to 1 over 2000 ms and repeats; the animator is created once
        // and reused. Hiding cancels it.
        if (visible && ocrRectView != null) {
            ViewUtils.showHideView(ocrHintView, true);
            if (ocrRectAnimator == null) {
                ocrRectAnimator = ObjectAnimator.ofFloat(ocrRectView, "alpha", 1.0f, 0.0f, 1.0f);
                ocrRectAnimator.setDuration(2000);
                ocrRectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            }
            ocrRectAnimator.start();
        } else {
            ViewUtils.showHideView(ocrHintView, false);
            if (ocrRectAnimator != null) {
                ocrRectAnimator.cancel();
            }
        }
    }

    /**
     * Switches to the left-style title and hides the close button. A null or empty title keeps the
     * previous text.
     */
    public void showLeftTitle(String title) {
        titleLeftLayout.setVisibility(View.VISIBLE);
        titleCenterLayout.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(title)) {
            leftTitleView.setText(title);
        }
    }

    public TextView getLeftTitleView() {
        return leftTitleView;
    }

    /**
     * Switches to the centered title and shows the close button. A null or empty title keeps the
     * previous text.
     */
    public void showCenterTitle(String title) {
        titleLeftLayout.setVisibility(View.GONE);
        titleCenterLayout.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public View getCloseButton() {
        return closeButton;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageView getTitleTipsView() {
        return titleTipsView;
    }

    public ImageView getLeftTitleTipsView() {
        return tipsImageView;
    }

    public ViewGroup getTitleLayout() {
        return titleLayout;
    }

    public void showAnnouncement(String announcement) {
        // Requests the announcement only if the component exists in the layout.
        if (announcementComponent != null) {
            announcementComponent.requestAnnouncement(announcement);
        }
    }

    public View getOcrRectView() {
        return this.ocrRectView;
    }

    /**
     * Null-safe wrappers around the stat manager.
     */
    public void setScanDuration(long duration) {
        if (scanStatManager != null) {
            scanStatManager.setDuration(duration);
        }
    }

    public void commitScanStat() {
        if (scanStatManager != null){
            scanStatManager.resumeStat();
        }
    }

    public void resetScanStat() {
        if (scanStatManager != null){
            scanStatManager.stopStat();
        }
    }

    public String getScanSource() {
        return scanStatManager.getMobileSrc();
    }

    public void recordPhoneSource(InputPhoneType inputPhoneType) {
        if (scanStatManager == null){
            return;
        }
        scanStatManager.recordPhoneType(inputPhoneType);
    }

    public void recordScanStat(String code, String phone, long itemId) {
        // Both records are stamped with the current wall-clock time.
        scanStatManager.completeOrder(code, phone, itemId, System.currentTimeMillis());
    }

    public void recordScanResult(String status, String phone) {
        scanStatManager.submitOrder(status, phone, System.currentTimeMillis());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The default handler is not called for the back key; exiting is left to onExitScan.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onExitScan();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
