/*
 * Drives the home screen. It binds the layout's views, wires their click, scroll and refresh
 * listeners, and renders what HomeController pushes back through the IHomeView callbacks: menus,
 * practical data, customer counts, messages, top tips, station number, and the empty and upgrade
 * states. initView runs setup in a fixed order: it reads the current tab type, installs listeners,
 * asks the controller to init, load and bind, and finally adjusts the search and scan entrances.
 * The field homeTabType is shared state that tab switches change and many render methods branch
 * on, so a callback's output depends on the tab current when it arrives. Lifecycle hooks
 * (onResume, onHiddenChanged, onActivityResult) feed station changes and refresh requests back
 * into the controller.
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
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.umbra.activity.ActivityStack;
import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taobao.update.datasource.UpdateDataSource;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.data.model.AppMenuItemModel;
import com.jaldedor.android.app.data.model.HomePracticalModel;
import com.jaldedor.android.app.data.model.MailAssessmentDataModel;
import com.jaldedor.android.app.data.model.MessageModel;
import com.jaldedor.android.app.data.model.StationNumberModel;
import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.app.ui.controller.HomeController;
import com.jaldedor.android.app.ui.controller.view.IHomeView;
import com.jaldedor.android.app.ui.home.adapter.HomeMenuAdapter;
import com.jaldedor.android.app.ui.home.provider.MenuModel;
import com.jaldedor.android.app.ui.home.provider.MenuProvider;
import com.jaldedor.android.app.util.HomeManagerUtil;
import com.jaldedor.android.app.util.HomeStationManager;
import com.jaldedor.android.app.util.LinkUrlProvider;
import com.jaldedor.android.app.util.RouterUtils;
import com.jaldedor.android.app.widget.HomeCustomerFloatLayout;
import com.jaldedor.android.app.widget.MailAssessmentIndicatorLayout;
import com.jaldedor.android.app.widget.MailCheckStateLayout;
import com.jaldedor.android.app.widget.VerticalMessageScrollView;
import com.jaldedor.android.app.widget.hometab.HomeTabCard;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.pop.Pop;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.ai.GetAIUrlRequest;
import com.jaldedor.android.common.ai.GetAIUrlResponse;
import com.jaldedor.android.common.data.mtop.MtopListener;
import com.jaldedor.android.common.data.mtop.XnMtopImpl;
import com.jaldedor.android.common.manager.HomeTypeChangeManager;
import com.jaldedor.android.common.manager.XNGlobalBizConfigManager;
import com.jaldedor.android.common.message.MessageBody;
import com.jaldedor.android.common.monitor.page.PagePerformance;
import com.jaldedor.android.common.monitor.page.PagePerformanceConstantKt;
import com.jaldedor.android.common.monitor.ut.XNUserTracker;
import com.jaldedor.android.common.net.model.StationInfoModel;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.service.IAdsService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.station.StationType;
import com.jaldedor.android.common.tlog.ViewClickCounter;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.MeasureUtils;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.AbstractRefreshFragment;
import com.jaldedor.android.common.widget.BgArcAgentView;
import com.jaldedor.android.common.widget.BgArcGradientView;
import com.jaldedor.android.common.widget.announcement.AnnouncementComponent;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.common.widget.helper.CommonDialogHelper;
import com.jaldedor.android.router.AppRouter;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.WindvaneRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The annotation binds HomeController as the controller that getController() returns. showEmpty,
 * noSite, noMenu and showUpgradeTip share the same empty layout and text views, so whichever runs
 * last decides what is shown.
 */
@CreateController(HomeController.class)
public class NewHomeFragment extends AbstractRefreshFragment<IHomeView, HomeController> implements IHomeView {

    public static final String TAG = "NewHomeFragment";

    private SmartRefreshLayout mSmartRefreshLayout;
    private RelativeLayout mSearchLayout;
    private ConstraintLayout mSearchLayoutSticky;
    private NestedScrollView mScrollView;
    private BgArcGradientView mArcGradientView;
    /**
     * Top tips in the scroll content and their copy in the sticky header. simplyRefreshTopTips
     * gives both the same text and visibility, and onScrollChanged then toggles only the sticky
     * one.
     */
    private TextView mHomeTopTips, mHomeTopTipsSticky;
    private View scanBtn;
    private ImageButton mStickyScanBtn;
    private TextView mTvSite, mTvSiteOwner;
    private ImageView mIvLocation;
    private ConstraintLayout mStickyLayout;
    private LinearLayout mMenuLayout;
    private TextView mLeftPraticeTv, mRightPraticeTv, mLeftPraticeInfoTv;
    private ImageView mLeftPraticeIv, mRightPraticeIv;
    private View mJfView, mNumberView;
    private TextView mNumberTv;
    private TextView mMenuSortTipsTv;
    private TextView mMenuSortTv;
    private ImageView mJfIv, mNumberIv;
    /**
     * mEmptyLayout and mContentLayout are switched against each other. The empty-state methods
     * show the first and hide the second, and onMainMenuUpdate with a non-empty list does the
     * opposite.
     */
    private ViewGroup mEmptyLayout, mContentLayout;
    private ImageView mEmptyIv;
    private TextView mEmptyTv1, mEmptyTv3;
    private View mEmptyTv2;
    private TextView mRefreshTimeTv;
    private TextView mHomeDataSet;
    private LinearLayout mOperateDetailLayout;
    private LinearLayout mTodayDataLayout;
    private RecyclerView mMenuRcView;
    private RecyclerView mOperateDetailRcView;
    private TextView menuExpandBtn;
    private ViewGroup menuSortContainer;
    /**
     * Created on the first non-empty menu update and reused afterwards. Until then it is null,
     * which refreshMenuExpandState guards against.
     */
    private HomeMenuAdapter mHomeMenuAdapter;
    private View viewLine, mPraticalSpecialLayout;
    /**
     * Practical buttons. handleDelivery and handleCollect relabel them and store the matched
     * MenuModel in the view tag, and the click listener in addListener reads it back.
     */
    private View mRightPraticRl, mLeftPraticeRl;
    private HomeTabCard mHomeTabCardView;

    /**
     * 顶部消息
     */
    private View mViewMessage;
    private VerticalMessageScrollView mScrollMessage;

    private MailAssessmentIndicatorLayout mMailAssessmentIndicatorLayout;

    /**
     * Shown only on tab 34 when the practical model carries process info; see
     * onMainPracticalUpdate.
     */
    private MailCheckStateLayout mMailCheckStateLayout;
    private RelativeLayout mMailDataAndStateContainer;
    /**
     * Read once in initView. When true, the menu grid keeps 4 columns even with more than 4 items.
     */
    private boolean isXN25;

    /**
     * 公告
     */
    private AnnouncementComponent mAnnouncementComponent;

    /**
     * 当前首页tab类型
     */
    private int homeTabType;
    /**
     * Entry that requests a customer-service page on tap. It is hidden in initView and shown only
     * through setAIGuideVisible.
     */
    private HomeCustomerFloatLayout mCustomerFloatLayout;

