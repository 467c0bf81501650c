package com.jaldedor.android.bluetooth;

import static com.jaldedor.android.bluetooth.BtTestSupport.*;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.extra.uc.WVUCWebView;

import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.windvane.WindvaneWebTest;
import com.jaldedor.android.windvane.ui.WvWebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import stationserver.StationServer;

/** A web page's printer commands (xnBusiness bridge) go through the print service to the printer: CPCL and images. */
@RunWith(RobolectricTestRunner.class)
public class PagePrintTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void pageCommandReachesConnectedPrinter() throws Exception {
        signIn("S950");
        android.bluetooth.BluetoothDevice printer = bondedPrinter("CC3-0042", "00:11:22:33:44:55");
        WVUCWebView webView = openPage();
        String params = "{\"commandContent\":\"" + gzipBase64("! 0 200 200 80 1\r\nT 55 0 10 10 CPCL-OK\r\nPRINT\r\n") + "\"}";

        // No printer connected: the service answers -2001 and nothing is sent.
        String answer = call(webView, "executePrinterCommand", params);
        assertTrue(answer, answer.contains("-2001"));

        assertTrue(connectLabelPrinter(printer));
        answer = call(webView, "executePrinterCommand", params);
        assertTrue(answer, answer.contains("onSuccess(\"cb\"") && answer.contains("resultCode") && !answer.contains("-200"));
        // The CC3's command is rewritten for its font table before it is sent.
        String printed = received();
        assertTrue(printed, printed.contains("T 0 16 10 10 CPCL-OK"));
    }

    @Test
    public void pageImagePrintsOnConnectedPrinter() throws Exception {
        signInWithPrinter("S951");
        WVUCWebView webView = openPage();

        // A page that names no image is told its parameters are wrong.
        String answer = call(webView, "executePrinterImage", "{\"imageUrl\":\"\"}");
        assertTrue(answer, answer.contains("onFailure(\"cb\""));

        File png = File.createTempFile("label", ".png");
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", png);
        answer = call(webView, "executePrinterImage", "{\"imageUrl\":\"file://" + png.getAbsolutePath() + "\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        // The picture, scaled to 566 dots square, goes out as one CPCL graphic at (17, 200).
        String printed = received();
        String end = printed.substring(Math.max(0, printed.length() - 40)).replaceAll("[^ -~]", "?");
        assertTrue(printed.length() + end, printed.contains("CG 71 566 17 200") && end.contains("FORM??PRINT"));

        // The page reads the printer it prints on and posts a face sheet; a post without its image is refused.
        answer = call(webView, "getConnectedBluetooth", "{}");
        assertTrue(answer, answer.contains("deviceName\\\":\\\"CC3-0042") && answer.contains("deviceModel\\\":\\\"CC3"));
        answer = call(webView, "postImagePrint", "{\"postType\":\"1\"}");
        assertTrue(answer, answer.contains("onFailure(\"cb\""));
        answer = call(webView, "postImagePrint", "{\"imageUrl\":\"file://" + png.getAbsolutePath() + "\",\"postType\":\"1\"}");
        assertTrue(answer, answer.contains("onSuccess(\"cb\""));
        printed = received();
        assertTrue(printed, printed.contains("CG 71 1385 10 10"));
    }

    private static WVUCWebView openPage() {
        WindvaneRouter.launchWebActivity(RuntimeEnvironment.getApplication(), "https://station.example/h5/label.html", "面单");
        return ((WvWebActivity) next()).mWebFragment.getWebView();
    }

    private static String call(WVUCWebView webView, String action, String params) throws Exception {
        return WindvaneWebTest.call(webView, "xnBusiness", action, params);
    }

    private static String gzipBase64(String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(text.getBytes("GBK"));
        }
        return android.util.Base64.encodeToString(bytes.toByteArray(), android.util.Base64.NO_WRAP);
    }
}
