package com.jaldedor.android.alicall;

import static com.jaldedor.android.operate.OperateTestSupport.started;
import static com.jaldedor.android.operate.OperateTestSupport.texts;
import static com.jaldedor.android.operate.OperateTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.alicall.ui.DorsaRixCallActivity;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;


import java.util.Map;

import stationserver.CallApis;
import stationserver.OperateApis;
import stationserver.StationServer;

/** A parcel found in the operate search list (delivery mode) calls its receiver: chooser, then the cloud call. */
@RunWith(RobolectricTestRunner.class)
public class SearchListCallTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listRowCallsReceiver() {
        CallSteps.signInWithParcel("7501", "13612347501");
        CallSteps.signInWithParcel("7502", "");
        for (String no : new String[]{"YT7501", "YT7502"}) {
            ((Map<String, Object>) StationServer.table(OperateApis.WAYBILLS).get(no)).put("receiverName", "林小满");
        }
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ARouter.getInstance().build("/operate/Search").withString("mainSearchComeFrom", "1").navigation(RuntimeEnvironment.getApplication());
        AppCompatActivity search = (AppCompatActivity) started();

        // Two parcels of one receiver (a single result would open its detail at once).
        RecyclerView list = find(search, "林小满");
        // A parcel without a receiver phone is a mistake the row checks for: its call button does nothing.
        assertFalse(row(list, "YT7502").findViewById(R.id.iv_call).isClickable());
        row(list, "YT7501").findViewById(R.id.iv_call).performClick();
        waitFor(() -> search.getSupportFragmentManager().findFragmentByTag("DiffCallPhoneDialog") != null);
        search.getSupportFragmentManager().findFragmentByTag("DiffCallPhoneDialog").getView().findViewById(R.id.ll_ali_com_call).performClick();
        waitFor(() -> true);
        Fragment notice = search.getSupportFragmentManager().findFragmentByTag("XNSelectAlertDialog");
        if (notice != null) { // the recording notice, until it has once been accepted
            notice.getView().findViewById(R.id.rightTv).performClick();
        }
        Activity call = started();
        assertTrue(call instanceof DorsaRixCallActivity);
        waitFor(() -> texts(call.getWindow().getDecorView()).contains("对方振铃中"));
        assertTrue(StationServer.table(CallApis.CALLS).values().toString().contains("waybill:7501"));
        call.findViewById(R.id.tv_call_hang_up_btn).performClick();
        waitFor(call::isFinishing);
        StationServer.table(OperateApis.WAYBILLS).remove("YT7502");
    }

    private static RecyclerView find(AppCompatActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        search.findViewById(R.id.tv_search_btn).performClick();
        RecyclerView list = search.findViewById(R.id.recycle_view);
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return texts(list).toString().contains("YT7502");
        });
        return list;
    }

    private static View row(RecyclerView list, String waybillNo) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("单号 " + waybillNo)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(waybillNo + " not listed: " + texts(list));
    }
}
