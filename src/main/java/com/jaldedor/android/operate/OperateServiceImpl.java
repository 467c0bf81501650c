/*
 * Implements the operate module's IOperateService, so other modules can reach several operate
 * features through one interface: reject-reason storage, voice playback, scan-page detection,
 * phone calls, customer counts, RFID lookups and a few helpers. Most methods delegate straight to
 * a helper or data class. The two network queries build a parameter map from the logged-in user
 * and report back through callbacks. Each method first reads the static $ipChange field, and when
 * it holds an IpChange it forwards the receiver and arguments to ipc$dispatch and skips its own
 * body. The reject context and the call helper are instance state, created lazily on first use.
 */
package com.jaldedor.android.operate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.umbra.activity.ActivityStack;
import com.milavan.umbra.activity.UmbraActivity;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.callback.MessageSendCheck;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.listener.CustomerCountCallBack;
import com.jaldedor.android.common.listener.QueryRfidCallback;
import com.jaldedor.android.common.service.IOperateService;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.helper.SendMessageChecker;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.ocr.VirtualNumMarkManager;
import com.jaldedor.android.operate.operate.context.RejectContext;
import com.jaldedor.android.operate.operate.helper.OperateAliCallHelper;
import com.jaldedor.android.operate.operate.helper.StationHasOperateHelper;
import com.jaldedor.android.operate.utils.CollectNewCustomerContatManager;
import com.jaldedor.android.operate.utils.OperateRoutePage;
import com.jaldedor.android.router.OperateRouter.Path;
import com.jaldedor.android.operate.utils.VoiceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers this class with ARouter under this path, so it can be looked up by route.
 */
@Route(path = "/operate/user_service")
public class OperateServiceImpl implements IOperateService {
    /**
     * Every method here checks this field first, and each anonymous observer has its own copy.
     * While it is null, every method runs its local body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "OperateServiceImpl";
    /**
     * Holds the reject reason. It is created only by ensureRejectContext, so read it only after
     * that call.
     */
    private RejectContext mRejectContext;
    /**
     * Created on first use by whichever of the three call methods runs first, then reused by all
     * of them.
     */
    private OperateAliCallHelper aliCallHelper;

