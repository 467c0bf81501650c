/*
 * Shows a paged list of sent SMS records for one SMS type and one selected day, and acts as the
 * view side of SendRecordController. Pages are requested through requestSMSSendRecord with the
 * 1-based mPageIndex, the user's union code, the day's start and end times, a page size of 100,
 * the search text and the type. Results come back through bindRecordList or onError, which replace
 * the list for page 1 and append or report failure for later pages. mPageIndex is shared state:
 * refreshes reset it to 1, load-more raises it, and the result handlers read it to choose between
 * replacing and appending. Each method first checks the static $ipChange field and, when it is
 * set, passes its arguments there and returns that result instead of running its own body.
 */
package com.jaldedor.android.sms.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.recycleview.divider.LinearItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.common.widget.XNLoadMoreView;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.intent.OrderDetailIntentParams;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.adapter.SMSSendRecordItemAdapter;
import com.jaldedor.android.sms.controller.SendRecordController;
import com.jaldedor.android.sms.controller.view.SendRecordView;
import com.jaldedor.android.sms.model.SMSSendDetailModel;
import com.jaldedor.android.sms.model.SmsSendRecordModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;
import com.jaldedor.android.ui.refresh.SwipeToLoadLayout;

import java.util.Calendar;
import java.util.List;

@CreateController(value = SendRecordController.class)
public class SendRecordChildFragment extends AbstractMvpFragment<SendRecordView, SendRecordController> implements BaseQuickAdapter.RequestLoadMoreListener, SendRecordView {

    public static transient volatile IpChange $ipChange;

    /**
     * Created once and kept, so a second initView call reuses the same adapter and its data
     * instead of building a new one.
     */
    private SMSSendRecordItemAdapter mSendDetailItemAdapter;
    /**
     * 1-based index of the last page requested; page 1 means replace the list, any higher page
     * means append.
     */
    private int                      mPageIndex = 1;
    private LoadingView         mLoadingView;
    SwipeToLoadLayout           mSwipeToLoadLayout;
    private RecyclerView        mRecyclerView;
    /**
     * Sent as the page size and also used in bindRecordList as the list size at which load-more is
     * turned on.
     */
    private final int                          maxItemNum       = 100;
    /**
     * Start of the day being queried; when null, requestSMSSendRecord fills it with today's
     * midnight.
     */
    private       Calendar                     mSelectDate;
    private       String                       mSmsType;
    /**
     * Passed to the controller as it stands on every request, so a new value only takes effect on
     * the next page request.
     */
    private       String                       searchContent;

    /**
     * Fragments must be built here, because initView reads the "smsType" argument from
     * getArguments() without a null check.
     */
    public static SendRecordChildFragment newInstance(String smsType) {
        IpChange change = $ipChange;
        if (change != null) {
            return (SendRecordChildFragment) change.ipc$dispatch("2cf6f3e6",new Object[]{smsType});
        }

        SendRecordChildFragment sendRecordChildFragment = new SendRecordChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("smsType", smsType);
        sendRecordChildFragment.setArguments(bundle);
        return sendRecordChildFragment;
    }

