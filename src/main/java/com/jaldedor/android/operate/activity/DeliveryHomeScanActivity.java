/*
 * Runs the home-delivery scan screen on top of the shared scan activity. At creation it sets a
 * centered title and turns one decoder option off. It supplies a DeliveryHomeFragment as the scan
 * fragment and keeps it, so exiting can ask that fragment for its back dialog. Every method first
 * checks the static $ipChange hook and, when one is installed, forwards the call to it and skips
 * its own body; ipc$super and super$onCreateProcess let that hook reach the superclass
 * onCreateProcess.
 */
package com.jaldedor.android.operate.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.operate.controller.DeliveryHomeController;
import com.jaldedor.android.operate.fragment.DeliveryHomeFragment;
import com.jaldedor.android.operate.fragment.ScanRelatedFragment;
import com.jaldedor.android.router.internal.PageMeta;

@Route(path = "/operate/deliveryHome")
@CreateController(DeliveryHomeController.class)
@PageMeta(desc = "送货上门扫描页")
public class DeliveryHomeScanActivity extends ScanRelatedActivity {

    /**
     * Static hook shared by all instances; while it is null each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Set only by createFragment, so it stays null until that runs; its presence decides what
     * onExitScan does.
     */
    private DeliveryHomeFragment homeFragment;

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("f0728c39",new Object[]{this,savedInstanceState});
            return;
        }
        super.onCreateProcess(savedInstanceState);
        showCenterTitle("送货上门");
        setDecoderOption(false);
    }

    @Override
    public ScanRelatedFragment createFragment(String curScan) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (ScanRelatedFragment) ipChange.ipc$dispatch("5cb5cc72",new Object[]{this,curScan});
        }
        // A new fragment is built on each call and replaces the stored reference, so onExitScan
        // acts on the latest one.
        homeFragment = new DeliveryHomeFragment();
        return homeFragment;
    }

    @Override
    public void onExitScan() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("57a83e9",new Object[]{this});
            return;
        }
        // With no fragment created yet there is no dialog to show, so the activity just closes.
        if (homeFragment == null) {
            finish();
            return;
        }
        homeFragment.showBackSelectDialog();
    }

    public static Object ipc$super(DeliveryHomeScanActivity activity, String methodName, Object... args)
            throws InstantReloadException {
        // Only one name is handled: any name whose hash code differs from the onCreateProcess
        // entry throws InstantReloadException naming the method, its hash and this class.
        if (methodName.hashCode() != -260928455) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/operate/activity/DeliveryHomeScanActivity"));
        }
        activity.super$onCreateProcess((Bundle) args[0]);
        return null;
    }

    @NonNull
    @Override
    public String getOperateCode() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (String) ipChange.ipc$dispatch("aff6e538",new Object[]{this});
        }
        return "送货上门扫描页";
    }

    private void super$onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
    }
}
