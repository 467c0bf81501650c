package com.jaldedor.android.operate.collect;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

import stationserver.CollectApis;
import stationserver.OperateApis;
import stationserver.StationServer;

/**
 * Phone match on the collection check-in (/operate/Collection): the last four digits typed as the receiver's
 * phone are matched by the backend against the station's receivers; picking the match fills the whole phone and
 * the parcel is checked in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionPhoneTailTest {
    private static final String STATION = "ST-COL5";
    private String unionCode;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        CollectTestSupport.restore(null, unionCode, "ZT7700000005", STATION);
        StationServer.table(OperateApis.WAYBILLS).remove("PT7700000005");
    }

    @Test
    public void phoneTailIsMatchedToTheReceiver() {
        Map<String, Object> known = new LinkedHashMap<>();
        known.put("waybillNo", "PT7700000005");
        known.put("unionCode", STATION);
        known.put("receiverPhone", "13955556666");
        known.put("receiverName", "王五");
        known.put("status", OperateApis.IN);
        StationServer.table(OperateApis.WAYBILLS).put("PT7700000005", known);
        unionCode = CollectTestSupport.signInAt(STATION);
        Activity page = CollectionCheckInTest.open("/operate/Collection");
        CollectTestSupport.waitFor(() -> CollectionCheckInTest.batch(STATION) != null);
        CollectTestSupport.setPickupCode(page, "1");

        page.findViewById(R.id.scan_related_input_btn).performClick();
        CollectTestSupport.waitFor(() -> CollectTestSupport.dialog(NewInputScanDialog.class) != null);
        Dialog input = CollectTestSupport.dialog(NewInputScanDialog.class);
        ((EditText) input.findViewById(R.id.et_billNo)).setText("ZT7700000005");
        CollectTestSupport.waitFor(() -> ReflectionHelpers.getField(ReflectionHelpers.getField(input, "stationPhoneTailMatchHelper"), "emitter") != null);
        PopupWindow matches = ReflectionHelpers.getField(input, "phonesMatchPopWindow");
        // Mistake: three digits are no phone tail, nothing is matched
        ((EditText) input.findViewById(R.id.et_phone)).setText("666");
        OperateTestSupport.pause();
        Assert.assertFalse(matches.isShowing());
        ((EditText) input.findViewById(R.id.et_phone)).setText("6666");
        CollectTestSupport.waitFor(matches::isShowing);
        RecyclerView list = matches.getContentView().findViewById(R.id.recycle_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        Assert.assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();

        Map<String, Object> parcels = StationServer.table(CollectApis.COLLECTED);
        CollectTestSupport.waitFor(() -> parcels.containsKey("ZT7700000005"));
        Assert.assertEquals("13955556666", ((Map<?, ?>) parcels.get("ZT7700000005")).get("receiverPhone"));
    }
}
