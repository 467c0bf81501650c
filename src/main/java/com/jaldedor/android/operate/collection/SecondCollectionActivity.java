/*
 * Drives a second-level collection check-in scan page: it hosts a SecondCollectionFragment, passes
 * scanner, RFID and OCR phone results to it, and keeps a tab title bar that switches between
 * normal and store-in-store mode. createFragment must run first because it builds the fragment,
 * reads the saved mode, wires actionListener and sets up the title bar; initScanner stops scanner
 * callbacks that arrive before that. The fragment reports back through actionListener, and
 * collectWaybill stores the masked phone that onRecognizeResult checks a local OCR phone against.
 * A mismatch goes through initRecognizeCallbacks, and onWaybillResult arms rescanPending so the
 * next recognition goes to the fragment's rescan handler.
 */
package com.jaldedor.android.operate.collection;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.ScanRelatedActivity;
import com.jaldedor.android.operate.controller.view.ICollectActionListener;
import com.jaldedor.android.operate.fragment.ScanRelatedFragment;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.TabTitleManager;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.RecognizeResult;
import com.jaldedor.ocr.utils.OcrResultUtils;

@PageMeta(desc = "二级代收入库扫描页")
@Route(path = "/operate/SecondCollection")
public class SecondCollectionActivity extends ScanRelatedActivity implements MvpView {

    private static final String TAG5 = "SecondCollectionActivity";

    /**
     * Starts true and is changed only by updateLocation; the fragment reads it through
     * shouldShowCollect.
     */
    private boolean ocrEnabled = true;
    private SecondCollectionFragment fragment;
    /**
     * Masked phone taken from the last collected waybill in collectWaybill; an empty value turns
     * off the OCR match check.
     */
    private String sensitivePhone;

    private boolean stationEnabled;
    /**
     * Set by onWaybillResult and cleared after exactly one recognition result has gone to
     * rescanPhoneResult.
     */
    private boolean rescanPending;
    private TabTitleManager tabTitleManager;//顶部展示店中店框架
    /**
     * Holds 0 or 1 and is flipped by each mismatch in initRecognizeCallbacks.
     */
    private int rescanState;
    /**
     * Stamped when a recognition round starts; applyPhoneResult subtracts it to get the OCR
     * duration.
     */
    private long startTime;

    @Override
    public ScanRelatedFragment createFragment(String type) {
        // With no intent, the fragment gets null extras.
        fragment = SecondCollectionFragment.newInstance(getIntent() != null ? getIntent().getExtras() : null);
        //默认开启店铺中店(默认开启)
        stationEnabled = OperateSharePerf.getInstance()
                .getBoolean("is_station_scan_switch_new_key", true);
        fragment.setStationFlag(stationEnabled);
        fragment.setActionListener(actionListener);
        // Must run after stationEnabled is read, since it picks the initially selected tab from
        // it.
        adjustStatusBarHeight();
        return fragment;
    }

    /**
     * Lazily creates one TabTitleManager, then configures the title bar, hides the settings button
     * and mirrors tab changes into stationEnabled and the fragment.
     */
    private void adjustStatusBarHeight() {
        if (tabTitleManager == null) {
            tabTitleManager = new TabTitleManager(this);
        }
        ViewGroup titleLayout = getTitleLayout();
        // The initially selected position is 1 when store-in-store is on and 0 otherwise, matching
        // onTabSelected2.
        tabTitleManager.setupTitleBar(titleLayout, 4,
                stationEnabled ? 1 : 0);
        tabTitleManager.setSettingVisibility(View.GONE);
        tabTitleManager.setSelectListener(
                new TabTitleManager.OnTabTitleSelectListener() {
                    @Override
                    public void onTabSelected2(int position) {
                        //1表示店中店，0表示普通
                        stationEnabled = position == 1;
                        fragment.setStationFlag(stationEnabled);
                    }

                    @Override
                    public void onSettingClick(View settingView) {
                    }

                    @Override
                    public void onFinish() {
                        // Closing from the title bar uses the same exit checks as leaving the
                        // scan.
                        onExitScan();
                    }
                });
    }

    /**
     * Returns true when the fragment is not yet created, after re-enabling scanning so input is
     * not left blocked; callers then return without passing the code on.
     */
    private boolean initScanner() {
        if (fragment == null) {
            XNLog.i(TAG5, "Fragment is not init");
            setScanEnabled(true);
            return true;
        }
        return false;
    }

