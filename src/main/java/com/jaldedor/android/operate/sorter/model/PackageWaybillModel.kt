/*
 * Immutable data holder for a waybill number, its cpCode and a nullable optTime string.
 */
package com.jaldedor.android.operate.sorter.model

import android.support.annotation.Keep

@Keep
data class PackageWaybillModel(
        val waybillNo: String,
        val optTime: String?,
        val cpCode: String
)
