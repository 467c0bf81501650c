/*
 * Hosts a bottom-sheet panel that lists scanned waybills and manages the pickup-code rule, RFID
 * placeholders and the print or Bluetooth flow for those waybills. The constructor reads the
 * PDA-mode preference once, inflates the layout, wires the list, the sheet and the code chooser,
 * and then loads a cached pickup model. After 100 ms it either locks the chooser or opens the
 * pick-code dialog. The host supplies a ScanPanelCallback that receives loading, list-size,
 * sheet-state and print events and provides the FragmentManager for dialogs. pickupCodeServices is
 * created lazily by onPickupRuleSet and is shared by the code-scan, insert and reset-code paths.
 */
package com.jaldedor.android.operate.warehouse.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.DividerDecoration;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.data.model.MoveBoundModel;
import com.jaldedor.android.operate.data.model.WaybillInfoModel;
import com.jaldedor.android.operate.fragment.CollectPickCodeFragment;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.operate.domain.services.PickupCodeServices;
import com.jaldedor.android.operate.printer.PrinterDialogHelper;
import com.jaldedor.android.operate.printer.PrinterHelper;
import com.jaldedor.android.operate.utils.OperateDialogue;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.operate.widget.scanpanel.view.BluetoothChooserView;

import java.util.List;

/**
 * 由内部接管控制BottomSheetBehavior
 */
public class ScanPanelLayout extends ConstraintLayout {

    public RelativeLayout mSheetTopLayout;
    public ConstraintLayout mSheetContentLayout;
    public RecyclerView mScanRecyclerView;
    private ConstraintLayout amountLayout;
    private ImageView expandSwitchBtn;
    private TextView amountTv;
    /**
     * Found by the same id as mCodeChooserLayout, so both fields refer to one view.
     */
    private PickupCodeChooserLayout chooserLayout;
    private BluetoothChooserView bluetoothChooserLayout;
    public PickupCodeChooserLayout mCodeChooserLayout;

    private Context mContext;
    private ScanPanelAdapter mPanelAdapter;
    /**
     * Attached to the scan_panel_content child, not to this layout itself.
     */
    private BottomSheetBehavior mSheetBehavior;
    private ScanPanelCallback mPanelCallback;
    private SheetStateListener stateListener;
    private ImageView mIvRefresh;

    /**
     * Null until a pickup rule is first set; most callers null-check it, and getPickupCode creates
     * it on demand.
     */
    private PickupCodeServices pickupCodeServices;

    /**
     * Holds the result of the latest advanceStartCode call; getResetStartCode combines it with the
     * service's own reset check.
     */
    private boolean shouldResetCode;
    /**
     * Set to 1 after each insert and to 0 when the list becomes empty or is cleared.
     */
    private int resetStartCode;
    /**
     * Read once in the constructor; a later change to the preference has no effect on an existing
     * panel.
     */
    private boolean isPdaModeScanFlag;
    private ImageView inputButton;
    private ImageView flashButton;

    public ScanPanelLayout(Context context) {
        this(context, null);
    }

