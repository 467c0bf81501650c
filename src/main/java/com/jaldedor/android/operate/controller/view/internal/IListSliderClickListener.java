/*
 * Row listener where only delete clicks must be handled; slide changes do nothing by default.
 */
package com.jaldedor.android.operate.controller.view.internal;

import android.view.View;

public interface IListSliderClickListener {
    default void onSlideChanged(View view, int i) {
    }

    void onDeleteBtnClick(View view, int i);
}
