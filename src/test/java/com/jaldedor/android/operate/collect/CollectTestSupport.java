package com.jaldedor.android.operate.collect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Opens a route as the app does and reads the texts on screen. */
final class CollectTestSupport {
    private CollectTestSupport() {
    }

    static Activity open(String path) {
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            return Robolectric.buildActivity(type, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static List<String> texts(View view) {
        return com.jaldedor.android.operate.OperateTestSupport.texts(view);
    }

    static boolean anyContains(Activity activity, String part) {
        for (String text : texts(activity)) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Forgets what an earlier collection page kept on the device, as on a fresh install: its pickup rule
     * (ParcelableUtils writes it under the relative path data/data/&lt;app&gt;/parcelable, the app's data folder on
     * a device but the working folder here) and its scans not yet uploaded (the local database stays open across
     * the tests of one JVM; a page resumes the batch of such scans instead of asking for a new one).
     */
    static void forgetLocalState() {
        new java.io.File("data/data/com.jaldedor.andriod.xnapp/parcelable/collection_pickup").delete();
        com.jaldedor.android.operate.operate.domain.manager.CollectionConvertManager.getInstance().clearWaybills();
    }

    /**
     * Sets a date + increasing pickup code in the pickup-code dialog (taps 日期+递增编码, types the start, taps 完成): the
     * page asks with it first when it has no rule;
     * a page that kept a rule from an earlier run is asked through its 设置取件码 button, as a user would.
     */
    static void setPickupCode(Activity page, String start) {
        setPickupRule(page, com.jaldedor.android.operate.R.id.rb_time, com.jaldedor.android.operate.R.id.et_time, start);
    }

    /** Taps a rule of the pickup-code dialog and types its fields (pairs of a field's id and its text), then 完成. */
    static void setPickupRule(Activity page, int rule, Object... fields) {
        if (pickCodeDialog() == null) {
            page.findViewById(com.jaldedor.android.operate.R.id.tv_setCode).performClick();
        }
        waitFor(() -> pickCodeDialog() != null && pickCodeDialog().findViewById(rule).isShown());
        Dialog dialog = pickCodeDialog();
        dialog.findViewById(rule).performClick();
        for (int i = 0; i < fields.length; i += 2) {
            ((android.widget.EditText) dialog.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        dialog.findViewById(com.jaldedor.android.operate.R.id.ll_bottom_complete_layout).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    static Dialog pickCodeDialog() {
        for (Dialog each : ShadowDialog.getShownDialogs()) {
            if (each.isShowing() && each.findViewById(com.jaldedor.android.operate.R.id.rb_start) != null) {
                return each;
            }
        }
        return null;
    }

    /** The shown dialog of a type, or null. */
    static <T extends Dialog> T dialog(Class<T> type) {
        for (Dialog each : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(each) && each.isShowing()) {
                return type.cast(each);
            }
        }
        return null;
    }

    /** The texts of the latest toast: its plain text or the texts of its custom view. */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return "";
        }
        View view = ShadowToast.getLatestToast().getView();
        return ShadowToast.getTextOfLatestToast() + (view == null ? "" : " " + texts(view));
    }

    /** Runs the main looper until done holds; fails when it does not come (naming the latest toast). */
    static void waitFor(BooleanSupplier done) {
        try {
            com.jaldedor.android.operate.OperateTestSupport.waitFor(done);
        } catch (AssertionError e) {
            throw new AssertionError("timed out; toast: " + toast(), e);
        }
    }

    /** Scans a code as the PDA's scanner hands it to the page. */
    static void scan(Activity page, String code) {
        android.widget.EditText input = page.findViewById(com.jaldedor.android.operate.R.id.inputEditText);
        input.setText(code);
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
    }

    /**
     * On a PDA collection page: a code too short for a waybill is refused by the page (the mistake), then the parcel
     * scanned is checked in; answers its backend record.
     */
    static java.util.Map<?, ?> scanShortCodeThenParcel(Activity page, String waybillNo) {
        scan(page, waybillNo.substring(0, 4));
        waitFor(() -> toast().contains("请输入有效的运单号"));
        scan(page, waybillNo);
        java.util.Map<String, Object> parcels = stationserver.StationServer.table(stationserver.CollectApis.COLLECTED);
        waitFor(() -> parcels.containsKey(waybillNo));
        return (java.util.Map<?, ?>) parcels.get(waybillNo);
    }

    /** Signs in the collection tests' account at station, with nothing kept on the device; answers the station it had. */
    static String signInAt(String station) {
        com.milavan.cnloginsdk.customer.sdk.manager.LoginManager.getInstance().login("13800000000", "station");
        String before = com.jaldedor.android.common.user.XNUser.getInstance().getUnionCode();
        com.jaldedor.android.common.user.XNUser.getInstance().saveUnionCode(station);
        forgetLocalState();
        return before;
    }

    /**
     * Undoes signInAt and a check-in: closes the page (a live PDA page would hear later tests' scans), forgets the
     * local state, puts the station back, drops the parcel and the collection point or station batchUnion with its batches.
     */
    static void restore(Activity page, String unionCode, String parcel, String batchUnion) {
        if (page != null) {
            page.finish();
        }
        forgetLocalState();
        com.jaldedor.android.common.user.XNUser.getInstance().saveUnionCode(unionCode);
        stationserver.StationServer.table(stationserver.CollectApis.COLLECTED).remove(parcel);
        stationserver.StationServer.table(stationserver.CollectApis.POINTS).remove(batchUnion);
        stationserver.StationServer.table(stationserver.CollectApis.BATCHES).values()
                .removeIf(b -> batchUnion.equals(((java.util.Map<?, ?>) b).get("unionCode")));
    }
}
