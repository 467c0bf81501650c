/*
 * Keeps one Mtop client and one outer config in static state, both set by init, then uses them to
 * pick the build environment, look up the app key, send synchronous requests and turn response
 * bytes into objects with Gson. init must run before getBuildEnv, getAppKey, isEnvDaily or
 * addProjectTag, because they read config without a null check. The syncRequest overloads that
 * take a biz code pass straight to CNMtopNetwork and, when the config reports debug, log the
 * request as JSON and the response body. The Convert methods decode response byte data as text and
 * return null after logging a warning when Gson fails.
 */
package com.jaldedor.android.common.data.mtop.cnMtop;

import android.content.Context;
import android.util.Log;

import com.milavan.bgx.mtop.CNMtopNetwork;
import com.milavan.bgx.mtop.ICNMTopMonitor;
import com.milavan.bgx.mtop.ICNMtopConfig;
import com.milavan.bgx.mtop.ICNMtopUserInfoProvider;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantEnum;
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
import mtopsdk.mtop.util.MtopConvert;

public class AppMtopManager {

    /**
     * Returned by getMTop; null until init has run.
     */
    private static Mtop mtop;
    private final static String LOG_TAG = "MtopTest";
    /**
     * Read for the environment indexes, the debug flag and the project tag; only
     * logRequestAndResponse tolerates it being null.
     */
    private static IMtopConfig config;

    public static Mtop getMTop() {
        return mtop;
    }

    /**
     * Only outer is kept here; inner goes to CNMtopNetwork.init, and the client it returns becomes
     * mtop.
     */
    public static void init(Context context, ICNMtopUserInfoProvider instance, ICNMTopMonitor monitor, ICNMtopConfig inner, IMtopConfig outer) {
        config = outer;
        mtop = CNMtopNetwork.init(context, instance, monitor, inner);
    }

    /**
     * Checks the online index first, then the prepare index; any other current index maps to TEST.
     * Example: online 0, prepare 1 and current 1 give PREPARE. If online and prepare share the
     * current index, ONLINE wins.
     */
    public static EnvModeEnum getBuildEnv() {
        int currentEnvIndex = config.getCurrentEnvIndex();
        if (config.getOnlineIndex() == currentEnvIndex) {
            return EnvModeEnum.ONLINE;
        } else if (config.getPrepareIndex() == currentEnvIndex) {
            return EnvModeEnum.PREPARE;
        }
        return EnvModeEnum.TEST;
    }

    /**
     * Maps the environment back to a configured index and reads the app key stored at that index
     * in the security guard's static data store. ONLINE and PREPARE are only chosen when their
     * index equals the current one, so they resolve to the current index; TEST uses the test
     * index, which need not equal the current index.
     */
    public static String getAppKey(Context context) {
        int index;
        switch (getBuildEnv()) {
            case ONLINE:
                index = config.getOnlineIndex();
                break;
            case PREPARE:
                index = config.getPrepareIndex();
                break;
            case TEST:
                index = config.getTestIndex();
                break;
            default:
                index = config.getTestIndex();
                break;
        }
        return SecurityGuardManager.getInstance(context).getStaticDataStoreComp().getAppKeyByIndex(index);
    }

    public static String getUtdid() {
        return SDKConfig.getInstance().getGlobalUtdid();
    }

    /**
     * True whenever the current index matches neither the online nor the prepare index.
     */
    public static boolean isEnvDaily() {
        return getBuildEnv() == EnvModeEnum.TEST;
    }

    /**
     * A null request returns null without a network call. The request is always sent under the
     * MILAVAN_B tenant with an empty biz code, and this overload does not log.
     */
    public static MtopResponse syncRequest(IMTOPDataObject request) {
        if (request != null) {
            MtopRequest mr = MtopConvert.inputDoToMtopRequest(request);
            return CNMtopNetwork.syncRequest(CnmTenantEnum.MILAVAN_B.getTenantName(),mr,"");
        }
        return null;
    }

    public static MtopResponse syncRequest(IMTOPDataObject request, String myBizCode) {
        MtopResponse mtopResponse = CNMtopNetwork.syncRequest(request, myBizCode);
        // Logging happens after the call returns, so a request that throws is not logged.
        logRequestAndResponse(request, mtopResponse);
        return mtopResponse;
    }

