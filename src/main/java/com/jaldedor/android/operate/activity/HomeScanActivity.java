/*
 * Reads a code from the camera, from a picked gallery image or from a PDA scan event, and routes
 * it to another page, to a controller call, or back to the caller as an activity result. Camera
 * results are moved onto the main thread, and all three sources end in handleScanResult. That
 * method tests the code against an ordered chain of rules, and the first rule that matches wins.
 * The launch extras read in initBeforeView, comeFrom and sendResultBack, steer that chain. The
 * scanCode, departmentId and encryptedScanCodeParam fields carry state from parseDepartmentParams
 * to the name-confirm dialog.
 */
package com.jaldedor.android.operate.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.event.PdaScanResultEvent;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.NecessaryPermission;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.PhotoUtils;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.OperateConstant;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.controller.HomeScanController;
import com.jaldedor.android.operate.controller.view.IHomeScanView;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.scan.PhotoQrDecoder;
import com.jaldedor.android.operate.scan.ScanRayView;
import com.jaldedor.android.operate.scan.SingleBarCodeInterceptor;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.operate.widget.dialog.LogOutDialog;
import com.jaldedor.android.operate.widget.dialog.PersonScanDialog;
import com.jaldedor.android.router.IotRouter;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.intent.OrderDetailIntentParams;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.scanner.ScanController;
import com.jaldedor.android.scanner.decode.DecodeMode;
import com.jaldedor.android.scanner.decode.DecoderConfig;
import com.jaldedor.android.scanner.decode.XnnDecoder;
import com.jaldedor.android.scanner.result.DecodeResult;
import com.jaldedor.android.scanner.result.callback.DecodeResultCallback;

import java.net.URLEncoder;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/operate/HomeScan")
@CreateController(HomeScanController.class)
@PageMeta(desc = "首页扫描页")
public class HomeScanActivity extends AbstractMvpActivity<IHomeScanView, HomeScanController> implements View.OnClickListener, IHomeScanView {
    /**
     * Static, so every instance shares it and it outlives the page; showScanResult compares it
     * case-insensitively with a new code.
     */
    public static String lastScanCode = "";
    public static final long MIN_DELAY_TIME = 2000L;
    /**
     * Matched in onActivityResult to recognise the return from the photo picker opened by
     * openPhotoAlbum.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 160;
    private FrameLayout cameraContainer;
    private PersonScanDialog personScanDialog;
    private EditText personNameInput;
    private LogOutDialog logoutDialog;
    /**
     * Holds the first separator-delimited part of a maintenance code, submitted again by
     * onPersonNameConfirmed; it stays null until parseDepartmentParams runs.
     */
    private String scanCode;
    private long departmentId;
    private String encryptedScanCodeParam;
    private ImageView albumButton;
    private ScanController scanController;
    /**
     * When true, several branches of handleScanResult hand the code back through setResult under
     * the key "homeScanResult" instead of opening a page.
     */
    private boolean sendResultBack;
    /**
     * Starts at 0, so the first scan is always further than MIN_DELAY_TIME from it and always
     * passes the time check.
     */
    private long lastScanTime = 0L;
    private boolean flashOn = false;
    /**
     * getStringExtra replaces this with null when the extra is absent; every comparison is written
     * as constant.equals(comeFrom), so null only means that no branch tied to comeFrom matches.
     */
    private String comeFrom = "";

    private PhotoQrDecoder photoQrDecoder = new PhotoQrDecoder();

    /**
     * Static accessor, used by the anonymous dialog listener at the end of handleScanResult to
     * reach the scanner.
     */
    public static ScanController getScanController(HomeScanActivity activity) {
        return activity.scanController;
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_home_scan;
    }

    @Override
    public void initBeforeView(Bundle savedInstanceState) {
        super.initBeforeView(savedInstanceState);
        XNStatusBarUtils.getInstance().setStatusBarBlack(this);

        Intent intent = getIntent();
        if (null != intent) {
            // The intent is read before any scan can arrive, because handleScanResult and
            // launchSearchPage branch on both values.
            comeFrom = intent.getStringExtra("mainScanComeFrom");
            sendResultBack = intent.getBooleanExtra("sendScanResultBack", false);
        }

        applyImmersiveStatusBar();

        // Station-site accounts get a different hint under the scan frame; the view comes from the
        // layout returned by getLayoutResource.
        if (OperateCommonUtil.isStationSiteCode()) {
            TextView tvScanText = findViewById(R.id.home_scan_hint);
            tvScanText.setText("搜运单/加入站点/绑定设备/灯条箱码");
        }
    }

