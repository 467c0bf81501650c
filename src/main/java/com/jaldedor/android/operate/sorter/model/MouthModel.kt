/*
 * Immutable data holder for a mouth number, a nullable device code and a waybill count.
 */
package com.jaldedor.android.operate.sorter.model

import android.support.annotation.Keep

@Keep
data class MouthModel(
        val mouthNo: String,
        val deviceCode: String?,
        val waybillCount: Int
)
