/*
 * Binds each dial-pad key string into the item_dialpad row layout for a RecyclerView by writing it
 * into that row's textView. Each method first checks the static $ipChange hook and, when it is
 * set, hands the call and its arguments to it instead of running its own body.
 */
package com.jaldedor.android.alicall.widget.dial;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.alicall.R;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class DialChoiceAdapter extends XNBaseAdapter {
    public static transient volatile IpChange $ipChange;

    public DialChoiceAdapter() {
        super(R.layout.item_dialpad);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dcd0e632", new Object[]{this, helper, item});
        } else {
            setKeyText((XNBaseViewHolder) helper, (String) item);
        }
    }

    public void setKeyText(@NonNull XNBaseViewHolder helper, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dbea3bc3", new Object[]{this, helper, value});
        } else {
            ((TextView) helper.getView(R.id.textView)).setText(value);
        }
    }

    /**
     * Has no cases: every name makes it throw InstantReloadException carrying the name, its hash
     * and this class path.
     */
    public static Object ipc$super(DialChoiceAdapter adapter, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/alicall/widget/dial/DialChoiceAdapter"));
    }
}
