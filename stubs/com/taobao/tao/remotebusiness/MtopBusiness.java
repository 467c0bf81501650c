// Stand-in for the remote-business MtopBusiness: an MtopBuilder whose startRequest sends the call
// on a network thread, turns the answer into the given out-DO class (Gson) and calls the
// IRemoteListener on the main thread: onSuccess, else onSystemError for FAIL_SYS_*/ANDROID_SYS_*
// codes (IRemoteBaseListener), else onError.
package com.taobao.tao.remotebusiness;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.MtopConvert;

public class MtopBusiness extends MtopBuilder {
    protected IRemoteListener listener;
    protected boolean showLoginUI = true;
    protected boolean useCache;
    protected int wuaFlag = -1;

    protected MtopBusiness(Mtop mtop, MtopRequest request, String ttid) {
        super(mtop, request, ttid);
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request) {
        return new MtopBusiness(mtop, request, null);
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request, String ttid) {
        return new MtopBusiness(mtop, request, ttid);
    }

    public static MtopBusiness build(Mtop mtop, IMTOPDataObject request) {
        return new MtopBusiness(mtop, MtopConvert.inputDoToMtopRequest(request), null);
    }

    public static MtopBusiness build(Mtop mtop, IMTOPDataObject request, String ttid) {
        return new MtopBusiness(mtop, MtopConvert.inputDoToMtopRequest(request), ttid);
    }

    public MtopBusiness registerListener(IRemoteListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public MtopBusiness reqContext(Object reqContext) {
        super.reqContext(reqContext);
        return this;
    }

    public MtopBusiness showLoginUI(boolean show) {
        this.showLoginUI = show;
        return this;
    }

    public MtopBusiness useCache() {
        this.useCache = true;
        return this;
    }

    public MtopBusiness useWua(int wuaFlag) {
        this.wuaFlag = wuaFlag;
        if (wuaFlag >= 0) {
            useWua();
        }
        return this;
    }

    public void startRequest() {
        startRequest(0, null);
    }

    public void startRequest(Class<?> outputClass) {
        startRequest(0, outputClass);
    }

    public void startRequest(final int requestType, final Class<?> outputClass) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final MtopResponse response = send(null);
                final BaseOutDo outDo = response.isApiSuccess() ? parse(response, outputClass) : null;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(requestType, response, outDo);
                    }
                });
            }
        });
    }

    private static BaseOutDo parse(MtopResponse response, Class<?> outputClass) {
        if (outputClass == null || !BaseOutDo.class.isAssignableFrom(outputClass) || response.getBytedata() == null) {
            return null;
        }
        try {
            return (BaseOutDo) new Gson().fromJson(new String(response.getBytedata(), StandardCharsets.UTF_8), outputClass);
        } catch (Exception e) {
            return null;
        }
    }

    private void deliver(int requestType, MtopResponse response, BaseOutDo outDo) {
        IRemoteListener target = listener;
        if (target == null) {
            return;
        }
        if (response.isApiSuccess()) {
            target.onSuccess(requestType, response, outDo, reqContext);
        } else if (target instanceof IRemoteBaseListener && (response.isSystemError() || response.isSessionInvalid())) {
            ((IRemoteBaseListener) target).onSystemError(requestType, response, reqContext);
        } else {
            target.onError(requestType, response, reqContext);
        }
    }
}
