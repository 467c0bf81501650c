/*
 * Draws two filled layers behind the tab row. The lower one is a light rectangle with rounded top
 * corners, inset top and bottom by below_layer_move_distance. The upper one is a shape in the top
 * color that rises to the top edge over the selected tab and drops through arcs to a lower line
 * elsewhere. setCurrentSelectedTabIndex stores the position and invalidates, so onDraw rebuilds
 * every path from the measured size. onDraw handles the first tab, the last tab or a middle tab,
 * and drawRight and drawLeft trace the slope on each side.
 */
package com.jaldedor.android.app.widget.hometab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jaldedor.android.app.R;

public class HomeTabCardBackground extends View {
    public int belowLayerColor;
    public int topLayerColor;
    public int totalTabCount;
    public int currentSelectedTabIndex = 0;
    /**
     * Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the
     * two top corners are rounded, by 30 px.
     */
    private final float[] belowLayerRadii = new float[]{30, 30, 30, 30, 0, 0, 0, 0};
    private final Path belowLayerPath = new Path();
    private final RectF belowLayerRect = new RectF();
    private final Path sideLayerPath = new Path();
    private final Path centerLeftPath = new Path();
    private final Path centerRightPath = new Path();
    private final RectF topRightArcRect = new RectF();
    private final RectF topLeftArcRect = new RectF();
    private final RectF bottomRightArcRect = new RectF();
    private final RectF bottomLeftArcRect = new RectF();
    private final RectF leftRect = new RectF();
    private final RectF rightRect = new RectF();
    private final Paint mBelowBgPaint;
    private final Paint mTopBgPaint;
    /**
     * Radius of every arc in the top shape. It is read with getDimension, so the default of 50 is
     * in pixels.
     */
    private final float arcRadius;

    /**
     * 下层和顶层由于高度不对开，因此需要移动一定距离
     */
    public int below_layer_move_distance;

    public HomeTabCardBackground(Context context) {
        this(context, null);
    }

