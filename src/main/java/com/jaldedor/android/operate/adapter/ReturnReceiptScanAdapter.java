/*
 * Binds return-receipt scan rows, each showing a customer logo, a waybill number and a rejection
 * line. convert casts each item to ReturnReceiptScanModel and its holder to XNBaseViewHolder
 * before binding. Deletion is left to the owner, which receives taps on the delete icon through
 * the adapter's child-click listener.
 */
package com.jaldedor.android.operate.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.data.model.ReturnReceiptScanModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class ReturnReceiptScanAdapter extends XNBaseAdapter  {
    public ReturnReceiptScanAdapter() {
        super(R.layout.item_return_receipt_scan);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object item) {
        bindItem((XNBaseViewHolder) holder, (ReturnReceiptScanModel) item);
    }

    public void bindItem(@NonNull XNBaseViewHolder holder, ReturnReceiptScanModel model){
        //客户logo
        ImageView ivCustomer = holder.getView(R.id.return_receipt_item_iv_customer);
        //运单号
        TextView tvBillCode = holder.getView(R.id.return_receipt_item_tv_bill);
        //拒收原因
        TextView tvTips = holder.getView(R.id.return_receipt_item_tv_tips);

        ViewUtils.setCustomerLogo(ivCustomer, model.getCustomerCode());
        tvBillCode.setText(model.getWaybillNo());
        // With no reject reason the line shows fixed text in the warning color. Otherwise it shows
        // the site and reason, so site "S1" with reason "R" gives "S1：R" in the main color. The
        // color is set in both branches so a recycled row never keeps the wrong one.
        if (TextUtils.isEmpty(model.getRejectReason())) {
            tvTips.setText("未做退件");
            tvTips.setTextColor(mContext.getResources().getColor(R.color.text_red_warning_color));
        } else {
            tvTips.setText(String.format("%s：%s", model.getRejectSiteName(), model.getRejectReason()));
            tvTips.setTextColor(mContext.getResources().getColor(R.color.text_main_color));
        }
        // Marks the delete icon as a child-click target, so the tap is reported to the adapter's
        // item-child click listener instead of being handled here.
        holder.addOnClickListener(R.id.return_receipt_item_iv_delete);
    }
}
