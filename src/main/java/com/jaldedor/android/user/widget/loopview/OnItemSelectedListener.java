/*
 * Single callback receiving the index a LoopView reports as selected.
 */
package com.jaldedor.android.user.widget.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
