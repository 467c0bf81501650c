/*
 * Serializable bean for one configuration entry. It has twelve private fields, each with a getter
 * and setter that only store and return the value. Every field is a String or a boxed type, so
 * each getter returns null until its setter has been called. Every accessor first passes its call
 * to $ipChange when that field holds an IpChange, casting the result for getters. ipc$super always
 * throws.
 */
package com.jaldedor.android.common.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class ConfigDetailModel extends BaseModel {
    /**
     * When this holds an IpChange, every accessor passes this object and its argument to
     * ipc$dispatch and skips the field access.
     */
    public static transient volatile IpChange $ipChange;
    private String app;
    private Long beginTime;
    private String code;
    private String desc;
    private Long endTime;
    /**
     * Being a Boolean, this has three states: null when unset, true or false.
     */
    private Boolean grey;
    private Integer isAll;
    private String key;
    private String level;
    private Integer status;
    private String title;
    private Integer type;

    public String getApp() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b42394ee", new Object[]{this});
        }
        return this.app;
    }

    public void setApp(String app) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("bedbebb0", new Object[]{this, app});
            return;
        }
        this.app = app;
    }

    public String getLevel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("33eab9eb", new Object[]{this});
        }
        return this.level;
    }

    public void setLevel(String level) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f6451953", new Object[]{this, level});
            return;
        }
        this.level = level;
    }

    public String getDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("f24b4252", new Object[]{this});
        }
        return this.desc;
    }

    public void setDesc(String desc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("eb9c4864", new Object[]{this, desc});
            return;
        }
        this.desc = desc;
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b5267f97", new Object[]{this});
        }
        return this.title;
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9c820927", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public Integer getType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The dispatched result is cast to Integer, so a replacement returning another type
            // throws ClassCastException.
            return (Integer) ipChange.ipc$dispatch("1fd3c39e", new Object[]{this});
        }
        return this.type;
    }

    /**
     * Null is accepted and stored, and getType then returns null.
     */
    public void setType(Integer type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("99261054", new Object[]{this, type});
            return;
        }
        this.type = type;
    }

    public String getKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("16c52370", new Object[]{this});
        }
        return this.key;
    }

    public void setKey(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b06c2d6e", new Object[]{this, key});
            return;
        }
        this.key = key;
    }

    /**
     * Returns the boxed value. A caller that unboxes it before setIsAll has run gets a
     * NullPointerException.
     */
    public Integer getIsAll() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Integer) ipChange.ipc$dispatch("f463d38f", new Object[]{this});
        }
        return this.isAll;
    }

    public void setIsAll(Integer isAll) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4969561b", new Object[]{this, isAll});
            return;
        }
        this.isAll = isAll;
    }

    /**
     * Like the other Integer getters, this can return null, so compare it with equals rather than
     * unboxing.
     */
    public Integer getStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Integer) ipChange.ipc$dispatch("75ce04d6", new Object[]{this});
        }
        return this.status;
    }

    public void setStatus(Integer status) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5c9ee91c", new Object[]{this, status});
            return;
        }
        this.status = status;
    }

    public Long getBeginTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Long) ipChange.ipc$dispatch("a244a54e", new Object[]{this});
        }
        return this.beginTime;
    }

    public void setBeginTime(Long beginTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("fa5a119a", new Object[]{this, beginTime});
            return;
        }
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Long) ipChange.ipc$dispatch("a1c6a25c", new Object[]{this});
        }
        return this.endTime;
    }

    public void setEndTime(Long endTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("90ecc34c", new Object[]{this, endTime});
            return;
        }
        this.endTime = endTime;
    }

    public String getCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("fa4e0476", new Object[]{this});
        }
        return this.code;
    }

    public void setCode(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e3f1cac0", new Object[]{this, code});
            return;
        }
        this.code = code;
    }

    /**
     * A caller unboxing this to boolean before setGrey has run gets a NullPointerException.
     */
    public Boolean getGrey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("b7deb7d9", new Object[]{this});
        }
        return this.grey;
    }

    public void setGrey(Boolean grey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f2a6ffe5", new Object[]{this, grey});
            return;
        }
        this.grey = grey;
    }

    /**
     * No name is ever matched, so every call ends in InstantReloadException. A null name throws
     * NullPointerException at the first hashCode call.
     */
    public static Object ipc$super(ConfigDetailModel model, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        // The message carries the requested name, its hash code and this class's path.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/common/data/model/ConfigDetailModel"));
    }
}
