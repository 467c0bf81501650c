/*
 * Builds a configurable confirm dialog with a title, content, a list of extra text lines and OK
 * and Cancel buttons. The Builder creates one fragment up front, and each of its setters writes
 * straight into that fragment's private fields. build returns the same instance, so every value
 * must be set before the dialog is shown. onCreateDialog reads those fields once, adds one
 * TextView per stored line and applies only the styling values that were set. Clicks on both
 * buttons go through one shared listener to the OnButtonConfig, which also supplies the button
 * labels.
 */
package com.jaldedor.android.sms.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.sms.R;

import java.util.ArrayList;
import java.util.List;

public class SMSDialogFragment extends DialogFragment {

    private LinearLayout mPlaceholderContainer;
    private Button mOkBtn;
    private Button mCancelBtn;
    private TextView mTitleView;
    private TextView mContentView;

    private String mTitle;
    /**
     * Styling values are boxed Integers so that null can mean "not set, keep the layout's value".
     */
    private Integer mTitleColor;
    private Integer mTitleSize;
    private String mContent;
    private Integer mContentColor;
    private Integer mContentSize;
    private Integer mContentGravity;

    private List<CharSequence> mPlaceholders;

    private OnButtonConfig mOnButtonConfig;

    /**
     * The list exists before any Builder call, so addPlaceholder can append to it at once.
     */
    public SMSDialogFragment() {
        if (mPlaceholders == null) {
            mPlaceholders = new ArrayList<>();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated with a null parent because the dialog has no container until
        // setContentView attaches it.
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        View dialogView = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_sms_xn_preview_dialog, null);
        dialog.setContentView(dialogView);

        mPlaceholderContainer = dialogView.findViewById(R.id.ll_placeholder_container);
        // Lines are added in insertion order, one TextView each; with none added, the container
        // stays empty.
        for (CharSequence placeholder : mPlaceholders) {
            TextView placeholderView = buildPlaceholderTextView();
            placeholderView.setText(placeholder);
            mPlaceholderContainer.addView(placeholderView);
        }
        mOkBtn = dialogView.findViewById(R.id.b_ok);
        mCancelBtn = dialogView.findViewById(R.id.b_cancel);
        mCancelBtn.setOnClickListener(mOnClickListener);
        mOkBtn.setOnClickListener(mOnClickListener);
        // A label from the config replaces the layout's text only when StringUtils.isBlank rejects
        // it; with no config both buttons keep their layout text.
        if (mOnButtonConfig != null) {
            if (!StringUtils.isBlank(mOnButtonConfig.getCancelText()))
                mCancelBtn.setText(mOnButtonConfig.getCancelText());
            if (!StringUtils.isBlank(mOnButtonConfig.getOkText()))
                mOkBtn.setText(mOnButtonConfig.getOkText());
        }

        mTitleView = dialogView.findViewById(R.id.tv_sms_title);
        mContentView = dialogView.findViewById(R.id.tv_sms_content);

        // mTitle is still null if setTitle was never given non-empty text, and TextView shows null
        // as empty text.
        mTitleView.setText(mTitle);
        setTextViewColor(mTitleView, mTitleColor);
        setTextViewSize(mTitleView, mTitleSize);

        mContentView.setText(mContent);
        setTextViewColor(mContentView, mContentColor);
        setTextViewSize(mContentView, mContentSize);
        setTextViewGravity(mContentView, mContentGravity);


        dialog.getWindow().setWindowAnimations(R.style.CustomDialogFastFade);
        // A BitmapDrawable with no bitmap draws nothing, which leaves the window background
        // see-through.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

        return dialog;
    }

    private void setTextViewColor(TextView textView, Integer color) {
        if (textView != null && color != null) {
            textView.setTextColor(color);
        }
    }

    private void setTextViewSize(TextView textView, Integer size) {
        if (textView != null && size != null) {
            // The int is taken as scaled sp, so a size of 18 behaves like 18sp, not 18 pixels.
            textView.setTextSize(size);
        }
    }

    private void setTextViewGravity(TextView textView, Integer gravity) {
        if (textView != null && gravity != null) {
            textView.setGravity(gravity);
        }
    }

    /**
     * Null or zero-length sequences are dropped, so no blank rows are created.
     */
    private void addPlaceholder(CharSequence sequence) {
        if (sequence != null && sequence.length() > 0) {
            mPlaceholders.add(sequence);
        }
    }

    private void setTitle(String title) {
        // An empty or null title is ignored, so it never clears a title set earlier.
        if (!TextUtils.isEmpty(title)) {
            mTitle = title;
        }
    }

    private void setTitleColor(int titleColor) {
        // Boxing the int makes the field non-null, which marks the colour as set for
        // setTextViewColor.
        this.mTitleColor = titleColor;
    }

    private void setTitleSize(int titleSize) {
        this.mTitleSize = titleSize;
    }

    private void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            mContent = content;
        }
    }

    private void setContentColor(int contentColor) {
        this.mContentColor = contentColor;
    }

    private void setContentSize(int contentSize) {
        this.mContentSize = contentSize;
    }

    private void setContentGravity(int contentGravity) {
        this.mContentGravity = contentGravity;
    }

    /**
     * Each line gets a fixed 20sp black style and full width, whatever the title and content
     * styling is.
     */
    private TextView buildPlaceholderTextView() {
        TextView textView = new TextView(getActivity());
        textView.setTextSize(20);
        textView.setTextColor(Color.BLACK);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return textView;
    }

    /**
     * Without a config, clicks do nothing and the dialog stays open; with one, the matching
     * callback runs and then the dialog is dismissed for either button.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (mOnButtonConfig != null) {
                if (R.id.b_ok == view.getId()) {
                    mOnButtonConfig.onOkClick();
                } else if (R.id.b_cancel == view.getId()) {
                    mOnButtonConfig.onCancelClick();
                }
                dismiss();
            }
        }
    };

    /**
     * Private and reached only through Builder, so the config can only be set before build.
     */
    private void setOnButtonClickListener(OnButtonConfig onButtonConfig) {
        mOnButtonConfig = onButtonConfig;
    }

    /**
     * Supplies both button labels and receives the click for each button; a blank label keeps the
     * layout's default text.
     */
    public interface OnButtonConfig {
        String getOkText();

        String getCancelText();

        void onOkClick();

        void onCancelClick();
    }

    /**
     * Setters apply at once to the fragment made in the constructor rather than being collected
     * until build.
     */
    public static class Builder {
        private SMSDialogFragment fragment;

        public Builder() {
            fragment = new SMSDialogFragment();
        }

        public Builder setTitle(String title) {
            fragment.setTitle(title);
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            fragment.setTitleColor(titleColor);
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            fragment.setTitleSize(titleSize);
            return this;
        }

        public Builder setContent(String content) {
            fragment.setContent(content);
            return this;
        }

        public Builder setContentColor(int contentColor) {
            fragment.setContentColor(contentColor);
            return this;
        }

        public Builder setContentSize(int contentSize) {
            fragment.setContentSize(contentSize);
            return this;
        }

        public Builder setContentGravity(int contentGravity) {
            fragment.setContentGravity(contentGravity);
            return this;
        }

        public Builder addPlaceholder(CharSequence sequence) {
            fragment.addPlaceholder(sequence);
            return this;
        }

        public Builder setOnButtonClickListener(OnButtonConfig config) {
            fragment.setOnButtonClickListener(config);
            return this;
        }

        /**
         * Calling build more than once returns the same fragment, not a fresh copy.
         */
        public SMSDialogFragment build() {
            return fragment;
        }
    }
}
