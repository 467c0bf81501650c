/*
 * Empty-state view shown once an inventory is complete. All of its content comes from
 * layout_inventory_complete_empty_view, which is inflated into this RelativeLayout from the
 * constructor. The shorter constructors chain to the three-argument one, so inflation happens once
 * per instance.
 */
package com.jaldedor.android.operate.inventory.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.jaldedor.android.operate.R;

/**
 * 完成后的空页面
 */
public class InventoryCompleteEmptyView extends RelativeLayout {

    public InventoryCompleteEmptyView(Context context) {
        this(context, null);
    }

    public InventoryCompleteEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InventoryCompleteEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_inventory_complete_empty_view, this, true);
    }
}
