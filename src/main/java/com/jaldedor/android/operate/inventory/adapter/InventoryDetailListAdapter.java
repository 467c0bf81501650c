/*
 * Binds inventory detail rows, each a LeftCheckScrollerView with a check column on the left and a
 * waybill card on the right. The check state lives in each model's isChecked field: setAllChecked
 * and hasCheckedItem read and write it, and row taps flip it through toggleCheck, which reports to
 * the listener. expandMode decides two things. It sets whether a row opens or closes its check
 * column after binding, and whether tapping the card toggles the check or opens the order detail
 * page. setExpandMode only stores the flag, so rows already on screen follow it once they are
 * rebound or clicked.
 */
package com.jaldedor.android.operate.inventory.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.LeftCheckScrollerView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.inventory.model.InventoryListItemModel;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.intent.OrderDetailIntentParams;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.List;

public class InventoryDetailListAdapter extends XNBaseAdapter {

    private LayoutInflater inflater;
    private ICallItemClickListener itemClickListener;
    private boolean expandMode;

    public InventoryDetailListAdapter(Context context) {
        // No layout resource or initial data is given here; rows of view type 0 are built in
        // getItemView instead.
        super(0, null);
        inflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(ICallItemClickListener l) {
        itemClickListener = l;
    }

    public void setExpandMode(boolean expand) {
        expandMode = expand;
    }

    public void setAllChecked(boolean checked) {
        List<InventoryListItemModel> models = getData();
        // Sets every non-null model to the given state and skips null entries; the listener is not
        // called for these changes.
        if (models.size() > 0) {
            for (InventoryListItemModel resultItem : models) {
                if (resultItem != null) {
                    if (checked) {
                        if (!resultItem.isChecked) {
                            resultItem.isChecked = true;
                        }
                    } else {
                        if (resultItem.isChecked) {
                            resultItem.isChecked = false;
                        }
                    }
                }
            }
        }
        // A full refresh is used because any row may have changed.
        notifyDataSetChanged();
    }

    /**
     * 查找是否有有Checked的条目
     *
     * @return : true:有条目Checked了，否则没有
     */
    public boolean hasCheckedItem() {
        List<InventoryListItemModel> models = getData();
        if (models.size() <= 0) {
            return false;
        }

        // Returns at the first checked model and skips null entries, so an all-unchecked list or
        // an all-null list gives false.
        for (InventoryListItemModel resultItem : models) {
            if (resultItem != null && resultItem.isChecked) {
                return true;
            }
        }

        return false;
    }

    @Override
    public View getItemView(final int viewType, final ViewGroup parent) {
        // Only view type 0 gets the two-pane scroller; every other type falls back to the base
        // adapter.
        if (viewType != 0) {
            return super.getItemView(viewType, parent);
        }

        // The left pane is 50dp wide and the right pane is the full screen width, so the row is
        // wider than the screen by the check column.
        return new LeftCheckScrollerView(mContext.getApplicationContext()) {
            @Override
            public View getLeftView() {
                return inflater.inflate(R.layout.layout_express_check_item, parent, false);
            }

            @Override
            public View getRightView() {
                return inflater.inflate(R.layout.layout_inventory_detail_list_item, parent, false);
            }

            @Override
            public int getLeftWidth() {
                return XNSizeUtil.getFitPxFromDp(50.0F);
            }

            @Override
            public int getRightWidth() {
                return XNSizeUtil.getScreenWidth();
            }
        };
    }

    @Override
    public void convert(@NonNull final BaseViewHolder viewHolder, final Object object) {
        // Both casts assume every data item is an InventoryListItemModel and every holder is an
        // XNBaseViewHolder; anything else throws ClassCastException.
        final InventoryListItemModel item = (InventoryListItemModel) object;
        bindItem((XNBaseViewHolder) viewHolder, item);
    }

    public void bindItem(@NonNull final XNBaseViewHolder viewHolder, final InventoryListItemModel item) {
        RelativeLayout rl_check = viewHolder.getView(R.id.rlCheck);
        final ImageView iv_check = viewHolder.getView(R.id.ivCheck);
        // The icon is redrawn from the model on each bind because recycled rows keep the previous
        // row's icon.
        updateCheckIcon(iv_check, item);
        rl_check.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color_with_gray_edf0f4));


        ImageView customer_logo = viewHolder.getView(R.id.iv_customer);
        ViewUtils.setCustomerLogo(customer_logo, item.getCpCode());

        TextView waybillNoTxt = viewHolder.getView(R.id.tv_waybill);
        waybillNoTxt.setText(item.getWaybillNo());

