/*
 * Shows a list of site-and-person entries in one of two modes, chosen by the KEY_MIX_SITE_STATUS
 * argument: a default list that is paged, can be refreshed and lets rows be deleted, or a full
 * station list. The host passes in cached data through setMixSiteData and a selection listener
 * through setCallback. requestSiteList then either fetches from the controller or hands it the
 * cached data. The controller's results come back through the overridden view methods, which fill
 * the adapter and keep mOriginalAdapterList as the unfiltered source that filterSiteList searches
 * by node name.
 */
package com.jaldedor.android.operate.delivery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.common.widget.OperateTopTipsView;
import com.jaldedor.android.common.widget.XNLoadMoreView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.delivery.adapter.MixSiteListAdapter;
import com.jaldedor.android.operate.delivery.controller.MixScanSiteController;
import com.jaldedor.android.operate.delivery.internel.IMixSiteCallback;
import com.jaldedor.android.operate.delivery.internel.IMixSiteView;
import com.jaldedor.android.operate.delivery.model.MixSiteDefaultModel;
import com.jaldedor.android.operate.delivery.model.MixSitePersonModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.ui.refresh.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The controller is created from this annotation and reached through getController(). It may be
 * null before the fragment's MVP setup, which is why setMixSiteData checks it.
 */
@CreateController(MixScanSiteController.class)
public class MixScanSiteListFragment extends AbstractMvpFragment<IMixSiteView, MixScanSiteController> implements BaseQuickAdapter.RequestLoadMoreListener, IMixSiteView {

    /**
     * Every method below first reads this static hook. When it is set, the method forwards its
     * receiver and arguments to ipc$dispatch and returns that result instead of running its own
     * body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The value for the default mode: it shows the top tips view and uses the paged default-site
     * list. Any other value, including a missing argument, takes the station-list path in
     * requestSiteList.
     */
    public static final String MIX_SITE_STATUS_DEFAULT = "siteDefault";
    public static final String MIX_SITE_STATUS_ALL = "siteAll";
    public static final String KEY_MIX_SITE_STATUS = "key_mix_scan_site_status";
    /**
     * Preference key set to true the first time an auto-site row is tapped; onCreate reads it into
     * isShowAutoSiteMode.
     */
    public static final String KEY_MIX_CHOOSE_AUTO_SITE = "key_mix_choose_auto_site";

    private static final String TAG = "MixScanSiteList";
    SwipeToLoadLayout mSwipeToLoadLayout;
    private RecyclerView mRecyclerView;
    private LoadingView mLoadingView;
    private TextView mTvNoDateTips;
    public OperateTopTipsView mTopTipsView;
    private MixSiteListAdapter mAdapter;
    private XNLoadMoreView mLoadMoreView;
    /**
     * Stays null when no arguments were given, and isDefaultSitePage() is then false.
     */
    private String mMixSiteStatus;
    /**
     * Guards onLoadMoreRequested so a second page request is not issued while one is in flight.
     */
    private boolean isLoadMore;
    private boolean isShowAutoSiteMode;
    /**
     * Unfiltered rows taken from the adapter after each list update. filterSiteList searches only
     * this list, so an empty query can restore the full list after a search.
     */
    private List<MixSitePersonModel> mOriginalAdapterList = new ArrayList<>();
    /**
     * The cache fields below are filled by setMixSiteData. requestSiteList serves them without a
     * network call unless a reload is asked for.
     */
    private List<SiteModel> allList;
    private MixSiteDefaultModel defaultModel;
    private MixSitePersonModel selectItem;

