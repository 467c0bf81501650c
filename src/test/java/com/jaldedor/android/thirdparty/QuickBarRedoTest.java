package com.jaldedor.android.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.impl.ThirdPartyCollectionDaoImpl;
import com.jaldedor.android.common.service.IThirdCollectService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.FloatWindowType;
import com.jaldedor.android.iot.IoTHomeActivity;
import com.jaldedor.android.iot.bluetooth.BluetoothActivity;
import com.jaldedor.android.router.IotRouter;
import com.jaldedor.android.thirdparty.collection.R;
import com.jaldedor.android.thirdparty.collection.activity.CollectionRedoActivity;
import com.jaldedor.android.thirdparty.collection.window.QuickBarWindow;
import com.jaldedor.android.thirdparty.collection.window.intf.IWindow;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stationserver.StationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * IoT home's third-party RFID switch puts the quick bar over the courier apps (not without the overlay permission);
 * its redo button opens collection redo, where a record is confirmed by hand and the rest are pushed again in a batch.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickBarRedoTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void quickBarOpensRedoAndBatchPushesAgain() {
        LoginManager.getInstance().login("13800007777", "station");
        // two waybills collected into 兔喜 today whose check-in the courier app never confirmed
        ThirdPartyCollectionDaoImpl dao = XNDBFactory.getInstance().getThirdPartyCollectionDao();
        dao.upsert("TX7770001", "ZTO", 0, "", "兔喜", "A1");
        dao.upsert("TX7770002", "ZTO", 0, "", "兔喜", "A1");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IotRouter.launchIOTHomeActivity(host);
        Intent next = await(() -> Shadows.shadowOf(host).getNextStartedActivity());
        Activity home = Robolectric.buildActivity(IoTHomeActivity.class, next).setup().get();
        ToggleButton rfid = home.findViewById(com.jaldedor.android.iot.R.id.toggle_rfid_third_party);

        // mistake: switched on before the overlay permission is granted
        ShadowSettings.setCanDrawOverlays(false);
        rfid.performClick();
        assertEquals("请先开启悬浮窗权限", ShadowToast.getTextOfLatestToast());
        assertFalse(rfid.isChecked());
        assertTrue(floating().isEmpty());

        ShadowSettings.setCanDrawOverlays(true);
        rfid.performClick();
        List<View> windows = floating();
        assertEquals(1, windows.size());
        windows.get(0).findViewById(R.id.bar_collect_redo).performClick();
        Intent redo = await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(windows.get(0) instanceof QuickBarWindow);
        assertEquals(CollectionRedoActivity.class.getName(), redo.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(CollectionRedoActivity.class, redo).setup().get();
        RecyclerView list = page.findViewById(R.id.collect_redo_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.redo_manual_success).performClick();
        assertEquals(1, list.getAdapter().getItemCount());

        page.findViewById(R.id.redo_batch_btn).performClick();
        FrameLayout root = page.findViewById(R.id.redo_root_layout);
        ViewGroup batches = root.findViewById(R.id.batch_redo_list);
        assertEquals("兔喜  共1单  重推", ((TextView) batches.getChildAt(0)).getText().toString());
        batches.getChildAt(0).performClick();
        assertEquals("已重推1单，请打开兔喜入库页", ShadowToast.getTextOfLatestToast());

        ServiceFactory.getService(IThirdCollectService.class).showLightFloatWindow(FloatWindowType.NONE);
        dao.deleteByWaybillNo("TX7770001");
        dao.deleteByWaybillNo("TX7770002");
    }

    /** The quick bar of a station that prints: its print button opens the printer hub. */
    @Test
    public void quickBarPrintOpensPrinterHub() {
        LoginManager.getInstance().login("13800007777", "station");
        BizPrefUtils.setOrdinaryThirdCollectPrinterAllowed(true);
        View bar = openQuickBar();
        bar.findViewById(R.id.bar_print_btn).performClick();
        Intent hub = await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(BluetoothActivity.class.getName(), hub.getComponent().getClassName());

        ServiceFactory.getService(IThirdCollectService.class).showLightFloatWindow(FloatWindowType.NONE);
        BizPrefUtils.setOrdinaryThirdCollectPrinterAllowed(false);
    }

    /** The quick bar built while printing is off: once the station allows printing, the print button shown works. */
    @Test
    public void printButtonShownOnStationChangeOpensPrinterHub() {
        LoginManager.getInstance().login("13800007777", "station");
        BizPrefUtils.setOrdinaryThirdCollectPrinterAllowed(false);
        QuickBarWindow bar = (QuickBarWindow) openQuickBar();
        BizPrefUtils.setOrdinaryThirdCollectPrinterAllowed(true);
        bar.onStationChanged();
        View print = bar.findViewById(R.id.bar_print_btn);
        assertEquals(View.VISIBLE, print.getVisibility());
        print.performClick();
        Intent hub = await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(BluetoothActivity.class.getName(), hub.getComponent().getClassName());

        ServiceFactory.getService(IThirdCollectService.class).showLightFloatWindow(FloatWindowType.NONE);
        BizPrefUtils.setOrdinaryThirdCollectPrinterAllowed(false);
    }

    private static View openQuickBar() {
        ServiceFactory.getService(IThirdCollectService.class).showLightFloatWindow(FloatWindowType.NONE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IotRouter.launchIOTHomeActivity(host);
        Intent next = await(() -> Shadows.shadowOf(host).getNextStartedActivity());
        Activity home = Robolectric.buildActivity(IoTHomeActivity.class, next).setup().get();
        ShadowSettings.setCanDrawOverlays(true);
        home.findViewById(com.jaldedor.android.iot.R.id.toggle_rfid_third_party).performClick();
        return floating().get(0);
    }

    private static <T> T await(Supplier<T> check) {
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper();
            T value = check.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return check.get();
    }

    private static List<View> floating() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews());
        views.removeIf(v -> !(v instanceof IWindow));
        return views;
    }
}