    public ScanPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Must be set before init(), because initBottomSheet and onDataListChanged branch on it.
        isPdaModeScanFlag = BizPrefUtils.isPdaModeOpened();
        init();
        // Field initializers run after super() and before this body, so kwScanListener is already
        // non-null when onPickupRuleSet attaches it.
        initPickupModel();
    }

    public void setPanelCallback(ScanPanelCallback panelCallback) {

        mPanelCallback = panelCallback;
    }

    private void init() {

        LayoutInflater.from(getContext()).inflate(R.layout.operate_bound_move_panel_layout, this, true);
        mSheetTopLayout = findViewById(R.id.top_action_layout);
        mSheetContentLayout = findViewById(R.id.sheet_content_layout);
        expandSwitchBtn = findViewById(R.id.iv_pull_indicator);
        amountLayout = findViewById(R.id.cl_scan_count_layout);
        amountTv = findViewById(R.id.tv_amount_number);
        chooserLayout = findViewById(R.id.pickup_code_chooser);
        mIvRefresh = findViewById(R.id.move_bound_refresh_scanner);
        bluetoothChooserLayout = findViewById(R.id.bluetooth_devices_chooser);

        // Opens the device chooser using the FragmentManager from mPanelCallback.
        RxViewUtil.setOnClickListener(view -> {
            showBluetoothDevicesFragment();
        }, bluetoothChooserLayout);

        // Refreshing only reports loading=true to the host; the panel itself holds no reload
        // logic.
        RxViewUtil.setOnClickListener(view -> {
            if (mPanelCallback != null) {
                mPanelCallback.onLoadingChanged(true);
            }
        }, mIvRefresh);

        // The adapter must exist before initBottomSheet, whose updatePeekHeight reads it. With an
        // empty adapter the initial peek is 132 dp.
        initScanRecyclerView();
        initBottomSheet();
        initCodeChooserLayout();

        inputButton = findViewById(R.id.iv_input);
        flashButton = findViewById(R.id.iv_flash_light);

        findViewById(R.id.complete_view).setOnClickListener(view -> {
            completeCheckedStartPrintAll();
        });

        // Any state other than expanded, including dragging or settling, is treated as collapsed
        // and switches to expanded.
        expandSwitchBtn.setOnClickListener(v -> {
            if (mSheetBehavior == null) {
                return;
            }
            if (mSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                mSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    private void initPickupModel() {
        // If a cached model exists, the services object is created now; otherwise it stays null
        // until a rule is chosen or scanned.
        PickupModel model = PickupCodeServices.loadCachePickupModel(true);
        if (model != null) {
            onPickupRuleSet(model);
        }

        // When RFID move with an unchanged code is on, the chooser is locked. Otherwise the dialog
        // opens with fromCodeChooser=false, so a chosen auto-increase rule leads to
        // onPickCodeStep(1).
        chooserLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isMoveRfidCodeNoChange()) {
                    refreshCodeChooserLayout();
                } else {
                    showPickCodeDialog(false);
                }
            }
        }, 100);
    }

    private void initScanRecyclerView() {
        mPanelAdapter = new ScanPanelAdapter(getContext());
        mScanRecyclerView = findViewById(R.id.scan_rc_view);
        mScanRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mScanRecyclerView.addItemDecoration(new DividerDecoration(getContext()));
        mScanRecyclerView.setAdapter(mPanelAdapter);
        mPanelAdapter.setListener(new ScanPanelAdapter.PanelAdapterListener() {

            @Override
            public void onWaybillCancel(WaybillInfoModel model, int position) {
                if (mPanelCallback != null) {
                    // The adapter's cancel action is forwarded as the waybill number and RFID
                    // pair.
                    mPanelCallback.onWaybillRfidClick(model.getWaybillNo(), model.getRfid());
                }
            }
        });
    }

    private void initCodeChooserLayout() {
        mCodeChooserLayout = findViewById(R.id.pickup_code_chooser);
        mCodeChooserLayout.setChooserCallback(new PickupCodeChooserLayout.PickupChooserCallback() {
            @Override
            public boolean isPickupCodeEditable() {
                // The pickup code can be edited only while there are no valid waybills in the
                // list.
                return isListEmpty();
            }

            @Override
            public void showPickupCodeDialog() {
                showPickCodeDialog(false);
            }

            @Override
            public void onCheckChanged(boolean checked) {
            }
        });
    }

    private void initBottomSheet() {
        mSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.scan_panel_content));
        // In PDA mode the handle and top bar are hidden, and the sheet is expanded with no
        // padding. Its peek height is the full screen height, so even the collapsed state fills
        // the screen.
        if (isPdaModeScanFlag) {
            ViewUtils.showHideView(expandSwitchBtn, false);
            ViewUtils.showHideView(mSheetTopLayout, false);
            //  初始化展开
            mSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            mSheetContentLayout.setPadding(0, 0, 0, 0);
            int screenHeight = XNSizeUtil.getScreenHeight();
            mSheetBehavior.setPeekHeight(screenHeight);
        } else {
            mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            // The content starts 70 dp lower. The first onSlide replaces this with a value based
            // on the top bar's height.
            mSheetContentLayout.setTranslationY(XNSizeUtil.getFitPxFromDp(70));
        }
        mSheetBehavior.setHideable(false);
        // PDA mode returns here, so it gets no state callback, no parallax, no Bluetooth layout
        // toggling and no peek recalculation.
        if (isPdaModeScanFlag) {
            return;
        }
        mSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (mPanelCallback != null) {
                    mPanelCallback.onSheetStateChanged(bottomSheet, newState);
                }
                if (stateListener != null) {
                    stateListener.onChanged(newState);
                }
                checkedShowBluetoothLayout(newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                parallaxTopLayout(slideOffset);
            }
        });
        updatePeekHeight();
    }

    /**
     * True only when both the RFID move preference and the code-no-change preference are on.
     */
    public boolean isMoveRfidCodeNoChange() {
        boolean boundMoveRfidEnabled = BizPrefUtils.isBoundMoveRfidEnabled();
        boolean pickCodeNoChange = BizPrefUtils.isMoveRfidCodeNoChange();
        return boundMoveRfidEnabled && pickCodeNoChange;
    }

    public void refreshCodeChooserLayout() {
        if (isMoveRfidCodeNoChange()) {
            this.chooserLayout.setPickupButtonName("取件码不变更");
            this.chooserLayout.enableCodeTv(false);
            this.chooserLayout.setCbCodeChecked(true);
            this.chooserLayout.enableChooser(false);
        } else {
            // Shows the current rule name once services exist; otherwise it shows the "please set
            // pickup code" resource string.
            this.chooserLayout.setPickupButtonName(pickupCodeServices != null ? this.pickupCodeServices.getCurrentName() : getResources().getString(R.string.please_set_pickup_code));
            this.chooserLayout.enableCodeTv(true);
            this.chooserLayout.enableChooser(true);
        }
    }

    public void showBluetoothDevicesFragment() {
        if (bluetoothChooserLayout != null) {
            bluetoothChooserLayout.showBluetoothDevicesFragment(mContext, mPanelCallback.getFragmentManager());
        }
    }


    /**
     * 展示蓝牙opsdk 连接蓝牙设备的弹窗
     */
    private void showConnectBluetoothFragment() {
        // Returns silently when the host has no FragmentManager.
        FragmentManager fragmentManager = mPanelCallback.getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // The left choice prints the valid waybills without a connection; the right choice opens
        // the device chooser.
        PrinterDialogHelper.showBluetoothConnectFragment(fragmentManager, new XNSelectAlertDialog.SelectListener() {
            @Override
            public void onLeftSelect() {
                if (mPanelCallback != null) {
                    mPanelCallback.printWaybills(mPanelAdapter.getValidWaybills());
                }
            }

            @Override
            public void onRightSelect() {
                //展示连接蓝牙的弹窗
                if (bluetoothChooserLayout != null) {
                    bluetoothChooserLayout.showBluetoothDevicesFragment(mContext, fragmentManager);
                }
            }
        });
    }

    /**
     * The empty-list toast is shown only when a callback is set. When printing runs with
     * collection, a connected device leads to onWaybillsReady followed by a print. If Bluetooth is
     * off, a request to turn it on is made and the connect dialog is shown. If Bluetooth is on but
     * no device is connected, the code also falls through to that dialog. Without collection
     * printing it prints directly.
     */
    private void completeCheckedStartPrintAll() {
        if (mPanelCallback != null && mPanelAdapter.getWaybillCount() == 0) {
            XNToast.show("没有运单哦～");
            return;
        }
        //这里做蓝牙状态监测,给提示
        if (PrinterHelper.isCollectionPrinterTogether()) {
            if (PrinterHelper.isBluetoothOpen()) {
                if (PrinterHelper.getConnectedDevice() != null) {
                    List<WaybillInfoModel> list = mPanelAdapter.getValidWaybills();
                    if (mPanelCallback != null) {
                        mPanelCallback.onWaybillsReady(list);
                        mPanelCallback.printWaybills(list);
                    }
                    return;
                }
            } else {
                // The context is cast to Activity here, so this path needs the panel to be created
                // with an Activity context.
                PrinterHelper.openBluetoothWrapper((Activity) mContext);
            }
            showConnectBluetoothFragment();
        } else {
            if (mPanelCallback != null) {
                mPanelCallback.printWaybills(mPanelAdapter.getValidWaybills());
            }
        }

    }

    /**
     * Changes visibility only for fully collapsed or expanded states, and only when the collection
     * printer setting is open; dragging and settling leave it unchanged.
     */
    private void checkedShowBluetoothLayout(int state) {
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            if (PrinterHelper.isCollectionPrinterOpen()) {
                ViewUtils.showHideView(bluetoothChooserLayout, false);
            }
        } else if (state == BottomSheetBehavior.STATE_EXPANDED) {
            if (PrinterHelper.isCollectionPrinterOpen()) {
                //如果是展开,展示蓝牙连接布局
                ViewUtils.showHideView(bluetoothChooserLayout, true);
                bluetoothChooserLayout.updateBluetoothViewUI(null);
            }
        }
    }

    /**
     * With a top bar 100 px tall and offset 0.25, the top moves 50 px and the content 75 px. From
     * offset 0.5 up, the top stays at 100 px. At offset 1 the content reaches 0.
     */
    private void parallaxTopLayout(float offset) {
        float clampedOffset = offset > 0.5f ? 0.5f : offset;
        int translateY = (int) (clampedOffset * 2 * mSheetTopLayout.getHeight());
        mSheetTopLayout.setTranslationY(translateY);

        translateY = (int) ((1 - offset) * mSheetTopLayout.getHeight());
        mSheetContentLayout.setTranslationY(translateY);
    }

    /**
     * 设置面板状态
     *
     * @param state BottomSheetBehavior.STATE_COLLAPSED & BottomSheetBehavior.STATE_EXPANDED
     */
    public void setSheetState(int state) {
        // Ignored in PDA mode, so the sheet stays expanded there.
        if (mSheetBehavior != null && !isPdaModeScanFlag) {
            mSheetBehavior.setState(state);
        }
    }

    /**
     * fromCodeChooser selects which host callback follows a choice or dismissal. Loading is
     * reported false before the dialog opens and true when it is dismissed.
     */
    public void showPickCodeDialog(final boolean fromCodeChooser) {
        if (mPanelCallback == null) {
            return;
        }
        FragmentManager manager = mPanelCallback.getFragmentManager();
        if (manager == null) {
            return;
        }

        if (mPanelCallback != null) {
            mPanelCallback.onLoadingChanged(false);
        }
        // Passes the current model, or null if none is set, plus whether the list is empty, so the
        // dialog can judge editability.
        OperateDialogue.showPickCodeFragment(
                pickupCodeServices == null ? null : pickupCodeServices.getPickupModel(),
                isListEmpty(),
                manager,
                new CollectPickCodeFragment.OnBackListener() {
                    @Override
                    public void onPickupModelChosen(PickupModel model) {
                        // Applying the rule first ensures pickupCodeServices exists before its
                        // name is read for the label.
                        onPickupRuleSet(model);
                        if (pickupCodeServices != null) {
                            chooserLayout.setPickupButtonName(pickupCodeServices.getCurrentName());
                        }
                        if (fromCodeChooser) {
                            mPanelCallback.onPickCodeRequested();
                        } else {
                            // isAutoIncreaseCode is false unless the chooser checkbox is checked,
                            // so step 1 needs both the check and an auto-increase rule.
                            if (isAutoIncreaseCode()) {
                                mPanelCallback.onPickCodeStep(1);
                            }
                        }
                        // Logged with false here; the scan path in kwScanListener logs the same
                        // event with true.
                        OperateSlsUtils.onSetPickupRules(model, false, "移库库设置取件码");

                    }

                    @Override
                    public void onFragmentDismiss() {
                        if (mPanelCallback != null) {
                            mPanelCallback.onLoadingChanged(true);
                            if (fromCodeChooser) {
                                mPanelCallback.onPickCodeDismissed();
                            }
                        }
                    }
                });

    }

    /**
     * The first call creates the service and attaches the scan listener. Later calls only swap the
     * model, so the listener stays attached.
     */
    private void onPickupRuleSet(PickupModel pickupModel) {
        if (pickupCodeServices == null) {
            pickupCodeServices = new PickupCodeServices(getContext(), pickupModel, true);
            pickupCodeServices.setScanSuccessListener(kwScanListener);
        } else {
            pickupCodeServices.setPickupModel(pickupModel);
        }
    }

    public void handleKwScanSetting(VoiceManager manager, String input) {
        // Drops the first and last characters, so "X1234Y" gives "1234". The input needs at least
        // two characters or substring throws.
        String numberCode = input.substring(1, input.length() - 1);
        boolean res = true;
        if (!TextUtils.isEmpty(numberCode) && pickupCodeServices != null) {
            res = pickupCodeServices.matchesOwnerCode(numberCode);
        }
        // Also exits when pickupCodeServices is null, because res stays true. In that case the
        // host only gets loading=true. onCodeScanned is reached only with a non-empty code that
        // the service does not match as an owner code.
        if (TextUtils.isEmpty(numberCode) || res) {
            XNLog.i("Scanpanel", "过滤ownerCode null or simpleOwnerCode");
            if (mPanelCallback != null) {
                mPanelCallback.onLoadingChanged(true);
            }
            return;
        }

        pickupCodeServices.onCodeScanned(manager, numberCode, isListEmpty(), true);
    }

    /**
     * 获取当前选择的取件码，如果用户暂未选择取否，则返回null
     *
     * @return
     */
    public PickupModel getPickupCode() {
        // An unchecked chooser means no rule, so the method returns null. A checked chooser
        // without services gets a default empty PickupModel, so the return is non-null.
        if (chooserLayout.isPickCodeChecked()) {
            //如果没有数据，兜个底
            if (pickupCodeServices == null) {
                onPickupRuleSet(new PickupModel());
            }
            return pickupCodeServices.getPickupModel();
        } else {
            return null;
        }
    }

    public boolean isAutoIncreaseCode() {
        if (this.getPickupCode() == null) {
            return false;
        } else {
            return this.getPickupCode().isAutoIncreaseCode();
        }
    }

    public int getCurrentPickMode() {
        PickupModel model = getPickupCode();
        // Mode 0 is returned whenever no rule is active.
        return model != null ? model.getMode() : 0;
    }

    public void resetStartCode(int resetCode) {
        // A value of 0 means no reset and is ignored.
        if (resetCode == 0) {
            return;
        }
        // Callers must ensure the chooser is checked, since otherwise getPickupCode returns null
        // and the next line dereferences it. A resetCode of 57 is stored as the string "57".
        PickupModel model = getPickupCode();
        model.setStartCode(resetCode + "");
        chooserLayout.setPickupButtonName(pickupCodeServices.getCurrentName());
    }


    /**
     * 插入运单信息
     *
     * @param model WaybillInfoModel
     */
    public void insertWaybillInfo(WaybillInfoModel model) {
        if (model == null) {
            return;
        }
        mPanelAdapter.addWaybill(model);
        // Jumps back to the first row after each insert.
        mScanRecyclerView.scrollToPosition(0);
        // The start code advances only when the code is not locked and the checkbox is checked.
        // The label then shows the advanced name.
        if (!isMoveRfidCodeNoChange()) {
            if (pickupCodeServices != null && chooserLayout.isPickCodeChecked()) {
                shouldResetCode = pickupCodeServices.advanceStartCode(model);
                chooserLayout.setPickupButtonName(pickupCodeServices.getCurrentName());
            }
        }
        // Set to 1 after every insert, whether or not the code advanced.
        setResetStartCode(1);
        onDataListChanged();
    }

    /**
     * 根据运单号删除item
     *
     * @param boundMoveModel
     */
    public void removeWaybillInfo(MoveBoundModel boundMoveModel) {
        if (boundMoveModel == null) {
            return;
        }
        // Removal matches by waybill number; an unknown number leaves the list unchanged.
        int position = mPanelAdapter.indexOfWaybillNo(boundMoveModel.getWaybillNo());
        if (position < 0) {
            return;
        }
        mPanelAdapter.removeItem(position);
        // The reset code drops to 0 only once the adapter reports no items at all.
        if (mPanelAdapter.getItemCount() == 0) {
            setResetStartCode(0);
        }
        onDataListChanged();
    }

    public int getResetStartCode() {
        // pickupCodeServices is read only when shouldResetCode is true, which can be set only
        // while the service exists. Otherwise the stored value is returned: 1 after an insert, 0
        // after emptying.
        if (shouldResetCode && pickupCodeServices.shouldResetCode()) {
            return 0;
        } else {
            return resetStartCode;
        }
    }

    public void setResetStartCode(int resetStartCode) {
        this.resetStartCode = resetStartCode;
    }

    public void clearList() {
        mPanelAdapter.clear();
        setResetStartCode(0);
        onDataListChanged();
    }

    /**
     * Recomputes everything that depends on the list: the count badge, the host's list size,
     * chooser enabling and the peek height.
     */
    private void onDataListChanged() {
        boolean isListEmpty = isListEmpty();
        if (isPdaModeScanFlag) {
            amountLayout.setVisibility(GONE);
        } else {
            amountLayout.setVisibility(isListEmpty ? GONE : VISIBLE);
        }
        int size = mPanelAdapter != null ? mPanelAdapter.getWaybillCount() : 0;

        amountTv.setText(String.valueOf(size));
        if (mPanelCallback != null) {
            mPanelCallback.onListSizeChanged(size);
        }
        // The chooser is usable only while the list is empty. Locked mode then overrides this to
        // disabled and checked.
        chooserLayout.enableChooser(isListEmpty);
        if (isMoveRfidCodeNoChange()) {
            chooserLayout.enableChooser(false);
            chooserLayout.setCbCodeChecked(true);
        }
        updatePeekHeight();
    }

    public void updatePeekHeight() {
        if (isPdaModeScanFlag) {
            return;
        }
        // 310 dp with items and 132 dp when empty; PDA mode keeps its full-screen peek.
        int peekHeightDp = 310;
        if (mPanelAdapter == null || mPanelAdapter.getItemCount() == 0) {
            peekHeightDp = 132;
        }
        int peekHeight = XNSizeUtil.getFitPxFromDp(peekHeightDp);
        mSheetBehavior.setPeekHeight(peekHeight);
    }

    public void collapse() {
        // Unlike setSheetState, this does not skip PDA mode.
        mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * 判断RecycleView中是否扫描过同一个运单号
     */
    public boolean hasSameWaybill(String waybillNo) {
        List<WaybillInfoModel> list = mPanelAdapter.getValidWaybills();
        if (list != null) {
            for (WaybillInfoModel model : list) {
                // TextUtils.equals treats two nulls as equal, so a null number matches a waybill
                // whose number is null. Only valid waybills are compared.
                if (TextUtils.equals(waybillNo, model.getWaybillNo())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isListEmpty() {
        // Counts valid waybills, while getListSize and the badge use getWaybillCount.
        return mPanelAdapter == null || mPanelAdapter.getValidWaybills().size() == 0;
    }

    public int getListSize() {
        return mPanelAdapter != null ? mPanelAdapter.getWaybillCount() : 0;
    }

    public void setStateListener(SheetStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public List<WaybillInfoModel> getDataList() {
        if (mPanelAdapter != null) {
            return mPanelAdapter.getValidWaybills();
        }
        // Null only when the adapter is missing, which cannot happen after the constructor.
        return null;
    }

    /**
     * @return 需要设置取件码规则
     */
    public boolean requireSetPickupRule() {
        //如果是号码不变，无需设置规则
        if (isMoveRfidCodeNoChange()) {
            return false;
        }
        //勾选了取件码但尚未设置规则
        return this.chooserLayout.isPickCodeChecked() && this.pickupCodeServices == null;
    }

    public void checkPickupCodeRepeat() {
        // Step 3 is sent only for a checked chooser with an existing auto-increase service.
        if (this.chooserLayout.isPickCodeChecked()
                && this.pickupCodeServices != null
                && this.pickupCodeServices.isAutoIncrease()) {

            if (mPanelCallback != null) {
                mPanelCallback.onPickCodeStep(3);
            }
        }
    }

    public void onScanRfid(String rfid) {
        // Stores the RFID in the adapter, then refreshes the counts and chooser state, since this
        // can change the list.
        mPanelAdapter.setFirstRfid(rfid);
        onDataListChanged();
    }

    public void onRfidRepeat() {
        // The pending RFID placeholder is dropped without refreshing the counts.
        mPanelAdapter.removePlaceholder();
    }

    public boolean hasPendingRfid() {
        return mPanelAdapter.hasPlaceholder();
    }

    public void cannotUseRfid(String rfid) {
        // Delegates to the adapter to clear the given RFID; the counts are not refreshed here.
        mPanelAdapter.clearRfid(rfid);
    }

    public boolean isAlreadyBind(String rfid) {
        return mPanelAdapter.containsRfid(rfid);
    }

    public String getRfid() {
        return mPanelAdapter.getFirstRfid();
    }

    public ImageView getInputButton() {
        return inputButton;
    }

    public ImageView getFlashButton() {
        return flashButton;
    }

    /**
     * Receives results from the service's code scanning. A saved code always checks the box. A new
     * rule also runs the repeat check, updates the label, shows a toast and logs. The host always
     * gets loading=true at the end.
     */
    private PickupCodeServices.IKwScanSuccessListener kwScanListener = new PickupCodeServices.IKwScanSuccessListener() {
        @Override
        public void onCodeSaved(PickupModel model, boolean isNewRule) {
            if (!chooserLayout.isPickCodeChecked()) {
                chooserLayout.setCbCodeChecked(true);
            }
            if (isNewRule) {
                checkPickupCodeRepeat();
                chooserLayout.setPickupButtonName(pickupCodeServices.getCurrentName());
                CustomToast.showUnifiedToast(getResources().getString(R.string.pickUp_code_set_success));
                OperateSlsUtils.onSetPickupRules(model, true, "移库库设置取件码");
            }
            if (mPanelCallback != null) {
                mPanelCallback.onLoadingChanged(true);
            }
        }

        @Override
        public void onScanStateChanged(boolean isStart) {

            // Forwards the service's scan start or stop as the host's loading flag.
            if (mPanelCallback != null) {
                mPanelCallback.onLoadingChanged(isStart);
            }
        }
    };


    public interface SheetStateListener {
        void onChanged(int state);
    }

    /**
     * getFragmentManager may return null; the dialog paths here then do nothing.
     */
    public interface ScanPanelCallback {
        void onSheetStateChanged(@NonNull View bottomSheet, int newState);

        void onWaybillsReady(List<WaybillInfoModel> waybills);

        void onLoadingChanged(boolean isLoading);

        void onPickCodeStep(int step);

        void onWaybillRfidClick(String waybillNo, String rfid);

        void onListSizeChanged(int size);

        void onPickCodeRequested();

        void onPickCodeDismissed();

        void printWaybills(List<WaybillInfoModel> waybills);

        FragmentManager getFragmentManager();
    }
}
