/*
 * Drives an inventory-count scanning screen: it shows the state of the current count task, takes
 * scanned or typed waybills, and keeps a paged list of scanned items with running counters. The
 * InventoryController does the work and answers through the IInventoryScanView callbacks here.
 * When a task is created or its status is reported, a status overlay is shown and the scan panel
 * is hidden. When a task result arrives, the overlay is dismissed and the list is loaded page by
 * page. Scanning is switched off with setScanEnabled(false) while any dialog or request is
 * pending, and switched back on in that dialog's or callback's exit path.
 */
package com.jaldedor.android.operate.inventory;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.wireless.sdk.uikit.recycleview.divider.LinearItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.SliderDragView;
import com.jaldedor.android.common.widget.XNLoadMoreView;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.fragment.ScanRelatedFragment;
import com.jaldedor.android.operate.intf.IScanPanelAdapterListener;
import com.jaldedor.android.operate.inventory.adapter.InventoryListItemAdapter;
import com.jaldedor.android.operate.inventory.controller.IInventoryScanView;
import com.jaldedor.android.operate.inventory.controller.InventoryController;
import com.jaldedor.android.operate.inventory.model.InventoryListItemModel;
import com.jaldedor.android.operate.inventory.model.InventoryPickModel;
import com.jaldedor.android.operate.inventory.model.InventoryResultModel;
import com.jaldedor.android.operate.inventory.model.InventoryTaskModel;
import com.jaldedor.android.operate.inventory.widget.InventoryPickCodeDialog;
import com.jaldedor.android.operate.inventory.widget.InventoryStatusFragment;
import com.jaldedor.android.operate.inventory.widget.InventoryTopOptionsView;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.OperateDialogue;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.jaldedor.android.operate.widget.dialog.ScanErrorBottomDialog;
import com.jaldedor.android.operate.widget.dialog.input.OperateCommonInputDialogConfig;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * The annotation binds an InventoryController, reached through getController(). The fragment acts
 * as the controller's view and as the adapter's load-more listener.
 */