    public static NewHomeFragment newInstance() {
        return new NewHomeFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.app_fragment_home_new;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Greying is applied to the root layout once, when the view is built, so a config change
        // takes effect only on the next initView.
        ConstraintLayout homeRootLayout = mRootView.findViewById(R.id.cl_home_root_layout);
        if (OrangeConfigHelper.isAppSpecialGreyEnable()) {
            // 开关打开时首页置灰
            SystemUtil.setAppViewSpecialGrey(homeRootLayout);
        }

        mSmartRefreshLayout = mRootView.findViewById(R.id.swipeRefreshLayout);
        mArcGradientView = mRootView.findViewById(R.id.home_bg_gradient_view);
        mArcGradientView.bindRefreshLayout(mSmartRefreshLayout);
        BgArcAgentView agentView = mRootView.findViewById(R.id.arc_proxy_view);
        mArcGradientView.setBurdenView(agentView);

        mHomeTopTips = mRootView.findViewById(R.id.top_tv_tips);
        mHomeTopTipsSticky = mRootView.findViewById(R.id.top_hint_tv_tips);
        mJfView = mRootView.findViewById(R.id.rl_jifen);
        mJfIv = mRootView.findViewById(R.id.iv_home_top_jifen);
        scanBtn = mRootView.findViewById(R.id.rl_qrcode);
        mNumberView = mRootView.findViewById(R.id.rl_number);
        mNumberIv = mRootView.findViewById(R.id.iv_home_top_number);
        mNumberTv = mRootView.findViewById(R.id.tv_home_top_number);
        mLeftPraticeIv = mRootView.findViewById(R.id.iv_pratice_left);
        mLeftPraticeTv = mRootView.findViewById(R.id.tv_pratice_left);
        mLeftPraticeInfoTv = mRootView.findViewById(R.id.tv_pratice_left_info);
        mRightPraticeIv = mRootView.findViewById(R.id.iv_pratice_right);
        mRightPraticeTv = mRootView.findViewById(R.id.tv_pratice_right);
        mLeftPraticeRl = mRootView.findViewById(R.id.rl_pratice_left);
        mRightPraticRl = mRootView.findViewById(R.id.rl_pratice_right);

        mContentLayout = mRootView.findViewById(R.id.content_layout);
        // Content stays hidden until onMainMenuUpdate receives a non-empty menu list, so an empty
        // or failed load never shows stale content views.
        mContentLayout.setVisibility(View.GONE);

        mStickyLayout = mRootView.findViewById(R.id.home_sticky_layout);
        mSearchLayout = mRootView.findViewById(R.id.search_layout);
        // The sticky search bar is taken by position, as the fourth child of the sticky layout,
        // not by id. Reordering those children in the layout breaks this cast.
        mSearchLayoutSticky = ((ConstraintLayout) mStickyLayout.getChildAt(3));
        mStickyScanBtn = mStickyLayout.findViewById(R.id.iv_scan_code);

        mIvLocation = mRootView.findViewById(R.id.iv_locate);
        mTvSite = mRootView.findViewById(R.id.tv_site);
        mTvSiteOwner = mRootView.findViewById(R.id.tv_site_owner);
        // Shows the cached station name right away. When it is empty, the layout's default text
        // stays until onStationChanged or noSite sets one.
        String stationName = XNUser.getInstance().getNodeName();
        if (!TextUtils.isEmpty(stationName))
            mTvSite.setText(stationName);

        mViewMessage = mRootView.findViewById(R.id.message_container);
        mScrollMessage = mRootView.findViewById(R.id.message_view);

        mAnnouncementComponent = mRootView.findViewById(R.id.v_announcement);

        mTodayDataLayout = mRootView.findViewById(R.id.ll_today_data_layout);
        mOperateDetailLayout = mRootView.findViewById(R.id.ll_operate_action_layout);
        mOperateDetailRcView = mRootView.findViewById(R.id.rc_action_data_view);
        mOperateDetailRcView.setNestedScrollingEnabled(false);
        mMenuLayout = mRootView.findViewById(R.id.ll_actual_layout);
        mPraticalSpecialLayout = mRootView.findViewById(R.id.ll_pratice_special);
        viewLine = mRootView.findViewById(R.id.line_view);
        mMenuRcView = mRootView.findViewById(R.id.rc_actual);
        menuExpandBtn = mRootView.findViewById(R.id.menu_expand_btn);

        menuSortContainer = mRootView.findViewById(R.id.menu_sort_container);
        mMenuSortTv = mRootView.findViewById(R.id.menu_sort);
        mMenuSortTipsTv = mRootView.findViewById(R.id.menu_sort_tips);

        mEmptyLayout = mRootView.findViewById(R.id.empty_layout);
        mEmptyIv = mRootView.findViewById(R.id.iv_no_data);

        mEmptyTv1 = mRootView.findViewById(R.id.tv_welcome1);
        mEmptyTv2 = mRootView.findViewById(R.id.tv_welcome2);
        mEmptyTv3 = mRootView.findViewById(R.id.tv_welcome3);

        mScrollView = mRootView.findViewById(R.id.home_scroll_view);

        mHomeTabCardView = mRootView.findViewById(R.id.rl_top_tab_card);

        mMailAssessmentIndicatorLayout = mRootView.findViewById(R.id.home_assessment_indicator_layout);
        mMailDataAndStateContainer = mRootView.findViewById(R.id.mail_data_and_state_container);
        mMailCheckStateLayout = mRootView.findViewById(R.id.home_post_package_state_layout);
        TextView messageMoreTv = mRootView.findViewById(R.id.tv_message_more);
        // The more link opens the message center page and counts the click in both trackers.
        RxViewUtil.setOnClickListener(v -> {
            WindvaneRouter.launchWebActivity(getActivity(), Constants.getMessageCenterUrl());
            HomeViewClickCounter.newHomeClick("消息更多");
            PagePerformance.countMainViewClick("消息更多");
        }, messageMoreTv);

        mCustomerFloatLayout = mRootView.findViewById(R.id.btn_ai);
        mCustomerFloatLayout.setVisibility(View.GONE);
        // Each tap requests the page to open. A useUrl of "1" opens url; otherwise a non-empty
        // oldUrl opens; otherwise the controller's help URL opens. A response without nested data
        // opens nothing and counts nothing. Any error counts the click and opens the help URL.
        mCustomerFloatLayout.setOnClickListener(v -> {
            if( mCustomerFloatLayout != null ) {
                GetAIUrlRequest aiUrlRequest = new GetAIUrlRequest();
                aiUrlRequest.setBizName("ASSISTANT_SERVICE");
                aiUrlRequest.setScenario("BROOK_BIRD");
                aiUrlRequest.setSource("xnIndexSendPackageCustomerService");
                aiUrlRequest.setEntranceType("HOME_PAGE_MAIL");
                XnMtopImpl.requestMtop(0, aiUrlRequest, new MtopListener<GetAIUrlResponse>() {
                    @Override
                    public void handleResult(GetAIUrlResponse result) {
                        if( result != null && result.getData() != null && result.getData().getData() != null) {
                            Log.d("XnMtopImplAAA", JSON.toJSONString(result.getData().getData()));
                            // 分情况跳转
                            if( "1".equals(result.getData().getData().useUrl) ) {
                                WindvaneRouter.launchWebActivity(getContext(), result.getData().getData().url);
                            } else {
                                if( !TextUtils.isEmpty(result.getData().getData().oldUrl) ) {
                                    WindvaneRouter.launchWebActivity(getContext(), result.getData().getData().oldUrl);
                                } else {
                                    WindvaneRouter.launchWebActivity(getContext(), HomeController.getHelpUrl());
                                }
                            }
                            // 埋点
                            ViewClickCounter.click("首页","人工客服");
                            ViewClickCounter.click("溪鸟首页", "首页菜单-" + HomeTypeChangeManager.getInstance().getNewTabTitle() + "-人工客服");
                        }
                    }

                    @Override
                    public void handleError(AsynEventException exception) {
                        if( exception != null ) {
                            Log.d("XnMtopImplAAA", String.valueOf(exception.getMessage()));
                        } else {
                            Log.d("XnMtopImplAAA", "onError");
                        }

                        ViewClickCounter.click("首页","人工客服");
                        ViewClickCounter.click("溪鸟首页", "首页菜单-" + HomeTypeChangeManager.getInstance().getNewTabTitle() + "-人工客服");
                        // 兜底
                        WindvaneRouter.launchWebActivity(getContext(), HomeController.getHelpUrl());
                    }
                });
            }
        });


        // The tab type must be read before addListener, whose visibility checks and click handlers
        // compare against it.
        homeTabType = HomeTypeChangeManager.getInstance().getNewHomeTabType();
        // addListener also looks up mHomeDataSet and mRefreshTimeTv, so controlSortViewVisibility
        // and onMainPracticalUpdate rely on it having run first.
        addListener();
        adjustStatusBar();
        refreshDataLayout();

        isXN25 = BizPrefUtils.isA25();
        // Perf mode hides search, today data and scan for the life of this view. Later
        // refreshEntrance calls keep search and scan hidden while perf mode is on.
        if (BizPrefUtils.isPerfMode()) {
            // 隐藏搜索、今日数据、扫码
            mSearchLayout.setVisibility(View.GONE);
            mTodayDataLayout.setVisibility(View.GONE);
            scanBtn.setVisibility(View.GONE);

            BizPrefUtils.perfLog("隐藏搜索、扫码、消息，禁止内容滚动");
        }

        // Built before the controller starts loading. onMainPracticalUpdate skips its grid
        // rendering while this is null, and onResume calls it without a check.
        mHomeViewManager = new HomeViewManager(getActivity());

        mHomeTabCardView.updateSelectStatus(homeTabType);

        // Controller calls run in this order: init, select the stored tab, load data, then bind
        // the activity.
        getController().onHomeInit();

        getController().initHomeTab(homeTabType);
        getController().loadHomeData();
        getController().bindActivity(getActivity());

        // Runs after the perf-mode block, so the fulfil-site check can still hide search and scan
        // or shift the content.
        refreshEntrance();
    }

