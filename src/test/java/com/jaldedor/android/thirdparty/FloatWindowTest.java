package com.jaldedor.android.thirdparty;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.jaldedor.android.common.service.IThirdCollectService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.util.FloatWindowType;
import com.jaldedor.android.thirdparty.collection.dialog.ShelfcodePromptDialog;
import com.jaldedor.android.thirdparty.collection.window.StopStateWindow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stationserver.StationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The third-collect service at /thirdAppCollect/thirdAppService puts the stop-state float window over other apps. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void stopStateWindowShowsOnlyWithOverlayPermission() {
        IThirdCollectService service = ServiceFactory.getService(IThirdCollectService.class);

        ShadowSettings.setCanDrawOverlays(false);
        service.showLightFloatWindow(FloatWindowType.STOP_STATE);
        assertTrue(floating().isEmpty());

        ShadowSettings.setCanDrawOverlays(true);
        service.showLightFloatWindow(FloatWindowType.STOP_STATE);
        List<View> views = floating();
        assertEquals(1, views.size());
        assertTrue(views.get(0) instanceof StopStateWindow);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) views.get(0).getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, lp.type);

        service.showLightFloatWindow(FloatWindowType.NONE);
        assertTrue(floating().isEmpty());
    }

    /** The shelf-code prompt closed before its 2 s timer stays closed when the timer comes due. */
    @Test
    public void shelfcodePromptClosedEarlyStaysClosed() {
        ShelfcodePromptDialog prompt = new ShelfcodePromptDialog(RuntimeEnvironment.getApplication());
        prompt.setShelfcode("货架A-01");
        prompt.showWindow();
        ShadowLooper.idleMainLooper();
        assertEquals("A-01", prompt.shelfcodeTv.getText().toString());
        assertTrue(prompt.isAttachedToWindow());

        prompt.dismissWindow();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(prompt.isAttachedToWindow());
    }

    private static List<View> floating() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = new java.util.ArrayList<>(((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews());
        views.removeIf(v -> !(v instanceof com.jaldedor.android.thirdparty.collection.window.intf.IWindow));
        return views;
    }
}
