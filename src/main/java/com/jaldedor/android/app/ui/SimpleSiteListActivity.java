/*
 * Shows a screen that asks its controller for station types and turns them into tabs over a
 * ViewPager. initView wires the title bar and views, reads the come-from extra, builds the tab
 * helper and then calls loadSites. With a network, loadSites shows the loading view and calls the
 * controller; showSiteNames, the SimpleSiteListView callback, hides the loader and builds or
 * refreshes the tabs. Without a network it shows a toast and moves the loading view to the network
 * error status, and tapping the loading view retries. The order of the tabs is set by
 * buildTabItems, not by the order of the incoming list.
 */
package com.jaldedor.android.app.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.ui.controller.SimpleSiteListController;
import com.jaldedor.android.app.ui.controller.view.SimpleSiteListView;
import com.jaldedor.android.app.ui.station.adapter.StationTabHomeAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.model.TabNavItemModel;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.common.widget.helper.TabLayoutHelper;
import com.jaldedor.android.router.internal.PageMeta;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/bizapp/mineSiteSelect")
@CreateController(SimpleSiteListController.class)
@PageMeta(desc = "我的页面站点选择")
public class SimpleSiteListActivity extends AbstractMvpActivity<SimpleSiteListView, SimpleSiteListController> implements SimpleSiteListView {

    private static final String logTag = "SiteListActivity";

    private LoadingView loadingView;

    private TabLayout tabLayout;

    private View lineView;

    private ViewPager viewPager;

    private StationTabHomeAdapter tabAdapter;

    private int comeFrom;

    private TabLayoutHelper tabLayoutHelper;

    /**
     * The tab listener reads the helper through this accessor at each event, so it uses whatever
     * tabLayoutHelper holds at that moment; the listener's null checks cover the case where it is
     * unset.
     */
    public static TabLayoutHelper getTabLayoutHelper(SimpleSiteListActivity simpleSiteListActivity) {
        return simpleSiteListActivity.tabLayoutHelper;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_site_list;
    }

    @Override
    public void initView() {
        initTitleBar();
        // comeFrom must be read before loadSites, because setupTabs hands it to the adapter.
        readIntentExtras();
        tabLayout = findViewById(R.id.site_list_tab_layout);
        lineView = findViewById(R.id.site_list_lineView);
        viewPager = findViewById(R.id.site_list_viewpager);
        loadingView = findViewById(R.id.site_list_loading_view);
        tabLayout.setupWithViewPager(viewPager);
        tabLayoutHelper = new TabLayoutHelper(this);
        loadingView.setOnClickListener(v -> onLoadingClick(v));
        // Must stay last: setupTabs uses tabLayoutHelper and all of the views assigned above.
        loadSites();
    }

    private void onLoadingClick(View v) {
        // 111101: loading status
        if (loadingView.getStatus() != 111101) {
            loadingView.setStatus(111101);
            loadSites();
        }
    }

    private void readIntentExtras() {
        // Falls back to 1 when the intent has no such extra.
        comeFrom = getIntent().getIntExtra("main_station_come_from", 1);
    }

    private void initTitleBar() {
        RelativeLayout titleBarLayout = findViewById(R.id.rl_title_bar_layout);
        titleBarLayout.setBackgroundColor(getResources().getColor(R.color.white));
        ImageView backImg = findViewById(R.id.iv_left_title_back);
        backImg.setOnClickListener(v -> onBackClick(v));
        TextView titleTx = findViewById(R.id.tv_title);
        titleTx.setText("机构信息");
    }

    private void onBackClick(View v) {
        finish();
    }

    private void loadSites() {
        // The network check comes before any request, so the controller is never called while
        // offline.
        if (NetWorkUtils.hasNetWork(getApplicationContext())) {
            // Hides the tab layout, divider and pager and shows the loading view with the loading
            // status, or with the network error status if the network dropped between the two
            // checks.
            updateViewState(true, false);
            getController().loadStationTypes();
        } else {
            XNToast.show(getResources().getString(R.string.network_error_no_network));
            loadingView.setVisibility(View.VISIBLE);
            // When the view was already showing the loading status, for example after a retry tap,
            // the switch to the error status waits 1000 ms; otherwise it happens at once.
            if (loadingView.getStatus() == 111101) {
                loadingView.postDelayed(() -> showLoadError(), 1000L);
            }else {
                // 30300001: network error status
                loadingView.setStatus(30300001);
            }
        }
    }

    private void showLoadError() {
        // Runs later from the delayed post, so it checks the field before use.
        if (loadingView != null) {
            loadingView.setStatus(30300001);
        }
    }

