/*
 * Shows one tab of a parcel list, chosen by a status code and a 1-or-2 flag passed in the
 * arguments, and loads its pages through ParcelManagerChannelController. Filter tabs and the
 * "more" sheet write fields such as mCustomerCode, mSmsStatus and mSpecialTagStr, and
 * requestChannelData copies them into the shared mHttpParams before every list query. Every batch
 * action (sign, SMS, reject, inbound, problem marking, printing) first runs
 * combinationItemSelected, so that the selected, excludes, batchType and total fields in
 * mHttpParams match the checked rows; the same object is then sent to the controller. The
 * controller answers through the IParcelChannelFragmentView callbacks, which fill the adapter,
 * show result dialogs or start follow-up steps. One main-looper Handler drives both the
 * once-a-second light countdown and the one-second validation polling loop, and onPause and
 * onDestroy clear it.
 */
package com.jaldedor.android.operate.fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.model.ParcelSearchConditionModel;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.common.widget.XNLoadMoreView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.aac.AACLightHintDialog;
import com.jaldedor.android.operate.adapter.ParcelChannelAdapter;
import com.jaldedor.android.operate.adapter.intf.IParcelChannelItemListener;
import com.jaldedor.android.operate.controller.ParcelManagerChannelController;
import com.jaldedor.android.operate.controller.info.ParcelHttpParams;
import com.jaldedor.android.operate.controller.view.IParcelChannelFragmentView;
import com.jaldedor.android.operate.helper.ParcelDialogHelper;
import com.jaldedor.android.operate.model.EmployeeItemModel;
import com.jaldedor.android.operate.model.ParcelWayBillItemModel;
import com.jaldedor.android.operate.model.StationReasonModel;
import com.jaldedor.android.operate.operate.helper.DeliveryHomeSignHelper;
import com.jaldedor.android.operate.operate.params.ParcelChannelBundleParams;
import com.jaldedor.android.operate.utils.DeliveryPersonSelectHelper;
import com.jaldedor.android.operate.utils.ParcelMiddleSelectHelper;
import com.jaldedor.android.operate.widget.dialog.BatchValidationProgressDialog;
import com.jaldedor.android.ui.refresh.SwipeToLoadLayout;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;
import java.util.List;
import android.view.ViewGroup;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.util.Utils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.adapter.CollectionChannelAdapter;
import com.jaldedor.android.operate.adapter.ParcelChannelDeliveryHomeAdapter;
import com.jaldedor.android.operate.helper.SendMessageChecker;
import com.jaldedor.android.operate.model.SelectedWaybillModel;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.router.WindvaneRouter;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.util.Log;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.event.ParcelOperateRefreshEvent;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.net.model.ParcelOperateItemModel;
import com.jaldedor.android.common.tlog.ViewClickCounter;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.model.BillModel;
import com.jaldedor.android.operate.model.BluetoothDeviceModel;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.operate.helper.ReplaceSignWarningDialogHelper;
import com.jaldedor.android.operate.operate.helper.WayBillOperateHelper;
import com.jaldedor.android.operate.operate.params.ProblemSettingResultParams;
import com.jaldedor.android.operate.printer.PrinterDialogHelper;
import com.jaldedor.android.operate.printer.PrinterHelper;
import com.jaldedor.android.operate.widget.dialog.NewProblemSetDialog;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.event.ParcelRefreshEvent;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.widget.CustomToast;
import java.util.LinkedList;
import org.greenrobot.eventbus.EventBus;
import android.support.v4.app.FragmentActivity;
import com.jaldedor.android.common.event.ParcelTabHomeEvent;
import com.jaldedor.android.operate.data.model.PieManagerModel;
import com.jaldedor.android.operate.model.BatchValidationResultModel;
import com.jaldedor.android.operate.utils.CollectNewCustomerContatManager;
import com.jaldedor.android.operate.widget.dialog.BatchConfirmDialog;
import com.jaldedor.android.operate.widget.dialog.view.IncrementCallback;
import com.jaldedor.android.common.net.model.StationInfoModel;
import com.jaldedor.android.common.widget.LeftCheckScrollerView;
import java.util.Locale;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.widget.dialog.DeliveryPersonSelectDialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.jaldedor.android.operate.operate.picture.bean.PictureInfo;

/**
 * The class is its own MVP view, click listener, load-more listener, list-row listener and
 * ParcelDialogHelper callback. The controller, the adapter and the dialog helper therefore all
 * report back into this single instance, and each callback reads or changes the same fields, above
 * all mHttpParams.
 */
