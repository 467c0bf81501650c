/*
 * Shows a bottom sheet that lists TicketCategoryModel entries by their getStcName text, reports
 * the tapped entry to a PickerListener, then closes. getLayoutId supplies the layout, and init
 * wires a root view that holds the list and a cancel button. It builds the shared item click
 * listener before the adapter. InnerAdapter and InnerViewHolder read the fragment's dataList
 * directly. Each holder stores its row position as a view tag so the single shared listener can
 * look the item up. setDataList swaps the list and refreshes the adapter. Methods defer to a patch
 * object in $ipChange when one is installed.
 */
package com.jaldedor.android.user.widget.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.widget.dialog.AbstractBottomDialogFragment;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.model.TicketCategoryModel;

import java.util.List;

public class BottomPickerDialog extends AbstractBottomDialogFragment {
    public static transient volatile IpChange $ipChange;
    private RecyclerView recyclerView;
    private InnerAdapter listAdapter;
    private View.OnClickListener itemClickListener;
    /**
     * Shared with the adapter and holders; null is allowed and counts as zero rows in
     * getItemCount.
     */
    private List<TicketCategoryModel> dataList;
    private PickerListener pickerListener;

    public void setDataList(List<TicketCategoryModel> list) {
        final IpChange $ipChange = BottomPickerDialog.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6029d862", new Object[]{this, list});
            return;
        }

