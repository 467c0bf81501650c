/*
 * Turns a ShareModel into a WeChat share. The model's scene picks timeline or chat session, and
 * its type picks text, image or web page. Each branch gathers the content and hands it to
 * WeChatShare. Image and thumbnail URLs are downloaded synchronously through ImageUtils, so
 * weChatShare has to run off the main thread for those cases.
 */
package com.jaldedor.andriod.share.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.jaldedor.andriod.share.model.ShareModel;

public class WxUtils {
    public static boolean weChatShare(ShareModel shareModel) {
        int scene;
        // Any scene other than "timeline", including null, shares to a chat session.
        if (ShareConstans.TYPE_TIMELINE.equals(shareModel.getScene())) {
            scene = SendMessageToWX.Req.WXSceneTimeline;
        }else {
            scene = SendMessageToWX.Req.WXSceneSession;
        }
        String type = shareModel.getType();
        if (ShareConstans.SHARE_TYPE_TEXT.equals(type)) {
            return sendTextMessage(shareModel, scene);
        }
        if (ShareConstans.SHARE_TYPE_IMAGE.equals(type)) {
            return sendImageMessage(shareModel, scene);
        }
        if (ShareConstans.SHARE_TYPE_WEB.equals(type)) {
            return sendWebpageMessage(shareModel, scene);
        }
        return false;
    }

    private static boolean sendTextMessage(ShareModel shareModel, int scene) {
        String text = shareModel.getText();
        if (!TextUtils.isEmpty(text)) {
            return WeChatShare.shareText(text, scene);
        }
        return false;
    }

    /**
     * A missing thumbnail URL, a failed download or an oversized image all leave thumb null, and
     * the page is still shared without a thumbnail.
     */
    private static boolean sendWebpageMessage(ShareModel shareModel, int scene) {
        String title = shareModel.getTitle();
        String description =  shareModel.getDescription();
        String thumbUrl = shareModel.getThumbUrl();
        String url = shareModel.getLinkUrl();
        Bitmap thumb = null;
        if (!TextUtils.isEmpty(thumbUrl)) {
            thumb = ImageUtils.getInstance().loadBitmap(thumbUrl);
        }
        // 缩略图超过32KB时不使用
        if (thumb != null && Utils.getBitmapSize(thumb) / 1024 > 32) {
            thumb = null;
        }
        return WeChatShare.shareWebPage(url, title, thumb, description, scene);
    }

    /**
     * The model's bitmap wins. Otherwise the path is tried as a base64 data URI, then as an http
     * URL to download, then as a storage file. A path matching none of these, or any failed
     * decode, returns false.
     */
    private static boolean sendImageMessage(ShareModel shareModel, int scene) {
        String imagePath = shareModel.getThumbUrl();
        Bitmap bitmap = shareModel.getBitmap();
        if (bitmap == null && !TextUtils.isEmpty(imagePath)) {
            if (imagePath.startsWith("data:image/")) {
                //解析base64
                bitmap = Utils.stringToBitmap(imagePath);
            } else if (imagePath.startsWith("http")) {
                bitmap = ImageUtils.getInstance().loadBitmap(imagePath);
            } else if (imagePath.contains("storage")) {
                bitmap = Utils.openImage(imagePath);
            }
        }
        if (bitmap != null) {
            return WeChatShare.shareImage(bitmap, scene);
        }
        return false;
    }

}
