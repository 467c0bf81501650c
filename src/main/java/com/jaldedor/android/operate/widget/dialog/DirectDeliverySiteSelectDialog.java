/*
 * Bottom-sheet picker that lists direct-delivery sites, narrows them by a substring typed into the
 * search box, and reports the tapped site. The caller hands in the full list with setSiteList,
 * which copies it into allSites (the master copy) and displayedSites (the rows the adapter shows).
 * filterSites rebuilds displayedSites from allSites on each query change, and onItemClick reads
 * the tapped row from displayedSites, so that list must stay aligned with the adapter's rows.
 * Views are created in createContentView, which has to run before setSiteList or setTitleText can
 * take effect. Choosing a site, the manage link and a tap on the title each dismiss the dialog.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.DirectSiteListAdapter;
import com.jaldedor.android.operate.data.model.DirectSiteModel;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.ui.widget.dialog.XNBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class DirectDeliverySiteSelectDialog extends XNBottomSheetDialog {

    /**
     * When this static holds an IpChange, each method that checks it hands its arguments to
     * ipc$dispatch under a fixed key and returns that result instead of running its own body;
     * while it is null the body runs normally.
     */
    public static transient volatile IpChange $ipChange;

    private TextView titleView;
    private TextView noDataView;
    private SearchView searchView;
    private DirectSiteListAdapter adapter;
    private IDirectSiteSelectListener listener;
    /**
     * Name passed to setSiteList as the selected site; filterSites puts it back on the adapter
     * when an empty query restores the full list.
     */
    private String highlightKeyword;
    /**
     * Rows currently shown; the adapter's item positions index into this list.
     */
    private List<DirectSiteModel> displayedSites = new ArrayList<>();
    /**
     * Unfiltered copy of the last non-empty list given to setSiteList; filtering reads from it and
     * never changes it.
     */
    private List<DirectSiteModel> allSites = new ArrayList<>();

    public DirectDeliverySiteSelectDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    public View createContentView(@NonNull Context context) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (View) change.ipc$dispatch("876fa4a2", new Object[]{this, context});
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_site_person_selection_with_query, null);
        this.titleView = (TextView) rootView.findViewById(R.id.tv_top_title);
        TextView manageBtn = (TextView) rootView.findViewById(R.id.tv_top_title_right);
        manageBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            // android.view.View.OnClickListener
            public void onClick(View view) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                } else {
                    // Opens the site-management web page, then dismisses, then tells the listener;
                    // the listener is optional and may be null.
                    WindvaneRouter.launchWebActivity(DirectDeliverySiteSelectDialog.this.getContext(), Constants.getDirectSiteManagerUrl());
                    DirectDeliverySiteSelectDialog.this.dismiss();
                    if (DirectDeliverySiteSelectDialog.this.listener != null) {
                        DirectDeliverySiteSelectDialog.this.listener.onManageClick();
                    }
                }
            }
        });
        this.titleView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            // android.view.View.OnClickListener
            public void onClick(View view) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                } else {
                    DirectDeliverySiteSelectDialog.this.dismiss();
                }
            }
        });
        this.searchView = (SearchView) rootView.findViewById(R.id.searchview);
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            // android.support.v7.widget.SearchView.OnQueryTextListener
            public boolean onQueryTextSubmit(String query) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    return ((Boolean) change.ipc$dispatch("a6e6eac3", new Object[]{this, query})).booleanValue();
                }
                // Returning false leaves submit handling to the SearchView; filtering already
                // happens on each keystroke in onQueryTextChange.
                return false;
            }

            @Override
            // android.support.v7.widget.SearchView.OnQueryTextListener
            public boolean onQueryTextChange(String query) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    return ((Boolean) change.ipc$dispatch("e2247c5b", new Object[]{this, query})).booleanValue();
                }
                // Runs on every text change, including when the box is cleared, which is how the
                // full list comes back.
                DirectDeliverySiteSelectDialog.this.filterSites(query);
                return false;
            }
        });
        this.noDataView = (TextView) rootView.findViewById(R.id.tv_no_data_tips);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.adapter = new DirectSiteListAdapter();
        this.adapter.setOnItemClickListener((adapter2, view, position) -> {
            onItemClick(adapter2, view, position);
        });
        recyclerView.setAdapter(this.adapter);
        return rootView;
    }

    /**
     * The position is looked up in displayedSites, so after filtering a tap on the first row
     * yields the first match, not the first site overall. Highlighting and the callback happen
     * only when a listener is set; the dialog is dismissed either way.
     */
    private void onItemClick(BaseQuickAdapter adapter2, View view, int position) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("4c183b24", new Object[]{this, adapter2, view, Integer.valueOf(position)});
            return;
        }
        if (this.listener != null) {
            DirectSiteModel item = this.displayedSites.get(position);
            this.adapter.setSelectedName(item.getName());
            this.adapter.notifyDataSetChanged();
            this.listener.onSiteSelected(item);
        }
        dismiss();
    }

    private void filterSites(String query) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("3dd7e573", new Object[]{this, query});
            return;
        }
        // Before any non-empty list has arrived there is nothing to filter, so the query is
        // ignored and the no-data message stays as setSiteList left it.
        if (this.allSites.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(query)) {
            // An empty query restores the whole list; when the sizes already match, the full list
            // is taken to be showing and the rebuild is skipped. E.g. 5 sites filtered to 2, then
            // the box cleared: 5 != 2, so displayedSites is refilled with all 5 and the preset
            // highlight is reapplied.
            if (this.allSites.size() != this.displayedSites.size()) {
                this.displayedSites.clear();
                this.displayedSites.addAll(this.allSites);
                if (this.adapter == null) {
                    this.adapter = new DirectSiteListAdapter();
                }
                this.adapter.setSelectedName(this.highlightKeyword);
                this.adapter.setNewData(this.displayedSites);
            }
            // The text is reset but the view is hidden, so an earlier not-found message does not
            // linger once the query is cleared.
            this.noDataView.setText("暂无可用站点");
            ViewUtils.showHideView(this.noDataView, false);
            return;
        }
        // Matching is a case-sensitive substring test on the site name: with sites "East Gate",
        // "West Gate" and "North", the query "Gate" keeps two and "gate" keeps none.
        this.displayedSites.clear();
        for (DirectSiteModel item : this.allSites) {
            if (item.getName().contains(query)) {
                this.displayedSites.add(item);
            }
        }
        if (this.adapter != null) {
            this.adapter.setNewData(this.displayedSites);
        }
        // Zero matches show a message that quotes the query; any match hides it.
        if (this.displayedSites.size() > 0) {
            ViewUtils.showHideView(this.noDataView, false);
        } else {
            this.noDataView.setText("没有找到 \"" + query + "\"");
            ViewUtils.showHideView(this.noDataView, true);
        }
    }

    /**
     * Centres the title whenever the title view exists, but replaces its text only for a non-empty
     * title, so null or "" keep the layout's text. Before createContentView has run, the call does
     * nothing.
     */
    public void setTitleText(String title) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("f3a64c32", new Object[]{this, title});
        } else if (this.titleView != null) {
            this.titleView.setGravity(Gravity.CENTER);
            if (!TextUtils.isEmpty(title)) {
                this.titleView.setText(title);
            }
        }
    }

    /**
     * When BizPrefUtils.isA25() is true the window is made fullscreen and the sheet takes the full
     * screen height; otherwise it takes 80% of it, truncated, e.g. 1920 px gives 1536.
     */
    @Override // com.jaldedor.android.ui.widget.dialog.XNBottomSheetDialog
    public int getContentHeight() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("56c6c5b", new Object[]{this})).intValue();
        }
        int screenHeight = XNSizeUtil.getScreenHeight();
        if (BizPrefUtils.isA25()) {
            Window window = getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            return screenHeight;
        }
        return (int) (screenHeight * 0.8d);
    }

    /**
     * The search box is reset first so the new list appears unfiltered. searchView is used without
     * a null check, so the content view must have been created before this call.
     */
    public void setSiteList(List<DirectSiteModel> empowerList, String selectedSiteName) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("3c6e0ee3", new Object[]{this, empowerList, selectedSiteName});
            return;
        }
        this.searchView.clearFocus();
        this.searchView.setQuery("", false);
        this.highlightKeyword = selectedSiteName;
        // A non-empty list replaces both displayedSites and allSites, whose elements are added one
        // by one so later changes to empowerList's structure don't reach them, and
        // selectedSiteName is marked as highlighted.
        if (empowerList != null && empowerList.size() > 0) {
            this.displayedSites.clear();
            this.displayedSites.addAll(empowerList);
            this.allSites.clear();
            this.allSites.addAll(this.displayedSites);
            if (this.adapter == null) {
                this.adapter = new DirectSiteListAdapter();
            }
            this.adapter.setSelectedName(selectedSiteName);
            this.adapter.setNewData(this.displayedSites);
            ViewUtils.showHideView(this.noDataView, false);
            return;
        }
        // A null or empty list leaves both lists and the adapter untouched, so a previously loaded
        // list stays visible while the message is shown.
        if (this.noDataView != null) {
            this.noDataView.setText("暂无可用站点");
            this.noDataView.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(IDirectSiteSelectListener listener) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("4990407e", new Object[]{this, listener});
        } else {
            this.listener = listener;
        }
    }

    /**
     * onManageClick fires after the manage page is launched and the dialog dismissed;
     * onSiteSelected receives the row taken from displayedSites.
     */
    public interface IDirectSiteSelectListener {
        void onManageClick();

        void onSiteSelected(DirectSiteModel directSiteModel);
    }
}