    public static MtopResponse syncRequest(MtopRequest request, String myBizCode) {
        MtopResponse mtopResponse = CNMtopNetwork.syncRequest(request, myBizCode);
        logRequestAndResponse(request, mtopResponse);
        return mtopResponse;
    }

    /**
     * A null builder or null tag adds nothing, and the literal tag noProjectTag turns the
     * parameter off.
     */
    private static void addProjectTag(MtopBuilder build) {
        String projectTag = config.getProjectTag();
        if (projectTag != null && build != null) {
            if (!"noProjectTag".equals(projectTag)) {
                build.addHttpQueryParameter("tb_eagleeyex_scm_project", projectTag);
            }
        }
    }

    /**
     * Callbacks for a request's progress, headers and outcome; each one also gets the request and
     * a tag object.
     */
    public interface OnMtopResultListener {
        void onProgress(IMTOPDataObject req, long progress, long total, Object tag);

        void onHeaderReceived(IMTOPDataObject req, Map<String, List<String>> headers, Object tag);

        void onSuccess(IMTOPDataObject req, MtopResponse response, Object tag);

        void onFailure(IMTOPDataObject req, MtopResponse response, Object tag);
    }

    /**
     * Does nothing in every callback, so a subclass overrides only the ones it needs.
     */
    public static class SimpleMtopResultListener implements OnMtopResultListener {

        @Override
        public void onProgress(IMTOPDataObject req, long progress, long total, Object tag) {

        }

        @Override
        public void onHeaderReceived(IMTOPDataObject req, Map<String, List<String>> headers, Object tag) {

        }

        @Override
        public void onSuccess(IMTOPDataObject req, MtopResponse response, Object tag) {
        }

        @Override
        public void onFailure(IMTOPDataObject req, MtopResponse response, Object tag) {
        }
    }

    /**
     * If Gson cannot serialize the request, the stack trace is printed and the request is logged
     * as an empty string; a null response is logged as empty too.
     */
    private static void logRequestAndResponse(IMTOPDataObject request, MtopResponse mtopResponse) {
        if (config != null && config.isDebug()) {
            Gson gson = new Gson();
            String strRequest = "";
            try {
                strRequest = gson.toJson(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String strResponse = AppMtopManager.ConvertResponseToString(mtopResponse);

            Log.d(LOG_TAG, "mtop:request:" + strRequest);
            Log.d(LOG_TAG, "mtop:reponse:" + strResponse);
        }
    }


    /**
     * An empty body returns null before Gson is called, while a body of only whitespace still
     * reaches Gson. The response itself must not be null.
     */
    public static <T extends BaseOutDo> T ConvertResponseToOutputResult(MtopResponse response, Class<T> cls) {
        String t = "";
        if (response.getBytedata() != null) {
            // Decodes with the platform default charset.
            t = new String(response.getBytedata());
        }
        if (isEmpty(t)) {
            return null;
        }
        Gson gson = new Gson();
        try {
            return gson.fromJson(t, cls);
        } catch (Exception ex) {
            Log.w("mtop", "mtop:ex:convert:msg:" + ex.getMessage());
            Log.w("mtop", "mtop:ex:convert:cls:" + cls.getSimpleName() + " \r\njson:" + t);
            return null;
        }
    }

    /**
     * A null response or missing byte data becomes an empty string, which ConvertStringToResult
     * then passes to Gson.
     */
    public static <T> T ConvertResponseToResult(MtopResponse response, Class<T> cls) {
        String t = ConvertResponseToString(response);
        return ConvertStringToResult(t, cls);
    }

    public static String ConvertResponseToString(MtopResponse response) {
        String t = "";
        if (response != null) {
            if (response.getBytedata() != null) {
                t = new String(response.getBytedata());
            }
        }
        return t;
    }

    public static <T> T ConvertStringToResult(String strResult, Class<T> cls) {
        String t = strResult;
        // Null or whitespace-only input becomes an empty string, so Gson never gets null; for an
        // empty document Gson returns null.
        if (isBlank(t)) {
            t = "";
        }
        Gson gson = new Gson();
        try {
            return gson.fromJson(t, cls);
        } catch (Exception ex) {
            Log.w("mtop", "mtop:ex:convert:msg:" + ex.getMessage());
            Log.w("mtop", "mtop:ex:convert:cls:" + cls.getSimpleName() + " \r\njson:" + t);
            return null;
        }
    }

    /**
     * Trims first, so whitespace-only text counts as blank here but not in isEmpty.
     */
    private static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

}
