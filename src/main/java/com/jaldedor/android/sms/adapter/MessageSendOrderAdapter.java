/*
 * Binds send-order options into rows that show a title and a content text. Each row's selected
 * state, clickability and text colours come from the flags on its model. When the content contains
 * one of two marker phrases, that phrase is tinted. updateClickable and toggleSelect change the
 * model list held by the base adapter and then redraw every row, so what a row shows is always
 * rebuilt from its model.
 */
package com.jaldedor.android.sms.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.model.MessageSendOrderModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.List;

public class MessageSendOrderAdapter extends XNBaseAdapter {

    /**
     * The casts are unchecked, so every item in the data must be a MessageSendOrderModel and every
     * holder an XNBaseViewHolder, or binding throws ClassCastException.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, Object o) {
        bindItem((XNBaseViewHolder) holder, (MessageSendOrderModel) o);
    }

    public MessageSendOrderAdapter() {
        super(R.layout.item_message_send_type);
    }

    public void bindItem(@NonNull XNBaseViewHolder holder, MessageSendOrderModel item) {
        TextView itemMessageSendTitle = holder.getView(R.id.item_message_send_title);
        TextView itemMessageSendContent = holder.getView(R.id.item_message_send_content);

        itemMessageSendTitle.setText(item.getTitle());
        itemMessageSendContent.setText(highlightContent(item.getContent()));

        // Selected and clickable are set on every bind because recycled row views keep whatever
        // state the previous item left on them.
        holder.itemView.setSelected(item.isSelect());

        holder.itemView.setClickable(item.isCanClick());

        if (item.isCanClick()) {
            itemMessageSendTitle.setTextColor(mContext.getResources().getColor(R.color.text_main_color));
            itemMessageSendContent.setTextColor(mContext.getResources().getColor(R.color.text_second_color));
        } else {
            itemMessageSendTitle.setTextColor(mContext.getResources().getColor(R.color.sms_send_in_point_color));
            itemMessageSendContent.setTextColor(mContext.getResources().getColor(R.color.sms_send_in_point_color));
        }
    }

    /**
     * Null or empty content gives an empty string. Only the first occurrence is tinted. The first
     * phrase is checked first, so if both phrases appear, the first one wins even when the second
     * comes earlier. The span end is index + 5 because each phrase is five characters long.
     */
    private CharSequence highlightContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        if (content.contains("短信＞云呼")) {
            int index = content.indexOf("短信＞云呼");
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0E254D")), index, index + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        } else if (content.contains("云呼＞短信")) {
            int index = content.indexOf("云呼＞短信");
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0E254D")), index, index + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }
        return content;
    }

    /**
     * For example, status 2 makes every row clickable but keeps its selection. Status 0 or 1 makes
     * every row unclickable and clears its selection. Any other value changes no flags, but the
     * rows are still redrawn.
     */
    public void updateClickable(int status) {
        List<MessageSendOrderModel> data = getData();
        switch (status) {
            case 2:
                for (MessageSendOrderModel datum : data) {
                    datum.setCanClick(true);
                }
                break;
            case 0:
            case 1:
                for (MessageSendOrderModel datum : data) {
                    datum.setCanClick(false);
                    datum.setSelect(false);
                }
                break;
            default:
                break;
        }
        notifyDataSetChanged();
    }

    /**
     * Selection is single-choice with toggle. With three rows and row 1 selected, toggleSelect(1)
     * leaves nothing selected, while toggleSelect(2) selects row 2 and clears row 1. An index
     * outside the list clears every selection.
     */
    public void toggleSelect(int index) {
        List<MessageSendOrderModel> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (i == index) {
                data.get(i).setSelect(!data.get(i).isSelect());
            } else {
                data.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }
}
