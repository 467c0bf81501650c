package com.jaldedor.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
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

import java.io.File;

import stationserver.StationServer;

/** The picker opens from its config with the caller's grid width; cancel gives the caller
 * RESULT_CANCELED. */
@RunWith(RobolectricTestRunner.class)
public class PictureSelectorTest {

    /** The phone's media store: two pictures in folder Camera, then one in folder Screenshots. */
    public static class Media extends ContentProvider {
        static File root;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String[][] rows = {{"Camera", "IMG_2.jpg"}, {"Camera", "IMG_1.jpg"}, {"Screenshots", "Screenshot_1.png"}};
            for (String[] row : rows) {
                File file = new File(new File(root, row[0]), row[1]);
                file.getParentFile().mkdirs();
                try {
                    file.createNewFile();
                } catch (java.io.IOException e) {
                    throw new RuntimeException(e);
                }
                cursor.addRow(new Object[]{file.getAbsolutePath(), row[1], System.currentTimeMillis() / 1000,
                        row[1].endsWith(".png") ? "image/png" : "image/jpeg", 1024, cursor.getCount() + 1});
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return uri; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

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

    @Test
    public void pickingAFolderShowsItsPictures() throws Exception {
        Media.root = java.nio.file.Files.createTempDirectory("media").toFile();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Android creates the manifest's providers at start (Picasso.get() takes its context from its provider); Robolectric does not.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.jaldedor.andriod.xnapp.com.squareup.picasso");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PictureSelectorConfig.PictureSelectorConfigBuilder().setMaxSelectCount(3).setSpanCount(4)
                .build().startPicSelectorActivityForResult(host);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivityForResult().intent;
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(com.jaldedor.android.common.R.id.select_picture_rv);
        com.jaldedor.android.app.Ui.waitFor(() -> grid.getAdapter().getItemCount() == 3);

        // The list shows 全部图片, Camera, Screenshots; the last folder holds one picture.
        com.jaldedor.android.app.Ui.tap(picker.findViewById(com.jaldedor.android.common.R.id.picture_select_tv));
        android.view.View folders = Shadows.shadowOf(picker.getApplication()).getLatestPopupWindow().getContentView();
        com.jaldedor.android.app.Ui.tap(com.jaldedor.android.app.Ui.rowWith(folders, "Screenshots"));
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
