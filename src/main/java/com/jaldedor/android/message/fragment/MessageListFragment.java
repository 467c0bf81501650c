/*
 * Shows one type of message as a list with pull-to-refresh and paging, sending refresh, load-more
 * and mark-read requests to the controller, which answers through onListResposne and
 * onSetMessageReadSuccess. messageType must be set through setMessageType before initView runs,
 * since the first automatic refresh and every later request use it. A tapped item is marked read
 * if unread and then opened according to its skip type. A task popup asked for before any items
 * have loaded is held in pendingPopTaskId and shown after the next list response.
 */
package com.jaldedor.android.message.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.message.R;
import com.jaldedor.android.message.activity.MessageListActivity;
import com.jaldedor.android.message.adapter.MessageListAdapter;
import com.jaldedor.android.message.controller.MessageListFragmentController;
import com.jaldedor.android.message.controller.biz.MessageDataWrap;
import com.jaldedor.android.message.controller.view.IMessageListFragmentView;
import com.jaldedor.android.message.model.MessageExt;
import com.jaldedor.android.message.model.MessageItemModel;
import com.jaldedor.android.router.MessageRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

@CreateController(MessageListFragmentController.class)
public class MessageListFragment extends AbstractMvpFragment<IMessageListFragmentView, MessageListFragmentController>
        implements IMessageListFragmentView {
    private static final String TAG = MessageListFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private String messageType;

    private MessageListAdapter listAdapter;

    /**
     * Starts true so the first refresh, usually the automatic one, does not make the activity
     * reload unread counts; every refresh clears it, so later pulls do reload them.
     */
    private boolean requireNotRefreshUnreadCount = true;
    private String pendingPopTaskId;

    private XNDialogFragment mWvWebDialogFragment;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_message_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Dividers begin 56dp in from the left edge, so the start of each row has no line under
        // it.
        int dividerStartOffset = (int)XNSizeUtil.dp2Pixel(56);

        recyclerView = mRootView.findViewById(R.id.message_recycler_view);
        recyclerView.addItemDecoration(new MessageDividerDecoration(dividerStartOffset));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initAdapter();
        recyclerView.setAdapter(listAdapter);

        refreshLayout = mRootView.findViewById(R.id.message_refresh_layout);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getController().refresh(messageType);
                // The cast assumes the host activity is a MessageListActivity.
                if (!requireNotRefreshUnreadCount) {
                    ((MessageListActivity)getActivity()).loadUnreadCounts();
                }
                requireNotRefreshUnreadCount = false;
            }
        });

        // Type "0" refreshes as soon as its view is built; other types refresh only if already
        // visible, otherwise setUserVisibleHint starts their first load.
        if ("0".equals(messageType) || getUserVisibleHint()) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The null check covers calls made before initView; refreshLayout is assigned in the
            // same initView, so it exists whenever the adapter does. Only an empty list reloads,
            // so going back to a filled page keeps its data.
            if (listAdapter != null && listAdapter.getItemCount() == 0) {
                refreshLayout.autoRefresh();
            }
        }
    }

    private void initAdapter() {
        listAdapter = new MessageListAdapter(getActivity());
        listAdapter.setActionCallback(new MessageListAdapter.IActionCallback() {
            @Override
            public void onLoadMore() {
                getController().loadMore(messageType);
            }

            @Override
            public void onRefresh() {
                getController().refresh(messageType);
            }
        });
        listAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects the clicked view's tag to be the row's MessageItemModel.
                MessageItemModel item = (MessageItemModel)v.getTag();
                // An isRead of 0 means unread; the request goes to the controller and navigation
                // carries on without waiting for onSetMessageReadSuccess.
                if (item.getIsRead() == 0) {
                    getController().markRead(item);
                }
                // Skip type 1 opens linkUrl in a web page, 0 opens the detail screen by type and
                // log id, 2 acts on the task state, 3 passes linkUrl to the redirect parser, and
                // any other value shows an upgrade toast.
                if (item.getSkipType() == 1) {
                    if (!TextUtils.isEmpty(item.getLinkUrl())) {
                        WindvaneRouter.launchWebActivity(getActivity(), item.getLinkUrl());
                    } else {
                        XNLog.e(TAG, "itemClickListener: H5 linkUrl=ull");
                    }
                } else if (item.getSkipType() == 0) {
                    MessageRouter.launchMessageDetailActivity(getActivity(),
                            item.getType(), item.getLogId());
                } else if (item.getSkipType() == 2) {
                    MessageExt ext = item.getExt();
                    if (ext != null) {
                        // Expired is checked before finished and finished before started; an ext
                        // matching none of them does nothing.
                        if (ext.isTaskExpired()) {
                            XNToast.show("已过期");
                        } else if (ext.isTaskFinished()) {
                            XNToast.show("已完成");
                        } else if (ext.isTaskStarted()) {
                            popupTaskDialog(ext.getAppTaskId());
                        }
                    }
                } else if (item.getSkipType() == 3) {
                    RouterDispatcher.parseRedirectUrl(item.getLinkUrl());
                } else {
                    XNToast.show("该版本不支持查看此类消息，请升级");
                }
            }
        });
    }

    @Override
    public void onListResposne(MessageDataWrap dataWrap) {
        // The spinner stops before the data is set, and a pending task popup fires only after that
        // data is in place, then is cleared so it fires once.
        refreshLayout.finishRefresh();
        listAdapter.setDataWrap(dataWrap);
        if (!TextUtils.isEmpty(pendingPopTaskId)) {
            popupTaskDialog(pendingPopTaskId);
            pendingPopTaskId = null;
        }
    }

    @Override
    public void onSetMessageReadSuccess(MessageItemModel item) {
        // The item is flagged read before the adapter update so the row redraws as read; the
        // activity then lowers its badge for that item.
        item.setIsRead(1);
        listAdapter.updateItem(item);
        ((MessageListActivity)getActivity()).decrementBadge(item);
    }

    public void setMessageType(String msgType) {
        messageType = msgType;
    }

    // for 全部已读
    public void setAllread() {
        if (listAdapter != null) {
            listAdapter.markAllRead();
        }
    }

    public void setPendingTaskPopup(String taskId) {
        // An empty id is ignored. With items already listed the popup opens now; otherwise the id
        // waits for the next list response, and a newer id replaces an older one.
        if (!TextUtils.isEmpty(taskId)) {
            if (listAdapter != null && listAdapter.getItemCount() > 0) {
                popupTaskDialog(taskId);
            } else {
                pendingPopTaskId = taskId;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is forwarded, and only while the web dialog fragment exists.
        if (requestCode == 4369) {
            if (mWvWebDialogFragment != null) {
                mWvWebDialogFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void popupTaskDialog(final String taskId) {
    }

    /**
     * Draws a thin line below every visible row, from the start offset to the right edge of the
     * list.
     */
    public static class MessageDividerDecoration extends RecyclerView.ItemDecoration {
        private int dividerHeight = 1;
        private Paint dividerPaint;
        private int dividerStartOffset;

        public MessageDividerDecoration(int offset) {
            dividerStartOffset = offset;
            dividerPaint = new Paint();
            dividerPaint.setColor(Color.parseColor("#dddddd"));
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = dividerStartOffset;
            int right = parent.getWidth();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
                // The line sits in the gap that getItemOffsets reserves below the child: with a
                // child bottom of 200 and no bottom margin, it covers 200 to 201.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + dividerHeight;
                c.drawRect(new Rect(left, top, right, bottom), dividerPaint);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Reserves dividerHeight pixels under each item so the line does not overlap the next
            // row.
            outRect.set(0, 0, 0, dividerHeight);
        }
    }
}
