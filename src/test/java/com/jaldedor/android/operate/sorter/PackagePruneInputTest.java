package com.jaldedor.android.operate.sorter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.flows.FlowTestSupport;
import com.jaldedor.android.operate.widget.dialog.BottomInputDialog;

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
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import stationserver.CollectApis;
import stationserver.StationServer;

/** Sorter bag edit on the camera page (/operate/sorterPackagePrune, PDA mode off): a typed waybill joins the bag; saving with no waybill is refused. */
@RunWith(RobolectricTestRunner.class)
public class PackagePruneInputTest {
    @Rule
    public final FlowTestSupport.SignedIn signedIn = new FlowTestSupport.SignedIn();

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        StationServer.table(CollectApis.BAGS).remove("9004550000001");
    }

    @Test
    public void typedWaybillJoinsBag() {
        XNUser.getInstance().saveUnionCode("S4501");
        Map<String, Object> bag = new LinkedHashMap<>();
        bag.put("packageNo", "9004550000001");
        bag.put("mouthNo", "4");
        bag.put("waybills", new ArrayList<>(Arrays.asList("YT450001")));
        StationServer.table(CollectApis.BAGS).put("9004550000001", bag);
        BizPrefUtils.setPdaModeOpened(false);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());

        ARouter.getInstance().build("/operate/sorterPackagePrune").withString("extraPackageNo", "9004550000001")
                .navigation(RuntimeEnvironment.getApplication());
        Activity page = SorterTestSupport.next();
        Assert.assertEquals("PackagePruneActivity", page.getClass().getSimpleName());
        SorterTestSupport.waitFor(() -> SorterTestSupport.texts(page).contains("包袋 9004550000001"));

        page.findViewById(R.id.scan_related_input_btn).performClick();
        SorterTestSupport.waitFor(() -> SorterTestSupport.shown(BottomInputDialog.class) != null);
        Dialog input = SorterTestSupport.shown(BottomInputDialog.class);
        EditText field = input.findViewById(R.id.input_template_edit_input);

        // Mistake: saving with no waybill typed; the dialog stays open.
        input.findViewById(R.id.dialog_bottom_tv_save).performClick();
        SorterTestSupport.settle();
        Assert.assertEquals("请输入运单号", ShadowToast.getTextOfLatestToast());
        Assert.assertTrue(input.isShowing());

        field.setText("YT4500000002");
        input.findViewById(R.id.dialog_bottom_tv_save).performClick();
        SorterTestSupport.waitFor(() -> SorterTestSupport.texts(page).contains("已扫 1 单"));
        Assert.assertEquals(Arrays.asList("YT450001", "YT4500000002"), bag.get("waybills"));
        Assert.assertTrue(SorterTestSupport.texts(page).toString(), SorterTestSupport.texts(page).stream().anyMatch(t -> t.contains("YT4500000002")));
        page.finish();
    }
}
