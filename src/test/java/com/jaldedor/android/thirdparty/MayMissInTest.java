package com.jaldedor.android.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.impl.VerifyParam;
import com.jaldedor.android.common.service.IThirdCollectService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.thirdparty.collection.R;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stationserver.StationServer;

/** May-miss-in list: the service's jump opens today's waybills that missed their check-in; "已手动入库" takes one off. */
@RunWith(RobolectricTestRunner.class)
public class MayMissInTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void listShowsTodaysMissedWaybillAndManualInRemovesIt() {
        LoginManager.getInstance().login("13800005555", "station");
        XNDBFactory.getInstance().getInBoundNeedVerifyDao().insertOrUpdateNeedVerify(
                new VerifyParam("YT5550001", "8-2-101", "", "TX", "YTO", 0, 0, true, "13800001111"));
        XNDBFactory.getInstance().getInBoundNeedVerifyDao().verifyMissIn(Collections.singletonList("YT5550001"));

        ServiceFactory.getService(IThirdCollectService.class).jumpToMayMissInActivity();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        waitFor(() -> texts(page).contains("YT5550001"));
        Assert.assertTrue(texts(page).toString(), texts(page).contains("入 | TX"));
        Assert.assertEquals(View.VISIBLE, page.findViewById(R.id.redo_bottom_btn_layout).getVisibility());

        RecyclerView list = page.findViewById(R.id.collect_redo_recycler);
        list.getChildAt(0).findViewById(R.id.redo_manual_success).performClick();
        waitFor(() -> !texts(page).contains("YT5550001"));
        Assert.assertFalse(texts(page).contains("YT5550001"));
        Assert.assertEquals(View.GONE, page.findViewById(R.id.redo_bottom_btn_layout).getVisibility());
        // the manual check-in is kept: today's list read again stays empty
        waitFor(() -> XNDBFactory.getInstance().getInBoundNeedVerifyDao().queryMayMissInList(0).isEmpty());
        Assert.assertTrue(XNDBFactory.getInstance().getInBoundNeedVerifyDao().queryMayMissInList(0).isEmpty());
        page.finish();
    }

    /** A double tap on the last row's "已手动入库" takes that row off once and leaves the other. */
    @Test
    public void doubleTapOnLastRowKeepsTheOtherRow() {
        LoginManager.getInstance().login("13800005555", "station");
        List<String> bills = java.util.Arrays.asList("YT5550002", "YT5550003");
        for (String bill : bills) {
            XNDBFactory.getInstance().getInBoundNeedVerifyDao().insertOrUpdateNeedVerify(
                    new VerifyParam(bill, "8-2-102", "", "TX", "YTO", 0, 0, true, "13800001111"));
        }
        XNDBFactory.getInstance().getInBoundNeedVerifyDao().verifyMissIn(bills);

        ServiceFactory.getService(IThirdCollectService.class).jumpToMayMissInActivity();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        waitFor(() -> texts(page).containsAll(bills));
        RecyclerView list = page.findViewById(R.id.collect_redo_recycler);
        View last = list.getChildAt(list.getChildCount() - 1);
        String tapped = ((TextView) last.findViewById(R.id.redo_waybill_no)).getText().toString();
        String other = bills.get(0).equals(tapped) ? bills.get(1) : bills.get(0);
        last.findViewById(R.id.redo_manual_success).performClick();
        last.findViewById(R.id.redo_manual_success).performClick();
        waitFor(() -> !texts(page).contains(tapped));
        Assert.assertFalse(texts(page).contains(tapped));
        Assert.assertTrue(texts(page).toString(), texts(page).contains(other));
        page.finish();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
