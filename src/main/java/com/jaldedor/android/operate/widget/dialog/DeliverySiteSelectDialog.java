/*
 * Bottom-sheet picker that lists sites, filters them by name as the user types and reports the
 * tapped site to a listener. Callers fill it through setSites, which copies the given list into
 * the dialog's own sites list. Each filter builds what the adapter shows from that list.
 * createContentView builds the view and sets the view fields, which stay null until then, so
 * showSearchView and setExpanded need it to have run first. Picking a site marks it in the
 * adapter, calls the listener, clears the search, hides the keyboard and dismisses.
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

public class DeliverySiteSelectDialog extends XNBottomSheetDialog {

    public interface SiteSelectListener {
        void onSelect(SiteModel model);
    }

    private View rootView;
    private TextView noDataTips;
    private SearchView searchView;
    private TextView topTitle;
    private ImageView backButton;
    private SearchView.SearchAutoComplete searchAutoComplete;
    private SiteListAdapter adapter;
    private SiteSelectListener selectListener;
    /**
     * Master list owned by the dialog: setSites refills it and filterSites reads it, so the
     * adapter shows either this list or a filtered list built from it.
     */
    private List<SiteModel> sites;
    private Activity activity;

    public DeliverySiteSelectDialog(@NonNull Context context) {
        super(context);
        sites = new ArrayList<>();
        // The cast needs an Activity context; any other Context fails here with
        // ClassCastException. The activity is only used for hiding the keyboard.
        activity = (Activity) context;
    }

    @NonNull
    @Override
    public View createContentView(@NonNull Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_site_person_selection, null);
        initSearchView();
        topTitle = rootView.findViewById(R.id.tv_top_title);
        topTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title closes the dialog but leaves the search text in place, unlike the back
                // button.
                DeviceUtils.hideKeyboard(activity, searchView);
                dismiss();
            }
        });
        backButton = rootView.findViewById(R.id.top_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the query first makes the query listener restore the full list before
                // the dialog closes.
                clearSearchText();
                DeviceUtils.hideKeyboard(activity, searchView);
                dismiss();
            }
        });
        noDataTips = rootView.findViewById(R.id.tv_no_data_tips);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SiteListAdapter();
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
        recyclerView.setAdapter(adapter);
        return rootView;
    }


    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from this.adapter's current data, which may be a filtered list, so the
        // position matches the tapped row. It must be read before clearSearchText, because
        // clearing fires the query listener and swaps the adapter back to the full list.
        SiteModel item = (SiteModel) this.adapter.getData().get(position);
        selectSite(item);
        clearSearchText();
        DeviceUtils.hideKeyboard(activity, searchView);
        dismiss();
    }

    public void selectSite(SiteModel item) {
        // Without a listener nothing happens, not even the highlight, so setSelectListener must be
        // called before a site can be picked.
        if (selectListener != null) {
            this.adapter.setSelectedNodeCode(item.getNodeCode());
            this.adapter.notifyDataSetChanged();
            selectListener.onSelect(item);
        }
    }

    private void clearSearchText() {
        // Text that is already empty is skipped, so the query listener does not fire and reload
        // the list for nothing.
        if (searchAutoComplete != null && searchAutoComplete.getText().length() > 0) {
            searchAutoComplete.setText("");
        }
    }

    private void initSearchView() {
        searchView = rootView.findViewById(R.id.person_select_searchview);
        // search_src_text is the text field inside the support SearchView; the hint and text
        // styling are set on that field directly.
        searchAutoComplete = searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHint("搜索站点");
        searchAutoComplete.setHintTextColor(ContextCompat.getColor(getContext(), R.color.text_third_color));
        searchAutoComplete.setTextSize(13);
        searchAutoComplete.setTextColor(ContextCompat.getColor(getContext(), R.color.text_main_color));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                filterSites(s);
                // Returning false leaves SearchView's own handling in place; filtering runs on
                // every change, so submit adds nothing.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
        });
    }

    public void filterSites(String filterText) {
        // An empty query restores the full list and hides the no-result tip.
        if (TextUtils.isEmpty(filterText)) {
            ViewUtils.showHideView(noDataTips, false);
            adapter.setNewData(sites);
            return;
        }
        List<SiteModel> filterSites = new ArrayList<>();
        for (int i = 0; i < sites.size(); i++) {
            SiteModel siteModel = sites.get(i);
            if (!TextUtils.isEmpty(siteModel.getNodeName())) {
                // The match is a case-sensitive substring test, and sites with an empty name never
                // match. Example: with names Eastgate and Westgate, the query gate keeps both,
                // while Gate keeps none.
                if (siteModel.getNodeName().contains(filterText)) {
                    filterSites.add(siteModel);
                }
            }
        }
        // With no match, the tip shows the query at text size 15. The adapter still gets the empty
        // list, so no stale rows remain.
        if (filterSites.size() == 0) {
            if (noDataTips != null) {
                noDataTips.setTextSize(15);
                noDataTips.setText(String.format("没有找到\"%s\"", filterText));
                noDataTips.setVisibility(View.VISIBLE);
            }
        } else {
            ViewUtils.showHideView(noDataTips, false);
        }
        adapter.setNewData(filterSites);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (searchView != null) {
            // Dropping focus when the dialog stops keeps the search field from holding focus after
            // it is gone.
            searchView.clearFocus();
        }
    }

    public void showSearchView() {
        // Needs createContentView to have run. INVISIBLE keeps the title's space in the layout, so
        // the header does not shift.
        searchView.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        topTitle.setVisibility(View.INVISIBLE);
    }

    public void setExpanded(boolean expanded) {
        FrameLayout.LayoutParams params;
        // Expanded uses the whole screen height; otherwise it uses 61.8% of it, truncated to int.
        // On a 1920-pixel screen that gives 1186.
        if (expanded) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, XNSizeUtil.getScreenHeight());
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (XNSizeUtil.getScreenHeight() * 0.618));
        }
        try {
            // the behavior is private in BottomSheetDialog, so it is read by reflection
            Class<?> superclass = BottomSheetDialog.class;
            Field mBehavior = superclass.getDeclaredField("behavior");
            mBehavior.setAccessible(true);
            // The peek height is set to the same value and the state is forced to STATE_EXPANDED,
            // so the sheet opens at the chosen height in both cases.
            BottomSheetBehavior<View> behavior = (BottomSheetBehavior<View>) mBehavior.get(this);
            behavior.setPeekHeight(expanded ? XNSizeUtil.getScreenHeight() : (int) (XNSizeUtil.getScreenHeight() * 0.618));
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // If the field cannot be read, the sheet behavior stays as it was and only the layout
            // params below take effect.
            e.printStackTrace();
        }
        rootView.setLayoutParams(params);
    }

    @Override
    public int getContentHeight() {
        int screenHeight = XNSizeUtil.getScreenHeight();
        // In the isA25 case this also makes the window fullscreen, as a side effect, before
        // returning the full screen height; otherwise it returns 61.8% of it, as in setExpanded.
        if (BizPrefUtils.isA25()) {
            Window window = getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            return screenHeight;
        } else {
            return (int) (screenHeight * 0.618);
        }
    }

    public SiteModel findSiteByCode(String studyId) {
        // Returns the first site, in list order, whose node code is a substring of the given id. A
        // shorter code listed earlier can win: with codes 12 then 123, the id 1234 gives the site
        // with code 12.
        if (TextUtils.isEmpty(studyId)) {
            return null;
        }
        if (sites != null && sites.size() > 0) {
            for (SiteModel siteModel : sites) {
                if (studyId.contains(siteModel.getNodeCode())) {
                    return siteModel;
                }
            }
        }
        return null;
    }

    public void setSites(List<SiteModel> sites, String selectedNodeCode) {
        // A null or empty list leaves the earlier sites and adapter data untouched and only shows
        // the empty tip at text size 40.
        if (sites != null && sites.size() > 0) {
            this.sites.clear();
            // Copying into the dialog's own list keeps later changes to the caller's list from
            // reaching the dialog.
            this.sites.addAll(sites);
            if (adapter == null) {
                adapter = new SiteListAdapter();
            }
            adapter.setSelectedNodeCode(selectedNodeCode);
            adapter.setNewData(this.sites);
            ViewUtils.showHideView(noDataTips, false);
        } else {
            if (noDataTips != null) {
                noDataTips.setTextSize(40);
                noDataTips.setText("暂无可用站点");
                noDataTips.setVisibility(View.VISIBLE);
            }
        }
    }

    public void highlightKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword) && adapter != null) {
            // The keyword is stored in the adapter's selected-node-code slot, the same one that
            // selectSite and setSites use, and the list is redrawn; an empty keyword is ignored.
            adapter.setSelectedNodeCode(keyword);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 清空上次的站点列表与搜索词，复用弹框前调用
     */
    public void reset() {
        sites.clear();
        if (adapter != null) {
            adapter.setNewData(sites);
        }
        if (searchView != null) {
            // Passing false clears the query without submitting it. Any text that is cleared still
            // goes through the query listener, which reloads the now empty list.
            searchView.setQuery("", false);
        }
    }

    public void setSelectListener(SiteSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
