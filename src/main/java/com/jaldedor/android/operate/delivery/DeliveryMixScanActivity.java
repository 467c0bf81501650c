/*
 * Runs the "扫绑灯条" scanning screen. It builds a DeliveryMixScanFragment and works with it in both
 * directions: scanner input arriving through the ScanRelatedActivity overrides is passed to the
 * fragment, and the fragment reports back through actionListener. The listener records scan
 * results, starts OCR, resets scanning and updates the title count. Selecting a waybill stores its
 * desensitized phone in phone. A later local OCR result is applied only if its receiver phone
 * matches that phone; otherwise handlePhoneRetry alternates between asking for a rescan and
 * closing the phone editor. Refusing location permission or location service finishes the
 * activity. As in the model, each method first yields to $ipChange when it is set.
 */
package com.jaldedor.android.operate.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.common.permission.NecessaryPermission;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.ScanRelatedActivity;
import com.jaldedor.android.operate.delivery.internel.IDeliveryMixActionListener;
import com.jaldedor.android.operate.fragment.ScanRelatedFragment;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.ocr.model.RecognizeResult;
import com.jaldedor.ocr.utils.OcrResultUtils;

@Route(path = "/operate/DeliveryMixScan")
@PageMeta(desc = "扫绑灯条扫描页")
public class DeliveryMixScanActivity extends ScanRelatedActivity {

    public static transient volatile IpChange $ipChange;

    /**
     * Log tag passed to every XNLog call in this class, including those in the anonymous
     * callbacks.
     */
    private static final String TAG = "DeliveryMixScanActivity";

    /**
     * Null until createFragment runs, so the handlers either null-check it or go through
     * ensureFragmentReady.
     */
    private DeliveryMixScanFragment fragment;

    /**
     * Desensitized receiver phone of the last selected waybill. When it is null or empty,
     * onRecognizeResult skips the phone match and applies OCR results directly.
     */
    private String phone;

    /**
     * Set just before OCR starts in onWaybillRemoved; applyRecognizeResult subtracts it to get the
     * recognition time.
     */
    private long scanStartTime;

    //手机号输入尝试次数
    private int phoneInputState;

    /**
     * The base setup runs first, then the centre title and the OCR hint are shown for a fresh
     * screen.
     */
    @Override
    public void onCreateProcess(Bundle savedInstanceState) {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f0728c39", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreateProcess(savedInstanceState);
        showCenterTitle("扫绑灯条");
        setOcrHintVisible(true);
    }

    /**
     * fragmentName is ignored and a new fragment is built on each call, replacing the stored
     * reference. The intent extras become its arguments only when the intent and its extras are
     * non-null. The listener is attached before the fragment is returned, so callbacks reach this
     * activity from the start.
     */
    @Override
    public ScanRelatedFragment createFragment(String fragmentName) {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            return (ScanRelatedFragment) ipChange.ipc$dispatch("5cb5cc72", new Object[]{this, fragmentName});
        }

