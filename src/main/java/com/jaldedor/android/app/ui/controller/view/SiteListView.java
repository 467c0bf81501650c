/*
 * Receives the list of currently associated stations from a request, plus an optional hook after
 * station info updates. The hook's default body does nothing.
 */
package com.jaldedor.android.app.ui.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.net.model.StationInfoModel;

import java.util.List;

public interface SiteListView extends MvpView {

    /**
     * 当前相关联的所有站点列表
     *
     * @param siteList
     */
    void onSiteListRequestBack(List<StationInfoModel> siteList);

    /**
     * 请求站点信息请求成功
     */
    default void onSiteUpdateInfoResolve() {
    }
}
