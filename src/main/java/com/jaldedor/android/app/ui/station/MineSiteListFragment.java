/*
 * Shows a paged, searchable list of stations for the category passed in the "stationStatus"
 * argument, and leaves all fetching to SiteListController. A search change, a layer pick or a
 * retry tap resets the controller's page and calls loadSiteList with the filter helper's current
 * selected id and type. The controller answers through onSiteListRequestBack, which merges the
 * page into mStationLists and then requests update info; that reply lands in
 * onSiteUpdateInfoResolve. The adapter's load-more callback advances the page only while the
 * controller reports a next page, and mStationLists is cleared only when a reply arrives for page
 * 1.
 */
package com.jaldedor.android.app.ui.station;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.ui.controller.SiteListController;
import com.jaldedor.android.app.ui.controller.view.SiteListView;
import com.jaldedor.android.app.ui.station.adapter.SimpleSiteListAdapter;
import com.jaldedor.android.app.ui.station.filter.SiteListFilterHelper;
import com.jaldedor.android.app.util.LinkUrlProvider;
import com.jaldedor.android.app.widget.SiteListLayerPopWindow;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.net.model.StationInfoModel;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.common.widget.XNLoadMoreView;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.ui.widget.BadgeHelper;

import java.util.ArrayList;
import java.util.List;

