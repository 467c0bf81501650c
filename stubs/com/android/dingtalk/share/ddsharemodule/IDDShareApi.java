// Stand-in for the DingTalk share SDK's API: hands a share request to the DingTalk app.
package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public interface IDDShareApi {
    boolean isDDAppInstalled();

    /** False when DingTalk is absent or the request carries nothing to share. */
    boolean sendReq(SendMessageToDD.Req req);
}
