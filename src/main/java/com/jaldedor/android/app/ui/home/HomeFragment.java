/*
 * Home screen fragment that binds the layout's views, sends user actions and refreshes to its
 * HomeController, and draws whatever the controller pushes back through the IHomeView callbacks:
 * menus, practical data, messages, station number, tips, and the empty or upgrade states. initView
 * binds views and listeners, and onViewCreated then asks the controller to start loading. Later
 * reloads come from pull-to-refresh, onResume, onHiddenChanged and onActivityResult. The
 * isNeedUpgrade, isHomePaused and isBackFromSiteList flags carry state from one callback to the
 * next. Scrolling the nested scroll view drives a sticky header that shows copies of the tips,
 * search and scan controls once the originals scroll away.
 */
package com.jaldedor.android.app.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.Space;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.umbra.activity.ActivityStack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taobao.update.datasource.UpdateDataSource;
import com.jaldedor.android.app.R;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.app.data.model.AppMenuItemModel;
import com.jaldedor.android.app.data.model.HomePracticalModel;
import com.jaldedor.android.app.data.model.MessageModel;
import com.jaldedor.android.app.data.model.StationNumberModel;
import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.app.ui.controller.HomeController;
import com.jaldedor.android.app.ui.controller.view.IHomeView;
import com.jaldedor.android.app.ui.home.adapter.HomeMenuAdapter;
import com.jaldedor.android.app.ui.home.provider.MenuModel;
import com.jaldedor.android.app.ui.home.provider.MenuProvider;
import com.jaldedor.android.app.util.HomeStationManager;
import com.jaldedor.android.app.util.LinkUrlProvider;
import com.jaldedor.android.app.widget.VerticalMessageScrollView;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.pop.Pop;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.manager.HomeTypeChangeManager;
import com.jaldedor.android.common.manager.XNGlobalBizConfigManager;
import com.jaldedor.android.common.message.MessageBody;
import com.jaldedor.android.common.monitor.ut.XNUserTracker;
import com.jaldedor.android.common.net.model.StationInfoModel;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.service.IAdsService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.ViewClickCounter;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.MeasureUtils;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.AbstractRefreshFragment;
import com.jaldedor.android.common.widget.BgArcGradientView;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.common.widget.helper.CommonDialogHelper;
import com.jaldedor.android.router.AppRouter;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.WindvaneRouter;

import java.util.ArrayList;
import java.util.List;

