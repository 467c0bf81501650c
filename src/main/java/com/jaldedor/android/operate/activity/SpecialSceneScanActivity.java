/*
 * A full-screen camera scanner for shelf codes. It can also decode one picked album image, though
 * the album button starts hidden. Camera frames and album images both feed handleScanResult. That
 * method asks PatternUtils.compileKwCode whether the text is a shelf code. If it is, and the
 * caller passed the sendScanResultBack extra, it returns the text with its first and last
 * characters removed and closes. The camera is opened in onResume and closed in onPause, each only
 * while camera permission is held. The album path asks for storage permission and comes back
 * through onActivityResult.
 */
package com.jaldedor.android.operate.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.NecessaryPermission;
import com.jaldedor.android.common.permission.OperatePermissionGroup;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.PhotoUtils;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.scan.PhotoQrDecoder;
import com.jaldedor.android.operate.scan.ScanRayView;
import com.jaldedor.android.operate.scan.SingleBarCodeInterceptor;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.scanner.ScanController;
import com.jaldedor.android.scanner.decode.DecodeMode;
import com.jaldedor.android.scanner.decode.DecoderConfig;
import com.jaldedor.android.scanner.decode.XnnDecoder;
import com.jaldedor.android.scanner.result.DecodeResult;
import com.jaldedor.android.scanner.result.callback.DecodeResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 特殊场景下的货架码扫描界面，识别到货架码后可将结果回传并关闭该界面。
 */