    @Override
    public void handleKwCode(String code) {
        // The base handling runs even when the fragment is missing, because the guard comes after
        // it.
        super.handleKwCode(code);
        if (initScanner()) {
            return;
        }
        fragment.handleKwCode(code);
    }

    /**
     * 处理RFID
     *
     * @param cardNo 扫描的卡号
     */
    @Override
    public void handleRfidCode(String cardNo) {
        if (initScanner()) {
            return;
        }
        // cardNo needs at least four characters, since only its last four are formatted into the
        // scan_rfid text.
        String rfidStr = getString(R.string.scan_rfid, cardNo.substring(cardNo.length() - 4));
        fragment.handleRFID(cardNo, rfidStr);
        resetScanning();
    }

    /**
     * 识别结果 手机号
     *
     * @param waybillNo 单号
     */
    @Override
    public void onRecognizeResult(String waybillNo, @NonNull RecognizeResult recognizeResult) {
        super.onRecognizeResult(waybillNo, recognizeResult);
        if (initScanner()) {
            return;
        }
        fragment.dismissInputDialog();
        final String phone = recognizeResult.getReceiverPhone();
        // A rescan result is accepted without the mask check: it is spoken, the flag is cleared
        // and scanning is reset.
        if (rescanPending) {
            fragment.rescanPhoneResult(phone);
            getVoiceManager().speak(phone);
            rescanPending = false;
            DeviceUtils.hideKeyboard(this);
            resetScanState(false);
            return;
        }
        boolean resultLegal;
        // The mask check applies only when a masked phone is known and the result came from local
        // OCR; otherwise the phone is applied as is.
        resultLegal = !TextUtils.isEmpty(sensitivePhone) && recognizeResult.isLocalOcrSource();
        if (!resultLegal) {
            applyPhoneResult(waybillNo, phone);
            return;
        }
        // A mismatch is not applied; it starts the rescan prompt and logs both phones under this
        // page's operate code.
        if (OcrResultUtils.isMatchDesensitizePhone(phone, sensitivePhone)) {
            XNLog.i(TAG5, "手机号和下发脱敏一致");
            applyPhoneResult(waybillNo, phone);
        } else {
            XNLog.i(TAG5, "过滤手机号和下发脱敏不一致");
            initRecognizeCallbacks();
            OperateSlsUtils.rescanSls(getOperateCode(), waybillNo, phone, sensitivePhone);
        }
    }

    /**
     * Called through onCollectSuccess; the flag is armed even for a null model, but only a
     * non-null one restarts the timer and calls onRecognizeFailed.
     */
    public void onWaybillResult(WaybillResultModel waybillResult) {
        rescanPending = true;
        if (waybillResult != null) {
            startTime = System.currentTimeMillis();
            onRecognizeFailed();
        }
        resetScanStat();
    }

    /**
     * The first mismatch (state 0) plays the rescan voice prompt, shows error tag XNP-5001 and
     * opens phone input; the next one (state 1) hides the keyboard, resets the scan state and
     * returns to 0, so successive mismatches alternate.
     */
    private void initRecognizeCallbacks() {
        if (rescanState == 0) {
            rescanState = 1;
            getVoiceManager().playAgainScan();
            fragment.showErrorTagStatus("XNP-5001", "重新扫描手机号", "");
            resetScanState(true);
            recordPhoneInput(true);
        } else {
            if (rescanState == 1) {
                DeviceUtils.hideKeyboard(this);
                resetScanState(false);
                rescanState = 0;
            }
        }
    }

    /**
     * 提交结果， 可能是手机号，可能是快递单号
     *
     * @param waybillNo     单号
     * @param customerPhone 手机号
     */
    private void applyPhoneResult(String waybillNo, String customerPhone) {
        if (fragment == null) {
            return;
        }
        getVoiceManager().speak(customerPhone);
        // For example, a startTime of 1000 and a current time of 1750 give 750 ms, which is passed
        // for both timing arguments.
        long ocrTime = System.currentTimeMillis() - startTime;
        int scanType;
        // With a waybill number the scan count is sent as the type; without one the local OCR
        // phone type is used.
        if (!TextUtils.isEmpty(waybillNo)) {
            scanType = getScanCount();
        } else {
            scanType = InputPhoneType.PHONE_FROM_LOCAL_OCR.getPhoneType();
        }
        fragment.changePhoneOrCustomerCode(waybillNo, customerPhone, scanType, ocrTime, ocrTime);
        // Closes the keyboard and input dialog and resets the scan state so the next scan can
        // start.
        bindViews();
    }

