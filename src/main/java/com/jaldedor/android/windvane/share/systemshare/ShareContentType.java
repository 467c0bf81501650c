/*
 * MIME type strings that tell a system share which kind of content it is sending.
 */
package com.jaldedor.android.windvane.share.systemshare;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention the annotation is dropped at compile time, but its constants still compile
 * into the code that uses them.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ShareContentType {
    String TEXT = "text/plain";
    String IMAGE = "image/*";
    String VIDEO = "video/*";
    String AUDIO = "audio/*";
    String FILE = "*/*";
}
