/*
 * Bottom dialog fragment that offers three map apps to navigate with, plus a cancel row. setParams
 * stores a string that the click handlers set up in init later pass unchanged to the matching
 * MapNavigationUtil call. It therefore has to be set before the user taps an entry. Each of the
 * four handlers dismisses the dialog after its work.
 */
package com.jaldedor.android.common.widget.dialog;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.util.MapNavigationUtil;

public class XnMapNavigationDialog extends AbstractBottomDialogFragment {

    public static transient volatile IpChange $ipChange;
    public static final String TAG = XnMapNavigationDialog.class.getSimpleName();
    /**
     * Navigation argument handed as-is to MapNavigationUtil; null if setParams was never called.
     */
    private String params;

    public void setParams(String params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bacff519", new Object[]{this, params});
        } else {
            this.params = params;
        }
    }

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("bf537e55", new Object[]{this})).intValue();
        }
        // The returned layout must hold the tv_map_gd, tv_map_bd, tv_map_tx and tv_cancle views
        // that init looks up, or findViewById returns null there.
        return R.layout.dialog_map_navigation;
    }

    @Override
    public void init(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce90a9db", new Object[]{this, view});
            return;
        }
        // Each handler reads params at tap time, not when init runs, so a setParams call after
        // init still takes effect.
        view.findViewById(R.id.tv_map_gd).setOnClickListener((v) -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("799355b9", new Object[]{this, v});
                return;
            }
            MapNavigationUtil.navigationAuToNaveMap(getContext(), params);
            dismiss();
        });

        view.findViewById(R.id.tv_map_bd).setOnClickListener((v) -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("7594e498", new Object[]{this, v});
                return;
            }
            MapNavigationUtil.navigationBaiDuMap(getContext(), params);
            dismiss();
        });

        view.findViewById(R.id.tv_map_tx).setOnClickListener((v) -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("71967377", new Object[]{this, v});
                return;
            }
            MapNavigationUtil.navigationTencentMap(getContext(), params);
            dismiss();
        });

        // Cancel only dismisses; no navigation call runs.
        view.findViewById(R.id.tv_cancle).setOnClickListener((v) -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("6d980256", new Object[]{this, v});
            } else {
                dismiss();
            }
        });
    }
}
