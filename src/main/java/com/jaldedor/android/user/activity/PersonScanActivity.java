/*
 * Runs a camera QR scan page that grants the user access to a department. ScanController drives
 * the camera preview and decoding, while a main-thread Handler loops a scan-line animation over
 * the preview. A code from the camera or from a photo picked in the album is parsed by
 * handleScanResult into a URL, department id and optional encrypted parameter, and the controller
 * is asked to submit them. The controller answers through the view callbacks: it shows the
 * real-name dialog, which resubmits with a name, shows the logout dialog, finishes the page, or
 * shows a message and turns decoding back on. initView builds the dialogs and the scanner before
 * onResume opens the camera.
 */
package com.jaldedor.android.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.NecessaryPermission;
import com.jaldedor.android.common.permission.OperatePermissionGroup;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PhotoUtils;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.scan.PhotoQrDecoder;
import com.jaldedor.android.operate.scan.SingleBarCodeInterceptor;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.scanner.ScanController;
import com.jaldedor.android.scanner.decode.DecodeMode;
import com.jaldedor.android.scanner.decode.DecoderConfig;
import com.jaldedor.android.scanner.decode.XnnDecoder;
import com.jaldedor.android.scanner.result.DecodeResult;
import com.jaldedor.android.scanner.result.callback.DecodeResultCallback;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.controller.PersonalScanController;
import com.jaldedor.android.user.controller.view.IPersonalScanView;
import com.jaldedor.android.user.widget.LogOutDialog;
import com.jaldedor.android.user.widget.PersonScanDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 描述:个人界面扫码赋权
 */
@Route(path = "/user/PersonScan")
@CreateController(PersonalScanController.class)
@PageMeta(desc = "个人界面扫码赋权页")
public class PersonScanActivity extends AbstractMvpActivity<IPersonalScanView, PersonalScanController> implements View.OnClickListener, IPersonalScanView {
    private static final String TAG = PersonScanActivity.class.getSimpleName();

    /**
     * Matched in onActivityResult to recognise the album pick started by pickPhoto.
     */
    private static final int PHOTO_PICK_REQUEST_CODE = 0xA0;
    public View scanRayView;
    public RelativeLayout scanView;

    private ImageView scanTopImage;
    private ImageView scanDownImage;
    private ImageView scanMoveImage;
    private ImageView inputImage;
    private ImageView flashLightImage;
    private TextView albumText;

    private TranslateAnimation moveAnimation;
    /**
     * Guards startScanAnimation and stopScanAnimation so each acts only on a state change; the
     * handler also checks it, so a message still queued after a stop does nothing.
     */
    private boolean animating = false;
    private boolean pendingFlag;

    private boolean flashOn = false;
    private boolean scanFlag = false;
    private static final int MSG_SCAN_ANIMATION = 1;
    /**
     * Decodes album images; camera frames go through scanController instead.
     */
    private PhotoQrDecoder photoDecoder = new PhotoQrDecoder();

    /**
     * These three values come from the last accepted scan and are reused by onConfirmName to
     * resend the same request with a name added.
     */
    private String url;
    private long departmentId;
    private String encryptedScanParam;

    private PersonScanDialog nameDialog;
    private LogOutDialog logOutDialog;
    private EditText nameEditText;
    private ScanController scanController;

