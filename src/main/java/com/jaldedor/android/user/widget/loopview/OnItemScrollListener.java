/*
 * Contract for receiving a LoopView's position, item count, scroll offset and, optionally, an
 * extra offset.
 */
package com.jaldedor.android.user.widget.loopview;

public interface OnItemScrollListener {
    void onItemScrolled(LoopView view, int position, int totalItems, int scrollY);
    void onItemScrolledWithOffset(LoopView view, int position, int totalItems, int scrollY, int offset);
}
