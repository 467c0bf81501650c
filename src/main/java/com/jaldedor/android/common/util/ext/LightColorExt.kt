/*
 * Maps the light-color keys to a display label, a single color int and a two-color gradient pair.
 * Each mapping is a when over the same constants, with its own fallback for unknown keys.
 */
package com.jaldedor.android.common.util.ext

import android.graphics.Color

const val LIGHT_COLOR_WHITE = "white"

const val LIGHT_COLOR_CYAN = "cyan"

const val LIGHT_COLOR_YELLOW = "yellow"

const val LIGHT_COLOR_GREEN = "green"

const val LIGHT_COLOR_BLUE = "blue"

const val LIGHT_COLOR_PURPLE = "purple"

const val LIGHT_COLOR_RED = "red"

const val LIGHT_COLOR_MULTIPLE = "multiple"

fun String.toLightColorText(): String {
    return when (this) {
        LIGHT_COLOR_WHITE -> "白"
        LIGHT_COLOR_CYAN -> "青"
        LIGHT_COLOR_YELLOW -> "黄"
        LIGHT_COLOR_GREEN -> "绿"
        LIGHT_COLOR_BLUE -> "蓝"
        LIGHT_COLOR_PURPLE -> "紫"
        LIGHT_COLOR_RED -> "红"
        LIGHT_COLOR_MULTIPLE -> "多"
        else -> this
    }

}

fun String.toLightColor(): Int {
    return when (this) {
        LIGHT_COLOR_WHITE -> Color.parseColor("#272727")
        LIGHT_COLOR_CYAN -> Color.parseColor("#6DC7FF")
        LIGHT_COLOR_YELLOW -> Color.parseColor("#FFA048")
        LIGHT_COLOR_GREEN -> Color.parseColor("#4CB45C")
        LIGHT_COLOR_BLUE -> Color.parseColor("#005BE5")
        LIGHT_COLOR_PURPLE -> Color.parseColor("#B462F7")
        LIGHT_COLOR_RED -> Color.parseColor("#F41111")
        LIGHT_COLOR_MULTIPLE -> Color.parseColor("#9E9E9E")
        else -> Color.parseColor("#272727")
    }
}

fun String.toLightGradientColor(): Pair<Int, Int> {
    return when (this) {
        LIGHT_COLOR_CYAN -> Color.parseColor("#0097A7") to Color.parseColor("#44D0E2")
        LIGHT_COLOR_YELLOW -> Color.parseColor("#F37E01") to Color.parseColor("#FFBD80")
        LIGHT_COLOR_GREEN -> Color.parseColor("#007957") to Color.parseColor("#4DB68E")
        LIGHT_COLOR_BLUE -> Color.parseColor("#1963D2") to Color.parseColor("#6AADFF")
        LIGHT_COLOR_PURPLE -> Color.parseColor("#512DA8") to Color.parseColor("#9575CD")
        LIGHT_COLOR_RED -> Color.parseColor("#FF3333") to Color.parseColor("#FF7A7A")
        else -> Color.parseColor("#272727") to Color.parseColor("#272727")
    }
}
