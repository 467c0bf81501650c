/*
 * Binds the rows of an operation-option list. convert casts each item to ParcelOperateItemModel,
 * and bindItem sets the title's size, text, visibility and color. The title text depends on the
 * adapter's type, so setType has to be called before rows are bound for the rule to apply to them.
 * The color follows the item's isSelected flag.
 */
package com.jaldedor.android.operate.adapter;

import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.net.model.ParcelOperateItemModel;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class ParcelOperateAdapter extends XNBaseAdapter {
    public static transient volatile IpChange $ipChange;
    /**
     * Starts at 0. Only the values 1 and 7 make bindItem show item.name as the title.
     */
    private int type;

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("dcd0e632", new Object[]{this, holder, item});
        } else {
            // Throws ClassCastException unless the item is a ParcelOperateItemModel.
            this.bindItem((XNBaseViewHolder)holder, (ParcelOperateItemModel)item);
        }
    }

    public ParcelOperateAdapter() {
        super(R.layout.layout_item_operate);
    }

    public void setType(int type) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a821939b", new Object[]{this, new Integer(type)});
        } else {
            this.type = type;
        }
    }

    public void bindItem(XNBaseViewHolder holder, ParcelOperateItemModel item) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("fb72c338", new Object[]{this, holder, item});
        } else {
            TextView tvTitle = (TextView)holder.getView(R.id.tv_item_title);
            TextView tvContent = (TextView)holder.getView(R.id.tv_item_content);
            // Each bind sets the title to 16 sp, going through the null-tolerant setTextSize.
            this.setTextSize(tvTitle, 16.0F);
            String title = "";
            // only types 1 and 7 show the item name as title
            title = this.type != 1 && this.type != 7 ? title : item.name;
            // StringUtils.isNull decides whether the title view is shown, through
            // ViewUtils.showHideView.
            if (StringUtils.isNull(title)) {
                ViewUtils.showHideView(tvTitle, false);
            } else {
                ViewUtils.showHideView(tvTitle, true);
                tvTitle.setText(title);
            }

            // Selected rows use the action color and all other rows the main text color. Both
            // branches set a color so a recycled row never keeps the previous item's color.
            if (item.isSelected) {
                tvTitle.setTextColor(this.mContext.getResources().getColor(R.color.app_action_color));
            } else {
                tvTitle.setTextColor(this.mContext.getResources().getColor(R.color.text_main_color));
            }

        }
    }

    public void setTextSize(TextView tv, float size) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7c7b0464", new Object[]{this, tv, new Float(size)});
        } else {
            // A null view is ignored instead of throwing.
            if (tv == null) {
                return;
            }

            tv.setTextSize(size);
        }
    }
}
