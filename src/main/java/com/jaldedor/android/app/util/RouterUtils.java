/*
 * Opens the screen behind a home menu entry. jump reads the entry's redirect URL and records it
 * through MenuProvider. It then checks a fixed series of URL patterns and opens the first match: a
 * web page, an operate scan screen, or a route handed to RouterDispatcher. PDA mode is read once
 * per call and swaps several routes for PDA ones. launchLinkUrl serves the two tool centers by
 * opening the web link carried after a linkurl parameter. A URL that matches no pattern reaches
 * RouterDispatcher unchanged.
 */
package com.jaldedor.android.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.app.ui.home.provider.MenuModel;
import com.jaldedor.android.app.ui.home.provider.MenuProvider;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.manager.HomeTypeChangeManager;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.intent.PhotoSignIntentInfo;

public class RouterUtils {
    /**
     * When this is non-null, both methods pass their arguments to ipc$dispatch and return without
     * running their own bodies.
     */
    public static transient volatile IpChange $ipChange;

    public static void jump(MenuModel menuModel, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a38495f2", new Object[]{menuModel, context});
            return;
        }
        String menuCode = menuModel.getMenuCode();
        String redirectUrl = menuModel.getRedirectUrl();
        boolean isPdaModeOpened = BizPrefUtils.isPdaModeOpened();
        // An entry without a redirect URL does nothing at all, not even the import record made on
        // the next line.
        if (TextUtils.isEmpty(redirectUrl)) {
            return;
        }
        MenuProvider.saveImportData(redirectUrl, menuCode);
        // The checks run top to bottom and the first match returns, so a full http or https URL
        // opens as a web page even if it also contains one of the paths below.
        if (redirectUrl.startsWith("http")) {
            WindvaneRouter.launchWebActivity(context, redirectUrl, menuModel.getText());
            return;
        }
        // Both tool centers open the page named in their linkurl parameter under a fixed title; if
        // that parameter is missing or not http, nothing opens.
        if (redirectUrl.contains("/cpaTool/center")) {
            launchLinkUrl(redirectUrl, "拉新工具", context);
            return;
        }
        if (redirectUrl.contains("/primarySchool/center")) {
            launchLinkUrl(redirectUrl, "溪鸟学院", context);
            return;
        }
        if (redirectUrl.contains("/operate/InventoryStarter")) {
            OperateRouter.launchInventoryScanActivity(context, isPdaModeOpened);
            return;
        }
        if (redirectUrl.contains("/operate/SecondCollection")) {
            OperateRouter.launchSecondCollectionScanActivity(context, isPdaModeOpened);
            return;
        }
        if (redirectUrl.contains("/problemScan/center")) {
            OperateRouter.launchProblemScanActivity(context);
            return;
        }
        if (redirectUrl.contains("/collectScan/center")) {
            // In PDA mode the collection scan always goes to the fixed PDA route, and the rest of
            // the original URL is dropped.
            if (isPdaModeOpened) {
                RouterDispatcher.parseRedirectUrl("xn://pda/collectScan/center");
                return;
            } else {
                RouterDispatcher.parseRedirectUrl(redirectUrl);
                return;
            }
        }
        if (redirectUrl.contains("/signScan/center")) {
            // The PDA sign screen needs both PDA mode and station PDA support. Otherwise the photo
            // sign screen opens, tagged as coming from home, with the send-message option hidden
            // whenever the collect tab is visible.
            if (isPdaModeOpened && BizPrefUtils.isSupportStationPDA()) {
                RouterDispatcher.parseRedirectUrl("xn://operate/PDASignScan");
                return;
            }
            PhotoSignIntentInfo photoSignIntentInfo = new PhotoSignIntentInfo();
            photoSignIntentInfo.setSourceFrom("signFromHome");
            photoSignIntentInfo.setHideSignSendMsg(HomeTypeChangeManager.getInstance().isCollectTabVisible());
            OperateRouter.launchScanAndPhotoScanActivity(context, photoSignIntentInfo);
            return;
        }
        if (redirectUrl.contains("/operate/returnReceipt")) {
            if (isPdaModeOpened) {
                RouterDispatcher.parseRedirectUrl("xn://operate/PDAReturnReceipt");
                return;
            } else {
                RouterDispatcher.parseRedirectUrl(redirectUrl);
                return;
            }
        }
        // Relative web paths are put after the server base, so jaldedor-web/a.html becomes
        // XN_SERVER_WEB_HTTP_BASIC followed by jaldedor-web/a.html. Unlike the http branch, no
        // title is passed.
        if (redirectUrl.startsWith("jaldedor-web/")) {
            WindvaneRouter.launchWebActivity(context, XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + redirectUrl);
            return;
        }
        // These four swaps apply only in PDA mode. Outside it, or for any other path, the URL goes
        // to RouterDispatcher as given.
        if (isPdaModeOpened) {
            if (redirectUrl.contains("/inScan/center")) {
                RouterDispatcher.parseRedirectUrl("xn://pda/inScan/center");
                return;
            }
            if (redirectUrl.contains("/outScan/center")) {
                RouterDispatcher.parseRedirectUrl("xn://pda/outScan/center");
                return;
            } else if (redirectUrl.contains("/pieScan/center")) {
                RouterDispatcher.parseRedirectUrl("xn://pda/pieScan/center");
                return;
            } else if (redirectUrl.contains("/operate/DeliverySender")) {
                RouterDispatcher.parseRedirectUrl("xn://operate/PDADeliverySender");
                return;
            }
        }
        RouterDispatcher.parseRedirectUrl(redirectUrl);
    }

    private static void launchLinkUrl(String url, String title, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3d63e1cc", new Object[]{url, title, context});
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String[] parts = url.split("\\?linkurl=");
        boolean isWebLink = false;
        if (parts.length > 1 && (parts[1].startsWith("http") || parts[1].startsWith("https"))) {
            isWebLink = true;
        }
        if (isWebLink) {
            WindvaneRouter.launchWebActivity(context, parts[1], StringUtils.getEmptyParams(title));
        }
    }
}
