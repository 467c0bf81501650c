/*
 * Plugin for web-page auth requests: execute picks a flow by action name, and each flow answers
 * later through the WVCallBackContext it was given. The alipayAuth flow, through doAuth, runs
 * AuthTask on its own thread. It stores the callback and result in pendingCallback and
 * pendingAuthResult, then posts to an AuthResultHandler on the main looper, which reads those
 * fields and replies. The bind, face and identity flows reply from their own callbacks.
 * initVerifyReceiver and onDestroy register and unregister a receiver that answers verifyCallback.
 */
package com.jaldedor.android.windvane.bridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.ali.user.open.ucc.UccCallback;
import com.alibaba.security.realidentity.RPResult;
import com.alipay.sdk.app.AuthTask;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.broadcast.CNLoginBroadcastHelper;
import com.milavan.cnloginsdk.customer.sdk.CnmBind;
import com.milavan.cnloginsdk.customer.sdk.CnmRpAuth;
import com.milavan.cnloginsdk.customer.sdk.CnmVerify;
import com.milavan.cnloginsdk.model.CnMemberRpAuthCallback;
import com.milavan.cnloginsdk.model.CnmVerifyCallback;
import com.milavan.umbra.activity.ActivityStack;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.windvane.internal.WvErrorCode;
import com.jaldedor.android.windvane.utils.BridgeUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthBridge extends WVApiPlugin {
  /**
   * When non-null, every method forwards its arguments to this object via ipc$dispatch and skips
   * its own body.
   */
  public static transient volatile IpChange $ipChange;
  /**
   * Answered by the broadcast receiver, then cleared so it gets a single reply.
   */
  private WVCallBackContext verifyCallback;
  /**
   * Created on first need by initHandler and bound to the main looper.
   */
  private Handler handler;
  /**
   * Registered once by initVerifyReceiver; while non-null, onDestroy unregisters it.
   */
  private BroadcastReceiver verifyReceiver;
  /**
   * Package-visible so AuthResultHandler can read it; written on the auth thread before the
   * handler message is sent.
   */
  WVCallBackContext pendingCallback;
  /**
   * Raw result map from authV2, wrapped as JSON by AuthResultHandler.
   */
  Map<String, String> pendingAuthResult;

  @Override
  public boolean execute(String action, String params, WVCallBackContext callback) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      return (Boolean)change.ipc$dispatch("bcd41fd1", new Object[]{this, action, params, callback});
    } else {
      // Actions match case-insensitively. Any unhandled action, or one whose input is bad, ends at
      // the AUTH_EXCEPTION_ERROR reply below, and execute returns false.
      XNLog.i("AuthBridge", "content: action=" + action + ", params=" + params);
      if ("alipayAuth".equalsIgnoreCase(action)) {
        try {
          // Malformed JSON or a missing or empty authUrl leaves this branch without returning, so
          // the page gets the error reply.
          JSONObject authObject = new JSONObject(params);
          String authUrl = authObject.optString("authUrl");
          if (!TextUtils.isEmpty(authUrl)) {
            doAuth(action, authUrl, callback);
            return true;
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      } else {
        // Binding needs an Activity; with any other context this check fails and control falls
        // through to the later checks, ending in the error reply.
        if ("alipayAuthNew".equalsIgnoreCase(action) && this.getContext() instanceof Activity) {
          CnmBind.bindAlipay((Activity) this.getContext(), new UccCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(String taobaoId, Map credentialsMap) {
              IpChange change1 = $ipChange;
              if (change1 != null && change1 instanceof IpChange) {
                change1.ipc$dispatch("b5e17230", new Object[]{this, taobaoId, credentialsMap});
              } else {
                WVResult result = new WVResult();
                // Success carries no data to the page.
                callback.success();
              }

            }

            @Override
            public void onFail(String taobaoId, int errCode, String errMsg) {
              IpChange change1 = $ipChange;
              if (change1 != null && change1 instanceof IpChange) {
                change1.ipc$dispatch("b9656df", new Object[]{this, taobaoId, new Integer(errCode), errMsg});
              } else {
                WVResult result = new WVResult();
                // Failure passes the code and message under errorCode and errorMsg.
                result.addData("errorCode", Integer.valueOf(errCode));
                result.addData("errorMsg", errMsg);
                callback.error(result);
              }

            }
          });
          // True only means the request was accepted; the answer comes later from the callback.
          return true;
        }

        if ("faceVerify".equalsIgnoreCase(action)) {
          // Uses the same fixed scene string as identityAuth; the fields are copied as given, and
          // success or error is chosen by the success flag.
          CnmVerify.faceVerify(this.getContext(), "h5_milavan_jaldedor_tax", new CnmVerifyCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCompletion(boolean success, String errorType, RPResult rpResult, String errorCode, String errorMsg) {
              IpChange change1 = $ipChange;
              if (change1 != null && change1 instanceof IpChange) {
                change1.ipc$dispatch("934c5fdf", new Object[]{this, new Boolean(success), errorType, rpResult, errorCode, errorMsg});
              } else {
                WVResult result = new WVResult();
                result.addData("success", Boolean.valueOf(success));
                result.addData("errorType", errorType);
                result.addData("rpResult", rpResult);
                result.addData("errorCode", errorCode);
                result.addData("errorMsg", errorMsg);
                if (success) {
                  callback.success(result);
                } else {
                  callback.error(result);
                }

              }
            }
          });
          return true;
        }

        if ("identityAuth".equalsIgnoreCase(action)) {
          // Same reply shape as faceVerify, but without rpResult.
          CnmRpAuth.rpAuth(this.getContext(), "h5_milavan_jaldedor_tax", new CnMemberRpAuthCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCompletion(boolean success, String errorType, String errorCode, String errorMsg) {
              IpChange change1 = $ipChange;
              if (change1 != null && change1 instanceof IpChange) {
                change1.ipc$dispatch("7ca38d50", new Object[]{this, new Boolean(success), errorType, errorCode, errorMsg});
              } else {
                WVResult result = new WVResult();
                result.addData("success", Boolean.valueOf(success));
                result.addData("errorType", errorType);
                result.addData("errorCode", errorCode);
                result.addData("errorMsg", errorMsg);
                if (success) {
                  callback.success(result);
                } else {
                  callback.error(result);
                }

              }
            }
          });
          return true;
        }
      }

      BridgeUtil.sendWvError(callback, WvErrorCode.AUTH_EXCEPTION_ERROR);
      return false;
    }
  }

  private void initVerifyReceiver() {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("8a26cb3f", new Object[]{this});
    } else {
      // The null check keeps a single receiver, so repeated calls do not register twice.
      if (this.verifyReceiver == null) {
        this.verifyReceiver = new BroadcastReceiver() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void onReceive(Context context, Intent intent) {
            IpChange change1 = $ipChange;
            if (change1 != null && change1 instanceof IpChange) {
              change1.ipc$dispatch("3c04d85a", new Object[]{this, context, intent});
            } else {
              if (intent != null) {
                // Enum.valueOf needs the intent action to be exactly a CNLoginAction constant
                // name; constants other than the three below fall to default and change nothing.
                CNLoginAction action = CNLoginAction.valueOf(intent.getAction());
                switch (action) {
                  case CN_NOTIFY_FACE_VERIFY_SUCCESS:
                  case CN_NOTIFY_ALIPAY_VERIFY_SUCCESS:
                    // Face and payment-account verification both count as success; the callback is
                    // then cleared so it is answered only once.
                    BridgeUtil.sendWvSuccess(verifyCallback);
                    verifyCallback = null;
                    break;
                  case CN_NOTIFY_VERIFY_FAILED:
                    BridgeUtil.sendWvError(verifyCallback, WvErrorCode.UNKNOWN_ERROR);
                    verifyCallback = null;
                    break;
                  default:
                    break;
                }
              }

            }
          }
        };
        // Registered with mContext; onDestroy performs the matching unregister.
        CNLoginBroadcastHelper.registerLoginReceiver(this.mContext, this.verifyReceiver);
      }

    }
  }

  private void doAuth(final String action, final String authUrl, final WVCallBackContext callback) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("ca97c02b", new Object[]{this, action, authUrl, callback});
    } else {
      // Alipay's AuthTask blocks, so it runs off the main thread
      Runnable authRunnable = () -> {
        IpChange change1 = $ipChange;
        if (change1 != null && change1 instanceof IpChange) {
          change1.ipc$dispatch("46eee0d0", new Object[]{this, authUrl, callback, action});
        } else {
          // AuthTask is given the current top activity from ActivityStack.
          AuthTask authTask = new AuthTask(ActivityStack.getTopActivity());
          Map<String, String> authResult = authTask.authV2(authUrl, true);
          // Both fields must be set before the message below, because AuthResultHandler reads them
          // on the main thread when handling it.
          this.pendingCallback = callback;
          this.pendingAuthResult = authResult;
          this.slsAuthInfo(action, authUrl, authResult);
          // The handler is made lazily here on the auth thread; initHandler binds it to the main
          // looper, so handling still runs on the main thread.
          if (this.handler == null) {
            this.initHandler();
          }

          // AuthResultHandler does not check the message's what value; any message triggers the
          // reply.
          this.handler.sendEmptyMessage(1);
        }
      };
      Thread payThread = new Thread(authRunnable);
      // execute returns true without waiting for this thread.
      payThread.start();
    }
  }

  private void initHandler() {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("f5e19fa1", new Object[]{this});
    } else {
      this.handler = new AuthResultHandler(this, Looper.getMainLooper());
    }
  }

  /**
   * Builds one log record from action, authUrl and then every result entry; a result key named
   * action or authUrl replaces the earlier value, since JSONObject.put overwrites.
   */
  private void slsAuthInfo(String action, String authUrl, Map<String, String> authResult) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("ac480c3a", new Object[]{this, action, authUrl, authResult});
    } else {
      JSONObject jsonObject = new JSONObject();

      try {
        jsonObject.put("action", action);
        jsonObject.put("authUrl", authUrl);
        if (authResult != null) {
          for (Map.Entry<String, String> entry : authResult.entrySet()) {
            jsonObject.put(entry.getKey(), entry.getValue());
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

      // The same detail string goes to both the sls record and the info log.
      String detail = jsonObject.toString();
      Map<String, String> bisInfo = new HashMap<>();
      bisInfo.put("category", "windvaneAuth");
      bisInfo.put("abstract", "支付宝授权登陆");
      bisInfo.put("detail", detail);
      XNLog.sls(bisInfo);
      XNLog.i("PayBridge", detail);
    }
  }

  @Override
  public void onDestroy() {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("a6532022", new Object[]{this});
    } else {
      super.onDestroy();
      this.pendingCallback = null;
      // Unregisters only if initVerifyReceiver registered a receiver, and drops verifyCallback
      // with it.
      if (this.verifyReceiver != null) {
        CNLoginBroadcastHelper.unregisterLoginReceiver(this.mContext, this.verifyReceiver);
        this.verifyReceiver = null;
        this.verifyCallback = null;
      }

    }
  }

  /**
   * Only the accepted name hash routes to super$onDestroy; any other name throws
   * InstantReloadException.
   */
  public static Object ipc$super(AuthBridge bridge, String s, Object... os) throws InstantReloadException {
    if (s.hashCode() != -1504501726) {
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
              s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/windvane/bridge/AuthBridge"));
    }
    bridge.super$onDestroy();
    return null;
  }

  /**
   * Gives the static ipc$super a way to invoke the superclass onDestroy.
   */
  private void super$onDestroy() {
    super.onDestroy();
  }
}
