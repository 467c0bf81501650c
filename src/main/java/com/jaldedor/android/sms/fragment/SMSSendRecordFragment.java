/*
 * Shows send records for one chosen day, split across channel tabs, with each tab backed by a
 * child fragment built from that tab's tag. initView looks up the views and sets today's date,
 * which also creates mSelectDate. It then builds the tabs and children and only after that wires
 * the listeners, because the listeners and the date dialog read both mSelectDate and mFragments.
 * The previous and next arrows, the date dialog and the keyboard search all end in
 * changeDateToSearch. That method pushes the date and search text to every child and refreshes
 * only the child of the selected tab. Tab selection moves the pager, and pager swipes move the
 * tab, so both stay on the same index.
 */
package com.jaldedor.android.sms.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.base.BaseFragment;
import com.jaldedor.android.common.manager.XNGlobalBizConfigManager;
import com.jaldedor.android.common.widget.helper.TabLayoutHelper;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.sms.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SMSSendRecordFragment extends BaseFragment {
    private ImageView mIvTitleBack;
    private TextView mTvChangeDate;
    private TextView mTvDatePrevious;
    private TextView mTvDateAfter;
    private EditText mSearchView;
    private ViewPager mViewPager;
    /**
     * Holds one child per tab, in tab order, so a tab position is also an index into this list.
     */
    private List<SendRecordChildFragment> mFragments = new ArrayList<>();
    private TabLayout tabLayout;
    /**
     * The day being shown, set to midnight by getCurrentTime; the arrows and the date dialog
     * change this same object in place rather than replacing it.
     */
    private Calendar mSelectDate;

    /**
     * A null bundle leaves the fragment with no arguments set.
     */
    public static SMSSendRecordFragment newInstance(Bundle args) {
        final SMSSendRecordFragment fragment = new SMSSendRecordFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_sms_xn_send_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mIvTitleBack = (ImageView)mRootView.findViewById(R.id.iv_left_title_back);
        mSearchView = (EditText)mRootView.findViewById(R.id.et_sms_search);
        mTvChangeDate = (TextView)mRootView.findViewById(R.id.tv_sms_change_date);
        mTvDatePrevious = (TextView)mRootView.findViewById(R.id.tv_sms_date_previous);
        mTvDateAfter = (TextView)mRootView.findViewById(R.id.tv_sms_date_after);
        mViewPager = (ViewPager)mRootView.findViewById(R.id.send_record_viewpger);

        // Besides producing today's label, getCurrentTime initializes mSelectDate, which the later
        // listeners depend on being non-null.
        mTvChangeDate.setText(getCurrentTime());

        tabLayout = (TabLayout)mRootView.findViewById(R.id.sms_record_tab_layout);
        fillTabLayout();
        initListener();
    }

    private void fillTabLayout() {
        mViewPager.setOffscreenPageLimit(0);
        //全部模块
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.xn_sms_record_all_text)).setTag(""));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.text_cnguoguo_choice_str)).setTag(8));
        // The tab with tag 4 is added only for gray-listed users, so there are 7 tabs with it and
        // 6 without, and every later tab shifts by one position.
        if (XNGlobalBizConfigManager.getInstance().isInGrayList()) {
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.text_wx_choice_str)).setTag(4));
        }
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.text_sms_choice_str)).setTag(1));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.text_cloud_call_choice_str)).setTag(2));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.text_ali_call_choice_str_new)).setTag(3));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.text_intelligent_cloud_call)).setTag(6));

        final int count = tabLayout.getTabCount();
        // Every tab added above has a non-null tag, so exactly one child is made per tab and list
        // indexes match tab positions.
        for (int i = 0; i < count; i++) {
            if (tabLayout.getTabAt(i) != null) {
                Object tag = tabLayout.getTabAt(i).getTag();
                if (tag != null) {
                    mFragments.add(SendRecordChildFragment.newInstance(String.valueOf(tag)));
                }
            }
        }

        final TabLayoutHelper tabLayoutHelper = new TabLayoutHelper(getActivity());
        tabLayoutHelper.initTabViews(tabLayout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabLayoutHelper.selectTab(tab, true);
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabLayoutHelper.selectTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // TabLayout already selects the first tab added, and the listener was attached afterwards,
        // so it never fired for that tab; the helper's selected styling is applied to tab 0 by
        // hand here.
        final TabLayout.Tab tab = tabLayout.getTabAt(0);
        tabLayoutHelper.selectTab(tab, true);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Each child gets the same date and the current search text, but only the visible tab's child
     * is asked to reload.
     */
    private void changeDateToSearch() {
        for (int i = 0; i < mFragments.size(); i++) {
            mFragments.get(i).setCalendar(mSelectDate);
            mFragments.get(i).setSearchContent(mSearchView.getText().toString());
        }
        refreshSpecialFragment(tabLayout.getSelectedTabPosition());

    }

    private void refreshSpecialFragment(int position) {
        if (mFragments == null || mFragments.size() == 0) {
            return;
        }

        // Relies on position being a valid index; getSelectedTabPosition returns a tab index, and
        // this matches a child because the list was built one-to-one with the tabs.
        mFragments.get(position).refreshPage();
    }

    private String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1 when formatting; for example, 5 March gives
        // MONTH 2 and the label shows 3.
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        String date = getString(R.string.xn_sms_send_record_date, mYear, mMonth + 1, mDay);
        mSelectDate = calendar;
        return date;
    }

    /**
     * isPre moves the day back by one, otherwise forward by one, and changes mSelectDate itself.
     * Calendar.add carries across month and year ends, so 1 March minus one day becomes the last
     * day of February. Returns an empty string only when no date has been set yet.
     */
    private String getCurrentBeforeDays(boolean isPre) {
        if (mSelectDate == null) {
            return "";
        }
        mSelectDate.add(Calendar.DAY_OF_MONTH, isPre ? -1 : 1);
        int mYear = mSelectDate.get(Calendar.YEAR);
        int mMonth = mSelectDate.get(Calendar.MONTH);
        int mDay = mSelectDate.get(Calendar.DAY_OF_MONTH);
        return getString(R.string.xn_sms_send_record_date, mYear, mMonth + 1, mDay);
    }

    private void initListener() {

        // Treats the soft keyboard as open when the decor view is more than 100dp taller than this
        // fragment's root, and shows the search cursor only then.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (getActivity() != null) {
                int heightDifference = (getActivity()).getWindow().getDecorView().getMeasuredHeight()
                        - mRootView.getMeasuredHeight();
                boolean isOpen = heightDifference > XNSizeUtil.getFitPxFromDp(100.0F);
                if (isOpen) {
                    mSearchView.setCursorVisible(true);
                } else {
                    mSearchView.setCursorVisible(false);
                }
            }
        });

        mIvTitleBack.setOnClickListener((v) -> {
            //finish current page
            if (getActivity() != null) {
                getActivity().finish();
            }
        });

        mTvChangeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChangeDateDlg();
            }
        });

        mTvDatePrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is ignored while the current tab's swipe layout reports it is not
                // reset, so the date does not change during that child's pull or refresh state.
                if (!mFragments.get(tabLayout.getSelectedTabPosition()).swipLayoutIsReset()) {
                    return;
                }
                String date = getCurrentBeforeDays(true);
                if (!TextUtils.isEmpty(date)) {
                    mTvChangeDate.setText(date);
                    // The label is updated first, then every child receives the shifted date.
                    changeDateToSearch();
                }
            }
        });

        mTvDateAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mFragments.get(tabLayout.getSelectedTabPosition()).swipLayoutIsReset()) {
                    return;
                }
                String date = getCurrentBeforeDays(false);
                if (!TextUtils.isEmpty(date)) {
                    mTvChangeDate.setText(date);
                    changeDateToSearch();
                }
            }
        });

        // Only the keyboard's search action triggers a search, and returning true consumes it;
        // other actions fall through to the default handling.
        mSearchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //隐藏软键盘
                DeviceUtils.hideKeyboard(getActivity());
                doSearchData();
                return true;
            }
            return false;
        });

        // The adapter serves the prebuilt children by index, so tab positions, pager pages and
        // list entries all line up.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        //点击未接通记录
        mRootView.findViewById(R.id.sms_unreceived_tips_layout).setOnClickListener(view -> {
            WindvaneRouter.launchWebActivity(getActivity(),"https://render.alipay.com/p/c/1813rej7aybg");
        });

    }

    private void doSearchData() {
        String text = mSearchView.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            // Input up to 11 characters goes ahead; 12 or more shows the eleven-digit hint and
            // stops, and empty input shows the enter-phone hint instead.
            if (text.length() > 11) {
                XNToast.show(getResources().getString(R.string.xn_sms_input_eleven_phone));
                return;
            }
            changeDateToSearch();
        } else {
            XNToast.show(getResources().getString(R.string.xn_sms_input_phone));
        }
    }

    private void showChangeDateDlg() {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        // The dialog is seeded with the current selection, using the same zero-based month that
        // DatePicker uses.
        fragment.setDate(mSelectDate.get(Calendar.YEAR), mSelectDate.get(Calendar.MONTH), mSelectDate.get(Calendar.DAY_OF_MONTH));
        fragment.setOnDatePickerListener(new DatePickerDialogFragment.OnDatePickerListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                int mYear = mSelectDate.get(Calendar.YEAR);
                int mMonth = mSelectDate.get(Calendar.MONTH);
                int mDay = mSelectDate.get(Calendar.DAY_OF_MONTH);
                // Picking the already-shown day does nothing, so no reload happens. A different
                // day replaces only the year, month and day fields, and the time stays at
                // midnight.
                if (mYear != year || mMonth != month || mDay != day) {
                    mSelectDate.set(Calendar.YEAR, year);
                    mSelectDate.set(Calendar.MONTH, month);
                    mSelectDate.set(Calendar.DAY_OF_MONTH, day);
                    mTvChangeDate.setText(getString(R.string.xn_sms_send_record_date, year, month + 1, day));
                    changeDateToSearch();
                }
            }
        });
        fragment.show(getFragmentManager(), "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
