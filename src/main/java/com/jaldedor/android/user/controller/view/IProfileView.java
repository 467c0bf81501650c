package com.jaldedor.android.user.controller.view;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.model.MemberShipsModel;
import com.jaldedor.android.common.model.UserAccountBalanceModel;
import com.jaldedor.android.user.model.BeeAccountStatusModel;
import com.jaldedor.android.user.model.VipDetailModel;
import com.jaldedor.android.user.model.WalletBalanceModel;

import java.util.List;

/**
 * Personal profile page view. Besides display callbacks, it hands out its Context, host Activity
 * and avatar ImageView, so the controller can start pages and bind the avatar click. Balance,
 * points, membership and account-status results each arrive through their own method.
 * updateRecyclerViewContent asks the page to redraw its list.
 */
public interface IProfileView extends MvpView {

    /**
     * 获取Context
     *
     * @return Context
     */
    Context getContext();

    /**
     * 获取Activity
     *
     * @return Activity
     */
    Activity getHostActivity();

    /**
     * 获取头像的View，用于点击
     *
     * @return ImageView
     */
    ImageView getAvatarView();

    /**
     * 展示钱包余额
     *
     * @param walletBalanceModel 钱包余额
     */
    void refreshWalletBalance(WalletBalanceModel walletBalanceModel);

    /**
     * 刷新用户资金账户余额
     *
     * @param userAccountBalanceModel 回调情况
     */
    void refreshUserAccountBalance(UserAccountBalanceModel userAccountBalanceModel);

    /**
     * 绑定积分
     *
     * @param integral 积分
     */
    void bindIntegral(Integer integral);

    /**
     * 绑定会员信息
     *
     * @param vipDetailModel 会员信息
     */
    void bindVipDetails(VipDetailModel vipDetailModel);

    /**
     * 提示有头像更新
     */
    void onAvatarUpdate(String avatarUrl);

    /**
     * 用户保存本人信息成功
     */
    void onProfileUpdate();

    /**
     * 更新个人资料时，红点逻辑
     *
     * @param isShow 是否展示分佣信息
     */
    void updateHelpDingMsg(boolean isShow);

    /**
     * 成员用户账号状态回调，切换到经理模式
     *
     * @param accountStatusModel 账号状态
     */
    void switchManagerMode(BeeAccountStatusModel accountStatusModel);

    /**
     * 查看用户已开通的账号状态
     *
     * @param memberShipsModels 开通账号状态
     */
    void showMemberShips(List<MemberShipsModel> memberShipsModels);

    /**
     * 更新MVP内的RecyclerView数据
     */
    void updateRecyclerViewContent();
}
