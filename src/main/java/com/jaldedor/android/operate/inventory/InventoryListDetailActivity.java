/*
 * Shows inventory details as a ViewPager of per-status fragments, with a sticky tab strip and a
 * batch-operation button in the title bar. initBeforeView reads the intent extras: start tab,
 * title, shelf number and completion flag. initView needs those values, because it builds the tab
 * list, adapter and tab helper and clamps the start position. The completion flag selects a
 * three-tab or a four-tab set. currentPos is kept in step by the tab listener and decides which
 * fragment toggleBatchMode, updateBatchButton and onActivityResult act on. updateTabCounts
 * rewrites tab titles with counts, matched by each tab's status.
 */
package com.jaldedor.android.operate.inventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.model.TabNavItemModel;
import com.jaldedor.android.common.tlog.ViewClickCounter;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.helper.TabLayoutHelper;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.inventory.adapter.InventoryDetailTabAdapter;
import com.jaldedor.android.operate.inventory.model.InventoryStatus;
import com.jaldedor.android.router.internal.PageMeta;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/operate/InventoryListDetail")
@PageMeta(desc = "盘库详情页")
public class InventoryListDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index of the selected tab. It comes from the intent, is clamped in initView and is updated
     * on each tab selection, and every fragment lookup uses it.
     */
    private int currentPos;
    /**
     * Created lazily in initView and reused on later calls.
     */
    private TabLayoutHelper tabLayoutHelper;

    /**
     * Built on the first initView; a later initView keeps this instance and passes it new tabs
     * instead of replacing it.
     */
    private InventoryDetailTabAdapter tabAdapter;
    private String titleText;

    private TextView titleView;
    private TextView batchButton;

    /**
     * List that createTabItems fills and returns; the adapter, tab helper and count updates all
     * index into it by tab position.
     */
    private List<TabNavItemModel> tabItems;

    /**
     * Mirrors the current fragment's edit mode after a toggle or a button refresh.
     */
    private boolean batchEditMode;

    /**
     * True selects the completion tab set and lets updateBatchButton change the button.
     */
    private boolean fromComplete;
    /**
     * Starts empty, but getStringExtra returns null for a missing extra, so this can become null
     * once an intent is present.
     */
    private String shelvesNum = "";

    private TabLayout tabLayout;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_inventory_detail;
    }

    @Override
    public void initBeforeView(Bundle savedInstanceState) {
        super.initBeforeView(savedInstanceState);

        Intent intent = getIntent();
        // Without an intent the field defaults stay: tab 0, no title, empty shelf number, and not
        // from completion.
        if (null != intent) {
            currentPos = intent.getIntExtra("InventoryTabPos", 0);
            titleText = intent.getStringExtra("InventoryListDetailTitle");
            shelvesNum = intent.getStringExtra("InventoryListDetailShelvesNum");
            fromComplete = intent.getBooleanExtra("InventoryListFromComplete", false);
        }
    }

    @Override
    public void initView() {

        findViewById(R.id.iv_left_title_back).setOnClickListener(this);

        titleView = findViewById(R.id.tv_title);
        // Falls back to a fixed title when the extra is null or empty.
        titleView.setText((TextUtils.isEmpty(titleText)) ? "盘点详情" : titleText);

        batchButton = findViewById(R.id.tv_right_title_text);
        batchButton.setText("批量操作");

        tabLayout = findViewById(R.id.header_tab_layout);
        ViewPager viewPager = findViewById(R.id.tab_manager_viewpager);
        // The first call creates and attaches the adapter; a repeat call hands the existing
        // adapter the tab list and asks it to refresh.
        if (null == tabAdapter) {
            tabAdapter = new InventoryDetailTabAdapter(getSupportFragmentManager(),
                    createTabItems());
            tabAdapter.rebuildDetailFragments(shelvesNum);
            viewPager.setAdapter(tabAdapter);
        } else {
            tabAdapter.setTabsAndRebuildDetail(createTabItems(), shelvesNum);
            tabAdapter.notifyDataSetChanged();
        }

        tabLayout.setupWithViewPager(viewPager);
        if (null == tabLayoutHelper) {
            tabLayoutHelper = new TabLayoutHelper(this);
        }
        // Clamps a start position past the last tab; for example, a requested 3 with the three
        // completion tabs becomes 2.
        int maxSize = tabItems.size();
        if (currentPos >= maxSize) {
            currentPos = maxSize - 1;
        }
        // The helper styles the tabs using the same clamped index that the pager moves to next.
        tabLayoutHelper.setupStickyTabs(tabLayout, tabItems, currentPos);
        viewPager.setCurrentItem(currentPos);

        // Registered after the start tab is set, so that initial selection does not reach this
        // listener or the click report.
        setupTabListener();

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is routed here; the batch button gets its own lambda in
        // setupTabListener.
        if (v.getId() == R.id.iv_left_title_back) {
            finish();
        }
    }

    private void setupTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps currentPos matched to the tab strip, so batch actions and results target
                // the visible fragment.
                currentPos = tab.getPosition();
                //当前选中的位置
                XNLog.d(" 当前选中pos = " + currentPos);
                if (null != tabLayoutHelper) {
                    tabLayoutHelper.selectTab(tab, true);
                }
                // 选中tab，上报点位
                if (tabItems != null && !tabItems.isEmpty() && currentPos >= 0 && currentPos < tabItems.size()) {
                    ViewClickCounter.click("盘库详情", tabItems.get(currentPos).tabName);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Lets the helper switch the tab back to its unselected style.
                if (null != tabLayoutHelper) {
                    tabLayoutHelper.selectTab(tab, false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Toggles batch mode first, then records the click.
        batchButton.setOnClickListener(v -> {
            toggleBatchMode();
            ViewClickCounter.click("盘库管理列表", "批量操作");
        });
    }

    /**
     * 构建Tab数据
     */
    private List<TabNavItemModel> createTabItems() {
        // Appends to the list rather than replacing it; the list is created only the first time.
        if (null == this.tabItems) {
            this.tabItems = new ArrayList<>();
        }
        // The completion flow gets scan, init and more tabs from the completion statuses;
        // otherwise the regular scan, init, more and all statuses give four tabs.
        if (fromComplete) {
            TabNavItemModel scanTab = new TabNavItemModel();
            scanTab.tabName = InventoryStatus.INVENTORY_COMPLETE_TAB_SCAN.getTabName();
            scanTab.status = InventoryStatus.INVENTORY_COMPLETE_TAB_SCAN.getStatus();
            tabItems.add(scanTab);

            TabNavItemModel initTab = new TabNavItemModel();
            initTab.tabName = InventoryStatus.INVENTORY_COMPLETE_TAB_INIT.getTabName();
            initTab.status = InventoryStatus.INVENTORY_COMPLETE_TAB_INIT.getStatus();
            tabItems.add(initTab);

            TabNavItemModel moreTab = new TabNavItemModel();
            moreTab.tabName = InventoryStatus.INVENTORY_COMPLETE_TAB_MORE.getTabName();
            moreTab.status = InventoryStatus.INVENTORY_COMPLETE_TAB_MORE.getStatus();
            tabItems.add(moreTab);
        } else {

            TabNavItemModel scanTab = new TabNavItemModel();
            scanTab.tabName = InventoryStatus.INVENTORY_TAB_SCAN.getTabName();
            scanTab.status = InventoryStatus.INVENTORY_TAB_SCAN.getStatus();
            tabItems.add(scanTab);

            TabNavItemModel initTab = new TabNavItemModel();
            initTab.tabName = InventoryStatus.INVENTORY_TAB_INIT.getTabName();
            initTab.status = InventoryStatus.INVENTORY_TAB_INIT.getStatus();
            tabItems.add(initTab);

            TabNavItemModel moreTab = new TabNavItemModel();
            moreTab.tabName = InventoryStatus.INVENTORY_TAB_MORE.getTabName();
            moreTab.status = InventoryStatus.INVENTORY_TAB_MORE.getStatus();
            tabItems.add(moreTab);

            TabNavItemModel allTab = new TabNavItemModel();
            allTab.tabName = InventoryStatus.INVENTORY_TAB_ALL.getTabName();
            allTab.status = InventoryStatus.INVENTORY_TAB_ALL.getStatus();
            tabItems.add(allTab);
        }

        // Returns the same object held in tabItems, so the adapter and this activity share one
        // list.
        return tabItems;
    }


    /**
     * Sets each tab's title to its name plus the count chosen by matching its status against the
     * four regular statuses. Tabs with any other status keep their title.
     */
    public void updateTabCounts(int scanlCount, int initCount, int allCount, int moreCount) {
        if (tabItems == null || tabItems.size() == 0) {
            return;
        }
        int maxSize = tabItems.size();
        for (int i = 0; i < maxSize; i++) {
            TabNavItemModel tabItemModel = tabItems.get(i);
            if (null == tabItemModel) {
                continue;
            }
            // Assumes tab i of the strip matches entry i of tabItems, since the pages were built
            // from that list in order.
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (InventoryStatus.INVENTORY_TAB_SCAN.getStatus().equals(tabItemModel.status)) {
                tabLayoutHelper.setTabText(tab, formatTabTitle(tabItemModel.tabName, scanlCount));
            } else if (InventoryStatus.INVENTORY_TAB_INIT.getStatus().equals(tabItemModel.status)) {
                tabLayoutHelper.setTabText(tab, formatTabTitle(tabItemModel.tabName, initCount));
            } else if (InventoryStatus.INVENTORY_TAB_ALL.getStatus().equals(tabItemModel.status)) {
                tabLayoutHelper.setTabText(tab, formatTabTitle(tabItemModel.tabName, allCount));
            } else if (InventoryStatus.INVENTORY_TAB_MORE.getStatus().equals(tabItemModel.status)) {
                tabLayoutHelper.setTabText(tab, formatTabTitle(tabItemModel.tabName, moreCount));
            }
        }


    }

    /**
     * A zero count is omitted: name "Scan" with 0 gives "Scan", and with 12 gives "Scan 12".
     */
    private String formatTabTitle(final String tabTitle, final int count) {
        String title = "";
        try {
            if (count == 0) {
                title = String.format("%s", tabTitle);
            } else {
                title = String.format("%s %s", tabTitle, count);
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return title;
    }

    /**
     * Exposes the completion flag so code holding this activity can tell which tab set is shown.
     */
    public boolean isFromComplete() {
        return fromComplete;
    }

    /**
     * 更新批量操作按钮显示
     */
    private void updateBatchButton() {
        // 仅在缺件补齐/货损补齐模式下显示
        if (fromComplete == false) {
            // Outside completion mode the button's visibility is left as it is.
            return;
        }
        // 获取当前Tab
        if (tabAdapter == null || tabItems == null) {
            // Hides the button while the adapter or tab list is not built.
            ViewUtils.showHideView(batchButton, false);
            return;
        }
        // Relies on currentPos being inside tabItems, which initView's clamp and the tab listener
        // maintain.
        TabNavItemModel tabNavItemModel = tabItems.get(currentPos);
        if (tabNavItemModel == null) {
            return;
        }
        // 根据当前Tab显示/隐藏批量操作按钮
        boolean initStatus = InventoryStatus.INVENTORY_TAB_INIT.getStatus().equals(tabNavItemModel.status);
        // The button shows only on the tab whose status equals the regular init status, and its
        // label follows the fragment's current edit mode.
        if (initStatus) {
            ViewUtils.showHideView(batchButton, true);
            // 更新按钮文本（根据编辑状态）
            InventoryListDetailFragment fragment = (InventoryListDetailFragment) tabAdapter.getItem(currentPos);
            if (fragment != null) {
                batchEditMode = fragment.isParcelEditMode();
                if (batchEditMode) {
                    batchButton.setText(getResources().getText(R.string.text_batch_cancel_operation_str));
                } else {
                    batchButton.setText(getResources().getText(R.string.text_batch_operation_str));
                }
            }
        } else {
            ViewUtils.showHideView(batchButton, false);
        }
    }

    /**
     * 切换批量模式
     */
    public void toggleBatchMode() {
         // Without an adapter there is no fragment to toggle.
         if (tabAdapter == null) {
             return;
         }
        InventoryListDetailFragment fragment = (InventoryListDetailFragment) tabAdapter.getItem(currentPos);
        if (fragment == null) {
            return;
        }

        // With an empty list, edit mode is not entered, and a button still showing the cancel
        // label is reset to the normal label.
        if (!fragment.hasListData()) {
            XNToast.show("当前无数据~");

            //恢复按钮文案
            String textStr = batchButton.getText().toString();
            if (getResources().getString(R.string.text_batch_cancel_operation_str).equalsIgnoreCase(textStr)) {
                batchButton.setText(getResources().getText(R.string.text_batch_operation_str));
            }

            return;
        }

        // The new mode inverts the fragment's own state, not batchEditMode, so the label cannot
        // drift from the fragment.
        batchEditMode = !fragment.isParcelEditMode();
        if (batchEditMode) {
            batchButton.setText(getResources().getText(R.string.text_batch_cancel_operation_str));
        } else {
            batchButton.setText(getResources().getText(R.string.text_batch_operation_str));
        }

        // The fragment switches only after the label already shows the new state.
        fragment.showEditMode(batchEditMode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Skips result handling while the activity is closing.
        if (isFinishing()) {
            return;
        }
        // Only an OK result for request code 9 is handled; its message parameters go to the
        // current tab's fragment for batch sending.
        if (resultCode == Activity.RESULT_OK && requestCode == 9) {
            // data is read without a null check, so an OK result for code 9 must arrive with an
            // intent.
            MessageSendFinalParams params = (MessageSendFinalParams) data.getSerializableExtra("messageFinalParams");
            if (tabAdapter != null) {
                InventoryListDetailFragment fragment = (InventoryListDetailFragment) tabAdapter.getItem(currentPos);
                if (fragment != null) {
                    fragment.batchSendMessage(params);
                }

            }

        }
    }
}
