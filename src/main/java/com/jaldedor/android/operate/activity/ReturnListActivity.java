/*
 * Shows a paged list of bills in a RecyclerView with pull-to-refresh, load-more paging and two
 * filter headers for time and express, implementing IReturnListView for the list and loading-state
 * callbacks. The controller from getController holds the query parameters and page index: each
 * request is preceded by resetPage or nextPage, then requestReturnList. Filter picks reach the
 * screen as ParcelRefreshEvent posts on EventBus, which reset the page and copy the chosen value
 * into the query parameters through showSearchItem. The EventBus registration made in initView is
 * dropped in onDestroy.
 */
package com.jaldedor.android.operate.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.event.ParcelRefreshEvent;
import com.jaldedor.android.common.model.ParcelSearchConditionModel;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.common.widget.XNLoadMoreView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.ReturnListAdapter;
import com.jaldedor.android.operate.controller.ReturnListController;
import com.jaldedor.android.operate.controller.view.IReturnListView;
import com.jaldedor.android.operate.model.BillModel;
import com.jaldedor.android.operate.utils.ParcelMiddleSelectHelper;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.ui.refresh.SwipeToLoadLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/operate/returnList")
@CreateController(ReturnListController.class)
@PageMeta(desc = "退件出库列表页")
public class ReturnListActivity extends AbstractMvpActivity<IReturnListView,ReturnListController> implements BaseQuickAdapter.RequestLoadMoreListener,IReturnListView{

    /**
     * Tag for the error log written when updateReturnBill cannot match or reach a row.
     */
    private static final String TAG = "ReturnListActivity";
    private RecyclerView recyclerView;
    private ReturnListAdapter adapter;
    private SwipeToLoadLayout swipeLayout;

    private RelativeLayout timeLayout;
    private RelativeLayout expressLayout;
    private TextView timeText;
    private ImageView  timeArrow;
    private TextView expressText;
    private ImageView  expressArrow;
    /**
     * Opens the condition pop-ups for both headers, anchored to searchHeader.
     */
    private ParcelMiddleSelectHelper selectHelper;
    private LinearLayout searchHeader;
    /**
     * Covers the list while loading or empty; tapping it retries from the first page unless it
     * already shows status 111101.
     */
    private LoadingView loadingView;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_return_list;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.getInstance().setStatusBarWhite(this);
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated initView from failing.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        selectHelper = new ParcelMiddleSelectHelper(this);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setNoRecordContent(R.string.no_record_refresh);
        recyclerView = findViewById(R.id.rv_return_list);
        swipeLayout = findViewById(R.id.swipeRefreshLayout);
        timeLayout = findViewById(R.id.rl_time_layout);
        expressLayout = findViewById(R.id.rl_express_layout);
        timeText = findViewById(R.id.tv_time);
        timeArrow = findViewById(R.id.ic_time_arrow_down);
        expressText = findViewById(R.id.tv_express);
        expressArrow = findViewById(R.id.ic_express_arrow_down);
        searchHeader = findViewById(R.id.ll_return_search_header);