    @Override
    public void showSiteNames(List<String> types) {
        // The loader is hidden and the content shown even for a null or empty list, so an empty
        // result leaves the tab area empty and shows no error status.
        updateViewState(false, false);
        if (types == null || types.size() == 0) {
            return;
        }
        setupTabs(types);
    }

    private void setupTabs(List<String> types) {
        if (types == null) {
            XNLog.i(logTag, "types is null");
            return;
        }
        List<TabNavItemModel> tabs = buildTabItems(types);
        // The first result creates the adapter; a later result, such as one after a retry, updates
        // the same adapter and notifies it.
        if (tabAdapter == null) {
            tabAdapter = new StationTabHomeAdapter(getSupportFragmentManager(), tabs);
            tabAdapter.setComeFromAndRebuild(comeFrom);
            viewPager.setAdapter(tabAdapter);
        } else {
            tabAdapter.updateTabs(tabs, comeFrom);
            tabAdapter.notifyDataSetChanged();
        }
        // The first tab is styled as selected here directly, because the selection listener is
        // only attached further down.
        tabLayoutHelper.setupStickyTabs(tabLayout, tabs, 0);
        tabLayoutHelper.updateTabAppearance(tabLayout.getTabAt(0), true, true, 15.0F);
        viewPager.setCurrentItem(0);
        // The limit equals the tab count, so every page stays alive once it has been created; with
        // 3 tabs the limit is 3.
        viewPager.setOffscreenPageLimit(tabs.size());
        addTabListener();
    }

    private void addTabListener() {
        // Selected tabs get true, true and unselected tabs false, false, both at 15.0F, the same
        // values setupTabs uses for the first tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (getTabLayoutHelper(SimpleSiteListActivity.this) != null) {
                    getTabLayoutHelper(SimpleSiteListActivity.this).updateTabAppearance(tab, true, true, 15.0F);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (getTabLayoutHelper(SimpleSiteListActivity.this) != null) {
                    getTabLayoutHelper(SimpleSiteListActivity.this).updateTabAppearance(tab, false, false, 15.0F);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private List<TabNavItemModel> buildTabItems(List<String> types) {
        List<TabNavItemModel> tabs = new ArrayList<>();
        // Each known type gets at most one tab, in this fixed order, and unknown types are
        // dropped; ["commonStation", "x", "distribution"] gives two tabs, distribution and then
        // commonStation.
        if (null != types && types.contains("distribution")) {
            TabNavItemModel tabNavItemModel = new TabNavItemModel();
            tabNavItemModel.tabName = "共配中心";
            tabNavItemModel.status = "distribution";
            tabs.add(tabNavItemModel);
        }
        if (null != types && types.contains("deliverDepartment")) {
            TabNavItemModel tabNavItemModel = new TabNavItemModel();
            tabNavItemModel.tabName = "揽派部";
            tabNavItemModel.status = "deliverDepartment";
            tabs.add(tabNavItemModel);
        }
        if (null != types && types.contains("commonStation")) {
            TabNavItemModel tabNavItemModel = new TabNavItemModel();
            tabNavItemModel.tabName = "公共服务站";
            tabNavItemModel.status = "commonStation";
            tabs.add(tabNavItemModel);
        }
        if (null != types && types.contains("fulfilDistribution")) {
            TabNavItemModel tabNavItemModel = new TabNavItemModel();
            tabNavItemModel.tabName = "网格仓";
            tabNavItemModel.status = "fulfilDistribution";
            tabs.add(tabNavItemModel);
        }
        return tabs;
    }

    private void updateViewState(boolean isLoading, boolean isLoadError) {
        // The loading view and the content are always shown in turn, never together.
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        showContent(isLoading);
        // The status is set only while loading; when the loader is hidden it is just removed from
        // the layout.
        if (isLoading) {
            if (!isLoadError) {
                if (NetWorkUtils.hasNetWork(getApplicationContext())) {
                    loadingView.setStatus(111101);
                } else {
                    loadingView.setStatus(30300001);
                }
            } else {
                if (NetWorkUtils.hasNetWork(getApplicationContext())) {
                    loadingView.setStatus(20200001);
                } else {
                    loadingView.setStatus(30300001);
                }
            }
        }
    }

    private void showContent(boolean isLoading) {
        ViewUtils.showHideView(tabLayout, !isLoading);
        ViewUtils.showHideView(lineView, !isLoading);
        ViewUtils.showHideView(viewPager, !isLoading);
    }
}
