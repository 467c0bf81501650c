// Stand-in for the ShapeView library's (com.hjq.shape) background builder, under the method
// names the app calls: setRadius, setStrokeSize stroke width, setSolidColor, setStrokeColor,
// setSolidGradientColors(start, end), setSolidGradientOrientation gradient direction,
// intoBackground builds the drawable into the view's background.
package com.hjq.shape.builder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.hjq.shape.drawable.ShapeGradientOrientation;

public class ShapeDrawableBuilder {
    private final View view;
    private float radius;
    private int strokeWidth;
    private int solidColor;
    private int strokeColor;
    private int[] gradientColors;
    private ShapeGradientOrientation orientation = ShapeGradientOrientation.LEFT_TO_RIGHT;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    public ShapeDrawableBuilder setRadius(float radius) { this.radius = radius; return this; }

    public ShapeDrawableBuilder setSolidGradientColors(int startColor, int endColor) { this.gradientColors = new int[]{startColor, endColor}; return this; }

    public ShapeDrawableBuilder setSolidGradientOrientation(ShapeGradientOrientation orientation) { this.orientation = orientation; return this; }

    public ShapeDrawableBuilder setStrokeSize(int strokeWidth) { this.strokeWidth = strokeWidth; return this; }

    public ShapeDrawableBuilder setSolidColor(int solidColor) { this.solidColor = solidColor; return this; }

    public ShapeDrawableBuilder setStrokeColor(int strokeColor) { this.strokeColor = strokeColor; return this; }

    public GradientDrawable intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        if (gradientColors != null) {
            drawable.setOrientation(orientation.getGradientOrientation());
            drawable.setColors(gradientColors);
        } else {
            drawable.setColor(solidColor);
        }
        drawable.setStroke(strokeWidth, strokeColor);
        if (view != null) {
            view.setBackground(drawable);
        }
        return drawable;
    }
}
