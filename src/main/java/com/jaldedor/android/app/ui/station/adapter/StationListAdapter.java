/*
 * Binds station rows for a list on XNBaseAdapter and can let one row expand to show extra actions.
 * Each row shows its grid name, or falls back to the node name and code. A row is drawn in the
 * action color when it matches the user's union code and site type, both read from XNUser at
 * construction. setExpandable turns on the expand arrow and its click targets, and
 * setSelectedPosition picks the single expanded row, refreshing the old and new rows so that
 * convert and bindItem redraw them. Every method checks the static $ipChange first and forwards to
 * ipc$dispatch when it is set.
 */
package com.jaldedor.android.app.ui.station.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.app.R;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.net.model.StationInfoModel;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class StationListAdapter extends XNBaseAdapter {
    public static transient volatile IpChange $ipChange;
    /**
     * When false, rows show no expand arrow and register no expand or detail clicks.
     */
    private boolean expandable;
    /**
     * Adapter position of the one expanded row; it starts at -1, so no row is expanded.
     */
    private int selectedPosition;
    /**
     * Snapshot of the user's union code taken at construction; setUnionCode replaces it, but rows
     * that are already bound keep their color until they are bound again.
     */
    private String unionCode;
    /**
     * Snapshot of the user's site type; there is no setter, so it stays as read from XNUser at
     * construction.
     */
    private int siteType;

    public StationListAdapter(Context context) {
        super(R.layout.layout_item_site);
        this.expandable = false;
        this.selectedPosition = -1;
        this.unionCode = XNUser.getInstance().getUnionCode();
        this.siteType = XNUser.getInstance().getSiteType();
    }

    public void setExpandable(boolean expandable) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.expandable = expandable;
        } else {
            ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(expandable)});
        }
    }

    public void setUnionCode(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.unionCode = unionCode;
        } else {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, unionCode});
        }
    }

    public String getUnionCode() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.unionCode : (String) ipChange.ipc$dispatch("aff6e538", new Object[]{this});
    }

    public int getSiteType() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.siteType : ((Number) ipChange.ipc$dispatch("57a83dc", new Object[]{this})).intValue();
    }

    public void setSelectedPosition(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Out-of-range and negative positions are ignored, so this method can move the
            // expansion but can't reset it to -1.
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            int previousPosition = this.selectedPosition;
            this.selectedPosition = position;
            // The previous row is refreshed only if it is still in range, which also skips the
            // initial -1. For example, moving from 2 to 5 redraws rows 2 and 5, collapsing 2 and
            // expanding 5.
            if (previousPosition >= 0 && previousPosition < getItemCount()) {
                notifyItemChanged(previousPosition);
            }
            notifyItemChanged(this.selectedPosition);
            return;
        }
        ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(position)});
    }

    @Override // com.jaldedor.android.ui.adapterhelper.XNBaseAdapter
    public void convert(BaseViewHolder baseViewHolder, Object item) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            bindItem((XNBaseViewHolder) baseViewHolder, (StationInfoModel) item);
        } else {
            ipChange.ipc$dispatch("dcd0e632", new Object[]{this, baseViewHolder, item});
        }
    }

    public void bindItem(XNBaseViewHolder xNBaseViewHolder, StationInfoModel stationInfoModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            TextView textView = (TextView) xNBaseViewHolder.getView(R.id.tv_item_content);
            ImageView imageView = (ImageView) xNBaseViewHolder.getView(R.id.iv_more);
            View view = xNBaseViewHolder.getView(R.id.item_line_inner);
            LinearLayout linearLayout = (LinearLayout) xNBaseViewHolder.getView(R.id.expand_layout);
            String gridName = stationInfoModel.getGridName();
            String gridCode = stationInfoModel.getGridCode();
            // If either grid field is empty, both the name and the code come from the node, so the
            // shown name and the compared code belong to the same level.
            if (TextUtils.isEmpty(gridName) || TextUtils.isEmpty(gridCode)) {
                gridName = stationInfoModel.getNodeName();
                gridCode = stationInfoModel.getNodeCode();
            }
            // A null name hides the text and returns before coloring or expand handling, so those
            // views are not touched for this row.
            if (StringUtils.isNull(gridName)) {
                ViewUtils.showHideView(textView, false);
                return;
            }
            ViewUtils.showHideView(textView, true);
            textView.setText(gridName);
            // Highlighting needs both a case-insensitive code match and an equal type; for
            // example, code "ab12" matches union code "AB12" only if getType also equals siteType.
            if (this.unionCode.equalsIgnoreCase(gridCode) && stationInfoModel.getType() == this.siteType) {
                textView.setTextColor(this.mContext.getResources().getColor(R.color.app_action_color));
            } else {
                textView.setTextColor(this.mContext.getResources().getColor(R.color.text_main_color));
            }
            if (!this.expandable) {
                imageView.setVisibility(8);
                return;
            }
            imageView.setVisibility(0);
            // The expand and detail clicks are wired only in expandable mode.
            xNBaseViewHolder.addOnClickListener(R.id.iv_container);
            xNBaseViewHolder.addOnClickListener(R.id.tv_look_detail);
            // The selected row shows the up icon and the expand layout and hides the inner
            // divider; every other row shows the more icon, hides the layout and keeps the
            // divider.
            if (xNBaseViewHolder.getAdapterPosition() == this.selectedPosition) {
                imageView.setImageResource(R.drawable.icon_up);
                linearLayout.setVisibility(0);
                view.setVisibility(8);
                return;
            }
            imageView.setImageResource(R.drawable.station_view_more);
            linearLayout.setVisibility(8);
            view.setVisibility(0);
            return;
        }
        ipChange.ipc$dispatch("6f92fc8c", new Object[]{this, xNBaseViewHolder, stationInfoModel});
    }

    // Hot-patch entry for super calls; this class exposes none.
    public static Object ipc$super(StationListAdapter stationListAdapter, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/jaldedor/android/app/ui/station/adapter/StationListAdapter"));
    }
}
