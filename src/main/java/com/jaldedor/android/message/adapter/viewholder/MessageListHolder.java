package com.jaldedor.android.message.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaldedor.android.message.R;
import com.jaldedor.android.message.model.MessageItemModel;

/**
 * 消息列表的一行：标题、内容、时间，未读时显示红点
 */
public class MessageListHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView timeView;
    private final View unreadDot;

    public MessageListHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.message_item_title);
        contentView = itemView.findViewById(R.id.message_item_content);
        timeView = itemView.findViewById(R.id.message_item_time);
        unreadDot = itemView.findViewById(R.id.message_item_unread);
    }

    public void bind(MessageItemModel item) {
        titleView.setText(item.getContentTitle() != null ? item.getContentTitle() : item.getTitle());
        contentView.setText(item.getContentText() != null ? item.getContentText() : item.getContent());
        timeView.setText(item.getDateStr());
        unreadDot.setVisibility(Integer.valueOf(1).equals(item.getIsRead()) ? View.GONE : View.VISIBLE);
    }
}
