/*
 * Binds each unbind record to a row that shows its waybill number and, after a fixed label prefix,
 * its RFID value.
 */
package com.jaldedor.android.operate.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.BatchUnbindLightBarModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class BatchUnbindLightBarAdapter extends XNBaseAdapter {

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object item) {
        // The library passes items as Object; the cast requires the data list to hold only
        // BatchUnbindLightBarModel.
        bindItem((XNBaseViewHolder) holder, (BatchUnbindLightBarModel) item);
    }

    public BatchUnbindLightBarAdapter() {
        super(R.layout.item_batch_unbind_light_bar_layout);
    }

    public void bindItem(@NonNull XNBaseViewHolder holder, BatchUnbindLightBarModel item) {
        TextView mailNoText = (TextView) holder.getView(R.id.tv_mail_no);
        TextView lightBarCodeText = (TextView) holder.getView(R.id.tv_light_bar_code);

        mailNoText.setText(item.unBindWaybillNo);
        // A null or empty RFID becomes "", so the row shows the bare label rather than the text
        // "null".
        String rfidStr = TextUtils.isEmpty(item.unBindRfid) ? "" : item.unBindRfid;
        lightBarCodeText.setText("灯条码 " + rfidStr);
    }
}
