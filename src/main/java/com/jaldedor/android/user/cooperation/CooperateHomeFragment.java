/*
 * Shows the cooperating courier's home screen: a greeting, badges for unread messages and tasks,
 * tiles for today's collect and charge figures, and shortcuts that open web pages. initView binds
 * the views, lays out around an immersive status bar, sets up one shared click listener and turns
 * on pull-to-refresh. The data goes through the controller: onResume, pull-to-refresh and
 * refreshWithDelay call refreshData, and the controller sends results back through the
 * ICooperateHomeView callbacks. Those callbacks write to the bound fields directly, so they depend
 * on initView having run first.
 */
package com.jaldedor.android.user.cooperation;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.AbstractRefreshFragment;
import com.jaldedor.android.common.widget.BgArcGradientView;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.cooperation.controller.CooperateHomeController;
import com.jaldedor.android.user.cooperation.controller.ICooperateHomeView;
import com.jaldedor.android.user.cooperation.model.CooperateCollectDataModel;
import com.jaldedor.android.user.util.ProfileViewClickCounter;
import com.jaldedor.android.user.util.UserConstantUtils;

import java.util.Locale;

/**
 * <br> Description: 合作快递员 首页
 */

@CreateController(CooperateHomeController.class)
public class CooperateHomeFragment extends AbstractRefreshFragment<ICooperateHomeView, CooperateHomeController>
        implements ICooperateHomeView {

    /**
     * Greeting label written only by updatePostmanInfo.
     */
    private TextView mTvCooperateName;
    /**
     * Badge labels; each is hidden when its count is empty or zero and shown otherwise.
     */
    private TextView mTvMessageCount, mTvTaskCount;
    private BgArcGradientView mArcGradientView;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * 今日数据
     */
    private ConstraintLayout mClCollectTodayLayout, mClPriceTodayLayout;
    /**
     * Collect tile labels, filled by updateTodayCollectData with fallbacks when the model is null.
     */
    private TextView mTvCollectTodayCount, mTvCollectTodayDesc;
    private TextView mTvPriceTodayTotal, mTvPriceTodayDesc;
    /**
     * Set from the model by the update callbacks, or to an empty string when the model is null.
     */
    private String mCollectRedirectUrl;
    private String mAmountRedirectUrl;

    /**
     * banner
     */
    private LinearLayout mBannerTextContainer;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_cooperate_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mSmartRefreshLayout = mRootView.findViewById(R.id.swipeRefreshLayout);
        mArcGradientView = mRootView.findViewById(R.id.home_bg_gradient_view);
        // Links the gradient background to the refresh layout, so both lookups must come before
        // this call.
        mArcGradientView.bindRefreshLayout(mSmartRefreshLayout);

        mTvCooperateName = mRootView.findViewById(R.id.tv_cooperate_name);
        // Shows a greeting from the cached user name at once, before any controller data arrives.
        updatePostmanInfo(XNUser.getInstance().getUserName());

        ConstraintLayout clMessageLayout = mRootView.findViewById(R.id.cl_message_layout);
        mTvMessageCount = mRootView.findViewById(R.id.tv_message_count);
        mTvTaskCount = mRootView.findViewById(R.id.tv_task_count);

        //今日揽件
        mClCollectTodayLayout = mRootView.findViewById(R.id.cl_waybill_count_layout);
        mTvCollectTodayCount = mRootView.findViewById(R.id.tv_collect_today_count);
        mTvCollectTodayDesc = mRootView.findViewById(R.id.tv_waybill_count_desc);

        //今日费用
        mClPriceTodayLayout = mRootView.findViewById(R.id.cl_price_total_layout);
        mTvPriceTodayTotal = mRootView.findViewById(R.id.tv_today_price_total);
        mTvPriceTodayDesc = mRootView.findViewById(R.id.tv_price_total_desc);

        //广告
        mBannerTextContainer = mRootView.findViewById(R.id.text_banner_container);

        TextView tvTodoTask = mRootView.findViewById(R.id.tv_todo_task);
        TextView tvCooperateStation = mRootView.findViewById(R.id.tv_cooperate_station);
        TextView tvSmsRecharge = mRootView.findViewById(R.id.tv_sms_recharge);

        // Reads the layout params of mSmartRefreshLayout and mArcGradientView, so it has to run
        // after both are bound.
        adjustStatusBar();
        // One listener is shared by six views and picks a branch by view id; the collect and price
        // tiles are registered, but their branches do nothing.
        RxViewUtil.setOnClickListener(v -> {
            int id = v.getId();
            if (id == R.id.cl_message_layout) {
                // 消息中心
                WindvaneRouter.launchWebActivity(getContext(),
                        UserConstantUtils.getCooperateMessageUrl(
                                "cooperation"));
            } else if (id == R.id.tv_todo_task) {
                // 代办任务
                ProfileViewClickCounter.click("待办任务");
                String cooperateToDoTaskListUrl = UserConstantUtils.getCooperateToDoTaskListUrl();
                WindvaneRouter.launchWebActivity(getContext(), cooperateToDoTaskListUrl);
            } else if (id == R.id.tv_cooperate_station) {
                // 合作站点
                ProfileViewClickCounter.click("合作站点");
                String cooperateStationUrl = UserConstantUtils.getCooperateStationUrl();
                WindvaneRouter.launchWebActivity(getContext(), cooperateStationUrl);
            } else if (id == R.id.tv_sms_recharge) {
                // 充值
                ProfileViewClickCounter.click("充值页面");
                String cooperatePostmanWalletUrl = UserConstantUtils.getCooperatePostmanWalletUrl();
                WindvaneRouter.launchWebActivity(getContext(), cooperatePostmanWalletUrl);
            } else if (id == R.id.cl_waybill_count_layout) {
                // 揽收数据：暂无跳转
            } else if (id == R.id.cl_price_total_layout) {
                // 费用数据：暂无跳转
            }
        }, clMessageLayout, tvTodoTask, tvCooperateStation, tvSmsRecharge, mClCollectTodayLayout, mClPriceTodayLayout);

        // Needs mSmartRefreshLayout to be bound already.
        initRefresh();
    }

    /**
     * 沉浸式状态栏适配
     */
    private void adjustStatusBar() {
        // The layout is changed only when the status bar can be made immersive; otherwise the XML
        // layout stays as it is.
        if (XNStatusBarUtils.couldImmerseStatusBar()) {
            int statusBarHeight = XNStatusBarUtils.getStatusBarHeight(getActivity());

            // The cast works only while the refresh layout's parent is a ConstraintLayout; with
            // any other parent it throws ClassCastException.
            ConstraintLayout.LayoutParams srefLp = (ConstraintLayout.LayoutParams)
                    mSmartRefreshLayout.getLayoutParams();
            // A top margin equal to the status bar height keeps the scrolling content below the
            // translucent status bar.
            srefLp.setMargins(0, statusBarHeight, 0, 0);
            mSmartRefreshLayout.setLayoutParams(srefLp);

            // The gradient's minimum height is the status bar height plus 76dp converted to
            // pixels, so the arc still covers the status bar area.
            mArcGradientView.setMinDrawHeight(statusBarHeight + XNSizeUtil.getFitPxFromDp(76));
        }
    }

    private void initRefresh() {
        // Pull-down refresh only, with no load-more at the bottom.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getController().refreshData();
            // The spinner closes after a fixed 700 ms, whether or not the controller's data has
            // arrived by then.
            mSmartRefreshLayout.finishRefresh(700);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, so counts are fresh after returning from a web
        // page.
        getController().refreshData();
    }

    public void updatePostmanInfo(String name) {
        // A null or empty argument falls back to the cached user name; if that is also empty, the
        // generic greeting is shown.
        if (TextUtils.isEmpty(name)) {
            name = XNUser.getInstance().getUserName();
        }
        if (TextUtils.isEmpty(name)) {
            mTvCooperateName.setText("Hi！大侠！");
        } else {
            // For example, the name "Li" becomes "Hi！Li！".
            mTvCooperateName.setText(String.format("Hi！%s！", name));
        }
    }

    @Override
    public void updateTodayCollectData(CooperateCollectDataModel.CollectTodayModel collectTodayModel) {
        // A null model shows the default title "今日投递" and the count "0".
        mTvCollectTodayDesc.setText(collectTodayModel == null ?
                "今日投递" : collectTodayModel.getTitle());
        mTvCollectTodayCount.setText(collectTodayModel == null ?
                "0" : collectTodayModel.getTotal());

        mCollectRedirectUrl = collectTodayModel == null ?
                "" : collectTodayModel.getRedirectUrl();

    }

    @Override
    public void updateTodayAmountData(CooperateCollectDataModel.CollectTodayModel amountTodayModel) {
        // Same fallbacks as the collect tile, with the default title "今日扣款".
        mTvPriceTodayDesc.setText(amountTodayModel == null ?
                "今日扣款" : amountTodayModel.getTitle());
        mTvPriceTodayTotal.setText(amountTodayModel == null ?
                "0" : amountTodayModel.getTotal());

        mAmountRedirectUrl = amountTodayModel == null ?
                "" : amountTodayModel.getRedirectUrl();

    }

    @Override
    public void onGetUnreadMsgCount(String unreadCountMess) {
        // A null or empty string hides the badge and returns; any other string is shown exactly as
        // given.
        if (TextUtils.isEmpty(unreadCountMess)) {
            ViewUtils.showHideView(mTvMessageCount, false);
            return;
        }
        if (null != mTvMessageCount) {
            mTvMessageCount.setText(unreadCountMess);
            ViewUtils.showHideView(mTvMessageCount, true);
        }
    }

    @Override
    public void onGetUnreadTaskCount(int unreadCount) {
        // Only zero hides the badge; any other value is shown.
        if (unreadCount == 0) {
            ViewUtils.showHideView(mTvTaskCount, false);
            return;
        }
        // Locale.CHINA fixes the number format, so 5 is shown as "5".
        mTvTaskCount.setText(String.format(Locale.CHINA, "%d", unreadCount));
        ViewUtils.showHideView(mTvTaskCount, true);
    }

    @Override
    public void refreshWithDelay(long delyaMilles) {
        getController().refreshData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was never bound; it stops any running refresh
        // animation and drops the listener that holds a reference to the controller.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.setOnRefreshListener(null);
        }
    }
}
