// Stand-in for the security guard's privacy-call wrapper of ClipboardManager: forwards to Android.
package com.alibaba.wireless.security.aopsdk.replace.android.content;

import android.content.ClipData;
import android.content.ClipDescription;

public class ClipboardManager {
    public static ClipData getPrimaryClip(android.content.ClipboardManager manager) {
        return manager.getPrimaryClip();
    }

    public static ClipDescription getPrimaryClipDescription(android.content.ClipboardManager manager) {
        return manager.getPrimaryClipDescription();
    }

    public static void setPrimaryClip(android.content.ClipboardManager manager, ClipData clip) {
        manager.setPrimaryClip(clip);
    }
}
