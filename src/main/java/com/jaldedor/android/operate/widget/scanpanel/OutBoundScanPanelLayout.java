/*
 * A bottom-sheet scan panel for an outbound screen: it inflates its own layout, keeps the scanned
 * waybill results in a list adapter, lets the user pick an outbound site, and forwards button taps
 * and sheet changes to a host callback. All constructors run initView, which finds the views and
 * then sets up the sheet, the site picker row, the list and the click listeners in that order.
 * Waybills enter through the two insert methods, and both end in onDataListChanged, which syncs
 * the count, the empty tips, the complete bar and the sheet's peek height. The selected site code
 * in mNodeCode is shared by updateSiteList, the dialog's select listener and handleScanSiteCode.
 * Host calls are null-checked, so events are dropped until setBoundPanelCallBack has been called.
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
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.SliderDragView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.InScanAdapter;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.widget.dialog.DeliverySiteSelectDialog;
import com.jaldedor.android.operate.widget.scanpanel.view.BoundTopOptionsView;

import java.util.List;
import java.util.Locale;

/**
 * Every method and callback below starts with the same guard on the static dispatcher field. When
 * that field is set, the call is handed to it with a string key and the arguments, and the normal
 * body is skipped.
 */
public class OutBoundScanPanelLayout extends ConstraintLayout {
    /**
     * Read at the top of each method and of each lambda. For methods that return a value, the
     * dispatcher's result is cast and returned in place of the normal result.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Tag for the XNLog lines written when the site row is tapped and when the site dialog closes.
     */
    private static final String TAG = OutBoundScanPanelLayout.class.getSimpleName();
    /**
     * 闪光灯控制
     */
    private ImageView mIvFlashLight;
    /**
     * 手动输入
     */
    private ImageView mIvInput;
    /**
     * 上拉指示器
     */
    private ImageView mIvPullIndicator;

    /**
     * 上半部分操作栏布局
     */
    private RelativeLayout mRlActionLayout;

    /**
     * 底部sheet控制器
     */
    private BottomSheetBehavior mSheetBehavior;

    /**
     * 选择站点控件容器
     */
    private LinearLayout mTopOptionsFragment;

    /**
     * 选择站点控件
     */
    private BoundTopOptionsView mTopOptionsView;

    /**
     * 选择站点弹框
     */
    private DeliverySiteSelectDialog mSiteSelectDialog;

    /**
     * 选择出库点
     */
    private String mNodeCode;

    /**
     * 扫描单号布局
     */
    private RelativeLayout mScanCountLayout;

    /**
     * 扫描的单号数量
     */
    private TextView mScanNumberTv;

    /**
     * 扫描单号列表
     */
    private RecyclerView mScanRecycleView;

    /**
     * sheet的拖动框和标题布局
     */
    private SliderDragView sliderDragView;

    /**
     * 无数据tips布局
     */
    private TextView mTvNoDataTips;

    /**
     * 适配器
     */
    private InScanAdapter mAdapter;

    /**
     * 完成布局
     */
    private LinearLayout mCompleteView;

    /**
     * 完成按钮
     */
    private TextView mTvComplete;

    /**
     * Label beside the scan count; initView sets its text once and nothing changes it afterwards.
     */
    private TextView mTvNumberDes;

    /**
     * 上下文
     **/
    private Context mContext;

    /**
     * Host that receives taps, site choices and sheet states. It stays null until
     * setBoundPanelCallBack runs, and every use checks it first.
     */
    private IOutBoundPanelCallBack mIOutBoundPanelCallBack;

    /**
     * 是否是pda模式
     */
    private boolean mIsPdaMode;

    /**
     * Starts true to match the collapsed state set in initBottomSheet. The sheet callback changes
     * it only on the collapsed and expanded states, so dragging or settling keeps the last value.
     */
    public boolean isStateCollapsed = true;

    public OutBoundScanPanelLayout(Context context) {
        this(context, null);
    }

