package com.jaldedor.android.ui.adapterhelper;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 多布局的列表适配器（按 MultiItemEntity.getItemType 选布局，addItemType 登记），ViewHolder 为 XNBaseViewHolder。
 * 子类重写 convert(BaseViewHolder, T) 或 convertItem(XNBaseViewHolder, T) 之一。
 */
public abstract class XNBaseMultiAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    public XNBaseMultiAdapter(@Nullable List<T> data) {
        super(data);
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {
        convertItem((XNBaseViewHolder) helper, item);
    }

    public void convertItem(XNBaseViewHolder helper, T item) {
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new XNBaseViewHolder(view);
    }
}
