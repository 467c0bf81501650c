package com.jaldedor.android.operate.delivery;

import static com.jaldedor.android.operate.OperateTestSupport.waitForFrames;
import static com.jaldedor.android.operate.flows.FlowTestSupport.*;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.DeliveryHomePackagesActivity;
import com.jaldedor.android.operate.fragment.DeliveryHomeFragment;
import com.jaldedor.android.operate.operate.domain.manager.DeliveryHomeDataManager;
import com.jaldedor.android.operate.widget.scanpanel.DeliveryHomePanelLayout;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stationserver.OperateApis;
import stationserver.ScanFlowApis;
import stationserver.StationServer;

/** Deliver to door, the receiver's packages (/operate/deliveryHomePackages): a scanned parcel whose receiver has more parcels in the station shows the banner, and tapping it lists them; one whose receiver has none shows no banner. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryHomePackagesTest {
    private static final String[] BILLS = {"DP7700000001", "DP7700000002", "DP7700000003"};
    private Runnable leave = () -> { };

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        leave.run();
        for (String bill : BILLS) {
            StationServer.table(OperateApis.WAYBILLS).remove(bill);
            StationServer.table(ScanFlowApis.HOME_SCANS).remove(bill);
        }
        // the door round's scans are kept locally per user
        new DeliveryHomeDataManager().clearHomeData(XNLogin.getUserId());
    }

    @Test
    public void receiverWithMoreParcelsShowsThem() {
        leave = DeliveryTestSupport.seatAtDoorStation("ST-HOME2", 9102L, "E2002", "赵六");
        new DeliveryHomeDataManager().clearHomeData(XNLogin.getUserId());
        waybill("DP7700000001", "13911117777", OperateApis.IN);
        waybill("DP7700000002", "13911117777", OperateApis.IN);
        waybill("DP7700000003", "13911118888", OperateApis.IN);

        Activity page = open("/operate/deliveryHome");
        DeliveryTestSupport.pickOnlyPostman(page, "赵六");
        View goPackages = first(page.getWindow().getDecorView(), DeliveryHomePanelLayout.class).findViewById(R.id.delivery_to_home_rl_go_packages);
        DeliveryHomeFragment panel = (DeliveryHomeFragment) ((FragmentActivity) page).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);

        // Mistake: a parcel whose receiver has no other parcel here offers no list.
        DeliveryTestSupport.type(page, R.id.scan_related_input_btn, "DP7700000003");
        waitForFrames(() -> panel.getListSize() == 1);
        Assert.assertNotEquals(View.VISIBLE, goPackages.getVisibility());

        // the scan input's tap guard
        OperateTestSupport.pause();
        DeliveryTestSupport.type(page, R.id.scan_related_input_btn, "DP7700000001");
        waitForFrames(() -> panel.getListSize() == 2 && goPackages.getVisibility() == View.VISIBLE);
        Assert.assertTrue(texts(page).toString(), shows(page, "该收件人还有1个包裹"));

        // The banner hands the newest row's receiver on to the packages page.
        Activity packages = launch(page, goPackages::performClick);
        Assert.assertTrue(packages instanceof DeliveryHomePackagesActivity);
        RecyclerView rows = packages.findViewById(R.id.delivery_home_packages_rv);
        waitFor(() -> shows(packages, "DP7700000002") && shows(packages, "DP7700000001"));
        Assert.assertTrue(texts(packages) + " rows=" + (rows.getAdapter() == null ? -1 : rows.getAdapter().getItemCount()) + " shown=" + rows.getChildCount(),
                shows(packages, "DP7700000002") && shows(packages, "DP7700000001"));
        Assert.assertTrue(texts(packages).toString(), shows(packages, "张三（13911117777）的包裹"));
        Assert.assertFalse(texts(packages).toString(), shows(packages, "DP7700000003"));
    }
}
