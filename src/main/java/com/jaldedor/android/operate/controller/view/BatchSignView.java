/*
 * Declares the view callbacks of a batch sign screen: one sets the state of its two sign buttons
 * and the other shows parcel items.
 */
package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.net.model.ParcelOperateItemModel;

import java.util.List;

/**
 * Mvp base View : 简易批量签收接口
 *
 */
public interface BatchSignView extends MvpView {

    void updateSignButtons(boolean enableSimpleBatchSign, boolean controlLightOn);

    void showParcelItems(List<ParcelOperateItemModel> items);
}
