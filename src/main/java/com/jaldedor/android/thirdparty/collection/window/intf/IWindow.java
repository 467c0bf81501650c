package com.jaldedor.android.thirdparty.collection.window.intf;

/**
 * 悬浮窗：显示与关闭
 */
public interface IWindow {

    void showWindow();

    void dismissWindow();
}
