package com.jaldedor.android.iot.ipc;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.iot.R;

/**
 * Day strip of the IPC replay page: one title a day; the focused day is the selected one.
 */
public class IpcDayAdapter extends BaseQuickAdapter<IpcDayModel, BaseViewHolder> {

    public IpcDayAdapter() {
        super(R.layout.iot_ipc_day_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, IpcDayModel item) {
        helper.setText(R.id.tv_day, item.getTitle());
        helper.setTextColor(R.id.tv_day, item.isFocus() ? Color.parseColor("#2A7BF6") : Color.parseColor("#666666"));
        helper.getView(R.id.tv_day).setSelected(item.isFocus());
    }

    /** Moves the focus to the day at position. */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setFocus(i == position);
        }
        notifyDataSetChanged();
    }

    /** The focused day, or null when none is. */
    public IpcDayModel getSelectedModel() {
        for (IpcDayModel model : getData()) {
            if (model.isFocus()) {
                return model;
            }
        }
        return null;
    }
}
