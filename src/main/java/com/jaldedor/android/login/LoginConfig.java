/*
 * Holds the login module's process-wide settings in static state: a log proxy that the nested Log
 * helper forwards to, a log switch passed on to LoginLog, and the Session refresh interval chosen
 * from the environment. The interval is read only when a SessionControl timer starts, so
 * initXNConfig takes effect on the next start.
 */
package com.jaldedor.android.login;

import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.env.XNEvnEnum;
import com.jaldedor.android.login.log.LogProxy;
import com.jaldedor.android.login.log.LoginLog;

import java.util.Map;

import org.json.JSONObject;

/**
 * 客户端配置
 */
public class LoginConfig {

    /**
     * Shared by every Log call; while it is null, all Log calls are silently dropped.
     */
    private static LogProxy logProxy;


    public static LogProxy getLogProxy() {
        return logProxy;
    }

    public static void initXNConfig(XNConfig config) {

        // A null config leaves whatever interval is already set untouched.
        if (config == null) {
            return;
        }

        //线上功能预演环境,提高刷新Session频率
        if (config.evn == XNEvnEnum.PRE_ONLINE) {
            // The pre-online environment refreshes every 5 minutes; every other environment uses
            // 60.
            SessionControl.refreshIntervalMinutes = 5L;
        } else {
            SessionControl.refreshIntervalMinutes = 60L;
        }
    }

    public static void setLogProxy(LogProxy logger) {
        logProxy = logger;
    }

    public static void setLogEnable(boolean enable) {
       LoginLog.setLogEnable(enable);
    }

    /**
     * Messages from i and e go out under the tag XN_Login; both sls forms pass their arguments
     * through unchanged.
     */
    public static class Log {
        public static void i(String msg){
            if(getLogProxy()!=null){
                getLogProxy().i("XN_Login",msg);
            }

        }
        public static void e(String msg){
            if(getLogProxy()!=null){
                getLogProxy().e("XN_Login",msg);
            }

        }
        public static void sls(Map<String,String> map){
            if(getLogProxy()!=null){
                getLogProxy().sls(map)   ;
            }
        }

        public static void sls(String logKey, String logStore, JSONObject content){
            if(getLogProxy()!=null){
                getLogProxy().sls(logKey,logStore,content);
            }
        }
    }

}
