/*
 * Declares what the main container screen offers its presenter: opening a page by URL, building
 * and refreshing the bottom navigation tabs, showing unread counts, handover warnings and tip
 * messages, and toggling the tab bar. It also exposes its host FragmentActivity and a
 * ControlFrameLayout.
 */
package com.jaldedor.android.app.ui.controller.view;

import android.support.v4.app.FragmentActivity;

import com.jaldedor.android.app.data.model.NavTabModel;
import com.jaldedor.android.app.data.model.TaskMessageUnreadModel;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.ui.widget.ControlFrameLayout;

import java.util.List;

public interface IMainView extends MvpView {

    void updateFlagState(Boolean isChecked);

    /**
     * 打开页面
     *
     * @param url
     */
    void openPage(String url);

    /**
     * 底部菜单
     */
    void showNavTabs(List<NavTabModel> menuModels);

    /**
     * 显示导航切换
     */
    void refreshMainTabs();

    /**
     * Takes a plain count; the unread task-message method below carries a full model instead.
     */
    void showUnreadCount(int unreadCount);

    /**
     * 未交接提醒
     *
     * @param content
     */
    void showWarning(String content);

    /**
     * 展示信息提示
     */
    void showTipMessage(String content);

    /**
     * 获取基类Activity
     */
    FragmentActivity getHostFragmentActivity();

    /**
     * 展示未读任务消息
     *
     * @param taskMessageUnreadModel
     */
    void showUnreadTaskMessage(TaskMessageUnreadModel taskMessageUnreadModel);

    /**
     * 展示底部按钮栏
     *
     * @param visible
     */
    void setTabBarVisible(boolean visible);


    ControlFrameLayout getControlFrame();
}
