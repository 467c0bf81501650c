package com.jaldedor.android.bluetooth;

import static com.jaldedor.android.bluetooth.BtTestSupport.*;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.extra.uc.WVUCWebView;

import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.windvane.ui.WvWebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import stationserver.StationServer;

/** A web page's CPCL command (xnBusiness.executePrinterCommand) goes through the print service to the printer. */
@RunWith(RobolectricTestRunner.class)
public class CpclPrintTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void pageCommandReachesConnectedPrinter() throws Exception {
        signIn("S950");
        android.bluetooth.BluetoothDevice printer = bondedPrinter("CC3-0042", "00:11:22:33:44:55");
        WindvaneRouter.launchWebActivity(RuntimeEnvironment.getApplication(), "https://station.example/h5/label.html", "面单");
        WVUCWebView webView = ((WvWebActivity) next()).mWebFragment.getWebView();
        String params = "{\"commandContent\":\"" + gzipBase64("! 0 200 200 80 1\r\nT 55 0 10 10 CPCL-OK\r\nPRINT\r\n") + "\"}";

        // No printer connected: the service answers -2001 and nothing is sent.
        String answer = call(webView, params);
        assertTrue(answer, answer.contains("-2001"));

        assertTrue(connectLabelPrinter(printer));
        answer = call(webView, params);
        assertTrue(answer, answer.contains("onSuccess(\"cb\"") && answer.contains("resultCode") && !answer.contains("-200"));
        // The CC3's command is rewritten for its font table before it is sent.
        String printed = received();
        assertTrue(printed, printed.contains("T 0 16 10 10 CPCL-OK"));
    }

    private static String call(WVUCWebView webView, String params) throws Exception {
        ShadowWebView shadow = Shadows.shadowOf(webView.getCoreView());
        Object pageBridge = shadow.getJavascriptInterface(WVUCWebView.BRIDGE_INTERFACE);
        Method call = pageBridge.getClass().getMethod("call", String.class, String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(pageBridge, "xnBusiness", "executePrinterCommand", params, "cb");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return shadow.getLastEvaluatedJavascript();
    }

    private static String gzipBase64(String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(text.getBytes("GBK"));
        }
        return android.util.Base64.encodeToString(bytes.toByteArray(), android.util.Base64.NO_WRAP);
    }
}
