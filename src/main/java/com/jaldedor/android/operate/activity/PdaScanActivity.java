/*
 * Handles one PDA scan and routes it by its content and by the caller's mainScanComeFrom code.
 * refreshScanPage enables input and reads the launch extras into comeFrom and sendResultBack,
 * which onScanSubmit and processScanInput then check; until it runs, comeFrom stays empty.
 * processScanInput tries its cases in a fixed order: return to caller, package number, IoT codes,
 * plain barcodes, xn links, web URLs, then RFID packages. Most branches open another screen and
 * finish this one. The IPdaScanView callbacks routeScanCode and handleWaybillNumber likewise open
 * a detail page and finish.
 */
package com.jaldedor.android.operate.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.OperateConstant;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.controller.PdaScanController;
import com.jaldedor.android.operate.controller.view.IPdaScanView;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.router.IotRouter;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.intent.OrderDetailIntentParams;
import com.jaldedor.android.router.internal.PageMeta;

@CreateController(PdaScanController.class)
@PageMeta(desc = "PDA扫一扫")
@Route(path = "/operate/PdaScan")
public class PdaScanActivity extends BasePdaActivity<IPdaScanView, PdaScanController> implements IPdaScanView {

    /**
     * Becomes null if the extra is missing; every comparison puts the literal first, so null
     * simply matches no case.
     */
    private String comeFrom = "";

    private boolean sendResultBack;

    public static final long MIN_DELAY_TIME = 2000;  // 两次扫码的间隔时间

    private long lastScanTime = 0;  // 最后一次扫码结果返回的时间

