/*
 * Handles UI calls from web pages in the WindVane container. execute matches the action name and
 * parses the JSON params into a model or JSONObject. It then changes the hosting WvWebActivity's
 * title bar, background or loading dialog, shows a toast, or asks the top activity to play a voice
 * prompt. Results go back through BridgeUtil or the callback, and exceptions inside execute become
 * PARAMS_ERROR. The loading dialog is created lazily by showLoading and kept in mProgressDialog,
 * so a later hideLoading on the same instance can dismiss it and answer once dismissal completes.
 * A set $ipChange takes over each method that checks it.
 */
package com.jaldedor.android.windvane.bridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.umbra.activity.ActivityStack;
import com.milavan.umbra.activity.UmbraActivity;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.windvane.internal.WvErrorCode;
import com.jaldedor.android.windvane.model.BeanTitlebar;
import com.jaldedor.android.windvane.model.WvBarModel;
import com.jaldedor.android.windvane.model.WvToastModel;
import com.jaldedor.android.windvane.ui.WvWebActivity;
import com.jaldedor.android.windvane.ui.widget.SingletonProgressDialog;
import com.jaldedor.android.windvane.utils.BridgeUtil;

import org.json.JSONObject;

/**
 * UI效果相关
 */
public class WebUIBridge extends WVApiPlugin {

    /**
     * While this holds an IpChange, the methods below forward their arguments to its ipc$dispatch
     * and skip their own bodies.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Unknown actions return false. toast and navBarTitle also return false after sending
     * PARAMS_MISSING for empty text, so false does not by itself mean the action was unrecognised.
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if ($ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("bcd41fd1",
                    new Object[]{this, action, params, callbackContext});
        }
        XNLog.i("WebUIBridge", "content: action=" + action + ", params=" + params);

        try {
            if ("playVoice".equals(action)) {
                WvToastModel model = JSON.parseObject(params, WvToastModel.class);
                String type = model.getType();
                // playVoice acts on the top activity from ActivityStack rather than mContext. It
                // reports success even when that activity is not a BaseActivity.
                UmbraActivity activity = ActivityStack.getTopActivity();
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).playVoice(type);
                }
                BridgeUtil.sendWvSuccess(callbackContext);
            } else if ("toast".equals(action)) {
                WvToastModel model = JSON.parseObject(params, WvToastModel.class);
                if (TextUtils.isEmpty(model.getText())) {
                    BridgeUtil.sendWvError(callbackContext, WvErrorCode.PARAMS_MISSING);
                    return false;
                }
                String text = model.getText();
                String type = model.getType();
                // A type of "success" shows the fixed sign icon. "custom" passes the icon from
                // params with no drawable. Any other type, including null, falls back to a plain
                // XNToast.
                if ("success".equals(type)) {
                    CustomToast.custom(text, R.drawable.photo_sign_toast_icon, null);
                } else if ("custom".equals(type)) {
                    CustomToast.custom(text, 0, model.getIcon());
                } else {
                    XNToast.show(model.getText());
                }
                BridgeUtil.sendWvSuccess(callbackContext);
            } else if ("navBarTitle".equals(action)) {
                // 设置原生标题
                WvBarModel model = JSON.parseObject(params, WvBarModel.class);
                if (TextUtils.isEmpty(model.getText())) {
                    BridgeUtil.sendWvError(callbackContext, WvErrorCode.PARAMS_MISSING);
                    return false;
                }
                if (mContext instanceof WvWebActivity) {
                    TextView titleTxv = ((WvWebActivity) mContext).getTitleTextView();
                    // When show is false the title is hidden and the text is ignored, yet the
                    // empty-text check above has already run.
                    if (model.isShow()) {
                        titleTxv.setVisibility(View.VISIBLE);
                        titleTxv.setText(model.getText());
                    } else {
                        titleTxv.setVisibility(View.GONE);
                    }
                }
                BridgeUtil.sendWvSuccess(callbackContext);
            } else if ("setVisibility".equals(action)) {
                setVisibility(params, callbackContext);
            } else if ("setBackgroundColor".equals(action)) {
                setBackgroundColor(params, callbackContext);
            } else if ("setFarRightButton".equals(action)) {       // 右上角按钮
                // Both button branches hand the raw action name and the parsed model to
                // setControlTitle, which is also how the action keeps working when mContext is not
                // a WvWebActivity (nothing happens, success is sent).
                WvBarModel model = JSON.parseObject(params, WvBarModel.class);
                if (mContext instanceof WvWebActivity) {
                    ((WvWebActivity) mContext).setControlTitle(action, model);
                }
                BridgeUtil.sendWvSuccess(callbackContext);
            } else if ("navBarLeft".equals(action) || "navBarRight".equals(action)) {       // 标题栏左右按钮
                WvBarModel model = JSON.parseObject(params, WvBarModel.class);
                if (mContext instanceof WvWebActivity) {
                    ((WvWebActivity) mContext).setControlTitle(action, model);
                }
                BridgeUtil.sendWvSuccess(callbackContext);
            } else if ("xnTitle".equals(action)) {
                // optString gives "" and optBoolean gives false for missing keys, so "hide" wins
                // over "title". If mContext is not a WvWebActivity, the casts throw and execute
                // answers PARAMS_ERROR.
                JSONObject param = new JSONObject(params);
                String text = param.optString("title");
                boolean isHide = param.optBoolean("hide");
                if (isHide) {
                    ((WvWebActivity) mContext).getTitleLayout().setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(text)) {
                    TextView titleTxv = ((WvWebActivity) mContext).getTitleTextView();
                    titleTxv.setVisibility(View.VISIBLE);
                    titleTxv.setText(text);
                }
                BridgeUtil.sendWvSuccess(callbackContext);
            } else if ("showLoading".equals(action)) {
                showLoading(params, callbackContext);
            } else if ("hideLoading".equals(action)) {
                hideLoading(params, callbackContext);
            } else {
                return false;
            }
        } catch (Exception e) {
            BridgeUtil.sendWvError(callbackContext, WvErrorCode.PARAMS_ERROR);
        }
        return true;
    }

    /**
     * Created at most once per bridge instance by initProgressDialog. It stays null while mContext
     * is not a WvWebActivity.
     */
    public SingletonProgressDialog mProgressDialog;

