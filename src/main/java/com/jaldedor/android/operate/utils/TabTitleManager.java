/*
 * Builds a scan screen's title bar with a custom-styled tab strip, a finish button and a settings
 * button, and forwards their events to one OnTabTitleSelectListener. setupTitleBar inflates the
 * bar, picks two titles from status, builds tabs through setupTabs and createTabView, then wires
 * the listeners. It must run before selectTab or setSettingVisibility, which use the tabLayout and
 * settingView fields it sets. Selected tabs get the select colour, 17sp bold text and a visible
 * indicator. Other tabs get the unselect colour, 15sp normal text and an invisible indicator, and
 * applyTabStyle reapplies these on each selection change.
 */
package com.jaldedor.android.operate.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldedor.android.operate.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 标题管理器
 */
public class TabTitleManager {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Set only by setupTitleBar; selectTab does nothing while it is null.
     */
    private TabLayout tabLayout;
    private OnTabTitleSelectListener selectListener;
    /**
     * Set by setupTitleBar; setSettingVisibility dereferences it, so it throws
     * NullPointerException if called before setupTitleBar.
     */
    private TextView settingView;

    public TabTitleManager(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 设置Tab选择监听器
     */
    public void setSelectListener(OnTabTitleSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * 初始化TabLayout
     *
     * @param tabLayout     TabLayout
     * @param titles        标题列表
     * @param currentIndex  当前选中索引
     */
    public void setupTabs(TabLayout tabLayout, List<String> titles, int currentIndex) {
        if (tabLayout == null || titles == null || titles.size() == 0) {
            return;
        }

        // Tabs are appended rather than replaced, so calling this twice on one layout duplicates
        // them.
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            String title = titles.get(i);
            TabLayout.Tab tab = tabLayout.newTab();
            // Only the tab at currentIndex is passed true to addTab, which selects it: index 1 of
            // two titles selects the second tab. An index outside 0..size-1 marks no tab.
            boolean isSelected = (i == currentIndex);
            View tabView = createTabView(title, isSelected);
            tab.setCustomView(tabView);
            tabLayout.addTab(tab, isSelected);
        }
    }

    /**
     * 创建Tab视图
     * @param title 标题
     * @param isSelected 是否选中
     */
    private View createTabView(String title, boolean isSelected) {
        // Inflated with no parent, so the XML root's layout params are not resolved against a
        // container.
        View tabView = inflater.inflate(R.layout.custom_title_tab_view, null);
        TextView tabItemText = tabView.findViewById(R.id.tab_item_text);
        tabItemText.setText(title);
        View indicator = tabView.findViewById(R.id.tab_item_indicator);

        // Without the indicator view, only the title is set and the text keeps its XML styling.
        if (indicator != null) {
            if (isSelected) {
                tabItemText.setTextColor(context.getResources().getColor(R.color.take_photo_tab_select_color));
                tabItemText.setTextSize(17);
                tabItemText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                indicator.setVisibility(View.VISIBLE);
            } else {
                tabItemText.setTextColor(context.getResources().getColor(R.color.take_photo_tab_unselect_color));
                tabItemText.setTextSize(15);
                tabItemText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                indicator.setVisibility(View.INVISIBLE);
            }
        }
        return tabView;
    }

    /**
     * 应用Tab选择样式
     * @param tab Tab
     * @param isSelected 是否选中
     */
    private void applyTabStyle(TabLayout.Tab tab, boolean isSelected) {
        if (tab == null) {
            return;
        }
        // Only tabs with a custom view, such as those made by createTabView, get restyled.
        View tabView = tab.getCustomView();
        if (tabView == null) {
            return;
        }
        TextView tabItemText = tabView.findViewById(R.id.tab_item_text);
        View indicator = tabView.findViewById(R.id.tab_item_indicator);

        // Styling is skipped unless both child views are found.
        if (tabItemText != null && indicator != null) {
            if (isSelected) {
                tabItemText.setTextColor(context.getResources().getColor(R.color.take_photo_tab_select_color));
                tabItemText.setTextSize(17);
                tabItemText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                indicator.setVisibility(View.VISIBLE);
            } else {
                tabItemText.setTextColor(context.getResources().getColor(R.color.take_photo_tab_unselect_color));
                tabItemText.setTextSize(15);
                tabItemText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                indicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置当前选中的Tab
     * @param index 索引
     */
    public void selectTab(int index) {
        if (tabLayout == null) {
            return;
        }
        int count = tabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            boolean isSelected = (i == index);
            // tab.select() fires the listener from setupTitleBar, which styles the tab and calls
            // onTabSelected2. Reselecting the current tab reaches only the empty reselect
            // callback. The direct applyTabStyle calls restyle every tab, so an out-of-range index
            // leaves all tabs styled unselected.
            if (isSelected && tab != null) {
                tab.select();
            }
            applyTabStyle(tab, isSelected);
        }
    }

    /**
     * 初始化标题栏及其Tab
     * status  3代表派件扫描  4代表代收扫描
     */
    public void setupTitleBar(ViewGroup titleContainer, int status, int selectedIndex) {
        // Clearing the container first lets repeated calls replace the bar; each call inflates a
        // fresh TabLayout and fresh buttons.
        titleContainer.removeAllViews();
        View titleView = View.inflate(context, R.layout.layout_scan_common_title, null);
        TextView tvFinish = titleView.findViewById(R.id.tv_finish);
        tabLayout = titleView.findViewById(R.id.take_photo_sign_tablayout);
        titleContainer.addView(titleView);

        List<String> titles = new ArrayList<>();
        // Only status 3 and 4 produce titles. Any other status yields an empty list, so no tabs
        // are added, though the listeners below are still wired.
        if (status == 3) {
            titles.add("派件扫描");
            titles.add("极速扫描");
        } else if (status == 4) {
            titles.add("代收扫描");
            titles.add("极速扫描");
        }
        setupTabs(tabLayout, titles, selectedIndex);

        // 设置 Tab 监听器
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                applyTabStyle(tab, true);
                // selectListener is read at event time, so setSelectListener may also be called
                // after setupTitleBar.
                if (selectListener != null) {
                    selectListener.onTabSelected2(position);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                applyTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        // 设置按钮点击事件
        tvFinish.setOnClickListener(this::onFinishClick);
        settingView = titleView.findViewById(R.id.common_right_setting_tv);
        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onSettingClick(settingView);
                }
            }
        });
    }

    /**
     * 完成按钮点击事件
     */
    private void onFinishClick(View v) {
        if (selectListener != null) {
            selectListener.onFinish();
        }
    }

    /**
     * 设置设置按钮是否显示
     */
    public void setSettingVisibility(int visibility) {
        settingView.setVisibility(visibility);
    }

    public interface OnTabTitleSelectListener {
        void onTabSelected2(int position);
        void onFinish();
        void onSettingClick(View view);
    }

}
