/*
 * Holds the collection scan panel: it inflates the list layout and keeps scanned waybills in a
 * CollectionNewAdapter. Each change to the list toggles the empty tips, the list and the bottom
 * slider. The host wires it through setCollectionPanelCallBack, initBottomCompleteView and
 * initCodeChooserLayout. Row events, dialogs and list queries are relayed to that callback. The
 * pickup-code mode chosen in the top chooser view is read back here to decide when to open the
 * pickup-code dialog. Sliding the bottom bar right either prints the list on a connected Bluetooth
 * printer before reporting, or reports directly.
 */
package com.jaldedor.android.operate.collection.widget;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.SliderDragView;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.CollectionNewAdapter;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.collection.util.OperateBluetoothPrintUtil;
import com.jaldedor.android.operate.data.model.PickupModelResp;
import com.jaldedor.android.operate.fragment.CollectPickCodeFragment;
import com.jaldedor.android.operate.intf.IScanPanelAdapterListener;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.context.CollectionContext;
import com.jaldedor.android.operate.operate.helper.OperateCustomerChooseHelper;
import com.jaldedor.android.operate.printer.PrinterDialogHelper;
import com.jaldedor.android.operate.printer.PrinterHelper;
import com.jaldedor.android.operate.utils.OperateDialogue;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.operate.widget.scanpanel.view.BluetoothChooserView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CollectionScanPanelLayout extends ConstraintLayout
        implements SliderDragView.SliderToRightListener, IScanPanelAdapterListener {
    private static final String TAG = "CollectionScanPanelLayout";
    /**
     * Read once at construction; when true the pull indicator stays hidden for the life of the
     * panel.
     */
    private boolean isPdaMode;
    private ImageView mIvPullIndicator;//下拉折叠扫单面板
    /**
     * Null until initBottomCompleteView runs; afterwards it is shown only while the list holds
     * items.
     */
    private View mCompleteView;//滑动结束添加
    private RecyclerView mScanRecycleView;
    private SliderDragView sliderDragView;//滑动确认提交
    private CollectionNewAdapter mAdapter;
    public LinearLayout mTopOptionsFragment;//取件码
    private NewPickupCodeChooserView mPickCodeChooseLayout;
    private CompositeDisposable mCompositeDisposable;
    private TextView mTvNoDataTips;
    private ICollectionPanelCallBack mPanelCallBack;
    private Context mContext;
    /**
     * Item count. Insert and delete move it by one, but onDataListChanged always overwrites it
     * with the adapter's item count.
     */
    private int mCount;
    private RfIdScanOptionView rfIdScanOptionLayout;
    /**
     * True from the moment the pickup-code dialog is requested until that dialog is dismissed.
     */
    private boolean isShowEnableScanDialog;
    private BluetoothChooserView bluetoothChooserLayout;

    private String virtualPhone;

    //是否显示包装类型
    public void setShowPackageType(boolean showPackageType) {
        // The adapter is created in every constructor, so this can be called any time after
        // construction.
        mAdapter.setEditMode(showPackageType);
    }

    public CollectionScanPanelLayout(Context context) {
        this(context, null);
    }

    public CollectionScanPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectionScanPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs from all three constructors, so the adapter and the child views exist
        // before any public method is called.
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.layout_collection_list_content_panel, this, true);
        mIvPullIndicator = rootView.findViewById(R.id.iv_pull_indicator);
        isPdaMode = BizPrefUtils.isPdaModeOpened();
        // In PDA mode the pull indicator is hidden, so onPullIndicatorClick cannot be triggered
        // from it.
        if (isPdaMode) {
            ViewUtils.showHideView(mIvPullIndicator, false);
        }
        mTopOptionsFragment = rootView.findViewById(R.id.top_options_fragment);
        bluetoothChooserLayout = rootView.findViewById(R.id.bluetooth_devices_chooser);
        mScanRecycleView = rootView.findViewById(R.id.rv_scan);
        mTvNoDataTips = rootView.findViewById(R.id.tv_no_data_tips);

        // The RfId view and the adapter are set up before initListener, which needs
        // mIvPullIndicator and bluetoothChooserLayout found above.
        initScanRfIdView();
        initScanRecyclerView();
        initListener();
    }

    public interface Callback {
        void onCallback();
    }

    public void setCallback(CollectionNewAdapter.Callback callback) {
        if (mAdapter != null) {
            mAdapter.setCallback(callback);
        }
    }

    private void initScanRecyclerView() {
        mAdapter = new CollectionNewAdapter();
        mScanRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mScanRecycleView.setAdapter(mAdapter);
        // The adapter reports row actions back through this panel's IScanPanelAdapterListener
        // methods, which forward them to mPanelCallBack.
        mAdapter.setListener(this);
    }

    private void initScanRfIdView() {
        rfIdScanOptionLayout = findViewById(R.id.rfid_scan_option_view);
        rfIdScanOptionLayout.setListener(new RfIdScanOptionView.IDeleteRfIdListener() {
            @Override
            public void onRfIdDelete() {
                // The option view hides itself first; the host is told only if a callback is set.
                ViewUtils.showHideView(rfIdScanOptionLayout, false);
                if (mPanelCallBack != null) {
                    mPanelCallBack.onRfIdDeleted();
                }
            }
        });
    }

    /**
     * 初始化面板底部完成view
     */
    public void initBottomCompleteView(LayoutInflater layoutInflater, FrameLayout bottomViewContainer) {
        // Inflated without a parent; its size comes from the params below: full width, 68dp
        // converted to pixels, pinned to the bottom of the host container.
        mCompleteView = layoutInflater.inflate(R.layout.layout_scan_complete_view, null);
        sliderDragView = mCompleteView.findViewById(R.id.slider_drag_layout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                XNSizeUtil.getFitPxFromDp(68));
        params.gravity = Gravity.BOTTOM;
        bottomViewContainer.addView(mCompleteView, params);
        // Starts hidden; onDataListChanged reveals it once the list has at least one item.
        mCompleteView.setVisibility(View.GONE);
        sliderDragView.setText("右滑确认上传");
        // A completed right slide arrives in sliderToRight, which runs collectionSliderToRight.
        sliderDragView.setToRightListener(this);
    }

    @Override public void sliderToRight() {
        collectionSliderToRight();
    }

    public void releaseToOriginPosition() {
        // Returns the slider to its start so the user can slide again, as done when upload cannot
        // go ahead without a printer.
        if (sliderDragView != null) {
            sliderDragView.releaseToOriginPosition();
        }
    }

    private void initListener() {
        mIvPullIndicator.setOnClickListener(v -> {
            if (mPanelCallBack != null) {
                mPanelCallBack.onPullIndicatorClick();
            }
        });

        // Only the Bluetooth chooser is registered here, so the id check selects that one view.
        RxViewUtil.setOnClickListener(v -> {
            if (v.getId() == R.id.bluetooth_devices_chooser) {
                showBluetoothDevicesFragment();
            }
        }, bluetoothChooserLayout);
    }

    /**
     * 跟新页面上为数据的提示数据文本
     */
    public void updateScanTipsText(String tipsText) {
        if (mTvNoDataTips != null) {
            mTvNoDataTips.setText(tipsText);
        }
    }

    /**
     * 设置扫码RfId布局
     */
    public void setScanRfIdContent(String content) {
        if (rfIdScanOptionLayout == null) {
            return;
        }
        // Null or empty content hides the RfId view instead of showing an empty value.
        if (TextUtils.isEmpty(content)) {
            ViewUtils.showHideView(rfIdScanOptionLayout, false);
            return;
        }
        ViewUtils.showHideView(rfIdScanOptionLayout, true);
        rfIdScanOptionLayout.updateScanRfId(content);
    }

    /**
     * 提件码视图初始化
     */
    public void initCodeChooserLayout(CollectionContext context) {
        // Clearing first means a repeated call replaces the earlier chooser instead of stacking a
        // second one, and mPickCodeChooseLayout then points at the new one.
        mTopOptionsFragment.removeAllViews();
        mPickCodeChooseLayout = new NewPickupCodeChooserView(mContext);
        mTopOptionsFragment.addView(mPickCodeChooseLayout);
        mPickCodeChooseLayout.initPickCodeModel(context);
        mPickCodeChooseLayout.setChooserCallback(new NewPickupCodeChooserView.PickupChooserCallback() {
            @Override
            public boolean canChangePickupCode() {
                // The pickup code may be changed only while no waybills have been scanned.
                return isListEmpty();
            }

            @Override
            public void openPickupChooser() {
                showPickCodeDialog(false);
            }

            @Override
            public void onScanFinished(boolean isNextGenerate) {
                if (mPanelCallBack == null) {
                    return;
                }
                // isNextGenerate is not read; the callback only switches loading on.
                mPanelCallBack.setLoading(true);
            }

            @Override
            public void applyPickupCode(String batchNo, boolean showDialog, String type) {
                if (mPanelCallBack == null) {
                    return;
                }
                mPanelCallBack.queryWaybillList(batchNo, showDialog, type);
            }
        });
    }

    /**
     * 更新取件码云端配置
     */
    public void resetPickupRuleWithConfig(List<Integer> pickupMode, List<PickupModelResp> pickupModelResps) {
        // Does nothing until initCodeChooserLayout has created the chooser.
        if (mPickCodeChooseLayout == null) {
            return;
        }
        //取件码有变化更新
        if (isNeedResetPickMode(pickupMode, pickupModelResps)) {
            mPickCodeChooseLayout.resetPickupRuleWithConfig(pickupMode, pickupModelResps, isListEmpty());
        }
        // Mode 0 means no pickup method is selected, so after any reset the dialog is opened for
        // the user to choose.
        if (getPickupModel().getMode() == 0) {
            showPickCodeDialog(false);
        }
    }

    /**
     * Example: current mode 2 with allowed modes [1, 3] needs a reset, and so does current mode 1
     * when a response entry for mode 1 is disabled. Mode 0 never needs one, and a null mode list
     * leaves only the disabled check.
     */
    private boolean isNeedResetPickMode(List<Integer> pickupMode, List<PickupModelResp> pickupModelResps) {
        //修改默认取件码方式重置
        PickupModel nowPickupMode = getPickupModel();
        int nowMode = nowPickupMode.getMode();
        //判断当前选择取件方式在列表中是否存在
        boolean needResetPickMode = pickupMode != null && !pickupMode.contains(nowMode) && nowMode != 0;
        if (pickupModelResps != null && !pickupModelResps.isEmpty() && nowMode != 0) {
            for (PickupModelResp pickupModelResp : pickupModelResps) {
                if (pickupModelResp.getPickupModel() == nowMode && pickupModelResp.isDisable()) {
                    needResetPickMode = true;
                    break;
                }
            }
        }
        return needResetPickMode;
    }

    /**
     * 获取取件方式用于新建
     */
    public PickupModel getPickupModel() {
        if (mPickCodeChooseLayout == null) {
            // Without a chooser a fresh PickupModel is returned, so callers never receive null
            // here.
            return new PickupModel();
        }
        return mPickCodeChooseLayout.getPickupModel();
    }

    /**
     * 获取当前取件方式
     */
    public int getCurrentPickMode() {
        int mode = 0;
        // Same as getPickupModel().getMode(), but stays 0 when no chooser exists.
        if (mPickCodeChooseLayout != null) {
            mode = getPickupModel().getMode();
        }
        return mode;
    }

    /**
     * 是否没有选择取件方式，且列表是空的
     */
    public boolean isNoSelectPickupMode() {
        // True only when the list is empty, a chooser exists, no pickup code is checked and the
        // mode is 0.
        if (isListEmpty() && mPickCodeChooseLayout != null) {
            if (!mPickCodeChooseLayout.isPickCodeChecked() && getCurrentPickMode() == 0) {
                //没有选择取件方式
                return true;
            }
        }
        return false;
    }

    /**
     * 重置起始取件码
     */
    public void resetStartCode(int pickupNum) {
        // A pickupNum of 0 is ignored and the current start code is kept.
        if (pickupNum != 0 && mPickCodeChooseLayout != null) {
            mPickCodeChooseLayout.resetStartCode(pickupNum);
        }
    }

    /**
     * 是否需要自动增加取件码
     */
    public boolean isAutoIncreaseCode() {
        if (mPickCodeChooseLayout == null) {
            return false;
        }
        return mPickCodeChooseLayout.isAutoIncreaseCode();
    }

    /**
     * 是否需要主动自动获取取件码
     */
    public void checkShowPickCodeDialog() {
        //是否需要主动批量获取下一号取件码
        if (isAutoIncreaseCode()) {
            // Asks for batch "0" when the list is empty and "1" otherwise. It dereferences
            // mPanelCallBack, so the callback must be set whenever auto-increase is on.
            mPanelCallBack.queryWaybillList(isListEmpty() ? "0" : "1", true, "onOperateDBList");
        }
    }

    /**
     * 自动增加取件码
     */
    public void handleKwCode(VoiceManager voiceManager, String newBatchInfo) {
        if (mPickCodeChooseLayout == null) {
            return;
        }
        // List emptiness is passed along so the chooser can tell a first scan from later ones.
        mPickCodeChooseLayout.handleKwCode(voiceManager, newBatchInfo, isListEmpty());
    }

    /**
     * 取件码选择弹窗
     */
    public void showPickCodeDialog(boolean needRefresh) {
        // Needs both the host callback and a chooser, and the host must supply a FragmentManager,
        // or no dialog opens.
        if (mPanelCallBack == null || mPickCodeChooseLayout == null) {
            return;
        }
        FragmentManager fragmentManager = mPanelCallBack.getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // Set before the dialog opens and cleared in onFragmentDismiss.
        isShowEnableScanDialog = true;
        // Loading stays off while the dialog is up; it is turned back on when a model is chosen or
        // the dialog closes.
        mPanelCallBack.setLoading(false);
        OperateDialogue.showNewPickCodeFragment(getPickupModel(), isListEmpty(),
                XNUser.getInstance().getUnionCode(), fragmentManager, new CollectPickCodeFragment.OnBackListener() {
                    @Override
                    public void onPickupModelChosen(PickupModel pickupModel) {
                        mPanelCallBack.setLoading(true);
                        mPickCodeChooseLayout.manualSetPickupCode(pickupModel);
                        // With needRefresh the host reloads the whole list. Otherwise batch "0" is
                        // requested only when auto-increase is on.
                        if (needRefresh) {
                            mPanelCallBack.refreshList();
                        } else {
                            if (isAutoIncreaseCode()) {
                                mPanelCallBack.queryWaybillList("0", true,
                                        "manualSetting");
                            }
                        }
                        // Logs each manual pickup-rule choice with a fixed source label.
                        OperateSlsUtils.onSetPickupRules(pickupModel, false, "代收入库设置取件码");
                    }

                    @Override
                    public void onFragmentDismiss() {
                        isShowEnableScanDialog = false;
                        mPanelCallBack.setLoading(true);
                        // onPickCodeCancel is reached only on the needRefresh path.
                        if (needRefresh) {
                            mPanelCallBack.onPickCodeCancel();
                        }
                    }
                });
    }

    /**
     * 判断取件码弹窗展示
     */
    public boolean isShowEnableScanDialog() {
        return isShowEnableScanDialog;
    }

    /**
     * 获取数据列表数量
     */
    public int getCount() {
        return mCount;
    }

    /**
     * 数据列表是否为空
     */
    public boolean isListEmpty() {
        return getListSize() == 0;
    }

    /**
     * 获取列表size
     */
    public int getListSize() {
        // Size of the adapter data, or 0 when there is no adapter.
        return mAdapter != null ? mAdapter.getData().size() : 0;
    }


    public WaybillResultModel getCollectListItem(int position) {
        // A position at or beyond the list size returns null instead of throwing.
        return getListSize() > position ? mAdapter.getData().get(position) : null;
    }

    /**
     * 根据扫码post到的参数去获取相关WaybillResultModel，拿到运单号，当做唯一标识
     */
    public WaybillResultModel getItemModelByBarcode(String data) {
        // An empty barcode falls back to the first row, which is null for an empty list. Any other
        // value must equal a waybill number exactly.
        if (TextUtils.isEmpty(data)) {
            return getCollectListItem(0);
        } else {
            List<WaybillResultModel> adapterList = getAdapterList();
            WaybillResultModel model = queryItemWithWaybill(adapterList, data);
            return model;
        }
    }

    /**
     * 根据运单查找列表
     */
    public WaybillResultModel queryItemWithWaybill(List<WaybillResultModel> dataList, String data) {
        // Null or empty input returns null. Otherwise the scan goes front to back and the first
        // matching row wins, so duplicates resolve to the earlier, newer entry.
        if (dataList == null || dataList.size() == 0 || TextUtils.isEmpty(data)) {
            XNLog.i(TAG, "adapter is empty, not query");
            return null;
        }

        WaybillResultModel currentWaybill = null;
        for (WaybillResultModel item : dataList) {
            if (data.equals(item.getWaybillNo())) {
                currentWaybill = item;
                break;
            }
        }

        return currentWaybill;
    }

    /**
     * 获取adapter中list数据
     */
    public List<WaybillResultModel> getAdapterList() {
        if (mAdapter == null) {
            return null;
        }
        return mAdapter.getData();
    }

    /**
     * 匹配数据并更新列表数据
     */
    public void notifyItemChanged(int position) {
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 清除本地list数据
     */
    public void clearLocalAdapterList() {
        if (mAdapter != null) {
            // Swaps in a new empty list. onDataListChanged then shows the tips, hides the list and
            // slider, and re-enables the chooser.
            mAdapter.setNewData(new ArrayList<>());
        }
        onDataListChanged();
    }

    /**
     * 把后台返回的list塞到扫单list尾部
     */
    public void insertWaybillListToAdapter(List<WaybillResultModel> list) {
        // A non-empty batch is appended after the existing rows. mCount briefly equals the batch
        // size until onDataListChanged resets it to the full item count.
        if (list != null && list.size() > 0) {
            mCount = list.size();
            mAdapter.addData(list);
        }
        // Runs even for a null or empty batch, so an empty list with auto-increase on still
        // requests batch "0".
        checkShowPickCodeDialog();
        onDataListChanged();
    }

    /**
     * 将一个新增数据插入adapter
     */
    public void insertWaybillToAdapter(WaybillResultModel wayBillModel) {
        if (wayBillModel == null) {
            return;
        }
        mCount++;
        // New scans go to the top, and the scroll keeps that newest row visible.
        mAdapter.addData(0, wayBillModel);
        mScanRecycleView.scrollToPosition(0);
        if (mPickCodeChooseLayout != null) {
            // The chooser derives the next pickup code from the waybill just added.
            mPickCodeChooseLayout.updateNextPickCode(wayBillModel);
        }
        onDataListChanged();
    }

    /**
     * 根据index删除某一项
     */
    public void deleteWaybillFromAdapter(int index) {
        // The chooser's count is updated before removal. onDataListChanged runs only when the list
        // becomes empty, to swap in the tips and enable the chooser.
        mCount--;
        if (mPickCodeChooseLayout != null) {
            mPickCodeChooseLayout.updateScanCount(mCount);
        }
        mAdapter.remove(index);
        mAdapter.notifyDataSetChanged();
        if (isListEmpty()) {
            onDataListChanged();
        }
    }

    /**
     * 列表数据变化相关刷新
     */
    private void onDataListChanged() {
        // Example: three inserts and one delete leave 2 items, so the count shows 2, the list and
        // slider are visible and the chooser is disabled. At 0 the tips appear and the chooser is
        // enabled again.
        boolean isEmpty = isListEmpty();
        int itemCount = 0;
        if (mAdapter != null) {
            itemCount = mAdapter.getItemCount();
            mCount = itemCount;
        }
        ViewUtils.showHideView(mTvNoDataTips, isEmpty);
        ViewUtils.showHideView(mScanRecycleView, !isEmpty);
        ViewUtils.showHideView(mCompleteView, !isEmpty);
        if (mPickCodeChooseLayout != null) {
            mPickCodeChooseLayout.updateScanCount(itemCount);
            mPickCodeChooseLayout.enableChooser(isEmpty);
        }
    }

    /**
     * The host implements this; the default methods may be left out when those row actions are not
     * needed.
     */
    public interface ICollectionPanelCallBack {
        //拉动指示器点击
        void onPullIndicatorClick();

        void setLoading(boolean showLoading);

        void refreshList();

        /**
         * The third argument tags the trigger, such as "onOperateDBList" or "manualSetting" in
         * this class.
         */
        void queryWaybillList(String batchNo, boolean clearAdapter, String type);

        void deleteWaybill(View view, int position);

        void onRfIdDeleted();

        default void onPackageTypeClick(int type, int position) {}

        void onEditWaybill2(View v, int position);

        void updateWaybillCustomer(CollectionPhoneParams phoneParams, WaybillResultModel model);

        default void modifySiteInfo(WaybillResultModel waybillResultModel) {}

        void onPrintFinished();

        FragmentManager getFragmentManager();

        void onPickCodeCancel();

        default void onCustomerLabelClick(String labelTypeId, String labelName) {}
    }

    /**
     * 根据拖动确认进行打印判断
     */
    public void collectionSliderToRight() {
        //扫单打印+直接上报
        if (PrinterHelper.isCollectionPrinterTogether()) {
            // In print-together mode, a connected printer gets every adapter row and then the host
            // is told to report.
            if (PrinterHelper.isBluetoothOpen()) {
                if (PrinterHelper.getConnectedDevice() != null) {
                    OperateBluetoothPrintUtil.startBluetoothPrint(mAdapter.getData());
                    if (mPanelCallBack != null) {
                        mPanelCallBack.onPrintFinished();
                    }
                } else {
                    // With Bluetooth on but no device, the slider resets and a dialog offers to
                    // connect or skip.
                    releaseToOriginPosition();
                    showConnectBluetoothFragment();
                }
            } else {
                //蓝牙未打开
                PrinterHelper.openBluetoothWrapper((Activity) mContext);
                releaseToOriginPosition();
                //是连接设备 还是 取消操作
                showConnectBluetoothFragment();

            }
        } else {
            //直接上报
            if (mPanelCallBack != null) {
                // Without print-together, the slide reports at once.
                mPanelCallBack.onPrintFinished();
            }
        }
    }

    /**
     * 编辑运单
     */
    @Override public void onEditWaybill(View view, int position) {
        if (mPanelCallBack != null) {
            mPanelCallBack.onEditWaybill2(view, position);
        }
    }

    /**
     * 删除单个运单
     */
    @Override public void onDeleteWaybill(View view, int position) {
        if (mPanelCallBack == null) {
            return;
        }

        // Positions outside the current list are dropped without telling the host.
        if (getListSize() > position) {
            mPanelCallBack.deleteWaybill(view, position);
        }
    }

    /**
     * 更新客户信息
     */
    @Override public void onModifyCustomer(WaybillResultModel waybillResultModel) {
        if (mContext == null || mPanelCallBack == null || waybillResultModel == null) {
            return;
        } else {
            // Loading is off while the customer dialog is open, and is turned back on in
            // onParamsReady whatever params come back.
            mPanelCallBack.setLoading(false);
            OperateCustomerChooseHelper.showChoiceCustomerDialog((Activity) mContext, waybillResultModel,
                    new OperateCustomerChooseHelper.ICustomerCallback() {
                        @Override public void onParamsReady(CollectionPhoneParams phoneParams,
                                WaybillResultModel waybillResultModel) {
                            mPanelCallBack.setLoading(true);
                            // The host is updated only when both the params and the waybill are
                            // present.
                            if (waybillResultModel != null && phoneParams != null) {
                                mPanelCallBack.updateWaybillCustomer(phoneParams, waybillResultModel);
                            }
                        }
                    });
        }
    }

    @Override public void onModifySiteInfo(WaybillResultModel waybillResultModel) {
        // A null waybill is not forwarded.
        if (mPanelCallBack != null && waybillResultModel != null) {
            mPanelCallBack.modifySiteInfo(waybillResultModel);
        }
    }

    /**
     * 包装选择点击
     */
    @Override public void packageTypeClick(int type, int position) {
        if (mPanelCallBack != null) {
            mPanelCallBack.onPackageTypeClick(type, position);
        }
    }

    @Override public void onClickCustomerLabel(String labelTypeId, String labelName) {
        if (mPanelCallBack != null) {
            mPanelCallBack.onCustomerLabelClick(labelTypeId, labelName);
        }
    }

    public void setVirtualPhone(String virtualPhone) {
        this.virtualPhone = virtualPhone;
    }

    /**
     * 请求收件蓝牙展示状态
     */
    public void checkedShowBluetoothLayout(int requestCode) {
        // Code 4 hides the Bluetooth chooser and code 3 shows and refreshes it, both only when the
        // collection printer is on; other codes do nothing.
        if (requestCode == 4) {
            //打开蓝牙关联
            if (PrinterHelper.isCollectionPrinterOpen()) {
                ViewUtils.showHideView(bluetoothChooserLayout, false);
            }
        } else if (requestCode == 3) {
            //蓝牙状态打开状态 展示图标
            if (PrinterHelper.isCollectionPrinterOpen()) {
                ViewUtils.showHideView(bluetoothChooserLayout, true);
                bluetoothChooserLayout.updateBluetoothViewUI(null);
            }
        }
    }

    /**
     * 重新链接蓝牙设备
     */
    public void resumeBluetoothConnect(Activity activity) {
        // The chooser is hidden when the printer is off, no activity is given or lightbar check-in
        // mode is on.
        if (!PrinterHelper.isCollectionPrinterOpen() || activity == null || BizPrefUtils.isLightbarCheckinMode()) {
            bluetoothChooserLayout.hideBluetoothDevicesFragment();
        } else {
            // A known device is resumed. Otherwise, when isCollectionPrinterPer is true, a step
            // runs on the main thread after 500 ms that enables Bluetooth or opens the device
            // list.
            if (PrinterHelper.getConnectedDevice() != null) {
                PrinterHelper.resumeConnect();
            } else {
                if (PrinterHelper.isCollectionPrinterPer()) {
                    Disposable disposable =
                            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                @Override
                                public void run() {
                                    if (!PrinterHelper.isBluetoothOpen()) {
                                        PrinterHelper.openBluetoothWrapper(activity);
                                    } else {
                                        showBluetoothDevicesFragment();
                                    }
                                }
                            }, 500L, TimeUnit.MILLISECONDS);
                    // Created lazily; the delayed step is added so clearDisposable can cancel it
                    // before it fires.
                    if (mCompositeDisposable == null) {
                        mCompositeDisposable = new CompositeDisposable();
                    }
                    mCompositeDisposable.add(disposable);
                }
            }
        }
    }

    private void showBluetoothDevicesFragment() {
        if (bluetoothChooserLayout != null) {
            // Reads the FragmentManager from mPanelCallBack, so the callback must be set before
            // the chooser is opened.
            bluetoothChooserLayout.showBluetoothDevicesFragment(mContext, mPanelCallBack.getFragmentManager());
        }
    }

    private void showConnectBluetoothFragment() {
        FragmentManager fragmentManager = mPanelCallBack.getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // Left choice reports without printing; right choice opens the device list to connect.
        PrinterDialogHelper.showBluetoothConnectFragment(fragmentManager, new XNSelectAlertDialog.SelectListener() {
            @Override
            public void onLeftSelect() {
                if (mPanelCallBack != null) {
                    mPanelCallBack.onPrintFinished();
                }
            }

            @Override
            public void onRightSelect() {
                showBluetoothDevicesFragment();
            }
        });
    }

    public void clearDisposable() {
        if (mCompositeDisposable != null) {
            // clear() disposes pending delayed steps, and the composite can still accept new ones,
            // so a later resumeBluetoothConnect keeps working.
            mCompositeDisposable.clear();
        }
        if (mAdapter != null) {
            mAdapter.release();
        }
    }

    public void setCollectionPanelCallBack(ICollectionPanelCallBack collectionPanelCallBack) {
        mPanelCallBack = collectionPanelCallBack;
    }
}
