/*
 * Runs the combined dispatch-and-send scan screen on top of BaseScanActivity. At creation it finds
 * or adds a DeliverySenderContentFragment under its tag, wires it to an action listener and the
 * voice manager, sets the title and resets scanning. Most overridden scan handlers (waybill codes,
 * site employee codes, OCR results, phone input, exit) run the superclass handling first and then
 * pass the event to the fragment. The fragment calls back through the listener to toggle scanning,
 * record scan stats and results, start OCR recognition or hide the keyboard. Apart from ipc$super
 * and the super$ helpers, every method, the listener's included, defers to the static $ipChange
 * hook when one is set.
 */
package com.jaldedor.android.operate.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BaseScanActivity;
import com.jaldedor.android.operate.controller.view.IDeliverySenderActionListener;
import com.jaldedor.android.operate.fragment.DeliverySenderContentFragment;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.ocr.model.RecognizeResult;

@Route(path = "/operate/DeliverySender")
@PageMeta(desc = "发派合一扫描页面")
public class DeliveryOrSenderActivity extends BaseScanActivity implements MvpView {

    /**
     * Static hook also read by the anonymous listener's methods; when set, calls are forwarded to
     * it instead of running their bodies.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Assigned in adjustStatusBarHeight, either to the fragment already registered under its tag
     * or to a newly added one; most handlers check it for null before use.
     */
    private DeliverySenderContentFragment contentFragment;
    /**
     * Stamped when a waybill goes to OCR in removeSenderWaybill; onRecognizeResult subtracts it
     * from the current time, e.g. a start at 10,000 ms and a result at 10,450 ms give a 450 ms
     * delay.
     */
    private long scanStartTime;

