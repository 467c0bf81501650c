/*
 * Binds a ViewPager to a MagicIndicator by registering a page-change listener that passes every
 * scroll, selection and scroll-state event to the indicator with its arguments unchanged.
 * bindWithCallback does the same and then hands each event to an optional extra listener, so the
 * indicator always handles an event first. Each call adds a new listener without removing any
 * earlier one, so binding the same pair twice delivers every event twice. Whenever a $ipChange
 * hook is set, it takes the call over and the forwarding stops.
 */
package com.jaldedor.android.ui.widget.magicindicator;

import android.support.v4.view.ViewPager;

import com.android.alibaba.ip.runtime.IpChange;

public class ViewPagerHelper {
    public static transient volatile IpChange $ipChange;

    /**
     * viewPager is used at once, so it must be non-null. magicIndicator is only touched when an
     * event arrives, so a null indicator fails on the first page event instead.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("cff96f21", new Object[]{magicIndicator, viewPager});
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Each anonymous listener has its own hook field, separate from ViewPagerHelper's
            // static one.
            public static transient volatile IpChange $ipChange;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("f4c13b05", new Object[]{this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)});
                    return;
                }
                // As in ViewPager, position is the first page currently shown and positionOffset
                // is the fraction, from 0 up to but not including 1, scrolled toward the next
                // page.
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("184d6f33", new Object[]{this, new Integer(position)});
                    return;
                }
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("6581cc1e", new Object[]{this, new Integer(state)});
                    return;
                }
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * onPageChangeListener may be null, in which case this behaves like bind. The null check is
     * repeated on every event.
     */
    public static void bindWithCallback(final MagicIndicator magicIndicator, ViewPager viewPager, final ViewPager.OnPageChangeListener onPageChangeListener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("147ee7d4", new Object[]{magicIndicator, viewPager, onPageChangeListener});
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("f4c13b05", new Object[]{this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)});
                    return;
                }
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // The extra callback runs after the indicator has handled the same event.
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("184d6f33", new Object[]{this, new Integer(position)});
                    return;
                }
                // The selection order is the same: indicator first, then callback.
                magicIndicator.onPageSelected(position);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("6581cc1e", new Object[]{this, new Integer(state)});
                    return;
                }
                // Scroll-state changes follow the same order as the other two events.
                magicIndicator.onPageScrollStateChanged(state);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }
}
