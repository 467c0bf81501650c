/*
 * Shows batch-validation progress as a text and a bar, plus a cancel action that asks for
 * confirmation through a nested BatchConfirmDialog. The caller pushes counts through
 * updateProgress and learns of a confirmed cancel through OnCancelListener; confirming also closes
 * this dialog. dismissCancelConfirmDialog lets the caller close the nested confirmation, which it
 * finds by its tag.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.operate.R;

/**
 * 批量验证进度弹窗
 */
public class BatchValidationProgressDialog extends DialogFragment {

    public static final String TAG = "BatchValidationProgressDialog";

    /**
     * The confirmation is shown under this tag and later looked up by it, so both uses depend on
     * the same value.
     */
    private static final String CONFIRM_TAG = "CancelConfirmDialog";

    private TextView tvProgressText;
    private ProgressBar progressBar;
    private TextView tvCancelOperation;

    private OnCancelListener cancelListener;

    /**
     * 取消操作监听器接口
     */
    public interface OnCancelListener {
        /**
         * 确认取消回调
         */
        void onCancelConfirmed();
    }

    /**
     * 设置取消监听器
     *
     * @param listener 监听器
     */
    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_batch_validation_progress, container, false);

        // Touching outside never closes the progress dialog, so it ends through the confirmation
        // flow or by a direct dismiss.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = (int) (XNSizeUtil.getScreenWidth() * 0.8f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            getDialog().getWindow().setAttributes(params);
        }
    }

    /**
     * 初始化视图
     *
     * @param root 根视图
     */
    private void initView(View root) {
        tvProgressText = root.findViewById(R.id.tv_progress_text);
        progressBar = root.findViewById(R.id.progress_bar);
        tvCancelOperation = root.findViewById(R.id.tv_cancel_operation);

        tvCancelOperation.setOnClickListener(v -> showCancelConfirmDialog());
    }

    /**
     * 更新进度
     *
     * @param current 已处理数量
     * @param total   总计数量
     */
    public void updateProgress(int current, int total) {
        // The null checks make calls that arrive before the view exists do nothing instead of
        // failing.
        if (tvProgressText != null) {
            tvProgressText.setText("处理进度：已处理" + current + "/总计" + total);
        }
        // A total of zero or less updates only the text; otherwise current 3 and total 10, for
        // example, set the bar's max to 10 and its progress to 3, next to the text 已处理3/总计10.
        if (progressBar != null && total > 0) {
            progressBar.setMax(total);
            progressBar.setProgress(current);
        }
    }

    /**
     * 显示取消确认弹窗
     */
    private void showCancelConfirmDialog() {
        // Showing a fragment after the state has been saved throws, so the click is ignored then,
        // as it is when this dialog has no fragment manager.
        if (getFragmentManager() == null || getFragmentManager().isStateSaved()) {
            return;
        }

        // Passing false means an outside touch does not close the confirmation either.
        BatchConfirmDialog confirmDialog = BatchConfirmDialog.newInstance(
            "取消操作",
            "确认要取消本次批处理操作",
            "不取消",
            "确认取消",
            false
        );
        confirmDialog.setOnConfirmListener(new BatchConfirmDialog.OnConfirmListener() {
            // The confirmation dismisses itself after each callback, so choosing not to cancel
            // leaves only this dialog open.
            @Override
            public void onLeftButtonClick() {
                // 不取消，不做任何操作
            }

            @Override
            public void onRightButtonClick() {
                // 确认取消
                if (cancelListener != null) {
                    cancelListener.onCancelConfirmed();
                }
                // Closes this progress dialog as well, after the caller has been told.
                dismiss();
            }
        });
        confirmDialog.show(getFragmentManager(), CONFIRM_TAG);
    }

    /**
     * 关闭取消确认弹窗
     */
    public void dismissCancelConfirmDialog() {
        if (getFragmentManager() != null) {
            // Any fragment found under this tag is cast to DialogFragment;
            // dismissAllowingStateLoss lets the close go through even after the state has been
            // saved.
            DialogFragment fragment = (DialogFragment) getFragmentManager().findFragmentByTag(CONFIRM_TAG);
            if (fragment != null) {
                fragment.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
