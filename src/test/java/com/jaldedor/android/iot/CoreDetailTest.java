package com.jaldedor.android.iot;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.iot.core.CoreDetailActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stationserver.IotApis;
import stationserver.StationServer;

/** Smart terminal detail (/iot/CoreDetail) as the list opens it: the core's model, SN and online state from the backend. */
@RunWith(RobolectricTestRunner.class)
public class CoreDetailTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void showsOfflineCore() throws Exception {
        LoginManager.getInstance().login("13800009999", "secret");
        XNUser.getInstance().saveUnionCode("ST-DETAIL");
        IotApis.addDevice("ST-DETAIL", "C_NEST", "CORE-D", "core d", "SN-D", "CNIoT-CORE-2", 0);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CoreDetailActivity.launch(host, "CORE-D");
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(CoreDetailActivity.class, next).setup().get();
        for (int i = 0; i < 100 && page.findViewById(R.id.tv_device_sn) != null
                && !"SN-D".contentEquals(((TextView) page.findViewById(R.id.tv_device_sn)).getText()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("SN-D", ((TextView) page.findViewById(R.id.tv_device_sn)).getText().toString());
        assertEquals("CNIoT-CORE-2", ((TextView) page.findViewById(R.id.tv_device_model)).getText().toString());
        assertEquals("离线", ((TextView) page.findViewById(R.id.tv_device_status)).getText().toString());
    }
}
