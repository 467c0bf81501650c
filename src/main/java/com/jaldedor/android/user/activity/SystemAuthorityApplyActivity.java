/*
 * Shows the system permission settings screen with a titled bar and a back button, and provides a
 * handler that opens this app's page in the system application details settings.
 */
package com.jaldedor.android.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.user.R;

/**
 * 系统权限设置页
 */
@Route(path = "/user/systemAuthoritySet")
public class SystemAuthorityApplyActivity extends BaseActivity {

    @Override
    public int getLayoutResource() {
        return R.layout.activity_system_authority_apply;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.getInstance().initStatusBar(this);
        // The back arrow only closes this screen.
        findViewById(R.id.iv_left_title_back).setOnClickListener(view -> {
            onBackClick(view);
        });
        ((TextView) findViewById(R.id.tv_title)).setText("系统权限设置");
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The data URI is "package:" followed by getPackageName(), which points the system details
     * settings at this app's own entry.
     */
    public void gotoDetailPage(View view) {
        Intent localIntent = new Intent();
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(localIntent);
    }
}
