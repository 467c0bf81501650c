/*
 * Sends mtop requests, either blocking or through RxJava, and manages the shared headers that
 * carry login data. syncRequest sends one request, either through a hand-built MtopBuilder that
 * carries a tag header or through AppMtopManager, and logs timing and result fields of each
 * non-null response. requestMtop chains three parts. MtopSubscribeImpl checks MtopMemCache before
 * calling syncRequest on an io thread, MtopTransformer reports loading on the main thread, and
 * MtopSubscriberImpl converts the response and calls the listener on the main thread. Failures
 * reach the listener as MtopException or as a wrapped AsynEventException. Most methods first check
 * their class's static $ipChange; when it is set, the call goes to ipc$dispatch and that result
 * replaces the method's own body.
 */
package com.jaldedor.android.common.data.mtop;

import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantEnum;
import com.milavan.umbra.common.bridge.helper.UmbraAsynStub;
import com.milavan.umbra.common.bridge.listener.IUmbraListener;
import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.config.XnCommonConfig;
import com.jaldedor.android.common.data.mtop.cnMtop.AppMtopManager;
import com.jaldedor.android.common.data.mtop.cnMtop.XMtopRequest;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.MD5Util;
import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.login.XNLogin;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.intf.MtopSetting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * xn Mtop 实现类
 */
public class XnMtopImpl {
  /**
   * Null unless assigned; when set, each static method here passes its arguments to ipc$dispatch
   * under a fixed key and returns that instead of running its body.
   */
  public static transient volatile IpChange $ipChange;

  /**
   * Second Mtop instance whose header settings are updated alongside "INNER" by
   * setMtopSettingForHeader and removeMtopSettingForHeader.
   */
  public static final String CN_MTOP_INSTANTCE = "velrinix";
  /**
   * Header keys for login data. They are not final, and removeMTopLoginInfo reads them again, so
   * changing one after setLoginHeader leaves the old header in place.
   */
  public static String MILAVAN_SID = "milaVanSessionId";
  public static String MILAVAN_ACCOUNTID = "milaVanAccountId";
  public static String MILAVAN_EMPLOYEEID = "milaVanEmployeeId";
  public static String MILAVAN_LOGIN_TYPE = "loginType";
  public static String XN_UNIONCODE = "unionCode";

  /**
   * Extra headers merged only into the hand-built request in syncRequest; null by default. They
   * are added after the tag, so an "EagleEye-UserData" entry here replaces the tag.
   */
  public static Map<String, String> commonHeaders;

  private static String mSession;

  private XnMtopImpl() {

  }


