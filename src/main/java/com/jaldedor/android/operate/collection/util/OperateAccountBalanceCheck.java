/*
 * Asks the server whether the current station may continue an operation, given its balance, unpaid
 * bills, deposit and station approval, and shows a blocking dialog when it may not.
 * checkAccountPractice (by operator code, with retry) and checkPracticeByNum (by number, no retry)
 * build a sorted parameter map, call OperateData.checkAccountPracticeInfo and hand the response to
 * handleCheckResult on the main thread. handleCheckResult stores the server verdict in the shared
 * canPractice field, picks a dialog by reasonType and reports through ICheckBalanceListener. The
 * checkType given at construction decides which dialog buttons close the page, and closing only
 * happens when the context is an Activity.
 */
package com.jaldedor.android.operate.collection.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jaldedor.android.base.rx.RetryWithDelay;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.AccountCheckPracticeModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.router.WindvaneRouter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.TreeMap;

/**
 * 扫描结算能力校验
 */
public class OperateAccountBalanceCheck {
    /**
     * Log tag for every XNLog call in this class.
     */
    private static final String TAG = OperateAccountBalanceCheck.class.getSimpleName();
    //入仓扫描
    public static final int ACCOUNT_CHECK_IN_SCAN = 1;
    //二次称重
    public static final int ACCOUNT_CHECK_SEC_COLLECT = 2;
    //中转进出件
    public static final int ACCOUNT_CHECK_IN_PARCEL = 3;
    //入仓混扫
    public static final int ACCOUNT_CHECK_IN_MIX_SCAN = 4;

    /**
     * Has no members and SOURCE retention, so it is dropped at compile time and checks no value
     * range.
     */
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AccountCheckType {

    }

    /**
     * Starts true, so errors or null data before any successful response report true;
     * handleCheckResult overwrites it, and it is set back to true when joinIncomeFlag is false or
     * the reason-7 dialog is cancelled.
     */
    private boolean canPractice = true;

    /**
     * 当前能力校验的流程，来决定是否需要针对扫描结算能力闭环。
     */
    private final int checkType;

    /**
     * Any int is accepted; branches compare it against the constants one by one, so a value
     * outside 1 to 4 takes only the default or else branches.
     */
    public OperateAccountBalanceCheck(int checkType) {
        this.checkType = checkType;
    }

    public boolean isCanPractice() {
        return canPractice;
    }

