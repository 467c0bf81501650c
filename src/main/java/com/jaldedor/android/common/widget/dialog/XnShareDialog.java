/*
 * Bottom dialog fragment that shares a CommonShareModel to chat apps, copies its link or saves its
 * image. init builds key-to-icon and key-to-label tables, then handleShowType adds one tappable
 * row per platform key in the model. When the type is image, or web with content, it also shows a
 * preview and adds a download row. All rows share one listener keyed on the view tag: chat targets
 * call openShare and report its boolean to IShareCallback, link copies the web URL, and download
 * asks for storage permission before saving the image on an IO thread. setCommonShareModel must
 * run before init, because handleShowType reads the model there.
 */
package com.jaldedor.android.common.widget.dialog;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.andriod.share.ShareSdk;
import com.jaldedor.andriod.share.model.ShareBuilder;
import com.jaldedor.andriod.share.model.ShareModel;
import com.jaldedor.andriod.share.utils.Utils;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.FileUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.common.model.CommonShareModel;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.util.PhotoUtils;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.common.widget.CornerImageView;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class XnShareDialog extends AbstractBottomDialogFragment {

    public static transient volatile IpChange $ipChange;
    public static final String TAG = XnShareDialog.class.getSimpleName();
    /**
     * Platform key to drawable id; its keys match texts, and addView reads both for the same key.
     */
    private Map<String, Integer> icons;
    /**
     * Platform key to visible label; addView skips any key missing here, so unknown platform names
     * add no row.
     */
    private Map<String, String> texts;

    private LinearLayout llContainer;
    private CornerImageView ivImage;
    /**
     * Share payload; content holds the image URL or base64 data, and webData holds the link
     * fields.
     */
    private CommonShareModel commonShareModel;

    /**
     * 分享回调
     */
    private IShareCallback iShareCallback;

    public void setiShareCallback(IShareCallback iShareCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3ed6652c", new Object[]{this, iShareCallback});
        } else {
            this.iShareCallback = iShareCallback;
        }
    }

    public void setCommonShareModel(CommonShareModel commonShareModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dd479995", new Object[]{this, commonShareModel});
        } else {
            this.commonShareModel = commonShareModel;
        }
    }

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("bf537e55", new Object[]{this})).intValue();
        }
        return R.layout.dialog_share;
    }

    @Override
    public void init(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce90a9db", new Object[]{this, view});
            return;
        }
        // The tables are rebuilt on every init, before handleShowType reaches them through
        // addView.
        icons = new HashMap<>();
        icons.put("wechat", R.drawable.icon_share_wechat);
        icons.put("download", R.drawable.icon_share_download);
        icons.put("dingtalk", R.drawable.icon_share_dd);
        icons.put("timeline", R.drawable.icon_share_timeline);
        icons.put("link", R.drawable.icon_sahre_link);

        texts = new HashMap<>();
        texts.put("wechat", "微信");
        texts.put("download", "下载图片");
        texts.put("dingtalk", "钉钉");
        texts.put("timeline", "朋友圈");
        texts.put("link", "复制链接");

        llContainer = view.findViewById(R.id.ll_container);
        ivImage = view.findViewById(R.id.iv_img);


        // Created before handleShowType so addView can attach it to each row; the tag set in
        // addView picks the branch.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                if (v.getTag() != null) {
                    String platformName = (String) v.getTag();
                    if ("wechat".equals(platformName)) {
                        // Without a callback the chat branches neither share nor dismiss, since
                        // openShare runs only inside the null check.
                        if (iShareCallback != null) {
                            iShareCallback.onResult(openShare("wechat"));
                            dismiss();
                        }
                    } else if ("dingtalk".equals(platformName)) {
                        if (iShareCallback != null) {
                            iShareCallback.onResult(openShare("dingtalk"));
                            dismiss();
                        }
                    } else if ("timeline".equals(platformName)) {
                        if (iShareCallback != null) {
                            iShareCallback.onResult(openShare("timeline"));
                            dismiss();
                        }
                    } else if ("download".equals(platformName)) {
                        // Download does not dismiss; it hands the content string to the permission
                        // flow.
                        checkStoragePermission(commonShareModel.getContent());
                    } else if ("link".equals(platformName)) {
                        // Link copies the web URL and leaves the dialog open.
                        XNUtils.copyTextToClipBoard(getContext(), commonShareModel.getWebData().getUrl());
                        XNToast.show("复制链接成功");
                    }
                }
            }
        };
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // Cancel reports false and dismisses only when a callback is set; with none, the
                // tap does nothing.
                if (iShareCallback != null) {
                    iShareCallback.onResult(false);
                    dismiss();
                }

            }
        });
        // Rows are added last, after onClickListener is assigned, so every row gets a non-null
        // listener.
        handleShowType();

    }

    private View.OnClickListener onClickListener;

    public boolean openShare(String scene) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e3cdec8a", new Object[]{this, scene})).booleanValue();
        }
        // Returns false when the fragment has no activity, without touching the SDK.
        if (getActivity() == null) {
            return false;
        }
        // The SDK is initialised on each share, with the application and two app ids, before the
        // model is built.
        ShareSdk.getInstance().init(getActivity().getApplication(), "YOUR_WECHAT_APP_ID", "YOUR_DINGTALK_APP_ID");
        ShareBuilder shareBuilder = new ShareBuilder();

        shareBuilder.setScene(scene).setType(commonShareModel.getType())
                .setText(commonShareModel.getContent());

        // DingTalk shares also get the current activity set on the builder.
        if ("dingtalk".equals(scene)) {
            shareBuilder.setActivity(getActivity());
        }

        // 如果是 image 则直接是 图片链接地址 或者 base64
        if ("image".equals(commonShareModel.getType())) {
            shareBuilder.setThumbUrl(commonShareModel.getContent());
        }
        // 如果是 网页分享
        else if (commonShareModel.getWebData() != null) {
            // Web fields are copied only when webData exists; a non-image share without it carries
            // just scene, type and text.
            shareBuilder.setThumbUrl(commonShareModel.getWebData().getThumbImage())
                    .setTitle(commonShareModel.getWebData().getTitle())
                    .setDescription(commonShareModel.getWebData().getDescription())
                    .setLinkUrl(commonShareModel.getWebData().getUrl());
        }
        ShareModel shareModel = shareBuilder.build();

        // The SDK's boolean is returned unchanged and becomes the value passed to IShareCallback.
        boolean shareResult = ShareSdk.getInstance().share(shareModel);
        return shareResult;
    }

    public void handleShowType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("83e79f26", new Object[]{this});
            return;
        }
        // Nothing is added when the model or its platform list is null or empty, and the preview
        // visibility is left as the layout sets it.
        if (commonShareModel != null && commonShareModel.getPlatforms() != null && commonShareModel.getPlatforms().size() > 0) {
            for (String platformName : commonShareModel.getPlatforms()) {
                addView(platformName);
            }
            // 如果是图片分享 或者 网页分享
            if ("image".equals(commonShareModel.getType()) || ("web".equals(commonShareModel.getType()) && !TextUtils.isEmpty(commonShareModel.getContent()))) {
                // 有图片
                String imageUrl = commonShareModel.getContent();
                // For a web share the outer condition already guarantees content, so this check
                // only matters for the image type; content that starts with neither http nor
                // data:image/ shows the view without loading anything.
                if (!TextUtils.isEmpty(imageUrl)) {
                    ivImage.setRoundCorner(XNSizeUtil.getFitPxFromDp(15));
                    ivImage.setVisibility(View.VISIBLE);
                    if (imageUrl.startsWith("http")) {
                        ImageLoaderCompat.loadImage(ivImage, imageUrl);
                    }
                    // 如果是 base64 string 解析
                    else if (imageUrl.startsWith("data:image/")) {
                        // Base64 data URIs are decoded into a bitmap by the share library's Utils.
                        Bitmap bitmap = Utils.stringToBitmap(imageUrl);
                        ivImage.setImageBitmap(bitmap);
                    }
                }
                // 如果是图片 则要加上下载功能
                addView("download");
            } else {
                // Other types, and web shares with empty content, hide the preview and get no
                // download row.
                ivImage.setVisibility(View.GONE);
            }
        }
    }

    private void checkStoragePermission(final String imageSource) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4056df93", new Object[]{this, imageSource});
            return;
        }
        // saveImageToGallery runs only from the granted callback; no denial handler is given here,
        // so a refusal leads to no save.
        PermissionRequestManager.requestNecessaryPermission(getActivity(), PermissionRequestManager.getCommonStoragePermissionConfig(), new IPermissionCallback() {
            @Override
            public void onPermissionGranted() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("478f13d4", new Object[]{this});
                    return;
                }
                saveImageToGallery(imageSource);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void saveImageToGallery(final String imageSource) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("78d67dea", new Object[]{this, imageSource});
            return;
        }
        // Loading the bitmap runs on the RxJava IO scheduler, off the UI thread; the result of
        // scheduleDirect is not kept.
        Schedulers.io().scheduleDirect(() -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("df6279e2", new Object[]{imageSource});
                return;
            }
            if (TextUtils.isEmpty(imageSource)) {
                return;
            }

            if (TextUtils.isEmpty(imageSource)) {
                return;
            }

            Bitmap bitmap = null;
            // Only data:image/ and http prefixes are handled; any other source leaves bitmap null,
            // and the method returns without a toast.
            if (imageSource.startsWith("data:image/")) {
                // 说明是 base64
                bitmap = PhotoUtils.stringToBitmap(imageSource);
            } else if (imageSource.startsWith("http")) {
                // 说明是 http 地址
                bitmap = ImageLoaderCompat.getBitmapSync(imageSource);
            }
            if (bitmap == null) {
                return;
            }
            // The save uses ContextUtil's context rather than the fragment's own.
            FileUtil.saveImageToGallery(ContextUtil.getContext(), bitmap);
            XNToast.show("下载成功！");
        });
    }

    /**
     * Receives the share outcome: openShare's result for chat targets, false on cancel.
     */
    public interface IShareCallback {
        void onResult(boolean isSuccess);
    }

    public void addView(String scene) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b3ef58f7", new Object[]{this, scene});
            return;
        }
        // The label lookup filters keys; a key without text adds no row and never reaches the
        // icons lookup.
        String text = texts.get(scene);
        if (!TextUtils.isEmpty(text)) {
            View view = View.inflate(getContext(), R.layout.layout_share_platform, null);

            ImageView ivIcon = view.findViewById(R.id.platform_icon_iv);
            TextView tvText = view.findViewById(R.id.platform_text_tv);
            tvText.setText(text);
            ivIcon.setImageResource(icons.get(scene));

            // Zero width with weight 1 makes rows split the container evenly; e.g. three rows each
            // get a third of the width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;
            // The tag carries the key that onClickListener switches on.
            view.setTag(scene);
            view.setOnClickListener(onClickListener);
            llContainer.addView(view, layoutParams);
        }

    }
}
