/*
 * A layout with two entry points, an error area and a query button, for correcting the receiver
 * name of an order. Each tap records an update type on OrderDetailController, 2 for the error area
 * and 3 for the query button, and then opens DetailNameConfirmDialog filled from the model last
 * passed to updateConfirmInfo. The callback set on this view is handed to that dialog, so the
 * confirmed name reaches whoever registered it here.
 */
package com.jaldedor.android.operate.widget.detail;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.controller.OrderDetailController;
import com.jaldedor.android.operate.data.model.OrderDetailModel;

/**
 * 详情页ocr 与asr辅助的识别界面
 */
public class DetailOcrNameConfirmView extends ConstraintLayout {
    private final static String TAG = "DetailOcrNameConfirmView";
    /**
     * The context is kept to reach the hosting FragmentActivity when the dialog opens; if it is
     * not a FragmentActivity, no dialog can be shown.
     */
    private Context mContext;
    private OrderDetailModel mDetailModel;

    private IConfirmReceiverCallBack mCallBack;

    public void setCallBack(IConfirmReceiverCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public DetailOcrNameConfirmView(Context context) {
        this(context, null);
    }

    public DetailOcrNameConfirmView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailOcrNameConfirmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(mContext);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_detail_name_confirm_pop, this, true);
        LinearLayout errorLayout = view.findViewById(R.id.ll_error_layout);
        TextView queryBtn = view.findViewById(R.id.tv_query_btn);
        // Both areas share one handler, which branches on the id of the clicked view.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                onOptionClick((View) o);
            }

            public void onOptionClick(View view) {
                int id = view.getId();
                if (id == R.id.ll_error_layout) {
                    OrderDetailController.setUpdateNameType(2);
                    showConfirmDialog();
                } else if (id == R.id.tv_query_btn) {
                    OrderDetailController.setUpdateNameType(3);
                    showConfirmDialog();
                }
            }
        }, errorLayout, queryBtn);
    }

    /**
     * 更新ocr确认控件的数据
     */
    public void updateConfirmInfo(OrderDetailModel mDetailModel) {
        // Until this is called, clicks still set the update type, but showConfirmDialog returns
        // without showing anything.
        this.mDetailModel = mDetailModel;
    }

    /**
     * 显示ocr确认对话框
     */
    private void showConfirmDialog() {
        if (mDetailModel == null) { //兜底
            return;
        }
        FragmentManager fm = null;
        if (mContext instanceof FragmentActivity) {
            fm = ((FragmentActivity) mContext).getSupportFragmentManager();
        }
        // A null manager or one whose state is already saved stops the transaction before it
        // starts; both cases log the same error message.
        if (fm != null && !fm.isStateSaved()) {
            FragmentTransaction transaction = fm.beginTransaction();
            // A dialog already present under this tag is reused instead of being added again, so
            // repeated taps show at most one; it keeps its original arguments.
            Fragment fragment = fm.findFragmentByTag("DetailNameConfirmDialog");
            DetailNameConfirmDialog dialog = null;
            if (fragment instanceof DetailNameConfirmDialog) {
                dialog = (DetailNameConfirmDialog) fragment;
            }
            if (dialog == null) {
                dialog = DetailNameConfirmDialog.newInstance(mDetailModel.getWaybillNo(), mDetailModel.getUpCpCode(),
                        mDetailModel.getSimilarReceiverName(), mDetailModel.ocrPicture);
                transaction.add(dialog, "DetailNameConfirmDialog");
                transaction.commitAllowingStateLoss();
            }
            // The callback is set on both new and reused dialogs, so the one most recently given
            // to this view is the one the dialog calls.
            dialog.setCallBack(mCallBack);
        } else {
            XNLog.e(TAG, "FragmentManager is null");
        }
    }

}
