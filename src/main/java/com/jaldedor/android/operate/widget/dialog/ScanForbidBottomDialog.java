/*
 * Shows a bottom sheet with a bill number and two buttons that the user cannot cancel. It reuses
 * ScanErrorBottomDialog's listener interface for the button taps. Each tap calls the listener, if
 * one is set, and then dismisses; that is the way out, because createContentView turns cancelling
 * off. Like the error dialog, the sheet is transparent and does not dim the screen.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.ui.widget.dialog.XNBottomSheetDialog;

public class ScanForbidBottomDialog extends XNBottomSheetDialog {

    private TextView billNoText;
    private TextView passText;
    private TextView interceptText;
    private ScanErrorBottomDialog.IScanErrorClickListener clickListener;

    public ScanForbidBottomDialog(@NonNull Context context) {
        super(context);
    }

    public void setClickListener(ScanErrorBottomDialog.IScanErrorClickListener clickListener){
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public View createContentView(@NonNull Context context) {
        // Called while the content is built, so back press and outside touch do not close this
        // dialog unless setDismissible(true) is called later.
        setDismissible(false);
        View view = LayoutInflater.from(context).inflate(R.layout.scan_forbid_bottom_layout,null);
        billNoText = view.findViewById(R.id.tv_billno);
        passText = view.findViewById(R.id.tv_pass);
        interceptText = view.findViewById(R.id.tv_intercept);
        // The listener runs first and the dismiss follows.
        passText.setOnClickListener(this::onPassClicked);
        interceptText.setOnClickListener(this::onInterceptClicked);
        return view;
    }

    private void onPassClicked(View view) {
        if(clickListener != null){
            clickListener.onPass();
        }
        dismiss();
    }

    private void onInterceptClicked(View view) {
        if(clickListener != null){
            clickListener.onIntercept();
        }
        dismiss();
    }
    /**
     * 设置对话框是否可以取消
     *
     * @param value 可取消
     */
    public void setDismissible(boolean value){
        // Unlike ScanErrorBottomDialog, no field keeps this value; it only sets the two cancel
        // flags.
        setCancelable(value);
        setCanceledOnTouchOutside(value);
    }

    @Override
    public int getContentHeight() {
        // Returns 250 dp when BizPrefUtils.isA25() is true and 235 dp otherwise.
        if(BizPrefUtils.isA25())
            return (int)XNSizeUtil.dp2Pixel(250);
        else
            return (int)XNSizeUtil.dp2Pixel(235);
    }

    public void setBillNoText(String billNo){
        // Does nothing until createContentView has looked up billNoText.
        if(billNoText != null){
            billNoText.setText(billNo);
        }
    }

    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);

        Window window = getWindow();
        if (window != null) {
            // Zero dim keeps the screen behind fully visible; the sheet container's background is
            // cleared so only the inflated layout shows.
            window.setDimAmount(0f);
            View bottomSheet = window.findViewById(R.id.design_bottom_sheet);
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
    }
}