        // The list is kept by reference, so later changes to it show up on the next refresh. init
        // must have run first, because listAdapter is only created there.
        this.dataList = list;
        listAdapter.notifyDataSetChanged();
    }

    public void setPickerListener(PickerListener pickerListener) {
        final IpChange $ipChange = BottomPickerDialog.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("295d830a", new Object[]{this, pickerListener});
            return;
        }

        this.pickerListener = pickerListener;
    }

    @Override
    public int getLayoutId() {
        final IpChange $ipChange = BottomPickerDialog.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number)$ipChange.ipc$dispatch("bf537e55", new Object[]{this})).intValue();
        }

        return R.layout.dialog_bottom_picker;
    }

    @Override
    public void init(View view) {
        final IpChange $ipChange = BottomPickerDialog.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ce90a9db", new Object[]{this, view});
            return;
        }

        // Assigned before the adapter is created, because each holder picks this listener up in
        // its constructor and would otherwise get null.
        itemClickListener = v -> {
            // A lambda cannot own a static field, so it checks the fragment's own patch slot.
            final IpChange $ipChangeIn = BottomPickerDialog.$ipChange;
            if ($ipChangeIn instanceof IpChange) {
                $ipChangeIn.ipc$dispatch("c8acbccd", new Object[]{this, v});
                return;
            }
            // The tag is the Integer set in bind; e.g. position 2 is stored as 2, becomes the
            // string "2" and parses back to 2, selecting dataList.get(2).
            int position = Integer.parseInt(v.getTag().toString());
            // setPickerListener must have been called before any row is tapped, since the listener
            // is used without a null check.
            pickerListener.onItemPick(dataList.get(position));
            // The sheet closes only after the listener has received the item.
            dismiss();
        };

        listAdapter = new InnerAdapter();
        recyclerView = (RecyclerView) view.findViewById(R.id.picker_recyclerview);
        // A LinearLayoutManager built from a context alone lays rows out vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(listAdapter);
        view.findViewById(R.id.picker_cancel_btn).setOnClickListener(v -> {
            final IpChange $ipChangeIn = BottomPickerDialog.$ipChange;
            if ($ipChangeIn instanceof IpChange) {
                $ipChangeIn.ipc$dispatch("c4ae4bac", new Object[]{this, v});
                return;
            }
            dismiss();
        });
    }

    // Hot-patch hook: this class has no superclass calls to forward
    public static Object ipc$super(BottomPickerDialog dialog, String methodName, Object... args) throws InstantReloadException {
        // The hash is computed but no name is accepted, so every call throws
        // InstantReloadException.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/user/widget/dialog/BottomPickerDialog"));
    }

    public interface PickerListener {
        void onItemPick(TicketCategoryModel item);
    }

    /**
     * Inner, not static, so it can read dataList and getActivity of the enclosing fragment.
     */
    public class InnerAdapter extends RecyclerView.Adapter {
        public static transient volatile IpChange $ipChange;

        private InnerAdapter() {}

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final IpChange $ipChange = InnerAdapter.$ipChange;
            if ($ipChange instanceof IpChange) {
                return (RecyclerView.ViewHolder)$ipChange.ipc$dispatch("12368d2e", new Object[]{this, parent, viewType});
            }
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view;
            // Type 1 marks the first row, which gets the round item layout; every other row uses
            // the plain item layout.
            if (viewType == 1) {
                view = inflater.inflate(R.layout.item_round_picker, parent, false);
            } else {
                view = inflater.inflate(R.layout.item_picker, parent, false);
            }
            // InnerViewHolder is an inner class that reads itemClickListener and dataList, so it
            // must be created through the enclosing fragment instance.
            BottomPickerDialog.InnerViewHolder target = BottomPickerDialog.this.new InnerViewHolder(view);
            return target;
        }

        public int getItemViewType(int position) {
            final IpChange $ipChange = InnerAdapter.$ipChange;
            if ($ipChange instanceof IpChange) {
                return ((Number)$ipChange.ipc$dispatch("65c98627", new Object[]{this, position})).intValue();
            }

            // With three items, position 0 returns 1 and positions 1 and 2 return the base
            // adapter's default type.
            if (position == 0) {
                return 1;
            } else {
                return super.getItemViewType(position);
            }
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final IpChange $ipChange = InnerAdapter.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("1071b8aa", new Object[]{this, holder, position});
                return;
            }

            BottomPickerDialog.InnerViewHolder viewHolder = (BottomPickerDialog.InnerViewHolder) holder;
            // The cast holds because onCreateViewHolder only ever returns InnerViewHolder.
            viewHolder.bind(position);
        }

        public int getItemCount() {
            final IpChange $ipChange = InnerAdapter.$ipChange;
            if ($ipChange instanceof IpChange) {
                return ((Number)$ipChange.ipc$dispatch("970ddc80", new Object[]{this})).intValue();
            }

            // A null list gives zero rows, so a sheet shown before setDataList is simply empty.
            if (dataList == null) {
                return 0;
            } else {
                return dataList.size();
            }
        }

        // Hot-patch hook: forwards a patched call to the superclass implementation
        public static Object ipc$super(InnerAdapter adapter, String methodName, Object... args) throws InstantReloadException {
            // One hash is accepted. It forwards to the base getItemViewType, with args[0] as the
            // position, and boxes the result; any other name throws.
            if (methodName.hashCode() != 1707705895) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/jaldedor/android/user/widget/dialog/BottomPickerDialog$InnerAdapter"));
            }
            int itemViewType = adapter.super$getItemViewType(((Number) args[0]).intValue());
            return new Integer(itemViewType);
        }

        private int super$getItemViewType(int position) {
            return super.getItemViewType(position);
        }
    }

    public class InnerViewHolder extends RecyclerView.ViewHolder
    {
        public static transient volatile IpChange $ipChange;
        private TextView contentView;

        public InnerViewHolder(View view) {
            super(view);
            // Both item layouts must contain picker_content_tv. Taps are caught on this text view,
            // not on the whole row.
            contentView = view.findViewById(R.id.picker_content_tv);
            contentView.setOnClickListener(itemClickListener);
        }

        public void bind(int position) {
            final IpChange $ipChange = BottomPickerDialog.InnerViewHolder.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("a821939b", new Object[]{this, position});
                return;
            }
            TicketCategoryModel item = BottomPickerDialog.this.dataList.get(position);
            contentView.setText(item.getStcName());
            // The tag is rewritten on every bind, so a recycled view always reports the position
            // it currently shows.
            contentView.setTag(position);
        }

        // Hot-patch hook: this class has no superclass calls to forward
        public static Object ipc$super(InnerViewHolder holder, String methodName, Object... args) throws InstantReloadException {
            // No name is accepted here either; every call throws InstantReloadException.
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/jaldedor/android/user/widget/dialog/BottomPickerDialog$InnerViewHolder"));
        }
    }
}
