/*
 * Hosts the SMS template home screen: a title bar with a back button over a ViewPager of two tabs,
 * system and custom templates, linked to a TabLayout whose tab styling is handled by
 * TabLayoutHelper. The adapter, helper, channel list and selected position live on the fragment,
 * so initView reuses them when the view is rebuilt. The fragment registers with EventBus in
 * onCreate and unregisters in onDestroy. A RefreshSMSTempEvent of type 2 switches to the second
 * tab and asks its list fragment to reload.
 */
package com.jaldedor.android.sms.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.event.RefreshSMSTempEvent;
import com.jaldedor.android.common.model.TabNavItemModel;
import com.jaldedor.android.common.widget.helper.TabLayoutHelper;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.adapter.TemplateHomeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SMSTemplateHomeFragment extends SMSBaseFragment {

    private static final String TAG = "SMSTemplateHomeFragment";

    private TabLayout mHeaderTabLayout;
    private ViewPager mViewPager;

    private TemplateHomeAdapter mTabHomeAdapter;
    /**
     * Index of the last selected tab, updated in onTabSelected and passed to setupStickyTabs so a
     * rebuilt view shows the same tab; it starts at 0.
     */
    private int mTabPosition;
    private TabLayoutHelper mLayoutHelper;
    /**
     * A single list object reused throughout: getTabChannels clears and refills it, and it is
     * shared by the adapter and the layout helper.
     */
    private List<TabNavItemModel> channels;

    /**
     * Number of tabs built by getTabChannels: index 0 is the system tab with status "4" and index
     * 1 the custom tab with status "2".
     */
    private static final int SMS_TEMPLATE_TAB_HOME_SIZE = 2;

    public static SMSTemplateHomeFragment newInstance(Bundle args) {
        SMSTemplateHomeFragment fragment = new SMSTemplateHomeFragment();
        // With null args the fragment is returned with no arguments set.
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_sms_xn_template_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard stops EventBus from throwing when onCreate runs for an instance
        // that is already registered.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        initTitle();
        mHeaderTabLayout = mRootView.findViewById(R.id.header_tab_layout);
        mViewPager = mRootView.findViewById(R.id.tab_manager_viewpager);
        // The adapter outlives view recreation. When the view is rebuilt, its channel list is
        // replaced and it is set on the new ViewPager.
        if (mTabHomeAdapter == null) {
            mTabHomeAdapter = new TemplateHomeAdapter(getChildFragmentManager(),getTabChannels());
            mViewPager.setAdapter(mTabHomeAdapter);
        } else {
            mTabHomeAdapter.setTabs(getTabChannels());
            mTabHomeAdapter.notifyDataSetChanged();
            mViewPager.setAdapter(mTabHomeAdapter);
        }
        // setupWithViewPager builds the tabs from the adapter, so the adapter must be set first;
        // the sticky tab setup below runs after the tabs exist.
        mHeaderTabLayout.setupWithViewPager(mViewPager);
        if (mLayoutHelper == null) {
            mLayoutHelper = new TabLayoutHelper(getActivity());
        }
        // Uses the channels field that getTabChannels has just refilled.
        mLayoutHelper.setupStickyTabs(mHeaderTabLayout, channels, mTabPosition);
        // The listener is added to the TabLayout found in this view, so each rebuilt view gets its
        // own.
        setListener();
    }



    private void setListener() {
        mHeaderTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Storing the position lets the next initView restore this tab.
                mTabPosition = tab.getPosition();
                LogUtils.d(TAG, " 当前选中pos = " + mTabPosition);
                if (mLayoutHelper != null) {
                    mLayoutHelper.selectTab(tab, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (mLayoutHelper != null) {
                    mLayoutHelper.selectTab(tab, false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Clearing before refilling keeps the list at exactly two entries however often the view is
     * rebuilt: i = 0 gives the system tab with status "4", and i = 1 gives the custom tab with
     * status "2".
     */
    private List<TabNavItemModel> getTabChannels() {
        if (channels == null) {
            channels = new ArrayList<>();
        }
        channels.clear();
        for(int i = 0; i < SMS_TEMPLATE_TAB_HOME_SIZE; i++) {
            TabNavItemModel model = new TabNavItemModel();
            if (i == 0) {
                model.tabName = getResources().getString(R.string.xn_sms_template_system_text);
                model.status = "4";
            } else {
                model.tabName = getResources().getString(R.string.xn_sms_template_custom_text);
                model.status = "2";
            }
            channels.add(model);
        }

        return channels;
    }

    /**
     * 初始化标题
     **/
    private void initTitle() {
        RelativeLayout titleBarLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_title_bar_layout);
        ImageView mIvBack = (ImageView) mRootView.findViewById(R.id.iv_left_title_back);
        TextView mTvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        mTvTitle.setText(getResources().getString(R.string.xn_sms_template_home_title));
        titleBarLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // Back closes the host activity, and does nothing once the fragment is detached.
        mIvBack.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshSMSTempEvent event){
        if (event == null) {
            return;
        }
        // Events that arrive after the activity is gone or finishing are ignored.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Only type 2 is handled: it moves the pager to index 1, the custom tab, and reloads that
        // page.
        if (event.getTempType() == 2 && mTabHomeAdapter != null) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(1);
            }
            // The cast assumes the adapter's page at index 1 is an SMSTemplateListFragment.
            SMSTemplateListFragment fragment = (SMSTemplateListFragment) mTabHomeAdapter.getItem(1);
            if (fragment != null) {
                fragment.refreshAddTempData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate, so the event bus stops delivering to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

}
