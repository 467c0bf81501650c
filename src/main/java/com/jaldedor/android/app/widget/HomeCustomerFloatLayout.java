package com.jaldedor.android.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 首页寄件tab右下角的智能客服悬浮入口
 */
public class HomeCustomerFloatLayout extends FrameLayout {

    public HomeCustomerFloatLayout(Context context) {
        this(context, null);
    }

    public HomeCustomerFloatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCustomerFloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.parseColor("#1F6FFF"));
        TextView label = new TextView(context);
        label.setText("客服");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setBackground(bg);
        addView(label, new LayoutParams(size, size));
        setClickable(true);
    }
}
