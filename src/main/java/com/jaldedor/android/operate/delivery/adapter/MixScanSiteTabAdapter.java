/*
 * Shows one MixScanSiteListFragment per non-null tab in a fragment pager, each built with the same
 * mixed-site data. Callers store that data with setMixSiteData, then call setTabList or
 * rebuildFragments, which builds the fragments from what is stored at that moment; the pager must
 * not ask for pages before that build. getItem attaches the stored callback when the pager
 * requests a fragment. destroyItem and instantiateItem hide and show fragments rather than
 * removing them, so a page keeps its state while the pager swaps it out.
 */
package com.jaldedor.android.operate.delivery.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.jaldedor.android.common.model.TabNavItemModel;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.operate.delivery.MixScanSiteListFragment;
import com.jaldedor.android.operate.delivery.internel.IMixSiteCallback;
import com.jaldedor.android.operate.delivery.model.MixSiteDefaultModel;
import com.jaldedor.android.operate.delivery.model.MixSitePersonModel;
import com.jaldedor.android.operate.model.SiteModel;

import java.util.ArrayList;
import java.util.List;

public class MixScanSiteTabAdapter extends FragmentPagerAdapter {

    private List<TabNavItemModel> tabs;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private IMixSiteCallback callback;
    /**
     * Default model, site list, person model and autoDisplay are held only to be passed to each
     * fragment that addTabFragment builds later.
     */
    private MixSiteDefaultModel siteDefaultModel;
    private List<SiteModel> siteList;
    private MixSitePersonModel personModel;
    private boolean autoDisplay;

    public MixScanSiteTabAdapter(@NonNull FragmentManager fm, List<TabNavItemModel> tabList) {
        super(fm);
        // The manager is kept so this adapter can run its own remove, hide and show transactions
        // alongside the base class.
        fragmentManager = fm;
        tabs = tabList;
        // Stays empty until rebuildFragments runs, even though getCount already counts the
        // constructor's tabs.
        fragments = new ArrayList<>();
    }

    /**
     * The callback is not pushed to existing fragments; each one receives it when getItem hands it
     * to the pager.
     */
    public void setCallback(IMixSiteCallback callback) {
        this.callback = callback;
    }

    /**
     * Discards all built fragments and makes one per non-null tab, in tab order. Null tabs get no
     * fragment. Fragments built before leave the manager at once, so instantiateItem cannot hand
     * them back for the new tabs.
     */
    public void rebuildFragments(){
        if(fragments == null) {
            fragments = new ArrayList<>();
        }else{
            if (!fragments.isEmpty()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                for (Fragment fragment : fragments) {
                    transaction.remove(fragment);
                }
                transaction.commitNowAllowingStateLoss();
            }
            fragments.clear();
        }

        for (TabNavItemModel tab : getTabs()) {
            if (tab == null) {
                continue;
            }
            addTabFragment(tab);
        }
    }


    /**
     * Only stores the values: fragments already built keep the data they were given, so call this
     * before setTabList or rebuildFragments.
     */
    public void setMixSiteData(MixSiteDefaultModel siteDefaultModel, List<SiteModel> siteList, MixSitePersonModel personModel, boolean isAutoDisplay) {
        XNLog.e("MixScanSiteTabAdapter", "MixScanSiteTabAdapter setMixSiteData===");
        this.siteDefaultModel = siteDefaultModel;
        this.siteList = siteList;
        this.personModel = personModel;
        this.autoDisplay = isAutoDisplay;
    }

     public void setTabList(List<TabNavItemModel> tabList){
        this.tabs = tabList;
        rebuildFragments();
    }


    /**
     * The tab's status goes into the fragment arguments under "key_mix_scan_site_status", and
     * every fragment receives the same stored site data.
     */
    private void addTabFragment(TabNavItemModel tab) {
        Bundle argument = new Bundle();
        if (tab != null) {
            argument.putString("key_mix_scan_site_status", tab.status);
            MixScanSiteListFragment siteListFragment = MixScanSiteListFragment.newInstance(argument);
            siteListFragment.setMixSiteData(siteDefaultModel, siteList, personModel, autoDisplay);
            fragments.add(siteListFragment);
        }
    }

    /**
     * A null tab list is replaced with an empty one, so getCount and rebuildFragments loop over
     * nothing instead of failing.
     */
    private List<TabNavItemModel> getTabs() {
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        return tabs;
    }

    /**
     * The base pager calls this only when it finds no fragment of its own for the position, so the
     * callback is set at the moment a fragment is first handed over.
     */
    @Override
    public Fragment getItem(int position) {
        MixScanSiteListFragment sitePreferenceListFragment = (MixScanSiteListFragment) fragments.get(position);
        if (sitePreferenceListFragment != null){
            sitePreferenceListFragment.setCallback(callback);
        }
        return sitePreferenceListFragment;
    }


    @Override
    public int getCount() {
        // The count follows the tab list without its null entries, one per built fragment.
        int count = 0;
        for (TabNavItemModel tab : getTabs()) {
            if (tab != null) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A page that rebuildFragments replaced is dropped, so the pager asks for the new one.
        return fragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside the tab list, or a null tab, gives a null title.
        TabNavItemModel tab = position >= 0 && position < getTabs().size() ? getTabs().get(position) : null;
        return tab != null ? tab.tabName : null;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // hide instead of destroying so the fragment keeps its state
        Fragment fragment = (Fragment) object;
        if (fragment != null) {
            // The fragment stays added but hidden; allowing state loss lets this run even after
            // the host has saved its state.
            fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base class either finds a fragment it already added or adds the one from getItem;
        // show undoes any earlier hide from destroyItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    /**
     * Only empties the list and leaves the fragments in the manager, so getItemPosition then
     * reports every existing page as POSITION_NONE.
     */
    public void clearFragments(){
        if(fragments != null) {
            fragments.clear();
        }
    }
}