        adapter = new ReturnListAdapter(this);
        recyclerView.setAdapter(adapter);
        // Every row gets 10 dp of space above it and on both sides, converted to pixels when
        // offsets are measured.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = XNSizeUtil.getFitPxFromDp(10.0F);
                outRect.left = outRect.right = XNSizeUtil.getFitPxFromDp(10.0F);
            }
        });
        // Adapter-driven paging is bound here but stays off until appendReturnBills turns it on,
        // so no next page is asked for before the list has rows.
        adapter.setOnLoadMoreListener(this,recyclerView);
        adapter.setLoadMoreView(new XNLoadMoreView());
        adapter.setEnableLoadMore(false);

        swipeLayout.setRefreshEnabled(true);
        // The swipe layout only refreshes; its own load-more is off because paging runs through
        // the adapter.
        swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setOnRefreshListener(() -> refresh());

        bindClickListeners();
        // Data loading starts only after the adapter and every listener are in place, so early
        // callbacks find the views ready.
        getController().initData();
    }

    /**
     * Pull-to-refresh path: shows the spinner, then resets to the first page before requesting, so
     * the reply replaces the list instead of appending.
     */
    private void refresh(){
        swipeLayout.setRefreshing(true);
        getController().resetPage();
        getController().requestReturnList();
    }

    private void bindClickListeners() {
        findViewById(R.id.iv_left_title_back).setOnClickListener(this::onBackClicked);
        // Tapping the time header opens the time conditions with the time arrow passed along; the
        // express header below does the same with its own list and arrow.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {

            @Override
            public void onClick(Object o) {
                onTimeLayoutClicked((View) o);
            }

            public void onTimeLayoutClicked(View v) {
                selectHelper.showConditionWindow(searchHeader,timeArrow,getController().getTimeConditions(), 4);
            }
        },timeLayout);

        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {

            @Override
            public void onClick(Object o) {
                onExpressLayoutClicked((View) o);
            }

            public void onExpressLayoutClicked(View v) {
                selectHelper.showConditionWindow(searchHeader,expressArrow,getController().getExpressConditions(), 1);
            }
        },expressLayout);

        // Only the bill id is passed on for the phone lookup.
        adapter.setCallItemClickListener(new ReturnListAdapter.ICallItemClickListener() {
            @Override
            public void onCallItemClick(BillModel model) {
                getController().queryReceiverPhone(ReturnListActivity.this,model.getId());
            }
        });

        // The model and its row position go along together; updateReturnBill takes the same pair
        // and checks the id before redrawing that row.
        adapter.setEyeItemClickListener(new ReturnListAdapter.IEyeItemClickListener() {
            @Override
            public void onEyeItemClick(BillModel model,int position) {
                getController().queryRealReceiverInfo(model.getId(),model,position);
            }
        });
        loadingView.setOnClickListener(this::onLoadingViewClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onLoadingViewClicked(View view){
        // A tap while the view already shows 111101 does nothing; any other status is switched to
        // 111101 and a first-page request is sent.
        if(loadingView.getStatus() != 111101){
            loadingView.setStatus(111101);
            getController().resetPage();
            getController().requestReturnList();
        }
    }

    @Override
    public void showReturnBills(List<BillModel> data, boolean loadMoreEnd) {
        adapter.setNewData(data);
        swipeLayout.setRefreshing(false);
        if(loadMoreEnd){
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void appendReturnBills(List<BillModel> data, boolean loadMoreEnd) {
        swipeLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        if(!data.isEmpty()){
            adapter.addData(data);
        }
        if (loadMoreEnd) {
            adapter.loadMoreEnd();
        } else {
            adapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void showReturnMessage(String message) {
        expressText.setText(message);
    }

    @Override
    public void refreshReturnList() {
        swipeLayout.setRefreshing(false);
        adapter.setEnableLoadMore(false);
        if(getController().getQueryParam().pageIndex == 1){
            adapter.setNewData(null);
            setReturnLoading(true,true);
        }
    }

    @Override
    public void showReturnError(String phone) {
        if(!TextUtils.isEmpty(phone)){
            SystemUtil.callPhone(getApplicationContext(),phone);
        }
    }

    @Override
    public void setReturnLoading(boolean isLoading, boolean isEmpty) {
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // without network the same status is shown in both cases
        if (isLoading) {
            if (!isEmpty) {
                if (NetWorkUtils.hasNetWork(this)) {
                    loadingView.setStatus(111101);
                } else {
                    loadingView.setStatus(30300001);
                }
            } else {
                if (NetWorkUtils.hasNetWork(this)) {
                    loadingView.setStatus(20200001);
                } else {
                    loadingView.setStatus(30300001);
                }
            }
        }
    }

    @Override
    public void showSearchItem(ParcelSearchConditionModel.ItemBean itemBean) {

        boolean isDown = itemBean.isSelected();
        String value = itemBean.getValue();
        String currentCode = itemBean.getCurrentType();
        int imagRes = isDown ? R.drawable.arrow_down_select_down_category : R.drawable.arrow_down_default_category;
        if ("EXPRESS".equalsIgnoreCase(currentCode)) {
            getController().getQueryParam().expressCode = isDown ? value : null;
            expressArrow.setImageResource(imagRes);
            expressLayout.setSelected(isDown);
            updateHeaderText(expressText, itemBean, getResources().getString(R.string.parcel_header_express_str));
        } else if ("TIME".equalsIgnoreCase(currentCode)) {
            getController().getQueryParam().timeValue = isDown ? itemBean.getValue() : null;
            timeArrow.setImageResource(imagRes);
            timeLayout.setSelected(isDown);
            updateHeaderText(timeText, itemBean, getResources().getString(R.string.parcel_header_time_str));
        }
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void showReturnWarning(String message) {
        // Null or empty messages produce no toast.
        if(TextUtils.isEmpty(message)){
            return;
        }
        XNToast.show(message);
    }

    @Override
    public void updateReturnBill(BillModel model,int position) {
        // The id at the stored position must match, so a row that moved after the list was
        // replaced is not redrawn; an out-of-range position or null id throws and is only logged.
        try {
            if(model.getId().equals(((BillModel) adapter.getData().get(position)).getId())){
                adapter.notifyItemChanged(position);
            }
        } catch (Exception e) {
            XNLog.e(TAG, "onRealReceiverInfo: " + e.getMessage());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before requesting so the reply is the next page, not a repeat.
        getController().nextPage();
        getController().requestReturnList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ParcelRefreshEvent event) {
        ParcelSearchConditionModel.ItemBean itemBean = event.getItem();
        getController().resetPage();
        if(!adapter.getData().isEmpty()){
            recyclerView.scrollToPosition(0);
        }
        if(itemBean == null){
            swipeLayout.setRefreshing(true);
            return;
        }
        showSearchItem(itemBean);
    }

    /**
     * Null arguments do nothing. A selected item with an empty title leaves the header text and
     * colour unchanged; deselecting restores the default text and main colour.
     */
    private void updateHeaderText(TextView mHeaderTextView, ParcelSearchConditionModel.ItemBean mCurrentCodeText, String defaultText) {
        if (mHeaderTextView != null && mCurrentCodeText != null) {
            String title = mCurrentCodeText.getText();
            if (mCurrentCodeText.isSelected()) {
                if (!TextUtils.isEmpty(title)) {
                    mHeaderTextView.setText(title);
                    mHeaderTextView.setTextColor(getResources().getColor(R.color.blue_color_a));
                }
            } else {
                mHeaderTextView.setTextColor(getResources().getColor(R.color.text_main_color));
                mHeaderTextView.setText(defaultText);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop reaching this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