    public HomeTabCardBackground(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTabCardBackground(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeTabCardBackground);
        belowLayerColor = typedArray.getColor(R.styleable.HomeTabCardBackground_belowLayerColor, Color.parseColor("#DCEDFF"));
        topLayerColor = typedArray.getColor(R.styleable.HomeTabCardBackground_topLayerColor, Color.parseColor("#FFFFFF"));
        totalTabCount = typedArray.getInt(R.styleable.HomeTabCardBackground_tabCount, 3);
        arcRadius = typedArray.getDimension(R.styleable.HomeTabCardBackground_arcRadius, 50);
        // Read as a plain int and later converted with dp2px, so it is treated as dp.
        below_layer_move_distance = typedArray.getInt(R.styleable.HomeTabCardBackground_bottom_layer_move_distance, 5);
        typedArray.recycle();
        mBelowBgPaint = new Paint();
        mBelowBgPaint.setColor(belowLayerColor);
        mBelowBgPaint.setAntiAlias(true);
        mBelowBgPaint.setStyle(Paint.Style.FILL);
        mTopBgPaint = new Paint();
        mTopBgPaint.setColor(topLayerColor);
        mTopBgPaint.setStrokeWidth(5);
        mTopBgPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 更新当前选中的按钮
     */
    public void setCurrentSelectedTabIndex(int index) {
        this.currentSelectedTabIndex = index;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This also catches the -1 sent when no tab matches, which leaves the view blank. With
        // totalTabCount 0 every index returns here, so the division below never sees zero.
        if (currentSelectedTabIndex < 0 || currentSelectedTabIndex >= totalTabCount) {
            return;
        }
        // Example: a measured height of 150 px at density 3 gives dp2px(5) = 15, so the lower
        // layer runs from y 15 to y 135.
        int pLowerLayerTopOffset = getMeasuredHeight() - dp2px(below_layer_move_distance);
        int pWidth = getMeasuredWidth();
        int pItemWidth = pWidth / totalTabCount;
        belowLayerRect.set(0, dp2px(below_layer_move_distance), getMeasuredWidth(), pLowerLayerTopOffset);
        belowLayerPath.reset();
        belowLayerPath.addRoundRect(belowLayerRect, belowLayerRadii, Path.Direction.CW);
        canvas.drawPath(belowLayerPath, mBelowBgPaint);

        // pSqrtInt is arcRadius divided by the square root of 2, the offset of a 45-degree point
        // on an arc. For arcRadius 50 it is about 35.36, which makes pTopToArcCenterHeight about
        // 14.64.
        float pRadius = arcRadius * arcRadius * 0.5f;
        float pSqrtInt = (float) Math.sqrt(pRadius);
        float pTopToArcCenterHeight = arcRadius - pSqrtInt;
        float pRectHeight = pTopToArcCenterHeight * 2;
        // With the lower layer ending at 135, this truncates 135 - 14.64 to 120. pCenterLineLength
        // then becomes about 90.71, which sets how far the sloped line between the two arcs drops.
        float pArcAreaHeight = (int) (pLowerLayerTopOffset - pTopToArcCenterHeight);
        float pCenterLineLength = pArcAreaHeight - pRectHeight;
        if (currentSelectedTabIndex == 0) {
            // The slope starts short of the tab's right edge. Example: a width of 1080 over 3 tabs
            // gives 360, and subtracting 135 / 2 = 67 (integer division) gives 293.
            int pLastCenterOffset = pItemWidth - pLowerLayerTopOffset / 2;
            sideLayerPath.reset();
            // The outline goes from the left edge through the top-left arc to the top edge, then
            // along it to the slope start. drawRight takes it down and across to the right edge,
            // and the bottom and left edges close it.
            sideLayerPath.moveTo(0, pSqrtInt);
            topLeftArcRect.set(pSqrtInt - arcRadius, 0, arcRadius + pSqrtInt, arcRadius * 2);
            sideLayerPath.arcTo(topLeftArcRect, 225f, 45f, false);
            sideLayerPath.lineTo(pLastCenterOffset, 0);
            drawRight(sideLayerPath, pWidth, pLastCenterOffset, pCenterLineLength, pSqrtInt, (int) (pLowerLayerTopOffset - (arcRadius - pSqrtInt)));
            sideLayerPath.lineTo(0, getMeasuredHeight());
            sideLayerPath.close();
            canvas.drawPath(sideLayerPath, mTopBgPaint);
        } else if (currentSelectedTabIndex == totalTabCount - 1) {
            int pLastCenterOffset = pItemWidth - pLowerLayerTopOffset / 2;
            sideLayerPath.reset();
            sideLayerPath.moveTo(pWidth, pSqrtInt);
            topRightArcRect.set(pWidth - arcRadius - pSqrtInt, 0, arcRadius - pSqrtInt + pWidth, arcRadius * 2);
            sideLayerPath.arcTo(topRightArcRect, 315f, -45f, false);
            sideLayerPath.lineTo(pWidth - pLastCenterOffset, 0);
            drawLeft(sideLayerPath, pWidth, pLastCenterOffset, pCenterLineLength, pSqrtInt, (int) (pLowerLayerTopOffset - (arcRadius - pSqrtInt)));
            sideLayerPath.lineTo(pWidth, getMeasuredHeight());
            sideLayerPath.close();
            canvas.drawPath(sideLayerPath, mTopBgPaint);
        } else {
            centerRightPath.reset();
            centerLeftPath.reset();
            // A middle tab needs a slope on each side. Two outlines start from the tab's top
            // center, one heading right from 0.9 of the tab and one heading left from 0.1, each
            // ending at the bottom of the center line. Their union is filled once.
            centerRightPath.moveTo((currentSelectedTabIndex + 0.5f) * pItemWidth, 0);
            centerRightPath.lineTo((currentSelectedTabIndex + 0.9f) * pItemWidth, 0);
            drawRight(centerRightPath, pWidth, (currentSelectedTabIndex + 0.9f) * pItemWidth, pCenterLineLength, pSqrtInt, (int) (pLowerLayerTopOffset - (arcRadius - pSqrtInt)));
            centerRightPath.lineTo(pWidth / totalTabCount * (currentSelectedTabIndex + 0.5f), getMeasuredHeight());
            centerLeftPath.moveTo((currentSelectedTabIndex + 0.5f) * pItemWidth, 0);
            centerLeftPath.lineTo((currentSelectedTabIndex + 0.1f) * pItemWidth, 0);
            // drawLeft measures from the right edge. Passing count - (index + 0.1) item widths
            // puts its start at index + 0.1 item widths from the left when pWidth divides evenly
            // by the tab count.
            drawLeft(centerLeftPath, pWidth, (totalTabCount - (currentSelectedTabIndex + 0.1f)) * pItemWidth, pCenterLineLength, pSqrtInt, (int) (pLowerLayerTopOffset - (arcRadius - pSqrtInt)));
            centerLeftPath.lineTo((currentSelectedTabIndex + 0.5f) * pItemWidth, getMeasuredHeight());
            centerRightPath.op(centerLeftPath, Path.Op.UNION);
            canvas.drawPath(centerRightPath, mTopBgPaint);
        }

    }

    /**
     * pStartHeight is used as an x distance from the right edge. The outline arcs 45 degrees down
     * from the top edge at pWidth - pStartHeight, follows a straight slope and turns through a
     * lower arc onto the level pArcAreaHeight. It then runs left to pSqrtInt, arcs again and ends
     * at the bottom-left corner.
     */
    private void drawLeft(Path pPath, int pWidth, float pStartHeight, float pCenterLineLength, float pSqrtInt, int pArcAreaHeight) {
        topLeftArcRect.set(pWidth - pStartHeight - arcRadius, 0, (pWidth - pStartHeight) + arcRadius, arcRadius * 2);
        // arcTo with forceMoveTo false joins the arc to the current point with a straight line, so
        // the outline stays one contour.
        pPath.arcTo(topLeftArcRect, 270, -45, false);
        pPath.lineTo(pWidth - pStartHeight - pSqrtInt - pCenterLineLength / 2, pCenterLineLength + arcRadius - pSqrtInt);
        bottomLeftArcRect.set(pWidth - (pStartHeight + pSqrtInt + (pCenterLineLength / 2)) - (arcRadius + pSqrtInt), pCenterLineLength + arcRadius - pSqrtInt - arcRadius - pSqrtInt, pWidth - (pStartHeight + pSqrtInt + (pCenterLineLength / 2)) + arcRadius - pSqrtInt, pArcAreaHeight);
        pPath.arcTo(bottomLeftArcRect, 45f, 45f, false);
        pPath.lineTo(pSqrtInt, pArcAreaHeight);
        leftRect.set(-(arcRadius - pSqrtInt), pArcAreaHeight, arcRadius + pSqrtInt, arcRadius + pArcAreaHeight + pSqrtInt);
        pPath.arcTo(leftRect, 270, -45);
        pPath.lineTo(0, getMeasuredHeight());
    }

    /**
     * Mirror of drawLeft, with pStartHeight as an x distance from the left edge, ending at the
     * bottom-right corner.
     */
    private void drawRight(Path pPath, int pWidth, float pStartHeight, float pCenterLineLength, float pSqrtInt, int pArcAreaHeight) {
        topRightArcRect.set(pStartHeight - arcRadius, 0, pStartHeight + arcRadius, arcRadius * 2);
        pPath.arcTo(topRightArcRect, 270f, 45f, false);
        pPath.lineTo(pStartHeight + pSqrtInt + pCenterLineLength / 2, pCenterLineLength + arcRadius - pSqrtInt);
        bottomRightArcRect.set(pStartHeight + pSqrtInt + (pCenterLineLength / 2) - (arcRadius - pSqrtInt),
                pCenterLineLength + (arcRadius - pSqrtInt) - (arcRadius + pSqrtInt),
                pStartHeight + pSqrtInt + (pCenterLineLength / 2) + (arcRadius + pSqrtInt), pArcAreaHeight);
        pPath.arcTo(bottomRightArcRect, 135f, -45f, false);
        pPath.lineTo(pWidth - pSqrtInt, pArcAreaHeight);
        rightRect.set(pWidth - pSqrtInt - arcRadius, pArcAreaHeight, pWidth - pSqrtInt + arcRadius, arcRadius + pArcAreaHeight + pSqrtInt);
        pPath.arcTo(rightRect, 270, 45f);
        pPath.lineTo(pWidth, getMeasuredHeight());
    }

    /**
     * Rounds to the nearest pixel: 5 dp at density 2.75 is 13.75 + 0.5, which truncates to 14.
     */
    public int dp2px(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
