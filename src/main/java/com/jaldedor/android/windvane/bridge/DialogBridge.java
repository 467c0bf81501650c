/*
 * Shows native dialogs on behalf of H5 pages. execute handles three actions: xnWvDialog delegates
 * showing or dismissing a web-content dialog to the hosting WvWebActivity, while show builds a
 * StationCommonDialog from a WvDialogModel and dismiss closes it. The dialog field links show and
 * dismiss: it keeps only the most recently built dialog, so dismiss affects that one alone. A show
 * call with valid params answers its callback only when a button is clicked, with the clicked
 * button serialized as JSON, whereas dismiss answers its own callback at once.
 */
package com.jaldedor.android.windvane.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.jaldedor.android.smart.base.thread.SThreadPool;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.windvane.internal.WvErrorCode;
import com.jaldedor.android.windvane.model.WvBeanButton;
import com.jaldedor.android.windvane.model.WvDialogModel;
import com.jaldedor.android.windvane.ui.WvWebActivity;
import com.jaldedor.android.windvane.ui.dialog.StationCommonDialog;
import com.jaldedor.android.windvane.utils.BridgeUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 显示H5弹框的JSBridge.<br/>
 */
public class DialogBridge extends WVApiPlugin{

    /**
     * Set by showDialog and cleared by dismissDialog; a later show overwrites it without
     * dismissing the previous dialog.
     */
    private StationCommonDialog dialog;

    @Override
    public boolean execute(String action, String params, final WVCallBackContext context) {
        XNLog.i("DialogBridge","content: action="+action+", params="+params);
        if ("xnWvDialog".equals(action)){
            try {
                // Malformed params are reported as PARAMS_ERROR through the catch below.
                JSONObject paramJosn = new JSONObject(params);
                String command = paramJosn.optString("command");
                // Commands are matched case-insensitively; an unknown command does nothing but
                // still reaches sendWvSuccess.
                if ("dismiss".equalsIgnoreCase(command)){
                    WvWebActivity webActivity = null;
                    // The host activity is taken from mContext directly or, failing that, from the
                    // base context of a ContextThemeWrapper; the direct check comes first because
                    // a context that is both would otherwise be unwrapped. If neither matches,
                    // nothing is dismissed but success is still sent.
                    if (this.mContext instanceof WvWebActivity){
                        webActivity = (WvWebActivity) this.mContext;
                    } else if (this.mContext instanceof ContextThemeWrapper){
                        Context baseContext = ((ContextThemeWrapper)this.mContext).getBaseContext();
                        if (baseContext instanceof WvWebActivity){
                            webActivity = (WvWebActivity) baseContext;
                        }
                    }
                    if (webActivity != null) {
                        webActivity.dismissBottomWvDialog();
                    }
                } else if ("showDialog".equalsIgnoreCase(command)){
                    String url = paramJosn.optString("url");
                    // showWvDialog also receives the callback context, and success is sent right
                    // after it returns.
                    if (this.mContext instanceof WvWebActivity) {
                        ((WvWebActivity)this.mContext).showWvDialog(url, context);
                    } else if (this.mContext instanceof ContextThemeWrapper
                            && ((ContextThemeWrapper)this.mContext).getBaseContext() instanceof WvWebActivity) {
                        ((WvWebActivity)((ContextThemeWrapper)this.mContext).getBaseContext()).showWvDialog(url, context);
                    }
                }
                BridgeUtil.sendWvSuccess(context);
            } catch (JSONException e) {
                BridgeUtil.sendWvError(context, WvErrorCode.PARAMS_ERROR);
                e.printStackTrace();
            }

        } else if ("show".equals(action)){
            showDialog(params, context);
        } else if ("dismiss".equals(action)){
            dismissDialog(context);
        } else {
            return false;
        }
        return true;
    }

    private void showDialog(String params, final WVCallBackContext context) {
        if(!TextUtils.isEmpty(params)){
            final WvDialogModel model = JSON.parseObject(params, WvDialogModel.class);
            // A background image has to be fetched first: Picasso's blocking get() cannot run on
            // the main thread, so the load happens on SThreadPool and the dialog is built after
            // posting back to the main looper. This path applies only the background, buttons and
            // click listener; title, message, logo and the cancel flags from the model are not
            // used.
            if (!TextUtils.isEmpty(model.contentBackground)) {
                SThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bitmap bitmap = null;
                            try {
                                bitmap = Picasso.get().load(model.contentBackground).get();
                            } catch (IOException e) {
                                // A failed load leaves bitmap null, and the dialog is still shown
                                // with a BitmapDrawable built from that null bitmap.
                                e.printStackTrace();
                            }
                            final Drawable drawable = new BitmapDrawable(DialogBridge.this.mContext.getResources(), bitmap);
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    dialog = new StationCommonDialog.Builder(DialogBridge.this.mContext)
                                            .setHideTitleBar(true)
                                            .setContentBackground(drawable)
                                            .setButtons(model.buttons)
                                            .setClickListener(new StationCommonDialog.DialogClick() {
                                                @Override
                                                public void onClick(StationCommonDialog dialog,
                                                                    WvBeanButton bean) {
                                                    // The callback is completed only here, with the
                                                    // clicked WvBeanButton serialized as JSON after the
                                                    // dialog closes.
                                                    dialog.dismiss();
                                                    context.success(JSON.toJSONString(bean));
                                                }
                                            })
                                            .build();
                                    dialog.show();
                                }
                            });
                        } catch (Exception e) {
                            // Any other failure is only printed, so the page gets no callback.
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Without a background the dialog is built directly on the calling thread, and
                // title, message, logo and the cancel flags are applied as well.
                dialog = new StationCommonDialog.Builder(this.mContext)
                        .setTitle(model.title)
                        .setHideTitleBar(model.isNoTitleBar)
                        .setMessage(model.message)
                        .setLogoUrl(model.logo)
                        .setCancelOnTouchOutside(model.canceledOnTouchOutside)
                        .setCancelable(model.cancelable)
                        .setButtons(model.buttons)
                        .setClickListener(new StationCommonDialog.DialogClick() {
                            @Override
                            public void onClick(StationCommonDialog dialog, WvBeanButton bean) {
                                dialog.dismiss();
                                context.success(JSON.toJSONString(bean));
                            }
                        })
                        .build();
                dialog.show();
            }
        } else {
            // Empty params fail immediately with a plain error string rather than a WvErrorCode.
            context.error("PARAMETER IS EMPTY!");
        }
    }

    /**
     * Only a dialog that is still showing is dismissed and cleared; success is sent in every case,
     * even when no dialog exists.
     */
    private void dismissDialog(WVCallBackContext context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        context.success();
    }
}
