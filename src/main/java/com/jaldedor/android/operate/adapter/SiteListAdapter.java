/*
 * Renders site rows from SiteModel items and reports taps on a row's close icon through
 * SiteListAdapterCallback. renderSite marks the name as selected when the item's node code matches
 * selectedNodeCode, ignoring case. It shows the close icon only for items with a non-empty id, and
 * it shows the type label only for the postal site type. setSelectedNodeCode only stores the code,
 * so the change affects only rows bound after it is called.
 */
package com.jaldedor.android.operate.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class SiteListAdapter extends XNBaseAdapter {

    /**
     * May stay null, in which case a close click does nothing.
     */
    private SiteListAdapterCallback callback;
    // 选中的项目
    private String selectedNodeCode;
    // 最大允许的站点名称字符
    private int maxNameEms = 0;

    public SiteListAdapter() {
        super(R.layout.item_site_person);
    }

    public void setCallback(SiteListAdapterCallback callback) {
        this.callback = callback;
    }

    public void setSelectedNodeCode(String selectedNodeCode) {
        this.selectedNodeCode = selectedNodeCode;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object item) {
        renderSite((XNBaseViewHolder) holder, (SiteModel) item);
    }

    public void renderSite(@NonNull XNBaseViewHolder holder, SiteModel item) {
        // 站点名称
        TextView tvName = holder.getView(R.id.tv_name);
        // 站点类型
        TextView tvType = holder.getView(R.id.tv_type);
        tvName.setText(item.getNodeName());
        // An empty selection or a code mismatch, including a null node code, leaves the name
        // unselected.
        tvName.setSelected((TextUtils.isEmpty(selectedNodeCode) || !selectedNodeCode.equalsIgnoreCase(item.getNodeCode())) ? false : true);
        ImageView ivCancel = holder.getView(R.id.image_view_close);
        if (TextUtils.isEmpty(item.getId())) {
            ivCancel.setVisibility(View.GONE);
        } else {
            ivCancel.setVisibility(View.VISIBLE);
        }
        String type = item.getType();
        // Postal site rows cap the name at 11 ems and show the type text in the label beside it.
        if (!TextUtils.isEmpty(type) && "邮政站点".equals(type)) {
            maxNameEms = 11;
            tvName.setMaxEms(maxNameEms);
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(item.getType());
        } else {
            tvType.setVisibility(View.GONE);
            // maxNameEms is shared by all rows. Once any row has been capped, the name is widened
            // to 50 ems so that a recycled view does not keep the cap.
            if (maxNameEms == 11) {
                maxNameEms = 50;
            }
            // While no postal row has been bound, maxNameEms stays 0 and the name keeps its layout
            // limit. For example, binding postal, plain, postal, plain sets 11, 50, 11, 50.
            if (maxNameEms != 0) {
                tvName.setMaxEms(maxNameEms);
            }
        }
        // A new listener is set on every bind, so a recycled icon always reports the item it is
        // showing now.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback==null)
                    return;
                callback.onSiteSelected(item);
            }
        });
    }

    public interface SiteListAdapterCallback {
        void onSiteSelected(SiteModel item);
    }
}
