/*
 * Shows the signed-in user's profile screen: name and duty line, avatar, wallet and account
 * balances, points, business entries, membership switching, customer-service access and logout.
 * initView looks up the views and wires click handling. It also registers with EventBus and adds a
 * message-center preprocessor for type 2 that reloads the wallet balance. initData, updateUserInfo
 * and refreshUserAccount ask ProfileController to load data, and the IProfileView methods here,
 * such as refreshWalletBalance, bindIntegral, showMemberShips and updateRecyclerViewContent, put
 * results into the views. The fields currentMemberShipsLst, fragmentHidden and isFirstCreate carry
 * state between callbacks and lifecycle methods, and onDestroy must undo both registrations made
 * in initView. Most methods and callbacks first hand their call to $ipChange when it is set,
 * passing a key and their arguments, and then skip their own body.
 */
package com.jaldedor.android.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.user.mobile.ui.widget.CircleImageView;
import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.ai.GetAIUrlRequest;
import com.jaldedor.android.common.ai.GetAIUrlResponse;
import com.jaldedor.android.common.data.mtop.MtopListener;
import com.jaldedor.android.common.data.mtop.XnMtopImpl;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.event.MemberPaySuccessEvent;
import com.jaldedor.android.common.event.ShakeSwitchEvent;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.common.login.LoginStatusManager;
import com.jaldedor.android.common.message.MessageBody;
import com.jaldedor.android.common.message.MessageCenter;
import com.jaldedor.android.common.message.PreProcessor;
import com.jaldedor.android.common.model.MemberShipsModel;
import com.jaldedor.android.common.model.UserAccountBalanceModel;
import com.jaldedor.android.common.monitor.page.PagePerformance;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.ViewClickCounter;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.AppUtils;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.common.widget.AbstractRefreshFragment;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.router.AppRouter;
import com.jaldedor.android.router.DebugRouter;
import com.jaldedor.android.router.IotRouter;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.controller.ProfileController;
import com.jaldedor.android.user.controller.view.IProfileView;
import com.jaldedor.android.user.model.BeeAccountStatusModel;
import com.jaldedor.android.user.model.VipDetailModel;
import com.jaldedor.android.user.model.WalletBalanceModel;
import com.jaldedor.android.user.util.BeeManagementUtil;
import com.jaldedor.android.user.util.ProfileViewClickCounter;
import com.jaldedor.android.user.util.UserConstantUtils;
import com.jaldedor.android.user.util.UserSharePerfUtil;
import com.jaldedor.android.user.widget.ChooseStatusDialog;
import com.jaldedor.android.user.widget.CustomerFloatLayout;
import com.jaldedor.android.user.widget.ProfileAppInfoView;
import com.jaldedor.android.user.widget.ProfileBusinessContainerView;
import com.jaldedor.android.user.widget.StationWalletComboView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotation names ProfileController, the same controller type the class is parameterized
 * with, so getController() results can be cast to it as in the business-item callback. The
 * fragment is both the click listener for its rows and the IProfileView the controller is typed
 * against.
 */
@CreateController(ProfileController.class)
public class ProfileFragment extends AbstractRefreshFragment<IProfileView, ProfileController> implements View.OnClickListener, IProfileView {
    private ChooseStatusDialog chooseStatusDialog;
    /**
     * Last list passed to showMemberShips. onClick treats null as "not loaded yet" and shows the
     * controller's switch dialog instead of the choose-status screen.
     */
    private List<MemberShipsModel> currentMemberShipsLst;
    /**
     * Mirrors the last onHiddenChanged value, so refreshUserAccount skips its reloads on a resume
     * while the fragment is hidden.
     */
    private boolean fragmentHidden;
    private ProfileBusinessContainerView mBusinessView;
    private CustomerFloatLayout mCustomerFloatLayout;
    private LinearLayout mInfoLayout;
    private CircleImageView mIvAvatar;
    private ProfileAppInfoView mProfileAppInfoView;
    private RelativeLayout mShoppingDetailLayout;
    private LinearLayout mShoppingLayout;
    private RelativeLayout mShoppingMallLayout;
    private TextView mTvNameDuty;
    private TextView mTvSwitchManagerMode;
    private StationWalletComboView mWalletComboView;
    private RelativeLayout rlMoreStatus;
    private RelativeLayout rlOneStatus;
    private TextView tvLogOut;
    private TextView tvLoginOut;
    private TextView tvRegister;
    /**
     * When non-null, each guarded method and callback forwards its call here with a key and its
     * arguments, and does not run its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * True until refreshUserAccount first runs; that first run only clears it, because initData
     * already calls updateUserInfo(true), which loads the same account, wallet and message data.
     */
    private boolean isFirstCreate = true;

