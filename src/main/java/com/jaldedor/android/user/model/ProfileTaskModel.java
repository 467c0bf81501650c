/*
 * Holds a page of task entries: a list of TaskItem objects and a total count, both plain values
 * set and read through accessors. TaskItem describes one task with string fields for id, status,
 * title, level, end time, integralValue and otherPage. Neither class parses or checks its strings,
 * and total is stored on its own rather than derived from the list's size. In both classes, each
 * accessor first checks that class's static $ipChange; when it holds an IpChange, the accessor
 * returns the result of ipc$dispatch instead of touching the field.
 */
package com.jaldedor.android.user.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

public class ProfileTaskModel extends BaseModel {
    /**
     * Static, so a value set here changes the behaviour of every ProfileTaskModel accessor at
     * once, but not TaskItem's accessors.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Null until setList is called. getList returns this same reference, so changes made through
     * it show up in the model.
     */
    private List<TaskItem> list;
    /**
     * Independent of list: a model can hold total 50 with a list of 10 items, and nothing
     * reconciles the two.
     */
    private int total;

    public List<TaskItem> getList() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("85f5d54c", new Object[]{this}) : list;
    }

    public void setList(List<TaskItem> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c34bb398", new Object[]{this, list});
        } else {
            this.list = list;
        }
    }

    public int getTotal() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("dcf28f08", new Object[]{this})).intValue() : total;
    }

    public void setTotal(int total) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ef84149a", new Object[]{this, new Integer(total)});
        } else {
            this.total = total;
        }
    }

    /**
     * Always throws an InstantReloadException naming the method, its hash code and the class path.
     * A null methodName fails earlier, with a NullPointerException from hashCode.
     */
    public static Object ipc$super(ProfileTaskModel model, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/user/model/ProfileTaskModel"));
    }

    /**
     * One task entry. It extends BaseModel like its container and has its own $ipChange, separate
     * from ProfileTaskModel's.
     */
    public static class TaskItem extends BaseModel {
        public static transient volatile IpChange $ipChange;

        /**
         * Every field starts as null and stays null until its setter runs while no IpChange is
         * installed.
         */
        private String otherPage;
        private String id;
        private String status;
        private String title;
        private String level;
        /**
         * Kept as text; no date parsing or format check happens here.
         */
        private String endTime;
        /**
         * Also text, so callers must convert it themselves before any arithmetic.
         */
        private String integralValue;

        public String getOtherPage() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("782c5f90", new Object[]{this}) : otherPage;
        }

        public void setOtherPage(String otherPage) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("f9d4e4e", new Object[]{this, otherPage});
            } else {
                this.otherPage = otherPage;
            }
        }

        public String getId() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("81e05888", new Object[]{this}) : id;
        }

        public void setId(String id) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("eb80bee", new Object[]{this, id});
            } else {
                this.id = id;
            }
        }

        public String getStatus() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("71829d11", new Object[]{this}) : status;
        }

        public void setStatus(String status) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5e7af285", new Object[]{this, status});
            } else {
                this.status = status;
            }
        }

        public String getTitle() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("b5267f97", new Object[]{this}) : title;
        }

        public void setTitle(String title) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("9c820927", new Object[]{this, title});
            } else {
                this.title = title;
            }
        }

        public String getLevel() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("33eab9eb", new Object[]{this}) : level;
        }

        public void setLevel(String level) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("f6451953", new Object[]{this, level});
            } else {
                this.level = level;
            }
        }

        public String getEndTime() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("c5b56827", new Object[]{this}) : endTime;
        }

        public void setEndTime(String endTime) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("f7fb2597", new Object[]{this, endTime});
            } else {
                this.endTime = endTime;
            }
        }

        public String getIntegralValue() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("a747c6ea", new Object[]{this}) : integralValue;
        }

        public void setIntegralValue(String integralValue) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("7650f834", new Object[]{this, integralValue});
            } else {
                this.integralValue = integralValue;
            }
        }

        /**
         * Behaves like ProfileTaskModel.ipc$super, but the message names the nested class path
         * with its $ separator.
         */
        public static Object ipc$super(TaskItem item, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/user/model/ProfileTaskModel$TaskItem"));
        }
    }

}
