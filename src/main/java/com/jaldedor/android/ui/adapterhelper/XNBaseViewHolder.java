package com.jaldedor.android.ui.adapterhelper;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 列表项的 ViewHolder：XNBaseAdapter / XNBaseMultiAdapter 创建的都是它。
 */
public class XNBaseViewHolder extends BaseViewHolder {

    public XNBaseViewHolder(View view) {
        super(view);
    }
}
