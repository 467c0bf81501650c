/*
 * Routes a share request, given as JSON, to a share executor chosen by its type field and reports
 * the outcome through an optional callback. The constructor fills a type-to-executor map once.
 * share parses the JSON into a StationShareParam, looks up the executor and runs it on the
 * caller's thread. Types not in the map go to a single default executor.
 */
package com.jaldedor.android.windvane.share;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.image.callback.Callback;
import com.jaldedor.android.windvane.model.StationShareParam;

import java.util.HashMap;
import java.util.Map;

public class ShareHelper {
    /**
     * While this static field holds an IpChange, each method hands its arguments to it with a key
     * string and skips its own body; while it is null, the instanceof checks fail and the body
     * runs.
     */
    public static transient volatile IpChange $ipChange;
    public static String storagePermissionTip = "保存图片到相册需要使用系统媒体文件读/写权限";

    private final static String base64Type = "image_base64";  //base64数据
    private final static String textType = "text";       //文本
    private final static String urlType = "url";             //链接
    private final static String miniAppType = "miniApp";     //微信小程序
    private final static String timelineType = "timeline";   //分享链接到朋友圈
    private final static String timelineImageType = "timelineimage";   //分享图片到朋友圈
    private final static String imageUrlType = "imageUrl";   //分享网络图片

    private final IShareExecutor defaultExecutor = new DefaultShare();
    private final Map<String, IShareExecutor> executorMap = new HashMap<>();

    public ShareHelper() {
        executorMap.put(base64Type, new Base64Share());
        executorMap.put(textType, new ContentShare());
        executorMap.put(urlType, new WxUrlShare());
        executorMap.put(miniAppType, new MinAppShare());
        // Shares the WxUrlShare class with url; WxUrlShare sends type url to a chat and this type
        // to the timeline.
        executorMap.put(timelineType, new WxUrlShare());
        executorMap.put(timelineImageType, new MultiplePictureToTimeLineShare());
        executorMap.put(imageUrlType, new ImageUrlShare());
        executorMap.put("audio", new CommonShare());
        executorMap.put("video", new CommonShare());
        executorMap.put("file", new CommonShare());
        executorMap.put("image", new CommonShare());
    }

    public void share(Context context, String json, Callback<Void, String> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("960f9799", new Object[]{this, context, json, callback});
            return;
        }
        try {
            StationShareParam param = JSON.parseObject(json, StationShareParam.class);
            // A null or empty type fails here; JSON text that parses to null throws on the field
            // read and reaches the catch instead.
            if (TextUtils.isEmpty(param.type)) {
                if (callback != null) {
                    callback.onFailure("请输入要分享的类型");
                }
                return;
            }
            IShareExecutor executor = this.getExecutor(param.type);
            executor.share(context, param);
            // Success means only that the executor returned without throwing; an executor that
            // sends later, as WxUrlShare does when there is an image, has not sent yet.
            if (callback != null) {
                callback.onSuccess(null);
            }

        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e.getMessage());
            }
        }
    }

    private IShareExecutor getExecutor(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (IShareExecutor) ipChange.ipc$dispatch("2c0a4afc", new Object[]{this, type});
        }
        IShareExecutor executor = this.executorMap.get(type);
        // Lookup is an exact, case-sensitive key match, so Url, a null type or an unknown type
        // falls back to the default executor.
        return executor == null ? this.defaultExecutor : executor;
    }
}
