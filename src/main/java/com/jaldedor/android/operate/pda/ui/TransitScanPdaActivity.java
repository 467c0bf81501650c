/*
 * Runs the PDA transit-out scan screen. It hosts a TransitScanFragment and feeds it hardware
 * scans, employee codes, batch SMS results and rescan requests, while the fragment's events come
 * back through the public collectActionListener. That listener ties waybill add and remove events
 * to scan statistics, result recording and the scan toggle, and sends a removed waybill flagged
 * openOcr to OCR recognition. When manual phone entry starts, a VoiceFragment is attached once.
 * Its submit callback times the wait, blocks scanning and passes the phone into the transit
 * fragment, and dismissing it re-enables scanning.
 */
package com.jaldedor.android.operate.pda.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.controller.view.ICollectActionListener;
import com.jaldedor.android.operate.fragment.TransitScanFragment;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.pda.fragment.VoiceFragment;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.RecognizeResult;

/**
 * 中转出库pda页面
 */
@PageMeta(desc = "中转出库pda")
@Route(path = "/operate/PDATransitScan")
public class TransitScanPdaActivity extends BasePdaActivity implements MvpView {
    private static final String LOG_TAG = "TransitScanPdaActivity";
    /**
     * Set by initData and kept across refreshes; closing, scan forwarding and result handling
     * check it for null.
     */
    private TransitScanFragment transitScanFragment;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_container;
    }

    @Override
    public void refreshScanPage() {
        // Each refresh sets the title, makes sure the fragment is attached, hides the scan counter
        // and hides the phone switch view.
        showCenterTitle("中转出库");
        initData();
        hideScanNumber();
        ViewUtils.showHideView(getPhoneSwitch(), false);
    }

    /**
     * pda扫码添加转为ocr识别添加
     */
    public static void handleOpenOcr(TransitScanPdaActivity pDATransitScanActivity, WaybillResultModel waybillResultModel) {
        // Static wrapper that hands the waybill to startOcrRecognize.
        pDATransitScanActivity.startOcrRecognize(waybillResultModel);
    }

    private void initData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Reuses a fragment restored under this tag. On a later refresh the field is already set,
        // so the null check below skips the add even if this lookup returns nothing.
        Fragment fragment = fragmentManager.findFragmentByTag("TransitScanFragment");
        if (fragment instanceof TransitScanFragment) {
            transitScanFragment = (TransitScanFragment) fragment;
        }
        if (transitScanFragment == null) {
            transitScanFragment = new TransitScanFragment();
            transaction.add(R.id.container, transitScanFragment, "TransitScanFragment");
            // Lets the add go through even after the activity state has been saved.
            transaction.commitAllowingStateLoss();
        }
        // The listener and PDA mode are reassigned on every call, so a restored fragment gets them
        // too.
        transitScanFragment.setActionListener(collectActionListener);
        transitScanFragment.setPdaScanMode(true);
    }

    /**
     * Initialized with the activity instance, so it already exists when initData first hands it to
     * the fragment.
     */
    public ICollectActionListener collectActionListener = new ICollectActionListener() {
        @Override
        public boolean isCollecting() {
            // Collecting means scanning is currently enabled.
            return isCollectEnabled(TransitScanPdaActivity.this);
        }

        @Override
        public String getCollectCode() {
            return getPageCode();
        }

        @Override
        public String getCollectRemark() {
            // The current scan statistics text serves as the collect remark.
            return getScanStatInfo();
        }

        @Override
        public void setScanEnabled(boolean enable) {
            // Maps to setScanFlag, not to the activity's setScanEnabled. Inside this anonymous
            // class, an unqualified setScanEnabled call resolves to this method.
            setScanFlag(enable);
        }

        @Override
        public void collectWaybill(@NonNull WaybillResultModel resultModel) {
            // Adding a waybill starts the scan timing; the model itself is not used here.
            startScanStat();
        }

        @Override
        public void removeCollectWaybill(@NonNull WaybillResultModel resultModel) {
            // Timing stops before either branch, so the OCR path also ends the current
            // measurement.
            stopScanStat();
            if ("openOcr".equalsIgnoreCase(resultModel.getOpenOcr())) {
                // 需要时转入ocr识别
                handleOpenOcr(TransitScanPdaActivity.this, resultModel);
            } else {
                // Qualified with the activity so that the activity's own setScanEnabled runs, not
                // this listener's method; the receiver phone serves as the trace tag.
                TransitScanPdaActivity.this.setScanEnabled(true);
                recordScanResult(resultModel.getWaybillNo(), resultModel.getReceiverPhone());
            }
        }

        @Override
        public void delayCollectMessage(String waybillCode, String traceTag, long traceDuration) {
            // Delayed messages record statistics with the duration the fragment measured.
            recordScanStat(waybillCode, traceTag, traceDuration);
        }

        @Override
        public void showCollectMessage(String waybillCode, String traceTag) {
            stopScanStat();
            recordScanResult(waybillCode, traceTag);
        }

        @Override
        public void setCollectEnabled(boolean enable) {

        }

        @Override
        public void finishCollect() {

        }
    };

    @Override
    public void closeActivity() {
        // With no fragment the screen closes directly; otherwise the fragment's back dialog
        // decides.
        if (transitScanFragment == null) {
            finish();
            return;
        }
        transitScanFragment.showBackSelectDialog();
    }

    @Override
    public void onScanSubmit(String scanCode) {
        if (transitScanFragment != null) {
            // Scans are dropped silently until the fragment exists.
            transitScanFragment.onGetBarCode(scanCode);
        }
    }

    @Override
    public void enterManualPhoneInput(WaybillResultModel waybillResultModel) {
        // Base handling runs first, then the voice shortcut is tried when a waybill is given.
        super.enterManualPhoneInput(waybillResultModel);
        // 尝试手机捷径入口
        if (null != waybillResultModel) {
            tryPhoneMatchShortcut(waybillResultModel);
        }
    }

    @Override
    public void onSiteEmployeeScanned(String stationEmployeeCode) {
        super.onSiteEmployeeScanned(stationEmployeeCode);
        if (null != transitScanFragment) {
            transitScanFragment.handleScanSiteEmployeeCode(stationEmployeeCode);
        }
    }


    /**
     * pda捷径尝试
     */
    private void tryPhoneMatchShortcut(WaybillResultModel resultModel) {
        // Start of the phone prompt, read later by the submit callback to measure how long input
        // took.
        long timeBegin = System.currentTimeMillis();

        FragmentManager fragmentManager = getSupportFragmentManager();

        // The waybill stays empty when no model is given.
        String waybill = "";
        if (resultModel != null) {
            waybill = resultModel.getWaybillNo();
        }

        VoiceFragment voiceFragment = (VoiceFragment) fragmentManager.findFragmentByTag(VoiceFragment.TAG);
        // This effectively final copy is needed because the anonymous listener below captures it,
        // and waybill is reassigned above.
        String finalWaybill = waybill;
        // Only one VoiceFragment exists at a time. If one is already registered under its tag,
        // this call does nothing and no new timing begins.
        if (voiceFragment == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            voiceFragment = new VoiceFragment();
            // Added with a tag only and no container view.
            fragmentTransaction.add(voiceFragment, VoiceFragment.TAG);
            fragmentTransaction.commitAllowingStateLoss();
            // Configured with the waybill and the union code derived from this page's code.
            voiceFragment.initPhonesMatch(this, waybill, OperateCommonUtil.getOperateRealUnionCode(getPageCode()));
            voiceFragment.setCloseDialogListener(new VoiceFragment.OnCloseDialogListener() {
                @Override
                public void onPhoneSubmit(String phone, InputPhoneType inputPhoneType) {
                    // Elapsed time since the prompt began. For example, a start at 10000 ms and a
                    // submit at 13500 ms give 3500, which is both recorded and passed on with the
                    // phone.
                    long timeDiff = System.currentTimeMillis() - timeBegin;
                    recordScanDuration(timeDiff);
                    // Shows loading and disables scanning while the fragment applies the phone.
                    getTransitFragment(TransitScanPdaActivity.this).showXNLoadingDialog();
                    setScanEnabled(false);
                    RecognizeResult recognizeResult = new RecognizeResult();
                    recognizeResult.setReceiverPhone(phone);
                    recognizeResult.setSource(inputPhoneType);
                    // The phone and its input type travel to the fragment wrapped in a
                    // RecognizeResult, together with the waybill and the measured duration.
                    getTransitFragment(TransitScanPdaActivity.this).changePhoneOrCustomerCode(finalWaybill, recognizeResult, timeDiff);
                }

                @Override
                public void closeDialog() {
                    // Closing without a phone records the waybill with an empty trace tag.
                    recordScanResult(finalWaybill, "");
                }
            });
            // Any dismissal re-enables scanning, which onPhoneSubmit disabled.
            voiceFragment.setOnDismissListener(di -> onVoiceDialogDismiss(di));
        }
    }

    private void onVoiceDialogDismiss(DialogInterface di) {
        setScanEnabled(true);
    }

    /**
     * Static accessor; it returns null until initData has run.
     */
    public static TransitScanFragment getTransitFragment(TransitScanPdaActivity pdaTransitScanActivity) {
        return pdaTransitScanActivity.transitScanFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 with RESULT_OK carries a MessageSendFinalParams under messageFinalParams,
        // which is handed to the fragment.
        if (resultCode == RESULT_OK && requestCode == 9) {
            MessageSendFinalParams params = (MessageSendFinalParams) data.getSerializableExtra("messageFinalParams");
            if (transitScanFragment != null) {
                transitScanFragment.handleBatchSendSMS(params);
            }
        }
    }

    @Override
    public void onRescanRequested() {
        if (transitScanFragment != null) {
            // A rescan request removes the low-quality waybill from the fragment.
            transitScanFragment.deleteLowQualityWaybill();
        }
    }

    @Override
    public String getPageCode() {
        // Returned to the fragment as the collect code and converted to a union code for the voice
        // prompt.
        return "transitScan";
    }

    public static boolean isCollectEnabled(TransitScanPdaActivity activity) {
        // Static wrapper used by the listener's isCollecting.
        return activity.isScanEnabled();
    }

    @Override
    public boolean needLocationInfo() {
        return true;
    }
}