    /**
     * Callbacks handed to the content fragment; each maps onto an activity method, so the fragment
     * drives scanning state, statistics and the keyboard through this object.
     */
    private IDeliverySenderActionListener actionListener = new IDeliverySenderActionListener() {
        @Override
        public void setSenderEnabled(boolean enable) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange){
                ipChange.ipc$dispatch("a821d36c",new Object[]{this,new Boolean(enable)});
                return;
            }
            setScanEnabled(enable);
        }

        @Override
        public String getSenderName() {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange){
                return (String) ipChange.ipc$dispatch("aff6e538",new Object[]{this});
            }
            // Returns getOperateCode, which yields "deliveryOrSender" when no hook is set.
            return getOperateCode();
        }

        @Override
        public String getSenderCode() {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange){
                return (String) ipChange.ipc$dispatch("367c9fd7",new Object[]{this});
            }
            return getScanSource();
        }

        @Override
        public boolean isSending() {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange){
                return (Boolean) ipChange.ipc$dispatch("5889b6e",new Object[]{this});
            }
            // Reports the activity's scan-enabled state through the static helper.
            return isSoftInputAllowed(DeliveryOrSenderActivity.this);
        }

        @Override
        public void sendWaybill(@NonNull WaybillResultModel result) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange){
                ipChange.ipc$dispatch("4cfa048b",new Object[]{this,result});
                return;
            }
            // Sending a waybill only commits the pending scan statistics.
            commitScanStat();
        }

        @Override
        public void removeSenderWaybill(@NonNull WaybillResultModel result) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange){
                ipChange.ipc$dispatch("d9e71baa",new Object[]{this,result});
                return;
            }
            // Stats are reset before either branch. When the result's openOcr value equals
            // "openOcr" ignoring case, the start time is stamped and recognition starts without
            // touching scan enablement; any other value, null included, re-enables scanning and
            // records the waybill number and receiver phone directly.
            resetScanStat();
            if ("openOcr".equalsIgnoreCase(result.getOpenOcr())) {
                scanStartTime = System.currentTimeMillis();
                recognizeWaybill(result);
            } else {
                setScanEnabled(true);
                recordScanResult(result.getWaybillNo(), result.getReceiverPhone());
            }
        }

        @Override
        public void delaySenderMessage(String message, String waybillCode, long delayTime) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange){
                ipChange.ipc$dispatch("4dba98c8",new Object[]{this,message,waybillCode,new Long(delayTime)});
                return;
            }
            // Message, waybill code and delay go unchanged to the stats recorder.
            recordScanStat(message, waybillCode, delayTime);
        }

        @Override
        public void showSenderMessage(String waybillCode, String phone) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange){
                ipChange.ipc$dispatch("d9378d7c",new Object[]{this,waybillCode,phone});
                return;
            }
            // Stats are reset before the result is recorded, as in the non-OCR branch of
            // removeSenderWaybill.
            resetScanStat();
            recordScanResult(waybillCode, phone);
        }

        @Override
        public void finishSender() {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange){
                ipChange.ipc$dispatch("596b2eb",new Object[]{this});
                return;
            }
            // Goes through the static helper to the private dismissKeyboard, which also resets
            // scan state.
            dismissKeyboard(DeliveryOrSenderActivity.this);
        }

        @Override
        public void resetSender() {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange){
                ipChange.ipc$dispatch("5a4ca6c",new Object[]{this});
                return;
            }
            // Handled only by toggling the flashlight; no fragment or stat state is touched.
            toggleFlashLight();
        }
    };

    @Override
    public int getContentLayoutRes() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("5889b5d",new Object[]{this})).intValue();
        }
        // adjustStatusBarHeight adds the content fragment into R.id.container of this layout.
        return R.layout.activity_container;
    }

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("f0728c39",new Object[]{this,savedInstanceState});
            return;
        }
        // Superclass setup runs first; the fragment is then attached, the title set and scanning
        // reset.
        super.onCreateProcess(savedInstanceState);
        adjustStatusBarHeight();
        ViewGroup titleLayout = getTitleLayout();
        // A screen without a title layout skips setting the title.
        if (titleLayout != null) {
            TextView textView = titleLayout.findViewById(R.id.base_title);
            CharSequence title = getResources().getText(R.string.practical_title_deliver_sender_str);
            textView.setText(title);
        }
        resetScanning();
    }

    /**
     * Looks the content fragment up by tag, so a fragment the manager already holds, e.g. after
     * recreation, is reused rather than added twice; a new one is added only when none is found.
     * The listener, voice manager and non-PDA scan mode are then set on whichever fragment is
     * held, every time this runs.
     */
    private void adjustStatusBarHeight() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("5c0f96e",new Object[]{this});
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag(DeliverySenderContentFragment.TAG);
        // instanceof also rejects null, so a missing tag leaves contentFragment as it was.
        if (fragment instanceof DeliverySenderContentFragment) {
            contentFragment = (DeliverySenderContentFragment) fragment;
        }
        if (contentFragment == null) {
            contentFragment = new DeliverySenderContentFragment();
            transaction.add(R.id.container, contentFragment, DeliverySenderContentFragment.TAG);
            // commitAllowingStateLoss does not throw if the activity state was already saved; the
            // add is applied asynchronously, yet the fragment object is configured right below.
            transaction.commitAllowingStateLoss();
        }
        contentFragment.setActionListener(actionListener);
        contentFragment.setVoiceManager(getVoiceManager());
        contentFragment.setPdaScanMode(false);
    }

    @Override
    public void handleWaybillScan(String waybillNo) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("d7dbcb0e",new Object[]{this,waybillNo});
            return;
        }
        super.handleWaybillScan(waybillNo);
        // Before the fragment exists, the scan reaches only the superclass handling.
        if (contentFragment != null) {
            contentFragment.postWaybillToServer(waybillNo);
        }
    }

    @Override
    public void handleSiteEmployeeCode(String dispatchCode) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("3dd7e573",new Object[]{this,dispatchCode});
            return;
        }
        super.handleSiteEmployeeCode(dispatchCode);
        if (contentFragment != null) {
            contentFragment.handleScanSiteEmployeeCode(dispatchCode);
        }
    }

    @Override
    public void onRecognizeResult(String path, @NonNull RecognizeResult result) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a1350d54",new Object[]{this,path,result});
            return;
        }
        super.onRecognizeResult(path, result);
        if (contentFragment == null) {
            return;
        }
        // Elapsed time since the stamp from removeSenderWaybill; scanStartTime starts at 0, so
        // without a prior stamp this equals the current epoch time in milliseconds.
        long delayTime = System.currentTimeMillis() - scanStartTime;
        contentFragment.handleDecodeOcrPhoneResult(path, result, delayTime);
        // Keyboard is hidden and scan state reset with false only after the fragment has the
        // result.
        dismissKeyboard();
    }

    @Override
    public void recordPhoneInput(boolean correct) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("aff495cf",new Object[]{this,new Boolean(correct)});
            return;
        }
        super.recordPhoneInput(correct);
        // Passes the correctness flag to the fragment's phone editing with index 0 and false.
        contentFragment.editPhoneFragment(0, false, correct);
    }

    private void dismissKeyboard() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("5cf10ef",new Object[]{this});
            return;
        }
        DeviceUtils.hideKeyboard(this);
        // Every keyboard dismissal here also resets scan state with false.
        resetScanState(false);
    }

    @Override
    public void onExitScan() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("57a83e9",new Object[]{this});
            return;
        }
        // Superclass exit handling runs before the fragment shows its dialog for finishing the
        // page.
        super.onExitScan();
        if (contentFragment != null) {
            contentFragment.finishPageWithDialog();
        }
    }

    @Override
    public void startManualInput() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("596b2eb",new Object[]{this});
            return;
        }
        // Manual input skips the superclass and does nothing until the fragment exists.
        if (contentFragment != null) {
            contentFragment.onInputButtonClick();
        }
    }

    @Override
    public void onRescan() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("5a4ca6c",new Object[]{this});
            return;
        }
        // Rescan likewise acts only through the fragment, deleting its low-quality waybill.
        if (contentFragment != null) {
            contentFragment.deleteLowQualityWaybill();
        }
    }

    @NonNull
    @Override
    public String getOperateCode() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (String) ipChange.ipc$dispatch("aff6e538",new Object[]{this});
        }
        return "deliveryOrSender";
    }

    /**
     * Called by the listener with the outer instance; it only reads isScanEnabled.
     */
    public static boolean isSoftInputAllowed(DeliveryOrSenderActivity activity) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (Boolean) ipChange.ipc$dispatch("f1f663b2",new Object[]{activity});
        }
        return activity.isScanEnabled();
    }

    public static void dismissKeyboard(DeliveryOrSenderActivity activity) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("cdb7df6f",new Object[]{activity});
            return;
        }
        activity.dismissKeyboard();
    }

    public static Object ipc$super(DeliveryOrSenderActivity activity, String methodName, Object... args)
            throws InstantReloadException {
        // Each supported method name is matched by its String hash code to a super$ helper that
        // calls the BaseScanActivity version with the cast arguments; unknown names throw
        // InstantReloadException. Arguments must come in the method's parameter order and types,
        // or the casts throw ClassCastException; a null Boolean for recordPhoneInput fails on
        // unboxing.
        switch (methodName.hashCode()) {
            case -1590358700:
                activity.super$onRecognizeResult((String) args[0], (RecognizeResult) args[1]);
                return null;
            case -1342925361:
                activity.super$recordPhoneInput((Boolean) args[0]);
                return null;
            case -673461490:
                activity.super$handleWaybillScan((String) args[0]);
                return null;
            case -260928455:
                activity.super$onCreateProcess((Bundle) args[0]);
                return null;
            case 91915241:
                activity.super$onExitScan();
                return null;
            case 1037559155:
                activity.super$handleSiteEmployeeCode((String) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/jaldedor/android/operate/activity/DeliveryOrSenderActivity"));
        }
    }

    /**
     * Private bridges letting ipc$super reach superclass versions, which code outside the subclass
     * cannot call through super.
     */
    private void super$onRecognizeResult(String path, RecognizeResult result) {
        super.onRecognizeResult(path, result);
    }

    private void super$recordPhoneInput(boolean correct) {
        super.recordPhoneInput(correct);
    }

    private void super$handleWaybillScan(String waybillNo) {
        super.handleWaybillScan(waybillNo);
    }

    private void super$onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
    }

    private void super$onExitScan() {
        super.onExitScan();
    }

    private void super$handleSiteEmployeeCode(String dispatchCode) {
        super.handleSiteEmployeeCode(dispatchCode);
    }
}
