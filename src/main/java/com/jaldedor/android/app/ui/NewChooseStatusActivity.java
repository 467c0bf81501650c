/*
 * Lets the user pick one of their memberships from a list and routes to the screen for that
 * membership's domain. initView fills the NewChooseStatusAdapter from a BaseListResponse passed in
 * the intent under "main_login_choose_status". If that extra is absent, loadMemberShips fetches
 * the list for the current user instead. The "main_login_choose_status_from" extra decides whether
 * the back arrow shows and whether some domains launch a new home screen. The hardware back key is
 * intercepted: a first press shows a toast and arms backPressedOnce for two seconds, and a second
 * press within that window finishes all activities and kills the process. Each method forwards to
 * $ipChange when it is set.
 */
package com.jaldedor.android.app.ui;

import android.content.Intent;
import android.os.Process;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.umbra.activity.ActivityStack;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.ui.controller.ChooseStatusController;
import com.jaldedor.android.app.ui.controller.view.ChooseStatusView;
import com.jaldedor.android.app.widget.hometab.NewChooseStatusAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.data.comonApi.CommonData;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.login.BucLoginManager;
import com.jaldedor.android.common.login.LoginStatusManager;
import com.jaldedor.android.common.model.MemberShipsModel;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.AppRouter;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.router.WindvaneRouter;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

@CreateController(ChooseStatusController.class)
@Route(path = "/bizapp/newChooseStatus")
public class NewChooseStatusActivity extends AbstractMvpActivity<ChooseStatusView, ChooseStatusController> implements ChooseStatusView {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = NewChooseStatusActivity.class.getSimpleName();
    private ImageView backButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    private NewChooseStatusAdapter adapter;

    /**
     * True between a first back-key press and the timed reset two seconds later; a press while it
     * is true exits the app.
     */
    private volatile boolean backPressedOnce;
    /**
     * Holds the pending reset timer so that arming the exit again can cancel the older timer.
     */
    private Disposable exitDisposable;//退出disposable

