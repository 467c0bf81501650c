/*
 * An adapter that binds income summary entries into fixed-width cells. Each cell's width comes
 * from the screen width minus fixed dp margins. Up to four entries share that width evenly. With
 * more than four, three and a half cells fit across, so the last visible one is cut off. convert
 * casts the holder and hands off to bindSummaryDetail.
 */
package com.jaldedor.android.business.widget.card;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.business.R;
import com.jaldedor.android.business.data.model.IncomeModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class IncomeAdapter extends XNBaseAdapter<IncomeModel.SummaryDetail> {

    public IncomeAdapter() {
        super(R.layout.business_income_item_layout);
    }

    public void bindSummaryDetail(@NonNull XNBaseViewHolder holder, IncomeModel.SummaryDetail summaryDetail){

        // screen width minus the horizontal margins and paddings around the items
        int width = XNSizeUtil.getScreenWidth()
                - XNSizeUtil.getFitPxFromDp(14.0f)*2 - XNSizeUtil.getFitPxFromDp(15.0f)*2 - XNSizeUtil.getFitPxFromDp(6.0f);



        View itemView = holder.getView(R.id.item_root);
        if(itemView!=null){
            // The width is worked out again on every bind from the current item count. For
            // example, with 700 px available, 2 items get 350 px each and 6 items get 200 px each
            // (700 / 3.5).
            int itemCount = getItemCount();
            int realItemWidth;

            if(itemCount<=4){
                realItemWidth = (int) (width/itemCount);
            }else{
                realItemWidth = (int) (width*1.0f/3.5f);
            }
            itemView.getLayoutParams().width = realItemWidth;

        }

        // An empty amount or description is shown as "--" rather than left blank.
        String title = summaryDetail.getAmount();
        String desc =  summaryDetail.getDesc();

        if(!TextUtils.isEmpty(title)){
            holder.setText(R.id.item_title,title);
        }else{
            holder.setText(R.id.item_title,"--");
        }

        if(!TextUtils.isEmpty(desc)){
            holder.setText(R.id.item_desc,desc);
        }else{
            holder.setText(R.id.item_desc,"--");
        }


    }

    @Override
    public void convert(@NonNull BaseViewHolder helper,IncomeModel.SummaryDetail item) {

        // The cast assumes the adapter creates XNBaseViewHolder instances.
        bindSummaryDetail((XNBaseViewHolder) helper,item);
    }
}
