/*
 * A WindVane bridge plugin that exposes user, account, app and device data to web pages and lets
 * pages write settings. Action names are matched without regard to case. xnUserInfo reads a value
 * for each requested key and xnUserInfoSet writes one per key. Three flag keys map to BizPrefUtils
 * booleans in both directions, while other keys are read from XNUser and written to SPUtils.
 * getPhoneInfo and getAccountInfo send maps or objects built by the helper methods below.
 */
package com.jaldedor.android.windvane.bridge;

import android.content.Context;
import android.os.Build;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.ut.device.UTDevice;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.AppUtils;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.GocService;
import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.windvane.internal.WvErrorCode;
import com.jaldedor.android.windvane.model.AccountInfo;
import com.jaldedor.android.windvane.utils.BridgeUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBridge extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext context) {
        XNLog.i("UserBridge", "content: action=" + action + ", params=" + params);

        // Created for every call but used only by the xnUserInfo, xnAppVersion and xnUserInfoSet
        // branches; xnUserInfoSet sends it back empty.
        WVResult wvResult = new WVResult();
        if ("xnUserInfo".equalsIgnoreCase(action)) {
            // A null or empty params string is answered with PARAMS_MISSING; malformed JSON gets
            // PARAMS_ERROR instead.
            if (!TextUtils.isEmpty(params)) {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = jsonObject.getString(key);
                        Object object;
                        // For the three flag keys the sent value is ignored and the stored boolean
                        // is returned. For any other key the value is the name looked up in
                        // XNUser, so {"a":"b"} returns a mapped to getInfo("b").
                        if (TextUtils.equals("rfid_thirdparty_enabled", key)) {
                            object = BizPrefUtils.isRfidThirdPartyEnabled();
                        } else if (TextUtils.equals("rfid_thirdparty_new_ocr_enabled", key)) {
                            object = BizPrefUtils.isRfidThirdPartyOcrEnabled();
                        } else if (TextUtils.equals("third_collection_mark_settings", key)) {
                            object = BizPrefUtils.isThirdCollectMarkEnabled();
                        } else {
                            //登录信息
                            object = XNUser.getInstance().getInfo(value);
                        }
                        wvResult.addData(key, object);
                    }
                    // Logged before isPdaModeOpen is added, so this log lacks that entry while the
                    // later debug log includes it.
                    XNLog.i("UserBridge", "WvCallback result:" + wvResult.toJsonString());
                    // Added to every successful xnUserInfo answer, whatever keys were requested.
                    wvResult.addData("isPdaModeOpen", BizPrefUtils.isPdaModeOpened());
                    BridgeUtil.sendWvSuccess(wvResult, context);
                    XNLog.d("xnUserBridge" + wvResult.toJsonString());
                } catch (JSONException e) {
                    BridgeUtil.sendWvError(context, WvErrorCode.PARAMS_ERROR);
                }
            } else {
                BridgeUtil.sendWvError(context, WvErrorCode.PARAMS_MISSING);
            }
            return true;
        } else if ("getAccountInfo".equalsIgnoreCase(action)) {
            getAccountInfo(context);
            return true;
        } else if ("getPhoneInfo".equalsIgnoreCase(action)) {
            // With a null context nothing is gathered, yet the action still counts as handled.
            if (context != null) {
                //拿到的是设备信息
                try {
                    Map<String, Object> phoneMap = getDeviceInfo(getContext());
                    JSONObject jsonObject = new JSONObject(phoneMap);
                    WVResult result = new WVResult();
                    result.setData(jsonObject);
                    context.success(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while building the map is sent as the exception's message, not
                    // as a WvErrorCode.
                    context.error(e.getMessage());
                }
            }
            return true;
        } else if ("xnAppVersion".equalsIgnoreCase(action)) {
            wvResult.addData("xnAppVersion", XNLogin.Config.appVersion);
            BridgeUtil.sendWvSuccess(wvResult, context);
            return true;
        } else if ("xnUserInfoSet".equalsIgnoreCase(action)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // optString gives a string for every value, so the flag setters parse text;
                    // ParseUtils falls back to false when the text does not parse.
                    String optString = jsonObject.optString(key);
                    if (TextUtils.equals("rfid_thirdparty_enabled", key)) {
                        BizPrefUtils.setRfidThirdPartyEnabled(ParseUtils.parseBoolean(optString, false));
                    } else if (TextUtils.equals("rfid_thirdparty_new_ocr_enabled", key)) {
                        BizPrefUtils.setRfidThirdPartyOcrEnabled(ParseUtils.parseBoolean(optString, false));
                    } else if (TextUtils.equals("third_collection_mark_settings", key)) {
                        BizPrefUtils.setThirdCollectMarkEnabled(ParseUtils.parseBoolean(optString, false));
                    } else {
                        // Every non-flag key is stored as a string; the two keys below are also
                        // mirrored as booleans elsewhere.
                        SPUtils.instance().putString(key, optString);
                        if ("openBlockingVoice".equals(key)) {
                            //开启组合推送语音后进行缓存
                            boolean isOpenBlockVoice = jsonObject.optBoolean(key, true);
                            SharedPrefUtil.instance().putBoolean("openBlockingVoice", isOpenBlockVoice);
                        } else if ("ticketEntrance".equals(key)) {
                            GocService.setShakeEnabled(jsonObject.optBoolean(key, true));
                        }
                    }
                }
            } catch (JSONException e) {
                // Only the JSONObject constructor can throw here, so a malformed payload writes
                // nothing before PARAMS_ERROR is sent.
                e.printStackTrace();
                BridgeUtil.sendWvError(context, WvErrorCode.PARAMS_ERROR);
                return true;
            }
            BridgeUtil.sendWvSuccess(wvResult, context);
            return true;
        }
        return false;
    }

    /**
     * initCNLoginInfo fills the AccountInfo, which fastjson then turns into a JSON string for the
     * page; with a null context it is built but not sent.
     */
    public void getAccountInfo(WVCallBackContext context) {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.initCNLoginInfo();

        if (context != null) {
            //拿到的是account
            context.success(com.alibaba.fastjson.JSONObject.toJSONString(accountInfo));
        }
    }

    /**
     * The two version entries sit in their own try, so if reading the version code throws, the map
     * simply lacks them and the other entries are still added. The utdid value appears twice,
     * under utdid and deviceId, and isSupportPageNavigator is always true.
     */
    public static Map<String, Object> getDeviceInfo(Context context) {
        Map<String, Object> deviceInfo = new HashMap<>();
        try {
            deviceInfo.put("appVersionName", XNLogin.Config.appVersion);
            deviceInfo.put("appVersionCode", AppUtils.getVersionCode(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        deviceInfo.put("systemVersion", Build.VERSION.RELEASE);
        deviceInfo.put("appPlatform", "Android");
        deviceInfo.put("appModel", Build.MODEL);
        deviceInfo.put("isDebugMode", AppUtils.debuggable(ContextUtil.getContext()));
        deviceInfo.put("isBaqiang", BizPrefUtils.isSupportStationPDA());
        deviceInfo.put("isSupportPageNavigator", true);

        //其他参数
        deviceInfo.put("utdid", UTDevice.getUtdid(ContextUtil.getContext()));
        // Station code, session and account identifiers come from the current login state at the
        // moment of the call.
        deviceInfo.put("stationId", XNUser.getInstance().getUnionCode());
        deviceInfo.put("cnSid", XNLogin.getUserSession());
        deviceInfo.put("cnAccountId", XNLogin.getCNAccountId());
        deviceInfo.put("cnEmployeeId", XNLogin.getCnEmployeeId());
        deviceInfo.put("brand", android.os.Build.BRAND);
        deviceInfo.put("supplier", android.os.Build.MANUFACTURER);
        deviceInfo.put("deviceId", UTDevice.getUtdid(ContextUtil.getContext()));
        deviceInfo.put("clientType", XNUtils.getDomain());

        return deviceInfo;
    }
}
