/*
 * Lets the user replace their avatar by taking a photo or picking one from the gallery, then
 * uploads the image and reports the new avatar to the server. One AvatarParam, built in onCreate,
 * carries the activity, message handler, resources, fragment manager, temp photo path and WindVane
 * callback to every step. The path runs: bottom menu, then a permission check, then the camera or
 * gallery, then onActivityResult, then the file upload, then updateAvatar. UI changes go through
 * mMsgHandler. Its two dialog codes show or hide the progress dialog, and every other code
 * finishes the activity.
 */
package com.milavan.cnloginsdk.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ali.user.mobile.ui.widget.MenuItem;
import com.ali.user.mobile.ui.widget.MenuItemOnClickListener;
import com.milavan.cnloginsdk.CNLoginManager;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.broadcast.SendBroadcastHelper;
import com.milavan.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnloginsdk.customer.x.domain.AvatarParam;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CNUploadProgessCallBack;
import com.milavan.cnloginsdk.network.callback.CustomItemView;
import com.milavan.cnloginsdk.ui.fragment.UpdateAvatarBottomMenuFragment;
import com.milavan.cnloginsdk.ui.widget.AlertDialogHelper;
import com.milavan.cnloginsdk.utils.FileUriUtils;
import com.milavan.cnloginsdk.utils.PermissionUtils;
import com.milavan.cnloginsdk.utils.ToastUtil;
import com.milavan.cnloginsdk.utils.UploadFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

public class UpdateAvatarActivity extends BaseActivity implements CustomItemView {

    /**
     * Used as the log tag, and also as the AvatarParam tag under which the bottom-menu fragment is
     * shown.
     */
    private static final String TAG = "CnLoginSDK.UpdateAvatarActivity";

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to pick the
     * camera or gallery branch.
     */
    public static final int CAMERA_REQUEST_CODE   = 100;
    public static final int GALLERY_REQUEST_CODE  = 101;

    /**
     * Permission request codes; onRequestPermissionsResult uses them to tell the camera request
     * from the storage request.
     */
    public static final int PERMISSION_CAMERA_REQUEST_CODE  = 201;
    public static final int PERMISSION_GALLERY_REQUEST_CODE = 202;

    /**
     * Message codes for mMsgHandler. DIALOG_SHOW_CODE shows the upload progress dialog and
     * DIALOG_CLOSE_CODE hides it. UPDATE_PAGE_VIEW_CODE, like any unlisted code, finishes the
     * activity.
     */
    public static final int DIALOG_SHOW_CODE     = 1005;

    public static final int DIALOG_CLOSE_CODE    = 1006;

    public static final int UPDATE_PAGE_VIEW_CODE = 1004;


    /**
     * Upload failure code for which the server's own message is shown instead of the generic
     * upload-failed string.
     */
    public static final int AVATAR_UPLOAD_DISABLE_CODE = 211006;

    /**
     * Failure code that baseUploadWithCallback passes, with an empty message, when it has no file
     * path.
     */
    public static final int AVATAR_ERROR_CODE = 311006;

    /**
     * Static, so whatever is assigned before the activity starts is copied into avatarParam in
     * onCreate; a later assignment does not reach that avatarParam. updateAvatar reports success
     * or error through it on the member-service branch.
     */
    public static WVCallBackContext callBack;

    /**
     * Filled only from the gallery result's data URI.
     */
    private Uri imageUri;

    /**
     * Built once in onCreate and passed to every menu, permission, upload and update step, so they
     * all share one temp path and one handler.
     */
    private AvatarParam avatarParam;

    private FragmentManager mFragmentManager;

