package com.jaldedor.android.windvane.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.jaldedor.android.windvane.model.base.WvBaseModel;

/**
 * 弹窗按钮；点击后整段回传给页面
 */
public class WvBeanButton extends WvBaseModel {
    @JSONField(name = "key")
    public String a;
    @JSONField(name = "text")
    public String c;
    /** true 主按钮样式，false 次按钮样式，null 默认 */
    @JSONField(name = "primary")
    public Boolean e;
    @JSONField(name = "textColor")
    public String f;
    @JSONField(name = "textSize")
    public int g;
    /** 倒计时毫秒 */
    @JSONField(name = "countdown")
    public long j;
}
