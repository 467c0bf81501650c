// Stand-in for the DingTalk share SDK's web page message.
package com.android.dingtalk.share.ddsharemodule.message;

import android.content.Intent;
import android.text.TextUtils;

public class DDWebpageMessage implements DDMediaMessage.IMediaObject {
    public String mUrl;

    public String type() {
        return "webpage";
    }

    public void toBundle(Intent intent) {
        intent.putExtra("dd_url", mUrl);
    }

    public boolean checkArgs() {
        return !TextUtils.isEmpty(mUrl);
    }
}
