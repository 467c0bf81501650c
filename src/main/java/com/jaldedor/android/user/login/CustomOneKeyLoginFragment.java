/*
 * Restyles the SDK's one-key login screen: after the parent builds its views, it colours the
 * status bar, hides any action bar, and claims every back press.
 */
package com.jaldedor.android.user.login;

import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.milavan.cnloginsdk.ui.fragment.CnOneKeyLoginFragment;
import com.jaldedor.android.base.util.XNStatusBarUtils;

public class CustomOneKeyLoginFragment extends CnOneKeyLoginFragment {

    @Override
    public void initViews(View parentView) {
        // The parent sets up its views first, so the styling below is applied on top of them.
        super.initViews(parentView);
        //通过bar做状态栏沉浸
        int statusBarColor = Color.parseColor("#50DDBC");
        XNStatusBarUtils.setDarkMode(getActivity(),false);
        XNStatusBarUtils.setColor(getActivity(), statusBarColor, 0);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.hide();
        }
    }

    // 拦截返回键
    @Override
    public boolean onBackPressed() {
        // Returns true for every press.
        return true;
    }
}
