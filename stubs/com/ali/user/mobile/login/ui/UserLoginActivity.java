/* Stand-in for the Ali user login SDK's login activity (outside code): hosts the login pages the app configured. */
package com.ali.user.mobile.login.ui;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.config.CnmOneKeyLoginConfig;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.ui.fragment.CNUserLoginFragment;
import com.milavan.cnloginsdk.ui.fragment.CNUserMobileLoginFragment;
import com.milavan.cnloginsdk.ui.fragment.CNUserMobileRegisterFragment;
import com.milavan.cnloginsdk.ui.fragment.CnOneKeyLoginFragment;

import java.lang.ref.WeakReference;

public class UserLoginActivity extends AppCompatActivity {
    /** Pages, in the order of the "more" menu. */
    public static final int PAGE_LOGIN = 0;
    public static final int PAGE_MOBILE_LOGIN = 1;
    public static final int PAGE_REGISTER = 2;
    public static final int PAGE_ONE_KEY = 3;

    /** The login page last opened; the SDK keeps one login page (singleTask), so a second login call while it is open opens none. */
    private static WeakReference<UserLoginActivity> opened;

    /** True while a login page of this process is open and not finishing. */
    public static boolean isOpen() {
        UserLoginActivity page = opened == null ? null : opened.get();
        return page != null && !page.isFinishing() && page.getApplication() == currentApplication();
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        opened = new WeakReference<>(this);
        setContentView(R.layout.aliuser_activity_login);
        Toolbar toolbar = findViewById(R.id.aliuser_toolbar);
        setSupportActionBar(toolbar);
        LoginApprearanceExtensions extensions = CnmcConfig.getLoginApprearanceExtensions();
        getSupportActionBar().setDisplayHomeAsUpEnabled(extensions == null || extensions.needLoginBackButton());
        if (savedInstanceState == null) {
            showPage(firstPage());
        }
    }

    private int firstPage() {
        if ("pageOnekeyLogin".equals(getIntent().getStringExtra("pageLoginType"))
                && CnmOneKeyLoginConfig.getInstant().enableOneKeyLogin()) {
            return PAGE_ONE_KEY;
        }
        return DataProviderFactory.getDataProvider().isSmsLoginPriority() ? PAGE_MOBILE_LOGIN : PAGE_LOGIN;
    }

    /** Shows a page: the app's own fragment for it when configured, else the SDK's. */
    public void showPage(int page) {
        LoginApprearanceExtensions ext = CnmcConfig.getLoginApprearanceExtensions();
        Class<?> custom = null;
        Class<?> fallback;
        switch (page) {
            case PAGE_MOBILE_LOGIN:
                custom = ext == null ? null : ext.getFullyCustomizeMobileLoginFragment();
                fallback = CNUserMobileLoginFragment.class;
                break;
            case PAGE_REGISTER:
                custom = ext == null ? null : ext.getFullyCustomizeMobileRegisterFragment();
                fallback = CNUserMobileRegisterFragment.class;
                break;
            case PAGE_ONE_KEY:
                custom = ext == null ? null : ext.getFullyCustomizedOneKeyLoginFragment();
                fallback = CnOneKeyLoginFragment.class;
                break;
            default:
                custom = ext == null ? null : ext.getFullyCustomizeLoginFragment();
                fallback = CNUserLoginFragment.class;
                break;
        }
        Fragment fragment;
        try {
            fragment = (Fragment) (custom != null ? custom : fallback).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create login page " + custom, e);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.aliuser_content_frame, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.aliuser_content_frame);
        if (fragment instanceof CNUserLoginFragment && ((CNUserLoginFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
