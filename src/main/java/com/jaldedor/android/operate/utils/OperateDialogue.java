/*
 * Adds a dialog fragment, either the pick-code fragment or the inventory pick-code dialog, to the
 * caller's FragmentManager at most once per tag. Each method goes through the same steps. It
 * forwards to the hook when one is set, returns early on a null manager or saved state, and looks
 * up an existing fragment by tag. Only when none is found does it build a new one, commit it
 * allowing state loss, and then attach the listener. Both pick-code methods use
 * CollectPickCodeFragment.TAG, so while one's fragment is present, calls to either method add
 * nothing.
 */
package com.jaldedor.android.operate.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.operate.fragment.CollectPickCodeFragment;
import com.jaldedor.android.operate.inventory.model.InventoryPickModel;
import com.jaldedor.android.operate.inventory.widget.InventoryPickCodeDialog;
import com.jaldedor.android.operate.model.PickupModel;

public class OperateDialogue {
    // Hot-patch hook; when set, calls are forwarded to it.
    public static transient volatile IpChange $ipChange;

    /**
     * Shows the pick-code fragment built from model and isDark. A repeated call while a fragment
     * with this tag is present changes nothing, not even the listener.
     */
    public static void showPickCodeFragment(PickupModel model, boolean isDark, FragmentManager fragmentManager, CollectPickCodeFragment.OnBackListener listener) {
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so forwarding happens only when a hook is installed; the
        // primitive flag is boxed to fit the Object array.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3607e0b5", new Object[]{model, new Boolean(isDark), fragmentManager, listener});
            return;
        }

        if (fragmentManager == null) {
            return;
        }

        // Bails out once the manager has saved its instance state, so nothing is added after that
        // point even though the commit below would tolerate state loss.
        if (fragmentManager.isStateSaved()) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        CollectPickCodeFragment codeFragment = null;

        Fragment oldFragment = fragmentManager.findFragmentByTag(CollectPickCodeFragment.TAG);

        // A fragment of another type under the same tag counts as absent, and a new fragment is
        // added alongside it.
        if (oldFragment instanceof CollectPickCodeFragment) {
            codeFragment = (CollectPickCodeFragment) oldFragment;
        }

        if (codeFragment == null) {
            CollectPickCodeFragment.PickCodeFragmentBuilder builder = CollectPickCodeFragment.PickCodeFragmentBuilder.fragmentBuilder();

            builder.setListEmpty(isDark);
            builder.setPickupModel(model);
            codeFragment = builder.build();
            transaction.add(codeFragment, CollectPickCodeFragment.TAG);
            transaction.commitAllowingStateLoss();
            // commitAllowingStateLoss only schedules the transaction, so on the main thread the
            // listener is set before the fragment is actually attached.
            codeFragment.setOnListener(listener);
        }
    }

    /**
     * Same flow as showPickCodeFragment, but the builder also gets currentNodeCode and the
     * show-none flag, read from OrangeConfigHelper when the fragment is built.
     */
    public static void showNewPickCodeFragment(PickupModel model, boolean isDark, String currentNodeCode, FragmentManager fragmentManager, CollectPickCodeFragment.OnBackListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4e4a7fd9", new Object[]{model, new Boolean(isDark), currentNodeCode, fragmentManager, listener});
            return;
        }

        if (fragmentManager == null) {
            return;
        }

        if (fragmentManager.isStateSaved()) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        CollectPickCodeFragment codeFragment = null;

        Fragment oldFragment = fragmentManager.findFragmentByTag(CollectPickCodeFragment.TAG);

        if (oldFragment instanceof CollectPickCodeFragment) {
            codeFragment = (CollectPickCodeFragment) oldFragment;
        }

        if (codeFragment == null) {
            CollectPickCodeFragment.PickCodeFragmentBuilder builder = CollectPickCodeFragment.PickCodeFragmentBuilder.fragmentBuilder();

            builder.setListEmpty(isDark);
            builder.setPickupModel(model);
            builder.setShowNoneMode(OrangeConfigHelper.isPickCodeNoneShow());
            builder.setCurrentNodeCode(currentNodeCode);
            codeFragment = builder.build();
            transaction.add(codeFragment, CollectPickCodeFragment.TAG);
            transaction.commitAllowingStateLoss();
            codeFragment.setOnListener(listener);
        }
    }
    /**
     * Same add-once flow for InventoryPickCodeDialog. The literal tag is used in both the lookup
     * and the add, and the two must stay identical.
     */
    public static void showInventoryPickCodeFragment(InventoryPickModel model, FragmentManager fragmentManager, InventoryPickCodeDialog.IPickChooseListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9d1e078d", new Object[]{model, fragmentManager, listener});
            return;
        }

        if (fragmentManager == null) {
            return;
        }

        if (fragmentManager.isStateSaved()) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        InventoryPickCodeDialog codeFragment = null;

        Fragment oldFragment = fragmentManager.findFragmentByTag("InventoryPickCodeDialog");

        if (oldFragment instanceof InventoryPickCodeDialog) {
            codeFragment = (InventoryPickCodeDialog) oldFragment;
        }

        if (codeFragment == null) {
            InventoryPickCodeDialog.InventoryPickCodeBuilder builder = InventoryPickCodeDialog.InventoryPickCodeBuilder.fragmentBuilder();
            builder.setPickModel(model);
            codeFragment = builder.build();
            transaction.add(codeFragment, "InventoryPickCodeDialog");
            transaction.commitAllowingStateLoss();
            codeFragment.setPickChooseListener(listener);
        }
    }
}
