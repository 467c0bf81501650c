/*
 * Implements the user-module service that other modules reach through the router path, covering
 * the profile page, payment-verification prompts, balance tips, shake and screenshot dialogs, and
 * station details. Most methods read the logged-in user from XNLogin or XNUser, send a request
 * through UserData and act in a NetworkObserver callback, either by passing the result to a helper
 * or by showing UI on the activity they were given. The only state kept between calls is the
 * cached account-tips pop window and a weak reference to the activity it was built for. The auth
 * and shake dialogs are looked up by fragment tag before they are added, so a dialog already on
 * screen is not added a second time.
 */
package com.jaldedor.android.user;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.DateTransformUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.listener.RequestStationDetailCallback;
import com.jaldedor.android.common.model.ShareAccountInfoModel;
import com.jaldedor.android.common.model.UserAccountBalanceModel;
import com.jaldedor.android.common.service.IUserService;
import com.jaldedor.android.common.station.ApproveInfoNewModel;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.AbstractRefreshFragment;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;
import com.jaldedor.android.user.data.UserData;
import com.jaldedor.android.user.fragment.ProfileFragment;
import com.jaldedor.android.user.model.BeeAccountStatusModel;
import com.jaldedor.android.user.model.StationDetailModel;
import com.jaldedor.android.user.model.auth.PersonAuthPopModel;
import com.jaldedor.android.user.util.BeeManagementUtil;
import com.jaldedor.android.user.util.UserConstantUtils;
import com.jaldedor.android.user.util.UserSharePerf;
import com.jaldedor.android.user.util.UserSharePerfUtil;
import com.jaldedor.android.user.widget.AccountTipsPopWindow;
import com.jaldedor.android.user.widget.AliPayAuthDialog;
import com.jaldedor.android.user.widget.dialog.ScreenShotDialog;
import com.jaldedor.android.user.widget.dialog.ShakeDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

@Route(path = "/user/user_service")
public class UserModuleServiceImpl implements IUserService {
    /**
     * Reused across calls while accountTipsActivity still points at the same activity;
     * showAccountTipsPopWindow builds a new one otherwise.
     */
    private AccountTipsPopWindow accountTipsPopWindow;
    /**
     * Held weakly; once it is cleared, get() returns null, which never equals a live activity, so
     * the next call builds a new window.
     */
    private WeakReference<Activity> accountTipsActivity;

    @Override
    public void init(Context context) {

    }

    @Override
    public AbstractRefreshFragment getProfileFragment() {
        return ProfileFragment.newInstance();
    }

    /**
     * Either condition alone turns the dot on: the stored red-dot flag, or the device-center entry
     * not yet marked as shown.
     */
    @Override
    public boolean isShowProfileRedDot() {
        return UserSharePerfUtil.isShowProfileRedDot() || !UserSharePerfUtil.isProfileDeviceCenterShown();
    }

    @Override
    public void setSwitchManagementEnabled(boolean toServer) {
        UserSharePerfUtil.setSwitchManagementEnabled(toServer);
    }


    @Override
    public void checkRegisterBeeManagement(Context from, int source) {
        // A null context returns at once, with no request and no toast.
        if (from == null) {
            return;
        }
        handleBeeManagementRegistration(from, source);
    }

    /**
     * Asks the server for the current user's manager-mode permission, keyed by cnUserId, and hands
     * the returned model plus the caller's source to BeeManagementUtil. The request is
     * asynchronous, so checkRegisterBeeManagement returns before any result arrives.
     */
    private void handleBeeManagementRegistration(final Context context, final int source) {
        final int type = source;
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("cnUserId", XNLogin.getUserId());
        UserData.checkManagerModePermission(params).subscribe(new NetworkObserver<BaseResponse<BeeAccountStatusModel>>() {
            @Override
            public void handleNext(BaseResponse<BeeAccountStatusModel> baseResponse) {
                // A null response gets the same failure toast as a network error; a response whose
                // data is null is still passed on, so handleBeeManagerResult receives a null model
                // in that case.
                if (baseResponse == null) {
                    XNToast.show("接口请求失败~");
                    return;
                }
                BeeAccountStatusModel model = baseResponse.getData();
                BeeManagementUtil.handleBeeManagerResult(context, model, type);
            }


            @Override
            public void handleError(Throwable e) {
                XNToast.show("接口请求失败~");
                XNLog.e("ProfileController", "switchManagerModeToServer failed");
            }
        });
    }


