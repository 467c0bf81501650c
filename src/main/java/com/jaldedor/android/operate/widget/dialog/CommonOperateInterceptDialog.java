/*
 * Shows a dialog anchored to the bottom of the screen with a title, body text, two hints and two
 * buttons, and reports the user's choice through an IncrementCallback. Text and background are set
 * beforehand, either through the setters or through the nested builder, which copies its values
 * straight into a new instance. onCreateView inflates the layout and binds those values once, and
 * onStart then configures the window. The pass button triggers onIncrease, the cancel button
 * triggers onDecrease, and releasing the back key triggers onReset.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.widget.dialog.view.IncrementCallback;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

public class CommonOperateInterceptDialog extends XNDialogFragment {

    /**
     * Simple class name, which callers can use as a fragment tag.
     */
    public static final String TAG = CommonOperateInterceptDialog.class.getSimpleName();

    private TextView mTitle;
    private TextView mContent;
    private TextView mHintFirst;
    private TextView mHintSecond;
    private TextView mTvCancel;
    private TextView mTvPass;

    private View mBackGround;

    /**
     * Display values are read only by bindData, so they must be set before the view is created;
     * changing them afterwards does not update a dialog already on screen.
     */
    private CharSequence windowTitle;
    private CharSequence content;
    private CharSequence hintFirst;
    private CharSequence hintSecond;

    private CharSequence passStr;
    private CharSequence cancelStr;

    /**
     * Drawable resource for the background of the tag_level view, applied in bindData unless it
     * equals 1.
     */
    private int backgroundResourse;
    /**
     * Public and nullable; every use checks for null, so a dialog without a callback just
     * dismisses on button clicks and does nothing extra on back.
     */
    public IncrementCallback mIncrementCallback;

    public void setWindowTitle(CharSequence windowTitle) {
        this.windowTitle = windowTitle;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setHintFirst(CharSequence hintFirst) {
        this.hintFirst = hintFirst;
    }

    public void setHintSecond(CharSequence hintSecond) {
        this.hintSecond = hintSecond;
    }

    public void setPassStr(CharSequence passStr) {
        this.passStr = passStr;
    }

    public void setCancelStr(CharSequence cancelStr) {
        this.cancelStr = cancelStr;
    }

    public void setBackgroundResourse(int backgroundResourse) {
        this.backgroundResourse = backgroundResourse;
    }

    /**
     * For a String argument Java picks these overloads over the CharSequence versions, but both
     * store into the same field.
     */
    public void setPassStr(String passStr) {
        this.passStr = passStr;
    }

    public void setCancelStr(String cancelStr) {
        this.cancelStr = cancelStr;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the XML root are dropped; the window
        // attributes set in initDialogParams decide the dialog's size.
        View view = inflater.inflate(R.layout.dialog_intercept_common_layout, null);
        mTitle = view.findViewById(R.id.tv_title);
        mContent = view.findViewById(R.id.tv_content);
        mHintFirst = view.findViewById(R.id.tv_hint_first);
        mHintSecond = view.findViewById(R.id.tv_hint_second);
        mBackGround = view.findViewById(R.id.tag_level);
        mTvPass = view.findViewById(R.id.tv_pass);
        mTvCancel = view.findViewById(R.id.tv_intercept);
        // Binding runs only after every view is found, because bindData dereferences each of them.
        bindData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied here rather than in onCreateView because the dialog's window
        // exists by onStart; they are reapplied on every start.
        initDialogParams();
    }

    private void initDialogParams() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Touches outside do not close the dialog, but the back key still can, because the key
            // listener below returns false.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
                // Only the release of the back key counts, so one press triggers onReset once
                // rather than for both the down and up events.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (mIncrementCallback != null){
                        mIncrementCallback.onReset();
                    }
                }
                // Returning false leaves the key to default handling, so back still cancels the
                // dialog after onReset has run.
                return false;
            });
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window lets the layout's own background show; with MATCH_PARENT
                // width and WRAP_CONTENT height, the dialog spans the screen width and is only as
                // tall as its content.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
                window.setWindowAnimations(com.jaldedor.android.common.R.style.DialogBottomAnimation);
            }
        }
    }

    /**
     * Each text view is shown only for a non-empty value and set to GONE for null or empty, so a
     * dialog built with only content and passStr shows just the body and one button.
     */
    private void bindData() {
        if (!TextUtils.isEmpty(windowTitle)) {
            mTitle.setText(windowTitle);
            mTitle.setVisibility(View.VISIBLE);
        }
        else {
            mTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            mContent.setVisibility(View.VISIBLE);
            mContent.setText(content);
        }
        else {
            mContent.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(hintFirst)) {
            mHintFirst.setText(hintFirst);
            mHintFirst.setVisibility(View.VISIBLE);
        }
        else {
            mHintFirst.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(hintSecond)) {
            mHintSecond.setText(hintSecond);
            mHintSecond.setVisibility(View.VISIBLE);
        }
        else {
            mHintSecond.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(passStr)) {
            mTvPass.setText(passStr);
            mTvPass.setVisibility(View.VISIBLE);
        }
        else {
            mTvPass.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancelStr)) {
            mTvCancel.setText(cancelStr);
            mTvCancel.setVisibility(View.VISIBLE);
        }
        else {
            mTvCancel.setVisibility(View.GONE);
        }
        // A value of 1 leaves the background as inflated; any other value, including the default 0
        // when none was set, is passed to setBackgroundResource.
        if (backgroundResourse != 1){
            mBackGround.setBackgroundResource(backgroundResourse);
        }

        // Both buttons dismiss first and then notify, so the callback runs while the dialog is
        // already being removed.
        mTvPass.setOnClickListener(view -> {
            dismiss();
            if (mIncrementCallback != null){
                mIncrementCallback.onIncrease();
            }
        });
        // The cancel button is the view with id tv_intercept, and it reports onDecrease.
        mTvCancel.setOnClickListener(view -> {
            dismiss();
            if (mIncrementCallback != null){
                mIncrementCallback.onDecrease();
            }
        });
    }

    public void setIncrementCallback(IncrementCallback IncrementCallback) {
        this.mIncrementCallback = IncrementCallback;
    }

    /**
     * Collects the same display values and writes them straight into a new dialog's fields in
     * build; the callback is not part of it and must be set on the result with
     * setIncrementCallback.
     */
    public static final class CommonOperateIntercepDialogBuilder {
        private CharSequence windowTitle;
        private CharSequence content;
        private CharSequence hintFirst;
        private CharSequence hintSecond;
        private CharSequence passStr;
        private CharSequence cancelStr;
        private int backgroundResource;

        public CommonOperateIntercepDialogBuilder windowTitle(CharSequence windowTitle) {
            this.windowTitle = windowTitle;
            return this;
        }

        public CommonOperateIntercepDialogBuilder passStr(CharSequence passStr) {
            this.passStr = passStr;
            return this;
        }

        public CommonOperateIntercepDialogBuilder cancelStr(CharSequence cancelStr) {
            this.cancelStr = cancelStr;
            return this;
        }

        public CommonOperateIntercepDialogBuilder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public CommonOperateIntercepDialogBuilder hintFirst(CharSequence hintFirst) {
            this.hintFirst = hintFirst;
            return this;
        }

        public CommonOperateIntercepDialogBuilder hintSecond(CharSequence hintSecond) {
            this.hintSecond = hintSecond;
            return this;
        }

        public CommonOperateIntercepDialogBuilder backgroundResource(int backgroundResource) {
            this.backgroundResource = backgroundResource;
            return this;
        }

        /**
         * Each call returns a fresh dialog, so one builder can produce several dialogs with the
         * same values.
         */
        public CommonOperateInterceptDialog build() {
            CommonOperateInterceptDialog operateInterceptDialog = new CommonOperateInterceptDialog();
            operateInterceptDialog.windowTitle = windowTitle;
            operateInterceptDialog.passStr = passStr;
            operateInterceptDialog.cancelStr = cancelStr;
            operateInterceptDialog.content = content;
            operateInterceptDialog.hintFirst = hintFirst;
            operateInterceptDialog.hintSecond = hintSecond;
            operateInterceptDialog.backgroundResourse = backgroundResource;
            return operateInterceptDialog;
        }
    }
}