    @Override
    public void refreshDataLayout() {
        // INVISIBLE rather than GONE keeps the block's space in the layout until practical data
        // decides its visibility.
        if (null != mOperateDetailLayout) mOperateDetailLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void controlSortViewVisibility() {
        // Tab 34 never shows the sort entries. Otherwise the two menu sort views follow the menu
        // config flag and mHomeDataSet follows the data config flag. These are the same checks
        // addListener applies at setup, rerun after a tab switch.
        if (OrangeConfigHelper.getXnBizConfig().isShowHomeMenuSortEntrance() && homeTabType != 34) {
            mMenuSortTipsTv.setVisibility(View.VISIBLE);
            mMenuSortTv.setVisibility(View.VISIBLE);
        } else {
            mMenuSortTipsTv.setVisibility(View.GONE);
            mMenuSortTv.setVisibility(View.GONE);
        }

        mHomeDataSet.setVisibility(OrangeConfigHelper.getXnBizConfig().isShowHomeDataSortEntrance() && homeTabType != 34 ? View.VISIBLE : View.GONE);
    }

    /**
     * 适配状态栏
     */
    private void adjustStatusBar() {
        // Only when the status bar is immersive, the refresh layout and the sticky anchor are
        // pushed down by its height, so neither sits under the status bar.
        if (XNStatusBarUtils.couldImmerseStatusBar()) {
            statusBarHeight = XNStatusBarUtils.getStatusBarHeight(getActivity());

            ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) mSmartRefreshLayout.getLayoutParams();
            param.setMargins(0, statusBarHeight, 0, 0);
            mSmartRefreshLayout.setLayoutParams(param);

            Space sticky_pos = mRootView.findViewById(R.id.home_sticky_pos);
            ConstraintLayout.LayoutParams mainParam = (ConstraintLayout.LayoutParams) sticky_pos.getLayoutParams();
            mainParam.setMargins(0, statusBarHeight, 0, 0);
            sticky_pos.setLayoutParams(mainParam);

            // The arc is drawn at least status bar plus 76 dp tall. For example, with a 72 px
            // status bar and 76 dp fitting to 228 px, the minimum is 300 px.
            int minHeight = statusBarHeight + XNSizeUtil.getFitPxFromDp(76);
            mArcGradientView.setMinDrawHeight(minHeight);
        }

        // Called in both branches, so the arc height is recomputed even without immersion.
        mArcGradientView.setNewHeight();
    }

