/*
 * Singleton entry point of the SDK: init records the caller's settings in MBSetting's static
 * fields, then starts the network manager, refreshes config and starts the time and battery
 * helpers, marking completion only afterwards. uninit reverses those steps. The Context stored by
 * init is reused later by uninit and getUtdid, so init must come first. Reporting builds a put
 * request from a model and hands it to the network manager asynchronously, and the remaining
 * getters read back MBSetting or UT device data.
 */
package com.milavan.android.mblib.biz;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.milavan.android.mblib.biz.battery.MBBattery;
import com.milavan.android.mblib.biz.config.MBConfig;
import com.milavan.android.mblib.biz.time.MBTimeManager;
import com.milavan.android.mblib.biz.trace.MBTrace;
import com.milavan.android.mblib.exception.MBUnsupportUTException;
import com.milavan.android.mblib.model.MBEnvEnum;
import com.milavan.android.mblib.model.put.MBPutInfoModel;
import com.milavan.android.mblib.network.MBNetworkMgr;
import com.milavan.android.mblib.network.request.MBPutRequest;
import com.ut.device.UTDevice;

public class MBClient {

    private static final String TAG_REPORT_ACTION_INFO = "report_action_info";
    private static final String TAG_REPORT_LOGIN_INFO = "report_login_info";

    private static MBClient sInstance = null;

    private Context context;

    private boolean initComplete = false;

    private MBClient() {

    }

    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized MBClient instance() {
        if (sInstance == null) {
            sInstance = new MBClient();
        }

        return sInstance;
    }


    /**
     * 执行初始化操作
     *
     * @param context SDK context，建议尽量传入ApplicationContext，避免持有单个Activity导致内存泄露
     * @param appkey  Mtop接口申请的appkey
     * @param env     环境
     * @param ttid    区分渠道来源的token
     */
    public void init(Context context, String appkey, MBEnvEnum env, String ttid) {
        this.context = context;
        MBSetting.setAppkey(appkey);
        MBSetting.setEnv(env);
        MBSetting.setTtid(ttid);

        // Settings are written before the network manager starts; the app version is looked up
        // from the package and falls back to an empty string.
        MBSetting.setAppVersion(getAppVersionName(context));
        MBNetworkMgr.instance().init(context, env, ttid);

        MBConfig.instance().updateConfig();

        MBTimeManager.init(context);
        MBBattery.instance().init(context);

        // Set last, so isInitComplete turns true only if every step above returned without
        // throwing.
        initComplete = true;
    }

    /**
     * 反初始化，移除一些监听器
     */
    public void uninit() {
        // Cleared first, so the SDK reports itself uninitialized while teardown runs; the stored
        // context is kept for the battery call.
        initComplete = false;

        MBNetworkMgr.instance().uninit();
        MBConfig.instance().uninit();
        MBTimeManager.uninit();
        MBBattery.instance().uninit(context);

    }

    /**
     * SDK是否初始化完成
     */
    public boolean isInitComplete() {
        return initComplete;
    }

    /**
     * 是否debug模式
     */
    public boolean isDebug() {
        return MBSetting.isDebug();
    }

    public Context getContext() {
        return context;
    }


    /**
     * 设置debug模式
     *
     * @param isDebug true开启debug，默认为false
     */
    public MBClient setDebug(boolean isDebug) {
        MBSetting.setDebug(isDebug);
        return this;
    }

    /**
     * 更新用户账号信息，作为SDK内部trace的账号标识
     *
     * @param nick   用户昵称(登录名)
     * @param userid 用户ID(数字)
     */
    public void updateUserAccount(String nick, String userid) {
        MBTrace.updateUserAccount(nick, userid); // 更新trace用户名
    }


    /**
     * 网络上报信息
     */
    public void reportMBInfo(MBPutInfoModel infoModel, MBNetworkMgr.OnRequestResultListener listener, Object tag) {
        // When the Mtop check fails nothing is sent and the listener is never handed on, so the
        // caller gets no callback from this path.
        if (MBNetworkMgr.isMtopValid()) {
            MBPutRequest request = new MBPutRequest();
            request.setup(infoModel);
            MBNetworkMgr.instance().asyncRequest(request, listener, tag);
        }
    }

    private String buildPutInfoLog(MBPutInfoModel infoModel) {
        return infoModel.toString();
    }

    public String getUtdid() throws Exception {
        // Throws MBUnsupportUTException when usertrack is unavailable; otherwise it uses the
        // Context stored by init.
        if (!MBTrace.isUsertrackValid()) {
            throw new MBUnsupportUTException("usertrack is not supported!");
        }
        return UTDevice.getUtdid(context);
    }

    public String getAppkey() {
        return MBSetting.getAppkey();
    }

    public MBEnvEnum getEnv() {
        return MBSetting.getEnv();
    }

    public String getTtid() {
        return MBSetting.getTtid();
    }



    private String getAppVersionName(Context context) {
        // Returns an empty string for a null context, a missing package manager or an unknown
        // package name, so this step never makes init throw.
        if (context == null) {
            return "";
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return "";
        }
        String versionName = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


}
