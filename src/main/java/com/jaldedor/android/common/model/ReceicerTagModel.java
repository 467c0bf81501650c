/*
 * Describes a tag for display: a code, a description, text and background colors as strings, and a
 * voice flag. Each accessor goes to the static $ipChange hook when one is set; otherwise it reads
 * or writes its field. Boolean results are unboxed from the hook's Boolean. No defaults are
 * assigned, so the strings start as null and voice starts as false.
 */
package com.jaldedor.android.common.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class ReceicerTagModel implements Serializable {
    /**
     * Being static, this hook is not written out when an instance is serialized; only the five
     * instance fields are.
     */
    public static transient volatile IpChange $ipChange;
    private String tagCode; //标签编号
    private String tagDesc; //标签描述
    /**
     * Colors are kept as plain strings with no format check, so any parsing and its failure on bad
     * input happen in the caller.
     */
    private String textColor; //文字颜色
    private String backgroundColor; //背景颜色
    private boolean voice; //true/false 语音是否提示

    /**
     * Routes to the hook when set, otherwise returns the stored code, which is null if never
     * assigned.
     */
    public String getTagCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("8378cf28", new Object[]{this});
        }
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f2a49eb6", new Object[]{this, tagCode});
            return;
        }
        this.tagCode = tagCode;
    }

    public String getTagDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("7b760d04", new Object[]{this});
        }
        return tagDesc;
    }

    public void setTagDesc(String tagDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fa4f1c5a", new Object[]{this, tagDesc});
            return;
        }
        this.tagDesc = tagDesc;
    }

    public String getTextColor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("1e093f79", new Object[]{this});
        }
        return textColor;
    }

    public void setTextColor(String textColor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("255c6b85", new Object[]{this, textColor});
            return;
        }
        this.textColor = textColor;
    }

    public String getBackgroundColor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("66ad4fba", new Object[]{this});
        }
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("29247c64", new Object[]{this, backgroundColor});
            return;
        }
        this.backgroundColor = backgroundColor;
    }

    public boolean isVoice() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The hook's result is cast to Boolean and unboxed, so a null result would throw
            // NullPointerException.
            return ((Boolean)ipChange.ipc$dispatch("96dbeb3", new Object[]{this})).booleanValue();
        }
        return voice;
    }

    /**
     * Boxes the flag with Boolean.valueOf to fit the hook's Object[] arguments, and skips the
     * field write when routed.
     */
    public void setVoice(boolean voice) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bf44d33d", new Object[]{this, Boolean.valueOf(voice)});
            return;
        }
        this.voice = voice;
    }
}
