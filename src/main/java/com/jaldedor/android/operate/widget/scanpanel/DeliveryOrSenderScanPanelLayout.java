/*
 * Builds the bottom-sheet scan panel used for delivery or sender scanning. It inflates one layout,
 * wires a flashlight button, a phone-recognition toggle, a manual-input icon, a pull indicator, a
 * top options view and a swipe-to-confirm slider, and lists scanned waybills in a RecyclerView.
 * User actions on these views and on list items go to the single IDeliveryPanelCallBack set by the
 * host. The host pushes data back through the insert, delete, query and refresh methods. PDA mode
 * is read once in the constructor; it keeps the sheet expanded with no drag handle and turns
 * updatePeekHeight and setSheetState into no-ops. When $ipChange holds an object, most methods
 * hand their call to it and skip their own body.
 */
package com.jaldedor.android.operate.widget.scanpanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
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
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.SliderDragView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.DeliveryOrSenderListAdapter;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.intf.IScanPanelAdapterListener;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.helper.OperateCustomerChooseHelper;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.operate.widget.scanpanel.view.DeliveryTopOptionsView;

import java.util.List;
import java.util.Locale;

/**
 * 派件、交件面板布局
 */
public class DeliveryOrSenderScanPanelLayout extends ConstraintLayout implements SliderDragView.SliderToRightListener, IScanPanelAdapterListener {
    /**
     * When non-null, the methods and listeners here pass their arguments and an identifying string
     * to ipc$dispatch, return its result and skip their own code. When null, the normal body runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Root of the bottom sheet; BottomSheetBehavior is attached to this same view, and its padding
     * is cleared in PDA mode.
     */
    private ConstraintLayout mClBottomSheetLayout;
    /**
     * Action bar that is shown while the sheet is collapsed and hidden while it is expanded; it
     * stays hidden in PDA mode.
     */
    private RelativeLayout mRlActionLayout;
    /**
     * Clicking this button toggles the light through the host and then swaps its own background.
     */
    private ImageView mIvFlashLight;

    // 手机号特殊处理
    private TextView mOcrPhoneTv;
    private ImageView mIvInput;
    private ImageView mIvPullIndicator;
    /**
     * Holder that is emptied and refilled with a fresh DeliveryTopOptionsView in
     * inflaterTopOptionsView.
     */
    private LinearLayout mTopOptionsFragment;

    private TextView mTvNumberDes;
    /**
     * Shown only when the sheet is expanded and the list is non-empty. refreshDataChangeUi hides
     * it for an empty list but never shows it.
     */
    private RelativeLayout mScanCountLayout;
    /**
     * Holds the count as plain decimal text written with Locale.CHINA; callers choose the number,
     * so it is not always the adapter size.
     */
    private TextView mScanNumberTv;
    private RecyclerView mScanRecycleView;
    private TextView mTvNoDataTips;
    /**
     * Shown only while the list has at least one item; refreshDataChangeUi toggles it.
     */
    public LinearLayout mCompleteView;
    private  SliderDragView sliderDragView;

    /**
     * Created during construction; the node, site and employee getters and setters below all read
     * or write this view.
     */
    private DeliveryTopOptionsView mTopOptionsView;

    /**
     * The context passed in by the caller. It is used for inflation and the layout manager, while
     * onModifyCustomer uses getContext instead.
     */
    private Context mContext;

    /**
     * May be null. The forwarding methods check it before use, so events are dropped silently
     * until the host sets it.
     */
    private IDeliveryPanelCallBack mDeliveryPanelCallBack;
    private BottomSheetBehavior mSheetBehavior;
    private DeliveryOrSenderListAdapter mAdapter;
    /**
     * Starts true but is replaced in initSwitchPhone by the stored preference. The phone toggle
     * flips it, and getSwitchValue reports it as "1" or "0".
     */
    private boolean distinguishPhone = true;
    /**
     * -1 means no match; only queryItemWithWaybill writes it, resetting it on every call.
     */
    private int currentItemPos = -1;
    /**
     * Read once in the constructor, so a later change to the PDA preference does not affect an
     * existing panel.
     */
    private boolean isPdaModeScanFlag;

    public DeliveryOrSenderScanPanelLayout(Context context) {
        // Chains with null attributes into the three-argument constructor, which does all setup.
        this(context, null);
    }

