/*
 * Shows a centred, full-width, untitled dialog built from the log-out layout. Its window setup and
 * its guard in show() follow the same steps as the membership chooser dialog.
 */
package com.jaldedor.android.user.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldedor.android.user.R;

public class LogOutDialog extends Dialog {

    private Activity activity;

    private TextView logoutView;

    public LogOutDialog(@NonNull Context context) {
        super(context);
        // The context must be an Activity, or this cast throws. The activity is kept so that
        // show() can check whether it is finishing.
        activity = (Activity) context;
        initWindow();
    }

    private void initWindow() {
        // Has to come before setContentView, since window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_log_out_layout);
        Window window = getWindow();
        if (window != null) {
            // Green with zero alpha, i.e. fully transparent
            window.setBackgroundDrawable(new ColorDrawable(0x00FF00));
            window.setGravity(Gravity.CENTER);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        initViews();
    }


    private void initViews() {
        // Needs setContentView to have run first, which initWindow guarantees by calling this
        // method last.
        logoutView = findViewById(R.id.tv_logout);
    }

    @Override
    public void show() {
        // Skips showing the dialog when the activity is absent or finishing, so no window is
        // attached to a closing screen.
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }
        super.show();
    }
}
