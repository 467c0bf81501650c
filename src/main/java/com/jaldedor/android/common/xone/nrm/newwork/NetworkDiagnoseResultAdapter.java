/*
 * Shows network diagnostic results in a list, one row per item, using the
 * item_network_diagnose_result layout. For each row, convert hands the item to bindDiagnostic.
 * That method fills the row's tv_name and tv_value views from the entries of
 * NetworkDiagnostic.getSummary(item). When $ipChange is set, every method hands its work to it
 * instead of running its own body.
 */
package com.jaldedor.android.common.xone.nrm.newwork;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wenger_apm.nrm.domain.NetworkDiagnostic;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.common.R;

import java.util.Map;

public class NetworkDiagnoseResultAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * When non-null, each method passes itself and its arguments to this hook under a string key
     * and returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public TextView nameView;
    public TextView valueView;

    public NetworkDiagnoseResultAdapter() {
        super(R.layout.item_network_diagnose_result);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("dcd0e632", new Object[]{this, helper, item});
        } else {
            // Every item in the adapter must be a NetworkDiagnostic; any other type makes this
            // cast throw ClassCastException.
            bindDiagnostic(helper, (NetworkDiagnostic) item);
        }
    }

    public void bindDiagnostic(@NonNull BaseViewHolder helper, NetworkDiagnostic item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("42f3d2da", new Object[]{this, helper, item});
            return;
        }
        // Both views are fetched again on every bind, so these fields always refer to the row
        // bound most recently.
        nameView = helper.getView(R.id.tv_name);
        valueView = helper.getView(R.id.tv_value);
        // Each key of the summary map goes to the name view and its value to the value view.
        Map<String, String> summary = NetworkDiagnostic.getSummary(item);
        for (String key : summary.keySet()) {
            nameView.setText(key);
            valueView.setText(summary.get(key));
        }
    }

    public static Object ipc$super(NetworkDiagnoseResultAdapter adapter, String s, Object... os)
            throws InstantReloadException {
        // Every string reaching here is unmatched, so the method always throws, with the string
        // and its hash code in the message.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/jaldedor/android/common/xone/nrm/newwork/NetworkDiagnoseResultAdapter"));
    }
}
