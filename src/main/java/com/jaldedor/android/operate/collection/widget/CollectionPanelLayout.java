/*
 * Runs the collection-intake bottom panel: a scanned-waybill list, a top bar for choosing the site
 * and pickup-code rule, a slide-to-confirm control and a Bluetooth printer chooser. The hosting
 * screen pushes data in through the public methods (initCodeChooserLayout, updateEntityListToList,
 * insertWaybillToAdapter, deleteWaybillFromAdapter) and gets user actions back through
 * ICollectionPanelCallBack. The pickup-code rule lives in one lazily created CollectPickupHelper
 * that every list and scan operation consults. onDataListChanged keeps the count, empty tips,
 * list, confirm area and chooser in step with the adapter's size. The callback must be set before
 * scans, deletes, dialogs or slides arrive, because several paths call it without a null check.
 */
package com.jaldedor.android.operate.collection.widget;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.SliderDragView;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.CollectionAdapter;
import com.jaldedor.android.operate.collection.model.CollectionLocalModel;
import com.jaldedor.android.operate.collection.util.CollectPickupHelper;
import com.jaldedor.android.operate.collection.util.OperateBluetoothPrintUtil;
import com.jaldedor.android.operate.fragment.CollectPickCodeFragment;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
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
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Bottom-sheet content view that also receives slider completion and list row clicks as their
 * listener.
 */
