/*
 * Sends the text value from a share request's JSON content to a WeChat chat. share calls initWxApi
 * before sendTextMessage builds the request and sends it through the inherited wxApi, so that
 * order must hold.
 */
package com.jaldedor.android.windvane.share;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.utils.Log;
import com.jaldedor.android.windvane.model.StationShareParam;

public class WxTextShare extends AbsWxShare {
    public static transient volatile IpChange $ipChange;

    @Override
    public void share(Context activityContext, StationShareParam content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b7dca2e3", new Object[]{this, activityContext, content});
            return;
        }
        initWxApi(activityContext);
        sendTextMessage(activityContext, content);
    }

    private void sendTextMessage(Context context, StationShareParam content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5f587ca4", new Object[]{this, context, content});
            return;
        }
        // A null request or empty content only logs and returns, without throwing, so ShareHelper
        // still reports success.
        if (content == null) {
            Log.e("WxTextShare", "参数为空");
            return;
        }
        if (TextUtils.isEmpty(content.content)) {
            Log.e("WxTextShare", "未解析到content");
            return;
        }
        // content must be JSON object text whose text key becomes the message; a parse error
        // propagates to the caller, and a missing key leaves the text null.
        JSONObject object = JSONObject.parseObject(content.content);
        WXTextObject textObj = new WXTextObject();
        textObj.text = object.getString("text");
        WXMediaMessage msg = new WXMediaMessage(textObj);
        msg.description = "临时号批量分享";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = this.appendTimestamp("text");
        Log.e("WxTextShare", object.toString());
        req.message = msg;
        // WXSceneSession targets a chat conversation rather than the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        Log.e("WxTextShare", req.toString());
        this.wxApi.sendReq(req);
    }

    /**
     * Always throws InstantReloadException naming the requested method name and its hash code,
     * whatever name is passed.
     */
    public static Object ipc$super(WxTextShare share, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/windvane/share/WxTextShare"));
    }
}
