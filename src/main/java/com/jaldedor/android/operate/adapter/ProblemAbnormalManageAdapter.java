/*
 * Lists problem types or reasons by name, each with a delete icon and a divider line below.
 * convert casts the item and passes it to bindItem, which decides for each row whether deleting is
 * offered and whether the divider shows.
 */
package com.jaldedor.android.operate.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class ProblemAbnormalManageAdapter extends XNBaseAdapter {

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        bindItem((XNBaseViewHolder) holder, (ProblemTypeAndReasonModel) o);
    }

    public ProblemAbnormalManageAdapter() {
        this(R.layout.layout_item_person_manege);
    }

    private ProblemAbnormalManageAdapter(int layoutId) {
        super(layoutId);
    }

    public void bindItem(XNBaseViewHolder helper, ProblemTypeAndReasonModel item) {
        if (item == null) {
            return;
        }

        helper.setText(R.id.tv_site_name, item.getName());
        ImageView lineView = helper.getView(R.id.line_view);
        // Items with id "0" get an invisible delete icon that still keeps its space and has no
        // child click. Every other item's icon is reported through the adapter's child-click
        // callback.
        if ("0".equals(item.getId())) {
            helper.getView(R.id.iv_person_delete).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.iv_person_delete).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.iv_person_delete);
        }
        // The last row hides its divider: with 4 items, position 3 gets GONE.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
    }
}
