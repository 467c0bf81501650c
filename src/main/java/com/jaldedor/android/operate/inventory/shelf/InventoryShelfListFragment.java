/*
 * Shows a paged, pull-to-refresh list of inventory shelves that InventoryShelfController fills,
 * with keyword search, scan launching and per-shelf status updates. onCreate seeds mTempParams
 * from the argument bundle. initView wires the search header, swipe layout, recycler and loading
 * view. initData then either consumes a result cached in InventoryManager or requests page 1.
 * Every query goes through updateTempParams, which mutates the one shared mTempParams. The
 * controller answers through the IInventoryShelfView callbacks, and isLoadMore together with the
 * params' auto-refresh flag gates paging. Each method first checks the static $ipChange hook and,
 * when it is set, forwards its call there instead of running its own body.
 */
package com.jaldedor.android.operate.inventory.shelf;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.common.widget.XNLoadMoreView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.inventory.InventoryManager;
import com.jaldedor.android.operate.inventory.controller.IInventoryShelfView;
import com.jaldedor.android.operate.inventory.controller.InventoryShelfController;
import com.jaldedor.android.operate.inventory.model.InventoryListItemModel;
import com.jaldedor.android.operate.inventory.model.InventoryRequestParams;
import com.jaldedor.android.operate.inventory.model.InventoryResultModel;
import com.jaldedor.android.operate.inventory.widget.InventoryCompleteEmptyView;
import com.jaldedor.android.operate.inventory.widget.InventoryShelfSearchView;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.ui.refresh.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