    @Override
    public void init(Context context) {
        // With no hook set, this method does nothing, so no local initialisation is required
        // before other calls.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
        }
    }

    @Override
    public String getRejectReason() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // Makes sure the context exists, so a get before any set returns RejectContext's
            // default rather than failing on null.
            ensureRejectContext();
            return this.mRejectContext.getRejectReason();
        }
        return (String) ipChange.ipc$dispatch("2c934b60", new Object[]{this});
    }

    @Override
    public void setRejectReason(String reason) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            ensureRejectContext();
            this.mRejectContext.setRejectReason(reason);
            return;
        }
        ipChange.ipc$dispatch("f6749516", new Object[]{this, reason});
    }

    /**
     * Synchronized so that two threads calling get or set at the same moment cannot each build a
     * RejectContext and lose a reason stored in the other.
     */
    private synchronized void ensureRejectContext() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (this.mRejectContext == null) {
                this.mRejectContext = new RejectContext();
            }
            return;
        }
        ipChange.ipc$dispatch("56c6c68", new Object[]{this});
    }

    @Override
    public void playVoice(String voice) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // A new VoiceManager is built for each call, so this service keeps no player state.
            new VoiceManager().playByName(voice);
        } else {
            ipChange.ipc$dispatch("c00f466f", new Object[]{this, voice});
        }
    }

    @Override
    public boolean isTopOperateActivity() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            UmbraActivity mUmbraActivity = ActivityStack.getTopActivity();
            // True only when the top activity matches one of eight pages: scan collection, scan
            // deliver, photo sign and return receipt, each in a normal and a PDA form.
            return OperateRoutePage.isPage(mUmbraActivity, Path.URL_SCAN_COLLECTION, Path.URL_SCAN_DELIVER, Path.URL_SCAN_PHOTO_SIGN, Path.RETURN_RECEIPT_SCAN, Path.URL_PDA_SCAN_DELIVER, Path.URL_PDA_SCAN_COLLECTION, Path.URL_PDA_SCAN_SIGN_SCAN, Path.RETURN_RECEIPT_SCAN_PDA);
        }
        // ipc$dispatch returns an Object, so the boolean result is cast to Boolean and unboxed.
        return ((Boolean) ipChange.ipc$dispatch("487041f3", new Object[]{this})).booleanValue();
    }

    @Override
    public void showAliCallPhoneDialog(Activity fragmentActivity, long waybillId, String phoneNum) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (this.aliCallHelper == null) {
                this.aliCallHelper = new OperateAliCallHelper();
            }
            this.aliCallHelper.makeAliCall(fragmentActivity, waybillId, phoneNum, null);
            return;
        }
        // The long waybill id is boxed with Long.valueOf because ipc$dispatch takes an Object
        // array.
        ipChange.ipc$dispatch("2d893c3e", new Object[]{this, fragmentActivity, Long.valueOf(waybillId), phoneNum});
    }

    @Override
    public void launchDorsaRixCallActivity(Activity activity, long waybillId, String phoneNum) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (this.aliCallHelper == null) {
                this.aliCallHelper = new OperateAliCallHelper();
            }
            // Unlike showAliCallPhoneDialog, this path goes through
            // requestPermissionAndLaunchAliCall, and its null argument sits before the phone
            // number instead of after it.
            this.aliCallHelper.requestPermissionAndLaunchAliCall(activity, waybillId, null, phoneNum);
            return;
        }
        ipChange.ipc$dispatch("612083f2", new Object[]{this, activity, Long.valueOf(waybillId), phoneNum});
    }

    @Override
    public void showAliCallPhoneFromH5(Activity activity, String phone, String waybillId) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (this.aliCallHelper == null) {
                this.aliCallHelper = new OperateAliCallHelper();
            }
            // Here the waybill id arrives as a String, not the long that the other two call
            // methods take.
            this.aliCallHelper.callPhoneWithAliCall(activity, phone, waybillId);
            return;
        }
        ipChange.ipc$dispatch("71efb6f3", new Object[]{this, activity, phone, waybillId});
    }

    @Override
    public void getCustomerCount(String type, final CustomerCountCallBack customerCountCallBack) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // The query sends the user's union code as nodeCode and the type as optCode. For
            // example, type "2100" also adds postmanId with the employee id, while any other type
            // sends only the two keys.
            Map<String, Object> map = new HashMap<>();
            map.put("nodeCode", XNUser.getInstance().getUnionCode());
            map.put("optCode", type);
            if ("2100".equals(type)) {
                map.put("postmanId", XNUser.getInstance().getEmployeeId());
            }
            OperateData.getCustomerCount(map).subscribe(new NetworkObserver<BaseResponse<Integer>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleNext(BaseResponse<Integer> integerBaseResponse) {
                    IpChange ipChange2 = $ipChange;
                    if (!(ipChange2 instanceof IpChange)) {
                        // Only a non-null, successful response reaches the callback. A failed
                        // response or a network error (handleError has no local body) leaves the
                        // callback uncalled, so callers must not wait on it.
                        if (integerBaseResponse != null && integerBaseResponse.isSuccess()) {
                            customerCountCallBack.onCountReceived(integerBaseResponse.data.intValue());
                            return;
                        }
                        return;
                    }
                    ipChange2.ipc$dispatch("3a94be7f", new Object[]{this, integerBaseResponse});
                }

                @Override // com.jaldedor.android.common.data.NetworkObserver
                public void handleError(Throwable e) {
                    IpChange ipChange2 = $ipChange;
                    if (!(ipChange2 instanceof IpChange)) {
                        return;
                    }
                    ipChange2.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("152f3923", new Object[]{this, type, customerCountCallBack});
    }

    @Override
    public void queryRfid(final String rfid, final QueryRfidCallback queryCallback) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            Map<String, Object> map = new HashMap<>();
            // The RFID is looked up together with the current user's union code.
            map.put("rfid", rfid);
            map.put("unionCode", XNUser.getInstance().getUnionCode());
            OperateData.rfidQuery(map).subscribe(new NetworkObserver<BaseResponse<WaybillResultModel>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleNext(BaseResponse<WaybillResultModel> resultBaseResponse) {
                    IpChange ipChange2 = $ipChange;
                    if (!(ipChange2 instanceof IpChange)) {
                        // Success needs a response, its data and a non-empty waybill id. For
                        // example, data with an empty id counts as failure and passes the original
                        // rfid to onQueryFailure. Either callback is skipped when queryCallback is
                        // null.
                        if (resultBaseResponse != null && resultBaseResponse.getData() != null && !TextUtils.isEmpty(resultBaseResponse.getData().getId())) {
                            WaybillResultModel data = resultBaseResponse.getData();
                            QueryRfidCallback queryRfidCallback = queryCallback;
                            if (queryRfidCallback != null) {
                                queryRfidCallback.onQuerySuccess(data.getId());
                                return;
                            }
                            return;
                        }
                        QueryRfidCallback queryRfidCallback2 = queryCallback;
                        if (queryRfidCallback2 != null) {
                            queryRfidCallback2.onQueryFailure(rfid);
                            return;
                        }
                        return;
                    }
                    ipChange2.ipc$dispatch("3a94be7f", new Object[]{this, resultBaseResponse});
                }

                @Override // com.jaldedor.android.common.data.NetworkObserver
                public void handleError(Throwable e) {
                    IpChange ipChange2 = $ipChange;
                    if (!(ipChange2 instanceof IpChange)) {
                        // A network error only shows a toast. Neither callback method fires,
                        // unlike a response without a waybill id.
                        XNToast.show("灯条查询失败-网络错误");
                    } else {
                        ipChange2.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                    }
                }
            });
            return;
        }
        ipChange.ipc$dispatch("a7119fb9", new Object[]{this, rfid, queryCallback});
    }

    @Override // com.jaldedor.android.common.service.IOperateService
    public <T extends MvpView> void requestMessageSendCheckInfo(String type, boolean loadCacheFirst, BaseController<T> controller, MessageSendCheck messageSendCheckCallBack) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // All four arguments go through unchanged to SendMessageChecker.
            SendMessageChecker.requestMessageSendCheckInfo(type, loadCacheFirst, controller, messageSendCheckCallBack);
        } else {
            ipChange.ipc$dispatch("42fd638b", new Object[]{this, type, Boolean.valueOf(loadCacheFirst), controller, messageSendCheckCallBack});
        }
    }

    @Override
    public boolean isNewCreateStation() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // A station counts as new when it has no operation in the recent month, so this
            // returns the negation of the helper's answer.
            return !StationHasOperateHelper.hasOperationInRecentMonth();
        }
        return ((Boolean) ipChange.ipc$dispatch("4ec0afad", new Object[]{this})).booleanValue();
    }

    @Override
    public void updateWaybillVirtualFeature(String waybillNo, String ocrNum, String ocrType) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // Nothing is returned to the caller, because VirtualNumMarkManager carries out the
            // whole update.
            VirtualNumMarkManager.updateWaybillFeatureFromOcr(waybillNo, ocrNum, ocrType);
        } else {
            ipChange.ipc$dispatch("5b18ca5d", new Object[]{this, waybillNo, ocrNum, ocrType});
        }
    }

    @Override
    public void requestNewCustomerConcatType() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // Only triggers loadCollectGray on the manager's single instance, and the caller gets
            // no result back.
            CollectNewCustomerContatManager.getInstance().loadCollectGray();
        } else {
            ipChange.ipc$dispatch("ac641764", new Object[]{this});
        }
    }
}
