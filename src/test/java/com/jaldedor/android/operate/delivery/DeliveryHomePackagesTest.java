package com.jaldedor.android.operate.delivery;

import static com.jaldedor.android.operate.flows.FlowTestSupport.*;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.DeliveryHomePackagesActivity;
import com.jaldedor.android.operate.fragment.DeliveryHomeFragment;
import com.jaldedor.android.operate.operate.domain.manager.DeliveryHomeDataManager;
import com.jaldedor.android.operate.widget.dialog.DeliveryPersonSelectDialog;
import com.jaldedor.android.operate.widget.scanpanel.DeliveryHomePanelLayout;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import stationserver.OperateApis;
import stationserver.ScanFlowApis;
import stationserver.StationServer;

/** Deliver to door, the receiver's packages (/operate/deliveryHomePackages): a scanned parcel whose receiver has more parcels in the station offers their list; one whose receiver has none offers no list. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryHomePackagesTest {
    private static final String[] BILLS = {"DP7700000001", "DP7700000002", "DP7700000003"};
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
        for (String bill : BILLS) {
            StationServer.table(OperateApis.WAYBILLS).remove(bill);
            StationServer.table(ScanFlowApis.HOME_SCANS).remove(bill);
        }
        StationServer.table(ScanFlowApis.POSTMEN).remove("9102");
        new DeliveryHomeDataManager().clearHomeData(XNLogin.getUserId());
    }

    @Test
    public void receiverWithMoreParcelsShowsThem() {
        signIn();
        // the door round's scans are kept locally per user: start from none
        new DeliveryHomeDataManager().clearHomeData(XNLogin.getUserId());
        unionCode = XNUser.getInstance().getUnionCode();
        departId = XNUser.getInstance().getDepartId();
        XNUser.getInstance().saveUnionCode("ST-HOME2");
        XNUser.getInstance().saveDepartId(9102L);
        ScanFlowApis.addPostman("9102", "E2002", "赵六");
        waybill("DP7700000001", "13911117777", OperateApis.IN);
        waybill("DP7700000002", "13911117777", OperateApis.IN);
        waybill("DP7700000003", "13911118888", OperateApis.IN);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());

        Activity page = open("/operate/deliveryHome");
        await(() -> shown(DeliveryPersonSelectDialog.class) != null);
        RecyclerView persons = shown(DeliveryPersonSelectDialog.class).findViewById(R.id.recyclerView);
        await(() -> persons.getAdapter() != null && persons.getAdapter().getItemCount() == 1);
        persons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        persons.layout(0, 0, 1080, 1200);
        persons.getChildAt(0).performClick();
        await(() -> shows(page, "赵六"));
        View goPackages = panel(page.getWindow().getDecorView()).findViewById(R.id.delivery_to_home_rl_go_packages);
        DeliveryHomeFragment panel = (DeliveryHomeFragment) ((FragmentActivity) page).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);

        // Mistake: a parcel whose receiver has no other parcel here offers no list.
        DeliveryTestSupport.type(page, R.id.scan_related_input_btn, "DP7700000003");
        await(() -> panel.getListSize() == 1);
        Assert.assertNotEquals(View.VISIBLE, goPackages.getVisibility());

        DeliveryTestSupport.type(page, R.id.scan_related_input_btn, "DP7700000001");
        await(() -> goPackages.getVisibility() == View.VISIBLE && shows(page, "该收件人还有1个包裹"));
        goPackages.performClick();
        Activity packages = started();
        await(() -> shows(packages, "DP7700000002") && shows(packages, "DP7700000001"));
        Assert.assertTrue(texts(packages).toString(), shows(packages, "张三（13911117777）的包裹"));
        Assert.assertFalse(texts(packages).toString(), shows(packages, "DP7700000003"));
    }

    private static Activity started() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Assert.assertEquals(DeliveryHomePackagesActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(DeliveryHomePackagesActivity.class, next[0]).setup().get();
    }

    private static void await(BooleanSupplier done) {
        waitFor(done);
        Assert.assertTrue("timed out waiting", done.getAsBoolean());
    }

    private static View panel(View view) {
        if (view instanceof DeliveryHomePanelLayout) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = panel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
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
