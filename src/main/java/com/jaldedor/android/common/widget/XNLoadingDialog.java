/*
 * Loading dialog with an untitled, transparent, undimmed window, closable by back or an outside
 * touch. By default it is centered at 90% of screen width and half the screen height, unless the
 * caller passes its own layout params. show is skipped while the owning activity is finishing.
 */
package com.jaldedor.android.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.R;

public class XNLoadingDialog extends Dialog {
    public static transient volatile IpChange $ipChange;

    /**
     * When null at init, this is filled with the window's own attributes object, resized.
     */
    public WindowManager.LayoutParams layoutParams;
    private Context context;

    private ImageView loadingImage;

    public XNLoadingDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public XNLoadingDialog(@NonNull Context context, WindowManager.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        this.layoutParams = layoutParams;
        initView();
    }

    private void initView () {
        // Window setup runs before setContentView because requestWindowFeature must be called
        // before content is added.
        initWindow();
        setContentView(R.layout.dialog_loading);
        loadingImage = findViewById(R.id.img_loading);
    }

    private void initWindow() {
        //自定义宽度
        int loadingLayoutWidth = XNSizeUtil.getScreenWidth() * 90 / 100;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            if (layoutParams == null) {
                window.setGravity(Gravity.CENTER);
                // Reuses the window's attribute object so every field other than width and height
                // keeps its default.
                layoutParams = window.getAttributes();
                layoutParams.width = loadingLayoutWidth;
                layoutParams.height = XNSizeUtil.getScreenHeight() / 2;
            }
            window.setAttributes(layoutParams);
            window.setBackgroundDrawableResource(android.R.color.transparent); //背景透明
            window.setDimAmount(0.0f);//去除对话框蒙层
        }
    }

    @Override
    public void show() {
        // Showing a dialog for a finishing activity would attach a window to one being torn down,
        // so show does nothing then.
        if (this.context != null && !((Activity) this.context).isFinishing()) {
            super.show();
        }
    }


    private void startLoadingAnimation() {
        loadingImage.setImageResource(R.drawable.loading_xn_logo_frame);
        // The cast depends on the drawable resource being a frame animation.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    private void stopLoadingAnimation() {
        if (loadingImage == null) {
            return;
        }
        // The instanceof check also covers an image with no drawable.
        if (loadingImage.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) loadingImage.getDrawable()).stop();
        }
        loadingImage.clearAnimation();
    }

    @Override
    public void dismiss() {
        // Dismisses even while the activity is finishing, so the window is released. hide() still runs either way.
        if (this.context != null) {
            super.dismiss();
        }
        hide();
    }

}
