/*
 * Manages a bottom navigation bar for a FragmentActivity. It binds an XNNavigationView and creates
 * the AbstractRefreshFragment for each XNNavigation entry the first time that entry is selected,
 * keeping it in fragmentMap. Only one fragment is shown at a time: each switch hides all the
 * others in a single transaction. Reselecting an entry goes through an RxJava stream that keeps
 * the first event per 500 ms and refreshes that entry's fragment. Badges are drawn on an overlay
 * LinearLayout with one equal-width placeholder view per entry, rebuilt whenever a badge state
 * changes. initNavigation must run before the badge, menu and selection methods, since they use
 * navigationView.
 */
package com.jaldedor.android.app.nav;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.jaldedor.android.app.R;
import com.jaldedor.android.app.data.model.NavTabModel;
import com.jaldedor.android.app.ui.DataPlatformFragment;
import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.app.ui.NotificationFragment;
import com.jaldedor.android.app.ui.home.HomeFragment;
import com.jaldedor.android.app.ui.home.HomeViewClickCounter;
import com.jaldedor.android.app.ui.home.NewHomeFragment;
import com.jaldedor.android.app.util.LinkUrlProvider;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.manager.HomeTypeChangeManager;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.service.IBusinessService;
import com.jaldedor.android.common.service.IUserService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.widget.AbstractRefreshFragment;
import com.jaldedor.android.ui.widget.BadgeHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import static com.jaldedor.android.app.nav.NavigationDotType.DOT_NONE;
import static com.jaldedor.android.app.nav.NavigationDotType.DOT_RED_DOT;
import static com.jaldedor.android.app.nav.NavigationDotType.DOT_TEXT;

/**
 * Description : 页面导航栏管理<br/>
 */
public class NavigationHelper {

    /**
     * Host activity; its support FragmentManager carries every fragment transaction made here.
     */
    private final FragmentActivity activity;

    /**
     * Fragments created so far, keyed by entry. A key is present only after its fragment was added
     * to R.id.fragment_container, so a later switch just shows it.
     */
    private final Map<XNNavigation, AbstractRefreshFragment> fragmentMap;

    /**
     * Set by bindNavigationView and null until initNavigation is called.
     */
    private XNNavigationView navigationView;

    /**
     * 点击事件计数器，用限定事件点击事件发生的速率
     */
    private ObservableEmitter<MenuItem> menuItemEmitter;

    /**
     * 角标部分显示的容器
     */
    private LinearLayout indicatorContainer;

    /**
     * 当前显示的页面Id
     */
    private int currentNavigationId = 0;

    /**
     * 首页类型
     * 1 HomeFragment 首页
     * 2 NewHomeFragment 新首页
     */
    private int homeType;

    /**
     * Optional listener told after each user selection; it may stay null.
     */
    private XNNavigationItemClickCallBack itemClickCallback;

    /**
     * Called from the Observable.create source in the constructor, so the emitter is captured once
     * at subscription and emitItemEvent later pushes reselect events into it.
     */
    private void setEmitter(ObservableEmitter e) throws Exception {
        menuItemEmitter = e;
    }

    /**
     * Subscriber of the throttled reselect stream. It looks up the fragment already created for
     * the tapped item and asks it to refresh after 50 ms; nothing happens if that fragment was
     * never created.
     */
    private void onItemReselected(MenuItem item) throws Exception {
        int id = item.getItemId();
        AbstractRefreshFragment f = getFragment(navigationView.getNavigation(id));
        if (f != null) {
            XNLog.i("NavigationHelper", "Reseleted refresh : " + f.getClass().getSimpleName());
            f.refreshWithDelay(50);
        }
    }

    /**
     * Error consumer of the reselect stream; because it is passed to subscribe, stream errors end
     * up here.
     */
    private static void handleError(Throwable e) throws Exception {
        // 节流事件流的异常不做处理
    }

