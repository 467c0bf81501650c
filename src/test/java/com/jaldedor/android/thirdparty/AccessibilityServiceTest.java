package com.jaldedor.android.thirdparty;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.jaldedor.android.common.service.IThirdCollectService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.util.FloatWindowType;
import com.jaldedor.android.thirdparty.collection.accessibility.ThirdPartyAppService;
import com.jaldedor.android.thirdparty.collection.enums.AppType;
import com.jaldedor.android.thirdparty.collection.window.StopStateWindow;
import com.jaldedor.android.thirdparty.collection.window.intf.IWindow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import stationserver.StationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The accessibility service keeps the float window over the courier apps and puts it away elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class AccessibilityServiceTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void floatWindowFollowsCourierApp() {
        ShadowSettings.setCanDrawOverlays(true);
        ThirdPartyAppService service = Robolectric.setupService(ThirdPartyAppService.class);
        ServiceFactory.getService(IThirdCollectService.class).showLightFloatWindow(FloatWindowType.STOP_STATE);

        service.onAccessibilityEvent(windowChanged("com.android.launcher3", "com.android.launcher3.Launcher"));
        assertTrue(floating().isEmpty());

        service.onAccessibilityEvent(windowChanged("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        assertTrue(floating().isEmpty());
        assertNull(service.getForegroundApp());

        service.onAccessibilityEvent(windowChanged("com.yunda.AgentApp",
                "com.yunda.agentapp2.function.in_warehouse.activity.InWareHouseActivity8"));
        assertEquals(AppType.YUNDA_APP, service.getForegroundApp());
        List<View> views = floating();
        assertEquals(1, views.size());
        assertTrue(views.get(0) instanceof StopStateWindow);
    }

    private static AccessibilityEvent windowChanged(String pkg, String cls) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        event.setClassName(cls);
        return event;
    }

    private static List<View> floating() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews());
        views.removeIf(v -> !(v instanceof IWindow));
        return views;
    }
}
