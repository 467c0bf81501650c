// Stand-in for the DingTalk share SDK's send request.
package com.android.dingtalk.share.ddsharemodule.message;

import android.content.Intent;

public class SendMessageToDD {
    public static class Req {
        public String transaction = String.valueOf(System.currentTimeMillis());
        public DDMediaMessage mMediaMessage;

        public void toBundle(Intent intent) {
            intent.putExtra("dd_transaction", transaction);
            if (mMediaMessage == null) {
                return;
            }
            intent.putExtra("dd_title", mMediaMessage.mTitle);
            intent.putExtra("dd_content", mMediaMessage.mContent);
            intent.putExtra("dd_thumb_url", mMediaMessage.mThumbUrl);
            if (mMediaMessage.mMediaObject != null) {
                intent.putExtra("dd_type", mMediaMessage.mMediaObject.type());
                mMediaMessage.mMediaObject.toBundle(intent);
            }
        }
    }
}
