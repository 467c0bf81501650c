/*
 * Builds styled text in which one range of a string takes the look of a text appearance style
 * resource, for example to highlight part of a label.
 */
package com.jaldedor.android.common.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 文本工具类
 */
public class XnTextUtils {

    public static transient volatile IpChange $ipChange;
    
    /**
     * 设置高亮文本
     */
    public static SpannableStringBuilder getTextAppearanceSpan(Context context, String text, int start, int end, int appearance, int flag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SpannableStringBuilder) ipChange.ipc$dispatch("getTextAppearanceSpan.(Landroid/content/Context;Ljava/lang/String;IIII)Landroid/text/SpannableStringBuilder;", new Object[]{context, text, new Integer(start), new Integer(end), new Integer(appearance), new Integer(flag)});
        }
        SpannableStringBuilder spStr = new SpannableStringBuilder(text);
        // start is inclusive and end exclusive, so start 2 and end 5 on "abcdef" style "cde";
        // offsets outside the text make setSpan throw.
        spStr.setSpan(new TextAppearanceSpan(context, appearance), start, end, flag);
        return spStr;
    }

}
