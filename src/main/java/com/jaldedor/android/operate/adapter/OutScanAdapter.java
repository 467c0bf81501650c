/*
 * Binds waybill results into list rows that show the waybill number, a customer logo and a row of
 * tags. The tag row's width is measured once and cached in the adapter. Until a width is cached,
 * each bind posts its tag layout to run after measurement; later binds reuse the cached width
 * directly.
 */
package com.jaldedor.android.operate.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.widget.LimitLengthTagLayout;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.List;

/**
 * des 扫描出库的出库列表适配器
 */
public class OutScanAdapter extends XNBaseAdapter {
    /**
     * Tag row width in pixels. It stays 0 until layoutTags stores a measured width, and a measured
     * width of 0 keeps later binds posting.
     */
    private int layoutWidth;


    public OutScanAdapter() {
        super(R.layout.item_inscan);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o) {
        // Any item that is not a WaybillResultModel, or a holder that is not an XNBaseViewHolder,
        // throws ClassCastException here.
        bind((XNBaseViewHolder) baseViewHolder, (WaybillResultModel) o);
    }


    public void bind(XNBaseViewHolder helper, WaybillResultModel resultModel) {
        helper.setText(R.id.tv_bill, resultModel.getWaybillNo());
        ViewUtils.setCustomerLogo((ImageView) helper.getView(R.id.pv_customer), resultModel.getCustomerCode());

        LimitLengthTagLayout statusLayout = (LimitLengthTagLayout) helper.getView(R.id.ll_status);
        // Recycled rows still hold the previous model's tags, so they are removed before new ones
        // are added.
        statusLayout.removeAllViews();
        List customerTag = resultModel.getTagVOList();

        if (layoutWidth == 0) {
            // width is not known until the layout has been measured
            statusLayout.post(() -> layoutTags(statusLayout, customerTag));
        } else {
            statusLayout.addViewData(statusLayout.transformMoveData(customerTag), layoutWidth);
        }
    }

    /**
     * Runs after measurement and caches the width for all later rows.
     */
    private void layoutTags(LimitLengthTagLayout statusLayout, List customerTag) {
        layoutWidth = statusLayout.getMeasuredWidth();
        statusLayout.addViewData(statusLayout.transformMoveData(customerTag), layoutWidth);
    }
}
