package com.jaldedor.android.operate.sorter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.flows.FlowTestSupport;
import com.jaldedor.android.operate.widget.dialog.BottomInputDialog;
import com.jaldedor.android.operate.widget.input.view.InputTemplateView;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stationserver.CollectApis;
import stationserver.StationServer;

/** Sorter package scan on the camera page (/operate/sorterPackageOut, PDA mode off): mouth and bag tag typed in bind the mouth's waybills into the bag; a mouth that is no mouth number is refused. */
@RunWith(RobolectricTestRunner.class)
public class PackageOutInputTest {
    @Rule
    public final FlowTestSupport.SignedIn signedIn = new FlowTestSupport.SignedIn();

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        StationServer.table(CollectApis.DEVICES).remove("SJ05");
        StationServer.table(CollectApis.BAGS).remove("9006650000001");
        StationServer.table(CollectApis.DEPARTURES).remove("9006650000001");
    }

    @Test
    public void typedMouthAndTagBindBag() {
        XNUser.getInstance().saveUnionCode("S6501");
        CollectApis.addDevice("SJ05", "五号分拣机");
        CollectApis.addSorted("SJ05", "5", "YT650001");
        CollectApis.addSorted("SJ05", "5", "YT650002");
        BizPrefUtils.setPdaModeOpened(false);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());

        ARouter.getInstance().build("/operate/sorterPackageOut").navigation(RuntimeEnvironment.getApplication());
        Activity page = SorterTestSupport.next();
        Assert.assertEquals("PackageOutActivity", page.getClass().getSimpleName());
        SorterTestSupport.waitFor(() -> SorterTestSupport.texts(page).contains("五号分拣机"));

        page.findViewById(R.id.scan_related_input_btn).performClick();
        SorterTestSupport.waitFor(() -> SorterTestSupport.shown(BottomInputDialog.class) != null);
        Dialog input = SorterTestSupport.shown(BottomInputDialog.class);
        List<EditText> fields = fields(input.getWindow().getDecorView(), new ArrayList<>());
        Assert.assertEquals(2, fields.size());
        // The bar over the custom keyboard offers the companies' prefixes.
        SorterTestSupport.waitFor(() -> com.jaldedor.android.app.Ui.rowWith(input.getWindow().getDecorView(), "YT") != null);
        Assert.assertNotNull(com.jaldedor.android.app.Ui.rowWith(input.getWindow().getDecorView(), "YT"));

        // Mistake: a mouth that is no mouth number; the dialog stays open.
        fields.get(0).setText("A5");
        fields.get(1).setText("9006650000001");
        input.findViewById(R.id.dialog_bottom_tv_save).performClick();
        SorterTestSupport.settle();
        Assert.assertEquals("请输入正确格口号", ShadowToast.getTextOfLatestToast());
        Assert.assertTrue(input.isShowing());
        Assert.assertFalse(StationServer.table(CollectApis.BAGS).containsKey("9006650000001"));

        fields.get(0).setText("gk-5");
        input.findViewById(R.id.dialog_bottom_tv_save).performClick();
        SorterTestSupport.waitFor(() -> StationServer.table(CollectApis.BAGS).containsKey("9006650000001")
                && SorterTestSupport.texts(page).contains("已集包 1"));
        Map<?, ?> bag = (Map<?, ?>) StationServer.table(CollectApis.BAGS).get("9006650000001");
        Assert.assertEquals("5", bag.get("mouthNo"));
        Assert.assertEquals("[YT650001, YT650002]", bag.get("waybills").toString());
        page.finish();
    }

    private static List<EditText> fields(View view, List<EditText> out) {
        if (view instanceof InputTemplateView) {
            out.add(((InputTemplateView) view).getEditText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
