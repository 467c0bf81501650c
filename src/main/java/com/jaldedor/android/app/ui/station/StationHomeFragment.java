/*
 * Shows a station's organisation tabs in a ViewPager under a TabLayout, with a LoadingView
 * covering them while data loads, is empty or cannot be fetched. onCreate reads the come-from
 * value from the arguments, initView wires the views and the retry tap, and initData starts
 * requestTabData, which asks StationHomeController for station types only when that value is 1 or
 * 3. The view callbacks onTabsReady and onOtherTabsReady turn tab keys into TabNavItemModel
 * entries through createStationTabLayout and pass them to StationTabHomeAdapter. Both callbacks
 * end in refreshSelectTab, which applies the controller's default tab. updateLoading and
 * showContentLayout switch between the loading view and the tab content.
 */
package com.jaldedor.android.app.ui.station;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldedor.android.app.R;
import com.jaldedor.android.app.data.model.GridRoleModel;
import com.jaldedor.android.app.data.model.JvInfoModel;
import com.jaldedor.android.app.ui.controller.StationHomeController;
import com.jaldedor.android.app.ui.controller.view.IStationsView;
import com.jaldedor.android.app.ui.station.adapter.StationTabHomeAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.model.TabNavItemModel;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.common.widget.helper.TabLayoutHelper;
import com.jaldedor.android.router.AppRouter;

import java.util.ArrayList;
import java.util.List;

