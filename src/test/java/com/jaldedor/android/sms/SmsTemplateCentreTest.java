package com.jaldedor.android.sms;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.router.SmsRouter;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stationserver.SmsApis;
import stationserver.StationServer;

@RunWith(RobolectricTestRunner.class)
public class SmsTemplateCentreTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    /** The template centre, reached by its route, lists the templates the backend keeps. */
    @Test
    public void templateCentreListsSavedTemplate() {
        LoginManager.getInstance().login("13800000000", "station");
        java.util.Map<String, Object> template = new java.util.LinkedHashMap<>();
        template.put("templateId", "9001");
        template.put("templateName", "到件通知");
        template.put("templateContent", "您的包裹已到");
        template.put("templateVersion", 1);
        template.put("source", 1);
        template.put("canDelete", true);
        template.put("canUpdate", true);
        template.put("operateType", "collection");
        StationServer.table(SmsApis.TEMPLATES).put("9001", template);
        // Opened from the send page, where 9001 is the template in use.
        ARouter.getInstance().build(SmsRouter.MESSAGE_TEMPLATE_URL).withBoolean("templateCanSelect", true)
                .withString("templateSelectId", "9001").navigation(RuntimeEnvironment.getApplication());
        Activity centre = next();
        waitFor(() -> texts(centre.getWindow().getDecorView()).contains("到件通知"));
        org.junit.Assert.assertTrue(texts(centre.getWindow().getDecorView()).toString(),
                texts(centre.getWindow().getDecorView()).contains("到件通知"));
        // Mistake: deleting the template in use; the centre refuses and the template stays.
        android.view.View row = SmsAccountTest.find(centre.getWindow().getDecorView(), "到件通知");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (android.view.View) row.getParent();
        }
        android.view.View delete = row.findViewById(R.id.tv_delete_template);
        waitFor(() -> delete.getVisibility() == android.view.View.VISIBLE);
        delete.performClick();
        android.app.Dialog refused = null;
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (shown instanceof com.jaldedor.android.common.widget.dialog.CommonKonwDialog && shown.isShowing()) {
                refused = shown;
            }
        }
        org.junit.Assert.assertNotNull("no refusal shown", refused);
        org.junit.Assert.assertTrue(SmsAccountTest.find(refused.getWindow().getDecorView(), "已选中的模板无法删除，请先选择其他模板") != null);
        refused.dismiss();
        org.junit.Assert.assertTrue(StationServer.table(SmsApis.TEMPLATES).containsKey("9001"));
        StationServer.table(SmsApis.TEMPLATES).remove("9001");
    }

    static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static Activity open(String path) {
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        return next();
    }

    /** Builds the activity the app started last. */
    static Activity next() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent intent = started[0];
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until done holds; fails after 20 s (a cold backend may take seconds). */
    static void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
