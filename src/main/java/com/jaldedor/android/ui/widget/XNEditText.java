package com.jaldedor.android.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 输入框：setText 后光标移到末尾，获取焦点时同样停在末尾。
 */
public class XNEditText extends AppCompatEditText {

    public XNEditText(Context context) {
        super(context);
    }

    public XNEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XNEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (getText() != null && hasFocus()) {
            setSelection(getText().length());
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && getText() != null) {
            setSelection(getText().length());
        }
    }
}
