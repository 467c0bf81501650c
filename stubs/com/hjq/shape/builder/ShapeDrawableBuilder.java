// Stand-in for the ShapeView library's (com.hjq.shape) background builder, under the short
// method names the app calls: a radius, h stroke width, d solid colour, g stroke colour,
// a(start, end) gradient colours, a(orientation) gradient direction, U builds the drawable into
// the view's background.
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

    public ShapeDrawableBuilder a(float radius) { this.radius = radius; return this; }

    public ShapeDrawableBuilder a(int startColor, int endColor) { this.gradientColors = new int[]{startColor, endColor}; return this; }

    public ShapeDrawableBuilder a(ShapeGradientOrientation orientation) { this.orientation = orientation; return this; }

    public ShapeDrawableBuilder h(int strokeWidth) { this.strokeWidth = strokeWidth; return this; }

    public ShapeDrawableBuilder d(int solidColor) { this.solidColor = solidColor; return this; }

    public ShapeDrawableBuilder g(int strokeColor) { this.strokeColor = strokeColor; return this; }

    public GradientDrawable U() {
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
