/*
 * Feeds a ViewPager with one SMSTemplateListFragment for each non-null tab, and rebuilds that
 * fragment list whenever the tab list is replaced. The constructor and setTabs both go through
 * rebuildFragments. It clears the list and calls addFragment for each non-null tab from getTabs,
 * so fragment positions line up with the positions that getTabAt and getCount compute by skipping
 * null tabs. instantiateItem shows the pager's fragment, and destroyItem only hides it, both
 * through the same FragmentManager. Each method with a _dycustoms counterpart first checks the
 * static $ipChange and, when it is set, forwards its arguments to ipc$dispatch instead of running
 * the local code.
 */
package com.jaldedor.android.sms.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.model.TabNavItemModel;
import com.jaldedor.android.sms.fragment.SMSTemplateListFragment;

import java.util.ArrayList;
import java.util.List;

public class TemplateHomeAdapter extends FragmentPagerAdapter {

    
    /**
     * Shared by all instances. While it is null every guarded method runs its local branch; once
     * set, each guarded call is handed to it with this as the first array element.
     */
    public transient static volatile IpChange $ipChange;
    /**
     * Kept so instantiateItem and destroyItem can run show and hide transactions on the same
     * manager given to the base adapter.
     */
    private FragmentManager fragmentManager;
    /**
     * Index i holds the fragment for the i-th non-null tab. Only addFragment fills it, and only
     * rebuildFragments or clearFragments empties it.
     */
    private List<Fragment> fragments;
    private List<TabNavItemModel> tabs;

    public TemplateHomeAdapter(FragmentManager fragmentManager,List<TabNavItemModel> tabs) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.tabs = tabs;
        this.fragments = new ArrayList<>();

