/*
 * Lets web pages send Mtop requests through the WindVane bridge. execute passes the "send" action
 * to sendInner. sendInner parses the JSON params into MtopServerParams, builds headers and a
 * parameter adapter, and sends through MtopRequestForJSBridge. Each listener callback moves to a
 * background executor to run statistics, then posts to the main thread to build the reply with
 * generateResponse and answer the page. The background tasks are tracked in a CompositeDisposable
 * that is created on the first "send" and cleared in onDestroy.
 */
package com.jaldedor.android.windvane.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.jaldedor.android.common.data.NetworkUtils;
import com.jaldedor.android.common.data.mtop.common.HeaderImpl;
import com.jaldedor.android.common.data.mtop.common.MtopRequestForJSBridge;
import com.jaldedor.android.common.data.mtop.common.RunnableDecoration;
import com.jaldedor.android.common.data.mtop.common.interfaces.IParamsSetter;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.windvane.model.MtopServerParams;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopBridge extends WVApiPlugin {

    /**
     * Collects the background tasks scheduled by the response listeners. It stays null until the
     * first "send" action and is cleared when the plugin is destroyed.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Bound to the main looper, so every reply to the page in sendInner is posted to the UI
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns true only for the two handled actions. Any other action returns false, so WindVane
     * treats it as not handled by this plugin.
     */
    @Override
    public boolean execute(String action,
                           String params,
                           WVCallBackContext callbackContext) {

        if (TextUtils.equals("send", action)) {
            // Created here, before sendInner runs, because the listeners add to this container
            // without a null check.
            if (mCompositeDisposable == null) {
                mCompositeDisposable = new CompositeDisposable();
            }
            sendInner(params, callbackContext);
            return true;
        }

        if (TextUtils.equals("isSupportExtHeaders", action)) {
            if (callbackContext != null) {
                // Answers with an empty success result; the extHeaders this probe refers to are
                // merged in sendInner.
                WVResult result = new WVResult();
                result.setSuccess();
                callbackContext.success(result);

            }
            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // clear disposes any pending statistics and reply tasks but keeps the container usable, so
        // a later "send" can still add to it.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    private void sendInner(String params, WVCallBackContext callback) {

        // params must be a JSON object string that maps onto MtopServerParams fields.
        final MtopServerParams serverParams = JSON.parseObject(params, MtopServerParams.class);

        // An empty sessionOption becomes "AutoLoginAndManualLogin". With that value
        // isLoginRequired returns false, because only "AutoLoginOnly" yields true.
        if (TextUtils.isEmpty(serverParams.sessionOption)) {
            //默认自动登录
            serverParams.sessionOption = "AutoLoginAndManualLogin";
        }

        // Adapts the parsed fields to the request builder. Each getter reads serverParams when the
        // request asks for it.
        IParamsSetter impl = new IParamsSetter() {
            @Override
            public String getApiName() {
                return serverParams.api;
            }

            @Override
            public String getApiVersion() {
                return serverParams.v;
            }

            @Override
            public boolean isLoginRequired() {
                return "AutoLoginOnly".equals(serverParams.sessionOption);
            }

            @Override
            public boolean isEcodeRequired() {
                return serverParams.ecode;
            }

            @Override
            public Class<?> getDataClass() {
                return null;
            }

            @Override
            public String getRequestMethod() {
                return serverParams.type;
            }
        };

        // dataString is itself a JSON object string, parsed into a flat string map. For example,
        // "{\"id\":\"7\"}" becomes {id=7}, and an empty dataString gives a null map.
        final Map<String, String> dataMap = TextUtils.isEmpty(serverParams.dataString) ?
                null : JSONObject.parseObject(serverParams.dataString, new TypeReference<Map<String, String>>() {
        });
        final HeaderImpl headerImpl = new HeaderImpl();
        // Both header sets go into one HeaderImpl, with the plain headers added before the ext
        // headers.
        headerImpl.addHeaders(serverParams.getHeaders());
        headerImpl.addHeaders(serverParams.getExtHeaders());

        MtopRequestForJSBridge mtopRequestForJSBridge = new MtopRequestForJSBridge(getContext(), headerImpl, impl);

        // The post flag alone picks GET or POST here; serverParams.type travels separately through
        // getRequestMethod.
        final MethodEnum method = serverParams.post ? MethodEnum.POST : MethodEnum.GET;
        mtopRequestForJSBridge.send(method, dataMap, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Reads the field at callback time, so the task lands in whichever container the
                // plugin holds when the response arrives.
                CompositeDisposable compositeDisposable = mCompositeDisposable;
                // 切换线程， 统计部分异步
                Disposable disposable = Schedulers.from(AppExecutors.get().backgroundExecutor()).scheduleDirect(() -> {
                    statistics(true, mtopResponse);
                    mainHandler.post(new RunnableDecoration(() -> {
                        if (callback != null) {
                            JSONObject jsonObject = generateResponse(mtopResponse);
                            callback.success(jsonObject.toJSONString());
                        }
                    }));
                });
                compositeDisposable.add(disposable);
            }

            @Override
            public void onError(int errorCode, MtopResponse mtopResponse, Object o) {
                // Follows the same path as onSuccess, but answers through callback.error.
                CompositeDisposable compositeDisposable = mCompositeDisposable;
                // 切换线程， 统计部分异步
                Disposable disposable = Schedulers.from(AppExecutors.get().backgroundExecutor()).scheduleDirect(() -> {
                    statistics(false, mtopResponse);
                    mainHandler.post(new RunnableDecoration(() -> {
                        if (callback != null) {
                            JSONObject jsonObject = generateResponse(mtopResponse);
                            callback.error(jsonObject.toJSONString());
                        }
                    }));
                });
                compositeDisposable.add(disposable);
            }

            @Override
            public void onSystemError(int errorCode, MtopResponse mtopResponse, Object o) {
                // Treated exactly like onError: statistics are recorded as a failure and the page
                // gets an error reply.
                CompositeDisposable compositeDisposable = mCompositeDisposable;
                // 切换线程， 统计部分异步
                Disposable disposable = Schedulers.from(AppExecutors.get().backgroundExecutor()).scheduleDirect(() -> {
                    statistics(false, mtopResponse);
                    mainHandler.post(new RunnableDecoration(() -> {
                        if (callback != null) {
                            JSONObject jsonObject = generateResponse(mtopResponse);
                            callback.error(jsonObject.toJSONString());
                        }
                    }));
                });
                compositeDisposable.add(disposable);
            }
        });
    }

    /**
     * When the response has byte data, the body is decoded as UTF-8 JSON and gets the response
     * code and four trace ids as extra keys. Otherwise the reply is a one-element ret array,
     * "retCode::retMsg", such as ["CODE::message"]. If parsing throws, ret ["HY_FAILED"] is added
     * to whatever object exists at that point.
     */
    private JSONObject generateResponse(MtopResponse mtopResponse) {
        JSONObject result = new JSONObject();
        try {
            if (mtopResponse.getBytedata() != null) {
                String responseData = new String(mtopResponse.getBytedata(), StandardCharsets.UTF_8);
                result = JSON.parseObject(responseData);
                // The code is stored as a string, so a response code of 200 becomes "200".
                result.put("code", String.valueOf(mtopResponse.getResponseCode()));
                //设置traceId
                if (mtopResponse.getMtopStat() != null) {
                    result.put("eagleEyeTraceId", mtopResponse.getMtopStat().eagleEyeTraceId);
                    result.put("clientTraceId", mtopResponse.getMtopStat().clientTraceId);
                    result.put("serverTraceId", mtopResponse.getMtopStat().serverTraceId);
                    result.put("fullTraceId", mtopResponse.getMtopStat().fullTraceId);
                }
            } else {
                result.put("ret", new String[]{mtopResponse.getRetCode() + "::" + mtopResponse.getRetMsg()});
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.put("ret", new String[]{"HY_FAILED"});
        }
        return result;
    }

    /**
     * Logs the outcome of every call. A request whose total time exceeds 2000 ms also logs its
     * full stats and triggers a network-quality check.
     */
    private void statistics(boolean isSuccess, MtopResponse mtopResponse) {
        // The outer catch keeps a logging failure inside this method, so the caller's task still
        // goes on to post the reply to the page.
        try {
            Log.d("MTOP_REQUEST", "success: " + isSuccess);
            if (mtopResponse.getMtopStat() != null && mtopResponse.getMtopStat().getTotalTime() > 2 * 1000) {
                //如果请求超过2s算慢请求
                XNLog.e("MTOP_REQUEST", JSON.toJSONString(mtopResponse.getMtopStat()));
                String connectIP = null;
                try {
                    connectIP = mtopResponse.getMtopStat().netStats.ip_port.split(":")[0];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Context context = this.getContext();
                NetworkUtils.getNetworkQuality(context, connectIP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
