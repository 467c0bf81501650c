/*
 * Shows the shelf inventory detail page, with a pending-shelves tab and a pending-parcels tab in a
 * ViewPager. initView builds the tabs from the shelf constants of InventoryStatus, gives them to
 * InventoryDetailTabAdapter, binds the TabLayout and registers listeners. Selecting a tab records
 * currentTab and refreshes the complete button. setCounts stores both counts, refreshes the button
 * and rewrites the tab titles. onActivityResult passes scan results to the shelf list and closes
 * the page on request. The complete button asks the fragment at position 0 to update the inventory
 * status. Every method checks $ipChange first.
 */
package com.jaldedor.android.operate.inventory.shelf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.common.model.TabNavItemModel;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.helper.TabLayoutHelper;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.inventory.InventoryListDetailFragment;
import com.jaldedor.android.operate.inventory.adapter.InventoryDetailTabAdapter;
import com.jaldedor.android.operate.inventory.model.InventoryStatus;
import com.jaldedor.android.router.internal.PageMeta;

import java.util.ArrayList;
import java.util.List;

/**
 * InventoryShelf - 盘点货架明细页
 * <p>
 * 核心功能：
 * 1. Tab管理 - 管理待盘点货架和待盘点包裹两个Tab
 * 2. 扫描处理 - 将扫描结果传给货架列表
 * 3. 状态同步 - 同步货架和包裹数量信息
 * <p>
 * 页面设计：
 * - 基于TabLayout + ViewPager的标签页设计
 * - 动态Tab标题显示数量信息
 */
