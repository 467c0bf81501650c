package com.jaldedor.android.operate.widget.input.view.intf

import com.jaldedor.android.operate.widget.input.view.InputTemplateView

/**
 * 输入模板的语音识别：模板按住语音图标时开始、松开时停止，由宿主弹窗实现（它只识别一个模板）。
 */
interface IVoiceDecoder {

    /** 开始或停止该模板的语音识别（正在识别时停止）。 */
    fun toggleVoice(template: InputTemplateView)

    /** 该模板停止语音识别。 */
    fun stopVoiceDecode(template: InputTemplateView)

    /** 按住语音图标：开始识别。 */
    fun startDecode(template: InputTemplateView) = toggleVoice(template)

    /** 松开语音图标：停止识别。 */
    fun stopDecode(template: InputTemplateView) = stopVoiceDecode(template)
}
