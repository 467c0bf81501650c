/*
 * View contract that takes version update data as an ApkUrlModel and shows an update dialog.
 */
package com.jaldedor.android.user.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.user.model.ApkUrlModel;

public interface IVersionView extends MvpView {

    /**
     * 设置版本更新数据
     *
     * @param apkUrlModel 版本
     */
    void showUpdateDialog(ApkUrlModel apkUrlModel);
}