    /**
     * The home type is read at construction, so the first NAV_HOME creation in switchFragment uses
     * it unless setHomeType changes it first.
     */
    public NavigationHelper(@NonNull FragmentActivity activity) {
        this.activity = activity;
        fragmentMap = new ConcurrentHashMap<>();
        homeType = HomeTypeChangeManager.getInstance().getHomeType();
        // create runs its lambda at subscription, which happens right here with no scheduler, so
        // menuItemEmitter is set before the constructor returns. throttleFirst passes the first
        // reselect and drops the rest within 500 ms; taps at 0, 200 and 600 ms forward only those
        // at 0 and 600.
        Observable.<MenuItem>create(e -> setEmitter(e))
                  .throttleFirst(500, TimeUnit.MILLISECONDS)
                  .subscribe(item -> onItemReselected(item), e -> handleError(e));
    }

    /**
     * 初始化导航栏
     *
     * @param navigationView 导航栏控件
     * @param menu           需显示的菜单条目
     */
    public void initNavigation(@NonNull XNNavigationView navigationView, @NonNull List<XNNavigation> menu) {
        // Binding must come first, because selectNavigation does nothing while navigationView is
        // null.
        bindNavigationView(navigationView, menu);
        selectNavigation(XNNavigation.NAV_HOME);
    }

	public void setItemClickCallback(XNNavigationItemClickCallBack itemClickCallback) {
		this.itemClickCallback = itemClickCallback;
    }

    /**
     * 绑定NavigationView
     *
     * @param navigationView 界面控件
     * @param menu           导航菜单
     */
    private void bindNavigationView(@NonNull XNNavigationView navigationView, @NonNull List<XNNavigation> menu) {
        this.navigationView = navigationView;
        this.navigationView.init(menu);
        // Selection goes straight to onItemSelected, while reselection goes through the throttled
        // stream.
        this.navigationView.setOnNavigationItemSelectedListener(item -> onItemSelected(item));
        this.navigationView.setOnNavigationItemReselectedListener(item -> emitItemEvent(item));
        // Keeps the overlay's placeholder count equal to the entry count when menus are added or
        // removed, so index i in refreshBadges lines up with entry i.
        this.navigationView.setCallback(new XNNavigationView.NavigationOpCallback() {
            @Override
            public void onItemAdded(int navigationSize) {
                resizeIndicators(navigationSize);
            }

            @Override
            public void onItemRemoved(int navigationSize) {
                resizeIndicators(navigationSize);
            }
        });
    }

    /**
     * Records a click statistic keyed on the tab's label, then switches fragment and notifies the
     * callback. Any failure while resolving the label is caught, so it never blocks the switch.
     */
    private boolean onItemSelected(MenuItem item) {
        int id = item.getItemId();
        XNNavigation nav = navigationView.getNavigation(id);
        try {
            int nameRes = nav.getNameRes();
            String name = navigationView.getContext()
                                        .getString(nameRes);
            // Two labels are special-cased: "我的" goes to clickMine, and "任务/消息" is logged under a
            // fixed key. Every other label is logged as its name followed by "TAB".
            if ("我的".equals(name)) {
                HomeViewClickCounter.clickMine(name + "TAB");
            } else if ("任务/消息".equals(name)) {
                HomeViewClickCounter.click("成长中心TAB");
            } else {
                HomeViewClickCounter.click(name + "TAB");
            }
        } catch (Exception e) {
        }
        switchFragment(nav);
        if (itemClickCallback != null) {
            itemClickCallback.onNavigationItemClick(nav);
        }
        return true;
    }

    /**
     * The null check covers the case where the stream's emitter was never captured.
     */
    private void emitItemEvent(MenuItem item) {
        if (menuItemEmitter != null) {
            menuItemEmitter.onNext(item);
        }
    }

    /**
     * Builds an overlay row with one zero-width, weight-1 view per current entry, so each view
     * spans the same slice as its tab; 4 entries on a 1080 px bar give four 270 px slots. The row
     * is non-focusable and non-clickable, so taps reach the menu items beneath.
     */
    private void addIndicatorContainer(final XNNavigationView navigationView) {
        indicatorContainer = new LinearLayout(navigationView.getContext());
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer.setFocusable(false);
        indicatorContainer.setClickable(false);
        LinearLayout.LayoutParams orp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        int childCount = navigationView.getNavigationSize();
        for (int i = 0; i < childCount; i++) {
            View v = new View(navigationView.getContext());
            indicatorContainer.addView(v, orp);
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT in both directions makes the overlay cover the whole bar.
        navigationView.addView(indicatorContainer, lp);
    }

    /**
     * Detaches the overlay from its parent and drops the reference; it returns early when no
     * overlay exists.
     */
    private void removeIndicatorContainer() {
        if (indicatorContainer == null) return;
        ViewParent p = indicatorContainer.getParent();
        if (p instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) p;
            vg.removeView(indicatorContainer);
        }
        indicatorContainer = null;
    }

