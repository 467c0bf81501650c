/*
 * Parses a JSON string into five extension fields and exposes them through getters, plus four
 * status checks that compare taskStatus against fixed codes. Parsing happens only in the
 * constructor, and no method here changes the fields afterwards. Every method first checks the
 * static $ipChange. When it is set, the method returns whatever ipc$dispatch yields for a fixed
 * key instead of running its own body.
 */
package com.jaldedor.android.message.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class MessageExt {
    /**
     * Shared by all instances; while it is null, every method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    private String appTaskId;
    private String taskStatus;
    private String deleteVersion;
    private long endTime;
    private int level;

    /**
     * Null or empty content, or content that is not a JSON object, leaves every field at its
     * default: null strings and 0 for endTime and level. The JSONObject constructor is the only
     * step that can throw, so a failure never leaves fields half-set.
     */
    public MessageExt(String content) {
        try {
            if (!TextUtils.isEmpty(content)) {
                JSONObject jsonObject = new JSONObject(content);
                // When the JSON is valid but a key is absent, optString yields an empty string,
                // and optLong and optInt yield 0. This differs from the null strings left when
                // parsing is skipped.
                appTaskId = jsonObject.optString("appTaskId");
                taskStatus = jsonObject.optString("taskStatus");
                deleteVersion = jsonObject.optString("deleteVersion");
                endTime = jsonObject.optLong("endTime");
                level = jsonObject.optInt("level");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getAppTaskId() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("14876f8e", new Object[]{this});
        }
        return appTaskId;
    }

    public String getTaskStatus() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("89f8f4c", new Object[]{this});
        }
        return taskStatus;
    }

    public String getDeleteVersion() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("55c47a62", new Object[]{this});
        }
        return deleteVersion;
    }

    public int getLevel() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("9ca32f48", new Object[]{this})).intValue();
        }
        return level;
    }

    public long getEndTime() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("250d18d", new Object[]{this})).longValue();
        }
        return endTime;
    }

    public boolean isTaskStarted() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("e93b4b3d", new Object[]{this});
        }
        // Calling equals on the literal means a null taskStatus yields false rather than throwing;
        // the same holds for the three checks below.
        return "4".equals(taskStatus);
    }

    public boolean isTaskFinished() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("e129e36c", new Object[]{this});
        }
        return "6".equals(taskStatus);
    }

    public boolean isTaskExpired() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("352abfe1", new Object[]{this});
        }
        return "5".equals(taskStatus);
    }

    public boolean isTaskEnded() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("716f0936", new Object[]{this});
        }
        return "7".equals(taskStatus);
    }
}
