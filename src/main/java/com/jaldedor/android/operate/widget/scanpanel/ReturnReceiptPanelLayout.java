/*
 * Shows a list of scanned return receipts in a panel, with a scan count on top and a
 * slide-to-confirm bar at the bottom of a host FrameLayout. Callers change the list with
 * bindRecyclerviewData, insertRecyclerviewHead, notifyItemDeleted or resetUI. Each of these then
 * runs updateUI, which keeps the count and the bottom bar in step with the adapter's list. Taps on
 * a delete icon, taps on the pull indicator and a right slide are passed on to
 * IReturnReceiptPanelCallBack. initBottomCompleteView must run before any of these list methods,
 * because updateUI uses mCompleteView and mSliderDragView without null checks.
 */
package com.jaldedor.android.operate.widget.scanpanel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.SliderDragView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.ReturnReceiptScanAdapter;
import com.jaldedor.android.operate.data.model.ReturnReceiptScanModel;
import com.jaldedor.android.operate.widget.scanpanel.view.PanelTopView;

import java.util.List;

public class ReturnReceiptPanelLayout extends ConstraintLayout implements SliderDragView.SliderToRightListener {
    /**
     * Static hook shared by every method below: when it holds an IpChange, the call is forwarded
     * to it with this and the arguments, and the normal body is skipped.
     */
    public static transient volatile IpChange $ipChange;
    private LinearLayout mTopLayout;
    private RecyclerView mRecyclerView;
    private ReturnReceiptScanAdapter mAdapter;
    private PanelTopView mPanelTopView;
    private View mCompleteView;
    private SliderDragView mSliderDragView;
    /**
     * Set only through setPanelCallBack. Every forward checks it for null, so events raised before
     * it is set are dropped.
     */
    private IReturnReceiptPanelCallBack mPanelCallBack;

