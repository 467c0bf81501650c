/*
 * Tab strip that swallows key events: dispatchKeyEvent returns false without calling the TabLayout
 * version, so the tabs and their children never receive key events and the caller treats each
 * event as not handled.
 */
package com.jaldedor.android.operate.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * TabLayout that does not handle key events.
 */
public class FixedTabLayout extends TabLayout {
    public static volatile transient /* synthetic */ IpChange $ipChange;

    public FixedTabLayout(Context context) {
        super(context);
    }

    public FixedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Always throws InstantReloadException with the requested name and its hash code.
     */
    public static /* synthetic */ Object ipc$super(FixedTabLayout instance, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/widget/FixedTabLayout"));
    }

    /**
     * Skipping super keeps key presses away from the tabs even when one of them has focus; when
     * $ipChange is set, its result is returned instead.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("4a534d24", new Object[]{this, event});
        }
        return false;
    }
}
