package com.jaldedor.android.user.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.user.model.CollectPointManageModel;
import com.jaldedor.android.user.model.CollectPointSaveModel;

import java.util.List;

/**
 * 网点管理
 */
public interface ICollectPointManageView extends MvpView {

    /**
     * 网点列表
     *
     * @param data
     */
    void showCollectPoints(List<CollectPointManageModel> data);

    /**
     * 错误信息
     *
     * @param sMsg
     */
    void showCollectPointError(String sMsg);

    /**
     * 保存事件回调值显示
     *
     * @param data
     */
    void showSaveResult(CollectPointSaveModel data);
}
