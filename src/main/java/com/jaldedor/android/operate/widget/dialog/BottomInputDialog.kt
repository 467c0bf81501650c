/*
 * Shows a bottom sheet that stacks one InputTemplateView row per InputConfig, and gives each row a
 * custom keyboard and voice input. createContentView inflates the container. setInputConfig must
 * run after it, because it adds rows to that container. All rows share one RecordManager:
 * voiceDecoder starts and stops recording, and recordingItemView marks which row receives decoded
 * text. The Save button and the keyboard's confirm key both go through save(), which can hand the
 * collected results to an interceptor that vetoes closing. Any dismissal stops recording and hides
 * the record window.
 */
package com.jaldedor.android.operate.widget.dialog

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.milavan.wireless.sdk.uikit.util.Utils
import com.jaldedor.android.base.util.XNSizeUtil
import com.jaldedor.android.base.util.XNStatusBarUtils
import com.jaldedor.android.common.voice.RecordManager
import com.jaldedor.android.common.widget.keyboard.XNCustomerKeyboardManager
import com.jaldedor.android.operate.R
import com.jaldedor.android.operate.widget.dialog.window.RecordAnimPopWindow
import com.jaldedor.android.operate.widget.input.view.InputConfig
import com.jaldedor.android.operate.widget.input.view.InputResult
import com.jaldedor.android.operate.widget.input.view.InputTemplateView
import com.jaldedor.android.operate.widget.input.view.intf.IVoiceDecoder
import com.jaldedor.android.ui.widget.dialog.XNBottomSheetDialog

/**
 * 底部输入弹窗，包含多个输入模板，支持语音输入
 */