    @Override
    public void onExitScan() {
        // No fragment means nothing to save, so the page just closes.
        if (fragment == null) {
            finish();
            return;
        }
        if (fragment.getListSize() == 0) {
            // With an empty list and an upload in progress, the first exit only clears the upload
            // flag; a later exit then finishes.
            if (fragment.isUploadingDataToServer()) {
                fragment.setUploadingDataToServer(false);
            } else {
                finish();
            }
        } else {
            // With pending items the user chooses: the left choice discards the batch and closes,
            // the right choice expands the panel and stays.
            OperateDialogHelper.showBackSelectDialog(this,
                    new XNSelectAlertDialog.SelectListener() {
                        @Override
                        public void onLeftSelect() {
                            //不打包
                            fragment.finishNoUploadBatch(getOperateCode());
                            finish();
                        }

                        @Override
                        public void onRightSelect() {
                            //继续打包
                            fragment.expandPanel();
                        }
                    });
        }
    }

    @Override
    public void recordPhoneInput(boolean finish) {
        super.recordPhoneInput(finish);
        // Assumes the fragment exists; the call from initRecognizeCallbacks comes only after the
        // fragment guard.
        fragment.editPhoneFragment(0, false, finish);
    }

    @Override
    public boolean isLocationEnabled() {
        return true;
    }


    private void bindViews() {
        DeviceUtils.hideKeyboard(this);
        //重置扫描状态
        resetScanState(false);
        if (fragment != null) {
            fragment.dismissInputDialog();
        }
    }

    public void showTopToast(String code, String phone, int count) {
        CustomToast.showNewTopToast(code, phone, count);
    }

    /**
     * Only toggles ocrEnabled, which decides whether the fragment shows the OCR collect feature.
     */
    public void updateLocation(boolean isEnabled) {
        this.ocrEnabled = isEnabled;
    }

    @NonNull
    @Override
    public String getOperateCode() {
        return "SecondCollectionScan";
    }

   /*
    * 处理ACTION回调
    * */
    public ICollectActionListener actionListener = new ICollectActionListener() {
        @Override
        public void finishCollect() {
            bindViews();
        }

        @Override
        public void setCollectEnabled(boolean hasData) {
            // With data, scanning resumes after hiding the keyboard; without data, the activity's
            // own setScanEnabled turns scanning off, qualified because this listener has a method
            // of the same name.
            if (hasData) {
                DeviceUtils.hideKeyboard(SecondCollectionActivity.this);
                resetScanning();
            } else {
                SecondCollectionActivity.this.setScanEnabled(false);
            }
        }

        @Override
        public void onCollectSuccess(WaybillResultModel waybillResultModel) {
            onWaybillResult(waybillResultModel);
        }

        @Override
        public String getCollectCode() {
            return SecondCollectionActivity.this.getOperateCode();
        }

        @Override
        public String getCollectRemark() {
            return SecondCollectionActivity.this.getScanSource();
        }

        @Override
        public boolean isCollecting() {
            return isScanEnabled();
        }

        /**
         * 是否开启ocr功能
         */
        @Override
        public boolean shouldShowCollect() {
            return ocrEnabled;
        }

        @Override
        public void delayCollectMessage(String ocrType, String code, long consumeTime) {
            recordScanStat(ocrType, code, consumeTime);
        }

        @Override
        public void showCollectMessage(String code, String phone) {
            resetScanStat();
            recordScanResult(code, phone);
        }

        @Override
        public void setScanEnabled(boolean enabled) {
            // Unlike the activity's method, this forwards to setStatEnabled.
            setStatEnabled(enabled);
        }

        @Override
        public void removeCollectWaybill(@NonNull WaybillResultModel waybillResultModel) {
            resetScanStat();
            // A case-insensitive "openOcr" restarts the timer and sends the waybill to
            // recognition; otherwise scanning resumes and the waybill's own number and phone are
            // recorded.
            if ("openOcr".equalsIgnoreCase(waybillResultModel.getOpenOcr())) {
                SecondCollectionActivity.this.startTime = System.currentTimeMillis();
                recognizeWaybill(waybillResultModel);
            } else {
                resetScanning();
                recordScanResult(waybillResultModel.getWaybillNo(),
                        waybillResultModel.getReceiverPhone());
            }
        }

        @Override
        public void collectWaybill(@NonNull WaybillResultModel waybillResultModel) {
            // Commits the pending scan stats and keeps the masked phone for the next OCR match
            // check.
            commitScanStat();
            sensitivePhone = waybillResultModel.getSentitivePhone();
        }
    };
}
