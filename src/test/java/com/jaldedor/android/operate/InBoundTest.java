package com.jaldedor.android.operate;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.jaldedor.android.common.widget.keyboard.XNCustomerKeyboard;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stationserver.OperateApis;
import stationserver.StationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InBoundTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    /** The shown waybill input (the page may show another dialog of its own first). */
    private static Dialog input() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.et_billNo) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The post-back warning the page opens with when the station has no post-back account, or null. */
    public static Dialog postBackWarning() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof com.jaldedor.android.operate.widget.dialog.PostBackErrorDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    private static void complete(Dialog input, String waybillNo) {
        ((EditText) input.findViewById(R.id.et_billNo)).setText(waybillNo);
        input.findViewById(R.id.tv_complete).performClick();
        OperateTestSupport.pause();
    }

    /** Inbound (/operate/InBound): the post-back warning closed, a typed waybill is checked in at the backend and listed; a number that is no waybill is
     * refused, and the waybill typed again is answered by the backend as already in. */
    @Test
    public void typedWaybillIsCheckedIn() {
        LoginManager.getInstance().login("13800000000", "station");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String station = com.jaldedor.android.common.user.XNUser.getInstance().getUnionCode();
        com.jaldedor.android.common.user.XNUser.getInstance().saveUnionCode("ST-IN");
        Activity page = OperateTestSupport.open("/operate/InBound");
        // No post-back account for check-ins at the station: the page says so once, and 我知道了 closes it.
        OperateTestSupport.waitFor(() -> postBackWarning() != null);
        Dialog warning = postBackWarning();
        assertTrue(OperateTestSupport.texts(warning.getWindow().getDecorView()).contains("无品牌可回传快递公司，可能导致回传异常"));
        warning.findViewById(R.id.tv_know).performClick();
        assertFalse(warning.isShowing());

        page.findViewById(R.id.iv_input).performClick();
        OperateTestSupport.waitFor(() -> input() != null);
        Dialog input = input();

        complete(input, "12");
        assertEquals("请输入有效单号", ShadowToast.getTextOfLatestToast());
        assertFalse(StationServer.table(OperateApis.WAYBILLS).containsKey("12"));

        complete(input, "YT8880001234");
        Map<String, Object> waybills = StationServer.table(OperateApis.WAYBILLS);
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(page).toString().contains("YT8880001234"));
        assertEquals(OperateApis.IN, ((Map<?, ?>) waybills.get("YT8880001234")).get("status"));
        String shown = OperateTestSupport.texts(page).toString();
        assertTrue(shown, shown.contains("YT8880001234"));

        if (input() == null) {
            page.findViewById(R.id.iv_input).performClick();
            OperateTestSupport.waitFor(() -> input() != null);
        }
        complete(input(), "YT8880001234");
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("运单已入库"));
        assertTrue(OperateTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString(),
                OperateTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("运单已入库"));
        com.jaldedor.android.common.user.XNUser.getInstance().saveUnionCode(station);
    }

    /** A waybill the backend knows as another express company's: the page asks (CustomerDialog, worded buttons on a white
     *  sheet at the bottom), and 切换客户 checks it in for its own company. */
    @Test
    public void otherCompanysWaybillSwitchesCustomer() {
        LoginManager.getInstance().login("13800000000", "station");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Map<String, Object> waybills = StationServer.table(OperateApis.WAYBILLS);
        Map<String, Object> station = new java.util.LinkedHashMap<>();
        station.put("waybillNo", "YT8880002000");
        station.put("customerCode", "YTO");
        station.put("status", OperateApis.IN);
        waybills.putIfAbsent("YT8880002000", station);
        Map<String, Object> other = new java.util.LinkedHashMap<>();
        other.put("waybillNo", "JT8880003000");
        other.put("customerCode", "JTSD");
        other.put("status", OperateApis.RETURNED);
        waybills.put("JT8880003000", other);
        String before = com.jaldedor.android.common.user.XNUser.getInstance().getUnionCode();
        com.jaldedor.android.common.user.XNUser.getInstance().saveUnionCode("ST-IN");
        android.support.v4.app.FragmentActivity page = (android.support.v4.app.FragmentActivity) OperateTestSupport.open("/operate/InBound");
        OperateTestSupport.waitFor(() -> postBackWarning() != null);
        postBackWarning().findViewById(R.id.tv_know).performClick();
        page.findViewById(R.id.iv_input).performClick();
        OperateTestSupport.waitFor(() -> input() != null);
        complete(input(), "JT8880003000");

        android.support.v4.app.DialogFragment[] ask = new android.support.v4.app.DialogFragment[1];
        OperateTestSupport.waitFor(() -> (ask[0] = (android.support.v4.app.DialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag(com.jaldedor.android.operate.widget.dialog.CustomerDialog.TAG)) != null && ask[0].getView() != null);
        android.view.View sheet = ask[0].getView();
        assertTrue(OperateTestSupport.texts(sheet).toString(), OperateTestSupport.texts(sheet).get(0).startsWith("运单属于JTSD"));
        assertEquals(java.util.Arrays.asList("切换客户", "本单忽略", "全部忽略"), OperateTestSupport.texts(sheet).subList(1, 4));
        assertTrue("no background", sheet.getBackground() != null);
        com.jaldedor.android.app.Ui.tap(sheet.findViewById(R.id.tv_change));
        OperateTestSupport.waitFor(() -> OperateApis.IN.equals(((Map<?, ?>) waybills.get("JT8880003000")).get("status")));
        com.jaldedor.android.common.user.XNUser.getInstance().saveUnionCode(before);
        assertEquals("JTSD", ((Map<?, ?>) waybills.get("JT8880003000")).get("customerCode"));
        assertEquals(OperateApis.IN, ((Map<?, ?>) waybills.get("JT8880003000")).get("status"));
    }

    /** The manual input as a user meets it: 完成 on the empty sheet is refused; a waybill typed with the sheet's own
     * keys by finger, then their 确认 tapped, is checked in. */
    @Test
    public void waybillTypedOnTheKeysIsCheckedIn() {
        LoginManager.getInstance().login("13800000000", "station");
        String station = com.jaldedor.android.common.user.XNUser.getInstance().getUnionCode();
        com.jaldedor.android.common.user.XNUser.getInstance().saveUnionCode("ST-IN");
        Activity page = OperateTestSupport.open("/operate/InBound");
        OperateTestSupport.waitFor(() -> postBackWarning() != null);
        postBackWarning().findViewById(R.id.tv_know).performClick();
        page.findViewById(R.id.iv_input).performClick();
        OperateTestSupport.waitForFrames(() -> input() != null && input().findViewById(R.id.keyboard_view) != null);
        Dialog input = input();
        assertEquals("完成", ((android.widget.TextView) input.findViewById(R.id.tv_complete)).getText().toString());

        tap(input, input.findViewById(R.id.tv_complete));
        assertEquals("请输入有效单号", ShadowToast.getTextOfLatestToast());
        OperateTestSupport.pause();
        KeyboardView keys = input.findViewById(R.id.keyboard_view);
        for (char c : "8880005678".toCharArray()) {
            for (Keyboard.Key key : keys.getKeyboard().getKeys()) {
                if (key.codes[0] == c) {
                    tap(input, keys, keys.getPaddingLeft() + key.x + key.width / 2f, keys.getPaddingTop() + key.y + key.height / 2f);
                }
            }
        }
        // The keys' 确认: a white word on the action blue; a finger's tap on it checks the waybill in.
        Keyboard.Key confirm = null;
        for (Keyboard.Key key : keys.getKeyboard().getKeys()) {
            confirm = key.codes[0] == -4 ? key : confirm;
        }
        keys.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(keys.getWidth(), keys.getHeight(), android.graphics.Bitmap.Config.ARGB_8888))); // as the screen paints it
        XNCustomerKeyboard.CustomKeyStyle style = ((XNCustomerKeyboard) keys.getKeyboard()).getKeyStyle();
        assertEquals("确认", String.valueOf(confirm.label));
        assertTrue(confirm.width + "x" + confirm.height, confirm.width > 0 && confirm.height > 0);
        assertEquals(0xFFFFFFFF, style.getTextColor(-4));
        assertEquals(0xFF1F6FFF, ((GradientDrawable) style.getDrawable2(-4)).getColor().getDefaultColor());
        // 删除, 收起 and the digits on an opaque light face, darker under the finger, that covers the view's own dark key
        // and its word, so the word shows once, in #333.
        for (int code : new int[]{Keyboard.KEYCODE_DELETE, -3, '1'}) {
            int face = face(style.getDrawable2(code), new int[0]);
            int pressed = face(style.getDrawable2(code), new int[]{android.R.attr.state_pressed});
            assertTrue(code + ": " + Integer.toHexString(face) + " / " + Integer.toHexString(pressed),
                    face >>> 24 == 0xFF && (face & 0xFF) > 0xE0 && (pressed & 0xFF) < (face & 0xFF) && (pressed & 0xFF) > 0xC0);
            assertEquals(0xFF333333, style.getTextColor(code));
        }
        tap(input, keys, keys.getPaddingLeft() + confirm.x + confirm.width / 2f, keys.getPaddingTop() + confirm.y + confirm.height / 2f);
        OperateTestSupport.waitFor(() -> StationServer.table(OperateApis.WAYBILLS).containsKey("8880005678"));
        assertEquals(OperateApis.IN, ((Map<?, ?>) StationServer.table(OperateApis.WAYBILLS).get("8880005678")).get("status"));
        com.jaldedor.android.common.user.XNUser.getInstance().saveUnionCode(station);
    }

    /** The scan panel's flash light button: each tap turns the light over, and its icon with it. */
    @Test
    public void flashLightButtonTogglesTheLight() {
        LoginManager.getInstance().login("13800000000", "station");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String station = com.jaldedor.android.common.user.XNUser.getInstance().getUnionCode();
        com.jaldedor.android.common.user.XNUser.getInstance().saveUnionCode("ST-IN");
        Activity page = OperateTestSupport.open("/operate/InBound");
        OperateTestSupport.waitFor(() -> postBackWarning() != null);
        postBackWarning().findViewById(R.id.tv_know).performClick();
        android.widget.ImageView light = page.findViewById(R.id.iv_flash_light);
        light.performClick();
        int first = Shadows.shadowOf(light.getDrawable()).getCreatedFromResId();
        light.performClick();
        int second = Shadows.shadowOf(light.getDrawable()).getCreatedFromResId();
        com.jaldedor.android.common.user.XNUser.getInstance().saveUnionCode(station);
        java.util.List<Integer> icons = java.util.Arrays.asList(R.drawable.flash_light_on_icon, R.drawable.flash_light_icon);
        assertTrue(first + " then " + second, icons.contains(first) && icons.contains(second) && first != second);
    }

    /** The solid colour a key's background fills with in the given state, 0 where it has none. */
    private static int face(android.graphics.drawable.Drawable background, int[] state) {
        background.setState(state);
        android.content.res.ColorStateList solid = ((GradientDrawable) background.getCurrent()).getColor();
        return solid == null ? 0 : solid.getDefaultColor();
    }

    private static void tap(Dialog dialog, View view) {
        tap(dialog, view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** A finger's down and up on the dialog's window at (x, y) inside view. */
    private static void tap(Dialog dialog, View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        dialog.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        dialog.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        OperateTestSupport.poll(() -> false, 2, false);
    }
}