@CreateController(InventoryController.class)
public class InventoryScanFragment extends ScanRelatedFragment<IInventoryScanView, InventoryController>
        implements BaseQuickAdapter.RequestLoadMoreListener, IInventoryScanView {

    /**
     * Log tag for every XNLog call in this class.
     */
    private static final String TAG = "InventoryScanFragment";

    private RecyclerView recyclerView;
    /**
     * Bottom "complete" bar that is added to the root frame in initBottomCompleteView. It is
     * visible only while the list has items, and mScanCompleteView takes its place while the list
     * is empty.
     */
    private View mCompleteView;
    private LinearLayout mScanCompleteView;
    private TextView mTvDelayStatusTips;
    private LinearLayout mInventoryScanLayout;
    private TextView mTvHasScanCount;
    private TextView mTvNoCollectCount;
    private TextView mTvAllInventoryCount;
    private TextView mTvNoDataTips;
    private InventoryTopOptionsView mTopOptionsView;
    private InventoryListItemAdapter mAdapter;
    private XNLoadMoreView mLoadMoreView;
    private NewInputScanDialog mNewInputScanDialog;

    /**
     * Last job status from the server ("init", "create", "delay", "shelf_delay", "complete", or
     * empty). clickInventoryStatus branches on it.
     */
    private String mInventoryTaskStatus;
    /**
     * Local counters. They are seeded from the first result page and then adjusted by one for each
     * scan or delete in updateInventoryScanNumber.
     */
    private int mHasScanNum;
    private int mUntreatedNum;
    private int mMoreNum;
    private int mTotalNum;
    /**
     * 1-based page currently requested. It is reset to 1 whenever the shelf or pick changes, and
     * rolled back when a later page fails.
     */
    private int mPageNum = 1;
    /**
     * True while a page after the first is in flight. It stops a second request before the first
     * returns.
     */
    private boolean isLoadMore;
    /**
     * Set from the latest result's isLastPage(). Once true, no further pages are requested.
     */
    private boolean isLoadEnd;
    /**
     * Latest task result. When a plain "delay" task is resumed from the overlay, this result is
     * replayed into onUpdateInventoryTaskResult.
     */
    private InventoryResultModel mInventoryResultModel;
    /**
     * Status overlay currently shown. It is cleared to null when the task result dismisses it.
     */
    private InventoryStatusFragment mStatusFragment;
    private ScanErrorBottomDialog mScanErrorBottomDialog;

    /**
     * Arguments are optional. Without them, onCreate leaves the controller's shelf code unset.
     */
    public static InventoryScanFragment newInstance(Bundle args) {
        InventoryScanFragment fragment = new InventoryScanFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String shelfCode = bundle.getString("InventoryListDetailShelvesNum", "");
            getController().setShelfCode(shelfCode);
        }
    }

    @Override
    public View getContentView(@NonNull LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.fragment_inventory_scan_content, null);
        mTopOptionsView = contentView.findViewById(R.id.inventory_top_view);
        mTvDelayStatusTips = contentView.findViewById(R.id.tv_inventor_delay_tips);
        mInventoryScanLayout = contentView.findViewById(R.id.ll_inventory_scan_count_layout);
        mTvHasScanCount = contentView.findViewById(R.id.tv_has_scan_count);
        mTvNoCollectCount = contentView.findViewById(R.id.tv_not_collect_count);
        mTvAllInventoryCount = contentView.findViewById(R.id.tv_all_inventory_count);
        mTvNoDataTips = contentView.findViewById(R.id.tv_no_data_tips);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        initRecyclerView();
        setScanTipsText();
        mScanCompleteView = contentView.findViewById(R.id.ll_bottom_btn_layout);
        initBottomCompleteView(inflater, mRootView.findViewById(R.id.scan_related_root));

        ImageView switchView = contentView.findViewById(R.id.content_sheet_indicator);
        // In PDA scan mode the panel-toggle handle is hidden, but its click listener is still
        // attached.
        if (isPdaModeScanFlag) {
            ViewUtils.showHideView(switchView, false);
        }

        switchView.setOnClickListener(v -> switchPanelState());
        // One handler serves three views. Both complete bars open the end-count confirmation, and
        // the counter row opens the list detail screen for the current owner code.
        RxViewUtil.setOnClickListener(v -> {
            int btnId = v.getId();
            if (btnId == R.id.complete_view || btnId == R.id.ll_bottom_btn_layout) {
                // The left button is the confirm action here ("确认结束"), so onLeftSelect completes
                // the inventory. The right (cancel) button does nothing.
                OperateDialogHelper.showSelectAlertDialog(getActivity(), "即将彻底结束本次盘库，是否确认？", "", "确认结束", "取消",
                        R.color.app_action_color, R.color.text_main_color, true, true, new XNSelectAlertDialog.SelectListener() {
                            @Override
                            public void onLeftSelect() {
                                getController().completeInventory();
                            }

                            @Override
                            public void onRightSelect() {

                            }
                        });

            } else if (btnId == R.id.ll_inventory_scan_count_layout) {
                OperateRouter.launchInventoryListDetailActivity(getActivity(), getController().getOwnerCode(), 0, false);
            }
        }, mCompleteView, mScanCompleteView, mInventoryScanLayout);

        mTopOptionsView.setInventoryCallBack(this::showInventorPickDialog);

        return contentView;
    }

    /**
     * Builds the full-width bottom bar, 68dp scaled to fitted pixels, and pins it to the bottom of
     * the root frame. The slider inside is hidden, so the bar works as a plain tap target. The bar
     * starts hidden until updateTotalNum finds items.
     */
    public void initBottomCompleteView(LayoutInflater layoutInflater, FrameLayout parentLayout) {
        // 完成盘库的界面和滑动条
        mCompleteView = layoutInflater.inflate(R.layout.layout_scan_complete_view, null);
        SliderDragView sliderView = mCompleteView.findViewById(R.id.slider_drag_layout);
        TextView completeTv = mCompleteView.findViewById(R.id.tv_complete);
        completeTv.setText(R.string.practical_inventory_complete_text);

        FrameLayout.LayoutParams sliderParams = new FrameLayout.LayoutParams(-1, XNSizeUtil.getFitPxFromDp(68));
        sliderParams.gravity = Gravity.BOTTOM;
        parentLayout.addView(mCompleteView, sliderParams);
        mCompleteView.setBackgroundColor(getResources().getColor(R.color.white));
        ViewUtils.showHideView(sliderView, false);
        ViewUtils.showHideView(completeTv, true);
        ViewUtils.showHideView(mCompleteView, false);
    }

    /**
     * Shows the task-status overlay as a child fragment and routes its buttons back into this
     * fragment. The job status and tip reach the builder only when a new overlay is created.
     */
    public void showInventoryStatusFragment(String jobStatus, String operateTip) {
        FragmentManager manager = getChildFragmentManager();
        // The transaction is skipped once state has been saved, so no overlay is added after
        // onSaveInstanceState.
        if (manager == null || manager.isStateSaved()) return;
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag("InventoryStatusFragment");
        // An overlay restored by tag is reused instead of adding a second one with the same tag.
        if (fragment != null && fragment instanceof InventoryStatusFragment) {
            mStatusFragment = (InventoryStatusFragment) fragment;
        }
        if (mStatusFragment == null) {
            mStatusFragment = new InventoryStatusFragment();
            InventoryStatusFragment.InventoryStatusBuilder builder = InventoryStatusFragment.InventoryStatusBuilder.fragmentBuilder();
            builder.setJobStatus(jobStatus);
            builder.setOperateTip(operateTip);
            mStatusFragment = builder.build();
            transaction.add(mStatusFragment, "InventoryStatusFragment");
            transaction.commitAllowingStateLoss();
        }
        // Listeners are attached to a new or a reused overlay.
        mStatusFragment.setInventoryListener(new InventoryStatusFragment.IInventoryStatusListener() {
                @Override
                public void onStartAllInventory() {
                    // "all" and "shelf" are the button keys that clickInventoryStatus and
                    // inventoryTaskDelay branch on.
                    clickInventoryStatus("all");
                }

                @Override
                public void onStartShelfInventory() {
                    clickInventoryStatus("shelf");
                }

                @Override
                public void onRecordClick() {
                    OperateRouter.launchInventoryListDetailActivity(getActivity(), "", 0, true);
                }

                @Override
                public void onCloseClick() {
                    if (getActivity() != null) getActivity().finish();
                }
        });
    }

    /**
     * Mode 1 prompts only for a waybill. Other modes ask for the shelf code first and then the
     * waybill. The same text fills the base-class scan tip and the empty-list tip.
     */
    private void setScanTipsText() {
        String scanTipsText = "先扫货架码\n再扫描运单";
        if (getController().getMode() == 1) scanTipsText = "请扫描运单";
        setScanTipsText(scanTipsText);
        resetScanTipsLayout();
        if (mTvNoDataTips != null) {
            mTvNoDataTips.setText(scanTipsText);
        }
    }

    /**
     * Sets up the list with a 1px divider and an adapter whose load-more stays off until a full
     * first page arrives. A delete tap on a row opens the delete confirmation. The trailing calls
     * apply the empty-list layout and the small peek height, because the adapter starts with no
     * items.
     */
    private void initRecyclerView() {
        int divideLineColor = getResources().getColor(R.color.divide_line_color);
        LinearItemDecoration linearItemDecoration = new LinearItemDecoration(1, divideLineColor, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(linearItemDecoration);

        mAdapter = new InventoryListItemAdapter();
        mLoadMoreView = new XNLoadMoreView();
        mAdapter.setLoadMoreView(mLoadMoreView);
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnLoadMoreListener(this, recyclerView);

        mAdapter.setScanPanelListener(new IScanPanelAdapterListener() {
            @Override
            public void onDeleteWaybill(View v, int position) {
                // The row model is taken from the adapter by position. A null item is ignored
                // inside showDeleteWaybillDialog.
                InventoryListItemModel itemModel = (InventoryListItemModel) mAdapter.getItem(position);
                showDeleteWaybillDialog(itemModel);
            }

            @Override
            public void onEditWaybill(View view, int position) {

            }
        });

        recyclerView.setAdapter(mAdapter);
        updateTotalNum();
        refreshExtraPeekHeight();
    }

    @Override
    public void initData() {
        super.initData();
        getController().startScan();
    }

    /**
     * Switches between two layouts by adapter size. With no items, the no-data tip and the
     * in-content end button show. With one or more items, the list and the pinned bottom complete
     * bar show.
     */
    private void updateTotalNum() {
        int totalCount = mAdapter.getItemCount();
        if (totalCount == 0) {
            ViewUtils.showHideView(mTvNoDataTips, true);
            ViewUtils.showHideView(recyclerView, false);
            ViewUtils.showHideView(mCompleteView, false);
            ViewUtils.showHideView(mScanCompleteView, true);

        } else {
            ViewUtils.showHideView(mTvNoDataTips, false);
            ViewUtils.showHideView(recyclerView, true);
            ViewUtils.showHideView(mCompleteView, true);
            ViewUtils.showHideView(mScanCompleteView, false);
        }
    }

    @Override
    public void onGetBarCode(@NotNull String result) {
        if (getController().isUnboundShelfMode()) {
            showScanShelfCodeDialog();

        } else {
            getController().scanWaybill(result);
        }
    }

    /**
     * Plays the error sound and shows a prompt with only an acknowledge button. Both listener
     * methods are empty, so closing the prompt does not re-enable scanning here.
     */
    private void showScanShelfCodeDialog() {
        getVoiceManager().playError();
        OperateDialogHelper.showSelectAlertDialog(this, "请先扫描货架码或输入货架号",
                "", "", "好的",
                0, 0, true, true, new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onLeftSelect() {

                    }

                    @Override
                    public void onRightSelect() {

                    }
                });
    }

    /**
     * Handles a scanned shelf code by asking whether to start counting that shelf. Empty input and
     * the shelf already selected are both ignored, with scanning left on.
     */
    public void handleKwCode(String result) {
        if (TextUtils.isEmpty(result)) {
            XNLog.i(TAG, "过滤result null");
            setScanEnabled(true);
            return;
        }
        // Drops the first and last characters to get the owner code, e.g. "XA01Y" gives "A01". A
        // two-character code leaves an empty string and is filtered out below.
        String ownerCode = result.substring(1, result.length() - 1);
        if (TextUtils.isEmpty(ownerCode) || getController().isSameShelf(ownerCode)) {
            XNLog.i(TAG, "过滤ownerCode null or simpleOwnerCode");
            setScanEnabled(true);
            return;
        }
        setScanEnabled(false);
        String contentMsg = String.format("开始盘点%s 货架？", result);
        getVoiceManager().playShelvesCodeSuccess();
        OperateDialogHelper.showSelectAlertDialog(this, "", contentMsg, "取消", "确认",
                0, 0, false, false, new XNSelectAlertDialog.SelectListener() {

                    @Override
                    public void onLeftSelect() {
                        setScanEnabled(true);
                    }

                    // Confirming binds the new shelf and reloads from page 1, because the list now
                    // belongs to that shelf. The top view's name is then refreshed.
                    @Override
                    public void onRightSelect() {
                        getController().applyShelf(ownerCode, true);
                        mPageNum = 1;
                        getController().queryPage(mPageNum);
                        onUpdateSelectShelfName(getController().getName());
                        setScanEnabled(true);
                    }
                });
        setScanEnabled(false);
    }

    /**
     * Gives the panel 210dp of extra peek height when it has rows and 60dp when it is empty.
     */
    private void refreshExtraPeekHeight() {
        if (mAdapter.getItemCount() > 0) {
            setExtraPeekHeight((int) XNSizeUtil.dp2Pixel(210));
        } else {
            setExtraPeekHeight((int) XNSizeUtil.dp2Pixel(60));
        }
    }

    @Override
    public void onUpdateTaskCreateResult(InventoryTaskModel model) {
        if (model == null) {
            updateInventoryStatusUi(0, "", "");
            return;
        }
        updateInventoryStatusUi(model.getTotalNum(), model.getJobStatus(), model.getOperateTip());
    }

    @Override
    public void onShowInventoryStatusView(InventoryResultModel model) {
        mInventoryResultModel = model;
        if (model == null) return;
        updateInventoryStatusUi(model.getTotalNum(), model.getJobStatus(), model.getOperateTip());
    }

    /**
     * Hides the scan panel, turns scanning off and shows the status overlay. Scanning comes back
     * only through onUpdateInventoryTaskResult. For "delay" and "shelf_delay" (case ignored), the
     * operator tip is shown above the list.
     */
    private void updateInventoryStatusUi(long totalNum, String jobStatus, String operateTip) {
        setScanEnabled(false);
        ViewUtils.showHideView(panelLayout, false);
        mInventoryTaskStatus = jobStatus;
        if ("delay".equalsIgnoreCase(mInventoryTaskStatus)
                || "shelf_delay".equalsIgnoreCase(mInventoryTaskStatus)) {
            mTvDelayStatusTips.setText(operateTip);
            ViewUtils.showHideView(mTvDelayStatusTips, true);
        } else {
            ViewUtils.showHideView(mTvDelayStatusTips, false);
        }
        showInventoryStatusFragment(jobStatus, operateTip);
        // For an "init" task, a loading dialog covers the wait and the controller gets the total
        // count for its timeout check. onUpdateInventoryTaskResult hides that loading dialog.
        if ("init".equalsIgnoreCase(jobStatus)) {
            showXNLoadingDialog();
            getController().scheduleTimeoutCheck(totalNum);
        }
    }

    /**
     * Maps an overlay button to an action based on the stored status. Matches here are exact,
     * unlike the case-insensitive checks in updateInventoryStatusUi. With no status, "create" or
     * "complete", a task is created for the button key. Delayed tasks go through
     * inventoryTaskDelay, and "init" re-queries page 1. Any other status does nothing.
     */
    private void clickInventoryStatus(String btnKey) {
        boolean isCreateBy = TextUtils.isEmpty(mInventoryTaskStatus) || "create".equals(mInventoryTaskStatus)
                || "complete".equals(mInventoryTaskStatus);
        if (isCreateBy) {
            getController().createTask(btnKey);

        } else if ("delay".equals(mInventoryTaskStatus)
                || "shelf_delay".equals(mInventoryTaskStatus)) {
            inventoryTaskDelay(btnKey);

        } else if ("init".equals(mInventoryTaskStatus)) {
            getController().queryPage(1);
        }
    }

    /**
     * For a delayed task, the "all" button asks before restarting. The restart scope is "shelf"
     * when the delay was "shelf_delay", so "shelf_delay" + "all" recreates a shelf task.
     * Otherwise, "shelf_delay" opens the shelf list and closes this screen, and a plain "delay"
     * resumes with the stored result.
     */
    private void inventoryTaskDelay(String btnKey) {
        boolean isShelfDelay = "shelf_delay".equals(mInventoryTaskStatus);
        if ("all".equals(btnKey)) {
            showReInventoryScanDialog(isShelfDelay ? "shelf" : "all");
            return;
        }
        if (isShelfDelay) {
            OperateRouter.launchInventoryShelfListActivity(getActivity());
            getActivity().finish();
        } else {
            onUpdateInventoryTaskResult(mInventoryResultModel);
        }
    }

    /**
     * Only the right button ("重新盘点") recreates the task with the given scope. The left button just
     * closes the dialog.
     */
    private void showReInventoryScanDialog(String param) {
        OperateDialogHelper.showSelectAlertDialog(this, "重新盘点", "将清除最近一次盘点记录",
                "再想想", "重新盘点",
                0, 0, true, true, new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onRightSelect() {
                        getController().createTask(param);
                    }

                    @Override
                    public void onLeftSelect() {
                    }
                });
    }

    @Override
    public void onUpdateInventoryTaskResult(InventoryResultModel model) {
        hideXNLoadingDialog();
        setScanEnabled(true);
        if (mStatusFragment != null) {
            mStatusFragment.dismissAllowingStateLoss();
            mStatusFragment = null;
        }
        ViewUtils.showHideView(panelLayout, true);
        mInventoryResultModel = model;
        if (mInventoryResultModel == null) {
            // A failed later page is rolled back so the same page is asked for again. For example,
            // a null result for page 3 marks load-more failed and sets mPageNum back to 2. A
            // failed first page leaves the list as it was.
            if (mPageNum > 1) {
                mAdapter.loadMoreFail();
                isLoadMore = false;
                mPageNum -= 1;
            }
            return;
        }
        if (mPageNum == 1) initInventoryScanNumber(model);
        List<InventoryListItemModel> itemModels = model.getList();
        isLoadEnd = model.isLastPage();
        if (isLoadEnd) {
            mAdapter.loadMoreEnd();
        } else {
            // Load-more is enabled only when this page has at least 15 rows. A shorter page, such
            // as 9 rows, turns it off even if the page is not the last.
            mAdapter.setEnableLoadMore(itemModels != null && itemModels.size() >= 15);
        }
        boolean hasData = itemModels != null && itemModels.size() > 0;
        if (mPageNum > 1) {
            if (hasData) {
                mAdapter.addData(itemModels);
            }
            mAdapter.loadMoreComplete();
            isLoadMore = false;
        } else {
            // An empty first page replaces the list with an empty one, so rows left from a
            // previous shelf are cleared.
            mAdapter.setNewData(hasData ? itemModels : new ArrayList<>());
        }
        updateTotalNum();
        // The peek height is refreshed only when rows arrived. An empty page keeps the previous
        // height.
        if (hasData) refreshExtraPeekHeight();
    }

    @Override
    public void onUpdateScanResult(InventoryListItemModel itemModel) {
        if (itemModel == null) {
            setScanEnabled(true);
            return;
        }
        getVoiceManager().playByCourierCode(itemModel.getCpCode());
        mAdapter.addData(0, itemModel);
        recyclerView.scrollToPosition(0);
        updateTotalNum();
        updateInventoryScanNumber(itemModel.getInventoryStatus(), false);
        refreshExtraPeekHeight();
        setScanEnabled(true);
    }

    /**
     * Seeds all four counters from the first page's totals. Only scanned, extra and total are
     * displayed.
     */
    private void initInventoryScanNumber(InventoryResultModel model) {
        if (model == null) return;
        mUntreatedNum = model.getUntreatedNum();
        mHasScanNum = model.getFinishNum();
        mMoreNum = model.getMoreNum();
        mTotalNum = model.getTotalNum();
        mTvHasScanCount.setText(String.format(Locale.CHINA, "%d", mHasScanNum));
        mTvNoCollectCount.setText(String.format(Locale.CHINA, "%d", mMoreNum));
        mTvAllInventoryCount.setText(String.format(Locale.CHINA, "%d", mTotalNum));
    }

    /**
     * Applies one scanned or deleted row to the counters. A "scan" row moves one from untreated to
     * scanned, e.g. 3 scanned / 10 untreated becomes 4 / 9. A "more" row raises scanned and extra
     * together. Deletion reverses either change. Other types change no counter, but the two labels
     * are still rewritten.
     */
    private void updateInventoryScanNumber(String resultType, boolean isRemoved) {
        if ("scan".equals(resultType)) {
            if (isRemoved) {
                mHasScanNum -= 1;
                mUntreatedNum += 1;
            } else {
                mHasScanNum += 1;
                mUntreatedNum -= 1;
            }
        } else if ("more".equals(resultType)) {
            if (isRemoved) {
                mHasScanNum -= 1;
                mMoreNum -= 1;
            } else {
                mHasScanNum += 1;
                mMoreNum += 1;
            }
        }
        mTvHasScanCount.setText(String.format(Locale.CHINA, "%d", mHasScanNum));
        mTvNoCollectCount.setText(String.format(Locale.CHINA, "%d", mMoreNum));
    }

    @Override
    public void onLoadMoreRequested() {
        if (mAdapter != null) {
            boolean isFullPage = mAdapter.getData().size() >= 15;
            if (!isLoadMore && !isLoadEnd && isFullPage) {
                mPageNum += 1;
                // Set only when a page is requested.
                isLoadMore = true;
                getController().queryPage(mPageNum);
            } else {
                mAdapter.setEnableLoadMore(false);
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onShowScanTopToast(String title, String content) {
        getVoiceManager().playError();
        CustomToast.showNewTopToast(title, content, Toast.LENGTH_SHORT);
        setScanEnabled(true);
    }

    @Override
    public void onShowScanErrorDialog(String errorTitle, String errorMsg) {
        getVoiceManager().playError();
        if (mScanErrorBottomDialog == null) {
            mScanErrorBottomDialog = new ScanErrorBottomDialog(getActivity());
        }
        mScanErrorBottomDialog.showContinueCheck(errorTitle, errorMsg);
        Window window = mScanErrorBottomDialog.getWindow();
        if (window != null) window.setDimAmount(0.8f);
        setScanEnabled(false);
        mScanErrorBottomDialog.show();
        mScanErrorBottomDialog.setClickListener(new ScanErrorBottomDialog.IScanErrorClickListener() {
            @Override
            public void onPass() {
                setScanEnabled(true);
            }

            @Override
            public void onIntercept() {
                setScanEnabled(true);
            }
        });
    }

    @Override
    public void onShowScanCompletedDialog() {
        getVoiceManager().playError();
        OperateDialogHelper.showSelectAlertDialog(this, "", "本次盘点已被操作结束", "", "好的，查看盘点详情",
                0, 0, false, false, () -> {
                    XNLog.i(TAG, "盘点已经结束");
                    OperateRouter.launchInventoryListDetailActivity(getActivity(), "", 0, true);
                    if (getActivity() != null) getActivity().finish();
                });
    }

    @Override
    public Activity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void onDeleteBatchItem(InventoryListItemModel itemModel, boolean isSuccess) {
        hideXNLoadingDialog();
        setScanEnabled(true);
        if (!isSuccess) return;
        mAdapter.removeItem(itemModel);
        updateTotalNum();
        updateInventoryScanNumber(itemModel.getInventoryStatus(), true);
        refreshExtraPeekHeight();
    }

    @Override
    public void onInventoryScanNumber(InventoryResultModel model) {
        if (model != null) {
            mTotalNum = model.getTotalNum();
            mHasScanNum = model.getFinishNum();
            mUntreatedNum = model.getUntreatedNum();
        }
        setScanEnabled(false);
        String contentStr = String.format(Locale.CHINA, "在库运单: %d\n已扫描单数: %d\n未扫描运单: %d\n是否结束盘点？结束后查看盘点数据", mTotalNum, mHasScanNum, mUntreatedNum);
        // The right button ("确认") completes the inventory here, unlike the confirmation in
        // getContentView, where the left button does.
        OperateDialogHelper.showSelectAlertDialog(this, "结束盘点", contentStr, "取消", "确认",
                0, 0, false, false, new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onLeftSelect() {
                        setScanEnabled(true);
                        XNLog.i(TAG, "取消按钮点击");
                    }

                    @Override
                    public void onRightSelect() {
                        getController().completeInventory();
                        setScanEnabled(true);
                        XNLog.i(TAG, "确认结束盘点");
                    }
                });
    }

    @Override
    public void onCompleteInventoryScan() {
        getController().switchToAllSite();
        OperateRouter.launchInventoryListDetailActivity(getActivity(), "", 0, true);
        getController().setCloseResult(getActivity());
        if (getActivity() != null) getActivity().finish();
    }

    @Override
    public void onUpdateSelectShelfName(String shelfName) {
        if (TextUtils.isEmpty(shelfName) || mTopOptionsView == null) return;
        setScanTipsText();
        mTopOptionsView.updateInventorySelect(shelfName);
    }

    /**
     * Opens the pick chooser seeded with the controller's current pick, with scanning off while it
     * is open. Choosing a pick stores it and reloads page 1. When the chosen pick is mode 2 with
     * no owner code, no query is made and only the name is updated.
     */
    private void showInventorPickDialog() {
        setScanEnabled(false);
        OperateDialogue.showInventoryPickCodeFragment(getController().getPickModel(), getChildFragmentManager(),
                new InventoryPickCodeDialog.IPickChooseListener() {
                    @Override
                    public void onPickChosen(InventoryPickModel pickModel) {
                        setScanEnabled(true);
                        if (pickModel != null) {
                            getController().setPickModel(pickModel);
                            boolean isScanned = pickModel.getMode() == 2
                                    && TextUtils.isEmpty(pickModel.getOwnerCode());
                            if (!isScanned) {
                                mPageNum = 1;
                                getController().queryPage(mPageNum);
                            }
                            onUpdateSelectShelfName(pickModel.getName());
                        }
                    }

                    @Override
                    public void onShelfScanRequested() {
                        // The chooser can ask for a shelf scan, which only plays the voice prompt
                        // here.
                        getVoiceManager().playScanShelvesCode();
                    }

                    @Override
                    public void onPickDismissed() {
                        setScanEnabled(true);
                    }
                });
    }

    /**
     * Asks before deleting a row, with scanning off. Cancel turns scanning back on. Confirm shows
     * a loading dialog and asks the controller to delete. The outcome arrives in
     * onDeleteBatchItem, which hides the loading dialog and turns scanning back on.
     */
    private void showDeleteWaybillDialog(InventoryListItemModel itemModel) {
        if (itemModel == null) return;
        setScanEnabled(false);
        String waybillNo = itemModel.getWaybillNo();
        OperateDialogHelper.showDeleteWaybillDialog(this, waybillNo, itemModel.getCpCode(), new CommonBottomDialog.CommonBottomDialogListener() {
            @Override
            public void onLeftClick() {
                setScanEnabled(true);
                XNLog.i(TAG, "click cancel delete waybill" + waybillNo);
            }

            @Override
            public void onRightClick() {
                XNLog.i(TAG, "click query delete waybill" + waybillNo);
                showXNLoadingDialog();
                getController().deleteItem(itemModel);
            }
        });
    }

    @Override
    public void onInputBtnClick() {
        if (mNewInputScanDialog == null) {
            mNewInputScanDialog = new NewInputScanDialog(getActivity());
        }
        mNewInputScanDialog.bindConfig(OperateCommonInputDialogConfig.createOnlyInputWaybillConfig());
        mNewInputScanDialog.show();
        setScanEnabled(false);
        mNewInputScanDialog.setCallBack(new NewInputScanDialog.InputCallBack() {
            @Override
            public void onConfirm(CollectionPhoneParams params) {
                if (params == null) {
                    setScanEnabled(true);
                    return;
                }
                // The typed number is cleared and logged as manual input. It then goes through
                // onGetBarCode, so the unbound-shelf check and the scan callbacks apply as for a
                // scanned code.
                mNewInputScanDialog.clearBillNo();
                String billCode = params.getWaybillNo();
                OperateSlsUtils.manualInputBill(billCode, "", "移库手动输入", true);
                onGetBarCode(billCode);
            }

            @Override
            public void onDismiss() {
                setScanEnabled(true);
            }
        });
    }
}
