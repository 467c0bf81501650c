package com.jaldedor.android.operate.data.model

import android.support.annotation.Keep

/**
 * 资产信息
 */
@Keep
data class AssetModel(
        val id: String,
        val assetsNo: String,
        val assetsCount: Int
)
