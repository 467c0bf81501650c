/*
 * Centred, non-cancelable dialog with a title, one text field and cancel and confirm buttons for
 * entering a value by hand. init stores the texts and the Listener, and initView reads them when
 * the view is inflated, so init has to be called before the dialog is shown; a call while the
 * fragment is added is ignored. Both buttons clear the field and dismiss, confirm first passing
 * the typed text to onConfirm and cancel first calling onCancel.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

public class HandInputLightBarDialog extends XNDialogFragment implements View.OnClickListener {

    public static transient volatile IpChange $ipChange;

    private String title;
    private String hintText;
    private String confirmButtonText;
    private String cancelButtonText;

    private TextView tvTitle;
    private EditText etContent;
    private TextView tvCancel;
    private TextView tvConfirm;

    /**
     * Does nothing once the fragment is added, so the texts can't be changed on a dialog that is
     * already showing; values are stored as given, without null checks.
     */
    public void init(String title, String hintText, String confirmButtonText, String cancelButtonText, Listener listener) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("89f1ca1c", new Object[]{this, title, hintText, confirmButtonText, cancelButtonText, listener});
        } else if (isAdded()) {
        } else {
            this.title = title;
            this.hintText = hintText;
            this.confirmButtonText = confirmButtonText;
            this.cancelButtonText = cancelButtonText;
            this.listener = listener;
        }
    }

    /**
     * Set only through init; when null, the buttons just clear the field and dismiss.
     */
    private Listener listener;

    @Override // android.support.v4.app.Fragment
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (View) change.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        View view = inflater.inflate(R.layout.dialog_hand_input_light_bar, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("55b93576", new Object[]{this, view});
            return;
        }
        this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        this.etContent = (EditText) view.findViewById(R.id.et_content);
        this.tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        this.tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        this.tvCancel.setText(this.cancelButtonText);
        // 0 is View.VISIBLE, so the confirm button shows whatever its visibility in the layout.
        this.tvConfirm.setVisibility(0);
        this.tvConfirm.setText(this.confirmButtonText);
        this.tvTitle.setText(this.title);
        this.etContent.setHint(this.hintText);
        this.tvCancel.setOnClickListener(this);
        this.tvConfirm.setOnClickListener(this);
        // Focus the input and bring up the keyboard once the dialog is laid out
        this.etContent.postDelayed(() -> {
            IpChange focusChange = $ipChange;
            if (focusChange instanceof IpChange) {
                focusChange.ipc$dispatch("8dd7a766", new Object[]{this});
                return;
            }
            // This runs 500 ms after initView; getContext() is cast to Activity, and any exception
            // here, such as a failed cast, is printed instead of thrown.
            try {
                this.etContent.requestFocus();
                DeviceUtils.showKeyboard((Activity) getContext(), this.etContent);
                this.etContent.performClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 500);
    }

    @Override // android.support.v4.app.DialogFragment, android.support.v4.app.Fragment
    public void onStart() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Back presses and outside touches cannot close the dialog, so only the two buttons
            // end it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.corner_white_12);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Gravity 17 is Gravity.CENTER and height -2 is WRAP_CONTENT: the window is
                // centred, dp_270 wide and as tall as its content.
                layoutParams.gravity = 17;
                layoutParams.width = getActivity().getResources().getDimensionPixelOffset(com.jaldedor.android.common.R.dimen.dp_270);
                layoutParams.height = -2;
                window.setAttributes(layoutParams);
            }
        }
    }

    @Override // com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment, android.support.v4.app.DialogFragment
    public void show(FragmentManager manager, String tag) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("61bfe67f", new Object[]{this, manager, tag});
        } else {
            try {
                if (manager.isDestroyed() || isAdded()) {
                    return;
                }
                super.show(manager, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("8dfcefe2", new Object[]{this, v});
            return;
        }
        // Ids other than cancel and confirm fall through with no action.
        int id = v.getId();
        if (id != R.id.tv_cancel) {
            if (id == R.id.tv_confirm) {
                Listener listener = this.listener;
                if (listener != null) {
                    // The text is read before the field is cleared, so onConfirm receives what was
                    // typed, which may be an empty string.
                    listener.onConfirm(this.etContent.getText().toString());
                }
                this.etContent.setText("");
                dismiss();
                return;
            }
            return;
        }
        Listener listener2 = this.listener;
        if (listener2 != null) {
            listener2.onCancel();
        }
        this.etContent.setText("");
        dismiss();
    }

    public interface Listener {
        void onCancel();

        void onConfirm(String content);
    }
}
