package com.jaldedor.android.operate.misc;

import android.app.Activity;

import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.delivery.DeliveryMixScanFragment;
import com.jaldedor.android.operate.flows.FlowTestSupport;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.pda.ui.DeliveryMixScanPdaActivity;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stationserver.CollectApis;
import stationserver.StationServer;

/**
 * Scan-bind light bars (/operate/DeliveryMixScan, the PDA page in PDA mode): a scan before site and courier are chosen
 * is refused, so is a parcel before its light bar; a scanned light bar is bound to the next parcel, scanned in for the site.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryMixScanTest {
    @Rule
    public final FlowTestSupport.SignedIn signedIn = new FlowTestSupport.SignedIn();
    private String deliveryUnionCode;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        BizPrefUtils.setPdaModeOpened(false);
        XNUser.getInstance().setDeliveryUnicode(deliveryUnionCode);
        StationServer.table(CollectApis.COLLECTED).remove("MX7500000001");
        StationServer.table(CollectApis.POINTS).remove("MX-N1");
    }

    @Test
    public void parcelIsScannedForChosenSite() {
        deliveryUnionCode = XNUser.getInstance().getDeliveryUnionCode();
        XNUser.getInstance().saveUnionCode("MX7501");
        CollectApis.addPoint("MX7501", "MX-N1", "一号派件点");
        BizPrefUtils.setPdaModeOpened(true);
        OperateTestSupport.loadGlobalConfig();
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());

        Activity page = FlowTestSupport.open("/operate/DeliveryMixScan");
        Assert.assertTrue(page instanceof DeliveryMixScanPdaActivity);
        DeliveryMixScanFragment fragment = ReflectionHelpers.getField(page, "mixScanFragment");
        fragment.getController().updateSite((SiteModel) null);

        FlowTestSupport.scan(page, "MX7500000001");
        FlowTestSupport.waitFor(() -> "没有选择站点和派件员".equals(ShadowToast.getTextOfLatestToast()));
        Assert.assertEquals("没有选择站点和派件员", ShadowToast.getTextOfLatestToast());
        Assert.assertFalse(StationServer.table(CollectApis.COLLECTED).containsKey("MX7500000001"));

        // what the site, courier and pickup-code dialogs store
        SiteModel site = new SiteModel();
        site.setNodeCode("MX-N1");
        site.setNodeName("一号派件点");
        fragment.getController().updateSite(site);
        fragment.getController().updateEmployee("E75", "李四");
        fragment.getController().setPickupModel(new PickupModel());
        // Mistake: a parcel before its light bar is not sent.
        FlowTestSupport.scan(page, "MX7500000001");
        FlowTestSupport.waitFor(() -> false);
        Assert.assertFalse(StationServer.table(CollectApis.COLLECTED).containsKey("MX7500000001"));

        FlowTestSupport.scan(page, "E81234567890");
        FlowTestSupport.waitFor(() -> FlowTestSupport.shows(page, "已识别灯条：7890"));
        Assert.assertTrue(FlowTestSupport.texts(page).toString(), FlowTestSupport.shows(page, "已识别灯条：7890"));
        FlowTestSupport.scan(page, "MX7500000001");
        FlowTestSupport.waitFor(() -> StationServer.table(CollectApis.COLLECTED).containsKey("MX7500000001"));
        Map<?, ?> parcel = (Map<?, ?>) StationServer.table(CollectApis.COLLECTED).get("MX7500000001");
        Assert.assertNotNull(parcel);
        Assert.assertEquals("派件扫描", parcel.get("operation"));
        Assert.assertEquals("E81234567890", parcel.get("rfid"));
        page.finish();
    }
}
