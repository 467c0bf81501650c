/*
 * Declares the callbacks that show a list of selected packages and report whether loading them
 * succeeded, with a message.
 */
package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.model.DeliveryHomePackagesModel;

import java.util.List;

/**
 * Mvp base View : 派件首页选中包裹列表
 *
 */
public interface DeliveryHomePackagesView extends MvpView {

    void showPackages(List<DeliveryHomePackagesModel> packages);

    void showLoadResult(boolean isSuccess, String message);
}
