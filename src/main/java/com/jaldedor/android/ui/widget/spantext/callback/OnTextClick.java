package com.jaldedor.android.ui.widget.spantext.callback;

import android.view.View;

import com.jaldedor.android.ui.widget.spantext.Slice;

/**
 * 片段文字的点击回调。
 */
public interface OnTextClick {
    void onClick(View view, Slice slice);
}
