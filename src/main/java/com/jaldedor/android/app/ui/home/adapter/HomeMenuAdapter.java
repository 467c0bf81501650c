/*
 * Turns a list of MenuModel entries into home menu cells. setMenuData filters the incoming list,
 * first by display text in perf mode and then through isHiddenMenu by menu code, work type and
 * user or station state, and passes what remains to setNewData. bindMenuItem fills each cell with
 * a title, an icon, a red dot and a count badge. It also wires a click that clears the dot and the
 * badge, records the cleared badge for two menu codes, routes the user and counts the click.
 * getItemCount caps the visible items at EXPANDED_MAX_EIGHT_NUM until toggleExpanded flips
 * expanded and notifies the tail range.
 */
package com.jaldedor.android.app.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.ui.home.HomeViewClickCounter;
import com.jaldedor.android.app.ui.home.provider.MenuModel;
import com.jaldedor.android.app.util.HomeManagerUtil;
import com.jaldedor.android.app.util.RouterUtils;
import com.jaldedor.android.base.pop.Pop;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.common.monitor.page.PagePerformance;
import com.jaldedor.android.common.monitor.page.PagePerformanceConstantKt;
import com.jaldedor.android.common.net.model.StationInfoModel;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class HomeMenuAdapter extends XNBaseAdapter {
    /**
     * This one list is reused across setMenuData calls; it is cleared and refilled only when a
     * non-empty list arrives.
     */
    private List<MenuModel> menuItems = new ArrayList<>();
    private final int itemPaddingTop;
    /**
     * The number of items shown while collapsed (10). It is also the start position for the expand
     * and collapse range notifications.
     */
    public static final int EXPANDED_MAX_EIGHT_NUM = 10;
    private boolean expanded;
    /**
     * Only the value 2 changes anything, where bindMenuItem overrides the item padding; any other
     * value keeps the layout's own padding.
     */
    private int layoutMode;

    private static final String STATION_COOPERATION_TAG = "合作站点";
    private static final String DOOR_SCAN_TAG = "上门扫描";
    private static final String COLLECTION_INBOUND_TAG = "代收入库";
    private static final String TRANSFER_OUTBOUND_TAG = "中转出库";
    private static final String TRANSFER_OUTBOUND_CODE = "zhongzhuanchuku";
    private static final String TRANSFER_OUTBOUND_CODE_2 = "zhongzhuanchuku2";
    private static final String TRANSFER_MANAGE_TAG = "中转管理";
    private static final String TRANSFER_MANAGE_CODE = "zhongzhuanguanli";
    /**
     * Matched against MenuModel.getText(), not the menu code, and applied only in perf mode.
     */
    private Set<String> perfHiddenNames = new HashSet<String>();

    /**
     * Both flags are read once at construction and turned off in clearCountBadge when the badge is
     * tapped.
     */
    private boolean smsShowToday;//是否展示消息角标
    private boolean serviceOrderShowToday;//是否展示消息角标


    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item) {
        bindMenuItem((XNBaseViewHolder) helper, (MenuModel) item);
    }

    public HomeMenuAdapter(Context context) {
        // The layout is chosen once from perf mode when the adapter is built, so switching perf
        // mode later does not change an existing adapter.
        super(BizPrefUtils.isPerfMode()
                ? R.layout.app_home_menu_item_for_simple_layout
                : R.layout.app_home_menu_item_layout);
        mContext = context;
        // The dp_10 dimension is converted to pixels once here and used as the top padding when
        // layoutMode is 2.
        itemPaddingTop = (int) mContext.getResources().getDimension(R.dimen.dp_10);
        expanded = false;
        smsShowToday = HomeManagerUtil.handleHomeMenuCountShow("SMS_SHOW_TODAY");
        serviceOrderShowToday = HomeManagerUtil.handleHomeMenuCountShow("SERVICE_ORDER_SHOW_TODAY");

        perfHiddenNames.addAll(Arrays.asList(new String[]{
                "通知平台",
                "派件管理",
                "代收管理",
                "拉新工具",
                "小学堂",
                "拦截导入",
                "开通寄件"
        }));
    }

    public void setLayoutMode(int mode) {
        layoutMode = mode;
    }


    public void setMenuData(List<MenuModel> items, int menuWorkType) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        // Removes entries directly from the caller's list through the iterator, so items must be a
        // modifiable list, and the caller also sees the pruned result.
        if (BizPrefUtils.isPerfMode() && items != null) {
            BizPrefUtils.perfLog("隐藏首页非实操入口");
            Iterator<MenuModel> iterator = items.iterator();
            while (iterator.hasNext()) {
                MenuModel menu = iterator.next();
                if (perfHiddenNames.contains(menu.getText())) {
                    iterator.remove();
                }
            }
        }
        // A null or empty list, including one emptied by the perf filter, leaves the previous data
        // shown with no call to setNewData.
        if (null != items && items.size() > 0) {
            menuItems.clear();
            Iterator<MenuModel> iterator = items.iterator();
            while (iterator.hasNext()) {
                MenuModel menu = iterator.next();
                // Hidden entries are skipped, and the remaining entries keep their original order.
                if (isHiddenMenu(menu.getMenuCode(), menuWorkType)) {
                    continue;
                }
                menuItems.add(menu);
            }
            setNewData(menuItems);
        }
    }

    /**
     * An empty code is never hidden. Work-type rules are checked first, then per-code checks
     * against user and station state. For example, work type 4 with "memu022" returns true, while
     * work type 5 with "memu022" falls through every check and returns false.
     */
    private boolean isHiddenMenu(String menuCode, int menuWorkType) {
        if (TextUtils.isEmpty(menuCode)) {
            return false;
        }
        if (menuWorkType == 4) {
            if ("memu020".equals(menuCode)
                    || "memu022".equals(menuCode)) {
                return true;
            }
        } else if (menuWorkType == 3) {
            if ("memu021".equals(menuCode)
                    || "memu022".equals(menuCode)) {
                return true;
            }
        }
        // Kept as a separate if, but since the branches above return only on a match, work type 5
        // hides only "memu020".
        if (menuWorkType == 5) {
            if ("memu020".equals(menuCode)) {
                return true;
            }
        }
        // 扫描配置，隐藏PDA扫描
        if ("deliveryHomeScan1".equals(menuCode)) {
            // The menu is hidden exactly when PDA mode is open.
            return BizPrefUtils.isPdaModeOpened();
        }
        if ("hezuozhandian".equals(menuCode)) {
            return !XNUser.getInstance().isPostmanDuty();
        }

        // Both the tag constants and the code constants are compared with menuCode, and either
        // kind hides the entry when getIsCollectionPoint() returns 1.
        if (TRANSFER_OUTBOUND_TAG.equals(menuCode) || TRANSFER_MANAGE_TAG.equals(menuCode)) {
            //集散点隐藏
            return XNUser.getInstance().getIsCollectionPoint() == 1;

        } else if (TRANSFER_OUTBOUND_CODE.equals(menuCode) || TRANSFER_MANAGE_CODE.equals(menuCode)
                || TRANSFER_OUTBOUND_CODE_2.equals(menuCode)) {
            //集散点隐藏
            return XNUser.getInstance().getIsCollectionPoint() == 1;
        }
        //虚拟站点隐藏
        else if ("menu20".equals(menuCode)) {
            StationInfoModel info = XNUser.getInstance().getStationInfoModel();
            // With no station info the menu stays visible.
            return info != null && info.isVirtualStation();
        }

        return false;
    }

    public void bindMenuItem(@NonNull XNBaseViewHolder helper, MenuModel item) {
        // A null item returns at once, so a recycled cell keeps whatever it showed before.
        if (item == null) {
            return;
        }

        String title = item.getText();

        helper.setText(R.id.tv_item_main, title);

        helper.setVisible(R.id.menu_red_dot, item.isMarked());
        View llItemMain = helper.getView(R.id.ll_item_main);
        View llItemText = helper.getView(R.id.ll_item_text);
        TextView tvItemCount = helper.getView(R.id.tv_item_count);

        // A non-empty remote icon URL takes priority over the local icon resource.
        if (!TextUtils.isEmpty(item.getMobileIcon())) {
            ImageLoaderCompat.loadImage((ImageView) helper.getView(R.id.iv_item_main), item.getMobileIcon());
        } else {
            helper.setImageResource(R.id.iv_item_main, item.getIconRes());
        }

        //显示角标数字
        showCountBadge(item, tvItemCount);

        // A cell without ll_item_main still gets its text, icon and badge, but no padding change
        // and no click handling.
        if (llItemMain == null) {
            return;
        }
        if (layoutMode == 2) {
            llItemMain.setPadding(0, itemPaddingTop, 0, 0);
            llItemText.setPadding(0, 0, 0, 0);
        }

        llItemMain.setContentDescription(title);
        //点击红点清除
        ImageView ivItemMain = helper.getView(R.id.iv_item_main);
        // The listener is bound again on every bind so that the captured item and views match the
        // position currently shown.
        RxViewUtil.setOnClickListener(view -> onMenuClick(item, helper, ivItemMain, tvItemCount, view), new View[]{llItemMain});
    }

    private void onMenuClick(MenuModel item, XNBaseViewHolder helper, ImageView ivItemMain, TextView tvItemCount, View view) {
        // The dot is cleared on the model too, so it stays hidden when the cell is bound again.
        item.setMarked(false);
        helper.setVisible(R.id.menu_red_dot, item.isMarked());
        if (ivItemMain != null) {
            Pop.showQuietly(ivItemMain);
        }
        RouterUtils.jump(item, mContext);

        // Only a visible badge is cleared. Setting the count to 0 makes later binds hide it
        // through the zero-count check.
        if (tvItemCount.getVisibility() == View.VISIBLE) {
            tvItemCount.setVisibility(View.GONE);
            clearCountBadge(item);

        }

        // "fuwugongdan" is counted through serviceOrderClick with "home_menu"; every other menu is
        // counted by its display text.
        if ("fuwugongdan".equals(item.getMenuCode())) {
            HomeViewClickCounter.serviceOrderClick("home_menu");
        } else {
            HomeViewClickCounter.click(item.getText());
        }

        PagePerformance.countMainViewClick(PagePerformanceConstantKt.getMainMenuViewPrefix() + item.getText());
    }

    /**
     * 显示角标数字
     */
    private void showCountBadge(MenuModel menu, TextView tvItemCount) {
        if (menu == null || tvItemCount == null) {
            return;
        }
        //为0 表示不需要展示数字角标
        if (menu.getCount() == 0) {
            ViewUtils.showHideView(tvItemCount, false);
            return;
        }
        //短信配置，非当天展示的不展示
        if ("tongzhishezhi".equals(menu.getMenuCode()) && !smsShowToday) {
            ViewUtils.showHideView(tvItemCount, false);
            return;
        }
        //服务工单配置，非当天展示的不展示
        if ("fuwugongdan".equals(menu.getMenuCode()) && !serviceOrderShowToday) {
            ViewUtils.showHideView(tvItemCount, false);
            return;
        }

        tvItemCount.setVisibility(View.VISIBLE);
        // For example, a count of 150 shows "99+" and a count of 42 shows "42".
        if (menu.getCount() > 99) {
            tvItemCount.setText("99+");
        } else {
            tvItemCount.setText(menu.getCount() + "");
        }

    }

    /**
     * 清除角标数字
     */
    private void clearCountBadge(MenuModel menu) {
        // For the two badge codes, the in-memory flag is turned off and saveHomeMenuTodayShow is
        // called with the same key the constructor passes to handleHomeMenuCountShow.
        menu.setCount(0);
        if ("tongzhishezhi".equals(menu.getMenuCode())) {
            smsShowToday = false;
            HomeManagerUtil.saveHomeMenuTodayShow("SMS_SHOW_TODAY");

        } else if ("fuwugongdan".equals(menu.getMenuCode())) {
            serviceOrderShowToday = false;
            HomeManagerUtil.saveHomeMenuTodayShow("SERVICE_ORDER_SHOW_TODAY");
        }

    }


    @Override
    public int getItemCount() {
        // With 14 items this returns 10 while collapsed and 14 when expanded; with 7 items it
        // returns 7 either way.
        int count = super.getItemCount();
        if (!expanded && count > EXPANDED_MAX_EIGHT_NUM) {
            count = EXPANDED_MAX_EIGHT_NUM;
        }
        return count;
    }

    public void toggleExpanded() {
        // The flag is flipped before notifying, so getItemCount already reports the new size when
        // RecyclerView handles the range change.
        expanded = !expanded;
        if (getData().size() > EXPANDED_MAX_EIGHT_NUM) {
            // With 14 items, 4 positions starting at 10 are inserted on expand or removed on
            // collapse. With 10 or fewer items only the flag changes.
            int itemsBeyondThirteenCount = getData().size() - EXPANDED_MAX_EIGHT_NUM;
            if (expanded) {
                // 展开
                notifyItemRangeInserted(EXPANDED_MAX_EIGHT_NUM, itemsBeyondThirteenCount);
            } else {
                // 折叠
                notifyItemRangeRemoved(EXPANDED_MAX_EIGHT_NUM, itemsBeyondThirteenCount);
            }
        }
    }

    public boolean isExpanded() {
        return expanded;
    }
}
