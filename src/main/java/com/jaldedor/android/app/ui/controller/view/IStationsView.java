/*
 * Receives the tab titles for a stations screen, then the other tabs' data as separate JvInfoModel
 * and GridRoleModel lists.
 */
package com.jaldedor.android.app.ui.controller.view;

import com.jaldedor.android.app.data.model.GridRoleModel;
import com.jaldedor.android.app.data.model.JvInfoModel;
import com.jaldedor.android.base.mvp.MvpView;

import java.util.List;

public interface IStationsView extends MvpView {
    /**
     * 初始化数据
     */
    void onTabsReady(List<String> tabs);

    void onOtherTabsReady(List<JvInfoModel> jvInfos,List<GridRoleModel> gridRoles);
}
