/*
 * Sends a ShareModel to DingTalk through the DingTalk share SDK. share picks a builder by the
 * model's type string (text, image or web). Each builder wraps one message object in a
 * DDMediaMessage inside a SendMessageToDD.Req and returns the SDK's sendReq result. The
 * IDDShareApi is created once, from the model's activity and the DingTalk app id held by
 * CommonUtils, and reused on later calls.
 */
package com.jaldedor.andriod.share.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.jaldedor.andriod.share.model.ShareModel;

public class DingTalkUtils {

    /**
     * Created lazily on the first share whose model has an activity; until then it stays null and
     * share returns false.
     */
    private IDDShareApi ddShareApi;


    public boolean share(ShareModel shareModel) {
        // The activity is only needed to build the API the first time, so later calls work even if
        // their model carries no activity.
        if(ddShareApi == null && shareModel.getActivity() != null) {
            ddShareApi = DDShareApiFactory.createDDShareApi(shareModel.getActivity(), CommonUtils.getInstance().getDingTalkAppId(), true);
        }
        if(ddShareApi == null) {
            return false;
        }
        if(ShareConstans.SHARE_TYPE_TEXT.equals(shareModel.getType())) {
            return sendText(shareModel.getText());
        }
        if(ShareConstans.SHARE_TYPE_IMAGE.equals(shareModel.getType())) {
            Bitmap bitmap = shareModel.getBitmap();
            String imagePath = shareModel.getThumbUrl();
            if(TextUtils.isEmpty(imagePath) || !imagePath.startsWith("http")) {
                return sendImage(imagePath, bitmap);
            }
            return sendImageUrl(shareModel);
        }
        if(ShareConstans.SHARE_TYPE_WEB.equals(shareModel.getType())) {
            return sendWebpage(shareModel);
        }
        // Reached for a null type or any type string other than the three constants.
        return false;
    }

    private boolean sendText(String mText) {

        // Null or empty text is rejected before any request is built.
        if (TextUtils.isEmpty(mText)) {
            return false;
        }

        DDTextMessage textObject = new DDTextMessage();
        textObject.mText = mText;

        // mMediaObject的值为textObject实例对象
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = textObject;

        // 构造一个Req
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;

        return ddShareApi.sendReq(req);
    }

    /**
     * The thumbnail is passed as a URL, so no image is loaded here.
     */
    private boolean sendWebpage(ShareModel shareModel) {
        DDWebpageMessage webpageObject = new DDWebpageMessage();
        webpageObject.mUrl = shareModel.getLinkUrl();

        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = webpageObject;
        mediaMessage.mTitle = shareModel.getTitle();
        mediaMessage.mContent = shareModel.getDescription();
        mediaMessage.mThumbUrl = shareModel.getThumbUrl();

        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;
        return ddShareApi.sendReq(req);
    }

    private boolean sendImageUrl(ShareModel shareModel) {

        String imageUrl = shareModel.getThumbUrl();

        DDImageMessage imageObject = new DDImageMessage();
        imageObject.mImageUrl = imageUrl;

        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = imageObject;

        // 构造一个Req

        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;
        return ddShareApi.sendReq(req);
    }

    /**
     * A bitmap supplied by the caller takes precedence over imagePath. Otherwise a "data:image/"
     * prefix is decoded as base64, and any path containing "storage" is read as a file; any other
     * path returns false.
     */
    private boolean sendImage(String imagePath, Bitmap bitmap) {
        if(bitmap == null) {
            if(TextUtils.isEmpty(imagePath)) {
                return false;
            }
            if(imagePath.startsWith("data:image/")) {
                //解析base64
                bitmap = Utils.stringToBitmap(imagePath);
            }else if(imagePath.contains("storage")){
                bitmap = Utils.openImage(imagePath);
            }else {
                return false;
            }
        }

        // 初始化一个DDImageMessage并填充需要分享的图片
        DDImageMessage imageMessage = new DDImageMessage(bitmap);

        // Both decoders return null on failure, which ends the share here.
        if(bitmap == null) {
            return false;
        }

        bitmap.recycle();

        // 初始化DDMediaMessage
        DDMediaMessage message = new DDMediaMessage();

        message.mMediaObject = imageMessage;

        // 构造一个Req
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = message;

        return ddShareApi.sendReq(req);
    }
}
