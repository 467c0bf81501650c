package com.jaldedor.android.user;

import static com.jaldedor.android.user.ReturnReasonTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.user.activity.CreateTicketActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stationserver.StationServer;
import stationserver.UserApis;

/** Feedback ticket (/user/createTicket): the problem types come from the feedback desk; without consent nothing is submitted. */
@RunWith(RobolectricTestRunner.class)
public class CreateTicketTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void typesListedAndSubmitNeedsConsent() {
        LoginManager.getInstance().login("13800006666", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        StationServer.table(UserApis.TICKETS).clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserRouter.launchCreateTicketActivity(host, null);
        CreateTicketActivity page = Robolectric.buildActivity(CreateTicketActivity.class,
                VoiceRemindTest.nextStarted(host)).setup().visible().get();

        page.findViewById(R.id.problem_layout).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("problem");
        waitFor(() -> picker.getView() != null && ((RecyclerView) picker.getView().findViewById(R.id.picker_recyclerview)).getAdapter().getItemCount() > 0);
        RecyclerView types = picker.getView().findViewById(R.id.picker_recyclerview);
        assertEquals(5, types.getAdapter().getItemCount());
        // the sheet at the screen's bottom holds a row for each
        assertEquals(5, types.getChildCount());

        page.findViewById(R.id.goc_submit_btn).performClick();
        assertEquals("请同意授权使用手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(StationServer.table(UserApis.TICKETS).isEmpty());
    }

    /**
     * A ticket with a type and a photo (the screenshot the feedback dialog hands on) uploads the photo first, to the
     * loopback OSS store (stationserver.OssStore), and is then made with the photo's key.
     */
    @Test
    public void ticketWithPhotoWaitsForThePhotoUpload() throws Exception {
        LoginManager.getInstance().login("13800006666", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        StationServer.table(UserApis.TICKETS).clear();
        java.io.File photo = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "ticket_shot.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserRouter.launchCreateTicketActivity(host, photo.getAbsolutePath());
        CreateTicketActivity page = Robolectric.buildActivity(CreateTicketActivity.class,
                VoiceRemindTest.nextStarted(host)).setup().visible().get();
        ((android.widget.CheckBox) page.findViewById(R.id.create_ticket_protocol)).setChecked(true);

        // Mistake: no problem type chosen; the page asks for one.
        page.findViewById(R.id.goc_submit_btn).performClick();
        assertEquals(page.getString(R.string.text_please_select_problem_category), ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.problem_layout).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("problem");
        waitFor(() -> picker.getView() != null && ((RecyclerView) picker.getView().findViewById(R.id.picker_recyclerview)).getChildCount() > 0);
        View first = ((RecyclerView) picker.getView().findViewById(R.id.picker_recyclerview)).getChildAt(0);
        TextView row = first.findViewById(R.id.picker_content_tv);
        String type = row.getText().toString();
        row.performClick();
        assertEquals(type, ((TextView) page.findViewById(R.id.problem_category_tv)).getText().toString());

        page.findViewById(R.id.goc_submit_btn).performClick();
        ReturnReasonTest.await(() -> page.isFinishing() || "图片上传失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()), "the upload's answer");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        java.util.Map<?, ?> ticket = (java.util.Map<?, ?>) StationServer.table(UserApis.TICKETS).values().iterator().next();
        String key = String.valueOf(((java.util.List<?>) ticket.get("imgAttachmentUrls")).get(0));
        assertTrue(key, key.contains("ticket_shot") && stationserver.OssStore.object(com.jaldedor.android.common.oss.FileUploader.getBucketName(), key) != null);
    }
}
