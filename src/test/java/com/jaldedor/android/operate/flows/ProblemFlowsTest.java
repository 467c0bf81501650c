package com.jaldedor.android.operate.flows;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.jaldedor.android.operate.R;
import com.jaldedor.android.router.OperateRouter;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import stationserver.OperateApis;
import stationserver.ScanFlowApis;
import stationserver.StationServer;

import static com.jaldedor.android.operate.flows.FlowTestSupport.*;

/** Problem packages: the station's abnormal reasons and a reported problem's detail. */
@RunWith(RobolectricTestRunner.class)
public class ProblemFlowsTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    /** Takes out what the tests seeded: the problem parcel (the return list would list it) and the reason added. */
    @After
    public void clear() {
        StationServer.table(OperateApis.WAYBILLS).remove("PD0000000201");
        StationServer.table(ScanFlowApis.ISSUES).remove("PD0000000201");
        StationServer.table(ScanFlowApis.ABNORMAL_REASONS).values().removeIf(reason -> "外包装严重破损".equals(((Map<?, ?>) reason).get("name")));
    }

    /** The page lists the system's types; a reason typed in the add dialog is stored by the backend and listed; a blank one is refused. */
    @Test
    public void abnormalReasonIsAddedAndBlankRefused() {
        signIn();
        Activity host = host();
        Activity page = launch(host, () -> OperateRouter.launchProblemAbnormalManageActivity(host));
        // before the station has a reason of its own the page lists the system's types, with no error toast
        waitFor(() -> shows(page, "地址问题"));
        Assert.assertTrue(texts(page).toString(), shows(page, "地址问题") && ShadowToast.getLatestToast() == null);

        addReason(page, "   ");
        Assert.assertTrue(texts(ShadowToast.getLatestToast().getView()).toString(),
                texts(ShadowToast.getLatestToast().getView()).contains("不能为空"));
        Assert.assertTrue(StationServer.table(ScanFlowApis.ABNORMAL_REASONS).isEmpty());

        addReason(page, "外包装严重破损");
        waitFor(() -> shows(page, "外包装严重破损"));
        Assert.assertTrue(texts(page).toString(), shows(page, "外包装严重破损"));
        Assert.assertEquals(1, StationServer.table(ScanFlowApis.ABNORMAL_REASONS).size());
    }

    /** The detail page of a problem package shows the reason it was reported with. */
    @Test
    public void problemDetailShowsReportedReason() {
        signIn();
        waybill("PD0000000201", "13911110002", "PROBLEM");
        Map<String, Object> issue = new LinkedHashMap<>();
        issue.put("issueReason", "电话无人接听");
        issue.put("exceptionReason", "收件人问题");
        issue.put("replies", new ArrayList<>());
        StationServer.table(ScanFlowApis.ISSUES).put("PD0000000201", issue);
        Activity host = host();
        Activity page = launch(host, () -> OperateRouter.launchProblemDetailActivity(host, "B2", "PD0000000201", "收件人问题"));
        waitFor(() -> shows(page, "电话无人接听"));
        Assert.assertTrue(texts(page).toString(), shows(page, "电话无人接听"));
    }

    private static void addReason(Activity page, String name) {
        page.findViewById(R.id.tv_add_person_manage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_add_person)).setText(name);
        dialog.findViewById(R.id.tv_confirms).performClick();
        waitFor(() -> false);
    }
}