    public DeliveryOrSenderScanPanelLayout(Context context, AttributeSet attrs) {
        // Uses default style 0 so the same setup path runs.
        this(context, attrs, 0);
    }

    public DeliveryOrSenderScanPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context and the PDA flag must be set before initView, because inflation uses
        // mContext and initBottomSheet and updatePeekHeight branch on the flag.
        this.mContext = context;
        // 记录是否为PDA模式，后续代码据此走不同的分支
        isPdaModeScanFlag = BizPrefUtils.isPdaModeOpened();
        initView();
    }

    private void initView() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        // attachToRoot is true, so the inflated children become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.scan_content_bottom_panel_layout, this, true);
        mClBottomSheetLayout = findViewById(R.id.cl_scan_bottom_sheet_layout);
        mRlActionLayout = findViewById(R.id.rl_top_action_layout);
        mIvFlashLight = findViewById(R.id.iv_flash_light);
        mOcrPhoneTv = findViewById(R.id.tv_ocr_phone);
        mIvInput = findViewById(R.id.iv_input);
        mIvPullIndicator = findViewById(R.id.iv_pull_indicator);
        mTopOptionsFragment = findViewById(R.id.top_options_fragment);
        mScanCountLayout = findViewById(R.id.rl_scan_count_layout);
        mTvNumberDes = findViewById(R.id.tv_number_des);
        // Label next to the count; it reads "scanned".
        mTvNumberDes.setText("已扫描");
        mScanNumberTv = findViewById(R.id.tv_scan_number);

        mScanRecycleView = findViewById(R.id.rv_scan);
        mTvNoDataTips = findViewById(R.id.tv_no_data_tips);
        mCompleteView = findViewById(R.id.complete_view);
        sliderDragView = findViewById(R.id.slider_drag_layout);
        // A completed swipe calls sliderToRight, which forwards to the host.
        sliderDragView.setToRightListener(this);
        sliderDragView.setText("右滑确认上传");

        // Order matters: the views must be bound first. initListener runs last because it attaches
        // listeners to views bound above and reads mSheetBehavior, which initBottomSheet creates.
        initSwitchPhone();
        initBottomSheet();
        inflaterTopOptionsView();
        initScanRecyclerView();
        initListener();
    }

    private void initBottomSheet() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("30af714b", new Object[]{this});
            return;
        }
        // Takes the behavior from the same view held in mClBottomSheetLayout.
        // BottomSheetBehavior.from throws IllegalArgumentException if that view's layout params do
        // not carry a BottomSheetBehavior.
        mSheetBehavior = BottomSheetBehavior.from( findViewById(R.id.cl_scan_bottom_sheet_layout));
        if (isPdaModeScanFlag) {
            // PDA 模式下隐藏拖动指示和操作栏，面板默认展开
            ViewUtils.showHideView(mIvPullIndicator, false);
            ViewUtils.showHideView(mScanCountLayout, false);
            ViewUtils.showHideView(mRlActionLayout, false);
            // The sheet is forced open, and the pull indicator that could collapse it is hidden
            // above.
            mSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            mClBottomSheetLayout.setPadding(0, 0, 0, 0);
            // 预留顶部空间
            int peekHeight = XNSizeUtil.getScreenHeight() - XNSizeUtil.getFitPxFromDp(90.0F);
            mSheetBehavior.setPeekHeight(peekHeight);
        } else {
            mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // The sheet cannot be swiped off screen in either mode, so it always stays collapsed,
        // expanded or between them.
        mSheetBehavior.setHideable(false);

        // PDA模式下不监听面板状态
        if (isPdaModeScanFlag) {
            return;
        }


        mSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("1bc8f5da", new Object[]{this, bottomSheet, new Integer(newState)});
                    return;
                }
                if(mDeliveryPanelCallBack !=null){
                    // The host hears every state, including dragging and settling, before the
                    // local visibility changes below.
                    mDeliveryPanelCallBack.onSheetStateChanged(newState);
                }
                // Only the collapsed and expanded states change visibility; intermediate states
                // leave both views as they were.
                if(newState==BottomSheetBehavior.STATE_COLLAPSED){
                    ViewUtils.showHideView(mScanCountLayout, false);
                    ViewUtils.showHideView(mRlActionLayout, true);
                }else if(newState==BottomSheetBehavior.STATE_EXPANDED){
                    // An empty list keeps the count hidden on expand; it stays whatever it was
                    // before.
                    if(getListSize()!=0){
                        ViewUtils.showHideView(mScanCountLayout, true);
                    }
                    ViewUtils.showHideView(mRlActionLayout, false);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("af574147", new Object[]{this, view, new Float(v)});
                    return;
                }
                // 无处理
            }
        });
    }

    /**
     * 根据列表是否为空更新Peek的高度
     */
    public void updatePeekHeight() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("9dc73312", new Object[]{this});
            return;
        }
        //PDA模式不要处理高度
        if (isPdaModeScanFlag) {
            return;
        }
        int height = getListSize() == 0 ? 155 : 265;
        mSheetBehavior.setPeekHeight(XNSizeUtil.getFitPxFromDp(height));
    }

    /**
     * Does nothing in PDA mode, which keeps the sheet expanded, and does nothing before the
     * behavior exists.
     */
    public void setSheetState(int state) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3bb7a768", new Object[]{this, new Integer(state)});
            return;
        }
        if (mSheetBehavior != null && !isPdaModeScanFlag) {
            mSheetBehavior.setState(state);
        }
    }

    private void inflaterTopOptionsView() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("47f96200", new Object[]{this});
            return;
        }
        // Clearing first keeps exactly one options view in the holder, even if this runs again.
        mTopOptionsFragment.removeAllViews();
        mTopOptionsView = new DeliveryTopOptionsView(getContext());
        mTopOptionsFragment.addView(mTopOptionsView);

        // Site and person taps are only forwarded; with no callback set, they do nothing.
        mTopOptionsView.setTopOptionClickCallBack(new DeliveryTopOptionsView.ITopOptionClickCallBack() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSiteClick(View view) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("9501e36a", new Object[]{this, view});
                    return;
                }
                if (mDeliveryPanelCallBack != null) {
                    mDeliveryPanelCallBack.onSiteOptionClicked();
                }
            }

            @Override
            public void onPersonClick(View view) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("91037249", new Object[]{this, view});
                    return;
                }
                if (mDeliveryPanelCallBack != null) {
                    mDeliveryPanelCallBack.onEmployeeOptionClicked();
                }
            }
        });
    }

    private void initSwitchPhone(){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("9a202ef1", new Object[]{this});
            return;
        }
        // 有复选框，需要显示，默认展示。且如果有缓存，则显示缓存结果
        boolean show = true;
        distinguishPhone = OperateSharePerf.getDeliverySenderSwitchOpen();
        ViewUtils.showHideView(mOcrPhoneTv, show);
        updateOcrPhoneUi(distinguishPhone);
    }

    /**
     * "1" when phone recognition is on, "0" when it is off.
     */
    public String getSwitchValue(){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("85d353f2", new Object[]{this});
        }
        return distinguishPhone? "1":"0";
    }
    /**
     * On shows white text on the checked background. Off shows white text at alpha 0x99 (about 60
     * percent) on the unchecked background.
     */
    private void updateOcrPhoneUi(boolean open){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("87a0a800", new Object[]{this, new Boolean(open)});
            return;
        }
        if(open){
            mOcrPhoneTv.setTextColor(Color.WHITE);
            mOcrPhoneTv.setBackgroundResource(R.drawable.bg_ocr_phone);
        }else{
            mOcrPhoneTv.setTextColor(Color.parseColor("#99ffffff"));
            mOcrPhoneTv.setBackgroundResource(R.drawable.bg_ocr_phone_uncheck);
        }
    }

    private void initScanRecyclerView() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("2c6a5bd8", new Object[]{this});
            return;
        }
        // The adapter is created only here, which is why getListSize and getAdapterList guard
        // against null.
        mAdapter = new DeliveryOrSenderListAdapter();
        // 使用线性布局
        mScanRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        // 设置adapter
        mScanRecycleView.setAdapter(mAdapter);
        // 设置adapter回调
        mAdapter.setListener(this);
    }

    private void initListener() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8876706b", new Object[]{this});
            return;
        }
        mIvFlashLight.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // The background swap happens only when a callback exists, so the icon cannot
                // change while the light itself stays the same.
                if (mDeliveryPanelCallBack != null) {
                    mDeliveryPanelCallBack.toggleFlashLight();
                    OperateCommonUtil.changeFlashLightBg(mIvFlashLight);
                }
            }
        });
        mOcrPhoneTv.setOnClickListener(view ->{
            IpChange change1 = $ipChange;
            if (change1 != null && change1 instanceof IpChange) {
                change1.ipc$dispatch("64b136d6", new Object[]{this, view});
                return;
            }
            // Flip, repaint, then persist, so a panel built later starts in the same state through
            // initSwitchPhone.
            distinguishPhone= !distinguishPhone;
            updateOcrPhoneUi(distinguishPhone);
            OperateSharePerf.saveDeliverySenderSwitchOpen(distinguishPhone);
        });
        // One handler is registered for both mIvInput and mIvPullIndicator, and it tells them
        // apart by object identity.
        RxViewUtil.setOnClickListener(view -> {
            IpChange change1 = $ipChange;
            if (change1 != null && change1 instanceof IpChange) {
                change1.ipc$dispatch("60b2c5b5", new Object[]{this, view});
                return;
            }
            // A tap on the input icon with no callback fails this test and the next one, so it
            // does nothing.
            if (view == mIvInput && mDeliveryPanelCallBack != null) {
                mDeliveryPanelCallBack.onInputClicked();
            } else if(view == mIvPullIndicator) {
                if(mSheetBehavior == null){
                    return;
                }
                // Only an expanded sheet collapses. Any other state, such as collapsed, dragging
                // or settling, is sent to expanded.
                if(mSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED){
                    mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }else{
                    mSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        }, mIvInput, mIvPullIndicator);
    }

    public void setTopNodeName(String nodeName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d859b8f1", new Object[]{this, nodeName});
            return;
        }
        mTopOptionsView.setNodeName(StringUtils.getEmptyParams(nodeName));
    }

    public String getNodeName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("9d5b49b6", new Object[]{this});
        }
        // Returns the text the options view currently shows, not a separately stored value.
        return mTopOptionsView.getNodeNameText();
    }

    public void setSiteLayoutClickable(boolean clickable) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("58ac5fbe", new Object[]{this, new Boolean(clickable)});
            return;
        }
        // Passes straight to the options view; updateSiteListUi may also turn clickability off.
        mTopOptionsView.setSiteLayoutClickable(clickable);
    }


    public void setTopEmployeeName(String employeeName, @ColorRes int colorResId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c6bad586", new Object[]{this, employeeName, new Integer(colorResId)});
            return;
        }
        mTopOptionsView.setEmployeeName(employeeName);
        mTopOptionsView.setEmployeeTextColor(colorResId);
    }

    public String getEmployeeName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("9a5db58a", new Object[]{this});
        }
        return mTopOptionsView.getEmployeeNameText();
    }

    /**
     * isNoSite true shows the no-site state. Otherwise the site row is made unclickable and shows
     * the single siteName.
     */
    public void updateSiteListUi(boolean isNoSite, String siteName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a3b5edd5", new Object[]{this, new Boolean(isNoSite), siteName});
            return;
        }
        if (isNoSite) {
            mTopOptionsView.updateNoSiteListUi(siteName);
        } else {
            mTopOptionsView.setSiteLayoutClickable(false);
            mTopOptionsView.updateSiteOnlyOneUi(siteName);
        }
    }

    /**
     * Same split as updateSiteListUi, but clickability is left unchanged in both branches.
     */
    public void updatePersonListUi(boolean isNoPerson, String personName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("baa2e2c7", new Object[]{this, new Boolean(isNoPerson), personName});
            return;
        }
        if (isNoPerson) {
            mTopOptionsView.updateNoEmployeeListUi(personName);
        } else {
            mTopOptionsView.updateEmployeeOnlyOneUi(personName);
        }
    }

    /**
     * Moves the slider back to its start position so it can be swiped again.
     */
    public void releaseDragPosition(){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("644c32ab", new Object[]{this});
            return;
        }
        if(sliderDragView !=null){
            sliderDragView.releaseToOriginPosition();
        }
    }

    /**
     * 获取列表长度
     */
    public int getListSize(){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("d3f5a52f", new Object[]{this})).intValue();
        }
        // Returns 0 until initScanRecyclerView has created the adapter.
        return mAdapter!=null?mAdapter.getData().size():0;
    }
    public WaybillResultModel getDeliveryListItem(int position){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (WaybillResultModel) change.ipc$dispatch("c41541c4", new Object[]{this, new Integer(position)});
        }
        // Returns null when position is at or past the end. For example, with 3 items, position 3
        // gives null.
        return getListSize() > position? (WaybillResultModel) mAdapter.getData().get(position):null;
    }
    public int getCurrentItemPos(){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("ad8454f8", new Object[]{this})).intValue();
        }
        // Index of the match from the last queryItemWithWaybill call, or -1.
        return currentItemPos;
    }

    public WaybillResultModel queryItemWithWaybill(String waybillNo){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (WaybillResultModel) change.ipc$dispatch("897aef09", new Object[]{this, waybillNo});
        }
        // The reset comes first, so an empty waybillNo, an empty list or no match all leave -1 and
        // no stale index.
        currentItemPos = -1;
        if(TextUtils.isEmpty(waybillNo)){
            return null;
        }
        List<WaybillResultModel> list = getAdapterList();
        if(list==null || list.size() ==0){
            return null;
        }
        // Linear scan from the top; with duplicate waybill numbers, the first one wins. For
        // example, with [A, B, C], querying B returns B and sets the position to 1.
        for(int i=0, size=list.size() ; i <size; i++){
            WaybillResultModel item = list.get(i);
            if(item!=null && waybillNo.equals(item.getWaybillNo())){
                currentItemPos = i;
                return item;
            }
        }
        return null;
    }

    public List<WaybillResultModel> getAdapterList(){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List) change.ipc$dispatch("1e047a29", new Object[]{this});
        }
        // Null before the adapter exists; otherwise the adapter's data list.
        if(mAdapter ==null){
            return null;
        }
        return  mAdapter.getData();
    }

    public void notifyItemChanged(int pos){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d809a144", new Object[]{this, new Integer(pos)});
            return;
        }
        // Redraws one row, for example the row found by queryItemWithWaybill after its model was
        // changed in place.
        if(mAdapter !=null){
            mAdapter.notifyItemChanged(pos);
        }
    }

    public void insertWaybillListToAdapter(List<WaybillResultModel> responseList){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7ebefad1", new Object[]{this, responseList});
            return;
        }
        // A null or empty list changes nothing. Otherwise the count text becomes this batch's
        // size, and the items are appended after the existing ones.
        if(responseList !=null && responseList.size() >0){
            int size = responseList.size();
            mScanNumberTv.setText(String.format(Locale.CHINA, "%d", size));
            mAdapter.addData(responseList);
        }
    }

    public void insertWaybillToAdapter(WaybillResultModel result) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("75f72755", new Object[]{this, result});
            return;
        }
        if(result ==null){
            return;
        }
        // New scans go to index 0, and the view scrolls there so the newest item is visible. The
        // count text and empty-state views are left to refreshDataChangeUi.
        mAdapter.addData(0,result);
        mScanRecycleView.scrollToPosition(0);
    }

    public void deleteWaybillFromAdapter(int count, int pos) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("272e7ba1", new Object[]{this, new Integer(count), new Integer(pos)});
            return;
        }
        // The count comes from the caller, not from the adapter. After the removal, the whole list
        // is redrawn.
        mScanNumberTv.setText(String.format(Locale.CHINA, "%d", count));
        mAdapter.remove(pos);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * calling when data has changed
     */
    public void refreshDataChangeUi() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("34a07ab0", new Object[]{this});
            return;
        }
        // An empty list hides the count, list and complete view, shows the tip and writes "0". A
        // non-empty list shows the list and complete view but leaves count visibility to the sheet
        // state callback.
        int listSize = getListSize();
        if(listSize==0){
            mScanCountLayout.setVisibility(View.GONE);
            mTvNoDataTips.setVisibility(View.VISIBLE);
            mScanRecycleView.setVisibility(View.GONE);
            mCompleteView.setVisibility(View.GONE);
            mScanNumberTv.setText("0");
        }else{
            mTvNoDataTips.setVisibility(View.GONE);
            mScanRecycleView.setVisibility(View.VISIBLE);
            mCompleteView.setVisibility(View.VISIBLE);
            mScanNumberTv.setText(String.format(Locale.CHINA, "%d", listSize));
        }
    }

    @Override
    public void sliderToRight() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e3028cc7", new Object[]{this});
            return;
        }
        // Called by SliderDragView once the swipe completes; it does nothing without a callback.
        if (mDeliveryPanelCallBack != null) {
            mDeliveryPanelCallBack.onSliderToRight();
        }
    }

    @Override
    public void onEditWaybill(View v, int pos) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7baa6b25", new Object[]{this, v, new Integer(pos)});
            return;
        }
        // The adapter position is passed on unchanged.
        if (mDeliveryPanelCallBack != null) {
            mDeliveryPanelCallBack.onEditWaybill3(v, pos);
        }

    }

    @Override
    public void onDeleteWaybill(View v, int pos) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("66c1bb24", new Object[]{this, v, new Integer(pos)});
            return;
        }
        if (mDeliveryPanelCallBack == null) {
            return;
        }
        // Positions at or past the end are dropped. For example, with 2 items, position 2 is not
        // forwarded.
        if(getListSize()>pos){
            mDeliveryPanelCallBack.onDeleteWaybill2(v,pos);
        }
    }

    /**
     * 更改客户回调
     */
    @Override
    public void onModifyCustomer(WaybillResultModel result) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ce7f9735", new Object[]{this, result});
            return;
        }
        // The context is cast to Activity below, so this panel must live in an Activity context or
        // a ClassCastException follows. With no callback or no result, no dialog opens.
        Context context = getContext();
        if(context==null || mDeliveryPanelCallBack==null || result ==null){
            return;
        }
        // Loading is set to false before the dialog opens and back to true once it returns
        // parameters.
        mDeliveryPanelCallBack.setCustomerDialogLoading(false);
        OperateCustomerChooseHelper.showChoiceCustomerDialog((Activity) context, result, new OperateCustomerChooseHelper.ICustomerCallback(){
            public static transient volatile IpChange $ipChange;

            @Override
            public void onParamsReady(CollectionPhoneParams params, WaybillResultModel result) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("d2267dab", new Object[]{this, params, result});
                    return;
                }
                // This runs before the null check, so loading is set to true even when the dialog
                // returns no params or result.
                mDeliveryPanelCallBack.setCustomerDialogLoading(true);
                if(result ==null|| params ==null){
                    return;
                }
                mDeliveryPanelCallBack.onCustomerChosen( params, result);
            }
        });
    }

    @Override
    public void onClickCustomerLabel(String codCode, String payRemark) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5b1fd268", new Object[]{this, codCode, payRemark});
            return;
        }
        if(mDeliveryPanelCallBack !=null){
            // Both strings are passed on as they are, including nulls.
            mDeliveryPanelCallBack.onCustomerLabelClicked( codCode, payRemark);
        }
    }

    public void setDeliveryPanelCallBack(IDeliveryPanelCallBack deliveryPanelCallBack) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("63bf47fd", new Object[]{this, deliveryPanelCallBack});
            return;
        }
        // May be set to null; the forwarding methods above check for that.
        mDeliveryPanelCallBack = deliveryPanelCallBack;
    }

    public static Object ipc$super(DeliveryOrSenderScanPanelLayout layout, String s, Object... os)
            throws InstantReloadException {
        // The hash is computed again for the message; this method never returns normally and
        // always throws InstantReloadException.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/jaldedor/android/operate/widget/scanpanel/DeliveryOrSenderScanPanelLayout"));
    }

    /**
     * Implemented by the host; each method receives one kind of panel, slider or list event from
     * this layout.
     */
    public interface IDeliveryPanelCallBack {

        void toggleFlashLight();

        void onSiteOptionClicked();

        void onEmployeeOptionClicked();

        void onSliderToRight();

        void onInputClicked();

        void onEditWaybill3(View view, int position);

        void onDeleteWaybill2(View view, int position);

        void onCustomerChosen(CollectionPhoneParams phoneParams, WaybillResultModel result);

        /**
         * Called with false before the customer dialog opens and with true when it returns
         * parameters.
         */
        void setCustomerDialogLoading(boolean loading);

        void onCustomerLabelClicked(String codCode, String payRemark);

        /**
         * Receives BottomSheetBehavior state constants; it is never called in PDA mode, because no
         * sheet callback is registered there.
         */
        void onSheetStateChanged(int state);
    }
}
