/*
 * Builds WeChat share requests for text, an image or a web page and sends them through the WeChat
 * SDK. Each public share method wraps its content in a media object and routes it through
 * sendMedia. sendMedia creates an IWXAPI from the CommonUtils application and app id, and stops
 * with a toast if WeChat is missing. Otherwise it fills title, description and PNG thumbnail
 * before sendReq. The int passed as type or scene becomes the request's scene.
 */
package com.jaldedor.andriod.share.utils;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatShare {

    //所需的最低微信 API 版本
    private static final int wxSupportApiVersion = 0x21020001;

    /**
     * The text serves both as the message body and as the message description.
     */
    public static boolean shareText(final String text, int type) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        return sendTextMedia(textObj, text, type);
    }

    public static boolean shareImage(Bitmap bitmap, int type) {
        WXImageObject imageObject = new WXImageObject(bitmap);
        // The 60x60 copy becomes the thumbnail. createScaledBitmap may return the source itself
        // when it already has that size, so the source is recycled only when a new bitmap was
        // made.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 60, 60, true);
        if (thumb != bitmap) {
            bitmap.recycle();
        }
        return sendImageMedia(imageObject, thumb, type);
    }


    /**
     * A null bitmap is allowed and simply leaves thumbData unset.
     */
    public static boolean shareWebPage(String url, String title, Bitmap bitmap, String description, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        return sendMedia(webpage, title, bitmap, description, scene);
    }


    private static boolean sendImageMedia(WXMediaMessage.IMediaObject imageObject, Bitmap thumb, int scene) {
        return sendMedia(imageObject, null, thumb, null, scene);
    }

    private static boolean sendTextMedia(WXMediaMessage.IMediaObject textObj, String text, int scene) {
        return sendMedia(textObj, null, null, text, scene);
    }

    /**
     * Returns false without sending when WeChat is not installed; otherwise returns what sendReq
     * reports. Null title, description or thumb leave those message fields at their defaults.
     */
    private static boolean sendMedia(WXMediaMessage.IMediaObject imageObject, String title, Bitmap thumb, String description, int scene) {

        IWXAPI api = WXAPIFactory.createWXAPI(CommonUtils.getInstance().getApplication(), CommonUtils.getInstance().getAppId());

        if(!api.isWXAppInstalled()) {
            // Posted through the CommonUtils handler because sendMedia can run on a background
            // thread, for example after a synchronous thumbnail download.
            CommonUtils.getInstance().runOnMainThread(() -> {
                showNotInstalledToast();
            });
            return false;
        }
        // 初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(imageObject);

        if(title != null) {
            msg.title = title;
        }

        if(description != null) {
            msg.description = description;
        }
        if(thumb != null) {
            msg.thumbData = bitmapToPngBytes(thumb);
        }

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as this request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;// 调用api接口，发送数据到微信
        return api.sendReq(req);
    }

    private static void showNotInstalledToast() {
        ShareToastUtil.showToast("您还没有安装微信");
    }


    /**
     * Compares the API level reported by the installed WeChat with the minimum held in
     * wxSupportApiVersion.
     */
    public static boolean isSupportWX() {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(CommonUtils.getInstance().getApplication(), CommonUtils.getInstance().getAppId());
        int wxSdkVersion = wxapi.getWXAppSupportAPI();
        return wxSdkVersion >= wxSupportApiVersion;
    }

    /**
     * Recycles the bitmap it encodes, so the caller's thumb is unusable afterwards; the quality
     * argument has no effect for PNG.
     */
    private static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        bitmap.recycle();
        byte[] result = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
