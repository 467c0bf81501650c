/*
 * Holds serializable lighting-hint data: a light time, lit and total package counts, and a list
 * that defaults to three generated entries.
 */
package com.jaldedor.android.operate.data.dto

import com.jaldedor.android.operate.model.LightingHintModel
import java.io.Serializable

data class LightingHintDTO(
    val lightTime: Int,
    val lightPackageCount: Int,
    val totalPackageCount: Int,
    val lightingList: List<LightingHintModel> = LightingHintModel.generateTestData(3)
) : Serializable {
    companion object {
        /**
         * Holds the class's simple name as a string, for use as a tag.
         */
        val TAG: String = LightingHintDTO::class.java.simpleName
    }
}
