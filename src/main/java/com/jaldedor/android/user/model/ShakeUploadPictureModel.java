/*
 * Holds one picture URL string. Its accessors defer to ipc$dispatch when the static $ipChange is
 * set.
 */
package com.jaldedor.android.user.model;

import com.android.alibaba.ip.runtime.IpChange;

public class ShakeUploadPictureModel {
    public static transient volatile IpChange $ipChange;
    /**
     * Public, so code can write it directly and skip the dispatch check in setPictureUrl.
     */
    public String pictureUrl;

    public void setPictureUrl(String pictureUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, pictureUrl});
        } else {
            this.pictureUrl = pictureUrl;
        }
    }

    public String getPictureUrl() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("aff6e538", new Object[]{this}) : pictureUrl;
    }
}
