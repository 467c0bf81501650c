/*
 * Serializable parameter holding a list of URL strings. The list is read and written through the
 * static $ipChange hook when one is set, and through the field otherwise.
 */
package com.jaldedor.android.common.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class StSaveMultiImageParam implements Serializable {
    public static transient volatile IpChange $ipChange;

    private List<String> url;

    public List<String> getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List)ipChange.ipc$dispatch("d7745407", new Object[]{this});
        }
        // Returns the held list itself rather than a copy; it is null until setUrl is called.
        return url;
    }

    public void setUrl(List<String> url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("80028a5", new Object[]{this, url});
            return;
        }
        this.url = url;
    }
}
