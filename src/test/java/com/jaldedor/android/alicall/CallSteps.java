package com.jaldedor.android.alicall;

import android.app.Activity;
import android.taobao.windvane.extra.uc.WVUCWebView;

import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.windvane.WindvaneWebTest;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;

import stationserver.OperateApis;
import stationserver.StationServer;

/** Steps the call tests share: a parcel in the station, a connected call, a page's bridge call. */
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
        Activity call = OperateTestSupport.started();
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(call.getWindow().getDecorView()).contains("对方振铃中"));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        return call;
    }

    /** What a page's window.WindVane.call does for the xnSystem bridge. */
    static void bridge(WVUCWebView webView, String action, String params) throws Exception {
        WindvaneWebTest.call(webView, "xnSystem", action, params);
    }
}