@CreateController(ParcelManagerChannelController.class)
public class ParcelManagerChannelFragment extends AbstractMvpFragment<IParcelChannelFragmentView, ParcelManagerChannelController>
        implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, IParcelChannelItemListener, IParcelChannelFragmentView, ParcelDialogHelper.ParcelDialogHelperCallback {

    private static final int MAX_POLL_FAILURE = 3;
    private static final long POLL_INTERVAL_MS = 1000L;

    /**
     * Pull-to-refresh container. Its own load-more is switched off in initView; paging is driven
     * by the adapter's load-more callback (onLoadMoreRequested) instead.
     */
    SwipeToLoadLayout mSwipeToLoadLayout;
    private RecyclerView mRecyclerView;
    private ParcelChannelAdapter mAdapter;
    private XNLoadMoreView mLoadMoreView;
    private LoadingView mLoadingView;
    private ParcelDialogHelper dialogHelper;
    private CommonBottomDialog mBottomDialog;

    /**
     * Server-side total for the current filters, set by updateTabTotalNum. A count of 0 never
     * overwrites it. With "select all" it is the base for both the checked count and the batch
     * total, since only the loaded rows exist locally.
     */
    private long mTotalItem;
    /**
     * Number of waybills the next batch action will cover, computed by combinationItemSelected (or
     * set from a risk list in batchToCollectWithRiskCustomerToSendMsg). Most batch buttons return
     * early when it is 0.
     */
    private long mFinalTotalCount;
    /**
     * Guards against duplicate page requests. onLoadMoreRequested sets it to true after every
     * call; it is cleared when a later page arrives (updateList), when a page fails (loadFile), or
     * when page 1 is requested (setRequestHttpParams).
     */
    private boolean isLoadMore;
    /**
     * Value of the selected time filter item. It is empty when the item is deselected and is
     * copied into mHttpParams.time before each list request.
     */
    private String mTimeStr;
    /**
     * Status code from the arguments, for example "2100", "2200", "2300", "2400" or "2270". It
     * picks the adapter, the page size, which bottom buttons show and which filter sections are
     * built.
     */
    private String parcelStatus;
    /**
     * Light-up hint dialog. It is created lazily, reused while lighting is active and set back to
     * null by aacLightUpEnd.
     */
    private AACLightHintDialog mAACLightHintDialog;
    /**
     * One request object shared by the list query and all batch calls. It is changed in place, so
     * a field set for one action (rejectReason, interceptOperate, filterType and so on) is still
     * present on later requests until something overwrites it.
     */
    private ParcelHttpParams mHttpParams = new ParcelHttpParams();
    /**
     * Either 1 or 2, from the arguments. Value 2 selects CollectionChannelAdapter, the "more"
     * filter tab and the extra query fields. Many places map it to pageCode "2" for 1 and "1" for
     * 2.
     */
    private int fromCollectionOrDelivery = 1;

    /**
     * Progress dialog for batch validation polling. It is non-null only between the first
     * PROCESSING answer and dismissValidationProgressDialog.
     */
    private BatchValidationProgressDialog mValidationProgressDialog;

    /**
     * Computed once in checkDeliverSignTips and passed to the time popup helper when the TIME
     * filter arrives.
     */
    private boolean isShowDeliverSignTimeTips;
    // 揽件进入的Sign
    private boolean mIsAlreadyCollectionSign;
    /**
     * Value chosen in the COLLECTION_APP section of the "more" sheet. It is sent only when the
     * flag is 2.
     */
    private String mCollectionApp;
    /**
     * True when the arguments asked for todaySelect 1. While it is true, requestChannelData skips
     * the list query until resetTimeList selects the matching time item (or falls back) and clears
     * it, so the first list request already carries the time filter.
     */
    private boolean isFirstSelectToday = true;
    /**
     * Raw todaySelect value from the arguments. Values 1 and 2 have their own flags; any other
     * value is matched against time item types in resetTimeList.
     */
    private int timeSelectValue;
    /**
     * True for todaySelect 2. Together with mIsAlreadyCollectionSign it also delays the first list
     * request until resetTimeList has run.
     */
    private boolean isTimeSelectAll;
    /**
     * Day count for a custom time range, read only when todaySelect is 0. A non-zero value is
     * applied to the time helper in onCreate and shown as a custom item in resetTimeList.
     */
    private int mQueryDays;
    private String mCustomerCode;
    private String mDetainedDayStr;
    private String mHomeStatusType;
    private String mShelfCode;
    private String mSourceType;
    private String mSignName;
    private String permissionCode;
    private String node_code;

    // 常用查询条件
    private String mOtherSearchType;
    /**
     * Message-status filter. It is seeded from the arguments unless the status is "2400", and
     * changed by the MESSAGE tab in updateScreenTabUI.
     */
    private String mSmsStatus;
    private String mSpecialTagStr;
    /**
     * Operator filter, sent as oneselfOperate for flag 2 and for status "2300". It is reset to 0
     * whenever the "more" selection holds no type-6 item.
     */
    private Integer mOperatorStr = 0;
    /**
     * Employee picked in the delivery-person dialog. Its name preselects the dialog next time, and
     * its id becomes mHttpParams.postmanQueryId.
     */
    private EmployeeItemModel selectEmployeeItemModel;

    /**
     * The four tab lists below are filled from server conditions in updateParcelScreen and handed
     * to ParcelMiddleSelectHelper when a tab is tapped.
     */
    private List<ParcelSearchConditionModel.ItemBean> mMessageList;
    private List<ParcelSearchConditionModel.ItemBean> mTimeList;
    private List<ParcelSearchConditionModel.ItemBean> mMoreSearchList;
    private List<ParcelSearchConditionModel.ItemBean> mOthersList;
    /**
     * Reasons fetched for status "2300". It stays null until the first SPECIAL tap triggers
     * requestPieSignReasons, and showStationPoints later fills it with the reasons not already in
     * mMoreSearchList.
     */
    private List<StationReasonModel> mPieSignList;

    /**
     * Builds and shows the filter popups. It is created in onCreate before the arguments are read,
     * because a custom day range is applied to it right away.
     */
    private ParcelMiddleSelectHelper mMiddleHelper;

    private DeliveryPersonSelectHelper mDeliveryPersonHelper = new DeliveryPersonSelectHelper();
    private DeliveryHomeSignHelper mDeliveryHomeSignHelper = new DeliveryHomeSignHelper();
    private List<ParcelSearchConditionModel.ItemBean> mExpressList;
    /**
     * Count of checked rows that have a waybill number, recomputed from zero on each
     * combinationItemSelected pass.
     */
    private long mCheckedItemCount;

    /**
     * Number shown in the "selected" label, computed by calculateCheckedBillCount or set by
     * handleSelectButtonUI. showEditMode uses it to decide whether the bottom buttons start
     * enabled.
     */
    private int checkedBillCount;
    /**
     * The two lists below are reused: combinationItemSelected clears and refills them on every
     * pass, and mHttpParams keeps references to them rather than copies.
     */
    private List<ParcelWayBillItemModel> excludesList;
    private List<ParcelWayBillItemModel> selectedList;
    /**
     * Set during combinationItemSelected when any loaded row is unchecked. It decides between
     * batch types 2 and 0 under "select all".
     */
    private boolean hasNoChecked;
    /**
     * Mirrors the last value passed to showBottomOperateClicked, so onItemSelected re-enables the
     * buttons only when they are currently off.
     */
    private boolean isBottomClickable;
    /**
     * Edit mode, in which rows expand with checkboxes and the header and bottom bar are shown. It
     * is set only by showEditMode.
     */
    private boolean isOperateMode;
    /**
     * "Select all" state, toggled by the header. While true, newly loaded rows arrive checked, and
     * counts are taken from mTotalItem minus the unchecked loaded rows.
     */
    private boolean isSelectAll;

    /**
     * The three fields below drive polling for a submitted batch validation task. mIsPolling is
     * the gate every poll answer checks, mPollFailureCount counts consecutive bad answers, and
     * mPollRunnable is created once and reposted.
     */
    private boolean mIsPolling;
    private int mPollFailureCount;
    private Runnable mPollRunnable;

    /**
     * The header row that holds the "select all" toggle and the selected-count label. It is shown
     * only in edit mode.
     */
    private View mHeaderView;
    private LinearLayout mCollectLayout;
    private LinearLayout mCollectionInboundLayout;
    private LinearLayout mLlAacLight;
    private LinearLayout mLlBottomOperateLayout;
    private LinearLayout mMiddleScreenLayout;
    private RelativeLayout mDeliveryPersonLayout;
    private RelativeLayout mRlExpressLayout;
    private RelativeLayout mRlMessageLayout;
    private RelativeLayout mRlSpecialLayout;
    private RelativeLayout mRlTimeLayout;
    private ImageView mIvAacLight;
    private ImageView mIvDeliveryPersonArrow;
    private ImageView mIvExpressArrow;
    private ImageView mIvMessageArrow;
    private ImageView mIvSpecialArrow;
    private ImageView mIvTimeArrow;
    private TextView mOneCollection;
    private TextView mTvAacContent;
    private TextView mTvAllBills;
    private TextView mTvAllCheck;
    private TextView mTvCollectSign;
    private TextView mTvCollectionInbound;
    private TextView mTvDeliveryPerson;
    private TextView mTvExpress;
    private TextView mTvGetParcel;
    private TextView mTvMessage;
    private TextView mTvMore;
    private TextView mTvProblem;
    private TextView mTvSendSms;
    private TextView mTvSpecial;
    private TextView mTvTime;

    // 亮灯倒计时相关
    private long lastLightUpTime = -1;
    /**
     * Main-looper handler shared by countDownRunnable and mPollRunnable.
     * removeCallbacksAndMessages(null) in onResume, onPause and onDestroy clears both at once,
     * which is why onResume reposts both.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Light duration in milliseconds. It defaults to 120000 (120 s) and is replaced by
     * expireSecond * 1000 in onAACLightUp; for example, 90 gives 90000.
     */
    private Long mLightUpTime = 120000L;
    /**
     * The two counts below come from onAACLightUp and are shown in the countdown text and the hint
     * dialog.
     */
    private int aacPackageCount = 0;
    private int lightPackageCount = 0;
    /**
     * Colour name used by setLLLightBg to pick the tint and background. A name it does not
     * recognise falls through to the white style.
     */
    private String mLightColor = "red";

    // 每秒刷新一次亮灯剩余时间，超时后结束亮灯
    private Runnable countDownRunnable = new Runnable() {
        // The runnable reposts itself every 1000 ms, so one post in onResume keeps it ticking
        // until the handler is cleared. When the status is not "2200" it returns before reposting,
        // which ends the loop for the rest of this resume.
        @Override
        public void run() {
            if (!isCollectionStatus()) {
                return;
            }
            // lastLightUpTime is a wall-clock millisecond timestamp while lighting is active, and
            // -1 otherwise.
            if (lastLightUpTime > 0L) {
                // Example: with mLightUpTime 120000 and a light-up 30000 ms ago, leftTime is
                // 120000 - 30000 = 90000, and the banner shows 90 s.
                long leftTime = mLightUpTime - (System.currentTimeMillis() - lastLightUpTime);
                // leftTime above mLightUpTime means the clock moved backwards; leftTime below 0
                // means the light has expired. Both cases reset the timestamp and restore the idle
                // button.
                if (leftTime <= mLightUpTime && leftTime >= 0L) {
                    aacLightUpCountDown(leftTime);
                } else {
                    lastLightUpTime = -1L;
                    aacLightUpEnd();
                }
            } else {
                // With no active light, the idle look is reapplied on every tick. This also clears
                // a hint dialog that is still open.
                aacLightUpEnd();
            }
            mHandler.postDelayed(this, 1000L);
        }
    };

    /**
     * A null bundle leaves the arguments unset. onCreate then skips all argument parsing and only
     * fills node_code, permissionCode and the dialog helper.
     */
    public static ParcelManagerChannelFragment newInstance(Bundle bundle) {
        ParcelManagerChannelFragment fragment = new ParcelManagerChannelFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_parcel_channel_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads ParcelChannelBundleParams from the "parcelBundleParams" key and falls back to
        // getDefaultParams when it is missing. The fields set here must exist before initView,
        // which reads the status and flag to build the adapter and tabs.
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        mMiddleHelper = new ParcelMiddleSelectHelper(getActivity());

        if (bundle != null) {
            ParcelChannelBundleParams parcelBundleParams = bundle.getParcelable("parcelBundleParams");
            if (parcelBundleParams == null) {
                parcelBundleParams = ParcelChannelBundleParams.getDefaultParams();
            }
            parcelStatus = parcelBundleParams.getStatus();
            fromCollectionOrDelivery = parcelBundleParams.fromCollectionOrDelivery();
            timeSelectValue = parcelBundleParams.getTodaySelect();
            // Example: todaySelect 1 sets isFirstSelectToday, 2 sets isTimeSelectAll, and 0 with
            // queryDays 7 applies a 7-day range to the helper. A 0 with queryDays 0 leaves the
            // range untouched.
            isFirstSelectToday = timeSelectValue == 1;
            isTimeSelectAll = timeSelectValue == 2;
            if (timeSelectValue == 0) {
                mQueryDays = parcelBundleParams.getQueryDays();
                if (mQueryDays != 0) {
                    mMiddleHelper.applyTimeRange(mQueryDays);
                }
            }
            mIsAlreadyCollectionSign = parcelBundleParams.isAlreadyCollectionSign();
            mDetainedDayStr = parcelBundleParams.getDetainedDayStr();
            mHomeStatusType = parcelBundleParams.getHomeStatusType();

            String smsStatus = parcelBundleParams.getSmsStatus();

            mOtherSearchType = parcelBundleParams.getOtherSearch();
            // For status "2400" a message status from the arguments is ignored, so that tab opens
            // unfiltered.
            if (!TextUtils.isEmpty(smsStatus) && !"2400".equals(parcelStatus)) {
                mSmsStatus = smsStatus;
            }
            // The optional values below are assigned only when non-empty, so the null defaults of
            // the fields stay in place otherwise.
            if (!TextUtils.isEmpty(parcelBundleParams.getSourceType())) {
                mSourceType = parcelBundleParams.getSourceType();
            }
            if (!TextUtils.isEmpty(parcelBundleParams.getTag())) {
                this.mSpecialTagStr = parcelBundleParams.getTag();
            }

            if (!TextUtils.isEmpty(parcelBundleParams.getNodeCode())) {
                node_code = parcelBundleParams.getNodeCode();
            }
        }

        // With no node code in the arguments, the current user's union code becomes the unionCode
        // sent with every list request.
        if (TextUtils.isEmpty(node_code)) {
            node_code = XNUser.getInstance().getUnionCode();
        }

        // The custom permission code is read from SPUtils under "piece_manager", with an empty
        // default, and copied into each request.
        permissionCode = SPUtils.instance().getString("piece_manager", "");

        // The dialog helper is bound to the child fragment manager, and this fragment receives its
        // callbacks, such as onAliCallOverRefreshData.
        dialogHelper = new ParcelDialogHelper(getChildFragmentManager());
        dialogHelper.setCallback(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initParcelHeaderTabs runs first because it finds the filter views; initListener runs
        // last because it attaches to views looked up throughout this method.
        mRecyclerView = mRootView.findViewById(R.id.recyclerView);
        initParcelHeaderTabs();

        mLoadingView = mRootView.findViewById(R.id.loading_view);

        mLlBottomOperateLayout = mRootView.findViewById(R.id.ll_bottom_parcel_layout);
        // The bottom bar, light button and header start hidden. showEditMode, showAAC and the
        // light callbacks reveal them later.
        mLlBottomOperateLayout.setVisibility(View.GONE);

        mLlAacLight = mRootView.findViewById(R.id.ll_aac_light);
        mLlAacLight.setVisibility(View.GONE);
        mIvAacLight = mRootView.findViewById(R.id.iv_aac_light);
        mTvAacContent = mRootView.findViewById(R.id.tv_aac_content);

        mTvProblem = mRootView.findViewById(R.id.tv_problem);
        mTvSendSms = mRootView.findViewById(R.id.tv_send_sms);
        mTvGetParcel = mRootView.findViewById(R.id.tv_sign);

        mCollectLayout = mRootView.findViewById(R.id.ll_collect_sign);
        mTvCollectSign = mRootView.findViewById(R.id.tv_collect_sign);
        mOneCollection = mRootView.findViewById(R.id.tv_collection);
        mCollectionInboundLayout = mRootView.findViewById(R.id.ll_collection_inbound);
        mTvCollectionInbound = mRootView.findViewById(R.id.tv_collection_inbound);

        mTvMore = mRootView.findViewById(R.id.tv_operate_more);

        // getAdapter relies on parcelStatus and fromCollectionOrDelivery, which onCreate already
        // filled.
        mAdapter = getAdapter(parcelStatus);

        mHeaderView = mRootView.findViewById(R.id.rl_all_check_Layout);
        mHeaderView.setVisibility(View.GONE);

        mTvAllCheck = mRootView.findViewById(R.id.tv_all_check);
        mTvAllBills = mRootView.findViewById(R.id.tv_all_bills);

        mSwipeToLoadLayout = mRootView.findViewById(R.id.swipeRefreshLayout);
        // Load-more on the swipe layout is off, and the adapter's own load-more also starts off.
        // updateList enables it once a page returns at least 15 rows.
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mLoadMoreView = new XNLoadMoreView();
        mAdapter.setLoadMoreView(mLoadMoreView);
        mAdapter.setEnableLoadMore(false);
        mAdapter.setListener(this);
        mAdapter.setListType(fromCollectionOrDelivery);
        mAdapter.setStatusFilter(parcelStatus);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);

        // When the tab was opened for already-collection-sign, the sign button becomes the
        // outbound action, and the empty state uses its own text.
        if (mIsAlreadyCollectionSign) {
            mTvGetParcel.setText(getResources().getString(R.string.order_detail_out_bound));
            mLoadingView.setNoRecordContent(R.string.collection_sign_no_record);
        }

        checkDeliverSignTips();

        // The loading view starts visible with the list hidden. updateList or loadFile later
        // switches to content, the empty state or an error.
        updateLoading(true, false);
        initListener();
    }

    /**
     * Static hook. When it holds an IpChange, each method hands its arguments to ipc$dispatch
     * together with a fixed id string and returns that result instead of running its own body;
     * when it is null, the body below runs normally.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Decides once per view creation whether the time popup should show the deliver-sign hint.
     */
    private void checkDeliverSignTips() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f1ccf439", new Object[] {this});
            return;
        }
        // The hint applies only to flag 1 with status "2300".
        if ((fromCollectionOrDelivery == 1) && "2300".equals(parcelStatus)) {// 拍照派件页面
            String stationLevel = XNUser.getInstance().getStationLevel();
            // Station levels "1", "2" and "4" count as big here; any other level, including null,
            // does not.
            boolean isBigStation = "1".equals(stationLevel) || "2".equals(stationLevel) || "4".equals(stationLevel);
            // 提示配置开 并且 本地还没提示过 并且 是大网点
            isShowDeliverSignTimeTips = OrangeConfigHelper.isParcelDeliverSignHintSwitch() &&
                    !OperateSharePerf.getInstance().getBoolean("parcelDeliverySignTips", false) &&
                    isBigStation;
        }
    }

    /**
     * The order of checks matters: "2270" picks the delivery-home adapter whatever the flag, then
     * flag 2 picks the collection adapter, and everything else gets the base adapter.
     */
    private ParcelChannelAdapter getAdapter(String status) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ParcelChannelAdapter parcelChannelAdapter = (ParcelChannelAdapter) $ipChange
                    .ipc$dispatch("5e45b0d4", new Object[] {this, status});
            return parcelChannelAdapter;
        }
        if ("2270".equals(status)) {// 签收 - 进 配送首页
            return new ParcelChannelDeliveryHomeAdapter(getActivity());
        }
        if (fromCollectionOrDelivery == 2) {
            return new CollectionChannelAdapter(getActivity());
        }
        return new ParcelChannelAdapter(getActivity());
    }

    /**
     * Sizes every child of the middle tab row to a quarter of the screen width minus 57 dp.
     * Example: a 1080 px screen at density 3 gives (1080 - 171) / 4 = 227 px each, using integer
     * division.
     */
    private void initParcelHeaderTabs() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("fbf22c4b", new Object[] {this});
            return;
        }
        mMiddleScreenLayout = mRootView.findViewById(R.id.ll_middle_tab_layout);
        int childCount = mMiddleScreenLayout.getChildCount();
        RelativeLayout relativeLayout;
        for (int i = 0; i < childCount; i++) {
            relativeLayout = (RelativeLayout) mMiddleScreenLayout.getChildAt(i);
            ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
            params.width = (XNSizeUtil.getScreenWidth() - Utils.dp2px(getActivity(), 57)) / 4;
            relativeLayout.setLayoutParams(params);
        }
        mRlExpressLayout = mRootView.findViewById(R.id.rl_express_layout);
        mRlSpecialLayout = mRootView.findViewById(R.id.rl_special_layout);
        mRlMessageLayout = mRootView.findViewById(R.id.rl_message_layout);
        mRlTimeLayout = mRootView.findViewById(R.id.rl_time_layout);
        mDeliveryPersonLayout = mRootView.findViewById(R.id.rl_piePerson_layout);
        mTvExpress = mRootView.findViewById(R.id.tv_express);
        mTvSpecial = mRootView.findViewById(R.id.tv_special);
        mTvMessage = mRootView.findViewById(R.id.tv_message);
        mTvTime = mRootView.findViewById(R.id.tv_time);
        mTvDeliveryPerson = mRootView.findViewById(R.id.tv_piePerson);
        mIvExpressArrow = mRootView.findViewById(R.id.ic_express_arrow_down);
        mIvSpecialArrow = mRootView.findViewById(R.id.ic_special_arrow_down);
        mIvMessageArrow = mRootView.findViewById(R.id.ic_message_arrow_down);
        mIvTimeArrow = mRootView.findViewById(R.id.ic_time_arrow_down);
        mIvDeliveryPersonArrow = mRootView.findViewById(R.id.ic_piePerson_arrow_down);

        // For flag 2, the special tab starts as the unselected "more filters" entry.
        if (fromCollectionOrDelivery == 2) {// 代收
            updateMoreSelectTabUI(false);// 右边tab设置成更多筛选
        }

        // The delivery-person tab shows only for status "2100", and only when the biz config
        // enables the search entrance.
        if ("2100".equals(parcelStatus) && OrangeConfigHelper.getXnBizConfig().isShowSearchEntranceOnParcel()) {// 待派件
            mDeliveryPersonLayout.setVisibility(View.VISIBLE);
        } else {
            mDeliveryPersonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the filter tabs, bottom buttons and light button to onClick. The header, loading view
     * and refresh get their own lambdas.
     */
    private void initListener() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("8876706b", new Object[] {this});
            return;
        }
        mRlExpressLayout.setOnClickListener(this);
        mRlMessageLayout.setOnClickListener(this);
        mRlSpecialLayout.setOnClickListener(this);
        mRlTimeLayout.setOnClickListener(this);
        mDeliveryPersonLayout.setOnClickListener(this);
        mTvProblem.setOnClickListener(this);
        mTvSendSms.setOnClickListener(this);
        mTvGetParcel.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
        mOneCollection.setOnClickListener(this);
        mCollectionInboundLayout.setOnClickListener(this);

        mCollectLayout.setOnClickListener(this);
        mLlAacLight.setOnClickListener(this);
        // Tapping the header toggles "select all" for the whole result set, not just the loaded
        // rows.
        mHeaderView.setOnClickListener((View view) -> {
            handleSelectButtonUI();
        });
        mLoadingView.setOnClickListener((View view) -> {
            // Taps on the loading view retry the query unless it already shows 111101, the status
            // set while a load with network is in progress. This keeps repeated taps from sending
            // duplicate requests.
            if (mLoadingView.getStatus() != 111101) {
                mLoadingView.setStatus(111101);
                // 没有快递筛选条件时传 true
                boolean isExpressListEmpty = mExpressList == null || mExpressList.size() == 0;
                // The summary is reloaded only when no express filter list has arrived yet;
                // otherwise only page 1 is requested.
                requestChannelData(1, 15, isExpressListEmpty);
            }
        });

        // Pull-to-refresh reloads page 1 without the summary. The spinner is hidden after a fixed
        // 1000 ms, whether or not the response has arrived.
        mSwipeToLoadLayout.setOnRefreshListener(() -> {
            requestChannelData(1, 15, false);
            mSwipeToLoadLayout.setRefreshing(true);
            mSwipeToLoadLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeToLoadLayout.setRefreshing(false);// 收起刷新箭头
                }
            }, 1000);
        });
    }


    @Override
    public void onClick(View _view) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("8dfcefe2", new Object[] {this, _view});
            return;
        }
        if (ViewUtils.updateInterval(_view, R.id.view_click_tag, 1000)) {
            return;
        }
        int id = _view.getId();
        if (id == R.id.rl_express_layout) {// 快递
            // The last argument tells the popup helper which tab it serves: 1 express, 2 special,
            // 3 message and 4 time.
            if (mMiddleHelper != null) {
                mMiddleHelper.showChoosePopup(mRlExpressLayout, mIvExpressArrow, mExpressList, 1);
            }
        } else if (id == R.id.rl_special_layout) {// 特征
            if (mMiddleHelper != null) {
                // For flag 2, the special tab opens the "more" list. The other-loss items, kept
                // apart in mOthersList, are handed over first.
                if (fromCollectionOrDelivery == 2) {// 代收
                    mMiddleHelper.setConditionItems(mOthersList);
                    mMiddleHelper.showChoosePopup(mRlSpecialLayout, mIvSpecialArrow, mMoreSearchList, 2);
                } else {
                    // The first tap on status "2300" only starts fetching reasons.
                    // showStationPoints opens the popup when they arrive, so a second tap is not
                    // needed.
                    if ("2300".equals(parcelStatus) && mPieSignList == null) {// 待签收
                        getController().requestPieSignReasons();// 请求原因列表
                        return;
                    }
                    mMiddleHelper.showReasonPopup(mRlSpecialLayout, mIvSpecialArrow, mMoreSearchList, mPieSignList);
                }
            }
        } else if (id == R.id.rl_message_layout) {// 短信
            if (mMiddleHelper != null) {
                mMiddleHelper.showChoosePopup(mRlMessageLayout, mIvMessageArrow, mMessageList, 3);
            }
        } else if (id == R.id.rl_time_layout) {// 时间
            if (mMiddleHelper != null) {
                mMiddleHelper.showChoosePopup(mRlTimeLayout, mIvTimeArrow, mTimeList, 4);
            }
        } else if (id == R.id.rl_piePerson_layout) {
            // The person list is cached by the controller. On the first tap it is requested, and
            // onDeliverPersonResult shows the picker with the result.
            if (getController().getDeliveryPersons() != null) {
                mDeliveryPersonHelper.showDialog();
            } else {
                //请求配送人员列表
                getController().requestDeliveryPersons();
            }
        } else if (id == R.id.tv_problem) {
            handleProblemBill();
        } else if (id == R.id.tv_send_sms) {// 发短信
            // Send SMS recomputes the selection. A count of 0 (nothing checked, or no loaded rows
            // on the first pass) stops here.
            combinationItemSelected();
            if (mFinalTotalCount == 0) {
                return;
            }
            SendMessageChecker.requestMessageSendCheckInfo(parcelStatus, mIsAlreadyCollectionSign, getController(), model -> {
                // The same mapping appears wherever pageCode is set: flag 1 sends "2" and flag 2
                // sends "1".
                String pageCode = fromCollectionOrDelivery == 1 ? "2" : "1";
                Bundle bundle = mHttpParams.toBundle(pageCode);
                // 返回h5地址，跳转h5页面发短信
                if (model != null && model.getNewConfigPage() && !TextUtils.isEmpty(model.getNewPageUrl())) {
                    // When the check result supplies a new-page URL, the message page opens as a
                    // web page with request code 9 and the selection serialised by
                    // getH5SendMessageParams. Otherwise the native batch page opens with request
                    // code 3.
                    String url = model.comboPageUrl(1, bundle.getString("status"), getH5SendMessageParams(bundle));
                    WindvaneRouter.launchWebActivityForResult(getActivity(), url, 9);
                } else {
                    // 原生发短信页面
                    SmsRouter.launchBatchSendMessageActivity(getActivity(), bundle, mFinalTotalCount, 3);
                }
            });
            click("发通知");
        } else if (id == R.id.tv_sign) {// 签收
            combinationItemSelected();
            if (mFinalTotalCount == 0) {
                return;
            }
            // For already-collection-sign, the sign button performs the outbound photo sign
            // directly, without the location permission step.
            if (mIsAlreadyCollectionSign) {
                mHttpParams.pageCode = fromCollectionOrDelivery == 1 ? "2" : "1";
                getController().requestPhotoSign(mHttpParams);
                return;
            }
            click("签收");
            // Signing asks for location permission. If granted, the batch page opens with operate
            // type 1; if denied, checkSignLocation runs, and its callback opens the same page.
            PermissionRequestManager.requestNecessaryPermission(getActivity(), PermissionRequestManager.getCommonLocationPermissionConfig(), new IPermissionCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.jaldedor.android.common.permission.IPermissionCallback
                public void onPermissionGranted() {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("478f13d4", new Object[] {this});
                        return;
                    }
                    OperateRouter.launchBatchOperateActivity(getActivity(), 1,
                            mFinalTotalCount);
                }

                @Override
                // com.jaldedor.android.common.permission.IPermissionCallback
                public void onPermissionDenied() {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("56c6c68", new Object[] {this});
                        return;
                    }
                    mDeliveryHomeSignHelper
                            .checkSignLocation(getController(),
                                    getActivity(), () -> {
                        launchBatchOperate();
                    });
                }

                private void launchBatchOperate() {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("57a83e9", new Object[] {this});
                        return;
                    }
                    // 跳转进入
                    OperateRouter.launchBatchOperateActivity(getActivity(), 1,
                            mFinalTotalCount);
                }
            });
        } else if (id == R.id.ll_collection_inbound) {// 代收件入站
            combinationItemSelected();
            if (mFinalTotalCount == 0) {
                return;
            }
            // Inbound shows the loading dialog before the request; the controller's answer is
            // expected to hide it.
            showXNLoadingDialog();
            getController().requestCollectionInbound(mHttpParams);
        } else if (id == R.id.tv_collection) {// 拍照代签
            combinationItemSelected();
            showXNLoadingDialog();
            getController().requestOneCollection(mHttpParams);
        } else if (id == R.id.tv_operate_more) {// 更多操作
            showMoreOperateDialog();
        } else if (id == R.id.ll_collect_sign) {// 代签
            click("代签");

            PermissionRequestManager.requestNecessaryPermission(getActivity(), PermissionRequestManager.getCommonLocationPermissionConfig(), new IPermissionCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.jaldedor.android.common.permission.IPermissionCallback
                public void onPermissionGranted() {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("478f13d4", new Object[] {this});
                        return;
                    }
                    goCollectionSign();
                }

                @Override
                // com.jaldedor.android.common.permission.IPermissionCallback
                public void onPermissionDenied() {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("56c6c68", new Object[] {this});
                        return;
                    }
                    mDeliveryHomeSignHelper
                            .checkSignLocation(getController(),
                                    getActivity(), () -> {
                        proceedCollectSign();
                    });
                }

                private void proceedCollectSign() {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("57a83e9", new Object[] {this});
                        return;
                    }
                    goCollectionSign();
                }
            });
        } else if (id == R.id.ll_aac_light) {
            // While a light is active, tapping the light button shows the hint with the remaining
            // seconds. With no active light, the tap asks the controller to light up, and
            // onAACLightUp follows.
            if (lastLightUpTime > 0) {
                long diff = System.currentTimeMillis() - lastLightUpTime;
                long timeLong = mLightUpTime - diff;
                // Example: 20000 ms after lighting with a 120000 ms duration, timeLong is 100000,
                // so the dialog shows 100 s.
                if (timeLong <= mLightUpTime) {
                    //弹框
                    if (mAACLightHintDialog == null) {
                        mAACLightHintDialog = AACLightHintDialog.Companion.newInstance((int) (timeLong / 1000), aacPackageCount, lightPackageCount, mLightColor);
                    } else {
                        mAACLightHintDialog.updateContent((int) (timeLong / 1000), aacPackageCount, lightPackageCount);
                    }
                    // Any exception from show is caught and dropped, so the tap then simply has no
                    // visible effect.
                    try {
                        mAACLightHintDialog.show(getChildFragmentManager(), AACLightHintDialog.Companion.getTag());
                    } catch (Exception e) {
                    }

                }
            } else {
                getController().requestAacLightUp();
            }
        }
    }

    private String getH5SendMessageParams(Bundle params) {
        // Serialises the Bundle from ParcelHttpParams.toBundle into the JSON the web page expects.
        // Keys are copied one by one: getString on a missing key gives null, and JSONObject.put
        // with null drops the key, while getInt and getBoolean fall back to 0 and false.
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("74ab7a95", new Object[] {this, params});
        }
        JSONObject json = new JSONObject();
        try {
            json.put("batchType", params.getString("batchType"));
            json.put("customerCode", params.getString("customerCode"));
            // excludes
            ArrayList<SelectedWaybillModel> selects = params.getParcelableArrayList("excludes");
            if (selects != null) {
                JSONArray array = new JSONArray();
                for (int index = 0; index < selects.size(); index ++) {
                    JSONObject obj = new JSONObject();
                    obj.put("id", selects.get(index).id);
                    obj.put("waybillNo", selects.get(index).waybillNo);
                    obj.put("customerCode", selects.get(index).customerCode);
                    array.put(obj);
                }
                json.put("excludes", array);
            }
            // oneselfOperate
            json.put("oneselfOperate", params.getInt("oneselfOperate"));
            json.put("operateType", params.getString("operateType"));
            json.put("pageCode", params.getString("pageCode"));
            json.put("pageNum", params.getString("pageNum"));
            json.put("permissionCode", params.getString("permissionCode"));
            // selected
            ArrayList<SelectedWaybillModel> waybillModels = params.getParcelableArrayList("selected");
            if (waybillModels != null) {
                JSONArray array = new JSONArray();
                for (int index = 0; index < waybillModels.size(); index ++) {
                    JSONObject obj = new JSONObject();
                    obj.put("id", waybillModels.get(index).id);
                    obj.put("waybillNo",waybillModels.get(index).waybillNo);
                    obj.put("customerCode",waybillModels.get(index).customerCode);
                    array.put(obj);
                }
                json.put("selected", array);
            }
            json.put("sendType", params.getInt("sendType"));
            json.put("smsStatus", params.getString("smsStatus"));
            json.put("status", params.getString("status"));
            json.put("tabType", params.getInt("tabType"));
            json.put("time", params.getString("time"));
            json.put("total", params.getString("total"));
            json.put("unionCode", params.getString("unionCode"));
            json.put("justCount", params.getBoolean("justCount"));
            // tag, homeStatus and signDesc are written only when the Bundle holds them, so their
            // absence stays distinguishable from an explicit value.
            if (params.containsKey("tag")) {
                json.put("tag", params.getString("tag"));
            }
            if (params.containsKey("homeStatus")) {
                json.put("homeStatus", params.getString("homeStatus"));
            }
            if (params.containsKey("signDesc")) {
                json.put("signDesc", params.getString("signDesc"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }


    public static void click(String tag) {
        // Static, so anonymous callbacks can call it. Each click is recorded with ViewClickCounter
        // under one fixed category string, with the given tag.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ViewClickCounter.click("\u4ee3\u6536/\u6d3e\u4ef6\u7ba1\u7406", tag);
        } else {
            ipChange.ipc$dispatch("7808aa19", new Object[]{tag});
        }
    }

    /** 显示更多操作弹窗 */
    public void showMoreOperateDialog() {
        // The "more" sheet reports a type code: 1 marks the selection as problem parcels, 2 prints
        // labels over Bluetooth and 8 returns in batch. Any other code closes the sheet without
        // action.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            OperateDialogHelper.showOperateMoreDialog(this, fromCollectionOrDelivery, null, type -> {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 == null || !(ipChange1 instanceof IpChange)) {
                    switch (type) {
                        case 1:
                            handleProblemBill();
                            click("\u8bbe\u4e3a\u95ee\u9898\u4ef6");
                            return;
                        case 2:
                            handleBluetoothTags();
                            click("\u6253\u5370\u6807\u7b7e");
                            return;
                        case 8:
                            handleBatchReject();
                            click("\u6279\u91cf\u9000\u56de");
                            return;
                        default:
                            return;
                    }
                } else {
                    ipChange1.ipc$dispatch("719334d1", new Object[]{this, new Integer(type)});
                }
            });
        } else {
            ipChange.ipc$dispatch("2dbd0ca1", new Object[]{this});
        }
    }

    /** 批量操作-蓝牙标签 */
    public void handleBluetoothTags() {
        // After the Bluetooth permission check there are three states. Bluetooth off asks to turn
        // it on; on but not connected shows the connect prompt; connected goes to the device step,
        // which prints right away.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PermissionRequestManager.checkBluetoothPermission(getActivity(), new PermissionRequestManager.PermissionRequestBack() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onConfirm() {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 == null || !(ipChange1 instanceof IpChange)) {
                        if (!PrinterHelper.isBluetoothOpen()) {
                            PrinterHelper.openBluetoothWrapper(getActivity());
                        } else if (PrinterHelper.getConnectedDevice() == null) {
                            showConnectBluetoothFragment();
                        } else {
                            showBluetoothDevicesFragment();
                        }
                    } else {
                        ipChange1.ipc$dispatch("56c6c68", new Object[]{this});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("333f83a6", new Object[]{this});
        }
    }

    /** 批量操作-批量退回 */
    public void handleBatchReject() {
        // Recomputes the selection, and only with a non-zero count opens the reason picker. The
        // chosen reason is stored in mHttpParams.rejectReason, and the whole selection is sent
        // with requestBatchReject.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            combinationItemSelected();
            if (mFinalTotalCount != 0) {
                try {
                    WayBillOperateHelper.returnPackage(getHostActivity(), (code, reason) -> {
                        IpChange ipChange1 = $ipChange;
                        if (ipChange1 == null || !(ipChange1 instanceof IpChange)) {
                            Log.d("RejectReason", "code: " + code + " reason: " + reason);
                            this.mHttpParams.rejectReason = reason;
                            this.getController().requestBatchReject(this.mHttpParams);
                        } else {
                            ipChange1.ipc$dispatch("eefc0d9e", new Object[]{this, code, reason});
                        }
                    });
                } catch (Exception e) {
                    // An exception while opening the picker is logged, and nothing is sent.
                    Log.e("ParcelManagerChannel", "Error in returning package", e);
                }
            }
        } else {
            ipChange.ipc$dispatch("aa73b838", new Object[]{this});
        }
    }

    /** 批量操作-代收标记 */
    private void showWarnDialogAndCollectionSign() {
        // Shows the replace-sign warning first; choosing the next step continues into
        // goCollectionSign.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ReplaceSignWarningDialogHelper.showReplaceSignWarningDialog(getActivity(), new ReplaceSignWarningDialogHelper.ReplaceSignWarningDialogCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void nextStep() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        goCollectionSign();
                    } else {
                        ipChange.ipc$dispatch("16ec9166", new Object[]{this});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("ff09bd2e", new Object[]{this});
        }
    }

    /** 跳转代收标记 */
    public void goCollectionSign() {
        // Marks the request as outbound type 2 and opens the batch page with operate type 7 for
        // the computed count. With nothing selected it does nothing.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            combinationItemSelected();
            if (mFinalTotalCount != 0) {
                mHttpParams.outboundType = 2;
                OperateRouter.launchBatchOperateActivity(getActivity(), 7, mFinalTotalCount);
            }
        } else {
            ipChange.ipc$dispatch("7bfc2f8a", new Object[]{this});
        }
    }

    /** 显示连接蓝牙设备列表框 */
    private void showBluetoothDevicesFragment() {
        // With a printer already connected, it prints at once (isJustPrint true). Otherwise it
        // shows the device list, and choosing a device that has a name prints with isJustPrint
        // false.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (PrinterHelper.getConnectedDevice() != null) {
                printSelect(true);
            } else {
                PrinterDialogHelper.showBluetoothDevicesFragment(getChildFragmentManager(), new BluetoothDeviceFragment.OnItemSelectListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void selectItem(BluetoothDeviceModel model) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            if (model == null) {
                                return;
                            }
                            if (!TextUtils.isEmpty(model.getBluetoothName())) {
                                printSelect(false);
                            }
                        } else {
                            ipChange.ipc$dispatch("384aca2e", new Object[]{this, model});
                        }
                    }
                });
            }
        } else {
            ipChange.ipc$dispatch("4cc99863", new Object[]{this});
        }
    }

    /** 打印选中的 */
    private void printSelect(boolean isJustPrint) {
        // Without "select all", only the checked loaded rows are printed. Under "select all", if
        // the request is not already flagged selectAll, the full list is fetched first:
        // toPrintList stays empty here, so nothing prints in this call, and onAllCollectListDone
        // hides the loading dialog.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<BillModel> toPrintList = new ArrayList<>();
            List<BillModel> currentDataList = mAdapter.getData();
            if (isSelectAll) {
                ParcelHttpParams httpParams = mHttpParams;
                if (!httpParams.selectAll) {
                    showXNLoadingDialog();
                    getController().requestAllCollectList(currentDataList, httpParams);
                } else {
                    toPrintList.addAll(currentDataList);
                }
            } else {
                for (BillModel dataModel : currentDataList) {
                    if (dataModel != null && dataModel.isChecked) {
                        toPrintList.add(dataModel);
                    }
                }
            }
            if (toPrintList.size() > 0) {
                getController().printBills(isJustPrint, toPrintList);
            }
        } else {
            ipChange.ipc$dispatch("bdb5bec4", new Object[]{this, new Boolean(isJustPrint)});
        }
    }

    @Override
    public void onAllCollectListDone() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            hideXNLoadingDialog();
        } else {
            ipChange.ipc$dispatch("607ed6f", new Object[]{this});
        }
    }

    /** 弹出连接蓝牙打印机提示弹窗 */
    private void showConnectBluetoothFragment() {
        // Shows the print-error prompt with code -2. The right button opens the device list, and
        // the left button only closes it.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PrinterDialogHelper.showPrintErrorFragment(-2, getChildFragmentManager(), new XNSelectAlertDialog.SelectListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onLeftSelect() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return;
                    }
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                }

                @Override
                public void onRightSelect() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        showBluetoothDevicesFragment();
                    } else {
                        ipChange.ipc$dispatch("f523d6e0", new Object[]{this});
                    }
                }
            }, null);
        } else {
            ipChange.ipc$dispatch("45836f78", new Object[]{this});
        }
    }

    /** 批量操作-将运单设置为问题件 */
    public void handleProblemBill() {
        // Flag 2 fetches problem types, which arrive in showProblemDialog. Flag 1 first checks
        // that all selected waybills share one brand, and the answer arrives in
        // waybillOneCompanyCheck.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            combinationItemSelected();
            if (mFinalTotalCount != 0) {
                if (fromCollectionOrDelivery == 2) {
                    getController().requestProblemTypes();
                } else {
                    getController().checkWaybillOneCompany(mHttpParams);
                }
            }
        } else {
            ipChange.ipc$dispatch("a26b9985", new Object[]{this});
        }
    }

    /** 运单品牌校验 */
    @Override
    public void waybillOneCompanyCheck(boolean isOneCompany, String brand) {
        // With one brand, old issue photo URLs are cleared and the problem settings page opens
        // with request code 8. Otherwise a toast asks the user to filter by brand first, and the
        // express popup opens by itself.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (isOneCompany) {
                mHttpParams.issueWaybillUrls = null;
                // The second argument is true for more than one waybill. Example: a count of 1
                // passes false and a count of 12 passes true.
                OperateRouter.launchProblemSettingActivity(getActivity(), mFinalTotalCount == 1 ? false : true, brand, 8);
                return;
            }
            XNToast.show("\u8bf7\u6309\u54c1\u724c\u7b5b\u9009\u540e\u518d\u505a\u95ee\u9898\u4ef6");
            // Calling onClick runs through the same 1000 ms throttle, so it does nothing if the
            // express tab was tapped within the last second.
            onClick(mRlExpressLayout);
        } else {
            ipChange.ipc$dispatch("ca1a3f9c", new Object[]{this, new Boolean(isOneCompany), brand});
        }
    }

    /** 展示问题件类型和原因弹窗 */
    @Override
    public void showProblemDialog(List<ProblemTypeAndReasonModel> problemTypeAndReasonModels) {
        // Confirming a type builds ProblemSettingResultParams with only the type code and name,
        // then sends the batch request through handBatchIssueOperateRequest. The manage link opens
        // the abnormal-parcel management page.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            OperateDialogHelper.showNewProblemDialog(getHostActivity(), problemTypeAndReasonModels, new NewProblemSetDialog.NewProblemTypeItemBack() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onTipClick() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                    }
                }

                @Override
                public void onManage() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("57a83e9", new Object[]{this});
                    } else {
                        OperateRouter.launchProblemAbnormalManageActivity(getActivity());
                    }
                }

                @Override
                public void onConfirm(ProblemTypeAndReasonModel reasonModel) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("221f8a48", new Object[]{this, reasonModel});
                        return;
                    }
                    ProblemSettingResultParams params = new ProblemSettingResultParams();
                    params.setTypeCode(reasonModel.getCode());
                    params.setTypeName(reasonModel.getName());
                    handBatchIssueOperateRequest(params);
                }
            }, false);
        } else {
            ipChange.ipc$dispatch("1916ab42", new Object[]{this, problemTypeAndReasonModels});
        }
    }

    /**
     * Handles the result returned from the batch operate page. It checks the network first, then
     * that the event and params exist, and clears operateType and checkCp before filling the
     * request.
     */
    public void handBatchOperateRequest(ParcelOperateRefreshEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!NetWorkUtils.hasNetWork(getApplicationContext())) {
                XNToast.show(R.string.network_error_no_network);
                return;
            }
            if (event == null) {
                return;
            }
            ParcelHttpParams parcelHttpParams = mHttpParams;
            if (parcelHttpParams == null) {
                return;
            }
            ParcelOperateItemModel item = event.getItem();
            mHttpParams.operateType = "";
            // The batch page's operate type is the operation flag (it sets no success count): only 1
            // (outbound, with type 1 or 2 by sign state) and 7 (sign) send a request.
            int operateFlag = event.getOperateType();
            // The loading dialog shows only when the event asks for a refresh. The request
            // callbacks are expected to hide it.
            boolean showLoading = event.isNeedRefresh();
            if (showLoading) {
                showXNLoadingDialog();
            }
            ParcelHttpParams parcelHttpParams2 = mHttpParams;
            parcelHttpParams2.checkCp = null;
            if (operateFlag != 1) {
                if (operateFlag == 7) {
                    if (item != null) {
                        parcelHttpParams2.signType = item.type;
                        mHttpParams.signTypeDesc = item.name;
                    }
                    mHttpParams.pageCode = fromCollectionOrDelivery == 1 ? "2" : "1";
                    getController().requestBatchOperate(mHttpParams, operateFlag);
                }
            } else {
                // Already-collection-sign requests go out as outbound type 2, and all others as
                // type 1.
                if (mIsAlreadyCollectionSign) {
                    parcelHttpParams2.outboundType = 2;
                } else {
                    parcelHttpParams2.outboundType = 1;
                }
                if (item != null) {
                    mHttpParams.signType = item.type;
                    mHttpParams.signTypeDesc = item.name;
                }
                mHttpParams.pageCode = fromCollectionOrDelivery == 1 ? "2" : "1";
                getController().requestBatchOperate(mHttpParams, operateFlag);
            }
        } else {
            ipChange.ipc$dispatch("e49747fc", new Object[]{this, event});
        }
    }

    /** 发送短信消息 */
    public void batchSendMessage(MessageSendFinalParams event) {
        // Fills the template, schedule, priority and address from the SMS page result. The total
        // is capped by the SMS limit first, and the request code follows the scene: 12 for the
        // collection-risk scene, 14 for the delivery-sign-risk scene and 3 otherwise.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            checkBatchOperateTotal(true);
            if (mIsAlreadyCollectionSign) {
                mHttpParams.outboundType = 2;
            } else {
                mHttpParams.outboundType = 1;
            }
            int sendType = event.getSmsSendType();
            String id = event.getTemplateId() + "";
            String templateName = event.getTemplateName();
            String content = event.getTemplateContent();
            if (TextUtils.isEmpty(id)) {
                return;
            }
            mHttpParams.pageCode = fromCollectionOrDelivery == 1 ? "2" : "1";
            ParcelHttpParams parcelHttpParams = mHttpParams;
            parcelHttpParams.templateId = id;
            parcelHttpParams.templateName = templateName;
            parcelHttpParams.templateContent = content;
            parcelHttpParams.scheduledTime = event.getScheduledTime();
            ParcelHttpParams parcelHttpParams2 = mHttpParams;
            parcelHttpParams2.sendType = sendType;
            parcelHttpParams2.priorityType = event.getPriorityType();
            mHttpParams.address = event.getSelectAddress();
            if ("BATCH_COLLECTION_RISK_TEMPLATE".equals(event.getScene())) {
                getController().requestBatchSendMessage(mHttpParams,12);
            } else if ("BATCH_DELIVERY_SIGN_RISK_TEMPLATE".equals(event.getScene())) {
                getController().requestBatchSendMessage(mHttpParams,14);
            } else {
                getController().requestBatchSendMessage(mHttpParams,3);
            }
        } else {
            ipChange.ipc$dispatch("ffa8f86b", new Object[]{this, event});
        }
    }

    /** 检查批量操作总数 */
    private void checkBatchOperateTotal(boolean t) {
        // Caps mHttpParams.total at a configured maximum: the SMS limit when t is true, otherwise
        // the batch-operation limit. Example: with a limit of 500, a count of 800 sends 500 and a
        // count of 120 sends 120.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (t) {
                int smsMaxNum = OrangeConfigHelper.getBatchSmsMaxNum();
                if (mFinalTotalCount >= smsMaxNum) {
                    mHttpParams.total = smsMaxNum;
                    return;
                } else {
                    mHttpParams.total = mFinalTotalCount;
                    return;
                }
            }
            int batchMaxNum = OrangeConfigHelper.getBatchOperateMaxNum();
            if (mFinalTotalCount >= batchMaxNum) {
                mHttpParams.total = batchMaxNum;
            } else {
                mHttpParams.total = mFinalTotalCount;
            }
        } else {
            ipChange.ipc$dispatch("d7d43e1b", new Object[]{this, new Boolean(t)});
        }
    }

    /** 批量操作运单数量计算 */
    public void combinationItemSelected() {
        // Rebuilds the batch selection from the loaded rows. Checked rows with a waybill number go
        // to selectedList; any unchecked row sets hasNoChecked, and it also goes to excludesList
        // if it has a number. With no loaded rows it returns at once and leaves the previous
        // values in mHttpParams untouched.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<BillModel> data = mAdapter.getData();
            if (data.size() == 0) {
                return;
            }
            if (selectedList == null) {
                selectedList = new ArrayList<>();
            }
            if (excludesList == null) {
                excludesList = new ArrayList<>();
            }
            hasNoChecked = false;
            // This empty list is the "none" value for whichever of selected or excludes does not
            // apply to the batch type chosen below.
            List<ParcelWayBillItemModel> checkTmpList = new ArrayList<>(1);
            selectedList.clear();
            excludesList.clear();
            mCheckedItemCount = 0;
            for (BillModel cacheModel : data) {
                if (cacheModel != null) {
                    String no = cacheModel.getWaybillNo();
                    ParcelWayBillItemModel pw = new ParcelWayBillItemModel();
                    if (cacheModel.isChecked) {
                        if (!TextUtils.isEmpty(no)) {
                            pw.id = cacheModel.getId();
                            pw.waybillNo = no;
                            pw.customerCode = cacheModel.getCustomerCode();
                            selectedList.add(pw);
                            mCheckedItemCount++;
                        }
                    } else {
                        hasNoChecked = true;
                        if (!TextUtils.isEmpty(no)) {
                            pw.id = cacheModel.getId();
                            pw.waybillNo = no;
                            pw.customerCode = cacheModel.getCustomerCode();
                            excludesList.add(pw);
                        }
                    }
                }
            }
            // Under "select all", an unchecked row makes batch type 2, meaning the total minus the
            // excludes; otherwise it is type 0 for the whole set. Example: mTotalItem 200 with 2
            // unchecked loaded rows gives a count of 198, type 2. Without "select all" it is type
            // 1, with exactly the checked rows.
            if (isSelectAll) {
                if (hasNoChecked) {
                    mFinalTotalCount = mTotalItem - excludesList.size();
                    mHttpParams.batchType = 2;
                    mHttpParams.excludes = excludesList;
                } else {
                    mFinalTotalCount = mTotalItem;
                    mHttpParams.batchType = 0;
                    mHttpParams.excludes = checkTmpList;
                }
                mHttpParams.selected = checkTmpList;
            } else {
                mFinalTotalCount = mCheckedItemCount;
                mHttpParams.batchType = 1;
                mHttpParams.selected = selectedList;
                mHttpParams.excludes = checkTmpList;
            }
            // The batch limit applies to every selection, including SMS, which caps again with its
            // own limit in batchSendMessage.
            checkBatchOperateTotal(false);
        } else {
            ipChange.ipc$dispatch("446b7d44", new Object[]{this});
        }
    }

    @Override
    public void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.initData();
            if (mIsAlreadyCollectionSign) {
                ParcelHttpParams parcelHttpParams = mHttpParams;
                parcelHttpParams.outboundStatus = 2;
                parcelHttpParams.tabType = 2;
            } else {
                ParcelHttpParams parcelHttpParams2 = mHttpParams;
                parcelHttpParams2.outboundStatus = 1;
                parcelHttpParams2.tabType = 1;
            }
            requestChannelData(1, 15, true);
        } else {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
        }
    }

    /**
     * Without a network, the loading view switches to 30300001. If it is still showing 111101 the
     * switch waits 1000 ms; otherwise it happens at once. No request is sent.
     */
    private void requestChannelData(int pageIndex, int pageSize, boolean loading) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!NetWorkUtils.hasNetWork(getApplicationContext())) {
                XNToast.show(getResources().getString(R.string.network_error_no_network));
                mLoadingView.setVisibility(View.VISIBLE);
                if (mLoadingView.getStatus() == 111101) {
                    mLoadingView.postDelayed(() -> {
                        IpChange ipChange1 = $ipChange;
                        if (ipChange1 == null || !(ipChange1 instanceof IpChange)) {
                            if (mLoadingView != null) {
                                mLoadingView.setStatus(30300001);
                            }
                        } else {
                            ipChange1.ipc$dispatch("a4632552", new Object[]{this});
                        }
                    }, 1000);
                } else {
                    mLoadingView.setStatus(30300001);
                }
                return;
            }
            if (loading) {
                // The summary call happens only when loading is true: on the first load, and on a
                // loading-view retry while no express list exists.
                getController().requestChannelSummary(fromCollectionOrDelivery);
            }
            // Status "2200" always asks for 100 rows per page; every other status uses the page
            // size given, which is 15 at all call sites.
            if ("2200".equalsIgnoreCase(parcelStatus)) {
                setRequestHttpParams(pageIndex, 100);
            } else {
                setRequestHttpParams(pageIndex, pageSize);
            }
            // Status "2400" always queries the list and ignores the default-time flags below.
            if ("2400".equalsIgnoreCase(parcelStatus)) {
                getController().requestParcelList(mHttpParams, fromCollectionOrDelivery);
                return;
            }
            boolean skipListRequest = false;
            // The first list query is held back while the initial time filter is pending.
            // resetTimeList or onRefreshParcelData clears these flags and issues the query with
            // the time value set.
            if (isFirstSelectToday || (mIsAlreadyCollectionSign && isTimeSelectAll)) {
                skipListRequest = true;
            }
            if (!skipListRequest) {
                getController().requestParcelList(mHttpParams, fromCollectionOrDelivery);
            }
        } else {
            ipChange.ipc$dispatch("dfbf798f", new Object[]{this, new Integer(pageIndex), new Integer(pageSize), new Boolean(loading)});
        }
    }


    /**
     * Copies every filter field into mHttpParams before a query. Fields that only apply to flag 2
     * are written only for flag 2, and page 1 resets the paging flags so a new filter starts a new
     * list.
     */
    private void setRequestHttpParams(int pageNum, int orderCount) {
        if (mHttpParams == null) {
            mHttpParams = new ParcelHttpParams();
        }
        mHttpParams.unionCode = node_code;//节点编码
        mHttpParams.status = parcelStatus;//运单状态
        mHttpParams.permissionCode = permissionCode;//自定义权限
        mHttpParams.customerCode = StringUtils.getEmptyParams(mCustomerCode);//挂靠网点客户号
        mHttpParams.tag = StringUtils.getEmptyParams(mSpecialTagStr);//服务代码
        mHttpParams.smsStatus = StringUtils.getEmptyParams(mSmsStatus);//消息状态
        mHttpParams.time = StringUtils.getEmptyParams(mTimeStr);//扫描时间
        if (fromCollectionOrDelivery == 2) {//1：收件，2：派件
            mHttpParams.detainedDay = StringUtils.getEmptyParams(mDetainedDayStr);//滞留天数
            mHttpParams.detainedFlag = !TextUtils.isEmpty(mDetainedDayStr);//是否按滞留筛选
            mHttpParams.oneselfOperate = mOperatorStr;//操作人
            mHttpParams.sourceType = mSourceType;//运单来源
            mHttpParams.homeStatus = mHomeStatusType;//运单所在位置
            mHttpParams.otherSearch = StringUtils.getEmptyParams(mOtherSearchType);
            mHttpParams.collectionApp = StringUtils.getEmptyParams(mCollectionApp);
            mHttpParams.pickupCodePrefix = StringUtils.getEmptyParams(mShelfCode);
        }
        // The operator filter is also sent for status "2300", whatever the flag.
        if ("2300".equals(parcelStatus)) {
            mHttpParams.oneselfOperate = mOperatorStr;//操作人
        }

        mHttpParams.signDesc = mSignName;//签收人
        mHttpParams.pageNum = pageNum;
        mHttpParams.pageSize = orderCount;
        if (pageNum == 1) {
            isLoadMore = false;
            mHttpParams.isLastPage = false;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (mAdapter != null) {//15条数据,默认不进行上拉加载
            boolean isCanLoadMore = mAdapter.getData().size() >= 15;
            if (!isLoadMore && !mHttpParams.isLastPage && isCanLoadMore) {
                mHttpParams.pageNum++;
                getController().requestParcelList(mHttpParams, fromCollectionOrDelivery);
            } else {
                mAdapter.loadMoreEnd();//是否展开尾巴
            }
        }
        // Set after every call, so a second trigger before the page arrives goes to loadMoreEnd
        // instead of asking again.
        isLoadMore = true;
    }

    @Override
    public void updateList(List<BillModel> data, ParcelHttpParams params) {
        mHttpParams.isLastPage = params.isLastPage;
        if (params.isLastPage) {
            mAdapter.loadMoreEnd();//是否展开尾巴
        } else {
            // Load-more stays on only when this response had at least 15 rows, so a short page
            // ends paging even if isLastPage is false.
            mAdapter.setEnableLoadMore(data != null && data.size() >= 15);
        }

        if (data != null && data.size() > 0) {//正常显示逻辑
            if (params.pageNum > 1) {
                // New rows take the current "select all" state, so rows added under "select all"
                // appear checked.
                mAdapter.addData(updateListUnChecked(data));
                if (!params.isLastPage) {
                    mAdapter.loadMoreComplete();
                }
                isLoadMore = false;
            } else {
                mAdapter.setNewData(updateListUnChecked(data));
            }

            if (isSelectAll) {
                showBottomOperateClicked(isSelectAll);
            }

            /**显示AAC流程信号*/
            showAAC();
        } else {
            if (params.pageNum > 1) {
                if (!params.isLastPage) {
                    mAdapter.loadMoreComplete();//结束加载动画
                }
                /**显示AAC流程信号*/
                showAAC();
            } else {
                // An empty first page shows the empty state (20200001 with network) and hides the
                // light button.
                updateLoading(true, true);
                mLlAacLight.setVisibility(View.GONE);
            }
        }
        // The selected-count label is recomputed after every page, since "select all" counts
        // depend on the loaded rows.
        calculateCheckedBillCount();
    }

    private List<BillModel> updateListUnChecked(List<BillModel> data) {
        // Changes the items in place and returns the same list, so the adapter receives the
        // objects that were flagged.
        if (data != null && data.size() > 0) {
            for (BillModel model : data) {
                if (model != null) {
                    model.isChecked = isSelectAll;
                }
            }
        }
        return data;
    }

    /**
     * 底下更多筛选
     */
    @Override
    public void updateParcelScreen(List<ParcelSearchConditionModel> screenList) {
        // Splits the server's filter conditions by type string. EXPRESS, MESSAGE and TIME fill the
        // tab lists directly; the remaining types are collected into local lists and handed to
        // handlerResetSpecialList, which rebuilds mMoreSearchList.
        if (screenList != null && screenList.size() > 0) {
            String specialName = "";
            String detainedName = "";
            String signName = "";
            String operatorName = "";
            String sourceType = "";
            String homeStatusType = "";
            String otherSearchType = "";
            String collectionAppType = "";

            List<ParcelSearchConditionModel.ItemBean> specialList = new ArrayList<>();
            List<ParcelSearchConditionModel.ItemBean> detainedList = new ArrayList<>();
            List<ParcelSearchConditionModel.ItemBean> signNameList = new ArrayList<>();
            List<ParcelSearchConditionModel.ItemBean> operatorList = new ArrayList<>();
            List<ParcelSearchConditionModel.ItemBean> sourceTypeList = new ArrayList<>();
            List<ParcelSearchConditionModel.ItemBean> homeStatusBeans = new ArrayList<>();
            List<ParcelSearchConditionModel.ItemBean> otherSelectList = new ArrayList<>();
            List<ParcelSearchConditionModel.ItemBean> collectionAppTypeList = new ArrayList<>();
            for (int i = 0; i < screenList.size(); ++i) {
                String type = screenList.get(i).getType();
                String searchConditionName = screenList.get(i).getName();

                List<ParcelSearchConditionModel.ItemBean> itemBeanList;
                // The TIME condition takes its items from getNewItems, and every other type from
                // getItems. Both go through updateNewScreenList, which tags each item with the
                // type.
                if ("TIME".equalsIgnoreCase(type)) {
                    itemBeanList = updateNewScreenList(screenList.get(i).getNewItems(), type);
                } else {
                    itemBeanList = updateNewScreenList(screenList.get(i).getItems(), type);
                }

                if ("EXPRESS".equalsIgnoreCase(type)) {
                    if (mExpressList == null) {
                        mExpressList = new LinkedList<>();
                    } else {
                        mExpressList.clear();
                    }
                    mExpressList.addAll(itemBeanList);
                    if (!TextUtils.isEmpty(searchConditionName)) {
                        mTvExpress.setText(searchConditionName);
                    }
                } else if ("SPECIAL".equalsIgnoreCase(type)) {
                    // mMoreSearchList is filled here, but handlerResetSpecialList clears and
                    // rebuilds it at the end of this call; only the copy in specialList carries
                    // into the rebuild.
                    if (mMoreSearchList == null) {
                        mMoreSearchList = new LinkedList<>();
                    } else {
                        mMoreSearchList.clear();
                    }
                    mMoreSearchList.addAll(itemBeanList);
                    specialList.addAll(itemBeanList);
                    if (!TextUtils.isEmpty(searchConditionName)) {
                        mTvSpecial.setText(searchConditionName);
                        specialName = searchConditionName;
                    }
                } else if ("DETAINED".equalsIgnoreCase(type)) {
                    detainedList.clear();
                    detainedList.addAll(itemBeanList);
                    if (!TextUtils.isEmpty(searchConditionName)) {
                        detainedName = searchConditionName;
                    }
                    //将之前选择滞留选项选择了,本地更新对应
                    if (!TextUtils.isEmpty(mDetainedDayStr)) {
                        for (int j = 0; j < itemBeanList.size(); j++) {
                            ParcelSearchConditionModel.ItemBean itemBean = itemBeanList.get(j);
                            if (itemBean != null && mDetainedDayStr.equals(itemBean.getValue())) {
                                itemBean.setSelected(true);
                                updateMoreSelectTabUI(true);
                                break;
                            }
                        }
                    }

                } else if ("MESSAGE".equalsIgnoreCase(type)) {//短信
                    //开始设置短信状态
                    if (mMessageList == null) {
                        mMessageList = new LinkedList<>();
                    } else {
                        mMessageList.clear();
                    }
                    if (!TextUtils.isEmpty(searchConditionName)) {
                        mTvMessage.setText(searchConditionName);
                    }
                    //将之前选择消息选项选择了,本地更新对应
                    if (!TextUtils.isEmpty(mSmsStatus)) {
                        ParcelSearchConditionModel.ItemBean mSmsStatus = getController().findSelectedItem(this.mSmsStatus, itemBeanList);
                        if (mSmsStatus != null) {
                            mIvMessageArrow.setImageResource(R.drawable.arrow_down_select_down_category);
                            mRlMessageLayout.setSelected(true);
                            updateScreenTabTextUI(mTvMessage, mSmsStatus, searchConditionName, type);
                        }
                    }
                    for (ParcelSearchConditionModel.ItemBean itemBean : itemBeanList) {
                        if (!TextUtils.isEmpty(itemBean.getText())) {
                            // Items with more than 5 characters of text get view type 2, so the
                            // popup can lay them out differently.
                            if (itemBean.getText().length() > 5) {
                                itemBean.setViewType(2);
                            }
                        }
                    }
                    mMessageList.addAll(itemBeanList);
                } else if ("TIME".equalsIgnoreCase(type)) {
                    if (mTimeList == null) {
                        mTimeList = new LinkedList<>();
                    } else {
                        mTimeList.clear();
                    }
                    if (!TextUtils.isEmpty(searchConditionName)) {
                        mTvTime.setText("2270".equals(parcelStatus) ? "代收时间" : searchConditionName);
                    }

                    // An extra empty item with view type 1 is appended to the time list before it
                    // goes to the popup helper.
                    ParcelSearchConditionModel.ItemBean timeRanges = new ParcelSearchConditionModel.ItemBean();
                    timeRanges.setViewType(1);
                    itemBeanList.add(timeRanges);

                    mMiddleHelper.setShowDeliverHint(isShowDeliverSignTimeTips);
                    // resetTimeList marks the default time item, and it may send the first list
                    // query held back in requestChannelData.
                    mMiddleHelper.prepareTimePopup(resetTimeList(itemBeanList));
                    mTimeList.addAll(itemBeanList);
                } else if ("OPERATOR".equalsIgnoreCase(type)) {
                    operatorList.clear();
                    operatorList.addAll(itemBeanList);
                    if (!TextUtils.isEmpty(searchConditionName)) {
                        operatorName = searchConditionName;
                    }
                } else if ("SOURCE_TYPE".equalsIgnoreCase(type)) {//运单来源
                    // SOURCE_TYPE items are used only when the config flag enables source
                    // filtering; otherwise that section stays empty.
                    if (OrangeConfigHelper.isCollectionSourceFilterEnabled()) {
                        if (!TextUtils.isEmpty(mSourceType)) {
                            // When a source type is already chosen, the item with the same value
                            // is marked selected.
                            for (int j = 0; j < itemBeanList.size(); j++) {
                                ParcelSearchConditionModel.ItemBean itemBean = itemBeanList.get(j);
                                if (itemBean != null && mSourceType.equals(itemBean.getValue())) {
                                    itemBean.setSelected(true);
                                    updateMoreSelectTabUI(true);
                                    break;
                                }
                            }
                        }
                        sourceType = searchConditionName;
                        sourceTypeList = itemBeanList;
                    }
                } else if ("HOME_STATUS".equals(type)) {
                    homeStatusBeans.clear();
                    homeStatusBeans.addAll(itemBeanList);
                    if (!TextUtils.isEmpty(searchConditionName)) {
                        homeStatusType = searchConditionName;
                    }
                    //将之前选择的选项选择了,本地更新对应
                    if (!TextUtils.isEmpty(mHomeStatusType)) {
                        for (int j = 0; j < itemBeanList.size(); j++) {
                            ParcelSearchConditionModel.ItemBean itemBean = itemBeanList.get(j);
                            if (itemBean != null && mHomeStatusType.equals(itemBean.getValue())) {
                                itemBean.setSelected(true);
                                updateMoreSelectTabUI(true);
                                break;
                            }
                        }
                    }
                } else if ("SIGN_NAME".equals(type)) {
                    signNameList.clear();
                    signNameList.addAll(itemBeanList);
                    if (!TextUtils.isEmpty(searchConditionName)) {
                        signName = searchConditionName;
                    }
                } else if ("COLLECTION_APP".equals(type)) {
                    collectionAppTypeList.clear();
                    collectionAppTypeList.addAll(itemBeanList);
                    if (!TextUtils.isEmpty(searchConditionName)) {
                        collectionAppType = searchConditionName;
                    }
                    //更新APP类型
                    //将之前选择的选项选择了,本地更新对应
                    if (!TextUtils.isEmpty(mCollectionApp)) {
                        for (int j = 0; j < itemBeanList.size(); j++) {
                            ParcelSearchConditionModel.ItemBean itemBean = itemBeanList.get(j);
                            if (itemBean != null && mCollectionApp.equals(itemBean.getValue())) {
                                itemBean.setSelected(true);
                                updateMoreSelectTabUI(true);
                                break;
                            }
                        }
                    }
                } else if ("OTHER_SELECT".equalsIgnoreCase(type)) {
                    otherSelectList.clear();
                    otherSelectList.addAll(itemBeanList);
                    if (!TextUtils.isEmpty(searchConditionName)) {
                        otherSearchType = searchConditionName;
                    }

                    //将之前选择的选项选择了,本地更新对应
                    if (!TextUtils.isEmpty(mOtherSearchType)) {
                        for (int j = 0; j < itemBeanList.size(); j++) {
                            ParcelSearchConditionModel.ItemBean itemBean = itemBeanList.get(j);
                            if (itemBean != null && mOtherSearchType.equals(itemBean.getValue())) {
                                itemBean.setSelected(true);
                                updateMoreSelectTabUI(true);
                                break;
                            }
                        }
                    }
                }
            }

            // Positional hand-off: SPECIAL fills the fixed slot, DETAINED the bulk slot, OPERATOR
            // the send slot, SIGN_NAME the pie slot, SOURCE_TYPE the Q-number slot, HOME_STATUS
            // the label slot, COLLECTION_APP the problem slot and OTHER_SELECT the other-loss
            // slot.
            handlerResetSpecialList(specialName, specialList,
                    detainedName, detainedList,
                    operatorName, operatorList,
                    signName, signNameList,
                    sourceType, sourceTypeList,
                    homeStatusType, homeStatusBeans,
                    collectionAppType, collectionAppTypeList,
                    otherSearchType, otherSelectList);

        } else {
            // With no conditions at all, only the today flag is cleared, so later
            // requestChannelData calls are no longer held back.
            isFirstSelectToday = false;
        }
    }

    /**
     * 处理批量操作的返回结果
     */
    @Override
    public void batchRefreshList(BaseResponse responseBean, String urlMapKey, boolean isShowErrMsg) {
        // The loading dialog is closed first, then the error code picks the follow-up. Codes are
        // compared as whole strings, so "XNP-5030" and "XNP-50301" never match each other.
        String errCode = responseBean.getErrorCode();
        String errMsg = responseBean.getErrorMsg();
        LogUtils.d("batchRefreshList", " ===== " + errCode + " errorMsg = " + errMsg);
        hideXNLoadingDialog();
        // Code "40" shows the message if asked to, posts a ParcelRefreshEvent with refreshed and
        // loading set, and then checks the response for risk customers.
        if ("40".equalsIgnoreCase(errCode)) {
            if (isShowErrMsg && !TextUtils.isEmpty(errMsg)) {
                CustomToast.showUnifiedToast(errMsg);
            }

            ParcelRefreshEvent event = new ParcelRefreshEvent(null);
            event.setRefreshed(true);
            event.setLoading(true);
            EventBus.getDefault().post(event);

            handleRiskCustomer(responseBean, urlMapKey);
        }

        //XNP-5076/XNP-5075：弹选择框,确认后过滤并重新提交
        else if ("XNP-5076".equals(errCode) || "XNP-5075".equals(errCode)) {
            // These two codes get a confirm dialog. Confirming sets filterType to "filtered" and
            // sends the batch again with code 1.
            XNSelectAlertDialog.SelectListener errorListener = () -> {
                mHttpParams.filterType = "filtered";
                getController().batchOperate(mHttpParams, 1);
            };
            dialogHelper.showAlertDialog(errCode, errMsg, errorListener);
        }

        //弹提示：XNP-5030
        else if ("XNP-5030".equalsIgnoreCase(errCode)) {
            // XNP-5030, XNP-5064 and XNP-5066 all open the bottom choice dialog with code 1, whose
            // labels depend on mIsAlreadyCollectionSign.
            showOperateDialog(errMsg, 1);
        }

        //弹提示：XNP-5063
        else if ("XNP-5063".equalsIgnoreCase(errCode)) {
            showOperateDialog(errMsg, 7);
        }

        //弹提示：XNP-5064
        else if ("XNP-5064".equalsIgnoreCase(errCode)) {
            showOperateDialog(errMsg, 1);
        }

        //弹签收确认框：XNP-5065
        else if ("XNP-5065".equalsIgnoreCase(errCode)) {
            showCollectionSignSureDialog(errMsg);
        }

        //弹提示：XNP-5066
        else if ("XNP-5066".equalsIgnoreCase(errCode)) {
            showOperateDialog(errMsg, 1);
        }

        //弹签收失败提示并刷新列表：XNP-5091
        else if ("XNP-5091".equalsIgnoreCase(errCode)) {
            // The fail count is read with optDouble and cast to int: a value of 3.0 gives 3, and a
            // missing key gives NaN, which casts to 0. If the data is not valid JSON, the default
            // title is kept.
            int failCount = 0;
            String homedeliverySign = "操作失败";
            try {
                String data = responseBean.getData().toString();
                JSONObject jsonObject = new JSONObject(data);
                failCount = (int) jsonObject.optDouble("failCount");
                homedeliverySign = failCount + "个运单签收失败";
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OperateDialogHelper.showDialogFailed(getActivity(), homedeliverySign, errMsg);
            // Partial failures still refresh the list through the same event used for code "40".
            ParcelRefreshEvent event = new ParcelRefreshEvent(null);
            event.setRefreshed(true);
            event.setLoading(true);
            EventBus.getDefault().post(event);
        }

        //弹提示：XNP-50301
        else if ("XNP-50301".equalsIgnoreCase(errCode)) {
            showOperateDialog(errMsg, 13);
        } else if (!TextUtils.isEmpty(errMsg)) {
            // Any other code shows its message in a failure dialog, and an empty message shows
            // nothing.
            OperateDialogHelper.showDialogFailed(getActivity(), "提示", errMsg);
        }
    }

    private void handleRiskCustomer(BaseResponse responseBean, String urlMapKey) {
        // The response data is reparsed as JSON. A riskCustomerSize above 0 opens the risk dialog
        // with riskWaybillList and the URL key; a missing size reads as 0 and shows nothing.
        try {
            String data = responseBean.getData().toString();
            JSONObject jsonObject = new JSONObject(data);
            int riskCustomerSize = jsonObject.optInt("riskCustomerSize");
            if (riskCustomerSize > 0) {
                dialogHelper.showBatchRiskDialog(getActivity(),
                        riskCustomerSize, jsonObject.optJSONArray("riskWaybillList"), urlMapKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void updateReceiverPhone(String phone) {
        // Dials the number returned for a row, and an empty number does nothing.
        if (!TextUtils.isEmpty(phone)) {
            SystemUtil.callPhone(getApplicationContext(), phone);//打电话
        }
    }

    /**
     * 弹出揽收签收确认框
     */
    public void showCollectionSignSureDialog(String message) {
        // The right button sets pageCode and sends the batch with code 1 again, on the same
        // mHttpParams.
        OperateDialogHelper.showCollectionSignSureDialog(this, message, new CommonBottomDialog.CommonBottomDialogListener() {
            @Override
            public void onRightClick() {
                mHttpParams.pageCode = fromCollectionOrDelivery == 1 ? "2" : "1";
                ((ParcelManagerChannelController) getController()).batchOperate(mHttpParams, 1);
            }
        });
    }

    @Override
    public void showCountDialogNormalStatus(String batchCollectionDesc) {
        // Phone-contact methods 2 and 3 get the increment-style dialog, where only onDecrease
        // continues, with an empty intercept flag. Other methods get a bottom dialog whose right
        // button does the same.
        hideXNLoadingDialog();
        if (CollectNewCustomerContatManager.getInstance().getPhoneConcatMethod() == 2
                || CollectNewCustomerContatManager.getInstance().getPhoneConcatMethod() == 3) {
            OperateDialogHelper.showNewCommonIncrementDialog(this,
                    getResources().getString(R.string.batch_collection_in_bound),
                    batchCollectionDesc,
                    "已开启新客户电联后入库，请到【首页-待入库】电联并点击入库",
                    "*消费者看到取件码将为运单后四位，查件时请选择按【运单号】查询",
                    "取消",
                    "确定",
                    R.drawable.shape_white_10,
                    new IncrementCallback() {
                        @Override
                        public void onIncrease() {
                        }

                        @Override
                        public void onDecrease() {
                            batchCollection("");
                        }

                        @Override
                        public void onReset() {

                        }
                    }
            );
        } else {
            OperateDialogHelper.showBatchCollectionDialog(
                    this,
                    getResources().getString(R.string.batch_collection_in_bound),
                    batchCollectionDesc + "是否全部入库？\n*消费者看到取件码将为运单后四位，查件时请选择按【运单号】查询",
                    new CommonBottomDialog.CommonBottomDialogListener() {

                        @Override
                        public void onRightClick() {
                            batchCollection("");
                        }
                    }
            );
        }
    }

    @Override
    public void showCountDialogWithSpecialStatus(String batchCollectionDesc) {
        hideXNLoadingDialog();
        if (batchCollectionDesc == null) {
            return;
        }
        if (CollectNewCustomerContatManager.getInstance().getPhoneConcatMethod() == 2
                || CollectNewCustomerContatManager.getInstance().getPhoneConcatMethod() == 3) {
            OperateDialogHelper.showNewCommonIncrementDialog(this,
                    getResources().getString(R.string.batch_collection_in_bound),
                    batchCollectionDesc,
                    "已开启新客户电联后入库，请到【首页-待入库】电联并点击入库",
                    "*消费者看到取件码将为运单后四位，查件时请选择按【运单号】查询",
                    "剔除",
                    "确定",
                    R.drawable.interact_shape_red_solid,
                    new IncrementCallback() {
                        @Override
                        public void onIncrease() {
                            batchCollection("INTERCEPT");
                        }

                        @Override
                        public void onDecrease() {
                            batchCollection("PASS");
                        }

                        @Override
                        public void onReset() {

                        }
                    }
            );
        } else {
            showOperateDialog(batchCollectionDesc, 8);
        }
    }

    @Override
    public void showToast(String message) {
        hideXNLoadingDialog();
        CustomToast.showUnifiedToast(message);
    }

    public void batchCollection(String operateFlag) {
        // Rebuilds the selection, stores the intercept flag, then checks the account with the
        // capped total. The submit step follows in onCheckAccountPracticeResult.
        combinationItemSelected();
        mHttpParams.interceptOperate = operateFlag;
        getController().checkAccountPractice(getActivity(), mHttpParams.total);
    }

    @Override
    public void onCheckAccountPracticeResult(boolean isPractice) {
        // Only a true result submits the inbound batch with code 8. A false result just closes the
        // loading dialog.
        if (isPractice) {
            showXNLoadingDialog();
            getController().submitBatchCollection(mHttpParams, 8);
        } else {
            hideXNLoadingDialog();
        }
    }

    @Override
    public void onBatchValidationSubmitted(String taskId) {
        mHttpParams.taskId = taskId;
        mPollFailureCount = 0;
        mIsPolling = true;
        startPollingValidationResult();
    }

    @Override
    public void onBatchValidationResult(BatchValidationResultModel result) {
        // Once polling has stopped (cancelled, finished or destroyed), late answers are dropped
        // here.
        if (!mIsPolling) {
            return;
        }
        hideXNLoadingDialog();
        mPollFailureCount = 0;
        // A null status becomes "" and falls to the default branch.
        String status = result.getStatus() == null ? "" : result.getStatus();
        switch (status) {
            case "COMPLETED":
                stopPolling();
                int completedTotal = result.getTotalCount();
                int completedProcessed = result.getProcessedCount();
                // The last progress update happens only if a progress dialog exists and the total
                // is positive. The dialog is then closed before the result dialog.
                if (mValidationProgressDialog != null && completedTotal > 0) {
                    mValidationProgressDialog.updateProgress(completedProcessed, completedTotal);
                }
                dismissValidationProgressDialog();
                String dialogMessage = result.getMessage() != null ? result.getMessage() : "";
                String errorCode = result.getErrorCode() != null ? result.getErrorCode() : "";
                // "XNP-5060" leads to the dialog that removes the flagged items before inbound,
                // and any other code leads to the plain confirm dialog.
                if ("XNP-5060".equalsIgnoreCase(errorCode)) {
                    showVirtualStationFilterInboundDialog(dialogMessage);
                } else {
                    showVirtualStationConfirmInboundDialog(dialogMessage);
                }
                break;
            case "PROCESSING":
                int total = result.getTotalCount();
                int processed = result.getProcessedCount();
                // The progress dialog is created on the first PROCESSING answer, and later answers
                // only update it. Polling then continues after 1000 ms.
                if (mValidationProgressDialog == null) {
                    showValidationProgressDialog();
                }
                if (mValidationProgressDialog != null) {
                    mValidationProgressDialog.updateProgress(processed, total);
                }
                scheduleNextPoll();
                break;
            case "FAILED":
                stopPolling();
                dismissValidationProgressDialog();
                String failedMessage = result.getMessage() != null ?
                        result.getMessage() : "查询特殊件超时，请重新提交";
                // FAILED ends polling and shows the server message, or a fixed timeout text when
                // it is null.
                CustomToast.showUnifiedToast(failedMessage);
                break;
            default:
                mPollFailureCount++;
                if (mPollFailureCount >= 3) {
                    stopPolling();
                    dismissValidationProgressDialog();
                    CustomToast.showUnifiedToast("网络异常，请稍后重试");
                } else {
                    scheduleNextPoll();
                }
                break;
        }
    }

    @Override
    public void onBatchValidationError(String message) {
        if (!mIsPolling) {
            hideXNLoadingDialog();
            if (!TextUtils.isEmpty(message)) {
                CustomToast.showUnifiedToast(message);
            }
            return;
        }
        hideXNLoadingDialog();
        mPollFailureCount++;
        if (mPollFailureCount >= 3) {
            stopPolling();
            dismissValidationProgressDialog();
            CustomToast.showUnifiedToast("网络异常，请稍后重试");
        } else {
            scheduleNextPoll();
        }
    }

    private void showValidationProgressDialog() {
        // The dialog is skipped when the state is already saved, because show would fail then.
        // Polling still continues, and a later PROCESSING answer tries again.
        if (getFragmentManager() == null || getFragmentManager().isStateSaved()) {
            return;
        }

        mValidationProgressDialog = new BatchValidationProgressDialog();
        // Cancelling from the dialog stops polling and closes it; results that arrive afterwards
        // are dropped by the mIsPolling check.
        mValidationProgressDialog.setOnCancelListener(() -> {
            stopPolling();
            dismissValidationProgressDialog();
        });
        mValidationProgressDialog.show(getFragmentManager(), "BatchValidationProgressDialog");
    }

    private void dismissValidationProgressDialog() {
        // Uses dismissAllowingStateLoss, so it can run after the state is saved. Nulling the field
        // lets the next task create a fresh dialog.
        if (mValidationProgressDialog != null) {
            mValidationProgressDialog.dismissCancelConfirmDialog();
            if (mValidationProgressDialog.isAdded()) {
                mValidationProgressDialog.dismissAllowingStateLoss();
            }
            mValidationProgressDialog = null;
        }
    }

    private void startPollingValidationResult() {
        // The runnable is built once and reused. It checks mIsPolling when it runs, so a post that
        // stopPolling did not remove still sends nothing.
        if (mPollRunnable == null) {
            mPollRunnable = () -> {
                if (mIsPolling) {
                    getController().queryBatchValidationResult(mHttpParams);
                }
            };
        }
        mHandler.postDelayed(mPollRunnable, 1000L);
    }

    private void scheduleNextPoll() {
        // Removing before posting keeps at most one poll queued. onResume calls this to restart a
        // poll that onPause's handler clear dropped, but only while mIsPolling is true.
        if (mIsPolling && mPollRunnable != null) {
            mHandler.removeCallbacks(mPollRunnable);
            mHandler.postDelayed(mPollRunnable, 1000L);
        }
    }

    private void stopPolling() {
        // Clears the gate first, so answers that are already in flight are ignored when they
        // arrive.
        mIsPolling = false;
        if (mPollRunnable != null) {
            mHandler.removeCallbacks(mPollRunnable);
        }
    }

    private void showVirtualStationConfirmInboundDialog(String message) {
        // The right button submits the inbound batch again with code 8, keeping whatever
        // interceptOperate the request already holds. The left button only closes the dialog.
        if (getFragmentManager() == null || getFragmentManager().isStateSaved()) {
            return;
        }

        BatchConfirmDialog dialog = BatchConfirmDialog.newInstance(
                getString(R.string.batch_collection_in_bound),
                message,
                "取消", "确定",
                false
        );

        dialog.setOnConfirmListener(new BatchConfirmDialog.OnConfirmListener() {
            @Override
            public void onLeftButtonClick() {
            }

            @Override
            public void onRightButtonClick() {
                showXNLoadingDialog();
                getController().submitBatchCollection(mHttpParams, 8);
            }
        });
        dialog.show(getFragmentManager(), "VirtualStationConfirmInboundDialog");
    }

    private void showVirtualStationFilterInboundDialog(String message) {
        // The right button sets interceptOperate to "INTERCEPT" before submitting with code 8, so
        // the flagged items are left out.
        if (getFragmentManager() == null || getFragmentManager().isStateSaved()) {
            return;
        }

        BatchConfirmDialog dialog = BatchConfirmDialog.newInstance(
                "",
                message,
                "取消入库", "剔除后入库",
                false
        );

        dialog.setOnConfirmListener(new BatchConfirmDialog.OnConfirmListener() {
            @Override
            public void onLeftButtonClick() {
            }

            @Override
            public void onRightButtonClick() {
                mHttpParams.interceptOperate = "INTERCEPT";
                showXNLoadingDialog();
                getController().submitBatchCollection(mHttpParams, 8);
            }
        });
        dialog.show(getFragmentManager(), "VirtualStationFilterInboundDialog");
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onAliCallOverRefreshData(boolean isOperation) {
        getController().refreshAliCallData(mAdapter, isOperation);
    }

    @Override
    public void updateTabTotalNum(PieManagerModel model, long totalCount) {
        if (totalCount != 0) {
            mTotalItem = totalCount;
        }
        ParcelTabHomeEvent event = new ParcelTabHomeEvent();
        event.setTabName(parcelStatus);
        event.setVisible(mIsAlreadyCollectionSign);
        event.setTimestamp(totalCount);
        EventBus.getDefault().post(event);
    }

    @Override
    public void loadFile(String nextParcelName, String nextParcelTime, ParcelHttpParams params) {
        if (params.pageNum == 1) {
            updateLoading(false, false);
        } else {
            mAdapter.loadMoreFail();
            isLoadMore = false;
            params.pageNum--;
        }
    }

    public void showEditMode(boolean isOperation) {
        // Entering edit mode expands the row checkboxes and shows the header and bottom bar. The
        // buttons start enabled only if some bills are already counted as checked.
        this.isOperateMode = isOperation;

        if (mAdapter != null) {
            mAdapter.setExpanded(isOperateMode);
            doExpandOrCloseAnimation(isOperateMode);
        }

        if (mLlBottomOperateLayout != null) {
            mLlBottomOperateLayout.setVisibility(isOperateMode ? View.VISIBLE : View.GONE);
        }

        if (mHeaderView != null) {
            mHeaderView.setVisibility(isOperateMode ? View.VISIBLE : View.GONE);
        }

        if (isOperateMode && checkedBillCount != 0) {
            showBottomOperateClicked(true);
        } else {
            showBottomOperateClicked(false);
        }
    }

    /**
     * 是否处于编辑状态
     */
    public boolean isParcelEditMode() {
        return isOperateMode;
    }

    /**
     * 列表是否已有数据且未显示加载页
     */
    public boolean hasListData() {
        // True only when rows are loaded and the loading view is gone. An empty state or error
        // view with stale rows therefore counts as no data.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("effdf5ad", new Object[]{this});
        } else if (mAdapter != null) {
            return mAdapter.getData().size() > 0 && mLoadingView.getVisibility() == View.GONE;
        } else {
            return false;
        }
    }

    /**
     * 底部button按钮点击处理
     *
     * @param isClicked 是否可以点击
     */
    private void showBottomOperateClicked(boolean isClicked) {
        // Sets two things: whether the bottom buttons accept taps and which colours they use, and
        // which buttons are visible for this status. The problem button is hidden in every branch;
        // problem marking goes through the "more" sheet instead.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("abe04262", new Object[]{this, isClicked});
        } else {
            isBottomClickable = isClicked;
            mTvMore.setClickable(isClicked);
            tvTextColorSetting(mTvProblem, isClicked);
            tvTextColorSetting(mTvSendSms, isClicked);

            tvBackgroundSetting(mTvGetParcel, isClicked);
            tvBackgroundSetting(mOneCollection, isClicked);
            tvBackgroundSetting(mCollectionInboundLayout, isClicked);

            if (isClicked) {
                mTvCollectSign.setTextColor(getResources().getColor(R.color.blue_color_a));
            } else {
                mTvCollectSign.setTextColor(getResources().getColor(R.color.bottom_un_clicked_color));
            }
            mCollectLayout.setClickable(isClicked);

            // Status "2400" and already-collection-sign keep only the sign (or outbound) button,
            // and status "2300" hides every bottom button.
            if ("2400".equalsIgnoreCase(parcelStatus) || mIsAlreadyCollectionSign) {
                mTvMore.setVisibility(View.GONE);
                mTvProblem.setVisibility(View.GONE);
                mTvGetParcel.setVisibility(View.VISIBLE);
                mCollectLayout.setVisibility(View.GONE);
                mCollectionInboundLayout.setVisibility(View.GONE);
            } else if ("2300".equalsIgnoreCase(parcelStatus)) {
                mTvMore.setVisibility(View.GONE);
                mTvProblem.setVisibility(View.GONE);
                mTvGetParcel.setVisibility(View.GONE);
                mCollectLayout.setVisibility(View.GONE);
                mCollectionInboundLayout.setVisibility(View.GONE);
            } else {
                mTvMore.setVisibility(View.VISIBLE);
                mTvProblem.setVisibility(View.GONE);
                mTvGetParcel.setVisibility(View.VISIBLE);
                // For "2100", a virtual station shows the inbound button, station level "3" shows
                // neither inbound nor one-tap collection, and every other station shows one-tap
                // collection.
                if ("2100".equalsIgnoreCase(parcelStatus)) {
                    StationInfoModel stationModel = XNUser.getInstance().getStationInfoModel();
                    boolean isVirtualStation = stationModel != null && stationModel.isVirtualStation();
                    if (isVirtualStation) {
                        mOneCollection.setVisibility(View.GONE);
                        mCollectionInboundLayout.setVisibility(View.VISIBLE);
                    } else {
                        if ("3".equalsIgnoreCase(XNUser.getInstance().getStationLevel())) {
                            mOneCollection.setVisibility(View.GONE);
                            mCollectionInboundLayout.setVisibility(View.GONE);
                        } else {
                            mOneCollection.setVisibility(View.VISIBLE);
                            mCollectionInboundLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    mOneCollection.setVisibility(View.GONE);
                    mCollectionInboundLayout.setVisibility(View.GONE);
                    mCollectLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The text view's clickable state follows isClicked, and its colour switches between the
     * active blue and the disabled colour.
     */
    public void tvTextColorSetting(TextView view, boolean isClicked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("402203b3", new Object[]{this, view, isClicked});
        } else {
            view.setClickable(isClicked);
            if (isClicked) {
                view.setTextColor(getResources().getColor(R.color.blue_color_a));
            } else {
                view.setTextColor(getResources().getColor(R.color.bottom_un_clicked_color));
            }
        }
    }

    /**
     * Same as tvTextColorSetting, but for the rounded background drawable of a button view.
     */
    public void tvBackgroundSetting(View view, boolean isClicked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c511f629", new Object[]{this, view, isClicked});
        } else {
            view.setClickable(isClicked);
            if (isClicked) {
                view.setBackground(getResources().getDrawable(R.drawable.shape_action_color_10_radius));
            } else {
                view.setBackground(getResources().getDrawable(R.drawable.shape_sign_enable_10_radius));
            }
        }
    }


    /**
     * 处理选择按钮
     */
    private void handleSelectButtonUI() {
        // Toggling "select all" checks or unchecks every loaded row and sets the count to the full
        // total. Example: mTotalItem 230 shows 230 even though only 15 rows are loaded.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ee037e31", new Object[]{this});
        } else {
            if (isSelectAll) {
                isSelectAll = false;
                mTvAllCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check_un_select_gray, 0, 0, 0);
                mAdapter.setAllChecked(false);
                checkedBillCount = 0;
                controlBillsNum(checkedBillCount);
            } else {
                isSelectAll = true;
                mTvAllCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check_select_blue, 0, 0, 0);
                mAdapter.setAllChecked(true);
                mAdapter.getData();
                checkedBillCount = (int) mTotalItem;
                controlBillsNum(checkedBillCount);
            }

            showBottomOperateClicked(isSelectAll);
        }
    }

    /**
     * Formats the selected-count label with Locale.CHINA, so the digits stay plain ASCII whatever
     * the device locale.
     */
    public void controlBillsNum(int num) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2710f6a5", new Object[]{this, new Integer(num)});
        } else {
            mTvAllBills.setText(String.format(Locale.CHINA, "已选%d单", num));
        }
    }

    public void doExpandOrCloseAnimation(final boolean isOpen) {
        // Runs after the next layout pass and animates each visible LeftCheckScrollerView open or
        // closed over 100 ms. Only attached children are reached; rows scrolled out pick up the
        // state through the adapter's expanded flag.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("952c9159", new Object[]{this, new Boolean(isOpen)});
        } else {
            mRecyclerView.post(() -> {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("6fd8a7a8", new Object[]{this, new Boolean(isOpen)});
                } else {
                    for (int index = 0; index <= mAdapter.getItemCount(); index++) {
                        View v = mRecyclerView.getChildAt(index);
                        if (v instanceof LeftCheckScrollerView) {
                            if (isOpen) {
                                ((LeftCheckScrollerView) v).doExpand(100);
                            } else {
                                ((LeftCheckScrollerView) v).doClose(100);
                            }

                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void updateLoading(boolean isLoading, boolean isSuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d5d4233a", new Object[]{this, new Boolean(isLoading), new Boolean(isSuccess)});
        } else {
            mLoadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            showContents(!isLoading);
            if (isLoading) {
                if (isSuccess) {
                    if (NetWorkUtils.hasNetWork(getActivity())) {
                        mLoadingView.setStatus(20200001);
                    } else {
                        mLoadingView.setStatus(30300001);
                    }
                } else {
                    if (NetWorkUtils.hasNetWork(getActivity())) {
                        mLoadingView.setStatus(111101);
                    } else {
                        mLoadingView.setStatus(30300001);
                    }
                }

            }
        }
    }

    /**
     * Hiding the list also hides the bottom bar and the header, but showing it does not bring them
     * back; showEditMode does that.
     */
    private void showContents(boolean isShow) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("22971c56", new Object[]{this, new Boolean(isShow)});
        } else {
            if (isShow) {
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                if (mLlBottomOperateLayout != null && mLlBottomOperateLayout.getVisibility() == View.VISIBLE) {
                    mLlBottomOperateLayout.setVisibility(View.GONE);
                }
                if (mHeaderView != null && mHeaderView.getVisibility() == View.VISIBLE) {
                    mHeaderView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 对更多筛选 实现：固定类别、件量筛选、揽件人、网点尺寸、Q标筛选、标签、问题件标签、其它亏
     *
     * @param fixedTitleText     固定类别Title
     * @param currentFixed       固定类别数组Item
     * @param bulkTitleText      件量筛选Title
     * @param currentBulk        件量筛选数组Item
     * @param sendTitleText      揽件人
     * @param currentSend        揽件人数组Item
     * @param pieTitleText       网点尺寸
     * @param currentPie         网点尺寸数组Item
     * @param qNumberTitleText   Q标筛选Title
     * @param currentQNumber     Q标筛选数组Item
     * @param labelTitleText     标签TitleText
     * @param currentLabel       标签数组Item
     * @param probTitleText      问题标签
     * @param currentProb        问题标签数组Item
     * @param otherLossTitleText 其它亏Title
     * @param currentLoss        其它亏数组Item
     */

    private void handlerResetSpecialList(String fixedTitleText, List<ParcelSearchConditionModel.ItemBean> currentFixed,
                                         String bulkTitleText, List<ParcelSearchConditionModel.ItemBean> currentBulk,
                                         String sendTitleText, List<ParcelSearchConditionModel.ItemBean> currentSend,
                                         String pieTitleText, List<ParcelSearchConditionModel.ItemBean> currentPie,
                                         String qNumberTitleText, List<ParcelSearchConditionModel.ItemBean> currentQNumber,
                                         String labelTitleText, List<ParcelSearchConditionModel.ItemBean> currentLabel,
                                         String probTitleText, List<ParcelSearchConditionModel.ItemBean> currentProb,
                                         String otherLossTitleText, List<ParcelSearchConditionModel.ItemBean> currentLoss) {
        // Rebuilds mMoreSearchList as a flat list of section titles (view type 10, or 11 for the
        // pie section) followed by their items. Each item gets its section's view type, which
        // selectMoreTabsRefreshParcelData later reads back to know which filter field it sets.
        // Each section appears only for the status and flag combinations checked below.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cde80df1", new Object[]{this, fixedTitleText, currentFixed,
                    bulkTitleText, currentBulk,
                    sendTitleText, currentSend,
                    pieTitleText, currentPie,
                    qNumberTitleText, currentQNumber,
                    labelTitleText, currentLabel,
                    probTitleText, currentProb,
                    otherLossTitleText, currentLoss});
        } else {
            // The list is cleared, so anything put in it earlier in updateParcelScreen is replaced
            // by this build.
            if (mMoreSearchList == null) {
                mMoreSearchList = new ArrayList<>();
            } else {
                mMoreSearchList.clear();
            }

            // 固定类别
            if (!TextUtils.isEmpty(fixedTitleText) && currentFixed != null) {
                ParcelSearchConditionModel.ItemBean fixedTitleItem = new ParcelSearchConditionModel.ItemBean();
                fixedTitleItem.setText(fixedTitleText);
                fixedTitleItem.setViewType(10);
                mMoreSearchList.add(fixedTitleItem);
                for (ParcelSearchConditionModel.ItemBean currentItem : currentFixed) {
                    currentItem.setViewType(4);
                    // A special tag already chosen is marked selected again in the rebuilt items,
                    // and the "more" tab shows as active.
                    if (!TextUtils.isEmpty(mSpecialTagStr) && mSpecialTagStr.equals(currentItem.getValue())) {
                        currentItem.setSelected(true);
                        updateMoreSelectTabUI(true);
                    }
                    mMoreSearchList.add(currentItem);
                }
            }

            // 件量筛选
            if (!"2270".equals(parcelStatus) && fromCollectionOrDelivery != 1) {
                if (!TextUtils.isEmpty(bulkTitleText) && currentBulk != null) {
                    ParcelSearchConditionModel.ItemBean bulkTitleItem = new ParcelSearchConditionModel.ItemBean();
                    bulkTitleItem.setText(bulkTitleText);
                    bulkTitleItem.setViewType(10);
                    mMoreSearchList.add(bulkTitleItem);
                    for (ParcelSearchConditionModel.ItemBean currentItem : currentBulk) {
                        currentItem.setViewType(5);
                        mMoreSearchList.add(currentItem);
                    }
                }
            }

            // 揽件人
            if (!TextUtils.isEmpty(sendTitleText) && currentSend != null && (fromCollectionOrDelivery == 2 || "2300".equals(parcelStatus))) {
                ParcelSearchConditionModel.ItemBean sendTitleItem = new ParcelSearchConditionModel.ItemBean();
                // 当包裹状态为2270时，标题显示为“送货人”
                sendTitleItem.setText("2270".equals(parcelStatus) ? "送货人" : sendTitleText);
                sendTitleItem.setViewType(10);
                mMoreSearchList.add(sendTitleItem);
                for (ParcelSearchConditionModel.ItemBean currentItem : currentSend) {
                    // With flag 2, the item whose value is "1" is left out of the list.
                    if (fromCollectionOrDelivery == 2 && "1".equals(currentItem.getValue())) {
                        continue;
                    } else {
                        currentItem.setViewType(6);
                        mMoreSearchList.add(currentItem);
                    }
                }
            }

            // Q标筛选
            if (currentQNumber != null && !currentQNumber.isEmpty() && fromCollectionOrDelivery != 1 && "2200".equals(parcelStatus)) {
                ParcelSearchConditionModel.ItemBean sendTitleItem = new ParcelSearchConditionModel.ItemBean();
                sendTitleItem.setText(qNumberTitleText);
                sendTitleItem.setViewType(10);
                mMoreSearchList.add(sendTitleItem);
                for (ParcelSearchConditionModel.ItemBean currentItem : currentQNumber) {
                    currentItem.setViewType(7);
                    mMoreSearchList.add(currentItem);
                }
            }

            if ("2200".equals(parcelStatus) && fromCollectionOrDelivery != 1) {
                if (!TextUtils.isEmpty(labelTitleText) && currentLabel != null) {
                    ParcelSearchConditionModel.ItemBean labelTitleItem = new ParcelSearchConditionModel.ItemBean();
                    labelTitleItem.setText(labelTitleText);
                    labelTitleItem.setViewType(10);
                    mMoreSearchList.add(labelTitleItem);
                    for (ParcelSearchConditionModel.ItemBean currentItem : currentLabel) {
                        currentItem.setViewType(8);
                        mMoreSearchList.add(currentItem);
                    }
                }
            }

            // With flag 2 and the search entrance enabled, a shelf section is added. It holds one
            // empty view-type 14 item, and its value later becomes mShelfCode.
            if (fromCollectionOrDelivery == 2) {
                if (OrangeConfigHelper.getXnBizConfig().isShowSearchEntranceOnParcel()) {
                    ParcelSearchConditionModel.ItemBean liquidTitleItem = new ParcelSearchConditionModel.ItemBean();
                    liquidTitleItem.setText("货架筛选");
                    liquidTitleItem.setViewType(10);
                    mMoreSearchList.add(liquidTitleItem);

                    ParcelSearchConditionModel.ItemBean currentItem = new ParcelSearchConditionModel.ItemBean();
                    currentItem.setViewType(14);

                    mMoreSearchList.add(currentItem);

                }
            }

            // 网点尺寸，标题使用单独的类型
            if ("2300".equals(parcelStatus) && fromCollectionOrDelivery == 1 &&
                    !TextUtils.isEmpty(pieTitleText) && currentPie != null && currentPie.size() > 0) {
                ParcelSearchConditionModel.ItemBean parcelTitleItem = new ParcelSearchConditionModel.ItemBean();
                parcelTitleItem.setText(pieTitleText);
                parcelTitleItem.setViewType(11);
                mMoreSearchList.add(parcelTitleItem);

                for (ParcelSearchConditionModel.ItemBean currentItem : currentPie) {
                    currentItem.setViewType(9);
                    mMoreSearchList.add(currentItem);

                }
            }
            // 问题件
            if ("2200".equals(parcelStatus) && fromCollectionOrDelivery != 1
                    && !TextUtils.isEmpty(probTitleText) && currentProb != null && currentProb.size() > 0) {
                ParcelSearchConditionModel.ItemBean probTitleItem = new ParcelSearchConditionModel.ItemBean();
                probTitleItem.setText(probTitleText);
                probTitleItem.setViewType(10);
                mMoreSearchList.add(probTitleItem);
                for (ParcelSearchConditionModel.ItemBean currentItem : currentProb) {
                    currentItem.setViewType(15);
                    mMoreSearchList.add(currentItem);
                }
            }
            // 其它亏：内容项存入mOthersList，列表中只加一个占位项
            if ("2200".equals(parcelStatus) && fromCollectionOrDelivery == 2
                    && !TextUtils.isEmpty(otherLossTitleText) && currentLoss != null && currentLoss.size() > 0) {
                ParcelSearchConditionModel.ItemBean otherLossTitleItem = new ParcelSearchConditionModel.ItemBean();
                otherLossTitleItem.setText(otherLossTitleText);
                otherLossTitleItem.setViewType(10);
                mMoreSearchList.add(otherLossTitleItem);
                if (mOthersList == null) {
                    mOthersList = new ArrayList<>();
                }
                mOthersList.clear();
                for (ParcelSearchConditionModel.ItemBean currentItem : currentLoss) {
                    currentItem.setViewType(13);
                }
                mOthersList.addAll(currentLoss);
                ParcelSearchConditionModel.ItemBean showTallyModel = new ParcelSearchConditionModel.ItemBean();
                showTallyModel.setViewType(13);
                mMoreSearchList.add(showTallyModel);
            }

            // After the rebuild, the tab label is reset to the generic "more" text. With flag 2
            // the icon is also reset to its default, even if an item above was restored as
            // selected.
            mTvSpecial.setText(getResources().getText(R.string.parcel_header_more_choice_str));
            if (fromCollectionOrDelivery == 2) {
                mIvSpecialArrow.setImageResource(R.drawable.icon_more_choice_default_category);
            }
        }
    }

    /**
     * 展示站点列表，过滤掉已在更多筛选中的项
     */
    @Override
    public void showStationPoints(List<StationReasonModel> pieSignList) {
        // An empty result opens the popup with whatever mPieSignList already holds. Otherwise,
        // reasons whose name equals the value of any item already in mMoreSearchList are dropped,
        // a view-type 12 item is appended, and the popup opens anchored to the middle tab row.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8b7cadb2", new Object[]{this, pieSignList});
        } else {
            if (pieSignList == null || pieSignList.size() < 1) {
                mMiddleHelper.showReasonPopup(mMiddleScreenLayout, mIvSpecialArrow,
                        mMoreSearchList, mPieSignList);
            } else {
                mPieSignList = new ArrayList<>();
                for (StationReasonModel stationReasonModel : pieSignList) {
                    boolean flag = false;
                    for (ParcelSearchConditionModel.ItemBean item : mMoreSearchList) {
                        if (!TextUtils.isEmpty(stationReasonModel.getName()) && stationReasonModel.getName().equals(item.getValue())) {
                            flag = true;
                        }
                    }
                    if (!flag) {
                        mPieSignList.add(stationReasonModel);
                    }
                }

                ParcelSearchConditionModel.ItemBean pieData = new ParcelSearchConditionModel.ItemBean();
                pieData.setViewType(12);
                mMoreSearchList.add(pieData);

                // 改变MoreSearchList
                mMiddleHelper.showReasonPopup(mMiddleScreenLayout, mIvSpecialArrow,
                        mMoreSearchList, mPieSignList);
            }
        }
    }

    /**
     * 设置时间范围数据
     *
     * @param currentList 时间单选框
     */
    private List<ParcelSearchConditionModel.ItemBean> resetTimeList(List<ParcelSearchConditionModel.ItemBean> currentList) {
        // Marks the default time item and may send the first list query. Type 1 is selected once
        // while isFirstSelectToday holds; type 2 only with both isTimeSelectAll and
        // already-collection-sign; any other type equal to timeSelectValue is selected; everything
        // else is deselected.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("ff0c4215", new Object[]{this, currentList});
        } else {
            for (ParcelSearchConditionModel.ItemBean itemBean : currentList) {
                if (itemBean == null) {
                    continue;
                } else {
                    int index = itemBean.getType();
                    if (index == 1) {
                        if (isFirstSelectToday) {
                            isFirstSelectToday = false;
                            itemBean.setSelected(true);
                            onRefreshParcelData(itemBean, true);
                        }
                    } else if (index == 2) {
                        if (isTimeSelectAll && mIsAlreadyCollectionSign) {
                            isTimeSelectAll = false;
                            itemBean.setSelected(true);
                            onRefreshParcelData(itemBean, true);
                        }
                    } else if (index == timeSelectValue) {
                        itemBean.setSelected(true);
                        //说明是自定义时间
                        if (index == 0 && timeSelectValue == 0 && mQueryDays != 0) {
                            itemBean.setCurrentType("TIME");
                            itemBean.setText("自定义");
                            itemBean.setValue(mMiddleHelper.getCustomTimeHelper().getRangeText());
                        }

                        onRefreshParcelData(itemBean, true);
                    } else {
                        itemBean.setSelected(false);
                    }
                    LogUtils.d("ParcelManagerChannelFragment", " " + itemBean.getText() + itemBean.getValue() + " isSelected = " + itemBean.isSelected());
                }
            }

            // 列表中没有对应的时间项时，直接刷新一次数据
            if (isFirstSelectToday || (isTimeSelectAll && mIsAlreadyCollectionSign)) {
                // When no item matched, both default flags are still set, and one unfiltered
                // refresh releases the held-back first query. Example: timeSelectValue 1 with
                // items typed 0, 3 and 7 ends here.
                isFirstSelectToday = false;
                isTimeSelectAll = false;
                onRefreshParcelData(null, true);
            }
            return currentList;
        }
    }

    /**
     * 为列表中每一项设置当前类型，列表为空时返回新的空列表
     *
     * @param listBeans 筛选项
     * @param type      当前类型
     */
    private List<ParcelSearchConditionModel.ItemBean> updateNewScreenList(List<ParcelSearchConditionModel.ItemBean> listBeans, String type) {
        // Tags each non-null item with its condition type. An empty or null list returns a new
        // LinkedList, so callers can still add to it; the TIME branch appends an item.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("cc3b96c4", new Object[]{this, listBeans, type});
        } else {
            if (listBeans != null && listBeans.size() > 0) {
                for (ParcelSearchConditionModel.ItemBean itemModel : listBeans) {
                    if (itemModel != null) {
                        itemModel.setCurrentType(type);
                    }
                }
            } else {
                return new LinkedList<ParcelSearchConditionModel.ItemBean>();
            }

            return listBeans;
        }
    }

    /**
     * 根据选中的筛选项刷新数据
     *
     * @param itemBean     选中的筛选项，为空时按forceRefresh决定是否刷新
     * @param forceRefresh 筛选项为空时是否刷新
     */
    public void onRefreshParcelData(ParcelSearchConditionModel.ItemBean itemBean, boolean forceRefresh) {
        // An item without a current type is ignored. Otherwise the matching tab's filter field and
        // look are updated and page 1 is reloaded without the summary. With no item, forceRefresh
        // clears the default-time flags and reloads.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c2b1952e", new Object[]{this, itemBean, new Boolean(forceRefresh)});
        } else {
            if (itemBean != null) {
                String currentType = itemBean.getCurrentType();
                if (TextUtils.isEmpty(currentType)) {
                    return;
                }
                updateScreenTabUI(itemBean, currentType);
                requestChannelData(1, 15, false);
            } else if (forceRefresh) {
                isFirstSelectToday = false;
                isTimeSelectAll = false;
                requestChannelData(1, 15, false);
            }
        }
    }

    /**
     * 更多选择返回刷新列表
     */
    public void selectMoreTabsRefreshParcelData(List<ParcelSearchConditionModel.ItemBean> itemBeanList) {
        // Replaces all nine "more" filter fields from the chosen items, so a type missing from the
        // list resets its field to "" or 0. A null list does nothing, and an empty list clears
        // everything and reloads.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d74e80b7", new Object[]{this, itemBeanList});
            return;
        }
        if (itemBeanList == null) {
            return;
        }
        int itemCount = itemBeanList.size();
        updateMoreSelectTabUI(itemCount != 0);

        String specialTagStr = "";
        String detainedDayStr = "";
        Integer operateStr = 0;
        String sourceType = "";
        String homeStatusType = "";
        String signName = "";
        String searchType = "";
        String collectionApp = "";
        String shelfCode = "";


        if (itemCount == 0) {
            mSpecialTagStr = specialTagStr;
            mDetainedDayStr = detainedDayStr;
            mOperatorStr = operateStr;
            mSourceType = sourceType;
            mHomeStatusType = homeStatusType;
            mSignName = signName;
            mOtherSearchType = searchType;
            mCollectionApp = collectionApp;
            mShelfCode = shelfCode;
        } else {
            for (ParcelSearchConditionModel.ItemBean itemBean : itemBeanList) {
                if (itemBean == null) {
                    continue;
                }
                // The item's view type, set in handlerResetSpecialList, says which field it fills.
                // If two items share a type, the later one wins.
                switch (itemBean.getItemType()) {
                    case 4:// 特殊标签
                        specialTagStr = itemBean.getValue();
                        break;
                    case 5:// 滞留天数
                        detainedDayStr = itemBean.getValue();
                        break;
                    case 6:// 操作人
                        // The operator value is parsed with Integer.parseInt, which throws
                        // NumberFormatException for a non-numeric value.
                        operateStr = Integer.parseInt(itemBean.getValue());
                        break;
                    case 7://来源方式
                        sourceType = itemBean.getValue();
                        break;
                    case 8://在家状态
                        homeStatusType = itemBean.getValue();
                        break;
                    case 9://签收人
                        signName = itemBean.getValue();
                        break;
                    case 13://其他查询
                        searchType = itemBean.getValue();
                        break;
                    case 15:// 采集应用
                        collectionApp = itemBean.getValue();
                        break;
                    case 14:// 架子码
                        shelfCode = itemBean.getValue();
                        break;
                }
            }
            mSpecialTagStr = specialTagStr;
            mDetainedDayStr = detainedDayStr;
            mOperatorStr = operateStr;
            mSourceType = sourceType;
            mHomeStatusType = homeStatusType;
            mSignName = signName;
            mOtherSearchType = searchType;
            mCollectionApp = collectionApp;
            mShelfCode = shelfCode;
        }

        requestChannelData(1, 15, false);
    }

    private void updateMoreSelectTabUI(boolean bChanged) {
        // Resets the tab text to the generic "more" label and switches icon, selected state and
        // colour. Flag 2 uses the more-choice icons, and other flags use arrows.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f0a219de", new Object[]{this, new Boolean(bChanged)});
            return;
        }
        CharSequence titleStr = getResources().getText(R.string.parcel_header_more_choice_str);

        int ivRes = bChanged ? R.drawable.arrow_down_select_down_category : R.drawable.arrow_down_default_category;
        if (fromCollectionOrDelivery == 2) {
            ivRes = bChanged ? R.drawable.icon_more_choice_select_category : R.drawable.icon_more_choice_default_category;
        }
        mTvSpecial.setText(titleStr);
        mIvSpecialArrow.setImageResource(ivRes);
        mRlSpecialLayout.setSelected(bChanged);
        if (bChanged) {
            mTvSpecial.setTextColor(getResources().getColor(R.color.blue_color_a));
        } else {
            mTvSpecial.setTextColor(getResources().getColor(R.color.text_main_color));
        }
    }

    private void updateScreenTabUI(ParcelSearchConditionModel.ItemBean itemBean, String itemViewType) {
        // Moves a tapped item's value into the field for its tab (EXPRESS sets mCustomerCode,
        // SPECIAL mSpecialTagStr, MESSAGE mSmsStatus, TIME mTimeStr). A deselected item clears the
        // field to "", and any other type changes nothing.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c2a330ab", new Object[]{this, itemBean, itemViewType});
            return;
        }
        String expressStr;
        boolean bChanged = itemBean.isSelected();
        int ivRes = bChanged ? R.drawable.arrow_down_select_down_category : R.drawable.arrow_down_default_category;

        if ("EXPRESS".equalsIgnoreCase(itemViewType)) {
            mCustomerCode = bChanged ? itemBean.getValue() : "";
            expressStr = getResources().getString(R.string.parcel_header_express_str);
            mIvExpressArrow.setImageResource(ivRes);
            mRlExpressLayout.setSelected(bChanged);

            updateScreenTabTextUI(mTvExpress, itemBean, expressStr, itemViewType);
        } else if ("SPECIAL".equalsIgnoreCase(itemViewType)) {
            mSpecialTagStr = bChanged ? itemBean.getValue() : "";
            expressStr = getResources().getString(R.string.parcel_header_special_str);
            mIvSpecialArrow.setImageResource(ivRes);
            mRlSpecialLayout.setSelected(bChanged);

            updateScreenTabTextUI(mTvSpecial, itemBean, expressStr, itemViewType);
        } else if ("MESSAGE".equalsIgnoreCase(itemViewType)) {
            mSmsStatus = bChanged ? itemBean.getValue() : "";
            expressStr = getResources().getString(R.string.parcel_header_message_str);
            mIvMessageArrow.setImageResource(ivRes);
            mRlMessageLayout.setSelected(bChanged);

            updateScreenTabTextUI(mTvMessage, itemBean, expressStr, itemViewType);
        } else if ("TIME".equalsIgnoreCase(itemViewType)) {
            mTimeStr = bChanged ? itemBean.getValue() : "";
            expressStr = getResources().getString(R.string.parcel_header_time_str);
            mIvTimeArrow.setImageResource(ivRes);
            mRlTimeLayout.setSelected(bChanged);

            updateScreenTabTextUI(mTvTime, itemBean, expressStr, itemViewType);
        }
    }

    private void updateScreenTabTextUI(TextView tvType, ParcelSearchConditionModel.ItemBean itemBean, String text, String viewType) {
        // A selected item shows its own text in blue, but empty text keeps the current label. A
        // deselected item restores the default label; the TIME tab on "2270" uses its fixed label
        // instead.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ba64ded4", new Object[]{this, tvType, itemBean, text, viewType});
            return;
        }
        if (tvType == null || itemBean == null) {
            return;
        }
        String tabText = itemBean.getText();
        boolean isChoose = itemBean.isSelected();
        if (isChoose) {
            if (!TextUtils.isEmpty(tabText)) {
                tvType.setText(tabText);
                tvType.setTextColor(getResources().getColor(R.color.blue_color_a));
            }
        } else {
            tvType.setTextColor(getResources().getColor(R.color.text_main_color));
            boolean isUnSignTab = "2270".equals(parcelStatus) && viewType.equals("TIME") ? true : false;
            tvType.setText(isUnSignTab ? "代收时间" : text);
        }
    }

    @Override
    public void onCallItemClick(BillModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f037ca44", new Object[]{this, model});
            return;
        }

        if (model == null) {
            return;
        }
        mHttpParams.shopCode = model.getReceiverPhone();
        mHttpParams.userId = model.getId();
        mHttpParams.remark = model.getWaybillNo();
        mHttpParams.displayType = fromCollectionOrDelivery;

        getController().requestCallReceiver(mHttpParams, model.getCornetNum());
    }

    //点击拨号按钮
    @Override
    public void onCallPickupPerson(String pickupName, String pickupPhone, boolean isRealName) {
        // Hands the pickup contact to the controller, which answers in
        // onRealNamePickupCallDialogTextAvailable.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("12011d6b", new Object[]{this, pickupName, pickupPhone, new Boolean(isRealName)});
            return;
        }
        getController().requestPickupPersonCall(pickupName, pickupPhone, isRealName);
    }

    //点击客户标签
    @Override
    public void onClickCustomerLabel(String userId) {
        // The labels arrive in showCustomerLabels.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3488341e", new Object[]{this, userId});
            return;
        }
        getController().requestCustomerLabels(userId);
    }

    @Override
    public void onEyeClick(BillModel model, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1e578201", new Object[]{this, model, new Integer(position)});
            return;
        }
        requestRealReceiverInfo(model, position);
    }

    @Override
    public void onAddressEyeClick(BillModel model, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1fa7b38b", new Object[]{this, model, new Integer(position)});
            return;
        }
        requestAddressRealInfo(model, position);
    }

    /**
     * item被选中后改变底部操作按钮的状态
     */
    @Override
    public void onItemSelected(boolean isChecked, int position) {
        // Checking a row enables the buttons only if they are off. Unchecking disables them only
        // when no loaded row is left checked. The count is recomputed either way.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("99be8603", new Object[]{this, new Boolean(isChecked), new Integer(position)});
            return;
        }
        if (isChecked) {
            if (!isBottomClickable) {
                showBottomOperateClicked(true);
            }
        } else {
            if (mAdapter != null && !mAdapter.hasCheckedItem()) {
                showBottomOperateClicked(false);
            }
        }

        calculateCheckedBillCount();
    }

    //返回信息之后，展示弹窗
    @Override
    public void onRealNamePickupCallDialogTextAvailable(String dialogText, String pickupName, String pickupPhone, boolean isRealName) {
        // With no dialog text the call starts right away; otherwise it starts after the user
        // confirms. The last argument is "3" for real-name and "2" otherwise.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("98a81e1d", new Object[]{this, dialogText, pickupName, pickupPhone, new Boolean(isRealName)});
            return;
        }
        if (TextUtils.isEmpty(dialogText)) {
            getController().callPickupPerson(pickupName, pickupPhone, isRealName ? "3" : "2");
        } else {
            OperateDialogHelper.showSelectAlertDialog(this, "", dialogText, "取消", "拨打电话", 0, 0, false, false, () -> {
                IpChange dialogHelperIpChange = $ipChange;
                if (dialogHelperIpChange != null && dialogHelperIpChange instanceof IpChange) {
                    dialogHelperIpChange.ipc$dispatch("c44b582f", new Object[]{this, pickupName, pickupPhone, new Boolean(isRealName)});
                } else {
                    getController().callPickupPerson(pickupName, pickupPhone, isRealName ? "3" : "2");
                }

            });
        }
    }

    //展示面单上客户的标签
    @Override
    public void showCustomerLabels(String data) {
        // Shows the labels text in a one-button dialog through the dialog helper.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("34dc10eb", new Object[]{this, data});
            return;
        }
        if (null != dialogHelper) {
            dialogHelper.showKnowDialog("全部客户标签", data, "好的", getHostActivity());
        }
    }

    @Override
    public void showCommonDialog(String title, String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6fc624cb", new Object[]{this, title, content});
            return;
        }
        OperateDialogHelper.showOneButtonAlertDialog(getHostActivity(), title, content, "我知道了", 0, false, false, new XNSelectAlertDialog.SelectListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLeftSelect() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                }
            }

            @Override
            public void onRightSelect() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("f523d6e0", new Object[]{this});
                }
            }
        }, "");
    }

    @Override
    public void onAACLightUp(int aacPackageCount, int lightPackageCount, int expireSecond, String lightColor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffae4859", new Object[]{this, new Integer(aacPackageCount), new Integer(lightPackageCount), new Integer(expireSecond), lightColor});
            return;
        }
        this.aacPackageCount = aacPackageCount;
        this.lightPackageCount = lightPackageCount;
        lastLightUpTime = System.currentTimeMillis();
        Log.e("onAACLightUp", "lastLightUpTime:" + lastLightUpTime);
        this.mLightUpTime = expireSecond * 1000L;
        this.mLightColor = lightColor;
        showAACLightUpDialog();
    }

    @Override
    public void onAACLightDown(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4a4d68e5", new Object[]{this, message});
            return;
        }
        lastLightUpTime = -1;
        aacLightUpEnd();
        XNToast.show(message);
    }

    @Override
    public void onRealReceiverInfo(BillModel billModel, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("33044b5d", new Object[]{this, billModel, new Integer(position)});
            return;
        }
        try {
            if (billModel.getId().equals(((BillModel) mAdapter.getData().get(position)).getId())) {
                mAdapter.notifyItemChanged(position);
            }
        } catch (Exception e) {
            XNLog.e("ParcelManagerChannelFragment", "onRealReceiverInfo: " + e.getMessage());
        }
    }

    @Override
    public void onDeliverPersonResult(DeliveryPersonModel data, String departNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce38ed0", new Object[]{this, data, departNo});
            return;
        }
        mDeliveryPersonHelper.showSelectDialog(getActivity(), data, String.valueOf(XNUser.getInstance().getDepartId()), selectEmployeeItemModel == null ? null : selectEmployeeItemModel.getEmployeeName(), new DeliveryPersonSelectDialog.ISelectListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onPersonSelected(EmployeeItemModel selectPersonModel) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("62552ca7", new Object[]{this, selectPersonModel});
                    return;
                }
                selectEmployeeItemModel = selectPersonModel;
                onDeliveryPersonSelect(selectEmployeeItemModel != null);
                if (selectEmployeeItemModel == null) {
                    mHttpParams.postmanQueryId = null;
                } else {
                    mHttpParams.postmanQueryId = selectEmployeeItemModel.getEmployeeId();
                }
                ParcelRefreshEvent event = new ParcelRefreshEvent(null);
                event.setRefreshed(false);
                event.setLoading(true);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onDismissed() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                }
            }
        });
    }

    /**
     * Same arrow and colour switch as the other tabs, for the delivery-person tab.
     */
    private void onDeliveryPersonSelect(boolean bChanged) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2d77c269", new Object[]{this, new Boolean(bChanged)});
            return;
        }
        int ivRes = bChanged ? R.drawable.arrow_down_select_down_category : R.drawable.arrow_down_default_category;

        mIvDeliveryPersonArrow.setImageResource(ivRes);
        mDeliveryPersonLayout.setSelected(bChanged);
        if (bChanged) {
            mTvDeliveryPerson.setTextColor(getResources().getColor(R.color.blue_color_a));
        } else {
            mTvDeliveryPerson.setTextColor(getResources().getColor(R.color.text_main_color));
        }
    }

    /**
     * Counts the checked loaded rows; under "select all", unchecked loaded rows are subtracted
     * from the total instead. With no loaded rows the count is 0.
     */
    public void calculateCheckedBillCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("11da19ee", new Object[]{this});
            return;
        }
        int checkNum = 0;
        List<BillModel> data = mAdapter.getData();
        if (!data.isEmpty()) {
            int unCheckedNum = 0;
            for (int i = 0; i < data.size(); i++) {
                BillModel billModel = data.get(i);
                if (billModel.isChecked) {
                    checkNum++;
                }
            }
            // Example: mTotalItem 230 with 15 rows loaded and 2 unchecked gives 230 - 2 = 228
            // under "select all", and 13 without it.
            unCheckedNum = data.size() - checkNum;

            // with "select all", every item beyond the loaded page counts as checked
            if (isSelectAll) {
                checkNum = (int)(mTotalItem - unCheckedNum);
            }
        }
        this.checkedBillCount = checkNum;
        controlBillsNum(checkNum);
    }

    private void showOperateDialog(String title, int operateCode) {
        IpChange ipChange = $ipChange;
        // Methods from here on test only instanceof. That is false for null, so the check works
        // the same as the null check above.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("76f975c3", new Object[]{this, title, new Integer(operateCode)});
            return;
        }
        if (TextUtils.isEmpty(title)) {
            return;
        }

        // Button labels follow the code: 1 eliminate or all-sign (outbound wording when
        // already-collection-sign), 7 collection-sign, 13 filter or all-sign, and 8 filter or
        // all-collect. An unknown code leaves both labels null.
        String leftButton = null;
        String rightButton = null;
        switch (operateCode) {
            case 1:
                if (mIsAlreadyCollectionSign) {
                    leftButton = getResources().getString(R.string.eliminate_out);
                    rightButton = getResources().getString(R.string.all_out);
                } else {
                    leftButton = getResources().getString(R.string.eliminate_sign);
                    rightButton = getResources().getString(R.string.all_sign);
                }
                break;

            case 7:
                leftButton = getResources().getString(R.string.eliminate_collection_sign);
                rightButton = getResources().getString(R.string.all_collection_sign);
                break;

            case 13:
                leftButton = getResources().getString(R.string.text_filter_collecting);
                rightButton = getResources().getString(R.string.all_sign);
                break;

            case 8:
                leftButton = getResources().getString(R.string.text_filter_collecting);
                rightButton = getResources().getString(R.string.text_all_collecting);
                break;

            default:
                break;
        }

        FragmentManager fragmentManager = getFragmentManager();
        // A dialog already added under the fixed tag is reused first, then the one kept in the
        // field, and only then a new one is built.
        Fragment fragment = fragmentManager.findFragmentByTag("ParcelManagerChannelFragment.CommonBottomDialog");
        if (fragment instanceof CommonBottomDialog) {
            mBottomDialog = (CommonBottomDialog) fragment;
        }

        if (mBottomDialog == null) {
            mBottomDialog = new CommonBottomDialog.Builder()
                    .setCancelable(true)
                    .setTitle5(title)
                    .setContent4(null)
                    .setLeftText3(leftButton)
                    .setRightText3(rightButton)
                    .setUseStrokeBackground(true)
                    .build();
        } else {
            mBottomDialog.setTitle(title);
            mBottomDialog.setContent(null);
            mBottomDialog.setLeftText(leftButton);
            mBottomDialog.setRightText(rightButton);
        }

        // The left button sends "INTERCEPT" or "FILTER", and the right button sends "PASS" or
        // "FORCE", both for the same operate code.
        mBottomDialog.setListener(new CommonBottomDialog.CommonBottomDialogListener() {
            @Override
            public void onLeftClick() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                // 底部弹窗左边按钮点击
                onOperateOpChoose(operateCode, "INTERCEPT", "FILTER");
            }

            @Override
            public void onRightClick() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("57a83e9", new Object[]{this});
                    return;
                }
                // 底部弹窗右边按钮点击
                onOperateOpChoose(operateCode, "PASS", "FORCE");
            }
        });

        mBottomDialog.show(fragmentManager, "ParcelManagerChannelFragment.CommonBottomDialog");
    }

    /**
     * Code 8 goes back through batchCollection, with the account check, and uses the choice as
     * interceptOperate. Every other code sets channelMode and sends the station batch with that
     * code. The loading dialog is shown before either path.
     */
    private void onOperateOpChoose(int operateCode, String op, String channelMode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9f031df3", new Object[]{this, new Integer(operateCode), op, channelMode});
            return;
        }
        if (mHttpParams == null) {
            mHttpParams = new ParcelHttpParams();
        }
        showXNLoadingDialog();
        if (operateCode == 8) {
            mHttpParams.interceptOperate = op;
            batchCollection(op);
        } else {
            mHttpParams.channelMode = channelMode;
            // 批量请求
            getController().requestBatchStationOperate(mHttpParams, operateCode);
        }
    }

    public String getSourceType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c62001ee", new Object[]{this});
        }
        return mSourceType;
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();

        stopPolling();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

    }





    /**
     * Copies the problem type, reason, description, code, extra flags and photo paths into the
     * shared params before sending. Coming from showProblemDialog, only the type code and name are
     * filled; the other fields take whatever the params object returns.
     */
    public void handBatchIssueOperateRequest(ProblemSettingResultParams problemSettingResultParams) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8559ab0f", new Object[]{this, problemSettingResultParams});
            return;
        }
        if (mHttpParams == null) {
            mHttpParams = new ParcelHttpParams();
        }

        if (problemSettingResultParams != null) {
            mHttpParams.exceptionReason = problemSettingResultParams.getTypeName();
            mHttpParams.exceptionCode = problemSettingResultParams.getTypeCode();
            mHttpParams.issueReason = problemSettingResultParams.getReasonName();
            mHttpParams.issueDescription = problemSettingResultParams.getReasonDesc();
            mHttpParams.issueCode = problemSettingResultParams.getReasonCode();
            mHttpParams.xpParams.setProblemContent(problemSettingResultParams.getXpCode());
            mHttpParams.xpParams.setEnabled(problemSettingResultParams.isImageUpload());

            List<PictureInfo> pictureAddress = problemSettingResultParams.getPicturePath();
            List<String> picturePaths = new ArrayList<>();
            if (pictureAddress != null) {
                // Only getRemoteOssPath of each picture is sent; a null picture list gives an
                // empty list.
                for (int i = 0; i < pictureAddress.size(); i++) {
                    picturePaths.add(pictureAddress.get(i).getRemoteOssPath());
                }
            }

            mHttpParams.issueWaybillUrls = picturePaths;
        }

        // With fromCollectionOrDelivery 1 the address data and list are also carried and the
        // request goes through requestDeliveryBatchIssue; otherwise through
        // requestCollectionBatchIssue, both with code 2.
        if (fromCollectionOrDelivery == 1) {
            // These two values are read from the same params object as above.
            mHttpParams.addressInfo = problemSettingResultParams.getAddressData();
            mHttpParams.attributes = problemSettingResultParams.getList();
            getController().requestDeliveryBatchIssue(mHttpParams, 2);
        } else {
            getController().requestCollectionBatchIssue(mHttpParams, 2);
        }
    }

    @Override
    public void finishActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f622f449", new Object[]{this});
            return;
        }
        // Closes the hosting activity outright.
        getActivity().finish();
    }

    @Override
    public void batchToCollectWithRiskCustomerToSendMsg(int opCode, JSONArray array, String requestTag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("259261aa", new Object[]{this, new Integer(opCode), array, requestTag});
            return;
        }
        ArrayList<SelectedWaybillModel> alistSelectedWaybillModel = new ArrayList<>();
        ArrayList<ParcelWayBillItemModel> billList = new ArrayList<>();

        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    ParcelWayBillItemModel billModel = new ParcelWayBillItemModel();
                    JSONObject jsonObject = array.getJSONObject(i);
                    billModel.customerCode =jsonObject.optString("cpCode");
                    billModel.waybillNo = jsonObject.optString("waybillNo");
                    billModel.id = String.valueOf(jsonObject.optLong("id"));

                    billList.add(billModel);

                    SelectedWaybillModel model = new SelectedWaybillModel(billModel);
                    alistSelectedWaybillModel.add(model);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The count and total are the parsed entries, which can be fewer than array.length() if
        // some entries failed to parse.
        mFinalTotalCount = alistSelectedWaybillModel.size();
        mHttpParams.selected = billList;
        mHttpParams.total = alistSelectedWaybillModel.size();

        // toBundle("2") is the base, and the keys below are overwritten: excludes is null,
        // selected is the risk list, and scene and status follow the request tag. The time is
        // "ALL", the batch type "1", and total the list size as a string.
        Bundle bundle = mHttpParams.toBundle("2");

        bundle.putParcelableArrayList("excludes", null);
        bundle.putParcelableArrayList("selected", alistSelectedWaybillModel);
        if ("signRiskNotify".equals(requestTag)) {
            bundle.putString("scene", "BATCH_DELIVERY_SIGN_RISK_TEMPLATE");
            bundle.putString("status", "2300");
        } else {
            bundle.putString("scene", "BATCH_COLLECTION_RISK_TEMPLATE");
            bundle.putString("status", "2200");
        }
        bundle.putString("time", "ALL");
        bundle.putString("batchType", "1");
        bundle.putString("total", alistSelectedWaybillModel.size() + "");
        SmsRouter.launchBatchSendMessageActivity(getActivity(), bundle, array.length(), 3);
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        super.onResume();

        XNLog.d("ParcelManagerChannelFragment", "parcelStatus:"+ parcelStatus);
        XNLog.d("ParcelManagerChannelFragment", "mIsAlreadyCollectionSign:"+ mIsAlreadyCollectionSign);


        // 重新开始倒计时
        mHandler.removeCallbacksAndMessages(null);
        // The countdown restarts even when no light is active; its first tick just applies the
        // idle look or returns for other statuses.
        mHandler.post(countDownRunnable);
        scheduleNextPoll();

    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f87fc5e", new Object[]{this});
            return;
        }
        super.onPause();

        mHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Clamps negative values to 0, and 0 ends the light. Otherwise the banner shows whole seconds.
     * Example: 45800 ms shows 45 s, and an open hint dialog gets the same number.
     */
    private void aacLightUpCountDown(long countdownMill) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("34d86f9a", new Object[]{this, new Long(countdownMill)});
            return;
        }
        // 只有待揽件时才显示，其它状态下不显示
        if (!isCollectionStatus()) return;

        if (countdownMill < 0) {
            countdownMill = 0;
        }

        if (countdownMill == 0) {
            aacLightUpEnd();
        } else {
            // 修改背景色
            setLLLightBg();

            int lightPackageCount = this.lightPackageCount;
            long second = countdownMill / 1000;
            String content = "权益用户" + lightPackageCount + "件 · " + second + "s";

            mTvAacContent.setText(content);

            if (mAACLightHintDialog != null) {
                mAACLightHintDialog.updateContent((int) second, aacPackageCount, lightPackageCount);
            }
        }
    }

    /**
     * Closes and drops the hint dialog. For statuses other than "2200" it hides the light button;
     * for "2200" it restores the idle background, text and blue tint.
     */
    public void aacLightUpEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a1517374", new Object[]{this});
            return;
        }
        if (mAACLightHintDialog != null) {
            mAACLightHintDialog.dismiss();
            mAACLightHintDialog = null;
        }

        // 只有待揽件时才显示，其它状态下不显示
        if (!isCollectionStatus()) {
            mLlAacLight.setVisibility(View.GONE);
            return;
        }

        mLlAacLight.setBackgroundResource(R.drawable.bg_aac_turn_up_light);
        mTvAacContent.setText("一键亮灯");
        mIvAacLight.setImageTintList(ColorStateList.valueOf(Color.parseColor("#005BE5")));
    }

    /**
     * A new dialog starts with the full duration. An existing one is dismissed and shown again
     * with refreshed content. Nothing is shown once lastLightUpTime is reset, and exceptions from
     * show are dropped.
     */
    public void showAACLightUpDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4cb6039a", new Object[]{this});
            return;
        }
        // 只有待揽件时才显示，其它状态下不显示
        if (!isCollectionStatus()) return;

        if (mAACLightHintDialog == null) {
            mAACLightHintDialog = AACLightHintDialog.Companion.newInstance((int) (mLightUpTime / 1000),
                    aacPackageCount,
                    lightPackageCount,
                    mLightColor);
        } else {
            mAACLightHintDialog.dismiss();
        }
        if (lastLightUpTime <= 0) {
            return;
        }

        try {
            mAACLightHintDialog.updateContent((int) (mLightUpTime / 1000), aacPackageCount, lightPackageCount);
            mAACLightHintDialog.show(getChildFragmentManager(), AACLightHintDialog.Companion.getTag());
        } catch (Exception ex) {

        }
    }

    /**
     * For "2200" only, it recomputes the selection and asks the controller for the batch
     * collection count.
     */
    public void turnOffAACLight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f31ee66c", new Object[]{this});
            return;
        }
        // 只有待揽件时才显示，其它状态下不显示
        if (!isCollectionStatus()) return;
        combinationItemSelected();
        getController().requestBatchCollectionCount(mHttpParams);
    }

    /**
     * "2200" is the only status for which the light button and countdown are active.
     */
    private boolean isCollectionStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("57777105", new Object[]{this})).booleanValue();
        }
        return "2200".equals(parcelStatus);
    }

    /**
     * The light button shows only when rows are loaded, at least one row has a non-empty RFID, the
     * special tag filter is "EQUITY" and the status is "2200".
     */
    private void showAAC() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("950ff58d", new Object[]{this});
            return;
        }
        boolean show = false;

        List<BillModel> dataList = mAdapter.getData();

        boolean hasData = dataList != null && dataList.size() > 0;
        boolean hasRfid = false;
        for (BillModel model : dataList) {
            if (model.getRfid() != null && model.getRfid().length() > 0) {
                hasRfid = true;
                break;
            }
        }

        boolean isEquity = "EQUITY".equals(mSpecialTagStr);

        if (hasData && hasRfid && isEquity && isCollectionStatus()) {
            show = true;
        }

        mLlAacLight.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps the colour name to an index, then to a tint and matching background. Example: "green"
     * becomes index 2. A name outside the six listed becomes -1 and uses the white background.
     */
    private void setLLLightBg() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e7f50040", new Object[]{this});
            return;
        }

        int colorColor = -1;
        switch (mLightColor) {
            case "red":
                colorColor = 0;
                break;
            case "blue":
                colorColor = 1;
                break;
            case "green":
                colorColor = 2;
                break;
            case "yellow":
                colorColor = 3;
                break;
            case "cyan":
                colorColor = 4;
                break;
            case "purple":
                colorColor = 5;
                break;
        }

        switch (colorColor) {
            case 0:
                // red
                mIvAacLight.setImageTintList(ColorStateList.valueOf(Color.parseColor("#F41111")));
                mLlAacLight.setBackgroundResource(R.drawable.bg_aac_count_down_red);
                break;
            case 1:
                // blue
                mIvAacLight.setImageTintList(ColorStateList.valueOf(Color.parseColor("#005BE5")));
                mLlAacLight.setBackgroundResource(R.drawable.bg_aac_count_down_blue);
                break;
            case 2:
                // green
                mIvAacLight.setImageTintList(ColorStateList.valueOf(Color.parseColor("#4CB45C")));
                mLlAacLight.setBackgroundResource(R.drawable.bg_aac_count_down_green);
                break;
            case 3:
                // yellow
                mIvAacLight.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FFA048")));
                mLlAacLight.setBackgroundResource(R.drawable.bg_aac_count_down_yellow);
                break;
            case 4:
                // cyan
                mIvAacLight.setImageTintList(ColorStateList.valueOf(Color.parseColor("#6DC7FF")));
                mLlAacLight.setBackgroundResource(R.drawable.bg_aac_count_down_cyan);
                break;
            case 5:
                // purple
                mIvAacLight.setImageTintList(ColorStateList.valueOf(Color.parseColor("#B462F7")));
                mLlAacLight.setBackgroundResource(R.drawable.bg_aac_count_down_purple);
                break;
            default:
                mIvAacLight.setImageTintList(ColorStateList.valueOf(Color.parseColor("#EAF3EC")));
                mLlAacLight.setBackgroundResource(R.drawable.bg_aac_count_down_white);
                break;
        }
    }

    /**
     * Builds the type sent with receiver and address lookups. It starts as "collection". Flag 1
     * maps 2100, 2200, 2300 and 2400 to delivery types; flag 2 maps 2270, 2300 and 2400, and 2300
     * splits on mIsAlreadyCollectionSign. Example: flag 2, "2300", already signed gives
     * "collectionForSign".
     */
    private String getRequestType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e6381fa6", new Object[]{this});
        }
        String requestType = "collection";
        if (fromCollectionOrDelivery == 1) {
            switch (parcelStatus) {
                case "2100":
                    requestType = "delivery";
                    break;
                case "2200":
                    requestType = "deliveryCollection";
                    break;
                case "2300":
                    requestType = "deliverySign";
                    break;
                case "2400":
                    requestType = "deliveryException";
                    break;
                default:
                    break;
            }
        } else {
            switch (parcelStatus) {
                case "2200":
                    break;
                case "2270":
                    requestType = "collectionHome";
                    break;
                case "2300":
                    if (mIsAlreadyCollectionSign) {
                        requestType = "collectionForSign";
                    } else {
                        requestType = "collectionSign";
                    }
                    break;
                case "2400":
                    requestType = "collectionException";
                    break;
                default:
                    break;
            }
        }
        return requestType;
    }

    /**
     * Uses the bill id and the page's request type; the answer comes back in onRealReceiverInfo.
     */
    private void requestRealReceiverInfo(BillModel billModel, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e15f7cad", new Object[]{this, billModel, new Integer(position)});
            return;
        }
        String requestType = getRequestType();
        getController().requestRealReceiverInfo(billModel.getId(), requestType, billModel, position);
    }

    /**
     * Same as requestRealReceiverInfo, but for the address lookup.
     */
    private void requestAddressRealInfo(BillModel billModel, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6c51b746", new Object[]{this, billModel, new Integer(position)});
            return;
        }
        String requestType = getRequestType();
        getController().requestAddressRealInfo(billModel.getId(), requestType, billModel, position);
    }

    /**
     * Lets the hook reach the superclass versions of five lifecycle methods. It matches the hash
     * code of the requested name against each super$ helper, and an unknown name throws
     * InstantReloadException with that name and hash.
     */
    public static Object ipc$super(ParcelManagerChannelFragment fragment, String s, Object... os)
            throws InstantReloadException {
        switch (s.hashCode()) {
            case -1512649357:
                fragment.super$onResume();
                return null;
            case -1504501726:
                fragment.super$onDestroy();
                return null;
            case -641568046:
                fragment.super$onCreate((Bundle) os[0]);
                return null;
            case -240236447:
                fragment.super$initData();
                return null;
            case 797441118:
                fragment.super$onPause();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/jaldedor/android/operate/fragment/ParcelManagerChannelFragment"));
        }
    }

    @Override
    public Fragment getHostFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Fragment) ipChange.ipc$dispatch("67112977", new Object[]{this});
        }
        return this;
    }

    /**
     * Each super$ helper below calls the superclass method directly, so ipc$super can reach it.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$initData() {
        super.initData();
    }

    private void super$onPause() {
        super.onPause();
    }
}
