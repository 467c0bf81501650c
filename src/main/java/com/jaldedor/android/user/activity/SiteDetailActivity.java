/*
 * Shows an institution's detail screen as two swipeable pages: an institution info page and a
 * member page, each with its own custom tab view. The intent extras read in initBeforeView feed
 * the fragment factories in initView, so they must be read before the views are built. Tab
 * selection and page swipes drive each other: a selected tab moves the pager, and a settled page
 * selects its tab. The right title button appears only on the member page and only when
 * stationCanChange is true. Each tap on it toggles the shared editing flag, which is then pushed
 * into the member fragment.
 */
package com.jaldedor.android.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.fragment.InsDetailFragment;
import com.jaldedor.android.user.fragment.SiteMemberDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构信息详情页
 */
@PageMeta(desc = "机构信息详情页")
@Route(path = "/user/StationDetailInfo")
public class SiteDetailActivity extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView rightTitleView;
    /**
     * Order matters: index 0 is the institution page and index 1 the member page, matching the
     * order of the fragments and tabViews lists built in initView.
     */
    private String[] tabTitles = new String[]{"机构信息", "人员信息"};
    /**
     * Edit mode of the member list; only the right title button flips it, and it picks the button
     * label when the member tab is shown again.
     */
    private boolean editing = false;
    private String stationNodeCode;
    private String stationPointCode;
    private long departId;
    private boolean stationCanChange;
    private InsDetailFragment insDetailFragment;
    /**
     * Holds the pages by position; the pager adapter replaces each entry with the instance it
     * actually attaches, so position 1 refers to the live member fragment when the button is
     * tapped.
     */
    private List<Fragment> fragments = new ArrayList<>(2);
    /**
     * Custom tab views kept in tab order, so the selection listener can restyle them by index.
     */
    private List<View> tabViews = new ArrayList<View>(2);

    @Override
    public int getLayoutResource() {
        return R.layout.user_activity_site_detail;
    }

    @Override
    public void initBeforeView(Bundle savedInstanceState) {
        super.initBeforeView(savedInstanceState);
        Intent intent = getIntent();
        stationNodeCode = intent.getStringExtra("stationNodeCode");
        stationPointCode = intent.getStringExtra("stationPointCode");
        // Missing extras give a departId of -1 and a stationCanChange of false; with false, the
        // edit button stays hidden on every tab.
        departId = intent.getLongExtra("depart_id", -1);
        stationCanChange = intent.getBooleanExtra("stationCanChange", false);
    }

    @Override
    public void initView() {
        XNStatusBarUtils.getInstance().initStatusBar(this);
        tabLayout = (TabLayout) findViewById(R.id.site_member_info_tablayout);
        viewPager = (ViewPager) findViewById(R.id.site_member_info_viewpager);
        rightTitleView = (TextView) findViewById(R.id.tv_right_title_text);
        ImageView backView = (ImageView) findViewById(R.id.iv_left_title_back);
        backView.setOnClickListener(clickListener);
        rightTitleView.setOnClickListener(clickListener);
        rightTitleView.setVisibility(View.GONE);

        // Fragments are added before the tabs and the adapter so that their positions line up;
        // both fragments receive the same node code from the intent.
        insDetailFragment = InsDetailFragment.getInstance(stationNodeCode);
        fragments.add(insDetailFragment);
        fragments.add(SiteMemberDetailFragment.getInstance(stationNodeCode, stationPointCode, departId));
        for (int i = 0; i < tabTitles.length; i++) {
            // Only the first tab is created selected, so page 0 starts styled as active.
            addTab(tabTitles[i], i == 0);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Restyles every tab: the selected position gets the dark color, size 17 and a
                // visible indicator, and the others get the same color at lower alpha and size 15.
                // A null entry ends the loop early, leaving later tabs unstyled.
                for (int page = 0; page < tabViews.size(); page++) {
                    View view = tabViews.get(page);
                    if (view == null) {
                        return;
                    }
                    TextView textView = view.findViewById(R.id.tab_item_text);
                    View viewIndicator = view.findViewById(R.id.tab_item_indicator);
                    if (page == tab.getPosition()) {
                        textView.setTextColor(0xFF0E254D);
                        textView.setTextSize(17);
                        viewIndicator.setVisibility(View.VISIBLE);
                        viewIndicator.setBackgroundColor(getResources().getColor(R.color.text_main_color));
                        // Keeps the pager in step when a tab is tapped; when the selection came
                        // from a swipe, this page is already current.
                        viewPager.setCurrentItem(page);

                        // Button visibility follows the tab: leaving for tab 0 hides it, and on
                        // tab 1 it is shown only when stationCanChange is true. Example: start on
                        // tab 0 with it hidden, tap tab 1 with stationCanChange true and it shows,
                        // tap tab 0 and it hides again.
                        if (rightTitleView.getVisibility() == View.VISIBLE) {
                            if (page == 0) {
                                ViewUtils.showHideView(rightTitleView, false);
                            } else {
                                // When the button is already visible on the member tab, its label
                                // is refreshed from editing: "完成" while editing, "编辑" otherwise.
                                if (editing) {
                                    rightTitleView.setText("完成");
                                } else {
                                    rightTitleView.setText("编辑");
                                }
                            }
                        } else {
                            if (page != 0) {
                                if (stationCanChange) {
                                    // Showing the button here does not set its text, so it keeps
                                    // the last label set or the layout default.
                                    ViewUtils.showHideView(rightTitleView, true);
                                }
                            }
                        }

                    } else {
                        textView.setTextColor(0x990E254D);
                        textView.setTextSize(15);
                        if (viewIndicator != null) {
                            viewIndicator.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // Selecting the tab for a swiped page runs onTabSelected; select on a tab that is
                // already selected goes to onTabReselected, which does nothing, so the two
                // listeners do not loop.
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentPagerAdapter may return a fragment the FragmentManager already holds
                // instead of calling getItem; storing it back keeps the list pointing at the
                // attached instance.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }
        });

        viewPager.setCurrentItem(0);
    }


    /**
     * Tabs must be added in the same order as the fragments, since the tabViews index, the tab
     * position and the pager position are treated as one number.
     */
    public void addTab(String name, boolean isSelected) {
        View tabView = createTabView(this, name, isSelected);
        tabViews.add(tabView);
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabView), isSelected);
    }

    /**
     * 创建自定义tab视图
     */
    public View createTabView(Context context, String name, boolean isSelected) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_title_tab_view, null);
        TextView textView = view.findViewById(R.id.tab_item_text);
        textView.setText(name);
        View viewIndicator = view.findViewById(R.id.tab_item_indicator);
        // Unselected tabs get an invisible indicator tinted white; the selection listener later
        // reapplies the same styling rules.
        if (viewIndicator != null) {
            viewIndicator.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            viewIndicator.setBackgroundColor(isSelected ? getResources().getColor(R.color.text_main_color) : getResources().getColor(R.color.white));
        }

        if (isSelected) {
            textView.setTextColor(0xFF0E254D);
            textView.setTextSize(17);
        } else {
            textView.setTextColor(0x990E254D);
            textView.setTextSize(15);
        }
        return view;
    }

    /**
     * Created as a field initializer, so it exists before initView attaches it to the back and
     * right title views; setMinInterval(300l) sets ViewClickListener's minimum interval between
     * handled clicks.
     */
    public ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            int id = view.getId();
            if (id == R.id.iv_left_title_back) {
                finish();
            } else if (id == R.id.tv_right_title_text) {
                // The edit toggle does nothing while the institution tab is selected.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    return;
                }
                // The label is switched before editing flips, so it names the action of the next
                // tap: entering edit mode shows "完成", and leaving it shows "编辑".
                if (editing) {
                    rightTitleView.setText("编辑");
                } else {
                    rightTitleView.setText("完成");
                }
                // Position 1 is the member fragment, as laid out in initView; the cast relies on
                // that order.
                SiteMemberDetailFragment siteMemberDetailFragment = (SiteMemberDetailFragment)   fragments.get(1);
                editing = !editing;
                // The fragment receives the new state: true after the first tap, false after the
                // second.
                siteMemberDetailFragment.refreshListState(editing);
            }
        }
    }.setMinInterval(300l);
}
