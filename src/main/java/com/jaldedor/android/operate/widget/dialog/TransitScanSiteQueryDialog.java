/*
 * Shows a bottom sheet where the user types a site code or name, picks one of two site tabs,
 * queries matching transit sites over the network, and chooses one; the chosen site is registered
 * through a second request and passed to a SiteQueryListener. Input from the SearchView or the
 * query button goes through searchWithInputText to querySites, whose response fills siteList and
 * the adapter via showSiteResults. A row tap goes through onSiteItemClicked to submitSite.
 * siteType and queryEnabled are shared state: the tab sets each query's type parameter, and
 * queryEnabled is cleared while a query is pending so tab switches are refused. The static
 * one-argument helpers at the end let the anonymous listeners reach private members.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.router.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.SiteListAdapter;
import com.jaldedor.android.operate.collection.model.CollectionStationModel;
import com.jaldedor.android.operate.collection.util.CollectionRequestUtil;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.ui.widget.dialog.XNBottomSheetDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class TransitScanSiteQueryDialog extends XNBottomSheetDialog {
    /**
     * When this is non-null, most methods pass their whole call to its ipc$dispatch, keyed by a
     * fixed string with the arguments in an Object array, and return that result without running
     * their own body. When it is null, the normal code runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The tab ids 1 and 2 also appear as bare literals in the tab listeners, applyTabColors and
     * submitSite, so any change here must be made in all of those places too.
     */
    private static final int TAB_XN = 1;
    private static final int TAB_EMS = 2;
    private View rootView;
    private SearchView searchView;
    private SearchView.SearchAutoComplete searchTextView;
    private SiteListAdapter siteAdapter;
    private TextView noDataTipsView;
    /**
     * This one list instance is handed to the adapter by setNewData. showSiteResults and
     * clearSearchText clear and refill it in place rather than replacing it.
     */
    private List<SiteModel> siteList = new ArrayList<>();
    private ImageView backButton;
    private SiteQueryListener queryListener;
    /**
     * Set by the constructor's cast. It is used to hide the keyboard and to show or hide the
     * loading overlay.
     */
    private Activity activity;
    private TextView xnSiteTab;
    private TextView emsSiteTab;
    private View xnSiteIndicator;
    private View emsSiteIndicator;
    /**
     * Filled lazily by applyTabColors. A normalColor of 0 means the colours have not been loaded
     * yet.
     */
    private int selectedColor;
    private int normalColor;
    /**
     * False from the moment querySites sends a request until that request's success or error
     * callback runs. While it is false, switchTab refuses to change tabs.
     */
    private boolean queryEnabled = true;
    /**
     * The current tab, starting at TAB_XN. querySites sends "XN" for TAB_XN and "EP" for any other
     * value.
     */
    private int siteType = TAB_XN;

    /**
     * The context must be an Activity. Any other Context makes this cast throw ClassCastException
     * when the dialog is built.
     */
    public TransitScanSiteQueryDialog(@NonNull Context context) {
        super(context);
        activity = (Activity) context;
    }

    @NonNull
    @Override
    public View createContentView(@NonNull Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("876fa4a2", new Object[]{this, context});
        }
        // Inflated without a parent. rootView must be assigned before initSearchView runs, because
        // that method looks up the search views inside it.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_transit_site_query, null);
        initSearchView();
        View submitBtn = rootView.findViewById(R.id.tv_top_query);
        // The query button takes the same path as a keyboard submit. It does nothing unless a
        // listener is set and the field holds text.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                TransitScanSiteQueryDialog.runSearch(TransitScanSiteQueryDialog.this);
            }
        });
        backButton = rootView.findViewById(R.id.top_back_button);
        // Order on back: clear the text and results, hide the keyboard, tell the listener (if any)
        // that the dialog is going away, then dismiss.
        backButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                clearSearchText();
                DeviceUtils.hideKeyboard(TransitScanSiteQueryDialog.getActivity(TransitScanSiteQueryDialog.this), TransitScanSiteQueryDialog.getSearchView(TransitScanSiteQueryDialog.this));
                if (TransitScanSiteQueryDialog.getQueryListener(TransitScanSiteQueryDialog.this) != null) {
                    TransitScanSiteQueryDialog.getQueryListener(TransitScanSiteQueryDialog.this).onDialogDismissed();
                }
                dismiss();
            }
        });
        RelativeLayout xnSiteLayout = rootView.findViewById(R.id.rl_xn_site);
        RelativeLayout emsSiteLayout = rootView.findViewById(R.id.rl_ems_site);
        LinearLayout tabLayout = rootView.findViewById(R.id.tab_rl);
        xnSiteTab = rootView.findViewById(R.id.tv_xn_site);
        emsSiteTab = rootView.findViewById(R.id.tv_ems_site);
        xnSiteIndicator = rootView.findViewById(R.id.view_xn_site);
        emsSiteIndicator = rootView.findViewById(R.id.view_ems_site);
        // A tap on the first tab goes through switchTab with 1. That call changes the tab only
        // when the other tab is selected and no query is pending.
        xnSiteLayout.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                TransitScanSiteQueryDialog.callSwitchTab(TransitScanSiteQueryDialog.this, 1);
                if (TransitScanSiteQueryDialog.this.queryEnabled && TransitScanSiteQueryDialog.getSiteType(TransitScanSiteQueryDialog.this) == 2) {
                    TransitScanSiteQueryDialog.setSiteType(TransitScanSiteQueryDialog.this, 1);
                    TransitScanSiteQueryDialog.callApplyTabColors(TransitScanSiteQueryDialog.this, TransitScanSiteQueryDialog.getSiteType(TransitScanSiteQueryDialog.this));
                }
            }
        });
        emsSiteLayout.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                TransitScanSiteQueryDialog.callSwitchTab(TransitScanSiteQueryDialog.this, 2);
                if (TransitScanSiteQueryDialog.this.queryEnabled && TransitScanSiteQueryDialog.getSiteType(TransitScanSiteQueryDialog.this) == 1) {
                    TransitScanSiteQueryDialog.setSiteType(TransitScanSiteQueryDialog.this, 2);
                    TransitScanSiteQueryDialog.callApplyTabColors(TransitScanSiteQueryDialog.this, TransitScanSiteQueryDialog.getSiteType(TransitScanSiteQueryDialog.this));
                }
            }
        });
        noDataTipsView = rootView.findViewById(R.id.tv_no_data_tips);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        siteAdapter = new SiteListAdapter();
        // A row tap passes the adapter position to onSiteItemClicked, which reads the site from
        // the adapter's current data.
        siteAdapter.setOnItemClickListener((adapter, view, position) -> onSiteItemClicked(adapter, view, position));
        recyclerView.setAdapter(siteAdapter);
        // The tab row is made visible only when this preference is true. Otherwise it keeps the
        // visibility set in the layout, and the dialog stays on TAB_XN.
        boolean emsShow = SharedPrefUtil.instance().getBoolean("TRANSFER_EMS_SHOW", false);
        if (emsShow) {
            tabLayout.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    /**
     * With no listener set, nothing is submitted, but the keyboard is still hidden. The position
     * indexes the adapter's data, which is siteList after any search.
     */
    private void onSiteItemClicked(BaseQuickAdapter adapter, View view, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4c183b24", new Object[]{this, adapter, view, Integer.valueOf(position)});
            return;
        }
        if (queryListener != null) {
            submitSite((SiteModel) siteAdapter.getData().get(position));
        }
        DeviceUtils.hideKeyboard(activity, searchView);
    }

    /**
     * Runs the tab change behind both tab clicks. It validates the request and, when the tab
     * really changes, stores the new type and repaints the tabs.
     */
    private void switchTab(int siteType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, Integer.valueOf(siteType)});
            return;
        }
        // While a query is in flight, this shows a fixed toast and leaves the tab unchanged.
        if (!queryEnabled) {
            XNToast.show("\u70b9\u51fb\u8fc7\u5feb\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            return;
        }
        // Any value other than TAB_XN counts as the EMS tab. The type changes, and colours are
        // re-applied, only when the requested tab differs from the current one, so tapping the
        // selected tab does nothing.
        if (siteType == TAB_XN) {
            if (this.siteType == TAB_EMS) {
                this.siteType = siteType;
                applyTabColors(siteType);
            }
        } else {
            if (this.siteType == TAB_XN) {
                this.siteType = siteType;
                applyTabColors(siteType);
            }
        }
    }

    /**
     * Paints the chosen tab's label and indicator in the action colour. The other tab gets the
     * main text colour and a white indicator.
     */
    private void applyTabColors(int siteType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a9d66c3a", new Object[]{this, Integer.valueOf(siteType)});
            return;
        }
        // Resource colours are read once and cached. If a resource resolved to 0, this lookup
        // would simply repeat on each call.
        if (normalColor == 0) {
            normalColor = getContext().getResources().getColor(R.color.text_main_color);
            selectedColor = getContext().getResources().getColor(R.color.app_action_color);
        }
        if (siteType == 2) {
            emsSiteTab.setTextColor(selectedColor);
            emsSiteIndicator.setBackgroundColor(selectedColor);
            xnSiteTab.setTextColor(normalColor);
            xnSiteIndicator.setBackgroundColor(Color.WHITE);
        } else {
            emsSiteTab.setTextColor(normalColor);
            emsSiteIndicator.setBackgroundColor(Color.WHITE);
            xnSiteTab.setTextColor(selectedColor);
            xnSiteIndicator.setBackgroundColor(selectedColor);
        }
        // Re-runs the current search so the list matches the new tab's type. Nothing is sent if
        // the field is empty or no listener is set.
        searchWithInputText();
    }

    /**
     * Sizes the sheet to the whole screen or to 0.618 of it. For example, on a 1920-pixel-high
     * screen the short form is (int)(1920 * 0.618) = 1186 pixels, used both for the peek height
     * and for rootView.
     */
    public void setFullHeight(boolean fullHeight) {
        FrameLayout.LayoutParams layoutParams = null;
        if (fullHeight) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    XNSizeUtil.getScreenHeight());
        } else {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) (XNSizeUtil.getScreenHeight() * 0.618));
        }
        // If the field lookup or access fails, the stack trace is printed. Only the new layout
        // params are then applied, and the peek height and state are left as they were.
        try {
            // The sheet behavior is private in BottomSheetDialog, so it is read via reflection
            Field behaviorField = BottomSheetDialog.class.getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            final BottomSheetBehavior<FrameLayout> behavior = (BottomSheetBehavior) behaviorField.get(this);
            behavior.setPeekHeight(fullHeight ? XNSizeUtil.getScreenHeight() : (int) (XNSizeUtil.getScreenHeight() * 0.618));
            // The sheet is forced open, so the new height shows at once and not only after a drag.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // rootView is used here without a check, so this must be called after createContentView
        // has inflated the layout.
        rootView.setLayoutParams(layoutParams);
    }

    /**
     * Acts only when the field holds text. It empties the field and the shared result list, then
     * refreshes the adapter, so an already empty field leaves any shown results alone.
     */
    public void clearSearchText() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        if (searchTextView != null && searchTextView.getText().length() > 0) {
            searchTextView.setText("");
            siteList.clear();
            siteAdapter.setNewData(siteList);
            siteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Styles the SearchView's own text field and wires keyboard submit to the search. It must run
     * after rootView is inflated.
     */
    private void initSearchView() {
        searchView = (SearchView) rootView.findViewById(R.id.person_select_searchview);
        // search_src_text is the id of the EditText inside the SearchView. The cast relies on that
        // child being a SearchAutoComplete.
        searchTextView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchTextView.setHintTextColor(ContextCompat.getColor(getContext(), R.color.text_third_color));
        searchTextView.setTextSize(13);
        searchTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_main_color));
        try {
            // Reset the cursor drawable resource so the default cursor is used
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchTextView, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public static transient volatile IpChange $ipChange;

            // Returning false leaves the SearchView to carry out its default submit handling after
            // the search has been started.
            public boolean onQueryTextSubmit(String query) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (Boolean) ipChange.ipc$dispatch("a6e6eac3", new Object[]{this, query});
                }
                TransitScanSiteQueryDialog.runSearch(TransitScanSiteQueryDialog.this);
                return false;
            }

            // Typing does not trigger a query. Results change only on submit, the query button or
            // a tab switch.
            public boolean onQueryTextChange(String newText) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (Boolean) ipChange.ipc$dispatch("e2247c5b", new Object[]{this, newText});
                }
                return false;
            }
        });
    }

    /**
     * The shared entry point for a search. It does nothing when no listener is set or the field is
     * empty, and otherwise passes the raw text to querySites.
     */
    private void searchWithInputText() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("596b2eb", new Object[]{this});
            return;
        }
        if (queryListener == null) {
            return;
        }
        if (searchTextView != null && searchTextView.getText().length() > 0) {
            querySites(searchTextView.getText().toString());
        }
    }

    /**
     * Replaces the shown results. A null or empty list clears siteList and shows the enlarged
     * no-data tip. Otherwise it copies the models into siteList and hides the tip.
     */
    public void showSiteResults(List<SiteModel> siteModels) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c7052959", new Object[]{this, siteModels});
            return;
        }
        siteList.clear();
        if (siteModels == null || siteModels.size() <= 0) {
            if (noDataTipsView != null) {
                noDataTipsView.setTextSize(40);
                noDataTipsView.setText("\u6682\u65e0\u53ef\u7528\u7ad9\u70b9");
                noDataTipsView.setVisibility(View.VISIBLE);
            }
        } else {
            siteList.addAll(siteModels);
            if (siteAdapter == null) {
                siteAdapter = new SiteListAdapter();
            }
            ViewUtils.showHideView(noDataTipsView, false);
        }
        // The adapter always receives the same siteList instance, already cleared or refilled
        // above.
        siteAdapter.setNewData(siteList);
    }

    /**
     * Registers the chosen site with the server. On success it hands the returned station,
     * converted to a SiteModel, to the listener. A null site is ignored.
     */
    private void submitSite(SiteModel siteModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2da0e0d", new Object[]{this, siteModel});
            return;
        }
        if (siteModel == null) return;
        TreeMap<String, Object> parmMap = new TreeMap<>();
        // The request pairs the chosen site's node code with the current user's union code. A
        // TreeMap keeps the keys in sorted order.
        parmMap.put("targetUnionCode", siteModel.getNodeCode());
        parmMap.put("unionCode", XNUser.getInstance().getUnionCode());
        showLoading();
        OperateData.requestAddTransitSiteList(parmMap).subscribe(new NetworkObserver<BaseResponse<CollectionStationModel>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void handleNext(BaseResponse<CollectionStationModel> response) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                    return;
                }
                hideLoading();
                // If there is no response or no data, the server's error message is shown when
                // present, and a fixed network-error toast otherwise. The listener is not called.
                if (response == null || response.getData() == null) {
                    if (response != null && !TextUtils.isEmpty(response.getErrorMsg())) {
                        XNToast.show(response.getErrorMsg());
                    } else {
                        XNToast.show("\u7f51\u7edc\u9519\u8bef");
                    }
                    return;
                }
                if (response.getData() instanceof CollectionStationModel) {
                    CollectionStationModel station = response.getData();
                    // On the EMS tab, the station's type is overwritten with a fixed label before
                    // conversion, so the selected SiteModel carries that label.
                    if (TransitScanSiteQueryDialog.getSiteType(TransitScanSiteQueryDialog.this) == 2) {
                        station.setType("\u90ae\u653f\u7ad9\u70b9");
                    }
                    SiteModel siteModel = CollectionRequestUtil.transformFromStationToSiteModel(station);
                    // This dereferences queryListener without a check. That relies on
                    // onSiteItemClicked calling submitSite only when a listener is set.
                    queryListener.onSiteSelected(siteModel);

                } else {
                    XNToast.show("\u7f51\u7edc\u9519\u8bef");
                }
            }

            @Override
            public void handleError(Throwable e) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                    return;
                }
                hideLoading();
                XNToast.show("\u7f51\u7edc\u9519\u8bef");
            }
        });
    }

    /**
     * Sends one site search for the current tab and shows the results. Blank or whitespace-only
     * input sends nothing, and queryEnabled is not touched in that case.
     */
    private void querySites(String queryInput) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, queryInput});
            return;
        }
        if (StringUtil.isTrimEmptyOrNull(queryInput)) return;
        TreeMap<String, Object> parmMap = new TreeMap<>();
        // Input matching the site code pattern is sent as a code. Anything else is sent as a name
        // to match.
        if (PatternUtils.isSiteEmployeeCodeNew(queryInput)) {
            parmMap.put("targetUnionCode", queryInput);
        } else {
            parmMap.put("targetUnionName", queryInput);
        }
        parmMap.put("unionCode", XNUser.getInstance().getUnionCode());
        // The tab chooses the type: TAB_XN sends "XN", and any other siteType sends "EP".
        if (siteType == TAB_XN) {
            parmMap.put("type", "XN");
        } else {
            parmMap.put("type", "EP");
        }
        showLoading();
        // Cleared only after the loading overlay is shown. From here until a callback runs,
        // switchTab rejects tab taps.
        queryEnabled = false;
        OperateData.requestQueryTransitSiteList(parmMap).subscribe(new NetworkObserver<BaseResponse<List<CollectionStationModel>>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void handleNext(BaseResponse<List<CollectionStationModel>> response) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                    return;
                }
                hideLoading();
                // Re-enabled before the response is checked, so a failed or empty response still
                // lets the user switch tabs again.
                queryEnabled = true;
                if (response == null || response.getData() == null) {
                    XNToast.show("\u63a5\u53e3\u8bf7\u6c42\u5931\u8d25");
                    return;
                }
                // Results are converted to SiteModel and passed to showSiteResults. That method
                // handles an empty converted list by showing the no-data tip.
                List<SiteModel> siteModels = CollectionRequestUtil.transformToSiteModel(response.getData());
                showSiteResults(siteModels);
            }

            @Override
            public void handleError(Throwable e) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                    return;
                }
                // The error path restores the same state as success: queries re-enabled, overlay
                // hidden, plus a failure toast.
                queryEnabled = true;
                hideLoading();
                XNToast.show("\u63a5\u53e3\u8bf7\u6c42\u5931\u8d25");
            }
        });
    }

    /**
     * The loading overlay appears only when the hosting Activity is a BaseActivity. Otherwise no
     * indicator is shown, and hideLoading likewise does nothing.
     */
    private void showLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
            return;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showCommonLoading("");
        }
    }

    private void hideLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5b2e1ed", new Object[]{this});
            return;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideCommonLoading();
        }
    }

    /**
     * Gives the sheet's content height. On devices where BizPrefUtils.isA25() is true, it also
     * makes the window fullscreen and returns the full screen height. Otherwise it returns 0.618
     * of it, for example 1186 pixels on a 1920-pixel screen.
     */
    @Override
    public int getContentHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("56c6c5b", new Object[]{this})).intValue();
        }
        int screenHeight = XNSizeUtil.getScreenHeight();
        if (BizPrefUtils.isA25()) {
            Window window = getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            return screenHeight;
        }
        return (int) (screenHeight * 0.618);
    }

    /**
     * The listener controls both searching and selection. While it is null, searchWithInputText
     * sends nothing and row taps submit nothing.
     */
    public void setQueryListener(SiteQueryListener siteQueryListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f0e720e1", new Object[]{this, siteQueryListener});
            return;
        }
        this.queryListener = siteQueryListener;
    }

    /**
     * Callback for the dialog's owner. onSiteSelected gets the server-confirmed site after a
     * successful submit. onDialogDismissed is called only by the back button, before dismiss.
     */
    public interface SiteQueryListener {
        void onSiteSelected(SiteModel siteModel);

        void onDialogDismissed();
    }

    /**
     * Static bridge used by the query button and keyboard submit. It runs searchWithInputText on
     * the given dialog.
     */
    public static void runSearch(TransitScanSiteQueryDialog transitScanSiteQueryDialog) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3b7e8ed2", new Object[]{transitScanSiteQueryDialog});
        } else {
            transitScanSiteQueryDialog.searchWithInputText();
        }
    }

    /**
     * Static bridge used by both tab listeners to reach the private switchTab.
     */
    public static void callSwitchTab(TransitScanSiteQueryDialog transitScanSiteQueryDialog, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3453be71", new Object[]{transitScanSiteQueryDialog, Integer.valueOf(i)});
        } else {
            transitScanSiteQueryDialog.switchTab(i);
        }
    }

    /**
     * Writes the flag on the given dialog and returns the value it wrote.
     */
    public static boolean setQueryEnabled(TransitScanSiteQueryDialog transitScanSiteQueryDialog, boolean queryEnabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("3453fe46", new Object[]{transitScanSiteQueryDialog, Boolean.valueOf(queryEnabled)})).booleanValue();
        }
        transitScanSiteQueryDialog.queryEnabled = queryEnabled;
        return queryEnabled;
    }

    /**
     * Writes the site type on the given dialog and returns the value it wrote, without repainting
     * the tabs or re-running the search.
     */
    public static int setSiteType(TransitScanSiteQueryDialog transitScanSiteQueryDialog, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("6801e925", new Object[]{transitScanSiteQueryDialog, Integer.valueOf(i)})).intValue();
        }
        transitScanSiteQueryDialog.siteType = i;
        return i;
    }

    /**
     * Static read of the dialog's Activity, used by the back button to hide the keyboard.
     */
    public static Activity getActivity(TransitScanSiteQueryDialog transitScanSiteQueryDialog) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Activity) ipChange.ipc$dispatch("68ff6357", new Object[]{transitScanSiteQueryDialog}) : transitScanSiteQueryDialog.activity;
    }

    /**
     * Static read of the SearchView, passed as the focus view when hiding the keyboard.
     */
    public static SearchView getSearchView(TransitScanSiteQueryDialog transitScanSiteQueryDialog) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (SearchView) ipChange.ipc$dispatch("fc30952b", new Object[]{transitScanSiteQueryDialog}) : transitScanSiteQueryDialog.searchView;
    }

    /**
     * Static bridge to applyTabColors. Besides repainting, that call re-runs the search for the
     * given tab.
     */
    public static void callApplyTabColors(TransitScanSiteQueryDialog transitScanSiteQueryDialog, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9bb013f3", new Object[]{transitScanSiteQueryDialog, Integer.valueOf(i)});
        } else {
            transitScanSiteQueryDialog.applyTabColors(i);
        }
    }

    /**
     * Static read of the listener. It may return null, which is why the back button checks it
     * before calling.
     */
    public static SiteQueryListener getQueryListener(TransitScanSiteQueryDialog transitScanSiteQueryDialog) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (SiteQueryListener) ipChange.ipc$dispatch("fd3349e8", new Object[]{transitScanSiteQueryDialog}) : transitScanSiteQueryDialog.queryListener;
    }

    /**
     * Static read of the current tab id, used by the tab listeners and the submit callback.
     */
    public static int getSiteType(TransitScanSiteQueryDialog transitScanSiteQueryDialog) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("a5427341", new Object[]{transitScanSiteQueryDialog})).intValue() : transitScanSiteQueryDialog.siteType;
    }

    /**
     * Static bridge to hideLoading, which hides the overlay only when the Activity is a
     * BaseActivity.
     */
    public static void callHideLoading(TransitScanSiteQueryDialog transitScanSiteQueryDialog) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bfb36c6d", new Object[]{transitScanSiteQueryDialog});
        } else {
            transitScanSiteQueryDialog.hideLoading();
        }
    }
}