        Bundle bundle = null;
        Intent intent = getIntent();
        if (intent != null) {
            bundle = intent.getExtras();
        }
        fragment = new DeliveryMixScanFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        fragment.setActionListener(actionListener);
        XNLog.i(TAG, "init DeliveryMixScan Fragment success");
        return fragment;
    }

    /**
     * Returns true when the fragment is missing, after calling resetScanState(true); callers must
     * then stop. Returns false when the fragment can be used.
     */
    private boolean ensureFragmentReady() {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("5c0f972", new Object[]{this});
        }

        if (fragment == null) {
            XNLog.i(TAG, "Fragment is not init");
            resetScanState(true);
            return true;
        }
        return false;
    }

    /**
     * The base handling runs first. Scanning is re-enabled on the fragment only if the fragment
     * exists.
     */
    @Override
    public void handleKwCode(String kwCode) {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fb017cf9", new Object[]{this, kwCode});
            return;
        }

        super.handleKwCode(kwCode);

        if (ensureFragmentReady()) {
            return;
        }
        fragment.reSetScanEnabled(true);
    }

    /**
     * The tip is built from the last four characters of the code, so a code shorter than four
     * characters throws StringIndexOutOfBoundsException. For a code ending in "1890", "1890" is
     * passed as the format argument. Scanning is reset once the fragment has the code.
     */
    @Override
    public void handleRfidCode(String rfidCode) {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4533163a", new Object[]{this, rfidCode});
            return;
        }

        if (ensureFragmentReady()) {
            return;
        }

        String tip = getString(R.string.scan_rfid_text, rfidCode.substring(rfidCode.length() - 4));
        fragment.handleRFID(rfidCode, tip);
        resetScanning();
    }

    /**
     * The base class handles the code first; the fragment gets it afterwards only if it exists.
     */
    @Override
    public void handleSiteEmployeeCode(String content) {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, content});
            return;
        }

        super.handleSiteEmployeeCode(content);
        if (fragment != null) {
            fragment.handleScanSiteEmployeeCode(content);
        }
    }

    /**
     * Forwards isMayRecord to the fragment's phone editor as the third argument; the first two
     * arguments are fixed at 0 and false.
     */
    @Override
    public void recordPhoneInput(boolean isMayRecord) {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aff495cf", new Object[]{this, isMayRecord});
            return;
        }

        super.recordPhoneInput(isMayRecord);
        if (fragment == null) {
            return;
        }
        fragment.editPhoneFragment(0, false, isMayRecord);
    }

    /**
     * Any open input dialog is closed first. The phone check runs only when a phone is known and
     * the result came from local OCR. On a match the result is applied. On a mismatch the retry
     * step runs and a rescan record is sent with the operate code, the waybill and both phone
     * values. Results from other sources are applied without the check.
     */
    @Override
    public void onRecognizeResult(String originWaybill, @NonNull RecognizeResult recognizeResult) {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a1350d54", new Object[]{this, originWaybill, recognizeResult});
            return;
        }

        super.onRecognizeResult(originWaybill, recognizeResult);

        if (fragment != null) {
            fragment.dismissInputDialog();
        }
        String desensitizePhone = recognizeResult.getReceiverPhone();
        boolean needVerifyPhone = !TextUtils.isEmpty(phone) && recognizeResult.isLocalOcrSource();
        if (needVerifyPhone) {
            if(OcrResultUtils.isMatchDesensitizePhone(desensitizePhone, phone)) {
                XNLog.i(TAG, "手机号和下发脱敏一致");
                applyRecognizeResult(originWaybill, recognizeResult);
            } else {
                XNLog.i(TAG, "过滤手机号和下发脱敏不一致");
                handlePhoneRetry();
                OperateSlsUtils.rescanSls(getOperateCode(), originWaybill, desensitizePhone, phone);
            }
        } else {
            applyRecognizeResult(originWaybill, recognizeResult);
        }

    }

    @Override
    public void onRescan() {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
            return;
        }

        if (fragment != null) {
            fragment.deleteLowQualityWaybill();
        }
    }

    /**
     * 本地ocr 后， 手机号输入次数
     */
    private void handlePhoneRetry() {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5cf10ef", new Object[]{this});
            return;
        }

        // The first mismatch sets the state to 1: it plays the scan-phone voice prompt, shows the
        // "重新扫描手机号" toast, shows the OCR hint and opens phone input through
        // recordPhoneInput(true). The next mismatch hides the keyboard and the hint, calls the
        // editor with false and returns the state to 0. Mismatches therefore alternate between the
        // two branches.
        if (phoneInputState == 0) {
            phoneInputState = 1;
            getVoiceManager().playScanPhone();
            OperateDialogHelper.showOperateTopToast("重新扫描手机号", null, 0);
            setOcrHintVisible(true);
            recordPhoneInput(true);
        } else if (phoneInputState == 1) {
            DeviceUtils.hideKeyboard(this);
            setOcrHintVisible(false);
            fragment.editPhoneFragment(0, false, false);
            phoneInputState = 0;
        }
    }

    /**
     * Passes the elapsed time since OCR started to the fragment. For example, a start at 10,000 ms
     * and a result at 12,300 ms pass 2,300. The keyboard is then hidden and scanning reset.
     */
    private void applyRecognizeResult(String originWaybill, @NonNull RecognizeResult recognizeResult) {
        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5baaadd5", new Object[]{this, originWaybill, recognizeResult});
            return;
        }

        long time = System.currentTimeMillis() - scanStartTime;
        fragment.changePhoneOrCustomerCode(originWaybill, recognizeResult, time);
        hideKeyboardAndResetScan();
    }

    /**
     * Shared end step for an applied OCR result and for onScanFinished: hides the keyboard and the
     * OCR hint, then resets scanning.
     */
    private void hideKeyboardAndResetScan() {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5f95772", new Object[]{this});
            return;
        }

        DeviceUtils.hideKeyboard(this);
        setOcrHintVisible(false);
        resetScanning();
    }

    /**
     * A false value shows the required-permission dialog for location. A true value goes on to
     * check the location service. In both cases, cancelling the dialog finishes this activity.
     */
    @Override
    public void updateLocationState(boolean isSuccess) {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ad405d49", new Object[]{this, isSuccess});
            return;
        }

        if (!isSuccess) {
            XNLog.i(TAG, "用户拒绝了定位权限");
            PermissionRequestManager.showNecessaryPermissionDeniedDialog(this,NecessaryPermission.LOCATION, new PermissionRequestManager.PermissionRequestBack() {

                // Each anonymous callback has its own dispatcher slot, apart from the activity's.
                public static transient volatile IpChange $ipChange;

                @Override
                public void onCancel() {

                    IpChange ipChange = $ipChange;

                    if (ipChange !=null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("57a83e9", new Object[]{this});
                        return;
                    }

                    XNLog.i(TAG, "用户放弃了定位权限");
                    DeliveryMixScanActivity.this.finish();
                }
            });
        } else {
            PermissionRequestManager.checkLocationServiceDialog(this, new PermissionRequestManager.PermissionRequestBack() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onCancel() {

                    IpChange ipChange = $ipChange;

                    if (ipChange !=null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("57a83e9", new Object[]{this});
                        return;
                    }

                    XNLog.i(TAG, "用户放弃了定位服务");
                    DeliveryMixScanActivity.this.finish();
                }
            });
        }
    }

    /**
     * Manual entry is handled entirely by the fragment; the call does nothing while the fragment
     * is absent.
     */
    @Override
    public void startManualInput() {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("596b2eb", new Object[]{this});
            return;
        }

        if (fragment != null) {
            fragment.onInputBtnClick();
        }
    }

    /**
     * Exiting shows the fragment's back-choice dialog instead of closing the screen directly, and
     * does nothing if the fragment is absent.
     */
    @Override
    public void onExitScan() {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }

        if (fragment != null) {
            fragment.showBackSelectDialog();
        }
    }

    /**
     * Also returned by the listener's getScanCode and sent with rescan records, so changing it
     * affects both.
     */
    @NonNull
    @Override
    public String getOperateCode() {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("aff6e538", new Object[]{this});
        }

        return "deliverMixScan";
    }

    /**
     * Always reports true for this screen; location results then arrive through
     * updateLocationState.
     */
    @Override
    public boolean isLocationEnabled() {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("5b2e1f1", new Object[]{this});
        }

        return true;
    }

    /**
     * Field initializers run during construction, so this listener exists before createFragment
     * attaches it. Its methods call the activity's own methods.
     */
    private IDeliveryMixActionListener actionListener = new IDeliveryMixActionListener() {

        public static transient volatile IpChange $ipChange;

        @Override
        public void onDefaultAction() {

            IpChange ipChange = $ipChange;

            if (ipChange !=null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                return;
            }

            resetScanning();
        }

        @Override
        public String getScanCode() {

            IpChange ipChange = $ipChange;

            if (ipChange !=null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("367c9fd7", new Object[]{this});
            }

            // The scan code the fragment asks for is this screen's operate code.
            return getOperateCode();
        }

        @Override
        public String getSiteCode() {

            IpChange ipChange = $ipChange;

            if (ipChange !=null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("bd025a76", new Object[]{this});
            }

            // Returns the base class's scan source as the site code, unchanged.
            return getScanSource();
        }

        @Override
        public boolean canScan() {

            IpChange ipChange = $ipChange;

            if (ipChange !=null && ipChange instanceof IpChange) {
                return (boolean) ipChange.ipc$dispatch("596b2ef", new Object[]{this});
            }

            return isScanEnabled();
        }

        @Override
        public void onWaybillSelected(@NonNull WaybillResultModel waybillResultModel) {

            IpChange ipChange = $ipChange;

            if (ipChange !=null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("4cfa048b", new Object[]{this, waybillResultModel});
                return;
            }

            // The stats for the finished scan are committed, and the retry state goes back to 0 so
            // the next mismatch starts at the first branch. The phone is stored for the check in
            // onRecognizeResult.
            commitScanStat();
            phoneInputState = 0;
            phone = waybillResultModel.getSentitivePhone();
        }

        @Override
        public void onWaybillRemoved(@NonNull WaybillResultModel waybillResultModel) {

            IpChange ipChange = $ipChange;

            if (ipChange !=null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("d9e71baa", new Object[]{this, waybillResultModel});
                return;
            }

            resetScanStat();
            // The match ignores case, so "OPENOCR" also starts OCR. The start time is set before
            // recognition begins so the duration covers the whole OCR. Otherwise scanning is reset
            // and the waybill number and receiver phone are recorded directly.
            if ("openOcr".equalsIgnoreCase(waybillResultModel.getOpenOcr())) {
                scanStartTime = System.currentTimeMillis();
                recognizeWaybill(waybillResultModel);
            } else {
                onDefaultAction();
                recordScanResult(waybillResultModel.getWaybillNo(), waybillResultModel.getReceiverPhone());
            }
        }

        @Override
        public void onCodeScannedWithTime(String originalCode, String parsedCode, long cost) {

            IpChange ipChange = $ipChange;

            if (ipChange !=null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("4dba98c8", new Object[]{this, originalCode, parsedCode, cost});
                return;
            }

            // Records the raw and parsed code together with the cost the fragment measured.
            recordScanStat(originalCode, parsedCode, cost);
        }

        @Override
        public void onCodeScanned(String originalCode, String parsedCode) {

            IpChange ipChange = $ipChange;

            if (ipChange !=null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("d9378d7c", new Object[]{this, originalCode, parsedCode});
                return;
            }

            // Stats are reset before the result is recorded, so this scan starts with empty stats.
            resetScanStat();
            recordScanResult(originalCode, parsedCode);
        }

        @Override
        public void onScanFinished() {

            IpChange ipChange = $ipChange;

            if (ipChange !=null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
                return;
            }

            hideKeyboardAndResetScan();
        }

        @Override
        public void onSwitchChanged(boolean checked) {

            IpChange ipChange = $ipChange;

            if (ipChange !=null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a821d36c", new Object[]{this, checked});
                return;
            }

            // The fragment's switch turns stats collection on or off.
            setStatEnabled(checked);
        }

        @Override
        public void onStatusChanged(int showCount) {

            IpChange ipChange = $ipChange;

            if (ipChange !=null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a821939b", new Object[]{this, showCount});
                return;
            }

            // A positive count is shown in the title, for example 3 gives "扫绑灯条(3)". Zero or a
            // negative count shows the plain title.
            if (showCount > 0) {
                showCenterTitle("扫绑灯条(" + showCount + ")");
            } else {
                showCenterTitle("扫绑灯条");
            }
        }
    };
}
