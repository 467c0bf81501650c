package com.jaldedor.android.operate.collect;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jaldedor.android.common.event.PdaScanResultEvent;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.OperateTestSupport;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import stationserver.CollectApis;
import stationserver.OperateApis;
import stationserver.StationServer;

/**
 * Receiver OCR on the PDA collection check-in (/operate/PDACollection): a parcel checked in without a phone is
 * recognised from the picture the scanner took (the cloud OCR reads the label's masked phone, the station's phone
 * match completes it) and its receiver phone is filled, on the row too; a label without a phone leaves it to the phone
 * prompt, whose phone fills both.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionOcrTest {
    private static final String STATION = "ST-COL6";
    private String unionCode;
    private FragmentActivity page;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        CollectTestSupport.restore(page, unionCode, "YT7700000006", STATION);
        StationServer.table(OperateApis.WAYBILLS).remove("PT7700000006");
        StationServer.table(CollectApis.COLLECTED).remove("YT7700000007");
    }

    @Test
    public void labelPhoneFillsTheReceiver() throws Exception {
        Map<String, Object> known = new LinkedHashMap<>();
        known.put("waybillNo", "PT7700000006");
        known.put("unionCode", STATION);
        known.put("receiverPhone", "13955557777");
        known.put("receiverName", "赵六");
        known.put("status", OperateApis.IN);
        StationServer.table(OperateApis.WAYBILLS).put("PT7700000006", known);
        LoginManager.getInstance().login("13800000000", "station");
        // the init tasks (mtop, Orange among them) run once it is signed; the global config (the speech settings read
        // when the page speaks) comes from the backend as the main lifecycle reads it
        OperateTestSupport.loadGlobalConfig();
        unionCode = XNUser.getInstance().getUnionCode();
        XNUser.getInstance().saveUnionCode(STATION);
        CollectTestSupport.forgetLocalState();
        page = (FragmentActivity) CollectionCheckInTest.open("/operate/PDACollection");
        CollectTestSupport.waitFor(() -> CollectionCheckInTest.batch(STATION) != null);
        CollectTestSupport.setPickupCode(page, "1");

        scan("YT7700000006", label("YT7700000006", "收件人 赵* 139****7777"));
        Map<String, Object> parcels = StationServer.table(CollectApis.COLLECTED);
        CollectTestSupport.waitFor(() -> parcels.containsKey("YT7700000006")
                && "13955557777".equals(((Map<?, ?>) parcels.get("YT7700000006")).get("receiverPhone")));
        CollectTestSupport.waitFor(() -> CollectTestSupport.anyContains(page, "139 5555 7777"));

        // Mistake: a label with no phone on it; the parcel keeps no phone and the page asks for it, refusing what is no phone.
        scan("YT7700000007", label("YT7700000007", "收件人 赵*"));
        CollectTestSupport.waitFor(() -> prompt(page) != null);
        Assert.assertEquals("", ((Map<?, ?>) parcels.get("YT7700000007")).get("receiverPhone"));
        android.view.View prompt = prompt(page).getWindow().getDecorView();
        Assert.assertTrue(CollectTestSupport.texts(prompt).toString(), CollectTestSupport.texts(prompt).contains("请录入手机号"));
        ((android.widget.EditText) prompt.findViewById(com.jaldedor.android.operate.R.id.et_phone)).setText("12AB");
        prompt.findViewById(com.jaldedor.android.operate.R.id.tv_complete).performClick();
        Assert.assertEquals("手机号格式不正确", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        android.widget.EditText phone = prompt.findViewById(com.jaldedor.android.operate.R.id.et_phone);
        phone.setText("13955558888");
        phone.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE); // the keyboard's 完成 (the button takes one tap in 1.5 s)
        CollectTestSupport.waitFor(() -> "13955558888".equals(((Map<?, ?>) parcels.get("YT7700000007")).get("receiverPhone"))
                && CollectTestSupport.anyContains(page, "139 5555 8888"));
    }

    /** The algorithm's boxes read off a label: a flat phone and one turned upright are ordered by the rule both share (larger print first). */
    @Test
    public void flatAndUprightPhonesOrderAlike() {
        String boxes = "[{\"word\":\"13733334444\",\"position\":[{\"x\":0,\"y\":100},{\"x\":200,\"y\":100},{\"x\":200,\"y\":130},{\"x\":0,\"y\":130}]},"
                + "{\"word\":\"13911112222\",\"position\":[{\"x\":300,\"y\":50},{\"x\":300,\"y\":250},{\"x\":280,\"y\":250},{\"x\":280,\"y\":50}]}]";
        Assert.assertEquals("13733334444", com.jaldedor.android.operate.ocr.extract.AlgoResultExtractor.create(boxes, null)
                .extract("YT7700000009").phoneItems.get(0).purePhone);
    }

    /** The phone prompt the page shows, or null. */
    private static android.app.Dialog prompt(FragmentActivity page) {
        android.support.v4.app.DialogFragment voice = (android.support.v4.app.DialogFragment)
                page.getSupportFragmentManager().findFragmentByTag("VoiceFragment");
        return voice == null || voice.getDialog() == null || !voice.getDialog().isShowing() ? null : voice.getDialog();
    }

    /** What the PDA's scanner sends: the code and the picture it took. */
    private static void scan(String code, byte[] jpeg) {
        Bundle extras = new Bundle();
        extras.putString("barcode", code);
        extras.putByteArray("jpegData", jpeg);
        EventBus.getDefault().post(new PdaScanResultEvent(code, extras));
    }

    /** A label picture: the waybill's barcode over a QR code holding the receiver text. */
    static byte[] label(String waybillNo, String receiver) throws Exception {
        BitMatrix bar = new Code128Writer().encode(waybillNo, BarcodeFormat.CODE_128, 360, 80);
        BitMatrix qr = new QRCodeWriter().encode(receiver, BarcodeFormat.QR_CODE, 220, 220,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage image = new BufferedImage(400, 340, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 340; y++) {
            for (int x = 0; x < 400; x++) {
                boolean black = y >= 10 && y < 90 && x >= 20 && x < 380 ? bar.get(x - 20, y - 10)
                        : y >= 110 && y < 330 && x >= 90 && x < 310 && qr.get(x - 90, y - 110);
                image.setRGB(x, y, black ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
