/*
 * Builds one SMSTemplateListFragment for each TabInfo, once, in the constructor, and serves them
 * to a ViewPager by position. Each fragment's Bundle carries the tab's int type along with the
 * caller's selection flag and selected id, so every page shares the same selection settings.
 * refreshTemplateFragment relies on fragment i belonging to tab i to find the page whose tab type
 * is 3 and ask it to reload. Each method with a _dycustoms counterpart forwards to ipc$dispatch
 * when the static $ipChange is set.
 */
package com.jaldedor.android.sms.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.widget.helper.TabInfo;
import com.jaldedor.android.sms.fragment.SMSTemplateListFragment;

import java.util.ArrayList;
import java.util.List;

public class TemplatePagerAdapter extends FragmentPagerAdapter {

    
    /**
     * Shared by all instances. It is null unless a replacement for the guarded methods has been
     * installed.
     */
    public transient static volatile IpChange $ipChange;
    /**
     * Filled once by createFragments and never cleared here, so its order matches the tab list
     * given to the constructor.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept by reference. Page titles come from it, while the page count comes from fragments.
     */
    private List<TabInfo> tabs;

    public TemplatePagerAdapter(FragmentManager fm, List<TabInfo> data, boolean templateCanSelect, String templateSelectId) {
        super(fm);
        this.tabs = data;
        // Runs after tabs is assigned, because createFragments reads it.
        createFragments(templateCanSelect, templateSelectId);
    }

    public void refreshTemplateFragment() {
        if (isSupportHotFix()) {
            refreshTemplateFragment_dycustoms();
        } else {
            if (tabs == null) {
                return;
            }
            // Stops at the first tab of type 3. With types [1, 3, 3], only fragment 1 is
            // refreshed; if the fragment list is shorter than that index, nothing is refreshed.
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i).tabType == 3) {
                    if (fragments != null && fragments.size() > i) {
                        // The local createFragments adds only SMSTemplateListFragment instances,
                        // which this cast expects.
                        SMSTemplateListFragment fragment = (SMSTemplateListFragment) fragments.get(i);
                        fragment.refreshData();
                    }
                    break;
                }
            }

        }

    }

    private void createFragments(boolean canSelect, String selectId) {
        if (isSupportHotFix()) {
            createFragments_dycustoms(canSelect,selectId);
        } else {
            // A null or empty tab list leaves fragments empty, so getCount returns 0.
            if (tabs == null || tabs.size() == 0) {
                return;
            }
            for (int i = 0; i < tabs.size(); i++) {
                Bundle bundle = new Bundle();
                // The type goes in as an int. The selection flag and id below are the same for
                // every page.
                bundle.putInt("show_template_type", tabs.get(i).getTabType());
                bundle.putBoolean("templateCanSelect", canSelect);
                bundle.putString("templateSelectId", selectId);
                SMSTemplateListFragment fragment = SMSTemplateListFragment.newInstance(bundle);
                fragments.add(fragment);
            }

        }

    }

    @Override
    public Fragment getItem(int position) {
        if (isSupportHotFix()) {
            return (Fragment) getItem_dycustoms(position);
        } else {
            // An out-of-range position throws IndexOutOfBoundsException.
            return fragments == null ? null : fragments.get(position);
        }

    }

    @Override
    public int getCount() {
        if (isSupportHotFix()) {
            return ((Number) getCount_dycustoms()).intValue();
        } else {
            return fragments == null ? 0 : fragments.size();
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (isSupportHotFix()) {
            return (CharSequence) getPageTitle_dycustoms(position);
        } else {
            // Gives an empty title when tabs is null; otherwise gives the name of the tab at the
            // same index as its fragment.
            return tabs == null ? "" : tabs.get(position).getTabName();
        }

    }







    // 已加载热修复补丁时，调用转发给补丁
    public boolean isSupportHotFix() {
        return $ipChange != null;
    }

    public transient static final String refreshTemplateFragment_dycustoms = "56c6c68";


    public void refreshTemplateFragment_dycustoms() {
        $ipChange.ipc$dispatch(refreshTemplateFragment_dycustoms, new Object[]{this});
    }

    public transient static final String getItem_dycustoms = "3c4466d5";


    public Object getItem_dycustoms(int position) {
        return $ipChange.ipc$dispatch(getItem_dycustoms, new Object[]{this, position});
    }

    public transient static final String createFragments_dycustoms = "f7197a36";


    public void createFragments_dycustoms(boolean templateCanSelect, String templateSelectId) {
        $ipChange.ipc$dispatch(createFragments_dycustoms, new Object[]{this, new Boolean(templateCanSelect), templateSelectId});
    }

    public transient static final String getCount_dycustoms = "4fed2753";


    public Object getCount_dycustoms() {
        return $ipChange.ipc$dispatch(getCount_dycustoms, new Object[]{this});
    }

    public transient static final String getPageTitle_dycustoms = "1a9ab8b1";


    public Object getPageTitle_dycustoms(int position) {
        return $ipChange.ipc$dispatch(getPageTitle_dycustoms, new Object[]{this, position});
    }
}
