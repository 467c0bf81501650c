package com.jaldedor.android.ui.widget.spantext;

import android.graphics.Color;
import android.graphics.Typeface;

import com.jaldedor.android.ui.widget.spantext.callback.OnTextClick;

/**
 * SpannableTextView 中的一段文字及其样式。
 */
public class Slice {

    private final String text;

    private final int textColor;

    private final int style;

    private final OnTextClick onTextClick;

    private Slice(Builder builder) {
        this.text = builder.text == null ? "" : builder.text;
        this.textColor = builder.textColor;
        this.style = builder.style;
        this.onTextClick = builder.onTextClick;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Typeface.NORMAL / BOLD / ITALIC / BOLD_ITALIC。
     */
    public int getStyle() {
        return style;
    }

    public OnTextClick getOnTextClick() {
        return onTextClick;
    }

    public static class Builder {

        private final String text;

        private int textColor = Color.BLACK;

        private int style = Typeface.NORMAL;

        private OnTextClick onTextClick;

        public Builder(String text) {
            this.text = text;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setTextColor(int color) {
            return textColor(color);
        }

        public Builder style(int style) {
            this.style = style;
            return this;
        }

        public Builder setOnTextClick(OnTextClick onTextClick) {
            this.onTextClick = onTextClick;
            return this;
        }

        public Slice build() {
            return new Slice(this);
        }
    }
}
