/*
 * Extends the login SDK's user info screen: after the base onCreate, it applies the app's status
 * bar styling and hides the inherited list view when present.
 */
package com.jaldedor.android.user.activity;

import android.os.Bundle;
import android.view.View;

import com.milavan.cnloginsdk.ui.activity.UserInfoActivity;
import com.jaldedor.android.base.util.XNStatusBarUtils;

public class XNUserInfoActivity extends UserInfoActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XNStatusBarUtils.getInstance().initStatusBar(this);
        if (mListView != null) {
            mListView.setVisibility(View.GONE);
        }
    }
}