        TextView pickupCodeTxt = viewHolder.getView(R.id.tv_pickup_code);
        String pickupCode = item.getPickupCode();
        // For example, pickup code "A12" shows "取件码: A12", while a null or empty code shows
        // "无取件码".
        pickupCodeTxt.setText(TextUtils.isEmpty(pickupCode) ? "无取件码" : String.format("取件码: %s", pickupCode));

        TextView operateTipTxt = viewHolder.getView(R.id.tv_error_msg);
        String operateTipStr = item.getOperateTip();
        // The tip view is hidden when there is no tip, so a recycled row never shows an earlier
        // row's message.
        if (TextUtils.isEmpty(operateTipStr)) {
            ViewUtils.showHideView(operateTipTxt, false);
        } else {
            ViewUtils.showHideView(operateTipTxt, true);
            operateTipTxt.setText(operateTipStr);
        }

        CardView cardView = viewHolder.getView(R.id.card_express_root_layout);
        // Listeners are set again on every bind, so they capture this row's item and holder rather
        // than a recycled one.
        cardView.setOnClickListener(v -> onCardClick(iv_check, item, viewHolder, v));

        rl_check.setOnClickListener(v -> onCheckClick(iv_check, item, viewHolder, v));

        // Each bind reapplies the scroll state so that recycled rows follow the current
        // expandMode.
        postScrollerSync(viewHolder.itemView);
    }

    private void onCardClick(ImageView iv_check, InventoryListItemModel item, XNBaseViewHolder viewHolder, View v) {
        if (expandMode) {
            toggleCheck(iv_check, item, viewHolder.getAdapterPosition());
        } else {
            XNLog.i("InventoryDetailListAdapter", "clicked position=" + viewHolder.getLayoutPosition());
            // Outside expand mode a card tap opens the order detail page, passing the waybill id
            // converted to a string along with the waybill number, customer code and parcel
            // status.
            OrderDetailIntentParams intentParams = OrderDetailIntentParams
                    .DetailRouterParamsBuilder
                    .createBuilder()
                    .withWayBillNo(item.getWaybillNo())
                    .withBillId(item.getWaybillId() + "")
                    .withCustomerCode(item.getCpCode())
                    .withPageComeFrom("盘库列表")
                    .withParcelStatus(item.getPracticeStatus())
                    .build();
            // The cast requires the adapter to have been built with an Activity context; any other
            // context throws here.
            OperateRouter.launchHomeOrderDetailActivity((Activity) mContext, intentParams, null);
        }
    }

    private void onCheckClick(ImageView iv_check, InventoryListItemModel item, XNBaseViewHolder viewHolder, View v) {
        toggleCheck(iv_check, item, viewHolder.getAdapterPosition());
    }

    private void toggleCheck(ImageView iv_check, InventoryListItemModel item, int position) {
        // The icon and the flag are flipped at once. The listener then receives the new state, and
        // notifyItemChanged rebinds the row from the model.
        if (item.isChecked) {
            iv_check.setBackgroundResource(R.drawable.icon_check_un_select_gray);
            item.isChecked = false;
        } else {
            iv_check.setBackgroundResource(R.drawable.icon_check_select_blue);
            item.isChecked = true;
        }
        if (itemClickListener != null) {
            // position comes from getAdapterPosition, which is -1 for a row pending removal; that
            // value is passed on unchanged.
            itemClickListener.onItemSelected(item.isChecked, position);
        }
        notifyItemChanged(position);
    }

    private void updateCheckIcon(ImageView imageView, InventoryListItemModel item) {
        if (item.isChecked) {
            imageView.setBackgroundResource(R.drawable.icon_check_select_blue);
        } else {
            imageView.setBackgroundResource(R.drawable.icon_check_un_select_gray);
        }
    }

    private void postScrollerSync(final View itemView) {
        if (itemView == null) {
            return;
        }

        if (itemView instanceof LeftCheckScrollerView) {
            final LeftCheckScrollerView scrollerView = (LeftCheckScrollerView) itemView;
            // Posting defers the expand or close to the view's message queue, after the current
            // bind finishes.
            scrollerView.post(() -> applyScrollerState(scrollerView));
        }
    }

    private void applyScrollerState(LeftCheckScrollerView scrollerView) {
        // expandMode is read when the posted task runs, not when the row was bound.
        if (expandMode) {
            scrollerView.doExpandImmediately();
        } else {
            scrollerView.doCloseImmediately();
        }
    }

    /**
     * Called after each single-row toggle with the new checked state and adapter position;
     * setAllChecked does not call it.
     */
    public interface ICallItemClickListener {

        void onItemSelected(boolean checked, int position);
    }
}
