/*
 * Runs a singleton helper for a light-up countdown badge, a hint dialog, and light on/off requests
 * by phone number. startCountdown stores the LightModel and start time, then schedules a tick on
 * the main-thread handler. Each tick recomputes the remaining seconds, redraws the badge icon
 * color and text, and reposts itself one second later until the time is used up. bindActivity
 * supplies the context for inflating the badge and the fragment manager for the dialog; binding or
 * unbinding clears queued ticks.
 */
package com.jaldedor.android.operate.helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.hjq.shape.layout.ShapeConstraintLayout
import com.jaldedor.android.base.toast.XNToast
import com.jaldedor.android.common.base.AppManager
import com.jaldedor.android.common.util.ext.dp2Px
import com.jaldedor.android.common.util.ext.toLightColor
import com.jaldedor.android.operate.R
import com.jaldedor.android.operate.data.OperateData
import com.jaldedor.android.operate.data.dto.LightingHintDTO
import com.jaldedor.android.operate.model.LightModel
import com.jaldedor.android.operate.widget.dialog.LightingHintDialog

/**
 * 亮灯提示帮助类
 */
class LightingHintHelper {
    private var lightView: ShapeConstraintLayout? = null
    private var lightIcon: ImageView? = null
    private var contentView: TextView? = null
    private var hintDialog: LightingHintDialog? = null
    private var lightModel: LightModel? = null
    /**
     * A main-looper handler makes every tick touch the views on the UI thread.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private var activity: FragmentActivity? = null

    // 倒计时开始时间，-1 表示未开始
    private var lastUpdateTime: Long = -1
    /**
     * Taken from the application context, so it does not depend on which activity is bound.
     */
    private val windowManager: WindowManager? = AppManager.getInstance().application.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    private val layoutParams = WindowManager.LayoutParams()

    // 当前亮灯标识
    private var lastFlag = ""

    // 关灯时默认使用的手机号
    private var lastPhone = ""

    private val callbacks: List<(flag: String, show: Boolean) -> Unit> = emptyList()


    companion object {
        val TAG: String = LightingHintHelper::class.java.simpleName

        // Kotlin's lazy is synchronized by default, so concurrent first calls still build only one
        // helper.
        val instance by lazy { LightingHintHelper() }

        const val UPDATE_INTERVAL = 1000L
    }

    /**
     * Clearing the handler stops the running tick loop. It resumes only when startCountdown or
     * showWindowView is called again.
     */
    fun bindActivity(fmActivity: FragmentActivity) {
        this.activity = fmActivity
        handler.removeCallbacksAndMessages(null)
    }

    fun unbindActivity() {
        this.activity = null
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The first tick fires one second later. With a lightTime of 5000 ms, it shows 4 seconds.
     */
    fun startCountdown(lightModel: LightModel) {
        this.lightModel = lightModel
        lastUpdateTime = System.currentTimeMillis()
        handler.postDelayed({
            updateSmallLighting()
        }, UPDATE_INTERVAL)
    }

    /**
     * The badge is inflated once and reused. The dp offset is converted to pixels before it goes
     * into the bottom-centered params. The refresh at the end draws the badge at once, without
     * waiting for the next tick.
     */
    fun showWindowView(dpY: Int) {
        if (lightView == null) {
            lightView = LayoutInflater.from(activity).inflate(R.layout.window_lighting_hint, null) as ShapeConstraintLayout
            lightIcon = lightView?.findViewById(R.id.iv_light)
            contentView = lightView?.findViewById(R.id.tv_content)
        }
        windowManager?.removeView(lightView)
        if (lightModel != null) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION
            layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            layoutParams.y = dpY.dp2Px()
        }
        updateSmallLighting()
    }

    /**
     * Any earlier dialog is dismissed before a new one is built. Nothing is shown while no
     * activity is bound.
     */
    fun showHintDialog(lightingHintDTO: LightingHintDTO) {
        if(hintDialog == null) {
            hintDialog = LightingHintDialog.newInstance(lightingHintDTO)
        }else {
            hintDialog?.dismiss()
            hintDialog = LightingHintDialog.newInstance(lightingHintDTO)
        }
        activity?.let { hintDialog?.show(it.supportFragmentManager, LightingHintDialog.getTag()) }
    }

    private fun updateSmallLighting() {
        if (lightModel == null) {
            return
        }
        val remainTime = getRemainingSeconds()
        // Resetting the start time to -1 makes isLightingActive return false afterwards.
        if (remainTime <= 0) {
            lastUpdateTime = -1
            windowManager?.removeView(lightView)
            return
        }
        // A color of 0 is used when the model has several partitions.
        var lightColor = 0
        if (lightModel!!.lightPartitionInfo.size == 1) {
            lightColor = lightModel!!.lightPartitionInfo[0].color.toLightColor()
        }
        lightIcon?.setColorFilter(lightColor)
        val partition: String = if (lightModel!!.lightPartitionInfo.size == 1) {
            lightModel!!.lightPartitionInfo[0].partition
        } else {
            "多区"
        }
        // The text looks like "A亮灯3 · 12 秒".
        contentView?.text = "${partition}亮灯${lightModel!!.lightPackageNum} · ${remainTime} 秒"
        // One pending update at a time: the next second's update replaces any queued one.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            updateSmallLighting()
        }, UPDATE_INTERVAL)
    }

    fun turnUpLight(phone: String) {
        // The result data is logged, and a failure shows its error message as a toast.
        OperateData.invokeLightByPhoneNumber(phone).subscribe { r ->
            run {
                Log.i(TAG, "turnUpLight: ${r.data}")
                if (!r.success) {
                    XNToast.show(r.errorMsg)
                }
            }
        }
    }

    fun turnOffLight(phone: String? = null) {
        // If no number is given, the stored lastPhone is used.
        val newPhone = if (phone != null) phone else lastPhone
        OperateData.invokeLightOffByPhoneNumber(newPhone)
    }

    private fun getRemainingSeconds(): Int {
        if (lightModel == null) {
            return 0
        }
        val diffTime = System.currentTimeMillis() - lastUpdateTime
        // The elapsed time is in milliseconds, and the integer division truncates. For example, a
        // lightTime of 10000 with 3500 elapsed gives 6500 / 1000 = 6.
        val remainTime = (lightModel!!.lightTime - diffTime) / 1000
        return remainTime.toInt()
    }

    fun isLightingActive(flag: String): Boolean {
        // All three conditions must hold: the flag matches, a countdown has started, and time is
        // left.
        return lastFlag == flag && lastUpdateTime > 0 && getRemainingSeconds() > 0
    }

    /**
     * Each callback runs in its own try/catch, so one that throws is logged and the rest still
     * run.
     */
    fun notifyCallbacks(lightingFlag: String, active: Boolean) {
        callbacks.forEach {
            try {
                it.invoke(lightingFlag, active)
            } catch (e: Exception) {
                Log.e(TAG, "Error invoking callback", e)
            }
        }
    }

}
