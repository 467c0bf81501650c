// Stand-in for the DingTalk share SDK's image message: an image URL or the image's PNG bytes.
package com.android.dingtalk.share.ddsharemodule.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;

public class DDImageMessage implements DDMediaMessage.IMediaObject {
    public String mImageUrl;
    public byte[] mImageData;

    public DDImageMessage() {
    }

    public DDImageMessage(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            mImageData = out.toByteArray();
        }
    }

    public String type() {
        return "image";
    }

    public void toBundle(Intent intent) {
        intent.putExtra("dd_image_url", mImageUrl);
        intent.putExtra("dd_image_data", mImageData);
    }

    public boolean checkArgs() {
        return !TextUtils.isEmpty(mImageUrl) || (mImageData != null && mImageData.length > 0);
    }
}
