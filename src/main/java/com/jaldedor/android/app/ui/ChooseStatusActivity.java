/*
 * Shows the memberships passed in the launching intent as a list; when one is picked it saves that
 * item's domain, unregisters the login observers of the home pages not being opened, routes to the
 * matching home page and finishes. initView fills the adapter from the intent's list extra and
 * reads a "from" extra that decides whether the jaldedor and cooperation choices launch anything.
 * The back key is replaced by a two-press exit. The first press shows a toast and arms a flag that
 * a timer clears two seconds later, and a second press inside that window closes all activities
 * and kills the process.
 */
package com.jaldedor.android.app.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.umbra.activity.ActivityStack;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.ui.controller.ChooseStatusController;
import com.jaldedor.android.app.ui.controller.view.ChooseStatusView;
import com.jaldedor.android.app.widget.ChooseStatusAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.login.LoginStatusManager;
import com.jaldedor.android.common.model.MemberShipsModel;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.router.AppRouter;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.router.WindvaneRouter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@CreateController(ChooseStatusController.class)
@Route(path = "/bizapp/chooseStatus")
public class ChooseStatusActivity extends AbstractMvpActivity<ChooseStatusView, ChooseStatusController> implements ChooseStatusView {
    private RecyclerView recyclerView;

    /**
     * True from a first back press until the timer clears it; a back press while it is true exits
     * the app.
     */
    private volatile boolean exitPending;
    /**
     * The pending reset of exitPending, kept so an older timer can be disposed before a new one
     * starts.
     */
    private Disposable exitTimer;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_choose_status;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.immerseStatusBar(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ChooseStatusAdapter adapter = new ChooseStatusAdapter();
        recyclerView.setAdapter(adapter);
        // Unchecked cast: the extra must hold a BaseListResponse of membership items. When it is
        // absent the list stays empty and nothing can be chosen.
        BaseListResponse<MemberShipsModel.MembershipListDTO> data = (BaseListResponse<MemberShipsModel.MembershipListDTO>) getIntent().getSerializableExtra("main_login_choose_status");
        if (data != null) {
            adapter.setNewData(data.getData());
        }
        // When this is "main", the jaldedor and cooperation choices only finish this page and launch
        // nothing.
        final String from = getIntent().getStringExtra("main_login_choose_status_from");
        adapter.setOnMemberShipClickListener(new ChooseStatusAdapter.onMemberShipClickLisenter() {
            // route to the home page that belongs to the selected membership's domain
            @Override
            public void onMemberShipClick(MemberShipsModel.MembershipListDTO membershipListDTO) {
                // The domain is saved for every clicked item, even one that matches none of the
                // branches below, which then leaves this page open.
                XNUtils.saveDomain(membershipListDTO.getDomain());
                // Each branch unregisters only the observers of home pages it does not open.
                // jaldedor keeps MainActivity's observer, cooperation keeps
                // CooperateDeliveryHomeActivity's, and channel_operate and jv drop both.
                if ("jaldedor".equals(membershipListDTO.getDomain())) {
                    LoginStatusManager.getInstance().unRegisterObserver("CooperateDeliveryHomeActivity");
                    if (!"main".equals(from)) {
                        AppRouter.launchMainActivity(ChooseStatusActivity.this);
                    }
                    finish();
                } else if ("channel_operate".equals(membershipListDTO.getDomain())) {
                    LoginStatusManager.getInstance().unRegisterObserver(MainActivity.class.getSimpleName());
                    LoginStatusManager.getInstance().unRegisterObserver("CooperateDeliveryHomeActivity");
                    // channel_operate and jv open the same web management page and differ only in
                    // the URL passed.
                    WindvaneRouter.launchBeeManagementActivity(ChooseStatusActivity.this, com.jaldedor.android.common.Constants.getBeeManagementUrl());
                    finish();
                } else if ("jv".equals(membershipListDTO.getDomain())) {
                    LoginStatusManager.getInstance().unRegisterObserver("CooperateDeliveryHomeActivity");
                    LoginStatusManager.getInstance().unRegisterObserver(MainActivity.class.getSimpleName());
                    WindvaneRouter.launchBeeManagementActivity(ChooseStatusActivity.this, com.jaldedor.android.common.Constants.getJointVenturetUrl());
                    finish();
                } else if ("cooperation".equals(membershipListDTO.getDomain())) {
                    LoginStatusManager.getInstance().unRegisterObserver(MainActivity.class.getSimpleName());
                    if (!"main".equals(from)) {
                        UserRouter.launchCooperateHomeActivity(ChooseStatusActivity.this);
                    }
                    finish();
                } else if ("pangu_app_operate".equals(membershipListDTO.getDomain())) {
                    LoginStatusManager.getInstance().unRegisterObserver("CooperateDeliveryHomeActivity");
                    RouterDispatcher.jumpToPangu(ChooseStatusActivity.this);
                    finish();
                }
            }

        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not run and back
        // only ever leads into the exit flow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void handleExit() {
        if (exitPending) {
            // This is the second press inside the window, so every activity on the stack is
            // finished and then the process ends.
            ActivityStack.finishAll();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            XNToast.show(R.string.exit_app_toast);
            exitPending = true;
            // Dispose any earlier timer so that only one reset is ever pending.
            if (exitTimer != null) {
                exitTimer.dispose();
                exitTimer = null;
            }
            // This emits once after 2000 ms on the main thread and calls resetExitFlag. For
            // example, presses at 0 ms and 1500 ms exit the app, while presses at 0 ms and 2500 ms
            // only show the toast twice.
            exitTimer = Single.just(true).subscribeOn(Schedulers.io()).delay(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::resetExitFlag);
        }
    }

    private void resetExitFlag(Boolean value) throws Exception {
        XNLog.d("执行退出App");
        exitPending = false;
    }
}
