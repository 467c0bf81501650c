/*
 * Hosts the parcel dispatch/collection list fragment in a single container and passes back presses
 * and sub-screen results on to it. initView whitens the status bar and adds the fragment; on the
 * way it stores the caller's page from the launch extras in previousPage. While previousPage is
 * set and lacks "jaldedor", back goes to the third-party collect service. onPause clears it, so
 * that redirect only applies before the first pause. Results for request codes 8 and 9 are
 * forwarded to the fragment, which is found by its tag.
 */
package com.jaldedor.android.operate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.service.IThirdCollectService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.fragment.ParcelManagerHomeFragment;
import com.jaldedor.android.operate.operate.params.ProblemSettingResultParams;
import com.jaldedor.android.router.internal.PageMeta;

@PageMeta(desc = "派件/代收管理列表页")
@Route(path = "/parcel/manager/center")
public class ParcelManagerHomeActivity extends BaseActivity {
    /** 上一个页面 */
    private String previousPage;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_container;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.getInstance().setStatusBarWhite(this);
        addHomeFragment();
    }

    @Override
    public void onBackPressed() {
        // A non-empty previous page that lacks "jaldedor" makes back hand navigation to the
        // third-party collect service instead of closing. The press is consumed even when no such
        // service is registered.
        if (!TextUtils.isEmpty(previousPage) && !previousPage.contains("jaldedor")) {
            IThirdCollectService collectService = ServiceFactory.getService(IThirdCollectService.class);
            if (collectService != null) {
                collectService.launchActivity(previousPage, this::backPressedFallback);
            }
            return;
        }
        super.onBackPressed();
    }

    /**
     * Given to the collect service as its fallback; it calls the superclass directly, so it closes
     * the activity without running the redirect check in onBackPressed again.
     */
    private void backPressedFallback() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once the activity has paused, for example after opening another screen, later back
        // presses close normally instead of redirecting.
        previousPage = null;
    }

    private void addHomeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // The fragment receives the intent's extras, which may be null, whenever an intent exists;
        // only with no intent does it get the empty Bundle created above.
        if (intent != null) {
            bundle = intent.getExtras();
            if (bundle != null) {
                previousPage = bundle.getString("extraPreviousPage");
            }
        }
        ParcelManagerHomeFragment fragment = (ParcelManagerHomeFragment) fm.findFragmentByTag(ParcelManagerHomeFragment.TAG);
        // Skipping the add when a fragment with this tag already exists avoids stacking a
        // duplicate after recreation from saved state; the state-loss-tolerant commit lets the add
        // proceed even after state was saved.
        if (fragment == null) {
            ft.add(R.id.container, ParcelManagerHomeFragment.newInstance(bundle), ParcelManagerHomeFragment.TAG);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Code 8 carries a Parcelable problem-setting result, which is ignored if absent; code
            // 9 carries a Serializable message-send result, which is handed to the fragment's
            // batch send as is.
            if (requestCode == 8) {
                ProblemSettingResultParams params = (ProblemSettingResultParams) data.getParcelableExtra("ProblemSettingResultParams");
                if (params != null) {
                    ParcelManagerHomeFragment fragment = (ParcelManagerHomeFragment) getSupportFragmentManager().findFragmentByTag(ParcelManagerHomeFragment.TAG);
                    if (fragment != null) {
                        fragment.onProblemSettingResult(params);
                    }
                }
            } else if (requestCode == 9) {
                MessageSendFinalParams params = (MessageSendFinalParams) data.getSerializableExtra("messageFinalParams");
                ParcelManagerHomeFragment fragment = (ParcelManagerHomeFragment) getSupportFragmentManager().findFragmentByTag(ParcelManagerHomeFragment.TAG);
                if (fragment != null) {
                    fragment.batchSendMessage(params);
                }
            }
        }
    }
}