        // Builds the fragments at once, so getItem works before any setTabs call. With a null tab
        // list, getTabs substitutes an empty one and no fragment is made.
        rebuildFragments();
    }

    /**
     * Reuses the existing list object when there is one. For tabs [A, null, B] the list ends with
     * two fragments, at positions 0 and 1.
     */
    private void rebuildFragments() {
        if (isSupportHotFix()) {
            rebuildFragments_dycustoms();
        } else {
            if (this.fragments == null) {
                this.fragments = new ArrayList<>();
            } else {
                this.fragments.clear();
            }

            for (TabNavItemModel tabNavItemModel : getTabs()){
                if (tabNavItemModel != null){
                    addFragment(tabNavItemModel);
                }
            }
        }

    }

    /**
     * The new list is kept by reference, so later changes the caller makes to it alter what
     * getCount and getPageTitle report without rebuilding the fragments.
     */
    public void setTabs(List<TabNavItemModel> tabs) {
        if (isSupportHotFix()) {
            setTabs_dycustoms(tabs);
        } else {
            this.tabs = tabs;
            rebuildFragments();
        }
    }

    /**
     * Each fragment gets its own Bundle, whose show_template_type entry is the tab's status
     * string. A null tab adds nothing, which keeps the list aligned with the non-null tabs.
     */
    private void addFragment(TabNavItemModel tabInfo) {

        if (isSupportHotFix()) {
            addFragment_dycustoms(tabInfo);
        } else {

            Bundle bundle = new Bundle();
            if (tabInfo != null) {
                bundle.putString("show_template_type", tabInfo.status);
                SMSTemplateListFragment fragment = SMSTemplateListFragment.newInstance(bundle);
                fragments.add(fragment);
            }

        }

    }

    /**
     * Lazily replaces a null tab list with an empty one, so the loops over it never see null.
     */
    private List<TabNavItemModel> getTabs() {
        if (isSupportHotFix()) {
            return (List<TabNavItemModel>) getTabs_dycustoms();
        } else {

            if (this.tabs == null) {
                this.tabs = new ArrayList<>();
            }
            return this.tabs;

        }

    }

    /**
     * Counts only non-null tabs, so position is an index among them: with [A, null, B], position 1
     * returns B. Out-of-range positions return null.
     */
    private TabNavItemModel getTabAt(int position) {
        int index = 0;
        for (TabNavItemModel tabNavItemModel : getTabs()) {
            if (tabNavItemModel != null) {
                if (index == position) {
                    return tabNavItemModel;
                }
                index++;
            }
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        if (isSupportHotFix()) {
            return (Fragment) getItem_dycustoms(position);
        } else {
            // A position at or past the fragment list's size throws IndexOutOfBoundsException.
            return fragments.get(position);
        }

    }

    @Override
    public int getCount() {
        if (isSupportHotFix()) {
            // The dispatch result is expected to be a Number, and is unboxed to int here.
            return ((Number) getCount_dycustoms()).intValue();
        } else {
            // The count comes from the non-null tabs, not from the fragment list.
            int count = 0;
            for (TabNavItemModel tabNavItemModel : getTabs()) {
                if (tabNavItemModel != null) {
                    count++;
                }
            }
            return count;
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (isSupportHotFix()) {
            return (CharSequence) getPageTitle_dycustoms(position);
        } else {

            // Uses the same null-skipping position mapping as the fragment list, so titles match
            // pages. A missing tab gives a null title.
            TabNavItemModel tab = getTabAt(position);
            if (tab != null) {
                return tab.tabName;
            }
            return null;

        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (isSupportHotFix()) {
            destroyItem_dycustoms(container,position,object);
        } else {
            // Hides the fragment instead of removing it, so it stays with the manager until
            // instantiateItem shows it again. commitAllowingStateLoss lets this run even after
            // state has been saved.
            final Fragment currentF = fragments.get(position);
            if(currentF != null) {
                fragmentManager.beginTransaction().hide(currentF).commitAllowingStateLoss();
            }
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (isSupportHotFix()) {
            return instantiateItem_dycustoms(container,position);
        } else {
            // The base class either reattaches the fragment it already holds for this position or
            // adds the one from getItem. The show call then undoes an earlier hide from
            // destroyItem.
            final Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
            return fragment;
        }

    }

    /**
     * Tabs are left as they are, so getCount keeps reporting them. A later setTabs refills the
     * list.
     */
    public void clearFragments() {
        if (isSupportHotFix()) {
            clearFragments_dycustoms();
        } else {
            if(fragments != null) {
                fragments.clear();
            }
        }

    }







    // 已加载热修复补丁时，调用转发给补丁
    public boolean isSupportHotFix() {
        return $ipChange != null;
    }

    /**
     * Each _dycustoms constant is the key passed to ipc$dispatch by the method of the same name.
     */
    public transient static final String clearFragments_dycustoms = "56c6c68";


    public void clearFragments_dycustoms() {
        $ipChange.ipc$dispatch(clearFragments_dycustoms, new Object[]{this});
    }

    public transient static final String getItem_dycustoms = "3c4466d5";


    public Object getItem_dycustoms(int position) {
        // The receiver goes first in the argument array, followed by the method's own arguments in
        // order; the int position is autoboxed.
        return $ipChange.ipc$dispatch(getItem_dycustoms, new Object[]{this,position});
    }

    public transient static final String getPageTitle_dycustoms = "1a9ab8b1";


    public Object getPageTitle_dycustoms(int position) {
        return $ipChange.ipc$dispatch(getPageTitle_dycustoms, new Object[]{this,position});
    }

    public transient static final String instantiateItem_dycustoms = "1038d332";


    public Object instantiateItem_dycustoms(ViewGroup container, int position) {
        return $ipChange.ipc$dispatch(instantiateItem_dycustoms, new Object[]{this,container,position});
    }

    public transient static final String rebuildFragments_dycustoms = "57a83e9";


    public void rebuildFragments_dycustoms() {
        $ipChange.ipc$dispatch(rebuildFragments_dycustoms, new Object[]{this});
    }

    public transient static final String setTabs_dycustoms = "c7052959";


    public void setTabs_dycustoms(List<TabNavItemModel> tabs) {
        $ipChange.ipc$dispatch(setTabs_dycustoms, new Object[]{this,tabs});
    }

    public transient static final String addFragment_dycustoms = "51cf0ed4";


    public void addFragment_dycustoms(TabNavItemModel tabInfo) {
        $ipChange.ipc$dispatch(addFragment_dycustoms, new Object[]{this,tabInfo});
    }

    public transient static final String getTabs_dycustoms = "31b9b59d";


    public Object getTabs_dycustoms() {
        return $ipChange.ipc$dispatch(getTabs_dycustoms, new Object[]{this});
    }

    public transient static final String getCount_dycustoms = "4fed2753";


    public Object getCount_dycustoms() {
        return $ipChange.ipc$dispatch(getCount_dycustoms, new Object[]{this});
    }

    public transient static final String destroyItem_dycustoms = "2a141ccc";


    public void destroyItem_dycustoms(ViewGroup container, int position, Object object) {
        $ipChange.ipc$dispatch(destroyItem_dycustoms, new Object[]{this,container,position,object});
    }
}
