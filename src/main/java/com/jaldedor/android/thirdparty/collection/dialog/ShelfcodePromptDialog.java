/*
 * Shows a shelf code in a small centered overlay window that closes itself two seconds after
 * showWindow adds it. setShelfcode stores the text and updates the label. showWindow adds the view
 * once and schedules dismissTask on this view, and dismissWindow cancels that task and removes the
 * view.
 */
package com.jaldedor.android.thirdparty.collection.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.thirdparty.collection.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description 货架提示弹窗
 */
public class ShelfcodePromptDialog extends FrameLayout {
    /**
     * Keeps showWindow from adding the view again while it is on screen.
     */
    private AtomicBoolean hasAddView = new AtomicBoolean(false);
    private WindowManager windowManager;
    private String shelfcode;
    public TextView shelfcodeTv;
    /**
     * Kept in a field so that dismissWindow can cancel this same pending instance with
     * removeCallbacks.
     */
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismissWindow();
        }
    };


    public ShelfcodePromptDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ShelfcodePromptDialog(@NonNull Context context) {
        this(context, null);
    }

    public ShelfcodePromptDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init(Context context) {
        inflate(context, R.layout.layout_shelfcode_prompt_dialog, this);
        shelfcodeTv = findViewById(R.id.tv_shelfcode);
        // shelfcode is still null while the constructor runs, so the label is normally filled in
        // later by setShelfcode.
        if (!TextUtils.isEmpty(shelfcode)) {
            shelfcodeTv.setText(shelfcode);
        }
    }

    public void setShelfcode(String shelfcode) {
        // Null or empty input is ignored and the previous text stays. Otherwise every occurrence
        // of 货架 is removed, so 货架A12 is shown as A12.
        if (TextUtils.isEmpty(shelfcode)) {
            return;
        }
        this.shelfcode = shelfcode.replace("货架", "");
        if (shelfcodeTv != null) {
            shelfcodeTv.setText(this.shelfcode);
        }
    }

    public void showWindow() {
        if (hasAddView.get()) {
            return;
        }
        windowManager = (WindowManager) ContextUtil.getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        // 设置LayoutParams相关参数
        wmParams.packageName = ContextUtil.getContext().getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // FLAG_NOT_FOCUSABLE leaves keyboard focus and key events with the app below, and
        // FLAG_NOT_TOUCH_MODAL lets touches outside the prompt pass through.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                         | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.format = PixelFormat.RGBA_8888;
        // 调整悬浮窗显示的停靠位置
        wmParams.gravity = Gravity.CENTER;
        // 设置悬浮窗口长宽数据
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        hasAddView.set(true);
        windowManager.addView(this, wmParams);
        // The timer is posted on this view once it is attached, so it runs on the main thread and
        // sits in this view's callback queue.
        postDelayed(dismissTask, 2000);
    }

    public void dismissWindow() {
        if (windowManager == null) {
            return;
        }
        // A pending 2000 ms timer is cancelled, so it neither removes the view a second time nor
        // closes a prompt shown again. The flag is cleared before removal so that a later
        // showWindow adds the view again.
        removeCallbacks(dismissTask);
        hasAddView.set(false);
        windowManager.removeView(this);
    }
}
