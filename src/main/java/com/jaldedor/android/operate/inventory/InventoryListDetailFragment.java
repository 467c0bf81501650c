/*
 * Shows one status tab of an inventory list as a paged RecyclerView with pull-to-refresh,
 * automatic load-more, row selection and batch actions. onCreate turns the arguments into a reused
 * request object, and requestInventoryListData sends it through the controller. Results come back
 * through onUpdateTabNum, onUpdateInventoryList and loadFailed, which update the adapter, the
 * paging flags and the loading view. Select-all state and mTotalItem together decide the selected
 * count. The batch action either opens the batch SMS screen or a station dialog followed by
 * batchSign, and each success path reloads page 1 and resets the selection.
 */
package com.jaldedor.android.operate.inventory;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.LeftCheckScrollerView;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.common.widget.XNLoadMoreView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.inventory.adapter.InventoryDetailListAdapter;
import com.jaldedor.android.operate.inventory.controller.IInventoryDetailView;
import com.jaldedor.android.operate.inventory.controller.InventoryDetailController;
import com.jaldedor.android.operate.inventory.model.InventoryListItemModel;
import com.jaldedor.android.operate.inventory.model.InventoryRequestParams;
import com.jaldedor.android.operate.inventory.model.InventoryResultModel;
import com.jaldedor.android.operate.inventory.model.InventorySignParams;
import com.jaldedor.android.operate.inventory.model.InventoryStatus;
import com.jaldedor.android.operate.inventory.model.InventoryTaskModel;
import com.jaldedor.android.operate.inventory.widget.InventoryBottomOperateView;
import com.jaldedor.android.operate.inventory.widget.InventoryTopSelectView;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.widget.dialog.StationDialog;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.ui.refresh.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Network calls go out through getController(), and results come back through the
 * IInventoryDetailView methods below.
 */