    /**
     * Adds or removes placeholders until the count matches navigationSize. With 5 children and a
     * size of 3, two are removed from the front; with 3 and 5, two are appended using the same
     * weight-1 params. Nothing happens before the overlay exists.
     */
    private void resizeIndicators(int navigationSize) {
        if (indicatorContainer == null) return;
        int childCount = indicatorContainer.getChildCount();
        if (childCount == navigationSize) return;
        if (childCount > navigationSize) {
            int n = childCount - navigationSize;
            for (int i = n; i > 0; --i) {
                indicatorContainer.removeViewAt(0);
            }
        } else {
            int n = navigationSize - childCount;
            for (int i = n; i > 0; --i) {
                LinearLayout.LayoutParams orp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                View v = new View(indicatorContainer.getContext());
                indicatorContainer.addView(v, orp);
            }
        }
    }

    /**
     * 获取指定导航栏条目对应的视图
     *
     * @param nav 导航栏条目
     * @return 视图
     */
    public View getMenuItemView(XNNavigation nav) {
        return navigationView.getMenuItemView(nav);
    }

    /**
     * The message badge shows the count as capped text: 150 shows "99+", 7 shows "7", and 0 or a
     * negative count clears the badge with empty text. Type and text are stored on the entry's dot
     * state, where refreshBadges reads them back.
     */
    public void setMessageBadgeCount(int count) {
        String title = "";
        if (count > 99) {
            XNNavigation.NAV_MESSAGE.getDotType()
                                    .setType(DOT_TEXT);
            title = "99+";
        } else if (count > 0) {
            title = String.valueOf(count);
            XNNavigation.NAV_MESSAGE.getDotType()
                                    .setType(DOT_TEXT);
        } else {
            XNNavigation.NAV_MESSAGE.getDotType()
                                    .setType(DOT_NONE);
        }
        XNNavigation.NAV_MESSAGE.getDotType()
                                .setText(title);
        setBadgeText(XNNavigation.NAV_MESSAGE, title);
    }

    public void setMessageBadgeVisible(boolean visible) {
        setBadgeVisible(XNNavigation.NAV_MESSAGE, visible);
    }

    public void setBusinessBadgeVisible(boolean visible) {
        setBadgeVisible(XNNavigation.NAV_BUSINESS, visible);
    }

    /**
     * Sets a red dot when visible and none otherwise, stores that on the entry, then redraws every
     * badge.
     */
    private void setBadgeVisible(XNNavigation navigation, boolean visible) {
        navigation.getDotType()
                  .setType(visible ? DOT_RED_DOT : DOT_NONE);
        refreshBadges();
    }

    /**
     * 刷新badge信息
     */
    private void refreshBadges() {
        // Rebuilds the overlay from scratch, so earlier badge bindings are discarded and every
        // badge is redrawn from the dot state stored on each entry.
        removeIndicatorContainer();
        addIndicatorContainer(navigationView);
        List<XNNavigation> nl = navigationView.getNavigationList();
        // Entry i of the navigation list maps to placeholder i; the bounds check skips any entry
        // that has no slot.
        for (int i = 0; i < nl.size(); i++) {
            XNNavigation nav = nl.get(i);
            NavigationDotType type = nav.getDotType()
                                        .getType();
            String text = nav.getDotType()
                             .getText();
            switch (type) {
                case DOT_NONE:
                    break;
                case DOT_RED_DOT:
                    if (indicatorContainer != null && i < indicatorContainer.getChildCount()) {
                        View v = indicatorContainer.getChildAt(i);
                        showDot(v, "", DOT_RED_DOT);
                    }
                    break;
                case DOT_TEXT:
                    if (indicatorContainer != null && i < indicatorContainer.getChildCount()) {
                        View v = indicatorContainer.getChildAt(i);
                        showDot(v, text, DOT_TEXT);
                    }
                    break;
            }
        }
    }

