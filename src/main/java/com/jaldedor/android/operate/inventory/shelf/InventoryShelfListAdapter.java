/*
 * Binds shelf inventory rows for a list: each row shows a shelf's number and count, a pair of
 * action buttons, and a bottom strip of child shelf views built from the item's child list. Clicks
 * on a row's or child's buttons go to one optional callback, keyed by that shelf's number, so the
 * host sets the callback to receive actions; with none set, clicks are dropped. Row buttons switch
 * meaning with the item's all-station flag, while child buttons always map left to one-by-one
 * inventory and right to data-consistent.
 */
package com.jaldedor.android.operate.inventory.shelf;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.inventory.model.InventoryChildItemModel;
import com.jaldedor.android.operate.inventory.model.InventoryListItemModel;
import com.jaldedor.android.operate.inventory.widget.InventoryShelfChildView;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.List;

public class InventoryShelfListAdapter extends XNBaseAdapter {
    /**
     * Read at click time, not at bind time, so setting it after rows are bound still takes effect;
     * null means clicks are ignored.
     */
    private IInventoryShelfCallback callback;

    public void setCallback(IInventoryShelfCallback callback) {
        this.callback = callback;
    }

    public InventoryShelfListAdapter() {
        // Every row inflates this single shelf list item layout.
        super(R.layout.layout_inventory_shelf_list_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object item) {
        // Items are assumed to be InventoryListItemModel and holders XNBaseViewHolder; any other
        // type fails the cast.
        bindShelfItem((XNBaseViewHolder) holder, (InventoryListItemModel)item);
    }

    public void bindShelfItem(@NonNull XNBaseViewHolder holder, InventoryListItemModel item) {
        TextView shelfNumTv = (TextView) holder.getView(R.id.tv_shelf_name);
        TextView shelfCountTv = (TextView) holder.getView(R.id.tv_shelf_parcel_num);
        TextView oneByOneInventoryTv = (TextView) holder.getView(R.id.tv_inventory_one_by_one);
        TextView dataConsistentTv = (TextView) holder.getView(R.id.tv_inventory_data_right);
        View lineView = holder.getView(R.id.line_view);
        LinearLayout bottomLayout = (LinearLayout) holder.getView(R.id.ll_bottom_shelf_list_item);

        shelfNumTv.setText(item.getShelfNum());
        shelfCountTv.setText(item.getShelfCount());
        // With the all-station flag the left button is hidden and the right button carries the
        // one-by-one label; otherwise both show and the right one reads as data-consistent.
        if (item.isInventoryAllStationData()){
            dataConsistentTv.setText("逐单盘点");
            ViewUtils.showHideView(oneByOneInventoryTv,false);
        }else {
            dataConsistentTv.setText("数据一致");
            ViewUtils.showHideView(oneByOneInventoryTv,true);
        }

        List<InventoryChildItemModel> childShelfList = item.getShelfList();
        // The divider and bottom strip appear only when the child list has at least one entry; a
        // null or empty list hides both.
        if (childShelfList != null && childShelfList.size() > 0) {
            ViewUtils.showHideView(lineView, true);
            ViewUtils.showHideView(bottomLayout, true);

            List<InventoryChildItemModel> matchList = childShelfList;
            addShelfChildViews(bottomLayout, matchList);
        } else {
            ViewUtils.showHideView(lineView, false);
            ViewUtils.showHideView(bottomLayout, false);
        }

        // The listener is registered again on every bind, and the anonymous class captures this
        // item, so a recycled holder reports the shelf number it currently shows.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                handleClick((View) o);
            }

            public void handleClick(View view) {
                if (view == oneByOneInventoryTv) {
                    if (callback != null) {
                        callback.onOneByOneInventory(item.getShelfNum());
                    }
                } else if (view == dataConsistentTv) {
                    // For all-station data the right button acts as one-by-one inventory
                    if (item.isInventoryAllStationData()) {
                        if (callback != null) {
                            callback.onOneByOneInventory(item.getShelfNum());
                        }
                    } else {
                        if (callback != null) {
                            callback.onDataConsistent(item.getShelfNum());
                        }
                    }
                }
            }
        }, new View[]{oneByOneInventoryTv, dataConsistentTv});
    }

    private void addShelfChildViews(LinearLayout parentLayout, List<InventoryChildItemModel> matchList) {
        if (parentLayout == null) {
            return;
        }
        // Clearing first matters because recycled rows still hold the child views of their
        // previous item; without it children would pile up across binds. Null entries are skipped,
        // so a list holding only nulls leaves a visible but empty strip.
        parentLayout.removeAllViews();
        for (InventoryChildItemModel model : matchList) {
            if (model == null) {
                continue;
            }
            InventoryShelfChildView childView = createChildView(model);
            parentLayout.addView(childView);
        }

    }

    /**
     * Builds one child view from its model and wires its two buttons; unlike the row, the right
     * button here always reports data-consistent, whatever the all-station flag.
     */
    private InventoryShelfChildView createChildView(InventoryChildItemModel model) {
        InventoryShelfChildView childView = new InventoryShelfChildView(mContext);
        childView.updateChildShelfContent(model);
        TextView oneByOneInventoryTv = (TextView) childView.findViewById(R.id.tv_inventory_one_by_one);
        TextView dataConsistentTv = (TextView) childView.findViewById(R.id.tv_inventory_data_right);

        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                handleClick((View) o);
            }

            public void handleClick(View view) {
                if (view == oneByOneInventoryTv) {
                    if (callback != null) {
                        callback.onOneByOneInventory(model.getShelfNum());
                    }
                } else if (view == dataConsistentTv) {
                    if (callback != null) {
                        callback.onDataConsistent(model.getShelfNum());
                    }
                }
            }
        }, new View[]{oneByOneInventoryTv, dataConsistentTv});
        return childView;
    }


    /**
     * Receives the shelf number of whichever row or child button was clicked.
     */
    public interface IInventoryShelfCallback{
        void onOneByOneInventory(String shelfNum);
        void onDataConsistent(String shelfNum);
    }
}
