package com.jaldedor.android.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.IUserService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.util.GocService;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.user.activity.XNVioceRemindSetActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;

import stationserver.StationServer;

/** Screenshot or shake on a screen → the feedback dialog (IUserService at /user/user_service) → the work-order page. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackDialogTest {

    /** The phone's media store: one screenshot, the newest image. */
    public static class Media extends ContentProvider {
        static final String SCREENSHOT = "/sdcard/Pictures/Screenshots/Screenshot_1.png";
        static String newest = SCREENSHOT;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{newest, System.currentTimeMillis(), 720, 1280});
            return cursor;
        }

        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return uri; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Before
    public void signIn() {
        LoginManager.getInstance().login("13800002222", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
    }

    @Test
    public void screenshotOpensDialogAndItsTapTheFeedbackPage() {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        AppCompatActivity screen = openScreen();
        GocService.start(RuntimeEnvironment.getApplication());
        // A camera photo is no screenshot: no dialog.
        Media.newest = "/sdcard/DCIM/Camera/IMG_1.jpg";
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        ShadowLooper.idleMainLooper();
        assertNull("a camera photo gave a dialog", screen.getSupportFragmentManager().findFragmentByTag("ScreenShotDialog"));
        Media.newest = Media.SCREENSHOT;
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        ShadowLooper.idleMainLooper();
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("ScreenShotDialog");
        assertNotNull("no screenshot dialog", dialog);

        dialog.getView().performClick();
        Intent web = VoiceRemindTest.nextStarted(screen);
        assertNotNull(web);
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("xlPage.html?channel="));
    }

    @Test
    public void shakeDialogSendsItsPictureToTheFeedbackPage() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppCompatActivity screen = openScreen();
        ServiceFactory.getService(IUserService.class).popTicketDialog(screen, 1, null);
        ShadowLooper.idleMainLooper();
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("ShakeDialog");
        assertNotNull("no shake dialog", dialog);

        java.util.List<Throwable> errors = new java.util.concurrent.CopyOnWriteArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(errors::add);
        dialog.getView().findViewById(R.id.shake_confirm).performClick();
        Intent web = null;
        for (int i = 0; i < 6 && web == null; i++) {
            web = VoiceRemindTest.nextStarted(screen);
        }
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        assertNotNull("no work-order page; errors " + errors + ", tasks "
                + com.jaldedor.android.operate.operate.picture.PhotoProducer.getProcessPictureTaskMap()
                + ", uploading " + com.jaldedor.android.operate.operate.picture.OperatePhotoUploader.getUploadingPaths()
                + ", dialog " + screen.getSupportFragmentManager().findFragmentByTag("ShakeDialog"), web);
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("xlPage.html?channel="));
        // The screenshot went to the OSS store; the page gets its address as the attachment.
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("&attachments=http"));
    }

    private static AppCompatActivity openScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserRouter.launchVoiceRemindActivity(host);
        Intent next = VoiceRemindTest.nextStarted(host);
        return Robolectric.buildActivity(XNVioceRemindSetActivity.class, next).setup().visible().get();
    }
}
