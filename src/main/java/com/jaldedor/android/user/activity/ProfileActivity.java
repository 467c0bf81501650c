package com.jaldedor.android.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.fragment.ProfileFragment;

/**
 * Page is registered with the router under "/user/Profile".
 */
@PageMeta(desc = "个人信息页")
@Route(path = "/user/Profile")
public class ProfileActivity extends BaseActivity {

    public Fragment fragment;

    @Override
    public int getLayoutResource() {
        return R.layout.user_activity_profile_layout;
    }

    @Override
    public void initBeforeView(Bundle savedInstanceState) {
        super.initBeforeView(savedInstanceState);
        XNStatusBarUtils.getInstance().setupStatusBar(this);
    }

    @Override
    public void initView() {
        // Adds the fragment only on the first call; if the field is already set or the manager restored it,
        // it is shown again instead of a second copy being added.
        if (fragment == null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        if (fragment == null) {
            fragment = ProfileFragment.newInstance();
            // Commits even after instance state is saved.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }
}
