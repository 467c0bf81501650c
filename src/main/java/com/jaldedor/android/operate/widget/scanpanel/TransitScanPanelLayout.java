/*
 * Hosts a scan panel that shows a header of site options, a list of scanned waybills and a
 * slide-to-confirm bar pinned to the bottom of a parent frame. Adapter, slider and dialog events
 * are passed on to an ITransitScanPanelCallBack set by the host. The list is filled through the
 * insert, delete and clear methods, and each of them refreshes the header count and the
 * empty-state views through onDataListChanged. A site select dialog and a site query dialog share
 * the nodeCode field and open one another to pick the destination site. The destination can only
 * be changed while the list is empty.
 */
package com.jaldedor.android.operate.widget.scanpanel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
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
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.SystemKeyboardStatusListener;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.SliderDragView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.CollectionNewAdapter;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.intf.IScanPanelAdapterListener;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.helper.OperateCustomerChooseHelper;
import com.jaldedor.android.operate.widget.dialog.TransitScanSiteQueryDialog;
import com.jaldedor.android.operate.widget.dialog.TransitScanSiteSelectDialog;
import com.jaldedor.android.operate.widget.scanpanel.view.TransitScanTopOptionsView;

import java.util.ArrayList;
import java.util.List;

public class TransitScanPanelLayout extends ConstraintLayout implements SliderDragView.SliderToRightListener, IScanPanelAdapterListener {

    /**
     * When a non-null IpChange is installed here, each guarded method hands its arguments to
     * ipc$dispatch under a fixed key and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = TransitScanPanelLayout.class.getSimpleName();
    private LinearLayout mPanelTopLayout;
    private TransitScanTopOptionsView mPanelTopView;
    private TextView mTvNoDataTips;
    private RecyclerView mScanRecycleView;
    private CollectionNewAdapter mAdapter;
    private ITransitScanPanelCallBack mPanelCallBack;
    private ImageView mIvPullIndicator;
    /**
     * Inflated into a parent frame outside this layout by initBottomCompleteView, so it stays null
     * until that method runs.
     */
    private View mCompleteView;
    private SliderDragView sliderDragView;
    private boolean isPdaMode; //展示PDA 内容模式
    /**
     * Count shown in the header. onDataListChanged resets it to the adapter size, but
     * deleteWaybillFromAdapter only decrements it unless the list becomes empty.
     */
    private int mCount;
    private TransitScanSiteQueryDialog mSiteQueryDialog;
    private TransitScanSiteSelectDialog mSiteSelectDialog;
    /**
     * Node code of the current destination site, used to preselect an entry whenever the site
     * select dialog is shown again.
     */
    private String nodeCode;

    /**
     * The one- and two-argument constructors chain to the three-argument one, so initView runs
     * exactly once for each way the view is created.
     */
    public TransitScanPanelLayout(Context context) {
        this(context, null);
    }

