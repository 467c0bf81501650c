package com.jaldedor.android.operate.collection.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.SignScanAdapter;
import com.jaldedor.android.operate.model.SignResultModel;
import com.jaldedor.android.operate.operate.context.SignScanContext;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.widget.dialog.SignerOrRejectReasonSelectFragment;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignPanelContentLayout extends ConstraintLayout {
    /**
     * When this static field holds an IpChange, each method hands its receiver and arguments to
     * ipc$dispatch under a fixed key and returns that result instead of running its own body;
     * anonymous listeners carry their own field of the same name, while the lambdas read this
     * class's field.
     */
    public static transient volatile IpChange $ipChange;
    private TextView mChangeTypeTv;
    private TextView mScanCountTv;
    private RelativeLayout mScanAmountLayout;
    private TextView mAmountNumberTv;
    private RecyclerView mScanRecycleView;
    private TextView mTvNoDataTips;
    private View mLineView;
    private LinearLayout mTopOptionsFragment;
    private TextView mOneMoreWaybillTv;
    private RelativeLayout mOneMoreWayBillRl;
    private TextView mTvCompleteWithMsg;


    private View mCompleteView;
    /**
     * Holds the chosen sign type and description for this panel; created once in initView and
     * passed to OperateSlsUtils.uploadSignScanInit before any view is inflated.
     */
    private SignScanContext mSignScanContext;
    /**
     * Running total last computed by bindCountAndAmount; getTotalMoney reports it, so it reads 0.0
     * until that method has run.
     */
    private double totalAmount;
    /**
     * Created in initAdapter; every add, remove, count and emptiness check in this class goes
     * through its data list.
     */
    private SignScanAdapter mAdapter;

    /**
     * Plain setter with no null check; passing null leaves the click listeners below with nothing
     * to call.
     */
    public void setSignPanelCallback(SignPanelCallback mSignPanelCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("71f8fc60", new Object[]{this, mSignPanelCallback});
        } else {
            this.mSignPanelCallback = mSignPanelCallback;
        }
    }

    // 签收面板回调接口
    public interface SignPanelCallback {
        void onMoreWayBillClick();

        /**
         * The type is UPLOAD_RIGHT_NOW or UPLOAD_WITH_MSG, matching which bottom button was
         * tapped.
         */
        void uploadSign(int type);

        /**
         * Sent from the signer picker's dismiss listener; the panel does not re-enable interaction
         * itself on that path.
         */
        void onDismiss();

        void onSignerSettingChanged();

        /**
         * Called with false before the delete dialog or signer picker opens, and with true when
         * the delete dialog closes.
         */
        void setInteractionEnabled(boolean enabled);

        /**
         * Sent only after the user confirms the delete dialog; the row stays in the list until
         * onBillDelete is called with the same log id.
         */
        void onDeleteBill(String waybillNo, String logId, String batchNo);

        /**
         * refreshBottomSheetUI calls this only when the list is empty, and always with 0.
         */
        void onEmptyStateChanged(int count);

        /**
         * Fired in hasMoreWayBill just before the banner is made visible.
         */
        void onShowMoreWayBill();

    }

    /**
     * Host-supplied receiver for all panel events; several listeners call it without a null check,
     * so it must be set before the panel is interactive.
     */
    public SignPanelCallback mSignPanelCallback;

    /**
     * Passed to uploadSign by the plain upload button.
     */
    public static final int UPLOAD_RIGHT_NOW = 0;
    /**
     * Passed to uploadSign by the upload-with-message button, which checkShowSignMsgBtn can hide.
     */
    public static final int UPLOAD_WITH_MSG = 1;

    public SignPanelContentLayout(Context context) {
        this(context, null);
    }

    public SignPanelContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors funnel here, so initView runs exactly once per instance during
     * construction.
     */
    public SignPanelContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Order matters: the layout must be inflated and its views found before initSignerPickView
     * fills mTopOptionsFragment and initAdapter binds the RecyclerView; the banner click only
     * forwards to onMoreWayBillClick.
     */
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
        } else {
            // 初始化上下文
            mSignScanContext = new SignScanContext();
            OperateSlsUtils.uploadSignScanInit(mSignScanContext);

            // With attachToRoot true the children go directly under this ConstraintLayout and the
            // returned rootView is this view itself.
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_sign_content, this, true);
            mTopOptionsFragment = rootView.findViewById(R.id.sign_top_options_fragment);
            mScanAmountLayout = rootView.findViewById(R.id.sign_rl_scan_count_layout);
            mAmountNumberTv = rootView.findViewById(R.id.sign_tv_amount_number);
            mScanRecycleView = rootView.findViewById(R.id.sign_recyclerview);
            mTvNoDataTips = rootView.findViewById(R.id.sign_tv_no_data_tips);
            mLineView = rootView.findViewById(R.id.sign_scan_count_lines);
            mOneMoreWayBillRl = rootView.findViewById(R.id.sign_rl_one_more_waybill);
            mOneMoreWaybillTv = rootView.findViewById(R.id.sign_tv_one_more_waybill);
            mOneMoreWayBillRl.setOnClickListener(new OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    } else {
                        mSignPanelCallback.onMoreWayBillClick();
                    }
                }
            });
            initSignerPickView();
            initAdapter();
        }
    }

    /**
     * Uses a vertical LinearLayoutManager and wires the delete icon of each row; the bounds check
     * on the position skips clicks whose index lies outside the current data, such as one reported
     * after the row was removed.
     */
    private void initAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bec36126", new Object[]{this});
        } else {
            mAdapter = new SignScanAdapter();
            mScanRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
            mScanRecycleView.setAdapter(mAdapter);
            mAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("c2f7d6c0", new Object[]{this, baseQuickAdapter, view, Integer.valueOf(i)});
                } else if (view.getId() == R.id.sign_item_iv_delete && i >= 0 && i < mAdapter.getData().size()) {
                    // 取出待删除的记录
                    SignResultModel signResultModel = (SignResultModel) mAdapter.getData().get(i);
                    // The ids are copied out before the dialog opens, so the confirm callback
                    // reports this row's values even if the list changes while the dialog is
                    // showing.
                    String waybillNo = signResultModel.getWaybillNo();
                    String customerCode = signResultModel.getCustomerCode();
                    String logId = signResultModel.getLogId();
                    String batchNo = signResultModel.getBatchNo();
                    
                    // 设置Fragment交互状态
                    mSignPanelCallback.setInteractionEnabled(false);   
                    // 显示删除确认对话框
                    OperateDialogHelper.showDeleteWaybillDialogInCollection(
                            getContext(),
                            waybillNo,
                            customerCode,
                            false,
                            null,
                            new CommonBottomDialog.CommonBottomDialogListener() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void onRightClick() {
                                    IpChange ipChange3 = $ipChange;
                                    if (ipChange3 instanceof IpChange) {
                                        ipChange3.ipc$dispatch("57a83e9", new Object[]{this});
                                    } else {
                                        // 执行删除逻辑
                                        mSignPanelCallback.onDeleteBill(waybillNo, logId, batchNo);
                                    }
                                }

                                @Override
                                public void onDialogDismiss() {
                                    IpChange ipChange3 = $ipChange;
                                    if (ipChange3 instanceof IpChange) {
                                        ipChange3.ipc$dispatch("5889b6a", new Object[]{this});
                                    } else {
                                        // 确保在对话框关闭时，Fragment的交互状态也被重置
                                        mSignPanelCallback.setInteractionEnabled(true);
                                    }
                                }
                            }
                    );
                }
            });
        }
    }

    private void initSignerPickView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("80536967", new Object[]{this});
        } else {
            // Clearing first keeps the container to a single picker view if this method runs
            // again.
            mTopOptionsFragment.removeAllViews();
            View signerSelectView = View.inflate(getContext(), R.layout.layout_sign_scan, null);
            // 找到视图中的关键元素并设置初始状态
            mChangeTypeTv = signerSelectView.findViewById(R.id.sign_tv_change_type);
            mScanCountTv = signerSelectView.findViewById(R.id.sign_ops_view_title);
            // The count label starts empty; bindCountAndAmount fills it later.
            mScanCountTv.setText("");
            // 设置点击监听器
            mChangeTypeTv.setOnClickListener(new OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    } else {
                        showChangeSignTypeDialog();
                    }
                }
            });
            // 将填充好的签收人视图添加到顶部选项Fragment容器
            mTopOptionsFragment.addView(signerSelectView);
        }
    }

    /**
     * The host must call this once before refreshBottomSheetUI, checkShowSignMsgBtn or
     * controlCompleteViewVisibility, since they dereference mCompleteView or mTvCompleteWithMsg; a
     * second call would add another bar and keep only the newest in these fields.
     */
    public void initBottomCompleteView(FrameLayout frameLayout) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b1e62203", new Object[]{this, frameLayout});
        } else {
            // Inflated with no parent, so the layout params are built explicitly when it is added
            // below.
            mCompleteView = LayoutInflater.from(getContext()).inflate(R.layout.sign_bottom_complete_layout, null);
            TextView tv = mCompleteView.findViewById(R.id.sign_tv_upload);
            mTvCompleteWithMsg = mCompleteView.findViewById(R.id.sign_tv_upload_with_msg);
            tv.setOnClickListener(new OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    } else {
                        mSignPanelCallback.uploadSign(UPLOAD_RIGHT_NOW);
                    }
                }
            });
            mTvCompleteWithMsg.setOnClickListener(new OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    } else {
                        mSignPanelCallback.uploadSign(UPLOAD_WITH_MSG);
                    }
                }
            });
            // The bar fills the parent's width, is 68dp tall, and is placed at the bottom.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, XNSizeUtil.getFitPxFromDp(68.0f));
            layoutParams.gravity = Gravity.BOTTOM;
            frameLayout.addView(mCompleteView, layoutParams);
            // The bar stays hidden until refreshBottomSheetUI finds a non-empty list.
            mCompleteView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the send-with-message button when a sensitive waybill is present, so true hides it and
     * false shows it; the log line records the flag on every call.
     */
    public void checkShowSignMsgBtn(boolean hasSensitiveWaybill) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("706ef010", new Object[]{this, Boolean.valueOf(hasSensitiveWaybill)});
        } else {
            XNLog.e("SignPage", "隐藏签收发送通知按钮:" + hasSensitiveWaybill);
            ViewUtils.showHideView(mTvCompleteWithMsg, !hasSensitiveWaybill);
        }
    }

    /**
     * Sets the bar's visibility directly; the next refreshBottomSheetUI resets it from the list
     * state.
     */
    public void controlCompleteViewVisibility(int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("77e5388f", new Object[]{this, Integer.valueOf(visibility)});
        } else {
            mCompleteView.setVisibility(visibility);
        }
    }

    // 签收人未设置时显示签收人设置弹窗
    public void showSignerSettingIfNeeded() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bfd9cd22", new Object[]{this});
            return;
        }
        // Either value being empty counts as no signer, the same test as isSignerAlreadySet, so a
        // type without a description still opens the picker.
        String signType = mSignScanContext.getSignType();
        String signDesc = mSignScanContext.getSignDesc();

        if (TextUtils.isEmpty(signType) || TextUtils.isEmpty(signDesc)) {
            // 调用显示签收人设置弹窗的方法
            showChangeSignTypeDialog();
        } else {
            // 如果签收类型和描述已存在，则更新UI
            mChangeTypeTv.setText(signDesc);
            // 回调通知
            if (mSignPanelCallback != null) {
                mSignPanelCallback.onSignerSettingChanged();
            }
        }
    }

    /**
     * Reuses a fragment already registered under TAG so repeated opens do not stack dialogs;
     * otherwise it builds a new, not yet added one seeded with the current description, which
     * showChangeSignTypeDialog then adds. The context cast requires the panel to live in a
     * FragmentActivity.
     */
    public SignerOrRejectReasonSelectFragment getSignScanFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SignerOrRejectReasonSelectFragment) ipChange.ipc$dispatch("caa35a4e", new Object[]{this});
        }
        FragmentManager manager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(SignerOrRejectReasonSelectFragment.TAG);
        SignerOrRejectReasonSelectFragment signScanFragment = fragment instanceof SignerOrRejectReasonSelectFragment ? (SignerOrRejectReasonSelectFragment) fragment : null;
        if (signScanFragment == null) {
            SignerOrRejectReasonSelectFragment signScanFragment2 = SignerOrRejectReasonSelectFragment.newInstance(1, mSignScanContext.getSignDesc());
            return signScanFragment2;
        }
        return signScanFragment;
    }

    /**
     * Blocks host interaction, then re-attaches the select and dismiss listeners on every call so
     * a reused fragment reports to this panel; on close only onDismiss is sent.
     */
    private void showChangeSignTypeDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cf967fb3", new Object[]{this});
            return;
        }
        //设置fragment不可交互
        mSignPanelCallback.setInteractionEnabled(false);
        // 获取 FragmentManager
        FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        SignerOrRejectReasonSelectFragment fragment = getSignScanFragment();
        // 创建一个 FragmentTransaction
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 设置 Fragment 监听器
        fragment.setOnListener((signType, signDesc) -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("27ebb912", new Object[]{this, signType, signDesc});
            } else {
                // The context is written before the label and the callback, so
                // onSignerSettingChanged already sees the new values through getSignScanContext;
                // note that updateSignSettings takes the description first.
                updateSignSettings(signDesc, signType);
                mChangeTypeTv.setText(signDesc);
                // 回调通知
                if (mSignPanelCallback != null) {
                    mSignPanelCallback.onSignerSettingChanged();
                }
            }
        });
        // 添加关闭事件监听器
        fragment.setDismissListener(() -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("591fc27f", new Object[]{this});
            } else {
                mSignPanelCallback.onDismiss();
            }
        });
        // The add is skipped when the fragment is already attached, so a repeat tap only refreshes
        // its listeners; commitAllowingStateLoss lets the commit proceed after the activity has
        // saved its state instead of throwing.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(fragment, SignerOrRejectReasonSelectFragment.TAG);
            fragmentTransaction.commitAllowingStateLoss();
            fragment.getStationPoints();
        }
    }

    /**
     * The newest result goes to index 0 and the list scrolls there so it is visible; count and
     * amount are not recomputed here, so bindCountAndAmount has to be called separately.
     */
    public void insertOneBillToAdapter(SignResultModel signResultModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5d25393f", new Object[]{this, signResultModel});
        } else {
            mAdapter.addData(0, signResultModel);
            mScanRecycleView.scrollToPosition(0);
            refreshBottomSheetUI();
        }
    }

    /**
     * Removes only the first row whose log id matches; an unknown id removes nothing but still
     * refreshes the empty-state views.
     */
    public void onBillDelete(String logId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ca50aba2", new Object[]{this, logId});
            return;
        }
        // 移除记录
        List<SignResultModel> waybillNoList = mAdapter.getData();
        if (waybillNoList != null) {
            for (int i = 0; i < waybillNoList.size(); i++) {
                SignResultModel signResultModel = waybillNoList.get(i);
                if (signResultModel.getLogId().equals(logId)) {
                    mAdapter.remove(i);
                    // 如果删除的是第一个运单，隐藏一票多件提示
                    if (i == 0) {
                        mOneMoreWayBillRl.setVisibility(GONE);
                        mLineView.setVisibility(VISIBLE);
                    }
                    break;
                }
            }
        }
        // 更新UI
        refreshBottomSheetUI();
    }

    /**
     * Hides the banner and refreshes, but leaves the list data untouched; pair it with
     * clearAdapter to reach a real empty state.
     */
    public void resetUiToNoData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("240214d0", new Object[]{this});
            return;
        }
        mOneMoreWayBillRl.setVisibility(GONE);
        mLineView.setVisibility(View.VISIBLE);
        // 更新UI
        refreshBottomSheetUI();
    }

    /**
     * Applied only while the list is empty; with rows present the call is ignored, so the tip
     * keeps its older text when it reappears later.
     */
    public void updateNoDataTips(SpannableString noDataTips) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b1cbdb15", new Object[]{this, noDataTips});
        } else {
            if (isListEmpty()) {
                mTvNoDataTips.setVisibility(View.VISIBLE);
                mTvNoDataTips.setText(noDataTips);
            }
        }
    }

    /**
     * The parameter order is description then type, the reverse of the picker listener's (type,
     * desc).
     */
    public void updateSignSettings(String signDesc, String signType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7dc47d84", new Object[]{this, signDesc, signType});
            return;
        }
        mSignScanContext.setSignDesc(signDesc);
        mSignScanContext.setSignType(signType);
    }

    public SignScanContext getSignScanContext() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (SignScanContext) ipChange.ipc$dispatch("2a61f467", new Object[]{this}) : mSignScanContext;
    }

    /**
     * True only when both type and description are non-empty; a set type with an empty description
     * gives false.
     */
    public boolean isSignerAlreadySet() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("9d3d0689", new Object[]{this})).booleanValue() : (TextUtils.isEmpty(mSignScanContext.getSignType()) || TextUtils.isEmpty(mSignScanContext.getSignDesc())) ? false : true;
    }

    /**
     * A null text hides the banner. Otherwise the banner is shown only when waybillNo equals the
     * first row's, so text for an older row leaves it as it was. Empty but non-null text shows the
     * banner without changing its text, because setOneMoreTvStyle skips empty input.
     */
    public void hasMoreWayBill(String oneMoreWayBillText, String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fcb676a2", new Object[]{this, oneMoreWayBillText, waybillNo});
        } else if (oneMoreWayBillText == null) {
            mOneMoreWayBillRl.setVisibility(GONE);
            mLineView.setVisibility(VISIBLE);
        } else if (mAdapter != null
                && mAdapter.getData().size() > 0
                && ((SignResultModel) mAdapter.getData().get(0)).getWaybillNo().equals(waybillNo)) {
            mSignPanelCallback.onShowMoreWayBill();
            mOneMoreWayBillRl.setVisibility(VISIBLE);
            mLineView.setVisibility(GONE);
            setOneMoreTvStyle(mOneMoreWaybillTv, oneMoreWayBillText);
        }
    }

    /**
     * Colors the first one- or two-digit number, with its trailing plus if any, in the action
     * color. For example "12+ pieces" matches "12+" and spans characters 0 to 3, and "100 pieces"
     * only matches "10". Text with no digits is set unstyled.
     */
    private void setOneMoreTvStyle(TextView mTvOneMoreWaybill, String oneMoreWayBillText) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("75a56b71", new Object[]{this, mTvOneMoreWaybill, oneMoreWayBillText});
        } else if (TextUtils.isEmpty(oneMoreWayBillText)) {
        } else {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.app_action_color));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(oneMoreWayBillText);
            // The plus form is listed first, so at each position "5+" is taken whole rather than
            // just "5".
            Matcher matcher = Pattern.compile("[0-9]{1,2}[+]|[0-9]{1,2}").matcher(oneMoreWayBillText);
            if (matcher.find()) {
                String group = matcher.group();
                spannableStringBuilder.setSpan(foregroundColorSpan, oneMoreWayBillText.indexOf(group), oneMoreWayBillText.indexOf(group) + group.length(), 33);
            }
            mTvOneMoreWaybill.setText(spannableStringBuilder);
        }
    }

    /**
     * Appends after the existing rows; null or empty input adds nothing but still refreshes the
     * tip, list and bar visibility.
     */
    public void bindLocalData(List<SignResultModel> resultList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("61187d70", new Object[]{this, resultList});
            return;
        }
        if (resultList != null && resultList.size() != 0) {
            mAdapter.addData(resultList);
        }
        refreshBottomSheetUI();
    }

    /**
     * Does not touch any view; callers follow it with refreshBottomSheetUI or resetUiToNoData to
     * show the empty state.
     */
    public void clearAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9376d7c9", new Object[]{this});
        } else {
            mAdapter.setNewData(null);
        }
    }

    /**
     * An empty list shows the tip, reports 0 to the callback, and hides the list, bar, count and
     * amount row. A non-empty list shows the list, bar and count but leaves the amount row alone,
     * since bindCountAndAmount decides it.
     */
    public void refreshBottomSheetUI() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3d04b274", new Object[]{this});
            return;
        }
        if (isListEmpty()) {
            mTvNoDataTips.setVisibility(View.VISIBLE);
            if (mSignPanelCallback != null) {
                mSignPanelCallback.onEmptyStateChanged(0);
            }
            mScanRecycleView.setVisibility(View.GONE);
            mCompleteView.setVisibility(View.GONE);
            mScanCountTv.setVisibility(View.GONE);
            mScanAmountLayout.setVisibility(View.GONE);
        } else {
            mTvNoDataTips.setVisibility(View.GONE);
            mScanRecycleView.setVisibility(View.VISIBLE);
            mCompleteView.setVisibility(View.VISIBLE);
            mScanCountTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The count is the number of rows, and the total sums each row's amount string, skipping null
     * or unparsable values. For "12.5", null, "abc" and "7.5" it gives count 4 and shows "￥20.0".
     * A total of exactly 0 hides the amount row.
     */
    public void bindCountAndAmount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("290e9864", new Object[]{this});
            return;
        }
        List<SignResultModel> list = mAdapter.getData();
        int scanCount = 0;
        // The reset keeps repeated calls from adding the same rows twice.
        totalAmount = 0;
        if (list != null && list.size() > 0) {
            scanCount = list.size();
            for (int i = 0; i < list.size(); i++) {
                SignResultModel model = list.get(i);
                if (model.getAmount() != null) {
                    try {
                        totalAmount = add(totalAmount, Double.parseDouble(model.getAmount()));
                    } catch (Exception e) {
                    }
                }
            }
        }
        if (scanCount == 0) {
            mScanCountTv.setVisibility(GONE);
        } else {
            mScanCountTv.setVisibility(View.VISIBLE);
            // Three rows, for example, give "已扫 3 单".
            mScanCountTv.setText(String.format("已扫 %d 单", scanCount));
        }
        if (totalAmount != 0) {
            mScanAmountLayout.setVisibility(VISIBLE);
            mAmountNumberTv.setText("￥" + totalAmount);
        } else {
            mScanAmountLayout.setVisibility(GONE);
        }
    }

    /**
     * Formats the cached total with String.valueOf, so 20.0 becomes "20.0"; it is only as current
     * as the last bindCountAndAmount.
     */
    public String getTotalMoney() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("faa92e67", new Object[]{this}) : String.valueOf(totalAmount);
    }

    /**
     * Reads the adapter size directly, so initAdapter must have run; getListItemCount returns 0
     * instead when there is no adapter.
     */
    public boolean isListEmpty() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("ff233350", new Object[]{this})).booleanValue() : mAdapter.getData().size() == 0;
    }

    public int getListItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("9f0f9782", new Object[]{this})).intValue();
        }
        return mAdapter != null ? mAdapter.getData().size() : 0;
    }

    /**
     * Goes through each double's decimal string so the sum follows decimal arithmetic: 0.1 + 0.2
     * gives 0.3 here rather than 0.30000000000000004, then converts back to double.
     */
    public static double add(double v1, double v2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("bca54256", new Object[]{Double.valueOf(v1), Double.valueOf(v2)})).doubleValue();
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * Uses the same string-based BigDecimal path as add, so 0.3 - 0.1 gives 0.2 rather than
     * 0.19999999999999998.
     */
    public static double subtract(double v1, double v2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("4e020289", new Object[]{Double.valueOf(v1), Double.valueOf(v2)})).doubleValue();
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * Matches no method name and always throws, reporting the name and its hash code in the
     * message.
     */
    public static Object ipc$super(SignPanelContentLayout layout, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/operate/collection/widget/SignPanelContentLayout"));
    }
}
