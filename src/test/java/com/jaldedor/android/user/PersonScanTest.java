package com.jaldedor.android.user;

import static com.jaldedor.android.user.ReturnReasonTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.scanner.CameraScanTest;
import com.jaldedor.android.scanner.ScanController;
import com.jaldedor.android.user.activity.PersonScanActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import stationserver.StationServer;
import stationserver.UserApis;

/** Person scan (/user/PersonScan, the create-station page's "join a station"): the camera reads a
 *  station's member QR code; the backend asks for the real name, then adds the member. Another code is refused. */
@RunWith(RobolectricTestRunner.class)
public class PersonScanTest {
    private static final String DEPARTMENT = "7717";

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void memberCodeJoinsStationUnderRealName() throws Exception {
        LoginManager.getInstance().login("13800001717", "station");
        Map<String, Object> members = new HashMap<>();
        StationServer.table(UserApis.DEPARTMENTS).put(DEPARTMENT, members);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserRouter.launchPersonScanActivity(host);
        Intent next = VoiceRemindTest.nextStarted(host);
        PersonScanActivity page = Robolectric.buildActivity(PersonScanActivity.class, next).setup().visible().get();
        Field f = PersonScanActivity.class.getDeclaredField("scanController");
        f.setAccessible(true);
        ScanController controller = (ScanController) f.get(page);
        ShadowLooper.idleMainLooper();
        controller.startPreview(); // what the preview surface's change does on a device

        scan(controller, "https://xn.example/p?c=778899", () -> "请扫描正确二维码".equals(toast()));
        assertEquals("请扫描正确二维码", toast());

        String code = URI.create(System.getProperty(StationServer.URL_PROPERTY)).resolve(UserApis.SCAN_JOIN)
                + "kjjfgksdffk" + DEPARTMENT + "kjjfgksdffkv1kjjfgksdffkenc42";
        scan(controller, code, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        assertEquals("真实姓名", ((TextView) nameDialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        ((EditText) nameDialog.findViewById(R.id.et_add_person)).setText("张三");
        nameDialog.findViewById(R.id.tv_confirms).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != nameDialog);
        Dialog signInAgain = ShadowDialog.getLatestDialog();
        assertTrue(signInAgain.isShowing() && signInAgain.findViewById(R.id.tv_logout) != null); // sign in again to use the station
        assertTrue(members.containsKey("张三"));
    }

    /** A code with the separator but no department number after it is refused, not a crash. */
    @Test
    public void codeWithoutDepartmentIsRefused() throws Exception {
        LoginManager.getInstance().login("13800001717", "station");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserRouter.launchPersonScanActivity(host);
        PersonScanActivity page = Robolectric.buildActivity(PersonScanActivity.class, VoiceRemindTest.nextStarted(host)).setup().visible().get();
        Field f = PersonScanActivity.class.getDeclaredField("scanController");
        f.setAccessible(true);
        ScanController controller = (ScanController) f.get(page);
        ShadowLooper.idleMainLooper();
        controller.startPreview();

        scan(controller, "https://xn.example/joinkjjfgksdffkstation", () -> "请扫描正确二维码".equals(toast()));
        assertEquals("请扫描正确二维码", toast());
        assertFalse(page.isFinishing());
    }

    @After
    public void dropDepartment() {
        StationServer.table(UserApis.DEPARTMENTS).remove(DEPARTMENT);
    }

    /** The page's toasts are CustomToast's top banners. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_text);
        return text == null ? null : text.getText().toString();
    }

    /** Holds the code before the camera until the page has acted on it. */
    private static void scan(ScanController controller, String text, java.util.function.BooleanSupplier done) throws Exception {
        Camera camera = CameraScanTest.camera(controller);
        byte[] frame = CameraScanTest.frame(text, BarcodeFormat.QR_CODE, controller.getCameraSize());
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(camera).invokePreviewCallback(CameraScanTest.noisy(frame, i));
            Thread.sleep(15);
            ShadowLooper.idleMainLooper();
        }
        waitFor(done);
    }
}
