package com.jaldedor.android.windvane;

import static com.jaldedor.android.windvane.WindvaneWebTest.call;
import static com.jaldedor.android.windvane.WindvaneWebTest.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.user.activity.VersionCodeActivity;
import com.jaldedor.android.bluetooth.SendCloudPrinter;
import com.jaldedor.android.bluetooth.data.model.CloudPrinterModel;
import com.jaldedor.android.common.login.LoginStatusManager;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.thirdparty.collection.accessibility.ThirdPartyAppService;
import com.jaldedor.android.windvane.ui.WvBeeManagerActivity;
import com.jaldedor.android.windvane.ui.WvWebActivity;
import com.jaldedor.android.windvane.ui.grid.GridManagerActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stationserver.StationServer;

/** The bridges a page uses for its own container: the account and device it runs on, the title bar, loading, pages and H5 dialogs. */
@RunWith(RobolectricTestRunner.class)
public class WindvanePageActionsTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    /** Waits until the page's last answer holds the text, and takes it; fails when it never comes. */
    static String answer(WVUCWebView webView, String text) throws InterruptedException {
        String answer = null;
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            answer = Shadows.shadowOf(webView.getCoreView()).getLastEvaluatedJavascript();
            if (answer != null && answer.contains(text)) {
                webView.getCoreView().evaluateJavascript("", null); // taken: the next wait needs a new answer
                return answer;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no answer with " + text + ", last: " + answer);
    }

    static void until(java.util.function.BooleanSupplier done, String what) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    static Intent started(android.content.ContextWrapper activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no activity started from " + activity);
    }

    /** User bridge: the signed-in account, the device and the app version; an action it lacks has no handler. */
    @Test
    public void userBridgeAnswersAccountDeviceAndVersion() throws Exception {
        LoginManager.getInstance().login("13800000000", "station");
        WVUCWebView webView = openPage("https://station.example/h5/account.html");

        String answer = call(webView, "xnUserBridge", "getAccountInfo", "{}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\"") && answer.contains("13800000000"));
        answer = call(webView, "xnUserBridge", "getPhoneInfo", "{}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\"") && answer.contains("appPlatform\\\":\\\"Android"));
        answer = call(webView, "xnUserBridge", "xnAppVersion", "{}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\"") && answer.contains("xnAppVersion"));

        answer = call(webView, "xnUserBridge", "xnUserInfoDelete", "{}");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("HY_NO_HANDLER"));
    }

    /** UI bridge: a right button whose tap goes to the page, the loading dialog, hiding the bar; hiding no loading is refused. */
    @Test
    public void uiBridgeSetsBarButtonAndLoading() throws Exception {
        WVUCWebView webView = openPage("https://station.example/h5/records.html");
        WvWebActivity activity = (WvWebActivity) webView.getContext();

        String answer = call(webView, "xnUIBridge", "navBarRight", "{\"text\":\"筛选\",\"control\":true,\"actionId\":\"onFilter\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        TextView right = activity.findViewById(R.id.tv_right_title);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("筛选", right.getText().toString());
        right.performClick();
        answer(webView, "onFilter");

        call(webView, "xnUIBridge", "showLoading", "{\"extra\":\"查询中\"}");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The spinner and the page's word stand on a box of their own, not over the page.
        TextView loadingWords = loading.findViewById(R.id.message);
        assertTrue(loadingWords.isShown() && loadingWords.getHeight() > 0);
        assertEquals("查询中", loadingWords.getText().toString());
        assertEquals(0xFF666666, loadingWords.getCurrentTextColor());
        assertTrue(((View) loadingWords.getParent()).getBackground() != null);
        answer = call(webView, "xnUIBridge", "hideLoading", "{}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        assertTrue(!loading.isShowing());
        // Hiding a loading that no longer shows is a mistake the bridge checks for.
        answer = call(webView, "xnUIBridge", "hideLoading", "{}");
        assertTrue(answer, answer.contains("onFailure(\"cb\""));

        // The left button and the far-right button: the left one's tap goes to the page; the bar takes the page's colour.
        call(webView, "xnUIBridge", "navBarLeft", "{\"text\":\"关闭\",\"control\":true,\"actionId\":\"onClose\"}");
        TextView left = activity.findViewById(R.id.tv_left_title);
        assertEquals("关闭", left.getText().toString());
        left.performClick();
        answer(webView, "onClose");
        call(webView, "xnUIBridge", "setFarRightButton", "{\"text\":\"帮助\",\"color\":\"#FF0000\"}");
        assertEquals("帮助", right.getText().toString());
        answer = call(webView, "xnUIBridge", "setBackgroundColor", "{\"backgroundColor\":\"#FF8800\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        assertEquals(0xFFFF8800, ((android.graphics.drawable.ColorDrawable) activity.getTitleLayout().getBackground()).getColor());
        answer = call(webView, "xnUIBridge", "playVoice", "{\"type\":\"success\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        // Params that are no JSON are a mistake the bridge checks for.
        answer = call(webView, "xnUIBridge", "navBarLeft", "关闭");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("1002"));

        call(webView, "xnUIBridge", "xnTitle", "{\"title\":\"入库明细\"}");
        assertEquals("入库明细", activity.getTitleTextView().getText().toString());
        answer = call(webView, "xnUIBridge", "setVisibility", "{\"visibility\":1}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        assertEquals(View.GONE, activity.getTitleLayout().getVisibility());
    }

    /** Page bridge: a page replaces itself with another, a native route opens inside; an app not installed is refused. */
    @Test
    public void pageBridgeReplacesPageAndOpensRoutes() throws Exception {
        LoginManager.getInstance().login("13800000000", "station");
        WVUCWebView webView = openPage("https://station.example/h5/step1.html");
        WvWebActivity activity = (WvWebActivity) webView.getContext();

        String answer = call(webView, "xnPageBridge", "replacePage", "{\"url\":\"https://station.example/h5/step2.html\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        assertTrue(activity.isFinishing());
        Intent next = started(activity);
        assertEquals(WvWebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains("step2.html"));

        webView = openPage("https://station.example/h5/menu.html");
        activity = (WvWebActivity) webView.getContext();
        // ARouter keeps the Application of the first test in this JVM; a navigation without a context starts from it.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        answer = call(webView, "xnPageBridge", "openPageInner", "{\"url\":\"xnapp://user/AppVersionInfo\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        next = started(RuntimeEnvironment.getApplication());
        assertEquals(VersionCodeActivity.class.getName(), next.getComponent().getClassName());

        answer = call(webView, "xnPageBridge", "openOtherApp", "{\"pkgName\":\"com.example.absent\",\"navUrl\":\"absent://home\"}");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("应用未安装"));

        // DingTalk chat with a colleague; without whom to talk to the page is refused.
        call(webView, "xnPageBridge", "goToDingDing", "{\"dingTalkCode\":\"dd7301\"}");
        assertEquals("dingtalk://dingtalkclient/action/sendmsg?dingtalk_id=dd7301", started(activity).getDataString());
        answer = call(webView, "xnPageBridge", "goToDingDing", "{}");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("phone is null"));

        // Leaving all pages closes every open web page.
        WvWebActivity other = (WvWebActivity) openPage("https://station.example/h5/detail.html").getContext();
        answer = call(webView, "xnPageBridge", "exitAllPage", "{}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        assertTrue(activity.isFinishing() && other.isFinishing());
    }

    /** H5 dialog: a page opens another page in a bottom dialog and closes it; the call answers once the dialog is gone. */
    @Test
    public void h5DialogShowsPageAndCloses() throws Exception {
        WVUCWebView webView = openPage("https://station.example/h5/orders.html");
        WvWebActivity activity = (WvWebActivity) webView.getContext();

        call(webView, "xnDialogBridge", "xnWvDialog", "{\"command\":\"showDialog\",\"url\":\"https://station.example/h5/pick.html\"}");
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("wvBottomDialog");
        assertTrue(dialog != null && dialog.getDialog().isShowing());
        assertEquals(android.graphics.PixelFormat.OPAQUE, dialog.getView().getBackground().getOpacity()); // its window is transparent
        WVUCWebView inner = dialog.getView().findViewById(R.id.webView);
        assertEquals("https://station.example/h5/pick.html", Shadows.shadowOf(inner.getCoreView()).getLastLoadedUrl());

        call(webView, "xnDialogBridge", "xnWvDialog", "{\"command\":\"dismiss\"}");
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("wvBottomDialog") == null);

        // Params that are no JSON are a mistake the bridge checks for.
        String answer = call(webView, "xnDialogBridge", "xnWvDialog", "showDialog");
        assertTrue(answer, answer.contains("onFailure(\"cb\""));
    }

    /** System bridge: the page picks a role, reads its container's info, opens a link in a browser, signs a parcel
     *  with a photo and switches the main tab; a tab switch without its tab is refused. */
    @Test
    public void systemBridgeRoleBrowserPhotoSignAndTab() throws Exception {
        LoginManager.getInstance().login("13800000000", "station");
        SharedPrefUtil prefs = SharedPrefUtil.instance();
        String roles = prefs.getString("login_choose_status", "");
        WVUCWebView webView = openPage("https://station.example/h5/role.html");
        WvWebActivity activity = (WvWebActivity) webView.getContext();
        try {
            String answer = call(webView, "xnSystem", "selectRole", "{\"domain\":\"cooperation\"}");
            assertTrue(answer, answer.contains("onSuccess(\"cb\""));
            assertEquals("cooperation", XNUtils.getDomain());
        } finally {
            prefs.putString("login_choose_status", roles);
        }

        String answer = call(webView, "xnSystem", "webviewInfo", "{}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\"") && answer.contains("statusBarHeight"));

        call(webView, "xnSystem", "browserOpenPage", "{\"url\":\"https://station.example/guide.pdf\"}");
        Intent chooser = started(activity);
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://station.example/guide.pdf", view.getDataString());

        call(webView, "xnSystem", "photoSign", "{\"waybillNo\":\"YT7300000001\"}");
        Intent sign = started(activity);
        assertTrue(sign.toString(), sign.getComponent().getClassName().endsWith("SignActivity"));

        // A tab switch without its tab is a mistake the bridge checks for.
        answer = call(webView, "xnSystem", "switchSelectBar", "");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("1001"));
        answer = call(webView, "xnSystem", "switchSelectBar", "{\"tab\":\"data\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        Intent main = started(activity);
        assertTrue(main.toString(), main.getComponent().getClassName().endsWith("MainActivity"));
        assertEquals("{\"tab\":\"data\"}", main.getStringExtra("params"));
        assertTrue(activity.isFinishing());
    }

    /** Opens a management page through its router call and gives the page built from the intent. */
    private static ActivityController<? extends WvWebActivity> management(Runnable launch, Class<? extends WvWebActivity> type) throws Exception {
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        launch.run();
        Intent next = started(RuntimeEnvironment.getApplication());
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** The pages started since the last look, as class names. */
    private static String startedNames() {
        StringBuilder names = new StringBuilder();
        ShadowLooper.idleMainLooper();
        for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            names.append(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName()).append(' ');
        }
        return names.toString();
    }

    /** Waits until a page whose class name holds the text has been started (navigation may pass interceptors on a worker). */
    private static void awaitStarted(String name) throws InterruptedException {
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            seen.append(startedNames());
            if (seen.indexOf(name) >= 0) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(name + " not started; started: " + seen);
    }

    /** The bee and grid management pages load their page and follow the login's membership to another home;
     *  back on the bee page's first page only warns before leaving. */
    @Test
    public void managementPagesFollowTheMembership() throws Exception {
        LoginManager.getInstance().login("13800000000", "station");
        String beeUrl = "https://station.example/h5/bee.html";
        ActivityController<? extends WvWebActivity> beePage = management(() -> WindvaneRouter.launchBeeManagementActivity(RuntimeEnvironment.getApplication(), beeUrl),
                WvBeeManagerActivity.class);
        WvWebActivity bee = beePage.get();
        assertEquals(beeUrl, Shadows.shadowOf(bee.mWebFragment.getWebView().getCoreView()).getLastLoadedUrl());
        // Back with no page history is a mistake the page checks for: it warns and stays.
        bee.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出溪鸟", ShadowToast.getTextOfLatestToast());
        assertTrue(!bee.isFinishing());
        startedNames();
        LoginStatusManager.getInstance().notice("cooperation");
        awaitStarted("CooperateDeliveryHomeActivity");
        assertTrue(bee.isFinishing());
        beePage.destroy();

        String gridUrl = "https://station.example/h5/grid.html";
        ActivityController<? extends WvWebActivity> gridPage = management(() -> WindvaneRouter.launchGridManagerActivity(RuntimeEnvironment.getApplication(), gridUrl),
                GridManagerActivity.class);
        WvWebActivity grid = gridPage.get();
        assertEquals(gridUrl, Shadows.shadowOf(grid.mWebFragment.getWebView().getCoreView()).getLastLoadedUrl());
        LoginStatusManager.getInstance().notice("jaldedor");
        awaitStarted("com.jaldedor.android.app.ui.MainActivity");
        assertTrue(grid.isFinishing());
        gridPage.destroy();
    }

    /** Share bridge: a QR code without its logo is refused, so the page is not left waiting. */
    @Test
    public void shareBridgeRefusesQrCodeWithoutLogo() throws Exception {
        WVUCWebView webView = openPage("https://station.example/h5/invite-poster.html");
        call(webView, "xnShareBridge", "saveQRCodeImage", "{\"url\":\"https://station.example/join?s=S9\"}");
        String answer = answer(webView, "onFailure(\"cb\"");
        assertTrue(answer, answer.contains("1002"));
    }

    /** Share bridge: a QR code with the page's logo and a poster with its QR code drawn on go to the gallery;
     *  a logo that can't be loaded saves nothing. */
    @Test
    public void shareBridgeSavesQrCodesToGallery() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.io.File png = java.io.File.createTempFile("logo", ".png");
        android.graphics.Bitmap logo = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        logo.eraseColor(0xFF1565C0);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            logo.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        WVUCWebView webView = openPage("https://station.example/h5/invite-poster.html");
        org.robolectric.shadows.ShadowContentResolver gallery = Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        int saved = gallery.getInsertStatements().size();

        call(webView, "xnShareBridge", "saveQRCodeImage", "{\"url\":\"https://station.example/join?s=S9\",\"iconUrl\":\"file://" + png.getAbsolutePath() + "\"}");
        until(() -> gallery.getInsertStatements().size() == saved + 1, "the QR code in the gallery");
        answer(webView, "onSuccess(\"cb\"");

        call(webView, "xnShareBridge", "saveImageWithQRCode", "{\"url\":\"https://station.example/join?s=S9\",\"widthAndHeight\":32,"
                + "\"offsetX\":16,\"offsetY\":16,\"imageUrl\":\"file://" + png.getAbsolutePath() + "\"}");
        until(() -> gallery.getInsertStatements().size() == saved + 2, "the poster in the gallery");
        answer(webView, "onSuccess(\"cb\"");

        // A logo that can't be loaded is a mistake the bridge checks for.
        call(webView, "xnShareBridge", "saveQRCodeImage", "{\"url\":\"https://station.example/join?s=S9\",\"iconUrl\":\"file:///absent/logo.png\"}");
        answer(webView, "onFailure(\"cb\"");
        assertEquals(saved + 2, gallery.getInsertStatements().size());

        // Several pictures at once go to the gallery app; one of them missing fails the batch.
        java.util.List<java.io.ByteArrayOutputStream> pictures = new java.util.concurrent.CopyOnWriteArrayList<>();
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, new WindvaneBridgeActionsTest.Gallery() {
            @Override
            public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
                pictures.add(new java.io.ByteArrayOutputStream());
                android.net.Uri picture = android.content.ContentUris.withAppendedId(uri, pictures.size());
                gallery.registerOutputStream(picture, pictures.get(pictures.size() - 1));
                return picture;
            }
        });
        String logoUrl = "\"file://" + png.getAbsolutePath() + "\"";
        call(webView, "xnShareBridge", "saveMultiImage", "{\"url\":[" + logoUrl + "," + logoUrl + "]}");
        answer(webView, "onSuccess(\"cb\"");
        assertTrue(pictures.size() == 2 && pictures.get(1).size() > 0);
        call(webView, "xnShareBridge", "saveMultiImage", "{\"url\":[" + logoUrl + ",\"file:///absent/logo.png\"]}");
        assertTrue(answer(webView, "onFailure(\"cb\"").contains("1002"));
    }

    /** Data bridge: a picture the page names by its http address is loaded (off the main thread) and uploaded. */
    @Test
    public void dataBridgeUploadsPictureFromHttpAddress() throws Exception {
        WVUCWebView webView = openPage("https://station.example/h5/collect-check.html");
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(32, 32, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream jpg = new java.io.ByteArrayOutputStream();
        picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpg);
        com.jaldedor.android.common.oss.CommonOSS.getInstance().uploadBytes(jpg.toByteArray(), "h5-picture.jpg").blockingFirst();
        String bucket = XNLogin.Config.isOnline() ? "xn-terminal-production" : "xn-terminal-test";
        String url = System.getProperty(stationserver.OssStore.ENDPOINT_PROPERTY) + "/" + bucket + "/h5-picture.jpg";

        call(webView, "xnDataBridge", "xnPhotoUpload", "{\"data\":\"" + url + "\"}");
        answer(webView, "onSuccess(\"cb\"");
        assertTrue(stationserver.OssStore.keys(bucket).stream().anyMatch(key -> key.startsWith("web_")));
    }

    /** Data bridge: the page opens the "may miss in" list of the third-party collection; an upload without its picture is refused. */
    @Test
    public void dataBridgeOpensMayMissInRefusesEmptyUpload() throws Exception {
        LoginManager.getInstance().login("13800000000", "station");
        WVUCWebView webView = openPage("https://station.example/h5/collect-check.html");
        startedNames();

        call(webView, "xnDataBridge", "jumpMayMissInPage", "{}");
        awaitStarted("MayMissInActivity");

        // An upload without its picture is a mistake the bridge checks for.
        String answer = call(webView, "xnDataBridge", "xnPhotoUpload", "{\"data\":\"\"}");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("1002"));

        // A parcel the page checks in again is typed into the courier app's input (the accessibility service);
        // a call without params is refused.
        answer = call(webView, "xnDataBridge", "xnMixScanInBound", "");
        assertTrue(answer, answer.contains("onFailure(\"cb\"") && answer.contains("1001"));
        ThirdPartyAppService courier = Robolectric.buildService(ThirdPartyAppService.class).create().get();
        try {
            android.view.accessibility.AccessibilityNodeInfo input = android.view.accessibility.AccessibilityNodeInfo.obtain();
            input.setPackageName("com.yunda.AgentApp");
            input.setEditable(true);
            ((org.robolectric.shadows.ShadowAccessibilityService) org.robolectric.shadow.api.Shadow.extract(courier)).setRootInActiveWindow(input);
            // The courier app's check-in page is in front, as its window event would tell the service.
            ReflectionHelpers.setField(courier, "foregroundApp", com.jaldedor.android.thirdparty.collection.enums.AppType.YUNDA_APP);
            call(webView, "xnDataBridge", "xnMixScanInBound", "{\"inBoundParams\":\"YT7300000009\"}");
            android.util.Pair<Integer, android.os.Bundle> typed = Shadows.shadowOf(input).getPerformedActionsWithArgs().get(0);
            assertEquals("YT7300000009", typed.second.getCharSequence(android.view.accessibility.AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE).toString());
        } finally {
            // No service stays running for the next test (its destroy would also take away float windows other tests left).
            ReflectionHelpers.setStaticField(ThirdPartyAppService.class, "instance", null);
        }
    }

    /** Signing out from a page: the system bridge's logout and the BUC bridge's logout without a BUC session end the
     *  account's session; the mtop bridge tells the page it may send extra headers. */
    @Test
    public void pageSignsOutAndAsksForExtHeaders() throws Exception {
        LoginManager.getInstance().login("13800000000", "station");
        WVUCWebView webView = openPage("https://station.example/h5/settings-account.html");
        try {
            String answer = call(webView, "xnMtopBridge", "isSupportExtHeaders", "{}");
            assertTrue(answer, answer.contains("onSuccess(\"cb\""));

            assertTrue(!android.text.TextUtils.isEmpty(XNLogin.getUserSession()));
            answer = call(webView, "xnSystem", "logout", "{}");
            assertTrue(answer, answer.contains("onSuccess(\"cb\""));
            assertTrue(android.text.TextUtils.isEmpty(XNLogin.getUserSession()));

            LoginManager.getInstance().login("13800000000", "station");
            assertTrue(!android.text.TextUtils.isEmpty(XNLogin.getUserSession()));
            call(webView, "xnBUCBridge", "bucLogout", "{}");
            assertTrue(android.text.TextUtils.isEmpty(XNLogin.getUserSession()));
        } finally {
            LoginManager.getInstance().login("13800000000", "station");
            ShadowLooper.idleMainLooper();
        }
    }

    /** Business bridge: the page reads the cloud printer chosen for sending (none chosen gives none) and the menu-sort
     *  page closes with its result when sorting is done. */
    @Test
    public void businessBridgeGivesCloudPrinterAndClosesMenuSort() throws Exception {
        WVUCWebView webView = openPage("https://station.example/h5/print-setting.html");
        SendCloudPrinter printers = SendCloudPrinter.getInstance();
        try {
            printers.clearCache();
            String answer = call(webView, "xnBusiness", "getChooseCloudPrinter", "{}");
            assertTrue(answer, answer.contains("onSuccess(\"cb\"") && !answer.contains("printerId"));
            CloudPrinterModel printer = new CloudPrinterModel();
            printer.setPrinterId("CP7");
            printer.setPrinterName("前台云打印");
            printers.cacheModel(printer);
            answer = call(webView, "xnBusiness", "getChooseCloudPrinter", "{}");
            assertTrue(answer, answer.contains("printerId\\\":\\\"CP7") && answer.contains("前台云打印"));
        } finally {
            printers.clearCache();
        }

        WVUCWebView sort = openPage("https://station.example/h5/menu-sort.html");
        WvWebActivity page = (WvWebActivity) sort.getContext();
        call(sort, "xnBusiness", "homeMenuSort", "{}");
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
    }
}
