/*
 * Fills each reply row with the replier, reply time and reply content of one problem-detail list
 * entry. convert casts the item and delegates to bindReply, which copies the three values straight
 * into their text views with no formatting or empty handling.
 */
package com.jaldedor.android.operate.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.ProblemDetailModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class ProblemDetailReplyAdapter extends XNBaseAdapter {

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object o) {
        bindReply((XNBaseViewHolder) holder, (ProblemDetailModel.PageInfoBean.ListBean) o);
    }

    public ProblemDetailReplyAdapter() {
        super(R.layout.item_problem_detail_reply);
    }

    /**
     * Expects a non-null item, since its getters are called without a check.
     */
    public void bindReply(@NonNull XNBaseViewHolder helper, ProblemDetailModel.PageInfoBean.ListBean item) {
        TextView replyName = helper.getView(R.id.reply_name);
        TextView replyTime = helper.getView(R.id.reply_time);
        TextView replyContent = helper.getView(R.id.reply_content);

        replyName.setText(item.getRevertPerson());
        replyTime.setText(item.getRevertTime());
        replyContent.setText(item.getRevertContent());
    }
}
