/*
 * A centered variant with left and right buttons below the web view. The buttons report to an
 * optional IDialogListener as the negative and positive button, and on each start the window is
 * sized to a fraction of the screen with a transparent background.
 */
package com.jaldedor.android.windvane.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.smart.base.widget.IDialogListener;
import com.jaldedor.android.windvane.R;

/**
 * @description: 自定义展示Windvane网页内容的Dialog组件
 */
public class WVCustomDialogFragment extends WVBaseDialogFragment {

    /**
     * Optional; if it is null, button clicks are ignored, and the dialog does not dismiss itself
     * here.
     */
    private IDialogListener mListener;

    /**
     * Returns this so it can be chained with setUrl before show.
     */
    public WVCustomDialogFragment setListener(IDialogListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * 初始化View参数
     */
    @Override
    public void initView() {
        TextView btnLeft = getRootView().findViewById(R.id.btn_left);
        TextView btnRight = getRootView().findViewById(R.id.btn_right);
        // One click action is registered for both buttons through RxViewUtil, and the clicked view
        // is matched by identity to choose the button code.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object objValue) {
                View view = (View) objValue;
                dispatchButtonClick(view);
            }

            void dispatchButtonClick(View view) {
                // The left button maps to DialogInterface.BUTTON_NEGATIVE and the right one to
                // BUTTON_POSITIVE; a click on any other view reports nothing.
                if (view == btnLeft) {
                    if (mListener != null) {
                        mListener.onButtonClick(DialogInterface.BUTTON_NEGATIVE);
                    }
                } else if (view == btnRight) {
                    if (mListener != null) {
                        mListener.onButtonClick(DialogInterface.BUTTON_POSITIVE);
                    }
                }
            }

        }, btnLeft, btnRight);


    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_custom_wv_dialog;
    }

    @Override
    public WVUCWebView getWebView() {
        return getRootView().findViewById(R.id.webView);
    }

    /**
     * 外部调用设置Dialog参数
     */
    @Override
    public void initDialogParams() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.CENTER;
                int screenWidth = XNSizeUtil.getScreenWidth();
                int screenHeight = XNSizeUtil.getScreenHeight();
                // The fractions of the screen size are truncated by the int cast. For example, a
                // 1080 by 2400 screen gives a width of 810 (1080 × 0.75) and a height of 1464
                // (2400 × 0.61).
                wlp.width = (int) (screenWidth * 0.75);
                wlp.height = (int) (screenHeight * 0.61);
                window.setAttributes(wlp);
                // It uses the same DialogBottomAnimation style as the bottom variant, although the
                // window is centered.
                window.setWindowAnimations(com.jaldedor.android.ui.R.style.DialogBottomAnimation);
            }
        }
    }
}
