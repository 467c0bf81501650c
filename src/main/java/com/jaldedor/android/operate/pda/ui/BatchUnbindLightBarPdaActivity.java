/*
 * Runs the PDA screen for unbinding light bars in batch. It turns on RFID reading, places one
 * BatchUnbindLightBarContentFragment in its container, copies the launching intent's extras into
 * it and forwards each scanned code to it. The fragment is attached in onCreateProcess after the
 * superclass has run, while refreshScanPage only sets the title and scan hint and hides the
 * counter. Each method defers to ipc$dispatch whenever the static $ipChange is set, and ipc$super
 * gives that path access to the superclass onCreateProcess.
 */
package com.jaldedor.android.operate.pda.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.fragment.BatchUnbindLightBarContentFragment;
import com.jaldedor.android.router.internal.PageMeta;

@PageMeta(desc = "PDA批量解绑灯条页")
@Route(path = "/operate/PDABatchUnbindLightBar")
public class BatchUnbindLightBarPdaActivity extends BasePdaActivity implements MvpView {

    public static transient volatile IpChange $ipChange;

    /**
     * Null until initData runs; a scan delivered before then is ignored by onScanSubmit.
     */
    private BatchUnbindLightBarContentFragment contentFragment;

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f0728c39", new Object[]{this, savedInstanceState});
        } else {
            // Superclass creation work runs before initData, so the fragment is attached only
            // after the base activity has finished its own onCreateProcess.
            super.onCreateProcess(savedInstanceState);
            initData();
        }
    }

    @Override
    public int getContentLayoutRes() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("56c6c5b", new Object[]{this})).intValue() : R.layout.activity_container;
    }

    @Override
    public void refreshScanPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        showCenterTitle(getResources().getString(R.string.batch_unbind_light_bar_pda));
        setScanHint("请扫描灯条码");
        hideScanNumber();
    }

    @Override
    public void onScanSubmit(String barCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, barCode});
            return;
        }
        if (contentFragment != null) {
            contentFragment.onGetBarCode(barCode);
        }
    }

    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3a97c48", new Object[]{this});
        } else {
            // RFID reading is enabled before the fragment is set up.
            setRfidEnabled(true);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The tag lookup reuses a fragment restored by the FragmentManager instead of adding a
            // duplicate.
            Fragment fragment = fragmentManager.findFragmentByTag(BatchUnbindLightBarContentFragment.TAG);
            if (fragment instanceof BatchUnbindLightBarContentFragment) {
                contentFragment = (BatchUnbindLightBarContentFragment) fragment;
            }
            if (contentFragment == null) {
                contentFragment = new BatchUnbindLightBarContentFragment();
                transaction.add(R.id.container, contentFragment, BatchUnbindLightBarContentFragment.TAG);
                // The field is assigned before the asynchronous commit completes, so the calls
                // below act on the same instance.
                transaction.commitAllowingStateLoss();
            }
            Intent intent = getIntent();
            Bundle argument = intent == null ? null : intent.getExtras();
            // With no intent or no extras, the fragment keeps whatever arguments it already had;
            // otherwise the whole extras bundle becomes its arguments.
            if (argument != null) {
                contentFragment.setArguments(argument);
            }
            // Scan mode is set on every path, whether the fragment is new or reused.
            contentFragment.setPdaScanMode(true);
        }
    }

    public static Object ipc$super(BatchUnbindLightBarPdaActivity activity, String methodSignature, Object... args)
            throws InstantReloadException {
        // Only one signature hash is recognised; it routes to super$onCreateProcess with args[0]
        // cast to Bundle, and anything else throws.
        if (methodSignature.hashCode() != -260928455) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodSignature, Integer.valueOf(methodSignature.hashCode()),
                    "com/jaldedor/android/operate/pda/ui/BatchUnbindLightBarPdaActivity"));
        }
        activity.super$onCreateProcess((Bundle) args[0]);
        return null;
    }

    @Override
    public String getPageCode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("43881515", new Object[]{this}) : "batchUnbindLightBar";
    }

    /**
     * Bridge that lets the static ipc$super run the superclass onCreateProcess for the given
     * activity.
     */
    private void super$onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
    }
}
