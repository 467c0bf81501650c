/*
 * Sends one request through the Mtop SDK and reports its outcome. request() builds an MtopBusiness
 * from an Mtop instance, a client TTID and the MtopRequest made by generateRequest. It then sets
 * the method, JSON type, user info, listener and custom domains before starting the request. Each
 * callback logs, forwards to the caller's listener when one is given, and hands the result to
 * report(), which passes it on to JoystickLogger.
 */
package com.milavan.joystick.mtop;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.joystick.GtJoystick;
import com.milavan.joystick.R;
import com.milavan.joystick.log.JoystickLogger;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

public class MtopRequestWrapper {

    /**
     * Appended to API names when the GtJoystick flag is on. The two names below pick the Mtop
     * instance, and CN_MTOP_SITE is also attached to each business object as its user info.
     */
    public static final String CN_MTOP_DOMAIN_SUFFIX = ".cn";
    public static final String CN_MTOP_INSTANCE = "velrinix";
    public static final String CN_MTOP_SITE = "milavan";

    public void request(Context context, JoystickRequest joystickRequest,
                        final IRemoteBaseListener listener) {
        // The useMilavanMtopInstance() flag picks the Mtop instance here and also adds the ".cn"
        // API suffix in generateRequest, so both follow one setting.
        MtopBusiness mtopBusiness = MtopBusiness.build(
                Mtop.instance(GtJoystick.useMilavanMtopInstance() ? CN_MTOP_INSTANCE : CN_MTOP_SITE,
                        context, getTTID(context)),
                generateRequest(joystickRequest));
        // The method comes straight from the request object, so a request built without one passes
        // null to reqMethod.
        mtopBusiness.reqMethod(joystickRequest.getMethod());
        mtopBusiness.setJsonType(JsonTypeEnum.ORIGINALJSON);
        mtopBusiness.setUserInfo(CN_MTOP_SITE);
        // All three callbacks follow the same order: log, then forward to the caller's listener if
        // it is non-null, then report. A null caller listener is allowed and only skips the
        // forwarding step.
        mtopBusiness.registerListener(new IRemoteBaseListener() {

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                Log.e("MtopCommonRequest",
                        "api:" + (mtopResponse == null ? null : mtopResponse.getApi()) + ",onSystemError response.data:"
                                + (mtopResponse == null ? null : mtopResponse.getDataJsonObject()));

                if (listener != null) {
                    listener.onSystemError(i, mtopResponse, o);
                }

                // Reporting is skipped when the SDK delivers no response. String.valueOf turns a
                // missing data object into the text "null" rather than throwing.
                if (mtopResponse != null) {
                    report(false, mtopResponse.getRetCode(), mtopResponse.getApi(), String.valueOf(mtopResponse.getDataJsonObject()));
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                Log.d("MtopCommonRequest",
                        "api:" + mtopResponse.getApi() + ",onSuccess response.data:"
                                + mtopResponse.getDataJsonObject());

                if (listener != null) {
                    listener.onSuccess(i, mtopResponse, baseOutDo, o);
                }

                if (mtopResponse != null) {
                    report(true, mtopResponse.getRetCode(), mtopResponse.getApi(), mtopResponse.getDataJsonObject().toString());
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                Log.e("MtopCommonRequest",
                        "api:" + (mtopResponse == null ? null : mtopResponse.getApi()) + ",onError response.data:"
                                + (mtopResponse == null ? null : mtopResponse.getDataJsonObject()));
                if (listener != null) {
                    listener.onError(i, mtopResponse, o);
                }

                if (mtopResponse != null) {
                    report(false, mtopResponse.getRetCode(), mtopResponse.getApi(), String.valueOf(mtopResponse.getDataJsonObject()));
                }
            }
        });
        // Domains, like the listener and the other settings, are applied before startRequest so
        // the request goes out with them.
        setCustomDomain(mtopBusiness);
        mtopBusiness.startRequest(null);
    }

    /**
     * With the flag on, "mtop.a.b" becomes "mtop.a.b.cn"; otherwise the name is returned
     * unchanged.
     */
    private String addMtopApiNameSuffix(String apiName) {
        if (GtJoystick.useMilavanMtopInstance()) {
            return apiName + CN_MTOP_DOMAIN_SUFFIX;
        } else {
            return apiName;
        }
    }

    /**
     * Marks the request as needing encoding and a session, and flattens params into the data
     * string with ReflectUtil. If the api name is null and the flag is on, string concatenation
     * turns it into "null.cn".
     */
    public MtopRequest generateRequest(@NonNull JoystickRequest joystickRequest) {
        String apiName = addMtopApiNameSuffix(joystickRequest.getApi());
        MtopRequest data = new MtopRequest();
        data.setApiName(apiName);
        data.setVersion(joystickRequest.getV());
        data.setNeedEcode(true);
        data.setNeedSession(true);
        data.setData(ReflectUtil.convertMapToDataStr(joystickRequest.getParams()));
        return data;
    }

    /**
     * Does nothing for a null business; otherwise it passes three fixed host names to the SDK.
     */
    public static void setCustomDomain(MtopBusiness mtopBusiness) {
        if (mtopBusiness != null) {
            mtopBusiness.setCustomDomain(
                    "station-acs.m.example",
                    "pre-station-acs.m.example",
                    "acs.waptest.example");
        }
    }

    /**
     * If the package lookup throws, the stack trace is printed and versionName stays empty, so the
     * returned id ends with "android_".
     */
    public static String getTTID(@NonNull Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String ttid = context.getResources().getString(R.string.ttid);
        if (!TextUtils.isEmpty(ttid)) {
            ttid = ttid + "@station_netcom_android_" + versionName;
        } else {
            ttid = "YOUR_TTID@station_netcom_android_1.0.0";
        }
        return ttid;
    }

    /**
     * Packs the success flag, return code and response data into a map and logs it under the
     * "mtopRequest" tag together with the API name.
     */
    private static void report(boolean isSuccess, String retCode, String api, String result) {
        Map<String, Object> map = new HashMap<>();
        map.put("success", isSuccess);
        map.put("retCode", retCode);
        map.put("data", result);
        JoystickLogger.log("mtopRequest", api, map);
    }

}
