/*
 * Binds each row of a list of lighting hints. convert casts the generic holder and item and hands
 * them to bindHint. bindHint shows the area name, light colour text and count, and paints the row
 * root with a top-left to bottom-right gradient derived from the light colour. Items must be
 * LightingHintModel or null, since convert casts every item to that type.
 */
package com.jaldedor.android.operate.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.shape.drawable.ShapeGradientOrientation
import com.hjq.shape.layout.ShapeConstraintLayout
import com.jaldedor.android.common.util.ext.setShape
import com.jaldedor.android.common.util.ext.toLightColorText
import com.jaldedor.android.common.util.ext.toLightGradientColor
import com.jaldedor.android.operate.R
import com.jaldedor.android.operate.model.LightingHintModel
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder

class LightingHintAdapter : XNBaseAdapter<Any>(R.layout.item_multiple_lighting_hint) {
    companion object {
        val TAG: String = LightingHintAdapter::class.java.simpleName
    }

    override fun convert(holder: BaseViewHolder, item: Any?) {
        // Both casts assume the adapter holds only LightingHintModel items and XNBaseViewHolder
        // holders; a null item passes through to bindHint.
        bindHint(holder as XNBaseViewHolder, item as LightingHintModel?)
    }

    fun bindHint(holder: XNBaseViewHolder, model: LightingHintModel?) {
        val tvArea =
            holder.getView<TextView>(R.id.tv_area_light_color)
        val tvCount = holder.getView<TextView>(R.id.tv_count)
        val sclRoot =
            holder.getView<ShapeConstraintLayout>(R.id.scl_root)
        // On a null model nothing is written, so a recycled row keeps whatever text and background
        // it last showed.
        if (model != null) {
            tvArea.text = "${model.areaName} 区${model.lightColor.toLightColorText()}灯"
            tvCount.text = "${model.lightCount}个"
            // The pair's first and second values become the gradient's start and end colours after
            // toInt().
            val gradientColor = model.lightColor.toLightGradientColor()
            sclRoot.setShape {
                // gradient from the light colour's start to end value
                it.setSolidGradientColors(gradientColor.first.toInt(), gradientColor.second.toInt())
                it.setSolidGradientOrientation(ShapeGradientOrientation.TOP_LEFT_TO_BOTTOM_RIGHT)
            }
        }
    }
}
