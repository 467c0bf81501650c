package com.milavan.wenger_core.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wenger_core.R;
import com.milavan.wenger_core.network.model.NetworkQuestionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Problems the network check found, one row each; a row with an explanation page opens it.
 */
public class NetworkQuestionAdapter extends RecyclerView.Adapter<NetworkQuestionAdapter.Holder> {
    private final Context context;
    private final List<NetworkQuestionItem> items = new ArrayList<>();

    public NetworkQuestionAdapter(Context context, List<NetworkQuestionItem> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setDatas(List<NetworkQuestionItem> datas) {
        items.clear();
        if (datas != null) {
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.wenger_network_question_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final NetworkQuestionItem item = items.get(position);
        holder.title.setText(item.questionTitle);
        holder.itemView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(item.questionUrl)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.questionUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.network_question_title);
        }
    }
}
