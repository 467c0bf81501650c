/*
 * Edit text with a clear icon on the right. The icon shows while the field has focus and non-empty
 * text, and a tap near the right edge empties the field. A text watcher and the focus callback
 * both recompute whether the icon is visible. The setCompoundDrawables override remembers the
 * right drawable, so hiding it with null keeps it available to show again. Touch downs are
 * throttled, and the caret is held at the end of the text.
 */
package com.jaldedor.android.operate.widget.phoneinput;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhoneEditText extends AppCompatEditText {
    public PhoneEditText(@NonNull Context context) {
        super(context);
        // Each constructor checks the icon once and installs an identical watcher, so a change to
        // that logic must be made in all three.
        setEditTextDrawable();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Runs on every text change, so typing the first character shows the icon and
                // deleting the last one hides it.
                setEditTextDrawable();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEditTextDrawable();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                setEditTextDrawable();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEditTextDrawable();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                setEditTextDrawable();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Any caret move or selection is replaced by a caret after the last character, so typing
        // always appends.
        setSelection(getText().length());
    }

    /**
     * Drawable
     */
    private Drawable mRightDrawable;

    //有焦点&&文字长度不为0 = 显示右侧图片
    private void setEditTextDrawable() {

        // Empty text hides the icon whatever the focus. Non-empty text while unfocused leaves the
        // current drawables as they are.
        if (this.getText().toString().length() == 0) {
            setCompoundDrawables(null, null, null, null);
        } else {
            if (hasFocus()) {
                setCompoundDrawables(null, null, mRightDrawable, null);
            }
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        // Losing focus hides the icon even when there is text. Gaining focus shows the remembered
        // icon only when text exists.
        if (!focused) {
            setCompoundDrawables(null, null, null, null);
        }
        if (focused && getText().toString().length() != 0) {
            setCompoundDrawables(null, null, mRightDrawable, null);
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    //按钮点击间隔
    private long lastTime = 0;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A DOWN within 500 ms of the previous DOWN is consumed but still updates lastTime, so
            // steady rapid taps stay blocked. For example, downs at 0, 300 and 700 ms let only the
            // first one through, since each gap is under 500.
            long at = System.currentTimeMillis();
            if (at - lastTime < 500) {
                lastTime = at;
                return true;
            }
            lastTime = at;
        }
        // mRightDrawable stays set while the icon is hidden, so this zone check also runs on empty
        // or unfocused fields. In those cases the touch is cancelled but the text is only cleared
        // when the field has focus.
        if (mRightDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            // The hit zone is everything to the right of width minus right padding minus icon
            // width minus 30 px. For example, 1000 - 20 - 40 - 30 = 910, so x above 910 counts.
            int x = (int) event.getX();
            // 处理点击事件，根据具体逻辑进行处理（右侧图片）
            if (x > getWidth() - getPaddingRight() - mRightDrawable.getIntrinsicWidth() - 30) {
                // 点击事件
                if (hasFocus()) {
                    // Emptying the text fires the watcher, which hides the icon.
                    setText("");
                }
                // Turning the UP into a CANCEL before super keeps the editor from treating the tap
                // as a click or a caret placement.
                event.setAction(MotionEvent.ACTION_CANCEL);// 清除touch事件
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        // A null right drawable hides the icon without forgetting it; only a non-null one replaces
        // the remembered drawable. The field has no initializer, so a value stored here while the
        // superclass constructor runs is kept.
        if (right != null) {
            this.mRightDrawable = right;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

}
