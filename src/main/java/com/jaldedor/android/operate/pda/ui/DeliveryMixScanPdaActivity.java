/*
 * Hosts the delivery mix-scan fragment on a PDA, passes it hardware scan events (barcodes, RFID
 * tags, KW codes, site-employee codes) and receives its events through an anonymous listener. The
 * listener times each waybill from selection to scan, updates the title count and starts either
 * OCR or immediate result recording when a waybill is removed. OCR results and manual phone
 * entries from a VoiceFragment dialog both reach the fragment as a RecognizeResult with an elapsed
 * time. Handlers that null-check the fragment do nothing until refreshScanPage has attached it.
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
import com.jaldedor.android.common.permission.NecessaryPermission;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.delivery.DeliveryMixScanFragment;
import com.jaldedor.android.operate.delivery.internel.IDeliveryMixActionListener;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.pda.fragment.VoiceFragment;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.RecognizeResult;

@Route(path = "/operate/PDADeliveryMixScan")
@PageMeta(desc = "PDA扫绑灯条页")
public class DeliveryMixScanPdaActivity extends BasePdaActivity implements MvpView {
    /**
     * Holds the simple class name, used as the log tag and returned by initData.
     */
    private static final String logTag = DeliveryMixScanPdaActivity.class.getSimpleName();
    /**
     * Set by initOcrCallbacks to the fragment already registered under the tag or to a newly added
     * one.
     */
    private DeliveryMixScanFragment mixScanFragment;

    /**
     * Written when OCR starts in onWaybillRemoved and read in onPhoneRecognized. If no OCR start
     * was recorded it is still zero, and the computed duration equals the current epoch
     * milliseconds.
     */
    private long ocrStartTime;

    /**
     * Given to the fragment in initOcrCallbacks and set again on every refresh. It turns fragment
     * events into activity-side scan statistics and title updates.
     */
    private IDeliveryMixActionListener actionListener = new IDeliveryMixActionListener() {
        @Override
        public void onCodeScannedWithTime(String wayBillNo,
                                          String receiverPhone,
                                          long stat) {
            recordScanStat(
                    wayBillNo,
                    receiverPhone,
                    stat
            );
        }

        @Override
        public String getScanCode() {
            // Uses the page code, so this returns "deliverMixScan".
            return getPageCode();
        }

        @Override
        public boolean canScan() {
            return isScanEnabled();
        }

        @Override
        public String getSiteCode() {
            // Returns the activity's scan statistics info, not a separately stored site code.
            return getScanStatInfo();
        }

        @Override
        public void onWaybillSelected(@NonNull WaybillResultModel model) {
            // Selecting a waybill starts the timer that onCodeScanned and onWaybillRemoved stop.
            startScanStat();
        }

        @Override
        public void onCodeScanned(String wayBillNo, String receiverPhone) {
            // The timer is stopped before the result is recorded, so the measured span runs from
            // selection to scan.
            stopScanStat();
            recordScanResult(wayBillNo, receiverPhone);
        }

        @Override
        public void onStatusChanged(int builded) {
            // For example, builded = 3 gives the title with "(3)" appended. Zero or a negative
            // count shows the plain title.
            if (builded > 0) {
                showCenterTitle("扫绑灯条(" + builded + ")");
            } else {
                showCenterTitle("扫绑灯条");
            }
        }

        @Override
        public void onDefaultAction() {

        }

        @Override
        public void onSwitchChanged(boolean checked) {

        }

        @Override
        public void onScanFinished() {

        }

        @Override
        public void onWaybillRemoved(@NonNull WaybillResultModel waybillResultModel) {
            stopScanStat();
            // The comparison ignores case, so "OPENOCR" also starts OCR. A null flag does not
            // match and takes the else branch.
            if ("openOcr".equalsIgnoreCase(waybillResultModel.getOpenOcr())) {
                // Remember when OCR started so the recognition time can be reported
                ocrStartTime = System.currentTimeMillis();
                startOcrRecognize(waybillResultModel);
            } else {
                // Without OCR, scanning is re-enabled at once and the waybill's existing phone is
                // recorded.
                setScanEnabled(true);
                recordScanResult(
                        waybillResultModel.getWaybillNo(),
                        waybillResultModel.getReceiverPhone()
                );
            }
        }
    };

    /**
     * Returns the log tag and is used as the tag inside the permission callbacks.
     */
    public static String initData() {
        return logTag;
    }


    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_container;
    }

    @Override
    public String getPageCode() {
        return "deliverMixScan";
    }



    @Override
    public void refreshScanPage() {
        // The fragment has to be attached and wired before the title and phone switch are updated
        // for this page.
        initOcrCallbacks();
        hideScanNumber();
        showCenterTitle("扫绑灯条");
        ViewUtils.showHideView(getPhoneSwitch(), true);
    }

    private void initOcrCallbacks() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Looking up by tag first reuses a fragment that survived activity recreation instead of
        // adding a second one to the container.
        Fragment fragment = fm.findFragmentByTag("DeliveryMixScanFragment");
        if (fragment instanceof DeliveryMixScanFragment) {
            mixScanFragment = (DeliveryMixScanFragment) fragment;
        }
        if (null == mixScanFragment) {
            mixScanFragment = new DeliveryMixScanFragment();
            ft.add(R.id.container, mixScanFragment, "DeliveryMixScanFragment");
            ft.commitAllowingStateLoss();
        }
        // The listener and PDA mode are set on the instance directly, so they apply even though
        // the add transaction commits asynchronously.
        mixScanFragment.setActionListener(actionListener);
        mixScanFragment.setPdaScanMode(true);
    }

    @Override
    public void closeActivity() {
        // Without a fragment the activity closes at once. Otherwise the fragment's dialog decides
        // whether to leave.
        if (mixScanFragment == null) {
            finish();
            return;
        }
        mixScanFragment.showBackSelectDialog();
    }

    @Override
    public void onScanSubmit(String text) {
        if (mixScanFragment != null) {
            mixScanFragment.onGetBarCode(text);
        }
    }

    @Override
    public void onKwCodeScanned(final String url) {
        super.onKwCodeScanned(url);
        if (mixScanFragment == null) {
            return;
        }
        mixScanFragment.reSetScanEnabled(true);
    }

    @Override
    public void onRfidScanned(final String rfidCode) {
        if (mixScanFragment == null) {
            return;
        }
        // The toast shows the last four characters of the tag, e.g. "E200A1B2" gives "A1B2". A
        // code shorter than four characters makes substring throw StringIndexOutOfBoundsException.
        String toastText = getString(
                R.string.scan_rfid_text,
                rfidCode.substring(rfidCode.length() - 4)
        );
        mixScanFragment.handleRFID(rfidCode, toastText);
    }

    @Override
    public void onSiteEmployeeScanned(String path) {
        super.onSiteEmployeeScanned(path);

        if (mixScanFragment != null) {
            mixScanFragment.handleScanSiteEmployeeCode(path);
        }
    }

    @Override
    public void onPhoneRecognized(String path, @NonNull RecognizeResult result) {
        super.onPhoneRecognized(path, result);

        // Only a phone that passes the mobile-number rule updates the fragment. Other results stop
        // after the base handling.
        if (PatternUtils.isNewMatchMobileRule(result.getReceiverPhone())) {
            long ocrEndTime = System.currentTimeMillis();
            long duration = ocrEndTime - ocrStartTime;
            mixScanFragment.changePhoneOrCustomerCode(path, result, duration);
            XNLog.i(logTag, "OCR end update phone");
        }
    }

    @Override
    public void enterManualPhoneInput(WaybillResultModel waybill) {
        super.enterManualPhoneInput(waybill);

        // A null waybill skips the phone-match shortcut.
        if (waybill != null) {
            tryPhoneMatchShortcut(waybill);
        }
    }

    @Override
    public void onRescanRequested() {
        if (mixScanFragment != null) {
            mixScanFragment.deleteLowQualityWaybill();
        }
    }

    private void tryPhoneMatchShortcut(WaybillResultModel model) {
        // The start time is captured here so onPhoneSubmit can report how long manual matching
        // took.
        long shortCutStartTime = System.currentTimeMillis();
        String waybill = model != null ? model.getWaybillNo() : "";
        // This is the value the dialog callbacks capture and pass back as the path or waybill.
        String finalWaybill = waybill;
        FragmentManager fragmentManager = getSupportFragmentManager();
        VoiceFragment voiceFragment =
                (VoiceFragment) fragmentManager.findFragmentByTag(VoiceFragment.TAG);
        // A dialog is created only if none is registered under VoiceFragment.TAG. Otherwise the
        // call does nothing, which keeps dialogs from stacking.
        if (voiceFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            VoiceFragment dialog = new VoiceFragment();
            transaction.add(dialog, VoiceFragment.TAG);
            transaction.commitAllowingStateLoss();
            // The dialog is set up after the asynchronous commit, before it is attached, using the
            // waybill and the union code derived from this page code.
            dialog.initPhonesMatch(
                    this,
                    waybill,
                    OperateCommonUtil.getOperateRealUnionCode(getPageCode())
            );
            dialog.setCloseDialogListener(new VoiceFragment.OnCloseDialogListener() {

                @Override
                public void onPhoneSubmit(String phone, InputPhoneType type) {
                    // If there is no fragment, scanning is re-enabled and the submitted phone is
                    // dropped.
                    if (null == mixScanFragment) {
                        setScanEnabled(true);
                        return;
                    }
                    long matchPhoneEndTime = System.currentTimeMillis();
                    long duration = matchPhoneEndTime - shortCutStartTime;
                    // The duration covers the time from opening the shortcut to submitting the
                    // phone.
                    recordScanDuration(duration);
                    mixScanFragment.showXNLoadingDialog();
                    // Scanning stays disabled, behind the loading dialog, while the fragment
                    // applies the new phone.
                    setScanEnabled(false);
                    // A RecognizeResult is built from the typed phone and its input type so that
                    // manual entry takes the same fragment path as OCR.
                    RecognizeResult result = new RecognizeResult();
                    result.setReceiverPhone(phone);
                    result.setSource(type);
                    mixScanFragment.changePhoneOrCustomerCode(finalWaybill, result, duration);
                }

                @Override
                public void closeDialog() {
                    // Closing without submitting records the waybill with an empty phone.
                    recordScanResult(finalWaybill, "");
                }
            });
            // Any dismissal of the dialog re-enables scanning.
            dialog.setOnDismissListener(dialogInterface -> onVoiceDialogDismiss(dialogInterface));
        }
    }


    private void onVoiceDialogDismiss(DialogInterface dialog) {
        setScanEnabled(true);
    }


    @Override
    public void onPermissionChanged(boolean granted) {
        // If location permission is denied, the necessary-permission dialog is shown. If it is
        // granted, location services are checked. In both cases the activity finishes when the
        // dialog's completion callback fires.
        if (!granted) {
            XNLog.i(logTag, "用户拒绝了定位权限");
            PermissionRequestManager.showNecessaryPermissionDeniedDialog(
                    this,
                    NecessaryPermission.LOCATION,
                    new PermissionRequestManager.PermissionRequestBack() {
                        @Override
                        public void onComplete() {
                            XNLog.i(initData(), "用户放弃了定位权限");
                            finish();
                        }
                    }
            );
        } else {
            PermissionRequestManager.checkLocationServiceDialog(
                    this,
                    new PermissionRequestManager.PermissionRequestBack() {
                        @Override
                        public void onComplete() {
                            XNLog.i(initData(), "用户放弃了定位服务");
                            finish();
                        }
                    }
            );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored after the base handling.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 9 returns a MessageSendFinalParams under "messageFinalParams", and the
        // fragment uses it for the batch SMS send.
        if (requestCode == 9) {
            MessageSendFinalParams messageFinalParams = (MessageSendFinalParams) data.getSerializableExtra(
                    "messageFinalParams"
            );
            mixScanFragment.handleBatchSendSMS(messageFinalParams);
        }
    }

    @Override
    public boolean needLocationInfo() {
        return true;
    }
}
