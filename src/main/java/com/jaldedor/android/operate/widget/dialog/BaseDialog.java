/*
 * Builds a dialog frame with a title, a content area and two buttons, and leaves only the content
 * to subclasses. onCreateView inflates the frame and runs initView, which wires both buttons to
 * one shared handler and then has the subclass fill the content container; onActivityCreated sizes
 * the window afterwards. The title and button setters write to views found in initView, so they
 * only take effect once the view exists.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milavan.wireless.sdk.uikit.dialog.BaseDialogFragment;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.operate.R;

public abstract class BaseDialog extends BaseDialogFragment {
    /**
     * Caller callbacks; while one is null, a click on its button just dismisses the dialog.
     */
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private View.OnClickListener innerClickListener;
    private TextView titleTv;
    private TextView negativeButton;
    private TextView positiveButton;

    /**
     * Final, so the frame cannot be replaced; the transparent window background (color 0) lets the
     * layout's own background show instead of the default dialog frame.
     */
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_base, null);
        initView(view);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return view;
    }

    /**
     * Implement this method to display your content view in the window area below title.
     *
     * @param container Your content view will be added into this container.
     */
    public abstract void fillContentLayout(FrameLayout container);

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        //set width 0.8 of screen's width
        params.width = (int) (XNSizeUtil.getScreenWidth() * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    public void initView(View root) {
        titleTv = root.findViewById(R.id.dialog_title);
        // One handler serves both buttons: it picks the caller's listener by view id, then
        // dismisses in every case, so a button without a listener still closes the dialog.
        innerClickListener = v -> {
            if (v.getId() == R.id.dialog_confirm) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            } else if (v.getId() == R.id.dialog_cancel) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            }
            dismiss();
        };
        negativeButton = root.findViewById(R.id.dialog_cancel);
        positiveButton = root.findViewById(R.id.dialog_confirm);
        negativeButton.setOnClickListener(innerClickListener);
        positiveButton.setOnClickListener(innerClickListener);
        fillContentLayout(root.findViewById(R.id.dialog_content));
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        // Null or empty text keeps the label already in the layout, but the listener is always
        // replaced, so passing null clears an earlier one.
        if (!TextUtils.isEmpty(text)) {
            positiveButton.setText(text);
        }
        this.positiveListener = listener;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            negativeButton.setText(text);
        }
        this.negativeListener = listener;
    }
}
