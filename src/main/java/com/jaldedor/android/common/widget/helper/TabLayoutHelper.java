/*
 * Replaces the views of tabs that already exist in a TabLayout with views inflated from
 * item_sticky_top_tab, labelled from a model list or from each tab's own text, then styles the
 * chosen tab. The setup methods take their count from getTabCount, so the tabs must be added
 * first. The colour and indicator resources come from the setters and are stored in fields. The
 * normal colour is read when a view is inflated, so it must be set before the setup call. The
 * three styling methods each toggle the bottom-line view and bold text of one tab's custom view,
 * and differ in whether they also change size and colour.
 */
package com.jaldedor.android.common.widget.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldedor.android.common.R;
import com.jaldedor.android.common.model.ParcelChannelTabInfo;
import com.jaldedor.android.common.model.TabNavItemModel;
import com.jaldedor.android.common.tlog.XNLog;

import java.util.List;

/**
 * @文件描述 TabLayout 帮助类
 */
public class TabLayoutHelper {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Zero means unset, and then the label keeps the colour from the layout or the colour last
     * applied.
     */
    @ColorRes
    private int normalTextColorRes;//未选中颜色

    @ColorRes
    private int selectedTextColorRes;//选中颜色

    /**
     * Passed to getDrawable and used as the bottom-line view's background in updateTabAppearance;
     * zero skips this.
     */
    @ColorRes
    private int indicatorDrawableRes;//指示器背景


    public TabLayoutHelper(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    //设置tab文字未选中和选中时的颜色
    public void setTextColorRes(@ColorRes int normalTextColorRes,
                                @ColorRes int selectedTextColorRes) {
        this.normalTextColorRes = normalTextColorRes;
        this.selectedTextColorRes = selectedTextColorRes;
    }

    public void setIndicatorRes(@ColorRes int indicatorDrawableRes) {
        this.indicatorDrawableRes = indicatorDrawableRes;
    }

    /**
     * The list must hold at least as many models as the TabLayout has tabs, because each index
     * below getTabCount is read from it and get throws past its end. An out-of-range selectedIndex
     * only skips the styling.
     */
    public void setupStickyTabs(@NonNull final TabLayout tabLayout,
                                @NonNull List<TabNavItemModel> tabs, final int selectedIndex) {
        if (tabLayout == null || tabs == null || tabs.size() == 0) return;

        XNLog.d("TabLayoutHelper", "createStickyTopTabViews");
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabNavItemModel tabInfo = tabs.get(i);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // 重新渲染为自定义view; a tab view keeps its old custom view when handed a new one, so drop it first
                tab.setCustomView(null);
                // Width 0 keeps the label width given in the layout file.
                tab.setCustomView(inflateTabView(tabInfo.tabName, 0));
            }
        }