  /**
   * Sends the request on the calling thread and may return null; requestMtop runs it on an io
   * thread. Whichever branch is taken, a non-null response is passed to reportMtopToSls before
   * being returned.
   */
  @Nullable
  public static MtopResponse syncRequest(XMtopRequest request) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      return (MtopResponse) change.ipc$dispatch("15aa9221", new Object[]{request});
    }
    MtopResponse response;

    // The default tag is read from the preference key "sp_key_project_tag", which is null when
    // unset; a @ProjectTag on the request class overrides it, even with an empty tag, which then
    // selects the AppMtopManager branch.
    String xn_tag = SPUtils.instance().getString("sp_key_project_tag", null);
    ProjectTag annotation = request.getClass().getAnnotation(ProjectTag.class);
    if (annotation != null) {
      xn_tag = annotation.tag();
    }
    boolean showLog = XnCommonConfig.showLog();
    XNLogin.getUserSession();
    XNLogin.getUserId();
    // Only with logging on and a non-empty tag is the request built by hand on the MILAVAN_B
    // tenant, so the tag can travel as a header. Otherwise AppMtopManager sends it.
    if (showLog && !TextUtils.isEmpty(xn_tag)) {

      // Instance for the hand-built branch; its headers start with the tag and then take
      // commonHeaders.
      Mtop mtop = Mtop.instance(CnmTenantEnum.MILAVAN_B.getTenantName(), ContextUtil.getContext());

      MtopBuilder mtopBuilder = new MtopBuilder(mtop, request, mtop.getTtid());
      Map<String, String> stringMap = new HashMap<>();
      stringMap.put("EagleEye-UserData", xn_tag);

      if (commonHeaders != null) {
        stringMap.putAll(commonHeaders);
      }
      mtopBuilder.headers(stringMap);
      // POST is forced only on this branch.
      response = mtopBuilder.reqMethod(MethodEnum.POST).syncRequest();
    } else {
      response = AppMtopManager.syncRequest(request);
    }

    reportMtopToSls(response);

    return response;
  }

  /**
   * Builds a JSON summary from the response: trace id, timings, network stats, api, return code
   * and message, plus the "model" field of the data. It sends the summary to XNLog.sls under
   * category "mtop_response_stat". A JSONException stops filling the object, but the partial
   * object is still logged; a null response logs nothing.
   */
  private static void reportMtopToSls(MtopResponse response) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("925f294f", new Object[]{response});
      return;
    }
    if (response != null) {
      JSONObject logObj = new JSONObject();
      try {
        logObj.put("traceid", response.getMtopStat().serverTraceId);
        logObj.put("totalTime", response.getMtopStat().getTotalTime());
        logObj.put("StatSum", response.getMtopStat().getStatSum());
        logObj.put("serverRT", response.getMtopStat().getNetworkStats().serverRT);
        logObj.put("connectionType", response.getMtopStat().getNetworkStats().connectionType);
        logObj.put("api", response.getApi());
        logObj.put("retCode", response.getRetCode());
        logObj.put("retMsg", response.getRetMsg());

        JSONObject res = response.getDataJsonObject();
        if (res != null) {
          // optString gives an empty string when "model" is missing, so "data" is then logged as
          // empty.
          String data = res.optString("model");
          logObj.put("data", data);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

      Map<String, String> logMap = new HashMap<>();
      logMap.put("category", "mtop_response_stat");
      logMap.put("abstract", "mtop\u8bf7\u6c42\u7ed3\u679c");
      logMap.put("detail", logObj.toString());
      XNLog.sls(logMap);
    }
  }

  /**
   * Returns only the "model" field of the response data as a string, or null when there is no
   * response or no data object. A data object without "model", e.g. {"other":1}, gives "" rather
   * than null. Success is not checked, so a failed response that has data still yields its model.
   */
  @Nullable
  public static Object syncRequestObject(XMtopRequest request) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      return change.ipc$dispatch("20e6b017", new Object[]{request});
    }
    MtopResponse mtopResponse = syncRequest(request);
    if (mtopResponse == null) {
      return null;
    }
    JSONObject jsonObject = mtopResponse.getDataJsonObject();
    if (jsonObject == null) {
      return null;
    }
    String dateJson = jsonObject.optString("model");
    return dateJson;
  }

  /**
   * 请求mtop
   *
   * @param type     类型
   * @param request  请求体
   * @param listener 监听
   */
  public static void requestMtop(final int type, final XMtopRequest request, IUmbraListener listener) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("b11d5273", new Object[]{new Integer(type), request, listener});
      return;
    }
    // A null request returns without any listener callback.
    if (request == null) {
      return;
    }
    // The source runs the request, and the subscriber converts results to the class declared by
    // request.getApi().clazz(); the subscriber and the transformer each wrap the same listener in
    // their own UmbraAsynStub.
    MtopSubscribeImpl subscribe = new MtopSubscribeImpl(request);
    MtopSubscriberImpl subscriber = new MtopSubscriberImpl<>(type, listener);
    subscriber.outputClass = request.getApi().clazz();
    subscriber.request = request;
    XNLog.d("XnMtopImpl", "NewReceiverRecognizeManager MTOP 4 = " + System.currentTimeMillis());
    // compose adds the thread switching and loading callback before subscribe starts the request;
    // no Disposable is kept, so the caller cannot cancel it.
    Observable.create(subscribe)
        .compose(new MtopTransformer(type, listener).withRequest(request)).subscribe(subscriber);
  }

  /**
   * 设置头部
   *
   * @param param   头部名
   * @param content 头部值
   */
  public static void setMtopSettingForHeader(String param, String content) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("d326cbcb", new Object[]{param, content});
      return;
    }
    // Each header is written to both the "INNER" instance and CN_MTOP_INSTANTCE so requests
    // through either one carry it.
    MtopSetting.setParam("INNER", "HEADER", param, content);
    MtopSetting.setParam(CN_MTOP_INSTANTCE, "HEADER", param, content);
  }

  /**
   * 移除头部
   *
   * @param param 头部名
   */
  public static void removeMtopSettingForHeader(String param) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("f6e1c1e3", new Object[]{param});
      return;
    }
    // Removes the key from the same two instances that setMtopSettingForHeader writes to.
    MtopSetting.removeParam("INNER", "HEADER", param);
    MtopSetting.removeParam(CN_MTOP_INSTANTCE, "HEADER", param);
  }

  /**
   * 设置登陆信息 mtop头部
   *
   * @param stationId 站点
   */
  public static void setLoginHeader(String stationId) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("53a09925", new Object[]{stationId});
      return;
    }
    // Pushes the current session, user id, employee id and station id as global headers; the
    // employee id and station id are each sent under two key names, and removeMTopLoginInfo must
    // use the same keys to undo this.
    setMtopSettingForHeader(MILAVAN_SID, XNLogin.getUserSession());
    setMtopSettingForHeader(MILAVAN_ACCOUNTID, XNLogin.getUserId());
    // Concatenating with "" turns the employee id into its text form, because headers take
    // strings.
    setMtopSettingForHeader(MILAVAN_EMPLOYEEID, XNLogin.getCnEmployeeId() + "");
    setMtopSettingForHeader(XN_UNIONCODE, stationId);

    //业务mtop设置
    setMtopSettingForHeader("cnEmployeeId", XNLogin.getCnEmployeeId() + "");
    setMtopSettingForHeader("xnStationId", stationId);
  }

  /**
   * 清除登陆信息
   */
  public static void removeMTopLoginInfo() {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("543767d2", new Object[0]);
      return;
    }
    // Clears every header set by setLoginHeader, including "cnEmployeeId" and "xnStationId".
    removeMtopSettingForHeader(MILAVAN_SID);
    removeMtopSettingForHeader(MILAVAN_ACCOUNTID);
    removeMtopSettingForHeader(MILAVAN_EMPLOYEEID);
    removeMtopSettingForHeader(XN_UNIONCODE);
    removeMtopSettingForHeader("cnEmployeeId");
    removeMtopSettingForHeader("xnStationId");
  }


  /**
   * mtop 订阅
   */
  public static class MtopSubscribeImpl implements ObservableOnSubscribe<MtopResponse> {
    public static transient volatile IpChange $ipChange;

    /**
     * Request sent by this source; it is also serialized whole to JSON for the cache key, so any
     * differing field gives a separate cache entry.
     */
    public XMtopRequest request;

    public MtopSubscribeImpl(XMtopRequest request) {
      this.request = request;
    }

    @Override
    public void subscribe(ObservableEmitter<MtopResponse> e) throws Exception {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("2ae4308e", new Object[]{this, e});
        return;
      }
      // A null request fails with MtopException(1), which carries an id but no response.
      if (request == null) {
        e.onError(new MtopException(1));
      } else {
        XNLog.d("XnMtopImpl", "NewReceiverRecognizeManager MTOP cache = " + System.currentTimeMillis());
        MtopResponse response = null;
        boolean isCache = false;
        boolean isCachable = false;
        String md5Key = null;
        try {
          // Caching is enabled per API name. The key is the 32-character MD5 of the request
          // serialized by fastjson. Any exception during lookup is printed and treated as a miss,
          // so the request then goes to the network.
          isCachable = MtopMemCache.getInstence().isEnableByApi(request.API_NAME);
          if (isCachable) {
            md5Key = MD5Util.get32MD5(JSON.toJSONString(request));
            response = MtopMemCache.getInstence().getMtopResponse(md5Key);
            if (response != null) {
              isCache = true;
            }
          }
        } catch (Exception e1) {
          e1.printStackTrace();
        }
        if (response == null) {
          response = syncRequest(request);
        }
        // A null from syncRequest becomes the same MtopException(1) as a null request.
        if (response == null) {
          e.onError(new MtopException(1));
        } else {
          if (response.isApiSuccess()) {
            // Only a successful response that came from the network is stored; a cache hit is not
            // stored again, and failed responses are never cached.
            if (isCachable && !isCache) {
              MtopMemCache.getInstence().cacheMtopResponse(md5Key, response);
            }
            // A success emits exactly one item and completes; a failed response emits nothing and
            // goes to onError with the response attached.
            e.onNext(response);
            e.onComplete();
          } else {
            e.onError(new MtopException(response));
          }
        }
      }
    }
  }

  /**
   * mtop转换器
   */
  public static class MtopTransformer implements ObservableTransformer<Object, Object> {
    public static transient volatile IpChange $ipChange;

    /**
     * Listener wrapper, request type and request that notifyLoading passes back to the listener.
     */
    public UmbraAsynStub stub;

    public int type;

    public Object request;

    /**
     * This constructor leaves stub null, so notifyLoading does nothing for such an instance.
     */
    public MtopTransformer() {
    }

    public MtopTransformer(int type, IUmbraListener umbraListener) {
      this.type = type;
      stub = new UmbraAsynStub(umbraListener);
    }

    /**
     * Returns this so it can be chained onto the constructor inside compose.
     */
    public MtopTransformer withRequest(Object request) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        return (MtopTransformer) change.ipc$dispatch("4590ffb7", new Object[]{this, request});
      }
      this.request = request;
      return this;
    }

    public void notifyLoading() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("56c6c68", new Object[]{this});
        return;
      }
      // Skips the callback when there is no stub or its listener is null.
      if (stub != null && stub.getUmbraListener() != null) {
        stub.getUmbraListener().onLoading(request, type);
      }
    }

    /**
     * Runs the upstream on the io scheduler and delivers results on the main thread. Called on the
     * main thread, it reports loading at once, while the chain is being built. From another thread
     * it reports loading in doOnSubscribe, which runs on the main thread because of the
     * subscribeOn(mainThread) placed after it. Both branches then run notifyComplete or
     * notifyError on the main thread after observeOn.
     */
    @Override
    public ObservableSource<Object> apply(Observable<Object> upstream) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        return (ObservableSource<Object>) change.ipc$dispatch("cfa0490a", new Object[]{this, upstream});
      }
      // myLooper is null on a thread without a looper, which also takes the else branch.
      if (Looper.getMainLooper().equals(Looper.myLooper())) {
        notifyLoading();
        return upstream.subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void run() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
              change.ipc$dispatch("5c510192", new Object[]{this});
              return;
            }
            notifyComplete();
          }
        }).doOnError(new Consumer<Throwable>() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void accept(Throwable throwable) throws Exception {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
              change.ipc$dispatch("b028bfab", new Object[]{this, throwable});
              return;
            }
            handleError(throwable);
          }

          public void handleError(Throwable err) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
              change.ipc$dispatch("fb9ad88d", new Object[]{this, err});
              return;
            }
            notifyError();
          }
        });
      } else {
        return upstream.subscribeOn(Schedulers.io()).
            doOnSubscribe(new Consumer<Disposable>() {
              public static transient volatile IpChange $ipChange;

              @Override
              public void accept(Disposable disposable) throws Exception {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                  change.ipc$dispatch("b028bfab", new Object[]{this, disposable});
                  return;
                }
                handleSubscribe(disposable);
              }

              public void handleSubscribe(Disposable disposable) throws Exception {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                  change.ipc$dispatch("16788e84", new Object[]{this, disposable});
                  return;
                }
                notifyLoading();
              }
            }).subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void run() throws Exception {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
              change.ipc$dispatch("5c510192", new Object[]{this});
              return;
            }
            notifyComplete();
          }
        }).doOnError(new Consumer<Throwable>() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void accept(Throwable throwable) throws Exception {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
              change.ipc$dispatch("b028bfab", new Object[]{this, throwable});
              return;
            }
            handleError(throwable);
          }

          public void handleError(Throwable err) throws Exception {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
              change.ipc$dispatch("fb9ad88d", new Object[]{this, err});
              return;
            }
            notifyError();
          }
        });
      }
    }

    public void notifyError() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("5889b6a", new Object[]{this});
      }
    }

    public void notifyComplete() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("57a83e9", new Object[]{this});
      }
    }
  }


  /**
   * mtop 观察者
   */
  public static class MtopSubscriberImpl<T extends BaseOutDo> implements Observer {
    public static transient volatile IpChange $ipChange;

    public UmbraAsynStub stub;

    public int type;

    /**
     * Target class for convertResponse; requestMtop sets it after construction, so it must be set
     * before onNext arrives.
     */
    public Class<T> outputClass;

    /**
     * Passed back in every listener callback together with type; requestMtop sets it after
     * construction.
     */
    public Object request;

    public MtopSubscriberImpl(int type, IUmbraListener umbraListener) {
      this.type = type;
      stub = new UmbraAsynStub(umbraListener);
    }

    public void notifyStart() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("56c6c68", new Object[]{this});
      }
    }

    @Override
    public void onSubscribe(Disposable d) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("6eea7ffa", new Object[]{this, d});
      }
    }

    @Override
    public void onNext(Object o) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("b4b8495", new Object[]{this, o});
        return;
      }
      // The cast relies on MtopSubscribeImpl emitting only MtopResponse objects.
      handleResponse((MtopResponse) o);
    }

    @Override
    public void onError(Throwable e) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("cf54aa85", new Object[]{this, e});
        return;
      }
      // Calls beforeHandlerMessage and then onError with an empty message. An MtopException is
      // passed through unchanged; any other throwable is wrapped in a new AsynEventException
      // holding it. Exceptions thrown by the listener are printed and dropped.
      try {
        IUmbraListener umbraListener = stub.getUmbraListener();
        if (umbraListener != null) {
          umbraListener.beforeHandlerMessage(request, type);
          AsynEventException exception = e instanceof MtopException ? (MtopException) e : new AsynEventException("").setCatchException(e);
          umbraListener.onError(request, type, "", exception);
        }
      } catch (Exception e1) {
        e1.printStackTrace();
      }
    }

    /**
     * With no listener the response is dropped without converting it.
     */
    public void handleResponse(MtopResponse mtopResponse) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("ab3bce2d", new Object[]{this, mtopResponse});
        return;
      }
      try {
        IUmbraListener umbraListener = stub.getUmbraListener();

        if (umbraListener != null) {
          umbraListener.beforeHandlerMessage(request, type);
          // If conversion or the listener throws, the exception is printed and passed to onError,
          // so the listener still receives an error callback.
          Object result = convertResponse(mtopResponse);
          umbraListener.onHandlerResult(request, type, result);
        }
      } catch (Exception e) {
        e.printStackTrace();
        onError(e);
      }
    }

    public Object convertResponse(MtopResponse mtopResponse) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        return change.ipc$dispatch("1b6c1b84", new Object[]{this, mtopResponse});
      }
      // The result type is chosen by outputClass at call time.
      return AppMtopManager.ConvertResponseToOutputResult(mtopResponse, outputClass);
    }

    @Override
    public void onComplete() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("5cbffcbf", new Object[]{this});
      }
    }
  }

  /**
   * Error passed to listeners. It holds either the failed MtopResponse or a nonzero id, and both
   * constructors pass -1 to AsynEventException.
   */
  public static class MtopException extends AsynEventException {
    public static transient volatile IpChange $ipChange;

    private int mErrStrId;
    private MtopResponse mMtopResponse;

    public MtopException(MtopResponse mtopResponse) {
      super(-1);
      this.mMtopResponse = mtopResponse;
    }

    public MtopException(int errStrId) {
      super(-1);
      mErrStrId = errStrId;
    }

    /**
     * Prefers the response's return message and falls back to its return code when that message is
     * blank; e.g. message " " with code "FAIL" gives "FAIL". Without a response, id 0 gives null
     * and any other id gives a constant string.
     */
    public String getErrorMsg() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        return (String) change.ipc$dispatch("e1cc388a", new Object[]{this});
      }
      if (mMtopResponse == null) {
        if (mErrStrId == 0) {
          return null;
        } else {
          return " XCommonManager.getString(this.mErrStrId)";
        }
      } else {
        if (!StringUtils.isBlank(mMtopResponse.getRetMsg()))
          return mMtopResponse.getRetMsg();

        return mMtopResponse.getRetCode();
      }
    }

    public MtopResponse getMtopResponse() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        return (MtopResponse) change.ipc$dispatch("5c6f0275", new Object[]{this});
      }
      return mMtopResponse;
    }

    /**
     * getRetCode, getRetMsg and getApi each return null for an exception built from an id.
     */
    public String getRetCode() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        return (String) change.ipc$dispatch("9f243c01", new Object[]{this});
      }
      return mMtopResponse != null ? mMtopResponse.getRetCode() : null;
    }

    public String getRetMsg() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        return (String) change.ipc$dispatch("a526aea3", new Object[]{this});
      }
      return mMtopResponse != null ? mMtopResponse.getRetMsg() : null;
    }

    public String getApi() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        return (String) change.ipc$dispatch("67b7a95", new Object[]{this});
      }
      return mMtopResponse != null ? mMtopResponse.getApi() : null;
    }

    /**
     * Id from the int constructor; 0 for an exception built from a response.
     */
    public int getErrStringId() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        return ((Number) change.ipc$dispatch("1f9a8755", new Object[]{this})).intValue();
      }
      return mErrStrId;
    }

    /**
     * Always throws InstantReloadException with a message naming the requested method, its hash
     * code and this class.
     */
    public static Object ipc$super(MtopException exception, String name, Object... args) throws InstantReloadException {
      name.hashCode();
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
          name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/common/data/mtop/XnMtopImpl$MtopException"));
    }
  }
}
