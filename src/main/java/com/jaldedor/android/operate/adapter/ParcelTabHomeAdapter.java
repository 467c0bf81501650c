/*
 * Supplies the pages of a tab pager, one ParcelManagerChannelFragment for each non-null tab.
 * setTabs or refreshFragments removes the old fragments from the manager and builds new ones from
 * the tabs and a shared ParcelChannelBundleParams, giving each a copy that carries that tab's
 * status. The fragments list is the state that getCount, getItem and getItemPosition all read,
 * while getPageTitle reads tabs. Pages that leave the pager are hidden rather than detached, and
 * instantiateItem shows them again when they come back.
 */
package com.jaldedor.android.operate.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.model.TabNavItemModel;
import com.jaldedor.android.operate.fragment.ParcelManagerChannelFragment;
import com.jaldedor.android.operate.operate.params.ParcelChannelBundleParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ParcelTabHomeAdapter extends FragmentPagerAdapter {
    public static transient volatile IpChange $ipChange;
    /**
     * Pages in tab order. The list can be shorter than tabs when some tabs are null or the params
     * are null.
     */
    private List<Fragment> fragments;
    private List<TabNavItemModel> tabs;
    /**
     * The same manager passed to super. It runs this class's own remove, show and hide
     * transactions.
     */
    private FragmentManager fragmentManager;

    public ParcelTabHomeAdapter(FragmentManager fm, List<TabNavItemModel> tabs) {
        super(fm);
        this.fragmentManager = fm;
        this.tabs = tabs;
        // Starts empty, so getCount is 0 until setTabs or refreshFragments is called.
        this.fragments = new ArrayList<>();
    }

    public void refreshFragments(ParcelChannelBundleParams baseBundleParams) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("cbce4bc3", new Object[]{this, baseBundleParams});
        } else {
            // rebuilds the whole list in tab order; null tabs add no fragment. Pages built before
            // leave the manager at once, so instantiateItem cannot hand them back for the new tabs
            if (this.fragments == null) {
                this.fragments = new ArrayList<>();
            } else if (!this.fragments.isEmpty()) {
                FragmentTransaction transaction = this.fragmentManager.beginTransaction();
                for (Fragment fragment : this.fragments) {
                    transaction.remove(fragment);
                }
                // commitNow removes the old fragments synchronously, before the new ones are
                // created. Allowing state loss lets this also run after the state has been saved.
                transaction.commitNowAllowingStateLoss();
                this.fragments.clear();
            }

            // getTabs never returns null, so a null tab list simply produces no pages.
            Iterator<TabNavItemModel> iterator = this.getTabs().iterator();

            while(iterator.hasNext()) {
                TabNavItemModel tab = iterator.next();
                if (tab != null) {
                    this.addTabFragment(tab, baseBundleParams);
                }
            }

        }
    }

    public void setTabs(List<TabNavItemModel> tabs, ParcelChannelBundleParams baseBundleParams) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5b660572", new Object[]{this, tabs, baseBundleParams});
        } else {
            // Replacing the tab list rebuilds every page at once.
            this.tabs = tabs;
            this.refreshFragments(baseBundleParams);
        }
    }

    private void addTabFragment(TabNavItemModel tab, ParcelChannelBundleParams baseBundleParams) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f879acd7", new Object[]{this, tab, baseBundleParams});
        } else {
            Bundle bundle = new Bundle();
            // With null params no tab gets a fragment, so getCount drops to 0.
            if (tab != null && baseBundleParams != null) {
                // A tab with status "2270" starts with today-select set to 0, while every other
                // tab copies the base value. All the remaining fields are copied from the base
                // params.
                boolean isCustomerFilterOpen = tab.status.equals("2270");
                ParcelChannelBundleParams whRouteBundleParams = new ParcelChannelBundleParams(baseBundleParams.fromCollectionOrDelivery(), isCustomerFilterOpen ? 0 : baseBundleParams.getTodaySelect(), baseBundleParams.getSmsStatus(), baseBundleParams.getSourceType(), baseBundleParams.getDetainedDayStr(), baseBundleParams.getHomeStatusType(), baseBundleParams.getTag(), baseBundleParams.getOtherSearch(), baseBundleParams.getNodeCode(), baseBundleParams.getQueryDays());
                whRouteBundleParams.setStatus(tab.status);
                whRouteBundleParams.setAlreadyCollectionSign(tab.isAlreadyCollectionSign);
                // The params reach the fragment inside the bundle under the key
                // "parcelBundleParams".
                bundle.putParcelable("parcelBundleParams", whRouteBundleParams);
                ParcelManagerChannelFragment parcelManagerChannelFragment = ParcelManagerChannelFragment.newInstance(bundle);
                this.fragments.add(parcelManagerChannelFragment);
            }

        }
    }

    private List<TabNavItemModel> getTabs() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List)change.ipc$dispatch("4a17df3e", new Object[]{this});
        } else {
            // A null list is replaced by an empty one, so callers can always iterate it and read
            // its size.
            if (this.tabs == null) {
                this.tabs = new ArrayList<>();
            }

            return this.tabs;
        }
    }

    @Override
    public Fragment getItem(int position) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Fragment)change.ipc$dispatch("3c4466d5", new Object[]{this, new Integer(position)});
        } else {
            // Throws IndexOutOfBoundsException for a position outside fragments. getCount keeps
            // the pager within that range.
            return this.fragments.get(position);
        }
    }

    @Override
    public int getCount() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number)change.ipc$dispatch("4fed2753", new Object[]{this})).intValue();
        } else {
            // the count follows the fragment list, so getItem never runs past it
            return this.fragments.size();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // a page that refreshFragments replaced is dropped, so the pager asks for the new one
        return this.fragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (CharSequence)change.ipc$dispatch("1a9ab8b1", new Object[]{this, new Integer(position)});
        } else if (position >= 0 && position < this.getTabs().size()) {
            TabNavItemModel item = this.getTabs().get(position);
            return item.tabName;
        } else {
            return null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("2a141ccc", new Object[]{this, container, new Integer(position), object});
        } else {
            // fragments are only hidden, not removed
            Fragment fragment = (Fragment) object;
            if (fragment != null) {
                // super is not called, so the fragment is not detached. It stays added, with its
                // view, but hidden, and the hide is queued rather than run at once.
                this.fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
            }

        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return change.ipc$dispatch("1038d332", new Object[]{this, container, new Integer(position)});
        } else {
            // super returns the fragment the manager already holds under this position's tag, or
            // calls getItem to get a new one.
            Fragment fragment = (Fragment)super.instantiateItem(container, position);
            this.fragments.set(position, fragment); // a page restored by the manager is the one getItem hands on
            // The page is shown again because destroyItem only hid it.
            this.fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
            return fragment;
        }
    }

    /**
     * clears only the fragments; tabs stay, but getCount is zero until the fragments are rebuilt
     */
    public void clearFragments() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("56c6c68", new Object[]{this});
        } else {
            if (this.fragments != null) {
                this.fragments.clear();
            }

        }
    }
}
