/*
 * Helpers for a ShapeDrawableBuilder: a lambda pass-through, and a one-call setup that converts dp
 * to pixels before applying radius, stroke and colors.
 */
package com.jaldedor.android.common.util.ext

import android.taobao.windvane.util.DPUtil
import com.hjq.shape.builder.ShapeDrawableBuilder
import com.hjq.shape.config.IGetShapeDrawableBuilder

fun IGetShapeDrawableBuilder.setShape(shapeBuilder: (builder: ShapeDrawableBuilder) -> Unit) {
    shapeBuilder(shapeDrawableBuilder)
}

fun IGetShapeDrawableBuilder.setCommonShape(
    radiusDp: Int = 0, strokeWidthDp: Int = 0,
    solidColor: Int = 0, strokeColor: Int = 0
) {
    val shapeBuilder = shapeDrawableBuilder
    // radius, stroke width, solid color, stroke color
    shapeBuilder.setRadius(radiusDp.dp2Px().toFloat())
    shapeBuilder.setStrokeSize(strokeWidthDp.dp2Px())
    // With the defaults of 0, the radius and stroke come out as zero pixels and 0 is passed as
    // both colors.
    shapeBuilder.setSolidColor(solidColor)
    shapeBuilder.setStrokeColor(strokeColor)
}

fun Int.dp2Px() = DPUtil.dip2px(this)
