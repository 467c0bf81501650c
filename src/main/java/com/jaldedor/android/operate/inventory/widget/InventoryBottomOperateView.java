/*
 * Bottom bar with three text buttons for batch work: an entry button that starts batch mode, and a
 * cancel/action pair that appears in its place. Clicks from all three go through one RxViewUtil
 * handler to the IBottomClickListener the host sets. updateBatchOperateView swaps the labels for a
 * "scan" or an "init" screen, and showBatchOperateView switches which side is visible.
 */
package com.jaldedor.android.operate.inventory.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;

public class InventoryBottomOperateView extends ConstraintLayout {
    /**
     * Public so the host can restyle them, for example with tvBgAndColorSetting; initView assigns
     * them from the constructor, before any other method can run.
     */
    public TextView mTvOperateBatchShow, mTvOperateBatchCancel, mTvOperateBatchAction;
    /**
     * May stay null; every click path checks it first, so clicks that come before
     * setBottomClickListener are dropped.
     */
    public IBottomClickListener mBottomClickListener;

    public interface IBottomClickListener {
        /**
         * 批量操作点击
         */
        void onBatchShowClick();

        /**
         * 取消批量操作
         */
        void onBatchCancelClick();

        /**
         * 批量操作执行动作点击
         */
        void onBatchActionClick();
    }

    public void setBottomClickListener(IBottomClickListener listener) {
        this.mBottomClickListener = listener;
    }

    public InventoryBottomOperateView(Context context) {
        // The shorter constructors chain into the three-argument one, so initView runs exactly
        // once whichever constructor inflation uses.
        this(context, null);
    }

    public InventoryBottomOperateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InventoryBottomOperateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true the returned view is this layout itself, so the findViewById
        // calls below search the children just inflated into it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_inventory_bottom_view, this, true);
        mTvOperateBatchShow = view.findViewById(R.id.tv_operate_batch_show);
        mTvOperateBatchCancel = view.findViewById(R.id.tv_operate_batch_cancel);
        mTvOperateBatchAction = view.findViewById(R.id.tv_operate_batch_action);

        // One handler is shared by the three views passed after it and tells them apart by view
        // id; an id outside the three does nothing.
        RxViewUtil.setOnClickListener(v -> {
            int id = v.getId();
            if (id == R.id.tv_operate_batch_show) {
                if (mBottomClickListener != null) {
                    mBottomClickListener.onBatchShowClick();
                }
            } else if (id == R.id.tv_operate_batch_cancel) {
                if (mBottomClickListener != null) {
                    mBottomClickListener.onBatchCancelClick();
                }
            } else if (id == R.id.tv_operate_batch_action) {
                if (mBottomClickListener != null) {
                    mBottomClickListener.onBatchActionClick();
                }
            }
        }, mTvOperateBatchShow, mTvOperateBatchCancel, mTvOperateBatchAction);
    }

    /**
     * Only "scan" (batch pickup-reminder labels) and "init" (batch outbound labels) change the
     * texts; any other value, null included, leaves the current labels in place.
     */
    public void updateBatchOperateView(String type) {
        if ("scan".equals(type)) {
            mTvOperateBatchShow.setText("批量催取");
            mTvOperateBatchCancel.setText("取消批量");
            mTvOperateBatchAction.setText("发送催取通知");
        } else if ("init".equals(type)) {
            mTvOperateBatchShow.setText("批量出库");
            mTvOperateBatchCancel.setText("取消批量");
            mTvOperateBatchAction.setText("一键出库");
        }
    }

    /**
     * The entry button always gets the opposite of the cancel and action buttons, so true shows
     * the batch pair and false shows only the entry button.
     */
    public void showBatchOperateView(boolean isShow) {
        ViewUtils.showHideView(mTvOperateBatchShow, !isShow);
        ViewUtils.showHideView(mTvOperateBatchCancel, isShow);
        ViewUtils.showHideView(mTvOperateBatchAction, isShow);
    }

    /**底部点击状态控制**/
    private boolean isBottomClickable = true;
    /**
     * 底部点击状态还原
     */
    public void setBottomOperateClicked() {
        // Restores the flag only when it was turned off; when it is already true the call does
        // nothing.
        if (!isBottomClickable) {
            showBottomOperateClicked(true);
        }
    }

    /**
     * 底部点击状态控制
     */
    public void showBottomOperateClicked(boolean isClick) {
        isBottomClickable = isClick;
    }

    /**
     * 底部TV背景颜色设置
     */
    public void tvBgAndColorSetting(TextView textView, boolean hasSelected) {
        // A null view is ignored, so callers can pass an unbound field.
        if (textView == null) {
            return;
        }
        // Clickability follows hasSelected; the text is white in both branches, and only the
        // background drawable differs.
        textView.setClickable(hasSelected);
        if (hasSelected) {
            textView.setBackground(getResources().getDrawable(R.drawable.shape_action_color_10_radius));
            textView.setTextColor(getResources().getColor(R.color.white));
        } else {
            textView.setBackground(getResources().getDrawable(R.drawable.shape_sign_enable_10_radius));
            textView.setTextColor(getResources().getColor(R.color.white));
        }
    }
}
