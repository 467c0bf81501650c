package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.view.View;
import android.view.ViewGroup;

import com.jaldedor.android.app.ui.GuideActivity;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.ForegroundCallbacks;
import com.jaldedor.android.push.PushEngine;
import com.jaldedor.android.push.bridge.PushBridge;
import com.jaldedor.android.push.manager.PushManager;
import com.jaldedor.android.router.AppRouter;
import com.jaldedor.android.windvane.WindvaneWebTest;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stationserver.AdApis;
import stationserver.StationServer;

/** In-app pop-ups (PushEngine): back in the foreground the app fetches the pages that carry one; a page
 *  opened then gets the content's web panel, which the page's script shows at its size and closes. */
@RunWith(RobolectricTestRunner.class)
public class PushPopupTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void clear() {
        StationServer.table(AdApis.PUSH_PAGES).clear();
        StationServer.table(AdApis.PUSH_CONTENTS).clear();
    }

    @Test
    public void guidePageGetsPopupPanel() {
        // signed in (an earlier test may have left no one): without a session the app sends no request
        LoginManager.getInstance().login("13800007777", "secret");
        int pageId = AdApis.addPushContent("GuideActivity", 2, "新功能上线");
        // the ads module's init task registers the engine on the process's first Application;
        // this test's activities report to their own
        PushEngine.getInstance().init(RuntimeEnvironment.getApplication());
        Map<String, ?> configs = ReflectionHelpers.getField(PushManager.getInstance(), "pageConfigs");
        ForegroundCallbacks.setForeground(ForegroundCallbacks.init(), false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Ui.waitFor(() -> configs.containsKey("GuideActivity"));

        AppRouter.launchGuideActivity(host);
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class, Ui.nextStarted(host)).setup();
        ViewGroup content = guide.get().findViewById(android.R.id.content);
        Ui.waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof WVUCWebView);
        WVUCWebView panel = (WVUCWebView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(panel.getUrl(), panel.getUrl().contains("xn-h5-throw-dialog/index.html?id=" + pageId));
        assertEquals(View.GONE, panel.getVisibility());

        PushBridge bridge = (PushBridge) WVPluginManager.createPlugin(PushBridge.XN_PUSH_BRIDGE, guide.get(), panel);
        // a layout the page garbles still shows the panel, at its first size; the next one sizes it
        bridge.execute(PushBridge.XN_ACTION_PUSH_SHOW_DIALOG, "{height:", null);
        assertEquals(View.VISIBLE, panel.getVisibility());
        bridge.execute(PushBridge.XN_ACTION_PUSH_SHOW_DIALOG, "{\"height\":120}", null);
        assertEquals(XNSizeUtil.getFitPxFromDp(120), panel.getLayoutParams().height);
        bridge.execute(PushBridge.XN_ACTION_PUSH_CLOSE_DIALOG, "{}", null);
        assertNull(panel.getParent());
        guide.pause().stop().destroy();
    }

    @Test
    public void panelPageHearsSuccessWhenItShows() throws Exception {
        LoginManager.getInstance().login("13800007777", "secret");
        AdApis.addPushContent("GuideActivity", 2, "新功能上线");
        PushEngine.getInstance().init(RuntimeEnvironment.getApplication());
        Map<String, ?> configs = ReflectionHelpers.getField(PushManager.getInstance(), "pageConfigs");
        ForegroundCallbacks.setForeground(ForegroundCallbacks.init(), false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Ui.waitFor(() -> configs.containsKey("GuideActivity"));

        AppRouter.launchGuideActivity(host);
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class, Ui.nextStarted(host)).setup();
        ViewGroup content = guide.get().findViewById(android.R.id.content);
        Ui.waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof WVUCWebView);
        WVUCWebView panel = (WVUCWebView) content.getChildAt(content.getChildCount() - 1);

        // the panel's page asks to be shown: the bridge handled it, so the page hears success
        String answer = WindvaneWebTest.call(panel, PushBridge.XN_PUSH_BRIDGE, PushBridge.XN_ACTION_PUSH_SHOW_DIALOG, "{\"height\":120}");
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        guide.pause().stop().destroy();
    }
}
