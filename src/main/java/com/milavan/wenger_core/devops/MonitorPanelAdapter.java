/*
 * Binds MonitorItem rows to the monitor item layout for a RecyclerView, showing name, code and
 * count. setDatas swaps the whole backing list and triggers a full redraw.
 */
package com.milavan.wenger_core.devops;

import android.content.Context;
import android.os.SystemClock;

import com.milavan.wenger_core.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MonitorPanelAdapter extends CommonAdapter<MonitorItem> {

    public MonitorPanelAdapter(Context context, List<MonitorItem> datas) {
        super(context, R.layout.wenger_core_layout_monitor_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MonitorItem s, int position) {

        holder.setText(R.id.name, s.name);
        holder.setText(R.id.code, s.code);
        holder.setText(R.id.count, String.valueOf(s.count));

        SystemClock.sleep(20);
    }

    public void setDatas(List<MonitorItem> mDatas) {

        // Stores the caller's list reference as is, so later changes to that list appear on the
        // next notify.
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }
}
