/*
 * Provides the ads module's IAdsService, registered at router path /ads/ads_service. init creates
 * the work objects that load splash and pop-up images, text notices and image banners, and each
 * load method hands its request to one of them and returns the Disposable it gets back, so callers
 * can cancel it. Until init runs, or when init returns early in perf mode, those fields stay null
 * and the load methods return null instead. Cache clearing, update removal and expose or click
 * reports go straight to the XNAdEngine singleton, while showOrderAlertBanner builds its own
 * banner pager for order reminders.
 */
package com.jaldedor.android.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.ads.ui.OrderAlertViewHolder;
import com.jaldedor.android.ads.widget.banner.BannerViewPager;
import com.jaldedor.android.ads.widget.banner.adapter.OnPageChangeListenerAdapter;
import com.jaldedor.android.ads.work.ImageBannerWork;
import com.jaldedor.android.ads.work.TextNoticeWork;
import com.jaldedor.android.ads.work.pit.SingleImageWork;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.model.ad.AdImageModel;
import com.jaldedor.android.common.model.ad.OrderAlertModel;
import com.jaldedor.android.common.service.IAdsService;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.login.internal.Action;

import io.reactivex.disposables.Disposable;

@Route(path = "/ads/ads_service")
public class AdsServiceImpl implements IAdsService {

    /**
     * When set, each method forwards its arguments here and skips its own body; methods with a
     * return value return the dispatcher's result cast to their type.
     */
    public static transient volatile IpChange $ipChange;
    /*typed 启动广告、弹窗广告*/
    public SingleImageWork singleImageWork;
    /*typed 文字通告*/
    public TextNoticeWork textNoticeWork;
    /*typed 图片轮播*/
    public ImageBannerWork imageBannerWork;
    /**
     * 额外的图片轮播
     */
    public ImageBannerWork extraImageBannerWork;

