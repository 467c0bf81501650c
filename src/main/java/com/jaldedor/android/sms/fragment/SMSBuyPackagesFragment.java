/*
 * Shows the user's SMS balance and a two-column grid of SMS packages, and runs a purchase from a
 * tap on a package to the payment result. A tap locks further taps and runs a server purchase
 * check. It then asks SMSDataManager for an order, whose answer arrives in onHandlerResult; a
 * valid order is recorded with insertSmsMarketing before the Alipay PayTask runs on an io thread.
 * The pay result goes through a main-looper Handler, which reports the status with
 * updateSmsMarketing and, on success, raises the balance and reloads data. The ending branches
 * call onSMSBuyEnded to clear the lock and hide the loading dialog.
 */
package com.jaldedor.android.sms.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.milavan.wireless.sdk.uikit.recycleview.divider.GridItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.monitor.ut.XNUserTracker;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.adapter.SMSPackageItemAdapter;
import com.jaldedor.android.sms.data.SmsData;
import com.jaldedor.android.sms.event.CloseSMSPageEvent;
import com.jaldedor.android.sms.model.CheckSMSResultModel;
import com.jaldedor.android.sms.model.PayResult;
import com.jaldedor.android.sms.model.SMSPackageModel;
import com.jaldedor.android.sms.mtop.SMSDataManager;
import com.jaldedor.android.sms.mtop.response.BuySMSPkgResponse;
import com.jaldedor.android.sms.mtop.response.GetSMSRemainResponse;
import com.jaldedor.android.sms.utils.SmsSlsUtil;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *
 * 购买短信套餐
 * <pre/>
 */

