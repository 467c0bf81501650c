/*
 * Draws an image view clipped to a rounded rectangle whose four corner radii come from XML
 * attributes. init reads the radii at construction, onLayout caches the laid-out size into width
 * and height, and onDraw builds a path from those cached values and clips the canvas before the
 * image is painted. Rounding therefore only appears once the view has been laid out. Below API 18
 * the view switches to a software layer, because canvas path clipping is not supported under
 * hardware acceleration there.
 */
package com.jaldedor.android.windvane.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.jaldedor.android.windvane.R;

public class RoundImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final RectF rectF = new RectF();
    private int leftTopRadius;
    private int rightTopRadius;
    private int leftBottomRadius;
    private int rightBottomRadius;
    /**
     * These are set only in onLayout. Until the first layout they stay 0, so onDraw skips
     * clipping.
     */
    public float width;
    public float height;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);

    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Software rendering mode
            setLayerType(AppCompatImageView.LAYER_TYPE_SOFTWARE, null);
        }
        init(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        width = getWidth();
        height = getHeight();
    }

    private void init(Context context, AttributeSet attrs) {
        // dip2px of 0 dp is (int)(0 + 0.5) = 0. So defaultSize is 0 px, and it also serves as the
        // marker for a corner left unset.
        int defaultSize = dip2px(context, 0);

        try {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Round_Angle_Image_View);

            int radius = ta.getDimensionPixelOffset(R.styleable.Round_Angle_Image_View_radius,
                    defaultSize);
            leftTopRadius = ta.getDimensionPixelOffset(R.styleable.Round_Angle_Image_View_left_top_radius,
                    defaultSize);
            rightTopRadius = ta.getDimensionPixelOffset(R.styleable.Round_Angle_Image_View_right_top_radius,
                    defaultSize);
            leftBottomRadius = ta.getDimensionPixelOffset(R.styleable.Round_Angle_Image_View_left_bottom_radius,
                    defaultSize);
            rightBottomRadius = ta.getDimensionPixelOffset(R.styleable.Round_Angle_Image_View_right_bottom_radius,
                    defaultSize);
            // A corner whose value equals 0, whether unset or set to 0 explicitly, takes the
            // shared radius. For example, radius 8px with only left_top_radius given as 4px yields
            // corners of 4, 8, 8, 8.
            if (leftTopRadius == defaultSize) {
                leftTopRadius = radius;
            }
            if (rightTopRadius == defaultSize) {
                rightTopRadius = radius;
            }
            if (leftBottomRadius == defaultSize) {
                leftBottomRadius = radius;
            }
            if (rightBottomRadius == defaultSize) {
                rightBottomRadius = radius;
            }
            ta.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            // If the attribute read fails, every corner becomes 0, so the clip is a plain
            // rectangle.
            leftTopRadius = defaultSize;
            rightTopRadius = defaultSize;
            leftBottomRadius = defaultSize;
            rightBottomRadius = defaultSize;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Views 12 px or smaller in either dimension are drawn with no clipping at all.
        if (width > 12 && height > 12) {
            // Path radii order: top-left, top-right, bottom-right, bottom-left
            float[] rids = {leftTopRadius, leftTopRadius,
                    rightTopRadius, rightTopRadius,
                    rightBottomRadius, rightBottomRadius,
                    leftBottomRadius, leftBottomRadius};
            rectF.left = 0;
            rectF.top = 0;
            rectF.right = width;
            rectF.bottom = height;
            path.reset();
            // The array holds an x and a y radius for each corner, clockwise from the top left,
            // which is the order Path.addRoundRect expects.
            path.addRoundRect(rectF, rids, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    /**
     * 根据手机的分辨率从 dp 的单位转成为 px
     */
    public static int dip2px(@NonNull Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }

}
