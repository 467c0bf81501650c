/*
 * Holds an asset type's code and name; @Keep protects it from shrinking.
 */
package com.jaldedor.android.operate.model

import android.support.annotation.Keep

@Keep
data class AssetType(
    var assetsTypeCode: String,
    var assetsTypeName: String
)
