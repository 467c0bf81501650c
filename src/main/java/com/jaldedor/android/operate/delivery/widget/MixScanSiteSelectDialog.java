/*
 * Shows a bottom dialog where the user picks a site person for a mixed scan, with two tabs each
 * backed by a pager page from MixScanSiteTabAdapter. Callers store the default model, the full
 * site list, the current selection, the auto-match flag and a callback through the setters.
 * onViewCreated then builds the pager and tabs from those fields. mTabPosition is first chosen by
 * setMixSiteData, then follows tab selection, and filter uses it so that search text reaches the
 * list of the tab being shown. A non-null person reported by the adapter goes to the callback and
 * closes the dialog; the back button also closes it after hiding the keyboard.
 */
package com.jaldedor.android.operate.delivery.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.model.TabNavItemModel;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.widget.helper.TabLayoutHelper;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.delivery.MixScanSiteListFragment;
import com.jaldedor.android.operate.delivery.adapter.MixScanSiteTabAdapter;
import com.jaldedor.android.operate.delivery.internel.IMixSiteCallback;
import com.jaldedor.android.operate.delivery.model.MixSiteDefaultModel;
import com.jaldedor.android.operate.delivery.model.MixSitePersonModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MixScanSiteSelectDialog extends XNDialogFragment {

    /**
     * While this static field holds an IpChange, each method that starts with the guard passes a
     * string key and its arguments to ipc$dispatch and skips its own body; each anonymous class
     * below keeps its own such field.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Tag for the XNLog and LogUtils calls in this class.
     */
    public static final String TAG = "MixScanSiteDialog";

    /**
     * 查询框
     */
    private SearchView mSearchView;

    /**
     * The SearchView's inner text field, restyled in initSearchView.
     */
    private EditText mSearchEdit;

    /**
     * 头部tab 布局
     */
    private TabLayout mHeaderTabLayout;

    private ViewPager mViewPager;

    /**
     * Stays null until initViewPager first runs, which is why filter checks it.
     */
    private MixScanSiteTabAdapter mDetailTabAdapter;

    /**
     * One list instance, refilled by getTabChannels and also handed to mLayoutHelper; its size
     * bounds mTabPosition and sets the pager's offscreen limit.
     */
    private List<TabNavItemModel> channels;

    /**
     * Index of the active tab: 0 or 1 from setMixSiteData, then whatever tab the user selects.
     */
    private int mTabPosition = 0;

    /**
     * 所有站点列表
     */
    private List<SiteModel> allList;

    /**
     * 是否需要展示自动匹配
     */
    private boolean showAutoMatchItem;

    /**
     * Created on the first initViewPager call and reused after that.
     */
    private TabLayoutHelper mLayoutHelper;

    /**
     * 带出的数据
     */
    private MixSiteDefaultModel defaultModel;

    /**
     * 混合扫具体操作
     */
    private IMixSiteCallback callback;

    /**
     * 选中item值
     */
    private MixSitePersonModel selectItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        // Inflated without a parent, so the root view's own layout params are not applied; onStart
        // sets the window's size instead.
        View inflate = inflater.inflate(R.layout.dialog_mix_scan_site_select, null);
        ImageView backView = inflate.findViewById(R.id.iv_left_title_back);
        mSearchView = inflate.findViewById(R.id.site_select_search_view);
        // Must come after mSearchView is assigned, because it finds the inner text field through
        // it.
        initSearchView();
        mHeaderTabLayout = inflate.findViewById(R.id.header_tab_layout);
        mViewPager = inflate.findViewById(R.id.site_view_pager);

        // The click action is bound to backView only, and hideKeyboardAndDismiss also checks the
        // view, so no other view reaches the dismiss.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            public static transient volatile IpChange $ipChange;


            @Override
            public void onClick(Object view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("63da96cc", new Object[]{this, view});
                    return;
                }
                hideKeyboardAndDismiss((View) view);
            }

            public void hideKeyboardAndDismiss(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("9501e36a", new Object[]{this, view});
                } else if (view == backView) {
                    // Hides the keyboard first, since the search field may still hold focus when
                    // the dialog goes away.
                    DeviceUtils.hideKeyboard(getActivity());
                    MixScanSiteSelectDialog.this.dismiss();
                }
            }
        }, backView);

        return inflate;
    }

    /**
     * The stored callback is read at the moment a person is picked, so it may be set at any time
     * before that.
     */
    public void setCallback(final IMixSiteCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("50b9b207", new Object[]{this, callback});
            return;
        }
        this.callback = callback;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6ee9d22d", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        XNLog.i(TAG, "SiteDialog init onViewCreated");
        // Builds the pager from whatever the setters stored before this point.
        initViewPager();
    }

    private void initViewPager() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("77226e75", new Object[]{this});
            return;
        }
        // On the first call the adapter gets its data and builds its fragments before it is
        // attached; later calls only refresh its data and tab list.
        if (mDetailTabAdapter == null) {
            mDetailTabAdapter = new MixScanSiteTabAdapter(getChildFragmentManager(), getTabChannels());
            mDetailTabAdapter.setMixSiteData(defaultModel, allList, selectItem, showAutoMatchItem);
            mDetailTabAdapter.rebuildFragments();
            mViewPager.setAdapter(mDetailTabAdapter);
        } else {
            mDetailTabAdapter.setMixSiteData(defaultModel, allList, selectItem, showAutoMatchItem);
            mDetailTabAdapter.setTabList(getTabChannels());
            mDetailTabAdapter.notifyDataSetChanged();
        }
        // Creates the header tabs from the adapter's pages.
        mHeaderTabLayout.setupWithViewPager(mViewPager);

        // A null model is ignored and the dialog stays open. Otherwise the outer callback gets the
        // model, and dismissAllowingStateLoss closes the dialog even if the state has already been
        // saved.
        mDetailTabAdapter.setCallback(new IMixSiteCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onPersonSelected(MixSitePersonModel model) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("2bea7117", new Object[]{this, model});
                } else if (model == null) {
                } else {
                    if (callback != null) {
                        callback.onPersonSelected(model);
                    }
                    dismissAllowingStateLoss();
                }

            }
        });

        if (mLayoutHelper == null) {
            mLayoutHelper = new TabLayoutHelper(getActivity());
        }
        mLayoutHelper.setTextColorRes(R.color.text_main_color, R.color.app_action_color);
        // Sticky tabs are built from the same channels list the adapter received.
        mLayoutHelper.setupStickyTabs(mHeaderTabLayout, channels, mTabPosition);

        mLayoutHelper.updateTabAppearance(mHeaderTabLayout.getTabAt(mTabPosition), true, true, 15);
        int size = channels.size();
        // Caps the index at the last tab: with two tabs a position of 2 becomes 1.
        if (mTabPosition >= size) {
            mTabPosition = size - 1;
        }
        mViewPager.setCurrentItem(mTabPosition);
        // With two tabs this keeps both pages alive when switching between them.
        mViewPager.setOffscreenPageLimit(channels.size());
        initListener();
        XNLog.e(TAG, "== initViewPager ==");
    }

    /**
     * Only stores values. The adapter receives them in initViewPager, so they must be set before
     * the view is created for the first pages to show them.
     */
    public void setMixSiteData(MixSiteDefaultModel model, List<SiteModel> list, MixSitePersonModel itemModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b7781793", new Object[]{this, model, list, itemModel});
            return;
        }
        XNLog.e(TAG, "SiteDialog setMixSiteData");
        defaultModel = model;
        allList = list;
        selectItem = itemModel;

        // A null model, a null list or an empty list all open on tab 1 ("siteAll"). A model with
        // three entries opens on tab 0 ("siteDefault").
        boolean isShow = model == null || model.getList() == null || model.getList().size() == 0;

        if (isShow) {
            mTabPosition = 1;
        } else {
            mTabPosition = 0;
        }
    }

    /**
     * Stored only, and passed to the adapter in initViewPager.
     */
    public void setShowAutoMatchItem(boolean isShow) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b7aefc23", new Object[]{this, new Boolean(isShow)});
            return;
        }
        showAutoMatchItem = isShow;

    }


    private void initListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8876706b", new Object[]{this});
            return;
        }
        mHeaderTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("fc8991f3", new Object[]{this, tab});
                    return;
                }
                // Keeps mTabPosition in step with the visible tab so that filter targets the right
                // fragment.
                mTabPosition = tab.getPosition();
                LogUtils.d(TAG, " \u5f53\u524d\u9009\u4e2dpos = " + mTabPosition);
                if (mLayoutHelper != null) {
                    mLayoutHelper.updateTabAppearance(tab, true, true, 15);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("2f03e2fa", new Object[]{this, tab});
                    return;
                }
                // Puts the tab back to its unselected look.
                if (mLayoutHelper != null) {
                    mLayoutHelper.updateTabAppearance(tab, false, false, 15);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("88caca0", new Object[]{this, tab});
                }
            }
        });
    }

    private void initSearchView() {
        // The SearchView's inner text field, found by its id inside the SearchView.
        mSearchEdit = mSearchView.findViewById(R.id.search_src_text);
        mSearchEdit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.text_third_color));
        // The int argument is taken as a size in scaled pixels.
        mSearchEdit.setTextSize(13);
        mSearchEdit.setTextColor(ContextCompat.getColor(getContext(), R.color.text_main_color));


        // Custom cursor drawable, set via reflection
        try {
            // Sets TextView's private cursor resource through reflection. If the field can't be
            // reached, the exception is only printed and the default cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(mSearchEdit, R.drawable.color_cursor);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onQueryTextSubmit(String newText) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ((Boolean) ipChange.ipc$dispatch("a6e6eac3", new Object[]{this, newText})).booleanValue();
                }
                // Returning false leaves the submit to the SearchView's own handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ((Boolean) ipChange.ipc$dispatch("e2247c5b", new Object[]{this, newText})).booleanValue();
                }
                // Runs on every text change, including the empty string when the box is cleared.
                filter(newText);
                return false;
            }
        });
    }

    /**
     * Filters the site list of the currently selected tab.
     */
    private void filter(String keyword) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("70a99c09", new Object[]{this, keyword});
            return;
        }
        // Text typed before the pager is built is ignored.
        if (mDetailTabAdapter == null) {
            return;
        }
        // The cast relies on every adapter page being a MixScanSiteListFragment.
        MixScanSiteListFragment tempFragment = (MixScanSiteListFragment) mDetailTabAdapter.getItem(mTabPosition);
        if (tempFragment == null) {
            return;
        }
        tempFragment.filterSiteList(keyword);

    }

    private List<TabNavItemModel> getTabChannels() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("f62e2d31", new Object[]{this});
        }
        // channels is created once and cleared on each later call, so the same list always holds
        // just the two tabs below.
        if (channels == null) {
            channels = new ArrayList<>();
        } else {
            channels.clear();
        }
        TabNavItemModel model = new TabNavItemModel();
        // The default tab is added first and the all-sites tab second, so indexes 0 and 1 match
        // the choice made in setMixSiteData.
        model.tabName = "\u9ed8\u8ba4\u6d3e\u4ef6\u4eba";
        model.status = "siteDefault";
        channels.add(model);

        TabNavItemModel itemModelAll = new TabNavItemModel();
        itemModelAll.tabName = "\u5168\u90e8\u7ad9\u70b9";
        itemModelAll.status = "siteAll";
        channels.add(itemModelAll);

        return channels;
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (null != window) {
                // Full-screen window flags are applied only when BizPrefUtils.isA25 returns true.
                if (BizPrefUtils.isA25()) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                // Swaps the dialog's default window background for a transparent one.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM;
                int screenHeight = XNSizeUtil.getScreenHeight();
                wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // 70% of the screen height
                wlp.height = (int) (screenHeight * 0.7);
                window.setAttributes(wlp);
                window.setWindowAnimations(com.jaldedor.android.common.R.style.DialogBottomAnimation);
            }
        }
    }

    /**
     * Routes a key from the dispatch path to a parent-class implementation. The key's hash picks
     * the target, and any unmatched key throws with the key, its hash and the class path.
     */
    public static Object ipc$super(MixScanSiteSelectDialog dialog, String methodKey, Object... args) throws InstantReloadException {
        int hashCode = methodKey.hashCode();
        // In this code 1860817453 leads to the onViewCreated helper and 2133689546 to the onStart
        // helper.
        if (hashCode != 1860817453) {
            if (hashCode != 2133689546) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()),
                        "com/jaldedor/android/operate/delivery/widget/MixScanSiteSelectDialog"));
            }
            dialog.super$onStart();
            return null;
        }
        dialog.super$onViewCreated((View) args[0], (Bundle) args[1]);
        return null;
    }

    /**
     * Wrappers give code outside this class a way to reach the parent's onStart and onViewCreated,
     * since a super call can only be made from within the subclass.
     */
    private void super$onStart() {
        super.onStart();
    }

    private void super$onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