    private void showLoading(String params, WVCallBackContext callback) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("4d2a580d", new Object[]{this, params, callback});
            return;
        }
        try {
            // The "extra" key supplies the message, defaulting to "加载中" when absent. If the dialog
            // is still null, isShowing throws and the catch sends PARAMS_ERROR. A repeat call
            // while it is showing keeps the first message but still reports success.
            JSONObject jsonObject = new JSONObject(params);
            String message = jsonObject.optString("extra");
            initProgressDialog();
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.showWithMessage(TextUtils.isEmpty(message) ? "加载中" : message);
            }
            BridgeUtil.sendWvSuccess(callback);
        } catch (Exception e) {
            e.printStackTrace();
            BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
        }
    }

    private void hideLoading(String params, WVCallBackContext callback) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("33353068", new Object[]{this, params, callback});
            return;
        }
        try {
            // Success is sent from the dismiss listener, so the page hears back only after
            // dismissal. Calling with no visible dialog, including before any showLoading, answers
            // PARAMS_ERROR.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.setOnDismissListener((dialog -> {
                    if ($ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("b2a339f6", new Object[]{callback, dialog});
                        return;
                    }
                    if (callback != null) {
                        BridgeUtil.sendWvSuccess(callback);
                    }
                }));
                mProgressDialog.dismiss();
            } else {
                if (callback != null) {
                    BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
            }
        }
    }

    private void initProgressDialog() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("421b250c", new Object[]{this});
            return;
        }
        // The dialog can be cancelled with the back key but not by touching outside it.
        if (mProgressDialog == null && mContext instanceof WvWebActivity) {
            mProgressDialog = new SingletonProgressDialog(mContext);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
    }

    private void setVisibility(String params, WVCallBackContext callbackContext) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c53fab62", new Object[]{this, params, callbackContext});
            return;
        }
        // Outside a WvWebActivity this cast throws, and execute turns the exception into
        // PARAMS_ERROR.
        WvWebActivity wvWebActivity = (WvWebActivity) mContext;
        ViewGroup titleLayout = wvWebActivity.getTitleLayout();
        if (titleLayout == null) {
            BridgeUtil.sendWvError(callbackContext, WvErrorCode.PARAMS_ERROR);
            return;
        }
        // Empty params leave the title bar unchanged but still report success.
        if (!TextUtils.isEmpty(params)) {
            BeanTitlebar bean = JSON.parseObject(params, BeanTitlebar.class);
            int visibility;
            // The codes map as 0 to VISIBLE, 1 to GONE and 2 to INVISIBLE, with any other number
            // treated as VISIBLE. For example, 2 hides the bar but keeps its space in the layout,
            // while 1 removes it.
            switch (bean.visibility) {
                case 0:
                    visibility = View.VISIBLE;
                    break;
                case 1:
                    visibility = View.GONE;
                    break;
                case 2:
                    visibility = View.INVISIBLE;
                    break;
                default:
                    visibility = View.VISIBLE;
                    break;
            }

            titleLayout.setVisibility(visibility);
        }

        BridgeUtil.sendWvSuccess(callbackContext);
    }

    private void setBackgroundColor(String params, WVCallBackContext callbackContext) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("77fb39a1", new Object[]{this, params, callbackContext});
            return;
        }
        WvWebActivity wvWebActivity = (WvWebActivity) mContext;
        // A missing title layout answers PARAMS_ERROR before params are read. Empty params or an
        // empty backgroundColor answer PARAMS_MISSING.
        if (wvWebActivity.getTitleLayout() == null) {
            BridgeUtil.sendWvError(callbackContext, WvErrorCode.PARAMS_ERROR);
            return;
        }
        if (!TextUtils.isEmpty(params)) {
            BeanTitlebar bean = JSON.parseObject(params, BeanTitlebar.class);
            if (!TextUtils.isEmpty(bean.backgroundColor)) {
                // The color string is passed as given, and setPageBackground does any parsing.
                wvWebActivity.setPageBackground(bean.backgroundColor);
                BridgeUtil.sendWvSuccess(callbackContext);
                return;
            }
        }
        BridgeUtil.sendWvError(callbackContext, WvErrorCode.PARAMS_MISSING);
    }

    private void setFarRightButton(String params, WVCallBackContext callbackContext) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("412545e7", new Object[]{this, params, callbackContext});
            return;
        }
        WvWebActivity wvWebActivity = (WvWebActivity) mContext;
        // No answer at all is sent when the title layout is missing or params are empty.
        if (wvWebActivity.getTitleLayout() == null) {
            return;
        }

        if (!TextUtils.isEmpty(params)) {
            try {
                BeanTitlebar bean = JSON.parseObject(params, BeanTitlebar.class);
                // The click listener answers with successAndKeepAlive on every click, so one
                // callback can report many clicks. A parse failure calls error once instead.
                wvWebActivity.setFarRightButton(bean.text, bean.color, bean.imgUrl, v -> {
                    if ($ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("86be2d80", new Object[]{callbackContext, v});
                        return;
                    }
                    if (callbackContext != null) {
                        WVResult successResult = new WVResult();
                        successResult.setSuccess();
                        callbackContext.successAndKeepAlive(successResult.toJsonString());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (callbackContext != null) {
                    callbackContext.error();
                }
            }
        }
    }

    /**
     * Never returns a value: it always throws InstantReloadException, naming the requested method
     * and its hash code.
     */
    public static Object ipc$super(WebUIBridge bridge, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/windvane/bridge/WebUIBridge"));
    }
}
