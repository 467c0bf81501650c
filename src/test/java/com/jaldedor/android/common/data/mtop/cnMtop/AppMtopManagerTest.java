package com.jaldedor.android.common.data.mtop.cnMtop;

import static org.junit.Assert.assertNotNull;

import com.jaldedor.andriod.xnapp.app.init.mtop.XNMtopConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** No screen starts AppMtopManager: once init has run, getMTop hands out the instance it set up. */
@RunWith(RobolectricTestRunner.class)
public class AppMtopManagerTest {

    @Test
    public void initKeepsTheMtop() {
        AppMtopManager.init(RuntimeEnvironment.getApplication(), HashMap::new, null, new XNMtopConfig(), null);
        assertNotNull(AppMtopManager.getMTop());
        com.milavan.middleware.mtop.AppMtopManager.init(RuntimeEnvironment.getApplication(), HashMap::new, null, new XNMtopConfig(), null);
        assertNotNull(com.milavan.middleware.mtop.AppMtopManager.getMTop());
    }
}
