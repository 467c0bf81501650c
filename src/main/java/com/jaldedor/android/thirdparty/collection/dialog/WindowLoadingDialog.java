/*
 * Shows a full-screen overlay window with a spinning image and optional text by adding this layout
 * straight to the WindowManager. showLoadingDialog adds the view and starts the rotation.
 * dismissLoadingWindow stops the rotation, drops any pending hide message and removes the view.
 * The shared isShowLoading flag keeps add and remove paired. showToastDialog chains these calls,
 * replacing any visible window with new text and dismissing it after 300 ms.
 */
package com.jaldedor.android.thirdparty.collection.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.android.base.pop.AnimatorUtils;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.thirdparty.collection.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 悬浮提示layout
 * 通过 showToastDialog 显示时会自动消失，点击也可关闭
 */
public class WindowLoadingDialog extends FrameLayout {

    private Handler mHandler;

    private TextView tvLoading;

    private ImageView mImgLoading;

    private ObjectAnimator mObjectAnimator;

    private WindowManager windowManager;

    private WindowManager.LayoutParams wmParams;
    private AtomicBoolean isShowLoading = new AtomicBoolean(false);

    private int screenWidth;
    private int screenHeight;

    private static final int HIDE_WINDOW_DIALOG_WHAT = 1;

    public WindowLoadingDialog(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.window_loading_dialog, this);
        FrameLayout frameLayout = findViewById(R.id.loading_root_layout);
        mImgLoading = findViewById(R.id.img_loading);
        tvLoading = findViewById(R.id.text_loading);
        // The root layout and this view both dismiss on click, so a tap on either closes the
        // overlay.
        frameLayout.setOnClickListener(v -> dismissLoadingWindow());

        screenWidth = XNSizeUtil.getScreenWidth();
        // The status bar height is added to the screen height so the overlay, anchored at the
        // top-left, also reaches over the status bar area.
        screenHeight = XNSizeUtil.getScreenHeight() + XNStatusBarUtils.getStatusBarHeight(context);
        setOnClickListener(v -> dismissLoadingWindow());
    }

    private void showAnimation() {

        // The animator is built once and reused, so each show restarts the same 0 to 360 degree,
        // 1500 ms rotation.
        if (mObjectAnimator == null) {
            mObjectAnimator = AnimatorUtils.getInfinitePropertyAnimation(mImgLoading, "rotation", 0.0F, 360.0F, 1500);
        }
        mObjectAnimator.start();
    }

    private void hideAnimation() {
        if (null == mImgLoading) {
            return;
        }

        if (mObjectAnimator != null) {
            mObjectAnimator.cancel();
        }
    }


    public void setLoadingText(String loadingText) {
        if (!TextUtils.isEmpty(loadingText)) {
            tvLoading.setVisibility(VISIBLE);
            tvLoading.setText(loadingText);
        } else {
            tvLoading.setVisibility(GONE);
        }
    }

    public void showToastDialog(String hintText) {
        if (android.text.TextUtils.isEmpty(hintText)) {
            return;
        }

        // Closing first removes the old window and its pending hide message, so the new text gets
        // a fresh 300 ms instead of being cut short by the earlier timer.
        if (isShowLoading.get()) {
            dismissLoadingWindow();
        }
        setLoadingText(hintText);
        hideAnimation();
        showLoadingDialog();
        if (mHandler == null) {
            initHandler();
        }
        // This fires dismissLoadingWindow about 300 ms later, and a dismiss in between removes the
        // message.
        mHandler.sendEmptyMessageDelayed(HIDE_WINDOW_DIALOG_WHAT, 300);
    }


    private void initHandler() {
        // The handler is bound to the main looper, so the delayed dismissal runs on the main
        // thread whichever thread posted it.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == HIDE_WINDOW_DIALOG_WHAT) {
                    dismissLoadingWindow();
                }
            }
        };
    }


    /**
     * 显示loading dialog
     */
    public void showLoadingDialog() {
        // Adding a view that is already attached to a window fails, so a second call while the
        // overlay is shown is ignored.
        if (isShowLoading.get()) {
            return;
        }
        windowManager = (WindowManager) ContextUtil.getContext().getSystemService(Context.WINDOW_SERVICE);

        wmParams = new WindowManager.LayoutParams();
        wmParams.packageName = ContextUtil.getContext().getPackageName();
        // From Android O the overlay window type must be TYPE_APPLICATION_OVERLAY, and older
        // versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            wmParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.gravity = Gravity.TOP | Gravity.START;
        wmParams.width = screenWidth;
        wmParams.height = screenHeight;
        wmParams.x = 0;
        wmParams.y = 0;
        windowManager.addView(this, wmParams);
        isShowLoading.set(true);
        showAnimation();
    }

    /**
     * 隐藏loading dialog
     */
    public void dismissLoadingWindow() {
        hideAnimation();
        if (mHandler != null) {
            mHandler.removeMessages(HIDE_WINDOW_DIALOG_WHAT);
        }
        // windowManager stays null until the first show. The flag is cleared before removeView, so
        // a repeated call skips removal.
        if (isShowLoading.get() && windowManager != null) {
            isShowLoading.set(false);
            windowManager.removeView(this);
        }
    }
}
