package com.jaldedor.android.operate.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class ProblemTypeReasonAdapter extends XNBaseAdapter {

    private String selectedCode;

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object o) {
        bindItem((XNBaseViewHolder) holder, (ProblemTypeAndReasonModel) o);
    }

    /**
     * @param selectedCode 问题类型或原因代码
     */
    public void setSelectedCode(String selectedCode) {
        this.selectedCode = selectedCode;
    }

    public ProblemTypeReasonAdapter() {
        super(R.layout.simple_text_item_layout);
    }

    public void bindItem(@NonNull XNBaseViewHolder helper, ProblemTypeAndReasonModel item) {
        TextView textView = helper.getView(R.id.tv_item);
        textView.setText(item.getName());
        // A null or empty code selects nothing. Otherwise the match is exact and case-sensitive
        // against the item code.
        if (TextUtils.isEmpty(selectedCode)) {
            textView.setSelected(false);
        } else {
            if (selectedCode.equals(item.getCode())) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
        }

        // Taps reach the adapter's child-click callback. The selection changes only after
        // setSelectedCode and a rebind.
        helper.addOnClickListener(R.id.tv_item);
    }
}
