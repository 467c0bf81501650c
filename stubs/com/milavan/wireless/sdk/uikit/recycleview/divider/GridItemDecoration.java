// Stand-in for the wireless UI kit's grid spacing: an outer edge and a spacing between cells.
package com.milavan.wireless.sdk.uikit.recycleview.divider;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int edge;
    private final int spacing;

    public GridItemDecoration(int edge, int spacing) {
        this.edge = edge;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int spanCount = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // each cell gets a share of the spacing so that all columns stay the same width
        outRect.left = edge + column * spacing / spanCount - column * edge * 2 / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount + (column + 1) * edge * 2 / spanCount - edge;
        outRect.top = position < spanCount ? edge : 0;
        outRect.bottom = spacing;
    }
}
