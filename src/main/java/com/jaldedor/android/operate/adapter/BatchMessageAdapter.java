/*
 * Shows batch message waybills in a RecyclerView, newest first, and passes taps on each row's
 * delete and edit icons to one IActionListener. The adapter itself is the click listener for every
 * row. Each bind stores the row's model in both icons' tags, so onClick gets the model from the
 * tapped view rather than from a position. The list is held by reference. addMessage,
 * removeMessage and refreshMessage each change or redraw one row and send the matching single-item
 * notify, while setMessages swaps the whole list and redraws everything.
 */
package com.jaldedor.android.operate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.BatchMessageWaybillModel;

import java.util.ArrayList;
import java.util.List;

public class BatchMessageAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Holds one row's views; the two icon listeners are attached once here, not on every bind.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {

        private ImageView customerLogo;

        private TextView waybillText;

        private TextView phoneText;

        private ImageView deleteButton;

        private ImageView editButton;

        public ListViewHolder(View itemView) {
            super(itemView);
            customerLogo = (ImageView) itemView.findViewById(R.id.message_customer);
            waybillText = (TextView) itemView.findViewById(R.id.message_waybill);
            phoneText = (TextView) itemView.findViewById(R.id.message_phone);
            deleteButton = (ImageView) itemView.findViewById(R.id.message_delete);
            editButton = (ImageView) itemView.findViewById(R.id.message_edit);
            deleteButton.setOnClickListener(BatchMessageAdapter.this);
            editButton.setOnClickListener(BatchMessageAdapter.this);
        }

        /**
         * Both icons are tagged with the model on every bind, so a recycled row's clicks report
         * the waybill it currently shows.
         */
        private void fillData(BatchMessageWaybillModel waybill) {
            deleteButton.setTag(waybill);
            editButton.setTag(waybill);
            waybillText.setText(waybill.getWaybillNo());
            phoneText.setText(waybill.getReceiverPhone());
            ViewUtils.setCustomerLogo(customerLogo,waybill.getCustomerCode());
        }

    }

    public interface IActionListener {

        void onDeleteMessage(BatchMessageWaybillModel waybill);

        void onEditMessage(BatchMessageWaybillModel waybill);
    }

    private final LayoutInflater inflater;

    /**
     * Null until setMessages or addMessage runs; getItemCount treats null as zero rows.
     */
    private List<BatchMessageWaybillModel> messages;

    private IActionListener actionListener;

    public BatchMessageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public ListViewHolder createListViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_batch_message, parent, false);
        ListViewHolder holder = new ListViewHolder(view);
        return holder;
    }

    public void bindListViewHolder(ListViewHolder holder, int position) {
        holder.fillData(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public void onClick(View v) {
        // The tag was set in fillData, so this is the model bound to the tapped row at click time.
        BatchMessageWaybillModel waybill = (BatchMessageWaybillModel) v.getTag();
        if (v.getId() == R.id.message_delete) {
            actionListener.onDeleteMessage(waybill);
        } else if (v.getId() == R.id.message_edit) {
            actionListener.onEditMessage(waybill);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createListViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindListViewHolder((ListViewHolder) holder, position);
    }

    public void addMessage(BatchMessageWaybillModel message) {
        if (this.messages == null) {
            this.messages = new ArrayList<>();
        }
        // Index 0 puts the newest message on top; notifyItemInserted(0) adds only that row and
        // shifts the others down by one.
        this.messages.add(0, message);
        notifyItemInserted(0);
    }

    /**
     * The caller's list is kept by reference, so the caller's later changes to it appear only
     * after another notify.
     */
    public void setMessages(List<BatchMessageWaybillModel> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void removeMessage(BatchMessageWaybillModel message) {
        // indexOf uses the model's equals; a message not in the list gives -1 and nothing changes.
        int index = messages.indexOf(message);
        if (index >= 0) {
            messages.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Only rebinds the row, so the change must already be made on the instance held in the list.
     */
    public void refreshMessage(BatchMessageWaybillModel message) {
        int index = messages.indexOf(message);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<BatchMessageWaybillModel> getMessages() {
        return messages;
    }
}