    @Override
    public void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }
        // In perf mode the four work fields are left null, which makes every load method below
        // return null.
        if (BizPrefUtils.isPerfMode()) {
            return;
        }

        textNoticeWork = new TextNoticeWork();
        imageBannerWork = new ImageBannerWork();
        singleImageWork = new SingleImageWork();
        extraImageBannerWork = new ImageBannerWork();
    }

    @Override
    public Disposable loadSplashImage(Action<AdImageModel> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Disposable) ipChange.ipc$dispatch("e5befa25", new Object[]{this, callback});
        }
        LogUtils.i("ADService", "---loadSplashImage---");
        return null == singleImageWork ? null : singleImageWork.loadAdImage(callback);
    }

    @Override
    public Disposable loadNoticeAds(@NonNull LinearLayout container, boolean nameBigger) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Disposable) ipChange.ipc$dispatch("b6b9c8a2", new Object[]{this, container, new Boolean(nameBigger)});
        }
        LogUtils.i("ADService", "---loadNoticeAds---");
        return null == textNoticeWork ? null : textNoticeWork.loadAndShow(260, true, container, nameBigger);
    }

    @Override
    public Disposable loadImageBanner(ViewGroup container, int position, boolean nameBigger, boolean wrapContent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Disposable) ipChange.ipc$dispatch("c77a0418", new Object[]{this, container, new Integer(position), new Boolean(nameBigger), new Boolean(wrapContent)});
        }
        LogUtils.i("ADService", "loadImageBanner position: " + position);
        return null == imageBannerWork ? null : imageBannerWork.loadBanner(position, nameBigger, container, wrapContent);
    }

    @Override
    public Disposable loadHomePopImage(ViewGroup container, boolean hasListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Disposable) ipChange.ipc$dispatch("1a35e1bb", new Object[]{this, container, new Boolean(hasListener)});
        }
        LogUtils.i("ADService", "---loadHomePopImage---");
        // Home and business pop-ups both go through singleImageWork.showPopAd and differ only in
        // the number passed: 291 here, 428 in loadBusinessPopImage.
        return null == singleImageWork ? null : singleImageWork.showPopAd(container, 291, hasListener);
    }

    @Override
    public Disposable loadBusinessPopImage(ViewGroup container, boolean hasListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Disposable) ipChange.ipc$dispatch("2c9d5efa", new Object[]{this, container, new Boolean(hasListener)});
        }
        LogUtils.i("ADService", "---loadHomePopImage---");
        return null == singleImageWork ? null : singleImageWork.showPopAd(container, 428, hasListener);
    }

    @Override
    public void removeHomeUpdates() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("69158ce", new Object[]{this});
        } else {
            // Six numbers are removed at once; 260, 291 and 428 match those passed by the notice
            // and pop-up loaders, and the other three are used nowhere else in this class.
            XNAdEngine.getInstance().removeUpdates2(new long[]{395L, 263L, 260L, 291L, 368L, 428L});
        }
    }

    @Override
    public void clearAdAllCache() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("73dfc9d8", new Object[]{this});
        } else {
            XNAdEngine.getInstance().clearCache();
        }
    }

    @Override
    public void reportAdsExpose(String loggerReportParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("36240451", new Object[]{this, loggerReportParams});
            return;
        }
        // Null or empty report strings are dropped before reaching the engine, and reportAdsClick
        // filters the same way.
        if (!TextUtils.isEmpty(loggerReportParams)) {
            XNAdEngine.getInstance().reportExpose(loggerReportParams);
        }
    }

    @Override
    public void reportAdsClick(String loggerReportParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8febf99d", new Object[]{this, loggerReportParams});
            return;
        }
        if (!TextUtils.isEmpty(loggerReportParams)) {
            XNAdEngine.getInstance().reportClick(loggerReportParams);
        }

    }

    @Override
    public void showOrderAlertBanner(ViewGroup container, OrderAlertModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8f6d1cba", new Object[]{this, container, model});
        } else {
            // A null container or model makes the call a no-op, so nothing is added to the
            // container.
            if (null == container) return;
            if (null == model) return;
            Context context = container.getContext();
            // The pager is typed on reminder items and their view holder, matching the list
            // returned by getTicketRemindList.
            BannerViewPager<OrderAlertModel.RemindItem, OrderAlertViewHolder> pager = new BannerViewPager<>(context);
            int width = LinearLayout.LayoutParams.MATCH_PARENT;
            int height = LinearLayout.LayoutParams.MATCH_PARENT;
            // The pager fills the container both ways; the MATCH_PARENT value from
            // LinearLayout.LayoutParams is the same constant ViewGroup.LayoutParams uses.
            container.addView(pager, new ViewGroup.LayoutParams(width, height));
            // Setup runs before create is handed the list, so style, holder creator and listeners
            // are already in place at that point.
            setupOrderAlertPager(context, pager, 0);
            pager.setCanLoop(false);
            pager.create(model.getTicketRemindList());
        }
    }

    /* TAG: BannerViewPager初始化设置 */
    private void setupOrderAlertPager(Context context, BannerViewPager<OrderAlertModel.RemindItem, OrderAlertViewHolder> pager, int width) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6ebae468", new Object[]{this, context, pager, new Integer(width)});
            return;
        }
        // Computed once and reused: the first three indicator margin arguments are twice this
        // value and the last equals it, so if 4 dp fits to 12 px the margins are 24, 24, 24 and
        // 12.
        int indicatorRadius = XNSizeUtil.getFitPxFromDp(4.0f);
        // Each setter returns the pager, which lets the whole configuration run as one chain;
        // sizes given in dp go through XNSizeUtil.getFitPxFromDp first.
        pager
                .setAutoPlay(true)
                .setPageStyle(0)
                .setIndicatorSlideMode(2)
                .setInterval(4000) // 轮播间隔
                .setScrollDuration(1200) // 轮播时间
                .setRoundCorner(XNSizeUtil.getFitPxFromDp(8))
                .setIndicatorRadius(XNSizeUtil.getFitPxFromDp(3))
                .setIndicatorMargin(indicatorRadius * 2, indicatorRadius * 2, indicatorRadius * 2, indicatorRadius * 1)
                .setIndicatorColor(context.getResources().getColor(R.color.sms_send_order_not_enable_color), context.getResources().getColor(R.color.app_action_color))
                .setHolderCreator(OrderAlertViewHolder::new)
                .setOnPageChangeListener(new OnPageChangeListenerAdapter() {
                    @Override
                    public void onPageSelected(int position) {
                        IpChange ipChange = $ipChange;
                        // Without a dispatcher in $ipChange, page changes fall back to the
                        // adapter's default handling and nothing else happens here.
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            super.onPageSelected(position);
                            return;
                        }
                        ipChange.ipc$dispatch("184d6f33", new Object[]{this, new Integer(position)});
                    }
                })
                .setOnPageClickListener(pos -> onOrderAlertClick(pager, pos));
    }

    private static void onOrderAlertClick(BannerViewPager<OrderAlertModel.RemindItem, OrderAlertViewHolder> pager, int pos) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("76d57360", new Object[]{pager, new Integer(pos)});
            return;
        }
        // The clicked reminder is read from the pager's own list at pos.
        OrderAlertModel.RemindItem item = pager.getList().get(pos);
    }

    /**
     * 获取广告初始化任务名
     */
    @Override
    public String getAdsModuleTaskName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("7645063", new Object[]{this});
        }
        return "Ads_module";
    }
}
