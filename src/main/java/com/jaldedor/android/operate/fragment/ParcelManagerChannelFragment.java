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

/**
 * The channel page of the parcel manager. One instance shows one parcel status with its filters,
 * bottom batch actions and the light-up countdown.
 */
@CreateController(ParcelManagerChannelController.class)
public class ParcelManagerChannelFragment extends AbstractMvpFragment<IParcelChannelFragmentView, ParcelManagerChannelController>
        implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, IParcelChannelItemListener, IParcelChannelFragmentView, ParcelDialogHelper.ParcelDialogHelperCallback {

    private static final int MAX_POLL_FAILURE = 3;
    private static final long POLL_INTERVAL_MS = 1000L;

    SwipeToLoadLayout mSwipeToLoadLayout;
    private RecyclerView mRecyclerView;
    private ParcelChannelAdapter mAdapter;
    private XNLoadMoreView mLoadMoreView;
    private LoadingView mLoadingView;
    private ParcelDialogHelper dialogHelper;
    private CommonBottomDialog mBottomDialog;

    private long mTotalItem;
    private long mFinalTotalCount;
    private boolean isLoadMore;
    private String mTimeStr;
    private String parcelStatus;
    private AACLightHintDialog mAACLightHintDialog;
    private ParcelHttpParams mHttpParams = new ParcelHttpParams();
    /**
     * The initial value applies when no bundle was given; otherwise it is replaced from the bundle
     * params.
     */
    private int fromCollectionOrDelivery = 1;

    private BatchValidationProgressDialog mValidationProgressDialog;

    private boolean isShowDeliverSignTimeTips;
    // 揽件进入的Sign
    private boolean mIsAlreadyCollectionSign;
    private String mCollectionApp;
    private boolean isFirstSelectToday = true;
    private int timeSelectValue;
    private boolean isTimeSelectAll;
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
    private String mSmsStatus;
    private String mSpecialTagStr;
    private Integer mOperatorStr = 0;
    private EmployeeItemModel selectEmployeeItemModel;

    private List<ParcelSearchConditionModel.ItemBean> mMessageList;
    private List<ParcelSearchConditionModel.ItemBean> mTimeList;
    private List<ParcelSearchConditionModel.ItemBean> mMoreSearchList;
    private List<ParcelSearchConditionModel.ItemBean> mOthersList;
    private List<StationReasonModel> mPieSignList;

    private ParcelMiddleSelectHelper mMiddleHelper;

    private DeliveryPersonSelectHelper mDeliveryPersonHelper = new DeliveryPersonSelectHelper();
    private DeliveryHomeSignHelper mDeliveryHomeSignHelper = new DeliveryHomeSignHelper();
    private List<ParcelSearchConditionModel.ItemBean> mExpressList;
    private long mCheckedItemCount;

    private int checkedBillCount;
    private List<ParcelWayBillItemModel> excludesList;
    private List<ParcelWayBillItemModel> selectedList;
    private boolean hasNoChecked;
    private boolean isBottomClickable;
    private boolean isOperateMode;
    private boolean isSelectAll;

    private boolean mIsPolling;
    private int mPollFailureCount;
    private Runnable mPollRunnable;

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
     * Bound to the main looper so the countdown runnable updates views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The light-up window is 120000 ms, which is two minutes.
     */
    private Long mLightUpTime = 120000L;
    private int aacPackageCount = 0;
    private int lightPackageCount = 0;
    private String mLightColor = "red";

    // 每秒刷新一次亮灯剩余时间，超时后结束亮灯
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning here without posting again stops the one-second loop. Something must post
            // the runnable again to restart it.
            if (!isCollectionStatus()) {
                return;
            }
            if (lastLightUpTime > 0L) {
                // Remaining time equals the window minus elapsed time. With the 120000 ms window
                // and a start 30000 ms ago, this gives 90000 ms.
                long leftTime = mLightUpTime - (System.currentTimeMillis() - lastLightUpTime);
                // A negative value means the window has run out. A value above the window means
                // the start time lies ahead of the clock. Both cases end the light-up and reset
                // the start time.
                if (leftTime <= mLightUpTime && leftTime >= 0L) {
                    aacLightUpCountDown(leftTime);
                } else {
                    lastLightUpTime = -1L;
                    aacLightUpEnd();
                }
            } else {
                aacLightUpEnd();
            }
            // The runnable posts itself again every second whether or not a light-up is active.
            // Only the early return above breaks the chain.
            mHandler.postDelayed(this, 1000L);
        }
    };

    public static ParcelManagerChannelFragment newInstance(Bundle bundle) {
        ParcelManagerChannelFragment fragment = new ParcelManagerChannelFragment();
        // With a null bundle no arguments are set. onCreate then skips bundle parsing, and fields
        // keep their initial values, such as list type 1 and today selected.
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
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Created before the bundle is read, because the custom query days are passed to it below.
        mMiddleHelper = new ParcelMiddleSelectHelper(getActivity());

        if (bundle != null) {
            ParcelChannelBundleParams parcelBundleParams = bundle.getParcelable("parcelBundleParams");
            // A bundle without "parcelBundleParams" falls back to the default params rather than
            // skipping setup.
            if (parcelBundleParams == null) {
                parcelBundleParams = ParcelChannelBundleParams.getDefaultParams();
            }
            parcelStatus = parcelBundleParams.getStatus();
            fromCollectionOrDelivery = parcelBundleParams.fromCollectionOrDelivery();
            timeSelectValue = parcelBundleParams.getTodaySelect();
            // 1 selects today and 2 selects all time. 0 means a custom range, and only then are
            // query days read.
            isFirstSelectToday = timeSelectValue == 1;
            isTimeSelectAll = timeSelectValue == 2;
            if (timeSelectValue == 0) {
                mQueryDays = parcelBundleParams.getQueryDays();
                // Zero query days are not forwarded, so the helper keeps its own default.
                if (mQueryDays != 0) {
                    mMiddleHelper.setQueryDays(mQueryDays);
                }
            }
            mIsAlreadyCollectionSign = parcelBundleParams.isAlreadyCollectionSign();
            mDetainedDayStr = parcelBundleParams.getDetainedDayStr();
            mHomeStatusType = parcelBundleParams.getHomeStatusType();

            String smsStatus = parcelBundleParams.getSmsStatus();

            mOtherSearchType = parcelBundleParams.getOtherSearch();
            // The SMS status filter from the bundle is dropped when the parcel status is "2400",
            // even if one was passed.
            if (!TextUtils.isEmpty(smsStatus) && !"2400".equals(parcelStatus)) {
                mSmsStatus = smsStatus;
            }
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

        // Falls back to the user's union code when there is no bundle or it carries no node code.
        if (TextUtils.isEmpty(node_code)) {
            node_code = XNUser.getInstance().getUnionCode();
        }

        // An empty string is used when no "piece_manager" value is stored.
        permissionCode = SPUtils.instance().getString("piece_manager", "");

        // The child fragment manager ties the dialogs to this fragment rather than to the
        // activity.
        dialogHelper = new ParcelDialogHelper(getChildFragmentManager());
        dialogHelper.setCallback(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mRecyclerView = mRootView.findViewById(R.id.recyclerView);
        initParcelHeaderTabs();

        mLoadingView = mRootView.findViewById(R.id.loading_view);

        mLlBottomOperateLayout = mRootView.findViewById(R.id.ll_bottom_parcel_layout);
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

        // Relies on parcelStatus, which onCreate has already set, to pick the adapter.
        mAdapter = getAdapter(parcelStatus);

        mHeaderView = mRootView.findViewById(R.id.rl_all_check_Layout);
        mHeaderView.setVisibility(View.GONE);

        mTvAllCheck = mRootView.findViewById(R.id.tv_all_check);
        mTvAllBills = mRootView.findViewById(R.id.tv_all_bills);

        mSwipeToLoadLayout = mRootView.findViewById(R.id.swipeRefreshLayout);
        // The swipe layout's own load-more stays off. The adapter drives paging through this
        // fragment as its listener, and its load-more also starts disabled.
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mLoadMoreView = new XNLoadMoreView();
        mAdapter.setLoadMoreView(mLoadMoreView);
        mAdapter.setEnableLoadMore(false);
        mAdapter.setListener(this);
        // The adapter receives the same list type and status filter that onCreate read from the
        // bundle.
        mAdapter.setListType(fromCollectionOrDelivery);
        mAdapter.setStatusFilter(parcelStatus);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);

        // When entered as an already-collected sign, the sign button and the empty-list text
        // switch to outbound wording.
        if (mIsAlreadyCollectionSign) {
            mTvGetParcel.setText(getResources().getString(R.string.order_detail_out_bound));
            mLoadingView.setNoRecordContent(R.string.collection_sign_no_record);
        }

        checkDeliverSignTips();

        // The loading state is shown before listeners are attached.
        updateLoading(true, false);
        initListener();
    }

}
