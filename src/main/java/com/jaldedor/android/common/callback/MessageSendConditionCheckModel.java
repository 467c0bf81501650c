/*
 * Holds the result of a message-send condition check: whether sending is allowed, whether a new
 * configuration page applies, and the base URL of that page. comboPageUrl adds type, an optional
 * status and params to that base to build the page address. Values go in through the setters and
 * come back unchanged from the getters.
 */
package com.jaldedor.android.common.callback;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class MessageSendConditionCheckModel extends BaseModel {

    /**
     * When a $ipChange object is installed, each method below passes its call to ipc$dispatch and
     * skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * These fields are boxed Boolean objects, so a getter returns null for any value that was
     * never set.
     */
    private Boolean canSendMessage;
    private Boolean newConfigPage;
    private String newPageUrl;

    public Boolean getCanSendMessage() {
        IpChange $ipChange = MessageSendConditionCheckModel.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("9f86cae9", new Object[]{this});
        }

        return canSendMessage;
    }

    public void setCanSendMessage(Boolean canSendMessage) {
        IpChange $ipChange = MessageSendConditionCheckModel.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d508dd5", new Object[]{this, canSendMessage});
            return;
        }

        this.canSendMessage = canSendMessage;
    }

    public Boolean getNewConfigPage() {
        IpChange $ipChange = MessageSendConditionCheckModel.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("66fc86ff", new Object[]{this});
        }

        return newConfigPage;
    }

    public void setNewConfigPage(Boolean newConfigPage) {
        IpChange $ipChange = MessageSendConditionCheckModel.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("8b36a117", new Object[]{this, newConfigPage});
            return;
        }

        this.newConfigPage = newConfigPage;
    }

    public String getNewPageUrl() {
        IpChange $ipChange = MessageSendConditionCheckModel.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("d7cb0a23", new Object[]{this});
        }

        return newPageUrl;
    }

    public void setNewPageUrl(String newPageUrl) {
        IpChange $ipChange = MessageSendConditionCheckModel.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("987fc1b3", new Object[]{this, newPageUrl});
            return;
        }

        this.newPageUrl = newPageUrl;
    }

    /**
     * Joins with "&" directly, so newPageUrl must already hold a query string. A null newPageUrl
     * becomes the text "null". Values are not URL-encoded. status is left out when null or empty,
     * e.g. base "p?a=1", type 2 and params "x" give "p?a=1&type=2&params=x".
     */
    public String comboPageUrl(int type, String status, String params) {
        IpChange $ipChange = MessageSendConditionCheckModel.$ipChange;
        if ($ipChange instanceof IpChange) {
            // The int is boxed so it can go into the Object array passed to the dispatcher.
            return (String) $ipChange.ipc$dispatch("9c7250a2", new Object[]{this, new Integer(type), status, params});
        }

        StringBuilder urlSb = new StringBuilder();
        urlSb.append(newPageUrl);
        urlSb.append("&");
        urlSb.append("type=");
        urlSb.append(type);
        urlSb.append(TextUtils.isEmpty(status) ? "" : "&status=" + status);
        urlSb.append("&");
        urlSb.append("params=");
        urlSb.append(params);
        return urlSb.toString();
    }

    /**
     * Always throws InstantReloadException with a message naming the requested method and its hash
     * code.
     */
    public static Object ipc$super(MessageSendConditionCheckModel model, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/callback/MessageSendConditionCheckModel"));
    }

}
