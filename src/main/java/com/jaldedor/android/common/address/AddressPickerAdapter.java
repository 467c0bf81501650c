/*
 * Shows a list of AddressItemModel names in a RecyclerView and draws the row at selectedPosition
 * in a different colour from the rest. onCreateViewHolder and onBindViewHolder hand off to
 * createHolder and bindHolder. bindHolder attaches a click handler that reports the tapped
 * position to the listener, together with whether it equals the current selection. The items list
 * is kept by reference, so its owner changes it in place and then calls setSelectedPosition, which
 * stores the selection and redraws the rows.
 */
package com.jaldedor.android.common.address;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.R;

import java.util.List;

public class AddressPickerAdapter extends RecyclerView.Adapter {
    /**
     * While non-null, each method other than the constructor and ipc$super passes its call and
     * arguments to ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private Context context;
    private List<AddressItemModel> items;
    /**
     * -1 means no row is selected; no position equals it, so every row gets the unselected colour.
     */
    private int selectedPosition = -1;
    /**
     * Must be set before any row is tapped, because onItemClicked calls it without a null check.
     */
    private AddressPickerAdapter.OnItemClickListener listener;

    public AddressPickerAdapter(Context context, List<AddressItemModel> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(position)});
            return;
        }
        selectedPosition = position;
        // The whole list is redrawn so that both the old and the new selected row get their
        // colours updated.
        notifyDataSetChanged();
    }

    public AddressPickerAdapter.Holder createHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AddressPickerAdapter.Holder) ipChange.ipc$dispatch("4e29d102", new Object[]{this, parent, new Integer(viewType)});
        }
        // Inflated with a null parent, so the layout_ attributes on the item layout's root are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.write_site_info_address_item_layout, null);
        return new AddressPickerAdapter.Holder(view);
    }


    public class Holder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;

        private TextView textView;

        /**
         * Static accessor that takes the holder explicitly; bindHolder reaches each row's text
         * view through it.
         */
        public static TextView getTextView(AddressPickerAdapter.Holder holder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (TextView) ipChange.ipc$dispatch("20ff86e2", new Object[]{holder});
            }
            return holder.textView;
        }

        public Holder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.write_site_info_address_item);
        }

        /**
         * Always throws InstantReloadException naming the requested method and its hash code; it
         * forwards nothing to a superclass.
         */
        public static Object ipc$super(AddressPickerAdapter.Holder holder, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/common/address/AddressPickerAdapter$Holder"));
        }
    }


    /**
     * Sets the row text to the item's name and picks the colour by comparing with
     * selectedPosition. Example: with selectedPosition 2, row 2 is drawn in #1E8CFA and rows 0, 1
     * and 3 in #0E254D.
     */
    public void bindHolder(AddressPickerAdapter.Holder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4babb855", new Object[]{this, holder, new Integer(position)});
            return;
        }
        AddressPickerAdapter.Holder.getTextView(holder).setText(items.get(position).getName());
        if (selectedPosition == position) {
            AddressPickerAdapter.Holder.getTextView(holder).setTextColor(Color.parseColor("#1E8CFA"));
        } else {
            AddressPickerAdapter.Holder.getTextView(holder).setTextColor(Color.parseColor
                    ("#0E254D"));
        }
        // The lambda captures the position passed to this bind, and that value is what the
        // listener receives on a tap.
        holder.itemView.setOnClickListener(v ->
                AddressPickerAdapter.this.onItemClicked(position, v)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1071b8aa", new Object[]{this, holder, new Integer(position)});
        } else {
            // The cast relies on every holder coming from onCreateViewHolder, which only creates
            // Holder instances.
            bindHolder(((AddressPickerAdapter.Holder) holder), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("12368d2e", new Object[]{this, parent, new Integer(viewType)});
        }
        return createHolder(parent, viewType);
    }


    private void onItemClicked(int position, View itemView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("11131157", new Object[]{this, new Integer(position), itemView});
            return;
        }
        // A tap on the highlighted row reports true and a tap on any other row reports false;
        // selectedPosition is not changed here, so the listener's owner must call
        // setSelectedPosition itself.
        if (this.selectedPosition == position) {
            this.listener.onClick(position, true);
        } else {
            this.listener.onClick(position, false);
        }
    }

    public void setOnItemClickListener(AddressPickerAdapter.OnItemClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("929de70c", new Object[]{this, listener});
        } else {
            this.listener = listener;
        }
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("970ddc80", new Object[]{this})).intValue();
        }
        // Reads the shared list on every call, so the owner's in-place changes are counted after
        // the next notify.
        return items.size();
    }

    /**
     * Always throws InstantReloadException with the method name, its hash code and this class's
     * path.
     */
    public static Object ipc$super(AddressPickerAdapter adapter, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/common/address/AddressPickerAdapter"));
    }

    /**
     * isSelected is true when the tapped position equals the adapter's current selectedPosition.
     */
    public interface OnItemClickListener {
        void onClick(int position, boolean isSelected);
    }
}