    @Override
    public boolean isStationFirstVerifyDone(String cnUserId) {
        return UserSharePerfUtil.isStationFirstVerifyDone(cnUserId);
    }

    @Override
    public XNDialogFragment checkAuthDialog(FragmentActivity activity) {
        if (!XNUser.getInstance().isUserAlipayVerify() && shouldShowAliPayAuthToday()) {
            return showAliPayAuthDialog(activity, null);
        }
        return null;
    }

    /**
     * entity may be null, as when called from checkAuthDialog. If a fragment with the dialog's tag
     * already exists, that instance is returned and entity is ignored. commitAllowingStateLoss
     * lets the add go through even after the activity has saved its state.
     */
    private XNDialogFragment showAliPayAuthDialog(FragmentActivity activity, PersonAuthPopModel entity) {
        if (activity == null) {
            return null;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        AliPayAuthDialog authDialog = (AliPayAuthDialog) fm.findFragmentByTag(AliPayAuthDialog.TAG);
        if (authDialog == null) {
            authDialog = AliPayAuthDialog.newInstance(entity);
            t.add(authDialog, AliPayAuthDialog.TAG);
            t.commitAllowingStateLoss();
        }
        return authDialog;
    }

    @Override
    public boolean queryPersonChargeStatus(final FragmentActivity activity) {
        if (XNUser.getInstance().isUserAlipayVerify()) {
            return false;
        }
        String unionCode = XNUser.getInstance().getUnionCode();
        if (TextUtils.isEmpty(unionCode) || activity == null) {
            checkAuthDialog(activity);
            return false;
        }

        UserData.queryPersonChargeStatus(unionCode)
                .timeout(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseResponse<PersonAuthPopModel>>() {
                    @Override
                    public void subscribeActual(Observer<? super BaseResponse<PersonAuthPopModel>> observer) {
                        checkAuthDialog(activity);
                    }
                })
                .subscribe(new NetworkObserver<BaseResponse<PersonAuthPopModel>>() {

                              @Override
                              public void handleNext(BaseResponse<PersonAuthPopModel> baseResponse) {
                                  // A server-supplied model shows the dialog with that content
                                  // without checking today's flag. When there is no model,
                                  // checkAuthDialog is used instead, and that path does check the
                                  // flag.
                                  PersonAuthPopModel entity = (baseResponse != null) ? baseResponse.getData() : null;
                                  if (entity != null) {
                                      showAliPayAuthDialog(activity, entity);
                                  } else {
                                      checkAuthDialog(activity);
                                  }
                              }

                              @Override
                              public void handleError(Throwable e) {
                                  // Errors fall back to the local check, exactly as an empty
                                  // response does.
                                  checkAuthDialog(activity);
                              }
                          }
                );
        return true;
    }

    // per-user, per-day flag, defaults to true
    private boolean shouldShowAliPayAuthToday() {
        // Example: user id 42 and a formatted date give the key 42_AliPayAuth_ followed by that
        // date. A new day produces a new key, which is absent and so reads as true again. Nothing
        // in this class writes the key.
        Calendar calendar = Calendar.getInstance();
        String time = DateTransformUtil.formatDateToString(calendar.getTime());
        String key = String.format("%s_AliPayAuth_%s", XNLogin.getUserId(), time);
        return UserSharePerf.getInstance().getBoolean(key, true);
    }

    @Override
    public Observable<BaseResponse<UserAccountBalanceModel>> getUserAccountBalance() {
        return UserData.getUserAccountBalance();
    }

    @Override
    public void showAccountBalanceTipsPw(final Activity activity, final View anchor) {
        if (anchor == null) {
            return;
        }

        UserData.getUserAccountBalance().subscribe(new NetworkObserver<BaseResponse<UserAccountBalanceModel>>() {
            @Override
            public void handleNext(BaseResponse<UserAccountBalanceModel> response) {
                if (response == null || response.getData() == null) {
                    return;
                }
                UserAccountBalanceModel modelData = response.getData();
                // A response carrying this error code ends here even when its data is present.
                if (modelData == null || TextUtils.equals("XNI-6012", response.errorCode)) {
                    return;
                }

                // Users for whom isJoinIncomeFlag is false never see a tip.
                if (!modelData.isJoinIncomeFlag()) {
                    return;
                }

                ShareAccountInfoModel shareAccountInfoModel = modelData.getShareAccountInfoDTO();
                String content, jumpUrl, btnText = "去看看";
                // Default recharge link; each branch below replaces it only when
                // isExistFlowAccount is true.
                String rechargeUrl = "xn:///sms/buyPackages/center";
                // All four conditions must hold: share info is present, sharing is on, the balance
                // is at most 200, and the user is not the station master. A station master with a
                // shared balance of 150 skips this branch and falls through to the debt and
                // balance checks below.
                if (shareAccountInfoModel != null
                        && shareAccountInfoModel.isShareFlag()
                        && shareAccountInfoModel.getBalance() <= 200L
                        && !shareAccountInfoModel.isCurrentStationMaster()) {
                    //共享账户
                    content = String.format("站点共享套餐仅剩%s条，请通知站长及时充值以免影响系统使用", shareAccountInfoModel.getBalance());
                    if (modelData.isExistFlowAccount()) {
                        rechargeUrl = Constants.getXnRechargePackageUrl();
                    }
                    showAccountTipsPopWindow(activity, anchor, content, btnText, rechargeUrl);
                    return;
                }

                String payDebtStr = modelData.getNoPaidBillAmountStr();
                long balance = modelData.getBalance();
                boolean needCompleteDebt = false;
                // Any non-empty string other than "0" counts as debt: "35" sets the flag, while an
                // empty string or "0" does not.
                if (!TextUtils.isEmpty(payDebtStr) && !payDebtStr.equals("0")) {
                    needCompleteDebt = true;
                }
                //是否需要优先去 还代付款
                if (needCompleteDebt) {
                    // Debt takes priority over a low balance: with debt "35" and a balance of 100,
                    // only the bill tip is shown. With no debt, only a balance from 1 to 200
                    // inclusive shows the package tip, so a balance of 0 or 201 shows nothing.
                    content = String.format("代缴账单超过%s元，请尽快支付以免影响系统使用", payDebtStr);
                    jumpUrl = Constants.getXnPaymentBillUrl();
                    showAccountTipsPopWindow(activity, anchor, content, btnText, jumpUrl);
                } else if (balance > 0 && balance <= 200L) {
                    //余额<=200 进行提示
                    content = String.format("您的套餐仅剩%s条，建议及时充值以免影响系统使用", balance);
                    if (modelData.isExistFlowAccount()) {
                        rechargeUrl = Constants.getXnRechargePackageUrl();
                    }
                    showAccountTipsPopWindow(activity, anchor, content, btnText, rechargeUrl);
                }
            }

            // Errors end silently, with no tip, toast or log.
            @Override
            public void handleError(Throwable e) {

            }
        });
    }

    /**
     * Places the tip at the bottom of the window that holds touchView, raised by 44 dp converted
     * to pixels through XNSizeUtil.
     */
    private void showAccountTipsPopWindow(Activity activity, View touchView, String content, String btnText, String jumpUrl) {
        if (touchView == null || activity == null || activity.isFinishing()) {
            return;
        }

        // One pop window is created per activity and reused while the activity stays the same.
        // Later calls from that activity only replace its text, button and link.
        if (accountTipsPopWindow == null || accountTipsActivity == null || accountTipsActivity.get() != activity) {
            accountTipsPopWindow = new AccountTipsPopWindow(activity);
            accountTipsActivity = new WeakReference<>(activity);
        }

        //更新内容
        accountTipsPopWindow.updateTipsContent(content, btnText, jumpUrl);

        //显示tips
        if (!activity.isFinishing()) {
            accountTipsPopWindow.showAtLocation(touchView, Gravity.BOTTOM, 0, XNSizeUtil.getFitPxFromDp(44.0F));
        }
    }

    @Override
    public void popTicketDialog(final Activity activity, final int type, final String listenerEventType) {
        // Types 1 and 2 need an AppCompatActivity. Any type other than 1 or 2 does nothing.
        if (type == 1 && activity instanceof AppCompatActivity) {
            showShakeDialog((AppCompatActivity) activity);
        } else if (type == 2 && activity instanceof AppCompatActivity) {
            showScreenShotDialog((AppCompatActivity) activity, listenerEventType);
        }
    }

    /**
     * Runs only on Lollipop or later; older versions do nothing. It stops early if either the
     * screenshot dialog or the shake dialog is already added, so the two never overlap and a
     * second shake does not open a second dialog.
     */
    private void showShakeDialog(AppCompatActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //显示了ScreenShots对话框，就什么也不做
            Fragment showDiapatch = activity.getSupportFragmentManager().findFragmentByTag("ScreenShotDialog");
            if (showDiapatch != null && showDiapatch.isAdded()) {
                return;
            }
            Fragment shake = activity.getSupportFragmentManager().findFragmentByTag("ShakeDialog");
            if (shake != null && shake.isAdded()) {
                return;
            }

            // copy makes a new immutable RGB_565 bitmap for the dialog, separate from the view's
            // cache bitmap, which the next capture destroys. After copying, the device vibrates
            // once: the pattern {200, 200} waits 200 ms and then vibrates for 200 ms, and the
            // repeat index -1 means the pattern is not repeated.
            Bitmap source = captureDecorViewBitmap(activity);
            if (source == null) {
                //snapshot failed
                return;
            }

            //拿到截图bitmap,显示一个新的摇一摇对话框
            Bitmap dest = source.copy(Bitmap.Config.RGB_565, false);

            //震动反馈
            long[] pattern = {200, 200};
            ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(pattern, -1);

            ShakeDialog shakeDialog = new ShakeDialog();
            shakeDialog.setImageBitmap(dest);
            shakeDialog.show(activity.getSupportFragmentManager(), "ShakeDialog");
        }
    }

