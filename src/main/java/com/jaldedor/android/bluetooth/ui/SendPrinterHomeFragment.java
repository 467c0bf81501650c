/*
 * Hosts a two-page ViewPager under a TabLayout and passes disconnect requests on to its first
 * page. initView finds the tab strip and the pager and creates the helper. initData depends on
 * those fields and reads the requested start tab. It then wires the adapter, tabs and highlight
 * listener, and may move to the second page. getTabs builds the tab list once, and every later
 * caller shares it.
 */
package com.jaldedor.android.bluetooth.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.bluetooth.R;
import com.jaldedor.android.bluetooth.ui.adapter.SendPrinterPagerAdapter;
import com.jaldedor.android.bluetooth.ui.controller.SendPrinterHomeController;
import com.jaldedor.android.bluetooth.ui.controller.view.ISendPrinterHome;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.widget.helper.TabInfo;
import com.jaldedor.android.common.widget.helper.TabLayoutHelper;
import com.jaldedor.android.router.internal.PageMeta;

import java.util.ArrayList;
import java.util.List;

@CreateController(SendPrinterHomeController.class)
@PageMeta(desc = "寄件打印机页")
public class SendPrinterHomeFragment extends AbstractMvpFragment<ISendPrinterHome, SendPrinterHomeController> implements
        IPrinterDevice, ISendPrinterHome {

    private TabLayout mTabLayout;
    private TabLayoutHelper mTabLayoutHelper;
    private List<TabInfo> mTabInfos;
    private ViewPager viewPager;
    private SendPrinterPagerAdapter adapter;
    private int tabIndex;

    /**
     * Stores the start tab under "tabIndex" for initData to read back; only 1 selects the second
     * page, any other value keeps the first.
     */
    public static SendPrinterHomeFragment newInstance(int tabIndex) {
        SendPrinterHomeFragment fragment = new SendPrinterHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabIndex", tabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_send_printer_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTabLayoutHelper = new TabLayoutHelper(getActivity());
        mTabLayout = mRootView.findViewById(R.id.message_template_tablayout);
        viewPager = mRootView.findViewById(R.id.message_template_viewpager);
    }

    @Override
    public void initData() {

        if (getArguments() != null) {
            tabIndex = getArguments().getInt("tabIndex", 0);
        }

        adapter = new SendPrinterPagerAdapter(getChildFragmentManager(), getTabs());
        viewPager.setAdapter(adapter);
        // With two tabs the limit is 1, so the neighbouring page stays created and both pages keep
        // their state while switching.
        viewPager.setOffscreenPageLimit(getTabs().size() - 1);
        mTabLayout.setupWithViewPager(viewPager);
        // Runs after setupWithViewPager so the helper fills the tabs the pager just created; 0 is
        // passed even when the pager moves to page 1 below.
        mTabLayoutHelper.fillTabViews(mTabLayout, getTabs(), 0);

        // 切换标签时更新标签选中状态
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the helper's highlight in step with the selection as the user switches
                // tabs.
                if (mTabLayoutHelper != null) {
                    mTabLayoutHelper.highlightTab(tab, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (mTabLayoutHelper != null) {
                    mTabLayoutHelper.highlightTab(tab, false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        if (tabIndex == 1) {
            // The size guard keeps setCurrentItem from asking for a page the tab list lacks.
            if (getTabs().size() > 1) {
                viewPager.setCurrentItem(1);
            }
        }
    }

    public List<TabInfo> getTabs() {
        // Built lazily once, so the adapter, offscreen limit and helper all see the same two
        // entries in this order.
        if (mTabInfos == null) {
            mTabInfos = new ArrayList<>();

            TabInfo tab1 = new TabInfo();
            tab1.setTabName("蓝牙打印机");

            TabInfo tab2 = new TabInfo();
            tab2.setTabName("寄件打印机");

            mTabInfos.add(tab1);
            mTabInfos.add(tab2);
        }
        return mTabInfos;
    }

    @Override
    public void disconnect() {
        // Acts only when the adapter holds more than one fragment; the page at index 0 is then
        // cast to SendPrinterDeviceFragment and told to disconnect, otherwise nothing happens.
        if (adapter != null && adapter.getFragments() != null && adapter.getFragments().size() > 1) {
            SendPrinterDeviceFragment fragment = (SendPrinterDeviceFragment) adapter.getFragments().get(0);
            fragment.disconnect();
        }
    }

    @Override
    public void initPage() {

    }
}
