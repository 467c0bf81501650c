/*
 * Lists customers with a logo and a name, and marks at most one row by setting its name text's
 * selected state at the position chosen through setSelectedPosition.
 */
package com.jaldedor.android.operate.adapter;

import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class ChoiceCustomerAdapter extends XNBaseAdapter {

    private int selectedPosition = -1;

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object item) {
        bindItem((XNBaseViewHolder) holder, (CustomerItemModel) item);
    }

    public ChoiceCustomerAdapter() {
        super(R.layout.item_customer);
    }

    /**
     * Only stores the index; rows redraw only after the caller notifies the adapter.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void bindItem(@NonNull XNBaseViewHolder holder, CustomerItemModel item) {

        ImageView logoView = (ImageView) holder.getView(R.id.pv_customer);
        ViewUtils.setCustomerLogo(logoView, item.getCode());
        TextView textView = (TextView) holder.getView(R.id.tv_customer_name);
        textView.setText(item.getName());
        // Compares against the holder's current adapter position, so a recycled row is marked only
        // while it is bound at the chosen index.
        textView.setSelected(selectedPosition == holder.getAdapterPosition() ? true : false);
    }
}
