/*
 * Shows a list of stations the user can pick from, filled from one of three sources chosen by the
 * "stationStatus" argument. In "jv" mode it uses a JSON list of jv entries, in "gridMaster" mode a
 * JSON list of grid roles, and otherwise it loads pages through the controller using the search
 * text and layer filter. onCreate parses the arguments, initView builds the views and listeners,
 * and initData either fills mStationLists locally or starts the first page load. Each loaded page
 * arrives in onSiteListRequestBack, which appends to the same mStationLists the adapter shows.
 * Tapping a row saves the station, then opens a web page or returns the model to the activity and
 * finishes. Most methods first hand the call to $ipChange when it is set and skip their own body.
 */
package com.jaldedor.android.app.ui.station;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.data.model.GridRoleModel;
import com.jaldedor.android.app.data.model.JvInfoModel;
import com.jaldedor.android.app.ui.controller.SiteListController;
import com.jaldedor.android.app.ui.controller.view.SiteListView;
import com.jaldedor.android.app.ui.station.adapter.StationListAdapter;
import com.jaldedor.android.app.ui.station.filter.SiteListFilterHelper;
import com.jaldedor.android.app.widget.SiteListLayerPopWindow;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.model.ParcelSearchConditionModel;
import com.jaldedor.android.common.monitor.page.PagePerformance;
import com.jaldedor.android.common.net.model.StationInfoModel;
import com.jaldedor.android.common.station.StationHandleUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.common.widget.XNLoadMoreView;
import com.jaldedor.android.router.AppRouter;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.router.WindvaneRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RequestLoadMoreListener so the adapter's load-more trigger reaches
 * onLoadMoreRequested, and SiteListView, whose onSiteListRequestBack receives each loaded page.
 */
@CreateController(SiteListController.class)
public class HomeSiteListFragment extends AbstractMvpFragment<SiteListView, SiteListController> implements BaseQuickAdapter.RequestLoadMoreListener, SiteListView {

    public static final String TAG = "HomeSiteListFragment";
    /**
     * Static hook checked at the top of most methods; when it is non-null the call's arguments go
     * to its ipc$dispatch with a string key and that result is used instead of the body. The
     * instanceof test is false for null, so an unset hook lets the body run.
     */
    public transient static volatile IpChange $ipChange;
    private StationListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private LoadingView mLoadingView;
    private SearchView mSearchView;
    /**
     * onSiteListRequestBack only mutates this list and calls notifyDataSetChanged, never
     * setNewData, so it must stay the same instance handed to the adapter in initData and must
     * never be reassigned.
     */
    private ArrayList<StationInfoModel> mStationLists = new ArrayList<>();
    /**
     * Read from "stationCanViewDetail" (default false) and passed to the adapter's setExpandable
     * in initView.
     */
    private boolean mStationListCanViewDetail;
    /**
     * Read from "main_station_come_from"; it is 1 when the bundle lacks the key but 0 when there
     * are no arguments at all. The value 3 enables the extra branch in checkStationNeedMoveVerify.
     */
    private int mStationPageComeFrom;

    /**
     * Created only in "commonStation" mode; it stays null otherwise, and its only user, the layer
     * click listener, is attached in the same branch.
     */
    private SiteListLayerPopWindow mSiteListLayerPopWindow;
    // 站点层级数据
    private ArrayList<ParcelSearchConditionModel.ItemBean> mLayerList;
    /**
     * Holds the search text, layer code and custom type; getSelectedId and getType supply the
     * filter for every loadSiteList call here.
     */
    private SiteListFilterHelper mSiteListFilterHelper = new SiteListFilterHelper();
    /**
     * Debounces searching: each keystroke removes all pending callbacks before posting a new
     * delayed load, and onDestroy removes any still queued.
     */
    private Handler mInnerHandler = new Handler();

    public HomeSiteListFragment() {
    }

