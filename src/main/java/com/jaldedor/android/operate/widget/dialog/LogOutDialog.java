package com.jaldedor.android.operate.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.jaldedor.android.operate.R;

/**
 * 扫码页的退出登录确认框：居中、无标题，确认按钮为 tv_logout，由页面绑定点击。
 */
public class LogOutDialog extends Dialog {

    private final Activity activity;

    public LogOutDialog(@NonNull Context context) {
        super(context);
        activity = (Activity) context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_log_out_layout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setGravity(Gravity.CENTER);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void show() {
        // 页面正在关闭时没有可用的窗口，不再弹出
        if (activity.isFinishing()) {
            return;
        }
        super.show();
    }
}
