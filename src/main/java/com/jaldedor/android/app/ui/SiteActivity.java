/*
 * Hosts a StationHomeFragment in R.id.container and passes the launching intent's extras to it as
 * arguments. initView makes the status bar white and then adds the fragment once.
 */
package com.jaldedor.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.ui.station.StationHomeFragment;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.router.internal.PageMeta;

@Route(path = "/bizapp/SiteSelect")
@PageMeta(desc = "站点选择页")
public class SiteActivity extends BaseActivity {
    @Override
    public int getLayoutResource() {
        return R.layout.activity_site;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.getInstance().setStatusBarWhite(this);
        addHomeFragment();
    }

    private void addHomeFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        if (null != intent) {
            // Intent.getExtras returns null when the intent carries no extras, so the fragment can
            // receive null arguments.
            bundle = intent.getExtras();
        }
        // Looking the fragment up by tag keeps a second copy from being added when the fragment
        // manager has already restored one after the activity was recreated.
        StationHomeFragment siteHomeFragment = (StationHomeFragment) fragmentManager.findFragmentByTag(StationHomeFragment.TAG);
        if (null == siteHomeFragment) {
            transaction.add(R.id.container, StationHomeFragment.newInstance(bundle), StationHomeFragment.TAG);
            // Lets the commit go ahead even after the state has been saved, at the cost that this
            // add can be lost if that state is restored.
            transaction.commitAllowingStateLoss();
        }
    }
}
