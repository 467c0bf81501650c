/*
 * Confirmation dialog fragment with a title, a message, a confirm button and an optional cancel
 * button. A newInstance factory stores the texts, the cancel flag and a height value in the
 * arguments Bundle and keeps the listener in a field. onCreateView reads the Bundle to fill the
 * views and wire clicks to the listener, and onStart sizes the window to 278 dp wide by the style
 * value in dp high. Clicks only report to the listener; nothing here dismisses the dialog, and
 * back presses and outside touches are disabled.
 */
package com.milavan.joystick.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.milavan.joystick.R;
import com.milavan.joystick.utils.DensityUtils;

public class CommonDialog extends AppCompatDialogFragment {
    private OnActionListener listener;
    private TextView title;
    private TextView content;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(AppCompatDialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentNoPaddingStyle);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The style int is a height in dp passed to dip2px: SMALL gives 198 dp and MEDIUM 228 dp;
        // without arguments SMALL is used.
        int style = Style.SMALL;
        if (getArguments() != null) {
            style = getArguments().getInt("style", Style.SMALL);
        }
        // setLayout takes pixels, hence the dp conversion of both the fixed width and the height.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(DensityUtils.dip2px(getContext(), 278), DensityUtils.dip2px(getContext(), style));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.layout_common_dialog_fragment, container, true);
        title = dialogView.findViewById(R.id.dialog_title);
        content = dialogView.findViewById(R.id.dialog_content);
        // These defaults hold when there are no arguments: the cancel button shows and both
        // buttons keep their layout texts, since empty titles are skipped below.
        boolean showCancel = true;
        String positiveTitle = "";
        String negativeTitle = "";
        if (getArguments() != null) {
            title.setText(getArguments().getString("title", ""));
            content.setText(getArguments().getString("content", ""));
            showCancel = getArguments().getBoolean("showCancel", true);
            positiveTitle = getArguments().getString("positiveTitle", "");
            negativeTitle = getArguments().getString("negativeTitle", "");
        }
        TextView btnCancel = dialogView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(CommonDialog.this);
                }
            }
        });

        // A null or empty negative title keeps the layout's text; the first newInstance never
        // stores these keys, so it always uses the layout texts.
        if (!TextUtils.isEmpty(negativeTitle)) {
            btnCancel.setText(negativeTitle);
        }


        // GONE rather than INVISIBLE, so a hidden cancel button takes no space in the layout.
        btnCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);

        TextView btnConfirm = dialogView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(CommonDialog.this);
                }
            }
        });

        if (!TextUtils.isEmpty(positiveTitle)) {
            btnConfirm.setText(positiveTitle);
        }
        return dialogView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The fragment flag is set too, since DialogFragment reapplies its own cancelable setting
        // to the dialog; together they block back presses and outside taps.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    public static CommonDialog newInstance(String title, String content, boolean showCancel, int style, OnActionListener listener) {
        CommonDialog dialogFragment = new CommonDialog();
        dialogFragment.listener = listener;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putBoolean("showCancel", showCancel);
        args.putInt("style", style);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    public static CommonDialog newInstance(String title, String content, String positiveDes, String negativeDes, boolean showCancel, int style, OnActionListener listener) {
        CommonDialog dialogFragment = new CommonDialog();
        dialogFragment.listener = listener;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("positiveTitle", positiveDes);
        args.putString("negativeTitle", negativeDes);
        args.putBoolean("showCancel", showCancel);
        args.putInt("style", style);

        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * onCancel has an empty default, so callers that never show a cancel button only implement
     * onConfirm.
     */
    public interface OnActionListener {
        void onConfirm(CommonDialog dialog);

        default void onCancel(CommonDialog dialog) {}
    }

    public static class Style {
        public static final int SMALL = 198;
        public static final int MEDIUM = 228;
    }
}
