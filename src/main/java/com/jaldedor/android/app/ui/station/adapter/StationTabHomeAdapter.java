/*
 * Pages station-list fragments for a ViewPager, one fragment per non-null tab item, with page
 * titles taken from the tab items. setComeFromAndRebuild clears the fragment list and builds a
 * fresh fragment per tab through addTabFragment. addTabFragment packs the tab index, status,
 * origin and any JV or grid-role list into a Bundle, then picks MineSiteListFragment or
 * HomeSiteListFragment by origin, so setJvList and setGridRoleList must run before a rebuild to
 * reach the new fragments. instantiateItem records the position where it placed each fragment's
 * hash code, and getItemPosition compares that record with the current list so the pager drops
 * pages that moved or vanished. destroyItem hides a fragment instead of removing it, and
 * instantiateItem shows it again.
 */
package com.jaldedor.android.app.ui.station.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.google.gson.Gson;
import com.jaldedor.android.app.data.model.GridRoleModel;
import com.jaldedor.android.app.data.model.JvInfoModel;
import com.jaldedor.android.app.ui.station.HomeSiteListFragment;
import com.jaldedor.android.app.ui.station.MineSiteListFragment;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.model.TabNavItemModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StationTabHomeAdapter extends FragmentPagerAdapter {
    public static transient volatile IpChange $ipChange;
    /**
     * Origin code stored by the last rebuild; addTabs reuses it, and the value 2 selects the
     * mine-site fragment type.
     */
    private int comeFrom;
    /**
     * Built fragments in tab order; getCount and getItem read this list rather than tabItems, and
     * because null tabs are skipped it can be shorter than tabItems.
     */
    private List<Fragment> fragments;
    /**
     * Kept so the adapter can run its own show and hide transactions directly.
     */
    private FragmentManager fragmentManager;
    private List<GridRoleModel> gridRoleList;
    private List<JvInfoModel> jvList;
    /**
     * Maps a fragment's hash code, written as a decimal string, to the position where
     * instantiateItem last placed it.
     */
    private HashMap<String, Integer> positionByItemId;
    private List<TabNavItemModel> tabItems;

    /**
     * The constructor builds no fragments; getCount stays 0 until setComeFromAndRebuild or
     * updateTabs runs.
     */
    public StationTabHomeAdapter(FragmentManager fragmentManager, List<TabNavItemModel> tabItems) {
        super(fragmentManager);
        this.positionByItemId = new HashMap<>();
        this.fragmentManager = fragmentManager;
        this.tabItems = tabItems;
        this.fragments = new ArrayList();
    }

    /**
     * Only stored; fragments read it when they are built, so a change takes effect at the next
     * rebuild.
     */
    public void setJvList(List<JvInfoModel> jvList) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.jvList = jvList;
        } else {
            ipChange.ipc$dispatch("c7052959", new Object[]{this, jvList});
        }
    }

    public void setGridRoleList(List<GridRoleModel> gridRoleList) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.gridRoleList = gridRoleList;
        } else {
            ipChange.ipc$dispatch("d39e1eda", new Object[]{this, gridRoleList});
        }
    }

    public void setComeFromAndRebuild(int comeFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.comeFrom = comeFrom;
            // Clearing in place keeps the same list object; the pager itself is not notified of
            // the change here.
            List<Fragment> currentFragments = this.fragments;
            if (currentFragments == null) {
                this.fragments = new ArrayList();
            } else {
                currentFragments.clear();
            }
            List<TabNavItemModel> tabItems = getTabItems();
            for (int index = 0; index < tabItems.size(); index++) {
                TabNavItemModel tabNavItemModel = tabItems.get(index);
                // Null tab entries are skipped, but index still counts them, so showindex carries
                // the position in the tab list; for example, tabs [A, null, C] give two fragments
                // with showindex 0 and 2.
                if (tabNavItemModel != null) {
                    addTabFragment(index, tabNavItemModel, comeFrom);
                }
            }
            return;
        }
        ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(comeFrom)});
    }

    public void updateTabs(List<TabNavItemModel> tabItems, int comeFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.tabItems = tabItems;
            // Replacing the tabs always rebuilds every fragment, including those whose tab is
            // unchanged.
            setComeFromAndRebuild(comeFrom);
            return;
        }
        ipChange.ipc$dispatch("19a074ca", new Object[]{this, tabItems, new Integer(comeFrom)});
    }

    public void addTabs(List<TabNavItemModel> newTabs) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // New tabs go in front of the existing ones: adding [A] to [B, C] gives [A, B, C] and
            // rebuilds all three fragments.
            ArrayList mergedTabs = new ArrayList(newTabs);
            List<TabNavItemModel> currentTabs = this.tabItems;
            if (currentTabs != null) {
                mergedTabs.addAll(currentTabs);
            }
            updateTabs(mergedTabs, this.comeFrom);
            return;
        }
        ipChange.ipc$dispatch("e037145b", new Object[]{this, newTabs});
    }

    private void addTabFragment(int showIndex, TabNavItemModel tabNavItemModel, int comeFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (tabNavItemModel == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("showindex", showIndex);
            bundle.putString("stationStatus", tabNavItemModel.status);
            bundle.putInt("main_station_come_from", comeFrom);
            List<JvInfoModel> jvInfoList = this.jvList;
            // Lists are serialized to JSON with Gson, and each is attached only to the tab whose
            // status matches, ignoring case: the JV list goes to "jv" and the grid roles to
            // "gridMaster".
            if (jvInfoList != null && "jv".equalsIgnoreCase(tabNavItemModel.status)) {
                bundle.putString("stationjvlist", new Gson().toJson(this.jvList));
            }
            List<GridRoleModel> gridRoles = this.gridRoleList;
            if (gridRoles != null && "gridMaster".equalsIgnoreCase(tabNavItemModel.status)) {
                bundle.putString("gridrolelist", new Gson().toJson(this.gridRoleList));
            }
            // Only "commonStation" tabs get the view-detail flag; other tabs leave it out of the
            // bundle.
            if ("commonStation".equalsIgnoreCase(tabNavItemModel.status)) {
                bundle.putBoolean("stationCanViewDetail", true);
            }
            // Origin 2 builds MineSiteListFragment; any other value, including the default 0,
            // builds HomeSiteListFragment.
            if (comeFrom == 2) {
                MineSiteListFragment mineFragment = MineSiteListFragment.newInstance(bundle);
                this.fragments.add(mineFragment);
                return;
            }
            HomeSiteListFragment homeFragment = HomeSiteListFragment.newInstance(bundle);
            this.fragments.add(homeFragment);
            return;
        }
        ipChange.ipc$dispatch("b9c79322", new Object[]{this, new Integer(showIndex), tabNavItemModel, new Integer(comeFrom)});
    }

    public List<TabNavItemModel> getTabItems() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("627608df", new Object[]{this});
        }
        // Created lazily so that callers and the rebuild loop never see null.
        if (this.tabItems == null) {
            this.tabItems = new ArrayList();
        }
        return this.tabItems;
    }

    @Override
    public Fragment getItem(int i) {
        IpChange ipChange = $ipChange;
        // getCount counts fragments, so every counted index has a built fragment.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.fragments.get(i) : (Fragment) ipChange.ipc$dispatch("3c4466d5", new Object[]{this, new Integer(i)});
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.fragments.size() : ((Number) ipChange.ipc$dispatch("4fed2753", new Object[]{this})).intValue();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Titles index tabItems while pages index fragments; positions outside tabItems return
            // null rather than throwing.
            if (i < 0 || i >= getTabItems().size()) {
                return null;
            }
            return getTabItems().get(i).tabName;
        }
        return (CharSequence) ipChange.ipc$dispatch("1a9ab8b1", new Object[]{this, new Integer(i)});
    }

    @Override
    public int getItemPosition(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // For a fragment whose recorded position equals its current index in fragments, this
            // returns POSITION_UNCHANGED (-1). If the fragment was never recorded, has moved, or
            // was removed (indexOf gives -1), it returns POSITION_NONE (-2) so the pager rebuilds
            // that page; for example, a fragment recorded at 1 but now at 0 gives -2.
            if (object instanceof Fragment) {
                Integer num = this.positionByItemId.get(String.valueOf(((Fragment) object).hashCode()));
                if (num == null || num.intValue() != this.fragments.indexOf(object)) {
                    return -2;
                }
                return -1;
            }
            return super.getItemPosition(object);
        }
        return ((Number) ipChange.ipc$dispatch("304bee8", new Object[]{this, object})).intValue();
    }

    @Override
    public long getItemId(int i) {
        IpChange ipChange = $ipChange;
        // The fragment's hash code serves as the item id, and FragmentPagerAdapter puts the id
        // into its fragment tag, so a new fragment at the same position gets a new tag.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.fragments.get(i).hashCode() : ((Number) ipChange.ipc$dispatch("19b1c34c", new Object[]{this, new Integer(i)})).longValue();
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LogUtils.e("StationTabHomeAdapter", "Adapter destroyItem position = " + i);
            // The base class's detach is not called, so the fragment is only hidden and stays in
            // the fragment manager; allowing state loss lets this commit run after the state has
            // been saved.
            Fragment fragment = (Fragment) object;
            if (fragment != null) {
                this.fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        } else {
            ipChange.ipc$dispatch("2a141ccc", new Object[]{this, viewGroup, new Integer(i), object});
        }
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LogUtils.d("StationTabHomeAdapter", "Adapter instantiateItem position = " + i);
            // The base class reuses a fragment found under the item id tag or adds getItem(i); the
            // extra transaction then shows it in case destroyItem hid it earlier.
            Fragment fragment = (Fragment) super.instantiateItem(viewGroup, i);
            this.fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
            // The position is stored under the same string form of the hash code that
            // getItemPosition looks up; String.valueOf gives the same digits for the long id and
            // the int hash.
            this.positionByItemId.put(String.valueOf(getItemId(i)), Integer.valueOf(i));
            return fragment;
        }
        return ipChange.ipc$dispatch("1038d332", new Object[]{this, viewGroup, new Integer(i)});
    }

    /**
     * Empties the pages but keeps tabItems, so getCount drops to 0 until the next rebuild.
     */
    public void clearFragments() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<Fragment> currentFragments = this.fragments;
            if (currentFragments != null) {
                currentFragments.clear();
            }
        } else {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
        }
    }

    // Hot-patch entry: routes super calls by the hash of the method signature.
    public static Object ipc$super(StationTabHomeAdapter stationTabHomeAdapter, String str, Object... objArr) throws InstantReloadException {
        // Only the two hashes below are handled, and they map to the base instantiateItem and
        // getItemPosition; any other name throws InstantReloadException.
        int hashCode = str.hashCode();
        if (hashCode != 50642664) {
            if (hashCode != 272159538) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        str, Integer.valueOf(str.hashCode()),
                        "com/jaldedor/android/app/ui/station/adapter/StationTabHomeAdapter"));
            }
            return stationTabHomeAdapter.super$instantiateItem((ViewGroup) objArr[0], ((Number) objArr[1]).intValue());
        }
        int itemPosition = stationTabHomeAdapter.super$getItemPosition(objArr[0]);
        return new Integer(itemPosition);
    }

    /**
     * Bridge helpers that let the static ipc$super reach the base-class implementations.
     */
    private Object super$instantiateItem(ViewGroup viewGroup, int i) {
        return super.instantiateItem(viewGroup, i);
    }

    private int super$getItemPosition(Object obj) {
        return super.getItemPosition(obj);
    }
}