    private void refreshVipLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9d521793", new Object[]{this});
        }
    }

    /**
     * Builds the fragment with no arguments Bundle; nothing is read from arguments anywhere in
     * this class.
     */
    public static ProfileFragment newInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ProfileFragment) ipChange.ipc$dispatch("61466092", new Object[0]);
        }
        return new ProfileFragment();
    }

    /**
     * Every findViewById in initView must resolve against this layout, or the later casts and
     * calls on those fields fail.
     */
    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("65e5d3c8", new Object[]{this})).intValue();
        }
        return R.layout.user_fragment_profile;
    }

    /**
     * Only the base implementation runs here; view lookups and registrations are done in initView.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
    }

    @Override
    public void initView(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c1de178", new Object[]{this, bundle});
            return;
        }
        // mRootView comes from the base class and must already hold the inflated layout before any
        // lookup below.
        View mRootView = this.mRootView;
        this.mIvAvatar = (CircleImageView) mRootView.findViewById(R.id.cc_person);
        this.mTvNameDuty = (TextView) mRootView.findViewById(R.id.tv_person_name_and_duty);
        this.mInfoLayout = (LinearLayout) mRootView.findViewById(R.id.person_info_layout);
        this.mWalletComboView = (StationWalletComboView) mRootView.findViewById(R.id.person_account_info);
        this.mShoppingLayout = (LinearLayout) mRootView.findViewById(R.id.shopping_layout);
        this.mShoppingMallLayout = (RelativeLayout) mRootView.findViewById(R.id.shopping_mall_layout);
        this.mShoppingDetailLayout = (RelativeLayout) mRootView.findViewById(R.id.shopping_mall_detail_layout);
        this.mBusinessView = (ProfileBusinessContainerView) mRootView.findViewById(R.id.businessContent);
        this.mProfileAppInfoView = (ProfileAppInfoView) this.mRootView.findViewById(R.id.profile_app_info_layout);
        // The cooperate-postman view is shown once here, and updateUserInfo shows it again on
        // every refresh.
        this.mProfileAppInfoView.showCooperatePostmanView(true);
        this.mTvSwitchManagerMode = (TextView) mRootView.findViewById(R.id.tv_switch_manager_mode);
        this.tvLogOut = (TextView) mRootView.findViewById(R.id.tv_log_out);
        this.rlMoreStatus = (RelativeLayout) mRootView.findViewById(R.id.rl_more_status);
        this.rlOneStatus = (RelativeLayout) mRootView.findViewById(R.id.rl_one_status);
        this.tvRegister = (TextView) mRootView.findViewById(R.id.tv_register);
        this.tvLoginOut = (TextView) mRootView.findViewById(R.id.tv_logout);
        this.mCustomerFloatLayout = (CustomerFloatLayout) mRootView.findViewById(R.id.btn_scrollAdsorb);
        // Tapping the floating button opens the AI assistant through the same request path as
        // business item type 8.
        this.mCustomerFloatLayout.setOnClickListener(view -> {
            IpChange lambdaChange = $ipChange;
            if (lambdaChange instanceof IpChange) {
                lambdaChange.ipc$dispatch("afa7b38", new Object[]{this, view});
                return;
            }
            if (this.mCustomerFloatLayout != null) {
                goToAIAssistant();
            }
        });
        // initListener dereferences the view fields without null checks, so it has to run after
        // all the lookups above.
        initListener();
        AppUtils.checkAppUpdateInfo();
        // This registration lasts until onDestroy, not onDestroyView, so both event subscribers
        // stay active for the whole fragment lifetime.
        EventBus.getDefault().register(this);
        startWalletDepositWatcher();
        // In perf mode the wallet and shopping sections are set to GONE (8); otherwise both are
        // set to VISIBLE (0). This is decided only when initView runs.
        if (BizPrefUtils.isPerfMode()) {
            this.mWalletComboView.setVisibility(8);
            this.mShoppingLayout.setVisibility(8);
            return;
        }
        this.mWalletComboView.setVisibility(0);
        this.mShoppingLayout.setVisibility(0);
    }

    private void launchDebugHelper(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6fc0a17", new Object[]{this, view});
        } else {
            DebugRouter.launchDebugHelperActivity(getActivity());
        }
    }

    /**
     * The anonymous preprocessor holds a reference to this fragment and calls the controller's
     * loadWalletBalance for each type 2 message it sees. onDestroy removes type 2 again, which
     * ends those calls.
     */
    private void startWalletDepositWatcher() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("afc6c920", new Object[]{this});
        } else {
            MessageCenter.registerPreProcessor(2, new PreProcessor() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void preProcess(MessageBody messageBody) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("786124f5", new Object[]{this, messageBody});
                    } else {
                        ProfileFragment.this.getController().loadWalletBalance();
                    }
                }
            });
        }
    }

    /**
     * Runs on the main thread for each posted MemberPaySuccessEvent, after the EventBus
     * registration in initView and before the unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MemberPaySuccessEvent memberPaySuccessEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("da70da29", new Object[]{this, memberPaySuccessEvent});
        } else {
            refreshVipLayout();
        }
    }

    /**
     * A null event, or an app info view not yet looked up, is ignored; otherwise the event's
     * enabled flag goes straight to the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShakeSwitchEvent shakeSwitchEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("969d6182", new Object[]{this, shakeSwitchEvent});
            return;
        }
        ProfileAppInfoView profileAppInfoView = this.mProfileAppInfoView;
        if (shakeSwitchEvent == null || profileAppInfoView == null) {
            return;
        }
        profileAppInfoView.updateShakeEnable(shakeSwitchEvent.enabled);
    }

    private void initListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8876706b", new Object[]{this});
            return;
        }
        // The fragment's onClick handles all seven views registered here by comparing view ids.
        this.mInfoLayout.setOnClickListener(this);
        this.mTvSwitchManagerMode.setOnClickListener(this);
        this.tvLogOut.setOnClickListener(this);
        this.mShoppingDetailLayout.setOnClickListener(this);
        this.mShoppingMallLayout.setOnClickListener(this);
        this.tvRegister.setOnClickListener(this);
        this.tvLoginOut.setOnClickListener(this);
        // Business items report a numeric type: 1 opens the device center, 10 clears the real-name
        // pickup update flag, and 8 opens the AI assistant. Any other type does nothing here.
        this.mBusinessView.setCallback(new ProfileBusinessContainerView.ProfileBusinessClickCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onBusinessItemClick(int type) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("a821939b", new Object[]{this, new Integer(type)});
                } else if (type == 1) {
                    // The device center is marked as shown before routing, whichever of the two
                    // pages opens next.
                    UserSharePerfUtil.setProfileDeviceCenterShown(true);
                    boolean isHardwareNewVersion = ((ProfileController) ProfileFragment.this.getController()).isHardwareNewVersion();
                    // The H5 device center opens only for a station site account whose hardware
                    // check is new. Any other combination opens the native IOT home screen. For
                    // example, a station account with isHardwareNewVersion false goes to
                    // IotRouter.
                    if (XNUser.getInstance().isStationSiteCode() && isHardwareNewVersion) {
                        ViewClickCounter.click("我的", "设备中心-新版H5");
                        WindvaneRouter.launchWebActivity(ProfileFragment.this.getContext(), UserConstantUtils.getIotHardwareCenterEntrance());
                    } else {
                        ViewClickCounter.click("我的", "设备中心");
                        IotRouter.launchIOTHomeActivity(ProfileFragment.this.getHostActivity());
                    }
                } else if (type == 10) {
                    // The flag defaults to true when unset, so the first type 10 tap stores false
                    // and refreshes the item once. Later taps read false and skip the refresh.
                    if (OperateSharePerf.getInstance().getBoolean("real_name_pickup_update_switch", true)) {
                        OperateSharePerf.getInstance().putBoolean("real_name_pickup_update_switch", false);
                        if (ProfileFragment.this.mBusinessView != null) {
                            ProfileFragment.this.mBusinessView.refreshRealNamePickUpUpdate();
                        }
                    }
                } else if (type == 10) {
                    if (OperateSharePerf.getInstance().getBoolean("real_name_pickup_update_switch", true)) {
                        OperateSharePerf.getInstance().putBoolean("real_name_pickup_update_switch", false);
                        if (ProfileFragment.this.mBusinessView != null) {
                            ProfileFragment.this.mBusinessView.refreshRealNamePickUpUpdate();
                        }
                    }
                } else if (type == 8) {
                    ProfileFragment.this.goToAIAssistant();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
            return;
        }
        // The branches compare the tapped view's id. An id that matches none of them falls through
        // every check and nothing happens.
        int id = view.getId();
        if (id == R.id.person_info_layout) {
            // Opens the user center, passing the login config's online flag, then records the
            // click.
            UserRouter.launchUserCenterActivity(getActivity(), XNLogin.Config.isOnline());
            ProfileViewClickCounter.click("个人信息");
        } else if (id == R.id.rl_customer_helper) {
            updateHelpDingMsg(false);
            WindvaneRouter.launchWebActivity(getContext(), getController().getMessageUrl());
        } else if (id == R.id.rl_point_data) {
            WindvaneRouter.launchWebActivity(getContext(), UserConstantUtils.getPointDataUrl());
        } else if (id != R.id.tv_log_out && id != R.id.tv_logout) {
            if (id == R.id.shopping_mall_layout) {
                ProfileViewClickCounter.click("物料商城");
                String jaldedorMallUrl = UserConstantUtils.getJaldedorMallUrl();
                WindvaneRouter.launchWebActivity(getContext(), jaldedorMallUrl, "示例商城");
            } else if (id == R.id.shopping_mall_detail_layout) {
                ProfileViewClickCounter.click("商城物流");
                String xnLogisticsMallUrl = OrangeConfigHelper.getXnLogisticsMallUrl();
                WindvaneRouter.launchWebActivity(getContext(), xnLogisticsMallUrl, "示例商城");
            } else if (id == R.id.tv_switch_manager_mode) {
                ProfileViewClickCounter.click("切换身份");
                // With no membership list yet, the controller shows its switch dialog, and the
                // dialog callback re-checks manager mode. Once showMemberShips has stored a list,
                // even an empty one, the list is wrapped in a BaseListResponse and sent to the
                // choose-status screen instead.
                if (this.currentMemberShipsLst == null) {
                    getController().showSwitchManagerDialog(getChildFragmentManager(), () -> {
                        IpChange lambdaChange = $ipChange;
                        if (lambdaChange instanceof IpChange) {
                            lambdaChange.ipc$dispatch("83169a22", new Object[]{this});
                            return;
                        }
                        getController().checkManagerMode();
                    });
                    return;
                }
                BaseListResponse baseListResponse = new BaseListResponse();
                baseListResponse.data = this.currentMemberShipsLst;
                // getContext() is cast to Activity, so this path requires the fragment to be
                // attached to an activity.
                AppRouter.launchNewChooseStatusActivity((Activity) getContext(), baseListResponse, "");
            } else if (id == R.id.tv_register) {
                ProfileViewClickCounter.click("注册");
                getController().checkManagerMode();
            }
        } else {
            // Logout order: the controller logs out the device first, then the XNLogin, XNUser and
            // XnMtopImpl login state is cleared in that sequence.
            ProfileViewClickCounter.click("退出登录");
            getController().logoutDevice();
            XNLogin.logout();
            XNUser.getInstance().logout();
            XnMtopImpl.removeMTopLoginInfo();
        }
    }

    /**
     * Only the channel_operate and jv domains are handled. Each one saves the domain, unregisters
     * the host activity's login-status observer by its simple class name, and opens the bee
     * management page with its own URL. Any other domain does nothing, and the argument must be
     * non-null because getDomain is called on it directly.
     */
    private void handleStatusChanged(MemberShipsModel.MembershipListDTO membershipListDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8f30e71a", new Object[]{this, membershipListDTO});
        } else if ("channel_operate".equals(membershipListDTO.getDomain())) {
            XNUtils.saveDomain(membershipListDTO.getDomain());
            LoginStatusManager.getInstance().unRegisterObserver(getActivity().getClass().getSimpleName());
            WindvaneRouter.launchBeeManagementActivity(getContext(), Constants.getBeeManagementUrl());
        } else if ("jv".equals(membershipListDTO.getDomain())) {
            XNUtils.saveDomain(membershipListDTO.getDomain());
            LoginStatusManager.getInstance().unRegisterObserver(getActivity().getClass().getSimpleName());
            WindvaneRouter.launchBeeManagementActivity(getContext(), Constants.getJointVenturetUrl());
        }
    }

    private void goToAIAssistant() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cdc6d3a", new Object[]{this});
            return;
        }
        // The request is built from four fixed values, so every tap sends the same biz name,
        // scenario, source and entrance type.
        GetAIUrlRequest getAIUrlRequest = new GetAIUrlRequest();
        getAIUrlRequest.setBizName("ASSISTANT_SERVICE");
        getAIUrlRequest.setScenario("BROOK_BIRD");
        getAIUrlRequest.setSource("xnMySuspendedBall");
        getAIUrlRequest.setEntranceType("ONLINE_CUSTOMER_SERVICE");
        XnMtopImpl.requestMtop(0, getAIUrlRequest, new MtopListener<GetAIUrlResponse>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void handleResult(GetAIUrlResponse getAIUrlResponse) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("59bcb4fd", new Object[]{this, getAIUrlResponse});
                    return;
                }
                // A null response, null outer data or null inner data ends the tap without opening
                // a page or recording a click.
                if (getAIUrlResponse == null || getAIUrlResponse.getData() == null || getAIUrlResponse.getData().getData() == null) {
                    return;
                }
                Log.d("XnMtopImplBBB", JSON.toJSONString(getAIUrlResponse.getData().getData()));
                // URL choice: useUrl equal to "1" opens url; otherwise a non-empty oldUrl opens;
                // otherwise the help URL opens. For example, useUrl "0" with an empty oldUrl goes
                // to getHelpUrl().
                if ("1".equals(getAIUrlResponse.getData().getData().useUrl)) {
                    WindvaneRouter.launchWebActivity(ProfileFragment.this.getContext(), getAIUrlResponse.getData().getData().url);
                } else if (!TextUtils.isEmpty(getAIUrlResponse.getData().getData().oldUrl)) {
                    WindvaneRouter.launchWebActivity(ProfileFragment.this.getContext(), getAIUrlResponse.getData().getData().oldUrl);
                } else {
                    WindvaneRouter.launchWebActivity(ProfileFragment.this.getContext(), UserConstantUtils.getHelpUrl());
                }
                // Clicks are recorded only after a page has been chosen and launched, so they are
                // never recorded for the empty-response case above.
                ViewClickCounter.click("我的", "人工客服");
                PagePerformance.countViewClick("寄件", "在线客服");
            }

            @Override
            public void handleError(AsynEventException asynEventException) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("4750b6cb", new Object[]{this, asynEventException});
                    return;
                }
                // On a request error the help URL opens directly, so a failed lookup still leads
                // to a support page, and the click is counted before the launch.
                ViewClickCounter.click("我的", "人工客服");
                WindvaneRouter.launchWebActivity(ProfileFragment.this.getContext(), UserConstantUtils.getHelpUrl());
            }
        });
    }

    @Override
    public void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
            return;
        }
        // The base initData runs first. The profile refresh then reloads the account because it
        // passes true, and memberships and mall logistics are requested only here.
        super.initData();
        updateUserInfo(true);
        getController().loadMemberShips();
        getController().loadMallLogistics();
    }

    /**
     * reloadAccount chooses whether the user account is reloaded as well. refreshWithDelay passes false;
     * initData, onProfileUpdate and un-hiding pass true.
     */
    private void updateUserInfo(boolean reloadAccount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b881a56b", new Object[]{this, new Boolean(reloadAccount)});
            return;
        }
        // Avatar refresh is delegated to the controller. onAvatarUpdate below is the view method
        // that accepts an avatar URL.
        getController().updateAvatar();
        String userName = XNUser.getInstance().getUserName();
        String userDutyJobs = XNUser.getInstance().getUserDutyJobs();
        // Name line: userName alone, or userName(duty) when both are set. For example, userName
        // "A" and duty "B" show "A(B)". An empty userName shows the fixed fallback text and
        // ignores the duty.
        if (!TextUtils.isEmpty(userName)) {
            this.mTvNameDuty.setText(userName);
            if (!TextUtils.isEmpty(userDutyJobs)) {
                this.mTvNameDuty.setText(String.format("%s(%s)", userName, userDutyJobs));
            }
        } else {
            this.mTvNameDuty.setText("大侠");
        }
        // The wallet, integral, business items and message loads run on every call, whatever reloadAccount is.
        getController().loadWalletBalance();
        if (reloadAccount) {
            getController().loadUserAccount();
        }
        getController().loadIntegral();
        getController().loadData();
        getController().loadDingMessage();
        this.mProfileAppInfoView.showCooperatePostmanView(true);
    }

    /**
     * delayMillis is in milliseconds, because it is passed to View.postDelayed. If the avatar view
     * does not exist yet, nothing is scheduled.
     */
    @Override
    public void refreshWithDelay(long delayMillis) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c3d6d49b", new Object[]{this, new Long(delayMillis)});
        } else if (this.mIvAvatar != null) {
            // Posting on the avatar view queues the refresh on that view's message queue. A
            // non-positive delay runs it at the next turn of that queue.
            this.mIvAvatar.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                    } else {
                        ProfileFragment.this.updateUserInfo(false);
                    }
                }
            }, delayMillis);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("19e46002", new Object[]{this, new Boolean(hidden)});
            return;
        }
        super.onHiddenChanged(hidden);
        // Stored before branching, so refreshUserAccount sees the current state on the next
        // resume.
        this.fragmentHidden = hidden;
        // Hiding calls the controller's onResume and returns without refreshing. Showing again
        // reloads everything, including the account, and updates the home change button.
        if (hidden) {
            getController().onResume();
            return;
        }
        updateUserInfo(true);
        this.mProfileAppInfoView.handleHomeChangeButtonShow();
    }

    /**
     * Returns whatever getActivity returns, which is null while the fragment is not attached.
     */
    @Override
    public Activity getHostActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Activity) ipChange.ipc$dispatch("be0669d4", new Object[]{this});
        }
        return getActivity();
    }

    @Override
    public void onProfileUpdate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7621233a", new Object[]{this});
        } else {
            updateUserInfo(true);
        }
    }

    @Override
    public void onAvatarUpdate(String avatarUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ff02ded2", new Object[]{this, avatarUrl});
        } else if (this.mIvAvatar == null || TextUtils.isEmpty(avatarUrl)) {
        } else {
            ImageLoaderCompat.loadImage(this.mIvAvatar, avatarUrl);
            // The URL is stored as the view's tag after the load is started.
            this.mIvAvatar.setTag(avatarUrl);
        }
    }

    @Override
    public void updateRecyclerViewContent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6145d753", new Object[]{this});
        } else if (getController().getBusinessItems() == null || getController().getBusinessItems().size() == 0) {
            this.mBusinessView.setVisibility(8);
        } else {
            this.mBusinessView.bindContentData(getController().getBusinessItems());
        }
    }

    @Override
    public ImageView getAvatarView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ImageView) ipChange.ipc$dispatch("ce5a95d5", new Object[]{this});
        }
        return this.mIvAvatar;
    }

    /**
     * Only the base teardown runs here. The EventBus and message-center registrations are released
     * in onDestroy.
     */
    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1b8f9ee7", new Object[]{this});
            return;
        }
        super.onDestroyView();
    }

    /**
     * Results go to the base class unchanged; no request code is handled in this class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4af7346f", new Object[]{this, new Integer(requestCode), new Integer(resultCode), intent});
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        // The base resume runs before refreshUserAccount decides whether to reload.
        super.onResume();
        refreshUserAccount();
    }

    private void refreshUserAccount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("97a0e30e", new Object[]{this});
        } else if (this.isFirstCreate) {
            this.isFirstCreate = false;
        } else if (this.fragmentHidden) {
        } else {
            refreshProfileAccountData();
            getController().loadWalletBalance();
            getController().loadDingMessage();
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        // Undoes both registrations from initView: the EventBus subscription and the type 2
        // preprocessor added by startWalletDepositWatcher.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MessageCenter.removePreProcessor(2);
    }

    /**
     * Wallet, meal-and-bill and integral results each go to a different binder on the same combo
     * view, so each one updates its part independently of the others.
     */
    @Override
    public void refreshWalletBalance(WalletBalanceModel walletBalanceModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("43c65255", new Object[]{this, walletBalanceModel});
        } else {
            this.mWalletComboView.bindWalletData(walletBalanceModel);
        }
    }

    /**
     * Only the user account is reloaded here. refreshUserAccount loads the wallet balance and
     * message itself.
     */
    private void refreshProfileAccountData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9bb86050", new Object[]{this});
        } else {
            getController().loadUserAccount();
        }
    }

    @Override
    public void refreshUserAccountBalance(UserAccountBalanceModel userAccountBalanceModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ac8f2f9", new Object[]{this, userAccountBalanceModel});
        } else {
            this.mWalletComboView.bindMealAndBillData(userAccountBalanceModel);
        }
    }

    @Override
    public void bindIntegral(Integer num) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eb6cb767", new Object[]{this, num});
        } else {
            this.mWalletComboView.bindIntegralAmount(num);
        }
    }

    @Override
    public void switchManagerMode(BeeAccountStatusModel beeAccountStatusModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3ab787b5", new Object[]{this, beeAccountStatusModel});
        } else {
            // The status result is handed to BeeManagementUtil together with the host activity;
            // this fragment does nothing more with it.
            BeeManagementUtil.handleBeeManagerResult(getActivity(), beeAccountStatusModel, 3);
        }
    }

    @Override
    public void showMemberShips(List<MemberShipsModel> memberShips) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("db18a378", new Object[]{this, memberShips});
            return;
        }
        // The stored list is also what onClick later passes to the choose-status screen, and a
        // null list keeps onClick on the dialog path.
        this.currentMemberShipsLst = memberShips;
        List<MemberShipsModel> savedMemberShips = this.currentMemberShipsLst;
        // Exactly one membership shows the single-status row and hides the multi-status row. A
        // null list, an empty list or two or more memberships show the multi-status row. For
        // example, size 3 shows rlMoreStatus.
        if (savedMemberShips != null && savedMemberShips.size() == 1) {
            this.rlMoreStatus.setVisibility(8);
            this.rlOneStatus.setVisibility(0);
            return;
        }
        this.rlMoreStatus.setVisibility(0);
        this.rlOneStatus.setVisibility(8);
    }

    @Override
    public void updateHelpDingMsg(boolean isShow) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("44054834", new Object[]{this, new Boolean(isShow)});
        }
    }

    @Override
    public void bindVipDetails(VipDetailModel vipDetailModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8e8d2e7a", new Object[]{this, vipDetailModel});
        }
    }

    // Lets patched code reach the superclass implementations, keyed by the hash of the method signature.
    public static Object ipc$super(ProfileFragment fragment, String s, Object... os) throws InstantReloadException {
        // Each case calls one of the super$ helpers below, unboxing arguments from os, and returns
        // null. An unknown key throws InstantReloadException naming the key, its hash and this
        // class's path.
        switch (s.hashCode()) {
            case -1512649357:
                fragment.super$onResume();
                return null;
            case -1504501726:
                fragment.super$onDestroy();
                return null;
            case -641568046:
                fragment.super$onCreate((Bundle) os[0]);
                return null;
            case -240236447:
                fragment.super$initData();
                return null;
            case 434397186:
                fragment.super$onHiddenChanged((Boolean) os[0]);
                return null;
            case 462397159:
                fragment.super$onDestroyView();
                return null;
            case 1257714799:
                // The two int arguments arrive boxed, are read through Number and are unboxed
                // before the call.
                fragment.super$onActivityResult(((Number) os[0]).intValue(), ((Number) os[1]).intValue(),
                        (Intent) os[2]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/user/fragment/ProfileFragment"));
        }
    }

    /**
     * Each super$ helper only calls the superclass method, because a static method such as
     * ipc$super cannot use super itself.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }

    private void super$initData() {
        super.initData();
    }

    private void super$onHiddenChanged(boolean p0) {
        super.onHiddenChanged(p0);
    }

    private void super$onDestroyView() {
        super.onDestroyView();
    }

    private void super$onActivityResult(int p0, int p1, Intent p2) {
        super.onActivityResult(p0, p1, p2);
    }
}
