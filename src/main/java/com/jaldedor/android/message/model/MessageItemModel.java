/*
 * Holds one message record as plain fields with getters and setters, and derives a MessageExt from
 * the feature string on demand. When the static $ipChange is set, each accessor defers to it,
 * passing the instance and any argument to ipc$dispatch under a fixed key. getExt is the only
 * method with logic of its own: it parses feature lazily and caches the result in ext. The
 * annotation on ext tells fastjson to leave that field out when serializing.
 */
package com.jaldedor.android.message.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class MessageItemModel extends BaseModel {
    /**
     * Static and volatile, so a value set on any thread redirects the methods of every instance at
     * once.
     */
    public static transient volatile IpChange $ipChange;

    private String logId;
    private String userId;
    /**
     * Boxed, so it stays null until set; unboxing it into an int without a null check throws
     * NullPointerException.
     */
    private Integer isRead;
    private String type;
    private String title;
    private String content;
    private String contentText;
    private String contentTitle;
    private String dateStr;
    private int skipType;
    private String linkUrl;
    /**
     * Raw JSON text that getExt parses into a MessageExt. Because ext is excluded from
     * serialization, this string is the only form of that data written out.
     */
    private String feature;
    /**
     * Keeps the cached ext out of fastjson output, so that only feature carries this data.
     */
    @JSONField(serialize = false)
    private MessageExt ext;

    public String getLogId() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("481bc4d0", new Object[]{this});
        }
        return logId;
    }

    public void setLogId(String logId) {
        // When dispatching, the setter returns without assigning, so the field changes only if the
        // dispatched code changes it.
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("68356b0e", new Object[]{this, logId});
            return;
        }
        this.logId = logId;
    }

    public String getUserId() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("58ad3b3d", new Object[]{this});
        }
        return userId;
    }

    public void setUserId(String userId) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5ca419d9", new Object[]{this, userId});
            return;
        }
        this.userId = userId;
    }

    public Integer getIsRead() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (Integer) $ipChange.ipc$dispatch("f0bb2444", new Object[]{this});
        }
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("3f55b76e", new Object[]{this, isRead});
            return;
        }
        this.isRead = isRead;
    }

    public String getType() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("13e5e549", new Object[]{this});
        }
        return type;
    }

    public void setType(String type) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("fd56044d", new Object[]{this, type});
            return;
        }
        this.type = type;
    }

    public String getTitle() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("b5267f97", new Object[]{this});
        }
        return title;
    }

    public void setTitle(String title) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("9c820927", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public String getContent() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("f1ec9696", new Object[]{this});
        }
        return content;
    }

    public void setContent(String content) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("52a9c508", new Object[]{this, content});
            return;
        }
        this.content = content;
    }

    public String getContentText() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("f5d488e9", new Object[]{this});
        }
        return contentText;
    }

    public void setContentText(String contentText) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("dc73c315", new Object[]{this, contentText});
            return;
        }
        this.contentText = contentText;
    }

    public String getContentTitle() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("2bdde244", new Object[]{this});
        }
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e07cdab2", new Object[]{this, contentTitle});
            return;
        }
        this.contentTitle = contentTitle;
    }

    public String getDateStr() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("49439ac", new Object[]{this});
        }
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("94f684b2", new Object[]{this, dateStr});
            return;
        }
        this.dateStr = dateStr;
    }

    /**
     * Primitive, so an unset skipType reads as 0 rather than null.
     */
    public int getSkipType() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("fcded3c9", new Object[]{this})).intValue();
        }
        return skipType;
    }

    public void setSkipType(int skipType) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("31d28061", new Object[]{this, skipType});
            return;
        }
        this.skipType = skipType;
    }

    public String getLinkUrl() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("a02c617a", new Object[]{this});
        }
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6c6356a4", new Object[]{this, linkUrl});
            return;
        }
        this.linkUrl = linkUrl;
    }

    public String getFeature() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("76353039", new Object[]{this});
        }
        return feature;
    }

    /**
     * Does not touch ext, so once getExt has cached a MessageExt, a new feature value is not
     * reflected in it.
     */
    public void setFeature(String feature) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("57745fc5", new Object[]{this, feature});
            return;
        }
        this.feature = feature;
    }

    public MessageExt getExt() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (MessageExt) $ipChange.ipc$dispatch("b9cd08b4", new Object[]{this});
        }
        // Parses only when nothing is cached and feature has text; if feature is null or empty and
        // nothing is cached, this returns null. Example: a feature holding a JSON object with
        // taskStatus "6" yields an ext whose isTaskFinished is true, and later calls return that
        // same object.
        if (null == ext && !TextUtils.isEmpty(feature)) {
            // Malformed feature text still produces a non-null MessageExt with default field
            // values, and that instance is cached.
            ext = new MessageExt(feature);
        }
        return ext;
    }

    /**
     * Always throws InstantReloadException, with a message naming the requested method, its string
     * hash code and this class's path. The first hashCode call has no effect on the outcome.
     */
    public static Object ipc$super(MessageItemModel model, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/message/model/MessageItemModel"));
    }
}
