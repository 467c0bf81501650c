/*
 * Shows a centered confirm-or-cancel dialog and reports the user's choice to an
 * OptionDialogListener. The nested Builder supplies the title, the message and the two button
 * labels. Builder.build copies its four strings into a new fragment's fields, and onCreateView
 * reads them later: it hides the title when the title is empty and keeps the layout's own text for
 * any other empty string. onStart sizes the window and turns off cancelling by the back key and by
 * touches outside, so the user can close the dialog only with its two buttons. Each button
 * notifies the listener and then dismisses. Each method forwards to a static $ipChange when it is
 * set.
 */
package com.jaldedor.android.iot.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.iot.R;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

public class IotOptionDialogFragment extends XNDialogFragment {

    public static transient volatile IpChange $ipChange;

    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mConfirmTv;
    private TextView mCancelTv;

    /**
     * These four fields are filled only by Builder.build. When the fragment is created directly
     * they stay null, the title is hidden and the layout's default texts stay.
     */
    private String mTitleText;
    private String mContentText;
    private String mConfirmText;
    private String mCancelText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if($ipChange != null && $ipChange instanceof IpChange) {
            return (View) $ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        View rootView = inflater.inflate(R.layout.iot_option_dialog_fragment_layout,container);

        mTitleTv = rootView.findViewById(R.id.tv_title);
        mContentTv = rootView.findViewById(R.id.tv_content);
        mConfirmTv = rootView.findViewById(R.id.tv_confirm);
        mCancelTv = rootView.findViewById(R.id.tv_cancel);

        // The title is set to GONE rather than left blank, so it takes no space. For the message
        // and the labels, an empty value keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(mTitleText)) {
            mTitleTv.setText(mTitleText);
        } else {
            mTitleTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mContentText)) {
            mContentTv.setText(mContentText);
        }

        if (!TextUtils.isEmpty(mConfirmText)) {
            mConfirmTv.setText(mConfirmText);
        }

        if (!TextUtils.isEmpty(mCancelText)) {
            mCancelTv.setText(mCancelText);
        }

        // The anonymous handler has its own $ipChange field, separate from the fragment's.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction<View>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("9501e36a", new Object[]{this, v});
                    return;
                }
                // Confirm calls onConfirm and cancel calls onCancel, which does nothing unless the
                // listener overrides it. With no listener set, either button still closes the
                // dialog.
                if (v == mConfirmTv) {
                    if (mListener != null) {
                        mListener.onConfirm();
                    }
                } else if (v == mCancelTv) {
                    if (mListener != null) {
                        mListener.onCancel();
                    }
                }
                // Runs for every click this handler receives, after any callback.
                dismiss();
            }
        },mConfirmTv,mCancelTv);
        return rootView;
    }

    @Override
    public void onStart() {
        if($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }
        super.onStart();
        Window window = getDialog().getWindow();
        // Both cancel paths are off, so the back key and taps outside leave the dialog open.
        // onCancel is therefore reached only through the cancel button.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // The width is 265 dp turned into pixels by XNSizeUtil. The height wraps the content,
            // and the transparent background leaves only the layout's own drawing visible.
            layoutParams.width = XNSizeUtil.getFitPxFromDp(265);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Set by setListener and may be null. It is read only when a button is tapped.
     */
    private OptionDialogListener mListener;

    public void setListener(OptionDialogListener listener) {
        if($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("49a0872f", new Object[]{this, listener});
            return;
        }
        this.mListener = listener;
    }

    public static Object ipc$super(IotOptionDialogFragment fragment, String s, Object... os)
            throws InstantReloadException {
        // Only the name whose hash equals this constant is handled, by running the base onStart.
        // Any other name throws, with the name and its hash in the message.
        if (s.hashCode() != 2133689546) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/iot/widget/IotOptionDialogFragment"));
        }
        fragment.super$onStart();
        return null;
    }

    /**
     * onCancel has an empty default body, so an implementation needs to supply only onConfirm.
     */
    public interface OptionDialogListener {
        /**
         * 用户确认
         */
        void onConfirm();

        /**
         * 用户取消
         */
        default void onCancel() {

        }
    }

    /**
     * Collects the four strings through chained setters, each of which returns the same builder.
     * Values left unset stay null.
     */
    public static class Builder {

        public static transient volatile IpChange $ipChange;

        private String title;

        private String content;

        private String confirmText;

        private String cancelText;

        public Builder setTitle(String title) {
            if($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("3b92ef54", new Object[]{this, title});
            }
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            if($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("f37f5cd5", new Object[]{this, content});
            }
            this.content = content;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            if($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("ab6bca56", new Object[]{this, confirmText});
            }
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            if($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("635837d7", new Object[]{this, cancelText});
            }
            this.cancelText = cancelText;
            return this;
        }

        public IotOptionDialogFragment build() {
            if($ipChange != null && $ipChange instanceof IpChange) {
                return (IotOptionDialogFragment) $ipChange.ipc$dispatch("3bfb1701", new Object[]{this});
            }
            // Each call creates a new fragment that holds the builder's current values. Later
            // setter calls do not change fragments that were already built.
            IotOptionDialogFragment fragment = new IotOptionDialogFragment();
            fragment.mTitleText = title;
            fragment.mContentText = content;
            fragment.mConfirmText = confirmText;
            fragment.mCancelText = cancelText;
            return fragment;
        }
    }

    /**
     * Lets the static ipc$super reach XNDialogFragment.onStart, because a static method cannot use
     * a super call itself.
     */
    private void super$onStart() {
        super.onStart();
    }
}
