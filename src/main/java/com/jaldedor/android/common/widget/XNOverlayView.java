/*
 * A rounded-rectangle shadow drawn as a frame around a content area, meant to be hosted in another
 * view's overlay. Setters store the shadow size, offsets, color, corner radius and disabled sides.
 * The paint's shadow layer and an eight-value radius array are updated as these are set. onDraw
 * then fills an inset rounded rectangle with a shadowed paint. It first clips away that
 * rectangle's inside, so only the shadow falling in the margin shows. fixClipPathAndDrawRect
 * stretches the rectangle and the clip for each disabled side.
 */
package com.jaldedor.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.RequiresApi;
import android.view.View;

/**
 * @Description 将此view的layer类型设置成LAYER_TYPE_SOFTWARE，并且将View大小放大到需要阴影绘制
 * 范围，构建一个clipPath，使得用canvas.clipPath对path区域填充，绘制出由shadow属性构成的阴影
 */
public class XNOverlayView extends View {
    /**
     * 通过以下画笔，制造出阴影，在{@link #onDraw} 方法中，使用
     * canvas.clipPath(dirtyPath); 来裁剪 剪裁出来的path，并且执行canvas.drawPath(drawPath,paint)，
     * 从而绘制出阴影效果
     */
    private Paint paint;

    /**
     * 阴影大小
     */
    private int shadowSize = 20;

    /**
     * 阴影颜色
     */
    private int shadowColor;

    /**
     * 阴影x轴偏移量
     */
    private int shadowDx;

    /**
     * 阴影y轴偏移量
     */
    private int shadowDy;

    /**
     * 内部圆角矩形的圆角属性
     */
    private int cornerRadius;

    /**
     * 控制上方阴影是否禁用
     */
    private boolean topShadowDisabled = false;

    private boolean bottomShadowDisabled = false;

    private boolean leftShadowDisabled = false;

    private boolean rightShadowDisabled = false;

    /**
     * 绘制过程中避免new对象，临时使用的path
     */
    private Path tempPath = new Path();

    /**
     * 最终阴影模板绘制的路径的轮廓裁剪path，在{@link #onDraw} 方法中赋值
     * 在{@link #fixClipPathAndDrawRect} 方法中需要重写赋值
     */
    private Path clipInnerPath = new Path();

    /**
     * 最终画笔绘制时的裁剪区域，在{@link #onDraw} 方法中赋值
     */
    private Path dirtyPath = new Path();

    /**
     * 最终画笔绘制的路径，在{@link #onDraw} 方法中赋值
     */
    private Path drawPath = new Path();

    /**
     * 控制四个圆角弧度的数组
     */
    private float[] cornerRadiusArray;

    public XNOverlayView(Context context) {
        super(context);
        // Renders in a software layer so the paint's shadow layer, set through setShadowSize and
        // setShadowColor, is drawn around the filled path.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Eight radii, an x/y pair per corner in the order Path.addRoundRect reads them: top-left,
        // top-right, bottom-right, bottom-left. They stay all zero until setCornerRadius runs.
        cornerRadiusArray = new float[8];
        initPaint();
    }

    private void initPaint() {

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // The white fill itself never shows, because onDraw clips the inside of the rectangle
        // away; it exists only to cast the shadow.
        paint.setAlpha(255);
    }

    @Override
    @RequiresApi(api = 19)
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        //阴影主体区域，在view范围基础上四周内缩shadowSize大小
        RectF drawRectF = new RectF(shadowSize, shadowSize, width - shadowSize, height - shadowSize);

        // Rebuilt every frame because fixClipPathAndDrawRect unions edge strips into it, and a
        // reused path would keep strips from earlier frames.
        clipInnerPath.reset();
        clipInnerPath.addRoundRect(drawRectF, cornerRadiusArray, Path.Direction.CW);
        //复制一份矩形，修正后作为绘制范围
        RectF drawOverlayRect = new RectF(drawRectF);

        //修复裁剪区域以及绘制裁剪区域的范围
        fixClipPathAndDrawRect(clipInnerPath, drawOverlayRect);

        drawPath.reset();
        drawPath.addRoundRect(drawOverlayRect, cornerRadiusArray, Path.Direction.CW);

        dirtyPath.reset();
        //整个view范围减去内部裁剪区域，只在外围绘制阴影
        dirtyPath.addRect(new RectF(0, 0, width, height), Path.Direction.CW);
        // Leaves only the margin ring outside the inner rounded rectangle, minus any strips
        // unioned in for disabled sides. The white fill is therefore clipped off and the area
        // underneath stays visible.
        dirtyPath.op(clipInnerPath, Path.Op.DIFFERENCE);

        canvas.clipPath(dirtyPath);