    public ReturnReceiptPanelLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }

        // Passing this as the root attaches the inflated children to the panel, so rootView is the
        // panel itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_return_receipt_panel, this);
        mRecyclerView = rootView.findViewById(R.id.return_receipt_rv);
        View pulIndicator = rootView.findViewById(R.id.return_receipt_iv_pull_indicator);
        mTopLayout = rootView.findViewById(R.id.return_receipt_top_options);

        mAdapter = new ReturnReceiptScanAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("dff51ac1", new Object[]{this, adapter, view, new Integer(position)});
                    return;
                }
                // Only the delete icon is handled. The bounds check skips positions that are past
                // the end of the current list. This handler does not remove the row; removal goes
                // through notifyItemDeleted.
                if (view.getId() == R.id.return_receipt_item_iv_delete && mPanelCallBack != null) {
                    List<ReturnReceiptScanModel> data = getAdapterData();
                    if (data != null && data.size() > 0 && position <= data.size() - 1) {
                        mPanelCallBack.onItemDelete(position, data.get(position));
                    }
                }
            }
        });
        // In PDA mode the indicator is hidden, but the click listener below is still attached.
        if (BizPrefUtils.isPdaModeOpened()) {
            ViewUtils.showHideView(pulIndicator, false);
        }
        pulIndicator.setOnClickListener(v -> {
            IpChange ipChange1 = $ipChange;
            if (ipChange1 instanceof IpChange) {
                ipChange1.ipc$dispatch("890c3ef", new Object[]{this, v});
                return;
            }

            if (mPanelCallBack != null) {
                mPanelCallBack.onPullIndicatorClick();
            }
        });

        initTopOptionView(context);
    }

    private void initTopOptionView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f79638c2", new Object[]{this, context});
            return;
        }
        // Clearing first ensures mTopLayout holds exactly one PanelTopView, which updateUI then
        // writes the count into.
        mTopLayout.removeAllViews();
        mPanelTopView = new PanelTopView(context, false);
        mTopLayout.addView(mPanelTopView);
    }

    public void initBottomCompleteView(LayoutInflater inflater, FrameLayout layout) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6190025", new Object[]{this, inflater, layout});
            return;
        }
        // With a null root the XML root's layout params are dropped, so explicit params are given:
        // full width, 68dp converted to px, pinned to the bottom of the caller's FrameLayout. The
        // bar starts GONE until updateUI sees data.
        mCompleteView = inflater.inflate(R.layout.layout_scan_complete_view, null);
        mSliderDragView = mCompleteView.findViewById(R.id.slider_drag_layout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, XNSizeUtil.getFitPxFromDp(68.0F));
        params.gravity = Gravity.BOTTOM;
        layout.addView(mCompleteView, params);
        mCompleteView.setVisibility(View.GONE);
        mSliderDragView.setText("右滑确认上传");
        // The panel is the listener, so a completed right slide arrives in sliderToRight.
        mSliderDragView.setToRightListener(this);
    }

    /**
     * 绑定外部数据
     */
    public void bindRecyclerviewData(List<ReturnReceiptScanModel> data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d71c3383", new Object[]{this, data});
            return;
        }
        // Replaces the whole list, then refreshes the count and the bottom bar.
        mAdapter.setNewData(data);
        updateUI();
    }

    /**
     * 插入头部数据
     */
    public void insertRecyclerviewHead(ReturnReceiptScanModel data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d66031b6", new Object[]{this, data});
            return;
        }
        // A null model is ignored. A new item goes in at index 0 and the list scrolls there, so
        // the newest scan is visible at the top.
        if (data != null) {
            mAdapter.addData(0, data);
            updateUI();
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * 在项目删除后通知adapter
     */
    public void notifyItemDeleted(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b03c6aff", new Object[]{this, new Integer(position)});
            return;
        }
        // -1 means there is no row to remove, but the UI is still refreshed. Any other value is
        // passed unchecked to the adapter.
        if (position != -1) {
            mAdapter.remove(position);
        }
        updateUI();
    }

    /**
     * Returns the adapter's own list as getData gives it, or null only when no adapter has been
     * created.
     */
    public List<ReturnReceiptScanModel> getAdapterData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<ReturnReceiptScanModel>) ipChange.ipc$dispatch("73dfe79d", new Object[]{this});
        }
        if (mAdapter != null) {
            return mAdapter.getData();
        }
        return null;
    }

    public void setPanelCallBack(IReturnReceiptPanelCallBack callBack) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b8c85a70", new Object[]{this, callBack});
            return;
        }
        mPanelCallBack = callBack;
    }

    @Override
    public void sliderToRight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e3028cc7", new Object[]{this});
            return;
        }
        // The slider stays where it was dragged. It goes back to its start through
        // onBatchRequestFail, or through updateUI when the list is empty.
        if (mPanelCallBack != null) {
            mPanelCallBack.onUploadConfirmed();
        }
    }

    /**
     * 更新ui
     */
    private void updateUI() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c8e0e324", new Object[]{this});
            return;
        }
        // For example, with 3 items the count shows 3 and the bottom bar is visible. With 0 items
        // the bar is hidden and the slider is reset, so the next time it shows it starts at its
        // origin.
        List<ReturnReceiptScanModel> data = mAdapter.getData();
        mPanelTopView.setScanCount(data.size());
        if (data.size() == 0) {
            mCompleteView.setVisibility(View.GONE);
            mSliderDragView.releaseToOriginPosition();
        } else {
            mCompleteView.setVisibility(View.VISIBLE);
        }
    }

    public void onBatchRequestFail() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d117d639", new Object[]{this});
            return;
        }
        // Returns the slider to its start so the user can slide again after an upload attempt.
        mSliderDragView.releaseToOriginPosition();
    }

    public void resetUI() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d2decb2a", new Object[]{this});
            return;
        }
        // BaseQuickAdapter turns a null list into an empty one, so updateUI can still read its
        // size, and the panel goes back to count 0 with the bar hidden.
        mAdapter.setNewData(null);
        updateUI();
    }

    /**
     * Always throws InstantReloadException, naming the method it was asked for and its hash code.
     */
    public static Object ipc$super(ReturnReceiptPanelLayout layout, String name, Object... args)
            throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/widget/scanpanel/ReturnReceiptPanelLayout"));
    }

    /**
     * Events raised by the panel: onUploadConfirmed from a right slide, onItemDelete with the row
     * index and its model, and onPullIndicatorClick from the indicator.
     */
    public interface IReturnReceiptPanelCallBack {
        void onUploadConfirmed();

        void onPanelVisibilityChanged(boolean visibility);

        void onItemDelete(int position, ReturnReceiptScanModel data);

        void onPullIndicatorClick();
    }
}
