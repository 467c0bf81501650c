/*
 * Describes an update check result: a download link and a list of InnerList entries, each a
 * version code with a flag saying whether it needs upgrading. The outer class and InnerList both
 * extend BaseModel. Each has its own static $ipChange hook that accessors consult before touching
 * fields, and an ipc$super that always throws. Nothing here selects an entry; callers walk the
 * list and read code and needUpgrade.
 */
package com.jaldedor.android.common.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

public class SiteUpdateModel extends BaseModel {
    public static transient volatile IpChange $ipChange;

    /**
     * 下载地址
     */
    private String link;
    /**
     * 下载版本号列表
     */
    private List<InnerList> list;

    public String getLink() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("c509bc89", new Object[]{this});
        }
        return link;
    }

    public void setLink(String link) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("70ad150d", new Object[]{this, link});
            return;
        }
        this.link = link;
    }

    /**
     * Returns the stored list itself, null until setList runs; an empty list yields no entries to
     * check.
     */
    public List<InnerList> getList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List)ipChange.ipc$dispatch("85f5d54c", new Object[]{this});
        }
        return list;
    }

    public void setList(List<InnerList> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c34bb398", new Object[]{this, list});
            return;
        }
        this.list = list;
    }

    /**
     * Always throws InstantReloadException naming the requested method and this class's path, so
     * it never yields a value.
     */
    public static Object ipc$super(SiteUpdateModel model, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/common/model/SiteUpdateModel"));
    }

    /**
     * Its fields are public, so direct reads and writes skip the hook that getCode, setCode and
     * the flag accessors consult.
     */
    public static class InnerList extends BaseModel {
        public static transient volatile IpChange $ipChange;
        /**
         * 检查更新的版本
         */
        public String code;
        /**
         * 是否需要升级
         */
        public boolean needUpgrade;

        public String getCode() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("fa4e0476", new Object[]{this});
            }
            return code;
        }

        public void setCode(String code) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("e3f1cac0", new Object[]{this, code});
                return;
            }
            this.code = code;
        }

        /**
         * Returns false when the flag was never set, since boolean fields default to false.
         */
        public boolean isNeedUpgrade() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean)ipChange.ipc$dispatch("f80927a7", new Object[]{this})).booleanValue();
            }
            return needUpgrade;
        }

        public void setNeedUpgrade(boolean needUpgrade) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("ab08bec9", new Object[]{this, Boolean.valueOf(needUpgrade)});
                return;
            }
            this.needUpgrade = needUpgrade;
        }

        /**
         * Always throws InstantReloadException, naming InnerList by its nested path with a dollar
         * sign between the outer and inner class names.
         */
        public static Object ipc$super(InnerList list, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/common/model/SiteUpdateModel$InnerList"));
        }
    }
}
