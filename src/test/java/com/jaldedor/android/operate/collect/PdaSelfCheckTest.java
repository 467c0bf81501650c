package com.jaldedor.android.operate.collect;

import android.app.Activity;
import android.os.Bundle;

import com.jaldedor.android.common.event.PdaScanResultEvent;
import com.jaldedor.android.operate.flows.FlowTestSupport;

import org.greenrobot.eventbus.EventBus;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

/** PDA self-check (/operate/PdaSelfCheck): a scanner broadcast shows its barcode; one without a barcode clears it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the scanner's picture is decoded and compressed for the OCR
public class PdaSelfCheckTest {
    /** the backend settings (xn.*) of the other tests' sandbox: this sandbox starts a backend of its own */
    private static Map<String, String> settings;

    @BeforeClass
    public static void startServer() {
        settings = FlowTestSupport.ownBackend();
    }

    @AfterClass
    public static void restoreSettings() {
        FlowTestSupport.restoreBackend(settings);
    }

    @Test
    public void scannerBroadcastFillsResultRow() throws Exception {
        LoginManager.getInstance().login("13800003333", "station");
        Activity page = CollectTestSupport.open("/operate/PdaSelfCheck");
        Bundle scan = new Bundle();
        scan.putString("barcode", "YT1234567890123");
        scan.putInt("x1", 10);
        EventBus.getDefault().post(new PdaScanResultEvent("YT1234567890123", scan));
        CollectTestSupport.waitFor(() -> CollectTestSupport.texts(page).contains("YT1234567890123"));
        Assert.assertTrue(CollectTestSupport.texts(page).toString(), CollectTestSupport.texts(page).contains("YT1234567890123"));

        // A broadcast without a barcode (and no coordinates) clears the result and marks coordinates unsupported.
        Bundle empty = new Bundle();
        empty.putString("other", "x");
        EventBus.getDefault().post(new PdaScanResultEvent("", empty));
        CollectTestSupport.waitFor(() -> CollectTestSupport.texts(page).contains("不支持"));
        Assert.assertFalse(CollectTestSupport.texts(page).contains("YT1234567890123"));

        // The scanner's picture: the OCR row shows the receiver phone the cloud OCR read off the label.
        Bundle picture = new Bundle();
        picture.putString("barcode", "YT1234567890124");
        picture.putByteArray("jpegData", CollectionOcrTest.label("YT1234567890124", "收件人 张三 13955557777"));
        EventBus.getDefault().post(new PdaScanResultEvent("YT1234567890124", picture));
        CollectTestSupport.waitFor(() -> CollectTestSupport.anyContains(page, "明文:[13955557777]"));
        Assert.assertTrue(CollectTestSupport.texts(page).toString(), CollectTestSupport.anyContains(page, "明文:[13955557777]"));
    }
}
