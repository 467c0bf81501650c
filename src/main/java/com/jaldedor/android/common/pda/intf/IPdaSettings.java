package com.jaldedor.android.common.pda.intf;

/**
 * Description: Pda设置统一接口
 */
public interface IPdaSettings {
    /**
     * 应用设置
     */
    void applySettings();
}
