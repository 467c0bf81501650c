/*
 * An adapter that binds each tool entry for BusinessToolCard's grid: the icon is loaded from the
 * item's picture URL, and the title comes from its description. convert casts the holder and
 * delegates to bindToolItem.
 */
package com.jaldedor.android.business.widget.card;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.milavan.wireless.sdk.uikit.CircleImageView;
import com.jaldedor.android.business.R;
import com.jaldedor.android.business.data.model.ToolModel;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class ToolAdapter extends XNBaseAdapter<ToolModel> {


    public ToolAdapter(){
        super(R.layout.business_tool_item_layout);
    }

    public void bindToolItem(@NonNull XNBaseViewHolder helper, ToolModel item){
        CircleImageView iv = helper.getView(R.id.cc_icon);
        TextView titleTV = helper.getView(R.id.tv_title);
        if(iv!=null){
            // The same colour serves as placeholder and error image, so an icon that is missing or
            // fails to load shows a solid fill.
            ImageLoaderCompat.loadImage(iv,item.getPicUrl(),R.color.tool_icon_default,R.color.tool_icon_default);
        }
        // An empty desc clears the title TextView.
        if(titleTV!=null){
            titleTV.setText(TextUtils.isEmpty(item.getDesc()) ? "" : item.getDesc());
        }

    }


    @Override
    public void convert(@NonNull BaseViewHolder helper,ToolModel item) {
        // The cast relies on XNBaseAdapter creating XNBaseViewHolder holders.
        bindToolItem((XNBaseViewHolder) helper,item);
    }
}
