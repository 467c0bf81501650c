/*
 * Shows a centred dialog whose texts come from the fragment arguments that Builder.build writes,
 * so onCreateView can read them again when the system recreates the fragment. onCreateView copies
 * the arguments into fields, bindViews fills the inflated layout and wires the clicks, and onStart
 * later sizes the window. Either button dismisses the dialog first and then calls the
 * DialogListener, which lives only in a field set by the builder. The checkbox row is shown only
 * when notifyVisible is set, and each change of the box writes its inverted state to a preference
 * flag.
 */
package com.jaldedor.android.business.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.android.base.pop.Pop;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.business.R;
import com.jaldedor.android.business.util.BusinessPrefCostant;

/**
 * Dialog with a title, a body, two buttons and an optional "notify" checkbox row. Build it with
 * Builder, which puts its texts into the new fragment's arguments (kept when the system recreates
 * the dialog) and sets its listener.
 */
public class BusinessTBAuthDialog extends DialogFragment {

    /**
     * Copies of the argument values, filled in onCreateView before bindViews reads them; a null or
     * empty text leaves the layout's own text in place.
     */
    private String title;
    private String content;
    private boolean notifyVisible;
    private String leftText;
    private String rightText;

    /**
     * Assigned in bindViews, so they stay null until onCreateView has run.
     */
    public TextView titleView;
    public TextView contentView;
    public TextView leftView;
    public TextView rightView;
    public LinearLayout notifyLayout;
    public CheckBox notifyCheckBox;
    /**
     * Set only by Builder.build and not kept in the arguments, so an instance the system recreates
     * through the default constructor has no listener, and its buttons then only dismiss.
     */
    private DialogListener listener;

    public interface DialogListener {
        void onLeftClick(View view);
        void onRightClick(View view);
    }

    public static class Builder {

        private String title;
        private String content;
        private boolean notifyVisible;
        private String leftText;
        private String rightText;
        private DialogListener listener;

        /**
         * Title and content are required; the button texts and listener stay null and the checkbox
         * row stays hidden unless their setters are called.
         */
        public Builder(@NonNull String title, @NonNull String content) {
            this.title = title;
            this.content = content;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setNotifyVisible(boolean visible) {
            this.notifyVisible = visible;
            return this;
        }

        /**
         * Each call makes a new fragment with a fresh argument bundle, so one builder can produce
         * several dialogs that share the same listener.
         */
        public BusinessTBAuthDialog build() {
            BusinessTBAuthDialog dialog = new BusinessTBAuthDialog();
            Bundle args = new Bundle();
            args.putString("title", this.title);
            args.putString("content", this.content);
            args.putBoolean("notifyVisible", this.notifyVisible);
            args.putString("leftText", this.leftText);
            args.putString("rightText", this.rightText);
            dialog.setArguments(args);
            dialog.listener = this.listener;
            return dialog;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which
        // DialogFragment does only after this view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.business_common_dialog_layout, container);
        // Arguments are null only for an instance not made by Builder; then every text stays null
        // and the checkbox row stays hidden.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            content = args.getString("content");
            notifyVisible = args.getBoolean("notifyVisible");
            leftText = args.getString("leftText");
            rightText = args.getString("rightText");
        }
        bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only the inflated layout's own drawing
                // visible.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;
                // The width leaves a 90 dp margin in total: on a 1080 px screen where
                // getFitPxFromDp(90) returned 270, the dialog would be 810 px wide.
                params.width = XNSizeUtil.getScreenWidth() - XNSizeUtil.getFitPxFromDp(90);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }
    }

    private void bindViews(View view) {
        if (view == null) {
            return;
        }
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        leftView = view.findViewById(R.id.leftTv);
        rightView = view.findViewById(R.id.rightTv);
        notifyLayout = view.findViewById(R.id.notify_layout);
        notifyCheckBox = view.findViewById(R.id.cb_notify);

        // GONE also removes the row from layout, so the dialog is shorter when the checkbox is not
        // wanted.
        notifyLayout.setVisibility(notifyVisible ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        if (!TextUtils.isEmpty(leftText)) {
            leftView.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightView.setText(rightText);
        }

        RxViewUtil.setOnClickListener(v -> onLeftClick(v), leftView);
        RxViewUtil.setOnClickListener(v -> onRightClick(v), rightView);
        notifyCheckBox.setOnCheckedChangeListener((compoundButton, b) -> onNotifyCheckedChanged(compoundButton, b));
    }

    /**
     * dismiss runs before the callback for both buttons, and with no listener a click only closes
     * the dialog.
     */
    private void onLeftClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onLeftClick(v);
        }
    }

    private void onRightClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onRightClick(v);
        }
    }

    private static void onNotifyCheckedChanged(CompoundButton button, boolean checked) {
        Pop.showQuietly(button);
        // The flag stores the opposite of the box: ticking it sets the flag to false and unticking
        // sets it back to true, on each change rather than when the dialog closes.
        BusinessPrefCostant.setBindDialogDisplayable(!checked);
    }
}