    protected BaseActivity.MsgHandler mMsgHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Resolved up front and kept final so the anonymous handler can capture it for the
        // progress dialog text.
        final String uploadLoading = getResources().getString(R.string.cnloginsdk_upload_avatar);
        mMsgHandler = new BaseActivity.MsgHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                // Messages that arrive once the handler has no activity are dropped.
                if (getActivity() == null) {
                    return;
                }
                // Only the two dialog codes leave the activity open. Code 107,
                // UPDATE_PAGE_VIEW_CODE and any other value all call finish().
                switch (msg.what) {
                    case DIALOG_SHOW_CODE:
                        showProgress(uploadLoading);
                        break;
                    case DIALOG_CLOSE_CODE:
                        dismissProgressDialog();
                        break;
                    case 107:
                        finish();
                        break;
                    case UPDATE_PAGE_VIEW_CODE:
                        finish();
                        break;
                    default:
                        finish();
                        break;
                }
            }
        };


        // The handler is assigned before super.onCreate runs; avatarParam is built only after it.
        super.onCreate(savedInstanceState);

        mFragmentManager = getSupportFragmentManager();
        avatarParam = new AvatarParam();
        // The customer flag is set true here, so updates started with this avatarParam take
        // updateAvatar's CnMemberServices branch.
        avatarParam.setCustomerFlag(true);
        avatarParam.setTag(TAG);
        avatarParam.setActivity(this);
        avatarParam.setmMsgHandler(mMsgHandler);
        avatarParam.setResources(this.getResources());

        avatarParam.setmFragmentManager(this.mFragmentManager);
        avatarParam.setwVCallBackContext(callBack);

        // The bottom menu appears as soon as the activity is created; there is no other entry
        // point to the camera or album flow.
        setAvatar(avatarParam);
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_update_avatar_activity;
    }


    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The receiver is unregistered and then cleared, so a repeated onDestroy call skips the
        // unregister.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }

    }

    @Override
    protected void initViews() {

        CNLoginManager.checkCorrectName(this);
    }

    /**
     * One-shot flag: onRestart reloads data through initDatas only while it is true, then resets
     * it.
     */
    protected boolean isCanModifyFlag = false;

    @Override
    protected void onRestart() {
        super.onRestart();
        //由其他页面跳转回来进行数据刷新
        if (isCanModifyFlag) {
            initDatas();
            isCanModifyFlag = false;
        }
    }

    /**
     * An empty grantResults array, as when the request is interrupted, matches neither inner
     * branch, so nothing happens and the activity stays open.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_CAMERA_REQUEST_CODE) {
            // All entries must be granted to continue. For example, a camera result of {DENIED}
            // gives isAllGranted false, shows the camera-permission toast and finishes.
            if (grantResults.length > 0) {
                boolean isAllGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }
                if (isAllGranted) {
                    takePhoto(avatarParam);
                } else {
                    // The first entry decides which toast is shown, camera or storage, before the
                    // activity finishes.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, getResources().getString(R.string.cnloginsdk_grant_camera_permission), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.cnloginsdk_grant_storage_permission), Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
            }
        } else if (requestCode == PERMISSION_GALLERY_REQUEST_CODE) {
            if (grantResults.length > 0) {
                boolean isAllGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }
                // For example, a storage result of {GRANTED, DENIED} stops the loop at the second
                // entry, so the storage toast is shown and the activity finishes.
                if (isAllGranted) {
                    choosePhoto(avatarParam);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.cnloginsdk_grant_storage_permission), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
            // Forwarded to the superclass only for the gallery request code.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TBSdkLog.d(TAG, "requestCode == " + requestCode);
        TBSdkLog.d(TAG, "resultCode == " + resultCode);
        // Any non-OK result, such as the user backing out of the camera or gallery, finishes the
        // activity through UPDATE_PAGE_VIEW_CODE. An OK result with an unknown request code does
        // nothing.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case CAMERA_REQUEST_CODE: {
                    // takePhoto stored this path before launching the camera, which wrote the
                    // picture there through EXTRA_OUTPUT, so no data intent is read here.
                    if (avatarParam.getMTempPhotoPath() != null) {

                        // On success the dialog closes, updateAvatar runs when a response exists,
                        // and then the activity finishes. On failure the dialog closes and a toast
                        // appears, but the activity stays open so the user can try again.
                        uploadFileWithCallback(avatarParam, new CNUploadProgessCallBack() {
                            @Override
                            public void onSuccess(String uploadResponse) {
                                TBSdkLog.d(avatarParam.getTag(), "onSuccess:" + uploadResponse);
                                avatarParam.getmMsgHandler().sendEmptyMessage(DIALOG_CLOSE_CODE);
                                if (uploadResponse != null) {
                                    updateAvatar(uploadResponse, avatarParam);
                                }
                                avatarParam.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                TBSdkLog.d(avatarParam.getTag(), "onFailure:" + msg);

                                avatarParam.getmMsgHandler().sendEmptyMessage(DIALOG_CLOSE_CODE);

                                String uploadFailed = avatarParam.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);

                                // For example, onFailure(211006, serverMsg) shows serverMsg, while
                                // onFailure(311006, "") keeps the generic failed text.
                                if (code == AVATAR_UPLOAD_DISABLE_CODE) {
                                    uploadFailed = msg;
                                }
                                ToastUtil.Show2UI(avatarParam.getActivity(), uploadFailed);

                            }

                            @Override
                            public void onProgress(long loadingFileSize, long totalFileSize) {


                            }
                        });
                    }

                    break;
                }

                case GALLERY_REQUEST_CODE: {
                    // The picked image arrives as a content URI. It is kept in imageUri and
                    // resolved to a file path in uploadFileWithCallback.
                    imageUri = data.getData();
                    if (imageUri != null) {

                        TBSdkLog.d(TAG, "imageUri == " + imageUri.toString());

                        // Same success and failure handling as the camera branch, but the file
                        // comes from the URI instead of the temp path.
                        uploadFileWithCallback(imageUri, avatarParam, new CNUploadProgessCallBack() {
                            @Override
                            public void onSuccess(String uploadResponse) {
                                TBSdkLog.d(avatarParam.getTag(), "onSuccess:" + uploadResponse);
                                avatarParam.getmMsgHandler().sendEmptyMessage(DIALOG_CLOSE_CODE);
                                if (uploadResponse != null) {
                                    updateAvatar(uploadResponse, avatarParam);
                                }
                                avatarParam.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                TBSdkLog.d(avatarParam.getTag(), "onFailure:" + msg);

                                avatarParam.getmMsgHandler().sendEmptyMessage(DIALOG_CLOSE_CODE);

                                String uploadFailed = avatarParam.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);

                                if (code == AVATAR_UPLOAD_DISABLE_CODE) {
                                    uploadFailed = msg;
                                }
                                ToastUtil.Show2UI(avatarParam.getActivity(), uploadFailed);

                            }

                            @Override
                            public void onProgress(long loadingFileSize, long totalFileSize) {


                            }
                        });
                    }

                    break;
                }

                default:
                    break;
            }

        } else {
            mMsgHandler.sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
        }
    }

    /**
     * Builds a two-item bottom menu, take-photo first and album second. The variable choosePhoto
     * holds the camera label and localPhoto holds the album label.
     */
    public void setAvatar(AvatarParam param) {


        String choosePhoto = param.getResources().getString(R.string.cnloginsdk_take_photograph);
        String localPhoto = param.getResources().getString(R.string.cnloginsdk_choose_from_album);


        UpdateAvatarBottomMenuFragment fragment = new UpdateAvatarBottomMenuFragment();
        fragment.setAvatarParam(param);

        List<MenuItem> items = new ArrayList<MenuItem>();
        MenuItem takePhotoItem = new MenuItem();

        takePhotoItem.setText(choosePhoto);
        takePhotoItem.setMenuItemOnClickListener(new MenuItemOnClickListener(fragment, takePhotoItem) {
            @Override
            public void onClickMenuItem(View item, MenuItem menuItem) {
                // Clicking the first item starts the camera permission flow with the same param
                // the fragment was given.
                handlerCamera(param);
            }
        });

        MenuItem albumItem = new MenuItem();

        albumItem.setText(localPhoto);
        albumItem.setMenuItemOnClickListener(new MenuItemOnClickListener(fragment, albumItem) {

            @Override
            public void onClickMenuItem(View item, MenuItem menuItem) {
                handlerAlbum(param);
            }
        });

        items.add(takePhotoItem);
        items.add(albumItem);


        fragment.setMenuItems(items);
        // Shown on the param's fragment manager under its tag, which is TAG when called from
        // onCreate.
        fragment.show(param.getmFragmentManager(), param.getTag());

    }

    private void handlerCamera(AvatarParam param) {
        final String[] permissionsCamera = {
                Manifest.permission.CAMERA
        };
        // When checkPermissions returns true, the camera opens at once. Otherwise a dialog
        // explains the need, with the app name formatted in, and the system request is made only
        // after it is dismissed. The answer comes back to onRequestPermissionsResult with code
        // 201.
        boolean needAsk = PermissionUtils.checkPermissions(this, permissionsCamera);
        if (needAsk) {
            takePhoto(param);
        } else {
            String appName = getString(R.string.app_name);
            AlertDialogHelper.showPmsAlert(this, String.format(param.getActivity().getString(R.string.cnloginsdk_pms_ask_camera), appName), new AlertDialogHelper.DialogDismissCallback() {
                @Override
                public void doAfterDialogDismiss() {
                    ActivityCompat.requestPermissions(UpdateAvatarActivity.this, permissionsCamera, PERMISSION_CAMERA_REQUEST_CODE);
                }
            });
        }
    }

    public void takePhoto(AvatarParam param) {
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

            // The file name is the current time in milliseconds, for example
            // <filesDir>/1234567890123.jpg, so each capture gets a new file under the app's
            // files dir. Below API 24 the app's external files dir is used, because the camera
            // app gets a plain file URI and cannot write into the private files dir.
            File photoDir = Build.VERSION.SDK_INT >= 24 ? param.getActivity().getFilesDir() : param.getActivity().getExternalFilesDir(null);
            // If the external files dir is unavailable, the internal files dir is used instead.
            if (photoDir == null) {
                photoDir = param.getActivity().getFilesDir();
            }
            String mTempPhotoPath = photoDir + File.separator + System.currentTimeMillis() + ".jpg";
            TBSdkLog.d(param.getTag(), "mTempPhotoPath ==" + mTempPhotoPath);
            File photoFile = new File(mTempPhotoPath);

            Uri tempImageUri;

            if (Build.VERSION.SDK_INT >= 24) {
                // On API 24 and up the camera gets a content URI from FileProvider with authority
                // packageName + ".fileprovider". getUriForFile throws if no provider covers that
                // path, and the catch below then finishes the activity.
                tempImageUri = FileProvider.getUriForFile(param.getActivity(), param.getActivity().getPackageName() + ".fileprovider", photoFile);
            } else {
                tempImageUri = Uri.fromFile(photoFile);
            }
            // Stored before the camera starts, because onActivityResult reads the path back from
            // avatarParam to find the captured file.
            param.setMTempPhotoPath(mTempPhotoPath);


            param.setImageUri(tempImageUri);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
            param.getActivity().startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } catch (Exception ex) {

            TBSdkLog.e(param.getTag(), ex.getMessage());
            param.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
        }
    }

    /**
     * Required by CustomItemView; this activity draws nothing here.
     */
    @Override
    public void getView(int position, View view, ViewGroup parent) {

    }

    private void handlerAlbum(AvatarParam param) {
        final String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Same flow as handlerCamera, but it covers read and write storage together, and the
        // system answer returns with code 202.
        boolean needAsk = PermissionUtils.checkPermissions(param.getActivity(), permissions);
        if (needAsk) {
            choosePhoto(param);
        } else {
            String appName = getString(R.string.app_name);
            AlertDialogHelper.showPmsAlert(this, String.format(param.getActivity().getString(R.string.cnloginsdk_pms_ask_storage), appName), new AlertDialogHelper.DialogDismissCallback() {
                @Override
                public void doAfterDialogDismiss() {
                    ActivityCompat.requestPermissions(UpdateAvatarActivity.this, permissions, PERMISSION_GALLERY_REQUEST_CODE);
                }
            });
        }
    }

    public void choosePhoto(AvatarParam param) {
        Activity activity = param.getActivity();
        // Without an activity there is nothing to launch from, so the call returns silently
        // without finishing.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Only activities that can handle the pick intent are counted. With none installed, a
        // toast is shown and the activity finishes instead of throwing on startActivityForResult.
        List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        int size = list.size();
        if (size != 0) {
            param.getActivity().startActivityForResult(intent, GALLERY_REQUEST_CODE);
        } else {
            ToastUtil.Show2UI(activity, "无法打开手机相册！");
            finish();
        }
    }


    /**
     * Resolves the URI to a file path through FileUriUtils. A null path shows the failure toast
     * and finishes; otherwise baseUpload runs with its own built-in callbacks.
     */
    public void uploadFile(Uri photoUri, AvatarParam param) {
        String filePath = null;


        filePath = FileUriUtils.getFilePathByUri(param.getActivity(), photoUri);


        TBSdkLog.d(param.getTag(), "filePath == " + filePath);

        if (null != filePath) {
            baseUpload(filePath, param);
        } else {
            TBSdkLog.e(param.getTag(), "filePath == " + filePath);
            String mes = param.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
            Toast.makeText(param.getActivity(), mes, Toast.LENGTH_LONG).show();
            param.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
            return;
        }

    }

    public void uploadFileWithCallback(Uri photoUri, AvatarParam param, CNUploadProgessCallBack callback) {
        String filePath = null;

        filePath = FileUriUtils.getFilePathByUri(param.getActivity(), photoUri);

        TBSdkLog.e(param.getTag(), "filePath == " + filePath);

        // A blank path fails the same way as a null one: a long toast, then UPDATE_PAGE_VIEW_CODE
        // finishes the activity.
        if (StringUtils.isBlank(filePath)) {
            String mes = param.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
            Toast.makeText(param.getActivity(), mes, Toast.LENGTH_LONG).show();
            param.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
            return;
        } else {
            //判断是不是图片
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap == null) {
                TBSdkLog.e(param.getTag(), "bitmap is invalid" + ",filePath == " + filePath);
                String mes = param.getResources().getString(R.string.cnloginsdk_upload_file_exception);
                Toast.makeText(param.getActivity(), mes, Toast.LENGTH_LONG).show();
                param.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
                return;
            }
            // The decoded pixels are freed at once, since only the check was needed and the upload
            // reads the file from its path.
            bitmap.recycle();
            baseUploadWithCallback(filePath, param, callback);
        }

    }


    /**
     * Camera counterpart of uploadFile(Uri, AvatarParam). It takes the path takePhoto stored in
     * the param, and a null path fails with the upload-failed toast and finishes.
     */
    public void uploadFile(final AvatarParam param) {
        String filePath = null;
        filePath = param.getMTempPhotoPath();
        TBSdkLog.d(param.getTag(), "filePath == " + filePath);
        if (filePath != null) {
            baseUpload(filePath, param);
        } else {
            TBSdkLog.e(param.getTag(), "filePath == " + filePath);
            String mes = param.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
            Toast.makeText(param.getActivity(), mes, Toast.LENGTH_LONG).show();
            param.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
            return;
        }


    }

    /**
     * Camera path used by onActivityResult. The caller's callback is passed on unchanged, so the
     * caller decides what happens after the upload.
     */
    public void uploadFileWithCallback(final AvatarParam param, CNUploadProgessCallBack callback) {
        String filePath = null;
        filePath = param.getMTempPhotoPath();
        TBSdkLog.d(param.getTag(), "filePath == " + filePath);
        if (filePath != null) {
            baseUploadWithCallback(filePath, param, callback);
        } else {
            TBSdkLog.e(param.getTag(), "filePath == " + filePath);
            String mes = param.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
            Toast.makeText(param.getActivity(), mes, Toast.LENGTH_LONG).show();
            param.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
            return;
        }
    }

    /**
     * With no path the caller's onFailure gets AVATAR_ERROR_CODE and an empty message, and no
     * dialog is shown. Otherwise the progress dialog opens first, and the callback is expected to
     * send DIALOG_CLOSE_CODE.
     */
    private void baseUploadWithCallback(final String filePath, final AvatarParam param, final CNUploadProgessCallBack callback) {
        if (filePath == null) {

            callback.onFailure(AVATAR_ERROR_CODE, "");

            return;
        }
        param.getmMsgHandler().sendEmptyMessage(DIALOG_SHOW_CODE);
        // The upload reply string is later handed to updateAvatar as the new avatar value.
        UploadFileUtil.upload(param, null, null, filePath, callback);
    }


    /**
     * Like baseUploadWithCallback, but a null path returns without any feedback, and the success
     * and failure handling is built in. It mirrors the callbacks in onActivityResult: finish after
     * success, stay open after failure.
     */
    private void baseUpload(final String filePath, final AvatarParam param) {
        if (filePath == null) {
            return;
        }
        param.getmMsgHandler().sendEmptyMessage(DIALOG_SHOW_CODE);

        UploadFileUtil.upload(param, null, null, filePath, new CNUploadProgessCallBack() {
            @Override
            public void onSuccess(String uploadResponse) {
                TBSdkLog.d(param.getTag(), "onSuccess:" + uploadResponse);
                param.getmMsgHandler().sendEmptyMessage(DIALOG_CLOSE_CODE);
                if (uploadResponse != null) {
                    updateAvatar(uploadResponse, param);
                }
                param.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
            }

            @Override
            public void onFailure(int code, String msg) {
                TBSdkLog.d(param.getTag(), "onFailure:" + msg);
                param.getmMsgHandler().sendEmptyMessage(DIALOG_CLOSE_CODE);
                String uploadFailed = param.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);

                if (code == AVATAR_UPLOAD_DISABLE_CODE) {
                    uploadFailed = msg;
                }

                ToastUtil.Show2UI(param.getActivity(), uploadFailed);
            }

            @Override
            public void onProgress(long loadingFileSize, long totalFileSize) {

            }
        });

    }

    public void updateAvatar(String uploadResponse, final AvatarParam param) {
        // A null upload reply ends here without reporting anything.
        if (uploadResponse == null) {
            return;
        }

        // One result object is filled on either outcome and sent through success() or error() of
        // the WindVane callback context.
        final WVResult sucResult = new WVResult("HY_SUCCESS");

        if (param.getCustomerFlag()) {
            CnMemberServices.getUserCenterService().updateAvatar(uploadResponse, new RpcCallback<String>() {
                @Override
                public void onCompletion(ResponseResult<String> response) {
                    // Success needs a successful response whose data equals "true", ignoring case.
                    // For example, data "TRUE" reports success and sends the upload-avatar
                    // broadcast. Data "false" or null reports error with the response's code and
                    // message.
                    if (response.isSuccess() && response.getData() != null && "true".equalsIgnoreCase(response.getData())) {

                        sucResult.addData("success", true);
                        sucResult.addData("msg", "成功了");
                        param.getwVCallBackContext().success(sucResult);

                        SendBroadcastHelper.getInstance().sendUploadAvatarSuccessBroadcast();

                    } else {
                        sucResult.addData("success", false);
                        sucResult.addData("errorCode", response.getErrorCode());
                        sucResult.addData("errorMsg", response.getErrorMessage());
                        param.getwVCallBackContext().error(sucResult);
                    }

                }
            });
        } else {

            // Non-customer branch: the avatar is updated through an MTOP request. A true result
            // finishes the activity and sends a local broadcast named after
            // CN_NOTIFY_UPDATE_AVATAR. A false result does nothing, and a failure shows the
            // server's error message.
            MtopCNRequest.updateAvatar(param, null, null, uploadResponse, new CNCommonCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    if (result) {
                        param.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
                        Intent intent = new Intent(CNLoginAction.CN_NOTIFY_UPDATE_AVATAR.name());
                        LocalBroadcastManager.getInstance(param.getActivity()).sendBroadcast(intent);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    ToastUtil.Show2UI(param.getActivity(), errorMsg);
                }
            });
        }


    }

}
