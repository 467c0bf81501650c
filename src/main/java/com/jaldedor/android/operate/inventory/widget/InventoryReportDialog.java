/*
 * Shows a bottom-anchored dialog with the counts and elapsed time from an inventory result model.
 * The builder places the model in the fragment's arguments. onCreateView reads it back, binds the
 * views, wires the title and complete views to close the dialog, then fills in the counts. onStart
 * sizes and positions the window, and a dismissal is reported to the listener if one is set.
 * Before running their own bodies, methods check the static $ipChange field; when it is set they
 * hand the call and its arguments to its ipc$dispatch and return that result instead.
 */
package com.jaldedor.android.operate.inventory.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.inventory.model.InventoryPickModel;
import com.jaldedor.android.operate.inventory.model.InventoryResultModel;

public class InventoryReportDialog extends DialogFragment {

    /**
     * Static, so one value governs every instance; while it is null each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Stays null when the fragment has no arguments, in which case updateInventoryScanNum leaves
     * the views with their layout text.
     */
    private InventoryResultModel mInventoryResultModel;

    /**
     * These public views are null until onCreateView assigns them.
     */
    public TextView mTvSignNum;
    public TextView mTvLossNum;
    public TextView mTvTotalNum;
    public TextView mTvScanNum;
    public TextView mTvOperateTime;

    private TextView mTopTitle;
    private TextView mTvComplete;

    /**
     * Optional; when null a dismissal is not reported to anyone.
     */
    private IPickChooseListener mPickChooseListener;

    /**
     * 选择回调接口
     */
    public interface IPickChooseListener {

        /**
         * 对话框关闭
         */
        void onDialogDismissed();
        /**
         * 货位码选择完成
         */
        void onPicked(InventoryPickModel picked);
    }

    /**
     * The order matters: the model is read before updateInventoryScanNum uses it, and the views
     * are found before initListener captures them and before the counts are written to them.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // On this path nothing is inflated and no field is set, so the later methods find null
            // views.
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }

        if (getArguments() != null) {
            // The key must match the one the builder writes.
            mInventoryResultModel = (InventoryResultModel) getArguments().getSerializable("resultModel");
        }
        View view = inflater.inflate(R.layout.dialog_inventory_report, container, false);
        mTopTitle = view.findViewById(R.id.tv_top_title);
        mTvSignNum = view.findViewById(R.id.tv_sign_num);
        mTvLossNum = view.findViewById(R.id.tv_loss_num);
        mTvTotalNum = view.findViewById(R.id.tv_all_total_num);
        mTvScanNum = view.findViewById(R.id.tv_has_scan_num);
        mTvOperateTime = view.findViewById(R.id.tv_inventor_time);
        mTvComplete = view.findViewById(R.id.tv_complete);

        initListener();

        updateInventoryScanNum();

        return view;
    }

    /**
     * Numbers are turned into text by appending an empty string, so a count of 12 is shown as
     * "12". Note the pairing: the sign view shows getMoreNum and the loss view shows
     * getUntreatedNum.
     */
    private void updateInventoryScanNum() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateInventoryScanNum.()V", new Object[]{this});
            return;
        }

        if (mInventoryResultModel == null) {
            return;
        }

        mTvSignNum.setText(mInventoryResultModel.getMoreNum() + "");
        mTvLossNum.setText(mInventoryResultModel.getUntreatedNum() + "");
        mTvTotalNum.setText(mInventoryResultModel.getTotalNum() + "");
        mTvScanNum.setText(mInventoryResultModel.getFinishNum() + "");

        mTvOperateTime.setText(StringUtils.getEmptyParams(mInventoryResultModel.getUsedTime()));
    }

    /**
     * One click action is registered for both views. The view array is built from the fields at
     * call time, so this must run after findViewById.
     */
    private void initListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initListener.()V", new Object[]{this});
            return;
        }

        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {

            @Override
            public void onClick(Object o) {
                // With no field of its own, this anonymous class reads the dialog's static
                // $ipChange, but it passes the click action itself as the receiver.
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Ljava/lang/Object;)V", new Object[]{this, o});
                    return;
                }
                onViewClicked((View) o);
            }

            // Both handled ids only dismiss the dialog, and any other id is ignored.
            public void onViewClicked(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("go.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                int id = v.getId();

                if (id == R.id.tv_top_title) {
                    dismiss();
                } else if (id == R.id.tv_complete) {
                    dismiss();
                }
            }
        }, new View[]{mTopTitle, mTvComplete});
    }

    /**
     * The window is styled here, after super.onStart, rather than in onCreateView.
     */
    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }

        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            // Bottom gravity with full width and content height makes the dialog sit as a strip
            // along the bottom edge.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            // The listener is notified only after the fragment's own dismissal handling has run.
            // This covers both click paths above.
            window.setWindowAnimations(R.style.DialogBottomAnimation);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
            return;
        }

        super.onDismiss(dialog);
        if (mPickChooseListener != null) {
            mPickChooseListener.onDialogDismissed();
        }
    }

    /**
     * Passing null stops later dismissals from being reported.
     */
    public void setPickChooseListener(IPickChooseListener pickChooseListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPickChooseListener.(Lcom/jaldedor/android/operate/inventory/widget/InventoryReportDialog$IPickChooseListener;)V", new Object[]{this, pickChooseListener});
            return;
        }

        mPickChooseListener = pickChooseListener;
    }

    /**
     * The constructor is private, so fragmentBuilder is the only way to get a builder.
     */
    public static class InventoryReportBuilder {

        public static transient volatile IpChange $ipChange;
        /**
         * Remains null unless setResultModel is called, and then the dialog receives a null model.
         */
        private InventoryResultModel resultModel;

        private InventoryReportBuilder() {

        }

        public static InventoryReportBuilder fragmentBuilder() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (InventoryReportBuilder) ipChange.ipc$dispatch("fragmentBuilder.()Lcom/jaldedor/android/operate/inventory/widget/InventoryReportDialog$InventoryReportBuilder;", new Object[0]);
            }

            return new InventoryReportBuilder();
        }

        /**
         * Returns the same builder so calls can be chained. A second call replaces the model set
         * by the first.
         */
        public InventoryReportBuilder setResultModel(InventoryResultModel resultModel) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (InventoryReportBuilder) ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/operate/inventory/model/InventoryResultModel;)Lcom/jaldedor/android/operate/inventory/widget/InventoryReportDialog$InventoryReportBuilder;", new Object[]{this, resultModel});
            }

            this.resultModel = resultModel;
            return this;
        }

        /**
         * Each call creates a new dialog with its own Bundle, though both hold the model currently
         * set on the builder.
         */
        public InventoryReportDialog build() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (InventoryReportDialog) ipChange.ipc$dispatch("go.()Lcom/jaldedor/android/operate/inventory/widget/InventoryReportDialog;", new Object[]{this});
            }

            InventoryReportDialog report = new InventoryReportDialog();
            // The model is kept as an argument, so a dialog the system recreates shows its counts again.
            Bundle args = new Bundle();
            args.putSerializable("resultModel", resultModel);
            report.setArguments(args);
            return report;
        }
    }
}
