/*
 * Shows a centered message dialog with an optional title, a message and one button that only
 * dismisses it. No listener is involved. The nested Builder stores the three strings, and build
 * copies them into a new fragment's fields, which onCreateView reads when it inflates the layout.
 * onStart runs the base onStart, then installs a key listener and sizes the window. Each method
 * forwards to the static $ipChange when it is set, and ipc$super lets that path reach the base
 * onStart.
 */
package com.jaldedor.android.iot.widget;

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

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.iot.R;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

public class IotSimpleDialogFragment extends XNDialogFragment {

    public static transient volatile IpChange $ipChange;

    /**
     * These three fields are filled only by Builder.build. When they are null, the title is hidden
     * and the layout's default texts stay.
     */
    private String mTitleText;
    private String mContentStr;
    private String mConfirmStr;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if($ipChange != null && $ipChange instanceof IpChange) {
            return (View) $ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        View rootView = inflater.inflate(R.layout.iot_simplae_dialog_fragment_layout,container);
        TextView titleTv = rootView.findViewById(R.id.tv_title);
        TextView contentTv = rootView.findViewById(R.id.tv_content);
        TextView confirmTv = rootView.findViewById(R.id.btn_confirm);
        // The button's only action is to dismiss. The lambda forwards the fragment and the clicked
        // view when $ipChange is set.
        RxViewUtil.setOnClickListener(v -> {
            if($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("99a9b4a5", new Object[]{this, v});
                return;
            }
            dismiss();
        },confirmTv);

        // The title is set to GONE when empty, so it takes no space. An empty message or button
        // label keeps the layout's own text.
        if(!TextUtils.isEmpty(mTitleText)){
            titleTv.setText(mTitleText);
        }else{
            titleTv.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(mContentStr)){
            contentTv.setText(mContentStr);
        }

        if(!TextUtils.isEmpty(mConfirmStr)){
            confirmTv.setText(mConfirmStr);
        }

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
        // Returning true for KEYCODE_BACK consumes the back key, so the back key never closes the
        // dialog even though the dialog is made cancelable below. Other keys return false and are
        // handled as usual. The forwarded call passes the dialog, the boxed key code and the
        // event.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if($ipChange != null && $ipChange instanceof IpChange) {
                return ((Boolean) $ipChange.ipc$dispatch("7436c31e", new Object[]{dialog, new Integer(keyCode), event})).booleanValue();
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        getDialog().setCancelable(true);

        // When the dialog has no window, sizing is skipped and the window keeps its defaults.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // The width is 265 dp turned into pixels by XNSizeUtil, the same as the option dialog.
            // The height wraps the content.
            layoutParams.width = XNSizeUtil.getFitPxFromDp(265);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    public static Object ipc$super(IotSimpleDialogFragment fragment, String s, Object... os)
            throws InstantReloadException {
        // Only the name whose hash equals this constant is handled, by running the base onStart.
        // Any other name throws, with the name and its hash in the message.
        if (s.hashCode() != 2133689546) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/iot/widget/IotSimpleDialogFragment"));
        }
        fragment.super$onStart();
        return null;
    }

    /**
     * Collects the title, message and button label through chained setters that return the same
     * builder. Values left unset stay null.
     */
    public static class Builder {
        public static transient volatile IpChange $ipChange;

        private String title;

        private String content;

        private String confirmText;

        public Builder setTitle(String title) {
            if($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("5e363177", new Object[]{this, title});
            }
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            if($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("16229ef8", new Object[]{this, content});
            }
            this.content = content;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            if($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("ce0f0c79", new Object[]{this, confirmText});
            }
            this.confirmText = confirmText;
            return this;
        }

        public IotSimpleDialogFragment build() {
            if($ipChange != null && $ipChange instanceof IpChange) {
                return (IotSimpleDialogFragment) $ipChange.ipc$dispatch("f9282c24", new Object[]{this});
            }
            // Each call creates a new fragment from the builder's current values, so one builder
            // can produce several dialogs.
            IotSimpleDialogFragment fragment = new IotSimpleDialogFragment();
            fragment.mTitleText = title;
            fragment.mContentStr = content;
            fragment.mConfirmStr = confirmText;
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
