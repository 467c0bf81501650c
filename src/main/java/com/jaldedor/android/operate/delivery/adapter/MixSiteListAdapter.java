/*
 * Binds MixSitePersonModel rows into a list row with a name and a close icon, laid out according
 * to the mode given at construction. In "siteDefault" mode a row shows node and employee names,
 * counts as selected only when both node code and employee id match the selection, and shows the
 * close icon only when the item has an id. In any other mode only the node code is compared and
 * the close icon is hidden.
 */
package com.jaldedor.android.operate.delivery.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.delivery.model.MixSitePersonModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.Locale;

public class MixSiteListAdapter extends XNBaseAdapter {

    private String selectedNodeCode;
    private String selectedEmployeeId;
    private String mode;

    public MixSiteListAdapter(String mode) {
        super(R.layout.item_mix_scan_site);
        this.mode = mode;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item) {
        bindSiteItem((XNBaseViewHolder) helper, (MixSitePersonModel) item);
    }

    /**
     * Only stores the values; rows change only when the list rebinds them, so the caller has to
     * refresh the adapter.
     */
    public void setSelection(String selectedNodeCode, String selectedEmployeeId) {
        this.selectedNodeCode = selectedNodeCode;
        this.selectedEmployeeId = selectedEmployeeId;
    }

    public void bindSiteItem(@NonNull XNBaseViewHolder helper, MixSitePersonModel item) {
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView imageViewClose = helper.getView(R.id.image_view_close);

        if ("siteDefault".equals(mode)) {
            // Both comparisons ignore case, and an empty selected value never matches: with
            // selection ("A1", "") no row is selected, even one whose node code is "a1".
            boolean isSame = !TextUtils.isEmpty(selectedNodeCode) && selectedNodeCode.equalsIgnoreCase(item.getNodeCode())
                    && !TextUtils.isEmpty(selectedEmployeeId) && selectedEmployeeId.equalsIgnoreCase(item.getEmployeeId());
            tvName.setSelected(isSame);
            tvName.setText(String.format(Locale.CHINA, "%s—%s", item.getNodeName(), item.getEmployeeName()));
            if (TextUtils.isEmpty(item.getId())) {
                imageViewClose.setVisibility(View.GONE);
            } else {
                imageViewClose.setVisibility(View.VISIBLE);
            }
        } else {
            tvName.setSelected(!TextUtils.isEmpty(selectedNodeCode) && selectedNodeCode.equalsIgnoreCase(item.getNodeCode()));
            // Node codes that MixSitePersonModel reports as automatic get a fixed prefix before
            // the node name.
            if (MixSitePersonModel.isAutoSideCode(item.getNodeCode())) {
                tvName.setText(String.format(Locale.CHINA, "【自动】%s", item.getNodeName()));
            } else {
                tvName.setText(item.getNodeName());
            }
            imageViewClose.setVisibility(View.GONE);
        }
        // The click listener is registered on every row, including rows whose close icon is
        // hidden.
        helper.addOnClickListener(R.id.image_view_close);
    }


}
