/*
 * A bottom-sheet variant: it inflates the bottom layout, finds its web view by id, and on each
 * start fixes a full-width, 520 dp window to the screen's bottom edge with a transparent
 * background and the DialogBottomAnimation style.
 */
package com.jaldedor.android.windvane.ui.dialog;

import android.app.Dialog;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.windvane.R;

/**
 * @description: 底部展示Windvane网页内容的Dialog组件
 */
public class WVBottomDialogFragment extends WVBaseDialogFragment {

    /**
     * 初始化View参数
     */
    @Override
    public void initView() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_bottom_wv_dialog;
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
            // A touch outside the window cancels the dialog.
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM;
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                // The height is a fixed 520 dp passed through dp2Pixel, so it does not follow the
                // screen height.
                wlp.height = (int) XNSizeUtil.dp2Pixel(520.0f);
                window.setAttributes(wlp);
                window.setWindowAnimations(com.jaldedor.android.ui.R.style.DialogBottomAnimation);
            }
        }
    }
}
