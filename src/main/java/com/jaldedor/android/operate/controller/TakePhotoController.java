/*
 * Wraps a WaybillImageBindManager for the photo page. initImageBindManager must run first, and
 * after that the show, bind and upload methods forward to the manager. The manager's upload and
 * bind results come back through a callback that passes them to the view only while one is
 * attached.
 */
package com.jaldedor.android.operate.controller;

import android.app.Activity;
import android.net.Uri;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.DialogHelper;
import com.jaldedor.android.operate.controller.view.ITakePhotoView;
import com.jaldedor.android.operate.operate.picture.WaybillImageBindManager;
import com.jaldedor.android.router.intent.PhotoViewPageParamInfo;

/**
 * PhotoViewPage 控制器
 */
public class TakePhotoController extends BaseController<ITakePhotoView>{

    private static final String TAG = "TakePhotoController";

    private WaybillImageBindManager imageBindManager;

    /**
     * Replaces any earlier manager. The callback holds this controller, so results go to whatever
     * view is attached when they arrive.
     */
    public void initImageBindManager(Activity activity) {

        imageBindManager = new WaybillImageBindManager(activity, new WaybillImageBindManager.IUploadImageCallBack() {
            @Override
            public void onUploadResult(boolean success, String errorMsg, boolean bindWaybillFlag) {

                if (getView() != null) {
                    getView().onPhotoResult(success, errorMsg, bindWaybillFlag);
                }
            }

            @Override
            public void onBindResult(boolean success) {

                if (getView() != null) {
                    getView().setPhotoEnabled(success);
                }
            }
        });
    }

    /**
     * 展示照片框
     */
    public void showPhotoPage(PhotoViewPageParamInfo photoViewPageParamInfo){

        // Without a manager or parameters, the request is only logged and not reported to the
        // view.
        if (imageBindManager != null && photoViewPageParamInfo != null){

            imageBindManager.showUploadDialog(photoViewPageParamInfo);
        } else{

            XNLog.i(TAG, "ImageBindManager is Null");
        }
    }

    /**
     * 绑定照片uri
     */
    public void bindUriPhoto(Uri photoUri,PhotoViewPageParamInfo photoViewPageParamInfo){

        // Does nothing before initImageBindManager has run or without a photo URI; the parameter
        // info may be null.
        if (imageBindManager != null && photoUri != null){

            imageBindManager.recognizeWaybillFromPhoto(photoUri,photoViewPageParamInfo);
        }
    }

    /**
     * 上传照片
     */
    public void uploadPhoto(PhotoViewPageParamInfo imgFile, String barCode, boolean isCabinet, boolean autoGather){

        if (imageBindManager != null && imgFile != null){

            imageBindManager.uploadPhoto(imgFile,barCode,isCabinet,autoGather);
        }
    }

    /**
     * After detaching, dismisses the loading dialog through DialogHelper so it does not stay on
     * screen without a view.
     */
    @Override
    public void detachView() {
        super.detachView();

        DialogHelper.dismissLoading();
    }
}
