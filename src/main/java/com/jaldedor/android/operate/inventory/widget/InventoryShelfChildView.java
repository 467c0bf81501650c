/*
 * Row view for one shelf in an inventory list. It inflates layout_inventory_shelf_child_item into
 * itself and keeps its two text views public. updateChildShelfContent fills the shelf name and
 * parcel count from an InventoryChildItemModel.
 */
package com.jaldedor.android.operate.inventory.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.inventory.model.InventoryChildItemModel;

public class InventoryShelfChildView extends ConstraintLayout {

    public TextView tvShelfNumName, tvShelfParcelCount;

    public InventoryShelfChildView(Context context) {
        this(context, null);
    }

    public InventoryShelfChildView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InventoryShelfChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true the returned view is this layout, so both lookups find the
        // inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_inventory_shelf_child_item, this, true);

        tvShelfNumName = view.findViewById(R.id.tv_shelf_name);
        tvShelfParcelCount = view.findViewById(R.id.tv_shelf_parcel_num);

    }


    public void updateChildShelfContent(InventoryChildItemModel childItemModel) {
        // A null model returns early, leaving both texts as they were, so a row can be rebound
        // without clearing it.
        if (childItemModel == null) {
            return;
        }
        tvShelfNumName.setText(childItemModel.getShelfNum());
        tvShelfParcelCount.setText(childItemModel.getShelfCount());

    }
}
