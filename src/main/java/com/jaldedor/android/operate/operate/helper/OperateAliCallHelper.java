/*
 * Routes outgoing phone calls from operation pages either to the device dialer or to an in-app IP
 * call screen opened through AliCallRouter. makeAliCall and callPhoneWithAliCall show a dialog
 * offering both options. Choosing the IP call leads to one of the requestPermissionAndLaunch
 * methods, which ask for the microphone permission, show a one-time recording notice while the
 * showFirstTips flag is set, and check the call service before opening the screen. The flag is
 * read from OperateSharePerf in the constructor and cleared, in memory and in storage, once the
 * notice's listener runs. A separate observer registration relays the service's call-state changes
 * to a caller's listener and is undone with removeAliCallListener.
 */
package com.jaldedor.android.operate.operate.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.service.IAliCallService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.operate.widget.dialog.DiffCallPhoneDialog;
import com.jaldedor.android.router.AliCallRouter;
import com.jaldedor.android.router.observer.AliCallObserver;

import java.util.List;

public class OperateAliCallHelper {

    /**
     * Static hook checked at the top of each method body in this class; the anonymous classes have
     * their own copy. When it holds an IpChange, the call and its arguments go to ipc$dispatch and
     * the body below is skipped. While it is null, the normal body runs.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "OperateAliCallHelper";

    /**
     * Storage key of the persisted first-tips flag. A missing value reads as true, so the notice
     * keeps showing until false is written under this key.
     */
    private static final String SHOW_FIRST_TIPS_KEY = "showAliCallFirstTips";

    /**
     * 销毁时需这个listener需要手动注销
     */
    private AliCallObserver aliCallObserver;

    /**
     * When set, choosing the IP call in makeAliCall hands the phone number to this callback
     * instead of starting the permission and launch flow.
     */
    private MoreWayBillCallBack moreWayBillCallBack;

    /**
     * In-memory copy of the flag stored under SHOW_FIRST_TIPS_KEY. While it is true, every
     * permission-granted path shows the recording notice before calling.
     */
    private boolean showFirstTips;

    public OperateAliCallHelper() {
        // Defaults to true when nothing has been stored yet, for example on first use.
        showFirstTips = OperateSharePerf.getInstance().getBoolean(SHOW_FIRST_TIPS_KEY, true);
        if (showFirstTips) {
            // While the notice is still pending, an entry under a separate key string is removed
            // from the same store.
            OperateSharePerf.getInstance().remove("SHOW_ALI_CALL_FIRST_TIPS");
        }
    }

