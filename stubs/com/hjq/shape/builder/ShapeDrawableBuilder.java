// Stand-in for the ShapeView library's (com.hjq.shape) background builder, under the short
// method names the app calls: a radius, h stroke width, d solid colour, g stroke colour,
// U builds the drawable into the view's background.
package com.hjq.shape.builder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeDrawableBuilder {
    private final View view;
    private float radius;
    private int strokeWidth;
    private int solidColor;
    private int strokeColor;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    public ShapeDrawableBuilder a(float radius) { this.radius = radius; return this; }

    public ShapeDrawableBuilder h(int strokeWidth) { this.strokeWidth = strokeWidth; return this; }

    public ShapeDrawableBuilder d(int solidColor) { this.solidColor = solidColor; return this; }

    public ShapeDrawableBuilder g(int strokeColor) { this.strokeColor = strokeColor; return this; }

    public GradientDrawable U() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(solidColor);
        drawable.setStroke(strokeWidth, strokeColor);
        if (view != null) {
            view.setBackground(drawable);
        }
        return drawable;
    }
}
