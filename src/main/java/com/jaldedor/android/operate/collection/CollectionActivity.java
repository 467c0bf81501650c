/*
 * Runs a scan screen for collection check-in. It hosts a CollectionContentFragment inside the
 * ScanRelatedActivity scan flow and passes it scanner events such as station codes, RFID tags and
 * OCR recognition results. The fragment calls back through actionListener to switch scanning on or
 * off, report collected or removed waybills and ask for recognition. Phone numbers from local OCR
 * are checked against the masked phone kept from the last collected waybill. A mismatch starts a
 * two-step rescan tracked by phoneEditState, and phoneRescanPending sends the next recognition
 * result straight to the fragment's rescan handling.
 */
package com.jaldedor.android.operate.collection;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.ScanRelatedActivity;
import com.jaldedor.android.operate.controller.view.ICollectActionListener;
import com.jaldedor.android.operate.fragment.ScanRelatedFragment;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.ShelfTailManager;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.ocr.model.RecognizeResult;
import com.jaldedor.ocr.utils.OcrResultUtils;

@PageMeta(desc = "代收入库扫描页")
@Route(path = "/operate/Collection")
public class CollectionActivity extends ScanRelatedActivity {

    private static final String TAG = "CollectionActivity";
    /**
     * Created in createFragment and null until then; initScanner uses this null check to drop
     * scanner events that arrive before the fragment exists.
     */
    private CollectionContentFragment contentFragment;
    /**
     * 重新扫描手机号的状态
     * 0 未提示重扫；1 已提示重扫
     **/
    private int phoneEditState;
    //扫描重新扫描标志位
    private boolean phoneRescanPending = false;
    //开始扫描-识别结果
    private long scanStartTime;
    //下发的脱敏手机号
    private String desensitizedPhone;
    /**
     * Callbacks handed to the fragment in createFragment, through which the fragment drives
     * scanning, recognition and shelf announcements in this activity.
     */
    public ICollectActionListener actionListener = new ICollectActionListener() {
        @Override
        public void setCollectEnabled(boolean enable) {
            // Enabling also hides the keyboard and restarts scanning, while disabling only turns
            // scanning off.
            if (enable) {
                DeviceUtils.hideKeyboard(CollectionActivity.this);
                resetScanning();
            } else {
                CollectionActivity.this.setScanEnabled(false);
            }
        }

        @Override
        public boolean isCollecting() {
            return CollectionActivity.this.isScanEnabled();
        }

        @Override
        public String getCollectCode() {
            return CollectionActivity.this.getOperateCode();
        }

        @Override
        public String getCollectRemark() {
            return CollectionActivity.this.getScanSource();
        }

        @Override
        public void collectWaybill(@NonNull WaybillResultModel model) {
            commitScanStat();
            // Replaced on every collected waybill, so the local-OCR check in onRecognizeResult
            // always compares against the most recently collected waybill.
            desensitizedPhone = model.getSentitivePhone();
        }

        @Override
        public void setScanEnabled(boolean isWaybillQualified) {
            setStatEnabled(isWaybillQualified);
        }

        @Override
        public void removeCollectWaybill(@NonNull WaybillResultModel model) {
            resetScanStat();
            // A case-insensitive "openOcr" flag re-runs recognition; the timer restarts first so
            // the duration measured later covers only this recognition.
            if ("openOcr".equalsIgnoreCase(model.getOpenOcr())) {
                scanStartTime = System.currentTimeMillis();
                recognizeWaybill(model);
            } else {
                resetScanning();
                // Shelf lookup keyed by receiver phone and pickup code; an empty result means
                // there is no area to announce, which is only logged.
                String shelfStr = ShelfTailManager.getInstance().getShelfByTail(model.getReceiverPhone(), model.getPickupCode());
                if (!TextUtils.isEmpty(shelfStr)) {
                    String shelfTail = ShelfTailManager.getInstance().getAreaName(shelfStr, model.getPackageType());
                    getVoiceManager().broadcastDistrict(shelfTail);
                    // The toast shows the area name cut before its first "区", e.g. "A区" shows "A"
                    // with "区" beside it.
                    CustomToast.showVeryBigClassicToast(shelfTail.substring(0, shelfTail.indexOf("区")), "区");
                } else {
                    XNLog.i(TAG, "shelfStr is null");
                }
                recordScanResult(model.getWaybillNo(), model.getReceiverPhone());
            }
        }

        @Override
        public void onCollectSuccess(WaybillResultModel model) {
            // A successful collect arms the phone rescan via handleWaybillResult.
            handleWaybillResult(model);
        }

        @Override
        public void delayCollectMessage(String barcode, String pickupCode, long scanDur) {
            recordScanStat(barcode, pickupCode, scanDur);
        }

        @Override
        public void showCollectMessage(String barcode, String receiverPhone) {
            resetScanStat();
            recordScanResult(barcode, receiverPhone);
        }

        @Override
        public void finishCollect() {
            bindViews();
        }
    };

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
        // The title depends on RFID mode and, within it, on whether light-bar check-in is
        // selected.
        if (BizPrefUtils.isRfidEnabled()) {
            if (BizPrefUtils.isLightbarCheckinMode()) {
                showLeftTitle("代收扫描-灯条入库");
            } else {
                showLeftTitle("代收扫描-小票入库");
            }
        } else {
            showCenterTitle("代收扫描");
        }
        //添加ocr提示
        setOcrHintVisible(true);
        //点击直播提示
        ImageView centerTitleTipsIv = getTitleTipsView();
        ImageView leftTitleTipsIv = getLeftTitleTipsView();
        ViewUtils.showHideView(centerTitleTipsIv, true);
        if (centerTitleTipsIv != null) {
            // One listener is shared by both tip views; openLiveGuide checks which view was
            // clicked before opening the guide.
            RxViewUtil.setOnClickListener(v -> {
                openLiveGuide(centerTitleTipsIv, leftTitleTipsIv, v);
            }, new View[]{centerTitleTipsIv, leftTitleTipsIv});
        }
        //弹出代收入库扫描公告
        showAnnouncement("collection");
    }

    private void openLiveGuide(ImageView centerTitleTipsIv, ImageView leftTitleTipsIv, View v) {
        // Only clicks on either title tip icon open the live guide page.
        if (v == centerTitleTipsIv || v == leftTitleTipsIv) {
            WindvaneRouter.launchWebActivity(this, "https://web.example/h5/task-video/index.html"
                    + "?liveId=1305&source=other&fullScreen=YES&immerse=true#/order");
        }
    }

    @Override
    public ScanRelatedFragment createFragment(String id) {
        Intent intent = getIntent();
        Bundle bundle = null;
        // The launching intent's extras become the fragment's arguments; with no intent or no
        // extras the fragment gets none.
        if (intent != null) {
            bundle = intent.getExtras();
        }
        contentFragment = new CollectionContentFragment();
        if (bundle != null) {
            contentFragment.setArguments(bundle);
        }
        contentFragment.setActionListener(actionListener);
        return contentFragment;
    }

    /**
     * Returns true when the fragment is missing and re-enables scanning so the scanner is not left
     * off; callers then return without using the fragment.
     */
    private boolean initScanner() {
        if (contentFragment == null) {
            XNLog.i(TAG, "Fragment is not init");
            setScanEnabled(true);
            return true;
        }
        return false;
    }

    @Override
    public void onPermissionGranted(String permission) {
        if (contentFragment != null) {
            contentFragment.onPermissionSuccess(permission);
        }
    }

    @Override
    public void handleKwCode(String stationCode) {
        super.handleKwCode(stationCode);
        if (initScanner()) {
            return;
        }
        contentFragment.handleKwCode(stationCode);
    }

    @Override
    public void handleRfidCode(String rfid) {
        if (initScanner()) {
            return;
        }
        // The text shows only the last four characters of the tag, e.g. "E2801234ABCD" gives
        // "ABCD".
        String text = getString(R.string.scan_rfid_text, rfid.substring(rfid.length() - 4));
        contentFragment.handleRFID(rfid, text);
        resetScanning();
    }

    @Override
    public void handleSiteCode(String stationCode) {
        super.handleSiteCode(stationCode);
        if (contentFragment != null) {
            contentFragment.checkCollectionBluetoothPrintPer(stationCode);
        }
    }

    @Override
    public void onRescan() {
        if (contentFragment != null) {
            contentFragment.deleteLowQualityWaybill();
        }
    }

    @Override
    public void onFoldRecognizeResults(String barcode, @NonNull RecognizeResult firstResult,
                                       @NonNull RecognizeResult secondResult) {
        super.onFoldRecognizeResults(barcode, firstResult, secondResult);
        // With no fragment or no first result, the scan state is reset and the result is dropped.
        if (initScanner() || firstResult == null) {
            resetScanState(false);
            return;
        }
        WaybillResultModel itemModel = contentFragment.getItemModelByBarcode(barcode);
        // Falls back to an empty pickup code when no list item matches the barcode.
        String pickupCode = itemModel != null ? itemModel.getPickupCode() : "";
        String str = ShelfTailManager.getInstance().getShelfByTail(firstResult.getReceiverPhone(), pickupCode);
        // The recognized phone is spoken only when no shelf matches it.
        if (TextUtils.isEmpty(str)) {
            getVoiceManager().speak(firstResult.getReceiverPhone());
        }
        // Time since scanStartTime, which was set when recognition started; e.g. started at 1000
        // ms and finished at 1800 ms gives 800.
        long duration = System.currentTimeMillis() - scanStartTime;
        contentFragment.changePhoneOrCustomerCode(barcode, firstResult, secondResult, duration);
        bindViews();
    }

    @Override
    public void onRecognizeResult(String barcode, @NonNull RecognizeResult recognizedResult) {
        super.onRecognizeResult(barcode, recognizedResult);
        if (initScanner() || recognizedResult == null) {
            resetScanState(false);
            return;
        }
        contentFragment.dismissInputDialog();
        String checkedPhone = recognizedResult.getReceiverPhone();
        // The flag is cleared before use, so only the first result after handleWaybillResult goes
        // to the rescan path.
        if (phoneRescanPending) {
            phoneRescanPending = false;
            contentFragment.rescanPhoneResult(checkedPhone);
            getVoiceManager().speak(checkedPhone);
            bindViews();
            return;
        }
        // The masked-phone check runs only when a masked phone was delivered and the result came
        // from local OCR; all other results are accepted directly.
        boolean needCheckOilCode = !TextUtils.isEmpty(desensitizedPhone)
                && recognizedResult.isLocalOcrSource();
        if (needCheckOilCode) {
            // On a match the result is applied as usual; on a mismatch the rescan flow starts and
            // the pair is logged with the operate code and barcode.
            if (OcrResultUtils.isMatchDesensitizePhone(checkedPhone, desensitizedPhone)) {
                XNLog.i(TAG, "手机号和下发脱敏一致");
                handleRecognizedWaybill(barcode, recognizedResult);
            } else {
                XNLog.i(TAG, "过滤手机号和下发脱敏不一致");
                handleRescanPhone();
                OperateSlsUtils.rescanSls(getOperateCode(), barcode, checkedPhone, desensitizedPhone);
            }
        } else {
            handleRecognizedWaybill(barcode, recognizedResult);
        }
    }

    private void handleRecognizedWaybill(String barcode, @NonNull RecognizeResult recognizedResult) {
        // Virtual-number selections are only logged and nothing is spoken, but they still update
        // the list below.
        if (recognizedResult.isVirtualNumSelect()) {
            XNLog.i(TAG, "虚拟号选择:" + barcode);
        } else {
            WaybillResultModel itemModel = contentFragment.getItemModelByBarcode(barcode);
            String pickupCode = itemModel != null ? itemModel.getPickupCode() : "";
            String str = ShelfTailManager.getInstance().getShelfByTail(recognizedResult.getReceiverPhone(), pickupCode);
            if (TextUtils.isEmpty(str)) {
                getVoiceManager().speak(recognizedResult.getReceiverPhone());
            }
        }
        //耗时统计
        long duration = System.currentTimeMillis() - scanStartTime;
        // Single-result path, so no second result is passed, unlike onFoldRecognizeResults.
        contentFragment.changePhoneOrCustomerCode(barcode, recognizedResult, null, duration);
        bindViews();
    }

    private void handleWaybillResult(WaybillResultModel waybillResult) {
        // The flag is set even for a null model, while the timer restart and onRecognizeFailed
        // happen only for a non-null model.
        phoneRescanPending = true;
        if (waybillResult != null) {
            scanStartTime = System.currentTimeMillis();
            onRecognizeFailed();
        }
        resetScanStat();
    }

    private void handleRescanPhone() {
        // Alternates on each mismatch. The first one plays a prompt, shows a toast and opens phone
        // input with state 1. The next one hides the keyboard, closes phone editing and returns to
        // state 0.
        if (phoneEditState == 0) {
            phoneEditState = 1;
            getVoiceManager().playAgainScan();
            CustomToast.showNewTopToast("重新扫描手机号", null, 0);
            resetScanState(true);
            recordPhoneInput(true);
        } else if (phoneEditState == 1) {
            DeviceUtils.hideKeyboard(this);
            resetScanState(false);
            if (contentFragment != null) {
                contentFragment.editPhoneFragment(0, false, false);
            }
            phoneEditState = 0;
        }
    }

    /**
     * Shared final step of each handled result: hides the keyboard and resets the scan state.
     */
    private void bindViews() {
        DeviceUtils.hideKeyboard(this);
        resetScanState(false);
    }

    @Override
    public void startManualInput() {
        if (contentFragment != null) {
            contentFragment.onInputBtnClick();
        }
    }

    @Override
    public void recordPhoneInput(boolean isOpen) {
        super.recordPhoneInput(isOpen);
        // Opens or closes the fragment's phone editor to match isOpen after the base class records
        // it.
        contentFragment.editPhoneFragment(0, false, isOpen);
    }

    @Override
    public void onExitScan() {
        // Without a fragment the screen closes at once; otherwise the fragment asks the user how
        // to leave.
        if (contentFragment == null) {
            finish();
        } else {
            contentFragment.showBackSelectDialog();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //点击外部时收起标记视图
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (contentFragment != null) {
                contentFragment.hideMarkViewOutSide(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @NonNull
    @Override
    public String getOperateCode() {
        // Fixed code returned to the fragment as the collect code and used in the rescan log.
        return "collectScan";
    }

    @Override
    public boolean isLocationEnabled() {
        // Location is always requested for this screen.
        return true;
    }
}