@CreateController(InventoryShelfController.class)
public class InventoryShelfListFragment extends AbstractMvpFragment<IInventoryShelfView, InventoryShelfController>
        implements BaseQuickAdapter.RequestLoadMoreListener,
        IInventoryShelfView {
    /**
     * When non-null, each method hands its call to ipc$dispatch with a string key and an argument
     * array, with this first for instance methods, and returns that result. Each anonymous
     * callback class holds its own separate field of the same name.
     */
    public static transient volatile IpChange $ipChange;

    private RecyclerView mRecyclerView;

    /**
     * Holds the rows that isListEmpty counts. Pages above 1 are appended with addData, while page
     * 1 replaces the whole list through setNewData.
     */
    private InventoryShelfListAdapter mAdapter;

    private LoadingView mLoadingView;

    private XNLoadMoreView mLoadMoreView;

    /**
     * Set true on every onLoadMoreRequested call. It is cleared by a page-1 update, by a non-empty
     * later page and by a failed later page. While it is true, another load-more trigger ends
     * paging instead of fetching.
     */
    private boolean isLoadMore;

    /**
     * One params object is reused for every query and carries shelf, status, keyword as job
     * number, page number and the auto-refresh flag. Its page is changed in place before each
     * request, so it always names the page most recently asked for.
     */
    private InventoryRequestParams mTempParams;

    private InventoryCompleteEmptyView mCompleteEmptyView;

    private InventoryShelfSearchView mTopSearchView;

    SwipeToLoadLayout mSwipeToLoadLayout;

    /**
     * Last untreated shelf count from onUpdateTabNum. Zero combined with an empty list shows the
     * completion view.
     */
    private int untreatedShelfNum;

    /**
     * Set just before the one-by-one scan screen opens and consumed in onResume, so returning from
     * that screen reloads page 1 exactly once.
     */
    private boolean isInventoryScanRefresh;

    /**
     * A null bundle leaves the fragment without arguments, so onCreate builds no params and
     * updateTempParams later creates empty ones.
     */
    public static InventoryShelfListFragment newInstance(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (InventoryShelfListFragment) ipChange.ipc$dispatch("f8c34403", new Object[]{bundle});
        }
        InventoryShelfListFragment inventoryShelfListFragment = new InventoryShelfListFragment();
        if (bundle != null) {
            inventoryShelfListFragment.setArguments(bundle);
        }
        return inventoryShelfListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Missing keys default to "". Params are only built when none exist yet, so an instance
        // that is already present is not replaced.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String status = bundle.getString("key_detail_inventory_status", "");
            String shelf = bundle.getString("key_detail_inventory_shelves", "");
            if (this.mTempParams == null) {
                this.mTempParams = new InventoryRequestParams(shelf, status);
            }
        }
    }

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("65e5d3c8", new Object[]{this})).intValue();
        }
        return R.layout.fragment_inventory_shelf_detail;
    }

    @Override
    public void initView(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c1de178", new Object[]{this, bundle});
            return;
        }
        // Order matters: updateLoading needs both mLoadingView and mRecyclerView, and initListener
        // needs mLoadingView and mSwipeToLoadLayout, so both calls must come after all the
        // findViewById lookups.
        initHeaderSearch();
        this.mSwipeToLoadLayout = (SwipeToLoadLayout) this.mRootView.findViewById(R.id.swipeRefreshLayout);
        // Pull-up loading on the swipe layout is turned off; paging comes from the adapter's
        // load-more instead, which stays disabled until onUpdateInventoryList enables it.
        this.mSwipeToLoadLayout.setLoadMoreEnabled(false);
        initRecycleView();
        this.mCompleteEmptyView = (InventoryCompleteEmptyView) this.mRootView.findViewById(R.id.inventory_complete_view);
        this.mLoadingView = (LoadingView) this.mRootView.findViewById(R.id.loading_view);
        updateLoading(true, false);
        initListener();
    }

    private void initHeaderSearch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d58911cc", new Object[]{this});
            return;
        }
        this.mTopSearchView = (InventoryShelfSearchView) this.mRootView.findViewById(R.id.inventory_top_search_view);
        this.mTopSearchView.setCallback(new InventoryShelfSearchView.ISearchViewCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSearchKeyword(String keyword) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("f3a64c32", new Object[]{this, keyword});
                    return;
                }
                // While the completion view is visible, searching is refused with a toast and no
                // query is sent.
                if (mCompleteEmptyView != null && mCompleteEmptyView.getVisibility() == View.VISIBLE) {
                    XNToast.show("\u60a8\u5df2\u5b8c\u6210\u6240\u6709\u5305\u88f9\u76d8\u70b9");
                    return;
                }
                // The keyword is stored as the job number and the page is reset to 1, which also
                // clears isLoadMore and auto-refresh so paging restarts from the top.
                if (mTempParams != null) {
                    mTempParams.setJobNo(keyword);
                    InventoryShelfListFragment.this.updateTempParams(1);
                }
                // Queries the controller directly, without the network check that
                // requestInventoryListData performs.
                getController().queryShelfInventory(mTempParams);
            }

            @Override
            public void onScanShelvesClick() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                OperateRouter.launchSpecialScanActivity(InventoryShelfListFragment.this.getActivity(), 10);
            }
        });
    }

    private void initRecycleView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4f3d092f", new Object[]{this});
            return;
        }
        this.mRecyclerView = (RecyclerView) this.mRootView.findViewById(R.id.recyclerView);
        this.mAdapter = new InventoryShelfListAdapter();
        this.mLoadMoreView = new XNLoadMoreView();
        this.mAdapter.setLoadMoreView(this.mLoadMoreView);
        this.mAdapter.setEnableLoadMore(false);
        this.mAdapter.setOnLoadMoreListener(this, this.mRecyclerView);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.mRecyclerView.setAdapter(this.mAdapter);
        this.mAdapter.setCallback(new InventoryShelfListAdapter.IInventoryShelfCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onOneByOneInventory(String shelf) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("f3a64c32", new Object[]{this, shelf});
                    return;
                }
                // The flag is set before the scan screen opens so that onResume can reload the
                // list when the user comes back.
                isInventoryScanRefresh = true;
                OperateRouter.launchInventoryScanActivity(InventoryShelfListFragment.this.getActivity(), BizPrefUtils.isPdaModeOpened(), shelf, 11);
            }

            @Override
            public void onDataConsistent(String shelf) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3dd7e573", new Object[]{this, shelf});
                    return;
                }
                // Marks the shelf through the same path as any status change, passing finish as
                // false.
                InventoryShelfListFragment.this.updateInventoryStatus(shelf, false);
            }
        });
    }

    public void updateInventoryStatus(String shelf, boolean finish) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5de7945e", new Object[]{this, shelf, Boolean.valueOf(finish)});
            return;
        }
        // The dialog opened here is closed in onInventoryUpdateSuccess once the controller reports
        // back.
        showXNLoadingDialog();
        getController().updateShelfStatus(shelf, finish);
    }

    public void updateScanSearchKwCode(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b2fb9a98", new Object[]{this, code});
            return;
        }
        // Null or empty codes are ignored; otherwise the code only replaces the text in the search
        // field.
        if (!TextUtils.isEmpty(code) && this.mTopSearchView != null) {
            this.mTopSearchView.updateEditSearchContent(code);
        }
    }

    public boolean isListEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("ff233350", new Object[]{this})).booleanValue();
        }
        InventoryShelfListAdapter inventoryShelfListAdapter = this.mAdapter;
        // A missing adapter counts as an empty list.
        int size = inventoryShelfListAdapter != null ? inventoryShelfListAdapter.getData().size() : 0;
        return size == 0;
    }

    private void initListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8876706b", new Object[]{this});
            return;
        }
        this.mLoadingView.setOnClickListener(view -> onLoadingViewClick(view));
        this.mSwipeToLoadLayout.setOnRefreshListener(() -> onSwipeRefresh());
    }

    private void onLoadingViewClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4858c0ca", new Object[]{this, v});
            return;
        }
        // A retry happens only when the status is not 111101. The status is set before the
        // request, so repeated taps made while it holds send nothing more.
        if (this.mLoadingView.getStatus() != 111101) {
            this.mLoadingView.setStatus(111101);
            requestInventoryListData(1);
        }
    }

    private void onSwipeRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d240e289", new Object[]{this});
            return;
        }
        // The indicator is forced off after 1000 ms whether or not the response has arrived.
        requestInventoryListData(1);
        this.mSwipeToLoadLayout.setRefreshing(true);
        // Stop the refresh indicator after one second
        this.mSwipeToLoadLayout.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                InventoryShelfListFragment.this.mSwipeToLoadLayout.setRefreshing(false);
            }
        }, 1000L);
    }

    @Override
    public void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
            return;
        }
        super.initData();
        // A cached result is used once. It is cleared before delivery so that a later initData
        // fetches fresh data, and page 1 is set first so paging state matches the delivered
        // result.
        InventoryResultModel resultModel = InventoryManager.getInventoryResultModel();
        if (resultModel == null) {
            requestInventoryListData(1);
        } else {
            InventoryManager.setInventoryResultModel(null);
            updateTempParams(1);
            getController().onInventoryLoaded(resultModel, this.mTempParams);
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        super.onResume();
        // The flag is cleared before reloading, so only the first resume after a scan triggers a
        // refresh.
        if (this.isInventoryScanRefresh) {
            this.isInventoryScanRefresh = false;
            requestInventoryListData(1);
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        InventoryShelfSearchView inventoryShelfSearchView = this.mTopSearchView;
        if (inventoryShelfSearchView != null) {
            // Releases the search view's resources through dispose once the fragment is destroyed.
            inventoryShelfSearchView.dispose();
        }
    }

    private void requestInventoryListData(int page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b739f067", new Object[]{this, Integer.valueOf(page)});
            return;
        }
        // Without a network, a toast appears, the loading view is shown and the params are left
        // untouched. If its status is currently 111101, the switch to 30300001 is delayed 1000 ms
        // through showNoNetworkStatus; otherwise it happens at once.
        if (!NetWorkUtils.hasNetWork(getApplicationContext())) {
            XNToast.show(getResources().getString(R.string.network_error_no_network));
            this.mLoadingView.setVisibility(View.VISIBLE);
            if (this.mLoadingView.getStatus() == 111101) {
                this.mLoadingView.postDelayed(() -> showNoNetworkStatus(), 1000L);
            } else {
                this.mLoadingView.setStatus(30300001);
            }
        } else {
            // The page is written into the shared params before they are sent, so the controller
            // receives the page being requested.
            updateTempParams(page);
            getController().queryShelfInventory(this.mTempParams);
        }
    }

    private void showNoNetworkStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f0e91e39", new Object[]{this});
            return;
        }
        LoadingView loadingView = this.mLoadingView;
        // The null check is needed because this runs from a delayed post that can fire after the
        // view is gone.
        if (loadingView != null) {
            loadingView.setStatus(30300001);
        }
    }

    private void updateTempParams(int page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c108b519", new Object[]{this, Integer.valueOf(page)});
            return;
        }
        // Params are created empty when no arguments supplied them. Any request for page 1 also
        // resets paging: isLoadMore and auto-refresh both become false.
        if (this.mTempParams == null) {
            this.mTempParams = new InventoryRequestParams();
        }
        this.mTempParams.setPageNum(page);
        if (page == 1) {
            this.isLoadMore = false;
            this.mTempParams.setAutoRefresh(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aea092bb", new Object[]{this});
            return;
        }
        // Example: with page 2 loaded, isLoadMore false and auto-refresh off, page 3 is requested
        // and isLoadMore becomes true. A second trigger before the response disables load-more and
        // calls loadMoreEnd. The flag is set even when the adapter is null.
        InventoryShelfListAdapter inventoryShelfListAdapter = this.mAdapter;
        if (inventoryShelfListAdapter != null) {
            inventoryShelfListAdapter.getData();
            if (!this.isLoadMore && !this.mTempParams.isAutoRefresh()) {
                requestInventoryListData(this.mTempParams.getPageNum() + 1);
            } else {
                this.mAdapter.setEnableLoadMore(false);
                this.mAdapter.loadMoreEnd();
            }
        }
        this.isLoadMore = true;
    }

    @Override
    public void updateLoading(boolean isLoading, boolean isEmpty) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d5d4233a", new Object[]{this, Boolean.valueOf(isLoading), Boolean.valueOf(isEmpty)});
            return;
        }
        // showContents receives the opposite of isLoading, so the list is visible exactly when the
        // loading view is gone.
        this.mLoadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        showContents(!isLoading);
        // Status choice: with a network, a non-empty load sets 111101 and an empty one sets
        // 20200001. Without a network, both cases set 30300001. When isLoading is false the status
        // is left unchanged.
        if (isLoading) {
            if (!isEmpty) {
                if (NetWorkUtils.hasNetWork(getActivity())) {
                    this.mLoadingView.setStatus(111101);
                } else {
                    this.mLoadingView.setStatus(30300001);
                }
            } else if (NetWorkUtils.hasNetWork(getActivity())) {
                this.mLoadingView.setStatus(20200001);
            } else {
                this.mLoadingView.setStatus(30300001);
            }
        }
    }

    /**
     * An argument of true shows the recycler and false hides it, despite the parameter's name.
     */
    private void showContents(boolean isLoading) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("22971c56", new Object[]{this, Boolean.valueOf(isLoading)});
            return;
        }
        if (isLoading) {
            this.mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            this.mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdateTabNum(InventoryResultModel resultModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7dd2bf86", new Object[]{this, resultModel});
            return;
        }
        if (resultModel == null) {
            return;
        }
        this.untreatedShelfNum = resultModel.getUntreatedShelfNum();
        // The completion view appears only when the untreated count is 0 and the adapter holds no
        // rows; the loading view is hidden first so it does not cover the completion view.
        if (this.untreatedShelfNum == 0 && isListEmpty()) {
            this.mLoadingView.setVisibility(View.GONE);
            ViewUtils.showHideView(this.mCompleteEmptyView, true);
        }
        FragmentActivity activity = getActivity();
        // Counts reach the host only when it is an InventoryShelfDetailActivity; any other host
        // receives none.
        if (activity instanceof InventoryShelfDetailActivity) {
            ((InventoryShelfDetailActivity) activity).setCounts(this.untreatedShelfNum, resultModel.getUntreatedNum());
        }
    }

    @Override
    public void onUpdateInventoryList(List<InventoryListItemModel> listBeans, InventoryRequestParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9404b9b3", new Object[]{this, listBeans, params});
            return;
        }
        // Copies the response's auto-refresh flag into the shared params, where
        // onLoadMoreRequested reads it to decide whether more pages may be fetched.
        this.mTempParams.setAutoRefresh(params.isAutoRefresh());
        // Four cases. A non-empty later page is appended and isLoadMore is cleared. A non-empty
        // page 1 replaces the list. An empty later page only completes the load-more footer and
        // leaves isLoadMore set. An empty page 1 clears the list and shows the loading view in its
        // empty state.
        if (listBeans != null && listBeans.size() > 0) {
            if (params.getPageNum() > 1) {
                this.mAdapter.addData(listBeans);
                this.mAdapter.loadMoreComplete();
                this.isLoadMore = false;
            } else {
                this.mAdapter.setNewData(listBeans);
            }
        } else if (params.getPageNum() > 1) {
            this.mAdapter.loadMoreComplete();
        } else {
            this.mAdapter.setNewData(new ArrayList<>());
            updateLoading(true, true);
        }
        // Auto-refresh ends paging for good; otherwise load-more is enabled, which is the first
        // point at which it is switched on after initRecycleView.
        if (params.isAutoRefresh()) {
            this.mAdapter.loadMoreEnd();
        } else {
            this.mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void loadFailed(String errorCode, String errorMsg, InventoryRequestParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1f5b253f", new Object[]{this, errorCode, errorMsg, params});
            return;
        }
        // A failed later page marks the footer as failed, clears isLoadMore and steps the page
        // back. For example, if page 3 fails it becomes 2, so when params is the shared object,
        // the next load-more asks for page 3 again. A page-1 failure hides the loading view and
        // shows the list.
        if (params == null) {
            return;
        }
        if (params.getPageNum() != 1) {
            this.mAdapter.loadMoreFail();
            this.isLoadMore = false;
            params.setPageNum(params.getPageNum() - 1);
        } else {
            updateLoading(false, false);
        }
    }

    @Override
    public void onInventoryUpdateSuccess(boolean success, boolean isCompleted) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e67fd744", new Object[]{this, Boolean.valueOf(success), Boolean.valueOf(isCompleted)});
            return;
        }
        // The dialog is closed whatever the outcome; a failure then does nothing further here.
        hideXNLoadingDialog();
        if (success) {
            XNToast.show("操作成功");
            // Completion opens the inventory list detail screen and finishes the host activity.
            // Otherwise page 1 is reloaded to show the updated statuses.
            if (isCompleted) {
                OperateRouter.launchInventoryListDetailActivity(getActivity(), "", 0, true);
                getActivity().finish();
            } else {
                requestInventoryListData(1);
            }
        }
    }

    /**
     * Switches on the hash code of s to run one of four superclass lifecycle methods, taking any
     * arguments from os. An unknown hash throws InstantReloadException naming the string, its hash
     * and this class, which lets hook code reach super implementations that it cannot call from
     * outside.
     */
    public static Object ipc$super(InventoryShelfListFragment fragment, String s, Object... os)
            throws InstantReloadException {
        switch (s.hashCode()) {
            case -1512649357:
                fragment.super$onResume();
                return null;
            case -1504501726:
                fragment.super$onDestroy();
                return null;
            case -641568046:
                fragment.super$onCreate((Bundle) os[0]);
                return null;
            case -240236447:
                fragment.super$initData();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/jaldedor/android/operate/inventory/shelf/InventoryShelfListFragment"));
        }
    }

    /**
     * Private bridges that expose the super calls to ipc$super, because super cannot be invoked on
     * another instance from a static method.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$initData() {
        super.initData();
    }
}
