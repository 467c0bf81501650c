/*
 * Shows a bottom-sheet list of sites that the user can search by name and pick from, and reports
 * row taps, adapter selections and a more-stations tap through SiteSelectListener. siteList holds
 * the full set loaded by setSites or changed by addSite and removeSite, while the adapter shows
 * either that list or a filtered copy built by filterSites as the search text changes.
 * createContentView inflates the layout and wires the views, so methods that touch searchView,
 * backButton, topTitleView or contentView, such as showSearchPanel and setExpanded, need it to
 * have run first. Whenever $ipChange is set, each method that checks it passes its receiver and
 * arguments to ipc$dispatch and returns that result instead of running its own body.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.app.Activity;
import android.content.Context;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.SiteListAdapter;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.ui.widget.dialog.XNBottomSheetDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TransitScanSiteSelectDialog extends XNBottomSheetDialog {
    public static transient volatile IpChange $ipChange;
    private View contentView;
    private SearchView searchView;
    private SearchView.SearchAutoComplete searchAutoComplete;
    /**
     * The full, unfiltered list; it is never reassigned, and setSites, addSite and removeSite
     * change it in place.
     */
    private List<SiteModel> siteList = new ArrayList<>();
    private TextView noDataTipsView;
    private TextView topTitleView;
    private SiteListAdapter siteListAdapter;
    private ImageView backButton;
    private SiteSelectListener siteSelectListener;
    private Activity activity;

    // Accessors used by the anonymous listeners below.
    public static Activity getActivity(TransitScanSiteSelectDialog dialog) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Activity) change.ipc$dispatch("cf5068fe", new Object[]{dialog});
        }
        return dialog.activity;
    }

    public static SearchView getSearchView(TransitScanSiteSelectDialog dialog) {
        IpChange change = $ipChange;
        if (change != null) {
            return (SearchView) change.ipc$dispatch("cfcbf870", new Object[]{dialog});
        }
        return dialog.searchView;
    }

    public static void resetSearch(TransitScanSiteSelectDialog dialog) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("dbdebd6c", new Object[]{dialog});
            return;
        }
        dialog.clearSearchText();
    }

    public static SiteSelectListener getSiteSelectListener(TransitScanSiteSelectDialog dialog) {
        IpChange change = $ipChange;
        if (change != null) {
            return (SiteSelectListener) change.ipc$dispatch("284e62d0", new Object[]{dialog});
        }
        return dialog.siteSelectListener;
    }

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException here; the
     * stored activity is later used to hide the keyboard.
     */
    public TransitScanSiteSelectDialog(@NonNull Context context) {
        super(context);
        activity = (Activity) context;
    }

    @NonNull
    @Override
    public View createContentView(@NonNull Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("876fa4a2", new Object[]{this, context});
        }
        // initSearchView looks up its views inside contentView, so contentView must be assigned
        // before that call.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_transit_site_person_selection, null);
        initSearchView();
        topTitleView = contentView.findViewById(R.id.tv_top_title);
        topTitleView.setOnClickListener(new View.OnClickListener() {
            // Each anonymous listener declares its own field of this name, so each is checked
            // separately from the dialog's own field.
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }

                // Tapping the title hides the keyboard and closes the dialog but keeps the search
                // text, unlike the back button below.
                DeviceUtils.hideKeyboard(getActivity(TransitScanSiteSelectDialog.this), getSearchView(TransitScanSiteSelectDialog.this));
                TransitScanSiteSelectDialog.this.dismiss();
            }
        });
        backButton = contentView.findViewById(R.id.top_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }

                // Clearing the query first fires onQueryTextChange with an empty string, which
                // restores the full list before the dialog closes.
                resetSearch(TransitScanSiteSelectDialog.this);
                DeviceUtils.hideKeyboard(getActivity(TransitScanSiteSelectDialog.this), getSearchView(TransitScanSiteSelectDialog.this));
                TransitScanSiteSelectDialog.this.dismiss();
            }
        });
        noDataTipsView = contentView.findViewById(R.id.tv_no_data_tips);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // setSites may already have created the adapter before the view exists; reusing it keeps
        // the data and selection loaded then.
        if (siteListAdapter == null) {
            siteListAdapter = new SiteListAdapter();
        }
        siteListAdapter.setOnItemClickListener(this::onSiteItemClick);
        // Relays the adapter's onSiteSelected to the listener, if one is set, without closing the
        // dialog.
        siteListAdapter.setCallback(new SiteListAdapter.SiteListAdapterCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSiteSelected(SiteModel site) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("2da0e0d", new Object[]{this, site});
                    return;
                }

                if (getSiteSelectListener(TransitScanSiteSelectDialog.this) != null) {
                    getSiteSelectListener(TransitScanSiteSelectDialog.this).onSiteSelected(site);
                }
            }
        });
        // This tap only notifies the listener; the dialog stays open.
        contentView.findViewById(R.id.tv_top_more_station).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }

                if (getSiteSelectListener(TransitScanSiteSelectDialog.this) != null) {
                    getSiteSelectListener(TransitScanSiteSelectDialog.this).onMoreStationClick();
                }
            }
        });
        recyclerView.setAdapter(siteListAdapter);

        return contentView;
    }

    /**
     * position indexes the adapter's current data, which may be the filtered list, so the site is
     * read from the adapter and not from siteList. Example: if the filter leaves [B, D], tapping
     * position 1 picks D even when D sits at index 3 of siteList. The selection mark and
     * onSiteClick happen only when a listener is set, but the search is cleared and the dialog
     * dismissed in every case.
     */
    private void onSiteItemClick(BaseQuickAdapter adapter, View view, int position) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("4c183b24", new Object[]{this, adapter, view, new Integer(position)});
            return;
        }

        if (siteSelectListener != null) {
            SiteModel site = (SiteModel) siteListAdapter.getData().get(position);
            siteListAdapter.setSelectedNodeCode(site.getNodeCode());
            siteListAdapter.notifyDataSetChanged();
            siteSelectListener.onSiteClick(site);
        }

        // Clearing after the pick restores the full list for the next time the dialog is shown.
        clearSearchText();

        DeviceUtils.hideKeyboard(activity, searchView);
        this.dismiss();
    }

    /**
     * 清除搜索框中的文本。
     */
    private void clearSearchText() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }

        // Skipping an already empty field avoids a needless text-change callback and refilter.
        if (searchAutoComplete != null && searchAutoComplete.getText().length() > 0) {
            searchAutoComplete.setText("");
        }
    }

    private void initSearchView() {
        // search_src_text is the SearchView's own text field, looked up by id so its hint, size
        // and colors can be set directly.
        searchView = contentView.findViewById(R.id.person_select_searchview);
        searchAutoComplete = searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHintTextColor(ContextCompat.getColor(this.getContext(), R.color.text_third_color));
        searchAutoComplete.setTextSize(13);
        searchAutoComplete.setTextColor(ContextCompat.getColor(this.getContext(), R.color.text_main_color));
        try {
            // Reset the cursor drawable so the cursor takes the text color.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(searchAutoComplete, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onQueryTextSubmit(String query) {
                IpChange change = $ipChange;
                if (change != null) {
                    return (Boolean) change.ipc$dispatch("a6e6eac3", new Object[]{this, query});
                }

                // Returning false lets SearchView carry out its default submit handling; filtering
                // has already happened on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                IpChange change = $ipChange;
                if (change != null) {
                    return (Boolean) change.ipc$dispatch("e2247c5b", new Object[]{this, newText});
                }

                // Runs on every keystroke, including when the text is cleared to empty.
                filterSites(newText);
                return false;
            }
        });
    }

    /**
     * An empty or null key shows the whole siteList and hides the tip. Otherwise a site matches
     * when its node name contains the key as a case-sensitive substring, keeping siteList order,
     * and sites with empty names never match. Example: key "North" over names [North Hub, South
     * Hub, Northeast] yields [North Hub, Northeast].
     */
    public void filterSites(String searchKey) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("f3a64c32", new Object[]{this, searchKey});
            return;
        }

        if (TextUtils.isEmpty(searchKey)) {
            ViewUtils.showHideView(noDataTipsView, false);
            siteListAdapter.setNewData(siteList);
            return;
        }
        List<SiteModel> sites = new ArrayList<>();
        for (int i = 0; i < siteList.size(); i++) {
                SiteModel site = siteList.get(i);
                if (!TextUtils.isEmpty(site.getNodeName()) && (site.getNodeName()).contains(searchKey)) {
                    sites.add(site);
                }
        }
        // With no match, the tip shows a not-found message quoting the key at text size 15, and
        // the adapter still receives the empty list.
        if (sites.size() == 0) {
            if (noDataTipsView != null) {
                noDataTipsView.setTextSize(15);
                noDataTipsView.setText("没有找到" + "\"" + searchKey + "\"");
                noDataTipsView.setVisibility(View.VISIBLE);
            }
        } else {
            ViewUtils.showHideView(noDataTipsView, false);
        }
        siteListAdapter.setNewData(sites);
    }

    @Override
    public void onStop() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b3dde88", new Object[]{this});
            return;
        }

        super.onStop();
        // searchView is null if the content view was never created, hence the check.
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    /**
     * containsSite matches by node code, while siteList.remove(site) removes by equals, so only an
     * equal instance is actually taken out. Afterwards the adapter is notified, but the current
     * filter is not reapplied.
     */
    public void removeSite(SiteModel site) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("2da0e0d", new Object[]{this, site});
            return;
        }

        if (!containsSite(site)) {
            return;
        }

        siteList.remove(site);
        siteListAdapter.notifyDataSetChanged();
    }

    /**
     * A site whose node code is already present is ignored; a new one goes to the front and the
     * current query is reapplied, so the site shows at once if it matches.
     */
    public void addSite(SiteModel site) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("263a80e", new Object[]{this, site});
            return;
        }

        if (containsSite(site)) {
            return;
        }

        siteList.add(0, site);
        filterSites(searchAutoComplete != null ? searchAutoComplete.getText().toString() : null);
    }

    /**
     * Linear scan comparing node codes; an empty list returns false without looking at the
     * argument.
     */
    private boolean containsSite(SiteModel site) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("1ed4213", new Object[]{this, site});
        }

        if (siteList == null || siteList.size() == 0) {
            return false;
        }
        for (int i = 0; i < siteList.size(); i++) {
            if (siteList.get(i).getNodeCode().equals(site.getNodeCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Swaps the title for the search field and back button; INVISIBLE keeps the title's space in
     * the layout, so the header does not shift.
     */
    public void showSearchPanel() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }

        searchView.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        topTitleView.setVisibility(View.INVISIBLE);
    }

    /**
     * Expanded uses the full screen height; otherwise the height is 0.618 of it, truncated to an
     * int, so a 2000 px screen gives 1236 px. The same value goes to the behavior's peek height
     * and to the content view's height, and the sheet is set to the expanded state in both cases.
     */
    public void setExpanded(boolean expanded) {

        FrameLayout.LayoutParams params;
        if (expanded) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, XNSizeUtil.getScreenHeight());
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (XNSizeUtil.getScreenHeight() * 0.618));
        }
        try {
            // The bottom sheet behavior is not exposed by BottomSheetDialog, so it is read by reflection.
            Field behaviorField = BottomSheetDialog.class.getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(this);
            behavior.setPeekHeight(expanded ? XNSizeUtil.getScreenHeight() : (int) (XNSizeUtil.getScreenHeight() * 0.618));
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // contentView must exist, so this method must be called after the content view is created.
        contentView.setLayoutParams(params);
    }

    @Override
    public int getContentHeight() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("56c6c5b", new Object[]{this})).intValue();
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
     * A null or empty list leaves siteList and the adapter unchanged and only shows the no-sites
     * tip at size 40. Otherwise siteList is replaced in place, and the adapter is created if
     * needed, so data can be loaded before the view is built. noDataTipsView stays null until
     * createContentView runs, which is why it is null-checked here.
     */
    public void setSites(List<SiteModel> sites, String selectedNodeCode) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("3c6e0ee3", new Object[]{this, sites, selectedNodeCode});
            return;
        }

        if (sites != null && sites.size() > 0) {
            siteList.clear();
            siteList.addAll(sites);
            if (siteListAdapter == null) {
                siteListAdapter = new SiteListAdapter();
            }
            siteListAdapter.setSelectedNodeCode(selectedNodeCode);
            siteListAdapter.setNewData(siteList);
            ViewUtils.showHideView(noDataTipsView, false);
        } else {
            if (noDataTipsView != null) {
                noDataTipsView.setTextSize(40);
                noDataTipsView.setText("暂无可用站点");
                noDataTipsView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empty or null codes are ignored, unlike selectNodeCode below, which passes any value to the
     * adapter.
     */
    public void setSelectedNodeCode(String nodeCode) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("3dd7e573", new Object[]{this, nodeCode});
            return;
        }

        if (!TextUtils.isEmpty(nodeCode) && siteListAdapter != null) {
            siteListAdapter.setSelectedNodeCode(nodeCode);
            siteListAdapter.notifyDataSetChanged();
        }
    }

    public void setSiteSelectListener(SiteSelectListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("413a884b", new Object[]{this, listener});
            return;
        }

        this.siteSelectListener = listener;
    }

    /**
     * Returns the first site, in siteList order, whose node code occurs anywhere inside addr, so
     * addr may be longer than a code. Example: with codes A1 then A12, the string "X-A12" contains
     * both, and A1 is returned because it comes first.
     */
    public SiteModel findSiteByCode(String addr) {
        IpChange change = $ipChange;
        if (change != null) {
            return (SiteModel) change.ipc$dispatch("da655647", new Object[]{this, addr});
        }

        if (TextUtils.isEmpty(addr)) {
            return null;
        }
        if (siteList != null && siteList.size() > 0) {
            for (SiteModel site : siteList) {
                String nodeCode = site.getNodeCode();
                if (addr.contains(nodeCode)) {
                    return site;
                }
            }
        }
        return null;
    }

    /**
     * Also runs with a null or empty code, letting callers reset the adapter's selection; it does
     * nothing before an adapter exists.
     */
    public void selectNodeCode(String nodeCode) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("d23b17f5", new Object[]{this, nodeCode});
            return;
        }

        if (siteListAdapter != null) {
            siteListAdapter.setSelectedNodeCode(nodeCode);
            siteListAdapter.notifyDataSetChanged();
        }
    }

    // Super-call entry used by the patch runtime.
    public static Object ipc$super(TransitScanSiteSelectDialog dialog, String name, Object... args)
            throws InstantReloadException {
        // Only one method name is accepted, identified by its hash code; any other name throws
        // InstantReloadException, and the accepted one runs the parent onStop through
        // super$onStop.
        if (name.hashCode() != 188604040) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/jaldedor/android/operate/widget/dialog/TransitScanSiteSelectDialog"));
        }
        dialog.super$onStop();
        return null;
    }

    /**
     * onSiteClick fires on a row tap before the dialog closes, onSiteSelected relays the adapter
     * callback, and onMoreStationClick fires from the more-stations view while the dialog stays
     * open.
     */
    public interface SiteSelectListener {
        void onSiteClick(SiteModel site);

        void onSiteSelected(SiteModel site);

        void onMoreStationClick();
    }

    /**
     * Lets the static ipc$super reach the parent onStop, which a static method cannot call through
     * super.
     */
    private void super$onStop() {
        super.onStop();
    }
}
