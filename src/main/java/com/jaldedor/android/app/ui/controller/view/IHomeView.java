/*
 * Declares the callbacks a home screen implements so a presenter can push data into it. These
 * cover customer counts, menus, timeliness data, station numbers, announcements, to-do dialogs,
 * and the no-site and no-menu states. It also exposes the host Activity and the banner container,
 * so the presenter can work with views that need them.
 */
package com.jaldedor.android.app.ui.controller.view;

import android.app.Activity;
import android.view.ViewGroup;

import com.jaldedor.android.app.data.model.AppMenuItemModel;
import com.jaldedor.android.app.data.model.HomePracticalModel;
import com.jaldedor.android.app.data.model.MailAssessmentDataModel;
import com.jaldedor.android.app.data.model.MessageModel;
import com.jaldedor.android.app.data.model.StationNumberModel;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.message.MessageBody;

import java.util.List;

public interface IHomeView extends MvpView {

    void showCustomerCount(int taskType, int customerCnt);


    /**
     * 重新加载数据
     */
    void refreshDataLayout();

    /**
     * The empty default lets screens without mail data skip overriding this. The same holds for
     * the next method.
     */
    default void updateMailTabRedDot(boolean update){
      
    }
    default void onMailAssessmentDataReady(MailAssessmentDataModel data){
      
    }

    /**
     * 请求公告
     */
    void requestAnnouncement();

    /**
     * 重新主动刷新公告栏
     * @param announcement 公告内容
     * @param hasClickAbility 公告是否可被点击
     */
    void simplyRefreshTopTips(String announcement, boolean hasClickAbility);

    /**
     * Returns the Activity hosting the screen, for calls that need an Activity context.
     */
    Activity getHostActivity();

    /**
     * Hands out the container that image banners are placed into.
     */
    ViewGroup getImageBannerContainer();

    void setAIGuideVisible(boolean isVisible);
    /**
     * 待办任务
     *
     * @param messageBody
     */
    void showTodoTaskDialog(MessageBody messageBody);


    /**
     * 公告信息
     */
    void showMessage(List<MessageModel.ListDTO> messageInfo);

    /**
     * 处理站点为空
     * */
    void noSite(String message,boolean isTools);

    /**
     * 无菜单
     * */
    void noMenu(String message);

    /**
     * 站点改变
     * */
    void onStationChanged();

    /**
     * 版本升级
     */
    void showUpgradeTip();

    /**
     * 展示菜单内容
     * @param menuData
     */
    void onMainMenuUpdate(List<AppMenuItemModel> menuData);

    /**
     * 展示时效数据
     * @param data
     */
    void onMainPracticalUpdate(HomePracticalModel data);

    void bindStationNumber(StationNumberModel mStationNumModel);

    void displayHomeTopSiteOwner(boolean showTopAllStation);


}
