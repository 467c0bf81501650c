/*
 * Shows a paged list of pickup tasks and lets the user select rows in a batch mode to ignore them
 * or send them to a batch operation screen. Pages are requested through WaitToPickupController,
 * which keeps the page number, page size and the pickupParams used by submitPickUp. Replies come
 * back through the IWaitToPickupView callbacks into the adapter. Selection state is shared between
 * the adapter rows and this class's checkAllSelected flag, and each submit path copies it into the
 * controller with updateSelectedItems before submitting. EventBus events and MessageCenter
 * channels 1 and 3 trigger submits, a new-task banner or a reload.
 */
package com.jaldedor.android.operate.activity;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.event.ParcelOperateRefreshEvent;
import com.jaldedor.android.common.event.ParcelRefreshEvent;
import com.jaldedor.android.common.message.MessageBody;
import com.jaldedor.android.common.message.MessageCenter;
import com.jaldedor.android.common.message.MessageListener;
import com.jaldedor.android.common.net.model.ParcelOperateItemModel;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.common.widget.XNLoadMoreView;
import com.jaldedor.android.common.widget.XNShadowLayout;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.WaitToPickupAdapter;
import com.jaldedor.android.operate.controller.WaitToPickupController;
import com.jaldedor.android.operate.controller.view.IWaitToPickupView;
import com.jaldedor.android.operate.model.BlockingExtModel;
import com.jaldedor.android.operate.model.WaitToPickUpModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.operate.widget.XLinearLayoutManager;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.ui.refresh.SwipeToLoadLayout;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the controller's view, the adapter's load-more listener and a MessageCenter observer;
 * paging and submit parameters live in the controller, while batch mode and selection flags live
 * here.
 */
