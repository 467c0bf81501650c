/*
 * Describes one search condition group: a name, a type and two lists of selectable ItemBean tags,
 * an older set and a newer one. ItemBean implements MultiItemEntity, so a list adapter from that
 * library can ask getItemType which layout to use. That answer is the separately stored viewType,
 * not the int type field. Both classes are Serializable, and each routes its accessors through its
 * own static $ipChange hook before touching fields.
 */
package com.jaldedor.android.common.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ParcelSearchConditionModel implements Serializable {
    /**
     * Separate from ItemBean's own hook, so the outer class and the nested bean can be redirected
     * independently.
     */
    public static transient volatile IpChange $ipChange;
    private String name;//名称
    private String type;//类型
    private List<ItemBean> items;//旧tag
    private List<ItemBean> newItems;//新tag

    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("7c09e698", new Object[]{this});
        }
        return name;
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("99b22cde", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("13e5e549", new Object[]{this});
        }
        return type;
    }

    public void setType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fd56044d", new Object[]{this, type});
            return;
        }
        this.type = type;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this model; it is null
     * until setItems is called.
     */
    public List<ItemBean> getItems() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The hook's result is cast to a raw List, so element types are not checked at this
            // point.
            return (List)ipChange.ipc$dispatch("46e3e096", new Object[]{this});
        }
        return items;
    }

    public void setItems(List<ItemBean> items) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ba1ea0f6", new Object[]{this, items});
            return;
        }
        this.items = items;
    }

    public List<ItemBean> getNewItems() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List)ipChange.ipc$dispatch("eb3fafaa", new Object[]{this});
        }
        return newItems;
    }

    public void setNewItems(List<ItemBean> newItems) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5259befa", new Object[]{this, newItems});
            return;
        }
        this.newItems = newItems;
    }

    /**
     * One selectable tag. Its selection state lives on the bean, so one instance placed in several
     * lists shares its selected flag across them.
     */
    public static class ItemBean implements MultiItemEntity, Serializable {
        public static transient volatile IpChange $ipChange;

        private String currentType;//类型
        private String text;
        private String value;
        /**
         * Numeric type, independent of both currentType and viewType; getType returns it, but
         * getItemType does not.
         */
        private int type;
        /**
         * Defaults to false and is written only through setSelected.
         */
        private boolean isSelected;
        /**
         * Starts at 0, so every item reports item type 0 until setViewType is called; the value is
         * exposed only through getItemType.
         */
        private int viewType = 0;

        public void setCurrentType(String currentType) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("7ab09e62", new Object[]{this, currentType});
                return;
            }
            this.currentType = currentType;
        }

        public String getCurrentType() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("a0188ffc", new Object[]{this});
            }
            return currentType;
        }

        public void setSelected(boolean selected) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a4325830", new Object[]{this, Boolean.valueOf(selected)});
                return;
            }
            isSelected = selected;
        }

        public boolean isSelected() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean)ipChange.ipc$dispatch("69f9a3f0", new Object[]{this})).booleanValue();
            }
            return isSelected;
        }

        public String getValue() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("5308aa1e", new Object[]{this});
            }
            return value;
        }

        public void setValue(String value) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("bae52f80", new Object[]{this, value});
                return;
            }
            this.value = value;
        }

        public String getText() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("97297536", new Object[]{this});
            }
            return text;
        }

        public void setText(String text) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("e2847200", new Object[]{this, text});
                return;
            }
            this.text = text;
        }

        public int getType() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                // The hook's result is cast to Number and narrowed with intValue, so any boxed
                // numeric type is accepted.
                return ((Number)ipChange.ipc$dispatch("5378242a", new Object[]{this})).intValue();
            }
            return type;
        }

        public void setType(int type) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("77e09620", new Object[]{this, Integer.valueOf(type)});
                return;
            }
            this.type = type;
        }

        public void setViewType(int viewType) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("486795fb", new Object[]{this, Integer.valueOf(viewType)});
                return;
            }
            this.viewType = viewType;
        }

        /**
         * The adapter item type comes from viewType, not from type. For example, an item with type
         * 3 and no setViewType call still yields 0.
         */
        @Override
        public int getItemType() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number)ipChange.ipc$dispatch("5e05955d", new Object[]{this})).intValue();
            }
            return this.viewType;
        }
    }
}