    private void addListener() {
        mScrollMessage.setOnMessageItemClickListener(new VerticalMessageScrollView.onMessageItemClickListener() {
            @Override
            public void onMessageItemClick(MessageModel.ListDTO model) {
                // Opens the message link, then asks the controller to mark it read, passing the
                // log id as a string together with the message type.
                RouterDispatcher.launchWithAllRedirectUrl(getHostActivity(), model.getLinkUrl());
                getController().markMessageRead("" + model.getLogId(), model.getType());

                HomeViewClickCounter.newHomeClick("消息单条点击");
                HomeViewClickCounter.click("通知公告");
            }
        });

        /**
         * 首页顶部站点
         */
        RxViewUtil.setOnClickListener(v -> {
            // isNeedUpgrade is set only by showUpgradeTip and never cleared, so from then on site
            // selection shows a toast instead.
            if (isNeedUpgrade) {
                XNToast.show("请先升级APP版本");
                return;
            }

            // Opens the site picker with request code 1 and the controller's current union code.
            AppRouter.launchSiteSelectActivity(getActivity(), 1, getController().getUnionCode3());
        }, mTvSite, mIvLocation);

        mRefreshTimeTv = mRootView.findViewById(R.id.home_data_pref_btn);
        mHomeDataSet = mRootView.findViewById(R.id.home_data_pref_set);
        // mHomeDataSet is looked up here rather than in initView, so nothing may use it before
        // addListener runs.
        mHomeDataSet.setVisibility(OrangeConfigHelper.getXnBizConfig().isShowHomeDataSortEntrance() && homeTabType != 34 ? View.VISIBLE : View.GONE);

        mMenuSortTv.setVisibility(OrangeConfigHelper.getXnBizConfig().isShowHomeMenuSortEntrance() && homeTabType != 34 ? View.VISIBLE : View.GONE);
        mMenuSortTipsTv.setVisibility(OrangeConfigHelper.getXnBizConfig().isShowHomeMenuSortEntrance() && homeTabType != 34 ? View.VISIBLE : View.GONE);
        // Tapping any of the three number views opens the index URL from HomeStationManager.
        RxViewUtil.setOnClickListener(v -> {
            String url = HomeStationManager.getExponentialUrl();
            RouterDispatcher.launchWithAllRedirectUrl(getActivity(), url);
            HomeViewClickCounter.click("指数");
            HomeViewClickCounter.click("星级");
        }, mNumberTv, mNumberView, mNumberIv);

        RxViewUtil.setOnClickListener(v -> {
            // The data sort page opens for result code 4100 and the menu sort page for 4099.
            // onActivityResult acts on 4099 by refetching the menu. When getSortTabType returns
            // null, nothing opens, but the click is still counted.
            String tabType = getSortTabType();
            if (!TextUtils.isEmpty(tabType)) {
                String to = LinkUrlProvider.getHomeDataSortUrl(tabType);
                WindvaneRouter.launchWebActivityForResult(getActivity(), to, 4100);
            }
            PagePerformance.countMainViewClick(getViewPrefix() + "待处理-修改排序");
        }, mHomeDataSet);

        RxViewUtil.setOnClickListener(v -> {
            String tabType = getSortTabType();
            if (!TextUtils.isEmpty(tabType)) {
                String to = LinkUrlProvider.getHomeMenuSortUrl(tabType);
                WindvaneRouter.launchWebActivityForResult(getActivity(), to, 4099);
            }
            PagePerformance.countMainViewClick(getViewPrefix() + "九宫格-修改排序");
        }, mMenuSortTv);

        // Selecting the tab already shown does nothing. A new tab is stored both in the field and
        // in HomeTypeChangeManager, which initView reads from. The controller then switches type
        // and reloads the banner before the sort entries are re-evaluated.
        mHomeTabCardView.setIHomeTabCardItemSelected(new HomeTabCard.IHomeTabCardItemSelected() {
            @Override
            public void onTabSelected(int which) {
                if (isNeedUpgrade) {
                    XNToast.show("请先升级APP版本");
                    return;
                }

                if (homeTabType != which) {
                    homeTabType = which;
                    mHomeTabCardView.updateSelectStatus(which);

                    HomeTypeChangeManager.getInstance().setNewHomeTabType(homeTabType);
                    getController().switchHomeType(homeTabType);
                    getController().loadAdBanner(true);

                    // Tracking label: tabs 3 and 4 have their own labels, and every other tab
                    // value gets the third one.
                    HomeViewClickCounter.newHomeClick(homeTabType == 3 ? "派件签收面板" : (homeTabType == 4 ? "出入库面板" : "寄件面板"));
                    HomeViewClickCounter.click(HomeTypeChangeManager.getInstance().getNewTabTitle());

                    controlSortViewVisibility();
                }
            }
        });
        RxViewUtil.setOnClickListener(v -> {
            XNUserTracker.sendNodeClickPoint("ScanCode_click", null);
            // Scan opens with request code 9, which onActivityResult handles together with 4098 by
            // reading a unionCode extra.
            OperateRouter.launchHomeScanActivity(getActivity(), 0, false, 9);

            HomeViewClickCounter.click("扫描");
            HomeViewClickCounter.click("首页扫一扫");
        }, scanBtn, mStickyScanBtn);

        RxViewUtil.setOnClickListener(v -> {
            // findViewById returns null when the tapped bar has no child with this id, and the pop
            // effect is skipped then; navigation and counting run either way.
            View locateIcon = v.findViewById(R.id.search_icon);
            if (null != locateIcon) {
                Pop.showQuietly(locateIcon);
            }
            XNUserTracker.sendNodeClickPoint("Search_click", null);
            OperateRouter.launchSearchActivity(getActivity(), 0, null);

            HomeViewClickCounter.click("搜索");
            HomeViewClickCounter.click("首页搜索");
        }, mSearchLayout, mSearchLayoutSticky);

        // The button only becomes visible through refreshMenuExpandState, which requires an
        // adapter holding more than 10 items.
        menuExpandBtn.setOnClickListener(v -> {
            mHomeMenuAdapter.toggleExpanded();
            refreshMenuExpandState();
        });

        RxViewUtil.setOnClickListener(v -> {
            // The tag is the MenuModel stored by handleDelivery or handleCollect. Without a tag
            // the tap jumps nowhere but is still counted. The counted label depends on the side
            // and on whether the tab is 4.
            if (v.getTag() != null) RouterUtils.jump((MenuModel) v.getTag(), getContext());

            if (v.getId() == R.id.rl_pratice_left) {
                // 点击左按钮
                if (homeTabType == 4) {
                    HomeViewClickCounter.newHomeClick("入库按钮");
                    PagePerformance.countMainViewClick(getViewPrefix() + "入库");
                } else {
                    HomeViewClickCounter.newHomeClick("派件按钮");
                    PagePerformance.countMainViewClick(getViewPrefix() + "派件");
                }
            } else {
                if (homeTabType == 4) {
                    HomeViewClickCounter.newHomeClick("出库按钮");
                    PagePerformance.countMainViewClick(getViewPrefix() + "出库");
                } else {
                    HomeViewClickCounter.newHomeClick("签收按钮");
                    PagePerformance.countMainViewClick(getViewPrefix() + "签收");
                }
            }
        }, mLeftPraticeRl, mRightPraticRl);

        RxViewUtil.setOnClickListener(v -> {
            // The score URL is read from the config at tap time, not at setup.
            String jfUrl = OrangeConfigHelper.getStationScoreConfigModel().getHomeStationScoreUrl();
            RouterDispatcher.launchWithAllRedirectUrl(getActivity(), jfUrl);

            HomeViewClickCounter.click("积分");
        }, mJfIv, mJfView);

        mSmartRefreshLayout.setEnableLoadMore(false);
        // Reloads the banner, mail info and menu. The delayed banner load runs only while the top
        // tips are visible. finishRefresh(700) closes the header after 700 ms without waiting for
        // any of these loads.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getController().loadAdBanner(true);
            getController().loadMailInfo();
            getController().fetchHomeMenu(true);

            if (mHomeTopTips.getVisibility() == View.VISIBLE) {
                getController().loadAdBannerDelayed(false);
            }

            mSmartRefreshLayout.finishRefresh(700);
        });

        // Every scroll step drives both the arc background and the sticky header logic in
        // onScrollChanged.
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                onScrollChanged(scrollY);
            }
        });
    }

    // 三级站点固定按派件排序，其余按当前tab类型取排序类型
    private String getSortTabType() {
        if (StationType.TYPE_3.getCode().equals(XNUser.getInstance().getStationLevel())) {
            return "delivery";
        }
        String tabType = null;
        switch (homeTabType) {
            case 3: {
                tabType = "delivery";
                break;
            }
            case 4: {
                tabType = "collection";
                break;
            }
        }
        // Any tab other than 3 or 4, for example 34, yields null, which the sort click handlers
        // treat as nothing to open.
        if (TextUtils.isEmpty(tabType)) {
            XNLog.i(TAG, "菜单排序-点了预期之外的tabType");
            return null;
        } else {
            return tabType;
        }
    }

    /**
     * Decides the sticky header from how far the tips and search bar have scrolled. The threshold
     * starts at 8 dp and grows by the tips' height when they are visible. The sticky search shows
     * once the search bar's top, measured against the refresh layout and minus scrollY, drops
     * below the threshold. Example: with 8 dp as 24 px, 60 px tips and a search top of 300, the
     * threshold is 84, so the sticky bar shows for scrollY above 216.
     */
    private void onScrollChanged(int scrollY) {
        mArcGradientView.onScrollChanged(scrollY);

        int cmpScrollY = XNSizeUtil.getFitPxFromDp(8);

        int tmpTipsVisible = View.GONE;
        // The sticky tips copy shows once top - scrollY is 0 or less, that is, when the tips' top
        // has reached the top edge.
        if (mHomeTopTips.getVisibility() == View.VISIBLE) {
            int top = MeasureUtils.measureTop(mHomeTopTips, mSmartRefreshLayout);
            int cmpY = top - scrollY;
            if (cmpY < 1) {
                mHomeTopTipsSticky.setVisibility(View.VISIBLE);
                tmpTipsVisible = View.VISIBLE;
            } else {
                mHomeTopTipsSticky.setVisibility(View.GONE);
            }
            cmpScrollY += mHomeTopTips.getHeight();
        }

        int top = MeasureUtils.measureTop(mSearchLayout, mSmartRefreshLayout);
        int cmpY = top - scrollY;
        if (cmpScrollY > cmpY) {
            mSearchLayoutSticky.setVisibility(View.VISIBLE);
            tmpTipsVisible = View.VISIBLE;
        } else {
            mSearchLayoutSticky.setVisibility(View.GONE);
        }
        // The sticky container is visible when either the sticky tips or the sticky search was
        // switched on above, and gone otherwise.
        mStickyLayout.setVisibility(tmpTipsVisible);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the change from hidden to shown acts: it tells the controller the home is shown and
        // asks it to refresh.
        if (!hidden) {
            HomeController homeController = getController();
            if (homeController != null) {
                homeController.onHomeShown();
                getController().refreshOnVisible();
            }
        }
    }

    @Override
    public ViewGroup getImageBannerContainer() {
        // Looked up on every call rather than cached in a field.
        return (ViewGroup) mRootView.findViewById(R.id.image_banner_container);
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onMainMenuUpdate(List<AppMenuItemModel> menuList) {
        // A null or empty list leads to an empty state. Tab 4 shows noSite with the controller's
        // error message and no link; any other tab shows the generic empty layout.
        if (menuList != null && menuList.size() > 0) {
            mMenuLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);

            // if menu data is set reset the page
            mContentLayout.setVisibility(View.VISIBLE);
            mMenuLayout.setVisibility(View.VISIBLE);
            if (null == mHomeMenuAdapter) mHomeMenuAdapter = new HomeMenuAdapter(getActivity());
            mHomeMenuAdapter.setLayoutMode(2);

            // Columns are 4 by default, 5 when isXN25 is off and there are more than 4 items, and
            // 2 in perf mode, which overrides both. Example: 7 items give 5 columns, 4 with isXN25
            // on, or 2 in perf mode.
            int spanCount = 4;
            if (!isXN25 && menuList.size() > 4) spanCount = 5;
            if (BizPrefUtils.isPerfMode()) {
                spanCount = 2;
            }

            // A new layout manager is set on each update, so the column count follows the latest
            // list.
            GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);

            mMenuRcView.setLayoutManager(manager);
            mMenuRcView.setAdapter(mHomeMenuAdapter);
            mMenuRcView.setNestedScrollingEnabled(false);

            List<MenuModel> menus = MenuProvider.fetchTarget(menuList);

            // handlePractice scans the full converted list before the adapter receives it.
            handlePractice(menus);
            // 三级站点的菜单按派件类型展示
            if (getController().isLevelTypeThree()) {
                mHomeMenuAdapter.setMenuData(menus, 3);
            } else {
                mHomeMenuAdapter.setMenuData(menus, homeTabType);
            }

            // Runs after setMenuData because it reads the adapter's item count.
            refreshMenuExpandState();
            // markReady is true here, so the first draw of a menu item reports the menu as ready
            // to the controller.
            addViewDrawListener(mMenuRcView, true);
        } else {
            if (homeTabType == 4) {
                noSite(getController().getErrorMessage(), false);
            } else {
                showEmpty();
            }
        }
    }

    /**
     * Level-three stations hide the tab card and always use the delivery buttons. Other stations
     * show the card and branch by tab: 4 uses the collect buttons, 3 the delivery buttons, and 34
     * hides the practical block. The mail container is hidden for tabs 3 and 4 and left as it is
     * otherwise.
     */
    private void handlePractice(List<MenuModel> menus) {
        if (getController().isLevelTypeThree()) {
            /**
             *三级站点
             */
            mHomeTabCardView.setVisibility(View.GONE);
            viewLine.setVisibility(View.VISIBLE);
            handleDelivery(menus);
        } else {
            //其他站点
            viewLine.setVisibility(View.GONE);
            mHomeTabCardView.setVisibility(View.VISIBLE);
            mHomeTabCardView.updateSelectStatus(homeTabType);

            if (homeTabType == 4) {
                mMailDataAndStateContainer.setVisibility(View.GONE);
                handleCollect(menus);
            } else if (homeTabType == 3) {
                mMailDataAndStateContainer.setVisibility(View.GONE);
                handleDelivery(menus);
            } else if (homeTabType == 34) {
                mPraticalSpecialLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 处理派件 签收
     */
    private void handleDelivery(List<MenuModel> menus) {
        // Scans every menu. memu021 becomes the left button and memu022 the right, each storing
        // its MenuModel as the view tag; if a code repeats, the last match wins. The block hides
        // when neither is found, and a missing button is hidden but keeps any earlier tag. Only a
        // left match calls loadCustomerCount with "2100" and the current tab, and the answer
        // arrives in showCustomerCount.
        boolean leftPratical = false;
        boolean rightPratical = false;

        for (MenuModel model : menus) {
            if ("memu021".equals(model.getMenuCode())) {
                mLeftPraticeRl.setTag(model);
                leftPratical = true;
            }

            if ("memu022".equals(model.getMenuCode())) {
                mRightPraticRl.setTag(model);
                rightPratical = true;
            }
        }

        if (rightPratical || leftPratical) {
            mPraticalSpecialLayout.setVisibility(View.VISIBLE);
        } else {
            mPraticalSpecialLayout.setVisibility(View.GONE);
        }

        if (leftPratical) {
            getController().loadCustomerCount("2100", this.homeTabType);
            mLeftPraticeTv.setText("派件");
            mLeftPraticeIv.setImageResource(R.drawable.icon_new_delivery);
            mLeftPraticeRl.setVisibility(View.VISIBLE);
        } else {
            mLeftPraticeRl.setVisibility(View.GONE);
        }

        if (rightPratical) {
            mRightPraticeTv.setText("签收");
            mRightPraticeIv.setImageResource(R.drawable.icon_new_sign);
            mRightPraticRl.setVisibility(View.VISIBLE);
        } else {
            mRightPraticRl.setVisibility(View.GONE);
        }
    }

    /**
     * 处理入库 出库
     */
    private void handleCollect(List<MenuModel> menus) {
        // Same shape as handleDelivery, but memu020 fills the left button and the count is
        // requested with "2200". The right button still matches memu022 and reuses the sign icon
        // under a different label.
        boolean leftPratical = false;
        boolean rightPratical = false;

        for (MenuModel model : menus) {
            if ("memu020".equals(model.getMenuCode())) {
                mLeftPraticeRl.setTag(model);
                leftPratical = true;
            }

            if ("memu022".equals(model.getMenuCode())) {
                mRightPraticRl.setTag(model);
                rightPratical = true;
            }
        }
        if (rightPratical || leftPratical) {
            mPraticalSpecialLayout.setVisibility(View.VISIBLE);
        } else {
            mPraticalSpecialLayout.setVisibility(View.GONE);
        }

        if (leftPratical) {
            getController().loadCustomerCount("2200", this.homeTabType);

            mLeftPraticeTv.setText("入库");
            mLeftPraticeIv.setImageResource(R.drawable.icon_new_collect);
            mLeftPraticeRl.setVisibility(View.VISIBLE);
        } else {
            mLeftPraticeRl.setVisibility(View.GONE);
        }

        if (rightPratical) {
            mRightPraticeTv.setText("出库");
            mRightPraticeIv.setImageResource(R.drawable.icon_new_sign);
            mRightPraticRl.setVisibility(View.VISIBLE);
        } else {
            mRightPraticRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateMailTabRedDot(boolean show) {
        // The red dot is drawn on tab 34.
        mHomeTabCardView.updateTabRedDot(34, show);
    }

    @Override
    public void showCustomerCount(int count, int tabType) {

        // && binds tighter than ||, so this reads as (count 0 on tab 3) or (count 0 at a
        // level-three station). In either case the today data and operate detail blocks are
        // hidden.
        if (count == 0 && homeTabType == 3 || count == 0 && getController().isLevelTypeThree()) {
            // 派件没有  展示空布局
            mTodayDataLayout.setVisibility(View.GONE);
            mOperateDetailLayout.setVisibility(View.GONE);
        }

        // Level-three stations render any count whatever tabType says. Others render only when
        // tabType matches the current tab, so a count requested before a tab switch is dropped.
        if (getController().isLevelTypeThree()) {
            if (count == 0) {
                showEmpty();
            } else {
                mLeftPraticeInfoTv.setVisibility(View.VISIBLE);
                mLeftPraticeInfoTv.setText(String.format(Locale.CHINA, "开通品牌【%d】", count));
            }

        } else {
            if (homeTabType == tabType) {
                // A zero count empties the page only on tab 3; on other tabs 0 is shown as a
                // label. Example: a count of 5 on tab 4 shows the second label with 5 inside the
                // brackets.
                if (count == 0 && tabType == 3) {
                    // 派件没有  展示空布局
                    showEmpty();
                } else {
                    mLeftPraticeInfoTv.setVisibility(View.VISIBLE);

                    if (tabType == 3) {
                        mLeftPraticeInfoTv.setText(String.format(Locale.CHINA, "开通品牌【%d】", count));
                    } else {
                        mLeftPraticeInfoTv.setText(String.format(Locale.CHINA, "回传品牌【%d】", count));
                    }
                }
            }
        }
    }

    private void showEmpty() {
        // Generic empty state: the first two texts show and the third hides; content, today data
        // and the menu are hidden. changeEmptyUI then picks the first text by tab.
        viewLine.setVisibility(View.GONE);
        mEmptyTv1.setVisibility(View.VISIBLE);
        mEmptyTv2.setVisibility(View.VISIBLE);
        mEmptyTv3.setVisibility(View.GONE);
        mEmptyIv.setImageResource(R.drawable.home_error_bg_new);
        mTodayDataLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
        mMenuLayout.setVisibility(View.GONE);
        changeEmptyUI();
    }

    private void refreshMenuExpandState() {
        // No adapter or no data yet means there is nothing to toggle.
        if (mHomeMenuAdapter == null || mHomeMenuAdapter.getData() == null)
            return;
        // The expand button appears only above 10 items; with exactly 10 it and the sort container
        // are hidden. Expanded state shows the collapse text, the up arrow and the sort container.
        // Collapsed state shows the more text and the down arrow and hides the container.
        if (mHomeMenuAdapter.getData().size() > 10) {
            menuExpandBtn.setVisibility(View.VISIBLE);
            if (mHomeMenuAdapter.isExpanded()) {
                menuExpandBtn.setText("收起");
                menuSortContainer.setVisibility(View.VISIBLE);
                Drawable drawable = getResources().getDrawable(R.drawable.arrow_top);
                // setCompoundDrawables draws nothing without bounds, so each drawable is first
                // sized to its intrinsic width and height.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                menuExpandBtn.setCompoundDrawables(null, null, drawable, null);
            } else {
                menuExpandBtn.setText("更多");
                menuSortContainer.setVisibility(View.GONE);
                Drawable drawable = getResources().getDrawable(R.drawable.arrow_bottom);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                menuExpandBtn.setCompoundDrawables(null, null, drawable, null);
            }
        } else {
            menuExpandBtn.setVisibility(View.GONE);
            menuSortContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Reports to the controller when a list first draws. It waits for the first child to attach,
     * then hooks a one-shot draw listener on that child. It returns early when no layout manager
     * is set, since no child would then be laid out.
     */
    private void addViewDrawListener(@NonNull final RecyclerView recyclerView, boolean markReady) {
        if (recyclerView.getLayoutManager() == null)
            return;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (view == null)
                    return;
                // The draw listener is added on a later message via post. The attach listener
                // removes itself, so only the first attached child is watched.
                view.post(() -> addDrawListener(view, markReady));
                recyclerView.removeOnChildAttachStateChangeListener(this);
            }

            private void addDrawListener(View view, boolean markReady) {
                try {
                    // The draw listener reports the first draw only and then removes itself.
                    final ViewTreeObserver observer = view.getViewTreeObserver();
                    observer.addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
                        private boolean done;

                        @Override
                        public void onDraw() {
                            // done stops repeat reports from draws that happen before the posted
                            // removal runs.
                            if (done) return;
                            done = true;
                            notifyDrawFinished(markReady);
                            final ViewTreeObserver.OnDrawListener self = this;
                            // A draw listener cannot be removed from inside onDraw, so removal is
                            // posted. isAlive is checked because removing from a dead observer
                            // throws.
                            view.post(() -> {
                                if (observer.isAlive()) observer.removeOnDrawListener(self);
                            });
                        }
                    });
                } catch (Exception exception) {
                    // ..ignored
                }
            }

            private void notifyDrawFinished(boolean markReady) {
                getController().markDataReady(markReady);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    @Override
    public void onMainPracticalUpdate(HomePracticalModel model) {
        // Perf mode skips the whole practical render, including the mail container.
        if (BizPrefUtils.isPerfMode()) {
            // 不展示实操数据
            BizPrefUtils.perfLog("不展示首页实操数据");
            return;
        }

        if (model == null) {
            mTodayDataLayout.setVisibility(View.GONE);
            mOperateDetailLayout.setVisibility(View.GONE);
        } else {
            // mRefreshTimeTv comes from addListener, which initView runs before any data loads.
            mRefreshTimeTv.setText(model.getShowContent());

            if (mHomeViewManager != null) {
                // The today data and grid need mHomeViewManager. Without it only the refresh text
                // and the mail part below are updated.
                mHomeViewManager.renderTodayData(mTodayDataLayout, model.getTodayData(), 2);

                if (homeTabType == 34) {
                    //隐藏实操视图
                    mOperateDetailLayout.setVisibility(View.GONE);
                } else {
                    mHomeViewManager.setupPracticalGrid(mOperateDetailLayout, mOperateDetailRcView, model.getPendingData(), homeTabType);
                    // markReady is false here, unlike the menu grid.
                    addViewDrawListener(mOperateDetailRcView, false);
                }
            }

            // The mail container shows only on tab 34 with process info. Status "2" hides the
            // check state and requests the assessment, whose result arrives in
            // onMailAssessmentDataReady. Any other status hides the indicator and shows the state
            // with its redirect URL.
            if (homeTabType == 34 && (model.getProcessInfo() != null)) {
                mMailDataAndStateContainer.setVisibility(View.VISIBLE);
                if (model.getProcessInfo().getProcessStatus().equals("2")) {
                    mMailCheckStateLayout.setVisibility(View.GONE);
                    /**
                     * 获取处理指标
                     */
                    getController().loadMailAssessment();

                } else {
                    mMailAssessmentIndicatorLayout.setVisibility(View.GONE);
                    mMailCheckStateLayout.setVisibility(View.VISIBLE);
                    mMailCheckStateLayout.update(model.getProcessInfo().getProcessStatus(), model.getProcessInfo().getRedirectUrl());
                }

            } else {
                mMailDataAndStateContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onMailAssessmentDataReady(MailAssessmentDataModel model) {
        // A null model hides the indicator; otherwise it shows the third-day ratio.
        if (model != null) {
            mMailAssessmentIndicatorLayout.setVisibility(View.VISIBLE);
            mMailAssessmentIndicatorLayout.refreshUI(model.getThirdDayRatio());
        } else {
            mMailAssessmentIndicatorLayout.setVisibility(View.GONE);
        }
    }

    private void changeEmptyUI() {
        // Tab 34 gets one empty text and every other tab gets the other.
        if (homeTabType == 34) {
            mEmptyTv1.setText("暂未开通任何品牌的寄件功能");
        } else {
            mEmptyTv1.setText("暂未开通任何品牌的共配（到派）功能");
        }
    }

    @Override
    public void noSite(String emptyAttention, boolean isLink) {

        // Empty state with only the third text. With isLink, the text is a spannable from
        // HomeManagerUtil, and LinkMovementMethod lets its clickable spans take taps. Otherwise
        // the message replaces the text only when non-empty, so null or empty keeps the earlier
        // text. Content, today data and the tab card are hidden and the site label is reset.
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyTv1.setVisibility(View.GONE);
        mEmptyTv2.setVisibility(View.GONE);
        mEmptyTv3.setVisibility(View.VISIBLE);

        if (isLink) {
            SpannableStringBuilder spannableText = HomeManagerUtil.getNoSiteSpannableText(getActivity());
            mEmptyTv3.setText(spannableText);
            mEmptyTv3.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            if (!TextUtils.isEmpty(emptyAttention)) {
                mEmptyTv3.setText(emptyAttention);
            }
        }

        mEmptyIv.setImageResource(R.drawable.home_error_bg);
        ViewUtils.showHideView(mContentLayout, false);
        ViewUtils.showHideView(mTodayDataLayout, false);
        ViewUtils.showHideView(mHomeTabCardView, false);
        mTvSite.setText("暂无机构");
    }

    /**
     * Set by showUpgradeTip; the site click and tab selection check it and show a toast instead.
     */
    private boolean isNeedUpgrade;

    @Override
    public void showUpgradeTip() {
        // Like noSite, but the third text becomes an update prompt. The whole text view starts the
        // update on tap, not only the colored part.
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyTv1.setVisibility(View.GONE);
        mEmptyTv2.setVisibility(View.GONE);
        mEmptyTv3.setVisibility(View.VISIBLE);

        SpannableString span = new SpannableString("当前APP版本已停用，请【点击下载并安装】最新版本APP");
        mEmptyTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateDataSource.getInstance().startUpdate(false, false);
            }
        });
        // Colors characters 12 through 20, the bracketed part of the prompt; the end index 21 is
        // exclusive.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_action_color)), 12, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mEmptyTv3.setText(span);

        isNeedUpgrade = true;
        mEmptyIv.setImageResource(R.drawable.home_error_bg);
        ViewUtils.showHideView(mContentLayout, false);
        ViewUtils.showHideView(mTodayDataLayout, false);
        mTvSite.setText("暂无机构");
    }

    @Override
    public void setAIGuideVisible(boolean visible) {
        if (mCustomerFloatLayout != null ) {
            mCustomerFloatLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void noMenu(String emptyAttention) {
        // Unlike noSite, this leaves the tab card and the site label untouched.
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyTv1.setVisibility(View.GONE);
        mEmptyTv2.setVisibility(View.GONE);
        mEmptyTv3.setVisibility(View.VISIBLE);

        mEmptyIv.setImageResource(R.drawable.home_error_bg);
        ViewUtils.showHideView(mContentLayout, false);
        ViewUtils.showHideView(mTodayDataLayout, false);
        if (!TextUtils.isEmpty(emptyAttention))
            mEmptyTv3.setText(emptyAttention);
    }

    @Override
    public void refreshWithDelay(long duration) {
        XNLog.d(TAG, "---refreshWithDelay----");
        // Skipped when the controller reports a user switch or the refresh layout is not yet
        // bound. Otherwise it scrolls to the top, re-enables refresh, and starts an automatic
        // refresh after the given delay, narrowed to int.
        if (getController().onUserSwitched() || mSmartRefreshLayout == null) return;

        mScrollView.scrollTo(0, 0);

        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.autoRefresh((int) duration);
    }

    @Override
    public void showTodoTaskDialog(MessageBody task) {
        // The dialog shows only while MainActivity is on top of the stack. Its right button opens
        // the task URL through mHomeViewManager.
        if (!(ActivityStack.getTopActivity() instanceof MainActivity)) {
            return;
        }

        if (ActivityStack.getTopActivity() instanceof MainActivity) {
            CommonDialogHelper.showXNMiddleAlertDialog(getActivity(),
                    "待办提醒", "您有一条待办任务，请及时处理！", "稍后处理", "这就去办",
                    0, 0, true, false,
                    new XNSelectAlertDialog.SelectListener() {
                        @Override
                        public void onRightSelect() {
                            if (null != mHomeViewManager) mHomeViewManager.openWebPage(task.getUrl());
                        }
                    });
        }
    }

    @Override
    public void onStationChanged() {
        // Bound site-code users are sent to main tab 1 instead of refreshing here. The destroyed
        // and finishing checks avoid switching tabs on an activity being torn down.
        if (XNUser.getInstance().isBoundSiteCode()) {
            Activity activity = getHostActivity();
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                ((MainActivity) activity).switchTab(1);
            }
            return;
        }
        String stationName = XNUser.getInstance().getNodeName();
        if (!TextUtils.isEmpty(stationName) && null != mTvSite) {
            mTvSite.setText(stationName);
        }
        // The entrances and the score entry are re-evaluated because both depend on the user's
        // site-code state.
        refreshEntrance();

        updateScoreVisible();
    }

    private void refreshEntrance() {
        // Fulfil-site users never see search or scan, and the content is shifted down 30 dp. For
        // others both entrances follow perf mode and the shift is reset to 0.
        if (XNUser.getInstance().isFulfilSiteCode()) {
            ViewUtils.showHideView(mSearchLayout, false);
            ViewUtils.showHideView(scanBtn, false);
            if (mContentLayout != null) {
                mContentLayout.setTranslationY(XNSizeUtil.dp2Pixel(30));
            }
        } else {
            ViewUtils.showHideView(mSearchLayout, !BizPrefUtils.isPerfMode());
            ViewUtils.showHideView(scanBtn, !BizPrefUtils.isPerfMode());
            if (mContentLayout != null) {
                mContentLayout.setTranslationY(0);
            }
        }
    }

    @Override
    public void bindStationNumber(StationNumberModel numberModel) {
        // The number entry hides for a null model, type 0 or an empty star value. Otherwise the
        // suffix 星 is appended unless already present: "4.5" becomes "4.5星" while "4星" stays as it
        // is.
        if (null == numberModel) {
            mNumberView.setVisibility(View.GONE);
            mNumberIv.setVisibility(View.GONE);
        } else {
            String numberInfo = numberModel.getStarValue();
            if (numberModel.getType() == 0 || TextUtils.isEmpty(numberInfo)) {
                mNumberView.setVisibility(View.GONE);
                mNumberIv.setVisibility(View.GONE);
            } else {
                mNumberView.setVisibility(View.VISIBLE);
                mNumberIv.setVisibility(View.VISIBLE);
                if (numberInfo.contains("星")) {
                    mNumberTv.setText(numberInfo);
                } else {
                    mNumberTv.setText(numberInfo + "星");
                }
            }
        }
    }

    @Override
    public void simplyRefreshTopTips(String topTips, boolean forceStation) {
        // A forced station tip shows even in A25 mode and returns before the click binding below,
        // keeping any listener an earlier call installed. Otherwise the tips hide when empty or in
        // A25 mode.
        if (forceStation && !TextUtils.isEmpty(topTips)) {
            mHomeTopTips.setVisibility(View.VISIBLE);
            mHomeTopTipsSticky.setVisibility(View.VISIBLE);
            mHomeTopTips.setText(topTips);
            mHomeTopTipsSticky.setText(topTips);
            return;
        } else if (TextUtils.isEmpty(topTips) || BizPrefUtils.isA25()) {
            mHomeTopTips.setVisibility(View.GONE);
            mHomeTopTipsSticky.setVisibility(View.GONE);
        } else {
            mHomeTopTips.setVisibility(View.VISIBLE);
            mHomeTopTipsSticky.setVisibility(View.VISIBLE);
            mHomeTopTips.setText(topTips);
            mHomeTopTipsSticky.setText(topTips);
        }

        // Tapping the tips does nothing once the station is ready; before that it triggers a
        // delayed banner load with true.
        RxViewUtil.setOnClickListener(v -> {
            if (getController().isStationReady()) return;

            getController().loadAdBannerDelayed(true);
        }, mHomeTopTips, mHomeTopTipsSticky);
    }

    @Override
    public void displayHomeTopSiteOwner(boolean visible) {
        // The owner name is shown after a full-width bar separator.
        ViewUtils.showHideView(mTvSiteOwner, visible);
        if (visible) {
            mTvSiteOwner.setText(String.format("｜%s", XNUser.getInstance().getUserName()));
        }
    }

    /**
     * 展示置顶消息
     *
     * @param msgList 消息列表
     */
    @Override
    public void showMessage(List<MessageModel.ListDTO> msgList) {
        // Null or empty hides the bar. Only the first three messages are passed on: five messages
        // give a three-item sublist, while three or fewer pass as they are.
        if (null == msgList || msgList.size() < 1) {
            mViewMessage.setVisibility(View.GONE);
            return;
        }
        mViewMessage.setVisibility(View.VISIBLE);
        if (msgList.size() > 3) {
            List<MessageModel.ListDTO> subList = new ArrayList<>();
            subList.add(msgList.get(0));
            subList.add(msgList.get(1));
            subList.add(msgList.get(2));
            mScrollMessage.addMessage(subList);
        } else {
            mScrollMessage.addMessage(msgList);
        }
        mScrollMessage.startFlipping();
    }

    @Override
    public void requestAnnouncement() {
        mAnnouncementComponent.requestAnnouncement("home");
    }

    /**
     * True between onPause and the next onResume, so onResume can tell a return from the first
     * resume.
     */
    private boolean isHomePaused;

    @Override
    public void onPause() {
        super.onPause();
        isHomePaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // On a return, collection points reload practical data 300 ms later, unless the return
        // came from site selection. In that case onActivityResult, which runs before onResume, has
        // already set isBackFromSiteList.
        if (isHomePaused && getController().isCollectionPoint() && !isBackFromSiteList) {
            mTodayDataLayout.postDelayed(() -> reloadPracticalData(), 300);
        }
        getController().loadMailInfo();
        updateScoreVisible();
        // Station and visibility refreshes run only on a return, not on the first resume.
        if (isHomePaused) {
            getController().refreshStationIfChanged();
            getController().refreshOnVisible();
        }
        // No null check here, so initView must have created mHomeViewManager before the first
        // resume.
        mHomeViewManager.loadHiddenItems();

        // Both flags are cleared so the next resume is judged afresh.
        isBackFromSiteList = false;
        isHomePaused = false;
    }

    private void updateScoreVisible() {
        // The score entry follows the config switch but is forced off in perf mode or for
        // fulfil-site users.
        boolean showEntrance = OrangeConfigHelper.getStationScoreConfigModel().isStationScoreSwitch();
        if (BizPrefUtils.isPerfMode() || XNUser.getInstance().isFulfilSiteCode()) {
            showEntrance = false;
        }

        ViewUtils.showHideView(mJfView, showEntrance);
        ViewUtils.showHideView(mJfIv, showEntrance);
    }

    private void reloadPracticalData() {
        // Skipped while the empty layout is on screen. Collection points reload practical data by
        // union code, and dispatch stations reload the center scan navigation.
        if (!mEmptyLayout.isShown()) {
            if (getController().isCollectionPoint()) {
                getController().loadPractical(getController().getUnionCode3());
            } else if (getController().isDispatchStation()) {
                getController().loadCenterScanNav();
            }
        }
    }

    private boolean isBackFromSiteList;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4097 reads the chosen StationInfoModel extra. 4098 and 9 read a unionCode and look the
        // station up in the controller, skipping it when not found. 4099 refetches the menu after
        // sorting. Other codes are ignored.
        if (requestCode == 4097) {
            isBackFromSiteList = true;
            //选择站点结果
            StationInfoModel chooseModel = null == data ? null : data.<StationInfoModel>getParcelableExtra("main_station_select_item_model");
            if (null != chooseModel) realChangeStation(chooseModel);
        } else if (requestCode == 4098 || requestCode == 9) {
            if (null != data) {
                String unionCode = data.getStringExtra("unionCode");
                StationInfoModel stationModel = getController().findStationByCode(unionCode);
                if (null != stationModel) realChangeStation(stationModel);
            }
        } else if (requestCode == 4099) {
            getController().fetchHomeMenu(true);
        }
    }

    private void realChangeStation(StationInfoModel chooseModel) {
        // The real-name check runs for every chosen station, before the type branch.
        XNGlobalBizConfigManager.getInstance().checkRealNamePickupBlack(chooseModel.getNodeCode());

        // Type 15 saves the station and moves to main tab 1, bypassing the controller's switch
        // entirely.
        if (chooseModel.getType() == 15) {
            XNUser.getInstance().saveStationInfo(chooseModel, true);
            Activity activity = getHostActivity();
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                ((MainActivity) activity).switchTab(1);
            }
            return;
        }
        if (getController() != null) {
            // The selection is dismissed and the practical cache cleared before switchStation
            // runs.
            getController().dismissStationSelection();
            getController().clearPracticalCache();
            getController().switchStation(chooseModel);
        }
    }

    private HomeViewManager mHomeViewManager;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops home ad updates and ends any running refresh. The listener is cleared so later
        // pull events no longer call into the controller.
        IAdsService adsService = ServiceFactory.getService(IAdsService.class);
        if (adsService != null) adsService.removeHomeUpdates();
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.setOnRefreshListener(null);
        }
    }

    /**
     * Set in adjustStatusBar only when the status bar is immersive; otherwise it stays 0.
     */
    private int statusBarHeight;

    /**
     * 首页统计埋点前缀，标明不同首页\多页签
     */
    private String getViewPrefix() {
        return PagePerformanceConstantKt.getMainMenuViewPrefix();
    }
}
