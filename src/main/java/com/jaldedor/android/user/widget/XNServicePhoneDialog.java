/*
 * A full-width dialog, anchored to the bottom, that offers to call the customer service number or
 * cancel. The constructor builds the window and wires both buttons, and show() does nothing once
 * the owning activity is finishing.
 */
package com.jaldedor.android.user.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.user.R;

public class XNServicePhoneDialog extends Dialog {

    private Activity activity;

    public XNServicePhoneDialog(@NonNull Context context) {
        super(context);
        // The context must be an Activity; any other context makes this cast throw.
        activity = (Activity) context;
        initWindow();
    }

    private void initWindow() {
        // Must run before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_service_phone);

        Window window = getWindow();
        if (window != null) {
            // zero alpha, so the background is transparent
            window.setBackgroundDrawable(new ColorDrawable(0x0000FF00));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogBottomAnimation);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        initListener();
    }

    private void initListener() {
        TextView cancelView = findViewById(R.id.tv_cancel);
        TextView callPhoneView = findViewById(R.id.tv_callPhone);

        cancelView.setOnClickListener(this::onCancelClick);
        callPhoneView.setOnClickListener(this::onCallPhoneClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onCallPhoneClick(View view) {
        // The number comes from a string resource, and the call is placed through the application
        // context before the dialog closes.
        SystemUtil.callPhone(activity.getApplicationContext(),
                activity.getResources().getString(R.string.mine_customer_telephone_num));
        dismiss();
    }

    @Override
    public void show() {
        // Skipping show() for a finishing activity avoids adding a window whose token is going
        // away.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        super.show();
    }
}
