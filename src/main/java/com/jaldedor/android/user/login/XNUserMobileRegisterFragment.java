/*
 * Provides the login SDK's mobile registration screen unchanged. Both overrides only check the
 * dispatcher field and otherwise call the parent's method with the same argument, so creation and
 * view setup are entirely the parent's.
 */
package com.jaldedor.android.user.login;

import android.os.Bundle;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.cnloginsdk.ui.fragment.CNUserMobileRegisterFragment;

public class XNUserMobileRegisterFragment extends CNUserMobileRegisterFragment {
    /**
     * When set, each method forwards its call to this object's ipc$dispatch instead of calling the
     * parent.
     */
    public static transient volatile IpChange $ipChange;
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[] { this, savedInstanceState });
            return;
        }
        super.onCreate(savedInstanceState);
    }

    public void initViews(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b99e0bed", new Object[] { this, view });
            return;
        }
        super.initViews(view);
    }
}