    /**
     * 根据操作码的校验接口，网络失败或接口错误时关闭当前页面。
     *
     * @param context          上下文
     * @param operator         操作码
     * @param checkBalanceListener 回调结果
     */
    public void checkAccountPractice(Context context, String stationCode, String operator,
                                     final ICheckBalanceListener checkBalanceListener) {
        // Without a network the page is closed at once and the listener is never called.
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            XNToast.show(R.string.network_error_no_network);
            finishPage(context);
            return;
        }
        // With the switch off this returns without calling the listener, so the caller gets no
        // result.
        if (!OrangeConfigHelper.isRequestInComeSwitch()) {
            XNLog.i(TAG, "请求结算接口开关关掉了，不阻塞实操");
            return;
        }
        // TreeMap keeps the request keys in sorted order.
        TreeMap<String, Object> paramMap = new TreeMap<>();
        paramMap.put("stationCode", stationCode);
        paramMap.put("actionType", operator);
        //添加重试机制
        OperateData.checkAccountPracticeInfo(paramMap).map(accountCheckPracticeModelBaseResponse -> {
            //异常的响应数据
            if (accountCheckPracticeModelBaseResponse == null) {
                throw new IllegalStateException();
            }
            return accountCheckPracticeModelBaseResponse;
        }).retryWhen(new RetryWithDelay(5, 500))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<BaseResponse<AccountCheckPracticeModel>>() {
                    @Override
                    public void handleNext(BaseResponse<AccountCheckPracticeModel> response) {
                        // A null listener drops the response entirely, so handleCheckResult does
                        // not run and no dialog appears.
                        if (response == null || checkBalanceListener == null) {
                            return;
                        }
                        AccountCheckPracticeModel accountCheckPracticeModel = response.getData();
                        handleCheckResult(context, accountCheckPracticeModel,
                                response.getErrorMsg(), checkBalanceListener);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // Reports the current canPractice, which is true unless an earlier
                        // response set it false, and then closes the page.
                        if (checkBalanceListener != null) {
                            checkBalanceListener.onResult(canPractice);
                        }
                        if (context instanceof Activity) {
                            XNToast.show("接口请求失败");
                            ((Activity) context).finish();
                        }
                    }
                });
    }

    /**
     * 根据单号的校验接口。
     *
     * @param context     上下文
     * @param operator    单号
     * @param checkBalanceListener 回调结果
     */
    public void checkPracticeByNum(Context context, long operator,
                                   final ICheckBalanceListener checkBalanceListener) {
        if (!OrangeConfigHelper.isRequestInComeSwitch()) {
            XNLog.i(TAG, "请求结算接口开关关掉了，不阻塞派转代");
            if (checkBalanceListener != null) {
                checkBalanceListener.onResult(true);
            }
            return;
        }
        TreeMap<String, Object> paramMap = new TreeMap<>();
        // The station code comes from the logged-in user rather than a parameter, and actionType
        // is fixed to "0".
        paramMap.put("stationCode", XNUser.getInstance().getUnionCode());
        paramMap.put("practiceNum", operator);
        paramMap.put("actionType", "0");
        // No retry or null mapping here, unlike checkAccountPractice.
        OperateData.checkAccountPracticeInfo(paramMap).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetworkObserver<BaseResponse<AccountCheckPracticeModel>>() {
            @Override
            public void handleNext(BaseResponse<AccountCheckPracticeModel> response) {
                if (response == null || checkBalanceListener == null) {
                    return;
                }
                AccountCheckPracticeModel accountCheckPracticeModel = response.getData();
                handleCheckResult(context, accountCheckPracticeModel, response.getErrorMsg(), checkBalanceListener);
            }

            @Override
            public void handleError(Throwable e) {
                // A failed request reports true, so a network error never blocks this flow, and
                // the page stays open.
                if (checkBalanceListener != null) {
                    checkBalanceListener.onResult(true);
                }
            }
        });
    }

    /**
     * 余额校验返回的交互弹框。
     *
     * @param context   上下文
     * @param canDoFlag 与 balanceFlag 均为 false 时不弹框
     * @param balanceFlag    true 为充值，false 为支付
     * @param title     弹窗标题
     * @param content   弹窗内容
     */
    public void showBalanceDialog(Context context, boolean canDoFlag, boolean balanceFlag, String title, String content) {
        // handleCheckResult passes unpaidBill as canDoFlag and noBalance as balanceFlag, so for
        // reasonType "1" canDoFlag is false and balanceFlag is true, and the dialog is shown in
        // recharge mode.
        if (!canDoFlag && !balanceFlag) {
            return;
        }
        //只有二次称重显示的样式不太一样
        if (checkType == ACCOUNT_CHECK_SEC_COLLECT) {
            // Second weighing gets a single-button dialog that always closes the page.
            showRealDisableScanDialog(context, balanceFlag, content);
            return;
        }
        showDisableScanDialog(context, balanceFlag, title, content);
    }

    /**
     * XNSelectAlertDialog 点击操作，右侧按钮跳转充值或支付页面。
     *
     * @param context   上下文
     * @param canDoFlag true 为充值，false 为支付
     * @param title     dialog title
     * @param content   dialog content
     */
    private void showDisableScanDialog(Context context, boolean canDoFlag, String title, String content) {
        // This label is only written to the log; it is not passed to the dialog.
        final String right = canDoFlag ? "放弃充值" : "放弃支付";
        // canDoFlag here receives balanceFlag from showBalanceDialog, so true means recharge and
        // false means payment.
        OperateDialogHelper.showBalanceDisableScanDialog(context, canDoFlag, title, content, new XNSelectAlertDialog.SelectListener() {
            @Override
            public void onLeftSelect() {
                // The left button closes the page for in-warehouse scan and second weighing, only
                // logs for mixed scan, and does nothing for transfer parcels.
                if (checkType == ACCOUNT_CHECK_IN_SCAN || checkType == ACCOUNT_CHECK_SEC_COLLECT) {
                    finishPage(context);
                } else if (checkType == ACCOUNT_CHECK_IN_MIX_SCAN) {
                    XNLog.i(TAG, "混扫不拦截取消或不充值");
                }
                XNLog.i(TAG, "Current dialog show and " + right);
            }

            @Override
            public void onRightSelect() {
                XNLog.i(TAG, "Current dialog show and " + right);
                // For example, a no-balance response (reasonType "1") opens the recharge package
                // page, and an unpaid bill (reasonType "2") opens the payment bill page.
                String jumpUrl = canDoFlag ? Constants.getXnRechargePackageUrl() : Constants.getXnPaymentBillUrl();
                WindvaneRouter.launchWebActivity(context, jumpUrl);
                // Transfer parcel is the one listed type that keeps its page open after the web
                // page is launched.
                if (checkType == ACCOUNT_CHECK_IN_SCAN || checkType == ACCOUNT_CHECK_IN_MIX_SCAN || checkType == ACCOUNT_CHECK_SEC_COLLECT) {
                    finishPage(context);
                }
            }
        });
    }

    /**
     * 当前能力校验其他弹框交互
     *
     * @param context       上下文
     * @param showBalanceFlag    充值/支付
     * @param content       显示文案
     */
    private void showRealDisableScanDialog(Context context, boolean showBalanceFlag, String content) {
        if (context == null) {
            return;
        }
        String buttonText;
        // The button text resource follows the flag: no-balance text when true, go-to-pay text
        // when false.
        if (showBalanceFlag) {
            buttonText = context.getResources().getString(R.string.check_practice_no_balance_des);
        } else {
            buttonText = context.getResources().getString(R.string.check_practice_goto_pay_des);
        }
        // The left text is empty and only onRightSelect is overridden, so acknowledging closes the
        // page whatever checkType is.
        OperateDialogHelper.realShowBalanceDisableScanDialog(context, buttonText, content, "", "我知道了", new XNSelectAlertDialog.SelectListener() {
            @Override
            public void onRightSelect() {
                XNLog.i(TAG, buttonText + " :用户点击我知道了");
                finishPage(context);
            }
        });
    }

    /**
     * For a non-Activity context, such as an application context, this does nothing.
     */
    private void finishPage(Context context) {
        if (context instanceof Activity) {
            XNLog.e(TAG, "实操校验关闭页面");
            ((Activity) context).finish();
        }
    }

    public interface ICheckBalanceListener {

        /**
         * balance is true when the operation may continue.
         */
        void onResult(boolean balance);
    }

    /**
     * Checks run in a fixed order: null data first, then reasonType "6", which is handled even
     * when joinIncomeFlag is false, then the income-flag branch, and finally one shared onResult
     * call.
     */
    private void handleCheckResult(Context context, AccountCheckPracticeModel accountCheckPracticeModel,
                                   String msg, ICheckBalanceListener checkBalanceListener) {
        // With no data the server error message is shown and canPractice is reported unchanged
        // from the last response.
        if (accountCheckPracticeModel == null) {
            XNToast.show(msg);
            checkBalanceListener.onResult(canPractice);
            return;
        }
        // Stored before any branch so that the final onResult and later handleError calls use the
        // new verdict.
        canPractice = accountCheckPracticeModel.isCanPractice();
        String reasonTitle = accountCheckPracticeModel.getReasonTitle();
        String reasonType = accountCheckPracticeModel.getReasonType();
        String reasonDesc = accountCheckPracticeModel.getReasonDesc();

        //建站审核流程未完成
        boolean stationCanPractice = !canPractice && "6".equals(reasonType);
        // The station-approval case calls the listener with false before showing its dialog and
        // returns early, skipping the final onResult.
        if (stationCanPractice) {
            checkBalanceListener.onResult(false);
            String realContent = TextUtils.isEmpty(reasonDesc) ? "注意，您的建站审核流程未完成。app功能已受限，请及时处理" : reasonDesc;
            OperateDialogHelper.showDialogIntercept(context, "提示", realContent, "暂不完成", "去完成", new XNSelectAlertDialog.SelectListener() {
                @Override
                public void onLeftSelect() {
                    if (checkType == ACCOUNT_CHECK_IN_MIX_SCAN) {
                        XNLog.i(TAG, "混扫不拦截建站流程");
                    } else {
                        finishPage(context);
                    }
                }

                @Override
                public void onRightSelect() {
                    //跳转建站审核流程
                    WindvaneRouter.launchWebActivity(context, Constants.getStationApproveUrl());
                }
            });
            return;
        }

        // When joinIncomeFlag is false the server verdict is overridden. For example, canPractice
        // false with reasonType "1" still reports true.
        if (accountCheckPracticeModel.isJoinIncomeFlag()) {
            if (!canPractice) {
                // reasonType codes handled here are "3" deposit, "1" no balance, "2" unpaid bill,
                // "7" unpaid order and "4" shared package; any other code gets a generic failure
                // dialog.
                boolean noBalance = "1".equals(reasonType);
                boolean unpaidBill = "2".equals(reasonType);
                boolean noBzl = "3".equals(reasonType);
                // The deposit dialog does not report by itself; the final onResult reports false
                // after it is shown.
                if (noBzl) {
                    String realContent = TextUtils.isEmpty(reasonDesc) ? "试用已结束！请先交纳保证金后才可使用" : reasonDesc;
                    OperateDialogHelper.showDialogIntercept(context, "提示", realContent, "不缴纳", "去完成", new XNSelectAlertDialog.SelectListener() {
                        @Override
                        public void onLeftSelect() {
                            if (checkType == ACCOUNT_CHECK_IN_MIX_SCAN) {
                                XNLog.i(TAG, "混扫不拦截缴纳保证金");
                            } else {
                                finishPage(context);
                            }
                        }

                        @Override
                        public void onRightSelect() {
                            //跳转签约页面
                            WindvaneRouter.launchWebActivity(context,
                                    XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/wallet/?fullScreen=YES#/sign-info");
                        }
                    });
                } else if (noBalance || unpaidBill) {
                    //根据余额和充值code进行不同流程跳转
                    showBalanceDialog(context, unpaidBill, noBalance, reasonTitle, reasonDesc);
                    //是否有没支付的订单？
                } else if ("7".equals(reasonType)) {
                    // The listener is first told false by the final onResult; pressing cancel
                    // later sets canPractice back to true and calls the listener a second time
                    // with true.
                    String realContent = TextUtils.isEmpty(reasonDesc) ? "请前去支付订单" : reasonDesc;
                    OperateDialogHelper.showDialogIntercept(context, TextUtils.isEmpty(reasonTitle) ? "温馨提示" : reasonTitle,
                            realContent, "取消", "去支付", new XNSelectAlertDialog.SelectListener() {
                                @Override
                                public void onLeftSelect() {
                                    //将当前的操作置为true
                                    canPractice = true;
                                    checkBalanceListener.onResult(true);
                                }

                                @Override
                                public void onRightSelect() {
                                    //跳转支付账单
                                    String jumpUrl = Constants.getXnPaymentBillUrl();
                                    WindvaneRouter.launchWebActivity(context, jumpUrl);
                                    // As in showDisableScanDialog, transfer parcels keep the page
                                    // open after the payment page is launched.
                                    if (checkType == ACCOUNT_CHECK_IN_SCAN || checkType == ACCOUNT_CHECK_IN_MIX_SCAN
                                            || checkType == ACCOUNT_CHECK_SEC_COLLECT) {
                                        finishPage(context);
                                    }
                                }
                            });
                } else {
                    //共享套餐余额不足或其他原因的失败提示
                    boolean travelResource = "4".equals(reasonType);
                    // Only the shared-package case gets a button listener, which runs
                    // exitCheckFlow; other reasons pass null to showDialogFailed.
                    String title = travelResource ? "共享套餐余额不足" : "提示";
                    XNSelectAlertDialog.SelectListener selectListener = null;
                    if (travelResource) {
                        selectListener = () -> {
                            exitCheckFlow(context);
                        };
                    }
                    OperateDialogHelper.showDialogFailed(context, title, reasonDesc, selectListener);
                }
            }
        } else {
            //将当前的操作置为true
            canPractice = true;
        }

        // Reached by every path except null data and reasonType "6", which report earlier and
        // return.
        checkBalanceListener.onResult(canPractice);
    }

    /**
     * Mixed scan keeps its page open when the shared package runs out; every other type closes it
     * if the context is an Activity.
     */
    private void exitCheckFlow(Context context) {
        if (checkType == ACCOUNT_CHECK_IN_MIX_SCAN) {
            XNLog.i(TAG, "混扫不拦截共享套餐余额不足");
        } else {
            finishPage(context);
        }
    }
}
