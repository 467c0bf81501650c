/*
 * Renders reason rows from StationReasonModel, picking the text to show from displayType and
 * highlighting matching rows. displayType 1 shows the name, 2 the single name and 3 the reject
 * reason. The three setters only store state, so a change shows on the next bind.
 */
package com.jaldedor.android.operate.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.StationReasonModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class StationAdapter extends XNBaseAdapter {

    /**
     * -1 matches no adapter position, so no row is selected by position until this is set.
     */
    private int selectedPosition = -1;
    private int displayType;
    private String selectedKeyword;

    public StationAdapter() {
        super(R.layout.item_station);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setDisplayType(int displayType){
        this.displayType = displayType;
    }

    public void setSelectedKeyword(String selectedKeyword) {
        this.selectedKeyword = selectedKeyword;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object item) {
        renderReason((XNBaseViewHolder) holder, (StationReasonModel) item);
    }

    public void renderReason(@NonNull XNBaseViewHolder holder, StationReasonModel item) {
        TextView textView = holder.getView(R.id.tv_item);
        // Any other displayType leaves the text unchanged, so a recycled view keeps the text from
        // its previous bind.
        if(displayType == 1){
            textView.setText(item.getName());
        }else if(displayType == 2){
            textView.setText(item.getSingleName());
        }else if(displayType == 3){
            textView.setText(item.getRejectReason());
        }
        // A row is selected when the non-empty keyword equals any of its three texts, ignoring
        // case, or when its adapter position equals selectedPosition. For example, the keyword
        // "damaged" matches a reject reason "Damaged" even when displayType 1 shows the name.
        if(!StringUtils.isEmpty(selectedKeyword)&&(selectedKeyword.equalsIgnoreCase(item.getRejectReason())||selectedKeyword.equalsIgnoreCase(item.getName())||selectedKeyword.equalsIgnoreCase(item.getSingleName()))||selectedPosition == holder.getAdapterPosition()) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
    }
}