@CreateController(HomeController.class)
public class HomeFragment extends AbstractRefreshFragment<IHomeView, HomeController>
        implements IHomeView {
    /**
     * Used as the log tag in refreshWithDelay.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();

    private SmartRefreshLayout mSmartRefreshLayout;

    private View mViewMessage;

    private BgArcGradientView mArcGradientView;
    private VerticalMessageScrollView mScrollMessage;
    private LinearLayout mTodayDataLayout;
    private LinearLayout mOperateDetailLayout;
    private RecyclerView mOperateDetailRcView;

    private TextView tvWelcome;
    private ViewGroup mContentLayout;
    private ViewGroup mEmptyLayout;
    private LinearLayout mMenuLayout;
    private RecyclerView mMenuRcView;
    private HomeMenuAdapter mHomeMenuAdapter;

    /**
     * Read once in initView from BizPrefUtils.isA25(). When true, onMainMenuUpdate keeps the menu
     * grid at 4 columns even when there are more than 4 items.
     */
    private boolean isXN25;
    /**
     * Set only by showUpgradeTip and never cleared in this class. While it is true, tapping the
     * site name or the location icon shows a toast instead of opening site selection.
     */
    private boolean isNeedUpgrade;

    private View mPrefSettingBtn;

    private HomeViewManager mHomeViewManager;
    private ImageButton scanBtn;
    private TextView mHomeTopTips;
    private TextView mHomeTopTipsSticky;
    private ImageView mHomeStationScoreBtn;
    private ImageButton mStickyScanBtn;
    private TextView mTvNumber;
    private TextView menuExpandBtn;
    private ConstraintLayout mStickyLayout;
    private ConstraintLayout mSearchLayout;
    private ConstraintLayout mSearchLayoutSticky;
    private ImageView mIvLocation;
    private TextView mTvSite;
    private TextView mTvSiteOwner;
    private NestedScrollView mScrollView;
    /**
     * Set in onActivityResult for request code 4097, even when no result data comes back. It makes
     * the next onResume skip the delayed practical reload, and onResume then clears it.
     */
    private boolean isBackFromSiteList;
    /**
     * Set in onPause and cleared at the end of onResume. onResume therefore reloads and rechecks
     * the station only after a real pause, and not on the first resume.
     */
    private boolean isHomePaused;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.app_fragment_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        final ConstraintLayout homeRootLayout = mRootView.findViewById(R.id.cl_home_root_layout);
        // The remote config flag decides whether the whole home tree is rendered grey.
        if (OrangeConfigHelper.isAppSpecialGreyEnable()) {
            SystemUtil.setAppViewSpecialGrey(homeRootLayout);
        }
        mSmartRefreshLayout = mRootView.findViewById(R.id.swipeRefreshLayout);
        mArcGradientView = mRootView.findViewById(R.id.home_bg_gradient_view);
        mArcGradientView.bindRefreshLayout(mSmartRefreshLayout);
        mArcGradientView.setBurdenView(mRootView.findViewById(R.id.arc_proxy_view));
        mHomeTopTips = mRootView.findViewById(R.id.top_tv_tips);
        mHomeTopTipsSticky = mRootView.findViewById(R.id.top_hint_tv_tips);
        mHomeStationScoreBtn = mRootView.findViewById(R.id.iv_home_top_score);
        scanBtn = mRootView.findViewById(R.id.iv_scan_code);
        mTvNumber = mRootView.findViewById(R.id.tv_number);
        mContentLayout = mRootView.findViewById(R.id.content_layout);
        // The content stays hidden until onMainMenuUpdate receives a non-empty menu list.
        mContentLayout.setVisibility(View.GONE);
        mStickyLayout = mRootView.findViewById(R.id.home_sticky_layout);
        mSearchLayout = mRootView.findViewById(R.id.search_layout);
        // The sticky search bar is taken by position, as child index 3 of the sticky layout, not
        // by id. Reordering that layout's children changes which view this cast receives, or makes
        // the cast fail.
        mSearchLayoutSticky = (ConstraintLayout) mStickyLayout.getChildAt(3);
        // The sticky layout holds its own view with the scan id. Searching inside mStickyLayout
        // returns that copy, while the root lookup above returns the top button.
        mStickyScanBtn = mStickyLayout.findViewById(R.id.iv_scan_code);
        mIvLocation = mRootView.findViewById(R.id.iv_locate);
        mTvSite = mRootView.findViewById(R.id.tv_site);
        mTvSiteOwner = mRootView.findViewById(R.id.tv_site_owner);
        // The site label starts with the user's cached node name. If the name is empty, the
        // layout's default text stays.
        String nodeName = XNUser.getInstance().getNodeName();
        if (!TextUtils.isEmpty(nodeName)) {
            mTvSite.setText(nodeName);
        }
        mViewMessage = mRootView.findViewById(R.id.message_container);
        mScrollMessage = mRootView.findViewById(R.id.message_view);

        mTodayDataLayout = mRootView.findViewById(R.id.ll_today_data_layout);
        mOperateDetailLayout = mRootView.findViewById(R.id.ll_operate_action_layout);
        mOperateDetailRcView = mRootView.findViewById(R.id.rc_action_data_view);
        // Nested scrolling is turned off so that the outer NestedScrollView owns the scroll and
        // the scroll listener sees it.
        mOperateDetailRcView.setNestedScrollingEnabled(false);

        mMenuLayout = mRootView.findViewById(R.id.ll_actual_layout);
        mMenuRcView = mRootView.findViewById(R.id.rc_actual);
        menuExpandBtn = mRootView.findViewById(R.id.menu_expand_btn);

        mEmptyLayout = mRootView.findViewById(R.id.empty_layout);
        tvWelcome = mRootView.findViewById(R.id.tv_welcome);
        mScrollView = mRootView.findViewById(R.id.home_scroll_view);
        // This must run after the lookups above, because the listeners use mScrollMessage,
        // mSearchLayout, mSmartRefreshLayout and the other bound views. It also calls
        // controlSettingButtonState, which already needs the controller.
        addListener();
        adjustStatusBar();
        refreshDataLayout();
        isXN25 = BizPrefUtils.isA25();
        final boolean isPerformanceMode = BizPrefUtils.isPerfMode();
        if (isPerformanceMode) {
            // 隐藏顶部搜索、扫码按钮
            mSearchLayout.setVisibility(View.GONE);
            // In performance mode the today-data block keeps a minimum height of 20 fitted dp,
            // even though its contents are not rendered later.
            mTodayDataLayout.setMinimumHeight(XNSizeUtil.getFitPxFromDp(20));
            scanBtn.setVisibility(View.GONE);
            BizPrefUtils.perfLog("隐藏搜索、扫码、消息，禁止内容滚动");
        }
        // onMainPracticalUpdate skips rendering while this manager is null, but onResume calls it
        // without a check. So initView has to run before the first onResume.
        mHomeViewManager = new HomeViewManager(getActivity());
        getController().initStationManager(getActivity());
        // Runs last and sets mSearchLayout and scanBtn visibility again from the site code and
        // performance mode, together with the content offset.
        refreshEntrance();
    }

    @Override
    public void refreshDataLayout() {
        boolean isPoint = getController().isCollectionPoint();
        if (isPoint) {
            if (mArcGradientView != null) mArcGradientView.setGradientHeight(BgArcGradientView.UNIT_HEIGHT * 5);
        } else {
            if (mArcGradientView != null) mArcGradientView.setGradientHeight(BgArcGradientView.UNIT_HEIGHT * 4);
        }
        if (isPoint) {
            if (mTodayDataLayout != null) mTodayDataLayout.setVisibility(View.INVISIBLE);
            if (mOperateDetailLayout != null) mOperateDetailLayout.setVisibility(View.INVISIBLE);
        } else {
            ViewUtils.showHideView(mTodayDataLayout, false);
            if (mOperateDetailLayout != null) mOperateDetailLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Home loading starts only after the base class has finished onViewCreated.
        getController().initHome();
    }

    /**
     * Runs only when the status bar can be made immersive. It pushes the refresh layout and the
     * sticky anchor space down by the status bar height. It also sets the gradient's minimum draw
     * height to the status bar height plus 76 fitted dp. For example, a 72 px bar and 228 px for
     * 76 dp give 300 px. Both casts assume a ConstraintLayout parent.
     */
    private void adjustStatusBar() {
        if (XNStatusBarUtils.couldImmerseStatusBar()) {
            final int statusBarHeight = XNStatusBarUtils.getStatusBarHeight(getActivity());
            final ConstraintLayout.LayoutParams srlLayoutParams
                    = (ConstraintLayout.LayoutParams) mSmartRefreshLayout.getLayoutParams();
            srlLayoutParams.setMargins(0, statusBarHeight, 0, 0);
            mSmartRefreshLayout.setLayoutParams(srlLayoutParams);

            final Space stickyPosView = mRootView.findViewById(R.id.home_sticky_pos);
            final ConstraintLayout.LayoutParams posLayoutParams
                    = (ConstraintLayout.LayoutParams) stickyPosView.getLayoutParams();
            posLayoutParams.setMargins(0, statusBarHeight, 0, 0);
            stickyPosView.setLayoutParams(posLayoutParams);

            final int minDrawHeight = statusBarHeight + XNSizeUtil.getFitPxFromDp(76);
            mArcGradientView.setMinDrawHeight(minDrawHeight);
        }
    }

    private void addListener() {
        // The site name and the location icon share one click handler.
        RxViewUtil.setOnClickListener(view -> {
            if (isNeedUpgrade) {
                XNToast.show("请先升级APP版本");
            } else {
                AppRouter.launchSiteSelectActivity(getActivity(), 1, getController().getUnionCode3());
            }
        }, mTvSite, mIvLocation);
        mScrollMessage.setOnMessageItemClickListener(new VerticalMessageScrollView.onMessageItemClickListener() {
            @Override
            public void onMessageItemClick(MessageModel.ListDTO item) {
                RouterDispatcher.launchWithAllRedirectUrl(getHostActivity(), item.getLinkUrl());
                // After opening the message link, it reports the item's log id as a string and its
                // type parsed to an int.
                getController().loadCustomerCount(item.getLogId() + "", ParseUtils.parseInt(item.getType()));
                ViewClickCounter.click("老首页","消息单条点击");
            }
        });
        mPrefSettingBtn = mRootView.findViewById(R.id.home_data_pref_btn);
        // Sets the first state of the preference button. onMainPracticalUpdate sets it again when
        // practical data arrives.
        controlSettingButtonState();
        RxViewUtil.setOnClickListener(view -> {
            String url = HomeStationManager.getExponentialUrl();
            RouterDispatcher.launchWithAllRedirectUrl(getActivity(), url);
            HomeViewClickCounter.click("指数");
        }, mTvNumber);
        RxViewUtil.setOnClickListener(view -> {
            XNUserTracker.sendNodeClickPoint("ScanCode_click", null);
            OperateRouter.launchHomeScanActivity(getActivity(), 0, false, 9);
            HomeViewClickCounter.click("扫描");
        }, scanBtn, mStickyScanBtn);

        TextView tvMessageMore = mRootView.findViewById(R.id.tv_message_more);
        RxViewUtil.setOnClickListener(view -> {
            WindvaneRouter.launchWebActivity(getActivity(), Constants.getMessageCenterUrl());
            ViewClickCounter.click("老首页","消息更多");
        }, tvMessageMore);
        // The click handler gets the container that was tapped, top or sticky. It finds the search
        // icon inside that container, so each bar animates its own icon.
        RxViewUtil.setOnClickListener(view -> {
            View searchIcon = view.findViewById(R.id.search_icon);
            if (searchIcon != null) {
                Pop.showQuietly(searchIcon);
            }
            XNUserTracker.sendNodeClickPoint("Search_click", null);
            OperateRouter.launchSearchActivity(getActivity(), 0, null);
            HomeViewClickCounter.click("搜索");
        }, mSearchLayout, mSearchLayoutSticky);
        // Toggles the adapter first, so refreshMenuExpandState reads the new expanded state for
        // the label and the arrow.
        menuExpandBtn.setOnClickListener(v -> {
            mHomeMenuAdapter.toggleExpanded();
            refreshMenuExpandState();
        });

        mHomeStationScoreBtn.setOnClickListener(v -> {
            String url = OrangeConfigHelper.getStationScoreConfigModel().getHomeStationScoreUrl();
            RouterDispatcher.launchWithAllRedirectUrl(getActivity(), url);
            HomeViewClickCounter.click("积分");
        });

        mSmartRefreshLayout.setEnableLoadMore(false);
        // A pull reloads the banner, the simple menu, the messages and the home menu. While the
        // top tips are showing, it also turns the station picker off.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getController().loadAdBanner(true);
            getController().loadSimpleMenu();
            getController().loadMessages();
            getController().fetchHomeMenu(true);
            if (mHomeTopTips.getVisibility() == View.VISIBLE) {
                getController().setStationPickerEnabled(false);
            }
            // Ends the refresh animation after 700 ms, whether or not the loads started above have
            // finished.
            mSmartRefreshLayout.finishRefresh(700);
        });
        // Each scroll passes only the new vertical offset to onScrollChanged.
        mScrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(scrollY)
        );
    }

    /**
     * Chooses which sticky copies to show for a scroll offset. The sticky layout is visible when
     * either the sticky tips or the sticky search bar is visible, and gone otherwise.
     */
    private void onScrollChanged(int desY) {
        mArcGradientView.onScrollChanged(desY);

        // The search bar turns sticky at 8 fitted dp from the top, plus the tips height when the
        // tips show. With 24 px for 8 dp and 60 px of tips, the limit is 84 px.
        int bottomHeight = XNSizeUtil.getFitPxFromDp(8);
        int visibility = View.GONE;
        if (mHomeTopTips.getVisibility() == View.VISIBLE) {
            visibility = View.VISIBLE;
            final int measuredY = MeasureUtils.measureTop(mHomeTopTips, mSmartRefreshLayout);
            int expectedY = measuredY - desY;
            // The tips count as scrolled out once their top, minus the scroll, is below 1 px. For
            // example, a top of 40 px at scroll 50 gives -10, so the sticky tips appear.
            if (expectedY < 1) {
                mHomeTopTipsSticky.setVisibility(View.VISIBLE);
            } else {
                mHomeTopTipsSticky.setVisibility(View.GONE);
                visibility = View.GONE;
            }
            // The sticky tips take up space above the sticky search, so the search threshold moves
            // down by the tips height.
            bottomHeight += mHomeTopTips.getHeight();
        }
        final int measuredY = MeasureUtils.measureTop(mSearchLayout, mSmartRefreshLayout);
        final int expectedY = measuredY - desY;
        // With a search top of 200 px, scroll 130 and a limit of 84 px, the value is 70, which is
        // below 84, so the sticky search shows. This also forces the sticky layout visible even if
        // the tips are not yet sticky.
        if (expectedY < bottomHeight) {
            mSearchLayoutSticky.setVisibility(View.VISIBLE);
            visibility = View.VISIBLE;
        } else {
            mSearchLayoutSticky.setVisibility(View.GONE);
        }
        mStickyLayout.setVisibility(visibility);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again, only the messages reload. The controller check covers
        // a call that arrives before the controller exists.
        if (!hidden && getController() != null) {
            getController().loadMessages();
        }
    }

    @Override
    public ViewGroup getImageBannerContainer() {
        // The container is looked up again on every call.
        return mRootView.findViewById(R.id.image_banner_container);
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onMainMenuUpdate(List<AppMenuItemModel> menuItems) {
        if (menuItems != null && menuItems.size() > 0) {
            mMenuLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.VISIBLE);
            mMenuLayout.setVisibility(View.VISIBLE);
            if (mHomeMenuAdapter == null) {
                mHomeMenuAdapter = new HomeMenuAdapter(getActivity());
            }
            int spanCount = 4;
            if (!isXN25 && menuItems.size() > 4) {
                spanCount = 5;
            }
            if ((BizPrefUtils.isPerfMode())) {
                spanCount = 2;
            }
            final GridLayoutManager lm = new GridLayoutManager(getContext(), spanCount);
            mMenuRcView.setLayoutManager(lm);
            mMenuRcView.setAdapter(mHomeMenuAdapter);
            mMenuRcView.setNestedScrollingEnabled(false);

            List<MenuModel> targetList = MenuProvider.fetchTarget(menuItems);
            // The adapter gets 5 for level-type-three controllers and 1 otherwise, together with
            // the list that MenuProvider derived from the raw items.
            if (getController().isLevelTypeThree()) {
                mHomeMenuAdapter.setMenuData(targetList, 5);
            } else {
                mHomeMenuAdapter.setMenuData(targetList, 1);
            }
            refreshMenuExpandState();

            // Passes true so that the controller marks the menu as ready after its first item
            // draws.
            addViewDrawListener(mMenuRcView, true);
        } else {
            // A null or empty list shows the empty layout with a fixed message and hides the menu
            // block.
            mEmptyLayout.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.GONE);
            tvWelcome.setText("暂未配置菜单，请联系管理员");
            mMenuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The expand button shows only when the adapter holds more than 10 items. For example, 11
     * items show it and 10 hide it. It returns early while no adapter or data exists yet.
     */
    private void refreshMenuExpandState() {
        if (mHomeMenuAdapter == null || mHomeMenuAdapter.getData() == null) {
            return;
        }
        if (mHomeMenuAdapter.getData().size() > 10) {
            menuExpandBtn.setVisibility(View.VISIBLE);
            if (mHomeMenuAdapter.isExpanded()) {
                menuExpandBtn.setText("收起");
                Drawable drawable = getResources().getDrawable(R.drawable.arrow_top);
                // setCompoundDrawables uses the drawable's bounds as given, so they are set to the
                // intrinsic size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                menuExpandBtn.setCompoundDrawables(null,null,drawable,null);
            } else {
                menuExpandBtn.setText("更多");
                Drawable drawable = getResources().getDrawable(R.drawable.arrow_bottom);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                menuExpandBtn.setCompoundDrawables(null,null,drawable,null);
            }
        } else {
            menuExpandBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Tells the controller once a child of this list has been attached and drawn. menuOrPrac is
     * true for the menu grid and false for the practical grid. A list with no layout manager is
     * skipped, and no ready mark is sent for it.
     */
    private void addViewDrawListener(@NonNull final RecyclerView recyclerView, final boolean menuOrPrac) {
        if (recyclerView.getLayoutManager() == null) {
            return;
        }
        // 添加监听，当view绘制好时需要通知
        recyclerView.addOnChildAttachStateChangeListener(
                new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override
                    public void onChildViewAttachedToWindow(View view) {
                        if (view == null) {
                            return;
                        }
                        // Posting defers the draw hook until after the attach. The attach listener
                        // removes itself, so only the first attached child reports for each call.
                        // A later call adds a new listener and reports again.
                        view.post(() -> postDrawCallback(view, menuOrPrac));
                        recyclerView.removeOnChildAttachStateChangeListener(this);
                    }

                    private void postDrawCallback(View view, boolean menuOrPrac) {
                        try {
                            // The draw listener fires once and then removes itself after the
                            // current draw pass.
                            view.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
                                private boolean notified;

                                @Override
                                public void onDraw() {
                                    // The flag stops further reports from draws that run before
                                    // the posted removal takes effect.
                                    if (notified) {
                                        return;
                                    }
                                    notified = true;
                                    notifyDrawn(menuOrPrac);
                                    // Android does not allow removing an OnDrawListener from
                                    // inside onDraw, so the removal is posted to run after this
                                    // pass.
                                    view.post(() -> view.getViewTreeObserver().removeOnDrawListener(this));
                                }
                            });
                        } catch (Exception e) {
                        }
                    }

                    private void notifyDrawn(boolean menuOrPrac) {
                        getController().markDataReady(menuOrPrac);
                    }

                    @Override
                    public void onChildViewDetachedFromWindow(View view) {
                    }
                });
    }

    @Override
    public void onMainPracticalUpdate(HomePracticalModel practicalModel) {
        boolean isPerformanceMode = BizPrefUtils.isPerfMode();
        if(isPerformanceMode){
            BizPrefUtils.perfLog("不展示首页实操数据");
            return;
        }
        if (practicalModel == null) {
            mTodayDataLayout.setVisibility(View.GONE);
            mOperateDetailLayout.setVisibility(View.GONE);
        } else {
            if (mHomeViewManager != null) {
                mHomeViewManager.renderTodayData(mTodayDataLayout, practicalModel.getTodayData(), 1);
                mHomeViewManager.setupPracticalGrid(mOperateDetailLayout, mOperateDetailRcView,
                        practicalModel.getPendingData(), 1);
                controlSettingButtonState();
                addViewDrawListener(mOperateDetailRcView, false);
            }
        }
    }

    /**
     * Hides the preference button for dispatch stations. Otherwise it shows the button and
     * attaches a handler on every call that opens the preference settings page.
     */
    private void controlSettingButtonState() {
        if (getController().isDispatchStation()) {
            mPrefSettingBtn.setVisibility(View.GONE);
        } else {
            mPrefSettingBtn.setVisibility(View.VISIBLE);
            // pref prac setting button action
            RxViewUtil.setOnClickListener(view -> {
                WindvaneRouter.launchWebActivity(getActivity(), LinkUrlProvider.getPrefSettingsUrl());
            }, mPrefSettingBtn);
        }
    }

    @Override
    public void noSite(String message, boolean showEntrance) {
        mEmptyLayout.setVisibility(View.VISIBLE);
        ViewUtils.showHideView(mContentLayout, false);
        ViewUtils.showHideView(mTodayDataLayout, false);
        mTvSite.setText("暂无机构");
        if (!TextUtils.isEmpty(message)) {
            tvWelcome.setText(message);
        }
    }

    @Override
    public void showUpgradeTip() {
        mEmptyLayout.setVisibility(View.VISIBLE);
        ViewUtils.showHideView(mContentLayout, false);
        ViewUtils.showHideView(mTodayDataLayout, false);
        mTvSite.setText("暂无机构");
        // From now on, taps on the site name and location show the upgrade toast instead of site
        // selection.
        isNeedUpgrade = true;
        SpannableString spannable = new SpannableString("当前APP版本已停用，请【点击下载并安装】最新版本APP");
        final int color = getResources().getColor(R.color.app_action_color);
        // The span covers characters 12 to 20, which is the bracketed download phrase including
        // both brackets, and paints it in the action color.
        spannable.setSpan(new ForegroundColorSpan(color), 12, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvWelcome.setText(spannable);
        // The whole welcome text becomes clickable and starts the app update, not just the colored
        // part.
        tvWelcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开始下载
                UpdateDataSource.getInstance().startUpdate(false,false);
            }
        });
    }

    @Override
    public void noMenu(String message) {
        mEmptyLayout.setVisibility(View.VISIBLE);
        ViewUtils.showHideView(mContentLayout, false);
        ViewUtils.showHideView(mTodayDataLayout, false);
        if (!TextUtils.isEmpty(message)) {
            tvWelcome.setText(message);
        }
    }

    @Override
    public void refreshWithDelay(long delayMills) {
        XNLog.d(TAG, "---refreshWithDelay----");
        if (getController().onUserSwitched()) {
            return;
        }
        if (null != mSmartRefreshLayout) {
            mScrollView.scrollTo(0, 0);
            mSmartRefreshLayout.setEnableRefresh(true);
            mSmartRefreshLayout.autoRefresh((int) delayMills);
        }
    }

    @Override
    public void showTodoTaskDialog(MessageBody msgBody) {
        // The dialog appears only while MainActivity is on top of the activity stack. Only the
        // right button has an action: it opens the message URL through the view manager when the
        // manager exists.
        if (ActivityStack.getTopActivity() instanceof MainActivity) {
            String cancel = "稍后处理";
            String ok = "这就去办";
            CommonDialogHelper.showXNMiddleAlertDialog(getActivity(),
                    "待办提醒", "您有一条待办任务，请及时处理！",
                    cancel, ok,
                    0, 0, true, false, new XNSelectAlertDialog.SelectListener() {
                        @Override
                        public void onRightSelect() {
                            if (mHomeViewManager == null) {
                                return;
                            }
                            mHomeViewManager.openWebPage(msgBody.getUrl());
                        }
                    });
        }
    }

    @Override
    public void onStationChanged() {
        String nodeName = XNUser.getInstance().getNodeName();
        if (!TextUtils.isEmpty(nodeName) && mTvSite != null) {
            mTvSite.setText(nodeName);
        }
        refreshEntrance();
        updateScoreVisible();
    }

    private void refreshEntrance() {
        // For a fulfil site code, search and scan are hidden and the content moves down 30 dp.
        // Otherwise both show unless performance mode is on. The translation is reset to 0 in that
        // case, so switching back undoes the shift.
        if (XNUser.getInstance().isFulfilSiteCode()) {
            ViewUtils.showHideView(mSearchLayout, false);
            ViewUtils.showHideView(scanBtn, false);
            if (mContentLayout != null) mContentLayout.setTranslationY(XNSizeUtil.dp2Pixel(30.0f));
        } else {
            final boolean showEntrance = !BizPrefUtils.isPerfMode();
            ViewUtils.showHideView(mSearchLayout, showEntrance);
            ViewUtils.showHideView(scanBtn, showEntrance);
            if (mContentLayout != null) mContentLayout.setTranslationY(0.0f);
        }
    }

    @Override
    public void bindStationNumber(StationNumberModel data) {
        if (data == null) {
            mTvNumber.setVisibility(View.GONE);
            return;
        }
        String starValue = data.getStarValue();
        final int starType = data.getType();
        if (starType == 0 || TextUtils.isEmpty(starValue)) {
            mTvNumber.setVisibility(View.GONE);
        } else {
            mTvNumber.setVisibility(View.VISIBLE);
            mTvNumber.setText(starValue);
            Drawable nextDrawable = getResources().getDrawable(R.drawable.icon_home_star_next);
            nextDrawable.setBounds(0, 0, nextDrawable.getIntrinsicWidth(), nextDrawable.getIntrinsicHeight());
            if (starType == 1) {
                mTvNumber.setCompoundDrawables(null, null, nextDrawable, null);
            } else if (starType == 2) {
                Drawable zeroDrawable = getResources().getDrawable(R.drawable.icon_home_exponent_zero_star);
                zeroDrawable.setBounds(0, 0, zeroDrawable.getIntrinsicWidth(), zeroDrawable.getIntrinsicHeight());
                mTvNumber.setCompoundDrawables(zeroDrawable, null, nextDrawable, null);
            } else if (starType == 3) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_home_exponent_star);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                mTvNumber.setCompoundDrawables(drawable, null, nextDrawable, null);
            }
        }
    }

    @Override
    public void simplyRefreshTopTips(String tips, boolean isSwitchSite) {
        final int visibility;
        // When switching site with non-empty tips, both copies show the text and the method
        // returns before the click handler below is attached.
        if (isSwitchSite && !TextUtils.isEmpty(tips)) {
            visibility = View.VISIBLE;
            mHomeTopTips.setVisibility(visibility);
            mHomeTopTipsSticky.setVisibility(visibility);
            mHomeTopTips.setText(tips);
            mHomeTopTipsSticky.setText(tips);
            return;
        } else {
            // Outside a site switch, the tips hide when they are empty or when A25 is on.
            final boolean noTips = TextUtils.isEmpty(tips) || BizPrefUtils.isA25();
            visibility = noTips ? View.GONE : View.VISIBLE;
            if (visibility == View.GONE) {
                mHomeTopTips.setVisibility(visibility);
                mHomeTopTipsSticky.setVisibility(visibility);
            } else {
                mHomeTopTips.setVisibility(visibility);
                mHomeTopTipsSticky.setVisibility(visibility);
                mHomeTopTips.setText(tips);
                mHomeTopTipsSticky.setText(tips);
            }
        }
        // Attached whether the tips end up visible or not. A tap does nothing once the station is
        // ready; otherwise it turns the station picker on.
        RxViewUtil.setOnClickListener(view -> {
            if (getController().isStationReady()) {
                return;
            }
            getController().setStationPickerEnabled(true);
        }, mHomeTopTips, mHomeTopTipsSticky);
    }

    @Override
    public void displayHomeTopSiteOwner(boolean show) {
        ViewUtils.showHideView(mTvSiteOwner, show);
        if (show) {
            // Adds a full-width bar in front of the user name, so it reads next to the site name.
            mTvSiteOwner.setText(String.format(("｜%s"), XNUser.getInstance().getUserName()));
        }
    }

    @Override
    public void showMessage(List<MessageModel.ListDTO> messages) {
        if (messages == null || messages.size() < 1) {
            mViewMessage.setVisibility(View.GONE);
        } else {
            mViewMessage.setVisibility(View.VISIBLE);
            if (messages.size() > 3) {
                List<MessageModel.ListDTO> topMsgList = new ArrayList<>();
                topMsgList.add(messages.get(0));
                topMsgList.add(messages.get(1));
                topMsgList.add(messages.get(2));
                mScrollMessage.addMessage(topMsgList);
            } else {
                mScrollMessage.addMessage(messages);
            }
            mScrollMessage.startFlipping();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isHomePaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isHomePaused && getController().isCollectionPoint() && !isBackFromSiteList) {
            mTodayDataLayout.postDelayed(() -> reloadPracticalData(), 300);
        }
        updateScoreVisible();
        if (isHomePaused) {
            getController().refreshStationIfChanged();
        }
        mHomeViewManager.loadHiddenItems();
        isBackFromSiteList = false;
        isHomePaused = false;
    }

    /**
     * The score button shows only when its remote switch is on, performance mode is off and the
     * site code is not a fulfil one.
     */
    private void updateScoreVisible() {
        final boolean siteScoreShow = OrangeConfigHelper.getStationScoreConfigModel().isStationScoreSwitch();
        if (!BizPrefUtils.isPerfMode()
                && !XNUser.getInstance().isFulfilSiteCode()) {
            ViewUtils.showHideView(mHomeStationScoreBtn, siteScoreShow);
        } else {
            ViewUtils.showHideView(mHomeStationScoreBtn, false);
        }
    }

    private void reloadPracticalData() {
        // Skipped while the empty layout is on screen. Collection points reload practical data for
        // their union code, dispatch stations reload the center scan navigation, and other types
        // do nothing.
        if (!mEmptyLayout.isShown()) {
            if (getController().isCollectionPoint()) {
                getController().loadPractical(getController().getUnionCode3());
            } else if (getController().isDispatchStation()) {
                getController().loadCenterScanNav();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4097) {
            isBackFromSiteList = true;
            if (data == null) {
                return;
            }
            final StationInfoModel siteInfo = data.getParcelableExtra("main_station_select_item_model");
            if (siteInfo == null) {
                return;
            }
            realChangeStation(siteInfo);
        } else if (requestCode == 9 || requestCode == 4098) {
            if (data != null) {
                final String unionCode = data.getStringExtra("unionCode");
                final StationInfoModel entity = getController().findStationByCode(unionCode);
                if (entity != null) {
                    realChangeStation(entity);
                }
            }

        }
    }

    private void realChangeStation(final StationInfoModel siteInfo) {
        // The real-name pickup check runs for the new node before any switch path.
        XNGlobalBizConfigManager.getInstance().checkRealNamePickupBlack(siteInfo.getNodeCode());
        // Type 15 stations switch at once. For other types, the new home type saves the station
        // and moves the host to tab 2 if it is still alive. That cast assumes the host is
        // MainActivity. The old home closes the station selection first and then switches.
        if (siteInfo.getType() == 15) {
            if(getController() != null){
                getController().switchStation(siteInfo);
            }
        } else {
            if (HomeTypeChangeManager.getInstance().isNewHomeType()) {
                XNUser.getInstance().saveStationInfo(siteInfo, true);
                Activity activity = getHostActivity();
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                ((MainActivity)activity).switchTab(2);
            } else {
                if(getController() != null){
                    getController().dismissStationSelection();
                    getController().switchStation(siteInfo);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops home ad updates, ends any running refresh and removes the refresh listener, so a
        // pending refresh cannot reach the controller after the view is gone.
        super.onDestroyView();
        IAdsService adsService = ServiceFactory.getService(IAdsService.class);
        if (adsService != null) {
            adsService.removeHomeUpdates();
        }
        if (null != mSmartRefreshLayout) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.setOnRefreshListener(null);
        }
    }

    @Override
    public void requestAnnouncement() {

    }

    @Override
    public void setAIGuideVisible(boolean isVisible) {

    }

    @Override
    public void showCustomerCount(int logId, int type) {

    }
}
