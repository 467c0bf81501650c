package com.jaldedor.android.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jaldedor.android.ui.widget.dialog.weak.WeakBottomSheetDialog;

/**
 * 底部弹出框基类：子类用 getContentHeight() 给出内容高度（像素），显示时底板固定为该高度并完全展开；
 * 返回 0 时高度随内容。底板背景透明，由内容布局自带圆角背景。
 * 内容由子类的 createContentView(context) 给出，构造时即以 setContentView(view, params) 装入（params 高度即内容高度），
 * 所以子类在 show() 之前就能填数据（选择框先 setSites 再弹出，错误框先填文案再 show）。
 */
public class XNBottomSheetDialog extends WeakBottomSheetDialog {

    public XNBottomSheetDialog(@NonNull Context context) {
        super(context);
        installContent();
    }

    public XNBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        installContent();
    }

    /**
     * 弹框内容，构造时调用一次。
     */
    @NonNull
    public View createContentView(@NonNull Context context) {
        return new FrameLayout(context);
    }

    private void installContent() {
        View content = createContentView(getContext());
        int height = getContentHeight();
        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 内容高度（像素），0 表示随内容。
     */
    public int getContentHeight() {
        return 0;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        FrameLayout bottomSheet = findViewById(android.support.design.R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            return;
        }
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        int height = getContentHeight();
        if (height > 0) {
            ViewGroup.LayoutParams lp = bottomSheet.getLayoutParams();
            lp.height = height;
            bottomSheet.setLayoutParams(lp);
        }
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) bottomSheet);
        if (height > 0) {
            behavior.setPeekHeight(height);
        }
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
