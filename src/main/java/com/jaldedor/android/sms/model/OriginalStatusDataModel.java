/*
 * Groups two lists of option states. TypeBean entries hold an int message type code with select
 * and enable flags; PriorityBean entries hold an int type with select and canClick flags. The
 * model and its beans only store data: no method derives one field from another, checks values, or
 * relates entries across the two lists. Each accessor defers to its own class's static $ipChange
 * hook when it is set, and the outer class and each bean keep separate hooks.
 */
package com.jaldedor.android.sms.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

@Keep
public class OriginalStatusDataModel {
    public static transient volatile IpChange $ipChange;

    /**
     * Both lists are null until a setter runs. Getters return the stored list itself, so changes
     * made through a returned list are seen by every holder of this model.
     */
    private List<TypeBean> type;
    private List<PriorityBean> priority;

    public List<TypeBean> getType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<TypeBean>)ipChange.ipc$dispatch("8797d930", new Object[] { this });
        }
        return type;
    }

    public void setType(List<TypeBean> type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f5ea2c34", new Object[] { this, type });
            return;
        }

        this.type = type;
    }

    public List<PriorityBean> getPriority() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<PriorityBean>)ipChange.ipc$dispatch("ef2f7d86", new Object[] { this });
        }
        return priority;
    }

    public void setPriority(List<PriorityBean> priority) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cc63ac9e", new Object[] { this, priority });
            return;
        }

        this.priority = priority;
    }

    /**
     * Holds a type code and select flag like MessageSelectType, but the code is not restricted to
     * the MessageType constants and there is no builder. A new bean starts with code 0 and both
     * flags false.
     */
    @Keep
    public static class TypeBean {
        public static transient volatile IpChange $ipChange;

        private int mMessageTypeValue;
        private boolean select;
        private boolean enable;

        public int getMessageTypeValue() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number)ipChange.ipc$dispatch("6c8a7700", new Object[] { this })).intValue();
            }
            return mMessageTypeValue;
        }

        public void setMessageTypeValue(int mMessageTypeValue) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                // The int argument is autoboxed to Integer to fit the Object array passed to the
                // hook.
                ipChange.ipc$dispatch("f4d7900a", new Object[] { this,mMessageTypeValue });
                return;
            }
            this.mMessageTypeValue = mMessageTypeValue;
        }

        public boolean isSelect() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean)ipChange.ipc$dispatch("1ea4d851", new Object[] { this })).booleanValue();
            }
            return select;
        }

        public void setSelect(boolean select) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("7a3e01ef", new Object[] { this,select });
                return;
            }
            this.select = select;
        }

        public boolean isEnable() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean)ipChange.ipc$dispatch("f2312d58", new Object[] { this })).booleanValue();
            }
            return enable;
        }

        public void setEnable(boolean enable) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("183c4dc8", new Object[] { this,enable });
                return;
            }
            this.enable = enable;
        }
    }

    /**
     * Holds a priority option. type is an unchecked int, and canClick is independent of select, so
     * a bean can be selected while canClick is false.
     */
    @Keep
    public static class PriorityBean {
        public static transient volatile IpChange $ipChange;

        private int type;
        private boolean select;
        private boolean canClick;

        public int getType() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                // Any Number returned by the hook is accepted and narrowed with intValue.
                return ((Number)ipChange.ipc$dispatch("5378242a", new Object[] { this })).intValue();
            }
            return type;
        }

        public void setType(int type) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("77e09620", new Object[] { this,type });
                return;
            }
            this.type = type;
        }

        public boolean isSelect() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean)ipChange.ipc$dispatch("1ea4d851", new Object[] { this })).booleanValue();
            }
            return select;
        }

        public void setSelect(boolean select) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("7a3e01ef", new Object[] { this,select });
                return;
            }
            this.select = select;
        }

        public boolean isCanClick() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean)ipChange.ipc$dispatch("30c7a26d", new Object[] { this })).booleanValue();
            }
            return canClick;
        }

        public void setCanClick(boolean canClick) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("b7242953", new Object[] { this,canClick });
                return;
            }
            this.canClick = canClick;
        }
    }
}