    /**
     * With null args no arguments are set, so the fragment falls back to the all-sites behaviour.
     */
    public static MixScanSiteListFragment newInstance(Bundle args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (MixScanSiteListFragment) ipChange.ipc$dispatch("a7a7f8e4", new Object[]{args});
        }
        MixScanSiteListFragment fragment = new MixScanSiteListFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        final Bundle bundle = this.getArguments();
        if (bundle != null) {
            // A bundle without the key also gives the all-sites mode.
            mMixSiteStatus = bundle.getString(KEY_MIX_SITE_STATUS, MIX_SITE_STATUS_ALL);
        }
        isShowAutoSiteMode = OperateSharePerf.getInstance().getBoolean(KEY_MIX_CHOOSE_AUTO_SITE, false);
    }

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("65e5d3c8", new Object[]{this})).intValue();
        }
        return R.layout.fragment_mix_scan_site_list;
    }

    public boolean isDefaultSitePage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("691aab58", new Object[]{this});
        }
        // Calling equals on the constant keeps a null status from throwing and makes it count as
        // not the default page.
        return MIX_SITE_STATUS_DEFAULT.equals(mMixSiteStatus);
    }

    private IMixSiteCallback callback;

    /**
     * Tapped rows are passed to this listener; while it is null, a tap only does the one-time
     * auto-site dialog check.
     */
    public void setCallback(IMixSiteCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("50b9b207", new Object[]{this, callback});
            return;
        }
        this.callback = callback;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c1de178", new Object[]{this, savedInstanceState});
            return;
        }
        mTopTipsView = mRootView.findViewById(R.id.top_tips_layout);
        // The tips banner is shown only on the default-site page.
        ViewUtils.showHideView(mTopTipsView, isDefaultSitePage());
        mTopTipsView.updateTopTips("扫描后自动添加，会用于自动识别站点时选择派件人");
        initRecycleView();
        mTvNoDateTips = mRootView.findViewById(R.id.tv_no_data_tips);
        mLoadingView = mRootView.findViewById(R.id.loading_view);
        mLoadingView.setOnClickListener(v -> {
            IpChange lambdaChange = $ipChange;
            if (lambdaChange != null && lambdaChange instanceof IpChange) {
                lambdaChange.ipc$dispatch("a86f206d", new Object[]{this, v});
                return;
            }
            // A request starts only if the view is not already in the status set here, so repeated
            // taps while that status holds do not send duplicate requests.
            if (mLoadingView.getStatus() != 111101) {
                mLoadingView.setStatus(111101);
                requestSiteList(true);
            }
        });
        // The list starts hidden behind the loading view until the first result arrives through
        // updateAllSiteList, updateDefaultSiteList or loadFile.
        updateLoading(true, false);
    }

    private void initRecycleView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4f3d092f", new Object[]{this});
            return;
        }
        mSwipeToLoadLayout = mRootView.findViewById(R.id.swipeRefreshLayout);
        // Pull-up loading on the swipe layout is off; paging comes only from the adapter's
        // load-more callback, onLoadMoreRequested.
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        mRecyclerView = mRootView.findViewById(R.id.recyclerView);
        mAdapter = new MixSiteListAdapter(mMixSiteStatus);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mLoadMoreView = new XNLoadMoreView();
        mAdapter.setLoadMoreView(mLoadMoreView);
        // A selection is highlighted only if setMixSiteData ran before the view was built, since
        // selectItem is read just here.
        if (selectItem != null) {
            mAdapter.setSelection(selectItem.getNodeCode(), selectItem.getEmployeeId());
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        // 单击
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            IpChange lambdaChange = $ipChange;
            if (lambdaChange != null && lambdaChange instanceof IpChange) {
                lambdaChange.ipc$dispatch("9bb1efbb", new Object[]{this, adapter, view, position});
                return;
            }
            MixSitePersonModel mixSite = (MixSitePersonModel) mAdapter.getData().get(position);
            if (mixSite == null) {
                return;
            }
            // 当前首次进行自动选择站点
            if (!isShowAutoSiteMode && MixSitePersonModel.isAutoSideCode(mixSite.getNodeCode())) {
                OperateSharePerf.getInstance().putBoolean(KEY_MIX_CHOOSE_AUTO_SITE, true);
                OperateDialogHelper.showSelectAlertDialog(getActivity(), "", "系统将根据运单三/四段码识别站点，若无段码或段码找不到站点，需手动确认", null, "我知道了", 0,
                        R.color.app_action_color, true, true, null, "AutoSideTipsDialog");
            }
            if (callback != null) {
                callback.onPersonSelected(mixSite);
            }
        });
        // 删除
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("dff51ac1", new Object[]{this, adapter, view, position});
                    return;
                }
                MixSitePersonModel mixSite = (MixSitePersonModel) mAdapter.getData().get(position);
                // A row without a server id cannot be deleted. The row position goes to the
                // controller with the id so deleteItemSuccess can remove the same row.
                if (mixSite == null || TextUtils.isEmpty(mixSite.getId())) {
                    XNLog.i(TAG,"model or id is null");
                    return;
                }
                XNLog.i(TAG,"删除item:" + mixSite.getNodeName() + mixSite.getEmployeeName());
                getController().deleteDefaultSite(mixSite.getId(), position);
            }
        });
        // A pull-down always reloads from the server, bypassing the cached lists.
        mSwipeToLoadLayout.setOnRefreshListener(() -> {
            IpChange lambdaChange = $ipChange;
            if (lambdaChange != null && lambdaChange instanceof IpChange) {
                lambdaChange.ipc$dispatch("a8a85400", new Object[]{this});
                return;
            }
            requestSiteList(true);
            mSwipeToLoadLayout.setRefreshing(true);
            // The refresh spinner is cleared after a fixed 500 ms, whether or not the reload has
            // finished.
            mSwipeToLoadLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    mSwipeToLoadLayout.setRefreshing(false);
                }
            }, 500);

        });
    }

    /**
     * Only stores the data; nothing is redrawn here. The stored values take effect on the next
     * requestSiteList call and, for item, when initRecycleView runs.
     */
    public void setMixSiteData(MixSiteDefaultModel defaultModel, List<SiteModel> list, MixSitePersonModel item, boolean isShowAutoMatchItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("378b8da1", new Object[]{this, defaultModel, list, item, isShowAutoMatchItem});
            return;
        }
        XNLog.i(TAG, "ListFragment setMixSiteData");
        // 是否显示自动匹配项作为选中样式展示
        this.defaultModel = defaultModel;
        this.allList = list;
        this.selectItem = item;
        // Before the controller exists the auto-match flag is dropped, while the other three
        // values are still kept.
        if (getController() != null) {
            XNLog.i(TAG, "getController setShowAutoMatchItem");
            getController().setAutoShow(isShowAutoMatchItem);
        }
    }

    private boolean isSearchFilter;

    public boolean isSearchFilter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("ce2be115", new Object[]{this});
        }
        return isSearchFilter;
    }

    /**
     * Case-sensitive substring match on node name; rows with an empty node name never match. For
     * example, with rows named "A站" and "B站", the query "A" leaves one row, while "C" leaves none
     * and shows the no-data tip quoting "C". An empty or null query clears the filter and puts
     * back mOriginalAdapterList.
     */
    public void filterSiteList(String nodeName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("adc0d6ee", new Object[]{this, nodeName});
            return;
        }
        // The loading or empty-state view is hidden in every case, so the list or the no-data tip
        // is what shows.
        ViewUtils.showHideView(mLoadingView, false);
        if (TextUtils.isEmpty(nodeName)) {
            isSearchFilter = false;
            ViewUtils.showHideView(mTvNoDateTips, false);
            if (mAdapter != null){
                mAdapter.setNewData(mOriginalAdapterList);
            }
            return;
        }
        isSearchFilter = true;
        List<MixSitePersonModel> tempFilterList = new ArrayList<>();
        for (int i = 0; i < mOriginalAdapterList.size(); i++) {
            MixSitePersonModel sitePersonModel = mOriginalAdapterList.get(i);
            if (TextUtils.isEmpty(sitePersonModel.getNodeName())) {
                continue;
            }
            if (sitePersonModel.getNodeName().contains(nodeName)) {
                tempFilterList.add(sitePersonModel);
            }
        }
        if (mAdapter != null){
            mAdapter.setNewData(tempFilterList);
        }
        if (tempFilterList.size() > 0) {
            ViewUtils.showHideView(mTvNoDateTips, false);
        } else {
            if (mTvNoDateTips != null) {
                mTvNoDateTips.setTextSize(15);
                mTvNoDateTips.setText(String.format("没有找到\"%s\"", nodeName));
                ViewUtils.showHideView(mTvNoDateTips, true);
            }
        }
    }

    @Override
    public void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
            return;
        }
        super.initData();
        // The first load may be served from data passed through setMixSiteData.
        requestSiteList(false);
    }

    /**
     * reload forces a fetch. On the default page a fetch also happens when no default list is
     * cached, and it resets to page 1 and clears isLoadMore so paging restarts. On the other page
     * a null or empty allList forces a fetch. Otherwise the cached data goes to the controller's
     * loaded handlers, which follow the same result path as a fetch.
     */
    private void requestSiteList(boolean reload) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("21875f79", new Object[]{this, reload});
            return;
        }
        if (isDefaultSitePage()) {
            boolean isRequestDefaultSite = defaultModel == null || defaultModel.getList() == null;
            if (reload || isRequestDefaultSite) {
                isLoadMore = false;
                getController().setPageNum(1);
                getController().loadDefaultSiteList();
            } else {
                getController().onDefaultSiteLoaded(defaultModel);
            }
        } else {
            if (reload || allList == null || allList.size() == 0) {
                getController().loadStationList();
            } else {
                getController().onStationListLoaded(allList);
            }
        }
    }

    /**
     * The list and the loading view are shown in turn, never together; updateLoading calls this
     * with the opposite flag.
     */
    private void showContents(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("22971c56", new Object[]{this, show});
            return;
        }
        if (show) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Status choice when show is true: without a network it is always 30300001, whatever empty is.
     * With a network it is 111101 for a non-empty load and 20200001 for empty. When show is false
     * only visibility changes and the status is left as it was.
     */
    @Override
    public void updateLoading(boolean show, boolean empty) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d5d4233a", new Object[]{this, show, empty});
            return;
        }
        int visibility = show ? View.VISIBLE : View.GONE;
        mLoadingView.setVisibility(visibility);
        showContents(!show);
        if (show) {
            if (!empty) {
                if (NetWorkUtils.hasNetWork(getActivity())) {
                    mLoadingView.setStatus(111101);
                } else {
                    mLoadingView.setStatus(30300001);
                }
            } else {
                if (NetWorkUtils.hasNetWork(getActivity())) {
                    mLoadingView.setStatus(20200001);
                } else {
                    mLoadingView.setStatus(30300001);
                }
            }
        }
    }

    @Override
    public void updateAllSiteList(List<MixSitePersonModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ea505fb5", new Object[]{this, list});
            return;
        }
        // A null or empty result leaves the adapter's previous rows in place behind the empty
        // state, and the snapshot below is still taken from the adapter.
        if (list != null && list.size() > 0) {
            mAdapter.setNewData(list);
            updateLoading(false, false);
        } else {
            updateLoading(true, true);
        }
        mOriginalAdapterList = mAdapter.getData();
    }

    @Override
    public void updateDefaultSiteList(List<MixSitePersonModel> list, boolean isEnd) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b22a149f", new Object[]{this, list, isEnd});
            return;
        }
        if (isEnd) {
            mAdapter.loadMoreEnd();
        } else {
            // A page shorter than 10 rows is taken as the last one even if isEnd is false.
            mAdapter.setEnableLoadMore(list != null && list.size() >= 10);
        }
        if (list != null && list.size() > 0) {
            if (getController().getPageNum() > 1) {
                mAdapter.addData(list);
                if (!isEnd) {
                    mAdapter.loadMoreComplete();
                }
                isLoadMore = false;
            } else {
                updateLoading(false, false);
                mAdapter.setNewData(list);
            }
        } else {
            // An empty later page only ends the footer spinner; the rows already shown stay.
            if (getController().getPageNum() > 1) {
                if (!isEnd) {
                    mAdapter.loadMoreComplete();
                }
            } else {
                updateLoading(true, true);
            }
        }
        // The snapshot is refreshed after every page, so a later search covers all rows loaded so
        // far.
        mOriginalAdapterList = mAdapter.getData();
    }

    @Override
    public void loadFile(String apiUrl, String logInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7d71639d", new Object[]{this, apiUrl, logInfo});
            return;
        }
        if (getController().getPageNum() == 1) {
            updateLoading(false, false);
        } else {
            mAdapter.loadMoreFail();
            isLoadMore = false;
            int pageNum = getController().getPageNum() - 1;
            getController().setPageNum(pageNum);
        }
    }

    @Override
    public void deleteItemSuccess(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("da9aa7b7", new Object[]{this, position});
            return;
        }
        if (mAdapter == null) {
            return;
        }
        // -1 means there is no row to remove; mOriginalAdapterList is not rebuilt here.
        if (position != -1) {
            mAdapter.remove(position);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aea092bb", new Object[]{this});
            return;
        }
        boolean useCurrentPageSiteList = false;
        if (mAdapter != null) {
            useCurrentPageSiteList = mAdapter.getData().size() >= 10;
        }
        if (!isLoadMore && !getController().getLastPage() && useCurrentPageSiteList) {
            // This is set only when a page is requested. A completed or failed page load, or a
            // reload from page 1, clears it.
            isLoadMore = true;
            int pageNum = getController().getPageNum() + 1;
            getController().setPageNum(pageNum);
            getController().loadDefaultSiteList();
        } else {
            if (mAdapter != null) {
                mAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Matches the method name's hash code: one value calls the parent initData, the other the
     * parent onCreate, and any other name throws InstantReloadException.
     */
    public static Object ipc$super(MixScanSiteListFragment fragment, String methodName, Object... args)
            throws InstantReloadException {
        int hashCode = methodName.hashCode();
        if (hashCode != -641568046) {
            if (hashCode != -240236447) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/operate/delivery/MixScanSiteListFragment"));
            }
            fragment.super$initData();
            return null;
        }
        fragment.super$onCreate((Bundle) args[0]);
        return null;
    }

    /**
     * These two helpers let ipc$super call the parent's initData and onCreate, since it is static
     * and cannot use super itself.
     */
    private void super$initData() {
        super.initData();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
