package com.jaldedor.android.ui.adapterhelper;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 单一布局的列表适配器，ViewHolder 为 XNBaseViewHolder。
 * 子类重写 convert(BaseViewHolder, T) 或 convert(XNBaseViewHolder, T) 之一。
 */
public abstract class XNBaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public XNBaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    public XNBaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public XNBaseAdapter(@Nullable List<T> data) {
        super(data);
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {
        convert((XNBaseViewHolder) helper, item);
    }

    public void convert(XNBaseViewHolder helper, T item) {
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new XNBaseViewHolder(view);
    }
}
