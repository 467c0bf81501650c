/*
 * Binds one complaint reminder item into a banner item layout with four text views: category,
 * complainant, time and content. Each field is shown when it is non-empty and set to GONE
 * otherwise, so empty fields take no space.
 */
package com.jaldedor.android.ads.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jaldedor.android.ads.R;
import com.jaldedor.android.ads.widget.banner.holder.ViewHolder;
import com.jaldedor.android.common.model.ad.OrderAlertModel;

public class OrderAlertViewHolder implements ViewHolder<OrderAlertModel.RemindItem> {

    @Override
    public int getLayoutId() {
        return R.layout.order_alert_item_layout;
    }

    @Override
    public void bindView(View view, OrderAlertModel.RemindItem model, int position, int size) {
        TextView tvTitle = view.findViewById(R.id.tv_item_title);
        TextView tvName = view.findViewById(R.id.tv_item_name);
        TextView tvTime = view.findViewById(R.id.tv_item_time);
        TextView tvDesc = view.findViewById(R.id.tv_item_dec);
        // A null item binds nothing, and the views keep their earlier text and
        // visibility.
        if (model == null) {
            return;
        }
        // The category is shown as it is, while the other three fields get a fixed label before
        // their value.
        if (!TextUtils.isEmpty(model.getCategoryName())) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(model.getCategoryName());
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.getCustomerName())) {
            tvName.setVisibility(View.VISIBLE);
            // For example, a customer name of "A" shows as "投诉人：A"; an empty name hides the row
            // instead of showing the bare label.
            tvName.setText("投诉人：" + model.getCustomerName());
        } else {
            tvName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.getGmtCreate())) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText("投诉时间：" + model.getGmtCreate());
        } else {
            tvTime.setVisibility(View.GONE);
        }
        // An empty memo collapses the description row instead of leaving a blank line.
        if (!TextUtils.isEmpty(model.getMemo())) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText("投诉内容：" + model.getMemo());
        } else {
            tvDesc.setVisibility(View.GONE);
        }
    }
}
