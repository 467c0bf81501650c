package com.jaldedor.android.operate.flows;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.OperateTestSupport;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.Assert;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stationserver.CollectApis;
import stationserver.OperateApis;
import stationserver.StationServer;

/** Shared steps of the scan-flow tests: sign in, seed waybills, open a route, read the screen. */
public final class FlowTestSupport {
    private FlowTestSupport() {
    }

    public static void signIn() {
        LoginManager.getInstance().login("13800000000", "station");
    }

    /**
     * A rule for the scan tests: signs in before the test; after it (and its @After) puts back the station, XNUser's
     * union code, that the account was at, which the tests move to their own.
     */
    public static final class SignedIn extends ExternalResource {
        private String unionCode;

        @Override
        protected void before() {
            signIn();
            unionCode = XNUser.getInstance().getUnionCode();
        }

        @Override
        protected void after() {
            XNUser.getInstance().saveUnionCode(unionCode);
        }
    }

    /**
     * For a test class in a sandbox of its own (another graphics mode): starts that sandbox's backend and returns the
     * backend settings (xn.*) of the other tests' sandbox, which {@link #restoreBackend} puts back after the class.
     */
    public static Map<String, String> ownBackend() {
        Map<String, String> settings = new HashMap<>();
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("xn.")) {
                settings.put(key, System.getProperty(key));
            }
        }
        StationServer.start();
        return settings;
    }

    public static void restoreBackend(Map<String, String> settings) {
        if (settings.containsKey(StationServer.URL_PROPERTY) && !settings.get(StationServer.URL_PROPERTY).equals(StationServer.url())) {
            StationServer.stop(); // this sandbox's own backend; the others' stays
        }
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("xn.") && !settings.containsKey(key)) {
                System.clearProperty(key);
            }
        }
        settings.forEach(System::setProperty);
    }

    /** What the PDA's scan box takes: the code, then done. */
    public static void scan(Activity page, String code) {
        EditText input = page.findViewById(com.jaldedor.android.operate.R.id.inputEditText);
        input.setText(code);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** The texts of the latest toast's view (the scan pages' toasts are views), none without one. */
    public static List<String> toast() {
        return ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null
                ? Collections.emptyList() : texts(ShadowToast.getLatestToast().getView());
    }

    /** Dragging the page's slider uploads the batch of its scans. */
    public static void assertDragUploads(Activity page, String batchNo) {
        Map<?, ?> batch = (Map<?, ?>) StationServer.table(CollectApis.BATCHES).get(batchNo);
        Assert.assertEquals(Boolean.FALSE, batch.get("uploaded"));
        OperateTestSupport.slide(page);
        waitFor(() -> Boolean.TRUE.equals(batch.get("uploaded")));
        Assert.assertEquals(toast().toString(), Boolean.TRUE, batch.get("uploaded"));
    }

    /** A waybill in the station, as a check-in leaves it. */
    public static Map<String, Object> waybill(String waybillNo, String phone, String status) {
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("id", "W" + waybillNo);
        bill.put("waybillNo", waybillNo);
        bill.put("customerCode", "ZTO");
        bill.put("receiverPhone", phone);
        bill.put("receiverName", "张三");
        bill.put("pickupCode", "A-" + waybillNo.substring(waybillNo.length() - 3));
        bill.put("status", status);
        bill.put("statusDesc", status);
        StationServer.table(OperateApis.WAYBILLS).put(waybillNo, bill);
        return bill;
    }

    public static Activity open(Postcard postcard) {
        return OperateTestSupport.open(postcard);
    }

    public static Activity open(String path) {
        return open(ARouter.getInstance().build(path));
    }

    /** A plain activity to start screens from, as the pages that link to them do. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The transit pages' target picker (top right): the first station listed, which must be the one named, is taken. */
    public static void chooseTarget(Activity page, String station) {
        page.findViewById(com.jaldedor.android.operate.R.id.panel_top_right).performClick();
        android.app.Dialog[] shown = new android.app.Dialog[1];
        OperateTestSupport.waitForFrames(() -> (shown[0] = dialogWith(station)) != null);
        RecyclerView list = first(shown[0].getWindow().getDecorView(), RecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        list.getChildAt(0).performClick();
        waitFor(() -> !shown[0].isShowing());
    }

    private static android.app.Dialog dialogWith(String text) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /** The first view of the type in root's tree, or null. */
    public static <T> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the program's launcher from host and brings up the activity it started. */
    public static Activity launch(Activity host, Runnable launcher) {
        launcher.run();
        Intent[] started = new Intent[1];
        OperateTestSupport.waitForFrames(() -> (started[0] = Shadows.shadowOf(host).getNextStartedActivity()) != null);
        return OperateTestSupport.build(started[0]);
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View view) {
        return OperateTestSupport.allTexts(view);
    }

    public static boolean shows(Activity activity, String text) {
        for (String each : texts(activity)) {
            if (each.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the main looper until done holds, for five seconds at the most, and goes on either way: the flows tests
     * use waitFor(() -&gt; false) as their pause. Where the state must come, OperateTestSupport.waitFor fails on timeout.
     */
    public static void waitFor(BooleanSupplier done) {
        OperateTestSupport.poll(done, 100, true);
    }
}
