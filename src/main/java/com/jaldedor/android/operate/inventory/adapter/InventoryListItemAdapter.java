/*
 * Binds scanned inventory rows for a list adapter that uses one item layout, and passes delete
 * taps to a listener. convert casts each item to the list model and hands it to bindItemView.
 * bindItemView fills in the customer logo, waybill number, pickup code and an optional error tip,
 * then wires up the delete button. A tap reports the holder's current layout position to the
 * listener set through setScanPanelListener and records a click count. removeItem drops a model
 * from the adapter data and animates its removal.
 */
package com.jaldedor.android.operate.inventory.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.tlog.ViewClickCounter;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.intf.IScanPanelAdapterListener;
import com.jaldedor.android.operate.inventory.model.InventoryListItemModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.List;

public class InventoryListItemAdapter extends XNBaseAdapter {

    private IScanPanelAdapterListener listener;

    public InventoryListItemAdapter() {
        super(R.layout.layout_inventory_item_scan);
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item) {
        // Items must be list item models and holders must be the project's holder type, or these
        // casts throw ClassCastException.
        bindItemView((XNBaseViewHolder) helper, (InventoryListItemModel) item);
    }

    public void setScanPanelListener(IScanPanelAdapterListener listener) {
        this.listener = listener;
    }

    public void bindItemView(@NonNull XNBaseViewHolder holder, InventoryListItemModel model) {

        ImageView imageView = holder.getView(R.id.iv_customer);
        ViewUtils.setCustomerLogo(imageView, model.getCpCode());

        TextView waybill = holder.getView(R.id.tv_waybill);
        waybill.setText(model.getWaybillNo());

        TextView pickupCode = holder.getView(R.id.tv_pickup_code);
        String pickCode = model.getPickupCode();
        // A null or empty pickup code shows fallback text instead of the formatted label.
        pickupCode.setText(TextUtils.isEmpty(pickCode) ? "无取件码" : String.format("取件码: %s", pickCode));

        TextView errorTextView = holder.getView(R.id.tv_error_msg);
        String errorMsg = model.getOperateTip();
        // The error line is shown or hidden on every bind, so a reused row does not keep a
        // previous row's message.
        if (TextUtils.isEmpty(errorMsg)) {
            ViewUtils.showHideView(errorTextView, false);
        } else {
            ViewUtils.showHideView(errorTextView, true);
            errorTextView.setText(errorMsg);
        }

        ImageView deleteView = holder.getView(R.id.item_delete);
        // The delete view may be absent from the layout. The click reads the position at tap time,
        // not at bind time, so it stays correct after rows shift.
        if (deleteView != null) {
            RxViewUtil.setOnClickListener(view -> {
                onDeleteClicked(holder, view);
            }, deleteView);
        }
    }

    private void onDeleteClicked(XNBaseViewHolder holder, View view) {
        int position = holder.getLayoutPosition();
        XNLog.i("CollectionAdapter", "delete button clicked position=" + position);
        // With no listener set, the tap is only logged and counted.
        if (listener != null) {
            listener.onDeleteWaybill(view, position);
        }
        ViewClickCounter.click("扫码面板", "删除");
    }

    public void removeItem(InventoryListItemModel model) {
        List<InventoryListItemModel> data = getData();
        if (data.size() == 0) {
            return;
        }
        // indexOf matches by the model's equals, and only the first match is removed. A model that
        // is not found leaves the data and the list untouched.
        int positionToRemove = data.indexOf(model);
        if (positionToRemove >= 0) {
            data.remove(positionToRemove);
            notifyItemRemoved(positionToRemove);
        }
    }
}
