package com.jaldedor.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.user.activity.VersionCodeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import stationserver.StationServer;

/** App version (/user/AppVersionInfo): the running version, and a QR code of the download address the remote config gives. */
@RunWith(RobolectricTestRunner.class)
public class AppVersionTest {

    private static final String DOWNLOAD = "https://download.example/station/xnapp.apk";

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void showsVersionAndDownloadQr() throws Exception {
        // Where the remote config's base settings keep the download address (a fixed one: the logo in the middle hides
        // modules, and a port-dependent address made some codes unreadable).
        com.jaldedor.android.base.util.SharedPrefUtil.instance().putString("app_download_url", DOWNLOAD);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserRouter.launchAppVersionActivity(host, false);
        android.content.Intent next = VoiceRemindTest.nextStarted(host);
        Activity page = Robolectric.buildActivity(VersionCodeActivity.class, next).setup().visible().get();
        assertTrue(((TextView) page.findViewById(R.id.version_name_tv)).getText().toString().contains(XNLogin.Config.appVersion));

        assertEquals(DOWNLOAD, qrText(page));

        // No address in the config (an empty value): the QR carries the preset download page.
        com.jaldedor.android.base.util.SharedPrefUtil.instance().putString("app_download_url", "");
        page = Robolectric.buildActivity(VersionCodeActivity.class, next).setup().visible().get();
        assertEquals("https://page.example/app/download", qrText(page));
    }

    private static String qrText(Activity page) throws Exception {
        Bitmap qr = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_version_qr_image)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // A pure code (no finder-pattern search): without the hint ~5% of plain URLs fail to decode.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