    public void setMoreWayBillCallBack(MoreWayBillCallBack moreWayBillCallBack) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("24b0b28b", new Object[]{this, moreWayBillCallBack});
            return;
        }
        this.moreWayBillCallBack = moreWayBillCallBack;
    }

    /**
     * 阿里电话Service注册监听器
     *
     * @param callback 阿里电话的通话回调
     */
    public void addAliCallListener(IAliCallListener callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("10f7dc38", new Object[]{this, callback});
            return;
        }
        // Registration is skipped silently when the service is unavailable, and aliCallObserver
        // keeps whatever value it had.
        IAliCallService aliCallService = ServiceFactory.getService(IAliCallService.class);
        if(aliCallService != null) {
            // Only the observer from the latest call is held in this field, and
            // removeAliCallListener removes just that one.
            aliCallObserver = new AliCallObserver() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onCallStateChanged(boolean isCalling) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(isCalling)});
                        return;
                    }
                    // The callback is captured from the argument and may be null; in that case
                    // state changes are ignored.
                    if(callback != null) {
                        callback.onAliCallResult(isCalling);
                    }
                }
            };
            aliCallService.addObserver(aliCallObserver);
        }
    }

    public void removeAliCallListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        IAliCallService aliCallService = ServiceFactory.getService(IAliCallService.class);
        if(aliCallService == null) {
            return;
        }
        // Nothing is removed if addAliCallListener never created an observer. The field is not
        // cleared afterwards.
        if(aliCallObserver != null) {
            aliCallService.removeObserver(aliCallObserver);
        }
    }

    /**
     * Static entry point the anonymous permission callbacks use to reach the private dialog method
     * of the given helper.
     */
    public static void showRecordNotice(OperateAliCallHelper helper, Activity activity, XNSelectAlertDialog.SelectListener selectListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d94362f3", new Object[]{helper, activity, selectListener});
            return;
        }
        helper.showRecordNoticeDialog(activity, selectListener);
    }

    private void showRecordNoticeDialog(Activity activity, XNSelectAlertDialog.SelectListener selectListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("67154f0e", new Object[]{this, activity, selectListener});
            return;
        }
        // The caller's listener is passed straight to the dialog, so the caller decides what the
        // selection does. In this class it is always a lambda that marks the notice as shown and
        // launches the call.
        OperateDialogHelper.showSelectAlertDialog(activity,
                "系统将对通话进行录音，并将录音提供给快递公司，用于网点考核、消费者投诉举证使用。如您不接受，请取消！",
                "",
                "取消",
                "确定",
                0,
                0,
                false,
                false,
                selectListener);
    }

    /**
     * An empty or null number shows a toast and stops before anything else runs. With a non-null
     * activity and a non-zero waybill id, the choice dialog is shown. Otherwise, for example with
     * customerWaybillId 0, the device dialer opens at once with no IP option.
     */
    public void makeAliCall(Activity activity, long customerWaybillId, String phoneNo, String entry) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("86bd605e", new Object[]{this, activity, new Long(customerWaybillId), phoneNo, entry});
            return;
        }
        if(TextUtils.isEmpty(phoneNo)) {
            XNToast.show("手机号获取失败");
            return;
        }
        if (activity != null && customerWaybillId != 0) {
            OperateDialogHelper.showDiffCallPhoneDialog(activity, phoneNo, new DiffCallPhoneDialog.IBtnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onAliCallClick() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                        return;
                    }
                    if(TextUtils.isEmpty(phoneNo)) {
                        return;
                    }
                    // A registered MoreWayBillCallBack receives the number, and no permission
                    // request or launch happens here. The callback is read at click time, so one
                    // set after the dialog opened still applies.
                    if (getMoreWayBillCallBack(OperateAliCallHelper.this) != null) {
                        getMoreWayBillCallBack(OperateAliCallHelper.this).onPhoneSelected(phoneNo);
                    } else {
                        requestPermissionAndLaunchAliCall(activity, customerWaybillId, entry, phoneNo);
                    }
                }

                @Override
                public void onNormalCallClick() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("57a83e9", new Object[]{this});
                        return;
                    }
                    // The normal call uses the application context from ContextUtil, not the
                    // activity.
                    SystemUtil.callPhone(ContextUtil.getContext(), phoneNo);
                }
            });
        } else {
            SystemUtil.callPhone(ContextUtil.getContext(), phoneNo);
        }
    }

    /**
     * Static accessor the dialog callback uses to read the helper's current callback.
     */
    public static MoreWayBillCallBack getMoreWayBillCallBack(OperateAliCallHelper helper) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? (MoreWayBillCallBack) ipChange.ipc$dispatch("6e523bcc", new Object[]{helper}) : helper.moreWayBillCallBack;
    }

    public void callPhoneWithAliCall(Activity activity, String phone, String entryType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e36e85ce", new Object[]{this, activity, phone, entryType});
            return;
        }
        // The number is logged before any branch runs, including for null or empty numbers.
        XNLog.i(TAG, "拨打电话:" + phone);
        // Without an activity no dialog or permission request is possible, so the device dialer is
        // used directly.
        if (activity == null) {
            SystemUtil.callPhone(ContextUtil.getContext(), phone);
            return;
        }

        // An entry type containing onlyAliCallPhone, for example "x_onlyAliCallPhone", skips the
        // choice dialog and goes straight to the H5 call flow. A null or empty entry type always
        // shows the dialog.
        if (!TextUtils.isEmpty(entryType) && entryType.contains("onlyAliCallPhone")) {
            requestPermissionAndLaunchH5Call(activity, phone, entryType);
            return;
        }

        OperateDialogHelper.showDiffCallPhoneDialog(activity, phone, new DiffCallPhoneDialog.IBtnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAliCallClick() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                if(TextUtils.isEmpty(phone)) {
                    return;
                }
                // Unlike makeAliCall, this path never consults moreWayBillCallBack and always
                // leads to the H5 call page.
                requestPermissionAndLaunchH5Call(activity, phone, entryType);
            }

            @Override
            public void onNormalCallClick() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("57a83e9", new Object[]{this});
                    return;
                }
                SystemUtil.callPhone(ContextUtil.getContext(), phone);
            }
        });
    }

    /**
     * 权限申请通过后 打开H5拨号页面
     *
     * @param phone    被叫号码
     */
    public void requestPermissionAndLaunchH5Call(Activity activity, String phone, String entry) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d6fe0a0f", new Object[]{this, activity, phone, entry});
            return;
        }
        // A null activity returns without any message to the user.
        if (activity == null) {
            return;
        }

        // The permission request reports back asynchronously, through exactly one of the two
        // callbacks below.
        PermissionRequestManager.requestNecessaryPermission(activity, PermissionRequestManager.getCommonMicroPermissionConfig(), new IPermissionCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onPermissionGranted() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("478f13d4", new Object[]{this});
                    return;
                }
                // The first grant shows the recording notice, and the H5 page then opens only from
                // launchH5Call, reached through the notice's listener. Later grants skip the
                // notice and go straight to the service check.
                if (isShowFirstTips(OperateAliCallHelper.this)) {
                    showRecordNotice(OperateAliCallHelper.this, activity, () -> launchH5Call(activity, entry, phone));
                } else {
                    // When the check fails, isServiceCanCall has already shown a toast, so
                    // returning here is enough.
                    if (!checkCanCall(OperateAliCallHelper.this)) {
                        return;
                    }
                    AliCallRouter.launchH5OrderDorsaRixCallActivity(activity, entry, phone);
                }
            }

            @Override
            public void onPermissionDenied() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                XNToast.show("您已经拒绝麦克风权限，将无法拨打IP电话");
            }

            // Clears the flag in memory and in storage before the service check. The notice
            // therefore counts as shown even if this call is then refused.
            private void launchH5Call(Activity curActivity, String entryType, String phone) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("e36e85ce", new Object[]{this, curActivity, entryType, phone});
                    return;
                }
                setShowFirstTips(OperateAliCallHelper.this, false);
                OperateSharePerf.getInstance().putBoolean(SHOW_FIRST_TIPS_KEY, false);
                if (!checkCanCall(OperateAliCallHelper.this)) {
                    return;
                }
                AliCallRouter.launchH5OrderDorsaRixCallActivity(curActivity, entryType, phone);
            }
        });
    }

    /**
     * Returns the value it assigned; the callers in this class ignore it.
     */
    public static boolean setShowFirstTips(OperateAliCallHelper helper, boolean showFirstTips) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? ((Boolean) ipChange.ipc$dispatch("404d32eb", new Object[]{helper, new Boolean(showFirstTips)})).booleanValue() : (helper.showFirstTips = showFirstTips);
    }

    public static boolean isShowFirstTips(OperateAliCallHelper helper) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? ((Boolean) ipChange.ipc$dispatch("4e3b4112", new Object[]{helper})).booleanValue() : helper.showFirstTips;
    }

    /**
     * Wrapper that exposes the private service check to the anonymous callbacks.
     */
    public static boolean checkCanCall(OperateAliCallHelper operateAliCallHelper) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? ((Boolean) ipChange.ipc$dispatch("3f8cd093", new Object[]{operateAliCallHelper})).booleanValue() : operateAliCallHelper.isServiceCanCall();
    }

    /**
     * 权限申请通过后 打开电话音通电话页面
     *
     * @param activity 拨打电话的页面
     * @param orderId  运单id
     * @param entry    拨打电话的入口
     * @param phone    被叫号码
     */
    public void requestPermissionAndLaunchAliCall(Activity activity, long orderId, String entry, String phone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("51e643d", new Object[]{this, activity, new Long(orderId), entry, phone});
            return;
        }
        // Same flow as the H5 variant, but it opens the call screen bound to orderId through
        // launchDorsaRixCallActivity.
        if (activity == null) {
            return;
        }

        PermissionRequestManager.requestNecessaryPermission(activity, PermissionRequestManager.getCommonMicroPermissionConfig(), new IPermissionCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onPermissionGranted() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("478f13d4", new Object[]{this});
                    return;
                }
                if (isShowFirstTips(OperateAliCallHelper.this)) {
                    showRecordNotice(OperateAliCallHelper.this, activity, () -> launchAliCall(activity, orderId, phone, entry));
                } else {
                    if (!checkCanCall(OperateAliCallHelper.this)) {
                        return;
                    }
                    AliCallRouter.launchDorsaRixCallActivity(activity, orderId, phone, entry);
                }
            }

            @Override
            public void onPermissionDenied() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                XNToast.show("您已经拒绝麦克风权限，将无法拨打IP电话");
            }

            private void launchAliCall(Activity curActivity, long customerWaybillId, String phone, String entry) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("86bd605e", new Object[]{this, curActivity, new Long(customerWaybillId), phone, entry});
                    return;
                }
                // As in launchH5Call, the flag is persisted as false before checkCanCall, so a
                // refused call still uses up the notice.
                setShowFirstTips(OperateAliCallHelper.this, false);
                OperateSharePerf.getInstance().putBoolean(SHOW_FIRST_TIPS_KEY, false);
                if (!checkCanCall(OperateAliCallHelper.this)) {
                    return;
                }
                AliCallRouter.launchDorsaRixCallActivity(curActivity, customerWaybillId, phone, entry);
            }
        });
    }

    /**
     * 根据拨号sdk判断是否可以拨号
     * @return 是否可以拨号
     */
    private boolean isServiceCanCall() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("57a83ed", new Object[]{this})).booleanValue();
        }
        // A missing service does not block calls; the method then returns true. Only when the
        // service reports it cannot call, which the toast text ties to one network call at a time,
        // is a toast shown and false returned.
        IAliCallService aliCallService = ServiceFactory.getService(IAliCallService.class);
        if(aliCallService == null) {
            return true;
        }
        if(!aliCallService.isCanCall()) {
            XNToast.show("网络电话同时只能拨打一个");
            return false;
        }
        return true;
    }

    /**
     * Variant for a call linked to several waybill ids. The list is passed to the router unchanged
     * and is not checked for null or emptiness here.
     */
    public void requestPermissionAndLaunchMoreWaybillCall(Activity activity, long orderId, String callPhone, List<Long> wayBillIds) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("baeb5885", new Object[]{this, activity, new Long(orderId), callPhone, wayBillIds});
            return;
        }
        if (activity == null) {
            return;
        }

        PermissionRequestManager.requestNecessaryPermission(activity, PermissionRequestManager.getCommonMicroPermissionConfig(), new IPermissionCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onPermissionGranted() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("478f13d4", new Object[]{this});
                    return;
                }
                if (isShowFirstTips(OperateAliCallHelper.this)) {
                    showRecordNotice(OperateAliCallHelper.this, activity, () -> launchMoreWaybillCall(activity, orderId, callPhone, wayBillIds));
                } else if (checkCanCall(OperateAliCallHelper.this)) {
                    AliCallRouter.launchDorsaRixCallWithMoreWaybillActivity(activity, orderId, callPhone, wayBillIds);
                }
            }

            @Override
            public void onPermissionDenied() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                XNToast.show("您已经拒绝麦克风权限，将无法拨打IP电话");
            }

            // The parameter is a raw List, and the list captured from the outer call is what gets
            // passed in.
            private void launchMoreWaybillCall(Activity curActivity, long customerWaybillId, String phone, List wayBillIds) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("baeb5885", new Object[]{this, curActivity, new Long(customerWaybillId), phone, wayBillIds});
                    return;
                }
                setShowFirstTips(OperateAliCallHelper.this, false);
                OperateSharePerf.getInstance().putBoolean(SHOW_FIRST_TIPS_KEY, false);
                if (!checkCanCall(OperateAliCallHelper.this)) {
                    return;
                }
                AliCallRouter.launchDorsaRixCallWithMoreWaybillActivity(curActivity, customerWaybillId, phone, wayBillIds);
            }
        });
    }

    /**
     * Receives each call-state change relayed by the observer that addAliCallListener registers.
     */
    public interface IAliCallListener {
        void onAliCallResult(boolean isCalling);
    }

    /**
     * Set through setMoreWayBillCallBack to take over the IP-call choice in makeAliCall, receiving
     * the selected phone number.
     */
    public interface MoreWayBillCallBack {
        void onPhoneSelected(String phone);
    }
}
