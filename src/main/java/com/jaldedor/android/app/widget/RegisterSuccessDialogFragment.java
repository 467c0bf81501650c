/*
 * Shows a centered, non-cancellable confirmation dialog whose only way out is its exit button,
 * which dismisses the dialog and logs the user out through XNLogin. onCreateView inflates the
 * layout and wires the button, and onStart then locks the dialog and sizes its window.
 */
package com.jaldedor.android.app.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldedor.android.app.R;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

public class RegisterSuccessDialogFragment extends XNDialogFragment {

    public TextView mAgreeTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.app_register_success_dialog_layout, container);
        initView(root);
        return root;
    }

    private void initView(View root) {
        mAgreeTv = root.findViewById(R.id.tv_exit);
        RxViewUtil.setOnClickListener(v -> {
            if (v == mAgreeTv) {
                // Dismissing with state loss allowed means the click cannot throw if the host's
                // state has already been saved; logout runs after the dismiss is requested.
                dismissAllowingStateLoss();
                XNLogin.logout();
            }
        }, mAgreeTv);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Swallow the back key so the dialog can only be left through the exit button
        getDialog().setOnKeyListener((di, i, event) -> i == KeyEvent.KEYCODE_BACK);
        // This also stops touches outside the window from cancelling the dialog.
        getDialog().setCancelable(false);
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            // The width is the screen width less the 84dp value from XNSizeUtil; with centered
            // gravity that gap is split equally between the two sides.
            attributes.width = XNSizeUtil.getScreenWidth() - XNSizeUtil.getFitPxFromDp(84F);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }
}
