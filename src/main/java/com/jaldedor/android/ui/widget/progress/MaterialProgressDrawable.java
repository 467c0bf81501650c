package com.jaldedor.android.ui.widget.progress;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.View;

/**
 * Material 风格的转圈进度（基于支持库的 CircularProgressDrawable），宿主 View 负责承载与刷新。
 */
public class MaterialProgressDrawable extends CircularProgressDrawable {

    private final View parent;

    public MaterialProgressDrawable(Context context, View parent) {
        super(context);
        this.parent = parent;
        setStyle(DEFAULT);
    }

    public void showArrow(boolean show) {
        setArrowEnabled(show);
    }

    public View getParentView() {
        return parent;
    }
}
