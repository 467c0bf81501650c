/*
 * Describes where a ring sound comes from. Each factory fills one of afd, path or uri and sets
 * type to match, so readers branch on type. Factories return null for input they cannot use, and
 * the private constructor leaves them as the only way to build an instance.
 */
package com.dorsarix.rtc;

import android.content.res.AssetFileDescriptor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.dorsarix.rtc.annotation.Keep;

import java.io.File;

@Keep
public class RingResource {
    AssetFileDescriptor afd;
    String path;
    Uri uri;
    RingResource.Type type;

    private RingResource() {
    }

    public static RingResource fromAsset(AssetFileDescriptor afd) {
        if (afd == null) {
            return null;
        } else {
            RingResource res = new RingResource();
            res.afd = afd;
            res.type = RingResource.Type.Afd;
            return res;
        }
    }

    public static RingResource fromFile(File file) {
        if (file != null && file.exists()) {
            RingResource res = new RingResource();
            res.path = "file://" + file.getAbsolutePath();
            res.type = RingResource.Type.Path;
            return res;
        } else {
            return null;
        }
    }

    public static RingResource fromAbsoluteFilePath(String absoluteFilePath) {
        // An empty or null path gives null; any other path goes through fromFile's existence
        // check.
        return TextUtils.isEmpty(absoluteFilePath) ? null : fromFile(new File(absoluteFilePath));
    }

    public static RingResource fromNetwork(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            String path = url;
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                path = "http://" + url;
            }

            RingResource res = new RingResource();
            res.path = path;
            res.type = RingResource.Type.Path;
            return res;
        }
    }

    public static RingResource fromDefaultRingtone() {
        RingResource res = new RingResource();
        res.uri = RingtoneManager.getDefaultUri(1);
        res.type = RingResource.Type.Uri;
        return res;
    }

    protected static enum Type {
        Path,
        Afd,
        Uri;

        private Type() {
        }
    }
}
