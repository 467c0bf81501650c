// Stand-in for the DingTalk share SDK's text message.
package com.android.dingtalk.share.ddsharemodule.message;

import android.content.Intent;
import android.text.TextUtils;

public class DDTextMessage implements DDMediaMessage.IMediaObject {
    public String mText;

    public String type() {
        return "text";
    }

    public void toBundle(Intent intent) {
        intent.putExtra("dd_text", mText);
    }

    public boolean checkArgs() {
        return !TextUtils.isEmpty(mText);
    }
}
