/*
 * List adapter that shows one customer per row. convert passes each row to bindCustomer, which
 * loads the logo for the customer's code and sets the name text. The layout id given to the
 * constructor must contain a pv_customer ImageView and a tv_customer_name view.
 */
package com.jaldedor.android.operate.pda.adapter;

import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.OutScanModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class PieCusPdaAdapter extends XNBaseAdapter<OutScanModel.Customer> {
    /**
     * When non-null, convert and bindCustomer pass their arguments to ipc$dispatch and skip their
     * own bodies.
     */
    public static transient volatile IpChange $ipChange = null;

    @Override
    public void convert(XNBaseViewHolder helper, OutScanModel.Customer item) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("dcd0e632", new Object[]{this, helper, item});
            return;
        }
        bindCustomer(helper, item);
    }

    public PieCusPdaAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void bindCustomer(XNBaseViewHolder helper, OutScanModel.Customer item) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("26062c5c", new Object[]{this, helper, item});
            return;
        }
        // 设置客户信息
        ViewUtils.setCustomerLogo((ImageView) helper.getView(R.id.pv_customer), item.getCode());
        helper.setText(R.id.tv_customer_name, item.getName());
    }

    /**
     * No name is handled here, so every call throws InstantReloadException carrying the name and
     * its hash code.
     */
    public static Object ipc$super(PieCusPdaAdapter adapter, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/pda/adapter/PieCusPdaAdapter"));
    }
}
