package com.jaldedor.android.sms;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.router.SmsRouter;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /** The SMS home's template entry (bridge type 5) opens the template centre with its tabs. */
    @Test
    public void homeTemplateEntryOpensTemplateCentre() {
        LoginManager.getInstance().login("13800000000", "station");
        Activity home = open(SmsRouter.SMS_HOME_PLATFORM_URL);
        home.findViewById(R.id.sms_home_template).performClick();
        Activity bridge = next();
        org.junit.Assert.assertTrue(bridge.isFinishing());
        Activity centre = next();
        org.junit.Assert.assertTrue(centre instanceof com.jaldedor.android.sms.activity.MessageTemplateActivity);
        waitFor(() -> texts(centre.getWindow().getDecorView()).contains("我创建的"));
        org.junit.Assert.assertTrue(texts(centre.getWindow().getDecorView()).toString(),
                texts(centre.getWindow().getDecorView()).contains("我创建的"));
    }

    static java.util.List<String> texts(android.view.View view) {
        return OperateTestSupport.allTexts(view);
    }

    static Activity open(String path) {
        return OperateTestSupport.open(path);
    }

    /** Builds the activity the app started last. */
    static Activity next() {
        return OperateTestSupport.started();
    }

    /** Runs the main looper until done holds; fails after 20 s and more (a cold backend may take seconds). */
    static void waitFor(BooleanSupplier done) {
        OperateTestSupport.waitFor(done);
    }
}