public class CollectionPanelLayout extends ConstraintLayout implements SliderDragView.SliderToRightListener
        , CollectionAdapter.onSlidingViewClickListener {

    /**
     * When this static field is non-null, every method here hands its name key and arguments to it
     * and returns its result instead of running its own body; the anonymous classes carry their
     * own field of the same kind.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "CollectionPanelLayout";
    private CollectionAdapter mAdapter;
    private RecyclerView mScanRecycleView;
    private RelativeLayout mScanCountLayout;
    private SliderDragView sliderDragView;
    public LinearLayout mCompleteView;
    private LinearLayout mTopOptionsFragment;
    private TextView mScanNumberTv;
    private TextView mTvNoDataTips;
    private TextView mTvNumberDes;
    private ImageView mIvPullIndicator;
    private Context mContext;
    private ICollectionPanelCallBack mPanelCallBack;
    /**
     * 取件码帮助类
     */
    private CollectPickupHelper mPickupHelper;
    /**
     * Top bar holding the site and pickup-code choosers; it is enabled only while the list is
     * empty.
     */
    private CollectionTopOptionsView mChooserLayout;
    private BluetoothChooserView bluetoothChooserLayout;
    /**
     * Created on first use in resumeBluetoothConnect, so it holds only the delayed Bluetooth tasks
     * that clearScanPanelData cancels.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Receives pickup-code scan results from mPickupHelper; it is attached once, when the helper
     * is first created in onPickupRuleSet.
     */
    private CollectPickupHelper.IKwScanSuccessListener kwScanListener = new CollectPickupHelper.IKwScanSuccessListener() {

        public static transient volatile IpChange $ipChange;

        @Override
        public void onKwCodeSet(PickupModel pickupModel, boolean isSuccess) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("bff75c92", new Object[]{this, pickupModel, new Boolean(isSuccess)});
                return;
            }
            // Only a successful set changes the shown name, toasts, logs the rule and forces the
            // sheet to state 0; the slider is re-enabled whether the set succeeded or not.
            if (isSuccess) {
                mChooserLayout.setPickupName(pickupModel.getCurrentName());
                CustomToast.showUnifiedToast(getResources().getString(R.string.pickUp_code_set_success));
                OperateSlsUtils.onSetPickupRules(pickupModel, true, "代收入库设置取件码");
                mPanelCallBack.updateSheetState(0, true, "scanKwSuccessSetting");
            }
            if (mPanelCallBack != null) {
                mPanelCallBack.setSliderEnabled(true);
            }
        }

        @Override
        public void onScanFinished(boolean isLocker) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(isLocker)});
                return;
            }
            // After a scan ends, the slider is enabled only when the result is a locker code, so a
            // non-locker scan leaves confirmation blocked.
            if (mPanelCallBack != null) {
                mPanelCallBack.setSliderEnabled(isLocker);
            }
        }
    };


    public CollectionPanelLayout(Context context) {
        this(context, null);
    }

    public CollectionPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor funnels here, so the layout is inflated and wired exactly once per
     * instance.
     */
    public CollectionPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //初始化布局
    private void initView(Context context) {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("f359fd6c", new Object[]{this, context});
            return;
        }
        mContext = context;
        // Inflation must come before the findViewById calls below, which would otherwise all
        // return null.
        LayoutInflater.from(context).inflate(R.layout.scan_list_content_panel_layout, this, true);
        mIvPullIndicator = findViewById(R.id.iv_pull_indicator);
        // In PDA mode the pull indicator is hidden, so the sheet cannot be toggled by tapping it.
        if (BizPrefUtils.isPdaModeOpened()) {
            ViewUtils.showHideView(mIvPullIndicator, false);
        }
        mTopOptionsFragment = findViewById(R.id.top_options_fragment);
        bluetoothChooserLayout = findViewById(R.id.bluetooth_devices_chooser);
        mScanCountLayout = findViewById(R.id.rl_scan_count_layout);
        mTvNumberDes = findViewById(R.id.tv_number_des);
        mTvNumberDes.setText("代收入库数量");

        mScanNumberTv = findViewById(R.id.tv_scan_number);
        mScanRecycleView = findViewById(R.id.rv_scan);
        mTvNoDataTips = findViewById(R.id.tv_no_data_tips);
        mCompleteView = findViewById(R.id.complete_view);
        sliderDragView = findViewById(R.id.slider_drag_layout);

        sliderDragView.setToRightListener(this);
        sliderDragView.setText("右滑确认上传");
        // Order matters: the chooser must exist before the adapter is set up, because
        // onDataListChanged and the pickup-code methods all use mChooserLayout.
        initTopOptionView();
        initScanRecyclerView();
        initListener();
    }

    /**
     * 初始化顶部选择栏
     */
    private void initTopOptionView() {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("3c9d3dc6", new Object[]{this});
            return;
        }
        // Clearing first keeps a repeated call from stacking a second chooser view inside the
        // container.
        mTopOptionsFragment.removeAllViews();
        mChooserLayout = new CollectionTopOptionsView(mContext);
        mTopOptionsFragment.addView(mChooserLayout);
        mChooserLayout.setTopOptionClickCallBack(new CollectionTopOptionsView.ITopOptionClickCallBack() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onSiteSelected(SiteModel siteModel) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("2da0e0d", new Object[]{this, siteModel});
                    return;
                }
                if (mPanelCallBack != null) {
                    mPanelCallBack.onSiteSelected(siteModel);
                }
            }

            @Override
            public void onPickCodeClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9501e36a", new Object[]{this, view});
                    return;
                }
                showPickCodeDialog();
            }

            @Override
            public boolean canSwitchSite() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (Boolean) ipChange.ipc$dispatch("56c6c6c", new Object[]{this});
                }
                // The site may only be switched while no waybills are pending, so the whole list
                // stays under one site.
                return isListEmpty();
            }

            @Override
            public void onScanEnableChanged(boolean isEnable) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(isEnable)});
                    return;
                }
                if (mPanelCallBack != null) {
                    mPanelCallBack.setSliderEnabled(isEnable);
                }
            }
        });
    }

    /**
     * 初始化代收站点以及取件码选择列表
     *
     * @param collectionInfo
     * @param siteList
     */
    public void initCodeChooserLayout(CollectionLocalModel collectionInfo,
                                      List<SiteModel> siteList) {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("8cceb0ee", new Object[]{this, collectionInfo, siteList});
            return;
        }
        // The helper and shown name are set before the chooser lists are filled, so the chooser
        // starts from the stored rule.
        initPickCodeModel(collectionInfo);
        mChooserLayout.initCollectionList(collectionInfo, siteList);
    }

    private void initPickCodeModel(CollectionLocalModel collectionInfo) {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("6efb8680", new Object[]{this, collectionInfo});
            return;
        }
        PickupModel pickupModel;
        // A null record falls back to mode 0 with the fixed no-code name.
        if (collectionInfo == null) {
            pickupModel = initNonePickMode();
        } else {
            int pickupMode = collectionInfo.getPickupMode();
            String pickupName = collectionInfo.getPickupName();
            // An empty name or mode 0 gets the same fixed name as initNonePickMode, so a disabled
            // rule never shows a stale label.
            if (TextUtils.isEmpty(pickupName) || pickupMode == 0) {
                pickupName = "不使用取件码";
            }
            String ownerCode = collectionInfo.getOwnerCode();
            // The stored start code is an int but the builder takes text; for example 12 becomes
            // "12".
            int startCode = collectionInfo.getStartCode();
            pickupModel = new PickupModel.Builder()
                    .mode(pickupMode)
                    .name(pickupName)
                    .startCode(startCode + "")
                    .ownerCode(ownerCode)
                    .build();
        }
        mChooserLayout.setPickupName(pickupModel.getCurrentName());
        onPickupRuleSet(pickupModel);
    }

    /**
     * 重新设置
     *
     * @param pickupModes
     */
    public void resetPickupRuleWithConfig(List<Integer> pickupModes) {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("4c19a347", new Object[]{this, pickupModes});
            return;
        }
        int currentPickMode = getCurrentPickMode();
        // Reset only when the config list is present, lacks the current mode, the current mode is
        // not 0 and nothing is pending; e.g. modes [1, 2], current mode 3 and an empty list resets
        // to mode 0, while any pending item keeps mode 3.
        boolean needReset =
                pickupModes != null && !pickupModes.contains(currentPickMode) && currentPickMode != 0 && isListEmpty();
        if (needReset) {
            XNToast.show("线上未配置,清空本地取件码~");
            PickupModel pickupModel = initNonePickMode();
            onPickupRuleSet(pickupModel);
            mChooserLayout.setPickupName(pickupModel.getCurrentName());
            if (mPanelCallBack != null) {
                mPanelCallBack.onPickupModelChanged(pickupModel);
            }
        }
        // Runs whether or not a reset happened; it does anything only when the rule
        // auto-increments.
        checkPickupCode(true, null);
    }

    private void onPickupRuleSet(PickupModel pickupModel) {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("895711ac", new Object[]{this, pickupModel});
            return;
        }
        // The first call builds the helper and attaches the scan listener; later calls only swap
        // its model, so the listener is never added twice.
        if (mPickupHelper == null) {
            mPickupHelper = new CollectPickupHelper(mContext, pickupModel);
            mPickupHelper.setScanSuccessListener(kwScanListener);
        } else {
            mPickupHelper.setPickupModel(pickupModel);
        }
    }

    private PickupModel initNonePickMode() {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            return (PickupModel) $ipc.ipc$dispatch("5731aadd", new Object[]{this});
        }
        return new PickupModel.Builder()
                .mode(0)
                .name("不使用取件码")
                .build();
    }

    /**
     * 初始化扫描列表
     */
    private void initScanRecyclerView() {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("2c6a5bd8", new Object[]{this});
            return;
        }
        mAdapter = new CollectionAdapter();
        mAdapter.setShowCountryName(false);
        mScanRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mScanRecycleView.setAdapter(mAdapter);
        mAdapter.setListener(this);
    }

    //初始化控件点击事件
    private void initListener() {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("8876706b", new Object[]{this});
            return;
        }
        mIvPullIndicator.setOnClickListener(v -> {
            IpChange $ipc1 = $ipChange;
            if ($ipc1 instanceof IpChange) {
                $ipc1.ipc$dispatch("8de35f79", new Object[]{this, v});
                return;
            }
            if (mPanelCallBack != null) {
                mPanelCallBack.onPullIndicatorClicked();
            }
        });
        RxViewUtil.setOnClickListener(v -> {
            IpChange $ipc1 = $ipChange;
            if ($ipc1 instanceof IpChange) {
                $ipc1.ipc$dispatch("89e4ee58", new Object[]{this, v});
                return;
            }
            int viewId = v.getId();
            if (viewId == R.id.bluetooth_devices_chooser) {
                //选择蓝牙设备
                showBluetoothDevicesFragment();
            }
        }, bluetoothChooserLayout);
    }

    public void invalidateScanTips(String invalidTips) {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("77a50841", new Object[]{this, invalidTips});
            return;
        }
        if (mTvNoDataTips != null) {
            mTvNoDataTips.setText(invalidTips);
        }
    }

    /**
     * 获取当前站点/取件码列表的模式
     *
     * @return
     */
    public int getCurrentPickMode() {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            return ((Number) $ipc.ipc$dispatch("73bfe8c1", new Object[]{this})).intValue();
        }
        // With no helper yet this returns 0, the same value as the no-code mode.
        if (mPickupHelper != null) {
            return mPickupHelper.getMode();
        }
        return 0;
    }

    public PickupModel getPickupModel() {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            return (PickupModel) $ipc.ipc$dispatch("ccaf2752", new Object[]{this});
        }
        // Before any rule is set, callers get a fresh no-code model, not null.
        if (mPickupHelper == null) {
            return initNonePickMode();
        }
        return mPickupHelper.getPickupModel();
    }

    public void resetStartCode(int startCode) {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("7eda9a7c", new Object[]{this, new Integer(startCode)});
            return;
        }
        // A start code of 0 is ignored and the current code is kept.
        if (startCode == 0) {
            return;
        }
        PickupModel pickupModel = getPickupModel();
        // Changes the start code on the model the helper holds, so the helper's current name, read
        // next, reflects it.
        pickupModel.setStartCode(startCode + "");
        mChooserLayout.setPickupName(mPickupHelper.getCurrentName());
    }

    /**
     * 检查取件码是否需要自增
     *
     * @param fromList
     * @param waybillModel
     */
    private void checkPickupCode(boolean fromList, WaybillResultModel waybillModel) {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("74c15957", new Object[]{this, new Boolean(fromList), waybillModel});
            return;
        }
        if (mPickupHelper == null) {
            return;
        }
        // Nothing here applies unless the active rule auto-increments its code.
        if (!mPickupHelper.isAutoIncreaseCode()) {
            return;
        }
        if (fromList) {
            // After a list load the sheet is forced to state 1 when items exist and to 0 when the
            // list is empty.
            mPanelCallBack.updateSheetState(!isListEmpty() ? 1 : 0,
                    true, "onOperateDBList");
        } else {
            // After a single insert the code advances only when a waybill is given and the helper
            // accepts it; the shown name is refreshed either way.
            boolean incSuccess = waybillModel != null && mPickupHelper.advanceStartCode(waybillModel);
            mChooserLayout.setPickupName(mPickupHelper.getCurrentName());
            if (incSuccess) {
                boolean needReset = mPickupHelper.shouldResetCode();
                // When the helper reports that the code must reset after advancing, the sheet
                // drops to state 0 without forcing it.
                if (needReset) {
                    mPanelCallBack.updateSheetState(0,
                            false, "9999->1 shouldRestCode");
                }
            }
        }
    }

    /**
     * 处理扫描到的条码
     *
     * @param barcode
     */
    public void handleKwCode(VoiceManager manager, String barcode) {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("71cdf138", new Object[]{this, manager, barcode});
            return;
        }
        // Drops the first and last character of the scan; for example "[A12]" gives "A12", and a
        // two-character scan gives an empty string.
        String condition = barcode.substring(1, barcode.length() - 1);
        // A non-empty value that matchesOwnerCode rejects goes on to handleScanResult; an empty or
        // matching value only re-enables the slider.
        boolean isConditionInvalid = !TextUtils.isEmpty(condition) && !mPickupHelper.matchesOwnerCode(condition);
        if (isConditionInvalid) {
            mPickupHelper.handleScanResult(manager, condition, isListEmpty(), false);
        } else {
            //过滤ownerCode null or simpleOwnerCode
            XNLog.i(TAG, "过滤ownerCode null or simpleOwnerCode");
            mPanelCallBack.setSliderEnabled(true);
        }
    }

    public void releaseDragPosition() {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("644c32ab", new Object[]{this});
            return;
        }
        if (sliderDragView != null) {
            sliderDragView.releaseToOriginPosition();
        }
    }

    public boolean isListEmpty() {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            return (Boolean) $ipc.ipc$dispatch("ff233350", new Object[]{this});
        }
        return getListSize() == 0;
    }

    public int getListSize() {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            return ((Number) $ipc.ipc$dispatch("d3f5a52f", new Object[]{this})).intValue();
        }
        if (mAdapter == null) {
            return 0;
        }
        List<WaybillResultModel> collectList = mAdapter.getData();
        // The count is read straight from the adapter's backing list, so it always matches what
        // the list shows.
        return collectList.size();
    }

    public WaybillResultModel getItemModelByBarcode(String barcode) {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            return (WaybillResultModel) $ipc.ipc$dispatch("59fce41d", new Object[]{this, barcode});
        }
        // With no barcode the head item is returned, which is the most recent insert because
        // inserts go to position 0.
        if (TextUtils.isEmpty(barcode)) {
            return getCollectListItem(0);
        }
        List<WaybillResultModel> collectList = getAdapterList();
        return queryItemWithWaybill(collectList, barcode);
    }

    /**
     * 获取代收列表中指定位置的项
     */
    public WaybillResultModel getCollectListItem(int currentPosition) {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            return (WaybillResultModel) $ipc.ipc$dispatch("ff7fbf7a", new Object[]{this, new Integer(currentPosition)});
        }
        // A position at or beyond the end yields null instead of an exception.
        if (getListSize() > currentPosition) {
            return (WaybillResultModel) mAdapter.getData().get(currentPosition);
        }
        return null;
    }

    /**
     * 获取适配器列表
     *
     * @return
     */
    public List<WaybillResultModel> getAdapterList() {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            return (List) $ipc.ipc$dispatch("1e047a29", new Object[]{this});
        }
        if (mAdapter == null) {
            return null;
        }
        return mAdapter.getData();
    }

    /**
     * 查询数据
     *
     * @param waybillResultModelList
     * @param barcode
     * @return
     */
    public WaybillResultModel queryItemWithWaybill(List<WaybillResultModel> waybillResultModelList, String barcode) {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            return (WaybillResultModel) $ipc.ipc$dispatch("cad033a", new Object[]{this, waybillResultModelList, barcode});
        }
        // Null or empty inputs are logged and yield null before any scan.
        if (waybillResultModelList == null || waybillResultModelList.size() == 0 || TextUtils.isEmpty(barcode)) {
            XNLog.i(TAG, "adapter is empty, not query");
            return null;
        }
        WaybillResultModel kwItem = null;
        // Linear scan that returns the first item whose waybill number equals the barcode, or null
        // when none matches.
        for (WaybillResultModel operate : waybillResultModelList) {
            if (barcode.equals(operate.getWaybillNo())) {
                kwItem = operate;
                break;
            }
        }

        return kwItem;
    }

    public void notifyItemChanged(int pos) {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("d809a144", new Object[]{this, new Integer(pos)});
            return;
        }
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(pos);
        }
    }

    /**
     * 将实体列表加入代收列表
     */
    public void updateEntityListToList(CollectionLocalModel collectionInfo, List<WaybillResultModel> entityList) {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("cfd80da9", new Object[]{this, collectionInfo, entityList});
            return;
        }
        // Entities are appended after any existing items; a null or empty list adds nothing but
        // still refreshes the views.
        if (entityList != null && entityList.size() > 0) {
            mAdapter.addData(entityList);
        }
        onDataListChanged();
        if (mChooserLayout != null) {
            // The top bar is told whether the incoming batch was empty, not whether the adapter is
            // empty now.
            boolean isListEmpty = (entityList == null || entityList.size() == 0);
            mChooserLayout.updateTopChooseView(collectionInfo, isListEmpty);
        }
    }

    public void clearLocalAdapterList() {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("f4b57596", new Object[]{this});
            return;
        }
        if (mAdapter != null) {
            // Swapping in a new empty list, instead of clearing the old one, leaves any list a
            // caller got from getAdapterList untouched.
            mAdapter.setNewData(new ArrayList<>());
        }
        onDataListChanged();
    }

    /**
     * 插入运单并检查取件码
     *
     * @param waybillModel
     */
    public void insertWaybillToAdapter(WaybillResultModel waybillModel) {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("75f72755", new Object[]{this, waybillModel});
            return;
        }
        if (waybillModel == null) {
            return;
        }
        //默认插入头部
        mAdapter.addData(0, waybillModel);
        mScanRecycleView.scrollToPosition(0);
        onDataListChanged();
        // Runs after the insert so the pickup code advances against the updated list.
        checkPickupCode(false, waybillModel);
    }

    public void deleteWaybillFromAdapter(int size, int position) {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("272e7ba1", new Object[]{this, new Integer(size), new Integer(position)});
            return;
        }
        // The counter shows the size the caller passes in, set before the row is removed.
        mScanNumberTv.setText(String.format(Locale.CHINA, "%d", size));
        mAdapter.remove(position);
        mAdapter.notifyDataSetChanged();
        // The full view refresh runs only when the last item is gone, switching to the empty-tips
        // state.
        if (isListEmpty()) {
            onDataListChanged();
        }
    }

    /**
     * Central refresh after any list change; an empty list hides the count, list and confirm area,
     * shows the tips and unlocks the chooser.
     */
    private void onDataListChanged() {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("130b0c54", new Object[]{this});
            return;
        }
        int listSize = getListSize();
        boolean isListEmpty = listSize == 0;
        // The count row is only hidden here; showing it again is left to showScanCountLayout and
        // the sheet state.
        if (isListEmpty) {
            mScanCountLayout.setVisibility(View.GONE);
        }
        mScanNumberTv.setText(String.valueOf(listSize));
        mTvNoDataTips.setVisibility(isListEmpty ? View.VISIBLE : View.GONE);
        mScanRecycleView.setVisibility(isListEmpty ? View.GONE : View.VISIBLE);
        mCompleteView.setVisibility(isListEmpty ? View.GONE : View.VISIBLE);
        // Site and pickup-code choice stay locked while any waybill is pending.
        mChooserLayout.enableChooser(isListEmpty);
    }

    public void showScanCountLayout(boolean isVisible) {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("5983b4ee", new Object[]{this, new Boolean(isVisible)});
            return;
        }
        // An empty list always hides the count row, whatever the requested visibility.
        if (isListEmpty()) {
            mScanCountLayout.setVisibility(View.GONE);
        } else {
            mScanCountLayout.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    @Override
    public void sliderToRight() {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("e3028cc7", new Object[]{this});
            return;
        }
        collectionSliderToRight();
    }

    private void collectionSliderToRight() {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("7fec6dc9", new Object[]{this});
            return;
        }
        // With combined print-and-upload on, a connected device prints the whole list and signals
        // the callback, then returns with the slider left where it is.
        if (PrinterHelper.isCollectionPrinterTogether()) {
            if (PrinterHelper.isBluetoothOpen()) {
                if (PrinterHelper.getConnectedDevice() != null) {
                    List<WaybillResultModel> printList = mAdapter.getData();
                    if (mPanelCallBack != null) {
                        OperateBluetoothPrintUtil.startBluetoothPrint(printList);
                        mPanelCallBack.onPrintTriggered();
                    }
                    // This return skips the slider release and the connect dialog below; only the
                    // print path uses it.
                    return;
                }
            } else {
                // With Bluetooth off the user is asked to turn it on, and the connect dialog below
                // is still shown.
                PrinterHelper.openBluetoothWrapper((Activity) mContext);
            }
            // Reached when Bluetooth is off or no device is connected: the slider goes back to its
            // start and the user is offered a connection.
            releaseDragPosition();
            showConnectBluetoothFragment();
        } else {
            // Without combined printing the slide goes straight to the callback.
            if (mPanelCallBack != null) {
                mPanelCallBack.onPrintTriggered();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("d3dff88e", new Object[]{this, view, new Integer(position)});
            return;
        }
        if (mPanelCallBack != null) {
            mPanelCallBack.onItemClicked(view, position);
        }
    }

    @Override
    public void onDeleteBtnClick(View view, int position) {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("6cdd148e", new Object[]{this, view, new Integer(position)});
            return;
        }
        if (mPanelCallBack == null) {
            return;
        }
        // Only in-range positions are forwarded, with the current auto-increase flag so the host
        // can handle the code.
        if (getListSize() > position) {
            mPanelCallBack.onDeleteClicked(view, position, mPickupHelper.isAutoIncreaseCode());
        }
    }

    /**
     * 显示选择取件码的弹窗
     */
    public void showPickCodeDialog() {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("4ea313fa", new Object[]{this});
            return;
        }
        if (mPanelCallBack == null) {
            return;
        }
        FragmentManager fragmentManager = mPanelCallBack.getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // The slider stays disabled while the dialog is open; re-enabling it is left to the host.
        mPanelCallBack.setSliderEnabled(false);
        OperateDialogue.showNewPickCodeFragment(
                getPickupModel(),
                isListEmpty(),
                mChooserLayout.getCurrentNodeCode(),
                fragmentManager, new CollectPickCodeFragment.OnBackListener() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onPickupModelChosen(PickupModel pickupModel) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("79ce2682", new Object[]{this, pickupModel});
                            return;
                        }
                        // A chosen rule goes through the same helper update and label refresh as a
                        // loaded one, then is reported to the host and logged.
                        onPickupRuleSet(pickupModel);
                        mChooserLayout.setPickupName(pickupModel.getCurrentName());
                        if (mPanelCallBack != null) {
                            mPanelCallBack.onPickupModelChanged(pickupModel);
                        }
                        OperateSlsUtils.onSetPickupRules(pickupModel, false, "代收入库设置取件码");
                    }

                    @Override
                    public void onFragmentDismiss() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                            return;
                        }
                        mPanelCallBack.onPickCodeDismissed();
                    }
                });
    }

    /**
     * 展示面板UI
     *
     * @param sheetState
     */
    public void showChangeSheetStateView(int sheetState) {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("ac710b38", new Object[]{this, new Integer(sheetState)});
            return;
        }
        //控制蓝牙连接界面展示
        checkedShowBluetoothLayout(sheetState);
        // Only the fully collapsed and expanded states change the count row; drag and settle
        // states leave it as it is.
        if (sheetState == BottomSheetBehavior.STATE_COLLAPSED) {
            showScanCountLayout(false);
        } else if (sheetState == BottomSheetBehavior.STATE_EXPANDED) {
            showScanCountLayout(true);
        }
    }


    /**
     * 控制蓝牙设备选择界面
     *
     * @param sheetState
     */
    private void checkedShowBluetoothLayout(int sheetState) {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("7077d848", new Object[]{this, new Integer(sheetState)});
            return;
        }
        // The chooser is toggled only when the collection printer is enabled; otherwise its
        // visibility is not touched.
        if (sheetState == BottomSheetBehavior.STATE_COLLAPSED) {
            if (PrinterHelper.isCollectionPrinterOpen()) {
                ViewUtils.showHideView(bluetoothChooserLayout, false);
            }
        } else if (sheetState == BottomSheetBehavior.STATE_EXPANDED) {
            if (PrinterHelper.isCollectionPrinterOpen()) {
                ViewUtils.showHideView(bluetoothChooserLayout, true);
                // Refreshes the device status each time the sheet expands.
                bluetoothChooserLayout.updateBluetoothViewUI(null);
            }
        }
    }

    public void resumeBluetoothConnect(Activity activity) {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("4a0d7c02", new Object[]{this, activity});
            return;
        }
        //先判断是否启用蓝牙打印机
        if (!PrinterHelper.isCollectionPrinterOpen() || activity == null) {
            return;
        }
        // With a device already connected it reconnects at once; otherwise, if the printer setting
        // allows it, a Bluetooth prompt or the device list follows after a delay.
        if (PrinterHelper.getConnectedDevice() != null) {
            PrinterHelper.resumeConnect();
        } else if (PrinterHelper.isCollectionPrinterPer()) {
            // The prompt is scheduled 500 ms later on the main thread, and the task is kept so
            // clearScanPanelData can cancel it before it runs.
            Disposable disposable = AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange $ipc = $ipChange;
                    if ($ipc instanceof IpChange) {
                        $ipc.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    if (!PrinterHelper.isBluetoothOpen()) {
                        //弹出开启蓝牙弹窗
                        PrinterHelper.openBluetoothWrapper(activity);
                    } else {
                        showBluetoothDevicesFragment();
                    }
                }
            }, 500, TimeUnit.MILLISECONDS);
            if (mCompositeDisposable == null) {
                mCompositeDisposable = new CompositeDisposable();
            }
            mCompositeDisposable.add(disposable);

        }
    }


    public void showBluetoothDevicesFragment() {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("4cc99863", new Object[]{this});
            return;
        }
        if (bluetoothChooserLayout != null) {
            // The callback must be set here, since the fragment manager is read from it without a
            // null check.
            bluetoothChooserLayout.showBluetoothDevicesFragment(mContext, mPanelCallBack.getFragmentManager());
        }
    }

    /**
     * 显示前往连接蓝牙的弹窗
     */
    private void showConnectBluetoothFragment() {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("45836f78", new Object[]{this});
            return;
        }
        // Returns quietly when the host has no fragment manager to show the dialog on.
        FragmentManager fragmentManager = mPanelCallBack.getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        PrinterDialogHelper.showBluetoothConnectFragment(fragmentManager, new XNSelectAlertDialog.SelectListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onLeftSelect() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                if (mPanelCallBack != null) {
                    // The left choice continues the upload without starting a print.
                    mPanelCallBack.onPrintTriggered();
                }
            }

            @Override
            public void onRightSelect() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("f523d6e0", new Object[]{this});
                    return;
                }
                //连接蓝牙，直接弹出选择蓝牙界面
                showBluetoothDevicesFragment();
            }
        });
    }

    /**
     * 关闭站点弹窗并取消待执行的任务
     */
    public void clearScanPanelData() {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("7553a30b", new Object[]{this});
            return;
        }
        if (mChooserLayout != null) {
            mChooserLayout.dismissSiteDialog();
        }
        if (mCompositeDisposable != null) {
            // clear cancels every pending delayed task but keeps the container usable for later
            // ones.
            mCompositeDisposable.clear();
        }
    }

    public void setCollectionPanelCallBack(ICollectionPanelCallBack panelCallBack) {
        IpChange $ipc = $ipChange;
        if ($ipc instanceof IpChange) {
            $ipc.ipc$dispatch("a19d9f2f", new Object[]{this, panelCallBack});
            return;
        }
        mPanelCallBack = panelCallBack;
    }

    /**
     * Always throws, naming the requested method and its hash code.
     */
    public static Object ipc$super(CollectionPanelLayout instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/operate/collection/widget/CollectionPanelLayout"));
    }


    /**
     * Host-side hooks for panel events; the panel owns no navigation, dialogs host or sheet
     * behavior itself.
     */
    public interface ICollectionPanelCallBack {
        /**
         * 代收界面抽屉的点击事件回调
         */
        void onPullIndicatorClicked();

        /**
         * 状态改变
         *
         * @param state
         * @param force
         * @param position
         */
        void updateSheetState(int state, boolean force, String position);

        /**
         * 代收列表item的点击事件回调
         *
         * @param view
         * @param position
         */
        void onItemClicked(View view, int position);

        /**
         * 代收列表item的点击删除按钮的事件回调
         *
         * @param view
         * @param position
         * @param isAutoIncrease
         */
        void onDeleteClicked(View view, int position, boolean isAutoIncrease);


        /**
         * Called after the user picks a rule or the stored rule is reset to no-code.
         */
        void onPickupModelChanged(PickupModel pickupModel);

        void onSiteSelected(SiteModel siteModel);

        /**
         * Used to block or allow slide confirmation while scans and dialogs are in progress.
         */
        void setSliderEnabled(boolean canSlider);

        /**
         * Supplies the fragment manager for the pickup-code, device and connect dialogs; a null
         * return cancels showing those dialogs.
         */
        FragmentManager getFragmentManager();

        void onPickCodeDismissed();

        /**
         * Called when the slide should proceed to upload, whether or not a print was started.
         */
        void onPrintTriggered();
    }
}
