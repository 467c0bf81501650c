package com.jaldedor.android.thirdparty;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.jaldedor.android.app.ui.SplashActivity;
import com.jaldedor.android.common.login.LoginStatusManager;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.thirdparty.collection.accessibility.ThirdPartyAppService;
import com.jaldedor.android.thirdparty.collection.activity.CollectionRedoActivity;
import com.jaldedor.android.thirdparty.collection.nest.IInitCallback;
import com.jaldedor.android.thirdparty.collection.nest.INestService;
import com.jaldedor.android.thirdparty.collection.nest.NestService;
import com.jaldedor.android.thirdparty.collection.nest.StationInfo;
import com.jaldedor.android.login.XNLogin;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stationserver.StationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The nest app binds NestService: it has third-party collection checked (an unknown app type
 * is refused; a station with it allowed, 兔喜 installed and the accessibility service on passes) and jumps to redo.
 */
@RunWith(RobolectricTestRunner.class)
public class NestServiceTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void nestChecksThirdCollectAndJumpsToRedo() throws Exception {
        LoginManager.getInstance().login("13800008888", "station");
        XNUser.getInstance().saveUnionCode("ST-NEST-1");
        INestService nest = INestService.Stub.asInterface(
                Robolectric.buildService(NestService.class).create().get().onBind(new Intent()));

        List<String> results = new ArrayList<>();
        IInitCallback callback = new IInitCallback.Stub() {
            @Override
            public void onResult(String checkType, boolean loginSuccess, String errorMsg) {
                results.add(checkType + ":" + loginSuccess + ":" + errorMsg);
            }
        };
        // mistake: an app type the station does not know
        nest.initThirdCollect("XX", callback);
        BizPrefUtils.setThirdCollectAllowed(true);
        PackageInfo tuxi = new PackageInfo();
        tuxi.packageName = "com.zto.families.ztofamilies";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tuxi);
        ServiceController<ThirdPartyAppService> accessibility = Robolectric.buildService(ThirdPartyAppService.class).create();
        nest.initThirdCollect("TX", callback);
        assertEquals("[null:false:不支持的三方应用, TX:true:null]", results.toString());

        nest.quickJump(2);
        String redo = null;
        for (int i = 0; i < 60 && !CollectionRedoActivity.class.getName().equals(redo); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            redo = next == null || next.getComponent() == null ? redo : next.getComponent().getClassName();
        }
        assertEquals(CollectionRedoActivity.class.getName(), redo);

        accessibility.destroy();
        BizPrefUtils.setThirdCollectAllowed(false);
    }

    /** The nest app reads the operator's station only once the splash's sign-in has signed the operator in. */
    @Test
    public void nestReadsStationOnceSplashSignedIn() throws Exception {
        INestService nest = INestService.Stub.asInterface(
                Robolectric.buildService(NestService.class).create().get().onBind(new Intent()));
        String unionCode = XNUser.getInstance().getUnionCode();
        String nodeName = XNUser.getInstance().getNodeName();
        XNLogin.logout();
        ShadowLooper.idleMainLooper();
        // mistake: asked before anyone signed in
        assertNull(nest.getStation());

        ReflectionHelpers.setField(LoginStatusManager.getInstance(), "mLastTime", 0L);
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper();
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(com.jaldedor.android.app.R.id.tv_agree).performClick();
        }
        waitFor(() -> ReflectionHelpers.<Boolean>getStaticField(XNLogin.class, "hasInit"));
        LoginManager.getInstance().login("13800008888", "station");
        waitFor(XNLogin::isLogin);
        XNUser.getInstance().saveUnionCode("ST-NEST-2");
        XNUser.getInstance().saveNodeName("巢湖路驿站");
        try {
            StationInfo station = nest.getStation();
            assertEquals("ST-NEST-2", station.getStationCode());
            assertEquals("巢湖路驿站", station.getStationName());
        } finally {
            XNUser.getInstance().saveUnionCode(unionCode);
            XNUser.getInstance().saveNodeName(nodeName);
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
