/*
 * Carries one share request: strings for the action id, type, link, description, title, thumbnail
 * address, text and scene, plus an Activity and a Bitmap. Each getter returns its field and each
 * setter overwrites it, with no checks, defaults or copies, so every field starts null.
 * ShareBuilder fills a model, and ShareController reads its scene to choose a sender before
 * passing the whole model on. When the static $ipChange hook is set, each accessor instead defers
 * to ipc$dispatch with its own key.
 */
package com.jaldedor.andriod.share.model;

import android.app.Activity;
import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * 分享模型
 */
public class ShareModel implements Serializable {

    /**
     * Static and transient: one assignment redirects the accessors of every model at once, and it
     * is never part of a serialized model.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 传递进来的actionId
     */
    private String actionId;
    /**
     * 分享类型
     */
    private String type;

    /**
     * 分享的链接
     */
    private String linkUrl;

    /**
     * 分享的描述
     */
    private String description;

    /**
     * 分享的标题
     */
    private String title;

    /**
     * 缩略图
     */
    private String thumbUrl;

    /**
     * 分享的文字内容
     */
    private String text;

    /**
     * 分享场景
     */
    private String scene;

    /**
     * Holds the caller's Activity by reference; setActivity does not copy it.
     */
    private Activity activity;

    /**
     * Returns what setActivity last stored, or null if it was never called.
     */
    public Activity getActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Activity) ipChange.ipc$dispatch("81223f9c", new Object[]{this});
        }
        return activity;
    }

    public void setActivity(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8a989aea", new Object[]{this, activity});
            return;
        }
        this.activity = activity;
    }

    /**
     * Overwrites any earlier bitmap; passing null clears it.
     */
    public void setBitmap(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("61407cf6", new Object[]{this, bitmap});
            return;
        }
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("c5e4890a", new Object[]{this});
        }
        return bitmap;
    }

    /**
     * Declared after its accessors; field order does not affect visibility in Java, so this
     * placement changes nothing.
     */
    private Bitmap bitmap;

    /**
     * Returns the type exactly as set, null by default; nothing here limits it to known values.
     */
    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("13e5e549", new Object[]{this});
        }
        return type;
    }

    public void setType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fd56044d", new Object[]{this, type});
            return;
        }
        this.type = type;
    }

    public String getLinkUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a02c617a", new Object[]{this});
        }
        return linkUrl;
    }

    /**
     * Accepts any string, including null or empty; no URL parsing or checking takes place.
     */
    public void setLinkUrl(String linkUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6c6356a4", new Object[]{this, linkUrl});
            return;
        }
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b5267f97", new Object[]{this});
        }
        return title;
    }

    /**
     * Null and empty titles are both stored unchanged and kept distinct.
     */
    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9c820927", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public String getDescription() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b9cffbf3", new Object[]{this});
        }
        return description;
    }

    /**
     * Both setDescription and ShareBuilder.ShareModel(String) write this field, so the later call
     * wins.
     */
    public void setDescription(String description) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("97e6b14b", new Object[]{this, description});
            return;
        }
        this.description = description;
    }

    /**
     * A string address only; the image itself is not loaded here, unlike bitmap, which holds a
     * Bitmap object.
     */
    public String getThumbUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("8103912a", new Object[]{this});
        }
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2a4bee8c", new Object[]{this, thumbUrl});
            return;
        }
        this.thumbUrl = thumbUrl;
    }

    public String getText() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("97297536", new Object[]{this});
        }
        return text;
    }

    /**
     * Stores the text unchanged; no length limit or trimming is applied.
     */
    public void setText(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e2847200", new Object[]{this, text});
            return;
        }
        this.text = text;
    }

    /**
     * Read by ShareController.shareBlocking before queuing: null or empty yields false, exactly
     * "dingtalk" selects DingTalkUtils, and any other value selects WxUtils.
     */
    public String getScene() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("6a7731e3", new Object[]{this});
        }
        return scene;
    }

    /**
     * Not trimmed or lower-cased, so " dingtalk" with a leading space, or "DINGTALK", is sent
     * through WxUtils.
     */
    public void setScene(String scene) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9147a05b", new Object[]{this, scene});
            return;
        }
        this.scene = scene;
    }

    /**
     * ShareBuilder has no actionId setter, so a built model keeps null here unless setActionId is
     * called on the model itself.
     */
    public String getActionId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b7c595f2", new Object[]{this});
        }
        return actionId;
    }

    public void setActionId(String actionId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cbca82c4", new Object[]{this, actionId});
            return;
        }
        this.actionId = actionId;
    }
}
