package com.jaldedor.android.windvane;

import static com.jaldedor.android.windvane.WindvaneWebTest.call;
import static com.jaldedor.android.windvane.WindvaneWebTest.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.util.Base64;
import android.view.View;

import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.widget.dialog.XnMapNavigationDialog;
import com.jaldedor.android.common.widget.dialog.XnShareDialog;
import com.jaldedor.android.windvane.ui.WvWebActivity;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import stationserver.StationServer;

/** The bridges a page reaches for sharing, paying, signing in and its business actions. */
@RunWith(RobolectricTestRunner.class)
public class WindvaneBridgeActionsTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    /** The account the group's tests sign in as. */
    static final String ACCOUNT = "13800000000";

    /** Pages here sign in and fetch the account's full info: forget what the account page reads, sign the group's account in. */
    @After
    public void signBackIn() {
        CNSessionManager.getInstance().setCnFullInfo(null);
        CNSessionManager.getInstance().setCnUserInfo(null);
        LoginManager.getInstance().login(ACCOUNT, "station");
    }

    /** Waits until the page's last answer holds the text (some bridges answer from a worker). */
    static String await(WVUCWebView webView, String text) throws InterruptedException {
        String answer = null;
        for (int i = 0; i < 200 && (answer == null || !answer.contains(text)); i++) {
            ShadowLooper.idleMainLooper();
            answer = Shadows.shadowOf(webView.getCoreView()).getLastEvaluatedJavascript();
            if (answer == null || !answer.contains(text)) {
                Thread.sleep(50);
            }
        }
        return answer;
    }

    static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        return next;
    }

    /** The shown text view with exactly this word, or null. */
    static android.widget.TextView shownText(View view, String word) {
        if (view instanceof android.widget.TextView && view.isShown() && word.contentEquals(((android.widget.TextView) view).getText())) {
            return (android.widget.TextView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.TextView found = shownText(((android.view.ViewGroup) view).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String pngDataUrl() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E7D32);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Share bridge: text goes to the system chooser; the share menu copies the link; WeChat absent fails. */
    @Test
    public void shareBridgeSharesTextLinkAndWeChat() throws Exception {
        WVUCWebView webView = openPage("https://station.example/h5/share.html");
        FragmentActivity activity = (FragmentActivity) webView.getContext();

        String answer = call(webView, "xnShareBridge", "showSharedMenu", "{\"type\":\"text\",\"content\":\"取件码 3-2-1\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("取件码 3-2-1", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // A share without its type is a mistake the helper checks for.
        answer = call(webView, "xnShareBridge", "showSharedMenu", "{\"content\":\"取件码\"}");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("请输入要分享的类型"));

        call(webView, "xnShareBridge", "share", "{\"type\":\"image\",\"content\":\"" + pngDataUrl() + "\","
                + "\"platforms\":[\"wechat\",\"link\"],\"webData\":{\"url\":\"https://station.example/i/9\",\"title\":\"邀请\"}}");
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(XnShareDialog.TAG);
        assertNotNull(dialog);
        dialog.getDialog().getWindow().getDecorView().findViewWithTag("link").performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://station.example/i/9", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // WeChat is not installed: the SDK sends nothing, the user is told and the page gets a failure.
        dialog.getDialog().getWindow().getDecorView().findViewWithTag("wechat").performClick();
        answer = await(webView, "1002");
        assertTrue(answer, answer.contains("onFailure(\"cb\""));
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** Share bridge, a web page to WeChat: WeChat is installed, it is handed the link and the page gets a success. */
    @Test
    public void shareBridgeSendsWebPageToWeChat() throws Exception {
        // WeChat installed, signed with the certificate the WeChat SDK checks for.
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(WECHAT_CERTIFICATE)};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        WVUCWebView webView = openPage("https://station.example/h5/share.html");
        FragmentActivity activity = (FragmentActivity) webView.getContext();

        call(webView, "xnShareBridge", "share", "{\"type\":\"web\",\"platforms\":[\"wechat\"],"
                + "\"webData\":{\"url\":\"https://station.example/i/9\",\"title\":\"邀请\"}}");
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(XnShareDialog.TAG);
        dialog.getDialog().getWindow().getDecorView().findViewWithTag("wechat").performClick();
        String answer = await(webView, "onSuccess");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        Intent sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("https://station.example/i/9", sent.getStringExtra("_wxwebpageobject_webpageUrl"));
    }

    /** Share menu, a link without a picture: WeChat is handed the link at once. */
    @Test
    public void shareMenuSendsLinkWithoutImageToWeChat() throws Exception {
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(WECHAT_CERTIFICATE)};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        WVUCWebView webView = openPage("https://station.example/h5/share.html");

        String answer = call(webView, "xnShareBridge", "showSharedMenu",
                "{\"type\":\"url\",\"content\":\"{\\\"url\\\":\\\"https://station.example/i/9\\\",\\\"title\\\":\\\"邀请\\\"}\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        Intent sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("https://station.example/i/9", sent.getStringExtra("_wxwebpageobject_webpageUrl"));
    }

    /** The certificate WeChat's app is signed with, as the WeChat SDK compares it. */
    private static final String WECHAT_CERTIFICATE =
            "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813"
            + "094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f67792853"
            + "68656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a17"
            + "0d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d"
            + "69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb13"
            + "23670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdc"
            + "acc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd"
            + "8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93e"
            + "ce5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** Pay and auth bridges: the Alipay stand-in never pays, authorises nor binds; a call without its URL fails. */
    @Test
    public void payAndAuthBridgesAnswerUnpaid() throws Exception {
        WVUCWebView webView = openPage("https://station.example/h5/vip.html");
        LoginManager.getInstance().login(ACCOUNT, "station");

        call(webView, "xnPayBridge", "xnAlipay", "{\"payUrl\":\"app_id=1&biz_content=vip\",\"subAction\":\"buyVip\"}");
        String answer = await(webView, "resultStatus");
        assertTrue(answer, answer.contains("onSuccess(\"cb\"") && answer.contains("6001"));
        answer = call(webView, "xnPayBridge", "xnAlipay", "{\"subAction\":\"buyVip\"}");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("4001"));

        call(webView, "xnAuthBridge", "alipayAuth", "{\"authUrl\":\"apiname=auth&target_id=7\"}");
        answer = await(webView, "6001");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        answer = call(webView, "xnAuthBridge", "alipayAuth", "{}");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("3001"));
        call(webView, "xnAuthBridge", "faceVerify", "{}");
        answer = await(webView, "success\\\":false");
        assertTrue(answer, answer.contains("onFailure(\"cb\""));
        answer = call(webView, "xnAuthBridge", "alipayAuthNew", "{}");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("errorCode\\\":-1"));
        answer = call(webView, "xnAuthBridge", "identityAuth", "{}");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("success\\\":false"));

        // The signed-in account has no Alipay bound; the action's name in the wrong case is a pay parameter error.
        answer = call(webView, "xnPayBridge", "bindedAlipayAccount", "{}");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("9999"));
        answer = call(webView, "xnPayBridge", "bindedalipayaccount", "{}");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("4001"));
        call(webView, "xnPayBridge", "gotoAlipayBinding", "{}");
        assertTrue(nextStarted((Activity) webView.getContext()).getStringExtra("windvane_url").contains("/setting/h5/userInfo.htm"));
    }

    /** System bridge: the page reads contacts, picks and opens a station, switches the app's mode. */
    @Test
    public void systemBridgeReadsContactsAndSwitchesSite() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.ContactsContract.AUTHORITY, new Gallery("138-0000 1111", "王站长"));
        WVUCWebView webView = openPage("https://station.example/h5/contacts.html");
        LoginManager.getInstance().login(ACCOUNT, "station");
        Activity activity = (Activity) webView.getContext();

        // The first call asks for the contacts permission; the page waits for the user, who allows.
        String answer = call(webView, "xnSystem", "xnGetContacts", "{}");
        assertFalse(answer, answer != null && answer.contains("\"cb\""));
        answerContacts(activity, android.content.pm.PackageManager.PERMISSION_GRANTED);
        answer = await(webView, "13800001111");
        assertTrue(answer, answer.contains("onSuccess(\"cb\"") && answer.contains("王站长"));
        // The user refuses the contacts permission: the page is refused and the user told.
        Shadows.shadowOf(app).denyPermissions(android.Manifest.permission.READ_CONTACTS);
        call(webView, "xnSystem", "xnGetContacts", "{}");
        answerContacts(activity, android.content.pm.PackageManager.PERMISSION_DENIED);
        answer = Shadows.shadowOf(webView.getCoreView()).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("9999"));
        assertEquals("授权失败！", ShadowToast.getTextOfLatestToast());
        while (Shadows.shadowOf(activity).getNextStartedActivity() != null) {
            // the permission prompt
        }

        answer = call(webView, "xnSystem", "selectSite", "{}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        assertEquals(com.jaldedor.android.app.ui.SiteActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        call(webView, "xnSystem", "openSite", "{}");
        assertEquals(com.jaldedor.android.app.ui.MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Closing an approval page goes home and marks the station's flow as closed.
        webView = openPage("https://station.example/h5/approve.html");
        call(webView, "xnSystem", "closeApprove", "{}");
        assertEquals(com.jaldedor.android.app.ui.MainActivity.class.getName(), nextStarted((Activity) webView.getContext()).getComponent().getClassName());
        assertTrue(((Activity) webView.getContext()).isFinishing());
        assertTrue((Boolean) org.robolectric.util.ReflectionHelpers.getStaticField(com.jaldedor.android.common.station.StationHandleUtil.class, "flowSceneCloseToMain"));
        com.jaldedor.android.common.station.StationHandleUtil.setFlowSceneCloseToMain(false);

        String domain = com.jaldedor.android.common.util.XNUtils.getDomain();
        webView = openPage("https://station.example/h5/mode.html");
        call(webView, "xnSystem", "switchAppMode", "{}");
        assertTrue(((Activity) webView.getContext()).isFinishing());
        assertEquals("jaldedor", com.jaldedor.android.common.util.XNUtils.getDomain());
        com.jaldedor.android.common.util.XNUtils.saveDomain(domain);
    }

    /** Business bridge: the SMS page hands its chosen template back to the screen that opened it. */
    @Test
    public void businessBridgeReturnsSmsTemplate() throws Exception {
        WVUCWebView webView = openPage("https://station.example/h5/sms.html");
        WvWebActivity activity = (WvWebActivity) webView.getContext();

        // Without a send type the bridge refuses.
        String answer = call(webView, "xnBusiness", "smsNotification", "{\"templateId\":\"T1\"}");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("1002"));
        assertEquals("HY-参数错误", ShadowToast.getTextOfLatestToast());

        // The page asks when to send: the three wheels stand side by side on a white sheet; the user drags the day to
        // tomorrow and taps 确定, and the page gets that time.
        call(webView, "xnSystem", "changeSmsTemplate", "{\"templateId\":\"T1\",\"smsSelectType\":\"select_scheduled_time\"}");
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DateTimePickerDailog");
        View sheet = picker.getDialog().getWindow().getDecorView();
        View days = sheet.findViewById(com.jaldedor.android.common.R.id.date_time_selector_yymmdd_picker);
        View minutes = sheet.findViewById(com.jaldedor.android.common.R.id.date_time_selector_mm_picker);
        int[] dayAt = new int[2];
        int[] minuteAt = new int[2];
        days.getLocationOnScreen(dayAt);
        minutes.getLocationOnScreen(minuteAt);
        assertTrue(minutes.isShown() && minutes.getHeight() > 0 && minuteAt[1] == dayAt[1] && minuteAt[0] > dayAt[0]);
        assertTrue(minuteAt[1] + minutes.getHeight() <= activity.getResources().getDisplayMetrics().heightPixels);
        assertNotNull(((View) minutes.getParent()).getBackground());
        assertNotNull(shownText(sheet, "取消"));
        days.getLocationInWindow(dayAt);
        float x = dayAt[0] + days.getWidth() / 2f;
        float y = dayAt[1] + days.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        picker.getDialog().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            picker.getDialog().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + step * 50,
                    android.view.MotionEvent.ACTION_MOVE, x, y - step * days.getHeight() / 50f, 0));
        }
        picker.getDialog().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 900,
                android.view.MotionEvent.ACTION_UP, x, y - days.getHeight() / 5f, 0));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        java.util.Calendar tomorrow = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT+08:00"));
        tomorrow.add(java.util.Calendar.DATE, 1);
        shownText(sheet, "确定").performClick();
        answer = await(webView, "scheduledTime");
        assertTrue(answer, answer.contains(String.format(java.util.Locale.US, "%d-%02d-%02d", tomorrow.get(java.util.Calendar.YEAR),
                tomorrow.get(java.util.Calendar.MONTH) + 1, tomorrow.get(java.util.Calendar.DAY_OF_MONTH))));
        assertFalse(picker.isAdded());

        answer = call(webView, "xnBusiness", "smsNotification", "{\"templateId\":\"T1\",\"templateName\":\"到件通知\","
                + "\"templateContent\":\"您的包裹已到站\",\"sendType\":\"1\",\"batchNo\":\"B7\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        MessageSendFinalParams params = (MessageSendFinalParams) Shadows.shadowOf(activity).getResultIntent()
                .getSerializableExtra("messageFinalParams");
        assertEquals("T1", params.getTemplateId());
        assertEquals(1, params.getSmsSendType());
    }

    /** Net bridge: the page's request reaches the backend; a request without params is refused. */
    @Test
    public void netBridgeSendsRequest() throws Exception {
        WVUCWebView webView = openPage("https://station.example/h5/print-setting.html");
        LoginManager.getInstance().login("13800002222", "station");
        ShadowLooper.idleMainLooper();

        call(webView, "xnNetBridge", "request", "{\"url\":\"/web/page/setting/save\",\"method\":\"POST\","
                + "\"data\":\"{\\\"stationId\\\":\\\"S7\\\",\\\"key\\\":\\\"printMode\\\",\\\"value\\\":\\\"auto\\\"}\"}");
        String answer = await(webView, "printMode");
        assertTrue(answer, answer.contains("onSuccess(\"cb\"") && answer.contains("auto"));
        assertEquals("auto", StationServer.table(stationserver.WebApis.PAGE_SETTINGS).get("S7/printMode"));

        answer = call(webView, "xnNetBridge", "request", "");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("1001"));
        // A request to a host the page names itself goes without the user's session.
        com.sun.net.httpserver.HttpServer other = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        java.util.concurrent.BlockingQueue<String> asked = new java.util.concurrent.LinkedBlockingQueue<>();
        other.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        other.start();
        call(webView, "xnNetBridge", "request", "{\"url\":\"/ping\",\"domain\":\"http://127.0.0.1:" + other.getAddress().getPort() + "/\"}");
        String query = asked.poll(10, java.util.concurrent.TimeUnit.SECONDS);
        other.stop(0);
        assertTrue(query, query.startsWith("/ping") && !query.contains("sessionKey") && !query.contains("appKey"));
        // The page hands the network check to the IoT module's detection screen.
        call(webView, "xnNetBridge", "xnNetworkDetect", "{}");
        assertEquals(com.jaldedor.android.smart.base.network.NetworkActivity.class.getName(),
                nextStarted((Activity) webView.getContext()).getComponent().getClassName());

        // Prefetch: the page has the setting fetched ahead, then takes it from the cache.
        String page = "\"appid\":\"print\",\"pageid\":\"setting\",\"api\":\"web/page/setting/get\",\"version\":\"1\"";
        answer = call(webView, "xnNetBridge", "prefetch", "{" + page + "}");
        assertTrue(answer, answer.contains("onFailure(\"cb\""));
        call(webView, "xnNetBridge", "setPrefetch", "{" + page + ",\"method\":\"GET\","
                + "\"data\":\"{\\\"stationId\\\":\\\"S7\\\",\\\"key\\\":\\\"printMode\\\"}\"}");
        for (int i = 0; i < 100 && !answer.contains("onSuccess(\"cb\""); i++) {
            Thread.sleep(50);
            answer = call(webView, "xnNetBridge", "prefetch", "{" + page + "}");
        }
        assertTrue(answer, answer.contains("onSuccess(\"cb\"") && answer.contains("auto"));
    }

    private static java.util.Map<String, Object> org(String code, String name, boolean home, String pageUrl) {
        java.util.Map<String, Object> tab = new java.util.LinkedHashMap<>();
        tab.put("menuId", 1);
        tab.put("menuName", "工作台");
        tab.put("menuTitle", "工作台");
        tab.put("menuCode", "work");
        tab.put("pageUrl", pageUrl);
        java.util.Map<String, Object> org = new java.util.LinkedHashMap<>();
        org.put("deptCode", code);
        org.put("deptName", name);
        org.put("home", home);
        org.put("tabs", java.util.Collections.singletonList(tab));
        return org;
    }

    private static WVUCWebView liveWebView(String url) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            for (WVUCWebView view : WVUCWebView.liveWebViews()) {
                String loaded = Shadows.shadowOf(view.getCoreView()).getLastLoadedUrl();
                if (loaded != null && loaded.contains(url)) {
                    return view;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** BUC sign-in page opens, hands its token over; the Pangu tabs open, and a tab page switches department. */
    @Test
    public void bucSessionOpensPanguAndTabSwitchesDept() throws Exception {
        StationServer.table(stationserver.WebApis.PANGU_ORGS).put("D1", org("D1", "华东分拨", true, "https://pangu.example/d1/work.html"));
        StationServer.table(stationserver.WebApis.PANGU_ORGS).put("D2", org("D2", "华南分拨", false, "https://pangu.example/d2/work.html"));
        StationServer.table(stationserver.WebApis.BUC_TOKENS).put("buc-7", "D1");
        WVUCWebView login = openPage("https://station.example/h5/buc-login.html");
        LoginManager.getInstance().login("13800003333", "station");
        ShadowLooper.idleMainLooper();

        call(login, "xnBUCBridge", "openBUCLogIn", "{}");
        assertTrue(nextStarted((Activity) login.getContext()).getStringExtra("windvane_url").startsWith("https://sso.example/"));
        // A session without its token is refused.
        String answer = call(login, "xnBUCBridge", "setSession", "{}");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("1002"));

        answer = call(login, "xnBUCBridge", "setSession", "{\"bucToken\":\"buc-7\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        Intent pangu = nextStarted((Activity) login.getContext());
        assertEquals(com.jaldedor.android.windvane.pangu.PanguActivity.class.getName(), pangu.getComponent().getClassName());
        org.robolectric.Robolectric.buildActivity(com.jaldedor.android.windvane.pangu.PanguActivity.class, pangu).setup();
        WVUCWebView tab = liveWebView("pangu.example/d1/work.html");
        assertNotNull(String.valueOf(StationServer.table(stationserver.WebApis.PANGU_ORGS).keySet()), tab);

        answer = call(tab, "xnBUCBridge", "getSession", "{}");
        assertTrue(answer, answer.contains("buc-7"));
        answer = call(tab, "xnPanguBridge", "xnSupportPangu", "{}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        answer = call(tab, "xnPanguBridge", "xnChangePanguDept", "{\"deptCode\":\"D2\",\"deptName\":\"华南分拨\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        assertNotNull(liveWebView("pangu.example/d2/work.html"));

        // Outside the Pangu screen the page cannot switch department.
        answer = call(login, "xnPanguBridge", "xnChangePanguDept", "{\"deptCode\":\"D2\"}");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("1002"));
        com.jaldedor.android.common.login.BucLoginManager.getInstance().clearToken();
    }

    /** A Pangu screen that has closed no longer follows the login's membership to another home. */
    @Test
    public void closedPanguIgnoresLoginEvents() throws Exception {
        StationServer.table(stationserver.WebApis.PANGU_ORGS).put("D1", org("D1", "华东分拨", true, "https://pangu.example/d1/work.html"));
        StationServer.table(stationserver.WebApis.BUC_TOKENS).put("buc-7", "D1");
        WVUCWebView login = openPage("https://station.example/h5/buc-login.html");
        call(login, "xnBUCBridge", "setSession", "{\"bucToken\":\"buc-7\"}");
        Intent pangu = nextStarted((Activity) login.getContext());
        org.robolectric.android.controller.ActivityController<com.jaldedor.android.windvane.pangu.PanguActivity> screen =
                org.robolectric.Robolectric.buildActivity(com.jaldedor.android.windvane.pangu.PanguActivity.class, pangu).setup();
        screen.pause().stop().destroy();
        try {
            com.jaldedor.android.common.login.LoginStatusManager.getInstance().notice("jaldedor");
            ShadowLooper.idleMainLooper();
            assertFalse(screen.get().isFinishing());
        } finally {
            com.jaldedor.android.common.login.BucLoginManager.getInstance().clearToken();
            while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // the screens other open pages went to
            }
        }
    }

    /** System bridge: the page saves pictures to the gallery, reads the clipboard, posts an event, logs. */
    @Test
    public void systemBridgeSavesImagesAndAnswers() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WVUCWebView webView = openPage("https://station.example/h5/poster.html");
        Activity activity = (Activity) webView.getContext();

        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(android.content.ClipData.newPlainText("code", "SF1234567890"));
        String answer = call(webView, "xnSystem", "getClipContent", "{}");
        assertTrue(answer, answer.contains("SF1234567890"));

        answer = call(webView, "xnSystem", "nativePostMsgToJs", "{\"eventName\":\"parcelSigned\",\"eventData\":\"B7\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));

        // A log whose detail is not JSON, and a detail page without its waybill, are refused.
        answer = call(webView, "xnSystem", "slsLog", "{\"category\":\"h5\",\"abstract\":\"x\",\"detail\":\"oops\"}");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("9999"));
        answer = call(webView, "xnSystem", "xnJumpToDetailPage", "{}");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("1001"));
        assertEquals("没有运单ID", ShadowToast.getTextOfLatestToast());
        answer = call(webView, "xnSystem", "loadUrlSuccess", "{\"type\":\"success\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        answer = call(webView, "xnSystem", "loadUrlSuccess", "");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("1001"));

        org.robolectric.shadows.ShadowContentResolver resolver = Shadows.shadowOf(activity.getContentResolver());
        int before = resolver.getInsertStatements().size();
        call(webView, "xnSystem", "saveImage", "{\"image\":\"" + pngDataUrl() + "\"}");
        answer = await(webView, "onSuccess(\"cb\"");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        call(webView, "xnSystem", "xnImageSave", "{\"content\":\"" + pngDataUrl() + "\"}");
        for (int i = 0; i < 100 && resolver.getInsertStatements().size() < before + 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Both pictures went to the gallery (MediaStore) as JPEGs.
        assertEquals(before + 2, resolver.getInsertStatements().size());
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(before).getUri());
        assertEquals("image/jpeg", resolver.getInsertStatements().get(before + 1).getContentValues()
                .getAsString(android.provider.MediaStore.Images.Media.MIME_TYPE));
    }

    /** System bridge: the page dials, picks an SMS template on the native screen, and switches station. */
    @Test
    public void systemBridgeOpensNativeScreens() throws Exception {
        WVUCWebView webView = openPage("https://station.example/h5/notice.html");
        WvWebActivity activity = (WvWebActivity) webView.getContext();

        call(webView, "xnSystem", "xnDial", "{\"phone\":\"13800001111\"}");
        Intent dial = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800001111", dial.getDataString());

        // A template change without params is refused.
        String answer = call(webView, "xnSystem", "changeSmsTemplate", "");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("1001"));
        call(webView, "xnSystem", "changeSmsTemplate", "{\"templateId\":\"T2\"}");
        Intent pick = nextStarted(activity);
        assertEquals("T2", pick.getStringExtra(com.jaldedor.android.router.SmsRouter.TEMPLATE_SELECT_ID));
        Intent chosen = new Intent().putExtra("templateId", "T3").putExtra("templateName", "催取件").putExtra("templateContent", "请尽快取件");
        Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, chosen);
        answer = await(webView, "T3");
        assertTrue(answer, answer.contains("onSuccess(\"cb\"") && answer.contains("催取件"));

        call(webView, "xnSystem", "xnJumpToDetailPage", "{\"billId\":\"B77\"}");
        assertEquals(com.jaldedor.android.operate.activity.OrderDetailActivity.class.getName(),
                nextStarted(activity).getComponent().getClassName());

        answer = call(webView, "xnSystem", "changeSite", "{\"stationId\":\"S9\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        assertTrue(activity.isFinishing());
        Intent main = nextStarted(activity);
        assertEquals(2, main.getIntExtra("type", 0));
        assertTrue(main.getStringExtra("params").contains("S9"));
    }

    /** System bridge: the page asks where the station is; the next GPS fix answers it, later as the last fix. */
    @Test
    public void systemBridgeAnswersLocation() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        com.jaldedor.android.common.util.LocationHelper.saveLastLocation(null);
        WVUCWebView webView = openPage("https://station.example/h5/station-map.html");

        String before = call(webView, "xnSystem", "xnGetLastLocation", "{}");
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(com.jaldedor.android.common.util.LocationHelper.getLocationManager())
                .simulateLocation(fix);
        String answer = await(webView, "latitude");
        assertTrue(before + answer, answer.contains("onSuccess(\"cb\"") && answer.contains("31.22"));

        answer = call(webView, "xnSystem", "xnGetLastLocation", "{}");
        assertTrue(answer, answer.contains("121.47") && !answer.equals(before));
        // Asking for the current place waits for the next fix.
        call(webView, "xnSystem", "xnGetLocation", "{}");
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        Shadows.shadowOf(com.jaldedor.android.common.util.LocationHelper.getLocationManager()).simulateLocation(fix);
        answer = await(webView, String.valueOf(com.jaldedor.android.common.util.GPSUtil.gps84_To_Gcj02(30.2741, 120.1551)[0]));
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));

        // Navigation without a destination is refused.
        answer = call(webView, "xnSystem", "xnMapNavigation", "");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("1001"));

        // With a destination the sheet offers the map apps by name; a tap on 高德地图 opens the installed app there.
        android.content.pm.PackageInfo amap = new android.content.pm.PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        answer = call(webView, "xnSystem", "xnMapNavigation", "{\"pointLat\":\"31.2304\",\"pointLon\":\"121.4737\",\"pointName\":\"东站驿站\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        FragmentActivity activity = (FragmentActivity) webView.getContext();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(XnMapNavigationDialog.TAG);
        View sheetView = sheet.getDialog().getWindow().getDecorView();
        assertNotNull(shownText(sheetView, "百度地图"));
        assertNotNull(shownText(sheetView, "腾讯地图"));
        assertNotNull(shownText(sheetView, "取消"));
        View gaode = shownText(sheetView, "高德地图");
        assertTrue(gaode.getHeight() > 0 && ((View) gaode.getParent()).getBackground() != null);
        gaode.performClick();
        Intent map = nextStarted(activity);
        assertEquals("com.autonavi.minimap", map.getPackage());
        assertTrue(map.getDataString(), map.getDataString().contains("dlat=31.2304"));
        assertFalse(sheet.isAdded());
    }

    /** System bridge: a station name with "&" reaches the map app whole, so the route goes to that station. */
    @Test
    public void systemBridgeNavigatesToStationNamedWithAmpersand() throws Exception {
        WVUCWebView webView = openPage("https://station.example/h5/station-map.html");
        android.content.pm.PackageInfo qqmap = new android.content.pm.PackageInfo();
        qqmap.packageName = "com.tencent.map";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qqmap);
        String answer = call(webView, "xnSystem", "xnMapNavigation", "{\"pointLat\":\"31.2304\",\"pointLon\":\"121.4737\",\"pointName\":\"东站驿站&超市\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        FragmentActivity activity = (FragmentActivity) webView.getContext();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(XnMapNavigationDialog.TAG);
        shownText(sheet.getDialog().getWindow().getDecorView(), "腾讯地图").performClick();
        Intent map = nextStarted(activity);
        assertEquals(map.getDataString(), "东站驿站&超市", map.getData().getQueryParameter("to"));
        assertEquals(map.getDataString(), "31.2304,121.4737", map.getData().getQueryParameter("tocoord"));
    }

    /** System bridge: the page records the courier's voice and gets the recording as Base64; a stop before any start is refused. */
    @Test
    public void systemBridgeRecordsVoice() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        WVUCWebView webView = openPage("https://station.example/h5/voice-note.html");

        String answer = call(webView, "xnSystem", "cxlRecordStop", "{}");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("1001"));
        answer = call(webView, "xnSystem", "cxlCheckPermissions", "{}");
        assertTrue(answer, answer.contains("all\\\":\\\"allow"));
        answer = call(webView, "xnSystem", "cxlRecordStart", "{}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        // What the microphone hears goes into the newest recording file.
        java.io.File[] records = new java.io.File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "record").listFiles();
        java.util.Arrays.sort(records);
        java.nio.file.Files.write(records[records.length - 1].toPath(), "ID3 voice".getBytes());
        answer = call(webView, "xnSystem", "cxlRecordStop", "{}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\"") && answer.contains(Base64.encodeToString("ID3 voice".getBytes(), Base64.NO_WRAP)));
    }

    /** Permission bridge: a held permission answers granted; a refused one answers not granted and the page stays. */
    @Test
    public void permissionBridgeAnswersGrantAndRefusal() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        WVUCWebView webView = openPage("https://station.example/h5/photo.html");
        Activity activity = (Activity) webView.getContext();

        String answer = call(webView, "xnPermissionBridge", "permissionRequest", "{\"permission\":\"camera\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\"") && answer.contains("permissionGranted\\\":true"));

        answer = call(webView, "xnPermissionBridge", "permissionRequest", "");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("1002"));

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.RECORD_AUDIO);
        call(webView, "xnPermissionBridge", "permissionRequest", "{\"permission\":\"audio\"}");
        Intent ask = nextStarted(activity);
        assertEquals(com.jaldedor.android.common.permission.PermissionRequestActivity.class.getName(), ask.getComponent().getClassName());
        com.jaldedor.android.common.permission.PermissionRequestActivity prompt = org.robolectric.Robolectric
                .buildActivity(com.jaldedor.android.common.permission.PermissionRequestActivity.class, ask).setup().get();
        String[] asked = Shadows.shadowOf(prompt).getLastRequestedPermission().requestedPermissions;
        prompt.onRequestPermissionsResult(Shadows.shadowOf(prompt).getLastRequestedPermission().requestCode, asked,
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        answer = await(webView, "permissionGranted\\\":false");
        assertTrue(answer, answer.contains("onSuccess(\"cb\"") && answer.contains("permissionGranted\\\":false"));
        assertFalse(activity.isFinishing());

        // Refused once: the next ask guides the user to the app's settings instead of asking again.
        call(webView, "xnPermissionBridge", "permissionRequest", "{\"permission\":\"audio\"}");
        DialogFragment guide = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog.TAG);
        android.widget.TextView settings = guide.getDialog().findViewById(com.jaldedor.android.common.R.id.rightTv);
        assertEquals("去设置", settings.getText().toString());
        com.jaldedor.android.app.Ui.tap(settings);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted(activity).getAction());
    }

    /** The system dialog the page asked for the contacts permissions: the user answers it. */
    private static void answerContacts(Activity activity, int answer) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        if (answer == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        int[] results = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(results, answer);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        ShadowLooper.idleMainLooper();
    }

    /** WeChat answers a share by starting WXEntryActivity: the result shows and the screen closes. */
    @Test
    public void wxEntryShowsWeChatShareResult() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // WeChat answers a share this process started: the share SDK holds the application (XnShareDialog.openShare).
        com.jaldedor.andriod.share.ShareSdk.getInstance().init(app, "YOUR_WECHAT_APP_ID", "YOUR_DINGTALK_APP_ID");
        com.jaldedor.andriod.share.utils.CommonUtils.getInstance().setApplication(app);
        com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp();
        resp.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.transaction = "webpage1";
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        com.tencent.mm.opensdk.channel.MMessageActV2.Args args = new com.tencent.mm.opensdk.channel.MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // What WeChat does to answer: an intent to <package>.wxapi.WXEntryActivity, signed with its checksum.
        assertTrue(com.tencent.mm.opensdk.channel.MMessageActV2.send(app, args));
        Intent reply = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.jaldedor.andriod.xnapp.wxapi.WXEntryActivity.class.getName(), reply.getComponent().getClassName());
        Activity entry = org.robolectric.Robolectric.buildActivity(com.jaldedor.andriod.xnapp.wxapi.WXEntryActivity.class, reply).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());

        // An intent that did not come from WeChat is ignored: no result, the screen stays.
        Intent forged = new Intent(app, com.jaldedor.andriod.xnapp.wxapi.WXEntryActivity.class);
        forged.putExtras(bundle);
        forged.removeExtra("wx_token_key");
        Activity other = org.robolectric.Robolectric.buildActivity(com.jaldedor.andriod.xnapp.wxapi.WXEntryActivity.class, forged).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(!other.isFinishing());
    }

    /** Scan bridge: the page gets a scanned code, and an ID photo the user picks from the album. */
    @Test
    public void scanBridgeTakesPhotoFromAlbum() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "id-card.png");
        byte[] png = Base64.decode(pngDataUrl().substring("data:image/png;base64,".length()), Base64.DEFAULT);
        java.nio.file.Files.write(photo.toPath(), png);
        // The gallery app: its content provider answers the picked image's file path.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("station.gallery", new Gallery(photo.getAbsolutePath()));
        WVUCWebView webView = openPage("https://station.example/h5/id-upload.html");
        FragmentActivity activity = (FragmentActivity) webView.getContext();

        // Scan: the home scan screen opens for a result and its code goes back to the page.
        call(webView, "xnScanBridge", "xnScan", "{}");
        Intent scan = nextStarted(activity);
        assertEquals(com.jaldedor.android.operate.activity.HomeScanActivity.class.getName(), scan.getComponent().getClassName());
        Shadows.shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("homeScanResult", "YT9876543210"));
        String answer = await(webView, "YT9876543210");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));

        call(webView, "xnScanBridge", "xnTakePhoto", "{}");
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BaseSelectUploadPhotoTy");
        sheet.getDialog().getWindow().getDecorView().findViewById(com.jaldedor.android.common.R.id.upload_photo_type_by_album).performClick();
        Intent pick = nextStarted(activity);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://station.gallery/images/1")));
        answer = await(webView, Base64.encodeToString(png, Base64.NO_WRAP).substring(0, 40));
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));

        // Backing out of the album is answered as an error.
        call(webView, "xnScanBridge", "xnTakePhoto", "{}");
        sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BaseSelectUploadPhotoTy");
        sheet.getDialog().getWindow().getDecorView().findViewById(com.jaldedor.android.common.R.id.upload_photo_type_by_album).performClick();
        Shadows.shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_CANCELED, null);
        answer = await(webView, "9999");
        assertTrue(answer, answer.contains("onFailure(\"cb\""));
    }

    /** Scan bridge, camera branch: the ID photo page shoots the card, its picture goes back; closing the page fails. */
    @Test
    @Config(shadows = ShotCamera.class)
    public void scanBridgeTakesIdPhotoWithCamera() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WVUCWebView webView = openPage("https://station.example/h5/id-upload.html");
        FragmentActivity activity = (FragmentActivity) webView.getContext();

        call(webView, "xnScanBridge", "xnTakePhoto", "{\"takePhotoType\":\"ID_Front\"}");
        Activity page = cameraPage(activity);
        assertEquals("请拍摄身份证人像面", ((android.widget.TextView) page.findViewById(com.jaldedor.android.operate.R.id.id_tips)).getText().toString());
        page.findViewById(com.jaldedor.android.operate.R.id.id_take).performClick();
        assertEquals(android.view.View.VISIBLE, page.findViewById(com.jaldedor.android.operate.R.id.id_take_ok).getVisibility());
        page.findViewById(com.jaldedor.android.operate.R.id.id_take_ok).performClick();
        Shadows.shadowOf(activity).receiveResult(page.getIntent(), Shadows.shadowOf(page).getResultCode(), Shadows.shadowOf(page).getResultIntent());
        String answer = await(webView, "onSuccess");
        assertTrue(answer, answer.contains("onSuccess(\"cb\"") && answer.contains("4AAQSkZJRg"));

        // The user closes the photo page without a picture: the page gets an error.
        call(webView, "xnScanBridge", "xnTakePhoto", "{}");
        page = cameraPage(activity);
        page.findViewById(com.jaldedor.android.operate.R.id.id_close_page).performClick();
        Shadows.shadowOf(activity).receiveResult(page.getIntent(), Shadows.shadowOf(page).getResultCode(), Shadows.shadowOf(page).getResultIntent());
        answer = await(webView, "9999");
        assertTrue(answer, answer.contains("onFailure(\"cb\""));
    }

    /** Chooses the camera in the photo sheet and opens the ID photo page it starts. */
    private static Activity cameraPage(FragmentActivity activity) throws InterruptedException {
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BaseSelectUploadPhotoTy");
        sheet.getDialog().getWindow().getDecorView().findViewById(com.jaldedor.android.common.R.id.upload_photo_type_by_camera).performClick();
        Intent shoot = nextStarted(activity);
        assertEquals(com.jaldedor.android.operate.activity.IDTakePhotoActivity.class.getName(), shoot.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(com.jaldedor.android.operate.activity.IDTakePhotoActivity.class, shoot).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // The camera preview's surface comes up, as the display gives it one.
        android.view.ViewGroup scanView = (android.view.ViewGroup) ((android.view.ViewGroup) page.findViewById(com.jaldedor.android.operate.R.id.id_camera_container)).getChildAt(0);
        android.view.SurfaceView preview = (android.view.SurfaceView) scanView.getChildAt(0);
        for (android.view.SurfaceHolder.Callback callback : Shadows.shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
            callback.surfaceChanged(preview.getHolder(), android.graphics.PixelFormat.OPAQUE, preview.getWidth(), preview.getHeight());
        }
        return page;
    }

    /** The phone's camera: a shot gives a JPEG of the card in front of it (Robolectric's camera answers empty pictures). */
    @org.robolectric.annotation.Implements(android.hardware.Camera.class)
    public static class ShotCamera extends org.robolectric.shadows.ShadowCamera {
        @org.robolectric.annotation.Implementation
        protected void takePicture(android.hardware.Camera.ShutterCallback shutter, android.hardware.Camera.PictureCallback raw,
                                   android.hardware.Camera.PictureCallback jpeg) {
            java.awt.image.BufferedImage card = new java.awt.image.BufferedImage(64, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
            card.getGraphics().fillRect(8, 8, 20, 24);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(card, "jpg", out);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /** Share bridge, an http image: the save tile and WeChat fetch the picture from its server; a missing one saves nothing. */
    @Test
    public void shareBridgeFetchesHttpImage() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] png = Base64.decode(pngDataUrl().substring("data:image/png;base64,".length()), Base64.DEFAULT);
        java.util.List<String> fetched = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.sun.net.httpserver.HttpServer images = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/", exchange -> {
            fetched.add(exchange.getRequestURI().getPath());
            boolean found = "/poster.png".equals(exchange.getRequestURI().getPath());
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) {
                exchange.getResponseBody().write(png);
            }
            exchange.close();
        });
        images.start();
        try {
            WVUCWebView webView = openPage("https://station.example/h5/poster-share.html");
            FragmentActivity activity = (FragmentActivity) webView.getContext();
            org.robolectric.shadows.ShadowContentResolver gallery = Shadows.shadowOf(activity.getContentResolver());
            String server = "http://localhost:" + images.getAddress().getPort();
            for (String picture : new String[]{"/missing.png", "/poster.png"}) {
                call(webView, "xnShareBridge", "share", "{\"type\":\"image\",\"content\":\"" + server + picture + "\",\"platforms\":[\"download\",\"wechat\"]}");
                DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(XnShareDialog.TAG);
                dialog.getDialog().getWindow().getDecorView().findViewWithTag("download").performClick();
                for (int i = 0; i < 100 && !"下载成功！".equals(ShadowToast.getTextOfLatestToast()); i++) {
                    Thread.sleep(50);
                    ShadowLooper.idleMainLooper();
                }
                assertEquals(picture, "/poster.png".equals(picture) ? 1 : 0, gallery.getInsertStatements().size());
                // WeChat's image message fetches the picture too; WeChat is absent, the page gets a failure.
                int before = java.util.Collections.frequency(fetched, picture);
                dialog.getDialog().getWindow().getDecorView().findViewWithTag("wechat").performClick();
                assertEquals(before + 1, java.util.Collections.frequency(fetched, picture));
                String answer = await(webView, "1002");
                assertTrue(answer, answer.contains("onFailure(\"cb\""));
                ShadowToast.reset();
            }
        } finally {
            images.stop(0);
        }
    }

    /** A gallery (or contacts) app's provider: every query answers the one row. */
    static class Gallery extends android.content.ContentProvider {
        private final Object[] row;

        Gallery(Object... row) {
            this.row = row;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/png";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
