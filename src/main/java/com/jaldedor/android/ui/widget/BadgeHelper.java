package com.jaldedor.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 角标：红点（type 0）或带文字的红色圆角标（type 1），叠在目标 View 的右上角。
 * bindToTargetView 会把目标 View 在父布局中替换为“目标 + 角标”的 FrameLayout。
 */
public class BadgeHelper extends View {

    public static final int TYPE_POINT = 0;

    public static final int TYPE_TEXT = 1;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF rect = new RectF();

    private int type = TYPE_POINT;

    private boolean overlap;

    private boolean ignoreTargetPadding;

    private int marginLeft;

    private int marginTop;

    private int marginRight;

    private int marginBottom;

    private String text = "";

    private boolean badgeEnable = true;

    public BadgeHelper(Context context) {
        super(context);
        backgroundPaint.setColor(Color.parseColor("#FF4D4F"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(10));
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    public BadgeHelper setBadgeType(int type) {
        this.type = type;
        requestLayout();
        return this;
    }

    public BadgeHelper setBadgeTextSize(int textSizeSp) {
        textPaint.setTextSize(sp(textSizeSp));
        requestLayout();
        return this;
    }

    public BadgeHelper setBadgeOverlap(boolean overlap) {
        return setBadgeOverlap(overlap, false);
    }

    /**
     * @param overlap             角标是否压在目标 View 上（否则在目标右侧占位）
     * @param ignoreTargetPadding 压在目标上时是否忽略目标的内边距
     */
    public BadgeHelper setBadgeOverlap(boolean overlap, boolean ignoreTargetPadding) {
        this.overlap = overlap;
        this.ignoreTargetPadding = ignoreTargetPadding;
        return this;
    }

    public BadgeHelper setBadgeMargins(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        return this;
    }

    public void setBadgeEnable(boolean enable) {
        badgeEnable = enable;
        setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setBadgeText(String text) {
        this.text = text == null ? "" : text;
        setBadgeEnable(!TextUtils.isEmpty(this.text) || type == TYPE_POINT);
        requestLayout();
        invalidate();
    }

    public void setBadgeNumber(int number) {
        setBadgeText(number <= 0 ? "" : number > 99 ? "99+" : String.valueOf(number));
    }

    /**
     * 把角标挂到 target 上；target 必须已有父布局。
     */
    public void bindToTargetView(View target) {
        if (target == null || !(target.getParent() instanceof ViewGroup) || getParent() != null) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        container.setClipChildren(false);
        container.setClipToPadding(false);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        badgeParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        if (!overlap) {
            target.setPadding(target.getPaddingLeft(), target.getPaddingTop(),
                    target.getPaddingRight() + (int) dp(8), target.getPaddingBottom());
        } else if (!ignoreTargetPadding) {
            badgeParams.topMargin += target.getPaddingTop() / 2;
            badgeParams.rightMargin += target.getPaddingRight() / 2;
        }
        container.addView(this, badgeParams);
        parent.addView(container, index, targetParams);
        setVisibility(badgeEnable ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (type == TYPE_POINT) {
            int size = (int) dp(8);
            setMeasuredDimension(size, size);
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int height = (int) (fm.descent - fm.ascent + dp(4));
        int width = Math.max(height, (int) (textPaint.measureText(text) + dp(8)));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        if (type == TYPE_TEXT && !TextUtils.isEmpty(text)) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
        }
    }
}
