package com.jaldedor.android.operate.fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.model.ParcelSearchConditionModel;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.aac.AACLightHintDialog;
import com.jaldedor.android.operate.adapter.CollectionChannelAdapter;
import com.jaldedor.android.operate.adapter.ParcelChannelAdapter;
import com.jaldedor.android.operate.adapter.ParcelChannelDeliveryHomeAdapter;
import com.jaldedor.android.operate.adapter.intf.IParcelChannelItemListener;
import com.jaldedor.android.operate.controller.ParcelManagerChannelController;
import com.jaldedor.android.operate.controller.info.ParcelHttpParams;
import com.jaldedor.android.operate.controller.view.IParcelChannelFragmentView;
import com.jaldedor.android.operate.helper.ParcelDialogHelper;
import com.jaldedor.android.operate.helper.SendMessageChecker;
import com.jaldedor.android.operate.model.SelectedWaybillModel;
import com.jaldedor.android.operate.model.StationReasonModel;
import com.jaldedor.android.operate.utils.DeliveryPersonSelectHelper;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.operate.utils.ParcelMiddleSelectHelper;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.ui.refresh.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@CreateController(value = ParcelManagerChannelController.class)
public class ParcelManagerChannelFragment
        extends AbstractMvpFragment<IParcelChannelFragmentView, ParcelManagerChannelController>
        implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, IParcelChannelItemListener, IParcelChannelFragmentView, ParcelDialogHelper.ParcelDialogHelperCallback {
    /**
     * When $ipChange is non-null, every method below hands the call to it (with this and the
     * arguments) and returns without running its own body; the anonymous callbacks carry their own
     * field for the same purpose.
     */
    public static transient volatile IpChange $ipChange;
    SwipeToLoadLayout mSwipeToLoadLayout;
    private boolean isShowDeliverSignTimeTips;
    private String parcelStatus;
    private TextView mTvExpress;
    private TextView mTvSpecial;
    private TextView mTvMessage;
    private TextView mTvTime;
    private TextView mTvDeliveryPerson;
    private ImageView mIvExpressArrow;
    private ImageView mIvSpecialArrow;
    private ImageView mIvMessageArrow;
    private ImageView mIvTimeArrow;
    private ImageView mIvDeliveryPersonArrow;
    private RelativeLayout mRlExpressLayout;
    private RelativeLayout mRlSpecialLayout;
    private RelativeLayout mRlMessageLayout;
    private RelativeLayout mRlTimeLayout;
    private RelativeLayout mDeliveryPersonLayout;
    private List<ParcelSearchConditionModel.ItemBean> mExpressList;
    private List<ParcelSearchConditionModel.ItemBean> mOthersList;
    private List<ParcelSearchConditionModel.ItemBean> mMessageList;
    private List<ParcelSearchConditionModel.ItemBean> mTimeList;
    private List<ParcelSearchConditionModel.ItemBean> mMoreSearchList;
    private ParcelHttpParams mHttpParams = new ParcelHttpParams();
    /**
     * 1 selects the delivery flow and 2 the collection flow; adapter choice, tab layout, the
     * special-tab window and pageCode all branch on it.
     */
    private int fromCollectionOrDelivery = 1;
    private DeliveryPersonSelectHelper mDeliveryPersonHelper = new DeliveryPersonSelectHelper();
    private LinearLayout mMiddleScreenLayout;
    private List<StationReasonModel> mPieSignList;
    private LoadingView mLoadingView;
    private TextView mTvProblem;
    private TextView mTvSendSms;
    private TextView mTvGetParcel;
    private TextView mTvMore;
    private TextView mOneCollection;
    private LinearLayout mCollectionInboundLayout;
    private View mHeaderView;
    private LinearLayout mCollectLayout;
    private LinearLayout mLlAacLight;
    private ParcelMiddleSelectHelper mMiddleHelper;
    private boolean mIsAlreadyCollectionSign;
    private long mFinalTotalCount;
    /**
     * -1 means no light-up time is recorded yet; a click on the light button then asks the
     * controller instead of opening the dialog.
     */
    private long lastLightUpTime = -1;
    /**
     * Length of the light-up window in ms (120 s), used to count down the seconds shown in the
     * hint dialog.
     */
    private Long mLightUpTime = 120_000L;

    private int aacPackageCount = 0;
    private int lightPackageCount = 0;
    private String mLightColor = "red";
    private AACLightHintDialog mAACLightHintDialog;

    /**
     * Sets isShowDeliverSignTimeTips only in delivery mode with status "2300"; otherwise the flag
     * keeps its previous value.
     */
    private void checkDeliverSignTips() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f1ccf439", new Object[] {this});
            return;
        }
        if ((fromCollectionOrDelivery == 1) && "2300".equals(parcelStatus)) {// 拍照派件页面
            String stationLevel = XNUser.getInstance().getStationLevel();
            // Station levels "1", "2" and "4" count as big; a null or any other level leaves the
            // tip off.
            boolean isBigStation = "1".equals(stationLevel) || "2".equals(stationLevel) || "4".equals(stationLevel);
            // 提示配置开 并且 本地还没提示过 并且 是大网点
            isShowDeliverSignTimeTips = OrangeConfigHelper.isParcelDeliverSignHintSwitch() &&
                    !OperateSharePerf.getInstance().getBoolean("parcelDeliverySignTips", false) &&
                    isBigStation;
        }
    }

    /**
     * Order matters: status "2270" takes the delivery-home adapter even in collection mode, and
     * only then does collection mode get its own adapter.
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
     * Every child of ll_middle_tab_layout must be a RelativeLayout, or the cast throws.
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
            // Four tabs share the width left after 57dp; e.g. a 1080 px screen at 3x density gives
            // (1080 - 171) / 4 = 227 px per tab, with the integer division dropping the remainder.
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

        if (fromCollectionOrDelivery == 2) {// 代收
            updateMoreSelectTabUI(false);// 右边tab设置成更多筛选
        }

        // The delivery-person tab shows only for status "2100" with the remote switch on; in every
        // other case it is hidden, so its click handler cannot fire.
        if ("2100".equals(parcelStatus) && OrangeConfigHelper.getXnBizConfig().isShowSearchEntranceOnParcel()) {// 待派件
            mDeliveryPersonLayout.setVisibility(View.VISIBLE);
        } else {
            mDeliveryPersonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after initParcelHeaderTabs and after the action views and the loading and swipe
     * layouts are assigned; any null view here throws.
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
        mHeaderView.setOnClickListener((View view) -> {
            handleSelectButtonUI();
        });
        mLoadingView.setOnClickListener((View view) -> {
            // Status 111101 is set before requesting, so further taps while that status holds do
            // not start another request.
            if (mLoadingView.getStatus() != 111101) {
                mLoadingView.setStatus(111101);
                // 没有快递筛选条件时传 true
                boolean isExpressListEmpty = mExpressList == null || mExpressList.size() == 0;
                // Reloads page 1 with 15 items.
                requestChannelData(1, 15, isExpressListEmpty);
            }
        });

        // Pull-to-refresh always passes false, unlike the loading-view retry, which passes true
        // when there are no express filters.
        mSwipeToLoadLayout.setOnRefreshListener(() -> {
            requestChannelData(1, 15, false);
            mSwipeToLoadLayout.setRefreshing(true);
            // The spinner is hidden after 1000 ms whether or not the request has finished.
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
        // When updateInterval returns true for this view and a 1000 ms window, the click is
        // dropped before any branch runs.
        if (ViewUtils.updateInterval(_view, R.id.view_click_tag, 1000)) {
            return;
        }
        int id = _view.getId();
        if (id == R.id.rl_express_layout) {// 快递
            if (mMiddleHelper != null) {
                mMiddleHelper.showFilterWindow(mRlExpressLayout, mIvExpressArrow, mExpressList, 1);
            }
        } else if (id == R.id.rl_special_layout) {// 特征
            if (mMiddleHelper != null) {
                if (fromCollectionOrDelivery == 2) {// 代收
                    mMiddleHelper.setOthersList(mOthersList);
                    mMiddleHelper.showFilterWindow(mRlSpecialLayout, mIvSpecialArrow, mMoreSearchList, 2);
                } else {
                    // The first tap with no reasons loaded only requests them and returns, so the
                    // filter window does not open on that tap.
                    if ("2300".equals(parcelStatus) && mPieSignList == null) {// 待签收
                        getController().requestPieSignReasons();// 请求原因列表
                        return;
                    }
                    mMiddleHelper.showSpecialFilterWindow(mRlSpecialLayout, mIvSpecialArrow, mMoreSearchList, mPieSignList);
                }
            }
        } else if (id == R.id.rl_message_layout) {// 短信
            if (mMiddleHelper != null) {
                mMiddleHelper.showFilterWindow(mRlMessageLayout, mIvMessageArrow, mMessageList, 3);
            }
        } else if (id == R.id.rl_time_layout) {// 时间
            if (mMiddleHelper != null) {
                mMiddleHelper.showFilterWindow(mRlTimeLayout, mIvTimeArrow, mTimeList, 4);
            }
        } else if (id == R.id.rl_piePerson_layout) {
            // Same pattern: without a loaded list this tap only requests delivery persons, and the
            // dialog opens on a later tap.
            if (getController().getDeliveryPersons() != null) {
                mDeliveryPersonHelper.showDialog();
            } else {
                //请求配送人员列表
                getController().requestDeliveryPersons();
            }
        } else if (id == R.id.tv_problem) {
            handleProblemBill();
        } else if (id == R.id.tv_send_sms) {// 发短信
            // combinationItemSelected must run first because it updates mFinalTotalCount; a count
            // of zero stops the action.
            combinationItemSelected();
            if (mFinalTotalCount == 0) {
                return;
            }
            SendMessageChecker.requestMessageSendCheckInfo(parcelStatus, mIsAlreadyCollectionSign, getController(), model -> {
                // pageCode is "2" in delivery mode and "1" in collection mode; the sign branch
                // uses the same mapping.
                String pageCode = fromCollectionOrDelivery == 1 ? "2" : "1";
                Bundle bundle = mHttpParams.toBundle(pageCode);
                // 返回h5地址，跳转h5页面发短信
                if (model != null && model.getNewConfigPage() && !TextUtils.isEmpty(model.getNewPageUrl())) {
                    // The H5 page is used only when the check result enables it and gives a
                    // non-empty URL; a null result falls back to the native screen.
                    String url = model.comboPageUrl(1, bundle.getString("status"), getH5SendMessageParams(bundle));
                    // Request code 9 for the H5 page; the native screen uses request code 3.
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
            // Once already signed by collection, the photo-sign request is sent directly, skipping
            // the location permission and the click tracking below.
            if (mIsAlreadyCollectionSign) {
                mHttpParams.pageCode = fromCollectionOrDelivery == 1 ? "2" : "1";
                getController().requestPhotoSign(mHttpParams);
                return;
            }
            click("签收");
            // Both outcomes can reach the batch screen: granted opens it at once, denied goes
            // through handleLocationDenied, which may call launchBatchOperate.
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
                            ParcelManagerChannelFragment.getBatchTotalCount(ParcelManagerChannelFragment.this));
                }

                @Override
                // com.jaldedor.android.common.permission.IPermissionCallback
                public void onPermissionDenied() {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("56c6c68", new Object[] {this});
                        return;
                    }
                    ParcelManagerChannelFragment.getDeliveryHomeSignHelper(ParcelManagerChannelFragment.this)
                            .handleLocationDenied(ParcelManagerChannelFragment.getSignController(ParcelManagerChannelFragment.this),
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
                            ParcelManagerChannelFragment.getBatchTotalCount(ParcelManagerChannelFragment.this));
                }
            });
        } else if (id == R.id.ll_collection_inbound) {// 代收件入站
            combinationItemSelected();
            if (mFinalTotalCount == 0) {
                return;
            }
            // The loading dialog is shown before the request is sent.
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

            // Same permission flow as signing, but with the collect-sign controller and screen.
            PermissionRequestManager.requestNecessaryPermission(getActivity(), PermissionRequestManager.getCommonLocationPermissionConfig(), new IPermissionCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.jaldedor.android.common.permission.IPermissionCallback
                public void onPermissionGranted() {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("478f13d4", new Object[] {this});
                        return;
                    }
                    ParcelManagerChannelFragment.launchCollectSign(ParcelManagerChannelFragment.this);
                }

                @Override
                // com.jaldedor.android.common.permission.IPermissionCallback
                public void onPermissionDenied() {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("56c6c68", new Object[] {this});
                        return;
                    }
                    ParcelManagerChannelFragment.getDeliveryHomeSignHelper(ParcelManagerChannelFragment.this)
                            .handleLocationDenied(ParcelManagerChannelFragment.getCollectSignController(ParcelManagerChannelFragment.this),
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
                    ParcelManagerChannelFragment.launchCollectSign(ParcelManagerChannelFragment.this);
                }
            });
        } else if (id == R.id.ll_aac_light) {
            // A positive time means a light-up was recorded; otherwise the controller is asked to
            // start one.
            if (lastLightUpTime > 0) {
                long diff = System.currentTimeMillis() - lastLightUpTime;
                // Remaining time in ms; e.g. a tap 45,000 ms after the light-up gives 120,000 -
                // 45,000 = 75,000, shown as 75 seconds.
                long timeLong = mLightUpTime - diff;
                // Holds whenever the current time is not earlier than lastLightUpTime.
                if (timeLong <= mLightUpTime) {
                    //弹框
                    if (mAACLightHintDialog == null) {
                        // The dialog is created once and reused; updateContent refreshes seconds
                        // and counts but takes no color, so mLightColor is fixed at creation.
                        mAACLightHintDialog = AACLightHintDialog.Companion.newInstance((int) (timeLong / 1000), aacPackageCount, lightPackageCount, mLightColor);
                    } else {
                        mAACLightHintDialog.updateContent((int) (timeLong / 1000), aacPackageCount, lightPackageCount);
                    }
                    // Any exception from show is swallowed, so the tap neither crashes nor
                    // retries.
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

    /**
     * Builds the JSON string for the H5 send-message page from the same bundle the native screen
     * receives.
     */
    private String getH5SendMessageParams(Bundle params) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("74ab7a95", new Object[] {this, params});
        }
        JSONObject json = new JSONObject();
        try {
            // Missing string keys read as null and org.json drops a key put with a null value, so
            // absent strings are left out; missing int and boolean keys become 0 and false.
            json.put("batchType", params.getString("batchType"));
            json.put("customerCode", params.getString("customerCode"));
            // excludes
            ArrayList<SelectedWaybillModel> selects = params.getParcelableArrayList("excludes");
            // The excludes array is written only when the bundle holds the list; an empty list
            // gives [].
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
            // Optional keys are copied only when present in the bundle.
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
}