    @Override
    public int getLayoutResource() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (int) $ipChange.ipc$dispatch("65e5d3c8", new Object[]{this});
        }

        return R.layout.activity_new_choose_status;
    }

    @Override
    public void initView() {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }


        XNStatusBarUtils.getInstance().setStatusBarWhite(this);
        XNStatusBarUtils.setDarkMode(this);

        titleView = (TextView) findViewById(R.id.tv_title);

        backButton = (ImageView) findViewById(R.id.iv_left_title_back);
        backButton.setOnClickListener(this::onBackClicked);

        titleView.setText("身份选择");


        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new NewChooseStatusAdapter();
        recyclerView.setAdapter(adapter);


        Intent intent = getIntent();
        // Unchecked cast of the serialized extra. When the caller supplied the list, no network
        // request is made.
        BaseListResponse<MemberShipsModel.MembershipListDTO> baseResponse = (BaseListResponse<MemberShipsModel.MembershipListDTO>) intent.getSerializableExtra("main_login_choose_status");
        if (baseResponse != null) {
            adapter.setNewData(baseResponse.getData());
        } else {
            loadMemberShips();
        }

        // Only "splash" hides the back arrow; any other value, including a missing extra (null),
        // shows it. The same local is read again by the click listener below, where "main"
        // suppresses launching a home screen.
        String fromPage = intent.getStringExtra("main_login_choose_status_from");
        if (!"splash".equals(fromPage)) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }

        adapter.setMemberShipClickListener(new NewChooseStatusAdapter.onMemberShipClickLisenter() {
            @Override
            public void onMemberShipClick(MemberShipsModel.MembershipListDTO membershipListDTO) {

                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("be6c3f61", new Object[]{this, membershipListDTO});
                    return;
                }

                // The domain is saved before any routing. A domain matching none of the branches
                // is still saved, but nothing is launched and the activity stays open.
                XNUtils.saveDomain(membershipListDTO.getDomain());
                // Each branch unregisters the login observers of the home screens it is not going
                // to, then finishes. When fromPage is "main", the jaldedor and cooperation branches
                // only finish and launch no new home activity.
                if ("jaldedor".equals(membershipListDTO.getDomain())) {
                    // 注销合作方相关页面
                    LoginStatusManager.getInstance().unRegisterObserver("CooperateDeliveryHomeActivity");
                    if (!"main".equals(fromPage)) {
                        AppRouter.launchMainActivity(NewChooseStatusActivity.this);
                    }
                    finish();
                } else if ("channel_operate".equals(membershipListDTO.getDomain())) {
                    // "channel_operate" and "jv" both open launchBeeManagementActivity with a URL
                    // from Constants and remove both home-screen observers; only the URL differs
                    // between them.
                    LoginStatusManager.getInstance().unRegisterObserver(MainActivity.class.getSimpleName());
                    // 注销合作方相关页面
                    LoginStatusManager.getInstance().unRegisterObserver("CooperateDeliveryHomeActivity");
                    //蜂运营
                    WindvaneRouter.launchBeeManagementActivity(NewChooseStatusActivity.this, Constants.getBeeManagementUrl());
                    finish();
                } else if ("jv".equals(membershipListDTO.getDomain())) {
                    LoginStatusManager.getInstance().unRegisterObserver("CooperateDeliveryHomeActivity");
                    LoginStatusManager.getInstance().unRegisterObserver(MainActivity.class.getSimpleName());
                    WindvaneRouter.launchBeeManagementActivity(NewChooseStatusActivity.this, Constants.getJointVenturetUrl());
                    finish();
                } else if ("cooperation".equals(membershipListDTO.getDomain())) {
                    LoginStatusManager.getInstance().unRegisterObserver(MainActivity.class.getSimpleName());
                    if (!"main".equals(fromPage)) {
                        UserRouter.launchCooperateHomeActivity(NewChooseStatusActivity.this);
                    }
                    finish();
                } else if ("pangu_app_operate".equals(membershipListDTO.getDomain())) {
                    // Stores this membership's BUC login flag before jumping. Unlike the other
                    // branches, this one removes only the cooperation observer, and it does so
                    // after the jump.
                    BucLoginManager.getInstance().setBucLoginFlag(membershipListDTO.isBucLoginFlag());
                    RouterDispatcher.jumpToPangu(NewChooseStatusActivity.this);
                    LoginStatusManager.getInstance().unRegisterObserver("CooperateDeliveryHomeActivity");
                    finish();
                }
            }
        });
    }

    private void onBackClicked(View view) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("9501e36a", new Object[]{this, view});
            return;
        }

        // The title-bar arrow only finishes this screen, unlike the hardware back key, which goes
        // through handleExit.
        finish();
    }


    @Override
    public void onBackPressed() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("88afc63", new Object[]{this});
            return;
        }

        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("cb4cc7a6", new Object[]{this, new Integer(keyCode), event});
        }

        // Returning true consumes the back key, so the default back handling does not run for it;
        // all other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * 处理退出 程序
     */
    public void handleExit() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }

        // Example: a press at 0 s shows the toast and sets the flag. A press at 1.5 s then exits,
        // while a press at 2.5 s finds the flag already reset and shows the toast again.
        if (backPressedOnce) {
            // Finishes every activity on the stack and then ends the whole process, not just this
            // screen.
            ActivityStack.finishAll();
            Process.killProcess(Process.myPid());
        } else {
            XNToast.show(R.string.exit_app_toast);
            backPressedOnce = true;
            // Drops any previous timer before starting a new one, so only one reset is ever
            // pending.
            if (null != exitDisposable) {
                exitDisposable.dispose();
                exitDisposable = null;
            }

            // Waits 2000 ms off the main thread, then calls resetExitFlag on the main thread; the
            // emitted true value is ignored.
            exitDisposable = Single.just(true)
                    .subscribeOn(Schedulers.io())
                    .delay(2000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::resetExitFlag);
        }
    }

    /**
     * 重置退出状态,用于 在太短时间内会执行两次退出操作
     *
     * @param flag ignore the value
     */
    private void resetExitFlag(Boolean flag) throws Exception {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ba62f9e5", new Object[]{this, flag});
            return;
        }

        XNLog.d("执行退出App");
        backPressedOnce = false;
    }


    /**
     * Fetches memberships for the logged-in user id, with a 3000 ms timeout. An error or timeout
     * is only logged and leaves the list as it was.
     */
    private void loadMemberShips() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }

        TreeMap<String,Object> args = new TreeMap<>();
        args.put("cnUserId",XNLogin.getUserId());
        CommonData.getMemberShips(args)
                .timeout(3000,TimeUnit.MILLISECONDS)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("6eea7ffa", new Object[]{this, d});
                            return;
                        }
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("b4b8495", new Object[]{this, o});
                            return;
                        }
                        handleMemberShips((BaseListResponse<MemberShipsModel>)o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("cf54aa85", new Object[]{this, e});
                            return;
                        }

                        XNLog.e(TAG,"getMemberShips"+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("5cbffcbf", new Object[]{this});
                            return;
                        }

                    }

                    public void handleMemberShips(@NonNull BaseListResponse<MemberShipsModel> re) {
                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("10963b01", new Object[]{this, re});
                            return;
                        }

                        // A null response, a null list or an empty list only logs and leaves the
                        // adapter untouched.
                        if(re == null || re.getData() == null ||  re.getData().size() <= 0){
                            XNLog.i(TAG,"getMemberShips null");
                            return;
                        }
                        adapter.setNewData(re.getData());
                    }
                });

    }
}
