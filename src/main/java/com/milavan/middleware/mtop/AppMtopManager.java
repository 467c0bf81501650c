/*
 * Static entry point for network requests made through CNMtopNetwork, plus helpers that turn
 * response bytes into objects with Gson. init must run first: it stores the IMtopConfig and the
 * Mtop instance that later calls read. getBuildEnv, getAppKey and isEnvDaily dereference the
 * stored config without a null check. Each syncRequest overload delegates to
 * CNMtopNetwork.syncRequest. When the config enables logging, it then writes the request and
 * response as JSON to the debug log, and it always returns the response unchanged.
 */
package com.milavan.middleware.mtop;

import android.content.Context;
import android.util.Log;

import com.milavan.bgx.mtop.CNMtopNetwork;
import com.milavan.bgx.mtop.ICNMTopMonitor;
import com.milavan.bgx.mtop.ICNMtopConfig;
import com.milavan.bgx.mtop.ICNMtopUserInfoProvider;
import com.google.gson.Gson;
import com.taobao.wireless.security.sdk.SecurityGuardManager;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

public class AppMtopManager {
    private static final String TAG = "MtopTest";
    /**
     * Null until init runs; getMTop simply returns whatever is stored here.
     */
    private static Mtop mMTop;
    private static IMtopConfig mConfig;

    public static Mtop getMTop() {
        return mMTop;
    }

    public static void init(Context context, ICNMtopUserInfoProvider userInfoProvider,
            ICNMTopMonitor monitor, ICNMtopConfig cnMtopConfig, IMtopConfig mtopConfig) {
        mConfig = mtopConfig;
        mMTop = CNMtopNetwork.init(context, userInfoProvider, monitor, cnMtopConfig);
    }

    /**
     * Maps the configured build index to an environment by comparing it with the online index
     * first, then the prepare index; any other value means TEST. For example, with online 0,
     * prepare 1 and daily 2, a build index of 1 gives PREPARE and 7 gives TEST.
     */
    public static EnvModeEnum getBuildEnv() {
        int env = mConfig.getBuildEnv();
        if (mConfig.getMtopOnlineIndex() == env) {
            return EnvModeEnum.ONLINE;
        } else if (mConfig.getMtopPrepareIndex() == env) {
            return EnvModeEnum.PREPARE;
        } else {
            return EnvModeEnum.TEST;
        }
    }

    /**
     * Picks the index of the current environment and asks SecurityGuard's static data store for
     * the app key stored under it. TEST, and the default branch, use the daily index, so a build
     * index of 7 from the getBuildEnv example reads the key at daily index 2.
     */
    public static String getAppKey(Context context) {
        int index;

        EnvModeEnum env = getBuildEnv();

        switch (env) {
            case ONLINE:
                index = mConfig.getMtopOnlineIndex();
                break;
            case PREPARE:
                index = mConfig.getMtopPrepareIndex();
                break;
            case TEST:
                index = mConfig.getMtopDailyIndex();
                break;
            default:
                index = mConfig.getMtopDailyIndex();
        }

        return SecurityGuardManager.getInstance(context).getStaticDataStoreComp().getAppKeyByIndex(
                index);
    }

    public static String getUtdid() {
        return SDKConfig.getInstance().getGlobalUtdid();
    }

    public static boolean isEnvDaily() {
        return getBuildEnv() == EnvModeEnum.TEST;
    }

    public static MtopResponse syncRequest(IMTOPDataObject requestObject) {
        // This overload passes an empty string as the ttid.
        MtopResponse response = CNMtopNetwork.syncRequest(requestObject, "");
        printTest(requestObject, response);
        return response;
    }

    public static MtopResponse syncRequest(IMTOPDataObject requestObject, String ttid) {
        MtopResponse response = CNMtopNetwork.syncRequest(requestObject, ttid);
        printTest(requestObject, response);
        return response;
    }

    public static MtopResponse syncRequest(MtopRequest request, String ttid) {
        MtopResponse response = CNMtopNetwork.syncRequest(request, ttid);
        printTest(request, response);
        return response;
    }

