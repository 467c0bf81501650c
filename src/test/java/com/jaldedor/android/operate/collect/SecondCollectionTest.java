package com.jaldedor.android.operate.collect;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.widget.dialog.DeliverySiteSelectDialog;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stationserver.CollectApis;
import stationserver.StationServer;

/**
 * Second-level collection (/operate/SecondCollection): the station's collection points are offered first;
 * a parcel typed after picking one is checked in for that point; a malformed receiver phone is refused; a finger's
 * drag of the slider on screen uploads the point's batch and opens its notice page; once sent, a new batch starts.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondCollectionTest {
    private static final String STATION = "ST-COL3";
    private static final String POINT = "SP-COL3";
    private String unionCode;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        CollectTestSupport.restore(null, unionCode, "ZT7700000003", POINT);
        StationServer.table(CollectApis.COLLECTED).remove("ZT7700000005");
        StationServer.table(CollectApis.COLLECTED).remove("ZT7700000006");
        StationServer.table(stationserver.SmsApis.ACCOUNT).remove("remain");
    }

    @Test
    public void parcelIsCheckedInForThePoint() throws InterruptedException {
        unionCode = CollectTestSupport.signInAt(STATION);
        CollectApis.addPoint(STATION, POINT, "东门代收点");
        Activity page = CollectionCheckInTest.open("/operate/SecondCollection");
        pickPoint(page);
        CollectTestSupport.waitFor(() -> CollectionCheckInTest.batch(POINT) != null);
        Assert.assertNotNull("no batch for " + POINT, CollectionCheckInTest.batch(POINT));
        // The page scans once its batch number is back (the backend stores the batch before it answers).
        CollectTestSupport.waitFor(((com.jaldedor.android.operate.base.BaseScanActivity) page)::isScanEnabled);

        // Mistake: a receiver phone that is no mobile number.
        CollectionCheckInTest.type(page, "ZT7700000003", "1391234");
        CollectTestSupport.waitFor(() -> CollectTestSupport.toast().contains("手机号"));
        Assert.assertTrue(CollectTestSupport.toast(), CollectTestSupport.toast().contains("手机号"));
        Map<String, Object> parcels = StationServer.table(CollectApis.COLLECTED);
        Assert.assertFalse(parcels.containsKey("ZT7700000003"));

        // The corrected phone is sent past the dialog's 300-ms click guard (its buttons take one click per 300 ms).
        Dialog input = CollectTestSupport.dialog(com.jaldedor.android.operate.widget.dialog.NewInputScanDialog.class);
        ((android.widget.EditText) input.findViewById(R.id.et_phone)).setText("13912345670");
        Thread.sleep(400);
        input.findViewById(R.id.tv_complete).performClick();
        CollectTestSupport.waitFor(() -> parcels.containsKey("ZT7700000003"));
        CollectTestSupport.waitFor(() -> CollectTestSupport.anyContains(page, "ZT7700000003"));
        Map<?, ?> bill = (Map<?, ?>) parcels.get("ZT7700000003");
        Assert.assertNotNull(CollectTestSupport.texts(page) + " " + CollectTestSupport.toast(), bill);
        Assert.assertEquals(POINT, bill.get("unionCode"));
        Assert.assertEquals(CollectionCheckInTest.batch(POINT).get("batchNo"), bill.get("batchNo"));
        Assert.assertTrue(CollectTestSupport.texts(page).toString(), CollectTestSupport.anyContains(page, "ZT7700000003"));

        Thread.sleep(1100);
        CollectionCheckInTest.type(page, "ZT7700000005", "13912345671");
        CollectTestSupport.waitFor(() -> parcels.containsKey("ZT7700000005") && CollectTestSupport.anyContains(page, "ZT7700000005"));

        // The drag uploads the point's batch and opens its notice page; 发送 there ends the batch: the list empties
        // and a third parcel starts a new batch.
        Map<?, ?> batch = CollectionCheckInTest.batch(POINT);
        CollectionCheckInTest.sendBatchNotice(page, batch, "ZT7700000003", "ZT7700000005");
        CollectTestSupport.waitFor(((com.jaldedor.android.operate.base.BaseScanActivity) page)::isScanEnabled);
        CollectionCheckInTest.type(page, "ZT7700000006", "13912345672");
        CollectTestSupport.waitFor(() -> parcels.containsKey("ZT7700000006") && CollectTestSupport.anyContains(page, "ZT7700000006"));
        Assert.assertNotEquals(batch.get("batchNo"), ((Map<?, ?>) parcels.get("ZT7700000006")).get("batchNo"));

        // The 代收扫描 tab shows the header's OCR-phone toggle, worded and on, with the label frame over the camera;
        // a finger's tap on it turns both off, another back on.
        android.support.design.widget.TabLayout tabs = page.findViewById(R.id.take_photo_sign_tablayout);
        View tab = tabs.getTabAt(0).getCustomView();
        Assert.assertEquals("代收扫描", ((android.widget.TextView) tab.findViewById(R.id.tab_item_text)).getText().toString());
        com.jaldedor.android.app.Ui.tap(tab);
        android.widget.TextView ocr = page.findViewById(R.id.tv_ocr_phone);
        View frame = page.findViewById(R.id.base_ocr_rect);
        Assert.assertEquals("识别手机号", ocr.getText().toString());
        Assert.assertTrue(ocr.getWidth() + "x" + ocr.getHeight(), ocr.getWidth() >= 24 && ocr.getHeight() >= 24);
        Assert.assertEquals(0xFF1F6FFF, ((android.graphics.drawable.GradientDrawable) ocr.getBackground()).getColor().getDefaultColor());
        Assert.assertTrue(frame.isShown());
        com.jaldedor.android.app.Ui.tap(ocr);
        Assert.assertEquals(0x99000000, ((android.graphics.drawable.GradientDrawable) ocr.getBackground()).getColor().getDefaultColor());
        Assert.assertFalse(frame.isShown());
        com.jaldedor.android.app.Ui.tap(ocr);
        Assert.assertTrue(frame.isShown());
    }

    @Test
    public void switchedPointIsKeptForTheNextVisit() throws Exception {
        unionCode = CollectTestSupport.signInAt("ST-COL7");
        CollectApis.addPoint("ST-COL7", "SP-COL7A", "南门代收点");
        CollectApis.addPoint("ST-COL7", "SP-COL7B", "北门代收点");
        try {
            Activity page = CollectionCheckInTest.open("/operate/SecondCollection");
            pickPoint(page, "南门代收点");
            // The user switches to the other point on the top bar; the page keeps the choice on the device.
            com.jaldedor.android.app.Ui.tap(page.findViewById(R.id.rl_site_choice_layout));
            pickPoint(page, "北门代收点");
            com.jaldedor.android.common.system.AppExecutors.get().dbExecutor().submit(() -> { }).get();
            page.finish();

            Activity again = CollectionCheckInTest.open("/operate/SecondCollection");
            android.widget.TextView node = again.findViewById(R.id.tv_node);
            CollectTestSupport.waitFor(() -> "北门代收点".contentEquals(node.getText()) || "南门代收点".contentEquals(node.getText()));
            Assert.assertEquals("北门代收点", node.getText().toString());
            again.finish();
        } finally {
            CollectTestSupport.restore(null, unionCode, "", "SP-COL7A");
            CollectTestSupport.restore(null, unionCode, "", "SP-COL7B");
        }
    }

    /** A phone changed on a parcel's row is kept on the device: the page opened again lists the new phone. */
    @Test
    public void changedPhoneIsKeptForTheNextVisit() throws Exception {
        unionCode = CollectTestSupport.signInAt(STATION);
        CollectApis.addPoint(STATION, "SP-COL8", "南门代收点");
        try {
            Activity page = CollectionCheckInTest.open("/operate/SecondCollection");
            pickPoint(page);
            CollectTestSupport.waitFor(((com.jaldedor.android.operate.base.BaseScanActivity) page)::isScanEnabled);
            CollectionCheckInTest.type(page, "ZT7700000005", "13912345671");
            CollectTestSupport.waitFor(() -> StationServer.table(CollectApis.COLLECTED).containsKey("ZT7700000005")
                    && CollectTestSupport.anyContains(page, "ZT7700000005"));
            CollectionCheckInTest.changePhone(page, "ZT7700000005", "13912345688");
            page.finish();

            Activity again = CollectionCheckInTest.open("/operate/SecondCollection");
            CollectTestSupport.waitFor(() -> CollectTestSupport.anyContains(again, "ZT7700000005"));
            Assert.assertTrue(CollectTestSupport.texts(again).toString(), CollectionCheckInTest.shows(again, "13912345688"));
            again.finish();
        } finally {
            com.jaldedor.android.operate.operate.domain.manager.CollectionSecConvertManager.getInstance().removeSecWaybillByNo("ZT7700000005");
            CollectTestSupport.restore(null, unionCode, "", "SP-COL8");
        }
    }

    /** Picks the named collection point in the page's point chooser. */
    static void pickPoint(Activity page, String name) {
        CollectTestSupport.waitFor(() -> CollectTestSupport.dialog(DeliverySiteSelectDialog.class) != null);
        Dialog sites = CollectTestSupport.dialog(DeliverySiteSelectDialog.class);
        RecyclerView list = sites.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        com.jaldedor.android.app.Ui.rowWith(list, name).performClick();
        CollectTestSupport.waitFor(() -> !sites.isShowing());
    }

    /** Picks the first collection point in the page's point chooser. */
    static void pickPoint(Activity page) {
        CollectTestSupport.waitFor(() -> CollectTestSupport.dialog(DeliverySiteSelectDialog.class) != null);
        Dialog sites = CollectTestSupport.dialog(DeliverySiteSelectDialog.class);
        Assert.assertNotNull("no point chooser: " + CollectTestSupport.texts(page) + " " + CollectTestSupport.toast(), sites);
        RecyclerView list = sites.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        list.getChildAt(0).performClick();
        CollectTestSupport.waitFor(() -> !sites.isShowing());
    }
}
