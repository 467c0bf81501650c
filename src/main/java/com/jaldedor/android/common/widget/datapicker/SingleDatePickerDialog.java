/*
 * Shows a date picker as an overlay view inside a given FrameLayout instead of in a separate
 * window. The constructor inflates the overlay once and keeps it. show adds it to the container,
 * filling both axes, and dismiss or a tap on the overlay's root removes it again. Pick callbacks
 * are passed straight to the inner SingleDatePickerView.
 */
package com.jaldedor.android.common.widget.datapicker;

import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.R;

/**
 * 日期选择对话框
 */
public class SingleDatePickerDialog {

    /**
     * When set, each method below hands its call and arguments to ipc$dispatch under a fixed key
     * and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private View dialogView;

    private SingleDatePickerView pickerView;
    private final FrameLayout container;


    public SingleDatePickerDialog(FrameLayout container) {
        this.container = container;
        // Inflated with no parent so that show can attach it later with its own full-size layout
        // params.
        dialogView = LayoutInflater.from(container.getContext()).inflate(R.layout.dialog_date_picker_new, null);
        dialogView.setOnClickListener(this::onOutsideClick);
        pickerView = dialogView.findViewById(R.id.dialog_picker_view);
    }


    private void onOutsideClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9501e36a", new Object[]{this, view});
            return;
        }
        dismiss();
    }

    public void setPickListener(SingleDatePickerView.Listener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4e4f9293", new Object[]{this, listener});
            return;
        }
        pickerView.setPickListener(listener);
    }


    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        // Checking attachment first lets show be called again while visible without adding the
        // same view to the container twice.
        if (!ViewCompat.isAttachedToWindow(dialogView)) {
            container.addView(dialogView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
        } else if (ViewCompat.isAttachedToWindow(dialogView)) {
            container.removeView(dialogView);
        }
    }
}
