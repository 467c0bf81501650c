/*
 * Builds the auto-dispatch scan panel: a top options area, a waybill list with a no-data hint, and
 * a bottom slider bar that is added to a host frame on request. Each method that changes the list
 * size ends in onDataListChanged, which updates the top count and switches between the hint and
 * the list plus slider. User actions from the pull indicator, list items, the customer dialog and
 * the slider are forwarded to an IPanelCallBack set by the host. The panel registers on the
 * default EventBus when built and unregisters in destroy. initScanPanelTopView must run before
 * data or top-name calls, since they use the top view directly.
 */
package com.jaldedor.android.operate.autodispatch.widget;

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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.db.autodispatch.AutoDispatcherModel;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.SliderDragView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.autodispatch.AutoDispatcherContext;
import com.jaldedor.android.operate.autodispatch.adapter.AutoDispatcherAdapter;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.event.AutoDispatchSettingChangeEvent;
import com.jaldedor.android.operate.operate.helper.OperateCustomerChooseHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoDispatcherPanelLayout extends ConstraintLayout implements SliderDragView.SliderToRightListener {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = AutoDispatcherPanelLayout.class.getSimpleName();

    /**
     * Host callback, null until setPanelCallBack. The forwarding paths check it before use, so
     * events before that are dropped.
     */
    private IPanelCallBack mPanelCallBack;

    private RecyclerView mScanRecycleView;
    private ImageView mIvPullIndicator;
    private TextView mTvNoDataTips;
    /**
     * Bottom slider bar. It is null until initBottomCompleteView adds it to the host's frame, and
     * it is shown only while the list has items.
     */
    private View mCompleteView;
    /**
     * Container that initScanPanelTopView empties and then fills with a fresh top view.
     */
    public LinearLayout mTopOptionsFragment;

    private AutoDispatcherAdapter mAdapter;

    /**
     * Null until initScanPanelTopView runs. setTopNodeName, setTopEmployeeName and
     * onDataListChanged call it without a null check, so that setup must come first.
     */
    private AutoDispatcherPanelTopView mPanelTopView;

    private Context mContext;

    private SliderDragView sliderDragView;

    public AutoDispatcherPanelLayout(Context context) {
        this(context, null);
    }

    public AutoDispatcherPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every instance inflates its layout and registers on
     * the bus.
     */
    public AutoDispatcherPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the panel into itself and finds its child views, then sets up the list and the
     * click listener, and registers on the EventBus last. The lookups must come first because the
     * later steps use those views.
     */
    private void initView(Context context) {
        // When the static $ipChange hook is set, the call and its arguments go to the hook and the
        // body below is skipped. The other methods in this class begin with the same check.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f359fd6c", new Object[]{this, context});
            return;
        }

        mContext = context;

        // Passing true attaches the inflated views to this layout, so findViewById on this finds
        // them right away.
        LayoutInflater.from(context).inflate(R.layout.layout_auto_dispatch_content_panel, this, true);
        mIvPullIndicator = findViewById(R.id.iv_pull_indicator);
        if (BizPrefUtils.isPdaModeOpened()) {  //PDA模式下隐藏拖拽指示图标
            ViewUtils.showHideView(mIvPullIndicator, false);
        }
        mTopOptionsFragment = findViewById(R.id.top_options_fragment);
        //扫描列表
        mScanRecycleView = findViewById(R.id.rv_scan);
        mTvNoDataTips = findViewById(R.id.tv_no_data_tips);
        initScanRecyclerView();
        initListener();
        EventBus.getDefault().register(this);
    }

    private void initScanRecyclerView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2c6a5bd8", new Object[]{this});
            return;
        }

        mAdapter = new AutoDispatcherAdapter();
        mScanRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mScanRecycleView.setAdapter(mAdapter);
        // Item actions from the adapter are passed to the host callback. Each handler returns
        // quietly when no callback is set.
        mAdapter.setCallback(new AutoDispatcherAdapter.AdapterCallback() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onEdit(View view, int position) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b3afcd9", new Object[]{this, view, new Integer(position)});
                    return;
                }

                if (mPanelCallBack != null) {
                    mPanelCallBack.onItemClick(view, position);
                }
            }

            @Override
            public void onDelete(View view, int position) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8f6b49da", new Object[]{this, view, new Integer(position)});
                    return;
                }

                if (mPanelCallBack == null) {
                    return;
                }

                // Forwarded as a long click only when position is inside the current list. E.g.
                // with 3 items, position 2 is sent and position 3 is dropped.
                if (getListSize() > position) {
                    mPanelCallBack.onItemLongClick(view, position);
                }
            }

            @Override
            public void onCustomerChange(AutoDispatcherModel model) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("661a3578", new Object[]{this, model});
                    return;
                }

                if (mContext == null || mPanelCallBack == null) {
                    return;
                }

                // mContext is cast to Activity below, so this path needs the panel to be built
                // with an Activity context.
                if (model != null) {
                    // Scanning is turned off while the customer dialog is open. It is turned back
                    // on in onParamsReady before the null checks, so it is re-enabled even when no
                    // customer or waybill comes back.
                    mPanelCallBack.setScanEnabled(false);

                    OperateCustomerChooseHelper.showChoiceCustomerDialog(
                            (Activity) mContext, model, new OperateCustomerChooseHelper.ICustomerCallback() {

                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void onParamsReady(CollectionPhoneParams customerCode, AutoDispatcherModel releaseWaybill) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null && ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("1959c698", new Object[]{this, customerCode, releaseWaybill});
                                        return;
                                    }

                                    mPanelCallBack.setScanEnabled(true);
                                    if (releaseWaybill == null || customerCode == null) {
                                        return;
                                    }
                                    // Only the customer code string is passed on, together with
                                    // the waybill the dialog returned.
                                    mPanelCallBack.onCustomerChosen(customerCode.getCustomerCode(), releaseWaybill);
                                }
                            });
                }
            }
        });

    }

    public void initBottomCompleteView(LayoutInflater inflater, FrameLayout mBodyView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6190025", new Object[]{this, inflater, mBodyView});
            return;
        }

        // Inflated without a parent and then added to the host frame with the params built below,
        // so those params decide its size and place.
        mCompleteView = inflater.inflate(R.layout.layout_scan_complete_view, null);
        sliderDragView = mCompleteView.findViewById(R.id.slider_drag_layout);
        // The bar is full width and 68dp tall, converted to pixels by getFitPxFromDp, and gravity
        // pins it to the bottom of the host frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, XNSizeUtil.getFitPxFromDp(68.0F));
        params.gravity = Gravity.BOTTOM;
        mBodyView.addView(mCompleteView, params);

        //默认不显示
        mCompleteView.setVisibility(GONE);

        //滑动到右端监听
        sliderDragView.setText("右滑确认上传");
        // This panel is the listener, so reaching the right end runs sliderToRight, then
        // collectionSliderToRight, then the host's onSliderConfirmed.
        sliderDragView.setToRightListener(this);
    }

    public void initScanPanelTopView(IAutoDispatcherTopOptionCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4ded42d0", new Object[]{this, callback});
            return;
        }

        // Earlier views are removed, so a repeated call replaces the top view instead of stacking
        // a second one. The callback is set on the new instance.
        mTopOptionsFragment.removeAllViews();
        mPanelTopView = new AutoDispatcherPanelTopView(getContext());
        mTopOptionsFragment.addView(mPanelTopView);

        mPanelTopView.setTopOptionClickCallBack(callback);
    }

    public void setTopNodeName(String nodeName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d859b8f1", new Object[]{this, nodeName});
            return;
        }

        mPanelTopView.setNodeName(StringUtils.getEmptyParams(nodeName));
    }

    public void setTopEmployeeName(String employeeName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("58fdc11d", new Object[]{this, employeeName});
            return;
        }

        // The flag is false here, the same value updateEmployeeList uses for cache type 1.
        mPanelTopView.setEmployeeName(employeeName, false);
    }

    //滑动到最右端
    @Override
    public void sliderToRight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e3028cc7", new Object[]{this});
            return;
        }

        collectionSliderToRight();
    }

    //拖拽释放，返回原始位置
    public void releaseToOriginPosition() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8fd12ff8", new Object[]{this});
            return;
        }

        // Does nothing until initBottomCompleteView has created the slider.
        if (sliderDragView != null) {
            sliderDragView.releaseToOriginPosition();
        }
    }

    private void initListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8876706b", new Object[]{this});
            return;
        }

        mIvPullIndicator.setOnClickListener(v -> {
            IpChange ipChange1 = $ipChange;
            if (ipChange1 != null && ipChange1 instanceof IpChange) {
                ipChange1.ipc$dispatch("810a067d", new Object[]{this, v});
                return;
            }

            // The click only goes to the host; the panel changes no view of its own here.
            if (mPanelCallBack != null) {
                mPanelCallBack.onPullIndicatorClick();
            }
        });
    }

    /**
     * 更新扫描提示文案
     *
     * @param hint 提示文案
     */
    public void updateScanTipsText(String hint) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("27e165dc", new Object[]{this, hint});
            return;
        }

        if (mTvNoDataTips != null) {
            mTvNoDataTips.setText(hint);
        }
    }

    public boolean isListEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("ff233350", new Object[]{this});
        }

        return getListSize() == 0;
    }

    public int getListSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d3f5a52f", new Object[]{this})).intValue();
        }

        // Counts the adapter's data and returns 0 before the adapter exists. isListEmpty and
        // onDataListChanged depend on this count.
        return mAdapter != null ? mAdapter.getData().size() : 0;
    }

    public AutoDispatcherModel getAdapterListItem(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (AutoDispatcherModel) ipChange.ipc$dispatch("89c19962", new Object[]{this, new Integer(index)});
        }

        return mAdapter != null ? (AutoDispatcherModel) mAdapter.getItem(index) : null;
    }


    public AutoDispatcherModel getListItem(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (AutoDispatcherModel) ipChange.ipc$dispatch("ea9271e8", new Object[]{this, waybillNo});
        }

        // Linear scan that returns the first item with an equal waybill number. waybillNo must not
        // be null because equals is called on it. getItemPosition instead returns -1 for empty
        // input.
        if (mAdapter != null) {
            for (AutoDispatcherModel model : (List<AutoDispatcherModel>) mAdapter.getData()) {
                if (waybillNo.equals(model.getWaybillNo())) {
                    return model;
                }
            }
        }
        return null;
    }

    public int getItemPosition(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("5085f8d6", new Object[]{this, waybillNo})).intValue();
        }

        // -1 means not found. It is also returned for a null or empty number and before the
        // adapter exists.
        if (mAdapter == null || TextUtils.isEmpty(waybillNo)) {
            return -1;
        }

        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            AutoDispatcherModel model = (AutoDispatcherModel) mAdapter.getItem(i);
            // Null items are skipped. The first item whose waybill number equals the argument
            // gives the position.
            if (model != null && model.getWaybillNo().equals(waybillNo)) {
                return i;
            }
        }
        return -1;
    }

    //更新客户号
    public void updateCustomer(String waybillNo, String customerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f948f2e2", new Object[]{this, waybillNo, customerCode});
            return;
        }

        // Finds the row by waybill number, sets its customer code in place and refreshes only that
        // row. Unknown numbers are ignored, and the list size does not change, so
        // onDataListChanged is not needed.
        if (mAdapter == null || TextUtils.isEmpty(waybillNo)) {
            return;
        }

        int position = getItemPosition(waybillNo);
        if (position == -1) {
            return;
        }

        AutoDispatcherModel model = (AutoDispatcherModel) mAdapter.getItem(position);
        if (model != null) {
            model.setCustomerCode(customerCode);
            mAdapter.notifyItemChanged(position);
        }
    }

    //清空页面列表数据
    public void clearLocalAdapterList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f4b57596", new Object[]{this});
            return;
        }

        // The data is replaced with a new empty list. The UI refresh runs even when there is no
        // adapter.
        if (mAdapter != null) {
            mAdapter.setNewData(new ArrayList<>());
        }
        onDataListChanged();
    }

    /**
     * 更新adapter中的数据
     */
    public void insertWaybillListToAdapter(List<AutoDispatcherModel> waybillList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7ebefad1", new Object[]{this, waybillList});
            return;
        }

        // A null or empty list skips addData, but onDataListChanged still runs, so the count and
        // views are refreshed.
        if (waybillList != null && waybillList.size() > 0) {
            mAdapter.addData(waybillList);
        }
        onDataListChanged();
    }

    /**
     * 插入运单到Adapter中
     */
    public void insertWaybillToAdapter(AutoDispatcherModel waybill) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1309e3c2", new Object[]{this, waybill});
            return;
        }

        if (waybill == null) {
            return;
        }

        // The waybill is added at index 0 and the list scrolls to position 0, so the newest scan
        // stays in view.
        mAdapter.addData(0, waybill);

        mScanRecycleView.scrollToPosition(0);
        onDataListChanged();
    }

    /**
     * 从 Adapter指定位置删除
     *
     * @param position 从adapter中的位置
     */
    public void deleteWaybillFromAdapter(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f0bf6ba2", new Object[]{this, new Integer(position)});
            return;
        }

        // position goes straight to the adapter, so callers must pass one inside the list, for
        // example from getItemPosition when it is not -1.
        mAdapter.remove(position);
        onDataListChanged();
    }

    /**
     * 数据发生变化
     * 1、更新UI
     */
    private void onDataListChanged() {
        // An empty list shows only the hint. A non-empty list hides the hint and shows the list
        // and the bottom slider bar. The count is read once and emptiness is read again through
        // isListEmpty; both come from the same adapter data.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("130b0c54", new Object[]{this});
            return;
        }

        int scanListSize = getListSize();
        //更新顶部运单计数
        mPanelTopView.updateScanCount(scanListSize);

        boolean isEmpty = isListEmpty();

        //顶部缺省提示更新
        ViewUtils.showHideView(mTvNoDataTips, isEmpty);
        //列表更新
        ViewUtils.showHideView(mScanRecycleView, !isEmpty);
        //底部完成按钮更新
        ViewUtils.showHideView(mCompleteView, !isEmpty);
    }

    public void collectionSliderToRight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7fec6dc9", new Object[]{this});
            return;
        }

        // A public entry as well as the slider path. It forwards the confirmation only when a host
        // callback is set.
        if (mPanelCallBack != null) {
            mPanelCallBack.onSliderConfirmed();
        }
    }

    /**
     * 设置回调
     */
    public void setPanelCallBack(IPanelCallBack panelCallBack) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c1e57970", new Object[]{this, panelCallBack});
            return;
        }

        // Replaces any earlier callback; passing null stops all forwarding.
        this.mPanelCallBack = panelCallBack;
    }

    /**
     * 更新顶部操作信息
     */
    public void updateTopOptionInfo(AutoDispatcherContext autoDispatcherContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("42d86846", new Object[]{this, autoDispatcherContext});
            return;
        }

        //刷新站点
        setTopNodeName(autoDispatcherContext.getNodeName());
        //刷新员工
        setTopEmployeeName(autoDispatcherContext.getEmployeeName());
    }

    public void updateSiteList(String mSelectorName, int cacheType, String defaultName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("12e87b2e", new Object[]{this, mSelectorName, new Integer(cacheType), defaultName});
            return;
        }

        // Safe to call before the top view exists, unlike setTopNodeName.
        if (mPanelTopView == null) {
            return;
        }

        // Only cache types 0 and 1 are handled; any other value leaves the top view unchanged.
        // Type 0 sends the default name to updateNoSiteListUi, and type 1 shows the selected name.
        if (cacheType == 0) { //无网点
            mPanelTopView.updateNoSiteListUi(defaultName);
        } else if (cacheType == 1) {  //有网点
            mPanelTopView.setNodeName(mSelectorName);
        }
    }

    public void updateEmployeeList(String mEmployeeName, int cacheType, String defaultEmployeeName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7fb0dba7", new Object[]{this, mEmployeeName, new Integer(cacheType), defaultEmployeeName});
            return;
        }

        if (mPanelTopView == null) {
            return;
        }

        // Type 0 shows the default employee with the flag true, and type 1 shows the selected one
        // with the flag false. Other values do nothing.
        if (cacheType == 0) {
            mPanelTopView.setEmployeeName(defaultEmployeeName, true);
        } else if (cacheType == 1) {
            mPanelTopView.setEmployeeName(mEmployeeName, false);
        }
    }

    /**
     * Runs on the main thread for each settings-change event and asks the top view to refresh its
     * status. It is ignored before the top view exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AutoDispatchSettingChangeEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("70ec2652", new Object[]{this, event});
            return;
        }

        if (mPanelTopView != null) {
            mPanelTopView.updateStatus();
        }
    }

    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("89c49781", new Object[]{this});
            return;
        }

        // Undoes the registration made in initView. The isRegistered check makes repeated calls
        // harmless.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //自动分配主要功能回调
    public interface IPanelCallBack {

        /**
         * Called after the customer dialog returns a non-null customer and waybill, with the
         * customer code string.
         */
        void onCustomerChosen(String customerCode, AutoDispatcherModel releaseWaybill);

        void onSliderConfirmed(); //滑块事件

        void onPullIndicatorClick(); //拖拽图标点击

        /**
         * Fired by the adapter's edit action with the row's view and position.
         */
        void onItemClick(View view, int position);

        /**
         * Called with false when the customer dialog opens and with true when it returns.
         */
        void setScanEnabled(boolean enabled);

        /**
         * Fired by the adapter's delete action, only for positions inside the current list.
         */
        void onItemLongClick(View view, int position);
    }
}
