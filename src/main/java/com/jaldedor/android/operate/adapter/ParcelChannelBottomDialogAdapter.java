/*
 * Fills each row of a bottom dialog list with one text value. The base adapter inflates
 * parcel_channel_bottom_dialog_item_layout for every row, convert casts the holder and item to
 * their concrete types, and bindItem writes the model's content into the row's single text view.
 */
package com.jaldedor.android.operate.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.ParcleChannelBottomItemModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class ParcelChannelBottomDialogAdapter extends XNBaseAdapter {
    /**
     * Static hook shared by every instance. While it is non-null, each method passes its arguments
     * to ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object item) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("dcd0e632", new Object[]{this, holder, item});
        } else {
            // The casts throw ClassCastException if the list holds anything other than
            // ParcleChannelBottomItemModel, so only that model may be added.
            this.bindItem((XNBaseViewHolder)holder, (ParcleChannelBottomItemModel)item);
        }
    }

    public ParcelChannelBottomDialogAdapter() {
        super(R.layout.parcel_channel_bottom_dialog_item_layout);
    }

    public void bindItem(@NonNull XNBaseViewHolder holder, ParcleChannelBottomItemModel item) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7e4fd0cd", new Object[]{this, holder, item});
        } else {
            TextView tvSelectItem = (TextView)holder.getView(R.id.parcel_bottom_item_tv);
            tvSelectItem.setText(item.getContent());
        }
    }
}
