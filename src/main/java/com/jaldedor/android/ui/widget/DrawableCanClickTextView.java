/*
 * Turns taps on a TextView's left or right compound drawable into OnDrawableListener callbacks.
 * The constructor installs a built-in touch handler. On ACTION_UP, that handler compares the touch
 * x with each drawable's bounds width, checking the left drawable first. It consumes the event
 * when a drawable was hit. Calling setOnTouchListener later replaces the handler, which switches
 * off drawable clicks.
 */
package com.jaldedor.android.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ClassName : DrawableCanClickTextView <br/>
 * Function : 显示一个图标，可以点击. <br/>
 */
public class DrawableCanClickTextView extends AppCompatTextView {


    /**
     * While this is null the touch handler returns false, so the view treats touches as usual.
     */
    private OnDrawableListener listener;


    /**
     * 左边图片
     */
    private final int LEFT = 0;
    /**
     * 右边图片
     */
    private final int RIGHT = 2;

    private int drawableValue = -1;

    /**
     * Acts only on ACTION_UP, so down and move events return false and keep reaching the
     * TextView's own handling.
     */
    public View.OnTouchListener mOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 调用这个方法获取Text的设置Drawables
                if (listener != null) {
                    // getCompoundDrawables orders left, top, right, bottom, so index 0 is the left
                    // drawable. Its hit zone runs from x 0 up to its bounds width, for example x
                    // at most 40 for a width of 40.
                    Drawable leftDrawable = getCompoundDrawables()[0];
                    if (leftDrawable != null) {
                        if (event.getX() <= leftDrawable.getBounds().width()) {
                            listener.onLeftDrawableClick(v, leftDrawable);
                            // Returning true skips the right-drawable check, so the left drawable
                            // wins where the two zones overlap on a narrow view.
                            return true;
                        }
                    }
                    // 判断图片的点击位置
                    Drawable rightDrawable = getCompoundDrawables()[2];
                    if (rightDrawable != null) {
                        // The zone is as wide as the right image. For example, with getWidth() 500
                        // and width 40, x from 460 upward counts.
                        if (event.getX() >= getWidth() - rightDrawable.getBounds().width()) {
                            listener.onRightDrawableClick(v, rightDrawable);
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    };


    /**
     * 设置点击监听
     */
    public void setOnDrawableListener(OnDrawableListener listener) {
        this.listener = listener;
    }


    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        // Storing the new listener in the field as well means a caller's listener fully takes
        // over, and drawable taps stop being reported unless it forwards them.
        this.mOnTouchListener = listener;
        super.setOnTouchListener(listener);
    }

    public DrawableCanClickTextView(Context context) {
        this(context, null);
    }

    public DrawableCanClickTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableCanClickTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers have already run at this point, so the built-in handler is the one
        // installed.
        setOnTouchListener(mOnTouchListener);
    }

    public interface OnDrawableListener {

        void onLeftDrawableClick(View view, Drawable leftDrawable);

        void onRightDrawableClick(View view, Drawable rightDrawable);
    }
}
