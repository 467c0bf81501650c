/*
 * Declares a camera contract to open a camera by its string identifier and release it.
 */
package com.jaldedor.android.operate.sorter.intf

interface CameraApi {
    fun open(cameraId: String)
    fun release()
}