@CreateController(StationHomeController.class)
public class StationHomeFragment extends AbstractMvpFragment<IStationsView,
        StationHomeController> implements IStationsView {

    /**
     * Tag passed to the log calls in this fragment.
     */
    public static final String TAG = StationHomeFragment.class
            .getSimpleName();

    private TabLayout mHeaderTabLayout;

    private ViewPager mViewPager;
    private StationTabHomeAdapter mStationTabHomeAdapter;
    private TabLayoutHelper mLayoutHelper;

    private LoadingView mLoadingView;

    /**
     * Index of the selected tab, written by refreshSelectTab and by the tab selection listener.
     */
    private int mTabPosition = 0;
    private View mLineView;

    /**
     * Value 1 or 3 enables loading and the node-name title; any other value gives the fixed title
     * and no request. Stays 0 when the fragment has no arguments.
     */
    private int mStationPageComeFrom;

    public static StationHomeFragment newInstance(Bundle bundle) {
        StationHomeFragment fragment = new StationHomeFragment();
        // With a null bundle no arguments are set, so onCreate leaves mStationPageComeFrom at 0
        // and the page never requests tabs.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_station_home;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to 1 when arguments exist but lack the key.
            mStationPageComeFrom = bundle.getInt("main_station_come_from", 1);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initTitle reads mStationPageComeFrom, so it relies on onCreate having already run.
        initTitle();
        mHeaderTabLayout = mRootView.findViewById(R.id.header_tab_layout);
        mLineView = mRootView.findViewById(R.id.lineView);
        mViewPager = mRootView.findViewById(R.id.viewpager);
        mLoadingView = mRootView.findViewById(R.id.loading_view);

        // Tabs are bound to the pager here, so tab titles come from the adapter once one is set.
        mHeaderTabLayout.setupWithViewPager(mViewPager);
        mLayoutHelper = new TabLayoutHelper(getActivity());

        initTabListener();

        mLoadingView.setOnClickListener(view -> {
            int status = mLoadingView.getStatus();
            // A tap retries only when the view is not already in status 111101, so repeated taps
            // during a load do not start duplicate requests.
            if (status != 111101) {
                mLoadingView.setStatus(111101);
                requestTabData();
            }
        });
    }

    private void initTitle() {
        RelativeLayout rl_title_bar_layout = mRootView.findViewById(R.id.rl_title_bar_layout);
        rl_title_bar_layout.setBackgroundColor(getResources().getColor(R.color.white));

        ImageView iv_left_title_back = mRootView.findViewById(R.id.iv_left_title_back);
        iv_left_title_back.setOnClickListener(view -> {
            if (getActivity() != null) getActivity().finish();
        });

        TextView tv_title = mRootView.findViewById(R.id.tv_title);
        // Come-from 1 or 3 shows the user's node name; other values show a fixed title.
        if (mStationPageComeFrom == 3 || mStationPageComeFrom == 1) {
            tv_title.setText(XNUser.getInstance().getNodeName());
        } else {
            tv_title.setText("机构信息");
        }
    }

    @Override
    public void initData() {
        super.initData();
        requestTabData();
    }

    private void requestTabData() {
        int status = mStationPageComeFrom;
        // For any other come-from value nothing is requested and the loading view is left as it
        // is.
        if (status == 3 || status == 1) {
            if (NetWorkUtils.hasNetWork(getApplicationContext())) {
                updateLoading(true, false);
                getController().loadStationTypes();
            } else {
                XNToast.show(getResources().getString(R.string.network_error_no_network));
                mLoadingView.setVisibility(View.VISIBLE);

                // If the view is still in status 111101, for example right after a retry tap, that
                // status stays visible for one second before 30300001 replaces it. Otherwise the
                // switch is immediate.
                if (mLoadingView.getStatus() == 111101) {
                    mLoadingView.postDelayed(() -> {
                        if (null != mLoadingView) {
                            mLoadingView.setStatus(30300001);
                        }
                    }, 1000);
                } else {
                    mLoadingView.setStatus(30300001);
                }

            }
        }
    }

    @Override
    public void onTabsReady(List<String> tabList) {
        // An empty or null list shows the empty state and opens the create-station screen.
        if (tabList == null || tabList.size() == 0) {
            updateLoading(true, true);
            AppRouter.launchCreateStationActivity(getActivity());
        } else {
            updateLoading(false, false);
            getTabChannelsFromModel(tabList);
        }
    }

    @Override
    public void onOtherTabsReady(List<JvInfoModel> jvInfoModels, List<GridRoleModel> gridRoleModels) {
        // The adapter may not exist yet, so it is created with no tabs and filled through addTabs
        // below.
        if (mStationTabHomeAdapter == null) {
            mStationTabHomeAdapter = new StationTabHomeAdapter(getChildFragmentManager(), new ArrayList<>());
            mStationTabHomeAdapter.setComeFromAndRebuild(mStationPageComeFrom);
            mViewPager.setAdapter(mStationTabHomeAdapter);
        }
        List<String> tabItems = new ArrayList<>();
        // Each non-empty list adds its key. For example, two jv entries and an empty grid list
        // give ["jv"], which becomes a single 服务商 tab.
        if (jvInfoModels != null && !jvInfoModels.isEmpty()) {
            mStationTabHomeAdapter.setJvList(jvInfoModels);
            tabItems.add("jv");
        }
        if (gridRoleModels != null && !gridRoleModels.isEmpty()) {
            mStationTabHomeAdapter.setGridRoleList(gridRoleModels);
            tabItems.add("gridMaster");
        }
        // When both lists are empty the adapter is left unchanged, but the default tab is still
        // reapplied.
        if (!tabItems.isEmpty()) {
            List<TabNavItemModel> tabNavItemModels = createStationTabLayout(tabItems);
            mStationTabHomeAdapter.addTabs(tabNavItemModels);
            mStationTabHomeAdapter.notifyDataSetChanged();
        }
        refreshSelectTab();
    }

    private void getTabChannelsFromModel(List<String> tabList) {
        if (tabList == null) {
            XNLog.i(TAG, "AllStationsModel is null");
            return;
        }
        List<TabNavItemModel> tabNavItemModels = createStationTabLayout(tabList);
        // The first load creates and attaches the adapter. Later loads replace its tabs and notify
        // the pager instead.
        if (mStationTabHomeAdapter == null) {
            mStationTabHomeAdapter = new StationTabHomeAdapter(getChildFragmentManager(), tabNavItemModels);
            mStationTabHomeAdapter.setComeFromAndRebuild(mStationPageComeFrom);
            mViewPager.setAdapter(mStationTabHomeAdapter);
        } else {
            mStationTabHomeAdapter.updateTabs(tabNavItemModels, mStationPageComeFrom);
            mStationTabHomeAdapter.notifyDataSetChanged();
        }
        refreshSelectTab();
    }

    private void refreshSelectTab() {
        if (mStationTabHomeAdapter == null) {
            return;
        }
        // The controller picks the default index from the current tab list. Sticky tabs, highlight
        // and pager position are then set to that same index.
        List<TabNavItemModel> tabItems = mStationTabHomeAdapter.getTabItems();
        mTabPosition = getController().findDefaultTabIndex(tabItems);
        mLayoutHelper.setupStickyTabs(mHeaderTabLayout, tabItems, mTabPosition);
        mLayoutHelper.updateTabAppearance(mHeaderTabLayout.getTabAt(mTabPosition),
                true, true, 15f);
        mViewPager.setCurrentItem(mTabPosition);
        // Keeps every page alive off screen. With a single tab the limit is 0, which ViewPager
        // raises to its default of 1.
        mViewPager.setOffscreenPageLimit(tabItems.size() - 1);
    }

    private void initTabListener() {

        mHeaderTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps mTabPosition in step with user selection and restyles the newly selected
                // tab.
                mTabPosition = tab.getPosition();
                LogUtils.d(TAG, " 当前选中pos = " + mTabPosition);
                if (mLayoutHelper != null) {
                    mLayoutHelper.updateTabAppearance(tab, true, true, 15f);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (mLayoutHelper != null) {
                    // Restores the unselected style, so only one tab looks highlighted.
                    mLayoutHelper.updateTabAppearance(tab, false, false, 15f);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Builds tabs in a fixed order (jv, gridMaster, distribution, deliverDepartment,
     * commonStation, fulfilDistribution), whatever the input order. Unknown keys are dropped and
     * duplicates give one tab. For example, ["commonStation","jv","jv"] yields 服务商 then 公共服务站.
     */
    private List<TabNavItemModel> createStationTabLayout(List<String> tabList) {
        List<TabNavItemModel> tabItemList = new ArrayList<>();

        if (tabList != null && tabList.contains("jv")) {
            TabNavItemModel tabNavItemModel = new TabNavItemModel();
            tabNavItemModel.tabName = "服务商";
            tabNavItemModel.status  = "jv";
            tabItemList.add(tabNavItemModel);
        }


        if (tabList != null && tabList.contains("gridMaster")) {
            TabNavItemModel tabNavItemModel = new TabNavItemModel();
            tabNavItemModel.tabName = "网格长";
            tabNavItemModel.status  = "gridMaster";
            tabItemList.add(tabNavItemModel);
        }

        if (tabList != null && tabList.contains("distribution")) {
            TabNavItemModel tabNavItemModel = new TabNavItemModel();
            tabNavItemModel.tabName = "共配中心";
            tabNavItemModel.status  = "distribution";
            tabItemList.add(tabNavItemModel);
        }

        if (tabList != null && tabList.contains("deliverDepartment")) {
            TabNavItemModel tabNavItemModel = new TabNavItemModel();
            tabNavItemModel.tabName = "揽派部";
            tabNavItemModel.status  = "deliverDepartment";
            tabItemList.add(tabNavItemModel);
        }

        if (tabList != null && tabList.contains("commonStation")) {
            TabNavItemModel tabNavItemModel = new TabNavItemModel();
            tabNavItemModel.tabName = "公共服务站";
            tabNavItemModel.status  = "commonStation";
            tabItemList.add(tabNavItemModel);
        }

        if (tabList != null && tabList.contains("fulfilDistribution")) {
            TabNavItemModel tabNavItemModel = new TabNavItemModel();
            tabNavItemModel.tabName = "网格仓";
            tabNavItemModel.status  = "fulfilDistribution";
            tabItemList.add(tabNavItemModel);
        }

        return tabItemList;
    }

    /**
     * 此页面多状态显示
     *
     * @param showLoading 是否显示加载页面
     * @param showEmpty   是否显示空数据页面
     */
    private void updateLoading(boolean showLoading, boolean showEmpty) {
        // When showLoading is false only visibility changes and the loading view keeps its last
        // status.
        mLoadingView.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        showContentLayout(showLoading);
        if (showLoading) {
            // Without network the status is always 30300001. With network it is 111101 for loading
            // and 20200001 for empty, so updateLoading(true, true) online sets 20200001.
            if (!showEmpty) {
                if (NetWorkUtils.hasNetWork(getApplicationContext())) {
                    mLoadingView.setStatus(111101);
                } else {
                    mLoadingView.setStatus(30300001);
                }
            } else {
                if (NetWorkUtils.hasNetWork(getApplicationContext())) {
                    mLoadingView.setStatus(20200001);
                } else {
                    mLoadingView.setStatus(30300001);
                }
            }
        }
    }

    /**
     * The argument says whether the loading view is shown, so true hides the tab bar, divider and
     * pager, and false shows them.
     */
    private void showContentLayout(boolean show) {
        ViewUtils.showHideView(mHeaderTabLayout, !show);
        //分割线
        ViewUtils.showHideView(mLineView, !show);
        ViewUtils.showHideView(mViewPager, !show);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mStationTabHomeAdapter != null) {
            // Releases the pages the adapter holds when the fragment is destroyed.
            mStationTabHomeAdapter.clearFragments();
        }
    }
}
