/*
 * Builds the pages of an inventory detail tab pager, with one fragment for each non-null tab
 * entry. The tab list and a parallel fragment list are shared state. setTabs or
 * setTabsAndRebuildDetail replace the tabs and refill the fragments, and getItem reads that
 * fragment list by position, so a rebuild must run before the pager asks for pages.
 * rebuildFragments gives tabs whose status is "shelf" a shelf list page and all other tabs a
 * detail page. rebuildDetailFragments gives every tab a detail page filtered by a shelves string.
 * Pages leaving the pager are hidden rather than removed, and they are shown again when
 * instantiated.
 */
package com.jaldedor.android.operate.inventory.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.jaldedor.android.common.model.TabNavItemModel;
import com.jaldedor.android.operate.inventory.InventoryListDetailFragment;
import com.jaldedor.android.operate.inventory.shelf.InventoryShelfListFragment;

import java.util.ArrayList;
import java.util.List;

public class InventoryDetailTabAdapter extends FragmentPagerAdapter {
    private List<TabNavItemModel> tabs;
    /**
     * Fragments are held in tab order, so index i matches the i-th non-null tab. The list stays
     * empty until a rebuild runs.
     */
    private List<Fragment> fragments;
    /**
     * Kept so instantiateItem and destroyItem can run their own show and hide transactions.
     */
    private FragmentManager fragmentManager;

    public InventoryDetailTabAdapter(FragmentManager fm, List<TabNavItemModel> tabs) {
        super(fm);
        fragmentManager = fm;
        this.tabs = tabs;
        this.fragments = new ArrayList<>();
    }

    /**
     * Clears the fragment list, then adds one detail fragment for each non-null tab. Each fragment
     * gets its tab's status and the same shelves string. Null tabs are skipped, so later fragments
     * move up a position.
     */
    public void rebuildDetailFragments(String shelves) {
        List<Fragment> copyFragments = fragments;
        if (copyFragments == null) {
            fragments = new ArrayList<>();
        } else {
            copyFragments.clear();
        }
        for (TabNavItemModel data : getTabs()) {
            if (data != null) {
                addDetailFragment(data, shelves);
            }
        }
    }

    /**
     * Replaces the tab list and rebuilds detail pages in one call. A null list becomes empty
     * through getTabs, which leaves no pages.
     */
    public void setTabsAndRebuildDetail(List<TabNavItemModel> tabs,
                                        String shelves) {
        this.tabs = tabs;
        rebuildDetailFragments(shelves);
    }

    private void addDetailFragment(TabNavItemModel data, String shelves) {
        Bundle args = new Bundle();
        if (data != null) {
            args.putString("key_detail_inventory_status", data.status);
            args.putString("key_detail_inventory_shelves", shelves);
            InventoryListDetailFragment detailFragment = InventoryListDetailFragment.newInstance(args);
            fragments.add(detailFragment);
        }
    }

    /**
     * Rebuilds pages by tab status. For example, tabs [shelf, null, other] give two fragments: a
     * shelf list at position 0 and a detail page at position 1. The match uses "shelf".equals, so
     * a tab with a null status goes to the detail branch.
     */
    public void rebuildFragments() {
        List<Fragment> copyFragments = fragments;
        if (copyFragments == null) {
            fragments = new ArrayList<>();
        } else {
            copyFragments.clear();
        }
        List<TabNavItemModel> tabs = getTabs();
        for (TabNavItemModel data : tabs) {
            if (data == null) {
                continue;
            }
            Bundle args = new Bundle();
            if ("shelf".equals(data.status)) {
                args.putString("key_detail_inventory_status", data.status);
                InventoryShelfListFragment shelfListFragment = InventoryShelfListFragment.newInstance(args);
                fragments.add(shelfListFragment);
            } else {
                args.putString("key_detail_inventory_status", data.status);
                // Non-shelf tabs get the from-shelf flag and an empty shelves string.
                // rebuildDetailFragments instead passes the caller's shelves and no flag.
                args.putBoolean("key_detail_inventory_from_shelf", true);
                args.putString("key_detail_inventory_shelves", "");
                InventoryListDetailFragment detailFragment = InventoryListDetailFragment.newInstance(args);
                fragments.add(detailFragment);
            }
        }
    }

    /**
     * Replaces the tabs and rebuilds them with the shelf-aware page layout.
     */
    public void setTabs(List<TabNavItemModel> tabs) {
        this.tabs = tabs;
        rebuildFragments();
    }

    /**
     * Replaces a null tab list with an empty one on first use, so loops and size checks never see
     * null.
     */
    private List<TabNavItemModel> getTabs() {
        if (this.tabs == null) {
            this.tabs = new ArrayList<TabNavItemModel>();
        }
        return this.tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Counts only non-null tabs, which is the number of fragments a rebuild creates.
        int count = 0;
        for (TabNavItemModel tab : getTabs()) {
            if (tab != null) {
                count++;
            }
        }
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the raw tab list with nulls included. An out-of-range position or a null tab
        // gives a null title.
        if (position >= 0 && position < getTabs().size()) {
            TabNavItemModel tab = getTabs().get(position);
            return tab != null ? tab.tabName : null;
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only hides the fragment instead of removing it
        Fragment fragment = (Fragment) object;
        if (fragment != null) {
            // Hiding keeps the fragment in the manager, so instantiateItem can show it again
            // without recreating it. commitAllowingStateLoss lets this run after state has been
            // saved, but the change may then be lost on restore.
            fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass finds or adds the fragment for this position. The show transaction undoes
        // any hide from an earlier destroyItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    /**
     * Empties the fragment list but leaves the tabs as they are, so a rebuild is needed before
     * pages can be served again.
     */
    public void clearFragments() {
        if (fragments != null) {
            fragments.clear();
        }
    }
}