    /**
     * Acts only when immersion succeeds: it adds a top margin equal to the status bar height so
     * the title bar is not drawn under it. The cast assumes the title bar's parent is a
     * RelativeLayout.
     */
    private void applyImmersiveStatusBar() {
        if (XNStatusBarUtils.immerseStatusBar(this)) {
            View toolbarLayout = findViewById(R.id.rl_title_bar_layout);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbarLayout.getLayoutParams();
            layoutParams.setMargins(0, XNStatusBarUtils.getStatusBarHeight(this), 0, 0);
            toolbarLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initView() {
        TextView closeBtn = findViewById(R.id.tv_close);
        ImageView flashBtn = findViewById(R.id.home_flash_light);
        albumButton = findViewById(R.id.home_open_album);
        // cameraContainer must be assigned before initScanController, which passes it to the
        // ScanController constructor.
        cameraContainer = findViewById(R.id.home_camera_container);

        closeBtn.setOnClickListener(this);
        flashBtn.setOnClickListener(this);
        albumButton.setOnClickListener(this);

        initDialogs();
        initScanController();

        // Registration here is paired with unregister in onDestroy; between the two, PDA events
        // reach onEventMainThread.
        EventBus.getDefault().register(this);

    }

    private void initScanController() {
        SingleBarCodeInterceptor imageInterceptor = new SingleBarCodeInterceptor();
        ScanRayView scanRayView = new ScanRayView(this);
        // Decodes both barcodes and QR codes, with SingleBarCodeInterceptor applied to each frame;
        // retry and repeat scanning are switched off.
        DecoderConfig decoderConfig = new DecoderConfig.Builder()
                .setRetryEnabled(false)
                .setRepeatScan(false)
                .setMode(DecodeMode.Bar_and_QR)
                .setInterceptor(imageInterceptor)
                .setRetryCount(6)
                .build();
        scanController = new ScanController(cameraContainer);
        scanController.setDecodeResultCallback(new DecodeResultCallback() {
            @Override
            public void onDecodeResult(DecodeResult decodeResult) {
                // The decode callback is posted with runOnUiThread because handleScanResult shows
                // toasts and dialogs and starts activities.
                HomeScanActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first entry of codeInfos is read; an empty value is dropped
                        // without re-enabling decoding.
                        String code = decodeResult.codeInfos.iterator().next().codeType;
                        if (TextUtils.isEmpty(code)) {
                            return;
                        }

                        HomeScanActivity.this.handleScanResult(code);
                    }
                });
            }
        });
        // Config, overlay and decoder are all set here, before onResume calls openCamera.
        scanController.setDecoderConfig(decoderConfig);
        scanController.setSurfaceOverlay(scanRayView);
        scanController.setDecoder(new XnnDecoder(this));
    }

    @Override
    public void showScanResult(String code) {
        // Example with a 2000 ms window: code "A" at t=5000 launches, since 5000-0 > 2000. "a" at
        // t=6000 is skipped as the same code. "B" at t=6500 launches and moves lastScanTime to
        // 6500.
        code = code.trim();
        long currentTime = System.currentTimeMillis();
        // the same code scanned again within MIN_DELAY_TIME is ignored
        if (currentTime - lastScanTime > MIN_DELAY_TIME) {
            lastScanCode = code;
            launchSearchPage(code);
            lastScanTime = currentTime;
        } else {
            if (!lastScanCode.equalsIgnoreCase(code)) {
                launchSearchPage(code);
                lastScanTime = currentTime;
                lastScanCode = code;
            }
        }

    }

    /**
     * Trims the code, opens the light-detail web page built from it, and closes this page.
     */
    @Override
    public void showScanError(String code) {
        code = code.trim();
        WindvaneRouter.launchWebActivity(this, Constants.getLightDetailH5Url(code, false));
        finish();
    }

    /**
     * With permission, returns stationName to the caller under "unionCode" and finishes; without
     * it, only a toast is shown and the page stays open.
     */
    @Override
    public void showScanDialog(String stationName, boolean hasAuth) {
        if (hasAuth) {
            Intent intent = new Intent();
            intent.putExtra("unionCode", stationName);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            XNToast.show("暂无该站点权限");
        }
    }

    /**
     * Splits on a fixed separator. Part 0 becomes scanCode, part 1 is parsed as the department id,
     * and part 3 is the optional encrypted parameter; part 2 is never read. Example: four parts
     * "S", "42", "x", "E" give scanCode "S", departmentId 42 and encryptedScanCodeParam "E".
     */
    private void parseDepartmentParams(String scanCode) {
        String[] paramArray = scanCode.split("kjjfgksdffk");
        if (paramArray.length == 0) return;
        this.scanCode = paramArray[0];
        departmentId = Long.parseLong(paramArray[1]);

        TreeMap<String, Object> paramsMap = new TreeMap<>();
        paramsMap.put("departmentId", departmentId);

        // With fewer than four parts, reading index 3 throws; the exception is logged, the map is
        // sent without the key, and the field keeps its earlier value.
        try {
            encryptedScanCodeParam = paramArray[3];
            paramsMap.put("encryptedScanCodeParam", encryptedScanCodeParam);
        } catch (Exception e) {
            XNLog.e("joinFailed", "e: " + Log.getStackTraceString(e));
        }

        getController().submitScan(this.scanCode, paramsMap);
    }

    @Override
    public void hideScanDialog() {
        finish();
    }

    /**
     * Shows the logout dialog; onLogoutConfirmed handles its button.
     */
    @Override
    public void clearScanInput() {
        logoutDialog.show();
    }

    /**
     * Shows the name-entry dialog; its confirm button leads to onPersonNameConfirmed.
     */
    @Override
    public void resumeScanning() {
        personScanDialog.show();
    }

    /**
     * Turns decoding back on after showing the message, so the next code can be read.
     */
    @Override
    public void showScanTip(String message) {
        CustomToast.show(message);
        if (scanController != null) {
            scanController.setDecodeEnable(true);
        }
    }

    /**
     * Opens the order detail for billId, tagged with this page's name as the origin, and then
     * finishes.
     */
    @Override
    public void showScanWarning(String billId) {
        OperateRouter.launchOrderDetailActivity(this, OrderDetailIntentParams
                .DetailRouterParamsBuilder.createBuilder()
                .withBillId(billId)
                .withPageComeFrom(getPageName())
                .build());
        finish();
    }

    @Override
    public FragmentActivity getScanActivity() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                // Read only when resultCode is RESULT_OK, so a cancelled pick never reaches this
                // line.
                Uri selectedImage = data.getData();

                if (scanController == null) {
                    return;
                }
                String path = PhotoUtils.getImageAbsolutePath(this, selectedImage);
                // The picked image goes through the same handleScanResult as a camera result; an
                // empty decode shows a toast instead.
                String decodeResult = photoQrDecoder.decodeFromPath(this, path, DecodeMode.Bar_and_QR);
                if (!TextUtils.isEmpty(decodeResult)) {
                    handleScanResult(decodeResult);
                } else {
                    XNToast.show("未识别到条码");
                }
            }
        }
    }

    /**
     * Each code passes through one chain of checks, and the first match decides the outcome.
     * Caller modes come first (comeFrom "4" and "9001"), then fixed prefixes and controller tests,
     * the simple-barcode rule, maintenance and dynamic-deploy codes, the "xn" prefix, http links,
     * RFID packages and site-employee codes. Anything left over gets an alert dialog. So a code
     * starting with "Smart" is never tested by the controller checks below it.
     */
    public void handleScanResult(String code) {
        XNLog.i("扫一扫", "扫一扫结果：" + code);

        // In this mode only an RFID code is accepted and returned to the caller; anything else
        // gives a toast and the page stays open.
        if ("4".equals(comeFrom)) {
            if (PatternUtils.isRFID(code)) {
                Intent intent = new Intent();
                intent.putExtra("homeScanResult", code);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                XNToast.show("请扫描正确的灯条码");
            }
        } else if ("9001".equals(comeFrom)) {
            String parcelNo = PatternUtils.extractSorterPackageNo(code);
            if (!TextUtils.isEmpty(parcelNo)) {
                WindvaneRouter.launchWebActivity(this, OperateConstant.getSorterPackageDetailUrl(parcelNo));
                finish();
            } else {
                CustomToast.showSignTopToast("未识别到包牌号");
                scanController.setDecodeEnable(true);
                playVoice("error");
            }
        } else if (code.startsWith("Smart")) {
            new VoiceManager().playShelvesCodeSuccess();
            // "SmartCore" codes go to native device binding; other "Smart" codes are URL-encoded
            // into the query of the device-bind web page.
            if (code.startsWith("SmartCore")) {
                IotRouter.launchDeviceBindActivity(this, code);
                finish();
            } else {
                try {
                    String encodeData = URLEncoder.encode(code, "UTF-8");
                    WindvaneRouter.launchWebActivity(this,
                            XNHttpServer.XN_SERVER_WEB_HTTP_BASIC +
                                    "jaldedor-web/xn-h5-iot/index.html#/device-bind?fullScreen=YES&scanResult=" + encodeData);
                    finish();
                } catch (Exception e) {
                    XNToast.show("不支持的二维码");
                }
            }
        } else if (code.startsWith("Outlet") && OperateCommonUtil.isBoundSiteCode()) {
            new VoiceManager().playShelvesCodeSuccess();
            getController().handleBindQrCode(code);
        } else if (getController().isAccessControlCode(code)) {
            try {
                String encodeData = URLEncoder.encode(code, "UTF-8");
                WindvaneRouter.launchWebActivity(this,
                        XNHttpServer.XN_SERVER_WEB_HTTP_BASIC +
                                "jaldedor-web/xn-h5-iot-new/index.html?fullScreen=YES&scanResult=" + encodeData + "#/unattended-bind");
                finish();
            } catch (Exception e) {
                XNToast.show("不支持的二维码");
            }
        } else if (getController().isNvrQrCode(code)) {
            try {
                String encodeData = URLEncoder.encode(code, "UTF-8");

                if (sendResultBack) {
                    Intent intent = new Intent();
                    // Unlike the other branches that return a result, this one returns the
                    // URL-encoded value, not the raw code.
                    intent.putExtra("homeScanResult", encodeData);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    WindvaneRouter.launchWebActivity(this,
                            XNHttpServer.XN_SERVER_WEB_HTTP_BASIC +
                                    "jaldedor-web/xn-h5-iot/index.html#/cloud-nvr?fullScreen=YES&scanResult=" + encodeData);
                    finish();
                }

            } catch (Exception e) {
                XNToast.show("不支持的二维码");
            }
        } else if (PatternUtils.isSimpleBarcodeRule(code, code.length())) {
            //将扫描出的数据返回给调用方
            if (sendResultBack) {
                Intent intent = new Intent();
                intent.putExtra("homeScanResult", code);
                setResult(RESULT_OK, intent);
                finish();
            }
            //普通的扫单逻辑
            else {
                // RFID codes go to the controller only when RFID is enabled in preferences; all
                // other simple barcodes go through showScanResult and its repeat check.
                if (BizPrefUtils.isRfidEnabled() && PatternUtils.isRFID(code)) {
                    getController().handleRfidScan(code, comeFrom);
                } else {
                    showScanResult(code);
                }
            }
        } else if (getController().isMaintenanceCode(code)) {
            // Fills scanCode, departmentId and encryptedScanCodeParam, which onPersonNameConfirmed
            // later reuses.
            parseDepartmentParams(code);
        } else if (getController().isDynamicDeployCode(code)) {
            // The page closes only when applyDynamicDeploy returns true.
            if (getController().applyDynamicDeploy(code)) {
                finish();
            }
        } else if (code.startsWith("xn")) {
            if (sendResultBack) {
                Intent intent = new Intent();
                intent.putExtra("homeScanResult", code);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                XNToast.show("不支持的二维码");
            }
        } else if (RouterDispatcher.isHttpScheme(code)) {
            // Download links open in the external browser even when sendResultBack is set.
            if (code.contains("xn-app/download")) {
                WindvaneRouter.openBrowser(this, code);
            } else if (sendResultBack) {
                Intent intent = new Intent();
                intent.putExtra("homeScanResult", code);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                if (PatternUtils.matchWhiteUrlRule(code)) {
                    WindvaneRouter.launchWebActivity(this, code);
                } else {
                    // A link that is not on the whitelist turns decoding back on and shows a
                    // toast.
                    scanController.setDecodeEnable(true);
                    XNToast.show("不支持的二维码");
                }
            }
        } else if (PatternUtils.isRfidPackage(code) && OperateCommonUtil.isStationSiteCode()) {
            OperateRouter.launchRfidSignActivity(this, code);
            finish();
        } else if (PatternUtils.isSiteEmployeeCode(code)) {
            // Keeps the text before the first hyphen; "S01-7" gives "S01", and a code without a
            // hyphen is used whole.
            String siteNo = code.contains("-") ? code.substring(0, code.indexOf("-")) : code;
            getController().loadStations(siteNo);
        } else {
            OperateDialogHelper.showSelectAlertDialog(
                    this,
                    "无效码类型",
                    "请扫描运单条码、站点二维码或设备二维码",
                    "",
                    "好的",
                    0,
                    0,
                    false,
                    false,
                    new XNSelectAlertDialog.SelectListener() {
                        @Override
                        public void onRightSelect() {
                            // The single right-hand button turns decoding back on once the
                            // invalid-code alert is acknowledged.
                            getScanController(HomeScanActivity.this).setDecodeEnable(true);
                        }
                    });
        }
    }

    /**
     * Maps comeFrom "1", "2" and "3" to the same integers; any other value, null included, becomes
     * 0. The page finishes after the launch.
     */
    private void launchSearchPage(String code) {
        int comeFromInt = 0;
        if ("1".equals(comeFrom))
            comeFromInt = 1;
        else if ("2".equals(comeFrom))
            comeFromInt = 2;
        else if ("3".equals(comeFrom))
            comeFromInt = 3;
        OperateRouter.launchSearchActivity(this, comeFromInt, code);
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_close) {
            finish();
        } else if (id == R.id.home_flash_light) {
            if (scanController == null)
                return;
            // Flips the stored state and sends it to the scanner, so each tap alternates the light
            // on and off.
            flashOn = !flashOn;
            scanController.setLighting(flashOn);
        } else if (id == R.id.home_open_album) {
            openPhotoAlbum();
        }
    }

    /**
     * The picker is opened only from the granted callback, and its result comes back in
     * onActivityResult under REQUEST_CODE_PICK_IMAGE.
     */
    private void openPhotoAlbum() {
        PermissionRequestManager.requestNecessaryPermission(this,
                PermissionRequestManager.getCommonStoragePermissionConfig(), new IPermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        SystemUtil.openPhotoPick(HomeScanActivity.this, REQUEST_CODE_PICK_IMAGE);
                    }
                });
    }

    /**
     * The null checks build each dialog only once, while the title and click listeners are set on
     * every call.
     */
    private void initDialogs() {
        if (personScanDialog == null) {
            personScanDialog = new PersonScanDialog(this);
            personNameInput = personScanDialog.findViewById(R.id.et_add_person);

            SpannableString ss = new SpannableString("展示给消费者，请填写真实姓名");
            personNameInput.setHint(ss);
        }

        TextView dialogTitle = personScanDialog.findViewById(R.id.tv_dialog_title);
        dialogTitle.setText("真实姓名");

        View confirmBtn = personScanDialog.getWindow().findViewById(R.id.tv_confirms);
        confirmBtn.setOnClickListener(v -> HomeScanActivity.this.onPersonNameConfirmed(v));

        if (logoutDialog == null) {
            logoutDialog = new LogOutDialog(this);
        }
        logoutDialog.setCanceledOnTouchOutside(false);

        View logoutBtn = logoutDialog.getWindow().findViewById(R.id.tv_logout);
        logoutBtn.setOnClickListener(v -> HomeScanActivity.this.onLogoutConfirmed(v));
    }

    private void onPersonNameConfirmed(View view) {
        // The input is cleared right after reading, and all plain spaces are removed, so " Li Ming
        // " is sent as "LiMing".
        String personName = personNameInput.getText().toString();
        personNameInput.setText("");
        personName = personName.replaceAll(" ", "");
        // Reuses scanCode and departmentId from the last parseDepartmentParams call; before any
        // call they are null and 0. The encrypted parameter is added only when it is non-empty.
        TreeMap<String, Object> paramsMap = new TreeMap<>();
        paramsMap.put("departmentId", departmentId);
        paramsMap.put("employeeName", personName);
        if (!TextUtils.isEmpty(encryptedScanCodeParam)) {
            paramsMap.put("encryptedScanCodeParam", encryptedScanCodeParam);
        }
        getController().submitScan(scanCode, paramsMap);
        personScanDialog.dismiss();
    }

    private void onLogoutConfirmed(View view) {
        logoutDialog.dismiss();
        XNLogin.logout();
    }

    /**
     * The camera opens only while the camera permission is held; otherwise a request is started
     * with no callback, so the camera opens on a later resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PermissionRequestManager.hasPermissions(this, NecessaryPermission.CAMERA.permissionGroup)) {
            scanController.openCamera();
        } else {
            PermissionRequestManager.requestNecessaryPermission(this,
                    PermissionRequestManager.getCommonTakePhotoCameraPermissionConfig(), null);
        }
    }

    /**
     * Runs on the main thread and ignores events that arrive while the page is finishing, so a
     * finished page does not route a second code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PdaScanResultEvent pdaScanResultEvent) {
        if (pdaScanResultEvent == null ||
                isFinishing()) {
            return;
        }

        String barCode = pdaScanResultEvent.barcode;
        if (!TextUtils.isEmpty(barCode)) {
            handleScanResult(barCode);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the camera under the same permission check that gated opening it in onResume.
        if (PermissionRequestManager.hasPermissions(this, NecessaryPermission.CAMERA.permissionGroup)) {
            scanController.closeCamera();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
