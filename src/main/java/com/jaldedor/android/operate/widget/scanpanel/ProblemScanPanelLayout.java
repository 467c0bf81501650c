/*
 * Builds the bottom panel of a problem-scan screen. It inflates a pull indicator, a top options
 * area, a list of scanned waybills and an empty-data tip, and can add a slide-to-confirm bar to a
 * container the host supplies. Clicks from the top options, the pull indicator, the slider and the
 * list rows all go to a single IProblemScanPanelCallBack set by the host, and are dropped while
 * none is set. The adapter's data list is the shared state: the insert, delete and clear methods
 * change it, and onDataListChanged works out the scan count and which views show from its size.
 * Every method first hands off to $ipChange when that static field is set.
 */
package com.jaldedor.android.operate.widget.scanpanel;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.SliderDragView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.ProblemScanAdapter;
import com.jaldedor.android.operate.model.ProblemScanLocalModel;
import com.jaldedor.android.operate.model.ProblemScanWaybillModel;
import com.jaldedor.android.operate.widget.scanpanel.view.ProblemScanTopOptionsView;

import java.util.ArrayList;
import java.util.List;

public class ProblemScanPanelLayout extends ConstraintLayout implements SliderDragView.SliderToRightListener,
        ProblemScanAdapter.onSlidingViewClickListener {
    /**
     * When non-null, each method in this class passes its receiver and arguments to ipc$dispatch
     * and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "ProblemScanPanelLayout";
    private LinearLayout mPanelTopLayout;
    private ImageView mIvPullIndicator;
    private RecyclerView mScanRecycleView;
    private TextView mTvNoDataTips;
    private ProblemScanTopOptionsView mPanelTopView;
    private ProblemScanAdapter mAdapter;
    /**
     * Count shown in the top view. The insert and delete methods step it by one, and
     * onDataListChanged overwrites it with the adapter's list size, so after a refresh the two
     * agree.
     */
    private int mCount;

    /**
     * Host receiver for all panel events. It stays null until setProblemScanPanelCallBack is
     * called, and every forwarding method checks it before calling.
     */
    private IProblemScanPanelCallBack mPanelCallBack;

    /**
     * 完成的view,可滑动
     */
    private View mCompleteView;

    /**
     * 可滑动view的操作按钮
     */
    private SliderDragView sliderDragView;

    public ProblemScanPanelLayout(Context context) {
        this(context, null);
    }

    public ProblemScanPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the child views and the adapter exist once the panel
     * is built. The complete view does not, because it needs a container from the host.
     */
    public ProblemScanPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * 初始化view
     *
     * @param context 上下文
     */
    private void initView(Context context) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f359fd6c", new Object[]{this, context});
            return;
        }
        // Inflating with attachToRoot true makes this layout the parent, which is why the
        // findViewById calls below can find the children.
        LayoutInflater.from(context).inflate(R.layout.layout_transit_scan_panel, this, true);
        mIvPullIndicator = findViewById(R.id.iv_pull_indicator);
        mPanelTopLayout = findViewById(R.id.top_options_fragment);
        mScanRecycleView = findViewById(R.id.rv_scan);
        mTvNoDataTips = findViewById(R.id.tv_no_data_tips);

        // The top view and the adapter must exist before any data call, because the insert methods
        // and onDataListChanged use mPanelTopView and mAdapter without null checks.
        initTopOptionView(context);
        initScanRecyclerView(context);
        initListener();
    }

    /**
     * 初始化顶部的view
     *
     * @param context 上下文
     */
    private void initTopOptionView(Context context) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f79638c2", new Object[]{this, context});
            return;
        }
        // Clearing the container first keeps exactly one top options view in it if this runs
        // again.
        mPanelTopLayout.removeAllViews();
        mPanelTopView = new ProblemScanTopOptionsView(context);
        mPanelTopLayout.addView(mPanelTopView);
        // The four clicks from the top view map in order (left, issue, desc, img) to
        // onTopOptionOneClick through onTopOptionFourClick on the host callback.
        mPanelTopView.setViewOperateCallback(new ProblemScanTopOptionsView.IViewClick() {
            public static transient volatile IpChange $ipChange;
            @Override
            public void onLeftClick() {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                //站点或者客户被选择的时候回调
                if (mPanelCallBack != null) {
                    mPanelCallBack.onTopOptionOneClick();
                }
            }

            @Override
            public void onIssueClick() {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("57a83e9", new Object[]{this});
                    return;
                }
                //点击问题类型的时候回调
                if (mPanelCallBack != null) {
                    mPanelCallBack.onTopOptionTwoClick();
                }
            }

            @Override
            public void onDescClick() {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5889b6a", new Object[]{this});
                    return;
                }
                //点击描述的时候回调
                if (mPanelCallBack != null) {
                    mPanelCallBack.onTopOptionThreeClick();
                }
            }

            @Override
            public void onImgClick() {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("596b2eb", new Object[]{this});
                    return;
                }
                //点击图片的时候回调
                if (mPanelCallBack != null) {
                    mPanelCallBack.onTopOptionFourClick();
                }
            }
        });
    }

    /**
     * 初始化RecyclerView
     *
     * @param context
     */
    private void initScanRecyclerView(Context context) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("116eb2f0", new Object[]{this, context});
            return;
        }
        mAdapter = new ProblemScanAdapter();
        mScanRecycleView.setLayoutManager(new LinearLayoutManager(context));
        mScanRecycleView.setAdapter(mAdapter);
        // The panel registers itself with the adapter, so edit, delete and image clicks on a row
        // reach the onItemProblemEditClick, onDeleteBtnClick and onItemProblemImgClick methods
        // below.
        mAdapter.setListener(this);
    }

    /**
     * 初始化滑动布局
     *
     * @param inflater
     * @param completeContainer
     */
    public void initBottomCompleteView(LayoutInflater inflater, FrameLayout completeContainer) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a6190025", new Object[]{this, inflater, completeContainer});
            return;
        }
        // The view is inflated without a parent, so the layout params are built by hand below
        // rather than read from the XML.
        mCompleteView = inflater.inflate(R.layout.layout_scan_complete_view, null);
        sliderDragView = mCompleteView.findViewById(R.id.slider_drag_layout);

        // Full width, with a fixed height of 68dp converted to pixels, and pinned to the bottom of
        // the host container.
        FrameLayout.LayoutParams completeLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                XNSizeUtil.getFitPxFromDp(68f));
        completeLp.gravity = Gravity.BOTTOM;
        completeContainer.addView(mCompleteView, completeLp);
        // Starts hidden. onDataListChanged and toggleCompleteView show it only while the list has
        // items.
        mCompleteView.setVisibility(View.GONE);
        sliderDragView.setText("右滑确认上传");
        // A completed slide calls sliderToRight on this panel, which then reaches the host through
        // transitScanSliderToRight.
        sliderDragView.setToRightListener(this);
    }

    @Override
    public void sliderToRight() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e3028cc7", new Object[]{this});
            return;
        }
        transitScanSliderToRight();
    }

    /**
     * 释放到原始位置
     */
    public void releaseToOriginPosition() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("8fd12ff8", new Object[]{this});
            return;
        }
        // Does nothing if initBottomCompleteView has not run yet.
        if (sliderDragView != null) {
            sliderDragView.releaseToOriginPosition();
        }
    }

    /**
     * 监听事件
     */
    private void initListener() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("8876706b", new Object[]{this});
            return;
        }
        // A tap on the pull indicator is only forwarded to the host; the panel does not move or
        // resize itself here.
        mIvPullIndicator.setOnClickListener(v -> {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("6626d235", new Object[]{this, v});
                return;
            }
            if (mPanelCallBack != null) {
                mPanelCallBack.onPullIndicatorClick();
            }
        });
    }

    public void updateScanTipsText(String text) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("27e165dc", new Object[]{this, text});
            return;
        }
        // Sets the text of the tip shown while the list is empty.
        if (mTvNoDataTips != null) {
            mTvNoDataTips.setText(text);
        }
    }

    public int getCount() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("4fed2753", new Object[]{this})).intValue();
        }
        // Between a single delete and the next refresh, this is the value stepped by hand rather
        // than the list size.
        return mCount;
    }

    public boolean isListEmpty() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("ff233350", new Object[]{this})).booleanValue();
        }
        // Also true when there is no adapter, because getListSize returns 0 then.
        return getListSize() == 0;
    }

    public int getListSize() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("d3f5a52f", new Object[]{this})).intValue();
        }
        return mAdapter != null ? mAdapter.getData().size() : 0;
    }

    public ProblemScanWaybillModel getProblemScanListItem(int position) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (ProblemScanWaybillModel) $ipChange.ipc$dispatch("e4b0ebe9", new Object[]{this, position});
        }
        // Positions at or beyond the list size give null. For example, with 3 items, position 3
        // returns null and position 2 returns the last item.
        return getListSize() > position ? (ProblemScanWaybillModel) mAdapter.getData().get(position) : null;
    }

    public ProblemScanWaybillModel getItemModelByBarcode(String barcode) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (ProblemScanWaybillModel) $ipChange.ipc$dispatch("66f1fb14", new Object[]{this, barcode});
        }
        // A null or empty barcode falls back to the first item, which is null when the list is
        // empty.
        if (TextUtils.isEmpty(barcode)) {
            return getProblemScanListItem(0);
        }
        return queryItemWithWaybill(getAdapterList(), barcode);
    }

    public ProblemScanWaybillModel queryItemWithWaybill(final List<ProblemScanWaybillModel> list, final String waybill) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (ProblemScanWaybillModel) $ipChange.ipc$dispatch("f9f9c617", new Object[]{this, list, waybill});
        }
        // A null or empty list, or an empty waybill, gives null without scanning.
        if (null == list || 0 == list.size() || TextUtils.isEmpty(waybill)) {
            XNLog.i(TAG, "adapter is empty, not query");
            return null;
        }
        // Linear scan with a case-sensitive match against getWaybillNo. If two items share a
        // number, the first one in list order wins, and a miss returns null.
        for (ProblemScanWaybillModel item : list) {
            if (waybill.equals(item.getWaybillNo())) {
                return item;
            }
        }
        return null;
    }


    public List<ProblemScanWaybillModel> getAdapterList() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (List) $ipChange.ipc$dispatch("1e047a29", new Object[]{this});
        }
        // Null only when there is no adapter. Callers such as queryItemWithWaybill treat null like
        // an empty list.
        if (mAdapter == null) {
            return null;
        }
        return mAdapter.getData();
    }

    public void notifyItemChanged(int position) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d809a144", new Object[]{this, position});
            return;
        }
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        }
    }

    public void clearLocalAdapterList() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f4b57596", new Object[]{this});
            return;
        }
        if (mAdapter != null) {
            // After the list is replaced with an empty one, the refresh below sets the count to 0,
            // shows the tip, and hides both the list and the complete view.
            mAdapter.setNewData(new ArrayList<>());
        }
        onDataListChanged();
    }


    public void insertWaybillListToAdapter(final List<ProblemScanWaybillModel> list) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7ebefad1", new Object[]{this, list});
            return;
        }
        // The batch is appended to the end of the list. mCount is first set to the batch size,
        // then onDataListChanged replaces it with the full size. For example, 2 existing items
        // plus a batch of 3 show 3, then 5. A null or empty batch still refreshes the views.
        if (null != list && list.size() > 0) {
            mCount = list.size();
            mAdapter.addData(list);
            mPanelTopView.setScanCount(mCount);
        }
        onDataListChanged();
    }

    public void insertWaybillToAdapter(ProblemScanWaybillModel model) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("2e37bd16", new Object[]{this, model});
            return;
        }
        // A null model returns early, so neither the count nor the views are refreshed.
        if (null == model) {
            return;
        }
        mCount++;
        mPanelTopView.setScanCount(mCount);
        // The new scan goes to index 0 and the list scrolls there, so the newest waybill is
        // visible at the top.
        mAdapter.addData(0, model);
        mScanRecycleView.scrollToPosition(0);
        onDataListChanged();
    }

    public void deleteWaybillFromAdapter(int position) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f0bf6ba2", new Object[]{this, position});
            return;
        }
        // Expects a position inside the list. The count is lowered and shown before the item is
        // removed.
        mCount--;
        mPanelTopView.setScanCount(mCount);
        mAdapter.remove(position);
        // Rebinding every row keeps the positions of the rows after the removed one current for
        // later click callbacks.
        mAdapter.notifyDataSetChanged();
        // A full refresh runs only when the list becomes empty, to switch to the tip and hide the
        // list and the complete view. Otherwise mCount keeps its hand-stepped value.
        if (isListEmpty()) {
            onDataListChanged();
        }
    }


    private void onDataListChanged() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("130b0c54", new Object[]{this});
            return;
        }
        // The site name is clickable only while the list is empty. For example, deleting the last
        // item makes it clickable again, shows the tip, and hides the list and the complete view.
        boolean listEmpty = isListEmpty();
        mPanelTopView.setTvSiteNameClickable(listEmpty);
        mCount = mAdapter.getData().size();
        mPanelTopView.setScanCount(mCount);
        ViewUtils.showHideView(mTvNoDataTips, listEmpty);
        ViewUtils.showHideView(mScanRecycleView, !listEmpty);
        ViewUtils.showHideView(mCompleteView, !listEmpty);
    }

    public void toggleCompleteView(int visibility) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("1d8779aa", new Object[]{this, visibility});
            return;
        }
        // Showing is refused while the list is empty, but hiding always applies. mCompleteView is
        // used directly, so initBottomCompleteView must have run first.
        if (visibility == View.VISIBLE) {
            if (!isListEmpty()) {
                mCompleteView.setVisibility(visibility);
            }

        } else {
            mCompleteView.setVisibility(visibility);
        }
    }

    public void transitScanSliderToRight() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("97c07bb7", new Object[]{this});
            return;
        }
        // Reached from both sliderToRight and direct calls by the host.
        if (null != mPanelCallBack) {
            mPanelCallBack.onSliderToRight();
        }
    }

    @Override
    public void onItemProblemEditClick(View view, int position) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("de21fe9", new Object[]{this, view, position});
            return;
        }
        // Unlike delete and image clicks, edit clicks are forwarded without checking the position
        // against the list size.
        if (null != mPanelCallBack) {
            mPanelCallBack.onProblemEdit(view, position);
        }
    }

    @Override
    public void onDeleteBtnClick(View view, int position) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6cdd148e", new Object[]{this, view, position});
            return;
        }
        if (null == mPanelCallBack) {
            return;
        }
        // Positions at or beyond the current list size are dropped. This guards against a row
        // click that arrives after the list has shrunk.
        if (getListSize() > position) {
            mPanelCallBack.onDeleteClick(view, position);
        }
    }

    @Override
    public void onItemProblemImgClick(View view, int position) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("357bdcca", new Object[]{this, view, position});
            return;
        }
        if (null == mPanelCallBack) {
            return;
        }
        // Uses the same range check as onDeleteBtnClick before the position is forwarded.
        if (getListSize() > position) {
            mPanelCallBack.onProblemImgClick(view, position);
        }
    }


    public void setProblemScanPanelCallBack(final IProblemScanPanelCallBack callBack) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7d0420c0", new Object[]{this, callBack});
            return;
        }
        // Replaces any earlier callback. Passing null silences all forwarded events.
        mPanelCallBack = callBack;
    }

    public void onHandleChooseCustomer(String customerName, String customerCode) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a6ca79f7", new Object[]{this, customerName, customerCode});
            return;
        }
        // This and the setters below only pass data to the top options view, which shows it. That
        // view is created in the constructor, so they can be called any time after construction.
        mPanelTopView.onHandleChooseCustomer(customerName, customerCode);
    }

    public void setProblemLoaclData(ProblemScanLocalModel model) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a6e9988", new Object[]{this, model});
            return;
        }
        mPanelTopView.setProblemLoaclData(model);
    }

    public void showProblemType(String problemDesc) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a6b140cd", new Object[]{this, problemDesc});
            return;
        }
        mPanelTopView.showProblemType(problemDesc);
    }

    public void onPanelStateChanged(int newState) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("87daeb74", new Object[]{this, newState});
            return;
        }
        // The panel state value is passed through unchanged to the top view.
        mPanelTopView.onPanelStateChanged(newState);
    }

    public void setProblemDesc(String desc) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("374241f", new Object[]{this, desc});
            return;
        }
        mPanelTopView.setProblemDesc(desc);
    }

    public void setProblemImg(String imgPath) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("fecb84b7", new Object[]{this, imgPath});
            return;
        }
        mPanelTopView.setProblemImg(imgPath);
    }

    public void updateDescAndImg(final ProblemScanLocalModel data) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("4d90cf7a", new Object[]{this, data});
            return;
        }
        // Updates the description and image shown in the top view together from one local model.
        mPanelTopView.updateDescAndImg(data);
    }

    /**
     * Implemented by the host to receive every panel event. Row callbacks carry the clicked view
     * and its adapter position, which the host can resolve with getProblemScanListItem.
     */
    public interface IProblemScanPanelCallBack {
        void onPullIndicatorClick();

        void onTopOptionOneClick();

        void onTopOptionTwoClick();

        void onTopOptionThreeClick();

        void onTopOptionFourClick();

        void onProblemEdit(View view, int position);

        void onSliderToRight();

        void onDeleteClick(View view, int position);

        void onProblemImgClick(View view, int position);

        void onBottomViewToggled(boolean visible);

        FragmentManager getFragmentManager();
    }
}
