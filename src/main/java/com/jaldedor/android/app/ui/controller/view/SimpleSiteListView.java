package com.jaldedor.android.app.ui.controller.view;

import com.jaldedor.android.base.mvp.MvpView;

import java.util.List;

/**
 * 用来更新站点名称list的接口
 */
public interface SimpleSiteListView extends MvpView {

    /**
     * 当前相关联的所有站点名称列表
     *
     * @param siteNameList
     */
    void showSiteNames(List<String> siteNameList);
}