@CreateController(InventoryDetailController.class)
public class InventoryListDetailFragment extends AbstractMvpFragment<IInventoryDetailView, InventoryDetailController>
        implements BaseQuickAdapter.RequestLoadMoreListener ,
        InventoryDetailListAdapter.ICallItemClickListener, IInventoryDetailView {

    public static transient volatile IpChange $ipChange;

    SwipeToLoadLayout mSwipeToLoadLayout;

    private RecyclerView mRecyclerView;

    private InventoryDetailListAdapter mAdapter;

    /**
     * Set true after every load-more callback and cleared by a page-1 request, a non-empty
     * appended page or a failed page; while it is true, the next load-more request ends paging
     * instead of fetching.
     */
    private boolean isLoadMore;

    /**
     * One mutable request object reused for every page; its page number is overwritten per request
     * and its autoRefresh flag is copied from each response.
     */
    private InventoryRequestParams mTempParams;

    private LoadingView mLoadingView;
    private XNLoadMoreView mLoadMoreView;
    private InventoryTopSelectView mTopSelectView;
    private InventoryBottomOperateView mBottomOperateView;
    /**
     * Shown in the top bar as the selected count; a value of zero blocks the batch action.
     */
    private int checkedBillCount;
    /**
     * Item count of the current tab, taken from the result model; it stands in for the selected
     * count when select-all is on.
     */
    private long mTotalItem;
    /**
     * Last tab result; it supplies the job number for batch requests and may be null before the
     * first response.
     */
    private InventoryResultModel mResultModel;

    public boolean mInventoryFromShelf;
    public String mInventoryStatus;
    public boolean mIsShowBottomBatchView;

    /**
     * When true the batch button opens the SMS flow, otherwise the station dialog and batch sign.
     */
    public boolean mIsSendUrgeSms;
    public boolean isSelectAll;
    public boolean isOperateMode;
    /**
     * Filled by operateBatchSendSms and read again by batchSendMessage, so the SMS send reuses the
     * same selection.
     */
    public InventorySignParams inventorySmsParams;

    /**
     * With null args no arguments are set, so onCreate reads nothing and mTempParams is only
     * created later by updateTempParams, without shelves or status.
     */
    public static InventoryListDetailFragment newInstance(Bundle args) {
        InventoryListDetailFragment fragment = new InventoryListDetailFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mInventoryStatus = args.getString("key_detail_inventory_status", "");
            mInventoryFromShelf = args.getBoolean("key_detail_inventory_from_shelf", false);
            String shelfNumberArr = args.getString("key_detail_inventory_shelves", "");
            // An existing request object is kept, so a repeated onCreate on the same instance does
            // not reset its page or flags.
            if (mTempParams == null) {
                mTempParams = new InventoryRequestParams(shelfNumberArr, mInventoryStatus);
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return com.jaldedor.android.operate.R.layout.fragment_inventory_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mSwipeToLoadLayout = mRootView.findViewById(com.jaldedor.android.operate.R.id.swipeRefreshLayout);
        mSwipeToLoadLayout.setLoadMoreEnabled(false); // 默认auto load分页 不需要上拉加载，所以默认禁掉加载更多操作

        initRecycleView();

        mTopSelectView = mRootView.findViewById(R.id.inventory_top_select_view);
        mLoadingView = mRootView.findViewById(R.id.loading_view);
        // Shelf-originated lists get their own empty-state image and text.
        if (mInventoryFromShelf) {
            mLoadingView.customNoDataImageAndContent(R.drawable.custom_empty_image, R.string.practical_inventory_task_complete_desc);
        }
        // The bottom view must be looked up before updateLoading, because showContents shows or
        // hides it.
        initBottomOperateView();
        // Starts in the loading state with list and bottom bar hidden; the status is 111101 with
        // network, otherwise 30300001.
        updateLoading(true, false);
        initListener();
    }

    private void initRecycleView() {
        mRecyclerView = mRootView.findViewById(com.jaldedor.android.operate.R.id.recyclerView);
        mAdapter = new InventoryDetailListAdapter(getActivity());
        mLoadMoreView = new XNLoadMoreView();
        mAdapter.setLoadMoreView(mLoadMoreView);
        // Load-more stays off until onUpdateInventoryList receives a page of at least 15 items.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        mTopSelectView.setAllSelectListener(() -> handleSelectButtonUI());

        mLoadingView.setOnClickListener(view -> {
            // A tap retries page 1 unless the view already has status 111101, so repeated taps
            // during a request send nothing.
            if (mLoadingView.getStatus() != 111101) {
                mLoadingView.setStatus(111101);
                this.requestInventoryListData(1);
            }
        });

        // The refresh indicator is forced off after 1000 ms whether or not the page-1 response has
        // arrived.
        mSwipeToLoadLayout.setOnRefreshListener(() -> {
            requestInventoryListData(1);
            mSwipeToLoadLayout.setRefreshing(true);
            mSwipeToLoadLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeToLoadLayout.setRefreshing(false);
                }
            }, 1000);
        });
    }

    /**
     * 初始化整理状态的底部操作栏
     */
    private void initBottomOperateView() {
        mBottomOperateView = mRootView.findViewById(R.id.inventory_bottom_operate_layout);
        initInventoryBottomStatus();
        mBottomOperateView.updateBatchOperateView(mInventoryStatus);
        mBottomOperateView.setBottomClickListener(new InventoryBottomOperateView.IBottomClickListener() {
            @Override
            public void onBatchShowClick() {
                showEditMode(true);
                mBottomOperateView.showBatchOperateView(true);
            }

            @Override
            public void onBatchCancelClick() {
                showEditMode(false);
                mBottomOperateView.showBatchOperateView(false);
            }

            @Override
            public void onBatchActionClick() {
                if (checkedBillCount == 0) {
                    XNToast.show("请选择要操作的单子");
                    return;
                }
                // The flag comes from initInventoryBottomStatus: the scan tab sends SMS, the init
                // tab signs through a station.
                if (mIsSendUrgeSms) {
                    operateBatchSendSms();
                } else {
                    showCollectPointDialog();
                }
            }
        });
    }

    /**
     * After a collection point is picked, builds sign params from it. fillItems gets the whole
     * adapter list, the select-all flag and mTotalItem, so rows not yet loaded can be covered.
     */
    private void showCollectPointDialog() {
        FragmentManager fragmentManager = getChildFragmentManager();
        getController().showStationDialog(fragmentManager, new StationDialog.OnBackListener() {
            @Override
            public void backListener(String collectPointName, String collectPointCode, String typeDesc) {
                InventorySignParams rqParams = new InventorySignParams();
                rqParams.signType = collectPointName;
                rqParams.signTypeDesc = typeDesc;
                // Without a result model the job number is sent empty.
                rqParams.jobNo = mResultModel == null ? "" : mResultModel.getJobNo();
                rqParams.fillItems(mAdapter.getData(), isSelectAll, mTotalItem);
                getController().batchSign(rqParams);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The first page is fetched once, when initData runs.
        requestInventoryListData(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the controller reports that settings were clicked, coming back to this screen fetches
        // the collection points again.
        if (getController().isSettingClicked()) {
            getController().fetchCollectionPoint(getChildFragmentManager(), null);
        }
    }

    private void requestInventoryListData(final int page) {
        // When offline, shows a toast and the loading view. If the view currently has status
        // 111101, it switches to 30300001 after 1000 ms so the loading state stays visible
        // briefly.
        if (!NetWorkUtils.hasNetWork(getApplicationContext())) {
            XNToast.show(getResources().getString(com.jaldedor.android.operate.R.string.network_error_no_network));
            mLoadingView.setVisibility(View.VISIBLE);
            if (mLoadingView.getStatus() == 111101) {
                // 优化下时间，给个loading显示
                mLoadingView.postDelayed(() -> {
                    if (mLoadingView != null) {
                        mLoadingView.setStatus(30300001);
                    }
                }, 1000);
            } else {
                mLoadingView.setStatus(30300001);
            }
        } else {
            // When online, writes the page into the shared params and sends that same object.
            updateTempParams(page);
            getController().queryInventory(mTempParams);
        }
    }

    /**
     * 更新参数
     * @param page
     */
    private void updateTempParams(int page) {
        // Page 1 clears isLoadMore and autoRefresh, so a refresh reopens paging; other pages only
        // change the page number.
        if (mTempParams == null) {
            mTempParams = new InventoryRequestParams();
        }
        mTempParams.setPageNum(page);
        if (page == 1) {
            isLoadMore = false;
            mTempParams.setAutoRefresh(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (mAdapter != null) {
            // 15 matches the full-page threshold used in onUpdateInventoryList.
            boolean isSuc = mAdapter.getData().size() >= 15;
            if (isLoadMore || mTempParams.isAutoRefresh() || !isSuc) {
                mAdapter.setEnableLoadMore(false);
                mAdapter.loadMoreEnd();
            } else {
                requestInventoryListData(mTempParams.getPageNum() + 1);
            }
        }
        isLoadMore = true;
    }

    /**
     * 更新loading状态UI
     * @param show
     * @param response
     */
    @Override
    public void updateLoading(boolean show, boolean response) {
        // show=false hides the loading view and shows the content. show=true selects a status:
        // 111101 before a response with network, 20200001 after a response with network, 30300001
        // without network either way.
        mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        showContents(!show);
        if (show) {
            if (!response) {
                if(NetWorkUtils.hasNetWork(getActivity())) {
                    mLoadingView.setStatus(111101);
                } else {
                    mLoadingView.setStatus(30300001);
                }
            } else {
                if(NetWorkUtils.hasNetWork(getActivity())) {
                    mLoadingView.setStatus(20200001);
                } else {
                    mLoadingView.setStatus(30300001);
                }
            }
        }
    }

    /**
     * The bottom bar appears with the list only when mIsShowBottomBatchView is set, and it is
     * always hidden together with the list.
     */
    private void showContents(boolean show) {
        if (show) {
            mRecyclerView.setVisibility(View.VISIBLE);
            ViewUtils.showHideView(mBottomOperateView, mIsShowBottomBatchView);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            ViewUtils.showHideView(mBottomOperateView,false);
        }
    }

    /**
     * 初始化库存整理状态
     */
    private void initInventoryBottomStatus() {
        // Only a host that reports completion enables the bar: "scan" enables SMS plus the bar,
        // "init" enables sign plus the bar, and every other status hides it.
        if (getInventoryComplete()) {
            if ("scan".equals(mInventoryStatus)) {
                // 支持所有的单子发送短信
                mIsSendUrgeSms = true;
                mIsShowBottomBatchView = true;
            } else if ("init".equals(mInventoryStatus)){
                // 当前单子为待整理, 需要上报接口
                mIsSendUrgeSms = false;
                mIsShowBottomBatchView = true;
            } else {
                mIsSendUrgeSms = false;
                mIsShowBottomBatchView = false;
            }
        } else {
            mIsSendUrgeSms = false;
            mIsShowBottomBatchView = false;
        }
    }

    /**
     * Any other host, or none when detached, counts as not complete.
     */
    private boolean getInventoryComplete() {
        FragmentActivity activity = getActivity();
        if (activity instanceof InventoryListDetailActivity) {
            return ((InventoryListDetailActivity)activity).isFromComplete();
        }
        return false;
    }

    @Override
    public void onUpdateTabNum(InventoryResultModel resultModel) {
        mResultModel = resultModel;
        if (resultModel == null) {
            return;
        }
        if (InventoryStatus.INVENTORY_TAB_SCAN.getStatus().equals(mInventoryStatus)) {
            mTotalItem = resultModel.getFinishNum();
        } else if (InventoryStatus.INVENTORY_TAB_INIT.getStatus().equals(mInventoryStatus)) {
            mTotalItem = resultModel.getUntreatedNum();
        } else if (InventoryStatus.INVENTORY_TAB_ALL.getStatus().equals(mInventoryStatus)) {
            mTotalItem = resultModel.getTotalNum();
        } else if (InventoryStatus.INVENTORY_TAB_MORE.getStatus().equals(mInventoryStatus)) {
            mTotalItem = resultModel.getMoreNum();
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof InventoryListDetailActivity) {
            ((InventoryListDetailActivity)activity).updateTabCounts(
                    resultModel.getFinishNum(),
                    resultModel.getUntreatedNum(),
                    resultModel.getTotalNum(),
                    resultModel.getMoreNum());
        }
    }

    @Override
    public void onUpdateInventoryList(List<InventoryListItemModel> list, InventoryRequestParams params) {
        // Copied into the shared params so onLoadMoreRequested sees the server's flag.
        mTempParams.setAutoRefresh(params.isAutoRefresh());
        if(list != null && list.size() > 0) {
            if (params.getPageNum() > 1) {
                mAdapter.addData(list);
                mAdapter.loadMoreComplete();
                isLoadMore = false;
            } else {
                mAdapter.setNewData(list);
                recoverSelectAllCheck();
            }
        } else {
            if (params.getPageNum() > 1) { // load more
                // For an empty later page, isLoadMore stays true, so the next load-more request
                // ends paging.
                mAdapter.loadMoreComplete();
            } else { // 刷新数据
                mAdapter.setNewData(new ArrayList<InventoryListItemModel>());
                updateLoading(true, true);
            }
        }
        if (params.isAutoRefresh()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.setEnableLoadMore(list != null && list.size() >= 15);
        }
    }

    @Override
    public void loadFailed(String code, String msg, InventoryRequestParams params) {
        if (params == null) {
            return;
        }
        if(params.getPageNum() == 1) {
            updateLoading(false, false);
        } else {
            mAdapter.loadMoreFail();
            isLoadMore = false;
            params.setPageNum(params.getPageNum() - 1);
        }
    }

    @Override
    public void onUpdateTaskCreateResult(InventoryTaskModel taskModel) {
        if (taskModel != null && getActivity() != null) {
            OperateRouter.launchInventoryScanActivity(getActivity(), BizPrefUtils.isPdaModeOpened());
            getActivity().finish();
        }
    }

    @Override
    public void onShowMaxSignDialog(String info) {
        // Alert showing the given info with a single confirm button.
        OperateDialogHelper.showSelectAlertDialog(this, "", info, "", "好的", 0, 0, true, true, null);
    }

    @Override
    public void onBatchSignSuccess() {
        requestInventoryListData(1);
        FragmentActivity activity = getActivity();
        recoverSelectAllCheck();
        if (activity instanceof InventoryListDetailActivity) {
            ((InventoryListDetailActivity)activity).toggleBatchMode();
        }

    }

    /**
     * True only when rows are loaded and the loading view is gone.
     */
    public boolean hasListData() {
        if (mAdapter != null) {
            return mAdapter.getData().size() > 0 && mLoadingView.getVisibility() == View.GONE;
        }
        return false;
    }

    /**
     * A missing adapter counts as empty.
     */
    public boolean isListEmpty() {
        int size = mAdapter != null ? mAdapter.getData().size() : 0;
        return size == 0;
    }

    @Override
    public void onItemSelected(boolean isChecked, int position) {
        if (isChecked) {
            mBottomOperateView.setBottomOperateClicked();
        } else {
            if (mAdapter != null) {
                if (!mAdapter.hasCheckedItem()) {
                    mBottomOperateView.showBottomOperateClicked(false);
                }
            }
        }
        calculateCheckedBillCount();
    }

    /**
     * 计算选单的数量
     */
    public void calculateCheckedBillCount() {
        List<InventoryListItemModel> dataList = mAdapter.getData();
        int checkCount = 0;
        if (!dataList.isEmpty()) {
            for (int i = 0 ; i < dataList.size(); i++) {
                if (dataList.get(i).isChecked) {
                    checkCount++;
                }
            }
            if (isSelectAll) {
                checkCount = (int)(mTotalItem - (dataList.size() - checkCount));
            }
        }
        checkedBillCount = checkCount;
        controlBillsNum(checkedBillCount);
    }

    public boolean isParcelEditMode() {
        return isOperateMode;
    }

    /**
     * Switches the adapter's expand mode, animates the visible rows, and shows the top select bar
     * only in edit mode.
     */
    public void showEditMode(boolean isEditMode) {
        isOperateMode = isEditMode;
        if (mAdapter != null) {
            mAdapter.setExpandMode(isOperateMode);
            doExpandOrCloseAnimation(isOperateMode);
        }

        if (mTopSelectView != null) {
            mTopSelectView.setVisibility(isOperateMode ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 全选操作的ui处理
     */
    private void handleSelectButtonUI() {
        if (isSelectAll) {
            isSelectAll = false;
            mTopSelectView.setAllCheckDrawableBounds(false);
            mAdapter.setAllChecked(false);
            checkedBillCount = 0;
            controlBillsNum(0);
        } else {
            isSelectAll = true;
            mTopSelectView.setAllCheckDrawableBounds(true);
            mAdapter.setAllChecked(true);
            List<InventoryListItemModel> dataList = mAdapter.getData();
            checkedBillCount = (int) mTotalItem;
            controlBillsNum(checkedBillCount);
        }
        mBottomOperateView.showBottomOperateClicked(isSelectAll);
    }

    /**
     * 恢复全选按钮的状态
     */
    private void recoverSelectAllCheck() {
        if (isSelectAll) {
            isSelectAll = false;
            mTopSelectView.setAllCheckDrawableBounds(false);
            mAdapter.setAllChecked(false);
        }
        checkedBillCount = 0;
        controlBillsNum(0);
    }

    public void controlBillsNum(int counts) {
        // For example, a count of 3 fills the %d of the label with 3.
        mTopSelectView.updateSelectNumberStr(String.format(Locale.CHINA, "已选%d单", counts));
    }

    /**
     * 展开关闭动画
     * @param isOpen 是否是展开
     */
    public void doExpandOrCloseAnimation(final boolean isOpen) {
        mRecyclerView.post(()-> {
            for (int i = 0; i <= mAdapter.getItemCount(); i++) {
                View view = mRecyclerView.getChildAt(i);
                if (view instanceof LeftCheckScrollerView) {
                    if (isOpen) {
                        ((LeftCheckScrollerView)view).doExpand(100);
                    } else {
                        ((LeftCheckScrollerView)view).doClose(100);
                    }
                    // 有数据变更需要刷新状态
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Stores the params in inventorySmsParams for batchSendMessage, then opens the batch SMS
     * screen with the bundle, mTotalItem and 11.
     */
    private void operateBatchSendSms() {
        inventorySmsParams = new InventorySignParams();
        inventorySmsParams.fillItems(mAdapter.getData(), isSelectAll, mTotalItem);
        inventorySmsParams.jobNo = mResultModel == null ? "" : mResultModel.getJobNo();
        Bundle bundle = inventorySmsParams.toBundle(mInventoryStatus);
        // 跳转批量发短信
        SmsRouter.launchBatchSendMessageActivity(getActivity(), bundle, mTotalItem, 11);
    }

    /**
     * Sends only in SMS mode with a positive tab total; the loading dialog shown here is hidden in
     * batchSendSmsSuccess.
     */
    public void batchSendMessage(MessageSendFinalParams finalParams) {
        if (mIsSendUrgeSms && mTotalItem > 0) {
            showXNLoadingDialog();
            getController().sendSms(finalParams, inventorySmsParams, mInventoryStatus);
        }
    }

    @Override
    public void batchSendSmsSuccess() {
        hideXNLoadingDialog();
        requestInventoryListData(1);
        recoverSelectAllCheck();
    }
}