@CreateController(SiteListController.class)
public class MineSiteListFragment extends AbstractMvpFragment<SiteListView, SiteListController>
        implements BaseQuickAdapter.RequestLoadMoreListener, SiteListView {

    public static final String TAG = "MineSiteListFragment";
    private SimpleSiteListAdapter mAdapter;
    /**
     * The adapter is given this instance through setNewData. Later replies change it in place and
     * then call notifyDataSetChanged, so it has to stay the same list object.
     */
    private ArrayList<StationInfoModel> mStationLists = new ArrayList<>();
    private SearchView mSearchView;
    private TextView mTvStationNumbers;
    private LoadingView mLoadingView;
    /**
     * Category key read from the arguments. "commonStation" turns on the layer filter and picks a
     * count label, "deliverDepartment" picks another count label, and "distribution" changes the
     * refer value sent with update-info requests.
     */
    private String navStatus;
    /**
     * Holds the search text (selected id), the layer code and the type; every load request reads
     * its values at call time.
     */
    private SiteListFilterHelper mSiteListFilterHelper = new SiteListFilterHelper();
    private SiteListLayerPopWindow mSiteListLayerPopWindow;
    /**
     * Handler on the creating thread's looper, used to debounce search requests. Its pending
     * callbacks are dropped on each text change and in onDestroy.
     */
    private Handler mInnerHandler = new Handler();

    /**
     * Arguments are set only for a non-null bundle; without them navStatus stays null, so no layer
     * filter is shown and no count label is set.
     */
    public static MineSiteListFragment newInstance(Bundle bundle) {
        MineSiteListFragment fragment = new MineSiteListFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getArguments();
        if (extra != null) {
            // A missing key yields an empty string, which matches none of the category checks
            // below.
            navStatus = extra.getString("stationStatus", "");
            mSiteListFilterHelper.setCustomType(navStatus);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_mine_site_list;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        RecyclerView mSiteRecyclerView = mRootView.findViewById(R.id.simple_site_recyclerView);
        mLoadingView = mRootView.findViewById(R.id.mine_fragment_list_loading_view);
        // Retries from page 1 unless the view already shows status 111101. The handler sets that
        // status before reloading, so a second tap while it is shown does nothing.
        mLoadingView.setOnClickListener(v -> {
            if (mLoadingView.getStatus() != 111101) {
                mLoadingView.setStatus(111101);
                getController().resetPage();
                getController().loadSiteList(1, mSiteListFilterHelper.getSelectedId(), mSiteListFilterHelper.getType());
            }
        });
        mAdapter = new SimpleSiteListAdapter(getActivity());
        mSiteRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSiteRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new XNLoadMoreView());
        // Load more stays off until a reply reports a next page.
        mAdapter.setEnableLoadMore(false);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list scrolls
        // near its end.
        mAdapter.setOnLoadMoreListener(this, mSiteRecyclerView);
        initLayerView();
        initSearchView();
        initBottomLayout();
        initAdapterListener();
    }

    /** 站点层级布局 */
    private void initLayerView() {
        TextView layerTextView = (TextView) mRootView.findViewById(R.id.rl_site_layer_tv);
        ImageView arrowIv = (ImageView) mRootView.findViewById(R.id.rl_site_layer_arrow_down);
        RelativeLayout layerLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_site_layer);
        RelativeLayout layerContainer = (RelativeLayout) mRootView.findViewById(R.id.rl_site_layer_container);
        
        // The layer selector is shown and wired only for "commonStation"; in every other category
        // mSiteListLayerPopWindow stays null.
        if ("commonStation".equals(navStatus)) {
            layerLayout.setVisibility(View.VISIBLE);
            mSiteListLayerPopWindow = new SiteListLayerPopWindow();
            mSiteListLayerPopWindow.setItemClickListener(new SiteListLayerPopWindow.SiteLayerItemClick() {
                @Override
                public void onItemSelected(final String levelName, final String levelCode) {
                    updateLayer(layerTextView, arrowIv, layerLayout, levelName);
                    // The level code is stored before the reload, so the request from the reset
                    // page carries the new layer together with the current search text.
                    mSiteListFilterHelper.setTypeCode(levelCode);
                    getController().resetPage();
                    getController().loadSiteList(getController().getPage(), mSiteListFilterHelper.getSelectedId(), mSiteListFilterHelper.getType());
                }
            });
            layerLayout.setOnClickListener(view -> {
                // Level items are read from the controller at tap time, so the popup shows
                // whatever the controller holds at that moment.
                mSiteListLayerPopWindow.showSiteListPopWindow(getContext(), layerContainer, arrowIv, getController().getLevelItems());
            });
        }
    }

    /** 更新选择层级状态 */
    private void updateLayer(TextView view, ImageView iv, RelativeLayout reLayout, String name) {
        // An empty name restores the default label and the unselected style. Any other name is
        // shown highlighted: picking a level named "A" sets the text to "A", the selected arrow,
        // blue text and the selected state.
        view.setText(TextUtils.isEmpty(name) ? "站点层级" : name);
        if (TextUtils.isEmpty(name)) {
            iv.setImageResource(R.drawable.arrow_down_default_category);
            view.setTextColor(getResources().getColor(R.color.text_main_color));
            reLayout.setSelected(false);
        } else {
            iv.setImageResource(R.drawable.arrow_down_select_down_category);
            view.setTextColor(getResources().getColor(R.color.blue_color_a));
            reLayout.setSelected(true);
        }
    }

    private void initBottomLayout() {
        // The bottom bar starts hidden; the count label inside it is the view that initData fills.
        RelativeLayout mBottomLayout = mRootView.findViewById(R.id.simple_site_bottom_layout);
        mBottomLayout.setVisibility(View.GONE);
        mTvStationNumbers = mRootView.findViewById(R.id.simple_site_tv_station_numbers);
        TextView mCreateStation = mRootView.findViewById(R.id.simple_site_tv_create_station);
        FrameLayout mHistoryLayout = mRootView.findViewById(R.id.simple_site_history_layout);
        ImageView mIvHistory = mRootView.findViewById(R.id.simple_site_iv_history);
        BadgeHelper badgeHelper = new BadgeHelper(getActivity());
        badgeHelper.setBadgeType(1)
                .setBadgeTextSize(9)
                .setBadgeOverlap(true);

        // 绑定Badge
        badgeHelper.bindToTargetView(mIvHistory);
        mCreateStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转创建站点网址
                WindvaneRouter.launchWebActivity(getActivity(), LinkUrlProvider.URL_CREATE_STATION);
            }
        });

        mHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // 跳转审核历史页面
                WindvaneRouter.launchWebActivity(getActivity(), LinkUrlProvider.URL_AUTH_HISTORY);
            }
        });
    }

    private void initSearchView() {
        mSearchView = (SearchView) mRootView.findViewById(R.id.simple_site_searchView);
        // Reaches the SearchView's inner text field by its id to restyle its hint, size and
        // colour.
        SearchView.SearchAutoComplete mSearchEditText = mSearchView.findViewById(R.id.search_src_text);
        mSearchEditText.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.text_third_color));
        mSearchEditText.setTextSize(13);
        mSearchEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_main_color));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; loading is
                // driven only from onQueryTextChange.
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // Cancelling the pending run means only the last text within 500 ms sends a
                // request. Typing "ab" quickly works like this: "a" schedules a load, then "b"
                // removes it and schedules one for "ab" 500 ms later.
                mInnerHandler.removeCallbacksAndMessages(null);
                mSiteListFilterHelper.setSelectedId(newText);
                // With type code "-1" and empty search text, the reload runs at once instead of
                // after the delay.
                if (mSiteListFilterHelper.getTypeCode().equals("-1")
                        && com.alibaba.android.arouter.utils.TextUtils.isEmpty(mSiteListFilterHelper.getSelectedId())) {
                    getController().resetPage();
                    getController().loadSiteList(getController().getPage(), mSiteListFilterHelper.getSelectedId(), mSiteListFilterHelper.getType());
                } else {
                    mInnerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getController().resetPage();
                            getController().loadSiteList(getController().getPage(), mSiteListFilterHelper.getSelectedId(), mSiteListFilterHelper.getType());
                        }
                    }, 500);
                }

                return false;
            }
        });
    }


    private void loadOriginalData() {
        mAdapter.loadMoreComplete();
        mAdapter.setNewData(mStationLists);
        if (getController().isHasNextPage()) {
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.loadMoreEnd();
        }

        if (mStationLists.size() == 0) {
            mLoadingView.setStatus(20200001);
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers a stop that happens before initView has assigned the field.
        if (mSearchView != null) {
            mSearchView.clearFocus();
        }
    }

    private void initAdapterListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                StationInfoModel item = (StationInfoModel) adapter.getItem(position);
                // A null item ends the click with no action.
                if (item == null) {
                    return;
                }
                String nodeCode = item.getNodeCode();
                if (view.getId() == R.id.simple_site_tv_go_detail_page) {
                    String mPointCode = item.getPointCode();
                    long mDepartId = item.getDepartId();
                    boolean isChange = item.isChange();
                    // The detail button passes the row's node code, point code, depart id and
                    // change flag to the detail screen.
                    UserRouter.launchStationDetailActivity(getActivity(), nodeCode, mPointCode, mDepartId, isChange);
                } else if (view.getId() == R.id.simple_site_tv_go_update) {
                    // The update button opens the controller's URL for this node only when that
                    // URL is not empty.
                    if (!getController().getSiteUrl(item.getNodeCode()).isEmpty()) {
                        WindvaneRouter.launchWebActivity(getActivity(), getController().getSiteUrl(item.getNodeCode()));
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        if (mStationLists != null && mAdapter != null) {
            boolean isCommonSite = "commonStation".equals(navStatus);
            boolean isDilverSite = "deliverDepartment".equals(navStatus);
            // The label resource is chosen per category; 0 means neither category matched, and the
            // label is then set to empty text.
            int stationResId = isCommonSite ? R.string.manager_common_station : (isDilverSite ? R.string.manager_delivery_department : 0);
            // The count is formatted from the list size at the time initData runs.
            mTvStationNumbers.setText(stationResId == 0 ? "" : getString(stationResId, mStationLists.size()));
            mAdapter.setNewData(mStationLists);
        }

        // The first request always asks for page 1, whatever page the controller currently holds.
        getController().loadSiteList(1, mSiteListFilterHelper.getSelectedId(), mSiteListFilterHelper.getType());
    }


    /** 异步获取站点更新信息结果回调 */
    @Override
    public void onSiteUpdateInfoResolve() {
        // Recomputes canUpdate for every shown row from the controller's upgrade info, then
        // refreshes the whole list once.
        List<StationInfoModel> stationlist = mAdapter.getData();
        if (stationlist.size() > 0) {
            for (int i = 0; i < stationlist.size(); i++) {
                StationInfoModel _model = stationlist.get(i);
                _model.setCanUpdate(getController().isNeedUpgrade(_model.getNodeCode()));
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /** 请求到数据回调 */
    @Override
    public void onSiteListRequestBack(List<StationInfoModel> lists) {
        // Load-more state is set first from the controller's next-page flag.
        if (!getController().isHasNextPage()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.setEnableLoadMore(true);
        }
        // A page-1 reply replaces the rows and later pages append. Page 1 with 10 rows followed by
        // page 2 with 10 rows leaves 20 rows.
        if (getController().getPage() == 1) {
            mStationLists.clear();
        }

        if (lists != null && lists.size() > 0) {
            mLoadingView.setVisibility(View.GONE);
            mStationLists.addAll(lists);
        } else {
            // An empty first page shows the loading view with status 20200001. An empty later page
            // hides the view and keeps the rows already loaded.
            if (getController().getPage() == 1) {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.setStatus(20200001);
            } else {
                mLoadingView.setVisibility(View.GONE);
            }
        }

        mAdapter.notifyDataSetChanged();
        // With no further page the end state set above is kept.
        if (getController().isHasNextPage()) {
            mAdapter.loadMoreComplete();
        }

        // 检测当前页签,设置refer字段
        if (lists != null && lists.size() > 0) {
            String mStationStatus = navStatus;
            String mReferPage = "distribution".equals(mStationStatus) ? "15" : "6";
            getController().loadSiteUpdateInfo(mReferPage, getController().extractNodeCodes(mStationLists));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page advances only while another page exists; otherwise the adapter is put into its
        // end state.
        if (getController().isHasNextPage()) {
            getController().nextPage();
            getController().loadSiteList(getController().getPage(), mSiteListFilterHelper.getSelectedId(), mSiteListFilterHelper.getType());
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending debounced search so no load is started after the fragment is
        // destroyed.
        mInnerHandler.removeCallbacksAndMessages(null);
    }


}