    /**
     * Static, so the last accepted code outlives the activity instance, while lastScanTime is per
     * instance and starts again at 0.
     */
    public static String lastScanCode2 = "";  // 最后一次扫码结果

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_pda_scan;
    }

    @Override
    public void refreshScanPage() {
        setScanEnabled(true);
        requestInputFocus();
        Intent intent = getIntent();
        if (intent != null) {
            comeFrom = intent.getStringExtra("mainScanComeFrom");
            // Only codes 9001 to 9003 change the hint; any other code leaves it as it was.
            if ("9001".equals(comeFrom)) {
                setScanHint("请扫描包牌号");
            } else if ("9002".equals(comeFrom)) {
                setScanHint("请扫描灯条码");
            } else if ("9003".equals(comeFrom)) {
                setScanHint("请扫描任务号");
            }
            // Defaults to false, so only callers that ask for it get the raw content back instead
            // of the routing in processScanInput.
            sendResultBack = intent.getBooleanExtra("sendScanResultBack", false);
        }
        showCenterTitle("扫一扫");
    }

    @Override
    public void onScanSubmit(String content) {
        // Only the 9003 caller checks the format up front; a bad task number plays the error sound
        // and leaves the page open for another scan.
        if ("9003".equals(comeFrom) && !PatternUtils.isDepartureTaskNo(content)) {
            CustomToast.showSignTopToast("任务号错误，请重新扫描");
            getVoiceManager().playError();
            return;
        }
        processScanInput(content);
    }

    public void processScanInput(String content) {
        XNLog.i("扫一扫", "扫一扫结果：" + content);

        // 调用方已处理结果，只需要返回即可
        if (sendResultBack) {
            Intent intent = new Intent();
            intent.putExtra("homeScanResult", content);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }

        // 9001 callers expect a package number. A number that can be extracted opens its detail
        // page and closes the scanner; otherwise an error toast keeps the page open, and no other
        // routing is tried.
        if ("9001".equals(comeFrom)) {
            String sorterPackageNo = PatternUtils.extractSorterPackageNo(content);
            if (!TextUtils.isEmpty(sorterPackageNo)) {
                WindvaneRouter.launchWebActivity(this, OperateConstant.getSorterPackageDetailUrl(sorterPackageNo));
                finish();
            } else {
                CustomToast.showSignTopToast("未识别到包牌号");
                playVoice("error");
            }
            return;
        }
        // 走IOT流程
        if (content.startsWith("Smart")) {
            new VoiceManager().playShelvesCodeSuccess();
            if (content.startsWith("SmartCore")) {
                IotRouter.launchDeviceBindActivity(this, content);
                finish();
            } else {
                WindvaneRouter.launchWebActivity(this,
                        XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-iot/index.html#/device-bind?fullScreen=YES&scanResult=" + content);
                finish();
            }
            return;
        }
        // Barcode-rule matches are handled first, so such a code never reaches the xn-link branch
        // even if it starts with xn. The RFID lookup goes to the controller only when the RFID
        // preference is on; otherwise the code goes to the debounced search.
        if (PatternUtils.isSimpleBarcodeRule(content, content.length())) {
            if (BizPrefUtils.isRfidEnabled() && PatternUtils.isRFID(content)) {
                getController().queryWaybillByRfid(content, comeFrom);
            } else {
                searchWithDebounce(content);
            }
        } else if (content.startsWith("xn")) {
            RouterDispatcher.launchWithAllRedirectUrl(this, content);
        } else {
            // Web links open only if they pass the whitelist. RFID package codes are signed only
            // when the current site is a station, and anything else gets the failure dialog.
            if (RouterDispatcher.isHttpScheme(content)) {
                if (PatternUtils.matchWhiteUrlRule(content)) {
                    WindvaneRouter.launchWebActivity(this, content);
                } else {
                    XNToast.show("不支持的二维码");
                }
            } else if (PatternUtils.isRfidPackage(content) && OperateCommonUtil.isStationSiteCode()) {
                OperateRouter.launchRfidSignActivity(this, content);
                finish();
            } else {
                OperateDialogHelper.showDialogFailed(this, "识别错误", "当前条码无法识别，请重新扫码再试！");
            }
        }
    }

    private void setLastScanCode(String content) {
        // Maps caller codes 1, 2 and 3 to the same search type and every other code, including
        // 9001 to 9003 and null, to 0, then opens the search page and closes the scanner.
        int type = 0;
        if ("1".equals(comeFrom)) {
            type = 1;
        } else if ("2".equals(comeFrom)) {
            type = 2;
        } else if ("3".equals(comeFrom)) {
            type = 3;
        }
        OperateRouter.launchSearchActivity(this, type, content);
        finish();
    }

    /**
     * 搜索防抖处理
     */
    private void searchWithDebounce(String search) {
        search = search.trim();
        long currentTime = System.currentTimeMillis();
        // A trimmed code passes if more than 2000 ms have passed since the last accepted one;
        // inside that window only a code that differs ignoring case passes. Example: ABC is
        // accepted at t, abc at t+1500 is dropped, and XYZ at t+1500 is accepted. A new instance's
        // lastScanTime of 0 makes its first scan pass the time test.
        if (currentTime - lastScanTime > MIN_DELAY_TIME) {
            lastScanCode2 = search;
            setLastScanCode(search);
            lastScanTime = currentTime;
        } else {
            // 如果非重复扫码   则执行
            if (!lastScanCode2.equalsIgnoreCase(search)) {
                setLastScanCode(search);
                lastScanTime = currentTime;
                lastScanCode2 = search;
            }
        }
    }

    @Override
    public void routeScanCode(String tag) {
        // Opens the order detail for the given bill id, records this page's name as the source,
        // then closes the scanner.
        OperateRouter.launchOrderDetailActivity(this, OrderDetailIntentParams.
                DetailRouterParamsBuilder.createBuilder().withBillId(tag).
                        withPageComeFrom(getPageName()).build());
        finish();
    }

    @Override
    public void handleWaybillNumber(String billId) {
        // Trims the bill id before building the light-detail H5 URL, with false as the second
        // argument, then closes the scanner.
        WindvaneRouter.launchWebActivity(this, Constants.getLightDetailH5Url(billId.trim(), false));
        finish();
    }

    @Override
    public boolean isBlackRuleCheckEnabled() {
        return false;
    }

    @Override
    public String getPageCode() {
        return "PDA扫一扫";
    }

}
