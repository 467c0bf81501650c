/* Stand-in for the CN login SDK page (outside code): sign-in cannot be had; the page takes an account and password and signs in on this device. */
package com.milavan.cnloginsdk.ui.fragment;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/** One-key (carrier number) login page: no carrier here, so the number is typed in. */
public class CnOneKeyLoginFragment extends CNUserMobileLoginFragment {

    public ActionBar getSupportActionBar() {
        return getActivity() instanceof AppCompatActivity ? ((AppCompatActivity) getActivity()).getSupportActionBar() : null;
    }
}