    @Override
    public void onLoadMoreRequested() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("aea092bb",new Object[]{this});
            return;
        }

        // The index is raised before the request; onError lowers it again if that page fails, so
        // the same page can be retried.
        mPageIndex++;
        requestSMSSendRecord(mPageIndex);
    }

    @Override
    public int getLayoutResource() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("65e5d3c8",new Object[]{this})).intValue();
        }

        return R.layout.fragment_send_record_child;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c1de178",new Object[]{this,savedInstanceState});
            return;
        }

        // The type read here is sent with every request for the life of this view.
        mSmsType = getArguments().getString("smsType");
        mLoadingView = (LoadingView) mRootView.findViewById(R.id.loading_view);
        mSwipeToLoadLayout = (SwipeToLoadLayout) mRootView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);

        if (null == mSendDetailItemAdapter) {
            mSendDetailItemAdapter = new SMSSendRecordItemAdapter();
        }
        // Paging is driven by the adapter calling onLoadMoreRequested when the list nears its end,
        // not by the swipe layout.
        mSendDetailItemAdapter.setOnLoadMoreListener(this, mRecyclerView);
        XNLoadMoreView mLoadMoreView = new XNLoadMoreView();
        mSendDetailItemAdapter.setLoadMoreView(mLoadMoreView);
        // Load-more starts off and is switched on only by bindRecordList once the list holds at
        // least maxItemNum rows.
        mSendDetailItemAdapter.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(
                new LinearItemDecoration(LinearLayoutManager.VERTICAL, 0, XNSizeUtil.getFitPxFromDp(10)));
        mRecyclerView.setAdapter(mSendDetailItemAdapter);
        mSendDetailItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("530518d9",new Object[]{this,baseQuickAdapter,view,new Integer(position)});
                    return;
                }

                SMSSendDetailModel item = (SMSSendDetailModel) (baseQuickAdapter.getData()).get(position);
                // Rows without a waybill id are not clickable in effect; the detail screen is
                // opened only when that id is non-empty.
                if (item != null && !TextUtils.isEmpty(item.getWaybillId())) {
                    OrderDetailIntentParams intentParams = OrderDetailIntentParams.DetailRouterParamsBuilder.createBuilder()
                            .withWayBillNo(item.getWaybillNo())
                            .withBillId(item.getWaybillId())
                            .withCustomerCode(item.getUpCpCode()).build();
                    OperateRouter.launchOrderDetailActivity(getActivity(), intentParams);
                }
            }
        });
        mSendDetailItemAdapter.setOnSeePhoneClickListener(new SMSSendRecordItemAdapter.OnSeePhoneClickListener() {
            @Override
            public void onSeePhone(SMSSendDetailModel item, XNBaseViewHolder viewHolder) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("46f88470",new Object[]{this,item,viewHolder});
                    return;
                }

                // false selects the show/hide path in handlePhoneRequest rather than dialling.
                handlePhoneRequest(item, viewHolder, false);
            }
        });
        mSendDetailItemAdapter.setOnCallPhoneClickListener(new SMSSendRecordItemAdapter.OnCallPhoneClickListener() {
            @Override
            public void onCallPhone(SMSSendDetailModel item, XNBaseViewHolder viewHolder) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("46f88470",new Object[]{this,item,viewHolder});
                    return;
                }

                // true makes handlePhoneRequest fetch the number and dial it.
                handlePhoneRequest(item, viewHolder, true);
            }
        });

        initListener();
    }

    @Override
    public void initData() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("f1ae4861",new Object[]{this});
            return;
        }

        super.initData();
        // Page 1 is not requested here; in this class page-1 requests are sent only from the
        // refresh listener and the loading-view click in initListener.
        mPageIndex = 1;
        mSwipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void reUploadData() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("f591f565",new Object[]{this});
            return;
        }

        super.reUploadData();
        // Same reset as initData: back to page 1 with the swipe layout put into its refreshing
        // state.
        mPageIndex = 1;
        mSwipeToLoadLayout.setRefreshing(true);
    }

    /**
     * Only stores the day; nothing is reloaded until the next request.
     */
    public void setCalendar(Calendar calendar) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c506f798",new Object[]{this,calendar});
            return;
        }

        mSelectDate = calendar;
    }

    public void updateLoadView(boolean isShow, boolean isError) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("2b486edb",new Object[]{this,new Boolean(isShow),new Boolean(isError)});
            return;
        }

        // The loading view and the list are shown in turn: when one is visible the other is
        // hidden.
        mLoadingView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        showContents(!isShow);
        // LoadingView status codes: 111101 while loading, 20200001 on error, 30300001 without network
        if (isShow) {
            if (!isError) {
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

    public boolean swipLayoutIsReset() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("22cec77b",new Object[]{this});
        }

        // Reports whether the swipe layout is back in its default, non-refreshing state.
        return mSwipeToLoadLayout.isDefaultStatus();
    }

    public void refreshPage() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("838df391",new Object[]{this});
            return;
        }

        // Both views are null-checked because this public method can be called before initView has
        // set them.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
        if (mSwipeToLoadLayout != null) {
            mSwipeToLoadLayout.setRefreshing(true);
        }
    }

    private void showContents(boolean show) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("22971c56",new Object[]{this,new Boolean(show)});
            return;
        }

        if (show) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("8876706b",new Object[]{this});
            return;
        }

        // A tap retries page 1 only when the view is not already in its loading status, so
        // repeated taps during a load send no extra requests.
        mLoadingView.setOnClickListener(view -> {
            IpChange change1 = $ipChange;
            if (change1 != null) {
                change1.ipc$dispatch("bf629328",new Object[]{this,view});
                return;
            }

            if (mLoadingView.getStatus() != 111101) {
                mLoadingView.setStatus(111101);
                mPageIndex = 1;
                requestSMSSendRecord(mPageIndex);
            }
        });

        mSwipeToLoadLayout.setOnRefreshListener(() -> {
            IpChange change1 = $ipChange;
            if (change1 != null) {
                change1.ipc$dispatch("c98e60eb",new Object[]{this});
                return;
            }

            // A pull-to-refresh always restarts from page 1.
            mPageIndex = 1;
            requestSMSSendRecord(mPageIndex);
            // The refresh indicator is cleared after 1000 ms whether or not the request has
            // answered.
            mSwipeToLoadLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    IpChange change2 = $ipChange;
                    if (change2 != null) {
                        change2.ipc$dispatch("5c510192",new Object[]{this});
                        return;
                    }

                    mSwipeToLoadLayout.setRefreshing(false);
                }
            }, 1000);
        });

        mSwipeToLoadLayout.setOnLoadMoreListener(() -> {
            IpChange change1 = $ipChange;
            if (change1 != null) {
                change1.ipc$dispatch("c99c786c",new Object[]{this});
                return;
            }

            // Cancels the swipe layout's own load-more at once, leaving paging to the adapter.
            mSwipeToLoadLayout.setLoadingMore(false);
        });

    }

    private void requestSMSSendRecord(int pageNum) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("48823b59",new Object[]{this,new Integer(pageNum)});
            return;
        }

        // Without network no request is sent and the loading view is shown with the no-network
        // status.
        if (!NetWorkUtils.hasNetWork(getApplicationContext())) {
            // The toast reads resources, so it is shown only while the fragment is attached.
            if (isAdded()) {
                XNToast.show(getResources().getString(R.string.network_error_no_network));
            }
            mLoadingView.setVisibility(View.VISIBLE);
            // If the view is in its loading status, the switch to the no-network status waits 1000
            // ms; otherwise it happens at once.
            if (mLoadingView.getStatus() == 111101) {
                mLoadingView.postDelayed(() -> {
                    IpChange change1 = $ipChange;
                    if (change1 != null) {
                        change1.ipc$dispatch("714b140e",new Object[]{this});
                        return;
                    }

                    // Checked again because the fragment's views may have changed during the
                    // one-second delay.
                    if (mLoadingView != null) {
                        mLoadingView.setStatus(30300001);
                    }
                }, 1000);
            } else {
                mLoadingView.setStatus(30300001);
            }
        } else {
            if (mSelectDate == null) {
                // Fills mSelectDate with today's midnight, so the line below never sees null.
                getCurrentTime();
            }
            long startTime = mSelectDate.getTimeInMillis();
            // The range covers one day: start plus 86,400,000 ms, e.g. midnight to the next
            // midnight.
            long endTime = startTime + 24 * 3600 * 1000L;
            // A start later than now means a future day was chosen; a toast is shown and no
            // request is made.
            if (System.currentTimeMillis() - startTime < 0) {
                if (isAdded()) {
                    XNToast.show(getResources().getString(R.string.xn_sms_search_time_out_range));
                }
                // The error view replaces the loading view only when that view is still in its
                // loading status.
                if (mLoadingView != null && mLoadingView.getStatus() == 111101) {
                    updateLoadView(true, true);
                }
                return;
            }
            // The result is not returned here; it arrives later through bindRecordList or onError.
            getController().loadSendRecords(XNUser.getInstance().getUnionCode(), startTime, endTime, pageNum, maxItemNum,searchContent, mSmsType);
        }
    }

    public void setSearchContent(String searchContent) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("e31509c0",new Object[]{this,searchContent});
            return;
        }

        this.searchContent = searchContent;
    }

    private void getCurrentTime() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("eecf1337",new Object[]{this});
            return;
        }

        // Takes the current date and clears hour, minute, second and millisecond, giving the start
        // of today in the default time zone.
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        mSelectDate = instance;
    }

    @Override
    public void bindRecordList(SmsSendRecordModel recordModel) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("58771a74",new Object[]{this,recordModel});
            return;
        }

        List<SMSSendDetailModel> list = recordModel.getList();
        // An empty or null list on page 1 clears the adapter and shows the error view; on a later
        // page it only marks the end of loading.
        if (null != list && list.size() > 0) {
            // Page 1 replaces all rows and hides the loading view; later pages append and end the
            // adapter's loading state.
            if (mPageIndex == 1) {
                updateLoadView(false, false);
                mSendDetailItemAdapter.setNewData(list);
            } else {
                mSendDetailItemAdapter.addData(list);
                mSendDetailItemAdapter.loadMoreComplete();
            }
        } else {
            if (mPageIndex == 1) {
                mSendDetailItemAdapter.setNewData(null);
                updateLoadView(true, true);
            } else {
                mSendDetailItemAdapter.loadMoreEnd();
            }
        }

        // The last-page flag ends paging even after a non-empty page. Otherwise load-more is
        // enabled only once the total reaches maxItemNum: a first page of 100 rows turns it on, a
        // first page of 40 leaves it off.
        if (recordModel.isLastPage()) {
            mSendDetailItemAdapter.loadMoreEnd();
        } else {
            if (mSendDetailItemAdapter.getData().size() >= maxItemNum) {
                mSendDetailItemAdapter.setEnableLoadMore(true);
            }
        }
    }

    @Override
    public void onError(String errorMessage) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("ac367d3a",new Object[]{this,errorMessage});
            return;
        }

        // Only a first-page failure replaces the list with the error view. Failures on later pages
        // step the index back and mark load-more failed so the page can be requested again.
        if (mPageIndex == 1) {
            updateLoadView(true, true);
        } else {
            mPageIndex--;
            mSendDetailItemAdapter.loadMoreFail();
        }
        // The toast is shown for any non-empty message, for both first-page and later-page
        // failures.
        if (!TextUtils.isEmpty(errorMessage)) {
            XNToast.show(errorMessage);
        }
    }

    private void handlePhoneRequest(SMSSendDetailModel item, XNBaseViewHolder viewHolder, boolean isCall) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("740e1b8c",new Object[]{this,item,viewHolder,new Boolean(isCall)});
            return;
        }

        // Dialling always fetches the number, since it is fetched with true here, and dials only
        // when the fetch reports that plain text may be seen.
        if (isCall) {
            getController().fetchReceiverPhone(item, true, new SendRecordController.OnPhoneFetchListener() {
                @Override
                public void onPhoneFetched(String phoneNumber, boolean canLookPlaintext) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("8123ece2",new Object[]{this,phoneNumber,new Boolean(canLookPlaintext)});
                        return;
                    }

                    // Skipped once the fragment has left its activity, since dialling needs an
                    // activity.
                    if (getActivity() != null && canLookPlaintext) {
                        callPhone(phoneNumber);
                    }
                }

                @Override
                public void onPhoneFetchError(String message) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("f3a64c32",new Object[]{this,message});
                        return;
                    }

                    if (getActivity() != null) {
                        XNToast.show(message);
                    }
                }
            });
        } else {
            // Viewing works as a toggle: a shown number is hidden, a cached plain-text number is
            // shown without a request, and only otherwise is the number fetched.
            if (item.isShowingPlainText()) {
                item.setShowingPlainText(false);
                // The row is redrawn at its current adapter position, read at the moment the state
                // changes.
                mSendDetailItemAdapter.notifyItemChanged(viewHolder.getAdapterPosition());
            } else if (!TextUtils.isEmpty(item.getPlainTextPhone())) {
                item.setShowingPlainText(true);
                mSendDetailItemAdapter.notifyItemChanged(viewHolder.getAdapterPosition());
            } else {
                getController().fetchReceiverPhone(item, false, new SendRecordController.OnPhoneFetchListener() {
                    @Override
                    public void onPhoneFetched(String phoneNumber, boolean canLookPlaintext) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("8123ece2",new Object[]{this,phoneNumber,new Boolean(canLookPlaintext)});
                            return;
                        }

                        if (getActivity() == null) {
                            return;
                        }

                        // Only the display flag is set here; phoneNumber and canLookPlaintext are
                        // not used on this path.
                        item.setShowingPlainText(true);
                        mSendDetailItemAdapter.notifyItemChanged(viewHolder.getAdapterPosition());
                    }

                    @Override
                    public void onPhoneFetchError(String message) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("f3a64c32",new Object[]{this,message});
                            return;
                        }

                        if (getActivity() != null) {
                            XNToast.show(message);
                        }
                    }
                });
            }
        }
    }

    private void callPhone(String phoneNumber) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("bcfe7441",new Object[]{this,phoneNumber});
            return;
        }

        // An empty number is reported by a toast instead of dialling, as is a fragment with no
        // activity.
        if (TextUtils.isEmpty(phoneNumber)) {
            XNToast.show("手机号为空");
        } else if (getActivity() == null) {
            XNToast.show("无法拨打电话，页面已关闭");
        } else {
            SystemUtil.callPhone(getActivity(), phoneNumber);
        }
    }

    @Override
    public void onDestroy() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a6532022",new Object[]{this});
            return;
        }

        super.onDestroy();
        if (mSendDetailItemAdapter != null) {
            // The adapter is released after the parent's onDestroy, and only if initView created
            // it.
            mSendDetailItemAdapter.release();
        }
    }
}
