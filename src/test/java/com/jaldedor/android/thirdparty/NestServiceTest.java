package com.jaldedor.android.thirdparty;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.thirdparty.collection.accessibility.ThirdPartyAppService;
import com.jaldedor.android.thirdparty.collection.activity.CollectionRedoActivity;
import com.jaldedor.android.thirdparty.collection.nest.IInitCallback;
import com.jaldedor.android.thirdparty.collection.nest.INestService;
import com.jaldedor.android.thirdparty.collection.nest.NestService;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stationserver.StationServer;

import static org.junit.Assert.assertEquals;

/**
 * The nest app binds NestService: it reads the station, has third-party collection checked (an unknown app type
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
        assertEquals("ST-NEST-1", nest.getStation().getStationCode());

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
        Intent redo = null;
        for (int i = 0; i < 60 && redo == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            redo = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(CollectionRedoActivity.class.getName(), redo.getComponent().getClassName());

        accessibility.destroy();
        BizPrefUtils.setThirdCollectAllowed(false);
    }
}
