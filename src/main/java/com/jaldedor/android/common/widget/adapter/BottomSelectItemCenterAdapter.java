/*
 * Binds BottomSelectedModel rows in the centred item layout: convert passes each row to
 * bindCenterItem, which sets the title, shows the content only when there is some, hides the
 * separator on the last row, colours the selected title and registers the row container for child
 * clicks. Each method first checks $ipChange and hands the call to the dispatch handler when one
 * is set.
 */
package com.jaldedor.android.common.widget.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.model.BottomSelectedModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class BottomSelectItemCenterAdapter extends XNBaseAdapter<BottomSelectedModel> {
    public transient static volatile IpChange $ipChange;

    public BottomSelectItemCenterAdapter() {
        super(R.layout.item_bottom_select_center);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BottomSelectedModel item) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("dcd0e632", new Object[]{this, holder, item});
            return;
        }
        // The cast relies on the adapter creating XNBaseViewHolder instances for its rows.
        bindCenterItem((XNBaseViewHolder) holder, item);
    }

    public void bindCenterItem(@NonNull XNBaseViewHolder helper, BottomSelectedModel item) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("15f6ef08", new Object[]{this, helper, item});
            return;
        }

        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());

        TextView tvContent = helper.getView(R.id.tv_content);
        // An empty content hides its view so the title stands alone; the view is shown again in
        // the other branch because a recycled row may have hidden it.
        if (!TextUtils.isEmpty(item.getContent())) {
            tvContent.setText(item.getContent());
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        View lineView = helper.getView(R.id.line_view);
        // With 4 items, only position 3 equals 4 - 1 and loses its line; setting both states keeps
        // recycled rows correct.
        if (helper.getAdapterPosition() == (getItemCount() - 1)) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

        // Selected titles get #1C89F6 and all others #0E254D, reset on every bind.
        if (item.isSelected()) {
            tvTitle.setTextColor(Color.parseColor("#1C89F6"));
        } else {
            tvTitle.setTextColor(Color.parseColor("#0E254D"));
        }

        // Taps on the container view reach the adapter's child-click listener rather than its
        // item-click listener.
        helper.addOnClickListener(R.id.container);
    }

    /**
     * No superclass methods are routed, so any call throws InstantReloadException.
     */
    public static Object ipc$super(BottomSelectItemCenterAdapter adapter, String methodName, Object... args)
            throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/widget/adapter/BottomSelectItemCenterAdapter"));
    }
}
