/*
 * Shows message types as checkable rows whose icon reflects the disabled, selected or unselected
 * state, and handles taps on each row's text view. Paid types gate the non-paid ones: selecting
 * the first paid type enables all non-paid types, and deselecting the last paid type disables and
 * deselects them. After each tap it redraws the rows and reports to the listener how many enabled
 * rows are selected, counting at most two. The icons are loaded when a view holder is created, and
 * setStatusListener must be called before any row is tapped.
 */
package com.jaldedor.android.sms.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.model.MessageSelectType;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.List;

public class SelectMessageTypeAdapter extends XNBaseAdapter {

    /**
     * These icon fields are shared by all rows and are reloaded each time a holder is created.
     */
    private Drawable selectedIcon;
    private Drawable unselectedIcon;
    private Drawable disabledIcon;
    private IStatusImple statusListener;

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object o) {
        bindItem((XNBaseViewHolder) holder, (MessageSelectType) o);
    }

    public SelectMessageTypeAdapter() {
        super(R.layout.item_message_select_type);
    }

    /**
     * The disabled check comes first, so a disabled row shows the disabled icon even if its model
     * is still marked selected.
     */
    public void bindItem(@NonNull XNBaseViewHolder holder, MessageSelectType selectType) {
        TextView itemView = holder.getView(R.id.tv_item_message_select_type);

        itemView.setText(selectType.getType());

        // 设置样式
        if (!selectType.isEnabled()) {
            itemView.setCompoundDrawablesWithIntrinsicBounds(disabledIcon, null, null, null);
        } else if (selectType.isSelect()) {
            itemView.setCompoundDrawablesWithIntrinsicBounds(selectedIcon, null, null, null);
        } else {
            itemView.setCompoundDrawablesWithIntrinsicBounds(unselectedIcon, null, null, null);
        }

        // The listener is replaced on every bind so that a recycled view acts on the item it
        // currently shows.
        itemView.setOnClickListener(view -> onItemClick(selectType, view));
    }

    /**
     * hasOtherPaySelected skips the tapped item by messageTypeValue, so calling it after the flag
     * flip gives the same answer as calling it before. For example, with paid types A and B and A
     * already selected, selecting B leaves non-paid types unchanged, and deselecting A afterwards
     * still keeps them enabled.
     */
    private void onItemClick(MessageSelectType selectType, View view) {
        if (!selectType.isEnabled()) {
            return;
        } else if (selectType.isSelect()) {
            // 移除选中状态
            selectType.setSelect(false);

            // 如果元素为付费元素，且无其余选中的付费元素，则禁用非付费选项
            if (selectType.isPay() && !hasOtherPaySelected(selectType)) {
                setNonPayEnabled(false);
            }
        } else {
            // 添加选中状态
            selectType.setSelect(true);

            // 如果元素为付费元素，且无其余选中的付费元素，则启用非付费选项
            if (selectType.isPay() && !hasOtherPaySelected(selectType)) {
                setNonPayEnabled(true);
            }
        }
        notifyDataSetChanged();
        notifyStatus();
    }

    /**
     * The loop stops once the count reaches 2, so the listener can only see 0, 1 or 2. If no
     * listener has been set, this throws NullPointerException.
     */
    public void notifyStatus() {
        // 统计选中且可用的选项数，最多计到 2
        int count = 0;
        List<MessageSelectType> data = getData();
        for (MessageSelectType datum : data) {
            if (datum.isSelect() && datum.isEnabled()) {
                count++;
            }
            if (count == 2) {
                break;
            }
        }
        statusListener.statusBack(count);
    }

    /**
     * Builds a holder exactly as onCreateViewHolder does, including reloading the three icons.
     */
    @NonNull
    public BaseViewHolder onCreateViewHolder_2(@NonNull ViewGroup viewGroup, int position) {
        return createItemViewHolder(viewGroup, position);
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return createItemViewHolder(viewGroup, position);
    }

    @NonNull
    public XNBaseViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int position) {
        XNBaseViewHolder viewHolder = (XNBaseViewHolder) super.onCreateViewHolder(viewGroup, position);
        unselectedIcon = mContext.getResources().getDrawable(R.drawable.icon_check_un_select_gray);
        selectedIcon = mContext.getResources().getDrawable(R.drawable.icon_check_select_blue);
        disabledIcon = mContext.getResources().getDrawable(R.drawable.icon_check_forbidden);
        return viewHolder;
    }

    public void setStatusListener(IStatusImple statusListener) {
        this.statusListener = statusListener;
    }

    public interface IStatusImple {
        void statusBack(int selectedStatus);
    }


    /**
     * Any item whose messageTypeValue equals that of the given item is skipped, not just the item
     * itself.
     */
    public boolean hasOtherPaySelected(MessageSelectType selectType) {
        List<MessageSelectType> data = getData();
        for (MessageSelectType datum : data) {
            if (selectType.getMessageTypeValue() != datum.getMessageTypeValue()) {
                if (datum.isPay() && datum.isSelect()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Disabling also deselects each non-paid row, while enabling leaves their selection as it was.
     * This method does not redraw, so the caller must notify the adapter afterwards.
     */
    public void setNonPayEnabled(boolean enabled) {
        List<MessageSelectType> data = getData();
        for (MessageSelectType datum : data) {
            if (!datum.isPay()) {
                datum.setEnabled(enabled);
                // 禁用同时取消选中状态
                if (!enabled) {
                    datum.setSelect(enabled);
                }
            }
        }
    }
}