@PageMeta(desc = "特殊扫描页")
@Route(path = "/operate/SpecialScan")
public class SpecialSceneScanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * When this holds an IpChange, each method below passes its arguments to ipc$dispatch and
     * returns without running its own body. The anonymous callback and Runnable classes each carry
     * their own copy of this field.
     */
    public static volatile transient /* synthetic */ IpChange $ipChange;

    private static final String TAG = "SpecialSceneScan";
    public static final long MIN_DELAY_TIME = 2000;

    //选择相册请求码
    private static final int REQUEST_CODE_PICK_PHOTO = 0xA0;

    /**
     * Created in initScanner. onResume and onPause use it without a null check, so initView must
     * have run before the activity resumes.
     */
    private ScanController scanController;

    private  boolean isAlbumOpen;

    /**
     * Taken from the launching Intent's boolean extra of the same name, defaulting to false. While
     * false, a valid shelf code is only logged and the screen stays open.
     */
    private boolean sendScanResultBack;

    private boolean scanStarted = false;

    /**
     * Local mirror of the torch state, flipped on each flash-button tap before being pushed to
     * scanController.
     */
    private boolean flashOn = false;

    private ImageView openPicBtn;

    private FrameLayout cameraFrameLayout;

    /**
     * Decodes a still image file. It is separate from the XnnDecoder that the camera stream uses.
     */
    private PhotoQrDecoder photoQrDecoder = new PhotoQrDecoder();

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("65e5d3c8", new Object[]{this})).intValue();
        }
        // The layout is shared with the home scan screen, so initBeforeView overwrites the hint
        // text with the shelf-code prompt.
        return R.layout.activity_home_scan;
    }

    @Override
    public void initBeforeView(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3692f679", new Object[]{this, savedInstanceState});
            return;
        }
        super.initBeforeView(savedInstanceState);
        XNStatusBarUtils.getInstance().setStatusBarBlack(this);
        Intent intent = getIntent();
        // With no Intent the flag keeps its false default, so results are never sent back.
        if (intent != null) {
            sendScanResultBack = intent.getBooleanExtra("sendScanResultBack",false);
        }
        adjustTitleBarForImmersiveStatusBar();
        TextView tvHomeScanHint = findViewById(R.id.home_scan_hint);
        tvHomeScanHint.setText("扫货架码");
    }

    /**
     * 调整扫码界面标题栏布局，实现沉浸式状态栏
     */
    private void adjustTitleBarForImmersiveStatusBar() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        // The margin is applied only when immerseStatusBar reports success. The title bar is then
        // pushed down by the status-bar height so it is not drawn under the translucent bar.
        if (XNStatusBarUtils.immerseStatusBar(this)) {
            View titleBarLayout = findViewById(R.id.rl_title_bar_layout);
            // The cast requires the title bar's parent in the layout to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBarLayout.getLayoutParams();
            params.setMargins(0, XNStatusBarUtils.getStatusBarHeight(this), 0, 0);
            titleBarLayout.setLayoutParams(params);
        }
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        TextView tvCloseScan = findViewById(R.id.tv_close);
        ImageView flashLightBtn = findViewById(R.id.home_flash_light);
        openPicBtn = findViewById(R.id.home_open_album);
        // The album button is hidden here, though its click listener is still wired below.
        ViewUtils.showHideView(openPicBtn, false);
        cameraFrameLayout = findViewById(R.id.home_camera_container);
        tvCloseScan.setOnClickListener(this);
        flashLightBtn.setOnClickListener(this);
        openPicBtn.setOnClickListener(this);

        // This must come after cameraFrameLayout is assigned, because the ScanController is built
        // on that container.
        initScanner();
    }

    /**
     * 初始化扫码相关变量
     */
    private void initScanner() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }

        SingleBarCodeInterceptor singleBarCodeInterceptor = new SingleBarCodeInterceptor();
        ScanRayView scanRayView = new ScanRayView(this);
        // The config decodes both barcodes and QR codes, with repeat scanning off. Each result is
        // passed through a SingleBarCodeInterceptor before reaching the callback.
        DecoderConfig decoderConfig = new DecoderConfig
                .Builder()
                .setRetryEnabled(false)
                .setRepeatScan(false)
                .setMode(DecodeMode.Bar_and_QR)
                .setInterceptor(singleBarCodeInterceptor)
                .setRetryCount(3)
                .build();
        scanController = new ScanController(cameraFrameLayout);
        scanController.setDecodeResultCallback(new DecodeResultCallback() {

            public static volatile transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onDecodeResult(DecodeResult result) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("82d83852", new Object[]{this, result});
                    return;
                }
                // Decode results are posted to the UI thread because handleScanResult shows toasts
                // and may finish the activity.
                SpecialSceneScanActivity.this.runOnUiThread(new Runnable() {
                    public static volatile transient /* synthetic */ IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        // Only the first entry of codeInfos is read; any further codes in the same
                        // frame are ignored. An empty string is dropped here without a toast.
                        String scanResult = result.codeInfos.iterator().next().codeType;
                        if (!TextUtils.isEmpty(scanResult)) {
                            handleScanResult(scanResult);
                        }
                    }
                });
            }
        });
        // The config, overlay and decoder are attached after the callback. Nothing is scanned
        // until onResume calls openCamera.
        scanController.setDecoderConfig(decoderConfig);
        scanController.setSurfaceOverlay(scanRayView);
        scanController.setDecoder(new XnnDecoder(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4af7346f", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes fall through with no feedback.
        // REQUEST_CODE_PICK_PHOTO (0xA0, i.e. 160) must match the code passed to openPhotoPick in
        // openAlbum.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICK_PHOTO) {
            Uri uri = data.getData();
            if (scanController == null){
                return;
            }
            // The content Uri is turned into a file path so photoQrDecoder can read the image
            // directly.
            String imagePath = PhotoUtils.getImageAbsolutePath(this,uri);
            String result = photoQrDecoder.decodeFromPath(this,imagePath, DecodeMode.Bar_and_QR);
            if (!TextUtils.isEmpty(result)){
                handleScanResult(result);
            } else {
                // An empty decode result gets a "no barcode recognised" toast instead of reaching
                // handleScanResult.
                XNToast.show("未识别到条码");
            }
        }
    }

    /**
     * This is the single sink for both the camera and album paths.
     */
    public void handleScanResult(String scanResult) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, scanResult});
            return;
        }
        XNLog.i("扫一扫", "扫一扫结果：" + scanResult);
        // A matching code with sendScanResultBack false has no effect beyond the log line, so the
        // scanner keeps running.
        if (PatternUtils.compileKwCode(scanResult)) {
            if (sendScanResultBack){
                // The first and last characters are stripped. For example, the 7-character string
                // "#A0102#" becomes substring(1, 6) = "A0102".
                String result = scanResult.substring(1, scanResult.length() - 1);
                XNLog.i(TAG, "库位码结果：" + result);
                Intent intent = new Intent();
                intent.putExtra("homeScanResult", result);
                // The result is set before finish so the caller receives RESULT_OK with the extra
                // "homeScanResult".
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else {
            // toast提示:不是货架码的提示
            XNToast.show("不是货架码，扫一扫结果：" + scanResult);
        }
    }

    /**
     * Dispatches on view id across the three buttons wired in initView.
     */
    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_close) {
            finish();
        } else if (id == R.id.home_flash_light) {
            // Taps before the controller exists are ignored, so flashOn cannot drift from the
            // torch state.
            if(scanController != null){
                flashOn = !flashOn;
                scanController.setLighting(flashOn);
            }
        } else if (id == R.id.home_open_album) {
            openAlbum();
        }
    }

    /**
     * 打开系统相册
     */
    private void openAlbum() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        // The picker opens only from onPermissionGranted. If storage permission is refused,
        // nothing happens.
        PermissionRequestManager.requestNecessaryPermission(this, PermissionRequestManager.getCommonStoragePermissionConfig(), new IPermissionCallback() {

            public static volatile transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onPermissionGranted() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("478f13d4", new Object[]{this});
                } else {
                    SystemUtil.openPhotoPick(SpecialSceneScanActivity.this, REQUEST_CODE_PICK_PHOTO);
                }
            }

        });
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        super.onResume();

        // The camera opens only when permission is already held. Otherwise a request is made with
        // a null callback, so the camera is not opened until a later onResume finds the permission
        // granted.
        if (PermissionRequestManager.hasPermissions(this, NecessaryPermission.CAMERA.permissionGroup)) {
            scanController.openCamera();
        } else {
            List<OperatePermissionGroup> dangerousPermissionGroupList = new ArrayList<>();
            dangerousPermissionGroupList.add(OperatePermissionGroup.OPERATE_CAMERA);
            PermissionRequestManager.requestOperateScanPermission(this, dangerousPermissionGroupList, null);
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f87fc5e", new Object[]{this});
            return;
        }
        super.onPause();

        // The same permission check as onResume means closeCamera is called only in the case where
        // openCamera could have been.
        if (PermissionRequestManager.hasPermissions(this, NecessaryPermission.CAMERA.permissionGroup)) {
            scanController.closeCamera();
        }
    }

}
