package com.jaldedor.android.operate.delivery;

import static com.jaldedor.android.operate.flows.FlowTestSupport.*;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.fragment.DeliveryHomeFragment;
import com.jaldedor.android.operate.widget.dialog.DeliveryPersonSelectDialog;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;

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

import stationserver.OperateApis;
import stationserver.ScanFlowApis;
import stationserver.StationServer;

/** Deliver to door (/operate/deliveryHome): the station's one postman is taken, a parcel in the station is scanned for the round; the same parcel again is named as scanned and kept once. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryHomeTest {
    private String unionCode;
    private long departId;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        XNUser.getInstance().saveUnionCode(unionCode);
        XNUser.getInstance().saveDepartId(departId);
        StationServer.table(OperateApis.WAYBILLS).remove("DH7700000001");
        StationServer.table(ScanFlowApis.HOME_SCANS).remove("DH7700000001");
        StationServer.table(ScanFlowApis.POSTMEN).remove("9101");
    }

    @Test
    public void parcelIsScannedForTheRound() {
        signIn();
        unionCode = XNUser.getInstance().getUnionCode();
        departId = XNUser.getInstance().getDepartId();
        XNUser.getInstance().saveUnionCode("ST-HOME");
        XNUser.getInstance().saveDepartId(9101L);
        ScanFlowApis.addPostman("9101", "E2001", "王五");
        waybill("DH7700000001", "13911116666", OperateApis.IN);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());

        Activity page = open("/operate/deliveryHome");
        // The postman list of the station's department comes up; the operator picks the postman.
        waitFor(() -> shown(DeliveryPersonSelectDialog.class) != null);
        Dialog persons = shown(DeliveryPersonSelectDialog.class);
        Assert.assertNotNull(persons);
        RecyclerView list = persons.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        list.getChildAt(0).performClick();
        waitFor(() -> shows(page, "王五"));
        Assert.assertTrue(texts(page).toString(), shows(page, "送货上门") && shows(page, "王五"));
        DeliveryHomeFragment fragment = (DeliveryHomeFragment) ((FragmentActivity) page).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);

        type(page, "DH7700000001");
        Map<String, Object> scans = StationServer.table(ScanFlowApis.HOME_SCANS);
        waitFor(() -> scans.containsKey("DH7700000001") && fragment.getListSize() == 1);
        Assert.assertEquals("E2001", ((Map<?, ?>) scans.get("DH7700000001")).get("postmanId"));
        Assert.assertEquals(1, fragment.getListSize());

        // Mistake: the same parcel scanned again.
        waitFor(() -> false);
        type(page, "DH7700000001");
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("该运单已扫描"));
        Assert.assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("该运单已扫描"));
        Assert.assertEquals(1, fragment.getListSize());
    }

    private static void type(Activity page, String waybillNo) {
        page.findViewById(R.id.scan_related_input_btn).performClick();
        waitFor(() -> input() != null);
        Dialog input = input();
        Assert.assertNotNull("no input dialog", input);
        ((EditText) input.findViewById(R.id.et_billNo)).setText(waybillNo);
        input.findViewById(R.id.tv_complete).performClick();
    }

    private static Dialog input() {
        return shown(NewInputScanDialog.class);
    }

    private static Dialog shown(Class<?> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }
}
