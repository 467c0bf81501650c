/*
 * Binds each SelfMentionReasonModel into a one-text row: convert casts the holder and item and
 * passes them to bindReason. bindReason writes the reason into tv_item and registers that view as
 * a child click target, so the adapter's child click listener gets the tap.
 */
package com.jaldedor.android.operate.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.SelfMentionReasonModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class SelfMentionReasonAdapter extends XNBaseAdapter {

    public SelfMentionReasonAdapter() {
        super(R.layout.simple_text_item_layout);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object item) {
        // The casts assume the list holds only SelfMentionReasonModel items and XNBaseViewHolder
        // holders; any other type throws ClassCastException.
        bindReason((XNBaseViewHolder) holder, (SelfMentionReasonModel) item);
    }

    public void bindReason(@NonNull XNBaseViewHolder holder, SelfMentionReasonModel item) {
        TextView textView = holder.getView(R.id.tv_item);
        textView.setText(item.getSelfhelpReason());
        holder.addOnClickListener(R.id.tv_item);
    }
}
