/*
 * Shows the cooperating courier's "my" page: avatar, name with role, wallet balance, and entries
 * for user info, feedback tickets, customer service and logout. initView binds the views, shows
 * "0.00" as a placeholder balance, passes false to the app info view's cooperate-postman switch,
 * fills in the name and wires the clicks. On every call, updateUserInfo asks the controller to
 * refresh the avatar, which the controller reaches through getAvatarView. On each resume the
 * controller loads the wallet balance and hands it back through refreshWalletBalance.
 */
package com.jaldedor.android.user.cooperation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.ui.widget.CircleImageView;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.AbstractRefreshFragment;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.cooperation.controller.CooperateProfileController;
import com.jaldedor.android.user.cooperation.controller.ICooperateProfileView;
import com.jaldedor.android.user.model.WalletBalanceModel;
import com.jaldedor.android.user.util.UserConstantUtils;
import com.jaldedor.android.user.widget.ProfileAppInfoView;
import com.jaldedor.android.user.widget.StationWalletComboView;

/**
 * <br> Description: 合作我的
 */

@CreateController(CooperateProfileController.class)
public class CooperateProfileFragment extends AbstractRefreshFragment<ICooperateProfileView, CooperateProfileController> implements
        ICooperateProfileView {

    private CircleImageView mIvAvatar;
    private TextView mTvNameDuty;
    private LinearLayout mInfoLayout;

    private TextView mTvFeedBack;
    private TextView mServiceCustomer;

    private StationWalletComboView mWalletComboView;
    private ProfileAppInfoView mProfileAppInfoView;

    private TextView mTvLoginOut;

    @Override
    public int getLayoutResource() {
        return R.layout.user_fragment_cooperate_profile;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mIvAvatar = mRootView.findViewById(R.id.cc_person);
        mTvNameDuty = mRootView.findViewById(R.id.tv_person_name_and_duty);
        mInfoLayout = mRootView.findViewById(R.id.person_info_layout);

        mWalletComboView = mRootView.findViewById(R.id.person_account_info);
        // The placeholder stays until the first balance response arrives.
        mWalletComboView.showCooperateWalletData("0.00");

        mTvFeedBack = mRootView.findViewById(R.id.tv_problem_feedback);
        mServiceCustomer = mRootView.findViewById(R.id.tv_service_customer);

        mProfileAppInfoView = mRootView.findViewById(R.id.profile_app_info_layout);
        mProfileAppInfoView.showCooperatePostmanView(false);

        mTvLoginOut = mRootView.findViewById(R.id.tv_login_out);

        // Must run after the views are bound, because it writes mTvNameDuty and triggers the
        // avatar refresh.
        updateUserInfo(XNUser.getInstance().getUserName());
        initListener();
    }

    /**
     * For example, "Wang" becomes "Wang(合作快递员)", and an empty or null name becomes "大侠".
     */
    public void updateUserInfo(String bindUserName) {
        //获取头像
        getController().refreshAvatar();
        if (!TextUtils.isEmpty(bindUserName)) {
            mTvNameDuty.setText(bindUserName);
            String userDuty = "合作快递员";
            if (!TextUtils.isEmpty(userDuty)) {
                mTvNameDuty.setText(String.format("%s(%s)", bindUserName, userDuty));
            }
        } else {
            mTvNameDuty.setText("大侠");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is reloaded on every resume, so it updates after returning from other
        // screens.
        getController().loadWalletBalance();
    }

    private void initListener() {
        RxViewUtil.RxClickAction clickEvent = new RxViewUtil.RxClickAction() {

            @Override
            public void onClick(Object o) {
                // The cast assumes only Views are registered, which holds for the four passed
                // below.
                handleClick((View) o);
            }

            public void handleClick(View v) {
                // Views are compared by identity with the fields, so initListener must run after
                // they are bound.
                if (v == mInfoLayout) { //点击个人信息
                    // Passes the online flag from the login config on to the user center.
                    UserRouter.launchUserCenterActivity(getActivity(), XNLogin.Config
                            .isOnline());
                } else if (v == mTvFeedBack) { //工单
                    WindvaneRouter.launchWebActivity(getActivity(),
                            UserConstantUtils.getTicketCreateH5Url());
                } else if (v == mServiceCustomer) { //客户服务
                    WindvaneRouter.launchWebActivity(getActivity(),
                            UserConstantUtils.getServicesCustomerUrl());
                } else if (v == mTvLoginOut) { //登出
                    // Clears the login session first and then the cached user.
                    XNLogin.logout();
                    XNUser.getInstance().logout();
                }
            }
        };
        RxViewUtil.setOnClickListener(clickEvent, mInfoLayout, mTvFeedBack, mServiceCustomer, mTvLoginOut);
    }

    @Override
    public ImageView getAvatarView() {
        // Returns null if called before initView binds the avatar.
        return mIvAvatar;
    }

    @Override
    public void refreshWalletBalance(WalletBalanceModel model) {
        // A null model keeps "0.00", the same placeholder shown at start.
        String postmanBalance = "0.00";
        if (null != model) {
            postmanBalance = model.getFormatBalance();
        }
        mWalletComboView.showCooperateWalletData(postmanBalance);
    }
}