public class SMSBuyPackagesFragment extends SMSBaseFragment implements BaseQuickAdapter
        .OnItemClickListener {

    //获取余额的请求what
    private static final int WHAT_GET_SMS_REMAIN = 2;
    //购买短信套餐的请求what
    private static final int WHAT_BUY_SMS_PKG = 3;
    //支付结果
    private static final int WHAT_PAY_RESULT = 4;

    private static final String TAG = "SMSBuyPackagesFragment";

    private TextView mTvSMSNumbers;
    private RecyclerView mRecyclerView;
    private LoadingView mLoadingView;
    /**
     * Created only when null in initView, so the same adapter and its data are reused when the
     * view is rebuilt.
     */
    private SMSPackageItemAdapter mPackageItemAdapter;
    //短信总数量
    private long totalSMSNumbers;
    //购买短信包数量
    private long tempSMSNumbers;
    /**
     * Read from the "come_from" argument in onCreate and left null without arguments; tracking
     * swaps null for a resource string, but the SLS logs write it as is.
     */
    private String mComeFrom;
    //点击购买套餐所需参数
    private long mPackageId;

    /**
     * Set by onSMSBuyStart and cleared by onSMSBuyEnded; onItemClick returns while it is true, so
     * only one purchase flow runs at a time.
     */
    private boolean itemClickLocked = false;

    /**
     * Receives WHAT_PAY_RESULT from handlePayResult. onDestroy drops pending messages and nulls
     * this field, so a later result only unlocks in handlePayResult.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_PAY_RESULT) {
                // msg.obj is the map built in doPay, which carries the pay SDK result plus the
                // added financeOrderId.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                String financeOrderId = payResult.getFinanceOrderId();
                // The status is reported for success and failure alike, and both callbacks of
                // updateSmsMarketing call onSMSBuyEnded, so this call ends the purchase flow.
                updateSmsMarketing(financeOrderId, payResult.getResultStatus());
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    XNToast.show(SMSBuyPackagesFragment.this.getResources().
                            getString(R.string.xn_sms_pay_success));
                    // Local balance is raised at once, e.g. 100 left plus a 500-SMS package shows
                    // 600; the remain query below then overwrites it with the server value when it
                    // answers.
                    totalSMSNumbers += tempSMSNumbers;
                    mTvSMSNumbers.setText(String.format(Locale.CHINA, " %d", totalSMSNumbers));
                    sendSMSBuySuccessPoint();
                    if (NetWorkUtils.hasNetWork(getApplicationContext())) {
                        SMSDataManager.instance().queryRemainSms(WHAT_GET_SMS_REMAIN,
                                SMSBuyPackagesFragment.this);
                        requestSmsPackageList();
                    }
                } else {
                    XNToast.show(SMSBuyPackagesFragment.this.getResources().
                            getString(R.string.xn_sms_pay_failed));
                    // On failure the raw resultStatus is logged as the type.
                    sendBuyPackagesSLSLog(false, resultStatus);
                }
            }
        }
    };

    public static SMSBuyPackagesFragment newInstance(Bundle args) {
        SMSBuyPackagesFragment fragment = new SMSBuyPackagesFragment();
        // With null args no arguments are set, so onCreate leaves mComeFrom null.
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            mComeFrom = bundle.getString("come_from");
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_sms_buy_packages;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initTitle looks views up in mRootView, so it runs after the root is inflated.
        initTitle();
        mTvSMSNumbers = mRootView.findViewById(R.id.tv_sms_num);
        mRecyclerView = mRootView.findViewById(R.id.rv_sms_packages);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false));
        // 8 dp is turned into pixels for the gap between grid items.
        int itemSpacing = XNSizeUtil.getFitPxFromDp(8);
        mRecyclerView.addItemDecoration(new GridItemDecoration(0, itemSpacing));
        TextView tvSmsInstruction = mRootView.findViewById(R.id.tv_sms_buy_instructions);
        mLoadingView = mRootView.findViewById(R.id.loading_view);
        if (mPackageItemAdapter == null) {
            mPackageItemAdapter = new SMSPackageItemAdapter();
        }
        mRecyclerView.setAdapter(mPackageItemAdapter);
        mPackageItemAdapter.setOnItemClickListener(this);
        // The instructions page opens by itself while this preference flag is false; the flag is
        // only read in this class.
        if (!SPUtils.instance().getBoolean("has_report_purchase_note_V1.2", false)) {
            SmsRouter.launchSmsActivity(getActivity(), 4);
        }
        tvSmsInstruction.setOnClickListener(view -> SmsRouter.launchSmsActivity(getActivity(), 4));
        mLoadingView.setOnClickListener(view -> {
            // A retry starts only when the status is not 111101, and setting that status first
            // makes repeated taps do nothing until it changes.
            if (mLoadingView.getStatus() != 111101) {
                mLoadingView.setStatus(111101);
                requestSMSPkgList();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Shows the loading view with status chosen by network state before the first requests go
        // out.
        updateLoading(true, false);
        this.requestSMSPkgList();
    }

    private void requestSMSPkgList() {
        if (NetWorkUtils.hasNetWork(getApplicationContext())) {
            //先获取短信余量，再请求套餐列表
            SMSDataManager.instance().queryRemainSms(WHAT_GET_SMS_REMAIN, this);
            requestSmsPackageList();
        } else {
            XNToast.show(R.string.network_error_no_network);
            mLoadingView.setVisibility(View.VISIBLE);
            //加载中状态至少显示1s
            if (mLoadingView.getStatus() == 111101) {
                mLoadingView.postDelayed(() -> {
                    if (mLoadingView != null) {
                        mLoadingView.setStatus(30300001);
                    }
                }, 1000);
            } else {
                mLoadingView.setStatus(30300001);
            }
        }
    }

    private void requestSmsPackageList() {
        SmsData.getSmsPackageList()
                .subscribe(new NetworkObserver<BaseListResponse<SMSPackageModel>>() {
                    @Override
                    public void handleNext(BaseListResponse<SMSPackageModel> listResponse) {
                        List<SMSPackageModel> list = listResponse.getData();
                        if (list != null) {
                            if (list.size() > 0) {
                                updateLoading(false, false);
                                // The list is reversed in place before display, e.g. server order
                                // A, B, C is shown as C, B, A.
                                Collections.reverse(list);
                                mPackageItemAdapter.setNewData(list);
                            } else {
                                // An empty list and a null list both show the loading view with
                                // customTitle true.
                                updateLoading(true, true);
                            }
                            // The list is logged whether or not it is empty.
                            SmsSlsUtil.sendGetSMSPackagesRequestSLSLog(list);
                        } else {
                            updateLoading(true, true);
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        updateLoading(true, true);
                    }
                });
    }

    /**
     * 短信购买成功埋点
     */
    private void sendSMSBuySuccessPoint() {
        Map<String, String> map = new HashMap<>(1);
        // A null or empty origin is tracked as the recharge resource string.
        if (TextUtils.isEmpty(mComeFrom)) {
            map.put("come_from", getResources().getString(R.string.xn_sms_buy_package_from_recharge));
        } else {
            map.put("come_from", mComeFrom);
        }
        XNUserTracker.sendNodeClickPoint("smsPaySuccess", map);
        sendBuyPackagesSLSLog(true, "");
    }

    /**
     * type is only used on failure, where it holds the pay resultStatus; success always writes
     * "9000" and the success operate type.
     */
    private void sendBuyPackagesSLSLog(boolean isSuccess, String type) {
        Map<String, String> data = new HashMap<>(5);
        data.put("packageId", "" + mPackageId);
        data.put("totalSMSNum", "" + totalSMSNumbers);
        if (isSuccess) {
            data.put("resultStatus", "9000");
            data.put("smsOperateType", "AliPayBuySuccess");
        } else {
            data.put("resultStatus", type);
        }
        data.put("come_from", mComeFrom);
        // The second argument is a log title: purchase success or purchase failure.
        SmsSlsUtil.sendSMSLogToSLS(data, isSuccess ? "短信套餐购买成功" : "短信套餐购买失败");
    }

    private void initTitle() {
        RelativeLayout titleLayout = mRootView.findViewById(R.id.rl_title_bar_layout);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        ImageView iv = mRootView.findViewById(R.id.iv_left_title_back);
        TextView title = mRootView.findViewById(R.id.tv_title);
        title.setText(getResources().getString(R.string.xn_sms_buy_package_title));
        // The back arrow finishes the host activity, not just this fragment.
        iv.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        //右上角按钮，购买记录
        TextView tvRecord = mRootView.findViewById(R.id.tv_right_title_text);
        tvRecord.setTextColor(getResources().getColor(R.color.text_second_color));
        tvRecord.setText(getResources().getString(R.string.xn_sms_buy_package_record_text));
        tvRecord.setVisibility(View.VISIBLE);
        tvRecord.setOnClickListener(v -> {
            // Opens the purchase record page through SmsRouter with page code 2, while the
            // instructions use code 4.
            SmsRouter.launchSmsActivity(getActivity(), 2);
        });
    }

    /**
     * 更新loading view的状态
     *
     * @param isShow      true 显示loading view并隐藏列表，false 显示列表
     * @param customTitle true: 有网络时显示无数据状态，否则显示加载中状态
     */
    public void updateLoading(boolean isShow, boolean customTitle) {
        // The list is always shown opposite to the loading view; when isShow is false the loading
        // status is left as it was.
        int isHideLoading = isShow ? View.VISIBLE : View.GONE;
        mLoadingView.setVisibility(isHideLoading);
        showContents(!isShow);
        if (isShow) {
            // Status table: with network, customTitle false gives 111101 and true gives 20200001;
            // without network both give 30300001.
            if (!customTitle) {
                if (NetWorkUtils.hasNetWork(getApplicationContext())) {
                    mLoadingView.setStatus(111101);
                } else {
                    mLoadingView.setStatus(30300001);
                }
            } else {
                if (NetWorkUtils.hasNetWork(getApplicationContext())) {
                    mLoadingView.setStatus(20200001);
                } else {
                    mLoadingView.setStatus(30300001);
                }

            }
        }
    }

    private void showContents(boolean isShow) {
        if (isShow) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Object requestParams, int what, String e, AsynEventException cause) {
        // Used for both request codes; only shows the message taken from the exception.
        showToastMTopMessage(cause);
    }

    @Override
    public void onHandlerResult(Object requestParams, int what, Object response) {
        // what is the code passed when the request was sent, so it tells which cast to use.
        switch (what) {
            case WHAT_GET_SMS_REMAIN: {
                //获取短信余量
                GetSMSRemainResponse getSMSRemainResponse = (GetSMSRemainResponse) response;
                // Missing nested data keeps the previous balance on screen.
                if (getSMSRemainResponse.getData() == null || getSMSRemainResponse.getData().getData() == null) {
                    return;
                }
                // Replaces any balance raised locally after a payment.
                totalSMSNumbers = getSMSRemainResponse.getData().getData().getSmsRemain();
                mTvSMSNumbers.setText(String.format(Locale.CHINA, " %d", totalSMSNumbers));
                //发送获取余量sls日志
                SmsSlsUtil.sendGetReMainRequestSLSLog(totalSMSNumbers, "SMSBuyPackages");
                break;
            }
            case WHAT_BUY_SMS_PKG: {
                //购买短信套餐
                BuySMSPkgResponse buySMSPkgResponse = (BuySMSPkgResponse) response;
                // No order data counts as a failed fetch of pay content and ends the flow.
                if (buySMSPkgResponse.getData() == null || buySMSPkgResponse.getData().getData() == null) {
                    sendGetPayContentSlsLog(false, "");
                    onSMSBuyEnded();
                    return;
                }
                long appExpireTime = buySMSPkgResponse.getData().getData().getAppExpireTime();
                String alipayRequestContent = buySMSPkgResponse.getData().getData().getAlipayRequestContent();
                // An order needs a positive appExpireTime and non-blank pay content, e.g. an
                // expire time of 0 is treated as failure.
                if (appExpireTime <= 0 || StringUtils.isBlank(alipayRequestContent)) {
                    sendGetPayContentSlsLog(false, "");
                    onSMSBuyEnded();
                } else {
                    BuySMSPkgResponse.BuyParams params = buySMSPkgResponse.getData().getData();
                    String financeOrderId = params.getFinanceOrderId();
                    String alipayContent = params.getAlipayRequestContent();
                    //再调一个接口,记录支付宝支付流水
                    if (!TextUtils.isEmpty(financeOrderId)) {
                        insertSmsMarketingAndPay(financeOrderId, alipayContent);
                    } else {
                        sendGetPayContentSlsLog(false, "");
                        onSMSBuyEnded();
                    }
                }
                break;
            }
        }
    }

    /**
     * Records the order for mPackageId before payment. Only the success branch goes on to doPay,
     * which keeps the lock set until the pay result comes back.
     */
    private void insertSmsMarketingAndPay(String financeOrderId, String alipayRequestContent) {
        SmsData.insertSmsMarketing(String.valueOf(mPackageId), financeOrderId)
                .subscribe(new NetworkObserver<BaseResponse<CheckSMSResultModel>>() {
                    @Override
                    public void handleNext(BaseResponse<CheckSMSResultModel> insertAliPayResponse) {
                        // PayTask needs the activity, so a missing or finishing activity ends the
                        // flow without paying.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            XNLog.e(TAG, "insertSmsMarketing activity null");
                            onSMSBuyEnded();
                            return;
                        }
                        if (insertAliPayResponse == null) {
                            XNToast.show("数据异常");
                            onSMSBuyEnded();
                            XNLog.e(TAG, "insertSmsMarketing response null");
                            return;
                        }
                        if (!insertAliPayResponse.isSuccess()) {
                            onSMSBuyEnded();
                            // A server refusal unlocks and then shows the check dialog, or a toast
                            // when no model came back.
                            showCheckResultDialog(insertAliPayResponse.getData(), insertAliPayResponse.getErrorMsg());
                        } else {
                            sendGetPayContentSlsLog(true, alipayRequestContent);
                            doPay(financeOrderId, alipayRequestContent);
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        XNToast.show("网络错误");
                        XNLog.e(TAG, "insertSmsMarketing onFailure called");
                        onSMSBuyEnded();
                    }
                });
    }

    /**
     * Called from the Handler for success and failure; both callbacks unlock the purchase flow.
     */
    private void updateSmsMarketing(String financeOrderId, String status) {
        SmsData.updateSmsMarketing(financeOrderId, status).
                subscribe(new NetworkObserver<BaseResponse<Boolean>>() {
                    @Override
                    public void handleNext(BaseResponse<Boolean> insertAliPayResponse) {
                        onSMSBuyEnded();
                        XNLog.i(TAG, "updateSmsMarketing onResponse = " + insertAliPayResponse.toString());
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        onSMSBuyEnded();
                        XNLog.i(TAG, "updateSmsMarketing onFailure = " + throwable.toString());
                    }
                });
    }

    private void sendGetPayContentSlsLog(boolean isSuccess, String aliPayContent) {
        Map<String, String> data = new HashMap<>(5);
        data.put("packageId", "" + mPackageId);
        data.put("totalSMSNum", "" + totalSMSNumbers);
        // The pay content is empty on the failure paths, which pass "".
        data.put("alipayRequestContent", aliPayContent);
        data.put("isSuccess", String.valueOf(isSuccess));
        if (isSuccess) {
            data.put("smsOperateType", "AliPayContentSuccess");
        }
        SmsSlsUtil.sendSMSLogToSLS(data, isSuccess ? "获取支付宝购买链接成功" : "获取支付宝购买链接失败");
    }

    private void doPay(String financeOrderId, String alipayRequestContent) {
        // The loading dialog is hidden before the payment UI appears, but itemClickLocked stays
        // true until the result is handled.
        hideXNLoadingDialog();
        // payV2 blocks until the payment ends, so it runs on Schedulers.io and the result is moved
        // back to the main thread.
        Single<Map<String, String>> singleWrc = Single.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(payValue -> {
                    PayTask alipay = new PayTask(getActivity());
                    Map<String, String> resultMap = alipay.payV2(alipayRequestContent, true);
                    if (resultMap == null) {
                        // A null SDK result becomes an empty map, so handlePayResult still gets a
                        // non-null map and posts it.
                        return new HashMap<String, String>();
                    }
                    // The order id is added so the Handler can pass it to updateSmsMarketing.
                    resultMap.put("financeOrderId", financeOrderId);
                    return resultMap;
                }).observeOn(AndroidSchedulers.mainThread());
        singleWrc.subscribe(new SingleObserver<Map<String, String>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onSuccess(Map<String, String> payResult) {
                handlePayResult(payResult);
            }

            @Override
            public void onError(Throwable throwable) {
                // Any error in the pay chain only unlocks; no status is reported.
                onSMSBuyEnded();
            }
        });
    }

    private void handlePayResult(Map<String, String> payResult) {
        // After onDestroy the Handler is null, so the result is dropped and only the lock is
        // cleared.
        if (mHandler != null && payResult != null) {
            Message msg = new Message();
            msg.what = WHAT_PAY_RESULT;
            msg.obj = payResult;
            mHandler.sendMessage(msg);
        } else {
            onSMSBuyEnded();
        }
    }

    @Override
    public void onLoading(Object requestParams, int what) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns early when ViewUtils.updateInterval, given a 1000 ms interval tagged on the
        // clicked view, returns true.
        if (ViewUtils.updateInterval(view, R.id.item_click_tag, 1000)) {
            return;
        }
        if (mPackageItemAdapter == null) {
            return;
        }
        //添加选中样式操作
        mPackageItemAdapter.selectItem(position);
        SMSPackageModel item = (SMSPackageModel) mPackageItemAdapter.getItem(position);
        if (item == null) {
            return;
        }
        // A package that cannot be bought but has no description goes on to the server check.
        if (!item.isCanBuy() && !TextUtils.isEmpty(item.getCannotBuyDescription())) {
            XNToast.show(item.getCannotBuyDescription());
            return;
        }
        //锁定防止事件粘滞
        if (itemClickLocked) {
            return;
        }
        //开始锁定
        onSMSBuyStart();
        //记录当前选中的包
        tempSMSNumbers = item.getSmsNumber();
        SmsData.smsBuyCheck(item.getPackageId()).
                subscribe(new NetworkObserver<BaseResponse<CheckSMSResultModel>>() {
                    @Override
                    public void handleNext(BaseResponse<CheckSMSResultModel> response) {
                        if (response != null) {
                            String errorMsg = response.getErrorMsg();
                            // Only error code "40" moves on to ordering; any other code shows the
                            // check result and ends the flow.
                            if ("40".equalsIgnoreCase(response.getErrorCode())) {
                                handlerSuccessToPay(item);
                            } else {
                                CheckSMSResultModel checkSMSResultModel = response.getData();
                                //解除锁定，弹窗处理
                                itemClickLocked = false;
                                showCheckResultDialog(checkSMSResultModel, errorMsg);
                                onSMSBuyEnded();
                            }
                        } else {
                            onSMSBuyEnded();
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        onSMSBuyEnded();
                    }
                });
    }

    /**
     * Marks the loading dialog not cancelable, so it stays while the check, order and record calls
     * run.
     */
    private void onSMSBuyStart() {
        itemClickLocked = true;
        showXNLoadingDialog();
        setLoadingCancelable(false);
    }

    private void onSMSBuyEnded() {
        itemClickLocked = false;
        hideXNLoadingDialog();
    }

    /**
     * mPackageId is set only here, so the order record and the SLS logs use the package that
     * passed the check; the order quantity is 1.
     */
    private void handlerSuccessToPay(SMSPackageModel item) {
        if (item == null) {
            onSMSBuyEnded();
            return;
        }
        mPackageId = item.getPackageId();
        SMSDataManager.instance().buySmsPackage(WHAT_BUY_SMS_PKG, this, item.getPackageId(), 1);
    }

    private void showCheckResultDialog(CheckSMSResultModel resultModel, String errorMsg) {
        // Without a model only the error message is shown, as a toast, and only if it is not
        // empty.
        if (resultModel == null) {
            if (!TextUtils.isEmpty(errorMsg)) {
                XNToast.show(errorMsg);
            }
            return;
        }
        String title = resultModel.title;
        String description = resultModel.description;
        // Shows the server title and description in a child dialog, then logs them with the error
        // message as a failed check.
        SMSCheckDialogFragment fragment = SMSCheckDialogFragment.newInstance(title, description);
        fragment.show(getChildFragmentManager(), SMSCheckDialogFragment.TAG);
        Map<String, String> map = new HashMap<>(3);
        map.put("title", title);
        map.put("description", description);
        map.put("errorMsg", errorMsg);
        SmsSlsUtil.sendSMSLogToSLS(map, "校验不通过");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseSMSPageEvent event) {
        // Any CloseSMSPageEvent finishes the host activity unless it is already finishing.
        if (event == null) {
            return;
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops pending pay-result messages and nulls the Handler so no result is handled
            // after destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
