/*
 * Binds each cloud printer row: shows the name, an offline or online status badge and a delete
 * button. The delete button is wired to a single listener that the caller supplies. The printer's
 * model is stored on the button so that listener can tell which row was tapped.
 */
package com.jaldedor.android.bluetooth.ui.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.bluetooth.R;
import com.jaldedor.android.bluetooth.data.model.CloudPrinterModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class CloudPrinterDeviceAdapter extends XNBaseAdapter {
    /**
     * One listener is shared by every row's delete button. It reads the row's CloudPrinterModel
     * from the view tag.
     */
    private View.OnClickListener clickListener;

    public CloudPrinterDeviceAdapter(View.OnClickListener clickListener) {
        super(R.layout.bt_cloud_printer_template_item_layout);
        this.clickListener = clickListener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object object) {
        // Every item must be a CloudPrinterModel and every holder an XNBaseViewHolder, or these
        // casts throw ClassCastException.
        bindView((XNBaseViewHolder) holder, (CloudPrinterModel) object);
    }

    public void bindView(@NonNull XNBaseViewHolder holder, CloudPrinterModel printerInfo) {
        TextView nameView = (TextView)holder.getView(R.id.name_tv);
        TextView statusView = (TextView)holder.getView(R.id.status_tv);
        TextView deleteView = (TextView)holder.getView(R.id.delete_tv);
        // The tag is reset on each bind, so a recycled row never carries the previous printer.
        deleteView.setTag(printerInfo);
        deleteView.setOnClickListener(clickListener);
        nameView.setText(printerInfo.getPrinterName());

        // Only the exact status "OFFLINE" counts as offline. Any other value, including null,
        // shows the online badge.
        if ("OFFLINE".equals(printerInfo.getPrinterStatus())) {
            statusView.setText("离线");
            statusView.setTextColor(Color.parseColor("#FF4D4D"));
            statusView.setBackgroundResource(R.drawable.bg_cloud_printer_offline);
        } else {
            statusView.setText("在线");
            statusView.setTextColor(Color.parseColor("#2AD3A9"));
            statusView.setBackgroundResource(R.drawable.bg_cloud_printer_online);
        }

        // A selected printer's name uses the same green as the online badge.
        if (printerInfo.isSelected()) {
            nameView.setTextColor(Color.parseColor("#2AD3A9"));
        } else {
            nameView.setTextColor(Color.parseColor("#0E254D"));
        }
    }
}
