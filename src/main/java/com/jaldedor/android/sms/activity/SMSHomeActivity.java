/*
 * Opens the SMS and cloud-call home screen, which is one SMSHomeFragment in the shared container
 * layout. enterActivity starts it with FLAG_ACTIVITY_NEW_TASK so callers without an activity
 * context can use it. initView makes the status bar immersive and then attaches the fragment.
 */
package com.jaldedor.android.sms.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.fragment.SMSHomeFragment;

@PageMeta(desc = "短信/云呼首页")
@Route(path = "/sms/platform/center")
public class SMSHomeActivity extends BaseActivity {
    public static void enterActivity(Context context){
        Intent intent= new Intent();
        intent.setClass(context, SMSHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.sms_fragment_container;
    }

    @Override
    public void initView() {
        // Uses an immersive status bar, where the other SMS screens use a white one.
        XNStatusBarUtils.immerseStatusBar(this);
        showHomeFragment();
    }

    private void showHomeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        if (intent != null) {
            // The whole intent extras bundle becomes the fragment's arguments. When the intent has
            // no extras this can be null rather than the empty bundle above.
            bundle = intent.getExtras();
        }
        // Looking up SMSHomeFragment.TAG finds a fragment restored after recreation, so it is only
        // created and added when none is attached.
        Fragment fragment = fm.findFragmentByTag(SMSHomeFragment.TAG);
        SMSHomeFragment homeFragment = null;
        if (fragment instanceof SMSHomeFragment) {
            homeFragment = (SMSHomeFragment)fragment;
        }
        if (homeFragment == null) {
            homeFragment = SMSHomeFragment.newInstance(bundle);
            transaction.add(R.id.container, homeFragment, SMSHomeFragment.TAG);
            transaction.commitAllowingStateLoss();
        }
    }
}
