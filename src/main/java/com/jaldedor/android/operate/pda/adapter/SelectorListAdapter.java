/*
 * Adapter for item_pda_customer rows that uses displayType to choose which name to show. Type 0
 * shows nodeName without a logo, 1 shows customerName with a logo from customerCode, and 2 shows
 * name without a logo. Rows with no text have their customer block hidden, and every row is
 * numbered with its adapter position.
 */
package com.jaldedor.android.operate.pda.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.net.model.PdaListSelectorModel;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.Locale;

public class SelectorListAdapter extends XNBaseAdapter<PdaListSelectorModel> {
    /**
     * When non-null, convert, setDisplayType and bindItem pass their arguments to ipc$dispatch and
     * skip their own bodies.
     */
    public static transient volatile IpChange $ipChange = null;

    @Override
    public void convert(XNBaseViewHolder helper, PdaListSelectorModel item) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("dcd0e632", new Object[]{this, helper, item});
            return;
        }
        bindItem(helper, item);
    }

    // 展示类型
    private int displayType;

    public SelectorListAdapter() {
        super(R.layout.item_pda_customer);
    }

    /**
     * Only stores the value and triggers no refresh, so rows already shown keep their old content
     * until they are bound again.
     */
    public void setDisplayType(int displayType) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a821939b", new Object[]{this, displayType});
            return;
        }
        this.displayType = displayType;
    }

    public void bindItem(XNBaseViewHolder helper, PdaListSelectorModel item) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("85131b34", new Object[]{this, helper, item});
            return;
        }
        RelativeLayout customerLayout = (RelativeLayout) helper.getView(R.id.rl_customer_layout);
        ImageView customerImg = (ImageView) helper.getView(R.id.pv_customer);
        TextView customerName = (TextView) helper.getView(R.id.tv_customer_name);
        TextView numberTv = (TextView) helper.getView(R.id.tv_number);
        // A displayType other than 0, 1 or 2 leaves names empty and the logo's visibility
        // unchanged, so the customer block is hidden.
        String names = "";
        if (displayType == 0) {
            ViewUtils.showHideView(customerImg, false);
            names = item.nodeName;
        } else if (displayType == 1) {
            ViewUtils.showHideView(customerImg, true);
            ViewUtils.setCustomerLogo(customerImg, item.customerCode);
            names = item.customerName;
        } else if (displayType == 2) {
            ViewUtils.showHideView(customerImg, false);
            names = item.name;
        }
        // A null or empty name hides the whole customer block, but the number view below is still
        // set.
        if (TextUtils.isEmpty(names)) {
            ViewUtils.showHideView(customerLayout, false);
        } else {
            ViewUtils.showHideView(customerLayout, true);
            customerName.setText(names);
            // The model's flag drives the view's selected state, so a state-list style can
            // highlight the chosen entry.
            customerName.setSelected(item.isSelected);
        }
        int position = helper.getAdapterPosition();
        // Positions start at zero, so the third row shows "[2]". The fixed locale keeps the
        // formatting independent of the device setting.
        numberTv.setText(String.format(Locale.CHINA, "[%d]", position));
    }

    /**
     * No name is handled here, so every call throws InstantReloadException.
     */
    public static Object ipc$super(SelectorListAdapter adapter, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/pda/adapter/SelectorListAdapter"));
    }
}
