/*
 * Drives one outgoing VoIP call for a view that implements IDorsaRixCallView. A request method
 * sends the call parameters to the backend. On an error code of "40" with data present, it passes
 * the returned model, with the destination number set, to DorsaRixRTCHelper.initRtc and then
 * starts the call through AliCallManager. Call events come back through a single XnCallListener
 * that forwards each event to the view only while one is attached. Any other outcome of the
 * request shows a toast and reports the call as ended. During the call, the controller sends DTMF
 * keys and toggles mute and speaker through the SipPhoneCtrl singleton, and caches the mute and
 * speaker state for the getters.
 */
package com.jaldedor.android.alicall.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.bravezo.siphone.core.SipPhoneCtrl;
import com.jaldedor.android.alicall.data.DorsaRixData;
import com.jaldedor.android.alicall.data.DorsaRixInfoModel;
import com.jaldedor.android.alicall.util.AliCallManager;
import com.jaldedor.android.alicall.util.AliCallSlsUtil;
import com.jaldedor.android.alicall.util.DorsaRixRTCHelper;
import com.jaldedor.android.alicall.widget.dial.DialChoiceFragment;
import com.jaldedor.android.alicall.widget.dial.IDialChoiceListener;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.rx.RetryWithDelay;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DorsaRixCallController extends BaseController<IDorsaRixCallView> {
    private static final String TAG = "DorsaRixRTCHelper";
    /**
     * These cache the last state set through changeMute and setSpeakerOn. They only back the
     * isMuted and isSpeakerOn getters and are never read back from SipPhoneCtrl.
     */
    private boolean muted, speakerOn;

    /**
     * This one listener instance is handed to AliCallManager both by startCall and by addListener.
     */
    private AliCallManager.XnCallListener callListener;

    public DorsaRixCallController() {
        // The call volume is set to 40 each time a controller is created, before any call starts.
        DorsaRixRTCHelper.getInstance().setCallVolume(ContextUtil.getContext(), 40);

        callListener = new AliCallManager.XnCallListener() {
            @Override
            public void onCallStatus(String status) {
                // AliCallManager can fire events after the view has detached, so every callback
                // checks getView() first and drops the event if it is null.
                if (getView() != null) {
                    getView().onCallStatus(status);
                }
            }

            @Override
            public void onConnectChanged(boolean connected) {
                if (getView() != null) {
                    getView().onCallConnected(connected);
                }
            }

            @Override
            public void onCallEnded() {
                if (getView() != null) {
                    getView().onCallEnded();
                }
            }
        };
    }

    /**
     * Each character is sent as its own DTMF key, in order. The `&=` operator does not
     * short-circuit, so every digit is still sent after one fails, and the result is true only if
     * all of them succeeded. For example, "5#" sends key 5 and then key 11. An empty or null
     * string sends nothing and returns false.
     */
    public boolean sendDigitString(String callNumber, String digits) {
        if (TextUtils.isEmpty(digits)) {
            return false;
        }

        XNLog.i(TAG, "输入分机号：" + digits);
        boolean result = true;
        //发送dtmf
        for (int index = 0; index < digits.length(); index++) {
            char c = digits.charAt(index);
            result &= this.sendDtmf(c + "");
        }

        // The combined result is logged together with the called number and the full digit string.
        AliCallSlsUtil.sendAliVirtualCountSlsLog(callNumber, digits, result);

        return result;
    }

    /**
     * Maps one key to the numeric code passed to SendDtmf. "*" maps to 10, "#" maps to 11, and A
     * to D (in either case) map to 12 to 15. Anything else is parsed as an integer, so "7" becomes
     * 7. Only the first argument varies; the second is always 0.
     */
    public boolean sendDtmf(String keyDtmf) {
        if (TextUtils.isEmpty(keyDtmf)) {
            return false;
        }
        int tapKey;
        if ("*".equals(keyDtmf)) {
            tapKey = 10;
        } else if ("#".equals(keyDtmf)) {
            tapKey = 11;
        } else if ("A".equalsIgnoreCase(keyDtmf)) {
            tapKey = 12;
        } else if ("B".equalsIgnoreCase(keyDtmf)) {
            tapKey = 13;
        } else if ("C".equalsIgnoreCase(keyDtmf)) {
            tapKey = 14;
        } else if ("D".equalsIgnoreCase(keyDtmf)) {
            tapKey = 15;
        } else {
            tapKey = ParseUtils.parseInt(keyDtmf);
        }

        boolean result = SipPhoneCtrl.Instance().SendDtmf(tapKey, 0);
        XNLog.i(TAG, "二次播报：" + keyDtmf + " tapKey:" + tapKey + " SendDtmf:" + result);
        return result;
    }

    /**
     * 设置静音
     */
    public void changeMute(boolean mute) {
        XNLog.i(TAG, "changeMute: " + mute);
        SipPhoneCtrl.Instance().Mute(mute);
        // The cached flag takes the requested value even though the result of Mute is not checked.
        this.muted = mute;
        XNToast.show(mute ? "已静音" : "已解除静音");
    }

    /**
     * 设置免提
     *
     * @param speakerOn 是否开启扬声器
     */
    public void setSpeakerOn(boolean speakerOn) {
        XNLog.i(TAG, "setSpeakerOn：" + speakerOn);
        try {
            // The stored state is whatever SetSpeakMode returns, while the toast text follows the
            // speakerOn argument. If the call throws, the exception is logged and the cached state
            // keeps its old value.
            this.speakerOn = SipPhoneCtrl.Instance().SetSpeakMode();
            XNToast.show(speakerOn ? "声音将通过扬声器播放" : "声音将通过手机听筒播放");
        } catch (Exception e) {
            XNLog.i(TAG, "setSpeakerOn exception：" + e);
        }
    }

    public void requestVoipInfo(long waybillId, String destPhoneNumber, List<Long> slaveWaybillIds, String callBiz) {
        // An empty number or a waybill id of 0 stops the request here with a toast, and no view
        // callback is fired.
        if (TextUtils.isEmpty(destPhoneNumber) || waybillId == 0) {
            XNToast.show("手机号或者运单号为空~");
            return;
        }
        // A TreeMap sends the parameters in sorted key order. The optional lists and callBiz are
        // added only when they are non-null.
        Map<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("waybillId", waybillId);
        params.put("sendType", 3);
        if (slaveWaybillIds != null) {
            params.put("slaveWaybillIds", slaveWaybillIds);
        }
        if (callBiz != null) {
            params.put("callBiz", callBiz);
        }
        params.put("voipSdkVersion", "v4.0.0");
        XNLog.i(TAG, "start getDorsaRixVoIPInfo");
        // The request is retried through RetryWithDelay before an error reaches handleError.
        // Results are observed on the Android main thread, so toasts and view callbacks run on the
        // UI thread.
        DorsaRixData.getDorsaRixVoiceIPInfo(params)
                .map(stringBaseResponse -> mapResponse(stringBaseResponse))
                .retryWhen(new RetryWithDelay(2, 300))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<BaseResponse<DorsaRixInfoModel>>() {
                    @Override
                    public void handleNext(BaseResponse<DorsaRixInfoModel> baseResponse) {
                        // A null response returns without notifying the view, unlike the H5
                        // variant, which shows a toast and ends the call.
                        if (baseResponse == null) {
                            return;
                        }
                        String errorCode = baseResponse.errorCode;
                        String msg = baseResponse.errorMsg;
                        XNLog.i(TAG, "end getDorsaRixVoIPInfo" + msg);
                        DorsaRixInfoModel liveCallVoipInfo = baseResponse.getData();
                        // Only error code "40" with non-null data starts a call. RTC is
                        // initialised with the destination number set on the model before
                        // dispatchCall starts the call.
                        if ("40".equals(errorCode) && liveCallVoipInfo != null) {
                            DorsaRixRTCHelper.getInstance().initRtc(liveCallVoipInfo.setDestPone(destPhoneNumber));
                            dispatchCall(DorsaRixCallController.this, liveCallVoipInfo);
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                XNToast.show(msg);
                            }
                            if (getView() != null) {
                                getView().onCallEnded();
                            }
                        }

                    }

                    @Override
                    public void handleError(Throwable e) {
                        XNLog.e(TAG, "end getDorsaRixVoIPInfo 请求失败");
                        XNToast.show("接口请求失败");

                        if (getView() != null) {
                            getView().onCallEnded();
                        }
                    }
                });
    }

    /**
     * Builds the request parameters from the ext JSON object, storing each top-level value as a
     * string. If parsing throws, the error is logged and the request still goes out with whatever
     * keys were added before the failure. An empty or null ext sends an empty map.
     */
    public void requestH5VoipInfo(String ext, String destPhoneNumber) {
        Map<String, Object> params = new TreeMap<>();
        try {
            if (!TextUtils.isEmpty(ext)) {
                JSONObject object = new JSONObject(ext);
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    params.put(key, object.getString(key));
                }
            }
        } catch (JSONException e) {
            XNLog.e(TAG, "requestH5VoipInfo parse ext failed: " + e);
        }
        XNLog.i(TAG, "start getH5DorsaRixVoIPInfo");
        DorsaRixData.getH5DorsaRixVoiceIPInfo(params)
                .map(stringBaseResponse -> mapH5Response(stringBaseResponse))
                .retryWhen(new RetryWithDelay(2, 300))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<BaseResponse<DorsaRixInfoModel>>() {
                    @Override
                    public void handleNext(BaseResponse<DorsaRixInfoModel> baseResponse) {
                        if (baseResponse == null) {
                            XNToast.show("数据异常，请重试");
                            if (getView() != null) {
                                getView().onCallEnded();
                            }
                            return;
                        }
                        String errorCode = baseResponse.errorCode;
                        String msg = baseResponse.errorMsg;
                        XNLog.i(TAG, "end getDorsaRixVoIPInfo" + msg);
                        DorsaRixInfoModel liveCallVoipInfo = baseResponse.getData();
                        if ("40".equals(errorCode) && liveCallVoipInfo != null) {
                            DorsaRixRTCHelper.getInstance().initRtc(liveCallVoipInfo.setDestPone(destPhoneNumber));
                            dispatchCall(DorsaRixCallController.this, liveCallVoipInfo);
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                XNToast.show(msg);
                            }
                            if (getView() != null) {
                                getView().onCallEnded();
                            }
                        }

                    }

                    @Override
                    public void handleError(Throwable e) {
                        XNLog.e(TAG, "end getDorsaRixVoIPInfo 请求失败");
                        XNToast.show("接口请求失败");

                        if (getView() != null) {
                            getView().onCallEnded();
                        }
                    }
                });
    }

    /**
     * Both mappers return the response unchanged.
     */
    private static BaseResponse<DorsaRixInfoModel> mapResponse(BaseResponse<DorsaRixInfoModel> response) throws Exception {
        return response;
    }

    private static BaseResponse<DorsaRixInfoModel> mapH5Response(BaseResponse<DorsaRixInfoModel> response) throws Exception {
        return response;
    }

    /**
     * 拨打电话
     */
    private void startCall(DorsaRixInfoModel liveCallVoipInfo) {
        // A null model or an empty destination number returns before anything is logged or
        // dialled. The empty-number case shows a toast but does not call onCallEnded.
        if (liveCallVoipInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(liveCallVoipInfo.getDestPone())) {
            XNToast.show("对方手机号为空");
            return;
        }

        AliCallSlsUtil.sendAliCallCountSlsLog(liveCallVoipInfo);
        // AliCallManager reports status, connection changes and the end of the call back through
        // callListener.
        AliCallManager.getInstance().call(liveCallVoipInfo, callListener);
    }

    /**
     * This static entry point lets the request callbacks start the call on the given controller
     * instance.
     */
    public static void dispatchCall(DorsaRixCallController controller, DorsaRixInfoModel liveCallVoipInfo) {
        controller.startCall(liveCallVoipInfo);
    }

    /**
     * 显示拨打方式
     */
    public void showDialChoice(FragmentManager fragmentManager, IDialChoiceListener dialChoiceListener) {
        // A manager that is null or has already saved its state is skipped, so the dialog is not
        // shown after onSaveInstanceState.
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        final String tag = "DialChoiceFragment";
        // An existing DialChoiceFragment found under the tag is reused. The listener is set again
        // on every call, so the latest caller receives the choice.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment instanceof DialChoiceFragment) {
            fragment = (DialChoiceFragment) fragment;
        } else {
            fragment = new DialChoiceFragment();
        }
        ((DialChoiceFragment) fragment).setListener(dialChoiceListener);
        try {
            // The fragment is added only if it is not already added, which keeps repeated calls
            // from stacking dialogs. Any exception from the transaction is ignored.
            if (!fragment.isAdded()) {
                fragmentManager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
            }
        } catch (Exception ignored) {
        }
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public void hangup() {
        AliCallManager.getInstance().hangup();
    }

    /**
     * Registers the same callListener with AliCallManager again, without starting a call.
     */
    public void addListener() {
        AliCallManager.getInstance().addListener(callListener);
    }


}
