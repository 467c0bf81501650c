package org.chromium.base.dynamiclayoutinflator;

import android.view.View;
import android.view.ViewGroup;

import org.chromium.base.Logger2;

/**
 * Click listener that walks up the view tree looking for a delegate tag and logs the click name.
 */
final class DelegateClickListener implements View.OnClickListener {
    final ViewGroup root;
    final String clickName;
    DelegateClickListener(ViewGroup root, String clickName) {
        this.root = root;
        this.clickName = clickName;
    }

    /**
     * The walk starts at root, not at the clicked view. It stops at the first view whose parent is
     * not a ViewGroup, so that topmost view is never examined.
     */
    @Override
    public final void onClick(View v) {
        // Looks upwards for views tagged with a delegate; no delegate handles the click.
        for (View currentView = root; currentView != null && currentView.getParent() instanceof ViewGroup;
                currentView = (ViewGroup) currentView.getParent()) {
            if (currentView.getTag() != null && currentView.getTag() instanceof ViewDelegate) {
            }
        }
        // Every click reaches this line and logs, whatever the loop finds.
        Logger2.error("DynamicLayoutInflator", "Unable to find valid delegate for click named " + clickName, new Object[0]);
    }
}
