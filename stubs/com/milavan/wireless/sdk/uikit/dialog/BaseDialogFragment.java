// Stand-in for the wireless UI kit's base dialog: a support DialogFragment that reads its arguments once on create.
package com.milavan.wireless.sdk.uikit.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    protected void parseArguments() {
    }
}
