/*
 * Supplies the pages of a tabbed printer picker, one fragment per tab. The first tab gets the
 * Bluetooth device fragment and every later tab gets a cloud printer fragment. The page count
 * comes from the fragment list and titles come from the tab list at the same index. When the pager
 * instantiates a page, the list entry is replaced with the fragment actually shown.
 */
package com.jaldedor.android.bluetooth.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.jaldedor.android.bluetooth.ui.CloudPrinterFragment;
import com.jaldedor.android.bluetooth.ui.SendPrinterDeviceFragment;
import com.jaldedor.android.common.widget.helper.TabInfo;

import java.util.ArrayList;
import java.util.List;

public class SendPrinterPagerAdapter extends FragmentPagerAdapter {

    /**
     * Entries line up by index with tabInfos, which getPageTitle relies on.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<TabInfo> tabInfos;

    public SendPrinterPagerAdapter(FragmentManager fm, List<TabInfo> tabInfos) {
        super(fm);
        this.tabInfos = tabInfos;
        initFragments();
    }

    private void initFragments() {
        // Null or empty tabs leave the list empty, so the pager shows zero pages.
        if (tabInfos == null || tabInfos.size() == 0) return;
        for (int i = 0; i < tabInfos.size(); i++) {
            // For example, three tabs produce a device fragment followed by two cloud printer
            // fragments.
            if (i == 0) {
                SendPrinterDeviceFragment fragment = SendPrinterDeviceFragment.newInstance();
                fragments.add(fragment);
            } else {
                CloudPrinterFragment fragment = CloudPrinterFragment.newInstance();
                fragments.add(fragment);
            }
        }
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is created at field initialisation, so only an out-of-range position fails
        // here.
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment already held by the FragmentManager instead of
        // calling getItem.
        Object item = super.instantiateItem(container, position);
        // Restored fragments are not built by getItem, so record the instance actually shown.
        fragments.set(position, (Fragment) item);
        return item;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With null tabs the title is empty, though the count is already zero.
        return tabInfos == null ? "" : tabInfos.get(position).getTabName();
    }
}