    /**
     * Only a shake dialog that is already added blocks this one. The listener event type is passed
     * to ScreenShotDialog.getInstance.
     */
    private void showScreenShotDialog(AppCompatActivity activity, String type) {
        Fragment shake = activity.getSupportFragmentManager().findFragmentByTag("ShakeDialog");
        if (shake != null && shake.isAdded()) {
            return;
        }
        ScreenShotDialog.getInstance(type).show(activity.getSupportFragmentManager(), "ScreenShotDialog");
    }

    /**
     * 获得当前Activity对应DecorView的Bitmap
     */
    private Bitmap captureDecorViewBitmap(Activity activity) {
        ViewGroup dv = (ViewGroup) activity.getWindow().getDecorView();
        // The old cache is destroyed first, so buildDrawingCache renders the current screen
        // instead of returning the previous bitmap. The result can be null, which showShakeDialog
        // treats as a failed snapshot.
        dv.destroyDrawingCache();

        dv.setDrawingCacheEnabled(true);
        dv.buildDrawingCache();
        Bitmap source = dv.getDrawingCache();
        return source;
    }

    @Override
    public Observable<BaseResponse<ApproveInfoNewModel>> queryApproveInfo() {
        return UserData.getStationFlowInfo();
    }

    @Override
    public void getStationDetail(final RequestStationDetailCallback callback) {
        // Without a union code, no request is made and the callback is never called. On success,
        // the station detail reaches the callback as a Gson JSON string. A null callback, a null
        // response, null data or an error all end without calling it.
        if (TextUtils.isEmpty(XNUser.getInstance().getUnionCode())) {
            return;
        }
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        UserData.getAppStationDetailInfo(params).subscribe(new NetworkObserver<BaseResponse<StationDetailModel>>() {
            @Override
            public void handleNext(BaseResponse<StationDetailModel> response) {
                if (callback == null) {
                    return;
                }
                if (response == null || response.getData() == null) {
                    return;
                }
                StationDetailModel detialData = response.getData();
                if (detialData != null) {
                    Gson gson = new Gson();
                    callback.onStationDetail(gson.toJson(detialData));
                }
            }

            @Override
            public void handleError(Throwable e) {

            }
        });
    }

    @Override
    public void jumpCooperatePostmanPage(Context context) {
        // A null context does nothing. Only station bosses or managers get the web page opened
        // through WindvaneRouter; everyone else gets a toast instead.
        if (context == null) {
            return;
        }
        boolean canJump = XNUser.getInstance().isStationBoss() || XNUser.getInstance().isStationManager();
        if (!canJump) {
            XNToast.show("仅站长或管理员才能添加");
            return;
        }
        WindvaneRouter.launchWebActivity(context, UserConstantUtils.getCooperatePostmanUrl());
    }
}
