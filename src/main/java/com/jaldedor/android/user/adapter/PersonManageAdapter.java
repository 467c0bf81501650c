/*
 * Binds each person row of a list. Each row shows the model's name, hides the delete icon on the
 * first two positions, and hides the divider on the last row. convert casts both the item and the
 * holder, so the list must hold CollectPointManageModel items and the holder must be an
 * XNBaseViewHolder.
 */
package com.jaldedor.android.user.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.model.CollectPointManageModel;

/**
 * @Description: 人员管理
 */
public class PersonManageAdapter extends XNBaseAdapter {

    public PersonManageAdapter() {
        super(R.layout.layout_item_person_manege);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        CollectPointManageModel manageModel = (CollectPointManageModel) item;
        bindPersonItem((XNBaseViewHolder) helper, manageModel);
    }

    public void bindPersonItem(XNBaseViewHolder helper, CollectPointManageModel manageModel) {
        if (null != manageModel) {
            helper.setText(R.id.tv_site_name, manageModel.getName());
            ImageView ivLine = helper.getView(R.id.line_view);
            // 前两项不可删除
            if (helper.getAdapterPosition() == 0 || helper.getAdapterPosition() == 1) {
                helper.getView(R.id.iv_person_delete).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.iv_person_delete).setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.iv_person_delete);
            }
            // Both branches set visibility explicitly because a recycled holder keeps whatever the
            // previous row left on it.
            if (helper.getAdapterPosition() == getItemCount() - 1) {
                ivLine.setVisibility(View.GONE);
            } else {
                ivLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
