/*
 * Formats epoch-millisecond values or the current time with SimpleDateFormat, defaulting to
 * DEFAULT_FORMAT.
 */
package com.jaldedor.android.common.util.ext

import java.text.SimpleDateFormat
import java.util.Date

const val DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss"

fun Long.toFormatTime(formatString: String = DEFAULT_FORMAT): String {
    // A new formatter per call uses the default locale and time zone.
    val simpleDateFormat = SimpleDateFormat(formatString)
    val date = Date(this)
    return simpleDateFormat.format(date)
}

fun currentFormatTime(formatString: String = DEFAULT_FORMAT): String {
    val simpleDateFormat = SimpleDateFormat(formatString)
    val date = Date()
    return simpleDateFormat.format(date)
}
