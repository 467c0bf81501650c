/*
 * Shows a modal progress dialog with a spinning wheel and two text lines, built through its
 * Builder. The Builder copies the content and prompt strings into private fields before display.
 * onCreateView inflates the layout and applies only non-empty strings, so null or empty ones leave
 * the layout's own text. onStart then locks the dialog against touch and key cancellation and
 * centers its window at a fixed width, so it stays on screen until code dismisses it. Hiding and
 * showing the fragment stops and restarts the wheel.
 */
package com.jaldedor.android.bluetooth.ui.dialog;

import android.content.DialogInterface;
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

import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.bluetooth.R;
import com.jaldedor.android.bluetooth.ui.widget.ProgressWheel;

public class PrinterUpdateProgressDialog extends DialogFragment {

    /**
     * Set only by Builder.build; null leaves the layout's default text.
     */
    private String mContentText;

    private String mPromptText;

    public ProgressWheel mProgressWheel;
    public TextView mContentTv;
    public TextView mPromptTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bt_layout_progress_dialog, container);
        mProgressWheel = v.findViewById(R.id.progressWheel);
        mContentTv = v.findViewById(R.id.dialog_textview);
        mPromptTv = v.findViewById(R.id.dialog_textview_1);
        // Skipped for null or empty text, which keeps whatever the layout defines.
        if (!TextUtils.isEmpty(mContentText)) {
            mContentTv.setText(mContentText);
        }
        if (!TextUtils.isEmpty(mPromptText)) {
            mPromptTv.setText(mPromptText);
        }
        return v;
    }

    /**
     * Ties the wheel animation to fragment visibility: hidden stops spinning, and shown calls spin
     * again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            mProgressWheel.stopSpinning();
        } else {
            mProgressWheel.spin();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Together with the key listener below, this leaves a dismiss call from code as the only
        // way to close the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // getWindow may return null, and the layout changes are skipped in that case.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // Width comes from 275 dp passed through XNSizeUtil; height wraps the content.
            layoutParams.width = XNSizeUtil.getFitPxFromDp(275F);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every key event, including Back, so no key can close the
                // dialog.
                return true;
            }
        });

    }

    /**
     * Fluent builder whose setters return this so calls chain; build copies the current values
     * into a new dialog.
     */
    public static class Builder {
        private String contentText;
        private String promptText;

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setPromptText(String promptText) {
            this.promptText = promptText;
            return this;
        }

        public PrinterUpdateProgressDialog build() {
            PrinterUpdateProgressDialog dialog = new PrinterUpdateProgressDialog();
            dialog.mContentText = contentText;
            dialog.mPromptText = promptText;
            return dialog;
        }
    }

}
