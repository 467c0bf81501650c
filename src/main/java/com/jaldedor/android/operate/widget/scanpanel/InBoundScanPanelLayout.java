/*
 * Builds a bottom-sheet scan panel and wires it all up during construction: the inflated layout, a
 * sheet behavior, a customer filter row on top, a list of scanned waybills, and click listeners.
 * The host talks to the panel only through IBoundPanelCallBack, set by setBoundPanelCallBack.
 * Until that is set, the flashlight, input, complete and customer-picker actions do nothing. Every
 * waybill insert runs through onDataListChanged, which keeps the count text, the empty tip, the
 * list and complete areas, and the peek height in step. Sheet state changes switch between the
 * action row and the count header. The cached customer list and code feed the picker dialog.
 */
package com.jaldedor.android.operate.widget.scanpanel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.SliderDragView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.InScanAdapter;
import com.jaldedor.android.operate.fragment.ChoiceCustomerFragment;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.widget.scanpanel.view.BoundTopOptionsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InBoundScanPanelLayout extends ConstraintLayout {
    /**
     * When this hook is non-null, every method below hands its receiver and arguments to it under
     * a fixed key and returns at once. Getters return the hook's result instead. The body after
     * each check runs only while the hook is null.
     */
    public static transient volatile IpChange $ipChange;
    private ConstraintLayout mClBottomSheetLayout, mClPanelContentLayout;
    private RelativeLayout mRlActionLayout;
    private ImageView mIvFlashLight, mIvInput, mIvPullIndicator;
    /**
     * Taken from cl_scan_bottom_sheet_layout in initBottomSheet. setSheetState and the pull
     * indicator check it for null before use.
     */
    private BottomSheetBehavior mSheetBehavior;
    //添加头部的筛选
    private LinearLayout mTopOptionsFragment;
    /**
     * Created fresh in inflaterTopOptionsView as the only child of mTopOptionsFragment. The update
     * methods skip it while it is null.
     */
    private BoundTopOptionsView mTopOptionsView;

    /**
     * Shown only when the sheet reaches the expanded state with a non-empty list. It is hidden on
     * collapse and whenever the list is empty after a data change.
     */
    private RelativeLayout mScanCountLayout;
    private TextView mScanNumberTv;
    private RecyclerView mScanRecycleView;


    private SliderDragView sliderDragView;
    private TextView mTvNumberDes,mTvNoDataTips, mTvComplete;

    private LinearLayout mCompleteView;
    private Context mContext;
    /**
     * Starts true to match the collapsed state set in initBottomSheet. Only the sheet callback
     * updates it, on the collapsed and expanded states, so dragging and settling keep the last
     * settled value.
     */
    public boolean isStateCollapsed = true;

    private InScanAdapter mAdapter;
    private IBoundPanelCallBack mIBoundPanelCallBack;
    /**
     * Stays null until the first non-empty update. It is passed to the picker as it stands, so the
     * picker can receive null.
     */
    private List<CustomerItemModel> mCustomerList;
    /**
     * Set by updateCustomerCode or by a selection in the picker, and handed to the picker each
     * time it opens.
     */
    private String mCustomerCode;
    private boolean mIsPdaMode;

    public InBoundScanPanelLayout(Context context) {
        this(context, null);
    }

    public InBoundScanPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors both chain here, so initView runs exactly once per instance, after
     * the ConstraintLayout setup.
     */
    public InBoundScanPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f359fd6c", new Object[]{this, context});
            return;
        }
        mContext = context;
        // Attaching to this view makes the inflated views children of the panel, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.scan_content_bottom_panel_layout, this, true);
        mClBottomSheetLayout = findViewById(R.id.cl_scan_bottom_sheet_layout);
        mRlActionLayout = findViewById(R.id.rl_top_action_layout);
        mIvFlashLight = findViewById(R.id.iv_flash_light);
        mIvInput = findViewById(R.id.iv_input);
        mClPanelContentLayout = findViewById(R.id.cl_scan_content_layout);

        mIvPullIndicator = findViewById(R.id.iv_pull_indicator);
        mTopOptionsFragment = findViewById(R.id.top_options_fragment);

        mScanCountLayout = findViewById(R.id.rl_scan_count_layout);
        mTvNumberDes = findViewById(R.id.tv_number_des);
        mTvNumberDes.setText("已扫描入库");
        mScanNumberTv = findViewById(R.id.tv_scan_number);
        mScanRecycleView = findViewById(R.id.rv_scan);
        mTvNoDataTips = findViewById(R.id.tv_no_data_tips);

        mCompleteView = findViewById(R.id.complete_view);
        mTvComplete = findViewById(R.id.tv_complete);
        sliderDragView = findViewById(R.id.slider_drag_layout);
        // The panel ends with the complete text rather than the slider. Both stay inside
        // mCompleteView, whose visibility follows the list.
        sliderDragView.setVisibility(View.GONE);
        mTvComplete.setVisibility(View.VISIBLE);

        // initBottomSheet runs before the adapter exists, but getListSize reports 0 while mAdapter
        // is null, so an early expanded state counts as an empty list. initListener comes last
        // because the pull indicator reads mSheetBehavior.
        initBottomSheet();
        inflaterTopOptionsView();
        initScanRecyclerView();
        initListener();
    }

    private void initBottomSheet() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("30af714b", new Object[]{this});
            return;
        }
        mSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.cl_scan_bottom_sheet_layout));
        mSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("1bc8f5da", new Object[]{this, bottomSheet, newState});
                    return;
                }
                // The host hears about every new state, including dragging and settling, before
                // the local views are changed.
                if (mIBoundPanelCallBack != null) {
                    mIBoundPanelCallBack.onSheetStateChanged(newState);
                }

                // Collapsed shows the flashlight and input action row and hides the count header.
                // Expanded does the reverse, but only shows the header if items exist. Other
                // states leave the views alone.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    isStateCollapsed = true;
                    ViewUtils.showHideView(mScanCountLayout, false);
                    ViewUtils.showHideView(mRlActionLayout, true);
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    isStateCollapsed = false;
                    if (getListSize() != 0) {
                        ViewUtils.showHideView(mScanCountLayout, true);
                    }
                    ViewUtils.showHideView(mRlActionLayout, false);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("af574147", new Object[]{this, bottomSheet, new Float(slideOffset)});
                    return;
                }
            }
        });


        // The sheet starts collapsed and cannot be swiped to hidden, so it can only move between
        // collapsed and expanded.
        mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mSheetBehavior.setHideable(false);
    }

    public void updatePeekHeight() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("9dc73312", new Object[]{this});
            return;
        }
        // The peek is 165dp with no items and 255dp otherwise. The dp value is converted to pixels
        // before use, so the first waybill insert raises the peek from 165dp to 255dp.
        int val = getListSize() == 0 ? 165 : 255;
        mSheetBehavior.setPeekHeight(XNSizeUtil.getFitPxFromDp(val));
    }

    /**
     * Reports the last settled collapsed or expanded state, not a transition in progress.
     */
    public boolean getSheetIsCollapsed() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("ad2bf76f", new Object[]{this})).booleanValue();
        }

        return isStateCollapsed;
    }

    /**
     * Passes any BottomSheetBehavior state through. It does nothing if the behavior has not been
     * created.
     */
    public void setSheetState(int state) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("3bb7a768", new Object[]{this, new Integer(state)});
            return;
        }
        if (mSheetBehavior == null) {
            return;
        }
        mSheetBehavior.setState(state);
    }

    private void inflaterTopOptionsView() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("47f96200", new Object[]{this});
            return;
        }
        // Clearing first means a second call replaces the options view instead of stacking another
        // one.
        mTopOptionsFragment.removeAllViews();
        mTopOptionsView = new BoundTopOptionsView(getContext());
        mTopOptionsFragment.addView(mTopOptionsView);

        mTopOptionsView.setSelectDefaultText(true);
        // A tap on the top option opens the customer picker.
        mTopOptionsView.setCallBack(() -> {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("8ff129a5", new Object[]{this});
                return;
            }
            showChooseCustomerFragment();
        });

    }

    private void initScanRecyclerView() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("2c6a5bd8", new Object[]{this});
            return;
        }
        // getListSize, isListEmpty and the insert methods all read data from this adapter.
        mAdapter = new InScanAdapter();
        mScanRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mScanRecycleView.setAdapter(mAdapter);
    }

    private void initListener() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("8876706b", new Object[]{this});
            return;
        }
        mIvFlashLight.setOnClickListener(v -> {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("177122e1", new Object[]{this, v});
                return;
            }
            // The host toggles the light first, then the icon background is switched. With no
            // callback set, neither happens.
            if (mIBoundPanelCallBack != null) {
                mIBoundPanelCallBack.toggleFlashLight();
                OperateCommonUtil.changeFlashLightBg(mIvFlashLight);
            }
        });

        // The input tap and the complete tap are registered through RxViewUtil rather than
        // setOnClickListener, and both simply forward to the host.
        RxViewUtil.setOnClickListener(v -> {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("1372b1c0", new Object[]{this, v});
                return;
            }
            if (mIBoundPanelCallBack != null) {
                mIBoundPanelCallBack.onInputClick();
            }
        }, mIvInput);

        mIvPullIndicator.setOnClickListener(v -> {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("f74409f", new Object[]{this, v});
                return;
            }
            if (mSheetBehavior == null) {
                return;
            }
            // Only the expanded state collapses. Any other state, including dragging or settling,
            // expands.
            if (mSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                mSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        RxViewUtil.setOnClickListener(v -> {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("b75cf7e", new Object[]{this, v});
                return;
            }
            if (mIBoundPanelCallBack != null) {
                mIBoundPanelCallBack.onCompleteClick();
            }
        }, mTvComplete);
    }

    public void setIsPdaMode(boolean isPdaMode) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("9c2b6449", new Object[]{this, new Boolean(isPdaMode)});
            return;
        }
        mIsPdaMode = isPdaMode;
    }

    public void updateTopOptionText(String customerName, boolean isSearch) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b156fa75", new Object[]{this, customerName, new Boolean(isSearch)});
            return;
        }
        if (mTopOptionsView != null) {
            // The picker's selection path always passes false for isSearch. Other callers pass
            // their own value.
            mTopOptionsView.updateSelectText(customerName, isSearch);
        }
    }


    public void updateCustomersList(List<CustomerItemModel> customersList) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6a84cec2", new Object[]{this, customersList});
            return;
        }
        // A null or empty list is ignored, so the previously cached customers remain. Otherwise
        // the elements are copied into a list owned here, replacing the old contents.
        if (customersList == null || customersList.size() == 0) {
            return;
        }
        if (mCustomerList == null) {
            mCustomerList = new ArrayList<>();
        }

        mCustomerList.clear();
        mCustomerList.addAll(customersList);
    }

    public void updateCustomerCode(String customerCode) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("66802de5", new Object[]{this, customerCode});
            return;
        }
        mCustomerCode = customerCode;
    }

    public boolean isListEmpty() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("ff233350", new Object[]{this})).booleanValue();
        }

        return getListSize() == 0;
    }

    public int getListSize() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("d3f5a52f", new Object[]{this})).intValue();
        }

        // The count comes from the adapter's data list and is 0 before the adapter exists.
        return mAdapter != null ? mAdapter.getData().size() : 0;
    }


    /**
     * The position is relative to the adapter. Single inserts go to index 0, so the newest waybill
     * is at position 0.
     */
    public void notifyItemChanged(int position) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d809a144", new Object[]{this, new Integer(position)});
            return;
        }
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        }
    }


    /**
     * Appends the batch at the end of the list. A null or empty batch still refreshes the views
     * through onDataListChanged.
     */
    public void insertWaybillListToAdapter(List<WaybillResultModel> outBoundModelList) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7ebefad1", new Object[]{this, outBoundModelList});
            return;
        }
        if (outBoundModelList != null && outBoundModelList.size() > 0) {
            int listSize = outBoundModelList.size();
            // This writes the batch size, but onDataListChanged then overwrites the text with the
            // adapter's item count. For example, 3 existing items plus a batch of 2 shows 5.
            mScanNumberTv.setText(String.format(Locale.CHINA, "%d", listSize));
            mAdapter.addData(outBoundModelList);

        }

        onDataListChanged();

    }

    public void insertWaybillToAdapter(WaybillResultModel outBoundModel) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("75f72755", new Object[]{this, outBoundModel});
            return;
        }
        // A null waybill returns before any refresh.
        if (outBoundModel == null) {
            return;
        }
        mAdapter.addData(0, outBoundModel);
        // Scrolls to the top so the newly inserted first row is visible.
        mScanRecycleView.scrollToPosition(0);

        onDataListChanged();

    }

    /**
     * Refreshes the views after every insert. An empty list hides the count header, but a
     * non-empty list does not show it here; only expanding the sheet does. The empty tip and the
     * list with its complete area are always mutually exclusive.
     */
    private void onDataListChanged() {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("130b0c54", new Object[]{this});
            return;
        }
        boolean isListEmpty = isListEmpty();
        if (isListEmpty) {
            mScanCountLayout.setVisibility(View.GONE);
        }

        int listSize = mAdapter != null ? mAdapter.getItemCount() : 0;
        mScanNumberTv.setText(String.valueOf(listSize));
        mTvNoDataTips.setVisibility(isListEmpty ? View.VISIBLE : View.GONE);
        mScanRecycleView.setVisibility(isListEmpty ? View.GONE : View.VISIBLE);
        mCompleteView.setVisibility(isListEmpty ? View.GONE : View.VISIBLE);

        updatePeekHeight();
    }

    private void showChooseCustomerFragment() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("835af369", new Object[]{this});
            return;
        }
        if (mIBoundPanelCallBack == null) {
            return;
        }
        FragmentManager fragmentManager = mIBoundPanelCallBack.getFragmentManager();

        // The dialog is only shown while the fragment manager has not saved its state, because
        // showing it after state saving would throw IllegalStateException.
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            // The host is told a choice is in progress even when a picker with this tag already
            // exists and no new one is shown.
            mIBoundPanelCallBack.setChoosingCustomer(false);
            ChoiceCustomerFragment f = (ChoiceCustomerFragment)fragmentManager.findFragmentByTag(ChoiceCustomerFragment.TAG);
            // The tag lookup keeps a second picker from opening while one is already attached.
            if (f == null) {
                ChoiceCustomerFragment choiceCustomerFragment = ChoiceCustomerFragment.newInstance("",
                        mCustomerCode, mCustomerList, true);
                choiceCustomerFragment.show(fragmentManager, ChoiceCustomerFragment.TAG);
                // The listener is attached after show. A selection first updates the top text and
                // the local code, then notifies the host. Dismissal tells the host that choosing
                // has ended.
                choiceCustomerFragment.setCustomerSelectListener(new ChoiceCustomerFragment.ICustomerSelectListener() {
                    @Override
                    public void onCustomerSelected(CustomerItemModel itemModel) {
                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("b9c77dd7", new Object[]{this, itemModel});
                            return;
                        }
                        updateTopOptionText(itemModel.getName(), false);
                        mCustomerCode = itemModel.getCode();
                        mIBoundPanelCallBack.onCustomerSelected(itemModel);
                    }

                    @Override
                    public void onDismissed() {
                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("57a83e9", new Object[]{this});
                            return;
                        }
                        mIBoundPanelCallBack.setChoosingCustomer(true);
                    }
                });
            }
        }

    }

    /**
     * Must be set before taps, sheet notifications or the picker can reach the host. Passing null
     * turns those paths off again.
     */
    public void setBoundPanelCallBack(IBoundPanelCallBack callBack) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f247fd7a", new Object[]{this, callBack});
            return;
        }
        mIBoundPanelCallBack = callBack;
    }


    /**
     * The host contract for the panel. getFragmentManager is used only to show the customer
     * picker. setChoosingCustomer gets false when the picker opens and true when it is dismissed.
     */
    public interface IBoundPanelCallBack {
        FragmentManager getFragmentManager();

        void onSheetStateChanged(int state);

        void onCustomerSelected(CustomerItemModel customerItemModel);

        void setChoosingCustomer(boolean isChoosing);

        void toggleFlashLight();

        void onInputClick();

        void onCompleteClick();
    }

}
