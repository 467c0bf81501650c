/*
 * Finds a view's vertical offset inside one of its ancestors by adding layout tops along the
 * parent chain.
 */
package com.jaldedor.android.common.util;

import android.view.View;
import android.view.ViewParent;

import com.android.alibaba.ip.runtime.IpChange;

public class MeasureUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Adds getTop() of child and of each ancestor below container. Example: a child at top 12
     * inside a group at top 40, whose parent is container, gives 12 + 40 = 52. getTop is the
     * layout position within the parent, so scroll and translation are not counted.
     */
    public static int measureTop(View child, View container) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return ((Number)ipChange.ipc$dispatch("92ae3451",
                                                  new Object[] { child,
                                                                 container })).intValue();
        if (child == container) {
            return 0;
        }
        int top = 0;
        while (null != child) {
            top += child.getTop();
            ViewParent parent = child.getParent();
            if (parent == container) {
                return top;
            }
            if (!(parent instanceof View)) {
                break;
            }
            child = (View) parent;
        }
        // Reached when the chain hits a non-View parent before container. A null child also ends
        // here, unless container is null as well, in which case the equality check above returns
        // 0.
        throw new RuntimeException("child does not belong to parent");
    }
}
