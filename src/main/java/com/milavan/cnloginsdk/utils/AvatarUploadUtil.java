/*
 * Drives the avatar change flow: a bottom menu offers camera or album, each guarded by runtime
 * permission checks, and then launches the system camera or picker for a result under
 * CAMERA_REQUEST_CODE or GALLERY_REQUEST_CODE. The uploadFile variants take either a picked Uri or
 * the photo path that takePhoto stored on the AvatarParam. Each upload goes through UploadFileUtil
 * with the session's sid and appKey. The progress dialog and page refresh are driven by messages
 * sent to the AvatarParam's handler. updateAvatar then sends the upload response either to
 * CnMemberServices or to MtopCNRequest, depending on the customer flag. AvatarParam carries the
 * state shared across these steps: activity, handler, temp path, Uri and callback context. Two
 * static flags remember, per process, whether permissions were already requested.
 */
package com.milavan.cnloginsdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.jsbridge.WVResult;
import android.view.View;
import android.widget.Toast;

import com.ali.user.mobile.ui.widget.MenuItem;
import com.ali.user.mobile.ui.widget.MenuItemOnClickListener;
import com.alibaba.wireless.security.aopsdk.replace.android.os.Environment;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.broadcast.SendBroadcastHelper;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnloginsdk.customer.x.domain.AvatarParam;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CNUploadProgessCallBack;
import com.milavan.cnloginsdk.ui.fragment.UpdateAvatarBottomMenuFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.common.util.TBSdkLog;

/**
 * 头像上传入口处理
 *
 */
public class AvatarUploadUtil {

    //跳转系统相机
    public static final int CAMERA_REQUEST_CODE = 100;

    //跳转系统相册
    public static final int GALLERY_REQUEST_CODE = 101;

    //Dialog 显示Code
    public static final int DIALOG_SHOW_CODE = 1005;

    //Dialog 关闭Code
    public static final int DIALOG_CLOSE_CODE = 1006;

    //修改页面view code
    public static final int UPDATE_PAGE_VIEW_CODE = 1004;

    //页面停用需要升级
    public static final int AVATAR_UPLOAD_DISABLE_CODE = 211006;

    //自定义错误，本地操作原因文件上传失败
    public static final int AVATAR_ERROR_CODE = 311006;

    //摄像头动态授权
    public static final int PERMISSION_CAMERA_REQUEST_CODE = 201;

    //读写SD卡动态授权
    public static final int PERMISSION_GALLERY_REQUEST_CODE = 202;

    //本进程内是否已申请过权限
    private static boolean sCameraPermissionRequested = false;

    /**
     * These flags are only ever set to true here, so after the first request in a process, a later
     * denial leads either to another request or to the settings screen.
     */
    private static boolean sGalleryPermissionRequested = false;

    /**
     * 开始设置自己的头像
     */
    public static void setAvatar(final AvatarParam avatarParam) {
        // The camera entry is added before the album entry, which fixes their order in the menu.
        String considerString = avatarParam.getResources().getString(R.string.cnloginsdk_take_photograph);
        String textString = avatarParam.getResources().getString(R.string.cnloginsdk_choose_from_album);
        UpdateAvatarBottomMenuFragment updateAvatarBottomMenuFragment = new UpdateAvatarBottomMenuFragment();
        updateAvatarBottomMenuFragment.setAvatarParam(avatarParam);
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        //拍照
        MenuItem updateItem1 = new MenuItem();
        updateItem1.setText(considerString);
        updateItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(
            updateAvatarBottomMenuFragment, updateItem1) {
            @Override
            public void onClickMenuItem(View view, MenuItem menuItem) {
                handlerCamera(avatarParam);
            }
        });
        //从相册选择
        MenuItem itemUpdate2 = new MenuItem();
        itemUpdate2.setText(textString);
        itemUpdate2.setMenuItemOnClickListener(new MenuItemOnClickListener(
            updateAvatarBottomMenuFragment, itemUpdate2) {
            @Override
            public void onClickMenuItem(View view, MenuItem menuItem) {
                handlerAlbum(avatarParam);
            }
        });
        menuItems.add(updateItem1);
        menuItems.add(itemUpdate2);
        updateAvatarBottomMenuFragment.setMenuItems(menuItems);

