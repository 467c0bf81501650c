// Stand-in for the ShapeView library (com.hjq.shape): a ConstraintLayout whose background comes from its
// ShapeDrawableBuilder (see builder/ShapeDrawableBuilder).
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.config.IGetShapeDrawableBuilder;

public class ShapeConstraintLayout extends android.support.constraint.ConstraintLayout implements IGetShapeDrawableBuilder {
    private final ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder(this);

    public ShapeConstraintLayout(Context context) {
        super(context);
    }

    public ShapeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
