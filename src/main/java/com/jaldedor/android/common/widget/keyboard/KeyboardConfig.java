/*
 * Holds one custom keyboard's settings in public mutable fields: the confirm key label, a search
 * mode flag, an a25 flag read from BizPrefUtils as each instance is built, and whether confirm
 * fires on its own.
 */
package com.jaldedor.android.common.widget.keyboard;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.util.BizPrefUtils;

public class KeyboardConfig {
    public transient static volatile IpChange $ipChange;
    //键盘 确认键 label
    public String label = "确认";

    //true: 搜索模式
    public boolean searchMode = false;

    // 是否为 a25 设备
    public boolean a25Mode = BizPrefUtils.isA25();

    // 是否自动触发确认键
    public boolean autoConfirm = false;

    /**
     * Returns a new instance on each call, with label 搜索, search mode on and autoConfirm taken
     * from autoClick.
     */
    public static KeyboardConfig createSearch(boolean autoClick){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (KeyboardConfig)ipChange.ipc$dispatch("ad61ddf9", new Object[]{new Boolean(autoClick)});
        }
        KeyboardConfig searchKeyboardConfig = new KeyboardConfig();
        searchKeyboardConfig.label = "搜索";
        searchKeyboardConfig.searchMode = true;
        searchKeyboardConfig.autoConfirm = autoClick;

        return searchKeyboardConfig;
    }


}
