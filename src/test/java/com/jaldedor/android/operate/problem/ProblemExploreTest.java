package com.jaldedor.android.operate.problem;

import static com.jaldedor.android.operate.flows.FlowTestSupport.*;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldedor.android.operate.R;
import com.jaldedor.android.router.OperateRouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stationserver.OperateApis;
import stationserver.StationServer;

@RunWith(RobolectricTestRunner.class)
public class ProblemExploreTest {
    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    static void dump(String tag, Activity page) {
        System.out.println("PAGE " + tag + " " + page.getClass().getSimpleName() + " " + texts(page));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) System.out.println("  DIALOG " + d.getClass().getName() + " " + texts(d.getWindow().getDecorView()));
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("  TOAST " + ShadowToast.getTextOfLatestToast());
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof android.support.v4.app.DialogFragment && ((android.support.v4.app.DialogFragment) f).getDialog() != null)
                System.out.println("  DFRAG " + f.getClass().getName() + " " + texts(((android.support.v4.app.DialogFragment) f).getDialog().getWindow().getDecorView()));
        }
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    static void clickText(View root, String text) {
        View v = withText(root, text);
        System.out.println("  CLICK " + text + " -> " + v);
        while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        if (v != null) v.performClick();
        waitFor(() -> false);
    }

    static void input(Activity page, String no) {
        View b = page.findViewById(R.id.scan_related_input_btn);
        System.out.println("  INPUTBTN " + b);
        if (b != null) b.performClick();
        waitFor(() -> false);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.et_billNo) != null) {
                ((EditText) d.findViewById(R.id.et_billNo)).setText(no);
                d.findViewById(R.id.tv_complete).performClick();
                System.out.println("  TYPED " + no);
            }
        }
        waitFor(() -> false);
    }

    void run(String tag, Runnable r) {
        try { r.run(); } catch (Throwable t) { System.out.println("FAILED " + tag); t.printStackTrace(System.out); }
    }

    @Test
    public void explore() {
        signIn();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.util.Map<String, Object> b1 = waybill("PX7700000001", "13911113333", OperateApis.IN);
        java.util.Map<String, Object> b2 = waybill("PX7700000002", "13911113334", OperateApis.IN);
        java.util.Map<String, Object> b3 = waybill("PX7700000003", "13911113335", OperateApis.IN);
        java.util.Map<String, Object> b4 = waybill("PX7700000004", "13911113336", OperateApis.IN);
        run("return", () -> {
            Activity page = open("/operate/Return");
            waitFor(() -> false);
            dump("return0", page);
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && withText(d.getWindow().getDecorView(), "拒收") != null) clickText(d.getWindow().getDecorView(), "拒收");
            dump("return1", page);
            input(page, "PX7700009999");
            dump("return2", page);
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) d.dismiss();
            input(page, "PX7700000001");
            dump("return3", page);
            System.out.println("  BILL " + b1);
            clickText(page.getWindow().getDecorView(), "完成");
            dump("return4", page);
            System.out.println("  BILL " + b1);
            page.finish();
        });
        run("receipt", () -> {
            Activity page = open("/operate/returnReceipt");
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) d.dismiss();
            input(page, "PX7700000002");
            dump("receipt1", page);
            System.out.println("  BILL " + b2);
            page.finish();
        });
        run("transit", () -> {
            Activity page = open("/operate/transitScan");
            dump("transit0", page);
            input(page, "PX7700000003");
            dump("transit1", page);
            System.out.println("  BILL " + b3);
            page.finish();
        });
        run("problem", () -> {
            Activity page = open("/operate/problemScan");
            dump("problem0", page);
            input(page, "PX7700000004");
            dump("problem1", page);
            System.out.println("  BILL " + b4);
            page.finish();
        });
        run("setting", () -> {
            Activity host = host();
            Activity page = launch(host, () -> OperateRouter.launchProblemSettingActivity(host, false, "ZTO", 8));
            dump("setting0", page);
            page.findViewById(R.id.tv_select_type).performClick();
            waitFor(() -> false);
            dump("setting1", page);
        });
    }
}
