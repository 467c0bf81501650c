/*
 * Bottom dialog offering camera, album or cancel. Each choice first dismisses the dialog. Camera
 * and album then ask PermissionRequestManager for the matching permission and, once it is granted,
 * call the ISelectPhotoType set through setISelectPhotoType.
 */
package com.jaldedor.android.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.PermissionRequestManager;

public class XNGetPhotoDialog extends AbstractBottomDialogFragment {

    public static final String TAG = "BaseSelectUploadPhotoTy";
    /**
     * May be null, in which case a granted permission leads to no callback.
     */
    ISelectPhotoType mISelectPhotoType;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_upload_photo_type;
    }

    @Override
    public void init(View rootView) {
        rootView.findViewById(R.id.upload_photo_type_by_camera).setOnClickListener(view -> {
            dismiss();
            // getContext is converted to an Activity; a context that is not an Activity is passed
            // as null.
            PermissionRequestManager.requestNecessaryPermission(transformContext(getContext()),
                    PermissionRequestManager.getCommonTakePhotoCameraPermissionConfig(), new IPermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            if (mISelectPhotoType != null) {
                                mISelectPhotoType.onCameraSelected();
                            }
                        }

                        @Override
                        public void onPermissionDenied() {
                            // A camera denial shows a toast; the album request below passes only a
                            // grant handler.
                            XNToast.show("没有相机权限哦~");
                        }
                    });
        });

        rootView.findViewById(R.id.upload_photo_type_by_album).setOnClickListener(view -> {
            dismiss();
            PermissionRequestManager.requestNecessaryPermission(transformContext(getContext()),
                    PermissionRequestManager.getCommonStoragePermissionConfig(), new IPermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            if (mISelectPhotoType != null) {
                                mISelectPhotoType.onAlbumSelected();
                            }
                        }
                    });
        });

        rootView.findViewById(R.id.upload_photo_type_cancle).setOnClickListener(view -> {
            dismiss();
        });
    }

    /**
     * Casts ctx when it is an Activity and returns null otherwise, including when ctx itself is
     * null.
     */
    public Activity transformContext(Context ctx) {
        if (ctx instanceof Activity) {
            return (Activity) ctx;
        }
        return null;
    }


    public void setISelectPhotoType(ISelectPhotoType mISelectPhotoType) {
        this.mISelectPhotoType = mISelectPhotoType;
    }


    /**
     * The caller implements this to learn which source was picked; each method runs only after its
     * permission is granted.
     */
    public interface ISelectPhotoType {
        /**
         * 相册
         */
        void onAlbumSelected();

        /**
         * 相机
         */
        void onCameraSelected();
    }
}