    /**
     * Bound to the main looper so it can touch views. While scanView has height 0 it has not been
     * laid out yet, so the message is re-sent every 10 ms. The animation is built only once, after
     * layout, because it needs measured heights, and later starts reuse it.
     */
    private final Handler animHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SCAN_ANIMATION && PersonScanActivity.this.animating) {
                if (PersonScanActivity.this.scanView.getHeight() == 0) {
                    PersonScanActivity.this.animHandler.sendEmptyMessageDelayed(MSG_SCAN_ANIMATION, 10);
                    return;
                }
                if (PersonScanActivity.this.moveAnimation == null) {
                    // Moving the image height out and back in leaves start equal to the top image
                    // height. For example, with top 100, move 20, view 800 and bottom 100 px,
                    // start is 100 and end is 680, so the line travels 580 px every 2 s.
                    int start = PersonScanActivity.this.scanTopImage.getMeasuredHeight() - PersonScanActivity.this.scanMoveImage.getMeasuredHeight() + PersonScanActivity.this.scanMoveImage.getMeasuredHeight();
                    int end = PersonScanActivity.this.scanView.getMeasuredHeight() - PersonScanActivity.this.scanDownImage.getMeasuredHeight() - PersonScanActivity.this.scanMoveImage.getMeasuredHeight();
                    PersonScanActivity.this.moveAnimation = new TranslateAnimation(0.0f, 0.0f, start, end);
                    PersonScanActivity.this.moveAnimation.setDuration(2000);
                    PersonScanActivity.this.moveAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                    // Repeats with no end of its own; only the visibility change and the animating
                    // flag in stopScanAnimation control it.
                    PersonScanActivity.this.moveAnimation.setRepeatCount(Animation.INFINITE);
                }

                PersonScanActivity.this.scanMoveImage.startAnimation(PersonScanActivity.this.moveAnimation);
            }
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.user_activity_person_scan;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.getInstance().setTranslucentStatusBar(this);
        scanTopImage = findViewById(R.id.iv_person_scan_top);
        scanDownImage =  findViewById(R.id.iv_person_scan_down);
        scanMoveImage = findViewById(R.id.zpb_person_moves);
        inputImage = findViewById(R.id.iv_person_inputs);
        flashLightImage = findViewById(R.id.person_flash_light);
        albumText = findViewById(R.id.tv_person_album);
        scanRayView =  findViewById(R.id.ray_person_view);
        scanView = findViewById(R.id.scan_person_view);

        initDialogs();
        inputImage.setOnClickListener(this);
        albumText.setOnClickListener(this);
        flashLightImage.setOnClickListener(this);

        initScanner();
    }

    /**
     * QR-only decoding without repeat scanning, so after a result decoding stays off until
     * setDecodeEnable(true) is called.
     */
    private void initScanner() {
        SingleBarCodeInterceptor interceptor = new SingleBarCodeInterceptor();
        DecoderConfig config = new DecoderConfig.Builder()
                .setRetryEnabled(false)
                .setRepeatScan(false)
                .setMode(DecodeMode.QR)
                .setInterceptor(interceptor)
                .setRetryCount(6)
                .build();
        this.scanController = new ScanController(scanView);
        this.scanController.setDecodeResultCallback(new DecodeResultCallback() {
            @Override
            public void onDecodeResult(DecodeResult result) {
                // The result is posted to the main thread so handleScanResult can show toasts and
                // open dialogs, whichever thread delivers the callback.
                PersonScanActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // Takes the codeType of the first code info as the text to parse; next()
                        // throws NoSuchElementException if the collection is empty.
                        String resultStr = result.codeInfos.iterator().next().codeType;
                        PersonScanActivity.this.handleScanResult(resultStr);
                    }
                });
            }
        });
        this.scanController.setDecoderConfig(config);
        this.scanController.setDecoder(new XnnDecoder(PersonScanActivity.this));
    }

    /**
     * Expects parts joined by the separator literal: [0] URL, [1] department id as a long, [3]
     * optional encrypted parameter. "U<sep>42<sep>x<sep>E" gives url U, id 42 and parameter E.
     * Each rejected path calls setDecodeEnable(true) so the camera can read another code; the
     * accepted path leaves that to showScanResult.
     */
    private void handleScanResult(String result) {
        if (result.contains("kjjfgksdffk")) {
            String[] params;
            params = result.split("kjjfgksdffk");
            // String.split drops trailing empty strings, so "U<sep>" also yields one part and is
            // rejected here.
            if (params.length < 2) {
                CustomToast.show("请扫描正确二维码");
                scanController.setDecodeEnable(true);
                return;
            }
            url = params[0];
            XNLog.i(TAG,"获取到url = " + url);
            try {
                departmentId = Long.parseLong(params[1]);
            } catch (NumberFormatException e) {
                CustomToast.show("请扫描正确二维码");
                scanController.setDecodeEnable(true);
                return;
            }
            XNLog.i(TAG,"获取到departId = " + departmentId);
            TreeMap<String, Object> paramsMap = new TreeMap<>();
            paramsMap.put("departmentId", departmentId);
            // With fewer than four parts the index throws; the error is logged and the request
            // goes out with departmentId only. TreeMap keeps the parameter keys in sorted order.
            try {
                encryptedScanParam = params[3];
                paramsMap.put("encryptedScanCodeParam", encryptedScanParam);
            }catch (Exception e) {
                XNLog.e("joinFailed","e=> " + Log.getStackTraceString(e));
            }
            getController().fetchScanResult(url, paramsMap);
        } else {
            CustomToast.show("请扫描正确二维码");
            scanController.setDecodeEnable(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PermissionRequestManager.hasPermissions(this, NecessaryPermission.CAMERA.permissionGroup)) {
            scanController.openCamera();
            scanView.post(this::onCameraReady);
        } else {
            List<OperatePermissionGroup> operatePermissionGroupList = new ArrayList<>();
            operatePermissionGroupList.add(OperatePermissionGroup.OPERATE_CAMERA);
            PermissionRequestManager.requestOperateScanPermission(this,
                    operatePermissionGroupList, null);
        }
    }

    private void onCameraReady() {
        startScanAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same permission check as onResume, so the camera is closed only when onResume
        // could have opened it.
        if (PermissionRequestManager.hasPermissions(this, NecessaryPermission.CAMERA.permissionGroup)) {
            scanController
                    .closeCamera();
            stopScanAnimation();
        }
    }

    public void startScanAnimation() {
        if (this.animating) {
            return;
        }
        this.scanMoveImage.setVisibility(View.VISIBLE);
        this.animating = true;
        // The 10 ms delay passes control to the handler loop, which waits for layout before
        // animating.
        this.animHandler.sendEmptyMessageDelayed(MSG_SCAN_ANIMATION, 10);
    }

    public void stopScanAnimation() {
        if (!this.animating) {
            return;
        }
        this.scanMoveImage.setVisibility(View.GONE);
        this.animating = false;
        // Drops any pending layout retry so no new animation is started after stopping.
        this.animHandler.removeMessages(MSG_SCAN_ANIMATION);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_person_inputs) {
            finish();
        } else if  (id == R.id.tv_person_album) {
            pickPhoto();
        } else if (id == R.id.person_flash_light) {
            // The flag flips on each tap and is passed to the controller as the wanted light
            // state.
            this.flashOn = !this.flashOn;
            if (this.scanController != null) {
                this.scanController.setLighting(this.flashOn);
            }
        }
    }

    /**
     * Each dialog is created only once; the confirm listeners are set again on each call.
     */
    private void initDialogs() {
        if (nameDialog == null) {
            nameDialog = new PersonScanDialog(this);
            nameEditText = nameDialog.findViewById(R.id.et_add_person);
            SpannableString ss = new SpannableString("展示给消费者，请填写真实姓名");
            nameEditText.setHint(ss);
        }
        TextView title = nameDialog.findViewById(R.id.tv_dialog_title);
        title.setText("真实姓名");
        nameDialog.getWindow().findViewById(R.id.tv_confirms).setOnClickListener(this::onConfirmName);
        if (logOutDialog == null) {
            logOutDialog = new LogOutDialog(this);
        }

        logOutDialog.setCanceledOnTouchOutside(false);
        logOutDialog.getWindow().findViewById(R.id.tv_logout).setOnClickListener(this::onConfirmLogout);
    }

    /**
     * All spaces are stripped, so "Li Lei" becomes "LiLei". The URL and department from the last
     * scan are reused, and the encrypted parameter is added only when it is non-empty.
     */
    private void onConfirmName(View view) {
        String name = nameEditText.getText().toString();
        nameEditText.setText("");
        name = name.replaceAll(" ", "");
        TreeMap<String, Object> paramsMap = new TreeMap<>();
        paramsMap.put("departmentId", departmentId);
        paramsMap.put("employeeName", name);
        if (!TextUtils.isEmpty(encryptedScanParam))
            paramsMap.put("encryptedScanCodeParam", encryptedScanParam);
        getController().fetchScanResult(url, paramsMap);
        nameDialog.dismiss();
    }

    /**
     * The dialog is dismissed before logout so it does not outlive this page.
     */
    private void onConfirmLogout(View view) {
        logOutDialog.dismiss();
        XNLogin.logout();
    }

    /**
     * This callback only closes the page.
     */
    @Override
    public void showScanLoading() {
        finish();
    }


    /**
     * The album opens only after storage permission is granted; its result returns through
     * onActivityResult with PHOTO_PICK_REQUEST_CODE.
     */
    private void pickPhoto() {
        PermissionRequestManager.requestNecessaryPermission(this, PermissionRequestManager
                .getCommonStoragePermissionConfig(), new IPermissionCallback() {
            @Override
            public void onPermissionGranted() {
                SystemUtil.openPhotoPick( PersonScanActivity.this ,
                        PHOTO_PICK_REQUEST_CODE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with this page's request code is decoded, and only once
        // scanController exists.
        if (resultCode == RESULT_OK) {
            if (requestCode == PHOTO_PICK_REQUEST_CODE) {
                Uri mImageUri = data.getData();
                if (scanController == null) {
                    return;
                }
                decodeQrFromUri(mImageUri);
            }
        }
    }

    /**
     * Tries both barcode and QR formats on the chosen file. An empty result is dropped without a
     * message, and the camera decoder state is left unchanged.
     */
    public void decodeQrFromUri(Uri uri) {
        String absolutePath = PhotoUtils.getImageAbsolutePath(this, uri);
        String result = photoDecoder.decodeFromPath(this,absolutePath,
                DecodeMode.Bar_and_QR);
        if (!TextUtils.isEmpty(result)) {
            handleScanResult(result);
        }
    }

    /**
     * Opens the logout dialog; its button runs onConfirmLogout.
     */
    @Override
    public void startScanning() {
        XNLog.i(TAG,"执行 showLogOut()");
        logOutDialog.show();
    }

    /**
     * Opens the real-name dialog; its confirm button runs onConfirmName, which resubmits the scan
     * with the name.
     */
    @Override
    public void stopScanning () {
        XNLog.i(TAG,"执行 showOperate()");
        nameDialog.show();
    }

    /**
     * Shows the message only if it is non-empty, then turns decoding back on so a new code can be
     * scanned.
     */
    @Override
    public void showScanResult (String msg) {
        XNLog.i(TAG,"执行 toastError msg = " + msg);
        if (!StringUtils.isEmpty(msg)) {
            CustomToast.show(msg);
        }
        scanController.setDecodeEnable(true);
    }
}
