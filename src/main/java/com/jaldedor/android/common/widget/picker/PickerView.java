package com.jaldedor.android.common.widget.picker;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直列表，停在中间一行的即为选中项，选中变化时回调 OnItemSelectedListener。
 */
public class PickerView extends RecyclerView {

    /**
     * 选项：显示 getText()。
     */
    public interface PickerItem {
        String getText();
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(T data);
    }

    private static final int VISIBLE_ROWS = 5;

    private final LinearLayoutManager layoutManager;

    private final Adapter adapter = new Adapter();

    @SuppressWarnings("rawtypes")
    private OnItemSelectedListener listener;

    private int selectedPosition;

    private int rowHeight;

    public PickerView(@NonNull Context context) {
        this(context, null);
    }

    public PickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        super.setAdapter(adapter);
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        new LinearSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    updateSelectionFromCenter(true);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(rowHeight * VISIBLE_ROWS, MeasureSpec.EXACTLY));
        int pad = rowHeight * (VISIBLE_ROWS / 2);
        if (getPaddingTop() != pad) {
            setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
        }
    }

    /**
     * 换一组选项，默认选中第一项并回调一次。
     */
    public <E extends PickerItem> void setItems(List<E> items, OnItemSelectedListener<E> listener) {
        this.listener = listener;
        adapter.items.clear();
        if (items != null) {
            adapter.items.addAll(items);
        }
        adapter.notifyDataSetChanged();
        setSelectedItemPosition(0);
        notifySelected();
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        if (selectedPosition >= adapter.items.size()) {
            setSelectedItemPosition(Math.max(0, adapter.items.size() - 1));
        }
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public void setSelectedItemPosition(int position) {
        if (adapter.items.isEmpty()) {
            selectedPosition = 0;
            return;
        }
        selectedPosition = Math.max(0, Math.min(position, adapter.items.size() - 1));
        layoutManager.scrollToPositionWithOffset(selectedPosition, 0);
        adapter.notifyDataSetChanged();
    }

    public PickerItem getSelectedItem() {
        return selectedPosition < adapter.items.size() ? adapter.items.get(selectedPosition) : null;
    }

    public <E> E getSelectedItem(Class<E> cls) {
        PickerItem item = getSelectedItem();
        return cls.isInstance(item) ? cls.cast(item) : null;
    }

    private void updateSelectionFromCenter(boolean notify) {
        int center = getHeight() / 2;
        View child = findChildViewUnder(getWidth() / 2f, center);
        if (child == null) {
            return;
        }
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION && position != selectedPosition) {
            selectedPosition = position;
            adapter.notifyDataSetChanged();
            if (notify) {
                notifySelected();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void notifySelected() {
        PickerItem item = getSelectedItem();
        if (listener != null && item != null) {
            listener.onItemSelected(item);
        }
    }

    public class Adapter extends RecyclerView.Adapter<ViewHolder> {

        private final List<PickerItem> items = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public <E extends PickerItem> List<E> getItems() {
            return (List<E>) (List<?>) items;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            return new ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TextView text = (TextView) holder.itemView;
            text.setText(items.get(position).getText());
            boolean selected = position == selectedPosition;
            text.setTextColor(selected ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
