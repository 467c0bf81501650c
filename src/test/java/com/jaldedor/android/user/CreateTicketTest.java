package com.jaldedor.android.user;

import static com.jaldedor.android.user.ReturnReasonTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.common.widget.gallery.PictureSelectorModel;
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
        // 2. 问题影响程度 and its tip come before its options, inset as the 问题分类 row is
        com.jaldedor.android.app.Ui.layout(page);
        View effect = page.findViewById(R.id.second_radio_form);
        int[] title = new int[2];
        effect.findViewById(R.id.goc_tv_title).getLocationInWindow(title);
        assertEquals(page.findViewById(R.id.problem_layout).getPaddingLeft(), title[0]);
        assertTrue(effect.findViewById(R.id.goc_tv_sub_title).getBottom() <= effect.findViewById(R.id.goc_radiogroup).getTop());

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
     * A ticket with a type and photos (the screenshot the feedback dialog hands on, then one from 拍照, the camera
     * writing to the file it was handed, and one from 相册, which fills the list's last place) uploads the photos
     * first, to the loopback OSS store (stationserver.OssStore), and is then made with the photos' keys.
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

        org.robolectric.Shadows.shadowOf(page.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        resetFileProvider();
        Intent camera = pickPhoto(page, com.jaldedor.android.common.R.id.upload_photo_type_by_camera, 7);
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        shot(new java.io.File(page.getExternalFilesDir(null), output.getPath().replace("/external_files/", "")));
        org.robolectric.Shadows.shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        Intent album = pickPhoto(page, com.jaldedor.android.common.R.id.upload_photo_type_by_album, 6);
        java.util.ArrayList<PictureSelectorModel> picked = new java.util.ArrayList<>();
        picked.add(new PictureSelectorModel(shot(new java.io.File(page.getCacheDir(), "album.jpg")).getPath(), "album.jpg", 0));
        org.robolectric.Shadows.shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("pictures", picked));
        RecyclerView photos = page.findViewById(com.jaldedor.android.common.R.id.photo_select_rv);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(3, photos.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, photos.getChildAt(i).findViewById(com.jaldedor.android.common.R.id.iv_photo_cancle).getVisibility());
        }

        page.findViewById(R.id.goc_submit_btn).performClick();
        ReturnReasonTest.await(() -> page.isFinishing() || "图片上传失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()), "the upload's answer");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        java.util.Map<?, ?> ticket = (java.util.Map<?, ?>) StationServer.table(UserApis.TICKETS).values().iterator().next();
        java.util.List<?> keys = (java.util.List<?>) ticket.get("imgAttachmentUrls");
        assertEquals(3, keys.size());
        assertTrue(keys.toString(), String.valueOf(keys.get(0)).contains("ticket_shot") && String.valueOf(keys.get(1)).contains("camera_")
                && String.valueOf(keys.get(2)).contains("album"));
        for (Object key : keys) {
            assertTrue(key + " not stored", stationserver.OssStore.object(com.jaldedor.android.common.oss.FileUploader.getBucketName(), String.valueOf(key)) != null);
        }
    }

    /** The first 拍照: the camera and then the storage permission are asked in turn; once both are allowed the camera opens. */
    @Test
    public void firstCameraShotAsksCameraThenStorage() throws Exception {
        LoginManager.getInstance().login("13800006666", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserRouter.launchCreateTicketActivity(host, null);
        CreateTicketActivity page = Robolectric.buildActivity(CreateTicketActivity.class,
                VoiceRemindTest.nextStarted(host)).setup().visible().get();
        resetFileProvider();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        RecyclerView photos = page.findViewById(com.jaldedor.android.common.R.id.photo_select_rv);
        photos.getChildAt(0).findViewById(com.jaldedor.android.common.R.id.iv_photo).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        page.getSupportFragmentManager().findFragmentByTag("BaseSelectUploadPhotoTy").getView()
                .findViewById(com.jaldedor.android.common.R.id.upload_photo_type_by_camera).performClick();
        allow(page, android.Manifest.permission.CAMERA);
        allow(page, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = org.robolectric.Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(7, camera.requestCode);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
    }

    /** The permission prompt the page started asks for these permissions; the user allows them. */
    private static void allow(Activity page, String... permissions) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent ask = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        com.jaldedor.android.common.permission.PermissionRequestActivity prompt = Robolectric
                .buildActivity(com.jaldedor.android.common.permission.PermissionRequestActivity.class, ask).setup().get();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = org.robolectric.Shadows.shadowOf(prompt).getLastRequestedPermission();
        assertEquals(java.util.Arrays.asList(permissions), java.util.Arrays.asList(asked.requestedPermissions));
        org.robolectric.Shadows.shadowOf(page.getApplication()).grantPermissions(permissions);
        int[] granted = new int[permissions.length]; // PERMISSION_GRANTED is 0
        prompt.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }

    /** The file provider's roots are an earlier test's folders. */
    private static void resetFileProvider() throws ReflectiveOperationException {
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Taps the photo list's placeholder and a source of the sheet it opens; gives the page started for the request. */
    private static Intent pickPhoto(CreateTicketActivity page, int source, int request) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        RecyclerView photos = page.findViewById(com.jaldedor.android.common.R.id.photo_select_rv);
        photos.getChildAt(photos.getChildCount() - 1).findViewById(com.jaldedor.android.common.R.id.iv_photo).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        page.getSupportFragmentManager().findFragmentByTag("BaseSelectUploadPhotoTy").getView().findViewById(source).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = org.robolectric.Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(request, started.requestCode);
        return started.intent;
    }

    private static java.io.File shot(java.io.File file) throws java.io.IOException {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
