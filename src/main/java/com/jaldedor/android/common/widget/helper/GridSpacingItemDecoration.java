/*
 * Gives each RecyclerView item in a grid equal-share offsets, so columns are separated by spacing
 * and can optionally be framed by it at the outer edges. getItemOffsets derives the column from
 * the adapter position, which assumes every item takes one span and rows fill left to right. It
 * splits spacing between neighbouring items so that every column loses the same total width.
 */
package com.jaldedor.android.common.widget.helper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public static transient volatile IpChange $ipChange;
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override // android.support.v7.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b4b6efc6", new Object[]{this, outRect, view, parent, state});
            return;
        }

        int position = parent.getChildAdapterPosition(view);
        // item position
        int column = position % spanCount;
        // item column

        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: columns get left/right offsets of 30/10,
            // 20/20 and 10/30. Every gap and both outer edges are 30, and each item gives up 40.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first row gets top spacing. Every row gets bottom spacing, so vertical gaps
            // equal spacing.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Example with spanCount 3 and spacing 30: columns get left/right offsets of 0/20,
            // 10/10 and 20/0. Inner gaps are 30, the edges are 0, and each item gives up 20.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Rows after the first get top spacing, so the first row sits flush with the top.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }

    /**
     * Always throws InstantReloadException, naming the requested method and its hash code.
     */
    public static Object ipc$super(GridSpacingItemDecoration decoration, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/jaldedor/android/common/widget/helper/GridSpacingItemDecoration"));
    }
}
