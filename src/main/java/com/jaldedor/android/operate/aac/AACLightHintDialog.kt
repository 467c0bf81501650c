/*
 * Shows a centred dialog that cannot be cancelled, reporting that AAC parcels are lit. newInstance
 * packs the countdown seconds, the package counts and the light colour into the arguments.
 * onCreateView reads them back, colours the dialog with updateColor, fills the text with
 * updateContent and wires the two buttons. Cancel asks the parent ParcelManagerChannelFragment to
 * turn the light off, then dismisses; confirm only dismisses. updateContent is public so the host
 * can refresh the countdown while the dialog stays open, and onStart sizes the window.
 */
package com.jaldedor.android.operate.aac

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.ali.user.mobile.login.util.ScreenUtils
import com.jaldedor.android.operate.R
import com.jaldedor.android.operate.fragment.ParcelManagerChannelFragment
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment

class AACLightHintDialog : XNDialogFragment() {

	companion object {

		private val TAG: String = AACLightHintDialog::class.java.simpleName

		/**
		 * Returns the class's simple name, which is the same for every instance.
		 */
		fun getTag(): String = TAG

		/**
		 * The countdown comes first in the parameters but is stored under its own key, so argument
		 * order matters only at call sites.
		 */
		fun newInstance(lightTime: Int, aacPackageCount: Int, lightPackageCount: Int, lightColor: String): AACLightHintDialog {
			val bundle = Bundle()
			bundle.putInt("aacPackageCount", aacPackageCount)
			bundle.putInt("lightPackageCount", lightPackageCount)
			bundle.putInt("lightTime", lightTime)
			bundle.putString("lightColor", lightColor)
			return AACLightHintDialog().apply {
				arguments = bundle
			}
		}
	}

	/**
	 * These stay null until onCreateView runs, so calling updateContent earlier does nothing
	 * because of the safe calls.
	 */
	private var mTvTitle: TextView? = null
	private var mTvLightColor: TextView? = null
	private var mTvContent: TextView? = null
	private var mTvCancel: TextView? = null
	private var mTvConfirm: TextView? = null
	private var mClAACLightUp: View? = null


	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Both the dialog and the fragment are made non-cancellable, so back presses and outside
		// touches are ignored and only the buttons close it.
		dialog.run {
			requestWindowFeature(Window.FEATURE_NO_TITLE)
			setCancelable(false)
			setCanceledOnTouchOutside(false)
		}
		isCancelable = false
		val view = inflater?.inflate(R.layout.dialog_acc_light_up, container, false)
		mTvTitle = view?.findViewById(R.id.tv_title)
		mTvLightColor = view?.findViewById(R.id.tv_light_color)
		mTvContent = view?.findViewById(R.id.tv_content)
		mTvCancel = view?.findViewById(R.id.tv_cancel)
		mTvConfirm = view?.findViewById(R.id.tv_confirm)
		mClAACLightUp = view?.findViewById(R.id.cl_aac_light_up)
		// Missing arguments fall back to 0 counts, 0 seconds and a red light.
		val aacPackageCount = arguments?.getInt("aacPackageCount") ?: 0
		val lightPackageCount = arguments?.getInt("lightPackageCount") ?: 0
		val lightTime = arguments?.getInt("lightTime") ?: 0
		val lightColor = arguments?.getString("lightColor") ?: "red"
		updateColor(lightColor)
		updateContent(lightTime, aacPackageCount, lightPackageCount)
		// The dialog must be shown as a child of ParcelManagerChannelFragment, because cancel
		// casts parentFragment to that type.
		mTvCancel?.setOnClickListener { _ ->
			(parentFragment as ParcelManagerChannelFragment).turnOffAACLight()
			dismiss()
		}
		mTvConfirm?.setOnClickListener { _ ->
			dismiss()
		}
		return view
	}

	override fun onStart() {
		super.onStart()
		val dialog = dialog
		val window = dialog.window
		if (window != null) {
			window.setBackgroundDrawableResource(android.R.color.transparent)
			val lp = window.attributes
			lp?.gravity = Gravity.CENTER
			// The width is the screen width minus the dp_12 margin on each side; for example, a
			// 1080px screen with dp_12 at 36px gives 1008px.
			lp?.width = ScreenUtils.getScreenWidth() - activity!!.resources.getDimensionPixelOffset(R.dimen.dp_12) * 2
			lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
			window.attributes = lp
		}
	}

	fun updateContent(countDownTime: Int, aacPackageCount: Int, lightPackageCount: Int) {
		// For example, updateContent(10, 5, 3) titles the dialog "亮灯中 10秒" and reports 5 parcels,
		// 3 of them on light bars.
		mTvTitle?.text = "亮灯中 ${countDownTime}秒"
		mTvContent?.text = "有${aacPackageCount}个权益用户件，其中灯条包裹${lightPackageCount}个，其余包裹请按取件码找件"
	}

	private fun updateColor(lightColor: String) {
		// Any unrecognised value, including a different letter case such as "Red", gets the same
		// red label and background as "red".
		when (lightColor) {
			"red" -> {
				mTvLightColor?.text = "红灯"
				mClAACLightUp?.setBackgroundResource(R.drawable.bg_aac_red)
			}
			"yellow" -> {
				mTvLightColor?.text = "黄灯"
				mClAACLightUp?.setBackgroundResource(R.drawable.bg_aac_yellow)
			}
			"green" -> {
				mTvLightColor?.text = "绿灯"
				mClAACLightUp?.setBackgroundResource(R.drawable.bg_aac_green)
			}
			"blue" -> {
				mTvLightColor?.text = "蓝灯"
				mClAACLightUp?.setBackgroundResource(R.drawable.bg_aac_blue)
			}
			"cyan" -> {//青灯
				mTvLightColor?.text = "青灯"
				mClAACLightUp?.setBackgroundResource(R.drawable.bg_aac_cyan)
			}
			"white" -> {//白灯
				mTvLightColor?.text = "白灯"
				mClAACLightUp?.setBackgroundResource(R.drawable.bg_aac_white)
			}
			"purple" -> {
				mTvLightColor?.text = "紫灯"
				mClAACLightUp?.setBackgroundResource(R.drawable.bg_aac_purple)
			}
			else -> {
				mTvLightColor?.text = "红灯"
				mClAACLightUp?.setBackgroundResource(R.drawable.bg_aac_red)
			}
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

}