        TabLayout.Tab activeTab = tabLayout.getTabAt(selectedIndex);
        if (activeTab != null) {
            // The chosen tab gets bold 22sp text and a visible bottom line, while the other tabs
            // keep their freshly inflated look.
            selectTab(activeTab, true);
        }
        // Posted so the layout request runs on the UI queue after this call returns and the new
        // custom views are attached.
        tabLayout.post(() -> relayoutStickyTabs(tabLayout));
        XNLog.d("TabLayoutHelper", "createStickyTopTabViews done");
    }

    private static void relayoutStickyTabs(@NonNull final TabLayout tabLayout) {
        tabLayout.requestLayout();
    }

    //用自定义view重新渲染选项卡并显示
    public void initTabViews(@NonNull final TabLayout tabLayout) {
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Labels come from each tab's own text, so that text must be non-null; an empty one
            // falls back to the default label in inflateTabView.
            if (tab != null) {
                // 重新渲染为自定义view
                tab.setCustomView(inflateTabView(tab.getText().toString(), 0));
            }
        }
        tabLayout.post(() -> relayoutTabs(tabLayout));
    }

    private static void relayoutTabs(@NonNull final TabLayout tabLayout) {
        tabLayout.requestLayout();
    }


    /**
     * Returns the index of the first model whose status equals info's status, or 0 when nothing
     * matches, so a miss and a match on the first tab look the same. If only the third model
     * matches, the result is 2.
     */
    public int indexOfStatus(List<TabNavItemModel> tabs, ParcelChannelTabInfo info) {
        if (tabs != null && tabs.size() != 0)
            for (int i = 0; i < tabs.size(); i++) {
                // equals is called on the model's status, so every status checked before a match
                // must be non-null, and info must be non-null whenever the list has entries.
                if (tabs.get(i).status.equals(info.getStatus())) {
                    return i;
                }
            }
        return 0;
    }


    //创建自定义tab view，width为0时不修改宽度
    private View inflateTabView(String tabName, int width) {
        View tabView = inflater.inflate(R.layout.item_sticky_top_tab, null, false);
        TextView tabTag = tabView.findViewById(R.id.tv_sticky_top_tab_tag);
        // A non-zero width is cast to RelativeLayout.LayoutParams, so the label's parent in the
        // layout must stay a RelativeLayout.
        if (width != 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabTag.getLayoutParams();
            layoutParams.width = width;
            tabTag.setLayoutParams(layoutParams);
        }
        // A null or empty name shows a fixed default label instead of a blank tab.
        if (TextUtils.isEmpty(tabName)) {
            tabTag.setText("推荐");
        } else {
            tabTag.setText(tabName);
        }

        if (normalTextColorRes != 0)
            tabTag.setTextColor(context.getResources().getColor(normalTextColorRes));

        return tabView;
    }

    //选中后的tab文字加粗大小22
    public void selectTab(TabLayout.Tab tab, boolean selected) {
        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null) {
                View cover = view.findViewById(R.id.view_expands_bottom_lines);
                TextView tabTag = view.findViewById(R.id.tv_sticky_top_tab_tag);
                if (cover != null) {
                    cover.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                }

                if (tabTag != null) {
                    tabTag.setTypeface(selected ? Typeface.defaultFromStyle(Typeface.BOLD)
                            : Typeface.defaultFromStyle(Typeface.NORMAL));
                    // setTextSize with a float uses sp units.
                    tabTag.setTextSize(selected ? 22 : 16);
                }
            }
        }
    }

    //高亮指示器的显示和文字加粗
    public void highlightTab(TabLayout.Tab tab, boolean selected) {
        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null) {
                View cover = view.findViewById(R.id.view_expands_bottom_lines);
                TextView tabTag = view.findViewById(R.id.tv_sticky_top_tab_tag);
                if (cover != null) {
                    cover.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                }

                if (tabTag != null) {
                    tabTag.setTypeface(selected ? Typeface.defaultFromStyle(Typeface.BOLD)
                            : Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        }
    }

    //设置指示器的显示及文字的加粗、大小和颜色
    public void updateTabAppearance(TabLayout.Tab tab, boolean selected, boolean isIndicator, float sizeTextSelected) {
        // The bottom line follows isIndicator, while weight, size and colour follow selected, so a
        // tab can be bold without an indicator, or the reverse.
        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null) {
                View cover = view.findViewById(R.id.view_expands_bottom_lines);
                TextView tabTag = view.findViewById(R.id.tv_sticky_top_tab_tag);
                if (cover != null) {
                    cover.setVisibility(isIndicator ? View.VISIBLE : View.INVISIBLE);

                    // The background is set only while the line is shown, and hiding it leaves the
                    // last background in place.
                    if (indicatorDrawableRes != 0 && isIndicator)
                        cover.setBackground(context.getResources().getDrawable(indicatorDrawableRes));
                }

                if (tabTag != null) {
                    tabTag.setTypeface(selected ? Typeface.defaultFromStyle(Typeface.BOLD)
                            : Typeface.defaultFromStyle(Typeface.NORMAL));

                    // Unselected text is fixed at 15sp, not the 16sp that selectTab uses.
                    tabTag.setTextSize(selected ? sizeTextSelected : 15);

                    // When the matching colour resource is 0, the text keeps whatever colour it
                    // last had.
                    if (selected) {
                        if (selectedTextColorRes != 0)
                            tabTag.setTextColor(context.getResources().getColor(selectedTextColorRes));
                    } else {
                        if (normalTextColorRes != 0)
                            tabTag.setTextColor(context.getResources().getColor(normalTextColorRes));
                    }
                }
            }
        }
    }

    //设置自定义tab的文字
    public void setTabText(TabLayout.Tab tab, String name) {
        // An empty name is ignored, so the current label stays, unlike the fallback label used at
        // inflation.
        if (TextUtils.isEmpty(name)) return;
        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null) {
                TextView tabTag = view.findViewById(R.id.tv_sticky_top_tab_tag);
                if (tabTag != null) {
                    tabTag.setText(name);
                }
            }
        }
    }

    /**
     * Runs after a post so the TabLayout has been measured. It gives every tab an equal share of
     * the layout's width, reads names from tabInfoList, which must have at least getTabCount
     * entries, and highlights currentIndex.
     */
    public void fillTabViews(final TabLayout tabLayout, final List<TabInfo> tabInfoList, int currentIndex) {
        if (tabLayout == null || tabInfoList == null || tabInfoList.size() == 0) return;
        final int tabCount = tabLayout.getTabCount();
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // If the layout has not been measured yet, this is 0, each share is 0, and
                // inflateTabView keeps the layout-file width.
                int totalWidth = tabLayout.getWidth();
                // Integer division, so with a 1080px layout and 4 tabs each label is 270px wide,
                // and any remainder is dropped.
                int width = totalWidth / tabCount;
                XNLog.i("width ", width + "");

                for (int i = 0; i < tabCount; i++) {
                    TabInfo tabInfo = tabInfoList.get(i);
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    if (tab != null) {

                        // 重新渲染为等宽的自定义view
                        tab.setCustomView(inflateTabView(tabInfo.tabName, width));
                    }
                }

                TabLayout.Tab activeTab = tabLayout.getTabAt(currentIndex);
                if (activeTab != null) {
                    // highlightTab is used here, so the active tab turns bold with a bottom line
                    // but keeps its size, unlike setupStickyTabs.
                    highlightTab(activeTab, true);
                }
                // Posted again so the layout request runs after this runnable has swapped in all
                // the views.
                tabLayout.post(tabLayout::requestLayout);
            }
        });
    }

}
