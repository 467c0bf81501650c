/*
 * Minimal message dialog with one confirm button, built through the nested builder. onCreateView
 * fills in the content and button text, keeping the layout's own text for empty values, and the
 * button just dismisses. onStart swallows the back key and sizes the window as a centered 265 dp
 * box on a transparent background.
 */
package com.jaldedor.android.bluetooth.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.bluetooth.R;

public class PrinterSimpleDialog extends DialogFragment {

    /**
     * Set directly by the builder before showing; null or empty keeps the layout's default text.
     */
    private String mConfirmStr;
    private String mContentStr;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.bt_simplae_dialog_layout, container);
        final TextView contentTv = rootView.findViewById(R.id.tv_content);
        final TextView comfirnBtn = rootView.findViewById(R.id.btn_comfirm);

        // The only action of the button is to close the dialog.
        RxViewUtil.setOnClickListener(v -> dismiss(), comfirnBtn);
        if (!TextUtils.isEmpty(mContentStr)) {
            contentTv.setText(mContentStr);
        }
        if (!TextUtils.isEmpty(mConfirmStr)) {
            comfirnBtn.setText(mConfirmStr);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window = getDialog().getWindow();
        // Returning true for the back key consumes it, so back does not close the dialog even
        // though it is marked cancelable; other keys are not consumed.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        getDialog().setCancelable(true);
        // The window can be null, in which case the default size and background stay.
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            final WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // 265 dp converted to pixels through XNSizeUtil; the height follows the content.
            params.width = XNSizeUtil.getFitPxFromDp(265.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * Collects the two texts and copies them into a new dialog on each build call.
     */
    public static class Bulider {

        private String content;
        private String confirmText;

        public Bulider setContent(String content) {
            this.content = content;
            return this;
        }

        public Bulider setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        /**
         * Each call returns a separate dialog instance with the values held at that moment.
         */
        public PrinterSimpleDialog build() {
            PrinterSimpleDialog printerSimpleDialog = new PrinterSimpleDialog();
            printerSimpleDialog.mContentStr = this.content;
            printerSimpleDialog.mConfirmStr = this.confirmText;
            return printerSimpleDialog;
        }
    }
}
