/*
 * Handles WindVane payment actions: starting an Alipay payment from a pay URL, reading the Alipay
 * account bound to the user, and opening the user center to bind one. A payment runs PayTask.payV2
 * on a new thread. It then hands the page's callback and the result map to a Handler on the main
 * looper, which replies to the page, while the worker thread logs the attempt. The handler is
 * created on the first payment and keeps the latest callback and result in fields that onDestroy
 * clears.
 */
package com.jaldedor.android.windvane.bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.CnAccountPaymentDTO;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.umbra.activity.ActivityStack;
import com.jaldedor.android.common.event.MemberPaySuccessEvent;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.windvane.internal.WvErrorCode;
import com.jaldedor.android.windvane.utils.BridgeUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付相关接口类，包括：
 * <p>
 * 1. 提供支付宝支付接口
 */
public class PayBridge extends WVApiPlugin {

    /**
     * Hold the last callback and result unpacked by the handler; they are set on the main thread
     * and cleared in onDestroy.
     */
    Map<String, String> pendingPayResult;
    WVCallBackContext pendingCallback;
    /**
     * Created on the first payment by initHandler and bound to the main looper.
     */
    private Handler handler;

    @Override
    public boolean execute(String action, String params, WVCallBackContext context) {
        XNLog.i("PayBridge", "content: action=" + action + ", params=" + params);

        // This action is matched case-insensitively, but the other two are matched exactly.
        // optString reads missing keys as empty, so an absent payUrl, like malformed JSON, falls
        // through to the PAY_PARAM_ERROR reply below.
        if ("xnAlipay".equalsIgnoreCase(action)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String payUrl = jsonObject.optString("payUrl");
                String subAction = jsonObject.optString("subAction");
                if (!TextUtils.isEmpty(payUrl)) {
                    doPay(subAction, payUrl, context);
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("bindedAlipayAccount".equals(action)) {
            //查询绑定的支付宝
            CNSDKConfig.doCnFullInfo(mContext, new CNCommonCallBack<CnFullInfo>() {
                @Override
                public void onSuccess(CnFullInfo cnFullInfo) {
                    sendAccountInfo(cnFullInfo);
                }

                public void sendAccountInfo(CnFullInfo cnFullInfo) {
                    try {
                        // Any exception while reading the nested user info, such as a null level,
                        // is reported as UNKNOWN_ERROR instead of escaping the callback.
                        CnAccountPaymentDTO cnAccountPaymentDTO =
                                cnFullInfo.getCnUserInfo().getCnAccountPaymentDTO();
                        JSONObject result = new JSONObject();
                        result.put("alipayAccount", cnAccountPaymentDTO.getAlipayAccount());
                        result.put("alipayId", cnAccountPaymentDTO.getAlipayId());
                        WVResult wvResult = new WVResult();
                        // The page receives alipayAccount and alipayId nested under "data".
                        wvResult.addData("data", result);
                        BridgeUtil.sendWvSuccess(wvResult, context);
                    } catch (Throwable t) {
                        BridgeUtil.sendWvError(context, WvErrorCode.UNKNOWN_ERROR);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    BridgeUtil.sendWvError(context, WvErrorCode.UNKNOWN_ERROR);
                }
            });
            return true;
        } else if ("gotoAlipayBinding".equals(action)) {
            // 去绑定支付宝
            UserRouter.launchUserCenterActivity(mContext, XNLogin.Config.isOnline());
            // The binding screen is opened without any reply through context.
            return true;
        }
        // Reached by unknown actions and by xnAlipay calls without a usable payUrl. The error is
        // sent to the page even though false is returned.
        BridgeUtil.sendWvError(context, WvErrorCode.PAY_PARAM_ERROR);
        return false;
    }

    private void doPay(final String subAction, String payUrl, WVCallBackContext context) {
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread, with the top
        // activity from ActivityStack hosting the payment UI.
        new Thread(() -> {
            PayTask zhiFuBaoTask = new PayTask(ActivityStack.getTopActivity());
            Map<String, String> zhiFubaoPayResult = zhiFuBaoTask.payV2(payUrl, true);
            if (handler == null) {
                initHandler();
            }
            //会员购买成功的支付宝回调需要单独处理
            if ("buyVip".equalsIgnoreCase(subAction)
                    && "9000".equals(zhiFubaoPayResult.get("resultStatus"))) {
                EventBus.getDefault().post(new MemberPaySuccessEvent());
            }
            // 通过消息传递回调和支付结果
            handler.sendMessage(handler.obtainMessage(1, new Object[]{context, zhiFubaoPayResult}));
            slsPayInfo(subAction, payUrl, zhiFubaoPayResult);
        })
                .start();
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.what is not checked; every message is unpacked as an Object array of the
                // callback followed by the result.
                Object[] payload = (Object[]) msg.obj;
                pendingCallback = (WVCallBackContext) payload[0];
                pendingPayResult = (Map<String, String>) payload[1];
                if (pendingCallback != null) {
                    if (pendingPayResult == null) {
                        BridgeUtil.sendWvError(pendingCallback, WvErrorCode.PAY_EXCEPTION);
                    } else {
                        WVResult wvResult = new WVResult();
                        // Each key of the result map becomes a string field of the "data" object
                        // sent to the page.
                        wvResult.addData("data", new JSONObject(pendingPayResult));
                        BridgeUtil.sendWvSuccess(wvResult, pendingCallback);
                        XNLog.i("PayBridge", "支付回调wvResult：" + wvResult.toJsonString());
                    }
                }
            }
        };
    }

    /**
     * 记录支付链接和支付结果
     */
    private void slsPayInfo(String subAction, String payUrl,
                            Map<String, String> zhiFubaoPayResult) {
        JSONObject jsonObject = new JSONObject();

        try {
            // 未指定时默认action为defaultPay
            final String action = TextUtils.isEmpty(subAction) ? "defaultPay" : subAction;
            jsonObject.put("unionCode", XNUser.getInstance().getUnionCode());
            jsonObject.put("action", action);
            jsonObject.put("payUrl", payUrl);

            // Result entries are written after unionCode, action and payUrl, so a result key with
            // the same name replaces them. xnPaySuccess is "true" only for resultStatus "9000".
            if (zhiFubaoPayResult != null) {
                for (Map.Entry<String, String> entry : zhiFubaoPayResult.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }

                jsonObject.put("xnPaySuccess",
                        String.valueOf("9000".equals(zhiFubaoPayResult.get("resultStatus"))));
            }
        } catch (JSONException e) {
            // A JSON failure keeps the fields added so far, and the log below is still sent.
            e.printStackTrace();
        }

        String payInfo = jsonObject.toString();
        Map<String, String> payInfoSls = new HashMap<String, String>();
        // Sent to the sls log under category windvanePay, with the JSON text as detail, and also
        // written to the local log.
        payInfoSls.put("category", "windvanePay");
        payInfoSls.put("abstract", "H5支付");
        payInfoSls.put("detail", payInfo);
        XNLog.sls(payInfoSls);
        XNLog.i("PayBridge", payInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the stored fields are cleared; the handler and any running payment thread are left
        // as they are.
        pendingCallback = null;
        pendingPayResult = null;
    }

}
