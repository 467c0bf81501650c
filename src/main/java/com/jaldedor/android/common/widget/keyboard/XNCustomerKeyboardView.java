/*
 * Extends KeyboardView to paint custom key backgrounds and labels on top of the standard
 * rendering. Each draw reads the CustomKeyStyle from the bound XNCustomerKeyboard, then for every
 * key draws that style's drawable and a centered label. Without a style, keys get no extra
 * background, text_size_22 and black text.
 */
package com.jaldedor.android.common.widget.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.jaldedor.android.common.R;

import java.util.List;

/**
 * 自定义交互键盘
 */
public class XNCustomerKeyboardView extends KeyboardView {

    /**
     * Holds the style from the last XNCustomerKeyboard drawn. If a different Keyboard type is
     * bound later, that old style stays in use.
     */
    private XNCustomerKeyboard.CustomKeyStyle mCustomKeyStyle;
    /**
     * Reused for every key so onDraw does not allocate objects.
     */
    private Rect keyTextBoundRect;
    private Paint mTextPaint;

    public XNCustomerKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XNCustomerKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        keyTextBoundRect = new Rect();
        mTextPaint = new Paint();
        // Center alignment makes the x passed to drawText the key's horizontal middle.
        mTextPaint.setTextAlign(android.graphics.Paint.Align.CENTER);
        mTextPaint.setAntiAlias(true);
    }


    /**
     * 绘制键盘背景
     */
    private void drawKeyBackground(Drawable drawable, Canvas canvas, Keyboard.Key key) {
        if (drawable != null) {
            int[] state = key.getCurrentDrawableState();
            // Keys whose first code is 0 keep whatever state the drawable already had.
            if (key.codes[0] != 0) {
                drawable.setState(state);
            }
            drawable.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
            drawable.draw(canvas);
        }
    }

    /**
     * 绘制键盘文本
     */
    private void drawText(Canvas canvas, Keyboard.Key key, float textSize, int textColor) {
        mTextPaint.setColor(textColor);
        // 为对应的按键设置文本，也就是设置文本的内容
        if (mCustomKeyStyle != null && mCustomKeyStyle.getLabel(key.codes[0]) != null) {
            key.label = mCustomKeyStyle.getLabel(key.codes[0]);
        }
        // 绘制文本
        if (key.label != null) {
            mTextPaint.setTextSize(textSize);
            mTextPaint.getTextBounds(key.label.toString(), 0, key.label.toString().length(), keyTextBoundRect);
            int centerX = (key.x + key.width / 2);
            // Puts the baseline half the text height below the key's middle. Example: y=100,
            // height=60 and bounds height 20 give 100+30+10=140, which centers the glyph box
            // vertically. A dash's bounds sit away from the baseline, so it is also offset by
            // bounds.bottom.
            int centerY = (key.y + key.height / 2 + keyTextBoundRect.height() / 2);
            if (key.label.toString().equals("-")) {
                centerY -= keyTextBoundRect.bottom;
            }
            canvas.drawText(key.label.toString(), centerX, centerY, mTextPaint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The superclass draws the standard keyboard first; the custom backgrounds and text are
        // painted over it.
        super.onDraw(canvas);
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            return;
        }
        if (keyboard instanceof XNCustomerKeyboard) {
            mCustomKeyStyle = ((XNCustomerKeyboard) keyboard).getKeyStyle();
        }
        List<Keyboard.Key> keyList = keyboard.getKeys();
        for (Keyboard.Key key : keyList) {
            Drawable drawable = mCustomKeyStyle == null ? null : mCustomKeyStyle.getDrawable2(key.codes[0]);
            float textSize = mCustomKeyStyle == null ? getResources().getDimension(R.dimen.text_size_22) : mCustomKeyStyle.getTextSize(key.codes[0]);
            int textColor = mCustomKeyStyle == null ? Color.BLACK : mCustomKeyStyle.getTextColor(key.codes[0]);
            // 绘制背景
            drawKeyBackground(drawable, canvas, key);
            // 绘制文字
            drawText(canvas, key, textSize, textColor);
        }
    }
}
