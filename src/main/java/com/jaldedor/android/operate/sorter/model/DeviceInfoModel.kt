/*
 * Immutable data holder pairing a device name with its code; @Keep stops code shrinking from
 * removing it.
 */
package com.jaldedor.android.operate.sorter.model

import android.support.annotation.Keep

@Keep
data class DeviceInfoModel(
        val name: String,
        val code: String)
