/*
 * Holds a page configuration record (type, id, page string and name), with a getter and a setter
 * for each field. Every accessor first checks the static $ipChange field. When that field holds an
 * IpChange, the call goes to ipc$dispatch with a fixed key, and the record's own field is neither
 * read nor written. Getters cast the dispatched result to Number or String.
 */
package com.jaldedor.android.push.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class PushConfigBean extends BaseModel {

    public static transient volatile IpChange $ipChange;
    private int pageType;

    private int pageId;

    private String page;

    private String pageName;

    public int getPageType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatched result is read as a Number and narrowed with intValue, so any boxed
            // numeric type is accepted.
            return ((Number)ipChange.ipc$dispatch("cd5740d9", new Object[]{this})).intValue();
        }else{
        return pageType;
    }
}

    public void setPageType(int pageType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // In dispatch mode this setter leaves pageType unchanged; only the dispatched call
            // receives the value.
            ipChange.ipc$dispatch("7067b551", new Object[]{this,new Integer(pageType)});
        }else{
        this.pageType = pageType;
    }
}

    public int getPageId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("28e72b7a", new Object[]{this})).intValue();
        }else{
        return pageId;
    }
}

    public void setPageId(int pageId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8a642bd0", new Object[]{this,new Integer(pageId)});
        }else{
        this.pageId = pageId;
    }
}

    public String getPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("c740e914", new Object[]{this});
        }else{
        return page;
    }
}

    public void setPage(String page) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b55b79e2", new Object[]{this,page});
        }else{
        this.page = page;
    }
}

    public String getPageName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("707fddc9", new Object[]{this});
        }else{
        return pageName;
    }
}

    public void setPageName(String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2a5935cd", new Object[]{this,pageName});
        }else{
        this.pageName = pageName;
    }
}

    /**
     * No method key is ever matched here: the method always throws InstantReloadException, naming
     * the key, its hash code and this class's path.
     */
    public static Object ipc$super(PushConfigBean bean, String methodKey, Object... args) throws InstantReloadException {
        // The result is discarded; the hash code is computed again for the message.
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/jaldedor/android/push/model/PushConfigBean"));
    }
}
