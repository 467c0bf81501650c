/*
 * Sends signed API requests asynchronously and reports either the unwrapped response data or an
 * error code and message to an Action callback. The HttpEngine is built lazily on first use from
 * the config service looked up in the constructor. It uses POST by default, takes its debug flag
 * from the config, picks its base URL by environment and hands signing to the config's blackBoxes.
 * sendAsync chains the engine's data action to an end step in a Work flow, and any failure goes
 * through handleException, which turns the exception type into a code and message.
 */
package com.milavan.bgx.net;

import com.milavan.bgx.bgxcommon.AbsConfig;
import com.milavan.bgx.bgxcommon.SDKEnv;
import com.milavan.sdk.service.ServiceContainer;
import com.milavan.sdk.top.HttpEngine;
import com.milavan.sdk.top.ITopSign;
import com.milavan.sdk.top.TopException;
import com.milavan.sdk.top.model.ApiParam;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.wireless.common.service.Action;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.param.HttpMethods;

import java.util.TreeMap;

import workflow.ErrorListener;
import workflow.Work;
import workflow.action.EndAction;
import workflow.action.StartAction;

public class TopService implements ITopService {

    private static final String CP_API_HTTPS_ONLINE = "https://eco.taobao.com/router/rest";
    private static final String CP_API_HTTPS_PRE_RELEASE = "https://140.205.57.248/top/router/rest";
    private static final String CP_API_HTTPS_DAILY = "http://api.daily.taobao.net/router/rest";

    /**
     * Null until the first getHttpEngine or sendAsync call builds it under the lock in
     * checkHasInited.
     */
    private HttpEngine _engine;
    private AbsConfig _config;

    public TopService() {
        // Looked up once. If the service is absent this stays null, and every engine use then
        // throws from checkHasInited.
        _config = (AbsConfig) ServiceContainer.getInstance().getService("ConfigService");
    }

    @Override
    public HttpEngine getHttpEngine() {
        checkHasInited();
        return _engine;
    }

    /**
     * Synchronized, so concurrent first callers build one engine, and later calls return at once.
     * When config or blackBoxes is missing it throws and _engine stays null, so each later call
     * retries and throws again.
     */
    private synchronized void checkHasInited() {
        if (_engine == null) {
            if (_config != null && _config.blackBoxes != null) {
                _engine = new HttpEngine(_config.context, _config.appKey);
                _engine.httpConfig()
                        .setDefaultHttpMethod(HttpMethods.Post)
                        .setDebugged(_config.debug)
                        .setBaseUrl(getApiUrl());
                _engine.setTopSign(new ITopSign() {
                    @Override
                    public String sign(TreeMap<String, String> params) {
                        // Reads _config when each request is signed, so the app key and blackBoxes
                        // in use are whatever the config holds at that moment.
                        return _config.blackBoxes.sign(_config.appKey, params);
                    }
                });
            } else {
                throw new IllegalArgumentException("config isempty");
            }
        }
    }

    @Override
    public <T> void sendAsync(final ApiParam<T> param, final Action<T> callback) {
        checkHasInited();
        StartAction<TopDataWrap<T>> start = _engine.createDataAction(param);
        EndAction<TopDataWrap<T>> end = new EndAction<TopDataWrap<T>>() {
            @Override
            public void end(TopDataWrap<T> value) {
                if (callback != null) {
                    callback.onAction(value == null ? null : value.data);
                }
            }
        };
        // Errors from the start step go to handleException instead of reaching the end step, so
        // the callback gets either onAction or onFail for a failing request.
        Work.make().sub(start).next(end).onError(new ErrorListener() {
            @Override
            public void onError(Throwable throwable) {
                handleException(throwable, callback);
            }
        }).flow();
    }

    /**
     * HttpException maps to the fixed code NET_WORK_ERROR with its message. TopException prefers
     * sub_code and sub_msg and falls back to code and msg. Any other throwable maps to
     * UNKNOW_NATIVE with a fixed text prefix before its message.
     */
    private static void handleException(Throwable e, Action<?> action) {
        String errorCode = null;
        String errorMsg = null;

        if (e instanceof HttpException) {
            errorMsg = ((HttpException) e).getMessage();
            errorCode = "NET_WORK_ERROR";
        } else if (e instanceof TopException) {
            TopException ex = (TopException) e;

            // The numeric fallback becomes text by string concatenation, so a code of 7 with no
            // sub_code gives "7".
            errorCode = ex.topError.sub_code == null ?
                    (ex.topError.code + "") : ex.topError.sub_code;
            errorMsg = ex.topError.sub_msg == null ? ex.topError.msg : ex.topError.sub_msg;

        } else {
            errorCode = "UNKNOW_NATIVE";
            errorMsg = "操作失败,稍后重试: " + e.getMessage();
        }

        if (action != null) {
            action.onFail(errorCode, errorMsg);
        }
    }

    /**
     * Daily is checked first, so it wins when both the daily and pre-online flags hold, and
     * production is the default. Only checkHasInited calls this, so environment changes after the
     * engine exists do not move the base URL.
     */
    private String getApiUrl() {
        SDKEnv env = _config.evn;
        String url = "";
        if (env.isDaily()){
            url = CP_API_HTTPS_DAILY;
        } else {
            if (env.isPreOnline()) {
                url = CP_API_HTTPS_PRE_RELEASE;
            } else {
                url = CP_API_HTTPS_ONLINE;
            }
        }
        return url;
    }
}
