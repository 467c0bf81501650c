package com.jaldedor.android.operate.delivery;

import static com.jaldedor.android.operate.OperateTestSupport.waitForFrames;
import static com.jaldedor.android.operate.flows.FlowTestSupport.*;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.domain.manager.DeliverySenderConvertManager;
import com.jaldedor.android.operate.widget.dialog.DeliveryPersonSelectDialog;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stationserver.CollectApis;
import stationserver.OperateApis;
import stationserver.ScanFlowApis;
import stationserver.StationServer;

/** Steps the delivery scan tests share: a station with one courier site and its one postman, typing a waybill, the repeat refusal. */
final class DeliveryTestSupport {

    private DeliveryTestSupport() {
    }

    /** Signs in and moves the user to a station whose one site has one postman; returns the union code to put back. */
    @SuppressWarnings("unchecked")
    static String seatAtStation(String station, String node, String siteName, String depart, String employeeId, String postman) {
        signIn();
        String unionCode = XNUser.getInstance().getUnionCode();
        XNUser.getInstance().saveUnionCode(station);
        OperateApis.addSite(station, node, siteName);
        ((Map<String, Object>) StationServer.table(OperateApis.SITES).get(station + "/" + node)).put("departId", depart);
        ScanFlowApis.addPostman(depart, employeeId, postman);
        allowScanPages();
        return unionCode;
    }

    /** Signs in and moves the user to a station whose department has one postman (deliver to door); the step returned puts the user back. */
    static Runnable seatAtDoorStation(String station, long depart, String employeeId, String postman) {
        signIn();
        String unionCode = XNUser.getInstance().getUnionCode();
        long departId = XNUser.getInstance().getDepartId();
        XNUser.getInstance().saveUnionCode(station);
        XNUser.getInstance().saveDepartId(depart);
        ScanFlowApis.addPostman(String.valueOf(depart), employeeId, postman);
        allowScanPages();
        return () -> {
            XNUser.getInstance().saveUnionCode(unionCode);
            XNUser.getInstance().saveDepartId(departId);
            StationServer.table(ScanFlowApis.POSTMEN).remove(String.valueOf(depart));
        };
    }

    /** Camera and storage granted; ARouter starts pages from this test's Application (it keeps the first test's). */
    private static void allowScanPages() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(DeliveryTestSupport.class.getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
    }

    /** Deliver to door: the department's postmen come up in a dialog; the operator picks the one listed. */
    static void pickOnlyPostman(Activity page, String postman) {
        Dialog[] persons = new Dialog[1];
        waitForFrames(() -> (persons[0] = OperateTestSupport.shown(DeliveryPersonSelectDialog.class)) != null);
        RecyclerView list = persons[0].findViewById(R.id.recyclerView);
        waitForFrames(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        list.getChildAt(0).performClick();
        waitForFrames(() -> shows(page, postman));
    }

    static void leaveStation(String unionCode, String station, String node, String depart, String waybillNo) {
        XNUser.getInstance().saveUnionCode(unionCode);
        StationServer.table(OperateApis.SITES).remove(station + "/" + node);
        StationServer.table(ScanFlowApis.POSTMEN).remove(depart);
        StationServer.table(ScanFlowApis.DELIVERIES).remove(waybillNo);
        StationServer.table(CollectApis.COLLECTED).remove(waybillNo);
        WaybillResultModel kept = new WaybillResultModel(); // send-and-deliver keeps its parcels per user on the device
        kept.setWaybillNo(waybillNo);
        DeliverySenderConvertManager.getInstance().deleteWaybill(kept);
    }

    /** Opens the page; the only site and its only postman are taken without asking. */
    static Activity openTakingSiteAndPostman(String path, String siteName, String postman) {
        Activity page = open(path);
        waitFor(() -> shows(page, siteName) && shows(page, postman));
        Assert.assertTrue(texts(page).toString(), shows(page, siteName) && shows(page, postman));
        return page;
    }

    /** Opens the page as above, then waits for the batch number it asks the station for as it opens: a scan before that number is back is dropped. */
    static Activity openHoldingBatch(String path, String siteName, String postman) {
        String station = XNUser.getInstance().getUnionCode();
        int batches = batchesOf(station);
        Activity page = openTakingSiteAndPostman(path, siteName, postman);
        waitFor(() -> batchesOf(station) > batches);
        OperateTestSupport.poll(() -> false, 10, true);
        return page;
    }

    private static int batchesOf(String station) {
        Map<String, Object> batches = StationServer.table(CollectApis.BATCHES);
        synchronized (batches) {
            return (int) batches.values().stream().filter(batch -> station.equals(((Map<?, ?>) batch).get("unionCode"))).count();
        }
    }

    static void type(Activity page, int inputButton, String waybillNo) {
        page.findViewById(inputButton).performClick();
        waitFor(() -> input() != null);
        Dialog input = input();
        Assert.assertNotNull("no input dialog", input);
        ((EditText) input.findViewById(R.id.et_billNo)).setText(waybillNo);
        input.findViewById(R.id.tv_complete).performClick();
    }

    /** Mistake: the same parcel again (after the one-second repeat guard) is refused and named in the top notice. */
    static void assertRepeatRefused(Runnable scanAgain) {
        waitFor(() -> false);
        scanAgain.run();
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("运单已派件扫描，请勿重复扫描"));
        Assert.assertTrue(texts(ShadowToast.getLatestToast().getView()).toString(),
                texts(ShadowToast.getLatestToast().getView()).contains("运单已派件扫描，请勿重复扫描"));
    }

    private static Dialog input() {
        return OperateTestSupport.shown(NewInputScanDialog.class);
    }
}