    public TransitScanPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransitScanPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(@NonNull Context context) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f359fd6c", new Object[]{this, context});
            return;
        }
        // Inflates the panel with this view as parent and attaches it, so the findViewById calls
        // below resolve against the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_transit_scan_panel, this, true);
        mIvPullIndicator = this.findViewById(R.id.iv_pull_indicator);
        // The PDA preference is read once here, and in PDA mode the pull indicator is hidden for
        // the life of the view.
        isPdaMode = BizPrefUtils.isPdaModeOpened();
        if (isPdaMode) {
            ViewUtils.showHideView(mIvPullIndicator, false);
        }
        mPanelTopLayout = this.findViewById(R.id.top_options_fragment);
        mScanRecycleView = this.findViewById(R.id.rv_scan);
        mTvNoDataTips = this.findViewById(R.id.tv_no_data_tips);
        // The top view and the adapter have to exist before initListener and any later insert
        // call, because onDataListChanged uses both without null checks.
        initTopOptionView(context);
        initScanRecyclerView(context);
        initListener();
        // Casts the context to Activity, so this view may only be created with an Activity
        // context.
        SystemKeyboardStatusListener.register((Activity) context, this, new SystemKeyboardStatusListener.KeyboardStatus() {
            @Override
            public void onKeyboardVisibilityChanged(boolean isOpen) {
                if (null != $ipChange
                        && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("a821d36c", new Object[]{this, isOpen});
                    return;
                }
                // An open keyboard only enlarges dialogs that are showing, but a closed keyboard
                // collapses both dialogs whenever they exist, showing or not.
                if (isOpen) {
                    if (mSiteSelectDialog != null && mSiteSelectDialog.isShowing()) {
                        mSiteSelectDialog.setExpanded(true);
                    }
                    if (mSiteQueryDialog != null && mSiteQueryDialog.isShowing()) {
                        mSiteQueryDialog.setFullHeight(true);
                    }
                } else {
                    if (mSiteSelectDialog != null) {
                        mSiteSelectDialog.setExpanded(false);
                    }
                    if (mSiteQueryDialog != null) {
                        mSiteQueryDialog.setFullHeight(false);
                    }
                }
            }
        });
    }

    private void initTopOptionView(@NonNull Context context) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f79638c2", new Object[]{this, context});
            return;
        }

        // Clears any earlier child so that only one TransitScanTopOptionsView sits in the
        // container.
        mPanelTopLayout.removeAllViews();
        mPanelTopView = new TransitScanTopOptionsView(context);
        mPanelTopLayout.addView(mPanelTopView);
        mPanelTopView.setViewOperateCallback(new TransitScanTopOptionsView.IViewClick() {
            @Override
            public void onSiteNameClick() {
                if (null != $ipChange
                        && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }

                // Uses the callback without a null check, so setTransitScanPanelCallBack must be
                // called before the user can tap the site name.
                mPanelCallBack.onTopOptionsClicked();
            }
        });
    }

    private void initScanRecyclerView(@NonNull Context context) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("116eb2f0", new Object[]{this, context});
            return;
        }
        // With edit mode on, the adapter shows per-item actions, and setListener(this) routes them
        // to onEditWaybill, onDeleteWaybill and onModifyCustomer.
        mAdapter = new CollectionNewAdapter();
        mAdapter.setEditMode(true);
        mAdapter.setNewReceiverTagEnabled(false);
        mScanRecycleView.setLayoutManager(new LinearLayoutManager(context));
        mScanRecycleView.setAdapter(mAdapter);
        mAdapter.setListener(this);
    }

    /**
     * Must be called by the host to get the bottom bar. The bar is added to mainParent with full
     * width, a height of 68dp fitted to the screen and bottom gravity, and it starts hidden until
     * the list has items.
     */
    public void initBottomCompleteView(LayoutInflater from, FrameLayout mainParent) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a6190025", new Object[]{this, from, mainParent});
            return;
        }
        mCompleteView = from.inflate(R.layout.layout_scan_complete_view, null);
        sliderDragView = mCompleteView.findViewById(R.id.slider_drag_layout);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, XNSizeUtil.getFitPxFromDp(68));
        lp.gravity = Gravity.BOTTOM;
        mainParent.addView(mCompleteView, lp);
        mCompleteView.setVisibility(View.GONE);
        sliderDragView.setText("右滑确认上传");
        // Sliding to the right then runs sliderToRight, then transitScanSliderToRight, then the
        // callback's onSlideToRight.
        sliderDragView.setToRightListener(this);
    }

    @Override
    public void sliderToRight() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e3028cc7", new Object[]{this});
            return;
        }
        transitScanSliderToRight();
    }

    /**
     * Puts the slider back to its start, for example after an upload did not go through. Does
     * nothing if the bottom bar was never created.
     */
    public void releaseToOriginPosition() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("8fd12ff8", new Object[]{this});
            return;
        }
        if (null != sliderDragView) {
            sliderDragView.releaseToOriginPosition();
        }
    }

    private void initListener() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("8876706b", new Object[]{this});
            return;
        }
        mIvPullIndicator.setOnClickListener(view -> {
            if (null != $ipChange
                    && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("f303841b", new Object[]{this, view});
                return;
            }
            // Skipped while no callback is set, unlike the site-name click.
            if (mPanelCallBack != null) {
                mPanelCallBack.onPullIndicatorClicked();
            }
        });
    }

    public void updateScanTipsText(String text) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("27e165dc", new Object[]{this, text});
            return;
        }
        if (mTvNoDataTips != null) {
            mTvNoDataTips.setText(text);
        }
    }

    /**
     * Returns the cached mCount and not the live adapter size, so it can differ from getListSize
     * after several deletes.
     */
    public int getCount() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("4fed2753", new Object[]{this})).intValue();
        }
        return mCount;
    }

    public boolean isListEmpty() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("ff233350", new Object[]{this});
        }
        return getListSize() == 0;
    }

    /**
     * Reads the adapter's data size live. It returns 0 only when the adapter is null.
     */
    public int getListSize() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("d3f5a52f", new Object[]{this})).intValue();
        }
        int adapterSize = 0;
        if (null != mAdapter) {
            adapterSize = mAdapter.getData().size();
        }
        return adapterSize;
    }

    /**
     * Positions at or past the end return null. For example, with 3 items, position 3 gives null
     * and position 2 gives the last item.
     */
    public WaybillResultModel getTransitScanListItem(int position) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (WaybillResultModel) $ipChange.ipc$dispatch("d3a04f74", new Object[]{this, Integer.valueOf(position)});
        }
        if (getListSize() > position) {
            return mAdapter.getData().get(position);
        }
        return null;
    }

    public WaybillResultModel getItemModelByBarcode(String searchKeyword) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (WaybillResultModel) $ipChange.ipc$dispatch("59fce41d", new Object[]{this, searchKeyword});
        }
        //在适配器的列表中，查询指定运单号item
        if (TextUtils.isEmpty(searchKeyword)) {
            return getTransitScanListItem(0);
        }
        List<WaybillResultModel> list = getAdapterList();
        return queryItemWithWaybill(list, searchKeyword);
    }

    /**
     * Linear search that returns the first item whose waybill number equals the keyword exactly
     * and with case kept. If several items share a number, the earliest in list order wins. A null
     * or empty list or keyword returns null.
     */
    public WaybillResultModel queryItemWithWaybill(List<WaybillResultModel> list, String searchKeyword) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (WaybillResultModel) $ipChange.ipc$dispatch("cad033a", new Object[]{this, list, searchKeyword});
        }

        if (null == list || 0 == list.size() || TextUtils.isEmpty(searchKeyword)) {
            XNLog.i(TAG, "adapter is empty, not query");
            return null;
        }
        WaybillResultModel model = null;

        for (WaybillResultModel bean : list) {
            if (searchKeyword.equals(bean.getWaybillNo())) {
                model = bean;
                break;
            }
        }
        return model;
    }

    /**
     * Returns the adapter's own list and not a copy, so changing it from outside bypasses the
     * count and the empty-state refresh.
     */
    public List<WaybillResultModel> getAdapterList() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (List) $ipChange.ipc$dispatch("1e047a29", new Object[]{this});
        }

        if (mAdapter == null) {
            return null;
        }
        return mAdapter.getData();
    }

    /**
     * Redraws one row after its model was changed in place, without touching the count or the
     * empty state.
     */
    public void notifyItemChanged(int position) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d809a144", new Object[]{this, Integer.valueOf(position)});
            return;
        }
        if (null != mAdapter) {
            mAdapter.notifyItemChanged(position);
        }
    }

    public void clearLocalAdapterList() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f4b57596", new Object[]{this});
            return;
        }
        if (null != mAdapter) {
            // Swaps in a fresh empty list, and the call below then resets the count to 0, shows
            // the empty tips and hides the list and the bottom bar.
            mAdapter.setNewData(new ArrayList<>());
        }
        onDataListChanged();
    }

    public void insertWaybillListToAdapter(List<WaybillResultModel> mapWaybillInfo) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7ebefad1", new Object[]{this, mapWaybillInfo});
            return;
        }
        // Appends the batch at the end. A null or empty batch still refreshes the views. The
        // mCount set here is overwritten by onDataListChanged with the full adapter size, so with
        // 2 existing and 3 new items the header ends at 5.
        if (null != mapWaybillInfo && mapWaybillInfo.size() > 0) {
            mCount = mapWaybillInfo.size();
            mAdapter.addData(mapWaybillInfo);
            mPanelTopView.setScanCount(mCount);
        }
        onDataListChanged();
    }

    public void insertWaybillToAdapter(WaybillResultModel waybillResultModel) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("75f72755", new Object[]{this, waybillResultModel});
            return;
        }
        if (null == waybillResultModel) {
            return;
        }
        mCount++;
        mPanelTopView.setScanCount(mCount);
        // The newest scan goes to index 0, and scrolling to 0 keeps it visible at the top.
        mAdapter.addData(0, waybillResultModel);
        mScanRecycleView.scrollToPosition(0);
        onDataListChanged();
    }

    //删除适配器对应位置的运单
    public void deleteWaybillFromAdapter(int position) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f0bf6ba2", new Object[]{this, Integer.valueOf(position)});
            return;
        }
        // Updates the count before removing the item. The full refresh runs only when the last
        // item is gone, which shows the empty tips, hides the bottom bar and unlocks the site name
        // again.
        mCount--;
        mPanelTopView.setScanCount(mCount);
        mAdapter.remove(position);
        mAdapter.notifyDataSetChanged();
        if (isListEmpty()) {
            onDataListChanged();
        }
    }

    /**
     * Keeps the views in step with the adapter. The site name can be tapped only while the list is
     * empty, the tips and the list show in turn, and the bottom bar appears only when there is
     * something to upload.
     */
    private void onDataListChanged() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("130b0c54", new Object[]{this});
            return;
        }
        boolean isListEmpty = isListEmpty();

        mPanelTopView.setTvSiteNameClickable(isListEmpty);
        // Recounts from the adapter so that the header matches the data whatever the earlier
        // mCount was.
        mCount = mAdapter.getData().size();
        mPanelTopView.setScanCount(mCount);
        ViewUtils.showHideView(mTvNoDataTips, isListEmpty);
        ViewUtils.showHideView(mScanRecycleView, !isListEmpty);
        ViewUtils.showHideView(mCompleteView, !isListEmpty);
    }

    public void transitScanSliderToRight() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("97c07bb7", new Object[]{this});
            return;
        }
        if (mPanelCallBack != null) {
            mPanelCallBack.onSlideToRight();
        }
    }

    @Override
    public void onEditWaybill(View view, int position) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7baa6b25", new Object[]{this, view, Integer.valueOf(position)});
            return;
        }
        if (mPanelCallBack != null) {
            mPanelCallBack.editWaybill(view, position);
        }
    }

    @Override
    public void onDeleteWaybill(View view, int position) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("66c1bb24", new Object[]{this, view, Integer.valueOf(position)});
            return;
        }
        if (mPanelCallBack == null) {
            return;
        }
        if (getListSize() > position) {
            mPanelCallBack.deleteWaybill(view, position);
        }
    }

    /**
     * Disables the panel while the customer choice dialog is open and casts the context to
     * Activity for it. A null context, callback or model leaves everything unchanged.
     */
    @Override
    public void onModifyCustomer(WaybillResultModel model) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ce7f9735", new Object[]{this, model});
            return;
        }
        //弹出客户信息选择窗口
        Context context;
        context = getContext();
        if (null == context
                || null == mPanelCallBack
                || null == model) {
            return;
        }

        mPanelCallBack.setPanelEnabled(false);
        OperateCustomerChooseHelper.showChoiceCustomerDialog((Activity) context, model, new OperateCustomerChooseHelper.ICustomerCallback() {
            @Override
            public void onParamsReady(CollectionPhoneParams phoneParams, WaybillResultModel model) {
                if (null != $ipChange
                        && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("d2267dab", new Object[]{this, phoneParams, model});
                    return;
                }
                // Turns the panel back on before checking the results, so it is enabled again even
                // when no customer was chosen.
                mPanelCallBack.setPanelEnabled(true);
                if (null == model || null == phoneParams) {
                    return;
                }

                //更新客户信息
                mPanelCallBack.bindCustomer(phoneParams, model);
            }
        });
    }

    @SuppressWarnings("all")
    public void showSiteQueryDialog() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("aaa24433", new Object[]{this});
            return;
        }
        // A dialog that exists but is hidden is only shown again, keeping its first listener. If
        // it is already showing, the listener is set again and show is called again.
        if (mSiteQueryDialog != null && !mSiteQueryDialog.isShowing()) {
            mSiteQueryDialog.show();
            return;
        }
        if (null == mSiteQueryDialog) {
            mSiteQueryDialog = new TransitScanSiteQueryDialog(getContext());
        }

        mSiteQueryDialog.setQueryListener(new TransitScanSiteQueryDialog.SiteQueryListener() {
            @Override
            public void onSiteSelected(SiteModel site) {
                if (null != $ipChange
                        && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("2da0e0d", new Object[]{this, site});
                    return;
                }
                // Picking a site here makes it the destination. setDestinationSite then closes
                // this dialog and adds the site to the select dialog's list.
                setDestinationSite(site, true);
            }

            @Override
            public void onDialogDismissed() {
                if (null != $ipChange
                        && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                // Closing the query dialog returns to the select dialog, preselected with the
                // current nodeCode, so the query works as a sub-step of selection.
                if (mSiteSelectDialog != null && !mSiteSelectDialog.isShowing()) {
                    mSiteSelectDialog.setSelectedNodeCode(nodeCode);
                    mSiteSelectDialog.show();
                }
            }
        });
        mSiteQueryDialog.show();
    }

    @SuppressWarnings({"all"})
    private void hiddenSiteDialogIfNeed() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("65b9c3f3", new Object[]{this});
            return;
        }

        // Dismissing the select dialog runs its dismiss listener, which turns the panel back on.
        if (mSiteSelectDialog.isShowing()) {
            mSiteSelectDialog.dismiss();
        }
    }

    @SuppressWarnings({"all"})
    public void showSiteDialog(List<SiteModel> siteList) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("2521dbc4", new Object[]{this, siteList});
            return;
        }
        if (mSiteSelectDialog != null && !mSiteSelectDialog.isShowing()) {
            mSiteSelectDialog.setSelectedNodeCode(nodeCode);
            mSiteSelectDialog.show();
            return;
        }
        if (null == mSiteSelectDialog) {
            mSiteSelectDialog = new TransitScanSiteSelectDialog(getContext());
        }
        mSiteSelectDialog.setSites(siteList, nodeCode);
        mSiteSelectDialog.show();

        mSiteSelectDialog.setSiteSelectListener(new TransitScanSiteSelectDialog.SiteSelectListener() {
            @Override
            public void onSiteClick(SiteModel model) {
                if (null != $ipChange
                        && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("2da0e0d", new Object[]{this, model});
                    return;
                }
                // A null site is ignored. Otherwise the host is told selection finished before the
                // site becomes the destination.
                if (null == model)
                    return;

                mPanelCallBack.onSiteSelectCompleted();
                setDestinationSite(model, true);

            }

            @Override
            public void onSiteSelected(SiteModel removedSite) {
                if (null != $ipChange
                        && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("263a80e", new Object[]{this, removedSite});
                    return;
                }
                // Passes the site given by the dialog on to the host as the destination-selected
                // event.
                mPanelCallBack.onDestinationSiteSelected(removedSite);
            }

            @Override
            public void onMoreStationClick() {
                if (null != $ipChange
                        && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                // Opens the query dialog first and then hides this one. The query dialog's dismiss
                // handler brings this dialog back later.
                showSiteQueryDialog();
                hiddenSiteDialogIfNeed();
            }
        });

        mSiteSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != $ipChange
                        && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("7c9109f4", new Object[]{this, dialog});
                    return;
                }
                mPanelCallBack.setPanelEnabled(true);
            }
        });
    }

    /**
     * Acts only while the select dialog is showing. It drops the site from its list and lets the
     * top view clear the destination if it was that site.
     */
    public void onReloadDeleteSecoendStation(SiteModel oldLocalModel) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a2cbdf46", new Object[]{this, oldLocalModel});
            return;
        }
        if (null != mSiteSelectDialog
                && mSiteSelectDialog.isShowing()) {
            //删除二级站点
            mSiteSelectDialog.removeSite(oldLocalModel);
            mPanelTopView.setEmptyDestinationSiteIfNeed(oldLocalModel);
        }
    }

    /**
     * Search results are shown only while the query dialog is open. Results that arrive after it
     * closes are dropped.
     */
    public void onReloadQueryTransitSiteDialog(List<SiteModel> siteList) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("bdd876aa", new Object[]{this, siteList});
            return;
        }
        if (null != mSiteQueryDialog
                && mSiteQueryDialog.isShowing()) {
            mSiteQueryDialog.showSiteResults(siteList);
        }
    }

    //设置二级站点
    public void setDestinationSite(SiteModel site, boolean setBgColor) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("9d61b155", new Object[]{this, site, Boolean.valueOf(setBgColor)});
            return;
        }
        mPanelTopView.setDestinationSite(site, setBgColor);
        nodeCode = site.getNodeCode();
        if (null != mSiteQueryDialog
                && mSiteQueryDialog.isShowing()) {
            // Resets full height before dismissing, so the next show starts at normal height.
            mSiteQueryDialog.setFullHeight(false);
            mSiteQueryDialog.dismiss();
        }

        if (null != mSiteSelectDialog) {
            // Adding the site to the select dialog lets a site found by query show up among its
            // entries later.
            mSiteSelectDialog.addSite(site);
        }
    }

    public String getLocalTargetStationCode() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("bbc1bc1e", new Object[]{this});
        }
        return mPanelTopView.getLocalTargetStationCode();
    }

    public void setTransitScanPanelCallBack(ITransitScanPanelCallBack panelCallBack) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7f6cf74", new Object[]{this, panelCallBack});
            return;
        }
        mPanelCallBack = panelCallBack;
    }

    /**
     * Returns true only when the code matches a site already in the select dialog and the scan
     * list is empty. A non-empty list shows a toast asking to upload first. An unknown code shows
     * a toast that the site is not added. With no select dialog yet, it returns false silently. A
     * match sets the destination without calling addSite.
     */
    public boolean handleScanSiteEmployeeCode(String employeeCode) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("b483cdc", new Object[]{this, employeeCode});
        }
        if (null != mAdapter
                && null != mAdapter.getData()
                && mAdapter.getData().size() > 0) {
            //已经扫描到运单列表中有数据时，切换站点，不处理
            XNToast.show("右滑上传后再切换站点");
            return false;
        }
        if (null != mSiteSelectDialog) {
            SiteModel model = mSiteSelectDialog.findSiteByCode(employeeCode);
            if (null != model) {
                nodeCode = model.getNodeCode();
                mPanelTopView.setDestinationSite(model, true);
                hiddenSiteDialogIfNeed();
                return true;
            } else {
                XNToast.show("暂未添加该站点");
            }
        }
        return false;
    }

    /**
     * Has no redirect targets: any name makes it throw InstantReloadException, whose message gives
     * the name and its hash code.
     */
    public static Object ipc$super(TransitScanPanelLayout layout, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/widget/scanpanel/TransitScanPanelLayout"));
    }

    /**
     * Events the panel passes to its host. deleteWaybill and editWaybill receive adapter
     * positions, and setPanelEnabled is called in pairs around the customer dialog and the site
     * select dialog.
     */
    public interface ITransitScanPanelCallBack {
        void onTopOptionsClicked();

        void deleteWaybill(View view, int position);

        void editWaybill(View view, int position);

        void onPullIndicatorClicked();

        void onSlideToRight();

        FragmentManager getFragmentManager();

        void bindCustomer(CollectionPhoneParams phoneParams, WaybillResultModel model);

        void onSiteSelectCompleted();

        void onDestinationSiteSelected(SiteModel removedSite);

        void setPanelEnabled(boolean isEnable);
    }
}
