package com.jaldedor.android.alicall;

import android.app.Activity;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stationserver.OperateApis;
import stationserver.StationServer;

/** Steps the call tests share: a parcel in the station, the activity a launch started, screen texts. */
final class CallSteps {
    private CallSteps() {
    }

    static void signInWithParcel(String id, String phone) {
        LoginManager.getInstance().login("13800000000", "station");
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("id", id);
        bill.put("waybillNo", "YT" + id);
        bill.put("receiverPhone", phone);
        StationServer.table(OperateApis.WAYBILLS).put("YT" + id, bill);
    }

    /** Opens the call page for parcel id through the route and waits until the far end has answered. */
    static Activity connectedCall(String id, String phone) {
        signInWithParcel(id, phone);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        com.jaldedor.android.router.AliCallRouter.launchDorsaRixCallActivity(from, Long.parseLong(id), phone, "mobile");
        Activity call = started();
        waitFor(() -> texts(call.getWindow().getDecorView()).contains("对方振铃中"));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        return call;
    }

    /** The activity the last launch started (from any context), created and resumed. */
    static Activity started() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return Robolectric.buildActivity(type, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What a page's window.WindVane.call does for the xnSystem bridge. */
    static void bridge(WVUCWebView webView, String action, String params) throws Exception {
        Object pageBridge = Shadows.shadowOf(webView.getCoreView()).getJavascriptInterface(WVUCWebView.BRIDGE_INTERFACE);
        Method call = pageBridge.getClass().getMethod("call", String.class, String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(pageBridge, "xnSystem", action, params, "cb");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
