/*
 * Binds one StationInfoModel to each row of a simple site list built on XNBaseAdapter, using the
 * layout_simple_site_list_item row. convert casts the holder and item and hands them to bindItem,
 * which sets the decoration tag, the update button and the node name text. Each method first
 * checks the static $ipChange, and when one is set it forwards its arguments to ipc$dispatch
 * instead of running its own body.
 */
package com.jaldedor.android.app.ui.station.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.app.R;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.net.model.StationInfoModel;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class SimpleSiteListAdapter extends XNBaseAdapter {
    public static transient volatile IpChange $ipChange;

    public SimpleSiteListAdapter(Context context) {
        // mContext is the field inherited from the base adapter; it is set here because the super
        // constructor receives only the layout id.
        super(R.layout.layout_simple_site_list_item);
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The casts assume every row holder is an XNBaseViewHolder and every data item a
            // StationInfoModel; any other type fails with ClassCastException.
            bindItem((XNBaseViewHolder) baseViewHolder, (StationInfoModel) item);
        } else {
            ipChange.ipc$dispatch("dcd0e632", new Object[]{this, baseViewHolder, item});
        }
    }

    public void bindItem(XNBaseViewHolder xNBaseViewHolder, StationInfoModel stationInfoModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            TextView contentView = (TextView) xNBaseViewHolder.getView(R.id.simple_site_tv_item_content);
            TextView siteTagView = (TextView) xNBaseViewHolder.getView(R.id.simple_site_tv_site_tag);
            TextView goUpdateView = (TextView) xNBaseViewHolder.getView(R.id.simple_site_tv_go_update);
            // The detail-page click is registered on every row, while the update click below is
            // registered only when the station can be updated.
            xNBaseViewHolder.addOnClickListener(R.id.simple_site_tv_go_detail_page);
            // An empty or null decoration type hides the tag with GONE (8); otherwise the tag is
            // made VISIBLE (0) and shows the type as its text.
            if (!TextUtils.isEmpty(stationInfoModel.getDecorationType())) {
                siteTagView.setVisibility(0);
                siteTagView.setText(stationInfoModel.getDecorationType());
            } else {
                siteTagView.setVisibility(8);
            }
            if (stationInfoModel.isCanUpdate()) {
                goUpdateView.setVisibility(0);
                xNBaseViewHolder.addOnClickListener(R.id.simple_site_tv_go_update);
                // While the update button shares the row, the content text is capped at 8 ems
                // instead of the 16 allowed when the button is gone.
                contentView.setMaxEms(8);
            } else {
                goUpdateView.setVisibility(8);
                contentView.setMaxEms(16);
            }
            String nodeName = stationInfoModel.getNodeName();
            // A name that StringUtils.isNull rejects hides the content view entirely rather than
            // showing empty text.
            if (StringUtils.isNull(nodeName)) {
                ViewUtils.showHideView(contentView, false);
                return;
            } else {
                ViewUtils.showHideView(contentView, true);
                contentView.setText(nodeName);
                return;
            }
        }
        ipChange.ipc$dispatch("6f92fc8c", new Object[]{this, xNBaseViewHolder, stationInfoModel});
    }

    // Hot-patch entry for super calls; this class exposes none.
    public static Object ipc$super(SimpleSiteListAdapter simpleSiteListAdapter, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/jaldedor/android/app/ui/station/adapter/SimpleSiteListAdapter"));
    }
}
