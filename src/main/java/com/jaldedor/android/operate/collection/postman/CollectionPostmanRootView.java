/*
 * Shows a "charged postman" row and opens a dialog for picking postmen (the dialog is titled as a
 * brand picker). The row is inflated once and moved into a LinearLayout the caller supplies; it is
 * never added to this ConstraintLayout itself. addPayDeliverChildView must run before
 * showPostmanRootView, or nothing is shown. A selection from the dialog flows through
 * selectListener into updateSelectPostmanList to redraw the row, then on to the controller
 * listener. isPdaMode decides the styling in both the default and selected states.
 */
package com.jaldedor.android.operate.collection.postman;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.model.CooperatePostmanModel;

import java.util.List;
import java.util.Locale;

/**
 * @Description 扣费快递员选择
 */

public class CollectionPostmanRootView extends ConstraintLayout {
    private static final String TAG = "PayDeliverView";
    private Context mContext;
    /**
     * Last selection from the dialog. It is handed to a newly created dialog as its initial
     * selection.
     */
    private List<CooperatePostmanModel> mSelectedList;
    private LinearLayout mPayDeliverRootLayout;
    private View mDeliverManView;
    private TextView mDeliverSelectDesc;
    private TextView mDeliverSelectCount;
    private ImageView mIvRightArrow;
    /**
     * Set by addPayDeliverChildView. True gives a flat row with an arrow; false gives a drawable
     * background, white text and no arrow.
     */
    private boolean isPdaMode;
    private IPostmanSelectListener mControllerListener;

    public CollectionPostmanRootView(Context context) {
        this(context, null);
    }

    public CollectionPostmanRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectionPostmanRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflated with no parent, so the row can be moved into whichever layout
        // addPayDeliverChildView receives.
        mDeliverManView = LayoutInflater.from(context).inflate(R.layout.layout_collection_postman_view, null);
        mDeliverSelectDesc = mDeliverManView.findViewById(R.id.tv_delivery_selected_desc);
        mDeliverSelectCount = mDeliverManView.findViewById(R.id.tv_delivery_selected_count);
        mIvRightArrow = mDeliverManView.findViewById(R.id.iv_right_arrow);
        // The click is bound on the inflated row, not on this view, because only the row is on
        // screen.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                onDeliverManClicked((View) o);
            }

            public void onDeliverManClicked(View view) {
                showDeliverManSelectDialog();
            }
        }, mDeliverManView);
    }

    public void setControllerListener(IPostmanSelectListener mControllerListener) {
        this.mControllerListener = mControllerListener;
    }

    /**
     * The mode is stored even when rootLayout is null. Clearing the layout first keeps repeated
     * calls from stacking, or re-adding, the same row.
     */
    public void addPayDeliverChildView(LinearLayout rootLayout, boolean isPdaMode) {
        mPayDeliverRootLayout = rootLayout;
        this.isPdaMode = isPdaMode;
        if (rootLayout == null) {
            XNLog.e(TAG, "扣费快递员布局空~");
            return;
        }
        mPayDeliverRootLayout.removeAllViews();
        mPayDeliverRootLayout.addView(mDeliverManView);
    }

    public void showPostmanRootView(boolean show) {
        if (mPayDeliverRootLayout == null) {
            XNLog.e(TAG, "root deliver layout null");
            return;
        }
        // Showing always resets the row to its default label and hides the count, even if a
        // selection was made earlier.
        ViewUtils.showHideView(mPayDeliverRootLayout, show);
        if (show) {
            showDefaultPostmanView();
        }
    }

    private void showDefaultPostmanView() {
        if (isPdaMode) {
            // PDA mode removes the background and padding. Non-PDA mode sets the background but
            // leaves the padding as it is.
            mDeliverManView.setBackground(null);
            mDeliverManView.setPadding(0, 0, 0, 0);
            mDeliverSelectDesc.setTextColor(mContext.getResources().getColor(R.color.text_second_color));
        } else {
            mDeliverManView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_ocr_phone_uncheck));
            mDeliverSelectDesc.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        mDeliverSelectDesc.setText("扣费快递员");
        ViewUtils.showHideView(mDeliverSelectCount, false);
        ViewUtils.showHideView(mIvRightArrow, isPdaMode);
    }

    /**
     * The count is passed separately from the list. A count of zero falls back to the default row.
     */
    public void updateSelectPostmanList(List<CooperatePostmanModel> list, int selectCount) {
        mSelectedList = list;
        showSelectedPostmanView(selectCount);
    }

    private void showSelectedPostmanView(int selectCount) {
        if (selectCount == 0) {
            showDefaultPostmanView();
            return;
        }
        // For example, with a count of 3 in PDA mode the row reads "已选品牌" with "3" in the action
        // color and the arrow shown. In non-PDA mode it reads "已选品牌:" in white with no arrow.
        if (isPdaMode) {
            mDeliverSelectDesc.setText("已选品牌");
            mDeliverSelectDesc.setTextColor(mContext.getResources().getColor(R.color.text_second_color));
            mDeliverSelectCount.setTextColor(mContext.getResources().getColor(R.color.app_action_color));
        } else {
            mDeliverSelectDesc.setText("已选品牌:");
            mDeliverSelectDesc.setTextColor(mContext.getResources().getColor(R.color.white));
            mDeliverSelectCount.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        // Locale.CHINA fixes the digit formatting whatever the device locale is.
        mDeliverSelectCount.setText(String.format(Locale.CHINA, "%d", selectCount));
        ViewUtils.showHideView(mDeliverSelectCount, true);
        ViewUtils.showHideView(mIvRightArrow, isPdaMode);
    }

    /**
     * 揽件品牌选择弹框
     */
    public void showDeliverManSelectDialog() {
        FragmentManager manager = null;
        // The dialog can only be shown when the context is a FragmentActivity. It is skipped, with
        // a log entry, once the state has been saved.
        if (mContext instanceof FragmentActivity) {
            manager = ((FragmentActivity) mContext).getSupportFragmentManager();
        }
        if (manager == null || manager.isStateSaved()) {
            XNLog.e(TAG, "FragmentManager is null");
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        String tag = "PayDeliverManSelectDialog";
        Fragment prev = manager.findFragmentByTag(tag);
        CollectionPostmanSelectDialog newFragment = null;
        // An existing dialog is reused by tag so repeated taps don't stack dialogs. A reused
        // dialog does not receive mSelectedList again.
        if (prev instanceof CollectionPostmanSelectDialog) {
            newFragment = (CollectionPostmanSelectDialog) prev;
        }
        if (newFragment == null) {
            newFragment = new CollectionPostmanSelectDialog();
            newFragment.setSelectedList(mSelectedList);
            ft.add(newFragment, tag);
            ft.commitAllowingStateLoss();
        }
        // The listener is set on both the new and the reused path, so the open dialog reports back
        // to this view.
        newFragment.setSelectListener(selectListener);
    }

    private IPostmanSelectListener selectListener = new IPostmanSelectListener() {
        @Override
        public void onPostmansSelected(List<CooperatePostmanModel> list) {
            // A null list is treated as zero selected, which restores the default row.
            updateSelectPostmanList(list, list != null ? list.size() : 0);
            if (mControllerListener != null) {
                mControllerListener.onPostmansSelected(list);
            }
        }
    };
}
