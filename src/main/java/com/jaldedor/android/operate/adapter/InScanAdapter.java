/*
 * Binds WaybillResultModel rows of an inbound scan list: waybill number, customer logo and status
 * tags. convert casts the holder and item and passes them to bindWaybill. The tag layout width is
 * measured after the first layout via a post, cached in tagWidth and reused directly by later
 * binds.
 */
package com.jaldedor.android.operate.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.widget.LimitLengthTagLayout;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.List;

public class InScanAdapter extends XNBaseAdapter {

    /**
     * 0 until showTags stores a measured width; after that it is shared by every row and never
     * reset.
     */
    private int tagWidth;

    public InScanAdapter() {
        super(R.layout.item_inscan);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindWaybill((XNBaseViewHolder) helper, (WaybillResultModel) item);
    }

    public void bindWaybill(XNBaseViewHolder holder, WaybillResultModel item) {
        holder.setText(R.id.tv_bill, item.getWaybillNo());
        ImageView ivCustomer = holder.getView(R.id.pv_customer);
        ViewUtils.setCustomerLogo(ivCustomer, item.getCustomerCode());

        LimitLengthTagLayout llstatus = holder.getView(R.id.ll_status);
        // Cleared on every bind, even when the item has no tags, so a reused row never shows the
        // previous item's tags.
        llstatus.removeAllViews();
        List moveTagDataList = item.getTagVOList();
        if (moveTagDataList != null
            && moveTagDataList.size() > 0) {
            llstatus.setVisibility(View.VISIBLE);
            // 宽度尚未测量时，等布局完成后再取宽度显示标签
            if (tagWidth == 0) {
                // Before layout the measured width is 0, so tags are added only once the post runs
                // and showTags has read and cached the real width.
                llstatus.post(() -> {
                    showTags(llstatus, moveTagDataList);
                });
            } else {
                llstatus.addViewData(llstatus.transformMoveData(moveTagDataList), tagWidth);
            }
        } else {
            llstatus.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the measured width in tagWidth and lays out the tags with it; if the width is still
     * 0, 0 is cached and the next bind posts again.
     */
    private void showTags(LimitLengthTagLayout gtlStatus, List moveTagDataList) {
        tagWidth = gtlStatus.getMeasuredWidth();
        gtlStatus.addViewData(gtlStatus.transformMoveData(moveTagDataList), tagWidth);

    }
}
