/*
 * Hosts a camera screen for photographing an ID card and hands the shot back to the caller as
 * Base64 text. initView reads an optional JSON "params" extra to choose the prompt and guide
 * image, then builds a ScanController over the camera container and wires the shutter, confirm and
 * cancel buttons. A capture is held in photoBytes until the user confirms it. On confirm it is
 * stored in H5TakePhotoDataHolder under "takePhotoResult", and the activity finishes with
 * RESULT_OK. onResume and onPause open and close the camera, so they rely on initView having
 * already created mScanController.
 */
package com.jaldedor.android.operate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.wireless.sdk.uikit.util.ScreenUtils;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.Base64;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.permission.NecessaryPermission;
import com.jaldedor.android.common.permission.OperatePermissionGroup;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.widget.helper.H5TakePhotoDataHolder;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.controller.IDTakePhotoController;
import com.jaldedor.android.operate.controller.view.IDTakePhotoView;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.scanner.ScanController;
import com.jaldedor.android.scanner.result.callback.PhotoTakeCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@PageMeta(desc="身份证拍照页面")
@CreateController(IDTakePhotoController.class)
@Route(path = "/operate/idTakePhoto")
public class IDTakePhotoActivity extends AbstractMvpActivity<IDTakePhotoView, IDTakePhotoController> implements IDTakePhotoView {

    private ViewGroup v_camera_container;
    private ScanController mScanController;

    private ImageView iv_take, iv_take_cancel, iv_take_ok;
    private ImageView iv_right, iv_left;
    private TextView tv_tips;
    /**
     * Last captured shot awaiting confirm or cancel; null means nothing is pending. It gates the
     * confirm button and tells onResume whether the buttons need resetting.
     */
    private byte[] photoBytes;
    private View ll_bottom, ll_center;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_id_take_photo_layout;
    }

    @Override
    public void initBeforeView(Bundle savedInstanceState) {
        super.initBeforeView(savedInstanceState);
        XNStatusBarUtils.getInstance().setStatusBar(this);
        applyStatusBarInset();
    }

    /**
     * 沉浸式状态栏时，把状态栏高度作为 marginTop 应用到标题栏上。
     */
    private void applyStatusBarInset() {
        if (!XNStatusBarUtils.immerseStatusBar(this)) {
            return;
        }
        View titleBarLayout = findViewById(R.id.rl_title_bar_layout);
        // The cast requires the title bar's parent to be a ConstraintLayout; any other parent
        // would throw ClassCastException here.
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) titleBarLayout.getLayoutParams();
        params.setMargins(0, XNStatusBarUtils.getStatusBarHeight(this), 0, 0);
        titleBarLayout.setLayoutParams(params);
    }

    @Override
    public void initView() {
        findViewById(R.id.id_close_page).setOnClickListener(this::onCloseClicked);

        v_camera_container=findViewById(R.id.id_camera_container);
        ll_center = findViewById(R.id.id_center_layout);
        ll_bottom = findViewById(R.id.id_bottom_layout);
        iv_right = findViewById(R.id.id_right);
        iv_left = findViewById(R.id.id_left);
        tv_tips = findViewById(R.id.id_tips);
        iv_take = findViewById(R.id.id_take);
        iv_take_cancel = findViewById(R.id.id_take_cancel);
        iv_take_ok = findViewById(R.id.id_take_ok);
        setupTakePhotoType();
        setupButtonListeners();
    }

    private void onCloseClicked(View view) {
        finish();
    }


    /**
     * Without params, the centre guide is hidden and the bottom bar gets a fixed 110dp height,
     * converted to pixels. For example, {"takePhotoType":"ID_Back"} shows the emblem-side prompt
     * and sets the left guide image. Malformed JSON is only logged, which leaves the layout's
     * defaults in place.
     */
    public void setupTakePhotoType() {
        String params = getIntent().getStringExtra("params");
        if (TextUtils.isEmpty(params)) {
            ll_center.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ll_bottom.getLayoutParams();
            layoutParams.height = ScreenUtils.dpToPxInt(getApplicationContext(), 110F);
            ll_bottom.setLayoutParams(layoutParams);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // optString yields an empty string when the key is absent, so a missing type falls
                // into the final branch and hides the tips and both guides.
                String takePhotoType = jsonObject.optString("takePhotoType");
                if ("ID_Front".equals(takePhotoType)) {
                    tv_tips.setText("请拍摄身份证人像面");
                    iv_right.setImageResource(R.drawable.id_head);
                } else if ("ID_Back".equals(takePhotoType)) {
                    tv_tips.setText("请拍摄身份证国徽面");
                    iv_left.setImageResource(R.drawable.id_country);
                } else {
                    tv_tips.setVisibility(View.GONE);
                    iv_right.setVisibility(View.GONE);
                    iv_left.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void setupButtonListeners() {
        mScanController=new ScanController(v_camera_container);
        mScanController.setDecodeEnable(false);

        iv_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before capture so a second takePicture cannot start while one is
                // pending. It is re-enabled only on a null result, on cancel, or in onResume.
                iv_take.setEnabled(false);
                mScanController.takePicture(new PhotoTakeCallback() {
                    @Override
                    public void onPhotoTaken(byte[] bytes) {
                        // A null result is treated as the camera not being ready: the user is told
                        // to retry, the shutter is re-enabled and the preview restarted.
                        if (bytes == null) {
                            XNToast.show("相机初始化中，请稍后再试");
                            iv_take.setEnabled(true);
                            mScanController.startPreview();
                        }else{
                            // On success the shutter stays disabled and only confirm or cancel are
                            // offered.
                            photoBytes = bytes;
                            iv_take_ok.setVisibility(View.VISIBLE);
                            iv_take_cancel.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });

        iv_take_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does nothing until a successful capture has filled photoBytes.
                if (photoBytes != null) {
                    //将拍照数据保存到内存里
                    H5TakePhotoDataHolder.getInstance().putData("takePhotoResult", new String(Base64.encodeBase64(photoBytes)));
                    Intent intent = new Intent();
                    // The result intent carries no data; the caller has to read the image from the
                    // holder under "takePhotoResult".
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        iv_take_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the screen to the capture state and restarts the preview for a new shot.
                iv_take.setEnabled(true);
                iv_take_cancel.setVisibility(View.GONE);
                iv_take_ok.setVisibility(View.GONE);
                mScanController.startPreview();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A shot left pending when the activity was paused is discarded and the buttons are reset,
        // since the camera is reopened below.
        if (photoBytes != null) {
            photoBytes = null;
            iv_take.setEnabled(true);
            iv_take_cancel.setVisibility(View.GONE);
            iv_take_ok.setVisibility(View.GONE);
        }
        if(PermissionRequestManager.hasPermissions(this,NecessaryPermission.CAMERA.permissionGroup)){
            mScanController.openCamera();
        }else{
            // Without camera permission a request is made and the camera stays closed; it is
            // opened only by a later onResume that finds the permission granted.
            List<OperatePermissionGroup> permissions=new ArrayList<>();
            permissions.add(OperatePermissionGroup.OPERATE_CAMERA);
            PermissionRequestManager.requestOperateScanPermission(this, permissions,null);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: the camera is closed only when the permission is held, the same
        // condition under which it was opened.
        if(PermissionRequestManager.hasPermissions(this,NecessaryPermission.CAMERA.permissionGroup)){
            mScanController.closeCamera();
        }
    }
}