        // Only the blurred shadow outside the rounded rectangle survives the clip.
        canvas.drawPath(drawPath, paint);
    }

    /**
     * For each disabled side, the draw rectangle is pushed to the view edge and that side's margin
     * strip is added to the clip path, so nothing is painted there. Example: view 200x100,
     * shadowSize 20, top disabled. The draw rect goes from (20,20,180,80) to (20,0,180,80), and
     * the strip (0,0,200,20) is removed from the paintable area. The left and right shadows then
     * run straight up to the top edge.
     */
    @RequiresApi(api = 19)
    private void fixClipPathAndDrawRect(Path clipPath, RectF drawRect) {
        int width = getWidth();
        int height = getHeight();
        if (topShadowDisabled) {
            drawRect.top = 0;
            tempPath.reset();
            tempPath.addRect(new RectF(0, 0, width, shadowSize), Path.Direction.CW);
            clipPath.op(tempPath, Path.Op.UNION);
        }
        if (bottomShadowDisabled) {
            drawRect.bottom = height;
            tempPath.reset();
            tempPath.addRect(new RectF(0, height - shadowSize, width, height), Path.Direction.CW);
            clipPath.op(tempPath, Path.Op.UNION);
        }
        if (leftShadowDisabled) {
            drawRect.left = 0;
            tempPath.reset();
            tempPath.addRect(new RectF(0, 0, shadowSize, height), Path.Direction.CW);
            clipPath.op(tempPath, Path.Op.UNION);
        }
        if (rightShadowDisabled) {
            drawRect.right = width;
            tempPath.reset();
            tempPath.addRect(new RectF(width - shadowSize, 0, width, height), Path.Direction.CW);
            clipPath.op(tempPath, Path.Op.UNION);
        }
    }

    public void setShadowDx(int shadowDx) {
        this.shadowDx = shadowDx;
    }

    public void setShadowDy(int shadowDy) {
        this.shadowDy = shadowDy;
    }

    public void setShadowSize(int shadowSize) {
        this.shadowSize = shadowSize;
        // Uses the current dx, dy and color, so setShadowDx and setShadowDy must come before this
        // or setShadowColor for the offsets to reach the paint. The blur radius equals the margin
        // width.
        paint.setShadowLayer(shadowSize, shadowDx, shadowDy, shadowColor);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        for (int i = 0; i < 8; i++) {
            // Overwrites every corner, including ones zeroed for disabled sides, so it must run
            // before setDisabledShadow.
            cornerRadiusArray[i] = cornerRadius;
        }
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        paint.setShadowLayer(shadowSize, shadowDx, shadowDy, shadowColor);
    }

    /**
     * Bit 0 disables left, bit 1 top, bit 2 right and bit 3 bottom. For example, 5 (binary 0101)
     * disables left and right, which zeroes all four corners. Set bits only turn sides off; clear
     * bits leave earlier flags as they were, and no redraw is requested.
     */
    public void setDisabledShadow(int disabled) {
        if (((disabled >> 0) & 0x1) > 0) {
            leftShadowDisabled = true;
            invalidateLeftTopCorner(true);
            invalidateLeftBottomCorner(true);
        }
        if (((disabled >> 1) & 0x1) > 0) {
            topShadowDisabled = true;
            invalidateLeftTopCorner(true);
            invalidateRightTopCorner(true);
        }
        if (((disabled >> 2) & 0x1) > 0) {
            rightShadowDisabled = true;
            invalidateRightTopCorner(true);
            invalidateRightBottomCorner(true);
        }
        if (((disabled >> 3) & 0x1) > 0) {
            bottomShadowDisabled = true;
            invalidateLeftBottomCorner(true);
            invalidateRightBottomCorner(true);
        }
    }

    /**
     * Indices 0 and 1 are the top-left x and y radii; a disabled neighbouring side makes the
     * corner square.
     */
    private void invalidateLeftTopCorner(boolean disabled) {
        cornerRadiusArray[0] = disabled ? 0 : cornerRadius;
        cornerRadiusArray[1] = disabled ? 0 : cornerRadius;
    }

    private void invalidateRightTopCorner(boolean disabled) {
        cornerRadiusArray[2] = disabled ? 0 : cornerRadius;
        cornerRadiusArray[3] = disabled ? 0 : cornerRadius;
    }

    private void invalidateRightBottomCorner(boolean disabled) {
        cornerRadiusArray[4] = disabled ? 0 : cornerRadius;
        cornerRadiusArray[5] = disabled ? 0 : cornerRadius;
    }

    private void invalidateLeftBottomCorner(boolean disabled) {
        cornerRadiusArray[6] = disabled ? 0 : cornerRadius;
        cornerRadiusArray[7] = disabled ? 0 : cornerRadius;
    }

    /**
     * Returns the live array, which the hosting layout uses to round its background the same way
     * as the shadow.
     */
    public float[] getCornerRadiusArray() {
        return cornerRadiusArray;
    }

    public void setTopShadowDisabled(boolean topShadowDisabled) {
        this.topShadowDisabled = topShadowDisabled;
        invalidateLeftTopCorner(topShadowDisabled);
        invalidateRightTopCorner(topShadowDisabled);
        // Re-enabling restores the corners to the radius from the last setCornerRadius call.
        invalidate();
    }


    public void setBottomShadowDisabled(boolean bottomShadowDisabled) {
        this.bottomShadowDisabled = bottomShadowDisabled;
        invalidateLeftBottomCorner(bottomShadowDisabled);
        invalidateRightBottomCorner(bottomShadowDisabled);
        invalidate();
    }

    public void setLeftShadowDisabled(boolean leftShadowDisabled) {
        this.leftShadowDisabled = leftShadowDisabled;
        invalidateLeftTopCorner(leftShadowDisabled);
        invalidateLeftBottomCorner(leftShadowDisabled);
        invalidate();
    }

    public void setRightShadowDisabled(boolean rightShadowDisabled) {
        this.rightShadowDisabled = rightShadowDisabled;
        invalidateRightTopCorner(rightShadowDisabled);
        invalidateRightBottomCorner(rightShadowDisabled);
        invalidate();
    }
}
