/*
 * Shows a captured bitmap in a dialog and offers three actions: a shake on/off toggle, a share of
 * the bitmap through the "dingtalk" share scene, and a confirm action. The "dingtalk" button is
 * only visible in the "channel_operate" domain. Confirm runs a chain: it requests storage
 * permission, saves the bitmap to the gallery, uploads it, turns the uploaded path into a URL
 * through UserData, and opens the work-order web page with that URL attached. setImageBitmap must
 * be called before the view is created, because initView reads the field once to fill the image.
 */
package com.jaldedor.android.user.widget.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.jaldedor.andriod.share.ShareSdk;
import com.jaldedor.andriod.share.model.ShareBuilder;
import com.jaldedor.andriod.share.model.ShareModel;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.FileUtil;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.GocService;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.operate.operate.picture.OperatePhotoUploader;
import com.jaldedor.android.operate.operate.picture.bean.PhotoUploadConfig;
import com.jaldedor.android.operate.operate.picture.impl.PhotoUploadAndBindResult;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.data.UserData;
import com.jaldedor.android.user.model.ShakeUploadPictureModel;
import com.jaldedor.android.user.util.UserConstantUtils;

import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class ShakeDialog extends XNDialogFragment {
    public static final String TAG = "ShakeDialog";

    /**
     * Shared by the image view, the share, the gallery save and the upload; each of them reads the
     * current value at the moment it runs.
     */
    private Bitmap imageBitmap;

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_shake, null);

        initView(rootView);
        return rootView;
    }

    private void initView(View vp) {
        ImageView imageView = vp.findViewById(R.id.shake_image_content);
        imageView.setImageBitmap(imageBitmap);

        vp.findViewById(R.id.shake_close).setOnClickListener(view -> dismiss());

        Button shareConfirmButton = vp.findViewById(R.id.shake_confirm);
        Button dingTalkButton = vp.findViewById(R.id.shake_dingTalk);
        // The same "channel_operate" domain check also decides whether jumpImTalk writes its log
        // entry.
        dingTalkButton.setVisibility("channel_operate".equals(XNUtils.getDomain()) ? View.VISIBLE : View.GONE);

        final ImageView shakeEnableBtn = vp.findViewById(R.id.shake_enable_btn);
        shakeEnableBtn.setSelected(GocService.isShakeEnabled());
        shakeEnableBtn.setOnClickListener(view ->{
            // The stored flag is read again on every click instead of the view's selected state,
            // so the icon and GocService stay in step even if the flag was changed elsewhere.
            boolean enable = !GocService.isShakeEnabled();
            shakeEnableBtn.setSelected(enable);
            GocService.setShakeEnabled(enable);
        });

        // Both buttons share one action, and handleClick tells them apart by reference. Confirm
        // does not dismiss here; the dialog closes only after the upload chain reaches
        // requestPictureUrl or jumpImTalk.
        RxViewUtil.setOnClickListener(
                new RxViewUtil.RxClickAction() {
                    @Override
                    public void onClick(Object o) {
                        handleClick((View) o);
                    }

                    public void handleClick(View view) {
                        if (view == shareConfirmButton) {
                            createTicket();
                        } else if (view == dingTalkButton) {
                            XNLog.e(TAG, "分享到钉钉");
                            openShareDingTalk();
                            dismiss();
                        }
                    }
                },
                new View[]{shareConfirmButton, dingTalkButton});
    }


    /**
     * 打开钉钉截图分享
     *
     */
    public boolean openShareDingTalk() {
        // With no host activity nothing is logged or shared; otherwise the result of
        // ShareSdk.share is returned.
        if (getActivity() == null) {
            return false;
        }
        slsLog("摇一摇钉钉分享");
        // The SDK is initialised on every share call, before the model is built and shared.
        ShareSdk.getInstance().init(getActivity().getApplication(), "WECHAT_APP_ID_PLACEHOLDER", "DINGTALK_APP_ID_PLACEHOLDER");

        ShareBuilder shareBuilder = new ShareBuilder();
        shareBuilder.setScene("dingtalk")
                .setType("image")
                .setBitmap(imageBitmap)
                .setActivity(getActivity())
                .setDescription("钉钉分享");
        ShareModel shareModel = shareBuilder.build();
        return ShareSdk.getInstance().share(shareModel);
    }

    private void createTicket() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Saving and uploading run only from the granted callback, which is the only callback
        // overridden here.
        PermissionRequestManager.requestNecessaryPermission(activity, PermissionRequestManager
                .getCommonStoragePermissionConfig(), new IPermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // The save is queued on the io scheduler while the upload starts at once, so the
                // two run independently on the same bitmap.
                saveImageToGallery();
                uploadPicture();
            }
        });

    }

    private void uploadPicture() {
        // Uploaded files go under the "xn-shake-screenshot-img/" prefix. The same config object is
        // read back in the callback to get the remote path.
        final PhotoUploadConfig config = PhotoUploadConfig.createJustUploadPhotoConfig("", "xn-shake-screenshot-img/");
        config.setBindResult(new PhotoUploadAndBindResult() {
            @Override
            public void onUploadResult(boolean success) {
                if (success) {
                    // A failed upload passes an empty path, which requestPictureUrl treats as
                    // "open the page without an attachment".
                    requestPictureUrl(config.getRemoteOssPath());
                } else {
                    requestPictureUrl("");
                }
            }

            @Override
            public void onBindResult(boolean success) {

            }
        });

        OperatePhotoUploader.getInstance().uploadBitmapPhoto(imageBitmap, config);
    }

    private void requestPictureUrl(String picturePath) {
        String jumpUrl = UserConstantUtils.jumpWorkOrderSystemUrlString();
        // An empty path skips the network request and opens the plain work-order URL. If the
        // activity is gone, control falls through to the request below.
        if (TextUtils.isEmpty(picturePath) && getActivity() != null) {
            dismiss();
            WindvaneRouter.launchWebActivity(getActivity(), jumpUrl);
            return;
        }
        Map<String, Object> params = new TreeMap<>();
        params.put("imageName", picturePath);
        UserData.getShakePictureUrl(params).subscribe(new NetworkObserver<BaseResponse<ShakeUploadPictureModel>>() {
            @Override
            public void handleNext(BaseResponse<ShakeUploadPictureModel> baseResponse) {
                // Any unusable response, including a null body, null data or a non-success flag,
                // and any error lead to jumpImTalk(""). The page therefore still opens, just
                // without an attachment.
                if (baseResponse != null && baseResponse.data != null && baseResponse.isSuccess()) {
                    ShakeUploadPictureModel pictureModel = baseResponse.getData();
                    String url = pictureModel.getPictureUrl();
                    jumpImTalk(url);
                } else {
                    jumpImTalk("");
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                jumpImTalk("");
            }
        });
    }

    private void jumpImTalk(String pictureUrl) {
        String jumpUrl = UserConstantUtils.jumpWorkOrderSystemUrlString();
        if (!TextUtils.isEmpty(pictureUrl)) {
            jumpUrl = jumpUrl + "&attachments=" + URLEncoder.encode(pictureUrl);
        }

        if ("channel_operate".equals(XNUtils.getDomain())) {
            slsLog("摇一摇反馈问题");
        }
        // Without an attached activity the dialog is neither dismissed nor does it navigate. The
        // URL has already been built but is then dropped.
        if (getActivity() != null) {
            dismiss();
            WindvaneRouter.launchWebActivity(getActivity(), jumpUrl);
        }
    }

    /**
     * sls日志记录
     */
    private void slsLog(String action){
        // The JSONObject never gets any entries, so "detail" is always the string "{}".
        JSONObject params = new JSONObject();
        Map<String, String> gif = new HashMap<>();
        gif.put("category", "shakeShare");
        gif.put("abstract", action);
        gif.put("detail", params.toString());
        XNLog.sls(gif);
    }

    private void saveImageToGallery() {
        // With a null bitmap the save is skipped, but uploadPicture still runs afterwards.
        if (imageBitmap != null) {
            Schedulers.io().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    FileUtil.saveImageToGallery(ContextUtil.getContext(), imageBitmap);
                }
            });
        }
    }
}
