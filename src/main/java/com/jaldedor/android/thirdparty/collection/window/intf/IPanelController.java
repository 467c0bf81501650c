package com.jaldedor.android.thirdparty.collection.window.intf;

/**
 * 扫描面板的显示：扫描处理器(ScanProcessor)按扫描进度更新面板。
 */
public interface IPanelController {
    /**
     * 回到初始状态：请扫灯条
     */
    void reset();

    /**
     * 已扫灯条，等待扫包裹
     */
    void setTitle(String rfid);

    /**
     * 包裹已绑定到灯条：title 为运单号，message 为灯条码
     */
    void setTitleAndMessage(String title, String message);

    /**
     * 显示取件码；isFullDisplay 时原样显示
     */
    void setMessageVisible(String message, boolean isFullDisplay);
}
