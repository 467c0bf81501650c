/*
 * Sends a mini program card to a single chat through the WeChat SDK. share() first sets up wxApi,
 * then parses param.content as a JSON object. Each known key found there is copied onto the SDK
 * program and message objects; keys that are absent keep the SDK defaults. The request's
 * transaction tag is "miniProgram" plus the current millis, and it goes out with sendReq.
 */
package com.jaldedor.android.windvane.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.jaldedor.android.windvane.model.StationShareParam;

/**
 * 小程序分享
 */
public class MinAppShare extends AbsWxShare {

    public static transient volatile IpChange $ipChange;

    @Override
    public void share(Context context, StationShareParam param) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("b7dca2e3", new Object[]{this, context, param});
            return;
        }

        // initWxApi must run first, because shareMiniProgram sends through wxApi; it runs even
        // when the param is rejected afterwards.
        initWxApi(context);
        shareMiniProgram(param);
    }

    /**
     * 小程序分享
     */
    private void shareMiniProgram(StationShareParam param) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("70be8fdb", new Object[]{this, param});
            return;
        }
        //参数校验
        if (param == null) {
            return;
        }
        // Null or empty content ends the share silently, without a message.
        if (TextUtils.isEmpty(param.content)) {
            return;
        }

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // Content that is not a JSON object makes parseObject throw, and nothing in this class
        // catches it.
        JSONObject contentParams = JSONObject.parseObject(param.content);
        if(contentParams.containsKey("webpageUrl")){
            miniProgramObj.webpageUrl = contentParams.getString("webpageUrl"); // 兼容低版本的网页链接
        }

        if(contentParams.containsKey("userName")){
            miniProgramObj.userName = contentParams.getString("userName");     // 小程序原始id
        }
        if(contentParams.containsKey("path")){
            miniProgramObj.path = contentParams.getString("path");            //小程序页面路径
        }
        if(contentParams.containsKey("miniprogramType")){
            miniProgramObj.miniprogramType = contentParams.getIntValue("miniprogramType");// 正式版:0，测试版:1，体验版:2
        }
        if(contentParams.containsKey("withShareTicket")){
            miniProgramObj.withShareTicket = contentParams.getBoolean("withShareTicket");
        }

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);     // 小程序消息对象
        if(contentParams.containsKey("title")){
            msg.title = contentParams.getString("title");                          // 小程序消息title
        }
        if(contentParams.containsKey("description")){
            msg.description = contentParams.getString("description");                   // 小程序消息desc
        }

        if(contentParams.containsKey("thumbData")){
            String thumbData = contentParams.getString("thumbData");
            // Drops everything up to the first comma. With no comma, indexOf gives -1 and +1 keeps
            // the whole string, so "data:image/png;base64,<data>" and plain "<data>" decode the
            // same.
            msg.thumbData = Base64.decode(thumbData.substring(thumbData.indexOf(',') + 1), Base64.DEFAULT);    // 小程序消息封面图片
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("miniProgram");
        req.message = msg;
        // WXSceneSession targets a chat conversation rather than the timeline or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到会话
        wxApi.sendReq(req);
    }
}
