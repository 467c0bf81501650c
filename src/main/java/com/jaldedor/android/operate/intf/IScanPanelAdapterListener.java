package com.jaldedor.android.operate.intf;

import android.view.View;

import com.jaldedor.android.operate.model.WaybillResultModel;

/**
 * Callbacks from the scan panel list. Only delete and edit must be implemented; every other
 * callback defaults to doing nothing, so implementers override just the ones they use.
 */
public interface IScanPanelAdapterListener {

    /**
     * 编辑客户信息
     *
     * @param resultModel 待编辑的运单数据
     */
    default void onModifyCustomer(WaybillResultModel resultModel) {

    }

    /**
     * 编辑站点信息
     *
     * @param resultModel 待编辑的运单数据
     */
    default void onModifySiteInfo(WaybillResultModel resultModel) {

    }

    /**
     * 点击客户标签
     *
     * @param labelName 标签名称
     * @param uuid      客户标识
     */
    default void onClickCustomerLabel(String labelName, String uuid) {

    }

    /**
     * 删除运单
     *
     * @param view     view
     * @param position 位置
     */
    void onDeleteWaybill(View view, int position);

    /**
     * 编辑运单
     *
     * @param view     view
     * @param position 位置
     */
    void onEditWaybill(View view, int position);

    /**
     * 包裹状态
     */
    default void packageTypeClick(int position, int type) {

    }
}
