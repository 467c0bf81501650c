package com.jaldedor.android.common.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stationserver.StationServer;

/** The loading view's no-data state with its button, as a list page sets it. */
@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void showsNoDataWithButton() {
        LoadingView view = new LoadingView(RuntimeEnvironment.getApplication(), null);
        view.setStatus(LoadingView.STATUS_NODATA_WITH_BUTTON);
        assertEquals("暂无记录", view.getResultTextView().getText().toString());
        assertEquals(View.VISIBLE, view.getButton().getVisibility());
    }
}