    public OutBoundScanPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here, so initView runs exactly once, right
     * after the superclass has applied the attributes.
     */
    public OutBoundScanPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * 初始化视图
     */
    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f359fd6c", new Object[]{this, context});
            return;
        }
        mContext = context;
        // The layout is attached to this view, so the findViewById calls below look up its
        // children.
        LayoutInflater.from(context).inflate(R.layout.scan_content_bottom_panel_layout, this, true);
        mRlActionLayout = findViewById(R.id.rl_top_action_layout);
        mIvFlashLight = findViewById(R.id.iv_flash_light);
        mIvInput = findViewById(R.id.iv_input);
        mIvPullIndicator = findViewById(R.id.iv_pull_indicator);
        mTopOptionsFragment = findViewById(R.id.top_options_fragment);
        mScanCountLayout = findViewById(R.id.rl_scan_count_layout);
        mTvNumberDes = findViewById(R.id.tv_number_des);
        mTvNumberDes.setText("已扫描出库");
        mScanNumberTv = findViewById(R.id.tv_scan_number);
        mScanRecycleView = findViewById(R.id.rv_scan);
        mTvNoDataTips = findViewById(R.id.tv_no_data_tips);
        mCompleteView = findViewById(R.id.complete_view);
        mTvComplete = findViewById(R.id.tv_complete);
        sliderDragView = findViewById(R.id.slider_drag_layout);

        // The drag header stays hidden and the complete button visible for the life of this panel.
        // Whether the complete bar is shown is decided later in onDataListChanged.
        sliderDragView.setVisibility(View.GONE);
        mTvComplete.setVisibility(View.VISIBLE);

        // Order matters: initScanRecyclerView creates mAdapter, and initListener needs every view
        // found above. getListSize returns 0 until the adapter exists, so an early sheet callback
        // still works.
        initBottomSheet();
        inflaterTopOptionsView();
        initScanRecyclerView();
        initListener();
    }


    /**
     * 初始化sheet
     */
    private void initBottomSheet() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("30af714b", new Object[]{this});
            return;
        }
        // BottomSheetBehavior.from throws if this child's layout params do not carry a
        // BottomSheetBehavior.
        mSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.cl_scan_bottom_sheet_layout));
        mSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            public transient volatile IpChange $ipChange;


            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("1bc8f5da", new Object[]{this, bottomSheet, new Integer(newState)});
                    return;
                }
                // The host learns of every state change, including dragging and settling, before
                // the local views are adjusted.
                if (mIOutBoundPanelCallBack != null) {
                    mIOutBoundPanelCallBack.onSheetStateChanged(newState);
                }
                // Collapsed shows the action bar (flashlight and input) and hides the count row.
                // Expanded does the opposite, but shows the count row only when at least one
                // waybill is in the list.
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
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("af574147", new Object[]{this, bottomSheet, new Float(slideOffset)});
                }
            }
        });

        // The sheet starts collapsed and cannot be hidden, so a drag never takes it fully off
        // screen.
        mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        mSheetBehavior.setHideable(false);
    }


    /**
     * Picks the peek height from the list size and converts it from dp to px with XNSizeUtil. An
     * empty list gives 165 dp; after the first waybill is added the size is 1, which gives 255 dp,
     * leaving room for the list and the complete bar.
     */
    public void updatePeekHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9dc73312", new Object[]{this});
            return;
        }
        int peekHeight;
        if (getListSize() == 0) {
            peekHeight = 165;
        } else {
            peekHeight = 255;
        }

        mSheetBehavior.setPeekHeight(XNSizeUtil.getFitPxFromDp(peekHeight));
    }

    /**
     * Returns the flag cached by the sheet callback instead of asking the behavior for its state.
     */
    public boolean getSheetIsCollapsed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("ad2bf76f", new Object[]{this});
        }
        return isStateCollapsed;
    }

    /**
     * Expects a BottomSheetBehavior state constant. The behavior's callback then updates
     * isStateCollapsed, the visible rows and the host.
     */
    public void setSheetState(int state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3bb7a768", new Object[]{this, new Integer(state)});
            return;
        }
        if (mSheetBehavior == null) {
            return;
        }
        mSheetBehavior.setState(state);
    }


    /**
     * 添加位置点选择UI
     */
    private void inflaterTopOptionsView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("47f96200", new Object[]{this});
            return;
        }
        // Clearing the container first means a repeated call replaces the options view instead of
        // stacking a second one.
        mTopOptionsFragment.removeAllViews();
        mTopOptionsView = new BoundTopOptionsView(getContext());
        mTopOptionsFragment.addView(mTopOptionsView);
        mTopOptionsView.setSelectDefaultText(false);
        // A tap opens the site dialog through showChooseSiteDialog. That dialog exists only after
        // updateSiteList has received a non-empty list; before then the tap only writes a log
        // line.
        mTopOptionsView.setCallBack(() -> {
            IpChange $ipChange = OutBoundScanPanelLayout.$ipChange;
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("5811f92e", new Object[]{this});
                return;
            }
            XNLog.i(TAG, "选择出库站点点击");
            showChooseSiteDialog();
        });
    }

    /**
     * 初始化扫描列表
     */
    private void initScanRecyclerView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2c6a5bd8", new Object[]{this});
            return;
        }
        // The insert methods call mAdapter without a null check, so they rely on this having run
        // during construction.
        mAdapter = new InScanAdapter();
        mScanRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mScanRecycleView.setAdapter(mAdapter);
    }

    private void initListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8876706b", new Object[]{this});
            return;
        }
        // The flashlight background toggles only when a host is set, so the icon stays in step
        // with the host's actual torch calls.
        mIvFlashLight.setOnClickListener(v -> {
            IpChange $ipChange = OutBoundScanPanelLayout.$ipChange;
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("ed43acb8", new Object[]{this, v});
                return;
            }
            if (mIOutBoundPanelCallBack != null) {
                mIOutBoundPanelCallBack.onFlashLightClick();
                OperateCommonUtil.changeFlashLightBg(mIvFlashLight);
            }
        });

        // The input and complete taps go through RxViewUtil rather than a plain listener, and are
        // forwarded only when a host is set.
        RxViewUtil.setOnClickListener(v -> {
            IpChange $ipChange = OutBoundScanPanelLayout.$ipChange;
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("9565f3e2", new Object[]{this, v});
                return;
            }
            if (mIOutBoundPanelCallBack != null) {
                mIOutBoundPanelCallBack.onInputClick();
            }
        }, mIvInput);

        // Any state other than expanded, including dragging and settling, makes the indicator
        // expand the sheet; only an expanded sheet is collapsed.
        mIvPullIndicator.setOnClickListener(v -> {
            IpChange $ipChange = OutBoundScanPanelLayout.$ipChange;
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("916782c1", new Object[]{this, v});
                return;
            }
            if (mSheetBehavior == null) {
                return;
            }
            if (mSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                mSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        RxViewUtil.setOnClickListener(v -> {
            IpChange $ipChange = OutBoundScanPanelLayout.$ipChange;
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("8d6911a0", new Object[]{this, v});
                return;
            }
            if (mIOutBoundPanelCallBack != null) {
                mIOutBoundPanelCallBack.onCompleteClick();
            }
        }, mTvComplete);

    }

    /**
     * 设置是否是pda
     */
    public void setIsPdaMode(boolean pdaMode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9c2b6449", new Object[]{this, new Boolean(pdaMode)});
            return;
        }
        mIsPdaMode = pdaMode;
    }

    /**
     * 显示出库点信息
     */
    public void updateTopOptionText(String text, boolean showFuZiOut) {
        // Does nothing if the options view is missing. The flag is passed through unchanged: the
        // empty-list path passes true, and both selection paths pass false.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b156fa75", new Object[]{this, text, new Boolean(showFuZiOut)});
            return;
        }
        if (mTopOptionsView != null) {
            mTopOptionsView.updateSelectText(text, showFuZiOut);
        }
    }

    /**
     * Stores the code that updateSiteList uses to preselect a site and to decide whether to open
     * the dialog on its own. Call it before updateSiteList for a preselection to take effect.
     */
    public void updateTopNodeCode(String nodeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8722434c", new Object[]{this, nodeCode});
            return;
        }
        mNodeCode = nodeCode;
    }

    /**
     * 更新当前站点列表
     */
    public void updateSiteList(List<SiteModel> list, String defText) {
        // A null or empty list shows defText and leaves any existing dialog untouched. Otherwise
        // the dialog is created once, reset and refilled on every call, and opened automatically
        // when no site is selected yet. The select and dismiss listeners are set again on each
        // call, replacing the earlier ones.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c09a6930", new Object[]{this, list, defText});
            return;
        }
        if (list == null || list.size() == 0) {
            updateTopOptionText(defText, true);
            return;
        }

        if (mSiteSelectDialog == null) {
            mSiteSelectDialog = new DeliverySiteSelectDialog(getContext());
        }

        mSiteSelectDialog.reset();

        //设置选择站点弹框数据
        mSiteSelectDialog.setSites(list, mNodeCode);
        //未选择站点时默认弹框
        if (StringUtils.isEmpty(mNodeCode)) {
            mSiteSelectDialog.show();
            if (mIOutBoundPanelCallBack != null) {
                mIOutBoundPanelCallBack.onSiteDialogStateChanged(true);
            }
        }
        //选择站点回调
        mSiteSelectDialog.setSelectListener(model -> {
            IpChange $ipChange = OutBoundScanPanelLayout.$ipChange;
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("71e064e2", new Object[]{this, model});
                return;
            }
            // A null choice leaves both the shown text and mNodeCode unchanged.
            if (model == null) {
                return;
            }
            //更新顶部显示
            updateTopOptionText(model.getNodeName(), false);
            // The code is stored only after the top text is updated, and the host is notified
            // last, so the host sees the new mNodeCode already in place.
            mNodeCode = model.getNodeCode();
            if (mIOutBoundPanelCallBack != null) {
                mIOutBoundPanelCallBack.onSiteSelected(model);
            }
        });

        // Fires on every dismissal, whether by the user or through dismissChooseSiteDialog, and
        // reports the dialog as closed to the host.
        mSiteSelectDialog.setOnDismissListener(dialog -> {
            IpChange $ipChange = OutBoundScanPanelLayout.$ipChange;
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("6413cfe8", new Object[]{this, dialog});
                return;
            }
            XNLog.i(TAG, "站点选择弹框消失");
            if (mIOutBoundPanelCallBack != null) {
                mIOutBoundPanelCallBack.onSiteDialogStateChanged(false);
            }
        });
    }

    /**
     * 是否为空
     */
    public boolean isListEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("ff233350", new Object[]{this});
        }
        return getListSize() == 0;
    }

    /**
     * Counts the adapter's data list, and returns 0 before the adapter exists.
     */
    public int getListSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d3f5a52f", new Object[]{this})).intValue();
        }
        if (mAdapter != null) {
            return mAdapter.getData().size();
        }
        return 0;
    }

    /**
     * 更新item UI
     */
    public void notifyItemChanged(int updateIndex) {
        // The index is an adapter position. Single scans are inserted at position 0, which shifts
        // older items down, so the caller must count positions from the newest item.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d809a144", new Object[]{this, new Integer(updateIndex)});
            return;
        }
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(updateIndex);
        }
    }

    /**
     * 显示出库单号
     */
    public void insertWaybillListToAdapter(List<WaybillResultModel> waybillList) {
        // Appends the batch after the existing items. The count text is first set to the batch
        // size (2 for a batch of two), then onDataListChanged overwrites it with the adapter's
        // getItemCount. onDataListChanged also runs for a null or empty batch, which simply
        // refreshes the panel.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7ebefad1", new Object[]{this, waybillList});
            return;
        }
        if (waybillList != null && waybillList.size() > 0) {
            int scanCount = waybillList.size();
            //增加数量
            mScanNumberTv.setText(String.format(Locale.CHINA, "%d", scanCount));
            //添加
            mAdapter.addData(waybillList);
        }
        onDataListChanged();
    }

    /**
     * 显示扫描的单号
     */
    public void insertWaybillToAdapter(WaybillResultModel waybillResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("75f72755", new Object[]{this, waybillResult});
            return;
        }
        if (waybillResult == null) {
            return;
        }

        // The newest scan goes to the top, and the scroll keeps it in view even if the user had
        // scrolled down.
        mAdapter.addData(0, waybillResult);
        mScanRecycleView.scrollToPosition(0);

        onDataListChanged();
    }

    /**
     * 当列表发生改变的时候
     */
    private void onDataListChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("130b0c54", new Object[]{this});
            return;
        }
        // An empty list hides the count row here. A non-empty list does not show it here; that
        // happens only when the sheet reaches the expanded state.
        boolean empty = isListEmpty();
        //如果列表为空
        if (empty) {
            mScanCountLayout.setVisibility(GONE);
        }
        //更新数量
        int size = 0;
        if (mAdapter != null) {
            size = mAdapter.getItemCount();
        }
        mScanNumberTv.setText(String.valueOf(size));

        //num值改变
        mTvNoDataTips.setVisibility(empty ? VISIBLE : GONE);
        // The empty tips and the list are shown one at a time, and the complete bar appears only
        // when there is something to complete.
        mScanRecycleView.setVisibility(empty ? GONE : VISIBLE);
        mCompleteView.setVisibility(empty ? GONE : VISIBLE);
        //重新设置sheet 高度
        updatePeekHeight();
    }

    /**
     * 显示站点选择页面
     */
    private void showChooseSiteDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1f13290a", new Object[]{this});
            return;
        }
        // The dialog is created only by updateSiteList with a non-empty list, so this call is a
        // no-op before then.
        if (mSiteSelectDialog == null) {
            return;
        }

        mSiteSelectDialog.show();
        if (mIOutBoundPanelCallBack != null) {
            mIOutBoundPanelCallBack.onSiteDialogStateChanged(true);
        }
    }

    /**
     * Looks the scanned code up among the sites loaded into the dialog. On a match it stores the
     * code, updates the top text and closes the dialog, then returns true; onSiteSelected is not
     * called on this path. An unknown code shows a toast and returns false. With no dialog it
     * returns false without a toast.
     */
    public boolean handleScanSiteCode(String siteCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("fc1b638e", new Object[]{this, siteCode});
        }
        if (mSiteSelectDialog != null) {
            SiteModel siteModel = mSiteSelectDialog.findSiteByCode(siteCode);
            if (siteModel != null) {
                mNodeCode = siteModel.getNodeCode();
                updateTopOptionText(siteModel.getNodeName(), false);
                dismissChooseSiteDialog();
                return true;
            } else {
                XNToast.show("暂未添加该站点");
            }
        }
        return false;
    }

    /**
     * 外部关闭掉站点选择页面
     */
    public void dismissChooseSiteDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f06eb817", new Object[]{this});
            return;
        }
        // The isShowing check means a hidden dialog is not dismissed again, so the host does not
        // get an extra "closed" report from the dismiss listener.
        if (mSiteSelectDialog != null && mSiteSelectDialog.isShowing()) {
            mSiteSelectDialog.dismiss();
        }
    }


    /**
     * Replaces any earlier host; passing null stops all forwarding, including the flashlight
     * background change.
     */
    public void setBoundPanelCallBack(IOutBoundPanelCallBack callBack) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c5ec848f", new Object[]{this, callBack});
            return;
        }
        mIOutBoundPanelCallBack = callBack;
    }

    /**
     * Implemented by the screen that hosts the panel; the listeners and the sheet callback above
     * call its methods.
     */
    public interface IOutBoundPanelCallBack {
        /**
         * 提供FragmentManager
         */
        FragmentManager getPanelFragmentManager();

        /**
         * 闪光灯点击
         */
        public void onFlashLightClick();

        /**
         * 输入按钮
         */
        public void onInputClick();

        /**
         * 配板/出库完成按钮点击
         */
        public void onCompleteClick();


        /**
         * 选择站点回调
         */
        void onSiteSelected(SiteModel model);

        /**
         * 站点选择弹框状态
         */
        void onSiteDialogStateChanged(boolean isShow);

        /**
         * 底部onSheetStateChanged
         */
        public void onSheetStateChanged(int newState);
    }


}
