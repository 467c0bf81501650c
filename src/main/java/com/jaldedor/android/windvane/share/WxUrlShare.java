/*
 * Shares a webpage link to WeChat, taking url, title, desc and image from the JSON in the
 * request's content. Each key is optional, and only present keys are copied into the message. With
 * an image, Picasso loads it at 100 by 100 pixels into a target whose callbacks add a PNG
 * thumbnail on success and then send. The request's type, carried through to sendWebpage, decides
 * whether the message goes to a chat or the timeline.
 */
package com.jaldedor.android.windvane.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.jaldedor.android.windvane.model.StationShareParam;

public class WxUrlShare extends AbsWxShare {
    public static transient volatile IpChange $ipChange;
    private final static int thumbnailSize = 100;  //缩略图尺寸
    // Picasso keeps only a weak reference to a target, so the pending thumbnail target is held here.
    private static Target pendingTarget;

    @Override
    public void share(Context activityContext, StationShareParam content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b7dca2e3", new Object[]{this, activityContext, content});
            return;
        }
        initWxApi(activityContext);
        // content.type is passed on because sendWebpage picks the scene from it.
        shareWebpage(activityContext, content, content.type);
    }

    private void shareWebpage(Context context, StationShareParam cmd, final String type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ab91f9ed", new Object[]{this, context, cmd, type});
            return;
        }
        // A missing request or empty content ends with nothing sent and no exception.
        if (cmd == null) {
            return;
        }
        if (TextUtils.isEmpty(cmd.content)) {
            return;
        }

        JSONObject object = JSONObject.parseObject(cmd.content);
        // Created without a media object; if the JSON has no url key, mediaObject is still null
        // when sent.
        final WXMediaMessage message = new WXMediaMessage(null);
        if (object.containsKey("url")) {
            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = object.getString("url");
            message.mediaObject = wxWebpageObject;
        }

        if (object.containsKey("title")) {
            message.title = object.getString("title");
        }

        if (object.containsKey("desc")) {
            message.description = object.getString("desc");
        }

        // With an image, the request is sent only once the thumbnail load ends, after share has
        // already returned. Without one, it is sent at once with no thumbnail.
        if (object.containsKey("image")) {
            String image = object.getString("image");
            // The load runs asynchronously on the shared Picasso instance, which reports success
            // or failure to the target on the main thread.
            Picasso.get()
                    .load(image)
                    .resize(thumbnailSize, thumbnailSize)
                    .into(pendingTarget = new Target() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("f4755632", new Object[]{this, bitmap, from});
                                return;
                            }
                            //压缩
                            message.thumbData = compressToPng(bitmap, false);
                            sendWebpage(message, type);
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("81a7a18", new Object[]{this, e, errorDrawable});
                                return;
                            }
                            // A failed load still sends the request, just without a thumbnail.
                            sendWebpage(message, type);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("7438dd59", new Object[]{this, placeHolderDrawable});
                            }
                        }
                    });
        } else {
            sendWebpage(message, type);
        }

    }

    private void sendWebpage(WXMediaMessage message, String type) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("webpage");
        req.message = message;
        // Only the exact type url goes to a chat; null, timeline or any other value goes to the
        // timeline, so ShareHelper's url and timeline keys reach different scenes.
        if (type != null && type.equals("url")) {
            req.scene = SendMessageToWX.Req.WXSceneSession;  //分享到微信会话
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline; //分享到朋友圈
        }
        wxApi.sendReq(req);
    }

    /**
     * Always throws InstantReloadException with the requested name and its hash code.
     */
    public static Object ipc$super(WxUrlShare share, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/windvane/share/WxUrlShare"));
    }
}
