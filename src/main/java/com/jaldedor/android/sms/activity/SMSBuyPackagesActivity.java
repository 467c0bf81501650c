/*
 * Opens the SMS package purchase screen in a bare fragment container. initBeforeView reads the
 * "come_from" extra, and initView whitens the status bar and shows the packages fragment. The
 * fragment receives the full intent extras. enterActivity is the static entry point that puts
 * comeFrom into the intent.
 */
package com.jaldedor.android.sms.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.fragment.SMSBuyPackagesFragment;

import java.util.HashMap;
import java.util.Map;

@PageMeta(desc = "短信充值页")
@Route(path = "/sms/buyPackages/center")
public class SMSBuyPackagesActivity extends BaseActivity {

	private String comeFrom;

	@Override
	public int getLayoutResource() {
		return R.layout.sms_fragment_container;
	}

	@Override
	public void initBeforeView(Bundle savedInstanceState) {
		super.initBeforeView(savedInstanceState);
		Intent intent = this.getIntent();
		if (intent != null){
			// The same "come_from" key that enterActivity writes.
			comeFrom = intent.getStringExtra("come_from");
		}
		// Capacity 1 fits the single entry; it is added only when comeFrom is non-empty.
		Map<String, String> params = new HashMap<>(1);
		if(!TextUtils.isEmpty(comeFrom)){
			params.put("come_from",comeFrom);
		}
	}

	@Override
	public void initView() {
		XNStatusBarUtils.getInstance().setStatusBarWhite(this);
		showPackagesFragment();
	}

	private void showPackagesFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		if (intent != null) {
			bundle = intent.getExtras();
		}
		// Tag "1" matches the tag SMSActivity uses for fragment type 1, the packages screen.
		// Finding an existing packages fragment under it means a restored one is reused and not
		// added again.
		Fragment fragment = fm.findFragmentByTag(String.valueOf(1));
		SMSBuyPackagesFragment buyPackagesFragment = null;
		if (fragment instanceof SMSBuyPackagesFragment) {
			buyPackagesFragment = (SMSBuyPackagesFragment)fragment;
		}
		if (buyPackagesFragment == null) {
			buyPackagesFragment = SMSBuyPackagesFragment.newInstance(bundle);
			transaction.add(R.id.container, buyPackagesFragment, String.valueOf(1));
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context, such as the application, start this
	 * screen.
	 */
	public static void enterActivity(Context context, String comeFrom) {
		Intent intent = new Intent();
		intent.putExtra("come_from", comeFrom);
		intent.setClass(context, SMSBuyPackagesActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

	}

}