@PageMeta(desc = "货架盘点明细页")
@Route(path = "/operate/InventoryShelfDetail")
public class InventoryShelfDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static hook shared by every instance; while it is non-null, each method forwards its call to
     * it.
     */
    public static transient volatile IpChange $ipChange;


    /**
     * Tab布局控件
     */
    private TabLayout tabLayout;

    /**
     * Tab数据列表
     */
    private List<TabNavItemModel> tabs;

    /**
     * Tab适配器，负责Fragment的创建和管理
     */
    private InventoryDetailTabAdapter tabAdapter;

    /**
     * 当前选中的Tab位置
     */
    private int currentTab;

    /**
     * 待盘点货架数量
     */
    private int shelfCount;

    /**
     * 待盘点包裹数量
     */
    private int parcelCount;

    /**
     * Tab辅助工具
     */
    private TabLayoutHelper tabLayoutHelper;

    /**
     * 完成盘点按钮视图
     */
    private View completeView;

    // ==================== Activity生命周期 ====================

    /**
     * 获取布局资源ID
     *
     * @return 布局资源ID
     */
    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("65e5d3c8", new Object[]{this})).intValue();
        }

        return R.layout.activity_inventory_shelf_detail;
    }

    /**
     * 初始化视图和数据
     * <p>
     * 流程：
     * 1. 绑定控件和设置点击事件
     * 2. 构建Tab数据
     * 3. 初始化ViewPager和适配器
     * 4. 设置Tab监听器
     */
    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }

        // 绑定控件
        findViewById(R.id.iv_left_title_back).setOnClickListener(this);

        // The casts assume the layout's view types. A mismatched view type would throw
        // ClassCastException here.
        this.tabLayout = (TabLayout) findViewById(R.id.header_tab_layout);
        ViewPager vpTabManager = (ViewPager) findViewById(R.id.tab_manager_viewpager);
        this.completeView = findViewById(R.id.complete_view);

        // 初始化ViewPager和适配器
        if (tabAdapter == null) {
            // On the first run, the adapter is created and its fragments are built before it is
            // attached. A repeat call reuses it and only notifies it; buildTabs refills the same
            // list object, so both branches hand over the field tabs.
            tabAdapter = new InventoryDetailTabAdapter(getSupportFragmentManager(), buildTabs());
            tabAdapter.rebuildFragments();
            vpTabManager.setAdapter(tabAdapter);
        } else {
            tabAdapter.setTabs(buildTabs());
            tabAdapter.notifyDataSetChanged();
        }

        // 关联TabLayout和ViewPager
        tabLayout.setupWithViewPager(vpTabManager);

        // 设置Tab辅助工具，配置Tab样式
        if (tabLayoutHelper == null) {
            tabLayoutHelper = new TabLayoutHelper(this);
        }
        tabLayoutHelper.setTextColorRes(R.color.text_main_color, R.color.app_action_color);
        // This depends on the field tabs being set by buildTabs above, so it must run after the
        // adapter setup.
        tabLayoutHelper.setupStickyTabs(tabLayout, tabs, 0);
        // The selection listener is registered only at the end of initView, so it does not style
        // the first tab; tab 0 is styled as selected by hand here.
        tabLayoutHelper.updateTabAppearance(tabLayout.getTabAt(0), true, true, 16f);

        // 设置默认选中第一个Tab
        vpTabManager.setCurrentItem(0);

        // 设置Tab监听器
        setupTabListeners();
    }

    /**
     * 处理点击事件
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
            return;
        }

        // Only the back arrow is handled; a click on any other view routed here does nothing.
        if (v.getId() == R.id.iv_left_title_back) {
            finish();
        }
    }

    /**
     * 设置Tab监听器和点击事件
     * <p>
     * 功能：
     * 1. 设置Tab选中监听器，更新Tab样式和完成视图
     * 2. 设置完成视图点击事件
     */
    private void setupTabListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }

        // Selecting a tab restyles it, records its position and refreshes the complete button.
        // Unselecting a tab only restyles it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("fc8991f3", new Object[]{this, tab});
                    return;
                }

                // 更新当前选中的Tab
                currentTab = tab.getPosition();

                // 更新Tab外观
                if (tabLayoutHelper != null) {
                    // The same arguments as the initial styling in initView, so a selected tab
                    // looks the same however it was chosen.
                    tabLayoutHelper.updateTabAppearance(tab, true, true, 16f);
                }

                // 更新完成视图显示状态
                updateCompleteView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("2f03e2fa", new Object[]{this, tab});
                    return;
                }

                if (tabLayoutHelper != null) {
                    // Resets the tab that lost selection to the unselected style at the same text
                    // size.
                    tabLayoutHelper.updateTabAppearance(tab, false, false, 16f);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    // Reselecting the current tab does nothing beyond the forwarding check.
                    ipChange.ipc$dispatch("88caca0", new Object[]{this, tab});
                }
            }
        });

        // 设置完成视图点击事件
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("63da96cc", new Object[]{this, o});
                    return;
                }

                // The clicked object is cast to View; the only view registered for this listener
                // is completeView.
                handleClick((View) o);
            }

            public void handleClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9501e36a", new Object[]{this, v});
                    return;
                }

                // The button always acts on the fragment at index 0, the shelf list, whichever tab
                // is current. The cast throws if that page is not an InventoryShelfListFragment.
                if (v == completeView) {
                    InventoryShelfListFragment item = (InventoryShelfListFragment) tabAdapter.getItem(0);
                    if (item != null) {
                        item.updateInventoryStatus("", true);
                    }
                }
            }
        }, new View[]{completeView});
    }

    /**
     * 构建Tab数据
     *
     * @return Tab数据列表，包含货架Tab和包裹Tab
     */
    private List<TabNavItemModel> buildTabs() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<TabNavItemModel>) ipChange.ipc$dispatch("31b9b59d", new Object[]{this});
        }

        // The existing list is reused and cleared, so repeated calls from initView do not
        // duplicate the two entries.
        if (tabs == null) {
            tabs = new ArrayList<>();
        } else {
            tabs.clear();
        }

        // 创建货架Tab
        TabNavItemModel shelf = new TabNavItemModel();
        // Shelf goes first, so it is page 0. updateCompleteView and the complete button both rely
        // on that position.
        shelf.tabName = InventoryStatus.INVENTORY_SHELF_TAB_SHELF.getTabName();
        shelf.status = InventoryStatus.INVENTORY_SHELF_TAB_SHELF.getStatus();
        tabs.add(shelf);

        // 创建包裹Tab
        TabNavItemModel parcel = new TabNavItemModel();
        parcel.tabName = InventoryStatus.INVENTORY_SHELF_TAB_PARCEL.getTabName();
        parcel.status = InventoryStatus.INVENTORY_SHELF_TAB_PARCEL.getStatus();
        tabs.add(parcel);

        return tabs;
    }

    /**
     * 更新完成视图显示状态
     * <p>
     * 根据当前Tab和数据列表状态决定是否显示完成按钮：
     * 1. 货架Tab：数量为0且列表为空时显示
     * 2. 包裹Tab：数量为0且列表为空时显示
     */
    public void updateCompleteView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }

        // tabAdapter must already exist, so calling this, or setCounts, before initView throws
        // NullPointerException.
        Fragment item = tabAdapter.getItem(currentTab);
        // Any position other than 0 is treated as the parcel tab. If the fragment is not the
        // expected type, isEmpty stays false and the button is hidden.
        if (currentTab == 0) {
            // 货架Tab逻辑
            boolean isEmpty = item instanceof InventoryShelfListFragment
                    ? ((InventoryShelfListFragment) item).isListEmpty() : false;
            // Example: on the shelf tab with shelfCount 0 and an empty list, the button shows.
            // With shelfCount 3 it is hidden, even if the list is empty.
            ViewUtils.showHideView(completeView, this.shelfCount == 0 && isEmpty);
        } else {
            // 包裹Tab逻辑
            boolean isEmpty = item instanceof InventoryListDetailFragment
                    ? ((InventoryListDetailFragment) item).isListEmpty() : false;
            ViewUtils.showHideView(completeView, this.parcelCount == 0 && isEmpty);
        }

    }

    /**
     * 设置货架和包裹数量
     *
     * @param shelfNum  待盘点货架数量
     * @param parcelNum 待盘点包裹数量
     */
    public void setCounts(int shelfNum, int parcelNum) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5c1152c8", new Object[]{this, shelfNum, parcelNum});
            return;
        }

        this.shelfCount = shelfNum;
        this.parcelCount = parcelNum;

        // The button is refreshed before the title loop, so it updates even when no tabs exist.
        updateCompleteView();

        if (tabs == null || tabs.size() == 0) {
            return;
        }

        // 更新Tab标题，包含数量信息
        for (int i = 0, size = tabs.size(); i < size; i++) {
            TabNavItemModel nav = tabs.get(i);
            if (nav == null) {
                continue;
            }

            // Tab i of the TabLayout is paired with entry i of tabs. Titles are chosen by status
            // code ("shelf" or "init"), not by index, so a reordered list still gets the right
            // counts.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (InventoryStatus.INVENTORY_SHELF_TAB_SHELF.getStatus().equals(nav.status)) {
                tabLayoutHelper.setTabText(tab, formatTabTitle(nav.tabName, shelfNum));
            } else if (InventoryStatus.INVENTORY_SHELF_TAB_PARCEL.getStatus().equals(nav.status)) {
                tabLayoutHelper.setTabText(tab, formatTabTitle(nav.tabName, parcelNum));
            }
        }
    }

    /**
     * 格式化Tab标题
     *
     * @param name  Tab名称
     * @param count 数量
     * @return 格式化后的标题，数量为0时只有名称，否则为"名称 数量"
     */
    private String formatTabTitle(String name, int count) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("75f5ebaf", new Object[]{this, name, count});
        }

        // With count 0 the title is just the name; with count 5 it is the name, a space and 5.
        // Negative counts are printed as they are.
        return count == 0 ? String.format("%s", name) : String.format("%s %s", name, count);
    }

    // ==================== Activity结果处理 ====================

    /**
     * 处理Activity返回结果
     * <p>
     * 支持不同requestCode的结果处理：
     * 1. requestCode=10: 扫描结果，传给货架列表查询
     * 2. requestCode=11: 需要关闭时关闭当前页面
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4af7346f", new Object[]{this, requestCode, resultCode, data});
            return;
        }

        // The superclass handles the result first. Nothing else runs once the page is finishing.
        super.onActivityResult(requestCode, resultCode, data);
        if (isFinishing()) {
            return;
        }

        // Only RESULT_OK results are handled. The branches read data without a null check, so an
        // OK result with no Intent throws.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                // 扫描结果处理
                String code = data.getStringExtra("homeScanResult");
                if (TextUtils.isEmpty(code)) {
                    return;
                }

                // A scan applies only while the current page is the shelf list; on the parcel tab
                // the code is ignored.
                Fragment item = tabAdapter.getItem(currentTab);
                if (item instanceof InventoryShelfListFragment) {
                    ((InventoryShelfListFragment) item).updateScanSearchKwCode(code);
                }
            } else if (requestCode == 11) {
                // 处理完成后关闭页面
                if (data.getBooleanExtra("closeInventoryShelfPage", false)) {
                    // Closes the page only when the result explicitly sets the close flag to true;
                    // a missing flag counts as false.
                    finish();
                }
            }
        }
    }

    public static Object ipc$super(InventoryShelfDetailActivity activity, String methodName, Object... args)
            throws InstantReloadException {
        // Only one method hash is handled, and any other name throws. The handled case unboxes the
        // three arguments and calls the superclass onActivityResult.
        if (methodName.hashCode() != 1257714799) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/jaldedor/android/operate/inventory/shelf/InventoryShelfDetailActivity"));
        }
        activity.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), (Intent) args[2]);
        return null;
    }

    /**
     * Private bridge that lets the static ipc$super reach the superclass onActivityResult, which a
     * static method cannot call directly.
     */
    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
