/*
 * One area's light hint, giving area name, light colour and lit count, plus a sample-data builder.
 */
package com.jaldedor.android.operate.model

import com.jaldedor.android.common.data.model.BaseModel

/**
 * <p>
 * 亮灯提示区域实体类
 * </p>
 */
data class LightingHintModel(
    val areaName: String,
    val lightColor: String,
    val lightCount: Int
):BaseModel() {
    companion object {
        /**
         * Slices a fixed six-row list, so testDataSize must be 0 to 6: 2 yields areas 1 and 2; 7
         * or negative throws.
         */
        fun generateTestData(testDataSize: Int): List<LightingHintModel> {
            // 取前 testDataSize 条测试数据
            return listOf(
                LightingHintModel("1区", "blue", 10),
                LightingHintModel("2区", "red", 20),
                LightingHintModel("3区", "green", 30),
                LightingHintModel("4区", "yellow", 40),
                LightingHintModel("5区", "cyan", 50),
                LightingHintModel("6区", "purple", 60)
            ).subList(0, testDataSize)
        }
    }
}
