/*
 * Callback contract for list items: reports a selection change together with a channel limit, and
 * a click that carries a BillModel.
 */
package com.jaldedor.android.operate.adapter.i;

import com.jaldedor.android.operate.model.BillModel;

public interface IParcelChannelItemListener {
    /**
     * 选中/取消选中某个快递柜
     *  @param isSelected   是否选中
     */
    void onItemSelected(boolean isSelected, int channelLimit);


    void onCallItemClick(BillModel billModel);
}
