/*
 * Hosts the PDA batch-notification scan screen. It shows one BatchMessageFragment in its container
 * and forwards scanned barcodes and returned send parameters to that fragment. refreshScanPage
 * sets the title and attaches or reuses the fragment through initData; it also hides the scan
 * counter and phone switch. onScanSubmit and onActivityResult rely on the fragment field set there
 * and do nothing while it is null. Each method first checks the static $ipChange and, when it is
 * set, hands the call and its arguments to ipc$dispatch instead of running its own body; ipc$super
 * lets that dispatcher reach the superclass onActivityResult.
 */
package com.jaldedor.android.operate.pda.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.fragment.BatchMessageFragment;
import com.jaldedor.android.router.internal.PageMeta;

/**
 * @description：pda-批量通知
 */

@PageMeta(desc = "PDA批量通知扫描页")
@Route(path = "/operate/PDABatchMessage")
public class BatchMessagePdaActivity extends BasePdaActivity implements MvpView {
    /**
     * When non-null, every method below delegates to it. Being static, one value covers all
     * instances of this activity, and volatile makes a newly assigned value visible to all
     * threads.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Set only by initData, so it stays null until refreshScanPage has run once.
     */
    private BatchMessageFragment batchMessageFragment;

    @Override
    public int getContentLayoutRes() {
        IpChange ipChange = $ipChange;
        // The instanceof test also serves as the null check, so a null $ipChange falls through to
        // the local body.
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("56c6c5b", new Object[]{this})).intValue();
        }
        // The layout must contain R.id.container, because initData adds the fragment into that
        // view.
        return R.layout.activity_container;
    }

    @Override
    public void refreshScanPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        showCenterTitle("批量通知");
        // initData runs on every refresh, but it reuses an existing fragment, so repeated
        // refreshes never stack copies.
        initData();
        hideScanNumber();
        ViewUtils.showHideView(getPhoneSwitch(), false);
    }

    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3a97c48", new Object[]{this});
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Looking up by tag first picks up a fragment the FragmentManager restored after
            // recreation, so a second copy is not added on top of it.
            Fragment fragment = fragmentManager.findFragmentByTag("BatchMessageFragment");
            if (fragment instanceof BatchMessageFragment) {
                this.batchMessageFragment = (BatchMessageFragment) fragment;
            }
            if (this.batchMessageFragment == null) {
                this.batchMessageFragment = new BatchMessageFragment();
                transaction.add(R.id.container, this.batchMessageFragment, "BatchMessageFragment");
                // The commit is asynchronous, but the field is already assigned, so setPdaScanMode
                // below can be called on it right away; commitAllowingStateLoss lets the add
                // proceed even after state was saved.
                transaction.commitAllowingStateLoss();
            }
            // Scan mode is applied to both a freshly created and a reused fragment.
            this.batchMessageFragment.setPdaScanMode(true);
        }
    }

    @Override
    public void onScanSubmit(String barCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, barCode});
        } else if (this.batchMessageFragment != null) {
            // Barcodes that arrive before the fragment exists are dropped.
            this.batchMessageFragment.onGetBarCode(barCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4af7346f", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 9 carries the send parameters.
        if (resultCode == RESULT_OK && requestCode == 9) {
            // A missing extra yields null, which is handed to the fragment unchanged.
            MessageSendFinalParams messageFinalParams = (MessageSendFinalParams) data.getSerializableExtra("messageFinalParams");
            if (this.batchMessageFragment != null) {
                this.batchMessageFragment.handleBatchSendSMS(messageFinalParams);
            }
        }
    }

    /**
     * The entry point the dispatcher uses to invoke the superclass version of an overridden method
     * on a given instance, chosen by the signature string.
     */
    public static Object ipc$super(BatchMessagePdaActivity activity, String methodSignature, Object... args)
            throws InstantReloadException {
        // Only one signature hash is accepted; any other signature throws, with the signature, its
        // hash and this class path in the message.
        if (methodSignature.hashCode() != 1257714799) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/jaldedor/android/operate/pda/ui/BatchMessagePdaActivity"));
        }
        activity.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), (Intent) args[2]);
        return null;
    }

    @Override
    public String getPageCode() {
        IpChange ipChange = $ipChange;
        // Without a dispatcher, the page code is the fixed string for this screen.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("43881515", new Object[]{this}) : "batchMessageScan";
    }

    /**
     * A private bridge is needed because ipc$super is static and cannot call super directly on the
     * instance it receives.
     */
    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
