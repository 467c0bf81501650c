package com.jaldedor.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jaldedor.android.common.widget.gallery.PictureSelectorActivity;
import com.jaldedor.android.common.widget.gallery.PictureSelectorConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import stationserver.StationServer;

/** The picker opens from its config with the caller's grid width; cancel gives the caller
 * RESULT_CANCELED. */
@RunWith(RobolectricTestRunner.class)
public class PictureSelectorTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void pickerOpensFromConfigAndCancels() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PictureSelectorConfig.PictureSelectorConfigBuilder().setMaxSelectCount(3).setSpanCount(4)
                .build().startPicSelectorActivityForResult(host);

        ShadowActivity.IntentForResult started = Shadows.shadowOf(host).getNextStartedActivityForResult();
        assertEquals(6, started.requestCode);
        Intent intent = started.intent;
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(com.jaldedor.android.common.R.id.select_picture_rv);
        assertNotNull(grid.getAdapter());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The folder title opens the folder list, which shows 全部图片.
        com.jaldedor.android.app.Ui.tap(picker.findViewById(com.jaldedor.android.common.R.id.picture_select_tv));
        android.view.View folders = Shadows.shadowOf(picker.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(com.jaldedor.android.app.Ui.rowWith(folders, "全部图片"));

        picker.findViewById(com.jaldedor.android.common.R.id.picture_select_cancle).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(picker).getResultCode());
    }
}
