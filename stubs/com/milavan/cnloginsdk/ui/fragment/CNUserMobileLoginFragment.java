/* Stand-in for the CN login SDK page (outside code): sign-in cannot be had; the page takes an account and password and signs in on this device. */
package com.milavan.cnloginsdk.ui.fragment;

import android.view.View;

import com.milavan.cnloginsdk.R;

/** Phone number and SMS code login page: any non-empty code is taken, no SMS can be sent here. */
public class CNUserMobileLoginFragment extends CNUserLoginFragment {

    @Override
    public void initViews(View view) {
        super.initViews(view);
        mAccountET.setHint(R.string.aliuser_phone_hint);
        mPasswordET.setHint(R.string.aliuser_sms_code_hint);
        view.findViewById(R.id.ll_remember_password).setVisibility(View.GONE);
    }
}
