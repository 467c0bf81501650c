/*
 * Shows a paged purchase history in a pull-to-refresh list, with a loading/error view that
 * replaces the list while the first page loads or fails. initData, pull-to-refresh and a tap on
 * the loading view all reset mPageIndex to 1 and request page 1; load-more requests the current
 * mPageIndex. Results come back through onHandlerResult and onError, keyed by
 * WHAT_LIST_BUY_HISTORY. A non-empty page advances the index, and any page shorter than PAGE_SIZE
 * turns load-more off. mPageIndex is shared by every path and also decides whether the full-screen
 * loading view is used, which happens only for page 1.
 */
package com.jaldedor.android.sms.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.milavan.wireless.sdk.uikit.recycleview.divider.LinearItemDecoration;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.adapter.RecordItemAdapter;
import com.jaldedor.android.sms.model.SMSBuyRecordModel;
import com.jaldedor.android.sms.mtop.SMSDataManager;
import com.jaldedor.android.sms.mtop.response.ListBuyHistoryResponse;
import com.jaldedor.android.ui.widget.XNRefreshRecyclerView;

import java.util.List;

public class SMSBuyRecordFragment extends SMSBaseFragment{

    /**
     * Key passed with the request and checked in the callbacks to recognise its results.
     */
    private static final int WHAT_LIST_BUY_HISTORY = 1;
    private static final int PAGE_SIZE = 20;

    /**
     * Page to request next, counted from 1. It advances only after a non-empty page arrives.
     */
    private int mPageIndex = 1;

    private XNRefreshRecyclerView mRecyclerView;
    private RecordItemAdapter mRecordItemAdapter;
    private LoadingView mLoadingView;

    public static SMSBuyRecordFragment newInstance(Bundle bundle) {
        SMSBuyRecordFragment fragment = new SMSBuyRecordFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_sms_xn_buy_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitle();
        mLoadingView = mRootView.findViewById(R.id.loading_view);

        mRecyclerView = mRootView.findViewById(R.id.rv_sms_buy_record);
        mRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.getRecyclerView().addItemDecoration(new LinearItemDecoration(LinearLayoutManager.VERTICAL, getResources().getColor(R.color.divide_line_color), 1));
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setmLoadMoreEnable(true);
        mRecyclerView.setOnRefreshAndLoaderListener(mOnRefreshAndLoaderListener);
        // A surviving adapter is reused if the view is rebuilt, so data already loaded stays
        // attached.
        if(mRecordItemAdapter == null){
            mRecordItemAdapter = new RecordItemAdapter();
        }
        mRecyclerView.getRecyclerView().setAdapter(mRecordItemAdapter);

        mLoadingView.setOnClickListener((view)->{
            // A tap retries from page 1 unless the view already shows 111101, the status
            // updateLoadView sets for a first-page load while online. This stops repeated taps
            // from sending duplicate requests.
            if(mLoadingView.getStatus() != 111101) {
                mLoadingView.setStatus(111101);
                mPageIndex = 1;
                requestSMSBuyRecordData(mPageIndex);
            }
        } );
    }

