/*
 * Exposes two WindVane actions to web content: "xnScan" opens the scan screen, and "xnTakePhoto"
 * asks for camera and then storage permission before offering a choice between camera and album.
 * Each action stores its callback in the callBackContext field, and the reply is sent from
 * onActivityResult when the launched activity returns. Request code 2305 marks a scan, 2306 the
 * camera and 222 the album. A scan returns the scanned code inside a JSON object, while both photo
 * paths return the image as Base64 under "data". Because one field holds the pending callback,
 * only the latest call is answered.
 */
package com.jaldedor.android.windvane.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.wireless.security.aopsdk.replace.android.content.ContentResolver;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.FileUtil;
import com.jaldedor.android.common.util.PhotoUtils;
import com.jaldedor.android.common.widget.dialog.XNGetPhotoDialog;
import com.jaldedor.android.common.widget.helper.CommonDialogHelper;
import com.jaldedor.android.common.widget.helper.H5TakePhotoDataHolder;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.smart.base.widget.IDialogListener;
import com.jaldedor.android.windvane.internal.WvErrorCode;
import com.jaldedor.android.windvane.utils.BridgeUtil;
import com.jaldedor.android.windvane.utils.WvUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanBridge extends WVApiPlugin {

    /**
     * The pending page callback. It is set by executeDecode or executeTakePhoto and cleared in
     * onActivityResult before the reply, so each callback is answered at most once.
     */
    private WVCallBackContext callBackContext = null;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callBackContext) {
        XNLog.i("ScanBridge", "content: action=" + action + ", params=" + params);
        if ("xnScan".equals(action)) { // 扫一扫
            //javascript to android
            executeDecode(callBackContext);
        } else if ("xnTakePhoto".equals(action)) { // 上传证件照
            executeTakePhoto(callBackContext, params);
        } else {
            return false;
        }
        // Returns true for the handled actions; unknown ones return false.
        return true;
    }

    /**
     * Starts the scan screen with request code 2305, the value onActivityResult matches. When the
     * context is not an Activity, nothing is launched and the stored callback waits.
     */
    private void executeDecode(WVCallBackContext callBackContext) {
        this.callBackContext = callBackContext;
        Context context = getContext();
        if (context instanceof Activity)
        OperateRouter.launchHomeScanActivity((Activity) context, 0, true,
                2305);
    }

    /**
     * The two permissions are requested in sequence: storage is asked for only after camera is
     * granted, and the upload dialog opens only after both grants.
     */
    private void executeTakePhoto(WVCallBackContext callBackContext, String params) {
        this.callBackContext = callBackContext;
        Context context = getContext();
        if (context instanceof Activity)
            PermissionRequestManager.requestNecessaryPermission((Activity) context, PermissionRequestManager.getCommonTakePhotoCameraPermissionConfig(),
                new IPermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        PermissionRequestManager.requestNecessaryPermission((Activity) context, PermissionRequestManager.getCommonStoragePermissionConfig(), new IPermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                showUploadDialog(params);
                            }
                        });
                    }
                });
    }

    /**
     * imagePath is the raw params string from the page, passed unchanged to the camera screen.
     */
    private void showUploadDialog(final String imagePath) {
        CommonDialogHelper.showUploadImageDialog(getContext(), new XNGetPhotoDialog.ISelectPhotoType() {
            @Override
            public void onCameraSelected() {
                //调用摄像头拍照
                OperateRouter.launchIDTakePhotoActivityFroResult((Activity) getContext(),
                        imagePath, 2306);
            }

            @Override
            public void onAlbumSelected() {
                realHandleCameraFromAlbum((Activity) getContext());
            }
        }, new IDialogListener.OnDismissListener() {

            // Dismissing the dialog does nothing, so the callback stays pending until an activity
            // result arrives.
            @Override
            public void onDismiss(DialogInterface dialog) {
            }

        });
    }

    /**
     * Opens the system picker over external images; request code 222 routes its result to the
     * album branch.
     */
    private void realHandleCameraFromAlbum(Activity activity) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(pickIntent, 222);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, or results with no pending callback, are left untouched
        // so that the stored callback is not consumed by them.
        if ((requestCode != 2305 && requestCode != 2306 && requestCode != 222) || this.callBackContext == null) {
            return;
        }
        WVCallBackContext callBackContext = this.callBackContext;
        this.callBackContext = null;
        // A cancelled or empty result skips every branch and ends in the UNKNOWN_ERROR reply at
        // the bottom.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 2305) {
                String scanResult = data.getStringExtra("homeScanResult");
                WVResult result = new WVResult();
                JSONObject dataJson = new JSONObject();
                try {
                    // The page receives a data object shaped as {"code": scanResult}.
                    dataJson.put("code", scanResult);
                    result.addData("data", dataJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BridgeUtil.sendWvSuccess(result, callBackContext);
                return;
            } else if (requestCode == 2306) {
                try {
                    // get data from memory
                    String imageBase64 = H5TakePhotoDataHolder.getInstance().takeData("takePhotoResult");
                    if (!TextUtils.isEmpty(imageBase64)) {
                        // write bitmap file
                        File file = FileUtil.fileToBytes(Base64.decode(imageBase64, Base64.DEFAULT),
                                PhotoUtils.PHOTO_DIR + System.currentTimeMillis(), ".jpg");
                        if (file != null && file.exists()) {
                            // The authority is the package name plus ".fileprovider" and must
                            // match a declared FileProvider. Otherwise getUriForFile throws
                            // IllegalArgumentException, which is caught below and ends in
                            // UNKNOWN_ERROR.
                            Uri newUri = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".fileprovider", file);
                            // 获取文件
                            if (newUri != null) {
                                //对图片uri进行修复成file
                                File fixFile = WvUtil.fixImageUriToFile((Activity) getContext(), newUri);
                                // If the URI cannot be turned into a file, the Base64 taken from
                                // the holder is sent back unchanged.
                                if (fixFile == null) {
                                    WVResult result = new WVResult();
                                    result.addData("data", imageBase64);
                                    BridgeUtil.sendWvSuccess(result, callBackContext);
                                    return;
                                }
                                // 转base64
                                String imageBase64Result = FileUtil.imageToBase64(fixFile.getAbsolutePath());
                                if (!TextUtils.isEmpty(imageBase64Result)) {
                                    WVResult result = new WVResult();
                                    result.addData("data", imageBase64Result);
                                    BridgeUtil.sendWvSuccess(result, callBackContext);
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            } else if (requestCode == 222) {
                try {
                    Uri uri = data.getData();
                    // Looks up the DATA column of the picked image, which gives its file path.
                    String[] filePathColumn = new String[] { MediaStore.Images.Media.DATA };
                    Cursor cursor = ContentResolver.query(getContext().getContentResolver(), uri, filePathColumn, null, null, null);
                    String fileName;
                    try {
                        // A null cursor or an empty result throws here, and the Throwable handler
                        // below catches it, ending in UNKNOWN_ERROR.
                        cursor.moveToFirst();
                        fileName = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                    } finally {
                        cursor.close();
                    }
                    // 转base64
                    String imageBase64Result = FileUtil.imageToBase64(fileName);
                    if (!TextUtils.isEmpty(imageBase64Result)) {
                        WVResult result = new WVResult();
                        result.addData("data", imageBase64Result);
                        BridgeUtil.sendWvSuccess(result, callBackContext);
                        return;
                    }
                } catch (Throwable e) {

                }
            }
        }
        // Every path that has not already returned a success ends here, including swallowed
        // exceptions.
        BridgeUtil.sendWvError(callBackContext, WvErrorCode.UNKNOWN_ERROR);
    }
}