    /**
     * 设置角标
     */
    private void showDot(final View view, final String text, final NavigationDotType type) {
        // Returns early for a null view or DOT_NONE. The badge work is posted so it runs after
        // layout, when getWidth and getHeight hold measured values.
        if (view == null || type == DOT_NONE) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                if (type == DOT_RED_DOT) {
                    int width = view.getWidth();
                    int px = XNSizeUtil.getFitPxFromDp(8.0f);
                    // The right margin pulls the dot toward the slot's centre: for a 270 px slot,
                    // if 8 dp maps to 24 px, width becomes 135 - 48 = 87 px.
                    width = width / 2 - px * 2;
                    BadgeHelper helper = new BadgeHelper(view.getContext()).setBadgeType(0)
                                                                           .setBadgeMargins(0, px, width, 0)
                                                                           .setBadgeOverlap(true, true);
                    helper.bindToTargetView(view);
                    helper.setBadgeEnable(true);
                } else if (type == DOT_TEXT) {
                    int top = (int) XNSizeUtil.dp2Pixel(2);
                    // The right margin depends on text length, 2 dp per character relative to
                    // three characters: "99+" gives a zero dp term, while a one-character label
                    // adds 4 dp to the margin. Width and height are halved with integer division.
                    float left = view.getWidth() / 2 - view.getHeight() / 2 - XNSizeUtil.dp2Pixel(text.length() * 2 - 6);
                    BadgeHelper helper = new BadgeHelper(view.getContext()).setBadgeType(1)
                                                                           .setBadgeMargins(0, top, (int) left, 0)
                                                                           .setBadgeOverlap(true)
                                                                           .setBadgeTextSize(10);
                    // Binds only while the placeholder is still attached; an overlay removed by a
                    // later refresh leaves its children detached.
                    if (view.getParent() != null) {
                        helper.bindToTargetView(view);
                    }
                    helper.setBadgeText(text);
                }
            }
        });
    }

    /**
     * Only triggers a redraw; the caller has already stored the text on the entry's dot state.
     */
    private void setBadgeText(XNNavigation navigation, String text) {
        refreshBadges();
    }

    /**
     * No-op before initNavigation. It checks the item in the view and switches fragment directly.
     */
    private void selectNavigation(XNNavigation nav) {
        if (navigationView != null) {
            navigationView.setChecked(nav, true);
            switchFragment(nav);
        }
    }

    /**
     * Hides every cached fragment, then either shows the cached one for nav or creates, caches and
     * adds a new one, all in one transaction. currentNavigationId is updated even when no fragment
     * can be made.
     */
    private void switchFragment(XNNavigation nav) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideAllFragments(ft);
        currentNavigationId = nav.getUniqueId();
        AbstractRefreshFragment fragment = getFragment(nav);
        if (fragment == null) {
            AbstractRefreshFragment f;
            switch (nav) {
                case NAV_HOME:
                    // The old home is used when the stored type is 1 or the user is bound to a
                    // site code. homeType is then rewritten to match that choice, so a later
                    // setHomeType compares against the kind actually created.
                    if (homeType == 1 || XNUser.getInstance()
                            .isBoundSiteCode()) {
                        f = HomeFragment.newInstance();
                        homeType = 1;
                    } else {
                        homeType = 2;
                        f = NewHomeFragment.newInstance();
                    }
                    break;
                case NAV_DATA:
                    Bundle p = new Bundle();
                    p.putString("windvane_from", "dataPlatform");
                    f = DataPlatformFragment.newInstance(p);
                    break;
                case NAV_MESSAGE:
                    Bundle b = new Bundle();
                    b.putString("windvane_url", LinkUrlProvider.getMessageUrl());
                    b.putString("windvane_from", "message");
                    f = NotificationFragment.newInstance(b);
                    // The host activity is told the message tab opened only when this fragment is
                    // first created, not on later switches back to it.
                    if (activity instanceof MainActivity) {
                        ((MainActivity)activity).onMessageTabOpened();
                    }
                    break;
                case NAV_BUSINESS:
                    // Business and profile fragments come from services looked up at runtime; a
                    // missing service leaves f null.
                    IBusinessService service = ServiceFactory.getService(IBusinessService.class);
                    if (service != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("windvane_url", LinkUrlProvider.getBusinessWebLink());
                        bundle.putString("windvane_from", "business");
                        f = service.getBusinessWebFragment(bundle);
                    } else {
                        f = null;
                    }
                    break;
                case NAV_PROFILE:
                    IUserService userService = ServiceFactory.getService(IUserService.class);
                    if (userService != null) {
                        f = userService.getProfileFragment();
                    } else {
                        f = null;
                    }
                    break;
                default:
                    f = null;
                    break;
            }
            //防止NPE
            if (f != null) {
                fragmentMap.put(nav, f);
                ft.add(R.id.fragment_container, f);
            }
        } else {
            ft.show(fragment);
            // The data entry is refreshed every time it is shown again after creation, with -1 as
            // the delay argument.
            if (nav == XNNavigation.NAV_DATA) {
                fragment.refreshWithDelay(-1L);
            }
        }
        try {
            // commitAllowingStateLoss allows the switch even after the activity saved its state.
            // An IllegalStateException from the manager is printed and the switch is dropped.
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is cached yet or nav has no entry.
     */
    private AbstractRefreshFragment getFragment(XNNavigation nav) {
        if (fragmentMap == null || fragmentMap.isEmpty()) {
            return null;
        }
        return fragmentMap.get(nav);
    }

    private void hideAllFragments(@NonNull FragmentTransaction ft) {
        Collection<AbstractRefreshFragment> col = fragmentMap.values();
        for (AbstractRefreshFragment f : col) {
            if (f != null) {
                ft.hide(f);
            }
        }
    }

    /**
     * Only RESULT_OK results are forwarded, and only to cached fragments that are not hidden;
     * after switchFragment, that is the one on screen.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            default:
                return;
        }
        Collection<AbstractRefreshFragment> col = fragmentMap.values();
        for (AbstractRefreshFragment fragment : col) {
            if (fragment == null) continue;
            if (!fragment.isHidden()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 刷新WebView页
     */
    public void refreshWebFragments(String sessionId) {
        // Each web fragment reloads after 50 ms: the data one with an empty string, the business
        // one with the current business link. Fragments not yet created are skipped.
        AbstractRefreshFragment dataPlatform = getFragment(XNNavigation.NAV_DATA);
        if (dataPlatform != null) {
            dataPlatform.refreshWebWithDelay("", 50);
        }
        AbstractRefreshFragment businessWeb = getFragment(XNNavigation.NAV_BUSINESS);
        if (businessWeb != null) {
            businessWeb.refreshWebWithDelay(LinkUrlProvider.getBusinessWebLink(), 50);
        }
    }

    /**
     * 刷新首页
     *
     * @param changeAccount 用户是否切换账号
     */
    public void refreshHome(boolean changeAccount) {
        // On an account change the existing home fragment is refreshed first; either way, home is
        // then selected.
        if (changeAccount) {
            AbstractRefreshFragment home = getFragment(XNNavigation.NAV_HOME);
            if (home != null) {
                home.refreshWithDelay(50);
            }
        }
        selectNavigation(XNNavigation.NAV_HOME);
    }

    /**
     * A null or empty list removes the data, message and business entries. Otherwise each of the
     * three is added with the model's title only when a model with its unique code exists and
     * isShown is true; it is removed in every other case. The home item view may then be greyed,
     * depending on a config flag.
     */
    public void updateMenus(List<NavTabModel> menus) {
        if (menus == null || menus.isEmpty()) {
            if (navigationView != null) {
                navigationView.removeMenu(XNNavigation.NAV_DATA);
                navigationView.removeMenu(XNNavigation.NAV_MESSAGE);
                navigationView.removeMenu(XNNavigation.NAV_BUSINESS);
            }
            return;
        }
        // 数据看板
        NavTabModel data = null;
        // 消息中心
        NavTabModel message = null;
        // 商业化入口
        NavTabModel business = null;
        // Later models with the same code overwrite earlier ones, so the last match wins.
        for (NavTabModel model : menus) {
            if (XNNavigation.NAV_DATA.getUniqueCode().equals(model.getUnionCode())) {
                data = model;
            }
            if (XNNavigation.NAV_BUSINESS.getUniqueCode().equals(model.getUnionCode())) {
                business = model;
            }
            if (XNNavigation.NAV_MESSAGE.getUniqueCode().equals(model.getUnionCode())) {
                message = model;
            }
        }

        if (data != null) {
            if (data.isShown()) {
                navigationView.addMenu(XNNavigation.NAV_DATA, data.getTitle());
            } else {
                navigationView.removeMenu(XNNavigation.NAV_DATA);
            }
        } else {
            navigationView.removeMenu(XNNavigation.NAV_DATA);
        }
        if (message != null) {
            if (message.isShown()) {
                navigationView.addMenu(XNNavigation.NAV_MESSAGE, message.getTitle());
            } else {
                navigationView.removeMenu(XNNavigation.NAV_MESSAGE);
            }
        } else {
            navigationView.removeMenu(XNNavigation.NAV_MESSAGE);
        }
        if (business != null) {
            if (business.isShown()) {
                navigationView.addMenu(XNNavigation.NAV_BUSINESS, business.getTitle());
            } else {
                navigationView.removeMenu(XNNavigation.NAV_BUSINESS);
            }
        } else {
            navigationView.removeMenu(XNNavigation.NAV_BUSINESS);
        }

        // Applied after the per-entry decisions, so perf mode overrides any shown flag.
        if (BizPrefUtils.isPerfMode()) {
            navigationView.removeMenu(XNNavigation.NAV_DATA);
            navigationView.removeMenu(XNNavigation.NAV_BUSINESS);
            navigationView.removeMenu(XNNavigation.NAV_MESSAGE);
            BizPrefUtils.perfLog("隐藏数据看板和商业化入口");
        }

        View v = getMenuItemView(XNNavigation.NAV_HOME);
        if (v != null && OrangeConfigHelper.isAppSpecialGreyEnable()) {
            SystemUtil.setAppViewSpecialGrey(v);
        }
    }

    /**
     * Changing the type discards the cached home fragment so the next creation builds the other
     * kind; passing the same type does nothing. If home is current, it is rebuilt in place;
     * otherwise the view is asked to select the home item.
     */
    @SuppressLint("RestrictedApi")
    public void setHomeType(int homeType) {
        if (this.homeType != homeType) {
            // The fragment is removed from the manager before its cache entry is dropped, because
            // removeHomeFragment finds it through getFragment.
            removeHomeFragment();
            fragmentMap.remove(XNNavigation.NAV_HOME);
            this.homeType = homeType;
            if (currentNavigationId == XNNavigation.NAV_HOME.getUniqueId()) {
                switchFragment(XNNavigation.NAV_HOME);
            } else {
                navigationView.setSelectedItemId(XNNavigation.NAV_HOME.getUniqueId());
            }
        }
    }

    /**
     * Commits even when no home fragment is cached, which makes the transaction empty.
     */
    private void removeHomeFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        AbstractRefreshFragment fragment = getFragment(XNNavigation.NAV_HOME);
        if (fragment != null) {
            ft.remove(fragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Receives the entry after each user selection handled by onItemSelected.
     */
    public interface XNNavigationItemClickCallBack {

        void onNavigationItemClick(XNNavigation nav);
    }

    /**
     * Asks the view to select the first entry whose unique code equals data; with no match, the
     * selection stays unchanged.
     */
    public void selectByUniqueCode(String data) {
        List<XNNavigation> nl = navigationView.getNavigationList();
        if (nl != null) {
            for (XNNavigation nav : nl) {
                if (nav.getUniqueCode()
                       .equals(data)) {
                    navigationView.setSelectedItemId(nav.getUniqueId());
                    break;
                }
            }
        }
    }
}
