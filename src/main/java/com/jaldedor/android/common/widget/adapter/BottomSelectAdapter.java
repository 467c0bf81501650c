/*
 * Binds BottomSelectedModel rows of a bottom selection list: convert passes each row to bindItem,
 * which fills title and content, hides the separator on the last row, colours the selected title
 * and registers the row container for child clicks. Each method first checks $ipChange and hands
 * the call to the dispatch handler when one is set.
 */
package com.jaldedor.android.common.widget.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.model.BottomSelectedModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class BottomSelectAdapter extends XNBaseAdapter<BottomSelectedModel> {
    public transient static volatile IpChange $ipChange;

    public BottomSelectAdapter() {
        super(R.layout.item_bottom_select);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BottomSelectedModel item) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("dcd0e632", new Object[]{this, holder, item});
            return;
        }
        // The cast relies on the adapter creating XNBaseViewHolder instances for its rows.
        bindItem((XNBaseViewHolder) holder, item);
    }

    public void bindItem(@NonNull XNBaseViewHolder helper, BottomSelectedModel item) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("15f6ef08", new Object[]{this, helper, item});
            return;
        }

        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());

        TextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setText(item.getContent());

        View lineView = helper.getView(R.id.line_view);
        // Both branches set visibility because rows are recycled; with 3 items, position 2 equals
        // 3 - 1 and hides its line while positions 0 and 1 show theirs.
        if (helper.getAdapterPosition() == (getItemCount() - 1)) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

        // Both branches run so a recycled row never keeps the colour of its earlier item.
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
    public static Object ipc$super(BottomSelectAdapter adapter, String methodName, Object... args) throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/widget/adapter/BottomSelectAdapter"));
    }
}
