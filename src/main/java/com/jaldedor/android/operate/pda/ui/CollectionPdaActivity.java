/*
 * Runs the PDA collection scan screen: the activity hosts a CollectionContentFragment and forwards
 * each scanner, RFID, OCR, manual-entry and permission event from the base activity into it. The
 * fragment reports back through actionListener, which toggles scanning, records scan statistics
 * and decides whether a collected waybill goes to OCR or straight to a shelf-area announcement. A
 * second path opens VoiceFragment for manual phone entry, and the phoneRescanPending flag decides
 * where the submitted phone goes. refreshScanPage must run first, because it creates or reattaches
 * the fragment that almost every other method forwards to.
 */
package com.jaldedor.android.operate.pda.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.collection.CollectionContentFragment;
import com.jaldedor.android.operate.controller.view.ICollectActionListener;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.pda.fragment.VoiceFragment;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.ShelfTailManager;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.RecognizeResult;

@Route(path = "/operate/PDACollection")
@PageMeta(desc = "PDA代收扫描页")
public class CollectionPdaActivity extends BasePdaActivity implements MvpView {
    private static final String logTag = "CollectionPdaActivity";
    private CollectionContentFragment contentFragment;
    /**
     * Set to true only by onCollectSuccess just before the manual-entry dialog opens. While true,
     * the next submitted phone goes to rescanPhoneResult rather than changePhoneOrCustomerCode. It
     * is cleared on submit or on close.
     */
    private boolean phoneRescanPending = false;
    /**
     * Stamped when removeCollectWaybill starts OCR; both phone-recognition callbacks subtract it
     * from the current time to get the scan duration.
     */
    private long scanStartTime;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_container;
    }

    @Override
    public void refreshScanPage() {
        // With RFID on, a left-aligned title names the check-in mode, lightbar or receipt. Without
        // RFID, a plain centered title is shown.
        if (BizPrefUtils.isRfidEnabled()) {
            if (BizPrefUtils.isLightbarCheckinMode()) {
                showLeftTitle("代收扫描-灯条入库");
            } else {
                showLeftTitle("代收扫描-小票入库");
            }
        } else {
            showCenterTitle("代收扫描");
        }

        // Runs before any scan can be forwarded, so contentFragment exists and already has its
        // listener.
        initOcrCallbacks();
        hideScanNumber();
        ImageView ivTips = getTitleTips();
        ImageView imgVideo = getLeftTitleTips();
        ViewUtils.showHideView(ivTips, true);
        if (ivTips != null) {
            // One handler is bound to both icons, and openLiveVideo checks which view was tapped.
            RxViewUtil.setOnClickListener(v -> openLiveVideo(ivTips, imgVideo, v), ivTips, imgVideo);
        }
        findViewById(R.id.btn_scan_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Broadcasts the START_DECODE intent action; whatever receiver is registered for
                // that action handles it.
                Intent intent = new Intent("com.android.decode.action.START_DECODE");
                sendBroadcast(intent);
            }
        });
        showAnnouncement("collection");
    }

    private void openLiveVideo(ImageView ivTips, ImageView imgVideo, View v) {
        // Both title icons open the same live-video web page.
        if (v == ivTips || v == imgVideo) {
            WindvaneRouter.launchWebActivity(this, "https://page.example/web/h5-task-video/index.html?liveId=1305&source=other&fullScreen=YES&immerse=true#/order");
        }
    }

    private void initOcrCallbacks() {
        // 初始化代收Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Looks up the fragment by tag first, so a fragment restored after recreation, or one
        // added by an earlier refreshScanPage call, is reused instead of a second one being added.
        Fragment fragment = fragmentManager.findFragmentByTag("CollectionContentFragment");
        if (fragment instanceof CollectionContentFragment) {
            contentFragment = (CollectionContentFragment) fragment;
        }
        if (contentFragment == null) {
            contentFragment = new CollectionContentFragment();
            transaction.add(R.id.container, contentFragment, "CollectionContentFragment");
            // The commit is asynchronous and tolerates an already-saved state; the calls below act
            // on the fragment object directly, not on its attached view.
            transaction.commitAllowingStateLoss();
        }
        // Runs for both new and reused fragments, so a restored fragment is given this activity's
        // listener again.
        contentFragment.setActionListener(actionListener);
        contentFragment.setPdaScanMode(true);
    }

    @Override
    public void onPermissionRequested(String permissionType) {
        if (null != contentFragment) {
            contentFragment.onPermissionSuccess(permissionType);
        }
    }

    @Override
    public void closeActivity() {
        // With no fragment there is no back-confirmation dialog to show, so the activity finishes
        // at once.
        if (null == contentFragment) {
            finish();
            return;
        }

        contentFragment.showBackSelectDialog();
    }

    @Override
    public void onScanSubmit(String code) {
        if (null != contentFragment) {
            contentFragment.onGetBarCode(code);
        }
    }

    @Override
    public void onKwCodeScanned(String code) {
        super.onKwCodeScanned(code);
        if (null != contentFragment) {
            contentFragment.handleKwCode(code);
        }
    }

    @Override
    public void onRfidScanned(String rfid) {
        // Only the last four characters of the tag go into the display string: "E2000017ABCD"
        // gives "ABCD". The rfid needs at least four characters, or substring throws.
        String str = getString(R.string.scan_rfid_text, rfid.substring(rfid.length() - 4));
        if (null != contentFragment) {
            contentFragment.handleRFID(rfid, str);
        }
    }

    @Override
    public void onWaybillRecognized(String code) {
        super.onWaybillRecognized(code);
        if (null != contentFragment) {
            contentFragment.checkCollectionBluetoothPrintPer(code);
        }
    }

    @Override
    public void onPhoneRecognized(String code, @NonNull RecognizeResult recognizeResult) {
        super.onPhoneRecognized(code, recognizeResult);

        // Everything below runs only when the recognized receiver phone passes the mobile-number
        // rule; otherwise only the super call has effect.
        String tail = recognizeResult.getReceiverPhone();
        if (PatternUtils.isNewMatchMobileRule(tail)) {
            // For a virtual number the choice is only logged; no shelf lookup or speech happens.
            if (recognizeResult.isVirtualNumSelect()) {  //虚拟号
                XNLog.i("DeliverOrSender", "虚拟号选择:" + code);
            } else {
                //判断尾号是否已经缓存区号
                WaybillResultModel waybillResultModel = contentFragment.getItemModelByBarcode(code);
                // With no model for this barcode, the shelf lookup uses an empty pickup code.
                String pickupCode = waybillResultModel != null ? waybillResultModel.getPickupCode() : "";

                String shelfByTail = ShelfTailManager.getInstance().getShelfByTail(tail, pickupCode);
                // When no shelf is stored for this phone and pickup code, the phone itself is
                // spoken.
                if (TextUtils.isEmpty(shelfByTail)) {
                    getVoiceManager().speak(tail);
                }
            }
            // Measured from the OCR start in removeCollectWaybill: a start at 1,000 ms and now at
            // 3,500 ms give 2,500 ms.
            long scanDuration = System.currentTimeMillis() - scanStartTime;
            contentFragment.changePhoneOrCustomerCode(code, recognizeResult, null, scanDuration);
            XNLog.i(logTag, "OCR end update phone");
        }
    }

    /**
     * Same flow as onPhoneRecognized, but the second recognition result is also passed to the
     * fragment.
     */
    @Override
    public void onTwoPhoneRecognized(String code, @NonNull RecognizeResult recognizeResult, RecognizeResult recognizeResult2) {
        super.onTwoPhoneRecognized(code, recognizeResult, recognizeResult2);
        String tail = recognizeResult.getReceiverPhone();
        if (PatternUtils.isNewMatchMobileRule(tail)) {
            if (recognizeResult.isVirtualNumSelect()) {  //虚拟号
                XNLog.i("DeliverOrSender", "虚拟号选择:" + code);
            } else {
                //判断尾号是否已经缓存区号
                WaybillResultModel waybillResultModel = contentFragment.getItemModelByBarcode(code);
                String pickupCode = waybillResultModel != null ? waybillResultModel.getPickupCode() : "";

                String shelfByTail = ShelfTailManager.getInstance().getShelfByTail(tail, pickupCode);
                if (TextUtils.isEmpty(shelfByTail)) {
                    getVoiceManager().speak(tail);
                }
            }
            long scanDuration = System.currentTimeMillis() - scanStartTime;
            contentFragment.changePhoneOrCustomerCode(code, recognizeResult, recognizeResult2, scanDuration);
            XNLog.i(logTag, "OCR end update phone");
        }
    }

    @Override
    public void onManualCodeFilled(String code) {
        super.onManualCodeFilled(code);
        if (null != contentFragment) {
            contentFragment.uploadOcrImg(code);
        }
    }

    @Override
    public void onSkipPhoneInput(String code) {
        super.onSkipPhoneInput(code);
        if (null == contentFragment) {
            return;
        }

        contentFragment.checkShowBrandTipsDialog(code);
    }

    @Override
    public void onRescanRequested() {
        if (null != contentFragment) {
            // A rescan request removes the waybill that the fragment holds as low quality.
            contentFragment.deleteLowQualityWaybill();
        }
    }


    @Override
    public void enterManualPhoneInput(WaybillResultModel model) {
        super.enterManualPhoneInput(model);
        // The manual-entry dialog opens only when a model is given.
        if (model != null) {
            showVoiceFragment(model);
        }

    }

    /**
     * 显示手工录入手机号界面
     */
    private void showVoiceFragment(WaybillResultModel model) {
        // Captured here and read in the submit callback, so the recorded cost runs from when the
        // dialog opened to when the phone was submitted.
        long beginTime = System.currentTimeMillis();
        FragmentManager fragmentManager = getSupportFragmentManager();
        String waybillNo = model != null ? model.getWaybillNo() : "";


        // If a VoiceFragment is already present under this tag, nothing happens. Its listener
        // keeps the waybillNo and beginTime from when it was first created.
        VoiceFragment voiceFragment = (VoiceFragment) fragmentManager.findFragmentByTag(VoiceFragment.TAG);
        if (voiceFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            voiceFragment = new VoiceFragment();
            // Added by tag only, with no container view.
            transaction.add(voiceFragment, VoiceFragment.TAG);
            transaction.commitAllowingStateLoss();

            String operationCode = OperateCommonUtil.getOperateRealUnionCode(getPageCode());
            // The operation code is derived from this page's code, "collectScan".
            voiceFragment.initPhonesMatch(this, waybillNo, operationCode);

            voiceFragment.setCloseDialogListener(new VoiceFragment.OnCloseDialogListener() {
                @Override
                public void onPhoneSubmit(String phone, InputPhoneType inputPhoneType) {
                    long scanCost = System.currentTimeMillis() - beginTime;
                    recordScanDuration(scanCost);
                    // After onCollectSuccess, the new phone replaces the earlier result instead of
                    // starting a fresh phone update.
                    if (phoneRescanPending) {
                        phoneRescanPending = false;
                        contentFragment.rescanPhoneResult(phone);
                    } else {
                        // Scanning stays off while the phone is applied, and
                        // onVoiceDialogDismissed turns it back on.
                        contentFragment.showXNLoadingDialog();
                        setScanEnabled(false);

                        RecognizeResult recognizeResult = new RecognizeResult();
                        recognizeResult.setReceiverPhone(phone);
                        // The input type chosen in the dialog is kept as the result's source, so a
                        // manual phone is handled like an OCR result.
                        recognizeResult.setSource(inputPhoneType);
                        contentFragment.changePhoneOrCustomerCode(waybillNo, recognizeResult, null, scanCost);
                    }
                }

                @Override
                public void closeDialog() {
                    // Closing without a phone clears the rescan flag, records an empty phone for
                    // the waybill, and passes the model's customer code on to the brand-tips
                    // check.
                    phoneRescanPending = false;
                    recordScanResult(waybillNo, "");
                    String customerCode = model != null ? model.getCustomerCode() : "";
                    contentFragment.checkShowBrandTipsDialog(customerCode);
                }
            });
            voiceFragment.setOnDismissListener(this::onVoiceDialogDismissed);
        }
    }

    private void onVoiceDialogDismissed(DialogInterface dialogInterface) {
        // Pairs with setScanEnabled(false) in onPhoneSubmit: any dismissal of the dialog
        // re-enables scanning.
        setScanEnabled(true);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture asks the fragment to hide its mark view; the event
        // still goes through normal dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            contentFragment.hideMarkViewOutSide(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 9 is handled; its "messageFinalParams" extra
        // is read as the batch-SMS parameters.
        if (resultCode == Activity.RESULT_OK && requestCode == 9) {
            MessageSendFinalParams messageSendFinalParams = (MessageSendFinalParams) data.getSerializableExtra("messageFinalParams");
            if (null != contentFragment) {
                contentFragment.handleBatchSendSMS(messageSendFinalParams);
            }
        }
    }

    @Override
    public String getPageCode() {
        // Also returned by actionListener.getCollectCode and used to derive the operation code for
        // manual entry.
        return "collectScan";
    }

    @Override
    public boolean needLocationInfo() {
        return true;
    }

    /**
     * The fragment calls these methods to drive the activity's scan flag, statistics and follow-up
     * steps for each waybill.
     */
    public ICollectActionListener actionListener = new ICollectActionListener() {
        @Override
        public boolean isCollecting() {
            // The fragment treats collection as in progress exactly when scanning is enabled.
            return CollectionPdaActivity.this.isScanEnabled();
        }

        @Override
        public String getCollectCode() {
            return CollectionPdaActivity.this.getPageCode();
        }

        @Override
        public String getCollectRemark() {
            return CollectionPdaActivity.this.getScanStatInfo();
        }

        @Override
        public void setScanEnabled(boolean enabled) {
            // Maps the fragment's request onto setScanFlag.
            CollectionPdaActivity.this.setScanFlag(enabled);
        }

        @Override
        public void delayCollectMessage(String waybill, String phone, long taskId) {
            // A delayed message only records the stat entry with its task id; the result is
            // recorded later through showCollectMessage.
            CollectionPdaActivity.this.recordScanStat(waybill, phone, taskId);
        }

        @Override
        public void showCollectMessage(String waybill, String phone) {
            CollectionPdaActivity.this.stopScanStat();
            CollectionPdaActivity.this.recordScanResult(waybill, phone);
        }

        @Override
        public void setCollectEnabled(boolean result) {
        }


        @Override
        public void collectWaybill(@NonNull WaybillResultModel model) {
            // Starts the stat timer that removeCollectWaybill stops.
            startScanStat();
        }

        @Override
        public void removeCollectWaybill(@NonNull WaybillResultModel model) {
            stopScanStat();
            // The flag is compared case-insensitively. The OCR branch stamps scanStartTime and
            // starts recognition, and its result comes back through onPhoneRecognized or
            // onTwoPhoneRecognized.
            if ("openOcr".equalsIgnoreCase(model.getOpenOcr())) {
                scanStartTime = System.currentTimeMillis();
                startOcrRecognize(model);
            } else {
                // Without OCR, scanning resumes at once, and the stored shelf for the phone and
                // pickup code is announced if one exists.
                CollectionPdaActivity.this.setScanEnabled(true);

                String shelfStr = ShelfTailManager.getInstance().getShelfByTail(model.getReceiverPhone(), model.getPickupCode());
                if (!TextUtils.isEmpty(shelfStr)) {
                    //播报区号
                    shelfStr = ShelfTailManager.getInstance().getAreaName(shelfStr, model.getPackageType());
                    CollectionPdaActivity.this.getVoiceManager().broadcastDistrict(shelfStr);
                    // The toast shows the text before the first "区", so "A区" shows "A". The area
                    // name must contain "区", or substring throws.
                    CustomToast.showVeryBigClassicToast(shelfStr.substring(0, shelfStr.indexOf("区")), "区");
                } else {
                    XNLog.i(logTag, "shelfStr is null");
                }
                CollectionPdaActivity.this.recordScanResult(model.getWaybillNo(), model.getReceiverPhone());
            }
        }

        @Override
        public void finishCollect() {

        }

        @Override
        public void onCollectSuccess(WaybillResultModel model) {
            // Set before the dialog opens, so the phone submitted next is routed to
            // rescanPhoneResult; the source is recorded as manual.
            phoneRescanPending = true;
            CollectionPdaActivity.this.getVoiceManager().release();
            CollectionPdaActivity.this.recordPhoneSource(InputPhoneType.PHONE_FROM_MANUAL);
            showVoiceFragment(model);
        }
    };
}
