/*
 * Shows reminder entries as a title and a description, colouring the title text and a rounded
 * title background from the item's colour strings. Each colour is used only when it is non-empty
 * and PatternUtils.isColor accepts it; otherwise the text falls back to black and the background
 * to white. A new GradientDrawable is built on every bind, so no two rows share one drawable.
 */
package com.jaldedor.android.operate.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.milavan.wireless.sdk.uikit.util.Utils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.data.waybill.WindowObjectModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class IncrementInfoListAdapter extends XNBaseAdapter {

    public IncrementInfoListAdapter() {
        super(R.layout.item_new_increment_info);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item) {
        bindRemindContext((XNBaseViewHolder) helper, (WindowObjectModel.RemindContext) item);
    }

    public void bindRemindContext(@NonNull XNBaseViewHolder holder, WindowObjectModel.RemindContext item) {
        TextView tvIncrementTitle = holder.getView(R.id.v_new_increment_title);
        TextView tvIncrementDesc = holder.getView(R.id.tv_new_increment_desc);
        tvIncrementTitle.setText(item.getTitle());
        tvIncrementDesc.setText(item.getContext());
        // Validating first keeps Color.parseColor, which throws IllegalArgumentException on a
        // string it can't parse, from being reached with bad input.
        if (!TextUtils.isEmpty(item.getFontColor()) && PatternUtils.isColor(item.getFontColor())) {
            tvIncrementTitle.setTextColor(Color.parseColor(item.getFontColor()));
        } else {
            tvIncrementTitle.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // 4dp is converted to pixels for the current screen density before it is used as the
        // corner radius.
        gradientDrawable.setCornerRadius(Utils.dp2px(mContext, 4.0F));
        if (!TextUtils.isEmpty(item.getBgColor()) && PatternUtils.isColor(item.getBgColor())) {
            gradientDrawable.setColor(Color.parseColor(item.getBgColor()));
        } else {
            gradientDrawable.setColor(mContext.getResources().getColor(R.color.white));
        }

        // The background goes on the title view only, not on the whole row.
        tvIncrementTitle.setBackground(gradientDrawable);
    }


}
