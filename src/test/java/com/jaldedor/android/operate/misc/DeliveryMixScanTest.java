package com.jaldedor.android.operate.misc;

import android.app.Activity;
import android.app.Dialog;

import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.delivery.DeliveryMixScanActivity;
import com.jaldedor.android.operate.delivery.DeliveryMixScanFragment;
import com.jaldedor.android.operate.flows.FlowTestSupport;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stationserver.CollectApis;
import stationserver.StationServer;

/**
 * Scan-bind light bars (/operate/DeliveryMixScan: the PDA page in PDA mode, else the camera page): a scan before site and courier are chosen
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
        StationServer.table(CollectApis.COLLECTED).remove("MX7500000002");
        StationServer.table(CollectApis.POINTS).remove("MX-N1");
    }

    @Test
    public void parcelIsScannedForChosenSite() {
        bindsLightBarToParcel(true, "MX7500000001", "E81234567890");
    }

    /** With PDA mode off (the default) the route opens the camera page: its reads go the same way. */
    @Test
    public void cameraPageBindsLightBarToParcel() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        bindsLightBarToParcel(false, "MX7500000002", "E81234567891"); // its own numbers: the pages keep their scans on the device
    }

    private void bindsLightBarToParcel(boolean pda, String waybillNo, String lightBar) {
        deliveryUnionCode = XNUser.getInstance().getDeliveryUnionCode();
        XNUser.getInstance().saveUnionCode("MX7501");
        CollectApis.addPoint("MX7501", "MX-N1", "一号派件点");
        BizPrefUtils.setPdaModeOpened(pda);
        OperateTestSupport.loadGlobalConfig();
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());

        Activity page = FlowTestSupport.open("/operate/DeliveryMixScan");
        Assert.assertTrue(page.getClass().getName(), pda ? page instanceof DeliveryMixScanPdaActivity : page instanceof DeliveryMixScanActivity);
        DeliveryMixScanFragment fragment = ReflectionHelpers.getField(page, pda ? "mixScanFragment" : "fragment");
        fragment.getController().updateSite((SiteModel) null);

        read(page, waybillNo);
        FlowTestSupport.waitFor(() -> "没有选择站点和派件员".equals(ShadowToast.getTextOfLatestToast()));
        Assert.assertEquals("没有选择站点和派件员", ShadowToast.getTextOfLatestToast());
        Assert.assertFalse(StationServer.table(CollectApis.COLLECTED).containsKey(waybillNo));

        // what the site and courier dialogs store
        SiteModel site = new SiteModel();
        site.setNodeCode("MX-N1");
        site.setNodeName("一号派件点");
        fragment.getController().updateSite(site);
        fragment.getController().updateEmployee("E75", "李四");
        // the pickup-code dialog of the 取件码 row: 不使用取件码, then 完成
        page.findViewById(R.id.tv_setCode).performClick();
        Dialog[] rule = new Dialog[1];
        OperateTestSupport.waitFor(() -> (rule[0] = pickCodeDialog()) != null && rule[0].findViewById(R.id.rb_use_none_pick_mode).isShown());
        rule[0].findViewById(R.id.rb_use_none_pick_mode).performClick();
        rule[0].findViewById(R.id.ll_bottom_complete_layout).performClick();
        OperateTestSupport.waitFor(() -> !rule[0].isShowing());
        // Mistake: a parcel before its light bar is not sent.
        read(page, waybillNo);
        FlowTestSupport.waitFor(() -> false);
        Assert.assertFalse(StationServer.table(CollectApis.COLLECTED).containsKey(waybillNo));

        read(page, lightBar);
        FlowTestSupport.waitFor(() -> FlowTestSupport.shows(page, "已识别灯条：" + lightBar.substring(8)));
        Assert.assertTrue(FlowTestSupport.texts(page).toString(), FlowTestSupport.shows(page, "已识别灯条：" + lightBar.substring(8)));
        read(page, waybillNo);
        FlowTestSupport.waitFor(() -> StationServer.table(CollectApis.COLLECTED).containsKey(waybillNo));
        Map<?, ?> parcel = (Map<?, ?>) StationServer.table(CollectApis.COLLECTED).get(waybillNo);
        Assert.assertNotNull(parcel);
        Assert.assertEquals("派件扫描", parcel.get("operation"));
        Assert.assertEquals(lightBar, parcel.get("rfid"));
        page.finish();
    }

    private static Dialog pickCodeDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.rb_use_none_pick_mode) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** A read of the PDA's scan box, or of the camera page's decoder (a light bar's code goes to its light-bar handler). */
    private static void read(Activity page, String code) {
        if (page instanceof DeliveryMixScanActivity) {
            if (PatternUtils.isRFID(code)) {
                ((DeliveryMixScanActivity) page).handleRfidCode(code);
            } else {
                ((DeliveryMixScanActivity) page).handleWaybillScan(code);
            }
        } else {
            FlowTestSupport.scan(page, code);
        }
    }
}
