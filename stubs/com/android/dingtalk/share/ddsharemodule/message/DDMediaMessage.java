// Stand-in for the DingTalk share SDK's media message: title, content, thumb and one media object.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDMediaMessage {
    public String mTitle;
    public String mContent;
    public String mThumbUrl;
    public IMediaObject mMediaObject;

    /** What a message carries: a type name, its fields into an Intent, a check of its fields. */
    public interface IMediaObject {
        String type();

        void toBundle(android.content.Intent intent);

        boolean checkArgs();
    }
}
