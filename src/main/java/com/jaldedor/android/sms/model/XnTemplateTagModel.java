package com.jaldedor.android.sms.model;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 模板编辑页可插入的标签（占位符）：tagName 显示名，tagCode 占位参数名。
 */
@Keep
public class XnTemplateTagModel implements Serializable {
    private String tagName;
    private String tagCode;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }
}
