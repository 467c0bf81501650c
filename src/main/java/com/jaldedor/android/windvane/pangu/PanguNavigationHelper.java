/*
 * Drives a tab bar: it binds a PanguNavigationView to a list of PanguTabModel tabs and swaps one
 * fragment per tab inside R.id.fragment_container of the activity. Selecting a tab hides every
 * cached fragment, then shows that tab's fragment, or creates it from the tab's page URL and menu
 * code and caches it in fragmentMap. Reselecting a tab is pushed into an Rx stream throttled to
 * 500 ms, which asks that tab's fragment to refresh. selectedMenuId records the shown tab for
 * getCurrentFragment, and getTabView and the reselect path need bindNavigation to have set
 * navigationView first.
 */
package com.jaldedor.android.windvane.pangu;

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

import com.jaldedor.android.common.manager.HomeTypeChangeManager;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.AbstractRefreshFragment;
import com.jaldedor.android.windvane.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class PanguNavigationHelper {

    /**
     * onNavigationItemSelected calls this after switching the shown fragment; the reselect path
     * never calls it.
     */
    public interface XNNavigationItemClickCallBack {

        void onNavigationItemClick(PanguTabModel item);

    }

    /**
     * Caches the fragments already created, keyed by tab model, so returning to a tab shows the
     * same fragment instead of building a new one; lookups depend on the model's equals and
     * hashCode.
     */
    private final Map<PanguTabModel, AbstractRefreshFragment> fragmentMap;
    private PanguNavigationView navigationView;
    private final FragmentActivity activity;

    private LinearLayout navigationContainer;
    /**
     * Set when the constructor subscribes; reselect events are pushed into it.
     */
    private ObservableEmitter<MenuItem> menuItemEmitter;
    /**
     * Menu id of the tab shown last: showTabFragment writes it and getCurrentFragment reads it.
     */
    private int selectedMenuId;
    private int homeType;
    private XNNavigationItemClickCallBack singleClickCallBack;


    public void setClickCallBack(XNNavigationItemClickCallBack callBack) {
        this.singleClickCallBack = callBack;
    }


    /**
     * The subscribe call runs at once, and Observable.create calls storeEmitter on subscription,
     * so menuItemEmitter is set before the constructor returns. throttleFirst passes the first
     * reselect and drops the others for 500 ms: reselects at 0, 300 and 600 ms trigger two
     * refreshes, at 0 and at 600.
     */
    public PanguNavigationHelper(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.fragmentMap = new ConcurrentHashMap<>();
        homeType = HomeTypeChangeManager.getInstance().getHomeType();
        Observable.create(this::storeEmitter)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::refreshFragmentOnReselect, PanguNavigationHelper::onError);
    }

    private void storeEmitter(ObservableEmitter<MenuItem> emitter) throws Exception {
        menuItemEmitter = emitter;
    }





    /**
     * Looks up the tab for the reselected menu id and calls refreshWithDelay(50) on its cached
     * fragment; a tab that has no fragment yet is ignored.
     */
    private void refreshFragmentOnReselect(MenuItem item) throws Exception {
        int menuId = item.getItemId();
        PanguTabModel tab = navigationView.getNavigation(menuId);
        AbstractRefreshFragment fragment = getFragment(tab);
        if (fragment != null){
            XNLog.i("NavigationHelper","Reseleted refresh : " + fragment.getClass().getSimpleName());
            fragment.refreshWithDelay(50);
        }
    }

    /**
     * tabs must not be empty, because the first tab is selected right after setup and get(0)
     * throws on an empty list.
     */
    public void bindNavigation(@NonNull PanguNavigationView navigationView,
                               @NonNull List<PanguTabModel> tabs){
        setupNavigationView(navigationView, tabs);
        selectTab(tabs.get(0));
    }


    /**
     * Routes selection to onNavigationItemSelected and reselection to emitMenuItem. When the view
     * adds or removes menus, its callback passes the new menu count to adjustSpacerCount.
     */
    private void setupNavigationView(@NonNull PanguNavigationView navigationView,
                                     @NonNull List<PanguTabModel> tabs){
        this.navigationView = navigationView;
        this.navigationView.init(tabs);
        this.navigationView.setOnNavigationItemSelectedListener(this::onNavigationItemSelected);
        this.navigationView.setOnNavigationItemReselectedListener(this::emitMenuItem);
        this.navigationView.setCallback(new PanguNavigationView.NavigationOpCallback() {
            @Override
            public void onMenuAdded(int numOfMenu) {
                adjustSpacerCount(numOfMenu);
            }

            @Override
            public void onMenuRemoved(int numOfMenu) {
                adjustSpacerCount(numOfMenu);
            }
        });
    }

    private boolean onNavigationItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        PanguTabModel tab = navigationView.getNavigation(menuId);
        navigationView.traversalMenuItem(menuId);
        showTabFragment(tab);
        if (singleClickCallBack != null){
            singleClickCallBack.onNavigationItemClick(tab);
        }
        return true;
    }

    private void emitMenuItem(MenuItem item) {
        if (menuItemEmitter != null){
            menuItemEmitter.onNext(item);
        }
    }

    /**
     * Builds a horizontal row of empty views, one per menu, that neither takes focus nor clicks,
     * and lays it over the whole navigation view. Each view has width 0 and weight 1, so they
     * split the width equally; for example, 4 menus give 4 spacers of a quarter width each.
     */
    private void createSpacerLayout(PanguNavigationView container) {
        navigationContainer = new LinearLayout(container.getContext());
        navigationContainer.setOrientation(LinearLayout.HORIZONTAL);
        navigationContainer.setFocusable(false);
        navigationContainer.setClickable(false);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
        int menuCount = container.getNavigationSize();
        for (int ii = 0; ii < menuCount; ++ii) {
            View view = new View(container.getContext());
            navigationContainer.addView(view, param);
        }
        ViewGroup.LayoutParams frameParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(navigationContainer, frameParam);
    }

    /**
     * Detaches the spacer row from its parent and drops the reference, so adjustSpacerCount does
     * nothing until a new row is built.
     */
    private void removeSpacerLayout() {
        if (navigationContainer == null){
            return;
        }
        ViewParent parent = navigationContainer.getParent();
        if (parent instanceof ViewGroup){
            ((ViewGroup) parent).removeView(navigationContainer);
        }
        navigationContainer = null;
    }

    /**
     * Matches the number of spacers to count by removing views from the front or appending
     * equal-weight ones. With 5 spacers and count 3 it removes two at index 0; with 2 spacers and
     * count 4 it appends two.
     */
    private void adjustSpacerCount(int count){
        if (navigationContainer == null){
            return;
        }
        int curCount = navigationContainer.getChildCount();
        if (curCount == count){
            return;
        }else if (curCount > count){
            // 移除安全区
            int numOfMenu = curCount - count;
            while (numOfMenu > 0){
                navigationContainer.removeViewAt(0);
                numOfMenu--;
            }
        } else {
            // 添加安全区
            int numOfMenu = count - curCount;
            while (numOfMenu > 0){
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
                View view = new View(navigationContainer.getContext());
                navigationContainer.addView(view, param);
                numOfMenu--;
            }
        }
    }

    public View getTabView(PanguTabModel tab){
        return navigationView.getMenuItemView(tab);
    }

    /**
     * Replaces the spacer row with a fresh one sized to the current menu count.
     */
    private void rebuildNavigation(){
        removeSpacerLayout();
        createSpacerLayout(navigationView);
        navigationView.getNavigationList();
    }

    /**
     * Does nothing until bindNavigation has set navigationView.
     */
    private void selectTab(PanguTabModel tab){
        if (navigationView != null) {
            navigationView.setChecked(tab, true);
            showTabFragment(tab);
            navigationView.traversalMenuItem(0);
        }
    }

    /**
     * All fragments are hidden first, so after this one transaction only the chosen tab's fragment
     * is visible.
     */
    private void showTabFragment(PanguTabModel tab) {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        hideAllFragments(transaction);

        selectedMenuId = tab.getMenuId();
        AbstractRefreshFragment fragment = getFragment(tab);

        if (fragment == null) {
            // A new fragment receives the tab's page URL under windvane_url and its menu code
            // under windvane_from.
            Bundle arguments = new Bundle();
            arguments.putString("windvane_url", tab.getPageUrl());
            arguments.putString("windvane_from", tab.getMenuCode());
            PanguTabFragment newFragment = PanguTabFragment.newInstance(arguments);
            // If newInstance yields null, nothing is cached or added, so the next selection of
            // this tab tries to create it again.
            if (newFragment != null) {
                fragmentMap.put(tab, newFragment);
                transaction.add(R.id.fragment_container, newFragment);
            }
        } else {
            transaction.show(fragment);
        }
        // commitAllowingStateLoss lets the switch go through after the activity has saved its
        // state; any IllegalStateException the commit still throws is printed and the switch does
        // not happen.
        try {
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public AbstractRefreshFragment getCurrentFragment() {
        // Returns null before binding or before any fragment has been created.
        if (navigationView != null && fragmentMap != null && !fragmentMap.isEmpty()) {
            PanguTabModel tab = navigationView.getNavigation(selectedMenuId);
            return fragmentMap.get(tab);
        }
        return null;
    }

    private AbstractRefreshFragment getFragment(PanguTabModel tab) {
        if (fragmentMap != null && !fragmentMap.isEmpty()) {
            return fragmentMap.get(tab);
        }
        return null;
    }

    /**
     * Hides every cached fragment so that only the one shown afterwards stays visible.
     */
    private void hideAllFragments(@NonNull FragmentTransaction transaction) {
        for (AbstractRefreshFragment fragment : fragmentMap.values()) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
    }

    /**
     * Activity onActivityResult 分发
     */
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK are forwarded; any other result code stops here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Every cached value is created as a PanguTabFragment in showTabFragment, which is what
        // makes the cast hold. Since selecting a tab hides all the others, usually only the
        // current tab's fragment receives the result.
        for (Map.Entry<PanguTabModel, AbstractRefreshFragment> entry : fragmentMap.entrySet()) {
            AbstractRefreshFragment fragment = entry.getValue();
            if (fragment != null && !fragment.isHidden()) {
                ((PanguTabFragment) fragment).onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    private static void onError(Throwable throwable) throws Exception {
    }

}