    /**
     * Adds the project tag as the tb_eagleeyex_scm_project query parameter. It adds nothing when
     * the tag is null, the builder is null or the tag is the marker value noProjectTag.
     */
    private static void addQueryParam(MtopBuilder builder) {
        String scmProject = mConfig.getProjectTag();
        if (scmProject == null) {
            return;
        }

        if (builder == null) {
            return;
        }

        if ("noProjectTag".equals(scmProject)) {
            return;
        }

        builder.addHttpQueryParameter("tb_eagleeyex_scm_project", scmProject);
    }

    /**
     * Logging is skipped before init, because mConfig is null then, and when showLog is false. A
     * serialization failure prints the stack trace and logs an empty request string.
     */
    private static void printTest(IMTOPDataObject requestObject, MtopResponse response) {
        if(mConfig != null && mConfig.showLog()) {
            Gson gson = new Gson();
            String requestJson = "";
            try {
                requestJson = gson.toJson(requestObject);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            String responseJson = ConvertResponseToString(response);
            Log.d(TAG, "mtop:request:" + requestJson);
            Log.d(TAG, "mtop:reponse:" + responseJson);
        }
    }

    /**
     * Callback set for a request's finished, header, progress and cached events, each carrying the
     * request object and a caller-supplied handler.
     */
    public interface OnMtopResultListener {
        void onFinished(IMTOPDataObject result, MtopResponse response, Object handler);

        void onHeader(IMTOPDataObject result, Map<String, List<String>> headers, Object handler);

        void onDataReceived(IMTOPDataObject result, long progress, long size, Object handler);

        void onCached(IMTOPDataObject result, MtopResponse response, Object handler);
    }

    /**
     * Leaves every callback empty, so a subclass overrides only the events it needs.
     */
    public static class SimpleMtopResultListener implements OnMtopResultListener {
        @Override
        public void onFinished(IMTOPDataObject result, MtopResponse response, Object handler) {

        }

        @Override
        public void onHeader(IMTOPDataObject result, Map<String, List<String>> headers,
                Object handler) {

        }

        @Override
        public void onDataReceived(IMTOPDataObject result, long progress, long size,
                Object handler) {

        }

        @Override
        public void onCached(IMTOPDataObject result, MtopResponse response, Object handler) {

        }
    }

    /**
     * Unlike ConvertResponseToResult, this reads the response without a null check, so the
     * response must be non-null. Empty byte data returns null, and a Gson parse failure logs the
     * message and the raw JSON and returns null.
     */
    public static <T extends BaseOutDo> T ConvertResponseToOutputResult(MtopResponse response,
            Class<T> clazz) {
        // The bytes are decoded with the platform default charset.
        String json = response.getBytedata() != null ? new String(response.getBytedata()) : "";
        if (isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        T out = null;
        try {
            out = gson.fromJson(json, clazz);
        } catch (Exception e) {
            Log.w("mtop", "mtop:ex:convert:msg:" + e.getMessage());
            Log.w("mtop", "mtop:ex:convert:cls:" + clazz.getSimpleName() + " \r\njson:" + json);
        }
        return out;
    }

    /**
     * A null response or null byte data becomes an empty string, which ConvertStringToResult turns
     * into null.
     */
    public static <T> T ConvertResponseToResult(MtopResponse response, Class<T> clazz) {
        return ConvertStringToResult(ConvertResponseToString(response), clazz);
    }

    public static String ConvertResponseToString(MtopResponse response) {
        String json = "";
        if (response != null) {
            json = response.getBytedata() != null ? new String(response.getBytedata()) : "";
        }
        return json;
    }

    /**
     * Blank input such as spaces only is normalized to an empty string, for which Gson returns
     * null. Parse errors are logged with the class name and JSON and also give null.
     */
    public static <T> T ConvertStringToResult(String json, Class<T> clazz) {
        json = isBlank(json) ? "" : json;
        Gson gson = new Gson();
        T out = null;
        try {
            out = gson.fromJson(json, clazz);
        } catch (Exception e) {
            Log.w("mtop", "mtop:ex:convert:msg:" + e.getMessage());
            Log.w("mtop", "mtop:ex:convert:cls:" + clazz.getSimpleName() + " \r\njson:" + json);
        }
        return out;
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    private static boolean isBlank(String target) {
        return target == null || target.trim().length() == 0;
    }

    /**
     * Unlike isBlank, whitespace-only text counts as non-empty here.
     */
    private static boolean isEmpty(String target) {
        return target == null || target.length() == 0;
    }
}
