/*
 * A ConstraintLayout that shows one titled text field, an optional settle prefix and a
 * hold-to-talk voice icon, set up from an InputConfig and read back as an InputResult. setConfig
 * has to run before the field's text changes or getResult is called, because both read the config
 * with !!. Pressing the icon asks for microphone permission and starts the injected IVoiceDecoder,
 * and lifting the finger stops it. The public onVoiceDecode callbacks swap the icon for an
 * animation and write the filtered speech text into the field. The touching flag is shared between
 * the touch handler and the permission callback.
 */
package com.jaldedor.android.operate.widget.input.view

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.support.constraint.ConstraintLayout
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jaldedor.android.base.toast.XNToast
import com.jaldedor.android.common.permission.IPermissionCallback
import com.jaldedor.android.common.permission.PermissionRequestManager
import com.jaldedor.android.common.widget.keyboard.XNCustomerKeyboardManager
import com.jaldedor.android.operate.R
import com.jaldedor.android.operate.widget.input.view.intf.IVoiceDecoder

/**
 *
 * des：封装操作了输入功能组件，设置配置(view+config+result)
 */
@SuppressLint("ClickableViewAccessibility")
class InputTemplateView(
    context: Activity,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnTouchListener {

    private val hostActivity: Activity = context

    //title,输入控件，语音控件，
    private lateinit var titleTv: TextView
    private lateinit var prefixTv: TextView
    private lateinit var inputEt: EditText
    private lateinit var voiceIcon: ImageView
    private lateinit var voiceAnim: ImageView

    //语音解析控件
    private var voiceDecoder: IVoiceDecoder? = null

    //配置信息
    private var inputConfig: InputConfig? = null

    //是否touch
    private var touching = false

    //注入XNBeautifulKeyboard
    private var mXnCustomerKeyboardManager: XNCustomerKeyboardManager? = null

    init {
        inflate(hostActivity, R.layout.item_input_template, this)
        titleTv = findViewById(R.id.input_template_title)
        prefixTv = findViewById(R.id.input_settle_prefix)
        inputEt = findViewById(R.id.input_template_edit_input)
        voiceIcon = findViewById(R.id.input_template_voice_icon)
        voiceAnim = findViewById(R.id.input_template_voice_anim)
        voiceIcon.setOnTouchListener(this)
        voiceAnim.setOnClickListener { voiceDecoder?.stopDecode(this@InputTemplateView) }
        inputEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Hides both voice views when the config is disabled or the field has any text, and
            // stops a running decode in the latter case. Empty text brings back only the icon and
            // leaves the animation view as it was.
            override fun afterTextChanged(editable: Editable?) {
                //是否启用
                if (!inputConfig!!.isEnabledFlag()) {
                    voiceIcon.visibility = View.GONE
                    voiceAnim.visibility = View.GONE
                } else if (editable.toString().isNotEmpty()) {
                    voiceDecoder?.stopDecode(this@InputTemplateView)
                    voiceIcon.visibility = View.GONE
                    voiceAnim.visibility = View.GONE
                } else {
                    voiceIcon.visibility = View.VISIBLE
                }
            }

        })
        // Gaining focus opens the injected custom keyboard if one was set. Losing focus does
        // nothing here.
        inputEt.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mXnCustomerKeyboardManager?.showKeyboard(inputEt, 9)
            }
        }
    }

    /**
     * Attached only to the voice icon. It returns true to consume the DOWN event, so the later UP
     * or CANCEL events reach this listener and stop decoding.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            touching = true
            startVoiceDecode()
        } else if ((event != null && event.action == MotionEvent.ACTION_UP)
                || (event != null && event.action == MotionEvent.ACTION_CANCEL)
        ) {
            touching = false
            voiceDecoder?.stopDecode(this@InputTemplateView)
        }
        return true
    }

    private fun startVoiceDecode() {
        PermissionRequestManager.requestNecessaryPermission(
            hostActivity,PermissionRequestManager.getCommonMicroPermissionConfig(),
            object : IPermissionCallback {
                override fun onPermissionGranted() {
                    // The grant can arrive after the finger is lifted, for example after a
                    // permission dialog. Checking touching keeps decoding from starting once the
                    // press has ended.
                    if (touching) {
                        voiceDecoder?.startDecode(this@InputTemplateView)
                    }
                }

                override fun onPermissionDenied() {
                    XNToast.show("没有麦克风权限哦~去应用---权限 设置一下吧~")
                }
            }
        )
    }

    val editText: EditText
        get() = inputEt

    fun setVoiceDecoder(decoder: IVoiceDecoder) {
        this.voiceDecoder = decoder
    }

    fun setXnBeautifulKeyboard(keyboardManager: XNCustomerKeyboardManager) {
        mXnCustomerKeyboardManager = keyboardManager
    }

    fun setConfig(config: InputConfig) {
        // The config is stored before setText below runs, because setText fires afterTextChanged,
        // which reads inputConfig.
        this.inputConfig = config
        titleTv.text = config.title
        if (!TextUtils.isEmpty(config.hint)) {
            inputEt.hint = config.hint
        }
        if (!TextUtils.isEmpty(config.defaultValue)) {
            inputEt.setText(config.defaultValue)
        }
        // Only a disabled config changes state here. An enabled config leaves the field and icons
        // as they were.
        if(!config.isEnabledFlag()){
            inputEt.isEnabled = false
            voiceIcon.visibility = View.GONE
            voiceAnim.visibility = View.GONE
        }
        //结算汇总
        if(!TextUtils.isEmpty(config.settlePrefix)){
            // The prefix view is shown only for a non-empty prefix. Otherwise its layout
            // visibility stays.
            prefixTv.visibility = View.VISIBLE
            prefixTv.text = config.settlePrefix
        }
    }

    /**
     * Pairs the current config with the field's text at call time, and requires setConfig to have
     * run.
     */
    fun getResult(): InputResult {

        val inputResult = InputResult(
            inputConfig!!,inputEt.text.toString()
        )
        return inputResult
    }

    /**
     * Keeps only '-', ASCII digits and ASCII letters and replaces the whole field. For example,
     * "ab 1-2。" becomes "ab1-2", and the cursor is placed at the end, index 5.
     */
    fun onVoiceDecodeResult(result: String) {
        val stringBuilder = StringBuilder()
        for (i in 0 until result.length) {
            val char = result[i]
            if (char == '-') {//-
                stringBuilder.append(char)
            } else if (char in '0'..'9') {//数字
                stringBuilder.append(char)
            } else if (char in 'a'..'z') {//英文小写字母
                stringBuilder.append(char)
            } else if (char in 'A'..'Z') {//英文大写字母
                stringBuilder.append(char)
            }
        }
        inputEt.setText(stringBuilder.toString())
        inputEt.setSelection(stringBuilder.length, stringBuilder.length)
        inputEt.requestFocus()
    }

    fun onVoiceDecodeStart() {
        inputEt.isFocusable = true
        inputEt.isFocusableInTouchMode = true
        inputEt.requestFocus()
        // The animation view's drawable is cast to AnimationDrawable, so the layout must give it
        // one.
        voiceIcon.visibility = View.GONE
        voiceAnim.visibility = View.VISIBLE
        (voiceAnim.drawable as AnimationDrawable).start()
    }

    /**
     * The icon returns only when the field is empty. Otherwise the voice views stay as
     * afterTextChanged left them, and only the animation stops.
     */
    fun onVoiceDecodeStop() {
        if (inputEt.text.toString().isEmpty()) {
            voiceIcon.visibility = View.VISIBLE
            voiceAnim.visibility = View.GONE
        }
        (voiceAnim.drawable as AnimationDrawable).stop()
    }

    /**
     * Opens the keyboard only indirectly through the focus listener, which fires when focus is
     * actually gained.
     */
    fun popKeyBoard() {
        inputEt.requestFocus()
    }
}
