/*
 * Lists the template styles, each with a numeric type and a display title. ENLARGE and
 * ENLARGE_PLUS share type 1, so the type alone cannot tell them apart.
 */
package com.jaldedor.android.bluetooth.template;

import com.android.alibaba.ip.runtime.IpChange;

public enum TemplateStyle {
    STANDARD(0, "标准版"),
    ENLARGE(1, "放大版"),
    ENLARGE_PLUS(1, "放大升级版");


    public transient static volatile IpChange $ipChange;

    public int type;
    public String title;

    TemplateStyle(int type, String title) {
        this.type = type;
        this.title = title;
    }
}
