package com.jaldedor.android.operate.fragment;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.event.ParcelTabHomeEvent;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.ParcelChannelAdapter;
import com.jaldedor.android.operate.adapter.intf.IParcelChannelItemListener;
import com.jaldedor.android.operate.controller.ParcelManagerChannelController;
import com.jaldedor.android.operate.controller.info.ParcelHttpParams;
import com.jaldedor.android.operate.controller.view.IParcelChannelFragmentView;
import com.jaldedor.android.operate.data.model.PieManagerModel;
import com.jaldedor.android.operate.helper.ParcelDialogHelper;
import com.jaldedor.android.operate.model.BatchValidationResultModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.CollectNewCustomerContatManager;
import com.jaldedor.android.operate.widget.dialog.BatchConfirmDialog;
import com.jaldedor.android.operate.widget.dialog.BatchValidationProgressDialog;
import com.jaldedor.android.operate.widget.dialog.view.IncrementCallback;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;

import org.greenrobot.eventbus.EventBus;

@CreateController(ParcelManagerChannelController.class)
public class ParcelManagerChannelFragment
        extends AbstractMvpFragment<IParcelChannelFragmentView, ParcelManagerChannelController>
        implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        IParcelChannelItemListener,
        IParcelChannelFragmentView,
        ParcelDialogHelper.ParcelDialogHelperCallback {

    private String parcelStatus;

    private ParcelHttpParams mHttpParams = new ParcelHttpParams();

    private ParcelChannelAdapter mAdapter;

    private int checkedBillCount;

    private View mHeaderView;

    private LinearLayout mLlBottomOperateLayout;

    private long mTotalItem;

    private boolean mIsAlreadyCollectionSign;

    /**
     * 连续轮询失败次数
     */
    private int mPollFailureCount;

    /**
     * 当前是否处于轮询状态
     */
    private boolean mIsPolling;

    /**
     * 轮询任务Runnable
     */
    private Runnable mPollRunnable;

    /**
     * 主线程Handler，用于轮询调度
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 校验进度对话框
     */
    private BatchValidationProgressDialog mValidationProgressDialog;

    @Override
    public void showCountDialogNormalStatus(String batchCollectionDesc) {
        hideXNLoadingDialog();
        if (CollectNewCustomerContatManager.getInstance().getPhoneConcatMethod() == 2
                || CollectNewCustomerContatManager.getInstance().getPhoneConcatMethod() == 3) {
            OperateDialogHelper.showNewCommonIncrementDialog(this,
                    getResources().getString(R.string.batch_collection_in_bound),
                    batchCollectionDesc,
                    "已开启新客户电联后入库，请到【首页-待入库】电联并点击入库",
                    "*消费者看到取件码将为运单后四位，查件时请选择按【运单号】查询",
                    "取消",
                    "确定",
                    R.drawable.shape_white_10,
                    new IncrementCallback() {
                        @Override
                        public void onIncrease() {
                        }

                        @Override
                        public void onDecrease() {
                            batchCollection("");
                        }

                        @Override
                        public void onReset() {

                        }
                    }
            );
        } else {
            OperateDialogHelper.showBatchCollectionDialog(
                    this,
                    getResources().getString(R.string.batch_collection_in_bound),
                    batchCollectionDesc + "是否全部入库？\n*消费者看到取件码将为运单后四位，查件时请选择按【运单号】查询",
                    new CommonBottomDialog.CommonBottomDialogListener() {

                        @Override
                        public void onRightClick() {
                            batchCollection("");
                        }
                    }
            );
        }
    }

    @Override
    public void showCountDialogWithSpecialStatus(String batchCollectionDesc) {
        hideXNLoadingDialog();
        // With no description no dialog is shown, but the loading dialog is still hidden.
        if (batchCollectionDesc == null) {
            return;
        }
        if (CollectNewCustomerContatManager.getInstance().getPhoneConcatMethod() == 2
                || CollectNewCustomerContatManager.getInstance().getPhoneConcatMethod() == 3) {
            OperateDialogHelper.showNewCommonIncrementDialog(this,
                    getResources().getString(R.string.batch_collection_in_bound),
                    batchCollectionDesc,
                    "已开启新客户电联后入库，请到【首页-待入库】电联并点击入库",
                    "*消费者看到取件码将为运单后四位，查件时请选择按【运单号】查询",
                    "剔除",
                    "确定",
                    R.drawable.interact_shape_red_solid,
                    new IncrementCallback() {
                        // The left "剔除" button filters the flagged parcels; the right button
                        // forces them through.
                        @Override
                        public void onIncrease() {
                            doParcelCollectionOperate(8, "INTERCEPT", "FILTER");
                        }

                        @Override
                        public void onDecrease() {
                            doParcelCollectionOperate(8, "PASS", "FORCE");
                        }

                        @Override
                        public void onReset() {

                        }
                    }
            );
        } else {
            showOperateDialog(batchCollectionDesc, 8);
        }
    }

    @Override
    public void showToast(String message) {
        hideXNLoadingDialog();
        CustomToast.showUnifiedToast(message);
    }

    /**
     * interceptOperate is set before the account check because onCheckAccountPracticeResult
     * submits mHttpParams as they are at that point.
     */
    public void batchCollection(String operateFlag) {
        combinationItemSelected();
        mHttpParams.interceptOperate = operateFlag;
        getController().checkAccountPractice(getActivity(), mHttpParams.total);
    }

    @Override
    public void onCheckAccountPracticeResult(boolean isPractice) {
        // The loading dialog is shown only when the submission really goes out; otherwise it is
        // hidden.
        if (isPractice) {
            showXNLoadingDialog();
            getController().submitBatchCollection(mHttpParams, 8);
        } else {
            hideXNLoadingDialog();
        }
    }

    @Override
    public void onBatchValidationSubmitted(String taskId) {
        // The task id is kept in mHttpParams, so every poll query and any resubmission carries it.
        mHttpParams.taskId = taskId;
        mPollFailureCount = 0;
        mIsPolling = true;
        startPollingValidationResult();
    }

    /**
     * Results that arrive after stopPolling (finished, failed or cancelled) are dropped here, so a
     * late response cannot reopen dialogs or queue another poll.
     */
    @Override
    public void onBatchValidationResult(BatchValidationResultModel result) {
        if (!mIsPolling) {
            return;
        }
        hideXNLoadingDialog();
        // The failure counter counts only consecutive failures, so any delivered result resets it.
        mPollFailureCount = 0;
        // A null status becomes "" and falls to the default branch rather than throwing in the
        // string switch.
        String status = result.getStatus() == null ? "" : result.getStatus();
        switch (status) {
            case "COMPLETED":
                stopPolling();
                int completedTotal = result.getTotalCount();
                int completedProcessed = result.getProcessedCount();
                // The final counts are pushed only when the total is positive, then the dialog is
                // closed right away.
                if (mValidationProgressDialog != null && completedTotal > 0) {
                    mValidationProgressDialog.updateProgress(completedProcessed, completedTotal);
                }
                dismissValidationProgressDialog();
                String dialogMessage = result.getMessage() != null ? result.getMessage() : "";
                String errorCode = result.getErrorCode() != null ? result.getErrorCode() : "";
                // This error code leads to the dialog that resubmits with INTERCEPT; any other
                // code, or none, resubmits with the parameters unchanged.
                if ("XNP-5060".equalsIgnoreCase(errorCode)) {
                    showVirtualStationFilterInboundDialog(dialogMessage);
                } else {
                    showVirtualStationConfirmInboundDialog(dialogMessage);
                }
                break;
            case "PROCESSING":
                int total = result.getTotalCount();
                int processed = result.getProcessedCount();
                if (mValidationProgressDialog == null) {
                    // Showing can be skipped while state is saved, so the field is checked again;
                    // a later PROCESSING result retries the creation.
                    showValidationProgressDialog();
                }
                if (mValidationProgressDialog != null) {
                    mValidationProgressDialog.updateProgress(processed, total);
                }
                // Each PROCESSING reply queues exactly one next query, so at most one poll is
                // pending at a time.
                scheduleNextPoll();
                break;
            case "FAILED":
                stopPolling();
                dismissValidationProgressDialog();
                String failedMessage = result.getMessage() != null ?
                        result.getMessage() : "查询特殊件超时，请重新提交";
                CustomToast.showUnifiedToast(failedMessage);
                break;
            default:
                mPollFailureCount++;
                if (mPollFailureCount >= 3) {
                    stopPolling();
                    dismissValidationProgressDialog();
                    CustomToast.showUnifiedToast("网络异常，请稍后重试");
                } else {
                    scheduleNextPoll();
                }
                break;
        }
    }

    /**
     * Outside polling the error comes from the submit step, so it is only shown, and only if
     * non-empty.
     */
    @Override
    public void onBatchValidationError(String message) {
        if (!mIsPolling) {
            hideXNLoadingDialog();
            if (!TextUtils.isEmpty(message)) {
                CustomToast.showUnifiedToast(message);
            }
            return;
        }
        hideXNLoadingDialog();
        // After three consecutive polling errors polling stops; below that the same query is
        // retried one second later.
        mPollFailureCount++;
        if (mPollFailureCount >= 3) {
            stopPolling();
            dismissValidationProgressDialog();
            CustomToast.showUnifiedToast("网络异常，请稍后重试");
        } else {
            scheduleNextPoll();
        }
    }

    private void showValidationProgressDialog() {
        // Showing a dialog after the state is saved would throw, so it is skipped.
        if (getFragmentManager() == null || getFragmentManager().isStateSaved()) {
            return;
        }

        mValidationProgressDialog = new BatchValidationProgressDialog();
        mValidationProgressDialog.setOnCancelListener(() -> {
            stopPolling();
            dismissValidationProgressDialog();
        });
        mValidationProgressDialog.show(getFragmentManager(), "BatchValidationProgressDialog");
    }

    /**
     * Closes a cancel-confirm dialog that may be open on top first, and uses
     * dismissAllowingStateLoss because this can run after the state is saved. Clearing the field
     * lets the next PROCESSING result create a fresh dialog.
     */
    private void dismissValidationProgressDialog() {
        if (mValidationProgressDialog != null) {
            mValidationProgressDialog.dismissCancelConfirmDialog();
            if (mValidationProgressDialog.isAdded()) {
                mValidationProgressDialog.dismissAllowingStateLoss();
            }
            mValidationProgressDialog = null;
        }
    }

    /**
     * One Runnable instance is reused so that removeCallbacks in stopPolling removes the post that
     * is still pending.
     */
    private void startPollingValidationResult() {
        if (mPollRunnable == null) {
            mPollRunnable = () -> {
                // Rechecked when it runs, so a post that was already queued does nothing once
                // polling has stopped.
                if (mIsPolling) {
                    getController().queryBatchValidationResult(mHttpParams);
                }
            };
        }
        // The first query goes out one second after the task is submitted.
        mHandler.postDelayed(mPollRunnable, 1000L);
    }

    private void scheduleNextPoll() {
        if (mIsPolling && mPollRunnable != null) {
            mHandler.postDelayed(mPollRunnable, 1000L);
        }
    }

    private void stopPolling() {
        // The flag is cleared first, so responses still in flight are ignored by the guards above.
        mIsPolling = false;
        if (mPollRunnable != null) {
            mHandler.removeCallbacks(mPollRunnable);
        }
    }

    private void showVirtualStationConfirmInboundDialog(String message) {
        if (getFragmentManager() == null || getFragmentManager().isStateSaved()) {
            return;
        }

        BatchConfirmDialog dialog = BatchConfirmDialog.newInstance(
                getString(R.string.batch_collection_in_bound),
                message,
                "取消", "确定",
                false
        );

        dialog.setOnConfirmListener(new BatchConfirmDialog.OnConfirmListener() {
            @Override
            public void onLeftButtonClick() {
            }

            @Override
            public void onRightButtonClick() {
                showXNLoadingDialog();
                getController().submitBatchCollection(mHttpParams, 8);
            }
        });
        dialog.show(getFragmentManager(), "VirtualStationConfirmInboundDialog");
    }

    private void showVirtualStationFilterInboundDialog(String message) {
        if (getFragmentManager() == null || getFragmentManager().isStateSaved()) {
            return;
        }

        BatchConfirmDialog dialog = BatchConfirmDialog.newInstance(
                "",
                message,
                "取消入库", "剔除后入库",
                false
        );

        dialog.setOnConfirmListener(new BatchConfirmDialog.OnConfirmListener() {
            @Override
            public void onLeftButtonClick() {
            }

            @Override
            public void onRightButtonClick() {
                // The user chose to remove the flagged parcels, so the resubmission switches to
                // INTERCEPT.
                mHttpParams.interceptOperate = "INTERCEPT";
                showXNLoadingDialog();
                getController().submitBatchCollection(mHttpParams, 8);
            }
        });
        dialog.show(getFragmentManager(), "VirtualStationFilterInboundDialog");
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onAliCallOverRefreshData(boolean isOperation) {
        getController().refreshAliCallData(mAdapter, isOperation);
    }

    /**
     * A zero total leaves mTotalItem unchanged, but the event is still posted with the zero.
     */
    @Override
    public void updateTabTotalNum(PieManagerModel model, long totalCount) {
        if (totalCount != 0) {
            mTotalItem = totalCount;
        }
        ParcelTabHomeEvent event = new ParcelTabHomeEvent();
        event.setTabName(parcelStatus);
        event.setVisible(mIsAlreadyCollectionSign);
        event.setTimestamp(totalCount);
        EventBus.getDefault().post(event);
    }

    /**
     * On a failed first page only the loading state is reset. On a later page the load-more
     * failure is shown and pageNum is wound back, for example from 3 to 2, so it again names the
     * last page that loaded.
     */
    @Override
    public void loadFile(String nextParcelName, String nextParcelTime, ParcelHttpParams params) {
        if (params.pageNum == 1) {
            updateLoading(false, false);
        } else {
            mAdapter.loadMoreFail();
            isLoadMore = false;
            params.pageNum--;
        }
    }

    private boolean isOperateMode;
    private boolean isLoadMore;

    public void showEditMode(boolean isOperation) {
        this.isOperateMode = isOperation;

        // The views may not exist yet, so each one is touched only when it is present.
        if (mAdapter != null) {
            mAdapter.setExpanded(isOperateMode);
            doExpandOrCloseAnimation(isOperateMode);
        }

        if (mLlBottomOperateLayout != null) {
            mLlBottomOperateLayout.setVisibility(isOperateMode ? View.VISIBLE : View.GONE);
        }

        if (mHeaderView != null) {
            mHeaderView.setVisibility(isOperateMode ? View.VISIBLE : View.GONE);
        }

        // The bottom operation buttons are active only in edit mode with at least one bill
        // checked.
        if (isOperateMode && checkedBillCount != 0) {
            showBottomOperateClicked(true);
        } else {
            showBottomOperateClicked(false);
        }
    }

    /**
     * 是否处于编辑状态
     */
    public boolean isParcelEditMode() {
        return isOperateMode;
    }
}
