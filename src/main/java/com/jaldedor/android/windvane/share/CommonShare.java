package com.jaldedor.android.windvane.share;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.windvane.model.StationShareParam;
import com.jaldedor.android.windvane.share.systemshare.FileUtil;
import com.jaldedor.android.windvane.share.systemshare.Share;

import java.io.File;

/**
 * 通用格式文件分享
 */
public class CommonShare implements IShareExecutor {

    public static transient volatile IpChange $ipChange;

    /**
     * 视频
     */
    public static final String VIDEO = "video";

    /**
     * 音频
     */
    public static final String AUDIO = "audio";

    /**
     * 文件
     */
    public static final String FILE = "file";

    /**
     * 图片
     */
    public static final String IMAGE = "image";

    @Override
    public void share(Context context, StationShareParam param) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("b7dca2e3", new Object[]{this, context, param});
            return;
        }
        String mimeType = getMimeType(param.type);

        //"file":系统系统选择自行解决
        new Share.Builder(context)
                .setContentType(mimeType)
                .setShareFileUri(FileUtil.getFileUri(context, mimeType, new File(param.content)))
                .build()
                .shareBySystem();
    }

    private String getMimeType(String type) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("9f352ae", new Object[]{this, type});
        }
        String mimeType = "*/*";

        // A switch on a null String throws NullPointerException, so param.type must be set.
        switch (type){
            case IMAGE:
                mimeType = "image/*";
                break;
            case VIDEO:
                mimeType = "video/*";
                break;
            case AUDIO:
                mimeType = "audio/*";
                break;
        }

        return mimeType;
    }
}
