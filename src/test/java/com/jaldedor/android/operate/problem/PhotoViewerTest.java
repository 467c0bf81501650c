package com.jaldedor.android.operate.problem;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.oss.FileUploader;
import com.jaldedor.android.common.oss.XNOperatePhoto;
import com.jaldedor.android.common.util.PhotoUtils;
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.TakePhotoAndDecodeBillActivity;
import com.jaldedor.android.operate.flows.FlowTestSupport;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.intent.OrderDetailIntentParams;
import com.jaldedor.android.router.intent.PhotoViewPageParamInfo;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stationserver.OpSearchApis;
import stationserver.OperateApis;
import stationserver.OssStore;
import stationserver.StationServer;

/** The photo viewer (/operate/photo/viewer) and the photo pager (/operate/pics_view_pager), as a waybill's photos open them. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    private final List<File> made = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Before
    public void signIn() {
        FlowTestSupport.signIn();
        // Android creates the manifest's providers at start (Picasso.get() takes its context from its provider); Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.jaldedor.andriod.xnapp.com.squareup.picasso");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void clear() {
        for (File file : made) {
            file.delete();
        }
    }

    /** A sign photo whose address cannot be loaded: without a copy on the device the viewer says so, with the sign page's copy it shows and saves it. */
    @Test
    public void viewerFallsBackToLocalCopy() throws IOException {
        PhotoViewPageParamInfo params = new PhotoViewPageParamInfo();
        params.setWaybillNo("PV5500000001");
        params.setStatus("2300");
        params.setDate("2026-12-15");
        params.setImageAddress(System.getProperty("xn.server.url") + "/oss/xn_practice-sign-img/PV5500000001.webp");
        params.setShowSaveBtn(true);
        Activity host = FlowTestSupport.host();
        Activity failed = FlowTestSupport.launch(host, () -> OperateRouter.launchPhotoDetailActivity(host, params));
        until(() -> "图片加载失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        failed.finish();

        // The sign page's copy: <photo dir>/<sign folder>/<date>/<file naming the waybill>.
        photo(new File(PhotoUtils.noMediaPhotoDirPath + File.separator + XNOperatePhoto.getLocalDir("2300") + File.separator
                + "2026-12-15", "PV5500000001_sign.jpg"));
        Activity page = FlowTestSupport.launch(host, () -> OperateRouter.launchPhotoDetailActivity(host, params));
        ImageView big = page.findViewById(R.id.photo_big_image);
        until(() -> big.getDrawable() != null);
        page.findViewById(R.id.photo_save_btn).performClick();
        until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        page.finish();
    }

    /**
     * Two photos on a courier trace row of the waybill detail (/operate/OrderDetail, 官方轨迹): tapping the second opens
     * the pager on it, which shows both, and a swipe moves the indicator.
     */
    @Test
    public void pagerShowsPhotosAndSwipes() throws IOException {
        List<Map<String, Object>> pics = new ArrayList<>();
        for (String name : new String[]{"PP5500000001_a.jpg", "PP5500000001_b.jpg"}) {
            pics.add(pic(name, "file://" + photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), name)).getAbsolutePath()));
        }
        try {
            Activity detail = traceDetail("PP5500000001", "5501", OperateApis.IN, null, pics);
            swipe(pager(detail));
            detail.finish();
        } finally {
            StationServer.table(OperateApis.WAYBILLS).remove("PP5500000001");
            StationServer.table(OpSearchApis.EXPRESS_TRACES).remove("PP5500000001");
        }
    }

    /**
     * A sign row's photos (action 2300) open the pager with 补上传 beside 保存: 保存 keeps the photo shown, the second,
     * fetched from its address in the store.
     */
    @Test
    public void pagerOfSignPhotosSaves() throws IOException {
        List<Map<String, Object>> pics = new ArrayList<>();
        for (String name : new String[]{"PS5500000001_a.jpg", "PS5500000001_b.jpg"}) {
            Boolean[] stored = new Boolean[1];
            FileUploader.getInstance().uploadFile(photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), name)).getAbsolutePath(), name)
                    .subscribe(done -> stored[0] = done);
            until(() -> stored[0] != null);
            pics.add(pic(name, System.getProperty(OssStore.ENDPOINT_PROPERTY) + "/" + FileUploader.getBucketName() + "/" + name));
        }
        try {
            Activity detail = traceDetail("PS5500000001", "5503", OperateApis.SIGNED, "2300", pics);
            Activity page = pager(detail);
            Assert.assertTrue(page.findViewById(R.id.photo_pager_photo_reupload).isShown());
            page.findViewById(R.id.photo_pager_photo_save_btn).performClick();
            until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
            page.finish();
            detail.finish();
        } finally {
            StationServer.table(OperateApis.WAYBILLS).remove("PS5500000001");
            StationServer.table(OpSearchApis.EXPRESS_TRACES).remove("PS5500000001");
        }
    }

    private static Map<String, Object> pic(String id, String url) {
        Map<String, Object> pic = new LinkedHashMap<>();
        pic.put("picId", id);
        pic.put("url", url);
        return pic;
    }

    /** The detail of a ZTO waybill (its detail has 官方轨迹) whose courier trace is one row of action code holding pics. */
    private static Activity traceDetail(String waybillNo, String id, String status, String code, List<Map<String, Object>> pics) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("optTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        event.put("optAction", code == null ? "派送中" : "已签收");
        event.put("optActionCode", code);
        event.put("traceContent", "快递员已拍照");
        event.put("picList", pics);
        FlowTestSupport.waybill(waybillNo, "1380000" + id, status).put("id", id);
        StationServer.table(OpSearchApis.EXPRESS_TRACES).put(waybillNo, Collections.singletonList(event));
        return FlowTestSupport.open(ARouter.getInstance().build("/operate/OrderDetail").withParcelable("orderDetailRouterExtra",
                OrderDetailIntentParams.DetailRouterParamsBuilder.createBuilder().withBillId(id)
                        .withWayBillNo(waybillNo).withPageComeFrom("搜索").build()));
    }

    /** On the detail, once loaded (the device log tab gone): the 官方轨迹 tab, then the second photo of its row. */
    private static Activity pager(Activity detail) {
        TabLayout tabs = detail.findViewById(R.id.logistics_tab_layout);
        until(() -> tabs.getTabCount() == 2 && "官方轨迹".equals(String.valueOf(tabs.getTabAt(1).getText())));
        tabs.getTabAt(1).select();
        View[] strip = new View[1];
        until(() -> (strip[0] = detail.findViewById(R.id.problem_pic_container)) != null && strip[0].getVisibility() == View.VISIBLE
                && ((ViewGroup) strip[0]).getChildCount() > 0 && ((ViewGroup) ((ViewGroup) strip[0]).getChildAt(0)).getChildCount() == 2);
        return FlowTestSupport.launch(detail, () -> ((ViewGroup) ((ViewGroup) strip[0]).getChildAt(0)).getChildAt(1).performClick());
    }

    private static void swipe(Activity page) {
        ViewPager pager = page.findViewById(R.id.pic_viewpager);
        ViewGroup dots = page.findViewById(R.id.indicator_container);
        Assert.assertEquals(2, pager.getAdapter().getCount());
        Assert.assertEquals(2, dots.getChildCount());
        until(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
        Assert.assertEquals(1, pager.getCurrentItem());
        Assert.assertTrue(dots.getChildAt(1).isSelected());

        pager.setCurrentItem(0, true);
        until(() -> dots.getChildAt(0).isSelected());
        Assert.assertFalse(dots.getChildAt(1).isSelected());
        page.finish();
    }

    /**
     * Re-upload (补上传) of a waybill's photo from the viewer: the camera opens /operate/reupload for the
     * waybill; an album photo without a barcode is asked about first (re-pick is the retry), then it is
     * uploaded to the loopback OSS store (stationserver.OssStore) and bound to the waybill as its sign photo.
     */
    @Test
    public void reuploadAsksThenUploadsAndBinds() throws IOException {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        File picked = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "RU5500000001.jpg"));
        PhotoViewPageParamInfo params = new PhotoViewPageParamInfo();
        params.setWaybillNo("RU5500000001");
        params.setCustomerCode("YTO");
        params.setWaybillStatus("2300");
        params.setCanDoMoreOperate(true);
        params.setImageAddress(picked.getAbsolutePath());
        Map<String, Object> bill = FlowTestSupport.waybill("RU5500000001", "13800005501", OperateApis.SIGNED);
        try {
            reupload(params, picked, bill);
        } finally {
            StationServer.table(OperateApis.WAYBILLS).remove("RU5500000001");
        }
    }

    private static void reupload(PhotoViewPageParamInfo params, File picked, Map<String, Object> bill) {
        Activity host = FlowTestSupport.host();
        FragmentActivity page = (FragmentActivity) FlowTestSupport.launch(host, () -> OperateRouter.launchPhotoDetailActivity(host, params));

        source(page, R.id.upload_photo_type_by_camera);
        Intent[] camera = new Intent[1];
        FlowTestSupport.waitFor(() -> (camera[0] = Shadows.shadowOf(page).getNextStartedActivity()) != null);
        Assert.assertNotNull("the camera page did not open", camera[0]);
        Assert.assertEquals(TakePhotoAndDecodeBillActivity.class.getName(), camera[0].getComponent().getClassName());
        Assert.assertEquals("RU5500000001", ((PhotoViewPageParamInfo) camera[0].getParcelableExtra("params")).getWaybillNo());

        source(page, R.id.upload_photo_type_by_album);
        pick(page, picked);
        OperateTestSupport.answer(page, R.id.leftTv); // 重新选择: the album again
        pick(page, picked);
        OperateTestSupport.answer(page, R.id.rightTv); // upload it all the same
        until(() -> page.getString(R.string.upload_success).equals(toast()));
        String key = (String) bill.get("signPicture");
        Assert.assertTrue(key, key.contains("RU5500000001"));
        Assert.assertNotNull(OssStore.object(FileUploader.getBucketName(), key));
    }

    /** Taps 补上传 and the source of the sheet it opens. */
    private static void source(FragmentActivity page, int id) {
        page.findViewById(R.id.photo_reupload).performClick();
        Fragment[] sheet = new Fragment[1];
        until(() -> (sheet[0] = page.getSupportFragmentManager().findFragmentByTag("BaseSelectUploadPhotoTy")) != null
                && sheet[0].getView() != null && sheet[0].isResumed());
        sheet[0].getView().findViewById(id).performClick();
    }

    /** The album the page opened gives back the photo. */
    private static void pick(FragmentActivity page, File photo) {
        ShadowActivity.IntentForResult[] album = new ShadowActivity.IntentForResult[1];
        FlowTestSupport.waitFor(() -> (album[0] = Shadows.shadowOf(page).getNextStartedActivityForResult()) != null);
        Assert.assertNotNull("the album did not open", album[0]);
        Assert.assertEquals(Intent.ACTION_PICK, album[0].intent.getAction());
        Shadows.shadowOf(page).receiveResult(album[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** The text of the latest toast, a plain or a custom-view one. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        List<String> texts = FlowTestSupport.texts(toast.getView());
        return texts.isEmpty() ? ShadowToast.getTextOfLatestToast() : texts.get(0);
    }

    private File photo(File file) throws IOException {
        Assert.assertTrue(file.getParentFile().isDirectory() || file.getParentFile().mkdirs());
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        made.add(file);
        return file;
    }

    private static void until(BooleanSupplier done) {
        FlowTestSupport.waitFor(done);
        Assert.assertTrue("timed out", done.getAsBoolean());
    }
}
