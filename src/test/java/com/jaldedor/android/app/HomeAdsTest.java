package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jaldedor.android.ads.ui.AdPopWindow;
import com.jaldedor.android.ads.widget.banner.BannerViewPager;
import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.common.priority.PriorityControl;
import com.jaldedor.android.common.service.IAdsService;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.sms.activity.SMSHomeActivity;
import com.squareup.picasso.PicassoProvider;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stationserver.AdApis;
import stationserver.ShellApis;
import stationserver.StationServer;

/** Home ads: the banner (pit 263) shows the pit's running ads and reports their exposure, an ad
 *  whose time window is over is not shown, a tap on it opens its link; the pop image (pit 291)
 *  comes over the home, opens its link and closes. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdsTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    private ShellState found;
    private Object fullInfo;
    private Object queueCallback;
    private ActivityController<MainActivity> shown;

    @Before
    public void take() {
        found = new ShellState();
        fullInfo = ReflectionHelpers.getStaticField(XNLogin.class, "mCnFullInfo");
        queueCallback = ReflectionHelpers.getStaticField(PriorityControl.class, "finishCallback");
    }

    @After
    public void reset() {
        if (shown != null) {
            shown.pause().stop().destroy();
        }
        AdApis.clearPit(263);
        AdApis.clearPit(291);
        // the ad SDK's cache and exposure records, which hold this test's ads
        ServiceFactory.getService(IAdsService.class).clearAdAllCache();
        found.restore();
        ReflectionHelpers.setStaticField(XNLogin.class, "mCnFullInfo", fullInfo);
        ReflectionHelpers.setStaticField(PriorityControl.class, "finishCallback", queueCallback);
    }

    /** Signed in and agreed (the ad SDK starts with the init tasks), opens main. */
    private Activity openMain() {
        // Main's pop-ups run one at a time; a main's end empties the queue. An earlier test's main,
        // still open, may hold it with a pop-up that never ends (the Alipay prompt's new link).
        PriorityControl.release();
        // The account signs in through the sign-in stand-in, without the SDK's full info: an
        // earlier sign-in's full info (another account's, unverified) would put the Alipay prompt first.
        ReflectionHelpers.setStaticField(XNLogin.class, "mCnFullInfo", null);
        // Android creates the manifest's providers at start, Robolectric does not: Picasso.get()
        // (the pop window's image) takes its context from its provider.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.jaldedor.andriod.xnapp.com.squareup.picasso");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        shown = ShellState.openMain("13800002626");
        return shown.get();
    }

    @Test
    public void homeShowsRunningBanners() {
        long now = System.currentTimeMillis();
        Map<String, Object> first = banner("a.png", now - 3_600_000L, now + 3_600_000L);
        Map<String, Object> second = banner("b.png", now - 3_600_000L, now + 3_600_000L);
        Map<String, Object> over = banner("old.png", now - 7_200_000L, now - 3_600_000L);
        // a station: the home shows its content, the banner among it
        ShellApis.addStation("ST2626", "广告驿站", 1);
        Activity main = openMain();

        ViewGroup container = main.findViewById(R.id.image_banner_container);
        // the home attaches the banner 500 ms later while the ad module's init task runs
        OperateTestSupport.waitForFrames(() -> container.getVisibility() == View.VISIBLE && container.getChildCount() == 1);
        BannerViewPager<?, ?> pager = (BannerViewPager<?, ?>) container.getChildAt(0);
        assertEquals(2, pager.getList().size());
        // each load of the banner (the home loads it again on a station change) reports every ad it shows
        Ui.waitFor(() -> ((Number) first.get("exposes")).intValue() >= 1);
        assertEquals(first.get("exposes"), second.get("exposes"));
        assertEquals(0, ((Number) over.get("exposes")).intValue());
        // a tap on the banner's picture opens its link
        Ui.clearStarted(main);
        // the link's route is taken without a context: ARouter starts it from the application it keeps
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        Ui.tap(pager);
        assertEquals(SMSHomeActivity.class.getName(), Ui.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void homePopsImageAd() {
        long now = System.currentTimeMillis();
        Map<String, Object> material = new HashMap<>();
        material.put("popImage", StationServer.url() + "ads/pop.png");
        material.put("linkURL", "xn://sms/platform/center");
        Map<String, Object> pop = AdApis.addAd(291, 291, material, now - 3_600_000L, now + 3_600_000L);
        Activity main = openMain();

        ViewGroup frame = main.findViewById(R.id.control_frame_container);
        // the pop image's turn in main's pop-up queue, then its load 100-500 ms later on the main looper
        OperateTestSupport.waitForFrames(() -> frame.getVisibility() == View.VISIBLE && frame.getChildCount() == 1 && frame.getChildAt(0) instanceof AdPopWindow);
        // an earlier test's main, still open, may pop the same ad in its own frame and report it too
        Ui.waitFor(() -> ((Number) pop.get("exposes")).intValue() >= 1);
        // a double tap on the image opens its link and reports one click: the second tap is dropped
        Ui.clearStarted(main);
        // the link's route is taken without a context: ARouter starts it from the application it keeps
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        View image = frame.getChildAt(0).findViewById(com.jaldedor.android.ads.R.id.iv_image);
        image.performClick();
        image.performClick();
        assertEquals(SMSHomeActivity.class.getName(), Ui.nextStarted(main).getComponent().getClassName());
        Ui.waitFor(() -> ((Number) pop.get("clicks")).intValue() >= 1);
        assertEquals(1, ((Number) pop.get("clicks")).intValue());
        frame.getChildAt(0).findViewById(com.jaldedor.android.ads.R.id.btn_close).performClick();
        Ui.waitFor(() -> frame.getVisibility() == View.GONE);
    }

    /** A booth's station ads (no screen asks for them yet) are stored one row an ad: ads 3 with
     *  material 45 and 34 with material 5 stay two rows. */
    @Test
    public void stationAdsKeepEachAd() throws Exception {
        StationAdsBean<BaseStationAdsBean> booth = new StationAdsBean<>();
        booth.adsShowDTOList = Arrays.asList(stationAd(3, 45, "a"), stationAd(34, 5, "b"));
        List<BaseStationAdsBean> changed = DBHelper.checkIfUpdate(12, booth);
        DBHelper.deleteStationBatchAds(changed);
        DBHelper.insertBatchStationAds(changed);
        assertEquals(2, DBHelper.db.findAllByWhere(BaseStationAdsBean.class, DBHelper.getStationQuerySQL(12, 2, 0, "", "")).size());
        DBHelper.deleteStationBatchAds(changed);
    }

    /** A booth's station ads sent again with one picture changed: the unchanged ad stays stored too. */
    @Test
    public void stationAdChangeKeepsOthers() throws Exception {
        StationAdsBean<BaseStationAdsBean> booth = new StationAdsBean<>();
        booth.adsShowDTOList = Arrays.asList(stationAd(7, 70, "a"), stationAd(8, 80, "b"));
        List<BaseStationAdsBean> changed = DBHelper.checkIfUpdate(12, booth);
        DBHelper.deleteStationBatchAds(changed);
        DBHelper.insertBatchStationAds(changed);
        booth.adsShowDTOList = Arrays.asList(stationAd(7, 70, "a"), stationAd(8, 80, "c"));
        changed = DBHelper.checkIfUpdate(12, booth);
        DBHelper.deleteStationBatchAds(changed);
        DBHelper.insertBatchStationAds(changed);
        assertEquals(2, DBHelper.db.findAllByWhere(BaseStationAdsBean.class, DBHelper.getStationQuerySQL(12, 2, 0, "", "")).size());
        DBHelper.deleteStationBatchAds(changed);
    }

    private static BaseStationAdsBean stationAd(long id, long materialId, String md5) {
        BaseStationAdsBean ad = new BaseStationAdsBean();
        ad.boothId = 12;
        ad.pitId = 2;
        ad.id = id;
        ad.materialId = materialId;
        ad.materialContentMapperMD5 = md5;
        return ad;
    }

    private static Map<String, Object> banner(String image, long start, long end) {
        Map<String, Object> material = new HashMap<>();
        material.put("bannerImage", StationServer.url() + "ads/" + image);
        material.put("linkURL", "xn://sms/platform/center");
        return AdApis.addAd(263, 263, material, start, end);
    }
}