@CreateController(value = WaitToPickupController.class)
@PageMeta(desc = "封闭式取件页面")
@Route(path = "/parcel/blocking/delivery")
public class WaitToPickupActivity extends AbstractMvpActivity<IWaitToPickupView, WaitToPickupController> implements
        BaseQuickAdapter.RequestLoadMoreListener, MessageListener, IWaitToPickupView {

    private static final String TAG = "WaitToPickupActivity";
    private WaitToPickupAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeRefreshLayout;
    private RelativeLayout headerLayout;
    private RelativeLayout infoLayout;
    private TextView checkAllView;
    private TextView selectedCountView;
    private LinearLayout bottomLayout;
    private TextView filterView;
    private TextView signView;
    private TextView handleMoreView;
    private LoadingView loadingView;
    private XNShadowLayout refreshParentLayout;
    /**
     * True while rows are selectable; flipped by the batch button and by toggleBatchMode after a
     * successful submit, and it drives the header and bottom bar visibility.
     */
    private boolean batchMode = false;
    /**
     * Tracks whether the filter and sign buttons are enabled, so onItemChecked only re-enables
     * them on the first check.
     */
    private boolean signEnabled;
    /**
     * While set, the selected count is derived from the controller's total instead of the loaded
     * rows, and rows from later pages arrive already checked.
     */
    private boolean checkAllSelected;

    /**
     * Cached error dialog; showFilterDialog also looks it up in the fragment manager by tag before
     * creating one.
     */
    private CommonBottomDialog bottomDialog;
    private ImageView cleanView;
    private TextView refreshView;
    private TextView titleView;
    /**
     * Plays the new-task sound and is released in onDestroy.
     */
    private VoiceManager voiceManager = new VoiceManager();


    @Override
    public int getLayoutResource() {
        return R.layout.activity_wait_to_delivery;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.getInstance().initStatusBar(this);
        // EventBus throws when the same subscriber registers twice, so a repeated call is guarded
        // here; onDestroy undoes both registration kinds.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MessageCenter.registerObserver(1, this);
        MessageCenter.registerObserver(3, this);

        refreshParentLayout = findViewById(R.id.refresh_parent_layout);
        // bringToFront on the title, header and info layouts keeps them drawn above the list in
        // their parent.
        View headerView = findViewById(R.id.wait_to_pickup_title);
        headerView.bringToFront();

        titleView = findViewById(R.id.tv_title);
        loadingView = findViewById(R.id.loading_view);
        recyclerView = findViewById(R.id.rv_wait_to_pick_up);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        headerLayout = findViewById(R.id.wait_to_delivery_header);
        headerLayout.bringToFront();
        infoLayout = findViewById(R.id.layout_information);
        infoLayout.bringToFront();
        checkAllView = findViewById(R.id.tv_all_check);
        selectedCountView = findViewById(R.id.tv_all_bills);
        bottomLayout = findViewById(R.id.ll_bottom_parcel_layout);
        findViewById(R.id.tv_problem).setVisibility(View.GONE);
        recyclerView.setLayoutManager(new XLinearLayoutManager(this));
        adapter = new WaitToPickupAdapter();
        recyclerView.setAdapter(adapter);
        // Adds a 10dp top gap, converted to pixels, above every row whose view type is 1; other
        // view types get no extra offset.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (parent.getAdapter().getItemViewType(childAdapterPosition) == 1) {
                    outRect.top = XNSizeUtil.getFitPxFromDp(10f);
                }
            }
        });

        // Adapter load-more starts disabled and is switched on in showPickupModel once a full page
        // is shown; the swipe layout is used only for pull-to-refresh.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new XNLoadMoreView());
        adapter.setEnableLoadMore(false);
        swipeRefreshLayout.setRefreshEnabled(true);
        swipeRefreshLayout.setLoadMoreEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        bindListeners();
        // Covers the list with the loading view until the first showPickupModel reply arrives.
        setPickupLoading(true, false);
    }

    /**
     * Pull-to-refresh restarts at page 1 and hides the new-task banner; scrolling to the top is
     * skipped on an empty list.
     */
    private void onRefresh() {
        if (adapter.getData().size() != 0) {
            recyclerView.smoothScrollToPosition(0);
        }
        refreshParentLayout.setVisibility(View.GONE);
        getController().setPageNum(1);
        getController().loadList(false);
    }

    public void bindListeners() {
        findViewById(R.id.iv_left_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        handleMoreView = findViewById(R.id.tv_handle_more);
        handleMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Batch mode cannot be entered on an empty list.
                if (adapter.getData().size() == 0) {
                    return;
                }
                batchMode = !batchMode;
                setSelectable(batchMode);
                handleMoreView.setText(batchMode ? getResources().getString(R.string.text_batch_cancel_operation_str) : getResources().getString(R.string.text_batch_operation_str));
                headerLayout.setVisibility(batchMode ? View.VISIBLE : View.GONE);
                bottomLayout.setVisibility(batchMode ? View.VISIBLE : View.GONE);
                // Unlike toggleBatchMode, this path also re-syncs the action buttons with any rows
                // still checked.
                refreshBatchState();
            }
        });

        filterView = findViewById(R.id.tv_send_sms);
        filterView.setText(getResources().getString(R.string.text_filter));
        filterView.setOnClickListener(view -> showIgnoreDialog(view));

        signView = findViewById(R.id.tv_sign);
        signView.setOnClickListener(view -> onBatchClick(view));
        headerLayout.setOnClickListener(view -> onCheckAllClick(view));

        adapter.setItemClickListener((isChecked, adapterPosition) -> onItemChecked(isChecked, adapterPosition));
        refreshView = findViewById(R.id.tv_refresh);
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //手动立即刷新
                getController().setRefreshing(true);
                // The controller flag makes the next page-1 result show the list-updated toast and
                // then clear the flag.
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        cleanView = findViewById(R.id.iv_clean_information);
        cleanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the information banner and reports the dismissal to the controller.
                infoLayout.setVisibility(View.GONE);
                getController().recordInformationShown();
            }
        });
        loadingView.setOnClickListener(view -> onRetryClick(view));
        // The banner is made visible only when the controller allows it; otherwise the layout's
        // own visibility stands.
        if (getController().shouldShowInformation()) {
            infoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the current selection into the controller first, so the count in the prompt and the
     * later submit use the same rows. Confirming submits with operateType 2.
     */
    private void showIgnoreDialog(View view) {
        getController().updateSelectedItems(adapter.getData(), checkAllSelected);

        OperateDialogHelper.showCollectionSignSureDialog(WaitToPickupActivity.this, "共 " + getController().getSelectedCount() + " 单，确定全部忽略并从列表移除？", new CommonBottomDialog.CommonBottomDialogListener() {
            @Override
            public void onRightClick() {
                getController().pickupParams.operateType = 2;
                getController().submitPickUp();
            }
        });
    }

    /**
     * Syncs the selection and sets operateType 1, then opens the batch operate screen with the
     * selected count; the submit for this path runs from the ParcelOperateRefreshEvent handler,
     * which adds the chosen item type and name.
     */
    private void onBatchClick(View view) {
        getController().updateSelectedItems(adapter.getData(), checkAllSelected);
        getController().pickupParams.operateType = 1;
        OperateRouter.launchBatchOperateActivity(WaitToPickupActivity.this, 1, getController().getSelectedCount());
    }

    private void onCheckAllClick(View view) {
        toggleCheckAll();
    }

    /**
     * Enables the action buttons on the first check and disables them only when no row remains
     * checked, then recounts.
     */
    private void onItemChecked(boolean isChecked, int adapterPosition) {
        if (isChecked) {
            if (!signEnabled) {
                setSignEnabled(true);
            }
        } else {
            if (adapter != null && !adapter.hasCheckedItem()) {
                setSignEnabled(false);
            }
        }
        updateSelectedCount();
    }


    /**
     * A tap does nothing while the view already has status 111101, the status set here just before
     * reloading, so repeated taps don't issue another load; otherwise loading restarts at page 1.
     */
    private void onRetryClick(View view) {
        if (loadingView.getStatus() != 111101) {
            refreshParentLayout.setVisibility(View.GONE);
            loadingView.setStatus(111101);
            getController().setPageNum(1);
            getController().loadList(false);
        }
    }

    /**
     * Under check-all, rows not yet loaded count as selected: with a total of 50, 20 rows loaded
     * and 18 of them checked, the count is 50 - (20 - 18) = 48. Without check-all it is just the
     * checked rows, and an empty list gives 0.
     */
    public void updateSelectedCount() {
        List<WaitToPickUpModel.ListBean> listBeanList = adapter.getData();
        int selectedCount = 0;
        if (!listBeanList.isEmpty()) {
            // 数据不为空时，计算实际选中的数量
            int actualSelected = 0;
            for (int i = 0; i < listBeanList.size(); i++) {
                if (listBeanList.get(i).isChecked()) {
                    actualSelected++;
                }
            }

            // 如果全选状态下，使用总数量减去未选中的数量
            if (checkAllSelected) {
                selectedCount = getController().getTotal() - (listBeanList.size() - actualSelected);
            } else {
                // 部分选中时，直接使用实际选中的数量
                selectedCount = actualSelected;
            }
        }
        setSelectedCount(selectedCount);
    }

    /**
     * Sets each non-null row's checked flag in place and returns the same list; a null or empty
     * list comes back unchanged.
     */
    private List<WaitToPickUpModel.ListBean> setAllChecked(List<WaitToPickUpModel.ListBean> listBeanList, boolean checkAllSelected) {
        if (listBeanList != null && listBeanList.size() > 0) {
            for (WaitToPickUpModel.ListBean listBean : listBeanList) {
                if (listBean != null) {
                    listBean.setChecked(checkAllSelected);
                }
            }
        }
        return listBeanList;
    }

    /**
     * Binds one page reply. Page 1 either replaces the rows or, after a sign, merges into them;
     * later pages are appended. The method then decides whether load-more stays available and
     * recounts the selection.
     */
    @Override
    public void showPickupModel(WaitToPickUpModel model, boolean isSign) {
        swipeRefreshLayout.setRefreshing(false);

        // With no model, a page-1 reply clears the rows and shows the loading view in its has-data
        // state; load-more is ended on every page.
        if (model == null) {
            if (getController().getPageNum() == 1) {
                setPickupLoading(true, true);
                adapter.setNewData(null);
            }
            adapter.loadMoreEnd();
            return;
        }

        List<WaitToPickUpModel.ListBean> listBeanList = model.getList();

        //更新Title状态
        if (getController().getPageNum() == 1) {
            // The title total is taken only from page-1 replies.
            titleView.setText("取件任务(" + model.getTotal() + ")");
        }
        if (listBeanList == null || listBeanList.size() == 0) {
            XNLog.i(TAG, "绑定数据 isSign= " + isSign + " pageNum= " + getController().getPageNum() + " pageSize= " + getController().getPageSize() + " list.size()=0 或 list为null");
            // An empty page 1 clears the list and shows the loading view; an empty later page just
            // ends load-more.
            if (getController().getPageNum() == 1) {
                adapter.setNewData(null);
                setPickupLoading(true, true);
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            XNLog.i(TAG, "绑定数据 fromSign= " + isSign + " pageNum= " + getController().getPageNum() + " pageSize= " + getController().getPageSize() + " list.size()= " + listBeanList.size());
            setPickupLoading(false, true); // rows came: the loading view no longer covers the list
            if (getController().getPageNum() == 1) {
                if (getController().isRefreshing()) {
                    CustomToast.showUnifiedToast(getResources().getString(R.string.text_list_has_updated));
                    getController().setRefreshing(false);
                }
                // Set for sign-triggered reloads (message type 3 or a mode-1 submit result): the
                // fresh page is merged into the rows already shown and de-duplicated instead of
                // replacing them.
                if (isSign) {
                    //先去重，防止列表中有重复数据
                    List<WaitToPickUpModel.ListBean> cleanListBeanList = getController().removeDuplicates(listBeanList);
                    List<WaitToPickUpModel.ListBean> currentListBeanList = adapter.getData();
                    List<WaitToPickUpModel.ListBean> mergedList = getController().mergeBillList(currentListBeanList, cleanListBeanList);

                    //去重，防止列表中有重复数据
                    final List<WaitToPickUpModel.ListBean> newListBeanList = getController().removeDuplicates(mergedList);

                    adapter.setNewData(newListBeanList);
                    // The removal pass runs 500 ms later on the RecyclerView's handler, after the
                    // merged list has been bound.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //根据签收运单Ids进行更新
                            List<Long> signedWaybillIds = getController().getSignedWaybillIds(newListBeanList);
                            // For each signed id only the first row with that waybill id is
                            // removed. Example: id 7 at position 2 of four rows removes index 2,
                            // notifies removal at 2, a range change from 2 over the new size 3,
                            // and a change on row 1 above it.
                            for (int i = 0; i < signedWaybillIds.size(); i++) {
                                for (int j = 0; j < newListBeanList.size(); j++) {
                                    if (signedWaybillIds.get(i).longValue() == newListBeanList.get(j).getWaybillNoId()) {
                                        //运单ID相同采取处理动作
                                        newListBeanList.remove(j);//数据操作
                                        adapter.notifyItemRemoved(j);//刷新操作
                                        adapter.notifyItemRangeChanged(j, newListBeanList.size());
                                        if (j > 0) {
                                            adapter.notifyItemChanged(j - 1);//刷新操作
                                        }
                                        break;
                                    }
                                }
                            }
                            //刷新实际数据
                            List<WaitToPickUpModel.ListBean> getListBeans = adapter.getData();
                            // Rebinds every row of view type 1 in the data that remains.
                            for (int i = 0; i < getListBeans.size(); i++) {
                                if (adapter.getItemViewType(i) == 1) {
                                    adapter.notifyItemChanged(i);//刷新操作
                                }
                            }
                        }
                    }, 500L);
                } else {
                    // Keeps check-all in force across a normal refresh by marking the fresh rows
                    // checked.
                    if (checkAllSelected) {
                        listBeanList = setAllChecked(listBeanList, true);
                    }
                    adapter.setNewData(listBeanList);
                }
            } else {
                // Later pages take their checked flag from checkAllSelected, so false also clears
                // any flags they carry; they are appended, de-duplicated and rebound before
                // load-more is marked complete.
                List<WaitToPickUpModel.ListBean> currentListBeanList = adapter.getData();
                //并且在此之前已经选择了全选功能需要对listBeans进行处理
                listBeanList = setAllChecked(listBeanList, checkAllSelected);
                currentListBeanList.addAll(listBeanList);
                //去重，防止列表中有重复数据
                currentListBeanList = getController().removeDuplicates(currentListBeanList);
                adapter.setNewData(currentListBeanList);
                adapter.loadMoreComplete();
            }
        }
        // Load-more is enabled only once the shown rows reach the page size: with a page size of
        // 20, 12 rows leave it disabled.
        if (model.isLastPage()) {
            adapter.loadMoreEnd();
        } else {
            if (adapter.getData().size() >= getController().getPageSize()) {
                adapter.setEnableLoadMore(true);
            }
        }
        // Rows may have changed, so the selected count is recomputed.
        updateSelectedCount();
    }

    /**
     * Success result of a submit: leaves batch mode by flipping it, shows the message, and reloads
     * with sign merging only when mode is 1.
     */
    @Override
    public void showPickupCode(String message, int mode) {
        XNLog.i(TAG, "批量操作成功");
        toggleBatchMode();
        hideXNLoadingDialog();
        CustomToast.showUnifiedToast(message);
        reloadList(mode == 1);
    }

    /**
     * Same UI toggle as the batch button, but without the empty-list guard or the button re-sync.
     */
    private void toggleBatchMode() {
        batchMode = !batchMode;
        setSelectable(batchMode);
        handleMoreView.setText(batchMode ? getResources().getString(R.string.text_batch_cancel_operation_str) : getResources().getString(R.string.text_batch_operation_str));
        headerLayout.setVisibility(batchMode ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(batchMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPickupMessage(String message) {
        hideXNLoadingDialog();
        CustomToast.showUnifiedToast(message);
    }

    /**
     * A submit error is shown in a dialog that lets the user resubmit in FILTER or FORCE sign
     * mode.
     */
    @Override
    public void showPickupError(String message) {
        showFilterDialog(message);
    }

    /**
     * Advances the controller's page before loading, so showPickupModel sees a page number above 1
     * and appends.
     */
    @Override
    public void onLoadMoreRequested() {
        getController().nextPage();
        getController().loadList(false);
    }

    /**
     * notifyDataSetChanged rebinds every row so each shows the new select mode.
     */
    public void setSelectable(boolean selectable) {
        adapter.setSelectMode(selectable);
        adapter.notifyDataSetChanged();
    }


    /**
     * The buttons are enabled only in batch mode with at least one checked row.
     */
    public void refreshBatchState() {
        if (batchMode && adapter.hasCheckedItem()) {
            setSignEnabled(true);
        } else {
            setSignEnabled(false);
        }
    }

    /**
     * Sets the count directly to the controller total or 0, then updates every adapter row and the
     * buttons to match the new check-all state.
     */
    private void toggleCheckAll() {
        if (checkAllSelected) {
            checkAllSelected = false;
            checkAllView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check_un_select_gray, 0, 0, 0);
            //设置当前选中的任务数量
            setSelectedCount(0);
        } else {
            checkAllSelected = true;
            checkAllView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check_select_blue, 0, 0, 0);
            setSelectedCount(getController().getTotal());
        }
        adapter.setAllChecked(checkAllSelected);
        setSignEnabled(checkAllSelected);
    }

    public void setSelectedCount(int count) {
        selectedCountView.setText("已选" + count + "单");
    }

    /**
     * Both buttons follow the same flag; clickability is removed when disabled, and only their
     * look differs (text colour for the filter view, background for the sign view).
     */
    private void setSignEnabled(boolean isEnable) {
        signEnabled = isEnable;
        setTextButtonEnabled(filterView, isEnable);
        setButtonEnabled(signView, isEnable);
    }

    public void setTextButtonEnabled(TextView textView, boolean enabled) {
        textView.setClickable(enabled);
        if (enabled) {
            textView.setTextColor(getResources().getColor(R.color.blue_color_a));
        } else {
            textView.setTextColor(getResources().getColor(R.color.bottom_un_clicked_color));
        }
    }

    public void setButtonEnabled(View button, boolean enabled) {
        button.setClickable(enabled);
        if (enabled) {
            button.setBackground(getResources().getDrawable(R.drawable.shape_action_color_10_radius));
        } else {
            button.setBackground(getResources().getDrawable(R.drawable.shape_sign_enable_10_radius));
        }
    }

    /**
     * @param message 弹框展示的异常信息
     */
    private void showFilterDialog(String message) {
        // An existing dialog fragment with this tag is reused before a new one is built; for an
        // existing dialog only its content text is replaced.
        FragmentManager fm = this.getSupportFragmentManager();
        Fragment dialogFragment = fm.findFragmentByTag("WaitToPickupActivity_CommonBottomDialog");
        if (dialogFragment instanceof CommonBottomDialog) {
            bottomDialog = (CommonBottomDialog) dialogFragment;
        }

        if (bottomDialog == null) {
            bottomDialog = new CommonBottomDialog.Builder()
                    .setCancelable(true)
                    .setTitle5(message)
                    .setLeftText3("剔除签收")
                    .setRightText3("全部签收")
                    .setUseStrokeBackground(true)
                    .build();
            bottomDialog.setListener(new CommonBottomDialog.CommonBottomDialogListener() {
                @Override
                public void onLeftClick() {
                    showXNLoadingDialog();
                    // The left button resubmits with signMode FILTER and the right button with
                    // FORCE, each behind the loading dialog.
                    getController().pickupParams.signMode = "FILTER";
                    getController().submitPickUp();
                }

                @Override
                public void onRightClick() {
                    showXNLoadingDialog();
                    getController().pickupParams.signMode = "FORCE";
                    getController().submitPickUp();
                }
            });
        } else {
            bottomDialog.setContent(message);
        }
        bottomDialog.show(fm, "WaitToPickupActivity_CommonBottomDialog");
    }

    /**
     * Copies the chosen operate item type and name into pickupParams, when present, and submits;
     * ignored once the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ParcelOperateRefreshEvent event) {
        if (event == null) {
            return;
        }

        if (isFinishing()) {
            return;
        }
        ParcelOperateItemModel item = event.getItem();
        if (item != null) {
            getController().pickupParams.operateItemType = item.type;
            getController().pickupParams.operateItemName = item.name;
        }
        getController().submitPickUp();
    }

    /**
     * @param event 接收刷新事件 刷新loading状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ParcelRefreshEvent event) {
        if (event == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Undoes the MessageCenter and EventBus registrations made in initView and releases the sound
     * player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageCenter.unregisterObserver(1, this);
        MessageCenter.unregisterObserver(3, this);
        EventBus.getDefault().unregister(this);
        if (voiceManager != null) {
            voiceManager.release();
        }
    }


    /**
     * Status when shown: without data, 111101 online and 30300001 offline; with data, 20200001
     * online and 30300001 offline. Hiding sets no status.
     */
    @Override
    public void setPickupLoading(boolean loading, boolean hasData) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            if (!hasData) {
                if (NetWorkUtils.hasNetWork(this)) {
                    loadingView.setStatus(111101);
                } else {
                    loadingView.setStatus(30300001);
                }
            } else {
                if (NetWorkUtils.hasNetWork(this)) {
                    loadingView.setStatus(20200001);
                } else {
                    loadingView.setStatus(30300001);
                }
            }
        }
    }

    /**
     * Only messages carrying non-empty ext info are parsed.
     */
    @Override
    public void onMessage(MessageBody body) {
        XNLog.i(TAG, "取件任务列表收到通知 " + body.toString());
        String extInfo = body.getExtInfo();
        if (!TextUtils.isEmpty(extInfo)) {
            handleBlockingMessage(extInfo);
        }
    }

    /**
     * The ext info is JSON for BlockingExtModel. Message type "1" plays the sound and shows the
     * update banner with the new count, for example 3 giving "点击更新 3 条任务"; type "3" reloads with
     * sign merging.
     */
    private void handleBlockingMessage(String extInfo) {
        Gson gson = new Gson();
        BlockingExtModel blockingExtModel = gson.fromJson(extInfo, BlockingExtModel.class);
        if (blockingExtModel != null) {
            //1 表示新增封闭式取件消息
            if (blockingExtModel.getMessageType().equals(String.valueOf(1))) {
                //播放提示音，提示有新封闭式取件消息
                voiceManager.playBlockingNotification();
                XNLog.i(TAG, "封闭式取件页面收到新任务消息");
                refreshParentLayout.setVisibility(View.VISIBLE);
                refreshView.setText(String.format("点击更新 %d 条任务", blockingExtModel.getBlockingCount()));
            } else if (blockingExtModel.getMessageType().equals(String.valueOf(3))) {
                XNLog.i(TAG, "封闭式取件页面收到运单被签收消息，去拉取数据");
                reloadList(true);
            }
        }
    }

    /**
     * Uses the number of loaded rows as a temporary page size so one page-1 request covers them
     * all: with 45 rows loaded, page 1 is requested with size 45 before the size is reset. An
     * empty list skips the reload.
     */
    private void reloadList(boolean isSign) {
        //在线刷新时列表数据但是保持之前加载的数据页数一致
        int pageSize = adapter.getData().size();
        if (pageSize != 0) {
            getController().setPageSize(pageSize);
            getController().setPageNum(1);
            getController().loadList(isSign);
            getController().resetPageSize();
        }
    }

    /**
     * Reloads on every resume with the controller's current page number, which is not reset here.
     */
    @Override
    public void onResume() {
        super.onResume();
        getController().loadList(false);
    }

    @Override
    public boolean intercept(MessageBody messageBody) {
        return true;
    }
}
