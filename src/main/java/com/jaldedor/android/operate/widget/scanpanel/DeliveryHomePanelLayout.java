/*
 * Runs a delivery-to-home scan panel made of several parts: a RecyclerView of scanned waybills
 * with the newest first, a top bar with the scan count and courier name, a go-packages row, and a
 * bottom slide-to-confirm bar that the host adds through initBottomCompleteView. Every data change
 * (bind, insert, delete, reset) ends in updateUI. That method syncs the count and shows the bottom
 * bar only while the list has items. Item deletes, slider confirmation, pull-indicator taps,
 * top-bar taps and go-packages taps are passed to the IDeliveryHomePanelCallBack set through
 * setCollectionPanelCallBack.
 */
package com.jaldedor.android.operate.widget.scanpanel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.SliderDragView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.DeliveryHomeScanAdapter;
import com.jaldedor.android.operate.data.model.DeliveryHomeModel;
import com.jaldedor.android.operate.widget.scanpanel.view.PanelTopView;

import java.util.List;

public class DeliveryHomePanelLayout extends ConstraintLayout implements SliderDragView.SliderToRightListener {

    private RecyclerView mRecyclerView;
    private DeliveryHomeScanAdapter mAdapter;
    private View mCompleteView;
    private SliderDragView mSliderDragView;
    private PanelTopView mPanelTopView;
    private LinearLayout mTopLayout;
    private RelativeLayout mRlGoPackages;
    private TextView mTvPackages;
    private IDeliveryHomePanelCallBack mPanelCallBack;

