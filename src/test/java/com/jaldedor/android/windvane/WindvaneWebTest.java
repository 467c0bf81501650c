package com.jaldedor.android.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.content.Intent;
import android.taobao.windvane.extra.uc.WVUCWebView;

import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.windvane.ui.WvWebActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import stationserver.StationServer;

/** A page in the WindVane container calls the JS bridges the start registers (WvModuleTask). */
@RunWith(RobolectricTestRunner.class)
public class WindvaneWebTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    public static WVUCWebView openPage(String url) throws InterruptedException {
        // Signing the agreement runs the start's tasks, WvModuleTask among them: it registers the bridges.
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        WindvaneRouter.launchWebActivity(RuntimeEnvironment.getApplication(), url, "站点页面");
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(WvWebActivity.class.getName(), next.getComponent().getClassName());
        WvWebActivity activity = Robolectric.buildActivity(WvWebActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        WVUCWebView webView = activity.mWebFragment.getWebView();
        assertEquals(url, Shadows.shadowOf(webView.getCoreView()).getLastLoadedUrl());
        return webView;
    }

    /** What the page's window.WindVane.call does: the bridge interface with name, action, JSON params. */
    public static String call(WVUCWebView webView, String bridge, String action, String params) throws Exception {
        ShadowWebView shadow = Shadows.shadowOf(webView.getCoreView());
        Object pageBridge = shadow.getJavascriptInterface(WVUCWebView.BRIDGE_INTERFACE);
        Method call = pageBridge.getClass().getMethod("call", String.class, String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(pageBridge, bridge, action, params, "cb");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return shadow.getLastEvaluatedJavascript();
    }

    @Test
    public void pageCallsUserBridge() throws Exception {
        WVUCWebView webView = openPage("https://station.example/h5/home.html");

        String answer = call(webView, "xnUserBridge", "xnUserInfoSet", "{\"rfid_thirdparty_enabled\":\"true\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        answer = call(webView, "xnUserBridge", "xnUserInfo", "{\"rfid_thirdparty_enabled\":\"\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\"") && answer.contains("rfid_thirdparty_enabled\\\":true"));

        // Missing params are a mistake the bridge checks for: it answers PARAMS_MISSING.
        answer = call(webView, "xnUserBridge", "xnUserInfo", "");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("1001"));

        answer = call(webView, "xnNoSuchBridge", "x", "{}");
        assertTrue(answer, answer.contains("HY_NO_HANDLER"));
    }

