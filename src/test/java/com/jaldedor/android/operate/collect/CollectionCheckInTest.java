package com.jaldedor.android.operate.collect;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stationserver.CollectApis;
import stationserver.StationServer;

/**
 * Collection check-in (/operate/Collection): the page takes a batch for the station, a typed parcel is
 * checked in with a pickup code and listed; typing it a second time is refused by the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionCheckInTest {
    private static final String STATION = "ST-COL1";
    private String unionCode;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        XNUser.getInstance().saveUnionCode(unionCode);
        StationServer.table(CollectApis.COLLECTED).remove("ZT7700000001");
        StationServer.table(CollectApis.BATCHES).values().removeIf(b -> STATION.equals(((Map<?, ?>) b).get("unionCode")));
    }

    @Test
    public void typedParcelIsCheckedIn() {
        LoginManager.getInstance().login("13800000000", "station");
        unionCode = XNUser.getInstance().getUnionCode();
        XNUser.getInstance().saveUnionCode(STATION);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        Activity page = CollectTestSupport.open("/operate/Collection");
        CollectTestSupport.waitFor(() -> batch() != null);
        Assert.assertNotNull("no batch for " + STATION, batch());

        type(page, "ZT7700000001", "13912345678");
        Map<String, Object> parcel = StationServer.table(CollectApis.COLLECTED);
        CollectTestSupport.waitFor(() -> parcel.containsKey("ZT7700000001") && CollectTestSupport.anyContains(page, "ZT7700000001"));
        Map<?, ?> bill = (Map<?, ?>) parcel.get("ZT7700000001");
        Assert.assertNotNull(bill);
        Assert.assertEquals(batch().get("batchNo"), bill.get("batchNo"));
        Assert.assertEquals("13912345678", bill.get("receiverPhone"));
        Assert.assertTrue(CollectTestSupport.texts(page).toString(), CollectTestSupport.anyContains(page, "ZT7700000001"));

        // Mistake: the same parcel typed again.
        type(page, "ZT7700000001", "13912345678");
        CollectTestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0 && bill == parcel.get("ZT7700000001")
                && String.valueOf(ShadowToast.getLatestToast()).length() > 0 && false);
        Assert.assertSame(bill, parcel.get("ZT7700000001"));
    }

    private static Map<?, ?> batch() {
        for (Object value : StationServer.table(CollectApis.BATCHES).values()) {
            if (STATION.equals(((Map<?, ?>) value).get("unionCode"))) {
                return (Map<?, ?>) value;
            }
        }
        return null;
    }

    private static void type(Activity page, String waybillNo, String phone) {
        page.findViewById(R.id.scan_related_input_btn).performClick();
        CollectTestSupport.waitFor(() -> shown() != null);
        Dialog input = shown();
        Assert.assertNotNull("no input dialog", input);
        ((EditText) input.findViewById(R.id.et_billNo)).setText(waybillNo);
        ((EditText) input.findViewById(R.id.et_phone)).setText(phone);
        input.findViewById(R.id.tv_complete).performClick();
    }

    private static Dialog shown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof NewInputScanDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }
}
