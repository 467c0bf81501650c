/*
 * A top bar showing the currently selected inventory option. A tap anywhere on the root layout
 * calls IInventoryTopCallBack.onSelectClick, and updateInventorySelect replaces the label text.
 */
package com.jaldedor.android.operate.inventory.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.operate.R;

/**
 * description: 顶部区域选择view
 */
public class InventoryTopOptionsView extends ConstraintLayout {
    private TextView mTvInventorySelect;

    public InventoryTopOptionsView(Context context) {
        this(context, null);
    }

    public InventoryTopOptionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InventoryTopOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_inventory_top_select, this, true);
        final ConstraintLayout rootLayout = (ConstraintLayout) view.findViewById(R.id.cl_top_root_layout);
        mTvInventorySelect = (TextView) view.findViewById(R.id.tv_inventory_select);
        // The callback field is read at click time, so it can be set after construction; taps do
        // nothing while it is null.
        RxViewUtil.setOnClickListener((v) -> {
            if (mCallBack != null) {
                mCallBack.onSelectClick();
            }
        }, rootLayout);
    }


    public void updateInventorySelect(String text) {
        if (mTvInventorySelect == null) {
            return;
        }
        // Null or empty text leaves the previous label in place, so this method cannot blank the
        // label.
        if (!TextUtils.isEmpty(text)) {
            mTvInventorySelect.setText(text);
        }
    }


    private IInventoryTopCallBack mCallBack;

    public void setInventoryCallBack(IInventoryTopCallBack callBack) {
        mCallBack = callBack;
    }

    public interface IInventoryTopCallBack {
        void onSelectClick();
    }
}
