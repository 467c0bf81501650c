/*
 * Hosts one of several SMS screens, chosen by the "sms_fragment_type" extra, in a single
 * container. initView reads the type from the launch intent, finishes the activity when SmsRouter
 * rejects it, and then calls showFragment. showFragment reuses a fragment already tagged with that
 * type, or asks createFragment to build one from the intent extras. The chosen fragment is kept in
 * currentFragment so the back key can be routed to it.
 */
package com.jaldedor.android.sms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.common.base.BaseFragment;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.fragment.SMSBuyPackagesFragment;
import com.jaldedor.android.sms.fragment.SMSBuyRecordFragment;
import com.jaldedor.android.sms.fragment.SMSPurchaseNotesFragment;
import com.jaldedor.android.sms.fragment.SMSSendRecordFragment;

@PageMeta(desc = "短信入口桥接页")
@Route(path = "/sms/bridge/center")
public class SMSActivity extends BaseActivity {

	/**
	 * Stays 0 when the intent carries no usable type; SmsRouter.isFragmentTypeValid decides
	 * whether a value is accepted.
	 */
	private int fragmentType;
	/**
	 * Holds the displayed fragment so onKeyDown can check its class.
	 */
	private BaseFragment currentFragment;

	@Override
	public int getLayoutResource() {
		return R.layout.sms_fragment_container;
	}

	@Override
	public void initView() {
		XNStatusBarUtils.getInstance().setStatusBarWhite(this);
		Intent intent = this.getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				// With extras present, the type is read as a string and parsed, so "3" gives 3. A
				// missing string leaves the type at 0.
				try {
					String fragmentTypeStr = extras.getString("sms_fragment_type");
					if (fragmentTypeStr != null){
						fragmentType = Integer.parseInt(fragmentTypeStr);
					}
				}catch (ClassCastException e){
					e.printStackTrace();
				}
			}else {
				// Without extras this falls back to getIntExtra with default 0.
				fragmentType = intent.getIntExtra("sms_fragment_type", 0);
			}
		}

		if(!SmsRouter.isFragmentTypeValid(fragmentType)){
			this.finish();
		}

		showFragment();
	}

	/**
	 * 展示fragment
	 */
	private void showFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		if (intent != null) {
			bundle = intent.getExtras();
		}
		// The tag is the type as text, so a fragment the FragmentManager restored after recreation
		// is reused rather than added a second time.
		Fragment temFragmnet = fm.findFragmentByTag(String.valueOf(fragmentType));
		if (temFragmnet instanceof BaseFragment) {
			currentFragment = (BaseFragment) temFragmnet;
		}
		if (currentFragment == null) {
			currentFragment = createFragment(bundle);
			if (currentFragment != null) {
				transaction.add(R.id.container, currentFragment, String.valueOf(fragmentType));
				// commitAllowingStateLoss lets the add go through even if state has already been
				// saved.
				transaction.commitAllowingStateLoss();
			}
		}
	}

	/**
	 * create the fragment for the current fragment type
	 */
	private BaseFragment createFragment(Bundle bundle) {
		BaseFragment fragment = null;
		// Type 1 is packages, marked as coming from recharge. Type 2 is buy records, 3 is send
		// records and 4 is purchase notes; 5 opens the template centre page. Any other type returns null and nothing is added.
		if(fragmentType == 1){
			bundle.putString("come_from",getResources().getString(R.string.xn_sms_buy_package_from_recharge));
			 fragment = SMSBuyPackagesFragment.newInstance(bundle);
		}else if(fragmentType == 2){
			fragment = SMSBuyRecordFragment.newInstance(bundle);
		}else if(fragmentType == 4){
			fragment = SMSPurchaseNotesFragment.newInstance();
		}else if(fragmentType == 3){
			fragment = SMSSendRecordFragment.newInstance(bundle);
		}else if(fragmentType == SmsRouter.TemplateHome){
			// 模板中心是独立页面（/sms/template/center）；直接从首页进入，不能选择模板
			SmsRouter.launchMessageTemplateActivity(this, null, false, -1);
			finish();
		}
		return fragment;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on the purchase notes screen is passed to that fragment's closePurchaseFragment and
		// consumed by returning true. Every other key, or back on other screens, goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentFragment instanceof SMSPurchaseNotesFragment) {
				((SMSPurchaseNotesFragment) currentFragment).closePurchaseFragment();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);

	}
}