    private void initTitle(){
        RelativeLayout titleBarLayout = mRootView.findViewById(R.id.rl_title_bar_layout);
        ImageView backView = mRootView.findViewById(R.id.iv_left_title_back);
        TextView titleTV = mRootView.findViewById(R.id.tv_title);

        titleTV.setText(getResources().getString(R.string.xn_sms_buy_record_title));
        titleBarLayout.setBackgroundColor(getResources().getColor(R.color.white));
        backView.setOnClickListener((View view)->{
            if(getActivity() != null){
                getActivity().finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        mPageIndex = 1;
        requestSMSBuyRecordData(mPageIndex);
    }

    private void requestSMSBuyRecordData(int pageIndex){
        // Offline, no request is sent. The loading view shows 30300001, the same status
        // updateLoadView uses for no network.
        if(NetWorkUtils.hasNetWork(getApplicationContext())){
            SMSDataManager.instance().listBuyHistory(WHAT_LIST_BUY_HISTORY, this,
                    pageIndex, PAGE_SIZE);
        } else {
            XNToast.show(getResources().getString(R.string.network_error_no_network));
            mLoadingView.setVisibility(View.VISIBLE);
            if(mLoadingView.getStatus() == 111101){
                // If a retry has just set 111101, the switch waits 1000 ms so the loading state is
                // briefly visible. The null check covers the view going away before the post runs.
                mLoadingView.postDelayed(()->{
                    if(mLoadingView != null) {
                        mLoadingView.setStatus(30300001);
                    }
                }, 1000);
            }else{
                mLoadingView.setStatus(30300001);
            }
        }
    }

    @Override
    public void onLoading(Object object, int objectKey) {
        // Only a first-page load that is not a pull-to-refresh covers the list. Refresh and
        // load-more keep the current rows visible.
        if(mPageIndex == 1 && !mRecyclerView.isRefreshing()){
            updateLoadView(true, false);
        }
    }

    @Override
    public void onHandlerResult(Object object, int objectKey, Object result) {
        if(objectKey == WHAT_LIST_BUY_HISTORY){
            ListBuyHistoryResponse listBuyHistoryResponse = (ListBuyHistoryResponse)result;
            // With null data the list and load-more state stay as they are, but the refresh
            // spinner is still stopped below.
            if(listBuyHistoryResponse.getData() != null) {
                List<SMSBuyRecordModel> list = listBuyHistoryResponse.getData().getData();
                // A refresh replaces the list. Otherwise the page is appended. Either way the
                // index advances.
                if(list != null && list.size() > 0) {
                    updateLoadView(false, false);
                    if(mRecyclerView.isRefreshing()){
                        mPageIndex++;
                        mRecordItemAdapter.setNewData(list);
                    } else {
                        mPageIndex++;
                        mRecordItemAdapter.addData(list);
                    }
                } else {
                    // An empty page after page 1 leaves the rows already shown untouched.
                    if(mPageIndex == 1) {
                        updateLoadView(true, true);
                    }
                }
                // With PAGE_SIZE 20, a full page of 20 keeps load-more on. A page of 7, or a null
                // list, turns it off because nothing is assumed to follow.
                if(list == null || PAGE_SIZE != list.size()){
                    mRecyclerView.setmLoadMoreEnable(false);
                } else {
                    mRecyclerView.setmLoadMoreEnable(true);
                }
            }
            mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void onError(Object object, int objectKey, String action, AsynEventException exception) {
        if(objectKey == WHAT_LIST_BUY_HISTORY){
            mRecyclerView.setRefreshing(false);
            showToastMTopMessage(exception);
        }
        // This check sits outside the key test, so an error on the first page shows the error
        // state whatever objectKey is.
        if(mPageIndex == 1){
            updateLoadView(true, true);
        }
    }

    /**
     * showLoading swaps the loading view in for the list. Status choice: offline gives 30300001
     * whatever isError is; online gives 20200001 when isError and 111101 otherwise. With
     * showLoading false the status is left unchanged.
     */
    public void updateLoadView(boolean showLoading, boolean isError) {
        mLoadingView.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        showContents(!showLoading);
        if(showLoading){
            if (!isError){
                if (NetWorkUtils.hasNetWork(getActivity())){
                    mLoadingView.setStatus(111101);
                }else{
                    mLoadingView.setStatus(30300001);
                }
            } else{
                if(NetWorkUtils.hasNetWork(getActivity())){
                    mLoadingView.setStatus(20200001);
                } else {
                    mLoadingView.setStatus(30300001);
                }
            }
        }
    }


    private void showContents(boolean showContents){
        if(showContents){
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        else{
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private XNRefreshRecyclerView.OnRefreshAndLoaderListener mOnRefreshAndLoaderListener = new XNRefreshRecyclerView.OnRefreshAndLoaderListener() {

        @Override
        public void onLoadMore() {
            // The index already points past the last page received, so this fetches the following
            // page.
            requestSMSBuyRecordData(mPageIndex);
        }

        @Override
        public void onRefresh2() {
            // Resetting to 1 while the view is refreshing makes onHandlerResult replace the data
            // instead of appending it.
            mPageIndex = 1;
            requestSMSBuyRecordData(mPageIndex);
        }
    };

}
