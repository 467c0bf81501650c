/*
 * A delivery scan panel that shows scanned waybills in a list, a top bar for choosing the site and
 * employee with a scan count, and a swipe-to-confirm bar that is placed in a frame supplied by the
 * host. Taps and swipes from the top bar, the list adapter and the slider are passed to the host
 * through IDeliveryPanelCallBack. The host sends data back through the insert, delete and update
 * methods. Each list change ends in onDataListChanged, which keeps the count, the empty tip, the
 * list and the confirm bar in step with the adapter's size. The host should set the callback
 * before calling initOcrSwitch, or the initial switch state is never reported to it.
 */
package com.jaldedor.android.operate.widget.scanpanel;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.SliderDragView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.DeliveryScanListAdapter;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.intf.IScanPanelAdapterListener;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.helper.OperateCustomerChooseHelper;
import com.jaldedor.android.operate.pda.ui.DeliveryPdaActivity;
import com.jaldedor.android.operate.pda.ui.VillageDeliveryPdaActivity;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.operate.widget.scanpanel.view.DeliveryTopOptionsNewView;

import java.util.ArrayList;
import java.util.List;

public class DeliveryScanPanelLayout extends ConstraintLayout implements SliderDragView.SliderToRightListener,
        IScanPanelAdapterListener {

    /**
     * Preference key for the phone-number switch. A stored 1 means on and 2 means off; 0 is the
     * default when nothing has been stored. Only 1 is read back as on.
     */
    private static final String PIE_IDENTIFY_PHONE_NUM_SWITCH = "delivery_open_phone_num_switch";
    /**
     * Preference flag that reads true until initOcrSwitch first runs. That first run picks a
     * default based on the site type and then sets the flag to false.
     */
    private static final String DELIVERY_OCR_FIRST_SWITCH = "delivery_first_switch";
    private IDeliveryPanelCallBack mPanelCallBack;
    private RecyclerView mScanRecycleView;
    private LinearLayout mLlTopOptionsLayout;
    private DeliveryTopOptionsNewView mTopOptionsView;
    private DeliveryScanListAdapter mAdapter;
    private ImageView mIvPullIndicator;
    /**
     * In-memory switch state: 1 means on and 0 means off. Off is stored as 2 in the preference but
     * held here as 0.
     */
    private int mSwitchPhone;
    private TextView mTvNoDataTips;
    /**
     * Set to the batch size on a bulk insert, raised by one on each single insert, lowered by one
     * on each delete, and reset to 0 on clear. It is never read back from the adapter; getListSize
     * reads the adapter directly.
     */
    private int mCount;
    /**
     * Stays null until initBottomCompleteView runs, and so does sliderDragView.
     */
    private View mCompleteView;
    private SliderDragView sliderDragView;

    public DeliveryScanPanelLayout(Context context) {
        this(context, null);
    }

    public DeliveryScanPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeliveryScanPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Child views are built here, so every field that initView sets is ready before any public
        // method runs.
        initView(context);

    }

    /**
     * 初始化完成视图
     */
    public void initBottomCompleteView(LayoutInflater inflater, FrameLayout contentFrameLayout) {
        // The view is inflated without a parent, so its layout params are set by hand below: full
        // width, a height of 68dp converted to pixels, and pinned to the bottom of the host frame.
        mCompleteView = inflater.inflate(R.layout.layout_scan_complete_view, null);
        sliderDragView = (SliderDragView) mCompleteView.findViewById(R.id.slider_drag_layout);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                XNSizeUtil.getFitPxFromDp(68.0F));
        layoutParams.gravity = Gravity.BOTTOM;
        contentFrameLayout.addView(mCompleteView, layoutParams);
        // Hidden at first; onDataListChanged shows it once the list has items.
        mCompleteView.setVisibility(View.GONE);
        // Label reads "swipe right to confirm upload". When the swipe completes, sliderToRight
        // runs and forwards onSliderToRight.
        sliderDragView.setText("右滑确认上传");
        sliderDragView.setToRightListener(this);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_delivery_list_content_panel, this,
                true);
        mIvPullIndicator = findViewById(R.id.iv_pull_indicator);

        // In PDA mode the pull indicator is hidden.
        if (BizPrefUtils.isPdaModeOpened()) {
            ViewUtils.showHideView(mIvPullIndicator, false);
        }

        mLlTopOptionsLayout = findViewById(R.id.top_options_fragment);
        mTvNoDataTips = findViewById(R.id.tv_no_data_tips);

        inflaterTopOptionsView();

        mScanRecycleView = (RecyclerView) findViewById(R.id.rv_scan);

        mAdapter = new DeliveryScanListAdapter();
        mScanRecycleView.setLayoutManager(new LinearLayoutManager(context));
        mScanRecycleView.setAdapter(mAdapter);
        // Edit, delete, customer-change and label events from the adapter come back through this
        // class's IScanPanelAdapterListener methods.
        mAdapter.setPanelListener(this);
        initListener();
    }

    private void inflaterTopOptionsView() {
        // Clearing the container first means it holds just the one top options view created here.
        mLlTopOptionsLayout.removeAllViews();
        mTopOptionsView = new DeliveryTopOptionsNewView(getContext());
        mLlTopOptionsLayout.addView(mTopOptionsView);
        // mPanelCallBack is checked at click time, so clicks are simply ignored until a callback
        // is set.
        mTopOptionsView.setTopOptionClickCallBack(new DeliveryTopOptionsNewView.ITopOptionClickCallBack() {
            @Override
            public void onSiteClick(View view) {
                if(mPanelCallBack != null) {
                    mPanelCallBack.onSiteLayoutClick();
                }
            }

            @Override
            public void onPersonClick(View view) {
                if(mPanelCallBack != null) {
                    mPanelCallBack.onEmployeeLayoutClick();
                }
            }
        });
    }

    private void initListener() {
        mIvPullIndicator.setOnClickListener(v -> {
            if (mPanelCallBack != null) {
                mPanelCallBack.onPullIndicatorClick();
            }
        });
    }

    public void initOcrSwitch(Activity activity) {
        //读取是否是第一次打开控制扫描界面，如果是第一次打开，则进行站点判断，共配站默认不打开，非共配默认打开
        boolean isFirstSwitch = OperateSharePerf.getInstance().getBoolean(DELIVERY_OCR_FIRST_SWITCH, true);
        int switchNum = OperateSharePerf.getInstance().getInt(PIE_IDENTIFY_PHONE_NUM_SWITCH, 0);
        Switch switchPhone = null;
       // The activity's phone switch is used only for these two activities. For any other
       // activity, just the callback, the preference and mSwitchPhone are updated.
       if (activity instanceof DeliveryPdaActivity || activity instanceof VillageDeliveryPdaActivity) {
           switchPhone = ((BasePdaActivity) activity).getPhoneSwitch();
           if (switchPhone != null) {
               // The listener is attached before the setChecked calls below. So when a call below
               // changes the checked state, changeOcrSwitch runs and writes the same value again.
               switchPhone.setOnCheckedChangeListener((buttonView, isChecked) -> {
                   changeOcrSwitch(isChecked);
               });
           }
       }

        // First run: a bound site code starts with the switch off (stores 2, mSwitchPhone 0); any
        // other site starts with it on (stores 1, mSwitchPhone 1). Either way the flag is cleared,
        // so later runs take the else branch.
        if (isFirstSwitch) {
            OperateSharePerf.getInstance().putBoolean(DELIVERY_OCR_FIRST_SWITCH, false);
            if (OperateCommonUtil.isBoundSiteCode()) {
                //共配站默认不打开打电话模式
                if (switchPhone != null) {
                    switchPhone.setChecked(false);
                }
                if (mPanelCallBack != null) {
                    mPanelCallBack.onPhoneNumSwitchChanged(false);
                }
                OperateSharePerf.getInstance().putInt(PIE_IDENTIFY_PHONE_NUM_SWITCH, 2);
                mSwitchPhone = 0;
            } else {
                //其他网点默认打开打电话模式
                if (switchPhone != null) {
                    switchPhone.setChecked(true);
                }
                if (mPanelCallBack != null) {
                    mPanelCallBack.onPhoneNumSwitchChanged(true);
                }
                OperateSharePerf.getInstance().putInt(PIE_IDENTIFY_PHONE_NUM_SWITCH, 1);
                mSwitchPhone = 1;
            }
        } else {
            //int => boolean
            boolean result = switchNum == 1 ? true : false;
            //然后设置switch值
            if (switchPhone != null) {
                switchPhone.setChecked(result);
            }
            //通知回调开关状态
            if (mPanelCallBack != null) {
                mPanelCallBack.onPhoneNumSwitchChanged(result);
            }

            if (true == result) {
                mSwitchPhone = 1;
            } else if (false == result) {
                mSwitchPhone = 0;
            }
        }
    }

    /**
     * Example: true gives mSwitchPhone 1 and stores 1; false gives mSwitchPhone 0 and stores 2.
     */
    public void changeOcrSwitch(boolean result) {
        if (true == result) {
            mSwitchPhone = 1;
            OperateSharePerf.getInstance().putInt(PIE_IDENTIFY_PHONE_NUM_SWITCH, 1);
        } else {
            mSwitchPhone = 0;
            OperateSharePerf.getInstance().putInt(PIE_IDENTIFY_PHONE_NUM_SWITCH, 2);
        }
    }

    public int getSwitchPhone() {
        return mSwitchPhone;
    }

    public void updateScanTipsText(String showText) {
        if (mTvNoDataTips != null) {
            mTvNoDataTips.setText(showText);
        }
    }


    public void updateDeliverySiteList(int responseType, String siteList, String station) {
        // With no callback set, nothing is updated, including the top bar.
        if (mPanelCallBack == null) {
            return;
        }
        // Type 0 shows the multi-site UI with the station text and clears the busy state. Type 1
        // shows siteList as the node name and, for a station site code, locks the site selector to
        // that single site. Any other type checks whether a site still has to be picked.
        if (responseType == 0) {
            updateSiteListUi(true, station);
            mPanelCallBack.setBusy(false);
        } else if (responseType == 1) {
            setTopNodeName(siteList);
            if (OperateCommonUtil.isStationSiteCode()) {
                updateSiteListUi(false, siteList);
            }
        } else {
            String currentText = mTopOptionsView.getNodeNameText();
            //共配扫描时候，网点没选择，则触发选择网点
            if (OperateCommonUtil.isBoundSiteCode() && "请选择共配站".equalsIgnoreCase(currentText)) {
                mTopOptionsView.setSiteLayoutClickable(true);
                if (mPanelCallBack != null) {
                    mPanelCallBack.onSiteLayoutClick();
                }
            }
        }
    }

    public void updateDeliveryEmployeeList(int responseType, String currentText, String name) {
        // Type 0 shows the given name and marks it as the default. Type 1 shows currentText,
        // marked as the default only for a station site code. Any other type asks the host to open
        // employee selection if no employee is picked yet.
        if (responseType == 0) {
            mTopOptionsView.setEmployeeName(name, true);
        } else if (responseType == 1) {
            boolean isDefault = OperateCommonUtil.isStationSiteCode();
            mTopOptionsView.setEmployeeName(currentText, isDefault);
        } else {
            String currentEmployText = mTopOptionsView.getEmployeeNameText();
            if (mTopOptionsView.isDefaultNoSelectEmployee(currentEmployText)) {
                if (mPanelCallBack != null) {
                    mPanelCallBack.onEmployeeLayoutClick();
                }
            }
        }
    }

    public void updateScanNodeEmployeeResult(boolean success, String message, String nodeName, String employeeName, VoiceManager mVoiceManager) {
        // On success a sound plays, a "site switched successfully" toast shows, and both the node
        // and employee names are updated. On failure the error sound plays, and a toast shows only
        // if the message is not empty.
        if (success) {
            if (mVoiceManager != null) {
                mVoiceManager.playShelvesCodeSuccess();
            }

            XNToast.show("站点切换成功");
            setTopNodeName(nodeName);
            setTopEmployeeName(employeeName);
        } else {
            if (mVoiceManager != null) {
                mVoiceManager.playError();
            }

            if (!TextUtils.isEmpty(message)) {
                XNToast.show(message);
            }
        }
    }

    public void setTopNodeName(String nodeName) {
        mTopOptionsView.setNodeName(StringUtils.getEmptyParams(nodeName));
    }



    public void setTopEmployeeName(String employeeName) {
        mTopOptionsView.setEmployeeName(employeeName, false);
    }

    public void updateSiteListUi(boolean isMultiSite, String siteName) {
        // True shows the multi-site UI and leaves the selector's clickability as it is. False
        // locks the selector and shows the single site name.
        if (isMultiSite) {
            mTopOptionsView.updateNoSiteListUi(siteName);
        } else {
            mTopOptionsView.setSiteLayoutClickable(false);
            mTopOptionsView.updateSiteOnlyOneUi(siteName);
        }
    }

    @Override
    public void sliderToRight() {
        if (mPanelCallBack != null) {
            mPanelCallBack.onSliderToRight();
        }
    }

    public void releaseToOriginPosition() {
        // Guarded because the slider does not exist until initBottomCompleteView has run.
        if (sliderDragView != null) {
            sliderDragView.releaseToOriginPosition();
        }
    }


    public int getCount() {
        return mCount;
    }

    public int getListSize() {
        return mAdapter != null ? mAdapter.getData().size() : 0;
    }

    public WaybillResultModel getCollectListItem(int index) {
        // Only the upper bound is checked, so the index must not be negative. An index at or past
        // the list size returns null.
        if (getListSize() > index) {
            return (WaybillResultModel) mAdapter.getData().get(index);
        }
        return null;
    }

    public void clearLocalAdapterList() {
        if (mAdapter != null) {
            // Swaps in a new empty list, resets the count, moves the slider back to its start, and
            // refreshes the UI so the empty tip shows and the confirm bar hides.
            mAdapter.setNewData(new ArrayList<>());
        }
        mCount = 0;
        releaseToOriginPosition();
        onDataListChanged();
    }

    public WaybillResultModel getItemModelByBarcode(String barcode) {
        // With an empty barcode the first item is returned, or null if the list is empty.
        // Otherwise the item must match the waybill number exactly, and null is returned when
        // nothing matches.
        if (TextUtils.isEmpty(barcode)) {
            //如果未识别到运单号，则直接返回list的第一个
            return getDeliveryListItem(0);
        } else {
            //否则  判断当前扫描列表中是否有该运单号
            return queryItemWithWaybill(barcode);
        }
    }

    public WaybillResultModel queryItemWithWaybill(String barcode) {
        if (TextUtils.isEmpty(barcode)) {
            return null;
        }

        WaybillResultModel targetModel = null;

        List<WaybillResultModel> waybillResultModelList = getAdapterList();
        if (waybillResultModelList == null || waybillResultModelList.size() == 0) {
            return null;
        }

        // The first match wins and any later duplicates are skipped. Single inserts go to index 0,
        // so the newest single-scanned copy of a waybill is the one found.
        for (WaybillResultModel collectBaseModel : waybillResultModelList) {
            if (barcode.equals(collectBaseModel.getWaybillNo())) {
                targetModel = collectBaseModel;
                break;
            }
        }

        return targetModel;
    }

    public WaybillResultModel getDeliveryListItem(int index) {
        if (getListSize() > index) {
            return (WaybillResultModel) mAdapter.getData().get(index);
        }

        return null;
    }

    public List<WaybillResultModel> getAdapterList() {
        if (mAdapter == null) {
            return null;
        }

        return mAdapter.getData();
    }

    public void notifyItemChanged(int index) {
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Example: with 0 items the count shows 0, the tip shows, and the list and confirm bar hide.
     * With 3 items the count shows 3, the tip hides, and the list and bar show.
     */
    private void onDataListChanged() {
        int listSize = getListSize();

        boolean isDataEmpty = listSize == 0;

        mTopOptionsView.updateScanCount(listSize);

        ViewUtils.showHideView(mTvNoDataTips, isDataEmpty);

        ViewUtils.showHideView(mScanRecycleView, !isDataEmpty);

        ViewUtils.showHideView(mCompleteView, !isDataEmpty);
    }

    public void insertWaybillListToAdapter(List<WaybillResultModel> waybillResultModelList) {
        // A batch is appended after any items already in the list, and mCount is replaced rather
        // than added to. Example: 2 existing items and a batch of 5 give a list of 7 but an mCount
        // of 5. A null or empty batch only refreshes the UI.
        if (waybillResultModelList != null && waybillResultModelList.size() > 0) {
            mAdapter.addData(waybillResultModelList);
            mCount = waybillResultModelList.size();
            //记录初始数量，之后每次插入递增
            XNLog.i("DeliveryScan","初始化Count="+mCount);
        }
        onDataListChanged();
    }

    public void insertWaybillToAdapter(WaybillResultModel collectBaseModel) {
        if(collectBaseModel == null) {
            return;
        }
        // New single scans go at the top, and the list scrolls to position 0 so the newest item is
        // in view.
        mAdapter.addData(0, collectBaseModel);

        mCount++;

        mScanRecycleView.scrollToPosition(0);

        onDataListChanged();
    }

    public void deleteWaybillFromAdapter(int index) {
        // There is no bounds check here; onDeleteWaybill checks the index before it asks the host
        // to delete.
        mAdapter.remove(index);
        mAdapter.notifyDataSetChanged();
        mCount--;
        onDataListChanged();
    }

    @Override
    public void onEditWaybill(View v, int index) {
        if (mPanelCallBack != null) {
            mPanelCallBack.onEditWaybill(v, index);
        }
    }

    @Override
    public void onDeleteWaybill(View v, int index) {
        if(mPanelCallBack == null) {
            return;
        }
        // Only the upper bound is checked before the request is forwarded.
        if (getListSize() > index) {
            mPanelCallBack.onDeleteWaybill(v, index);
        }
    }

    @Override
    public void onModifyCustomer(WaybillResultModel collectBaseModel) {
        Context context = getContext();
        // The panel's context is cast to Activity, so the panel must be created with an Activity
        // context.
        if (context != null && mPanelCallBack != null && collectBaseModel != null) {
            // The busy state is cleared while the customer dialog is open and set again when the
            // dialog returns. It is set again even when the params or the item are null, though
            // the choice is forwarded only when both are present.
            mPanelCallBack.setBusy(false);
            OperateCustomerChooseHelper.showChoiceCustomerDialog((Activity) context, collectBaseModel,
                    new OperateCustomerChooseHelper.ICustomerCallback() {
                        @Override
                        public void onParamsReady(CollectionPhoneParams collectionPhoneParams, WaybillResultModel collectBaseModel1) {
                        mPanelCallBack.setBusy(true);
                        if (collectBaseModel1 != null && collectionPhoneParams != null) {
                            mPanelCallBack.onCustomerChosen(collectionPhoneParams, collectBaseModel1);
                        }
                    }});
        }
    }

    @Override
    public void onClickCustomerLabel(String customerId, String labelName) {
        if (mPanelCallBack != null) {
            mPanelCallBack.onClickCustomerLabel(customerId, labelName);
        }
    }

    public void setDeliveryPanelCallBack(IDeliveryPanelCallBack panelCallBack) {
        mPanelCallBack = panelCallBack;
    }

    /**
     * Every method here except onClickCustomerLabel must be implemented; that one has an empty
     * default body.
     */
    public interface IDeliveryPanelCallBack {
        void onPullIndicatorClick();

        void onEditWaybill(View view, int position);

        void onCustomerChosen(CollectionPhoneParams customerParams, WaybillResultModel item);

        default void onClickCustomerLabel(String customerId, String labelName) {
        }

        void setBusy(boolean result);

        void onSiteLayoutClick();

        void onDeleteWaybill(View view, int position);

        public void onPhoneNumSwitchChanged(boolean result);

        public void onEmployeeLayoutClick();

        public void onSliderToRight();
    }

    public void setDeliveryType(int deliveryType) {
        if(mAdapter != null) {
            // The mode set on the adapter does nothing until the adapter exists; in practice the
            // constructor always creates it first.
            mAdapter.setMode(deliveryType);
        }
    }
}