class BottomInputDialog(private val activity: Activity, theme: Int = 0) :
    XNBottomSheetDialog(activity, theme) {

    /**
     * One recorder is shared by every row, so only one row records at a time.
     */
    private var recordManager = RecordManager()
    /**
     * This is the row that last started recording. It is never reset to null in this class.
     */
    private var recordingItemView: InputTemplateView? = null
    //内容区域容器
    private var contentLayout: LinearLayout? = null

    /**
     * Created on the first recording and reused after that.
     */
    private var recordWindow: RecordAnimPopWindow? = null

    /**
     * Declared lateinit but assigned in init, so it is ready before any other method runs.
     */
    private lateinit var xnBeautifulKeyboardManager: XNCustomerKeyboardManager

    private var showListener : (() -> Unit)? = null

    /**
     * The interceptor returns true to let the dialog close and false to keep it open.
     */
    private var saveInterceptor : ((results: List<InputResult>) -> Boolean)? = null

    private var dismissListener : (() -> Unit)? = null

    init {
        // decodeType is ignored. Each result goes to the recording row and is dropped while no row
        // has recorded.
        recordManager.setVoiceDecodeResult(object : RecordManager.IVoiceDecodeResult{
            override fun onVoiceDecodeResult(result: String, decodeType: Int) {
                recordingItemView?.onVoiceDecodeResult(result)
            }
        })

        xnBeautifulKeyboardManager = XNCustomerKeyboardManager()
        xnBeautifulKeyboardManager.setKeyboardStatus(object : XNCustomerKeyboardManager.KeyboardStatus {
            override fun onVisibilityChanged(isVisible: Boolean) {
            }

            override fun onKeyInput(key: String?) {
                // The custom keyboard's confirm key acts the same as the Save button.
                if (key == "confirm"){
                    save()
                }
            }
        })
    }

    /**
     * Example: on a 2400 px screen with an 80 px status bar and 44dp = 132 px, the height is 2400
     * − 80 − 132 = 2188 px.
     */
    override fun getContentHeight(): Int {
        val statusBarHeight = XNStatusBarUtils.getStatusBarHeight(context)
        return XNSizeUtil.getScreenHeight() - statusBarHeight - Utils.dp2px(
            context,
            44f
        )
    }

    /**
     * contentLayout is set here, and setInputConfig and collectResults depend on it.
     */
    override fun createContentView(context: Context): View {
        contentLayout = LayoutInflater.from(context)
            .inflate(R.layout.dialog_bottom_input, null) as LinearLayout
        bindButtons(contentLayout!!)

        return contentLayout!!
    }

    private fun bindButtons(rootView: View) {
        rootView.findViewById<TextView>(R.id.dialog_bottom_tv_cancel).setOnClickListener { dismiss() }
        rootView.findViewById<TextView>(R.id.dialog_bottom_tv_save).setOnClickListener { save() }
        // Registering here covers cancel, save and every other dismissal, so recording is stopped
        // before the caller is told.
        setOnDismissListener {
            recordManager.stopVoice()
            hideRecordWindow()
            dismissListener?.invoke()
        }
    }

    /**
     * Without an interceptor, no results are collected and the dialog simply closes.
     */
    private fun save() {
        //拦截器提交模式
        if (saveInterceptor != null){
            val results = collectResults()
            if (!saveInterceptor!!.invoke(results)) return
        }
        dismiss()
    }

    /**
     * Only direct InputTemplateView children count, in layout order. The !! throws if
     * createContentView has not run.
     */
    private fun collectResults(): List<InputResult> {
        val results = mutableListOf<InputResult>()
        val layout = contentLayout!!
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            if (child is InputTemplateView) {
                results.add(child.getResult())
            }
        }
        return results
    }

    /**
     * 设置输入模板配置
     */
    fun setInputConfig(configList: List<InputConfig>) {

        // The keyboard is bound to the container before rows are added. Calling this again appends
        // a second set of rows.
        xnBeautifulKeyboardManager.initKeyboards(contentLayout, null)
        var isFirstEditor = true
        for (config in configList) {
            val templateView = InputTemplateView(activity)
            templateView.setConfig(config)
            templateView.setVoiceDecoder(voiceDecoder)
            contentLayout?.addView(templateView)

            templateView.setXnBeautifulKeyboard(xnBeautifulKeyboardManager)
            // The system keyboard is suppressed so that only the custom one appears.
            XNCustomerKeyboardManager.hideSystemSoftKeyboard(templateView.editText)
            // Only the first enabled row opens the keyboard; for configs [disabled, enabled,
            // enabled] that is the second row. The 100 ms delay lets the row lay out first.
            if (isFirstEditor && config.isEnabledFlag()){
                isFirstEditor = false
                templateView.postDelayed({
                    templateView.popKeyBoard()
                    xnBeautifulKeyboardManager.showKeyboard(templateView.editText,9)
                },100)
            }
        }
    }

    private fun showRecordWindow(targetView: View) {
        if (recordWindow == null) {
            recordWindow = RecordAnimPopWindow(activity)
        }

        // Example: on a 1080 px wide screen with 60dp = 180 px, offsetX = 540 − 180 = 360.
        val offsetX = XNSizeUtil.getScreenWidth() / 2 - XNSizeUtil.getFitPxFromDp(60f)
        val offsetY = targetView.measuredHeight + XNSizeUtil.getFitPxFromDp(10f)
        // The negative y offset lifts the window so its top sits 10dp above the row's top.
        recordWindow?.showAsDropDown(targetView, offsetX, -offsetY)
        recordWindow?.startAudioAnim()
    }

    private fun hideRecordWindow() {
        // Does nothing if the window was never created or is already closed.
        if (recordWindow?.isShowing == true) {
            recordWindow?.dismiss()
        }
    }

    private val voiceDecoder = object : IVoiceDecoder{
        // If any row is recording, a tap on any row stops the recording row, which may not be
        // template, and no new recording starts.
        override fun toggleVoice(template: InputTemplateView) {
            //记录里正在说话的是哪个窗口
            if (recordManager.isRecognizing) {
                recordManager.stopVoice()
                recordingItemView?.onVoiceDecodeStop()
                hideRecordWindow()
            } else {
                recordManager.showVoice(0)
                template.onVoiceDecodeStart()
                recordingItemView = template
                // The record window shows only when recording starts.
                showRecordWindow(template)
            }
        }

        override fun stopVoiceDecode(template: InputTemplateView) {
            // Recording stops only when the request comes from the recording row, but the window
            // is hidden in every case.
            if (template === recordingItemView) {
                if (recordManager.isRecognizing) {
                    recordManager.stopVoice()
                    template.onVoiceDecodeStop()
                }
            }
            hideRecordWindow()
        }
    }

    /**
     * Each setter returns this so the calls can be chained.
     */
    fun setShowListener(listener: () -> Unit): BottomInputDialog {
        showListener = listener
        return this
    }

    fun setSaveInterceptor(listener: (results: List<InputResult>) -> Boolean): BottomInputDialog {
        saveInterceptor = listener
        return this
    }

    fun setDismissListener(listener: () -> Unit): BottomInputDialog {
        dismissListener = listener
        return this
    }
}
