/*
 * A ConstraintLayout that paints a rounded background and a shadow extending past its own bounds.
 * On API 18+ it reads shadow attributes and builds an XNOverlayView from them. It adds that view
 * to its view overlay and keeps it sized shadowSize larger on every side after each size change.
 * dispatchDraw fills the rounded background using the overlay's corner radii, so corners on
 * disabled sides stay square in both. Attaching to a window turns off child clipping in the
 * parent, and in a RecyclerView grandparent, so the shadow outside the bounds stays visible.
 */
package com.jaldedor.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jaldedor.android.common.R;

/**
 * 固定圆角弧度并且全方向设置阴影的自定义View布局
 */

public class XNShadowLayout extends ConstraintLayout {
    /**
     * 阴影颜色值
     */
    private int shadowColor = Color.parseColor("#e8e8e8");

    /**
     * 阴影范围内的背景色
     */
    private int backColor = Color.WHITE;

    /**
     * 控制布局圆角弧度
     */
    private int cornerRadius = 10;

    /**
     * 阴影尺寸大小
     */
    private int shadowSize = 10;

    /**
     * 阴影横向偏移量
     */
    private int shadowDx;

    /**
     * 阴影纵向偏移量
     */
    private int shadowDy;

    /**
     * 控制阴影不渲染的位置
     */
    private int disable = 0;

    /**
     * 填充背景色的画笔
     */
    private Paint paint;

    /**
     * 通过软件绘制路径，并放大布局范围阴影区域的view
     */
    private XNOverlayView overlayView;

    /**
     * Size at the last overlay refresh; layout passes that keep this size skip re-measuring the
     * overlay.
     */
    private int lastProcessWidth;

    private int lastProcessHeight;



    public XNShadowLayout(Context context) {
        this(context, null);
    }

    public XNShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XNShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // getOverlay needs API 18. Below it no overlay or paint is created, and dispatchDraw
        // returns early.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            initAttrs(context, attrs, defStyleAttr);
            initPaint();
            overlayView = initOverlayView(context);
            // Overlay content is drawn over this layout but takes no part in its layout pass, so
            // refreshOverlayViewOnSizeChange measures and positions it by hand.
            getOverlay().add(overlayView);
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    refreshOverlayIfNeeded();

                }
            });
        }
    }
    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.shadow, defStyleAttr, 0);
        shadowColor = a.getColor(R.styleable.shadow_shadowColor, shadowColor);
        backColor = a.getColor(R.styleable.shadow_backColor, backColor);
        // Dimensions are truncated to whole pixels, e.g. 10.7px becomes 10.
        shadowSize = (int) a.getDimension(R.styleable.shadow_shadowSize, shadowSize);
        cornerRadius = (int) a.getDimension(R.styleable.shadow_cornerRadius, cornerRadius);
        shadowDx = (int) a.getDimension(R.styleable.shadow_shadowDx, 0);
        shadowDy = (int) a.getDimension(R.styleable.shadow_shadowDy, 0);
        // Bitmask of sides without shadow, decoded by XNOverlayView.setDisabledShadow.
        disable = a.getInt(R.styleable.shadow_disableSide, disable);
        a.recycle();
    }

    /**
     * 初始化颜色画笔
     */
    private void initPaint(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(backColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * createOverLayView
     */
    private XNOverlayView initOverlayView(Context context){
        // Offsets are set before size and color because those two setters push dx and dy into the
        // shadow layer. The radius is set before the disabled sides so their zeroed corners are
        // not overwritten.
        XNOverlayView view = new XNOverlayView(context);
        view.setShadowDx(shadowDx);
        view.setShadowDy(shadowDy);
        view.setShadowSize(shadowSize);
        view.setShadowColor(shadowColor);
        view.setCornerRadius(cornerRadius);
        view.setDisabledShadow(disable);
        return view;
    }

    /**
     * 当前view的宽高不为0，并且需要处理的宽高有变化时才需要刷新
     */
    private void refreshOverlayIfNeeded(){
        // Zero sizes are skipped because the overlay's inner rect would invert. The last processed
        // size is recorded only after a refresh actually runs.
        if (getWidth()>0 && getHeight()>0
                && (getWidth()!=lastProcessWidth || getHeight()!= lastProcessHeight)) {
            refreshOverlayViewOnSizeChange();
            lastProcessWidth = getWidth();
            lastProcessHeight = getHeight();
        }
    }

    /**
     * 刷新OverlayView
     * 触发点为addOnLayoutChangeListener
     */
    private void refreshOverlayViewOnSizeChange(){
        //overlayView在本layout的尺寸需要外扩一个阴影尺寸
        int width = getWidth() + this.shadowSize * 2;
        int height = getHeight() + this.shadowSize * 2;

        int measureSpecWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int measureSpecHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        overlayView.measure(measureSpecWidth, measureSpecHeight);
        // Example: a 300x120 layout with shadowSize 10 gives a 320x140 overlay placed at
        // (-10,-10,310,130). Its inset rect (10,10,310,130) then matches this layout exactly.
        int left = -this.shadowSize;
        int top = -this.shadowSize;
        int right = getWidth() + this.shadowSize;
        int bottom = getHeight() + this.shadowSize;
        overlayView.layout(left, top, right, bottom);
        overlayView.invalidate();
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) return;

        // A backColor of 0, which is fully transparent, skips the fill.
        if (backColor!=0) {
            drawBackgroundCorner(canvas);
        }

        //先绘制圆角背景，再绘制子view
        super.dispatchDraw(canvas);
    }

    /**
     * view的背景颜色绘制
     * @param canvas
     */
    private void drawBackgroundCorner(Canvas canvas) {
        // Uses the overlay's radius array so sides with disabled shadow get square background
        // corners matching the shadow.
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                overlayView.getCornerRadiusArray(), Path.Direction.CW);

        canvas.drawPath(path, paint);
    }

    /**
     * 设置是否禁用上阴影
     * @param disabled
     */
    public void setTopShadowDisabled(boolean disabled){
        overlayView.setTopShadowDisabled(disabled);
        // The overlay setter redraws the shadow; this redraw updates the background corners.
        invalidate();
    }

    /**
     * 设置是否禁用下阴影
     * @param disabled
     */
    public void setBottomShadowDisabled(boolean disabled){
        overlayView.setBottomShadowDisabled(disabled);
        invalidate();
    }

    /**
     * 设置是否禁用左阴影
     * @param disabled
     */
    public void setLeftShadowDisabled(boolean disabled){
        overlayView.setLeftShadowDisabled(disabled);
        invalidate();
    }

    /**
     * 设置是否禁用右阴影
     * @param disabled
     */
    public void setRightShadowDisabled(boolean disabled){
        overlayView.setRightShadowDisabled(disabled);
        invalidate();
    }

    /**
     * 关闭父布局（以及RecyclerView祖父布局）对子view的裁剪，使阴影能绘制到本布局范围之外
     */
    @Override
    public void onAttachedToWindow() {
        // After attaching, the parent stops clipping children so the overlay drawn at negative
        // offsets is not cut off.
        super.onAttachedToWindow();
        ((ViewGroup) getParent()).setClipChildren(false);
        // A RecyclerView also clips its item views, so clipping is turned off there too when this
        // layout sits inside an item.
        ViewGroup vg = (ViewGroup) getParent().getParent();
        if (vg instanceof RecyclerView) {
            vg.setClipChildren(false);
        }
    }

}
