/*
 * Lists problem types or reasons and highlights the entry whose code equals selectedCode, showing
 * the right-hand icon only for it. convert casts the holder and item and passes them to
 * bindProblemType. Taps on the container are registered as child clicks, so the host receives them
 * through the adapter's item-child click listener.
 */
package com.jaldedor.android.operate.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class NewProblemTypeReasonAdapter extends XNBaseAdapter {

    private String selectedCode;

    /**
     * Only stores the code; rows on screen change their highlight only when bound again.
     */
    public void setSelectedCode(String selectedCode) {
        this.selectedCode = selectedCode;
    }

    public NewProblemTypeReasonAdapter() {
        super(R.layout.item_new_problem_list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item) {
        bindProblemType((XNBaseViewHolder) helper, (ProblemTypeAndReasonModel) item);
    }

    public void bindProblemType(@NonNull XNBaseViewHolder holder, ProblemTypeAndReasonModel item) {
        TextView tvItem = holder.getView(R.id.tv_item);
        ImageView ivRight = holder.getView(R.id.iv_right);
        tvItem.setText(item.getName());
        // A null or empty selected code selects nothing; otherwise the match is exact and
        // case-sensitive.
        if (TextUtils.isEmpty(selectedCode) || !selectedCode.equals(item.getCode())) {
            tvItem.setSelected(false);
            ivRight.setVisibility(View.GONE);
        } else {
            tvItem.setSelected(true);
            ivRight.setVisibility(View.VISIBLE);
        }

        holder.addOnClickListener(R.id.container);
    }
}
