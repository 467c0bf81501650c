/*
 * Describes one page of messages: its page number and size, whether it is the last page, and the
 * MessageItemModel entries on it. It is a plain holder extending BaseModel. When the static
 * $ipChange is set, each accessor defers to it; otherwise the accessor reads or writes the field.
 */
package com.jaldedor.android.message.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

public class MessageResultModel extends BaseModel {
    public static transient volatile IpChange $ipChange;

    private int pageNum;
    private int pageSize;
    /**
     * Defaults to false, so isLastPage reports false when the value was never set.
     */
    private boolean lastPage;
    /**
     * Null until setList is called, so callers iterating it need a null check.
     */
    private List<MessageItemModel> list;

    public int getPageNum() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("1cfa4a3b", new Object[]{this})).intValue();
        }
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b8986cc7", new Object[]{this, pageNum});
            return;
        }
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("2822d620", new Object[]{this})).intValue();
        }
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6f0ec8ea", new Object[]{this, pageSize});
            return;
        }
        this.pageSize = pageSize;
    }

    public boolean isLastPage() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("9f3afa9a", new Object[]{this});
        }
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("171bd6c6", new Object[]{this, lastPage});
            return;
        }
        this.lastPage = lastPage;
    }

    public List<MessageItemModel> getList() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (List) $ipChange.ipc$dispatch("85f5d54c", new Object[]{this});
        }
        // Returns the stored reference, so changes made to the returned list show up in this
        // model.
        return list;
    }

    public void setList(List<MessageItemModel> list) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c34bb398", new Object[]{this, list});
            return;
        }
        // Keeps the caller's list itself, not a copy.
        this.list = list;
    }

    /**
     * Always throws InstantReloadException naming the method, its hash code and this class's path;
     * the bare hashCode call before it has no effect.
     */
    public static Object ipc$super(MessageResultModel model, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/message/model/MessageResultModel"));
    }
}