        // The menu is shown through the fragment manager and tag carried by avatarParam. Each item
        // only hands control to the matching permission handler.
        updateAvatarBottomMenuFragment.show(
            avatarParam.getmFragmentManager(),
            avatarParam.getTag());
    }

    /**
     * 处理摄像头权限判定
     */
    private static void handlerCamera(AvatarParam avatarParam) {
        String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // With both permissions granted the camera opens at once. Otherwise they are requested
        // when not yet requested in this process, or again when the rationale flag is true for
        // both; any other case opens the app settings screen.
        if (PermissionUtils.checkPermissions(avatarParam.getActivity(), permissions)) {
            //已授予权限，开启摄像头
            takePhoto(avatarParam);
        } else {
            //判断是否需要向用户说明权限用途，需要时再次申请权限
            if (!sCameraPermissionRequested
                    || (ActivityCompat.shouldShowRequestPermissionRationale(avatarParam.getActivity(),permissions[0])
                    && ActivityCompat.shouldShowRequestPermissionRationale(avatarParam.getActivity(),permissions[1]))) {
                // Example: after a plain denial the rationale is true for both permissions, so
                // they are requested again. If it is true for only one of them, the else branch
                // opens settings instead.
                sCameraPermissionRequested = true;
                // The grant result arrives in the activity under code 201. Nothing in this method
                // opens the camera after the request.
                ActivityCompat.requestPermissions(avatarParam.getActivity(),permissions, PERMISSION_CAMERA_REQUEST_CODE);
            } else {
                //3：选择权限不再提醒之后，跳转到系统的权限授予界面
                PermissionUtils.openAppSettings(avatarParam.getActivity());
            }
        }

    }

    /**
     * 摄像机功能调用
     */
    public static void takePhoto(AvatarParam avatarParam) {

        try {
            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //这里使用系统相机的action就是："android.media.action.IMAGE_CAPTURE";
            // 指定调用相机拍照后照片的储存路径
            String mTempPhotoPath=
                    Environment.getExternalStorageDirectory() + File.separator
                            + System.currentTimeMillis() + ".jpg";
            TBSdkLog.d(avatarParam.getTag(),"mTempPhotoPath =="+ mTempPhotoPath);
            // The authority is the package name plus ".fileprovider" and must match a FileProvider
            // declared by the app. getUriForFile throws if the path is outside that provider's
            // configured paths, which lands in the catch below.
            Uri photoUri = FileProvider.getUriForFile(avatarParam.getActivity(), avatarParam.getActivity().getPackageName()+".fileprovider",new File(mTempPhotoPath));
            // The path is stored so that uploadFile(AvatarParam) can read it once the camera
            // returns.
            avatarParam.setMTempPhotoPath(mTempPhotoPath);
            avatarParam.setImageUri(photoUri);
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
            avatarParam.getActivity().startActivityForResult(intentCamera,
                CAMERA_REQUEST_CODE);
        } catch (Exception e) {
            // On any failure the error is logged and the page gets a refresh message (1004), since
            // no camera result will follow.
            TBSdkLog.e(avatarParam.getTag(), e.getMessage());
            //异常之后需要更新页面
            avatarParam.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);

        }
    }

    /**
     * 处理相册
     */
    private static void handlerAlbum(AvatarParam avatarParam) {
        String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (PermissionUtils.checkPermissions(avatarParam.getActivity(), permissions)) {
            //已授予权限，打开相册
            choosePhoto(avatarParam);
        } else {
            //判断是否需要向用户说明权限用途，需要时再次申请权限
            if (!sGalleryPermissionRequested
                    || (ActivityCompat.shouldShowRequestPermissionRationale(avatarParam.getActivity(),permissions[0])
                    && ActivityCompat.shouldShowRequestPermissionRationale(avatarParam.getActivity(),permissions[1]))) {
                sGalleryPermissionRequested = true;
                ActivityCompat.requestPermissions(avatarParam.getActivity(),permissions, PERMISSION_GALLERY_REQUEST_CODE);
            } else {
                //3：选择权限不再提醒之后，跳转到系统的权限授予界面
                PermissionUtils.openAppSettings(avatarParam.getActivity());
            }
        }

    }

    /**
     * 系统相册
     */
    public static void choosePhoto(AvatarParam avatarParam) {
        Activity context = avatarParam.getActivity();
        // Without an activity there is nothing to launch from, so the call does nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        List<ResolveInfo> infoList = context.getPackageManager()
            .queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // When no app can handle the pick intent, the user sees a toast and the hosting activity
        // is finished.
        if (infoList.size() == 0) {
            ToastUtil.Show2UI(context,"无法打开手机相册！");
            context.finish();
            //查询不到处理逻辑
        } else {
            // 跳转到相册
            context.startActivityForResult(intent,
                GALLERY_REQUEST_CODE);
        }
    }


    /**
     * 相册逻辑文件上传
     */
    public static void uploadFile(Uri selectedImage, AvatarParam avatarParam) {
        // 获取选择图片的绝对路径
        // Uri path-->String
        String filePath = FileUriUtils.getFilePathByUri(avatarParam.getActivity(), selectedImage);
        TBSdkLog.d(avatarParam.getTag(),"filePath == "+ filePath);
        // A Uri that cannot be resolved to a file path ends with a failure toast and a page
        // refresh, and no upload is attempted.
        if (null != filePath) {
            baseUpload(filePath, avatarParam);
        } else {
            TBSdkLog.e(avatarParam.getTag(),"filePath == " + filePath);
            String textString = avatarParam.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
            Toast.makeText(avatarParam.getActivity(), textString,
                Toast.LENGTH_LONG).show();
            avatarParam.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
        }
    }

    /**
     * Same as uploadFile(Uri, AvatarParam), but the upload reports to the caller's callback. An
     * unresolvable path still only toasts and refreshes, without calling the callback.
     */
    public static void uploadFileWithCallback(Uri selectedImage, AvatarParam avatarParam, CNUploadProgessCallBack vCNUploadProgessCallBack) {
        // 获取选择图片的绝对路径
        // Uri path-->String
        String filePath = FileUriUtils.getFilePathByUri(avatarParam.getActivity(), selectedImage);
        TBSdkLog.d(avatarParam.getTag(),"filePath == "+ filePath);
        if (null != filePath) {
            baseUploadWithCallback(filePath, avatarParam, vCNUploadProgessCallBack);
        } else {
            TBSdkLog.e(avatarParam.getTag(),"filePath == " + filePath);
            String textString = avatarParam.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
            Toast.makeText(avatarParam.getActivity(), textString,
                    Toast.LENGTH_LONG).show();
            avatarParam.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
        }
    }

    /**
     * 文件上传
     */
    public static void uploadFile (AvatarParam avatarParam) {
        // Reads the path takePhoto stored on this AvatarParam, so this variant only fits the
        // camera flow.
        String filePath = avatarParam.getMTempPhotoPath();
        TBSdkLog.d(avatarParam.getTag(),"filePath == "+ filePath);
        if (null != filePath) {
            baseUpload(filePath,avatarParam);
        } else {
            TBSdkLog.e(avatarParam.getTag(),"filePath == " + filePath);
            String textString = avatarParam.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
            Toast.makeText(avatarParam.getActivity(), textString,
                Toast.LENGTH_LONG).show();
            avatarParam.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
        }

    }

    /**
     * Camera-flow counterpart of the callback variant. As there, a null path never reaches the
     * callback.
     */
    public static void uploadFileWithCallback (AvatarParam avatarParam, CNUploadProgessCallBack vCNUploadProgessCallBack) {
        String filePath = avatarParam.getMTempPhotoPath();
        TBSdkLog.d(avatarParam.getTag(),"filePath == "+ filePath);
        if (null != filePath) {
            baseUploadWithCallback(filePath,avatarParam, vCNUploadProgessCallBack);
        } else {
            TBSdkLog.e(avatarParam.getTag(),"filePath == " + filePath);
            String textString = avatarParam.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
            Toast.makeText(avatarParam.getActivity(), textString,
                    Toast.LENGTH_LONG).show();
            avatarParam.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);
        }

    }

    private static void baseUploadWithCallback (String filePath, AvatarParam avatarParam, CNUploadProgessCallBack vCNUploadProgessCallBack) {
        // Returns failure code 311006 with an empty message. The callers above check for null
        // first, so they never hit this case.
        if (filePath == null) {
            vCNUploadProgessCallBack.onFailure(AVATAR_ERROR_CODE,"");
            return;
        }
        String sid = CNSessionManager.getInstance().getCnSid();
        String appKey = CNSessionManager.getInstance().getAppKey();
        // The progress dialog is opened with code 1005. This method never sends the close code;
        // closing is left to whatever handles the supplied callback.
        avatarParam.getmMsgHandler().sendEmptyMessage(DIALOG_SHOW_CODE);
        UploadFileUtil.upload(avatarParam, sid, appKey, filePath, vCNUploadProgessCallBack);
    }

    /**
     * 文件上传基础处理
     */
    private static void baseUpload(String filePath,final AvatarParam avatarParam) {
        if (filePath == null) {
            return;
        }

        String sid = CNSessionManager.getInstance().getCnSid();
        String appKey = CNSessionManager.getInstance().getAppKey();
        avatarParam.getmMsgHandler().sendEmptyMessage(DIALOG_SHOW_CODE);
        // The built-in callback ignores progress. On success it closes the dialog, applies the
        // response and refreshes the page. On failure it closes the dialog and shows a toast.
        UploadFileUtil.upload(avatarParam, sid, appKey, filePath,
            new CNUploadProgessCallBack() {
                @Override
                public void onProgress(long curr, long total) {
                }

                @Override
                public void onSuccess(String response) {
                    TBSdkLog.d(avatarParam.getTag(), "onSuccess:" + response);
                    //关闭dialog
                    avatarParam.getmMsgHandler().sendEmptyMessage(DIALOG_CLOSE_CODE);
                    if (response != null) {
                        updateAvatar(response, avatarParam);
                    }
                    // The page is refreshed even when the response is null and updateAvatar is
                    // skipped.
                    avatarParam.getmMsgHandler().sendEmptyMessage(UPDATE_PAGE_VIEW_CODE);

                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    TBSdkLog.d(avatarParam.getTag(), "onFailure:" + errMsg);
                    avatarParam.getmMsgHandler().sendEmptyMessage(DIALOG_CLOSE_CODE);
                    String message = avatarParam.getResources().getString(R.string.cnloginsdk_upload_avatar_failed);
                    // For code 211006 the server's own message replaces the generic failure text.
                    if (errCode == AVATAR_UPLOAD_DISABLE_CODE) {
                        //做页面升级处理信息
                        message = errMsg;
                    }
                    ToastUtil.Show2UI(avatarParam.getActivity(), message);
                }
            });
    }

    /**
     * 更新自己的头像
     */
    public static void updateAvatar(final String txt, final AvatarParam avatarParam) {
        if (txt == null) {
            return;
        }
        // sid and appKey are used only by the Mtop branch below.
        String sid = CNSessionManager.getInstance().getCnSid();
        String appKey = CNSessionManager.getInstance().getAppKey();
        // One result object per call serves both the success and the error reply to the WindVane
        // callback context.
        final WVResult sucResult = new WVResult("HY_SUCCESS");
        if (avatarParam.getCustomerFlag()) {
            CnMemberServices.getUserCenterService().updateAvatar(txt,
                    new RpcCallback<String>() {
                        @Override
                        public void onCompletion(ResponseResult<String> responseResult) {
                            // Success needs data equal to "true" ignoring case, so "TRUE" counts.
                            // Null, "false" or a failed response is reported through error() with
                            // the response's code and message.
                            if (responseResult.isSuccess() && responseResult.getData() != null && "true".equalsIgnoreCase(responseResult.getData())) {
                                sucResult.addData("success", true);
                                sucResult.addData("msg", "成功了");
                                avatarParam.getwVCallBackContext().success(sucResult);
                                //广播更新头像
                                SendBroadcastHelper.getInstance().sendUploadAvatarSuccessBroadcast();
                            } else {
                                sucResult.addData("success", false);
                                sucResult.addData("errorCode", responseResult.getErrorCode());
                                sucResult.addData("errorMsg", responseResult.getErrorMessage());
                                avatarParam.getwVCallBackContext().error(sucResult);
                            }

                        }
                    });
        } else {
            MtopCNRequest.updateAvatar(avatarParam,sid, appKey, txt,
                new CNCommonCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isSuccess) {
                        // A false result sends nothing: no refresh and no broadcast.
                        if (isSuccess) {
                            avatarParam.getmMsgHandler().sendEmptyMessage(
                                UPDATE_PAGE_VIEW_CODE);
                            //广播更新头像
                            Intent intent = new Intent(CNLoginAction.CN_NOTIFY_UPDATE_AVATAR.name());
                            // The broadcast action is the enum constant's name, sent through
                            // LocalBroadcastManager so it stays inside this app's process.
                            LocalBroadcastManager.getInstance(avatarParam.getActivity()).sendBroadcast(intent);
                        }

                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        // The server's error message is shown to the user as it is.
                        ToastUtil.Show2UI(avatarParam.getActivity(), errMsg);
                    }
                });
        }
    }
}