    /**
     * Arguments are attached only when non-null; with null, onCreate skips all parsing, so
     * navStatus stays null and remote loading is used.
     */
    public static HomeSiteListFragment newInstance(@Nullable Bundle args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HomeSiteListFragment) ipChange.ipc$dispatch("ae3becb8", new Object[]{args});
        }
        HomeSiteListFragment fragment = new HomeSiteListFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("65e5d3c8", new Object[]{this})).intValue();
        }
        return R.layout.fragment_station_list;
    }

    /**
     * One of "jv", "gridMaster", "commonStation" or another value; it selects the data source, the
     * search and layer visibility, and where a row click leads.
     */
    private String navStatus;

    /**
     * Set only in "jv" mode from a non-empty string; once non-null, initData builds the list from
     * it and never asks the controller.
     */
    private List<JvInfoModel> jvInfoModelList;

    /**
     * Set only in "gridMaster" mode from a non-empty string; it is checked after jvInfoModelList
     * in initData.
     */
    private List<GridRoleModel> gridRoleModelList;

    @Override
    public void onHiddenChanged(boolean hidden) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("19e46002", new Object[]{this, new Boolean(hidden)});
            return;
        }
        super.onHiddenChanged(hidden);
        // Only logs the change; the list is not refreshed when the fragment is shown again.
        LogUtils.d(TAG, this + ">>> onHiddenChanged,hidden=" + hidden);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields 1 here; see the field for the no-arguments case.
            mStationPageComeFrom = bundle.getInt("main_station_come_from", 1);
            navStatus = bundle.getString("stationStatus", "");
            int stationShowindex = bundle.getInt("showindex", -1);
            LogUtils.d(TAG, this + ">>> onCreate,status=" + navStatus + ",showIndex=" + stationShowindex);
            // Gson parses the JSON array into a typed list through the TypeToken; malformed JSON
            // makes fromJson throw a JsonSyntaxException, so onCreate would fail.
            if ("jv".equals(navStatus)) {
                String jvStr = bundle.getString("stationjvlist", "");
                if (!TextUtils.isEmpty(jvStr)) {
                    LogUtils.d(TAG, this + ">>> onCreate,jvStr=" + jvStr);
                    final Gson gson = new Gson();
                    jvInfoModelList = gson.fromJson(jvStr, new TypeToken<ArrayList<JvInfoModel>>() {
                    }.getType());
                }
            } else if ("gridMaster".equals(navStatus)) {
                String grid = bundle.getString("gridrolelist", "");
                if (!TextUtils.isEmpty(grid)) {
                    LogUtils.d(TAG, this + ">>> onCreate,gridlist=" + grid);
                    final Gson gson = new Gson();
                    gridRoleModelList = gson.fromJson(grid, new TypeToken<ArrayList<GridRoleModel>>() {
                    }.getType());
                }
            }
            // The type is stored for every mode, including the local ones that never query.
            mSiteListFilterHelper.setCustomType(navStatus);
            mStationListCanViewDetail = bundle.getBoolean("stationCanViewDetail", false);
        }
    }

    @Override
    public void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
            return;
        }
        // The precedence is jv list, then grid list, then remote paging; the two local branches
        // return before loadSiteList, so no request or paging happens in those modes.
        super.initData();
        LogUtils.d(TAG, this + ">>> Init data ,status=" + navStatus);
        if (null != jvInfoModelList) {
            for (JvInfoModel jvInfoModel : jvInfoModelList) {
                // Each jv entry becomes a station row carrying only a name and jv code, so these
                // rows have no node code.
                StationInfoModel stationInfoModel = new StationInfoModel();
                stationInfoModel.setNodeName(jvInfoModel.getJvName());
                stationInfoModel.setJvCode(jvInfoModel.getJvCode());
                if (null != mStationLists) {
                    mStationLists.add(stationInfoModel);
                }
            }
            if (null != mAdapter) {
                mAdapter.setNewData(mStationLists);
            }
            return;
        }
        if (null != gridRoleModelList) {
            for (GridRoleModel gridRoleModel : gridRoleModelList) {
                StationInfoModel stationInfoModel = new StationInfoModel();
                // Every grid row copies the current user's jv code and node name; only the grid
                // code and name differ between rows.
                stationInfoModel.setJvCode(XNUser.getInstance().getJvCode());
                stationInfoModel.setNodeName(XNUser.getInstance().getNodeName());
                stationInfoModel.setGridCode(gridRoleModel.getGridCode());
                stationInfoModel.setGridName(gridRoleModel.getGridName());
                if (null != mStationLists) {
                    mStationLists.add(stationInfoModel);
                }
            }
            if (null != mAdapter) {
                mAdapter.setNewData(mStationLists);
            }
            return;
        }
        if (null != mStationLists) {
            if (null != mAdapter) {
                mAdapter.setNewData(mStationLists);
            }
        }
        // Remote mode asks for the controller's current page with the current search text and
        // type; the result arrives in onSiteListRequestBack.
        getController().loadSiteList(getController().getPage(), mSiteListFilterHelper.getSelectedId(), mSiteListFilterHelper.getType());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c1de178", new Object[]{this, savedInstanceState});
            return;
        }
        mRecyclerView = mRootView.findViewById(R.id.station_list_recyclerView);
        mLoadingView = mRootView.findViewById(R.id.home_fragment_list_loading_view);
        // Tapping the loading view retries from the first page, unless it already shows status
        // 111101; it switches to that status first, so repeated taps start only one reload.
        mLoadingView.setOnClickListener(v -> {
            IpChange ipChange1 = $ipChange;
            if (ipChange1 instanceof IpChange) {
                ipChange1.ipc$dispatch("96c3f2bb", new Object[]{this, v});
                return;
            }
            if (mLoadingView.getStatus() != 111101) {
                mLoadingView.setStatus(111101);
                getController().resetPage();
                getController().loadSiteList(getController().getPage(), mSiteListFilterHelper.getSelectedId(), mSiteListFilterHelper.getType());
            }
        });
        mAdapter = new StationListAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Must follow the adapter's creation and uses the flag parsed in onCreate, so onCreate has
        // to run before initView.
        mAdapter.setExpandable(mStationListCanViewDetail);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new XNLoadMoreView());
        // Load-more stays off until onSiteListRequestBack learns that another page exists.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // These helpers read mRootView and navStatus, and initAdapterListener also needs mAdapter,
        // so they run after the adapter is built.
        initLayerView();
        initSearchView();
        initAdapterListener();
    }

    /**
     * Only "commonStation" mode makes the layer row visible and wires it; in other modes the row
     * keeps its layout visibility and does nothing.
     */
    private void initLayerView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1a7c1ed", new Object[]{this});
            return;
        }
        TextView layerTextView = mRootView.findViewById(R.id.rl_site_layer_tv);
        ImageView layerArrowView = mRootView.findViewById(R.id.rl_site_layer_arrow_down);
        RelativeLayout layerView = mRootView.findViewById(R.id.rl_site_layer);
        RelativeLayout layout = mRootView.findViewById(R.id.rl_site_layer_container);

        if ("commonStation".equals(navStatus)) {
            layerView.setVisibility(View.VISIBLE);
            mSiteListLayerPopWindow = new SiteListLayerPopWindow();
            mSiteListLayerPopWindow.setItemClickListener(new SiteListLayerPopWindow.SiteLayerItemClick() {
                @Override
                public void onItemSelected(String text, String code) {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 instanceof IpChange) {
                        ipChange1.ipc$dispatch("d9378d7c", new Object[]{this, text, code});
                        return;
                    }
                    // Picking a layer relabels the row, stores its code and reloads from the first
                    // page with the current search text.
                    updateLayer(layerTextView, layerArrowView, layerView, text);
                    mSiteListFilterHelper.setTypeCode(code);
                    getController().resetPage();
                    getController().loadSiteList(getController().getPage(), mSiteListFilterHelper.getSelectedId(), mSiteListFilterHelper.getType());
                }
            });
            layerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 instanceof IpChange) {
                        ipChange1.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        return;
                    }
                    // The popup is anchored to the container and fed the cached two-entry list
                    // from comboLayerList.
                    mSiteListLayerPopWindow.showSiteListPopWindow(getContext(), layout, layerArrowView, comboLayerList());
                }
            });
        }
    }

    /**
     * With empty text the row shows the "站点层级" placeholder with the default arrow, main text
     * colour and an unselected state; any other text is shown in blue with the selected arrow and
     * selected state.
     */
    private void updateLayer(TextView layerTextView, ImageView layerArrowView, RelativeLayout layerView, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3867d53b", new Object[]{this, layerTextView, layerArrowView, layerView, text});
            return;
        }
        layerTextView.setText(android.text.TextUtils.isEmpty(text) ? "站点层级" : text);
        if (android.text.TextUtils.isEmpty(text)) {
            layerArrowView.setImageResource(R.drawable.arrow_down_default_category);
            layerTextView.setTextColor(getResources().getColor(R.color.text_main_color));
            layerView.setSelected(false);
        } else {
            layerArrowView.setImageResource(R.drawable.arrow_down_select_down_category);
            layerTextView.setTextColor(getResources().getColor(R.color.blue_color_a));
            layerView.setSelected(true);
        }
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b3dde88", new Object[]{this});
            return;
        }
        // Clears the search field's focus when the fragment stops.
        super.onStop();
        if (mSearchView != null) {
            mSearchView.clearFocus();
        }
    }

    private void initSearchView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("11179ba4", new Object[]{this});
            return;
        }
        // Search is hidden in "jv" and "gridMaster" modes, whose lists are built locally and never
        // reloaded by text.
        mSearchView = mRootView.findViewById(R.id.home_site_searchView);
        if ("jv".equals(navStatus) || "gridMaster".equals(navStatus)) {
            mSearchView.setVisibility(View.GONE);
        } else {
            // Styles the inner text field directly: hint and text colours, and a size of 13 sp
            // (the float overload uses sp).
            SearchView.SearchAutoComplete textView = mSearchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);

            textView.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.text_third_color));
            textView.setTextSize(13);
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_main_color));

            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String text) {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 instanceof IpChange) {
                        return ((Boolean) ipChange1.ipc$dispatch("a6e6eac3", new Object[]{this, text})).booleanValue();
                    }
                    // Submitting does nothing extra because each text change already schedules a
                    // search; returning false leaves the default submit handling.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(final String text) {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 instanceof IpChange) {
                        return ((Boolean) ipChange1.ipc$dispatch("e2247c5b", new Object[]{this, text})).booleanValue();
                    }
                    // Removing every pending callback first means that only the last change within
                    // 500 ms triggers a load.
                    mInnerHandler.removeCallbacksAndMessages(null);
                    mSiteListFilterHelper.setSelectedId(text);
                    // 筛选条件全部清空时立即刷新，否则延迟500ms再搜索
                    if (!(mSiteListFilterHelper.getTypeCode().equals("-1") && TextUtils.isEmpty(mSiteListFilterHelper.getSelectedId()))) {
                        // Example: typing "a" then "b" 200 ms apart posts a load, removes it, and
                        // posts another, so one load runs 500 ms after "b". Clearing the text
                        // while the layer code is "-1" reloads at once.
                        mInnerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                IpChange ipChange2 = $ipChange;
                                if (ipChange2 instanceof IpChange) {
                                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                                    return;
                                }
                                getController().resetPage();
                                getController().loadSiteList(getController().getPage(), mSiteListFilterHelper.getSelectedId(), mSiteListFilterHelper.getType());
                            }
                        }, 500);
                    } else {
                        getController().resetPage();
                        getController().loadSiteList(getController().getPage(), mSiteListFilterHelper.getSelectedId(), mSiteListFilterHelper.getType());
                    }
                    // Returning false leaves the SearchView to handle the change as usual.
                    return false;
                }
            });
        }
    }

    private void initAdapterListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5796f0fa", new Object[]{this});
            return;
        }
        // A row tap either closes the screen, for the station already selected, or switches to the
        // tapped station.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            IpChange ipChange1 = $ipChange;
            if (ipChange1 instanceof IpChange) {
                ipChange1.ipc$dispatch("75407ef0", new Object[]{this, adapter, view, new Integer(position)});
                return;
            }
            if (null == mStationLists) return;
            StationInfoModel model = (StationInfoModel) adapter.getItem(position);
            // A null item at the tapped position ends the click with no effect.
            if (model == null) return;
            String nodeCode = model.getNodeCode();
            int type = model.getType();
            boolean same = false;
            // 比较如果不是同一个node,才需要切站、关闭页面
            if (!TextUtils.isEmpty(nodeCode) && nodeCode.equalsIgnoreCase(mAdapter.getUnionCode()) && type == mAdapter.getSiteType()) {
                // A row counts as the current station only if its node code matches the adapter's
                // union code, ignoring case, and its type matches the adapter's site type. Rows
                // built from jv entries have no node code, so they never match.
                same = true;
            }

            // Choosing the current station just closes the activity, without saving anything or
            // setting a result.
            if (same) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                return;
            }
            // The station is saved before mode routing, so jv and grid choices are persisted even
            // though those paths set no activity result.
            XNUser.getInstance().saveStationInfo(model, true);

            // 上报站点切换
            PagePerformance.countViewClick("溪鸟首页", "站点切换");

            if ("jv".equals(navStatus)) {
                WindvaneRouter.launchJvManagementActivity(getActivity(), Constants.getJointVenturetUrl());
                return;
            } else if ("gridMaster".equals(navStatus)) {
                WindvaneRouter.launchGridManagerActivity(getActivity(), Constants.getGridManagerUrl());
                return;
            }
            // Common mode runs the move-verify check, marks the row as selected, and returns the
            // model under "main_station_select_item_model" with RESULT_OK before finishing.
            checkStationNeedMoveVerify(model, mStationPageComeFrom);
            //存储选中的站点
            mAdapter.setUnionCode(nodeCode);
            mAdapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.putExtra("main_station_select_item_model", model);
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });

        // Child clicks are told apart by view id: iv_container marks that position as selected in
        // the adapter, and tv_look_detail opens the detail screen with that row's codes and change
        // flag.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("dff51ac1", new Object[]{this, adapter, view, new Integer(position)});
                    return;
                }
                List<StationInfoModel> data = mAdapter.getData();
                if (view.getId() == R.id.iv_container) {
                    mAdapter.setSelectedPosition(position);
                } else if (view.getId() == R.id.tv_look_detail) {
                    StationInfoModel item = data.get(position);
                    UserRouter.launchStationDetailActivity(getActivity(), item.getNodeCode(), item.getPointCode(), item.getDepartId(), item.isChange());
                }
            }
        });
    }

    /**
     * Only when the page came from value 3 and the station needs move verification is the
     * flow-scene flag left alone, with just a log line. In every other case the flag is set to
     * false, and for value 3 without verification the main activity is also launched with 3 and an
     * empty string. The calling click handler still sets its result and finishes afterwards.
     */
    private void checkStationNeedMoveVerify(StationInfoModel model, int stationPageComeFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("618875d", new Object[]{this, model, new Integer(stationPageComeFrom)});
            return;
        }
        if (stationPageComeFrom == 3) {
            if (StationHandleUtil.isNeedMoveVerify(model)) {
                // 待处理审批流，切站之后是否跳移动审批页面
                XNLog.i(TAG, "H5审批流切站点还是审批页面");
            } else {
                StationHandleUtil.setFlowSceneCloseToMain(false);
                AppRouter.launchMainActivityWithParams(getActivity(), 3, "");
            }
        } else {
            StationHandleUtil.setFlowSceneCloseToMain(false);
        }
    }

    /**
     * Built on first use and cached, with entries "一级站点" = "0" and "二级站点" = "1"; the same list
     * object is returned on every call, so changes made by a caller persist.
     */
    public List<ParcelSearchConditionModel.ItemBean> comboLayerList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("af34899f", new Object[]{this});
        }
        if (mLayerList == null) {
            mLayerList = new ArrayList<>();
            ParcelSearchConditionModel.ItemBean bean1 = new ParcelSearchConditionModel.ItemBean();
            bean1.setText("一级站点");
            bean1.setValue("0");

            ParcelSearchConditionModel.ItemBean bean2 = new ParcelSearchConditionModel.ItemBean();
            bean2.setText("二级站点");
            bean2.setValue("1");

            mLayerList.add(bean1);
            mLayerList.add(bean2);
        }
        return mLayerList;
    }

    /**
     * Page 1 clears the list before appending, so a reset reload replaces the rows while later
     * pages add to them. Example: page 1 with 20 items gives 20 rows and page 2 with 20 gives 40;
     * after a reset, an empty page 1 leaves no rows and shows the loading view with status
     * 20200001.
     */
    @Override
    public void onSiteListRequestBack(List<StationInfoModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1589246a", new Object[]{this, list});
            return;
        }
        // With no further page the adapter is told loading has ended; otherwise load-more is
        // switched on, which also covers the first page after initView disabled it.
        if (!getController().isHasNextPage()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.setEnableLoadMore(true);
        }
        if (getController().getPage() == 1) {
            mStationLists.clear();
        }
        // A non-empty page hides the loading view and appends the rows.
        if (list != null && list.size() > 0) {
            mLoadingView.setVisibility(View.GONE);
            mStationLists.addAll(list);
        } else {
            // An empty first page shows the empty state, while an empty later page just hides the
            // loading view and keeps the earlier rows.
            if (getController().getPage() == 1) {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.setStatus(20200001);
            } else {
                mLoadingView.setVisibility(View.GONE);
            }
        }
        mAdapter.notifyDataSetChanged();
        // Marks this load as finished so the adapter can ask for the next page again; with no
        // further page the end state set above is kept.
        if (getController().isHasNextPage()) {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aea092bb", new Object[]{this});
            return;
        }
        // The page number advances only when another page exists, and the result is appended by
        // onSiteListRequestBack because its number is not 1.
        if (getController().isHasNextPage()) {
            getController().nextPage();
            getController().loadSiteList(getController().getPage(), mSiteListFilterHelper.getSelectedId(), mSiteListFilterHelper.getType());
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Drops any queued search load so none runs after the fragment is destroyed.
        mInnerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Lets outside code run the superclass version of one of five overridden methods by name. The
     * name's hashCode picks the case; an unknown name throws InstantReloadException carrying the
     * name, its hash and the class path.
     */
    public static Object ipc$super(HomeSiteListFragment fragment, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -1504501726:
                fragment.super$onDestroy();
                return null;
            case -641568046:
                fragment.super$onCreate((Bundle) args[0]);
                return null;
            case -240236447:
                fragment.super$initData();
                return null;
            case 188604040:
                fragment.super$onStop();
                return null;
            case 434397186:
                // args[0] is cast to Boolean and unboxed, so it must be a non-null Boolean.
                fragment.super$onHiddenChanged((Boolean) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/app/ui/station/HomeSiteListFragment"));
        }
    }

    /**
     * These helpers exist because the static ipc$super cannot call super methods on the fragment
     * directly; each one only forwards to the superclass.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$initData() {
        super.initData();
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

}
