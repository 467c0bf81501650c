/*
 * Bottom-sheet picker that lists the delivery persons of one department, fetched page by page, and
 * lets the user filter the loaded names locally through a search box. loadPersonList requests a
 * page of ten and hands the result to onPersonsLoaded, which replaces the cached employeeList on
 * page 1 and appends to it on later pages. filterPersons builds a separate list from that cache
 * without changing it. onLoadMore, triggered by the adapter, advances pageNum unless the last page
 * was reached or a filter is showing. Selections and every dismissal go to the ISelectListener.
 * departmentId is sent with each request, so it must be set before the first load.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.PersonAdapter;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.EmployeeItemModel;
import com.jaldedor.android.ui.widget.dialog.XNBottomSheetDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class DeliveryPersonSelectDialog extends XNBottomSheetDialog {

    private PersonAdapter personAdapter;
    private View rootView;
    private SearchView searchView;
    private TextView topTitle;
    private ImageView backButton;
    private TextView emptyTipsView;
    private SearchView.SearchAutoComplete searchEditText;
    private RecyclerView recyclerView;
    private ISelectListener selectListener;
    private String departmentId;
    /**
     * Set from each successful response; when it is true, the next load-more ends paging instead
     * of fetching.
     */
    private boolean lastPage;
    private String keyword;
    /**
     * Page of the most recent request, starting at 1. setKeyword resets it, onLoadMore increments
     * it, and a failed later page steps it back.
     */
    private int pageNum = 1;
    /**
     * Every person loaded so far for the current query; the filter reads from this list, and the
     * adapter shows it whenever the search text is empty.
     */
    private List<EmployeeItemModel> employeeList = new ArrayList<>();
    private boolean canDeselect;
    private Activity activity;
    /**
     * True while the adapter shows a filtered subset, so that load-more does not fetch a page
     * while a filter is showing.
     */
    private boolean isFiltering;

    /**
     * The context must be an Activity, because it is kept for hiding the keyboard; any other
     * context fails this cast.
     */
    public DeliveryPersonSelectDialog(@NonNull Context context) {
        super(context);
        activity = (Activity) context;
    }

    public void setCanDeselect(boolean canDeselect){
        this.canDeselect = canDeselect;
    }

    public void setDepartmentId(String departmentId){
        this.departmentId = departmentId;
    }


    @Override
    public int getContentHeight() {
        // 0.618 of the screen height, for example 1236 px on a 2000 px screen; setFullHeight uses
        // the same ratio for its non-full case.
        return (int) (XNSizeUtil.getScreenHeight() * 0.618);
    }

    @NonNull
    @Override
    public View createContentView(@NonNull Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_site_person_selection, null);
        initSearchView();
        topTitle = rootView.findViewById(R.id.tv_top_title);
        // Tapping the title closes the sheet without clearing the search text, unlike the back
        // button below.
        topTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtils.hideKeyboard(activity, searchView);
                dismiss();
            }
        });
        backButton = rootView.findViewById(R.id.top_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchText();
                DeviceUtils.hideKeyboard(activity, searchView);
                dismiss();
            }
        });
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        emptyTipsView = rootView.findViewById(R.id.tv_no_data_tips);
        personAdapter = new PersonAdapter();
        // The load-more listener is bound to the recycler view, so the adapter calls onLoadMore
        // when the list is scrolled to its end.
        personAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        personAdapter.setOnLoadMoreListener(() -> onLoadMore(), recyclerView);
        recyclerView.setAdapter(personAdapter);
        return rootView;
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (null != selectListener) {
            // position indexes the adapter's current data, which is the filtered list while a
            // filter is active, not employeeList.
            EmployeeItemModel model = (EmployeeItemModel) personAdapter.getData().get(position);

            // clicking the already selected person again clears the selection
            boolean isDeselect = canDeselect && null != model.getEmployeeName()
                    && model.getEmployeeName().equals(personAdapter.getSelectedName());

            personAdapter.setSelectedName(isDeselect ? null : model.getEmployeeName());
            personAdapter.notifyDataSetChanged();
            selectListener.onPersonSelected(isDeselect ? null : model);
        }
        // This runs whether or not a listener is set, so any tap closes the sheet; dismiss() then
        // reports onDismissed after onPersonSelected.
        clearSearchText();
        DeviceUtils.hideKeyboard(activity, searchView);
        dismiss();
    }

    private void onLoadMore() {
        // A filtered list has nothing more to page, so load-more ends and the flag is cleared; the
        // load-more after that fetches normally.
        if (isFiltering){
            isFiltering = false;
            personAdapter.loadMoreEnd(true);
        }else {
            if (lastPage) {
                personAdapter.loadMoreEnd(true);
            } else {
                // pageNum is incremented before the call, for example from 2 to 3, and handleError
                // restores 2 if that request fails.
                loadPersonList(++pageNum);
            }
        }
    }

    /**
     * Shows the search box and back button and hides the title; showTitle below does the reverse.
     */
    public void applyPeekHeight() {
        searchView.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        topTitle.setVisibility(View.INVISIBLE);
    }

    public void showTitle(String title) {
        // INVISIBLE rather than GONE keeps the hidden views' space, so the header layout does not
        // shift between the two modes.
        searchView.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        topTitle.setVisibility(View.VISIBLE);
        topTitle.setText(title);
    }


    /**
     * The response is passed on with the field pageNum, so that field decides between replacing
     * and appending. A failed load-more steps the page back and marks the load as failed.
     */
    private void loadPersonList(int pageNum) {
        // The TreeMap keeps the request parameters sorted by key; the page size is fixed at 10.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("departmentId", departmentId);
        map.put("pageSize", "10");
        map.put("pageNum", String.valueOf(pageNum));
        map.put("unionCode", XNUser.getInstance().getUnionCode());
        OperateData.getPersonList(map).subscribe(new NetworkObserver<BaseResponse<DeliveryPersonModel>>() {
            @Override
            public void handleNext(BaseResponse<DeliveryPersonModel> response) {
                if (null != response && null != response.getData()) {
                    DeliveryPersonModel data = response.getData();
                    List<EmployeeItemModel> infos = data.getEmployeeInfoList();
                    // A response with null data is dropped without a call, which leaves the
                    // adapter's load-more state as it was.
                    onPersonsLoaded(infos, DeliveryPersonSelectDialog.this.pageNum, data.isLastPage(), keyword);
                }
            }

            @Override
            public void handleError(Throwable e) {
                // A first-page failure changes nothing; only a later page is rolled back, so the
                // next load-more asks for the same page number again.
                if (pageNum > 1) {
                    DeliveryPersonSelectDialog.this.pageNum = pageNum - 1;
                    personAdapter.loadMoreFail();
                }
            }
        });
    }


    public void setFullHeight(boolean isFull){
        // Full height is the screen height in pixels; otherwise the height is the 0.618 ratio, for
        // example 1236 of 2000 px.
        FrameLayout.LayoutParams rootParams = isFull ?
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, XNSizeUtil.getScreenHeight()) :
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(XNSizeUtil.getScreenHeight() * 0.618));
        try {
            // the behavior of BottomSheetDialog is private, so it is read by reflection
            Field behavior = BottomSheetDialog.class.getDeclaredField("behavior");
            behavior.setAccessible(true);

            // Peek height and the expanded state go to the sheet's behavior. If the field cannot
            // be read, only the root view's layout params below change.
            BottomSheetBehavior<ViewGroup> bottomBehavior = (BottomSheetBehavior<ViewGroup>) behavior.get(this);
            bottomBehavior.setPeekHeight(isFull ? XNSizeUtil.getScreenHeight() : (int)(XNSizeUtil.getScreenHeight() * 0.618));
            bottomBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } catch (NoSuchFieldException | IllegalAccessException  e) {
            e.printStackTrace();
        }
        rootView.setLayoutParams(rootParams);
    }


    public void setKeyword(String newKeyword) {
        // Starts a fresh query: resetting pageNum to 1 makes onPersonsLoaded replace the cache
        // instead of appending to it.
        keyword = newKeyword;
        pageNum = 1;
        loadPersonList(pageNum);
    }


    /**
     * Called from the success path of loadPersonList with the field pageNum. The keyword is also
     * handed to the adapter as the selected name, so a person whose name equals it is marked.
     */
    public void onPersonsLoaded(List<EmployeeItemModel> persons, int pageNum, boolean lastPage, String newKeyword) {
        keyword = newKeyword;
        this.lastPage = lastPage;
        if (null != persons && persons.size() > 0) {
            emptyTipsView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (null == personAdapter) {
                personAdapter = new PersonAdapter();
            }


            // Page 1 replaces the cache and later pages append to it; in both cases the whole
            // cache is handed to the adapter again, and only later pages end the load-more spinner
            // with loadMoreComplete.
            if (pageNum == 1) {
                employeeList.clear();
                employeeList.addAll(persons);
                personAdapter.setSelectedName(keyword);
                personAdapter.setNewData(employeeList);
            } else {
                employeeList.addAll(persons);
                personAdapter.setSelectedName(keyword);
                personAdapter.setNewData(employeeList);
                personAdapter.loadMoreComplete();
            }
        } else {
            // An empty first page hides the list and shows the fixed no-person message; an empty
            // later page only hides that message.
            if (pageNum == 1) {
                emptyTipsView.setVisibility(View.VISIBLE);
                emptyTipsView.setText("未获取到派件人");
                recyclerView.setVisibility(View.GONE);
            }else {
                emptyTipsView.setVisibility(View.GONE);
            }
            // An empty page ends the spinner only when the response marks it as the last page.
            if (personAdapter != null && lastPage) {
                personAdapter.loadMoreComplete();
            }
        }

    }

    private void clearSearchText() {
        // Clearing a non-empty query lets the query listener below refilter with empty text, which
        // restores the full cached list.
        if (searchEditText != null && searchEditText.getText().length() > 0) {
            searchEditText.setText("");
        }
    }

    private void initSearchView() {
        searchView = rootView.findViewById(R.id.person_select_searchview);
        // search_src_text is the SearchView's inner edit field, looked up here so its hint and
        // text can be restyled.
        searchEditText = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchEditText.setHint("搜索派件人");
        searchEditText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.text_third_color));
        searchEditText.setTextSize(13);
        searchEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_main_color));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting adds nothing, and returning false leaves the default handling in
                // place; filtering runs on every text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterPersons(newText);
                return false;
            }
        });
    }

    public void filterPersons(String newText) {
        // Empty text ends filtering and shows the whole cache, with the no-person message only
        // when nothing was loaded.
        if (TextUtils.isEmpty(newText)) {
            isFiltering = false;
            personAdapter.setNewData(employeeList);
            if (null == employeeList || employeeList.size() == 0) {
                ViewUtils.showHideView(emptyTipsView, true);
                emptyTipsView.setText("未获取到派件人");
            } else {
                ViewUtils.showHideView(emptyTipsView, false);
            }
            return;
        }
        List<EmployeeItemModel> newDataList = new ArrayList<>();
        for (int i = 0; i < employeeList.size(); i++) {
            EmployeeItemModel person = employeeList.get(i);
            // Matching is a case-sensitive substring test on the name; persons with empty names
            // never match.
            if (!TextUtils.isEmpty(person.getEmployeeName()) && person.getEmployeeName().contains(newText)) {
                newDataList.add(person);
            }
        }

        // When nothing matches, a message quoting the query is shown at text size 15, and the
        // adapter still receives the empty result.
        if (newDataList.size() == 0){
            if (null != emptyTipsView){
                emptyTipsView.setTextSize(15);
                emptyTipsView.setText(String.format("没有找到\"%s\"", newText));
                emptyTipsView.setVisibility(View.VISIBLE);
            }
        }else{
            ViewUtils.showHideView(emptyTipsView, false);
        }
        // This is set even when nothing matched, so the next load-more ends paging instead of
        // fetching.
        isFiltering = true;
        personAdapter.setNewData(newDataList);
    }


    @Override
    public void onStop() {
        super.onStop();
        if (null != searchView) {
            searchView.clearFocus();
        }
    }

    /**
     * Empties both the cache and the adapter; pageNum and lastPage stay as they are, so a fresh
     * load needs setKeyword.
     */
    public void computeDefaultHeight() {
        employeeList.clear();
        personAdapter.setNewData(employeeList);
    }

    public boolean hasPersons() {
        // Counts the adapter's current data, which is the filtered subset while a filter is
        // active; it returns false before the content view exists.
        return personAdapter != null ? personAdapter.getData().size() != 0 : false;
    }

    @Override
    public void dismiss() {
        // onDismissed fires on every dismiss, including after a selection, which reaches the
        // listener first.
        super.dismiss();
        if (null != selectListener) {
            selectListener.onDismissed();
        }
    }


    public void setSelectListener(ISelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface ISelectListener {

        /**
         * Receives null when a tap deselects the already selected person.
         */
        void onPersonSelected(EmployeeItemModel person);

        void onDismissed();
    }
}
