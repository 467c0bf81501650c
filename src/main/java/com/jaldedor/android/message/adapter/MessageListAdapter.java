/*
 * Feeds a RecyclerView with message rows from a MessageDataWrap, followed by at most one extra
 * row: an empty placeholder, a loading row or a footer. getItemCount and getItemViewType together
 * decide whether that row exists and which kind it is, using the message count and the wrap's
 * last-page and error flags. Binding the loading row, tapping the footer or tapping the
 * placeholder calls IActionCallback, so the host loads or refreshes and then passes new data in
 * through setDataWrap.
 */
package com.jaldedor.android.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldedor.android.message.R;
import com.jaldedor.android.message.adapter.viewholder.MessageListHolder;
import com.jaldedor.android.message.controller.biz.MessageDataWrap;
import com.jaldedor.android.message.model.MessageItemModel;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LOADING = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_EMPTY = 3;
    /**
     * Above this many messages a trailing row is added: 8 messages give 9 rows, while 7 or fewer
     * give no loading or footer row at all.
     */
    private static final int FOOTER_THRESHOLD = 7;

    private final LayoutInflater inflater;
    private MessageDataWrap dataWrap;

    /**
     * Attached in onCreateViewHolder, so it must be set before rows are created; the clicked
     * view's tag carries its MessageItemModel.
     */
    private View.OnClickListener itemClickListener;
    private IActionCallback actionCallback;

    public interface IActionCallback {
        void onLoadMore();
        void onRefresh();
    }

    public MessageListAdapter(Context context) {
        inflater = LayoutInflater.from(context);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM){
            View view = inflater.inflate(R.layout.item_message_list, parent, false);
            view.setOnClickListener(itemClickListener);
            return new MessageListHolder(view);
        } else if (viewType == TYPE_LOADING) {
            View view = inflater.inflate(R.layout.item_message_loading, parent, false);
            return new LoadingViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.item_message_footer, parent, false);
            return new FooterViewHolder(view);
        } else if (viewType == TYPE_EMPTY) {
            View view = inflater.inflate(R.layout.item_message_empty, parent, false);
            return new EmptyViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageListHolder) {
            final MessageListHolder messageholder = (MessageListHolder) holder;
            // Message rows occupy positions 0 to size-1, so the position is the list index.
            final MessageItemModel messageItemModel = dataWrap.getMessages().get(position);
            messageholder.bind(messageItemModel);
            messageholder.itemView.setTag(messageItemModel);
        } else if (holder instanceof LoadingViewHolder) {
            // The loading row is the last row, so binding it means the user has reached the end
            // and the next page is requested.
            actionCallback.onLoadMore();
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.updateFooter();
        }
    }

    @Override
    public int getItemCount() {
        if (dataWrap == null) {
            return 0;
        }
        List<MessageItemModel> messages = dataWrap.getMessages();
        // An empty list shows one placeholder row only once the last page is known; before that it
        // yields no rows.
        if (messages.isEmpty() && dataWrap.isLastPage2()) {
            return 1;
        }
        if (messages.size() > FOOTER_THRESHOLD) {
            return messages.size() + 1;
        }
        return messages.size() ;
    }

    @Override
    public int getItemViewType(int position) {
        List<MessageItemModel> messages = dataWrap.getMessages();
        if (position < messages.size()) {
            return TYPE_ITEM;
        }
        // The placeholder only occurs at position 0 of an empty list; otherwise the extra row is a
        // loading row while more pages may come and no error is set, and a footer once the last
        // page or an error is reached.
        if (messages.isEmpty() && dataWrap.isLastPage2()) {
            return TYPE_EMPTY;
        }

        if (!dataWrap.isError() && !dataWrap.isLastPage2()) {
            return TYPE_LOADING;
        }
        return TYPE_FOOTER;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void updateItem(MessageItemModel messageItem) {
        if (dataWrap != null) {
            // indexOf matches by the model's equals, and an item not in the list is ignored.
            int index = dataWrap.getMessages().indexOf(messageItem);
            if (index >=0) {
                notifyItemChanged(index);
            }
        }
    }

    public void setDataWrap(MessageDataWrap dataWrap) {
        this.dataWrap = dataWrap;
        notifyDataSetChanged();
    }

    public void markAllRead() {
        if (dataWrap != null) {
            // Read flags are set on the shared models themselves, then every row is redrawn.
            for (MessageItemModel i : dataWrap.getMessages()) {
                i.setIsRead(1);
            }
            notifyDataSetChanged();
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionCallback.onRefresh();
                }
            });
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView footerText;
        public FooterViewHolder(View itemView) {
            super(itemView);
            footerText = (TextView) itemView.findViewById(R.id.footer_tv);
            footerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionCallback.onLoadMore();
                }
            });
        }

        public void updateFooter() {
            // Last page takes precedence over error; only the error state leaves the text enabled,
            // so tapping it retries through onLoadMore.
            if (dataWrap.isLastPage2()) {
                footerText.setText(R.string.no_more_data);
                footerText.setEnabled(false);
            } else if (dataWrap.isError()){
                footerText.setText(R.string.error_caught);
                footerText.setEnabled(true);
            }
        }

    }

    public void setActionCallback(IActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }
}