    /**
     * Only a code constructor exists, so this panel is created in code rather than inflated from
     * XML.
     */
    public DeliveryHomePanelLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        // The two-argument inflate attaches the layout to this view, so rootView is this panel
        // itself.
        View rootView = LayoutInflater.from(context).
                inflate(R.layout.layout_delivery_to_home_panel, this);
        mRecyclerView = rootView.findViewById(R.id.delivery_to_home_rv);
        final View indicator = rootView.findViewById(R.id.delivery_to_home_iv_pull_indicator);
        mTopLayout = rootView.findViewById(R.id.delivery_to_home_top_options);
        mRlGoPackages = rootView.findViewById(R.id.delivery_to_home_rl_go_packages);
        mTvPackages = rootView.findViewById(R.id.delivery_to_home_tv_go_packages);
        // The go-packages click sends the first list item's waybill number, id, receiver name and
        // receiver phone to the callback. It does nothing when the list is empty.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                sendFirstWaybillInfo((View) o);
            }

            public void sendFirstWaybillInfo(View view) {
                List<DeliveryHomeModel> deliveryHomeModels = getAdapterData();
                if (deliveryHomeModels != null && deliveryHomeModels.size() > 0) {
                    DeliveryHomeModel firstModel = deliveryHomeModels.get(0);
                    mPanelCallBack.onGoPackagesClick(firstModel.getWaybillNo(), firstModel.getWaybillId(), firstModel.getReceiverName(), firstModel.getReceiverPhone());
                }
            }
        }, mRlGoPackages);
        mAdapter = new DeliveryHomeScanAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete icon inside a row is handled. The position is checked against
                // the current data before the item is reported. The row is not removed here;
                // notifyItemDeleted does that.
                if (view.getId() == R.id.delivery_home_item_iv_delete) {
                    if (mPanelCallBack != null) {
                        List<DeliveryHomeModel> data = getAdapterData();
                        if (data != null && data.size() > 0 && position <= data.size() - 1) {
                            mPanelCallBack.onItemDelete(position, data.get(position));
                        }
                    }
                }
            }
        });
        if (BizPrefUtils.isPdaModeOpened()) {
            ViewUtils.showHideView(indicator, false);
        }
        indicator.setOnClickListener(view -> {
            if (mPanelCallBack != null) {
                mPanelCallBack.onPullIndicatorClick();
            }
        });
        initTopOptionView(context);
    }

    public void setGoPackagesText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mRlGoPackages.setVisibility(VISIBLE);
            mTvPackages.setText(text);
        } else {
            mRlGoPackages.setVisibility(GONE);
        }
    }

    private void initTopOptionView(Context context) {
        // Clearing the container first leaves the new PanelTopView as its only child.
        mTopLayout.removeAllViews();
        mPanelTopView = new PanelTopView(context, true);
        mTopLayout.addView(mPanelTopView);
        mPanelTopView.setViewOperateCallback(new PanelTopView.IViewClick() {
            @Override
            public void onDeliveryManClick() {
                // A tap on the courier area of the top view is passed on as a top-option click.
                mPanelCallBack.onTopOptionClick();
            }
        });
    }

    /**
     * This must run before any method that reaches updateUI or onBatchRequestFail, because those
     * use mCompleteView and mSliderDragView, and only this method assigns them. The bar is 68dp
     * tall, converted to pixels, and pinned to the bottom of the host FrameLayout. It stays hidden
     * until the list has items, and the slider reports back through sliderToRight.
     */
    public void initBottomCompleteView(LayoutInflater inflater, FrameLayout flTypeView) {
        mCompleteView = inflater.inflate(R.layout.layout_scan_complete_view, null);
        mSliderDragView = mCompleteView.findViewById(R.id.slider_drag_layout);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                XNSizeUtil.getFitPxFromDp(68)
        );
        layoutParams.gravity = Gravity.BOTTOM;
        flTypeView.addView(mCompleteView, layoutParams);
        mCompleteView.setVisibility(GONE);
        mSliderDragView.setText("右滑确认上传");
        mSliderDragView.setToRightListener(this);
    }

    public void setCollectionPanelCallBack(IDeliveryHomePanelCallBack callBack) {
        this.mPanelCallBack = callBack;
    }

    public interface IDeliveryHomePanelCallBack {
        void onStateChanged(boolean status);

        void onSliderConfirmed();

        void onGoPackagesClick(String waybillNo, String waybillId, String receiverName, String receiverPhone);

        void onItemDelete(int pos, DeliveryHomeModel model);

        void onPullIndicatorClick();

        void onTopOptionClick();
    }

    /**
     * Replaces the whole list, then refreshes the count and the bottom bar.
     */
    public void bindRecyclerviewData(List<DeliveryHomeModel> list) {
        mAdapter.setNewData(list);
        updateUI();
    }

    /**
     * A null model is ignored. The new model goes to the top, and its relation tag sets the
     * go-packages label; an empty tag hides the row. The list then scrolls to the top so the new
     * item is visible.
     */
    public void insertRecyclerviewHead(DeliveryHomeModel model) {
        if (model != null) {
            mAdapter.addData(0, model);
            updateUI();
            setGoPackagesText(model.getRelationTag());
            mRecyclerView.scrollToPosition(0);
        }
    }

    public void notifyItemDeleted(int pos) {
        // A position of -1 skips the removal but still refreshes the UI. Removing index 0 clears
        // the go-packages label, because that label was set from the head item.
        if (pos != -1) {
            mAdapter.remove(pos);
            if (pos == 0) {
                setGoPackagesText(null);
            }
        }
        updateUI();
    }

    public List<DeliveryHomeModel> getAdapterData() {
        return mAdapter != null ? mAdapter.getData() : null;
    }

    @Override
    public void sliderToRight() {
        if (mPanelCallBack != null) {
            mPanelCallBack.onSliderConfirmed();
        }
    }


    private void updateUI() {
        // With an empty list, the bottom bar is hidden, the slider goes back to its start and the
        // go-packages row is hidden. Otherwise the bar is shown. For example, deleting the last
        // item leaves a size of 0 and takes the first branch.
        List<DeliveryHomeModel> models = mAdapter.getData();
        mPanelTopView.setScanCount(models.size());
        if (models.size() == 0) {
            mCompleteView.setVisibility(GONE);
            mSliderDragView.releaseToOriginPosition();
            setGoPackagesText(null);
        } else {
            mCompleteView.setVisibility(VISIBLE);
        }
    }

    /**
     * 批量请求失败，释放滑动块的状态
     */
    public void onBatchRequestFail() {
        mSliderDragView.releaseToOriginPosition();
    }

    /***
     * 将面板列表重置为空
     */
    public void resetUI() {
        // Clears the list, then lets updateUI refresh the count and the bottom bar.
        mAdapter.setNewData(null);
        updateUI();
    }

    public void setDeliveryManName(String dmName) {
        // Passes the name to the top view that initTopOptionView created.
        mPanelTopView.setDeliveryManName(dmName);
    }
}
