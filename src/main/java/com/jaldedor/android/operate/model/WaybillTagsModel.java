/*
 * Holds one waybill label: a name, a type code and font and background colour strings, with isCod
 * and isFreight testing the type code. Each accessor hands its call to the static $ipChange when
 * it is set and otherwise works on the fields directly.
 */
package com.jaldedor.android.operate.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class WaybillTagsModel {
    /**
     * One dispatcher for all instances; each method reads it once into a local so the check and
     * the call see the same value.
     */
    public static transient volatile IpChange $ipChange;

    private String name;
    //货到付款： 11
    // 运费： 12
    private String type;
    private String fontColor;
    private String bgColor;

    public String getName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("7c09e698", new Object[]{this});
        }
        return name;
    }

    public void setName(String name) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("99b22cde", new Object[]{this, name});
        } else {
            this.name = name;
        }
    }

    public String getType() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("13e5e549", new Object[]{this});
        }
        return type;
    }

    public void setType(String type) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("fd56044d", new Object[]{this, type});
        } else {
            this.type = type;
        }
    }

    public String getFontColor() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("498c801b", new Object[]{this});
        }
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("6a413f23", new Object[]{this, fontColor});
        } else {
            this.fontColor = fontColor;
        }
    }

    public String getBgColor() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("73519e11", new Object[]{this});
        }
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("fde5aced", new Object[]{this, bgColor});
        } else {
            this.bgColor = bgColor;
        }
    }

    public boolean isCod() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("157ad179", new Object[]{this})).booleanValue();
        }
        // Putting the constant first gives false for a null type rather than throwing; only the
        // exact string "11" matches, so " 11" or "011" does not.
        return "11".equals(type);
    }

    public boolean isFreight() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("e2b56ac4", new Object[]{this})).booleanValue();
        }
        // Same test against "12"; a tag matches at most one of isCod and isFreight, and a null or
        // any other type matches neither.
        return "12".equals(type);
    }

}
