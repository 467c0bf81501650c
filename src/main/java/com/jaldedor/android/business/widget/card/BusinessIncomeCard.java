/*
 * Shows an income card with a strip of three period tabs, a total amount and a horizontal list of
 * per-channel items. Tab index i shows mModelList.get(i), so the models passed to setIncomeData
 * line up with the titles by position. Both setIncomeData and a tab tap go through refreshTab,
 * which updates the total and the list and is the only place mCurrentTabIndex changes. Tapping a
 * list item opens a web page chosen from that item's description.
 */
package com.jaldedor.android.business.widget.card;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.pop.Pop;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.business.R;
import com.jaldedor.android.business.data.model.IncomeModel;
import com.jaldedor.android.business.provider.LinkUrlProvider;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.ui.widget.magicindicator.CommonNavigator;
import com.jaldedor.android.ui.widget.magicindicator.CommonNavigatorAdapter;
import com.jaldedor.android.ui.widget.magicindicator.IPagerIndicator;
import com.jaldedor.android.ui.widget.magicindicator.IPagerTitleView;
import com.jaldedor.android.ui.widget.magicindicator.LinePagerIndicator;
import com.jaldedor.android.ui.widget.magicindicator.MagicIndicator;
import com.jaldedor.android.ui.widget.magicindicator.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class BusinessIncomeCard extends ConstraintLayout {

    /**
     * Its length fixes the tab count, and each position is also the index into mModelList for that
     * tab.
     */
    @IdRes
    private static int[] SUB_TITLE_ARRAY = new int[] {
            R.string.card_income_date_month,
            R.string.card_income_date_today,
            R.string.card_income_date_yesterday
    };

    public TextView mTotalIncomeTv;
    public RecyclerView mRecyclerView;
    public MagicIndicator mMagicIndicator;

    private IncomeAdapter mIncomeAdapter;
    /**
     * Owned by the card: setIncomeData copies the caller's elements into it, so later changes to
     * the caller's list do not alter what refreshTab reads.
     */
    private List<IncomeModel> mModelList = new ArrayList<>();

    /**
     * Starts at 0, matching the tab initIndicator marks, and changes only when refreshTab finds a
     * model at the requested index.
     */
    private int mCurrentTabIndex = 0;

    public BusinessIncomeCard(Context context) {
        this(context, null);
    }

    public BusinessIncomeCard(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BusinessIncomeCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.business_income_card_layout, this, true);
        mTotalIncomeTv = findViewById(R.id.tv_total_income);
        initIndicator();
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.rc_income);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mIncomeAdapter = new IncomeAdapter();
        mRecyclerView.setAdapter(mIncomeAdapter);
        mIncomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the adapter holding the SummaryDetail lists that refreshTab
                // passes to setNewData; a missing item or an empty description opens nothing.
                IncomeModel.SummaryDetail detail = (IncomeModel.SummaryDetail) mIncomeAdapter.getItem(position);
                if (detail == null) {
                    return;
                }
                String desc = detail.getDesc();
                if (TextUtils.isEmpty(desc)) {
                    return;
                }
                // Choose the income page by the channel named in the item's description
                String linkUrl = null;
                // The substrings are tested in order and the first match wins, so a description
                // matching two groups opens the earlier group's page; with no match linkUrl stays
                // null and nothing is launched.
                if (desc.contains("\u83dc\u9e1f") || desc.contains("\u88f9\u88f9")) {
                    linkUrl = LinkUrlProvider.getGuoguoIncomeLink();
                } else if (desc.contains("\u6dd8\u652f") || desc.contains("\u6dd8\u7cfb")) {
                    linkUrl = LinkUrlProvider.getTaobaoIncomeLink();
                } else if (desc.contains("\u5212\u7b97")) {
                    linkUrl = LinkUrlProvider.getSupercalculateIncomeLink();
                }
                if (linkUrl != null) {
                    WindvaneRouter.launchWebActivity(getContext(), linkUrl);
                }
            }
        });
    }

    private void initIndicator() {
        mMagicIndicator = findViewById(R.id.magic_indicator);
        // The strip takes two fifths of the screen width, e.g. 432 px on a 1080 px screen.
        mMagicIndicator.getLayoutParams().width = (int) (XNSizeUtil.getScreenWidth() * 2f / 5);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSmoothScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return SUB_TITLE_ARRAY.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                // index ranges over getCount, so it always lies within SUB_TITLE_ARRAY.
                titleView.setText(context.getString(SUB_TITLE_ARRAY[index]));
                titleView.setNormalColor(getResources().getColor(R.color.text_second_color));
                titleView.setSelectedColor(getResources().getColor(R.color.text_main_color));
                titleView.setTextSize(12f);
                titleView.setPadding(XNSizeUtil.getFitPxFromDp(6), 0, XNSizeUtil.getFitPxFromDp(6), 0);
                // A tap redraws the card for that tab and then moves the indicator to the tab shown.
                titleView.setOnClickListener(v -> onTitleClicked(index, v));
                return titleView;
            }

            private void onTitleClicked(int index, View view) {
                Pop.showQuietly(view);
                refreshTab(index);
                // The indicator moves to mCurrentTabIndex, not to index, so a tab with no model
                // behind it does not stay marked: with two models loaded, tapping the third tab
                // leaves the earlier tab selected.
                mMagicIndicator.onPageSelected(mCurrentTabIndex);
                mMagicIndicator.onPageScrolled(mCurrentTabIndex, 0, 0);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setRoundRadius(XNSizeUtil.getFitPxFromDp(1));
                indicator.setLineWidth(XNSizeUtil.getFitPxFromDp(22));
                indicator.setLineHeight(XNSizeUtil.getFitPxFromDp(1.5f));
                indicator.setYOffset(XNSizeUtil.getFitPxFromDp(7.5f));
                indicator.setColors(getResources().getColor(R.color.text_main_color));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);

        // Marks the first tab before any data arrives, with zero offset so the line sits fully
        // under it.
        mMagicIndicator.onPageSelected(mCurrentTabIndex);
        mMagicIndicator.onPageScrolled(mCurrentTabIndex, 0, 0);
    }

    public void setIncomeData(List<IncomeModel> models) {
        // Null is treated as an empty list; the card then holds no models, so refreshTab returns
        // early and the total and items already on screen stay.
        List<IncomeModel> modelList = models;
        if (models == null) {
            modelList = new ArrayList<>();
        }
        mModelList.clear();
        mModelList.addAll(modelList);
        // Re-applies the tab last chosen rather than resetting to the first one.
        refreshTab(mCurrentTabIndex);
    }

    private void refreshTab(int index) {
        // Covers a tab with no model, e.g. index 2 with only two models, leaving the display and
        // mCurrentTabIndex unchanged.
        if (index < 0 || index >= mModelList.size()) {
            return;
        }
        IncomeModel model = mModelList.get(index);
        String totalAmt = model.getTotalAmt();
        List<IncomeModel.SummaryDetail> details = model.getList();

        // A missing total replaces the previous tab's amount with the placeholder, whereas null
        // details below keep the previous tab's items in the list.
        if (!TextUtils.isEmpty(totalAmt)) {
            mTotalIncomeTv.setText(totalAmt);
        } else {
            mTotalIncomeTv.setText("--");
        }

        if (details != null) {
            mIncomeAdapter.setNewData(details);
        }
        // Set last, so it records only a tab whose model was actually shown.
        mCurrentTabIndex = index;
    }
}
