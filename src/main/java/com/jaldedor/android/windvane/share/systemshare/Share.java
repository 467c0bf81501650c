package com.jaldedor.android.windvane.share.systemshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 系统分享：把文件或文本交给系统的分享选择器
 */
public class Share {
    private final Context context;
    private final String contentType;
    private final Uri shareFileUri;
    private final String textContent;
    private final String title;

    private Share(Builder builder) {
        this.context = builder.context;
        this.contentType = builder.contentType;
        this.shareFileUri = builder.shareFileUri;
        this.textContent = builder.textContent;
        this.title = builder.title;
    }

    public void shareBySystem() {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        String type = TextUtils.isEmpty(contentType) ? ShareContentType.FILE : contentType;
        intent.setType(type);
        if (ShareContentType.TEXT.equals(type)) {
            intent.putExtra(Intent.EXTRA_TEXT, textContent);
        } else {
            if (shareFileUri == null) {
                return;
            }
            intent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static class Builder {
        private final Context context;
        private String contentType = ShareContentType.FILE;
        private Uri shareFileUri;
        private String textContent;
        private String title;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setTextContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Share build() {
            return new Share(this);
        }
    }
}
