/* Stand-in for the CN login SDK page (outside code): sign-in cannot be had; the page takes an account and password and signs in on this device. */
package com.milavan.cnloginsdk.ui.fragment;

import android.view.View;

import com.milavan.cnloginsdk.R;

/** Register page: phone number and SMS code make the account and sign in with it. */
public class CNUserMobileRegisterFragment extends CNUserMobileLoginFragment {

    @Override
    public void initViews(View view) {
        super.initViews(view);
        switchMode(true, null);
        mLoginBtn.setText(R.string.aliuser_register);
    }
}
