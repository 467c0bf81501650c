/*
 * A ViewPager that ignores touch input. It never intercepts touches from its children and never
 * consumes touches itself, so the user cannot swipe between pages while child views still get
 * their events. Page changes therefore have to come from code, such as setCurrentItem. When the
 * $ipChange hook is set, both touch methods return whatever it yields instead.
 */
package com.jaldedor.android.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * @desc: 禁止滑动的ViewPager
 */

public class ForbidScrollViewPager extends ViewPager {
    public static transient volatile IpChange $ipChange;

    public ForbidScrollViewPager(Context context) {
        // Passes null attributes, so instances created in code use the ViewPager defaults.
        this(context, null);
    }

    public ForbidScrollViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Handles no method names and throws InstantReloadException for every name it is given.
     */
    public static Object ipc$super(ForbidScrollViewPager pager, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/common/widget/ForbidScrollViewPager"));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("e7b587fe", new Object[]{this, ev});
        }
        // Returning false lets touch events pass on to the child pages instead of being taken for
        // a swipe.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a9b14c3a", new Object[]{this, ev});
        }
        // Because the event is not consumed, the ViewPager's own drag handling never runs and
        // swipes do not change the page.
        return false;
    }
}