    /** H5 dialog: the page's buttons show natively; the tapped one goes back to the page. */
    @Test
    public void dialogBridgeShowsButtonsAndAnswersTap() throws Exception {
        WVUCWebView webView = openPage("https://station.example/h5/outbound.html");

        call(webView, "xnDialogBridge", "show",
                "{\"title\":\"确认出库\",\"message\":\"共3件\",\"buttons\":[{\"key\":\"ok\",\"text\":\"确定\"}]}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No close icon is asked for: no blank strip above the title.
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_dialog_dismiss).getVisibility());
        Button ok = findButton(dialog.getWindow().getDecorView(), "确定");
        ok.performClick();
        ShadowLooper.idleMainLooper();
        String answer = Shadows.shadowOf(webView.getCoreView()).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("onSuccess(\"cb\"") && answer.contains("\\\"key\\\":\\\"ok\\\""));
        assertTrue(!dialog.isShowing());

        answer = call(webView, "xnDialogBridge", "show", "");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("PARAMETER IS EMPTY"));

        // The page takes its own dialog away.
        call(webView, "xnDialogBridge", "show", "{\"title\":\"出库中\",\"buttons\":[{\"key\":\"ok\",\"text\":\"确定\"}]}");
        Dialog busy = ShadowDialog.getLatestDialog();
        assertTrue(busy.isShowing());
        answer = call(webView, "xnDialogBridge", "dismiss", "{}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        assertTrue(!busy.isShowing());

        // Three buttons stand as a list, each with its word, and no empty button above them; the tapped one answers.
        call(webView, "xnDialogBridge", "show", "{\"title\":\"取件方式\",\"buttons\":[{\"key\":\"self\",\"text\":\"到站自取\"},"
                + "{\"key\":\"door\",\"text\":\"送货上门\"},{\"key\":\"no\",\"text\":\"取消\"}]}");
        Dialog list = ShadowDialog.getLatestDialog();
        assertNull(findButton(list.getWindow().getDecorView(), ""));
        Button door = findButton(list.getWindow().getDecorView(), "送货上门");
        assertTrue(door.getHeight() > 0 && findButton(list.getWindow().getDecorView(), "到站自取") != null);
        door.performClick();
        ShadowLooper.idleMainLooper();
        answer = Shadows.shadowOf(webView.getCoreView()).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\\\"key\\\":\\\"door\\\""));
        assertTrue(!list.isShowing());

        // A picture of the page's as the dialog's background: no title bar (no blank band on top), the picture (96x96) over the whole
        // content, the buttons below it; the tapped one answers.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.jaldedor.andriod.xnapp.com.squareup.picasso");
        byte[] png = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/drawable/id_take_ok_word.png"));
        StationServer.httpRaw("/h5/img/dialog-bg.png", c -> png);
        call(webView, "xnDialogBridge", "show", "{\"contentBackground\":\"" + StationServer.url() + "h5/img/dialog-bg.png\","
                + "\"buttons\":[{\"key\":\"go\",\"text\":\"去看看\"},{\"key\":\"no\",\"text\":\"关闭\"}]}");
        Dialog poster = list;
        for (int i = 0; i < 100 && poster == list; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            poster = ShadowDialog.getLatestDialog();
        }
        assertTrue(poster.isShowing());
        assertTrue(!poster.findViewById(R.id.title).isShown());
        View content = poster.findViewById(R.id.content_layout);
        float density = content.getResources().getDisplayMetrics().density;
        assertEquals(96, ((BitmapDrawable) content.getBackground()).getBitmap().getHeight());
        assertEquals(Math.round(96 * density), content.getHeight());
        Button go = findButton(poster.getWindow().getDecorView(), "去看看");
        assertTrue(go.getHeight() > 0 && findButton(poster.getWindow().getDecorView(), "关闭") != null);
        go.performClick();
        ShadowLooper.idleMainLooper();
        answer = Shadows.shadowOf(webView.getCoreView()).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\\\"key\\\":\\\"go\\\""));
        assertTrue(!poster.isShowing());
    }

    /** DingTalk link share: handed to the DingTalk app when it is installed. */
    @Test
    public void ddShareBridgeSendsLinkToDingTalk() throws Exception {
        WVUCWebView webView = openPage("https://station.example/h5/invite.html");
        PackageInfo dingTalk = new PackageInfo();
        dingTalk.packageName = "com.alibaba.android.rimet";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(dingTalk);

        call(webView, "xnDDShareBridge", "ddLinkShared", "{\"url\":\"https://station.example/i/7\",\"title\":\"邀请\","
                + "\"content\":\"加入驿站\",\"thumbUrl\":\"https://station.example/t.png\"}");
        Intent sent = null;
        for (int i = 0; i < 100 && sent == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            sent = Shadows.shadowOf((Activity) webView.getContext()).getNextStartedActivity();
        }
        assertEquals("com.alibaba.android.rimet", sent.getPackage());
        assertEquals("https://station.example/i/7", sent.getStringExtra("dd_url"));
        assertEquals("邀请", sent.getStringExtra("dd_title"));

        // A link without its url is a mistake the bridge checks for.
        String answer = call(webView, "xnDDShareBridge", "ddLinkShared", "{\"title\":\"邀请\"}");
        for (int i = 0; i < 40 && (answer == null || !answer.contains("1002")); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            answer = Shadows.shadowOf(webView.getCoreView()).getLastEvaluatedJavascript();
        }
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("1002"));

        // An image goes to DingTalk as its picture; one that can't be loaded is refused.
        java.io.File png = java.io.File.createTempFile("poster", ".png");
        android.graphics.Bitmap poster = android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            poster.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        call(webView, "xnDDShareBridge", "ddImageShared", "{\"url\":\"file://" + png.getAbsolutePath() + "\"}");
        sent = WindvanePageActionsTest.started((Activity) webView.getContext());
        assertEquals("image", sent.getStringExtra("dd_type"));
        assertTrue(sent.getByteArrayExtra("dd_image_data").length > 0);
        call(webView, "xnUserBridge", "xnAppVersion", "{}");
        call(webView, "xnDDShareBridge", "ddImageShared", "{\"url\":\"file:///absent/poster.png\"}");
        answer = WindvanePageActionsTest.answer(webView, "1002");
        assertTrue(answer, answer.contains("onFailure(\"cb\""));
    }

    /** UI bridge: the page sets the native title and shows a toast. */
    @Test
    public void uiBridgeSetsTitleAndToast() throws Exception {
        WVUCWebView webView = openPage("https://station.example/h5/ui.html");
        WvWebActivity activity = (WvWebActivity) webView.getContext();

        String answer = call(webView, "xnUIBridge", "navBarTitle", "{\"text\":\"入库记录\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        assertEquals("入库记录", activity.getTitleTextView().getText().toString());

        answer = call(webView, "xnUIBridge", "toast", "{\"text\":\"已保存\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        assertEquals("已保存", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Page bridge: the page opens another page in a new container, then closes itself. */
    @Test
    public void pageBridgeOpensAndExitsPage() throws Exception {
        WVUCWebView webView = openPage("https://station.example/h5/list.html");
        WvWebActivity activity = (WvWebActivity) webView.getContext();

        String answer = call(webView, "xnPageBridge", "openPage", "{\"url\":\"https://station.example/h5/detail.html\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(WvWebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains("https://station.example/h5/detail.html"));

        call(webView, "xnPageBridge", "exitPage", "{}");
        assertTrue(activity.isFinishing());
    }

    /** NetworkModule: the page saves a page setting on the backend, then reads it back. */
    @Test
    public void networkModuleSavesAndReadsSetting() throws Exception {
        WVUCWebView webView = openPage("https://station.example/h5/settings.html");
        com.milavan.cnloginsdk.customer.sdk.manager.LoginManager.getInstance().login("13800002222", "station");
        ShadowLooper.idleMainLooper();

        String answer = call(webView, "NetworkModule", "sendRequest", "{\"url\":\"/web/page/setting/save\",\"method\":\"POST\","
                + "\"data\":\"{\\\"stationId\\\":\\\"S9\\\",\\\"key\\\":\\\"sort\\\",\\\"value\\\":\\\"byShelf\\\"}\"}");
        answer = waitAnswer(webView, answer);
        assertTrue(answer, answer.contains("onSuccess(\"cb\"") && answer.contains("byShelf"));

        answer = call(webView, "NetworkModule", "sendRequest", "{\"url\":\"/web/page/setting/get\","
                + "\"data\":\"{\\\"stationId\\\":\\\"S9\\\",\\\"key\\\":\\\"sort\\\"}\"}");
        answer = waitAnswer(webView, answer);
        assertTrue(answer, answer.contains("onSuccess(\"cb\"") && answer.contains("byShelf"));
    }

    /** Waits for the page's answer to change from the last one (network answers come later). */
    private static String waitAnswer(WVUCWebView webView, String before) throws InterruptedException {
        String answer = before;
        for (int i = 0; i < 100 && (answer == null || answer.equals(before) && !answer.contains("byShelf")); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            answer = Shadows.shadowOf(webView.getCoreView()).getLastEvaluatedJavascript();
        }
        return answer;
    }

    /** Mtop bridge: the page's mtop call goes to the gateway and its answer back to the page. */
    @Test
    public void mtopBridgeAnswersPage() throws Exception {
        WVUCWebView webView = openPage("https://station.example/h5/time.html");
        String before = Shadows.shadowOf(webView.getCoreView()).getLastEvaluatedJavascript();
        String answer = call(webView, "xnMtopBridge", "send", "{\"api\":\"mtop.common.getTimestamp\",\"v\":\"1.0\",\"dataString\":\"{}\"}");
        for (int i = 0; i < 100 && (answer == null || answer.equals(before) || !answer.contains("\"cb\"")); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            answer = Shadows.shadowOf(webView.getCoreView()).getLastEvaluatedJavascript();
        }
        assertTrue(answer, answer.contains("onSuccess(\"cb\"") && answer.matches("(?s).*t[\\\\\"]*:[\\\\\"]*\\d{13}.*"));
    }

    /** Data bridge: the page asks whether to show "may miss in"; on a station PDA the flag is set. */
    @Test
    public void dataBridgeAnswersMayMissIn() throws Exception {
        org.robolectric.shadows.ShadowBuild.setModel("L2s-pdd");
        WVUCWebView webView = openPage("https://station.example/h5/inbound.html");

        String answer = call(webView, "xnDataBridge", "showMayMissIn", "{}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\"") && answer.contains("mayMissIn\\\":true"));

        answer = call(webView, "xnDataBridge", "showMayMissIn", "");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("1001"));
    }

    /** System bridge: the page turns its container to landscape and back to portrait. */
    @Test
    public void systemBridgeSetsScreenOrientation() throws Exception {
        WVUCWebView webView = openPage("https://station.example/h5/report.html");
        WvWebActivity activity = (WvWebActivity) webView.getContext();

        String answer = call(webView, "xnSystem", "setScreenOrientation", "{\"landScape\":\"0\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        call(webView, "xnSystem", "setScreenOrientation", "{\"landScape\":\"1\"}");
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText()) && view.isShown()) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
