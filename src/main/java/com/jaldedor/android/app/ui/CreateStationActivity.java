/*
 * Hosts the new-user station registration screen: under a transparent status bar it places a
 * RegisterPostFragment in the frame with logout disabled.
 */
package com.jaldedor.android.app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.ui.home.RegisterPostFragment;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.router.internal.PageMeta;

@PageMeta(desc = "新用户创建站点页面")
@Route(path = "/bizapp/createStation")
public class CreateStationActivity extends BaseActivity {

    @Override
    public int getLayoutResource() {
        return R.layout.activity_create_station;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.getInstance().setTransparentStatusBar(this);

        addRegisterFragment();
    }

    private void addRegisterFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager may already hold a restored fragment. Reusing it
        // avoids adding a second copy, and logout is turned off on it again.
        Fragment existing = fragmentManager.findFragmentById(R.id.create_station_frame);
        if (existing instanceof RegisterPostFragment) {
            ((RegisterPostFragment) existing).setCanLogout(false);
            return;
        }
        RegisterPostFragment fragment = new RegisterPostFragment();
        fragment.setCanLogout(false);
        // commitAllowingStateLoss lets the add go through even after state was saved, but the add
        // can then be lost if that saved state is later restored.
        fragmentManager.beginTransaction().add(R.id.create_station_frame, fragment).commitAllowingStateLoss();
    }
}
