/*
 * Lists direct site names and marks as selected the row whose name matches selectedName, ignoring
 * case. convert casts the holder and item and passes them to bindDirectSite.
 */
package com.jaldedor.android.operate.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.data.model.DirectSiteModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class DirectSiteListAdapter extends XNBaseAdapter {

    private String selectedName;

    /**
     * Only stores the name; rows already on screen keep their old selection until they are bound
     * again, e.g. after notifyDataSetChanged.
     */
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public DirectSiteListAdapter() {
        super(R.layout.item_direct_site);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item) {
        bindDirectSite((XNBaseViewHolder) helper, (DirectSiteModel) item);
    }

    public void bindDirectSite(@NonNull XNBaseViewHolder holder, DirectSiteModel item) {
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(item.getName());
        // equalsIgnoreCase returns false for a null selectedName, so no row is selected until a
        // name is set.
        tvName.setSelected(item.getName().equalsIgnoreCase(selectedName));
    }
}
