package com.jaldedor.android.operate.collect;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.widget.EditText;

import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.delivery.DeliveryScanTest;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import stationserver.CollectApis;
import stationserver.SmsApis;
import stationserver.StationServer;

/**
 * Collection check-in (/operate/Collection): the page takes a batch for the station, a typed parcel is
 * checked in with a pickup code and listed; typing it a second time is refused by the backend; the drag uploads the
 * batch and, once its notice is sent, a new batch starts.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionCheckInTest {
    static final String STATION = "ST-COL1";
    private String unionCode;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        CollectTestSupport.restore(null, unionCode, "ZT7700000001", STATION);
        StationServer.table(CollectApis.COLLECTED).remove("ZT7700000002");
        StationServer.table(CollectApis.COLLECTED).remove("ZT7700000004");
        StationServer.table(SmsApis.ACCOUNT).remove("remain");
    }

    @Test
    public void typedParcelIsCheckedIn() throws InterruptedException {
        unionCode = CollectTestSupport.signInAt(STATION);
        Activity page = open("/operate/Collection");
        CollectTestSupport.waitFor(() -> batch(STATION) != null);
        Assert.assertNotNull("no batch for " + STATION, batch(STATION));
        CollectTestSupport.setPickupCode(page, "101");

        type(page, "ZT7700000001", "13912345678");
        Map<String, Object> parcels = StationServer.table(CollectApis.COLLECTED);
        CollectTestSupport.waitFor(() -> parcels.containsKey("ZT7700000001") && CollectTestSupport.anyContains(page, "ZT7700000001"));
        Map<?, ?> bill = (Map<?, ?>) parcels.get("ZT7700000001");
        Assert.assertNotNull(CollectTestSupport.texts(page) + " " + CollectTestSupport.toast(), bill);
        Assert.assertEquals(batch(STATION).get("batchNo"), bill.get("batchNo"));
        Assert.assertEquals("13912345678", bill.get("receiverPhone"));
        Assert.assertTrue(CollectTestSupport.texts(page).toString(), CollectTestSupport.anyContains(page, "ZT7700000001"));
        // the chosen rule (date + a number from 101): the first parcel takes today's day and 101, the next 102
        String day = java.util.Calendar.getInstance().get(java.util.Calendar.DATE) + "-";
        Assert.assertEquals(day + "101", bill.get("pickupCode"));
        Assert.assertTrue(CollectTestSupport.texts(page).toString(), CollectTestSupport.anyContains(page, day + "101"));
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        Thread.sleep(1100);
        type(page, "ZT7700000002", "13912345679");
        CollectTestSupport.waitFor(() -> parcels.containsKey("ZT7700000002"));
        Assert.assertEquals(day + "102", ((Map<?, ?>) parcels.get("ZT7700000002")).get("pickupCode"));

        // Mistake: the same parcel typed again (past the page's one-second repeat guard) is refused and stays checked in once.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        SystemClock.sleep(1100);
        Thread.sleep(1100);
        type(page, "ZT7700000001", "13912345678");
        CollectTestSupport.waitFor(() -> CollectTestSupport.toast().contains("请勿重复扫描"));
        Assert.assertTrue(CollectTestSupport.toast(), CollectTestSupport.toast().contains("请勿重复扫描"));
        Assert.assertSame(bill, parcels.get("ZT7700000001"));

        // The drag uploads the batch once and opens its notice page; 发送 there ends the batch: the list empties and
        // a third parcel starts a new batch.
        Map<?, ?> batch = batch(STATION);
        sendBatchNotice(page, batch, "ZT7700000001", "ZT7700000002");
        type(page, "ZT7700000004", "13912345670");
        CollectTestSupport.waitFor(() -> parcels.containsKey("ZT7700000004") && CollectTestSupport.anyContains(page, "ZT7700000004"));
        Assert.assertNotEquals(batch.get("batchNo"), ((Map<?, ?>) parcels.get("ZT7700000004")).get("batchNo"));
    }

    /** Drags the slider of a page with the parcels of batch listed, taps 发送 on the notice page it opens; the backend sends the notice to each parcel's receiver. */
    static void sendBatchNotice(Activity page, Map<?, ?> batch, String... parcels) {
        StationServer.table(SmsApis.ACCOUNT).put("remain", 10L);
        SmsApis.useTemplate("T1", "到件通知", "您的包裹已到驿站，请及时取件");
        OperateTestSupport.slide(page);
        CollectTestSupport.waitFor(() -> Boolean.TRUE.equals(batch.get("uploaded")));
        DeliveryScanTest.sendNotice(page);
        for (String waybillNo : parcels) {
            CollectTestSupport.waitFor(() -> StationServer.table(SmsApis.RECORDS).values().stream()
                    .anyMatch(r -> waybillNo.equals(((Map<?, ?>) r).get("waybillNo")) && "2200".equals(((Map<?, ?>) r).get("status"))
                            && ((Map<?, ?>) StationServer.table(CollectApis.COLLECTED).get(waybillNo)).get("receiverPhone").equals(((Map<?, ?>) r).get("receiverMobile"))));
        }
        CollectTestSupport.waitFor(() -> page.findViewById(R.id.tv_no_data_tips).isShown());
    }

    /** Opens a route as the app does, with the camera granted and ARouter on this test's Application. */
    static Activity open(String path) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(CollectionCheckInTest.class.getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        return CollectTestSupport.open(path);
    }

    static Map<?, ?> batch(String unionCode) {
        for (Object value : StationServer.table(CollectApis.BATCHES).values()) {
            if (unionCode.equals(((Map<?, ?>) value).get("unionCode"))) {
                return (Map<?, ?>) value;
            }
        }
        return null;
    }

    /** Types a parcel in the page's manual-input dialog. */
    static void type(Activity page, String waybillNo, String phone) {
        page.findViewById(R.id.scan_related_input_btn).performClick();
        CollectTestSupport.waitFor(() -> CollectTestSupport.dialog(NewInputScanDialog.class) != null);
        Dialog input = CollectTestSupport.dialog(NewInputScanDialog.class);
        Assert.assertNotNull("no input dialog: " + CollectTestSupport.texts(page), input);
        ((EditText) input.findViewById(R.id.et_billNo)).setText(waybillNo);
        ((EditText) input.findViewById(R.id.et_phone)).setText(phone);
        input.findViewById(R.id.tv_complete).performClick();
    }
}
