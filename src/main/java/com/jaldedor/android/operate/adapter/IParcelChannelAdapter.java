/*
 * Contract for parcel channel adapters: a selected index, an item listener, and separate editable
 * and deletable flags, of which only editable can be read back.
 */
package com.jaldedor.android.operate.adapter;

import com.jaldedor.android.operate.adapter.intf.IParcelChannelItemListener;

public interface IParcelChannelAdapter {

    void setSelectedIndex(int position);

    void setItemListener(IParcelChannelItemListener listener);

    void setEditable(boolean editable);

    boolean isEditable();

    void setDeletable(boolean deletable);
}
